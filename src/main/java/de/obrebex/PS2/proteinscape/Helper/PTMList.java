package de.obrebex.PS2.proteinscape.Helper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Helper-Class for PTMList for peptide hit
 * 
 */
public class PTMList {

	/**
	 * One item is a run of digits, a comma, then letters or ":()->". For example, "3,Oxidation(M)"
	 * gives position 3 and text "Oxidation(M)".
	 */
	private final String STR_REGEX = "([0-9]+\\,[a-zA-Z:\\(\\)\\->]+)"  ;
	private final Logger logger = LoggerFactory.getLogger(getClass().getName()) ;

	private String PTMListStr ;
	private ArrayList<PTMItem> ptmList = new ArrayList<PTMItem>() ;

	/** Constructor
	 * 
	 * @param ptmListStr PTM list String
	 */
	public PTMList(final String ptmListStr) {
    	setPTMListString(ptmListStr) ;
	}
	
	/**
	 * @return original PTM list string 
	 */
    public String getPTMListString() {
    	return PTMListStr ;
    }

    /**
	 * @return PTM list of PTMItem
     */
    public ArrayList<PTMItem> getPTMArrayList() {
    	// Returns the live list, not a copy.
    	return this.ptmList ;
    }

    /**
     * sets new PTM list string and parses it
     * @param ptmListStr
     */
    private void setPTMListString(final String ptmListStr) {

    	// For null, empty or rejected input the list stays empty and getPTMListString returns null.
    	if ( ptmListStr != null && !ptmListStr.isEmpty() ) {
	    	if ( isValid(ptmListStr) ) {
	    		this.PTMListStr = ptmListStr ;
	    		// parsePTMList appends to ptmList and returns that same instance.
	    		ptmList = parsePTMList() ;
	    	}
	    	else {
	    		logger.error("Not a valid PTMList: " + ptmListStr + " of size " + ptmListStr.length()) ;
	    	}
    	}
    }
    
    /**
     * @param ptmListStr PTM list string
     * @return <b>true</b> if given string is fine regex pattern
     */
    private boolean isValid(final String ptmListStr) {
    	Pattern pattern = Pattern.compile(this.STR_REGEX) ;
    	Matcher matcher = pattern.matcher(ptmListStr) ;
		if ( matcher.find() ) {
			return true ;
		}
		
    	return false ;
    }

    /**
     * @return parse peptide based PTM list string
     */
    private ArrayList<PTMItem> parsePTMList() {
    	
    	
    	Pattern pattern = Pattern.compile(this.STR_REGEX) ;
    	Matcher matcher = pattern.matcher(this.PTMListStr) ;

        while ( matcher.find() ) {

            String match = matcher.group(0).trim() ;
            // Empty matches, if any, are skipped here.
            if ( !match.isEmpty()) {

                int pos = match.indexOf(',') ;
                if ( pos >= 0 ) {
                    String posStr = match.substring(0,pos).trim() ;
                    String PTMText = match.substring(pos+1).trim() ;

                    // A digit run too long for an int makes parseInt throw NumberFormatException.
                    ptmList.add( new PTMItem( Integer.parseInt( posStr), PTMText) ) ;
                }
            }
        }

        return ptmList ;
    }
}
