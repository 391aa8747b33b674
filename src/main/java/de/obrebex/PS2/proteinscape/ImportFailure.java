package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * One failed chunk of an import, linked to its ImportEvent through importEventFK.
 */
public class ImportFailure extends PSBaseClass {

	//**** members :

	private String errorMsg;
	private int chunkNo;
	// foreign keys
	private long importEventFK;
	// foreign key objects
	private ImportEvent importEvent;
	
	
	//**** methods :
	
	/**
	 * Fill DB structure for import failure with fetched core members.
	 * 
	 * @param ID
	 * @param pp
	 * @param callingObj
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass
	 */
	public ImportFailure(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
		super(ID, pp);

		// -1 means no event key, and the lazy loader then skips the lookup.
		importEventFK = -1;
		importEvent = null;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// Runs after the row is read, so a passed-in event is kept. loadForeignKeyObjects() only
		// fetches while importEvent is still null.
		loadForeignKeyObjects(callingObj);
	}

	
	//**** members and methods for DB connections :
	
	private void loadForeignKeyObjects(PSBaseClass callingObj) {
		if (callingObj != null) {
			if (callingObj instanceof ImportEvent) {
				importEvent = (ImportEvent)callingObj;
			}
			else {
				// Any other caller type is only logged. importEvent then stays null and is fetched
				// from importEventFK on the first getImportEvent.
				logger.error("Unallowed base class in constructor of ImportFailure: {}", callingObj.getClass().getSimpleName());
			}
		}
	}
	
	private void loadForeignKeyObjects() {
		if (importEventFK > -1 && importEvent == null) {
			importEvent = requestImportEvent(importEventFK);
			// Assertions are checked only with -ea. Without it, a null result is returned as is.
			assert isNotNull(importEvent);
		}
		
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Get ImportEvent object from DB.
	 * @param importEventFK
	 * @return ImportEvent object.
	 * @see de.obrebex.PS2.proteinscape.ImportEvent
	 */
	private ImportEvent requestImportEvent(long importEventFK) {
		return new ImportEvent(importEventFK, pp);
	}
	

	/**
	 * Init DB info and process it.
	 */
	private void initFromDB() {
		// The column order must match the rs reads in setAllMembers.
		sb.append("select ERRORMESSAGE, CHUNKNO, IMPORTEVENT_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}
	
	/**
	 * Set members with DB info for the single fetched import failure row.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			errorMsg = rs.getString(colIndex++);
			chunkNo = rs.getInt(colIndex++);
			importEventFK = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}


	//**** members and methods for get calls :

	public String getErrorMsg() {
		return errorMsg;
	}

	public int getChunkNo() {
		return chunkNo;
	}

	public long getImportEventFK() {
		return importEventFK;
	}

	public ImportEvent getImportEvent() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return importEvent;
	}
	
}
