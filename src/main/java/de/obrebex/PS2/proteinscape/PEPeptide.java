/*
 * Loads one row of peptide match data by its ID: sequence, mass, charge, per-engine scores, the
 * protein position and flanking residues, plus lazily built related objects. The constructor
 * resets every key to -1, builds a select with one placeholder and hands it to
 * initAndProcessPrepared, then calls checkIfConstructedObjectIsPresentInDB. setAllMembers reads
 * the row strictly in the select's column order. The related search event, spectrum, peptide,
 * protein and accession are not built until a getter for any of them is first called, and the
 * inherited bForeignKeyObjectsLoaded flag makes that one load cover them all.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class PEPeptide extends PSBaseClass {

    /**
     * Key fields hold -1 until the row is read; -1 means no related object will be built for that
     * key.
     */
    private long searchEventID;
    private long spectrumID;
    private int rank;
    private long peptideID;
    private String seq;
    private float MW;
    private int charge;


    private float metaScore;
    private float scoreMascot;
    private float scorePhenyx;
    private float scoreSequest;
    private float scoreProteinSolver;



    //protein related attributes

    private long proteinID;
    private long accessionID;
    private float proteinMW;

    private int startPos;
    private int endPos;
    private int MCL; // number of missed cleavages

    private char residueBefore;
    private char residueAfter;

    private boolean bBestMatch;
    private float scoreMascotSigLimit;


    //foreign key objects

    private SearchEvent searchEvent;
    private Spectrum spectrum;
    private PSPeptide peptide;
    private Protein protein;
    private Accession accession;


    /**
     * Steps must run in this order: the -1 defaults first, so keys the query does not fill still
     * block loading; then the query; then the presence check.
     */
    public PEPeptide (long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // set up members
        searchEventID = -1L;
        spectrumID = -1L;
        peptideID = -1L;
        proteinID = -1L;
        accessionID = -1L;

        searchEvent = null;
        spectrum = null;
        peptide = null;
        protein = null;
        accession = null;
        
        // query for attributes
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }



    /**
     * the foreign key objects will be loaded at their first retrieval
     */
    private void loadForeignKeyObjects() {
        // Each related object is built from its own key only when the key is above -1; a SQL NULL
        // key read through getLong arrives as 0 and so still passes this test.
        if(searchEventID > -1)
            searchEvent = requestSearchEvent(searchEventID);
        if(spectrumID > -1)
            spectrum = requestSpectrum(spectrumID);
        if(peptideID > -1)
            peptide = requestPeptide(peptideID);
        if(proteinID > -1)
            protein = requestProtein(proteinID);
        if(accessionID > -1)
            accession = requestAccession(accessionID);

        // Set even when some keys were skipped, so a null related object is returned as is and the
        // load is never retried.
        bForeignKeyObjectsLoaded = true;
    }

    private SearchEvent requestSearchEvent(long searchEventID) {
        return new SearchEvent(searchEventID, pp, null);
    }
    private Spectrum requestSpectrum(long spectrumID) {
        return new Spectrum(spectrumID, pp);
    }
    private PSPeptide requestPeptide(long peptideID) {
        return new PSPeptide(peptideID, pp);
    }
    private Protein requestProtein(long proteinID) {
        return new Protein(proteinID, pp);
    }
    private Accession requestAccession(long accessionID) {
        return new Accession(accessionID, pp, null);
    }




    private void initFromDB() {
        // The select list order must match the order of reads in setAllMembers, since both work by
        // position only.
        sb.append("select SEARCHEVENTID, SPECTRUMID, RANK, PEPTIDEID, SEQ, ")
          .append("MW, CHARGE, METASCORE, SCORE_MASCOT, SCORE_PHENYX, SCORE_SEQUEST, ")
          .append("SCORE_PROTEINSOLVER, PROTEINID, ACCESSIONID, PROTEINMW, STARTPOS, ")
          .append("ENDPOS, MCL, RESIDUE_BEFORE, RESIDUE_AFTER, BESTMATCH, SCORE_MASCOT_SIGLIMIT ")
          .append(MyConstants.NEWLINE);
        
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // Each read advances colIndex by one, so inserting or moving a column in the select
            // shifts every later value; for example SEQ is the fifth column and must stay the
            // fifth read.
            searchEventID = rs.getLong(colIndex++);
            spectrumID = rs.getLong(colIndex++);
            rank = rs.getInt(colIndex++);
            peptideID = rs.getLong(colIndex++);
            seq = rs.getString(colIndex++);

            MW = rs.getFloat(colIndex++);
            charge = rs.getInt(colIndex++);

            metaScore = rs.getFloat(colIndex++);
            scoreMascot = rs.getFloat(colIndex++);
            scorePhenyx = rs.getFloat(colIndex++);
            scoreSequest = rs.getFloat(colIndex++);
            scoreProteinSolver = rs.getFloat(colIndex++);

            proteinID = rs.getLong(colIndex++);
            accessionID = rs.getLong(colIndex++);
            
            proteinMW = rs.getFloat(colIndex++);

            startPos = rs.getInt(colIndex++);
            endPos = rs.getInt(colIndex++);
            MCL = rs.getInt(colIndex++);


            // The residue columns come back as raw bytes and only the first byte is kept, cast to
            // char, so a byte of 75 becomes 'K'.
            byte[] tempByteArr = rs.getBytes(colIndex++);
            residueBefore = (char) tempByteArr[0];

            tempByteArr = rs.getBytes(colIndex++);
            residueAfter = (char) tempByteArr[0];

            bBestMatch = rs.getBoolean(colIndex++);
            scoreMascotSigLimit = rs.getFloat(colIndex++);

        } catch (SQLException sqlex) {
            // A failure mid-row leaves the fields after the failing read at their earlier values
            // and passes the exception to the base class handler.
            handleSQLException(sqlex);
        }
    }


    // ----------------------------------------
    // Getter
    // ----------------------------------------

    public long getSearchEventID() {
        return searchEventID;
    }

    public long getSpectrumID() {
        return spectrumID;
    }

    public int getRank() {
        return rank;
    }

    public long getPeptideID() {
        return peptideID;
    }

    public String getSeq() {
        return seq;
    }

    public float getMW() {
        return MW;
    }

    public int getCharge() {
        return charge;
    }

    public float getMetaScore() {
        return metaScore;
    }

    public float getScoreMascot() {
        return scoreMascot;
    }

    public float getScorePhenyx() {
        return scorePhenyx;
    }

    public float getScoreSequest() {
        return scoreSequest;
    }

    public float getScoreProteinSolver() {
        return scoreProteinSolver;
    }

    public long getProteinID() {
        return proteinID;
    }

    public long getAccessionID() {
        return accessionID;
    }

    public float getProteinMW() {
        return proteinMW;
    }

    public int getStartPosition() {
        return startPos;
    }

    public int getEndPosition() {
        return endPos;
    }

    public int getMCL() {
        return MCL;
    }

    public char getResidueBefore() {
        return residueBefore;
    }

    public char getResidueAfter() {
        return residueAfter;
    }

    public boolean isBestMatch() {
        return bBestMatch;
    }

    public float getScoreMascotSigLimit() {
        return scoreMascotSigLimit;
    }
    
    /**
     * Each foreign-key getter triggers the one-time load of all related objects, so the first call
     * may run several queries; later calls return the cached objects, which are null where the key
     * was -1.
     */
    public SearchEvent getSearchEvent() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return searchEvent;
    }

    public Spectrum getSpectrum() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return spectrum;
    }

    public PSPeptide getPeptide() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return peptide;
    }

    public Protein getProtein() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return protein;
    }

    public Accession getAccession() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return accession;
    }
}
