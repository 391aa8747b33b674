/*
 * Loads one label-state row by ID, keeping only its name, and lazily collects the SILE labels
 * linked to it through a link table. The constructor first records an optional SILESample caller,
 * then builds the query into sb, runs it and checks that the row exists. The label map is filled
 * on the first call to any label accessor, and a flag stops the query from running again.
 * retrieveSILESample separately looks up the sample whose LABELSTATE_FK points at this ID.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LabelState extends PSBaseClass {

	/**
	 * Maps label states to stored integer codes: Heavy is 1, Light is 2, and Unknown is -1.
	 */
	public enum LabelStates {
		Unknown(-1), Heavy(1), Light(2);
		
		private static final Logger logger = LoggerFactory.getLogger(LabelStates.class);

		private final int id;
		LabelStates(int id) { this.id = id; }
		public int getID() { return id; }
		
		/**
		 * Converts a stored code back to a state; any other code, such as 0 or -1, is logged as an
		 * error and yields Unknown.
		 */
		public static LabelStates cvtToLabelStates(int id) {
			switch(id) {
				case 1:
					return Heavy;
				case 2:
					return Light;
				default:
					logger.error("Unallowed LabelState: " +id);
					return Unknown;
			}
		}

		/**
		 * Switches on the code rather than the constant, which gives the same text as the constant
		 * name for all three states.
		 */
		@Override
		public String toString() {
			switch(id) {
				case 1:
					return "Heavy";
				case 2:
					return "Light";
				default:
					return "Unknown";
			}
		}
	}
	
	//**** members :

	private String name;
	/**
	 * Set only when the constructor receives a SILESample; it stays null when the caller is null
	 * or of another type.
	 */
	private SILESample sileSample = null;
	// linked objects
	private final HashMap<String,SILELabel> sileLabelMap;
	private boolean bSileLabelMapRead;
	
	
	//**** methods :
	
	/**
	 * Fill DB structure for metabolic labeling with fetched core members.
	 * 
	 * @param ID
	 * @param pp
	 * @param baseClassObj
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass
	 */
	public LabelState(long ID, PS2ProgramParams pp, PSBaseClass baseClassObj) {
		super(ID, pp);

		sileLabelMap = new HashMap<String, SILELabel>();
		bSileLabelMapRead = false;
		
		// A null caller skips the type check entirely, so no error is logged.
		if (baseClassObj != null)
			checkBaseClassObj(baseClassObj);

		// The query must be built into sb before initAndProcessPrepared runs it, and the existence
		// check comes after the load.
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	
	//**** members and methods for DB connections :
	private void checkBaseClassObj(PSBaseClass baseClassObj) {
		if (baseClassObj instanceof SILESample) {
			sileSample = (SILESample)baseClassObj;
		}
		else
			logger.error("Unhandled baseClassObj for LabelState: {}", baseClassObj.getClass().getSimpleName());
	}
	
	/**
	 * Init DB info and process it.
	 */
	private void initFromDB() {
		sb.append("select NAME ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}
	
	/**
	 * Set members with DB info for the single fetched label state row.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			// Reads the single column in the order of the select list built in initFromDB.
			name = rs.getString(colIndex++);
		}
		catch(SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	
	//**** members and methods for get calls :

	@Override
	public String getName() {
		return name;
	}


	//**** members and methods for internal use :
	
	private HashMap<String,SILELabel> getSILELabels() {

		StringBuilder strB = new StringBuilder("select sile.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_LABEL_STATE as state, ");
		strB.append(getDBSchema()).append("PS_SILE_LABEL as sile, ");
		strB.append(getDBSchema()).append("PS_LABELSTATE2LABEL as link").append(MyConstants.NEWLINE);
		strB.append("where state.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.LABEL_STATES_FK = state.ID").append(MyConstants.NEWLINE);
		strB.append("and link.SILELABELS_FK = sile.ID");

		// If the statement cannot be initialised, the map stays empty but the flag below is still
		// set, so later calls return the empty map without retrying.
		if (initStatement(strB.toString())) {
			fillGenericMap(sileLabelMap, SILELabel.class, getID(), null);
		}

		bSileLabelMapRead = true;
		return sileLabelMap;
	}
	
	public SILELabel getSILELabel(String ID) {
		if (!bSileLabelMapRead) {
			getSILELabels();
		}

		// Keys are strings, and an absent ID returns null.
		if (sileLabelMap.containsKey(ID)) {
			return sileLabelMap.get(ID);
		}
		else {
			return null;
		}
	}
	
	public int getNoOfSILELabels() {
		if (!bSileLabelMapRead) {
			getSILELabels();
		}
		
		return sileLabelMap.size();
	}
	
	public boolean hasSILELabelLinks() {
		if (!bSileLabelMapRead) {
			getSILELabels();
		}
		
		return !sileLabelMap.isEmpty();
	}
	
	/**
	 * Not cached: each call builds and runs the join anew and passes this object as the caller.
	 */
	public SILESample retrieveSILESample() {
		StringBuilder strB = new StringBuilder("select sile.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SILE_SAMPLE as sile, ").append(getDBSchema()).append("PS_LABEL_STATE as state").append(MyConstants.NEWLINE);
		strB.append("where sile.LABELSTATE_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and sile.LABELSTATE_FK = state.ID");

		return (SILESample)getGenericObjectFromDBByID(SILESample.class, strB.toString(), this);
	}
	
}
