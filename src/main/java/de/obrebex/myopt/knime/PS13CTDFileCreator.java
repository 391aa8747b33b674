/*
 * Builds the parameter description of the ProCon_PS13 converter node, using the helpers inherited
 * from ACommonCTDFileCreator. The constructor passes the node name to generateCTDFile.
 * getCLIParameterItems appends one CLI element per option to the given CliType. getParameterNode
 * starts from the common items for "PS13" and appends one ITEM per option. Both methods use the
 * same names in the same order, and the last boolean of each CLI element equals the fifth argument
 * of the matching ITEM, so a new option needs an entry in both places.
 */
package de.obrebex.myopt.knime;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PossibleITEMType;
import de.obrebex.myopt.MyPS13CLIParser;

/**
 * Creates specific CTD related XML for ProteinScape 1.3 node.
 */
public class PS13CTDFileCreator extends ACommonCTDFileCreator {

	/**
	 * Used both for generateCTDFile in the constructor and for node.setName, so the generated file
	 * and the node carry the same name.
	 */
	private final String STR_PS13_NODE = "ProCon_PS13";

	/**
	 * Passed to getCommonParameterNodeItems, which builds the node that the PS13 items are added
	 * to.
	 */
	private final String STR_VAL_PS13 = "PS13";
	/**
	 * Prefix for every CLI reference of this node: the prefix getItem puts in front of every item
	 * name. The sname element, for example, refers to this prefix plus "sname".
	 */
	private final String STR_PS13_REF = STR_PROCON_REF;
	
	/**
	 * Shared by the instrf input file and the pride output file, so both offer the same XML file
	 * pattern.
	 */
	private final String STR_FRMT_XML = MyConstants.STR_STAR + ".xml";

	private final String STR_PS13_NODE_DESCR = "ProCon ProteinScape 1.3 converter";

	/**
	 * Default constructor.
	 */
	public PS13CTDFileCreator() {
		super();
		// The field initializers have already run at this point, so the fields that
		// getCLIParameterItems and getParameterNode read are set if generateCTDFile calls them.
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

		// Returns the same CliType it was given, with the twenty elements appended after whatever
		// it already held, in the order added above.
		return cli;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.obrebex.myopt.knime.ACommonCTDFileCreator#getParameterNode()
	 */
	@Override
	protected NODEType getParameterNode() {
		// The common items come first, and every add below appends after them.
		NODEType node = getCommonParameterNodeItems(STR_VAL_PS13);
		// Overrides whatever name the common node carried with the same name the constructor
		// passed to generateCTDFile.
		node.setName(STR_PS13_NODE);
		node.setDescription(STR_PS13_NODE_DESCR);

		// one item per CLI element, described as MyPS13CLIParser describes the option
		node.getITEMS().add(getUnrestrictedItem("sname", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_SERVER_NAME, true, false));
		// The fifth argument is true here, as for sname and pw, matching the true last argument of
		// the uname CLI element.
		node.getITEMS().add(getUnrestrictedItem("uname", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_USER_NAME, true, false));
		node.getITEMS().add(getUnrestrictedItem("pw", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_PASSWORD, true, false));
		// The instrf input is limited to the XML pattern. brf and smf below use the same helper
		// with .txt and .csv patterns.
		node.getITEMS().add(getFormatsItem("instrf", PossibleITEMType.INPUT_FILE, STR_VAL_EMPTY, MyPS13CLIParser.OD_INSTR_FILE, false, false, STR_FRMT_XML));
		node.getITEMS().add(getFormatsItem("brf", PossibleITEMType.INPUT_FILE, STR_VAL_EMPTY, MyPS13CLIParser.OD_BIBLREF_FILE, false, false, MyConstants.STR_STAR + ".txt"));
		node.getITEMS().add(getFormatsItem("smf", PossibleITEMType.INPUT_FILE, STR_VAL_EMPTY, MyPS13CLIParser.OD_SLOMO_FILE, false, false, MyConstants.STR_STAR + ".csv"));
		// The threshold is a STRING item whose default is the text "0.0", so no numeric type or
		// range is attached to it here.
		node.getITEMS().add(getUnrestrictedItem("smthr", PossibleITEMType.STRING, "0.0", MyPS13CLIParser.OD_SLOMO_THRESHOLD, false, false));
		// Unlike the other file items, pride is an OUTPUT_FILE. Its fifth argument is true, as its
		// CLI element's last argument is.
		node.getITEMS().add(getFormatsItem("pride", PossibleITEMType.OUTPUT_FILE, STR_VAL_EMPTY, MyPS13CLIParser.OD_PRIDEXML_FILE, true, false, STR_FRMT_XML));
		node.getITEMS().add(getUnrestrictedItem("sep", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_SEP_NAME, false, false));
		node.getITEMS().add(getUnrestrictedItem("seid", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_SEID, false, false));
		// pmf and pff may take only the values in STR_RESTR_BOOLEAN and start at STR_VAL_FALSE.
		node.getITEMS().add(getRestrictedItem("pmf", PossibleITEMType.STRING, STR_VAL_FALSE, MyPS13CLIParser.OD_PMF_FLAG, false, false, STR_RESTR_BOOLEAN));
		node.getITEMS().add(getRestrictedItem("pff", PossibleITEMType.STRING, STR_VAL_FALSE, MyPS13CLIParser.OD_PFF_FLAG, false, false, STR_RESTR_BOOLEAN));
		node.getITEMS().add(getUnrestrictedItem("inp_sm", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_SEARCH_METHOD, true, false));
		node.getITEMS().add(getUnrestrictedItem("inp_dbv", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_SEARCH_DB_VERSION, true, false));
		node.getITEMS().add(getUnrestrictedItem("inp_prot", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_PROTOCOL_NAME, true, false));
		node.getITEMS().add(getUnrestrictedItem("inp_swn", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_INSTR_SW_NAME, true, false));
		node.getITEMS().add(getUnrestrictedItem("inp_swv", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_INSTR_SW_VERSION, true, false));
		node.getITEMS().add(getUnrestrictedItem("inp_swc", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_INSTR_SW_COMMENTS, true, false));
		// inp_si is the only inp_ item whose fifth argument is false, matching its CLI element,
		// where the last argument is also false.
		node.getITEMS().add(getUnrestrictedItem("inp_si", PossibleITEMType.STRING, STR_VAL_EMPTY, MyPS13CLIParser.OD_INPDIAL_SEARCH_INSTRUMENT, false, false));
		// without an order the converter puts the separation first
		node.getITEMS().add(getRestrictedItem("inp_ord", PossibleITEMType.STRING, "Sep_before_Dig", MyPS13CLIParser.OD_INPDIAL_ORDER_OF_SEP_AND_DIG, false, false, "Sep_before_Dig,Dig_before_Sep"));

		// Returns the node with the common items followed by all twenty PS13 items.
		return node;
	}

}
