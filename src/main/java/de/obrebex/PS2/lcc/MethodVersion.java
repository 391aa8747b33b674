package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

/**
 * One LM_METHOD_VERSION row with six linked objects, each built from its key on the first call to
 * any object getter. A related object handed to the constructor fills its field in advance, so
 * that key is never loaded.
 */
public class MethodVersion extends LCCBaseClass {

    /**
     * Tells checkBaseClassObj which field a MethodVersion caller fills: branch, baseMethod or
     * superVersion.
     */
    public enum BASE_CLASS_OBJECT_TYPE {BRANCH, BASE, SUPERVERSION};
    
    // ------------------ member variables    
    private GUID        UUID                = null;
    
    private String      name;
    private String      description;
    private String      version;
    private boolean     bNewBranch;
    private String      label;
    private boolean     bActive;
    private boolean     bHidden;
    private boolean     bDeleted;
    private boolean     bUpdateable;
    
    private long        methodTypeFK        = -1;
    private long        methodFK            = -1;
    private long        attributeSetFK      = -1;
    private long        branchFK            = -1;
    private long        baseMethodFK        = -1;
    private long        superVersionFK      = -1;
    
    private Date        modificationDate    = null;
    
    private MethodType     type             = null;
    private Method         method           = null;
    private AttributeSet   attributeSet     = null;
    private MethodVersion  branch           = null;
    private MethodVersion  baseMethod       = null;
    private MethodVersion  superVersion     = null;

    /**
     * null when the constructor was given no bcoType; a MethodVersion caller is then not stored.
     */
    private final BASE_CLASS_OBJECT_TYPE        bcoType;    
    // ------------------ constructors start

