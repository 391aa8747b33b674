/*
 * Builds small SEQUEST and Comet result folders in a temporary directory, converts them, and
 * checks the mzIdentML that is written. The out helper builds each .out file from a shared header,
 * a column header and ranked peptide lines. convert writes these files with a params file, runs
 * the SEQO converter through MyCmdLineConverter and parses the result with DOM. texts, params and
 * mods turn XPath node sets into lists of strings that assertEquals can compare. A third test
 * builds SequestCLIOptions directly and expects the conversion to fail when the folder has no
 * params file.
 */
package de.obrebex.ProCon.SEQUEST;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;
import de.obrebex.opt.SequestCLIOptions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Converts a SEQUEST and a Comet result folder made here (a params file and two .out files) from the
 * command line ("-conv=SEQO -seqout=... -mzid=...", for Comet with "-comet -mod"), and reads the
 * written mzIdentML.
 */
class SequestOutToMzIdentMLTest {

    /**
     * The SEQUEST layout has an Id# column, which every SEQUEST peptide line below fills with 0,
     * as does the protein line under a first hit.
     */
    private static final String SEQUEST_COLUMNS = """
              #   Rank/Sp      Id#     (M+H)+    deltCn   XCorr    Sp    Ions   Reference     Peptide
             ---  --------  --------  --------   ------  ------   ----   ----   ---------     -------
            """;

    // charge 2: the first peptide matches a second protein, given in the line below it
    private static final String SEQUEST_OUT_2 = out("run.0100.0100.2.out", "1159.5780", "2", SEQUEST_COLUMNS, """
              1.   1 /  1          0 1159.5761  0.0000  2.5123   512.3  14/20  PROT_A +1     K.VLM*SAEGLK.R
                     0  PROT_B
              2.   2 /  3          0 1159.5912  0.2211  1.9568   301.7  10/16  PROT_C        R.GVLTEAVPK.E
            """);

    // charge 3: a further reference is stated (+1) but not printed, the next ranked line follows
    private static final String SEQUEST_OUT_3 = out("run.0200.0200.3.out", "1754.8830", "3", SEQUEST_COLUMNS, """
              1.   1 /  2          0 1754.8830  0.0000  3.1042   655.0  20/40  PROT_C +1     K.LLDEAFTEAVK.N
              2.   2 /  1          0 1754.9021  0.1874  2.5225   701.2  18/40  PROT_A        R.ALEGSVAK.L
            """);

    /**
     * The first test ties its expectations to these keys. peptide_mass_units 0 gives dalton,
     * 2.5000 gives the tolerance 2.5, and max_num_internal_cleavage_sites gives the missed
     * cleavages. add_C_Cysteine and add_Nterm_peptide become the fixed modifications, and
     * diff_search_options pairs each mass with its residues (M, then STY).
     */
    private static final String SEQUEST_PARAMS = """
            [SEQUEST]
            first_database_name = C:\\Xcalibur\\database\\small.fasta
            peptide_mass_tolerance = 2.5000
            peptide_mass_units = 0                 ; 0=amu, 1=mmu, 2=ppm
            fragment_ion_tolerance = 1.0000        ; for trap data leave at 1.0
            max_num_internal_cleavage_sites = 2
            mass_type_parent = 1                   ; 0=average masses, 1=monoisotopic masses
            mass_type_fragment = 1                 ; 0=average masses, 1=monoisotopic masses
            diff_search_options = 15.994915 M 79.966331 STY
            term_diff_search_options = 0.000000 0.000000
            enzyme_info = Trypsin(KR/P) 1 1 KR P
            add_Cterm_peptide = 0.0000             ; added to each peptide C-terminus
            add_Nterm_peptide = 144.102063         ; added to each peptide N-terminus
            add_C_Cysteine = 57.021464             ; added to C - avg. 103.1429, mono. 103.00918
            """;

    // Comet writes no Id# column
    private static final String COMET_COLUMNS = """
              #   Rank/Sp      (M+H)+    deltCn   XCorr    Sp    Ions   Reference     Peptide
             ---  --------  --------   ------  ------   ----   ----   ---------     -------
            """;

    /**
     * These are the same hits as the SEQUEST files, but without the Id# value, so the protein line
     * under the first hit holds only the accession. PROT_C in the charge 3 file carries no +1
     * here.
     */
    private static final String COMET_OUT_2 = out("run.0100.0100.2.out", "1159.5780", "2", COMET_COLUMNS, """
              1.   1 /  1 1159.5761  0.0000  2.5123   512.3  14/20  PROT_A +1     K.VLM*SAEGLK.R
                 PROT_B
              2.   2 /  3 1159.5912  0.2211  1.9568   301.7  10/16  PROT_C        R.GVLTEAVPK.E
            """);

