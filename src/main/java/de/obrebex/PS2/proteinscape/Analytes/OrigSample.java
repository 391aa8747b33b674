/*
 * Loads one original sample row (its purification fraction, sample treatment, volume and
 * concentration) and, on request, the analytes below it. The constructor reads the row through the
 * inherited prepared-statement path, and setAllMembers fills the fields in select-list order
 * before the presence check runs. With bLoadProjectDatas set, the inherited gel, LC, digestion and
 * target children are loaded, and the child-ID template drives the navigatable children. Nothing
 * else is loaded by this class.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class OrigSample extends TopAnalyteBaseClass {

    /**
     * PS_XYZ is replaced by a child table name for each child query. The template is also returned
     * to the inherited code through getStrSelectChildID.
     */
    protected final String STR_SELECT_CHILD_ID = "select ID "
            + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_ORIGSAMPLE)";

    private int purificationFraction;
    private String sampleTreatment;
    private float volume;
    private float concentration;

    // konstruktor

    public OrigSample(long ID, PS2ProgramParams pp, boolean bLoadProjectDatas) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        if (bLoadProjectDatas) {
            getAnalyteChilds();
            getNavigatableChilds(STR_SELECT_CHILD_ID);
        }
    }

    private void initFromDB() {
        sb.append("select PURIFICATION_FRACTION, SAMPLETREATMENT, VOLUME, CONCENTRATION ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    private void getAnalyteChilds() {
        get1DGels();
        get2DGels();
        getLCs();
        getDigestions();
        getTargets();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // Each read advances colIndex, so this order must match the select list in initFromDB.
            purificationFraction = rs.getInt(colIndex++);
            sampleTreatment = rs.getString(colIndex++);
            volume = rs.getFloat(colIndex++);
            concentration = rs.getFloat(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter
    public int getPurificationFraction() {
        return purificationFraction;
    }

    public String getSampleTreatment() {
        return sampleTreatment;
    }

    public float getVolume() {
        return volume;
    }

    public float getConcentration() {
        return concentration;
    }

    public String getSampleName() {
        return getSampleName(this.getID());
    }

    @Override
    protected final String getStrSelectChildID() {
        return STR_SELECT_CHILD_ID;
    }

}
