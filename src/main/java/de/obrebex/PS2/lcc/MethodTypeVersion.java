package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.Date;

/**
 * One LM_METHOD_TYPE_VERSION row. Type, attribute descriptor set and ancestor are built from their
 * keys on the first call to one of their getters; getMethodType instead looks up a MethodType by
 * this version's UUID.
 */
public class MethodTypeVersion extends LCCBaseClass {

    // ------------------ member variables
    private GUID        UUID                        = null;
    private String      version;
    private Date        modificationDate            = null;
    
    private long        typeFK                      = -1;
    private long        attributeDescriptorSetFK    = -1;
    private long        ancestorFK                  = -1;
    
    private MethodType          type                = null;
    private AttDescSet          attDescSet          = null;
    private MethodTypeVersion   ancestor            = null;
    
    /**
     * Filled either from the constructor's baseClassObj or by loadGUIDObjects; it is separate from
     * type, which comes from TYPE_FK.
     */
    private MethodType          methodType          = null;
    // ------------------ constructors start

    /**
     * @param ID                            Object ID
     * @param pp                            PS2 Program parameters
     * @param baseClassObj                  Object of type specified by the class name in the constructor ( in this case MethodType)
     *                                      - used to avoid endless loop during object creation
     */
    public MethodTypeVersion(long ID, PS2ProgramParams pp, LCCBaseClass baseClassObj) {        
        super(ID, pp);
        
        // A MethodType caller is stored before the query, so getMethodType returns it and
        // loadGUIDObjects builds no second one.
        if (baseClassObj != null) checkBaseClassObj(baseClassObj);
        
        initFromDB();
        
        // Only the ID constructor runs this check.
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * @param UUID                          Object UUID
     * @param pp                            PS2 Program parameters
     * @param baseClassObj                  Object of type specified by the class name in the constructor ( in this case MethodType)
     */
    public MethodTypeVersion(GUID UUID, PS2ProgramParams pp, LCCBaseClass baseClassObj) {        
        super(pp);
        
        this.UUID = UUID;
        
        if (baseClassObj != null) checkBaseClassObj(baseClassObj);
        
        initFromDBByGUID();
    }
    // ------------------ constructors end
    
    /**
     * Checks the type of baseClassObj and, if it is handled, assigns it to the corresponding member variable.
     * Baseclass parameter is needed to avoid endless loop during creating (e.g., a method) and looking up(!) its type.
     * @param baseClassObj      base class object
     */
    private void checkBaseClassObj(LCCBaseClass baseClassObj) {
        // Only MethodType is handled; any other type is logged and ignored, and methodType stays
        // null.
        if (baseClassObj instanceof MethodType) {
            methodType = (MethodType)baseClassObj;
        }
        else {
            logger.error("Unhandled baseClassObj for MethodTypeVersion: " + baseClassObj.getClass().getSimpleName());
        }
    }
    
    private void loadForeignKeyObjects() {
        // Each key is followed only when it is above -1 and its field is still null.
        if ( (typeFK > -1) && type == null ) {
            type = requestType(typeFK);
            assert isNotNull(type);
        }

        if ( (attributeDescriptorSetFK > -1) && attDescSet == null ) {
            attDescSet = requestAttDescSet(attributeDescriptorSetFK);
            assert isNotNull(attDescSet);
        }
        
        if ( (ancestorFK > -1) && ancestor == null ) {
            ancestor = requestAnchestor(ancestorFK);
            assert isNotNull(ancestor);
        }
        
        // Set only after all three requests. If one of them throws, the flag stays false and the
        // next getter tries again, keeping objects already built.
        bForeignKeyObjectsLoaded = true;
    }
    
    
    private void loadGUIDObjects() {
        // Without a UUID no lookup is made, and getMethodType returns null.
        if ( (UUID != null) && methodType == null) {
            methodType = requestMethodTypeByGUID(UUID);
            assert isNotNull(methodType);
        }
        
        // This flag is independent of bForeignKeyObjectsLoaded; getMethodType never loads the
        // foreign-key objects.
        bGUIDObjectsLoaded = true;
    }
    
        
    /**
     * Sends a request to retrieve a type. 
     * 
     * @param mt_FK ID of MethodType 
     * @return type
     */
    private MethodType requestType(long mt_FK) {
        return new MethodType(mt_FK, pp, this);
    }
    
    /**
     * Sends a request to retrieve a attribute descriptor set or description of the items used in this type version. 
     * 
     * @param ads_FK ID of Attribute Descriptor Set
     * @return ads
     */
    private AttDescSet requestAttDescSet(long ads_FK) {
        return new AttDescSet(ads_FK, pp);
    }

    /**
     * Sends a request to retrieve an anchestor of this type version. 
     * 
     * @param anc_FK ID of ancestor method type version
     * @return ancestor
     */
    private MethodTypeVersion requestAnchestor(long anc_FK) {
        return new MethodTypeVersion(anc_FK, pp, this);
    }
    
    /**
     * Sends a request to retrieve a type based on the constant ID. 
     * 
     * @param uuid constant ID
     * @return type
     */
    private MethodType requestMethodTypeByGUID(GUID uuid) {
        return new MethodType(uuid, pp, this);
    }
    
    /**
     * Initiates & processes database connection. Initiation when there's only the regular ID to identify the object.
     */
    private void initFromDB() {
        
        // Column order is fixed by the reads: UUID in setAllMembers, then VERSION,
        // MODIFICATION_DATE, TYPE_FK, ATTRIBUTE_DESCRIPTOR_SET_FK, ANCESTOR_FK in
        // setCommonMembers.
        sb.append("select UUID, VERSION, MODIFICATION_DATE, TYPE_FK, ATTRIBUTE_DESCRIPTOR_SET_FK, ANCESTOR_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_TYPE_VERSION").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        
        initAndProcessPreparedLCC();
    }

    
    /**
     * Initiates & processes database connection. Initiation when there's only the constant GUID to identify the object.
     */
    private void initFromDBByGUID() {
        
        // Same list with ID in place of UUID; setAllMembersByGUID reads ID first.
        sb.append("select ID, VERSION, MODIFICATION_DATE, TYPE_FK, ATTRIBUTE_DESCRIPTOR_SET_FK, ANCESTOR_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_TYPE_VERSION").append(MyConstants.NEWLINE);
        sb.append("where UUID = '").append(UUID).append(MyConstants.STR_HOCHKOMMA);        
        
        String parentClass = "LCCBaseClass";
        
        initAndProcessByGUID(parentClass);
    }
    
    
    /**
     * Assigns the values of the result set columns to the corresponding members if method is initialized by ID. 
     */
    @Override protected final void setAllMembers() {        
        UUID                        = getGUIDFromResultSetCol(rs, colIndex++);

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
            version                     = rs.getString(colIndex++);
            // getDate yields a java.sql.Date, so only the date part is kept.
            modificationDate            = rs.getDate(colIndex++);
            typeFK                      = rs.getLong(colIndex++);
            attributeDescriptorSetFK    = rs.getLong(colIndex++);
            ancestorFK                  = rs.getLong(colIndex++);
            if (rs.wasNull()) ancestorFK = -1;
            
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }        
    }
    
