package de.obrebex.BaseLib;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class is only for converting and formating: 64bit integer value, 100ns since 1601(!), into GMT, based on Unix era / UNIX epoch:
 * Jan 1st, 1970
 * <p>
 * NOTE: this class is careless -> doesn't proof anything so it is important to ensure right input!
 */
public class FileTimes {
	private static final int MINUS1601 = -1601;
	private static final String STR_XML_DATE_FORMAT = "EEE yyyy-MM-dd hh:mm:ss.SSS aa zz";
	private static final String STR_GMT = "GMT";
	/**
	 * while in Java the EPOCH refers to January 1st, 1970, the input counts 100ns intervals since January 1st, 1601;
	 * the difference accounts to 11644473600000 ms
	 */
	private static final long DIFF_IN_MILLISECONDS_BETWEEN1601_AND_1970 = 11644473600000L;
	
	/**
	 * Input must be decimal digits, at least five characters long. The last four digits are cut
	 * off, not rounded, because 10,000 intervals of 100 ns make one millisecond. Shorter input
	 * throws on substring or on parse.
	 */
	private static long getMillisecondsSince1970( String hundredNanoSecondIntervalsSince1601 ) {
		// Example: "116444736000000000" becomes 11644473600000 ms, which minus the offset is 0,
		// the 1970 epoch.
		String strMilliSecondIntervalsSince1601 = hundredNanoSecondIntervalsSince1601.substring( 0, hundredNanoSecondIntervalsSince1601.length() - 4 );
		long milliSecondsSince1601 = Long.parseLong( strMilliSecondIntervalsSince1601 );
		long milliSecondsSince1970 = milliSecondsSince1601 - DIFF_IN_MILLISECONDS_BETWEEN1601_AND_1970;
		return milliSecondsSince1970;
	}
	
	private static String display( long milliSecondsSince1970 ) {
		SimpleDateFormat sdf = new SimpleDateFormat( STR_XML_DATE_FORMAT );
		sdf.setTimeZone( TimeZone.getTimeZone( STR_GMT ) );
		Date actDate = new Date( milliSecondsSince1970 );
		Calendar actCalendar = getGMTCalendar();
		actCalendar.setTime( actDate );
		// As for getDate, getMillisecondsSince1970 has already removed the 1601 offset.
		return sdf.format( actCalendar.getTime() );
	}
	
	private static Calendar getGMTCalendar() {
		return Calendar.getInstance( TimeZone.getTimeZone( STR_GMT ) );
	}

	private static GregorianCalendar getGMTGregorianCalendar() {
		return (GregorianCalendar) GregorianCalendar.getInstance( TimeZone.getTimeZone( STR_GMT ) );
	}


	public static String getDisplayString( String hundredNanoSecondIntervalsSince1601 ) {
		long milliSecondsSince1970 = getMillisecondsSince1970( hundredNanoSecondIntervalsSince1601 );
		return display( milliSecondsSince1970 );
	}
	
	public static GregorianCalendar getGregorianCalendar( String hundredNanoSecondIntervalsSince1601 ) {
		long milliSecondsSince1970 = getMillisecondsSince1970( hundredNanoSecondIntervalsSince1601 );
		Date actDate = new Date( milliSecondsSince1970 );
		GregorianCalendar actCalendar = getGMTGregorianCalendar();
		actCalendar.setTime( actDate );
		return actCalendar;
	}

	public static Date getDate( String hundredNanoSecondIntervalsSince1601 ) {
		long milliSecondsSince1970 = getMillisecondsSince1970( hundredNanoSecondIntervalsSince1601 );
		return new Date( milliSecondsSince1970 );
	}


}
