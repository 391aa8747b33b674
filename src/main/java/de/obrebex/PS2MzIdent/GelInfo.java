/*
 * Holds descriptive data for one gel together with the sample, gel type and project it belongs to,
 * as plain mutable properties. There is no constructor, so the ID fields read as 0 and the text
 * and date fields as null until their setters are called. Callers fill an instance through the
 * setters and read it back through the matching getters.
 */
package de.obrebex.PS2MzIdent;

import java.util.Date;

public class GelInfo {
    private long gelID;
    private String gelName;
    /**
     * The setter stores the caller's Date reference as given and the getter hands the same object
     * back, so changing that Date object afterwards also changes what this instance reports.
     */
    private Date gelCreationDate;
    private String gelNote;
    private long sampleID;
    private String sampleName;
    private String gelTypeCaption;
    private long projectID;
    private String projectName;

    public long getGelID() {
        return gelID;
    }

    public String getGelName() {
        return gelName;
    }

    public Date getGelCreationDate() {
        return gelCreationDate;
    }

    public String getGelNote() {
        return gelNote;
    }

    public long getSampleID() {
        return sampleID;
    }

    public String getSampleName() {
        return sampleName;
    }

    public String getGelTypeCaption() {
        return gelTypeCaption;
    }

    public long getProjectID() {
        return projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setGelID(long gelID) {
        this.gelID = gelID;
    }

    public void setGelName(String gelName) {
        this.gelName = gelName;
    }

    public void setGelCreationDate(Date creationDate) {
        this.gelCreationDate = creationDate;
    }

    public void setGelNote(String note) {
        this.gelNote = note;
    }

    public void setSampleID(long sampleID) {
        this.sampleID = sampleID;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setGelTypeCaption(String typeCaption) {
        this.gelTypeCaption = typeCaption;
    }

    public void setProjectID(long projID) {
        this.projectID = projID;
    }

    public void setProjectName(String projName) {
        this.projectName = projName;
    }
    
}
