/*
 * Loads one row by ID with a method type GUID, a stored method type name and an analyte type key.
 * AnalyteType and the lcc MethodType are resolved lazily on first request. The key and the GUID
 * each have their own loader and flag, so asking for one does not load the other. The stored name
 * is plain text and needs no lookup.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.MethodType;

import java.sql.SQLException;

public class MethodReferenceFilter extends PSBaseClass
{
    private GUID methodTypeID = null;
    private String methodTypeName;

    // foreign key
    private long analyteTypeFK = -1;
    // foreign key objects
    private AnalyteType analyteType = null;

    // base class objects
    private MethodType methodType = null;

    public MethodReferenceFilter(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Builds a fresh AnalyteType from the key. The flag set afterwards stops repeat loads, even
     * when the key was -1 and analyteType stayed null.
     */
    private void loadForeignKeyObjects()
    {
        if (analyteTypeFK > -1)
            analyteType = requestAnalyteType(analyteTypeFK);

        bForeignKeyObjectsLoaded = true;
    }

    /**
     * The MethodType is requested with a null caller. The flag is set whether or not a GUID was
     * read, so a missing GUID is not retried.
     */
    private void loadGUIDObjects()
    {
        if (methodTypeID != null && methodType == null)
        {
            methodType = requestMethodTypeByGUID(methodTypeID);
            assert isNotNull(methodType);
        }
        bGUIDObjectsLoaded = true;
    }


    private AnalyteType requestAnalyteType(long analyteTypeFK)
    {
        return new AnalyteType(analyteTypeFK, pp);
    }

    private MethodType requestMethodTypeByGUID(GUID methodTypeReference)
    {
        return new MethodType(methodTypeReference, pp, null);
    }

    private void initFromDB()
    {
        sb.append("select METHOD_TYPE_ID, METHOD_TYPE_NAME, ANALYTE_TYPE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

		initAndProcessPrepared();
    }

    /**
     * Three reads in the select order of initFromDB: GUID, name, key. An SQLException leaves the
     * fields not yet reached at their defaults.
     */
    protected final void setAllMembers()
    {
        try
        {
            methodTypeID = getGUIDFromResultSetCol(rs, colIndex++);
            methodTypeName= rs.getString(colIndex++);
            analyteTypeFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    /**
     * Needs a non-null methodTypeID from setAllMembers before it can return the string.
     */
    public String getMethodTypeID() { return methodTypeID.getGUID(); }
    public String getMethodTypeName() {return methodTypeName; }
    public long getAnalyteTypeFK() { return analyteTypeFK; }
    public AnalyteType getAnalyteType()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return analyteType;
    }

    public MethodType getMethodType()
    {
        if (!bGUIDObjectsLoaded)
            loadGUIDObjects();
        return methodType;
    }
}
