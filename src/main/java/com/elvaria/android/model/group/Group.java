/*
 * Holds a group's type string, its uid and a list of Person members. members starts as an empty
 * list, but setMembers may replace it with null, which hasMembers guards against before checking
 * the size.
 */
package com.elvaria.android.model.group;

import java.util.ArrayList;
import java.util.List;

public class Group {
   private String groupType;
   private List<Person> members = new ArrayList<>();
   private String uid;   
   public String getGroupType() {
      return groupType;
   }
   public List<Person> getMembers() {
      return members;
   }
   public String getUid() {
      return uid;
   }
   public boolean hasMembers() {
      return members != null && members.size() > 0;
   }
   public void setGroupType(String groupType) {
      this.groupType = groupType;
   }
   public void setMembers(List<Person> members) {
      this.members = members;
   }
   public void setUid(String uid) {
      this.uid = uid;
   }
}
