/*
 * Loads one navigator child row by ID and keeps keys to its own navigator type and to an optional
 * parent type. Both NavigatorType objects are built lazily and together, the first time either
 * type getter is called. The isThisA tests compare the loaded type's ID with the ID that a
 * NavigatorTypes lookup gives for a fixed name, so each of them triggers that lazy load when it
 * has not happened yet.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.NavigatorTypes;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class NavigatorChild extends PSBaseClass {

        /**
         * These text fields hold the getString results as read, so each one is null when its
         * column is NULL.
         */
        private String joinPropertyName, countPropertyName, connectorClass,
                queryFilter;
        private boolean bReverseJoin = false;
        /**
         * Both keys start at -1, but only parentFK is reset to -1 on a NULL column. typeFK keeps
         * whatever getLong returned.
         */
        private long typeFK = -1, parentFK = -1;
        private int navigatorOrderNo;

        /**
         * navTypes is created in the constructor after the row has been read, and only the isThisA
         * tests use it, to turn a type name into an ID.
         */
        private NavigatorTypes navTypes = null;
        private NavigatorType navigatorType = null;
        private NavigatorType parentNavigatorType = null;

        // ----------------------- 'Constructor'

        public NavigatorChild( long ID, PS2ProgramParams pp) {
            super(ID, pp);
            initFromDB();
            checkIfConstructedObjectIsPresentInDB();
            // navTypes is built from this.pp, which the base constructor receives before
            // initFromDB runs.
            navTypes = new NavigatorTypes(this.pp);
        } // ---------- END NavigatorChild

        // --------------------- FK-Objects-Loading

        private void loadForeignKeyObjects() {

            // load NavigatorType
            if (typeFK > -1) {
                navigatorType = requestNavigatorType( typeFK);
                assert isNotNull(navigatorType);
            }

            // load parent NavigatorType
            if (parentFK > -1) {
                // The parent type is optional: when parentFK is -1 it stays null, and
                // getParentNavigatorType returns null.
                parentNavigatorType = requestParentNavigatorType( parentFK);
            }

            // One flag covers both types, so the first call to either getter loads both and later
            // calls return the cached objects.
            bForeignKeyObjectsLoaded = true;

        } // ---------- END loadForeignKeyObjects

        private NavigatorType requestNavigatorType(long typeFK) {
            return new NavigatorType(typeFK, pp);
        }

        private NavigatorType requestParentNavigatorType(long parentFK) {
            return new NavigatorType(parentFK, pp);
        }

        // --------------------- "Construction"

        private void initFromDB() {
            // setAllMembers reads these eight columns in exactly this order, one colIndex step
            // each. Adding or moving a column means changing both lists.
            sb.append("select JOIN_PROPERTY_NAME, COUNT_PROPERTY_NAME, REVERSE_JOIN, " +
                    "CONNECTOR_CLASS, QUERY_FILTER, NAVIGATOR_ORDER_NO, TYPE_FK, PARENT_FK ").append(MyConstants.NEWLINE);
            sb.append(getFromLine());
            sb.append("where ID = ?");
            initAndProcessPrepared();
        } // ---------- END initFromDB

        @Override
        protected final void setAllMembers() {

            try {
                this.joinPropertyName = rs.getString( colIndex++);

                this.countPropertyName = rs.getString( colIndex++);

                // getBoolean yields false for SQL NULL, so a missing REVERSE_JOIN reads the same
                // as false.
                this.bReverseJoin = rs.getBoolean( colIndex++);

                this.connectorClass = rs.getString( colIndex++);

                this.queryFilter = rs.getString( colIndex++);

                // getInt reads a NULL order number as 0.
                this.navigatorOrderNo = rs.getInt( colIndex++);

                // There is no wasNull check here, so a NULL TYPE_FK becomes 0. That passes the >
                // -1 test, and loadForeignKeyObjects would then request NavigatorType 0.
                this.typeFK = rs.getLong( colIndex++);

                this.parentFK = rs.getLong( colIndex++);
                // This maps SQL NULL back to -1. getLong alone would give 0, and the loader would
                // then build a parent NavigatorType for ID 0.
                if (rs.wasNull()) { this.parentFK = -1; }

            } catch (SQLException sqlex) {
                handleSQLException( sqlex);
            }

        } // ---------- END setAllMembers

        // ----------------------- Getters

        public String getJoinPropertyName() {
            return this.joinPropertyName;
        }

        public String getCountPropertyName() {
            return countPropertyName;
        }

        public boolean isReverseJoin() {
            return bReverseJoin;
        }

        public String getConnectorClass() {
            return this.connectorClass;
        }

        public String getQueryFilter() {
            return this.queryFilter;
        }

        public int getNavigatorOrderNo() {
            return this.navigatorOrderNo;
        }

        public long getTypeFK() {
            return this.typeFK;
        }

        public long getParentFK() {
            return this.parentFK;
        }

        /**
         * The first call triggers the shared lazy load. The result is null only if typeFK is still
         * -1 at that point.
         */
        public NavigatorType getNavigatorType() {
            if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
            return this.navigatorType;
        }

        /**
         * Calling this first also loads the main type, because both come from the same
         * loadForeignKeyObjects pass.
         */
        public NavigatorType getParentNavigatorType() {
            if (!bForeignKeyObjectsLoaded) {loadForeignKeyObjects();}
            return this.parentNavigatorType;
        }

        /**
         * These tests read the type through getNavigatorType, which loads it on first use. The
         * type is matched by the ID NavigatorTypes returns for the given name, so each literal
         * name here must match a stored type name.
         */
        public boolean isThisAProject() {
            // If getNavigatorType returns null, these tests throw NullPointerException on .ID.
            // Each call also repeats the getID4Name lookup.
            return getNavigatorType().ID == navTypes.getID4Name("Project");
        }
        public boolean isThisASample() {
            return getNavigatorType().ID == navTypes.getID4Name("Sample");
        }
        public boolean isThisA2DGel() {
            return getNavigatorType().ID == navTypes.getID4Name("Gel2d");
        }
        public boolean isThisA1DGel() {
            return getNavigatorType().ID == navTypes.getID4Name("Gel1d");
        }
        public boolean isThisALC() {
            return getNavigatorType().ID == navTypes.getID4Name("LC");
        }
        public boolean isThisADigestion() {
            return getNavigatorType().ID == navTypes.getID4Name("Digestion");
        }
        public boolean isThisAGelSpot() {
            // Names with spaces and mixed casing, such as 'Gelspot' next to 'TargetSpot' or
            // 'Combined Spectrum', go to getID4Name as written. Copy a stored name exactly when
            // adding a test.
            return getNavigatorType().ID == navTypes.getID4Name("Gelspot");
        }
        public boolean isThisAFraction() {
            return getNavigatorType().ID == navTypes.getID4Name("Fraction");
        }
        public boolean isThisABand() {
            return getNavigatorType().ID == navTypes.getID4Name("Band");
        }
        public boolean isThisACombinedSpectrum() {
            return getNavigatorType().ID == navTypes.getID4Name("Combined Spectrum");
        }
        public boolean isThisAFragmentSpectrum() {
            return getNavigatorType().ID == navTypes.getID4Name("Fragment Spectrum");
        }
        public boolean isThisAnISDSpectrum() {
            return getNavigatorType().ID == navTypes.getID4Name("ISD Spectrum");
        }
        public boolean isThisAPMFSpectrum() {
            return getNavigatorType().ID == navTypes.getID4Name("PMF Spectrum");
        }
        public boolean isThisACompound() {
            return getNavigatorType().ID == navTypes.getID4Name("Compound");
        }
        public boolean isThisACompoundsVirtualNode() {
            return getNavigatorType().ID == navTypes.getID4Name("Compounds Virtual Node");
        }
        public boolean isThisASearchEventContainer() {
            // 'Searchevent Container', 'Searchevent' and 'Searchevent ProteinExtractor' are
            // separate names, each compared by ID. As long as their stored IDs differ, a container
            // node does not match isThisASearchEvent.
            return getNavigatorType().ID == navTypes.getID4Name("Searchevent Container");
        }
        public boolean isThisASearchEvent() {
            return getNavigatorType().ID == navTypes.getID4Name("Searchevent");
        }
        public boolean isThisASearchEventProteinExtractor() {
            return getNavigatorType().ID == navTypes.getID4Name("Searchevent ProteinExtractor");
        }
        public boolean isThisAMixedSample() {
            return getNavigatorType().ID == navTypes.getID4Name("Mixed Sample");
        }
        public boolean isThisALabeledSample() {
            return getNavigatorType().ID == navTypes.getID4Name("Labeled Sample");
        }
        public boolean isThisAQuery() {
            return getNavigatorType().ID == navTypes.getID4Name("Query");
        }
        public boolean isThisATarget() {
            return getNavigatorType().ID == navTypes.getID4Name("Target");
        }
        public boolean isThisATargetSpot() {
            return getNavigatorType().ID == navTypes.getID4Name("TargetSpot");
        }
        public boolean isThisAQuantificationProject() {
            return getNavigatorType().ID == navTypes.getID4Name("QuantificationProject");
        }
        public boolean isThisAMatching() {
            return getNavigatorType().ID == navTypes.getID4Name("Matching");
        }
        public boolean isThisAPeptideQuantification() {
            return getNavigatorType().ID == navTypes.getID4Name("PeptideQuantification");
        }
        public boolean isThisAProteinQuantification() {
            return getNavigatorType().ID == navTypes.getID4Name("ProteinQuantification");
        }
        public boolean isThisAAnalyteSet() {
            return getNavigatorType().ID == navTypes.getID4Name("Analyte Set");
        }

    } // ---------- END class NavigatorChild
