/*
 * Loads one peptide row by ID with its mass, hash, sequence and modification text, and turns that
 * text into position-and-name items on request. The constructor builds a select with one
 * placeholder for initAndProcessPrepared and then calls checkIfConstructedObjectIsPresentInDB;
 * setAllMembers wraps the raw modification column in a PTMList. getPTMItems goes through the
 * list's string form and parses it again on each call, and retrieveModificationList runs a
 * separate query for the modifications that point at this peptide.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Helper.PTMItem;
import de.obrebex.PS2.proteinscape.Helper.PTMList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PSPeptide extends PSBaseClass {
    
    private float mass;
    private int hash;
    private String seq;
    /**
     * Stays null until setAllMembers runs; getPTMText and getPTMItems depend on it.
     */
    private PTMList ptmText = null;


    public PSPeptide(long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // query for attributes
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }


    private void initFromDB() {
        sb.append("select MASS, HASH, SEQ, PTMTEXT ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            mass = rs.getFloat(colIndex++);
            hash = rs.getInt(colIndex++);
            seq = rs.getString(colIndex++);
            ptmText = new PTMList(rs.getString(colIndex++));
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }
    
    
    // -------------------------------------------------------------
    // Getter
    // -------------------------------------------------------------

    public float getMass() {
        return mass;
    }

    public int getHash() {
        return hash;
    }

    public String getSeq() {
        return seq;
    }

    public String getPTMText() {
        return this.ptmText.getPTMListString();
    }
    
    /**
     * Parses the peptide modification string.
     * 
     * Modifications are expected in the format "[position,modificationName]".
     */
    private ArrayList<PTMItem> parsePTMText(String ptmText) {
        ArrayList<String> matchList = new ArrayList<String>();
        // Only tokens of the form bracket, digits, comma, letters, digits, colons or parentheses,
        // bracket are collected; anything else in the text is skipped without error.
        Pattern pattern = Pattern.compile("(\\[[0-9]+,[a-zA-Z0-9:()]+\\])");
        Matcher matcher = pattern.matcher(ptmText);
        
        while (matcher.find())
        {
           String match = matcher.group(0).trim();
           matchList.add(match);
        }
        
        ArrayList<PTMItem> ptmItemList = new ArrayList<PTMItem>();
        
        int pos;
        int modPosition;
        String modText;
        for(String matchString : matchList) {
            pos = matchString.indexOf(',');
            // For "[3,Oxidation]" the comma is at index 2, so the position is the substring "3"
            // and the name runs from index 3 to before the closing bracket, giving Oxidation; a
            // digit run too long for an int makes parseInt throw NumberFormatException.
            modPosition = Integer.parseInt(matchString.substring(1, pos));
            modText = matchString.substring(pos+1, matchString.length()-1);
            
            ptmItemList.add(new PTMItem(modPosition, modText));
        }
        
        return ptmItemList;
    }

    public ArrayList<PTMItem> getPTMItems() {
        return parsePTMText(getPTMText());
    }
    
    public ArrayList<Modification> retrieveModificationList() {
        StringBuilder strB = new StringBuilder("select mod.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
            .append("PS_MODIFICATION as mod, ")
            .append(getDBSchema())
            .append("PS_PEPTIDE as pept")
            .append(MyConstants.NEWLINE);
            
        // The peptide ID is inserted as a literal; the second condition joins each modification to
        // this peptide row, so only modifications whose PEPTIDE_FK equals this ID are returned.
        strB.append("where mod.PEPTIDE_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and mod.PEPTIDE_FK = pept.ID");
        
        return getGenericObjectListFromDBByID(Modification.class, strB.toString(), this);
    }

}
