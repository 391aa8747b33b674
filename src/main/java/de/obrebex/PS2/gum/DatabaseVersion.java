package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * Row of GUM_DATABASE_VERSION keyed by its version number, not a long ID, so it uses the ID-less
 * base constructor.
 */
public class DatabaseVersion extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // primary key
   private int versionNo = 0;

   // non-FKs
   private String lastUser;
   private Date   lastDate = null;

   public DatabaseVersion (int versionNumber,  PS2ProgramParams pp) {
      super(pp);
      // Must be set before initFromDB, because the query text embeds versionNo directly.
      versionNo = versionNumber;
      initFromDB();
      checkIfConstructedObjectIsPresentInDB();
   }

   /**
    * Always returns -1 and logs an error; use getVersionNo as the key instead.
    */
   @Override
   public long getID() {
      logger.error("Class DataBaseVersion(gum) has no ID");
      return (long) -1;
   }

   //// constructor helper
   private void initFromDB() {
      sb.append("select LAST_USER, LAST_DATE").append(MyConstants.NEWLINE);
      sb.append("from GUM_DATABASE_VERSION").append(MyConstants.NEWLINE);
      sb.append("where VERSION_NO = ").append(versionNo);
      initAndProcessGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         // Reads follow the select order: column 1 is LAST_USER, column 2 is LAST_DATE.
         lastUser = rs.getString(colIndex++);
         lastDate = rs.getDate(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }
   }

   //// general getters
   public int getVersionNo() {
      return versionNo;
   }
   public String getLastUser() {
      return lastUser;
   }
   public Date getLastDate() {
      return lastDate;
   }
}
