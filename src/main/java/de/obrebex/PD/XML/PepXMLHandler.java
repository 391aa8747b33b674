/*
 * Builds a pepXML result tree from SAX callbacks and hands its root, a MsmsPipelineAnalysis, to
 * the owning PepXMLSaxParser when the root element closes. startElement creates each known
 * element's object, copies its attributes through a matching set...Attributes method and raises
 * its flag. endElement moves the child lists gathered in the meantime into that object, attaches
 * it to its parent or to the parent's list, then clears the field and the flag. characters only
 * checks text, since every stored value comes from attributes. All of this shared state needs
 * properly nested tags in document order, and the reused names parameter and inputfile are routed
 * by whichever context flags are up.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.XMLGregorianCalendarConverter;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.pepXML.ActivationMethodType;
import de.obrebex.pepXML.AsapratioContribution;
import de.obrebex.pepXML.AsapratioLcHeavypeak;
import de.obrebex.pepXML.AsapratioLcLightpeak;
import de.obrebex.pepXML.AsapratioPeptideData;
import de.obrebex.pepXML.AsapratioResult;
import de.obrebex.pepXML.AsapratioSummary;
import de.obrebex.pepXML.AsapratioTimestamp;
import de.obrebex.pepXML.DatabaseRefreshTimestamp;
import de.obrebex.pepXML.EngineType;
import de.obrebex.pepXML.InteractSummary;
import de.obrebex.pepXML.LibraResult;
import de.obrebex.pepXML.LibraSummary;
import de.obrebex.pepXML.MassType;
import de.obrebex.pepXML.ModelDisType;
import de.obrebex.pepXML.MsmsPipelineAnalysis;
import de.obrebex.pepXML.NameValueType;
import de.obrebex.pepXML.PeptideprophetResult;
import de.obrebex.pepXML.PeptideprophetSummary;
import de.obrebex.pepXML.XpressratioResult;
import de.obrebex.pepXML.XpressratioSummary;
import de.obrebex.pepXML.XpressratioTimestamp;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX content handler that builds a MsmsPipelineAnalysis tree from pepXML events. Each element
 * kind has an on/off flag and a "current" object, and repeatable elements also have a collecting
 * list. A start tag creates the object and fills it from attributes. The end tag attaches the
 * object or hands its list to the parent, then resets the state. Unknown elements and attributes
 * are only logged, never thrown. The logger is named after the runtime class, so a subclass logs
 * under its own name. STR_DATE_FORMAT is the pattern passed to the calendar converter for every
 * date or time attribute read here.
 */
public class PepXMLHandler extends XMLHandlerBase {

	// ****** Constants ****** //
	private final String STR_DATE_FORMAT = "yyyy-MM-dd";

	// ****** Loggers ****** //
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

	// ****** boolean switches ****** //
	private boolean bMsms_Pipeline_analysis;
	/**
	 * Each flag is true from an element's start tag to its end tag. They are the only record of
	 * nesting: "parameter" and "inputfile" choose their owner from them, and characters() pairs
	 * them with lastActivated.
	 */
	private boolean bAnalysis_summary;
	/**
	 * Raised only between the dataset_derivation tags. Apart from pairing with lastActivated in
	 * characters(), no code here reads it, so it affects nothing but which text label is used.
	 */
	private boolean bDataset_derivation;
	private boolean bMsms_run_summary;
	private boolean bData_filter;
	private boolean bSample_enzyme;
	private boolean bSearch_summary;
	private boolean bAnalysis_timestamp;
	private boolean bSpectrum_query;
	private boolean bSpecificity;
	private boolean bSearch_database;
	private boolean bEnzymatic_search_constraint;
	private boolean bSequence_search_constraint;
	private boolean bAminoacid_modification;
	private boolean bTerminal_modification;
	/**
	 * One of five per-parameter flags. The if-else chain in startElement raises at most one of
	 * them for a given parameter element, and endElement tests them in the same order to pick a
	 * list, so a finished parameter goes to the list chosen at its start tag.
	 */
	private boolean bSearch_summary_parameter;
	private boolean bSearch_result;
	/**
	 * Checked first when a parameter opens, so while a search_hit is open it takes precedence over
	 * the other four parameter contexts.
	 */
	private boolean bSearch_hit;
	private boolean bAlternative_protein;
	private boolean bModification_info;
	private boolean bSearch_score;
	private boolean bSearch_hit_parameter;
	private boolean bAnalysis_result;
	private boolean bMod_aminoacid_mass;
	private boolean bLibra_summary;
	private boolean bFragment_masses;
	private boolean bIsotopic_contributions;
	private boolean bContributing_channel;
	private boolean bAffected_channel;
	private boolean bPeptideprophet_summary;
	/**
	 * Raised for an inputfile that opened while peptideprophet_summary was open. characters()
	 * tests it before bInputfile, and endElement lowers it only through the peptideprophet_summary
	 * branch of its inputfile case.
	 */
	private boolean bInputfilePPS;
	private boolean bRoc_data_point;
	private boolean bError_point;
	private boolean bDistribution_point;
	private boolean bMixture_model;
	private boolean bMixturemodel_distribution;
	private boolean bMixturemodel;
	/**
	 * Read when a parameter opens. With no search_hit and no search_summary open, a true value
	 * here sends the parameter to the posmodel parameter list.
	 */
	private boolean bPosmodel_distribution;
	private boolean bNegmodel_distribution;
	private boolean bPoint;
	private boolean bPosmodel_distribution_parameter;
	private boolean bNegmodel_distribution_parameter;
	private boolean bInteract_summary;
	private boolean bInputfile;
	private boolean bPeptideprophet_result;
	/**
	 * The last context tried for a parameter, so a parameter reaches the search score summary list
	 * only when none of the four earlier contexts is open.
	 */
	private boolean bSearch_score_summary;
	private boolean bSearch_score_summary_parameter;
	private boolean bLibra_result;
	private boolean bIntensity;
	private boolean bXPressratio_result;
	private boolean bXPressratio_summary;
	private boolean bXPressratio_timestamp;
	private boolean bASAPRatio_timestamp;
	private boolean bDatabase_refresh_timestamp;
	private boolean bAsapratio_summary;
	private boolean bAsapratio_result;
	private boolean bAsapratio_peptide_data;
	private boolean bAsapratio_contribution;
	private boolean bAsapratio_lc_lightpeak;
	private boolean bAsapratio_lc_heavypeak;
	/**
	 * The summary, WorkflowMessages and Message flags are raised and lowered but read nowhere
	 * else. characters() recognises these three names through bAnalysis_summary instead, so their
	 * text is checked only while an analysis_summary is open.
	 */
	private boolean bSummary;
	private boolean bWorkflowMessages;
	private boolean bMessage;


	// ****** parsed elements ****** //
	public MsmsPipelineAnalysis msmsPipelineAnalysis;
	/**
	 * Objects under construction. startElement creates one only when the field is null, and most
	 * end cases set it back to null, so each occurrence of such an element starts from a fresh
	 * object.
	 */
	private MsmsPipelineAnalysis.AnalysisSummary analysisSummary;
	/**
	 * Single child of the root. Each dataset_derivation end tag moves its data filters in, passes
	 * it to the root's setDatasetDerivation and then clears it, so a second dataset_derivation
	 * calls that setter again with a new object.
	 */
	private MsmsPipelineAnalysis.DatasetDerivation datasetDerivation;
	/**
	 * Parent for sample_enzyme, which that element's end tag sets here directly, and for the
	 * search summary, analysis timestamp and spectrum query lists, which the msms_run_summary end
	 * tag moves in before appending this object to msmsRunSummaryList.
	 */
	private MsmsPipelineAnalysis.MsmsRunSummary msmsRunSummary;
	private MsmsPipelineAnalysis.DatasetDerivation.DataFilter dataFilter;
	private MsmsPipelineAnalysis.MsmsRunSummary.SampleEnzyme sampleEnzyme;
	private MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary searchSummary;
	private MsmsPipelineAnalysis.MsmsRunSummary.AnalysisTimestamp  analysisTimestamp;
	/**
	 * Receives its search results at its own end tag and is then appended to spectrumQueryList,
	 * which the enclosing msms_run_summary end tag moves into the run.
	 */
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery spectrumQuery;
	private MsmsPipelineAnalysis.MsmsRunSummary.SampleEnzyme.Specificity specificity;
	/**
	 * Single child of search_summary: its end tag calls a setter on the open searchSummary, so
	 * search_database must close before its search_summary does.
	 */
	private MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.SearchDatabase searchDatabase;
	private MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.EnzymaticSearchConstraint enzymaticSearchConstraint;
	private MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.SequenceSearchConstraint sequenceSearchConstraint;
	private MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.AminoacidModification aminoacidModification;
	private MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.TerminalModification terminalModification;
	/**
	 * Each parameter context keeps its own NameValueType field and list although all share one
	 * element name and one type. This keeps a parameter opened in one context out of another
	 * context's list.
	 */
	private NameValueType searchSummaryParameter;
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult searchResult;
	/**
	 * Parent of four collected lists and of modification_info. It must still be non-null when
	 * modification_info closes, because that end tag calls setModificationInfo on it.
	 */
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit searchHit;
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.AlternativeProtein alternativeProtein;
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.ModificationInfo modificationInfo;
	private NameValueType searchScore;
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.AnalysisResult analysisResult;
	private NameValueType searchHitParameter;
	/**
	 * Appended to modAminoacidMassList at each end tag; the whole list is moved into the open
	 * modificationInfo when modification_info closes.
	 */
	private MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.ModificationInfo.ModAminoacidMass modAminoacidMass;

	/**
	 * Public, but endElement sets it to null when libra_summary closes, so it holds a value only
	 * while that element is open.
	 */
	public LibraSummary libraSummary;
	/**
	 * Collected into fragmentMassesList and moved into libraSummary at the libra_summary end tag.
	 */
	private LibraSummary.FragmentMasses fragmentMasses;
	/**
	 * Receives the collected contributing channels at its own end tag and is then set on the open
	 * libraSummary, so it must close inside a libra_summary.
	 */
	private LibraSummary.IsotopicContributions isotopicContributions;
	/**
	 * Gathers its affected channels at its own end tag before being appended to
	 * contributingChannelList.
	 */
	private LibraSummary.IsotopicContributions.ContributingChannel contributingChannel;
	private LibraSummary.IsotopicContributions.ContributingChannel.AffectedChannel affectedChannel;

	/**
	 * Set to null at the end of peptideprophet_summary. While it is open, its flag also makes
	 * nested inputfile elements belong to it rather than to interact_summary.
	 */
	public PeptideprophetSummary peptideProphetSummary;
	/**
	 * Kept apart from inputfile because PeptideprophetSummary.Inputfile and
	 * InteractSummary.Inputfile are different types, although both come from elements named
	 * inputfile.
	 */
	private PeptideprophetSummary.Inputfile inputfilePPS;
	private PeptideprophetSummary.RocDataPoint rocDataPoint;
	private PeptideprophetSummary.ErrorPoint errorPoint;
	private PeptideprophetSummary.DistributionPoint distributionPoint;
	/**
	 * At its end tag it receives distributions and mixturemodels into one combined list, and is
	 * then appended to mixtureModelList.
	 */
	private PeptideprophetSummary.MixtureModel mixtureModel;
	/**
	 * Holds the posmodel and negmodel distributions, which are set on it at their own end tags, so
	 * both must close while it is still open.
	 */
	private PeptideprophetSummary.MixtureModel.MixturemodelDistribution mixturemodelDistribution;
	/**
	 * Receives its collected points at its own end tag, then is appended to mixturemodelList.
	 */
	private PeptideprophetSummary.MixtureModel.Mixturemodel mixturemodel;
	private PeptideprophetSummary.MixtureModel.MixturemodelDistribution.PosmodelDistribution posmodelDistribution;
	private PeptideprophetSummary.MixtureModel.MixturemodelDistribution.NegmodelDistribution negmodelDistribution;
	private PeptideprophetSummary.MixtureModel.Mixturemodel.Point point;

	/**
	 * Fields for parameters under posmodel_distribution and negmodel_distribution. Each finished
	 * one is added to its own list, which is moved into the matching distribution at that
	 * distribution's end tag.
	 */
	private NameValueType posmodelDistributionParameter;
	private NameValueType negmodelDistributionParameter;

	/**
	 * Set to null at the end of interact_summary. An inputfile is routed here only when no
	 * peptideprophet_summary is open.
	 */
	public InteractSummary interactSummary;
	/**
	 * The interact_summary variant of inputfile, used only when no peptideprophet_summary is open.
	 */
	private InteractSummary.Inputfile inputfile;

	/**
	 * Set to null when peptideprophet_result closes. search_score_summary attaches itself to this
	 * object at its end tag, so it must be nested inside an open peptideprophet_result.
	 */
	public PeptideprophetResult peptideProphetResult;
	/**
	 * Its parameters are moved in at its end tag, after which it is set on peptideProphetResult.
	 */
	private PeptideprophetResult.SearchScoreSummary searchScoreSummary;
	private NameValueType searchScoreSummaryParameter;

	/**
	 * Set to null when libra_result closes. The intensity elements collected while it is open are
	 * moved into it at that point.
	 */
	public LibraResult libraResult;
	/**
	 * Appended to intensityList at each intensity end tag; the libra_result end tag moves the
	 * whole list into libraResult.
	 */
	private LibraResult.Intensity intensity;

	/**
	 * Each of these is set to null at its own end tag, so it holds a value only while its element
	 * is open.
	 */
	public XpressratioResult xpressRatioResult;
	public XpressratioSummary xpressRatioSummary;
	public XpressratioTimestamp xpressRatioTimestamp;

	/**
	 * Same rule for the ASAPRatio objects. asapratioResult receives asapratio_peptide_data when
	 * that element closes, the peptide data receives the collected contributions, and the light
	 * and heavy peaks are set on the current asapratioContribution.
	 */
	public AsapratioTimestamp asapratioTimestamp;
	public DatabaseRefreshTimestamp databaseRefreshTimestamp;
	public AsapratioSummary asapratioSummary;
	public AsapratioResult asapratioResult;
	/**
	 * At its own end tag it first receives the collected contributions and is then set on
	 * asapratioResult.
	 */
	private AsapratioPeptideData asapratioPeptideData;
	/**
	 * Parent for both LC peak elements, whose end tags call setters on it, so it must still be
	 * non-null then. Its own end tag appends it to asapratioContributionList and clears it.
	 */
	private AsapratioContribution asapratioContribution;
	private AsapratioLcLightpeak asapratioLcLightpeak;
	private AsapratioLcHeavypeak asapratioLcHeavypeak;

	// ****** Lists collecting hierarchy elements ****** //
	private ArrayList<MsmsPipelineAnalysis.AnalysisSummary> analysisSummaryList;
	/**
	 * Collecting lists. Each one is created lazily by the start of a matching child element. At
	 * the parent's end tag an add...List... helper moves it into the parent and then nulls it. A
	 * list that is still non-null when the root closes is what checkForEmptyLists reports.
	 */
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary> msmsRunSummaryList;
	/**
	 * Filled by data_filter end tags and moved into datasetDerivation when dataset_derivation
	 * closes; it stays null when no data_filter has started since the last transfer.
	 */
	private ArrayList<MsmsPipelineAnalysis.DatasetDerivation.DataFilter> dataFilterList;
	/**
	 * Moved into the run at the msms_run_summary end tag without a null check, unlike most
	 * collecting lists here.
	 */
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary> searchSummaryList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.AnalysisTimestamp> analysisTimestampList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery> spectrumQueryList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SampleEnzyme.Specificity> specificityList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.SequenceSearchConstraint> sequenceSearchConstraintList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.AminoacidModification> aminoacidModificationList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.TerminalModification> terminalModificationList;
	/**
	 * Filled only by parameters whose start tag found search_summary open and no search_hit open.
	 */
	private ArrayList<NameValueType> searchSummaryParameterList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult> searchResultList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit> searchHitList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.AlternativeProtein> alternativeProteinList;
	/**
	 * Filled at each search_score end tag and moved into the open searchHit when that hit closes.
	 */
	private ArrayList<NameValueType> searchScoreList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.AnalysisResult> analysisResultList;
	private ArrayList<MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.ModificationInfo.ModAminoacidMass> modAminoacidMassList;
	/**
	 * Filled by parameters opened while a search_hit was open; moved into that hit at its end tag,
	 * after the alternative proteins, scores and analysis results.
	 */
	private ArrayList<NameValueType> searchHitParameterList;

