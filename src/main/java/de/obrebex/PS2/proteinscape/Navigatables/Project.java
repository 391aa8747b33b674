/*
 * Represents one project row, loaded by ID in the constructor through the base class's
 * prepared-statement path, with setAllMembers copying the selected columns into fields. The
 * project's top-level analytes are loaded into topAnalytesMap either eagerly, when the constructor
 * flag asks for it, or lazily on the first analyte accessor call; bProjectDatasLoaded guards
 * against a second load. The owner User is resolved lazily on the first getUser call and cached
 * behind bForeignKeyObjectsLoaded. The retrieve methods run a fresh query on each call and store
 * nothing, while the ProjectParam and SPList fields change only through their setters.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;
import de.obrebex.PS2.proteinscape.AnalyteType;
import de.obrebex.PS2.proteinscape.Analytes.MixedSample;
import de.obrebex.PS2.proteinscape.Analytes.OrigSample;
import de.obrebex.PS2.proteinscape.Analytes.TopAnalyteBaseClass;
import de.obrebex.PS2.proteinscape.ProjectAccess;
import de.obrebex.PS2.proteinscape.ProjectParam;
import de.obrebex.PS2.proteinscape.SPList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Project extends NavigatableBaseClass
{
    // 1. Members ---------------------------------------------------------------
    //
    private String name;
    private java.util.Date creationDate = null;
    private String note;
    private String ownerUserID;

    // foreign key objects
    private User user = null;

    // foreign child arrays
    private boolean bChildNavigatablesLoaded = false;

    /**
     * Passed on unchanged to every OrigSample and MixedSample built in getAllTopAnalytes, so a
     * project built with true also asks its child analytes to load their data.
     */
    private boolean bLoadProjectDatas = false;
    private boolean bProjectDatasLoaded = false;

    // Navigatables:
    private final HashMap<String, Compound> compoundNavigatablesMap
                                            = new HashMap<String, Compound>();
    private final HashMap<String, MSCombined> MSCombinedNavigatablesMap
                                            = new HashMap<String, MSCombined>();
    private final HashMap<String, MSFragment> MSFragmentNavigatablesMap
                                            = new HashMap<String, MSFragment>();
    private final HashMap<String, MSISD> MSISDNavigablesMap
                                            = new HashMap<String, MSISD>();
    private final HashMap<String, MSPMF> MSPMFNavigatablesMap
                                            = new HashMap<String, MSPMF>();
    private final HashMap<String, Query> queryNavigatablesMap
                                            = new HashMap<String, Query>();
    private final HashMap<String, SearchEvent> searchEventNavigatablesMap
                                            = new HashMap<String, SearchEvent>();

    /**
     * Not assigned by retrieveProjectParam; stays null until setProjectParam is called, and the
     * same holds for spList with setSPList.
     */
    private ProjectParam projectParam = null;
    private SPList spList = null;

    // Top-Analytes of this project, keyed by analyte ID
    public HashMap<Long, TopAnalyteBaseClass> topAnalytesMap
                                            = new HashMap<Long, TopAnalyteBaseClass>();


    // 2. Constructors ----------------------------------------------------------
    //
    public Project(
            long ID
            , PS2ProgramParams pp
            , boolean bLoadProjectDatas
    )
    {
        super(ID, pp);

        // Stored before initFromDB and getProjectDatas because getAllTopAnalytes reads this field
        // when it constructs the child analytes.
        this.bLoadProjectDatas = bLoadProjectDatas;
        
        initFromDB();
        // Runs after initFromDB so the check sees the result of the ID lookup, and before any
        // analyte loading.
        checkIfConstructedObjectIsPresentInDB();

        // request most buisness relevant project's datas
        if (bLoadProjectDatas)
            getProjectDatas();
    }


    // 3. Methods ---------------------------------------------------------------
    //
    private void loadForeignKeyObjects()
    {
        // With a null or empty owner ID no User is built, but the flag below is still set, so
        // later getUser calls return null without querying again.
        if (ownerUserID != null && !ownerUserID.isEmpty() && user == null)
        {
            user = requestUser(ownerUserID);
            assert (isNotNull(user));   // would indicate datatbase inconsistency
        }

        bForeignKeyObjectsLoaded = true;
    }
    private User requestUser(String userID)
    {
        // The owner ID is stored as a string and must hold a decimal long; any other text makes
        // Long.parseLong throw NumberFormatException out of getUser.
        return new User(Long.parseLong(userID), this.pp);
    }

    private void initFromDB()
    {
        // The four columns must stay in the order that setAllMembers reads them, because it reads
        // by an increasing column index.
        sb.append("select NAME, CREATIONDATE, NOTE, OWNER_USER_ID ")
                .append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        // initalize member of object by ID
        initAndProcessPrepared();
    }
    /**
     * Sets the loaded flag only after getAllTopAnalytes returns, including when the query found no
     * rows or failed, so a failed load is not retried.
     */
    private void getProjectDatas()
    {
        this.getAllTopAnalytes();

        bProjectDatasLoaded = true;
    }

    @Override
    protected final void setAllMembers()
    {
        try
        {
            // Each read advances colIndex by one, so the order here must match the select list in
            // initFromDB: NAME, CREATIONDATE, NOTE, OWNER_USER_ID.
            name = rs.getString(colIndex++);
            creationDate = rs.getDate(colIndex++);
            note = rs.getString(colIndex++);
            ownerUserID = rs.getString(colIndex++);
        }
        catch (SQLException sqlex)
        {
            this.handleSQLException(sqlex);
        }
    }

    @Override
    public String getName()
    {
        return name;
    }
    public java.util.Date getCreationDate()
    {
        return creationDate;
    }
    public String getNote()
    {
        return note;
    }
    public String getOwnerUserID()
    {
        return ownerUserID;
    }

    // Analytes
    private void loadProjectDatasIfNecessary()
    {
        // Every analyte accessor goes through this, so a project built with bLoadProjectDatas
        // false queries its analytes on the first such call only.
        if (!bProjectDatasLoaded)
            this.getProjectDatas();
    }
    public boolean hasMixedSampleChilds()
    {
        this.loadProjectDatasIfNecessary();
        // Returns false when the map is empty, for example when the project has no matching
        // analyte rows.
        return topAnalytesMap.keySet().stream().anyMatch((key) -> (topAnalytesMap.get(key) instanceof MixedSample));
    }
    public boolean hasOrigSampleChilds()
    {
        this.loadProjectDatasIfNecessary();
        return topAnalytesMap.keySet().stream().anyMatch((key) -> (topAnalytesMap.get(key) instanceof OrigSample));
    }
    public OrigSample getOrigSample(Long id)
    {
        this.loadProjectDatasIfNecessary();

        // A null or unknown ID gives null here, which fails the instanceof test, so both a missing
        // ID and an analyte of the other type are logged and answered with null.
        TopAnalyteBaseClass topAnalyte = topAnalytesMap.get(id);
        if (topAnalyte instanceof OrigSample)
        {
            return (OrigSample) topAnalyte;
        }
        else
        {
            logger.error("topAnalyte with ID {} is not an OrigSample", id);
            return null;
        }
    }
    public MixedSample getMixedSample(Long id)
    {
        this.loadProjectDatasIfNecessary();

        TopAnalyteBaseClass topAnalyte = topAnalytesMap.get(id);
        if (topAnalyte instanceof MixedSample)
        {
            return (MixedSample) topAnalyte;
        }
        else
        {
            logger.error("topAnalyte with ID {} is not an MixedSample", id);
            return null;
        }
    }

    // child navigatbles
    private void getAllNavigatableChilds()
    {
        // Runs the seven child queries at most once per object; each one fills its own map, and
        // the flag is set even if some of them found nothing.
        if (!bChildNavigatablesLoaded)
        {
            this.getAllCompounds();
            this.getAllMSCombineds();
            this.getAllMSFragments();
            this.getAllMSISDs();
            this.getAllMSPMFs();
            this.getAllQuerys();
            this.getAllSearchEvents();

            bChildNavigatablesLoaded = true;
        }
    }
    private HashMap<String, Compound> getAllCompounds()
    {
        // Selects from the table named after the schema prefix, keeping rows whose ID equals this
        // project's ID, and joins nothing; the six methods below follow the same pattern with
        // other tables.
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_COMPOUND ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        // The map is filled only when initStatement reports success; otherwise the existing map,
        // possibly empty, is returned unchanged.
        if (initStatement(strB.toString()))
            this.fillGenericMap(compoundNavigatablesMap, Compound.class, this.getID(), null);

        return compoundNavigatablesMap;
    }
    private HashMap<String, MSCombined> getAllMSCombineds()
    {
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_COMBINED ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        if (initStatement(strB.toString()))
            this.fillGenericMap(MSCombinedNavigatablesMap, MSCombined.class, this.getID(), null);

        return MSCombinedNavigatablesMap;
    }
    private HashMap<String, MSFragment> getAllMSFragments()
    {
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_FRAGMENT ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        if (initStatement(strB.toString()))
            this.fillGenericMap(MSFragmentNavigatablesMap, MSFragment.class, this.getID(), null);

        return MSFragmentNavigatablesMap;
    }
    private HashMap<String, MSISD> getAllMSISDs()
    {
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_ISD ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        if (initStatement(strB.toString()))
            this.fillGenericMap(MSISDNavigablesMap, MSISD.class, this.getID(), null);

        return MSISDNavigablesMap;
    }
    private HashMap<String, MSPMF> getAllMSPMFs()
    {
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_PMF ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        if (initStatement(strB.toString()))
            this.fillGenericMap(MSPMFNavigatablesMap, MSPMF.class, this.getID(), null);

        return MSPMFNavigatablesMap;
    }
    private HashMap<String, Query> getAllQuerys()
    {
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_QUERY ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        if (initStatement(strB.toString()))
            this.fillGenericMap(queryNavigatablesMap, Query.class, this.getID(), null);

        return queryNavigatablesMap;
    }
    private HashMap<String, SearchEvent> getAllSearchEvents()
    {
        StringBuilder strB = new StringBuilder("select ID ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT ").append(MyConstants.NEWLINE);
        strB.append("where ID = ").append(getID());

        if (initStatement(strB.toString()))
            this.fillGenericMap(searchEventNavigatablesMap, SearchEvent.class, this.getID(), null);

        return searchEventNavigatablesMap;
    }

    // Foreign-Key Objects
    public ProjectParam getProjectParam()
    {
        return projectParam;
    }
    public void setProjectParam(ProjectParam projectParam)
    {
        this.projectParam = projectParam;
    }
    public SPList getSPList()
    {
        return spList;
    }
    public void setSPList(SPList spList)
    {
        this.spList = spList;
    }
    public User getUser()
    {
        if (!bForeignKeyObjectsLoaded)
            this.loadForeignKeyObjects();

        return this.user;
    }

    // Foreign-Child Objects
    public ArrayList<ProjectAccess> retrieveProjectAccessList()
    {
        // Joins the access table with the project table on PROJECT_FK and keeps rows for this
        // project's ID, passing this project along so each ProjectAccess is built with it.
        StringBuilder strB = new StringBuilder("select acc.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROJECT_ACCESS as acc, ")
                .append(getDBSchema()).append("PS_PROJECT as proj").append(MyConstants.NEWLINE);
        strB.append("where acc.PROJECT_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and acc.PROJECT_FK = proj.ID");

        return getGenericObjectListFromDBByID(ProjectAccess.class, strB.toString(), this /*curProject*/);
    }
    public ProjectParam retrieveProjectParam()
    {
        StringBuilder strB = new StringBuilder("select par.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROJECT_PARAM as par, ")
                .append(getDBSchema()).append("PS_PROJECT as proj").append(MyConstants.NEWLINE);
        strB.append("where par.PROJECT_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and par.PROJECT_FK = proj.ID");

        // Runs the query on every call and does not assign the result to the projectParam field;
        // retrieveSPList below behaves the same way for spList.
        return (ProjectParam) getGenericObjectFromDBByID(ProjectParam.class, strB.toString(), this /*curProject*/);
    }
    public SPList retrieveSPList()
    {
        StringBuilder strB = new StringBuilder("select spl.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SPLIST as spl, ")
                .append(getDBSchema()).append("PS_PROJECT as proj").append(MyConstants.NEWLINE);
        strB.append("where spl.PROJECT_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and spl.PROJECT_FK = proj.ID");

        return (SPList) getGenericObjectFromDBByID(SPList.class, strB.toString(), this /*curProject*/);
    }

    /**
     * Reads the ID and type of each analyte that belongs to this project, has no parent top
     * analyte, and has one of the two listed type IDs, then builds an OrigSample or MixedSample
     * object for each row.
     */
    private HashMap<Long, TopAnalyteBaseClass> getAllTopAnalytes()
    {
        // selects the top-level analytes of this project with their type
        StringBuilder strB = new StringBuilder("select distinct ana.ID, ana.TYPE_FK")
                .append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_ANALYTE as ana")
                .append(MyConstants.NEWLINE);
        strB.append("where ana.TOP_ANALYTE_FK is null")
                .append(MyConstants.NEWLINE);
        strB.append("and ana.PROJECT_FK = ")
                .append(getID())
                .append(MyConstants.NEWLINE);
        strB.append("and ana.TYPE_FK in (1, 9)");

        String sqlStr = strB.toString();
        ResultSet resSet = initLocalStatement(sqlStr);
        try
        {
            if (resSet != null)
            {
                // Reset before the loop so the warning below reflects this query alone and not a
                // value left by an earlier one.
                bFound = false;
                while (resSet.next())
                {
                    bFound = true;
                    long tempTopAnalytesID = resSet.getLong(1);
                    int typeID = resSet.getInt(2);
                    // A type ID that the conversion does not recognise gives null and the row is
                    // skipped without logging; a recognised type other than the two cases is
                    // logged as an error.
                    if (null != AnalyteType.AnalyteTypes.cvtToAnalyteTypes(typeID))
                        switch (AnalyteType.AnalyteTypes.cvtToAnalyteTypes(typeID))
                        {
                            case OrigSample:
                                // Keyed by analyte ID, so a repeated ID replaces the earlier entry
                                // rather than adding a second one.
                                topAnalytesMap.put(tempTopAnalytesID,
                                        new OrigSample(tempTopAnalytesID, this.pp, bLoadProjectDatas));
                                break;
                            case MixedSample:
                                topAnalytesMap.put(tempTopAnalytesID,
                                        new MixedSample(tempTopAnalytesID, this.pp, null, bLoadProjectDatas));
                                break;
                            default:
                                logger.error("Not a top Analyte with typeID: {}", typeID);
                                break;
                        }
                }

                // The warning depends on both an empty result and the inherited bWarnOnNotFound
                // flag; a null result set is reported as an error instead.
                if (!bFound && bWarnOnNotFound)
                    this.showWarning(getWarningMessage(), sqlStr);
            }
            else
                this.showError(getErrorMessage(), sqlStr);
        }
        catch (SQLException sqlex)
        {
            logger.error("sqlStr(Proj-1): " + sqlStr);
            handleSQLException(sqlex);
        }
        finally
        {
            // Closed in finally so the result set is released after a normal pass and also after
            // an SQLException.
            if (resSet != null)
                closeResultSet(resSet);
        }

        // Logs the total map size, which can include entries added by earlier calls and not only
        // the rows from this query.
        logger.info(topAnalytesMap.size() + " Top-Analytes found for Project {}", getID());
        return topAnalytesMap;
    }
}
