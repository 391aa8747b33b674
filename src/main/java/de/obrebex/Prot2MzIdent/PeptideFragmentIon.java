package de.obrebex.Prot2MzIdent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One theoretical fragment ion of a peptide: its ion type, m/z and charge, as FragIonsCalculator
 * builds them.
 */
public class PeptideFragmentIon {

    /**
     * The ion series FragIonsCalculator computes: a, b, c, x, y, z and the neutral losses of a, b
     * and y.
     */
    public enum PeptideFragmentIonType {
        A_ION, ANH3_ION, AH2O_ION,
        B_ION, BNH3_ION, BH2O_ION,
        C_ION,
        X_ION,
        Y_ION, YNH3_ION, YH2O_ION,
        Z_ION
    }

    private final PeptideFragmentIonType type;
    private final double mz;
    private final int charge;

    public PeptideFragmentIon(PeptideFragmentIonType type, double mz, int charge) {
        this.type = type;
        this.mz = mz;
        this.charge = charge;
    }

    /**
     * The ion types that are reported; a new list on every call, holding every type.
     */
    public static ArrayList<PeptideFragmentIonType> getFragIonTypesList() {
        return new ArrayList<>(Arrays.asList(PeptideFragmentIonType.values()));
    }

    public PeptideFragmentIonType getType() {
        return type;
    }

    public int getCharge() {
        return charge;
    }
}
