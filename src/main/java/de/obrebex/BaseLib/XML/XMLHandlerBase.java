package de.obrebex.BaseLib.XML;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * Base class for SAX content handlers using the JAVA SAX API.
 *
 */
public abstract class XMLHandlerBase<T> extends DefaultHandler {

	// Logger
	private final Logger LOGGER = LoggerFactory.getLogger(getClass().getName());


	/**
	 * Always true, so trace output depends only on the logger's TRACE level.
	 */
	private final boolean bDebugFlag = true;

	/**
	 * Built per instance from getClass(), so it names the concrete subclass.
	 */
	private final String STR_START_DOCUMENT = "startDocument (" + getClass().getName() + ")";
	private final String STR_END_DOCUMENT = "endDocument (" + getClass().getName() + ")";


	protected final boolean START_FLAG = true;
	protected final boolean END_FLAG = false;


	protected final String STR_LIST = "List";
	protected final String STR_NOT_ALL_ = "NOT ALL ";
	protected final String STR_s_SAVED = "'s saved.";

	protected final String STR_UNKNOWN_ATTRIBUTE_IN = "++++++++++++ Unknown attribute in ";

	protected final String STR_START_CHARACTERS = "############ start characters(";

	protected final String STR_CHARACTERS_ = "characters(\\";
	protected final String STR_CHARACTERS_END = "\\): ";

	protected final String STR_UNHANDLED_END_ELEMENT = "************ UNHANDLED END ELEMENT  : ";
	protected final String STR_UNHANDLED_START_ELEMENT = "************ UNHANDLED START ELEMENT: ";


	// SAX parser
	protected BaseSaxParser parser = null;

	// characters from last activated field
	protected String lastActivated = null;


	/**
	 * Initialization for the SAX parsing.
	 *
	 * @param saxParser BaseSaxParser from BaseLib package.
	 */
	public XMLHandlerBase(BaseSaxParser saxParser) {
		// set SAX parser
		this.parser = saxParser;
	}


	/**
	 * Signals to the parser, that the document started.
	 */
	@Override
	public void startDocument() throws SAXException {
		printTraceStr(STR_START_DOCUMENT);
	}


	/**
	 * Signals to the parser, that the document ended.
	 */
	@Override
	public void endDocument() throws SAXException {
		printTraceStr(STR_END_DOCUMENT);
	}


