package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * Row of GUM_DEPARTMENT, loaded by long ID inside the constructor.
 */
public class Department extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // non-FKs
   private String name;
   private String description;
   private Date   creationDate = null;

   public Department(long ID,  PS2ProgramParams pp) {
      super(ID,pp);
      // Runs after super(ID,pp) has stored ID. The ? is not filled in this class;
      // initAndProcessPreparedGUM takes over the statement.
      initFromDB();
      checkIfConstructedObjectIsPresentInDB();
   }

   //// constructor helper
   private void initFromDB() {
      sb.append("select NAME, DESCRIPTION, CREATIONDATE").append(MyConstants.NEWLINE);
      sb.append("from GUM_DEPARTMENT").append(MyConstants.NEWLINE);
      sb.append("where ID = ?");
      initAndProcessPreparedGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         // Reads must match the select list: NAME, DESCRIPTION, CREATIONDATE. Adding a column
         // means changing both places.
         name = rs.getString(colIndex++);
         description = rs.getString(colIndex++);
         creationDate = rs.getDate(colIndex++);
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
   public Date getCreationDate() {
      return creationDate;
   }
}
