package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.LCCBaseClass;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * This class provides the functionality to retrieve all predefined mass shifts from the repository available at the 
 * time of application run.<br>
 * Apart from that there is also a method implemented that allows to determine the mass shift of a modification 
 * given by its name.<br>
 *
 */
public class PSMassShifts extends LCCBaseClass {
	/**
	 * The id is kept as text because it is concatenated straight into the SQL of
	 * retrieveAllMassShifts().
	 */
	private final String MODIFICATIONS_PRIMARY_DESCRIPTOR_SET_ID = "34";
	private final HashMap<String, Double> massShiftsMap;
	private final HashMap<String, String> synonymMap;
	
	/**
	 * Constructor for class {@link PSMassShifts} with parameter {@code pp}
	 * 
	 * @param pp an object instance of class {@link PS2ProgramParams} containing necessary program parameters
	 */
	public PSMassShifts(final PS2ProgramParams pp) {
		super(pp);
		
		// Both maps must exist before retrieveAllMassShifts() fills massShiftsMap. synonymMap is
		// only filled later, by getSynonym().
		massShiftsMap = new HashMap<>();
		synonymMap = new HashMap<>();
		retrieveAllMassShifts();
	}
	
	/**
	 * This method determines if a mass shift is available in {@code massShiftsMap} for the given modification name, or 
	 * in case there is no mass shift found for the modification name it determines the synonym for this modification 
	 * name and determines if a mass shift is then found in {@code massShiftsMap} for the synonym of the given 
	 * modification name and returns it.<br>
	 * 
	 * @param modificationName the current modification
	 * @return the mass shift value for the given modification or 0.0d if none is found
	 */
	private double getMassShiftFromMap(String modificationName) {
		// An exact name match is tried first. Every miss costs a database query in getSynonym().
		if (massShiftsMap.containsKey(modificationName)) {
			return massShiftsMap.get(modificationName).doubleValue();
		}
		else {  // no mass shift found, so check if there is a synonym defined
			final String synonym = getSynonym(modificationName);  // returns an empty String if none is found
			if (massShiftsMap.containsKey(synonym)) {
				return massShiftsMap.get(synonym).doubleValue();
			}
			else {
				// 0.0 doubles as "not found", so a modification whose stored shift really is 0.0
				// cannot be told apart from a missing one.
				return 0.0d;
			}
		}
	}
	
	/**
	 * This method finds the mass shift for the given modification name. An error is logged if no mass shift is 
	 * found.<br>
	 * 
	 * @param modificationName the current modification
	 * @return the mass shift value for the given modification or 0.0d if none is found
	 */
	public double getMassShift(String modificationName) {
		double massShift = 0.0d;
		// These two names are never looked up themselves. Their shift is the sum of two stored
		// entries, for example 43.0058 + 14.0157 = 57.0215. A missing entry adds 0.0 and, unlike
		// the branch below, logs no error.
		if (modificationName.equals("Carbamidomethyl") 
				|| modificationName.equals("Cys_CAM")) {
			// the mass shift is composed of carbamylation and methylation
			massShift = getMassShiftFromMap("Carbamylation");
			massShift += getMassShiftFromMap("Methylation");
		}
		else {
			massShift = getMassShiftFromMap(modificationName);
			// An exact comparison is intended here, since 0.0 is the sentinel returned by
			// getMassShiftFromMap.
			if (massShift == 0.0d) {
				logger.error("No mass shift found for {}", modificationName);
			}
		}
		return massShift;
	}
	
