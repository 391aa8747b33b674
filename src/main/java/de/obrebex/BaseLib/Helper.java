/*
 * Static helpers that each stand alone: mapping a database name to a category label by
 * case-insensitive substring tests, joining IDs into a comma-separated list, checking whether a
 * path names an existing file by scanning its parent directory, inflating all zip entries stored
 * in a SQL Blob into one string, and giving the current time as an XMLGregorianCalendar or
 * Calendar. They share only the date pattern, the buffer constants and the logger, and no state
 * persists between calls.
 */
package de.obrebex.BaseLib;

import de.obrebex.BaseLib.XML.XMLGregorianCalendarConverter;
import de.obrebex.BaseLib.constants.MyConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for utility functions
 */
public class Helper {
    /**
     * getActualDate both formats and reparses with this pattern, so the two sides must stay
     * identical; it has no milliseconds, so those are dropped.
     */
    private static final String STR_XML_DATE_FORMAT = "dd-MM-yyyy'T'HH:mm:ss";
    /**
     * Serves both as the initial capacity of the output stream and as the size of each read chunk.
     */
    private static final int BUF_LEN = 80;
    private static final int OFFSET = 0;
    private static final Logger LOGGER = LoggerFactory.getLogger( Helper.class);

    /**
     * Runtime.gc only asks the JVM to collect; a collection is not guaranteed.
     */
    public static void freeMem( boolean bGarbageCollect ) {
        if ( bGarbageCollect ) {
            Runtime runtime = Runtime.getRuntime();
            runtime.gc();
        }
    }
    

    /**
     * Order decides ties: "sprot" is tested before "ipi", and human before rat, so "ipi_rat_human"
     * yields "database IPI_human", while "IPI.Mouse" lowercases to contain "ipi" and "mouse" and
     * yields "database IPI_mouse"; an IPI name with no listed species falls through to the
     * unchanged-name return.
     */
    public static String getDatabaseNameCategory( String dbName ) {
        String dbNameLower = dbName.toLowerCase();
        if ( dbNameLower.contains( "sprot" ) ) {
            return "database UniProtKB/Swiss-Prot";
        } else if ( dbNameLower.contains( "ipi" ) ) {
            if ( dbNameLower.contains( "human" ) || dbNameLower.contains( "homo" ) || dbNameLower.contains( "sapiens" ) ) {
                return "database IPI_human";
            } else if ( dbNameLower.contains( "mouse" ) ) {
                    return "database IPI_mouse";
            } else if ( dbNameLower.contains( "rat" ) ) {
                return "database IPI_rat";
            } else if ( dbNameLower.contains( "zebrafish" ) ) {
                return "database IPI_zebrafish";
            } else if ( dbNameLower.contains( "chicken" ) ) {
                return "database IPI_chicken";
            } else if ( dbNameLower.contains( "cow" ) ) {
                return "database IPI_cow";
            } else if ( dbNameLower.contains( "arabidopsis" ) ) {
                return "database IPI_arabidopsis";
            } 
        }
        LOGGER.trace( "Cannot resolve database name category for: {}", dbName);
        return dbName;
    }
    
    /**
     * For [3, 7, 9] the result is "3,7,9", and an empty list gives ""; a null element throws
     * NullPointerException when unboxed into the long.
     */
    public static String getINListFromIDs( List<Long> idList ) {
        StringBuilder strB = new StringBuilder();
        boolean bFirst = true;
        for ( Long l: idList ) {
            long id = l;
            if ( !bFirst ) {
                strB.append( ',' );
                strB.append( id );
            } else {
                strB.append( id );
                bFirst = false;
            }
        }
        return strB.toString();
    }
    
