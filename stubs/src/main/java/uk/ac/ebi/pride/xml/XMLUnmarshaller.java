// Stands in for the PRIDE XML toolkit's (pride-xml-handling) XMLUnmarshaller.
package uk.ac.ebi.pride.xml;

import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import uk.ac.ebi.pride.model.implementation.core.ExperimentImpl;
import uk.ac.ebi.pride.model.implementation.core.GelFreeIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.core.GelImpl;
import uk.ac.ebi.pride.model.implementation.core.ModificationImpl;
import uk.ac.ebi.pride.model.implementation.core.MonoMassDeltaImpl;
import uk.ac.ebi.pride.model.implementation.core.PeptideImpl;
import uk.ac.ebi.pride.model.implementation.core.ProtocolStepImpl;
import uk.ac.ebi.pride.model.implementation.core.ReferenceImpl;
import uk.ac.ebi.pride.model.implementation.core.TwoDimensionalIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.mzData.AnalyzerImpl;
import uk.ac.ebi.pride.model.implementation.mzData.BinaryArrayImpl;
import uk.ac.ebi.pride.model.implementation.mzData.ContactImpl;
import uk.ac.ebi.pride.model.implementation.mzData.CvParamImpl;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumDescCommentImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumImpl;
import uk.ac.ebi.pride.model.implementation.mzData.UserParamImpl;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.model.interfaces.core.Identification;

/**
 * Reads a PRIDE XML document (as the marshallers write it) back into the model. Elements the model does not
 * hold are skipped. The order index of a read param is its position among the params of its kind.
 */
public class XMLUnmarshaller {

