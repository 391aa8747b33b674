/*
 * Converts a Proteome Discoverer .msf database, optionally together with a .prot.xml file, into
 * mzIdentML building blocks; concrete subclasses override initializeParamHandlers and convert. The
 * database is reached through pp, via either a JDBC or a sqlite4java access object, and every
 * query method branches on which one is active. The expected order is connectToMSFFile or
 * initDBAccess first, then initializeHandlers (which must leave ph set, since every CvParam built
 * here goes through it), then the builder methods, and finally closeOutputFiles followed by
 * closeDB. Protein data comes lazily from parseProtXML and getProteinSummary, and per-organism
 * CvParams are cached in the two organism maps.
 */
package de.obrebex.Prot2MzIdent;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.ModelOrganisms;
import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.StopWatch;
import de.obrebex.BaseLib.TaxonomyReader;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.CvtLib.MySystem;
import de.obrebex.CvtLib.SpecObj.DefaultOrganizations;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.mzIdentML.io.MzIdentMLParts;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;
import de.obrebex.PD.BaseClass;
import de.obrebex.PD.DB.ADBAccessObject;
import de.obrebex.PD.DB.DBConnectException;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.DB.SQLiteAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.XML.ProtXMLHandler;
import de.obrebex.PD.XML.ProtXMLSaxParser;
import de.obrebex.Prot2MzIdent.PD1x.RemoveRedundantLines;
import de.obrebex.protXML.ProteinSummary;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference;
import uk.ac.ebi.jmzidml.model.mzidml.ContactRole;
import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.FileFormat;
import uk.ac.ebi.jmzidml.model.mzidml.Param;
import uk.ac.ebi.jmzidml.model.mzidml.Person;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.Role;
import uk.ac.ebi.jmzidml.model.mzidml.SourceFile;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationResult;
import uk.ac.ebi.jmzidml.model.mzidml.Tolerance;
import uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller;

/**
 *
 *	Abstract class which holds methods for converting Proteome Discoverer .msf files to mzIdentML.
 *
 *
 */
public abstract class APDToMzIdentML extends BaseClass {
	//------------------------------------------------------------------------------------------------------------------
	//	Constants
	//------------------------------------------------------------------------------------------------------------------
	protected final String STR_MZIDENTML_1_1_SCHEMA_URI = "http://www.psidev.info/files/mzIdentML1.1.0.xsd";
	
	/**
	 * Only these four prefixes are accepted by isVersionPD11OrPD12Or13Or14, which tests them with
	 * startsWith against the SchemaInfo version string; STR_VERSION_20 is not among them.
	 */
	public static final String STR_VERSION_11 = "1.1";
	public static final String STR_VERSION_12 = "1.2";
	public static final String STR_VERSION_13 = "1.3";
	public static final String STR_VERSION_14 = "1.4";
	public static final String STR_VERSION_20 = "2.0";

	protected final String STR_PREFIX_PROTEOME_DISCOVERER = "ProteomeDiscoverer:";
	protected final String STR_INFIX_SEQUEST = "SEQUEST:";
	public final String STR_INFIX_MASCOT = "Mascot:";
	public final String STR_INFIX_MS_AMANDA = "Amanda:";
	public final String STR_INFIX_ZCORE = "ZCore:";
	public final String STR_INFIX_BYONIC = "Byonic:";

	protected final String ID_ANALYSIS_SW = "ProtDisc";
	protected final String ID_SDB = "SDB";
	/**
	 * Used as the fixed id of the BibliographicReference built by addBibliographicReference.
	 */
	protected final String ID_BIB_REF = "BIBR";
	
	protected final String ID_PROT_DECT = "PDECT";
	protected final String ID_PROT_DECT_LIST = "PDL";
	protected final String ID_PROT_DECT_PROT = "PDP";
	protected final String ID_SAMPLE_ = "SAMP_";
	
	protected final String ID_SIL_MS_AMANDA = "SIL_AMA";
	protected final String ID_SIL_MASCOT = "SIL_MAS";
	protected final String ID_SIL_SEQUEST = "SIL_SEQ";
	protected final String ID_SIL_SEQUEST_HT = "SIL_SEQ_HT";
	protected final String ID_SIL_ZCORE = "SIL_ZCO";
	
