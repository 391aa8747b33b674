package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This class represents GelSpot objects
 */
public class GelSpot extends AnalyteBaseClass {

    /**
     *	this string represents the select part for getting the ID of Data Records in the PS_XYZ table
     * which exist in the PS_GELSPOT table
     */      
    private final String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_GELSPOT)";
    /**
     * These fields mirror the select list in initFromDB one for one; under JDBC, NULL columns read
     * as 0 or 0.0.
     */
    private int spotNumber;
    private int X;
    private int Y;
    private float PI;
    private float MW;
    private float intensity;
    private int state;
    private float area;
    private float volume;
    private final HashMap<String,LC> lcMap = new HashMap<>();
    private final HashMap<String,Digestion> digestionMap = new HashMap<>();    
    
    /**
     * Set after the first load attempt even on failure, so a map left empty then is never
     * refilled.
     */
    private boolean bLCMapRead = false;
    private boolean bDigestionMapRead = false;


    /**
     * Constructor for GelSpot objects
     * @param ID    long. There for GelSpot objects: in Proteinscape unique
     * @param pp    PS2ProgramParams
     */
    public GelSpot(long ID, PS2ProgramParams pp) {
        // Own columns are read and the row is verified before both child maps are loaded eagerly;
        // the count and has-methods read the maps without loading them.
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        getAnalyteChilds();
        getNavigatableChilds(STR_SELECT_CHILD_ID);
    }


    private void initFromDB() {
        // The nine columns must stay in the same order as the reads in setAllMembers; for example,
        // swapping PI and MW here would swap the two values silently.
        sb.append("select SPOTNUMBER, X, Y, PI, MW, INTENSITY, STATE, AREA, VOLUME ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        
        initAndProcessPrepared();
    }


    private void getAnalyteChilds() {
        getLCs();
        getDigestions();
    }

    // ------------------------------------------------------------------------------
    // implement abstract methods of PSBaseClass
    
    @Override
    protected final void setAllMembers() {
        try {
            // Each read advances colIndex by one, matching the select list position by position.
            spotNumber = rs.getInt(colIndex++);
            X = rs.getInt(colIndex++);
            Y = rs.getInt(colIndex++);
            PI = rs.getFloat(colIndex++);
            MW = rs.getFloat(colIndex++);
            intensity = rs.getFloat(colIndex++);
            state = rs.getInt(colIndex++);
            area = rs.getFloat(colIndex++);
            volume = rs.getFloat(colIndex++);
        } catch (SQLException sqlex) {handleSQLException(sqlex);}
    }

    
    //-----------------------------------------------------------------------------
    //public getter -methods
    
    public int getSpotNumber() {
        return spotNumber;
    }

    public int getX() {
        return X;
    }

    public int getY() {
        return Y;
    }

    public float getPI() {
        return PI;
    }

    public float getMW() {
        return MW;
    }

    public float getIntensity() {
        return intensity;
    }

    public int getState() {
        return state;
    }

    public float getArea() {
        return area;
    }

    public float getVolume() {
        return volume;
    }
    
    /**
     * returns all LCs belonging to this GelSpot
     * @return 	HashMap&lt;String,LC&gt; indexed by LC object descriptions
     */
    public HashMap<String, LC> getLCs() {
        if(!bLCMapRead) {
            // The isEmpty guard prevents a second fill from adding the same LCs twice.
            if (lcMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_LC"))) {
                fillGenericMap(lcMap, LC.class, this.getID(), null);}
            bLCMapRead = true;
        }

        return lcMap;
    }

    /**
     * returns all digestions belonging to this GelSpot
     * @return	HashMap&lt;String,Digestion&gt; indexed by digestion object descriptions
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
     *	returns a list of all IDs of LC objects that belong to this GelSpot
     * 
     * @return ArrayList&lt;Long&gt; with LC IDs
     */
    public ArrayList<Long> getLCIDList() {
        // Reads lcMap as is; it does not call getLCs.
        return getIDListFromMap(lcMap);
    }
    
    /**
     *	returns a list of all IDs of Digestion objects that belong to this GelSpot
     * 
     * @return ArrayList&lt;Long&gt; with digestion IDs
     */
    public ArrayList<Long> getDigestionIDList() {
        return getIDListFromMap(digestionMap);
    }

    /**
     * return number of lcs in this spot
     * @return int with length of lcMap
     */
    public int getNoOfLCs() {
        return lcMap.size();
    }

    /**
     * return LC object from map
     * @param ID    String with ID; SPOTS: &lt;state&gt;:&lt;n&lt;SILEfactor&gt;&gt;:&lt;n&lt;intensity&gt;&gt;
     * @return LC object, if found in map, else null
     */
    public LC getLC(String ID) {
        return (LC)getObjectFromMap(lcMap, ID);
    }
    
    public Digestion getDigestion(String ID) {
        return (Digestion)getObjectFromMap(digestionMap, ID);
    }

    /**
     * return number of digestions in this spot
     * @return int with number of digestions
     */
    public int getNoOfDigestions() {
        return digestionMap.size();
    }
 

    /** 
     * @return boolean: this lcMap is not empty
     */
    public boolean hasLCChilds() {
        return !lcMap.isEmpty();
    }
    
     /** 
     * @return boolean: this digestionMap is not empty
     */
    public boolean hasDigestionChilds() {
        return !digestionMap.isEmpty();
    }

    
    //--------------------------------------------------------------------------
    // the following methods implement the methods from the AnalyteBaseClass
    
    @Override
    public boolean hasAnalyteChilds() {
        return hasLCChilds() || hasDigestionChilds();
    }

    @Override
    public boolean hasChilds() {
        return hasAnalyteChilds() || hasNavigatorChilds();
    }

    @Override
    public boolean isPossibleLeafInAnalyteHierarchy() {
        // Because this always returns true, checkForSomehowLinkedObjects never reaches
        // listSomehowLinkedTables for a spot.
        return true;
    }

    @Override
    public boolean foundAnyChildAnalytes() {
        // Only digestions count as child analytes here; LCs do not, though hasAnalyteChilds
        // includes them.
        return (digestionMap.size() > 0);
    }

    public void checkForSomehowLinkedObjects() {
        if(!isPossibleLeafInAnalyteHierarchy() &&
                !foundAnyChildAnalytes()) {listSomehowLinkedTables();}
    }

}
