package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Row of GUM_SERVER_HOST, loaded by long ID. Only HOSTNAME is read.
 */
public class ServerHost extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // non-FKs
   private String  hostName;

   public ServerHost(long ID, PS2ProgramParams pp) {
      super(ID,pp);
      // QUESTION: when is DB access the best? As soon as possible??? First chance is now for book-keeping objects...
      this.initFromDB();
      // Runs after initFromDB, so the outcome of the query decides presence.
      this.checkIfConstructedObjectIsPresentInDB();
   }

   //// constructor helper
   private void initFromDB() {
      sb.append("select HOSTNAME").append(MyConstants.NEWLINE);
      sb.append("from GUM_SERVER_HOST").append(MyConstants.NEWLINE);
      sb.append("where ID = ?");
      initAndProcessPreparedGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         // A single read, matching the one-column select list.
         hostName = rs.getString(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }

   }

   //// general getters
   public String getHostName() {
      return hostName;
   }
}
