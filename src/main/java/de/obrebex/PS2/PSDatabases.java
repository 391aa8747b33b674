/*
 * Names four databases as public constants, and its instance getters return the same strings;
 * PS2ProgramParams keeps one instance for its callers.
 */
package de.obrebex.PS2;

public class PSDatabases {
    
    public static final String DB_PROTEINSCAPE = "proteinscape";
    public static final String DB_LCC = "lcc";
    public static final String DB_GUM = "gum";
    public static final String DB_PROCESSINGKERNEL = "processingkernel";

    public String getDB_PS() {
        return DB_PROTEINSCAPE;
    }

    public String getDB_LCC() {
        return DB_LCC;
    }

    public String getDB_GUM() {
        return DB_GUM;
    }
    
    public String getDB_PK() {
        return DB_PROCESSINGKERNEL;
    }
    
    
}
