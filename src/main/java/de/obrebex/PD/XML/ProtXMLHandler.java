/*
 * Parses a protXML document with SAX into a ProteinSummary object tree and collects the Proteome
 * Discoverer search settings embedded in it. The callbacks run in a fixed cycle: startElement
 * creates or reuses the object for a tag and fills it from the attributes, characters checks or
 * reads the text that follows a start tag, and endElement moves buffered children into their
 * parent and hands finished objects upward. When protein_summary closes, the summary goes to the
 * ProtXMLSaxParser. The callbacks share the handler's fields: one current object, one child buffer
 * and one open flag per element kind, plus lastActivated from the base class. SearchSummary text
 * goes through handleSearchSummaryParameters, which splits it into lines, turns them into keys and
 * values, checks the keys against the MS ontology and records the processing nodes it meets, so
 * getUsedProcessingNodes and getUsedSearchMachines are complete only after parsing ends.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.CVQuery;
import de.obrebex.BaseLib.XML.XMLGregorianCalendarConverter;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.obo.OBOInitialRead;
import de.obrebex.protXML.ASAPProtAnalysisSummary;
import de.obrebex.protXML.ASAPPvalueAnalysisSummary;
import de.obrebex.protXML.ASAPRatio;
import de.obrebex.protXML.ASAPRatioPvalue;
import de.obrebex.protXML.LibraResult;
import de.obrebex.protXML.LibraSummary;
import de.obrebex.protXML.LibraSummary.IsotopicContributions;
import de.obrebex.protXML.NameValueType;
import de.obrebex.protXML.ProteinSummary;
import de.obrebex.protXML.ProteinSummary.AnalysisSummary;
import de.obrebex.protXML.ProteinSummary.DatasetDerivation;
import de.obrebex.protXML.ProteinSummary.ProteinGroup;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.AnalysisResult;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Annotation;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.IndistinguishableProtein;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Peptide;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Peptide.IndistinguishablePeptide;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Peptide.ModificationInfo;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Peptide.ModificationInfo.ModAminoacidMass;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Peptide.Parameter;
import de.obrebex.protXML.ProteinSummary.ProteinGroup.Protein.Peptide.PeptideParentProtein;
import de.obrebex.protXML.ProteinSummary.ProteinSummaryHeader;
import de.obrebex.protXML.ProteinprophetDetails;
import de.obrebex.protXML.XPressAnalysisSummary;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds a ProteinSummary object tree from protXML, plus the PD elements embedded
 * in it. For each element, the start tag creates the current object if none is open, copies its
 * attributes and sets a b-flag. The end tag attaches the buffered child lists, hands the object to
 * its parent list or setter, and nulls the field so the next sibling starts from a new object.
 * Children are buffered in lists and moved into the parent only when the parent closes. So a
 * parent's end handler must run its add...List calls before it stores the parent itself.
 */
public class ProtXMLHandler<T, TL>  extends XMLHandlerBase
{
	/**
	 * Marks the pipeline tree lines of the search summary; any line containing it is skipped.
	 */
	private final String STR_PIPELINE_TREENODE_STARTSEQUENCE = "|-(";
	/**
	 * Key used for lines that consist of a file path.
	 */
	private final String STR_FILENAMES = "File Name(s)";
	/**
	 * Prefix tried when a plain key is not an ontology term.
	 */
	private final String STR_PREFIX_PROTEOME_DISCOVERER = "ProteomeDiscoverer:";
	/**
	 * Keys starting with this mark a processing node line. The trailing space keeps e.g.
	 * "Processing nodes" from matching.
	 */
	private final String STR_PROCESSING_NODE_ = "Processing node ";
	
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	
	/**
	 * Prefix of the processing node seen most recently in the search summary, or "" after an
	 * unrecognised one. setProcessingNode reads it, and tryToGetValidOntologyTerm uses it for the
	 * third lookup.
	 */
	private String SearchMachineForParameters = "";
	/**
	 * When false, SearchSummary elements are walked past but neither created nor filled.
	 */
	private boolean bHandleSearchSummary = true;
	
	/**
	 * Filled while parsing and handed to the parser when protein_summary closes.
	 */
	public ProteinSummary proteinSummary;
	/**
	 * Current objects, one per element kind. Each is created by its start tag when the field is
	 * null and set back to null by its end tag. The attribute setters write into these fields
	 * without a null check, so they rely on startElement having created the object just before
	 * calling them.
	 */
	private ProteinSummaryHeader proteinSummaryHeader;
	private ProteinSummaryHeader.ProgramDetails programDetails;
	private AnalysisSummary analysisSummary;
	private DatasetDerivation.DataFilter dataFilter;
	private DatasetDerivation datasetDerivation;
	/**
	 * proteinGroup, protein and peptide form the chain of open objects in the main tree. Some end
	 * tags write into an outer field, for example annotation calls protein.setAnnotation, so the
	 * outer object must still be open when its children close. Correct nesting of the input
	 * guarantees this.
	 */
	private ProteinGroup proteinGroup;
	private Protein protein;
	/**
	 * All three of these objects come from the lower-case parameter tag. Which one is filled
	 * depends on the enclosing element, decided by the flag tests in startElement and repeated in
	 * endElement.
	 */
	private Parameter peptideParameter;
	private NameValueType proteinNameValueType;
	private NameValueType indistinguishableProteinNameValueType;
	private AnalysisResult analysisResult;
	/**
	 * Annotations are not buffered in a list. The end tag passes them straight to a setter on
	 * their owner, so a second annotation in the same owner replaces the first.
	 */
	private Annotation annotation;
	private IndistinguishableProtein.Annotation annotationIP;
	private IndistinguishableProtein indistinguishableProtein;
	private Peptide peptide;
	private ModificationInfo modificationInfo;
	/**
	 * The IP variants are separate nested types of IndistinguishablePeptide, so they cannot share
	 * fields or buffers with the peptide's own modification objects.
	 */
	private IndistinguishablePeptide.ModificationInfo modificationInfoIP;
	private ModAminoacidMass modAminoacidMass;
	private IndistinguishablePeptide.ModificationInfo.ModAminoacidMass modAminoacidMassIP;
	private PeptideParentProtein peptideParentProtein;
	private IndistinguishablePeptide indistinguishablePeptide;
	
	/**
	 * Public and filled from attributes while libra_summary is open. Its end tag attaches the
	 * buffered fragment masses and then sets the field back to null, so after the element closes
	 * the field no longer refers to that summary.
	 */
	public LibraSummary libraSummary;
	private LibraSummary.FragmentMasses fragmentMasses;
	private IsotopicContributions isotopicContributions;
	private IsotopicContributions.ContributingChannel contributingChannel;
	private IsotopicContributions.ContributingChannel.AffectedChannel affectedChannel;
	
	/**
	 * Holds the open libra_result. Its intensities are attached from intensityList when it closes,
	 * and the field is then nulled.
	 */
	public LibraResult libraResult;
	private LibraResult.Intensity intensity;
	
	/**
	 * The ASAP and XPress objects are public and filled from attributes while their element is
	 * open. Each end tag sets its field back to null.
	 */
	public ASAPProtAnalysisSummary asapProtAnalysisSummary;
	public ASAPPvalueAnalysisSummary asapPvalueAnalysisSummary;
	public ASAPRatioPvalue asapRatioPvalue;
	public ASAPRatio asapRatio;
	private ASAPRatio.ASAPSeq asapSeq;
	private ASAPRatio.ASAPSeq.ASAPPeak asapPeak ;
	private ASAPRatio.ASAPSeq.ASAPPeak.ASAPDta asapDta;
	
	public XPressAnalysisSummary xpressAnalysisSummary;
	/**
	 * The nsp and ni information objects are set on proteinprophetDetails when those children
	 * close. Its data filter list is attached when proteinprophet_details itself closes.
	 */
	public ProteinprophetDetails proteinprophetDetails;
	private ProteinprophetDetails.NspInformation nspInformation;
	private ProteinprophetDetails.NiInformation niInformation;
	private ProteinprophetDetails.ProteinSummaryDataFilter proteinSummaryDataFilter;
	private ProteinprophetDetails.NspInformation.NspDistribution nspDistribution;
	private ProteinprophetDetails.NiInformation.NiDistribution niDistribution;
	
	/**
	 * Holds the ProcessingNodeSummary between its tags. At its end tag it receives
	 * PD_parameterList and is stored with setAny on the open analysisSummary.
	 */
	private de.obrebex.protXML.PD.PD_ProcessingNodeSummary PD_processingNodeSummary;
	/**
	 * Created only while bHandleSearchSummary is true.
	 */
	public de.obrebex.protXML.PD.PD_SearchSummary PD_searchSummary;
	/**
	 * Current PD Parameter: its name comes from the name attribute and its value from the element
	 * text gathered by characters.
	 */
	private de.obrebex.protXML.PD.PD_Parameter PD_parameter;
	// Text of the PD Parameter being read, gathered across all chunks that SAX delivers.
	private final StringBuilder PD_parameterText = new StringBuilder();
	/**
	 * Holds the Empty element between its tags. Its end tag stores it with setAny on the open
	 * analysisResult.
	 */
	private de.obrebex.protXML.PD.PD_Empty PD_empty;
	
	/**
	 * Processing node kinds that setProcessingNode can record. The string is a separate node name
	 * and is "" for many constants. fromValue matches the constant name through valueOf, not this
	 * string, and throws IllegalArgumentException for any other text.
	 */
	public enum ProcessingNodes
	{
		/**
		 * setProcessingNode and getUsedSearchMachines work with the constant names; the node
		 * strings in brackets play no part in those lookups.
		 */
		Mascot ("Mascot"),
		SEQUEST ("SequestNode"),
		SequestHT (""),
		ZCore (""),
		Annotation (""),
		AmandaPeptideIdentifier("AmandaPeptideIdentifier"),
		AnnotationNode("AnnotationNode"),
		ETDSpectrumCharger(""),
		EventDetector("EventDetectorNode"),
		FixedValuePsmValidatorNode(""),
		IseNode("IseNode"),
		MSPepSearch(""),
		NoisePeakFilter(""),
		NonFragmentFilter(""),
		PeptideValidator("PeptideValidatorNode"),
		Percolator("PercolatorNode"),
		PhosphoRS3_0(""),
		PrecursorIonsAreaDetector("PrecursorIonsAreaDetectionNode"),
		PrecursorIonsQuantifier(""),
		PTMSiteScorer("PTMSiteScorerNode"),
		ReAnnotation(""),
		ReporterIonQuantifier(""),
		ScanEventFilter("ScanEventFilterNode"),
		SpectraST(""),
		SpectrumConfidenceFilter(""),
		SpectrumExporter("SpectrumExportNode"),
		SpectrumFiles("SpectrumFilesNode"),
		SpectrumGrouper(""),
		SpectrumNormalizer(""),
		SpectrumPropertiesFilter(""),
		SpectrumScoreFilter(""),
		SpectrumSelector("SpectrumSelectorNode"),
		SRFFileSelector(""),
		TargetDecoyPSMValidator(""),
		TopNPeaksFilter(""),
		XTandem("XTandemNode"),
		Xtract(""),
		Unknown ("Unknown");
		
		private final String processingNode;
		
		ProcessingNodes(String nodeName)
		{
			processingNode = nodeName;
		}
		
		public String getProcessingNode() 
		{
			return processingNode;
		}
		
		public static ProcessingNodes fromValue(String val)
		{
			return ProcessingNodes.valueOf(val);
		}
	}
	
	/**
	 * Each node kind appears at most once, in the order it was first found.
	 */
	private final ArrayList<ProcessingNodes> usedProcessingNodes = new ArrayList<>();
	
	/**
	 * Search engines derived from processing nodes. Each has a short and a long display string,
	 * and the is... checks compare the short string.
	 */
	public enum SearchMachines
	{
		/**
		 * Each constant pairs a short code with a display name. getUsedSearchMachines builds these
		 * from processing nodes, for example ProcessingNodes.SequestHT maps to SEQUEST_HT.
		 */
		Amanda("Amanda", "MS Amanda"),
		Mascot("Mas", "Mascot"),
		SEQUEST("SEQ", "SEQUEST"),
		SEQUEST_HT("SEQ HT", "Sequest HT"),
		ZCore("ZCo", "ZCore"); 
		
		private final String smShortStr;
		private final String smLongStr;
		
		SearchMachines(String shortStr, String longStr)
		{
			smShortStr = shortStr;
			smLongStr = longStr;
		}
		
		public String getShortSMString() 
		{
			return smShortStr;
		}
		
		public String getLongSMString() 
		{
			return smLongStr;
		}
			
		/**
		 * Each check compares the whole short string with equals. So isSequest is false for
		 * SEQUEST_HT, whose code "SEQ HT" only starts with "SEQ". Since the five short codes are
		 * distinct, exactly one check is true per constant.
		 */
		public boolean isMascot()
		{
			return smShortStr.equals("Mas");
		}
		
		public boolean isSequest()
		{
			return smShortStr.equals("SEQ");
		}
		
		public boolean isSequestHT()
		{
			return smShortStr.equals("SEQ HT");
		}
		
		public boolean isZCore()
		{
			return smShortStr.equals("ZCo");
		}
		
		public boolean isMSAmanda()
		{
			return smShortStr.equals("Amanda");
		}
	}

	/**
	 * Pattern used to parse the time attributes of program_details and analysis_summary.
	 */
	private final String STR_DATE_FORMAT = "yyyy-MM-dd";
	
	/**
	 * Buffers for child elements. Each is created at the first child's start tag and emptied into
	 * its parent by an add...List method when the parent closes.
	 */
	private ArrayList<AnalysisSummary> analysisSummaryList;
	/**
	 * Each buffer is shared by every parent of its kind. The parent's end tag moves the contents
	 * over before the next parent's children arrive, so children stay with the parent they were
	 * read in.
	 */
	private ArrayList<DatasetDerivation.DataFilter> dataFilterList;
	private ArrayList<ProteinGroup> proteinGroupList;
	private ArrayList<Protein> proteinList;
	private ArrayList<Parameter> peptideParameterList;
	private ArrayList<NameValueType> proteinNameValueTypeList;
	private ArrayList<NameValueType> indistinguishableProteinNameValueTypeList;
	private ArrayList<AnalysisResult> analysisResultList;
	private ArrayList<IndistinguishableProtein> indistinguishableProteinList;
	private ArrayList<Peptide> peptideList;
	private ArrayList<ModificationInfo> modificationInfoList;
	/**
	 * The IP buffers stay separate from modificationInfoList and modAminoacidMassList, so
	 * modifications read inside an indistinguishable peptide do not end up on the surrounding
	 * peptide.
	 */
	private ArrayList<IndistinguishablePeptide.ModificationInfo> modificationInfoIPList;
	private ArrayList<ModAminoacidMass> modAminoacidMassList;
	private ArrayList<IndistinguishablePeptide.ModificationInfo.ModAminoacidMass> modAminoacidMassIPList;
	private ArrayList<PeptideParentProtein> peptideParentProteinList;
	private ArrayList<IndistinguishablePeptide> indistinguishablePeptideList;
	
	
	/**
	 * Created by the start tags of their elements. The end tags of libra_summary,
	 * isotopic_contributions and contributing_channel read them through their add...List methods.
	 */
	private ArrayList<LibraSummary.FragmentMasses> fragmentMassesList;
	private ArrayList<IsotopicContributions.ContributingChannel> contributingChannelList;
	private ArrayList<IsotopicContributions.ContributingChannel.AffectedChannel> affectedChannelList;
	
