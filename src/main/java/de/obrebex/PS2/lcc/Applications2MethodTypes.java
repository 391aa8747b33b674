package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Die meisten Anwendungen (Applications) 
 * ermöglichen, dass sie in bestimmten Situationen verwendet werden können
 * (MethodType). 
 */
public class Applications2MethodTypes
extends LCCBaseClass
{
    private long applicationsFK = -1;
    private long methodTypesFK = -1;
    /** De-Reparee fuer FK-Attribut: applicationsFK. */
    private Application applications = null;
    /** De-Reparee fuer FK-Attribut: methodTypesFK. */
    private MethodType methodTypes = null;

    /**
     * Benötigt eine pp@PS2ProgramParams,
     * um die gespeicherten Verbindungsdaten nutzen zu können
     * und ggf. abhängige Objekte laden zu können.
     *
     * @param pp
     */
    public Applications2MethodTypes(PS2ProgramParams pp)
    {
        // No ID is passed. The query has no where clause and selects from the whole link table.
        super(pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Nachladen der zughörigen Objekte
     */
    private void loadForeignKeyObjects()
    {
        // FK1 Applications2MethodTypes.APPLICATIONS_FK <-> Applications.ID
        if (applicationsFK > -1)
        {
            // The cached object is not checked for null here. Only bForeignKeyObjectsLoaded
            // prevents a second load.
            applications = requestApplications(applicationsFK);
            assert isNotNull(applications);
        }

        // FK2 Applications2MethodTypes.METHOD_TYPES_FK <-> MethodTypes.ID
        if (methodTypesFK > -1)
        {
            methodTypes = requestMethodTypes(methodTypesFK);
            assert isNotNull(methodTypes);
        }

        // Set even when both FKs are -1, so the getters then return null without retrying.
        bForeignKeyObjectsLoaded = true;
    }

    private Application requestApplications(long applicationsFK)
    {
        return new Application(applicationsFK, pp);
    }

    private MethodType requestMethodTypes(long methodTypesFK)
    {
        return new MethodType(methodTypesFK, pp, null);
    }

    private void initFromDB()
    {
        // The column order must match setAllMembers: APPLICATIONS_FK first, then METHOD_TYPES_FK.
        sb.append("select APPLICATIONS_FK, METHOD_TYPES_FK").append(MyConstants.NEWLINE);
        sb.append("from LCC_APPLICATIONS2METHOD_TYPES");
        initAndProcessLCC();
    }

    /**
     * Setzt auf das angewählte Objekt positionierte rs, um Member zu initialisieren.
     */
    @Override
    protected final void setAllMembers()
    {
        try
        {
            applicationsFK = rs.getLong(colIndex++);
            methodTypesFK = rs.getLong(colIndex++);

        } catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public long getApplicationsFK()
    {
        return applicationsFK;
    }

    public long getMethodTypesFK()
    {
        return methodTypesFK;
    }

    public Application getApplications()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return applications;
    }

    public MethodType getMethodTypes()
    {
        if (!bForeignKeyObjectsLoaded)
        {
            loadForeignKeyObjects();
        }
        return methodTypes;
    }
}
