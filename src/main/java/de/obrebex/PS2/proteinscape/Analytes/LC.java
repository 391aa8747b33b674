package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.PS2.PS2ProgramParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This class represents LC objects
 */
public class LC extends AnalyteBaseClass {

   /**
     *	this string represents the select part for getting the ID of Data Records in the PS_XYZ table
     * which exist in the PS_LC table
     */  
    private final String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_LC)";
    private final HashMap<String,Fraction> fractionMap = new HashMap<>();
    private final HashMap<String,Target> targetMap = new HashMap<>();

    /**
     * Each flag turns true after the first attempt even if initStatement fails, so that map is not
     * retried.
     */
    private boolean bFractionMapRead = false;
    private boolean bTargetMapRead = false;
        


    /**
     * Constructor for LC objects
     * @param ID        long. There for LC objects: in Proteinscape unique
     * @param pp        PS2ProgramParams
     */
    public LC(long ID, PS2ProgramParams pp) {
        // No own columns are read for LC; the constructor only loads the child maps and then the
        // navigator children.
        super(ID, pp);
        getAnalyteChilds();
        getNavigatableChilds(STR_SELECT_CHILD_ID);
    }


    /**
     * Both maps are filled eagerly because the count, ID-list and has-methods read them without
     * loading.
     */
    private void getAnalyteChilds() {
        getFractions();
        getTargets();
    }
    

    /**
     * returns all Fractions belonging to this LC
     * @return 	HashMap&lt;String,Fraction&gt; indexed by Fraction object descriptions
     */
    public HashMap<String,Fraction> getFractions() {
        if(!bFractionMapRead) {
            // Filling only an empty map keeps repeated calls from adding entries twice.
            if (fractionMap.isEmpty() && initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_FRACTION"))) {
                fillGenericMap(fractionMap, Fraction.class, this.getID(), null);
            }
            bFractionMapRead = true;                
        }        
        return fractionMap;
    }
    
    /**
     * returns all Target objects belonging to this LC
     * @return 	HashMap&lt;String,Target&gt; indexed by Target object descriptions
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
     *	returns a list of all IDs of Fration objects that belong to this LC
     * 
     * @return ArrayList&lt;Long&gt; with Fraction IDs
     */
    public ArrayList<Long> getFractionIDList() {
        // Returns the IDs from fractionMap as loaded in the constructor; it does not reload.
        return getIDListFromMap(fractionMap);
    }
    
    /**
     *	returns a list of all IDs of Target objects that belong to this LC
     * 
     * @return ArrayList&lt;Long&gt; with Target IDs
     */
    public ArrayList<Long> getTargetIDList() {
        return getIDListFromMap(targetMap);
    }



    /**
     * return the fraction object from the fractionMap by ID
     * @param ID    String with ID; LCs: &lt;fractionNumber&gt;
     * @return      Fraction object from fractionMap or null
     */
    public Fraction getFraction(String ID) {
        return (Fraction)getObjectFromMap(fractionMap, ID);
    }


    /**
     * get the number of Fractions belonging to this LC object
     * @return int with length of fractionMap
     */
    public int getNoOfFractions() {
        return fractionMap.size();
    }


    /**
     * return the target object from targetMap
     * @param ID    String without any IDS for targets
     * @return Target object from map or null
     */
    public Target getTarget(String ID) {
        return (Target) getObjectFromMap(targetMap, ID);
    }


    /**
     * return number of target objects belonging to this LC object
     * @return int with size of targetMap
     */
    public int getNoOfTargets() {
        return targetMap.size();
    }


    /**
     * checks if this LC has Fraction objects as child analyte objects
     * @return boolean; true if fractionMap is not empty
     */
    public boolean hasFractionChilds() {
        return !fractionMap.isEmpty();
    }
    
    /**
     * checks if this LC has Target objects as Childs
     * @return boolean; true if targetMap is not empty
     */
    public boolean hasTargetChilds() {
        return !targetMap.isEmpty();
    }
    
    // --------------------------------------------------------------------------------------------
    // the following implement the abstract methods from AnalyteBaseclass

    @Override
    public boolean hasAnalyteChilds() {
        return hasFractionChilds() || hasTargetChilds();
    }

    @Override
    public boolean hasChilds() {
        return hasAnalyteChilds() || hasNavigatorChilds();
    }


    @Override
    public boolean isPossibleLeafInAnalyteHierarchy() {
        // Because this is always false, checkForSomehowLinkedObjects decides only on fractionMap.
        return false;
    }

    @Override
    public boolean foundAnyChildAnalytes() {
        // Targets do not count here, though hasAnalyteChilds includes them, so an LC with only
        // targets still has its linked tables listed.
        return (fractionMap.size() > 0);
    }

    public void checkForSomehowLinkedObjects() {
        if (!isPossibleLeafInAnalyteHierarchy() &&
                !foundAnyChildAnalytes()) 
        {listSomehowLinkedTables();}
    }




}
