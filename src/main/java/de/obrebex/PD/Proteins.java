/*
 * Loads one protein's sequence, sequence hash and, for versions other than 1.1 and 1.2, its
 * master-protein flag at construction, reading through either sqlite4java or JDBC as the program
 * parameters select. Linked records are each fetched through a join on a link table into their own
 * map on first use, with a boolean flag marking the map as filled. These are protein
 * identification groups, custom data fields, and peptides, the last two with decoy counterparts.
 * The peptide maps also remember the processing node number they were filled for and are rebuilt
 * whenever a different one is asked for. The organism name is queried again on every call.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.Helper;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;

public class Proteins extends PDBaseClassSinglePrimaryKey implements IHashCodable
{
	private long proteinID 							= -1;
	private String sequence;
	private BigInteger sequenceHashCode 	= null;
	/**
	 * Left false when the version string is 1.1 or 1.2, since those queries select no such column.
	 */
	private boolean isMasterProtein;

	private final HashMap<Long, ProteinIdentificationGroups> proteinIdentificationGroupsMap = new HashMap<Long, ProteinIdentificationGroups>();
	private boolean bFilledProteinIdentificationGroupsMap = false;

	protected final HashMap<Long, CustomDataFields> customDataMap = new HashMap<Long, CustomDataFields>();
	protected boolean bFilledCustomDataMap = false;
	/**
	 * Decoy counterpart with its own flag, so target and decoy custom data fill independently.
	 */
	protected final HashMap<Long, CustomDataFields> customDataMap_decoy = new HashMap<Long, CustomDataFields>();
	protected boolean bFilledCustomDataMap_decoy = false;

	protected final HashMap<Long, Peptides> peptidesMap = new HashMap<Long, Peptides>();
	protected boolean bFilledPeptidesMap = false;
	/**
	 * Processing node number the peptide map was last filled for; -1 together with the false flag
	 * means it was never filled.
	 */
	private long peptidesMapPnn = -1;
	protected final HashMap<Long, Peptides_decoy> peptidesMap_decoy = new HashMap<Long, Peptides_decoy>();
	protected boolean bFilledPeptidesMap_decoy = false;
	private long peptidesMapPnn_decoy = -1;
	
	public Proteins(AProgramParameters pp, long proteinID, String version)
	{
		super(pp);
		// Must be set before initFromDB, which picks the select list from the version.
		this.strPDVersion 		= version;
		this.proteinID 			= proteinID;
		
		initFromDB();
	}

	private void initFromDB()
	{
		if (strPDVersion.equals("1.2") || strPDVersion.equals("1.1")) // older versions have no IsMasterProtein column
			sb.append("select Sequence, SequenceHashCode").append(MyConstants.NEWLINE);
		else
			sb.append("select Sequence, SequenceHashCode, IsMasterProtein").append(MyConstants.NEWLINE);
		
    sb.append(getFromLine());
    sb.append("where ProteinID = ?");
    
    // The protein ID is bound to the single placeholder.
    initAndProcessPrepared(new long[]{proteinID});
	}
	
	@Override
	protected final void setAllMembers() 
	{
		// The SQLite branch starts at getStartingColIndex while the JDBC branch resets to 1. In
		// both branches the reads must follow the select order from initFromDB.
		colIndex = getStartingColIndex();
		
		if (getPP().isUsingSQLite4Java())
		{
	    try {
	    	sequence 			= sql4javaSt.columnString(colIndex++);
	    	sequenceHashCode 	= Helper.getBigIntFromStr(sql4javaSt.columnString(colIndex++));
	    	// Same version test as initFromDB, so the third column is read only when it was
	    	// selected. SQLite yields true only for the integer 1, while JDBC uses getBoolean.
	    	if (!strPDVersion.equals("1.2") && !strPDVersion.equals("1.1"))
	    		isMasterProtein = sql4javaSt.columnInt(colIndex++)==1; 
	    } catch (SQLiteException sqliteex) {
	      handleSQLiteException(sqliteex);
	    }
		} else // JDBC
		{
	    try {
	    	colIndex = 1;
	    	sequence 			= rs.getString(colIndex++);
	    	sequenceHashCode 	= Helper.getBigIntFromStr(rs.getString(colIndex++));
	    	if (!strPDVersion.equals("1.2") && !strPDVersion.equals("1.1"))
	    		isMasterProtein = rs.getBoolean(colIndex++);
	    } catch (SQLException sqlex) {
	      handleSQLException(sqlex);
	    }
		}
	}
	
	@Override
	public long getID()
	{
		return proteinID;
	}

	public long getProteinID()
	{
		return proteinID;
	}

	public String getSequence()
	{
		return sequence;
	}

	public BigInteger getSequenceHashCode()
	{
		return sequenceHashCode;
	}
	
	public boolean isMasterProtein()
	{
		return isMasterProtein;
	}
	
	@Override
	public BigInteger calculateHashCode(char[] text) 
	{
		// Here the decimal string goes through Helper.getBigIntFromStr. For example,
		// Arrays.hashCode of {'A','C'} is (31*1+65)*31+67 = 3043.
		BigInteger bigInt = Helper.getBigIntFromStr(String.valueOf(Arrays.hashCode(text)));
		return bigInt;
	}

	public String getOrganismName()
	{
		StringBuilder strB = new StringBuilder();
		// Joins the protein to its annotations and their taxonomy names. If several rows match,
		// the loop below keeps the name from the last row returned.
		strB.append("SELECT TA.Name").append(MyConstants.NEWLINE);
		strB.append("FROM Proteins AS Prot, ProteinAnnotations AS PA, TaxonomyNames as TA").append(MyConstants.NEWLINE);
		strB.append("WHERE PROT.ProteinID = PA.ProteinID").append(MyConstants.NEWLINE);
		strB.append("AND PA.TaxonomyID = TA.TaxonomyID").append(MyConstants.NEWLINE);
		strB.append("AND PROT.ProteinID = ").append(proteinID);
		String sqlStr = strB.toString();
		
		// Returned unchanged when no row matches, when a query error is caught, or when neither
		// access mode is active.
		String organismName = "";
		
    if (getPP().isUsingSQLite4Java())
    {
      try {
        // The SQL already contains the numeric protein ID, so no parameters are bound.
        SQLiteStatement sqlSt = getPP().getSQLiteAccess().dbConn.prepare(sqlStr);
        try {
          while (sqlSt.step()) {
            organismName = sqlSt.columnString(0);
          }
        } finally {
          // Disposed in finally so the prepared statement is released even if step throws.
          sqlSt.dispose();
        }
      } catch (SQLiteException sqliteex) {
    	getPP().getSQLiteAccess().handleSQLite4JavaError(sqliteex);
        sqliteex.printStackTrace(System.err);
      }
    } else 
    {
      if (getPP().isUsingJDBC()) 
      {
        try {
          Statement st = getPP().getJDBCAccess().dbConn.createStatement();
          // Assigns the shared rs field; closing st in the finally block also closes this result
          // set, as JDBC defines.
          rs = st.executeQuery(sqlStr);
          try {
              while (rs.next())
              {
                  organismName = rs.getString(1);
              }
          } finally {
              st.close();
          }
        } catch (SQLException sex) {
        	getPP().getJDBCAccess().handleJDBCError(sex);
            sex.printStackTrace(System.err);
        }
      }
    }
    
    return organismName;
	}
	
	private HashMap<Long, ProteinIdentificationGroups> getProteinIdentificationGroups()
	{
		// Selects the group IDs linked to this protein through ProteinsProteinGroups. The flag is
		// set after the fill even for an empty result, so the query runs once per object.
		StringBuilder strB = new StringBuilder("select pig.ProteinGroupID").append(MyConstants.NEWLINE);
		strB.append("from ").append("Proteins as prot, ").append("ProteinIdentificationGroups as pig, ").append("ProteinsProteinGroups as link").append(MyConstants.NEWLINE);
		strB.append("where prot.ProteinID = ").append(getProteinID()).append(MyConstants.NEWLINE);
		strB.append("and link.ProteinID = prot.ProteinID").append(MyConstants.NEWLINE);
		strB.append("and link.ProteinGroupID = pig.ProteinGroupID");
		
		fillSinglePrimaryKeyGenericMap(strB.toString(), proteinIdentificationGroupsMap, ProteinIdentificationGroups.class, this.getProteinID());
		bFilledProteinIdentificationGroupsMap = true;
		return proteinIdentificationGroupsMap;
	}
	
	private HashMap<Long, CustomDataFields> getCustomDataFields()
	{
		StringBuilder strB = new StringBuilder("select cdf.FieldID").append(MyConstants.NEWLINE);
		strB.append("from ").append("Proteins as prot, ").append("CustomDataFields as cdf, ").append("CustomDataProteins as link").append(MyConstants.NEWLINE);
		strB.append("where prot.ProteinID = ").append(getProteinID()).append(MyConstants.NEWLINE);
		strB.append("and link.FieldID = cdf.FieldID").append(MyConstants.NEWLINE);
		strB.append("and link.ProteinID = prot.ProteinID");
		
		fillSinglePrimaryKeyGenericMap(strB.toString(), customDataMap, CustomDataFields.class, this.getProteinID());
		bFilledCustomDataMap = true;
		return customDataMap;
	}
		
	private HashMap<Long, CustomDataFields> getCustomDataFields_decoy()
	{
		StringBuilder strB = new StringBuilder("select cdf.FieldID").append(MyConstants.NEWLINE);
		// Same shape as getCustomDataFields, but goes through the CustomDataProteins_decoy link
		// table into its own map and flag.
		strB.append("from ").append("Proteins as prot, ").append("CustomDataFields as cdf, ").append("CustomDataProteins_decoy as link").append(MyConstants.NEWLINE);
		strB.append("where prot.ProteinID = ").append(getProteinID()).append(MyConstants.NEWLINE);
		strB.append("and link.FieldID = cdf.FieldID").append(MyConstants.NEWLINE);
		strB.append("and link.ProteinID = prot.ProteinID");
		
		fillSinglePrimaryKeyGenericMap(strB.toString(), customDataMap_decoy, CustomDataFields.class, this.getProteinID());
		bFilledCustomDataMap_decoy = true;
		return customDataMap_decoy;
	}
	
	private HashMap<Long, Peptides> getPeptides(long pnn)
	{
		StringBuilder strB = new StringBuilder("select pept.PeptideID").append(MyConstants.NEWLINE);
		strB.append("from ").append("Proteins as prot, ").append("Peptides as pept, ").append("PeptidesProteins as link").append(MyConstants.NEWLINE);
		strB.append("where prot.ProteinID = ").append(getProteinID()).append(MyConstants.NEWLINE);
		// Restricts both the peptide and the link row to one processing node number, so the map
		// holds peptides of a single node.
		strB.append("and pept.ProcessingNodeNumber = ").append(pnn).append(MyConstants.NEWLINE);
		strB.append("and link.PeptideID = pept.PeptideID").append(MyConstants.NEWLINE);
		strB.append("and link.ProcessingNodeNumber = pept.ProcessingNodeNumber").append(MyConstants.NEWLINE);
		strB.append("and link.ProteinID = prot.ProteinID");
		
		// Cleared first because the map is reused across node numbers; without it, peptides of a
		// previously loaded node would remain. For example, calls for node 3, then 5, then 3 again
		// run three queries, each replacing the map.
		peptidesMap.clear();
		fillSinglePrimaryKeyGenericMap(strB.toString(), peptidesMap, Peptides.class, this.getProteinID());
		bFilledPeptidesMap = true;
		// Recorded so the public accessors can tell whether the cached map belongs to the
		// requested node.
		peptidesMapPnn = pnn;
		return peptidesMap;
	}
	
	private HashMap<Long, Peptides_decoy> getPeptides_decoy(long pnn)
	{
		StringBuilder strB = new StringBuilder("select pept.PeptideID").append(MyConstants.NEWLINE);
		strB.append("from ").append("Proteins as prot, ").append("Peptides_decoy as pept, ").append("PeptidesProteins_decoy as link").append(MyConstants.NEWLINE);
		strB.append("where prot.ProteinID = ").append(getProteinID()).append(MyConstants.NEWLINE);
		strB.append("and pept.ProcessingNodeNumber = ").append(pnn).append(MyConstants.NEWLINE);
		strB.append("and link.PeptideID = pept.PeptideID").append(MyConstants.NEWLINE);
		strB.append("and link.ProcessingNodeNumber = pept.ProcessingNodeNumber").append(MyConstants.NEWLINE);
		strB.append("and link.ProteinID = prot.ProteinID");
		
		// Cleared for the same reason as peptidesMap, so decoy peptides of another node do not
		// linger.
		peptidesMap_decoy.clear();
		fillSinglePrimaryKeyGenericMap(strB.toString(), peptidesMap_decoy, Peptides_decoy.class, this.getProteinID());
		bFilledPeptidesMap_decoy = true;
		peptidesMapPnn_decoy = pnn;
		return peptidesMap_decoy;
	}
	
	public ProteinIdentificationGroups getProteinIdentificationGroup(long ID)
	{
		if (!bFilledProteinIdentificationGroupsMap)
			getProteinIdentificationGroups();
		
		// Absent IDs give null rather than an exception.
		if (proteinIdentificationGroupsMap.containsKey(ID))
			return proteinIdentificationGroupsMap.get(ID);
		
		return null;
	}
	
	public int getNoOfProteinIdentificationGroups()
	{
		if (!bFilledProteinIdentificationGroupsMap)
			getProteinIdentificationGroups();
		
		return proteinIdentificationGroupsMap.size();
	}
	
	public boolean hasProteinIdentificationGroupLinks()
	{
		if (!bFilledProteinIdentificationGroupsMap)
			getProteinIdentificationGroups();
		
		return !proteinIdentificationGroupsMap.isEmpty();
	}
	
	/**
	 * Custom data is not split by processing node, so a single fill serves all later calls.
	 */
	public CustomDataFields getCustomData(long ID)
	{
		if (!bFilledCustomDataMap)
			getCustomDataFields();
		
		if (customDataMap.containsKey(ID))
			return customDataMap.get(ID);
		
		return null;
	}
	
	public int getNoOfCustomData()
	{
		if (!bFilledCustomDataMap)
			getCustomDataFields();
		
		return customDataMap.size();
	}
	
	public boolean hasCustomDataLinks()
	{
		if (!bFilledCustomDataMap)
			getCustomDataFields();
		
		return !customDataMap.isEmpty();
	}
	
	public CustomDataFields getCustomData_decoy(long ID)
	{
		if (!bFilledCustomDataMap_decoy)
			getCustomDataFields_decoy();
		
		if (customDataMap_decoy.containsKey(ID))
			return customDataMap_decoy.get(ID);
		
		return null;
	}
	
	public int getNoOfCustomData_decoy()
	{
		if (!bFilledCustomDataMap_decoy)
			getCustomDataFields_decoy();
		
		return customDataMap_decoy.size();
	}
	
	public boolean hasCustomDataDecoyLinks()
	{
		if (!bFilledCustomDataMap_decoy)
			getCustomDataFields_decoy();
		
		return !customDataMap_decoy.isEmpty();
	}
	
	/**
	 * The map is filled on the first call for a processing node. Later calls for the same node use
	 * the cached map without querying again.
	 */
	public Peptides getPeptide(long ID, long pnn)
	{
		// Queries again when nothing was loaded yet or when the map holds another node's peptides.
		if (!bFilledPeptidesMap || peptidesMapPnn != pnn)
			getPeptides(pnn);
		
		if (peptidesMap.containsKey(ID))
			return peptidesMap.get(ID);
		
		return null;
	}
	
	public int getNoOfPeptides(long pnn)
	{
		if (!bFilledPeptidesMap || peptidesMapPnn != pnn)
			getPeptides(pnn);
		
		return peptidesMap.size();
	}
	
	public boolean hasPeptideLinks(long pnn)
	{
		if (!bFilledPeptidesMap || peptidesMapPnn != pnn)
			getPeptides(pnn);
		
		return !peptidesMap.isEmpty();
	}
	
	/**
	 * The decoy map is filled on the first call for a processing node. Later calls for the same
	 * node use the cached map without querying again.
	 */
	public Peptides_decoy getPeptide_decoy(long ID, long pnn)
	{
		// Same rule as getPeptide, tracked separately through peptidesMapPnn_decoy, so the target
		// and decoy maps can hold different nodes.
		if (!bFilledPeptidesMap_decoy || peptidesMapPnn_decoy != pnn)
			getPeptides_decoy(pnn);
		
		if (peptidesMap_decoy.containsKey(ID))
			return peptidesMap_decoy.get(ID);
		
		return null;
	}
	
	public int getNoOfPeptides_decoy(long pnn)
	{
		if (!bFilledPeptidesMap_decoy || peptidesMapPnn_decoy != pnn)
			getPeptides_decoy(pnn);
		
		return peptidesMap_decoy.size();
	}
	
	public boolean hasPeptide_decoyLinks(long pnn)
	{
		if (!bFilledPeptidesMap_decoy || peptidesMapPnn_decoy != pnn)
			getPeptides_decoy(pnn);
		
		return !peptidesMap_decoy.isEmpty();
	}
}
