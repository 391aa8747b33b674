/*
 * Reads one LM_ATTRIBUTE row by ID when constructed. The row holds a value in one of several typed
 * columns, and the VALUE_TYPE string says which one applies. Each typed getter compares valueType
 * with the name it expects, logs an error on a mismatch and still returns its field; getValue
 * picks the field by the same names. The related descriptor, attribute set and method version are
 * built only on first request, and the bForeignKeyObjectsLoaded and bGUIDObjectsLoaded flags keep
 * each loader from running a second time. While the row is read, a string value that contains a
 * comma is scanned for GUIDs, which go into guidList.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Attribute extends LCCBaseClass {
    private boolean booleanValue;
    private float doubleValue;
    private int integerValue;
    private long longValue;
    private String stringValue;
    private Time timeValue = null;
    private Blob blobValue = null;
    private Clob clobValue = null;
    private String xmlValue;
    private GUID methodTypeReference = null;
    private GUID attributeDescriptorSetRef = null;
    private String valueType;
    private long descriptorFK;
    private long attributeSetFK;
    private long attributeSetAttibutesIdx;

    /**
     * Filled only by parseGUIDList, so it stays empty when stringValue is null or has no comma.
     */
    private final ArrayList<GUID> guidList;

    // following FK objects
    private AttributeDescriptor attributeDescriptor;
    private AttributeSet attributeSet;
    private MethodVersion methodVersion;
    private final AttDescSet attDescSet;

    public Attribute(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        // -1 marks an absent key for loadForeignKeyObjects; the values that setAllMembers reads
        // from the row replace these defaults.
        descriptorFK = -1;
        attributeSetFK = -1;
        guidList = new ArrayList<>();

        attributeDescriptor = null;
        attributeSet = null;
        methodVersion = null;
        attDescSet = null;

        // Only this row is read here, and the getters build related objects later, so constructing
        // an Attribute does not also construct its descriptor, set or method version.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void loadForeignKeyObjects() {
        if(descriptorFK > -1 && attributeDescriptor == null) {
            attributeDescriptor = requestAttributeDescriptor(descriptorFK);
            // assert is evaluated only when assertions are enabled with -ea; otherwise the check
            // is skipped and a null result is kept.
            assert isNotNull(attributeDescriptor);
        }
        if(attributeSetFK > -1 && attributeSet == null) {
            attributeSet = requestAttributeSet(attributeSetFK);
            assert isNotNull(attributeSet);
        }
        // Set even when neither key was present, so later getter calls return the null fields
        // without trying to load again.
        bForeignKeyObjectsLoaded = true;
    }

    private void loadGUIDObjects() {
        if(methodTypeReference != null && methodVersion == null) {
            methodVersion = requestMethodVersionByGUID(methodTypeReference);
            assert isNotNull(methodVersion);
        }
        if(attributeDescriptorSetRef != null && attDescSet == null) {
            assert isNotNull(attDescSet);
        }

        bGUIDObjectsLoaded = true;
    }

    private AttributeDescriptor requestAttributeDescriptor(long descriptorFK) {
        return new AttributeDescriptor(descriptorFK, pp);
    }

    private AttributeSet requestAttributeSet(long attributeSetFK) {
        return new AttributeSet(attributeSetFK, pp);
    }

    private MethodVersion requestMethodVersionByGUID(GUID methodTypeReference)  {
        return  new MethodVersion(methodTypeReference, pp, null);
    }

    private void initFromDB() {
        sb.append("select BOOLEAN_VALUE, DOUBLE_VALUE, INTEGER_VALUE, LONG_VALUE, STRING_VALUE, TIME_VALUE, BLOB_VALUE, CLOB_VALUE, XML_VALUE, ").append(MyConstants.NEWLINE);
        sb.append("METHOD_TYPE_REFERENCE, ATTRIBUTE_DESCRIPTOR_SET_REF, VALUE_TYPE, DESCRIPTOR_FK, ATTRIBUTE_SET_FK, ATTRIBUTE_SET_ATTRIBUTES_IDX").append(MyConstants.NEWLINE);
        sb.append("from LM_ATTRIBUTE").append(MyConstants.NEWLINE);
        // The ? placeholder is why the prepared variant is called, and the columns are listed in
        // the order that setAllMembers reads them.
        sb.append("where ID = ?");

        initAndProcessPreparedLCC();
    }
    
    @Override
    protected final void setAllMembers() {
        try {
            // Columns are read by position through colIndex, so these reads must follow the select
            // list in initFromDB exactly; adding a column in only one of the two places shifts
            // every later field.
            this.booleanValue = rs.getBoolean(colIndex++);
            this.doubleValue = rs.getFloat(colIndex++);   // TODO sql.Double
            this.integerValue = rs.getInt(colIndex++);
            this.longValue = rs.getLong(colIndex++);
            // Assigned before parseGUIDList below, because that method reads this field.
            this.stringValue = rs.getString(colIndex++);
            parseGUIDList();  // stringValue may contain a GUID list; its entries go into guidList
            this.timeValue = rs.getTime(colIndex++);
            this.blobValue = rs.getBlob(colIndex++);
            this.clobValue = rs.getClob(colIndex++);
            this.xmlValue = rs.getString(colIndex++);
            this.methodTypeReference = getGUIDFromResultSetCol(rs, colIndex++);	// GUIDs in DB may be null!
            this.attributeDescriptorSetRef = getGUIDFromResultSetCol(rs, colIndex++);
            this.valueType = rs.getString(colIndex++);
            this.descriptorFK = rs.getLong(colIndex++);
            this.attributeSetFK = rs.getLong(colIndex++);
            this.attributeSetAttibutesIdx = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // **************************************************************

    public boolean getBooleanValue() {
        // A mismatch is only logged and the field is returned anyway. valueType is compared with
        // equals, so a null valueType throws NullPointerException here.
        if(!valueType.equals("Boolean")) {
            logger.error("Attribute has no BooleanValue");
        }
        return this.booleanValue;
    }

    public float getDoubleValue() {
        if(!valueType.equals("Double"))
            logger.error("Attribute has no DoubleValue");

        return this.doubleValue;
    }

    public int getIntegerValue() {
        if(!valueType.equals("Integer"))
            logger.error("Attribute has no IntegerValue");

        return this.integerValue;
    }

    public long getLongValue() {
        if(!valueType.equals("Long"))
            logger.error("Attribute has no LongValue");

        return this.longValue;
    }

    public String getStringValue() {
        if(!valueType.equals("String")) {
            logger.error("Attribute has no StringValue");
        }
        return this.stringValue;
    }

    public Time getTimeValue() {
        if(!valueType.equals("DateTime")) {
            logger.error("Attribute has no TimeValue");
        }
        return this.timeValue;
    }

    public Blob getBlobValue() {
        if(!valueType.equals("Blob")) {
            logger.error("Attribute has no BlobValue");
        }
        return this.blobValue;
    }

    public Clob getClobValue() {
        if(!valueType.equals("Clob")) {
            logger.error("Attribute has no ClobValue");
        }
        return this.clobValue;
    }

    public String getXMLValue() {
        // Both spellings, Xml and XML, are accepted, the same as in getValue.
        if(!valueType.equals("Xml") && !valueType.equals("XML")) {
            logger.error("Attribute has no XmlValue");
        }
        return this.xmlValue;
    }

    public GUID getMethodTypeReference() {
        if(!valueType.equals("MethodTypeReference")) {
            logger.error("Attribute has no MethodTypeReference value");
        }
        return this.methodTypeReference;
    }

    public GUID getAttributeDescriptorSetRef() {
        // Unlike the typed getters, this one returns without checking valueType.
        return this.attributeDescriptorSetRef;
    }

    public String getValueType() {
        return this.valueType;
    }

    public long getAttributeDescriptorFK() {
        return this.descriptorFK;
    }

    public long getAttributeSetFK() {
        return this.attributeSetFK;
    }

    public long getAttributeSetAttributesIdx() {
        return this.attributeSetAttibutesIdx;
    }

    // Non-LCC data

    public ArrayList<GUID> getGuidList() {
        // Returns the field itself rather than a copy, so changes the caller makes to the list
        // show up in this object.
        return this.guidList;
    }

    // ****************** FK objects getter ***************

    public AttributeDescriptor getAttributeDescriptor() {
        // Whichever FK getter is called first loads both related objects in one go.
        if(!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return this.attributeDescriptor;
    }

    public AttributeSet getAttributeSet() {
        if(!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return attributeSet;
    }

    public MethodVersion getMethodVersion() {
        // Resolves methodTypeReference to a MethodVersion on the first call; with a null reference
        // the result stays null.
        if(!bGUIDObjectsLoaded)
            loadGUIDObjects();

        return this.methodVersion;
    }

    public AttDescSet getAttDescSet() {
        if(!bGUIDObjectsLoaded)
            loadGUIDObjects();

        return this.attDescSet;
    }

    public void parseGUIDList() {
        // Only a value that contains a comma is scanned, so a string holding one GUID alone leaves
        // guidList empty. For example,
        // "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee,11111111-2222-3333-4444-555555555555" yields two
        // entries, in that order.
        if(this.stringValue != null && this.stringValue.indexOf(',') > -1) {
            // Matches groups of 8-4-4-4-12 letters and digits, so letters outside a-f are accepted
            // as well.
            Pattern pattern = Pattern.compile("[a-zA-Z0-9]{8}-([a-zA-Z0-9]{4}-){3}[a-zA-Z0-9]{12}");
            Matcher matcher = pattern.matcher(this.stringValue);

            while (matcher.find()) {
                GUID guid;
                String match = matcher.group(0);
                // Each match is a single GUID, whether or not a comma follows it.
                guid = new GUID(match);
                // Appends without clearing the list first, so calling this again on the same value
                // adds the same GUIDs a second time.
                this.guidList.add(guid);
            }
        }
    }

    public Object getValue() {
        Object object = null;

        // Switching on a null valueType throws NullPointerException.
        switch (this.valueType) {
            case "Boolean":
                object = this.booleanValue;
                break;
            case "DateTime":
                object = this.timeValue;
                break;
            case "Double":
                // The float is boxed to Float, not Double.
                object = this.doubleValue;
                break;
            case "Integer":
                object = this.integerValue;
                break;
            case "Long":
                object = this.longValue;
                break;
            case "MethodTypeReference":
                // Returns the resolved MethodVersion rather than the GUID; this field stays null
                // until getMethodVersion has loaded it.
                object = this.methodVersion;
                break;
            case "String":
                object = this.stringValue;
                break;
            case "Blob":
                object = this.blobValue;
                break;
            case "Clob":
                object = this.clobValue;
                break;
            case "Xml":
            case "XML":
                object = this.xmlValue;
                break;
            default:
                // An unknown type is logged and yields null, the same result as a known type whose
                // field is empty.
                logger.error("Unchecked valueType {} in Attribute", this.valueType);
                object = null;
                break;
        }
        return object;
    }
}
