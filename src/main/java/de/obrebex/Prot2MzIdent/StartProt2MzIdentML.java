/*
 * Converts one selected input into an .mzid file, or, when a flag is switched, runs a code
 * generator instead. The input is a .msf file, and for the oldest cases also a .prot.xml file.
 * main calls setFlags to fill the static flags and start tracking, asks a selector for one
 * TestCase, and hands it to testPD1xToMzIdentML11. That method's switch maps the case to fixed
 * input and output paths, each built by concatenating a root, a user directory, a base name and an
 * extension. Each branch builds a PDProgramParameters from those paths plus the shared
 * organization, researcher, sample info and flags, and runs PD1xToMzIdentML.convert only after its
 * version check passes. The static fields are shared by all of these methods, so an assignment
 * made in one branch holds for everything built later in the run, and the process ends with exit
 * status 0 on a true result and -1 otherwise.
 */
package de.obrebex.Prot2MzIdent;

import de.obrebex.BaseLib.ArchiveUnpacker;
import de.obrebex.BaseLib.StopWatch;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.AProgParams;
import de.obrebex.CvtLib.MyPiwikTracker;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.PD.Helper.CodeGenerator;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.Params.PeptideFilter;
import de.obrebex.PD.Params.SampleInfos;
import de.obrebex.Prot2MzIdent.PD1x.DummyPDParamHandler1x;
import de.obrebex.Prot2MzIdent.PD1x.PD1xToMzIdentML;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Program Name: Prot2MzIdentML
 *
 * Annotation: Test class
 *
 * Target: Entry point for Program Prot2MzIdentML.
 */
public class StartProt2MzIdentML {

    /**
     * Used in main to log how long the selected conversion took, as formatted by
     * StopWatch.getUsedTimeAsString.
     */
    private static final Logger LOGGER
            = LoggerFactory.getLogger(StartProt2MzIdentML.class);
    
    // use CodeGenerator if you want to add a new user property file
    private static boolean bStartCodeGenerator;


    /**
     * These fields are filled by setFlags before any case runs. They are static, so when a case
     * reassigns one (plff in the mzML cases), the new value holds for the rest of the run.
     */
    private static AProgParams.PeakListFormat plff;
    /**
     * Passed as the last argument of every PDProgramParameters call. setFlags sets it to ALL, and
     * testPD11 through testPD14 set it to ALL again, so on every path through main it ends up ALL
     * unless one of these assignments is edited.
     */
    private static PeptideFilter peptFilterCriteria;
    /**
     * All four are set to true in setFlags and never reassigned. They are passed by position, in
     * the order bUseJDBC, piwikTracker, bAllowTracking, bExportPDL, bReportProCon, so swapping two
     * booleans at a call site would still compile and hand each value to the wrong parameter.
     */
    private static boolean bUseJDBC, bAllowTracking, bExportPDL,
            bReportProCon;
    /**
     * Stays null until initializePiwikTracking runs. testPD1xToMzIdentML11 dereferences it
     * unconditionally at its end, so setFlags must run before any conversion.
     */
    private static MyPiwikTracker piwikTracker = null;

    /**
     * Base file names without extension. Each is combined below with an input directory plus
     * ".msf" or ".prot.xml", and with an output directory plus ".mzid".
     */
    private static final String FN_PD11_SMALL = "PD1.1_DTAS_ORBI05318";
    /**
     * Read twice by its case, once with ".msf" and once with ".prot.xml" appended, and used a
     * third time for the ".mzid" output in the EBI output directory.
     */
    private static final String FN_PD12EBI_W303 = "W303-1A_Wt_Batch";
    /**
     * The three PD1.3 names starting here sit directly in the PD13 directory, and their cases pass
     * an empty string instead of a .prot.xml path.
     */
    private static final String FN_PD13SMALL = "PD1.3_180406_016_Sequest_and_Mascot";
    private static final String FN_PD13MIDDLE = "PD1.3_DTAS_ORBIALL_Mascot";
    private static final String FN_PD13LARGE = "PD1.3_DTAS_ORBIALL_Mascot_Workflow_DB_IPI";
    /**
     * This base name holds a subfolder before the file name. The output path reuses it, so the
     * .mzid is written into a subfolder of the same name under the output tree.
     */
    private static final String FN_PD13BENOIT_TEST = "Sample4\\PD1.3_User01_Sample4";
    private static final String FN_PD13BENOIT_REAL = "Exp1M\\Exp1M_MudPIT_full";
    /**
     * This name and the next live in the same User02 directory. The PD1.3 case reads this one and
     * the PD1.4 case reads the next, and their outputs share one output directory but not one file
     * name.
     */
    private static final String FN_PD13GORKA = "PD13_User02";
    private static final String FN_PD14GORKA = "PD14_User02";
    /**
     * As above, the subfolder part of the name is carried into both the input and the output path.
     */
    private static final String FN_PD13OSCAR_TEST2 ="Test2\\2012_310_MCH_Banda2_03";
    private static final String FN_PD13OSCAR_TEST4 ="Test4\\ABRF2012_test1";
    private static final String FN_PD13OSCAR_HPPRAMOS ="HPP_Ramos_Ch16\\HPP_RAMOS_Ch16";
    private static final String FN_PD13OSCAR_PG ="ProtGrouping\\Testing_Decoy-Dash";
    /**
     * Read from the Example directory rather than from a numbered user directory, and written to
     * the matching Example output directory.
     */
    private static final String FN_PD13PROTMIX = "protmix-cid";
    /**
     * No subfolder is embedded here, because the FastaHeader_PDv13 directory constant adds it, so
     * this file resolves to the input root, User03, FastaHeader_PDv13, then this name with ".msf".
     */
    private static final String FN_PD13OSCAR_FASTAHEADER ="SPHPP_IIBB_CCD18_OT_OGEL_R1_01TO01_13";
    /**
     * This name and the next are read from the MSF_PDv13 subdirectory of User03. The different
     * suffixes keep the two outputs apart in the same output subdirectory.
     */
    private static final String FN_PD13OSCAR_13 ="PD1.3_R1_01TO01_13";
    private static final String FN_PD13OSCAR_12 ="PD1.3_R1_12_12";
    /**
     * The six PD1.4 names starting here form pairs, one name ending "_13" and one ending "_12" in
     * each pair, and all six are read from and written to the MSF_PDv14 subdirectory of User03.
     */
    private static final String FN_PD14OSCAR_AMANDA_13 ="PD1.4_MSAmanda_R1_01TO01_13";
    private static final String FN_PD14OSCAR_AMANDA_12 ="PD1.4_MSAmanda_R1_12_12";
    private static final String FN_PD14OSCAR_SEQUEST_13 ="PD1.4_Sequest_R1_01TO01_13";
    private static final String FN_PD14OSCAR_SEQUEST_12 ="PD1.4_Sequest_R1_12_12";
    private static final String FN_PD14OSCAR_SEQUESTHT_13 ="PD1.4_SequestHT_R1_01TO01_13";
    private static final String FN_PD14OSCAR_SEQUESTHT_12 ="PD1.4_SequestHT_R1_12_12";
    /**
     * Read from User04. Its case passes an empty second path, like every PD1.3 and PD1.4 case.
     */
    private static final String FN_PD13SASCHA = "02_12_RON81";
    /**
     * This name and the next both belong to User05. Their two cases write to different .mzid files
     * only because the base names differ.
     */
    private static final String FN_PD14TITZ = "ChkGnya_2plex_iTRAQ_Sequest_Mascot";
    private static final String FN_PD14TITZ_SMALL = "Testfile_SequestH_mascot_search";
    /**
     * Used by two cases. One reads it with its .prot.xml and writes WT_minus.mzid, the other reads
     * only the .msf and writes WT_minus_AS_PD14.mzid, and both write to User06.
     */
    private static final String FN_PD12KOEHLER = "WT_minus";
    /**
     * The extensions are appended after the dots and hyphens already in the name, giving
     * test-msf-v-1.2.msf and test-msf-v-1.2.prot.xml in the Test directory.
     */
    private static final String FN_PD12TEST = "test-msf-v-1.2";

    /**
     * Read from User07 by the single case that uses it, and written to User07 in the output tree.
     */
    private static final String FN_PD14_VIRGINIE_03 = "LC_100714_col50_CytC800f_03";

    /**
     * The same string as the base name used with the M2Lite directory, so only the directory tells
     * the two inputs apart, and likewise the two outputs.
     */
    private static final String FN_PD13_JULIAN = "LT20060105_S_18MIX_04";

    /**
     * Read from User09. The input and the output share this base name and differ only in root and
     * extension.
     */
    private static final String FN_PD14_MIKO = "test_completeSet_MK";
    /**
     * The four names starting here contain spaces, which plain concatenation copies into the paths
     * unchanged. For example, the first resolves to the input root, User10, then "USSC
     * secretome-Run1-TCA-LTQ OT Velos.msf".
     */
    private static final String FN_RUN1_JSCHIRA = "USSC secretome-Run1-TCA-LTQ OT Velos";
    private static final String FN_RUN3_JSCHIRA = "USSC secretome-Run3-TCA-LTQ OT Velos";
    private static final String FN_MERGED_JSCHIRA = "USSC secretome_all runs merged";
    private static final String FN_MERGED7_JSCHIRA = "USSC secretome-Run7- all lanes merged";
    /**
     * Read from User11 and written under the same user directory in the output tree.
     */
    private static final String FN_PD14_JWRIGHT = "human_macrophages";
    /**
     * Paired with a .prot.xml of the same name in User12. The output keeps the same base name,
     * giving 266_25.mzid.
     */
    private static final String FN_PD12_LGUILLOT = "266_25";

