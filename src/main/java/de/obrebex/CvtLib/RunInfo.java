/*
 * Measures and reports the run time of a job: creating an instance starts a StopWatch,
 * intermediate reports read the running time, and an end report stops the watch and records
 * success and a stopping reason. Every report goes through logRuntimeReport, which builds a
 * multi-line text, logs the same facts at debug level, returns the text and updates the end time
 * that getCurrentTime reads. Only one end report can be made per instance, because stopping an
 * already stopped StopWatch throws IllegalStateException; intermediate reports work before or
 * after it.
 */
package de.obrebex.CvtLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.time.StopWatch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunInfo {

	/**
	 * 24-hour pattern, applied with SimpleDateFormat in the JVM's default time zone.
	 */
	private final String STR_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
	private final String STR_RUNINFO_FINAL = "RunInfo (final) - ";
	private final String STR_RUNINFO_INTERMEDIATE = "RunInfo (intermediate) - ";
	public final String STR_ENDED_SUCCESSFULLY = "Ended successfully";
	private final int DAYS_PER_WEEK = 7;
	private final int HOURS_PER_DAY = 24;
	private final int MINS_PER_HOUR = 60;
	private final int SECS_PER_MIN = 60;
	private final int MILLIS_PER_SEC = 1000;
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	private final Logger LOGGER;

	private final StopWatch stopWatch;
	private boolean bSuccess;
	private String strStoppingReason;
	private String strLabel;
	/**
	 * Epoch milliseconds of the latest report; stays 0 until a report is made.
	 */
	private long endTime;

	/**
	 * Timing starts here, so construct the object at the point the measured run begins.
	 */
	public RunInfo() {
		LOGGER = LoggerFactory.getLogger(getClass().getName());
		endTime = 0;
		stopWatch = new StopWatch();
		stopWatch.start();
		bSuccess = false;
		strStoppingReason = "";
		strLabel = "";
	}
	
	/**
	 * @return the bSuccess
	 */
	public boolean getSuccess() {
		return bSuccess;
	}

	/**
	 * @return the strStoppingReason
	 */
	public String getStoppingReason() {
		return strStoppingReason;
	}

	/**
	 * @return the endTime
	 */
	public long getCurrentTime() {
		return endTime;
	}

	/**
	 * Splits millis into units: 90061001 gives 1 ms, 1 s, 1 min, 1 h, 1 day and 0 weeks, written
	 * as weeks 0, days "01", hours, minutes and seconds "01" joined by MyConstants.STR_COLON, then
	 * STR_POINT and millis "001".
	 */
	public String convertMillisToString(long millis) {
		long secs = millis / MILLIS_PER_SEC;
		// Boxed as Long so toString can supply the digit strings whose lengths decide the zero
		// padding.
		Long restMillis = millis % MILLIS_PER_SEC;
		long mins = secs / SECS_PER_MIN;
		Long restSecs = secs % SECS_PER_MIN;
		long hours = mins / MINS_PER_HOUR;
		Long restMins = mins % MINS_PER_HOUR;
		Long days = hours / HOURS_PER_DAY;
		Long restHours = hours % HOURS_PER_DAY;
		Long weeks = days / DAYS_PER_WEEK;
		Long restDays = days % DAYS_PER_WEEK;
		
		StringBuilder sb = new StringBuilder();
		sb.append("millis: ").append(millis).append(" - ");
		sb.append("Elapsed time: ");
		// Weeks are not padded, so any number of digits is written as is.
		sb.append(weeks.toString()).append(" weeks ");
		String strTmp = restDays.toString();
		if (strTmp.length() == 1) {
			sb.append("0");
		}
		sb.append(strTmp).append(" days ");
		strTmp = restHours.toString();
		if (strTmp.length() == 1) {
			sb.append("0");
		}
		sb.append(strTmp).append(MyConstants.STR_COLON);
		strTmp = restMins.toString();
		if (strTmp.length() == 1) {
			sb.append("0");
		}
		sb.append(strTmp).append(MyConstants.STR_COLON);
		strTmp = restSecs.toString();
		if (strTmp.length() == 1) {
			sb.append("0");
		}
		sb.append(strTmp).append(MyConstants.STR_POINT);
		strTmp = restMillis.toString();
		// pad milliseconds to three digits
		if (strTmp.length() == 1) {
			sb.append("00");					
		} else if (strTmp.length() == 2) {
			sb.append("0");
		}
		sb.append(strTmp);

		return sb.toString();
	}

	/**
	 * The label appears only in intermediate output; an end report overwrites it with "RunTime -
	 * END".
	 */
	public String logIntermediateReport(String label) {
		strLabel = label;
		return logRuntimeReport(false);
	}

	public String logEndRuntimeReportSuccess() {
		strLabel = "RunTime - END";
		bSuccess = true;
		strStoppingReason = STR_ENDED_SUCCESSFULLY;
		return logRuntimeReport(true);
	}
	
	/**
	 * The parameter shadows the field, so the field must be written through this.
	 */
	public String logEndRuntimeReport(boolean bSuccess, String stoppingReason) {
		strLabel = "RunTime - END";
		this.bSuccess = bSuccess;
		strStoppingReason = stoppingReason;
		return logRuntimeReport(true);
	}

	private String logRuntimeReport(boolean bStopWatch) {
	
		StringBuilder strB = new StringBuilder();
		
		String prefix;
		if (bStopWatch) {
			// Stopping first freezes getTime for the lines below; a second final report throws
			// here.
			stopWatch.stop();
			prefix = STR_RUNINFO_FINAL;
		} else {
			prefix = STR_RUNINFO_INTERMEDIATE;
		}
		// Start epoch time plus elapsed milliseconds, i.e. the wall-clock time of this report.
		endTime = stopWatch.getStartTime() + stopWatch.getTime();

		if (bStopWatch) {
			strB.append(prefix).append("Success: ").append(bSuccess).append(MyConstants.NEWLINE);
			strB.append(prefix).append("StoppingReason: ").append(strStoppingReason).append(MyConstants.NEWLINE);
			strB.append(prefix).append("End time (RunInfo): ").append(convertEpochTime(getCurrentTime())).append(MyConstants.NEWLINE);
		} else {
			strB.append(prefix).append("Label: ").append(strLabel).append(MyConstants.NEWLINE);
			strB.append(prefix).append("Intermediate time (RunInfo): ").append(convertEpochTime(getCurrentTime())).append(MyConstants.NEWLINE);			
		}
		strB.append(prefix).append("Start time (RunInfo): ").append(convertEpochTime(stopWatch.getStartTime())).append(MyConstants.NEWLINE);
		// The returned text gives raw milliseconds, while the debug log below uses
		// convertMillisToString.
		strB.append(prefix).append("Used time (RunInfo): ").append(stopWatch.getTime()).append(MyConstants.NEWLINE);

		if (bStopWatch) {
			LOGGER.debug("{}Success: {}", prefix, bSuccess);
			LOGGER.debug("{}StoppingReason: {}", prefix, strStoppingReason);
			LOGGER.debug("{}End time (RunInfo): {}", prefix, convertEpochTime(getCurrentTime()));
		} else {
			LOGGER.debug("{}Intermediate time (RunInfo): {}", prefix, convertEpochTime(getCurrentTime()));			
			LOGGER.debug("{}Label: {}", prefix, strLabel);
		}
		LOGGER.debug("{}Start time (RunInfo): {}", prefix, convertEpochTime(stopWatch.getStartTime()));
		LOGGER.debug("{}Used time (RunInfo): {}", prefix, convertMillisToString(stopWatch.getTime()));
		
		return strB.toString();
	}

	public String convertEpochTime(long epochTime) {
		return convertEpochTime(epochTime, STR_DATE_FORMAT);
	}

	/**
	 * A new formatter is made per call, so no SimpleDateFormat instance is shared between calls.
	 */
	public String convertEpochTime(long epochTime, String dateFormat) {
		
		return new SimpleDateFormat(dateFormat).format(new Date(epochTime));
	}
}