	protected final String ID_SIP_MS_AMANDA = "SIP_AMA";
	protected final String ID_SIP_MASCOT = "SIP_MAS";
	protected final String ID_SIP_SEQUEST = "SIP_SEQ";
	protected final String ID_SIP_SEQUEST_HT = "SIP_SEQ_HT";
	protected final String ID_SIP_ZCORE = "SIP_ZCO";

	/**
	 * Each decoy kind carries one fixed character, returned by getDecoyPrefix.
	 */
	protected enum DecoyPrefix {
		Random('a'),
		Reverse('e'),
		Shuffle('s');
		
		private final char ch;
		
		private DecoyPrefix(char chr) {
			ch = chr;
		}
		
		public char getDecoyPrefix() {
			return ch;
		}
	}
	
	/**
	 * Each score kind carries a fixed integer code from getCode; the codes run 6 to 9 in
	 * declaration order.
	 */
	protected enum PeptideScores {
		IonScore(6), XCorr(7),
		SpScore(8), ProbScore(9);
		
		private final int code;
		
		private PeptideScores(int code) {
			this.code = code;
		}
		
		public int getCode() {
			return code;
		}
	}
	
	
	//------------------------------------------------------------------------------------------------------------------
	//	Protected Members
	//------------------------------------------------------------------------------------------------------------------
	
	private boolean bProtXMLFileParsed = false;

	/**
	 * Created at most once by parseProtXML, and only when a .prot.xml path is set;
	 * getProteinSummary treats null as meaning no .prot.xml is available.
	 */
	protected ProtXMLSaxParser protXMLSaxParser = null;
	
	/**
	 * Empty until parseProtXML replaces it with the parser's list.
	 */
	protected ArrayList<ProtXMLHandler.SearchMachines> usedSMs = new ArrayList<>();
	
	/** Version of Proteome Discoverer that was used to generate .msf file. */
	private String swVersion = "";
	
	/** StringBuilder used for quick building of Strings which are reused/repeatedly needed. */
	protected StringBuilder strB = new StringBuilder();
	
	/**
	 * Supplies the SourceFile ids in getSourceFile, so it has to be assigned before that method
	 * runs.
	 */
	public AIDHandler idh = null;

	/**
	 * Filled once by getProteinSummary from the parser's handler and then returned as is.
	 */
	protected ProteinSummary proteinSummary = null;
	
	/**
	 * Stays null unless a subclass assigns it in initializeParamHandlers; every CvParam lookup
	 * below dereferences it.
	 */
	protected AParamHandler ph = null;

	protected MzCalculator mzCalc = null;
	
	protected PICalculator piCalc = null;
	
	/**
	 * Assigned in initializeHandlers.
	 */
	protected ModificationHandler mh = null;

	/** Organisations used in mzIdentML output. */
	protected DefaultOrganizations defaultOrganizations = null;
	
	/** Specifies organization for ProviderRole. */
	protected SpecifiedOrganization specifiedOrganization = null;
	
	/** Marshaller (output stream) used to write mzIdentML file. */
	protected MzIdentMLMarshallerWriter mw = null;

	/** Stores elements that are used more than once  */
	protected MzIdentMLParts mzIdentMLParts = null;
	
	/** Stores CvParams for scientificName. */
	protected final HashMap<String, CvParam> scientificNameMap = new HashMap<>();

	/** Maps SIR IDs for spectrumID to SIR. */
	protected HashMap<String, HashMap<String, SpectrumIdentificationResult>> sirMap = null;
	
	/** ArrayList of used ProcessingNodes in .prot.xml file. */
	public ArrayList<ProtXMLHandler.ProcessingNodes> usedProcessingNodes = new ArrayList<>();
	
	/** Maps organismName to its CvParam. */
	public HashMap<String, CvParam> organismName2CvParamMap = new HashMap<>();

	protected boolean bAllUniqueSpectrumIDsRetrieved = false;
	
	protected boolean bMismatchMessage = true;
	
	/** Keeps track of conversion progress. */
	protected ConversionProgress convProgress = null;
	
