/*
 * Maps a row of the link table between project parameters and analyte types onto an object that
 * holds its two foreign keys. The constructor builds a select of both key columns and runs it
 * without a where clause, and setAllMembers copies the row's columns in select order. The
 * referenced ProjectParam and AnalyteType are built only on the first call to either object
 * getter, and are then cached.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class AnalyteType2ProjectParams extends PSBaseClass {

	// from db
	private long projectParamsFK, analyteTypeFK;

	// following foreign keys
	private ProjectParam projectParams;
	private AnalyteType analyteType;


	public AnalyteType2ProjectParams(PS2ProgramParams pp) {
		super(pp);
		projectParams = null;
		analyteType = null;
		// Keys start at -1 so that loadForeignKeyObjects skips any key that the row read does not
		// overwrite.
		projectParamsFK = analyteTypeFK = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads all foreign keys.
	 */
	private void loadForeignKeyObjects() {
		// Both objects are loaded in one pass and the flag is set afterwards, so calling either
		// getter builds both.
		if (projectParamsFK > -1) {
			projectParams = requestProjectParams(projectParamsFK);
			assert isNotNull(projectParams);
		}

		if (analyteTypeFK > -1) {
			analyteType = requestAnalyteType(analyteTypeFK);
			assert isNotNull(analyteType);
		}

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Calls ProjectParam.
	 * 
	 * @param projectParamsFK
	 * @return ProjectParam
	 */
	private ProjectParam requestProjectParams(long projectParamsFK) {
		return new ProjectParam(projectParamsFK, pp, null);
	}

	/**
	 * Calls AnalyteType.
	 * 
	 * @param analyteTypeFK
	 * @return AnalyteType
	 */
	private AnalyteType requestAnalyteType(long analyteTypeFK) {
		return new AnalyteType(analyteTypeFK, pp);
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		// The column order here must match the order of the colIndex reads in setAllMembers.
		sb.append("select PROJECT_PARAMS_FK, ANALYTE_TYPE_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());

		// This query has no ID placeholder, so the plain path runs instead of the prepared one.
		initAndProcess();
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass#setAllMembers()
	 */
	@Override
	protected final void setAllMembers() {
		try {
			projectParamsFK         = rs.getLong(colIndex++);
			analyteTypeFK           = rs.getLong(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return projectParamsFK
	 */
	public long getProjectParamsFK() {
		return projectParamsFK;
	}

	/**
	 * @return analyteTypeFK
	 */
	public long getAnalyteTypeFK() {
		return analyteTypeFK;
	}

	// foreign key access methods
	public ProjectParam getAnalyteSet() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return projectParams;
	}

	public AnalyteType getAnalyteType() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return analyteType;
	}

}
