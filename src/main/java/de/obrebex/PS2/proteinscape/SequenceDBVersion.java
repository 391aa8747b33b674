/*
 * Loads one version of a sequence database: its date, its version text and the key of its
 * SequenceDB. A SequenceDB given as the calling object becomes the parent at once. A Protein
 * caller is accepted but not kept, and getSequenceDB then loads the parent from the key on first
 * use.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

public class SequenceDBVersion extends PSBaseClass
{
	// **** members *** 
	private       Date                 DBDate            = null;
	private       String               DBVersion;
	private       long                 sequenceDB_FK     = -1;
	
	// foreign keys:
	private       SequenceDB           sequenceDB        = null;

	// ********************************************* constructor *****************************************************
	public SequenceDBVersion(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
	{
		super(ID,pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		loadForeignKeyObjects(callingObj);
	}
	private void loadForeignKeyObjects(PSBaseClass callingObj)
	{
		// callingObj can be SequenceDB or Protein:
		if (callingObj != null)
		{
			// Protein is allowed here without being stored, and any other type is only logged. In
			// both cases sequenceDB stays null until getSequenceDB is called.
			if (callingObj instanceof SequenceDB)
				sequenceDB = (SequenceDB)callingObj;
			else if (!(callingObj instanceof Protein))
				logger.error("Unallowed base class in constructor of SequenceDBVersion: " + callingObj.getClass().getSimpleName());
		}
	}
	
	private void loadForeignKeyObjects()
	{
		// The null check keeps a parent passed to the constructor instead of replacing it with a
		// new copy loaded from sequenceDB_FK.
		if (sequenceDB_FK > -1 && sequenceDB == null)
		{
			sequenceDB = requestSequenceDB(sequenceDB_FK);
			assert(isNotNull(sequenceDB));
		}	
		bForeignKeyObjectsLoaded = true;
	}
	private SequenceDB requestSequenceDB(long sequenceDB_FK)
	{
		return new SequenceDB(sequenceDB_FK, pp);
	}

	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select DB_DATE, DB_VERSION, SEQUENCE_DB_FK ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			// getDate gives a date without the time of day, so two versions from the same day
			// compare equal in SequenceDB.getNewestSequenceDBVersion.
			this.DBDate = rs.getDate(colIndex++);
			this.DBVersion = rs.getString(colIndex++);
			this.sequenceDB_FK = rs.getLong(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// **************************************** get methods ****************************************************
	// get methods for own members:
	public Date getDBDate()
	{
		return DBDate;
	}
	public String getDBVersion()
	{
		return DBVersion;
	}	
	public long getSequenceDB_FK()
	{
		return sequenceDB_FK;
	}
	// get methods for foreign key objects:
	public SequenceDB getSequenceDB()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return sequenceDB;
	}
	
} // class
