/*
 * Builds the CTD descriptor for the PD1x converter by filling in the two hooks of the base class:
 * the command-line element list and the parameter node. Constructing an instance immediately
 * writes KNIME/descriptors/ProCon_PD1x.ctd through generateCTDFile. That method gathers the basic
 * tool data, then the common and PD1x CLI elements, then the parameter node, and marshals them to
 * XML. Each CLI element's reference name is built to equal the name of a parameter item, so the
 * two lists must be changed together when an option is added or renamed.
 */
package de.obrebex.myopt.knime;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PossibleITEMType;

public class PD1xCTDFileCreator extends ACommonCTDFileCreator {
	
	
	/**
	 * Serves both as the descriptor file name (ProCon_PD1x plus ".ctd") and as the name of the
	 * parameter node.
	 */
	private final String STR_PD1x_NODE				= "ProCon_PD1x";
	/**
	 * Passed as the default of the common conv item, so it has to stay one of the values in the
	 * base class's converter restriction list.
	 */
	private final String STR_VAL_PD1x				= "PD1x";
	
	
	// node string
	private final String STR_VAL_PD1x_POINT			= STR_VAL_PD1x
															+ MyConstants.STR_POINT;

	/**
	 * Prefix for the CLI mapping references. getItem prepends STR_PROCON_REF to every item name,
	 * so an item named STR_VAL_PD1x_POINT + "mz" ends up as STR_PD1x_REF + "mz", which is exactly
	 * the reference the mz CLI element points to.
	 */
	private final String STR_PD1x_REF				= STR_PROCON_REF
															+ STR_VAL_PD1x_POINT;
	
	// formats
	private final String STR_FRMT_MSF				= MyConstants.STR_STAR + ".msf";
	
