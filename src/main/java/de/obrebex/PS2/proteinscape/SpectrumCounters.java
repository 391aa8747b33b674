package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * Per-spectrum counters. The row is keyed by SPECTRUM_ID rather than by its own ID.
 */
public class SpectrumCounters extends PSBaseClass
{
    //Attributes
    private int count_M_S;          //COUNT_M_S: !num.
    private int count_M_S_M_S;      //COUNT_M_S_M_S: !num.
    private int countCompounds;     //COUNT_COMPOUNDS: !num.
    private int countSearchEvents;  //COUNT_SEARCHEVENTS: !num.
    private int countProteins;      //COUNT_PROTEINS: !num.

    public SpectrumCounters(long spectrumID, PS2ProgramParams pp)
    {
        // The spectrum ID is passed as the object ID, so it binds to the SPECTRUM_ID placeholder
        // in initFromDB.
        super(spectrumID, pp);

        initFromDB();
        // The query must run before the presence check. A spectrum without a counters row fails
        // the check rather than yielding zeros.
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB()
    {
        sb.append("select SPECTRUM_ID, COUNT_M_S, COUNT_M_S_M_S, COUNT_COMPOUNDS, COUNT_SEARCHEVENTS, COUNT_PROTEINS ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where SPECTRUM_ID = ?");
        initAndProcessPrepared();
    }

    // fill the attributes/members in this instance (objects) w/ the ResultSet rs of the super class
    // this is the concrete implementation of the abstract method PSBaseClass::setAllMembers()
    // according to the select statement in initFromDB()
    @Override
    protected final void setAllMembers()
    {
        try{
            // The first column, SPECTRUM_ID, is the key and is skipped.
            colIndex++;
            this.count_M_S          = this.rs.getInt(colIndex++);
            this.count_M_S_M_S      = this.rs.getInt(colIndex++);
            this.countCompounds     = this.rs.getInt(colIndex++);
            this.countSearchEvents  = this.rs.getInt(colIndex++);
            this.countProteins      = this.rs.getInt(colIndex++);
        } catch(SQLException sqlex){
            handleSQLException(sqlex);
        }
    }

    public int getCountMS()
    {
        return this.count_M_S;
    }

    public int getCountMSMS()
    {
        return this.count_M_S_M_S;
    }

    public int getCountCompounds()
    {
        return this.countCompounds;
    }

    public int getCountSearchEvents()
    {
        return this.countSearchEvents;
    }

    public int getCountProteins()
    {
        return this.countProteins;
    }
}
