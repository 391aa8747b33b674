/*
 * Collects the descriptive data of one search event: its numeric ID and name, two algorithm names,
 * the search engine's name and version, and the sequence database's name, version string and date.
 * Each field has exactly one getter and one setter and no validation, so the object is filled
 * piece by piece.
 */
package de.obrebex.PS2MzIdent;

import java.util.Date;

/**
 * class for SearchEvent info;
 */
public class SEInfo {

    /**
     * This is a primitive long, so an unset ID reads 0, while the String and Date fields stay null
     * until set.
     */
    private long searchEventID;
    private String searchEventName;
    /**
     * Two algorithm names are kept, the search event's own and the result link's, and neither
     * setter touches the other.
     */
    private String searchEventAlgorithmName;
    private String resultLinkAlgorithmName;
    private String searchEngineName;
    private String searchEngineVersion;
    /**
     * The database date is held apart from the version string, and the Date reference is stored as
     * passed, not copied.
     */
    private Date sequenceDBVersionDate;
    private String sequenceDBVersion;
    private String sequenceDBName;

    public SEInfo() {
    }
    
    public long getSearchEventID() { return this.searchEventID; }
    public String getSearchEventName() { return this.searchEventName; }
    public String getSearchEventAlgorithmName() { return this.searchEventAlgorithmName; }
    public String getResultLinkAlgorithmName() { return this.resultLinkAlgorithmName; }
    public String getSearchEngineName() { return this.searchEngineName; }
    public String getSearchEngineVersion() { return this.searchEngineVersion; }
    public Date getSequenceDatabaseDate() { return this.sequenceDBVersionDate; }
    public String getSequenceDatabaseVersion() { return this.sequenceDBVersion; }
    public String getSequenceDatabaseName() { return this.sequenceDBName; }
    
    public void setSearchEventID(long id) { this.searchEventID = id; }
    public void setSearchEventName(String seName) { this.searchEventName = seName; }
    public void setSearchEventAlgorithmName(String algoName) { this.searchEventAlgorithmName = algoName; }
    public void setResultLinkAlgorithmName(String algoName) { this.resultLinkAlgorithmName = algoName; }
    public void setSearchEngineName(String searchEngineName) { this.searchEngineName = searchEngineName; }
    public void setSearchEngineVersion(String searchEngineVersion) { this.searchEngineVersion = searchEngineVersion; }
    public void setSequenceDatabaseDate(Date seqDBDate) { this.sequenceDBVersionDate = seqDBDate; }
    public void setSequenceDatabaseVersion(String seqDBVersion) { this.sequenceDBVersion = seqDBVersion; }
    public void setSequenceDatabaseName(String seqDBName) { this.sequenceDBName = seqDBName; }
}
