/*
 * Loads one GUM_USER row by its ID as soon as the object is built, then creates the referenced
 * Department, Group and supervisor User only when one of them is first asked for. The constructor
 * appends a parameterized select to the inherited buffer sb and hands it to
 * initAndProcessPreparedGUM, and the row is copied into fields by the overridden setAllMembers,
 * which reads the inherited rs by advancing colIndex. Each foreign key is kept as a plain long,
 * and the three related-object getters share the inherited bForeignKeyObjectsLoaded flag.
 */
package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * Klasse zum Konstruieren von Objekten der Klasse User.
 */
public class User
extends GUMBaseClass
{
    private String login;
    private String firstName;
    private String lastName;
    private String password;
    private String eMail;
    private boolean bDisabled;
    private Date creationDate;
    private boolean bDeletable;
    private String phone;
    private String fax;
    private Date lastLoginDate;
    /**
     * -1 means no referenced row: loadForeignKeyObjects skips any key that is not above -1, so the
     * matching getter then returns null.
     */
    private long departmentFK = -1;
    private long userGroupFK = -1;
    private long supervisorFK = -1;
    /**
     * De-Reparee fuer FK-Attribut: departmentFK.
     */
    private Department department = null;
    /**
     * De-Reparee fuer FK-Attribut: userGroupFK.
     */
    private Group userGroup = null;
    /**
     * De-Reparee fuer FK-Attribut: supervisorFK.
     */
    private User supervisor = null;

    /**
     * Benötigt eine pp@PS2ProgramParams,
     * um die gespeicherten Verbindungsdaten nutzen zu können
     * und ggf. abhängige Objekte laden zu können
     *
     * @param ID
     * @param pp
     */
    public User(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();

    }

    /**
     * Nachladen der abhängigen Objekte.
     */
    private void loadForeignKeyObjects()
    {
        // FK1 User.DEPARTMENT_FK <-> Department.ID
        if (departmentFK > -1 && department == null)
        {
            // The null check keeps a Department that is already set from being built again by a
            // later load.
            department = requestDepartment(departmentFK);
            assert isNotNull(department);
        }

        // FK2 User.USER_GROUP_FK <-> Group.ID
        if (userGroupFK > -1 && userGroup == null)
        {
            userGroup = requestUserGroup(userGroupFK);
            assert isNotNull(userGroup);
        }

        // FK3 User.SUPERVISOR_FK <-> User.ID
        if (supervisorFK > -1 && supervisor == null)
        {
            // Each supervisor is a full User that runs its own query in its constructor, but its
            // own supervisor is only built when its getSupervisor is called, so a chain of
            // supervisors is not walked while constructing.
            supervisor = requestSupervisor(supervisorFK);
            assert isNotNull(supervisor);
        }

        // The flag is set even when all three keys are -1, so later getters return the stored
        // nulls without checking again.
        bForeignKeyObjectsLoaded = true;
    }

    private Department requestDepartment(long departmentFK)
    {
        return new Department(departmentFK, pp);
    }

    private Group requestUserGroup(long userGroupFK)
    {
        return new Group(userGroupFK, pp);
    }

    private User requestSupervisor(long supervisorFK)
    {
        return new User(supervisorFK, pp);
    }

    private void initFromDB()
    {
        // The order of this select list must match the read order in setAllMembers, because
        // columns are fetched by position through colIndex and not by name; inserting one column
        // after FAX would shift every later read by one.
        sb.append("select LOGIN, FIRSTNAME, LASTNAME, PASSWORD, EMAIL, DISABLED, CREATIONDATE, DELETABLE, PHONE, FAX, ").append(MyConstants.NEWLINE);
        sb.append("LASTLOGINDATE, DEPARTMENT_FK, USER_GROUP_FK, SUPERVISOR_FK").append(MyConstants.NEWLINE);
        sb.append("from GUM_USER").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        initAndProcessPreparedGUM();
    }

    /**
     * Setzt auf das angewählte Objekt positionierte rs, um Member zu initialisieren.
     */
    @Override
    protected final void setAllMembers()
    {
        // If a read throws, the fields not yet assigned keep their defaults (null, false or -1),
        // and handleSQLException decides what happens next.
        try
        {
                login = rs.getString(colIndex++);
                firstName = rs.getString(colIndex++);
                lastName = rs.getString(colIndex++);
                password = rs.getString(colIndex++);
                eMail = rs.getString(colIndex++);
                // getBoolean returns false for SQL NULL, so a row with no DISABLED value reads as
                // not disabled.
                bDisabled = rs.getBoolean(colIndex++);
                creationDate = rs.getDate(colIndex++);
                bDeletable = rs.getBoolean(colIndex++);
                phone = rs.getString(colIndex++);
                fax = rs.getString(colIndex++);
                lastLoginDate = rs.getDate(colIndex++);
                // getLong returns 0 for a SQL NULL, so wasNull maps a missing FK back to -1.
                departmentFK = rs.getLong(colIndex++);
                if (rs.wasNull()) departmentFK = -1;
                userGroupFK = rs.getLong(colIndex++);
                if (rs.wasNull()) userGroupFK = -1;
                supervisorFK = rs.getLong(colIndex++);
                if (rs.wasNull()) supervisorFK = -1;
        } catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public String getLogin()
    {
        return login;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getPassword()
    {
        return password;
    }

    public String getEMail()
    {
        return eMail;
    }

    public boolean isDisabled()
    {
        return bDisabled;
    }

    public Date getCreationDate()
    {
        return creationDate;
    }

    public boolean isDeletable()
    {
        return bDeletable;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getFax()
    {
        return fax;
    }

    public Date getLastLoginDate()
    {
        return lastLoginDate;
    }

    public long getDepartmentFK()
    {
        return departmentFK;
    }

    public long getUserGroupFK()
    {
        return userGroupFK;
    }

    public long getSupervisorFK()
    {
        return supervisorFK;
    }

    public Department getDepartment()
    {
        // All three foreign-key getters share one flag, so the first call to any of them builds
        // every referenced object at once.
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return department;
    }

    public Group getUserGroup()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return userGroup;
    }

    public User getSupervisor()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return supervisor;
    }

}
