/*
 * Loads one AUTOX run row by its ID, exposes its columns, and lazily resolves the spectra linked
 * to the run. The constructor builds a prepared select on the class's own table, and setAllMembers
 * copies the row into the fields. Linked spectra are read on demand: whichever of
 * getSpectrum(String), getNoOfSpectrums or hasSpectrumLinks is called first runs getSpectrums,
 * which joins the run, spectrum and link tables and fills spectrumMap; later calls reuse the map.
 * The no-argument getSpectrum goes through loadGUIDObjects, guarded by the inherited
 * bGUIDObjectsLoaded flag.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

public class AUTOXRun extends PSBaseClass
{
    private Date runDate = null;
    private String scoutCode;
    private GUID runGUID = null;
    private int experimentType;
    private String contextType;
    private Blob contextObject = null;
    private long analyteID = -1;

    // [GUID]-objects:
    private final Spectrum spectrum = null;

    // [MapLink]:
    private final HashMap<String, Spectrum> spectrumMap = new HashMap<>();
    /**
     * Set after the first getSpectrums call even when the statement could not be initialised, so a
     * failed lookup is not repeated and the map stays empty.
     */
    private boolean bSpectrumMapRead = false;

    /** Constructor for an AUTOXRun. */
    public AUTOXRun( long ID, PS2ProgramParams pp )
    {
        super( ID, pp );
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void loadGUIDObjects()
    {
        if ( runGUID != null )
        {
            if ( spectrum == null )
            {
                assert ( isNotNull( spectrum ) );
            }
        }
        // The flag is set whatever the GUID holds, so this body runs at most once per object.
        bGUIDObjectsLoaded = true;
    }

    private Spectrum requestSpectrumByGUID( GUID runGUID )
    {
        return new Spectrum( runGUID, pp );
    }

    private void initFromDB()
    {
        sb.append( "select RUN_DATE, SCOUTCODE, RUN_GUID, EXPERIMENT_TYPE, CONTEXT_TYPE, CONTEXT_OBJECT, ANALYTE_ID " ).append( MyConstants.NEWLINE );
        sb.append( getFromLine() );
        // The ID is left as a placeholder for initAndProcessPrepared rather than concatenated into
        // the text.
        sb.append( "where ID = ?" );
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers()
    {
        try
        {
            // Columns are read by position through colIndex and must match the select order: date,
            // scout code, GUID, experiment type, context type, context blob, analyte ID.
            runDate = rs.getDate( colIndex++ );
            scoutCode = rs.getString( colIndex++ );
            runGUID = getGUIDFromResultSetCol( rs, colIndex++ );
            experimentType = rs.getInt( colIndex++ );
            contextType = rs.getString( colIndex++ );
            contextObject = rs.getBlob( colIndex++ );
            analyteID = rs.getLong( colIndex++ );
        }
        catch ( SQLException sqlex )
        {
            handleSQLException( sqlex );
        }
    }

    /**
     * @return the runDate
     */
    public Date getRunDate()
    {
        return runDate;
    }

    /**
     * @return the scoutCode
     */
    public String getScoutCode()
    {
        return scoutCode;
    }

    /**
     * @return the runGUID
     */
    public String getRunGUID()
    {
        // Returns the text form taken from the GUID object, not the object itself.
        return runGUID.getGUID();
    }

    /**
     * @return the experimentType
     */
    public int getExperimentType()
    {
        return experimentType;
    }

    /**
     * @return the contextType
     */
    public String getContextType()
    {
        return contextType;
    }

    /**
     * @return the contextObject
     */
    public Blob getContextObject()
    {
        return contextObject;
    }

    /**
     * @return the analyteID
     */
    public long getAnalyteID()
    {
        return analyteID;
    }

    // MapLink:

    private HashMap<String, Spectrum> getSpectrums()
    {
        StringBuilder strB = new StringBuilder( "select spect.ID" ).append( MyConstants.NEWLINE );
        // Each table name gets the schema prefix supplied by the base class.
        strB.append( getFromDBSchema() ).append( "PS_AUTOX_RUN as auto, " ).append( getDBSchema() );
        strB.append( "PS_SPECTRUM as spect, " ).append( getDBSchema() ).append( "PS_AUTOX_MS_LINK as link" ).append( MyConstants.NEWLINE );
        // A link row belongs to this run when its RUN_FK equals the run's ID and its
        // SPECTRUM_RAW_GUID equals the spectrum's GUID_RAW; the query returns the IDs of the
        // matching spectra.
        strB.append( "where auto.ID = " ).append( this.getID() ).append( MyConstants.NEWLINE );
        strB.append( "and link.SPECTRUM_RAW_GUID = spect.GUID_RAW" ).append( MyConstants.NEWLINE );
        strB.append( "and link.RUN_FK = auto.ID" );
        if ( initStatement( strB.toString() ) )
        {
            // fillGenericMap is asked to fill spectrumMap with Spectrum entries for this run's ID;
            // this step is skipped when initStatement reports failure.
            fillGenericMap( spectrumMap, Spectrum.class, this.getID(), null );
        }
        bSpectrumMapRead = true;
        return spectrumMap;
    }

    public Spectrum getSpectrum( String ID )
    {
        if ( !bSpectrumMapRead )
        {
            getSpectrums();
        }
        // Returns null for an ID that is not among the linked spectra.
        if ( spectrumMap.containsKey( ID ) )
        {
            return spectrumMap.get( ID );
        }
        return null;
    }

    public int getNoOfSpectrums()
    {
        if ( !bSpectrumMapRead )
        {
            getSpectrums();
        }
        return spectrumMap.size();
    }

    public boolean hasSpectrumLinks()
    {
        if ( !bSpectrumMapRead )
        {
            getSpectrums();
        }
        return !spectrumMap.isEmpty();
    }

    /**
     * @return the spectrum
     */
    public Spectrum getSpectrum()
    {
        if ( !bGUIDObjectsLoaded )
        {
            loadGUIDObjects();
        }
        return spectrum;
    }
}
