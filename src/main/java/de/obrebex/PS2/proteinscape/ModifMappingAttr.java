/*
 * Loads one modification mapping attribute row by ID: short name, sites, formula, mass shift and a
 * SILE tag flag. It has no linked objects. The constructor runs the query and the existence check,
 * and the getters return what setAllMembers stored.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class ModifMappingAttr extends PSBaseClass
{
    private String shortName;
    private String sites;
    private String formula;
    private float massShift;
    private boolean bIsSILETag = false;

    public ModifMappingAttr(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB()
    {
        sb.append("select SHORT_NAME, SITES, FORMULA, MASS_SHIFT, IS_SILE_TAG ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

		initAndProcessPrepared();
    }

    /**
     * Reads five columns in the select order of initFromDB. After an SQLException the remaining
     * fields keep their defaults; for example, bIsSILETag stays false.
     */
    protected final void setAllMembers()
    {
        try
        {
            shortName = rs.getString(colIndex++);
            sites = rs.getString(colIndex++);
            formula = rs.getString(colIndex++);
            massShift = rs.getFloat(colIndex++);
            bIsSILETag = rs.getBoolean(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    public String getShortName() { return shortName; }
    public String getSites() { return sites; }
    public String getFormula() { return formula; }
    public float getMassShift() { return massShift; }
    public boolean isSILETag() { return bIsSILETag; }
}
