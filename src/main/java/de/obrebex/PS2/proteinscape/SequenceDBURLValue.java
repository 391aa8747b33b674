/*
 * Loads one numbered property entry that belongs to a sequence database URL: its number, a
 * property name, a regex text taken from the PROPERTY_VALUE column, and the URL's foreign key. The
 * constructor reads the columns and keeps a SequenceDBURL caller as the parent. getSequenceDBURL
 * loads the parent from the key on its first call, but only if no parent was kept.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class SequenceDBURLValue extends PSBaseClass
{
	// **** members *** 
	private       int          valueNumber;
	private       String       propertyName;
	private       String       propertyValueRegex;
	private       long         sequenceDBURL_FK = -1;
	
	// foreign keys:
	private       SequenceDBURL    sequenceDBURL = null;
	
	// ********************************************* constructor *****************************************************
	public SequenceDBURLValue(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
	{
		super(ID,pp);
		sequenceDBURL = null;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// Runs after the columns are read. A caller of any other type is only logged, which leaves
		// the parent null so it is loaded on demand.
		loadForeignKeyObjects(callingObj);
	}
	private void loadForeignKeyObjects(PSBaseClass callingObj)
	{
		// callingObj may only be a SequenceDBURL; null means it is loaded on demand
		if (callingObj != null)
		{
			if (callingObj instanceof SequenceDBURL)
				sequenceDBURL = (SequenceDBURL)callingObj;
			else
				logger.error("Unallowed base class in constructor of SequenceDBURLValue: " + callingObj.getClass().getSimpleName());
		}		
	}
	
	private void loadForeignKeyObjects()
	{
		// The null check keeps a parent passed to the constructor instead of creating a second
		// SequenceDBURL for the same key. The flag is set either way, so this runs once.
		if (sequenceDBURL_FK > -1 && sequenceDBURL == null)
			sequenceDBURL = requestSequenceDBURL(sequenceDBURL_FK);	
		bForeignKeyObjectsLoaded = true;
	}
	
	private SequenceDBURL requestSequenceDBURL(long sequenceDBURL_FK)
	{
		return new SequenceDBURL(sequenceDBURL_FK, pp);
	}

	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select VALUE_NUMBDER, PROPERTY_NAME, PROPERTY_VALUE, SEQUENCE_DB_URL_FK ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			// Reads by position through colIndex, so the reads must stay in the order of the
			// select list.
			this.valueNumber = rs.getInt(colIndex++);
			this.propertyName = rs.getString(colIndex++);
			this.propertyValueRegex = rs.getString(colIndex++);
			this.sequenceDBURL_FK = rs.getLong(colIndex++);
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// get methods for own members:
	public int getValueNumber()
	{
		return valueNumber;
	}
	public String getPropertyName()
	{
		return propertyName;
	}
	public String getPropertyValueRegex()
	{
		return propertyValueRegex;
	}
	public long getSequenceDBURL_FK()
	{
		return sequenceDBURL_FK;
	}
	// get methods for foreign key objects:
	public SequenceDBURL getSequenceDBURL()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return sequenceDBURL;
	}

	
} // class
