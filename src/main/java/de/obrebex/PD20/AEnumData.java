/*
 * Loads the four controlled-vocabulary texts for one enum entry by EnumId while the object is
 * built. initFromDB puts together a select in the inherited sb with the subclass-visible table
 * line from getFromLine. It runs the select through initAndProcessPrepared with enumID bound.
 * setAllMembers copies the columns in select order from the SQLite4Java statement or the JDBC
 * result set.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public abstract class AEnumData extends PDBaseClassSinglePrimaryKey {
	
	protected long enumID;
	protected String cvReference;
	protected String cvTermId;
	protected String cvTermName;
	protected String cvTermDefinition;

	
	protected AEnumData(AProgramParameters pp, long enumID) {
		super(pp);
		// The -1 is replaced at once by the argument, before the query uses it.
		this.enumID = -1;
		
		this.enumID = enumID;
		
		initFromDB();
	}
	
	
	private void initFromDB() {
		sb.append("select CvReference, CVTermId, CVTermName, CVTermDefinition").append(MyConstants.NEWLINE);
	
		sb.append(getFromLine());
		sb.append("where EnumId = ?");
	
		this.initAndProcessPrepared(new long[] {enumID});
	}
	
	
	@Override
	protected void setAllMembers() {
		// The reads start from the base's starting index: reference, term id, term name,
		// definition. Moving a column in the select means moving its read too.
		colIndex = getStartingColIndex();
		if (getPP().isUsingSQLite4Java()) {
			try {
				cvReference = sql4javaSt.columnString(colIndex++);
				cvTermId = sql4javaSt.columnString(colIndex++);
				cvTermName = sql4javaSt.columnString(colIndex++);
				cvTermDefinition = sql4javaSt.columnString(colIndex++);
			}
			
			catch (SQLiteException sqliteex) {
				// After a failure, the remaining strings keep their previous values.
				this.handleSQLiteException(sqliteex);
			}

		}
		else {
			try {
				cvReference = rs.getString(colIndex++);
				cvTermId = rs.getString(colIndex++);
				cvTermName = rs.getString(colIndex++);
				cvTermDefinition = rs.getString(colIndex++);
			}
			catch (SQLException sqlex) {
				this.handleSQLException(sqlex);
			}
		}
	}

	
	public long getEnumID() {
		return enumID;
	}


	public String getCVReference() {
		return cvReference;
	}


	public String getCVTermId() {
		return cvTermId;
	}


	public String getCVTermName() {
		return cvTermName;
	}


	public String getCVTermDefinition() {
		return cvTermDefinition;
	}

	
}
