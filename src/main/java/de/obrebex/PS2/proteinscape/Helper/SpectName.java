package de.obrebex.PS2.proteinscape.Helper;

import de.obrebex.BaseLib.constants.MyConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Helper-Class for whole encoded spectrum string
 * 
 */
public class SpectName {
	
	public enum MSType {
		MS1, // standard MS1
		MS2, // standard MS2 or CID (low energy)
		MSn	 // ETD (for now)
	} ;

	private final Logger logger = LoggerFactory.getLogger(getClass().getName());
	private final String name ;

	private String[] csFields = null ;
	
	private MSType msType = null ;
	/**
	 * These defaults remain when no field sets them. msType and fileName stay null.
	 */
	private float mzValue = 0.0f ;
	private float RTValue = 0.0f ;
	private String fileName ;
	private int cmpdNo = -1;
	private int scanNo = -1;
	/**
	 * 
	 * @param spectName whole encoded string in format: 
	 * ++MSn(658.36), 1.969min, Cmpd 3470, +MSn(658.3672), 2.71 min #(124-142)
	 */
	public SpectName(final String spectName) {
		this.name = spectName ;
		
		this.csFields = spectName.split(MyConstants.STR_COMMA) ;
		
		parseFields() ;
	}
	
	private void parseFields() {
		// Each field takes the first branch it matches. If several fields set the same value, the
		// last one wins.
		for ( String tmpStr : csFields ) {
			// check for type
			if ( tmpStr.startsWith("+MS1") || tmpStr.equals("+MS") || tmpStr.equals("MS_1") ) {
				setMSType(MSType.MS1) ;
				setMZValue(tmpStr) ;
			}
			else if ( tmpStr.startsWith("+MS2") || tmpStr.equals("MS_2") || tmpStr.contains("MS/MS") ) {
				setMSType(MSType.MS2) ;
				setMZValue(tmpStr) ;
			}
			else if ( tmpStr.startsWith("+MSn") || tmpStr.equals("MS_n") ) {
				setMSType(MSType.MSn) ;
				setMZValue(tmpStr) ;
			}
			else if ( tmpStr.startsWith("Cmpd") ) {
				setCmpdNo(tmpStr) ; 
			}
			else if ( tmpStr.endsWith(".dta") ) {
				setFileName(tmpStr) ;
			}
			else if ( tmpStr.endsWith("min") ) {
				setRTValue(tmpStr) ;
			}
			else if ( tmpStr.contains("scan=")) {
				setScanNo(tmpStr);
			}
			else {
				logger.trace("Unknown encoded MSType '{}'", tmpStr) ;
			}
		}		
	}

	
	public String getName() {
		return this.name ;
	}


	/**
	 * @return the msType
	 */
	public MSType getMSType() {
		return msType;
	}
	

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the mzValue
	 */
	public float getMZValue() {
		return mzValue;
	}
	
	/**
	 * @return the rTValue
	 */
	public float getRTValue() {
		return RTValue;
	}
	
	/**
	 * @return the number of the cmpd entry in the original msm file
	 */
	public int getCmpdNo() {
		return this.cmpdNo;
	}
	/**
	 * @return the scan number
	 */
	public int getScanNo() {
		return scanNo;
	}


	/**
	 * @param msType the MSType to set
	 */
	private void setMSType(MSType msType) {
		this.msType = msType;
	}

	/**
	 * @param fileName the fileName to set
	 */
	private void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @param tmpStr the mzValue to set
	 */
	private void setMZValue(String tmpStr) {
		// m/z is taken between the first '(' and the next ')', with an "ETD " prefix dropped. For
		// example, "+MSn(ETD 658.36)" gives 658.36. Empty "()" is ignored.
		int pos1 = tmpStr.indexOf('(') ;
		if ( pos1 >= 0 ) {
			String restStr = tmpStr.substring(pos1+1) ;
			
			int pos2 = restStr.indexOf(')') ;
			if ( pos2 > 0 ) {
				String mzStr = restStr.substring(0,pos2) ;
				if ( mzStr.startsWith("ETD ")) {
					mzStr = mzStr.substring(4);
				}
				this.mzValue = tryString2Float(mzStr) ;
			}
		}
	}

	/**
	 * @param tmpStr the rTValue to set
	 */
	private void setRTValue(String tmpStr) {
		// The text before "min" is read as RT. For example, "2.71 min" gives 2.71.
		int pos = tmpStr.indexOf("min") ;
		if ( pos >= 0 ) {
			String RTStr = tmpStr.substring(0, pos).trim() ;
			this.RTValue = tryString2Float(RTStr) ;
		}
	}
	
	/**
	 * @param tmpStr the compound No. to set
	 */
	private void setCmpdNo(String tmpStr) {
		// Drops the 4 characters of "Cmpd". For example, "Cmpd 3470" gives 3470, and unparseable
		// text gives -1.
		String cmpdNoStr = tmpStr.substring(4).trim();
		this.cmpdNo = tryString2Int(cmpdNoStr);
	}
	
	/**
	 * @param tmpStr the scan no. to set
	 */
	private void setScanNo(String tmpStr) {
		// Drops the 5 characters of "scan=", so a number is read only when the field starts with
		// it. For example, "scan=124" gives 124, and any other field gives -1.
		String scanNoStr= tmpStr.substring(5);
		this.scanNo=tryString2Int(scanNoStr);
	}

	/**
	 * Unparseable text gives 0.0f, which cannot be told apart from a real 0.
	 */
	private float tryString2Float(final String str) {
		float retVal = 0.0f ;
		try {
			 retVal = Float.valueOf(str) ;
		}
		catch(NumberFormatException e) {
			// nothing to do...
		}
		return retVal ;
	}
	
	/**
	 * Unparseable text gives -1, the same value as the field's unset default.
	 */
	private int tryString2Int(final String str) {
		int retVal = -1;
		try {
			 retVal = Integer.valueOf(str);
		}
		catch(NumberFormatException e) {
			// nothing to do...
		}
		return retVal;
	}
}
