/*
 * Builds an AnalysisDefinitionType object tree from SAX events, one element at a time.
 * startElement creates the model object for an element if none is open, fills it from the
 * element's attributes and raises that element's flag. endElement attaches the finished object to
 * its open parent and clears the field. Factors, factor options, file sets, quan channels, samples
 * and factor values are first collected in lists, which are flushed into their container when the
 * container element ends. When AnalysisDefinition closes, any lists still pending are reported and
 * the finished tree is handed to the owning AnalysisDefinition20SaxParser; characters only checks
 * or logs text and ignores whitespace.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD20.AnalysisDefinition20.AnalysisDefinitionType;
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
import de.obrebex.PD20.PDStudy.SampleType;
import de.obrebex.PD20.PDStudy.SamplesType;
import de.obrebex.PD20.PDStudy.StudyDefinitionType;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for an AnalysisDefinition XML file.
 **/
public class AnalysisDefinition20Handler extends XMLHandlerBase {

    /**
     * Named after the runtime class. Unknown elements, unknown attributes, stray text and leftover
     * lists are all logged at error level here, and parsing carries on.
     */
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * Each b-flag turns true at its element's start tag and false at its end tag. characters acts
     * only when both the flag and lastActivated name the same element.
     */
    private boolean bAnalysisDefinition = false;

    private boolean bStudyDefinition = false;

    private boolean bFactors = false;
    private boolean bFactor = false;

    private boolean bFactorOptions = false;
    private boolean bFactorOption = false;

    /**
     * ReplicateLevels and Replicates have no model object. Their flags are the only state kept for
     * them, and characters overwrites them with the parsed text of the element.
     */
    private boolean bReplicateLevels = false;

    private boolean bFileSets = false;
    private boolean bFileSet = false;

    private boolean bFiles = false;
    private boolean bFile = false;

    private boolean bQuanMethods = false;
    private boolean bQuanMethod = false;

    private boolean bQuanChannels = false;
    private boolean bQuanChannel = false;

    private boolean bSamples = false;
    private boolean bSample = false;

    private boolean bQuanChannelInformation = false;

    private boolean bFactorValues = false;
    private boolean bFactorValue = false;
    private boolean bReplicates = false;

    // Top Level
    public AnalysisDefinitionType analysisDefinition;
    /**
     * These fields hold the elements that are open now. Each is created at its start tag if it is
     * null, filled from attributes, attached to its parent at its end tag and then set to null. A
     * null parent field therefore means the child is dropped when it ends.
     */
    private StudyDefinitionType studyDefinition;
    private FactorsType factors;
    private FactorType factor;
    private FactorOptionsType factorOptions;
    private FactorOptionType factorOption;

    // FileSets
    private FileSetsType fileSets;
    /**
     * fileSet stays open while its Files element ends, so the Files branch of endElement can
     * attach files to it before the FileSet end tag buffers the file set.
     */
    private FileSetType fileSet;
    private FilesType files;
    private FileType file;

    // QuanMethods
    private QuanMethodsType quanMethods;
    /**
     * quanMethod is appended to quanMethods directly at its end tag and is not buffered in a list.
     * Its QuanChannels end first, while quanMethod is still open.
     */
    private QuanMethodType quanMethod;
    private QuanChannelsType quanChannels;
    private QuanChannelType quanChannel;

    // Samples
    private SamplesType samples;
    private SampleType sample;

    // QuanChannelInformation
    private QuanChannelInformationType quanChannelInformation;

    // FactorValues
    private FactorValuesType factorValues;
    /**
     * One FactorValue at a time; it is buffered in factorValueList until FactorValues ends and is
     * then attached to the open sample.
     */
    private FactorValueType factorValue;

    // Lists collecting the child elements until their container element ends
    private ArrayList<FactorType> factorList;
    /**
     * Each list is created by the first child start tag and flushed into its container at the
     * container's end tag, then set back to null. Two Factor elements inside one Factors give a
     * two-entry list that is copied into factors in document order.
     */
    private ArrayList<FactorOptionType> factorOptionList;
    private ArrayList<FileSetType> fileSetList;
    private ArrayList<QuanChannelType> quanChannelList;
    private ArrayList<SampleType> sampleList;
    private ArrayList<FactorValueType> factorValueList;