	/**
	 * Processes the processing instructions embedded in the XML text.
	 *
	 * @param target The processing instruction target.
	 * @param data The processing instruction data, or null if no data is present.
	 */
	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		printTraceStr("processingInstruction Target: " + target + "\tData: " + data);
	}


	/**
	 * Signals to the parser that a new Element starts.
	 *
	 * Has to be implemented in subclasses!
	 *
	 * @param namespaceURI The namespace URI, or an empty string if the element has no namespace URI or if namespace processing is not being performed.
	 * @param localName The local name (without prefix), or an empty string if namespace processing is not being performed.
	 * @param qName   The qualified name (with prefix), or an empty string if qualified names are not available.
	 * @param atts The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
	 */
	@Override
	public abstract void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException;


	/**
	 * Signals to the parser, that the Document has an end Element.
	 *
	 * Has to be implemented in subclasses!
	 *
	 * @param namespaceURI The namespace URI, or an empty string if the element has no namespace URI or if namespace processing is not being performed.
	 * @param localName The local name (without prefix), or an empty string if namespace processing is not being performed.
	 * @param qName   The qualified name (with prefix), or an empty string if qualified names are not available.
	 */
	@Override
	public abstract void endElement(String namespaceURI, String localName, String qName) throws SAXException;


	/**
	 * Is a method called by the SAX parser to deliver the character data of an element.
	 *
	 * The Saxparser may call this more than once for the same element, e.g. when special characters are contained.
	 *
	 * Has to be implemented in subclasses!!
	 *
	 * @param buf Buffer of chars.
	 * @param offset Offset to start within the buffer.
	 * @param len How many characters starting from the offset.
	 */
	@Override
	public abstract void characters(char[] buf, int offset, int len) throws SAXException;



	/**
	 * Checks if the current tag was really empty.
	 */
	protected final void checkIfCharactersAreEmpty(String charStr, String msgStr) {
		// Whitespace counts as content here, so a tag holding only a newline is still logged.
		if(charStr.length()> 0) {
			LOGGER.error(msgStr + "-" + charStr);
		}
	} // checkIfCharactersAreEmpty


	/**
	 * Checks for all non empty field, that have a list of elements and initiates the save process.
	 */
	protected abstract void checkForEmptyLists();


	/**
	 * Checks whether a String contains any non-whitespace character.
	 * @param str To be checked for.
	 * @return True, if not all is empty.
	 */
	protected final boolean isNotAllWhiteSpace(String str) {
		// An empty string returns false.
		for(int i = 0; i<str.length(); i++) {
			if(!Character.isWhitespace(str.charAt(i))) {
				return true;
			}
		} // for(all chars in current String)
		return false;
	} // isNotAllWhiteSpace


	/**
	 * Returns the key part of a "key:value" String.
	 *
	 * @param s to split into key:value
	 * @return The part before the first ':', or s itself if it contains no ':'.
	 */
	protected final String getKeyFromStr(String s){
		// Splits at the first colon: "a:b:c" gives key "a" and value "b:c". Without a colon, key
		// and value are both the whole string.
		int pos = s.indexOf(':');
		if(pos >-1) {
			return s.substring(0, s.indexOf(':')) ;
		} else {
			return s;
		}
	}


	/**
	 * Returns the value part of a "key:value" String.
	 *
	 * @param s to split into key:value
	 * @return The part after the first ':', or s itself if it contains no ':'.
	 */
	protected final String getValueFromStr(String s){
		int pos = s.indexOf(':');
		if(pos >-1) {
			return s.substring(s.indexOf(':')+1, s.length()) ;
		} else {
			return s;
		}
	}


	/**
	 * Deletes all occurrences of a char within a String.
	 *
	 * @param toTrim String to trim.
	 * @param toBeDeleted Char to delete.
	 * @return A trimmed String.
	 */
	protected final String trimChar(String toTrim, char toBeDeleted) {
		// Removes every occurrence, not just the ends: "-1-2-" with '-' gives "12".
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i<toTrim.length(); i++) {
			if(toTrim.charAt(i) != toBeDeleted) {
				sb.append(toTrim.charAt(i));
			} // if(this char is not the one to be deleted)
		} // for(all chars in String)
		return sb.toString();
	}


	/**
	 * Get BigInteger from a decimal or hexadecimal String.
	 * @param str to convert to BigInteger value.
	 * @return The big integer, or zero if not parsable.
	 */
	protected final BigInteger getBigIntFromStr(String str){
		// Decimal is tried first, so "10" gives 10, not 16; "ff" gives 255 and "-1a" gives -26.
		// Text outside the long range, a "0x" prefix or null yields zero or throws.
		BigInteger bigInt = BigInteger.ZERO;
		if(str.isEmpty()) {
			return bigInt;
		}
		try {
			bigInt = BigInteger.valueOf(Long.parseLong(str));
		} catch(NumberFormatException nfex) {
			try {
				bigInt = BigInteger.valueOf(Long.parseLong(str, 16));
			} catch(NumberFormatException e) {
				// do not use the value here
			}
		}
		return bigInt;
	}


	/**
	 * Get BigDecimal from a decimal or hexadecimal String.
	 * @param str to convert to BigDecimal value.
	 * @return The BigDecimal number, or zero if not parsable.
	 */
	protected final BigDecimal getBigDecimalFromStr(String str){
		// Decimal text parses as is, e.g. "0.67"; otherwise a hexadecimal whole number is tried.
		// Text that fails both returns zero after printing the trace.
		BigDecimal big = BigDecimal.ZERO;
		if(str.isEmpty()) {
			return big;
		}
		try {
			big = new BigDecimal(str);
		} catch(NumberFormatException nfex) {
			try {
				big = BigDecimal.valueOf(Long.parseLong(str, 16));
			} catch(NumberFormatException e) {
				// do not use the value here
				e.printStackTrace(System.err);
			}
		}
		return big;
	}


	/**
	 * Resets the list column.
	 *
	 * @return Null list to be set to the list field.
	 */
	protected final ArrayList<T> resetList(ArrayList<T> arrList) {
		// Clears the caller's list in place, so other references see it empty; meant as list =
		// resetList(list).
		arrList.clear();
		return null;
	}


	/**
	 * Returns the class name itself from a full Java class path.
	 *
	 * Example:
	 * 	Input	: "de.obrebex.Outer$Inner@1b6d3586"
	 * 	Output	: "Inner"
	 *
	 * 	Input	: "de.obrebex.TestStrings@1b6d3586"
	 * 	Output	: "TestStrings"
	 *
	 * @param longClassName Class name plus full hierarchical path.
	 * @return String containing only the name of the class.
	 */
	protected final String getClassNameFromDecoratedName(String longClassName) {
		int posAt = longClassName.indexOf('@');
		int posDollar = longClassName.lastIndexOf('$');
		if(posAt == -1 && posDollar == -1) {
			return longClassName;
		} // if no "@" and no "$" BOTH absent

		String retStr;
		// A '$' takes precedence: "a.B$C" without '@' gives "C". With neither character the full
		// dotted name comes back unchanged.
		if(posDollar > -1) {
			int posEnd = (posAt > -1) ? posAt : longClassName.length();
			String tmpStr = longClassName.substring(posDollar + 1, posEnd);
			retStr = tmpStr;
		} else if(posAt > -1) {
			String tmpStr = longClassName.substring(0, posAt);
			int posPoint = tmpStr.lastIndexOf('.') + 1;
			retStr = tmpStr.substring(posPoint);
		} else {
			retStr = "";
		}
		return retStr;
	}


	/**
	 * Prints a given String to the default TRACE-Logger.
	 *
	 * @param str String to be printed.
	 */
	protected final void printTraceStr(String str) {
		if(bDebugFlag) {
			LOGGER.trace(str);
		}
	}

} // public abstract class XMLHandlerBase
