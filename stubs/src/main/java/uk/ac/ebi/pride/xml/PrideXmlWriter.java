// Stands in for the PRIDE XML toolkit's (pride-xml-handling) PRIDE XML writing, shared by XMLMarshaller and PrideXMLChunkMarshaller.
package uk.ac.ebi.pride.xml;

import java.io.IOException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToLongFunction;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import uk.ac.ebi.pride.model.implementation.core.GelImpl;
import uk.ac.ebi.pride.model.implementation.core.ModificationImpl;
import uk.ac.ebi.pride.model.implementation.core.MonoMassDeltaImpl;
import uk.ac.ebi.pride.model.implementation.core.PeptideImpl;
import uk.ac.ebi.pride.model.implementation.core.ProtocolStepImpl;
import uk.ac.ebi.pride.model.implementation.core.TwoDimensionalIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.mzData.AnalyzerImpl;
import uk.ac.ebi.pride.model.implementation.mzData.BinaryArrayImpl;
import uk.ac.ebi.pride.model.implementation.mzData.ContactImpl;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumDescCommentImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumImpl;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.model.interfaces.core.Identification;
import uk.ac.ebi.pride.model.interfaces.core.Reference;
import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;
import uk.ac.ebi.pride.ontologylookup.OntologyLookup;

/**
 * Writes experiments as a PRIDE XML 2.1 document (ExperimentCollection, with mzData 1.05 inside each
 * Experiment). Optional elements are left out where the model holds null; params of one collection are
 * written sorted by their order index (cvParams first, then userParams). With an ontology look-up, a cvParam
 * whose accession it knows is written under the term's name.
 */
final class PrideXmlWriter {

    private static final String PRIDE_XML_VERSION = "2.1";
    private static final String MZDATA_VERSION = "1.05";

    private static final String INDENT = "  ";

    private final Writer iWriter;
    private final XMLStreamWriter iOut;
    private final boolean iFormatOutput;
    private final OntologyLookup iOntologyLookup;
    private int iDepth = 0;
    private boolean iLastWasEnd = false;

    /**
     * @param aWriter receives the document (not closed here)
     * @param aFormatOutput true to put each element on its own indented line
     * @param aOntologyLookup names the cvParams' terms, or null to write the names the model gives
     */
    PrideXmlWriter(Writer aWriter, boolean aFormatOutput, OntologyLookup aOntologyLookup) throws IOException {
        iWriter = aWriter;
        iFormatOutput = aFormatOutput;
        iOntologyLookup = aOntologyLookup;
        // The declaration is written here, so no stream writer compares it with the Writer's own encoding.
        aWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        try {
            iOut = XMLOutputFactory.newFactory().createXMLStreamWriter(aWriter);
        } catch (XMLStreamException e) {
            throw new IOException("Cannot write PRIDE XML: " + e.getMessage(), e);
        }
    }

    /**
     * Writes the whole document: an ExperimentCollection holding the given experiments.
     */
    void writeExperiments(Collection<? extends Experiment> aExperiments) throws IOException {
        try {
            start("ExperimentCollection");
            attribute("version", PRIDE_XML_VERSION);
            for (Experiment experiment : aExperiments) {
                writeExperiment(experiment);
            }
            end();
            iOut.flush();
            iWriter.write('\n');
            iWriter.flush();
        } catch (XMLStreamException e) {
            throw new IOException("Cannot write PRIDE XML: " + e.getMessage(), e);
        }
    }

