/*
 * Loads a sequence database URL row by ID: a DB code and a URL parsed into URLParameters.
 * retrieveSequenceDBURLValue queries the value row whose SEQUENCE_DB_URL_FK equals this ID and
 * returns it as a SequenceDBURLValue. It hands this object to the generic loader as the calling
 * object, which that class accepts as its parent.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.URLParameters;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class SequenceDBURL extends PSBaseClass
{
	// **** members *** 
	private       String           DBCode;
	private       URLParameters          URL              = null;

	// ********************************************* constructor *****************************************************
	public SequenceDBURL(long ID, PS2ProgramParams pp)
	{
		super(ID,pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}
	
	// **************************************** DB Stuff ****************************************************
	private void initFromDB()
	{
		// add select clause specific to this class...:
		sb.append("select DBCODE, URL ");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}
	@Override protected final void setAllMembers()
	{
		try
		{
			this.DBCode = rs.getString(colIndex++);
			// The raw column text is wrapped so that getURLParameterValue can look up single
			// parameters by name.
			this.URL = new URLParameters(rs.getString(colIndex++));
		}
		catch (SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	// **************************************** get methods ****************************************************
	public String getDBCode()
	{
		return DBCode;
	}
	public URLParameters getURL()
	{
		return URL;
	}
	public String getURLParameterValue(String paramName)
	{
		return URL.getParam(paramName);
	}
	
	public SequenceDBURLValue retrieveSequenceDBURLValue()
	{
		StringBuilder strB = new StringBuilder("select val.ID");
	    strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SEUQNECE_DB_URL_VALUE as val, ")
		                              .append(getDBSchema()).append("PS_SEQUENCE_DB_URL as url").append(MyConstants.NEWLINE);
		// The ID is appended as a numeric literal, and the join requires the URL row itself to
		// exist. The loader returns one object, which is cast to SequenceDBURLValue.
		strB.append("where val.SEQUENCE_DB_URL_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and val.SEQUENCE_DB_URL_FK = url.ID");
		return (SequenceDBURLValue)getGenericObjectFromDBByID(SequenceDBURLValue.class, strB.toString(), this);
	}
	
} // class
