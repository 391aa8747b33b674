package de.obrebex.PS2.proteinscape.Helper;

import de.obrebex.CvtLib.Fasta.FASTAHeaderInfo;
import de.obrebex.CvtLib.Fasta.FASTALine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Helper-Class for Accession Description from fasta library
 * 
 */
public class AccDescription {

	/**
	 * Keys of the first block, cut as one span from the earliest to the latest of them by
	 * removeFirstBlockOfKeyValuePairs.
	 */
	private final String STR_OS_EQ = "OS=" ;
	private final String STR_GN_EQ = "GN=" ;
	private final String STR_PE_EQ = "PE=" ;
	private final String STR_SV_EQ = "SV=" ;

	/**
	 * Keys of the second block. They are read by getValueForKey and removed after the first block.
	 */
	private final String STR_TAX_ID_EQ = "Tax_Id=" ;
	private final String STR_GENE_SYMBOL_EQ = "Gene_Symbol=";

	private final Logger logger = LoggerFactory.getLogger(getClass().getName());

	private final String description ;
	private FASTALine fastaLine = null ;

	/**
	 * Constructor
	 * @param descr FASTA description line
	 */
	public AccDescription(final String descr) {
		this.description = descr ;
		// Parsed once here and reused by getOrganism and getFASTALine.
		fastaLine = new FASTALine(descr) ;
	}

	/**
	 * get filed 'organism' from given description
	 * @return organism name
	 */
	public String getOrganism() {
		String descr = getDescription() ;

		FASTAHeaderInfo fhi = this.fastaLine.getFASTAHeaderInfo();
		String organismName = "" ;
		if ( fhi != null ) {
			organismName = fastaLine.getFASTAHeaderInfo().getOrganismName(descr) ;

			if ( organismName.isEmpty() ) {
				// we miss the organism in first place so we try to find it through [some string]
				// best solution would be to read the .gb file...
				int pos1 = descr.indexOf('[') ;
				int pos2 = descr.indexOf(']') ;
				// Fallback: the text between the first '[' and the first ']', only when '[' comes
				// first. For example, "Protein X [Homo sapiens]" gives "Homo sapiens".
				if ( pos1 >= 0 && pos2 >= 0 && pos2 > pos1 ) {
					organismName = descr.substring(pos1+1, pos2) ;
				}
			}
		}
		else {
			logger.trace("fhi is null in AccDescritpion.getOrganism()") ;
		}

		return organismName  ;
	}

	/**
	 * Get gene symbol of accession if available
	 * @return gene symbol or empty string
	 */
	public String getGeneSymbol() {

		return getValueForKey(this.STR_GENE_SYMBOL_EQ) ;
	}

	/**
	 * Get taxonomy ID of accession if available
	 * @return TaxID or empty String
	 */
	public String getTaxID() {

		return getValueForKey(this.STR_TAX_ID_EQ) ;
	}

	/**
	 * helper function to get value for given key
	 * @param key key of 'key=value' pair
	 * @return value for 'key=xxx' or empty string
	 */
	private String getValueForKey(final String key) {

		// Only the first occurrence of the key is used.
		int pos1 = description.indexOf(key) ;
		if ( pos1 < 0 ) {
			return "" ;
		}
		String restStr = description.substring(pos1 + key.length()) ;

		// The value ends at the first blank or ';', whichever comes first. For example,
		// "Tax_Id=9606 Gene_Symbol=X" gives "9606" for Tax_Id=.
		int pos2 = restStr.indexOf(' ') ;
		int pos3 = restStr.indexOf(';') ;

		if ( pos2 < 0 && pos3 < 0 ) {
			// With no terminator, the rest of the string is returned untrimmed.
			return restStr ;
		}

		int minPos = getMinimum(pos2, pos3);

		return restStr.substring(0, minPos).trim() ;
	}

	/**
	 * find minimum of all positive parameters
	 * @param positions array of positions
	 * @return minimum positive position or -1 if all values are -1 or array is empty
	 */
	private int getMinimum(final int... positions) {
		// Negative entries (indexOf misses) are ignored. If every entry is negative, the result is
		// -1.
		int minPos = Integer.MAX_VALUE ;
		for ( int pos : positions ) {
			if ( pos >= 0 && pos < minPos ) {
				minPos = pos ;
			}
		}
		if (minPos == Integer.MAX_VALUE) {
			return -1 ;
		}
		return minPos ;
	}

	/**
	 * find maximum of all positive parameters
	 * @param positions array of positions
	 * @return maximum positive position or 0 if all values are 0 or array is empty
	 */
	private int getMaximum(final int... positions) {
		// Starting at 0 means negative entries never win, and an all-negative input yields 0.
		int maxPos = 0 ;
		for ( int pos : positions ) {
			if ( pos > maxPos ) {
				maxPos = pos ;
			}
		}
		return maxPos ;
	}

	/**
	 * Get original accession-description string
	 * @return descr string
	 */
	public String getDescription() {
		return this.description ;
	}

	/**
	 * Get shortened description without organism name and unnecessary [] or ... []
	 * @return shortened description
	 */
	public String getShortenedDescription() {
		String descr = removeAllKeyValuePairs(description) ;

		// Key-value pairs are removed first. After that, only the first '[' ... ']' pair is cut
		// and the text around it is joined as is, then trimmed.
		int pos1 = descr.indexOf('[') ;
		int pos2 = descr.indexOf(']') ;
		if ( pos1 >= 0 && pos2 >= 0 && pos2 > pos1 ) {
			String restStr ;
			if ( pos2 < descr.length() ) {
				if ( pos1 > 0 )
					restStr = descr.substring(0, pos1) + descr.substring(pos2+1) ;
				else
					restStr = descr.substring(pos2+1) ;
			} else {
				if ( pos1 > 0 )
					restStr = descr.substring(0, pos1) ;
				else
					restStr = descr.substring(pos1) ;
			}
			return restStr.trim() ;
		}

		return descr ;
	}

