/*
 * Loads one labeled-sample row with its two foreign keys, to a SILESample and a MixedSample, and
 * turns those keys into objects only on demand. The constructor reads the row through initFromDB
 * and setAllMembers, and may first fill one link with the parent that created it. getSILESample
 * and getMixedSample then call loadForeignKeyObjects, which is guarded by the inherited
 * bForeignKeyObjectsLoaded flag. There are no analyte children, so checkForSomehowLinkedObjects
 * depends only on whether a linked object is held.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.PSBaseClass;
import de.obrebex.PS2.proteinscape.SILESample;

import java.sql.SQLException;

/**
 *
 * This class represents LabeledSample objects from the database
 *
 * 
 */
public class LabeledSample extends AnalyteBaseClass {
    /**
     * -1 means no key: setAllMembers maps SQL NULL to it, and loadForeignKeyObjects only follows
     * keys greater than -1.
     */
    private long SILESampleFK;
    private long mixedSampleFK;
    private SILESample sileSample;
    private MixedSample mixedSample;
    

    /**
     * Constructor for LabeledSample objects
     * @param ID       long. There for LabeledSamplesr objects: in  Proteinscape unique
     * @param pp        PS2ProgramParams
     * @param baseClassObj      parent object, which created this LabeledSample. Allowed are once again
     *                          SILESamples or MixedSamples. This parameter ist needed to prevent endless recursion!
     */
    public LabeledSample(long ID, PS2ProgramParams pp, PSBaseClass baseClassObj) {
        super(ID, pp);
        SILESampleFK = -1;
        mixedSampleFK = -1;
        sileSample = null;
        mixedSample = null;


        // A parent stored here is reused, because loadForeignKeyObjects only builds a link whose
        // field is still null.
        if(baseClassObj != null) {
            checkBaseClassObj(baseClassObj);
        }

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void checkBaseClassObj(PSBaseClass baseClassObj) {
        
        if(baseClassObj instanceof SILESample) {
            sileSample = (SILESample)baseClassObj;
        }
        else if(baseClassObj instanceof MixedSample) {
            mixedSample = (MixedSample)baseClassObj;
        }
        else logger.error("Unhandled baseClassObj for LabeledSample: {}", baseClassObj.getClass().getSimpleName());
        
    }


    private void loadForeignKeyObjects() {
        if( (SILESampleFK > -1) && (sileSample == null)) {sileSample = requestSILESample(SILESampleFK);}
        else logger.warn("No SILESample for LabeledSample {}", getID());
        // The MixedSample is built only when isChildOfParent also holds for this ID and the key;
        // otherwise mixedSample stays null even with a valid key.
        if ((mixedSampleFK > -1) && (mixedSample == null) &&
                isChildOfParent(this.getID(), this.mixedSampleFK)) { mixedSample = requestMixedSample(mixedSampleFK);}

        // Set after both attempts so that each getter's lookup happens at most once, even when a
        // link stays null.
        bForeignKeyObjectsLoaded = true;
    }

    private SILESample requestSILESample(long SILESampleFK) {
        return new SILESample(SILESampleFK, pp, this);
    }

    private MixedSample requestMixedSample(long mixedSampleFK) {
        return new MixedSample(mixedSampleFK, pp, this, true);
    }

    // ------------------------------------------------------------------------------
    // implement abstract methods of PSBaseClass


    private void initFromDB() {
        sb.append("select SILESAMPLE_FK, MIXED_SAMPLE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {

            // Columns are read in the select order of initFromDB through the shared colIndex.
            // getLong returns 0 for SQL NULL, so wasNull turns that into -1; e.g. a NULL
            // MIXED_SAMPLE_FK gives -1 and no MixedSample is requested.
            SILESampleFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {SILESampleFK = -1;}
            mixedSampleFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {mixedSampleFK = -1;}

        } catch (SQLException sqlex) {this.handleSQLException(sqlex);}
    }

    
    //-----------------------------------------------------------------
    //public getter methods
    
    public long getSILESampleFK() {
        return SILESampleFK;
    }

    public long getMixedSampleFK() {
        return mixedSampleFK;
    }

    /**
     * return SILESample object linked to this LabeledSample
     * @return SILESsample or null
     */
    public SILESample getSILESample() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return sileSample;
    }
    
    /**
     * return MixedSample object linked to this LabeledSample
     * @return MixedSample object
     */
    public MixedSample getMixedSample() {
        if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
        return mixedSample;
    }



    @Override
    public boolean hasAnalyteChilds() {
        return false;
    }

    @Override
    public boolean hasChilds() {
        return hasAnalyteChilds() || hasNavigatorChilds();
    }


    @Override
    public boolean isPossibleLeafInAnalyteHierarchy() {
        return false;
    }

    @Override
    public boolean foundAnyChildAnalytes() {
        return false;
    }

    /**
     * Reads the fields directly without loading them, so before a getter runs only a parent passed
     * to the constructor counts.
     */
    public boolean foundAnyLinkedObjects() {
        return (mixedSample != null) || (sileSample != null);
    }

    /**
     * The first two checks always pass here, so listSomehowLinkedTables runs exactly when no
     * linked object is held.
     */
    public void checkForSomehowLinkedObjects() {
        if (!isPossibleLeafInAnalyteHierarchy() &&
                !foundAnyChildAnalytes() &&
                !foundAnyLinkedObjects()) 
        {listSomehowLinkedTables();}
    }

}
