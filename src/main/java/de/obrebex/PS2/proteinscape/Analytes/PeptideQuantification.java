/*
 * Loads one peptide quantification row (just its GUID) and gives access to protein quantifications
 * and analyte sets below it, each loaded once on first request. The constructor reads the row
 * through the inherited prepared-statement path, with setAllMembers taking the GUID column.
 * retrieveQuantEvaluation runs a separate join to build the quant evaluation linked to this
 * quantification, and this object is passed to it. The child checks read the maps as they stand,
 * so they stay false until the matching getters have run.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.QuantEvaluation;

import java.util.HashMap;

public class PeptideQuantification extends AnalyteBaseClass {

    /**
     * PS_XYZ is replaced by PS_PROTEIN_QUANTIFICATION or PS_ANALYTE_SET to form each child query.
     */
    private final String STR_SELECT_CHILD_ID = "select ID "
            + getFromDBSchema() + "PS_XYZ where EXISTS (select ID " + getFromDBSchema() + "PS_PEPTIDE_QUANTIFICATION)";

    private GUID guid;

	private final HashMap<String, ProteinQuantification> proteinQuantificationMap = new HashMap<>();
    private final HashMap<String, AnalyteSet> analyteSetMap = new HashMap<>();
    private boolean bProteinQuantificationMapRead = false;
    private boolean bAnalyteSetMapRead = false;

    public PeptideQuantification(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB() {
        sb.append("select GUID ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        // The only column selected, so colIndex moves from the first column past it.
        guid = getGUIDFromResultSetCol(rs, colIndex++);
    }

    // getter
    public String getGUID() {
        return guid.getGUID();
    }

    public QuantEvaluation retrieveQuantEvaluation() {
        // The join ties PS_QUANT_EVALUATION to this row through PEPTIDE_QUANTIFICATION_FK. The ID
        // is a long appended straight into the SQL text, and the selected quant ID is what the
        // generic loader uses to build the object.
        StringBuilder strB = new StringBuilder("select quant.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_QUANT_EVALUATION as quant, ").append(getDBSchema()).append("PS_PEPTIDE_QUANTIFICATION as peptquant").append(MyConstants.NEWLINE);
        strB.append("where quant.PEPTIDE_QUANTIFICATION_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and quant.PEPTIDE_QUANTIFICATION_FK = peptquant.ID");
        return (QuantEvaluation) getGenericObjectFromDBByID(QuantEvaluation.class, strB.toString(), this);
    }

    // checks

    public boolean hasProteinQuantificationChilds() {
        return !proteinQuantificationMap.isEmpty();
    }

    public boolean hasAnalyteSetChilds() {
        return !analyteSetMap.isEmpty();
    }

	public HashMap<String, ProteinQuantification> getProteinQuantifications() {
		if (!bProteinQuantificationMapRead) {
			// A map that already holds entries on the first call is kept, and the flag is set in
			// any case, so the query runs at most once.
			if (proteinQuantificationMap.isEmpty()) {
				if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_PROTEIN_QUANTIFICATION"))) {
					fillGenericMap(proteinQuantificationMap, ProteinQuantification.class, getID(), null);
				}
			}
			bProteinQuantificationMapRead = true;
		}
		return proteinQuantificationMap;
	}

    public HashMap<String, AnalyteSet> getAnalyteSets() {
        if (!bAnalyteSetMapRead) {
            if (analyteSetMap.isEmpty()) {
                // Same once-only pattern as the protein quantifications, using the analyte set
                // table.
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_ANALYTE_SET"))) {
                    fillGenericMap(analyteSetMap, AnalyteSet.class, getID(), null);
                }
            }
            bAnalyteSetMapRead = true;
        }
        return analyteSetMap;
    }

    @Override
    public boolean hasAnalyteChilds() {
        return (hasProteinQuantificationChilds() || hasAnalyteSetChilds());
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
        // Reports no child analytes even when either child map holds entries, so the listing step
        // in checkForSomehowLinkedObjects is never reached from that side.
        return false;
    }


    public void checkForSomehowLinkedObjects() {
        // Because isPossibleLeafInAnalyteHierarchy returns true in this class, tables are listed
        // only if an override changes that answer.
        if (!isPossibleLeafInAnalyteHierarchy()) {
            if (!foundAnyChildAnalytes()) {
                listSomehowLinkedTables();
            }
        }
    }

}
