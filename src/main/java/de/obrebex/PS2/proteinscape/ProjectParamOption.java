package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * One project parameter option row, read by ID. A ProjectParam caller is reused as the related
 * parameter.
 */
public class ProjectParamOption extends PSBaseClass {

	private String value;
	private long projectParamFK = -1;
	private ProjectParam projectParam = null;

	/**
	 * Constructor with ID for accessing a DB object. The constructor runs the database query.
	 *
	 * @param ID
	 *     Database ID of this object
	 * @param pp
	 *     Main program parameter class
	 */
	public ProjectParamOption(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		initFromDB();

		checkIfConstructedObjectIsPresentInDB();

		// Runs after the query, so a parameter taken from the caller is already set before any
		// lazy load.
		loadForeignKeyObjects(callingObj);
	}

	/**
	 * Takes over the calling object as related FK object, if it is a ProjectParam; other types are logged as errors.
	 *
	 * @param callingObj
	 *     The object that created this extended object.
	 */
	private void loadForeignKeyObjects(final PSBaseClass callingObj) {
		if (callingObj != null) {
			if (callingObj instanceof ProjectParam) {
				projectParam = (ProjectParam) callingObj;
			} else {
				logger.error("Unallowed base class in constructor of ProjectParamOption: {}", callingObj.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Loads objects related to FKs in this object.
	 */
	private void loadForeignKeyObjects() {
		// Only builds the parameter when none was taken over from the caller.
		if (projectParamFK > -1 && projectParam == null) {
			projectParam = requestProjectParam(projectParamFK);
			assert (isNotNull(projectParam));
		}

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Requests the ProjectParam object.
	 *
	 * @param projectParamFK
	 *     The ID of the ProjectParam object
	 * @return The ProjectParam object in question
	 */
	private ProjectParam requestProjectParam(final long projectParamFK) {
		// With a null caller, the new parameter loads its own project only when that project is
		// requested.
		return new ProjectParam(projectParamFK, pp, null);
	}

	/**
	 * Initializes data members from the DB.
	 */
	private void initFromDB() {
		// Column order must match the read order in setAllMembers.
		sb.append("select VALUE, PROJECT_PARAM_FK ").append(MyConstants.NEWLINE);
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
			value = rs.getString(colIndex++);
			projectParamFK = rs.getLong(colIndex++);
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}

	}

	// region Getters
	public String getValue() {
		return value;
	}

	public long getProjectParamFK() {
		return projectParamFK;
	}

	public ProjectParam getProjectParam() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return projectParam;
	}
	//endregion

}