    private void writeExperiment(Experiment aExperiment) throws XMLStreamException {
        start("Experiment");
        leaf("ExperimentAccession", aExperiment.getAccession());
        leaf("Title", aExperiment.getTitle());
        for (Reference reference : nonNull(aExperiment.getReferences())) {
            start("Reference");
            leaf("RefLine", reference.getReferenceLine());
            additional(reference.getAdditionalCvParams(), reference.getAdditionalUserParams());
            end();
        }
        leaf("ShortLabel", aExperiment.getShortLabel());
        start("Protocol");
        leaf("ProtocolName", aExperiment.getProtocolName());
        List<ProtocolStepImpl> steps = sorted(aExperiment.getProtocolSteps(), ProtocolStepImpl::getIndex);
        if (!steps.isEmpty()) {
            start("ProtocolSteps");
            for (ProtocolStepImpl step : steps) {
                paramElement("StepDescription", step.getAdditionalCvParams(), step.getAdditionalUserParams());
            }
            end();
        }
        end();
        if (aExperiment.getMzData() != null) {
            writeMzData(aExperiment.getMzData());
        }
        for (Identification identification : nonNull(aExperiment.getIdentifications())) {
            writeIdentification(identification);
        }
        additional(aExperiment.getAdditionalCvParams(), aExperiment.getAdditionalUserParams());
        end();
    }

    private void writeIdentification(Identification aIdent) throws XMLStreamException {
        TwoDimensionalIdentificationImpl twoDIdent = aIdent instanceof TwoDimensionalIdentificationImpl
                ? (TwoDimensionalIdentificationImpl) aIdent : null;
        start(twoDIdent != null ? "TwoDimensionalIdentification" : "GelFreeIdentification");
        leaf("Accession", aIdent.getAccession());
        leaf("AccessionVersion", aIdent.getAccessionVersion());
        leaf("SpliceIsoform", aIdent.getSpliceIsoform());
        leaf("Database", aIdent.getDatabase());
        leaf("DatabaseVersion", aIdent.getDatabaseVersion());
        for (PeptideImpl peptide : nonNull(aIdent.getPeptides())) {
            writePeptide(peptide);
        }
        additional(aIdent.getAdditionalCvParams(), aIdent.getAdditionalUserParams());
        leaf("Score", aIdent.getScore());
        leaf("Threshold", aIdent.getThreshold());
        leaf("SearchEngine", aIdent.getSearchEngine());
        leaf("SpectrumReference", aIdent.getSpectrumReference());
        leaf("SequenceCoverage", aIdent.getSequenceCoverage());
        if (twoDIdent != null) {
            leaf("MolecularWeight", twoDIdent.getMolecularWeight());
            leaf("pI", twoDIdent.getPI());
            GelImpl gel = twoDIdent.getGel();
            if (gel != null) {
                start("Gel");
                leaf("GelLink", gel.getGelLink());
                additional(gel.getAdditionalCvParams(), gel.getAdditionalUserParams());
                end();
            }
            if (twoDIdent.getGelXCoordinate() != null || twoDIdent.getGelYCoordinate() != null) {
                start("GelLocation");
                leaf("XCoordinate", twoDIdent.getGelXCoordinate());
                leaf("YCoordinate", twoDIdent.getGelYCoordinate());
                end();
            }
        }
        end();
    }

    private void writePeptide(PeptideImpl aPeptide) throws XMLStreamException {
        start("PeptideItem");
        leaf("Sequence", aPeptide.getSequence());
        leaf("Start", aPeptide.getStart());
        leaf("SpectrumReference", aPeptide.getSpectrumReference());
        for (ModificationImpl modification : nonNull(aPeptide.getModifications())) {
            start("ModificationItem");
            leaf("ModLocation", modification.getLocation());
            leaf("ModAccession", modification.getAccession());
            leaf("ModDatabase", modification.getDatabase());
            leaf("ModDatabaseVersion", modification.getDatabaseVersion());
            for (MonoMassDeltaImpl delta : nonNull(modification.getMonoMassDeltas())) {
                leaf("ModMonoDelta", delta.getMassDelta());
            }
            additional(modification.getAdditionalCvParams(), modification.getAdditionalUserParams());
            end();
        }
        additional(aPeptide.getAdditionalCvParams(), aPeptide.getAdditionalUserParams());
        end();
    }