    /**
     * Both lane names are read from and written to User13, and both of their cases switch plff to
     * mzML before building parameters.
     */
    private static final String FN_LANEA_HVD_TOORN = "Lane_A_Control_L_vs_WT_H";
    private static final String FN_LANED_HVD_TOORN = "Lane_D_Control_H_vs_Mut_L";
    /**
     * Both names are read from User14, and the selector that main calls picks the case for
     * GK02-04.
     */
    private static final String FN_WEISHEIT01_01 = "GK01-01";
    private static final String FN_WEISHEIT02_04 = "GK02-04";

    /**
     * Read from User15 and written to User15 in the output tree.
     */
    private static final String FN_ATHOLEY = "Ecoli_dmeda_chymo_Velos_HCD_TR1";
    /**
     * This string equals an earlier base name, so the two cases that use them differ only by their
     * user directory.
     */
    private static final String FN_M2LITE = "LT20060105_S_18MIX_04";
    /**
     * The three names here share User16. Each has its own case and its own output file.
     */
    private static final String FN_THKRUEGERA = "M2059-a";
    private static final String FN_THKRUEGERB = "M2174-b";
    private static final String FN_THKRUEGERC = "M1477-c";


    /**
     * Read from User17 and written under User17 in the output tree.
     */
    private static final String FN_ATANCA = "M910_NOD_L4_10weeks";
    /**
     * The space in this name is kept verbatim in both the input and the output path, as with the
     * other names that contain spaces.
     */
    private static final String FN_BTILOCCA="CA5_3 replMerged_NCBIBact";
    private static final String FN_LLEE="130911_LY_HMEC1-2";
    private static final String FN_QQ="20151014Ctrl1";
    private static final String FN_LCAMOIN="Proteocheps_Final";
    private static final String FN_THILO_BRACHT="QEXI09098";
    /**
     * The '#' passes into the file path unchanged, since nothing escapes or validates the base
     * names before concatenation.
     */
    private static final String FN_AHARST="Cytomics_#241";

    /**
     * The four names starting here are read from the PRIDE13 directory and written to the matching
     * output directory. Their path constants insert one more literal "\\" between the directory
     * and the name.
     */
    private static final String FN_PRIDE13_IP = "IP";
    private static final String FN_PRIDE13_IP_2 = "IP_2";
    private static final String FN_PRIDE13_IP_3 = "IP_3";
    private static final String FN_PRIDE13_MIX = "MIX";


    /**
     * Every directory prefix ends with MyConstants.STR_BACKSLASH, so a full path is plain
     * concatenation with no separator added. For example, INPUT_PATH + USER_PD11 + FN_PD11_SMALL +
     * ".msf" ends in "PD11" + separator + "PD1.1_DTAS_ORBI05318.msf".
     */
    private static final String USER_PD11 = "PD11" + MyConstants.STR_BACKSLASH;
    /**
     * Holds the three PD1.3 inputs that are read without a .prot.xml, and is mirrored under the
     * output root.
     */
    private static final String USER_PD13 = "PD13" + MyConstants.STR_BACKSLASH;
    private static final String USER_EXAMPLE = "Example"
            + MyConstants.STR_BACKSLASH;
    private static final String USER_BENOIT = "User01" + MyConstants.STR_BACKSLASH;
    private static final String USER_EBI = "EBI" + MyConstants.STR_BACKSLASH;
    private static final String USER_GORKA = "User02" + MyConstants.STR_BACKSLASH;
    private static final String USER_OSCAR ="User03" + MyConstants.STR_BACKSLASH;
    private static final String USER_SASCHA = "User04" + MyConstants.STR_BACKSLASH;
    private static final String USER_TITZ = "User05" + MyConstants.STR_BACKSLASH;
    private static final String USER_KOEHLER = "User06" + MyConstants.STR_BACKSLASH;
    /**
     * Also used as the output directory for the .msf and .prot.xml pair named test-msf-v-1.2.
     */
    private static final String USER_TEST = "Test" + MyConstants.STR_BACKSLASH;

    private static final String USER_VIRGINIE = "User07" + MyConstants.STR_BACKSLASH;

    private static final String USER_JULIAN = "User08" + MyConstants.STR_BACKSLASH;

    private static final String USER_MIKO = "User09" + MyConstants.STR_BACKSLASH;
    private static final String USER_JSCHIRA = "User10" + MyConstants.STR_BACKSLASH;
    private static final String USER_JWRIGHT = "User11" + MyConstants.STR_BACKSLASH;
    private static final String USER_LGUILLOT = "User12" + MyConstants.STR_BACKSLASH;

    private static final String USER_HVD_TOORN = "User13" + MyConstants.STR_BACKSLASH;
    private static final String USER_WEISHEIT = "User14" + MyConstants.STR_BACKSLASH;
    
    /**
     * Top-level directory for the four short-named inputs IP, IP_2, IP_3 and MIX.
     */
    private static final String USER_PRIDE13 = "PRIDE13" + MyConstants.STR_BACKSLASH;
    
    /**
     * These three are not appended to the roots directly. They come after User03 on both the input
     * and the output side, which adds a second directory level.
     */
    private static final String USER_FASTAHEAD = "FastaHeader_PDv13" + MyConstants.STR_BACKSLASH;
    private static final String USER_OSCAR_PD13 = "MSF_PDv13" + MyConstants.STR_BACKSLASH;
    private static final String USER_OSCAR_PD14 = "MSF_PDv14" + MyConstants.STR_BACKSLASH;
    private static final String USER_ATHOLEY = "User15" + MyConstants.STR_BACKSLASH;
    /**
     * The case that reads from here is one of the three that switch plff to mzML.
     */
    private static final String USER_M2LITE = "M2Lite" + MyConstants.STR_BACKSLASH;
    private static final String USER_THKRUEGER="User16" + MyConstants.STR_BACKSLASH;

    private static final String USER_ATANCA="User17" + MyConstants.STR_BACKSLASH;
    private static final String USER_BTILOCCA = "User18" + MyConstants.STR_BACKSLASH;
    private static final String USER_LLEE = "User19" + MyConstants.STR_BACKSLASH;
    /**
     * Lowercase, unlike the numbered User directories. On a case-sensitive file system the
     * spelling must match the directory on disk.
     */
    private static final String USER_QQ = "qq" + MyConstants.STR_BACKSLASH;
    private static final String USER_LCAMOIN = "User20" + MyConstants.STR_BACKSLASH;
    private static final String USER_THILO_BRACHT = "User21" + MyConstants.STR_BACKSLASH;
    private static final String USER_AHARST = "User22" + MyConstants.STR_BACKSLASH;

    /**
     * INPUT_PATH and OUTPUT_PATH repeat this prefix as literals instead of building on it, so
     * changing this constant alone moves neither root.
     */
    private static final String RESOURCES
            = "E:\\NetBeansProjects\\ConvertProt2MzIdent1.1\\trunk\\resources\\";
    
    
    /**
     * The base of the second root. TESTINPUT_PATH_DISKE and TEST_OUTP_DISKE are both set to it, so
     * one change here moves both the large case's input and its output.
     */
    private static final String USER_MAYERG_PD1X = "E:\\NetBeansProjects\\PD1.x" + MyConstants.STR_BACKSLASH;

    /**
     * Input root. Each user directory below is appended to it, and OUTPUT_PATH repeats the same
     * user directories, so input and output trees mirror each other.
     */
    private static final String INPUT_PATH =
            "E:\\NetBeansProjects\\ConvertProt2MzIdent1.1\\trunk\\resources\\input\\";

    /**
     * Second root, used only by the large case that reads through BENOIT_PATH_DISKD. It is the
     * same value as TEST_OUTP_DISKE, so that case reads and writes under one directory tree.
     */
    private static final String TESTINPUT_PATH_DISKE =
             USER_MAYERG_PD1X;

    /**
     * Each of these is INPUT_PATH followed by one user directory, so a file constant only has to
     * append a base name and an extension. This one, for example, ends in the input root followed
     * by PD11 and the separator.
     */
    private static final String INPUT_PATHPD11 = INPUT_PATH + USER_PD11;
    private static final String INPUT_PATHPD13 = INPUT_PATH + USER_PD13;
    private static final String EXAMPLE_PATH = INPUT_PATH + USER_EXAMPLE;
    /**
     * Input directory User01. The test case read from here adds its Sample4 subfolder through the
     * base name, not through this constant.
     */
    private static final String BENOIT_PATH = INPUT_PATH + USER_BENOIT;
    private static final String EBI_PATH = INPUT_PATH + USER_EBI;
    private static final String GORKA_PATH = INPUT_PATH + USER_GORKA;
    private static final String OSCAR_PATH = INPUT_PATH + USER_OSCAR;
    private static final String SASCHA_PATH = INPUT_PATH + USER_SASCHA;
    private static final String TITZ_PATH = INPUT_PATH + USER_TITZ;
    private static final String KOEHLER_PATH = INPUT_PATH + USER_KOEHLER;
    /**
     * The Test input directory, which holds the PD1.2 test pair.
     */
    private static final String TEST_PATH = INPUT_PATH + USER_TEST;

    private static final String VIRGINIE_PATH = INPUT_PATH + USER_VIRGINIE;

