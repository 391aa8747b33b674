package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.Compound;
import de.obrebex.PS2.proteinscape.Navigatables.MSPMF;

import java.sql.SQLException;

/**
 * linked PMF results
 *
 */
public class CMP_PMF_Link extends PSBaseClass {


    /**
     * COMPOUND_FK number, foreign key COMPOUND table > ID
     */
    private long compoundFK = -1;

    public long getCompoundFK() { return compoundFK; }

    /**
     * PMF_FK number, foreign key MS_PMF table > ID
     */
    private long PMF_FK = -1;

    public long getPMF_FK() { return PMF_FK; }


    /**
     *  set up foreign key objects
     */
    private Compound compound = null;
    private MSPMF msPMF = null;
    

    /**
     * Loads both referenced objects at most once per instance. A key left at -1 leaves its object
     * null. The loaded flag is set either way, so later getters never query again.
     */
    private void _loadForeignKeyObjects() {

        if (compoundFK > -1) {
            compound = this.requestCompound(compoundFK);
            assert isNotNull(compound);
        }

        if (PMF_FK > -1) {
            msPMF = this.requestMSPMF(PMF_FK);
            assert isNotNull(msPMF);
        }

        bForeignKeyObjectsLoaded = true;
    }


    /**
     * Lazy access: the first call of either getter loads both foreign key objects.
     */
    public Compound getCompound( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return compound;
    }


    public MSPMF getMSPMF( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return msPMF;
    }


    /**
     * get Compound from PS_COMPOUND table
     * @param ID
     */
    private Compound requestCompound(long ID) {
        Compound appointedObj = new Compound(ID, pp);
        return appointedObj;
    }


    /**
     * get MS_PMF from MS_PMF table
     * @param ID
     */
    private MSPMF requestMSPMF(long ID) {
        MSPMF appointedObj = new MSPMF(ID, pp);
        return appointedObj;
    }


    /**
     * constructor
     * @param ID
     * @param pp
     */
    public CMP_PMF_Link(long ID, PS2ProgramParams pp)  {
        super(ID, pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();
    }


    /**
     * initializes input-parameters by IDs
     */
    private void initFromDB() {
        // Column order must match the read order in setAllMembers, because values are read by a
        // running column index.
        sb.append("select COMPOUND_FK, PMF_FK ").append( MyConstants.NEWLINE );
        sb.append(getFromLine());
        sb.append("where ID = ?");
        this.initAndProcessPrepared();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            // getLong returns 0 for SQL NULL, so a missing key is stored as 0 and passes the > -1
            // test.
            this.compoundFK = rs.getLong(colIndex++);
            this.PMF_FK = rs.getLong(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

}