	private ArrayList<LibraResult.Intensity> intensityList;
	
	/**
	 * Each level is attached to the one above when that element closes: asapDtaList to the open
	 * ASAP_Peak, asapPeakList to the open ASAP_Seq and asapSeqList to the open ASAPRatio.
	 */
	private ArrayList<ASAPRatio.ASAPSeq> asapSeqList;
	private ArrayList<ASAPRatio.ASAPSeq.ASAPPeak> asapPeakList;
	private ArrayList<ASAPRatio.ASAPSeq.ASAPPeak.ASAPDta> asapDtaList;

	/**
	 * The ProteinProphet buffers: data filters go to proteinprophetDetails, and the two
	 * distribution lists go to the nsp and ni information objects when those close.
	 */
	private ArrayList<ProteinprophetDetails.ProteinSummaryDataFilter> proteinSummaryDataFilterList;
	private ArrayList<ProteinprophetDetails.NspInformation.NspDistribution> nspDistributionList;
	private ArrayList<ProteinprophetDetails.NiInformation.NiDistribution> niDistributionList;
	
	/**
	 * Collects the PD Parameter objects of the current ProcessingNodeSummary; it is nulled when
	 * that summary closes.
	 */
	public ArrayList<de.obrebex.protXML.PD.PD_Parameter> PD_parameterList;
	
	/**
	 * Value of the last "Processing node ..." line seen.
	 */
	private String currentProcessingNodeName;

	/**
	 * One flag per element, true between its start and end tags. The flags decide which parent a
	 * shared element name belongs to and which branch characters takes.
	 */
	private boolean bProtein_summary;
	private boolean bProtein_summary_header;
	private boolean bProgram_details;
	private boolean bAnalysis_summary;
	private boolean bDataset_derivation;
	private boolean bData_filter;
	private boolean bProtein_group;
	private boolean bProtein;
	private boolean bParameter;
	private boolean bProteinNameValueType;
	private boolean bIndistinguishableProteinNameValueType;
	private boolean bAnalysis_result;
	private boolean bAnnotation;
	private boolean bIndistinguishable_protein;
	private boolean bPeptide;
	private boolean bModification_info;
	private boolean bMod_aminoacid_mass;
	private boolean bPeptide_parent_protein;
	private boolean bIndistinguishable_peptide;
	
	private boolean bLibra_summary;
	private boolean bFragment_masses;
	private boolean bIsotopic_contributions;
	private boolean bContributing_channel;
	private boolean bAffected_channel;
	
	private boolean bLibra_result;
	private boolean bIntensity;
	
	private boolean bASAP_prot_analysis_summary;
	private boolean bASAP_pvalue_analysis_summary;
	private boolean bASAPRatio_pvalue;
	private boolean bASAPRatio;
	private boolean bASAP_Seq;
	private boolean bASAP_Peak;
	private boolean bASAP_Dta;
	
	private boolean bXPress_analysis_summary;
	
	private boolean bProteinprophet_details;
	private boolean bNsp_information;
	private boolean bNi_information;
	private boolean bProtein_summary_data_filter;
	private boolean bNsp_distribution;
	private boolean bNi_distribution;
	
	private boolean bPD_ProcessingNodeSummary;
	private boolean bPD_SearchSummary;
	private boolean bPD_Parameter;
	private boolean bPD_Empty;
	
	/**
	 * The parser is passed to the base class. When protein_summary closes, endElement casts
	 * super.parser back to ProtXMLSaxParser to hand over the finished summary.
	 */
	public ProtXMLHandler(ProtXMLSaxParser parser)
	{
		super(parser);
	}
	
	/**
	 * startElement, characters and endElement each read this flag on their own for SearchSummary.
	 * Change it before parsing or between SearchSummary elements, so that all three see the same
	 * value for any one element.
	 */
	public void setHandleSearchSummary(boolean flag) 
	{
		bHandleSearchSummary = flag;
	}
	
	/**
	 * Returns the live list, so callers see nodes added by later parsing.
	 */
	public ArrayList<ProcessingNodes> getUsedProcessingNodes()
	{
		// Only setProcessingNode adds entries, and it runs only from SearchSummary text. With
		// search summary handling switched off, the list gets no new entries.
		return usedProcessingNodes;
	}

	/**
	 * Maps the collected processing nodes to search engines. The result order is fixed (SEQUEST,
	 * Mascot, ZCore, Amanda, SEQUEST_HT), not the order in which nodes were found. Nodes that are
	 * not search engines are left out.
	 */
	public ArrayList getUsedSearchMachines()
	{
		// Built anew on each call from the current usedProcessingNodes. For example, nodes found
		// in the order Mascot, SequestHT, SEQUEST give SEQUEST, Mascot, SEQUEST_HT, and a list
		// holding only Percolator and SpectrumFiles gives an empty result.
		ArrayList<SearchMachines> smNodes = new ArrayList<>();
		
		if (usedProcessingNodes.contains(ProcessingNodes.SEQUEST))
			smNodes.add(SearchMachines.SEQUEST);
		if (usedProcessingNodes.contains(ProcessingNodes.Mascot))
			smNodes.add(SearchMachines.Mascot);
		if (usedProcessingNodes.contains(ProcessingNodes.ZCore))
			smNodes.add(SearchMachines.ZCore);
		if (usedProcessingNodes.contains(ProcessingNodes.AmandaPeptideIdentifier))
			smNodes.add(SearchMachines.Amanda);
		if (usedProcessingNodes.contains(ProcessingNodes.SequestHT))
			smNodes.add(SearchMachines.SEQUEST_HT);
		
		return smNodes;
	}
	

