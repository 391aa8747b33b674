/*
 * Represents one query row, loaded by ID in the constructor, with its seven selected columns
 * copied into fields by setAllMembers. The parameter group foreign key is stored as a long, with
 * -1 meaning that there is none. The QueryParameterGroup object is built lazily on the first
 * getQueryParameterGroup call and cached behind bForeignKeyObjectsLoaded.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.QueryParameterGroup;

import java.sql.SQLException;
import java.util.Date;

public class Query extends NavigatableBaseClass
{
    // 1. Members ---------------------------------------------------------------
    //
    private String name;
    private String userID;
    private java.util.Date creationDate = null;
    private java.util.Date modificationDate = null;
    private String description;
    private boolean bNonRedundantLists = false;
    private long parameterGroupFK;

    // foreign key objects
    private QueryParameterGroup queryParameterGroup;



    // 2. Constructors ----------------------------------------------------------
    //
    // construct with ID
    public Query(
            long ID
            , PS2ProgramParams pp
    )
    {
        super(ID, pp);

        // -1 means no parameter group, and it stays -1 if no row is read. A SQL NULL column is
        // also mapped to -1 when the row is read.
        this.parameterGroupFK = -1;
        queryParameterGroup = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }


    // 3. Methods ---------------------------------------------------------------
    //
    private void loadForeignKeyObjects()
    {
        // Any key from 0 up is accepted; only the -1 marker skips the lookup, and the flag below
        // is set either way, so a missing group is never looked up again.
        if (parameterGroupFK > -1 && queryParameterGroup == null)
        {
            queryParameterGroup = requestQueryParameterGroup(parameterGroupFK);
        }

        bForeignKeyObjectsLoaded = true;
    }
    private QueryParameterGroup requestQueryParameterGroup(
            long queryParameterGroupID
    )
    {
        return new QueryParameterGroup(queryParameterGroupID, this.pp);
    }

    private void initFromDB()
    {
        // The column order must match the reads in setAllMembers, which advance one column index
        // per field.
        sb.append("select NAME, USER_ID, CREATION_DATE, MODIFICATION_DATE, DESCRIPTION, NON_REDUNDANT_LISTS, PARAMETER_GROUP_FK ")
                .append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        // initalize member of object by ID
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers()
    {
        try
        {
            name = rs.getString(colIndex++);
            userID = rs.getString(colIndex++);
            creationDate = rs.getDate(colIndex++);
            modificationDate = rs.getDate(colIndex++);
            description = rs.getString(colIndex++);
            // getBoolean yields false for a SQL NULL, so a NULL column reads the same as an
            // explicit false.
            bNonRedundantLists = rs.getBoolean(colIndex++);
            parameterGroupFK = rs.getLong(colIndex++);
            // getLong returns 0 for a SQL NULL, so without this check a NULL key would become 0,
            // pass the > -1 test in loadForeignKeyObjects, and request parameter group 0.
            if (rs.wasNull())
                parameterGroupFK = -1;
        }
        catch (SQLException sqlex)
        {
            this.handleSQLException(sqlex);
        }
    }

    @Override
    public String getName()
    {
        return name;
    }
    public String getUserID()
    {
        return userID;
    }
    public java.util.Date getCreationDate()
    {
        return creationDate;
    }
    public java.util.Date getModificationDate()
    {
        return modificationDate;
    }
    public String getDescription()
    {
        return description;
    }
    public boolean isNonRedundantLists()
    {
        return bNonRedundantLists;
    }

    public long getParameterGroupFK()
    {
        return parameterGroupFK;
    }

    /**
     * The first call builds the group if the key is not -1; later calls return the cached object
     * or null.
     */
    public QueryParameterGroup getQueryParameterGroup()
    {
        if (!bForeignKeyObjectsLoaded)
           this.loadForeignKeyObjects();

        return queryParameterGroup;
    }
}
