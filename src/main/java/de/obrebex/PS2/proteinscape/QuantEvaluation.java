/*
 * Loads one quantification evaluation row by ID and links it to the peptide quantification it
 * belongs to, and to the ratio and statistic test that point back at it. The constructor reads the
 * row's single foreign key and checks that the row exists. If the caller is a
 * PeptideQuantification, it is kept as the parent; otherwise the parent is built lazily on the
 * first getPeptideQuantification call. retrieveRatio and retrieveStatisticTest run a fresh query
 * on each call and cache nothing.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.PeptideQuantification;

import java.sql.SQLException;

public class QuantEvaluation extends PSBaseClass
{
	/**
	 * -1 marks a key that has not been read from the row; the lazy loader only follows keys above
	 * it.
	 */
	private long peptideQuantificationFK = -1L;

	private PeptideQuantification peptideQuantification = null;


	/**
	 * initFromDB must run first, because it fills peptideQuantificationFK for the later lazy load.
	 * callingObj may be null, in which case no parent is set here.
	 */
	public QuantEvaluation(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
	{
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		loadForeignKeyObjects(callingObj);
	}

	private void loadForeignKeyObjects(PSBaseClass callingObj)
	{
		if (callingObj != null)
		{
			if (callingObj instanceof PeptideQuantification)
			{
				peptideQuantification = (PeptideQuantification)callingObj;
			}
			else
			{
				logger.error("Unallowed base class in constructor of QuantEvaluation: " +
					callingObj.getClass().getSimpleName());
			}
		}
	}

	private void loadForeignKeyObjects()
	{
		// Skips the database when the constructor already received the parent. The flag is set
		// even when nothing was loaded, so a missing key is not tried again on later calls.
		if (peptideQuantificationFK > -1L && peptideQuantification == null)
		{
			peptideQuantification = requestPeptideQuantification(peptideQuantificationFK);
		}
		bForeignKeyObjectsLoaded = true;
	}

	private PeptideQuantification requestPeptideQuantification(long peptideQuantificationFK)
	{
		return new PeptideQuantification(peptideQuantificationFK, pp);
	}

	private void initFromDB()
	{
		// The select list order is the order in which setAllMembers reads the columns, so a new
		// column needs a read at the same position.
		sb.append("select PEPTIDE_QUANTIFICATION_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}

	@Override
	protected final void setAllMembers()
	{
		try
		{
			// colIndex advances once per read, matching the single column selected in initFromDB.
			peptideQuantificationFK = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public long getPeptideQuantificationFK()
	{
		return peptideQuantificationFK;
	}

	public PeptideQuantification getPeptideQuantification()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return peptideQuantification;
	}


	public Ratio retrieveRatio()
	{
		// For ID 42 this selects the PS_RATIO rows with QUANT_EVALUATION_FK 42, joined to this
		// evaluation's own row. getFromDBSchema opens the from clause, while getDBSchema only
		// prefixes the second table with the schema.
		StringBuilder strB = new StringBuilder("select rat.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_RATIO as rat, ");
		strB.append(getDBSchema()).append("PS_QUANT_EVALUATION as quantev");
		strB.append(MyConstants.NEWLINE);
		strB.append("where rat.QUANT_EVALUATION_FK = ").append(getID());
		strB.append(MyConstants.NEWLINE);
		strB.append("and rat.QUANT_EVALUATION_FK = quantev.ID");

		return (Ratio)getGenericObjectFromDBByID(Ratio.class, strB.toString(), this);
	}

	public StatisticTest retrieveStatisticTest()
	{
		// Same query shape as retrieveRatio, applied to PS_STATISTIC_TEST; this is passed as the
		// calling object.
		StringBuilder strB = new StringBuilder("select stat.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_STATISTIC_TEST as stat, ");
		strB.append(getDBSchema()).append("PS_QUANT_EVALUATION as quantev");
		strB.append(MyConstants.NEWLINE);
		strB.append("where stat.QUANT_EVALUATION_FK = ").append(getID());
		strB.append(MyConstants.NEWLINE);
		strB.append("and stat.QUANT_EVALUATION_FK = quantev.ID");

		return (StatisticTest)getGenericObjectFromDBByID(StatisticTest.class,
			strB.toString(), this);
	}
}
