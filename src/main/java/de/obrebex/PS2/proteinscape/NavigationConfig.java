/*
 * Loads one navigation configuration row by ID, holding its name, description and the key of its
 * root navigator type. The constructor builds the select in initFromDB and then calls
 * checkIfConstructedObjectIsPresentInDB. setAllMembers copies the result columns into the fields.
 * The root NavigatorType is built only on the first call to getNavigatorType, never during
 * construction.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class NavigationConfig extends PSBaseClass {

        private String name, description;
        /**
         * -1 means there is no root navigator, and setAllMembers maps a NULL column back to -1 so
         * the lazy loader skips it.
         */
        private long rootNavigatorFK = -1;
        private NavigatorType navigatorType = null;

        // ----------------------- 'Constructor'

        public NavigationConfig(long ID, PS2ProgramParams pp) {
            super(ID, pp);
            initFromDB();
            checkIfConstructedObjectIsPresentInDB();
        } // ---------- END NavigationConfig

        // --------------------- FK-Objects-Loading

        private void loadForeignKeyObjects() {

            // load NavigatorType
            if (rootNavigatorFK > -1) {
                navigatorType = requestRootNavigator(rootNavigatorFK);
                assert isNotNull(navigatorType);
            }

            // The flag is set even when rootNavigatorFK is -1, so a missing root is not retried
            // and getNavigatorType keeps returning null.
            bForeignKeyObjectsLoaded = true;

        } // ---------- END loadForeignKeyObjects

        private NavigatorType requestRootNavigator(long rootNavigatorFK) {
            return new NavigatorType(rootNavigatorFK, pp);
        }

        // --------------------- "Construction"

        private void initFromDB() {
            // The column order here must match the order in which setAllMembers reads them, since
            // each read advances colIndex by one.
            sb.append("select NAME, DESCRIPTION, ROOT_NAVIGATOR_FK ").append(MyConstants.NEWLINE);
            sb.append(getFromLine());
            sb.append("where ID = ?");
            initAndProcessPrepared();
        } // ---------- END initFromDB

        @Override
        protected final void setAllMembers() {

            try {

                this.name = rs.getString(colIndex++);
                this.description = rs.getString(colIndex++);
                this.rootNavigatorFK = rs.getLong(colIndex++);
                // getLong returns 0 for SQL NULL, so wasNull turns that 0 back into -1. Without
                // this, a NULL key would pass the > -1 test and the loader would request
                // NavigatorType 0.
                if (rs.wasNull()) { this.rootNavigatorFK = -1; }

            } catch (SQLException sqlex) {
                handleSQLException( sqlex);
            }

        } // ---------- END setAllMembers

        // ----------------------- Getters

        @Override
        public String getName() {
            return this.name;
        }

        public String getDescription() {
            return this.description;
        }

        public long getRootNavigatorFK() {
            return this.rootNavigatorFK;
        }

        public NavigatorType getNavigatorType() {
            if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
            return this.navigatorType;
        }

    } // ---------- END class NavigationConfig
