package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Lookup-table row keyed by a string ID, so it uses the ID-less base constructor and keeps its key
 * in strID.
 */
public class GroupType extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   //// primary key
   // NOTICE: you must know if VARCHAR or e.g. int is used for PK
   protected String strID;

   // special case for lookup-table
   // there is no reverse thing like the typeFK: typeFK (Group) -> strID (here)
   // but strID defines object here -> no foreign objects referencing self, no FKs

   //// special constructor
   public GroupType(String ID,PS2ProgramParams pp) {
      super(pp);
      // With an empty ID, no query runs and no presence check or warning happens.
      this.strID = ID;
      // It can happen, that the group has no group_type relationship. So this request should be prevented here.
      if (ID.isEmpty() == false) {
         initFromDB();
         // A missing row is only logged as a warning; nothing is thrown here.
         checkIfConstructedObjectIsPresent();
      }
   }

   //// check: is the created object found in the database?
   private void checkIfConstructedObjectIsPresent() {
      // this method is specific to this class (not applicable from other classes)
      if (bFound == false) {
         logger.warn("No constructed {} object with strID {} is present in DB", this.getClass().getSimpleName(), strID);
      }
   }

   //// constructor helper
   private void initFromDB() {
      // With select *, setAllMembers reads column 1 as the ID, so the ID must be the first column
      // of GUM_GROUP_TYPE.
      sb.append("select *").append(MyConstants.NEWLINE);
      sb.append("from GUM_GROUP_TYPE").append(MyConstants.NEWLINE);
      // quotes are doubled so the ID stays a single string literal
      sb.append("where ID = '").append(strID.replace("'", "''")).append('\'');
      initAndProcessGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         strID = rs.getString(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }
   }
}
