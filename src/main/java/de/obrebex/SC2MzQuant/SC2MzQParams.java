/*
 * Collects the settings and parsed inputs for one conversion: file names and a base path, the
 * design type, contact data, annotation flags, the spectral count rows, their column headers, and
 * the raw and identification file lists from the design file. Parsing code fills it through the
 * add and set methods, and the converter reads it back. Adding a column header that starts with
 * "Ratio" also sets the study-variable ratio name, so header order matters when more than one such
 * column exists.
 */
package de.obrebex.SC2MzQuant;

import de.obrebex.Parser.SpecCountData;

import java.util.ArrayList;
import java.util.Objects;

/**
 *
 * Input parameters and some to-be-generated output file: MzQuantML output file
 */
public class SC2MzQParams {
  /**
   * Length of the word "Ratio", the prefix cut from a ratio column header.
   */
  private final int RATIO_LENGTH = 5; //(e.g. in 'Ratio BS/GF')

  /**
   * False by default, which makes isreplicateDesign true until setTimeSeriesFlag(true) is called.
   */
  private boolean bTimeSeries;
  private String expDesignFileName;
  private String spectralCountsFileName;
  private String mzQuantMLOutputFileName;
  private int noOfSeriesPoints;
  private String name;
  private String contactAddress;
  private String contactEmail;
  private String filesPath;
  private String svRatioName;
  /**
   * Accession and name annotation are always on; the other four flags default to off and have
   * setters.
   */
  private final boolean bAnnotateProteinAccession = true;
  private final boolean bAnnotateProteinName = true;
  private boolean bAnnotateMolecularWeight = false;
  private boolean bAnnotatePI = false;
  private boolean bAnnotateNoOfPeptides = false;
  private boolean bAnnotateSequenceCoverage = false;
 
  // Spectral Counts File Data
  private final ArrayList<SpecCountData> specCountDataList = new ArrayList<>();
  // SpecCountData line header ^= Column names
  private final ArrayList<String> columnNamesList = new ArrayList<>();
 
  // Design file contents
  public final ArrayList<String> rawFiles1stSeriesList = new ArrayList<>();
  /**
   * These four design-file lists are public and filled directly by callers; no method here adds to
   * them.
   */
  public final ArrayList<String> rawFiles2ndSeriesList = new ArrayList<>();
  public final ArrayList<String> identificationFiles1stSeriesList = new ArrayList<>();
  public final ArrayList<String> identificationFiles2ndSeriesList = new ArrayList<>();

  public SC2MzQParams() {
  }

  //
  // getters
  //
  public ArrayList<SpecCountData> getSpecCountDataList() {
    return specCountDataList;
  }

  public ArrayList<String> getColumnNamesList() {
    return columnNamesList;
  }

  /**
   * Plain concatenation with no separator added, so filesPath must end with one; an unset path
   * yields a string starting with "null".
   */
  public String getFullMzQuantMLOutputFilePath() {
    return filesPath + mzQuantMLOutputFileName;
  }

  /**
   * Keeps the part after the last '/', e.g. "out/result.mzq" gives "result.mzq". The output name
   * must be set first, since there is no null check here, and a backslash is not treated as a
   * separator.
   */
  public String getMzQuantMLOutputFileName() {
    int pos = mzQuantMLOutputFileName.lastIndexOf('/');
    if (pos > (-1)) {
      return mzQuantMLOutputFileName.substring(pos + 1);
    }
    return mzQuantMLOutputFileName;
  }

  public String getFullSpectralCountsFilePath() {
    return filesPath + spectralCountsFileName;
  }

  /**
   * Keeps the part after the last backslash, e.g. data\counts.txt gives counts.txt; a forward
   * slash is left in place and an unset name returns null.
   */
  public String getSpectralCountsFileName() {
    if (spectralCountsFileName != null) {
      int pos = spectralCountsFileName.lastIndexOf('\\');
      if (pos > (-1)) {
        return spectralCountsFileName.substring(pos + 1);
      }
    }
    return spectralCountsFileName;
  }

