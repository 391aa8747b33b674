package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Link row between a group and a right, built without an ID. Both ends are loaded lazily on the
 * first getGroups or getRights call.
 */
public class Groups2Rights extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   //// FKs, with direct pointers
   private long groupsFK;
   private long rightsFK;

   private Group groups;
   private Right rights;

   //// connecting/linking objects (to foreign objects)
   public Groups2Rights(PS2ProgramParams pp) {
      super(pp);

      // pointers are pre-initialized by default values
      this.groupsFK = -1;          // -1 means, no dependency
      // Set before initFromDB, so values read by setAllMembers replace them. With no row both stay
      // -1, and nothing is loaded later.
      this.rightsFK = -1;          // -1 means, no dependency

      // nullPointer means: not yet requested
      this.groups = null;
      this.rights = null;

      // QUESTION: send data to DPClient? Should be an exception, thus database ID must be stored???

      // initialize
      this.initFromDB();

      // was a record found?
      this.checkIfConstructedObjectIsPresentInDB();
   }

   //// method to load FKs (= foreign objects encapsulated by this object)
   private void loadForeignKeyObjects() {
      // create the object only if the member object has been requested (-> lazy ini)
      // and the ID-value is valid (>-1)

      if (groupsFK > -1) {
         // request new object from DB
         groups = requestGroups(groupsFK);
         // check if not NULL
         assert(isNotNull(groups));
      }

      // There is no member null check here. The flag set below keeps this method from running more
      // than once.
      if (rightsFK > -1) {
         // request new object from DB
         rights = requestRights(rightsFK);
         // check if not NULL
         assert(isNotNull(rights));
      }

      // Set even when a key is -1, so a skipped lookup is never retried.
      this.bForeignKeyObjectsLoaded = true;
   }

   //// helper to request FKs
   private Group requestGroups(long groupsFK){
      // Each call builds a new Group, which queries the database itself and reads its own role and
      // type keys.
      return new Group(groupsFK,pp);
   }

   private Right requestRights(long rightsFK){
      return new Right(rightsFK,pp);
   }

   //// constructor setup
   private void initFromDB() {
      sb.append("select GROUPS_FK, RIGHTS_FK ").append(MyConstants.NEWLINE);
      sb.append("from GUM_GROUPS2RIGHTS");
      initAndProcessGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         // getLong returns 0 for SQL NULL, so a NULL key arrives as 0 rather than -1.
         groupsFK = rs.getLong(colIndex++);
         rightsFK = rs.getLong(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }
   }

   //// general getters
   public long getGroupsFK() {
      return groupsFK;
   }

   public long getRightsFK() {
      return rightsFK;
   }

   public Group getGroups() {
      if (bForeignKeyObjectsLoaded== false) {
         loadForeignKeyObjects();
      }
      return groups;
   }

   public Right getRights() {
      if (bForeignKeyObjectsLoaded== false) {
         loadForeignKeyObjects();
      }
      return rights;
   }
}
