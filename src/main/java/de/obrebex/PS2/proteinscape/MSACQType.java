/*
 * Loads the NAME of one acquisition-type row by ID and returns it through getName. The nested enum
 * maps the integer codes 1 to 4 onto named constants and display strings.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSACQType extends PSBaseClass{

	public enum MSAcqTypes {
		Unknown (1), 
		TOF     (2), 
		TOF_TOF (3), 
		LC_ESI  (4);
		//----------------------------------------------------------------------

		private static final Logger logger = LoggerFactory.getLogger(MSAcqTypes.class);
		//----------------------------------------------------------------------

		private final int id;
		//----------------------------------------------------------------------

		MSAcqTypes(int id) { 
			this.id = id;
		}
		//----------------------------------------------------------------------

		public int getID() {
			return id;
		}
		//----------------------------------------------------------------------

		public static MSAcqTypes cvtToMSAcqTypes(final int id) {
			// A code outside 1 to 4 is logged and mapped to Unknown rather than failing; for
			// example, 7 logs "Unallowed MSACQType: 7" and returns Unknown.
			switch(id) {
				case 1:
						return Unknown;
				case 2:
						return TOF;
				case 3:
						return TOF_TOF;
				case 4:
						return LC_ESI;
				default:
						logger.error("Unallowed MSACQType: " + id);
						return Unknown;
			}
		}
		//----------------------------------------------------------------------

		@Override
		public String toString() {
			// Switches on the stored id rather than the constant name, so TOF_TOF is shown as
			// TOF-TOF while LC_ESI keeps its underscore.
			switch(id) {
				case 1:
						return "Unknown";
				case 2:
						return "TOF";
				case 3:
						return "TOF-TOF";
				case 4:
						return "LC_ESI";
				default:
						return "Unknown";
			}
		}
		//----------------------------------------------------------------------
	}
	
	private String          name;
	
	public MSACQType(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		// getFromLine supplies the table part between this select list and the where clause, which
		// filters on the ID through one placeholder.
		this.sb.append("select NAME ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {

		try {
			// Only one column is selected, so this single read consumes the whole select list.
			this.name = this.rs.getString(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
	}
	//--------------------------------------------------------------------------
	
	@Override
	public String getName() {
		return this.name;
	}
	//--------------------------------------------------------------------------
	
}