	/**
	 * For each known element, creates the current object only if none is open, creates its buffer
	 * list on first use, copies the attributes and sets the element's flag. Unknown elements are
	 * logged and otherwise ignored.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException 
	{
		// The switch matches qName and ignores uri and localName. A prefixed tag such as x:protein
		// therefore does not match "protein" and goes to the default branch.
		switch (qName) 
		{
			case "protein_summary":
				// proteinSummary is never set back to null in this handler, so it is created once
				// per handler instance and later protein_summary tags reuse it.
				if (proteinSummary == null)
					proteinSummary = new ProteinSummary();
	
				// A null atts only skips the attribute copy. An empty Attributes object also
				// leaves the object unchanged, because the setter loops then run zero times.
				if (atts != null)
					setProteinSummaryAttributes(atts);
				
				bProtein_summary = true;	
				break;

			case "protein_summary_header":
				if (proteinSummaryHeader == null)
					proteinSummaryHeader = new ProteinSummaryHeader();
				
				if (atts !=  null)
					setProteinSummaryHeaderAttributes(atts);
				
				bProtein_summary_header = true;
				break;
		
			case "program_details":
				if (programDetails == null)
					programDetails = new ProteinSummaryHeader.ProgramDetails();

				if (atts != null)
					setProgramDetailsAttributes(atts);
			
				bProgram_details = true;
				break;
	
			case "analysis_summary":
				if (analysisSummary == null)
					analysisSummary = new AnalysisSummary();

				// The list is created by the first analysis_summary and collects every
				// analysis_summary in document order. protein_summary's end tag moves them into
				// proteinSummary.
				if (analysisSummaryList == null)
					analysisSummaryList = new ArrayList<>();
			
				if (atts != null)
					setAnalysisSummaryAttributes(atts);
			
				bAnalysis_summary = true;
				break;

			case "dataset_derivation":
				if (datasetDerivation == null)
					datasetDerivation = new DatasetDerivation();

				if (atts != null)
					setDatasetDerivationAttributes(atts);
			
				bDataset_derivation = true;
				break;

			case "data_filter":
				// data_filter elements collect in dataFilterList until dataset_derivation closes
				// and moves them over.
				if (dataFilter == null)
					dataFilter = new DatasetDerivation.DataFilter();

				if (dataFilterList == null)
					dataFilterList = new ArrayList<>();
			
				if (atts != null)
					setDataFilterAttributes(atts);
			
				bData_filter = true;
				break;

			case "protein_group":
				// Groups reach proteinSummary only in the protein_summary end tag. Until then they
				// sit in this list in document order.
				if (proteinGroup == null)
					proteinGroup = new ProteinGroup();

				if (proteinGroupList == null)
					proteinGroupList = new ArrayList<>();
			
				if (atts != null)
					setProteinGroupAttributes(atts);
			
				bProtein_group = true;
				break;

			case "protein":
				// endElement nulls protein after each protein, so every protein tag gets a new
				// object. proteinList lives across proteins until the enclosing protein_group
				// closes and takes them.
				if (protein == null)
					protein = new Protein();
					
				if (proteinList == null)
					proteinList = new ArrayList<>();
							
				if (atts != null)
					setProteinAttributes(atts);
			
				bProtein = true;
				break;

			// Lower-case "parameter" belongs to three possible parents. bPeptide is tested first
			// because a peptide sits inside a protein, so both flags are true there.
			// bIndistinguishable_protein is tested before bProtein for the same reason. Keep this
			// order in step with endElement, which repeats the same tests to decide which list
			// receives the object.
			case "parameter":
				if (bPeptide)
				{
					if (peptideParameter == null) 
						peptideParameter = new Parameter();
					
					if (peptideParameterList == null)
						peptideParameterList = new ArrayList<>();
					
					if (atts != null)
						setParameterAttributes(peptideParameter, atts);
					
					// Only this branch sets bParameter. The other two branches set their own
					// flags, so the parameter branch of characters runs only for peptide
					// parameters.
					bParameter = true;
				}
				else if (bIndistinguishable_protein)
				{
					if (indistinguishableProteinNameValueType == null)
						indistinguishableProteinNameValueType = new NameValueType();
					
					if (indistinguishableProteinNameValueTypeList == null)
						indistinguishableProteinNameValueTypeList = new ArrayList<>();
					
					if (atts != null)
						setNameValueTypeAttributes(indistinguishableProteinNameValueType, atts);
					
					bIndistinguishableProteinNameValueType = true;
				}
				else if (bProtein)
				{
					if (proteinNameValueType == null)
						proteinNameValueType = new NameValueType();
					
					if (proteinNameValueTypeList == null)
						proteinNameValueTypeList = new ArrayList<>();
					
					if (atts != null)
						setNameValueTypeAttributes(proteinNameValueType, atts);
					
					bProteinNameValueType = true;
				}
				else
					logger.error("Parameter at unexpected position");
				
				break;

			case "analysis_result":
				// Analysis results collect until their protein closes. An Empty element inside one
				// is stored on it through setAny.
				if (analysisResult == null)
					analysisResult = new AnalysisResult();
					
				if (analysisResultList == null)
					analysisResultList = new ArrayList<>();
							
				if (atts != null)
					setAnalysisResultAttributes(atts);
			
				bAnalysis_result = true;
				break;
				
			// An annotation inside an indistinguishable protein goes to that protein, otherwise to
			// the open protein. The indistinguishable test comes first because bProtein is also
			// true inside it. endElement uses the same test.
			case "annotation":
				if (bIndistinguishable_protein)
				{
					if (annotationIP == null)
						annotationIP = new IndistinguishableProtein.Annotation();
					
					if (atts != null)
						setAnnotationIPAttributes(atts);
				}
				else
				{
					// Outside an indistinguishable protein, the annotation is meant for the open
					// protein; endElement later calls protein.setAnnotation, so a protein must be
					// open.
					if (annotation == null)
						annotation = new Annotation();
					
					if (atts != null)
						setAnnotationAttributes(atts);
				}
					
				bAnnotation = true;
				break;

			case "indistinguishable_protein":
				// Its parameter children are buffered in
				// indistinguishableProteinNameValueTypeList, and its annotation goes straight to
				// it. The object joins indistinguishableProteinList when it closes.
				if (indistinguishableProtein == null)
					indistinguishableProtein = new IndistinguishableProtein();
					
				if (indistinguishableProteinList == null)
					indistinguishableProteinList = new ArrayList<>();
							
				if (atts != null)
					setIndistinguishableProteinAttributes(atts);
			
				bIndistinguishable_protein = true;
				break;

			case "peptide":
				// Peptides collect in peptideList until their protein closes. Each peptide's own
				// children are attached when the peptide closes, before it is added.
				if (peptide == null)
					peptide = new Peptide();
					
				if (peptideList == null)
					peptideList = new ArrayList<>();
							
				if (atts != null)
					setPeptideAttributes(atts);
			
				bPeptide = true;
				break;
				
			// Inside an indistinguishable peptide the IP variants are filled, otherwise the
			// peptide's own. endElement makes the same choice with the same flag, so both sides
			// stay paired.
			case "modification_info":
				if (bIndistinguishable_peptide)
				{
					if (modificationInfoIP == null)
						modificationInfoIP = new IndistinguishablePeptide.ModificationInfo();
						
					if (modificationInfoIPList == null)
						modificationInfoIPList = new ArrayList<>();
								
					if (atts != null)
						setModificationInfoIPAttributes(atts);
				}
				else
				{
					if (modificationInfo == null)
						modificationInfo = new ModificationInfo();
						
					if (modificationInfoList == null)
						modificationInfoList = new ArrayList<>();
								
					if (atts != null)
						setModificationInfoAttributes(atts);
				}
			
				bModification_info = true;
				break;
				
			// Chosen by the same flag as modification_info, so a mass is collected for the
			// modification info of the same kind.
			case "mod_aminoacid_mass":
				if (bIndistinguishable_peptide)
				{
					if (modAminoacidMassIP == null)
						modAminoacidMassIP = new IndistinguishablePeptide.ModificationInfo.ModAminoacidMass();
					
					if (modAminoacidMassIPList == null)
						modAminoacidMassIPList = new ArrayList<>();
					
					if (atts != null)
						setModAminoacidMassIPAttributes(atts);
				}
				else
				{
					if (modAminoacidMass == null)
						modAminoacidMass = new ModAminoacidMass();
					
					if (modAminoacidMassList == null)
						modAminoacidMassList = new ArrayList<>();
					
					if (atts != null)
						setModAminoacidMassAttributes(atts);
				}
				bMod_aminoacid_mass = true;
				break;
				
			case "peptide_parent_protein":
				if (peptideParentProtein == null)
					peptideParentProtein = new PeptideParentProtein();
					
				if (peptideParentProteinList == null)
					peptideParentProteinList = new ArrayList<>();
							
				if (atts != null)
					setPeptideParentProteinAttributes(atts);
			
				bPeptide_parent_protein = true;
				break;

			case "indistinguishable_peptide":
				// While this flag is true, modification_info and mod_aminoacid_mass fill the IP
				// variants. That lasts until this element's end tag clears the flag.
				if (indistinguishablePeptide == null)
					indistinguishablePeptide = new IndistinguishablePeptide();
					
				if (indistinguishablePeptideList == null)
					indistinguishablePeptideList = new ArrayList<>();
							
				if (atts != null)
					setIndistinguishablePeptideAttributes(atts);
			
				bIndistinguishable_peptide = true;
				break;

			// "Empty", "ProcessingNodeSummary", "SearchSummary" and "Parameter" are the PD
			// elements embedded in the protXML. They reach the protXML objects through setAny or
			// through the parameter list.
			case "Empty":
				if (PD_empty == null)
					PD_empty = new de.obrebex.protXML.PD.PD_Empty();
				
				if (atts != null)
					setPD_EmptyAttributes(PD_empty, atts);
				
				bPD_Empty = true;
				break;

			case "ProcessingNodeSummary":
				// Reused if still non-null, but endElement nulls it after storing it, so each
				// ProcessingNodeSummary gets a new object and starts without parameters.
				if (PD_processingNodeSummary == null)
					PD_processingNodeSummary = new de.obrebex.protXML.PD.PD_ProcessingNodeSummary();
				
				if (atts != null)
					setPD_ProcessingNodeAttributes(PD_processingNodeSummary, atts);
				
				bPD_ProcessingNodeSummary = true;
				break;

			// The flag is set even when handling is off. The text then still lands in the
			// SearchSummary branch of characters, which ignores it instead of logging it as stray
			// text.
			case "SearchSummary":
				if (bHandleSearchSummary)
				{
					if (PD_searchSummary == null)
						PD_searchSummary = new de.obrebex.protXML.PD.PD_SearchSummary();
					
					if (atts != null)
						setPD_SearchSummaryAttributes(PD_searchSummary, atts);
				}
				bPD_SearchSummary = true;
				break;

			// Capital "Parameter" is the PD parameter inside ProcessingNodeSummary. The switch is
			// case-sensitive, so it never meets the lower-case "parameter" case above.
			case "Parameter":
				// PD_parameterList is created by the first Parameter of a ProcessingNodeSummary.
				// That summary's end tag sets it to null, so the next summary starts a new list
				// here.
				if (PD_parameter == null)
					PD_parameter = new de.obrebex.protXML.PD.PD_Parameter();
				
				if (PD_parameterList == null)
					PD_parameterList = new ArrayList<>();
				
				if (atts != null)
					setPD_ParameterAttributes(PD_parameter, atts);
				
				// The text buffer is emptied at each Parameter start. characters then builds this
				// parameter's value from scratch instead of adding it to the previous parameter's
				// text.
				PD_parameterText.setLength(0);
				bPD_Parameter = true;
				break;

			case "libra_summary":
				// The libra, ASAP, XPress and ProteinProphet elements follow the same pattern as
				// the main tree: create if null, start the child buffer on first use, copy
				// attributes, set the flag.
				if (libraSummary == null)
					libraSummary = new LibraSummary();
			
				if (atts != null)
					setLibraSummaryAttributes(atts);

				bLibra_summary = true;  
				break;
				
			case "fragment_masses":
				// fragmentMassesList is created on the first fragment_masses and read when
				// libra_summary closes.
				if (fragmentMasses == null)
					fragmentMasses = new LibraSummary.FragmentMasses();
				
				if (fragmentMassesList == null)
					fragmentMassesList = new ArrayList<>();
				
				if (atts != null)
					setFragmentMassesAttributes(atts);

				bFragment_masses = true;  
				break;

			case "isotopic_contributions":
				if (isotopicContributions == null)
					isotopicContributions = new IsotopicContributions();
			
				if (atts != null)
					setIsotopicContributionsAttributes(atts);

				bIsotopic_contributions = true;  
				break;
				
			case "contributing_channel":
				if (contributingChannel == null)
					contributingChannel = new IsotopicContributions.ContributingChannel();
				
				if (contributingChannelList == null)
					contributingChannelList = new ArrayList<>();
				
				if (atts != null)
					setContributingChannelAttributes(atts);

				bContributing_channel = true;  
				break;
				
			case "affected_channel":
				if (affectedChannel == null)
					affectedChannel = new IsotopicContributions.ContributingChannel.AffectedChannel();
				
				if (affectedChannelList == null)
					affectedChannelList = new ArrayList<>();
				
				if (atts != null)
					setAffectedChannelAttributes(atts);

				bAffected_channel = true;  
				break;
				
			case "libra_result":
				if (libraResult == null)
					libraResult = new LibraResult();
				
				if (atts != null)
					setLibraResultAttributes(atts);

				bLibra_result = true;  
				break;
				
			case "intensity":
				// Intensities collect in intensityList until libra_result closes and attaches
				// them.
				if (intensity == null)
					intensity = new LibraResult.Intensity();
				
				if (intensityList == null)
					intensityList = new ArrayList<>();
				
				if (atts != null)
					setIntensityAttributes(atts);

				bIntensity = true;  
				break;

			case "ASAP_prot_analysis_summary":
				if (asapProtAnalysisSummary == null)
					asapProtAnalysisSummary = new ASAPProtAnalysisSummary();
				
				if (atts != null)
					setASAPProtAnalysisSummaryAttributes(atts);

				bASAP_prot_analysis_summary = true;  
				break;
				
			case "ASAP_pvalue_analysis_summary":
				if (asapPvalueAnalysisSummary == null)
					asapPvalueAnalysisSummary = new ASAPPvalueAnalysisSummary();
				
				if (atts != null)
					setASAPPvalueAnalysisSummaryAttributes(atts);

				bASAP_pvalue_analysis_summary = true;  
				break;
				
			case "ASAPRatio_pvalue":
				if (asapRatioPvalue == null)
					asapRatioPvalue = new ASAPRatioPvalue();
				
				if (atts != null)
					setASAPRatioPvalueAttributes(atts);

				bASAP_pvalue_analysis_summary = true;  
				break;
				
			case "ASAPRatio":
				if (asapRatio == null)
					asapRatio = new ASAPRatio();
				
				if (atts != null)
					setASAPRatioAttributes(atts);

				bASAPRatio = true;  
				break;
				
			case "ASAP_Seq":
				// ASAP_Seq starts the middle of the three ASAP levels. Its peaks are attached when
				// it closes, and the ASAPRatio reads asapSeqList when that closes.
				if (asapSeq == null)
					asapSeq = new ASAPRatio.ASAPSeq();
				
				if (asapSeqList == null)
					asapSeqList = new ArrayList<>();
				
				if (atts != null)
					setASAPSeqAttributes(atts);

				bASAP_Seq = true;  
				break;
				
			case "ASAP_Peak":
				if (asapPeak == null)
					asapPeak = new ASAPRatio.ASAPSeq.ASAPPeak();
				
				if (asapPeakList == null)
					asapPeakList = new ArrayList<>();
				
				if (atts != null)
					setASAPPeakAttributes(atts);

				bASAP_Peak = true;  
				break;
				
			case "ASAP_Dta":
				if (asapDta == null)
					asapDta = new ASAPRatio.ASAPSeq.ASAPPeak.ASAPDta();
				
				if (asapDtaList == null)
					asapDtaList = new ArrayList<>();
				
				if (atts != null)
					setASAPDtaAttributes(atts);

				bASAP_Dta = true;  
				break;
				
			case "XPress_analysis_summary":
				if (xpressAnalysisSummary == null)
					xpressAnalysisSummary = new XPressAnalysisSummary();
				
				if (atts != null)
					setXPressAnalysisSummaryAttributes(atts);

				bXPress_analysis_summary = true;  
				break;
				
			case "proteinprophet_details":
				// The nsp_information and ni_information children read proteinprophetDetails at
				// their end tags, so they must close while this object is still open.
				if (proteinprophetDetails == null)
					proteinprophetDetails = new ProteinprophetDetails();
				
				if (atts != null)
					setProteinprophetDetailsAttributes(atts);

				bProteinprophet_details = true;  
				break;
				
			case "nsp_information":
				if (nspInformation == null)
					nspInformation = new ProteinprophetDetails.NspInformation();
				
				if (atts != null)
					setNspInformationAttributes(atts);

				bNsp_information = true;  
				break;
				
			case "ni_information":
				if (niInformation == null)
					niInformation = new ProteinprophetDetails.NiInformation();
				
				if (atts != null)
					setNiInformationAttributes(atts);

				bNi_information = true;  
				break;
				
			case "protein_summary_data_filter":
				// Data filters of proteinprophet_details collect here until that element closes.
				if (proteinSummaryDataFilter == null)
					proteinSummaryDataFilter = new ProteinprophetDetails.ProteinSummaryDataFilter();
				
				if (proteinSummaryDataFilterList == null)
					proteinSummaryDataFilterList = new ArrayList<>();
				
				if (atts != null)
					setProteinSummaryDataFilterAttributes(atts);

				bProtein_summary_data_filter = true;  
				break;
				
			case "nsp_distribution":
				if (nspDistribution == null)
					nspDistribution = new ProteinprophetDetails.NspInformation.NspDistribution();
				
				if (nspDistributionList == null)
					nspDistributionList = new ArrayList<>();
				
				if (atts != null)
					setNspDistributionAttributes(atts);

				bNsp_distribution = true;  
				break;
				
			case "ni_distribution":
				if (niDistribution == null)
					niDistribution = new ProteinprophetDetails.NiInformation.NiDistribution();
				
				if (niDistributionList == null)
					niDistributionList = new ArrayList<>();
				
				if (atts != null)
					setNiDistributionAttributes(atts);

				bNi_distribution = true;  
				break;
				
			default:
				// Unknown tags get no flag. Their text therefore matches no branch in characters
				// and is logged if non-empty, and their end tag is logged by the default branch of
				// endElement.
				logger.error("************ UNHANDLED START ELEMENT: " + qName);
				break;
		}
		
		// Element text is only handled right after a start tag. characters compares against this
		// name, and endElement clears it, so text between a child's end tag and the parent's end
		// tag matches no branch.
		super.lastActivated = qName;
	}

	/**
	 * Mirrors startElement: attaches buffered child lists, hands the object to its parent, nulls
	 * the field and clears the flag. Most cases assume their parent object is still open.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException 
	{	
		// Each case first attaches buffered children, then stores the object on its parent or in
		// the parent's buffer, then nulls the field. Changing that order would store an object
		// before its children arrive or store null.
		switch (qName) 
		{
			// The analysis summary and protein group lists are moved into proteinSummary before
			// checkForEmptyLists runs. That check logs every buffer that is still non-null, so it
			// has to come after the lists are attached and reset. Only then is the finished
			// summary handed to the parser.
			case "protein_summary":
				addAnalysisSummaryListToProteinSummary();
				addProteinGroupListToProteinSummary();
			
				checkForEmptyLists();
				
				((ProtXMLSaxParser)super.parser).setProteinSummary(proteinSummary);
				bProtein_summary = false;
				break;
				
			case "protein_summary_header":
				// Stores the header by setter rather than through a list, so only the last header
				// of a summary is kept. proteinSummary must exist, which holds when the header
				// sits inside protein_summary.
				proteinSummary.setProteinSummaryHeader(proteinSummaryHeader);
				proteinSummaryHeader = null;
				
				bProtein_summary_header = false;
				break;
			
			case "program_details":
				// programDetails is stored on the open header, so program_details must be nested
				// in protein_summary_header. Any SearchSummary inside it has already been stored
				// on programDetails by then.
				proteinSummaryHeader.setProgramDetails(programDetails);
				programDetails = null;
				
				bProgram_details = false;	
				break;
				
			case "analysis_summary":
				// Goes to the buffer, not to proteinSummary. The ProcessingNodeSummary inside it
				// was stored on it with setAny before this end tag.
				analysisSummaryList.add(analysisSummary);
				analysisSummary = null;
				
				bAnalysis_summary = false;
				break;
		
			case "dataset_derivation":
				// The data filters are attached before the derivation is stored on proteinSummary,
				// and dataset_derivation is then nulled so a later one starts fresh.
				addDataFilterListToDatasetDerivation();
				proteinSummary.setDatasetDerivation(datasetDerivation);
				datasetDerivation = null;
				
				bDataset_derivation = false;
				break;
			
			case "data_filter":
				// Added to the buffer that dataset_derivation's end tag reads.
				dataFilterList.add(dataFilter);
				dataFilter = null;
				
				bData_filter = false;
				break;
				
			case "protein_group":
				addProteinListToProteinGroup();
				// The group's proteins are attached before the group joins proteinGroupList, which
				// protein_summary's end tag later moves into proteinSummary.
				proteinGroupList.add(proteinGroup);
				proteinGroup = null;
				
				bProtein_group = false;
				break;
			
			// The child lists are attached before the protein joins proteinList. The field is then
			// nulled so the next protein tag starts from a new object.
			case "protein":
				addNameValueTypeListToProtein();
				addAnalysisResultListToProtein();
				addIndistinguishableProteinListToProtein();
				addPeptideListToProtein();
				proteinList.add(protein);
				protein = null;
				
				bProtein = false;
				break;
				
			// The branch order must match startElement. If the tests differ, the end tag adds a
			// different object from the one the start tag filled, and that object may still be
			// null.
			case "parameter":
				if (bPeptide)
				{
					// Same parent test as in startElement. Because of it, this adds the object
					// that the matching start tag filled.
					peptideParameterList.add(peptideParameter);
					peptideParameter = null;
					
					bParameter = false;
				}
				else if (bIndistinguishable_protein)
				{
					indistinguishableProteinNameValueTypeList.add(indistinguishableProteinNameValueType);
					indistinguishableProteinNameValueType = null;
					
					bIndistinguishableProteinNameValueType = false;
				}
				else if (bProtein)
				{
					proteinNameValueTypeList.add(proteinNameValueType);
					proteinNameValueType = null;
					
					bProteinNameValueType = false;
				}
				else
					logger.error("Parameter at unexpected position");
				
				break;
				
			case "analysis_result":
				// The result joins the buffer that its protein's end tag attaches.
				analysisResultList.add(analysisResult);
				analysisResult = null;
				
				bAnalysis_result = false;
				break;
				
			case "annotation":
				if (bIndistinguishable_protein)
				{
					// Stores the annotation on its owner right away, with no list between. Inside
					// an indistinguishable protein the owner is that protein, otherwise the open
					// protein.
					indistinguishableProtein.setAnnotation(annotationIP);
					annotationIP = null;
				}
				else
				{
					protein.setAnnotation(annotation);
					annotation = null;
				}
				bAnnotation = false;
				break;
							
			case "indistinguishable_protein":
				// The indistinguishable protein's name-value parameters are attached first. It
				// then joins the list that the enclosing protein's end tag reads.
				addNameValueTypeListToIndistinguishableProtein();
				indistinguishableProteinList.add(indistinguishableProtein);
				indistinguishableProtein = null;
				
				bIndistinguishable_protein = false;
				break;
												
			// Same pattern as protein: the parameter, modification, parent-protein and
			// indistinguishable-peptide lists go onto this peptide before it is added to
			// peptideList.
			case "peptide":
				addParameterListToPeptide();
				addModificationInfoListToPeptide();
				addPeptideParentProteinListToPeptide();
				addIndistinguishablePeptideListToPeptide();
				// Added to the buffer that the enclosing protein's end tag reads.
				peptideList.add(peptide);
				peptide = null;
				
				bPeptide = false;
				break;
				
			case "modification_info":
				// The masses are attached before the modification info joins its list, mirroring
				// the nesting of mod_aminoacid_mass inside modification_info. The same flag as in
				// startElement picks the IP or the peptide variant.
				if (bIndistinguishable_peptide)
				{
					addModAminoAcidMassIPListToModificationInfoIP();
					modificationInfoIPList.add(modificationInfoIP);
					modificationInfoIP = null;
				}
				else
				{
					addModAminoAcidMassListToModificationInfo();
					modificationInfoList.add(modificationInfo);
					modificationInfo = null;
				}

				bModification_info = false;
				break;
				
			case "mod_aminoacid_mass":
				if (bIndistinguishable_peptide)
				{
					// The mass goes into the IP buffer, which the enclosing IP modification info
					// reads when it closes.
					modAminoacidMassIPList.add(modAminoacidMassIP);
					modAminoacidMassIP = null;					
				}
				else
				{
					modAminoacidMassList.add(modAminoacidMass);
					modAminoacidMass = null;
				}
				
				bMod_aminoacid_mass = false;
				break;
						
			case "peptide_parent_protein":
				// Parent proteins collect until the peptide closes and attaches them.
				peptideParentProteinList.add(peptideParentProtein);
				peptideParentProtein = null;
				
				bPeptide_parent_protein = false;
				break;
				
			case "indistinguishable_peptide":
				// The flag is read here before it is cleared below. It was set by this element's
				// start tag, so the IP modification infos go onto this indistinguishable peptide,
				// which then joins the list its peptide reads.
				if (bIndistinguishable_peptide)
				{
					addModificationInfoIPListToIndistinguishablePeptide();
					indistinguishablePeptideList.add(indistinguishablePeptide);
				}
				else
				{
					addModificationInfoListToPeptide();
					peptideList.add(peptide);
				}
				
				// Nulled after the branches, so the next indistinguishable_peptide starts from a
				// new object.
				indistinguishablePeptide = null;
				
				bIndistinguishable_peptide = false;
				break;
			
			// Empty is expected inside analysis_result. Its object is stored through
			// analysisResult, which is non-null only between analysis_result's start and end tags.
			case "Empty":
				analysisResult.setAny(PD_empty);
				PD_empty = null;
				
				bPD_Empty = false;
				break;
			
			// ProcessingNodeSummary is expected inside analysis_summary. It takes the PD Parameter
			// objects read since its start tag. PD_parameterList is then nulled, so the next
			// summary starts its own list.
			case "ProcessingNodeSummary":
				PD_processingNodeSummary.setParameterList(PD_parameterList);
				analysisSummary.setAny(PD_processingNodeSummary);

				PD_parameterList.clear();
				PD_parameterList = null;
				PD_processingNodeSummary = null;
				
				bPD_ProcessingNodeSummary = false;
				break;

			// Stored on programDetails, so SearchSummary is expected inside program_details.
			// Nothing is stored when search summary handling is switched off.
			case "SearchSummary":
				if (bHandleSearchSummary) 
					programDetails.setAny(PD_searchSummary);
				
				bPD_SearchSummary = false;
				break;
 
			case "Parameter":
				// Each PD Parameter joins the list of the open ProcessingNodeSummary. Its value
				// was already set by characters while its text arrived.
				PD_parameterList.add(PD_parameter);
				PD_parameter = null;
				
				bPD_Parameter = false;
				break;
 
			case "libra_summary":
				// The fragment masses are attached to libraSummary before the field is nulled;
				// once nulled they can no longer be reached through the field.
				addFragmentMassesListToLibraSummary();
				libraSummary = null;  
				bLibra_summary = false;
				break;
				
			case "fragment_masses":
				fragmentMasses = null;
				bFragment_masses = false;
				break;

			// Stored on libraSummary, so isotopic_contributions is expected inside libra_summary.
			case "isotopic_contributions":
				addContributingChannelListToIsotopicContributions();
				libraSummary.setIsotopicContributions(isotopicContributions);
				isotopicContributions = null;  
				bIsotopic_contributions = false;
				break;
				
			case "contributing_channel":
				// Affected channels are attached to the open contributing channel before the field
				// is nulled.
				addAffectedChannelListToContributingChannel();
				contributingChannel = null;  
				bContributing_channel = false;
				break;
				
			case "affected_channel":
				affectedChannel = null;  
				bAffected_channel = false;
				break;
				
			case "libra_result":
				// Intensities are attached to the open libra_result before the field is nulled.
				addIntensityListToLibraResult();
				libraResult = null;  
				bLibra_result = false;
				break;
				
			case "intensity":
				intensity = null;  
				bIntensity = false;
				break;
				
			case "ASAP_prot_analysis_summary":
				asapProtAnalysisSummary = null;  
				bASAP_prot_analysis_summary = false;
				break;

			case "ASAP_pvalue_analysis_summary":
				asapPvalueAnalysisSummary = null;  
				bASAP_pvalue_analysis_summary = false;
				break;
				
			case "ASAPRatio_pvalue":
				asapRatioPvalue = null;  
				bASAPRatio_pvalue = false;
				break;
				
			case "ASAPRatio":
				// The buffered sequences are attached to the open ASAPRatio before the field is
				// nulled. The lower levels were attached when ASAP_Seq and ASAP_Peak closed.
				addASAPSeqListToASAPRatio();
				asapRatio = null;  
				bASAPRatio = false;
				break;
				
			case "ASAP_Seq":
				addASAPPeakListToASAPSeq();
				asapSeq = null;  
				bASAP_Seq = false;
				break;
				
			case "ASAP_Peak":
				// The buffered ASAP_Dta objects go onto the open ASAP_Peak before it is nulled.
				addASAPDtaListToASAPPeak();
				asapPeak = null;  
				bASAP_Peak = false;
				break;
				
			case "ASAP_Dta":
				asapDta = null;  
				bIntensity = false;
				break;
				
			case "XPress_analysis_summary":
				xpressAnalysisSummary = null;  
				bXPress_analysis_summary = false;
				break;
				
			case "proteinprophet_details":
				// The data filters are attached before the field is nulled. The nsp and ni
				// information objects were already set on it when they closed.
				addProteinSummaryDataFilterListToProteinprophetDetails();
				proteinprophetDetails = null;  
				bProteinprophet_details = false;
				break;

			// Stored on proteinprophetDetails, so nsp_information and ni_information are expected
			// inside proteinprophet_details.
			case "nsp_information":
				addNspDistributionListToNspInformation();
				proteinprophetDetails.setNspInformation(nspInformation);
				nspInformation = null;  
				bNsp_information = false;
				break;

			case "ni_information":
				addNiDistributionListToNiInformation();
				proteinprophetDetails.setNiInformation(niInformation);
				niInformation = null;  
				bNi_information = false;
				break;
				
			case "protein_summary_data_filter":
				proteinSummaryDataFilter = null;  
				bProtein_summary_data_filter = false;
				break;

			case "nsp_distribution":
				nspDistribution = null;  
				bNsp_distribution = false;
				break;
				
			case "ni_distribution":
				niDistribution = null;  
				bNi_distribution = false;
				break;
				
			default:
				// Unknown end tags are only logged. lastActivated is still cleared below, as after
				// every end tag.
				logger.error("************ UNHANDLED END ELEMENT  : " + qName);
				break;
		}
		
		// Cleared so that text after any end tag is not credited to the element that was opened
		// last.
		super.lastActivated = "";
	}
	
	/**
	 * For most elements this only checks that no text is present. SearchSummary text is parsed,
	 * and PD Parameter text becomes the parameter's value. Text is trimmed first. Non-empty text
	 * that matches no branch is logged together with its untrimmed length.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may deliver one element's text in several calls, so each call sees only a chunk.
		// Trimming each chunk on its own turns whitespace-only chunks, such as the indentation
		// between tags, into "" for the emptiness checks.
		String tmpStr = new String(ch, start, length).trim();
		
		// Each branch needs both the open flag and lastActivated to match. The flag alone is not
		// enough, because an ancestor's flag stays true while its children are parsed;
		// lastActivated limits the check to text right after the element's own start tag.
		if (bProtein_summary && super.lastActivated.equals("protein_summary"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "protein_summary" + "\\): ");
		}
		else if (bProtein_summary_header && super.lastActivated.equals("protein_summary_header"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "protein_summary_header" + "\\): ");
		}		
		else if (bProgram_details && super.lastActivated.equals("program_details"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "program_details" + "\\): ");
		}	
		else if (bAnalysis_summary && super.lastActivated.equals("analysis_summary"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "analysis_summary" + "\\): ");
		}	
		else if (bDataset_derivation && super.lastActivated.equals("dataset_derivation"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "dataset_derivation" + "\\): ");
		}	
		else if (bData_filter && super.lastActivated.equals("data_filter"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "data_filter" + "\\): ");
		}	
		else if (bProtein_group && super.lastActivated.equals("protein_group"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "protein_group" + "\\): ");
		}
		else if (bProtein && super.lastActivated.equals("protein"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "protein" + "\\): ");
		}	
		else if (bParameter && super.lastActivated.equals("parameter"))
		{
			if (bPeptide)
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter" + "\\): ");
			else
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter\")(AS NameValueType" + "\\): ");
		}	
		else if (bAnalysis_result && super.lastActivated.equals("analysis_result"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "analysis_result" + "\\): ");
		}	
		else if (bAnnotation && super.lastActivated.equals("annotation"))
		{
			if (bIndistinguishable_protein)
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "annotation" + "\\): ");
			else
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "annotation(IP)" + "\\): ");
		}	
		else if (bIndistinguishable_protein && super.lastActivated.equals("indistinguishable_protein"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "indistinguishable_protein" + "\\): ");
		}	
		else if (bPeptide && super.lastActivated.equals("peptide"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "peptide" + "\\): ");
		}	
		else if (bModification_info && super.lastActivated.equals("modification_info"))
		{
			if (bPeptide)
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "modification_info" + "\\): ");
			else
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "modification_info(IP)" + "\\): ");
				
		}	
		else if (bMod_aminoacid_mass && super.lastActivated.equals("mod_aminoacid_mass"))
		{
			if (bPeptide)
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "mod_aminoacid_mass" + "\\): ");
			else
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "mod_aminoacid_mass(IP)" + "\\): ");
		}	
		else if (bPeptide_parent_protein && super.lastActivated.equals("peptide_parent_protein"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "peptide_parent_protein" + "\\): ");
		}	
		else if (bIndistinguishable_peptide && super.lastActivated.equals("indistinguishable_peptide"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "indistinguishable_peptide" + "\\): ");
		}	
		else if (bPD_ProcessingNodeSummary  && super.lastActivated.equals("ProcessingNodeSummary"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "PD_ProcessingNodeSummary" + "\\): ");
		}	
		else if (bPD_SearchSummary && super.lastActivated.equals("SearchSummary"))
		{
			if (bHandleSearchSummary)
			{
				// SearchSummary text is cut at the first line feed into two parts, each handled on
				// its own. For example, "a\nb\nc" becomes "a" and "b\nc", and
				// handleSearchSummaryParameters splits the second part further on
				// MyConstants.NEWLINE.
				int pos = tmpStr.indexOf((char)10); //line feed
				
				if (pos > -1)
				{
					String tmpStr1 = tmpStr.substring(0, pos);
					handleSearchSummaryParameters(tmpStr1);
					String tmpStr2 = tmpStr.substring(pos+1);
					handleSearchSummaryParameters(tmpStr2);
				}
				else
				{
					handleSearchSummaryParameters(tmpStr);
				}
			}
		}	
		else if (bPD_Parameter && super.lastActivated.equals("Parameter"))
		{
			// The raw chunk is appended untrimmed and the whole buffer is trimmed each time. So a
			// value split into the chunks "12" and "0.5 " ends up as "120.5", not as the last
			// chunk alone.
			PD_parameterText.append(ch, start, length);
			PD_parameter.setValue(PD_parameterText.toString().trim());
		}	
		else if (bLibra_summary && super.lastActivated.equals("libra_summary"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "libra_summary" + "\\): ");
		}	
		else if (bFragment_masses && super.lastActivated.equals("fragment_masses"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "fragment_masses" + "\\): ");
		}	
		else if (bIsotopic_contributions && super.lastActivated.equals("isotopic_contributions"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "isotopic_contributions" + "\\): ");
		}	
		else if (bContributing_channel && super.lastActivated.equals("contributing_channel"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "contributing_channel" + "\\): ");
		}	
		else if (bAffected_channel && super.lastActivated.equals("affected_channel"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "affected_channel" + "\\): ");
		}	
		else if (bLibra_result && super.lastActivated.equals("libra_result"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "libra_result" + "\\): ");
		}	
		else if (bIntensity && super.lastActivated.equals("intensity"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "intensity" + "\\): ");
		}	
		else if (bXPress_analysis_summary && super.lastActivated.equals("XPress_analysis_summary"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "XPress_analysis_summary" + "\\): ");
		}	
		else if (bProteinprophet_details && super.lastActivated.equals("proteinprophet_details"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "proteinprophet_details" + "\\): ");
		}	
		else if (bNsp_information && super.lastActivated.equals("nsp_information"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "nsp_information" + "\\): ");
		}	
		else if (bNi_information && super.lastActivated.equals("ni_Information")) 
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ni_Information" + "\\): ");
		}	
		else if (bProtein_summary_data_filter && super.lastActivated.equals("protein_summary_data_filter"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "protein_summary_data_filter" + "\\): ");
		}	
		else if (bNsp_distribution && super.lastActivated.equals("nsp_distribution"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "nsp_distribution" + "\\): ");
		}	
		else if (bNi_distribution && super.lastActivated.equals("ni_distribution"))
		{
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ni_distribution" + "\\): ");
		}	
		else	if (tmpStr.length() > 0)
		{
			// length is the untrimmed chunk length, so it can be larger than the length of the
			// logged text.
			logger.error("############ start characters(" + length + "): " + tmpStr);
		}
	}
	
	/**
	 * Turns free-text search summary lines into key/value pairs on PD_searchSummary. A line is
	 * dropped if it is a pipeline tree line or a run of one repeated character. Otherwise every
	 * '=' and '-' is removed and the rest is split at ':' into key and value. The key is
	 * translated and checked against the MS ontology before it is stored. Lines without ':' are
	 * stored as keys with an empty value, and file paths go to the file name list instead.
	 */
	private void handleSearchSummaryParameters(String tmpStr)
	{
		// Runs once per part of each SearchSummary text chunk. It writes into PD_searchSummary,
		// which startElement created because search summary handling is on.
		String ss_str = tmpStr;
		// String.split reads MyConstants.NEWLINE as a regular expression and drops trailing empty
		// strings.
		String[] ssStrs = ss_str.split(MyConstants.NEWLINE);
		
		// Lines are handled one at a time and independently; the only state carried between them
		// is SearchMachineForParameters, set by processing node lines and read when later keys are
		// looked up.
		for (String ssStr : ssStrs)
		{
			// Two checks: the raw line must carry content, and it must still carry content after
			// stripping '=' and '-'. For example, "=====" fails the first check, while "== Search
			// ==" becomes " Search " and passes.
			if (checkForMeaningfulContent(ssStr) && isNotAllWhiteSpace(ssStr)) 
			{
				// The removal applies to keys and values alike, so a '-' inside a value is removed
				// as well.
				String retStr = removeEqualsAndHyphens(ssStr);
				
				// The second check runs on the stripped text. For example, "-- a --" passes the
				// first check, but stripping leaves " a ", which trims to a single character and
				// is logged as not meaningful here.
				if (checkForMeaningfulContent(retStr))
				{
					// A line with ':' becomes a key/value pair or a file path. A line without one
					// is stored as a key alone in the else branch.
					if (retStr.indexOf(':') >= 0)
					{
						String keyStr;
						String valueStr;
						
						// A whole line that looks like a path becomes the value under the key
						// "File Name(s)". The colon after the drive letter is therefore never used
						// as the key separator.
						if (isAFileName(retStr))
						{
							keyStr = STR_FILENAMES;
							valueStr = retStr.trim();
						}
						else
						{
							// getKeyFromStr and getValueFromStr are inherited and do the split at
							// ':'. Both parts are trimmed here, so checks and stored keys do not
							// depend on spaces around the colon.
							keyStr = getKeyFromStr(retStr).trim();
							valueStr = getValueFromStr(retStr).trim();
						}
						
						// Pairs where either side is a path go to the full file name list, not the
						// parameter map. A line caught above has key "File Name(s)" and its path
						// as value, so only the value is added.
						if (!isAFileName(keyStr) && !isAFileName(valueStr))
						{
							// Keys rejected by PD_searchSummary are only traced and stored
							// nowhere, and they cannot set the node prefix.
							if (!PD_searchSummary.isInvalidPDKey(keyStr))
							{
								// A "Processing node ..." line with a recognised node value sets
								// SearchMachineForParameters to that node's prefix. Later lines
								// use it for the third ontology lookup. An unknown node sets it to
								// "", so the previous node's prefix is not reused.
								if (!valueStr.isEmpty() && keyStr.startsWith(this.STR_PROCESSING_NODE_))
								{
									// The prefix must be assigned before setProcessingNode runs,
									// because that method reads SearchMachineForParameters rather
									// than taking the node as an argument.
									if (PD_searchSummary.isProteomeDiscovererNodeString(valueStr))
									{
										SearchMachineForParameters = PD_searchSummary.getPDNodePrefixString(valueStr);
										setProcessingNode();
									}
									else
									{
										// The node is not recorded, and the prefix is cleared so
										// that later keys get no node prefix.
										logger.error("Unrecognized Proteome Discoverer Node Type: " + valueStr);
										SearchMachineForParameters = "";
									}
								}
								
								if (!valueStr.isEmpty())
								{
									// Translation must come before the ontology lookup, because
									// the lookup is done on the translated name.
									String translatedKeyStr = translatePDParameterNameToCVName(keyStr);
									// The stored key may differ from the translated key:
									// tryToGetValidOntologyTerm may add "ProteomeDiscoverer:" and
									// the node prefix.
									String validKeyStr = tryToGetValidOntologyTerm(translatedKeyStr, valueStr);
									
									if (!validKeyStr.isEmpty()) 
									{
										// The first value stored for a key wins. Later values for
										// the same key are only traced.
										if (!PD_searchSummary.getParamsMap().containsKey(validKeyStr)) 
										{
											// The value is stored untranslated and already
											// trimmed; only the key is rewritten.
											PD_searchSummary.addToParamsMap(validKeyStr, valueStr);
											logger.trace("INFO: Added(key + value): " + validKeyStr + "\t" + valueStr + MyConstants.NEWLINE);
										} 
										else
											logger.trace("Key " + validKeyStr + " already contained in paramsMap of PD_searchSummary");
									}
									else
									{
										// Processing node lines always end here, because
										// tryToGetValidOntologyTerm returns "" for them. They are
										// deliberately not logged as unused.
										if (!keyStr.startsWith(STR_PROCESSING_NODE_))
											logger.info("INFO: Not used - keyStr:" + translatedKeyStr + "\tvalueStr: " + valueStr);
									}
								}
							} 
							else
							{
								logger.trace("INFO: Not a valid PD key: " + keyStr);
							}
						}
						else
						{
							// The two sides are checked separately, so a pair with a path on each
							// side adds two entries to the file name list.
							if (isAFileName(keyStr))
								PD_searchSummary.addToFullFileNamesList(keyStr);
							if (isAFileName(valueStr))
								PD_searchSummary.addToFullFileNamesList(valueStr);
						}
					}
					else
					{
						// For example, "== Search ==" is stored as key " Search " with an empty
						// value; the key is not trimmed.
						PD_searchSummary.addToParamsMap(retStr, "");
						logger.debug("INFO: Added (only key): " + retStr);
					}
				}
				else
					logger.error("INFO: characters(\"PD_SearchSummary\") NOT MEANINGFUL 2: retStr" + retStr);
			}
			else if (isNotAllWhiteSpace(ssStr))
				logger.trace("INFO: characters(\"PD_SearchSummary\") NOT MEANINGFUL 1: " + ssStr);
		}
	}

