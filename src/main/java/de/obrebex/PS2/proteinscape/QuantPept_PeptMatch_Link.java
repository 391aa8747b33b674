/*
 * Loads one row that links a quantified peptide to a peptide match, holding both foreign keys and
 * a validity flag. The constructor reads only the row; both linked objects are built together on
 * the first call to either getter and are kept afterwards.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class QuantPept_PeptMatch_Link extends PSBaseClass
{
	private long peptideMatchFK = -1L;
	private long quantPeptideFK = -1L;
	private boolean bValid = false;

	private PeptideMatch peptideMatch = null;
	private QuantPeptide quantPeptide = null;


	public QuantPept_PeptMatch_Link(long ID, PS2ProgramParams pp)
	{
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Builds both targets in one pass, so calling either getter also loads the other. The asserts
	 * check for non-null results only when the JVM runs with assertions enabled.
	 */
	private void loadForeignKeyObjects()
	{
		if (peptideMatchFK > -1L)
		{
			peptideMatch = requestPeptideMatch(peptideMatchFK);
			assert isNotNull(peptideMatch);
		}
		if (quantPeptideFK > -1L)
		{
			quantPeptide = requestQuantPeptide(quantPeptideFK);
			assert isNotNull(quantPeptide);
		}
		// Set after both loads, so later getter calls return the cached fields, null included.
		bForeignKeyObjectsLoaded = true;
	}

	private PeptideMatch requestPeptideMatch(long peptideMatchFK)
	{
		return new PeptideMatch(peptideMatchFK, pp);
	}

	private QuantPeptide requestQuantPeptide(long quantPeptideFK)
	{
		// Passing a null caller means the QuantPeptide gets no parent handed in and loads its
		// QuantProtein from its own key when asked.
		return new QuantPeptide(quantPeptideFK, pp, null);
	}

	private void initFromDB()
	{
		// Columns must stay in the order setAllMembers reads them: match key, peptide key, valid.
		sb.append("select PEPTIDE_MATCH_FK, QUANT_PEPTIDE_FK, VALID ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");
		initAndProcessPrepared();
	}

	@Override
	protected final void setAllMembers()
	{
		try
		{
			peptideMatchFK = rs.getLong(colIndex++);
			quantPeptideFK = rs.getLong(colIndex++);
			bValid = rs.getBoolean(colIndex++);
		}
		catch(SQLException sqlex)
		{
			handleSQLException(sqlex);
		}
	}

	public long getPeptideMatchFK()
	{
		return peptideMatchFK;
	}

	public long getQuantPeptideFK()
	{
		return quantPeptideFK;
	}

	public boolean isValid()
	{
		return bValid;
	}

	public PeptideMatch getPeptideMatch()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return peptideMatch;
	}

	public QuantPeptide getQuantPeptide()
	{
		if (!bForeignKeyObjectsLoaded)
		{
			loadForeignKeyObjects();
		}
		return quantPeptide;
	}
}