    /**
     * endElement casts the base class's parser field back to AnalysisDefinition20SaxParser to
     * deliver the result, so the handler must be built with that parser type.
     */
    public AnalysisDefinition20Handler(AnalysisDefinition20SaxParser analysisDefinition20SaxParser) {
        super(analysisDefinition20SaxParser);
    }

    /**
     * Triggers all 'centralized' attribute reads based on qName
     *
     * @param atts Collection of attributes
     */
    @Override
    public void startElement(String uri, String tagName, String qName, Attributes atts) throws SAXException {
        // Objects are only created when their field is null, and the attribute setters run
        // afterwards because they write into that field. For example, <File FileName="a.raw"
        // SampleFileNumber="3"> creates file, then sets fileName to "a.raw" and sampleFileNumber
        // to 3.
        switch (qName) {
            case "AnalysisDefinition":
                // No code in this class sets analysisDefinition back to null. A second
                // AnalysisDefinition parsed by the same handler therefore refills the same object.
                if (analysisDefinition == null) {
                    analysisDefinition = new AnalysisDefinitionType();
                }
                // With no attributes the new object keeps its default field values; only the flag
                // is raised.
                if (atts != null) {
                    setAnalysisDefinitionAttributes(atts);
                }
                bAnalysisDefinition = true;
                break;
            case "StudyDefinition":
                if (studyDefinition == null) {
                    studyDefinition = new StudyDefinitionType();
                }
                if (atts != null) {
                    setStudyDefinitionAttributes(atts);
                }
                bStudyDefinition = true;
                break;
            case "Factors":
                if (factors == null) {
                    factors = new FactorsType();
                }
                bFactors = true;
                break;
            case "Factor":
                // Besides the Factor object, the first Factor after a flush also opens factorList.
                // Later Factor starts reuse that list until Factors ends.
                if (factor == null) {
                    factor = new FactorType();
                }
                if (factorList == null) {
                    factorList = new ArrayList<>();
                }
                if (atts != null) {
                    setFactorAttributes(atts);
                }
                bFactor = true;
                break;
            case "FactorOptions":
                if (factorOptions == null) {
                    factorOptions = new FactorOptionsType();
                }
                bFactorOptions = true;
                break;
            case "FactorOption":
                // factorOptionList is flushed at each FactorOptions end. Options of different
                // factors therefore never share one list.
                if (factorOption == null) {
                    factorOption = new FactorOptionType();
                }
                if (factorOptionList == null) {
                    factorOptionList = new ArrayList<>();
                }
                if (atts != null) {
                    setFactorOptionAttributes(atts);
                }
                bFactorOption = true;
                break;
            // ReplicateLevels builds no object; only its flag is raised so that characters can
            // read its text.
            case "ReplicateLevels":
                bReplicateLevels = true;
                break;
            case "FileSets":
                if (fileSets == null) {
                    fileSets = new FileSetsType();
                }
                bFileSets = true;
                break;
            case "FileSet":
                if (fileSet == null) {
                    fileSet = new FileSetType();
                }
                if (fileSetList == null) {
                    fileSetList = new ArrayList<>();
                }
                if (atts != null) {
                    setFileSetAttributes(atts);
                }
                bFileSet = true;
                break;
            case "Files":
                if (files == null) {
                    files = new FilesType();
                }
                bFiles = true;
                break;
            case "File":
                // No list is made for File. Files are appended to files one by one at their end
                // tags.
                if (file == null) {
                    file = new FileType();
                }
                if (atts != null) {
                    setFileAttributes(atts);
                }
                bFile = true;
                break;
            case "QuanMethods":
                if (quanMethods == null) {
                    quanMethods = new QuanMethodsType();
                }
                bQuanMethods = true;
                break;
            case "QuanMethod":
                if (quanMethod == null) {
                    quanMethod = new QuanMethodType();
                }
                if (atts != null) {
                    setQuanMethodAttributes(atts);
                }
                bQuanMethod = true;
                break;
            case "QuanChannels":
                if (quanChannels == null) {
                    quanChannels = new QuanChannelsType();
                }
                bQuanChannels = true;
                break;
            case "QuanChannel":
                if (quanChannel == null) {
                    quanChannel = new QuanChannelType();
                }
                if (quanChannelList == null) {
                    quanChannelList = new ArrayList<>();
                }
                if (atts != null) {
                    setQuanChannelAttributes(atts);
                }
                bQuanChannel = true;
                break;
            case "Samples":
                if (samples == null) {
                    samples = new SamplesType();
                }
                bSamples = true;
                break;
            case "Sample":
                if (sample == null) {
                    sample = new SampleType();
                }
                if (sampleList == null) {
                    sampleList = new ArrayList<>();
                }
                if (atts != null) {
                    setSampleAttributes(atts);
                }
                bSample = true;
                break;
            // Like ReplicateLevels, Replicates only raises a flag for characters.
            case "Replicates":
                bReplicates = true;
                break;
            case "QuanChannelInformation":
                if (quanChannelInformation == null) {
                    quanChannelInformation = new QuanChannelInformationType();
                }
                if (atts != null) {
                    setQuanChannelInformationAttributes(atts);
                }
                bQuanChannelInformation = true;
                break;
            case "FactorValues":
                if (factorValues == null) {
                    factorValues = new FactorValuesType();
                }
                bFactorValues = true;
                break;
            case "FactorValue":
                if (factorValue == null) {
                    factorValue = new FactorValueType();
                }
                if (factorValueList == null) {
                    factorValueList = new ArrayList<>();
                }
                if (atts != null) {
                    setFactorValueAttributes(atts);
                }
                bFactorValue = true;
                break;
            // An unknown element is logged but still becomes lastActivated below. Any text inside
            // it then matches no branch in characters and is logged as well.
            default:
                logger.error("************ UNHANDLED START ELEMENT: " + qName);
        }
        // lastActivated lets characters tell text directly inside this element from text inside
        // one of its children.
        super.lastActivated = qName;
    }

