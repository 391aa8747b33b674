package de.obrebex.PD.Params;

import de.obrebex.CvtLib.MyPiwikTracker;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;

/**
 * Parameters of one PD 1.x conversion: the .msf input file (and for PD 1.1/1.2 the .prot.xml
 * file), the mzIdentML output file, the user's organization, researcher and sample, and the
 * peptide filter criteria. The connector and its access object come from AProgramParameters.
 */
public class PDProgramParameters extends AProgramParameters {

    private final String sqliteInputFile;
    private String protXMLInputFile = "";
    private String nonRedundantProtXMLInputFile = "";
    private SampleInfos sampleInfo = null;
    private boolean bReportProCon = true;
    private PeptideFilter peptFilterCriteria = PeptideFilter.ALL;
    private PeptideFiltering peptFiltering = null;

    public PDProgramParameters(String sqliteInputFile, String protXMLInputFile, String mzIdentMLOutputFile,
                               SpecifiedOrganization specOrg, SpecifiedResearcher specRes,
                               SampleInfos sampleInfo, PeakListFormat plf, boolean bUseJDBC,
                               MyPiwikTracker piwikTracker, boolean bAllowTracking, boolean bExportPDL,
                               boolean bReportProCon, PeptideFilter peptFilterCriteria) {
        this.sqliteInputFile = sqliteInputFile;
        this.protXMLInputFile = protXMLInputFile;
        setMzIdentMLOutputFullFileName(mzIdentMLOutputFile);
        setSpecifiedOrganization(specOrg);
        setSpecifiedResearcher(specRes);
        this.sampleInfo = sampleInfo;
        setPeakListFormat(plf);
        setJDBCAccessFlag(bUseJDBC);
        setPiwikTracker(piwikTracker);
        setPiwikTrackingFlag(bAllowTracking);
        setExportPDLFlag(bExportPDL);
        this.bReportProCon = bReportProCon;
        this.peptFilterCriteria = peptFilterCriteria;
    }

    /** The command line sets everything else through the setters. */
    public PDProgramParameters(String sqliteInputFile, boolean bUseJDBC) {
        this.sqliteInputFile = sqliteInputFile;
        setJDBCAccessFlag(bUseJDBC);
    }

    public String getSQLiteInputFile() {
        return sqliteInputFile;
    }

    public String getProtXMLInputFile() {
        return protXMLInputFile;
    }

    public void setProtXMLInputFile(String protXMLInputFile) {
        this.protXMLInputFile = protXMLInputFile;
    }

    public String getNonRedundantProtXMLInputFile() {
        return nonRedundantProtXMLInputFile;
    }

    public void setNonRedundantProtXMLInputFile(String nonRedundantProtXMLInputFile) {
        this.nonRedundantProtXMLInputFile = nonRedundantProtXMLInputFile;
    }

    public SampleInfos getSampleInfo() {
        return sampleInfo;
    }

    public void setSampleInfo(SampleInfos sampleInfo) {
        this.sampleInfo = sampleInfo;
    }

    public boolean getReportProConFlag() {
        return bReportProCon;
    }

    public void setReportProConFlag(boolean bReportProCon) {
        this.bReportProCon = bReportProCon;
    }

    public PeptideFilter getPeptFilterCriteria() {
        return peptFilterCriteria;
    }

    public void setPeptFilterCriteria(PeptideFilter peptFilterCriteria) {
        this.peptFilterCriteria = peptFilterCriteria;
    }

    /** Null until the converter that builds the PeptideFiltering hands it on through setPeptFiltering. */
    public PeptideFiltering getPeptFiltering() {
        return peptFiltering;
    }

    public void setPeptFiltering(PeptideFiltering peptFiltering) {
        this.peptFiltering = peptFiltering;
    }

    /** Closes whichever access object the connector flag selects; it stays set, only its connection is closed. */
    public void closeDB() {
        if (isUsingJDBC()) {
            if (getJDBCAccess() != null) {
                getJDBCAccess().closeDB();
            }
        } else if (getSQLiteAccess() != null) {
            getSQLiteAccess().closeDB();
        }
    }
}
