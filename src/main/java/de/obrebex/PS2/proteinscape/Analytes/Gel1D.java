package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.GelImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This class represents Gel1D objects
 */
public class Gel1D extends AnalyteBaseClass {
     /**
     *	this string represents the select part for getting the ID of Data Records in the PS_XYZ table
     * which exist in the PS_GEL1D table
     */
    private final String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_GEL1D)";
    /**
     * The child-ID template is stored with the placeholder PS_XYZ, which each getter replaces with
     * its child table name, e.g. PS_BAND.
     */
    private String gelCode;
    private int state;
    /**
     * Child maps are keyed by object description and filled only by the matching getter below, at
     * most once each.
     */
    private final HashMap<String,Band> bandMap = new HashMap<>();
    private final HashMap<String,Digestion> digestionMap = new HashMap<>();
    private final HashMap<String,Target> targetMap = new HashMap<>();

    /**
     * Each flag turns true after the first load attempt even when initStatement fails, so a failed
     * load is not retried and that map stays empty.
     */
    private boolean bBandMapRead = false;
    private boolean bDigestionMapRead = false;
    private boolean bTargetMapRead = false;
    


    /**
     * Constructor for Gel1D objects
     * @param ID       long There for Gel1D objects: in Proteinscape unique
     * @param pp       PS2ProgramParams
     */
    public Gel1D(long ID, PS2ProgramParams pp) {
        // Order matters: the own row is read before the presence check, and all three child maps
        // are filled here because the ID-list, count and has-methods read the maps directly and
        // never load them.
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        getAnalyteChilds();
        // Navigator children get the template with PS_XYZ still in place.
        getNavigatableChilds(STR_SELECT_CHILD_ID);
    }

    private void initFromDB() {
        // Column order must match setAllMembers, which advances colIndex once per column: GELCODE
        // first, then STATE.
        sb.append("select GELCODE, STATE ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        // The single parameter selects exactly this object's row by ID.
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }


    private void getAnalyteChilds() {
        getBands();
        getDigestions();
        getTargets();
    }

    // ------------------------------------------------------------------------------
    // implement abstract methods of PSBaseClass

    @Override
    protected final void setAllMembers() {
        try {

            // Under JDBC, a SQL NULL gives null for gelCode and 0 for state, so a NULL STATE
            // cannot be told apart from 0.
            gelCode = rs.getString(colIndex++);
            state = rs.getInt(colIndex++);

        } catch (SQLException sqlex) {handleSQLException(sqlex);}
    }

    
    //-----------------------------------------------------------------
    //public getter - methods
    
    public String getGelCode() {
        return gelCode;
    }

    public int getState() {
        return state;
    }

    
    
    
    /**
     * returns all Bands belonging to this Gel1D
     * @return 	HashMap&lt;String,Band&gt; indexed by Band object descriptions
     */
    public HashMap<String, Band> getBands() {
        if (!bBandMapRead) {
            // The isEmpty check keeps a map that already holds entries from being filled a second
            // time.
            if (bandMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_BAND"))) {
                fillGenericMap(bandMap, Band.class, this.getID(), null);
            }
            bBandMapRead = true;
        }
        return bandMap;
    }
    
    /**
     * returns all Digestion objects belonging to this Gel1D
     * 
     * @return HashMap&lt;String,Digestion&gt; indexed by Digestion object descriptions
     */
    public HashMap<String, Digestion> getDigestions() {
        if (!bDigestionMapRead) {
            if(digestionMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_DIGESTION")))
                {fillGenericMap(digestionMap, Digestion.class, this.getID(), null);}
            bDigestionMapRead = true;
        }
        return digestionMap;
    }

  
    /**
     * returns all Target objects belonging to this Gel1D
     * 
     * @return HashMap&lt;String,Target&gt; indexed by Target object descriptions
     */
    public HashMap<String, Target> getTargets() {
        if (!bTargetMapRead) {
            if (targetMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_TARGET"))) {
                fillGenericMap(targetMap, Target.class, this.getID(), null);}
            bTargetMapRead = true;
        }
        return targetMap;
    }


    /**
     *	returns a list of all IDs of Band objects that belong to this Gel1D
     * 
     * @return ArrayList&lt;Long&gt; with band IDs
     */
    public ArrayList<Long> getBandIDList() {
        // Returns whatever bandMap holds now; the constructor has already called getBands.
        return getIDListFromMap(bandMap);
    }
    
    /**
     *	returns a list of all IDs of Digestion objects that belong to this Gel1D
     * 
     * @return ArrayList&lt;Long&gt; with digestion IDs
     */
    public ArrayList<Long> getDigestionIDList() {
        return getIDListFromMap(digestionMap);
    }
    
    /**
     *	returns a list of all IDs of Target objects that belong to this Gel1D
     * 
     * @return ArrayList&lt;Long&gt; with target IDs
     */
    public ArrayList<Long> getTargetIDList() {
        return getIDListFromMap(targetMap);
    }


    /**
     * returns the band from the bandMap by band identifier
     * @param ID    String with the ID; Gel1D: &lt;Code&gt;
     * @return      Band object from the map or null --&gt; if not found
     */
    public Band getBand(String ID) {
        return (Band)getObjectFromMap(bandMap, ID);
    }


    /**
     * get the number of bands belonging to this Gel1D object
     * @return int with length of bandMap
     */
    public int getNoOfBands() {
        return bandMap.size();
    }


    /**
     * return a Digestion object from digestionMap
     * @param ID    String with ID; Gel1D: &lt;Name&gt; &lt;-&gt; &lt;fromBand&gt;
     * @return digestion object from map or null --&gt; if not found
     */
    public Digestion getDigestion(String ID) {
        return (Digestion)getObjectFromMap(digestionMap, ID);
    }


    /**
     * return the number of Digestion objects from digestionMap
     * @return int with number of digestions in map
     */
    public int getNoOfDigestions() {
        return digestionMap.size();
    }

    /**
     * return a Tartget object from targetMap
     * @param ID    String but WITHOUT IDs for targets
     * @return Target object from map or null --&gt; if not found
     */
    public Target getTarget(String ID) {
        return (Target) getObjectFromMap(targetMap, ID);
    }

    /**
     * return the number of Target objects from targetMap
     * @return int with length of targetMap
     */
    public int getNoOfTargets() {
        return targetMap.size();
    }

    public boolean hasBandChilds() {
        return !bandMap.isEmpty();
    }

    public boolean hasDigestionChilds() {
        return !digestionMap.isEmpty();
    }

    public boolean hasTargetChilds() {
        return !targetMap.isEmpty();
    }

    // --------------------------------------------------------------------------------------------
    // the following implement the abstract methods from AnalyteBaseclass
    
    @Override
    public boolean hasAnalyteChilds() {
        return hasBandChilds() || hasDigestionChilds() || hasTargetChilds();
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
        // Digestions are not counted here, unlike in hasAnalyteChilds, so a gel with only
        // digestions reports no child analytes.
        return (bandMap.size() > 0) || (targetMap.size() > 0);
    }

    public void checkForSomehowLinkedObjects() {
        // Because isPossibleLeafInAnalyteHierarchy is always false for Gel1D, linked tables are
        // listed exactly when there are no bands and no targets.
        if (!isPossibleLeafInAnalyteHierarchy() &&
                !foundAnyChildAnalytes()) {
            listSomehowLinkedTables();
        }
    }

    
    /**
     * returns the Gel Image of this Gel1D
     * @return GelImage object
     */
    public GelImage retrieveGelImage() {
        StringBuilder strB = new StringBuilder("select image.ID").append(MyConstants.NEWLINE);
        // The gel table follows a comma in the same from-list, so it takes getDBSchema instead of
        // getFromDBSchema.
        strB.append(getFromDBSchema()).append("PS_GEL_IMAGE as image, ").append(getDBSchema()).append("PS_GEL1D as gel1").append(MyConstants.NEWLINE);
        // The ID is a long and is appended as a number; the join keeps only image rows whose
        // GEL1D_FK points at an existing gel with this ID.
        strB.append("where image.GEL1D_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and image.GEL1D_FK = gel1.ID");

        return (GelImage)(getGenericObjectFromDBByID(GelImage.class, strB.toString(), this));

    }

    /**
     * return the path of the raw image for this Gel1D
     * @return path of the original image
     */
    public String getImagePath() {
        // Queries the database on every call, because retrieveGelImage keeps no result.
        return retrieveGelImage().getOrigImagePath();
    }




}
