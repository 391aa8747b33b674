/*
 * Represents one PMF spectrum row: the constructor presets the MS combined key to -1 and runs a
 * prepared select. setAllMembers then copies the calibration string, three float values, fragment
 * count and key into fields. The parent MSCombined is built on the first getMSCombined call.
 * Compounds linked through PS_CMPD_PMF_LINK are queried once on first use and cached in
 * compoundMap.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

public class MSPMF extends NavigatableBaseClass {

    private String calibStrACQ;
    private float ML1_ACQ;
    private float ML2_ACQ;
    private float ML3_ACQ;
    private int fragmentCount;

    // foreign key member variables and objects ------------------------
    private long MSCombinedFK;
    /**
     * Null until getMSCombined first runs loadForeignKeyObjects.
     */
    private MSCombined msCombined;

    
    /**
     * Filled once by getCompounds, after which bCompoundMapRead blocks further queries even if the
     * map stayed empty.
     */
    private final HashMap<String, Compound> compoundMap;
    private boolean bCompoundMapRead;
    
    
    public MSPMF(final long ID, final PS2ProgramParams pp) {
        super(ID, pp);
        // Preset so that, if no row is processed, the key stays -1 and no parent is loaded.
        this.MSCombinedFK = -1;
        this.msCombined = null;
        this.compoundMap = new HashMap<>();
        this.bCompoundMapRead = false;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }
    
    
    //--- methods for child class -----------------------------------------------
    private void loadForeignKeyObjects() {
        // The parent is built only for a key above -1 that isChildOfParent accepts; the loaded
        // flag is set either way, so the test runs once.
        if (this.MSCombinedFK > -1 && isChildOfParent(getID(), this.MSCombinedFK))
            this.msCombined = requestMSCombined(this.MSCombinedFK);
        this.bForeignKeyObjectsLoaded = true;
    }


    //--- methods for parent class -----------------------------------------------
    private MSCombined requestMSCombined(final long MSCombinedFK) {
        return new MSCombined(MSCombinedFK, this.pp);
    }

    private void initFromDB() {
        // Six columns, read back by setAllMembers in this exact order.
        this.sb.append("select ").append("CALIBSTR_ACQ, ").append("ML1_ACQ, ").append("ML2_ACQ, ")
                .append("ML3_ACQ, ").append("FRAGMENT_COUNT, ").append("MS_COMBINED_FK ").append(MyConstants.NEWLINE);
        this.sb.append(getFromLine());
        this.sb.append("where ").append("ID = ?");

        // prepare, fill in ID, perform query, process result
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            this.calibStrACQ = rs.getString(colIndex++);
            this.ML1_ACQ = rs.getFloat(colIndex++);
            this.ML2_ACQ = rs.getFloat(colIndex++);
            this.ML3_ACQ = rs.getFloat(colIndex++);
            this.fragmentCount = rs.getInt(colIndex++);
            this.MSCombinedFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }
    
    
    //--- methods for child class -----------------------------------------------
    public String getCalibStrACQ() {
        return this.calibStrACQ;
    }

    public float getML1ACQ() {
        return this.ML1_ACQ;
    }

    public float getML2ACQ() {
        return this.ML2_ACQ;
    }

    public float getML3ACQ() {
        return this.ML3_ACQ;
    }

    public int getFragmentCount() {
        return this.fragmentCount;
    }

    public long getMSCombinedFK() {
        return MSCombinedFK;
    }

    public MSCombined getMSCombined() {
        if (!this.bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return this.msCombined;
    }
    
    //--- methods for parent or navigator class ---------------------------------------
    private HashMap<String, Compound> getCompounds() {
        // Reverse of Compound.getMSPMFs: selects compound IDs linked to this PMF ID through
        // PS_CMPD_PMF_LINK, with the ID written into the SQL text.
        StringBuilder strB = new StringBuilder("select comp.ID");
        strB.append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_PMF as pmf, ");
        strB.append(getDBSchema()).append("PS_COMPOUND as comp, ");
        strB.append(getDBSchema()).append("PS_CMPD_PMF_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where pmf.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.PMF_FK = pmf.ID").append(MyConstants.NEWLINE);
        strB.append("and link.COMPOUND_FK = comp.ID");

        if (initStatement(strB.toString()))
            fillGenericMap(compoundMap, Compound.class, this.getID(), null);
        // Set even if initStatement returned false, so a failed statement is not retried.
        this.bCompoundMapRead = true;
        return this.compoundMap;
    }



    /**
     * Loads the compound map on first use, then returns the entry, or null for an absent key.
     */
    public Compound getCompound(final String ID) {
        if (!this.bCompoundMapRead)
            getCompounds();
        if (this.compoundMap.containsKey(ID))
            return this.compoundMap.get(ID);
        return null;
    }

    /**
     * number of linked compounds
     * @return count of linked compounds
     */
    public int getNoOfCompounds() {
        if (!this.bCompoundMapRead)
            getCompounds();
        return this.compoundMap.size();
    }

    /**
     * Triggers the same one-time load as the other compound accessors.
     */
    public boolean hasCompoundLinks() {
        if (!this.bCompoundMapRead)
            getCompounds();
        return !this.compoundMap.isEmpty();
    }
}