	/**
	 * Dereferenced by closeOutputFiles whenever protocolFile is set, so it must be assigned by
	 * then.
	 */
	protected StopWatch sw = null;
	
	/** FileWriter for protocol file. */
	protected FileWriter protocolFile = null;
	
	//------------------------------------------------------------------------------------------------------------------
	//	Constructors
	//------------------------------------------------------------------------------------------------------------------
	
	protected APDToMzIdentML(PDProgramParameters progParams) {
		super(progParams);
		// Runs on every construction and writes the log file before any conversion work starts.
		MySystem.dumpToLogFile("Memory_Properties_Log.txt");
	}

	//------------------------------------------------------------------------------------------------------------------
	//	Protected Methods
	//------------------------------------------------------------------------------------------------------------------

	protected final void initDBAccess(String msfFile) {
		// Opens the .msf file read-only with logging on; on failure connectToMSFFile ends the
		// process instead of returning.
		connectToMSFFile(msfFile, ADBAccessObject.ReadWriteFlag.Read, true);
	}

	/**
	 * Picks JDBC or SQLite by pp.isUsingJDBC and creates the access object only when none is
	 * stored, so an existing object is reused for the new connection. A DBConnectException is
	 * logged and ends the process with exit code -1, so callers never see a failed connection.
	 */
	public void connectToMSFFile(String msfFile, ADBAccessObject.ReadWriteFlag rwf, boolean bLog) {
		try {
			if (pp.isUsingJDBC()) {
				if (pp.getJDBCAccess() == null) {
					pp.setJDBCAccess(new JDBCAccess());
				}
				pp.getJDBCAccess().connectToExistingDB(msfFile, rwf, bLog);
			} else {
				if (pp.getSQLiteAccess() == null) {
					pp.setSQLiteAccess(new SQLiteAccess());
				}
				pp.getSQLiteAccess().connectToExistingDB(msfFile, rwf, bLog);
			}
		} catch (DBConnectException dbce) {
			logger.error("Attempt to connect to the database {} failed.", msfFile);
			System.exit(-1);
		}		
	}

	/**
	 * Closes the mzIdentML writer first, then appends a completed or cancelled line and the
	 * elapsed time to the protocol file, if there is one. The database stays open on success, so
	 * closeDB has to be called separately.
	 */
	protected final void closeOutputFiles(boolean bCompleted) {
		try {
			mw.fileWriter.close();
			if (protocolFile != null) {
				if (bCompleted) {
					protocolFile.write("Conversion completed." + MyConstants.NEWLINE);
				} else {
					protocolFile.write("Conversion cancelled by user." + MyConstants.NEWLINE);
				}
				sw.stop();
				protocolFile.write(sw.getUsedTimeAsString());
				protocolFile.close();
			}
		} catch (IOException ioex) {
			// An IOException while closing still releases the database before the trace is
			// printed.
			closeDB(true);
			ioex.printStackTrace(System.err);
		}
	}

	/**
	 * Closes whichever access object is active and clears it from pp, so the next connectToMSFFile
	 * creates a fresh one.
	 */
	public void closeDB(boolean bLog) {
		if (pp.isUsingJDBC()) {
			pp.getJDBCAccess().closeDB(bLog);
			pp.setJDBCAccess(null);
		} else {
			pp.getSQLiteAccess().closeDB(bLog);
			pp.setSQLiteAccess(null);
		}
	}
	
	/**
	 * The writer and the modification handler are set up before the subclass hook, so an override
	 * of initializeParamHandlers can already use them.
	 */
	protected void initializeHandlers(MzIdentMLMarshaller marshaller, FileWriter writer) {
		mw = new MzIdentMLMarshallerWriter(marshaller, writer);
		mh = new ModificationHandler();
		initializeParamHandlers();
	}

	/**
	 * Builds one empty inner map per search engine short string, with four keys: Mascot, SEQUEST,
	 * SEQUEST_HT and ZCore.
	 */
	protected final void initializeSIRMaps() {
		sirMap = new HashMap<>();
		sirMap.put(ProtXMLHandler.SearchMachines.Mascot.getShortSMString(), new HashMap<>());
		sirMap.put(ProtXMLHandler.SearchMachines.SEQUEST.getShortSMString(), new HashMap<>());
		sirMap.put(ProtXMLHandler.SearchMachines.SEQUEST_HT.getShortSMString(), new HashMap<>());
		sirMap.put(ProtXMLHandler.SearchMachines.ZCore.getShortSMString(), new HashMap<>());
	}
	