    private void writeMzData(MzDataImpl aMzData) throws XMLStreamException {
        start("mzData");
        attribute("version", aMzData.getMzDataVersion() != null ? aMzData.getMzDataVersion() : MZDATA_VERSION);
        attribute("accessionNumber", aMzData.getAccessionNumber());
        start("description");

        start("admin");
        leaf("sampleName", aMzData.getSampleName());
        if (aMzData.getSampleDescriptionComment() != null
                || !nonNull(aMzData.getSampleDescriptionCvParams()).isEmpty()
                || !nonNull(aMzData.getSampleDescriptionUserParams()).isEmpty()) {
            start("sampleDescription");
            attribute("comment", aMzData.getSampleDescriptionComment());
            params(aMzData.getSampleDescriptionCvParams(), aMzData.getSampleDescriptionUserParams());
            end();
        }
        for (ContactImpl contact : nonNull(aMzData.getContactCollection())) {
            start("contact");
            leaf("name", contact.getContactName());
            leaf("institution", contact.getInstitution());
            leaf("contactInfo", contact.getContactInfo());
            end();
        }
        end();

        start("instrument");
        leaf("instrumentName", aMzData.getInstrumentName());
        paramElement("source", aMzData.getInstrumentSourceCvParams(), aMzData.getInstrumentSourceUserParams());
        List<AnalyzerImpl> analyzers = sorted(aMzData.getAnalyzerList(), AnalyzerImpl::getOrderIndex);
        start("analyzerList");
        attribute("count", analyzers.size());
        for (AnalyzerImpl analyzer : analyzers) {
            paramElement("analyzer", analyzer.getAdditionalCvParams(), analyzer.getAdditionalUserParams());
        }
        end();
        paramElement("detector", aMzData.getInstrumentDetectorCvParams(),
                aMzData.getInstrumentDetectorUserParams());
        additional(aMzData.getInstrumentAdditionalCvParams(), aMzData.getInstrumentAdditionalUserParams());
        end();

        start("dataProcessing");
        start("software");
        if (aMzData.getSoftwareCompletionTime() != null) {
            attribute("completionTime", aMzData.getSoftwareCompletionTime().toInstant().toString());
        }
        leaf("name", aMzData.getSoftwareName());
        leaf("version", aMzData.getSoftwareVersion());
        leaf("comments", aMzData.getSoftwareComments());
        end();
        if (!nonNull(aMzData.getProcessingMethodCvParams()).isEmpty()
                || !nonNull(aMzData.getProcessingMethodUserParams()).isEmpty()) {
            paramElement("processingMethod", aMzData.getProcessingMethodCvParams(),
                    aMzData.getProcessingMethodUserParams());
        }
        end();

        end();

        Collection<SpectrumImpl> spectra = nonNull(aMzData.getSpectrumCollection());
        start("spectrumList");
        attribute("count", spectra.size());
        for (SpectrumImpl spectrum : spectra) {
            writeSpectrum(spectrum);
        }
        end();
        end();
    }

    private void writeSpectrum(SpectrumImpl aSpectrum) throws XMLStreamException {
        start("spectrum");
        attribute("id", aSpectrum.getSpectrumId());
        start("spectrumDesc");
        start("spectrumSettings");
        start("spectrumInstrument");
        attribute("msLevel", aSpectrum.getMsLevel());
        attribute("mzRangeStart", aSpectrum.getMzRangeStart());
        attribute("mzRangeStop", aSpectrum.getMzRangeStop());
        params(aSpectrum.getSpectrumInstrumentCvParams(), aSpectrum.getSpectrumInstrumentUserParams());
        end();
        end();
        for (SpectrumDescCommentImpl comment : nonNull(aSpectrum.getSpectrumDescCommentCollection())) {
            leaf("comments", comment.getComment());
        }
        end();
        binaryArray("mzArrayBinary", aSpectrum.getMzArrayBinary());
        binaryArray("intenArrayBinary", aSpectrum.getIntenArrayBinary());
        end();
    }

