package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.GUID;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.LCCBaseClass;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Time;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.ebi.jmzidml.model.mzidml.AbstractParam;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.UserParam;

/**
 * This class is a container class for all search parameters that may be used for a given search algorithm.<br>
 * The parameter names and their corresponding parameter values, together with their related value types, may be 
 * retrieved and/or set with this class.
 *
 */
public class PSSearchParam extends LCCBaseClass {

	private PS2ParameterHandler ph = null;
	private String strParamName;
	/**
	 * genericValue and the CvParam/UserParam are set only through setParamNameAndGenericValue().
	 * The typed fields below are filled separately, and getPSSearchParamValue() picks one of them
	 * by strValueType.
	 */
	private Object genericValue;
	private String strMappedCVTerm;
	private String strValueType;
	private boolean booleanVal;
	private double doubleVal;
	private int integerVal;
	private long longVal;
	private String stringVal;
	private Time timeVal;
	private Clob clobVal;
	private Blob blobVal;
	private String xmlVal;
	private GUID methodTypeReference;
	private final ArrayList<GUID> fixedModGUIDList;
	private final ArrayList<GUID> variableModGUIDList;
	private CvParam cvParam = null;
	private UserParam userParam = null;

	/**
	 * Constructor for class {@link PSSearchParam} with parameters {@code progParams} and {@code ph}.<br>
	 *
	 * @param progParams an object instance of class {@link PS2ProgramParams} containing necessary program parameters
	 * @param ph a {@link PS2ParameterHandler} object used to create the CvParam or UserParam with parameter name and 
	 *    value
	 */
	public PSSearchParam(final PS2ProgramParams progParams, final PS2ParameterHandler ph) {
		super(progParams);

		fixedModGUIDList = new ArrayList<>();
		variableModGUIDList = new ArrayList<>();
		this.ph = ph;
	}
	
	/**
	 * Getter method for {@code strParamName}
	 * 
	 * @return the parameterName
	 */
	public String getParamName() {
		return strParamName;
	}
	
	/**
	 * Getter method for {@code genericValue}
	 * 
	 * @return the genericValue
	 */
	public Object getGenericValue() {
		return genericValue;
	}
	
	/**
	 * @return {@code cvParam}, or if it is null, {@code userParam}
	 */
	public AbstractParam getParam() {
		// setParamNameAndGenericValue() clears cvParam when it creates a userParam, so the param
		// of the last call is returned.
		if (cvParam != null) {
			return cvParam;
		}
		else {
			return userParam;
		}
	}

	/**
	 * Getter method for {@code strValueType}
	 * 
	 * @return the {@code String valueType}
	 */
	public String getValueType() {
		return strValueType;
	}
	
	/**
	 * Getter method for {@code booleanVal}
	 * 
	 * @return the {@code boolean booleanValue}
	 */
	public boolean getBooleanValue() {
		return booleanVal;
	}

	/**
	 * Getter method for {@code doubleVal}
	 * 
	 * @return the {@code double doubleValue}
	 */
	public double getDoubleValue() {
		return doubleVal;
	}

	/**
	 * Getter method for {@code integerVal}
	 * 
	 * @return the {@code int integerValue}
	 */
	public int getIntegerValue() {
		return integerVal;
	}
	
	/**
	 * Getter method for {@code longVal}
	 * 
	 * @return the {@code long longValue}
	 */
	public long getLongValue() {
		return longVal;
	}
	
	/**
	 * Getter method for {@code stringVal}
	 * 
	 * @return the {@code String stringValue}
	 */
	public String getStringValue() {
		return stringVal;
	}
	
	/**
	 * Getter method for {@code timeVal}
	 * 
	 * @return the {@code Time timeValue}
	 */
	public Time getTimeValue() {
		return timeVal;
	}
	
	/**
	 * Getter method for {@code clobVal}
	 * 
	 * @return the {@code Clob clobValue}
	 */
	public Clob getClobValue() {
		return clobVal;
	}
	
	/**
	 * Getter method for {@code blobVal}
	 * 
	 * @return the {@code Blob blobValue}
	 */
	public Blob getBlobValue() {
		return blobVal;
	}
	
	/**
	 * Getter method for {@code xmlVal}
	 * 
	 * @return the xml value
	 */
	public String getXMLValue() {
		return xmlVal;
	}
	
	/**
	 * Setter method for {@code strParamName}
	 * 
	 * @param paramName the {@code String paramName} to be set
	 */
	public void setParamName(String paramName) {
		strParamName = paramName;
	}
	
	/**
	 * Setter method for {@code strParamName} and {@code genericValue}
	 * 
	 * @param paramName the {@code String paramName} to be set
	 * @param value the generic value to be set
	 * @param algoName the name of the search algorithm
	 */
	public void setParamNameAndGenericValue(String paramName, Object value, SearchEvent.AlgorithmNames algoName) {
		strParamName = paramName;
		genericValue = value;
		// For a GUID value no mapping is done, so there is no CV term.
		if (!(value instanceof GUID)) {
			strMappedCVTerm = PSSearchParamMappings.mapParamName2CVTerm(paramName, value);
		}
		else {
			strMappedCVTerm = null;
		}
		// String.valueOf turns a null value into the text "null".
		String valueStr = String.valueOf(value);
		// A null or empty mapping means there is no CV term, so a UserParam named after the
		// parameter carries the value.
		if (strMappedCVTerm == null || strMappedCVTerm.isEmpty()) {
			cvParam = null;
			userParam = getUserParam4ParamName(paramName);
			userParam.setValue(valueStr);
		}
		else {
			logger.trace("strMappedCVTerm: {}", strMappedCVTerm);
			// Precondition: the mapped term must be known in the "MS" vocabulary, since the
			// returned CvParam is used without a null check.
			cvParam = getCvParam4CVTerm(strMappedCVTerm);
			cvParam.setValue(valueStr);
		}
	}
	
