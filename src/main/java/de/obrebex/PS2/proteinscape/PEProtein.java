/*
 * Loads one protein-level result row by its ID, holding the protein's weight, unique peptide count
 * and per-engine scores. The constructor resets both keys to -1, builds a select with one
 * placeholder for initAndProcessPrepared, then calls checkIfConstructedObjectIsPresentInDB;
 * setAllMembers reads the row's columns strictly in select order. The search event and protein
 * objects are built together on the first call of either getter and reused afterwards.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;

public class PEProtein extends PSBaseClass {

    private long searchEventID;
    private long proteinID;
    private float proteinMW;
    private int uniquePeptideCnt;

    private float metaScore;
    private float scoreMascot;
    private float scorePhenyx;
    private float scoreSequest;
    private float scoreProteinSolver;

    //foreign key objects

    private SearchEvent searchEvent;
    private Protein protein;

    /**
     * The -1 defaults must be set before the query runs, since loadForeignKeyObjects only builds
     * objects for keys above -1.
     */
    public PEProtein (long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // set up members
        searchEventID = -1L;
        proteinID = -1L;

        searchEvent = null;
        protein = null;

        // query for attributes
        initFromDB();

        checkIfConstructedObjectIsPresentInDB();
    }



    /**
     * the foreign key objects will be loaded at their first retrieval
     */
    private void loadForeignKeyObjects() {
        // A key read as SQL NULL arrives as 0 from getLong and passes this test; only a key still
        // at -1 is skipped.
        if(searchEventID > -1)
            searchEvent = requestSearchEvent(searchEventID);
        if(proteinID > -1)
            protein = requestProtein(proteinID);

        // Marked loaded even if a key was skipped, so the other getter will not trigger a second
        // load.
        bForeignKeyObjectsLoaded = true;
    }

    private SearchEvent requestSearchEvent(long searchEventID) {
        return new SearchEvent(searchEventID, pp, null);
    }
    private Protein requestProtein(long proteinID) {
        return new Protein(proteinID, pp);
    }




    private void initFromDB() {
        // Nine columns, read in this exact order by setAllMembers through the advancing colIndex.
        sb.append("select SEARCHEVENTID, PROTEINID, PROTEINMW, ")
          .append("UNIQUEPEPTIDECNT, METASCORE, SCORE_MASCOT, ")
          .append("SCORE_PHENYX, SCORE_SEQUEST, SCORE_PROTEINSOLVER ")
          .append(MyConstants.NEWLINE);

        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // Reads are positional: moving a column in the select without moving its read here
            // would, for example, put the protein weight into the unique peptide count.
            searchEventID = rs.getLong(colIndex++);
            proteinID = rs.getLong(colIndex++);
            proteinMW = rs.getFloat(colIndex++);
            uniquePeptideCnt = rs.getInt(colIndex++);
            metaScore = rs.getFloat(colIndex++);
            scoreMascot = rs.getFloat(colIndex++);
            scorePhenyx = rs.getFloat(colIndex++);
            scoreSequest = rs.getFloat(colIndex++);
            scoreProteinSolver = rs.getFloat(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    // ----------------------------------------
    // Getter
    // ----------------------------------------

    public long getSearchEventID() {
        return searchEventID;
    }

    public long getProteinID() {
        return proteinID;
    }

    public float getProteinMW() {
        return proteinMW;
    }

    public int getUniquePeptideCnt() {
        return this.uniquePeptideCnt;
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


    public SearchEvent getSearchEvent() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return searchEvent;
    }

    public Protein getProtein() {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();

        return protein;
    }
}
