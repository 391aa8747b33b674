package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.MSCombined;

import java.sql.SQLException;

/**
 * An attachment holds a URI and the MSCombined it belongs to.
 */
public class Attachment extends PSBaseClass {

	// from db
	private String URI;
	private long msCombinedsFK;

	// following foreign keys
	private MSCombined msCombined;


	public Attachment(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		msCombined = null;
		// -1 marks the key as unset until setAllMembers overwrites it.
		msCombinedsFK = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads all foreign keys.
	 */
	private void loadForeignKeyObjects() {
		// A NULL MS_COMBINED_FK is read as 0 by getLong, so it still passes this test.
		if (msCombinedsFK > -1) {
			msCombined = requestMSCombined(msCombinedsFK);
			assert isNotNull(msCombined);
		}

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Calls MSCombined.
	 * 
	 * @param msCombinedsFK
	 * @return MSCombined
	 */
	private MSCombined requestMSCombined(long msCombinedsFK) {
		return new MSCombined(msCombinedsFK, pp);
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		// The column order must match the reads in setAllMembers.
		sb.append("select URI, MS_COMBINED_FK ").append(MyConstants.NEWLINE);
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
			URI                     = rs.getString(colIndex++);
			msCombinedsFK           = rs.getLong(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return URI
	 */
	public String getURI() {
		return URI;
	}

	/**
	 * @return msCombinedsFK
	 */
	public long getMSCombinedsFK() {
		return msCombinedsFK;
	}

	// foreign key access methods
	public MSCombined getMSCombined() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return msCombined;
	}

}