	/**
	 * Setter method for {@code strValueType}
	 * 
	 * @param valType the {@code String valueType} to be set
	 */
	public void setValueType(String valType) {
		strValueType = valType;
	}

	/**
	 * Setter method for {@code booleanVal}
	 * 
	 * @param val the boolean value to be set
	 */
	public void setBooleanValue(boolean val) {
		booleanVal = val;
	}
	
	/**
	 * Setter method for {@code doubleVal}
	 * 
	 * @param val the double value to be set
	 */
	public void setDoubleValue(double val) {
		doubleVal = val;
	}

	/**
	 * Setter method for {@code integerVal}
	 * 
	 * @param val the integer value to be set
	 */
	public void setIntValue(int val) {
		integerVal = val;
	}
	
	/**
	 * Setter method for {@code longVal}
	 * 
	 * @param val the long value to be set
	 */
	public void setLongValue(long val) {
		longVal = val;
	}
	
	/**
	 * Setter method for {@code stringVal}
	 * 
	 * @param val the string value to be set
	 */
	public void setStringValue(String val) {
		stringVal = val;
		// TODO Move strings into constants
		switch (strParamName) {
			case "Fixed Modifications":
				// GUIDs are appended to the list and it is never cleared, so setting the value
				// twice adds the GUIDs twice.
				parseGUIDList(fixedModGUIDList);
				break;
			case "Variable Modifications":
				parseGUIDList(variableModGUIDList);
				break;
		}
	}
	
	/**
	 * Setter method for {@code timeVal}
	 * 
	 * @param val the time value to be set
	 */
	public void setTimeValue(Time val) {
		timeVal = val;
	}

	/**
	 * Setter method for {@code clobVal}
	 * 
	 * @param val the clob value to be set
	 */
	public void setClobValue(Clob val) {
		clobVal = val;
	}
	
	/**
	 * Setter method for {@code blobVal}
	 * 
	 * @param val the blob value to be set
	 */
	public void setBlobValue(Blob val) {
		blobVal = val;
	}
	
	/**
	 * Setter method for {@code xmlVal}
	 * 
	 * @param val the xml value to be set
	 */
	public void setXMLValue(String val) {
		xmlVal = val;
	}
	
	/**
	 * Setter method for {@code methodTypeReference}
	 * 
	 * @param guid the GUID to be set
	 */
	public void setMethodTypeReference(GUID guid) {
		methodTypeReference = guid;
	}
	
	/**
	 * Depending on the ValueType ({@code strValueType}) a generic value is created from the corresponding parameter 
	 * value ({@code booleanVal}, {@code doubleVal}, {@code integerVal}, {@code longVal}, {@code stringVal}, 
	 * {@code timeVal}, {@code clobVal}, {@code blobVal}, {@code xmlVal}, {@code methodTypeReference}).
	 * 
	 * @return a generic value according to the value type
	 */
	public Object getPSSearchParamValue() {
		// strValueType must be set first, because a null String in a switch throws. An unknown
		// type yields null, and primitive values are returned boxed.
		switch (strValueType) {
			case "Boolean":
				return booleanVal;
			case "Double":
				return doubleVal;
			case "Integer":
				return integerVal;
			case "Long":
				return longVal;
			case "String":
				return stringVal;
			case "DateTime":
				return timeVal;
			case "Clob":
				return clobVal;
			case "Blob":
				return blobVal;
			case "XML":
				return xmlVal;
			case "MethodTypeReference":
				return methodTypeReference;
			default:
				return null;
		}
	}
	
	/**
	 * Parse {@code stringVal} for GUIDs, with the pattern defined therein, and add them into the given
	 * {@code ArrayList<GUID> guidList}. The GUIDs are separated by comma.
	 * 
	 * @param guidList a list of {@link GUID} objects
	 */
	private void parseGUIDList(ArrayList<GUID> guidList) {
		// The pattern accepts any letters and digits in 8-4-4-4-12 groups, not only hexadecimal
		// digits. Each match is one GUID, the last one of the list too.
		Pattern pattern = Pattern.compile("[a-zA-Z0-9]{8}-([a-zA-Z0-9]{4}-){3}[a-zA-Z0-9]{12}");
		Matcher matcher = pattern.matcher(stringVal);
		while (matcher.find()) {
			guidList.add(new GUID(matcher.group(0)));
		}
	}
	
	/**
	 * This method retrieves a {@link CvParam} object of the MS controlled vocabulary for the given CVTerm and returns
	 * it.<br>
	 * 
	 * @param cvTerm the CVTerm to look up
	 * @return the {@link CvParam} found for the given CVTerm
	 */
	private CvParam getCvParam4CVTerm(String cvTerm) {
		// The term is always looked up in the "MS" vocabulary.
		CvParam cp = ph.getCvParamForCvTerm(cvTerm, "MS");
		return cp;
	}
	
	/**
	 * This method retrieves a {@link UserParam} object for the given parameter name and returns it.<br>
	 * 
	 * @param paramName
	 *            the name of the parameter
	 * @return the {@link UserParam} object created for the given parameter name
	 */
	private UserParam getUserParam4ParamName(String paramName) {
		UserParam up = ph.getUserParamForParamName(paramName);
		return up;
	}

}
