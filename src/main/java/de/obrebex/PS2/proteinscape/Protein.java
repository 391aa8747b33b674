package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class for the <b><i>PS_PROTEIN</i></b> table.
 *
 * <i>PS_PROTEIN</i> contains general information about proteins.
 *
 */
public class Protein extends PSBaseClass {

    /**
     * Prefixes for decoy-hits in search results
     */
    public static enum DecoyPrefix {
        Random('a'),
        Reverse('e'),
        Shuffle('s');

        private final char ch;

        private DecoyPrefix(char chr)
        {
            ch = chr;
        }

        public char getDecoyPrefix() { return ch; }

    }

    /**
     * Molecular weight
     */
    private float MW;

    /**
     * Isoelectric point
     */
    private float PI;

    /**
     * Hash value
     */
    private int hash;

    /**
     * Protein sequence in one-letter-code
     */
    private String seq;

    /**
     * Analytes linked to this protein (using the link table since a
     * protein can be associated with several analytes; standard Analyte objects!!)
     */
    private final HashMap<String, Analyte> analyteMap  = new HashMap<>();

   /**
    * Flag for lazy evaluation of connected analytes of protein
    */
   private boolean bAnalyteMapRead = false;

    /**
     * Constructor, calls initFromDB, object data are kept by internal variables.
     *
     * @param ID unique database ID of protein table record
     * @param pp PS2ProgramParams object needed for database interaction
     */
    public Protein(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        // No keys are reset here. Analytes are read lazily through getAnalytes, not at
        // construction.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB() {
        sb.append("select MW, PI, HASH, SEQ ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    /**
     * Method to maintain data read directly from database; called from base class, cares for type and
     * number of arguments passed to object
     */
    @Override
    protected final void setAllMembers() {

        try {
            // Read order follows the select list MW, PI, HASH, SEQ. JDBC returns 0 for a NULL
            // float or int column, so a missing MW or PI reads as 0.
            MW = rs.getFloat(colIndex++);
            PI = rs.getFloat(colIndex++);
            hash = rs.getInt(colIndex++);
            seq = rs.getString(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter methods
    public float getMW() { return MW; }
    public float getPI() {return PI; }
    public int getHash() {return hash;}
    public String getSeq() {return seq;}

    /**
     * Gets information about connected analytes; ensures that they are
     * retrieved only from database, if not already contained in internal HashMap.
     *
     * @return HashMap of analytes referenced by current protein
     */
    private HashMap<String, Analyte> getAnalytes() {
        // The protein ID is appended as a literal rather than bound. The link table
        // PS_ANALYTE2_PROTEINS joins analytes to this protein through PROTEIN_MATCH_ID.
        StringBuilder strB = new StringBuilder("select ana.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ANALYTE as ana, ").append(getDBSchema()).append("PS_PROTEIN as prot, ")
                .append(getDBSchema()).append("PS_ANALYTE2_PROTEINS as link ").append(MyConstants.NEWLINE);
        strB.append("where prot.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.ANALYTE_ID = ana.ID ").append(MyConstants.NEWLINE);
        strB.append("and link.PROTEIN_MATCH_ID = prot.ID ");

        // If the statement cannot be initialised, the map stays empty, yet the read flag below is
        // still set. Later calls then report no analytes instead of retrying.
        if (initStatement(strB.toString())) {
            fillGenericMap(analyteMap, Analyte.class, getID(), null);
        }
        bAnalyteMapRead = true;
        return analyteMap;
    }

    /**
     * Gets Analyte object with given string ID, if present. (Obj is created on demand).
     *
     * @param ID of Analyte object to retrieve (record ANALYTE)
     * @return Analyte object with given ID, if present, otherwise null
     */
    public Analyte getAnalyte(String ID) {
      if (!bAnalyteMapRead) {
        getAnalytes();  // call to read data from database
      }
      // Keys are the String IDs placed by fillGenericMap. An absent key gives null.
      if (analyteMap.containsKey(ID)) {
        return analyteMap.get(ID);
      }
      return null;
    }

   /**
    * Gets number of Analytes known to current protein; checks for
    * existing links in underlying database and creates objects on demand.
    *
    * @return number of analytes referenced by current object
    */
    public int getNoOfAnayltes() {
      if (!bAnalyteMapRead) {
        getAnalytes();  // call to read data from database
      }
      return analyteMap.size();
    }

    /**
    * Test for link to analyte object (using PS_ANALYTE2_PROTEINS table, object creation on demand
    *
    * @return true, if current protein is linked to an Analyte object, otherwise false
    */
    public boolean hasAnalyteLinks() {
        if (!bAnalyteMapRead) {
            getAnalytes();
        }
        return !analyteMap.isEmpty();
    }

    /**
     * Gets list of all accessions for current protein hit.
     *
     * @return ArrayList of Accession objects for accessions linked to current protein hit
     */
    public ArrayList<Accession> retrieveAccessionList() {
        StringBuilder strB = new StringBuilder("select acc.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ACCESSION as acc, ").append(getDBSchema()).append("PS_PROTEIN as prot").append(MyConstants.NEWLINE);
        // Duplicates are not removed in SQL. Each PS_ACCESSION row for this protein yields one
        // Accession.
        strB.append("where acc.PROTEIN_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and acc.PROTEIN_FK = prot.ID");

        return getGenericObjectListFromDBByID(Accession.class, strB.toString(), this);
    }

    /**
     * Gets most up-to-date accession for the given protein hit from accession list read to database.<p>
     * <p>
     * The list of all accessions contains also obsolete ones, which can have different sequence
     * versions, so this methods finds the latest accession to this protein hit.
     *
     * @return Accession object referring to the newest SequenceDBVersion found below the current protein hit
     */
    public Accession getNewestAccessionFromList() {
        ArrayList<Accession> accessionList = retrieveAccessionList();

        // get(0) throws IndexOutOfBoundsException when the protein has no accession, so callers
        // need at least one. The comparison is strictly after, so on equal dates the first-listed
        // accession is kept.
        Accession newestAcc = accessionList.get(0);
        for (Accession acc: accessionList) {
            if (acc.getSequenceDBVersion().getDBDate().after(newestAcc.getSequenceDBVersion().getDBDate())) {
                newestAcc = acc;
            }
        }
        return newestAcc;
    }

    /**
     * Tries to find out the type of accession given based on the type prefix extracted from
     * FASTA header.
     *
     * @param accStr string representing prefix of accession (parsed from whole accession string)
     * @return String representing database/origin for accession prefixe given
     */
    public String getAccessionType(String accStr) {
        // Matching is a case-sensitive prefix test checked from top to bottom, and the first
        // prefix that fits wins: "sp|P12345" gives "Swiss-Prot". A new prefix that begins with an
        // existing one must be placed above it. A null argument throws NullPointerException.
        if (accStr.startsWith("sp")) return "Swiss-Prot";
        if (accStr.startsWith("tr")) return "TrEMBL";
        if (accStr.startsWith("gi")) return "GenBank | EMBL | DDBJ";
        if (accStr.startsWith("pir")) return "NBRF PIR";
        if (accStr.startsWith("prf")) return "Protein Research Foundation";
        if (accStr.startsWith("pdb")) return "Brookhaven Protein Data Bank (1)";
        if (accStr.startsWith("entry:chain")) return "Brookhaven Protein Data Bank (2)";
        if (accStr.startsWith("pat")) return "Patents";
        if (accStr.startsWith("bbs")) return "GenInfo BackBone Id";
        if (accStr.startsWith("gnl")) return "General database identifier";
        if (accStr.startsWith("ref")) return "NCBI Reference Sequence";
        if (accStr.startsWith("lcl")) return "Local Sequence Identifier";
        // Unknown prefixes are logged and mapped to an empty string, never to null.
        logger.error("Unknown FASTA accession type: {}", accStr);
        return "";
    }

    /**
     * Gets list of all accession strings for current protein hit.
     *
     * @return ArrayList of Strings of all accessions belonging to current protein
     */
    public ArrayList<String> getAccessionStrings() {
        ArrayList<Accession> accessionList = retrieveAccessionList();

        ArrayList<String> accStrings = new ArrayList<>();
        // This keeps the first occurrence of each accession string in list order: A, B, A gives A,
        // B. contains on an ArrayList is linear, so the cost grows with the square of the list
        // length.
        accessionList.stream().map((accession) -> accession.getAccession())
          .filter((accStr) -> (!accStrings.contains(accStr)))
          .forEachOrdered((accStr) -> {
              accStrings.add(accStr);
          });
        return accStrings;
    }

    /**
     * Gets list of all protein description strings for current protein.
     *
     * @return ArrayList of Strings of all protein descriptions for current protein
     */
    public ArrayList<String> getProteinDescriptions() {
       ArrayList<Accession> accessionList = retrieveAccessionList();

       ArrayList<String> descrStrings = new ArrayList<>();
       // This uses the same first-occurrence de-duplication as getAccessionStrings. A null
       // description is kept once.
       accessionList.stream().map((accession) -> accession.getDescription())
         .filter((descrStr) -> (!descrStrings.contains(descrStr)))
         .forEachOrdered((descrStr) -> {
             descrStrings.add(descrStr);
          });
       return descrStrings;
    }

    /**
     * Gets list of all sequence databases to which accessions for current protein hit belong.
     *
     * @return ArrayList of SequenceDB objects of accessions for current protein hit
     */
    public ArrayList<SequenceDB> retrieveSequenceDBList() {
       StringBuilder strB = new StringBuilder("select seq.ID").append(MyConstants.NEWLINE);
       strB.append(getFromDBSchema()).append("PS_ACCESSION as acc, ").append(getDBSchema()).append("PS_PROTEIN as prot, ")
         .append(getDBSchema()).append("PS_SEQUENCE_DB_VERSION as vers, ").append(getDBSchema()).append("PS_SEQUENCE_DB as seq")
         .append(MyConstants.NEWLINE);
       // With no DISTINCT, a sequence database reached by several accessions appears once per
       // accession.
       strB.append("where prot.ID = ").append(getID()).append(MyConstants.NEWLINE);
       strB.append("and acc.PROTEIN_FK = prot.ID").append(MyConstants.NEWLINE);
       strB.append("and acc.SEQUENCE_DB_VERSION_FK = vers.ID").append(MyConstants.NEWLINE);
       strB.append("and vers.SEQUENCE_DB_FK = seq.id");

       return getGenericObjectListFromDBByID(SequenceDB.class, strB.toString(), this);
    }

    /**
     * Gets most up-to-date sequence database for the given protein hit from sequence db list read
     * from database.<p>
     * <p>
     * The list of all sequence dbs can also contain obsolete ones, so this methods finds the latest sequence
     * database to this protein hit.
     *
     * @return SequenceDB object with the newest SequenceDBVersion found below the current protein hit
     */
    public SequenceDB getNewestSequenceDBFromList() {
       ArrayList<SequenceDB> sequenceDBList = retrieveSequenceDBList();

       // An empty list makes get(0) throw. Each database is ranked by the date of its own newest
       // version, and ties keep the earlier element.
       SequenceDB newestSeqDB = sequenceDBList.get(0);
       for (var seqDB: sequenceDBList) {
          if (seqDB.getNewestSequenceDBVersion().getDBDate().after(newestSeqDB.getNewestSequenceDBVersion().getDBDate())) {
             newestSeqDB = seqDB;
          }
       }
       return newestSeqDB;
    }

    /**
     * Gets list of all sequence database versions to which accessions for current protein hit belong.
     *
     * @return ArrayList of SequenceDBVersion objects if accessions for current protein hit
     */
    public ArrayList<SequenceDBVersion> retrieveSequenceDBVersionList() {
       StringBuilder strB = new StringBuilder("select vers.ID").append(MyConstants.NEWLINE);
       strB.append(getFromDBSchema()).append("PS_ACCESSION as acc, ").append(getDBSchema()).append("PS_PROTEIN as prot, ")
         .append(getDBSchema()).append("PS_SEQUENCE_DB_VERSION as vers").append(MyConstants.NEWLINE);
       strB.append("where prot.ID = ").append(getID()).append(MyConstants.NEWLINE);
       strB.append("and acc.PROTEIN_FK = prot.ID").append(MyConstants.NEWLINE);
       // One version is returned per accession row, so a version shared by several accessions is
       // listed repeatedly.
       strB.append("and acc.SEQUENCE_DB_VERSION_FK = vers.ID");

       return getGenericObjectListFromDBByID(SequenceDBVersion.class, strB.toString(), this);
    }

    /**
     * Gets most up-to-date sequence database version for the given protein hit from sequence db list read to database.<p>
     * <p>
     * The list of all sequence dbs versions can also contain obsolete ones, so this methods
     * finds the latest sequence database version to this protein hit.
     *
     * @return newest SequenceDBVersion object found below the current protein hit
     */
    public SequenceDBVersion getNewestSequenceDBVersionFromList() {
       ArrayList<SequenceDBVersion> sequenceDBVersionList = retrieveSequenceDBVersionList();

       // The same rules apply as in the other newest-lookups: an empty list throws at get(0), and
       // equal dates keep the earlier version.
       SequenceDBVersion newestSeqDBVers = sequenceDBVersionList.get(0);
       for (var seqDBVers: sequenceDBVersionList) {
          if (seqDBVers.getDBDate().after(newestSeqDBVers.getDBDate())) {
             newestSeqDBVers = seqDBVers;
          }
       }
       return newestSeqDBVers;
    }

}
