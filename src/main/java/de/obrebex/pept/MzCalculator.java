package de.obrebex.pept;

import de.obrebex.BaseLib.AACodes;

/**
 * Computes peptide masses and m/z values from one-letter residue codes. Average and monoisotopic
 * constants are kept separate.
 */
public class MzCalculator {

  private final double AVG_MASS_H = 1.008;
  private final double AVG_MASS_O = 15.9994;
  private final double MASS_PROTON = 1.007276;
  private final double MI_MASS_H = 1.007825;
  private final double MI_MASS_O = 15.994915;

  private enum ScanPolarity {
    PositiveMode,
    NegativeMode
  };

  /**
   * Any value other than PositiveMode, null included, takes the branch that subtracts the protons.
   */
  private ScanPolarity scanPolarity = ScanPolarity.PositiveMode;

  public double calculateMZRatioFromSequence(String peptSequence, int charge, boolean bUseAverageMasses) {
    // calculate the mass sum of a peptide based on its sequence
    double massSum = 0D;
    // Each character is looked up as a one-character String. No validation happens here, so
    // callers check the sequence first.
    for (int i = 0; i < peptSequence.length(); i++) {
      if (bUseAverageMasses) {
        massSum += AACodes.getAverageMass(peptSequence.substring(i, i + 1));
      } else {
        massSum += AACodes.getMonoisotopicMass(peptSequence.substring(i, i + 1));
      }
    }
    // add water, then add or subtract one proton per charge depending on the scan polarity
    if (bUseAverageMasses) {
      // Water is added once per peptide. Average: 2 * 1.008 + 15.9994 = 18.0154. Monoisotopic: 2 *
      // 1.007825 + 15.994915 = 18.010565.
      massSum += (2 * AVG_MASS_H) + AVG_MASS_O;
    } else {
      massSum += (2 * MI_MASS_H) + MI_MASS_O;
    }
    if (scanPolarity == ScanPolarity.PositiveMode) {
      massSum += charge * MASS_PROTON;
    } else {
      massSum -= charge * MASS_PROTON;
    }
    
    // calculate the right m/z ratio for the specified charge
    if (charge == 0) {
      return massSum;
    } else {
      return massSum / charge;
    }
  } // calculateMZRatioFromSequence

}
