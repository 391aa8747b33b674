package de.obrebex.BaseLib;

/**
 * A database value read as text and handed out as a number on request. A null or empty text, or
 * one that is not a number, reads as 0.
 */
public class Variant {

    private final String value;

    public Variant(String value) {
        this.value = value == null ? "" : value.trim();
    }

    /**
     * A decimal text is cut to its whole part, e.g. "2.7" gives 2.
     */
    public long getLongValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException nfex) {
            return (long) getDoubleValue();
        }
    }

    public double getDoubleValue() {
        try {
            return value.isEmpty() ? 0D : Double.parseDouble(value);
        } catch (NumberFormatException nfex) {
            return 0D;
        }
    }
}
