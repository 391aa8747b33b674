/*
 * Holds a database name and the minimum number of enzymatic termini as a BigInteger; both stay
 * null until their setters are called.
 */
package de.obrebex.pepXML;

import java.math.BigInteger;

/**
 * The pepXML {@code <database_refresh_timestamp>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class DatabaseRefreshTimestamp {
    protected String database;
    protected BigInteger minNumEnzTerm;

    public void setDatabase(String value) {
        this.database = value;
    }

    public void setMinNumEnzTerm(BigInteger value) {
        this.minNumEnzTerm = value;
    }
}
