/*
 * Builds identifier strings by joining a fixed prefix with names, search-engine short codes or
 * running counters. Every getter reuses one shared StringBuilder, clearing it first and returning
 * a fresh String. Callers must therefore not use one instance from several threads at once.
 * Spectra-data IDs are cached per file name, so each file keeps its first ID.
 */
package de.obrebex.Prot2MzIdent;

import de.obrebex.PD.BaseClass;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.XML.ProtXMLHandler;
import de.obrebex.protXML.ProteinSummary;

import java.util.HashMap;

public abstract class AIDHandler extends BaseClass {

	private final String ID_ENZYME_ = "ENZ_";
	private final String ID_MEASURE_ = "MEA_";
	private final String ID_PEPT_EV_ = "PEV_";
	protected final String ID_PROT_DECT_HYP_ = "PDH_";
	private final String ID_SAMPLE_ = "SAM_";
	private final String ID_SDB_ = "SDB_";
	private final String ID_SIR_ = "SIR_";
	private final String ID_SRC_FILE_ = "SRC_";
	private final String ID_SPDATA_ = "SDA_";
	protected final String ID_SII_ = "SII_";
	protected final String ID_SPECTID_ID_ = "SID_";

	/**
	 * Maps each file name to the SDA_ ID it was first given by getSpectraDataID.
	 */
	private final HashMap<String, String> fileName2SpectraDataIDMap = new HashMap<String, String>();
	
	/**
	 * Scratch buffer shared by all getters and subclasses; each use starts with a full delete so
	 * no earlier content leaks into a new ID.
	 */
	protected final StringBuilder strB;
	/**
	 * Counters start at zero, rise by one per ID handed out and are never reset for the life of
	 * the instance.
	 */
	private int cntID_MEA = 0;
	private int cntID_SDB = 0;
	private int cntID_SRC = 0;
	private int cntID_SDA = 0;
	
	public AIDHandler(PDProgramParameters pp) {
		super(pp);
		strB = new StringBuilder();
	}

	public String getEnzymeID(String enzymeName, int pnn) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_ENZYME_);
		strB.append(enzymeName);
		strB.append('_');
		// Example: "Trypsin" with pnn 1 gives "ENZ_Trypsin_1".
		strB.append(pnn);
		return strB.toString();
	}

	public String getMeasureID(String measureStr) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_MEASURE_);
		strB.append(measureStr);
		// No separator sits between the measure string and the counter: the first call with "mz"
		// gives "MEA_mz0", the next "MEA_mz1".
		strB.append(cntID_MEA++);
		return strB.toString();
	}

	public String getPeptideEvidenceID(ProtXMLHandler.SearchMachines searchMachine, String peptideID, String peptSequence,
			String dbSeqID) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_PEPT_EV_);
		strB.append(searchMachine.getShortSMString());
		strB.append('_');
		strB.append(peptideID);
		strB.append('_');
		strB.append(dbSeqID);
		return strB.toString();
	}

	public String getPeptideID(ProteinSummary.ProteinGroup.Protein.Peptide peptide) {
		strB.delete(0, strB.length()); // Clear String
		// Has no type prefix; charge 2 and sequence "PEPTIDE" give "2_PEPTIDE".
		strB.append(peptide.getCharge());
		strB.append('_');
		strB.append(peptide.getPeptideSequence());
		return strB.toString();
	}

	public String getSampleID(int cnt) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_SAMPLE_);
		strB.append(cnt);
		return strB.toString();
	}

	public String getSearchDatabaseID() {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_SDB_);
		strB.append(cntID_SDB++);
		return strB.toString();
	}

	public String getSourceFileID() {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_SRC_FILE_);
		strB.append(cntID_SRC++);
		return strB.toString();
	}

	public String getSpectrumIdentificationID(ProtXMLHandler.SearchMachines searchMachine) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_SPECTID_ID_);
		strB.append(searchMachine.getShortSMString());
		return strB.toString();
	}

	public String getSpectrumIdentificationItemID(final String spectID, final String peptID,
			final ProtXMLHandler.SearchMachines searchMachine ) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_SII_);
		strB.append(spectID);
		strB.append('_');
		strB.append(peptID);
		strB.append('_');
		strB.append(searchMachine.getShortSMString());
		return strB.toString();
	}

	public String getSpectraDataID(String fileName) {
		strB.delete(0, strB.length()); // Clear String
		// Only an unseen file name consumes a counter value: the first file gets "SDA_0", a second
		// "SDA_1", and repeats of the first return "SDA_0" again.
		if (!fileName2SpectraDataIDMap.containsKey(fileName)) {
			strB.append(ID_SPDATA_);
			strB.append(cntID_SDA++);
			fileName2SpectraDataIDMap.put(fileName, strB.toString());
		}
		return fileName2SpectraDataIDMap.get(fileName);
	}

	public String getSpectrumIdentificationResultID(final String spectID, final ProtXMLHandler.SearchMachines searchMachine) {
		strB.delete(0, strB.length()); // Clear String
		strB.append(ID_SIR_);
		strB.append(spectID);
		strB.append('_');
		strB.append(searchMachine.getShortSMString());
		return strB.toString();
	}

}
