package de.obrebex.PS2MzIdent.selected;

import java.util.Date;

/**
 * A class for holding project data.
 *
 */
public class SelProjectInfo {

    /** The Project:ID. */
    private long projectID;

    /** The name of the Project. */
    private String projectName;

    /** The creation date. */
    private Date creationDate;

    /** The comments of the project. */
    private String note;


/*
  ++++ Getters ++++
*/
    public long getProjectID(){
        // Stays 0 until setProjectID is called.
        return projectID;
    }

    public String getProjectName(){
        return projectName;
    }

    public Date getCreationDate(){
        // The stored Date is returned as is, so changing it through the returned reference also
        // changes this project's creation date.
        return creationDate;
    }
    
    public String getNote(){
        return note;
    }
    
/*
  ++++ Setters ++++
*/

    public void setProjectID(long projID){
        this.projectID = projID;
    }
    
    public void setProjectName(String projName){
        this.projectName = projName;
    }
    
    public void setCreationDate(Date date){
        this.creationDate = date;
    }
    
    public void setNote(String note){
        this.note = note;
    }
        
}
