package de.obrebex.PS2MzIdent;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

import java.util.Comparator;
import java.util.HashMap;

/**
 * This class represents instances with ProteinAmbigouityGroup-relevant information
 * that link accessionIDs to SearchEngineResult IDs or their related data.
 */
public class PAG4SEID implements Comparable {
    // workflow key containing information about SEvent, peptide, protein, spectrum used
    private WorkflowKey wfKey;
    // ranking information
    private int rank;
    /**
     * Subset rank follows rank in the string form and so acts as the secondary sort key.
     */
    private int subsetRank;
    // accessionID
    private long accessionID;
    // various IDs used to construct unique ID
    private long seqDBID;
    private long seqDBVersionID;
    private String proteinCompilator;
    private String searchMachine;
    private long proteinMatchID;
    private long peptideScoreID;
    private long proteinScoreID;
    private long peptideMatchID;
    private long searchEngineResultLinkID;
    // reference to program parameters
    private final PS2ProgramParams pp;
    /**
     * Map containing precalculated String representations.
     */
    private final HashMap<String, String> stringRepMap = new HashMap<>();
  
    /**
     * The workflow key must be set before toString, compareTo or the delegated ID getters are
     * used. Those calls dereference it and throw NullPointerException while it is null.
     */
    public PAG4SEID(PS2ProgramParams pp) {
        this.pp = pp;
    }

    /**
     * Getter for the workflowKey.
     * @return WorkflowKey workflowKey
     */
    public WorkflowKey getWorkflowKey() {
            return wfKey;
    }

    /**
     * Getter for the rank.
     * @return int rank
     */
    public int getRank() {
            return rank;
    }

    /**
     * Getter for the subsetRank.
     * @return int subsetRank
     */
    public int getSubsetRank() {
            return subsetRank;
    }

    /**
     * Getter for the accessionID.
     * @return long accessionID
     */
    public long getAccessionID() {
            return this.accessionID;
    }

    /**
     * Getter for the proteinMatchID.
     * @return long proteinMatchID
     */
    public long getProteinMatchID() {
            return this.proteinMatchID;
    }

    /**
     * Getter for the peptideScoreID.
     * @return long peptideScoreID
     */
    public long getPeptideScoreID() {
            return this.peptideScoreID;
    }

    /**
     * Getter for the proteinScoreID.
     * @return long proteinScoreID
     */
    public long getProteinScoreID() {
            return this.proteinScoreID;
    }

    /**
     * Getter for the seqDBID.
     * @return long seqDBID
     */
    public long getSeqDBID() {
            return this.seqDBID;
    }

    /**
     * Getter for the seqDBVersionID.
     * @return long seqDBVersionID
     */
    public long getSeqDBVersionID() {
            return this.seqDBVersionID;
    }

    /**
     * Getter for the proteinCompilator.
     * @return String proteinCompilator
     */
    public String getProteinCompilator() {
            return this.proteinCompilator;
    }

    /**
     * Getter for the searchMachine.
     * @return String searchMachine
     */
    public String getSearchMachineName() {
            return this.searchMachine;
    }

    /**
     * Getter for the peptideMatchID.
     * @return long peptideMatchID
     */
    public long getPeptideMatchID() {
            return this.peptideMatchID;
    }

    /**
     * Getter for the searchEngineResultLinkID.
     * @return long searchEngineResultLinkID
     */
    public long getSearchEngineResultLinkID() {
            return this.searchEngineResultLinkID;
    }

    /************** methods delegated to WorkflowKey *****************************/
    
    public long getSearchEventID() {
        return getWorkflowKey().getSearchEventID();
    }
    
    public long getSpectrumID() {
       return getWorkflowKey().getSpectrumID();
    }

    public long getProteinID() {
       return getWorkflowKey().getProteinID();
    }

    public long getPeptideID() {
       return getWorkflowKey().getPeptideID();
    }
    
    /************************************** setters ***************************/
    /**
     * Setter for workflowKey.
     * @param wfKey WorkflowKey workflowKey
     */
    public void setWorkflowKey (WorkflowKey wfKey) {
            this.wfKey = wfKey;
    }

    /**
     * Setter for rank.
     * @param rank int rank
     */
    public void setRank (int rank) {
            this.rank = rank;
    }

    /**
     * Setter for subsetRank.
     * @param subSetRank int subsetRank
     */
    public void setSubsetRank (int subSetRank) {
            this.subsetRank = subSetRank;
    }

    /**
     * Setter for accessionID.
     * @param accID long accessionID
     */
    public void setAccessionID (long accID) {
            this.accessionID = accID;
    }

