/*
 * Holds the identifiers for one ProteinExtractor result: a workflow key plus six long IDs, all
 * filled in through setters after construction. The empty constructor leaves every long at 0 and
 * the workflow key null. The key must therefore be set before asking for the search event,
 * spectrum, protein or peptide ID, because those four are read through the key and not stored
 * here.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

public class ProteinExtractorIDs {
    
    private WorkflowKey peptideWfk;
    private long peDistinctPeptideID;
    private long peMetascoreID;
    private long peRunInfoID;
    private long peSpectrumID;
    /**
     * Written by setProteinMatchID and read back through getPEProteinID.
     */
    private long peProteinID;
    /**
     * Written by setProteinScoreID and returned by getProteinScoreID; no getter exposes this field
     * under its own name.
     */
    private long pePeptideID;

    public ProteinExtractorIDs() {
    }
    
    // getters
    public WorkflowKey getPeptideWorkflowKey(){return(this.peptideWfk);}
    public long getPEDistinctPeptideID(){return(this.peDistinctPeptideID);}
    public long getPEMetascoreID(){return(this.peMetascoreID);}
    public long getPERunInfoID(){return(this.peRunInfoID);}
    public long getPESpectrumID(){return(this.peSpectrumID);}
    public long getPEProteinID(){return(this.peProteinID);}
    public long getProteinScoreID(){return(this.pePeptideID);}
    /**
     * These four getters dereference peptideWfk, so setPeptideWorkflowKey must have set it.
     */
    public long getSearchEventID(){return(this.getPeptideWorkflowKey().getSearchEventID());}
    public long getSpectrumID(){return(this.getPeptideWorkflowKey().getSpectrumID());}
    public long getProteinID(){return(this.getPeptideWorkflowKey().getProteinID());}
    public long getPeptideID(){return(this.getPeptideWorkflowKey().getPeptideID());}
    
    // setters
    public void setPeptideWorkflowKey(WorkflowKey peptideWfk){
        this.peptideWfk = peptideWfk;
    }
    public void setPEDistinctPeptideID(long peDistPeptID){
        this.peDistinctPeptideID = peDistPeptID;
    }
    public void setPEMetascoreID(long peMetaScoreID){
        this.peMetascoreID = peMetaScoreID;
    }
    public void setPERunInfoID(long peRunInfoID){
        this.peRunInfoID = peRunInfoID;
    }
    public void setPESpectrumID(long peSpectID){
        this.peSpectrumID = peSpectID;
    }
    public void setProteinMatchID(long peProtID){
        this.peProteinID = peProtID;
    }
    public void setProteinScoreID(long pePeptID){
        this.pePeptideID = pePeptID;
    }
}