    /**
     * @param ID                            Object ID
     * @param pp                            PS2 Program parameters
     * @param baseClassObj                  Object of type Method or MethodVersion
     *                                      - used to avoid endless loop during object creation
     * @param bcoType                       Relation of a MethodVersion baseClassObj to this object
     */
    public MethodVersion(long ID, PS2ProgramParams pp, LCCBaseClass baseClassObj, BASE_CLASS_OBJECT_TYPE... bcoType) {        
        super(ID, pp);

        // Only the first bcoType counts; any further values are ignored.
        this.bcoType = (bcoType.length > 0) ? bcoType[0] : null;
        
        // Must come after bcoType is set, since checkBaseClassObj switches on it.
        if (baseClassObj != null) checkBaseClassObj(baseClassObj);
        
        initFromDB();
        
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * @param UUID                          Object UUID
     * @param pp                            PS2 Program parameters
     * @param baseClassObj                  Object of type Method or MethodVersion
     * @param bcoType                       Relation of a MethodVersion baseClassObj to this object
     */
    public MethodVersion(GUID UUID, PS2ProgramParams pp, LCCBaseClass baseClassObj, BASE_CLASS_OBJECT_TYPE... bcoType) {        
        super(pp);
        
        this.bcoType = (bcoType.length > 0) ? bcoType[0] : null;
        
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
        // A Method caller becomes method, whatever bcoType says.
        if (baseClassObj instanceof Method) {
            method = (Method)baseClassObj;
        }
        else if (baseClassObj instanceof MethodVersion) {
            // Without a bcoType, a MethodVersion caller is dropped with no log entry.
            if (null != bcoType) switch (bcoType) {
                case BRANCH:
                    branch = (MethodVersion)baseClassObj;
                    break;
                case BASE:
                    baseMethod = (MethodVersion)baseClassObj;
                    break;
                case SUPERVERSION:
                    superVersion = (MethodVersion)baseClassObj;
                    break;
            }
        }
        else {
            // Other types are logged and ignored; the matching key is then loaded later as usual.
            logger.error("Unhandled baseClassObj for MethodVersion: " + baseClassObj.getClass().getSimpleName());
        }
    }
    
    /**
     * Each request runs only for a key above -1 whose field is still null, so objects supplied by
     * the caller are kept.
     */
    private void loadForeignKeyObjects() {
        if ( (methodTypeFK > -1) && type == null ) {
            type = requestType(methodTypeFK);
            assert isNotNull(type);
        }

        if ( (methodFK > -1) && method == null ) {
            method = requestMethod(methodFK);
            assert isNotNull(method);
        }
        
        if ( (attributeSetFK > -1) && attributeSet == null ) {
            attributeSet = requestAttributeSet(attributeSetFK);
            assert isNotNull(attributeSet);
        }

        if ( (branchFK > -1) && branch == null ) {
            branch = requestBranch(branchFK);
            assert isNotNull(branch);
        }

        if ( (baseMethodFK > -1) && baseMethod == null ) {
            baseMethod = requestBaseMethod(baseMethodFK);
            assert isNotNull(baseMethod);
        }

        if ( (superVersionFK > -1) && superVersion == null ) {
            superVersion = requestSuperVersion(superVersionFK);
            assert isNotNull(superVersion);
        }
        
        // Set only after all six requests. If one throws, the flag stays false and the next getter
        // retries the rest, keeping those already built.
        bForeignKeyObjectsLoaded = true;
    }
    
        
    /**
     * Sends a request to retrieve a type. 
     * 
     * @param dt_fk ID of MethodType 
     * @return type
     */
    private MethodType requestType(long dt_fk) {
        return new MethodType(dt_fk, pp, null);
    }
    
    /**
     * Sends a request to retrieve a method. 
     * 
     * @param m_fk ID of Method 
     * @return Method
     */
    private Method requestMethod(long m_fk) {
        return new Method(m_fk, pp, this);
    }
    
    /**
     * Sends a request to retrieve a attribute set. 
     * 
     * @param as_fk ID of AttributeSet 
     * @return  AttributeSet
     */
    private AttributeSet requestAttributeSet(long as_fk) {
        return new AttributeSet(as_fk, pp);
    }
    
    /**
     * Sends a request to retrieve a branch for this method version.
     * 
     * @param br_fk ID of the branch
     * @return  MethodVersion - branch
     */
    private MethodVersion requestBranch(long br_fk) {
        // The new version loads its own branch from its key when first asked.
        return new MethodVersion(br_fk, pp, null);
    }
    
    /**
     * Sends a request to retrieve a base method/method version for this method version.
     * 
     * @param bm_fk ID of the base method
     * @return  MethodVersion - base method
     */
    private MethodVersion requestBaseMethod(long bm_fk) {
        // The new version loads its own baseMethod from its key when first asked.
        return new MethodVersion(bm_fk, pp, null);
    }

    /**
     * Sends a request to retrieve super version for this method version.
     * 
     * @param sv_fk ID of the superversion
     * @return  MethodVersion - superversion
     */
    private MethodVersion requestSuperVersion(long sv_fk) {
        // The new version loads its own superVersion from its key when first asked.
        return new MethodVersion(sv_fk,pp, null);
    }
    
    /**
     * Initiates & processes database connection. Initiation when there's only the regular ID to identify the object.
     */
    private void initFromDB() {
        
        // Seventeen columns. The order must match setAllMembers, which reads UUID, and
        // setCommonMembers, which reads the remaining sixteen.
        sb.append("select UUID, NAME, DESCRIPTION, VERSION, NEW_BRANCH, LABEL, ACTIVE, HIDDEN, DELETED, UPDATEABLE, ").append(MyConstants.NEWLINE);
        sb.append("METHOD_TYPE_FK, METHOD_FK, ATTRIBUTE_SET_FK, BRANCH_FK, BASE_METHOD_FK, SUPERVERSION_FK, MODIFICATION_DATE").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_VERSION").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        
        initAndProcessPreparedLCC();
    }
    
    /**
     * Initiates & processes database connection. Initiation when there's only the constant GUID to identify the object.
     */
    private void initFromDBByGUID() {
        
        // Same seventeen columns with ID first, read by setAllMembersByGUID.
        sb.append("select ID, NAME, DESCRIPTION, VERSION, NEW_BRANCH, LABEL, ACTIVE, HIDDEN, DELETED, UPDATEABLE, ").append(MyConstants.NEWLINE);
        sb.append("METHOD_TYPE_FK, METHOD_FK, ATTRIBUTE_SET_FK, BRANCH_FK, BASE_METHOD_FK, SUPERVERSION_FK, MODIFICATION_DATE").append(MyConstants.NEWLINE);
        sb.append("from LM_METHOD_VERSION").append(MyConstants.NEWLINE);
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
            name                = rs.getString(colIndex++);
            description         = rs.getString(colIndex++);
            version             = rs.getString(colIndex++);
            // getBoolean returns false for SQL NULL, so a missing flag reads as false.
            bNewBranch          = rs.getBoolean(colIndex++);
            label               = rs.getString(colIndex++);
            bActive             = rs.getBoolean(colIndex++);
            bHidden             = rs.getBoolean(colIndex++);
            bDeleted            = rs.getBoolean(colIndex++);
            bUpdateable         = rs.getBoolean(colIndex++);
            methodTypeFK        = rs.getLong(colIndex++);
            methodFK            = rs.getLong(colIndex++);
            attributeSetFK      = rs.getLong(colIndex++);
            
            branchFK            = rs.getLong(colIndex++);
            if (rs.wasNull()) branchFK = -1;
            baseMethodFK        = rs.getLong(colIndex++);
            if (rs.wasNull()) baseMethodFK = -1;
            superVersionFK      = rs.getLong(colIndex++);
            if (rs.wasNull()) superVersionFK = -1;
            // MODIFICATION_DATE is last in the select list, so it is read last.
            modificationDate    = rs.getDate(colIndex++);
            
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }        
    }
    
