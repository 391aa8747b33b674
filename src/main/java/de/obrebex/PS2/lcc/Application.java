package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Liste der Anwendungen. 
 * Eine Anwendungen hat in der Regel genau einen Performer.
 * Der genaue Typ des Performers wird im Anwendungstyp genannt.
 *
 */
public class Application
extends LCCBaseClass
{
    private GUID UUID = null;
    private String name;
    private String description;
    private boolean bActiveVersion;
    private long applicationTypeFK  = -1;
    /** De-Reparee fuer FK-Attribut: applicationTypeFK. */
    private AppType appType = null;

    /**
     * Benötigt eine pp@PS2ProgramParams,
     * um die gespeicherten Verbindungsdaten nutzen zu können
     * und ggf. abhängige Objekte laden zu können.
     *
     * @param ID
     * @param pp
     */
    public Application(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();

    }

    /**
     * Konstruiert ein Objekt und benötigt neben einer pp@PS2ProgramParams auch die @GUID.
     *
     * @param UUID
     * @param pp
     */
    public Application(GUID UUID, PS2ProgramParams pp)
    {
        // No ID is given here. The row is found by UUID, ID is read back in setAllMembersByGUID,
        // and no presence check follows.
        super(pp);

        this.UUID = UUID;
        initFromDBByGUID();
    }

    /**
     * Nachladen der abhängigen Objekte.
     */
    private void loadForeignKeyObjects()
    {
        // FK1 Application.APPLICATION_TYPE_FK <-> AppType.ID
        if (applicationTypeFK > -1 && appType == null)
        {
            // Built on the first getAppType call only. The -1 default leaves appType null.
            appType = requestAppType(applicationTypeFK);
            assert isNotNull(appType);
        }

        // Set even without an FK, so getAppType never tries to load again.
        bForeignKeyObjectsLoaded = true;
    }

    private AppType requestAppType(long applicationTypeFK)
    {
        return new AppType(applicationTypeFK, pp);
    }

    private void initFromDB()
    {
        sb.append("select UUID, NAME, DESCRIPTION, ACTIVE_VERSION, APPLICATION_TYPE_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_APPLICATION").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        initAndProcessPreparedLCC();
    }

    private void initFromDBByGUID()
    {
        // Selects ID in place of UUID. The remaining four columns keep the order setCommonMembers
        // reads.
        sb.append("select ID, NAME, DESCRIPTION, ACTIVE_VERSION, APPLICATION_TYPE_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_APPLICATION").append(MyConstants.NEWLINE);
        sb.append("where UUID = '").append(UUID).append(MyConstants.STR_HOCHKOMMA);
        initAndProcessByGUID("LCCBaseClass");
    }

    /**
     * Setzt auf das angewählte Objekt positionierte rs, um Member zu initialisieren.
     */
    @Override
    protected final void setAllMembers()
    {
        // UUID is the first column of the ID query. setCommonMembers continues at the next index.
        UUID = getGUIDFromResultSetCol(rs, colIndex++);
        setCommonMembers();
    }

    /**
     * Inialisiering mit UUID statt ID.
     */
    @Override
    protected final void setAllMembersByGUID()
    {
        try
        {
            // ID is the first column of the UUID query and must be read before setCommonMembers.
            ID = rs.getLong(colIndex++);
            
            setCommonMembers();

        } catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }
    
    /**
     * Shared by both load paths. Both selects end in NAME, DESCRIPTION, ACTIVE_VERSION,
     * APPLICATION_TYPE_FK, in this order.
     */
    private void setCommonMembers()
    {
        try
        {
            name = rs.getString(colIndex++);
            description = rs.getString(colIndex++);
            bActiveVersion = rs.getBoolean(colIndex++); 
            applicationTypeFK = rs.getLong(colIndex++);

        } catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public GUID getUUID()
    {
        return UUID;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isActiveVersion()
    {
        return bActiveVersion;
    }

    public long getApplicationTypeFK()
    {
        return applicationTypeFK;
    }

    public AppType getAppType()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return appType;
    }
}
