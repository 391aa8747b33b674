/*
 * Loads one protein annotation row by its ID at construction: protein ID, description hash,
 * description and taxonomy ID. On first request it turns the protein and taxonomy IDs into
 * Proteins and TaxonomyNodes objects. FASTA files linked through the FastaFilesProteinAnnotations
 * table are fetched into a map on the first call to any FASTA accessor and then reused. Each lazy
 * path is guarded by its own flag, so its query runs at most once per object.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;

public class ProteinAnnotations extends PDBaseClassSinglePrimaryKey implements IHashCodable
{
	/**
	 * Stays -1 only until the constructor assigns the requested ID.
	 */
	private long proteinAnnotationID 						= -1;
	private long proteinID;
	private BigInteger descriptionHashCode 		= null;
	private String description;
	private long taxonomyID;

	private Proteins protein 								= null;
	private TaxonomyNodes taxonomyNode 			= null;
	private final TaxonomyNames taxonomyName 				= null;
	/**
	 * Keyed by FASTA file ID; it stays empty until getFastaFiles runs, after which
	 * bFilledFastaFilesMap keeps it from being queried again.
	 */
	private final HashMap<Long, FastaFiles> fastaFilesMap		= new HashMap<Long, FastaFiles>();
	private boolean bFilledFastaFilesMap 		= false;

	public ProteinAnnotations(AProgramParameters pp, long proteinAnnotationID)
	{
		super(pp);
		this.proteinAnnotationID 	= proteinAnnotationID;
		
		// Must follow the ID assignment, because the query binds proteinAnnotationID to its only
		// placeholder.
		initFromDB();
	}
	
	private void initFromDB()
	{
		sb.append("select ProteinID, DescriptionHashCode, Description, TaxonomyID").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ProteinAnnotationID = ?");
		
		initAndProcessPrepared(new long[]{proteinAnnotationID});
	}
	
	private void loadForeignKeyObjects()
	{
    // Each object is fetched only for a non-negative ID and only if not already held. The flag
    // below is set even when both IDs are -1, so a skipped load is not retried.
    if (proteinID > -1 && protein == null) {
      protein 			= requestProtein(proteinID);
    }

    if (taxonomyID > -1 && taxonomyNode == null) {
      taxonomyNode 	= requestTaxonomyNode(taxonomyID);
    }
    
    bForeignKeyObjectsLoaded = true;
	}
	
	private Proteins requestProtein(long protID)
	{
		// The protein is built with this object's strPDVersion, so it picks the same column set
		// for its own query.
		return new Proteins(getPP(), protID, strPDVersion);
	}
	
	private TaxonomyNodes requestTaxonomyNode(long taxID)
	{
		return new TaxonomyNodes(getPP(), taxID);
	}

	@Override
	protected final void setAllMembers() 
	{
		// Columns are read by position in the order of the select list in initFromDB, so adding or
		// reordering a column there must be mirrored in both branches.
		colIndex = getStartingColIndex();
		
		if (getPP().isUsingSQLite4Java())
		{
	    try {
	    	proteinID 				= sql4javaSt.columnLong(colIndex++);
	    	descriptionHashCode 	= Helper.getBigIntFromStr(sql4javaSt.columnString(colIndex++));
	    	description 			= sql4javaSt.columnString(colIndex++);
	    	taxonomyID 				= sql4javaSt.columnLong(colIndex++);
	    } catch (SQLiteException sqliteex) {
	      handleSQLiteException(sqliteex);
	    }
		} else // JDBC
		{
	    try {
	    	proteinID 				= rs.getLong(colIndex++);
	    	descriptionHashCode 	= Helper.getBigIntFromStr(rs.getString(colIndex++));
	    	description 			= rs.getString(colIndex++);
	    	taxonomyID 				= rs.getLong(colIndex++);
	    } catch (SQLException sqlex) {
	      handleSQLException(sqlex);
	    }
		}
	}
	
	@Override
	public long getID()
	{
		return proteinAnnotationID;
	}
	
	public long getProteinAnnotationID()
	{
		return proteinAnnotationID;
	}

	public long getProteinID()
	{
		return proteinID;
	}

	public BigInteger getDescriptionHashCode()
	{
		return descriptionHashCode;
	}

	public String getDescription()
	{
		return description;
	}

	public long getTaxonomyID()
	{
		return taxonomyID;
	}
	
	@Override
	public BigInteger calculateHashCode(char[] text) 
	{
		// Arrays.hashCode yields an int, which is passed through its decimal string into a
		// BigInteger. For example, {'a'} gives 31*1+97 = 128, and an empty array gives 1.
		BigInteger bigInt = new BigInteger(String.valueOf(Arrays.hashCode(text)));
		return bigInt;
	}
	
	public Proteins getProtein()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return protein;
	}
	
	public TaxonomyNodes getTaxonomyNode()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return taxonomyNode;
	}
	
	public TaxonomyNames getTaxonomyName()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		
		return taxonomyName;
	}
	
	private HashMap<Long, FastaFiles> getFastaFiles()
	{
		// Joins from this annotation's ID through the link table to the FASTA file IDs; the ID is
		// a long, so concatenating it adds only digits.
		StringBuilder strB = new StringBuilder("select ff.FastaFileID").append(MyConstants.NEWLINE);
		strB.append("from ").append("FastaFiles as ff, ").append("ProteinAnnotations as pa, ").append("FastaFilesProteinAnnotations as link").append(MyConstants.NEWLINE);
		strB.append("where pa.ProteinAnnotationID = ").append(getProteinAnnotationID()).append(MyConstants.NEWLINE);
		strB.append("and link.FastaFileID = ff.FastaFileID").append(MyConstants.NEWLINE);
		strB.append("and link.ProteinAnnotationID = pa.ProteinAnnotationID");
		
		fillSinglePrimaryKeyGenericMap(strB.toString(), fastaFilesMap, FastaFiles.class, this.getProteinAnnotationID());
		// Set after the fill whatever its result, so an annotation with no links still counts as
		// loaded and hasFastaFilesLinks does not query again.
		bFilledFastaFilesMap = true;
		
		return fastaFilesMap;
	}
	
	public FastaFiles getFastaFile(long ID)
	{
		if (!bFilledFastaFilesMap)
			getFastaFiles();
		
		// IDs not linked to this annotation give null.
		if (fastaFilesMap.containsKey(ID))
			return fastaFilesMap.get(ID);
		
		return null;
	}
	
	public int getNoOfFastaFiles()
	{
		if (!bFilledFastaFilesMap)
			getFastaFiles();
		
		return fastaFilesMap.size();
	}
	
	public boolean hasFastaFilesLinks()
	{
		if (!bFilledFastaFilesMap)
			getFastaFiles();
		
		return !fastaFilesMap.isEmpty();
	}
}
