package de.obrebex.BaseLib;

/**
 * Calculates the isoelectric point (pI) of a peptide from its one-letter sequence: the pH at which
 * the Henderson-Hasselbalch charges of the termini and of the side chains of C, D, E, H, K, R and Y
 * add up to zero, found by bisection between pH 0 and 14 and rounded to two decimal places.
 */
public class PICalculator {

    /**
     * The pK value sets, each given as N-terminus, C-terminus, C, D, E, H, K, R, Y. NaN marks a
     * group the set does not count. Consensus has no values of its own: its pI is the mean of the
     * pIs of all other sets.
     */
    public enum PKSet {
        Consensus("Consensus"),
        CRC_Handbook("CRC Handbook", 9.71, 2.33, 8.14, 3.71, 4.15, 6.04, 10.67, 12.10, 10.10),
        DTASelect("DTASelect", 8.0, 3.1, 8.5, 4.4, 4.4, 6.5, 10.0, 12.0, 10.0),
        EMBOSS("EMBOSS", 8.6, 3.6, 8.5, 3.9, 4.1, 6.5, 10.8, 12.5, 10.1),
        Grimsley("Grimsley", 7.7, 3.3, 6.8, 3.5, 4.2, 6.6, 10.5, 12.04, 10.3),
        Lehninger("Lehninger", 9.69, 2.34, 8.33, 3.86, 4.25, 6.0, 10.5, 12.4, 10.0),
        Patrickios("Patrickios", 11.2, 4.2, Double.NaN, 4.2, 4.2, Double.NaN, 11.2, 11.2, Double.NaN),
        Rodwell("Rodwell", 8.0, 3.1, 8.33, 3.68, 4.25, 6.0, 11.5, 11.5, 10.07),
        Sillero("Sillero", 8.2, 3.2, 9.0, 4.0, 4.5, 6.4, 10.4, 12.0, 10.0),
        Solomon("Solomon", 9.6, 2.4, 8.3, 3.9, 4.3, 6.0, 10.5, 12.5, 10.1),
        Wikipedia("Wikipedia", 8.2, 3.65, 8.18, 3.9, 4.07, 6.04, 10.54, 12.48, 10.46);

        private final String name;

        private final double[] pKs;

        PKSet(String name, double... pKs) {
            this.name = name;
            this.pKs = pKs;
        }

        @Override
        public String toString() {
            return name;
        }

        /**
         * Finds a set by the name the user sees, blanks included, e.g. "CRC Handbook".
         *
         * @throws IllegalArgumentException for a name no set has
         */
        public static PKSet fromValue(String val) {
            for (PKSet pkSet : values()) {
                if (pkSet.name.equals(val)) {
                    return pkSet;
                }
            }
            throw new IllegalArgumentException("Unknown pK value set: " + val);
        }
    }

    private static final String STR_GROUPS = "^$CDEHKRY";

    /** positive groups in the order of STR_GROUPS: N-terminus, H, K, R */
    private static final boolean[] IS_POSITIVE = {true, false, false, false, false, true, true, true, false};

    private static final double PH_MAX = 14D;

    private static final double PRECISION = 0.0001D;

    private PKSet standardPKSet = PKSet.Consensus;

    public void setStandardPKSet(PKSet pkSet) {
        this.standardPKSet = pkSet;
    }

    public double calculateStandardPI(String sequence) {
        return standardPKSet == PKSet.Consensus ? calculateConsensusPI(sequence)
                : Rounder.roundDbl(calculatePI(sequence, standardPKSet), 2);
    }

    public double calculateConsensusPI(String sequence) {
        double sum = 0D;
        int cnt = 0;
        for (PKSet pkSet : PKSet.values()) {
            if (pkSet != PKSet.Consensus) {
                sum += calculatePI(sequence, pkSet);
                cnt++;
            }
        }
        return Rounder.roundDbl(sum / cnt, 2);
    }

    private double calculatePI(String sequence, PKSet pkSet) {
        int[] counts = new int[STR_GROUPS.length()];
        counts[0] = 1; // N-terminus
        counts[1] = 1; // C-terminus
        for (char aa : sequence.toCharArray()) {
            int idx = STR_GROUPS.indexOf(aa);
            if (idx > 1) {
                counts[idx]++;
            }
        }
        // the net charge falls with the pH, so halve the interval that holds its zero
        double low = 0D;
        double high = PH_MAX;
        while (high - low > PRECISION) {
            double mid = (low + high) / 2D;
            if (getNetCharge(counts, pkSet.pKs, mid) > 0D) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2D;
    }

    private double getNetCharge(int[] counts, double[] pKs, double pH) {
        double charge = 0D;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0 && !Double.isNaN(pKs[i])) {
                if (IS_POSITIVE[i]) {
                    charge += counts[i] / (1D + Math.pow(10D, pH - pKs[i]));
                } else {
                    charge -= counts[i] / (1D + Math.pow(10D, pKs[i] - pH));
                }
            }
        }
        return charge;
    }
}
