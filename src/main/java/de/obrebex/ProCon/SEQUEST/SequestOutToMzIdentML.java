package de.obrebex.ProCon.SEQUEST;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.Rounder;
import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.CvtLib.AParameterHandler;
import de.obrebex.CvtLib.SpecObj.DefaultOrganizations;
import de.obrebex.CvtLib.mzIdentML.io.MzIdentMLParts;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;
import de.obrebex.ProCon.SEQUEST.OUT.ExtOutFilter;
import de.obrebex.ProCon.SEQUEST.OUT.OutFolderFilter;
import de.obrebex.ProCon.SEQUEST.OUT.SequestOutFile;
import de.obrebex.ProCon.SEQUEST.OUT.SequestOutParser;
import de.obrebex.ProCon.SEQUEST.OUT.SequestOutPeptide;
import de.obrebex.ProCon.SEQUEST.OUT.SequestParams;
import de.obrebex.opt.SequestCLIOptions;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisData;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftware;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.ContactRole;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.DBSequence;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.Enzyme;
import uk.ac.ebi.jmzidml.model.mzidml.Enzymes;
import uk.ac.ebi.jmzidml.model.mzidml.FileFormat;
import uk.ac.ebi.jmzidml.model.mzidml.InputSpectra;
import uk.ac.ebi.jmzidml.model.mzidml.Inputs;
import uk.ac.ebi.jmzidml.model.mzidml.Modification;
import uk.ac.ebi.jmzidml.model.mzidml.ModificationParams;
import uk.ac.ebi.jmzidml.model.mzidml.Param;
import uk.ac.ebi.jmzidml.model.mzidml.ParamList;
import uk.ac.ebi.jmzidml.model.mzidml.Peptide;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidence;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidenceRef;
import uk.ac.ebi.jmzidml.model.mzidml.Person;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.Role;
import uk.ac.ebi.jmzidml.model.mzidml.Sample;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabase;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabaseRef;
import uk.ac.ebi.jmzidml.model.mzidml.SearchModification;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;
import uk.ac.ebi.jmzidml.model.mzidml.SpecificityRules;
import uk.ac.ebi.jmzidml.model.mzidml.SpectraData;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIDFormat;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentification;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationItem;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationList;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationProtocol;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationResult;
import uk.ac.ebi.jmzidml.model.mzidml.Tolerance;
import uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller;

/**
 * Converts a SEQUEST or Comet result folder (a sequest.params or comet.params file plus one .out
 * file per spectrum) into one mzIdentML 1.1 file: the search database, enzyme, tolerances and
 * modifications from the params file, and one SpectrumIdentificationResult per .out file with its
 * ranked peptides, their proteins and scores.
 */
public class SequestOutToMzIdentML {

	private final String STR_SEQUEST_PARAMS = "sequest.params";
	private final String STR_COMET_PARAMS = "comet.params";
	private final String STR_UNKNOWN_MOD = "unknown modification";
	private final double MASS_PROTON = 1.007276;
	private final int DECIMAL_PLACES = 6;

	private final String ID_ANALYSIS_SW = "AS_SEARCH_ENGINE";
	private final String ID_PROVIDER = "PROVIDER";
	private final String ID_SAMPLE = "SAMP_1";
	private final String ID_SDB = "SDB";
	private final String ID_SIP = "SIP";
	private final String ID_SIL = "SIL";
	private final String ID_SI = "SI";
	private final String ID_ENZYME = "ENZ";

	/** the terminal keys of the params file's add_... lines to their PSI-MS specificity terms */
	private final Map<String, String> TERM_SPECIFICITIES = Map.of(
			"Nterm_peptide", "modification specificity peptide N-term", "Cterm_peptide", "modification specificity peptide C-term",
			"Nterm_protein", "modification specificity protein N-term", "Cterm_protein", "modification specificity protein C-term");