    private static final String COMET_OUT_3 = out("run.0200.0200.3.out", "1754.8830", "3", COMET_COLUMNS, """
              1.   1 /  2 1754.8830  0.0000  3.1042   655.0  20/40  PROT_C        K.LLDEAFTEAVK.N
              2.   2 /  1 1754.9021  0.1874  2.5225   701.2  18/40  PROT_A        R.ALEGSVAK.L
            """);

    /**
     * peptide_mass_units 2 is expected to give parts per million. search_enzyme_number 1 picks the
     * Trypsin row of the enzyme table. There is no add_Nterm_peptide, so no N-terminal
     * modification is expected.
     */
    private static final String COMET_PARAMS = """
            # comet_version 2016.01 rev. 2
            database_name = /data/db/small.fasta
            peptide_mass_tolerance = 20.0          # upper bound of the precursor mass tolerance
            peptide_mass_units = 2                 # 0=amu, 1=mmu, 2=ppm
            mass_type_parent = 1                   # 0=average masses, 1=monoisotopic masses
            mass_type_fragment = 1                 # 0=average masses, 1=monoisotopic masses
            search_enzyme_number = 1               # choose from list at end of this params file
            num_enzyme_termini = 2                 # 1 (semi-digested), 2 (fully digested, default)
            allowed_missed_cleavage = 2            # maximum value is 5; for enzyme search
            fragment_bin_tol = 1.0005              # binning to use on fragment ions
            variable_mod01 = 15.9949 M 0 3 -1 0 0
            variable_mod02 = 79.966331 STY 0 3 -1 0 0
            add_Cterm_peptide = 0.0
            add_C_cysteine = 57.021464             # added to C - avg. 103.1429, mono. 103.00918

            [COMET_ENZYME_INFO]
            0.  No_enzyme              0      -           -
            1.  Trypsin                1      KR          P

            """;

    /**
     * JUnit gives each test a fresh directory, so the fixed names used by convert cannot clash
     * between tests.
     */
    @TempDir
    Path tmp;

    @Test
    void convertsSequestFolder() throws Exception {
        // With false, the command line gets neither -comet nor -mod.
        Document doc = convert("sequest.params", SEQUEST_PARAMS, SEQUEST_OUT_2, SEQUEST_OUT_3, false);

        // Each spectrum ID is the .out file name with the extension .dta in its place.
        assertEquals(List.of("run.0100.0100.2.dta", "run.0200.0200.3.dta"),
                texts(doc, "//SpectrumIdentificationResult/@spectrumID"));
        assertEquals(List.of("2", "2", "3", "3"), texts(doc, "//SpectrumIdentificationItem/@chargeState"));
        assertEquals(List.of("1", "2", "1", "2"), texts(doc, "//SpectrumIdentificationItem/@rank"));
        // These values agree with (MH+ + (z-1)·1.007276)/z. For charge 2: (1159.5780 + 1.007276)/2
        // = 580.292638. For charge 3: (1754.8830 + 2·1.007276)/3 = 585.632517. Both hits of a
        // spectrum share the precursor of their file.
        assertEquals(List.of("580.292638", "580.292638", "585.632517", "585.632517"),
                texts(doc, "//SpectrumIdentificationItem/@experimentalMassToCharge"));
        // The sequences lose their flanking residues and the '*' symbol. The results come in the
        // document order of the Peptide elements.
        assertEquals(List.of("VLMSAEGLK", "GVLTEAVPK", "LLDEAFTEAVK", "ALEGSVAK"),
                texts(doc, "//Peptide[@id=//SpectrumIdentificationItem/@peptide_ref]/PeptideSequence"));
        // the first peptide in both proteins, its flanking residues known for the first one
        assertEquals(List.of("DBSeq_PROT_A", "DBSeq_PROT_B"), texts(doc, "//PeptideEvidence[@id="
                + "//SpectrumIdentificationItem[@id='SII_run.0100.0100.2_1']/PeptideEvidenceRef/@peptideEvidence_ref]/@dBSequence_ref"));
        // Each accession appears once even though PROT_A and PROT_C occur in both files. The
        // DBSequence id is DBSeq_ followed by the accession.
        assertEquals(List.of("PROT_A", "PROT_B", "PROT_C"), texts(doc, "//DBSequence/@accession"));
        // The pre and post residues come from the letters around the dots of K.VLM*SAEGLK.R.
        assertEquals(List.of("K"), texts(doc, "//PeptideEvidence[@id='PE_1']/@pre"));
        assertEquals(List.of("R"), texts(doc, "//PeptideEvidence[@id='PE_1']/@post"));
        // The values map onto the columns of the first line: XCorr, deltCn 0.0000 written as 0.0,
        // Sp, the rank before the slash of Rank/Sp, and the two halves of Ions 14/20.
        assertEquals(List.of("SEQUEST:xcorr=2.5123", "SEQUEST:deltacn=0.0", "SEQUEST:PeptideSp=512.3",
                "SEQUEST:PeptideRankSp=1", "SEQUEST:matched ions=14", "SEQUEST:total ions=20"),
                params(doc, "//SpectrumIdentificationItem[@id='SII_run.0100.0100.2_1']/cvParam"));
        // the fixed peptide N-terminal modification before the first residue
        assertEquals(List.of("0=144.102063", "3=15.9949"), mods(doc, "VLMSAEGLK"));

        // The fixed modifications come first, the N-terminal one with residue '.'. The variable
        // residues STY are written space-separated.
        assertEquals(List.of("C", ".", "M", "S T Y"), texts(doc, "//SearchModification/@residues"));
        assertEquals(List.of("true", "true", "false", "false"), texts(doc, "//SearchModification/@fixedMod"));
        // In the search modification the N-terminal mass has five decimals (144.10207), while the
        // peptide's Modification keeps 144.102063.
        assertEquals(List.of("MS:1001189"), texts(doc, "//SearchModification[@residues='.' and @massDelta='144.10207']"
                + "/SpecificityRules/cvParam/@accession"));
        assertEquals(List.of("Trypsin"), texts(doc, "//Enzyme/EnzymeName/cvParam/@name"));
        // This comes from max_num_internal_cleavage_sites = 2.
        assertEquals(List.of("2"), texts(doc, "//Enzyme/@missedCleavages"));
        assertEquals(List.of("search tolerance plus value=2.5", "search tolerance minus value=2.5"),
                params(doc, "//ParentTolerance/cvParam"));
        assertEquals(List.of("dalton", "dalton"), texts(doc, "//ParentTolerance/cvParam/@unitName"));
        // first_database_name, its Windows path as written
        assertEquals(List.of("C:\\Xcalibur\\database\\small.fasta"), texts(doc, "//SearchDatabase/@location"));
        // The name is the part after the last backslash of the Windows location.
        assertEquals(List.of("small.fasta"), texts(doc, "//SearchDatabase/@name"));
        assertEquals(List.of(), texts(doc, "//BibliographicReference"));
        // every cvParam has the accession of its term
        assertEquals(List.of(), texts(doc, "//cvParam[not(string(@accession))]/@name"));
    }

