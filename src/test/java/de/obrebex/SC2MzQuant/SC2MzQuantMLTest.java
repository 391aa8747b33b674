/*
 * Runs the spectral-count converter through its command-line entry on the shipped examples and
 * checks the mzQuantML it writes with XPath queries. Each test calls convert, which copies the
 * example's counts file (edited or left as is) into a fresh temporary folder, rewrites the design
 * file so its FilesPath points there and its output goes to out.mzq, runs the converter and parses
 * the result. texts then turns every node a query matches into its text, in document order, so
 * each assertion compares whole rows or attribute lists.
 */
package de.obrebex.SC2MzQuant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.myopt.MyCmdLineConverter;
import de.obrebex.opt.ConverterType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Converts the shipped spectral counts examples from the command line ("-conv=SC -df=..."), with the
 * files path and the output of their design files moved to a temp folder, and reads the written
 * mzQuantML.
 */
class SC2MzQuantMLTest {

    /**
     * Resolves against the working folder; each example is read from here as <name>.txt plus
     * <name>_Design.txt.
     */
    private static final Path INPUT = Paths.get("resources", "input");

    /**
     * JUnit gives each test its own empty folder, so the out.mzq and counts files of one test
     * never meet those of another.
     */
    @TempDir
    Path tmp;

    @Test
    void convertsReplicateExample() throws Exception {
        Document doc = convert("replicate_counts_example", counts -> counts);

        assertEquals(6, texts(doc, "//AssayList/Assay/@id").size());
        assertEquals(List.of("ASS_0 ASS_1 ASS_2", "ASS_3 ASS_4 ASS_5"), texts(doc, "//StudyVariable/Assay_refs"));
        assertEquals(List.of("P02768", "P02787", "P68871", "P60709", "P04406"), texts(doc, "//Protein/@accession"));
        // Each study-variable value is the mean of its three assay counts, written to four
        // decimals, so a mean of a third shows as 45.3333 or 64.3333.
        assertEquals(List.of("105.0 64.3333", "45.3333 61.0", "30.0 12.0", "22.0 24.0", "16.0 33.0"),
                texts(doc, "//StudyVariableQuantLayer[@id='SVQL_RAW_PROT_VALUES']//Row"));
        // Every raw value divided by 105.0, the top one in the raw layer: 64.3333/105 = 0.6127,
        // 45.3333/105 = 0.4317, 12/105 = 0.1143.
        assertEquals(List.of("1.0 0.6127", "0.4317 0.581", "0.2857 0.1143", "0.2095 0.2286", "0.1524 0.3143"),
                texts(doc, "//StudyVariableQuantLayer[@id='SVQL_NORMALIZED_PROT_VALUES']//Row"));
        assertEquals(List.of("RATIO_BS_vs_GF"), texts(doc, "//RatioQuantLayer/ColumnIndex"));
        // The first study variable's value over the second's, row by row: 105/64.3333 = 1.6321,
        // 45.3333/61 = 0.7432, 30/12 = 2.5, 16/33 = 0.4848.
        assertEquals(List.of("1.6321", "0.7432", "2.5", "0.9167", "0.4848"), texts(doc, "//RatioQuantLayer//Row"));
        assertEquals(List.of("BS_1.mzid", "BS_2.mzid", "BS_3.mzid", "GF_1.mzid", "GF_2.mzid", "GF_3.mzid"),
                texts(doc, "//IdentificationFile/@name"));
        // every cvParam keeps the accession that the look-up or the caller gives
        assertEquals(List.of(), texts(doc, "//cvParam[not(string(@accession))]/@name"));
    }

    @Test
    void convertsTimeSeriesExampleWithEachRatioUnderItsLabel() throws Exception {
        Document doc = convert("time_series_counts_example", counts -> counts);

        assertEquals(List.of("ASS_0 ASS_1 ASS_2", "ASS_3 ASS_4 ASS_5"), texts(doc, "//StudyVariable/Assay_refs"));
        // The assay layer keeps the six raw counts in column order, three per study variable.
        assertEquals(List.of("101.0 95.0 88.0 99.0 70.0 52.0"),
                texts(doc, "//AssayQuantLayer//Row[@object_ref='PROT_ALBU_HUMAN']"));
        // (101 + 95 + 88) / 3 = 94.6667 and (99 + 70 + 52) / 3 = 73.6667.
        assertEquals(List.of("94.6667 73.6667"),
                texts(doc, "//StudyVariableQuantLayer[@id='SVQL_RAW_PROT_VALUES']//Row[@object_ref='PROT_ALBU_HUMAN']"));
        // 101/99, 95/70, 88/52 and the study variable means 94.6667/73.6667
        assertEquals(List.of("RATIO_WT_0h_vs_KO_0h RATIO_WT_4h_vs_KO_4h RATIO_WT_8h_vs_KO_8h RATIO_WT_vs_KO"),
                texts(doc, "//RatioQuantLayer/ColumnIndex"));
        // Each WT assay is paired with the KO assay at the same position, then the two
        // study-variable means give the last column.
        assertEquals(List.of("1.0202 1.3571 1.6923 1.2851"),
                texts(doc, "//RatioQuantLayer//Row[@object_ref='PROT_ALBU_HUMAN']"));
        assertEquals(List.of("WT_0h.mzid", "WT_4h.mzid", "WT_8h.mzid", "KO_0h.mzid", "KO_4h.mzid", "KO_8h.mzid"),
                texts(doc, "//IdentificationFile/@name"));
    }

