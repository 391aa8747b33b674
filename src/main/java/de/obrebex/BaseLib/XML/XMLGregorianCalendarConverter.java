package de.obrebex.BaseLib.XML;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a date text into the XMLGregorianCalendar that JAXB writes as xs:dateTime.
 */
public class XMLGregorianCalendarConverter {

    private static final Logger LOGGER = LoggerFactory.getLogger(XMLGregorianCalendarConverter.class);

    /**
     * Parses value with the SimpleDateFormat pattern, e.g. "2012-05-09" with "yyyy-MM-dd". Text
     * after the part the pattern covers is ignored.
     *
     * @return the calendar in the local time zone, or null if value does not fit the pattern
     */
    public static XMLGregorianCalendar getXMLGregorianCalendar(String value, String pattern) {
        try {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(new SimpleDateFormat(pattern).parse(value));
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        } catch (ParseException | DatatypeConfigurationException exc) {
            LOGGER.error("Cannot convert '{}' with the pattern '{}' to a date: {}", value, pattern, exc.getMessage());
            return null;
        }
    }
}
