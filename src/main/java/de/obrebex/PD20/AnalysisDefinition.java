/*
 * Fetches the AnalysisDefinitionXML text for one Version value and keeps it as a string. The
 * private constructor stores the version before initFromDB binds it as the only query parameter.
 * setAllMembers then copies the single column from the sqlite4java statement or the JDBC result
 * set.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class AnalysisDefinition extends PDBaseClassSinglePrimaryKey {
	private long version 						= -1;

	/**
	 * Stays null until setAllMembers stores a row's value.
	 */
	private String analysisDefinitionXML 		= null;
	
	/**
	 * @param pp
	 * @param version
	 */
	private AnalysisDefinition(final AProgramParameters pp, final long version) {
		super(pp);
		// Must be set before initFromDB, which binds it; otherwise the initial -1 would be bound.
		this.version = version;
		initFromDB();
	}
	
	private void initFromDB() {
		sb.append("select AnalysisDefinitionXML").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where Version = ?");

		initAndProcessPrepared(new long[] { version });
	}

	@Override
	protected final void setAllMembers() {
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java()) {
			try {
				analysisDefinitionXML			= sql4javaSt.columnString(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} 
		else {
			try {
				analysisDefinitionXML			= rs.getString(colIndex++);
			}
			catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	/**
	 * @return the version
	 */
	public long getVersion() {
		return version;
	}

	/**
	 * @return the analysisDefinitionXML
	 */
	public String getAnalysisDefinitionXML() {
		return analysisDefinitionXML;
	}
}
