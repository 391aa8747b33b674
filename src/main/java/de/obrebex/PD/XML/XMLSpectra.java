/*
 * Loads one spectrum's zipped XML from the Spectra table by UniqueSpectrumID, unzips it with the
 * inherited unzipZippedData and pulls peaks out by string search, not by XML parsing. Each getter
 * calls unzipSpectraXML, which calls retrieveZippedSpectrumXML on the SQLite4Java or the JDBC
 * connection, whichever the program parameters select. The getter then cuts out one block of the
 * XML and turns each line that starts with "<Peak " into a SpectrumPeak. This needs each peak on
 * its own line, split by MyConstants.NEWLINE.
 */
package de.obrebex.PD.XML;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.PDProgramParameters;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class XMLSpectra extends AZippedData {

	private final String STR_START_PEAK = "<Peak ";
	
	public XMLSpectra(PDProgramParameters pp) {
		super(pp);
	}
	
	public ArrayList<SpectrumPeak> getMSPeaks(int uniqueSpectrumID) {
		// If the closing tag is missing, lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		String xmlStr = unzipSpectraXML(uniqueSpectrumID);
		// peak lines inside the IsotopeClusterPeakCentroids block
		String xmlSubStr = xmlStr.substring(xmlStr.indexOf(STR_START_PEAK, xmlStr.indexOf("<IsotopeClusterPeakCentroids")), xmlStr.lastIndexOf("</IsotopeClusterPeakCentroids"));
		String[] splitter = xmlSubStr.split(MyConstants.NEWLINE);
		
		ArrayList<SpectrumPeak> peakList = new ArrayList<SpectrumPeak>();
		for (String split : splitter) {
			if (split.trim().startsWith(STR_START_PEAK)) {
				peakList.add(new SpectrumPeak(split));
			}
		}
		return peakList;
	}
	
	public ArrayList<SpectrumPeak> getMSMSPeaks(int uniqueSpectrumID) {
		ArrayList<SpectrumPeak> peakList = new ArrayList<SpectrumPeak>();

		String xmlStr = unzipSpectraXML(uniqueSpectrumID);
		// The "<Peak " search starts at "<PeakCentroids", so the cut begins at the first peak line
		// and runs up to the last closing tag.
		String xmlSubStr = xmlStr.substring(xmlStr.indexOf(STR_START_PEAK, xmlStr.indexOf("<PeakCentroids")), xmlStr.lastIndexOf("</PeakCentroids"));
		String[] splitter = xmlSubStr.split(MyConstants.NEWLINE);

		for (String split : splitter) {
			if (split.trim().startsWith(STR_START_PEAK)) {
				peakList.add(new SpectrumPeak(split));
			}
		}
		return peakList;
	}
	
	public SpectrumPeak getFragmentedMSPeak(int uniqueSpectrumID) {
		String xmlStr = unzipSpectraXML(uniqueSpectrumID);
		// Here the cut starts at the opening tag itself, and the loop overwrites peak on each
		// match. So the last peak line in the block is returned, or null if there is none.
		String xmlSubStr = xmlStr.substring(xmlStr.indexOf("<MonoisotopicPeakCentroids"), xmlStr.lastIndexOf("</MonoisotopicPeakCentroids"));
		String[] splitter = xmlSubStr.split(MyConstants.NEWLINE);

		SpectrumPeak peak = null;
		for (String split : splitter) {
			if (split.trim().startsWith(STR_START_PEAK)) {
				peak = new SpectrumPeak(split);
			}
		}
		return peak;
	}
	
	public String unzipSpectraXML(int uniqueSpectrumID) {
		return super.unzipZippedData(retrieveZippedSpectrumXML(uniqueSpectrumID));
	}
	
	/**
	 * Writes the blob into the inherited zippedData field and returns it. If no row matches or an
	 * exception is caught, the field keeps its previous value.
	 */
	private byte[] retrieveZippedSpectrumXML(int uniqueSpectrumID) {
		StringBuilder strB = new StringBuilder();
		strB.append("SELECT Spectrum FROM Spectra").append(MyConstants.NEWLINE);
		// The int ID is joined straight into the SQL text, with no bound parameter.
		strB.append("WHERE UniqueSpectrumID = ").append(uniqueSpectrumID);
		String sqlStr = strB.toString();

		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(sqlStr);
				try {
					// Only the first row is read; step() is false when no row matches.
					if (sqlSt.step()) {
						zippedData = (byte[]) sqlSt.columnValue(0);
					}
				}
				finally {
					// dispose runs in finally, so the statement is released even when step or
					// columnValue throws.
					sqlSt.dispose();
				}
			}
			catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		}
		else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					ResultSet rSet = st.executeQuery(sqlStr);
					if (rSet.next()) {
						zippedData = rSet.getBytes(1);
					}
				}
				finally {
					st.close();
				}
			}
			catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return zippedData;
	}
	
	
}
