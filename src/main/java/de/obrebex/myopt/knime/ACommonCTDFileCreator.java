package de.obrebex.myopt.knime;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.knime.ctd.CliElementType;
import de.obrebex.knime.ctd.CliType;
import de.obrebex.knime.ctd.ITEMType;
import de.obrebex.knime.ctd.MappingType;
import de.obrebex.knime.ctd.NODEType;
import de.obrebex.knime.ctd.PARAMETERSType;
import de.obrebex.knime.ctd.PossibleITEMType;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base that builds one CTD tool descriptor and writes it to disk. Subclasses must
 * override getCLIParameterItems and getParameterNode; the base versions only log an error and
 * return empty objects.
 */
@SuppressWarnings("unchecked")
public abstract class ACommonCTDFileCreator {
	
	
	private final String CTD_NO_NS_SCHEMA_WEB_LOCATION_CTD = "http://open-ms.sourceforge.net/schemas/CTD_0_3.xsd";
	
	private final String DEFAULT_ENCODING = "UTF-8";
	private final String STR_URL_W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema-instance";
	
	/**
	 * Output directory for every descriptor, relative to the working folder. The file name is
	 * appended with no separator, so this value must end in a path separator.
	 */
	private final String STR_CTD_FILE_PATH = "KNIME" + MyConstants.FILE_SEPARATOR + "descriptors"
			+ MyConstants.FILE_SEPARATOR;
	
	private final String STR_CTD_VERSION = "0.9.804";
	private final String STR_DOC_URL = "http://docs.example/software/ProCon/index.html.en";
	private final String STR_CAT_MANIPULATOR = "Manipulator";
	private final String STR_JAVA = "java";
	private final String STR_TOOL_DESCR = "ProCon - PROteomics CONversion tool";
	private final String STR_MANUAL = "ProCon - PROteomics CONversion tool";
	
	private final String STR_Procon = "ProCon";
	
	// documented parameters' version
	private final String STR_CTD_PARAM_VERSION = "1.62";
	
	
	/**
	 * Prefix that getItem puts in front of every parameter name. CLI mapping references must use
	 * the same prefix, or they will not match any item.
	 */
	protected final String STR_PROCON_REF	= "ProCon.";
	
	
	// basic values
	protected final String STR_VAL_FALSE = "false";
	protected final String STR_VAL_TRUE = "true";
	protected final String STR_VAL_EMPTY = "";
	
	// pK value sets
	protected final String STR_VAL_CONSENSUS	= "Consensus";
	/**
	 * Restriction lists are single comma-separated strings. Each list starts with the constant
	 * used as the default value, so that default is always one of the allowed values.
	 */
	protected final String STR_RESTR_PKS		= STR_VAL_CONSENSUS + ",CRC Handbook,DTASelect,EMBOSS,Grimsley,Lehninger,Patrickios,Rodwell,Sillero,Solomon,Wikipedia";

	// peak list formats
	protected final String STR_VAL_MGF = "MGF"; // for MS/MS peak lists
	protected final String STR_RESTR_PLFF	= STR_VAL_MGF + ",BAF,DTA,FID,PKL,mzData,mzML,mzXML,WIFF,YEP";
	
	// peptide filters
	protected final String STR_VAL_ALL	= "All";
	protected final String STR_RESTR_PEPT_FILTER = STR_VAL_ALL + ",Strict,Relaxed";

	// boolean restriction
	protected final String STR_RESTR_BOOLEAN = STR_VAL_FALSE + "," + STR_VAL_TRUE;
	
	// converters
	private final String STR_RESTR_CONVERTERS = "PD1x,PS13,PS21,SEQO,SC";
	
	// file formats
	protected final String STR_FRMT_MZID = MyConstants.STR_STAR + ".mzid";
	
	
	// logger
	protected final Logger LOGGER	= LoggerFactory.getLogger(this.getClass().getName());
	
	
	/**
	 * Written as the CTD tool name and used in the write-failure log message.
	 */
	protected String toolName = STR_Procon;
	
	
	public ACommonCTDFileCreator() {
		
	}
	
	
	/**
	 * Builds the tool header, the CLI and the parameter node, then writes the file. Call this only
	 * after the subclass is fully constructed, because the override hooks read subclass fields.
	 */
	protected void generateCTDFile(String fileName) {
		CTDTool ctdTool	= getBasicInformation();
		
		ctdTool.setCli(getCLIParameters());
		ctdTool.setPARAMETERS(getParameters());
		
		// For example, "ProCon_PD1x" is written as STR_CTD_FILE_PATH + "ProCon_PD1x.ctd".
		writeCTDFile(ctdTool, STR_CTD_FILE_PATH + fileName + ".ctd");
	}
	
