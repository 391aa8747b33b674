package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Row of GUM_RIGHT. Its RightCategory is loaded lazily from RIGHT_CATEGORY_FK on the first
 * getRightCategory call.
 */
public class Right extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // non-FKs
   private String description;

   //// FKs, with direct pointers
   private long rightCategoryFK;

   private RightCategory rightCategory;

   public Right(long ID, PS2ProgramParams pp) {
      super(ID,pp);

      // pointers are pre-initialized by default values
      this.rightCategoryFK = -1;          // -1 means, no dependency
      // Defaults are set before initFromDB, so a found row overwrites the key. With no row it
      // stays -1 and no category is loaded.
      this.rightCategory = null;           // nullPointer means: not yet requested

      // lazy-load model: only the FK values are read here,
      // the member objects are created on first request

      // initialize
      this.initFromDB();

      // was a record found?
      this.checkIfConstructedObjectIsPresentInDB();
   }

   //// method to load FKs (= foreign objects encapsulated by this object)
   private void loadForeignKeyObjects() {
      // create the object only if nullPointer to the object is given, this is
      // also done only if the member object has been requested (-> lazy ini)
      // and the ID-value is valid (>-1)

      if (rightCategoryFK > -1 && rightCategory == null) {
         // request new object from DB
         rightCategory = requestRightCategory(rightCategoryFK);
         // check if not NULL
         assert(isNotNull(rightCategory));
      }

      // Set even when the key is -1, so no later call retries the lookup.
      this.bForeignKeyObjectsLoaded = true;
   }

   //// helper to request FKs
   private RightCategory requestRightCategory(long rightCategoryFK){
      // Builds a new RightCategory on each call, and that object runs its own query.
      return new RightCategory(rightCategoryFK,pp);
   }
   //// constructor helper
   private void initFromDB() {
      sb.append("select DESCRIPTION, RIGHT_CATEGORY_FK").append(MyConstants.NEWLINE);
      sb.append("from GUM_RIGHT").append(MyConstants.NEWLINE);
      sb.append("where ID = ?");
      initAndProcessPreparedGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         description = rs.getString(colIndex++);
         // getLong returns 0 for SQL NULL, so a NULL key arrives as 0 rather than -1.
         rightCategoryFK = rs.getLong(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }

   }

   //// general getters
   public String getDescription() {
      return description;
   }
   public long getRightCategoryFK() {
      return rightCategoryFK;
   }
   public RightCategory getRightCategory() {
      // Only the first call loads. Later calls return the stored object, or null.
      if (bForeignKeyObjectsLoaded== false) {
         loadForeignKeyObjects();
      }
      return rightCategory;
   }
}
