/*
 * Reads projects, samples, search events, proteins, peptides and their scores from a relational
 * schema by building SQL text in a StringBuilder and mapping each result row onto small info
 * objects. Most methods follow one pattern: append clauses, run the text through the inherited
 * initLocalStatement, walk the ResultSet, then report a null set as an error and an empty one as a
 * warning when bWarnOnNotFound is set. The inherited flag bFound is written by most queries, so it
 * reflects only the latest one. Lookups chain from project to sample to search event, and
 * getBasicSpectrumSEIDInformations calls the private helpers in a fixed order to gather proteins,
 * matches, scores, peptides and modifications for one event.
 */
package de.obrebex.PS2MzIdent.neu;

import static de.obrebex.BaseLib.constants.MyConstants.NEWLINE;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2.proteinscape.ProteinMatch;
import de.obrebex.PS2MzIdent.PeptInfo;
import de.obrebex.PS2MzIdent.PeptideScore;
import de.obrebex.PS2MzIdent.ProteinScore;
import de.obrebex.PS2MzIdent.selected.SelProjectInfo;
import de.obrebex.PS2MzIdent.selected.SelSEInfo;
import de.obrebex.PS2MzIdent.selected.SelSampleInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Extends BaseClass to use its statement helpers (initLocalStatement, closeResultSet,
 * handleSQLException), its logger, the field pp and the flags bFound and bWarnOnNotFound, which
 * nearly every method here reads or writes.
 */
public class GetProjsSamplesSEIDs extends BaseClass {

    /**
     * The parameters go straight to BaseClass; later methods read them back as pp when they build
     * helper instances or ProteinMatch objects.
     */
    public GetProjsSamplesSEIDs(PS2ProgramParams progParams) {
        super(progParams);
    }

