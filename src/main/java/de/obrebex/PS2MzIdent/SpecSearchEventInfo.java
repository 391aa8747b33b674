package de.obrebex.PS2MzIdent;

import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

/**
 * Mutable holder for one search event's data; setters store values as given, without checks.
 */
public class SpecSearchEventInfo {

    private long searchEventID;
    /**
     * Stays -1 until a source search event is set, while the other long IDs start at 0.
     */
    private long sourceSearchEventID = -1;
    private SearchEvent searchEvent = null;
    private WorkflowKey searchEventWfk = null;
    private long searchEnginePropID;
    /**
     * Starts empty rather than null, but setSearchEngineName can still store null.
     */
    private String searchEngineName = "";
    private long seqDBVersion;
    private long seqDBID;
    private SearchEventParams seParams = null;
    

    /**
     * @param SEID the searchEventID to set
     */
    public SpecSearchEventInfo(long SEID) {
        // Only the ID is set here; the event, workflow key and params stay null until their
        // setters run.
        searchEventID = SEID;
    }
    
    /**
     * @return the searchEventID
     */
    public long getSearchEventID() {
        return searchEventID;
    }

    /**
     * @return the sourceSearchEventID
     */
    public long getSourceSearchEventID() {
        return sourceSearchEventID;
    }

    /**
     * @return the searchEvent
     */
    public SearchEvent getSearchEvent() {
        return searchEvent;
    }

    /**
     * @return the searchEventWfk
     */
    public WorkflowKey getSearchEventWfK() {
        return searchEventWfk;
    }

    /**
     * @return the searchEnginePropID
     */
    public long getSearchEnginePropID() {
        return searchEnginePropID;
    }

    /**
     * @return the searchEngineName
     */
    public String getSearchEngineName() {
        return searchEngineName;
    }

    /**
     * @return the seqDBVersion
     */
    public long getSequenceDBVersion() {
        return seqDBVersion;
    }

    /**
     * @return the seqDBID
     */
    public long getSequenceDBID() {
        return seqDBID;
    }

    /**
     * @return the seParams
     */
    public SearchEventParams getSearchEventParams() {
        return seParams;
    }


    /**
     * @param id the searchEventID to set
     */
    public void setSearchEventID(long id) {
        searchEventID = id;
    }
    
    /**
     * @param id the sourceSearchEventID to set
     */
    public void setSourceSearchEventID(long id) {
        // Overwrites the -1 default; storing -1 again brings back the unset state.
        sourceSearchEventID = id;
    }

    /**
     * @param se the searchEvent to set
     */
    public void setSearchEvent(SearchEvent se) {
        searchEvent = se;
    }

    /**
     * @param wfk the searchEventWfk to set
     */
    public void setSearchEventWfK(WorkflowKey wfk) {
        searchEventWfk = wfk;
    }

    /**
     * @param id the searchEnginePropID to set
     */
    public void setSearchEnginePropID(long id) {
        searchEnginePropID = id;
    }

    /**
     * @param seName the searchEngineName to set
     */
    public void setSearchEngineName(String seName) {
        searchEngineName = seName;
    }

    /**
     * @param vers the seqDBVersion to set
     */
    public void setSequenceDBVersion(long vers) {
        seqDBVersion = vers;
    }

    /**
     * @param id the seqDBID to set
     */
    public void setSequenceDBID(long id) {
        seqDBID = id;
    }

    /**
     * @param seParams the seParams to set
     */
    public void setSearchEventParams(SearchEventParams seParams) {
        this.seParams = seParams;
    }

}
