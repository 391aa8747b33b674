/*
 * Builds the string IDs used for mzIdentML elements by putting a fixed prefix in front of names,
 * numbers or accessions. Most methods are pure string joins, but several draw on per-instance
 * counters, so their output depends on how many calls came before on the same instance. The
 * counters are never reset. Protein ambiguity group and detection hypothesis IDs share a cache
 * that maps protein IDs to accession strings. That cache is filled through Accession using the
 * program parameters given to the constructor, so a protein's first lookup decides the accession
 * text used for every later ID of that protein.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Accession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class creates IDs of underlying data which are needed by the mzIdentML result.
 */
public class IDHandler {
    /**
     * Fixed prefixes, one per kind of ID, so IDs of different element kinds stay apart even when
     * their suffixes match.
     */
    private final String ID_ANALYSIS_SW = "PS2_";
    private final String ID_DB_SEQ_ = "DBS_";
    private final String ID_ENZYME_ = "ENZ_";
    private final String ID_MASS_TABLE_ = "MT_";
    private final String ID_PEPT_ = "P_";
    private final String ID_PEPT_EV_ = "PE_";
    private final String ID_PERS_ = "PERS_";
    private final String ID_PROT_AMB_GRP_ = "PAG_";
    private final String ID_PROT_DECT_HYP_ = "PDH_";
    private final String ID_PROV_ = "PROV_";
    private final String ID_SDB_ = "SDB_";
    private final String ID_SII_ = "SII_";
    private final String ID_SIR_ = "SIR_";
    private final String ID_SRC_FILE_ = "SF_";
    private final String ID_SPECT_DATA_ID_ = "SPECT_DATA_";
    private final String ID_SPECT_ID_ = "SPC_";
    private final String ID_SPECTID_ID_ = "SPECT_ID_";
    
    /**
     * These counters are raised before use, so the first number they produce is 1. cntID_PDHC_PAG
     * is raised after use, so its first suffix is 0.
     */
    private int cntID_DB_SEQ = 0;
    private int cntID_ENZYME = 0;
    private int cntID_SDB = 0;
    private int cntID_SRC_FILE = 0;
    private int cntID_PDHC_PAG = 0;
    
    /**
     * Maps a protein ID to the accession text found the first time that protein was seen. Both
     * getProteinAmbiguityGroupID and getProteinDetectionHypothesisID read it through
     * getAccessionForPAG.
     */
    private final HashMap<Long, String> accession2ProteinIDMap = new HashMap<Long, String>();
    
    private PS2ProgramParams pp = null;
    
    public IDHandler(PS2ProgramParams pp) {
       this.pp = pp;
    }
    
    public String getAnalysisSoftwareID(String softwareName) {
        return new StringBuilder(ID_ANALYSIS_SW).append(softwareName).toString();
    }
    
    /**
     * A non-empty accession gives a stable ID, for example "P1" gives "DBS_P1". An empty accession
     * falls back to the counter, giving "DBS_1", then "DBS_2", and so on.
     */
    public String getDBSequenceID(String accession) {
        StringBuilder sb = new StringBuilder(ID_DB_SEQ_);
        if (!accession.isEmpty()) {
            sb.append(accession);
        } else {
            cntID_DB_SEQ++;
            sb.append(cntID_DB_SEQ);
        }
        return sb.toString();
    }
    
    /**
     * The counter is always appended, so the same enzyme name yields a new ID on each call, for
     * example "ENZ_Trypsin_1" and then "ENZ_Trypsin_2".
     */
    public String getEnzymeID(String enzymeName) {
        StringBuilder sb = new StringBuilder();
        cntID_ENZYME++;
        sb.append(ID_ENZYME_).append(enzymeName).append('_').append(cntID_ENZYME);
        return sb.toString();
    }
    
    public String getMassTableID(String sipID) {
        // mass table ID uses only part of SpectrumIdentificationID after first underscore
        int pos = sipID.indexOf('_');
        // For "SPECT_ID_Mascot" the first underscore is at index 5, so the result is
        // "MT_ID_Mascot". With no underscore, indexOf returns -1 and substring(0) keeps the whole
        // string.
        return new StringBuilder(ID_MASS_TABLE_).append(sipID.substring(pos+1)).toString();
    }       

    public String getPeptideEvidenceID(long proteinID, long peptideID) {
        return new StringBuilder(ID_PEPT_EV_).append(proteinID).append('_').append(peptideID).toString();
    }       
    
