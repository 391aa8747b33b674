/*
 * Loads a sequence database row, its name and its active flag, by ID, and finds its versions.
 * retrieveSequenceDBVersionList queries the IDs of every version row whose SEQUENCE_DB_FK equals
 * this ID and builds a SequenceDBVersion for each. getNewestSequenceDBVersion runs that query and
 * picks the version with the latest DBDate.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;

public class SequenceDB extends PSBaseClass
{
	// **** members *** 
	private       String           name;
	private       boolean          bActive          = false;

	// ********************************************* constructor *****************************************************
	public SequenceDB(long ID, PS2ProgramParams pp)
	{
		super(ID,pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	} 
	
	
	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select NAME, ACTIVE ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			this.name = rs.getString(colIndex++);
			this.bActive = rs.getBoolean(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// **************************************** get methods ****************************************************
	@Override
	public String getName()
	{
		return name;
	}
	public boolean isActive()
	{
		return bActive;
	}
	
	public ArrayList<SequenceDBVersion> retrieveSequenceDBVersionList()
	{
		StringBuilder strB = new StringBuilder("select vers.ID");
	    strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEQUENCE_DB_VERSION as vers, ")
		                              .append(getDBSchema()).append("PS_SEQUENCE_DB as db").append(MyConstants.NEWLINE);
		// The ID is a long appended to the query text rather than bound as a parameter. The join
		// with PS_SEQUENCE_DB only returns versions when a database row with this ID exists.
		strB.append("where vers.SEQUENCE_DB_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and vers.SEQUENCE_DB_FK = db.ID");
		// Hands this object to the generic loader as the calling object. The SequenceDBVersion
		// constructor keeps a SequenceDB caller as its parent.
		return getGenericObjectListFromDBByID(SequenceDBVersion.class, strB.toString(), this);
	}
	
	public SequenceDBVersion getNewestSequenceDBVersion()
	{
		// retrieve list of all versions, and choose the most recent:
		ArrayList<SequenceDBVersion> sequenceDBVersionList = retrieveSequenceDBVersionList();
		// At least one version is required, because get(0) on an empty list throws
		// IndexOutOfBoundsException. Only a strictly later date replaces the current pick, so
		// among equal dates the first in list order wins. For example, dates d1 < d2 = d3 select
		// the d2 version.
		SequenceDBVersion newestSeqDBVers = sequenceDBVersionList.get(0); 
		for (SequenceDBVersion seqDBVers : sequenceDBVersionList)
			if (seqDBVers.getDBDate().after(newestSeqDBVers.getDBDate()))
				newestSeqDBVers = seqDBVers;
		return newestSeqDBVers;
	}

} // class