	/**
	 * Get FASTA line object from Description string
	 * @return fasta line
	 */
	public FASTALine getFASTALine() {
		return this.fastaLine ;
	}

	/**
	 * Remove key-value pairs from sh part of accession string in the following manner:
	 * [key1].xxxx[key2].yyyy[keyN].zzzzz [keyA=value] ... [keyX=vaule]
	 * @param str accession string in format described above
	 * @return accession string without any key-value pair
	 */
	private String removeAllKeyValuePairs(final String str) {
		// The second block is removed from the result of the first.
		String retStr = removeFirstBlockOfKeyValuePairs(str) ;
		return removeSecondBlockOfKeyValuePairs(retStr) ;
	}

	/**
	 * Remove key-value pairs where key is in ("OS=" , "GN=" , "PE=" , "SV=")
	 * @param str accession string
	 * @return accession string without first block of key-value pairs
	 */
	private String removeFirstBlockOfKeyValuePairs(final String str) {
		int posOS1 = str.indexOf(this.STR_OS_EQ);
		int posOS2 = getIndexAfterString(posOS1, this.STR_OS_EQ);
		int posGN1 = str.indexOf(this.STR_GN_EQ);
		int posGN2 = getIndexAfterString(posGN1, this.STR_GN_EQ);
		int posPE1 = str.indexOf(this.STR_PE_EQ);
		int posPE2 = getIndexAfterString(posPE1, this.STR_PE_EQ);
		int posSV1 = str.indexOf(this.STR_SV_EQ);
		int posSV2 = getIndexAfterString(posSV1, this.STR_SV_EQ);

		// The cut starts at the earliest key and ends after the value of the key ending last. For
		// example, "Prot X OS=Homo sapiens GN=ABC PE=1 SV=2" gives "Prot X".
		int posMin = getMinimum(posOS1, posGN1, posPE1, posSV1);
		if (posMin > -1) {
			int posMax = getMaximum(posOS2, posGN2, posPE2, posSV2) ;
			// Only checked when assertions are enabled.
			assert(posMax >= posMin) ;

			// remaining string with the front part removed up to posMax
			if ( posMin == posOS1 ) {
				// OS= + value wegschneiden
				return getCleanedString(str, posMin, posMax);
			}
			else {
				return getCleanedString(str, posMin, posMax);
			}
		}
		return str;
	}

	/**
	 * Remove key-vaule pairs where key in ("Tax_Id=" , "Gene_Symbol=")
	 * @param str accession string
	 * @return accession string without second block of key-value pairs
	 */
	private String removeSecondBlockOfKeyValuePairs(final String str) {
		int posTI1 = str.indexOf(this.STR_TAX_ID_EQ);
		int posTI2 = getIndexAfterString(posTI1, this.STR_TAX_ID_EQ);
		int posGS1 = str.indexOf(this.STR_GENE_SYMBOL_EQ);
		int posGS2 = getIndexAfterString(posGS1, this.STR_GENE_SYMBOL_EQ);

		int posMin = getMinimum(posTI1, posGS1);
		if (posMin > -1) {
			int posMax = getMaximum(posTI2, posGS2) ;
			assert(posMax >= posMin) ;

			return getCleanedString(str, posMin, posMax);
		}
		return str;
	}

	/**
	 * helper method for removing tags e.g. 'OS=xxxx'
	 * @param str
	 * @param posMin
	 * @param posMax
	 * @return accession string without the parts between posMin and posMax
	 */
	private String getCleanedString(final String str, int posMin, int posMax) {
		StringBuilder strB = new StringBuilder() ;
		// The first part is trimmed. The second part keeps its leading blank, so the pieces stay
		// separated. For example, "A OS=x B" gives "A B".
		strB.append(getFirstString(str, posMin)) ;
		strB.append(getSecondString(str, posMax)) ;

		return strB.toString() ;
	}

	/**
	 * get the string before the 'OS=' part
	 * @param str accession string
	 * @param posMin position of 'OS='
	 * @return string before 'OS='
	 */
	private String getFirstString(final String str, int posMin) {
		if ( posMin > 0 ) {
			// string vor OS=
			return str.substring(0, posMin).trim() ;
		}
		if ( posMin == 0 ) {
			return "" ;
		}
		// Callers only pass posMin >= 0, so this class does not reach this path.
		logger.error("posMin is negative in getFirstString");
		return str ;
	}

	/**
	 * get the second position behind the 'OS=value' string --> the rest of accession string
	 * @param str accession string
	 * @param posMax position right after the last tag string
	 * @return string after value of OS= part
	 */
	private String getSecondString(final String str, int posMax) {
		// The value runs from posMax to the next blank. With no blank, the value reaches the end
		// and nothing is kept.
		int posBlank = str.substring(posMax).indexOf(' ') ;
		if ( posBlank > -1 ) {
			return str.substring(posMax + posBlank) ;
		}
		return "" ;
	}

	/**
	 * calculate the end of tag string by returning position of searchstring-value pair
	 * @param pos1 position of tag-string in original string
	 * @param searchString  tag-string e.g. Tax_id
	 * @return position of the end of tag-value pair or -1
	 */
	private int getIndexAfterString(final int pos1, final String searchString) {
		// A found key maps to the index just past "KEY=". A miss keeps -1.
		if ( pos1 >= 0 ) {
			return pos1+searchString.length() ;
		}
		return pos1 ;
	}

}