	/**
	 * The score terms of an SII for SEQUEST and for Comet, in the order of the values in
	 * getSpectrumIdentificationResult().
	 */
	private final String[] SEQUEST_SCORE_TERMS = { "SEQUEST:xcorr", "SEQUEST:deltacn", "SEQUEST:PeptideSp",
			"SEQUEST:PeptideRankSp", "SEQUEST:matched ions", "SEQUEST:total ions" };
	private final String[] COMET_SCORE_TERMS = { "Comet:xcorr", "Comet:deltacn", "Comet:spscore",
			"Comet:sprank", "Comet:matched ions", "Comet:total ions" };

	private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

	private final SequestCLIOptions options;
	private final boolean bComet;
	/** CV lookups in the local obo files */
	private final AParameterHandler ph = new AParameterHandler() { };

	private SequestParams params = null;
	private final ArrayList<SequestOutFile> outFiles = new ArrayList<>();
	/** modification symbol of the .out files, e.g. "*", to its mass shift */
	private final HashMap<String, Double> modSymbolMassMap = new HashMap<>();
	/** modified amino acids plus symbol, e.g. "M*", to the mass shift (variable modifications) */
	private final TreeMap<String, Double> varModMap = new TreeMap<>();

	private SearchDatabase searchDB = null;
	private final LinkedHashMap<String, DBSequence> dbSequenceMap = new LinkedHashMap<>();
	/** key: the peptide with its modification symbols, e.g. "AM*KR" */
	private final LinkedHashMap<String, Peptide> peptideMap = new LinkedHashMap<>();
	/** key: peptide id and protein accession */
	private final LinkedHashMap<String, PeptideEvidence> peptideEvidenceMap = new LinkedHashMap<>();
	private final ArrayList<SpectraData> spectraDataList = new ArrayList<>();

	/**
	 * @param options	input folder, mzIdentML output file and the flags for mzIdentML 1.0, the
	 * 					modification symbols and Comet
	 */
	public SequestOutToMzIdentML(SequestCLIOptions options) {
		this.options = options;
		this.bComet = options.getCometFlag();
	}

	/**
	 * Reads the params file and all .out files of the input folder and writes the mzIdentML file.
	 *
	 * @return true, if the file was written; false, if the input folder holds no sequest.params
	 *         (comet.params with the Comet flag) together with .out files, or on a write error
	 */
	public boolean convert() {
		String paramsFileName = bComet ? STR_COMET_PARAMS : STR_SEQUEST_PARAMS;
		File folder = new File(options.getInputFolder());
		if (!new OutFolderFilter(paramsFileName).accept(folder)) {
			LOGGER.error("Folder {} holds no {} file together with .out files.", folder.getPath(), paramsFileName);
			return false;
		}
		if (options.getVersion10Flag()) {
			LOGGER.warn("mzIdentML 1.0 cannot be written; the file is written as mzIdentML 1.1.");
		}

		String paramsFilePath = new File(folder, paramsFileName).getPath();
		params = new SequestParams(new SequestGlobalParams(), paramsFilePath);
		params.importSEQUESTparams(paramsFilePath);
		parseOutFiles(folder);

		try {
			FileWriter writer = new FileWriter(options.getMzIdOutputFilePath());
			MzIdentMLParts mzIdentMLParts = new MzIdentMLParts(new MzIdentMLMarshallerWriter(new MzIdentMLMarshaller(), writer));
			fillMzIdentMLParts(mzIdentMLParts, folder);
			// writes all parts and closes the writer
			mzIdentMLParts.marshallWholeMzIdentMLFile();
		} catch (IOException ioex) {
			LOGGER.error("Cannot write {}: {}", options.getMzIdOutputFilePath(), ioex.getMessage());
			return false;
		}
		LOGGER.info("Conversion of {} --> mzIdentML1.1 finished: {} spectra.", folder.getPath(), outFiles.size());
		return true;
	}

	/**
	 * Parses the .out files in name order; files without peptides are left out.
	 */
	private void parseOutFiles(File folder) {
		String[] outFileNames = folder.list(new ExtOutFilter());
		Arrays.sort(outFileNames);
		SequestAminoAcids aminoAcids = new SequestAminoAcids();
		for (String outFileName : outFileNames) {
			SequestOutFile outFile = SequestOutParser.parseSequestOutFile(folder.getPath(), outFileName, aminoAcids, bComet);
			if (outFile == null || outFile.getAllPeptides().isEmpty()) {
				LOGGER.info("No peptides in {}", outFileName);
				continue;
			}
			outFiles.add(outFile);
			for (Map.Entry<String, Double> modEntry : outFile.getAAMod_to_Mass().entrySet()) {
				String aaModSym = modEntry.getKey();
				varModMap.put(aaModSym, modEntry.getValue());
				modSymbolMassMap.put(aaModSym.substring(aaModSym.length() - 1), modEntry.getValue());
			}
		}
	}

