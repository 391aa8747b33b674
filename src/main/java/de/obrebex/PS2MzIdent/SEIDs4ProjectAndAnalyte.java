/*
 * Groups a project name and an analyte name with a search event's ID, name, processing date and
 * algorithm name, plus two superior IDs. It is a mutable bean, filled through setters after the
 * empty constructor, and it performs no checks.
 */
package de.obrebex.PS2MzIdent;

import java.util.Date;

/**
 * Hilfsklasse zum Halten der Parameter Projekt- und Analytname sowie der
 * SearchEventID
 *
 */
public class SEIDs4ProjectAndAnalyte {

    private String projectName;
    private String analyteName;
    /**
     * The IDs are boxed Long values, so an unset ID reads back as null instead of 0. Unboxing one
     * into a long before it is set throws a NullPointerException.
     */
    private Long SEID;
    private String searchEventName;
    /**
     * The setter and getter pass the same Date object through, so later changes a caller makes to
     * that object also show up here.
     */
    private Date processingDate;
    private String algorithmName;
    /**
     * The superior spectrum and analyte IDs have their own setters and can each be left null
     * independently of SEID.
     */
    private Long superiorSpectrumID;
    private Long superiorAnalyteID;

    public SEIDs4ProjectAndAnalyte() {

    }

    // getter
    public String getProjectName() {
        return (this.projectName);
    }

    public String getAnalyteName() {
        return (this.analyteName);
    }

    public Long getSEID() {
        return (this.SEID);
    }

    public String getSearchEventName() {
        return (this.searchEventName);
    }

    public Date getProcessingDate() {
        return (this.processingDate);
    }

    public String getAlgorithmName() {
        return (this.algorithmName);
    }

    public Long getSupSpectrumID() {
        return (this.superiorSpectrumID);
    }

    public Long getSupAnalyteID() {
        return (this.superiorAnalyteID);
    }

    // setter
    public void setProjectName(String projName) {
        this.projectName = projName;
    }

    public void setAnalyteName(String anaName) {
        this.analyteName = anaName;
    }

    public void setSEID(Long seid) {
        this.SEID = seid;
    }

    public void setSearchEventName(String searchEventName) {
        this.searchEventName = searchEventName;
    }

    public void setProcessingDate(Date processingDate) {
        this.processingDate = processingDate;
    }

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public void setSupSpectrumID(Long supSpectrumID) {
        this.superiorSpectrumID = supSpectrumID;
    }

    public void setSupAnalyteID(Long supAnalyteID) {
        this.superiorAnalyteID = supAnalyteID;
    }
}