	/**
	 * This method retrieves all mass shifts available in the repository at the time of application run and puts them 
	 * into the HashMap {@code massShiftsMap} using the modification name as the key and the mass shift as the value<br>
	 */
	private void retrieveAllMassShifts() {
		// Each modification is an attribute set whose slots 0 to 8 must all hold a non-null value
		// of the listed type. The name comes from the string in slot 0 and the mass from the
		// double in slot 5, so a set missing any slot is left out.
		StringBuilder strB = new StringBuilder("select distinct att0.STRING_VALUE as FULL_NAME, att5.DOUBLE_VALUE as MASS_SHIFT").append(MyConstants.NEWLINE);
		strB.append("from LM_ATTRIBUTE as att0, LM_ATTRIBUTE as att1, LM_ATTRIBUTE as att2, LM_ATTRIBUTE as att3, LM_ATTRIBUTE as att4, LM_ATTRIBUTE as att5, LM_ATTRIBUTE as att6, LM_ATTRIBUTE as att7, LM_ATTRIBUTE as att8, LM_ATTRIBUTE_DESCRIPTOR as attdesc").append(MyConstants.NEWLINE);
		strB.append("where attdesc.DESCRIPTOR_SET_FK = ").append(MODIFICATIONS_PRIMARY_DESCRIPTOR_SET_ID).append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att1.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att2.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att3.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att4.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att5.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att6.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att7.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_FK = att8.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("and att0.ATTRIBUTE_SET_ATTRIBUTES_IDX = 0").append(MyConstants.NEWLINE);
		strB.append("and att1.ATTRIBUTE_SET_ATTRIBUTES_IDX = 1").append(MyConstants.NEWLINE);
		strB.append("and att2.ATTRIBUTE_SET_ATTRIBUTES_IDX = 2").append(MyConstants.NEWLINE);
		strB.append("and att3.ATTRIBUTE_SET_ATTRIBUTES_IDX = 3").append(MyConstants.NEWLINE);
		strB.append("and att4.ATTRIBUTE_SET_ATTRIBUTES_IDX = 4").append(MyConstants.NEWLINE);
		strB.append("and att5.ATTRIBUTE_SET_ATTRIBUTES_IDX = 5").append(MyConstants.NEWLINE);
		strB.append("and att6.ATTRIBUTE_SET_ATTRIBUTES_IDX = 6").append(MyConstants.NEWLINE);
		strB.append("and att7.ATTRIBUTE_SET_ATTRIBUTES_IDX = 7").append(MyConstants.NEWLINE);
		strB.append("and att8.ATTRIBUTE_SET_ATTRIBUTES_IDX = 8").append(MyConstants.NEWLINE);
		strB.append("and att0.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att1.BOOLEAN_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att2.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att3.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att4.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att5.DOUBLE_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att6.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att7.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("and att8.INTEGER_VALUE is not NULL");
		
		final String sqlStr = strB.toString();

		// Mass shifts are read through the secondary connection, while getSynonym() queries
		// through the primary one.
		ResultSet resSet = initSecondaryLocalStatement(getSecondDBConnection("LCCBaseClass"), sqlStr);
		try {
			if (resSet != null) {
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					final String fullName = resSet.getString(1);
					final double massShift = resSet.getDouble(2);
					// DISTINCT only removes identical name/mass pairs. If a name has several
					// masses, the last row read wins.
					massShiftsMap.put(fullName, Double.valueOf(massShift));
				}

				if ( !bFound && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			}
			else {
				// With a null result set the map stays empty, so every name goes through the
				// synonym query and ends with 0.0.
				showError(getErrorMessage(), sqlStr);
			}
		}
		catch (SQLException sqlex) {
			logger.error("sqlStr(PSMS-1): " + sqlStr);
			closeResultSet(resSet);
			handleSQLException(sqlex);
		}
	}

	/**
	 * This method retrieves the synonyms for given full modification name {@code modificationName} from table 
	 * {@code LM_METHOD_VERSION} and returns the last synonym found.<br>
	 * If no synonym is found, it returns an empty String.<br>
	 * 
	 * @param modificationName the modification name for which the synonym is to be searched
	 * @return the synonym name, if available, otherwise an empty String
	 */
	private String getSynonym(String modificationName) {
		// No result is cached, so this query runs again on every call, even for names already
		// looked up.
		StringBuilder strB = new StringBuilder("select vers.DESCRIPTION as SYNONYM").append(MyConstants.NEWLINE);
		strB.append("from LM_METHOD_VERSION as vers").append(MyConstants.NEWLINE);
		// single quotes are doubled so the name cannot end the SQL string literal
		strB.append("where vers.NAME = '").append(modificationName.replace("'", "''")).append('\'').append(MyConstants.NEWLINE);
		strB.append("and vers.UUID in (").append(MyConstants.NEWLINE);
		strB.append("\t").append("select att2.METHOD_TYPE_REFERENCE as METHOD_TYPE_REFERENCE").append(MyConstants.NEWLINE);
		strB.append("\t").append("from LM_ATTRIBUTE as att0, LM_ATTRIBUTE as att1, LM_ATTRIBUTE as att2, LM_ATTRIBUTE_DESCRIPTOR as attdesc").append(MyConstants.NEWLINE);
		strB.append("\t").append("where att0.ATTRIBUTE_SET_FK = att1.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att0.ATTRIBUTE_SET_FK = att2.ATTRIBUTE_SET_FK").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att0.ATTRIBUTE_SET_ATTRIBUTES_IDX = 0").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att1.ATTRIBUTE_SET_ATTRIBUTES_IDX = 1").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att2.ATTRIBUTE_SET_ATTRIBUTES_IDX = 2").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att0.INTEGER_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att1.STRING_VALUE is not NULL").append(MyConstants.NEWLINE);
		strB.append("\t").append("and att2.METHOD_TYPE_REFERENCE is not NULL").append(MyConstants.NEWLINE);
		strB.append(')');
		
		final String sqlStr = strB.toString();

		String synonym = "";
		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				// bFound is the shared inherited flag and is overwritten by this lookup.
				bFound = false;
				while (resSet.next()) {
					bFound = true;
					synonym = resSet.getString(1);  // a later synonym overwrites an earlier one
					// Each synonym is recorded against the name it was found for. A synonym met
					// again for another name is remapped to that name.
					synonymMap.put(synonym, modificationName);
				}

				if ( !bFound && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			}
			else {
				showError(getErrorMessage(), sqlStr);
			}
		}
		catch (SQLException sqlex) {
			logger.error("sqlStr(PSMS-2): " + sqlStr);
			closeResultSet(resSet);
			handleSQLException(sqlex);
		}
		// An empty result is expected for many names and only causes a warning. The caller then
		// looks up "" in the map.
		if (synonym.isEmpty()) {
			logger.warn("No synonym found for {}", modificationName);
		}
		return synonym;
	}
	
}
