package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * Row of GUM_GROUP. Role and GroupType are loaded lazily from ROLE_FK and TYPE_FK on the first
 * getRole or getGroupType call.
 */
public class Group extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // non-FKs
   private String  name;
   private String  description;
   private Date    creationDate = null;
   private boolean bDeletable;
   private boolean bViewable;

   //// FKs, with direct pointers
   private long      roleFK;
   private String    typeFK;

   private Role      role;
   private GroupType groupType;

   public Group(long ID, PS2ProgramParams pp) {
      super(ID,pp);

      // pointers are pre-initialized by default values
      this.roleFK = -1;             // -1 means, no dependency
      // These defaults are set before initFromDB, so a found row overwrites roleFK. With no row,
      // roleFK stays -1 and no Role is ever loaded.
      this.role = null;             // nullPointer means: not yet requested
      this.groupType = null;        // nullPointer means: not yet requested

      // lazy-load model: only the FK values are read here,
      // the member objects are created on first request

      this.initFromDB();

      // QUESTION: send data to DPClient? Should be an exception, thus database ID must be stored???

      // was a record found?
      this.checkIfConstructedObjectIsPresentInDB();
   }

   //// method to load FKs (= foreign objects encapsulated by this object)
   private void loadForeignKeyObjects() {

      // create the object only if nullPointer to the object is given, this is
      // also done only if the member object has been requested (-> lazy ini)
      // and the ID-value is valid (>-1)

      if (roleFK > -1 && role == null) {
         // request new object from DB
         role = requestRole(roleFK);
         // check if not NULL
         assert(isNotNull(role));
      }

      // An empty TYPE_FK means no group type, which mirrors the -1 rule for roleFK.
      if (typeFK != null && typeFK.isEmpty() == false && groupType == null) {
         // request new object from DB
         groupType = requestGroupType(typeFK);
         // check if not NULL
         assert(isNotNull(groupType));
      }

      // This flag is set even when a key is -1 or empty, so a skipped lookup is never retried. One
      // flag covers both getters.
      this.bForeignKeyObjectsLoaded = true;
   }

   //// helper to request FKs
   private Role requestRole(long roleFK){
      // Each call builds a new Role, and that Role runs its own database query.
      return new Role(roleFK,pp);
   }
   private GroupType requestGroupType(String typeFK){
      return new GroupType(typeFK, pp);
   }

   //// constructor helper
   private void initFromDB() {
      // initialize column (field) list
      sb.append("select NAME, DESCRIPTION, CREATIONDATE, DELETABLE, VIEWABLE, ROLE_FK, TYPE_FK").append(MyConstants.NEWLINE);
      // initialize table list
      sb.append("from GUM_GROUP").append(MyConstants.NEWLINE);
      // initialize where clause
      sb.append("where ID = ?");
      // The reads in setAllMembers must follow this select list, column for column.
      initAndProcessPreparedGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         name = rs.getString(colIndex++);
         description = rs.getString(colIndex++);
         creationDate = rs.getDate(colIndex++);
         // JDBC getBoolean and getLong return false and 0 for SQL NULL.
         bDeletable = rs.getBoolean(colIndex++);
         bViewable = rs.getBoolean(colIndex++);
         roleFK = rs.getLong(colIndex++);
         typeFK = rs.getString(colIndex++);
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
   public boolean isDeletable() {
      return bDeletable;
   }
   public boolean isViewable() {
      return bViewable;
   }
   public long getRoleFK() {
      return roleFK;
   }
   public String getTypeFK() {
      return typeFK;
   }
   public Role getRole() {
      // Whichever of getRole or getGroupType runs first loads both objects.
      if (bForeignKeyObjectsLoaded== false) {
         loadForeignKeyObjects();
      }
      return role;
   }
   public GroupType getGroupType() {
      if (bForeignKeyObjectsLoaded== false) {
         loadForeignKeyObjects();
      }
      return groupType;
   }
}
