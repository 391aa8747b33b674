package de.obrebex.PS2MzIdent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.PSDatabases;
import de.obrebex.PS2MzIdent.PS2.LoadProjectMaps;
import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import stubs.sqlserver.StandInSQLServerDriver;

/**
 * ProteinScape 2.1 database to mzIdentML 1.1 from the command line ("-conv=PS21 ..." for the server localhost,
 * project, sample and gel or search event), and driven as TestPS2MzIdentML drives it, against a SQL Server stand-in database
 * folder made from the stand-in's scripts and the data in ps21_proteinscape.sql and ps21_lcc.sql.
 */
class PS2MzIdentMLTest {

    private static final String USER = "sa";
    private static final String PASSWORD = "standin";
    private static final long PROJECT_ID = 281474976710658L;
    private static final long SAMPLE_ID = 281474976710660L;
    private static final long GEL_ID = 281474976710661L;

    @TempDir
    Path tmpDir;

    @BeforeEach
    void createStandInDatabases() throws Exception {
        Path dbDir = tmpDir.resolve("standin-db");
        StandInSQLServerDriver.main(new String[] {dbDir.toString(), USER, PASSWORD, "proteinscape", "lcc"});
        System.setProperty("sqlserver.standin.dir", dbDir.toString());
        for (String catalog : new String[] {"proteinscape", "lcc"}) {
            try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/" + catalog, USER, PASSWORD);
                 Reader data = new InputStreamReader(getClass().getResourceAsStream("ps21_" + catalog + ".sql"),
                         StandardCharsets.UTF_8)) {
                RunScript.execute(conn, data);
            }
        }
    }

    @AfterEach
    void clearStandIn() {
        System.clearProperty("sqlserver.standin.dir");
    }

    @Test
    void convertsTheSearchEventsOfTheGel() throws Exception {
        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = convert("-gelid=" + GEL_ID);
        // the proteins of the three search events, from the search database of the result links
        assertEquals("PROT1_HUMAN; PROT2_HUMAN; PROT3_HUMAN", join(xp, doc, "//DBSequence", "@accession"));
        assertEquals("SDB_1; SDB_1; SDB_1", join(xp, doc, "//DBSequence", "@searchDatabase_ref"));
        assertEquals("SwissProt_2012_01", xp.evaluate("//SearchDatabase[@id='SDB_1']/@name", doc));
        // the shared peptide in the evidence of each protein
        String peptideRef = "P_2_SGTEDKVLHR";
        assertEquals("SGTEDKVLHR", xp.evaluate("//Peptide[@id='" + peptideRef + "']/PeptideSequence", doc));
        assertEquals("281474976710710; 281474976710711",
                join(xp, doc, "//PeptideEvidence[@peptide_ref='" + peptideRef + "']", "@dBSequence_ref"));
        assertEquals("10-19; 10-19; 6-15", join(xp, doc, "//PeptideEvidence", "concat(@start, '-', @end)"));
        // the method parameters of the Mascot search events: modifications, enzyme, tolerances in Da halved
        String sip = "//SpectrumIdentificationProtocol[@id='SIP_MASCOT']";
        String mod = sip + "/ModificationParams/SearchModification";
        assertEquals("false M 15.994915 Oxidation; true C 57.021465 Carbamidomethyl",
                join(xp, doc, mod, "concat(@fixedMod, ' ', @residues, ' ', @massDelta, ' ', cvParam/@name)"));
        assertEquals("Trypsin", xp.evaluate(sip + "/Enzymes/Enzyme/EnzymeName/cvParam/@name", doc));
        assertEquals("0.25 dalton", xp.evaluate("concat(" + sip + "/ParentTolerance/cvParam[1]/@value, ' ', "
                + sip + "/ParentTolerance/cvParam[1]/@unitName)", doc));
        assertEquals("0.3 dalton", xp.evaluate("concat(" + sip + "/FragmentTolerance/cvParam[1]/@value, ' ', "
                + sip + "/FragmentTolerance/cvParam[1]/@unitName)", doc));
        // the software of each engine
        assertEquals("Mascot MS:1001207; Phenyx MS:1001209; ProteinScape MS:1000734",
                join(xp, doc, "//AnalysisSoftware/SoftwareName/cvParam", "concat(@name, ' ', @accession)"));
        // the Phenyx search event's own parameters in its engine's protocol
        String phenyxSip = "//SpectrumIdentificationProtocol[@id='SIP_PHENYX']";
        assertEquals("0.4 0.2", xp.evaluate("concat(" + phenyxSip + "/ParentTolerance/cvParam[1]/@value, ' ', "
                + phenyxSip + "/FragmentTolerance/cvParam[1]/@value)", doc));
        assertEquals("Carbamidomethyl",
                join(xp, doc, phenyxSip + "/ModificationParams/SearchModification", "cvParam/@name"));
        // one list per engine: the compound of the gel's spectrum in both, that of the digestion's spectrum in
        // Mascot's; each result refers to the SpectraData of its own spectrum, each listed once
        assertEquals("SIL_MASCOT SII_281474976710680_Mascot; SIL_MASCOT SII_281474976710681_Mascot; "
                + "SIL_PHENYX SII_281474976710680_Phenyx",
                join(xp, doc, "//SpectrumIdentificationItem", "concat(../../@id, ' ', @id)"));
        assertEquals("281474976710670 SPECT_DATA_Gel 1 A1; 281474976710670 SPECT_DATA_Gel 1 A1; "
                + "281474976710671 SPECT_DATA_Gel 1 B1",
                join(xp, doc, "//SpectrumIdentificationResult", "concat(@spectrumID, ' ', @spectraData_ref)"));
        assertEquals("SPECT_DATA_Gel 1 A1 gel1_A1.mgf; SPECT_DATA_Gel 1 B1 gel1_B1.mgf",
                join(xp, doc, "//Inputs/SpectraData", "concat(@id, ' ', @location)"));
        assertEquals("SPECT_ID_Mascot SPECT_DATA_Gel 1 A1; SPECT_ID_Mascot SPECT_DATA_Gel 1 B1; "
                + "SPECT_ID_Phenyx SPECT_DATA_Gel 1 A1",
                join(xp, doc, "//SpectrumIdentification/InputSpectra", "concat(../@id, ' ', @spectraData_ref)"));
        // the rank of the Phenyx peptide match, not that of its protein match (2)
        assertEquals("1", xp.evaluate("//SpectrumIdentificationItem[@id='SII_281474976710680_Phenyx']/@rank", doc));
        // the Mascot item of the gel's spectrum: the compound with its charge and measured m/z
        String sii = "//SpectrumIdentificationList[@id='SIL_MASCOT']/SpectrumIdentificationResult"
                + "[@spectrumID='281474976710670']/SpectrumIdentificationItem";
        assertEquals("SII_281474976710680_Mascot", xp.evaluate(sii + "/@id", doc));
        assertEquals("2", xp.evaluate(sii + "/@chargeState", doc));
        assertEquals(571.3021, Double.parseDouble(xp.evaluate(sii + "/@experimentalMassToCharge", doc)), 1e-4);
        assertEquals(peptideRef, xp.evaluate(sii + "/@peptide_ref", doc));
        // the protein ambiguity groups: each protein's hypothesis holds the shared peptide and the item
        for (String protein : new String[] {"PROT1_HUMAN", "PROT2_HUMAN"}) {
            String pdh = "//ProteinAmbiguityGroup[@id='PAG_" + protein + "']/ProteinDetectionHypothesis";
            String dbSeqRef = xp.evaluate("//DBSequence[@accession='" + protein + "']/@id", doc);
            assertEquals(dbSeqRef, xp.evaluate(pdh + "/@dBSequence_ref", doc));
            String evidenceRef = xp.evaluate(pdh + "/PeptideHypothesis/@peptideEvidence_ref", doc);
            assertEquals(dbSeqRef, xp.evaluate("//PeptideEvidence[@id='" + evidenceRef + "']/@dBSequence_ref", doc));
            assertEquals(1.0, xp.evaluate("count(//PeptideEvidence[@id='" + evidenceRef + "'])", doc, XPathConstants.NUMBER));
            assertEquals("SII_281474976710680_Mascot",
                    xp.evaluate(pdh + "/PeptideHypothesis/SpectrumIdentificationItemRef/@spectrumIdentificationItem_ref", doc));
        }
        // each hypothesis with the coverage of its own protein match, not that of another search event
        assertEquals("281474976710710 42.1; 281474976710711 36.8; 281474976710712 55.6", join(xp, doc,
                "//ProteinDetectionHypothesis", "concat(@dBSequence_ref, ' ', cvParam[@name='sequence coverage']/@value)"));
    }

    @Test
    void convertsOneSearchEvent() throws Exception {
        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = convert("-seid=281474976710701");
        // only the Phenyx search event of the gel's spectrum
        assertEquals("SIL_PHENYX SII_281474976710680_Phenyx",
                join(xp, doc, "//SpectrumIdentificationItem", "concat(../../@id, ' ', @id)"));
        assertEquals("SIP_PHENYX", join(xp, doc, "//SpectrumIdentificationProtocol", "@id"));
        assertEquals("SPECT_DATA_Gel 1 A1", join(xp, doc, "//Inputs/SpectraData", "@id"));
    }

    @Test
    void convertsAModifiedPeptideWithoutPTMText() throws Exception {
        // a modification row of the shared peptide, whose PTMTEXT is NULL as in the test data
        try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://localhost/proteinscape", USER, PASSWORD)) {
            conn.createStatement().executeUpdate("INSERT INTO PS_MODIFICATION (ID, SEQPOS, NTERM, CTERM, MASSSHIFT, PEPTIDE_FK)"
                    + " VALUES (281474976710760, 4, 0, 0, 79.966331, 281474976710740)");
        }
        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = convert("-gelid=" + GEL_ID);
        String mod = "//Peptide[PeptideSequence='SGTEDKVLHR']/Modification";
        assertEquals("4 79.966331 unknown modification",
                xp.evaluate("concat(" + mod + "/@location, ' ', " + mod + "/@monoisotopicMassDelta, ' ', " + mod + "/cvParam/@name)", doc));
        // the mass shift in the calculated m/z of the Mascot item at charge 2
        assertEquals(611.2849, Double.parseDouble(xp.evaluate(
                "//SpectrumIdentificationItem[@id='SII_281474976710680_Mascot']/@calculatedMassToCharge", doc)), 1e-4);
    }

    @Test
    void endsWithAnErrorForAProjectNotOnTheServer() throws Exception {
        PS2ProgramParams pp = getProgParams(tmpDir.resolve("unknown").toString(), PROJECT_ID + 1000);
        LoadProjectMaps lpm = getLoadedProjectMaps(pp, new PS2MzIdentML(pp));

        SecurityManager securityManager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> lpm.flowThroughProject(pp));
            assertEquals("exit -1", exit.getMessage());
        } finally {
            System.setSecurityManager(securityManager);
            pp.getSQLServerAccess().closeAllDBs();
        }
        assertFalse(tmpDir.resolve("unknown.mzid").toFile().exists());
    }

    /**
     * Converts from the command line the gel or the search event selected, as ProCon.main hands on the arguments
     * typed (it puts '-' in front of each); the converter adds ".mzid".
     */
    private Document convert(String selection) throws Exception {
        assertTrue(new MyCmdLineConverter(ConverterType.PS21, new String[] {"-conv=PS21", "-sname=localhost",
                "-uname=" + USER, "-pw=" + PASSWORD, "-projID=" + PROJECT_ID, "-sampID=" + SAMPLE_ID, selection,
                "-mzid=" + tmpDir.resolve("demo_2D-Gel"), "-orgname=Test Lab", "-resname=Jane Doe",
                "-umail=jdoe@test.example", "-affaddr=Lab Street 1"}).getConverterReturnValue());
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(tmpDir.resolve("demo_2D-Gel.mzid").toFile());
    }

    /**
     * The parameters as TestPS2MzIdentML builds them, for the stand-in on localhost, with the project, the sample
     * and the gel given.
     */
    private static PS2ProgramParams getProgParams(String outputName, long projectID) {
        DummyPSParamHandler ph = new DummyPSParamHandler();
        PS2ProgramParams pp = new PS2ProgramParams(outputName, "localhost", new PSDatabases(), USER, PASSWORD, -1, "", -1, "",
                new SpecifiedOrganization("Test Lab", "lab@test.example", "Lab Street 1", ph),
                new SpecifiedResearcher("Jane Doe", "jdoe@test.example", "Lab Street 1", ph), null, "dbo.");
        pp.setStartedFromGUI(false);
        pp.setSpecifiedProjectID(projectID);
        pp.setSpecifiedSampleID(SAMPLE_ID);
        pp.setSpecifiedGelID(GEL_ID);
        return pp;
    }

    private static LoadProjectMaps getLoadedProjectMaps(PS2ProgramParams pp, PS2MzIdentML ps2MzIdentML) {
        LoadProjectMaps lpm = new LoadProjectMaps(pp);
        lpm.setConversionProgress(ps2MzIdentML.getConversionProgressObject());
        lpm.initProgParamsStructure(pp);
        return lpm;
    }

    /** The value of valueExpr for each node of nodesExpr, sorted, separated by "; ". */
    private static String join(XPath xp, Document doc, String nodesExpr, String valueExpr) throws Exception {
        NodeList nodes = (NodeList) xp.evaluate(nodesExpr, doc, XPathConstants.NODESET);
        String[] values = new String[nodes.getLength()];
        for (int i = 0; i < values.length; i++) {
            values[i] = xp.evaluate(valueExpr, nodes.item(i));
        }
        Arrays.sort(values);
        return String.join("; ", values);
    }
}