    private static final String JULIAN_PATH = INPUT_PATH + USER_JULIAN;

    private static final String MIKO_PATH = INPUT_PATH + USER_MIKO;
    private static final String JSCHIRA_PATH = INPUT_PATH + USER_JSCHIRA;
    private static final String JWRIGHT_PATH = INPUT_PATH + USER_JWRIGHT;
    private static final String LGUILLOT_PATH = INPUT_PATH + USER_LGUILLOT;

    private static final String HVDTOORN_PATH = INPUT_PATH + USER_HVD_TOORN;
    private static final String WEISHEIT_PATH = INPUT_PATH + USER_WEISHEIT;
   
    private static final String ATHOLEY_PATH = INPUT_PATH + USER_ATHOLEY;
    private static final String M2LITE_PATH = INPUT_PATH + USER_M2LITE;
    private static final String THKRUEGER_PATH = INPUT_PATH + USER_THKRUEGER;
    
    private static final String ATANCA_PATH=INPUT_PATH + USER_ATANCA;
    private static final String BTILOCCA_PATH = INPUT_PATH + USER_BTILOCCA;
    private static final String LLEE_PATH = INPUT_PATH + USER_LLEE;
    private static final String QQ_PATH = INPUT_PATH + USER_QQ;
    private static final String LCAMOIN_PATH = INPUT_PATH + USER_LCAMOIN;
    private static final String THILO_BRACHT_PATH = INPUT_PATH + USER_THILO_BRACHT;
    private static final String AHARST_PATH = INPUT_PATH + USER_AHARST;


    /**
     * Input directory PRIDE13, shared by the four IP and MIX inputs.
     */
    private static final String PRIDE_PATH = INPUT_PATH + USER_PRIDE13;

    /**
     * These nest one level deeper than the other user paths, giving INPUT_PATH + user dir + sub
     * dir + file name.
     */
    private static final String OSCAR_PATH_FASTAHEAD = OSCAR_PATH + USER_FASTAHEAD;
    private static final String OSCAR_PATH_PD13 = OSCAR_PATH + USER_OSCAR_PD13;
    private static final String OSCAR_PATH_PD14 = OSCAR_PATH + USER_OSCAR_PD14;
    
    
    /**
     * Built on TESTINPUT_PATH_DISKE, not INPUT_PATH, so it ignores the shared input root.
     */
    private static final String BENOIT_PATH_DISKD
            = TESTINPUT_PATH_DISKE + USER_BENOIT;

    /**
     * PD1.1 and PD1.2 inputs come in pairs, a .msf and a .prot.xml sharing one base name, and both
     * are passed to PDProgramParameters.
     */
    private static final String PD11_SMALLSQLITE_INP
            = INPUT_PATHPD11 + FN_PD11_SMALL + ".msf";
    /**
     * The same base name with ".prot.xml" appended, so the pair resolves to
     * PD1.1_DTAS_ORBI05318.msf and PD1.1_DTAS_ORBI05318.prot.xml side by side in the PD11
     * directory.
     */
    private static final String PD11_SMALL_PROTXML_INP
            = INPUT_PATHPD11 + FN_PD11_SMALL + ".prot.xml";

    /**
     * Goes with the .prot.xml path two declarations below, and its case passes both.
     */
    private static final String PD12EBI_W303_INP
            = EBI_PATH + FN_PD12EBI_W303 + ".msf";

    private static final String PD12EBI_W303_INP_PROTXML
            = EBI_PATH + FN_PD12EBI_W303 + ".prot.xml";


    /**
     * Each of these three appends ".msf" to a PD13 base name. No .prot.xml partner is defined for
     * them.
     */
    private static final String PD13SMALL_SQLITE_INP
            = INPUT_PATHPD13 + FN_PD13SMALL + ".msf";
    private static final String PD13MIDDLE_SQLITE_INP
            = INPUT_PATHPD13 + FN_PD13MIDDLE + ".msf";
    private static final String PD13LARGE_SQLITE_INP
            = INPUT_PATHPD13 + FN_PD13LARGE + ".msf";

    /**
     * Resolves to the input root, User01, then Sample4\PD1.3_User01_Sample4.msf, because the base
     * name carries the subfolder.
     */
    private static final String PD13BENOIT_TEST_SQLITE_INP
            = BENOIT_PATH + FN_PD13BENOIT_TEST + ".msf";
    /**
     * Resolves under the second root rather than INPUT_PATH: the PD1.x root, User01, then
     * Exp1M\Exp1M_MudPIT_full.msf.
     */
    private static final String PD13BENOIT_REAL_SQLITE_INP
            = BENOIT_PATH_DISKD + FN_PD13BENOIT_REAL + ".msf";

    /**
     * Both User02 inputs end in ".msf", and their outputs share the User02 output directory.
     */
    private static final String PD13GORKA_INP
            = GORKA_PATH + FN_PD13GORKA + ".msf";
    private static final String PD14GORKA_INP
            = GORKA_PATH + FN_PD14GORKA + ".msf";

    /**
     * Like the next three, this input lies in a subfolder of User03 that is named inside its base
     * name.
     */
    private static final String PD13OSCAR_TEST2_INP
            = OSCAR_PATH + FN_PD13OSCAR_TEST2 + ".msf";

    private static final String PD13OSCAR_TEST4_INP
            = OSCAR_PATH + FN_PD13OSCAR_TEST4 + ".msf";

    private static final String PD13OSCAR_HPPRAMOS_INP
            = OSCAR_PATH + FN_PD13OSCAR_HPPRAMOS + ".msf";

    /**
     * Resolves to the input root, User03, then ProtGrouping\Testing_Decoy-Dash.msf.
     */
    private static final String PD13OSCAR_PG_INP
            = OSCAR_PATH + FN_PD13OSCAR_PG + ".msf";

    /**
     * Resolves to the input root, Example, then protmix-cid.msf.
     */
    private static final String PD13EXAMPLE_INP
            = EXAMPLE_PATH + FN_PD13PROTMIX + ".msf";

    /**
     * Two directory levels below the root: User03, then FastaHeader_PDv13, then the base name with
     * ".msf".
     */
    private static final String PD13OSCAR_FASTAHEADER_INP
            = OSCAR_PATH_FASTAHEAD + FN_PD13OSCAR_FASTAHEADER + ".msf";

    /**
     * Resolves to the input root, User03, MSF_PDv13, then PD1.3_R1_01TO01_13.msf.
     */
    private static final String PD13OSCAR13_INP
            = OSCAR_PATH_PD13 + FN_PD13OSCAR_13 + ".msf";
    private static final String PD13OSCAR12_INP
            = OSCAR_PATH_PD13 + FN_PD13OSCAR_12 + ".msf";
    /**
     * The six PD1.4 inputs starting here all sit in User03's MSF_PDv14 subdirectory, each as its
     * base name followed by ".msf".
     */
    private static final String PD14OSCAR_AMANDA13_INP
            = OSCAR_PATH_PD14 + FN_PD14OSCAR_AMANDA_13 + ".msf";
    private static final String PD14OSCAR_AMANDA12_INP
            = OSCAR_PATH_PD14 + FN_PD14OSCAR_AMANDA_12 + ".msf";
    private static final String PD14OSCAR_SEQUEST13_INP
            = OSCAR_PATH_PD14 + FN_PD14OSCAR_SEQUEST_13 + ".msf";
    private static final String PD14OSCAR_SEQUEST12_INP
            = OSCAR_PATH_PD14 + FN_PD14OSCAR_SEQUEST_12 + ".msf";
    private static final String PD14OSCAR_SEQUESTHT13_INP
            = OSCAR_PATH_PD14 + FN_PD14OSCAR_SEQUESTHT_13 + ".msf";
    private static final String PD14OSCAR_SEQUESTHT12_INP
            = OSCAR_PATH_PD14 + FN_PD14OSCAR_SEQUESTHT_12 + ".msf";

    /**
     * Read from User04 by a single case.
     */
    private static final String PD13SASCHA_INP
            = SASCHA_PATH + FN_PD13SASCHA + ".msf";

    /**
     * The two User05 inputs differ only by base name.
     */
    private static final String PD14TITZ_INP
    = TITZ_PATH + FN_PD14TITZ + ".msf";

    private static final String PD14TITZ_SMALL_INP
    = TITZ_PATH + FN_PD14TITZ_SMALL + ".msf";

    /**
     * This .msf is read by two cases. Only the PD1.2 case also passes the .prot.xml declared next.
     */
    private static final String PD12KOEHLER_INP
            = KOEHLER_PATH + FN_PD12KOEHLER + ".msf";
    private static final String PD12KOEHLER_INP_PROTXML
            = KOEHLER_PATH + FN_PD12KOEHLER + ".prot.xml";

    /**
     * Resolves to the input root, Test, then test-msf-v-1.2.msf, paired with the .prot.xml on the
     * next declaration.
     */
    private static final String PD12TEST_INP
    = TEST_PATH + FN_PD12TEST + ".msf";
    private static final String PD12TEST_INP_PROTXML
    = TEST_PATH + FN_PD12TEST + ".prot.xml";

    /**
     * Read from User07 by a single case.
     */
    private static final String PD14VIRGINIE_INP_03
    = VIRGINIE_PATH + FN_PD14_VIRGINIE_03 + ".msf";
    
    /**
     * Read from User08. The M2Lite input has the same file name in another directory.
     */
    private static final String PD13JULIAN_INP
    = JULIAN_PATH + FN_PD13_JULIAN + ".msf";