	private void fillMzIdentMLParts(MzIdentMLParts mzIdentMLParts, File folder) {
		mzIdentMLParts.cvList = new CvList();
		mzIdentMLParts.cvList.getCv().add(CVHelper.getCvCreator(BaseCVHelper.ONT_PSI_MS));
		mzIdentMLParts.cvList.getCv().add(CVHelper.getCvCreator(BaseCVHelper.ONT_UNIT));

		AnalysisSoftware software = new AnalysisSoftware();
		software.setId(ID_ANALYSIS_SW);
		software.setName(bComet ? "Comet" : "SEQUEST");
		software.setSoftwareName(ph.getParamForCvTerm(software.getName(), BaseCVHelper.ONT_PSI_MS, ""));
		mzIdentMLParts.analysisSoftwareList = new AnalysisSoftwareList();
		mzIdentMLParts.analysisSoftwareList.getAnalysisSoftware().add(software);

		// the converter's programmer provides the file
		Person programmer = ph.getProgrammer();
		Role role = new Role();
		role.setCvParam(ph.getCvParamForCvTerm("programmer", BaseCVHelper.ONT_PSI_MS));
		ContactRole contactRole = new ContactRole();
		contactRole.setContact(programmer);
		contactRole.setRole(role);
		mzIdentMLParts.provider = new Provider();
		mzIdentMLParts.provider.setId(ID_PROVIDER);
		mzIdentMLParts.provider.setContactRole(contactRole);
		mzIdentMLParts.auditCollection = new AuditCollection();
		mzIdentMLParts.auditCollection.getPersonOrOrganization().add(programmer);
		mzIdentMLParts.auditCollection.getPersonOrOrganization().addAll(new DefaultOrganizations(ph).getOrganizations(null));

		Sample sample = new Sample();
		sample.setId(ID_SAMPLE);
		sample.setName(folder.getName());
		mzIdentMLParts.analysisSampleCollection = new AnalysisSampleCollection();
		mzIdentMLParts.analysisSampleCollection.getSample().add(sample);

		searchDB = getSearchDatabase();
		SpectrumIdentificationProtocol sip = getSpectrumIdentificationProtocol(software);
		SpectrumIdentificationList sil = new SpectrumIdentificationList();
		sil.setId(ID_SIL);
		for (SequestOutFile outFile : outFiles) {
			sil.getSpectrumIdentificationResult().add(getSpectrumIdentificationResult(outFile, folder));
		}

		SequenceCollection seqColl = new SequenceCollection();
		seqColl.getDBSequence().addAll(dbSequenceMap.values());
		seqColl.getPeptide().addAll(peptideMap.values());
		seqColl.getPeptideEvidence().addAll(peptideEvidenceMap.values());
		mzIdentMLParts.sequenceCollection = seqColl;

		SpectrumIdentification spectId = new SpectrumIdentification();
		spectId.setId(ID_SI);
		spectId.setSpectrumIdentificationProtocol(sip);
		spectId.setSpectrumIdentificationList(sil);
		for (SpectraData spectData : spectraDataList) {
			InputSpectra inpSpect = new InputSpectra();
			inpSpect.setSpectraData(spectData);
			spectId.getInputSpectra().add(inpSpect);
		}
		SearchDatabaseRef searchDBRef = new SearchDatabaseRef();
		searchDBRef.setSearchDatabase(searchDB);
		spectId.getSearchDatabaseRef().add(searchDBRef);
		mzIdentMLParts.analysisCollection = new AnalysisCollection();
		mzIdentMLParts.analysisCollection.getSpectrumIdentification().add(spectId);

		mzIdentMLParts.analysisProtocolCollection = new AnalysisProtocolCollection();
		mzIdentMLParts.analysisProtocolCollection.getSpectrumIdentificationProtocol().add(sip);

		Inputs inputs = new Inputs();
		inputs.getSearchDatabase().add(searchDB);
		inputs.getSpectraData().addAll(spectraDataList);
		AnalysisData analysisData = new AnalysisData();
		analysisData.getSpectrumIdentificationList().add(sil);
		mzIdentMLParts.dataCollection = new DataCollection();
		mzIdentMLParts.dataCollection.setInputs(inputs);
		mzIdentMLParts.dataCollection.setAnalysisData(analysisData);
	}