	// node description
	private final String STR_PD1x_NODE_DESCR		= "ProCon ProteomeDiscoverer 1.x converter";
	
	
	public PD1xCTDFileCreator() {
		
		super();
		
		// Runs after super() returns, so this class's fields are already initialized when
		// generateCTDFile calls the overridden methods below. An existing descriptor is
		// overwritten, and JAXB errors are only logged, not thrown.
		generateCTDFile(STR_PD1x_NODE);
	}

	
	/**
	 * Appends to the list that already holds conv and h and returns the same instance. The order
	 * of the adds here is the order of the elements in the written CLI section.
	 */
	@Override
	protected CliType getCLIParameterItems(CliType cli) {
		
		// Piwik tracking
		cli.getClielement().add(getCLIElement("piwik", STR_PD1x_REF + "piwik", false, true));
		// pKs
		cli.getClielement().add(getCLIElement("pks", STR_PD1x_REF + "pks", false, true));
		// peptide filter
		cli.getClielement().add(getCLIElement("peptf", STR_PD1x_REF + "peptf", false, true));
		
		// theoretical m/z
		cli.getClielement().add(getCLIElement("mz", STR_PD1x_REF + "mz", false, false));
		
		// IP
		cli.getClielement().add(getCLIElement("ip", STR_PD1x_REF + "ip", false, false));
		
		// JDBC driver
		cli.getClielement().add(getCLIElement("jdbc", STR_PD1x_REF + "jdbc", false, false));
		
		// PDL
		cli.getClielement().add(getCLIElement("pdl", STR_PD1x_REF + "pdl", false, false));
		
		// RPC
		cli.getClielement().add(getCLIElement("rpc", STR_PD1x_REF + "rpc", false, false));
		
		// contact information – affiliation name
		cli.getClielement().add(getCLIElement("affname", STR_PD1x_REF + "affname", false, true));
		
		// contact information – affiliation address
		cli.getClielement().add(getCLIElement("affaddr", STR_PD1x_REF + "affaddr", false, true));
		
		// contact information – user email
		cli.getClielement().add(getCLIElement("umail", STR_PD1x_REF + "umail", false, true));
		
		// msf input
		cli.getClielement().add(getCLIElement("msf", STR_PD1x_REF + "msf", false, true));
		
		// mzID output
		cli.getClielement().add(getCLIElement("mzid", STR_PD1x_REF + "mzid", false, true));
		
		// sample name
		cli.getClielement().add(getCLIElement("sampname", STR_PD1x_REF + "sampname", false, true));
		
		// plff
		cli.getClielement().add(getCLIElement("plff", STR_PD1x_REF + "plff", false, false));

		
		return cli;
	}
	
	
	/**
	 * Starts from the node that holds the common h and conv items, with conv defaulting to PD1x,
	 * and then adds one item for each CLI element above. The msf and mzid file items go through
	 * getFormatsItem with a non-empty format, because getItem ends the process for any file item
	 * whose formats are empty. Required items with an empty default, such as affname, leave the
	 * value for the user to fill in.
	 */
	@Override
	protected NODEType getParameterNode() {
		
		NODEType node = getCommonParameterNodeItems(STR_VAL_PD1x);
		
		node.setName(STR_PD1x_NODE);
		node.setDescription(STR_PD1x_NODE_DESCR);
		
		
		// piwik tracking
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "piwik", PossibleITEMType.STRING, STR_VAL_TRUE,
						"Piwik tracking", true, false, STR_RESTR_BOOLEAN));
		
		// pKs
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "pks", PossibleITEMType.STRING, STR_VAL_CONSENSUS, 
							"pK value set for isoelectric Point (IP) calculation (e.g. " + STR_VAL_CONSENSUS + ")", true,
							false, STR_RESTR_PKS));
		
		// peptide filter
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "peptf", PossibleITEMType.STRING, STR_VAL_ALL,
				"Peptide filter criteria ('" + STR_VAL_ALL + "', 'Relaxed' or 'Strict')", true, false, STR_RESTR_PEPT_FILTER));
		
		// theoretical m/z
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "mz", PossibleITEMType.STRING, STR_VAL_TRUE,
						"Calculate theoretical m/z values for the peptide sequences", false, false, STR_RESTR_BOOLEAN));
		
		// ip
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "ip", PossibleITEMType.STRING, STR_VAL_TRUE,
						"Calculate ioselectric point for the peptide sequences", false, false, STR_RESTR_BOOLEAN));
		
		// if true then use jdbc driver
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "jdbc", PossibleITEMType.STRING, STR_VAL_TRUE,
						"Use JDBC driver (recommended)", false, false, STR_RESTR_BOOLEAN));
		
		// PDL
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "pdl", PossibleITEMType.STRING, STR_VAL_TRUE,
						"Export ProteinDetectionList", false, false, STR_RESTR_BOOLEAN));
		// RPC
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "rpc", PossibleITEMType.STRING, STR_VAL_TRUE,
						"Report ProCon as AnalysisSoftware", false, false, STR_RESTR_BOOLEAN));
		
		// contact information – affiliation name
		node.getITEMS().add(getUnrestrictedItem(STR_VAL_PD1x_POINT + "affname", PossibleITEMType.STRING, STR_VAL_EMPTY,
				"Contact information - affiliation name", true, false));
		
		// contact information – affiliation address
		node.getITEMS().add(getUnrestrictedItem(STR_VAL_PD1x_POINT + "affaddr", PossibleITEMType.STRING, STR_VAL_EMPTY,
				"Contact information - affiliation address", true, false));
		
		// contact information – user email
		node.getITEMS().add(getUnrestrictedItem(STR_VAL_PD1x_POINT + "umail", PossibleITEMType.STRING, STR_VAL_EMPTY,
				"Contact information - user email", true, false));
		
		// msf
		node.getITEMS().add(getFormatsItem(STR_VAL_PD1x_POINT + "msf", PossibleITEMType.INPUT_FILE, STR_VAL_EMPTY,
				"ProteomeDiscoverer 1.x *.msf file", true, false, STR_FRMT_MSF));
		
		// mzid
		node.getITEMS().add(getFormatsItem(STR_VAL_PD1x_POINT + "mzid", PossibleITEMType.OUTPUT_FILE, STR_VAL_EMPTY,
				"mzIdentML .mzid file", true, false, STR_FRMT_MZID));
		
		// sample name
		node.getITEMS().add(getUnrestrictedItem(STR_VAL_PD1x_POINT + "sampname", PossibleITEMType.STRING,
				STR_VAL_EMPTY, "sample name", true, false));
		
		// plff
		node.getITEMS().add(getRestrictedItem(STR_VAL_PD1x_POINT + "plff", PossibleITEMType.STRING, STR_VAL_MGF,
						"value set for peak list file format (e.g. '" + STR_VAL_MGF + "', 'PKL', 'mzML', ...)", true, false, STR_RESTR_PLFF));
		
		// TODO FASTA file?! -> db study
		
		
		return node;
	}

}