    /**
     * Read from User09 by a single case.
     */
    private static final String PD14MIKO_INP
    = MIKO_PATH + FN_PD14_MIKO + ".msf";
    /**
     * The four User10 inputs keep their spaces in the path. This first one is also the input of
     * the code-generator branch in main.
     */
    private static final String PD14JSCHIRA_IN1
    = JSCHIRA_PATH + FN_RUN1_JSCHIRA + ".msf";
    private static final String PD14JSCHIRA_IN3
    = JSCHIRA_PATH + FN_RUN3_JSCHIRA + ".msf";
    private static final String PD14JSCHIRA_MERGED_IN
    = JSCHIRA_PATH + FN_MERGED_JSCHIRA + ".msf";
    private static final String PD14JSCHIRA_MERGED_IN7
    = JSCHIRA_PATH + FN_MERGED7_JSCHIRA + ".msf";
    /**
     * Read from User11 by a single case.
     */
    private static final String PD14JWRIGHT_INP
    = JWRIGHT_PATH + FN_PD14_JWRIGHT + ".msf";
    /**
     * Read together with the .prot.xml declared next, both from User12.
     */
    private static final String PD12LGUILLOT_INP
            = LGUILLOT_PATH + FN_PD12_LGUILLOT + ".msf";
    private static final String PD12LGUILLOT_INP_PROTXML
            = LGUILLOT_PATH + FN_PD12_LGUILLOT + ".prot.xml";
    /**
     * Both lane inputs come from User13.
     */
    private static final String TOORN_LANEA_INP
            = HVDTOORN_PATH + FN_LANEA_HVD_TOORN + ".msf";
    private static final String TOORN_LANED_INP
            = HVDTOORN_PATH + FN_LANED_HVD_TOORN + ".msf";

    /**
     * Both come from User14. The second is the input of the case that main converts.
     */
    private static final String WEISHEIT01_INP
        = WEISHEIT_PATH + FN_WEISHEIT01_01 + ".msf";
    private static final String WEISHEIT04_INP
        = WEISHEIT_PATH + FN_WEISHEIT02_04 + ".msf";
        
    /**
     * Read from User15 by a single case.
     */
    private static final String ATHOLEY_INP
        = ATHOLEY_PATH + FN_ATHOLEY + ".msf";
    /**
     * Read by a case that, unlike the User08 case with the same file name, exports mzML.
     */
    private static final String M2LITE_INP
        = M2LITE_PATH + FN_M2LITE + ".msf";
    /**
     * The three User16 inputs each have their own case.
     */
    private static final String THKRUEGERA_INP
        = THKRUEGER_PATH + FN_THKRUEGERA + ".msf";
    private static final String THKRUEGERB_INP
        = THKRUEGER_PATH + FN_THKRUEGERB + ".msf";
    private static final String THKRUEGERC_INP
        = THKRUEGER_PATH + FN_THKRUEGERC + ".msf";

    /**
     * Read from User17 by a single case.
     */
    private static final String ATANCA_INP
        = ATANCA_PATH + FN_ATANCA + ".msf";

    /**
     * Resolves to the input root, User18, then "CA5_3 replMerged_NCBIBact.msf", with the space
     * included.
     */
    private static final String BTILOCCA_INP
        = BTILOCCA_PATH + FN_BTILOCCA + ".msf";
    /**
     * Read from User19 by a single case.
     */
    private static final String LLEE_INP
        = LLEE_PATH + FN_LLEE + ".msf";
    /**
     * Read from the lowercase qq directory.
     */
    private static final String QQ_INP
        = QQ_PATH + FN_QQ + ".msf";
    private static final String LCAMOIN_INP
        = LCAMOIN_PATH + FN_LCAMOIN + ".msf";
    private static final String THILO_BRACHT_INP
        = THILO_BRACHT_PATH + FN_THILO_BRACHT + ".msf";
    private static final String AHARST_INP
        = AHARST_PATH + FN_AHARST + ".msf";

    /**
     * Unlike the other inputs, these four add a literal "\\" after the PRIDE13 directory before
     * the base name.
     */
    private static final String PRIDE13_INP_IP
            = PRIDE_PATH + "\\" + FN_PRIDE13_IP + ".msf";

    private static final String PRIDE13_INP_IP_2
            = PRIDE_PATH + "\\" + FN_PRIDE13_IP_2 + ".msf";

    private static final String PRIDE13_INP_IP_3
            = PRIDE_PATH + "\\" + FN_PRIDE13_IP_3 + ".msf";

    private static final String PRIDE13_INP_MIX
            = PRIDE_PATH + "\\" + FN_PRIDE13_MIX + ".msf";

    /**
     * Output root, laid out like INPUT_PATH. Each case writes its .mzid under the same user
     * directory it read from.
     */
    private static final String OUTPUT_PATH =
            "E:\\NetBeansProjects\\ConvertProt2MzIdent1.1\\trunk\\resources\\output\\";

    /**
     * The second root on the output side, equal to TESTINPUT_PATH_DISKE. Only the large case's
     * output is built on it.
     */
    private static final String TEST_OUTP_DISKE
            =  USER_MAYERG_PD1X;

    /**
     * Each output directory mirrors the input directory of the same user. This one, for example,
     * ends in the output root followed by PD11 and the separator.
     */
    private static final String OUTPUTPATHPD11 = OUTPUT_PATH + USER_PD11;
    private static final String OUTPUTPATHPD13 = OUTPUT_PATH + USER_PD13;
    private static final String EXAMPLE_OUTP = OUTPUT_PATH + USER_EXAMPLE;
    private static final String BENOIT_OUTP = OUTPUT_PATH + USER_BENOIT;
    private static final String EBI_OUTP = OUTPUT_PATH + USER_EBI;
    private static final String GORKA_OUTP = OUTPUT_PATH + USER_GORKA;
    private static final String OSCAR_OUTP = OUTPUT_PATH + USER_OSCAR;
    private static final String SASCHA_OUTP = OUTPUT_PATH + USER_SASCHA;
    private static final String TITZ_OUTP = OUTPUT_PATH + USER_TITZ;
    private static final String KOEHLER_OUTP = OUTPUT_PATH + USER_KOEHLER;
    private static final String TEST_OUTP = OUTPUT_PATH + USER_TEST;

    private static final String VIRGINIE_OUTP = OUTPUT_PATH + USER_VIRGINIE;

    private static final String JULIAN_OUTP = OUTPUT_PATH + USER_JULIAN;

    private static final String MIKO_OUTP = OUTPUT_PATH + USER_MIKO;

    private static final String JSCHIRA_OUTP = OUTPUT_PATH + USER_JSCHIRA;
    private static final String JWRIGHT_OUTP = OUTPUT_PATH + USER_JWRIGHT;
    private static final String LGUILLOT_OUTP = OUTPUT_PATH + USER_LGUILLOT;

    private static final String HVDTOORN_OUTP = OUTPUT_PATH + USER_HVD_TOORN;
    private static final String WEISHEIT_OUTP = OUTPUT_PATH + USER_WEISHEIT;

    private static final String ATHOLEY_OUTP = OUTPUT_PATH + USER_ATHOLEY;
    private static final String M2LITE_OUTP = OUTPUT_PATH + USER_M2LITE;
    private static final String THKRUEGER_OUTP = OUTPUT_PATH + USER_THKRUEGER;

    private static final String ATANCA_OUTP = OUTPUT_PATH + USER_ATANCA;

    private static final String BTILOCCA_OUTP = OUTPUT_PATH + USER_BTILOCCA;
    private static final String LLEE_OUTP = OUTPUT_PATH + USER_LLEE;
    private static final String QQ_OUTP = OUTPUT_PATH + USER_QQ;
    private static final String LCAMOIN_OUTP = OUTPUT_PATH + USER_LCAMOIN;
    private static final String THILO_BRACHT_OUTP = OUTPUT_PATH + USER_THILO_BRACHT;
    private static final String AHARST_OUTP = OUTPUT_PATH + USER_AHARST;

    /**
     * PRIDE13 output directory. The output names built on it add the same literal "\\" as the
     * inputs do.
     */
    private static final String PRIDE_OUTP = OUTPUT_PATH + USER_PRIDE13;

    /**
     * Same directory as the matching input on the second root, so the .msf and the .mzid sit side
     * by side and differ only by extension.
     */
    private static final String BENOIT_OUTP_DISKD
            = TEST_OUTP_DISKE + USER_BENOIT;
    /**
     * These mirror the three second-level input directories under User03.
     */
    private static final String OSCAR_OUTP_FASTAHEADER = OSCAR_OUTP + USER_FASTAHEAD;
    private static final String OSCAROUTPPATH_PD13 = OSCAR_OUTP + USER_OSCAR_PD13;
    private static final String OSCAROUTPPATH_PD14 = OSCAR_OUTP + USER_OSCAR_PD14;

    /**
     * Resolves to the output root, PD11, then PD1.1_DTAS_ORBI05318.mzid. The input .msf and
     * .prot.xml share this base name.
     */
    private static final String PD11_SMALL_MZID_OUT
            = OUTPUTPATHPD11 + FN_PD11_SMALL + ".mzid";
    /**
     * Output of the EBI case, named after the same base name as its two inputs.
     */
    private static final String PD12EBI_W303_OUT = EBI_OUTP + FN_PD12EBI_W303 + ".mzid";
    private static final String PD13SMALL_MZID_OUT
            = OUTPUTPATHPD13 + FN_PD13SMALL + ".mzid";
    private static final String PD13MIDDLE_MZID_OUT
            = OUTPUTPATHPD13 + FN_PD13MIDDLE + ".mzid";
    private static final String PD13LARGE_MZID_OUT
            = OUTPUTPATHPD13 + FN_PD13LARGE + ".mzid";

