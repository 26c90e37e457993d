/*
 * Wraps a list of Group objects and reports whether any group has at least one member. It skips
 * null groups and tolerates a null list set through setGroups.
 */
package com.elvaria.android.model.group;

import java.util.ArrayList;
import java.util.List;

public class GroupList {
   private List<Group> groups = new ArrayList<>();   
   public List<Group> getGroups() {
      return groups;
   }
   public boolean hasGroups() {
      return groups != null && groups.size() > 0;
   }
   
   /**
    * Returns true at the first non-null group with members. It returns false when the list is null
    * or empty, or when no group has members.
    */
   public boolean hasPerson() {
      if (hasGroups()) {
         for (Group group : getGroups()) {
            if (group != null && group.hasMembers()) {
               return true;
            }
         }
      }
      return false;
   }
   
   public void setGroups(List<Group> groups) {
      this.groups = groups;
   }
}
