/*
 * Creates small Proteome Discoverer .msf SQLite files with SmallMsf, some altered by SQL, and
 * converts them through MyCmdLineConverter with the PD1x type. Each test adds one option, such as
 * the pK set, a prot.xml file or the peptide filter. The written mzIdentML is checked with XPath,
 * joined into space-separated strings. Several tests touch static state of ProConStartFrame,
 * namely the remembered PD version and the user-defined XCorr thresholds, and reset it in finally.
 * The PD 2 test builds PDProgramParameters directly and swaps the security manager so that
 * System.exit surfaces as a SecurityException.
 */
package de.obrebex.Prot2MzIdent.PD1x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.BaseLib.PICalculator;
import de.obrebex.CvtLib.AProgParams;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.PeptideFilter;
import de.obrebex.PD.Params.SampleInfos;
import de.obrebex.PD.Params.UserDefinedPeptFilterThresholds;
import de.obrebex.PD.SmallMsf;
import de.obrebex.ProCon.gui.ProConStartFrame;
import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * PD 1.x .msf to mzIdentML 1.1 from the command line ("-conv=PD1x -msf=... -mzid=..." with contact
 * data and sample name, tracking off, other flags on), and with the program parameters as the
 * command line builds them; a PD 1.2 .msf with its .prot.xml file ("-prot=...").
 */
class PD1xToMzIdentMLTest {

    @TempDir
    Path tmpDir;

    @Test
    void convertsBothSearchEnginesWithModificationsAndProteinGroups() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.4.0.288");
        File mzid = tmpDir.resolve("out").resolve("small_pd.mzid").toFile();

