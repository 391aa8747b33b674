/*
 * Loads a mapping row's name and attribute key by ID. It builds the referenced MappingAttribute
 * the first time getAttribute or getMappingAttributeName asks for it. The bForeignKeyObjectsLoaded
 * flag makes later calls reuse that first result instead of querying again.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class Mapping extends PSBaseClass {
	
	private String                     name;
	/**
	 * Stays -1 until setAllMembers reads ATTRIBUTE_FK; while it is -1 no MappingAttribute is
	 * built.
	 */
	private long                       attributeFK = -1L;
	private MappingAttribute           attribute = null;
	
	public Mapping(final long ID, PS2ProgramParams pp) {
		super(ID, pp);
		this.initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	//--------------------------------------------------------------------------

	private void loadForeignKeyObjects() {

		if(this.attributeFK > -1) {
			this.attribute = requestAttribute(this.attributeFK);
			assert(isNotNull(this.attribute));
		}
		bForeignKeyObjectsLoaded = true;
	}
	//--------------------------------------------------------------------------

	private MappingAttribute requestAttribute(final long attributeFK) {
		return new MappingAttribute(attributeFK, this.pp);
	}
	//--------------------------------------------------------------------------

	private void initFromDB() {
		
		this.sb.append("select NAME, ATTRIBUTE_FK ")
				.append(MyConstants.NEWLINE);
		
		this.sb.append(this.getFromLine());
		this.sb.append("where ID = ?");
		
		this.initAndProcessPrepared();
		
	}

	//--------------------------------------------------------------------------

	@Override
	protected final void setAllMembers() {
		// The two reads must keep the NAME, ATTRIBUTE_FK order of the select, since colIndex
		// advances once per read.
		try {
			this.name                      = this.rs.getString(this.colIndex++);
			this.attributeFK               = this.rs.getLong(this.colIndex++);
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
	
	public long getAttributeFK() {
		return this.attributeFK;
	}
	//--------------------------------------------------------------------------
	
	public MappingAttribute getAttribute() {
		if(!bForeignKeyObjectsLoaded) this.loadForeignKeyObjects();
		return this.attribute;
	}
	//--------------------------------------------------------------------------
	
	public String getMappingAttributeName() {
		// When attributeFK is -1, getAttribute returns null and this call throws
		// NullPointerException; otherwise the first call may run the attribute's own query.
		return this.getAttribute().getName();
	}
	//--------------------------------------------------------------------------
	
}
