package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class Average extends PSBaseClass {

	// from db
	private int num;
	private float mean, stdDev, CV, median, lowerQuartile, upperQuartile;
	private long ratioFK;

	// following foreign keys
	private Ratio ratio;


	/**
	 * 
	 * @param ID
	 * @param pp
	 * @param callingObj the object that called this one
	 */
	public Average(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
		super(ID, pp);
		ratio = null;
		ratioFK = -1;
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		// A Ratio passed as the caller is kept as the parent instead of being queried again. This
		// step does not set the loaded flag.
		loadForeignKeyObjects(callingObj);
	}

	/**
	 * Loads all foreign keys.
	 * 
	 * @param callingObj
	 */
	private void loadForeignKeyObjects(PSBaseClass callingObj) {
		// A null caller leaves ratio unset. A caller that is not a Ratio is only logged. In both
		// cases getRatio later builds the Ratio from ratioFK.
		if (callingObj != null) { // called from object
			if (callingObj instanceof Ratio)
				ratio = (Ratio) callingObj;
			else {
				logger.error("Unallowed base class in constructor of Average: {}",
					callingObj.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Loads all foreign keys.
	 */
	private void loadForeignKeyObjects() {
		// The ratio == null guard keeps a Ratio taken from the caller. A NULL RATIO_FK is read as
		// 0 by getLong and passes the > -1 test.
		if (ratioFK > -1 && ratio == null) {
			ratio = requestRatio(ratioFK);
			assert isNotNull(ratio);
		}

		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Calls Ratio.
	 * 
	 * @param ratioFK
	 * @return Ratio
	 */
	private Ratio requestRatio(long ratioFK) {
		// Null is passed as the caller, so the new Ratio gets no back-reference to this Average.
		return new Ratio(ratioFK, pp, null);
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		// The column order must match the reads in setAllMembers, because colIndex advances once
		// per column.
		sb.append("select NUM, MEAN, STDDEV, CV, MEDIAN, LOWER_QUARTILE, ")
		  .append("UPPER_QUARTILE, RATIO_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass#setAllMembers()
	 */
	@Override
	protected final void setAllMembers() {
		try {
			num                     = rs.getInt(colIndex++);
			mean                    = rs.getFloat(colIndex++);
			stdDev                  = rs.getFloat(colIndex++);
			CV                      = rs.getFloat(colIndex++);
			median                  = rs.getFloat(colIndex++);
			lowerQuartile           = rs.getFloat(colIndex++);
			upperQuartile           = rs.getFloat(colIndex++);
			ratioFK                 = rs.getLong(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return num
	 */
	public int getNum() {
		return num;
	}

	/**
	 * @return mean
	 */
	public float getMean() {
		return mean;
	}

	/**
	 * @return stdDev
	 */
	public float getStdDev() {
		return stdDev;
	}

	/**
	 * @return CV
	 */
	public float getCV() {
		return CV;
	}

	/**
	 * @return median
	 */
	public float getMedian() {
		return median;
	}

	/**
	 * @return lowerQuartile
	 */
	public float getLowerQuartile() {
		return lowerQuartile;
	}

	/**
	 * @return upperQuartile
	 */
	public float getUpperQuartile() {
		return upperQuartile;
	}

	/**
	 * @return ratioFK
	 */
	public long getRatioFK() {
		return ratioFK;
	}

	// foreign key access methods
	public Ratio getRatio() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return ratio;
	}

}
