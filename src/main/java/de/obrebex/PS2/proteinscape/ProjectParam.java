package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.Project;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * One project parameter row, read by ID. A Project caller is reused as the related project. Linked
 * analyte types are read once, on first use.
 */
public class ProjectParam extends PSBaseClass {

	private String name;
	private int paramType;
	private String unit;
	private String description;
	private long projectFK = -1;
	private Project project = null;
	private final HashMap<String, AnalyteType> analyteTypeMap = new HashMap<>();
	private boolean bAnalyteTypeMapRead = false;

	/**
	 * Constructor with ID for accessing a DB object. The constructor runs the database query.
	 *
	 * @param ID
	 *     Database ID of this object
	 * @param pp
	 *     Main program parameter class
	 */
	public ProjectParam(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		initFromDB();

		checkIfConstructedObjectIsPresentInDB();

		// Runs after the query, so a project taken from the caller is set before any lazy load.
		loadForeignKeyObjects(callingObj);
	}

	/**
	 * Takes over the calling object as related FK object, if it is a Project; other types are logged as errors.
	 *
	 * @param callingObj
	 *     The object that created this extended object.
	 */
	private void loadForeignKeyObjects(final PSBaseClass callingObj) {
		if (callingObj != null) {
			if (callingObj instanceof Project) {
				project = (Project) callingObj;
			} else {
				logger.error("Unallowed base class in constructor of ProjectParam: {}", callingObj.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Loads objects related to FKs in this object.
	 */
	private void loadForeignKeyObjects() {
		// Loads the project only if it was not taken over from the caller.
		if (projectFK > -1 && project == null) {
			project = requestProject(projectFK);
			assert (isNotNull(project));
		}
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Requests the Project object.
	 *
	 * @param projectFK
	 *     The ID of the Project object
	 * @return The Project object in question
	 */
	private Project requestProject(final long projectFK) {
		return new Project(projectFK, pp, true);
	}

	/**
	 * Initializes data members from the DB.
	 */
	private void initFromDB() {
		// Column order must match the read order in setAllMembers.
		sb.append("select NAME, PARAM_TYPE, UNIT, DESCRIPTION, PROJECT_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/**
	 * Gets the results from the previous sql statement and writes them into the member variables.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			name = rs.getString(colIndex++);
			paramType = rs.getInt(colIndex++);
			unit = rs.getString(colIndex++);
			description = rs.getString(colIndex++);
			projectFK = rs.getLong(colIndex++);
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}

	}

	// region Getters
	@Override
	public String getName() {
		return name;
	}

	public int getParamType() {
		return paramType;
	}

	public String getUnit() {
		return unit;
	}

	public String getDescription() {
		return description;
	}

	public long getProjectFK() {
		return projectFK;
	}

	public Project getProject() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return project;
	}

	/**
	 * Getter for the map with all AnalyteType objects linked to this projectParam object.
	 * If not done already, also reads data from DB.
	 * @return Map with key: AnalyteType ID, values: AnalyteType objects
	 */
	private HashMap<String, AnalyteType> getAnalyteTypes() {
		StringBuilder strB = new StringBuilder("select ana.ID").append(MyConstants.NEWLINE);
		// Joins through the link table to find the analyte types linked to this parameter. Only
		// their IDs are selected.
		strB.append(getFromDBSchema()).append("PS_PROJECT_PARAM as para, ").append(getDBSchema()).append("PS_ANALYTE_TYPE as ana, ").append(getDBSchema()).append("PS_ANALYTE_TYPE2PROJECT_PARAMS as link").append(MyConstants.NEWLINE);
		strB.append("where para.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.PROJECT_PARAMS_FK = para.ID").append(MyConstants.NEWLINE);
		strB.append("and link.ANALYTE_TYPE_FK = ana.ID ");

		// The read flag is set even if the statement could not be initialised. The map then stays
		// empty and is not queried again.
		if (initStatement(strB.toString())) {
			fillGenericMap(analyteTypeMap, AnalyteType.class, getID(), null);
		}
		bAnalyteTypeMapRead = true;
		return analyteTypeMap;
	}

	/**
	 * Returns a AnalyteType object with a specified ID, if linked to this ProjectParam object.
	 * If not done already, also reads data from DB.
	 * @param ID ID of the AnalyteType object, the user wants to receive
	 * @return AnalyteType object with the specified ID or null if that object is not found in map of objects linked to this object
	 */
	public AnalyteType getAnalyteType(final String ID) {
		if (!bAnalyteTypeMapRead) {
			getAnalyteTypes();
		}
		// Keys are String IDs. An unknown ID gives null.
		if (analyteTypeMap.containsKey(ID)) {
			return analyteTypeMap.get(ID);
		}
		return null;
	}

	public int getNoOfAnalyteTypes() {
		if (!bAnalyteTypeMapRead) {
			getAnalyteTypes();
		}
		return analyteTypeMap.size();
	}

	public boolean hasAnalyteTypeLinks() {
		if (!bAnalyteTypeMapRead) {
			getAnalyteTypes();
		}
		return !analyteTypeMap.isEmpty();
	}

	/**
	 * Returns the one object of class ProjectParamOption linked to this projectParam.
	 *
	 * @return ProjectParamOption object linked to this projectParam
	 */
	public ProjectParamOption retrieveProjectParamOption() {
		// Not cached: every call runs a new query and builds a new option object.
		StringBuilder strB = new StringBuilder("select opt.ID ").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROJECT_PARAM_OPTION as opt, ").append(getDBSchema()).append("PS_PROJECT_PARAM as par").append(MyConstants.NEWLINE);
		strB.append("where opt.PROJECT_PARAM_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and opt.PROJECT_PARAM_FK = par.ID");

		// Passing this lets the option take over this parameter as its related object instead of
		// building a second one.
		return (ProjectParamOption) getGenericObjectFromDBByID(ProjectParamOption.class, strB.toString(), this);
	}
	//endregion

}
