package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Liste der Anwendungstypen. 
 * Für jeden Typ ist ein Performer notwendig, 
 * weil ein Performer spezifische Events (Resource) und Kommandos kennt.
 *
 */
public class AppType
extends LCCBaseClass
{
    /**
     * Set either by the GUID constructor or from the UUID column of the ID query.
     */
    private GUID UUID = null;
    private String name;
    private String description;
    private String manufacturer;
    /** UUID (Universally Unique IDentifier) von @PerformerType */
    private GUID performerTypeID = null;

    /**
     * Benötigt eine pp@PS2ProgramParams,
     * um die gespeicherten Verbindungsdaten nutzen zu können.
     *
     * @param ID
     * @param pp
     */
    public AppType(long ID, PS2ProgramParams pp)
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
    public AppType(GUID UUID, PS2ProgramParams pp)
    {
        // No ID is given here. The row is found by UUID, ID is filled from the result in
        // setAllMembersByGUID, and no presence check follows.
        super(pp);

        this.UUID = UUID;
        initFromDBByGUID();
    }

    /**
     * Nachladen der über GUID referenzierten Objekte; dieses Objekt hat keine.
     */
    private void loadGUIDObjects()
    {
    }

    private void initFromDB()
    {
        sb.append("select UUID, NAME, DESCRIPTION, MANUFACTURER, PERFORMER_TYPE_ID").append(MyConstants.NEWLINE);
        sb.append("from LM_APP_TYPE").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        initAndProcessPreparedLCC();
    }

    private void initFromDBByGUID()
    {
        // Selects ID in place of UUID. The remaining four columns keep the order setCommonMembers
        // reads.
        sb.append("select ID, NAME, DESCRIPTION, MANUFACTURER, PERFORMER_TYPE_ID").append(MyConstants.NEWLINE);
        sb.append("from LM_APP_TYPE").append(MyConstants.NEWLINE);
        sb.append("where UUID = '").append(UUID).append(MyConstants.STR_HOCHKOMMA);
        initAndProcessByGUID("LCCBaseClass");
    }

    /**
     * Setzt auf das angewählte Objekt positionierte rs, um Member zu initialisieren.
     */
    @Override
    protected final void setAllMembers()
    {
        // UUID is the first column of the ID query. setCommonMembers then continues at the next
        // index.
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
     * Shared by both load paths. Both selects end in NAME, DESCRIPTION, MANUFACTURER,
     * PERFORMER_TYPE_ID, in this order.
     */
    private void setCommonMembers()
    {
        try 
        {
            name = rs.getString(colIndex++);
            description = rs.getString(colIndex++);
            manufacturer = rs.getString(colIndex++); 
            performerTypeID = getGUIDFromResultSetCol(rs, colIndex++);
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

    public String getManufacturer()
    {
        return manufacturer;
    }

    public GUID getPerformerTypeID()
    {
        return performerTypeID;
    }
}
