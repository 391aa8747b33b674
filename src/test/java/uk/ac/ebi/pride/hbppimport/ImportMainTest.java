/*
 * Fills a database that StandInSQLServerDriver sets up in a temporary folder from hbpp_gels.sql,
 * optionally changes it, runs ImportMain.main, and inspects the XML files it writes into
 * output_two below the working folder. importGels sets two system properties, the database folder
 * and the connection URL, before starting the driver and connecting, and records whether
 * output_two already existed; deleteOutput then removes the HBPP_1 to HBPP_6 files, the folder
 * only if the run created it, and both properties. checkFile asserts one file's identification,
 * peptide, modification, spectrum, sample, contact and protocol through XPath, using texts, which
 * trims each node's text.
 */
package uk.ac.ebi.pride.hbppimport;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import stubs.sqlserver.StandInSQLServerDriver;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.xml.XMLUnmarshaller;

/**
 * Runs ImportMain as its main does against a stand-in ProteinScape1_0 database (hbpp_gels.sql) with the shipped
 * support_files/, and reads the PRIDE XML files it writes into ./output_two/.
 */
class ImportMainTest {

    /**
     * A fixed folder under the working folder, not the temporary one, so its files must be removed
     * after each test.
     */
    private static final Path OUTPUT = Paths.get("output_two");
    /**
     * The same URL goes into the system property and to DriverManager, so the script and the
     * importer reach one database.
     */
    private static final String URL = "jdbc:jtds:sqlserver://localhost:1433/ProteinScape1_0;user=sa;password=secret";

    @TempDir
    Path databases;

    /**
     * Set by importGels before the import runs, since the import may create the folder.
     */
    private boolean outputExisted;

    @Test
    void writesOnePrideXmlFilePerGelAndSearchTypeWithIdentifications() throws Exception {
        importGels();

        // gel 1 (2DGE) gives HBPP_1 (PMF) and HBPP_2 (PFF); gel 3 has no identification of its own, so its
        // numbers 3 and 4 give no file; gel 2 (gel-free) gives HBPP_5 and HBPP_6
        assertFalse(Files.exists(OUTPUT.resolve("HBPP_3")));
        assertFalse(Files.exists(OUTPUT.resolve("HBPP_4")));
        // Arguments in checkFile's order; PMF files carry PRIDE:0000112 and MS level 1, PFF files
        // PRIDE:0000113 and level 2, and spectrum ids run 1 to 4 across the four files.
        Document pmf2D = checkFile("HBPP_1", "TwoDimensionalIdentification", "IPI00000001", "GLVLIAFSQYLQQCPFDEHVK",
                "MOD:01060", "14", "PRIDE:0000112", "1", "1", "Mouse brain A", "2DGE");
        checkFile("HBPP_2", "TwoDimensionalIdentification", "IPI00000001", "GLVLIAFSQYLQQCPFDEHVK",
                "MOD:01060", "14", "PRIDE:0000113", "2", "2", "Mouse brain A", "2DGE");
        checkFile("HBPP_5", "GelFreeIdentification", "IPI00000002", "SDKPDMAEIEK",
                "MOD:00719", "6", "PRIDE:0000112", "3", "1", "Mouse brain B", "LC-MALDI");
        checkFile("HBPP_6", "GelFreeIdentification", "IPI00000002", "SDKPDMAEIEK",
                "MOD:00719", "6", "PRIDE:0000113", "4", "2", "Mouse brain B", "LC-MALDI");

        // the spot of gel 1 has no volume: only intensity and area are written
        assertEquals(List.of("1500.0", "200.0"), texts(pmf2D, "//Gel/additional/cvParam/@value"));
        // GelLocation's child elements in document order, first 120.5 then 340.0.
        assertEquals(List.of("120.5", "340.0"), texts(pmf2D, "//GelLocation/*"));
        assertEquals(List.of("2DGE", "Trypsin"), texts(pmf2D, "//StepDescription/cvParam/@value"));
        assertEquals(List.of("HUPO Brain Proteome Project (HBPP) pilot studies."), texts(pmf2D, "//RefLine"));
        // the modification's terms are written under their names in the shipped OBO files
        assertEquals(List.of("S-carboxamidomethyl-L-cysteine", "Carbamidomethyl"),
                texts(pmf2D, "//ModificationItem/additional/cvParam/@name"));
        // Reads the file back with the XML library as well, to check that the binary m/z array
        // decodes to the expected peaks.
        try (Reader reader = Files.newBufferedReader(OUTPUT.resolve("HBPP_1"))) {
            // Only the first experiment in the file is checked.
            Experiment experiment = new XMLUnmarshaller().unMarshall(reader).iterator().next();
            double[] mz = experiment.getMzData().getSpectrumCollection().iterator().next()
                    .getMzArrayBinary().getDoubleArray();
            // Compared for exact equality, with no tolerance.
            assertArrayEquals(new double[] {1149.62, 2490.29}, mz);
        }
    }

