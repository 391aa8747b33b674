package de.obrebex.BaseLib;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds doubles half up to a number of decimal places.
 */
public class Rounder {

    /**
     * Example: roundDbl(1234.5678915, 6) gives 1234.567892.
     */
    public static double roundDbl(double value, int decimalPlaces) {
        return BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue();
    }
}
