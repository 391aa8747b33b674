/*
 * Loads one row linking a raw spectrum GUID to an AUTOX run and exposes its columns. The
 * constructor runs a prepared select by ID, and setAllMembers copies the columns into the fields.
 * The run behind RUN_FK is built only when getRun is first called, through loadForeignKeyObjects.
 * That method creates a new AUTOXRun, which issues that class's own query. The raw spectrum goes
 * through loadGUIDObjects in the same lazy way.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;

public class AUTOX_MSLink extends PSBaseClass
{
    private GUID spectrumRawGUID = null;
    private String contextType;
    private Blob contextObject = null;
    private long runFK = -1;

    // [FK]-Objects:
    private AUTOXRun run = null;

    // [GUID]-objects:
    private final Spectrum rawSpectrum = null;

    /** Constructor for a AUTOX_MSLink. */
    public AUTOX_MSLink( long ID, PS2ProgramParams pp )
    {
        super( ID, pp );
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void loadForeignKeyObjects()
    {
        // -1 is the value before loading; getLong yields 0 for a SQL NULL, so such a row passes
        // this check too.
        if ( runFK > -1 )
        {
            run = requestRun( runFK );
            assert ( isNotNull( run ) );
        }
        // Set even when no run was requested, so a missing FK leaves run null without the lookup
        // being retried.
        bForeignKeyObjectsLoaded = true;
    }

    private void loadGUIDObjects()
    {
        if ( spectrumRawGUID != null )
        {
            if ( rawSpectrum == null )
            {
                assert ( isNotNull( rawSpectrum ) );
            }
        }
        bGUIDObjectsLoaded = true;
    }

    private AUTOXRun requestRun( long runFK )
    {
        // Each call builds a new AUTOXRun with its own database read; getRun keeps the result in
        // run.
        return new AUTOXRun( runFK, pp );
    }

    private Spectrum requestRawSpectrumByGUID( GUID spectrumRawGUID )
    {
        return new Spectrum( spectrumRawGUID, pp );
    }

    private void initFromDB()
    {
        sb.append( "select SPECTRUM_RAW_GUID, CONTEXT_TYPE, CONTEXT_OBJECT, RUN_FK " ).append( MyConstants.NEWLINE );
        sb.append( getFromLine() );
        sb.append( "where ID = ?" );
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers()
    {
        try
        {
            // Positional reads in select order: raw GUID, context type, context blob, run FK.
            spectrumRawGUID = getGUIDFromResultSetCol( rs, colIndex++ );
            contextType = rs.getString( colIndex++ );
            contextObject = rs.getBlob( colIndex++ );
            runFK = rs.getLong( colIndex++ );
        }
        catch ( SQLException sqlex )
        {
            handleSQLException( sqlex );
        }
    }

    /**
     * @return the spectrumRawGUID
     */
    public String getSpectrumRawGUID()
    {
        return spectrumRawGUID.getGUID();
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
     * @return the runFK
     */
    public long getRunFK()
    {
        return runFK;
    }

    /**
     * @return the run
     */
    public AUTOXRun getRun()
    {
        if ( !bForeignKeyObjectsLoaded )
        {
            loadForeignKeyObjects();
        }
        return run;
    }

    /**
     * @return the rawSpectrum
     */
    public Spectrum getRawSpectrum()
    {
        if ( !bGUIDObjectsLoaded )
        {
            loadGUIDObjects();
        }
        return rawSpectrum;
    }
}
