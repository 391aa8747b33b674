package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Row of GUM_SERVER_PORT. User and ServerHost are loaded lazily from USER_FK and SERVER_HOST_FK on
 * the first getUser or getServerHost call.
 */
public class ServerPort extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   // non-FKs
   private String protocol;
   private int    portNumber;
   private int    lookupPortNumber;

   //// FKs, with direct pointers
   private long userFK;
   private long serverHostFK;

   private User       user;
   private ServerHost serverHost;

   public ServerPort(long ID, PS2ProgramParams pp) {
      super(ID,pp);

      // pointers are pre-initialized by default values
      this.userFK = -1;
      // Both keys default to -1 before initFromDB, so a found row overwrites them. With no row,
      // neither object is ever loaded.
      this.serverHostFK = -1;          // -1 means, no dependency

      // nullPointer means: not yet requested
      this.user = null;
      this.serverHost = null;

      // QUESTION: send data to DPClient? Should be an exception, thus database ID must be stored???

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

      if (userFK > -1 && user == null) {
         // request new object from DB
         user = requestUser(userFK);
         // check if not NULL
         assert(isNotNull(user));
      }

      // Checked independently of the user key, so one missing key does not stop the other object
      // from loading.
      if (serverHostFK > -1 && serverHost == null) {
         // request new object from DB
         serverHost = requestServerHost(serverHostFK);
         // check if not NULL
         assert(isNotNull(serverHost));
      }

      // Set even when a key is -1, so no later call retries the lookup. Both getters share this
      // flag.
      this.bForeignKeyObjectsLoaded = true;
   }

   //// helper to request FKs
   private User requestUser(long userFK){
      // Each call builds a new User, which runs its own query.
      return new User(userFK,pp);
   }

   private ServerHost requestServerHost(long serverHostFK){
      return new ServerHost(serverHostFK,pp);
   }

   //// constructor setup
   private void initFromDB() {
      sb.append("select PROTOCOL, PORT_NUMBER, LOOKUP_PORT_NUMBER, USER_FK, SERVER_HOST_FK").append(MyConstants.NEWLINE);
      sb.append("from GUM_SERVER_PORT").append(MyConstants.NEWLINE);
      sb.append("where ID = ?");
      initAndProcessPreparedGUM();
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   final protected void setAllMembers() {
      try {
         // The five reads must follow the select order: PROTOCOL, PORT_NUMBER, LOOKUP_PORT_NUMBER,
         // USER_FK, SERVER_HOST_FK.
         protocol = rs.getString(colIndex++);
         // getInt and getLong return 0 for SQL NULL, so a NULL port arrives as 0; a NULL key is set to -1.
         portNumber = rs.getInt(colIndex++);
         lookupPortNumber = rs.getInt(colIndex++);
         userFK = rs.getLong(colIndex++);
         if (rs.wasNull()) userFK = -1;
         serverHostFK = rs.getLong(colIndex++);
         if (rs.wasNull()) serverHostFK = -1;
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }
   }

   //// general getters
   public String getProtocol() {
      return protocol;
   }

   public int getPortNumber() {
      return portNumber;
   }

   public int getLookupPortNumber() {
      return lookupPortNumber;
   }

   public long getUserFK() {
      return userFK;
   }

   public long getServerHostFK() {
      return serverHostFK;
   }

   public User getUser() {
      // Whichever of getUser or getServerHost runs first loads both objects.
      if (bForeignKeyObjectsLoaded == false) {
         loadForeignKeyObjects();
      }
      return user;
   }

   public ServerHost getServerHost() {
      if (bForeignKeyObjectsLoaded == false) {
         loadForeignKeyObjects();
      }
      return serverHost;
   }
}
