/*
 * Serializable role value holding a role name, the DN of the entry it came from and an optional
 * list of sub-roles, which toString appends only when the list is not empty.
 */
package com.mibevo.ldap;

import java.io.Serializable;
import java.util.List;

public class Role implements Serializable
{

   private String role = "";
   private String ldapRole = "";
   /**
    * Stays null until setSubroles is called.
    */
   private List subroles = null;

   public Role()
   {
   }

   public Role(String role)
   {
      this.role = role;
   }

   public String getRole()
   {
      return role;
   }

   public void setRole(String role)
   {
      // Trims the name, unlike the constructor; a null argument throws.
      this.role = role.trim();
   }

   public String getLdapRole()
   {
      return ldapRole;
   }

   public void setLdapRole(String ldapRole)
   {
      this.ldapRole = ldapRole;
   }

   public List getSubroles()
   {
      return subroles;
   }

   public void setSubroles(List subroles)
   {
      this.subroles = subroles;
   }

   @Override
   public String toString()
   {
      return "Role: " + role + ((subroles != null && subroles.size() > 0) ? (", SubRoles: " + subroles) : "");
   }
}
