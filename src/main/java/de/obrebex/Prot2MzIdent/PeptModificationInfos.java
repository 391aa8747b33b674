package de.obrebex.Prot2MzIdent;

/**
 * Contains information about a peptide modification.
 */
public class PeptModificationInfos {

    public int position;
    public int positionType;
    public String peptSequence;
    public double deltaMass;
}