    @Test
    void convertsCountsFileWithMissingCount() throws Exception {
        // Drops the middle count 95 from the albumin row and leaves its field empty, so the row
        // keeps its six tab-separated columns.
        Document doc = convert("time_series_counts_example", counts -> counts.replace("\t101\t95\t88\t", "\t101\t\t88\t"));

        // The empty field is written as null, not as zero.
        assertEquals(List.of("101.0 null 88.0 99.0 70.0 52.0"),
                texts(doc, "//AssayQuantLayer//Row[@object_ref='PROT_ALBU_HUMAN']"));
        // The missing count is left out of the mean rather than counted as zero: (101 + 88) / 2 =
        // 94.5.
        assertEquals(List.of("94.5 73.6667"),
                texts(doc, "//StudyVariableQuantLayer[@id='SVQL_RAW_PROT_VALUES']//Row[@object_ref='PROT_ALBU_HUMAN']"));
        // The 4h ratio has no numerator and stays null; the overall ratio uses the new mean, 94.5
        // / 73.6667 = 1.2828.
        assertEquals(List.of("1.0202 null 1.6923 1.2828"),
                texts(doc, "//RatioQuantLayer//Row[@object_ref='PROT_ALBU_HUMAN']"));
    }

    @Test
    void convertsCountsFileWithAnOddNumberOfCountColumns() throws Exception {
        // a fourth GF replicate with the counts of the third: the second study variable takes the remaining four
        Document doc = convert("replicate_counts_example", counts -> counts
                .replaceAll("(?m)^((?:[^\t\n]*\t){11})([^\t\n]*)\t", "$1$2\t$2\t").replace("GF_3\tGF_3", "GF_3\tGF_4"));

        // The regex, run per line in multiline mode, repeats the twelfth field after eleven
        // tab-ended ones, so every row, header included, gains a seventh count column; the
        // header's copy is then renamed GF_4.
        assertEquals(List.of("BS_1", "BS_2", "BS_3", "GF_1", "GF_2", "GF_3", "GF_4"), texts(doc, "//AssayList/Assay/@name"));
        assertEquals(List.of("ASS_0 ASS_1 ASS_2", "ASS_3 ASS_4 ASS_5 ASS_6"), texts(doc, "//StudyVariable/Assay_refs"));
    }

    /**
     * Copies the example's counts file (changed by countsEdit) to tmp/input/ and its design file
     * with FilesPath tmp and output file out.mzq, then converts it from the command line.
     */
    private Document convert(String example, UnaryOperator<String> countsEdit) throws Exception {
        // Only a file name, resolved once against the shipped folder and once against tmp/input.
        Path countsFile = Paths.get(example + ".txt");
        // createDirectories does nothing when the folder is already there.
        Files.createDirectories(tmp.resolve("input"));
        // countsEdit gets and returns the whole file as one string; the identity operator keeps
        // the shipped counts unchanged.
        Files.writeString(tmp.resolve("input").resolve(countsFile), countsEdit.apply(Files.readString(INPUT.resolve(countsFile))));
        List<String> design = new ArrayList<>();
        // All other design lines are copied unchanged; matching on the key with its tab keeps a
        // key that merely begins the same from being replaced.
        for (String line : Files.readAllLines(INPUT.resolve(example + "_Design.txt"))) {
            if (line.startsWith("FilesPath\t")) {
                // The counts file lies in the input/ subfolder of this folder, as the shipped one
                // lies in resources/input.
                line = "FilesPath\t" + tmp;
            } else if (line.startsWith("MzQuantMLOutputFile\t")) {
                line = "MzQuantMLOutputFile\tout.mzq";
            }
            design.add(line);
        }
        // Files.write puts each list entry on its own line and returns the path, which goes into
        // the -df option below.
        Path designFile = Files.write(tmp.resolve("design.txt"), design);

        // as ProCon.main hands on the arguments typed (it puts '-' in front of each)
        assertTrue(new MyCmdLineConverter(ConverterType.SC, new String[] {"-conv=SC", "-df=" + designFile})
                .getConverterReturnValue());

        // The default factory is not namespace aware, which lets the unprefixed element names in
        // the queries match.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(tmp.resolve("out.mzq").toFile());
    }

    private static List<String> texts(Document doc, String xpath) throws Exception {
        // Evaluated fresh per query on the whole document, so absolute paths starting with //
        // search everywhere.
        NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            // For an attribute this is its value; for an element, all its descendant text joined,
            // so a Row gives its values space-separated exactly as written, with no trimming.
            texts.add(nodes.item(i).getTextContent());
        }
        return texts;
    }
}
