/*
 * Loads one calibrant list row (name, visibility flag, owner user ID) by its ID during
 * construction and then checks that the row exists. The owning User is only fetched on the first
 * getUser call and is cached after that. The calibrant masses that belong to the list come from a
 * separate query, which runs only when retrieveCalibrantMassList is called.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * List of CalibrantMass objects
 *
 */
public class CalibrantList extends PSBaseClass {


    /**
     * NAME varchar2
     */
    private String name;
    @Override
    public String getName( )  { return this.name; }


    /**
     *  VISIBLE number(1)
     */
    private boolean bVisible = false;
    public boolean isVisible( )  { return this.bVisible; }


    /**
     * OWNER_USER_ID number, foreign key USER table > ID
     */
    private String ownerUserID;

    public String getOwnerUserID() { return ownerUserID; }


    /**
     *  set up foreign key objects
     */
    private User user = null;

    private void _loadForeignKeyObjects() {

        // A null or empty owner ID means the list has no owner, so user stays null. The loaded
        // flag is still set below, so getUser returns null from then on without checking again.
        if (ownerUserID != null && !ownerUserID.isEmpty() && null == user) {
            user = this.requestUser(ownerUserID);
            assert isNotNull(user);
        }

        bForeignKeyObjectsLoaded = true;
    }

    public User getUser( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return user;
    }


    /**
     * get User from USER table
     * @param ID
     */
    private User requestUser(String ID) {
        // The owner ID is stored as a string and parsed here, so a non-numeric value makes
        // Long.parseLong throw NumberFormatException, which this method does not catch.
        User appointedObj = new User(Long.parseLong( ID ), pp );
        return appointedObj;
    }


    /**
     * constructor
     * @param ID
     * @param pp
     */
    public CalibrantList(long ID, PS2ProgramParams pp)  {
        super(ID, pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();
    }


    /**
     * initializes input-parameters by IDs
     */
    private void initFromDB() {
        // The order of the selected columns must match the order in which setAllMembers reads them
        // through colIndex: NAME, VISIBLE, OWNER_USER_ID.
        sb.append("select NAME, VISIBLE, OWNER_USER_ID ").append( MyConstants.NEWLINE );
        sb.append( getFromLine() );
        sb.append("where ID = ?");
        this.initAndProcessPrepared();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            this.name = rs.getString(colIndex++);
            // VISIBLE is a number(1) column read with getBoolean, so 1 gives true and 0 gives
            // false.
            this.bVisible = rs.getBoolean(colIndex++);
            this.ownerUserID = rs.getString(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    /**
     * get all CalibrantMass objects linked to this list
     */
    public ArrayList<CalibrantMass> retrieveCalibrantMassList() {
        // The list's own ID is put straight into the SQL as a number. Passing this as the calling
        // object lets each CalibrantMass take this list as its parent, so it doesn't build the
        // list again.
        StringBuilder strB = new StringBuilder("select mass.ID").append( MyConstants.NEWLINE );
        strB.append(this.getFromDBSchema()).append("PS_CALIBRANT_MASS as mass, ").append(this.getDBSchema()).append("PS_CALIBRANT_LIST as list").append( MyConstants.NEWLINE );
        strB.append("where  mass.CALIBRANT_LIST_FK = ").append( this.getID()).append( MyConstants.NEWLINE );
        strB.append("and mass.CALIBRANT_LIST_FK = list.ID");
        return getGenericObjectListFromDBByID(CalibrantMass.class, strB.toString(), this);
    }

}
