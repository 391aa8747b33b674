package de.obrebex.myopt.knime;

import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PossibleITEMType;

/**
 * Creates specific CTD related XML for SEQUEST .out node.
 */
public class SEQOutCTDFileCreator extends ACommonCTDFileCreator {

	private final String STR_SEQOUT_NODE = "ProCon_SEQOut";

	private final String STR_VAL_SEQOUT = "SEQO";
	/**
	 * Prefix for every CLI reference: the prefix getItem puts in front of every item name, so the
	 * seqout element refers to this prefix plus "seqout".
	 */
	private final String STR_SEQOUT_REF = STR_PROCON_REF;

	private final String STR_SEQOUT_NODE_DESCR = "ProCon SEQUEST .out converter";

	/**
	 * Default constructor.
	 */
	public SEQOutCTDFileCreator() {
		super();
		// Called after super() returns, so the fields above are already set.
		generateCTDFile(STR_SEQOUT_NODE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.obrebex.myopt.knime.ACommonCTDFileCreator#getCLIParameterItems(de.obrebex.knime
	 * .ctd.CliType)
	 */
	@Override
	protected CliType getCLIParameterItems(CliType cli) {

		// seqout
		cli.getClielement().add(
				getCLIElement("seqout", STR_SEQOUT_REF + "seqout", false, true));

		// vers10
		cli.getClielement().add(
				getCLIElement("vers10", STR_SEQOUT_REF + "vers10", false,
						false));

		// mzid
		cli.getClielement().add(
				getCLIElement("mzid", STR_SEQOUT_REF + "mzid", false, true));

		// mod
		cli.getClielement().add(
				getCLIElement("mod", STR_SEQOUT_REF + "mod", false, false));

		// comet
		cli.getClielement().add(
				getCLIElement("comet", STR_SEQOUT_REF + "comet", false, false));

		// Each element name here matches an ITEM added in getParameterNode.
		return cli;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.obrebex.myopt.knime.ACommonCTDFileCreator#getParameterNode()
	 */
	@Override
	protected NODEType getParameterNode() {
		NODEType node = getCommonParameterNodeItems(STR_VAL_SEQOUT);
		node.setName(STR_SEQOUT_NODE);
		node.setDescription(STR_SEQOUT_NODE_DESCR);

		// seqout: the folder of the .out files
		node.getITEMS()
				.add(getUnrestrictedItem("seqout", PossibleITEMType.STRING,
						"", "folder of the SEQUEST .out files and sequest.params (comet.params)", true, false));

		// vers10
		node.getITEMS()
				.add(getRestrictedItem("vers10", PossibleITEMType.STRING, "false",
						"Convert to mzIdentML version 1.0 (not recommended)",
						false,
						false, STR_RESTR_BOOLEAN));

		// mzid
		node.getITEMS()
				.add(getFormatsItem("mzid", PossibleITEMType.OUTPUT_FILE, "",
						"mzIdentML .mzid file", true, false, STR_FRMT_MZID));

		// mod
		node.getITEMS().add(
				getRestrictedItem("mod", PossibleITEMType.STRING, "false",
						"Export SEQUEST ModSymbol elements", false, false, STR_RESTR_BOOLEAN));

		// comet
		node.getITEMS()
				.add(getRestrictedItem("comet", PossibleITEMType.STRING, "false",
						"Convert comet.out folder instead of SEQUEST.out folder", false,
						false, STR_RESTR_BOOLEAN));

		// seqout, vers10, mzid, mod and comet match the CLI element names one to one.
		return node;
	}

}