    @Test
    void convertsCometFolderWithModificationSymbols() throws Exception {
        // true appends -comet and -mod to the command line.
        Document doc = convert("comet.params", COMET_PARAMS, COMET_OUT_2, COMET_OUT_3, true);

        assertEquals(List.of("run.0100.0100.2.dta", "run.0200.0200.3.dta"),
                texts(doc, "//SpectrumIdentificationResult/@spectrumID"));
        assertEquals(List.of("2", "2", "3", "3"), texts(doc, "//SpectrumIdentificationItem/@chargeState"));
        assertEquals(List.of("1", "2", "1", "2"), texts(doc, "//SpectrumIdentificationItem/@rank"));
        assertEquals(List.of("DBSeq_PROT_A", "DBSeq_PROT_B"), texts(doc, "//PeptideEvidence[@id="
                + "//SpectrumIdentificationItem[@id='SII_run.0100.0100.2_1']/PeptideEvidenceRef/@peptideEvidence_ref]/@dBSequence_ref"));
        // The same columns as in the SEQUEST test, but with a Comet: prefix and spscore/sprank in
        // place of PeptideSp/PeptideRankSp.
        assertEquals(List.of("Comet:xcorr=2.5123", "Comet:deltacn=0.0", "Comet:spscore=512.3",
                "Comet:sprank=1", "Comet:matched ions=14", "Comet:total ions=20"),
                params(doc, "//SpectrumIdentificationItem[@id='SII_run.0100.0100.2_1']/cvParam"));
        // Only the oxidized M at position 3 is expected, since these params add no N-terminal
        // mass.
        assertEquals(List.of("3=15.9949"), mods(doc, "VLMSAEGLK"));
        // With -mod, the symbol from the peptide string ends up as the value of the modification's
        // cvParam.
        assertEquals(List.of("*"), texts(doc, "//Peptide[PeptideSequence='VLMSAEGLK']/Modification/cvParam/@value"));
        assertEquals(List.of("Comet"), texts(doc, "//AnalysisSoftware/SoftwareName/cvParam/@name"));
        // Both plus and minus tolerance carry the unit chosen by peptide_mass_units = 2.
        assertEquals(List.of("parts per million", "parts per million"), texts(doc, "//ParentTolerance/cvParam/@unitName"));
        assertEquals(List.of("search tolerance plus value=20.0", "search tolerance minus value=20.0"),
                params(doc, "//ParentTolerance/cvParam"));
        // the last row of the enzyme table, an empty line after it
        assertEquals(List.of("Trypsin"), texts(doc, "//Enzyme/EnzymeName/cvParam/@name"));
        assertEquals(List.of(), texts(doc, "//cvParam[not(string(@accession))]/@name"));
    }