    private void binaryArray(String aName, BinaryArrayImpl aArray) throws XMLStreamException {
        if (aArray == null || aArray.getDoubleArray() == null) {
            return;
        }
        double[] values = aArray.getDoubleArray();
        String endian = aArray.getDataEndian() != null ? aArray.getDataEndian() : "little";
        ByteBuffer buffer = ByteBuffer.allocate(values.length * Double.BYTES)
                .order("big".equals(endian) ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        for (double value : values) {
            buffer.putDouble(value);
        }
        start(aName);
        start("data");
        attribute("precision", 64);
        attribute("endian", endian);
        attribute("length", values.length);
        iOut.writeCharacters(Base64.getEncoder().encodeToString(buffer.array()));
        end();
        end();
    }

    /** Writes an "additional" element, only when there are params to put in it. */
    private void additional(Collection<CvParam> aCvParams, Collection<UserParam> aUserParams)
            throws XMLStreamException {
        if (!nonNull(aCvParams).isEmpty() || !nonNull(aUserParams).isEmpty()) {
            paramElement("additional", aCvParams, aUserParams);
        }
    }

    private void paramElement(String aName, Collection<CvParam> aCvParams, Collection<UserParam> aUserParams)
            throws XMLStreamException {
        start(aName);
        params(aCvParams, aUserParams);
        end();
    }

    private void params(Collection<CvParam> aCvParams, Collection<UserParam> aUserParams)
            throws XMLStreamException {
        for (CvParam param : sorted(aCvParams, CvParam::getOrderIndex)) {
            empty("cvParam");
            attribute("cvLabel", param.getCVLookup());
            attribute("accession", param.getAccession());
            String termName = iOntologyLookup != null
                    ? iOntologyLookup.getTermName(param.getCVLookup(), param.getAccession()) : null;
            attribute("name", termName != null ? termName : param.getName());
            attribute("value", param.getValue());
        }
        for (UserParam param : sorted(aUserParams, UserParam::getOrderIndex)) {
            empty("userParam");
            attribute("name", param.getName());
            attribute("value", param.getValue());
        }
    }

    private static <T> Collection<T> nonNull(Collection<T> aCollection) {
        return aCollection != null ? aCollection : Collections.emptyList();
    }

    /** A stable sort: params with the same order index keep the order of their collection. */
    private static <T> List<T> sorted(Collection<T> aCollection, ToLongFunction<T> aOrder) {
        List<T> list = new ArrayList<>(nonNull(aCollection));
        list.sort(Comparator.comparingLong(aOrder));
        return list;
    }

    private void leaf(String aName, Object aValue) throws XMLStreamException {
        if (aValue != null) {
            start(aName);
            iOut.writeCharacters(aValue.toString());
            end();
        }
    }

    private void attribute(String aName, Object aValue) throws XMLStreamException {
        if (aValue != null) {
            iOut.writeAttribute(aName, aValue.toString());
        }
    }

    private void start(String aName) throws XMLStreamException {
        if (iDepth > 0) {
            indent();
        }
        iOut.writeStartElement(aName);
        iDepth++;
        iLastWasEnd = false;
    }

    private void empty(String aName) throws XMLStreamException {
        indent();
        iOut.writeEmptyElement(aName);
        iLastWasEnd = true;
    }

    private void end() throws XMLStreamException {
        iDepth--;
        // An element whose last content was a child element gets its end tag on a line of its own.
        if (iLastWasEnd) {
            indent();
        }
        iOut.writeEndElement();
        iLastWasEnd = true;
    }

    private void indent() throws XMLStreamException {
        if (iFormatOutput) {
            iOut.writeCharacters("\n" + INDENT.repeat(iDepth));
        }
    }
}