    /**
     * Reads all experiments of the ExperimentCollection the reader delivers. The reader is not closed.
     */
    public Collection<Experiment> unMarshall(Reader aReader) throws PrideXmlUnmarshallingException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(new InputSource(aReader)).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new PrideXmlUnmarshallingException("Cannot parse PRIDE XML: " + e.getMessage(), e);
        }
        if (!"ExperimentCollection".equals(name(root))) {
            throw new PrideXmlUnmarshallingException("Not a PRIDE XML document: the root element is <"
                    + name(root) + ">, not <ExperimentCollection>.");
        }
        try {
            Collection<Experiment> experiments = new ArrayList<>();
            for (Element experiment : children(root, "Experiment")) {
                experiments.add(readExperiment(experiment));
            }
            return experiments;
        } catch (IllegalArgumentException e) {
            // NumberFormatException and a broken base64 array are both IllegalArgumentExceptions.
            throw new PrideXmlUnmarshallingException("Invalid value in PRIDE XML: " + e.getMessage(), e);
        }
    }

    private Experiment readExperiment(Element aExperiment) {
        Collection<ReferenceImpl> references = new ArrayList<>();
        for (Element reference : children(aExperiment, "Reference")) {
            Element additional = child(reference, "additional");
            references.add(new ReferenceImpl(text(reference, "RefLine"), cvParams(additional),
                    userParams(additional)));
        }
        Element protocol = child(aExperiment, "Protocol");
        Collection<ProtocolStepImpl> steps = new ArrayList<>();
        int stepIndex = 0;
        for (Element step : children(child(protocol, "ProtocolSteps"), "StepDescription")) {
            steps.add(new ProtocolStepImpl(stepIndex++, cvParams(step), userParams(step)));
        }
        Element mzData = child(aExperiment, "mzData");
        Collection<Identification> identifications = new ArrayList<>();
        for (Element child : children(aExperiment, null)) {
            if ("GelFreeIdentification".equals(name(child)) || "TwoDimensionalIdentification".equals(name(child))) {
                identifications.add(readIdentification(child));
            }
        }
        Element additional = child(aExperiment, "additional");
        return new ExperimentImpl(text(aExperiment, "ExperimentAccession"), text(aExperiment, "Title"),
                references, text(aExperiment, "ShortLabel"), steps, identifications,
                text(protocol, "ProtocolName"), mzData != null ? readMzData(mzData) : null,
                cvParams(additional), userParams(additional));
    }

    private Identification readIdentification(Element aIdent) {
        Collection<PeptideImpl> peptides = new ArrayList<>();
        for (Element peptide : children(aIdent, "PeptideItem")) {
            peptides.add(readPeptide(peptide));
        }
        Element additional = child(aIdent, "additional");
        if ("GelFreeIdentification".equals(name(aIdent))) {
            return new GelFreeIdentificationImpl(text(aIdent, "Accession"), text(aIdent, "AccessionVersion"),
                    text(aIdent, "SpliceIsoform"), text(aIdent, "Database"), peptides, cvParams(additional),
                    userParams(additional), text(aIdent, "SearchEngine"), text(aIdent, "DatabaseVersion"),
                    toDouble(text(aIdent, "SequenceCoverage")), toDouble(text(aIdent, "Score")),
                    toDouble(text(aIdent, "Threshold")), toLong(text(aIdent, "SpectrumReference")));
        }
        Element gel = child(aIdent, "Gel");
        Element gelAdditional = child(gel, "additional");
        Element location = child(aIdent, "GelLocation");
        return new TwoDimensionalIdentificationImpl(text(aIdent, "Accession"), text(aIdent, "AccessionVersion"),
                text(aIdent, "SpliceIsoform"), text(aIdent, "Database"), text(aIdent, "DatabaseVersion"),
                peptides, cvParams(additional), userParams(additional), toDouble(text(aIdent, "pI")),
                toDouble(text(aIdent, "MolecularWeight")), toDouble(text(aIdent, "SequenceCoverage")),
                gel != null ? new GelImpl(text(gel, "GelLink"), cvParams(gelAdditional), userParams(gelAdditional))
                        : null,
                toDouble(text(location, "XCoordinate")), toDouble(text(location, "YCoordinate")),
                toLong(text(aIdent, "SpectrumReference")), text(aIdent, "SearchEngine"),
                toDouble(text(aIdent, "Score")), toDouble(text(aIdent, "Threshold")));
    }

    private PeptideImpl readPeptide(Element aPeptide) {
        Collection<ModificationImpl> modifications = new ArrayList<>();
        for (Element modification : children(aPeptide, "ModificationItem")) {
            Collection<MonoMassDeltaImpl> monoDeltas = new ArrayList<>();
            for (Element delta : children(modification, "ModMonoDelta")) {
                monoDeltas.add(new MonoMassDeltaImpl(toDouble(delta.getTextContent().trim())));
            }
            Element additional = child(modification, "additional");
            // Any ModAvgDelta elements are skipped in this stub, so the modification always gets
            // an empty average-mass-delta collection, unlike the PRIDE XML toolkit, which reads
            // those deltas too.
            modifications.add(new ModificationImpl(text(modification, "ModAccession"),
                    toInteger(text(modification, "ModLocation")), text(modification, "ModDatabase"),
                    text(modification, "ModDatabaseVersion"), monoDeltas, new ArrayList<>(),
                    cvParams(additional), userParams(additional)));
        }
        Element additional = child(aPeptide, "additional");
        return new PeptideImpl(toLong(text(aPeptide, "SpectrumReference")), text(aPeptide, "Sequence"),
                toInteger(text(aPeptide, "Start")), modifications, cvParams(additional), userParams(additional));
    }

    private MzDataImpl readMzData(Element aMzData) {
        Element description = child(aMzData, "description");
        Element admin = child(description, "admin");
        Element sampleDescription = child(admin, "sampleDescription");
        Collection<ContactImpl> contacts = new ArrayList<>();
        for (Element contact : children(admin, "contact")) {
            contacts.add(new ContactImpl(text(contact, "institution"), text(contact, "name"),
                    text(contact, "contactInfo")));
        }
        Element instrument = child(description, "instrument");
        Element source = child(instrument, "source");
        Collection<AnalyzerImpl> analyzers = new ArrayList<>();
        int analyzerIndex = 0;
        for (Element analyzer : children(child(instrument, "analyzerList"), "analyzer")) {
            analyzers.add(new AnalyzerImpl(cvParams(analyzer), userParams(analyzer), analyzerIndex++));
        }
        Element detector = child(instrument, "detector");
        Element instrumentAdditional = child(instrument, "additional");
        Element dataProcessing = child(description, "dataProcessing");
        Element software = child(dataProcessing, "software");
        Element processingMethod = child(dataProcessing, "processingMethod");
        Collection<SpectrumImpl> spectra = new ArrayList<>();
        for (Element spectrum : children(child(aMzData, "spectrumList"), "spectrum")) {
            spectra.add(readSpectrum(spectrum));
        }
        return new MzDataImpl(spectra, toDate(attribute(software, "completionTime")), contacts,
                text(instrument, "instrumentName"), cvParams(processingMethod), userParams(processingMethod),
                null, text(admin, "sampleName"), cvParams(instrumentAdditional), userParams(instrumentAdditional),
                new ArrayList<>(), attribute(aMzData, "version"), cvParams(detector), userParams(detector),
                attribute(sampleDescription, "comment"), attribute(aMzData, "accessionNumber"), analyzers,
                text(software, "comments"), cvParams(source), userParams(source), text(software, "version"),
                cvParams(sampleDescription), userParams(sampleDescription), text(software, "name"));
    }

    private SpectrumImpl readSpectrum(Element aSpectrum) {
        Element spectrumDesc = child(aSpectrum, "spectrumDesc");
        Element spectrumInstrument = child(child(spectrumDesc, "spectrumSettings"), "spectrumInstrument");
        Collection<SpectrumDescCommentImpl> comments = new ArrayList<>();
        for (Element comment : children(spectrumDesc, "comments")) {
            comments.add(new SpectrumDescCommentImpl(comment.getTextContent().trim()));
        }
        String msLevel = attribute(spectrumInstrument, "msLevel");
        return new SpectrumImpl(readBinaryArray(child(aSpectrum, "intenArrayBinary")),
                toDouble(attribute(spectrumInstrument, "mzRangeStart")),
                readBinaryArray(child(aSpectrum, "mzArrayBinary")), msLevel != null ? Long.parseLong(msLevel) : 0L,
                null, toDouble(attribute(spectrumInstrument, "mzRangeStop")), null,
                toLong(attribute(aSpectrum, "id")), null, comments, cvParams(spectrumInstrument),
                userParams(spectrumInstrument), null, null);
    }

    /** Decodes the base64 "data" of a binary array; 32-bit and 64-bit floats are read. */
    private BinaryArrayImpl readBinaryArray(Element aArrayBinary) {
        Element data = child(aArrayBinary, "data");
        if (data == null) {
            return null;
        }
        String endian = attribute(data, "endian") != null ? attribute(data, "endian") : "little";
        ByteBuffer buffer = ByteBuffer.wrap(Base64.getMimeDecoder().decode(data.getTextContent().trim()))
                .order("big".equals(endian) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        boolean singlePrecision = "32".equals(attribute(data, "precision"));
        double[] values = new double[buffer.remaining() / (singlePrecision ? Float.BYTES : Double.BYTES)];
        for (int i = 0; i < values.length; i++) {
            values[i] = singlePrecision ? buffer.getFloat() : buffer.getDouble();
        }
        return new BinaryArrayImpl(values, endian);
    }

    private static Collection<CvParamImpl> cvParams(Element aParent) {
        Collection<CvParamImpl> params = new ArrayList<>();
        for (Element param : children(aParent, "cvParam")) {
            params.add(new CvParamImpl(attribute(param, "accession"), attribute(param, "cvLabel"),
                    attribute(param, "name"), params.size(), attribute(param, "value")));
        }
        return params;
    }

    private static Collection<UserParamImpl> userParams(Element aParent) {
        Collection<UserParamImpl> params = new ArrayList<>();
        for (Element param : children(aParent, "userParam")) {
            params.add(new UserParamImpl(attribute(param, "name"), params.size(), attribute(param, "value")));
        }
        return params;
    }

    private static String name(Element aElement) {
        return aElement.getLocalName() != null ? aElement.getLocalName() : aElement.getTagName();
    }

    /** The child elements with the given name (all child elements for a null name); none for a null parent. */
    private static List<Element> children(Element aParent, String aName) {
        List<Element> children = new ArrayList<>();
        if (aParent != null) {
            for (Node node = aParent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && (aName == null || aName.equals(name((Element) node)))) {
                    children.add((Element) node);
                }
            }
        }
        return children;
    }

    private static Element child(Element aParent, String aName) {
        List<Element> children = children(aParent, aName);
        return children.isEmpty() ? null : children.get(0);
    }

    /** The trimmed text of the first child element with the given name, or null when there is none. */
    private static String text(Element aParent, String aName) {
        Element child = child(aParent, aName);
        return child != null ? child.getTextContent().trim() : null;
    }

    private static String attribute(Element aElement, String aName) {
        return aElement != null && aElement.hasAttribute(aName) ? aElement.getAttribute(aName) : null;
    }

    private static Double toDouble(String aText) {
        return aText != null ? Double.valueOf(aText) : null;
    }

    private static Long toLong(String aText) {
        return aText != null ? Long.valueOf(aText) : null;
    }

    private static Integer toInteger(String aText) {
        return aText != null ? Integer.valueOf(aText) : null;
    }

    private static Date toDate(String aText) {
        if (aText == null) {
            return null;
        }
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(aText).toGregorianCalendar().getTime();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
