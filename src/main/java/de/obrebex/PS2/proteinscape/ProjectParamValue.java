package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Class for the <b><i>PS_PROJECT_PARAM_VALUE</i></b> table.
 *
 * <i>PS_PROJECT_PARAM_VALUE</i> is a lookup table for the <i>PS_ANALYTE</i> table.
 * Each row contains settings for certain parameters like validation status, process engine, ...
 * and some additional information for a given <i>PS_ANALYTE</i> record.
 * The Following fields of this table are to be analysed:
 * - TYPE_FK -> links to an ProjectParam record,
 * - VALUE_INT / _STRING / _FLOAT -> contain the "real" information, which are interpreted depending on
 *   which of them contains information and the "link" to the <i>PS_PROJECT_PARAM</i> record -> TYPE_FK.
 * - OPTION_FK -> links to a ProjectParamOption record
 *
 */

public class ProjectParamValue extends PSBaseClass {

    /**
     * String value, if content is a string (colname: VALUE_STRING)
     */
    private String valueString;

    /**
     * Integer value, if content is an integer value (colname: VALUE_INT)
     */
    private int valueInt;

    /**
     * Float value, if content is a float value (colname: VALUE_FLOAT)
     */
    private float valueFloat;

    /**
     * Boolean value, if content is a boolean value (colname: VALUE_BOOLEAN)
     */
    private boolean valueBoolean = false;

    /**
     * Foreign key for ANALYTE table (colname: ANALYTE_FK)
     */
    private long analyteFK;

    /**
     * Foreign key for PROJECT_PARAM table (colname: TYPE_FK)
     */
    private long typeFK;

    /**
     * Foreign key for PROJECT_PARAM_OPTION table (colname: OPTION_FK)
     */
    private long optionFK;

    /**
     * Reference to Analyte object referenced by ANALYTE_FK
      */
    private Analyte analyte;

    /**
     * Reference to ProjectParam object referenced by TYPE_FK
     */
    private ProjectParam projectParam;

    /**
     * Reference to ProjectParamOption object referenced by OPTION_FK
     */
    private ProjectParamOption option;


    /**
     * Constructor, reads the record from database; referenced objects are created on demand.
     *
     * @param ID        database ID of current record
     * @param pp        PS2ProgramParams object needed for database interaction
     */
    public ProjectParamValue(long ID, PS2ProgramParams pp) {
        // -1 marks each key as not yet read. setAllMembers replaces it with the column value, and
        // loadForeignKeyObjects builds a reference only for keys above -1.
        super(ID, pp);

        analyteFK = -1;
        typeFK = -1;
        optionFK = -1;

        analyte = null;
        projectParam = null;
        option = null;

        // The record is read before the presence check so that the check sees the result of the
        // select. Referenced objects are not built here but on the first getter call.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Method to check for foreign key values in PS_PROJECT_PARAM_VALUE table and read referenced foreign key
     * objects, if needed.
     * If corresponding foreign key constraints ensure that values are not null check for positive values
     * is obsolete.
     */
    private void loadForeignKeyObjects() {
        // JDBC getLong reads SQL NULL as 0; setAllMembers turns a NULL ANALYTE_FK or OPTION_FK
        // into -1, so neither passes this test. A key that was never read also keeps -1.
        if (analyteFK > -1) {
            analyte = requestAnalyte(analyteFK);
            // These asserts run only when assertions are enabled (-ea).
            assert isNotNull(analyte);
        }
        if (typeFK > -1) {
            projectParam = requestType(typeFK);
            assert isNotNull(projectParam);
        }
        if (optionFK > -1) {
            option = requestOption(optionFK);
        }

        // The flag is set once all three keys have been handled. Any one getter therefore loads
        // every reference, and later calls reuse the same objects.
        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Private method for the creation of a new Analyte object referenced by the ANALYTE_FK field
     *
     * @param analyteFK ANALYTE_FK value
     * @return new Analyte object referenced by the ANALYTE_FK field
     */
    private Analyte requestAnalyte(long analyteFK) {
        return new Analyte(analyteFK, pp);
    }

    /**
     * Private method for the creation of a new ProjectParam object referenced by the TYPE_FK field
     *
     * @param typeFK TYPE_FK value
     * @return new ProjectParam object referenced by the TYPE_FK field
     */
    private ProjectParam requestType(long typeFK) {
        return new ProjectParam(typeFK, pp, null);
    }

    /**
     * Private method for the creation of a new ProjectParamOption object referenced by the OPTION_FK field
     *
     * @param optionFK OPTION_FK value
     * @return new ProjectParamOption object referenced by the OPTION_FK field
     */
    private ProjectParamOption requestOption(long optionFK) {
        return new ProjectParamOption(optionFK, pp, option);
    }

    private void initFromDB() {
        // The column order here is the order setAllMembers reads by index. Adding, removing or
        // reordering a column means changing both places.
        sb.append("select VALUE_STRING, VALUE_INT, VALUE_FLOAT, VALUE_BOOLEAN, ANALYTE_FK, TYPE_FK, OPTION_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    /**
     * Method to maintain data read directly from database; called from base class, cares for type and
     * number of arguments passed to object
     */
    @Override
    protected final void setAllMembers() {

        // colIndex advances by one per read, following the select list: VALUE_STRING is read first
        // and OPTION_FK seventh. If an SQLException stops the reads, the fields already read keep
        // their new values and the rest keep their old ones.
        try {
            valueString = rs.getString(colIndex++);
            valueInt = rs.getInt(colIndex++);
            valueFloat = rs.getFloat(colIndex++);
            valueBoolean = rs.getBoolean(colIndex++);
            analyteFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {
                analyteFK = -1;
            }
            typeFK = rs.getLong(colIndex++);
            optionFK = rs.getLong(colIndex++);
            if (rs.wasNull()) {
                optionFK = -1;
            }
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter methods
    public String getValueString() {
        return valueString;
    }

    public int getValueInt() {
        return valueInt;
    }

    public float getValueFloat() {
        return valueFloat;
    }

    public boolean getValueBoolean() {
        return valueBoolean;
    }

    public long getAnalyteFK() {
        return analyteFK;
    }

    public long getTypeFK() {
        return typeFK;
    }

    public long getOptionFK() {
        return optionFK;
    }

    /**
     * Gets Analyte object referenced by analyteFK, if present. (Obj is created on demand).
     *
     * @return Analyte object referenced by analyteFK, if present
     */
    public Analyte getAnalyte() {
        // The first call here also builds the ProjectParam and ProjectParamOption references.
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return analyte;
    }

    /**
     * Gets ProjectParam object referenced by typeFK, if present. (Obj is created on demand).
     *
     * @return ProjectParam object referenced by typeFK, if present
     */
    public ProjectParam getProjectParam() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return projectParam;
    }

    /**
     * Gets ProjectParamOption object referenced by optionFK, if present. (Obj is created on demand).
     *
     * @return ProjectParamOption object referenced by optionFK, if present
     */
    public ProjectParamOption getoption() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return option;
    }

}
