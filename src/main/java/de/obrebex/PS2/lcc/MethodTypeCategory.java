package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Read-only view of one LM_METHOD_TYPE_CATEGORY row, loaded in the constructor either by ID or by
 * UUID. The linked Application is built only on the first getApplication call.
 */
public class MethodTypeCategory extends LCCBaseClass {
    
    // ------------------ member variables
    private GUID        UUID                    = null;
    
    private String      name;
    private String      description;
    
    /**
     * -1 means no application key has been read; loadForeignKeyObjects requests an Application
     * only for values above -1.
     */
    private long        application_FK          = -1;
    
    private Application application             = null;
    
    // ------------------ constructors start

    /**
     * @param ID                        Object ID
     * @param pp                        PS2 Program parameters
     */
    public MethodTypeCategory(long ID, PS2ProgramParams pp) {        
        super(ID, pp);
        
        initFromDB();
        
        // Only the ID constructor runs this check; the UUID constructor does not.
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * @param UUID                      Object UUID
     * @param pp                        PS2 Program parameters
     */
    public MethodTypeCategory(GUID UUID, PS2ProgramParams pp) {        
        super(pp);
        
        this.UUID = UUID;
        
        initFromDBByGUID();
    }
    // ------------------ constructors end

    
    
    private void loadForeignKeyObjects() {
        // An application that is already set is kept, so repeated loads never build a second
        // instance.
        if ( (application_FK > -1) && application == null ) {
            application = requestApplication(application_FK);
            // Asserts run only when assertions are enabled; otherwise a null result passes
            // unnoticed.
            assert isNotNull(application);
        }
        
        // Set even when nothing was requested, so the load is attempted once per object.
        bForeignKeyObjectsLoaded = true;
    }
    
    /**
     * Sends a request to retrieve a application. 
     * 
     * @param app_FK ID of application 
     * @return application
     */
    private Application requestApplication(long app_FK) {
        return new Application(app_FK, pp);
    }
    
    /**
     * Initiates & processes database connection. Initiation when there's only the regular ID to identify the object.
     */
    private void initFromDB() {
        
        // Column order must match the reads: UUID in setAllMembers, then NAME, DESCRIPTION,
        // APPLICATION_FK in setCommonMembers.
        sb.append("select UUID, NAME, DESCRIPTION, APPLICATION_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_TYPE_CATEGORY").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        
        initAndProcessPreparedLCC();
    }
    
    /**
     * Initiates & processes database connection. Initiation when there's only the constant GUID to identify the object.
     */
    private void initFromDBByGUID() {
        
        // Same columns as initFromDB with ID in place of UUID; setAllMembersByGUID reads ID first.
        sb.append("select ID, NAME, DESCRIPTION, APPLICATION_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_TYPE_CATEGORY").append(MyConstants.NEWLINE);
        sb.append("where UUID = '").append(UUID).append(MyConstants.STR_HOCHKOMMA);        
        
        String parentClass = "LCCBaseClass";
        
        initAndProcessByGUID(parentClass);
    }
    
    /**
     * Assigns the values of the result set columns to the corresponding members if method is initialized by ID. 
     */
    @Override protected final void setAllMembers() {        
        // colIndex advances with each read, so UUID has to be read before the common columns.
        UUID = getGUIDFromResultSetCol(rs, colIndex++);
        
        setCommonMembers();
    }
    
    /**
     * Assigns the values of the result set columns to the corresponding members if method is initialized by GUID. 
     */
    @Override
    protected final void setAllMembersByGUID() {
        try {
            ID = rs.getLong(colIndex++);
            
            setCommonMembers();
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }        
    }
    
    /**
     * Assigns the values of the result set columns to the corresponding members. 
     */
    private void setCommonMembers() {
        try {
            name                = rs.getString(colIndex++);
            description         = rs.getString(colIndex++);
            // Reads follow the select list; a new column has to sit at the same position in both
            // queries and be read here in that order.
            application_FK      = rs.getLong(colIndex++);
            
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }        
    }
    
    // ------------------ getters start
    
    public GUID getUUID() {
        return UUID;
    }

    /**
     * Returns Category name
     * @return name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns Category description
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns ID of the application it was created for.
     * 
     * @return ID of application
     */
    public long getApplicationFK() {
        return application_FK;
    }
    
    /**
     * Returns the application it was created for.
     * 
     * @return application
     */
    public Application getApplication() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return application;
    }
    // ------------------ getters end
} // MethodTypeCategory class end
