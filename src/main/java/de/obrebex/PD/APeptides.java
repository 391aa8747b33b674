/*
 * Models one peptide row keyed by processing node number and peptide ID, and maps its ion counts
 * to controlled-vocabulary terms. The search engine name is looked up once in the constructor from
 * the node number, and it decides which vocabulary terms the ion-count getters build. Linked
 * spectrum and processing-node rows are loaded lazily: the first call to any of their four getters
 * loads all of them together and sets the inherited loaded flag. Custom data, proteins and
 * terminal modifications are kept in maps keyed by two IDs, and subclasses fill them through the
 * three overridable fill methods.
 */
package de.obrebex.PD;

import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.PD.Params.AProgramParameters;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.tuple.ImmutablePair;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;

public abstract class APeptides extends PDBaseClassPairedPrimaryKey implements IPNNable {
	// field names from DB
	protected long processingNodeNumber = -1;
	/**
	 * The -1 defaults mark an unset key. loadForeignKeyObjects requests a linked row only when its
	 * key is greater than -1.
	 */
	protected long peptideID = -1;
	/**
	 * There is no initializer here, so the value is 0 until something assigns it, and 0 already
	 * passes the greater-than -1 check in loadForeignKeyObjects.
	 */
	protected long spectrumID;
	protected short totalIonsCount;
	protected short matchedIonsCount;
	protected short confidenceLevel;
	protected int searchEngineRank;
	protected String sequence = "";
	protected String annotation;
	protected long uniquePeptideSequenceID;
	protected short missedCleavages;
	// objects for foreign keys
	private SpectrumHeaders spectrumHeader = null;
	private ProcessingNodes processingNode = null;
	// lists for foreign keys
	private final ArrayList<SpectrumHeaders> spectrumList = new ArrayList<>();
	private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<>();
	// DB-table specific objects
	// Custom Data Fields
	protected final HashMap<ImmutablePair<Long, Long>, CustomDataFields> customDataMap = new HashMap<>();
	/**
	 * These fill flags guard each lazy map fill. Nothing in this class sets them to true, so a
	 * fill method runs again on every lookup until some subclass code sets its flag.
	 */
	protected boolean bFilledCustomDataMap = false;
	// Proteins
	protected final HashMap<ImmutablePair<Long, Long>, Proteins> proteinsMap = new HashMap<>();
	protected boolean bFilledProteinsMap = false;
	// Terminal Modifications
	protected final HashMap<ImmutablePair<Long, Long>, AminoAcidModifications> terminalModificationsMap = new HashMap<>();
	protected boolean bFilledTerminalModificationsMap = false;
	// joined with other params
	private final String searchMachine;

	protected APeptides(AProgramParameters pp, long processingNodeNo, long peptideID) {
		super(pp);
		this.processingNodeNumber = processingNodeNo;
		this.peptideID = peptideID;
		// Computed once per object. A null result would make the String switches in the ion-count
		// getters throw NullPointerException.
		searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
	}

	/**
	 * Each single object is requested only while it is still null. The two lists are only appended
	 * to, so their contents depend on this method running once; the getters call it only while the
	 * loaded flag is false.
	 */
	protected final void loadForeignKeyObjects() {
		if (spectrumID > -1 && spectrumHeader == null)
			spectrumHeader = requestSpectrumHeader(spectrumID);
		if (processingNodeNumber > -1 && processingNode == null)
			processingNode = requestProcessingNode(processingNodeNumber);
		// The key only decides whether a list is built. The list itself holds every ID that
		// getObjectIDList returns, not just the rows matching this peptide's spectrum.
		if (spectrumID > -1)
			requestSpectrumList();
		if (processingNodeNumber > -1)
			requestProcessingNodesList();
		// Set after all requests have finished. If any request throws, the flag stays false and
		// the next getter call tries again.
		bForeignKeyObjectsLoaded = true;
	}
	
	private SpectrumHeaders requestSpectrumHeader(long spectID) {
		return new SpectrumHeaders(getPP(), spectID);
	}

	private ProcessingNodes requestProcessingNode(long processingNodeNumber) {
		return new ProcessingNodes(getPP(), processingNodeNumber);
	}

