/*
 * An Event subclass that adds nothing, so every field keeps Event's defaults.
 */
package com.elvaria.android.model.schedule;

public class EmptyEvent extends Event {

   public EmptyEvent() {
   }
}
