/*
 * Loads one quantified protein row by ID (category, protein match key, label ratio key) and
 * resolves the objects that hang off it. A LabelRatio passed as the caller becomes the parent.
 * Otherwise the label ratio and the protein match are built together on the first call to either
 * getter. Protein quantifications joined through PS_PROT_QUANT2QUANT_PROTEINS are read once into a
 * map by the first of the three map accessors. retrieveQuantPeptide, by contrast, queries again on
 * every call.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.ProteinQuantification;

import java.sql.SQLException;
import java.util.HashMap;

public class QuantProtein extends PSBaseClass
{
	private int category;
	private long proteinMatchFK = -1L;
	private long labelRatioFK = -1L;

	private ProteinMatch proteinMatch = null;
	private LabelRatio labelRatio = null;

	/**
	 * Empty until the first map accessor runs, and stays empty if that query cannot be set up.
	 */
	private final HashMap<String,ProteinQuantification> proteinQuantificationMap;
	private boolean bProteinQuantificationMapRead = false;


	/**
	 * callingObj may be null; in that case the label ratio comes from labelRatioFK when it is
	 * first asked for.
	 */
	public QuantProtein(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
	{
		super(ID, pp);
		proteinQuantificationMap = new HashMap<String,ProteinQuantification>();
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		loadForeignKeyObjects(callingObj);
	}

	private void loadForeignKeyObjects(PSBaseClass callingObj)
	{
		if (callingObj != null)
		{
			if (callingObj instanceof LabelRatio)
			{
				labelRatio = (LabelRatio)callingObj;
			}
			else
			{
				// Any other caller type is only logged, so the label ratio is then loaded lazily
				// from its key.
				logger.error("Unallowed base class in constructor of QuantProtein: " +
					callingObj.getClass().getSimpleName());
			}
		}
	}

	/**
	 * The protein match is always built here, but the label ratio only when no caller supplied it.
	 * The flag stops later getter calls from running this again, even when a key was -1 and its
	 * field stayed null.
	 */
	private void loadForeignKeyObjects()
	{
		if (proteinMatchFK > -1L)
		{
			proteinMatch = requestProteinMatch(proteinMatchFK);
			assert isNotNull(proteinMatch);
		}
		if (labelRatioFK > -1L && labelRatio == null)
		{
			labelRatio = requestLabelRatio(labelRatioFK);
		}
		bForeignKeyObjectsLoaded = true;
	}

	private ProteinMatch requestProteinMatch(long proteinMatchFK)
	{
		return new ProteinMatch(proteinMatchFK, pp);
	}

	private LabelRatio requestLabelRatio(long labelRatioFK)
	{
		// The LabelRatio is built without a caller, so it is given no reference to this object.
		return new LabelRatio(labelRatioFK, pp);
	}

	private void initFromDB()
	{
		// Three columns, read back by setAllMembers in exactly this order.
		sb.append("select CATEGORY, PROTEIN_MATCH_FK, LABEL_RATIO_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}

	@Override
	protected final void setAllMembers()
	{
		try
		{
			category = rs.getInt(colIndex++);
			proteinMatchFK = rs.getLong(colIndex++);
			labelRatioFK = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public int getCategory()
	{
		return category;
	}

	public long getProteinMatchFK()
	{
		return proteinMatchFK;
	}

	public long getLabelRatioFK()
	{
		return labelRatioFK;
	}

	public ProteinMatch getProteinMatch()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return proteinMatch;
	}

	public LabelRatio getLabelRatio()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return labelRatio;
	}

//###########################
// PS_PROTEIN_QUANTIFICATION
//###########################
	private HashMap<String,ProteinQuantification> getProteinQuantifications()
	{
		// For ID 5 this returns the PS_PROTEIN_QUANTIFICATION ids whose link rows carry
		// QUANT_PROTEINS_FK 5 and whose PROTEIN_QUANTIFICATIONS_FK matches.
		StringBuilder strB = new StringBuilder("select pquant.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROTEIN_QUANTIFICATION as pquant, ");
		strB.append(getDBSchema()).append("PS_QUANT_PROTEIN as qprot, ");
		strB.append(getDBSchema()).append("PS_PROT_QUANT2QUANT_PROTEINS as link");
		strB.append(MyConstants.NEWLINE);
		strB.append("where qprot.ID = ").append(getID());
		strB.append(MyConstants.NEWLINE);
		strB.append("and link.PROTEIN_QUANTIFICATIONS_FK = pquant.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append("and link.QUANT_PROTEINS_FK = qprot.ID");

		// If the statement cannot be set up, the map stays empty while the flag is still set, so
		// the count and has-links accessors then report zero and false without retrying.
		if (initStatement(strB.toString()))
		{
			fillGenericMap(proteinQuantificationMap, ProteinQuantification.class, getID(), null);
		}

		bProteinQuantificationMapRead = true;
		return proteinQuantificationMap;
	}

	public ProteinQuantification getProteinQuantification(String ID)
	{
		if (!bProteinQuantificationMapRead)
		{
			getProteinQuantifications();
		}
		// An ID that is not present gives null.
		if (proteinQuantificationMap.containsKey(ID))
		{
			return proteinQuantificationMap.get(ID);
		}
		else
		{
			return null;
		}
	}

	public int getNoOfProteinQuantifications()
	{
		if (!bProteinQuantificationMapRead)
		{
			getProteinQuantifications();
		}
		return proteinQuantificationMap.size();
	}

	public boolean hasProteinQuantificationLinks()
	{
		if (!bProteinQuantificationMapRead)
		{
			getProteinQuantifications();
		}
		return !proteinQuantificationMap.isEmpty();
	}

	public QuantPeptide retrieveQuantPeptide()
	{
		// Picks the quantified peptides whose QUANT_PROTEIN_FK equals this ID; the join to
		// PS_QUANT_PROTEIN only requires that this row exists. This object is passed as the
		// caller, and QuantPeptide's constructor keeps a QuantProtein caller as its parent instead
		// of reloading it.
		StringBuilder strB = new StringBuilder("select quantpept.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_QUANT_PEPTIDE as quantpept, ");
		strB.append(getDBSchema()).append("PS_QUANT_PROTEIN as quantprot");
		strB.append(MyConstants.NEWLINE);
		strB.append("where quantpept.QUANT_PROTEIN_FK = ").append(getID());
		strB.append(MyConstants.NEWLINE);
		strB.append("and quantpept.QUANT_PROTEIN_FK = quantprot.ID");

		return (QuantPeptide)getGenericObjectFromDBByID(QuantPeptide.class, strB.toString(), this);
	}

}