	/**
	 * Rewrites PD parameter names into the form used for the ontology lookup. Only the first
	 * matching suffix in the chain is used, and String.replace changes every occurrence of it. For
	 * example, "Min. Precursor Mass" becomes "Min Precursor Mass", and "X Top N" becomes "X
	 * Sequest:TopNumber". Names matching no suffix are returned unchanged.
	 */
	public String translatePDParameterNameToCVName(String parName)
	{
		// Starts as the unchanged name, so a name matching no suffix falls through every test and
		// is returned as it came in.
		String retStr = parName;
		
		// The tests run in this order and stop at the first suffix that matches. "S/N Threshold
		// (FTonly)" does not end with "S/N Threshold", so it still reaches its own branch further
		// down.
		if (parName.endsWith("S/N Threshold"))
			retStr = parName.replace("S/N Threshold", "SN Threshold");
		else if (parName.endsWith("Target FDR (Relaxed)"))
			retStr = parName.replace("Target FDR (Relaxed)", "Target FDR Relaxed");
		else if (parName.endsWith("Target FDR (Strict)"))
			retStr = parName.replace("Target FDR (Strict)", "Target FDR Strict");
		else if (parName.endsWith("Max. identical Modifications Per Peptide"))
			retStr = parName.replace("Max. identical Modifications Per Peptide", "Max Identical Modifications Per Peptide");
		else if (parName.endsWith("Max. Modifications Per Peptide"))
			retStr = parName.replace("Max. Modifications Per Peptide", "Max Modifications Per Peptide");
		else if (parName.endsWith("Max. Precursor Mass"))
			retStr = parName.replace("Max. Precursor Mass", "Max Precursor Mass");
		else if (parName.endsWith("Min. Precursor Mass"))
			retStr = parName.replace("Min. Precursor Mass", "Min Precursor Mass");
		else if (parName.endsWith("Max. MGF File Size [MB]"))
			retStr = parName.replace("Max. MGF File Size [MB]", "Max MGF File Size");
		else if (parName.endsWith("Time interval between attempts to submit a search [sec]"))
			retStr = parName.replace("Time interval between attempts to submit a search [sec]", "Time interval between attempts to submit a search");
		else if (parName.endsWith("Peptide Cut Off Score"))
			retStr = parName.replace("Peptide Cut Off Score", "Peptide CutOff Score");
		else if (parName.endsWith("S/N Threshold (FTonly)"))
			retStr = parName.replace("S/N Threshold (FTonly)", "SN Threshold FTonly");
		else if (parName.endsWith("Top N"))			
			retStr = parName.replace("Top N", "Sequest:TopNumber");
		else  if (parName.endsWith("Please Don't Touch this"))			
			retStr = parName.replace("Please Don't Touch this", "Please Do not Touch this");
		
		return retStr;
	}
	
