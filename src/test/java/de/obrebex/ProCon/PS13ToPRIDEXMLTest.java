package de.obrebex.ProCon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.sqlserver.StandInSQLServerDriver;
import uk.ac.ebi.pride.model.implementation.core.ModificationImpl;
import uk.ac.ebi.pride.model.implementation.core.PeptideImpl;
import uk.ac.ebi.pride.model.implementation.core.TwoDimensionalIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumImpl;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.model.interfaces.core.Identification;
import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.xml.XMLUnmarshaller;

/**
 * ProteinScape 1.3 database to PRIDE XML, started as the command line starts it: ProCon marked as started from the
 * command line, the options a user types go through MyCmdLineConverter into the PS13 conversion, against
 * a SQL Server stand-in database folder made from the stand-in's script and the data in ps13_gel.sql.
 */
class PS13ToPRIDEXMLTest {

    /**
     * A new folder for each test holds the database folder, the input files written by the test
     * and the PRIDE XML output.
     */
    @TempDir
    Path tmpDir;

    @BeforeEach
    void createStandInDatabase() throws Exception {
        Path dbDir = tmpDir.resolve("standin-db");
        StandInSQLServerDriver.main(new String[] {dbDir.toString(), "sa", "secret", "ProteinScape1_0"});
        // Set before the first connection, because the tests' own jdbc:jtds connections to
        // localhost and the converter's connections must all reach this folder.
        System.setProperty("sqlserver.standin.dir", dbDir.toString());
        try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/ProteinScape1_0", "sa", "secret");
             Reader data = new InputStreamReader(getClass().getResourceAsStream("ps13_gel.sql"), StandardCharsets.UTF_8)) {
            // H2's RunScript runs the whole data script over the open connection and fills the
            // gel, projects and search results that every test reads.
            RunScript.execute(conn, data);
        }
    }

    @AfterEach
    void clearStandIn() throws Exception {
        System.clearProperty("sqlserver.standin.dir");
        // Calls setStartingFlag again with no arguments, so the flag set by one test's convert is
        // not carried into the next test.
        setStartedFromCommandLine(new String[0]);
    }

    @Test
    void convertsThePMFAndPFFIdentificationsOfTheGel() throws Exception {
        Path references = Files.write(tmpDir.resolve("references.txt"), List.of("Doe J. et al., Mouse brain proteome, 2008."));
        Path prideXml = tmpDir.resolve("gel_a1.xml");
        // -instrf needs a file system path, so the resource URL goes through its URI to a Path.
        String instrumentFile = Paths.get(getClass().getResource("ps13_instrument.xml").toURI()).toString();

        // -sep picks the gel by name, and -pmf and -pff ask for both kinds of identification; true
        // is the converter's success value.
        assertTrue(convertGel(prideXml, "-sep=Gel A1", "-pmf", "-pff", "-instrf=" + instrumentFile, "-brf=" + references));

        Collection<Experiment> experiments;
        try (Reader reader = Files.newBufferedReader(prideXml)) {
            experiments = new XMLUnmarshaller().unMarshall(reader);
        }
        assertEquals(2, experiments.size());
        // The assertions rely on the iteration order: the PMF experiment comes first and the PFF
        // experiment second.
        Iterator<Experiment> it = experiments.iterator();
        Experiment pmf = it.next();
        Experiment pff = it.next();
        assertEquals("Mouse brain study: Mouse brain A: Peptide Mass Fingerprint Identifications Gel A1", pmf.getTitle());
        assertEquals("Mouse brain study: Mouse brain A: Peptide Fragmentation Identifications Gel A1", pff.getTitle());

        TwoDimensionalIdentificationImpl pmfIdent = (TwoDimensionalIdentificationImpl) single(pmf.getIdentifications());
        assertEquals("IPI00000001", pmfIdent.getAccession());
        assertEquals(87.3, pmfIdent.getScore());
        assertEquals("Mascot 2.2", pmfIdent.getSearchEngine());
        assertEquals(120.5, pmfIdent.getGelXCoordinate());
        assertEquals("PRIDE:0000112", pmfIdent.getAdditionalCvParams().iterator().next().getAccession());
        assertEquals(List.of("GLVLIAFSQYLQQCPFDEHVK"), sequences(pmfIdent));
        SpectrumImpl pmfSpectrum = single(pmf.getMzData().getSpectrumCollection());
        // The PMF identification has exactly one peptide, and it must point at the experiment's
        // only spectrum.
        assertEquals(pmfSpectrum.getSpectrumId(), single(pmfIdent.getPeptides()).getSpectrumReference());
        assertEquals(1, pmfSpectrum.getMsLevel());
        assertArrayEquals(new double[] {1149.62, 2491.30}, pmfSpectrum.getMzArrayBinary().getDoubleArray());
        assertArrayEquals(new double[] {1520.0, 812.0}, pmfSpectrum.getIntenArrayBinary().getDoubleArray());

        TwoDimensionalIdentificationImpl pffIdent = (TwoDimensionalIdentificationImpl) single(pff.getIdentifications());
        assertEquals("IPI00000002", pffIdent.getAccession());
        assertEquals(152.6, pffIdent.getScore());
        assertEquals("PRIDE:0000113", pffIdent.getAdditionalCvParams().iterator().next().getAccession());
        assertEquals(List.of("SDKPDMAEIEK", "AGFAGDDAPR"), sequences(pffIdent));
        PeptideImpl pffPeptide = pffIdent.getPeptides().iterator().next();
        ModificationImpl modification = single(pffPeptide.getModifications());
        assertEquals("Oxidation (M)", modification.getAccession());
        assertEquals(6, modification.getLocation());
        assertEquals(15.994915, single(modification.getMonoMassDeltas()).getMassDelta());
        // Copied to a list so the parameters can be read by position; index 0 is not checked, and
        // the charge state and score are expected at indexes 1 and 2.
        List<CvParam> peptideParams = new ArrayList<>(pffPeptide.getAdditionalCvParams());
        assertEquals("MS:1000041", peptideParams.get(1).getAccession());
        assertEquals("2", peptideParams.get(1).getValue());
        assertEquals("MS:1001171", peptideParams.get(2).getAccession());
        assertEquals("45.2", peptideParams.get(2).getValue());
        // each peptide refers to its own MS/MS spectrum
        List<SpectrumImpl> pffSpectra = new ArrayList<>(pff.getMzData().getSpectrumCollection());
        assertEquals(2, pffSpectra.size());
        SpectrumImpl pffSpectrum = pffSpectra.get(0);
        assertEquals(pffSpectrum.getSpectrumId(), pffPeptide.getSpectrumReference());
        // The second peptide must refer to the second MS/MS spectrum, not to the first one shared
        // with the first peptide.
        assertEquals(pffSpectra.get(1).getSpectrumId(), new ArrayList<>(pffIdent.getPeptides()).get(1).getSpectrumReference());
        assertEquals(2, pffSpectrum.getMsLevel());
        assertArrayEquals(new double[] {390.20, 704.35, 1019.46}, pffSpectrum.getMzArrayBinary().getDoubleArray());
        assertArrayEquals(new double[] {140.0, 95.0, 60.0}, pffSpectrum.getIntenArrayBinary().getDoubleArray());

        // The reference and the instrument settings from the files must appear in both
        // experiments, not only in the first.
        for (Experiment experiment : experiments) {
            assertEquals("Doe J. et al., Mouse brain proteome, 2008.", single(experiment.getReferences()).getReferenceLine());
            MzDataImpl mzData = experiment.getMzData();
            assertEquals("ultraflex TOF/TOF", mzData.getInstrumentName());
            assertEquals("MALDI", single(mzData.getInstrumentSourceCvParams()).getValue());
            assertEquals("TOF-TOF", single(single(mzData.getAnalyzerList()).getAdditionalCvParams()).getValue());
            assertEquals("MCP", single(mzData.getInstrumentDetectorCvParams()).getValue());
            assertEquals("337 nm", single(mzData.getInstrumentAdditionalUserParams()).getValue());
        }
    }

    @Test
    void writesNoFileForASearchEventWithoutIdentificationsWithoutAsking() throws Exception {
        Path prideXml = tmpDir.resolve("seid3.xml");

        // With a true result and no file, an empty search event counts as a successful conversion
        // that writes nothing.
        assertTrue(convertGel(prideXml, "-seid=3", "-pmf"));

        assertFalse(Files.exists(prideXml));
    }

    @Test
    void namesAProjectWithoutANameAsNotSpecified() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/ProteinScape1_0", "sa", "secret")) {
            // Clears the name of every project row, so the title must start with the placeholder
            // text instead of the study name.
            conn.createStatement().executeUpdate("UPDATE Projects SET ProjectName = NULL");
        }
        Path prideXml = tmpDir.resolve("gel_a1.xml");

        assertTrue(convertGel(prideXml, "-sep=Gel A1", "-pmf"));

        try (Reader reader = Files.newBufferedReader(prideXml)) {
            assertEquals("ProjectName not specified: Mouse brain A: Peptide Mass Fingerprint Identifications Gel A1",
                    single(new XMLUnmarshaller().unMarshall(reader)).getTitle());
        }
    }

    @Test
    void writesNoChargeStateForAPeptideWithoutOne() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/ProteinScape1_0", "sa", "secret")) {
            // Only peptide 2 loses its charge; the first peptide read back is expected to be
            // SDKPDMAEIEK, and none of its parameters may carry the charge accession MS:1000041.
            conn.createStatement().executeUpdate("UPDATE SearchResultPeptidesLink SET ProtonationState = NULL WHERE PeptideId = 2");
        }
        Path prideXml = tmpDir.resolve("gel_a1.xml");

        assertTrue(convertGel(prideXml, "-sep=Gel A1", "-pff"));

        Collection<Experiment> experiments;
        try (Reader reader = Files.newBufferedReader(prideXml)) {
            experiments = new XMLUnmarshaller().unMarshall(reader);
        }
        PeptideImpl peptide = single(single(experiments).getIdentifications()).getPeptides().iterator().next();
        assertEquals("SDKPDMAEIEK", peptide.getSequence());
        for (CvParam param : peptide.getAdditionalCvParams()) {
            assertFalse("MS:1000041".equals(param.getAccession()), "charge state " + param.getValue());
        }
    }

    @Test
    void failsWhenThePRIDEXMLFileCannotBeWritten() throws Exception {
        // The parent folder is never created, so writing the output fails and the converter must
        // report false.
        Path prideXml = tmpDir.resolve("no-such-folder").resolve("gel_a1.xml");

        assertFalse(convertGel(prideXml, "-sep=Gel A1", "-pmf", "-pff"));
    }

    @Test
    void failsWhenTheProteinsOfASearchEventCannotBeRead() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/ProteinScape1_0", "sa", "secret")) {
            // Dropping a column that the protein query reads makes that query fail; the conversion
            // must then return false and leave no partial file behind.
            conn.createStatement().executeUpdate("ALTER TABLE SearchResultProteinsLink DROP COLUMN SequenceCoverage");
        }
        Path prideXml = tmpDir.resolve("gel_a1.xml");

        assertFalse(convertGel(prideXml, "-sep=Gel A1", "-pmf"));
        assertFalse(Files.exists(prideXml));
    }

    @Test
    void keepsAnInstrumentNameThatTheParserDeliversInSeveralChunks() throws Exception {
        Path instrumentFile = tmpDir.resolve("instrument.xml");
        // An entity in the middle of the text gives the SAX parser a point where it may split the
        // characters into several callbacks; the expected name is the decoded text with a single
        // &.
        Files.writeString(instrumentFile, new String(getClass().getResourceAsStream("ps13_instrument.xml").readAllBytes(),
                StandardCharsets.UTF_8).replace("ultraflex TOF/TOF", "ultraflex &amp; TOF/TOF"));
        Path prideXml = tmpDir.resolve("gel_a1.xml");

        assertTrue(convertGel(prideXml, "-sep=Gel A1", "-pmf", "-instrf=" + instrumentFile));

        try (Reader reader = Files.newBufferedReader(prideXml)) {
            Experiment pmf = single(new XMLUnmarshaller().unMarshall(reader));
            assertEquals("ultraflex & TOF/TOF", pmf.getMzData().getInstrumentName());
        }
    }

    /** Converts with the search method, protocol and software of the test gel. */
    private static boolean convertGel(Path prideXml, String... selection) throws Exception {
        // Fixed options: the server login, the output path and the method, protocol and software
        // inputs. The selection options are appended after them.
        List<String> args = new ArrayList<>(List.of("-conv=PS13", "-sname=localhost", "-uname=sa", "-pw=secret",
                "-pride=" + prideXml, "-inp_sm=Mascot brain search", "-inp_dbv=3.05", "-inp_prot=2-DE of mouse brain",
                "-inp_ord=Sep_before_Dig", "-inp_swn=flexControl", "-inp_swv=2.4", "-inp_swc=MALDI acquisition"));
        args.addAll(List.of(selection));
        return convert(args.toArray(new String[0]));
    }

    /** Marks ProCon as started from the command line with these arguments, as its main does, and converts. */
    private static boolean convert(String... args) throws Exception {
        // The flag is set before the converter is built, in the same order as in main.
        setStartedFromCommandLine(args);
        return new MyCmdLineConverter(ConverterType.PS13, args).getConverterReturnValue();
    }

    private static void setStartedFromCommandLine(String[] args) throws Exception {
        // Looked up with getDeclaredMethod and made accessible, so the call works whatever its
        // access modifier; it is invoked on null because it is static.
        Method setStartingFlag = ProCon.class.getDeclaredMethod("setStartingFlag", String[].class);
        setStartingFlag.setAccessible(true);
        // The cast to Object passes the array as the one argument instead of spreading it as
        // varargs.
        setStartingFlag.invoke(null, (Object) args);
    }

    /**
     * Keeps the peptides in iteration order, because the tests compare these lists with an ordered
     * List.of.
     */
    private static List<String> sequences(Identification identification) {
        List<String> sequences = new ArrayList<>();
        for (PeptideImpl peptide : identification.getPeptides()) {
            sequences.add(peptide.getSequence());
        }
        return sequences;
    }

    private static <T> T single(Collection<T> collection) {
        // Fails here on an empty or larger collection, before next() could throw or silently pick
        // the first of several elements.
        assertEquals(1, collection.size());
        return collection.iterator().next();
    }
}