	/**
	 * Create the basic CTDTool information.
	 * 
	 * 
	 * @return A CTDTool object containing general, tool-related CTD information
	 * 		(version, name, category etc.)
	 */
	protected CTDTool getBasicInformation() {
		CTDTool ctdTool	= new CTDTool();
		
		ctdTool.setVersion(STR_CTD_VERSION);
		ctdTool.setName(toolName);
		ctdTool.setDocurl(STR_DOC_URL);
		ctdTool.setCategory(STR_CAT_MANIPULATOR);
		
		ctdTool.setDescription(STR_TOOL_DESCR);
		
		ctdTool.setExecutableName(STR_JAVA);
		
		return ctdTool;
	}
	
	
	/// command line parameters
	protected CliType getCommonCLIParameters(CliType cli) {
		// converters; ProCon reads the converter from the first argument only
		cli.getClielement().add(getCLIElement("conv", STR_PROCON_REF + "conv", false, true));
		
		// print help
		cli.getClielement().add(getCLIElement("h", STR_PROCON_REF + "h", false, false));
	
		// The same instance is returned, so the common "conv" and "h" elements come first in the
		// CLI list.
		return cli;
	}
	/**
	 * Get the CTD command line parameters.
	 * 
	 * 
	 * @return a CliType object containing the command line parameters of ProCon
	 */
	protected CliType getCLIParameters() {
		CliType cli = new CliType();
		
		
		// common
		cli = getCommonCLIParameters(cli);
		
		// unique
		cli = getCLIParameterItems(cli);
		
	
		return cli;
		
	}
	/**
	 * The fallback returns a fresh empty CliType, not the one passed in, so the common elements
	 * are not kept unless a subclass overrides this.
	 */
	protected CliType getCLIParameterItems(CliType cli) {
		LOGGER.error("ACommonCTDFilecreator - getCLIParameters() must be overridden.");
		return new CliType();
	}
	
	
	/**
	 * Get the CTD parameters (.ini file).
	 * 
	 * 
	 * @return a PARAMETERSType object containing the parameter node of the tool
	 */
	private PARAMETERSType getParameters() {
		
		PARAMETERSType parameters = new PARAMETERSType();
		
		// The version string must parse as a float, or a NumberFormatException is thrown. For
		// example, "1.62" becomes 1.62f.
		parameters.setVersion(Float.valueOf(STR_CTD_PARAM_VERSION));
		
		NODEType node = getParameterNode();
		parameters.getNODE().add(node);
		
		return parameters;
	}
	/**
	 * Fallback only; without an override the parameters section holds one empty node.
	 */
	protected NODEType getParameterNode() {
		LOGGER.error("ACommonCTDFilecreator - getParameterNode() must be overridden.");
		return new NODEType();
	}
	
	
	
	/**
	 * Generate a CLI element.
	 * 
	 * 
	 * @param option The option
	 * @param reference The reference name to ProCon's CLI interface
	 * @param bIsList Is list
	 * @param bRequired Is required
	 * @return The configured CliElementType object
	 */
	protected CliElementType getCLIElement(String option, String reference, boolean bIsList, boolean bRequired) {
		
		CliElementType cliElement = new CliElementType();
		
		cliElement.setOptionIdentifier(option);
		cliElement.setIsList(bIsList);
		cliElement.setRequired(bRequired);
		
		// Each CLI element gets exactly one mapping. The reference must equal a full item name,
		// including the STR_PROCON_REF prefix that getItem adds.
		MappingType mapping = new MappingType();
		
		mapping.setReferenceName(reference);
		cliElement.getMapping().add(mapping);
		
		return cliElement;
	}
	
	
	/**
	 * Get an unrestricted parameter item.
	 * 
	 * 
	 * @param name The item's name
	 * @param itemType The item's type (e.g., INT, STRING, INPUT_FILE)
	 * @param value The item's value
	 * @param descr The item's description
	 * @param bRequired Is required
	 * @param bAdvanced Is advanced
	 * @return The configured ITEMType object
	 */
	protected ITEMType getUnrestrictedItem(String name, PossibleITEMType itemType, String value,
			String descr, boolean bRequired, boolean bAdvanced) {
		
		// Empty strings mean "not set". getItem then leaves out the restrictions and formats
		// attributes.
		return getItem(name, itemType, value, descr, bRequired, bAdvanced, STR_VAL_EMPTY, STR_VAL_EMPTY);
	}
	
