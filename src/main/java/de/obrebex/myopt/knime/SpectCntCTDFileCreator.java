package de.obrebex.myopt.knime;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PossibleITEMType;

/**
 * Creates specific CTD related XML for spectral count node.
 */
public class SpectCntCTDFileCreator extends ACommonCTDFileCreator {

	private final String STR_SC_NODE = "ProCon_SpectCnt";

	private final String STR_VAL_SPECTCNT = "SC";
	/**
	 * Prefix for the CLI reference: the prefix getItem puts in front of every item name, then
	 * "df".
	 */
	private final String STR_SPECTCNT_REF = STR_PROCON_REF;

	private final String STR_SPECTCNT_NODE_DESCR = "ProCon spectral count converter";

	/**
	 * Pattern offered for the df input file (the design file): MyConstants.STR_STAR followed by ".txt".
	 */
	private final String STR_FRMT_SC_DESIGN_EXT = MyConstants.STR_STAR
			+ ".txt";

	/**
	 * Default constructor.
	 */
	public SpectCntCTDFileCreator() {
		super();
		// Called after super() returns, so the fields above are already set.
		generateCTDFile(STR_SC_NODE);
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

		// df
		cli.getClielement().add(
				getCLIElement("df", STR_SPECTCNT_REF + "df", false, true));

		// df is the only parameter mapped here, and it is the single ITEM this node adds to the
		// common ones.
		return cli;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.obrebex.myopt.knime.ACommonCTDFileCreator#getParameterNode()
	 */
	@Override
	protected NODEType getParameterNode() {
		NODEType node = getCommonParameterNodeItems(STR_VAL_SPECTCNT);
		node.setName(STR_SC_NODE);
		node.setDescription(STR_SPECTCNT_NODE_DESCR);

		// df
		node.getITEMS().add(
				getFormatsItem("df", PossibleITEMType.INPUT_FILE, "",
						"df", true, false,
						STR_FRMT_SC_DESIGN_EXT));

		return node;
	}

}