	/**
	 * Same pattern for the libra_summary children. checkForEmptyLists does not look at these.
	 */
	private ArrayList<LibraSummary.FragmentMasses> fragmentMassesList;
	/**
	 * Moved into isotopicContributions when isotopic_contributions closes.
	 */
	private ArrayList<LibraSummary.IsotopicContributions.ContributingChannel> contributingChannelList;
	/**
	 * Filled by affected_channel end tags; moved into the current contributingChannel at its end
	 * tag, before that channel is appended to contributingChannelList.
	 */
	private ArrayList<LibraSummary.IsotopicContributions.ContributingChannel.AffectedChannel> affectedChannelList;

	/**
	 * inputfileListPPS and inputfileList keep the two meanings of inputfile apart: the first
	 * belongs to peptideprophet_summary, the second to interact_summary.
	 */
	private ArrayList<PeptideprophetSummary.Inputfile> inputfileListPPS;
	/**
	 * The roc, error and distribution point lists are each moved into peptideProphetSummary at its
	 * end tag, and each transfer skips a list that was never created.
	 */
	private ArrayList<PeptideprophetSummary.RocDataPoint> rocDataPointList;
	private ArrayList<PeptideprophetSummary.ErrorPoint> errorPointList;
	private ArrayList<PeptideprophetSummary.DistributionPoint> distributionPointList;
	/**
	 * Filled by mixture_model end tags and moved into peptideProphetSummary as its last transfer.
	 */
	private ArrayList<PeptideprophetSummary.MixtureModel> mixtureModelList;
	private ArrayList<PeptideprophetSummary.MixtureModel.MixturemodelDistribution> mixturemodelDistributionList;
	private ArrayList<PeptideprophetSummary.MixtureModel.Mixturemodel> mixturemodelList;
	/**
	 * Filled by point end tags and moved into the current mixturemodel when it closes.
	 */
	private ArrayList<PeptideprophetSummary.MixtureModel.Mixturemodel.Point> pointList;
	private ArrayList<NameValueType> posmodelDistributionParameterList;
	private ArrayList<NameValueType> negmodelDistributionParameterList;
	/**
	 * Moved into interactSummary without a null check, so it must have been created by an
	 * inputfile start that found interact_summary open and no peptideprophet_summary open.
	 */
	private ArrayList<InteractSummary.Inputfile> inputfileList;

	/**
	 * Parameters of search_score_summary, intensities of libra_result and contributions of
	 * asapratio_peptide_data. None of them is inspected by checkForEmptyLists.
	 */
	private ArrayList<NameValueType> searchScoreSummaryParameterList;
	private ArrayList<LibraResult.Intensity> intensityList;
	private ArrayList<AsapratioContribution> asapratioContributionList;


	// ****** constructor(s) ****** //
	public PepXMLHandler(PepXMLSaxParser parser) {
		// The base class keeps the parser. endElement casts it back to PepXMLSaxParser to deliver
		// the finished tree, and the cast holds because this constructor accepts only that type.
		super(parser);
	}

