package de.obrebex.PD.DB;

/**
 * Thrown when an existing .msf file cannot be opened.
 */
public class DBConnectException extends Exception {

    private static final long serialVersionUID = 1L;

    public DBConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
