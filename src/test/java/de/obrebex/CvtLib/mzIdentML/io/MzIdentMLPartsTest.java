/*
 * Builds one small mzIdentML object graph in fill, hands it to MzIdentMLParts, and writes it
 * through a marshaller writer into a temporary file. The written XML is then checked three ways.
 * First, the root must carry the mzIdentML 1.1 namespace and list its ten child sections in a
 * fixed order. Second, every attribute whose name ends in _ref must name an id present somewhere
 * in the file. Third, the unmarshaller must read the first peptide sequence back. Because the
 * expected section list has all ten entries, fill assigns every section field of parts before
 * marshallWholeMzIdentMLFile runs.
 */
package de.obrebex.CvtLib.mzIdentML.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisData;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftware;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference;
import uk.ac.ebi.jmzidml.model.mzidml.ContactRole;
import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.DBSequence;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.InputSpectra;
import uk.ac.ebi.jmzidml.model.mzidml.Inputs;
import uk.ac.ebi.jmzidml.model.mzidml.MzIdentML;
import uk.ac.ebi.jmzidml.model.mzidml.Param;
import uk.ac.ebi.jmzidml.model.mzidml.ParamList;
import uk.ac.ebi.jmzidml.model.mzidml.Peptide;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidence;
import uk.ac.ebi.jmzidml.model.mzidml.PeptideEvidenceRef;
import uk.ac.ebi.jmzidml.model.mzidml.Person;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.Role;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabase;
import uk.ac.ebi.jmzidml.model.mzidml.SearchDatabaseRef;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;
import uk.ac.ebi.jmzidml.model.mzidml.SpectraData;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentification;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationItem;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationList;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationProtocol;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationResult;
import uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller;

/**
 * The ten sections of an mzIdentML file, filled the way the PD 1.x converter fills them, written through
 * MzIdentMLParts and read back through MzIdentMLUnmarshaller.
 */
class MzIdentMLPartsTest {

    /**
     * Compared with list equality, so a missing, extra or reordered section fails the test.
     */
    private static final String[] SECTIONS = {"cvList", "AnalysisSoftwareList", "Provider", "AuditCollection",
        "AnalysisSampleCollection", "SequenceCollection", "AnalysisCollection", "AnalysisProtocolCollection",
        "DataCollection", "BibliographicReference"};

    /**
     * JUnit creates this folder for each test and deletes it afterwards.
     */
    @TempDir
    Path tmpDir;