	/**
	 * This base version only logs; a subclass has to override it and assign ph.
	 */
	protected void initializeParamHandlers() {
		logger.error("Must override initializeParamHandlers.");
	}

	protected final String getProtocolFileName(String SQLiteInputFile) {
		// strB is shared across methods, so it is emptied first; the String returned is built from
		// it, so later reuse of strB does not change it.
		strB.delete(0, strB.length());
		// The name up to its last ".mzid" (or the whole name without it) is the base:
		// "out/run.mzid" gives "out/run_Protocol.txt".
		int pos = SQLiteInputFile.lastIndexOf(".mzid");
		strB.append(pos >= 0 ? SQLiteInputFile.substring(0, pos) : SQLiteInputFile);
		strB.append("_Protocol.txt");
		logger.info("Protocol file: " + strB.toString());
		return strB.toString();
	}
	
	/**
	 * This base version only logs and reports failure with false.
	 */
	public boolean convert() {
		logger.error("convert() must be overridden.");
		return false;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//	CVParams
	//------------------------------------------------------------------------------------------------------------------
	/**
	 * @param cleavageName	Name of a currently known cleavage agent
	 * @return the CvParam for the current cleaveage name
	 */
	protected final CvParam getCleavageAgentCPC(String cleavageName) {
		// Branch order matters: "Elastase/Tryp/Chymo" is tested before the broader "Elastase"
		// prefix, so "Elastase/Tryp/Chymo x" gets the combined term and "Elastase x" gets
		// leukocyte elastase. cleavageName must not be null. An unmatched name logs an error and
		// returns null, and the consistency check runs only on a found term.
		CvParam cp;
		if (cleavageName.equals("AspN")) {
			cp = ph.getCvParamForCvTerm("Asp-N", "MS");
		} else if (cleavageName.equals("Chymotrypsin")) {
			cp = ph.getCvParamForCvTerm("Chymotrypsin", "MS");
		} else if (cleavageName.equals("Chymotrypsin (FWY)")) {
			cp = ph.getCvParamForCvTerm("Chymotrypsin (FWY)", "MS");
		} else if (cleavageName.startsWith("Clostripain")) {
			cp = ph.getCvParamForCvTerm("Arg-C", "MS");
		} else if (cleavageName.startsWith("Elastase/Tryp/Chymo")) {
			cp = ph.getCvParamForCvTerm("Elastase/Tryp/Chymo", "MS");
		} else if (cleavageName.startsWith("Elastase")) {
			cp = ph.getCvParamForCvTerm("leukocyteelastase", "MS");
		} else if (cleavageName.startsWith("GluC")) {
			cp = ph.getCvParamForCvTerm("Glu-C", "MS");
		} else if (cleavageName.startsWith("LysC")) {
			cp = ph.getCvParamForCvTerm("Lys-C", "MS");
		} else if (cleavageName.startsWith("Proline_Endopept")) {
			cp = ph.getCvParamForCvTerm("proline endopeptidase", "MS");
		} else if (cleavageName.startsWith("Staph_protease")) {
			cp = ph.getCvParamForCvTerm("glutamyl endopeptidase", "MS");
		} else if (cleavageName.equals("Trypsin (Full)") || cleavageName.equals("Trypsin")) {
			cp = ph.getCvParamForCvTerm("Trypsin", "MS");
		} else if (cleavageName.equals("Trypsin (KRLNH)")) {
			cp = ph.getCvParamForCvTerm("Trypsin (KRLNH)", "MS");
		} else if (cleavageName.equals("Trypsin_K")) {
			cp = ph.getCvParamForCvTerm("Trypsin_K", "MS");
		} else if (cleavageName.equals("Trypsin_R")) {
			cp = ph.getCvParamForCvTerm("Trypsin_R", "MS");
		} else if (cleavageName.startsWith("Cynogen bromide")) {
			cp = ph.getCvParamForCvTerm("CNBr", "MS");
		} else if (cleavageName.startsWith("Jodobenzoate")) {
			cp = ph.getCvParamForCvTerm("2-iodobenzoate", "MS");
		} else {
			logger.error("Unknown cleavage agent: " + cleavageName);
			cp = null;
		}
		if (cp != null) {
			CVHelper.testCVConsistency(cp, "getCleavageAgentCPC");
		}
		return cp;
	}

	/**
	 * @param toleranceTerm	Name of plus tolerance
	 * @return the plus tolerance with the given term
	 */
	protected final Tolerance getPlusTolerance(String toleranceTerm) {
		// The true flag selects the plus side; each call builds a new Tolerance holding one
		// CvParam.
		Tolerance tol = new Tolerance();
		CvParam cp = ph.getToleranceCvParam(toleranceTerm, true);
		tol.getCvParam().add(cp);
		return tol;
	}

	/**
	 * @param toleranceTerm	Name of minus tolerance
	 * @return the minus tolerance with the given term
	 */
	protected final Tolerance getMinusTolerance(String toleranceTerm) {
		// Same as getPlusTolerance, but false selects the minus side.
		Tolerance tol = new Tolerance();
		CvParam cp = ph.getToleranceCvParam(toleranceTerm, false);
		tol.getCvParam().add(cp);
		return tol;
	}
	
	//------------------------------------------------------------------------------------------------------------------
	//	Cv
	//------------------------------------------------------------------------------------------------------------------
	/**
	 * @return the CvList
	 */
	protected final CvList addCvList() {
		// Adds four Cv entries in the fixed order MOD, MS, UNIMOD, UO, each with id, full name,
		// URI and version from BaseCVHelper.
		CvList cvList = new CvList();
		addCvToCvList("MOD", cvList);
		addCvToCvList("MS", cvList);
		addCvToCvList("UNIMOD", cvList);
		addCvToCvList("UO", cvList);
		return cvList;
	}
	
	/**
	 * Adds Cv with the same fullName and version to CvList.
	 * @param ontID	ID of the ontology
	 * @param cvList	CvList the Cv is added to
	 */
	private void addCvToCvList(String ontID, CvList cvList) {
		Cv cv = getCV(mw, ontID);
		// The version is added here because getCV sets only id, full name and URI.
		cv.setVersion(BaseCVHelper.getOntologyVersion(ontID));
		cvList.getCv().add(cv);
	}
	
	/**
	 * @param mw	MzIdentMLMarshallerWriter
	 * @param ontID	ID of the ontology
	 * @return a Cv with the given values
	 */
	private Cv getCV(MzIdentMLMarshallerWriter mw, String ontID) {
		Cv cv = new Cv();
		cv.setId(ontID);
		cv.setFullName(BaseCVHelper.getOntologyFullName(ontID));
		cv.setUri(BaseCVHelper.getOntologyURI(ontID));
		return cv;
	}

	//------------------------------------------------------------------------------------------------------------------
	// AnalysisProtocolCollection
	//------------------------------------------------------------------------------------------------------------------
	/**
	 * Returns the Provider retrieved from the database.
	 * @return the Provider
	 */
	protected final Provider addProvider() {
		// Delegates straight to retrieveProvider, so it can return null as well.
		return retrieveProvider();
	}

	/** Retrieves Provider information from the database.
	 * @return Provider information.
	 */
	protected final Provider retrieveProvider() {
		// Reads the User column of WorkflowInfo. Each row builds a new Provider, so with several
		// rows only the last one survives. No rows, a query error, or neither access flag set
		// leaves the result null. SQL errors go to the access object's handler and are printed,
		// not rethrown.
		Provider provider = null;
		String sqlStr = "SELECT WI.User FROM WorkflowInfo AS WI";
		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(sqlStr);
				try {
					while (sqlSt.step()) {
						String user = sqlSt.columnString(0);
						provider = getProvider(user, "researcher");
					}
				} finally {
		        	// dispose runs in finally, so the prepared statement is released even when
		        	// stepping throws.
		        	sqlSt.dispose();
		        }
			} catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		}
		else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(sqlStr);
					while (rs.next()) {
						String user = rs.getString(1);
						provider = getProvider(user, "researcher");
					}
				} finally {
					// The JDBC statement is closed in finally, on the error path too.
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return provider;
	}
	
	/**
	 * @param user	Name of the user, used as ID of provider and contact
	 * @param roleName	CV term of the contact role
	 * @return the Provider for the given user
	 */
	private Provider getProvider(String user, String roleName) {
		// The same user string becomes both the Provider id and the Person id; the role is the MS
		// term named by roleName, "researcher" for both callers here.
		Provider provider = new Provider();
		provider.setId(user);
		
		CvParam cp = ph.getCvParamForCvTerm(roleName, "MS");
		Role role = new Role();
		role.setCvParam(cp);
		
		ContactRole contactRole = new ContactRole();
		contactRole.setContact(getNewPerson(user));
		contactRole.setRole(role);
		
		provider.setContactRole(contactRole);
		return provider;
	}
	
	/**
	 * Loads the version only while swVersion is empty, opening the input .msf first; an empty
	 * result therefore triggers a new load on the next call. For example "1.4.x" passes via the
	 * "1.4" prefix, while "2.0.x" is logged and ends the process with exit code -1.
	 */
	public boolean isVersionPD11OrPD12Or13Or14() {
		if (swVersion.isEmpty()) {
			initDBAccess(pp.getSQLiteInputFile());
			swVersion = retrieveSoftwareVersion();
		}
		// is msf file 1.1 or 1.2 or 1.3 or 1.4?
		if (!swVersion.startsWith(STR_VERSION_11)
				&& !swVersion.startsWith(STR_VERSION_12)
				&& !swVersion.startsWith(STR_VERSION_13)
				&& !swVersion.startsWith(STR_VERSION_14)) {
			logger.debug(".msf file version is not 1.1, 1.2, 1.3 or 1.4: {} - version 2.0 is not yet supported.", swVersion);
			System.exit(-1);
			return false;
		}
		return true;
	}

	/**
	 * swVersion is reset to empty first, so a failed or empty query returns "" rather than a stale
	 * value. The query yields a single MAX row, so the loop assigns at most once.
	 */
	public final String retrieveSoftwareVersion() {
		String sqlStr = "SELECT MAX(SoftwareVersion) FROM SchemaInfo";
		swVersion = "";
		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(sqlStr);
				try {
					while (sqlSt.step()) {
						swVersion = sqlSt.columnString(0);
					}
				} finally {
		        	sqlSt.dispose();
		        }
			} catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		}
		else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(sqlStr);
					while (rs.next()) {
						swVersion = rs.getString(1);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return swVersion;
	}
	
	/**
	 * Sets only the id; no name or other attributes.
	 */
	private Person getNewPerson(String name) {
		Person pers = new Person();
		pers.setId(name);
		return pers;
	}
	
	/** Retrieves Person information from the database.
	 * @return Person information.
	 */
	protected final Person retrievePerson() {
		// Runs the same WorkflowInfo query as retrieveProvider; the last row wins, and the result
		// is null when there are no rows, on error, or when neither access flag is set.
		Person pers = null;
		String sqlStr = "SELECT WI.User FROM WorkflowInfo AS WI";
		if (pp.isUsingSQLite4Java()) {
			try {
				SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(sqlStr);
				try {
					while (sqlSt.step()) {
						String fullName = sqlSt.columnString(0);
						pers = getNewPerson(fullName);
					}
				} finally {
		        	sqlSt.dispose();
		        }
			} catch (SQLiteException sqliteex) {
				pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
				sqliteex.printStackTrace(System.err);
			}
		}
		else if (pp.isUsingJDBC()) {
			try {
				Statement st = pp.getJDBCAccess().dbConn.createStatement();
				try {
					rs = st.executeQuery(sqlStr);
					while (rs.next()) {
						String fullName = rs.getString(1);
						pers = getNewPerson(fullName);
					}
				} finally {
					st.close();
				}
			} catch (SQLException sex) {
				pp.getJDBCAccess().handleJDBCError(sex);
				sex.printStackTrace(System.err);
			}
		}
		return pers;
	}

	//------------------------------------------------------------------------------------------------------------------
	// AnalysisSoftwareList
	//------------------------------------------------------------------------------------------------------------------
	/** Maps organismName to its scientificName CvParam. */
	protected final CvParam getScientificNameCV(String organismName) {
		// Caches one CvParam per organism name. Later calls return the same instance, so a change
		// made to it by one caller shows up wherever it is used.
		if (scientificNameMap.containsKey(organismName)) {
			return scientificNameMap.get(organismName);
		}
		CvParam cp = ph.getCvParamForCvTerm("taxonomy: scientific name", "MS");
		cp.setValue(organismName);
		scientificNameMap.put(organismName, cp);
		CVHelper.testCVConsistency(cp, "getScientificNameCV");
		return cp;
	}

	/** Maps organismName to its CvParam. */
	protected final CvParam getNCBITaxIDCV(String organismName) {
		// Caches one CvParam per organism name, like getScientificNameCV; consistency is checked
		// only when the entry is first built, once here and once inside getTaxonomyID.
		if (organismName2CvParamMap.containsKey(organismName)) {
			return organismName2CvParamMap.get(organismName);
		}
		CvParam cp = getTaxonomyID(organismName);
		organismName2CvParamMap.put(organismName, cp);
		CVHelper.testCVConsistency(cp, "getNCBITaxIDCV");
		return cp;
	}

	/** Gets taxID for organismName and stores it in the cp.
	 * @param organismName	Name of organism
	 * @return CvParam with taxID for the given organismName.
	 */
	protected final CvParam getTaxonomyID(String organismName) {
		// ModelOrganisms must return a numeric string, since Long.parseLong throws on anything
		// else. A positive id is used directly. Otherwise, unless the name is exactly "Escherichia
		// coli", TaxonomyReader is asked instead, and an empty answer is logged. For "Escherichia
		// coli" with a non-positive id, no value is set.
		CvParam cp = ph.getCvParamForCvTerm("taxonomy: NCBI TaxID", "MS");
		String tmpTaxIDStr = ModelOrganisms.getTaxIDStrFromOrganismName(organismName);
		if (Long.parseLong(tmpTaxIDStr) > 0L) {
			cp.setValue(tmpTaxIDStr);
		} else if (!organismName.equals("Escherichia coli")) {
			String taxID = String.valueOf(TaxonomyReader.getTaxID(organismName));
			if (taxID != null) {
				cp.setValue(taxID);
				if (taxID.isEmpty()) {
					logger.error("TaxID for organismName unknown: " + organismName);
				}
			}
		}
		CVHelper.testCVConsistency(cp, "setTaxonomyID");
		return cp;
	}

	/** Gets scientific name for organismName.
	 * @param organismName	Name of organism
	 * @return scientific name.
	 */
	protected final String getCorrectOrganismName(String organismName) {
		// A different name from ModelOrganisms wins. Otherwise the text between the first '{' and
		// the first '}' is used when both exist in that order: "xyz {Mus musculus}" gives "Mus
		// musculus", while "a}b{c" is returned unchanged.
		String scientificName = ModelOrganisms.getScientificName(organismName);
		if (!organismName.equals(scientificName)) { // organismName is not scientificName
			return scientificName;
		}
		int pos1 = organismName.indexOf('{');
		int pos2 = organismName.indexOf('}');

		if ((pos1 > -1) && (pos2 > -1) && (pos2 > pos1)) {
			organismName = organismName.substring(pos1 + 1, pos2);
		}
		return organismName;
	}

	/** Adds bibliographicReference for analysisSoftwareList. */
	protected final BibliographicReference addBibliographicReference() {
		// Only the id is set on the reference.
		BibliographicReference bibRef = new BibliographicReference();
        bibRef.setId(ID_BIB_REF);
        return bibRef;
	}

	//------------------------------------------------------------------------------------------------------------------
	// InputsList, sequenceCollection
	//------------------------------------------------------------------------------------------------------------------
	/** Adds SourceFile to InputsList.
	 * @param extension	Extension of the file: .msf or .prot.xml
	 * @return SourceFile
	 */
	protected final SourceFile getSourceFile(String extension) {
		// Only ".msf" and ".prot.xml" produce a SourceFile, located at the matching input path
		// from pp; any other extension returns null. Both cases take their id from
		// idh.getSourceFileID, so whether the two ids differ depends on idh. A FileFormat is
		// always built but attached only to a created file.
		SourceFile srcFile = null;
		CvParam cp = null;
		switch (extension) {
			case ".msf":
				srcFile = new SourceFile();
				srcFile.setId(idh.getSourceFileID());
				srcFile.setLocation(pp.getSQLiteInputFile());
				cp = ph.getCvParamForCvTerm("data stored in database", "MS");
				break;
			case ".prot.xml":
				srcFile = new SourceFile();
				srcFile.setId(idh.getSourceFileID());
				srcFile.setLocation(pp.getProtXMLInputFile());
				cp = ph.getCvParamForCvTerm("protXML file", "MS");
				break;
			default:
				break;
		}
		FileFormat ff = new FileFormat();
		if (cp != null) {
			ff.setCvParam(cp);
		}
		if (srcFile != null) {
			srcFile.setFileFormat(ff);
		}
		return srcFile;
	}

	//------------------------------------------------------------------------------------------------------------------
	// AnalysisSoftwareList
	//------------------------------------------------------------------------------------------------------------------
    /** Adds SoftwareName to analysisSoftwareList. */
	protected final Param getSoftwareName() {
		// Wraps the MS term "Proteome Discoverer" in a Param for the software name.
		CvParam cp = ph.getCvParamForCvTerm("Proteome Discoverer", "MS");
		Param par = new Param();
		par.setParam(cp);
		return par;
    }

    /** Adds SoftwareVendor to analysisSoftwareList. */
    protected final ContactRole getSoftwareVendor() {
		// defaultOrganizations must be assigned before this is called, because the vendor contact
		// is taken from it.
		CvParam cp = ph.getCvParamForCvTerm("software vendor", "MS");
		Role role = new Role();
		role.setCvParam(cp);
		
		ContactRole contactRole = new ContactRole();
		contactRole.setContact(defaultOrganizations.getThermoOrganization());
		contactRole.setRole(role);
		return contactRole;
	}

	//------------------------------------------------------------------------------------------------------------------
	// ConversionProgress
	//------------------------------------------------------------------------------------------------------------------
	/**
	 *	Initializes conversion progress object.
	 *	@return the conversion progress object
	 */
	public ConversionProgress getConversionProgressObject() {
		// Created on first call with argument 1; later calls return that same instance.
		if (convProgress == null) {
			convProgress = new ConversionProgress(1);
		}
		return convProgress;
	}
	
	public void parseProtXML() {
		// The flag is set only after a successful parse, so an empty .prot.xml path leaves it
		// false and later calls check the path again.
		if (!bProtXMLFileParsed) {
			if (!pp.getProtXMLInputFile().isEmpty()) {
				// Redundant lines are removed first, and the parser then reads the non-redundant
				// file path from pp rather than the original input.
				RemoveRedundantLines.removeRedundantLinesFromProtXMLInputFile(pp, true);
				if (protXMLSaxParser == null) {
					protXMLSaxParser = new ProtXMLSaxParser(pp.getNonRedundantProtXMLInputFile());
					protXMLSaxParser.setExplicitHandleSearchSummary(false);
					// Both lists are replaced by the parser's, discarding the initial empty lists.
					usedProcessingNodes = protXMLSaxParser.getUsedProcessingNodes();
					usedSMs = protXMLSaxParser.getUsedSearchMachines();
				}
				logger.debug(".prot.xml file parsed.");
				bProtXMLFileParsed = true; // do not parse again
			} else {
				logger.debug("No .prot.xml file specified");
			}
		}
	}

	/** Returns protXMLsaxParser.protXMLHandler.proteinSummary. If this is null, the .prot.xml file gets parsed.
	 * @return the ProteinSummary
	 */
	public ProteinSummary getProteinSummary() {
		// Returns null when no .prot.xml path is set, because protXMLSaxParser then stays null; a
		// non-null summary is cached for later calls.
		if (proteinSummary == null) {
			parseProtXML();
			if (protXMLSaxParser != null) {
				proteinSummary = protXMLSaxParser.protXMLHandler.proteinSummary;
			}
		}
		return proteinSummary;
	}
}
