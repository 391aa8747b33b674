package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Row of GUM_ROLE, loaded by long ID. It has no foreign keys, so nothing is loaded lazily.
 */
public class Role extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // non-FKs
   private String  name;
   private String  description;

   public Role(long ID, PS2ProgramParams pp) {
      super(ID,pp);
      // QUESTION: when is DB access the best? As soon as possible??? First chance is now for book-keeping objects...
      this.initFromDB();
      // Runs after initFromDB, so the outcome of the query decides presence.
      this.checkIfConstructedObjectIsPresentInDB();

   }

   //// constructor helper
   private void initFromDB() {
      sb.append("select NAME, DESCRIPTION").append(MyConstants.NEWLINE);
      sb.append("from GUM_ROLE").append(MyConstants.NEWLINE);
      sb.append("where ID = ?");
      initAndProcessPreparedGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         // Reads follow the select order: NAME, then DESCRIPTION.
         name = rs.getString(colIndex++);
         description = rs.getString(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }

   }

   //// general getters
   @Override
   public String getName() {
      return name;
   }
   public String getDescription() {
      return description;
   }
}
