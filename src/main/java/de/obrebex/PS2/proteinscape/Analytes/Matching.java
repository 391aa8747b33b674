/*
 * Loads one matching row (its GUID and the standard deviations for mass and retention time) and
 * lazily loads the peptide quantifications below it. The constructor builds the row query in the
 * inherited buffer and runs it; the inherited code then calls setAllMembers to read the columns,
 * and only after that is the presence check made. Child quantifications are fetched on the first
 * call to getPeptideQuantifications. The child checks and the ID list read the map as it stands,
 * so they report nothing until that call has run.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class Matching extends AnalyteBaseClass {

    /**
     * Query template for child IDs: PS_XYZ is replaced by the child table name before the
     * statement is prepared, so one string serves every child type.
     */
    private final String STR_SELECT_CHILD_ID = "select ID "
            + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_MATCHING)";

    private GUID guid;
    private float stabwMass;
    private float stabwRetentionTime;

    private final HashMap<String, PeptideQuantification> peptideQuantificationMap = new HashMap<>();
    /**
     * Set after the first load attempt, even a failed one, so the child query is never repeated
     * for this object.
     */
    private boolean bPeptideQuantificationMapRead = false;

    public Matching(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB() {
        sb.append("select GUID, STABW_MASS, STABW_RETENTION_TIME ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // The columns must be read in the same order as the select list in initFromDB, because
            // the shared colIndex counter advances once per read.
            guid = getGUIDFromResultSetCol(rs, colIndex++);
            stabwMass = rs.getFloat(colIndex++);
            stabwRetentionTime = rs.getFloat(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter

    public String getGuid() {
        return guid.getGUID();
    }

    public float getStabwMass() {
        return stabwMass;
    }

    public float getStabwRetentionTime() {
        return stabwRetentionTime;
    }

    // Childs

    public ArrayList<Long> getPeptideQuantificationIDList() {
        return getIDListFromMap(peptideQuantificationMap);
    }

    public HashMap<String, PeptideQuantification> getPeptideQuantifications() {
        // A map that is not empty on the first call is kept as it is, and no query is run.
        if (!bPeptideQuantificationMapRead) {
            if (peptideQuantificationMap.isEmpty()) {
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_PEPTIDE_QUANTIFICATION"))) {
                    fillGenericMap(peptideQuantificationMap, PeptideQuantification.class, getID(), null);
                }
            }
            bPeptideQuantificationMapRead = true;
        }
        return peptideQuantificationMap;
    }



    // checks

    public boolean hasPeptideQuantificationChilds() {
        return !peptideQuantificationMap.isEmpty();
    }

    @Override
    public boolean hasAnalyteChilds() {
        return hasPeptideQuantificationChilds();
    }

    @Override
    public boolean hasChilds() {
        return (hasAnalyteChilds() || hasNavigatorChilds());
    }

    @Override
    public boolean isPossibleLeafInAnalyteHierarchy() {
        return true;
    }

    @Override
    public boolean foundAnyChildAnalytes() {
        return false;
    }


    /**
     * Tables are listed only for an object that cannot be a leaf and has no child analytes. This
     * class returns true for isPossibleLeafInAnalyteHierarchy, so the listing step is reached only
     * through an override.
     */
    public void checkForSomehowLinkedObjects() {
        if (!isPossibleLeafInAnalyteHierarchy()) {
            if (!foundAnyChildAnalytes()) {
                listSomehowLinkedTables();
            }
        }
    }

}
