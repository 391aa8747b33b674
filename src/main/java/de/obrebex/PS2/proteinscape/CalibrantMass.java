package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Calibrant masses as part of a calibrant list 
 *
 */
public class CalibrantMass extends PSBaseClass {


    /**
     * MASS_AVG number
     */
    private float massAvg;

    public float getMassAvg() { return massAvg; }

    /**
     * PROBABILITY number
     */
    private float probability;

    public float getProbability() { return probability; }

    /**
     * KNOWN number
     */
    private boolean bKnown = false;

    public boolean isKnown() { return bKnown; }

    /**
     * MASS_MONO number
     */
    private float massMono;

    public float getMassMono() { return massMono; }

    /**
     * PEPTSEQ string
     */
    private String peptSeq;

    public String getPeptSeq() { return peptSeq; }

    /**
     * PROTEIN string
     */
    private String protein;

    public String getProtein() { return protein; }

    /**
     * BACKGROUND number
     */
    private boolean bBackground = false;

    public boolean isBackground() { return bBackground; }



    /**
     * CALIBRANT_LIST_FK number, foreign key CALIBRANTLIST table > ID
     */
    private long calibrantListFK = -1;

    public long getCalibrantListFK() { return calibrantListFK; }


    /**
     *  set up foreign key object
     */
    private CalibrantList calibrantList = null;

    /**
     * Takes the calling object as the owning list without a database query. Only a CalibrantList
     * is accepted; any other type is logged and ignored, and null does nothing. The loaded flag
     * stays false, so the no-argument loader still runs later but skips its query once the list is
     * set.
     */
    private void _loadForeignKeyObjects(PSBaseClass callingObj) {

        // if CalibrantList base object is given in constructor, no further database query is needed, because calling object is used instead
        if (callingObj != null) {
            if ( callingObj instanceof CalibrantList ) {  // this check ensures the allowed base class only
                calibrantList = (CalibrantList)callingObj;
            }
            else
                logger.error("Unallowed base class in constructor of CalibrantMass: {}", callingObj.getClass().getSimpleName());

        }
    }

    /**
     * Queries the list only for a key of 0 or more and only when no list was taken from the
     * calling object.
     */
    private void _loadForeignKeyObjects( ) {

        if (calibrantListFK > -1 && null == calibrantList) {
            calibrantList = this.requestCalibrantList(calibrantListFK);
            assert isNotNull(calibrantList);
        }

        bForeignKeyObjectsLoaded = true;
    }


    public CalibrantList getCalibrantList( )  {
        if (!bForeignKeyObjectsLoaded) {
            _loadForeignKeyObjects();
        }
        return calibrantList;
    }


    /**
     * get CalibrantList from PS_CALIBRANT_LIST table
     * @param ID
     */
    private CalibrantList requestCalibrantList(long ID) {
        CalibrantList appointedObj = new CalibrantList(ID, pp );
        return appointedObj;
    }


    /**
     * constructor
     * @param ID
     * @param pp
     */
    public CalibrantMass(long ID, PS2ProgramParams pp, PSBaseClass callingObj)  {
        // The calling object is taken over only after the row has been read and checked in the
        // database.
        super(ID, pp);

        initFromDB();

        // check if created object is present in DB (if not: error)
        this.checkIfConstructedObjectIsPresentInDB();

        // take over the calling object as foreign key object
        _loadForeignKeyObjects(callingObj);
    }


    /**
     * initializes input-parameters by IDs
     */
    private void initFromDB() {
        // CALIBRANT_LIST_FK comes before BACKGROUND here; setAllMembers must read in exactly this
        // order.
        sb.append("select MASS_AVG, PROBABILITY, KNOWN, MASS_MONO, PEPTSEQ, PROTEIN, CALIBRANT_LIST_FK, BACKGROUND ").append( MyConstants.NEWLINE );
        sb.append( this.getFromLine() );
        sb.append("where ID = ?");
        this.initAndProcessPrepared();
    }


    @Override
    protected final void setAllMembers( ) {
        try {
            this.massAvg = rs.getFloat(colIndex++);
            this.probability = rs.getFloat(colIndex++);
            this.bKnown = rs.getBoolean(colIndex++);
            this.massMono = rs.getFloat(colIndex++);
            this.peptSeq = rs.getString(colIndex++);
            this.protein = rs.getString(colIndex++);
            // Seventh column of the select list, read before BACKGROUND to keep the index in step.
            this.calibrantListFK = rs.getLong(colIndex++);
            this.bBackground = rs.getBoolean( colIndex++ );

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

}
