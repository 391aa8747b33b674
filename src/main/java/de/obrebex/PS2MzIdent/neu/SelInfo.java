/*
 * Holds the current selection (project, sample, search event, 1D or 2D gel) and classifies search
 * events by querying the database through the BaseClass helpers. Each query method builds SQL text
 * with the event ID inlined and runs it with initLocalStatement. It records in the inherited
 * bFound flag whether any row came back, reports through the inherited warning and error handlers,
 * and closes the result set. Selecting a search event also adds it to the processing list, and
 * when it is an analyte event its source events are added after it.
 */
package de.obrebex.PS2MzIdent.neu;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.Gel1D;
import de.obrebex.PS2.proteinscape.Analytes.Gel2D;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2MzIdent.selected.SelProjectInfo;
import de.obrebex.PS2MzIdent.selected.SelSEInfo;
import de.obrebex.PS2MzIdent.selected.SelSampleInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SelInfo extends BaseClass {

    /**
     * Maps each gel kind to the numeric analyte type code that is matched against ANA.TYPE_FK.
     */
    public static enum GelType {
        OneDGel(2), TwoDGel(3);
        private final int gelType;

        GelType(int typ) {
            this.gelType = typ;
        }
    }
    private SelProjectInfo selProject;
    private SelSampleInfo selSample;
    private SelSEInfo selSearchEvent;
    private Gel1D sel1DGel;
    private Gel2D sel2DGel;
    private final ArrayList<SelSEInfo> searchEventList = new ArrayList<>();	  // ary of search event objects 

    public SelInfo(PS2ProgramParams progParam) {
        super(progParam);
    }

    public SelProjectInfo getSelectedProject() {
        return this.selProject;
    }

    public SelSampleInfo getSelectedSample() {
        return this.selSample;
    }

    private SelSEInfo getSelectedSearchEvent() {
        return this.selSearchEvent;
    }

    public ArrayList<SelSEInfo> getSearchEventsToProcess() {
        return this.searchEventList;
    }

    private Gel1D getOneDimensionalGel() {
        return this.sel1DGel;
    }

    private Gel2D getTwoDimensionalGel() {
        return this.sel2DGel;
    }

    public void setSelectedProject(SelProjectInfo selProject) {
        this.selProject = selProject;
    }

    public void setSelectedSample(SelSampleInfo selSample) {
        this.selSample = selSample;
    }

    /**
     * Overwrites the single selected event but appends to the list, so repeated calls accumulate
     * events and the same ID given twice appears twice. The source entries added here carry only
     * their ID.
     */
    public void setSelectedSearchEvent(SelSEInfo sEvt) {
        selSearchEvent = sEvt;
        searchEventList.add(sEvt);
        // Costs one database query per call, and an analyte event then triggers a second query for
        // its source events, which join the list with their IDs.
        if (isAnAnalyteSearchEvent(sEvt)) {
            addSourceSearchEvents(sEvt).forEach((sourceEvtID) -> {
                SelSEInfo sourceEvt = new SelSEInfo();
                sourceEvt.setSearchEventID(sourceEvtID);
                searchEventList.add(sourceEvt);
            });
        }
    }

    public void setSelected1DGel(Gel1D sel1DGel) {
        this.sel1DGel = sel1DGel;
    }

    public void setSelected2DGel(Gel2D sel2DGel) {
        this.sel2DGel = sel2DGel;
    }

    /**
     * Throws NullPointerException if no project has been selected yet.
     */
    public long getProjectID() {
        return this.selProject.getProjectID();
    }

    /**
     * Throws NullPointerException if no sample has been selected yet.
     */
    public long getSampleID() {
        return this.selSample.getSampleID();
    }

    /**
     * Builds a fresh list on each call, in processing order: the selected events in call order,
     * each analyte event followed by its source events.
     */
    public ArrayList<Long> getSearchEventsIDList() {
        ArrayList<Long> searchEventIDList = new ArrayList<>();
        searchEventList.forEach((sEvtInfo) -> {
            searchEventIDList.add(sEvtInfo.getSearchEventID());
        });
        return searchEventIDList;
    }

    /**
     * Returns the distinct IDs that run-info rows list as SOURCEEVENTID for the given event as
     * TARGETEVENTID, and only while that event has no spectrum link. The subquery refers to the
     * outer RI row, so it filters only that target. The list is empty when nothing matches or no
     * result set comes back, and may be partial after an SQLException.
     */
    private ArrayList<Long> addSourceSearchEvents(SelSEInfo sEvt) {
        ArrayList<Long> sourceEvtIDList = new ArrayList<>();
        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_PE_RUN_INFO AS RI").append(MyConstants.NEWLINE);
        strB.append("WHERE RI.TARGETEVENTID IN (").append(MyConstants.NEWLINE);
        strB.append("\tSELECT EVT.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT").append(MyConstants.NEWLINE);
        strB.append("\tWHERE EVT.SPECTRUM_FK IS NULL").append(MyConstants.NEWLINE);
        strB.append("\tAND RI.TARGETEVENTID = ").append(sEvt.getSearchEventID()).append(MyConstants.NEWLINE);
        strB.append(") AND RI.SOURCEEVENTID = EVT.ID");
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                // bFound is shared inherited state, reset before each query so that it reflects
                // only this statement.
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    sourceEvtIDList.add(resSet.getLong(1));
                }
                // A missing row is reported only when the inherited bWarnOnNotFound switch is on;
                // execution continues either way.
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SelInfo-isASpectrumSearchEvent): " + sqlStr);
            handleSQLException(sqlex);
        }
        return sourceEvtIDList;
    }

    /**
     * True when a search event row with this ID exists and has a spectrum link; the loop only
     * detects rows and reads no columns.
     */
    public boolean isASpectrumSearchEvent(SelSEInfo sEvt) {
        StringBuilder strB = new StringBuilder("SELECT EVT.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT").append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK IS NOT NULL").append(MyConstants.NEWLINE);
        strB.append("AND EVT.ID = ").append(sEvt.getSearchEventID());
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SelInfo-isASpectrumSearchEvent): " + sqlStr);
            handleSQLException(sqlex);
        }
        return bFound;
    }

    /**
     * Plain negation of the spectrum check, so an ID with no search event row at all also counts
     * as an analyte event, and the check costs the same query.
     */
    public boolean isAnAnalyteSearchEvent(SelSEInfo sEvt) {
        return !isASpectrumSearchEvent(sEvt);
    }

    public boolean isA1DGelSearchEvent(SelSEInfo sEvt) {
        return isAGelSearchEvent(sEvt, GelType.OneDGel);
    }

    public boolean isA2DGelSearchEvent(SelSEInfo sEvt) {
        return isAGelSearchEvent(sEvt, GelType.TwoDGel);
    }

    /**
     * Runs up to two queries: the 2D check runs only when the 1D check found nothing.
     */
    public boolean isAGelSearchEvent(SelSEInfo sEvt) {
        return isA1DGelSearchEvent(sEvt) || isA2DGelSearchEvent(sEvt);
    }

    /**
     * True when the event's analyte has the type code of gelType; for example, TwoDGel matches
     * rows with TYPE_FK 3.
     */
    public boolean isAGelSearchEvent(SelSEInfo sEvt, GelType gelType) {
        StringBuilder strB = new StringBuilder("SELECT EVT.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT AS EVT, ").append(getDBSchema()).append("PS_ANALYTE AS ANA").append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.ANALYTE_FK = ANA.ID").append(MyConstants.NEWLINE);
        // the numeric analyte type code, not the enum constant's name
        strB.append("AND ANA.TYPE_FK = ").append(gelType.gelType).append(MyConstants.NEWLINE);
        strB.append("AND EVT.ID = ").append(sEvt.getSearchEventID());
        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                }
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sqlStr);
                }
                closeResultSet(resSet);
            } else {
                showError(getErrorMessage(), sqlStr);
            }
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SelInfo-isAGelSearchEvent): " + sqlStr);
            handleSQLException(sqlex);
        }
        return bFound;
    }
}
