/*
 * Loads one quantified peptide row by ID (sequence hash, compound match key, quantified protein
 * key, valid flag) and resolves its links on demand. A QuantProtein passed as the caller becomes
 * the parent directly. Otherwise the parent and the compound match are built together on the first
 * call to either getter. The peptide matches reached through PS_QUANTPEPT_PEPTMATCH_LINK are read
 * once into a map by the first of the three map accessors, which then answer from the map.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

public class QuantPeptide extends PSBaseClass
{
	private int pepSequenceHash;
	private long compoundMatchFK = -1L;
	private long quantProteinFK = -1L;
	private boolean bValid = false;

	private CompoundMatch compoundMatch = null;
	private QuantProtein quantProtein = null;
	/**
	 * Final and created empty in the constructor; it is only ever filled by getPeptideMatches,
	 * never replaced.
	 */
	private final HashMap<String,PeptideMatch> peptideMatchMap;
	private boolean bPeptideMatchMapRead = false;


	/**
	 * callingObj may be null. Any type other than QuantProtein is logged and leaves the parent to
	 * be loaded from quantProteinFK.
	 */
	public QuantPeptide(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
	{
		super(ID, pp);
		peptideMatchMap = new HashMap<String,PeptideMatch>();
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		loadForeignKeyObjects(callingObj);
	}

	private void loadForeignKeyObjects(PSBaseClass callingObj)
	{
		if (callingObj != null)
		{
			if (callingObj instanceof QuantProtein)
			{
				quantProtein = (QuantProtein)callingObj;
			}
			else
			{
				logger.error("Unallowed base class in constructor of QuantPeptide: " +
					callingObj.getClass().getSimpleName());
			}
		}
	}

	private void loadForeignKeyObjects()
	{
		if (compoundMatchFK > -1L)
		{
			compoundMatch = requestCompoundMatch(compoundMatchFK);
		}
		// The null check keeps a caller-supplied QuantProtein instead of building a duplicate. The
		// compound match has no such shortcut and is always built from its key.
		if (quantProteinFK > -1L && quantProtein == null)
		{
			quantProtein = requestQuantProtein(quantProteinFK);
		}
		bForeignKeyObjectsLoaded = true;
	}

	private CompoundMatch requestCompoundMatch(long compoundMatchFK)
	{
		return new CompoundMatch(compoundMatchFK, pp);
	}
	
	private QuantProtein requestQuantProtein(long quantProteinFK)
	{
		// Passing null means the new QuantProtein gets no LabelRatio parent and loads one from its
		// own key when asked.
		return new QuantProtein(quantProteinFK, pp, null);
	}

	private void initFromDB()
	{
		sb.append("select PEPSEQUENCEHASH, COMPOUND_MATCH_FK, QUANT_PROTEIN_FK, VALID ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}

	@Override
	protected final void setAllMembers()
	{
		try
		{
			// Reads follow the select order in initFromDB: hash, compound key, protein key, valid
			// flag.
			pepSequenceHash = rs.getInt(colIndex++);
			compoundMatchFK = rs.getLong(colIndex++);
			quantProteinFK = rs.getLong(colIndex++);
			bValid = rs.getBoolean(colIndex++);
		}
		catch(SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public int getPepSequenceHash()
	{
		return pepSequenceHash;
	}

	public long getCompoundMatchFK()
	{
		return compoundMatchFK;
	}

	public long getQuantProteinFK()
	{
		return quantProteinFK;
	}

	public boolean isValid()
	{
		return bValid;
	}

	public CompoundMatch getCompoundMatch()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return compoundMatch;
	}

	public QuantProtein getQuantProtein()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return quantProtein;
	}

//###########################
// PS_PEPTIDE_MATCH
//###########################
	private HashMap<String,PeptideMatch> getPeptideMatches()
	{
		// Three-way join: for ID 7 it keeps the link rows with QUANT_PEPTIDE_FK 7 and returns the
		// PS_PEPTIDE_MATCH ids they point to.
		StringBuilder strB = new StringBuilder("select match.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_QUANT_PEPTIDE as qpept, ");
		strB.append(getDBSchema()).append("PS_PEPTIDE_MATCH as match, ");
		strB.append(getDBSchema()).append("PS_QUANTPEPT_PEPTMATCH_LINK as link");
		strB.append(MyConstants.NEWLINE);
		strB.append("where qpept.ID = ").append(getID());
		strB.append(MyConstants.NEWLINE);
		strB.append("and link.PEPTIDE_MATCH_FK = match.ID");
		strB.append(MyConstants.NEWLINE);
		strB.append("and link.QUANT_PEPTIDE_FK = qpept.ID");

		// If the statement cannot be set up, the map stays empty but the read flag below is still
		// set, so later calls report zero matches without retrying.
		if (initStatement(strB.toString()))
		{
			fillGenericMap(peptideMatchMap, PeptideMatch.class, getID(), null);
		}

		bPeptideMatchMapRead = true;
		return peptideMatchMap;
	}

	public PeptideMatch getPeptideMatch(String ID)
	{
		if (!bPeptideMatchMapRead)
		{
			getPeptideMatches();
		}
		// An unknown ID gives null rather than an exception.
		if (peptideMatchMap.containsKey(ID))
		{
			return peptideMatchMap.get(ID);
		}
		else
		{
			return null;
		}
	}

	public int getNoOfPeptideMatches()
	{
		if (!bPeptideMatchMapRead)
		{
			getPeptideMatches();
		}
		return peptideMatchMap.size();
	}

	public boolean hasPeptideMatchLinks()
	{
		if (!bPeptideMatchMapRead)
		{
			getPeptideMatches();
		}
		return !peptideMatchMap.isEmpty();
	}

}
