package de.obrebex.PS2.proteinscape.Helper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Helper-Class for PTM item, enumerated by position or TAG
 * 
 */
public class PTMItem {

	private final Logger logger = LoggerFactory.getLogger(getClass().getName()) ;
	 
	private int position ;
	private String PTMText ;
	/**
	 * Null for position-based items. The position stays 0 for items built from a modType.
	 */
	private String modType = null ;

	/**
	 * 
	 * @param pos position of PTM in peptide
	 * @param txt PTM text
	 */
	public PTMItem(final int pos, final String txt) {
		this.position = pos ;
		this.PTMText = txt ;
	}
	
	/**
	 * 
	 * @param modType modification type e.g. N-terminus
	 * @param txt PTM text
	 */
	public PTMItem(final String modType, final String txt) {
		this.modType = modType ;
		this.PTMText = txt ;
	}
	
	public int getPosition() {
		return position;
	}
	public String getPTMText() {
		return PTMText;
	}
	public String getModType() {
		return modType ;
	}
	
	public void setPosition(int pos) {
		this.position = pos;
	}
	public void setPTMText(final String text) {
		this.PTMText = text;
	}
	public void setModType(final String mt) {
		this.modType = mt ;
	}
	
	/**
	 * @return <b>true</b> if PTM-text consists of two parts separated with ':'
	 */
	public boolean hasTwoPartPTMText() {
		// Requires a non-null PTMText.
		return ( PTMText.indexOf(':') > -1 ) ;
	}

	/**
	 * @return first part of PTM-text if two parts separated with ':' exist
	 */
	public String getFirstPartOfPTMText() {
		if ( hasTwoPartPTMText() ) {
			// Splits at the first ':' only. For example, "a:b:c" gives "a" and "b:c".
			int pos = PTMText.indexOf(':') ;
			return PTMText.substring(0,pos) ;
		}
		else {
			// Returns an empty string, never null, when there is no ':'.
			logger.error("The PTMtext consists only of one part (1st)") ;
			return "" ;
		}
	}
	
	/**
	 * @return second part of PTM-text if two parts separated with ':' exist
	 */
	public String getSecondPartOfPTMText() {
		if ( hasTwoPartPTMText() ) {
			int pos = PTMText.indexOf(':') ;
			return PTMText.substring(pos+1) ;
		}
		else {
			logger.error("The PTMtext consists only of one part (2nd)") ;
			return "" ;
		}
	}
}