	/**
	 * Returns the key under which the parameter is stored, or "" if it is dropped. User parameter
	 * keys are accepted as they are. Otherwise up to three names are tried: the key, then
	 * "ProteomeDiscoverer:" + key, then "ProteomeDiscoverer:" + SearchMachineForParameters + key.
	 * For example, "Max Precursor Mass" tries "Max Precursor Mass", then "ProteomeDiscoverer:Max
	 * Precursor Mass", then the same with the current node prefix inserted after the colon. Keys
	 * starting with "Processing node " are never stored; their value goes to
	 * currentProcessingNodeName.
	 */
	private String tryToGetValidOntologyTerm(String keyStr, String valueStr)
	{
		// User parameter keys bypass the ontology and the processing node check, so they are
		// stored exactly as given.
		if (isUserParamKeyStr(keyStr))
			return keyStr;
		
		if (!keyStr.startsWith(STR_PROCESSING_NODE_))
		{
			// First try: the key itself. Any hit returns at once, so a key valid on its own never
			// gets a prefix.
			if (isValidMSOntologyTerm(keyStr))
				return keyStr;
	
			logger.trace(MyConstants.NEWLINE + keyStr + " is not valid(1)");
			
			// Second try: the fixed "ProteomeDiscoverer:" prefix with no node part; for example
			// "Max Precursor Mass" becomes "ProteomeDiscoverer:Max Precursor Mass".
			String tmpKeyStr = STR_PREFIX_PROTEOME_DISCOVERER + keyStr;
			if (isValidMSOntologyTerm(tmpKeyStr))
				return tmpKeyStr;
	
			logger.trace(tmpKeyStr + " is not valid(2)");
	
			// The third attempt is skipped while no recognised node prefix is current.
			if (!SearchMachineForParameters.isEmpty())
			{
				tmpKeyStr = STR_PREFIX_PROTEOME_DISCOVERER + SearchMachineForParameters + keyStr;
				if (isValidMSOntologyTerm(tmpKeyStr))
					return tmpKeyStr;
	
				logger.trace(tmpKeyStr + " is not valid(3)");
			}
		}
		else
			currentProcessingNodeName = valueStr;
		
		return "";
	}

	/**
	 * Keys stored without an ontology check. Matching is exact and case-sensitive, which is why
	 * both "File name(s)" and the "File Name(s)" constant are listed.
	 */
	private boolean isUserParamKeyStr(String keyStr)
	{
		return keyStr.equals("Calculate Probability Scores") || keyStr.equals("File name(s)") || keyStr.equals(STR_FILENAMES) || keyStr.equals("First Scan") || keyStr.equals("Last Scan") ||
			     keyStr.equals("Peptide Without Protein Cut Off Score") || keyStr.equals("Peptide Without Protein Score Cut Off") || keyStr.equals("Peptide Without Protein XCorr Threshold")||
			     keyStr.equals("Quantification method") || keyStr.equals("RT tolerance of isotope pattern multiplets") || keyStr.equals("Search date") || keyStr.equals("Search description") || keyStr.equals("Search name") ||
			     keyStr.equals("Single-Peak/Missing channels allowed") || keyStr.equals("Spectrum Confidence") || keyStr.equals("Use Fragment Mass Tolerance of Search Node") ||
			     keyStr.equals("Validation based on");
	}

	/**
	 * A term counts as valid if either the loaded OBO data or CVQuery knows it in "MS".
	 */
	private boolean isValidMSOntologyTerm(String termStr)
	{
		// Because || short-circuits, CVQuery is asked only when the OBO data does not know the
		// term.
		return OBOInitialRead.isValidTerm(termStr, "MS") || CVQuery.isValidTerm(termStr, "MS");
	}
	
	/**
	 * True for a drive-letter path: after trimming, ":\" must start at index 1 and a '.' must
	 * occur after the first character. For example, "C:\data\run.raw" gives true, while
	 * "Processing node 1" and "\\share\run.raw" give false.
	 */
	private boolean isAFileName(String testStr)
	{
		String tmpStr = testStr.trim();
		
		// The '.' test accepts a dot anywhere after the first character, including one in a folder
		// name, so "C:\v1.2\data" also counts as a file name.
		return tmpStr.indexOf(":\\") == 1 && tmpStr.indexOf('.') > 0;
	}

