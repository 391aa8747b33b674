/*
 * Holds the settings for one run that writes an mzIdentML file: the output file name, the database
 * connection values, the chosen project, sample, search event and gel, and the lists of IDs to
 * export. Connection values are not kept in fields here. They are forwarded to the superclass's
 * DBParams, so each constructor installs a default DBParams before any connection setter runs.
 * Some setters do more than assign. setSpecifiedProjectID fetches the project name through a
 * Project built from these params, and setSpecifiedSampleID resets the top analyte list.
 */
package de.obrebex.PS2;

import de.obrebex.BaseLib.DB.DBParams;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.AProgParams;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.PS2.DB.SQLServerAccess;
import de.obrebex.PS2.proteinscape.Navigatables.Project;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;

import java.util.ArrayList;
import java.util.HashMap;

public class PS2ProgramParams extends AProgParams {

    /**
     * These defaults are used only to build the first DBParams. The constructors then overwrite
     * server, user and password with their arguments, so the database name is the only default
     * that stays unless setDBName is called.
     */
    private final String STR_DB_PS21 = "proteinscape";
    private final String STR_STD_PW_PS21 = "YOUR_PASSWORD_HERE";
    private final String STR_STD_USER_SA = "sa";
    private final String STR_SERVER_NAME_MALDIRAUM = "db-server.example";

    private WorkflowKey specifiedWfKey = null;
    /**
     * Selected IDs are -1 while nothing is selected, and their names stay null until a constructor
     * or setter fills them.
     */
    private long specifiedProjectID = -1;
    private String projectName;
    private long specifiedSampleID = -1;
    private String sampleName;
    private long specifiedSEID = -1;
    private String searchEventName;
    private long specifiedGelID = -1;
    private String gelName;
    /**
     * Stays null until setSEIDList is called; neither constructor sets it.
     */
    private ArrayList<Long> seidList = null;
    /**
     * The first constructor never leaves this null, because it turns a null argument into an empty
     * list. The second constructor leaves it null, so setTopAnalyteIDList must run before
     * setSpecifiedSampleID.
     */
    private ArrayList<Long> topAnalyteIDList = null;
    private HashMap<Long, String> topAnalyteNames4IDsMap = null;
    private PSDatabases psDBs = null;
    private SQLServerAccess sqlServerAccess = null;

    /**
     * Kinds of search event a run can be set to. The chosen kind is stored in
     * specifiedSearchEventType, which stays null until its setter is called.
     */
    public static enum SEARCH_EVENT_TYPE {

        SPECTRUM, GEL, PROTEINEXTRACTOR
    }
    private SEARCH_EVENT_TYPE specifiedSearchEventType;

    /**
     * DBParams must exist before setServerName, setUserName, setPassword and setDBOwner run,
     * because each of them writes into it. The given list is stored as it is, not copied, so later
     * changes made through setSpecifiedSampleID also show in the caller's list. dbOwn must not be
     * null, because setDBOwner calls endsWith on it.
     */
    public PS2ProgramParams(String mzIdentMLFileName, String serverName, PSDatabases psDBs, String userName, String password, long projectID, String projectName,
            long sampleID, String sampleName, SpecifiedOrganization specOrg, SpecifiedResearcher specResearcher, ArrayList<Long> topAnalyteIDList, String dbOwn) {
        super();
        setMzIdentMLOutputFullFileName(mzIdentMLFileName);
        // A DBParams the superclass already holds is kept; only a missing one is replaced by the
        // defaults.
        if (getDBParams() == null) {
            setDBParams(new DBParams(STR_SERVER_NAME_MALDIRAUM, STR_DB_PS21, STR_STD_USER_SA, STR_STD_PW_PS21));
        }
        setServerName(serverName);
        setUserName(userName);
        setPassword(password);
        setDBOwner(dbOwn);
        this.psDBs = psDBs;
        this.specifiedProjectID = projectID;
        this.projectName = projectName;
        this.specifiedSampleID = sampleID;
        this.sampleName = sampleName;
        setSpecifiedOrganization(specOrg);
        setSpecifiedResearcher(specResearcher);
        if (topAnalyteIDList == null) {
            this.topAnalyteIDList = new ArrayList<Long>();
        } else {
            this.topAnalyteIDList = topAnalyteIDList;
        }
    }

