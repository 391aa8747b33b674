package de.obrebex.myopt.knime;

import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PossibleITEMType;

/**
 * Creates specific CTD related XML for ProteinScape 2.1 node.
 */
public class PS21CTDFileCreator extends ACommonCTDFileCreator {

	/**
	 * Node name, passed to generateCTDFile and also set on the node in getParameterNode.
	 */
	private final String STR_PS21_NODE = "ProCon_PS21";

	private final String STR_VAL_PS21 = "PS21";
	/**
	 * Prefix for every CLI reference: the prefix getItem puts in front of every item name, so pks
	 * refers to this prefix plus "pks".
	 */
	private final String STR_PS21_REF = STR_PROCON_REF;

	private final String STR_PS21_NODE_DESCR = "ProCon ProteinScape 2.1 converter";

	/**
	 * Default constructor.
	 */
	public PS21CTDFileCreator() {
		super();
		// Called after super() returns, so the field initializers above are already assigned when
		// generation starts.
		generateCTDFile(STR_PS21_NODE);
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

		// pks
		cli.getClielement().add(
				getCLIElement("pks", STR_PS21_REF + "pks", false, true));

		// mz
		cli.getClielement()
				.add(getCLIElement("mz", STR_PS21_REF + "mz", false, false));

		// ip
		cli.getClielement()
				.add(getCLIElement("ip", STR_PS21_REF + "ip", false, false));

		// affaddr
		cli.getClielement().add(
				getCLIElement("affaddr", STR_PS21_REF + "affaddr", false, true));

		// umail
		cli.getClielement().add(
				getCLIElement("umail", STR_PS21_REF + "umail", false, true));

		// mzid
		cli.getClielement()
				.add(getCLIElement("mzid", STR_PS21_REF + "mzid", false, true));

		// dblog
		cli.getClielement().add(
				getCLIElement("dblog", STR_PS21_REF + "dblog", false, false));

		// projID
		cli.getClielement().add(
				getCLIElement("projID", STR_PS21_REF + "projID", false, true));

		// sampID
		cli.getClielement().add(
				getCLIElement("sampID", STR_PS21_REF + "sampID", false, true));

		// sname
		cli.getClielement()
				.add(getCLIElement("sname", STR_PS21_REF + "sname", false, true));

		// uname
		cli.getClielement()
				.add(getCLIElement("uname", STR_PS21_REF + "uname", false, true));

		// pw
		cli.getClielement()
				.add(getCLIElement("pw", STR_PS21_REF + "pw", false, true));

		// dbo
		cli.getClielement()
				.add(getCLIElement("dbo", STR_PS21_REF + "dbo", false, true));

		// resname
		cli.getClielement().add(
				getCLIElement("resname", STR_PS21_REF + "resname", false, true));

		// orgname
		cli.getClielement().add(
				getCLIElement("orgname", STR_PS21_REF + "orgname", false, true));

		// seid
		cli.getClielement()
				.add(getCLIElement("seid", STR_PS21_REF + "seid", false, true));

		// gelid
		cli.getClielement().add(
				getCLIElement("gelid", STR_PS21_REF + "gelid", false, true));

		// Appends to the list passed in and returns it. Every element name here matches an ITEM
		// added in getParameterNode.
		return cli;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.obrebex.myopt.knime.ACommonCTDFileCreator#getParameterNode()
	 */
	@Override
	protected NODEType getParameterNode() {
		NODEType node = getCommonParameterNodeItems(STR_VAL_PS21);
		// Name and description are set only after the common helper has built the node.
		node.setName(STR_PS21_NODE);
		node.setDescription(STR_PS21_NODE_DESCR);

		// pks
		node.getITEMS()
				.add(
						getRestrictedItem(
								"pks",
								PossibleITEMType.STRING,
								"Consensus",
								"pK value set for isoelectric Point (IP) calculation (e.g. Consensus)",
								true,
								false,
								"Consensus,CRC Handbook,DTASelect,EMBOSS,Grimsley,Lehninger,Patrickios,Rodwell,Sillero,Solomon,Wikipedia"));

		// mz
		node.getITEMS().add(
				getRestrictedItem("mz", PossibleITEMType.STRING, "true",
						"Calculate theoretical m/z values for the peptide sequences",
						false, false, "false,true"));

		// ip
		node.getITEMS()
				.add(getRestrictedItem("ip", PossibleITEMType.STRING, "true",
						"Calculate ioselectric point for the peptide sequences",
						false,
						false, "false,true"));

		// affaddr
		node.getITEMS().add(
				getUnrestrictedItem("affaddr", PossibleITEMType.STRING, "",
						"Contact information - affiliation address", true,
						false));

		// umail
		node.getITEMS().add(
				getUnrestrictedItem("umail", PossibleITEMType.STRING, "",
						"Contact information - user email", true, false));

		// mzid
		node.getITEMS()
				.add(getFormatsItem("mzid", PossibleITEMType.OUTPUT_FILE, "",
						"mzIdentML .mzid file", true, false, STR_FRMT_MZID));

		// dblog
		node.getITEMS().add(
				getRestrictedItem("dblog", PossibleITEMType.STRING, "false",
						"Switch on DataBase structure logging",
						false, false, "false,true"));

		// project ID
		node.getITEMS().add(
				getUnrestrictedItem("projID", PossibleITEMType.STRING, "",
						"Project ID", true, false));

		// sampID
		node.getITEMS().add(
				getUnrestrictedItem("sampID", PossibleITEMType.STRING, "-1",
						"Sample ID", true, false));

		// sname
		node.getITEMS().add(
				getUnrestrictedItem("sname", PossibleITEMType.STRING, "",
						"Connection data - server name or IP adress", true,
						false));

		// uname
		node.getITEMS().add(
				getUnrestrictedItem("uname", PossibleITEMType.STRING, "",
						"Connection data - user name", true, false));

		// pw
		node.getITEMS().add(
				getUnrestrictedItem("pw", PossibleITEMType.STRING, "",
						"Connection data - password", true, false));

		// dbo
		node.getITEMS().add(
				getUnrestrictedItem("dbo", PossibleITEMType.STRING, "dbo",
						"Connection data - database owner (dbo as default)",
						false, false));

		// resname
		node.getITEMS().add(
				getUnrestrictedItem("resname", PossibleITEMType.STRING, "",
						"Contact information - researcher name", true, false));

		// orgname
		node.getITEMS().add(
				getUnrestrictedItem("orgname", PossibleITEMType.STRING, "",
						"Contact information - organization name", true, false));

		// seid
		node.getITEMS().add(
				getUnrestrictedItem("seid", PossibleITEMType.STRING, "-1",
						"SearchEvent ID", true, false));

		// gelid
		node.getITEMS().add(
				getUnrestrictedItem("gelid", PossibleITEMType.STRING, "-1",
						"Gel ID", true, false));
		
		// Each ITEM above has a CLI element of the same name, so a new parameter needs both.
		// Restricted items give their allowed values as one comma-separated string. mz and ip
		// default to "true" from "false,true", and pks defaults to "Consensus", the first value in
		// its list. An ID of -1 is none, as in MyPS21CLIParser.
		return node;
	}

}
