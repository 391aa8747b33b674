package de.obrebex.myopt.knime;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PossibleITEMType;

/**
 * Creates specific CTD related XML for SEQUEST .out node.
 */
public class SEQOutCTDFileCreator extends ACommonCTDFileCreator {

	private final String STR_SEQOUT_NODE = "ProCon_SEQOut";

	private final String STR_VAL_SEQOUT = "SEQOUT";
	/**
	 * Prefix for every CLI reference: "ProCon.SEQOUT" followed by MyConstants.STR_POINT, so the
	 * seqout element refers to this prefix plus "seqout".
	 */
	private final String STR_SEQOUT_REF = "ProCon" + "." + STR_VAL_SEQOUT
			+ MyConstants.STR_POINT;

	private final String STR_SEQOUT_NODE_DESCR = "ProCon SEQUEST .out converter";
	
	/**
	 * File pattern for the seqout input: MyConstants.STR_STAR followed by ".out".
	 */
	private final String STR_FRMT_SEQ_OUT = MyConstants.STR_STAR
			+ ".out";

	/**
	 * Default constructor.
	 */
	public SEQOutCTDFileCreator() {
		super();
		// Called after super() returns, so STR_FRMT_SEQ_OUT and the other fields are already set.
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
		// STR_VAL_SEQOUT is the token STR_SEQOUT_REF is built from, so change the two together.
		NODEType node = getCommonParameterNodeItems(STR_VAL_SEQOUT);
		node.setName(STR_SEQOUT_NODE);
		node.setDescription(STR_SEQOUT_NODE_DESCR);

		// seqout
		node.getITEMS()
				.add(getFormatsItem("seqout", PossibleITEMType.INPUT_FILE,
						"false", "SEQUEST.out file", true, false, STR_FRMT_SEQ_OUT));

		// vers10
		node.getITEMS()
				.add(getUnrestrictedItem("vers10", PossibleITEMType.STRING, "",
						"Convert to mzIdentML version 1.0 (not recommended)",
						true,
						false));

		// mzid
		node.getITEMS()
				.add(getFormatsItem("mzid", PossibleITEMType.OUTPUT_FILE, "",
						"mzIdentML .mzid file", true, false, STR_FRMT_MZID));

		// mod
		node.getITEMS().add(
				getUnrestrictedItem("mod", PossibleITEMType.STRING, "",
						"Export SEQUEST ModSymbol elements", true, false));

		// comet
		node.getITEMS()
				.add(getUnrestrictedItem("comet", PossibleITEMType.STRING, "",
						"Convert comet.out folder instead of SEQUEST.out folder", true,
						false));

		// seqout, vers10, mzid, mod and comet match the CLI element names one to one.
		return node;
	}

}
