/*
 * Loads one row pointing to a compound, by the row's ID, holding the compound's numeric key and
 * its GUID. The constructor builds a select with one placeholder for initAndProcessPrepared and
 * then calls checkIfConstructedObjectIsPresentInDB; the Compound object is built only on the first
 * getCompound call.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.Compound;

import java.sql.SQLException;

public class PQCompound extends PSBaseClass {

    private long compoundID;
    private GUID compoundGUID;

    //foreign key objects
    private Compound compound;



    public PQCompound (long ID, PS2ProgramParams pp) {
        super(ID, pp);


        // set up members
        compoundID = -1L;
        compound = null;

        // query for attributes
        initFromDB();

        checkIfConstructedObjectIsPresentInDB();
    }



    /**
     * the foreign key objects will be loaded at their first retrieval
     */
    private void loadForeignKeyObjects() {
        // A key still at -1 leaves compound null; the flag below stops further attempts.
        if(compoundID > -1)
            compound = requestCompound(compoundID);

        bForeignKeyObjectsLoaded = true;
    }

    private Compound requestCompound(long compoundID) {
        return new Compound(compoundID, pp);
    }




    private void initFromDB() {
        sb.append("select COMPOUND_ID, COMPOUND_GUID ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            compoundID = rs.getLong(colIndex++);
            // The GUID column is converted by the base class helper at the next column position.
            compoundGUID = getGUIDFromResultSetCol(rs, colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // ----------------------------------------
    // Getter
    // ----------------------------------------

    public long getCompoundID() {
        return compoundID;
    }

    public String getCompoundGUID() {
        // Dereferences compoundGUID, so it depends on setAllMembers having run through the GUID
        // read without an SQL failure.
        return compoundGUID.getGUID();
    }

    public Compound getCompound() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return compound;
    }
}
