/*
 * Loads one peptide's substituted sequence by PeptideID while the object is built. initFromDB puts
 * the query in the inherited sb, using getFromLine for the table, and runs it through
 * initAndProcessPrepared with the ID bound. setAllMembers then copies the single selected column
 * into substitutedSequence.
 */
package de.obrebex.PD20;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public abstract class APeptidesSubstitutedSequences extends PDBaseClassSinglePrimaryKey {
	
	private long peptideID;
	private String substitutedSequence;
	
	
	protected APeptidesSubstitutedSequences(AProgramParameters pp, long peptID) {
		super(pp);
		this.peptideID = -1;
		// The sequence starts as null and stays null if no column value is read.
		this.substitutedSequence = null;
		
		this.peptideID = peptID;
		
		initFromDB();
	}
	
	
	private void initFromDB() {
		sb.append("select SubstitutedSequence").append(MyConstants.NEWLINE);

		sb.append(getFromLine());
		sb.append("where PeptideID = ?");

		this.initAndProcessPrepared(new long[] {peptideID});
	}
	
	
	@Override
	protected final void setAllMembers() {
		// Resets to the base's starting index so the one read takes the first selected column.
		colIndex = getStartingColIndex();
		if (getPP().isUsingSQLite4Java()) {
			try {
				substitutedSequence = sql4javaSt.columnString(colIndex++);
			}
			catch (SQLiteException sqliteex) {
				this.handleSQLiteException(sqliteex);
			}

		}
		else {
			try {
				substitutedSequence = rs.getString(colIndex++);
			}
			catch (SQLException sqlex) {
				// On failure the sequence keeps its previous value, null unless a read already set
				// it.
				this.handleSQLException(sqlex);
			}
		}
	}

	
	public long getPeptideID() {
		return peptideID;
	}


	public String getSubstitutedSequence() {
		return substitutedSequence;
	}

	
}
