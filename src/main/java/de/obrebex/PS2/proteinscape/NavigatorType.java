/*
 * Loads one navigator type row by ID into six string fields and exposes them through getters. The
 * constructor builds the select in initFromDB and then calls
 * checkIfConstructedObjectIsPresentInDB. Unlike the classes that refer to it, it holds no keys and
 * loads nothing lazily.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class NavigatorType extends PSBaseClass {

    /**
     * All six fields are plain getString results, so any NULL column leaves its field null.
     */
    private String name, entityType, nodeType, entityNameProperty,
            orderBy, navigatorClass;

    // ----------------------- 'Constructor'

    public NavigatorType(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    } // ---------- END NavigatorType

    // --------------------- "Construction"

    private void initFromDB() {
        // setAllMembers reads these six columns in this exact order, one colIndex step each, so
        // the two lists must change together.
        sb.append("select NAME, ENTITY_TYPE, NODE_TYPE, ENTITY_NAME_PROPERTY, " +
                "ORDER_BY, NAVIGATOR_CLASS ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    } // ---------- END initFromDB

    @Override
    protected final void setAllMembers() {

        try {
            this.name = rs.getString( colIndex++);

            this.entityType = rs.getString( colIndex++);

            this.nodeType = rs.getString( colIndex++);

            this.entityNameProperty = rs.getString( colIndex++);

            this.orderBy = rs.getString( colIndex++);

            this.navigatorClass = rs.getString( colIndex++);
        } catch (SQLException sqlex) {
            // After a failed read the exception goes to handleSQLException, and the fields not
            // reached before the failure stay null.
            handleSQLException( sqlex);
        }

    } // ---------- END setAllMembers

    // ----------------------- Getters

    @Override
    public String getName()
    {
        return this.name;
    }

    public String getEntityType()
    {
        return this.entityType;
    }

    public String getNodeType()
    {
        return this.nodeType;
    }

    public String getEntityNameProperty()
    {
        return this.entityNameProperty;
    }

    public String getOrderBy()
    {
        return this.orderBy;
    }

    public String getNavigatorClass()
    {
        return this.navigatorClass;
    }

} // ---------- END class NavigatorType
