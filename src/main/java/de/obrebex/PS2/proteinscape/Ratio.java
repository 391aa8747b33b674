/*
 * Loads one ratio row: the ratio and fold-change values, the two set identifiers, three outlier
 * flags and the key of its quantitation evaluation. The owning QuantEvaluation comes from the
 * constructing object when that object is a QuantEvaluation. Otherwise it is built from
 * QUANT_EVALUATION_FK on the first getQuantEvaluation call. retrieveAverage looks up the one
 * Average row that refers to this ratio.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class Ratio extends PSBaseClass {
	private float ratio;
	private float foldChange;
	private long setA;
	private long setB;
	private boolean bIsOutlier = false;
	private boolean bIsExtremeHigh = false;
	private boolean bIsExtremeLow = false;
	
	// Foreign Keys
	private long quantEvaluationFK = -1l;
	
	// Foreign Key Objekte
	private QuantEvaluation quantEvaluation = null;
	
	public Ratio(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
		super(ID, pp);
			
		initFromDB();
		
		checkIfConstructedObjectIsPresentInDB();
		
		loadForeignKeyObjects(callingObj);
	}
	
	/**
	 * A caller of any type other than QuantEvaluation is only logged, and quantEvaluation then
	 * stays null until the lazy load.
	 */
	private void loadForeignKeyObjects(PSBaseClass callingObj) {
		if (callingObj != null) {
			if (callingObj instanceof QuantEvaluation)
				this.quantEvaluation = (QuantEvaluation) callingObj;
			else
				logger.error("Unallowed base class in constructor of Ratio: " + callingObj.getClass().getSimpleName());
		}
	}
	
	private void loadForeignKeyObjects() {
		// There is no null check on quantEvaluation here. Whenever the key is above -1, this
		// builds a new QuantEvaluation and replaces any one handed in by the constructor. The new
		// object is created with a null caller, so it gets no back-reference to this ratio.
		if (quantEvaluationFK > -1) {
			quantEvaluation = requestQuantEvaluation(quantEvaluationFK);
			assert(isNotNull(quantEvaluation)); // dabei darf keine Exception auftreten !!!
		}

		bForeignKeyObjectsLoaded = true;
	}

	private QuantEvaluation requestQuantEvaluation(long quantEvaluationFK) {
		return new QuantEvaluation(quantEvaluationFK, this.pp, null);
	}
	
	/**
	 * The eight columns must stay in the same order as the reads in setAllMembers.
	 */
	private void initFromDB() {
		sb.append("select ");
		sb.append("RATIO, ");
		sb.append("FOLD_CHANGE, ");
		sb.append("SET_A, ");
		sb.append("SET_B, ");
		sb.append("IS_OUTLIER, ");
		sb.append("IS_EXTREME_HI, ");
		sb.append("IS_EXTREME_LO, ");
		sb.append("QUANT_EVALUATION_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?"); // inkl. ws vor und nach ID !!
		
		initAndProcessPrepared();
	}
	
	@Override
	protected final void setAllMembers() {
		try {
			// Columns are read by running index. On an SQLException, the fields after the failing
			// column keep their initial values.
			ratio = rs.getFloat(colIndex++);
			foldChange = rs.getFloat(colIndex++);
			setA = rs.getLong(colIndex++);
			setB = rs.getLong(colIndex++);
			bIsOutlier = rs.getBoolean(colIndex++);
			bIsExtremeHigh = rs.getBoolean(colIndex++);
			bIsExtremeLow = rs.getBoolean(colIndex++);
			quantEvaluationFK = rs.getLong(colIndex++);
			
		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	public float getRatio() {
		return ratio;
	}

	public float getFoldChange() {
		return foldChange;
	}

	public long getSetA() {
		return setA;
	}

	public long getSetB() {
		return setB;
	}

	public boolean isOutlier() {
		return bIsOutlier;
	}

	public boolean isExtremeHigh() {
		return bIsExtremeHigh;
	}

	public boolean isExtremeLow() {
		return bIsExtremeLow;
	}

	public long getQuantEvaluationFK() {
		return quantEvaluationFK;
	}

	public QuantEvaluation getQuantEvaluation() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return quantEvaluation;
	}
	
	/**
	 * Joins PS_AVERAGE to PS_RATIO on RATIO_FK equal to this ratio's ID, and hands this object on
	 * as the calling object.
	 */
	public Average retrieveAverage() {		
		StringBuilder strB = new StringBuilder("select avg.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_AVERAGE as avg, ").append(getDBSchema()).append("PS_RATIO as rat").append(MyConstants.NEWLINE);	
		strB.append("where avg.RATIO_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and avg.RATIO_FK = rat.ID");
				
		return (Average) getGenericObjectFromDBByID(Average.class, strB.toString(), this);
	}
	
}