    @Test
    void refusesFolderWithoutParamsFile() throws Exception {
        // The .out file goes straight into the temporary directory, which is also the input
        // folder, and no params file sits beside it.
        Files.writeString(tmp.resolve("run.0100.0100.2.out"), SEQUEST_OUT_2);
        Path mzid = tmp.resolve("out.mzid");

        // Here the converter is built from options rather than from command-line arguments. A
        // false result must leave no output file behind.
        assertFalse(new SequestOutToMzIdentML(options(mzid, false, false)).convert());
        assertFalse(Files.exists(mzid));
    }

    /**
     * The name goes on the first line and the charge into "(+z)" of the mass line. convert writes
     * the result under that same file name. The blank line separates the header from the column
     * header, which the peptide lines follow.
     */
    private static String out(String name, String mass, String charge, String columns, String peptideLines) {
        return " " + name + "\n"
                + " (M+H)+ mass = " + mass + " ~ 2.5000 (+" + charge + "), fragment tol = 1.00, MONO/MONO\n"
                + " total inten = 3459.4, lowest Sp = 116.9, # matched peptides = 2453\n"
                + " # amino acids = 3000, # proteins = 3, /data/db/small.fasta\n"
                + " display top 10/5, ion % = 0.0, CODE = 001040\n"
                + " (M* +15.9949) (STY# +79.9663) C=160.0307  Enzyme:Trypsin(KR/P) (2)\n"
                + "\n"
                + columns + peptideLines + "\n";
    }

    /**
     * These four setters mirror -seqout, -mzid, -comet and -mod.
     */
    private SequestCLIOptions options(Path mzid, boolean bComet, boolean bModSymbols) {
        SequestCLIOptions opts = new SequestCLIOptions();
        opts.setInputFolder(tmp.toString());
        opts.setMzIdOutputFile(mzid.toString());
        opts.setCometFlag(bComet);
        opts.setExportModSymbolFlag(bModSymbols);
        return opts;
    }

    private Document convert(String paramsFileName, String params, String out2, String out3, boolean bComet) throws Exception {
        // a folder named like Comet, whatever its params file
        Path folder = Files.createDirectory(tmp.resolve("comet_runs"));
        Files.writeString(folder.resolve(paramsFileName), params);
        Files.writeString(folder.resolve("run.0100.0100.2.out"), out2);
        Files.writeString(folder.resolve("run.0200.0200.3.out"), out3);
        Path mzid = tmp.resolve("out.mzid");
        String[] args = {"-conv=SEQO", "-seqout=" + folder, "-mzid=" + mzid};
        if (bComet) {
            // This replaces the whole array, adding the Comet and modification-symbol flags to the
            // same three options.
            args = new String[] {"-conv=SEQO", "-seqout=" + folder, "-mzid=" + mzid, "-comet", "-mod"};
        }

        // as ProCon.main hands on the arguments typed (it puts '-' in front of each)
        assertTrue(new MyCmdLineConverter(ConverterType.SEQO, args).getConverterReturnValue());
        // The file is parsed without namespace awareness, which is why the XPaths name elements
        // without a prefix.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mzid.toFile());
    }

    private static List<String> texts(Document doc, String xpath) throws Exception {
        // For attribute nodes getTextContent gives the attribute value. When nothing matches, the
        // list is empty.
        NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            texts.add(nodes.item(i).getTextContent());
        }
        return texts;
    }

    /** name=value of the cvParams */
    private static List<String> params(Document doc, String xpath) throws Exception {
        // The names and values are matched by index, so every selected cvParam needs both
        // attributes.
        List<String> names = texts(doc, xpath + "/@name");
        List<String> values = texts(doc, xpath + "/@value");
        List<String> params = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            params.add(names.get(i) + "=" + values.get(i));
        }
        return params;
    }

    /** location=monoisotopicMassDelta of the modifications of the peptide */
    private static List<String> mods(Document doc, String sequence) throws Exception {
        // The sequence goes inside single quotes of the XPath literal, so it must not contain a
        // quote itself.
        String xpath = "//Peptide[PeptideSequence='" + sequence + "']/Modification";
        List<String> locations = texts(doc, xpath + "/@location");
        List<String> masses = texts(doc, xpath + "/@monoisotopicMassDelta");
        List<String> mods = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            mods.add(locations.get(i) + "=" + masses.get(i));
        }
        return mods;
    }
}