	/**
	 * The search database of the params file's database_name, else of its first_database_name.
	 */
	private SearchDatabase getSearchDatabase() {
		String dbPath = params.paramsDatabaselocPathName != null ? params.paramsDatabaselocPathName
				: params.paramsFirstDatabaselocPathName;
		String dbName = dbPath.substring(Math.max(dbPath.lastIndexOf('/'), dbPath.lastIndexOf('\\')) + 1);

		SearchDatabase searchDatabase = new SearchDatabase();
		searchDatabase.setId(ID_SDB);
		searchDatabase.setName(dbName);
		searchDatabase.setLocation(dbPath);
		Param dbNameParam = new Param();
		dbNameParam.setParam(ph.getUserParamForParamName(dbName));
		searchDatabase.setDatabaseName(dbNameParam);
		if (dbName.toLowerCase().endsWith(".fasta")) {
			FileFormat fileFormat = new FileFormat();
			fileFormat.setCvParam(ph.getCvParamForCvTerm("FASTA format", BaseCVHelper.ONT_PSI_MS));
			searchDatabase.setFileFormat(fileFormat);
		}
		return searchDatabase;
	}

	/**
	 * The search settings of the params file: mass types, modifications, enzyme and tolerances.
	 */
	private SpectrumIdentificationProtocol getSpectrumIdentificationProtocol(AnalysisSoftware software) {
		SpectrumIdentificationProtocol sip = new SpectrumIdentificationProtocol();
		sip.setId(ID_SIP);
		sip.setAnalysisSoftware(software);
		sip.setSearchType(ph.getParamForCvTerm("ms-ms search", BaseCVHelper.ONT_PSI_MS, ""));

		ParamList addSearchParams = new ParamList();
		addSearchParams.getCvParam().add(ph.getCvParamForCvTerm(params.mass_type_parent_mono ? "parent mass type mono"
				: "parent mass type average", BaseCVHelper.ONT_PSI_MS));
		addSearchParams.getCvParam().add(ph.getCvParamForCvTerm(params.mass_type_frag_mono ? "fragment mass type mono"
				: "fragment mass type average", BaseCVHelper.ONT_PSI_MS));
		sip.setAdditionalSearchParams(addSearchParams);

		ModificationParams modParams = new ModificationParams();
		// fixed modifications of single amino acids (add_X_... lines) and of the peptide or protein
		// termini (residues "." with their specificity), variable ones of the .out files
		for (Map.Entry<String, Double> fixMod : params.fixMod_AAtoMass.entrySet()) {
			String termSpecificity = TERM_SPECIFICITIES.get(fixMod.getKey());
			if ((fixMod.getKey().length() == 1 || termSpecificity != null) && fixMod.getValue() != 0.0) {
				SearchModification searchMod = getSearchModification(true, termSpecificity == null ? fixMod.getKey() : ".",
						fixMod.getValue(), null);
				if (termSpecificity != null) {
					SpecificityRules specRules = new SpecificityRules();
					specRules.getCvParam().add(ph.getCvParamForCvTerm(termSpecificity, BaseCVHelper.ONT_PSI_MS));
					searchMod.getSpecificityRules().add(specRules);
				}
				modParams.getSearchModification().add(searchMod);
			}
		}
		for (Map.Entry<String, Double> varMod : varModMap.entrySet()) {
			String aaModSym = varMod.getKey();
			modParams.getSearchModification().add(getSearchModification(false, aaModSym.substring(0, aaModSym.length() - 1),
					varMod.getValue(), aaModSym.substring(aaModSym.length() - 1)));
		}
		if (!modParams.getSearchModification().isEmpty()) {
			sip.setModificationParams(modParams);
		}

		Enzyme enzyme = new Enzyme();
		enzyme.setId(ID_ENZYME);
		enzyme.setName(params.Enzyme_Name);
		enzyme.setMissedCleavages(params.max_num_internal_cleavage_sites.intValue());
		ParamList enzymeName = new ParamList();
		CvParam cpEnzyme = ph.getCvParamForCvTerm(getCleavageAgentName(params.Enzyme_Name), BaseCVHelper.ONT_PSI_MS);
		if (cpEnzyme.getAccession().isEmpty()) {
			enzymeName.getUserParam().add(ph.getUserParamForParamName(params.Enzyme_Name));
		} else {
			enzymeName.getCvParam().add(cpEnzyme);
		}
		enzyme.setEnzymeName(enzymeName);
		Enzymes enzymes = new Enzymes();
		enzymes.getEnzyme().add(enzyme);
		sip.setEnzymes(enzymes);

		sip.setFragmentTolerance(getTolerance(params.fragment_ion_tolerance, "dalton"));
		// peptide_mass_units: 0 = amu, 1 = mmu, 2 = ppm
		if (params.peptide_mass_units == 2) {
			sip.setParentTolerance(getTolerance(params.peptide_mass_tolerance, "parts per million"));
		} else if (params.peptide_mass_units == 1) {
			sip.setParentTolerance(getTolerance(params.peptide_mass_tolerance / 1000.0, "dalton"));
		} else {
			sip.setParentTolerance(getTolerance(params.peptide_mass_tolerance, "dalton"));
		}

		ParamList threshold = new ParamList();
		threshold.getCvParam().add(ph.getCvParamForCvTerm("no threshold", BaseCVHelper.ONT_PSI_MS));
		sip.setThreshold(threshold);
		return sip;
	}

