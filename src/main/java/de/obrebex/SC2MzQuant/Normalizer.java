package de.obrebex.SC2MzQuant;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import uk.ac.liv.pgb.jmzqml.model.mzqml.DataMatrix;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Row;

/**
 * This class normalizes a jMzQuantML-DataMatrix according to the maximum value of this matrix.
 *
 */

public class Normalizer {

    /**
     * Keeps at most four decimal places and drops trailing zeros, e.g. 0.123456 formats as
     * "0.1235" and 0.5 as "0.5".
     */
    private static final String STR_FOUR_DECIMAL_PLACES = "#.####";

    /**
     * English symbols keep the decimal separator a dot whatever the default locale is, so
     * Double.valueOf can parse the formatted text back.
     */
    private static final DecimalFormat DF = new DecimalFormat(STR_FOUR_DECIMAL_PLACES, new DecimalFormatSymbols(Locale.ENGLISH));


    /**
     * This method normalizes a given DataMatrix.
     *
     * @param dataMatrix Un-normalized DataMatrix.
     * @return Normalized DataMatrix.
     */
    public static DataMatrix normalizeDataMatrix(DataMatrix dataMatrix){
        // Every value is divided by the matrix maximum, e.g. a row "2", "5", "null" becomes "0.4",
        // "1.0", "null".
        return normalizeDataMatrix(dataMatrix, getMaxMatrixValue(dataMatrix));
    }


    /**
     * This method calculates the maximum value of a given DataMatrix.
     *
     * @param dataMatrix Matrix to calculate the maximum value of.
     * @return Maximum value of the given matrix.
     */
    private static double getMaxMatrixValue(DataMatrix dataMatrix){
        // Starting at 0 means an empty, all-"null" or all-negative matrix yields 0. Dividing by 0
        // then gives NaN or infinite values, which are kept unformatted.
        double max = 0d;

        // loop over all rows
        for (int i = 0; i < dataMatrix.getRow().size(); i++) {
            // loop over all row elements
            for (int j = 0; j < dataMatrix.getRow().get(i).getValue().size(); j++) {
                String strTmp = dataMatrix.getRow().get(i).getValue().get(j);   // STRING
                // Only the literal text "null" is skipped. Any other entry must parse as a double,
                // or Double.parseDouble throws NumberFormatException.
                if (!strTmp.equals("null")) {                   // ignore "null" values
                    double value = Double.parseDouble(strTmp);

                    if (value > max) {
                        max = value;
                    }
                }
            }
        }

        return max;
    }


    /**
     * This method normalizes the DataMatrix for a given maximum value.
     *
     * @param dataMatrix Un-normalized DataMatrix.
     * @param maxValue Maximum value.
     * @return Normalized DataMatrix.
     */
    private static DataMatrix normalizeDataMatrix(DataMatrix dataMatrix, double maxValue){
        DataMatrix normalizedDataMatrix = new DataMatrix();

        // loop over all rows
        for (int i = 0; i < dataMatrix.getRow().size(); i++) {
            Row row = new Row();
            // The new row refers to the same object as the source row, and the source matrix is
            // left unchanged.
            row.setObjectRef(dataMatrix.getRow().get(i).getObjectRef());    // copy reference
            // loop over all row elements
            for (int j = 0; j < dataMatrix.getRow().get(i).getValue().size(); j++) {
                String strTmp = dataMatrix.getRow().get(i).getValue().get(j);   // STRING

                if (!strTmp.equals("null")) {                   // ignore "null" values
                    double ratio = formatDoubleValue(Double.parseDouble(strTmp) / maxValue);
                    row.getValue().add(Double.toString(ratio));
                } else {
                    row.getValue().add("null");
                }
            }
            normalizedDataMatrix.getRow().add(row);
        }

        return normalizedDataMatrix;
    }

    
   /**
    * This method rounds a double value according to the first given pattern,
    * or to four decimal places if no pattern is given. NaN and infinite values
    * are returned unchanged.
    *
    * @param dValue Value to format.
    * @param strPatterns Optional DecimalFormat patterns, only the first one is used.
    * @return Formatted value.
    */
   public static double formatDoubleValue(double dValue, String... strPatterns){
       // Each call re-applies a pattern to the shared formatter, so a pattern passed to an earlier
       // call never carries over to a later one.
       boolean bPatternApplied = false;
       // use given pattern, if any
       for (String pattern : strPatterns) {
           DF.applyPattern(pattern);
           bPatternApplied = true;
           break;
       }
       // use default pattern, if no pattern was given
       if (!bPatternApplied)
           DF.applyPattern(STR_FOUR_DECIMAL_PLACES);

       //one more check for infinities and NaNs
       Double tmpDouble = dValue;
       if (tmpDouble.isNaN() || tmpDouble.isInfinite() )
           return dValue;
       else {
           double retVal = Double.valueOf(DF.format(dValue));
           return retVal;
       }
   }

}