    /**
     * A path without the separator returns false at once, so "data.txt" is never looked up in the
     * working directory; otherwise the name must match exactly and be a readable regular file.
     */
    public static boolean isInputFileExistentAndReadable( String fullInpFileName ) {
        int pos = fullInpFileName.lastIndexOf( MyConstants.FILE_SEPARATOR );
        if ( pos > -1 ) {
            String fPath = fullInpFileName.substring( 0, pos );
            String fName = fullInpFileName.substring( pos + 1 );
            File dir = new File( fPath );
            if ( dir.exists() ) {
                File[] files = dir.listFiles(); // list the files in the directory
                // listFiles returns null when the path is not a directory or cannot be read.
                if ( files == null ) {
                    return false;
                }
                for ( File file: files ) {
                    if ( file.exists() && file.getName().equals( fName ) && file.canRead() && file.isFile() ) {
                        return true;
                    }
                }
            } else {
                LOGGER.error( "Directory {} does not exist (1)", dir);
            }
        }
        return false;
    }
    
    /**
     * Unlike the readable check, only the name must match, so a subdirectory of that name also
     * counts as found.
     */
    public static boolean isInputFileExistent( String fullInputFileName ) {
        boolean found = false;
        int pos = fullInputFileName.lastIndexOf( MyConstants.FILE_SEPARATOR );
        if ( pos > -1 ) {
            String fPath = fullInputFileName.substring( 0, pos );
            String fName = fullInputFileName.substring( pos + 1 );
            File dir = new File( fPath );
            if ( dir.exists() ) {
                File[] files = dir.listFiles(); // list the files in the directory
                if ( files == null ) {
                    return false;
                }
                for ( File file: files ) {
                    if ( file.getName().equals( fName ) ) {
                        found = true;
                        break;
                    }
                }
            } else {
                LOGGER.error( "Directory {} does not exist (3)", dir);
            }
        }
        return found;
    }
    
    /**
     * The whole blob is read at once, using JDBC's 1-based position and a length cast to int;
     * entries are appended in archive order, and on an IOException or SQLException the stack trace
     * goes to stderr and "" is returned.
     */
    public static String getUnzippedSpectrumXml( Blob blob ) {
        ByteArrayInputStream inStream;
        try {
            inStream = new ByteArrayInputStream( blob.getBytes( 1, (int) blob.length() ) );
            ZipInputStream zipStream = new ZipInputStream( inStream );
            try ( ByteArrayOutputStream outStream = new ByteArrayOutputStream( BUF_LEN ) ) {
                while ( zipStream.getNextEntry() != null ) { // this call is necessary before the subsequent reads
                    byte[] dataArr = new byte[BUF_LEN];                    
                    int anzBytes;
                    while ((anzBytes = zipStream.read(dataArr, 0, BUF_LEN)) != -1) {                   
                            outStream.write(dataArr, OFFSET, anzBytes);
                    } 
                } 
                // toString decodes the bytes with the platform default charset.
                String resStr = outStream.toString();
                outStream.flush();
                return resStr;
            }
        } catch ( IOException | SQLException ioexc ) {
            ioexc.printStackTrace( System.err);
            return "";
        }
    }
    
    /**
     * The current time is formatted and then handed to the converter with the same pattern, so the
     * result carries only whole seconds.
     */
    public static XMLGregorianCalendar getActualDate() {
        DateFormat dfmt = new SimpleDateFormat( STR_XML_DATE_FORMAT );
        return XMLGregorianCalendarConverter.getXMLGregorianCalendar( dfmt.format( new Date() ) , STR_XML_DATE_FORMAT );
    }
    
    /**
     * A missing path logs an error and returns false, while an existing directory returns false
     * without logging.
     */
    public static boolean isAFile( String testStr ) {
        File file = new File( testStr );
        if ( file.exists() ) {
            return file.isFile();
        } else {
            LOGGER.error( "File {} does not exist", file);
            return false;
        }
    }
    
    /**
     * Built from getActualDate, so it has the same seconds-only precision.
     */
    public static Calendar getActualDateAsCalendar() {
        return getActualDate().toGregorianCalendar();        
    }
    
    /**
     * A null string passes through as null; a non-numeric string makes the BigInteger constructor
     * throw NumberFormatException.
     */
    public static BigInteger getBigIntFromStr( String str ) {
        if ( str != null ) {
            return new BigInteger( str );
        } else {
            return null;
        }
    }
    
}
