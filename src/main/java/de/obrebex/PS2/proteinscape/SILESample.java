/*
 * Loads one database row by ID and exposes its three foreign keys: the sample, the mixed sample
 * and the label state. The linked LabeledSample, Digestion, OrigSample, SILEMixSample and
 * LabelState objects are built lazily on the first object getter call. A parent object passed to
 * the constructor is stored first, so the lazy loader reuses it instead of building another. Mixed
 * samples linked through PS_LABELED_SAMPLE rows are read by a separate join query, also only once,
 * into a map keyed by ID string.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.Digestion;
import de.obrebex.PS2.proteinscape.Analytes.LabeledSample;
import de.obrebex.PS2.proteinscape.Analytes.MixedSample;
import de.obrebex.PS2.proteinscape.Analytes.OrigSample;

import java.sql.SQLException;
import java.util.HashMap;

public class SILESample extends PSBaseClass {

    /**
     * Filled from FK_SAMPLE, MIXED_SAMPLE_FK and LABELSTATE_FK; -1 means absent, either because
     * the column was SQL NULL or because setAllMembers never assigned it.
     */
    private long sampleFK, mixedSampleFK, labelStateFK;
    private LabeledSample labeledSample;
    private Digestion sampleAsDigestion;
    private OrigSample sampleAsOrigSample;
    private SILEMixSample sileMixSample;
    private LabelState labelState;

    // MixedSample
    private final HashMap<String, MixedSample> mixedSampleMap;
    /**
     * Set once getMixedSamples has run, whatever its outcome, and checked by every mixed-sample
     * accessor, so the join query runs at most once per object.
     */
    private boolean bMixedSampleMapRead;

    /**
     * Order matters: defaults first, so keys that setAllMembers does not assign stay -1; then the
     * row read, then the presence check; then the caller object is stored, so the lazy loader sees
     * a non-null field and skips rebuilding it.
     */
    public SILESample(long ID, PS2ProgramParams pp, PSBaseClass baseClassObj) {
        super(ID, pp);
        this.sampleFK = -1;
        this.mixedSampleFK = -1;
        this.labelStateFK = -1;
        this.labeledSample = null;
        this.sampleAsDigestion = null;
        this.sampleAsOrigSample = null;
        this.sileMixSample = null;
        this.labelState = null;
        // MixedSample
        this.mixedSampleMap = new HashMap<>();
        this.bMixedSampleMapRead = false;

        // see checkBaseClassObj()
        if (baseClassObj != null && !(baseClassObj instanceof LabeledSample) && !(baseClassObj instanceof LabelState)) {
            // Only a Digestion, an OrigSample or an unexpected type reach checkBaseClassObj here;
            // for an unexpected type it logs an error and leaves every field unset.
            checkBaseClassObj(baseClassObj);
        }

        initFromDB();

        checkIfConstructedObjectIsPresentInDB();

        // Stores the caller in the field matching its type; a LabelState or LabeledSample is
        // stored only here, since checkBaseClassObj is skipped for those two types.
        loadForeignKeyObjects(baseClassObj);

    }

    private void checkBaseClassObj(PSBaseClass baseClassObj) {

        if (baseClassObj instanceof LabeledSample) {
            this.labeledSample = (LabeledSample) baseClassObj;
            this.sileMixSample = labeledSample.getMixedSample().getSILEMixSample();
        } else if (baseClassObj instanceof Digestion) {
            this.sampleAsDigestion = (Digestion) baseClassObj;
        } else if (baseClassObj instanceof OrigSample) {
            this.sampleAsOrigSample = (OrigSample) baseClassObj;
        } else {
            logger.error("Unhandled baseClassObj for SILESample: " + baseClassObj.getClass().getSimpleName());
        }
    }

    private void loadForeignKeyObjects(PSBaseClass callingObj) {

        if (callingObj != null) {

            if (callingObj instanceof LabelState) {
                this.labelState = (LabelState) callingObj;
            } else if (callingObj instanceof LabeledSample) {
                this.labeledSample = (LabeledSample) callingObj;
            } else if (callingObj instanceof Digestion) {
                this.sampleAsDigestion = (Digestion) callingObj;
            } else if (callingObj instanceof OrigSample) {
                this.sampleAsOrigSample = (OrigSample) callingObj;
            } else {
                logger.error("Unallowed base class in constructor of SILESample: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    // must be invoked by all public getters !!
    private void loadForeignKeyObjects() {

        // All three objects are built from the same FK_SAMPLE key, and only when no LabeledSample
        // was handed in by the caller; a sample that the caller handed in is kept.
        if (sampleFK > -1 && labeledSample == null) {
            this.labeledSample = requestLabeledSample(sampleFK);
            if (sampleAsDigestion == null) {
                this.sampleAsDigestion = requestSampleAsDigestion(sampleFK);
            }
            if (sampleAsOrigSample == null) {
                this.sampleAsOrigSample = requestSampleAsOrigSample(sampleFK);
            }
        }
        
        // Tries the chain through the labeled sample's mixed sample first, and queries by
        // MIXED_SAMPLE_FK only when that chain yields null.
        if (mixedSampleFK > -1 && sileMixSample == null) {
            this.sileMixSample = labeledSample.getMixedSample().getSILEMixSample();
            if (sileMixSample == null) {
                this.sileMixSample = requestSILEMixedSample(mixedSampleFK);
            }
        }

        if (labelStateFK > -1 && labelState == null) {
            this.labelState = requestLabelState(labelStateFK);
            assert isNotNull(labelState);
        }
        
        // Set even when some keys are -1, so absent objects stay null and later getter calls never
        // retry the load.
        bForeignKeyObjectsLoaded = true;
    }

    private Digestion requestSampleAsDigestion(long sampleFK) {
        return new Digestion(sampleFK, pp);
    }

    private OrigSample requestSampleAsOrigSample(long sampleFK) {
        return new OrigSample(sampleFK, pp, true);
    }

    /**
     * Passes this object as the calling object, whereas requestSILEMixedSample passes null.
     */
    private LabeledSample requestLabeledSample(long sampleFK) {
        return new LabeledSample(sampleFK, pp, this);
    }

    private SILEMixSample requestSILEMixedSample(long mixedSampleFK) {
        return new SILEMixSample(mixedSampleFK, pp, null);
    }

    private LabelState requestLabelState(long labelStateFK) {
        return new LabelState(labelStateFK, pp, this);
    }

    private void initFromDB() {
        // Builds the select in the inherited sb; the column order here must match setAllMembers,
        // which advances colIndex by one for each column it reads.
        sb.append("select FK_SAMPLE, MIXED_SAMPLE_FK, LABELSTATE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // getLong returns 0 for SQL NULL, so a NULL key is set to -1 and fails the > -1
            // checks in the lazy loader.
            sampleFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {sampleFK = -1;}
            mixedSampleFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {mixedSampleFK = -1;}
            labelStateFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {labelStateFK = -1;}
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    public long getSampleFK() {
        return sampleFK;
    }

    public long getMixedSampleFK() {
        return mixedSampleFK;
    }

    public long getLabelStateFK() {
        return labelStateFK;
    }

    /**
     * Each object getter triggers the one-time lazy load; the plain key getters above return the
     * stored keys without loading anything.
     */
    public LabeledSample getLabeledSample() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return labeledSample;
    }

    public Digestion getSampleAsDigestion() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return sampleAsDigestion;
    }

    public OrigSample getSampleAsOrigSample() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return sampleAsOrigSample;
    }

    public SILEMixSample getSILEMixSample() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return sileMixSample;
    }

    public LabelState getLabelState() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return labelState;
    }

    // MixedSample (woher auch immer)
    
    private HashMap<String, MixedSample> getMixedSamples() {
        // Joins mixed samples to this sample through link rows that carry both MIXED_SAMPLE_FK and
        // SILESAMPLE_FK; getID() is a long, so it is appended as a plain number.
        StringBuilder strB = new StringBuilder("select mixed.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MIXED_SAMPLE as mixed, ").append(getDBSchema()).append("PS_SILE_SAMPLE as sile, ").append(getDBSchema()).append("PS_LABELED_SAMPLE as link").append(MyConstants.NEWLINE);
        strB.append("where sile.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.MIXED_SAMPLE_FK = mixed.ID").append(MyConstants.NEWLINE);
        strB.append("and link.SILESAMPLE_FK = sile.ID");
        // If the statement cannot be initialised, the map stays empty but the read flag is still
        // set, so hasMixedSampleLinks then returns false and the query is not retried.
        if (initStatement(strB.toString())) {
            fillGenericMap(mixedSampleMap, MixedSample.class, getID(), null);
        }
        bMixedSampleMapRead = true;
        return mixedSampleMap;
    }

    /**
     * Returns null for an ID that is not among the linked mixed samples, including when the map is
     * empty.
     */
    public MixedSample getMixedSample(String ID) {
        if (!bMixedSampleMapRead) {
            getMixedSamples();
        }
        if (mixedSampleMap.containsKey(ID)) {
            return mixedSampleMap.get(ID);
        }
        return null;
    }

    public int getNoOfMixedSamples() {
        if (!bMixedSampleMapRead) {
            getMixedSamples();
        }
        return mixedSampleMap.size();
    }

    public boolean hasMixedSampleLinks() {
        if (!bMixedSampleMapRead) {
            getMixedSamples();
        }
        return !mixedSampleMap.isEmpty();
    }

}
