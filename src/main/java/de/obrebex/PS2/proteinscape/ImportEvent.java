package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * One import event row, with chunk counts. Failures refer to it through IMPORT_EVENT_FK.
 */
public class ImportEvent extends PSBaseClass {
	
	//**** members :
	
	private int type;
	private int chunksTotal;
	private int chunksFailed;
	private long referenceID;
	
	
	
	//**** methods :
	
	/**
	 * Fill DB structure for import event with fetched core members.
	 * @param ID
	 * @param pp
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass
	 */
	public ImportEvent(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		
		// Stays -1 only if no row is read into setAllMembers.
		referenceID = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	
	//**** members and methods for DB connections :
	
	/**
	 * Init DB info and process it.
	 */
	private void initFromDB() {
		// The column order must match the rs reads in setAllMembers.
		sb.append("select TYPE, CHUNKSTOTAL, CHUNKSFAILED, REFERENCE_ID ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}
	
	/**
	 * Set members with DB info for the single fetched import event row.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			type = rs.getInt(colIndex++);
			chunksTotal = rs.getInt(colIndex++);
			chunksFailed = rs.getInt(colIndex++);
			referenceID = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	
	//**** members and methods for get calls :
	
	public int getType() {
		return type;
	}

	public int getChunksTotal() {
		return chunksTotal;
	}

	public int getChunksFailed() {
		return chunksFailed;
	}

	public long getReferenceID() {
		return referenceID;
	}
	

	//**** members and methods for internal use :
	
	public ImportFailure retrieveImportFailure() {
		// Joins the failure table to this event by ID. The result is built with this event as the
		// calling object, so the failure reuses this instance instead of loading the event again.
		StringBuilder strB = new StringBuilder("select fail.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_IMPORT_EVENT as evt, ").append(getDBSchema()).append("PS_IMPORT_FAILURE as fail").append(MyConstants.NEWLINE);
		strB.append("where fail.IMPORT_EVENT_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and fail.IMPORT_EVENT_FK = evt.ID");
		
		return (ImportFailure)getGenericObjectFromDBByID(ImportFailure.class, strB.toString(), this);
	}
	
}
