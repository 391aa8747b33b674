/*
 * Builds a StudyType object tree from SAX events of a study XML document and hands the finished
 * tree to the owning PDStudySaxParser when the Study element closes. startElement creates the
 * object for the opening element when its field is null, copies its attributes through a
 * per-element setter and raises that element's flag. endElement links the object into its parent
 * or a pending list and resets the field and flag, so each field holds the object of the currently
 * open element of that name. A child therefore reaches its parent only if the parent is still open
 * when the child closes. Unknown element names, attribute names and stray text are logged, not
 * rejected.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD20.PDStudy.AnalysisResultsType;
import de.obrebex.PD20.PDStudy.FactorOptionType;
import de.obrebex.PD20.PDStudy.FactorOptionsType;
import de.obrebex.PD20.PDStudy.FactorType;
import de.obrebex.PD20.PDStudy.FactorValueType;
import de.obrebex.PD20.PDStudy.FactorValuesType;
import de.obrebex.PD20.PDStudy.FactorsType;
import de.obrebex.PD20.PDStudy.FileSetType;
import de.obrebex.PD20.PDStudy.FileSetsType;
import de.obrebex.PD20.PDStudy.FileType;
import de.obrebex.PD20.PDStudy.FilesType;
import de.obrebex.PD20.PDStudy.QuanChannelInformationType;
import de.obrebex.PD20.PDStudy.QuanChannelType;
import de.obrebex.PD20.PDStudy.QuanChannelsType;
import de.obrebex.PD20.PDStudy.QuanMethodType;
import de.obrebex.PD20.PDStudy.QuanMethodsType;
import de.obrebex.PD20.PDStudy.QuantitationMethodType;
import de.obrebex.PD20.PDStudy.QuantitationMethodsType;
import de.obrebex.PD20.PDStudy.SampleFileSetRelationsTreeType;
import de.obrebex.PD20.PDStudy.SampleType;
import de.obrebex.PD20.PDStudy.SamplesType;
import de.obrebex.PD20.PDStudy.StudyDefinitionExtensionType;
import de.obrebex.PD20.PDStudy.StudyDefinitionExtensionsType;
import de.obrebex.PD20.PDStudy.StudyDefinitionType;
import de.obrebex.PD20.PDStudy.StudyType;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PDStudyHandler extends XMLHandlerBase
{
	private final Logger logger = LoggerFactory.getLogger(getClass().getName());

	/**
	 * One flag per element name, raised in startElement and lowered in endElement. characters
	 * reads them together with lastActivated to decide which element a text chunk belongs to. For
	 * ReplicateLevels, Replicates and AnalysisResultsLoadingErrors, characters also overwrites the
	 * flag with the parsed text.
	 */
	private boolean bStudy;
	private boolean bStudyDefinition;
	private boolean bFactors;
	private boolean bFactor;
	private boolean bFactorOptions;
	private boolean bFactorOption;
	private boolean bFileSets;
	private boolean bFileSet;
	private boolean bFiles;
	private boolean bFile;
	private boolean bQuanMethods;
	private boolean bQuanMethod;
	private boolean bQuanChannels;
	private boolean bQuanChannel;
	private boolean bSamples;
	private boolean bSample;
	private boolean bQuanChannelInformation;
	private boolean bFactorValues;
	private boolean bFactorValue;
	private boolean bStudyDefinitionExtensions;
	private boolean bStudyDefinitionExtension;
	private boolean bQuantitationMethods;
	private boolean bQuantitationMethod;
	private boolean bSampleFileSetRelationsTree;
	private boolean bAnalysisResults;
	private boolean bAnalysisResult;
	private boolean bAnalysis;
	private boolean bReplicateLevels;
	private boolean bReplicates;
	private boolean bAnalysisResultsLoadingErrors;

	/**
	 * Root of the result. Unlike the other objects, it is never reset to null in endElement, so
	 * after parsing it still holds the tree that was passed to the parser.
	 */
	public StudyType study;
	/**
	 * Object under construction for each open element. It is null while that element is closed,
	 * which is what makes startElement create a fresh object for the next sibling.
	 */
	private StudyDefinitionType studyDefinition;
	private FactorsType factors;
	private FactorType factor;
	private FactorOptionsType factorOptions;
	private FactorOptionType factorOption;
	private FileSetsType fileSets;
	private FileSetType fileSet;
	private FilesType files;
	private FileType file;
	private QuanMethodsType quanMethods;
	private QuanMethodType quanMethod;
	private QuanChannelsType quanChannels;
	private QuanChannelType quanChannel;
	private SamplesType samples;
	private SampleType sample;
	private QuanChannelInformationType quanChannelInformation;
	private FactorValuesType factorValues;
	private FactorValueType factorValue;
	private StudyDefinitionExtensionsType studyDefinitionExtensions;
	private StudyDefinitionExtensionType studyDefinitionExtension;

	private QuantitationMethodsType quantitationMethods;
	private QuantitationMethodType quantitationMethod;
	private SampleFileSetRelationsTreeType sampleFileSetRelationsTree;
	private AnalysisResultsType analysisResults;

	/**
	 * Pending lists that collect finished children before they are copied into their container
	 * object. They are created at the child's start tag and set back to null once copied. A
	 * non-null list at the end of Study therefore means children were never moved.
	 */
	private ArrayList<FactorType> factorList;
	private ArrayList<FactorOptionType> factorOptionList;
	private ArrayList<FileSetType> fileSetList;
	private ArrayList<QuanChannelType> quanChannelList;
	private ArrayList<SampleType> sampleList;
	private ArrayList<FactorValueType> factorValueList;
	private ArrayList<StudyDefinitionExtensionType> studyDefinitionExtensionList;

	/**
	 * The parser goes to the base class. endElement later casts the inherited parser field back to
	 * PDStudySaxParser to deliver the study.
	 */
	public PDStudyHandler(PDStudySaxParser parser)
	{
		super(parser);
	}

	/**
	 * Dispatches on the qualified name only; uri and localName are ignored, so names must match
	 * the literal case strings exactly, prefixes included. Each case keeps the same order: create
	 * the object if absent, create the pending list if the element uses one, copy attributes,
	 * raise the flag. Attributes must come after creation because the setters write into the
	 * freshly created field.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		switch (qName)
		{
		case "Study":
			// Created only when null. Since study is never reset, a second Study start tag in the
			// same handler keeps filling the first object.
			if (study == null)
				study = new StudyType();

			bStudy = true;
			break;

		case "StudyDefinition":
			if (studyDefinition == null)
				studyDefinition = new StudyDefinitionType();

			// The null check lets a caller pass no attributes. The setter loops over
			// atts.getLength() entries, so an empty set changes nothing.
			if (atts != null)
				setStudyDefinitionAttributes(atts);

			bStudyDefinition = true;
			break;

		case "Factors":
			if (factors == null)
				factors = new FactorsType();

			bFactors = true;
			break;

		case "Factor":
			if (factor == null)
				factor = new FactorType();

			// Unlike most pending lists, factorList is not emptied when a Factor closes. It grows
			// with every Factor until the enclosing Factors element closes, and creating it only
			// when null keeps the entries collected so far.
			if (factorList == null)
				factorList = new ArrayList<>();

			if (atts != null)
				setFactorAttributes(atts);

			bFactor = true;
			break;

		case "FactorOptions":
			if (factorOptions == null)
				factorOptions = new FactorOptionsType();

			bFactorOptions = true;
			break;

		case "FactorOption":
			if (factorOption == null)
				factorOption = new FactorOptionType();

			// factorOptionList is set back to null each time a FactorOption closes. It is
			// therefore normally recreated here for every option and holds only that option.
			if (factorOptionList == null)
				factorOptionList = new ArrayList<>();

			if (atts != null)
				setFactorOptionAttributes(atts);

			bFactorOption = true;
			break;

		case "FileSets":
			if (fileSets == null)
				fileSets = new FileSetsType();

			bFileSets = true;
			break;

		case "FileSet":
			if (fileSet == null)
				fileSet = new FileSetType();

			if (fileSetList == null)
				fileSetList = new ArrayList<>();

			if (atts != null)
				setFileSetAttributes(atts);

			bFileSet = true;
			break;

		case "Files":
			if (files == null)
				files = new FilesType();

			bFiles = true;
			break;

		// File has no pending list: endElement adds it straight to the open Files container.
		case "File":
			if (file == null)
				file = new FileType();

			if (atts != null)
				setFileAttributes(atts);

			bFile = true;
			break;

		case "QuanMethods":
			if (quanMethods == null)
				quanMethods = new QuanMethodsType();

			bQuanMethods = true;
			break;

		// QuanMethod likewise has no pending list and is added directly to quanMethods when it
		// closes.
		case "QuanMethod":
			if (quanMethod == null)
				quanMethod = new QuanMethodType();

			if (atts != null)
				setQuanMethodAttributes(atts);

			bQuanMethod = true;
			break;

		case "QuanChannels":
			if (quanChannels == null)
				quanChannels = new QuanChannelsType();

			bQuanChannels = true;
			break;

		case "QuanChannel":
			if (quanChannel == null)
				quanChannel = new QuanChannelType();

			if (quanChannelList == null)
				quanChannelList = new ArrayList<>();

			if (atts != null)
				setQuanChannelAttributes(atts);

			bQuanChannel = true;
			break;

		case "Samples":
			if (samples == null)
				samples = new SamplesType();

			bSamples = true;
			break;

		case "Sample":
			if (sample == null)
				sample = new SampleType();

			if (sampleList == null)
				sampleList = new ArrayList<>();

			if (atts != null)
				setSampleAttributes(atts);

			bSample = true;
			break;

		case "QuanChannelInformation":
			if (quanChannelInformation == null)
				quanChannelInformation = new QuanChannelInformationType();

			if (atts != null)
				setQuanChannelInformationAttributes(atts);

			bQuanChannelInformation = true;
			break;

		case "FactorValues":
			if (factorValues == null)
				factorValues = new FactorValuesType();

			bFactorValues = true;
			break;

		case "FactorValue":
			if (factorValue == null)
				factorValue = new FactorValueType();

			if (factorValueList == null)
				factorValueList = new ArrayList<>();

			if (atts != null)
				setFactorValueAttributes(atts);

			bFactorValue = true;
			break;

		case "StudyDefinitionExtensions":
			if (studyDefinitionExtensions == null)
				studyDefinitionExtensions = new StudyDefinitionExtensionsType();

			bStudyDefinitionExtensions = true;
			break;

		case "StudyDefinitionExtension":
			if (studyDefinitionExtension == null)
				studyDefinitionExtension = new StudyDefinitionExtensionType();

			if (studyDefinitionExtensionList == null)
				studyDefinitionExtensionList = new ArrayList<>();

			if (atts != null)
				setStudyDefinitionExtensionAttributes(atts);

			bStudyDefinitionExtension = true;
			break;

		// QuantitationMethods, QuantitationMethod, SampleFileSetRelationsTree and AnalysisResults
		// get objects and attributes here. endElement, however, only resets them and does not link
		// them into studyDefinition.
		case "QuantitationMethods":
			if (quantitationMethods == null)
				quantitationMethods = new QuantitationMethodsType();

			if (atts != null)
				setQuantitationMethodsAttributes(atts);

			bQuantitationMethods = true;
			break;

		case "QuantitationMethod":
			if (quantitationMethod == null)
				quantitationMethod = new QuantitationMethodType();

			if (atts != null)
				setQuantitationMethodAttributes(atts);

			bQuantitationMethod = true;
			break;

		case "SampleFileSetRelationsTree":
			if (sampleFileSetRelationsTree == null)
				sampleFileSetRelationsTree = new SampleFileSetRelationsTreeType();

			if (atts != null)
				setSampleFileSetRelationsTreeAttributes(atts);

			bSampleFileSetRelationsTree = true;
			break;

		case "AnalysisResults":
			if (analysisResults == null)
				analysisResults = new AnalysisResultsType();

			if (atts != null)
				setAnalysisResultsAttributes(atts);

			bAnalysisResults = true;
			break;

		// These four elements only toggle a flag; no object is built for them.
		case "AnalysisResult":
			bAnalysisResult = true;
			break;

		case "ReplicateLevels":
			bReplicateLevels = true;
			break;

		case "Replicates":
			bReplicates = true;
			break;

		case "AnalysisResultsLoadingErrors":
			bAnalysisResultsLoadingErrors = true;
			break;

		// Unknown elements are logged and otherwise skipped. lastActivated is still set below, so
		// any text inside them ends in the final logging branch of characters.
		default:
			logger.error("************ UNHANDLED START ELEMENT: " + qName);
		}

		// lastActivated is inherited. Setting it here and clearing it in endElement lets
		// characters accept text only between an element's start tag and its first child or end
		// tag.
		lastActivated = qName;
	}

	/**
	 * Finishes the element that just closed. Depending on the element, it hands its object to a
	 * pending list, its container or its enclosing element, if that is open, and then clears the
	 * field and flag.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException
	{
		switch (qName)
		{
		case "Study":
			// Study is the outermost element. Any Factor or FactorOption list that is still
			// non-null here was never copied into a container; it is reported but not attached.
			checkForEmptyLists();
			((PDStudySaxParser) parser).setStudy(study);
			bStudy = false;
			break;

		case "StudyDefinition":
			// Requires a Study start tag before StudyDefinition; with study still null this line
			// dereferences null.
			study.setStudyDefinition(studyDefinition);
			studyDefinition = null;
			bStudyDefinition = false;
			break;

		case "Factors":
			// A Factor that is still open is flushed into the list first; after a normal Factor
			// end the field is already null and nothing is added. Then all collected factors are
			// copied in document order and the list is dropped. Example: three Factor elements
			// grow factorList to sizes 1, 2 and 3, and all three reach factors.getFactor() here.
			if (factor != null)
				factorList.add(factor);
			addFactorListToFactors();
			if (studyDefinition != null)
				studyDefinition.setFactors(factors);

			factors = null;
			bFactors = false;
			break;

		case "Factor":
			// Only queues the factor; it reaches the Factors container when Factors closes. Its
			// FactorOptions child is already attached, because that element closes before the
			// Factor does.
			factorList.add(factor);
			factor = null;
			bFactor = false;
			break;

		case "FactorOptions":
			// Attached to the still-open factor. If no Factor is open, the options object is lost
			// when the field is reset.
			if (factor != null)
				factor.setFactorOptions(factorOptions);
			factorOptions = null;
			bFactorOptions = false;
			break;

		case "FactorOption":
			// The list is filled and emptied in the same step, so each option goes straight into
			// the open FactorOptions container in document order. This requires factorOptions to
			// be non-null, that is, the option must sit inside FactorOptions.
			factorOptionList.add(factorOption);
			addFactorOptionListToFactorOptions();
			factorOption = null;
			bFactorOption = false;
			break;

		case "FileSets":
			// FileSets, QuanMethods, Samples and StudyDefinitionExtensions are linked only when a
			// StudyDefinition is open; otherwise the container is lost with the reset.
			if (studyDefinition != null)
				studyDefinition.setFileSets(fileSets);
			fileSets = null;
			bFileSets = false;
			break;

		case "FileSet":
			// As with FactorOption, the single queued FileSet is moved into fileSets at once. Its
			// Files child was attached while it was still open.
			fileSetList.add(fileSet);
			addFileSetListToFileSets();
			fileSet = null;
			bFileSet = false;
			break;

		case "Files":
			// Files attaches to the open FileSet. File elements were added to files directly as
			// each one closed.
			if (fileSet != null)
				fileSet.setFiles(files);
			files = null;
			bFiles = false;
			break;

		case "File":
			// No pending list is used here: a File outside any open Files element is dropped.
			if (files != null)
				files.getFile().add(file);
			file = null;
			bFile = false;
			break;

		case "QuanMethods":
			if (studyDefinition != null)
				studyDefinition.setQuanMethods(quanMethods);
			quanMethods = null;
			bQuanMethods = false;
			break;

		case "QuanMethod":
			// Added directly to the open container. Its QuanChannels child was attached before
			// this point, because it closes first.
			if (quanMethods != null)
				quanMethods.getQuanMethod().add(quanMethod);
			quanMethod = null;
			bQuanMethod = false;
			break;

		case "QuanChannels":
			// QuanChannels needs its QuanMethod still open. QuanChannel entries were already moved
			// into quanChannels one at a time.
			if (quanMethod != null)
				quanMethod.setQuanChannels(quanChannels);
			quanChannels = null;
			bQuanChannels = false;
			break;

		case "QuanChannel":
			// Moved at once into the open QuanChannels container, so quanChannels must be non-null
			// when a QuanChannel closes.
			quanChannelList.add(quanChannel);
			addQuanChannelListToQuanChannels();
			quanChannel = null;
			bQuanChannel = false;
			break;

		case "Samples":
			if (studyDefinition != null)
				studyDefinition.setSamples(samples);
			samples = null;
			bSamples = false;
			break;

		case "Sample":
			// QuanChannelInformation and FactorValues close before their Sample, so they are
			// already attached when the sample is moved into samples here.
			sampleList.add(sample);
			addSampleListToSamples();
			sample = null;
			bSample = false;
			break;

		case "QuanChannelInformation":
			// Attached to the open Sample; without one, the object is lost when the field is
			// reset. FactorValues below follows the same rule.
			if (sample != null)
				sample.setQuanChannelInformation(quanChannelInformation);
			quanChannelInformation = null;
			bQuanChannelInformation = false;
			break;

		case "FactorValues":
			if (sample != null)
				sample.setFactorValues(factorValues);
			factorValues = null;
			bFactorValues = false;
			break;

		case "FactorValue":
			// Moved one at a time into the open FactorValues container, which itself attaches to
			// the Sample when it closes.
			factorValueList.add(factorValue);
			addFactorValueListToFactorValues();
			factorValue = null;
			bFactorValue = false;
			break;

		case "StudyDefinitionExtensions":
			// The queued extensions are copied into the container before the container is handed
			// to studyDefinition. Unlike Factors, no still-open extension is flushed first.
			addStudyDefinitionExtensionListToStudyDefinitionExtensions();
			if (studyDefinition != null)
				studyDefinition.setStudyDefinitionExtensions(studyDefinitionExtensions);
			studyDefinitionExtensions = null;
			bStudyDefinitionExtensions = false;
			break;

		case "StudyDefinitionExtension":
			// Only queued here; the StudyDefinitionExtensions end copies the whole list. An
			// extension outside that container stays in the list, and checkForEmptyLists does not
			// look at this list.
			studyDefinitionExtensionList.add(studyDefinitionExtension);
			studyDefinitionExtension = null;
			bStudyDefinitionExtension = false;
			break;

		case "QuantitationMethods":
			// Only the field and flag are reset, here and in the SampleFileSetRelationsTree and
			// AnalysisResults cases. The object and attributes built at start are not linked into
			// the study.
			quantitationMethods = null;
			bQuantitationMethods = false;
			break;

		case "QuantitationMethod":
			quantitationMethod = null;
			bQuantitationMethod = false;
			break;

		case "SampleFileSetRelationsTree":
			sampleFileSetRelationsTree = null;
			bSampleFileSetRelationsTree = false;
			break;

		case "AnalysisResults":
			analysisResults = null;
			bAnalysisResults = false;
			break;

		case "AnalysisResult":
			// Flags only. For the three boolean-text elements, the flag may already hold the
			// parsed value and is set to false regardless.
			bAnalysisResult = false;
			break;

		case "ReplicateLevels":
			bReplicateLevels = false;
			break;

		case "Replicates":
			bReplicates = false;
			break;

		case "AnalysisResultsLoadingErrors":
			bAnalysisResultsLoadingErrors = false;
			break;

		default:
			// Unmatched end tags are logged; lastActivated is cleared below anyway.
			logger.error("************ UNHANDLED END ELEMENT  : " + qName);
		}

		// Clearing marks that no element has just opened. Text after a child's end tag but before
		// the parent's end tag therefore falls through to the logging branch of characters.
		lastActivated = "";
	}

	/**
	 * Each chunk is matched against the element that opened last and is still flagged. Each
	 * matching branch except the final three passes the text to checkIfCharactersAreEmpty, with a
	 * prefix naming the element such as characters(\Study\): followed by a space.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// Trimming drops indentation and line breaks between tags, so whitespace-only chunks are
		// ignored. SAX may split one text run into several calls, and each piece is checked on its
		// own.
		String tmpStr = new String(ch, start, length).trim();
		if (!tmpStr.isEmpty())
		{
			// For ReplicateLevels, Replicates and AnalysisResultsLoadingErrors, the text is parsed
			// with Boolean.valueOf and stored in that element's own flag. "true" in any letter
			// case keeps the flag true; anything else, such as "false" or "1", lowers it. After
			// that, a later chunk of the same element no longer matches and is logged by the last
			// branch.
			if (bStudy && lastActivated.equals("Study"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Study" + "\\): ");
			else if (bStudyDefinition && lastActivated.equals("StudyDefinition"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "StudyDefinition" + "\\): ");
			else if (bFactors && lastActivated.equals("Factors"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Factors" + "\\): ");
			else if (bFactor && lastActivated.equals("Factor"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Factor" + "\\): ");
			else if (bFactorOption && lastActivated.equals("FactorOption"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorOption" + "\\): ");
			else if (bFactorOptions && lastActivated.equals("FactorOptions"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorOptions" + "\\): ");
			else if (bFileSets && lastActivated.equals("FileSets"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FileSets" + "\\): ");
			else if (bFileSet && lastActivated.equals("FileSet"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FileSet" + "\\): ");
			else if (bFiles && lastActivated.equals("Files"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Files" + "\\): ");
			else if (bFile && lastActivated.equals("File"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "File" + "\\): ");
			else if (bQuanMethods && lastActivated.equals("QuanMethods"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanMethods" + "\\): ");
			else if (bQuanMethod && lastActivated.equals("QuanMethod"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanMethod" + "\\): ");
			else if (bQuanChannels && lastActivated.equals("QuanChannels"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanChannels" + "\\): ");
			else if (bQuanChannel && lastActivated.equals("QuanChannel"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanChannel" + "\\): ");
			else if (bSamples && lastActivated.equals("Samples"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Samples" + "\\): ");
			else if (bSample && lastActivated.equals("Sample"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Sample" + "\\): ");
			else if (bQuanChannelInformation && lastActivated.equals("QuanChannelInformation"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanChannelInformation" + "\\): ");
			else if (bFactorValues && lastActivated.equals("FactorValues"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorValues" + "\\): ");
			else if (bFactorValue && lastActivated.equals("FactorValue"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorValue" + "\\): ");
			else if (bStudyDefinitionExtensions && lastActivated.equals("StudyDefinitionExtensions"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "StudyDefinitionExtensions" + "\\): ");
			else if (bStudyDefinitionExtension && lastActivated.equals("StudyDefinitionExtension"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "StudyDefinitionExtension" + "\\): ");
			else if (bQuantitationMethods && lastActivated.equals("QuantitationMethods"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuantitationMethods" + "\\): ");
			else if (bQuantitationMethod && lastActivated.equals("QuantitationMethod"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuantitationMethod" + "\\): ");
			else if (bSampleFileSetRelationsTree && lastActivated.equals("SampleFileSetRelationsTree"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "SampleFileSetRelationsTree" + "\\): ");
			else if (bAnalysisResults && lastActivated.equals("AnalysisResults"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "AnalysisResults" + "\\): ");
			else if (bAnalysisResult && lastActivated.equals("AnalysisResult"))
				checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "AnalysisResult" + "\\): ");
			else if (bReplicateLevels && lastActivated.equals("ReplicateLevels"))
				bReplicateLevels = Boolean.valueOf(tmpStr);
			else if (bReplicates && lastActivated.equals("Replicates"))
				bReplicates = Boolean.valueOf(tmpStr);
			else if (bAnalysisResultsLoadingErrors && lastActivated.equals("AnalysisResultsLoadingErrors"))
				bAnalysisResultsLoadingErrors = Boolean.valueOf(tmpStr);
			else
				logger.error("############ start characters(" + length + "): " + tmpStr);
		}
	}

	/**
	 * Each setter walks all attributes by index and matches on the qualified name; unknown names
	 * are logged and skipped. Numeric attributes go through Integer.parseInt, whose
	 * NumberFormatException is not a SAXException and propagates out of startElement as an
	 * unchecked exception.
	 */
	private void setStudyDefinitionAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Version":
				// Example: Version="3" stores 3, while Version="3.0" or an empty value throws
				// NumberFormatException.
				studyDefinition.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			case "CreationDate":
				// Dates are kept as the raw attribute text, without parsing.
				studyDefinition.setCreationDate(atts.getValue(i));
				break;

			case "LastChangeDate":
				studyDefinition.setLastChangeDate(atts.getValue(i));
				break;

			case "Name":
				studyDefinition.setName(atts.getValue(i));
				break;

			case "Description":
				studyDefinition.setDescription(atts.getValue(i));
				break;

			case "Directory":
				studyDefinition.setDirectory(atts.getValue(i));
				break;

			case "NextFileSetNumber":
				studyDefinition.setNextFileSetNumber(Integer.parseInt(atts.getValue(i)));
				break;

			case "NextSampleNumber":
				studyDefinition.setNextSampleNumber(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "StudyDefinition" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Writes into factor, so it must run after the Factor case has created that object.
	 */
	private void setFactorAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Version":
				factor.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			case "Kind":
				factor.setKind(atts.getValue(i));
				break;

			case "Id":
				factor.setId(atts.getValue(i));
				break;

			case "Name":
				factor.setName(atts.getValue(i));
				break;

			case "Description":
				factor.setDescription(atts.getValue(i));
				break;

			case "AllowAddNew":
				// AllowAddNew is stored as text, not parsed as a boolean.
				factor.setAllowAddNew(atts.getValue(i));
				break;

			case "Unit":
				factor.setUnit(atts.getValue(i));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "Factor" + ": " + tmpStr);
			}
		}
	}

	private void setFactorOptionAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Version":
				factorOption.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			case "Kind":
				factorOption.setKind(atts.getValue(i));
				break;

			case "Id":
				factorOption.setId(atts.getValue(i));
				break;

			case "Value":
				factorOption.setValue(atts.getValue(i));
				break;

			case "Unit":
				factorOption.setUnit(atts.getValue(i));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "FactorOption" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Id is kept as text here, while QuanMethodId is parsed as an int, the same form as
	 * QuanMethod's numeric Id.
	 */
	private void setFileSetAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Name":
				fileSet.setName(atts.getValue(i));
				break;

			case "Version":
				fileSet.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			case "Id":
				fileSet.setId(atts.getValue(i));
				break;

			case "SampleFileSetNumber":
				fileSet.setSampleFileSetNumber(Integer.parseInt(atts.getValue(i)));
				break;

			case "QuanMethodId":
				fileSet.setQuanMethodId(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "FileSet" + ": " + tmpStr);
			}
		}
	}

	private void setFileAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "FileName":
				file.setFileName(atts.getValue(i));
				break;

			case "FileTime":
				file.setFileTime(atts.getValue(i));
				break;

			case "FileSize":
				// FileSize and FileTime stay strings; only SampleFileNumber is numeric.
				file.setFileSize(atts.getValue(i));
				break;

			case "SampleFileNumber":
				file.setSampleFileNumber(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "File" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Unlike Factor and Sample, QuanMethod and QuanChannel take numeric Ids, so a non-integer Id
	 * fails here.
	 */
	private void setQuanMethodAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Version":
				quanMethod.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			case "Id":
				quanMethod.setId(Integer.parseInt(atts.getValue(i)));
				break;

			case "Name":
				quanMethod.setName(atts.getValue(i));
				break;

			case "Description":
				quanMethod.setDescription(atts.getValue(i));
				break;

			case "MethodKind":
				quanMethod.setMethodKind(atts.getValue(i));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "QuanMethod" + ": " + tmpStr);
			}
		}
	}

	private void setQuanChannelAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Name":
				quanChannel.setName(atts.getValue(i));
				break;

			case "Id":
				quanChannel.setId(Integer.parseInt(atts.getValue(i)));
				break;

			case "QuanMethodId":
				quanChannel.setQuanMethodId(Integer.parseInt(atts.getValue(i)));
				break;

			case "Position":
				quanChannel.setPosition(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "QuanChannel" + ": " + tmpStr);
			}
		}
	}

	private void setSampleAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Name":
				sample.setName(atts.getValue(i));
				break;

			case "SampleType":
				sample.setSampleType(atts.getValue(i));
				break;

			case "Version":
				sample.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			case "Id":
				sample.setId(atts.getValue(i));
				break;

			case "FileSetId":
				sample.setFileSetId(atts.getValue(i));
				break;

			case "SampleNumber":
				sample.setSampleNumber(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "Sample" + ": " + tmpStr);
			}
		}
	}

	/**
	 * All three ids are parsed as integers, matching the numeric Id of QuanMethod and QuanChannel.
	 */
	private void setQuanChannelInformationAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "QuanMethodId":
				quanChannelInformation.setQuanMethodId(Integer.parseInt(atts.getValue(i)));
				break;

			case "QuanChannelId":
				quanChannelInformation.setQuanChannelId(Integer.parseInt(atts.getValue(i)));
				break;

			case "QuanControlChannelId":
				quanChannelInformation.setQuanControlChannelId(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "QuanChannelInformation" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Both ids stay strings, the same form in which Factor and FactorOption store their Id.
	 */
	private void setFactorValueAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "FactorId":
				factorValue.setFactorId(atts.getValue(i));
				break;

			case "FactorOptionId":
				factorValue.setFactorOptionId(atts.getValue(i));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "FactorValue" + ": " + tmpStr);
			}
		}
	}

	private void setStudyDefinitionExtensionAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "ExtensionGuid":
				// The raw value passes through the GUID constructor, and its toString result is
				// stored. The stored text is therefore GUID's string form of the value, not
				// necessarily the attribute text as written.
				studyDefinitionExtension.setExtensionGuid(new GUID(atts.getValue(i)).toString());
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "StudyDefinitionExtension" + ": " + tmpStr);
			}
		}
	}

	private void setQuantitationMethodsAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Version":
				quantitationMethods.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "QuantitationMethods" + ": " + tmpStr);
			}
		}
	}

	/**
	 * The switch is case-sensitive, so the attribute must be spelled MethodID with capital ID;
	 * MethodId would fall to the logged default.
	 */
	private void setQuantitationMethodAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "MethodName":
				quantitationMethod.setMethodName(atts.getValue(i));
				break;

			case "MethodID":
				quantitationMethod.setMethodId(atts.getValue(i));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "QuantitationMethod" + ": " + tmpStr);
			}
		}
	}

	private void setSampleFileSetRelationsTreeAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "Version":
				sampleFileSetRelationsTree.setVersion(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "SampleFileSetRelationsTree" + ": " + tmpStr);
			}
		}
	}

	/**
	 * NextResultNumber is the only recognized attribute. Its value is parsed, but the object is
	 * reset when AnalysisResults closes.
	 */
	private void setAnalysisResultsAttributes(Attributes atts)
	{
		for (int i = 0; i < atts.getLength(); i++)
		{
			String tmpStr = atts.getQName(i);
			switch (tmpStr)
			{
			case "NextResultNumber":
				analysisResults.setNextResultNumber(Integer.parseInt(atts.getValue(i)));
				break;

			default:
				logger.error("++++++++++++ Unknown attribute in " + "AnalysisResults" + ": " + tmpStr);
			}
		}
	}

	/**
	 * Each helper of this kind passes every pending entry, in list order, to the container's add,
	 * then clears the list and sets the field to null. The null lets checkForEmptyLists tell moved
	 * lists from unmoved ones and tells startElement to create a fresh list. The container field
	 * must be non-null whenever the list is non-null.
	 */
	private void addFactorListToFactors()
	{
		if (factorList != null)
		{
			// Example: factorList [A, B] results in factors.getFactor().add(A) and then add(B).
			factorList.forEach(factorLoc -> factors.getFactor().add(factorLoc));
			factorList.clear();
			factorList = null;
		}
	}

	/**
	 * Called on every FactorOption end, so the list here holds just that one option and is dropped
	 * right after.
	 */
	private void addFactorOptionListToFactorOptions()
	{
		if (factorOptionList != null)
		{
			factorOptionList.forEach(factorOptionLoc -> factorOptions.getFactorOption().add(factorOptionLoc));
			factorOptionList.clear();
			factorOptionList = null;
		}
	}

	private void addFileSetListToFileSets()
	{
		if (fileSetList != null)
		{
			fileSetList.forEach(fileSetLoc -> fileSets.getFileSet().add(fileSetLoc));
			fileSetList.clear();
			fileSetList = null;
		}
	}

	private void addQuanChannelListToQuanChannels()
	{
		if (quanChannelList != null)
		{
			quanChannelList.forEach(quanChannelLoc -> quanChannels.getQuanChannel().add(quanChannelLoc));
			quanChannelList.clear();
			quanChannelList = null;
		}
	}

	private void addSampleListToSamples()
	{
		if (sampleList != null)
		{
			sampleList.forEach(sampleLoc -> samples.getSample().add(sampleLoc));
			sampleList.clear();
			sampleList = null;
		}
	}

	private void addFactorValueListToFactorValues()
	{
		if (factorValueList != null)
		{
			factorValueList.forEach(factorValueLoc -> factorValues.getFactorValue().add(factorValueLoc));
			factorValueList.clear();
			factorValueList = null;
		}
	}

	/**
	 * Called only when StudyDefinitionExtensions closes, so this list may hold many extensions at
	 * once.
	 */
	private void addStudyDefinitionExtensionListToStudyDefinitionExtensions()
	{
		if (studyDefinitionExtensionList != null)
		{
			studyDefinitionExtensionList.forEach(extensionLoc -> studyDefinitionExtensions.getStudyDefinitionExtension().add(extensionLoc));
			studyDefinitionExtensionList.clear();
			studyDefinitionExtensionList = null;
		}
	}

	/** Logs an error for each pending list that was never moved into its container. */
	protected final void checkForEmptyLists()
	{
		// Only factorList and factorOptionList are checked; the other pending lists are not
		// examined here.
		if (factorList != null)
			logger.error("NOT ALL " + "Factor" + "'s saved.");

		if (factorOptionList != null)
			logger.error("NOT ALL " + "FactorOption" + "'s saved.");
	}
}
