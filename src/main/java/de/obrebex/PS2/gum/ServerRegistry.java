package de.obrebex.PS2.gum;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Liste der auf den verfügbaren Hosts verfügbaren Dienste.
 * 
 */
public class ServerRegistry
extends GUMBaseClass
{

    private String name;
    private long serverHostFK = -1;
    private ServerHost serverHost = null;

    /**
     * Benötigt eine pp@PS2ProgramParams, 
     * um die gespeicherten Verbindungsdaten nutzen zu können
     * und ggf. abhängige Ojekte laden zu können
     * 
     * @param ID
     * @param pp
     */
    public ServerRegistry(long ID, PS2ProgramParams pp)
    {
            // The base class must be set up first. initFromDB then fills the inherited sb buffer
            // and reads the row, and only after that does the presence check run.
            super(ID, pp);

            initFromDB();
            checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Nachladen der zughörigen Objekte
     */
    private void loadForeignKeyObjects()
    {
            // FK2 ServerRegistry.HOST_FK <-> Host.ID
            if (serverHostFK > -1 && serverHost == null)
            {
                    // Built on the first getServerHost call, not in the constructor. An FK of -1
                    // leaves serverHost null.
                    serverHost = requestServerHost(serverHostFK);
                    assert isNotNull(serverHost);
            }

            // Set even when no FK exists, so later getter calls never retry the load.
            bForeignKeyObjectsLoaded = true;
    }

    private ServerHost requestServerHost(long serverHostFK)
    {
            return new ServerHost(serverHostFK, pp);
    }

    private void initFromDB()
    {
            // The column order here must match the order of reads in setAllMembers.
            sb.append("select NAME, HOST_FK").append(MyConstants.NEWLINE);
            sb.append("from GUM_SERVER_REGISTRY").append(MyConstants.NEWLINE);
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
                    // colIndex advances once per read, so NAME is read before HOST_FK.
                    name = rs.getString(colIndex++);
                    serverHostFK = rs.getLong(colIndex++);
                    if (rs.wasNull()) serverHostFK = -1;

            } catch (SQLException sqlex)
            {
                    handleSQLException(sqlex);
            }
    }

    @Override
    public String getName()
    {
            return name;
    }

    public long getServerHostFK()
    {
            return serverHostFK;
    }

    public ServerHost getServerHost()
    {
            if (!bForeignKeyObjectsLoaded)
            {
                    loadForeignKeyObjects();
            }
            return serverHost;
    }
}
