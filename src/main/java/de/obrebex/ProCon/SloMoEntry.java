/*
 * Holds one row of a SloMo result table and reads such a table from a delimited text file into a
 * map keyed by its first column. parseSloMoCSVFile detects the delimiter from the header line,
 * checks the header names, then turns each non-blank line into an entry. The public fields hold
 * the raw column texts unchanged. checkKey tells whether a character lies outside the digits and
 * the dot.
 */
package de.obrebex.ProCon;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SloMoEntry {
    public String Frag_Run_Cmpd_Charge;
    public String PeaksPerWindow;
    public String PeptideScore;
    public String PeptideSeq;
    public String Score;
    public String Spectrum;
    public String Notes;
    
    private static final String STR_ALREADY_EXISTS = " already exists!";
    private static final String STR_MSG_BEGIN = "parseSloMoCSVFile: entry with frag.run.cmpd.charge column: ";
    
    private static final Logger LOGGER = LoggerFactory.getLogger( SloMoEntry.class );
    
    /**
     * Digits 0 to 9 and the dot, filled once by the static block; checkKey looks characters up
     * here.
     */
    private static final ArrayList<Character> NUMBERS_AND_DOT = new ArrayList<Character>();
    
    static {
        Collections.addAll( NUMBERS_AND_DOT, '0','1','2','3','4','5','6','7','8','9','.' );
    }
    
    public SloMoEntry( final String loc_Frag_Run_Cmpd_Charge, 
                       final String loc_PeaksPerWindow, 
                       final String loc_PeptideScore,
                       final String loc_PeptideSeq, 
                       final String loc_Score, 
                       final String loc_Spectrum, 
                       final String loc_Notes ) {
        this.Frag_Run_Cmpd_Charge = loc_Frag_Run_Cmpd_Charge;
        this.PeaksPerWindow = loc_PeaksPerWindow;
        this.PeptideScore   = loc_PeptideScore;
        this.PeptideSeq     = loc_PeptideSeq;
        this.Score          = loc_Score;
        this.Spectrum       = loc_Spectrum;
        this.Notes          = loc_Notes;
    }
    
    /**
     * Returns true for any character that is not a digit or a dot, for example 'A' or '-', and
     * false for '7' or '.'.
     */
    public static boolean checkKey( char chr ) {
        return ! NUMBERS_AND_DOT.contains( chr );
    }
    
    /**
     * Returns an empty map when the file is empty, missing, or has no recognised delimiter; on a
     * read error midway it returns the entries read so far.
     */
    public static HashMap<String, SloMoEntry> parseSloMoCSVFile( String CSVFilePathName ) {
        String[] strArr;
        String delimiter = "";
        String inLine;
        HashMap<String, SloMoEntry> theSloMoHashMap = new HashMap<String, SloMoEntry>();
        
        BufferedReader CSVFile = null;
        try {
            CSVFile = new BufferedReader( new InputStreamReader( new FileInputStream( CSVFilePathName ) ) );
            
            inLine = CSVFile.readLine();
            if ( inLine == null ) {
                return theSloMoHashMap;
            }
            
            // Test delimiter
            strArr  = inLine.toLowerCase().split( MyConstants.STR_SEMICOLON );
            // Semicolon is tried first, then comma, then tab; the first that splits the header
            // into more than one field is used for every data line, so a header like a,b;c is
            // taken as semicolon-delimited.
            if ( strArr.length > 1 ) { // may be the delimiter, because more than one entry delimited with this
                delimiter = MyConstants.STR_SEMICOLON;
            } else {
                strArr  = inLine.toLowerCase().split( MyConstants.STR_COMMA );
                if ( strArr.length > 1 ) { // may be the delimiter, because more than one entry delimited with this
                    delimiter = MyConstants.STR_COMMA;
                } else {
                    strArr  = inLine.toLowerCase().split( MyConstants.STR_TAB );
                    if ( strArr.length > 1 ) { // may be the delimiter, because more than one entry delimited with this
                        delimiter = MyConstants.STR_TAB;
                    } else {
                        LOGGER.error("parseSloMoCSVFile: Neither ';' nor ',' nor '\t' identified as delimiter. Best use ';'!");
                        return theSloMoHashMap;
                    }
                }
            }
            
            // Check headers to be correct
            if ( strArr.length < 7 ||
                 ! strArr[0].trim().equals("frag.run.cmpd.charge") ||
                 ! strArr[1].trim().equals("peaks per window") ||
                 ! strArr[2].trim().equals("peptide score") ||
                 ! strArr[3].trim().equals("peptide seq") ||
                 ! strArr[4].trim().equals("score") ||
                 ! strArr[5].trim().equals("spectrum") ||
                 ! strArr[6].trim().equals("notes")) {
                // A wrong header is only logged; parsing goes on and reads the columns by
                // position.
                LOGGER.error("parseSloMoCSVFile: Headers of first 7 SloMo csv columns not correct! Should be exactly 'Frag.Run.Cmpd.Charge', 'Peaks Per Window', 'Peptide Score', 'Peptide Seq', 'Score', 'Spectrum', 'Notes'! (Cmpd must corresponds to Cmpd of DataComment2 field.)");
            }
            
            // Read in all lines
            inLine = CSVFile.readLine();
            while ( inLine != null ) {
                if ( inLine.trim().isEmpty() ) {
                    inLine = CSVFile.readLine();
                    continue;
                }
                // Data lines are neither lowercased nor trimmed, so the key is the first field
                // exactly as written, and split treats the delimiter as a regular expression. Each
                // line needs at least six fields; split drops trailing empty fields, so
                // a;b;c;d;e;f; gives six and Notes becomes empty, and fields past the seventh are
                // ignored.
                strArr = inLine.split( delimiter );
                // A duplicate key is logged, then the later line replaces the earlier entry.
                if ( theSloMoHashMap.get(strArr[0]) != null )
                {
                    LOGGER.error("parseSloMoCSVFile: entry with frag.run.cmpd.charge column: " + strArr[0] + STR_ALREADY_EXISTS);
                }
                theSloMoHashMap.put( strArr[0], 
                                     new SloMoEntry( strArr[0], strArr[1], strArr[2], strArr[3], strArr[4], strArr[5],
                                                     // special case: Notes may be missing
                                                     strArr.length == 6 ? "" : strArr[6]  ) );
                inLine = CSVFile.readLine();
            }
        } catch (FileNotFoundException fnfexc) {
            fnfexc.printStackTrace(System.err);
        } catch (IOException ioexc) {
            ioexc.printStackTrace(System.err);
        } finally {
            // The reader is closed whether parsing ends normally, by early return or by exception.
            if ( CSVFile != null ) {
                try {
                    CSVFile.close();
                } catch (IOException ioexc) {
                    ioexc.printStackTrace(System.err);
                }
            }
        }
        LOGGER.info( "SloMo .csv: " + theSloMoHashMap.size() + " lines read." );
        return theSloMoHashMap;
    } // [end of] parseSloMoCSVFile

}