    /**
     * Setter for proteinMatchID.
     * @param protMatchID long proteinMatchID
     */
    public void setProteinMatchID (long protMatchID) {
            this.proteinMatchID = protMatchID;
    }

    /**
     * Setter for peptideScoreID.
     * @param peptScoreID long peptideScoreID
     */
    public void setPeptideScoreID (long peptScoreID) {
            this.peptideScoreID = peptScoreID;
    }

    /**
     * Setter for proteinScoreID.
     * @param protScoreID long proteinScoreID
     */
    public void setProteinScoreID (long protScoreID) {
            this.proteinScoreID = protScoreID;
    }

    /**
     * Setter for seqDBID.
     * @param seqDBID long seqDBID
     */
    public void setSeqDBID (long seqDBID) {
            this.seqDBID = seqDBID;
    }

    /**
     * Setter for seqDBVersionID.
     * @param seqDBVersionID long seqDBVersionID
     */
    public void setSeqDBVersionID (long seqDBVersionID) {
            this.seqDBVersionID = seqDBVersionID;
    }

    /**
     * Setter for proteinCompilator.
     * @param protComp String proteinCompilator
     */
    public void setProteinCompilator(String protComp) {
            this.proteinCompilator = protComp;
    }

    /**
     * Setter for searchMachine.
     * @param smName String searchMachine
     */
    public void setSearchMachineName(String smName) {
            this.searchMachine = smName;
    }

    /**
     * Setter for peptideMatchID.
     * @param peptMatchID long peptideMatchID
     */
    public void setPeptideMatchID(long peptMatchID) {
            this.peptideMatchID = peptMatchID;
    }

    /**
     * Setter for searchEngineResultLinkID.
     * @param seResLinkID long searchEngineResultLinkID
     */
    public void setSearchEngineResultLinkID(long seResLinkID) {
            this.searchEngineResultLinkID = seResLinkID;
    }

 @Override
    public String toString() {
        // The result is cached per instance under a key built from the accession, peptide and
        // peptide match IDs. The other fields only enter when the string for that key is first
        // built. Later calls with the same key return the stored string.
        final StringBuilder strB = new StringBuilder();
        String strRepKey = stringRepresentationKey();
        if (!stringRepMap.containsKey(strRepKey)) {
            // The order of these appends defines the sort order: rank first, then subset rank,
            // then the workflow key text, and so on. Reordering them changes how groups sort.
            strB.append(getRank()).append('_');
            strB.append(getSubsetRank()).append('_');
            strB.append(getWorkflowKey()).append('_');
            strB.append(getAccessionID()).append('_');
            strB.append(getSeqDBID()).append('_');
            strB.append(getSeqDBVersionID()).append('_');
            strB.append(getProteinCompilator()).append('_');
            strB.append(getSearchMachineName()).append('_');
            strB.append(getProteinMatchID()).append('_');
            strB.append(getPeptideScoreID()).append('_');
            strB.append(getProteinScoreID()).append('_');
            strB.append(getPeptideMatchID()).append('_');
            strB.append(getSearchEngineResultLinkID());
            stringRepMap.put(strRepKey, strB.toString());
        }
        return stringRepMap.get(strRepKey);
    }
 
  /**
   * Example: accession 12, peptide 34 and peptide match 56 give the key 12_34_56.
   */
  private String stringRepresentationKey() {
        final StringBuilder strB = new StringBuilder();
        strB.append(String.valueOf(getAccessionID())).append('_');
        strB.append(String.valueOf(getPeptideID())).append('_');
        strB.append(String.valueOf(getPeptideMatchID()));
        return strB.toString();
  }
  
    /**
     * Returns a comparator that compares PAG4SEID objects via string comparison.
     * @return Comparator comparing the string representations.
     */
    public static Comparator<PAG4SEID> pagComparator() {
        // Comparison is on text, not numbers, so rank 10 sorts before rank 2 because "1" < "2".
        // The order matches compareTo.
        return (PAG4SEID pag1, PAG4SEID pag2) -> pag1.toString().compareTo(pag2.toString());
    }
    
    /**
     * Compares current object to given object using string comparison.
     * @param obj Object to compare to current object.
     * @return 0 if the string representations are equal; a value less than 0 if
     * the current object's string representation sorts before the one of obj.
     */
   @Override
   public int compareTo(Object obj) {
       // Any object is accepted and compared through its toString. A null argument throws
       // NullPointerException.
       return toString().compareTo(obj.toString());
   }
}