    /**
     * Carries the Sample4 subfolder into the output tree: the output root, User01, then
     * Sample4\PD1.3_User01_Sample4.mzid.
     */
    private static final String PD13BENOIT_TEST_MZID_OUT
            = BENOIT_OUTP + FN_PD13BENOIT_TEST + ".mzid";
    /**
     * Written next to its input under the second root. It is the only output not built on
     * OUTPUT_PATH.
     */
    private static final String PD13BENOIT_REAL_MZID_BIG
            = BENOIT_OUTP_DISKD + FN_PD13BENOIT_REAL + ".mzid";

    /**
     * Both User02 outputs are written to the same directory and differ only by base name.
     */
    private static final String PD13GORKA_OUT = GORKA_OUTP + FN_PD13GORKA + ".mzid";
    private static final String PD14GORKA_OUT = GORKA_OUTP + FN_PD14GORKA + ".mzid";

    /**
     * These four keep the subfolder that is part of their base name, so each output lands in a
     * subfolder of User03 in the output tree.
     */
    private static final String PD13OSCAR_TEST2_MZID_OUT = OSCAR_OUTP + FN_PD13OSCAR_TEST2 + ".mzid";
    private static final String PD13OSCAR_TEST4_MZID_OUT = OSCAR_OUTP + FN_PD13OSCAR_TEST4 + ".mzid";
    private static final String PD13OSCAR_HPPRAMOS_MZID_OUT = OSCAR_OUTP + FN_PD13OSCAR_HPPRAMOS + ".mzid";
    private static final String PD13OSCARPG_MZID_OUT = OSCAR_OUTP + FN_PD13OSCAR_PG + ".mzid";
    /**
     * Resolves to the output root, Example, then protmix-cid.mzid.
     */
    private static final String PD13EXAMPLE_MZID_OUT = EXAMPLE_OUTP + FN_PD13PROTMIX + ".mzid";

    /**
     * Two levels below the output root, mirroring the FastaHeader_PDv13 input directory.
     */
    private static final String PD13OSCAR_FASTAHEADER_OUT = OSCAR_OUTP_FASTAHEADER + FN_PD13OSCAR_FASTAHEADER + ".mzid";
    private static final String PD13OSCAR13_OUT = OSCAROUTPPATH_PD13 + FN_PD13OSCAR_13 + ".mzid";
    private static final String PD13OSCAR12_OUT = OSCAROUTPPATH_PD13 + FN_PD13OSCAR_12 + ".mzid";


    /**
     * The six PD1.4 outputs mirror their inputs one for one in the MSF_PDv14 output subdirectory.
     */
    private static final String PD14OSCAR_AMANDA13_OUT = OSCAROUTPPATH_PD14 + FN_PD14OSCAR_AMANDA_13 + ".mzid";
    private static final String PD14OSCAR_AMANDA12_OUT = OSCAROUTPPATH_PD14 + FN_PD14OSCAR_AMANDA_12 + ".mzid";
    private static final String PD14OSCAR_SEQUEST13_OUT = OSCAROUTPPATH_PD14 + FN_PD14OSCAR_SEQUEST_13 + ".mzid";
    private static final String PD14OSCAR_SEQUEST12_OUT = OSCAROUTPPATH_PD14 + FN_PD14OSCAR_SEQUEST_12 + ".mzid";
    private static final String PD14OSCAR_SEQUESTHT13_OUT = OSCAROUTPPATH_PD14 + FN_PD14OSCAR_SEQUESTHT_13 + ".mzid";
    private static final String PD14OSCAR_SEQUESTHT12_OUT = OSCAROUTPPATH_PD14 + FN_PD14OSCAR_SEQUESTHT_12 + ".mzid";

    private static final String PD13SASCHA_OUT = SASCHA_OUTP + FN_PD13SASCHA + ".mzid";

    private static final String PD14TITZ_OUT = TITZ_OUTP + FN_PD14TITZ + ".mzid";

    private static final String PD14TITZ_OUT_SMALL = TITZ_OUTP + FN_PD14TITZ_SMALL + ".mzid";

    /**
     * Output of the PD1.2 case for the User06 file. The next declaration gives the PD1.4 case its
     * own file.
     */
    private static final String PD12KOEHLER_OUT
            = KOEHLER_OUTP + FN_PD12KOEHLER + ".mzid";
    /**
     * Reuses the PD1.2 base name with "_AS_PD14" appended, for example "WT_minus_AS_PD14.mzid".
     * The two cases that read the same .msf therefore write to different files.
     */
    private static final String PD14KOEHLER_OUT
            = KOEHLER_OUTP + FN_PD12KOEHLER + "_AS_PD14.mzid";

    /**
     * Resolves to the output root, Test, then test-msf-v-1.2.mzid.
     */
    private static final String PD12TEST_OUT
    = TEST_OUTP + FN_PD12TEST + ".mzid";

    private static final String PD14VIRGINIE_OUT
    = VIRGINIE_OUTP + FN_PD14_VIRGINIE_03 + ".mzid";

    private static final String PD13JULIAN_OUT
    = JULIAN_OUTP + FN_PD13_JULIAN + ".mzid";

    private static final String PD14MIKO_OUT
    = MIKO_OUTP + FN_PD14_MIKO + ".mzid";

    /**
     * Four outputs in User10 with spaces in their names, one for each input.
     */
    private static final String PD14JSCHIRA_OUT1
    = JSCHIRA_OUTP + FN_RUN1_JSCHIRA + ".mzid";

    private static final String PD14JSCHIRA_OUT3
    = JSCHIRA_OUTP + FN_RUN3_JSCHIRA + ".mzid";

    private static final String PD14JSCHIRA_MERGED_OUT
    = JSCHIRA_OUTP + FN_MERGED_JSCHIRA + ".mzid";

    private static final String PD14JSCHIRA_MERGED_OUT7
    = JSCHIRA_OUTP + FN_MERGED7_JSCHIRA + ".mzid";

    private static final String PD14JWRIGHT_OUT
    = JWRIGHT_OUTP + FN_PD14_JWRIGHT + ".mzid";

    /**
     * Written to User12 as 266_25.mzid, the same base name as the .msf and .prot.xml it comes
     * from.
     */
    private static final String PD14LGUILLOT_OUT
            = LGUILLOT_OUTP + FN_PD12_LGUILLOT + ".mzid";

    /**
     * Both lane outputs go to User13 in the output tree.
     */
    private static final String TOORN_LANEA_OUT
            = HVDTOORN_OUTP + FN_LANEA_HVD_TOORN + ".mzid";
    private static final String TOORN_LANED_OUT
            = HVDTOORN_OUTP + FN_LANED_HVD_TOORN + ".mzid";

    /**
     * The second of these two is where the case that main runs writes: the output root, User14,
     * then GK02-04.mzid.
     */
    private static final String WEISHEIT01_OUT
        = WEISHEIT_OUTP + FN_WEISHEIT01_01 + ".mzid";
    private static final String WEISHEIT04_OUT
        = WEISHEIT_OUTP + FN_WEISHEIT02_04 + ".mzid";
        
    private static final String ATHOLEY_OUT
        = ATHOLEY_OUTP + FN_ATHOLEY + ".mzid";
    /**
     * Output for the M2Lite input, written to the M2Lite output directory.
     */
    private static final String M2LITE_OUT
        = M2LITE_OUTP + FN_M2LITE + ".mzid";
    /**
     * One output for each of the three User16 inputs.
     */
    private static final String THKRUEGERA_OUT
        = THKRUEGER_OUTP + FN_THKRUEGERA + ".mzid";
    private static final String THKRUEGERB_OUT
        = THKRUEGER_OUTP + FN_THKRUEGERB + ".mzid";
    private static final String THKRUEGERC_OUT
        = THKRUEGER_OUTP + FN_THKRUEGERC + ".mzid";

    private static final String ATANCA_OUT
        = ATANCA_OUTP + FN_ATANCA + ".mzid";

    private static final String BTILOCCA_OUT
        = BTILOCCA_OUTP + FN_BTILOCCA + ".mzid";
    private static final String LLEE_OUT
        = LLEE_OUTP + FN_LLEE + ".mzid";
    private static final String QQ_OUT
        = QQ_OUTP + FN_QQ + ".mzid";
    private static final String LCAMOIN_OUT
        = LCAMOIN_OUTP + FN_LCAMOIN + ".mzid";
    private static final String THILO_BRACHT_OUT
        = THILO_BRACHT_OUTP + FN_THILO_BRACHT + ".mzid";
    private static final String AHARST_OUT
        = AHARST_OUTP + FN_AHARST + ".mzid";

    /**
     * Each output name adds the same literal "\\" after the PRIDE13 output directory as its input
     * does.
     */
    private static final String PRIDE13_OUT_IP
            = PRIDE_OUTP + "\\" + FN_PRIDE13_IP + ".mzid";

    private static final String PRIDE13_OUT_IP_2
            = PRIDE_OUTP + "\\" + FN_PRIDE13_IP_2 + ".mzid";

