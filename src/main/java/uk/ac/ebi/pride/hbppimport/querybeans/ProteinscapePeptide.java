package uk.ac.ebi.pride.hbppimport.querybeans;

/**
 * Interface for a Proteinscape Peptide.
 */
public interface ProteinscapePeptide {

    /**
     * Gets the spectrum primary key.
     * @return the spectrum primary key.
     */
    Long getSpectrumPK();

    /**
     * Gets the sequence for the peptide.
     * @return the sequence.
     */
    String getSequence();

    /**
     * Gets the start coordinate.
     * @return the start coordinate.
     */
    Integer getStartCoord();

    /**
     * Gets the end coordinate.
     * @return the end coordinate.
     */
    Integer getEndCoord();

    /**
     * Gets the mass.
     * @return the mass.
     */
    Double getMass();

    /**
     * Gets the missed cleavages information.
     * @return the missed cleavages.
     */
    String getMissedCleavages();

    /**
     * Gets the modifications information.
     * @return the modifications.
     */
    String getModifications();

    /**
     * Gets the peptide primary key.
     * @return the peptide primary key.
     */
    Long getPeptidePK();
}