    /**
     * get information to all available projects
     * @return ArrayList<SelProjectInfo> containing information to all available projects
     */
    public ArrayList<SelProjectInfo> getAllProjects() {
        // Returned even on failure: a null ResultSet or an SQLException leaves it empty or partly
        // filled, so callers never receive null from this method.
        ArrayList<SelProjectInfo> projectList = new ArrayList<SelProjectInfo>();
        // DISTINCT is needed because the join below yields one row per analyte; a project with
        // three analytes would otherwise appear three times. Each clause ends with NEWLINE so the
        // next appended keyword never fuses with the previous token.
        StringBuilder strB = new StringBuilder("SELECT DISTINCT PROJ.ID, PROJ.NAME, PROJ.CREATIONDATE, PROJ.NOTE").append(NEWLINE);
        // getFromDBSchema supplies the start of the FROM clause for the first table and
        // getDBSchema the schema prefix for each further table. Because PS_ANALYTE is joined, a
        // project without any analyte is never listed.
        strB.append(getFromDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ").append(NEWLINE);
        strB.append("WHERE ANA.PROJECT_FK = PROJ.ID");
        String sqlStr = strB.toString();
        // No placeholder appears in the SQL, so the parameter array is empty; the code below
        // treats a null ResultSet as a failed statement.
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                // bFound is inherited, shared state; it is reset here so a true left over from an
                // earlier query cannot suppress the warning below.
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    SelProjectInfo selProjInfo = new SelProjectInfo();
                    selProjInfo.setProjectID(resSet.getLong(1));
                    selProjInfo.setProjectName(resSet.getString(2));
                    selProjInfo.setCreationDate(resSet.getDate(3));
                    selProjInfo.setNote(resSet.getString(4));
                    projectList.add(selProjInfo);
                }
                // An empty result is only a warning, and only when bWarnOnNotFound is set; the
                // caller still receives an empty list.
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                // A null ResultSet is reported with the SQL text, and the method falls through to
                // return the empty list.
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            // The SQL is logged before handleSQLException so the failing statement can be
            // reproduced; rows read before the failure stay in the list.
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAllProjects): " + sqlStr);
            handleSQLException(sqlex);
        }
        return projectList;
    }

    /**
     * get project information for project with ID projID
     * @param projID project ID
     * @return SelProjectInfo containing project information
     */
    public SelProjectInfo getProject(long projID) {
        // Stays null when the project does not exist or has no analyte, since the query joins
        // PS_ANALYTE.
        SelProjectInfo selProjInfo = null;
        StringBuilder strB = new StringBuilder("SELECT DISTINCT PROJ.ID, PROJ.NAME, PROJ.CREATIONDATE, PROJ.NOTE").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ").append(NEWLINE);
        strB.append("WHERE ANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        // projID is a long, so it is written as plain digits, e.g. 42 gives AND PROJ.ID = 42.
        strB.append("AND PROJ.ID = ").append(projID);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                // Each row replaces selProjInfo, so if several rows came back only the last is
                // returned; DISTINCT over the project columns collapses the one-row-per-analyte
                // join to a single row.
                while (resSet.next()) {
                    bFound = true;
                    selProjInfo = new SelProjectInfo();
                    selProjInfo.setProjectID(resSet.getLong(1));
                    selProjInfo.setProjectName(resSet.getString(2));
                    selProjInfo.setCreationDate(resSet.getDate(3));
                    selProjInfo.setNote(resSet.getString(4));
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getProject): " + sqlStr);
            handleSQLException(sqlex);
        }
        return selProjInfo;
    }

    /**
     * get a list with all samples, that are available for a given project idetified by its ID
     * @param projID project ID
     * @return ArrayList<SelSampleInfo> with all sample for the given project
     */
    public ArrayList<SelSampleInfo> getAllSamplesForProject(long projID) {
        ArrayList<SelSampleInfo> sampleList = new ArrayList<SelSampleInfo>();
        // Columns are read by position below (1 id, 2 name, 3 date, 4 note), so their order here
        // must stay in step with the setters.
        StringBuilder strB = new StringBuilder("SELECT ANA.ID AS ANA_ID, ANA.NAME AS ANA_NAME, ANA.CREATIONDATE AS ANA_CREATIONDATE, ANA.NOTE AS ANA_NOTE").append(NEWLINE);
        strB.append(getFromDBSchema()).
                append("PS_ORIGSAMPLE AS OS, ").
                append(getDBSchema()).append("PS_ANALYTE AS ANA, ").
                append(getDBSchema()).append("PS_PROJECT AS PROJ").append(NEWLINE);
        // Matching OS.ID to ANA.ID keeps only analytes that also have a PS_ORIGSAMPLE row with the
        // same id; other analytes of the project are left out.
        strB.append("WHERE OS.ID = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.PROJECT_FK = ").append(projID).append(NEWLINE);
        // Joining PROJ means the project row itself must exist; a projID that occurs only as a
        // foreign key yields an empty list.
        strB.append("AND ANA.PROJECT_FK = PROJ.ID");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    SelSampleInfo selSampleInfo = new SelSampleInfo();
                    selSampleInfo.setSampleID(resSet.getLong(1));
                    selSampleInfo.setSampleName(resSet.getString(2));
                    selSampleInfo.setCreationDate(resSet.getDate(3));
                    selSampleInfo.setNote(resSet.getString(4));
                    sampleList.add(selSampleInfo);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAllSamplesForProject): " + sqlStr);
            handleSQLException(sqlex);
        }
        return sampleList;
    }

    /**
     * Looks up one sample analyte of a project by its id; returns null when nothing matches,
     * otherwise the fields of the last row read.
     */
    public SelSampleInfo getSampleForProject(long projID, long sampID) {
        SelSampleInfo selSampleInfo = null;
        StringBuilder strB = new StringBuilder("SELECT ANA.ID AS ANA_ID, ANA.NAME AS ANA_NAME, ANA.CREATIONDATE AS ANA_CREATIONDATE, ANA.NOTE AS ANA_NOTE").append(NEWLINE);
        strB.append(getFromDBSchema()).
                append("PS_ORIGSAMPLE AS OS, ").
                append(getDBSchema()).append("PS_ANALYTE AS ANA, ").
                append(getDBSchema()).append("PS_PROJECT AS PROJ").append(NEWLINE);
        strB.append("WHERE OS.ID = ANA.ID").append(NEWLINE);
        // Both ids must agree: a sample id that belongs to another project gives null and, if
        // enabled, a warning.
        strB.append("AND ANA.PROJECT_FK = ").append(projID).append(NEWLINE);
        strB.append("AND OS.ID = ").append(sampID);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                // Rows overwrite one another, so the returned object holds the last one read.
                while (resSet.next()) {
                    bFound = true;
                    selSampleInfo = new SelSampleInfo();
                    selSampleInfo.setSampleID(resSet.getLong(1));
                    selSampleInfo.setSampleName(resSet.getString(2));
                    selSampleInfo.setCreationDate(resSet.getDate(3));
                    selSampleInfo.setNote(resSet.getString(4));
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getSampleForProject): " + sqlStr);
            handleSQLException(sqlex);
        }
        return selSampleInfo;
    }

    /**
     * get information to all search event ids, that are related to chemicals (real samples) directly or via their
     * top analytes
     * @param projID project ID (not used in the query)
     * @param sampID sample ID (not used in the query)
     * @return ArrayList<SelSEInfo> with the found search engine result IDs
     */
    public ArrayList<SelSEInfo> getAllTopAnalyteSEIDSForProjectSamplePair(long projID, long sampID) {
        ArrayList<SelSEInfo> seidList = new ArrayList<SelSEInfo>();
        // Columns are read by position below (1 algorithm, 2 processing date, 3 event id, 4 name,
        // 5 spectrum key); the second SELECT must list them in the same order for UNION to line
        // up.
        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS").append(NEWLINE);
        // First branch: the event is attached directly to an analyte that is itself an original
        // sample.
        strB.append("WHERE EVT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND OS.ID = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        // UNION without ALL drops rows returned by both branches, so an event reachable both ways
        // appears once.
        strB.append("UNION SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ANALYTE AS TOPANA, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS").append(NEWLINE);
        // Second branch: the event hangs on an analyte whose TOP_ANALYTE_FK points at an original
        // sample, so events of derived analytes are found through their top analyte; the
        // parentheses only group this branch's conditions.
        strB.append("WHERE (EVT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID").append(NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(NEWLINE);
        strB.append("AND TOPANA.PROJECT_FK = PROJ.ID)");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    SelSEInfo seidInfo = new SelSEInfo();
                    seidInfo.setAlgorithmName(resSet.getString(1));
                    seidInfo.setProcessingDate(resSet.getDate(2));
                    seidInfo.setSearchEventID(resSet.getLong(3));
                    seidInfo.setSearchEventName(resSet.getString(4));
                    // getLong returns 0 for a NULL column, so 0 here means the event has no
                    // spectrum; getAllProteinIDs4SEIDList and getAllPeptideID4SEIDList use that 0
                    // to choose their filter.
                    seidInfo.setSpectrumFK(resSet.getLong(5));
                    seidList.add(seidInfo);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAllTopAnalyteSEIDSForProjectSamplePair): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * get all search engine result IDs, that are belonging to a real spectrum
     * @return ArrayList<SelSEInfo> with all search engine result IDs, that are belonging to real spectra
     */
    public ArrayList<SelSEInfo> getAllSpectrumSEIDS() {
        // Entries follow the row order the database returns, since the query has no ORDER BY.
        ArrayList<SelSEInfo> seidList = new ArrayList<SelSEInfo>();
        StringBuilder strB = new StringBuilder();
        strB.append("SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT").append(NEWLINE);
        // First branch keeps events that have a spectrum but are not among the sample-linked
        // events the subquery lists.
        strB.append("WHERE EVT.SPECTRUM_FK IS NOT NULL").append(NEWLINE);
        // The subquery repeats the two sample-linked branches further down, selecting only ids, so
        // NOT IN removes exactly the events those branches return themselves.
        strB.append("AND EVT.ID NOT IN(").append(NEWLINE);
        strB.append("\tSELECT DISTINCT EVT.ID AS EVT_ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("\tWHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("\tAND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("\tAND ANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        // Only analytes whose TYPE_FK is one of these three values count; the same list appears in
        // every spectrum query of this class and all copies must be kept in step.
        strB.append("\tAND ANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("\tAND OS.ID = ANA.ID").append(NEWLINE);
        // Inner UNION: events whose spectrum belongs to an analyte whose top analyte is the
        // original sample of the allowed types.
        strB.append("\tUNION SELECT DISTINCT EVT.ID AS EVT_ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ANALYTE AS TOPANA, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("\tWHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("\tAND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("\tAND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(NEWLINE);
        strB.append("\tAND TOPANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        strB.append("\tAND TOPANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("\tAND OS.ID = TOPANA.ID)").append(NEWLINE);
        // Second outer branch: spectrum events linked directly to a sample analyte of the allowed
        // types.
        strB.append("UNION SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        strB.append("AND ANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("AND OS.ID = ANA.ID").append(NEWLINE);
        // Third outer branch: spectrum events linked through a top analyte. Since the first branch
        // excluded exactly these ids, the three branches together list each spectrum event once
        // per distinct set of selected columns.
        strB.append("UNION SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ANALYTE AS TOPANA, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(NEWLINE);
        strB.append("AND TOPANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        strB.append("AND TOPANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    SelSEInfo seidInfo = new SelSEInfo();
                    seidInfo.setAlgorithmName(resSet.getString(1));
                    seidInfo.setProcessingDate(resSet.getDate(2));
                    seidInfo.setSearchEventID(resSet.getLong(3));
                    seidInfo.setSearchEventName(resSet.getString(4));
                    seidInfo.setSpectrumFK(resSet.getLong(5));
                    seidList.add(seidInfo);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAllSpectrumSEIDS): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * get information to all spectrum search event ids, that are related to chemicals (real samples) of a certain project with project ID projID and sample with sample ID sampID
     * @param projID project ID
     * @param sampID sample ID
     * @return ArrayList<SelSEInfo> with all search engine result IDs that are conncted to the given sample id of the specified project
     */
    public ArrayList<SelSEInfo> getAllSpectrumSEIDsForProjectSamplePair(long projID, long sampID) {
        ArrayList<SelSEInfo> seidList = new ArrayList<SelSEInfo>();
        // Path from event to sample: event to spectrum, spectrum to analyte, analyte to project,
        // with the analyte matched to PS_ORIGSAMPLE.
        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        // projID and sampID are appended as digits in both branches; a change to one branch's
        // filters must be repeated in the other or the branches select different events.
        strB.append("AND PROJ.ID = ").append(projID).append(NEWLINE);
        strB.append("AND ANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("AND OS.ID = ANA.ID").append(NEWLINE);
        strB.append("AND OS.ID = ").append(sampID).append(NEWLINE);
        // Second branch reaches the sample through the analyte's top analyte, so the project, type
        // and sample checks move onto TOPANA.
        strB.append("UNION SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ANALYTE AS TOPANA, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(NEWLINE);
        strB.append("AND TOPANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        strB.append("AND PROJ.ID = ").append(projID).append(NEWLINE);
        strB.append("AND TOPANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID").append(NEWLINE);
        strB.append("AND OS.ID = ").append(sampID);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    SelSEInfo seidInfo = new SelSEInfo();
                    seidInfo.setAlgorithmName(resSet.getString(1));
                    seidInfo.setProcessingDate(resSet.getDate(2));
                    seidInfo.setSearchEventID(resSet.getLong(3));
                    seidInfo.setSearchEventName(resSet.getString(4));
                    seidInfo.setSpectrumFK(resSet.getLong(5));
                    seidList.add(seidInfo);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAllSpectrumSEIDsForProjectSamplePair): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * get information for a spectrum search event id that is related to chemicals (real samples) of a certain project with
     * project ID projID and sample with sample ID sampID
     * @param projID project ID
     * @param sampID sample ID
     * @param seid search event id
     * @return SelSEInfo containing information for the given spectrum search event id
     */
    public SelSEInfo getSpectrumSEIDInfoForProjectSamplePair(long projID, long sampID, long seid) {
        // Stays null when the event is not linked to this project and sample.
        SelSEInfo seidInfo = null;
        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        // Same two-branch query as getAllSpectrumSEIDsForProjectSamplePair with EVT.ID fixed to
        // seid, so only rows of that one event can come back.
        strB.append("AND EVT.ID = ").append(seid).append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        strB.append("AND PROJ.ID = ").append(projID).append(NEWLINE);
        strB.append("AND ANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("AND OS.ID = ANA.ID").append(NEWLINE);
        strB.append("AND OS.ID = ").append(sampID).append(NEWLINE);
        strB.append("UNION SELECT DISTINCT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ, ").append(getDBSchema()).append("PS_ANALYTE AS TOPANA, ").append(getDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND EVT.ID = ").append(seid).append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(NEWLINE);
        strB.append("AND TOPANA.PROJECT_FK = PROJ.ID").append(NEWLINE);
        strB.append("AND PROJ.ID = ").append(projID).append(NEWLINE);
        strB.append("AND TOPANA.TYPE_FK IN (1, 9, 101)").append(NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID").append(NEWLINE);
        strB.append("AND OS.ID = ").append(sampID);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                // Both branches select the same columns of the same event, so UNION collapses them
                // to one row and the loop normally runs once.
                while (resSet.next()) {
                    bFound = true;
                    seidInfo = new SelSEInfo();
                    seidInfo.setAlgorithmName(resSet.getString(1));
                    seidInfo.setProcessingDate(resSet.getDate(2));
                    seidInfo.setSearchEventID(resSet.getLong(3));
                    seidInfo.setSearchEventName(resSet.getString(4));
                    seidInfo.setSpectrumFK(resSet.getLong(5));
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getSpectrumSEIDForProjectSamplePair): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidInfo;
    }

    /**
     * Answers whether the event's ALGO_NAME is exactly 'ProteinExtractor'; the answer is the
     * shared bFound flag as set by the row loop.
     */
    private boolean isAProteinExtractorSEID(long seid) {
        StringBuilder strB = new StringBuilder("SELECT EVT.ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT").append(NEWLINE);
        strB.append("WHERE ALGO_NAME = 'ProteinExtractor'").append(NEWLINE);
        strB.append("AND EVT.ID = ").append(seid);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                // Only existence matters: no column is read. An empty result is the normal false
                // answer, so unlike the list queries no warning is shown.
                while (resSet.next()) {
                    bFound = true;
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-isAProteinExtractorSEID): " + sqlStr);
            handleSQLException(sqlex);
        }
        return bFound;
    }

    /**
     * Answers whether the event row has a non-null SPECTRUM_FK; retrieveSequenceDBVersion uses it
     * to choose how it finds the sequence database.
     */
    private boolean isASpectrumSEID(long seid) {
        StringBuilder strB = new StringBuilder("SELECT EVT.ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT").append(NEWLINE);
        strB.append("WHERE SPECTRUM_FK IS NOT NULL").append(NEWLINE);
        strB.append("AND EVT.ID = ").append(seid);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-isASpectrumSEID): " + sqlStr);
            handleSQLException(sqlex);
        }
        return bFound;
    }

    /**
     * Tries the three parent types in turn and stops at the first hit, so it runs one to three
     * queries.
     */
    public boolean isABandOrGelSEID(long seid) {
        return isA1DGelSEID(seid) || isA2DGelSEID(seid) || isABandSEID(seid);
    }

    /**
     * Delegates with parent analyte type 2.
     */
    public boolean isA1DGelSEID(long seid) {
        return isAGelSEID(seid, 2L);
    }

    /**
     * Delegates with parent analyte type 3.
     */
    public boolean isA2DGelSEID(long seid) {
        return isAGelSEID(seid, 3L);
    }

    /**
     * Delegates with parent analyte type 5.
     */
    public boolean isABandSEID(long seid) {
        return isAGelSEID(seid, 5L);
    }

    /**
     * checks whether the spectrum of the search event belongs to an analyte of type 4 whose parent analyte has the
     * type parentTypeID
     */
    private boolean isAGelSEID(long seid, long parentTypeID) {
        StringBuilder strB = new StringBuilder("SELECT EVT.ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_ANALYTE AS PARENT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ANA.ID").append(NEWLINE);
        // The analyte type stays fixed at 4. Only the parent's type varies with parentTypeID.
        strB.append("AND ANA.TYPE_FK = 4").append(NEWLINE);
        // PARENT is a second alias of PS_ANALYTE linked through ANA.PARENT_FK, so only the direct
        // parent's type is tested, never a higher ancestor.
        strB.append("AND ANA.PARENT_FK = PARENT.ID").append(NEWLINE);
        strB.append("AND PARENT.TYPE_FK = ").append(parentTypeID).append(NEWLINE);
        // Both values are longs written as digits, e.g. seid 7 and parentTypeID 3 end the query
        // with PARENT.TYPE_FK = 3 and EVT.ID = 7.
        strB.append("AND EVT.ID = ").append(seid);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-isA2DGelSEID): " + sqlStr);
            handleSQLException(sqlex);
        }
        return bFound;
    }

    /**
     * True for an event that has a spectrum, no ANALYTE_FK of its own and TYPE equal to 2; unlike
     * isAGelSEID the type comes from the event row, not from an analyte.
     */
    public boolean isAGelSEIDWithoutParent(long seid) {
        StringBuilder strB = new StringBuilder("SELECT EVT.ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT").append(NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(NEWLINE);
        strB.append("AND EVT.ANALYTE_FK IS NULL").append(NEWLINE);
        strB.append("AND EVT.TYPE = 2").append(NEWLINE);
        strB.append("AND EVT.ID = ").append(seid);
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-isA2DGelSEID): " + sqlStr);
            handleSQLException(sqlex);
        }
        return bFound;
    }

    /**
     * Lists the child analytes of every analyte named sampleName, carried in SelSEInfo objects;
     * several parents sharing the name all contribute their children.
     */
    public ArrayList<SelSEInfo> getAll2DGelsForSample(String sampleName) {
        ArrayList<SelSEInfo> seidList = new ArrayList<SelSEInfo>();

        StringBuilder strB = new StringBuilder("SELECT CHILD.ID AS GEL_ID, CHILD.NAME AS GEL_NAME, CHILD.CREATIONDATE, CHILD.NOTE, PARENT.NAME AS SAMPLE_NAME, CHILD.PARENT_FK AS SAMPLE_ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ANALYTE AS CHILD, ").append(getDBSchema()).append("PS_ANALYTE AS PARENT").append(NEWLINE);
        strB.append("WHERE CHILD.PARENT_FK = PARENT.ID").append(NEWLINE);
        // The name reaches the SQL only through this ? placeholder, supplied by the parameter
        // array passed to initLocalStatement.
        strB.append("AND PARENT.NAME = ?");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[]{sampleName});
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    // The SelSEInfo fields are reused for analyte data: id into searchEventID,
                    // name into searchEventName, creation date into processingDate, note into
                    // algorithmName and the parent id into spectrumFK.
                    SelSEInfo seidInfo = new SelSEInfo();
                    seidInfo.setAlgorithmName(resSet.getString(4));
                    seidInfo.setProcessingDate(resSet.getDate(3));
                    seidInfo.setSearchEventID(resSet.getLong(1));
                    seidInfo.setSearchEventName(resSet.getString(2));
                    seidInfo.setSpectrumFK(resSet.getLong(6));
                    seidList.add(seidInfo);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAll2DGelsForSample): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * Finds the search events of every spectrum whose analyte is a child of an analyte named
     * gelName, again bound through the ? placeholder.
     */
    public ArrayList<SelSEInfo> getAllSEIDsFor2DGel(String gelName) {
        ArrayList<SelSEInfo> seidList = new ArrayList<SelSEInfo>();

        // No DISTINCT here, so each joined child, spectrum and event row produces its own entry.
        StringBuilder strB = new StringBuilder("SELECT EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ANALYTE AS CHILD, ").append(getDBSchema()).append("PS_SPECTRUM AS SPECT, ").append(getDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS PARENT").append(NEWLINE);
        strB.append("WHERE CHILD.ID = SPECT.ANALYTE_FK").append(NEWLINE);
        strB.append("AND SPECT.ID = EVT.SPECTRUM_FK").append(NEWLINE);
        strB.append("AND CHILD.PARENT_FK = PARENT.ID").append(NEWLINE);
        strB.append("AND PARENT.NAME = ?");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[]{gelName});
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    long seid = resSet.getLong(3);
                    SelSEInfo seidInfo = new SelSEInfo();
                    seidInfo.setAlgorithmName(resSet.getString(1));
                    seidInfo.setProcessingDate(resSet.getDate(2));
                    seidInfo.setSearchEventID(seid);
                    seidInfo.setSearchEventName(resSet.getString(4));
                    seidInfo.setSpectrumFK(resSet.getLong(5));
                    seidList.add(seidInfo);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getAllSEIDsFor2DGel): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * Runs one query per SelSEInfo in list order and concatenates the protein ids; an empty input
     * list runs no query and returns an empty list.
     */
    public ArrayList<Long> getAllProteinIDs4SEIDList(ArrayList<SelSEInfo> selSEList) {
        ArrayList<Long> proteinIDList = new ArrayList<Long>();
        // The map steps only append clauses to the same StringBuilder, in the order they are
        // chained; the first step must emit WHERE so the later AND clauses attach to it.
        selSEList.stream().map((seInfo) -> {
            StringBuilder strB = new StringBuilder("SELECT DISTINCT prot.ID, protMatch.RANK").append(NEWLINE);
            strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS se, ").append(getDBSchema()).
                    append("PS_PROTEIN_MATCH AS protMatch, ").append(getDBSchema()).
                    append("PS_PEPTIDE_MATCH AS peptMatch, ").append(getDBSchema()).
                    append("PS_ACCESSION AS acc, ").append(getDBSchema()).append("PS_PROTEIN AS prot, ").append(getDBSchema()).
                    append("PS_PEPTIDE AS pept").append(NEWLINE);
            // A spectrumFK of 0 is what getLong yields for a NULL column, so 0 means no spectrum
            // and only the event id filters. Example: spectrumFK 12 and event 5 give WHERE
            // se.SPECTRUM_FK = 12, AND protMatch.SEARCHEVENT_FK = 5, AND se.ID =
            // protMatch.SEARCHEVENT_FK.
            if (seInfo.getSpectrumFK() != 0L) {
                strB.append("WHERE se.SPECTRUM_FK = ").append(seInfo.getSpectrumFK()).append(NEWLINE);
                strB.append("AND protMatch.SEARCHEVENT_FK = ").append(seInfo.getSearchEventID()).append(NEWLINE);
                strB.append("AND se.ID = protMatch.SEARCHEVENT_FK").append(NEWLINE);
            } else {
                strB.append("WHERE protMatch.SEARCHEVENT_FK = ").append(seInfo.getSearchEventID()).append(NEWLINE);
            }
            return strB;
        }).map((strB) -> {
            strB.append("AND protMatch.ACCESSION_FK = acc.ID").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            // Only protein matches flagged IDENT = 1 are taken.
            strB.append("AND protMatch.IDENT = 1").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            strB.append("AND protMatch.ID = peptMatch.PROTEIN_MATCH_FK").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            strB.append("AND peptMatch.PEPTIDE_FK = pept.ID").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            strB.append("AND prot.ID = acc.PROTEIN_FK").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            // Rank ordering puts each event's ids in rank order; since RANK is selected too,
            // DISTINCT works on id and rank together, so a protein found at two ranks is listed
            // twice.
            strB.append("ORDER BY protMatch.RANK");
            return strB;
        }).map((strB) -> strB.toString()).forEachOrdered((sqlStr) -> {
            ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
            try {
                if (resSet != null) {
                    bFound = false;
                    while (resSet.next()) {
                        bFound = true;
                        // Ids are appended without de-duplication across events, so a protein
                        // found by two events appears twice.
                        proteinIDList.add(resSet.getLong(1));
                    }
                    if (!bFound && bWarnOnNotFound) {
                        showWarning(getWarningMessage(), sqlStr);
                    }
                    closeResultSet(resSet);
                } else {
                    showError(getErrorMessage(), sqlStr);
                }
            } catch (SQLException sqlex) {
                logger.error("sqlStr(GetProjsSamplesSEIDs-getAllProteinIDs4SEIDList): " + sqlStr);
                handleSQLException(sqlex);
            }
        });
        return proteinIDList;
    }

    /**
     * Builds one query per search event for peptides of protein protID and concatenates their ids
     * in input order; an empty input list gives an empty result without any query.
     */
    public ArrayList<Long> getAllPeptideID4SEIDList(ArrayList<SelSEInfo> selSEList, Long protID) {
        ArrayList<Long> peptideIDList = new ArrayList<Long>();
        selSEList.stream().map((seInfo) -> {
            StringBuilder strB = new StringBuilder();
            strB.append("SELECT DISTINCT pept.ID").append(NEWLINE);
            strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS se, ").append(getDBSchema()).
                    append("PS_PROTEIN_MATCH AS protMatch, ").append(getDBSchema()).
                    append("PS_PEPTIDE_MATCH AS peptmatch, ").append(getDBSchema()).
                    append("PS_PEPTIDE AS pept").append(NEWLINE);
            // The protein filter opens the WHERE clause, so both branches below can start with
            // AND.
            strB.append("WHERE peptMatch.PROTEIN_FK = ").append(protID).append(NEWLINE);
            // With a spectrum the filter is the spectrum, so peptides of any event on that
            // spectrum qualify; with spectrumFK 0 the event id itself is used.
            if (seInfo.getSpectrumFK() != 0L) {
                strB.append("AND se.SPECTRUM_FK = ").append(seInfo.getSpectrumFK()).append(NEWLINE);
                strB.append("AND se.ID = protMatch.SEARCHEVENT_FK").append(NEWLINE);
            } else {
                strB.append("AND protMatch.SEARCHEVENT_FK = ").append(seInfo.getSearchEventID()).append(NEWLINE);
            }
            return strB;
        }).map((strB) -> {
            strB.append("AND protMatch.ID = peptMatch.PROTEIN_MATCH_FK").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            // Only peptide matches flagged IDENT = 1 are kept.
            strB.append("AND peptMatch.IDENT = 1").append(NEWLINE);
            return strB;
        }).map((strB) -> {
            strB.append("AND peptMatch.PEPTIDE_FK = pept.ID");
            return strB;
        }).map((strB) -> strB.toString()).forEachOrdered((sqlStr) -> {
            ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
            try {
                if (resSet != null) {
                    bFound = false;
                    while (resSet.next()) {
                        bFound = true;
                        // DISTINCT works only within one event's query, so a peptide found for two
                        // events is added twice.
                        peptideIDList.add(resSet.getLong(1));
                    }
                    if (!bFound && bWarnOnNotFound) {
                        showWarning(getWarningMessage(), sqlStr);
                    }
                    closeResultSet(resSet);
                } else {
                    showError(getErrorMessage(), sqlStr);
                }
            } catch (SQLException sqlex) {
                logger.error("sqlStr(GetProjsSamplesSEIDs-getAllProteinIDs4SEIDList): " + sqlStr);
                handleSQLException(sqlex);
            }
        });
        return peptideIDList;
    }

    /**
     * Looks up the single spectrum event for the project/sample/event triple and queries its
     * proteins. If the lookup finds nothing, no query runs and the list is empty.
     */
    private ArrayList<Long> getProteinIDInformation(long projID, long sampID, long seid) {
        GetProjsSamplesSEIDs pss = new GetProjsSamplesSEIDs(pp);
        SelSEInfo seidInfo = pss.getSpectrumSEIDInfoForProjectSamplePair(projID, sampID, seid);
        ArrayList<SelSEInfo> seidInfoList = new ArrayList<SelSEInfo>();
        if (seidInfo != null) {
            seidInfoList.add(seidInfo);
        }
        // The single event's spectrumFK decides which filter getAllProteinIDs4SEIDList applies.
        return pss.getAllProteinIDs4SEIDList(seidInfoList);
    }

    /**
     * Same lookup as getProteinIDInformation, then the peptides of protID for that one event; an
     * event not linked to projID and sampID gives an empty list and no peptide query runs.
     */
    private ArrayList<Long> getPeptideIDInformation(long projID, long sampID, long seid, long protID) {
        GetProjsSamplesSEIDs pss = new GetProjsSamplesSEIDs(pp);
        SelSEInfo seidInfo = pss.getSpectrumSEIDInfoForProjectSamplePair(projID, sampID, seid);
        ArrayList<SelSEInfo> seidInfoList = new ArrayList<SelSEInfo>();
        if (seidInfo != null) {
            seidInfoList.add(seidInfo);
        }
        return pss.getAllPeptideID4SEIDList(seidInfoList, protID);
    }

    /**
     * Reads sequence, modification text and the match fields of the peptide match joining
     * proteinID and peptideID; a PeptInfo is always returned, holding default values when no row
     * matches or the query fails.
     */
    private PeptInfo getPeptideInfo(long proteinID, long peptideID) {
        StringBuilder strB
                = new StringBuilder("select distinct pept.SEQ, pept.PTMTEXT,").append(NEWLINE);
        strB.append("peptMatch.ID as peptMatchID, peptMatch.CHARGE, peptMatch.ENDPOS, peptMatch.STARTPOS, peptMatch.IDENT, peptMatch.METASCORE, peptMatch.RESIDUE_BEFORE, peptMatch.RESIDUE_AFTER").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE_MATCH as peptMatch, ").
                append(getDBSchema()).append("PS_PEPTIDE as pept").append(NEWLINE);
        strB.append("where peptMatch.PROTEIN_FK = ").append(proteinID).append(NEWLINE);
        strB.append("and peptMatch.PEPTIDE_FK = ").append(peptideID).append(NEWLINE);
        strB.append("and peptMatch.PEPTIDE_FK = pept.ID");
        String sqlStr = strB.toString();
        PeptInfo peptInfo = new PeptInfo();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    // cnt restarts at 1 for every row and steps through the columns in SELECT
                    // order, so inserting a column in the SELECT shifts every later getter.
                    int cnt = 1;
                    bFound = true;
                    // All rows write into the same PeptInfo, so with several matches for the pair
                    // the last row wins, including the peptMatchID later used to fetch scores.
                    peptInfo.setPeptideSequence(resSet.getString(cnt++));
                    peptInfo.setPeptPTMText(resSet.getString(cnt++));
                    peptInfo.setPeptMatchID(resSet.getLong(cnt++));
                    peptInfo.setPeptMatchCharge(resSet.getInt(cnt++));
                    peptInfo.setPeptMatchEndPos(resSet.getInt(cnt++));
                    peptInfo.setPeptMatchStartPos(resSet.getInt(cnt++));
                    peptInfo.setPeptMatchIdentFlag(resSet.getBoolean(cnt++));
                    peptInfo.setPeptMatchMetaScore(resSet.getDouble(cnt++));
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getPeptideInfo): " + sqlStr);
            handleSQLException(sqlex);
        }
        return peptInfo;
    }

    /**
     * Lists the ids of PS_MODIFICATION rows attached to one peptide; empty when it has none.
     */
    private ArrayList<Long> getPeptideModificationIDList(long peptideID) {
        StringBuilder strB = new StringBuilder("select modif.ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept, ").
                append(getDBSchema()).append("PS_MODIFICATION as modif").append(NEWLINE);
        strB.append("where pept.ID = ").append(peptideID).append(NEWLINE);
        strB.append("and modif.PEPTIDE_FK = pept.ID");
        String sqlStr = strB.toString();
        ArrayList<Long> modificationIDList = new ArrayList<Long>();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    long modificationID = resSet.getLong(1);
                    // Only ids of 0 or above are kept: -1 is skipped, while 0, which getLong also
                    // returns for NULL, is kept.
                    if (modificationID > -1L) {
                        modificationIDList.add(modificationID);
                    }
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getPeptideModificationIDList): " + sqlStr);
            handleSQLException(sqlex);
        }
        return modificationIDList;
    }

    /**
     * get all important score information from the following tables
     * PS_PEPTIDE_SCORE, PS_PEPTIDE_MATCH, PS_SCORE_NAME, PS_SEARCH_ALGORITHM
     *
     * @param peptideMatchID peptide match id to look up for
     * @return PeptideScore containing the score informations associated to this
     * peptide match id
     */
    private PeptideScore getPeptideScore4PeptideMatch(long peptideMatchID) {
        // Joins score, score name and algorithm so each row carries one score value plus the name,
        // MSMS flag and PMF flag of the algorithm that produced it.
        StringBuilder strB = new StringBuilder("select peptScore.SCORE, peptMatch.METASCORE, peptMatch.BEST_SCORE, score.NAME as scoreName, algo.NAME as algoName, algo.MSMS, algo.PMF").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE_SCORE as peptScore, ").
                append(getDBSchema()).append("PS_PEPTIDE_MATCH as peptMatch, ").
                append(getDBSchema()).append("PS_SCORE_NAME as score, ").
                append(getDBSchema()).append("PS_SEARCH_ALGORITHM as algo").append(NEWLINE);
        strB.append("where peptMatch.ID = ").append(peptideMatchID).append(NEWLINE);
        strB.append("and peptScore.PEPTIDE_MATCH_FK = peptMatch.ID").append(NEWLINE);
        strB.append("and peptScore.SCORE_NAME_FK = score.ID").append(NEWLINE);
        strB.append("and score.SEARCH_ALGORITHM_FK = algo.ID");

        String sqlStr = strB.toString();
        // Created before the query so the caller always gets an object, even on an empty result or
        // an error.
        PeptideScore peptScore
                = new PeptideScore();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                // All rows write into one PeptideScore, so when the match has several score names
                // only the last row's values remain.
                while (resSet.next()) {
                    bFound = true;
                    peptScore.setPeptScore(resSet.getFloat(1));
                    peptScore.setPeptMatchMetaScore(resSet.getFloat(2));
                    peptScore.setBestScoreFlag(resSet.getBoolean(3));
                    peptScore.setScoreName(resSet.getString(4));
                    peptScore.setAlgorithmName(resSet.getString(5));
                    peptScore.setMSMSFlag(resSet.getBoolean(6));
                    peptScore.setPMFFlag(resSet.getBoolean(7));
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getPeptideScore4PeptideMatch): " + sqlStr);
            handleSQLException(sqlex);
        }
        return peptScore;
    }

    /**
     * Finds the protein match of event seid whose accession points at protein protID and wraps its
     * id in a ProteinMatch; returns null only when the statement could not be run.
     */
    private ProteinMatch getProteinMatchID(Long seid, Long protID) {
        StringBuilder strB
                = new StringBuilder("select distinct match.ID").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROTEIN_MATCH as match, ").
                append(getDBSchema()).append("PS_ACCESSION as acc").append(NEWLINE);
        strB.append("where match.SEARCHEVENT_FK = ").append(seid).append(NEWLINE);
        strB.append("and acc.PROTEIN_FK = ").append(protID).append(NEWLINE);
        strB.append("and match.accession_FK = acc.ID");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        // Reading the id is left to getLongFromResultSet; this method has no row loop and does not
        // touch bFound.
        if (resSet != null) {
            return new ProteinMatch(getLongFromResultSet(resSet, sqlStr), pp);
        } else {
            showError(getErrorMessage(), sqlStr);
        }
        return null;
    }

    /**
     * Returns one ProteinScore per score row of the protein match, each with the score, the match
     * metascore, the score name and the algorithm's name and flags; empty when there are none.
     */
    private ArrayList<ProteinScore> getProteinScoreList(long proteinMatchID) {
        StringBuilder strB = new StringBuilder("SELECT protScore.SCORE, protMatch.METASCORE, score.NAME AS scoreName, algo.NAME AS algoName, algo.MSMS, algo.PMF").append(NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROTEIN_SCORE AS protScore, ").
                append(getDBSchema()).append("PS_PROTEIN_MATCH AS protMatch, ").
                append(getDBSchema()).append("PS_SCORE_NAME AS score, ").
                append(getDBSchema()).append("PS_SEARCH_ALGORITHM as algo").
                append(NEWLINE);
        strB.append("WHERE protMatch.ID = ").append(proteinMatchID).
                append(NEWLINE);
        strB.append("AND protScore.PROTEIN_MATCH_FK = protMatch.ID").
                append(NEWLINE);
        strB.append("AND protScore.SCORE_NAME_FK = score.ID").
                append(NEWLINE);
        strB.append("AND score.SEARCH_ALGORITHM_FK = algo.ID");

        String sqlStr = strB.toString();
        ArrayList<ProteinScore> protScoreList
                = new ArrayList<ProteinScore>();
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    ProteinScore protScore = new ProteinScore();
                    protScore.setProtScore(
                            resSet.getFloat(1));
                    protScore.setProtMatchMetaScore(
                            resSet.getFloat(2));
                    protScore.setScoreName(resSet.getString(3));
                    protScore.setAlgorithmName(resSet.getString(4));
                    protScore.setMSMSFlag(resSet.getBoolean(5));
                    protScore.setPMFFlag(resSet.getBoolean(6));
                    protScoreList.add(protScore);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-getProteinScoreList): " + sqlStr);
            handleSQLException(sqlex);
        }
        return protScoreList;
    }

    /**
     * Assembles everything found for one spectrum search event of a project sample: the selected
     * project, sample and event, then per protein its match and scores, and per peptide its info,
     * score and modifications.
     */
    public BasicSpectSEIDInfos getBasicSpectrumSEIDInformations(long projID, long sampID, long seid) {
        // pss runs the selection lookups and the peptide-id lookup, while the protein, score and
        // modification queries run on this instance.
        GetProjsSamplesSEIDs pss = new GetProjsSamplesSEIDs(pp);
        BasicSpectSEIDInfos allSpectSEIDInfos = new BasicSpectSEIDInfos(pp);
        // Each setter may receive null when its lookup finds nothing; the method carries on
        // regardless.
        allSpectSEIDInfos.selInfo.setSelectedProject(pss.getProject(projID));
        allSpectSEIDInfos.selInfo.setSelectedSample(pss.getSampleForProject(projID, sampID));
        allSpectSEIDInfos.selInfo.setSelectedSearchEvent(pss.getSpectrumSEIDInfoForProjectSamplePair(projID, sampID, seid));
        // This is empty when the event is not linked to projID and sampID; see
        // getProteinIDInformation.
        allSpectSEIDInfos.protIDList = getProteinIDInformation(projID, sampID, seid);
        // Order inside the loop matters: the protein match comes before its scores, and
        // getPeptideInfo must run before getPeptideScore4PeptideMatch because the score query uses
        // the peptide match id it fills in.
        for (Long protID : allSpectSEIDInfos.protIDList) {
            ProteinMatch protMatch = getProteinMatchID(seid, protID);
            // protMatchMap is keyed by protein id while protScoreMap is keyed by protein match id,
            // so a protein's scores are reached through its match.
            allSpectSEIDInfos.protMatchMap.put(protID, protMatch);
            allSpectSEIDInfos.protScoreMap.put(protMatch.getID(), getProteinScoreList(protMatch.getID()));
            ArrayList<Long> tmpPeptIDList = pss.getPeptideIDInformation(projID, sampID, seid, protID);
            for (Long peptID : tmpPeptIDList) {
                // peptIDList gathers peptides of all proteins in order and keeps repeats; the maps
                // are keyed by peptide id, so a peptide shared by two proteins keeps the info of
                // the later protein.
                allSpectSEIDInfos.peptIDList.add(peptID);
                PeptInfo peptInfo = getPeptideInfo(protID, peptID);
                peptInfo.peptScore = getPeptideScore4PeptideMatch(peptInfo.getPeptMatchID());
                allSpectSEIDInfos.peptInfoMap.put(peptID, peptInfo);
                // Modifications depend only on the peptide id, not on the protein.
                allSpectSEIDInfos.peptModificationIDMap.put(peptID, getPeptideModificationIDList(peptID));
            }
        }
        return allSpectSEIDInfos;
    }

    /**
     * Returns the sequence database version linked to an event, either directly or through the
     * source events in PS_PE_RUN_INFO; returns an empty string when nothing is found or the query
     * fails.
     */
    public String retrieveSequenceDBVersion(Long seid) {
        StringBuilder strB = new StringBuilder("SELECT DISTINCT vers.DB_VERSION").append(NEWLINE);
        strB.append(getFromDBSchema()).
                append("PS_SEQUENCE_DB_VERSION AS vers, ").
                append(getDBSchema()).append("PS_SEQUENCE_DB AS db, ").
                append(getDBSchema()).append("PS_SEARCH_ENGINE_RESULT_LINK AS link").append(NEWLINE);
        strB.append("WHERE link.SEQUENCE_DB_VERSION_FK = vers.ID").append(NEWLINE);
        // Spectrum events and ProteinExtractor events take the indirect route; || skips the
        // ProteinExtractor query when the spectrum check is already true. Both checks run before
        // the main query and overwrite bFound.
        if (isASpectrumSEID(seid) || isAProteinExtractorSEID(seid)) {
            // Only link rows of the source events whose run info names seid as TARGETEVENTID are
            // considered.
            strB.append("AND link.SEARCHEVENT_FK IN(").append(NEWLINE);
            strB.append("SELECT SOURCEEVENTID").append(NEWLINE);
            strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO").append(NEWLINE);
            strB.append("WHERE TARGETEVENTID = ").append(seid).append(")");
        } else {
            // Any other event is expected to carry its own link row, matched by its id.
            strB.append("AND link.SEARCHEVENT_FK = ").append(seid);
        }
        String sqlStr = strB.toString();
        String dbVersion = "";
        ResultSet resSet = initLocalStatement(sqlStr, new String[0]);
        try {
            if (resSet != null) {
                // Reset again because the checks above left their own answer in bFound.
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    // Several source events can yield several versions; the loop keeps the last
                    // one read.
                    dbVersion = resSet.getString(1);
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(GetProjsSamplesSEIDs-retrieveSequenceDBVersion): " + sqlStr);
            handleSQLException(sqlex);
        }
        return dbVersion;
    }
}
