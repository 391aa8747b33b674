/*
 * Reads a mixed-sample key and a label-ratio key, and builds SILEMixSample and LabelRatio from
 * them on first request. Unlike the other classes here, it is constructed without an ID. Its query
 * has no where clause and goes through initAndProcess rather than the prepared variant.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MixSample2Ratio extends PSBaseClass
{
	// foreign key aliases
    private long mixedSampleFK = -1;
    private long labelRatiosFK = -1;
    // foreign key objects
    private SILEMixSample mixedSample = null;
    private LabelRatio labelRatios = null;

    /**
     * The super call receives no ID, which matches the select that has nothing to bind.
     */
    public MixSample2Ratio(PS2ProgramParams pp)
    {
        super(pp);
        
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }
    
    /**
     * Either getter triggers both loads, once. A key still at -1 leaves that object null, and the
     * flag is set anyway.
     */
    private void loadForeignKeyObjects()
    {
        if (mixedSampleFK > -1)
        {
        	mixedSample = requestSILEMixSample(mixedSampleFK);
            assert isNotNull(mixedSample);
        }
        if (labelRatiosFK > -1)
        {
        	labelRatios = requestLabelRatio(labelRatiosFK);
            assert isNotNull(labelRatios);
        }
        bForeignKeyObjectsLoaded = true;
    }
    
    /**
     * Passes null as the calling object, so the SILEMixSample receives no parent reference from
     * here.
     */
    private SILEMixSample requestSILEMixSample(long mixedSampleFK)
    {
        return new SILEMixSample(mixedSampleFK, pp, null);
    }
   
    private LabelRatio requestLabelRatio(long labelRatiosFK)
    {
        return new LabelRatio(labelRatiosFK, pp);
    }
    
    private void initFromDB()
    {
        sb.append("select MIXEDSAMPLE_FK, LABEL_RATIOS_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        initAndProcess();
    }
    
    /**
     * Two reads in select order: mixed sample key, then label ratio key. If the first read fails,
     * labelRatiosFK stays -1.
     */
    protected final void setAllMembers()
    {
        try
        {
        	mixedSampleFK = rs.getLong(colIndex++);
        	labelRatiosFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
        	handleSQLException(sqlex);
        }
    }

    public long getMixedSampleFK() { return mixedSampleFK; }
    public long getLabelratiosFK() { return labelRatiosFK; }
    public SILEMixSample getSILEMixSample()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return mixedSample;
    }
    public LabelRatio getLabelRatio()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return labelRatios;
    }
}
