package de.obrebex.myopt.knime;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;

/**
 * Creates specific CTD related XML for ProteinScape 1.3 node.
 */
public class PS13CTDFileCreator extends ACommonCTDFileCreator {

	/**
	 * Node name. The constructor passes it to generateCTDFile, and getParameterNode sets it on the
	 * node, so both use this one value.
	 */
	private final String STR_PS13_NODE = "ProCon_PS13";

	private final String STR_VAL_PS13 = "PS13";
	/**
	 * Prefix for every CLI reference of this node: "ProCon.PS13" followed by
	 * MyConstants.STR_POINT. The sname element, for example, refers to this prefix plus "sname".
	 */
	private final String STR_PS13_REF = "ProCon" + "." + STR_VAL_PS13
			+ MyConstants.STR_POINT;

	private final String STR_PS13_NODE_DESCR = "ProCon ProteinScape 1.3 converter";

	/**
	 * Default constructor.
	 */
	public PS13CTDFileCreator() {
		super();
		// Runs after super() returns, so the field initializers above, including STR_PS13_REF, are
		// already assigned when the CTD file is generated.
		generateCTDFile(STR_PS13_NODE);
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

		// sname
		cli.getClielement()
				.add(getCLIElement("sname", STR_PS13_REF + "sname", false, true));

		// uname
		cli.getClielement()
				.add(getCLIElement("uname", STR_PS13_REF + "uname", false, true));

		// pw
		cli.getClielement()
				.add(getCLIElement("pw", STR_PS13_REF + "pw", false, true));

		// instrf
		cli.getClielement().add(
				getCLIElement("instrf", STR_PS13_REF + "instrf", false, false));

		// brf
		cli.getClielement()
				.add(getCLIElement("brf", STR_PS13_REF + "brf", false, false));

		// smf
		cli.getClielement()
				.add(getCLIElement("smf", STR_PS13_REF + "smf", false, false));

		// smthr
		cli.getClielement().add(
				getCLIElement("smthr", STR_PS13_REF + "smthr", false, false));

		// pride
		cli.getClielement().add(
				getCLIElement("pride", STR_PS13_REF + "pride", false, true));

		// sep
		cli.getClielement()
				.add(getCLIElement("sep", STR_PS13_REF + "sep", false, false));

		// seid
		cli.getClielement()
				.add(getCLIElement("seid", STR_PS13_REF + "seid", false, false));

		// pmf
		cli.getClielement()
				.add(getCLIElement("pmf", STR_PS13_REF + "pmf", false, false));

		// pff
		cli.getClielement()
				.add(getCLIElement("pff", STR_PS13_REF + "pff", false, false));

		// inp_sm
		cli.getClielement().add(
				getCLIElement("inp_sm", STR_PS13_REF + "inp_sm", false, true));

		// inp_dbv
		cli.getClielement().add(
				getCLIElement("inp_dbv", STR_PS13_REF + "inp_dbv", false, true));

		// inp_prot
		cli.getClielement().add(
				getCLIElement("inp_prot", STR_PS13_REF + "inp_prot", false,
						true));

		// inp_swn
		cli.getClielement().add(
				getCLIElement("inp_swn", STR_PS13_REF + "inp_swn", false, true));

		// inp_swv
		cli.getClielement().add(
				getCLIElement("inp_swv", STR_PS13_REF + "inp_swv", false, true));

		// inp_swc
		cli.getClielement().add(
				getCLIElement("inp_swc", STR_PS13_REF + "inp_swc", false, true));

		// inp_si
		cli.getClielement().add(
				getCLIElement("inp_si", STR_PS13_REF + "inp_si", false, false));

		// inp_ord
		cli.getClielement().add(
				getCLIElement("inp_ord", STR_PS13_REF + "inp_ord", false,
						false));

		// Returns the same list it was given, with elements appended. Each element's name equals
		// the suffix of its reference.
		return cli;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.obrebex.myopt.knime.ACommonCTDFileCreator#getParameterNode()
	 */
	@Override
	protected NODEType getParameterNode() {
		// STR_VAL_PS13 is the token STR_PS13_REF is built from, so change the two together.
		NODEType node = getCommonParameterNodeItems(STR_VAL_PS13);
		// Name and description are set on the node only after the common helper has built it.
		node.setName(STR_PS13_NODE);
		node.setDescription(STR_PS13_NODE_DESCR);

		return node;
	}

}
