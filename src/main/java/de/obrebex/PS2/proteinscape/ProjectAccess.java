package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.Group;
import de.obrebex.PS2.proteinscape.Navigatables.Project;

import java.sql.SQLException;

/**
 * One project access row, read by ID. A Project caller is reused as the related project.
 */
public class ProjectAccess extends PSBaseClass {

	private boolean bWriteable;
	private String groupID;
	private long projectFK = -1;
	private Project project = null;
	private Group group = null;

	/**
	 * Constructor with ID for accessing a DB object. The constructor runs the database query.
	 *
	 * @param ID
	 *     Database ID of this object
	 * @param pp
	 *     Main program parameter class
	 */
	public ProjectAccess(final long ID, final PS2ProgramParams pp, final PSBaseClass callingObj) {
		super(ID, pp);
		initFromDB();

		checkIfConstructedObjectIsPresentInDB();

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
				logger.error("Unallowed base class in constructor of ProjectAccess: {}", callingObj.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Loads objects related to FKs in this object.
	 */
	private void loadForeignKeyObjects() {
		// A project taken over from the caller is not requested again.
		if (projectFK > -1 && project == null) {
			project = requestProject(projectFK);
		}
		// An empty GROUP_ID means no group is requested.
		if (groupID != null && !groupID.isEmpty() && group == null) {
			group = requestGroup(groupID);
			assert (isNotNull(group));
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
	 * Requests the Group object.
	 *
	 * @param groupID
	 *     The ID of the Group object
	 * @return The Group object in question
	 */
	private Group requestGroup(final String groupID) {
		// The group ID is stored as text and parsed here. A non-numeric value throws
		// NumberFormatException.
		return new Group(Long.parseLong(groupID), pp);
	}

	/**
	 * Initializes data members from the DB.
	 */
	private void initFromDB() {
		// Column order must match the read order in setAllMembers.
		sb.append("select WRITEABLE, GROUP_ID, PROJECT_FK ").append(MyConstants.NEWLINE);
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
			bWriteable = rs.getBoolean(colIndex++);
			groupID = rs.getString(colIndex++);
			projectFK = rs.getLong(colIndex++);
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}

	}

	// region Getters
	public boolean isWriteable() {
		return bWriteable;
	}

	public String getGroupID() {
		return groupID;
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

	public Group getGroup() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return group;
	}
	//endregion

}
