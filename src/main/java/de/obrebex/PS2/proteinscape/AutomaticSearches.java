/*
 * Loads one automatic search record by ID: method name, method GUID, spectrum type, enabled flag
 * and the keys of an analyte and a mass spec type. The constructor runs a prepared select bound to
 * the ID, and setAllMembers copies the columns in order. Linked objects load lazily in two
 * separate groups. The Analyte and MassSpecType load together behind the foreign key flag, and the
 * MethodVersion loads alone behind the GUID flag, so asking for one group never builds the other.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.MethodVersion;

import java.sql.SQLException;

public class AutomaticSearches extends PSBaseClass {

	// from db
	private String methodName;
	private GUID methodUUID = null;
	private int spectrumType;
	private boolean bEnabled = false;
	private long analyteFK, massSpecTypeFK;

	// following foreign keys
	private Analyte analyte;
	private MassSpecType massSpecType;
	private MethodVersion methodVersion;


	public AutomaticSearches(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		analyte = null;
		massSpecType = null;
		methodVersion = null;
		// A value of -1 marks a key as absent; loadForeignKeyObjects builds objects only for keys
		// above -1.
		analyteFK = massSpecTypeFK = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads all foreign keys.
	 */
	private void loadForeignKeyObjects() {
		if (analyteFK > -1) {
			analyte = requestAnalyte(analyteFK);
			assert isNotNull(analyte);
		}

		if (massSpecTypeFK > -1)
			massSpecType = requestMassSpecType(massSpecTypeFK);

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Loads all GUID linked objects.
	 */
	private void loadGUIDObjects() {
		// The methodVersion == null check keeps an already built MethodVersion from being
		// constructed again.
		if (methodUUID != null && methodVersion == null) {
			methodVersion = requestMethodVersionByGUID(methodUUID);
			assert isNotNull(methodVersion);
		}

		bGUIDObjectsLoaded = true;
	}

	/**
	 * Calls Analyte.
	 * 
	 * @param analyteFK
	 * @return Analyte
	 */
	private Analyte requestAnalyte(long analyteFK) {
		return new Analyte(analyteFK, pp);
	}

	/**
	 * Calls MassSpecType.
	 * 
	 * @param massSpecTypeFK
	 * @return MassSpecType
	 */
	private MassSpecType requestMassSpecType(long massSpecTypeFK) {
		return new MassSpecType(massSpecTypeFK, pp);
	}

	/**
	 * Calls MethodVersion by GUID.
	 * 
	 * @param methodUUID
	 * @return MethodVersion
	 */
	private MethodVersion requestMethodVersionByGUID(GUID methodUUID) {
		return new MethodVersion(methodUUID, pp, null,
					new MethodVersion.BASE_CLASS_OBJECT_TYPE[] {});
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		// These six columns must stay in the same order as the reads in setAllMembers, which
		// advance colIndex by one per field.
		sb.append("select METHOD_NAME, METHOD_UUID, SPECTRUM_TYPE, ENABLED, ")
		  .append("ANALYTE_FK, MASSSPECTYPE_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass#setAllMembers()
	 */
	@Override
	protected final void setAllMembers() {
		try {
			methodName              = rs.getString(colIndex++);
			// The GUID column is read through the base class helper rather than a plain getter,
			// and methodUUID later decides whether loadGUIDObjects builds anything.
			methodUUID              = getGUIDFromResultSetCol(rs, colIndex++);
			spectrumType            = rs.getInt(colIndex++);
			bEnabled                = rs.getBoolean(colIndex++);
			analyteFK               = rs.getLong(colIndex++);
			massSpecTypeFK          = rs.getLong(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return methodName
	 */
	public String getMethodName() {
		return methodName;
	}

	/**
	 * @return methodUUID, or null if none is set
	 */
	public String getMethodUUID() {
		// Returns the GUID's string form, or null when no method GUID was read; in that case
		// getMethodVersion also returns null.
		return methodUUID != null ? methodUUID.getGUID() : null;
	}

	/**
	 * @return spectrumType
	 */
	public int getSpectrumType() {
		return spectrumType;
	}

	/**
	 * @return bEnabled
	 */
	public boolean isEnabled() {
		return bEnabled;
	}

	/**
	 * @return analyteFK
	 */
	public long getAnalyteFK() {
		return analyteFK;
	}

	/**
	 * @return massSpecTypeFK
	 */
	public long getMassSpecTypeFK() {
		return massSpecTypeFK;
	}

	// foreign key access methods
	public Analyte getAnalyte() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return analyte;
	}

	public MassSpecType getMassSpecType() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return massSpecType;
	}

	/**
	 * This load does not depend on bForeignKeyObjectsLoaded, so calling it does not build the
	 * Analyte or MassSpecType.
	 */
	public MethodVersion getMethodVersion() {
		if (!bGUIDObjectsLoaded)
			loadGUIDObjects();
		return methodVersion;
	}

}
