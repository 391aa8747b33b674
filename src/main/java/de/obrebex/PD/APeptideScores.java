/*
 * Holds one score of a peptide, keyed by processing node number, peptide ID and score ID, and
 * reads the processing node ID and score value from the database. initFromDB builds a query with
 * three placeholders bound in key order. setAllMembers then reads the selected columns through
 * either the sqlite4java statement or the JDBC result set. The score definition and processing
 * node are created lazily on the first getter call that needs them.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public abstract class APeptideScores extends PDBaseClassTripledPrimaryKey implements IPNNable
{
	protected long processingNodeNumber = -1; //part of the key
	protected long peptideID = -1; //part of the key
	protected long scoreID = -1; //part of the key

	private long processingNodeID;
	private double scoreValue;

	private ProcessingNodeScores processingNodeScore = null;
	private ProcessingNodes processingNode = null;

	private final String searchMachine;

	protected APeptideScores(final AProgramParameters ppp, final long processingNodeNumberIn, final long peptideIDIn, final long scoreIDIn)
	{
		super(ppp);

		processingNodeNumber = processingNodeNumberIn;
		peptideID = peptideIDIn;
		scoreID = scoreIDIn;

		// The search machine is looked up once at construction from the node number; the
		// constructor itself does not query the score row.
		searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(ppp, processingNodeNumber);
	}

	@Override
	protected final void setAllMembers()
	{
		// Columns are read in select order: if the starting index is 1, ProcessingNodeID comes
		// from column 1 and ScoreValue from column 2, leaving colIndex at 3.
		colIndex = getStartingColIndex();
		if (getPP().isUsingSQLite4Java())
		{
			try
			{
				processingNodeID = sql4javaSt.columnLong(colIndex++);
				scoreValue = sql4javaSt.columnDouble(colIndex++);
			}
			catch (final SQLiteException sqliteex)
			{
				handleSQLiteException(sqliteex);
			}
		}
		else
		{
			try
			{
				processingNodeID = rs.getLong(colIndex++);
				scoreValue = rs.getDouble(colIndex++);
			}
			catch (final SQLException sqlex)
			{
				handleSQLException(sqlex);
			}
		}
	}

	protected final void initFromDB()
	{
		sb.append("select ProcessingNodeID, ScoreValue").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProcessingNodeNumber = ? and PeptideID = ? and ScoreID = ?");

		// The array order must match the placeholder order in the where clause above.
		initAndProcessPrepared(new long[]{getProcessingNodeNumber(), peptideID, scoreID});
	}

	protected void loadForeignKeyObjects()
	{
		// Each object is only built when its key part is above -1 and it has not been built
		// before.
		if (scoreID > -1 && processingNodeScore == null)
			processingNodeScore = requestProcessingNodeScore(scoreID);
		if (processingNodeNumber > -1 && processingNode == null)
			processingNode = requestProcessingNode(processingNodeNumber);
		bForeignKeyObjectsLoaded = true;
	}

	private ProcessingNodeScores requestProcessingNodeScore(final long scoreIDp)
	{
		return new ProcessingNodeScores(getPP(), scoreIDp);
	}

	private ProcessingNodes requestProcessingNode(final long processingNodeNumberIn)
	{
		return new ProcessingNodes(getPP(), processingNodeNumberIn);
	}

	/**
	 * @return the peptideID
	 */
	public long getPeptideID()
	{
		return peptideID;
	}

	/**
	 * @return the scoreID
	 */
	public long getScoreID()
	{
		return scoreID;
	}

	/**
	 * @return the processingNodeID
	 */
	public long getProcessingNodeID()
	{
		return processingNodeID;
	}

	/**
	 * @return the scoreValue
	 */
	public double getScoreValue()
	{
		return scoreValue;
	}

	/**
	 * @return the processingNodeScore
	 */
	public ProcessingNodeScores getProcessingNodeScore()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNodeScore;
	}

	@Override
	public long getProcessingNodeNumber()
	{
		return processingNodeNumber;
	}

	/**
	 * @return the processingNode
	 */
	@Override
	public ProcessingNodes getProcessingNode()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNode;
	}

	@Override
	public String getSearchMachine()
	{
		return searchMachine;
	}


}
