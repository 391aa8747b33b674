/*
 * Loads one row by ID that holds three GUID references into the lcc layer (method version, method
 * type, method) plus spectrum and analyte keys. Those references are turned into objects on
 * demand. Keys and GUIDs load as two separate batches, each behind its own flag. The first key
 * getter builds both Spectrum and Analyte, and the first GUID getter builds all three lcc objects.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.Method;
import de.obrebex.PS2.lcc.MethodType;
import de.obrebex.PS2.lcc.MethodVersion;

import java.sql.SQLException;

/**
 * Maps Lcc objects to proteinscape objects.
 */
public class MethodReference extends PSBaseClass
{
    // LCC referennces
    private GUID methodVersionID = null;
    private GUID methodTypeID = null;
    private GUID methodID = null;

    // foreign keys
    private long spectrumFK = -1;
    /**
     * setAllMembers replaces the -1 default with the column value. JDBC getLong returns 0 for SQL
     * NULL.
     */
    private long analyteFK = -1;
    // foreign key objects
    private Spectrum spectrum = null;
    private Analyte analyte = null;

    // base class objects
    private MethodVersion methodVersion = null;
    private MethodType methodType = null;
    private Method method = null;

    /**
     * No calling object is accepted, so spectrum and analyte are only built from their keys by the
     * lazy loader.
     */
    public MethodReference(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Unlike loadGUIDObjects, this loader does not check for objects already present. It runs once
     * only because its flag is set at the end and both getters test that flag.
     */
    private void loadForeignKeyObjects()
    {
        if (spectrumFK > -1)
            spectrum = requestSpectrum(spectrumFK);
        if (analyteFK > -1)
            analyte = requestAnalyte(analyteFK);
        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Each GUID is resolved only when it was read and has no object yet. The flag is set even when
     * some GUIDs are null, so those references stay null and are not retried.
     */
    private void loadGUIDObjects() {
        if (methodVersionID != null && methodVersion == null) {

            methodVersion = requestMethodVersionByGUID(methodVersionID);
            assert isNotNull(methodVersion);
        }
        if (methodTypeID != null && methodType == null) {

            methodType = requestMethodTypeByGUID(methodTypeID);
            assert isNotNull(methodType);
        }
        if (methodID != null && method == null) {

            method = requestMethodByGUID(methodID);
            assert isNotNull(method);
        }
        bGUIDObjectsLoaded = true;
    }


    private Spectrum requestSpectrum(long spectrumFK)
    {
        return new Spectrum(spectrumFK, pp);
    }

    private Analyte requestAnalyte(long analyteFK)
    {
        return new Analyte(analyteFK, pp);
    }

    private MethodVersion requestMethodVersionByGUID(GUID methodVersionID)
    {
        return new MethodVersion(methodVersionID, pp, null, new MethodVersion.BASE_CLASS_OBJECT_TYPE[] {});
    }

    private MethodType requestMethodTypeByGUID(GUID methodTypeReference)
    {
        return new MethodType(methodTypeReference, pp, null);
    }

    private Method requestMethodByGUID(GUID methodID)
    {
        return new Method(methodID, pp, null);
    }

    private void initFromDB()
    {
        sb.append("select METHOD_VERSION_ID, METHOD_TYPE_ID, METHOD_ID, SPECTRUM_FK, ANALYTE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

		initAndProcessPrepared();
    }

    /**
     * The five reads follow the select order of initFromDB, so the three GUID columns must stay
     * ahead of the two keys. An SQLException leaves the fields not yet reached at their defaults.
     */
    protected final void setAllMembers()
    {
        try
        {
            methodVersionID = getGUIDFromResultSetCol(rs, colIndex++);
            methodTypeID = getGUIDFromResultSetCol(rs, colIndex++);
            methodID = getGUIDFromResultSetCol(rs, colIndex++);
            spectrumFK = rs.getLong(colIndex++);
            analyteFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    /**
     * Returns the string form through GUID.getGUID. It needs setAllMembers to have read a non-null
     * methodVersionID.
     */
    public String getMethodVersionID() {
        return methodVersionID.getGUID();
    }

    public String getMethodTypeID() { return methodTypeID.getGUID(); }

    public String getMethodID() {   return methodID.getGUID();    }

    public long getSpectrumFK() { return spectrumFK; }
    public long getAnalyteFK() { return analyteFK; }
    /**
     * Calling getSpectrum also builds the Analyte, and the reverse holds for getAnalyte, since
     * both share one loader and one flag.
     */
    public Spectrum getSpectrum()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return spectrum;
    }
    public Analyte getAnalyte()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return analyte;
    }

    /**
     * Any of the three GUID getters resolves all present GUIDs on its first call.
     */
    public MethodVersion getMethodVersion() {
        if (!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return methodVersion;
    }

    public MethodType getMethodType() {
        if (!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return methodType;
    }

    public Method getMethod() {
        if (!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return method;
    }
}
