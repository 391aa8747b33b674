package de.obrebex.ProCon.ProteinScape13_queries;

/**
 * Interface for peptides.
 * 
 * Has only getters.
 *
 */
public interface IProteinScapeGel_Peptide {
    // <editor-fold defaultstate="collapsed" desc="Interface Methods">
    Long getSpectrumPK();

    String getSequence();

    Integer getStartCoord();

    Integer getEndCoord();

    Double getMass();

    /**
     * Missed cleavages and modifications come back as strings, not as counts or lists.
     */
    String getMissedCleavages();

    String getModifications();
    
    Long getPeptidePK();
    // </editor-fold>
}