	/**
	 * @param modSymbol	the SEQUEST symbol of a variable modification, written as the value of its
	 * 					term if the modification symbols are to be exported; null for fixed ones
	 */
	private SearchModification getSearchModification(boolean bFixed, String residues, double massDelta, String modSymbol) {
		SearchModification searchMod = new SearchModification();
		searchMod.setFixedMod(bFixed);
		searchMod.setMassDelta((float) massDelta);
		for (int i = 0; i < residues.length(); i++) {
			searchMod.getResidues().add(residues.substring(i, i + 1));
		}
		searchMod.getCvParam().add(getModificationCvParam(modSymbol));
		return searchMod;
	}

	/**
	 * The .out files and params give only mass shifts, so a modification is named "unknown
	 * modification"; its symbol is the value if the modification symbols are to be exported.
	 */
	private CvParam getModificationCvParam(String modSymbol) {
		CvParam cp = ph.getCvParamForCvTerm(STR_UNKNOWN_MOD, BaseCVHelper.ONT_PSI_MS);
		if (options.getExportModSymbolFlag() && modSymbol != null) {
			cp.setValue(modSymbol);
		}
		return cp;
	}

	/**
	 * Maps a SEQUEST or Comet enzyme name, e.g. "Trypsin(KR/P)" or "Lys_C", to the name of its
	 * PSI-MS cleavage agent term.
	 */
	private String getCleavageAgentName(String enzymeName) {
		String name = enzymeName.split("\\(")[0].replace('_', '-');
		switch (name.toLowerCase()) {
			case "no-enzyme":
			case "cut-everywhere":
				return "unspecific cleavage";
			case "no-cut":
				return "no cleavage";
			case "glu-c":
				return "glutamyl endopeptidase";
			default:
				return name;
		}
	}

	/**
	 * The same tolerance to both sides.
	 */
	private Tolerance getTolerance(double tolerance, String unitName) {
		CvParam cpUnit = ph.getCvParamForCvTerm(unitName, BaseCVHelper.ONT_UNIT);
		Tolerance tol = new Tolerance();
		for (String term : new String[] { "search tolerance plus value", "search tolerance minus value" }) {
			CvParam cp = ph.getCvParamForCvTermAndSetStringValue(term, BaseCVHelper.ONT_PSI_MS, String.valueOf(tolerance));
			cp.setUnitAccession(cpUnit.getAccession());
			cp.setUnitName(cpUnit.getName());
			cp.setUnitCv(cpUnit.getCv());
			tol.getCvParam().add(cp);
		}
		return tol;
	}

