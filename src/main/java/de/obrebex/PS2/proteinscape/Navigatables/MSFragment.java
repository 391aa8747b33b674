/*
 * Represents one MS fragment spectrum row: the constructor presets its four foreign keys to -1,
 * then runs a prepared select whose row setAllMembers copies into fields in select-list order. The
 * parent Compound, parent Spectrum, parent Mass and MSCombined are built together by
 * loadForeignKeyObjects. That happens on the first call to any of the four object getters, and the
 * results are cached for later calls.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Mass;
import de.obrebex.PS2.proteinscape.Spectrum;

import java.sql.SQLException;

public class MSFragment extends NavigatableBaseClass {
    private int fragLevel;
    private float parentMZValue;
    private GUID GUIDParent = null;
    private int fragmentType;
    private float parentIntensity;

    //--- foreign key fields and members ------
    private long compoundFK;
    /**
     * Keys read from the row; -1 marks no linked record, which loadForeignKeyObjects treats as
     * nothing to load.
     */
    private long parentSpectrumFK;
    private long parentMZFK;
    private long MSCombinedFK;
    /**
     * Built on demand from the keys above and left null when their key test fails.
     */
    private Compound compound;
    private Spectrum parentSpectrum;
    private Mass parentMZ;
    private MSCombined msCombined;


    
/**
 * 
 * @param ID id of current db entry
 * @param pp program parameters containing e.g. actual PS2Schema name  
 */
    public MSFragment(final long ID, final PS2ProgramParams pp) {
        super(ID, pp);
        // Preset before initFromDB so that, if no row is processed, every key stays -1 and no
        // parent object is constructed later.
        this.compoundFK = -1;
        this.parentSpectrumFK = -1;
        this.parentMZFK = -1;
        this.MSCombinedFK = -1;
        
        this.compound = null;
        this.parentSpectrum = null;
        this.parentMZ = null;
        this.msCombined = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    
    //--- methods for child class -----------------------------------------------
    private void loadForeignKeyObjects() {
        // Compound and MSCombined need a key above -1 and an isChildOfParent check, while the
        // parent spectrum and m/z need only the key. One call can therefore construct up to four
        // objects, each running its own query.
        if (this.compoundFK > -1 && isChildOfParent(getID(), this.compoundFK))
            this.compound = requestCompound(this.compoundFK);
        if (this.parentSpectrumFK > -1)
            this.parentSpectrum = requestParentSpectrum(this.parentSpectrumFK);
        if (this.parentMZFK > -1)
            this.parentMZ = requestParentMZ(this.parentMZFK);
        if (this.MSCombinedFK > -1 && isChildOfParent(getID(), this.MSCombinedFK))
            this.msCombined = requestMSCombined(this.MSCombinedFK);
        // Set after all four attempts, so later getters never retry a key that failed its test.
        this.bForeignKeyObjectsLoaded = true;
    }


    //--- methods for parent class -----------------------------------------------
    private Compound requestCompound(final long compoundID) {
        return new Compound(compoundID, this.pp);
    }

    private Spectrum requestParentSpectrum(final long parentSpectrumID) {
        return new Spectrum(parentSpectrumID, this.pp);
    }

    private Mass requestParentMZ(final long parentMZID) {
        return new Mass(parentMZID, this.pp);
    }
    
    private MSCombined requestMSCombined(final long MSCombinedID) {
        return new MSCombined(MSCombinedID, this.pp);
    }

    private void initFromDB() {
        // Nine columns; their order must match the reads in setAllMembers, from FRAG_LEVEL first
        // to MS_COMBINED_FK last.
        this.sb.append("select ").append("FRAG_LEVEL, ").append("PARENT_MZ_VALUE, ").append("GUID_PARENT, ")
                .append("FRAGMENT_TYPE, ").append("PARENT_INTENSITY, ").append("COMPOUND_FK, ").append("PARENT_SPECTRUM_FK, ")
                .append("PARENT_MZ_FK, ").append("MS_COMBINED_FK ").append(MyConstants.NEWLINE);
        this.sb.append(getFromLine());
        this.sb.append("where ").append("ID = ?");

        // prepare, fill in ID, perform query, process result
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        // Each read post-increments colIndex, so a column inserted here but not in initFromDB
        // shifts every later field.
        try {
            this.fragLevel =  rs.getInt(colIndex++);
            this.parentMZValue = rs.getFloat(colIndex++);
            this.GUIDParent = getGUIDFromResultSetCol(rs, colIndex++);
            this.fragmentType = rs.getInt(colIndex++);
            this.parentIntensity = rs.getFloat(colIndex++);
            // JDBC getLong returns 0 for NULL; parent spectrum and m/z keys map NULL back to -1 so
            // they fail the > -1 tests in loadForeignKeyObjects.
            this.compoundFK = rs.getLong(colIndex++);
            this.parentSpectrumFK = rs.getLong(colIndex++);
            if (rs.wasNull()) this.parentSpectrumFK = -1;
            this.parentMZFK = rs.getLong(colIndex++);
            if (rs.wasNull()) this.parentMZFK = -1;
            this.MSCombinedFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    //--- methods for child class ---------------------------------------------
    public int getFragLevel() {
        return this.fragLevel;
    }

    public float getParentMZValue() {
        return this.parentMZValue;
    }

    /**
     * Returns the string held by the GUID object built from GUID_PARENT in setAllMembers.
     */
    public String getGUIDParent() {
        return this.GUIDParent.getGUID();
    }

    public int getFragmentType() {
        return this.fragmentType;
    }

    public float getParentIntensity() {
        return this.parentIntensity;
    }

    public long getCompoundFK() {
        return this.compoundFK;
    }

    public long getParentSpectrumFK() {
        return this.parentSpectrumFK;
    }

    public long getParentMZFK() {
        return this.parentMZFK;
    }

    public long getMSCombinedFK() {
        return this.MSCombinedFK;
    }

    /**
     * The first call to any of the four object getters loads all four parents at once. For
     * example, calling getParentMz first also builds the Compound if its key passes its test.
     */
    public Compound getCompound() {
        if (!this.bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return this.compound;
    }

    public Spectrum getParentSpectrum() {
        if (!this.bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return this.parentSpectrum;
    }

    public Mass getParentMz() {
        if (!this.bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return this.parentMZ;
    }
    
    public MSCombined getMSCombined() {
        if (!this.bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return this.msCombined;
    }
}