	// ****** (overriding) XML handling functions ****** //
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Opens an element. It creates the element's object if none is current and, for repeatable
		// elements, the collecting list. It then copies the attributes and raises the flag. atts
		// is null-checked before every attribute copy. lastActivated is set after the switch for
		// every name, unhandled ones included, so characters() can recognise text that directly
		// follows a start tag.
		switch (qName) {
			// Every case follows one order: create the object if the field is null, create the
			// collecting list for repeatable elements, copy attributes, then raise the flag.
			// Attribute setters write through the field, so creation must come first.
			case "msms_pipeline_analysis":
				// endElement never sets the root back to null, so the root object created here is
				// the one delivered to the parser.
				if (this.msmsPipelineAnalysis == null) this.msmsPipelineAnalysis = new MsmsPipelineAnalysis();
				// With a null Attributes the object is still created and the flag raised; only the
				// attribute copy is skipped.
				if (atts != null) setMsmsPipelineAnalysisAttributes(atts);
				bMsms_Pipeline_analysis = true;
				break;
			// The list is created here together with the object because analysis_summary is
			// repeatable; its end tag appends to the list, and the root's end tag moves the list
			// into the tree.
			case "analysis_summary":
				if (this.analysisSummary == null) this.analysisSummary = new MsmsPipelineAnalysis.AnalysisSummary();
				if (this.analysisSummaryList == null) this.analysisSummaryList = new ArrayList<>();
				if (atts != null) setAnalysisSummaryAttributes(atts);
				bAnalysis_summary = true;
				break;
			// summary, WorkflowMessages and Message have no object of their own; only their flags
			// are tracked. Message attributes are read and discarded.
			case "summary":
				bSummary = true;
				break;
			case "WorkflowMessages":
				bWorkflowMessages = true;
				break;
			case "Message":
				bMessage = true;
				if (atts != null) setMessageAttributes(atts);
				break;
			// No collecting list: dataset_derivation is a single child that its end tag sets on
			// the root.
			case "dataset_derivation":
				if (this.datasetDerivation == null) this.datasetDerivation = new MsmsPipelineAnalysis.DatasetDerivation();
				if (atts != null) setDatasetDerivationAttributes(atts);
				bDataset_derivation = true;
				break;
			// Creating the list here is what makes the unchecked transfer at the root's end tag
			// work; a document with no msms_run_summary leaves the list null.
			case "msms_run_summary":
				if (this.msmsRunSummary == null) this.msmsRunSummary = new MsmsPipelineAnalysis.MsmsRunSummary();
				if (this.msmsRunSummaryList == null) this.msmsRunSummaryList = new ArrayList<>();
				if (atts != null) setMsmsRunSummaryAttributes(atts);
				bMsms_run_summary = true;
				break;
			case "data_filter":
				if (this.dataFilter == null) this.dataFilter = new MsmsPipelineAnalysis.DatasetDerivation.DataFilter();
				if (this.dataFilterList == null) this.dataFilterList = new ArrayList<>();
				if (atts != null) setDataFilterAttributes(atts);
				bData_filter = true;
				break;
			// Single child of msms_run_summary, so only the object is created; its specificities
			// get their own list when the first specificity starts.
			case "sample_enzyme":
				if (this.sampleEnzyme == null) this.sampleEnzyme = new MsmsPipelineAnalysis.MsmsRunSummary.SampleEnzyme();
				if (atts != null) setSampleEnzymeAttributes(atts);
				bSample_enzyme = true;
				break;
			// Raising this flag sends later parameter elements to this summary, unless a
			// search_hit is also open.
			case "search_summary":
				if (this.searchSummary == null) this.searchSummary = new MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary();
				if (this.searchSummaryList == null) this.searchSummaryList = new ArrayList<>();
				if (atts != null) setSearchSummaryAttributes(atts);
				bSearch_summary = true;
				break;
			case "analysis_timestamp":
				if (this.analysisTimestamp == null) this.analysisTimestamp = new MsmsPipelineAnalysis.MsmsRunSummary.AnalysisTimestamp();
				if (this.analysisTimestampList == null) this.analysisTimestampList = new ArrayList<>();
				if (atts != null) setAnalysisTimestampAttributes(atts);
				bAnalysis_timestamp = true;
				break;
			// The spectrum query list lives until the enclosing msms_run_summary end tag moves it,
			// so queries from one run accumulate here across many spectrum_query elements.
			case "spectrum_query":
				if (this.spectrumQuery == null) this.spectrumQuery = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery();
				if (this.spectrumQueryList == null) this.spectrumQueryList = new ArrayList<>();
				if (atts != null) setSpectrumQueryAttributes(atts);
				bSpectrum_query = true;
				break;
			case "specificity":
				if (this.specificity == null) this.specificity = new MsmsPipelineAnalysis.MsmsRunSummary.SampleEnzyme.Specificity();
				if (this.specificityList == null) this.specificityList = new ArrayList<>();
				if (atts != null) setSpecificityAttributes(atts);
				bSpecificity = true;
				break;
			// search_database and enzymatic_search_constraint are single children with no list;
			// their end tags set them on the open searchSummary.
			case "search_database":
				if (this.searchDatabase == null) this.searchDatabase = new MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.SearchDatabase();
				if (atts != null) setSearchDatabaseAttributes(atts);
				bSearch_database = true;
				break;
			case "enzymatic_search_constraint":
				if (this.enzymaticSearchConstraint == null) this.enzymaticSearchConstraint = new MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.EnzymaticSearchConstraint();
				if (atts != null) setEnzymaticSearchConstraintAttributes(atts);
				bEnzymatic_search_constraint = true;
				break;
			case "sequence_search_constraint":
				if (this.sequenceSearchConstraint == null) this.sequenceSearchConstraint = new MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.SequenceSearchConstraint();
				if (this.sequenceSearchConstraintList == null) this.sequenceSearchConstraintList = new ArrayList<>();
				if (atts != null) setSequenceSearchConstraintAttributes(atts);
				bSequence_search_constraint = true;
				break;
			case "aminoacid_modification":
				if (this.aminoacidModification == null) this.aminoacidModification = new MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.AminoacidModification();
				if (this.aminoacidModificationList == null) this.aminoacidModificationList = new ArrayList<>();
				if (atts != null) setAminoacidModificationAttributes(atts);
				bAminoacid_modification = true;
				break;
			case "terminal_modification":
				if (this.terminalModification == null) this.terminalModification = new MsmsPipelineAnalysis.MsmsRunSummary.SearchSummary.TerminalModification();
				if (this.terminalModificationList == null) this.terminalModificationList = new ArrayList<>();
				if (atts != null) setTerminalModificationAttributes(atts);
				bTerminal_modification = true;
				break;
			case "search_result":
				if (this.searchResult == null) this.searchResult = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult();
				if (this.searchResultList == null) this.searchResultList = new ArrayList<>();
				if (atts != null) setSearchResultAttributes(atts);
				bSearch_result = true;
				break;
			// The hit's four child lists are not created here; each is created by the first
			// matching child start tag, and an absent list is skipped at the hit's end tag.
			case "search_hit":
				if (this.searchHit == null) this.searchHit = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit();
				if (this.searchHitList == null) this.searchHitList = new ArrayList<>();
				if (atts != null) setSearchHitAttributes(atts);
				bSearch_hit = true;
				break;
			case "alternative_protein":
				if (this.alternativeProtein == null) this.alternativeProtein = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.AlternativeProtein();
				if (this.alternativeProteinList == null) this.alternativeProteinList = new ArrayList<>();
				if (atts != null) setAlternativeProteinAttributes(atts);
				bAlternative_protein = true;
				break;
			// Single child of search_hit; its mod_aminoacid_mass children get their own list.
			case "modification_info":
				if (this.modificationInfo == null) this.modificationInfo = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.ModificationInfo();
				if (atts != null) setModificationInfoAttributes(atts);
				bModification_info = true;
				break;
			case "analysis_result":
				if (this.analysisResult == null) this.analysisResult = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.AnalysisResult();
				if (this.analysisResultList == null) this.analysisResultList = new ArrayList<>();
				if (atts != null) setAnalysisResultAttributes(atts);
				bAnalysis_result = true;
				break;
			case "mod_aminoacid_mass":
				if (this.modAminoacidMass == null) this.modAminoacidMass = new MsmsPipelineAnalysis.MsmsRunSummary.SpectrumQuery.SearchResult.SearchHit.ModificationInfo.ModAminoacidMass();
				if (this.modAminoacidMassList == null) this.modAminoacidMassList = new ArrayList<>();
				if (atts != null) setModAminoacidMassAttributes(atts);
				bMod_aminoacid_mass = true;
				break;
			// search_score objects are NameValueType like parameters but have their own field and
			// list, so they never mix with parameter routing.
			case "search_score":
				if (this.searchScore == null) this.searchScore = new NameValueType();
				if (this.searchScoreList == null) this.searchScoreList = new ArrayList<>();
				if (atts != null) setSearchScoreAttributes(atts);
				bSearch_score = true;
				break;
			case "parameter":
				// A parameter belongs to whichever known context is open, checked in this order:
				// search_hit, search_summary, posmodel_distribution, negmodel_distribution,
				// search_score_summary. The first match wins and raises its own per-parameter
				// flag, which endElement then uses to route the finished object.
				if (bSearch_hit) {
					// ++++ of search hit ++++ //
					if (this.searchHitParameter == null) this.searchHitParameter = new NameValueType();
					// The list is created on first use and kept until the search_hit end tag moves
					// it, so parameters of one hit accumulate across several parameter elements.
					if (this.searchHitParameterList == null) this.searchHitParameterList = new ArrayList<>();
					if (atts != null) setSearchHitParameterAttributes(atts);
					bSearch_hit_parameter = true;
				} else if (bSearch_summary) {
					// ++++ of search summary ++++ //
					if (this.searchSummaryParameter == null) this.searchSummaryParameter = new NameValueType();
					if (this.searchSummaryParameterList == null) this.searchSummaryParameterList = new ArrayList<>();
					if (atts != null) setSearchSummaryParameterAttributes(atts);
					bSearch_summary_parameter = true;
				} else if (bPosmodel_distribution) {
					// ++++ of posmodel distribution ++++ //
					if (this.posmodelDistributionParameter == null) this.posmodelDistributionParameter = new NameValueType();
					if (this.posmodelDistributionParameterList == null) this.posmodelDistributionParameterList = new ArrayList<>();
					if (atts != null) setPosmodelDistributionParameterAttributes(atts);
					bPosmodel_distribution_parameter = true;
				} else if (bNegmodel_distribution) {
					// ++++ of negmodel distribution ++++ //
					if (this.negmodelDistributionParameter == null) this.negmodelDistributionParameter = new NameValueType();
					if (this.negmodelDistributionParameterList == null) this.negmodelDistributionParameterList = new ArrayList<>();
					if (atts != null) setNegmodelDistributionParameterAttributes(atts);
					bNegmodel_distribution_parameter = true;
				} else if (bSearch_score_summary) {
					// ++++ of search score summary ++++ //
					if (this.searchScoreSummaryParameter == null) this.searchScoreSummaryParameter = new NameValueType();
					if (this.searchScoreSummaryParameterList == null) this.searchScoreSummaryParameterList = new ArrayList<>();
					if (atts != null) setSearchScoreSummaryParameterAttributes(atts);
					bSearch_score_summary_parameter = true;
				} else {
					// With no open context nothing is created and no parameter flag is raised. The
					// matching end tag therefore falls through to its own error log as well,
					// giving two log lines for one element.
					logger.error("Unassigned parameter - startElement");
				}
				break;
			// Only the object is created; its fragment masses and contributing channels each get
			// their own list from their child start tags.
			case "libra_summary":
				if (this.libraSummary == null) this.libraSummary = new LibraSummary();
				if (atts != null) setLibraSummaryAttributes(atts);
				bLibra_summary = true;
				break;
			case "fragment_masses":
				if (this.fragmentMasses == null) this.fragmentMasses = new LibraSummary.FragmentMasses();
				if (this.fragmentMassesList == null) this.fragmentMassesList = new ArrayList<>();
				if (atts != null) setFragmentMassesAttributes(atts);
				bFragment_masses = true;
				break;
			// No attribute is known for this element, so the setter only logs whatever attributes
			// it finds.
			case "isotopic_contributions":
				if (this.isotopicContributions == null) this.isotopicContributions = new LibraSummary.IsotopicContributions();
				if (atts != null) setIsotopicContributionsAttributes(atts);
				bIsotopic_contributions = true;
				break;
			case "contributing_channel":
				if (this.contributingChannel == null) this.contributingChannel = new LibraSummary.IsotopicContributions.ContributingChannel();
				if (this.contributingChannelList == null) this.contributingChannelList = new ArrayList<>();
				if (atts != null) setContributingChannelAttributes(atts);
				bContributing_channel = true;
				break;
			case "affected_channel":
				if (this.affectedChannel == null) this.affectedChannel = new LibraSummary.IsotopicContributions.ContributingChannel.AffectedChannel();
				if (this.affectedChannelList == null) this.affectedChannelList = new ArrayList<>();
				if (atts != null) setAffectedChannelAttributes(atts);
				bAffected_channel = true;
				break;
			// Raising this flag makes any following inputfile belong to this summary, even when an
			// interact_summary is also open.
			case "peptideprophet_summary":
				if (this.peptideProphetSummary == null) this.peptideProphetSummary = new PeptideprophetSummary();
				if (atts != null) setPeptideprophetSummaryAttributes(atts);
				bPeptideprophet_summary = true;
				break;
			case "inputfile":
				// peptideprophet_summary is checked before interact_summary. If neither is open,
				// the element is ignored silently: no object, no flag and no log, here or at the
				// end tag.
				if (bPeptideprophet_summary) {
					if (this.inputfilePPS == null) this.inputfilePPS = new PeptideprophetSummary.Inputfile();
					if (this.inputfileListPPS == null) this.inputfileListPPS = new ArrayList<>();
					if (atts != null) setInputfilePPSAttributes(atts);
					bInputfilePPS = true;
				} else if (bInteract_summary) {
					if (this.inputfile == null) this.inputfile = new InteractSummary.Inputfile();
					if (this.inputfileList == null) this.inputfileList = new ArrayList<>();
					if (atts != null) setInputfileAttributes(atts);
					bInputfile = true;
				}
				break;
			case "roc_data_point":
				if (this.rocDataPoint == null) this.rocDataPoint = new PeptideprophetSummary.RocDataPoint();
				if (this.rocDataPointList == null) this.rocDataPointList = new ArrayList<>();
				if (atts != null) setRocDataPointAttributes(atts);
				bRoc_data_point = true;
				break;
			case "error_point":
				if (this.errorPoint == null) this.errorPoint = new PeptideprophetSummary.ErrorPoint();
				if (this.errorPointList == null) this.errorPointList = new ArrayList<>();
				if (atts != null) setErrorPointAttributes(atts);
				bError_point = true;
				break;
			case "distribution_point":
				if (this.distributionPoint == null) this.distributionPoint = new PeptideprophetSummary.DistributionPoint();
				if (this.distributionPointList == null) this.distributionPointList = new ArrayList<>();
				if (atts != null) setDistributionPointAttributes(atts);
				bDistribution_point = true;
				break;
			// mixture_model is repeatable inside peptideprophet_summary, so its objects are
			// collected into mixtureModelList.
			case "mixture_model":
				if (this.mixtureModel == null) this.mixtureModel = new PeptideprophetSummary.MixtureModel();
				if (this.mixtureModelList == null) this.mixtureModelList = new ArrayList<>();
				if (atts != null) setMixtureModelAttributes(atts);
				bMixture_model = true;
				break;
			case "mixturemodel_distribution":
				if (this.mixturemodelDistribution == null) this.mixturemodelDistribution = new PeptideprophetSummary.MixtureModel.MixturemodelDistribution();
				if (this.mixturemodelDistributionList == null) this.mixturemodelDistributionList = new ArrayList<>();
				if (atts != null) setMixturemodelDistributionAttributes(atts);
				bMixturemodel_distribution = true;
				break;
			case "mixturemodel":
				if (this.mixturemodel == null) this.mixturemodel = new PeptideprophetSummary.MixtureModel.Mixturemodel();
				if (this.mixturemodelList == null) this.mixturemodelList = new ArrayList<>();
				if (atts != null) setMixturemodelAttributes(atts);
				bMixturemodel = true;
				break;
			// Single child of mixturemodel_distribution; while its flag is up, a parameter not
			// claimed by search_hit or search_summary lands in the posmodel parameter list.
			case "posmodel_distribution":
				if (this.posmodelDistribution == null) this.posmodelDistribution = new PeptideprophetSummary.MixtureModel.MixturemodelDistribution.PosmodelDistribution();
				if (atts != null) setPosmodelDistributionAttributes(atts);
				bPosmodel_distribution = true;
				break;
			case "negmodel_distribution":
				if (this.negmodelDistribution == null) this.negmodelDistribution = new PeptideprophetSummary.MixtureModel.MixturemodelDistribution.NegmodelDistribution();
				if (atts != null) setNegmodelDistributionAttributes(atts);
				bNegmodel_distribution = true;
				break;
			case "point":
				if (this.point == null) this.point = new PeptideprophetSummary.MixtureModel.Mixturemodel.Point();
				if (this.pointList == null) this.pointList = new ArrayList<>();
				if (atts != null) setPointAttributes(atts);
				bPoint = true;
				break;
			// Its flag lets inputfile elements reach inputfileList, but only when no
			// peptideprophet_summary is open.
			case "interact_summary":
				if (this.interactSummary == null) this.interactSummary = new InteractSummary();
				if (atts != null) setInteractSummaryAttributes(atts);
				bInteract_summary = true;
				break;
			// Parent for search_score_summary, which is set on this object when that element
			// closes.
			case "peptideprophet_result":
				if (this.peptideProphetResult == null) this.peptideProphetResult = new PeptideprophetResult();
				if (atts != null) setPeptideProphetResultAttributes(atts);
				bPeptideprophet_result = true;
				break;
			// Its flag is the fifth and last parameter context tried in startElement.
			case "search_score_summary":
				if (this.searchScoreSummary == null) this.searchScoreSummary = new PeptideprophetResult.SearchScoreSummary();
				if (atts != null) setSearchScoreSummaryAttributes(atts);
				bSearch_score_summary = true;
				break;
			// Its intensities are collected separately and moved in when libra_result closes.
			case "libra_result":
				if (this.libraResult == null) this.libraResult = new LibraResult();
				if (atts != null) setLibraResultAttributes(atts);
				bLibra_result = true;
				break;
			// The list is created here and must exist when libra_result closes, since that
			// transfer has no null check.
			case "intensity":
				if (this.intensity == null) this.intensity = new LibraResult.Intensity();
				if (this.intensityList == null) this.intensityList = new ArrayList<>();
				if (atts != null) setIntensityAttributes(atts);
				bIntensity = true;
				break;
			// The xpressratio and asapratio result, summary and timestamp objects have no
			// collecting list; their end tags only clear the field and flag.
			case "xpressratio_result":
				if (this.xpressRatioResult == null) this.xpressRatioResult = new XpressratioResult();
				if (atts != null) setXPressRatioResultAttributes(atts);
				bXPressratio_result = true;
				break;
			case "xpressratio_summary":
				if (this.xpressRatioSummary == null) this.xpressRatioSummary = new XpressratioSummary();
				if (atts != null) setXPressRatioSummaryAttributes(atts);
				bXPressratio_summary = true;
				break;
			case "xpressratio_timestamp":
				if (this.xpressRatioTimestamp == null) this.xpressRatioTimestamp = new XpressratioTimestamp();
				if (atts != null) setXPressRatioTimestampAttributes(atts);
				bXPressratio_timestamp = true;
				break;
			case "asapratio_timestamp":
				if (asapratioTimestamp == null) asapratioTimestamp = new AsapratioTimestamp();
				if (atts != null) setASAPRatioTimestampAttributes(atts);
				bASAPRatio_timestamp = true;
				break;
			case "database_refresh_timestamp":
				if (databaseRefreshTimestamp == null) databaseRefreshTimestamp = new DatabaseRefreshTimestamp();
				if (atts != null) setDatabaseRefreshTimestampAttributes(atts);
				bDatabase_refresh_timestamp = true;
				break;
			case "asapratio_summary":
				if (asapratioSummary == null) asapratioSummary = new AsapratioSummary();
				if (atts != null) setASAPRatioSummaryAttributes(atts);
				bAsapratio_summary = true;
				break;
			case "asapratio_result":
				if (asapratioResult == null) asapratioResult = new AsapratioResult();
				if (atts != null) setASAPRatioResultAttributes(atts);
				bAsapratio_result = true;
				break;
			// The contribution list is created by asapratio_contribution, not here, so peptide
			// data without contributions leaves it null and its transfer is skipped.
			case "asapratio_peptide_data":
				if (asapratioPeptideData == null) asapratioPeptideData = new AsapratioPeptideData();
				if (atts != null) setASAPRatioPeptideDataAttributes(atts);
				bAsapratio_peptide_data = true;
				break;
			// Repeatable inside asapratio_peptide_data, so a list collects the finished
			// contributions.
			case "asapratio_contribution":
				if (asapratioContribution == null) asapratioContribution = new AsapratioContribution();
				if (this.asapratioContributionList == null) this.asapratioContributionList = new ArrayList<>();
				if (atts != null) setASAPRatioContributionAttributes(atts);
				bAsapratio_contribution = true;
				break;
			// The peak objects are single children set on the open asapratioContribution at their
			// end tags.
			case "asapratio_lc_lightpeak":
				if (asapratioLcLightpeak == null) asapratioLcLightpeak = new AsapratioLcLightpeak();
				if (atts != null) setASAPRatioLcLightpeakAttributes(atts);
				bAsapratio_lc_lightpeak = true;
				break;
			case "asapratio_lc_heavypeak":
				if (asapratioLcHeavypeak == null) asapratioLcHeavypeak = new AsapratioLcHeavypeak();
				if (atts != null) setASAPRatioLcHeavypeakAttributes(atts);
				bAsapratio_lc_heavypeak = true;
				break;
			// No object, flag or list exists for an unknown element, so its attributes are neither
			// read nor logged.
			default:
				// Unknown elements are logged and otherwise ignored. Their children are still
				// dispatched by name, and lastActivated is still set below.
				logger.error("************ UNHANDLED START ELEMENT: " + qName);
		}
		// Records the most recent start tag for characters(). endElement resets it to "".
		super.lastActivated = qName;
	}

	/**
	 * Closes an element. It moves collected child lists into the current object, attaches single
	 * children to their parent object, then nulls the current object and lowers the flag.
	 * Attaching a single child dereferences the parent's current object, so the document must nest
	 * each such element inside an open parent.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Each case is the reverse of its start case: finish child lists, attach or append the
		// object, clear the field, lower the flag. lastActivated is reset after the switch for
		// every name.
		switch (qName) {
			case "msms_pipeline_analysis":
				// Both transfers must run before checkForEmptyLists, which reports any list that
				// is still non-null. Run afterwards, their lists would be reported as unsaved.
				addAnalysisSummaryListToMsMsPipelineAnalysis();
				// msmsRunSummaryList is created only by a msms_run_summary start tag and is not
				// null-checked in this transfer, so the root is expected to contain at least one
				// msms_run_summary.
				addMsmsRunSummaryListToMsMsPipelineAnalysis();
				checkForEmptyLists();
				((PepXMLSaxParser)parser).setMsmsPipelineAnalysis(this.msmsPipelineAnalysis);
				bMsms_Pipeline_analysis = false;
				break;
			// The list was created by the matching start tag, so it is non-null here whenever
			// start and end tags pair up.
			case "analysis_summary":
				this.analysisSummaryList.add(this.analysisSummary);
				// Without this reset the next analysis_summary start tag would find the field
				// non-null, skip creation, and write its attributes into the object already added
				// to the list.
				this.analysisSummary = null;
				bAnalysis_summary = false;
				break;
			case "summary":
				bSummary = false;
				break;
			case "WorkflowMessages":
				bWorkflowMessages = false;
				break;
			case "Message":
				bMessage = false;
				break;
			// Data filters are moved in before the object is handed to the root, so the root
			// receives it complete.
			case "dataset_derivation":
				addDataFilterListToDatasetDerivation();
				// dataset_derivation is set as a single child through the root's setter, after its
				// data filters have been moved in.
				this.msmsPipelineAnalysis.setDatasetDerivation(this.datasetDerivation);
				this.datasetDerivation = null;
				bDataset_derivation = false;
				break;
			case "msms_run_summary":
				// searchSummaryList is not null-checked, so each msms_run_summary is expected to
				// contain at least one search_summary. The analysis timestamp and spectrum query
				// lists are optional.
				addSearchSummaryListToMsmsRunSummary();
				addAnalysisTimestampListToMsmsRunSummary();
				addSpectrumQueryListToMsmsRunSummary();
				// Appended only after its three child lists are moved in, so the object added to
				// the list is already complete.
				this.msmsRunSummaryList.add(this.msmsRunSummary);
				this.msmsRunSummary = null;
				bMsms_run_summary = false;
				break;
			// Same pattern for data_filter: append to the list the start tag created, then clear
			// the field so the next data_filter gets a new object.
			case "data_filter":
				this.dataFilterList.add(this.dataFilter);
				this.dataFilter = null;
				bData_filter = false;
				break;
			// Specificities are moved in first; the transfer skips the step when no specificity
			// appeared.
			case "sample_enzyme":
				addSpecificityListToSampleEnzyme();
				// Needs an open msms_run_summary, since sample_enzyme is set on the current one
				// after its specificities are moved in.
				this.msmsRunSummary.setSampleEnzyme(this.sampleEnzyme);
				this.sampleEnzyme = null;
				bSample_enzyme = false;
				break;
			case "search_summary":
				// All four lists are optional. Each transfer skips a list that was never created.
				addSequenceSearchConstraintListToSearchSummary();
				addAminoacidModificationListToSearchSummary();
				addTerminalModificationListToSearchSummary();
				addSearchSummaryParameterListToSearchSummary();
				// Appended after all four optional lists are moved in; the run's end tag later
				// moves searchSummaryList into the run.
				this.searchSummaryList.add(this.searchSummary);
				this.searchSummary = null;
				bSearch_summary = false;
				break;
			case "analysis_timestamp":
				this.analysisTimestampList.add(this.analysisTimestamp);
				this.analysisTimestamp = null;
				bAnalysis_timestamp = false;
				break;
			// Search results are moved in first, then the query joins spectrumQueryList.
			case "spectrum_query":
				addSearchResultListToSpectrumQuery();
				this.spectrumQueryList.add(this.spectrumQuery);
				this.spectrumQuery = null;
				bSpectrum_query = false;
				break;
			case "specificity":
				this.specificityList.add(this.specificity);
				this.specificity = null;
				bSpecificity = false;
				break;
			case "search_database":
				// search_database and enzymatic_search_constraint are single children set directly
				// on the current search_summary, which must still be open.
				this.searchSummary.setSearchDatabase(this.searchDatabase);
				this.searchDatabase = null;
				bSearch_database = false;
				break;
			case "enzymatic_search_constraint":
				this.searchSummary.setEnzymaticSearchConstraint(this.enzymaticSearchConstraint);
				this.enzymaticSearchConstraint = null;
				bEnzymatic_search_constraint = false;
				break;
			case "sequence_search_constraint":
				this.sequenceSearchConstraintList.add(this.sequenceSearchConstraint);
				this.sequenceSearchConstraint = null;
				bSequence_search_constraint = false;
				break;
			case "aminoacid_modification":
				this.aminoacidModificationList.add(this.aminoacidModification);
				this.aminoacidModification = null;
				bAminoacid_modification = false;
				break;
			case "terminal_modification":
				this.terminalModificationList.add(this.terminalModification);
				this.terminalModification = null;
				bTerminal_modification = false;
				break;
			// Hits are moved into the result before it is appended, so each result carries exactly
			// the hits that closed inside it.
			case "search_result":
				addSearchHitListToSearchResult();
				this.searchResultList.add(this.searchResult);
				this.searchResult = null;
				bSearch_result = false;
				break;
			// The four transfers go into separate lists of the hit, so their order only decides
			// which runs first, not how the data is stored.
			case "search_hit":
				addAlternativeProteinListToSearchHit();
				addSearchScoreListToSearchHit();
				addAnalysisResultListToSearchHit();
				addSearchHitParameterListToSearchHit();
				// Appended after its children are moved in; the enclosing search_result end tag
				// moves searchHitList into the result.
				this.searchHitList.add(this.searchHit);
				this.searchHit = null;
				bSearch_hit = false;
				break;
			case "alternative_protein":
				this.alternativeProteinList.add(this.alternativeProtein);
				this.alternativeProtein = null;
				bAlternative_protein = false;
				break;
			case "modification_info":
				// The masses are moved into modification_info before it is set on the current
				// search_hit, which must still be open.
				addModAminoacidMassListToModificationInfo();
				// Replaces any modification_info set earlier on this hit, since
				// setModificationInfo is called for each such element.
				this.searchHit.setModificationInfo(this.modificationInfo);
				this.modificationInfo = null;
				bModification_info = false;
				break;
			// analysis_result objects are collected and moved into the hit at its end tag,
			// together with the other three lists.
			case "analysis_result":
				this.analysisResultList.add(this.analysisResult);
				this.analysisResult = null;
				bAnalysis_result = false;
				break;
			case "mod_aminoacid_mass":
				this.modAminoacidMassList.add(this.modAminoacidMass);
				this.modAminoacidMass = null;
				bMod_aminoacid_mass = false;
				break;
			case "parameter":
				// Routing follows the per-parameter flag raised at the start tag, not the context
				// flags. A parameter therefore lands in the list of the context it was opened in,
				// although the same element name is used in five places. Each branch relies on its
				// list, which the matching start case always creates.
				if (bSearch_hit_parameter) {
					// ++++ of search hits ++++ //
					this.searchHitParameterList.add(this.searchHitParameter);
					this.searchHitParameter = null;
					bSearch_hit_parameter = false;
				} else if (bSearch_summary_parameter) {
					// ++++ of search summary ++++ //
					this.searchSummaryParameterList.add(this.searchSummaryParameter);
					this.searchSummaryParameter = null;
					bSearch_summary_parameter = false;
				} else if (bPosmodel_distribution_parameter) {
					// ++++ of posmodel distribution ++++ //
					this.posmodelDistributionParameterList.add(this.posmodelDistributionParameter);
					this.posmodelDistributionParameter = null;
					bPosmodel_distribution_parameter = false;
				} else if (bNegmodel_distribution_parameter) {
					// ++++ of negmodel distribution ++++ //
					this.negmodelDistributionParameterList.add(this.negmodelDistributionParameter);
					this.negmodelDistributionParameter = null;
					bNegmodel_distribution_parameter = false;
				} else if (bSearch_score_summary_parameter) {
					// ++++ of search score summary ++++ //
					this.searchScoreSummaryParameterList.add(this.searchScoreSummaryParameter);
					this.searchScoreSummaryParameter = null;
					bSearch_score_summary_parameter = false;
				} else {
					// Reached for a parameter that had no known context at its start tag.
					logger.error("Unassigned parameter - endElement");
				}
				break;
			case "search_score":
				// Unlike most repeatable children, search_score is appended to its list at its own
				// end tag. The search_hit end tag then moves the whole list into the hit.
				this.searchScoreList.add(this.searchScore);
				this.searchScore = null;
				bSearch_score = false;
				break;
			// After the fragment masses are moved in, the field is set to null, so a later
			// libra_summary starts from a new object.
			case "libra_summary":
				addFragmentMassesListToLibraSummary();
				this.libraSummary = null;
				bLibra_summary = false;
				break;
			// Appended to the list created at the start tag; the libra_summary end tag moves it.
			case "fragment_masses":
				this.fragmentMassesList.add(this.fragmentMasses);
				this.fragmentMasses = null;
				bFragment_masses = false;
				break;
			case "isotopic_contributions":
				addContributingChannelListToIsotopicContributions();
				// isotopic_contributions is set on the current libraSummary, so it must be nested
				// inside an open libra_summary.
				this.libraSummary.setIsotopicContributions(this.isotopicContributions);
				this.isotopicContributions = null;
				bIsotopic_contributions = false;
				break;
			// Affected channels are moved in before the channel joins contributingChannelList,
			// keeping each channel's own affected channels with it.
			case "contributing_channel":
				addAffectedChannelListToContributingChannel();
				this.contributingChannelList.add(this.contributingChannel);
				this.contributingChannel = null;
				bContributing_channel = false;
				break;
			case "affected_channel":
				this.affectedChannelList.add(this.affectedChannel);
				this.affectedChannel = null;
				bAffected_channel = false;
				break;
			case "peptideprophet_summary":
				// inputfileListPPS is not null-checked, so each peptideprophet_summary is expected
				// to contain at least one inputfile. The roc, error, distribution and mixture
				// model lists are optional.
				addInputfilePPSListToPeptideProphetSummary();
				addRocDataPointListToPeptideProphetSummary();
				addErrorPointListToPeptideProphetSummary();
				addDistributionPointListToPeptideProphetSummary();
				addMixtureModelListToPeptideProphetSummary();
				this.peptideProphetSummary = null;
				bPeptideprophet_summary = false;
				break;
			case "inputfile":
				// Uses the same priority as startElement, so the end tag clears the object its
				// start tag opened.
				if (bPeptideprophet_summary) {
					this.inputfileListPPS.add(this.inputfilePPS);
					this.inputfilePPS = null;
					bInputfilePPS = false;
				} else if (bInteract_summary) {
					this.inputfileList.add(this.inputfile);
					this.inputfile = null;
					bInputfile = false;
				}
				break;
			case "roc_data_point":
				this.rocDataPointList.add(this.rocDataPoint);
				this.rocDataPoint = null;
				bRoc_data_point = false;
				break;
			case "error_point":
				this.errorPointList.add(this.errorPoint);
				this.errorPoint = null;
				bError_point = false;
				break;
			case "distribution_point":
				this.distributionPointList.add(this.distributionPoint);
				this.distributionPoint = null;
				bDistribution_point = false;
				break;
			case "mixture_model":
				// Both kinds go into the one mixed list of mixture_model: all distributions first,
				// then all mixturemodels. Their relative order in the document is not kept. For
				// example, distribution A, mixturemodel B, distribution C is stored as A, C, B.
				addMixturemodelDistributionListToMixtureModel();
				addMixturemodelListToMixtureModel();
				this.mixtureModelList.add(this.mixtureModel);
				this.mixtureModel = null;
				bMixture_model = false;
				break;
			case "mixturemodel_distribution":
				this.mixturemodelDistributionList.add(this.mixturemodelDistribution);
				this.mixturemodelDistribution = null;
				bMixturemodel_distribution = false;
				break;
			// Points are moved in before the mixturemodel joins mixturemodelList.
			case "mixturemodel":
				addPointListToMixturemodel();
				this.mixturemodelList.add(this.mixturemodel);
				this.mixturemodel = null;
				bMixturemodel = false;
				break;
			case "posmodel_distribution":
				addPosmodelDistributionParameterListToPosmodelDistribution();
				// posmodel_distribution and negmodel_distribution are set on the current
				// mixturemodel_distribution, which must still be open. Their parameters are moved
				// in first.
				this.mixturemodelDistribution.setPosmodelDistribution(this.posmodelDistribution);
				this.posmodelDistribution = null;
				bPosmodel_distribution = false;
				break;
			case "negmodel_distribution":
				addNegmodelDistributionParameterListToNegmodelDistribution();
				this.mixturemodelDistribution.setNegmodelDistribution(this.negmodelDistribution);
				this.negmodelDistribution = null;
				bNegmodel_distribution = false;
				break;
			case "point":
				this.pointList.add(this.point);
				this.point = null;
				bPoint = false;
				break;
			case "interact_summary":
				// inputfileList is not null-checked, so each interact_summary is expected to
				// contain at least one inputfile.
				addInputfileListToInteractSummary();
				interactSummary = null;
				bInteract_summary = false;
				break;
			// Only the field and flag are reset here; search_score_summary was already set on this
			// object at its own end tag.
			case "peptideprophet_result":
				this.peptideProphetResult = null;
				bPeptideprophet_result = false;
				break;
			case "search_score_summary":
				addSearchScoreSummaryParameterListToSearchScoreSummary();
				// search_score_summary is set on the current peptideProphetResult, which must
				// still be open.
				this.peptideProphetResult.setSearchScoreSummary(this.searchScoreSummary);
				this.searchScoreSummary = null;
				bSearch_score_summary = false;
				break;
			case "libra_result":
				// intensityList is not null-checked, so each libra_result is expected to contain
				// at least one intensity.
				addIntensityListToLibraResult();
				libraResult = null;
				bLibra_result = false;
				break;
			// The intensity list keeps document order because ArrayList.add appends at the end.
			case "intensity":
				this.intensityList.add(this.intensity);
				this.intensity = null;
				bIntensity = false;
				break;
			// These cases clear their field and flag only; no transfer or parent setter is called
			// for them.
			case "xpressratio_result":
				this.xpressRatioResult = null;
				bXPressratio_result = false;
				break;
			case "xpressratio_summary":
				this.xpressRatioSummary = null;
				bXPressratio_summary = false;
				break;
			case "xpressratio_timestamp":
				this.xpressRatioTimestamp = null;
				bXPressratio_timestamp = false;
				break;
			case "asapratio_timestamp":
				this.asapratioTimestamp = null;
				bASAPRatio_timestamp = false;
				break;
			case "database_refresh_timestamp":
				this.databaseRefreshTimestamp = null;
				bDatabase_refresh_timestamp = false;
				break;
			// Setting asapratioSummary to null means a later asapratio_summary start tag creates a
			// new object instead of reusing this one.
			case "asapratio_summary":
				this.asapratioSummary = null;
				bAsapratio_summary = false;
				break;
			case "asapratio_result":
				this.asapratioResult = null;
				bAsapratio_result = false;
				break;
			case "asapratio_peptide_data":
				addASAPRatioContributionListToToASAPRatioPeptideData();
				// Contributions are moved in before the peptide data is set on the current
				// asapratioResult, which must still be open.
				this.asapratioResult.setAsapratioPeptideData(this.asapratioPeptideData);
				this.asapratioPeptideData = null;
				bAsapratio_peptide_data = false;
				break;
			// Appended after its peaks were set on it, since both peak end tags come before this
			// one in a well-nested document.
			case "asapratio_contribution":
				this.asapratioContributionList.add(this.asapratioContribution);
				this.asapratioContribution = null;
				bAsapratio_contribution = false;
				break;
			case "asapratio_lc_lightpeak":
				// Both peak elements are set on the current asapratioContribution. They must close
				// before their contribution does, because its end tag nulls that field.
				asapratioContribution.setAsapratioLcLightpeak(asapratioLcLightpeak);
				this.asapratioLcLightpeak = null;
				bAsapratio_lc_lightpeak = false;
				break;
			case "asapratio_lc_heavypeak":
				this.asapratioContribution.setAsapratioLcHeavypeak(this.asapratioLcHeavypeak);
				this.asapratioLcHeavypeak = null;
				bAsapratio_lc_heavypeak = false;
				break;
			// Each unknown element therefore produces two log lines, one from the start tag and
			// one from here.
			default:
				logger.error("************ UNHANDLED END ELEMENT  : " + qName);
		}
		// Reset on every end tag. Text that follows a child's end tag therefore matches no
		// specific branch in characters() and reaches the final else.
		super.lastActivated = "";
	}

	/**
	 * Checks text content. SAX may split one text run over several calls, and each chunk is
	 * trimmed and judged on its own. A branch applies only when the element's flag is up and its
	 * name is the most recent start tag. The label built for the check puts a backslash on each
	 * side of the name, e.g. for analysis_summary it reads characters(\analysis_summary\):
	 * followed by the text.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The text is trimmed, so whitespace-only chunks become the empty string before any branch
		// sees them.
		String tmpStr = new String(ch, start, length).trim();
		// Branches are tried top to bottom and the first match wins. For example, after
		// "<search_hit ...>" followed by a newline and spaces, lastActivated is "search_hit", so
		// the trimmed empty text goes to the search_hit branch; after a child's end tag
		// lastActivated is "" and the same whitespace reaches the final else.
		if (bMsms_Pipeline_analysis && super.lastActivated.equals("msms_pipeline_analysis")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "msms_pipeline_analysis" + "\\): ");
		} else if (bAnalysis_summary && super.lastActivated.equals("analysis_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "analysis_summary" + "\\): ");
		} else if (bAnalysis_summary && super.lastActivated.equals("summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "summary" + "\\): ");
		} else if (bAnalysis_summary && super.lastActivated.equals("WorkflowMessages")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "WorkflowMessages" + "\\): ");
		} else if (bAnalysis_summary && super.lastActivated.equals("Message")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Message" + "\\): ");
		} else if (bDataset_derivation && super.lastActivated.equals("dataset_derivation")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "dataset_derivation" + "\\): ");
		} else if (bMsms_run_summary && super.lastActivated.equals("msms_run_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "msms_run_summary" + "\\): ");
		} else if (bData_filter && super.lastActivated.equals("data_filter")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "data_filter" + "\\): ");
		} else if (bSample_enzyme && super.lastActivated.equals("sample_enzyme")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "sample_enzyme" + "\\): ");
		} else if (bSearch_summary && super.lastActivated.equals("search_summary")) {
			// text directly inside search_summary is ignored
		} else if (bAnalysis_timestamp && super.lastActivated.equals("analysis_timestamp")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "analysis_timestamp" + "\\): ");
		} else if (bSpectrum_query && super.lastActivated.equals("spectrum_query")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "spectrum_query" + "\\): ");
		} else if (bSpecificity && super.lastActivated.equals("specificity")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "specificity" + "\\): ");
		} else if (bSearch_database && super.lastActivated.equals("search_database")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "search_database" + "\\): ");
		} else if (bEnzymatic_search_constraint && super.lastActivated.equals("enzymatic_search_constraint")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "enzymatic_search_constraint" + "\\): ");
		} else if (bSequence_search_constraint && super.lastActivated.equals("sequence_search_constraint")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "sequence_search_constraint" + "\\): ");
		} else if (bAminoacid_modification && super.lastActivated.equals("aminoacid_modification")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "aminoacid_modification" + "\\): ");
		} else if (bTerminal_modification && super.lastActivated.equals("terminal_modification")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "terminal_modification" + "\\): ");
		} else if (bSearch_result && super.lastActivated.equals("search_result")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "search_result" + "\\): ");
		} else if (bSearch_hit && super.lastActivated.equals("search_hit")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "search_hit" + "\\): ");
		} else if (bSearch_hit && super.lastActivated.equals("search_hit")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "search_hit" + "\\): ");
		} else if (bAlternative_protein && super.lastActivated.equals("alternative_protein")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "alternative_protein" + "\\): ");
		} else if (bModification_info && super.lastActivated.equals("modification_info")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "modification_info" + "\\): ");
		} else if (bAnalysis_result && super.lastActivated.equals("analysis_result")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "analysis_result" + "\\): ");
		} else if (bMod_aminoacid_mass && super.lastActivated.equals("mod_aminoacid_mass")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "mod_aminoacid_mass" + "\\): ");
		} else if (bSearch_score && super.lastActivated.equals("search_score")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "search_score" + "\\): ");
		} else if (bSearch_hit_parameter && super.lastActivated.equals("parameter")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter" + "\\): ");
		} else if (bSearch_summary_parameter && super.lastActivated.equals("parameter")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter" + "\\): ");
		} else if (bLibra_summary && super.lastActivated.equals("libra_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "libra_summary" + "\\): ");
		} else if (bFragment_masses && super.lastActivated.equals("fragment_masses")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "fragment_masses" + "\\): ");
		} else if (bIsotopic_contributions && super.lastActivated.equals("isotopic_contributions")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "isotopic_contributions" + "\\): ");
		} else if (bContributing_channel && super.lastActivated.equals("contributing_channel")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "contributing_channel" + "\\): ");
		} else if (bAffected_channel && super.lastActivated.equals("affected_channel")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "affected_channel" + "\\): ");
		} else if (bPeptideprophet_summary && super.lastActivated.equals("peptideprophet_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "peptideprophet_summary" + "\\): ");
		} else if (bInputfilePPS && super.lastActivated.equals("inputfile")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "inputfile" + "\\): ");
		} else if (bRoc_data_point && super.lastActivated.equals("roc_data_point")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "roc_data_point" + "\\): ");
		} else if (bError_point && super.lastActivated.equals("error_point")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "error_point" + "\\): ");
		} else if (bDistribution_point && super.lastActivated.equals("distribution_point")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "distribution_point" + "\\): ");
		} else if (bMixture_model && super.lastActivated.equals("mixture_model")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "mixture_model" + "\\): ");
		} else if (bMixturemodel_distribution && super.lastActivated.equals("mixturemodel_distribution")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "mixturemodel_distribution" + "\\): ");
		} else if (bMixturemodel && super.lastActivated.equals("mixturemodel")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "mixturemodel" + "\\): ");
		} else if (bPosmodel_distribution && super.lastActivated.equals("posmodel_distribution")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "posmodel_distribution" + "\\): ");
		} else if (bNegmodel_distribution && super.lastActivated.equals("negmodel_distribution")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "negmodel_distribution" + "\\): ");
		} else if (bPoint && super.lastActivated.equals("point")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "point" + "\\): ");
		} else if (bPosmodel_distribution_parameter && super.lastActivated.equals("parameter")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter" + "\\): ");
		} else if (bNegmodel_distribution_parameter && super.lastActivated.equals("parameter")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter" + "\\): ");
		} else if (bInteract_summary && super.lastActivated.equals("interact_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "interact_summary" + "\\): ");
		} else if (bInputfile && super.lastActivated.equals("inputfile")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "inputfile" + "\\): ");
		} else if (bPeptideprophet_result && super.lastActivated.equals("peptideprophet_result")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "peptideprophet_result" + "\\): ");
		} else if (bSearch_score_summary && super.lastActivated.equals("search_score_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "search_score_summary" + "\\): ");
		} else if (bSearch_score_summary_parameter && super.lastActivated.equals("parameter")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "parameter" + "\\): ");
		} else if (bLibra_result && super.lastActivated.equals("libra_result")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "libra_result" + "\\): ");
		} else if (bIntensity && super.lastActivated.equals("intensity")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "intensity" + "\\): ");
		} else if (bXPressratio_result && super.lastActivated.equals("xpressratio_result")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "xpressratio_result" + "\\): ");
		} else if (bXPressratio_summary && super.lastActivated.equals("xpressratio_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "xpressratio_summary" + "\\): ");
		} else if (bXPressratio_timestamp && super.lastActivated.equals("xpressratio_timestamp")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "xpressratio_timestamp" + "\\): ");
		} else if (bASAPRatio_timestamp && super.lastActivated.equals("asapratio_timestamp")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_timestamp" + "\\): ");
		} else if (bDatabase_refresh_timestamp && super.lastActivated.equals("database_refresh_timestamp")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "database_refresh_timestamp" + "\\): ");
		} else if (bAsapratio_summary && super.lastActivated.equals("asapratio_summary")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_summary" + "\\): ");
		} else if (bAsapratio_result && super.lastActivated.equals("asapratio_result")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_result" + "\\): ");
		} else if (bAsapratio_peptide_data && super.lastActivated.equals("asapratio_peptide_data")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_peptide_data" + "\\): ");
		} else if (bAsapratio_contribution && super.lastActivated.equals("asapratio_contribution")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_contribution" + "\\): ");
		} else if (bAsapratio_lc_lightpeak && super.lastActivated.equals("asapratio_lc_lightpeak")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_lc_lightpeak" + "\\): ");
		} else if (bAsapratio_lc_heavypeak && super.lastActivated.equals("asapratio_lc_heavypeak")) {
			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "asapratio_lc_heavypeak" + "\\): ");
		} else {
			// Whitespace-only text, such as indentation between tags, trims to empty and is not
			// logged. The logged length is that of the raw chunk before trimming.
			if (tmpStr.length() > 0)
				logger.error("############ start characters(" + length + "): " + tmpStr);
		}
	}


	// ****** functions for attribute setting ****** //
	private void setMsmsPipelineAnalysisAttributes(Attributes atts) {
		// Copies each known attribute. Unknown names are logged and skipped, so one unexpected
		// attribute does not stop the rest from being read.
		for(int i = 0; i < atts.getLength(); i++) {
			// getQName(i) and getValue(i) use the same index, so each name is paired with its own
			// value.
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Each string attribute is stored as given, without trimming or validation.
				case "name": this.msmsPipelineAnalysis.setName(atts.getValue(i)); break;
				// Parsed with the yyyy-MM-dd pattern of STR_DATE_FORMAT. The same pattern is used
				// for the "time" attribute of analysis_summary and analysis_timestamp and for
				// database_release_date.
				case "date": this.msmsPipelineAnalysis.setDate(XMLGregorianCalendarConverter.getXMLGregorianCalendar(atts.getValue(i), STR_DATE_FORMAT)); break;
				case "summary_xml": this.msmsPipelineAnalysis.setSummaryXml(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in msms_pipeline_analysis: " + tmpStr);
			}
		}
	}

	/**
	 * The time attribute uses the same date-only pattern as the root's date, so any time-of-day
	 * part must fit that pattern.
	 */
	private void setAnalysisSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "time": this.analysisSummary.setTime(XMLGregorianCalendarConverter.getXMLGregorianCalendar(atts.getValue(i), STR_DATE_FORMAT)); break;
				case "analysis": this.analysisSummary.setAnalysis(atts.getValue(i)); break;
				case "version": this.analysisSummary.setVersion(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in analysis_summary: " + tmpStr);
			}
		}
	}

	private void setMessageAttributes(Attributes atts) {
		// attributes of Message are not processed
		for (int i = 0; i < atts.getLength(); i++) {
			// The names are read and dropped, so no Message attribute is logged as unknown and
			// nothing is stored.
			atts.getQName(i);
		}
	}

	private void setDatasetDerivationAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			String tmpValueStr = atts.getValue(i);
			switch (tmpStr) {
				// generation_no goes through the base-class getBigIntFromStr helper rather than
				// Long.parseLong.
				case "generation_no": this.datasetDerivation.setGenerationNo(super.getBigIntFromStr(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in dataset_derivation: " + tmpStr);
			}
		}
	}

	private void setMsmsRunSummaryAttributes(Attributes atts) {
		for(int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// All eight msms_run_summary attributes are stored as raw strings, so none of them
				// can throw a parse exception here.
				case "base_name": this.msmsRunSummary.setBaseName(atts.getValue(i)); break;
				case "raw_data_type": this.msmsRunSummary.setRawDataType(atts.getValue(i)); break;
				case "raw_data": this.msmsRunSummary.setRawData(atts.getValue(i)); break;
				case "msManufacturer": this.msmsRunSummary.setMsManufacturer(atts.getValue(i)); break;
				case "msModel": this.msmsRunSummary.setMsModel(atts.getValue(i)); break;
				case "msIonization": this.msmsRunSummary.setMsIonization(atts.getValue(i)); break;
				case "msMassAnalyzer": this.msmsRunSummary.setMsMassAnalyzer(atts.getValue(i)); break;
				case "msDetector": this.msmsRunSummary.setMsDetector(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in msms_run_summary: " + tmpStr);
			}
		}
	}

	private void setDataFilterAttributes(Attributes atts) {
		for(int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// number goes through getBigIntFromStr; the other three data_filter attributes are
				// raw strings.
				case "number": this.dataFilter.setNumber(super.getBigIntFromStr(atts.getValue(i))); break;
				case "parent_file": this.dataFilter.setParentFile(atts.getValue(i)); break;
				case "windows_parent": this.dataFilter.setWindowsParent(atts.getValue(i)); break;
				case "description": this.dataFilter.setDescription(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in in data_filter: " + tmpStr);
			}
		}
	}

	private void setSampleEnzymeAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Name, description and fidelity are kept as strings; only independent is
				// converted.
				case "name": this.sampleEnzyme.setName(atts.getValue(i)); break;
				case "description": this.sampleEnzyme.setDescription(atts.getValue(i)); break;
				case "fidelity": this.sampleEnzyme.setFidelity(atts.getValue(i)); break;
				case "independent":
					// Case-insensitive check: "true", "TRUE" or "True" give true. Any other value,
					// "1" and "yes" included, gives false and is not logged.
					String tmpValueStr = atts.getValue(i).toUpperCase();
					if (tmpValueStr.equals("TRUE")) this.sampleEnzyme.setIndependent(true);
					else this.sampleEnzyme.setIndependent(false);
					break;
				default: logger.error("++++++++++++ Unknown attribute in sample_enzyme: " + tmpStr);
			}
		}
	}

	/**
	 * An attribute repeated with the same name is not possible in well-formed XML, so each setter
	 * here runs at most once per element.
	 */
	private void setSearchSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// base_name is stored raw; search_engine and the two mass types go through
				// exact-match tables that can leave the field unset.
				case "base_name": this.searchSummary.setBaseName(atts.getValue(i)); break;
				case "search_engine":
					String tmpValueStr = atts.getValue(i);
					// Engine names are matched exactly, including case and spacing. "X! Tandem"
					// and "X! Tandem (k-score)" map to separate types. An unlisted engine is
					// logged and the search engine is left unset.
					switch (tmpValueStr) {
						case "COMET": this.searchSummary.setSearchEngine(EngineType.COMET); break;
						case "InsPecT": this.searchSummary.setSearchEngine(EngineType.INS_PEC_T); break;
						case "Mascot": this.searchSummary.setSearchEngine(EngineType.MASCOT); break;
						case "MyriMatch": this.searchSummary.setSearchEngine(EngineType.MYRI_MATCH); break;
						case "OMSSA": this.searchSummary.setSearchEngine(EngineType.OMSSA); break;
						case "PROBID": this.searchSummary.setSearchEngine(EngineType.PROBID); break;
						case "SEQUEST": this.searchSummary.setSearchEngine(EngineType.SEQUEST); break;
						case "X! Tandem": this.searchSummary.setSearchEngine(EngineType.X_TANDEM); break;
						case "X! Tandem (k-score)": this.searchSummary.setSearchEngine(EngineType.X_TANDEM_K_SCORE); break;
						default: this.logger.error("Unsupported search engine: " + tmpValueStr);
					}
					break;
				case "precursor_mass_type":
					// tmpValueStr was declared in the search_engine case. A switch block is one
					// scope, so later cases reuse the name but must assign it first, as they do
					// here.
					tmpValueStr = atts.getValue(i);
					switch (tmpValueStr) {
						// Only lower-case "average" and "monoisotopic" are accepted. Other values
						// are logged and the mass type is left unset. The fragment mass type below
						// follows the same rule.
						case "average": this.searchSummary.setPrecursorMassType(MassType.AVERAGE); break;
						case "monoisotopic": this.searchSummary.setPrecursorMassType(MassType.MONOISOTOPIC); break;
						default: this.logger.error("Unsupported mass type: " + tmpValueStr);
					}
					break;
				case "fragment_mass_type":
					tmpValueStr = atts.getValue(i);
					switch (tmpValueStr) {
						case "average": this.searchSummary.setFragmentMassType(MassType.AVERAGE); break;
						case "monoisotopic": this.searchSummary.setFragmentMassType(MassType.MONOISOTOPIC); break;
						default: this.logger.error("Unsupported mass type: " + tmpValueStr);
					}
					break;
				// out_data_type and out_data are stored as raw strings.
				case "out_data_type": this.searchSummary.setOutDataType(atts.getValue(i)); break;
				case "out_data": this.searchSummary.setOutData(atts.getValue(i)); break;
				// Long.parseLong throws NumberFormatException on blank or non-integer text such as
				// "12.0". The exception is unchecked and propagates out of startElement. The same
				// holds for every parseLong, parseInt, parseFloat, parseDouble, parseShort and
				// parseByte call in these setters.
				case "search_id": this.searchSummary.setSearchId(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in search_summary: " + tmpStr);
			}
		}
	}

	private void setAnalysisTimestampAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "time": this.analysisTimestamp.setTime(XMLGregorianCalendarConverter.getXMLGregorianCalendar(atts.getValue(i), STR_DATE_FORMAT)); break;
				case "analysis": this.analysisTimestamp.setAnalysis(atts.getValue(i)); break;
				// id is parsed as long, so a value such as "1.0" throws NumberFormatException out
				// of startElement.
				case "id": this.analysisTimestamp.setId(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in analysis_timestamp: " + tmpStr);
			}
		}
	}

	private void setSpectrumQueryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "spectrum": this.spectrumQuery.setSpectrum(atts.getValue(i)); break;
				// Scan numbers are parsed as long, while assumed_charge and index go through
				// different converters below.
				case "start_scan": this.spectrumQuery.setStartScan(Long.parseLong(atts.getValue(i))); break;
				case "end_scan": this.spectrumQuery.setEndScan(Long.parseLong(atts.getValue(i))); break;
				// A float keeps about seven significant digits, so retention times and masses
				// stored as float are rounded to that precision.
				case "retention_time_sec": this.spectrumQuery.setRetentionTimeSec(Float.parseFloat(atts.getValue(i))); break;
				case "activation_method":
					String tmpValueStr = atts.getValue(i);
					switch (tmpValueStr) {
						// Activation methods are matched exactly in upper case. Any other value is
						// logged and left unset.
						case "CID": this.spectrumQuery.setActivationMethod(ActivationMethodType.CID); break;
						case "ECD": this.spectrumQuery.setActivationMethod(ActivationMethodType.ECD); break;
						case "ETD": this.spectrumQuery.setActivationMethod(ActivationMethodType.ETD); break;
						default: this.logger.error("Unsupported activation method: " + tmpValueStr);
					}
					break;
				case "precursor_neutral_mass": this.spectrumQuery.setPrecursorNeutralMass(Float.parseFloat(atts.getValue(i))); break;
				// assumed_charge goes through getBigIntFromStr rather than Long.parseLong, unlike
				// start_scan, end_scan and index.
				case "assumed_charge": this.spectrumQuery.setAssumedCharge(super.getBigIntFromStr(atts.getValue(i))); break;
				case "search_specification": this.spectrumQuery.setSearchSpecification(atts.getValue(i)); break;
				case "index": this.spectrumQuery.setIndex(Long.parseLong(atts.getValue(i))); break;
				// precursor_intensity is accepted but not stored, which keeps it out of the
				// unknown-attribute log.
				case "precursor_intensity": break;
				default: logger.error("++++++++++++ Unknown attribute in spectrum_query: " + tmpStr);
			}
		}
	}

	private void setSpecificityAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// sense, cut and no_cut are stored as raw strings; min_spacing is converted.
				case "sense": this.specificity.setSense(atts.getValue(i)); break;
				case "min_spacing": this.specificity.setMinSpacing(super.getBigIntFromStr(atts.getValue(i))); break;
				case "cut": this.specificity.setCut(atts.getValue(i)); break;
				case "no_cut": this.specificity.setNoCut(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in specificity: " + tmpStr);
			}
		}
	}

	private void setSearchDatabaseAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "local_path": this.searchDatabase.setLocalPath(atts.getValue(i)); break;
				// The attribute name is matched in upper case exactly; "url" would fall to the
				// unknown-attribute log.
				case "URL": this.searchDatabase.setURL(atts.getValue(i)); break;
				case "database_name": this.searchDatabase.setDatabaseName(atts.getValue(i)); break;
				case "orig_database_url": this.searchDatabase.setOrigDatabaseUrl(atts.getValue(i)); break;
				// Uses the same date pattern as the other date attributes in this handler.
				case "database_release_date": this.searchDatabase.setDatabaseReleaseDate(XMLGregorianCalendarConverter.getXMLGregorianCalendar(atts.getValue(i), STR_DATE_FORMAT)); break;
				case "database_release_identifier": this.searchDatabase.setDatabaseReleaseIdentifier(atts.getValue(i)); break;
				case "size_in_db_entries": this.searchDatabase.setSizeInDbEntries(super.getBigIntFromStr(atts.getValue(i))); break;
				case "size_of_residues": this.searchDatabase.setSizeOfResidues(super.getBigIntFromStr(atts.getValue(i))); break;
				case "type": this.searchDatabase.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in search_database: " + tmpStr);
			}
		}
	}

	private void setEnzymaticSearchConstraintAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// enzyme is kept as a string; both counts go through getBigIntFromStr.
				case "enzyme": this.enzymaticSearchConstraint.setEnzyme(atts.getValue(i)); break;
				case "max_num_internal_cleavages": this.enzymaticSearchConstraint.setMaxNumInternalCleavages(super.getBigIntFromStr(atts.getValue(i))); break;
				case "min_number_termini": this.enzymaticSearchConstraint.setMinNumberTermini(super.getBigIntFromStr(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in enzymatic_search_constraint: " + tmpStr);
			}
		}
	}

	private void setSequenceSearchConstraintAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// sequence is the only attribute recognised for sequence_search_constraint.
				case "sequence": this.sequenceSearchConstraint.setSequence(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in sequence_search_constraint: " + tmpStr);
			}
		}
	}

	private void setAminoacidModificationAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// aminoacid and the flag-like attributes variable, peptide_terminus and binary are
				// all stored as raw strings, not converted.
				case "aminoacid": this.aminoacidModification.setAminoacid(atts.getValue(i)); break;
				case "massdiff": this.aminoacidModification.setMassdiff(atts.getValue(i)); break;
				// mass is parsed as a float, while massdiff is kept as the raw string. The
				// terminal modification setter below does the same.
				case "mass": this.aminoacidModification.setMass(Float.parseFloat(atts.getValue(i))); break;
				case "variable": this.aminoacidModification.setVariable(atts.getValue(i)); break;
				case "peptide_terminus": this.aminoacidModification.setPeptideTerminus(atts.getValue(i)); break;
				case "symbol": this.aminoacidModification.setSymbol(atts.getValue(i)); break;
				case "binary": this.aminoacidModification.setBinary(atts.getValue(i)); break;
				case "description": this.aminoacidModification.setDescription(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in aminoacid_modification: " + tmpStr);
			}
		}
	}

	private void setTerminalModificationAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "terminus": this.terminalModification.setTerminus(atts.getValue(i)); break;
				case "massdiff": this.terminalModification.setMassdiff(atts.getValue(i)); break;
				case "mass": this.terminalModification.setMass(Float.parseFloat(atts.getValue(i))); break;
				case "variable": this.terminalModification.setVariable(atts.getValue(i)); break;
				case "symbol": this.terminalModification.setSymbol(atts.getValue(i)); break;
				case "protein_terminus": this.terminalModification.setProteinTerminus(atts.getValue(i)); break;
				case "description": this.terminalModification.setDescription(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in terminal_modification: " + tmpStr);
			}
		}
	}

	private void setSearchResultAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// search_id is parsed as long, matching how search_summary stores its own
				// search_id.
				case "search_id": this.searchResult.setSearchId(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in search_result: " + tmpStr);
			}
		}
	}

	private void setSearchHitAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// hit_rank and num_tot_proteins are parsed as long. The ion and cleavage counts
				// and is_rejected go through getBigIntFromStr. protein_mw is parsed as a double,
				// unlike the float masses.
				case "hit_rank": this.searchHit.setHitRank(Long.parseLong(atts.getValue(i))); break;
				// peptide and its flanking residue attributes are stored as raw strings.
				case "peptide": this.searchHit.setPeptide(atts.getValue(i)); break;
				case "peptide_prev_aa": this.searchHit.setPeptidePrevAa(atts.getValue(i)); break;
				case "peptide_next_aa": this.searchHit.setPeptideNextAa(atts.getValue(i)); break;
				case "protein": this.searchHit.setProtein(atts.getValue(i)); break;
				case "num_tot_proteins": this.searchHit.setNumTotProteins(Long.parseLong(atts.getValue(i))); break;
				case "num_matched_ions": this.searchHit.setNumMatchedIons(super.getBigIntFromStr(atts.getValue(i))); break;
				case "tot_num_ions": this.searchHit.setTotNumIons(super.getBigIntFromStr(atts.getValue(i))); break;
				case "calc_neutral_pep_mass": this.searchHit.setCalcNeutralPepMass(Float.parseFloat(atts.getValue(i))); break;
				case "massdiff": this.searchHit.setMassdiff(atts.getValue(i)); break;
				case "num_tol_term": this.searchHit.setNumTolTerm(super.getBigIntFromStr(atts.getValue(i))); break;
				case "num_missed_cleavages": this.searchHit.setNumMissedCleavages(super.getBigIntFromStr(atts.getValue(i))); break;
				case "is_rejected": this.searchHit.setIsRejected(super.getBigIntFromStr(atts.getValue(i))); break;
				case "protein_descr": this.searchHit.setProteinDescr(atts.getValue(i)); break;
				// calc_pI is stored as a string, while the related protein_mw is parsed as double.
				case "calc_pI": this.searchHit.setCalcPI(atts.getValue(i)); break;
				case "protein_mw": this.searchHit.setProteinMw(Double.parseDouble(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in search-hit: " + tmpStr);
			}
		}
	}
	private void setAlternativeProteinAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same attribute names as the search hit's protein fields, stored with the same
				// types: strings, num_tol_term through getBigIntFromStr, protein_mw as double.
				case "protein": this.alternativeProtein.setProtein(atts.getValue(i)); break;
				case "protein_descr": this.alternativeProtein.setProteinDescr(atts.getValue(i)); break;
				case "num_tol_term": this.alternativeProtein.setNumTolTerm(super.getBigIntFromStr(atts.getValue(i))); break;
				case "protein_mw": this.alternativeProtein.setProteinMw(Double.parseDouble(atts.getValue(i))); break;
				case "peptide_prev_aa": this.alternativeProtein.setPeptidePrevAa(atts.getValue(i)); break;
				case "peptide_next_aa": this.alternativeProtein.setPeptideNextAa(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in alternative_protein: " + tmpStr);
			}
		}
	}
	private void setModificationInfoAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Terminal modification masses are parsed as double here, while the search hit's
				// calc_neutral_pep_mass is a float.
				case "mod_nterm_mass": this.modificationInfo.setModNtermMass(Double.parseDouble(atts.getValue(i))); break;
				case "mod_cterm_mass": this.modificationInfo.setModCtermMass(Double.parseDouble(atts.getValue(i))); break;
				// modified_peptide is the only string attribute of modification_info.
				case "modified_peptide": this.modificationInfo.setModifiedPeptide(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in modification_info: " + tmpStr);
			}
		}
	}
	private void setAnalysisResultAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "analysis": this.analysisResult.setAnalysis(atts.getValue(i)); break;
				// id is parsed as long, like the analysis_timestamp id.
				case "id": this.analysisResult.setId(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in analysis_result: " + tmpStr);
			}
		}
	}
	private void setModAminoacidMassAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// position goes through getBigIntFromStr and mass is parsed as double, unlike the
				// float masses elsewhere.
				case "position": this.modAminoacidMass.setPosition(super.getBigIntFromStr(atts.getValue(i))); break;
				case "mass": this.modAminoacidMass.setMass(Double.parseDouble(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in mod_aminoacid_mass: " + tmpStr);
			}
		}
	}
	private void setSearchScoreAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// name, value and type are copied unchanged; value stays a string whatever type
				// says.
				case "name": this.searchScore.setName(atts.getValue(i)); break;
				case "value": this.searchScore.setValue(atts.getValue(i)); break;
				case "type": this.searchScore.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in search_scoreparameter: " + tmpStr);
			}
		}
	}
	private void setSearchHitParameterAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same name, value and type copy as search_score, written to the hit-parameter
				// field.
				case "name": this.searchHitParameter.setName(atts.getValue(i)); break;
				case "value": this.searchHitParameter.setValue(atts.getValue(i)); break;
				case "type": this.searchHitParameter.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in search_hit_parameter: " + tmpStr);
			}
		}
	}
	private void setSearchSummaryParameterAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same copy again, into the search-summary parameter field chosen at the start
				// tag.
				case "name": this.searchSummaryParameter.setName(atts.getValue(i)); break;
				case "value": this.searchSummaryParameter.setValue(atts.getValue(i)); break;
				case "type": this.searchSummaryParameter.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in search_summary_parameter: " + tmpStr);
			}
		}
	}
	private void setLibraSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// mass_tolerance is a float; the next three are ints.
				case "mass_tolerance": this.libraSummary.setMassTolerance(Float.parseFloat(atts.getValue(i))); break;
				// These are int attributes: Integer.parseInt rejects values outside
				// -2147483648..2147483647 and any decimal point.
				case "centroiding_preference": this.libraSummary.setCentroidingPreference(Integer.parseInt(atts.getValue(i))); break;
				case "normalization": this.libraSummary.setNormalization(Integer.parseInt(atts.getValue(i))); break;
				case "output_type": this.libraSummary.setOutputType(Integer.parseInt(atts.getValue(i))); break;
				// channel_code is stored as a raw string.
				case "channel_code": this.libraSummary.setChannelCode(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in libra_summary: " + tmpStr);
			}
		}
	}
	private void setFragmentMassesAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// channel is parsed as long, while mz and offset are floats.
				case "channel": this.fragmentMasses.setChannel(Long.parseLong(atts.getValue(i))); break;
				case "mz": this.fragmentMasses.setMz(Float.parseFloat(atts.getValue(i))); break;
				case "offset": this.fragmentMasses.setOffset(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in fragment_masses: " + tmpStr);
			}
		}
	}
	private void setIsotopicContributionsAttributes(Attributes atts) {
		// isotopic_contributions has no known attributes
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			// Every attribute of this element is reported as unknown and none is stored.
			logger.error("++++++++++++ Unknown attribute in isotopic_contributions): " + tmpStr);
		}
	}
	private void setContributingChannelAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// channel is the only attribute recognised for contributing_channel.
				case "channel": this.contributingChannel.setChannel(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in contributing_channel: " + tmpStr);
			}
		}
	}
	private void setAffectedChannelAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "channel": this.affectedChannel.setChannel(Long.parseLong(atts.getValue(i))); break;
				// correction is parsed as float; channel as long.
				case "correction": this.affectedChannel.setCorrection(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in affected_channel: " + tmpStr);
			}
		}
	}
	private void setPeptideprophetSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "version": this.peptideProphetSummary.setVersion(atts.getValue(i)); break;
				case "author": this.peptideProphetSummary.setAuthor(atts.getValue(i)); break;
				// Float.parseFloat also accepts forms such as 1e-3, NaN and Infinity, and a
				// trailing f or d, so these values pass without error.
				case "min_prob": this.peptideProphetSummary.setMinProb(Float.parseFloat(atts.getValue(i))); break;
				case "options": this.peptideProphetSummary.setOptions(atts.getValue(i)); break;
				case "est_tot_num_correct": this.peptideProphetSummary.setEstTotNumCorrect(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in peptideprophet_summary: " + tmpStr);
			}
		}
	}
	private void setInputfilePPSAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// name is the only attribute recognised for this inputfile variant.
				case "name": this.inputfilePPS.setName(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in inputfilePPS (PeptideProhetSummary): " + tmpStr);
			}
		}
	}
	private void setRocDataPointAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// The three probability-like values are floats and both counts are longs.
				case "min_prob": this.rocDataPoint.setMinProb(Float.parseFloat(atts.getValue(i))); break;
				case "sensitivity": this.rocDataPoint.setSensitivity(Float.parseFloat(atts.getValue(i))); break;
				case "error": this.rocDataPoint.setError(Float.parseFloat(atts.getValue(i))); break;
				case "num_corr": this.rocDataPoint.setNumCorr(Long.parseLong(atts.getValue(i))); break;
				case "num_incorr": this.rocDataPoint.setNumIncorr(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in roc_data_point: " + tmpStr);
			}
		}
	}
	private void setErrorPointAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same types as roc_data_point: floats for error and min_prob, longs for the
				// counts.
				case "error": this.errorPoint.setError(Float.parseFloat(atts.getValue(i))); break;
				case "min_prob": this.errorPoint.setMinProb(Float.parseFloat(atts.getValue(i))); break;
				case "num_corr": this.errorPoint.setNumCorr(Long.parseLong(atts.getValue(i))); break;
				case "num_incorr": this.errorPoint.setNumIncorr(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in error_point: " + tmpStr);
			}
		}
	}
	private void setDistributionPointAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// fvalue is parsed as float.
				case "fvalue": this.distributionPoint.setFvalue(Float.parseFloat(atts.getValue(i))); break;
				// Seven groups of three values follow the same rule: the obs counts go through
				// getBigIntFromStr, and the model_N_pos and model_N_neg values are parsed as
				// float.
				case "obs_1_distr": this.distributionPoint.setObs1Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_1_pos_distr": this.distributionPoint.setModel1PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_1_neg_distr": this.distributionPoint.setModel1NegDistr(Float.parseFloat(atts.getValue(i))); break;
				case "obs_2_distr": this.distributionPoint.setObs2Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_2_pos_distr": this.distributionPoint.setModel2PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_2_neg_distr": this.distributionPoint.setModel2NegDistr(Float.parseFloat(atts.getValue(i))); break;
				case "obs_3_distr": this.distributionPoint.setObs3Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_3_pos_distr": this.distributionPoint.setModel3PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_3_neg_distr": this.distributionPoint.setModel3NegDistr(Float.parseFloat(atts.getValue(i))); break;
				case "obs_4_distr": this.distributionPoint.setObs4Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_4_pos_distr": this.distributionPoint.setModel4PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_4_neg_distr": this.distributionPoint.setModel4NegDistr(Float.parseFloat(atts.getValue(i))); break;
				case "obs_5_distr": this.distributionPoint.setObs5Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_5_pos_distr": this.distributionPoint.setModel5PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_5_neg_distr": this.distributionPoint.setModel5NegDistr(Float.parseFloat(atts.getValue(i))); break;
				case "obs_6_distr": this.distributionPoint.setObs6Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_6_pos_distr": this.distributionPoint.setModel6PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_6_neg_distr": this.distributionPoint.setModel6NegDistr(Float.parseFloat(atts.getValue(i))); break;
				case "obs_7_distr": this.distributionPoint.setObs7Distr(super.getBigIntFromStr(atts.getValue(i))); break;
				case "model_7_pos_distr": this.distributionPoint.setModel7PosDistr(Float.parseFloat(atts.getValue(i))); break;
				case "model_7_neg_distr": this.distributionPoint.setModel7NegDistr(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in distribution_point: " + tmpStr);
			}
		}
	}
	private void setMixtureModelAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// The charge and both counts go through getBigIntFromStr; the probability and
				// estimate are floats.
				case "precursor_ion_charge": this.mixtureModel.setPrecursorIonCharge(super.getBigIntFromStr(atts.getValue(i))); break;
				case "comments": this.mixtureModel.setComments(atts.getValue(i)); break;
				case "prior_probability": this.mixtureModel.setPriorProbability(Float.parseFloat(atts.getValue(i))); break;
				case "est_tot_correct": this.mixtureModel.setEstTotCorrect(Float.parseFloat(atts.getValue(i))); break;
				case "tot_num_spectra": this.mixtureModel.setTotNumSpectra(super.getBigIntFromStr(atts.getValue(i))); break;
				case "num_iterations": this.mixtureModel.setNumIterations(super.getBigIntFromStr(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in mixture_model: " + tmpStr);
			}
		}
	}
	private void setMixturemodelDistributionAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// name is the only attribute recognised for mixturemodel_distribution.
				case "name": this.mixturemodelDistribution.setName(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in mixturemodel_distribution: " + tmpStr);
			}
		}
	}
	private void setMixturemodelAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "name": this.mixturemodel.setName(atts.getValue(i)); break;
				// Both bandwidths are parsed as float.
				case "pos_bandwidth": this.mixturemodel.setPosBandwidth(Float.parseFloat(atts.getValue(i))); break;
				case "neg_bandwidth": this.mixturemodel.setNegBandwidth(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in mixturemodel: " + tmpStr);
			}
		}
	}
	private void setPosmodelDistributionAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "type":
					String tmpValueStr = atts.getValue(i);
					switch (tmpValueStr) {
						// Type names are matched exactly in lower case, including the hyphen in
						// "non-parametric". Other values are logged and the type is left unset.
						// negmodel_distribution below uses the same table.
						case "discrete": this.posmodelDistribution.setType(ModelDisType.DISCRETE); break;
						case "evd": this.posmodelDistribution.setType(ModelDisType.EVD); break;
						case "extremevalue": this.posmodelDistribution.setType(ModelDisType.EXTREMEVALUE); break;
						case "gamma": this.posmodelDistribution.setType(ModelDisType.GAMMA); break;
						case "gaussian": this.posmodelDistribution.setType(ModelDisType.GAUSSIAN); break;
						case "non-parametric": this.posmodelDistribution.setType(ModelDisType.NON_PARAMETRIC); break;
						default: this.logger.error("Unallowed tmpValueStr in setPosmodelDistributionAttributes: " + tmpValueStr);
					}
					break;
				default: logger.error("++++++++++++ Unknown attribute in posmodel_distribution: " + tmpStr);
			}
		}
	}
	private void setNegmodelDistributionAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "type":
					String tmpValueStr = atts.getValue(i);
					switch (tmpValueStr) {
						// Uses the same lower-case table as posmodel_distribution, writing to the
						// negmodel object.
						case "discrete": this.negmodelDistribution.setType(ModelDisType.DISCRETE); break;
						case "evd": this.negmodelDistribution.setType(ModelDisType.EVD); break;
						case "extremevalue": this.negmodelDistribution.setType(ModelDisType.EXTREMEVALUE); break;
						case "gamma": this.negmodelDistribution.setType(ModelDisType.GAMMA); break;
						case "gaussian": this.negmodelDistribution.setType(ModelDisType.GAUSSIAN); break;
						case "non-parametric": this.negmodelDistribution.setType(ModelDisType.NON_PARAMETRIC); break;
						default: this.logger.error("Unallowed tmpValueStr in setNegmodelDistributionAttributes: " + tmpValueStr);
					}
					break;
				default: logger.error("++++++++++++ Unknown attribute in negmodel_distribution: " + tmpStr);
			}
		}
	}
	private void setPointAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// All three point values are floats.
				case "value": this.point.setValue(Float.parseFloat(atts.getValue(i))); break;
				case "pos_dens": this.point.setPosDens(Float.parseFloat(atts.getValue(i))); break;
				case "neg_dens": this.point.setNegDens(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in point: " + tmpStr);
			}
		}
	}
	private void setPosmodelDistributionParameterAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same name, value and type copy, written to the posmodel parameter field.
				case "name": this.posmodelDistributionParameter.setName(atts.getValue(i)); break;
				case "value": this.posmodelDistributionParameter.setValue(atts.getValue(i)); break;
				case "type": this.posmodelDistributionParameter.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in posmodel_distribution_parameter: " + tmpStr);
			}
		}
	}
	private void setNegmodelDistributionParameterAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "name": this.negmodelDistributionParameter.setName(atts.getValue(i)); break;
				case "value": this.negmodelDistributionParameter.setValue(atts.getValue(i)); break;
				case "type": this.negmodelDistributionParameter.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in negmodel_distrubution_parameter: " + tmpStr);
			}
		}
	}
	private void setInteractSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Both interact_summary attributes are stored as raw strings.
				case "filename": this.interactSummary.setFilename(atts.getValue(i)); break;
				case "directory": this.interactSummary.setDirectory(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in interact_summary: " + tmpStr);
			}
		}
	}
	private void setInputfileAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// name is the only attribute recognised for this inputfile variant.
				case "name": this.inputfile.setName(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in inputfile (interactSummary): " + tmpStr);
			}
		}
	}
	private void setPeptideProphetResultAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// probability is a float, while all_ntt_prob and analysis stay strings.
				case "probability": this.peptideProphetResult.setProbability(Float.parseFloat(atts.getValue(i))); break;
				case "all_ntt_prob": this.peptideProphetResult.setAllNttProb(atts.getValue(i)); break;
				case "analysis": this.peptideProphetResult.setAnalysis(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in peptideprophet_result: " + tmpStr);
			}
		}
	}
	private void setSearchScoreSummaryAttributes(Attributes atts) {
		// search_score_summary has no known attributes
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			// Every attribute of this element is reported as unknown and none is stored.
			logger.error("++++++++++++ Unknown attribute in search_score_summary: " + tmpStr);
		}
	}
	private void setSearchScoreSummaryParameterAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same name, value and type copy, written to the search-score-summary parameter
				// field.
				case "name": this.searchScoreSummaryParameter.setName(atts.getValue(i)); break;
				case "value": this.searchScoreSummaryParameter.setValue(atts.getValue(i)); break;
				case "type": this.searchScoreSummaryParameter.setType(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in searchScoreSummaryParameter: " + tmpStr);
			}
		}
	}
	private void setLibraResultAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Boolean.parseBoolean gives true only for "true" in any case. null, "1" and "yes"
				// give false, and bad text never throws.
				case "is_rejected": this.libraResult.setIsRejected(Boolean.parseBoolean(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in libra_result: " + tmpStr);
			}
		}
	}
	private void setIntensityAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// channel is a long and the three measures are floats.
				case "channel": this.intensity.setChannel(Long.parseLong(atts.getValue(i))); break;
				case "target_mass": this.intensity.setTargetMass(Float.parseFloat(atts.getValue(i))); break;
				case "absolute": this.intensity.setAbsolute(Float.parseFloat(atts.getValue(i))); break;
				case "normalized": this.intensity.setNormalized(Float.parseFloat(atts.getValue(i))); break;
				case "reject":
					// Same case-insensitive rule as the independent flag of sample_enzyme: only
					// "true" in any case sets reject.
					String tmpValueStr = atts.getValue(i).toUpperCase();
					if (tmpValueStr.equals("TRUE")) this.intensity.setReject(true);
					else this.intensity.setReject(false);
					break;
				default: logger.error("++++++++++++ Unknown attribute in intensity: " + tmpStr);
			}
		}
	}
	private void setXPressRatioResultAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Scan bounds are longs and masses and areas are floats.
				case "light_firstscan": this.xpressRatioResult.setLightFirstscan(Long.parseLong(atts.getValue(i))); break;
				case "light_lastscan": this.xpressRatioResult.setLightLastscan(Long.parseLong(atts.getValue(i))); break;
				case "light_mass": this.xpressRatioResult.setLightMass(Float.parseFloat(atts.getValue(i))); break;
				case "heavy_firstscan": this.xpressRatioResult.setHeavyFirstscan(Long.parseLong(atts.getValue(i))); break;
				case "heavy_lastscan": this.xpressRatioResult.setHeavyLastscan(Long.parseLong(atts.getValue(i))); break;
				case "heavy_mass": this.xpressRatioResult.setHeavyMass(Float.parseFloat(atts.getValue(i))); break;
				case "mass_tol": this.xpressRatioResult.setMassTol(Float.parseFloat(atts.getValue(i))); break;
				// ratio and heavy2light_ratio are stored as given, not parsed.
				case "ratio": this.xpressRatioResult.setRatio(atts.getValue(i)); break;
				case "heavy2light_ratio": this.xpressRatioResult.setHeavy2LightRatio(atts.getValue(i)); break;
				case "light_area": this.xpressRatioResult.setLightArea(Float.parseFloat(atts.getValue(i))); break;
				case "heavy_area": this.xpressRatioResult.setHeavyArea(Float.parseFloat(atts.getValue(i))); break;
				// decimal_ratio goes through the base-class getBigDecimalFromStr helper, while
				// ratio and heavy2light_ratio stay raw strings.
				case "decimal_ratio": this.xpressRatioResult.setDecimalRatio(super.getBigDecimalFromStr(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in xpressratio_result: " + tmpStr);
			}
		}
	}
	private void setXPressRatioSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "version": this.xpressRatioSummary.setVersion(atts.getValue(i)); break;
				case "author": this.xpressRatioSummary.setAuthor(atts.getValue(i)); break;
				// same_scan_range, labeled_residues and massdiff are stored raw; xpress_light is a
				// long and masstol a float.
				case "same_scan_range": this.xpressRatioSummary.setSameScanRange(atts.getValue(i)); break;
				case "labeled_residues": this.xpressRatioSummary.setLabeledResidues(atts.getValue(i)); break;
				case "xpress_light": this.xpressRatioSummary.setXpressLight(Long.parseLong(atts.getValue(i))); break;
				case "massdiff": this.xpressRatioSummary.setMassdiff(atts.getValue(i)); break;
				case "masstol": this.xpressRatioSummary.setMasstol(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in xpressratio_summary: " + tmpStr);
			}
		}
	}
	private void setXPressRatioTimestampAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// The timestamp's xpress_light goes through getBigIntFromStr, while the summary's
				// attribute of the same name is parsed as long.
				case "xpress_light": this.xpressRatioTimestamp.setXpressLight(super.getBigIntFromStr(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in xpressratio_timestamp: " + tmpStr);
			}
		}
	}
	private void setASAPRatioTimestampAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Both asapratio_timestamp attributes are stored as raw strings.
				case "quant_label_masses": this.asapratioTimestamp.setQuantLabelMasses(atts.getValue(i)); break;
				case "static_quant_label": this.asapratioTimestamp.setStaticQuantLabel(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_timestamp: " + tmpStr);
			}
		}
	}
	private void setDatabaseRefreshTimestampAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// database is stored raw; min_num_enz_term goes through getBigIntFromStr.
				case "database": databaseRefreshTimestamp.setDatabase(atts.getValue(i)); break;
				case "min_num_enz_term": this.databaseRefreshTimestamp.setMinNumEnzTerm(super.getBigIntFromStr(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in database_refresh_timestamp: " + tmpStr);
			}
		}
	}
	private void setASAPRatioSummaryAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "version": this.asapratioSummary.setVersion(atts.getValue(i)); break;
				case "author": this.asapratioSummary.setAuthor(atts.getValue(i)); break;
				// elution and area_flag go through getBigIntFromStr; the rest stay strings.
				case "elution": this.asapratioSummary.setElution(super.getBigIntFromStr(atts.getValue(i))); break;
				case "labeled_residues": this.asapratioSummary.setLabeledResidues(atts.getValue(i)); break;
				case "area_flag": this.asapratioSummary.setAreaFlag(super.getBigIntFromStr(atts.getValue(i))); break;
				case "static_quant": this.asapratioSummary.setStaticQuant(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_summary: " + tmpStr);
			}
		}
	}
	private void setASAPRatioResultAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// All four result values are parsed as float.
				case "mean": this.asapratioResult.setMean(Float.parseFloat(atts.getValue(i))); break;
				case "error": this.asapratioResult.setError(Float.parseFloat(atts.getValue(i))); break;
				case "heavy2light_mean": this.asapratioResult.setHeavy2LightMean(Float.parseFloat(atts.getValue(i))); break;
				case "heavy2light_error": this.asapratioResult.setHeavy2LightError(Float.parseFloat(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_result: " + tmpStr);
			}
		}
	}
	private void setASAPRatioPeptideDataAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Byte.parseByte accepts only -128..127, so a larger status throws
				// NumberFormatException. The status of both LC peak elements follows the same
				// rule.
				case "status": asapratioPeptideData.setStatus(Byte.parseByte(atts.getValue(i))); break;
				// cidIndex uses Integer.parseInt, so it must fit an int.
				case "cidIndex": this.asapratioPeptideData.setCidIndex(Integer.parseInt(atts.getValue(i))); break;
				case "light_mass": this.asapratioPeptideData.setLightMass(Float.parseFloat(atts.getValue(i))); break;
				case "heavy_mass": this.asapratioPeptideData.setHeavyMass(Float.parseFloat(atts.getValue(i))); break;
				// area_flag here is parsed as long, while asapratio_summary passes its area_flag
				// through getBigIntFromStr.
				case "area_flag": this.asapratioPeptideData.setAreaFlag(Long.parseLong(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_peptide_data: " + tmpStr);
			}
		}
	}
	private void setASAPRatioContributionAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// ratio and error are floats and charge goes through getBigIntFromStr.
				case "ratio": this.asapratioContribution.setRatio(Float.parseFloat(atts.getValue(i))); break;
				case "error": this.asapratioContribution.setError(Float.parseFloat(atts.getValue(i))); break;
				case "charge": this.asapratioContribution.setCharge(super.getBigIntFromStr(atts.getValue(i))); break;
				// Short.parseShort accepts only -32768..32767.
				case "use": this.asapratioContribution.setUse(Short.parseShort(atts.getValue(i))); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_contribution: " + tmpStr);
			}

		}
	}
	private void setASAPRatioLcLightpeakAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "status": asapratioLcLightpeak.setStatus(Byte.parseByte(atts.getValue(i))); break;
				// The valleys are ints and the remaining measures floats; is_heavy stays a string.
				case "left_valley": this.asapratioLcLightpeak.setLeftValley(Integer.parseInt(atts.getValue(i))); break;
				case "right_valley": this.asapratioLcLightpeak.setRightValley(Integer.parseInt(atts.getValue(i))); break;
				case "background": this.asapratioLcLightpeak.setBackground(Float.parseFloat(atts.getValue(i))); break;
				case "area": this.asapratioLcLightpeak.setArea(Float.parseFloat(atts.getValue(i))); break;
				case "area_error": this.asapratioLcLightpeak.setAreaError(Float.parseFloat(atts.getValue(i))); break;
				case "time": this.asapratioLcLightpeak.setTime(Float.parseFloat(atts.getValue(i))); break;
				case "time_width": this.asapratioLcLightpeak.setTimeWidth(Float.parseFloat(atts.getValue(i))); break;
				case "is_heavy": this.asapratioLcLightpeak.setIsHeavy(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_lc_lightpeak: " + tmpStr);
			}
		}
	}
	private void setASAPRatioLcHeavypeakAttributes(Attributes atts) {
		for (int i = 0; i < atts.getLength(); i++) {
			String tmpStr = atts.getQName(i);
			switch (tmpStr) {
				// Same attributes and types as the light peak, written to the heavy peak object.
				case "status": asapratioLcHeavypeak.setStatus(Byte.parseByte(atts.getValue(i))); break;
				case "left_valley": this.asapratioLcHeavypeak.setLeftValley(Integer.parseInt(atts.getValue(i))); break;
				case "right_valley": this.asapratioLcHeavypeak.setRightValley(Integer.parseInt(atts.getValue(i))); break;
				case "background": this.asapratioLcHeavypeak.setBackground(Float.parseFloat(atts.getValue(i))); break;
				case "area": this.asapratioLcHeavypeak.setArea(Float.parseFloat(atts.getValue(i))); break;
				case "area_error": this.asapratioLcHeavypeak.setAreaError(Float.parseFloat(atts.getValue(i))); break;
				case "time": this.asapratioLcHeavypeak.setTime(Float.parseFloat(atts.getValue(i))); break;
				case "time_width": this.asapratioLcHeavypeak.setTimeWidth(Float.parseFloat(atts.getValue(i))); break;
				case "is_heavy": this.asapratioLcHeavypeak.setIsHeavy(atts.getValue(i)); break;
				default: logger.error("++++++++++++ Unknown attribute in asapratio_lc_heavypeak: " + tmpStr);
			}
		}
	}

	// *** functions for adding elements to lists *** //
	private void addAnalysisSummaryListToMsMsPipelineAnalysis() {
		// Moves the collected analysis summaries into the root in document order. The list is then
		// cleared and nulled, so checkForEmptyLists no longer reports it and the next start tag
		// creates a fresh list. Does nothing when none were collected.
		if (this.analysisSummaryList != null) {
			// ArrayList.forEach visits entries in insertion order, so the summaries reach the root
			// in document order.
			this.analysisSummaryList.forEach(analysisSummaryList -> this.msmsPipelineAnalysis.getAnalysisSummary().add(analysisSummaryList));
			// Cleared only after forEach has copied the entries; clearing first would transfer
			// nothing.
			this.analysisSummaryList.clear();
			this.analysisSummaryList = null;
		}
	}
	/**
	 * Called at the root's end tag after the analysis summary transfer and before
	 * checkForEmptyLists.
	 */
	private void addMsmsRunSummaryListToMsMsPipelineAnalysis() {
		// No null check here. If no msms_run_summary ever started, this throws
		// NullPointerException.
		this.msmsRunSummaryList.forEach(msmsRunSummaryList -> this.msmsPipelineAnalysis.getMsmsRunSummary().add(msmsRunSummaryList));
		// After the transfer the list is emptied and nulled, so checkForEmptyLists does not report
		// it.
		this.msmsRunSummaryList.clear();
		this.msmsRunSummaryList = null;
	}
	private void addDataFilterListToDatasetDerivation() {
		if (this.dataFilterList != null) {
			// datasetDerivation must be non-null here; endElement calls this before setting the
			// derivation on the root and clearing the field.
			this.dataFilterList.forEach(dataFilterList -> this.datasetDerivation.getDataFilter().add(dataFilterList));
			this.dataFilterList.clear();
			this.dataFilterList = null;
		}
	}
	private void addSearchSummaryListToMsmsRunSummary() {
		// No null check here: the current msms_run_summary must have contained a search_summary.
		this.searchSummaryList.forEach(searchSummaryList -> this.msmsRunSummary.getSearchSummary().add(searchSummaryList));
		// Cleared and nulled so the next msms_run_summary starts a new search summary list.
		this.searchSummaryList.clear();
		this.searchSummaryList = null;
	}
	private void addAnalysisTimestampListToMsmsRunSummary() {
		if (this.analysisTimestampList != null) {
			// Timestamps are optional, so a run without analysis_timestamp skips this step.
			this.analysisTimestampList.forEach(analysisTimestampList -> this.msmsRunSummary.getAnalysisTimestamp().add(analysisTimestampList));
			this.analysisTimestampList.clear();
			this.analysisTimestampList = null;
		}
	}
	private void addSpectrumQueryListToMsmsRunSummary() {
		if (this.spectrumQueryList != null) {
			// Queries reach the run in document order, after its search summaries and timestamps
			// were moved in.
			this.spectrumQueryList.forEach(spectrumQueryList -> this.msmsRunSummary.getSpectrumQuery().add(spectrumQueryList));
			this.spectrumQueryList.clear();
			this.spectrumQueryList = null;
		}
	}
	private void addSpecificityListToSampleEnzyme() {
		if (this.specificityList != null) {
			// sampleEnzyme must be non-null here; it is set on the run right after this returns.
			this.specificityList.forEach(specificityList -> this.sampleEnzyme.getSpecificity().add(specificityList));
			this.specificityList.clear();
			this.specificityList = null;
		}
	}
	private void addSequenceSearchConstraintListToSearchSummary() {
		if (this.sequenceSearchConstraintList != null) {
			// The four search summary transfers share one pattern and each skips a list that was
			// never created.
			this.sequenceSearchConstraintList.forEach(sequenceSearchConstraintList -> this.searchSummary.getSequenceSearchConstraint().add(sequenceSearchConstraintList));
			this.sequenceSearchConstraintList.clear();
			this.sequenceSearchConstraintList = null;
		}
	}
	private void addAminoacidModificationListToSearchSummary() {
		if (this.aminoacidModificationList != null) {
			this.aminoacidModificationList.forEach(aminoacidModificationList -> this.searchSummary.getAminoacidModification().add(aminoacidModificationList));
			this.aminoacidModificationList.clear();
			this.aminoacidModificationList = null;
		}
	}
	private void addTerminalModificationListToSearchSummary() {
		if (this.terminalModificationList != null) {
			this.terminalModificationList.forEach(terminalModificationList -> this.searchSummary.getTerminalModification().add(terminalModificationList));
			this.terminalModificationList.clear();
			this.terminalModificationList = null;
		}
	}
	private void addSearchSummaryParameterListToSearchSummary() {
		if (this.searchSummaryParameterList != null) {
			// Only parameters routed to search_summary at their start tags are in this list.
			this.searchSummaryParameterList.forEach(searchSummaryParameterList -> this.searchSummary.getParameter().add(searchSummaryParameterList));
			this.searchSummaryParameterList.clear();
			this.searchSummaryParameterList = null;
		}
	}
	private void addSearchResultListToSpectrumQuery() {
		if (this.searchResultList != null) {
			// spectrumQuery must still be the current query, so this runs before the field is
			// cleared.
			this.searchResultList.forEach(searchResultList -> this.spectrumQuery.getSearchResult().add(searchResultList));
			this.searchResultList.clear();
			this.searchResultList = null;
		}
	}
	private void addSearchHitListToSearchResult() {
		if (this.searchHitList != null) {
			// Moves the hits of the current result, then empties the list so the next
			// search_result collects its own hits.
			this.searchHitList.forEach(searchHitList -> this.searchResult.getSearchHit().add(searchHitList));
			this.searchHitList.clear();
			this.searchHitList = null;
		}
	}
	private void addAlternativeProteinListToSearchHit() {
		if (this.alternativeProteinList != null) {
			this.alternativeProteinList.forEach(alternativeProteinList -> this.searchHit.getAlternativeProtein().add(alternativeProteinList));
			this.alternativeProteinList.clear();
			this.alternativeProteinList = null;
		}
	}
	private void addSearchScoreListToSearchHit() {
		if (this.searchScoreList != null) {
			// search_score objects were appended at their own end tags, so all scores of this hit
			// are present.
			this.searchScoreList.forEach(searchScoreList -> this.searchHit.getSearchScore().add(searchScoreList));
			this.searchScoreList.clear();
			this.searchScoreList = null;
		}
	}
	private void addAnalysisResultListToSearchHit() {
		if (this.analysisResultList != null) {
			this.analysisResultList.forEach(analysisResultList -> this.searchHit.getAnalysisResult().add(analysisResultList));
			this.analysisResultList.clear();
			this.analysisResultList = null;
		}
	}
	private void addSearchHitParameterListToSearchHit() {
		if (this.searchHitParameterList != null) {
			// Parameters reach the hit's own parameter list, separate from its search scores.
			this.searchHitParameterList.forEach(searchHitParameterList -> this.searchHit.getParameter().add(searchHitParameterList));
			this.searchHitParameterList.clear();
			this.searchHitParameterList = null;
		}
	}
	private void addModAminoacidMassListToModificationInfo() {
		if (this.modAminoacidMassList != null) {
			// modificationInfo must still be set; endElement clears it only after this returns.
			this.modAminoacidMassList.forEach(modAminoacidMassList -> this.modificationInfo.getModAminoacidMass().add(modAminoacidMassList));
			this.modAminoacidMassList.clear();
			this.modAminoacidMassList = null;
		}
	}
	private void addFragmentMassesListToLibraSummary() {
		if (this.fragmentMassesList != null) {
			// libraSummary must still be set; the field is cleared right after this returns.
			this.fragmentMassesList.forEach(fragmentMassesList -> this.libraSummary.getFragmentMasses().add(fragmentMassesList));
			this.fragmentMassesList.clear();
			this.fragmentMassesList = null;
		}
	}
	private void addContributingChannelListToIsotopicContributions() {
		if (this.contributingChannelList != null) {
			// isotopicContributions must be non-null here; it is set on libraSummary right after.
			this.contributingChannelList.forEach(contributingChannelList -> this.isotopicContributions.getContributingChannel().add(contributingChannelList));
			this.contributingChannelList.clear();
			this.contributingChannelList = null;
		}
	}
	private void addAffectedChannelListToContributingChannel() {
		if (this.affectedChannelList != null) {
			// contributingChannel must still be current; the channel is appended to its list right
			// after this returns.
			this.affectedChannelList.forEach(affectedChannelList -> this.contributingChannel.getAffectedChannel().add(affectedChannelList));
			this.affectedChannelList.clear();
			this.affectedChannelList = null;
		}
	}
	private void addInputfilePPSListToPeptideProphetSummary() {
		// No null check here: the current peptideprophet_summary must have contained an inputfile.
		this.inputfileListPPS.forEach(inputfilePPS -> this.peptideProphetSummary.getInputfile().add(inputfilePPS));
		// Cleared and nulled so a later peptideprophet_summary collects its own inputfiles.
		this.inputfileListPPS.clear();
		this.inputfileListPPS = null;
	}
	private void addRocDataPointListToPeptideProphetSummary() {
		if (this.rocDataPointList != null) {
			// The roc, error, distribution and mixture model transfers run in that order, each
			// skipping a missing list.
			this.rocDataPointList.forEach(rocDataPointList -> this.peptideProphetSummary.getRocDataPoint().add(rocDataPointList));
			this.rocDataPointList.clear();
			this.rocDataPointList = null;
		}
	}
	private void addErrorPointListToPeptideProphetSummary() {
		if (this.errorPointList != null) {
			this.errorPointList.forEach(errorPointList -> this.peptideProphetSummary.getErrorPoint().add(errorPointList));
			this.errorPointList.clear();
			this.errorPointList = null;
		}
	}
	private void addDistributionPointListToPeptideProphetSummary() {
		if (this.distributionPointList != null) {
			this.distributionPointList.forEach(distributionPointList -> this.peptideProphetSummary.getDistributionPoint().add(distributionPointList));
			this.distributionPointList.clear();
			this.distributionPointList = null;
		}
	}
	private void addMixtureModelListToPeptideProphetSummary() {
		if (this.mixtureModelList != null) {
			// Runs last at the peptideprophet_summary end tag, after the three point lists.
			this.mixtureModelList.forEach(mixtureModelList -> this.peptideProphetSummary.getMixtureModel().add(mixtureModelList));
			this.mixtureModelList.clear();
			this.mixtureModelList = null;
		}
	}
	private void addMixturemodelDistributionListToMixtureModel() {
		if (this.mixturemodelDistributionList != null) {
			// This helper and addMixturemodelListToMixtureModel append to the same list. The call
			// order in endElement decides which kind comes first.
			this.mixturemodelDistributionList.forEach(mixturemodelDistributionList -> this.mixtureModel.getMixturemodelDistributionOrMixturemodel().add(mixturemodelDistributionList));
			this.mixturemodelDistributionList.clear();
			this.mixturemodelDistributionList = null;
		}
	}
	private void addMixturemodelListToMixtureModel() {
		if (this.mixturemodelList != null) {
			// Appends after the distributions, which is why mixturemodels follow them in the
			// combined list.
			this.mixturemodelList.forEach(mixturemodelList -> this.mixtureModel.getMixturemodelDistributionOrMixturemodel().add(mixturemodelList));
			this.mixturemodelList.clear();
			this.mixturemodelList = null;
		}
	}
	private void addPointListToMixturemodel() {
		if (this.pointList != null) {
			// mixturemodel must still be current, since the field is cleared only after this
			// returns.
			this.pointList.forEach(pointList -> this.mixturemodel.getPoint().add(pointList));
			this.pointList.clear();
			this.pointList = null;
		}
	}
	private void addPosmodelDistributionParameterListToPosmodelDistribution() {
		if (this.posmodelDistributionParameterList != null) {
			// posmodelDistribution must be non-null here; it is set on mixturemodelDistribution
			// right after.
			this.posmodelDistributionParameterList.forEach(posmodelDistributionParameterList -> this.posmodelDistribution.getParameter().add(posmodelDistributionParameterList));
			this.posmodelDistributionParameterList.clear();
			this.posmodelDistributionParameterList = null;
		}
	}
	private void addNegmodelDistributionParameterListToNegmodelDistribution() {
		if (this.negmodelDistributionParameterList != null) {
			// Same transfer for the negmodel distribution's parameters.
			this.negmodelDistributionParameterList.forEach(negmodelDistributionParameterList -> this.negmodelDistribution.getParameter().add(negmodelDistributionParameterList));
			this.negmodelDistributionParameterList.clear();
			this.negmodelDistributionParameterList = null;
		}
	}
	private void addInputfileListToInteractSummary() {
		// No null check here: the current interact_summary must have contained an inputfile.
		this.inputfileList.forEach(inputfileList -> this.interactSummary.getInputfile().add(inputfileList));
		// Cleared and nulled so a later interact_summary starts with no inputfiles.
		this.inputfileList.clear();
		this.inputfileList = null;
	}
	private void addSearchScoreSummaryParameterListToSearchScoreSummary() {
		if (this.searchScoreSummaryParameterList != null) {
			// searchScoreSummary must still be set; it is set on peptideProphetResult right after.
			this.searchScoreSummaryParameterList.forEach(searchScoreSummaryParameterList -> this.searchScoreSummary.getParameter().add(searchScoreSummaryParameterList));
			this.searchScoreSummaryParameterList.clear();
			this.searchScoreSummaryParameterList = null;
		}
	}

	private void addIntensityListToLibraResult() {
		// No null check here: the current libra_result must have contained an intensity.
		this.intensityList.forEach(intensityList -> this.libraResult.getIntensity().add(intensityList));
		// Cleared and nulled so the next libra_result collects its own intensities.
		this.intensityList.clear();
		this.intensityList = null;
	}
	private void addASAPRatioContributionListToToASAPRatioPeptideData() {
		if (this.asapratioContributionList != null) {
			// asapratioPeptideData must still be set; it is handed to asapratioResult right after.
			this.asapratioContributionList.forEach(asapratioContributionList -> this.asapratioPeptideData.getAsapratioContribution().add(asapratioContributionList));
			this.asapratioContributionList.clear();
			this.asapratioContributionList = null;
		}
	}

	/**
	 * Logs each list of the msms_run_summary branch that is still non-null, meaning its owner's
	 * end tag never moved it. The library, PeptideProphet, interact and ASAPRatio lists are not
	 * checked. It only logs and changes no state.
	 */
	protected final void checkForEmptyLists() {
		// Runs from the root's end tag after both root transfers. For example, if a search_hit
		// closes but its search_result end tag never comes, searchHitList stays non-null and this
		// logs "NOT ALL SearchHit's saved."
		if (this.analysisSummaryList != null) logger.error("NOT ALL " + "AnalysisSummary" + "'s saved.");
		// Always null by now when the root transfer succeeded, since that transfer nulls it just
		// before this call.
		if (this.msmsRunSummaryList != null) logger.error("NOT ALL " + "MsmsRunSummary" + "'s saved.");
		if (this.dataFilterList != null) logger.error("NOT ALL " + "DataFilter" + "'s saved.");
		if (this.searchSummaryList != null) logger.error("NOT ALL " + "SearchSummary" + "'s saved.");
		if (this.analysisTimestampList != null) logger.error("NOT ALL " + "AnalysisTimestamp" + "'s saved.");
		if (this.spectrumQueryList != null) logger.error("NOT ALL " + "SpectrumQuery" + "'s saved.");
		if (this.specificityList != null) logger.error("NOT ALL " + "Specificity" + "'s saved.");
		if (this.sequenceSearchConstraintList != null) logger.error("NOT ALL " + "SequenceSearchConstraint" + "'s saved.");
		if (this.aminoacidModificationList != null) logger.error("NOT ALL " + "AminoacidModification" + "'s saved.");
		if (this.terminalModificationList != null) logger.error("NOT ALL " + "TerminalModification" + "'s saved.");
		if (this.searchSummaryParameterList != null) logger.error("NOT ALL " + "SearchSummaryParameter" + "'s saved.");
		if (this.searchResultList != null) logger.error("NOT ALL " + "SearchResult" + "'s saved.");
		// Each check logs at error level and continues, so several unsaved lists each produce
		// their own line.
		if (this.searchHitList != null) logger.error("NOT ALL " + "SearchHit" + "'s saved.");
		if (this.alternativeProteinList != null) logger.error("NOT ALL " + "AlternativeProtein" + "'s saved.");
		if (this.searchScoreList != null) logger.error("NOT ALL " + "SearchScore" + "'s saved.");
		if (this.analysisResultList != null) logger.error("NOT ALL " + "Analysisresult" + "'s saved.");
		if (this.modAminoacidMassList != null) logger.error("NOT ALL " + "AminoacidMass" + "'s saved.");
		// The last list checked; the libra, PeptideProphet, interact and ASAPRatio lists are left
		// as they are.
		if (this.searchHitParameterList != null) logger.error("NOT ALL " + "SearchHitParameter" + "'s saved.");
	}
}
