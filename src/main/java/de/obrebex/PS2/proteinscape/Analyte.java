/*
 * Loads one analyte row by ID at construction and exposes its name, date, note, owner and foreign
 * keys. The parent, top analyte, type, project and owner user become objects only when one of
 * their getters is first called. A single loading call resolves all five, guarded by the inherited
 * loaded flag, so the first getter pays for every lookup. Linked proteins are read lazily in the
 * same way into a map kept for the object's lifetime. The analyte type enum and the counters are
 * queried afresh on each call.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;
import de.obrebex.PS2.proteinscape.Navigatables.Project;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

public class Analyte extends PSBaseClass {
    private String name;
    private java.util.Date creationDate = null;
    private String note;
    private String ownerUserID;
    /**
     * Keys start at -1 so that, until a row is read, the loaders below see no key and request
     * nothing.
     */
    private long parentAnalyteFK = -1;
    private long topAnalyteFK = -1;
    private long typeFK = -1;
    private long projectFK = -1;

    private Analyte parentAnalyte = null;
    private Analyte topAnalyte = null;
    private AnalyteType analyteType = null;
    private Project project = null;
    private User user = null;

    /**
     * Maps protein IDs, as strings, to Protein objects. getProteins fills it once, and
     * bProteinMapRead guards it so later lookups make no query.
     */
    private final HashMap<String, Protein> proteinMap = new HashMap<> ();
    private boolean bProteinMapRead = false;

    public Analyte (long ID,
                    PS2ProgramParams pp) {
        super (ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Parent, top analyte and project are requested only when isChildOfParent accepts the pair of
     * this ID and the key, while the type and user need only a key. Each request builds a new
     * object that runs its own query in its constructor. That object loads none of its own foreign
     * keys until asked, so no chain up the hierarchy starts here.
     */
    private void loadForeignKeyObjects () {
        if (parentAnalyteFK > -1L && isChildOfParent (getID(), parentAnalyteFK))
            parentAnalyte = requestAnalyte (parentAnalyteFK);
        if (topAnalyteFK > -1L && isChildOfParent(getID(), topAnalyteFK))
            topAnalyte = requestAnalyte (topAnalyteFK);
        if (typeFK > -1L) {
            analyteType = requestAnalyteType (typeFK);
            assert isNotNull (analyteType);
        }
        if (projectFK > -1L && isChildOfParent (getID(), projectFK))
            project = requestProject (projectFK);
        if (ownerUserID != null && !ownerUserID.isEmpty() && user == null) {
            user = requestUser (ownerUserID);
            assert isNotNull (user);
        }

        // Set after every lookup, so later getter calls return the stored objects, including null
        // for keys that were skipped.
        bForeignKeyObjectsLoaded = true;
    }

    private Analyte requestAnalyte (long analyteFK) {
        return new Analyte (analyteFK, pp);
    }

    private AnalyteType requestAnalyteType (long typeFK) {
        return new AnalyteType (typeFK, pp);
    }

    private Project requestProject (long projectFK) {
        return new Project (projectFK, pp, true);
    }

    /**
     * The owner ID is stored as a string but the User is keyed by a long; a non-numeric value
     * makes Long.parseLong throw NumberFormatException.
     */
    private User requestUser (String ownerUserID) {
        return new User (Long.parseLong (ownerUserID), pp);
    }

    /**
     * The query selects exactly the eight columns that setAllMembers reads, in the same order, and
     * filters by a single ID placeholder.
     */
    private void initFromDB () {
        sb.append ("select NAME, CREATIONDATE, NOTE, OWNER_USER_ID, PARENT_FK, TOP_ANALYTE_FK, TYPE_FK, PROJECT_FK ").
                append (MyConstants.NEWLINE);
        sb.append (getFromLine());
        sb.append ("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers () {
        // Each read advances colIndex by one, so the assignments must keep the column order of the
        // select list in initFromDB; swapping two lines would swap the values.
        try {
            name = rs.getString (colIndex++);
            creationDate = rs.getDate (colIndex++);
            note = rs.getString (colIndex++);
            ownerUserID = rs.getString (colIndex++);
            parentAnalyteFK = rs.getLong (colIndex++);
            topAnalyteFK = rs.getLong (colIndex++);
            typeFK = rs.getLong (colIndex++);
            projectFK = rs.getLong (colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException (sqlex);
        }
    }

    public String getName () { return name; }
    public java.util.Date getCreationDate () { return creationDate; }
    public String getNote () { return note; }
    public String getOwnerUserID () { return ownerUserID; }
    public long getParentAnalyteFK () { return parentAnalyteFK; }
    public long getTopAnalyteFK () { return topAnalyteFK; }
    public long getTypeFK () { return typeFK; }
    public long getProjectFK () { return projectFK; }

    /**
     * Linked-object getters return null when the key was -1 or the isChildOfParent test failed,
     * even after loading.
     */
    public Analyte getParentAnalyte () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return parentAnalyte;
    }

    public Analyte getTopAnalyte () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return topAnalyte;
    }

    public AnalyteType getType () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return analyteType;
    }

    public Project getProject () {
        if(!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return project;
    }

    public User getUser () {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return user;
    }

    /**
     * Unlike getType, this queries the database on every call by joining the analyte with its type
     * row, and returns the enum form of the type ID.
     */
    public AnalyteType.AnalyteTypes getAnalyteType () {
        int id = -1;
        StringBuilder strB = new StringBuilder ("select type.ID ").append (MyConstants.NEWLINE);
        strB.append (getFromDBSchema()).append ("PS_ANALYTE as ana, ").append (getDBSchema()).append ("PS_ANALYTE_TYPE as type ").append (MyConstants.NEWLINE);
        strB.append ("where ana.ID = ").append (getID()).append (MyConstants.NEWLINE);
        strB.append ("and ana.TYPE_FK = type.ID");

        if (initStatement (strB.toString())) {
            try {
                if (rs != null) {
                    // If several rows come back, the last ID read wins; with none, id stays -1.
                    while (rs.next()) {
                        bFound = true;
                        id = rs.getInt (1);
                    }
                    if (!bFound && bWarnOnNotFound)
                        showWarning (getWarningMessage(), sb.toString());
                } else
                    showError (getErrorMessage(), sb.toString());
            } catch (SQLException sqlex) {
                handleSQLException (sqlex);
            } finally {
                try {
                    if (rs != null) {
                        // The statement is closed before the result set, also when reading
                        // the rows failed.
                        rs.getStatement().close();
                        rs.close();
                    }
                } catch (SQLException sqlex) {
                    handleSQLException (sqlex);
                }
            }
        }
        // With no row read, -1 is passed to cvtToAnalyteTypes, so the result for a missing type is
        // whatever that method maps -1 to.
        return AnalyteType.AnalyteTypes.cvtToAnalyteTypes (id);
    }

    /**
     * Reads the keys of the row, so no foreign-key object needs to be loaded. A NULL PARENT_FK or
     * TOP_ANALYTE_FK arrives from getLong as 0, and -1 means no row was read; both count as no key.
     */
    public boolean isTopAnalyte () {
        return parentAnalyteFK < 1L && topAnalyteFK < 1L;
    }

    /**
     * The isThis checks read the type through getType, which loads it on first use.
     */
    public boolean isThisAnOrigSample () {
        return getType().ID == AnalyteType.AnalyteTypes.OrigSample.getID();
    }
    public boolean isThisA1DGel () {
        return getType().ID == AnalyteType.AnalyteTypes.Gel1D.getID();
    }
    public boolean isThisA2DGel () {
        return getType().ID == AnalyteType.AnalyteTypes.Gel2D.getID();
    }
    public boolean isThisAGelSpot () {
        return getType().ID == AnalyteType.AnalyteTypes.GelSpot.getID();
    }
    public boolean isThisABand () {
        return getType().ID == AnalyteType.AnalyteTypes.Band.getID();
    }
    public boolean isThisALC () {
        return getType().ID == AnalyteType.AnalyteTypes.LC.getID();
    }
    public boolean isThisAFraction () {
        return getType().ID == AnalyteType.AnalyteTypes.Fraction.getID();
    }
    public boolean isThisADigestion () {
        return getType().ID == AnalyteType.AnalyteTypes.Digestion.getID();
    }
    public boolean isThisAMixedSample () {
        return getType().ID == AnalyteType.AnalyteTypes.MixedSample.getID();
    }
    public boolean isThisALabeledSample () {
        return getType().ID == AnalyteType.AnalyteTypes.LabeledSample.getID();
    }
    public boolean isThisAProteinQuantification () {
        return getType().ID == AnalyteType.AnalyteTypes.ProteinQuantification.getID();
    }
    public boolean isThisATarget () {
        return getType().ID == AnalyteType.AnalyteTypes.Target.getID();
    }
    public boolean isThisATargetSpot () {
        return getType().ID == AnalyteType.AnalyteTypes.TargetSpot.getID();
    }

    /**
     * Selects the IDs of all proteins linked to this analyte through PS_ANALYTE2_PROTEINS and lets
     * fillGenericMap turn them into Protein entries in proteinMap. The ID is written into the SQL
     * text rather than bound.
     */
    private HashMap<String, Protein> getProteins () {
        StringBuilder strB = new StringBuilder ("select prot.ID").append (MyConstants.NEWLINE);
        strB.append (getFromDBSchema()).append ("PS_ANALYTE as ana, ").append (getDBSchema()).append ("PS_PROTEIN as prot, ").append (getDBSchema()).append ("PS_ANALYTE2_PROTEINS as link").append (MyConstants.NEWLINE);
        strB.append ("where ana.ID = ").append (getID()).append (MyConstants.NEWLINE);
        strB.append ("and link.ANALYTE_ID = ana.ID").append (MyConstants.NEWLINE);
        strB.append ("and link.PROTEIN_MATCH_ID = prot.ID");

        if (initStatement (strB.toString()))
            fillGenericMap (proteinMap, Protein.class, getID(), null);
        // Set even when initStatement fails, so a failed read is not retried and the map stays
        // empty for the rest of this object's life.
        bProteinMapRead = true;
        return proteinMap;
    }

    /**
     * Returns null for an ID not linked to this analyte; the first call of this method,
     * getNoOfProteins or hasProteinLinks triggers the query.
     */
    public Protein getProtein (String ID) {
        if (!bProteinMapRead)
            getProteins();
        if (proteinMap.containsKey (ID))
            return proteinMap.get (ID);
        return null;
    }

    public int getNoOfProteins () {
        if (!bProteinMapRead)
            getProteins();
        return proteinMap.size();
    }

    public boolean hasProteinLinks () {
        if (!bProteinMapRead)
            getProteins();
        return !proteinMap.isEmpty();
    }

    /**
     * This analyte is passed along with the query. The AnalyteCounters constructor takes such a
     * calling object and, when it is an Analyte, keeps it instead of loading the analyte again.
     */
    public AnalyteCounters retrieveAnalyteCounters () {
        StringBuilder strB = new StringBuilder ("select cnt.ANALYTE_ID").append (MyConstants.NEWLINE);
        strB.append (getFromDBSchema()).append ("PS_ANALYTE_COUNTERS as cnt, ").append (getDBSchema()).append ("PS_ANALYTE as ana").append (MyConstants.NEWLINE);
        strB.append ("where cnt.ANALYTE_ID = ").append (getID()).append (MyConstants.NEWLINE);
        strB.append ("and cnt.ANALYTE_ID = ana.ID");

        return (AnalyteCounters) getGenericObjectFromDBByID (AnalyteCounters.class, strB.toString(), this);
    }
}
