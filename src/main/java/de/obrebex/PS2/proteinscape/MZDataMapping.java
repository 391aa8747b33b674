/*
 * Loads the DEFINITION text of one mapping row by ID. The constructor builds the one-column select
 * and the base class runs it. The overridden setAllMembers then stores the column, which
 * getDefinition returns.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MZDataMapping extends PSBaseClass{

	private String definition;
	
	//==========================================================================

	public MZDataMapping(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}
	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		this.sb.append("select DEFINITION ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {

		try {
			// Single positional read; if it throws, definition stays null and the exception goes
			// to handleSQLException.
			this.definition = this.rs.getString(this.colIndex++);
		} catch(SQLException sqlex) {
			this.handleSQLException(sqlex);
		}
	}
	//--------------------------------------------------------------------------
	
	public String getDefinition() {
		return this.definition;
	}
	//--------------------------------------------------------------------------

}