	/**
	 * Builds one SpectrumHeaders per returned ID, in the order of the ID list.
	 */
	private void requestSpectrumList() {
		ArrayList<Long> idList = SpectrumHeaders.getObjectIDList(getPP(), SpectrumHeaders.class);
		idList.forEach((Long obj) -> {
			spectrumList.add(new SpectrumHeaders(getPP(), obj));
		});
	}
	
	private void requestProcessingNodesList() {
		ArrayList<Long> idList = ProcessingNodes.getObjectIDList(getPP(), ProcessingNodes.class);
		idList.forEach((Long obj) -> {
			processingNodesList.add(new ProcessingNodes(getPP(), obj));
		});
	}
	
	public long getPeptideID() {
		return peptideID;
	}

	public long getSpectrumID() {
		return spectrumID;
	}

	public short getTotalIonsCount() {
		return totalIonsCount;
	}

	public short getMatchedIonsCount() {
		return matchedIonsCount;
	}

	public short getConfidenceLevel() {
		return confidenceLevel;
	}

	public int getSearchEngineRank() {
		return searchEngineRank;
	}

	public String getSequence() {
		return sequence;
	}

	public String getAnnotation() {
		return annotation;
	}

	public long getUniquePeptideSequenceID() {
		return uniquePeptideSequenceID;
	}

	public short getMissedCleavages() {
		return missedCleavages;
	}

	/**
	 * The term carries the count as a decimal string; for example, totalIonsCount 42 gives the
	 * value "42". The Sequest variants below build their terms the same way.
	 */
	private CvParam getMascotTotalIonsCountCVTerm() {
		CvParam cp = CVHelper.getCvParamCreator("MS:1001174", "Mascot:total ions", CVHelper.getCvCreator("MS"));
		cp.setValue(String.valueOf(totalIonsCount));
		return cp;
	}

	private CvParam getMascotMatchedIonsCountCVTerm() {
		CvParam cp = CVHelper.getCvParamCreator("MS:1001173", "Mascot:matched ions", CVHelper.getCvCreator("MS"));
		cp.setValue(String.valueOf(matchedIonsCount));
		return cp;
	}

	private CvParam getSequestTotalIonsCountCVTerm() {
		CvParam cp = CVHelper.getCvParamCreator("MS:1001162", "Sequest:total ions", CVHelper.getCvCreator("MS"));
		cp.setValue(String.valueOf(totalIonsCount));
		return cp;
	}

	private CvParam getSequestMatchedIonsCountCVTerm() {
		CvParam cp = CVHelper.getCvParamCreator("MS:1001161", "Sequest:matched ions", CVHelper.getCvCreator("MS"));
		cp.setValue(String.valueOf(matchedIonsCount));
		return cp;
	}

	/**
	 * The match is exact and case-sensitive: "Mascot" gives the Mascot term and "SEQUEST" gives
	 * the Sequest term. Any other name, "mascot" included, logs a warning and returns null, so
	 * callers must handle null.
	 */
	public CvParam getTotalIonsCountCVTerm() {
		CvParam cp = null;
		switch (searchMachine) {
			case "Mascot":
				cp = this.getMascotTotalIonsCountCVTerm();
				break;
			case "SEQUEST":
				cp = this.getSequestTotalIonsCountCVTerm();
				break;
			default:
				logger.warn("Unhandled smName {} in getTotalIonsCountCVTerm()", searchMachine);
				break;
		}
		return cp;
	}

	/**
	 * Chooses the engine the same way as getTotalIonsCountCVTerm and has the same null result for
	 * unknown names.
	 */
	public CvParam getMatchedIonsCountCVTerm() {
		CvParam cp = null;
		switch (searchMachine) {
			case "Mascot":
				cp = this.getMascotMatchedIonsCountCVTerm();
				break;
			case "SEQUEST":
				cp = this.getSequestMatchedIonsCountCVTerm();
				break;
			default:
				logger.warn("Unhandled smName {} in getMatchedIonsCountCVTerm()", searchMachine);
				break;
		}
		return cp;
	}