        // -pks chooses the pK set for the pI, which the existing pI check compares against
        // Consensus.
        assertTrue(convertFromCmdLine(msf, mzid, "-pks=CRC Handbook"));

        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        // The protocol file sits beside the mzIdentML file and is named after its base name plus
        // _Protocol.txt.
        assertTrue(new File(mzid.getParent(), "small_pd_Protocol.txt").exists());
        // proteins, the peptide shared by both and the modified peptide
        assertEquals("sp|P00001|PROT1_TEST sp|P00002|PROT2_TEST DECOY_sp|P00002|PROT2_TEST",
                join(xp, doc, "//DBSequence/@accession"));
        // PEP_2 is the peptide shared by both proteins, so it has one PeptideEvidence per protein.
        assertEquals(2.0, xp.evaluate("count(//PeptideEvidence[@peptide_ref='PEP_2'])", doc, XPathConstants.NUMBER));
        // The modification locations count residues from 1. The masses and names below keep the
        // same order, oxidation before carbamidomethyl.
        assertEquals("2 4", join(xp, doc, "//Peptide[@id='PEP_3']/Modification/@location"));
        assertEquals("15.994915 57.021464", join(xp, doc, "//Peptide[@id='PEP_3']/Modification/@monoisotopicMassDelta"));
        assertEquals("Oxidation Carbamidomethyl", join(xp, doc, "//Peptide[@id='PEP_3']/Modification/cvParam/@name"));
        // one result per spectrum for each engine, with charge and calculated m/z = (M + z*H+)/z
        assertEquals(5.0, xp.evaluate("count(//SpectrumIdentificationList[@id='SIL_3']/SpectrumIdentificationResult)", doc, XPathConstants.NUMBER));
        // The list ids carry the processing node number: SIL_3 for the SEQUEST node 3 and SIL_4
        // for node 4.
        assertEquals(4.0, xp.evaluate("count(//SpectrumIdentificationList[@id='SIL_4']/SpectrumIdentificationResult)", doc, XPathConstants.NUMBER));
        for (String sil : new String[] {"SIL_3", "SIL_4"}) {
            String sirPath = "//SpectrumIdentificationList[@id='" + sil + "']/SpectrumIdentificationResult";
            String siiPath = sirPath + "[@spectrumID='scan=1001']/SpectrumIdentificationItem";
            assertEquals("2", xp.evaluate(siiPath + "/@chargeState", doc));
            // Working back with z = 2: M = 2·582.318971 − 2·1.007276 = 1162.62339. For scan 1003
            // with z = 3, 3·257.112147 − 3·1.007276 = 768.314613.
            assertEquals("582.318971", xp.evaluate(siiPath + "/@calculatedMassToCharge", doc));
            siiPath = sirPath + "[@spectrumID='scan=1003']/SpectrumIdentificationItem";
            assertEquals("3", xp.evaluate(siiPath + "/@chargeState", doc));
            assertEquals("257.112147", xp.evaluate(siiPath + "/@calculatedMassToCharge", doc));
        }
        // the pI of LVNELTEFAK with the pK set CRC Handbook (Consensus: 4.33)
        assertEquals("4.16", xp.evaluate("(//SpectrumIdentificationItem[@peptide_ref='PEP_1'])[1]/@calculatedPI", doc));
        // the SEQUEST node's modifications reach its protocol
        assertEquals("M C", join(xp, doc, "//SpectrumIdentificationProtocol[@id='SIP_3']//SearchModification/@residues"));
        // The two flags follow the residue order, so M is variable and C is fixed.
        assertEquals("false true", join(xp, doc, "//SpectrumIdentificationProtocol[@id='SIP_3']//SearchModification/@fixedMod"));
        // each search node's enzyme with its missed cleavages and its tolerances (PD's value as
        // both plus and minus value) reach the node's protocol
        String sipPath = "//SpectrumIdentificationProtocol";
        // An enzyme id is ENZ_, the enzyme name as the node stores it, and _ with the node number.
        assertEquals("ENZ_Trypsin (Full)_3 ENZ_Trypsin_4", join(xp, doc, sipPath + "/Enzymes/Enzyme/@id"));
        assertEquals("2 1", join(xp, doc, sipPath + "/Enzymes/Enzyme/@missedCleavages"));
        assertEquals("MS:1001251 MS:1001251", join(xp, doc, sipPath + "/Enzymes/Enzyme/EnzymeName/cvParam/@accession"));
        // Node 3 writes 10.0 twice and node 4 writes 5.0 twice, since PD's single value serves as
        // both plus and minus.
        assertEquals("10.0 10.0 5.0 5.0", join(xp, doc, sipPath + "/ParentTolerance/cvParam/@value"));
        assertEquals("0.6 0.6 0.8 0.8", join(xp, doc, sipPath + "/FragmentTolerance/cvParam/@value"));
        // The plus accession comes before the minus one.
        assertEquals("MS:1001412 MS:1001413", join(xp, doc, sipPath + "[@id='SIP_3']/ParentTolerance/cvParam/@accession"));
        assertEquals("UO:0000221 UO:0000169", join(xp, doc, sipPath + "[@id='SIP_3']/*/cvParam[1]/@unitAccession"));
        // protein detection list: the two PD protein groups
        assertEquals("PAG_1 PAG_2", join(xp, doc, "//ProteinDetectionList/ProteinAmbiguityGroup/@id"));
        // Group PAG_2 refers to five identification items across both lists.
        assertEquals(5.0, xp.evaluate("count(//ProteinAmbiguityGroup[@id='PAG_2']//SpectrumIdentificationItemRef)", doc, XPathConstants.NUMBER));
    }

    @Test
    void pd12TakesTheProteinGroupsFromItsProtXML() throws Exception {
        // its search summary has a key before the first processing node, an underline with a
        // gap, which leaves only a blank once its '=' are removed, and a line of '=' and '-' alone
        Path msf = SmallMsf.create(tmpDir, "1.2.0.208");
        // The prot.xml file is written from a test resource into the same directory as the .msf.
        Path protXML = Files.writeString(tmpDir.resolve("small_pd.prot.xml"), SmallMsf.readResource("/pd/small_pd12.prot.xml"));
        File mzid = tmpDir.resolve("small_pd12.mzid").toFile();

        // The PD version is cleared before the run so this 1.2 file is read afresh, and cleared
        // again after it so the next test is not held to 1.2.
        forgetPDVersion();
        try {
            assertTrue(convertFromCmdLine(msf, mzid, "-prot=" + protXML));
        } finally {
            forgetPDVersion();
        }

        // the groups of the prot.xml file (1: PROT2, 2: PROT1), not those of the .msf file
        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        assertEquals("PAG_1 PAG_2", join(xp, doc, "//ProteinDetectionList/ProteinAmbiguityGroup/@id"));
        // The first hypothesis of each group follows the prot.xml order, PROT2 then PROT1.
        assertEquals("DBSeq_2 DBSeq_1", join(xp, doc, "//ProteinAmbiguityGroup/ProteinDetectionHypothesis[1]/@dBSequence_ref"));
        assertEquals(4.0, xp.evaluate("count(//ProteinAmbiguityGroup[@id='PAG_2']//SpectrumIdentificationItemRef)", doc, XPathConstants.NUMBER));
    }

    @Test
    void pd12ConvertsAProtXMLWithoutProteinGroups() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.2.0.208");
        Path protXML = Files.writeString(tmpDir.resolve("small_pd.prot.xml"),
                SmallMsf.readResource("/pd/small_pd12.prot.xml").replaceAll("(?s)<protein_group .*</protein_group>", ""));
        File mzid = tmpDir.resolve("no_groups.mzid").toFile();

        forgetPDVersion();
        try {
            assertTrue(convertFromCmdLine(msf, mzid, "-prot=" + protXML));
        } finally {
            forgetPDVersion();
        }

        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        assertEquals(9.0, xp.evaluate("count(//SpectrumIdentificationItem)", doc, XPathConstants.NUMBER));
        // Without groups, all nine items are still written and the protein detection list has no
        // ambiguity group.
        assertEquals(0.0, xp.evaluate("count(//ProteinAmbiguityGroup)", doc, XPathConstants.NUMBER));
    }

    @Test
    void strictPeptideFilterDropsPSMsBelowTheXCorrCutOff() throws Exception {
        File mzid = tmpDir.resolve("strict.mzid").toFile();

        assertTrue(convertFromCmdLine(SmallMsf.create(tmpDir, "1.4.0.288"), mzid, "-peptf=Strict"));

        // XCorr cut-offs of the .msf: 2.5 at charge 2, 3.0 at charge 3
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        // PEP_4 falls below the strict XCorr cut-off and is missing here, while the user-defined
        // 3.0/1.0 cut-offs keep it.
        assertEquals("PEP_1 PEP_2 PEP_3", join(XPathFactory.newInstance().newXPath(), doc,
                "//SpectrumIdentificationList[@id='SIL_3']//SpectrumIdentificationItem/@peptide_ref"));
    }

    @Test
    void strictPeptideFilterFollowsTheMainScoreOfEachFile() throws Exception {
        // The first conversion runs in the same JVM, so whatever it leaves in static state is
        // present for the second one.
        assertTrue(convertFromCmdLine(SmallMsf.create(tmpDir, "1.4.0.288"), tmpDir.resolve("first.mzid").toFile(), "-peptf=Strict"));
        // a second file, converted in the same run, whose only main score is Mascot's IonScore,
        // with a strict IonScore threshold of 40
        Path msf = smallMsfChangedBy(Files.createDirectory(tmpDir.resolve("ionscore")),
                "UPDATE ProcessingNodeScores SET IsMainScore = 0 WHERE ScoreName = 'XCorr'",
                "INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'IonScoreDefaultStrictScoreThreshold',"
                    + " 'Strict Ions Score Threshold', 0, 'MascotPurposeDetails', 0, 0, '7. Scoring', 0, '40', '40')");
        File mzid = tmpDir.resolve("second.mzid").toFile();

        assertTrue(convertFromCmdLine(msf, mzid, "-peptf=Strict"));

        // the Mascot PSMs above IonScore 40 (68, 51), not those above the first file's XCorr cut-offs
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        assertEquals("PEP_11 PEP_12", join(XPathFactory.newInstance().newXPath(), doc,
                "//SpectrumIdentificationList[@id='SIL_4']//SpectrumIdentificationItem/@peptide_ref"));
    }

    @Test
    void userDefinedPeptideFilterDropsPSMsBelowTheUsersXCorrCutOff() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.4.0.288");
        assertTrue(convertFromCmdLine(msf, tmpDir.resolve("all.mzid").toFile(), "-peptf=All"));
        // as the start frame's filter dialog sets them
        UserDefinedPeptFilterThresholds thresholds = ProConStartFrame.progParamsPD.getPeptFiltering().getUserDefPeptFilterThresholds();
        // With 3.0 at charge 2 and 1.0 at charge 3, the kept set differs from the strict set PEP_1
        // PEP_2 PEP_3.
        thresholds.cutOffUserDefCharge2 = 3.0f;
        thresholds.cutOffUserDefCharge3 = 1.0f;
        File mzid = tmpDir.resolve("userdef.mzid").toFile();
        try {
            assertTrue(convertFromCmdLine(msf, mzid, "-peptf=USER_DEFINED"));
        } finally {
            // These are static thresholds, so they are set back to 0 even when the conversion
            // fails.
            thresholds.cutOffUserDefCharge2 = 0f;
            thresholds.cutOffUserDefCharge3 = 0f;
        }

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        assertEquals("PEP_1 PEP_3 PEP_4", join(XPathFactory.newInstance().newXPath(), doc,
                "//SpectrumIdentificationList[@id='SIL_3']//SpectrumIdentificationItem/@peptide_ref"));
    }

    @Test
    void twoSearchNodesOfOneEngineKeepTheIdentificationsOfBoth() throws Exception {
        // node 4 is a second SEQUEST node
        Path msf = smallMsfChangedBy(tmpDir,
                "UPDATE ProcessingNodes SET NodeName = 'SequestNode', FriendlyName = 'SEQUEST' WHERE ProcessingNodeNumber = 4");
        File mzid = tmpDir.resolve("two_sequest.mzid").toFile();
        assertTrue(convertFromCmdLine(msf, mzid, "-peptf=All"));

        XPath xp = XPathFactory.newInstance().newXPath();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        // the PSMs of both nodes, and every item the protein groups refer to is written
        assertEquals("true", xp.evaluate("boolean(//SpectrumIdentificationItem[@id='SII_1_1_SEQ'])", doc));
        assertEquals("true", xp.evaluate("boolean(//SpectrumIdentificationItem[@id='SII_1_11_SEQ'])", doc));
        // This selects references whose target id has no SpectrumIdentificationItem, so an empty
        // join means no reference dangles.
        assertEquals("", join(xp, doc, "//SpectrumIdentificationItemRef[not(@spectrumIdentificationItem_ref = "
                + "//SpectrumIdentificationItem/@id)]/@spectrumIdentificationItem_ref"));
    }

    @Test
    void anMsfWithoutScanEventsIsTakenAsPositiveMode() throws Exception {
        // All scan events are removed, so the converter has no polarity to read.
        Path msf = smallMsfChangedBy(tmpDir, "DELETE FROM ScanEvents");
        File mzid = tmpDir.resolve("no_scan_events.mzid").toFile();
        assertTrue(convertFromCmdLine(msf, mzid, "-peptf=All"));

        // (M + z*H+)/z as with the positive scan event
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid);
        assertEquals("582.318971", XPathFactory.newInstance().newXPath().evaluate("//SpectrumIdentificationList[@id='SIL_3']"
                + "/SpectrumIdentificationResult[@spectrumID='scan=1001']/SpectrumIdentificationItem/@calculatedMassToCharge", doc));
    }

    @Test
    void refusesAnMsfOfPD2() throws Exception {
        // A PD 2.1 .msf is built, and the parameters are made directly instead of through the
        // command line.
        PDProgramParameters pp = getCmdLineParams(SmallMsf.create(tmpDir, "2.1.0.81"), tmpDir.resolve("pd2.mzid").toFile());
        SecurityManager securityManager = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException that
        // carries the exit status.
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
            SecurityException exit = assertThrows(SecurityException.class,
                    () -> new PD1xToMzIdentML(pp).isVersionPD11OrPD12Or13Or14());
            // The version check exits with status -1 for this file.
            assertEquals("exit -1", exit.getMessage());
        } finally {
            // The previous manager is restored and the database closed even when an assertion
            // fails.
            System.setSecurityManager(securityManager);
            pp.closeDB();
        }
    }

    /** The small PD 1.4 msf in dir, changed by the statements. */
    private static Path smallMsfChangedBy(Path dir, String... sqls) throws Exception {
        Path msf = SmallMsf.create(dir, "1.4.0.288");
        // The changes go straight into the SQLite file. try-with-resources closes the statement
        // and the connection before the file is converted.
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + msf); Statement st = conn.createStatement()) {
            for (String sql : sqls) {
                st.executeUpdate(sql);
            }
        }
        return msf;
    }

    /**
     * The start frame keeps the version of the first .msf file it reads, as one run of the
     * program reads one file.
     */
    private static void forgetPDVersion() throws ReflectiveOperationException {
        for (String name : new String[] {"PDVersion", "sqliteDBVersion"}) {
            // Both static fields are private, so they are opened by reflection and set to "".
            Field field = ProConStartFrame.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, "");
        }
    }

    /**
     * Converts as ProCon.main does for the arguments typed (it puts '-' in front of each).
     */
    private boolean convertFromCmdLine(Path msf, File mzid, String option) {
        // The contact data and sample name are fixed for every run, and -piwik=false turns
        // tracking off. The test's own option comes last.
        return new MyCmdLineConverter(ConverterType.PD1x, new String[] {"-conv=PD1x", "-msf=" + msf, "-mzid=" + mzid,
                "-affname=Test Lab", "-affaddr=Lab Street 1", "-umail=lab@test.example", "-sampname=sample A",
                "-piwik=false", option}).getConverterReturnValue();
    }

    private PDProgramParameters getCmdLineParams(Path msf, File mzid) {
        // These setters set the same flags the command line sets on, with MGF peak lists, no
        // peptide filter and the Consensus pK set.
        PDProgramParameters pp = new PDProgramParameters(msf.toString(), true);
        pp.setPiwikTrackingFlag(false);
        pp.setMzCalculationFlag(true);
        pp.setPICalculationFlag(true);
        pp.setExportPDLFlag(true);
        pp.setReportProConFlag(true);
        pp.setPeakListFormat(AProgParams.PeakListFormat.MGF);
        pp.setPeptFilterCriteria(PeptideFilter.ALL);
        pp.setPICalculationMethod(PICalculator.PKSet.Consensus);
        pp.setSpecifiedOrganization(new SpecifiedOrganization("Test Lab", "lab@test.example", "Lab Street 1",
                new DummyPDParamHandler1x()));
        pp.setJDBCAccess(new JDBCAccess());
        pp.setMzIdentMLOutputFullFileName(mzid.getPath());
        pp.setSampleInfo(new SampleInfos());
        pp.getSampleInfo().setSampleName("sample A");
        return pp;
    }

    private String join(XPath xp, Document doc, String expr) throws Exception {
        org.w3c.dom.NodeList nodes = (org.w3c.dom.NodeList) xp.evaluate(expr, doc, XPathConstants.NODESET);
        StringBuilder strB = new StringBuilder();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Node texts are joined with single spaces, and the result is "" when nothing matches.
            strB.append(i > 0 ? " " : "").append(nodes.item(i).getTextContent());
        }
        return strB.toString();
    }
}