    private static final String PRIDE13_OUT_IP_3
            = PRIDE_OUTP + "\\" + FN_PRIDE13_IP_3 + ".mzid";

    private static final String PRIDE13_OUT_MIX
            = PRIDE_OUTP + "\\" + FN_PRIDE13_MIX + ".mzid";



    /**
     * One constant per conversion run. Every constant except DUMMY has its own branch in
     * testPD1xToMzIdentML11. DUMMY, and any new constant added without a branch, falls to the
     * default branch and gives false, so the process exits with -1.
     */
    private enum TestCase {

        /**
         * Starting value in every selector, and always replaced before the selector returns. It
         * has no switch branch.
         */
        DUMMY,
        /**
         * These five constants map to the only cases that pass a .prot.xml path as the second
         * argument.
         */
        SMALL11,
        EBI_W303,
        KOEHLER,
        TEST12,
        LGUILLOT,
        /**
         * Every constant from here on maps to a case that passes an empty second path.
         */
        SMALL13,
        MIDDLE13,
        LARGE13,
        BENOIT_TEST,
        BENOIT_BIG,
        PROTMIX,
        GORKA13,
        SASCHA,
        JULIAN,
        OSCAR_TEST2,
        OSCAR_TEST4,
        OSCAR_HPP_RAMOS,
        OSCARPG,
        OSCAR_PD13_FASTA_HEAD,
        OSCAR_PD13_13,
        OSCAR_PD13_12,
        PRIDE13_IP,
        PRIDE13_IP2,
        PRIDE13_IP3,
        PRIDE13_MIX,
        /**
         * One of three constants whose case sets plff to mzML. The other two are the lane cases.
         */
        M2LITE,
        LLEE,
        JSCHIRA_MERGED,
        JSCHIRA_MERGED7,
        GORKA14,
        OSCAR_PD14_AMANDA_13,
        OSCAR_PD14_AMANDA_12,
        OSCAR_PD14_SEQUEST_12,
        OSCAR_PD14_SEQUEST_13,
        OSCAR_PD14_SEQUESTHT_12,
        OSCAR_PD14_SEQUESTHT_13,
        TITZ,
        TITZ_SMALL,
        KOEHLER_AS_PD14,
        PD14_VIRGINIE_03,
        PD14_MIKO,
        PD14_JSCHIRA1,
        PD14_JSCHIRA3,
        PD14_JWRIGHT,
        TOORN_LANEA,
        WEISHEIT01_01,
        WEISHEIT02_04,
        ATHOLEY,
        THKRUEGER_A,
        THKRUEGER_B,
        THKRUEGER_C,
        ATANCA,
        BTILOCCA,
        QQ,
        LCAMOIN,
        THILO_BRACHT,
        AHARST,
        /**
         * Last constant. A constant added after it needs a comma here and its own switch branch,
         * or it falls to the default and the run exits with -1.
         */
        TOORN_LANED
    }

    private enum PD_Version { PD11, PD12, PD13, PD14, PD20 }

    /**
     * Reassigned by each switch branch and by the code-generator branch before it is used. It
     * holds the parameters of the last conversion built, and is null before that.
     */
    private static PDProgramParameters progParams = null;
    /**
     * Built once and passed unchanged to every case. The organization and the researcher each get
     * their own DummyPDParamHandler1x instance.
     */
    private static final SpecifiedOrganization SPEC_ORG =
            new SpecifiedOrganization("Example Institute (EI)",
                    "contact_AT_example.example",
                    "Example Street 1, 00000 Example City",
                    new DummyPDParamHandler1x());
    /**
     * Passed as the fifth argument of every PDProgramParameters call, right after SPEC_ORG.
     */
    private static final SpecifiedResearcher SPEC_RES =
            new SpecifiedResearcher("Jane Doe",
                    "contact_AT_example.example",
                    "Example Street 1, 00000 Example City",
                    new DummyPDParamHandler1x());

    /**
     * A single default-constructed instance, shared by every case.
     */
    private static final SampleInfos SAMP_INFO = new SampleInfos();

    

    /**
     * Must be the first call in main. It sets every flag passed to PDProgramParameters and creates
     * the tracker. The selector called afterwards may set peptFilterCriteria again, and its
     * value wins because it runs later.
     */
    private static void setFlags() {
        // With this set to false, main always takes the conversion branch. The code-generator
        // branch runs only if this assignment is changed.
        bStartCodeGenerator = false;

        // Passed to each PDProgramParameters call right after plff.
        bUseJDBC = true;
        bAllowTracking = true;
        bExportPDL = true;
        bReportProCon = true;
        // MGF is the default peak-list format. Only the cases that assign plff themselves export
        // mzML.
        plff = AProgParams.PeakListFormat.MGF;
        peptFilterCriteria = PeptideFilter.ALL;
        // Runs last, so piwikTracker is no longer null once setFlags returns. Both branches of
        // main pass it on to PDProgramParameters.
        initializePiwikTracking();
    }

    /**
     * Creates the tracker, initializes it, then sends the start event, in that order. The start
     * event is sent once per program start, before any conversion, and is paired with
     * trackPiwikEnd at the end of testPD1xToMzIdentML11.
     */
    private static void initializePiwikTracking() {
        // Held in a local variable and passed only to the tracker constructor below.
        final String uriStatistics = "https://tracking.example/piwik.php";
        // These calls do not read bAllowTracking. That flag is only passed into
        // PDProgramParameters.
        piwikTracker = new MyPiwikTracker(uriStatistics, false);
        piwikTracker.initPiwikTracking();
        // If any of these three calls throws, the exception leaves setFlags and main uncaught,
        // because only testPD1xToMzIdentML11 has a try block.
        piwikTracker.trackPiwikStartVerbose();
    }

    /**
    * Method: main
    *
    * @param args
    */
    public static void main(String[] args) {

        // Must come first. It assigns bStartCodeGenerator, which the next branch tests, and it
        // creates piwikTracker, which both branches pass on.
        setFlags();

        boolean bRet = false;
        if (bStartCodeGenerator) {
            // Uses one fixed .msf as both the first and the second path argument, and its matching
            // .mzid as the output.
            progParams = new PDProgramParameters(PD14JSCHIRA_IN1,
                    PD14JSCHIRA_IN1, PD14JSCHIRA_OUT1,
                    SPEC_ORG,  SPEC_RES, SAMP_INFO, plff,
                    bUseJDBC, piwikTracker, bAllowTracking, bExportPDL, bReportProCon,
                    peptFilterCriteria);
            // Receives the parameters built just above. runGenerator is called on it right away,
            // before the taxonomy download.
            CodeGenerator generator = new CodeGenerator(progParams);
            generator.runGenerator();
            // Success here does not depend on the generator or the download below; reaching this
            // line means exit status 0.
            bRet = true;

            // get newest NCBI Taxonomy Names.dmp
            ArchiveUnpacker.readAndUnzipTaxIDFileFromInternet();

       } else {
            // The selector is called before the stopwatch starts, so choosing the case is not
            // timed. Calling a different testPDxx method changes which case runs.
            final TestCase testCase =  testPD14();

            // Times only the conversion. If the conversion throws, the process exits inside
            // testPD1xToMzIdentML11, so no time is logged.
            StopWatch sw = new StopWatch("Start main");
            // Started right before the conversion call and stopped right after it, so opening
            // files, checking the version and converting are all timed together.
            sw.start();
            bRet = testPD1xToMzIdentML11(testCase);
            // The elapsed time is logged whenever the conversion returns, whether its result is
            // true or false.
            sw.stop();
            LOGGER.info(sw.getUsedTimeAsString());

        }

        // Reached only when no exception was thrown. An exception during conversion exits earlier
        // with the same -1 status, so the exit code alone cannot tell the two failures apart.
        if (bRet) {
            // Exit status 0 comes only from a true result, set either by the code-generator branch
            // or by convert.
            System.exit(0);
        } else {
            // Reached when convert returned false, when the case was null or unhandled, or when
            // the version check failed.
            System.exit(-1);
        }

    }

    /**
     * Selects the PD1.1 case and resets the peptide filter to ALL.
     */
    private static TestCase testPD11() {
        // Starts at DUMMY, but the assignment two statements later replaces it, so this selector
        // never returns DUMMY.
        TestCase testCase = TestCase.DUMMY;

        peptFilterCriteria = PeptideFilter.ALL;

        // Picks the PD1.1 case, whose input is the .msf and .prot.xml pair in the PD11 directory.
        testCase = TestCase.SMALL11;

        return testCase;
    }

    /**
     * Selects a PD1.2 case and resets the peptide filter to ALL.
     */
    private static TestCase testPD12() {
        TestCase testCase = TestCase.DUMMY;

        peptFilterCriteria = PeptideFilter.ALL;

        // Picks the PD1.2 case that reads the User12 .msf together with its .prot.xml.
        testCase = TestCase.LGUILLOT;
        return testCase;
    }

    /**
     * Selects a PD1.3 case and resets the peptide filter to ALL.
     */
    private static TestCase testPD13() {
        // Same DUMMY-then-overwrite pattern as the other selectors.
        TestCase testCase = TestCase.DUMMY;

        peptFilterCriteria = PeptideFilter.ALL;

        // Picks the PD1.3 case that reads from User08 and keeps the MGF default.
        testCase = TestCase.JULIAN;

        return testCase;
    }

