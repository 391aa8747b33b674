/*
 * Loads one mixed sample row (its sample count and SILE mix sample key) and the analytes that hang
 * below it: inherited gel, LC, digestion and target children, plus labeled samples and protein
 * quantifications. A caller may pass the object it came from. A SILEMixSample passed this way
 * fills the foreign-key slot, and a LabeledSample becomes the only entry of the labeled sample
 * map, with its read flag set so no query replaces it. With bLoadProjectDatas set, the constructor
 * loads every analyte child and the navigatable children at once. Otherwise each map is filled on
 * first access. The SILE mix sample itself is created only when getSILEMixSample is first called.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.PSBaseClass;
import de.obrebex.PS2.proteinscape.SILEMixSample;
import de.obrebex.PS2.proteinscape.SILESample;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class MixedSample extends TopAnalyteBaseClass {

    /**
     * PS_XYZ is replaced by a child table name for each child query. The same template is also
     * handed to the inherited navigatable-child loading.
     */
    private final String STR_SELECT_CHILD_ID = "select ID "
            + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_MIXED_SAMPLE)";

    private int numSamples;
    /**
     * -1 means no key has been read yet. loadForeignKeyObjects requests an object only for values
     * above -1.
     */
    private long SILEMixSampleFK = -1L;
    private SILEMixSample sileMixSample = null;
    private final HashMap<String, LabeledSample> labeledSampleMap = new HashMap<>();
    private final HashMap<String, ProteinQuantification> proteinQuantificationMap = new HashMap<>();
    private boolean bLabeledSampleMapRead = false;
    private boolean bProteinQuantificationMapRead = false;

    private final HashMap<String, SILESample> sileSampleMap = new HashMap<>();
    private boolean bSILESampleMapRead = false;

    /**
     * Seeding from baseClassObj happens before the row is read, so a seeded labeled sample or SILE
     * mix sample is already in place when the child loads below run.
     */
    public MixedSample(long ID, PS2ProgramParams pp, PSBaseClass baseClassObj, boolean bLoadProjectDatas) {
        super(ID, pp);
        if (baseClassObj != null) {
            checkBaseClassObj(baseClassObj);
        }
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        if (bLoadProjectDatas) {
            getAnalyteChilds();
            getNavigatableChilds(STR_SELECT_CHILD_ID);
        }
    }

    private void checkBaseClassObj(PSBaseClass baseClassObj) {
        // Keeps the caller's SILE mix sample, so getSILEMixSample returns it instead of building a
        // new one from the key.
        if (baseClassObj instanceof SILEMixSample) {
            sileMixSample = (SILEMixSample) baseClassObj;
        }
        else if (baseClassObj instanceof LabeledSample){
            LabeledSample tmpLabeledSample = (LabeledSample) baseClassObj;
            labeledSampleMap.put(Long.toString(tmpLabeledSample.getID()), tmpLabeledSample);
            // Marking the map as read stops getLabeledSamples from querying, so the map holds only
            // this one labeled sample.
            bLabeledSampleMapRead = true;
        }
        else {
            logger.error("Unhandled baseClassObj for MixedSample: {}", baseClassObj.getClass().getSimpleName());
        }
    }
    private void initFromDB() {
        sb.append("select NUM_SAMPLES, SILEMIXSAMPLE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    private void loadForeignKeyObjects() {
        if (SILEMixSampleFK > -1 && sileMixSample == null) {
            sileMixSample = requestSILEMixSample(SILEMixSampleFK);
        }
        // The loaded flag is set even when no object was requested, so later getter calls skip
        // this method.
        bForeignKeyObjectsLoaded = true;
    }

    private SILEMixSample requestSILEMixSample(long SILEMixSampleFK) {
        // Passes this mixed sample into the new object, in the same way this constructor accepts
        // its own parent.
        return new SILEMixSample(SILEMixSampleFK, pp, this);
    }

    /**
     * The inherited child getters run first, then this class's own labeled samples and protein
     * quantifications, and targets last.
     */
    private void getAnalyteChilds() {
        get1DGels();
        get2DGels();
        getLCs();
        getDigestions();
        getLabeledSamples();
        getProteinQuantifications();

        getTargets();
    }

    @Override
    protected final void setAllMembers() {
        try {
            numSamples = rs.getInt(colIndex++);
            // Column order must match the select list in initFromDB, because colIndex advances
            // once per read.
            SILEMixSampleFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter
    public int getNumSamples() {
        return numSamples;
    }

    public long getSILEMixSampleFK() {
        return SILEMixSampleFK;
    }

    public SILEMixSample getSILEMixSample() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return sileMixSample;
    }

    private HashMap<String, SILESample> getSILESamples() {
        // Finds the SILE samples that the labeled samples of this mixed sample point to. Each
        // labeled sample row links one SILESAMPLE_FK to one MIXED_SAMPLE_FK. Only the first table
        // carries the FROM prefix from getFromDBSchema; the others use the bare schema prefix.
        StringBuilder strB = new StringBuilder("select sile.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SILE_SAMPLE as sile, ").append(getDBSchema()).append("PS_MIXED_SAMPLE as mixed, ").append(getDBSchema()).append("PS_LABELED_SAMPLE as link").append(MyConstants.NEWLINE);
        strB.append("where mixed.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.SILESAMPLE_FK = sile.ID").append(MyConstants.NEWLINE);
        strB.append("and link.MIXED_SAMPLE_FK = mixed.ID");
        if (initStatement(strB.toString())) {
            fillGenericMap(sileSampleMap, SILESample.class, getID(), null);
        }
        // Marked as read whether or not the statement could be prepared, so a failed load is not
        // retried by the callers below.
        bSILESampleMapRead = true;
        return sileSampleMap;
    }

    public SILESample getSILESample(String ID) {
        if (!bSILESampleMapRead) {
            getSILESamples();
        }
        // Returns null for an unknown ID, and also when the load failed and left the map empty.
        if (sileSampleMap.containsKey(ID)) {
            return sileSampleMap.get(ID);
        }
        return null;
    }

    public int getNoOfSILESamples() {
        if (!bSILESampleMapRead) {
            getSILESamples();
        }
        return sileSampleMap.size();
    }

    public boolean hasSILESampleLinks() {
        if (!bSILESampleMapRead) {
            getSILESamples();
        }
        return !sileSampleMap.isEmpty();
    }

    public String getSampleName() {
        return getSampleName(this.getID());
    }

    @Override
    protected final String getStrSelectChildID() {
        return STR_SELECT_CHILD_ID;
    }


    // Childs

    public HashMap<String, LabeledSample> getLabeledSamples() {
        if (!bLabeledSampleMapRead) {
            if (labeledSampleMap.isEmpty()) {
                // The labeled samples receive this object as their base, matching the
                // LabeledSample branch of checkBaseClassObj.
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_LABELED_SAMPLE"))) {
                    fillGenericMap(labeledSampleMap, LabeledSample.class, getID(), this);
                }
            }
            bLabeledSampleMapRead = true;
        }
        return labeledSampleMap;
    }

    public HashMap<String, ProteinQuantification> getProteinQuantifications() {
        if (!bProteinQuantificationMapRead) {
            if (proteinQuantificationMap.isEmpty()) {
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_PROTEIN_QUANTIFICATION"))) {
                    fillGenericMap(proteinQuantificationMap, ProteinQuantification.class, getID(), null);
                }
            }
            bProteinQuantificationMapRead = true;
        }
        return proteinQuantificationMap;
    }

    public ArrayList<Long> getLabeledSampleIDList() {
        return getIDListFromMap(labeledSampleMap);
    }

    public ArrayList<Long> getProteinQuantificationIDList() {
        return getIDListFromMap(proteinQuantificationMap);
    }

    public LabeledSample getLabeledSample(String ID) {
        return (LabeledSample) getObjectFromMap(labeledSampleMap, ID);
    }

    /**
     * Counts only entries already loaded, because this method does not trigger getLabeledSamples.
     * The same holds for the protein quantification count and for the has-children checks below.
     */
    public int getNoOfLabeledSamples() {
        return labeledSampleMap.size();
    }

    public ProteinQuantification getProteinQuantification(String ID) {
        return (ProteinQuantification) getObjectFromMap(proteinQuantificationMap, ID);
    }

    public int getNoOfProteinQuantifications() {
        return proteinQuantificationMap.size();
    }

    // checks

    public boolean hasLabeledSampleChilds() {
        return !labeledSampleMap.isEmpty();
    }

    public boolean hasProteinQuantificationChilds() {
        return !proteinQuantificationMap.isEmpty();
    }

    @Override
    public boolean hasAnalyteChilds() {
        return (super.hasAnalyteChilds()
                || hasLabeledSampleChilds() || hasProteinQuantificationChilds());
    }

    // has child analytes of the base class, labeled samples or protein quantifications
    @Override
    public boolean foundAnyChildAnalytes() {
        return ((super.foundAnyChildAnalytes())
                || (labeledSampleMap.size() > 0)
                || (proteinQuantificationMap.size() > 0));
    }

    /**
     * True only when a SILE mix sample was seeded or getSILEMixSample has loaded it.
     */
    public boolean foundAnyLinkedObjects() {
        return (sileMixSample != null);
    }
}
