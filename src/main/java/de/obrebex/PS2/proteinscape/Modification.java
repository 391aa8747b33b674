/*
 * Loads one modification row by ID: sequence position, N- and C-terminal flags, mass shift,
 * inserted and deleted text, a peptide key, and two GUIDs naming an lcc method and method version.
 * A PSPeptide calling object is kept as the peptide, so no second peptide query runs. Otherwise
 * getPeptide builds the peptide from the key. Method and MethodVersion load together on the first
 * call to either getter.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.Method;
import de.obrebex.PS2.lcc.MethodVersion;

import java.sql.SQLException;

// there are connections to Lcc methods and version
public class Modification extends PSBaseClass
{
    private GUID lccMethodUUID = null;
    private GUID lccVersionUUID = null;

    private int seqPos;
    private boolean bNTerm = false;
    private boolean bCTerm = false;
    private float massShift;
    private String inserted;
    private String deleted;

    // foreign key
    private long peptideFK = -1;
    // foreign key objects
    private PSPeptide peptide = null;

    // base class objects
    private Method method = null;
    private MethodVersion methodVersion = null;

    /**
     * initFromDB must run before loadForeignKeyObjects(callingObj). A seeded peptide then stops
     * the lazy loader from replacing it with a copy built from peptideFK.
     */
    public Modification(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        loadForeignKeyObjects(callingObj);
    }

    /**
     * Only a PSPeptide caller is accepted. Any other class is logged and ignored, and a null
     * caller leaves peptide for the lazy path.
     */
    private void loadForeignKeyObjects(PSBaseClass callingObj)
    {
        if (callingObj != null)
        {
            if (callingObj instanceof PSPeptide)
                peptide = (PSPeptide) callingObj;
            else
                logger.error("Unallowed base class in constructor of Modification: {}", callingObj.getClass().getSimpleName());
        }
    }

    /**
     * Skips the query when the constructor already stored a peptide. The flag is set in every
     * case, so the lazy load runs at most once.
     */
    private void loadForeignKeyObjects()
    {
        if (peptideFK > -1 && peptide == null)
        {
            peptide = requestPeptide(peptideFK);
            assert isNotNull(peptide);
        }
        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Resolves each GUID only when it is present and no object exists yet. The flag is set
     * afterwards, so a null GUID keeps its object null without further lookups.
     */
    private void loadGUIDObjects()
    {
        if (lccMethodUUID != null && method == null)
        {
            method = requestMethodByGUID(lccMethodUUID);
            assert isNotNull(method);
        }
        if (lccVersionUUID != null && methodVersion == null)
        {
            methodVersion = requestMethodVersionByGUID(lccVersionUUID);
            assert isNotNull(methodVersion);
        }
        bGUIDObjectsLoaded = true;
    }


    private PSPeptide requestPeptide(long peptideFK)
    {
        return new PSPeptide(peptideFK, pp);
    }

    private Method requestMethodByGUID(GUID lccMethodUUID)
    {
        return new Method(lccMethodUUID, pp, null);
    }

    private MethodVersion requestMethodVersionByGUID(GUID lccVersionUUID)
    {
        return new MethodVersion(lccVersionUUID, pp, null, new MethodVersion.BASE_CLASS_OBJECT_TYPE[] {});
    }

    private void initFromDB()
    {
        sb.append("select LCC_METHOD_UUID, LCC_VERSION_UUID, SEQPOS, NTERM, CTERM, MASSSHIFT, INSERTED, DELETED, PEPTIDE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

		initAndProcessPrepared();
    }

    /**
     * Nine reads in the select order of initFromDB: two GUIDs first, then position, flags, shift,
     * texts and key. After an SQLException the later fields keep defaults, such as seqPos 0 and
     * peptideFK -1.
     */
    protected final void setAllMembers()
    {
        try
        {
            lccMethodUUID = getGUIDFromResultSetCol(rs, colIndex++);
            lccVersionUUID = getGUIDFromResultSetCol(rs, colIndex++);
            seqPos = rs.getInt(colIndex++);
            bNTerm = rs.getBoolean(colIndex++);
            bCTerm = rs.getBoolean(colIndex++);
            massShift = rs.getFloat(colIndex++);
            inserted = rs.getString(colIndex++);
            deleted = rs.getString(colIndex++);
            peptideFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex)
        {
            handleSQLException(sqlex);
        }
    }

    /**
     * Both UUID getters need a non-null GUID read by setAllMembers.
     */
    public String getLCCMethodUUID() { return lccMethodUUID.getGUID(); }
    public String getLCCVersionUUID() { return lccVersionUUID.getGUID(); }
    public int getSeqPos() { return seqPos; }
    public boolean isNTerm() { return bNTerm; }
    public boolean isCTerm() { return bCTerm; }
    public float getMassShift() { return massShift; }
    public String getInserted() { return inserted; }
    public String getDeletd() { return deleted; }
    public long getPeptideFK() { return peptideFK; }
    public PSPeptide getPeptide()
    {
        if (!bForeignKeyObjectsLoaded)
            loadForeignKeyObjects();
        return peptide;
    }
    /**
     * True when either terminal flag is set. For example, NTERM true with CTERM false gives true,
     * and both false gives false.
     */
    public boolean isTerminalModification() { return (isCTerm() || isNTerm()); }

    public Method getMethod() {
        if(!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return method;
    }

    public MethodVersion getMethodVersion() {
        if(!bGUIDObjectsLoaded) {
            loadGUIDObjects();
        }
        return methodVersion;
    }
}
