package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.gum.User;
import de.obrebex.PS2.proteinscape.Helper.SpectName;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

/**
 * One row of PS_SPECTRUM. Linked objects (acquisition params, mass spec, scout target, analyte,
 * user) are not read with the row. The first call to any of their getters loads them all together.
 */
public class Spectrum extends PSBaseClass
{
    // Attributes
    private SpectName spectName; //NAME: !vc(4000) - The name contains the serial number and the chip position.
    private String          sourceFile; //SOURCEFILE: !vc(4000) Provides the source file (binary) and the spectrum number.
    private float           quality; //QUALITY: LC-MS scans identifier.  TODO: datatype??
    private Date            dateAcquired  = null; //DATE_ACQUIRED: !date.
    private Date            dateProcessed = null; //DATE_PROCESSED: !date.
    private Date            dateImported  = null; //DATE_IMPORTED: !date. Meaning the date when the spectrum becomes part of the warehouse.
    private String          note; //NOTE: !vc(3000).
    private GUID            guid   = null; //GUID: !guid. Global unique identifier.
    private GUID            GUIDRaw= null; //GUID_RAW: !guid. Establishes the link to the RAW-MS-Spectrum.
    private String          ownerUserID; //OWNER_USER_ID: !num.
    private int             shots; //SHOTS: !num#default=0#. Count of shots accumulated in the spectrum, that is one sample can be used to generate many spectra depending on the spectra count.
    private int             searchEventCount; //SEARCHEVENT_COUNT: !num#default=0#. Count of attached PS_SEARCHEVENT_SPECT links. And external program flag meaning that the count can exceed the number of corresponding rows in the table.
    private int             identifiedCount; //IDENTIFIED_COUNT: !num#default=0#. Count of identified PMF's plus search event links. A header column concerning the profound search.
    private int             zMin; //ZMIN: !num. Smallest Z. Calculated from the peaks, coherent with MASSQUANTITY field.
    private int             zMax; //ZMAX: !num. Greatest Z. Calculated from the peaks, coherent with MASSQUANTITY field.
    private int             type; //TYPE: !num. Code: MS: 1, MSMS: 2, MSMSMS: 3.
    private GUID          runGUID = null; //RUN_GUID: !guid#default={00000001-0000-0000-0000-000000000000}#.
    private String          scoutPos; //SCOUT_POS: !vc(3000) - The scout position name, e.g. PL3_2_0_0.
    private int             targetCounter; //TARGET_COUNTER:	 !num -  The counter of the target (compound/analyte). For each target one counter from 1...
    private String          hostName; //HOSTNAME: !vc(255). The hostname of the computer the raw source data comes from.
    private String          spectrumNumbers; //SPECTRUM_NUMBERS: !vc(100). The numbers of the raw spectra which are averaged to the processed spectrum - comma separated list.
// for recovering of the spectra connection to the databank
    private long            MS_ACQParamsFK; //MS_ACQPARAMS_FK: !num#default=-1#. Coming from ACQUISITION_PARAMS.ID.
    private long            massSpecFK; //MASSSPEC_FK: !num#default=-1#. Coming from the table PS_MASSSPEC.ID.
    private long            scoutTargetFK; //SCOUT_TARGET_FK: !num#default=-1#. Coming from the table PS_2_SCOUT_TARGET.ID
    private long            analyteFK; //ANALYTE_FK: !num#default=-1#. Coming from the table SAMPLE.ID.

    // Typed Object references. Objects will not be loaded by default!
    private MSACQParams     msACQParams;
    private MassSpec        massSpec;       // PS_SPECTRUM - PS_MASSSPEC is a 1:n relation from table cardinality where also sometimes Spectrum points to appropriate Masses but not fixed.
    private ScoutTarget     scoutTarget;
    private Analyte         analyte;        //n:1 relation
    private User            user;

    private final HashMap<String, AUTOXRun> AutoXRunMap;    // hashMap of table PS_AUTOX_MS_LINK - the link that the spectrum has been measured by an AutoXRun
    private boolean         bAutoXRunMapRead;

