/*
 * Loads the SearchSpectrumID for a ProcessingNodeNumber and SpectrumID pair when the object is
 * built: initFromDB queries both key columns, and setAllMembers copies the single selected column
 * into searchSpectrumID.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

/**
 * One row of the ReporterIonQuanResultsSearchSpectra table, keyed by ProcessingNodeNumber and
 * SpectrumID; it gives the search spectrum of a reporter ion quan spectrum.
 */
public class ReporterIonQuanResultsSearchSpectra extends AIonQuanResultsSearchSpectra
{
	private final long spectrumID;

	public ReporterIonQuanResultsSearchSpectra(AProgramParameters pp, long processingNodeNumber, long spectrumID)
	{
		super(pp, processingNodeNumber);
		this.spectrumID = spectrumID;

		// This must run after spectrumID is set, because the query binds it.
		initFromDB();
	}

	private void initFromDB()
	{
		sb.append("select SearchSpectrumID").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProcessingNodeNumber = ? and SpectrumID = ?");

		// Values bind in placeholder order: processingNodeNumber first, then spectrumID.
		initAndProcessPrepared(new long[]{processingNodeNumber, spectrumID});
	}

	@Override
	protected final void setAllMembers()
	{
		colIndex = getStartingColIndex();

		// The same column is read through sqlite4java or JDBC, whichever access the parameters
		// select, and each path sends read errors to its own handler.
		if (getPP().isUsingSQLite4Java())
		{
			try
			{
				searchSpectrumID = sql4javaSt.columnLong(colIndex++);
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
				searchSpectrumID = rs.getLong(colIndex++);
			}
			catch (SQLException sqlex)
			{
				handleSQLException(sqlex);
			}
		}
	}
}