    @Test
    void writesTheSectionsInOrderWithResolvableReferencesAndReadsThemBack() throws Exception {
        File mzid = tmpDir.resolve("parts.mzid").toFile();
        // try-with-resources closes the writer after marshalling, so the whole file is flushed
        // before it is parsed below.
        try (FileWriter fw = new FileWriter(mzid)) {
            // The parts object only wraps the writer; fill then assigns its section fields
            // directly.
            MzIdentMLParts parts = new MzIdentMLParts(new MzIdentMLMarshallerWriter(new MzIdentMLMarshaller(), fw));
            fill(parts);
            parts.marshallWholeMzIdentMLFile();
        }

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getNamespaceURI on the root returns null and the namespace
        // check below fails.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(mzid);
        Element root = doc.getDocumentElement();
        assertEquals("http://psidev.info/psi/pi/mzIdentML/1.1", root.getNamespaceURI());
        List<String> sections = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        List<String> refs = new ArrayList<>();
        // Walks only the direct children of the root and skips the text nodes between sections, so
        // only element names are compared.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                sections.add(n.getNodeName());
            }
        }
        assertEquals(List.of(SECTIONS), sections);
        // The pattern "*" matches every element at any depth, so ids and references are gathered
        // from all sections.
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            NamedNodeMap atts = all.item(i).getAttributes();
            for (int a = 0; a < atts.getLength(); a++) {
                String name = atts.item(a).getNodeName();
                // Ids go into a set and references into a list, so a reference that is written
                // several times is checked each time.
                if (name.equals("id")) {
                    ids.add(atts.item(a).getNodeValue());
                } else if (name.endsWith("_ref")) {
                    refs.add(atts.item(a).getNodeValue());
                }
            }
        }
        // fill sets fourteen links between objects; requiring at least twelve references keeps the
        // loop below from passing on an empty list.
        assertTrue(refs.size() >= 12, "refs: " + refs);
        for (String ref : refs) {
            // Ids are pooled from the whole file, so this confirms that a target exists but not
            // that it has the right element type.
            assertTrue(ids.contains(ref), "no id for the reference " + ref);
        }

        // The cast throws ClassCastException if unmarshall returns anything other than an
        // MzIdentML object.
        MzIdentML read = (MzIdentML) new MzIdentMLUnmarshaller(mzid.getPath()).unmarshall();
        // Index 0 is LVNELTEFAK because fill adds the peptides in the order of its array.
        assertEquals("LVNELTEFAK", read.getSequenceCollection().getPeptide().get(0).getPeptideSequence());
    }

    /**
     * Several objects are linked from more than one place: searchDB from dbSeq, searchDBRef and
     * inputs; spectraData from sir, inputSpectra and inputs; sil from si and analysisData. So each
     * id set here must be unique, since those ids are what the written references are checked
     * against.
     */
    private static void fill(MzIdentMLParts parts) {
        // The one MS Cv object is both listed in cvList and given to every cv parameter built
        // below.
        Cv ms = CVHelper.getCV("MS");
        parts.cvList = new CvList();
        parts.cvList.getCv().add(ms);

        AnalysisSoftware software = new AnalysisSoftware();
        // The protocol links to this software, so its id has to resolve.
        software.setId("SEQUEST");
        software.setName("SEQUEST");
        parts.analysisSoftwareList = new AnalysisSoftwareList();
        parts.analysisSoftwareList.getAnalysisSoftware().add(software);

        // The person is the provider's contact and is also added to the audit collection, which
        // puts an element with id PERS_1 into the file for that contact reference to resolve
        // against.
        Person person = new Person();
        person.setId("PERS_1");
        person.setLastName("Doe");
        ContactRole contactRole = new ContactRole();
        contactRole.setContact(person);
        Role role = new Role();
        role.setCvParam(CVHelper.getCvParamCreator("MS:1001271", "researcher", ms));
        contactRole.setRole(role);
        parts.provider = new Provider();
        parts.provider.setId("PROV_1");
        parts.provider.setContactRole(contactRole);
        parts.auditCollection = new AuditCollection();
        parts.auditCollection.getPersonOrOrganization().add(person);
        // Assigned although empty, because the expected section list includes this element.
        parts.analysisSampleCollection = new AnalysisSampleCollection();

        // The database gets an id, a location and a name; the name is a cv parameter wrapped in a
        // Param.
        SearchDatabase searchDB = new SearchDatabase();
        searchDB.setId("SDB_1");
        searchDB.setLocation("uniprot_test.fasta");
        Param dbName = new Param();
        dbName.setParam(CVHelper.getCvParamCreator("MS:1001073", "database type amino acid", ms));
        searchDB.setDatabaseName(dbName);
        DBSequence dbSeq = new DBSequence();
        dbSeq.setId("DBSeq_1");
        dbSeq.setAccession("P00001");
        dbSeq.setSearchDatabase(searchDB);
        parts.sequenceCollection = new SequenceCollection();
        parts.sequenceCollection.getDBSequence().add(dbSeq);
        List<PeptideEvidence> evidences = new ArrayList<>();
        // Each sequence yields a Peptide PEP_<seq> and a PeptideEvidence PE_<seq>, for example
        // PEP_YLYEIAR and PE_YLYEIAR, both tied to DBSeq_1. The evidences are also kept in a local
        // list so the identification item can point at the first one.
        for (String seq : new String[] {"LVNELTEFAK", "YLYEIAR"}) {
            Peptide peptide = new Peptide();
            peptide.setId("PEP_" + seq);
            peptide.setPeptideSequence(seq);
            PeptideEvidence evidence = new PeptideEvidence();
            evidence.setId("PE_" + seq);
            evidence.setPeptide(peptide);
            evidence.setDBSequence(dbSeq);
            parts.sequenceCollection.getPeptide().add(peptide);
            parts.sequenceCollection.getPeptideEvidence().add(evidence);
            evidences.add(evidence);
        }

        SpectraData spectraData = new SpectraData();
        spectraData.setId("SD_1");
        spectraData.setLocation("sample01.mgf");
        // A single identification item: charge 2, rank 1, passing the threshold, matched to the
        // first peptide.
        SpectrumIdentificationItem sii = new SpectrumIdentificationItem();
        sii.setId("SII_1");
        sii.setChargeState(2);
        sii.setExperimentalMassToCharge(582.3);
        sii.setRank(1);
        sii.setPassThreshold(true);
        // Taking the peptide from the collection, not a new object, makes the item point at
        // PEP_LVNELTEFAK, an id that is written.
        sii.setPeptide(parts.sequenceCollection.getPeptide().get(0));
        PeptideEvidenceRef peRef = new PeptideEvidenceRef();
        peRef.setPeptideEvidence(evidences.get(0));
        sii.getPeptideEvidenceRef().add(peRef);
        SpectrumIdentificationResult sir = new SpectrumIdentificationResult();
        sir.setId("SIR_1");
        sir.setSpectrumID("scan=1001");
        sir.setSpectraData(spectraData);
        sir.getSpectrumIdentificationItem().add(sii);
        // One list holding one result with one item; both si and analysisData point at it.
        SpectrumIdentificationList sil = new SpectrumIdentificationList();
        sil.setId("SIL_1");
        sil.getSpectrumIdentificationResult().add(sir);

        // The protocol links the software and carries a search type and a threshold parameter.
        SpectrumIdentificationProtocol sip = new SpectrumIdentificationProtocol();
        sip.setId("SIP_1");
        sip.setAnalysisSoftware(software);
        Param searchType = new Param();
        searchType.setParam(CVHelper.getCvParamCreator("MS:1001083", "ms-ms search", ms));
        sip.setSearchType(searchType);
        ParamList threshold = new ParamList();
        threshold.getCvParam().add(CVHelper.getCvParamCreator("MS:1001494", "no threshold", ms));
        sip.setThreshold(threshold);
        parts.analysisProtocolCollection = new AnalysisProtocolCollection();
        parts.analysisProtocolCollection.getSpectrumIdentificationProtocol().add(sip);

        // The identification ties together the list, the protocol, the input spectra and the
        // search database.
        SpectrumIdentification si = new SpectrumIdentification();
        si.setId("SI_1");
        si.setSpectrumIdentificationList(sil);
        si.setSpectrumIdentificationProtocol(sip);
        InputSpectra inputSpectra = new InputSpectra();
        inputSpectra.setSpectraData(spectraData);
        si.getInputSpectra().add(inputSpectra);
        SearchDatabaseRef searchDBRef = new SearchDatabaseRef();
        searchDBRef.setSearchDatabase(searchDB);
        si.getSearchDatabaseRef().add(searchDBRef);
        parts.analysisCollection = new AnalysisCollection();
        parts.analysisCollection.getSpectrumIdentification().add(si);

        // Following the mzIdentML schema, Inputs holds the SearchDatabase and SpectraData elements
        // themselves, which gives the references to SDB_1 and SD_1 an element to resolve against.
        Inputs inputs = new Inputs();
        inputs.getSearchDatabase().add(searchDB);
        inputs.getSpectraData().add(spectraData);
        AnalysisData analysisData = new AnalysisData();
        analysisData.getSpectrumIdentificationList().add(sil);
        parts.dataCollection = new DataCollection();
        parts.dataCollection.setInputs(inputs);
        parts.dataCollection.setAnalysisData(analysisData);

        // An id is the only field set on the last section.
        parts.bibliographicReference = new BibliographicReference();
        parts.bibliographicReference.setId("BIB_1");
    }
}
