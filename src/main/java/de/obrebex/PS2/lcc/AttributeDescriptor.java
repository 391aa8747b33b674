/*
 * Reads one LM_ATTRIBUTE_DESCRIPTOR row by ID: a name, three flags, a type string, a method type
 * GUID from the REFERENCE column, validation data, and the keys of a default-value Attribute and
 * of an AttDescSet. Those two objects are built on the first call of either FK getter, and the
 * MethodType is built on the first getMethodType call; the base-class flags stop any repeat loads.
 * The constructors read only their own row, so an Attribute and its descriptor can refer to each
 * other without each constructing the other in a chain.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class AttributeDescriptor extends LCCBaseClass {
    private String name;
    private boolean bOptional;
    private boolean bUpdateable;
    private boolean bVisible;
    private String type;
    private GUID methodTypeReference = null;
    private String validationData;
    private long defaultValueFK;
    private long descriptorSetFK;

    private Attribute defaultValueAttribute;
    private AttDescSet attDescSet;
    private MethodType methodType;

    public AttributeDescriptor(long ID, PS2ProgramParams pp) {
        super(ID, pp);

        // -1 stands for no key, and setAllMembers also maps SQL NULL to -1.
        defaultValueFK = -1;
        descriptorSetFK = -1;

        defaultValueAttribute = null;
        attDescSet = null;
        methodType = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void loadForeignKeyObjects() {
        if(defaultValueFK > -1 && defaultValueAttribute == null) {
            defaultValueAttribute = requestDefaultValueAttribute(defaultValueFK);
            assert isNotNull(defaultValueAttribute);
        }
        if(descriptorSetFK > -1 && attDescSet == null) {
            attDescSet = requestAttDescSet(descriptorSetFK);
            assert isNotNull(attDescSet);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private void loadGUIDObjects() {
        if(methodTypeReference != null && methodType == null) {
            methodType = requestMethodTypeByGUID(methodTypeReference);
            assert isNotNull(methodType);
        }
        bGUIDObjectsLoaded = true;
    }

    private Attribute requestDefaultValueAttribute(long defaultValueFK) {
        return new Attribute(defaultValueFK, pp);
    }

    private AttDescSet requestAttDescSet(long descriptorSetFK) {
        return new AttDescSet(descriptorSetFK, pp);
    }

    private MethodType requestMethodTypeByGUID(GUID methodTypeReference) {
        return new MethodType(methodTypeReference, pp, null);
    }

    private void initFromDB() {
        // The REFERENCE column feeds methodTypeReference, and the column order must match the
        // reads in setAllMembers.
        sb.append("select NAME, OPTIONAL, UPDATEABLE, VISIBLE, TYPE, REFERENCE, VALIDATION_DATA, DEFAULT_VALUE_FK, DESCRIPTOR_SET_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_ATTRIBUTE_DESCRIPTOR").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");

        initAndProcessPreparedLCC();
    }
    
    @Override
    protected final void setAllMembers() {
        try {
            this.name = rs.getString(colIndex++);
            this.bOptional = rs.getBoolean(colIndex++);
            this.bUpdateable = rs.getBoolean(colIndex++);
            this.bVisible = rs.getBoolean(colIndex++);
            this.type = rs.getString(colIndex++);
            this.methodTypeReference = getGUIDFromResultSetCol(rs, colIndex++);
            this.validationData = rs.getString(colIndex++);
            this.defaultValueFK = rs.getLong(colIndex++);
            // getLong returns 0 for SQL NULL, so without this check a missing key would pass the >
            // -1 test in loadForeignKeyObjects and load row 0.
            if(rs.wasNull()) {
                this.defaultValueFK = -1;
            }
            this.descriptorSetFK = rs.getLong(colIndex++);
            if(rs.wasNull()) {
                this.descriptorSetFK = -1;
            }
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // **************************************************************

    @Override
    public String getName() {
        return this.name;
    }

    public boolean getOptional() {
        return this.bOptional;
    }

    public boolean getUpdateable() {
        return this.bUpdateable;
    }

    public boolean getVisible() {
        return this.bVisible;
    }

    public String getType() {
        return this.type;
    }

    public GUID getMethodTypeReference() {
        // Checks type, which plays the role that valueType plays in Attribute; a mismatch is only
        // logged and the GUID is returned anyway.
        if(!this.type.equals("MethodTypeReference")) {
            logger.error("Attribute has no MethodTypeReference value");
        }
        return this.methodTypeReference;
    }

    public String getValidationData() {
        return this.validationData;
    }

    public long getDevaultValueFK() {
        return this.defaultValueFK;
    }

    public long getDescriptorSetFK() {
        return this.descriptorSetFK;
    }

    // ****************** FK objects getter ***************

    public Attribute getDefaultValueAttribute() {
        // Loads both the default-value Attribute and the AttDescSet on the first call, whichever
        // of the two getters comes first.
        if(!this.bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return this.defaultValueAttribute;
    }

    public AttDescSet getAttDescSet() {
        if(!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return attDescSet;
    }

    public MethodType getMethodType() {
        // A null methodTypeReference leaves methodType null, and the flag still prevents later
        // retries.
        if(!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return methodType;
    }
}
