/*
 * Checks PICalculator on one peptide: the consensus pI, and the standard pI after choosing a pK
 * set by name.
 */
package de.obrebex.BaseLib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PICalculatorTest {

    private static final String PEPTIDE = "LVNELTEFAK";

    @Test
    void consensusIsTheMeanOverAllSets() {
        // A tolerance of 0.01 accepts any result from 4.32 to 4.34.
        assertEquals(4.33, new PICalculator().calculateConsensusPI(PEPTIDE), 0.01);
    }

    @Test
    void setWithABlankInItsNameIsFoundAndUsed() {
        PICalculator piCalc = new PICalculator();
        // The pK set is looked up by its display text through fromValue.
        piCalc.setStandardPKSet(PICalculator.PKSet.fromValue("CRC Handbook"));
        assertEquals(4.16, piCalc.calculateStandardPI(PEPTIDE), 0.01);
    }
}
