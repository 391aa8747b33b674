/*
 * Writes the five descriptor files by constructing each creator, then parses each one and builds
 * the argument array a workflow node would build from it. Every ITEM's default must lie within its
 * restrictions, every clielement must map to an existing ITEM, and the first argument picks the
 * parser through PARSERS. Each option must then be one that parser accepts, with its value read
 * back unchanged; isValidOption, declared on MyCommonCLIParser, is reached by reflection.
 * removeDescriptors deletes the written files after each test.
 */
package de.obrebex.myopt.knime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.myopt.MyCommonCLIParser;
import de.obrebex.myopt.MyPD1xCLIParser;
import de.obrebex.myopt.MyPS13CLIParser;
import de.obrebex.myopt.MyPS21CLIParser;
import de.obrebex.myopt.MySequestCLIParser;
import de.obrebex.myopt.MySpectCntCLIParser;
import de.obrebex.opt.ConverterType;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The five KNIME descriptors as "ProCon -ctd" writes them (into KNIME/descriptors/ of the working
 * folder), read back: each command-line element maps to an item, and the command line a node
 * builds from the items' values selects the converter and names only options its parser knows.
 */
class CTDFileCreatorTest {

    /**
     * Relative, so the creators' output is looked for under the working folder.
     */
    private static final Path DESCRIPTORS = Path.of("KNIME", "descriptors");
    /**
     * Each entry is the middle of a file name, ProCon_<tool>.ctd, used both for reading and for
     * deleting.
     */
    private static final List<String> TOOLS = List.of("PD1x", "PS13", "PS21", "SEQOut", "SpectCnt");

    /**
     * Keyed by the converter name the first argument carries; a type with no entry would give null
     * and fail at apply.
     */
    private static final Map<ConverterType, Function<String[], MyCommonCLIParser>> PARSERS = Map.of(
            ConverterType.PD1x, MyPD1xCLIParser::new, ConverterType.PS13, MyPS13CLIParser::new,
            ConverterType.PS21, MyPS21CLIParser::new, ConverterType.SEQO, MySequestCLIParser::new,
            ConverterType.SC, MySpectCntCLIParser::new);

    @AfterEach
    void removeDescriptors() throws IOException {
        // deleteIfExists lets the cleanup run even when a creator failed before writing its file.
        for (String tool : TOOLS) {
            Files.deleteIfExists(DESCRIPTORS.resolve("ProCon_" + tool + ".ctd"));
        }
        // the folders only if nothing else is in them
        DESCRIPTORS.toFile().delete();
        // File.delete returns false on a folder that is not empty, so folders that held other
        // files are left in place.
        DESCRIPTORS.getParent().toFile().delete();
    }

    @Test
    void descriptorsDriveTheCommandLine() throws Exception {
        // Each constructor writes its descriptor as a side effect; nothing else is kept from it.
        new PD1xCTDFileCreator();
        new PS13CTDFileCreator();
        new PS21CTDFileCreator();
        new SEQOutCTDFileCreator();
        new SpectCntCTDFileCreator();
        // Taken from MyCommonCLIParser itself, so it applies to every parser subclass;
        // setAccessible lets invoke call it whatever its access.
        Method isValidOption = MyCommonCLIParser.class.getDeclaredMethod("isValidOption", String.class);
        isValidOption.setAccessible(true);

        for (String tool : TOOLS) {
            // parsing fails on a file that is not well formed
            Document ctd = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(DESCRIPTORS.resolve("ProCon_" + tool + ".ctd").toFile());
            Map<String, Element> items = new HashMap<>();
            NodeList itemList = ctd.getElementsByTagName("ITEM");
            for (int i = 0; i < itemList.getLength(); i++) {
                Element item = (Element) itemList.item(i);
                items.put(item.getAttribute("name"), item);
                // A comma-separated list of allowed values, or empty for none: restrictions
                // "true,false" with value "false" passes, value "" would fail.
                String restrictions = item.getAttribute("restrictions");
                assertTrue(restrictions.isEmpty() || Arrays.asList(restrictions.split(",")).contains(item.getAttribute("value")),
                        tool + ": default of " + item.getAttribute("name"));
            }

            List<String> options = new ArrayList<>();
            List<String> values = new ArrayList<>();
            NodeList cli = ctd.getElementsByTagName("clielement");
            for (int i = 0; i < cli.getLength(); i++) {
                Element element = (Element) cli.item(i);
                // Only the first mapping of each element is used to find its item.
                String reference = ((Element) element.getElementsByTagName("mapping").item(0)).getAttribute("referenceName");
                assertTrue(items.containsKey(reference), tool + ": no item " + reference);
                String option = element.getAttribute("optionIdentifier");
                String value = items.get(reference).getAttribute("value");
                options.add(option);
                // the user fills what has no default
                values.add(value.isEmpty() ? option : value);
            }
            // The first clielement must be the converter option: only args[0] is parsed to choose
            // the parser, and valueOf throws on a name that is no ConverterType.
            String[] args = new String[options.size()];
            // Option conv with value SEQO becomes "-conv=SEQO"; an option with no default, say
            // mzid, becomes "-mzid=mzid".
            Arrays.setAll(args, i -> "-" + options.get(i) + "=" + values.get(i));

            // as ProCon: the first argument names the converter
            MyCommonCLIParser parser = PARSERS.get(ConverterType.valueOf(
                    new MyCommonCLIParser(new String[] {args[0]}).getStringValue("conv"))).apply(args);
            for (int i = 0; i < options.size(); i++) {
                // A misspelled option identifier in a descriptor fails here, before its value is
                // compared.
                assertTrue((Boolean) isValidOption.invoke(parser, options.get(i)), tool + ": -" + options.get(i));
                assertEquals(values.get(i), parser.getStringValue(options.get(i)), tool + ": -" + options.get(i));
            }
        }
    }
}
