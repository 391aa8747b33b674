/*
 * Holds the server, database name, user, password and owner needed to log in to a database, in
 * mutable fields with plain getters and setters. The constructor fills every field except the
 * owner, which stays null until setDBOwner is called.
 */
package de.obrebex.BaseLib.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 *	Class DBParams.java
 *
 *	carries database login information
 */


public class DBParams {
private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
    private String serverName;
    private String IPAddress;
    private String dbName;
    private String userName;
    private String password;
    private String dbOwner;


    public DBParams( String server, String dbName, String userName, String pw ) {
        if( server.indexOf('.') > -1 ) {
            this.IPAddress = server;
        } else {
            this.serverName = server;
        }//end if parameter is an IP address or not
        this.dbName   = dbName;
        this.userName = userName;
        this.password = pw;
    }//end constructor


    public String   getServerName() { return serverName; }
    public String   getIPAddress()  { return IPAddress; }
    public String   getDBName()     { return dbName; }
    public String   getUserName()   { return userName; }
    public String   getPassword()   { return password; }
    public String   getDBOwner()    { return dbOwner; }

    public void setDBName(   String name ) { this.dbName = name; }
    public void setUserName( String name ) { this.userName = name; }
    public void setServerName( String name ) { this.serverName = name; }
    public void setIPAddress(  String IPAddr ) { this.IPAddress = IPAddr; }
    public void setPassword( String pw ) { this.password = pw; }
    public void setDBOwner(  String dbo)  { this.dbOwner = dbo; }
    /**
     * Sets five fields to empty strings, while IPAddress keeps its value.
     */
    public void clearMembers() {
        this.setDBName("");
        this.setUserName("");
        this.setPassword("");
        this.setServerName("");
        this.setDBOwner("");
    }
}//end class DBParams
