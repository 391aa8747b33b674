/*
 * Gives navigatable database objects a shared base that translates between table names, navigator
 * type IDs and analyte types, and reads a navigator type's parent navigator IDs from the database.
 * Two maps are built lazily on first use of a conversion method. Both draw their IDs from one
 * NavigatorTypes object, which is created from pp when first needed and then reused. The parent
 * lookups build a SQL query and hand it to initStatement. Only if that succeeds do they drain the
 * result set into a list that the instance keeps, returns, and clears on the next call.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.NavigatorTypes;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.AnalyteType;
import de.obrebex.PS2.proteinscape.PSBaseClass;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses inherit the conversion methods and are expected to supply their own setAllMembers;
 * isNavigatable is fixed to true for every subclass.
 */
public abstract class NavigatableBaseClass extends PSBaseClass implements Navigatable {

    private final String STR_MUST_OVERRIDE = "Must override setAllMembers() of NavigatableBaseClass derivatives";

    /**
     * Keyed by database table name such as PS_GEL2D; stays null until the first table-name
     * conversion fills it.
     */
    private HashMap<String, Long> tableName2NavigatorTypeIDMap = null;
    /**
     * Holds only the 13 navigator types that have an analyte type; stays null until first use.
     */
    private HashMap<Long, Integer> navigatorTypeID2AnalyteTypeIDMap = null;
    /**
     * Shared by both map builders, so a NavigatorTypes object is created at most once per
     * instance; a value a subclass sets beforehand is used as is.
     */
    protected NavigatorTypes navTypes = null;

    protected NavigatableBaseClass(long ID, PS2ProgramParams pp) {
        super(ID, pp);
    }

    /**
     * Each entry maps a table to the ID that navTypes returns for a display name, e.g. if
     * getID4Name("Gel2d") returned 7, PS_GEL2D would map to 7. The null guard makes repeated calls
     * do nothing.
     */
    private void initTableName2NavigatorTypeIDMap() {
        if (tableName2NavigatorTypeIDMap == null) {
            tableName2NavigatorTypeIDMap = new HashMap<>();
            if (navTypes == null) {
                navTypes = new NavigatorTypes(pp);
            }
            tableName2NavigatorTypeIDMap.put("PS_PROJECT", navTypes.getID4Name("Project"));
            tableName2NavigatorTypeIDMap.put("PS_ORIGSAMPLE", navTypes.getID4Name("Sample"));
            tableName2NavigatorTypeIDMap.put("PS_GEL2D", navTypes.getID4Name("Gel2d"));
            tableName2NavigatorTypeIDMap.put("PS_GEL1D", navTypes.getID4Name("Gel1d"));
            tableName2NavigatorTypeIDMap.put("PS_LC", navTypes.getID4Name("LC"));
            tableName2NavigatorTypeIDMap.put("PS_DIGESTION", navTypes.getID4Name("Digestion"));
            tableName2NavigatorTypeIDMap.put("PS_GELSPOT", navTypes.getID4Name("Gelspot"));
            tableName2NavigatorTypeIDMap.put("PS_FRACTION", navTypes.getID4Name("Fraction"));
            tableName2NavigatorTypeIDMap.put("PS_BAND", navTypes.getID4Name("Band"));
            tableName2NavigatorTypeIDMap.put("PS_MS_COMBINED", navTypes.getID4Name("Combined Spectrum"));
            tableName2NavigatorTypeIDMap.put("PS_MS_FRAGMENT", navTypes.getID4Name("Fragment Spectrum"));
            tableName2NavigatorTypeIDMap.put("PS_MS_ISD", navTypes.getID4Name("ISD Spectrum"));
            tableName2NavigatorTypeIDMap.put("PS_MS_PMF", navTypes.getID4Name("PMF Spectrum"));
            tableName2NavigatorTypeIDMap.put("PS_COMPOUND", navTypes.getID4Name("Compound"));
            tableName2NavigatorTypeIDMap.put("PS_SEARCHEVENT", navTypes.getID4Name("Searchevent"));
            tableName2NavigatorTypeIDMap.put("PS_MIXED_SAMPLE", navTypes.getID4Name("Mixed Sample"));
            tableName2NavigatorTypeIDMap.put("PS_LABELED_SAMPLE", navTypes.getID4Name("Labeled Sample"));
            tableName2NavigatorTypeIDMap.put("PS_QUERY", navTypes.getID4Name("Query"));
            tableName2NavigatorTypeIDMap.put("PS_TARGET", navTypes.getID4Name("Target"));
            tableName2NavigatorTypeIDMap.put("PS_TARGET_SPOT", navTypes.getID4Name("TargetSpot"));
            tableName2NavigatorTypeIDMap.put("PS_MATCHING", navTypes.getID4Name("Matching"));
            tableName2NavigatorTypeIDMap.put("PS_PEPTIDE_QUANTIFICATION", navTypes.getID4Name(
                    "PeptideQuantification"));
            tableName2NavigatorTypeIDMap.put("PS_PROTEIN_QUANTIFICATION", navTypes.getID4Name(
                    "ProteinQuantification"));
            tableName2NavigatorTypeIDMap.put("PS_ANALYTE_SET", navTypes.getID4Name("Analyte Set"));
        }
    }

