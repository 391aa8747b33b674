/*
 * Loads one mass spectrometer row by ID and keeps its name, visibility flag, serial number, host
 * and type key. The linked MassSpecType is built lazily on the first getMassSpecType call. A
 * MassSpecType passed in as the calling object is stored as the type up front. That lets the lazy
 * loader skip a second query for a type that is already in memory.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class MassSpec extends PSBaseClass
{
    private String name;
    private boolean bVisible = false;
    private String serialNumber;
    private String host;

    // foreign key
    private long massSpecTypeFK = -1;
    // foreign key objects
    private MassSpecType massSpecType = null;

    /**
     * Order matters here. initFromDB fills massSpecTypeFK first, and then
     * loadForeignKeyObjects(callingObj) may seed massSpecType. A seeded type makes the later lazy
     * load skip its query.
     */
    public MassSpec(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    /**
     * Only a MassSpecType caller is kept. Any other class is logged and ignored, which leaves
     * massSpecType null for the lazy path. A null caller changes nothing.
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj)
    {
        if (callingObj != null)
        {
            if (callingObj instanceof MassSpecType)
                massSpecType = (MassSpecType) callingObj;
            else
                logger.error("Unallowed base class in constructor of MassSpec: {}", callingObj.getClass().getSimpleName());
        }
    }

    private void loadForeignKeyObjects()
    {
        // -1 is the field's unset default. The null check keeps a type handed in through the
        // constructor instead of replacing it with a fresh copy.
        if (massSpecTypeFK > -1 && massSpecType == null)
        {
            massSpecType = requestMassSpecType(massSpecTypeFK);
            assert isNotNull(massSpecType);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private MassSpecType requestMassSpecType(long massSpecTypeFK)
    {
        return new MassSpecType(massSpecTypeFK, pp);
    }

    private void initFromDB()
    {
        sb.append("select NAME, VISIBLE, SERIAL_NUMBER, HOST, MASSSPEC_TYPE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

		initAndProcessPrepared();
    }

    /**
     * Reads columns with colIndex++ in exactly the order of the select list in initFromDB, so a
     * column added or moved there must be matched here. An SQLException goes to handleSQLException
     * and leaves every later field at its default.
     */
    protected final void setAllMembers()
    {
        try
        {
            name = rs.getString(colIndex++);
            bVisible = rs.getBoolean(colIndex++);
            serialNumber = rs.getString(colIndex++);
            host = rs.getString(colIndex++);
            massSpecTypeFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    @Override
	public String getName() { return name; }
    public boolean isVisible() { return bVisible; }
    public String getSerialNumber() { return serialNumber; }
    public String getHost() { return host; }
    public long getMassSpecTypeFK() { return massSpecTypeFK; }
    public MassSpecType getMassSpecType()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return massSpecType;
    }
}
