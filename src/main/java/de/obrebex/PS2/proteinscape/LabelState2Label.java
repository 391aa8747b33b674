package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * One row of the link table between label states and SILE labels. It is constructed without an ID.
 */
public class LabelState2Label extends PSBaseClass {

	//**** members :
	
	// foreign keys
	private long labelStatesFK;
	private long SILELabelsFK;
	// foreign key objects
	private LabelState labelStates;
	private SILELabel sileLabels;
	
	
	//**** methods :
	
	/**
	 * Fill DB structure for LabelState2Label with fetched core members.
	 * @param pp
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass
	 */
	public LabelState2Label(PS2ProgramParams pp) {
		// With no ID, the query below has no where clause and is run through initAndProcess
		// instead of the prepared ID variant.
		super(pp);

		labelStatesFK = -1;
		SILELabelsFK = -1;
		labelStates = null;
		sileLabels = null;
		
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	
	//**** members and methods for DB connections :
	
	private void loadForeignKeyObjects() {
		// Both linked objects are built from their keys on the first getter call. The label state
		// gets no base object.
		if (labelStatesFK > -1) {
			labelStates = requestLabelStates(labelStatesFK);
			assert isNotNull(labelStates);
		}
		if (SILELabelsFK > -1) {
			sileLabels = requestSILELabels(SILELabelsFK);
			assert isNotNull(sileLabels);
		}
		
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Get LabelState object from DB.
	 * @param labelStatesFK
	 * @return LabelState object
	 * @see de.obrebex.PS2.proteinscape.LabelState
	 */
	private LabelState requestLabelStates(long labelStatesFK) {
		return new LabelState(labelStatesFK, pp, null);
	}
	
	/**
	 * Get SILELabel object from DB.
	 * @param SILELabelsFK
	 * @return SILELabel object.
	 * @see de.obrebex.PS2.proteinscape.SILELabel
	 */
	private SILELabel requestSILELabels(long SILELabelsFK) {
		return new SILELabel(SILELabelsFK, pp);
	}
	

	/**
	 * Init DB info and process it.
	 */
	private void initFromDB() {
		sb.append("select LABEL_STATES_FK, SILELABELS_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());

		// The unprepared variant is used because no ID parameter is bound.
		initAndProcess();
	}
	
	/**
	 * Set members with DB info for the single fetched LabelState2Label row.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			// The column order must match the select in initFromDB.
			labelStatesFK = rs.getLong(colIndex++);
			SILELabelsFK = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	
	//**** members and methods for get calls :

	public long getLabelStatesFK() {
		return labelStatesFK;
	}

	public long getSILELabelsFK() {
		return SILELabelsFK;
	}
	
	public LabelState getLabelStates() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return labelStates;
	}

	public SILELabel getSILELabels() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return sileLabels;
	}

}