	/**
	 * One result for the spectrum of the .out file (its .dta file), with one item per ranked
	 * peptide.
	 */
	private SpectrumIdentificationResult getSpectrumIdentificationResult(SequestOutFile outFile, File folder) {
		SpectraData spectData = new SpectraData();
		spectData.setId("SD_" + outFile.getOutFilenameOnly());
		spectData.setName(outFile.getDTAFilenameExt());
		spectData.setLocation(new File(folder, outFile.getDTAFilenameExt()).getPath());
		FileFormat fileFormat = new FileFormat();
		fileFormat.setCvParam(ph.getCvParamForCvTerm("DTA format", BaseCVHelper.ONT_PSI_MS));
		spectData.setFileFormat(fileFormat);
		SpectrumIDFormat spectIDFormat = new SpectrumIDFormat();
		spectIDFormat.setCvParam(ph.getCvParamForCvTerm("single peak list nativeID format", BaseCVHelper.ONT_PSI_MS));
		spectData.setSpectrumIDFormat(spectIDFormat);
		spectraDataList.add(spectData);

		SpectrumIdentificationResult sir = new SpectrumIdentificationResult();
		sir.setId("SIR_" + outFile.getOutFilenameOnly());
		// single peak list nativeID format: the spectrum is the whole file
		sir.setSpectrumID(outFile.getDTAFilenameExt());
		sir.setSpectraData(spectData);

		int charge = outFile.getChargeFromFilename().intValue();
		for (SequestOutPeptide outPeptide : outFile.getAllPeptides()) {
			SpectrumIdentificationItem sii = new SpectrumIdentificationItem();
			sii.setId("SII_" + outFile.getOutFilenameOnly() + "_" + outPeptide.getNumber());
			sii.setChargeState(charge);
			sii.setExperimentalMassToCharge(getMassToCharge(outFile.getM_plus_H_plus_spectrum(), charge));
			sii.setCalculatedMassToCharge(getMassToCharge(outPeptide.getM_plus_H_plus_peptide(), charge));
			sii.setRank(outPeptide.getRank());
			sii.setPassThreshold(true);
			Peptide peptide = getPeptide(outPeptide);
			sii.setPeptide(peptide);

			addPeptideEvidenceRef(sii, peptide, outPeptide.getProteinGIRef(), null, outPeptide);
			for (int i = 0; i < outPeptide.getRealNumMoreGIRefs(); i++) {
				addPeptideEvidenceRef(sii, peptide, outPeptide.getAnotherProtRef(i), outPeptide.getAnotherProtDesc(i), null);
			}

			String[] scoreTerms = bComet ? COMET_SCORE_TERMS : SEQUEST_SCORE_TERMS;
			String[] scoreValues = { String.valueOf(outPeptide.getXCorr()), String.valueOf(outPeptide.getDeltaCn()),
					String.valueOf(outPeptide.getPeptideSp()), String.valueOf(outPeptide.getRankSp()),
					String.valueOf(outPeptide.getIonsMatched()), String.valueOf(outPeptide.getIonsTotal()) };
			for (int i = 0; i < scoreTerms.length; i++) {
				sii.getParamGroup().add(ph.getCvParamForCvTermAndSetStringValue(scoreTerms[i], BaseCVHelper.ONT_PSI_MS, scoreValues[i]));
			}
			sir.getSpectrumIdentificationItem().add(sii);
		}
		return sir;
	}

	private double getMassToCharge(double mPlusHPlus, int charge) {
		return Rounder.roundDbl((mPlusHPlus + (charge - 1) * MASS_PROTON) / charge, DECIMAL_PLACES);
	}

