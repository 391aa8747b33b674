/*
 * Enumerates the converter kinds, each paired with a code string that getFromValue maps back to
 * its constant.
 */
package de.obrebex.opt;

public enum ConverterType {
    
    UNKNOWN("Unknown"),
    PD1x("PD1x"),
    PS13("PS13"),
    PS21("PS21"),
    SEQO("SEQO"),
    SC("SC"); // spectral count
    
    private final String convType;

    private ConverterType (String convType) {
        this.convType = convType;
    }
    
    public String getConverterTypeCode () {
        return convType;
    }

    /**
     * Compares codes case-sensitively and returns null, not UNKNOWN, when nothing matches or the
     * input is null; for example "ps13" returns null.
     */
    public static ConverterType getFromValue(String valStr) {
        ConverterType resp = null;

        ConverterType[] nodes = ConverterType.values();
        for (ConverterType node : nodes) {
            if (node.convType.equals(valStr)) {
                resp = node;
                break;
            }
        }
        return resp;
    }
}