    /**
     * Contructor for query by ID constraint
     * @param ID
     * @param pp
     */
    public Spectrum(long ID, PS2ProgramParams pp)
    {
        super(ID, pp);
        // The -1 defaults mark "no link". If no row is found, loadForeignKeyObjects then requests
        // nothing.
        this.MS_ACQParamsFK = -1L;
        this.massSpecFK = -1L;
        this.scoutTargetFK = -1L;
        this.analyteFK = -1L;
        this.msACQParams = null;
        this.massSpec = null;
        this.scoutTarget = null;
        this.analyte = null;
        this.user = null;
        AutoXRunMap = new HashMap<>();
        bAutoXRunMapRead = false;

        // The query must run before the presence check, which looks at what the query found.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Contructor for query by GUID constraint
     * @param guid
     * @param pp
     */
    public Spectrum(GUID guid, PS2ProgramParams pp)
    {
        // This constructor makes no presence check; a GUID with no matching row leaves the fields
        // at their defaults.
        super(pp);
        this.MS_ACQParamsFK = -1L;
        this.massSpecFK = -1L;
        this.scoutTargetFK = -1L;
        this.analyteFK = -1L;
        this.msACQParams = null;
        this.massSpec = null;
        this.scoutTarget = null;
        this.analyte = null;
        this.user = null;
        AutoXRunMap = new HashMap<>();
        bAutoXRunMapRead = false;

        // Must be set before initFromDBByGUID, which writes this value into the where clause.
        this.guid = guid;
        initFromDBByGUID();
    }

    /**
     * Any FK above -1 creates a new object that reads its own row, so 0 counts as a link. Runs at
     * most once per instance because of the flag set at the end.
     */
    private void loadForeignKeyObjects()
    {
        if (this.MS_ACQParamsFK > -1){
            this.msACQParams = requestMSACQParams(this.MS_ACQParamsFK);
        }
        if (this.massSpecFK > -1){
            this.massSpec = requestMassSpec(this.massSpecFK);
            assert isNotNull(massSpec);
        }
        if (this.scoutTargetFK > -1){
            this.scoutTarget = requestScoutTarget(this.scoutTargetFK);
        }
        if (this.analyteFK > -1){
            this.analyte = requestAnalyte(this.analyteFK);
        }
        // The user is read only when an owner id is present and no user is held yet.
        if (this.ownerUserID != null && !this.ownerUserID.isEmpty() && (user == null)){
            this.user = requestUser(ownerUserID);
            assert isNotNull(user);
        }

        // Set even if some objects stayed null, so later getters return the cached result without
        // retrying.
        this.bForeignKeyObjectsLoaded = true;
    }

    private MSACQParams requestMSACQParams(long msACQParamsFK){
        return new MSACQParams(msACQParamsFK, this.pp, null);
    }
    private MassSpec requestMassSpec(long massSpecFK) {
        return new MassSpec(massSpecFK, this.pp, null);
    }
    private ScoutTarget requestScoutTarget(long scoutTarFK) {
        return new ScoutTarget(scoutTarFK, this.pp);
    }
    private Analyte requestAnalyte (long anaFK){
        return new Analyte(anaFK, this.pp);
    }
    private User requestUser(String ownerUserID) {
        // OWNER_USER_ID is read as text but must hold a decimal number; otherwise Long.parseLong
        // throws NumberFormatException.
        return new User(Long.parseLong(ownerUserID), this.pp);
    }

    private void initFromDB()
    {
        // Column order is a contract with setAllMembers and setCommonMembers: GUID first, then
        // NAME through ANALYTE_FK, 25 columns in all.
        sb.append("select GUID, NAME, SOURCEFILE, QUALITY, DATE_ACQUIRED, DATE_PROCESSED, DATE_IMPORTED, NOTE, GUID_RAW, OWNER_USER_ID, SHOTS, ");
        sb.append("SEARCHEVENT_COUNT, IDENTIFIED_COUNT, ZMIN, ZMAX, TYPE, RUN_GUID, SCOUT_POS, TARGET_COUNTER, HOSTNAME, SPECTRUM_NUMBERS, MS_ACQPARAMS_FK, MASSSPEC_FK, SCOUT_TARGET_FK, ANALYTE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    private void initFromDBByGUID()
    {
        // Same list as initFromDB, with ID in the first slot instead of GUID. A column added in
        // one query must be added at the same position in the other.
        sb.append("select ID, NAME, SOURCEFILE, QUALITY, DATE_ACQUIRED, DATE_PROCESSED, DATE_IMPORTED, NOTE, GUID_RAW, OWNER_USER_ID, SHOTS, ");
        sb.append("SEARCHEVENT_COUNT, IDENTIFIED_COUNT, ZMIN, ZMAX, TYPE, RUN_GUID, SCOUT_POS, TARGET_COUNTER, HOSTNAME, SPECTRUM_NUMBERS, MS_ACQPARAMS_FK, MASSSPEC_FK, SCOUT_TARGET_FK, ANALYTE_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        // Matches by GUID text rather than by the bound ID. The value is placed in the SQL string
        // between quotes.
        sb.append("where GUID = '").append(guid).append(MyConstants.STR_HOCHKOMMA);
        initAndProcessByGUID("PSBaseClass");
    }

    // fill the attributes/members in this instance (objects) w/ the ResultSet rs of the super class
    // this is the concrete implementation of the abstract method setAllMembers() of PSBaseClass
    @Override
    protected final void setAllMembers()
    {
        // colIndex is shared with setCommonMembers. The GUID column is consumed first, and
        // setCommonMembers continues at NAME.
        guid        = getGUIDFromResultSetCol(this.rs, colIndex++);
        setCommonMembers();
    }

    @Override
    protected final void setAllMembersByGUID() {
        try{
            // The first selected column is ID in the GUID query, so it takes the slot that GUID
            // has in the ID query.
            ID          = this.rs.getLong(colIndex++);
            setCommonMembers();
        } catch(SQLException sqlex){
            handleSQLException(sqlex);
        }
    }

    /**
     * Reads NAME through ANALYTE_FK in exactly the select order of both queries. Reordering a line
     * here without changing both queries shifts every later field.
     */
    private void setCommonMembers()
    {
        try{
            spectName       = new SpectName(this.rs.getString(colIndex++));
            sourceFile      = this.rs.getString(colIndex++);
            quality         = this.rs.getFloat(colIndex++);
            dateAcquired    = this.rs.getDate(colIndex++);
            dateProcessed   = this.rs.getDate(colIndex++);
            dateImported    = this.rs.getDate(colIndex++);
            note            = this.rs.getString(colIndex++);
            GUIDRaw         = getGUIDFromResultSetCol(this.rs, colIndex++);
            ownerUserID     = this.rs.getString(colIndex++);
            shots           = this.rs.getInt(colIndex++);
            searchEventCount= this.rs.getInt(colIndex++);
            identifiedCount = this.rs.getInt(colIndex++);
            zMin            = this.rs.getInt(colIndex++);
            zMax            = this.rs.getInt(colIndex++);
            type            = this.rs.getInt(colIndex++);
            runGUID         = getGUIDFromResultSetCol(this.rs, colIndex++);
            scoutPos        = this.rs.getString(colIndex++);
            targetCounter   = this.rs.getInt(colIndex++);
            hostName        = this.rs.getString(colIndex++);
            spectrumNumbers = this.rs.getString(colIndex++);
            // JDBC getLong returns 0 for SQL NULL, so only a stored -1 keeps a link unloaded.
            MS_ACQParamsFK  = this.rs.getLong(colIndex++);
            massSpecFK      = this.rs.getLong(colIndex++);
            scoutTargetFK   = this.rs.getLong(colIndex++);
            analyteFK       = this.rs.getLong(colIndex++);
        } catch(SQLException sqlex){
            handleSQLException(sqlex);
        }
    }

    public SpectName getSpectName(){
        return this.spectName;
    }

    // for calling from generic classes and methods
    @Override
    public String getName(){
        return this.spectName.getName();
    }

    public String getSourceFile(){
        return this.sourceFile;
    }

    /**
     * Returns the QUALITY column; the field comment describes that column as an LC-MS scans
     * identifier.
     */
    public float getLCMSID(){
        return this.quality;
    }

    public Date getDateAcquired(){
        return this.dateAcquired;
    }

    public Date getDateProcessed(){
        return this.dateProcessed;
    }

    public Date getDateImported(){
        return this.dateImported;
    }

    public String getNote(){
        return this.note;
    }

    public String getGUID(){
        return this.guid.getGUID();
    }

    public String getGUIDRaw(){
        return this.GUIDRaw.getGUID();
    }

    public String getOwnerUserID() {return this.ownerUserID;}

    public int getShots(){
        return this.shots;
    }

    public int getSearchEventCount(){
        return this.searchEventCount;
    }

    public int getIdentifiedCount(){
        return this.identifiedCount;
    }

    public int getZMin(){
        return this.zMin;
    }

    public int getZMax(){
        return this.zMax;
    }

    public int getType(){
        return this.type;
    }

    public String getRunGUID(){
        return this.runGUID.getGUID();
    }

    public String getScoutPos(){
        return this.scoutPos;
    }
    public int getTargetCounter() {
        return this.targetCounter;
    }
    public String getHostName() {
        return this.hostName;
    }
    public String getSpectrumNumbers() {
        return this.spectrumNumbers;
    }
    public long getMS_ACQParamsFK() {
        return this.MS_ACQParamsFK;
    }
    public long getMassSpecFK() {
        return this.massSpecFK;
    }
    public long getScoutTargetFK() {
        return this.scoutTargetFK;
    }
    public long getAnalyteFK() {
        return this.analyteFK;
    }

    /**
     * Any one of these getters loads all linked objects, not just the one asked for.
     */
    public MSACQParams getMSACQParams(){
        if (! this.bForeignKeyObjectsLoaded){
            loadForeignKeyObjects();
        }
        return this.msACQParams;
    }

    public MassSpec getMassSpec(){
        if (! this.bForeignKeyObjectsLoaded){
            loadForeignKeyObjects();
        }
        return this.massSpec;
    }

    public ScoutTarget getScoutTarget() {
        if (! this.bForeignKeyObjectsLoaded){
            loadForeignKeyObjects();
        }
        return this.scoutTarget;
    }

    public Analyte getAnalyte() {
        if (!this.bForeignKeyObjectsLoaded) {
            this.loadForeignKeyObjects();
        }
        return this.analyte;
    }
    public User getUser() {
        if (!this.bForeignKeyObjectsLoaded) {
            this.loadForeignKeyObjects();
        }
        return this.user;
    }

    /**
     * Links go through GUID_RAW, not the spectrum ID: a link row matches when its
     * SPECTRUM_RAW_GUID equals this spectrum's GUID_RAW. The read flag is set even if the
     * statement could not be prepared, so the map then stays empty and is not read again.
     */
    private HashMap<String, AUTOXRun> getAutoXRuns(){
        StringBuilder   strB = new StringBuilder("select auto.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_AUTOX_RUN as auto, ").append(getDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_AUTOX_MS_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and link.SPECTRUM_RAW_GUID = spect.GUID_RAW").append(MyConstants.NEWLINE);
        strB.append("and link.RUN_FK = auto.ID ");
        if (initStatement(strB.toString())){
            fillGenericMap(this.AutoXRunMap, AUTOXRun.class, this.getID(), null);
        }

        this.bAutoXRunMapRead = true;
        return this.AutoXRunMap;
    }

    /**
     * Returns null for an ID not in the map. The map is filled on the first call.
     */
    public AUTOXRun getAutoXRun(String ID){
        if (! this.bAutoXRunMapRead) this.getAutoXRuns();
        if (this.AutoXRunMap.containsKey(ID)){
            return this.AutoXRunMap.get(ID);
        }
        else{
            return null;
        }
    }

    public int getNoOfAutoXRuns(){
        if (! this.bAutoXRunMapRead) this.getAutoXRuns();
        return this.AutoXRunMap.size();
    }

    /**
     * check if there are at least one entries in table PS_AUTOX_MS_LINK which are assigned to this spectrum
     * @return true if there are, false if not
     */
    public boolean hasAUTOXRunLinks(){
        if (! this.bAutoXRunMapRead) this.getAutoXRuns();
        return ! this.AutoXRunMap.isEmpty();
    }

    /**
     * check if this Spectrum is a fragment spectrum, means there exists at least one entry in table MS_FRAGMENT which holds the USI (ID) of this spectrum
     * @return true if this contains at least one entry or false if there are no entries in MS_FRAGMENT
     */
    public boolean isFragmentSpectrum(){
        // Counts PS_MS_FRAGMENT rows whose MS_COMBINED_FK is this spectrum's ID. The query runs on
        // every call; nothing is cached.
        StringBuilder   strB = new StringBuilder("select count(*)").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MS_FRAGMENT as frag").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and frag.MS_COMBINED_FK = spect.ID");

        long cntFrag = getCount(strB.toString());
        return isCountGreaterZero(cntFrag);
    }

    /**
     * check if this Spectrum is a PMF spectrum, means it is assigned to a Mass which has at least one MASS_PMF entry,
     * <br>in other words: means there is a link between the USI of this spectrum <br>
     * spect.id <- ml.SPECTRUM_FK <- ml.id <- mass.MASSLIST_FK == mass.id <- pmf.MASS_FK == pmf.id <br>
     * @return true if this contains at least one entry or false if there are no entries
     */
    public boolean isPMFSpectrum(){
        // Path: spectrum ← masslist.SPECTRUM_FK ← mass.MASSLIST_FK ← pmf.MASS_FK. The query runs
        // on every call; nothing is cached.
        StringBuilder   strB = new StringBuilder("select count(*)").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MASS_PMF as pmf, ").append(getDBSchema()).append("PS_MASS as mass, ").append(getDBSchema()).append("PS_MASSLIST as ml").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(this.getID()).append(MyConstants.NEWLINE);
        strB.append("and pmf.MASS_FK = mass.id").append(MyConstants.NEWLINE);
        strB.append("and mass.MASSLIST_FK = ml.id").append(MyConstants.NEWLINE);
        strB.append("and ml.SPECTRUM_FK = spect.ID");

        long cntPMF = getCount(strB.toString());
        return isCountGreaterZero(cntPMF);
    }

    private boolean isCountGreaterZero(long cnt){
        return (cnt > 0);
    }
}