	/**
	 * Get a restricted parameter item.
	 * 
	 * 
	 * @param name The item's name
	 * @param itemType The item's type (e.g., INT, STRING, INPUT_FILE)
	 * @param value The item's value
	 * @param descr The item's description
	 * @param bRequired Is required
	 * @param bAdvanced Is advanced
	 * @param restrictions The item's possible restrictions as single comma separated string (e.g., "STR1,STR2,...")
	 * @return The configured ITEMType object
	 */
	protected ITEMType getRestrictedItem(String name, PossibleITEMType itemType, String value, String descr,
								boolean bRequired, boolean bAdvanced, String restrictions) {
		
		return getItem(name, itemType, value, descr, bRequired, bAdvanced, restrictions, STR_VAL_EMPTY);
	}
	
	
	/**
	 * Get a parameter item for which supported formats should be defined.
	 * 
	 * 
	 * @param name The item's name
	 * @param itemType The item's type (should be either INPUT_FILE or OUTPUT_FILE)
	 * @param value The item's value
	 * @param descr The item's description
	 * @param bRequired Is required
	 * @param bAdvanced Is advanced
	 * @param formats The item's supported formats as single comma separated string (e.g., "FORM1,FORM2,...")
	 * @return The configured ITEMType object
	 */
	protected ITEMType getFormatsItem(String name, PossibleITEMType itemType, String value, String descr,
								  boolean bRequired, boolean bAdvanced, String formats) {
		
		return getItem(name, itemType, value, descr, bRequired, bAdvanced, STR_VAL_EMPTY, formats);
	}	
	
	
	/**
	 * Get an item with all parameters specified for the corresponding subtype.
	 * 
	 * 
	 * @param name The item's name
	 * @param itemType The item's type (e.g., INT, STRING, INPUT_FILE)
	 * @param value The item's value
	 * @param descr The item's description
	 * @param bRequired Is required
	 * @param bAdvanced Is advanced
	 * @param restrictions For restricted items
	 * @param formats For files
	 * @return The configured ITEMType object
	 */
	protected ITEMType getItem(String name, PossibleITEMType itemType, String value, String descr,
									  boolean bRequired, boolean bAdvanced, String restrictions, String formats) {
		
		// restrictions and formats must not be null, because isEmpty is called on both. Pass
		// STR_VAL_EMPTY instead.
		ITEMType item = new ITEMType();
		
		// files
		if ((itemType.equals(PossibleITEMType.INPUT_FILE) || itemType.equals(PossibleITEMType.OUTPUT_FILE))
				&& formats.isEmpty()) {
			// A file item with no formats stops the whole JVM with status -1, so no descriptor is
			// written.
			LOGGER.error("Formats must be set for ITEMType {}", itemType);
			System.exit(-1);
		}
		
		// Callers pass names without the prefix; it is added only here.
		item.setName(STR_PROCON_REF + name);
		item.setType(itemType);
		item.setValue(value);
		item.setDescription(descr);
		item.setRequired(bRequired);
		item.setAdvanced(bAdvanced);
		if (!restrictions.isEmpty()) {
			item.setRestrictions(restrictions);
		}
		if (!formats.isEmpty()) {
			item.setSupportedFormats(formats);
		}
	
		return item;
	}
	
	
	/**
	 * Items shared by every converter. The converter argument becomes the default for "conv" and
	 * should be one of STR_RESTR_CONVERTERS.
	 */
	protected NODEType getCommonParameterNodeItems(String converter) {
		
		NODEType node = new NODEType();
		
		// print help
		node.getITEMS().add(getRestrictedItem("h", PossibleITEMType.STRING, STR_VAL_FALSE,
				"When specified, will override and print this help message.", false, false,
				STR_RESTR_BOOLEAN));
		
		// converters
		node.getITEMS().add(getRestrictedItem("conv", PossibleITEMType.STRING, converter,
						"name of the converter program (PD1x, PS13, PS21, SEQO, SC)", true, false, STR_RESTR_CONVERTERS));
		
		return node;
	}
	
	
	/**
	 * Write the CTD (subtype) file.
	 * 
	 * 
	 * @param ctdTool The instantiated (by its subtype) CTDTool object
	 * @param pathName The file path + name where the CTD file should be written to
	 */
	protected void writeCTDFile(CTDTool ctdTool, String pathName) {
		
		try {
			
			// A new JAXBContext is created on every write.
			JAXBContext context	= JAXBContext.newInstance(CTDTool.class);
			
			Marshaller marsh	= context.createMarshaller();
			
			marsh.setProperty(Marshaller.JAXB_ENCODING, DEFAULT_ENCODING);
			marsh.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// A fragment is marshalled without the XML declaration line.
			marsh.setProperty(Marshaller.JAXB_FRAGMENT, true);
			// Adds an xsi:noNamespaceSchemaLocation attribute that points at the CTD schema.
			marsh.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION,
					CTD_NO_NS_SCHEMA_WEB_LOCATION_CTD);
			
			// An existing file is overwritten; a missing target directory is created.
			new File(pathName).getAbsoluteFile().getParentFile().mkdirs();
			marsh.marshal(ctdTool, new File(pathName));
			
		} catch (JAXBException exc) {
			
			// Write failures are only logged and printed, so the caller is not told that no file
			// was produced.
			LOGGER.error("Error while writing XML information for {}", toolName);
			exc.printStackTrace(System.err);
		}	
	}

}
