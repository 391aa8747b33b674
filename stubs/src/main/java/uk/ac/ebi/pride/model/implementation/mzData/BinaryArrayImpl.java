// Stands in for the PRIDE XML toolkit's (pride-core) mzData BinaryArrayImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

/**
 * A peak list column (m/z or intensity values). It is written as base64 of 64-bit floats in the given byte
 * order ("little" or "big").
 */
public class BinaryArrayImpl {

    private final double[] iDoubleArray;
    private final String iDataEndian;

    public BinaryArrayImpl(double[] aDoubleArray, String aDataEndian) {
        iDoubleArray = aDoubleArray;
        iDataEndian = aDataEndian;
    }

    public double[] getDoubleArray() {
        return iDoubleArray;
    }

    public String getDataEndian() {
        return iDataEndian;
    }
}