    /**
     * The selector main calls. It resets the peptide filter to ALL and picks one PD1.4 case.
     */
    private static TestCase testPD14() {
        TestCase testCase = TestCase.DUMMY;

        peptFilterCriteria = PeptideFilter.ALL;
        // This choice decides what main converts: the GK02-04 input in User14, written to
        // GK02-04.mzid in the output tree.
        testCase = TestCase.WEISHEIT02_04;

        return testCase;
    }

    /**
     * Unlike the other selectors, this one leaves peptFilterCriteria at the value setFlags gave
     * it. The case it picks is one of the three that switch plff to mzML.
     */
    private static TestCase testPD20() {
        TestCase testCase = TestCase.DUMMY;

        // Picks the second lane case in User13, which switches plff to mzML.
        testCase = TestCase.TOORN_LANED;


        return testCase;
    }

   
    /**
     * Builds PDProgramParameters for the given case, creates the converter, and runs convert only
     * if the version check passes. Returns convert's result. Returns false for null, for DUMMY,
     * and when the version check fails. On any exception it ends the process with -1 and never
     * returns.
     */
    private static boolean testPD1xToMzIdentML11(TestCase testCase) {
        // Stays false on every path that does not reach convert, and on those paths main exits
        // with -1.
        boolean bRet = false;
        // The try covers building the parameters, the version check, convert and the
        // end-of-tracking call, so an exception from any of them ends the process inside the
        // catch.
        try {

            // Switching on a null enum throws NullPointerException, so null is filtered out here
            // and yields false.
            if (null == testCase) {
                // do nothing
            } else {

                // Each branch repeats the same four steps with different paths: build
                // PDProgramParameters, construct PD1xToMzIdentML, check the version, then convert.
                // A new case needs all four steps plus its enum constant.
                switch (testCase) {
                    case SMALL11:
                        // The PD1.1 and PD1.2 cases pass the .prot.xml path as the second
                        // argument. The cases from SMALL13 on pass an empty string there.
                        progParams =
                                new PDProgramParameters(PD11_SMALLSQLITE_INP,
                                PD11_SMALL_PROTXML_INP,
                                PD11_SMALL_MZID_OUT, SPEC_ORG, SPEC_RES,
                                SAMP_INFO, plff, bUseJDBC, piwikTracker, bAllowTracking,
                                bExportPDL, bReportProCon,
                                peptFilterCriteria);

                        // Declared in the first case. In Java it stays in scope for all later
                        // cases but is unassigned there, so each case must assign it before use.
                        PD1xToMzIdentML pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        // If the input is not recognised as PD1.1 to 1.4, convert is skipped, bRet
                        // stays false, and nothing is printed here. The run still exits with -1.
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            // convert's result becomes this method's result, so a false from
                            // convert makes main exit with -1, just like a failed version check.
                            bRet = pd1xToMzIdentML.convert();
                        }

                        // Every branch ends in break. Without it, control would fall into the next
                        // case and overwrite progParams and bRet with another conversion.
                        break;
                    // Reads W303-1A_Wt_Batch.msf and its .prot.xml from the EBI directory, and
                    // writes the .mzid of the same name under the EBI output directory.
                    case EBI_W303:
                        progParams =
                                new PDProgramParameters(PD12EBI_W303_INP,
                                PD12EBI_W303_INP_PROTXML, PD12EBI_W303_OUT,
                                SPEC_ORG, SPEC_RES,
                                SAMP_INFO, plff, bUseJDBC, piwikTracker, bAllowTracking,
                                bExportPDL, bReportProCon,
                                peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads WT_minus.msf with WT_minus.prot.xml from User06 and writes
                    // WT_minus.mzid. The later PD1.4 case for the same file writes to a different
                    // name.
                    case KOEHLER:
                        progParams =
                                new PDProgramParameters(PD12KOEHLER_INP,
                                PD12KOEHLER_INP_PROTXML, PD12KOEHLER_OUT,
                                SPEC_ORG, SPEC_RES,
                                SAMP_INFO, plff, bUseJDBC, piwikTracker, bAllowTracking,
                                bExportPDL, bReportProCon,
                                peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads the test-msf-v-1.2 pair from the Test directory and writes its .mzid
                    // to Test in the output tree.
                    case TEST12:
                        progParams =
                                new PDProgramParameters(PD12TEST_INP,
                                PD12TEST_INP_PROTXML, PD12TEST_OUT,
                                SPEC_ORG, SPEC_RES,
                                SAMP_INFO, plff, bUseJDBC, piwikTracker, bAllowTracking,
                                bExportPDL, bReportProCon,
                                peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads 266_25.msf and 266_25.prot.xml from User12, and writes 266_25.mzid to
                    // User12 in the output tree.
                    case LGUILLOT:
                        progParams =
                                new PDProgramParameters(PD12LGUILLOT_INP,
                                PD12LGUILLOT_INP_PROTXML, PD14LGUILLOT_OUT,
                                SPEC_ORG, SPEC_RES,
                                SAMP_INFO, plff, bUseJDBC, piwikTracker, bAllowTracking,
                                bExportPDL, bReportProCon,
                                peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    case SMALL13:
                        // From this case on, the second argument is an empty string instead of a
                        // .prot.xml path.
                        progParams
                                = new PDProgramParameters(PD13SMALL_SQLITE_INP,
                                        "", PD13SMALL_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Same directory as the small PD1.3 case. Only the base name changes.
                    case MIDDLE13:
                        progParams
                                = new PDProgramParameters(PD13MIDDLE_SQLITE_INP,
                                        "", PD13MIDDLE_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // The third case reading from the PD13 directory, again with an empty second
                    // path.
                    case LARGE13:
                        progParams
                                = new PDProgramParameters(PD13LARGE_SQLITE_INP,
                                        "", PD13LARGE_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads Sample4\PD1.3_User01_Sample4.msf below User01 and writes the .mzid
                    // into a Sample4 subfolder of the User01 output directory.
                    case BENOIT_TEST:
                        progParams
                                = new PDProgramParameters(PD13BENOIT_TEST_SQLITE_INP,
                                        "", PD13BENOIT_TEST_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    case BENOIT_BIG:
                        // Reads from the second root through BENOIT_PATH_DISKD, not from
                        // INPUT_PATH.
                        progParams
                                = new PDProgramParameters(PD13BENOIT_REAL_SQLITE_INP,
                                        "", PD13BENOIT_REAL_MZID_BIG,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads protmix-cid.msf from Example and writes protmix-cid.mzid to the
                    // Example output directory.
                    case PROTMIX:
                        progParams
                                = new PDProgramParameters(PD13EXAMPLE_INP,
                                        "", PD13EXAMPLE_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads PD13_User02.msf from User02. The PD1.4 file in the same directory has
                    // its own case further down.
                    case GORKA13:
                        progParams
                                = new PDProgramParameters(PD13GORKA_INP,
                                        "", PD13GORKA_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads its single .msf from User04 and writes the .mzid of the same name
                    // under User04.
                    case SASCHA:
                        progParams
                                = new PDProgramParameters(PD13SASCHA_INP,
                                        "", PD13SASCHA_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads from User08. The M2LITE case reads a file of the same name from M2Lite
                    // and, unlike this one, exports mzML.
                    case JULIAN:
                        progParams
                                = new PDProgramParameters(PD13JULIAN_INP,
                                        "", PD13JULIAN_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // The four User03 subfolder cases starting here map each input subfolder to
                    // the output subfolder of the same name, for example Test2 to Test2.
                    case OSCAR_TEST2:
                        progParams
                                = new PDProgramParameters(PD13OSCAR_TEST2_INP,
                                        "", PD13OSCAR_TEST2_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    case OSCAR_TEST4:
                        progParams
                                = new PDProgramParameters(PD13OSCAR_TEST4_INP,
                                        "", PD13OSCAR_TEST4_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    case OSCAR_HPP_RAMOS:
                        progParams  =
                                new PDProgramParameters(PD13OSCAR_HPPRAMOS_INP,
                                        "", PD13OSCAR_HPPRAMOS_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads ProtGrouping\Testing_Decoy-Dash.msf below User03 and writes
                    // Testing_Decoy-Dash.mzid into ProtGrouping in the output tree.
                    case OSCARPG:
                        progParams
                                = new PDProgramParameters(PD13OSCAR_PG_INP,
                                        "", PD13OSCARPG_MZID_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Two directory levels deep, User03 then FastaHeader_PDv13, on both the input
                    // and the output side.
                    case OSCAR_PD13_FASTA_HEAD:
                        progParams
                                = new PDProgramParameters(PD13OSCAR_FASTAHEADER_INP,
                                        "", PD13OSCAR_FASTAHEADER_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // Reads PD1.3_R1_01TO01_13.msf from User03's MSF_PDv13 subdirectory.
                    case OSCAR_PD13_13:
                        progParams
                                = new PDProgramParameters(PD13OSCAR13_INP,
                                        "", PD13OSCAR13_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                        // Companion of the previous case in the same subdirectory, using the base
                        // name with the "_12_12" suffix.
                        case OSCAR_PD13_12:
                        progParams
                                = new PDProgramParameters(PD13OSCAR12_INP,
                                        "", PD13OSCAR12_OUT,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                        if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                            bRet = pd1xToMzIdentML.convert();
                        }
                        break;
                    // The four PRIDE13 cases differ only in base name: IP, IP_2, IP_3 and MIX.
                    case PRIDE13_IP:
                        progParams
                                = new PDProgramParameters(PRIDE13_INP_IP,
                                        "", PRIDE13_OUT_IP,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                        pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case PRIDE13_IP2:
                            progParams
                                =  new PDProgramParameters(PRIDE13_INP_IP_2,
                                        "", PRIDE13_OUT_IP_2,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case PRIDE13_IP3:
                            progParams
                                =  new PDProgramParameters(PRIDE13_INP_IP_3,
                                        "", PRIDE13_OUT_IP_3,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case PRIDE13_MIX:
                            progParams
                                =  new PDProgramParameters(PRIDE13_INP_MIX,
                                        "", PRIDE13_OUT_MIX,
                                        SPEC_ORG, SPEC_RES, SAMP_INFO,
                                        plff, bUseJDBC, piwikTracker, bAllowTracking,
                                        bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Shares its .msf name with the User08 case. Only the M2Lite directory and the
                    // peak-list format differ.
                    case M2LITE:
                            // Switches the static peak-list format to mzML before the parameters
                            // are built, so this case exports mzML instead of MGF. The field keeps
                            // this value for the rest of the run.
                            plff = AProgParams.PeakListFormat.mzML;
                            progParams
                                =  new PDProgramParameters(M2LITE_INP,
                                    "", M2LITE_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads its .msf from User19 and writes the .mzid of the same name to User19
                    // in the output tree.
                    case LLEE:
                            progParams
                                =  new PDProgramParameters(LLEE_INP,
                                    "", LLEE_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads from the lowercase qq directory and writes to the qq output directory.
                    case QQ:
                            progParams
                                =  new PDProgramParameters(QQ_INP,
                                    "", QQ_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case LCAMOIN:
                            progParams
                                =  new PDProgramParameters(LCAMOIN_INP,
                                    "", LCAMOIN_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case THILO_BRACHT:
                            progParams
                                =  new PDProgramParameters(THILO_BRACHT_INP,
                                    "", THILO_BRACHT_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case AHARST:
                            progParams
                                =  new PDProgramParameters(AHARST_INP,
                                    "", AHARST_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // The second User02 case. PD13_User02 and PD14_User02 share an output
                    // directory but not a file.
                    case GORKA14:
                            progParams
                                =  new PDProgramParameters(PD14GORKA_INP,
                                    "", PD14GORKA_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Uses the same input as the code-generator branch in main, and the same
                    // output path.
                    case PD14_JSCHIRA1:
                            progParams
                            =  new PDProgramParameters(PD14JSCHIRA_IN1,
                                    "", PD14JSCHIRA_OUT1,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case PD14_JSCHIRA3:
                            progParams
                            =  new PDProgramParameters(PD14JSCHIRA_IN3,
                                    "", PD14JSCHIRA_OUT3,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // A merged input with spaces in its name, read from User10.
                    case JSCHIRA_MERGED:
                            progParams
                            =  new PDProgramParameters(PD14JSCHIRA_MERGED_IN,
                                    "", PD14JSCHIRA_MERGED_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case JSCHIRA_MERGED7:
                            progParams
                            =  new PDProgramParameters(PD14JSCHIRA_MERGED_IN7,
                                    "", PD14JSCHIRA_MERGED_OUT7,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // The six MSF_PDv14 cases starting here each read one input and write the
                    // output of the same name in the matching output subdirectory.
                    case OSCAR_PD14_AMANDA_13:
                            progParams
                                =  new PDProgramParameters(PD14OSCAR_AMANDA13_INP,
                                    "", PD14OSCAR_AMANDA13_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case OSCAR_PD14_AMANDA_12:
                            progParams
                                =  new PDProgramParameters(PD14OSCAR_AMANDA12_INP,
                                    "", PD14OSCAR_AMANDA12_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case OSCAR_PD14_SEQUEST_13:
                            progParams
                                =  new PDProgramParameters(PD14OSCAR_SEQUEST13_INP,
                                    "", PD14OSCAR_SEQUEST13_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case OSCAR_PD14_SEQUEST_12:
                            progParams
                                =  new PDProgramParameters(PD14OSCAR_SEQUEST12_INP,
                                    "", PD14OSCAR_SEQUEST12_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case OSCAR_PD14_SEQUESTHT_13:
                            progParams
                                =  new PDProgramParameters(PD14OSCAR_SEQUESTHT13_INP,
                                    "", PD14OSCAR_SEQUESTHT13_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case OSCAR_PD14_SEQUESTHT_12:
                            progParams
                                =  new PDProgramParameters(PD14OSCAR_SEQUESTHT12_INP,
                                    "", PD14OSCAR_SEQUESTHT12_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // The first of the two User05 cases. The next one differs only by base name.
                    case TITZ:
                            progParams
                            =  new PDProgramParameters(PD14TITZ_INP,
                                    "", PD14TITZ_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case TITZ_SMALL:
                            progParams
                            =  new PDProgramParameters(PD14TITZ_SMALL_INP,
                                    "", PD14TITZ_OUT_SMALL,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case KOEHLER_AS_PD14:
                            // Reads the same .msf as the PD1.2 case above but without its
                            // .prot.xml. It writes to the "_AS_PD14" output so the two results
                            // stay separate.
                            progParams
                            =  new PDProgramParameters(PD12KOEHLER_INP,
                                    "", PD14KOEHLER_OUT,
                                     SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads its one .msf from User07 and writes to User07 in the output tree.
                    case PD14_VIRGINIE_03:
                            progParams
                            =  new PDProgramParameters(PD14VIRGINIE_INP_03,
                                    "", PD14VIRGINIE_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads its one .msf from User09 and writes to User09 in the output tree.
                    case PD14_MIKO:
                            progParams =  new PDProgramParameters(PD14MIKO_INP,
                                    "", PD14MIKO_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads its one .msf from User11 and writes to User11 in the output tree.
                    case PD14_JWRIGHT:
                            progParams =  new PDProgramParameters(PD14JWRIGHT_INP,
                                    "", PD14JWRIGHT_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads Lane_A_Control_L_vs_WT_H.msf from User13 and writes the .mzid of the
                    // same name.
                    case TOORN_LANEA:
                            // As in the other mzML cases, plff must be set before
                            // PDProgramParameters is built, because the constructor receives the
                            // value at that point.
                            plff = AProgParams.PeakListFormat.mzML;
                            progParams =  new PDProgramParameters(TOORN_LANEA_INP,
                                    "", TOORN_LANEA_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads GK01-01.msf from User14. The selector picks the next case instead.
                    case WEISHEIT01_01:
                            progParams =  new PDProgramParameters(WEISHEIT01_INP,
                                    "", WEISHEIT01_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // The case that main runs through testPD14. It reads the input root, User14,
                    // then GK02-04.msf, and writes the same path under the output root with
                    // ".mzid".
                    case WEISHEIT02_04:
                            progParams =  new PDProgramParameters(WEISHEIT04_INP,
                                    "", WEISHEIT04_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads its one .msf from User15 and writes to User15 in the output tree.
                    case ATHOLEY:
                            progParams =  new PDProgramParameters(ATHOLEY_INP,
                                    "", ATHOLEY_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // The three User16 cases read M2059-a, M2174-b and M1477-c in turn, one file
                    // per case.
                    case THKRUEGER_A:
                            progParams =  new PDProgramParameters(THKRUEGERA_INP,
                                    "", THKRUEGERA_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case THKRUEGER_B:
                            progParams =  new PDProgramParameters(THKRUEGERB_INP,
                                    "", THKRUEGERB_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    case THKRUEGER_C:
                            progParams =  new PDProgramParameters(THKRUEGERC_INP,
                                    "", THKRUEGERC_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads its one .msf from User17 and writes to User17 in the output tree.
                    case ATANCA:
                            progParams =  new PDProgramParameters(ATANCA_INP,
                                    "", ATANCA_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // Reads the User18 file whose name contains a space.
                    case BTILOCCA:
                            progParams =  new PDProgramParameters(BTILOCCA_INP,
                                    "", BTILOCCA_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                    // The second lane case, and the one that testPD20 picks.
                    case TOORN_LANED:
                            // Sets mzML the same way; the static field keeps this value
                            // afterwards.
                            plff = AProgParams.PeakListFormat.mzML;
                            progParams =  new PDProgramParameters(TOORN_LANED_INP,
                                    "", TOORN_LANED_OUT,
                                    SPEC_ORG, SPEC_RES, SAMP_INFO,
                                    plff, bUseJDBC, piwikTracker, bAllowTracking,
                                    bExportPDL, bReportProCon, peptFilterCriteria);
                            pd1xToMzIdentML =
                                new PD1xToMzIdentML(progParams);
                            if (pd1xToMzIdentML.isVersionPD11OrPD12Or13Or14()) {
                                bRet = pd1xToMzIdentML.convert();
                            }
                            break;
                        default:
                        // Reached for DUMMY. bRet stays false, so main exits with -1.
                        System.err.println("Is not a defined test case.");
                        break;
                }
            }

            // Runs after every case that completes without an exception, including null, default
            // and failed version checks. It is skipped when an exception reaches the catch below.
            piwikTracker.trackPiwikEnd();
        } catch (Exception ex) {
            // Any exception from building parameters, converting or ending tracking lands here.
            // The stack trace goes to stderr before the process exits.
            ex.printStackTrace(System.err);
            // in case of exit on error 
            System.exit(-1);
        }

        // Returned only when no exception occurred. After an exception, the catch has already
        // ended the process.
        return bRet;
    }
}
