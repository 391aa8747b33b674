/*
 * Reads one Peptides row for a processing node and a peptide ID. initFromDB builds a select list
 * whose last column depends on the PD version and runs it as a prepared query with the two keys.
 * setAllMembers copies those columns into the inherited fields in select order. The SQLite4Java
 * branch and the JDBC branch read the same sequence of columns.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

/**
 * One row of the Peptides table, keyed by ProcessingNodeNumber and PeptideID and read in the
 * constructor. The columns read depend on strPDVersion.
 */
public class Peptides extends APeptides
{
	public Peptides(AProgramParameters pp, long processingNodeNumber, long peptideID, String version)
	{
		super(pp, processingNodeNumber, peptideID);
		// The version must be set before initFromDB, since it decides the selected columns.
		this.strPDVersion = version;

		initFromDB();
	}

	private boolean isVersion11Or12()
	{
		// strPDVersion must be non-null here, or equals throws. For example, STR_VERS_12 gives
		// true, so MissedCleavages is neither selected nor read.
		return strPDVersion.equals(STR_VERS_11) || strPDVersion.equals(STR_VERS_12);
	}

	private void initFromDB()
	{
		sb.append("select SpectrumID, TotalIonsCount, MatchedIonsCount, ConfidenceLevel, SearchEngineRank, ");
		sb.append("Sequence, Annotation, UniquePeptideSequenceID");
		if (!isVersion11Or12()) // older versions have no MissedCleavages column
			sb.append(", MissedCleavages");
		sb.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProcessingNodeNumber = ? and PeptideID = ?");

		// The two values bind to the two placeholders in order: processingNodeNumber first, then
		// peptideID.
		initAndProcessPrepared(new long[]{processingNodeNumber, peptideID});
	}

	@Override
	protected final void setAllMembers()
	{
		// The reads follow the select list of initFromDB.
		colIndex = getStartingColIndex();

		if (getPP().isUsingSQLite4Java())
		{
			try
			{
				// colIndex starts at 0 or 1 from getStartingColIndex and goes up after each read.
				// So eight reads cover columns 0 to 7 with SQLite4Java or 1 to 8 with JDBC, and
				// nine reads are made when MissedCleavages is included.
				spectrumID = sql4javaSt.columnLong(colIndex++);
				// The counts come back as int and are cast to short to fit the short fields.
				totalIonsCount = (short) sql4javaSt.columnInt(colIndex++);
				matchedIonsCount = (short) sql4javaSt.columnInt(colIndex++);
				confidenceLevel = (short) sql4javaSt.columnInt(colIndex++);
				searchEngineRank = sql4javaSt.columnInt(colIndex++);
				sequence = sql4javaSt.columnString(colIndex++);
				annotation = sql4javaSt.columnString(colIndex++);
				uniquePeptideSequenceID = sql4javaSt.columnLong(colIndex++);
				// This must use the same version test as initFromDB, so that the reads match the
				// columns that were selected.
				if (!isVersion11Or12())
					missedCleavages = (short) sql4javaSt.columnInt(colIndex++);
			}
			catch (SQLiteException sqliteex)
			{
				handleSQLiteException(sqliteex);
			}
		}
		else
		{
			try
			{
				spectrumID = rs.getLong(colIndex++);
				totalIonsCount = rs.getShort(colIndex++);
				matchedIonsCount = rs.getShort(colIndex++);
				confidenceLevel = rs.getShort(colIndex++);
				searchEngineRank = rs.getInt(colIndex++);
				sequence = rs.getString(colIndex++);
				annotation = rs.getString(colIndex++);
				uniquePeptideSequenceID = rs.getLong(colIndex++);
				if (!isVersion11Or12())
					missedCleavages = rs.getShort(colIndex++);
			}
			catch (SQLException sqlex)
			{
				handleSQLException(sqlex);
			}
		}
	}

}
