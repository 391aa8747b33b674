/*
 * Holds one peptide-spectrum match: identifiers, charge, sequence positions, flanking residues,
 * meta score, identification flag, sequence and modification text, plus an attached PeptideScore.
 * Values come back exactly as set, except the identification flag, which is stored as an int and
 * turned back into a boolean.
 */
package de.obrebex.PS2MzIdent;

/*
 * This class holds the information for a PSM
*/
public class PeptInfo {
    private long peptMatch_ID;
    private int peptMatch_charge;
    private int peptMatch_endPos;
    private int peptMatch_startPos;
    /**
     * Only the setter writes this field, and it writes 1 or 0; it starts as 0, so the getter
     * reports false until the flag is set.
     */
    private int peptMatch_identFlag;
    private double peptMatch_metaScore;
    private char peptMatch_residueBefore;
    private char peptMatch_residueAfter;
    private String pept_Sequence;
    private String pept_PTMText;
    /**
     * Public with no accessor, and null until a caller assigns it.
     */
    public PeptideScore peptScore;


    public long getPeptMatchID() {
        return peptMatch_ID;
    }
    public int getPeptMatchCharge() {
        return peptMatch_charge;
    }
    public int getPeptMatchEndPos() {
        return peptMatch_endPos;
    }
    public int getPeptMatchStartPos() {
        return peptMatch_startPos;
    }
    /**
     * Exactly 1 maps to true, so the values the setter writes round-trip: set true, then get,
     * gives true.
     */
    public boolean getPeptMatchIdentFlag() {
        return (peptMatch_identFlag == 1) ? true : false;
    }

    public double getPeptMatchMetaScore() {
        return peptMatch_metaScore;
    }
    public char getPeptMatchResidueBefore() {
        return peptMatch_residueBefore;
    }
    public char getPeptMatchResidueAfter() {
        return peptMatch_residueAfter;
    }

    public String getPeptideSequence() {
        return pept_Sequence;
    }
    public String getPeptPTMText() {
        return pept_PTMText;
    }

    public void setPeptMatchID(long ID) { peptMatch_ID = ID; }
    public void setPeptMatchCharge(int charge) {
        peptMatch_charge = charge;
    }
    public void setPeptMatchEndPos(int endPos) {
        peptMatch_endPos = endPos;
    }
    public void setPeptMatchStartPos(int startPos) {
        peptMatch_startPos = startPos;
    }
    public void setPeptMatchIdentFlag(boolean identFlag) {
        if (identFlag)
            peptMatch_identFlag = 1;
        else
            peptMatch_identFlag = 0;
    }

    public void setPeptMatchMetaScore(double score) { peptMatch_metaScore = score; }

    public void setPeptMatchResidueBefore(char before) { peptMatch_residueBefore = before; }
    public void setPeptMatchResidueAfter(char after) {
        peptMatch_residueAfter = after;
    }

    public void setPeptideSequence(String sequence) {
        pept_Sequence = sequence;
    }
    public void setPeptPTMText(String ptmText) {
        pept_PTMText = ptmText;
    }
}
