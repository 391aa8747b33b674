package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

/** class for working with ProcessingNodeScores objects
 */
public class ProcessingNodeScores extends PDBaseClassSinglePrimaryKey
{
	private long scoreID = -1;
	private int processingNodeID;
	private String scoreName;
	private String friendlyName;
	private String description;
	private String formatString;
	private int    scoreCategory;
	private boolean hidden;
	private boolean isMainScore;
	private PD_GUID scoreGUID = null;

	private ProcessingNodes processingNode = null;	// FK: ProcessingNodeID
	
	/**
	 * constructor, loads the object from the database
	 * @param pp - object with program parameters
	 */	
	public ProcessingNodeScores(AProgramParameters pp, long scoreID)
	{
		super(pp);
		
		this.scoreID = scoreID;

		initFromDB();
	}

	/**
	 * builds the query for this score and loads it from the database
	 */
	private void initFromDB()
	{
		// The nine columns must stay in the order that both branches of setAllMembers read them.
		sb.append("select ProcessingNodeID, ScoreName, Friendlyname, Description, FormatString, Scorecategory, Hidden, IsMainScore, ScoreGUID").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ScoreID = ?");

		initAndProcessPrepared(new long[] {this.scoreID});
	}
	
	/**
	 * loads the referenced processing node if a key is present and it was not set yet
	 */
	private void loadForeignKeyObjects()
	{
		// processingNodeID defaults to 0 rather than -1, so this check rejects only negative
		// values that were read from the row.
		if (this.processingNodeID > -1 && this.processingNode == null)
		{
			this.processingNode = requestProcessingNode(processingNodeID);
		}

		this.bForeignKeyObjectsLoaded = true;		
	}

	private ProcessingNodes requestProcessingNode(long processingNodeID)
	{
		return new ProcessingNodes(getPP(), processingNodeID);
	}

	private void loadGUIDObjects()
	{
		if (this.scoreGUID != null)
		{
			assert isNotNull(this.scoreGUID);
		}
		this.bGUIDObjectsLoaded = true;
	}
	

	/**
	 * reads the columns of the current result row into the members
	 */    
	@Override 
	protected final void setAllMembers()
	{
	    colIndex = this.getStartingColIndex();
        if (getPP().isUsingSQLite4Java())
        {
            try
            {
                this.processingNodeID   = sql4javaSt.columnInt(colIndex++);
                this.scoreName          = sql4javaSt.columnString(colIndex++);
                this.friendlyName       = sql4javaSt.columnString(colIndex++);
                this.description        = sql4javaSt.columnString(colIndex++);
                this.formatString       = sql4javaSt.columnString(colIndex++);
                this.scoreCategory      = sql4javaSt.columnInt(colIndex++);
                // This branch counts only 1 as true. The JDBC branch leaves the conversion to
                // getBoolean, so stored values other than 0 and 1 may be read differently by the
                // two branches.
                this.hidden             = (sql4javaSt.columnInt(colIndex++) == 1);
                this.isMainScore        = (sql4javaSt.columnInt(colIndex++) == 1);
                this.scoreGUID          = new PD_GUID(sql4javaSt.columnString(colIndex++));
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
                this.processingNodeID   = rs.getInt(colIndex++);
                this.scoreName          = rs.getString(colIndex++);
                this.friendlyName       = rs.getString(colIndex++);
                this.description        = rs.getString(colIndex++);
                this.formatString       = rs.getString(colIndex++);
                this.scoreCategory      = rs.getInt(colIndex++);
                this.hidden             = rs.getBoolean(colIndex++);
                this.isMainScore        = rs.getBoolean(colIndex++);
                this.scoreGUID          = new PD_GUID(rs.getString(colIndex++));
            }
            catch (SQLException sqlex)
            {
                handleSQLException(sqlex);
            }
        }
	}    
	
	//******************************************************************
	// the rest of the methods are special for this particular class
	//******************************************************************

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
	public int getProcessingNodeID()
	{
		return processingNodeID;
	}

	/**
	 * @return the scoreName
	 */
	public String getScoreName()
	{
		return scoreName;
	}

	/**
	 * @return the friendlyName
	 */
	public String getFriendlyName()
	{
		return friendlyName;
	}

	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @return the formatString
	 */
	public String getFormatString()
	{
		return formatString;
	}

	/**
	 * @return the scoreCategory
	 */
	public int getScoreCategory()
	{
		return scoreCategory;
	}

	/**
	 * @return the hidden
	 */
	public boolean isHidden()
	{
		return hidden;
	}

	/**
	 * @return the isMainScore attribute
	 */
	public boolean isMainScore()
	{
		return isMainScore;
	}

	/**
	 * just checking the score description
	 */
	public boolean isMascotScore()
	{
		// The match is case-sensitive and on a substring. For example, "Mascot Ion Score" matches
		// but "mascot" does not. A null description throws NullPointerException. The two checks
		// below follow the same rule.
		return this.description.contains("Mascot");
	}

	/**
	 * just checking the score description
	 */
	public boolean isSEQUESTScore()
	{
		return this.description.contains("SEQUEST");
	}

	/**
	 * just checking the score description
	 */
	public boolean isZCoreScore()
	{
		return this.description.contains("ZCore");
	}

	/**
	 * @return the processingNode
	 */
	public ProcessingNodes getProcessingNode()
	{
        // Loads the node once. Later calls return the stored reference, which stays null when the
        // ID was negative.
        if (!this.bForeignKeyObjectsLoaded)
        {
            // on demand one time loading of objects inside the current instance
            loadForeignKeyObjects();
        }
		
		return processingNode;
	}
}
