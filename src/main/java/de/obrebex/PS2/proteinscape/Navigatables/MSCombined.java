/*
 * Represents one MS combined row: the constructor selects its counts, type and two path strings,
 * and setAllMembers copies them in select-list order. Fragment and PMF spectra are child rows
 * fetched from a shared SQL template, and analyte sets are reached through a many-to-many link
 * table. Each collection is queried once, on first access, and then cached in its map behind a
 * read flag. The has...Childs methods only inspect maps already filled and never query.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.AnalyteSet;

import java.sql.SQLException;
import java.util.HashMap;

public class MSCombined extends NavigatableBaseClass {

    // some text-bricks for generic retrieval of possible children of this object
    private final String STR_SELECT_CHILD_ID = "select ID " + getFromDBSchema() + "PS_XYZ where EXISTS (select ID "
            + getFromDBSchema() + "PS_MS_COMBINED)";


    private int MSCount;
    private int MSMSCount;
    private int compoundCount;
    private int combinedType;
    private String autoxPath;
    private String bafPath;

    // map with relation GUID of fragment spectrum <-> MSFragment
    private final HashMap<String, MSFragment> fragmentSpectrumMap;
    // map with PMF spectra
    private final HashMap<String, MSPMF> PMFSpectrumMap;
    // check if maps containing the spectra objects have been read AT ALL from DB (even if empty)
    private boolean bFragmentSpectrumRead, bPMFSpectrumRead;

    // many to many relationships member vars
    private final HashMap<String, AnalyteSet> analyteSetMap;
    /**
     * Set true by getAnalyteSets even when its statement fails, so the analyte set query runs at
     * most once per instance.
     */
    private boolean bAnalyteSetMapRead;
    
    // ctors --------------------------------------------------------------------------------------
    public MSCombined(final long ID, final PS2ProgramParams pp) {
        // Field initializers run after super returns, so getFromDBSchema in the
        // STR_SELECT_CHILD_ID initializer is called only once the base constructor has finished.
        super(ID, pp);
        this.fragmentSpectrumMap = new HashMap<>();
        this.PMFSpectrumMap = new HashMap<>();
        // Both spectrum flags start false; each getter flips its flag after its single query
        // attempt.
        this.bFragmentSpectrumRead = this.bPMFSpectrumRead = false;
        this.analyteSetMap = new HashMap<>();
        this.bAnalyteSetMapRead = false;
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }


    //--- methods for parent class -----------------------------------------------
    private void initFromDB() {
        // Six columns; setAllMembers reads them back in this order, from MS_COUNT to BAF_PATH, so
        // the two lists must change together.
        this.sb.append("select ").append("MS_COUNT, ").append("MSMS_COUNT, ")
                .append("COMPOUND_COUNT, ").append("COMBINED_TYPE, ")
                .append("AUTOX_PATH, ").append("BAF_PATH ").append(MyConstants.NEWLINE);
        this.sb.append(getFromLine());
        this.sb.append("where ").append("ID = ?");

        // prepare, fill in ID, perform query, process result
        initAndProcessPrepared();
    }
    
    @Override
    protected final void setAllMembers() {
        // A SQLException stops at the failing column; earlier fields keep their values and later
        // ones stay unassigned.
        try {
            this.MSCount = rs.getInt(this.colIndex++);
            this.MSMSCount = rs.getInt(this.colIndex++);
            this.compoundCount = rs.getInt(this.colIndex++);
            this.combinedType = rs.getInt(this.colIndex++);
            this.autoxPath = rs.getString(this.colIndex++);
            this.bafPath = rs.getString(this.colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }


    //--- methods for child class -----------------------------------------------------
    public int getMSCount() {
        return this.MSCount;
    }

    public int getMSMSCount() {
        return this.MSMSCount;
    }

    public int getCompoundCount() {
        return this.compoundCount;
    }

    public int getCombinedType() {
        return this.combinedType;
    }

    public String getAutoxPath() {
        return this.autoxPath;
    }

    public String getBAFPath() {
        return this.bafPath;
    }

    public HashMap<String, MSFragment> getMSFragmentSpectra() {
        if (!this.bFragmentSpectrumRead) {
            // Only an empty map is queried, and the flag below is then set regardless, so a failed
            // or empty result is not fetched again.
            if (this.fragmentSpectrumMap.isEmpty()) {
                // The template's PS_XYZ placeholder is replaced by the child table name, so the
                // same text serves PS_MS_FRAGMENT here and PS_MS_PMF in getPMFSpectra.
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_MS_FRAGMENT")))
                    fillGenericMap(this.fragmentSpectrumMap, MSFragment.class, this.getID(), null);
            }
            this.bFragmentSpectrumRead = true;
        }
        return this.fragmentSpectrumMap;
    }

    public HashMap<String, MSPMF> getPMFSpectra() {
        if (!this.bPMFSpectrumRead) {
            if (this.PMFSpectrumMap.isEmpty()) {
                if (initStatement(STR_SELECT_CHILD_ID.replace("PS_XYZ", "PS_MS_PMF")))
                    fillGenericMap(this.PMFSpectrumMap, MSPMF.class, this.getID(), null);
            }
            this.bPMFSpectrumRead = true;
        }
        return this.PMFSpectrumMap;
    }

    public boolean hasFragmentSpectraChilds() {
        // Reports only what getMSFragmentSpectra has already loaded: before that call the map is
        // empty and this returns false.
        return this.fragmentSpectrumMap == null ? false : !this.fragmentSpectrumMap.isEmpty();
    }

    public boolean hasPMFSpectraChilds() {
        return this.PMFSpectrumMap == null ? false : !this.PMFSpectrumMap.isEmpty();
    }

    /**
     * True when either spectrum map already holds entries; like its two helpers it triggers no
     * query.
     */
    public boolean hasNavigatorChilds() {
        return hasFragmentSpectraChilds() || hasPMFSpectraChilds();
    }

    //--- methods for parent or navigator class ---------------------------------------

    private HashMap<String, AnalyteSet> getAnalyteSets() {
        // Selects analyte set IDs joined to this record through PS_ANALYTE_SETS2MS_COMBINEDS, with
        // the ID written into the text. The result goes to fillGenericMap to build AnalyteSet
        // entries.
        final StringBuilder strB = new StringBuilder("select ana.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_COMBINED as comb, ");
        strB.append(getDBSchema()).append("PS_ANALYTE_SET as ana, ");
        strB.append(getDBSchema()).append("PS_ANALYTE_SETS2MS_COMBINEDS as link").append(MyConstants.NEWLINE);
        strB.append("where comb.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.ANALYTE_SETS_FK = ana.ID").append(MyConstants.NEWLINE);
        strB.append("and link.MS_COMBINEDS_FK = comb.ID");
        if (initStatement(strB.toString()))
            fillGenericMap(this.analyteSetMap, AnalyteSet.class, this.getID(), null);
        this.bAnalyteSetMapRead = true;
        return this.analyteSetMap;
    }

    /**
     * Loads the analyte set map on first use, then returns the entry for the key, or null when it
     * is absent.
     */
    public AnalyteSet getAnalyteSet(final String ID) {
        if (!this.bAnalyteSetMapRead)
            getAnalyteSets();
        if (this.analyteSetMap.containsKey(ID))
            return this.analyteSetMap.get(ID);
        return null;
    }

    public int getNoOfAnalyteSets() {
        if (!this.bAnalyteSetMapRead)
            getAnalyteSets();
        return this.analyteSetMap.size();
    }

    /**
     * Runs the one-time analyte set query if needed; false when it failed or found no links.
     */
    public boolean hasAnalyteSetLinks() {
        if (!this.bAnalyteSetMapRead)
            getAnalyteSets();
        return !this.analyteSetMap.isEmpty();
    }
}
