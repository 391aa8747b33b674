package de.obrebex.PD;

/**
 * A GUID as PD stores it in its tables: text such as "4a7f1c2e-...". It is bound to queries as
 * that text.
 */
public class PD_GUID {

    private final String guid;

    public PD_GUID(String guid) {
        this.guid = guid;
    }

    public String asString() {
        return guid;
    }
}
