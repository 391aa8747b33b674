package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.GelImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This class represents Gel2D objects
 */
public class Gel2D extends AnalyteBaseClass {

  /**
     *	this string represents the select part for getting the ID of Data Records in the PS_XYZ table
     * which exist in the PS_GEL2D table
     */  
    private final String STR_SELECT_CHILD_ID = 
            "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_GEL2D)";
    /**
     * Master and reference flags stay false until setAllMembers runs.
     */
    private boolean bMaster = false;
    private boolean bReference = false;
    private String gelCode;
    private int state;
    private final HashMap<String,GelSpot> gelSpotMap = new HashMap<>();
    private final HashMap<String, Digestion> digestionMap = new HashMap<>();
    private final HashMap<String, Target> targetMap = new HashMap<>();
    
    /**
     * A flag becomes true after the first attempt whether or not initStatement succeeded, so an
     * empty map is never reloaded.
     */
    private boolean bGelSpotMapRead = false;
    private boolean bDigestionMapRead = false;
    private boolean bTargetMapRead = false;

    /**
     * Constructor for Gel2D objects
     * @param ID    long. There for Gel2D objects: in Proteinscape unique
     * @param pp    PS2ProgramParams
     */
    public Gel2D(long ID, PS2ProgramParams pp) {
        // The row is read and checked before children are loaded, and all child maps are filled
        // eagerly because the ID-list, count and has-methods only read the maps.
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        getAnalyteChilds();
        // Navigator children receive the template with PS_XYZ unreplaced.
        getNavigatableChilds(STR_SELECT_CHILD_ID);
    }

    
    private void initFromDB() {
        // These four columns must stay in the order setAllMembers reads them with colIndex++;
        // adding a column means adding a read at the same position.
        sb.append("select MASTER, REFERENCE, GELCODE, STATE ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    private void getAnalyteChilds() {
        getGelSpots();
        getDigestions();
        getTargets();
    }

    // ------------------------------------------------------------------------------
    // implement abstract methods of PSBaseClass
    
    @Override
    protected final void setAllMembers() {
        try {
            
            // Under JDBC, getBoolean yields false for SQL NULL, so a NULL MASTER or REFERENCE
            // reads as not master or not reference.
            bMaster = rs.getBoolean(colIndex++);
            bReference = rs.getBoolean(colIndex++);
            gelCode = rs.getString(colIndex++);
            // A NULL STATE reads as 0.
            state = rs.getInt(colIndex++);

        } catch (SQLException sqlex) {handleSQLException(sqlex);}
    }

    //----------------------------------------------------------------------------------------
    // public getter -methods
    
    /**
     * returns bMaster
     * @return boolean; true --&gt; this is a master gel
     */
    public boolean isMaster() {
        return bMaster;
    }
    /**
     * returns bReference
     * @return boolean; true --&gt; this is a reference gel
     */
    public boolean isReference() {
        return bReference;
    }
    
    /**
     * returns gelCode
     * @return String; this.gelCode or null
     */
    public String getGelCode() {
        return gelCode;
    }

    public int getState() {
        return state;
    }



    /**
     * returns all Spots belonging to this Gel2D 
     * @return 	HashMap&lt;String, GelSpot&gt; indexed by GelSpot IDs
     */
    public HashMap<String, GelSpot> getGelSpots() {
        if (!bGelSpotMapRead) {
            // The map is filled only while still empty, so repeated calls cannot duplicate
            // entries.
            if (gelSpotMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_GELSPOT"))) {
                fillGenericMap(gelSpotMap, GelSpot.class, this.getID(), null);
            }
            bGelSpotMapRead = true;
        }
        return gelSpotMap;
    }
    
    /**
     * returns all Digestion objects belonging to this Gel2D
     * 
     * @return HashMap&lt;String,Digestion&gt; indexed by Digestion object descriptions
     */
    public HashMap<String, Digestion> getDigestions() {
        if (!bDigestionMapRead) {
            if (digestionMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_DIGESTION"))) {
                fillGenericMap(digestionMap, Digestion.class, this.getID(), null);
            }
            bDigestionMapRead = true;
        }
        return digestionMap;
    }

  
    /**
     * returns all Target objects belonging to this Gel2D
     * 
     * @return HashMap&lt;String,Target&gt; indexed by Target object descriptions
     */
    public HashMap<String,Target> getTargets() {                    
        if(!bTargetMapRead) {
            if (targetMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_TARGET"))) {
                fillGenericMap(targetMap, Target.class, this.getID(), null);
            }
            bTargetMapRead = true;                
        }        
        return targetMap;
    }

    
        /**
     *	returns a list of all IDs of GelSpot objects that belong to this Gel2D
     * 
     * @return ArrayList&lt;Long&gt; with GelSpot IDs
     */
    public ArrayList<Long> getGelSpotIDList() {
        // Does not trigger getGelSpots; it relies on the constructor having loaded gelSpotMap.
        return getIDListFromMap(gelSpotMap);
    }
    
    /**
     *	returns a list of all IDs of Digestion objects that belong to this Gel2D
     * 
     * @return ArrayList&lt;Long&gt; with Digestion IDs
     */
    public ArrayList<Long> getDigestionIDList() {
        return getIDListFromMap(digestionMap);
    }
    
    /**
     *	returns a list of all IDs of Target objects that belong to this Gel2D
     * 
     * @return ArrayList&lt;Long&gt; with Target IDs
     */
    public ArrayList<Long> getTargetIDList() {
        return getIDListFromMap(targetMap);
    }


    /**
     * returns the GelSpot from the gelSpotMap by GelSpot identifier
     * @param ID    GelSpot identifier: empty or &lt;state:&lt;intensity&gt;
     * @return      GelSpot object from the map or null --&gt; if not found
     */
    public GelSpot getGelSpot(String ID) {
        return (GelSpot)getObjectFromMap(gelSpotMap, ID);
    }


    /**
     * get the number of SPOTS
     * @return int with length of gelSpotMap
     */
    public int getNoOfGelSpots() {
        // Counts only what was loaded; a failed first load leaves this at 0.
        return gelSpotMap.size();
    }

        /**
     * return a Digestion object from digestionMap
     * @param ID    String: PS2 WITHOUT IDs for Gel2D digestions
     * @return digestion object from map or null --&gt; if not found
     */
    public Digestion getDigestion(String ID) {
        return (Digestion)getObjectFromMap(digestionMap, ID);
    }


    /**
     * return the number of Digestions objects from digestionMap
     * @return int with length of digestionMap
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
     * return the number of target objects in targetMap
     * @return int with number of targets in map
     */
    public int getNoOfTargets() {
        return targetMap.size();
    }

        /** 
     * @return boolean: this gelSpotMap is not empty
     */
    public boolean hasGelSpotChilds() {
        return !gelSpotMap.isEmpty();
    }
    /** 
     * @return boolean: this digestionMap is not empty
     */
    public boolean hasDigestionChilds() {
        return !digestionMap.isEmpty();
    }

    /** 
     * @return boolean : this map is not empty
     */
    public boolean hasTargetChilds() {
        return !targetMap.isEmpty();
    }
    //--------------------------------------------------------------------------------
    // these implement the abstract methods from AnalyteBaseClass
    
    @Override
    public boolean hasAnalyteChilds() {
        return hasGelSpotChilds() || hasDigestionChilds() || hasTargetChilds();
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
        // Digestions are left out here, though hasAnalyteChilds counts them, so a gel holding only
        // digestions reports no child analytes.
        return (targetMap.size() > 0) || (gelSpotMap.size() > 0);
    }

    public void checkForSomehowLinkedObjects() {
        // isPossibleLeafInAnalyteHierarchy is always false for Gel2D, so linked tables are listed
        // exactly when there are no targets and no spots.
        if (!isPossibleLeafInAnalyteHierarchy() &&
                !foundAnyChildAnalytes()) {
            listSomehowLinkedTables();
        }
        
    }


    /**
     * returns the Gel Image of this Gel2D
     * @return GelImage object
     */
    public GelImage retrieveGelImage() {
        
        StringBuilder strB = new StringBuilder("select image.ID").append(MyConstants.NEWLINE);
        // The gel table sits after a comma in the same from-list, so it gets getDBSchema, not
        // getFromDBSchema.
        strB.append(getFromDBSchema()).append("PS_GEL_IMAGE as image, ").append(getDBSchema()).append("PS_GEL2D as gel2").append(MyConstants.NEWLINE);
        // The long ID is appended as a number; the join keeps only image rows whose GEL2D_FK
        // matches an existing gel with this ID.
        strB.append("where image.GEL2D_FK = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and image.GEL2D_FK = gel2.ID");
        
        return (GelImage)(getGenericObjectFromDBByID(GelImage.class, strB.toString(), this));
    }
    
    /**
     * return the path of the raw image for this Gel2D
     * @return path of the original image
     */
    public String getImagePath() {
        // Each call runs the image query again, since retrieveGelImage stores nothing.
        return retrieveGelImage().getOrigImagePath();
    }
}
