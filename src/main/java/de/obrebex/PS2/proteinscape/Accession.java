/*
 * Loads one accession row by ID, trims its description text, and resolves the linked objects named
 * by its foreign keys. After the prepared select fills the fields through setAllMembers, the
 * constructor can adopt a calling Protein as this accession's protein, which spares a second load
 * of that protein. The other linked objects are created lazily by the no-argument
 * loadForeignKeyObjects, which each of the three object getters calls while the inherited
 * bForeignKeyObjectsLoaded flag is unset. Descriptions are cut at the first STR_SEMICOLON past the
 * start and at "PREDICTED:" before they are wrapped in an AccDescription.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Helper.AccDescription;

import java.sql.SQLException;

public class Accession extends PSBaseClass
{
    /**
     * Marker at which descriptions are cut; the marker and everything after it are dropped.
     */
    private final String STR_PREDICTED = "PREDICTED:";

    private String accession;
    private AccDescription accDescription = null;
    private int aliasNo;
    private String originalAccession;
    private long sequenceDBVersionFK = -1;
    private long proteinFK = -1;
    private final long sequenceDBURL_FK = -1;

    // [FK]-objects:
    private SequenceDBVersion sequenceDBVersion = null;
    private Protein protein = null;
    private SequenceDBURL sequenceDBURL = null;

    // [GUID]-objects -> none

    /** Constructor for an Accession.
     * If the calling object is a Protein, it is used as this Accession's protein.
     */
    public Accession( long ID, PS2ProgramParams pp,
                     PSBaseClass callingObj )
    {
        super( ID, pp );
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        // Runs after the row is loaded, so proteinFK is already set; a Protein stored here is kept
        // later, because the lazy loader requests a protein only while protein is null.
        loadForeignKeyObjects( callingObj );
    }

    private void loadForeignKeyObjects( PSBaseClass callingObj )
    {
        if ( callingObj != null )
        {
            if ( callingObj instanceof Protein )
            {
                protein = (Protein) callingObj;
            }
            else
            {
                // Any caller other than a Protein is only logged; protein stays unset and is
                // loaded from proteinFK on demand.
                logger.error( "Unallowed base class in constructor of Accession: {}",
                                callingObj.getClass().getSimpleName() );
            }
        }
    }

    private void loadForeignKeyObjects()
    {
        if ( sequenceDBVersionFK > -1 )
        {
            sequenceDBVersion = requestSequenceDBVersion( sequenceDBVersionFK );
        }
        if ( proteinFK > -1 )
        {
            // Skips the query when the constructor already received the Protein from its caller.
            if ( protein == null )
            {
                protein = requestProtein( proteinFK );
                isNotNull( protein );
            }
        }
        if ( sequenceDBURL_FK > -1 )
        {
            sequenceDBURL = requestSequenceDBURL( sequenceDBURL_FK );
        }
        bForeignKeyObjectsLoaded = true;
    }

    private SequenceDBVersion requestSequenceDBVersion( long sequenceDBVersionFK )
    {
        return new SequenceDBVersion( sequenceDBVersionFK, pp, null );
    }

    private Protein requestProtein( long proteinFK )
    {
        return new Protein( proteinFK, pp );
    }

    private SequenceDBURL requestSequenceDBURL( long sequenceDBURL_FK )
    {
        return new SequenceDBURL( sequenceDBURL_FK, pp );
    }

    private void initFromDB()
    {
        sb.append( "select ACCESSION, DESCRIPTION, ALIAS_NO, ORIGIN_ACCESSION, SEQUENCE_DB_VERSION_FK, PROTEIN_FK " ).append( MyConstants.NEWLINE );
        sb.append( getFromLine() );
        sb.append( "where ID = ?" );
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers()
    {
        try
        {
            accession = rs.getString( colIndex++ );
            // The description is trimmed before AccDescription sees it, so getDescription also
            // returns the trimmed text rather than the stored column value.
            String tmpDescription = getDescriptionUntilFirstSemicolonOrPredicted( rs.getString( colIndex++ ) );
            accDescription = new AccDescription( tmpDescription );
            aliasNo = rs.getInt( colIndex++ );
            originalAccession = rs.getString( colIndex++ );
            sequenceDBVersionFK = rs.getLong( colIndex++ );
            proteinFK = rs.getLong( colIndex++ );
        }
        catch ( SQLException sqlex )
        {
            handleSQLException( sqlex );
        }
    }

    /**
     * Example: "Kinase PREDICTED: x", with no STR_SEMICOLON in it, finds the marker at index 7 and
     * returns "Kinase " with its trailing space. A text that starts with STR_SEMICOLON skips the
     * first cut; the pos > 0 test would skip it as well.
     */
    private String getDescriptionUntilFirstSemicolonOrPredicted( String descStr )
    {
        if ( !descStr.startsWith( MyConstants.STR_SEMICOLON ) )
        {
            int pos = descStr.indexOf( MyConstants.STR_SEMICOLON );
            if ( pos > 0 )
            {
                descStr = descStr.substring( 0, pos );
                logger.trace( "(1) description shortened to: {}", descStr );
            }
        }

        // cut at "PREDICTED:"
        int pos = descStr.indexOf( STR_PREDICTED );
        // A text that starts with the marker becomes the empty string.
        if ( pos > -1 )
        {
            descStr = descStr.substring( 0, pos );
            logger.trace( "(2) description shortened to: {}", descStr );
        }
        return descStr;
    }

    /**
     * @return the accession
     */
    public String getAccession()
    {
        return accession;
    }

    /**
     * @return the description
     */
    public AccDescription getAccDescription()
    {
        return accDescription;
    }

    /**
     * @return the shortenedDescription
     */
    public String getShortenedDescription()
    {
        return accDescription.getShortenedDescription();
    }

    /**
     * @return the whole description
     */
    public String getDescription()
    {
        return accDescription.getDescription();
    }

    /**
     * @return the aliasNo
     */
    public long getAliasNo()
    {
        // Widens the int column value to long.
        return aliasNo;
    }

    /**
     * @return the originalAccession
     */
    public String getOriginalAccession()
    {
        return originalAccession;
    }

    /**
     * @return the sequenceDBVersionFK
     */
    public long getSequenceDBVersionFK()
    {
        return sequenceDBVersionFK;
    }

    /**
     * @return the proteinFK
     */
    public long getProteinFK()
    {
        return proteinFK;
    }

    /**
     * @return the sequenceDBURL_FK
     */
    public long getSequenceDBURL_FK()
    {
        return sequenceDBURL_FK;
    }

    /**
     * @return the SequenceDBVersion
     */
    public SequenceDBVersion getSequenceDBVersion()
    {
        if ( !bForeignKeyObjectsLoaded )
        {
            loadForeignKeyObjects();
        }
        return sequenceDBVersion;
    }

    /**
     * @return the protein surrogate of this Accession
     * @see #protein
     */
    public Protein getProtein()
    {
        // Returns either the Protein passed to the constructor or one loaded from proteinFK on the
        // first call.
        if ( !bForeignKeyObjectsLoaded )
        {
            loadForeignKeyObjects();
        }
        return protein;
    }

    /**
     * @return the SequenceDBURL
     */
    public SequenceDBURL getSequenceDBURL()
    {
        if ( !bForeignKeyObjectsLoaded )
        {
            loadForeignKeyObjects();
        }
        return sequenceDBURL;
    }

    public boolean isDecoy()
    {
        String accStr = getAccession();
        // Decoys are recognised only by a first character matching the Random, Reverse or Shuffle
        // prefix from Protein.DecoyPrefix; the accession must be non-empty, because charAt(0)
        // throws on an empty string.
        return ( accStr.charAt(0) == Protein.DecoyPrefix.Random.getDecoyPrefix()
                || accStr.charAt(0) == Protein.DecoyPrefix.Reverse.getDecoyPrefix()
                || accStr.charAt(0) == Protein.DecoyPrefix.Shuffle.getDecoyPrefix()
                );
    }

    public String getOrganism()
    {
        return getAccDescription().getOrganism();
    }

}
