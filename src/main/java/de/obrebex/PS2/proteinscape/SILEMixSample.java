/*
 * Loads one SILE mix sample row by ID, holding sample count, SILE system, range bounds and the
 * keys of a mixed sample and a group. The same mixed-sample key is exposed through three views:
 * MixedSample, AnalyteSet and Digestion. These views are either seeded from the object passed to
 * the constructor or built together on first use by loadForeignKeyObjects. Label ratios linked
 * through PS_MIXSAMPLE2RATIO are read once into labelRatioMap by the first ratio accessor.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.AnalyteSet;
import de.obrebex.PS2.proteinscape.Analytes.Digestion;
import de.obrebex.PS2.proteinscape.Analytes.MixedSample;

import java.sql.SQLException;
import java.util.HashMap;

public class SILEMixSample extends PSBaseClass {
    
    private int numSamples;
    private int SILESystem;

    private long mixedSampleFK = -1;
    private long groupFK = -1;
    
    private float rangeLow;
    private float rangeHigh;
    
    private MixedSample mixedSample = null;
    /**
     * Set either from the constructor argument or alongside mixedSample in loadForeignKeyObjects,
     * keyed by the same mixedSampleFK.
     */
    private AnalyteSet mixedSampleAsAnalyteSet = null;
    private Digestion mixedSampleAsDigestion = null;
    
    private final HashMap<String,LabelRatio> labelRatioMap = new HashMap<>();
    private boolean bLabelRatioMapRead = false;

    public SILEMixSample(long ID, PS2ProgramParams pp, PSBaseClass baseClassObj) {
        super(ID, pp);
        
        // A null baseClassObj is allowed and leaves all three views to be built lazily.
        if(baseClassObj != null) checkBaseClassObj(baseClassObj);
        
        initFromDB();

        checkIfConstructedObjectIsPresentInDB();   
    }
    
    private void checkBaseClassObj(PSBaseClass baseClassObj) {
        // The first matching type wins; an unrecognised type is only logged and seeds nothing.
        if(baseClassObj instanceof MixedSample)
            mixedSample = (MixedSample) baseClassObj;
        else if(baseClassObj instanceof AnalyteSet)
            mixedSampleAsAnalyteSet = (AnalyteSet) baseClassObj;
        else if(baseClassObj instanceof Digestion)
            mixedSampleAsDigestion = (Digestion) baseClassObj;
        else
            logger.error("Unhandled baseClassObj for SILEMixedSample: " + baseClassObj.getClass().getSimpleName());
    }
    
    private void loadForeignKeyObjects() {
        if(mixedSampleFK > -1) {
            // Building is skipped whenever mixedSample is already set, so a MixedSample passed in
            // leaves the AnalyteSet and Digestion views null. A passed AnalyteSet or Digestion
            // does not stop the rebuild, and all three are then replaced by new objects for
            // mixedSampleFK.
            if(mixedSample == null) {
                mixedSample = requestMixedSample(mixedSampleFK);
                mixedSampleAsAnalyteSet = requestMixedSampleAsAnalyteSet(mixedSampleFK);
                mixedSampleAsDigestion = requestMixedSampleAsDigestion(mixedSampleFK);
            }
        }
        
        bForeignKeyObjectsLoaded = true;
    }

    
    private MixedSample requestMixedSample(long ID) {
        return new MixedSample(ID, pp, this, true);
    }
    private AnalyteSet requestMixedSampleAsAnalyteSet(long ID) {
        return new AnalyteSet(ID, pp);
    }
    private Digestion requestMixedSampleAsDigestion(long ID) {
        return new Digestion(ID, pp);
    }
    
    
    private void initFromDB() {
        // setAllMembers reads these six columns by position in exactly this order.
        sb.append("select NUM_SAMPLES, SILE_SYSTEM, FK_MIXEDSAMPLE, FK_GROUP, RANGE_LOW, RANGE_HIGH ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    
    @Override
    protected final void setAllMembers() {
        try {
            numSamples = rs.getInt(colIndex++);
            SILESystem = rs.getInt(colIndex++);
            mixedSampleFK = rs.getLong(colIndex++);
            // groupFK is only stored and returned; nothing here loads a group object.
            groupFK = rs.getLong(colIndex++);
            rangeLow = rs.getFloat(colIndex++);
            rangeHigh = rs.getFloat(colIndex++);    
        }
        catch(SQLException sqlex) { handleSQLException(sqlex); }
    }

    public int getNumSamples() { return numSamples; }
    public int getSILESystem() { return SILESystem; }
    public long getMixedSampleFK() { return mixedSampleFK; }
    public long getGroupFK() { return groupFK; }    
    public float getRangeLow() { return rangeLow; }
    public float getRangeHigh() { return rangeHigh; }

    public MixedSample getMixedSample() {
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return mixedSample;
    }
    public AnalyteSet getMixedSampleAsAnalyteSet() {
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return mixedSampleAsAnalyteSet;
    }
    public Digestion getMixedSampleAsDigestion() {
        if(!bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        return mixedSampleAsDigestion;
    }
    
    private HashMap<String, LabelRatio> getLabelRatios() {
        StringBuilder strB = new StringBuilder("select labratio.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SILE_MIX_SAMPLE as mixed, ");
        strB.append(getDBSchema()).append("PS_LABEL_RATIO as labratio, ");
        strB.append(getDBSchema()).append("PS_MIXSAMPLE2RATIO as link").append(MyConstants.NEWLINE);
        // The ID is inlined as a literal, so this query goes through initStatement rather than the
        // prepared path.
        strB.append("where mixed.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.MIXEDSAMPLE_FK = mixed.ID").append(MyConstants.NEWLINE);
        strB.append("and link.LABEL_RATIOS_FK = labratio.ID");
        
        // If the statement cannot be prepared, the map stays empty but the flag is still set, so
        // getNoOfLabelRatios returns 0 and the query is not retried.
        if(initStatement(strB.toString())) {
            fillGenericMap(labelRatioMap, LabelRatio.class, getID(), null);
        }
        bLabelRatioMapRead = true;
        return labelRatioMap;
    }
    
    
    public LabelRatio getLabelRatio(String ID) {
        if(!bLabelRatioMapRead) getLabelRatios();
        
        // Returns null for unknown IDs and when no ratios are linked.
        if(labelRatioMap.containsKey(ID))
            return labelRatioMap.get(ID);
        else
            return null;
    }
    
    public int getNoOfLabelRatios() {
        if(!bLabelRatioMapRead) getLabelRatios();        
        return labelRatioMap.size();
    }
    
    public boolean hasLabelRatioLinks() {
        if(!bLabelRatioMapRead) getLabelRatios();
        return !labelRatioMap.isEmpty();
    }    
    
}
