package de.obrebex.Prot2MzIdent.PD1x;

/**
 * Contains all relevant protein infos, used for structural reasons.
 *
*/
public class ProteinInfos1x {

    /**
     * The number of the ProcessingNode which ran the search.
     */
    public int processingNodeNumber = -1;

    /**
     * The current protein ID.
     */
    public int proteinID = -1;

    /**
     * The protein score.
     */
    public double proteinScore = 0.0;

     /**
     * The protein sequence coverage (protein details String).
     */
    public double coverage = 0.0;

    /**
     * The protein search engine name (protein details String).
     */
    public String smName = "";

    /**
     * The protein score name (protein details String).
     */
    public String proteinScoreName = "";

    /**
     * The Sequences file name (protein details String).
     */
    public String sequenceDBName = "";

    /**
     * The protein FASTA file line.
     */
    public String fastaLine = "";

    /**
     * The protein description.
     */
    public String description = "";

    /**
     * The protein sequence.
     */
    public String sequence = "";
}
