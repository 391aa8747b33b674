/*
 * Loads one mass spectrometer type row by ID: model, family, vendor, model number, and significant
 * digits and mass tolerances at MS and fragment level. It also queries from this type to its mass
 * spectrometers and to acquisition parameters. Each retrieve method joins on MASSSPEC_TYPE_FK with
 * this object's ID written into the SQL text. Each then passes this as the calling object, and
 * MassSpec stores that object as its type instead of reloading it.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.ArrayList;

public class MassSpecType extends PSBaseClass
{
    private String model;
    private String family;
    private String vendor;
    private String modelNumber;
    private int significantDigitsMS;
    private int significantDigitsFragment;
    private float massTolMS;
    private float massTolFragment;

    /**
     * Takes no calling object, because a type has no parent here. The query and the existence
     * check both run inside the constructor.
     */
    public MassSpecType(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB()
    {
        sb.append("select MODEL, FAMILY, VENDOR, MODEL_NUMBER, SIGNIFICANT_DIGITS_MS, SIGNIFICANT_DIGITS_FRAGMENT, MASSTOL_MS, MASSTOL_FRAGMENT ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

		initAndProcessPrepared();
    }

    /**
     * Eight columns are read by colIndex++ in the select order of initFromDB, so the list and
     * these reads must change together. After an SQLException, the fields not yet reached keep
     * their defaults: null for strings, 0 for numbers.
     */
    protected final void setAllMembers()
    {
        try
        {
            model = rs.getString(colIndex++);
            family = rs.getString(colIndex++);
            vendor = rs.getString(colIndex++);
            modelNumber = rs.getString(colIndex++);
            significantDigitsMS = rs.getInt(colIndex++);
            significantDigitsFragment = rs.getInt(colIndex++);
            massTolMS = rs.getFloat(colIndex++);
            massTolFragment = rs.getFloat(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public String getModel() { return model; }
    public String getFamily() { return family; }
    public String getVendor() { return vendor; }
    public String getModelNumber() { return modelNumber; }
    public int getSignificantDigitsMS() { return significantDigitsMS; }
    public int getSignificantDigitsFragment() { return  significantDigitsFragment; }
    public float getMassTolMS() { return massTolMS; }
    public float getMassTolFragment() { return massTolFragment; }

    /**
     * Selects spec.ID for each mass spectrometer whose MASSSPEC_TYPE_FK equals this ID. For
     * example, ID 7 yields "where spec.MASSSPEC_TYPE_FK = 7". The matching IDs become MassSpec
     * objects that receive this instance as their type.
     */
    public ArrayList<MassSpec> retrieveMassSpecList()
    {
        StringBuilder strB = new StringBuilder("select spec.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MASSSPEC as spec, ").append(getDBSchema()).append("PS_MASSSPEC_TYPE as type").append(MyConstants.NEWLINE);
        strB.append("where spec.MASSSPEC_TYPE_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and spec.MASSSPEC_TYPE_FK = type.ID");

        return getGenericObjectListFromDBByID(MassSpec.class, strB.toString(), this);
    }

    /**
     * Uses the same join as retrieveMassSpecList, but against PS_MS_ACQPARAMS. It returns a single
     * object from getGenericObjectFromDBByID, cast to MSACQParams.
     */
    public MSACQParams retrieveMSACQParams()
    {
        StringBuilder strB = new StringBuilder("select acq.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_ACQPARAMS as acq, ").append(getDBSchema()).append("PS_MASSSPEC_TYPE as type").append(MyConstants.NEWLINE);
        strB.append("where acq.MASSSPEC_TYPE_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and acq.MASSSPEC_TYPE_FK = type.ID");

        return(MSACQParams) getGenericObjectFromDBByID(MSACQParams.class, strB.toString(), this);
    }
}