	/**
	 * The first call to this getter or to the other three linked-object getters loads all linked
	 * objects at once.
	 */
	public ArrayList<ProcessingNodes> getProcessingNodesList() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNodesList;
	}

	public ArrayList<SpectrumHeaders> getSpectrumList() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return spectrumList;
	}

	@Override
	public long getProcessingNodeNumber() {
		return processingNodeNumber;
	}

	public SpectrumHeaders getSpectrumHeader() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return spectrumHeader;
	}

	@Override
	public ProcessingNodes getProcessingNode() {
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return processingNode;
	}
	
	/**
	 * The base versions only log an error and return null. The lookup methods ignore the return
	 * value and read the protected map directly, so an override has to put its entries into the
	 * map itself.
	 */
	protected HashMap<ImmutablePair<Long, Long>, CustomDataFields> getCustomDataFields() {
		logger.error("getCustomDataFields() must be overridden for class {}.", this.getClass().getName());
		return null;
	}
	
	protected HashMap<ImmutablePair<Long, Long>, Proteins> getProteins() {
		logger.error("getProteins() must be overridden for class {}.", this.getClass().getName());
		return null;
	}
	
	protected HashMap<ImmutablePair<Long, Long>, AminoAcidModifications> getTerminalModifications() {
		logger.error("getTerminalModifications() must be overridden for class {}.", this.getClass().getName());
		return null;
	}
	
	/**
	 * ImmutablePair compares by value, so a newly built pair finds an entry stored under equal
	 * IDs. For example, (3, 7) matches a stored (3, 7), and a missing key returns null.
	 */
	public CustomDataFields getCustomData(long firstID, long secondID) {
		if (!bFilledCustomDataMap)
			getCustomDataFields();
		ImmutablePair<Long, Long> keyPair = new ImmutablePair<>(firstID, secondID);
		if (customDataMap.containsKey(keyPair))
			return customDataMap.get(keyPair);
		return null;
	}
	
	/**
	 * Triggers the fill just like the lookup does, so a count of 0 can mean the map is empty or
	 * that no override filled it.
	 */
	public int getNoOfCustomData() {
		if (!bFilledCustomDataMap)
			getCustomDataFields();
		return customDataMap.size();
	}

	public boolean hasCustomDataLinks() {
		if (!bFilledCustomDataMap)
			getCustomDataFields();
		return !customDataMap.isEmpty();
	}
	
	/**
	 * Looks up a protein the same way getCustomData does, using proteinsMap and getProteins.
	 */
	public Proteins getProtein(long firstID, long secondID) {
		if (!bFilledProteinsMap)
			getProteins();
		ImmutablePair<Long, Long> keyPair = new ImmutablePair<>(firstID, secondID);
		if (proteinsMap.containsKey(keyPair))
			return proteinsMap.get(keyPair);
		return null;
	}

	public int getNoOfProteins() {
		if (!bFilledProteinsMap)
			getProteins();
		return proteinsMap.size();
	}

	public boolean hasProteinLinks() {
		if (!bFilledProteinsMap)
			getProteins();
		return !proteinsMap.isEmpty();
	}
	
	/**
	 * Looks up a terminal modification the same way getCustomData does, using
	 * terminalModificationsMap and getTerminalModifications.
	 */
	public AminoAcidModifications getTerminalModification(long firstID, long secondID) {
		if (!bFilledTerminalModificationsMap)
			getTerminalModifications();
		ImmutablePair<Long, Long> keyPair = new ImmutablePair<>(firstID, secondID);
		if (terminalModificationsMap.containsKey(keyPair))
			return terminalModificationsMap.get(keyPair);
		return null;
	}

	public int getNoOfTerminalModifications() {
		if (!bFilledTerminalModificationsMap)
			getTerminalModifications();
		return terminalModificationsMap.size();
	}

	public boolean hasTerminalModificationLinks() {
		if (!bFilledTerminalModificationsMap)
			getTerminalModifications();
		return !terminalModificationsMap.isEmpty();
	}

	@Override
	public String getSearchMachine() {
		return searchMachine;
	}
}
