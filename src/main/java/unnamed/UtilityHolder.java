/*
 * Final class with only an empty package-private constructor and no other members.
 */
package unnamed;

public final class UtilityHolder {

    UtilityHolder() {}
    
}