    /**
     * Mirrors startElement: each case hands the open object to its parent, if that parent is open,
     * and clears the field and flag. Children close before their parents, so a Factor's
     * FactorOptions are attached while factor is still set. The Factor is buffered at its own end
     * tag, and the whole buffered list reaches studyDefinition when Factors ends.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        switch (qName) {
            case "AnalysisDefinition":
                // Leftover lists are reported before the tree is delivered. They are not attached,
                // so their contents do not reach the delivered tree.
                checkForEmptyLists();
                ((AnalysisDefinition20SaxParser) super.parser).setAnalysisDefinition(analysisDefinition);
                bAnalysisDefinition = false;
                break;
            case "StudyDefinition":
                // This line expects StudyDefinition to sit inside AnalysisDefinition, whose start
                // tag created analysisDefinition. Clearing studyDefinition afterwards means
                // Factors, FileSets, QuanMethods or Samples that appear later are not attached
                // anywhere.
                analysisDefinition.setStudyDefinition(studyDefinition);
                studyDefinition = null;
                bStudyDefinition = false;
                break;
            case "Factors":
                // The buffered factors are flushed into factors before factors is attached, so
                // studyDefinition receives the complete collection.
                addFactorListToFactors();
                if (studyDefinition != null) {
                    studyDefinition.setFactors(factors);
                }
                factors = null;
                bFactors = false;
                break;
            case "Factor":
                // factorList is always non-null here when this Factor start ran, because that
                // start tag created the list if it was missing.
                factorList.add(factor);
                factor = null;
                bFactor = false;
                break;
            case "FactorOptions":
                addFactorOptionListToFactorOptions();
                // FactorOptions nest inside Factor, so factor is still open here. Outside a
                // Factor, the options are dropped when factorOptions is cleared.
                if (factor != null) {
                    factor.setFactorOptions(factorOptions);
                }
                factorOptions = null;
                bFactorOptions = false;
                break;
            case "FactorOption":
                factorOptionList.add(factorOption);
                factorOption = null;
                bFactorOption = false;
                break;
            case "ReplicateLevels":
                bReplicateLevels = false;
                break;
            case "FileSets":
                addFileSetListToFileSets();
                if (studyDefinition != null) {
                    studyDefinition.setFileSets(fileSets);
                }
                fileSets = null;
                bFileSets = false;
                break;
            case "FileSet":
                fileSetList.add(fileSet);
                fileSet = null;
                bFileSet = false;
                break;
            case "Files":
                // Files nests inside FileSet, whose own end tag comes later. That later end tag
                // buffers the file set together with its files.
                if (fileSet != null) {
                    fileSet.setFiles(files);
                }
                files = null;
                bFiles = false;
                break;
            case "File":
                // A File outside any Files element is dropped here, since files is null then.
                if (files != null) {
                    files.getFile().add(file);
                }
                file = null;
                bFile = false;
                break;
            case "QuanMethods":
                if (studyDefinition != null) {
                    studyDefinition.setQuanMethods(quanMethods);
                }
                quanMethods = null;
                bQuanMethods = false;
                break;
            case "QuanMethod":
                if (quanMethods != null) {
                    quanMethods.getQuanMethod().add(quanMethod);
                }
                quanMethod = null;
                bQuanMethod = false;
                break;
            case "QuanChannels":
                addQuanChannelListToQuanChannels();
                // The channels are attached to the QuanMethod that is still open. That method
                // reaches quanMethods at its own end tag.
                if (quanMethod != null) {
                    quanMethod.setQuanChannels(quanChannels);
                }
                quanChannels = null;
                bQuanChannels = false;
                break;
            case "QuanChannel":
                quanChannelList.add(quanChannel);
                quanChannel = null;
                bQuanChannel = false;
                break;
            case "Samples":
                addSampleListToSamples();
                if (studyDefinition != null) {
                    studyDefinition.setSamples(samples);
                }
                samples = null;
                bSamples = false;
                break;
            case "Sample":
                sampleList.add(sample);
                sample = null;
                bSample = false;
                break;
            case "Replicates":
                bReplicates = false;
                break;
            case "QuanChannelInformation":
                // QuanChannelInformation and FactorValues nest inside Sample, so sample is still
                // open here and is buffered only afterwards.
                if (sample != null) {
                    sample.setQuanChannelInformation(quanChannelInformation);
                }
                quanChannelInformation = null;
                bQuanChannelInformation = false;
                break;
            case "FactorValues":
                addFactorValueListToFactorValues();
                if (sample != null) {
                    sample.setFactorValues(factorValues);
                }
                factorValues = null;
                bFactorValues = false;
                break;
            case "FactorValue":
                factorValueList.add(factorValue);
                factorValue = null;
                bFactorValue = false;
                break;
            default:
                logger.error("************ UNHANDLED END ELEMENT  : " + qName);
        }
        // Resetting to an empty string stops text that follows a child's end tag from being taken
        // as text of the parent, since no element has that name.
        super.lastActivated = "";
    }

    /**
     * This is the place where all characters are parsed or a part of characters are parsed.
     *
     * @param ch     array of characters
     * @param start  start point in the given array {@code ch}
     * @param length the length data from the startpoint to parse
     * @throws SAXException
     */

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text run into several calls, and each piece is trimmed and handled on
        // its own. Whitespace-only pieces, such as indentation between tags, return here without
        // logging.
        String tmpStr = new String(ch, start, length).trim();
        if (tmpStr.isEmpty()) {
            return;
        }
        // For every element that carries a model object, text is handed to the base class's
        // checkIfCharactersAreEmpty with a label naming the element. None of these elements stores
        // text in the model.
        if (bAnalysisDefinition && super.lastActivated.equals("AnalysisDefinition")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "AnalysisDefinition" + "\\): ");
        } else if (bStudyDefinition && super.lastActivated.equals("StudyDefinition")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "StudyDefinition" + "\\): ");
        } else if (bFactors && super.lastActivated.equals("Factors")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Factors" + "\\): ");
        } else if (bFactor && super.lastActivated.equals("Factor")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Factor" + "\\): ");
        } else if (bFactorOptions && super.lastActivated.equals("FactorOptions")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorOptions" + "\\): ");
        } else if (bFactorOption && super.lastActivated.equals("FactorOption")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorOption" + "\\): ");
        } else if (bFileSets && super.lastActivated.equals("FileSets")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FileSets" + "\\): ");
        } else if (bFileSet && super.lastActivated.equals("FileSet")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FileSet" + "\\): ");
        } else if (bFiles && super.lastActivated.equals("Files")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Files" + "\\): ");
        } else if (bFile && super.lastActivated.equals("File")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "File" + "\\): ");
        } else if (bQuanMethods && super.lastActivated.equals("QuanMethods")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanMethods" + "\\): ");
        } else if (bQuanMethod && super.lastActivated.equals("QuanMethod")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanMethod" + "\\): ");
        } else if (bQuanChannels && super.lastActivated.equals("QuanChannels")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanChannels" + "\\): ");
        } else if (bQuanChannel && super.lastActivated.equals("QuanChannel")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanChannel" + "\\): ");
        } else if (bSamples && super.lastActivated.equals("Samples")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Samples" + "\\): ");
        } else if (bSample && super.lastActivated.equals("Sample")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Sample" + "\\): ");
        } else if (bQuanChannelInformation && super.lastActivated.equals("QuanChannelInformation")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "QuanChannelInformation" + "\\): ");
        } else if (bFactorValues && super.lastActivated.equals("FactorValues")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorValues" + "\\): ");
        } else if (bFactorValue && super.lastActivated.equals("FactorValue")) {
            checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "FactorValue" + "\\): ");
        } else if (bReplicateLevels && super.lastActivated.equals("ReplicateLevels")) {
            // Boolean.valueOf gives true only for "true" in any letter case. "TRUE" keeps the flag
            // set, while "yes" or "1" turns it false. The value lives only in this flag, and
            // endElement resets it to false.
            bReplicateLevels = Boolean.valueOf(tmpStr);
        } else if (bReplicates && super.lastActivated.equals("Replicates")) {
            bReplicates = Boolean.valueOf(tmpStr);
        } else {
            // This branch is reached for text in unknown elements and for text after a child's end
            // tag, where lastActivated is empty.
            logger.error("############ start characters(" + length + "): " + tmpStr);
        }
    }

    /**
     * Every attribute setter follows the same loop: match each attribute by qualified name,
     * convert its value and store it on the open object. Unknown names are logged and skipped.
     * Integer.parseInt turns Version="2" into 2, but a value such as "2a" throws
     * NumberFormatException out of startElement and ends the parse.
     */
    private void setAnalysisDefinitionAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "Version":
                    analysisDefinition.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "CreationDate":
                    analysisDefinition.setCreationDate(atts.getValue(i));
                    break;
                case "Name":
                    analysisDefinition.setName(atts.getValue(i));
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "AnalysisDefinition" + ": " + tmpStr);
            }
        }
    }

    /**
     * Version, NextFileSetNumber and NextSampleNumber must be decimal integers. The dates,
     * Directory and the text fields are stored exactly as written.
     */
    private void setStudyDefinitionAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "Version":
                    studyDefinition.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "CreationDate":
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
     * Kind, AllowAddNew and Unit stay strings. Only Id is converted.
     */
    private void setFactorAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "Version":
                    factor.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "Kind":
                    factor.setKind(atts.getValue(i));
                    break;
                case "Id":
                    // The Id text is passed through GUID, and the object's string form is stored
                    // instead of the raw attribute value.
                    factor.setId((new GUID(atts.getValue(i)).toString()));
                    break;
                case "Name":
                    factor.setName(atts.getValue(i));
                    break;
                case "Description":
                    factor.setDescription(atts.getValue(i));
                    break;
                case "AllowAddNew":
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

    private void setFactorOptionAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "Version":
                    factorOption.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "Kind":
                    factorOption.setKind(atts.getValue(i));
                    break;
                case "Id":
                    // Factor option Ids go through the same GUID conversion as factor Ids, so
                    // values such as FactorValue's FactorOptionId are compared against that stored
                    // form.
                    factorOption.setId((new GUID(atts.getValue(i)).toString()));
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
     * The FileSet Id is converted through GUID, while QuanMethodId is parsed as an integer. The
     * parsed number matches the integer Id read for QuanMethod.
     */
    private void setFileSetAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "Name":
                    fileSet.setName(atts.getValue(i));
                    break;
                case "Version":
                    fileSet.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "Id":
                    fileSet.setId(new GUID(atts.getValue(i)).toString());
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

    /**
     * FileTime and FileSize are kept as text, and only SampleFileNumber is parsed as an integer.
     */
    private void setFileAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "FileName":
                    file.setFileName(atts.getValue(i));
                    break;
                case "FileTime":
                    file.setFileTime(atts.getValue(i));
                    break;
                case "FileSize":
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

    private void setQuanMethodAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "Version":
                    quanMethod.setVersion(Integer.parseInt(atts.getValue(i)));
                    break;
                case "Id":
                    // QuanMethod Ids are integers, unlike the GUID-based Ids of factors and file
                    // sets.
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

    /**
     * Id, QuanMethodId and Position are all parsed as integers, so a non-numeric value here stops
     * the parse.
     */
    private void setQuanChannelAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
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

    /**
     * Sample Id and FileSetId are stored as raw strings and do not go through GUID like FileSet's
     * Id does.
     */
    private void setSampleAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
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
     * All three ids are integers, in the same form used by QuanMethod and QuanChannel Ids.
     */
    private void setQuanChannelInformationAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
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
     * FactorId and FactorOptionId are stored as written, without the GUID conversion applied to
     * Factor and FactorOption Ids.
     */
    private void setFactorValueAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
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

    /**
     * Runs at the Factors end tag, when factors is non-null because its start tag created it. A
     * null list, as for an empty <Factors/>, adds nothing. Clearing and nulling the list makes the
     * next Factor start a fresh one.
     */
    private void addFactorListToFactors() {
        if (factorList != null) {
            factorList.forEach(factorLoc -> factors.getFactor().add(factorLoc));
            factorList.clear();
            factorList = null;
        }
    }

    /**
     * Example: a factor with options A and B flushes both into its factorOptions. The next
     * factor's FactorOption start creates a new list, so its options are not mixed with A and B.
     */
    private void addFactorOptionListToFactorOptions() {
        if (factorOptionList != null) {
            factorOptionList.forEach(factorOptionLoc -> factorOptions.getFactorOption().add(factorOptionLoc));
            factorOptionList.clear();
            factorOptionList = null;
        }
    }

    /**
     * Called at the FileSets end tag. File sets are copied in document order, and the list is
     * dropped so a later FileSets starts empty.
     */
    private void addFileSetListToFileSets() {
        if (fileSetList != null) {
            fileSetList.forEach(fileSetLoc -> fileSets.getFileSet().add(fileSetLoc));
            fileSetList.clear();
            fileSetList = null;
        }
    }

    /**
     * Called at the QuanChannels end tag of each QuanMethod. The list is nulled, so the channels
     * of one method do not carry over to the next.
     */
    private void addQuanChannelListToQuanChannels() {
        if (quanChannelList != null) {
            quanChannelList.forEach(quanChannelLoc -> quanChannels.getQuanChannel().add(quanChannelLoc));
            quanChannelList.clear();
            quanChannelList = null;
        }
    }

    /**
     * Called at the Samples end tag. Each buffered sample already carries its quan channel
     * information and factor values.
     */
    private void addSampleListToSamples() {
        if (sampleList != null) {
            sampleList.forEach(sampleLoc -> samples.getSample().add(sampleLoc));
            sampleList.clear();
            sampleList = null;
        }
    }

    /**
     * Called at each FactorValues end tag. The list is emptied per sample, so every sample
     * receives only its own values.
     */
    private void addFactorValueListToFactorValues() {
        if (factorValueList != null) {
            factorValueList.forEach(factorValueLoc -> factorValues.getFactorValue().add(factorValueLoc));
            factorValueList.clear();
            factorValueList = null;
        }
    }

    /* Called at the end of parsing the "AnalysisDefinition" element; no list should be left over then. */
    protected final void checkForEmptyLists() {
        // A non-null list here means a child element never met its container's end tag, for
        // example a Factor outside any Factors. Such lists are only logged, not attached or
        // cleared.
        if (factorList != null) {
            logger.error("NOT ALL " + "Factor" + "'s saved.");
        }
        if (factorOptionList != null) {
            logger.error("NOT ALL " + "FactorOption" + "'s saved.");
        }
        if (fileSetList != null) {
            logger.error("NOT ALL " + "FileSet" + "'s saved.");
        }
        if (quanChannelList != null) {
            logger.error("NOT ALL " + "QuanChannel" + "'s saved.");
        }
        if (sampleList != null) {
            logger.error("NOT ALL " + "Sample" + "'s saved.");
        }
        if (factorValueList != null) {
            logger.error("NOT ALL " + "FactorValue" + "'s saved.");
        }
    }

}
