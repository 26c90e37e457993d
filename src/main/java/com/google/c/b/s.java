package com.google.c.b;

import java.util.Iterator;
import java.util.Set;

/**
 * Base for the set types here. Equality and hashing go through ab.a, with an early exit only when
 * both sides report c().
 */
public abstract class s<E> extends k<E> implements Set<E> {
 s()
  {
   }

    public static <E> s<E> a(E element)
     {
      return new ae<>(element);
       }

        public static <E> s<E> f()
         {
          // The one shared instance g.a is handed out under an unchecked cast for every element
          // type.
          return (s<E>) g.a;
           }

            @Override
            public abstract af<E> a();

             /**
              * Returning true promises that hashCode() is cheap to compare. The default false
              * keeps equals from taking the hash shortcut.
              */
             boolean c()
              {
               return false;
                }

                 @Override
                 public boolean equals(Object object)
                  {
                   if (object == this)
                         {
                                 return true;
                                     }
                                         // Sets with cached hash codes that differ cannot be equal
                                         if ((object instanceof s))
                                               {
                                                       s otherSet = (s)object;
                                                               // The shortcut needs both sides to return true from
                                                               // c(). If either does not, or the hashes match, the
                                                               // full ab.a comparison still runs.
                                                               if ((c()) && (otherSet.c()) && (hashCode() != otherSet.hashCode()))
                                                                         {
                                                                                     return false;
                                                                                             }
                                                                                                   }
                                                                                                         return ab.a(this, object);
                                                                                                          }

                                                                                                             @Override
                                                                                                             public int hashCode()
                                                                                                              {
                                                                                                               return ab.a(this);
                                                                                                                }

                                                                                                                 @Override
                                                                                                                 public Iterator<E> iterator()
                                                                                                                  {
                                                                                                                   return a();
                                                                                                                    }
                                                                                                                    }
