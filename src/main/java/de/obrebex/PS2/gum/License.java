package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;

/**
 * Row of GUM_LICENSE keyed by GUID, so it uses the ID-less base constructor and the GUID-based
 * load path.
 */
public class License extends GUMBaseClass {

   // QUESTION: member naming, camelCase or not camelCase? hungarian notation? shortcuts with '=' etc. ???
   // current design/naming/syntax convention: camelCase member names

   //// primary key
   // NOTICE: this DB table has a GUID/UUID instead of long ID, therefore initFromDBByGUID()
   private GUID licenseUUID = null;

   // non-FKs
   private String productID;
   private Blob   licenseKey = null;
   private String keyPassword;
   private String userName;
   private String createID;

   public License(GUID licenseID, PS2ProgramParams pp) {
      super(pp);
      this.licenseUUID = licenseID;
      // No presence check follows, so a missing row leaves the fields null without any warning.
      initFromDBByGUID();
   }

   //// constructor helper
   private void initFromDBByGUID() {

      // db request
      sb.append("select PRODUCT_ID, LICENSE_KEY, KEY_PASSWORD, USERNAME, CREATED").append(MyConstants.NEWLINE);
      sb.append("from GUM_LICENSE").append(MyConstants.NEWLINE);
      // The GUID's toString text is placed directly into the query.
      sb.append("where LICENSE_ID = ").append(licenseUUID.toString());

      initAndProcessByGUID(GUMBaseClass.GUM_BASE_CLASS_NAME);
   }

   //// DB connection opening & closing occur in parent classes

   //// methods for content retrieving (of own (=this object) members AND members from FKs)

   @Override
   protected final void setAllMembersByGUID(){
      try {
         // Five reads in select order. CREATED is read as a string into createID.
         this.productID = rs.getString(colIndex++);
         this.licenseKey = rs.getBlob(colIndex++);
         this.keyPassword = rs.getString(colIndex++);
         this.userName = rs.getString(colIndex++);
         this.createID = rs.getString(colIndex++);
      }
      catch (SQLException sqlex) {
         handleSQLException(sqlex);
      }
   }

   //// general getters

   public GUID getLicenseID() {
      return licenseUUID;
   }

   //// primary key
   @Override
   public long getID(){
      // no PK for this table, use GUID instead!!!
      logger.error("Class License has no ID");
      // Always returns -1 and logs an error; use getLicenseID as the key instead.
      return (long) -1;
   }

   public String getProductID() {
      return productID;
   }

   public Blob getLicenseKey() {
      return licenseKey;
   }

   public String getKeyPassword() {
      return keyPassword;
   }

   public String getUserName() {
      return userName;
   }

   public String getCreateID() {
      return createID;
   }
}
