/*
 * Loads one SPList row by ID, made up of the name, creation date, mass range mode, RT unit,
 * minimum time slice and project key, and resolves its Project lazily. A Project passed in as the
 * caller is kept, so it is not rebuilt; any other caller type is only logged. retrieveSPListEntry
 * builds an SPListEntry with this list as its caller, so the entry's parent is this same object.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.Project;

import java.sql.SQLException;
import java.util.Date;

public class SPList extends PSBaseClass {
    private String name;
    private Date createdDate = null;
    private String massRangeMode;
    private int RTUnit;
    private float minTimeSlice;
    private long projectFK;
    private Project project;

    /**
     * projectFK is set to -1 before the row is read, so the lazy loader skips the project if
     * setAllMembers never assigns the key.
     */
    public SPList(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
        super(ID, pp);
        this.projectFK = -1;
        this.project = null;
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    private void loadForeignKeyObjects(PSBaseClass callingObj) {

        if (callingObj != null) {

            if (callingObj instanceof Project) {
                this.project = (Project) callingObj;
            } else {
                logger.error("Unallowed base class in constructor of SPList: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    // must be invoked by all public getters !!
    private void loadForeignKeyObjects() {

        // Runs at most once per object, because the flag below is set whatever the outcome; a
        // Project supplied by the caller fails the null check and is kept.
        if (projectFK > -1 && project == null) {
            this.project = requestProject(projectFK);
            assert isNotNull(project);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private Project requestProject(long projectFK) {
        return new Project(projectFK, pp, true);
    }

    private void initFromDB() {
        sb.append("select NAME, CREATED_DATE, MASS_RANGE_MODE, RT_UNIT, MIN_TIME_SLICE, PROJECT_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        // Reads the columns in select-list order through colIndex; a failed read goes to
        // handleSQLException, and the fields after the failing column keep their earlier values.
        try {
            this.name = rs.getString(colIndex++);
            this.createdDate = rs.getDate(colIndex++);
            this.massRangeMode = rs.getString(colIndex++);
            this.RTUnit = rs.getInt(colIndex++);
            this.minTimeSlice = rs.getFloat(colIndex++);
            this.projectFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getMassRangeMode() {
        return massRangeMode;
    }

    public int getRTUnit() {
        return RTUnit;
    }

    public float getMinTimeSlice() {
        return minTimeSlice;
    }

    public long getProjectFK() {
        return projectFK;
    }

    public Project getProject() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return project;
    }

    public SPListEntry retrieveSPListEntry() {
        // Selects entries whose SPLIST_FK equals this list's ID and passes this as the caller, so
        // the SPListEntry constructor stores this object as its SPList instead of loading another.
        StringBuilder strB = new StringBuilder("select entry.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SPLIST_ENTRY as entry, ").append(getDBSchema()).append("PS_SPLIST as spl").append(MyConstants.NEWLINE);
        strB.append("where entry.SPLIST_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and entry.SPLIST_FK = spl.ID");
        return (SPListEntry) getGenericObjectFromDBByID(SPListEntry.class, strB.toString(), this);
    }

}