    /**
     * Sets up only the connection. The DB owner, output file, selections and top analyte list are
     * left unset, so getDBOwner returns whatever the DBParams holds and topAnalyteIDList is null.
     */
    public PS2ProgramParams(String serverName, PSDatabases psDBs, String userName, String password) {
        super();
        if (getDBParams() == null) {
            setDBParams(new DBParams(STR_SERVER_NAME_MALDIRAUM, STR_DB_PS21, STR_STD_USER_SA, STR_STD_PW_PS21));
        }
        setServerName(serverName);
        setUserName(userName);
        setPassword(password);
        this.psDBs = psDBs;
    }

    public WorkflowKey getSpecifiedWfKey() {
        return specifiedWfKey;
    }

    /**
     * Server, user, password and owner are read back from DBParams, so they show the latest setter
     * call or a DBParams that replaced the earlier one.
     */
    public String getServerName() {
        return getDBParams().getServerName();
    }

    public PSDatabases getPSDBs() {
        return this.psDBs;
    }

    public String getUserName() {
        return getDBParams().getUserName();
    }

    public String getPassword() {
        return getDBParams().getPassword();
    }

    public SQLServerAccess getSQLServerAccess() {
        return sqlServerAccess;
    }

    public long getSpecifiedProjectID() {
        return specifiedProjectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSearchEventName() {
        return searchEventName;
    }

    public String getGelName() {
        return gelName;
    }

    public long getSpecifiedSampleID() {
        return specifiedSampleID;
    }

    public String getSampleName() {
        return sampleName;
    }

    public long getSpecifiedSEID() {
        return specifiedSEID;
    }

    public long getSpecifiedGelID() {
        return specifiedGelID;
    }

    public ArrayList<Long> getSEIDList() {
        return seidList;
    }

    public ArrayList<Long> getTopAnalyteIDList() {
        return topAnalyteIDList;
    }

    public String getDBOwner() {
        return getDBParams().getDBOwner();
    }

    public SEARCH_EVENT_TYPE getSpecifiedSearchEventType() {
        return specifiedSearchEventType;
    }

    public void setSpecifiedWfKey(WorkflowKey wfKey) {
        this.specifiedWfKey = wfKey;
    }

    public void setTopAnalyteID2NamesMap(HashMap<Long, String> id2NamesMap) {
        this.topAnalyteNames4IDsMap = id2NamesMap;
    }

    /**
     * Writes through to DBParams, so getDBParams must not return null here; the constructors make
     * sure of this by installing defaults first.
     */
    public final void setServerName(String serverName) {
        getDBParams().setServerName(serverName);
    }

    public void setDBName(String dbName) {
        getDBParams().setDBName(dbName);
    }

    public final void setUserName(String userName) {
        getDBParams().setUserName(userName);
    }

    public final void setPassword(String password) {
        getDBParams().setPassword(password);
    }

    public void setSQLServerAccess(SQLServerAccess sqlServerAccess) {
        this.sqlServerAccess = sqlServerAccess;
    }

    /**
     * Stores the ID first, then builds a Project for it from these params and copies its name, so
     * projectName follows the new ID.
     */
    public void setSpecifiedProjectID(long projectID) {
        specifiedProjectID = projectID;
        Project proj = new Project(projectID, this, false);
        setProjectName(proj.getName());
    }

    public void setProjectName(String projName) {
        projectName = projName;
    }

    public void setSearchEventName(String seName) {
        searchEventName = seName;
    }

    public void setGelName(String gelName) {
        this.gelName = gelName;
    }

    /**
     * Makes this sample the only top analyte. The list is cleared in place and then holds just
     * this ID, so [12, 40] becomes [7] for sampleID 7. Because the list is cleared rather than
     * replaced, a list a caller passed in changes too. sampleName is not updated here.
     */
    public void setSpecifiedSampleID(long sampleID) {
        specifiedSampleID = sampleID;
        topAnalyteIDList.clear();
        topAnalyteIDList.add(sampleID);
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setSpecifiedSEID(long seID) {
        specifiedSEID = seID;
    }

    public void setSpecifiedGelID(long gelID) {
        specifiedGelID = gelID;
    }

    /**
     * Only the reference is stored, so later changes to the caller's list are seen here.
     */
    public void setSEIDList(ArrayList<Long> seIDList) {
        seidList = seIDList;
    }

    public void setTopAnalyteIDList(ArrayList<Long> idList) {
        topAnalyteIDList = idList;
    }

    /**
     * A null owner throws NullPointerException from endsWith. For example, "dbo" is stored as
     * "dbo.".
     */
    public final void setDBOwner(String dbOwn) {
        // the owner is used as a schema prefix, so it has to end with a dot
        if (!dbOwn.endsWith(MyConstants.STR_POINT)) {
            dbOwn += ".";
            getDBParams().setDBOwner(dbOwn);
        } else {
            getDBParams().setDBOwner(dbOwn);
        }

    }

    public void setSpecifiedSearchEventType(SEARCH_EVENT_TYPE specifiedSearchEventType) {
        this.specifiedSearchEventType = specifiedSearchEventType;
    }

    @Override
    public String toString() {
        StringBuilder strB = new StringBuilder();

        strB.append("bCalcTheoreticalMz:\t").append(doMzCalculation()).append(MyConstants.NEWLINE);
        strB.append("bCalcPI:\t").append(doPICalculation()).append(MyConstants.NEWLINE);
        strB.append("bLogDBStructure:\t").append(doDBStructureLogging()).append(MyConstants.NEWLINE);
        strB.append("piCalcMethod:\t").append(getPICalculationMethod()).append(MyConstants.NEWLINE);
        strB.append("mzIdentMLOutputFullFileName:\t").append(getMzIdentMLOutputFullFileName()).append(MyConstants.NEWLINE);
        strB.append("mzIdentMLOutputFilePath:\t").append(getMzIdentMLOutputFilePath()).append(MyConstants.NEWLINE);
        strB.append("specOrganization:\t").append(getSpecifiedOrganization()).append(MyConstants.NEWLINE);
        strB.append("specResearcher:\t").append(getSpecifiedResearcher()).append(MyConstants.NEWLINE);
        strB.append("dbParams:\t").append(getDBParams()).append(MyConstants.NEWLINE);
        strB.append("specifiedProjectID:\t").append(specifiedProjectID).append(MyConstants.NEWLINE);
        strB.append("projectName:\t").append(projectName).append(MyConstants.NEWLINE);
        strB.append("specifiedSampleID:\t").append(specifiedSampleID).append(MyConstants.NEWLINE);
        strB.append("sampleName:\t").append(sampleName).append(MyConstants.NEWLINE);
        strB.append("specifiedSEID:\t").append(specifiedSEID).append(MyConstants.NEWLINE);
        strB.append("searchEventName:\t").append(searchEventName).append(MyConstants.NEWLINE);
        strB.append("specifiedGelID:\t").append(specifiedGelID).append(MyConstants.NEWLINE);
        strB.append("gelName:\t").append(gelName).append(MyConstants.NEWLINE);
        strB.append("psDBs:\t").append(psDBs).append(MyConstants.NEWLINE);
        strB.append("sqlServerAccess:\t").append(sqlServerAccess).append(MyConstants.NEWLINE);
        strB.append("specifiedSearchEventType:\t").append(getSpecifiedSearchEventType()).append(MyConstants.NEWLINE);
        return strB.toString();
    }
}