  public String getFullExpDesignFilePath() {
    return filesPath + expDesignFileName;
  }

  /**
   * Same backslash rule as getSpectralCountsFileName but without the null check, so the design
   * file name must be set first.
   */
  public String getExpDesignFileName() {
    int pos = expDesignFileName.lastIndexOf('\\');
    if (pos > (-1)) {
      return expDesignFileName.substring(pos + 1);
    }
    return expDesignFileName;
  }

  public int getNumberOfSeriesPoints() {
    return noOfSeriesPoints;
  }

  public String getName() {
    return name;
  }

  public String getContactAddress() {
    return contactAddress;
  }

  public String getContactEmail() {
    return contactEmail;
  }

  public String getFilesPath() {
    return filesPath;
  }

  public String getStudyVariableRatioName() {
    return svRatioName;
  }

  public boolean isTimeSeriesDesign() {
    return bTimeSeries;
  }

  /**
   * Always the negation of the time-series flag, so exactly one of the two design checks is true.
   */
  public boolean isreplicateDesign() {
    return !bTimeSeries;
  }

  public boolean doAnnotateProteinAccession() {
    return bAnnotateProteinAccession;
  }

  public boolean doAnnotateProteinName() {
    return bAnnotateProteinName;
  }

  public boolean doAnnotateMolecularWeight() {
    return bAnnotateMolecularWeight;
  }

  public boolean doAnnotatePI() {
    return bAnnotatePI;
  }

  public boolean doAnnotateNoOfPeptides() {
    return bAnnotateNoOfPeptides;
  }

  public boolean doAnnotateSequenceCoverage() {
    return bAnnotateSequenceCoverage;
  }

  //
  // setters
  //
  public void addToSpecCountDataList(SpecCountData specCountData) {
    this.specCountDataList.add(specCountData);
  }

  /**
   * For "Ratio BS/GF" (length 11 > 5), substring(5) is " BS/GF", trimmed to "BS/GF". A header of
   * exactly "Ratio" leaves the name unchanged, and each later ratio header overwrites the earlier
   * one. The prefix test is case-sensitive and also matches longer words such as "Ratios". Every
   * header is appended, ratio or not.
   */
  public void addToColumnNamesList(String colName) {
    if (colName.startsWith("Ratio")) {
      if (colName.length() > RATIO_LENGTH) {
        svRatioName = colName.substring(RATIO_LENGTH).trim(); //e.g. 'BS/GF'
        
      }
    }
    this.columnNamesList.add(colName);
  }

  public void setNumberOfSeriesPoints(int noOfSeriesPoint) {
    this.noOfSeriesPoints = noOfSeriesPoint;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setContactAddress(String addr) {
    this.contactAddress = addr;
  }

  public void setContactEmail(String emailAddr) {
    this.contactEmail = emailAddr;
  }
  
  public void setFilesPath(String path) {
    this.filesPath = path;
  }
  
  /**
   * Overwrites any name derived from a ratio header, and a later ratio header overwrites this
   * value in turn.
   */
  public void setStudyVariableRatioName(String ratioName) {
    svRatioName = ratioName;
  }
  
  public void setTimeSeriesFlag(boolean flag) {
     bTimeSeries = flag;
  }
  
  public void setSpectralCountsFileName(String spectCountFile) {
    spectralCountsFileName = spectCountFile;
  }
  
  public void setExpDesignFileName(String expDesignFile) {
    expDesignFileName = expDesignFile;
  }
  
  public void setMzQuantMLOutputFile(String mzQuantFile) {
    mzQuantMLOutputFileName = mzQuantFile;
  }
  
  public void setAnnotateMolecularWeight(boolean flag) {
    bAnnotateMolecularWeight = flag;
  }
  
  public void setAnnotatePI(boolean flag) {
    bAnnotatePI = flag;
  }
  
  public void setAnnotateNoOfPeptides(boolean flag) {
    bAnnotateNoOfPeptides = flag;
  }
  
  public void setAnnotateSequenceCoverage(boolean flag) {
    bAnnotateSequenceCoverage = flag;
  }

}
