package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.processingkernel.PKBaseClass;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import uk.ac.ebi.jmzidml.model.mzidml.AbstractParam;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.UserParam;

/**
 * This class provides the ability to retrieve "standard values" or parameters from table PK_PROPERTY.<br>
 * <br>
 * Name and value of a parameter may be stored in instance variables and two setter- and two getter-methods are
 * provided for this purpose.<br>
 * An {@link PS2ParameterHandler} object is necessary as parameter in the constructor of this class as it is used in the
 * methods that create the {@link CvParam} {@code cp} and the {@link UserParam} {@code up}.<br>
 * <br>
 * The private methods are:<br>
 * - <b>fillHashMap()</b>, which executes the necessary JDBC statements via the primary data base connection to fill
 * each paramName and its corresponding value separately into the {@code HashMap<String, Double> pkStdValuesMap}.<br>
 * - <b>getCvParam4CVTerm()</b>, which retrieves a {@link CvParam} object and returns it.<br>
 * - <b>getUserParam4ParamName()</b>, which retrieves a {@link UserParam} object and returns it.<br>
 *
 */
public class PKStandardValues extends PKBaseClass {
	private PS2ParameterHandler ph = null;
	/** The name of the current standard parameter. */
	private String stdParamName;
	/** The value of the current standard parameter. */
	private double stdParamValue;
	/**
	 * {@code HashMap<String, Double>} used to store the values (retrieved from SQL-statement execution in method
	 * {@code fillHashMap()}) in key/value pairs and retrieve them by the names of the parameters.
	 */
	private final HashMap<String, Double> pkStdValuesMap;

	/**
	 * Constructor for class {@link PKStandardValues} with parameters {@code progParams} and {@code ph}.<br>
	 * <br>
	 * The {@code HashMap<String, Double> pkStdValuesMap} is created and filled by {@code fillHashMap()}.<br>
	 *
	 * @param progParams
	 * 	an object instance of class {@link PS2ProgramParams} containing necessary program parameters
	 * @param ph
	 * 	a {@link PS2ParameterHandler} object used to create the CvParam or UserParam with parameter name and value
	 */
	public PKStandardValues(final PS2ProgramParams progParams, final PS2ParameterHandler ph) {
		super(progParams);

		this.ph = ph;
		// The map must exist before fillHashMap() runs, because fillHashMap() puts every row
		// straight into it.
		pkStdValuesMap = new HashMap<>();

		// The map is filled once, here, so changes to PK_PROPERTY made later in the run are not
		// seen by this object.
		fillHashMap();
	}

	/**
	 * @return the name of the standard value
	 */
	public String getStdParamName() {
		return stdParamName;
	}

	/**
	 * @return the value of the standard value
	 */
	public double getStdParamValue() {
		return stdParamValue;
	}

	/**
	 * Setter method for {@code stdParamName}.<br>
	 *
	 * @param name
	 * 	the name of the parameter to set.
	 */
	public void setStdParamName(String name) {
		stdParamName = name;
	}

	/**
	 * Setter method for {@code stdParamValue}.<br>
	 *
	 * @param value
	 * 	the value of the parameter to set.
	 */
	public void setStdParamValue(double value) {
		stdParamValue = value;
	}

	/**
	 * This method retrieves the names and values of all parameters from TABLE "PK_PROPERTY" which have the flag
	 * {@code visible = 1}, using the primary data base connection, and stores them in key / value pairs in the {@code
	 * HashMap<String, Double> pkStdValuesMap}.<br>
	 */
	private void fillHashMap() {
		StringBuilder strB = new StringBuilder("select NAME, VALUE").append(MyConstants.NEWLINE);
		strB.append("from PK_PROPERTY").append(MyConstants.NEWLINE);
		strB.append("where visible = 1");

		final String sqlStr = strB.toString();

		ResultSet resSet = initLocalStatement(sqlStr);
		try {
			if (resSet != null) {
				// bFound is an inherited flag shared with other queries, so it is reset before the
				// loop and means "this query returned at least one row".
				bFound = false;
				while (resSet.next()) {
					bFound = true;

					// A NAME that appears in more than one visible row keeps only the value of the
					// last row read. JDBC getDouble yields 0.0 for an SQL NULL VALUE.
					pkStdValuesMap.put(resSet.getString(1), resSet.getDouble(2));
				}

				// An empty result is only reported when the base class asks for warnings; the map
				// simply stays empty.
				if ( !bFound && bWarnOnNotFound) {
					showWarning(getWarningMessage(), sqlStr);
				}
				closeResultSet(resSet);
			}
			else {
				// A null result set leaves the map empty, so every later call to
				// getAbstractParam4ParamName returns null.
				showError(getErrorMessage(), sqlStr);
			}
		}
		catch (SQLException sqlex) {
			logger.error("sqlStr(PKSV-1): " + sqlStr);
			handleSQLException(sqlex);
		}
	}

	/**
	 * This method receives a standard parameter name and, if it is contained in {@code pkStdValuesMap}, returns a
	 * {@link CvParam} for it, carrying the stored value. If no {@link CvParam} is found for the name, a
	 * {@link UserParam} with the stored value is returned instead.<br>
	 *
	 * @param paramName
	 * 	the name of the standard parameter
	 * @return a {@link CvParam} of the given parameter if there is a corresponding CVTerm, otherwise a {@link
	 * 	UserParam}; {@code null} if the parameter name is unknown.
	 */
	public AbstractParam getAbstractParam4ParamName(String paramName) {
		// This containsKey check is what keeps the map lookups in both helper methods non-null;
		// they call toString() on the looked-up value without checking.
		if (pkStdValuesMap.containsKey(paramName)) {
			// A CV term from the MS vocabulary is preferred, and a UserParam is built only when
			// the handler gives no CvParam for the name.
			final CvParam cv = getCvParam4CVTerm(paramName);
			if (cv == null) {
				return getUserParam4ParamName(paramName);
			}
			else {
				return cv;
			}
		}
		else {
			// Unknown names return null, so callers have to handle a null parameter.
			logger.error("");  // TODO improve this error message...
			return null;
		}
	}

	/**
	 * This method retrieves a {@link CvParam} object for the CVTerm, mapped to the standard parameter name, sets its
	 * value and returns it.<br>
	 *
	 * @param cvTerm
	 * 	the name of the CVTerm mapped to the parameter
	 * @return the {@link CvParam} object created for the given CVTerm if an object was found, otherwise {@code null}
	 */
	private CvParam getCvParam4CVTerm(String cvTerm) {
		// The standard parameter name itself is used as the CV term, and it is always looked up in
		// the "MS" vocabulary.
		CvParam cp = ph.getCvParamForCvTerm(cvTerm, "MS");
		if (cp != null) {
			// The value is written with Double.toString, for example 0.5 becomes "0.5", 10 becomes
			// "10.0" and 0.0000001 becomes "1.0E-7".
			cp.setValue(pkStdValuesMap.get(cvTerm).toString());
			return cp;
		}
		else {
			return null;
		}
	}

	/**
	 * This method retrieves a {@link UserParam} object for the parameter name, sets its value and returns it.<br>
	 *
	 * @param paramName
	 * 	the name of the standard parameter
	 * @return the {@link UserParam} object created for the given parameter name
	 */
	private UserParam getUserParam4ParamName(String paramName) {
		UserParam up = ph.getUserParamForParamName(paramName);
		// Precondition: paramName is a key of pkStdValuesMap, which getAbstractParam4ParamName
		// checks before calling.
		up.setValue(pkStdValuesMap.get(paramName).toString());
		return up;
	}

}