    // ------------------ getters start
    
    public GUID getUUID() {
        return UUID;
    }

    /**
     * Returns the version number of the MethodType version.
     * 
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns the modification date of the MethodType version.
     * 
     * @return modificationDate
     */
    public Date getModificationDate() {
        return modificationDate;
    }

    /**
     * Returns the ID of the type it is a version of.
     * 
     * @return MethodType ID 
     */
    public long getTypeFK() {
        return typeFK;
    }

    /**
     * Returns the ID of ADS (attribute descriptor set)
     * 
     * @return Attribute Descriptor Set ID
     */
    public long getAttributeDescriptorSetFK() {
        return attributeDescriptorSetFK;
    }

    /**
     * Returns the ID of ancestor of this version.
     * 
     * @return ID of the ancestor method type version
     */
    public long getAncestorFK() {
        return ancestorFK;
    }

    /**
     * Returns the type of this version
     * 
     * @return type
     */
    public MethodType getType() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return type;
    }

    /**
     * Returns ADS (attribute descriptor set) of this version
     * 
     * @return attDescSet
     */
    public AttDescSet getAttDescSet() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return attDescSet;
    }

    /**
     * Returns the ancestor of this type version, if exists
     * 
     * @return ancestor type version
     */
    public MethodTypeVersion getAnchestor() { 
        // Returns null when ANCESTOR_FK was not above -1.
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return ancestor;
    }
    
    /**
     * Returns MethodType of the MethodTypeVersion, looked up by the UUID.
     * 
     * @return MethodType
     */
    public MethodType getMethodType() { 
        if ( ! bGUIDObjectsLoaded) loadGUIDObjects();
        
        return methodType;
    }
    
    // ------------------ getters end
    
} // MethodTypeVersion class end