	/**
	 * The peptide with its variable modifications (from the symbols) and fixed modifications (from
	 * the params file); one per distinct sequence with symbols.
	 */
	private Peptide getPeptide(SequestOutPeptide outPeptide) {
		Peptide peptide = peptideMap.get(outPeptide.getPeptideStrCore());
		if (peptide == null) {
			peptide = new Peptide();
			peptide.setId("PEP_" + (peptideMap.size() + 1));
			String sequence = outPeptide.getPeptideSeqAAs();
			peptide.setPeptideSequence(sequence);
			for (int i = 0; i < sequence.length(); i++) {
				Double fixMass = params.fixMod_AAtoMass.get(sequence.substring(i, i + 1));
				if (fixMass != null && fixMass != 0.0) {
					peptide.getModification().add(getModification(i, fixMass, null));
				}
			}
			// fixed terminal ones before the first (location 0) or after the last residue; a protein
			// terminal one only where the peptide ends its protein ('-')
			for (Map.Entry<String, Double> fixMod : params.fixMod_AAtoMass.entrySet()) {
				String key = fixMod.getKey();
				boolean bNterm = key.startsWith("Nterm");
				if (TERM_SPECIFICITIES.containsKey(key) && fixMod.getValue() != 0.0 && (key.endsWith("peptide")
						|| (bNterm ? outPeptide.getPreAA() : outPeptide.getPostAA()).equals("-"))) {
					peptide.getModification().add(getModification(bNterm ? -1 : sequence.length(), fixMod.getValue(), null));
				}
			}
			// location: 0-based index of the modified amino acid; value: amino acid plus symbol
			for (Map.Entry<Integer, String> mod : outPeptide.getLoctoModAASymbol().entrySet()) {
				String modSymbol = mod.getValue().substring(1);
				peptide.getModification().add(getModification(mod.getKey(), modSymbolMassMap.get(modSymbol), modSymbol));
			}
			peptideMap.put(outPeptide.getPeptideStrCore(), peptide);
		}
		return peptide;
	}

	private Modification getModification(int aaIndex, double massDelta, String modSymbol) {
		Modification mod = new Modification();
		// mzIdentML counts the residues from 1
		mod.setLocation(aaIndex + 1);
		mod.setMonoisotopicMassDelta(massDelta);
		mod.getCvParam().add(getModificationCvParam(modSymbol));
		return mod;
	}

	/**
	 * Refers the item to the evidence of its peptide in the protein, made once per peptide and
	 * protein.
	 *
	 * @param outPeptide	the peptide line, if the protein is the one it names (then its flanking
	 * 						residues are known), else null
	 */
	private void addPeptideEvidenceRef(SpectrumIdentificationItem sii, Peptide peptide, String accession,
			String description, SequestOutPeptide outPeptide) {
		DBSequence dbSeq = dbSequenceMap.get(accession);
		if (dbSeq == null) {
			dbSeq = new DBSequence();
			dbSeq.setId("DBSeq_" + accession);
			dbSeq.setAccession(accession);
			dbSeq.setSearchDatabase(searchDB);
			dbSequenceMap.put(accession, dbSeq);
		}
		if (description != null && !description.isEmpty() && dbSeq.getCvParam().isEmpty()) {
			dbSeq.getCvParam().add(ph.getCvParamForCvTermAndSetStringValue("protein description", BaseCVHelper.ONT_PSI_MS, description));
		}

		String key = peptide.getId() + "_" + accession;
		PeptideEvidence peptEvidence = peptideEvidenceMap.get(key);
		if (peptEvidence == null) {
			peptEvidence = new PeptideEvidence();
			peptEvidence.setId("PE_" + (peptideEvidenceMap.size() + 1));
			peptEvidence.setPeptide(peptide);
			peptEvidence.setDBSequence(dbSeq);
			if (outPeptide != null) {
				peptEvidence.setPre(outPeptide.getPreAA());
				peptEvidence.setPost(outPeptide.getPostAA());
			}
			peptideEvidenceMap.put(key, peptEvidence);
		}
		PeptideEvidenceRef peptEvRef = new PeptideEvidenceRef();
		peptEvRef.setPeptideEvidence(peptEvidence);
		sii.getPeptideEvidenceRef().add(peptEvRef);
	}

}