	/**
	 * Records the node named by SearchMachineForParameters in usedProcessingNodes, once per kind.
	 * The last character of the prefix is dropped before matching, so the prefix must hold at
	 * least one character. The case names are matched exactly and differ from the ProcessingNodes
	 * strings, e.g. "Event Detector" versus "EventDetectorNode". Unknown names are only logged.
	 */
	private void setProcessingNode()
	{
		// For example, a prefix made of "Percolator" plus one trailing character gives
		// "Percolator" and records ProcessingNodes.Percolator. An empty prefix would make
		// substring throw, but the only caller sets it from getPDNodePrefixString first.
		String tmpStr = SearchMachineForParameters.substring(0, SearchMachineForParameters.length() -1);
		
		// Each case checks contains before adding, so usedProcessingNodes holds each kind at most
		// once and keeps the order of first discovery. Several cases record constants whose node
		// string is "", such as "Sequest HT" for SequestHT; only the case label matters.
		switch (tmpStr)
		{
			case "Mascot":
				if (!usedProcessingNodes.contains(ProcessingNodes.Mascot))
				{
					usedProcessingNodes.add(ProcessingNodes.Mascot);
					logger.debug("Search machine found: " + tmpStr);
				}
				break;
			case "SEQUEST":
				if (!usedProcessingNodes.contains(ProcessingNodes.SEQUEST))
				{
					usedProcessingNodes.add(ProcessingNodes.SEQUEST);
					logger.debug("Search machine found: " + tmpStr);
				}
				break;
			case "ZCore":
				if (!usedProcessingNodes.contains(ProcessingNodes.ZCore))
				{
					usedProcessingNodes.add(ProcessingNodes.ZCore);
					logger.debug("Search machine found: " + tmpStr);
				}
				break;
			case "Sequest HT":
				if (!usedProcessingNodes.contains(ProcessingNodes.SequestHT))
				{
					usedProcessingNodes.add(ProcessingNodes.SequestHT);
					logger.debug("Search machine found: " + tmpStr);
				}
				break;
			case "Annotation":
				if (!usedProcessingNodes.contains(ProcessingNodes.Annotation))
				{
					usedProcessingNodes.add(ProcessingNodes.Annotation);
					logger.debug("Annotation processing node found: " + tmpStr);
				}
				break;
			case "AnnotationNode":
				if (!usedProcessingNodes.contains(ProcessingNodes.AnnotationNode))
				{
					usedProcessingNodes.add(ProcessingNodes.AnnotationNode);
					logger.debug("AnnotationNode processing node found: " + tmpStr);
				}
				break;
			case "AmandaPeptideIdentifier":
				if (!usedProcessingNodes.contains(ProcessingNodes.AmandaPeptideIdentifier))
				{
					usedProcessingNodes.add(ProcessingNodes.AmandaPeptideIdentifier);
					logger.debug("Annotation processing node found: " + tmpStr);
				}
				break;
			case "ETD Spectrum Charger":
				if (!usedProcessingNodes.contains(ProcessingNodes.ETDSpectrumCharger))
				{
					usedProcessingNodes.add(ProcessingNodes.ETDSpectrumCharger);
					logger.debug("Spectrum processing node found: " + tmpStr);
				}
				break;
			case "Event Detector":
				if (!usedProcessingNodes.contains(ProcessingNodes.EventDetector))
				{
					usedProcessingNodes.add(ProcessingNodes.EventDetector);
					logger.debug("Spectrum and feature retrieval processing node found: " + tmpStr);
				}
				break;
			case "Fixed Value PSM Validator Node":
				if (!usedProcessingNodes.contains(ProcessingNodes.FixedValuePsmValidatorNode))
				{
					usedProcessingNodes.add(ProcessingNodes.FixedValuePsmValidatorNode);
					logger.debug("Spectrum and feature retrieval processing node found: " + tmpStr);
				}
				break;
			case "Ise Node":
				if (!usedProcessingNodes.contains(ProcessingNodes.IseNode))
				{
					usedProcessingNodes.add(ProcessingNodes.IseNode);
					logger.debug("Spectrum and feature retrieval processing node found: " + tmpStr);
				}
				break;
			case "MSPepSearch":
				if (!usedProcessingNodes.contains(ProcessingNodes.MSPepSearch))
				{
					usedProcessingNodes.add(ProcessingNodes.MSPepSearch);
					logger.debug("Spectrum and feature retrieval processing node found: " + tmpStr);
				}
				break;
			case "Noise Peak Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.NoisePeakFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.NoisePeakFilter);
					logger.debug("Spectrum processing node found: " + tmpStr);
				}
				break;	
			case "Non-Fragment Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.NonFragmentFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.NonFragmentFilter);
					logger.debug("Spectrum processing node found: " + tmpStr);
				}
				break;	
			case "Peptide Validator":
				if (!usedProcessingNodes.contains(ProcessingNodes.PeptideValidator))
				{
					usedProcessingNodes.add(ProcessingNodes.PeptideValidator);
					logger.debug("Peptide validation processing node found: " + tmpStr);
				}
				break;	
			case "Percolator":
				if (!usedProcessingNodes.contains(ProcessingNodes.Percolator))
				{
					usedProcessingNodes.add(ProcessingNodes.Percolator);
					logger.debug("Protein validation processing node found: " + tmpStr);
				}
				break;	
			case "phosphoRS 3.0":
				if (!usedProcessingNodes.contains(ProcessingNodes.PhosphoRS3_0))
				{
					usedProcessingNodes.add(ProcessingNodes.PhosphoRS3_0);
					logger.debug("Protein validation processing node found: " + tmpStr);
				}
				break;	
			case "Precursor Ions Area Detector":
				if (!usedProcessingNodes.contains(ProcessingNodes.PrecursorIonsAreaDetector))
				{
					usedProcessingNodes.add(ProcessingNodes.PrecursorIonsAreaDetector);
					logger.debug("Quantification processing node found: " + tmpStr);
				}
				break;	
			case "Precursor Ions Quantifier":
				if (!usedProcessingNodes.contains(ProcessingNodes.PrecursorIonsQuantifier))
				{
					usedProcessingNodes.add(ProcessingNodes.PrecursorIonsQuantifier);
					logger.debug("Quantification processing node found: " + tmpStr);
				}
				break;	
			case "PTM Site Scorer":
				if (!usedProcessingNodes.contains(ProcessingNodes.PTMSiteScorer))
				{
					usedProcessingNodes.add(ProcessingNodes.PTMSiteScorer);
					logger.debug("Quantification processing node found: " + tmpStr);
				}
				break;	
			case "Re-Annotation":
				if (!usedProcessingNodes.contains(ProcessingNodes.ReAnnotation))
				{
					usedProcessingNodes.add(ProcessingNodes.ReAnnotation);
					logger.debug("Annotation processing node found: " + tmpStr);
				}
				break;	
			case "Reporter Ions Quantifier":
				if (!usedProcessingNodes.contains(ProcessingNodes.ReporterIonQuantifier))
				{
					usedProcessingNodes.add(ProcessingNodes.ReporterIonQuantifier);
					logger.debug("Quantification processing node found: " + tmpStr);
				}
				break;	
			case "Scan Event Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.ScanEventFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.ScanEventFilter);
					logger.debug("Spectrum filter processing node found: " + tmpStr);
				}
				break;	
			case "Spectra ST":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectraST))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectraST);
					logger.debug("Spectrum filter processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Confidence Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumConfidenceFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumConfidenceFilter);
					logger.debug("Spectrum filter processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Exporter":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumExporter))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumExporter);
					logger.debug("Processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Files":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumFiles))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumFiles);
					logger.debug("Data input processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Grouper":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumGrouper))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumGrouper);
					logger.debug("Spectrum processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Normalizer":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumNormalizer))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumNormalizer);
					logger.debug("Spectrum processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Properties Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumPropertiesFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumPropertiesFilter);
					logger.debug("Spectrum filter processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Score Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumScoreFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumScoreFilter);
					logger.debug("Processing node found: " + tmpStr);
				}
				break;	
			case "Spectrum Selector":
				if (!usedProcessingNodes.contains(ProcessingNodes.SpectrumSelector))
				{
					usedProcessingNodes.add(ProcessingNodes.SpectrumSelector);
					logger.debug("Spectrum and feature retrieval processing node found: " + tmpStr);
				}
				break;	
			case "SRF File Selector":
				if (!usedProcessingNodes.contains(ProcessingNodes.SRFFileSelector))
				{
					usedProcessingNodes.add(ProcessingNodes.SRFFileSelector);
					logger.debug("Data input processing node found: " + tmpStr);
				}
				break;
			case "Target Decoy PSM Validator":
				if (!usedProcessingNodes.contains(ProcessingNodes.TargetDecoyPSMValidator))
				{
					usedProcessingNodes.add(ProcessingNodes.TargetDecoyPSMValidator);
					logger.debug("Data input processing node found: " + tmpStr);
				}
				break;
			case "Top N Peaks Filter":
				if (!usedProcessingNodes.contains(ProcessingNodes.TopNPeaksFilter))
				{
					usedProcessingNodes.add(ProcessingNodes.TopNPeaksFilter);
					logger.debug("Spectrum processing node found: " + tmpStr);
				}
				break;
			case "XTandemNode":
				if (!usedProcessingNodes.contains(ProcessingNodes.XTandem))
				{
					usedProcessingNodes.add(ProcessingNodes.XTandem);
					logger.debug("XTandem node found: " + tmpStr);
				}
				break;
			case "Xtract":
				if (!usedProcessingNodes.contains(ProcessingNodes.Xtract))
				{
					usedProcessingNodes.add(ProcessingNodes.Xtract);
					logger.debug("Processing node found: " + tmpStr);
				}
				break;
			default:
				logger.error("Unhandled Proteome Discoverer processing node infos found: " + tmpStr);
				break;
		}
	}
	
	/**
	 * As in every set...Attributes method, unknown attribute names are only logged. A numeric
	 * value that cannot be parsed throws out of startElement.
	 */
	private void setProteinSummaryAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("summary_xml"))
			{
				proteinSummary.setSummaryXml(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "protein_summary" + ": " + tmpStr);
		}
	}

	/**
	 * Text attributes are copied as they are. Probabilities, weights and totals go through
	 * Double.parseDouble, and the spectra counts through getBigIntFromStr.
	 */
	private void setProteinSummaryHeaderAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "reference_database":
					proteinSummaryHeader.setReferenceDatabase(atts.getValue(i));
					break;
				case "win-cyg_reference_database":
					proteinSummaryHeader.setWinCygReferenceDatabase(atts.getValue(i));
					break;
				case "residue_substitution_list":
					proteinSummaryHeader.setResidueSubstitutionList(atts.getValue(i));
					break;
				case "organism":
					proteinSummaryHeader.setOrganism(atts.getValue(i));
					break;
				case "source_files":
					proteinSummaryHeader.setSourceFiles(atts.getValue(i));
					break;
				case "source_files_alt":
					proteinSummaryHeader.setSourceFilesAlt(atts.getValue(i));
					break;
				case "win-cyg_source_files":
					proteinSummaryHeader.setWinCygSourceFiles(atts.getValue(i));
					break;
				case "source_file_xtn":
					proteinSummaryHeader.setSourceFileXtn(atts.getValue(i));
					break;
				case "min_peptide_probability":
					proteinSummaryHeader.setMinPeptideProbability(Double.parseDouble(atts.getValue(i)));
					break;
				case "min_peptide_weight":
					proteinSummaryHeader.setMinPeptideWeight(Double.parseDouble(atts.getValue(i)));
					break;
				case "num_predicted_correct_prots":
					proteinSummaryHeader.setNumPredictedCorrectProts(Double.parseDouble(atts.getValue(i)));
					break;
				case "num_input_1_spectra":
					// The five num_input_N_spectra attributes each go to their own setter. An
					// attribute with any other number falls to the default branch and is logged.
					proteinSummaryHeader.setNumInput1Spectra(getBigIntFromStr(atts.getValue(i)));
					break;
				case "num_input_2_spectra":
					proteinSummaryHeader.setNumInput2Spectra(getBigIntFromStr(atts.getValue(i)));
					break;
				case "num_input_3_spectra":
					proteinSummaryHeader.setNumInput3Spectra(getBigIntFromStr(atts.getValue(i)));
					break;
				case "num_input_4_spectra":
					proteinSummaryHeader.setNumInput4Spectra(getBigIntFromStr(atts.getValue(i)));
					break;
				case "num_input_5_spectra":
					proteinSummaryHeader.setNumInput5Spectra(getBigIntFromStr(atts.getValue(i)));
					break;
				case "initial_min_peptide_prob":
					proteinSummaryHeader.setInitialMinPeptideProb(Double.parseDouble(atts.getValue(i)));
					break;
				case "total_no_spectrum_ids":
					proteinSummaryHeader.setTotalNoSpectrumIds(Double.parseDouble(atts.getValue(i)));
					break;
				case "sample_enzyme":
					proteinSummaryHeader.setSampleEnzyme(atts.getValue(i));
					break;
				default:
					logger.error("++++++++++++ Unknown attribute in " + "protein_summary_header" + ": " + tmpStr);
					break;
			}
		}
	}

	private void setProgramDetailsAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "analysis":
					this.programDetails.setAnalysis(atts.getValue(i));
					break;
					
				case "time":
					// Parsed with the yyyy-MM-dd pattern.
					this.programDetails.setTime(XMLGregorianCalendarConverter.getXMLGregorianCalendar(atts.getValue(i), STR_DATE_FORMAT));
					break;
					
				case "version":
					this.programDetails.setVersion(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "program_details" + ": " + tmpStr);
			}
		}
	}

	private void setAnalysisSummaryAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "analysis":
					this.analysisSummary.setAnalysis(atts.getValue(i));
					break;					
				case "time":
					this.analysisSummary.setTime(XMLGregorianCalendarConverter.getXMLGregorianCalendar(atts.getValue(i), STR_DATE_FORMAT));
					break;					
				// The only guarded attribute: if the id cannot be parsed, the stack trace is
				// printed, the id stays unset and parsing goes on.
				case "id":
					try
					{
						this.analysisSummary.setId(getBigIntFromStr(atts.getValue(i)));
					}
					catch (NumberFormatException nfe)
					{
						// The trace goes to System.err, not the logger, so it does not appear in
						// the handler's log output.
						nfe.printStackTrace(System.err);
					}
					break;					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "analysis_summary" + ": " + tmpStr);
					break;
			}
		}
	}

	private void setDatasetDerivationAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("generation_no"))
			{
				datasetDerivation.setGenerationNo(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "dataset_derivation" + ": " + tmpStr);
		}
	}

	private void setDataFilterAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				// All four attributes are kept as raw strings, including number.
				case "number":
					dataFilter.setNumber(atts.getValue(i));
					break;
					
				case "parent_file":
					dataFilter.setParentFile(atts.getValue(i));
					break;
					
				case "windows_parent":
					dataFilter.setWindowsParent(atts.getValue(i));
					break;
					
				case "description":
					dataFilter.setDescription(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "data_filter" + ": " + tmpStr);
			}
		}
	}

	private void setProteinGroupAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "group_number":
					proteinGroup.setGroupNumber(atts.getValue(i));
					break;
					
				case "pseudo_name":
					proteinGroup.setPseudoName(atts.getValue(i));
					break;
					
				case "probability":
					// The only numeric attribute of protein_group; group_number stays text.
					proteinGroup.setProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "protein_group" + ": " + tmpStr);
			}
		}
	}

	private void setProteinAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "protein_name":
					protein.setProteinName(atts.getValue(i));
					break;
					
				case "probability":
					protein.setProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "percent_coverage":
					protein.setPercentCoverage(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "n_indistinguishable_proteins":
					// The count attributes go through getBigIntFromStr, while probability and
					// percent_coverage are doubles and pct_spectrum_ids stays text.
					protein.setNIndistinguishableProteins(getBigIntFromStr(atts.getValue(i)));
					break;

				case "unique_stripped_peptides":
					protein.setUniqueStrippedPeptides(atts.getValue(i));
					break;
					
				case "group_sibling_id":
					protein.setGroupSiblingId(atts.getValue(i));
					break;
					
				case "total_number_peptides":
					protein.setTotalNumberPeptides((getBigIntFromStr(atts.getValue(i))));
					break;

				case "subsuming_protein_entry":
					protein.setSubsumingProteinEntry(atts.getValue(i));
					break;
					
				case "pct_spectrum_ids":
					protein.setPctSpectrumIds(atts.getValue(i));
					break;

				default:
					logger.error("++++++++++++ Unknown attribute in " + "protein" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Writes into the object passed in rather than a field. startElement passes peptideParameter,
	 * the only Parameter it fills.
	 */
	private void setParameterAttributes(Parameter parameter, Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "name":
					parameter.setName(atts.getValue(i));
					break;
					
				case "value":
					parameter.setValue(atts.getValue(i));
					break;
					
				case "type":
					parameter.setType(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "parameter" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Takes its target as an argument, because startElement uses it for both the protein and the
	 * indistinguishable protein name-value objects.
	 */
	private void setNameValueTypeAttributes(NameValueType nameValueType, Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "name":
					nameValueType.setName(atts.getValue(i));
					break;
					
				case "value":
					nameValueType.setValue(atts.getValue(i));
					break;
					
				case "type":
					nameValueType.setType(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "nameValueType" + ": " + tmpStr);
			}
		}
	}

	private void setAnalysisResultAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "analysis":
					analysisResult.setAnalysis(atts.getValue(i));
					break;
					
				case "id":
					// The id goes through getBigIntFromStr without the try/catch used for
					// analysis_summary, so a bad id here is not caught.
					analysisResult.setId(getBigIntFromStr(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "analysis_result" + ": " + tmpStr);
			}
		}
	}

	/**
	 * The same attribute set as setAnnotationIPAttributes but written into annotation. The two
	 * lists of names must be kept in step.
	 */
	private void setAnnotationAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "protein_description":
					annotation.setProteinDescription(atts.getValue(i));
					break;
					
				case "ipi_name":
					annotation.setIpiName(atts.getValue(i));
					break;
					
				case "refseq_name":
					annotation.setRefseqName(atts.getValue(i));
					break;
					
				case "swissprot_name":
					annotation.setSwissprotName(atts.getValue(i));
					break;

				case "ensembl_name":
					annotation.setEnsemblName(atts.getValue(i));
					break;
					
				case "trembl_name":
					annotation.setTremblName(atts.getValue(i));
					break;

				case "locus_link_name":
					annotation.setLocusLinkName(atts.getValue(i));
					break;
					
				case "flybase":
					annotation.setFlybase(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "annotation" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Serves the annotation of an indistinguishable protein, chosen in startElement by
	 * bIndistinguishable_protein.
	 */
	private void setAnnotationIPAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "protein_description":
					annotationIP.setProteinDescription(atts.getValue(i));
					break;
					
				case "ipi_name":
					annotationIP.setIpiName(atts.getValue(i));
					break;
					
				case "refseq_name":
					annotationIP.setRefseqName(atts.getValue(i));
					break;
					
				case "swissprot_name":
					annotationIP.setSwissprotName(atts.getValue(i));
					break;

				case "ensembl_name":
					annotationIP.setEnsemblName(atts.getValue(i));
					break;
					
				case "trembl_name":
					annotationIP.setTremblName(atts.getValue(i));
					break;

				case "locus_link_name":
					annotationIP.setLocusLinkName(atts.getValue(i));
					break;
					
				case "flybase":
					annotationIP.setFlybase(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "annotation(IP)" + ": " + tmpStr);
			}
		}
	}

	private void setIndistinguishableProteinAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("protein_name"))
			{
				indistinguishableProtein.setProteinName(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "indistinguishable_protein" + ": " + tmpStr);
		}
	}

	/**
	 * charge, n_enzymatic_termini, n_sibling_peptides_bin and n_instances go through
	 * getBigIntFromStr, while n_sibling_peptides is a double. The two evidence flags stay as the
	 * raw attribute strings.
	 */
	private void setPeptideAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "peptide_sequence":
					peptide.setPeptideSequence(atts.getValue(i));
					break;
					
				case "charge":
					peptide.setCharge(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "initial_probability":
					peptide.setInitialProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "nsp_adjusted_probability":
					peptide.setNspAdjustedProbability(Double.parseDouble(atts.getValue(i)));
					break;

				case "ni_adjusted_probability":
					peptide.setNiAdjustedProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "exp_sibling_ion_instances":
					peptide.setExpSiblingIonInstances(Double.parseDouble(atts.getValue(i)));
					break;

				case "exp_sibling_ion_bin":
					peptide.setExpSiblingIonBin(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "exp_tot_instances":
					peptide.setExpTotInstances(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "peptide_group_designator":
					peptide.setPeptideGroupDesignator(atts.getValue(i));
					break;
					
				case "weight":
					peptide.setWeight(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "is_nondegenerate_evidence":
					peptide.setIsNondegenerateEvidence(atts.getValue(i));
					break;
					
				case "n_enzymatic_termini":
					peptide.setNEnzymaticTermini(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "n_sibling_peptides":
					peptide.setNSiblingPeptides(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "n_sibling_peptides_bin":
					peptide.setNSiblingPeptidesBin(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "n_instances":
					peptide.setNInstances(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "calc_neutral_pep_mass":
					peptide.setCalcNeutralPepMass(Double.parseDouble(atts.getValue(i)));
					break;
										
				case "is_contributing_evidence":
					peptide.setIsContributingEvidence(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "peptide" + ": " + tmpStr);
			}
		}
	}

	/**
	 * The masses are stored as text, not parsed; they reach the same-named setters of the
	 * peptide's ModificationInfo.
	 */
	private void setModificationInfoAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "mod_nterm_mass":
					modificationInfo.setModNtermMass(atts.getValue(i));
					break;
					
				case "mod_cterm_mass":
					modificationInfo.setModCtermMass(atts.getValue(i));
					break;
					
				case "modified_peptide":
					modificationInfo.setModifiedPeptide(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "modification_info" + ": " + tmpStr);
			}
		}
	}

	private void setModificationInfoIPAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "mod_nterm_mass":
					modificationInfoIP.setModNtermMass(atts.getValue(i));
					break;
					
				case "mod_cterm_mass":
					modificationInfoIP.setModCtermMass(atts.getValue(i));
					break;
					
				case "modified_peptide":
					modificationInfoIP.setModifiedPeptide(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "modification_info(IP)" + ": " + tmpStr);
			}
		}
	}

	/**
	 * position and mass are kept as text, so no number parsing can fail here.
	 */
	private void setModAminoacidMassAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "position":
					modAminoacidMass.setPosition(atts.getValue(i));
					break;
					
				case "mass":
					modAminoacidMass.setMass(atts.getValue(i));
					break;
										
				default:
					logger.error("++++++++++++ Unknown attribute in " + "mod_aminoacid_mass" + ": " + tmpStr);
			}
		}
	}

	private void setModAminoacidMassIPAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "position":
					modAminoacidMassIP.setPosition(atts.getValue(i));
					break;
					
				case "mass":
					modAminoacidMassIP.setMass(atts.getValue(i));
					break;
										
				default:
					logger.error("++++++++++++ Unknown attribute in " + "mod_aminoacid_mass(IP)" + ": " + tmpStr);
			}
		}
	}

	private void setPeptideParentProteinAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("protein_name"))
			{
				peptideParentProtein.setProteinName(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "peptide_parent_protein" + ": " + tmpStr);
		}
	}

	private void setIndistinguishablePeptideAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("peptide_sequence"))
			{
				indistinguishablePeptide.setPeptideSequence(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "indistinguishable_peptide" + ": " + tmpStr);
		}
	}

	/**
	 * Uses Float and Integer parsing, unlike the Double used for most other elements.
	 * Integer.parseInt rejects a value such as "1.0".
	 */
	private void setLibraSummaryAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "mass_tolerance":
					libraSummary.setMassTolerance(Float.parseFloat(atts.getValue(i)));
					break;
					
				case "centroiding_preference":
					libraSummary.setCentroidingPreference(Integer.parseInt(atts.getValue(i)));
					break;
					
				case "normalization":
					libraSummary.setNormalization(Integer.parseInt(atts.getValue(i)));
					break;
					
				case "output_type":
					libraSummary.setOutputType(Integer.parseInt(atts.getValue(i)));
					break;

				case "channel_code":
					libraSummary.setChannelCode(atts.getValue(i));
					break;
					
				case "min_pep_prob":
					libraSummary.setMinPepProb(Float.parseFloat(atts.getValue(i)));
					break;
					
				case "min_pep_wt":
					libraSummary.setMinPepWt(Float.parseFloat(atts.getValue(i)));
					break;
					
				case "min_prot_prob":
					libraSummary.setMinProtProb(Float.parseFloat(atts.getValue(i)));
					break;
										
				default:
					logger.error("++++++++++++ Unknown attribute in " + "libra_summary" + ": " + tmpStr);
			}
		}
	}

	/**
	 * channel is parsed with Long.parseLong and mz as a float.
	 */
	private void setFragmentMassesAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "channel":
					fragmentMasses.setChannel(Long.parseLong(atts.getValue(i)));
					break;
					
				case "mz":
					fragmentMasses.setMz(Float.parseFloat(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "fragment_masses" + ": " + tmpStr);
			}
		}
	}

	/**
	 * No attribute is known for isotopic_contributions; every attribute present is logged.
	 */
	private void setIsotopicContributionsAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);		
			logger.error("++++++++++++ Unknown attribute in " + "isotopic_contributions" + "): " +tmpStr);
		}
	}

	/**
	 * Only channel is known; it is parsed with Long.parseLong.
	 */
	private void setContributingChannelAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("channel"))
			{
				contributingChannel.setChannel(Long.parseLong(atts.getValue(i)));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "contributing_channel" + ": " +tmpStr);
		}
	}

	private void setAffectedChannelAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "channel":
					// Same channel parsing as contributing_channel, plus correction as a float.
					affectedChannel.setChannel(Long.parseLong(atts.getValue(i)));
					break;
					
				case "correction":
					affectedChannel.setCorrection(Float.parseFloat(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "affected_channel" + ": " + tmpStr);
			}
		}
	}

	private void setLibraResultAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("number"))
			{
				// number goes through getBigIntFromStr.
				libraResult.setNumber(getBigIntFromStr(atts.getValue(i)));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "libra_result" + ": " + tmpStr);
		}
	}

	/**
	 * All three values are parsed as floats.
	 */
	private void setIntensityAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "mz":
					intensity.setMz(Float.parseFloat(atts.getValue(i)));
					break;

				case "ratio":
					intensity.setRatio(Float.parseFloat(atts.getValue(i)));
					break;
					
				case "error":
					intensity.setError(Float.parseFloat(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "intensity" + ": " + tmpStr);
			}
		}
	}

	/**
	 * bin_ref_files is stored through setBinaryRefFiles. The three minimum values are doubles, the
	 * rest text.
	 */
	private void setASAPProtAnalysisSummaryAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "version":
					asapProtAnalysisSummary.setVersion(atts.getValue(i));
					break;

				case "bin_ref_files":
					asapProtAnalysisSummary.setBinaryRefFiles(atts.getValue(i));
					break;
					
				case "min_peptide_probability":
					asapProtAnalysisSummary.setMinPeptideProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "min_peptide_weight":
					asapProtAnalysisSummary.setMinPeptideWeight(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "min_protein_probability":
					asapProtAnalysisSummary.setMinProteinProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "reference_isotope":
					asapProtAnalysisSummary.setReferenceIsotope(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAP_prot_analysis_summary" + ": " + tmpStr);
			}
		}
	}

	private void setASAPPvalueAnalysisSummaryAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "asapratio_id":
					// For example, asapratio_id="3" followed by asap_prot_id="5" leaves 5, and the
					// reverse order leaves 3.
					asapPvalueAnalysisSummary.setAsapProtId(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "background_ratio_mean":
					asapPvalueAnalysisSummary.setBackgroundRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "background_ratio_stdev":
					asapPvalueAnalysisSummary.setBackgroundRatioStdev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "background_fitting_error":
					asapPvalueAnalysisSummary.setBackgroundFittingError(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "analysis_distribution_file":
					asapPvalueAnalysisSummary.setAnalysisDistributionFile(atts.getValue(i));
					break;
					
				case "full_analysis_distr_file":
					asapPvalueAnalysisSummary.setFullAnalysisDistrFile(atts.getValue(i));
					break;
					
				// Both asapratio_id and asap_prot_id write setAsapProtId, so whichever comes later
				// in the attribute list wins.
				case "asap_prot_id":
					asapPvalueAnalysisSummary.setAsapProtId(getBigIntFromStr(atts.getValue(i)));
					break;

				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAP_pvalue_analysis_summary" + ": " + tmpStr);
			}
		}
	}

	private void setASAPRatioPvalueAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "adj_ratio_mean":
					asapRatioPvalue.setAdjRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "adj_ratio_standard_dev":
					asapRatioPvalue.setAdjRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_mean":
					asapRatioPvalue.setHeavy2LightAdjRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_standard_dev":
					asapRatioPvalue.setHeavy2LightAdjRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "pvalue":
					asapRatioPvalue.setPvalue(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "decimal_pvalue":
					asapRatioPvalue.setDecimalPvalue(Double.parseDouble(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAPRatio_pvalue" + ": " + tmpStr);
			}
		}
	}

	/**
	 * The attribute peptide_ins is stored through setPeptideInds; ratio_number_peptides is the
	 * only value that goes through getBigIntFromStr.
	 */
	private void setASAPRatioAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "ratio_mean":
					asapRatio.setRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "ratio_standard_dev":
					asapRatio.setRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "ratio_number_peptides":
					asapRatio.setRatioNumberPeptides(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_mean":
					asapRatio.setHeavy2LightRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_standard_dev":
					asapRatio.setHeavy2LightRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "description":
					asapRatio.setDescription(atts.getValue(i));
					break;
					
				case "status":
					asapRatio.setStatus(atts.getValue(i));
					break;
					
				case "peptide_ins":
					asapRatio.setPeptideInds(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAPRatio" + ": " + tmpStr);
			}
		}
	}

	/**
	 * ASAP_Seq and ASAP_Peak share most attribute names but write into different objects. Only
	 * light_sequence and peptide_binary_ind tell them apart.
	 */
	private void setASAPSeqAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "status":
					asapSeq.setStatus(atts.getValue(i));
					break;
					
				case "include":
					asapSeq.setInclude(atts.getValue(i));
					break;
					
				case "datanum":
					asapSeq.setDatanum(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "ratio_mean":
					asapSeq.setRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "ratio_standard_dev":
					asapSeq.setRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_mean":
					asapSeq.setHeavy2LightRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_standard_dev":
					asapSeq.setHeavy2LightRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "weight":
					asapSeq.setWeight(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "light_sequence":
					asapSeq.setLightSequence(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAP_Seq" + ": " + tmpStr);
			}
		}
	}

	/**
	 * The same names as in setASAPSeqAttributes, except peptide_binary_ind instead of
	 * light_sequence.
	 */
	private void setASAPPeakAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "status":
					asapPeak.setStatus(atts.getValue(i));
					break;
					
				case "include":
					asapPeak.setInclude(atts.getValue(i));
					break;
					
				case "datanum":
					asapPeak.setDatanum(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "ratio_mean":
					asapPeak.setRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "ratio_standard_dev":
					asapPeak.setRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_mean":
					asapPeak.setHeavy2LightRatioMean(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "heavy2light_ratio_standard_dev":
					asapPeak.setHeavy2LightRatioStandardDev(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "weight":
					asapPeak.setWeight(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "peptide_binary_ind":
					asapPeak.setPeptideBinaryInd(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAP_Peak" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Both attributes are kept as text.
	 */
	private void setASAPDtaAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "peptide_index":
					asapDta.setPeptideIndex(atts.getValue(i));
					break;
					
				case "include":
					asapDta.setInclude(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ASAP_Dta" + ": " + tmpStr);
			}
		}
	}

	/**
	 * The three minimum values are doubles, and reference_isotope stays text.
	 */
	private void setXPressAnalysisSummaryAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "min_peptide_probability":
					xpressAnalysisSummary.setMinPeptideProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "min_peptide_weight":
					xpressAnalysisSummary.setMinPeptideWeight(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "min_protein_probability":
					xpressAnalysisSummary.setMinProteinProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "reference_isotope":
					xpressAnalysisSummary.setReferenceIsotope(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "XPress_analysis_summary" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Every attribute is stored as text, including the iteration counts and flags.
	 */
	private void setProteinprophetDetailsAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "occam_flag":
					proteinprophetDetails.setOccamFlag(atts.getValue(i));
					break;
					
				case "groups_flag":
					proteinprophetDetails.setGroupsFlag(atts.getValue(i));
					break;
					
				case "degen_flag":
					proteinprophetDetails.setDegenFlag(atts.getValue(i));
					break;
					
				case "nsp_flag":
					proteinprophetDetails.setNspFlag(atts.getValue(i));
					break;
					
				case "initial_peptide_wt_iters":
					proteinprophetDetails.setInitialPeptideWtIters(atts.getValue(i));
					break;
					
				case "nsp_distribution_iters":
					proteinprophetDetails.setNspDistributionIters(atts.getValue(i));
					break;
					
				case "final_peptide_wt_iters":
					proteinprophetDetails.setFinalPeptideWtIters(atts.getValue(i));
					break;
					
				case "run_options":
					proteinprophetDetails.setRunOptions(atts.getValue(i));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "proteinprophet_details" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Only neighboring_bin_smoothing is known, and it is stored as text.
	 */
	private void setNspInformationAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("neighboring_bin_smoothing"))
			{
				nspInformation.setNeighboringBinSmoothing(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "nsp_information" + ": " + tmpStr);
		}
	}

	/**
	 * No attribute is known for ni_information; every attribute present is logged.
	 */
	private void setNiInformationAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			logger.error("++++++++++++ Unknown attribute in " + "ni_information" + ": " +tmpStr);
		}
	}

	/**
	 * All five values are parsed as doubles.
	 */
	private void setProteinSummaryDataFilterAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "min_probability":
					proteinSummaryDataFilter.setMinProbability(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "sensitivity":
					proteinSummaryDataFilter.setSensitivity(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "false_positive_error_rate":
					proteinSummaryDataFilter.setFalsePositiveErrorRate(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "predicted_num_correct":
					proteinSummaryDataFilter.setPredictedNumCorrect(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "predicted_num_incorrect":
					proteinSummaryDataFilter.setPredictedNumIncorrect(Double.parseDouble(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "protein_summary_data_filter" + ": " + tmpStr);
			}
		}
	}

	private void setNspDistributionAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "bin_no":
					// bin_no goes through getBigIntFromStr; the frequencies and ratios are
					// doubles.
					nspDistribution.setBinNo(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "nsp_lower_bound_incl":
					nspDistribution.setNspLowerBoundIncl(Double.parseDouble(atts.getValue(i)));
					break;
					
				// Upper bounds are kept as text, while the lower bounds are parsed as doubles.
				case "nsp_upper_bound_excl":
					nspDistribution.setNspUpperBoundExcl(atts.getValue(i));
					break;
					
				case "nsp_lower_bound_excl":
					nspDistribution.setNspLowerBoundExcl(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "nsp_upper_bound_incl":
					nspDistribution.setNspUpperBoundIncl(atts.getValue(i));
					break;
					
				case "pos_freq":
					nspDistribution.setPosFreq(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "neg_freq":
					nspDistribution.setNegFreq(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "pos_to_neg_ratio":
					nspDistribution.setPosToNegRatio(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "alt_pos_to_neg_ratio":
					nspDistribution.setAltPosToNegRatio(Double.parseDouble(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "nsp_distribution" + ": " + tmpStr);
			}
		}
	}

	private void setNiDistributionAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr) 
			{
				case "bin_no":
					// Same layout as setNspDistributionAttributes, with ni_ in place of nsp_ in
					// the bound names.
					niDistribution.setBinNo(getBigIntFromStr(atts.getValue(i)));
					break;
					
				case "ni_lower_bound_incl":
					niDistribution.setNiLowerBoundIncl(Double.parseDouble(atts.getValue(i)));
					break;
					
				// As in nsp_distribution, upper bounds stay text and lower bounds are parsed as
				// doubles.
				case "ni_upper_bound_excl":
					niDistribution.setNiUpperBoundExcl(atts.getValue(i));
					break;
					
				case "ni_lower_bound_excl":
					niDistribution.setNiLowerBoundExcl(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "ni_upper_bound_incl":
					niDistribution.setNiUpperBoundIncl(atts.getValue(i));
					break;
					
				case "pos_freq":
					niDistribution.setPosFreq(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "neg_freq":
					niDistribution.setNegFreq(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "pos_to_neg_ratio":
					niDistribution.setPosToNegRatio(Double.parseDouble(atts.getValue(i)));
					break;
					
				case "alt_pos_to_neg_ratio":
					niDistribution.setAltPosToNegRatio(Double.parseDouble(atts.getValue(i)));
					break;
					
				default:
					logger.error("++++++++++++ Unknown attribute in " + "ni_distribution" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Only the namespace declaration is read. It is seen only if the parser reports xmlns
	 * attributes in the attribute list.
	 */
	private void setPD_EmptyAttributes(de.obrebex.protXML.PD.PD_Empty empty, Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("xmlns"))
			{
				empty.setNamespace(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "PD_Empty object" + ": " + tmpStr);
		}
	}

	private void setPD_ProcessingNodeAttributes(de.obrebex.protXML.PD.PD_ProcessingNodeSummary processingNodeSummary, Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("xmlns"))
			{
				processingNodeSummary.setNamespace(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "PD_ProcessingNodeSummary object" + ": " + tmpStr);
		}
	}

	private void setPD_SearchSummaryAttributes(de.obrebex.protXML.PD.PD_SearchSummary searchSummary, Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("xmlns"))
			{
				searchSummary.setNamespace(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "PD_SearchSummary object" + ": " + tmpStr);
		}
	}

	/**
	 * Only name is taken from the attributes; the value comes later from the element text.
	 */
	private void setPD_ParameterAttributes(de.obrebex.protXML.PD.PD_Parameter parameter, Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++) 
		{
			String tmpStr = atts.getQName(i);
			if (tmpStr.equals("name"))
			{
				parameter.setName(atts.getValue(i));
			}
			else
				logger.error("++++++++++++ Unknown attribute in " + "PD_Parameter object" + ": " + tmpStr);
		}
	}

	/**
	 * Adds the buffered groups in document order, then resets the buffer through resetList.
	 */
	private void addProteinGroupListToProteinSummary()
	{
		// A document without protein_group leaves the list null and nothing is added.
		if (proteinGroupList != null)
		{
			proteinGroupList.forEach(protGrp -> proteinSummary.getProteinGroup().add(protGrp));
			proteinGroupList = super.resetList(proteinGroupList);
		}
	}

	/**
	 * Called in protein_summary's end tag before addProteinGroupListToProteinSummary, so analysis
	 * summaries keep their document order ahead of the groups.
	 */
	private void addAnalysisSummaryListToProteinSummary()
	{
		if (analysisSummaryList != null)
		{
			analysisSummaryList.forEach(analysisSum -> proteinSummary.getAnalysisSummary().add(analysisSum));
			analysisSummaryList = super.resetList(analysisSummaryList);
		}
	}

	/**
	 * Called by dataset_derivation's end tag before the derivation is stored on proteinSummary.
	 */
	private void addDataFilterListToDatasetDerivation()
	{
		if (dataFilterList != null)
		{
			dataFilterList.forEach(dataFilt -> datasetDerivation.getDataFilter().add(dataFilt));
			dataFilterList = super.resetList(dataFilterList);
		}
	}

	/**
	 * There is no null test here, so proteinList must exist, which a protein start tag inside the
	 * group ensures.
	 */
	private void addProteinListToProteinGroup()
	{
		proteinList.forEach(prot -> proteinGroup.getProtein().add(prot));
		proteinList = super.resetList(proteinList);
	}

	private void addNameValueTypeListToProtein()
	{
		// The name-value parameters are added to the protein's parameter list in the order they
		// were read.
		if (proteinNameValueTypeList != null)
		{
			proteinNameValueTypeList.forEach(protNameValueType -> protein.getParameter().add(protNameValueType));
			proteinNameValueTypeList = super.resetList(proteinNameValueTypeList);
		}
	}

	private void addAnalysisResultListToProtein()
	{
		if (analysisResultList != null)
		{
			analysisResultList.forEach(analysisRes -> protein.getAnalysisResult().add(analysisRes));	
			analysisResultList = super.resetList(analysisResultList);
		}
	}
	
	private void addIndistinguishableProteinListToProtein()
	{
		if (indistinguishableProteinList != null)
		{
			indistinguishableProteinList.forEach(indistinguishableProt -> protein.getIndistinguishableProtein().add(indistinguishableProt));	
			indistinguishableProteinList = super.resetList(indistinguishableProteinList);
		}
	}

	/**
	 * Like addProteinListToProteinGroup it has no null test, so peptideList must exist, which a
	 * peptide start tag inside the protein ensures.
	 */
	private void addPeptideListToProtein()
	{
		peptideList.forEach(pept -> protein.getPeptide().add(pept));	
		peptideList = super.resetList(peptideList);
	}

	private void addNameValueTypeListToIndistinguishableProtein()
	{
		if (indistinguishableProteinNameValueTypeList != null)
		{
			indistinguishableProteinNameValueTypeList.forEach(indistinguishableProtNameValueType -> indistinguishableProtein.getParameter().add(indistinguishableProtNameValueType));
			indistinguishableProteinNameValueTypeList = super.resetList(indistinguishableProteinNameValueTypeList);
		}
	}

	/**
	 * The peptide's parameters are moved over in document order.
	 */
	private void addParameterListToPeptide()
	{
		if (peptideParameterList != null)
		{
			peptideParameterList.forEach(peptParam -> peptide.getParameter().add(peptParam));
			peptideParameterList = super.resetList(peptideParameterList);
		}
	}

	private void addPeptideParentProteinListToPeptide()
	{
		if (peptideParentProteinList != null)
		{
			peptideParentProteinList.forEach(peptParentProt -> peptide.getPeptideParentProtein().add(peptParentProt));
			peptideParentProteinList = super.resetList(peptideParentProteinList);
		}
	}

	private void addIndistinguishablePeptideListToPeptide()
	{
		if (indistinguishablePeptideList != null)
		{
			indistinguishablePeptideList.forEach(indistinguishablePept -> peptide.getIndistinguishablePeptide().add(indistinguishablePept));
			indistinguishablePeptideList = super.resetList(indistinguishablePeptideList);
		}
	}

	private void addModificationInfoListToPeptide()
	{
		if (modificationInfoList != null)
		{
			modificationInfoList.forEach(modInfo -> peptide.getModificationInfo().add(modInfo));
			modificationInfoList = super.resetList(modificationInfoList);
		}
	}

	/**
	 * Called only from the indistinguishable_peptide end tag, so the IP modification infos go onto
	 * the open indistinguishable peptide.
	 */
	private void addModificationInfoIPListToIndistinguishablePeptide()
	{
		if (modificationInfoIPList != null)
		{
			modificationInfoIPList.forEach(modInfoIP -> indistinguishablePeptide.getModificationInfo().add(modInfoIP));
			modificationInfoIPList = super.resetList(modificationInfoIPList);
		}
	}

	/**
	 * Called from the modification_info end tag outside an indistinguishable peptide, before the
	 * modification info joins its list.
	 */
	private void addModAminoAcidMassListToModificationInfo()
	{
		if (modAminoacidMassList != null)
		{
			modAminoacidMassList.forEach(modAAMass -> modificationInfo.getModAminoacidMass().add(modAAMass));
			modAminoacidMassList = super.resetList(modAminoacidMassList);
		}
	}

	private void addModAminoAcidMassIPListToModificationInfoIP()
	{
		if (modAminoacidMassIPList != null)
		{
			modAminoacidMassIPList.forEach(modAAMassIP -> modificationInfoIP.getModAminoacidMass().add(modAAMassIP));
			modAminoacidMassIPList = super.resetList(modAminoacidMassIPList);
		}
	}

	/**
	 * Moves whatever fragmentMassesList holds into the open libraSummary, in list order.
	 */
	private void addFragmentMassesListToLibraSummary()
	{
		if (fragmentMassesList != null)
		{
			fragmentMassesList.forEach(fragMasses -> libraSummary.getFragmentMasses().add(fragMasses));
			fragmentMassesList = super.resetList(fragmentMassesList);
		}
	}

	/**
	 * The contributing channels go onto the open isotopic contributions object.
	 */
	private void addContributingChannelListToIsotopicContributions()
	{
		if (contributingChannelList != null)
		{
			contributingChannelList.forEach(contribChannel -> isotopicContributions.getContributingChannel().add(contribChannel));
			contributingChannelList = super.resetList(contributingChannelList);
		}
	}

	private void addAffectedChannelListToContributingChannel()
	{
		if (affectedChannelList != null)
		{
			affectedChannelList.forEach(affectChannel -> contributingChannel.getAffectedChannel().add(affectChannel));
			affectedChannelList = super.resetList(affectedChannelList);
		}
	}

	private void addIntensityListToLibraResult()
	{
		if (intensityList != null)
		{
			intensityList.forEach(intens -> libraResult.getIntensity().add(intens));
			intensityList = super.resetList(intensityList);
		}
	}

	/**
	 * The buffered sequences go onto the open ASAPRatio in list order.
	 */
	private void addASAPSeqListToASAPRatio()
	{
		if (asapSeqList != null)
		{
			asapSeqList.forEach(asapSequ -> asapRatio.getASAPSeq().add(asapSequ));
			asapSeqList = super.resetList(asapSeqList);
		}
	}

	private void addASAPPeakListToASAPSeq()
	{
		if (asapPeakList != null)
		{
			asapPeakList.forEach(asapPeak1 -> asapSeq.getASAPPeak().add(asapPeak1));
			asapPeakList = super.resetList(asapPeakList);
		}
	}

	private void addASAPDtaListToASAPPeak()
	{
		if (asapDtaList != null)
		{
			asapDtaList.forEach(asapDta1 -> asapPeak.getASAPDta().add(asapDta1));
			asapDtaList = super.resetList(asapDtaList);
		}
	}

	/**
	 * The data filters go onto the open proteinprophetDetails.
	 */
	private void addProteinSummaryDataFilterListToProteinprophetDetails()
	{
		if (proteinSummaryDataFilterList != null)
		{
			proteinSummaryDataFilterList.forEach(protSummaryDataFilter -> proteinprophetDetails.getProteinSummaryDataFilter().add(protSummaryDataFilter));
			proteinSummaryDataFilterList = super.resetList(proteinSummaryDataFilterList);
		}
	}

	/**
	 * The nsp distributions go onto the open nspInformation before it is set on
	 * proteinprophetDetails.
	 */
	private void addNspDistributionListToNspInformation()
	{
		if (nspDistributionList != null)
		{
			nspDistributionList.forEach(nspDistrib -> nspInformation.getNspDistribution().add(nspDistrib));
			nspDistributionList = super.resetList(nspDistributionList);
		}
	}

	private void addNiDistributionListToNiInformation()
	{
		if (niDistributionList != null)
		{
			niDistributionList.forEach(niDistrib -> niInformation.getNiDistribution().add(niDistrib));
			niDistributionList = super.resetList(niDistributionList);
		}
	}

	/**
	 * Logs each buffer list that is still non-null when protein_summary closes. It only reports;
	 * it neither attaches nor clears the lists.
	 */
	protected final void checkForEmptyLists() 
	{
		// Runs after protein_summary's two add methods, so a non-null analysis summary or group
		// buffer here means resetList left it non-null. The name-value, IP, libra, ASAP and
		// ProteinProphet buffers are not among those checked.
		if (analysisSummaryList != null)							logger.error("NOT ALL " + "AnalysisSummary" + "'s saved.");
		if (dataFilterList != null)								logger.error("NOT ALL " + "DataFilter" + "'s saved.");
		if (proteinGroupList != null)							logger.error("NOT ALL " + "ProteinGroup" + "'s saved.");
		if (proteinList != null)									logger.error("NOT ALL " + "Protein" + "'s saved.");
		if (peptideParameterList != null)						logger.error("NOT ALL " + "PeptideParameter" + "'s saved.");
		if (analysisResultList != null)							logger.error("NOT ALL " + "AnalysisResult" + "'s saved.");
		if (indistinguishableProteinList != null)				logger.error("NOT ALL " + "indistinguishableProtein" + "'s saved.");
		if (peptideList != null)									logger.error("NOT ALL " + "Peptide" + "'s saved.");
		if (modificationInfoList != null)						logger.error("NOT ALL " + "ModificationInfo" + "'s saved.");
		if (modAminoacidMassList != null)						logger.error("NOT ALL " + "AminoacidMass" + "'s saved.");
		if (peptideParentProteinList != null)					logger.error("NOT ALL " + "PeptideParentProtein" + "'s saved.");
		if (indistinguishablePeptideList != null)				logger.error("NOT ALL " + "IndistinguishablePeptide" + "'s saved.");
		if (PD_parameterList != null)							logger.error("NOT ALL " + "PD_Parameter" + "'s saved.");
	}
	
	/**
	 * False for "" or blanks only, for text containing the pipeline tree marker "|-(", and for text whose trimmed
	 * form is one character repeated, e.g. "=====" or "x". True as soon as two trimmed characters
	 * differ, e.g. "ab".
	 */
	private boolean checkForMeaningfulContent(String str) 
	{
		// The empty test must come before charAt(0), which would throw on a string that trims to
		// "".
		if (str.trim().isEmpty() || str.contains(STR_PIPELINE_TREENODE_STARTSEQUENCE))
			return false;
		
		int i;
		String trimmedStr = str.trim();
		char ch = trimmedStr.charAt(0);
	
		if (trimmedStr.startsWith(STR_PIPELINE_TREENODE_STARTSEQUENCE))
			return false; //pipeline tree
	
		// Starts at 1 because index 0 is the reference character. A one-character string skips the
		// loop and returns false, so "x" counts as not meaningful.
		for (i = 1; i < trimmedStr.length(); i++) 
		{
			if (trimmedStr.charAt(i) != ch)
				return true;
		}
		return false;
	}
	
	/**
	 * Drops every '=' and '-', then one leading line feed. A line of '=' and '-' alone gives "".
	 */
	private String removeEqualsAndHyphens(String str) 
	{
	   // Called on lines that passed checkForMeaningfulContent. For example, "== Search =="
	   // becomes " Search ".
	   StringBuilder sb = new StringBuilder();
	   
	   for (int i = 0; i < str.length(); i++) 
	   {
		  char ch = str.charAt(i);
		  if (ch != '=' && ch != '-')
			 sb.append(ch);
	   }
	
	   String retStr = sb.toString();
	   // Only one leading '\n' is removed; a leading space or carriage return stays.
	   if (!retStr.isEmpty() && retStr.charAt(0) == '\n')
	      return retStr.substring(1);
	   else
	      return retStr;
	}
}