    // ------------------ getters start
    
    public GUID getUUID() {
        return UUID;
    }

    /**
     * Returns the human readable name of the method version.
     * 
     * @return name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns a human readable description for the method version.
     * 
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the version of the method version.
     * 
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns indicator whether a new branch is created by this method version.
     * 
     * @return true/false
     */
    public boolean isNewBranch() {
        return bNewBranch;
    }

    /**
     * Returns a label (short name) for the method version.
     * 
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns indicator whether the method version is active.
     * 
     * @return true/false
     */
    public boolean isActive() {
        return bActive;
    }
    
    /**
     * Returns indicator whether the method version is hidden.
     * 
     * @return true/false
     */
    public boolean isHidden() {
        return bHidden;
    }

    /**
     * Returns indicator whether the method version is deleted.
     * 
     * @return true/false
     */
    public boolean isDeleted() {
        return bDeleted;
    }

    /**
     * Returns indicator whether the method version can be updated.
     * 
     * @return true/false
     */
    public boolean isUpdateable() {
        return bUpdateable;
    }

    /**
     * Returns the ID of the method type the method is based on.
     * 
     * @return method Type ID
     */
    public long getMethodTypeFK() {
        return methodTypeFK;
    }

    /**
     * Returns the ID of the Method of the MethodVersion.
     * 
     * @return method ID
     */
    public long getMethodFK() {
        return methodFK;
    }

    /**
     * Returns the ID of attribute set of the MethodVersion.
     * 
     * @return attribute set ID
     */
    public long getAttributeSetFK() {
        return attributeSetFK;
    }

    /**
     * Returns the ID of branch.
     * 
     * @return branch ID
     */
    public long getBranchFK() {
        return branchFK;
    }

    /**
     * Returns the ID of the base method.
     * 
     * @return base method ID
     */
    public long getBaseMethodFK() {
        return baseMethodFK;
    }

    /**
     * Returns the ID of super version of the MethodVersion.
     * 
     * @return super version ID
     */
    public long getSuperVersionFK() {
        return superVersionFK;
    }

    /**
     * Returns the modification date of the MethodVersion.
     * 
     * @return modification date
     */
    public Date getModificationDate() {
        return modificationDate;
    }

    /**
     * Returns the type of the MethodVersion
     * 
     * @return type
     */
    public MethodType getType() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return type;
    }

    /**
     * Returns the method of the MethodVersion
     * 
     * @return method
     */
    public Method getMethod() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return method;
    }

    /**
     * Returns the attribute set of the MethodVersion
     * 
     * @return attribute set
     */
    public AttributeSet getAttributeSet() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return attributeSet;
    }
    
    /**
     * Returns the branch of the MethodVersion.
     * 
     * @return branch
     */
    public MethodVersion getBranch() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return branch;
    }

    /**
     * Returns the base method of the MethodVersion.
     * 
     * @return base method
     */
    public MethodVersion getBaseMethod() { 
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return baseMethod;
    }    

    /**
     * Returns the super version of the MethodVersion, if any.
     * 
     * @return super version. null if none
     */
    public MethodVersion getSuperVersion() { 
        // null when SUPERVERSION_FK was not above -1 and no superversion caller was supplied.
        if ( ! bForeignKeyObjectsLoaded) loadForeignKeyObjects();
        
        return superVersion;
    }    
    
    /**
     * Extract modification residues from modification (= version) name.
     * 
     * @return ArrayList of modification residues (text within "(" and ")" and text after "_")
     */
    public ArrayList<String> getResidueListFromModificationName() {
        
        ArrayList<String> residueList = new ArrayList<>();
        
        // Only the first '(' and the first ')' are used, and the ')' must come after the '(' for
        // substring to succeed. Example: "abc(X)_Y" gives ["X", "Y"]; "abc(X)" gives ["X"].
        int pos1 = name.indexOf('(');
        int pos2 = name.indexOf(')');
        if ( pos1 > -1 && pos2 > -1 ) {
            String modResidue = name.substring(pos1 + 1, pos2);
            residueList.add(modResidue);
        }
        
        // Everything after the first '_' is taken, later underscores included: "a_b_c" gives
        // ["b_c"].
        pos1 = name.indexOf('_');
        if ( pos1 > -1 ) {
            String modResidue = name.substring(pos1 + 1);
            residueList.add(modResidue);
        }
        
        // An empty list is still returned, never null.
        if ( residueList.isEmpty() ) logger.warn("Is no modification name: {}", name);
        
        return residueList;
    }
    
    
    // ------------------ getters end
    
} // MethodVersion class end