    /**
     * Type names without an entry here, such as Project, Query or the spectrum types, convert to
     * -1 or Unknown. If getID4Name gave one ID for two names, the later put would replace the
     * earlier one.
     */
    private void initNavigatorTypeID2AnalyteTypeIDMap() {
        if (navigatorTypeID2AnalyteTypeIDMap == null) {
            navigatorTypeID2AnalyteTypeIDMap = new HashMap<>();
            if (navTypes == null) {
                navTypes = new NavigatorTypes(pp);
            }
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Sample"),
                    AnalyteType.AnalyteTypes.OrigSample.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Gel1d"),
                    AnalyteType.AnalyteTypes.Gel1D.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Gel2d"),
                    AnalyteType.AnalyteTypes.Gel2D.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Gelspot"),
                    AnalyteType.AnalyteTypes.GelSpot.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Band"),
                    AnalyteType.AnalyteTypes.Band.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("LC"),
                    AnalyteType.AnalyteTypes.LC.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Fraction"),
                    AnalyteType.AnalyteTypes.Fraction.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Digestion"),
                    AnalyteType.AnalyteTypes.Digestion.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Mixed Sample"),
                    AnalyteType.AnalyteTypes.MixedSample.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Labeled Sample"),
                    AnalyteType.AnalyteTypes.LabeledSample.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("ProteinQuantification"),
                    AnalyteType.AnalyteTypes.ProteinQuantification.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("Target"),
                    AnalyteType.AnalyteTypes.Target.getID());
            navigatorTypeID2AnalyteTypeIDMap.put(navTypes.getID4Name("TargetSpot"),
                    AnalyteType.AnalyteTypes.TargetSpot.getID());
        }
    }

    @Override
    public ArrayList<Long> getPossibleParentNavigatorList(long naviTypeID) {
        // The list is not keyed by naviTypeID, so it is cleared and filled again on every call
        // for the ID passed.
        POSSIBLE_PARENT_NAVIGATOR_LIST.clear();
        if (POSSIBLE_PARENT_NAVIGATOR_LIST.isEmpty()) {
            // Selects PARENT_FK from PS_NAVIGATOR_CHILD rows whose TYPE_FK equals naviTypeID. The
            // join on the navigator type table uses that same ID, so only types present there
            // yield rows.
            StringBuilder strB = new StringBuilder("select navchild.PARENT_FK").append(MyConstants.NEWLINE);
            strB.append(getFromDBSchema()).append("PS_NAVIGATOR_CHILD as navchild, ").append(getDBSchema()).append(
                    "PS_NAVIGATOR_TYPE as navtype").append(MyConstants.NEWLINE);
            strB.append("where navtype.ID = ").append(naviTypeID).append(MyConstants.NEWLINE);
            strB.append("and navchild.TYPE_FK = navtype.ID");
            // If initStatement fails, the list stays empty and callers get an empty list rather
            // than an error from here.
            if (initStatement(strB.toString())) {
                fillParentNavigatorList(POSSIBLE_PARENT_NAVIGATOR_LIST, false);
            }
        }
        // The returned reference is this instance's own list, so a caller holding it sees it
        // cleared and refilled by the next call to this method.
        return POSSIBLE_PARENT_NAVIGATOR_LIST;
    }

    @Override
    public ArrayList<Long> getReallyUsedParentNavigatorList(long naviTypeID) {
        // Not keyed by naviTypeID either, so it is cleared and filled again on every call.
        REALLY_USED_PARENT_NAVIGATOR_LIST.clear();
        if (REALLY_USED_PARENT_NAVIGATOR_LIST.isEmpty()) {
            StringBuilder strB = new StringBuilder("select navchild.PARENT_FK").append(MyConstants.NEWLINE);
            strB.append(getFromDBSchema()).append("PS_NAVIGATOR_CHILD as navchild, ").append(getDBSchema()).append(
                    "PS_NAVIGATOR_TYPE as navtype").append(MyConstants.NEWLINE);
            strB.append("where navtype.ID = ").append(naviTypeID).append(MyConstants.NEWLINE);
            strB.append("and navchild.TYPE_FK = navtype.ID");
            // Uses the same query as the possible-parent lookup but fills the separate really-used
            // list.
            if (initStatement(strB.toString())) {
                fillParentNavigatorList(REALLY_USED_PARENT_NAVIGATOR_LIST, true);
            }
        }
        return REALLY_USED_PARENT_NAVIGATOR_LIST;
    }

    // reads the parent navigator IDs of the current result set into the given list
    private void fillParentNavigatorList(ArrayList<Long> navigatorList, boolean bTestUsage) {
        try {
            if (this.rs != null) {
                // Column 1 is PARENT_FK; each row adds one ID, so duplicate parents are kept.
                while (this.rs.next()) {
                    bFound = true;
                    long id = this.rs.getLong(1);
                    navigatorList.add(id);
                }
                // With no rows, a warning showing the text held in sb is raised only when
                // bWarnOnNotFound is set.
                if (!bFound && bWarnOnNotFound) {
                    showWarning(getWarningMessage(), sb.toString());
                }
                // The statement and result set are closed once all rows are read, so each lookup
                // needs a fresh initStatement call.
                this.rs.getStatement().close();
                this.rs.close();
            } else {
                // A null rs means no result set is available; nothing is added and an error is
                // shown instead.
                showError(getErrorMessage(), sb.toString());
            }
        } catch (SQLException sqlex) {
            // Rows read before the failure are dropped, so a failed read leaves the list empty.
            navigatorList.clear();
            handleSQLException(sqlex);
        }
    }

    /**
     * Returns the navigator type ID for a table name, or -1 for a name not in the map, e.g.
     * PS_GEL2D gives the ID of "Gel2d" while PS_UNKNOWN gives -1. Names must match exactly,
     * including upper case.
     */
    public int cvtNavigatableTableName2NavigatorTypeID(String tableName) {
        if (tableName2NavigatorTypeIDMap == null) {
            initTableName2NavigatorTypeIDMap();
        }
        if (tableName2NavigatorTypeIDMap.containsKey(tableName)) {
            // The Long is narrowed through its decimal text, so a value outside int range would
            // make parseInt throw NumberFormatException.
            return Integer.parseInt(tableName2NavigatorTypeIDMap.get(tableName).toString());
        }
        return -1;
    }

    /**
     * Returns the analyte type ID for a navigator type ID, or -1 when the type has no analyte
     * type, e.g. for the ID of "Project".
     */
    public int cvtNavigatorTypeID2AnalyteTypeID(long navigatorTypeID) {
        if (navigatorTypeID2AnalyteTypeIDMap == null) {
            initNavigatorTypeID2AnalyteTypeIDMap();
        }
        // The long argument is boxed to Long so that it matches the map's keys.
        if (navigatorTypeID2AnalyteTypeIDMap.containsKey(navigatorTypeID)) {
            return Integer.parseInt(navigatorTypeID2AnalyteTypeIDMap.get(navigatorTypeID).toString());
        }
        return -1;
    }

    /**
     * Works the same way as cvtNavigatorTypeID2AnalyteTypeID, but turns the found ID into the enum
     * through cvtToAnalyteTypes and returns Unknown instead of -1.
     */
    public AnalyteType.AnalyteTypes cvtNavigatorType2AnalyteType(long naviTypeID) {
        if (navigatorTypeID2AnalyteTypeIDMap == null) {
            initNavigatorTypeID2AnalyteTypeIDMap();
        }
        if (navigatorTypeID2AnalyteTypeIDMap.containsKey(naviTypeID)) {
            return AnalyteType.AnalyteTypes.cvtToAnalyteTypes(navigatorTypeID2AnalyteTypeIDMap.get(
                    naviTypeID).intValue());
        }
        return AnalyteType.AnalyteTypes.Unknown;
    }

    /**
     * The base version only logs STR_MUST_OVERRIDE and sets no fields, so a subclass that does not
     * override it gets no members filled by this call.
     */
    @Override
    protected void setAllMembers() {
        this.logger.error(STR_MUST_OVERRIDE);
    }

    /**
     * Declared final so that every subclass reports itself as navigatable.
     */
    @Override
    final protected boolean isNavigatable() {
        return true;
    }
}
