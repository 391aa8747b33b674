/*
 * Loads one SILE label row by ID when constructed: formula, mass shift, modification text and
 * modification GUID. getPTMItem splits the stored modification text into a PTMItem on every call,
 * without caching. Label states linked through PS_LABELSTATE2LABEL are read lazily into
 * labelStateMap by the first of getLabelState, getNoOfLabelStates or hasLabelStateLinks. The read
 * flag keeps that query to one attempt.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Helper.PTMItem;

import java.sql.SQLException;
import java.util.HashMap;

public class SILELabel extends PSBaseClass {
    
    private String formula;
    private float massShift;
    private String modification;
    private GUID modificationGUID = null;
    
    private final HashMap<String,LabelState> labelStateMap = new HashMap<>();
    private boolean bLabelStateMapRead = false;

    public SILELabel(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }
    
    private void initFromDB() {
        sb.append("select FORMULA, MASS_SHIFT, MODIFICATION, MODIFICATION_GUID ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    
    @Override
    protected final void setAllMembers() {
        try {
            formula = rs.getString(colIndex++);
            massShift = rs.getFloat(colIndex++);
            modification = rs.getString(colIndex++);
            // The GUID column is converted through the inherited helper; getModificationGUID later
            // relies on this field being non-null.
            modificationGUID = getGUIDFromResultSetCol(rs, colIndex++);
        }
        catch(SQLException sqlex) { handleSQLException(sqlex); }
    }
    
    public String getFormula() { return formula; }
    public float getMassShift() { return massShift; }
    public String getModification() { return modification; }
    /**
     * Requires a loaded GUID: while modificationGUID is null, this call throws
     * NullPointerException.
     */
    public String getModificationGUID() { return modificationGUID.getGUID(); }

    // splits "type:text" into a PTMItem
    private PTMItem parseModification(String modification) {
        PTMItem ptmItem = null;
        
        // Splits at the first colon only: "A:B:C" gives type "A" and text "B:C", ":B" gives an
        // empty type, and text with no colon yields null. A null modification throws
        // NullPointerException here.
        int pos = modification.indexOf(':');
        if(pos >= 0) {
            String modType = modification.substring(0, pos);
            String modTxt = modification.substring(pos+1);
            ptmItem = new PTMItem(modType, modTxt);
        }
        return ptmItem;
    }
    
    public PTMItem getPTMItem() {
        return parseModification(getModification());
    }
    
    
    private HashMap<String,LabelState> getLabelStates() {
        StringBuilder strB = new StringBuilder("select state.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_LABEL_STATE as state, ").append(getDBSchema()).append("PS_SILE_LABEL as sile, ");
        strB.append(getDBSchema()).append("PS_LABELSTATE2LABEL as link").append(MyConstants.NEWLINE);
        strB.append("where sile.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.LABEL_STATES_FK = state.ID").append(MyConstants.NEWLINE);
        strB.append("and link.SILELABELS_FK = sile.ID ");
        
        // If the statement cannot be prepared, the map stays empty but the flag below is still
        // set, so later counts report zero without retrying.
        if(initStatement(strB.toString())) {            
            fillGenericMap(labelStateMap, LabelState.class, getID(), null);
        }
        bLabelStateMapRead = true;
        return labelStateMap;
    }

    public LabelState getLabelState(String ID) {
        if(!bLabelStateMapRead) getLabelStates();
        
        // Returns null both for unknown IDs and when no links were found.
        if(labelStateMap.containsKey(ID))
            return labelStateMap.get(ID);
        else
            return null;
    }
    
    public int getNoOfLabelStates() {
        if(!bLabelStateMapRead) getLabelStates();        
        return labelStateMap.size();
    }
    
    public boolean hasLabelStateLinks() {
        if(!bLabelStateMapRead) getLabelStates();
        return !labelStateMap.isEmpty();
    }
}
