/*
 * Holds the metadata of one database column in plain mutable fields and renders it as one
 * tab-separated report line. The fields follow, in order, the result columns of JDBC's
 * DatabaseMetaData.getColumns, from TABLE_CAT through IS_AUTOINCREMENT. Getters and setters store
 * and return values unchanged. DBStructureLogger appends the toString output of each instance
 * under a table caption, so each instance becomes one line of the column listing.
 */
package de.obrebex.PS2.DB;

import de.obrebex.BaseLib.constants.MyConstants;

public class DBColumnInfo {

    /**
     * Catalog, schema, table and column name identify the column. Like every String field here,
     * they stay null until set.
     */
    private String catalog;
    private String schema;
    private String table;
    private String column;
    /**
     * Every numeric field starts at -1 so that an unset value can be told apart from a real 0,
     * such as zero decimal digits or a nullable code of 0. toString prints that -1 as it is.
     */
    private int dataType = -1;
    private String typeName;
    private int columnSize = -1;
    private int bufferLength = -1;
    private int decimalDigits = -1;
    private int numPrecRadix = -1;
    /**
     * Integer nullability code, kept next to the textual isNullable below. The two are stored as
     * received and are never checked against each other.
     */
    private int nullable = -1;
    private String remarks;
    private String columnDef;
    /**
     * SQLDataType and SQLDateTimeSub hold the SQL_DATA_TYPE and SQL_DATETIME_SUB result columns of
     * getColumns, separate from the dataType code above.
     */
    private int SQLDataType = -1;
    private int SQLDateTimeSub = -1;
    private int charOctetLength = -1;
    private int ordinalPosition = -1;
    /**
     * Text flags such as isNullable and isAutoIncrement are kept as strings, not booleans, so
     * whatever text is set passes through to the report unchanged.
     */
    private String isNullable;
    private String scopeCatalog;
    private String scopeSchema;
    private String scopeTable;
    /**
     * Declared short, like the SOURCE_DATA_TYPE column it mirrors. When printed, its -1 default is
     * widened to int by StringBuilder.append.
     */
    private short sourceDataType = -1;
    private String isAutoIncrement;

    /**
     * Getters return the stored field directly, so unset values come back as null or -1.
     */
    public String getCatalog() {
        return this.catalog;
    }

    public String getSchema() {
        return this.schema;
    }

    public String getTable() {
        return this.table;
    }

    public String getColumn() {
        return this.column;
    }

    public int getDataType() {
        return this.dataType;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public int getColumnSize() {
        return this.columnSize;
    }

    public int getBufferLength() {
        return this.bufferLength;
    }

    public int getDecimalDigits() {
        return this.decimalDigits;
    }

    public int getNumPrecRadix() {
        return this.numPrecRadix;
    }

    public int getNullable() {
        return this.nullable;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getColumnDef() {
        return this.columnDef;
    }

    public int getSQLDataType() {
        return this.SQLDataType;
    }

    public int getSQLDateTimeSub() {
        return this.SQLDateTimeSub;
    }

    public int getCharOctetLength() {
        return this.charOctetLength;
    }

    public int getOrdinalPosition() {
        return this.ordinalPosition;
    }

    public String getIsNullable() {
        return this.isNullable;
    }

    public String getScopeCatalog() {
        return this.scopeCatalog;
    }

    public String getScopeSchema() {
        return this.scopeSchema;
    }

    public String getScopeTable() {
        return this.scopeTable;
    }

    public short getSourceDataType() {
        return this.sourceDataType;
    }

    public String getIsAutoIncrement() {
        return this.isAutoIncrement;
    }

    /**
     * Setters do no validation or range checks; the last call wins, and passing null clears a
     * String field.
     */
    public void setCatalog(String cat) {
        this.catalog = cat;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setTable(String tab) {
        this.table = tab;
    }

    public void setColumn(String col) {
        this.column = col;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setColumnSize(int colSize) {
        this.columnSize = colSize;
    }

    public void setBufferLength(int bufLength) {
        this.bufferLength = bufLength;
    }

    public void setDecimalDigits(int decDigits) {
        this.decimalDigits = decDigits;
    }

    public void setNumPrecRadix(int numPrecRadix) {
        this.numPrecRadix = numPrecRadix;
    }

    public void setNullable(int nullable) {
        this.nullable = nullable;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setColumnDef(String colDef) {
        this.columnDef = colDef;
    }

    public void setSQLDataType(int sqlDataType) {
        this.SQLDataType = sqlDataType;
    }

    public void setSQLDateTimeSub(int sqlDataTimeSub) {
        this.SQLDateTimeSub = sqlDataTimeSub;
    }

    public void setCharOctetLength(int charOctetLength) {
        this.charOctetLength = charOctetLength;
    }

    public void setOrdinalPosition(int ordinalPos) {
        this.ordinalPosition = ordinalPos;
    }

    public void setIsNullable(String isNullable) {
        this.isNullable = isNullable;
    }

    public void setScopeCatalog(String scopeCat) {
        this.scopeCatalog = scopeCat;
    }

    public void setScopeSchema(String scopeSchema) {
        this.scopeSchema = scopeSchema;
    }

    public void setScopeTable(String scopeTab) {
        this.scopeTable = scopeTab;
    }

    public void setSourceDataType(short sourceDataType) {
        this.sourceDataType = sourceDataType;
    }

    public void setIsAutoIncrement(String autoIncrement) {
        this.isAutoIncrement = autoIncrement;
    }

    @Override
    public String toString() {
        // Builds the report line in field order, separating the 23 values with 22 tabs.
        // StringBuilder.append writes an unset String as the text null, so an instance with only a
        // column name set prints that name among null and -1 entries.
        final StringBuilder strB = new StringBuilder();
        strB.append(this.getCatalog()).append('\t');
        strB.append(this.getSchema()).append('\t');
        strB.append(this.getTable()).append('\t');
        strB.append(this.getColumn()).append('\t');
        strB.append(this.getDataType()).append('\t');
        strB.append(this.getTypeName()).append('\t');
        strB.append(this.getColumnSize()).append('\t');
        strB.append(this.getBufferLength()).append('\t');
        strB.append(this.getDecimalDigits()).append('\t');
        strB.append(this.getNumPrecRadix()).append('\t');
        strB.append(this.getNullable()).append('\t');
        strB.append(this.getRemarks()).append('\t');
        strB.append(this.getColumnDef()).append('\t');
        strB.append(this.getSQLDataType()).append('\t');
        strB.append(this.getSQLDateTimeSub()).append('\t');
        strB.append(this.getCharOctetLength()).append('\t');
        strB.append(this.getOrdinalPosition()).append('\t');
        strB.append(this.getIsNullable()).append('\t');
        strB.append(this.getScopeCatalog()).append('\t');
        strB.append(this.getScopeSchema()).append('\t');
        strB.append(this.getScopeTable()).append('\t');
        strB.append(this.getSourceDataType()).append('\t');
        // The last value gets MyConstants.NEWLINE instead of a tab, so appended instances form one
        // row each with no trailing tab.
        strB.append(this.getIsAutoIncrement()).append(MyConstants.NEWLINE);
        return strB.toString();
    }
    
}
