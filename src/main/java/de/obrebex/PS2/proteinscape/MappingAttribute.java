/*
 * Loads one attribute row's NAME and integer TYPE by ID through the base-class query flow.
 * setAllMembers reads them in select-list order, and the getters return them unchanged.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MappingAttribute extends PSBaseClass{

	private String name;
	private int type;
	
	public MappingAttribute(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
		this.initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}
	//--------------------------------------------------------------------------
	
	private void initFromDB() {
		
		this.sb.append("select NAME, TYPE ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}
	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {
		try {
			this.name = this.rs.getString(this.colIndex++);
			// getInt yields 0 when the column is SQL NULL, so a NULL TYPE and a stored 0 look the
			// same here.
			this.type = this.rs.getInt(this.colIndex++);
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
	
	public int getType() {
		return this.type;
	}
	//--------------------------------------------------------------------------
	
}
