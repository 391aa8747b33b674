/*
 * Loads one GUM_USER_PROPERTY row: a single typed value, its name, category, application and
 * visibility, plus the key of its owning user. The row has one column for each kind of value, and
 * valueType names the kind that applies. Each typed getter logs an error when asked for a
 * different kind but still returns its field, while getValue picks the field by valueType and
 * boxes it. The owning User is built only on the first getUser call.
 */
package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Date;

/**
 * Beschreibende Daten eines Nutzers
 */
public class UserProperty
extends GUMBaseClass
{
    private boolean booleanValue;
    /**
     * Though named double, the field is a float and is filled with getFloat, so DOUBLE_VALUE is
     * held only to float precision.
     */
    private float doubleValue;
    private int integerValue;
    private long longValue;
    private String stringValue;
    private Date dateValue = null;
    private Blob blobValue = null;
    private Clob clobValue = null;
    private String name;
    private String category;
    private String application;
    private String valueType;
    private boolean bVisible;
    private Date modificationDate = null;
    /**
     * -1 means no owning user. loadForeignKeyObjects builds a User only when the key is above -1.
     */
    private long userFK = -1;
    /** De-Reparee fuer FK-Attribut: userFK. */
    private User user = null;

    /**
     * Benötigt eine pp@PS2ProgramParams,
     * um die gespeicherten Verbindungsdaten nutzen zu können
     * und ggf. abhängige Objekte laden zu können.
     *
     * @param ID
     * @param pp
     */
    public UserProperty(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Nachladen der zughörigen Objekte
     */
    private void loadForeignKeyObjects()
    {
        // FK4 UserProperty.USER_FK <-> User.ID
        if (userFK > -1 && user == null)
        {
            // The new User runs its own query, and its department, group and supervisor stay
            // unbuilt until they are requested.
            user = requestUser(userFK);
            assert isNotNull(user);
        }

        bForeignKeyObjectsLoaded = true;
    }

    private User requestUser(long userFK)
    {
        return new User(userFK, pp);
    }

    private void initFromDB()
    {
        // The order of this select list must match the read order in setAllMembers exactly,
        // because every read goes by position through colIndex.
        sb.append("select BOOLEAN_VALUE, DOUBLE_VALUE, INTEGER_VALUE, LONG_VALUE, STRING_VALUE, DATE_VALUE, BLOB_VALUE, ").append(MyConstants.NEWLINE);
        sb.append("CLOB_VALUE, NAME, CATEGORY, APPLICATION, VALUE_TYPE, VISIBLE, MODIFICATIONDATE, USER_FK").append(MyConstants.NEWLINE);
        sb.append("from GUM_USER_PROPERTY").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        initAndProcessPreparedGUM();
    }

    /**
     * Setzt auf das angewählte Objekt positionierte rs, um Member zu initialisieren.
     */
    @Override
    protected final void setAllMembers()
    {
        try
        {
            // Every value column is read whatever the valueType. getBoolean, getFloat, getInt and
            // getLong give false or 0 for SQL NULL, so the kinds that are not used hold those
            // defaults.
            booleanValue = rs.getBoolean(colIndex++);
            doubleValue = rs.getFloat(colIndex++);
            integerValue = rs.getInt(colIndex++);
            longValue = rs.getLong(colIndex++);
            stringValue = rs.getString(colIndex++);
            dateValue = rs.getDate(colIndex++);
            blobValue = rs.getBlob(colIndex++);
            clobValue = rs.getClob(colIndex++);
            name = rs.getString(colIndex++);
            category = rs.getString(colIndex++);
            application = rs.getString(colIndex++);
            valueType = rs.getString(colIndex++);
            bVisible = rs.getBoolean(colIndex++);
            modificationDate = rs.getDate(colIndex++);
            // getLong yields 0 for SQL NULL, and no wasNull check follows here, so a NULL USER_FK
            // is stored as 0.
            userFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public boolean getBooleanValue()
    {
        // valueType must be non-null here; if VALUE_TYPE was NULL, or loading stopped before it
        // was set, equals throws NullPointerException.
        if (!valueType.equals("Boolean"))
        {
            // A mismatch only logs. The stored field is still returned, for example false when
            // valueType is "String", so callers must check getValueType themselves.
            logger.error("Attribute has no BooleanValue");
        }
        return booleanValue;
    }

    public float getDoubleValue()
    {
        if (!valueType.equals("Double"))
        {
            logger.error("Attribute has no DoubleValue");
        }
        return doubleValue;
    }

    public int getIntegerValue()
    {
        if (!valueType.equals("Integer"))
        {
            logger.error("Attribute has no IntegerValue");
        }
        return integerValue;
    }

    public long getLongValue()
    {
        if (!valueType.equals("Long"))
        {
            logger.error("Attribute has no LongValue");
        }
        return longValue;
    }

    public String getStringValue()
    {
        if (!valueType.equals("String"))
        {
            logger.error("Attribute has no StringValue");
        }
        return stringValue;
    }

    /**
     * The matching type name is "DateTime", not "Date".
     */
    public Date getDateValue()
    {
        if (!valueType.equals("DateTime"))
        {
            logger.error("Attribute has no DateValue");
        }
        return dateValue;
    }

    public Blob getBlobValue()
    {
        if (!valueType.equals("Blob"))
        {
            logger.error("Attribute has no BlobValue");
        }
        return blobValue;
    }

    public Clob getClobValue()
    {
        if (!valueType.equals("Clob"))
        {
            logger.error("Attribute has no ClobValue");
        }
        return clobValue;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getCategory()
    {
        return category;
    }

    public String getApplication()
    {
        return application;
    }

    public String getValueType()
    {
        return valueType;
    }

    public boolean isVisible()
    {
        return bVisible;
    }

    public Date getModificationDate()
    {
        return modificationDate;
    }

    public long getUserFK()
    {
        return userFK;
    }

    public User getUser()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return user;
    }

    public Object getValue()
    {
        // Primitive fields are autoboxed: "Integer" with integerValue 7 returns an Integer of 7,
        // and "Double" returns a boxed Float. The case names are case-sensitive, so "integer"
        // falls through to default.
        switch (valueType)
        {
            case "Boolean":
                return booleanValue;
            case "DateTime":
                return dateValue;
            case "Double":
                return doubleValue;
            case "Integer":
                return integerValue;
            case "Long":
                return longValue;
            case "String":
                return stringValue;
            case "Blob":
                return blobValue;
            case "Clob":
                return clobValue;
            default:
                // Any name that is not listed, such as "Date", is logged and gives null.
                logger.error("Unchecked valueType {} in UserProperty", valueType);
                // Default-Value.
                return null;
        }
    }
}
