package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Read-only view of one LM_METHOD_TYPE_FAMILY row, identified by ID or by UUID; it holds only UUID
 * and name.
 */
public class MethodTypeFamily extends LCCBaseClass {

    // ------------------ member variables
    private GUID        UUID                    = null;
    
    private String      name;
    
    // ------------------ constructors start

    /**
     * @param ID                        Object ID
     * @param pp                        PS2 Program parameters
     */
    public MethodTypeFamily(long ID, PS2ProgramParams pp) {        
        super(ID, pp);
        
        initFromDB();
        
        // Only the ID constructor calls this check.
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * @param UUID                      Object UUID
     * @param pp                        PS2 Program parameters
     */
    public MethodTypeFamily(GUID UUID, PS2ProgramParams pp) {        
        super(pp);
        
        this.UUID = UUID;
        
        initFromDBByGUID();
    }
    // ------------------ constructors end
    
    /**
     * Initiates & processes database connection. Initiation when there's only the regular ID to identify the object.
     */
    private void initFromDB() {
        
        // UUID must stay first, because setAllMembers reads it before setCommonMembers reads NAME.
        sb.append("select UUID, NAME").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_TYPE_FAMILY").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        
        initAndProcessPreparedLCC();
    }
    
    /**
     * Initiates & processes database connection. Initiation when there's only the constant GUID to identify the object.
     */
    private void initFromDBByGUID() {
        
        // ID takes the first position here and is read first in setAllMembersByGUID.
        sb.append("select ID, NAME").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_TYPE_FAMILY").append(MyConstants.NEWLINE);
        sb.append("where UUID = '").append(UUID).append(MyConstants.STR_HOCHKOMMA);        
        
        String parentClass = "LCCBaseClass";
        
        initAndProcessByGUID(parentClass);
    }

    /**
     * Assigns the values of the result set columns to the corresponding members if method is initialized by ID. 
     */
    @Override protected final void setAllMembers() {        
        UUID                = getGUIDFromResultSetCol(rs, colIndex++);
        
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
            // colIndex is shared across both read paths; NAME is the second column in both
            // queries.
            name                = rs.getString(colIndex++);
            
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }        
    }
    
    // ------------------ getters start
    public GUID getUUID() {
        return UUID;
    }

    /**
     * Returns the name of the type family.
     * 
     * @return name
     */
    @Override
    public String getName() {
        return name;
    }
    // ------------------ getters end
    
} // MethodTypeFamily class end