    /**
     * Charge, sequence and each modification ID are joined with underscores in list order. For
     * example, charge 2, "PEPTIDE" and [5, 7] give "P_2_PEPTIDE_5_7", and an empty list gives
     * "P_2_PEPTIDE".
     */
    public String getPeptideID(int charge, String sequence, ArrayList<Long> modificationIDList) {
        final StringBuilder sb = new StringBuilder(ID_PEPT_);
        sb.append(charge);
        sb.append('_').append(sequence);
        modificationIDList.forEach((modificationID) -> {
            sb.append('_').append(modificationID);
        });
       return sb.toString();
    }
    
    public String getPersonID(String name) {
        return new StringBuilder(ID_PERS_).append(name).toString();
    }
    
    /**
     * The first call for a protein returns the plain accession even when bPDH is true. Later calls
     * with bPDH append the shared running index, so three PDH calls for one protein give "A",
     * "A_0" and "A_1".
     */
    public String getAccessionForPAG(PAG4SEID pag, boolean bPDH) {
        final long proteinID = pag.getProteinID();
        if (accession2ProteinIDMap.containsKey(proteinID)) {
            if (bPDH) {
                // add running index to the already known accession
                StringBuilder strB = new StringBuilder(accession2ProteinIDMap.get(proteinID));
                // The index is shared across all proteins and never reset, so suffixes are unique
                // within this instance but not consecutive per protein.
                strB.append('_').append(cntID_PDHC_PAG++);
                return strB.toString();
            } else {
                return accession2ProteinIDMap.get(proteinID);
            }
        } else {
            // retrieve main accession for protein and remember it
            final Accession acc = new Accession(pag.getAccessionID(), pp, null);
            String accStr = acc.getAccession();   
            accession2ProteinIDMap.put(proteinID, accStr);
            return accStr;
        } 
    }
    
    public String getProteinAmbiguityGroupID(PAG4SEID pag) {
        StringBuilder sb = new StringBuilder(ID_PROT_AMB_GRP_);
        sb.append(getAccessionForPAG(pag, false));
        return sb.toString();
    }
    
    /**
     * Rank and subset rank follow the accession, for example "PDH_A_0_1_2" for suffix 0, rank 1
     * and subset rank 2.
     */
    public String getProteinDetectionHypothesisID(PAG4SEID pag) {
        StringBuilder sb = new StringBuilder(ID_PROT_DECT_HYP_);
        sb.append(getAccessionForPAG(pag, true));
        // append rank and subset rank
        sb.append('_').append(pag.getRank()).append('_').append(pag.getSubsetRank());
        return sb.toString();
    }
     
    public String getProviderID(String userName) {
        // Every space in the user name becomes an underscore, so "A B" gives "PROV_A_B".
        return new StringBuilder(ID_PROV_).append(userName.replace(' ', '_')).toString();
    }
    
    /**
     * Each call returns the next number, "SDB_1", "SDB_2" and so on, so two calls never return the
     * same ID on one instance.
     */
    public String getSearchDatabaseID() {
        StringBuilder sb = new StringBuilder(ID_SDB_);
        cntID_SDB++;
        sb.append(cntID_SDB);
        return sb.toString();
    }
    
    /**
     * Counts independently of the search database counter, giving "SF_1", "SF_2" and so on.
     */
    public String getSourceFileID() {
        StringBuilder sb = new StringBuilder();
        cntID_SRC_FILE++;
        sb.append(ID_SRC_FILE_).append(cntID_SRC_FILE);
        return sb.toString();
    }
    
    public String getSpectraDataID(String spectraName) {
        return new StringBuilder(ID_SPECT_DATA_ID_).append(spectraName).toString();
    }
    
    public String getSpectrumID(Integer spectrumID) {
        return new StringBuilder(ID_SPECT_ID_).append(spectrumID).toString();
    }
    
    public String getSpectrumIdentificationID(String smName) {
        return new StringBuilder(ID_SPECTID_ID_).append(smName).toString();        
    }
    
    /**
     * The item and result IDs are built from the same spectrum ID and name and differ only in
     * their prefix.
     */
    public String getSpectrumIdentificationItemID(long spectID, String smName) {
        StringBuilder sb = new StringBuilder(ID_SII_);
        sb.append(spectID).append('_').append(smName);
        return sb.toString();
    }
    
    public String getSpectrumIdentificationResultID(long spectID, String smName) {
        StringBuilder sb = new StringBuilder(ID_SIR_);
        sb.append(spectID).append('_').append(smName);
        return sb.toString();        
    }
    
}
