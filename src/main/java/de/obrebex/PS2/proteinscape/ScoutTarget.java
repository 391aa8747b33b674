package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.Target;

import java.sql.SQLException;

/**
 * Stores available information of Target, which is used in Scout method.
 */
public class ScoutTarget extends PSBaseClass {

    //Members
    private String name;
    private String identifier;
    private int type;
    private String transponderType;
    private String transponderSerial;
    private String transponderCounter;

    /**
     * creates a new ScoutTarget object from a specific row of the data base.
     *
     * @param ID the id of the current row/object in the database
     * @param pp a class containing further required program information
     */
    public ScoutTarget(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        // Loads the row before checking that the object exists in the database.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    //Actual data load methods
    private void initFromDB() {

        // Column order must match the read order in setAllMembers, one colIndex step per column.
        sb.append("select NAME, IDENTIFIER, TYPE, TRANSPONDER_TYPE, TRANSPONDER_SERIAL, TRANSPONDER_COUNTER ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {

        try {
            name = rs.getString(colIndex++);
            identifier = rs.getString(colIndex++);
            // getInt yields 0 for SQL NULL, so a missing type reads as 0.
            type = rs.getInt(colIndex++);
            transponderType = rs.getString(colIndex++);
            transponderSerial = rs.getString(colIndex++);
            transponderCounter = rs.getString(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    /**
     * Retrieves the name of the current object.
     *
     * @return the value of name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Retrieves the identifier of the current object.
     *
     * @return the value of identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Retrieves the type of the current object.
     *
     * @return the value of type
     */
    public int getType() {
        return type;
    }

    /**
     * Retrieves the transponder type of the current object.
     *
     * @return the value of transponderType
     */
    public String getTransponderType() {
        return transponderType;
    }

    /**
     * Retrieves the transponder serial of the current object.
     *
     * @return the value of transponderSerial
     */
    public String getTransponderSerial() {
        return transponderSerial;
    }

    /**
     * Retrieves the transponder counter of the current object.
     *
     * @return the value of transponderCounter
     */
    public String getTransponderCounter() {
        return transponderCounter;
    }

    //Related object request methods
    /**
     * Retrieves the Target object related to the current class (i.e. having the
     * current ID set as FK).
     *
     * @return the Target object referencing the current ID
     */
    public Target retrieveTarget() {

        StringBuilder strB = new StringBuilder("select targ.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_TARGET as targ, ").append(getDBSchema()).append("PS_SCOUT_TARGET as scout").append(MyConstants.NEWLINE);
        strB.append("where targ.SCOUTTARGET_FK = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and targ.SCOUTTARGET_FK = scout.ID");

        return (Target) getGenericObjectFromDBByID(Target.class, strB.toString(), this);
    }

    /**
     * Retrieves the TargetAllocation object related to the current class (i.e.
     * having the current ID set as FK).
     *
     * @return the TargetAllocation object referencing the current ID
     */
    public TargetAllocation retrieveTargetAllocation() {

        StringBuilder strB = new StringBuilder("select alloc.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_TARGET_ALLOCATION as alloc, ").append(getDBSchema()).append("PS_SCOUT_TARGET as scout").append(MyConstants.NEWLINE);
        strB.append("where alloc.SCOUTTARGETID_FK = ").append(getID()).append(MyConstants.NEWLINE);
        // Allocations are matched through SCOUTTARGETID_FK against this object's ID.
        strB.append("and alloc.SCOUTTARGETID_FK = scout.ID");

        return (TargetAllocation) getGenericObjectFromDBByID(TargetAllocation.class, strB.toString(), this);
    }
}
