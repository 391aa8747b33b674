/*
 * Mutable record for one peptide modification. It holds masses, sequence, position, N- and
 * C-terminal flags and a PTMList, and it starts with the Java defaults of 0, false and null.
 * setPeptMass and setPeptSequence write the fields that getMass and getSequence read.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.PS2.proteinscape.Helper.PTMList;

public class PeptModifInfo {

    private double mass;
    private String sequence;
    private PTMList ptmText;
    private int pos;
    /**
     * The two terminal flags are independent: nothing stops both from being set, or from being set
     * together with a position.
     */
    private boolean bNTerm;     // is the PTM located at the N-term.?
    private boolean bCTerm;     // is the PTM located at the C-term.?
    private double massShift;

    public double getMass() { return mass; };
    public String getSequence() { return sequence; };
    public PTMList getPTMText() { return ptmText; };
    public int getPosition() { return pos; };
    public boolean getNTermFlag() { return bNTerm; };
    public boolean getCTermFlag() { return bCTerm; };
    public double getMassShift() { return massShift; };

    public void setPeptMass(double m) { mass = m; };
    public void setPeptSequence(String seq) { sequence = seq; };
    public void setPTMText(PTMList list) { ptmText = list; };
    public void setPosition(int p) { pos = p; };
    public void setNTermFlag(boolean b) { bNTerm = b; };
    public void setCTermFlag(boolean b) { bCTerm = b; };
    public void setMassShift(double value) { massShift = value; };
}