    /**
     * Both tables are updated so the spots stay linked to the renumbered gel.
     */
    @Test
    void writesAGelMissingFromTheMappingFileAsGelFree() throws Exception {
        // gel 2 under an id that support_files/gel_id_protocol_mapping.txt does not list
        importGels("UPDATE GelSpot SET GelId = 4 WHERE GelId = 2", "UPDATE Gels SET GelId = 4 WHERE GelId = 2");

        // The file numbers stay 5 and 6, since the gels are still handled in the same order.
        for (String name : new String[] {"HBPP_5", "HBPP_6"}) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(OUTPUT.toFile(), name));
            assertEquals(List.of("IPI00000002"), texts(doc, "//GelFreeIdentification/Accession"), name);
        }
    }

    /** Fills a stand-in ProteinScape1_0 with hbpp_gels.sql, changes it by the updates and runs ImportMain as its main does. */
    private void importGels(String... updates) throws Exception {
        outputExisted = Files.isDirectory(OUTPUT);
        // Both properties are set before the driver starts and before the connection opens below.
        System.setProperty("sqlserver.standin.dir", databases.toString());
        System.setProperty("hbppimport.connection.url", URL);
        // Arguments: the database folder, the user and password that the URL names, and the
        // database name.
        StandInSQLServerDriver.main(new String[] {databases.toString(), "sa", "secret", "ProteinScape1_0"});
        // getResourceAsStream looks next to this class's package, so hbpp_gels.sql must sit in the
        // same package among the test resources.
        try (Connection conn = DriverManager.getConnection(URL);
             Reader data = new InputStreamReader(getClass().getResourceAsStream("hbpp_gels.sql"), StandardCharsets.UTF_8)) {
            // Runs every statement of the script on the open connection before the updates apply.
            RunScript.execute(conn, data);
            for (String update : updates) {
                conn.createStatement().executeUpdate(update);
            }
        }
        // The connection and reader are closed by now, so the importer opens its own connection
        // through the property.
        ImportMain.main(new String[0]);
    }

    @AfterEach
    void deleteOutput() throws Exception {
        // HBPP_1 to HBPP_6 covers every file name the tests expect, including the two that must
        // not appear.
        for (int i = 1; i <= 6; i++) {
            Files.deleteIfExists(OUTPUT.resolve("HBPP_" + i));
        }
        // deleteIfExists only succeeds on an empty folder, so this runs after the files are gone.
        if (!outputExisted) {
            Files.deleteIfExists(OUTPUT);
        }
        // Cleared so later tests in the same JVM do not connect to this run's database.
        System.clearProperty("hbppimport.connection.url");
        System.clearProperty("sqlserver.standin.dir");
    }

    /** Checks one written file: its identification, peptide, modification, spectrum, sample and contact. */
    private static Document checkFile(String name, String identification, String accession, String sequence,
                                      String modAccession, String modLocation, String identifiedBy,
                                      String spectrumId, String msLevel, String sampleName, String protocolName)
            throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(OUTPUT.toFile(), name));
        // The element name differs by gel type: TwoDimensionalIdentification or
        // GelFreeIdentification.
        String ident = "//" + identification;
        assertEquals(List.of(accession), texts(doc, ident + "/Accession"), name);
        // Only the first cvParam is compared, because the identification carries more than one.
        assertEquals(identifiedBy, texts(doc, ident + "/additional/cvParam/@accession").get(0), name);
        assertEquals(List.of(sequence), texts(doc, ident + "/PeptideItem/Sequence"), name);
        assertEquals(List.of(spectrumId), texts(doc, ident + "/PeptideItem/SpectrumReference"), name);
        // An XPath union gives its nodes in document order, so the list follows the order the
        // three elements appear in the file.
        assertEquals(List.of(modLocation, modAccession, "PSI-MOD"),
                texts(doc, "//ModificationItem/ModLocation | //ModificationItem/ModAccession"
                        + " | //ModificationItem/ModDatabase"), name);
        // The spectrum's own id must equal the reference the peptide carries.
        assertEquals(List.of(spectrumId), texts(doc, "//spectrum/@id"), name);
        assertEquals(List.of(msLevel), texts(doc, "//spectrumInstrument/@msLevel"), name);
        assertEquals(List.of(sampleName), texts(doc, "//sampleName"), name);
        assertEquals(List.of("10090"), texts(doc, "//sampleDescription/cvParam[@cvLabel='NEWT']/@accession"), name);
        assertEquals(List.of("Mus musculus"), texts(doc, "//sampleDescription/cvParam[@cvLabel='NEWT']/@name"), name);
        assertEquals(List.of("Jane Doe", "Example Institute", "jane.doe@example.org"), texts(doc, "//contact/*"), name);
        assertEquals(List.of(protocolName), texts(doc, "//ProtocolName"), name);
        return doc;
    }

    private static List<String> texts(Document doc, String xpath) throws Exception {
        NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // trim drops the whitespace around element text, so values compare without the file's
            // indentation.
            texts.add(nodes.item(i).getTextContent().trim());
        }
        return texts;
    }
}
