/*
 * Reads a SEQUEST protein summary page from a URL or file path with the HTML Parser library and
 * turns it into a list of SequestHTMLProtein objects. Protein tables (tables with a checkbox input
 * three levels down) and peptide spans (spans with a direct tt child) are collected in document
 * order and paired by index, so both lists must be the same length. For each table, the accession
 * and eight numeric columns of the first row are read by fixed column index, and a 'No Group'
 * table ends the parse. The paired span's children are then walked through the static
 * SpanElementPosition cursor, with each peptide reader consuming the next non-redundant node in a
 * fixed order.
 */
package de.obrebex.ProCon.SEQUEST.HTML;

import de.obrebex.BaseLib.constants.MyConstants;

import java.util.ArrayList;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.HasChildFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.Span;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.tags.TableRow;
import org.htmlparser.tags.TableTag;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.slf4j.LoggerFactory;

public class SequestHTMLParser {

    /**
     * Number of leading characters that the protein column readers cut before parsing a number;
     * the cut is made by position, not by searching for "&nbsp;".
     */
    private static final int LEN_NBSP = 7;
    
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(SequestHTMLParser.class);
    
    /**
     * Cursor into the children of the current peptide span, shared by every peptide reader; it is
     * reset to 0 before each span and each read advances it, so reordering the reader calls
     * changes which node each one receives.
     */
    private static Integer SpanElementPosition;

    /**
     * Returns the proteins in table order, stopping before a 'No Group' table. A ParserException
     * yields the list built so far; number format, index and state exceptions are not caught here
     * and leave the method.
     */
    public static ArrayList<SequestHTMLProtein> parseSequestProtHTML(String SequestURLorHTMLfile) {

        ArrayList<SequestHTMLProtein> allSequestProts = new ArrayList<SequestHTMLProtein>();

        try {
            Parser parser = new Parser(SequestURLorHTMLfile);
            
            int i = 0;
            NodeList ProtTableList = new NodeList();
            // Matches a TABLE whose great-grandchild is an INPUT with TYPE CHECKBOX; each
            // HasChildFilter looks only at direct children, so the checkbox must sit exactly three
            // levels below the table.
            NodeFilter ProtTableFilter = new AndFilter(new TagNameFilter("TABLE"),
                new HasChildFilter(new HasChildFilter(new HasChildFilter(new AndFilter(new TagNameFilter("INPUT"), new HasAttributeFilter("TYPE", "CHECKBOX"))))));
            
            NodeList PepSpanList = new NodeList();
            // The TT must be a direct child; a span whose tt sits deeper does not match.
            NodeFilter PepSpanFilter = new AndFilter(new TagNameFilter("SPAN"), new HasChildFilter(new TagNameFilter("TT")));
            
            // Only top-level nodes are iterated, but collectInto tests each node and all of its
            // descendants, so nested tables and spans are found too, in document order.
            for (NodeIterator nit = parser.elements(); nit.hasMoreNodes(); ) {
                Node n = nit.nextNode();
                n.collectInto(ProtTableList, ProtTableFilter);
                n.collectInto(PepSpanList, PepSpanFilter);
            }

            // The i-th table is paired with the i-th span by position, so a count mismatch would
            // pair proteins with the wrong peptides; the IllegalStateException is not caught by
            // the ParserException handler below.
            if (ProtTableList.size() != PepSpanList.size()) {
                LOGGER.error("ProtTableList and PepSpanList are not of same size! Possibly because of missing 'no group'?");
                throw new java.lang.IllegalStateException("ProtTableList and PepSpanList are not of same size! Possibly because of missing 'no group'?");
            }
            
            NodeList SpanElementChildren;
            Node NextNode;
            
            for (i=0; i < ProtTableList.size(); i++) {
                SequestHTMLProtein locSequestProt = new SequestHTMLProtein();
                
                TableTag TableElement = (TableTag) ProtTableList.elementAt(i);
                // Only the first row is read; the column readers index columns 3 to 18 of it, so
                // the row needs at least 19 cells or an ArrayIndexOutOfBoundsException is thrown.
                TableRow TRElement = TableElement.getRow(0);
                TableColumn TDElement = TRElement.getColumns()[3];
                Node NodeElement;
                String ProtAccession = "";
                
                // A true result means column 3 reads 'No Group', and the method returns at once,
                // so this table and every table after it are left out. The helper sets the
                // accession on the protein, but its assignment to the string parameter does not
                // reach ProtAccession here, so column 3 is read again below.
                if (parseAccessionFromSpan(ProtAccession, TRElement, locSequestProt))
                    return allSequestProts; // break for cycle if 'No Group' encountered
                
                NodeElement = TDElement.getChild(1);
                
                if (NodeElement instanceof Span) {
                    Span SpanElement = (Span) NodeElement;

                    // Sets ProtAccession, which the column readers put into their error messages;
                    // when column 3 holds neither a span nor 'No Group', it stays empty and
                    // parsing continues with no accession set.
                    ProtAccession = SpanElement.getChild(0).getText().trim();
                    locSequestProt.setAccession("accession:" + ProtAccession);
                } else {
                    NodeElement = TDElement.getChild(0);
                    // The text must equal 'No Group' exactly; surrounding spaces or a different
                    // case fall through to the error branch.
                    if (NodeElement.getText().equals("No Group")) {
                        LOGGER.info("'No Group' table/row ignored...");
                        // break for cycle if 'No Group' encountered
                        return allSequestProts;
                    } else {
                        LOGGER.error("<table> element without <span> child is not 'No Group'!");
                    }
                }

                // Each column reader re-reads its own cell from TRElement and overwrites its
                // nodeElement parameter, so the node passed in is not used; on an unexpected node
                // type a reader only logs and leaves its field unset.
                parseCovElement(NodeElement, ProtAccession, TRElement, locSequestProt);

                parseUniq(NodeElement, ProtAccession, TRElement, locSequestProt);
                
                parseNumSequences(NodeElement, ProtAccession, TRElement, locSequestProt);
                
                parseProtScore(NodeElement, ProtAccession, TRElement, locSequestProt);
                
                parseAvgScore(NodeElement, ProtAccession, TRElement, locSequestProt);
                
                parseTICPercent(NodeElement, ProtAccession, TRElement, locSequestProt);
                
                parseTICSum(NodeElement, ProtAccession, TRElement, locSequestProt);
                
                parseTICAvg(NodeElement, ProtAccession, TRElement, locSequestProt);

                // The peptide span paired with this table by index.
                SpanElementChildren = PepSpanList.elementAt(i).getChildren();

                // Resets the shared cursor; without this, the walk would start where the previous
                // span's walk stopped.
                SpanElementPosition=0;
                NextNode = getNextSpanElementChildrenElementIgnoringRedundantTags(SpanElementChildren);
                
                // Each pass reads one peptide, started by a node whose lower-cased text begins
                // with "tt", such as the opening tt tag. Nodes are then consumed in fixed order:
                // spectrum number, TIC, scan link, RT, z, ppm, MH+, score block, ions, Sf, P, GI,
                // optional reference link, sequence. Most readers call methods on the returned
                // node without a null check, so a peptide cut short throws NullPointerException.
                while (NextNode != null && NextNode.getText().toLowerCase().startsWith("tt")) {
                    SequestHTMLPeptide locSequestPep = new SequestHTMLPeptide();

                    Node SpectrumNumberSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(SpanElementChildren);
                    // Long.valueOf throws NumberFormatException if anything but digits remains
                    // after removing "&nbsp;".
                    String SpectrumNumberString = SpectrumNumberSpanNode.getFirstChild().getText().replaceAll("&nbsp;","");
                    locSequestPep.setSpetrumNumber(Long.valueOf(SpectrumNumberString));
                    
                    parseTIC(locSequestPep, SpanElementChildren);
                    parseScanRange(locSequestPep, SpanElementChildren);
                    parseRT(locSequestPep, SpanElementChildren);
                    parseZ(locSequestPep, SpanElementChildren);
                    parsePPM(locSequestPep, SpanElementChildren);
                    parseMHPlus(locSequestPep, SpanElementChildren);

                    // The score block's child texts are joined, so bold tags contribute "b" and
                    // "/b" markers. Fields are separated by "&nbsp;". Example:
                    // "3.12&nbsp;0.215&nbsp;&nbsp;&nbsp;845.2&nbsp;1" gives XCorr 3.12, dCn 0.215
                    // and Sp 845.2.
                    Node LessImportantNode = getNextSpanElementChildrenElementIgnoringRedundantTags(SpanElementChildren); // "XCorr dCn Sp RSp"
                    NodeList LessImportantChildren = LessImportantNode.getChildren();
                    StringBuilder LessImportantChildrenStringBuilder = new StringBuilder("");
                    
                    for (int cn=0; cn < LessImportantChildren.size(); cn++) {
                        Node currNode = LessImportantChildren.elementAt(cn);
                        LessImportantChildrenStringBuilder.append(currNode.getText());
                    }
                    
                    String LessImportantChildrenString = LessImportantChildrenStringBuilder.toString();
                    Integer NBSPindex = LessImportantChildrenString.indexOf("&nbsp;");
                    // The regex removes "/b" and every letter b, which drops the bold markers
                    // around a number. A field with no following "&nbsp;" makes indexOf return -1
                    // and substring throw.
                    String XCorrString = LessImportantChildrenString.substring(0, NBSPindex).replaceAll("b|/b", "");
                    // 6 is the length of "&nbsp;", so the rest starts right after the delimiter.
                    LessImportantChildrenString = LessImportantChildrenString.substring(NBSPindex+6);
                    
                    NBSPindex = LessImportantChildrenString.indexOf("&nbsp;");
                    String dCnString = LessImportantChildrenString.substring(0, NBSPindex).replaceAll("b|/b", "");
                    LessImportantChildrenString = LessImportantChildrenString.substring(NBSPindex+6);
                    
                    // Sp is preceded by three "&nbsp;" in a row; after the dCn cut, two remain and
                    // are dropped here so Sp starts the string.
                    LessImportantChildrenString = LessImportantChildrenString.replaceFirst("&nbsp;","");
                    LessImportantChildrenString = LessImportantChildrenString.replaceFirst("&nbsp;","");
                    
                    // In the example, the two replaceFirst calls leave "845.2&nbsp;1": Sp is
                    // "845.2", and RSp is the rest with every "&nbsp;" removed and trimmed, here
                    // "1".
                    NBSPindex = LessImportantChildrenString.indexOf("&nbsp;");
                    String SpString = LessImportantChildrenString.substring(0, NBSPindex).replaceAll("b|/b", "");
                    String RSpString = LessImportantChildrenString.substring(NBSPindex+6).replaceAll("&nbsp;","").replaceAll("b|/b", "").trim();
                    
                    // Only dCn has a placeholder: "----" in any case becomes null, while any other
                    // non-numeric field makes parseDouble throw.
                    locSequestPep.setXCorr(Double.parseDouble(XCorrString));
                    if (dCnString.equalsIgnoreCase("----"))
                        locSequestPep.setdCn(null);
                    else
                        locSequestPep.setdCn(Double.parseDouble(dCnString));
                    locSequestPep.setSp(Double.parseDouble(SpString));
                    locSequestPep.setRSp(Double.parseDouble(RSpString));
                    
                    parseIons(locSequestPep, SpanElementChildren);
                    parseSF(locSequestPep, SpanElementChildren);
                    parseP(locSequestPep, SpanElementChildren);
                    parseGI(locSequestPep, SpanElementChildren);

                    Node NextSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(SpanElementChildren);
                    Node SequenceSpanNode;
                    // A link here holds the count of extra references; its text is stripped of
                    // MyConstants.STR_PLUS and parsed as a long, and the sequence span follows it.
                    // Without the link, this node is already the sequence span.
                    if (NextSpanNode instanceof LinkTag) {
                        Node moreRefNode = NextSpanNode;
                        String moreRefString = moreRefNode.getFirstChild().getText();
                        locSequestPep.setMoreRefs(Long.parseLong(moreRefString.replace(MyConstants.STR_PLUS, "")));
                        
                        SequenceSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(SpanElementChildren);
                    } else
                        SequenceSpanNode = NextSpanNode;
                    
                    String TotalSequenceString = SequenceSpanNode.getFirstChild().getText();
                    // Splitting on either parenthesis, "(K)PEPTIDE(R)" gives "", "K", "PEPTIDE",
                    // "R", so parts 1 to 3 are the pre-sequence, sequence and post-sequence. Text
                    // before the first parenthesis lands in part 0 and is dropped. An empty last
                    // pair such as "()" loses its trailing empty parts, and index 3 throws.
                    String[] TotalSequenceSplitString = TotalSequenceString.split("[\\)\\(]");
                    
                    String PreSequenceString = TotalSequenceSplitString[1];
                    String SequenceString = TotalSequenceSplitString[2];
                    String PostSequenceString = TotalSequenceSplitString[3];
                    
                    locSequestPep.setPreSeq(PreSequenceString);
                    locSequestPep.setSequence(SequenceString);
                    locSequestPep.setPostSeq(PostSequenceString);

                    // Reads ahead for the next peptide's tt; any other node, or none, ends this
                    // span's loop.
                    NextNode = getNextSpanElementChildrenElementIgnoringRedundantTags(SpanElementChildren);
               }
                allSequestProts.add(locSequestProt);
            }
        } catch (ParserException pe) {
            // Parse errors are only printed to standard error; the proteins gathered so far,
            // possibly none, are returned.
            pe.printStackTrace(System.err);
        }

        return allSequestProts;
    }

    /**
     * Reads column 3 of the row: if its second child is a Span, the span's first child text,
     * trimmed and prefixed with "accession:", becomes the protein's accession. Otherwise it
     * returns true only when the first child's text is exactly 'No Group'; any other content is
     * logged and false is returned.
     */
    private static boolean parseAccessionFromSpan(String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[3];
        Node NodeElement;
        NodeElement = TDElement.getChild(1);
        
        if (NodeElement instanceof Span) {
            Span SpanElement = (Span) NodeElement;

            protAccession = SpanElement.getChild(0).getText().trim();
            locSequestProt.setAccession("accession:" + protAccession);
        } else {
            NodeElement = TDElement.getChild(0);
            if (NodeElement.getText().equals("No Group")) {
                LOGGER.info("'No Group' table/row ignored...");
                // break for cycle if 'No Group' encountered
                return true;
            } else {
                LOGGER.error("<table> element without <span> child is not 'No Group'!");
            }
        }
        return false;
    }

    /**
     * Reads the second child of column 4: the first LEN_NBSP characters and the final character
     * are cut off before Double.valueOf, so seven leading characters followed by "45.3%" give a
     * coverage of 45.3. A text shorter than eight characters throws
     * StringIndexOutOfBoundsException.
     */
    private static void parseCovElement(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[4];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String ProtCovPercentString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            ProtCovPercentString = ProtCovPercentString.substring(0, ProtCovPercentString.length()-1); // remove percent sign
            locSequestProt.setCovPercent(Double.valueOf(ProtCovPercentString));
        } else
            LOGGER.error("Column 4 (CovPercent) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }

    /**
     * After the leading LEN_NBSP characters only an integer may remain, since Long.valueOf rejects
     * a decimal point or spaces; the NumberFormatException propagates uncaught out of the whole
     * parse.
     */
    private static void parseUniq(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[6];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String UniqString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            locSequestProt.setUniq(Long.valueOf(UniqString));
        } else
            LOGGER.error("Column 6 (Uniq) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }
    
    /**
     * Column 8 nests the count one level deeper: the second child of the cell's third child must
     * be a text node of plain digits, and no leading characters are cut here.
     */
    private static void parseNumSequences(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[8];
        
        nodeElement = TDElement.getChild(2).getChildren().elementAt(1);
        if (nodeElement instanceof TextNode) {
            String NumSequencesString = nodeElement.getText();
            Long NumSequences = Long.valueOf(NumSequencesString);
            locSequestProt.setNumSequences(NumSequences);
        } else
            LOGGER.error("Column 8 / child 2 /child 1 (NumSequences) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }
    
    /**
     * Double.valueOf also accepts exponent forms such as "1.2E3"; anything else left after the cut
     * throws NumberFormatException out of the whole parse.
     */
    private static void parseProtScore(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[10];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String ProtScoreString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            locSequestProt.setProtScore(Double.valueOf(ProtScoreString));
        } else
            LOGGER.error("Column 10 (ProtScore) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }
    
    private static void parseAvgScore(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[12];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String AvgScoreString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            locSequestProt.setAvgScore(Double.valueOf(AvgScoreString));
        } else
            LOGGER.error("Column 12 (AvgScore) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }
    
    /**
     * Like coverage, TIC percent also drops the last character, so the cell must end in exactly
     * one character after the number.
     */
    private static void parseTICPercent(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[14];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String TICPercentString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            locSequestProt.setTICPercent(Double.valueOf(TICPercentString.substring(0, TICPercentString.length()-1))); // remove percent sign
        } else
            LOGGER.error("Column 14 (TICPercent) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }

    /**
     * Each metric sits in an even-numbered cell from column 4 on; columns 5, 7, 9 and the other
     * odd ones up to 17 are never read.
     */
    private static void parseTICSum(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[16];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String TICSumString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            locSequestProt.setTICSum(Double.valueOf(TICSumString));
        } else
            LOGGER.error("Column 16 (TICSum) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }
    
    private static void parseTICAvg(Node nodeElement, String protAccession, TableRow TRElement, SequestHTMLProtein locSequestProt) {
        TableColumn TDElement = TRElement.getColumns()[18];
        
        nodeElement = TDElement.getChild(1);
        if (nodeElement instanceof TextNode) {
            String TICAvgString = nodeElement.getText().substring(LEN_NBSP); // remove "&nbsp;"
            locSequestProt.setTICAvg(Double.valueOf(TICAvgString));
        } else
            LOGGER.error("Column 18 (TICAvg) of protein with accession (" + protAccession + ") not instance of TextNode!");
    }
    
    /**
     * Takes the node's own text, not a child's, removes every "&nbsp;" and stores the value; text
     * that is not a number, such as a tag's text, leaves TIC null instead of failing.
     */
    private static void parseTIC(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        // <span class=bredinactiv >&nbsp;&nbsp;S</span><span class=bredinactiv >3314</span><span class=bredinactiv >: </span><span class=bredinactiv >&nbsp;&nbsp;&nbsp;&nbsp;190</span><span class=bredinactiv >.140</span>
        Node TICNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String TICString = TICNode.getText().replaceAll("&nbsp;","");
        try {
            locSequestPep.setTIC(Double.valueOf(TICString));
        } catch (NumberFormatException nfe) {
            locSequestPep.setTIC(null);
        }
        // <span><tt>     7: </tt><b>(</b><nobr><tt><b>M</b>DITTNPK<b>V</b><b>L</b><b>E</b>NYTLPK
    }

    /**
     * Expects a link whose target carries the .out file path after "/cgi-bin/showout.pl?OutFile=",
     * which is 28 characters long, hence the +28. "%2F" and "%3A" become FILE_SEPARATOR and
     * STR_COLON, and the part after the last separator is kept. For example,
     * "...OutFile=C%3A%2Fruns%2Fs.100.100.2.out" gives "s.100.100.2.out" and the dta name
     * "s.100.100.2.dta". The link text is stored as the scan range.
     */
    private static void parseScanRange(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        String LinkTagLinkString;
        // <span class=bredinactiv >&nbsp;&nbsp;S</span><span class=bredinactiv >3314</span><span class=bredinactiv >: </span><span class=bredinactiv >&nbsp;&nbsp;&nbsp;&nbsp;190</span><span class=bredinactiv >.140</span>
        Node ScanLinkNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        if (ScanLinkNode instanceof LinkTag) {
            LinkTag ScanLinkTag = (LinkTag) ScanLinkNode;
            LinkTagLinkString = ScanLinkTag.getLink();
            if (!LinkTagLinkString.contains("/cgi-bin/showout.pl?OutFile="))
                LOGGER.error("LinkTagLinkString does not contain '/cgi-bin/showout.pl?OutFile='!");
            // If the marker is missing, lastIndexOf gives -1 and the cut starts at index 27 of the
            // link; only an error is logged.
            String OUTFileDrivePathName = LinkTagLinkString.substring(LinkTagLinkString.lastIndexOf("/cgi-bin/showout.pl?OutFile=")+28);
            String OUTFileDrivePathName2 = OUTFileDrivePathName.replace("%2F",MyConstants.FILE_SEPARATOR);
            String OUTFileDrivePathName3 = OUTFileDrivePathName2.replace("%3A",MyConstants.STR_COLON);
            String OUTFileName = OUTFileDrivePathName3.substring(OUTFileDrivePathName3.lastIndexOf(MyConstants.FILE_SEPARATOR)+1);
            locSequestPep.setOutFileName(OUTFileName);
            // String.replace is literal and replaces every ".out" in the name, not only the
            // extension.
            String DTAFileName = OUTFileName.replace(".out",".dta");
            locSequestPep.setInferredDtaFileName(DTAFileName);
            String ScanRangeString = ScanLinkTag.getLinkText();
            locSequestPep.setScanRange(ScanRangeString);
        } else
            LOGGER.error("ScanLinkNode not instance of LinkTag!");
    }
    
    /**
     * Same handling as TIC: the node's own text without "&nbsp;", stored as null when it does not
     * parse.
     */
    private static void parseRT(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        // <span class=bredinactiv >&nbsp;&nbsp;S</span><span class=bredinactiv >3314</span><span class=bredinactiv >: </span><span class=bredinactiv >&nbsp;&nbsp;&nbsp;&nbsp;190</span><span class=bredinactiv >.140</span>
        Node RTNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String RTString = RTNode.getText().replaceAll("&nbsp;","");
        try {
            locSequestPep.setRT(Double.parseDouble(RTString));
        } catch (NumberFormatException nfe) {
            locSequestPep.setRT(null);
        }
    }

    /**
     * Long.decode reads "0x" or "#" prefixes as hex and a leading zero as octal, so "010" gives 8
     * and "09" throws; the same applies to P and the ion counts.
     */
    private static void parseZ(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node zSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String zString = zSpanNode.getFirstChild().getText();
        locSequestPep.setZ(Long.decode(zString));
    }

    /**
     * Unlike TIC and RT, a ppm text that does not parse throws NumberFormatException out of the
     * whole parse.
     */
    private static void parsePPM(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node ppmSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String ppmString = ppmSpanNode.getFirstChild().getText().replaceAll("&nbsp;","");
        locSequestPep.setPpm(Double.parseDouble(ppmString));
    }

    /**
     * Reads the node's own text rather than its first child's, like TIC and RT, but throws instead
     * of storing null.
     */
    private static void parseMHPlus(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node MHplusNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String MHPlusString = MHplusNode.getText().replaceAll("&nbsp;","");
        locSequestPep.setMHplus(Double.parseDouble(MHPlusString));
    }
    
    /**
     * The first child's text is split on MyConstants.STR_TAB into the matched and total ion
     * counts; text without the separator gives one part, and index 1 throws.
     */
    private static void parseIons(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node IonsNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String[] IonsSplitString = IonsNode.getFirstChild().getText().split(MyConstants.STR_TAB);
        String IonsCountString = IonsSplitString[0];
        String IonsAllString = IonsSplitString[1];
        locSequestPep.setIonsCount(Long.decode(IonsCountString));
        locSequestPep.setIonsAll(Long.decode(IonsAllString));
    }

    private static void parseSF(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node SfNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        // Sf is kept as text. The second replace removes a "&nbsp" written without its semicolon.
        String SfString = SfNode.getText().replaceAll("&nbsp;","").replaceAll("&nbsp","");
        locSequestPep.setSf(SfString);
    }

    private static void parseP(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node PSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String PString = PSpanNode.getFirstChild().getText();
        locSequestPep.setP(Long.decode(PString));
    }

    /**
     * The GI accession is stored as raw text, untrimmed and without a number check.
     */
    private static void parseGI(SequestHTMLPeptide locSequestPep, NodeList spanElementChildren) {
        Node giSpanNode = getNextSpanElementChildrenElementIgnoringRedundantTags(spanElementChildren);
        String giString = giSpanNode.getFirstChild().getText();
        locSequestPep.setGiAccession(giString);
    }

    /**
     * Returns the node at the shared cursor, skipping redundant ones, and leaves the cursor just
     * past the returned node. SpanElementPosition must already be set. Returns null when no
     * non-redundant node is left.
     */
    private static Node getNextSpanElementChildrenElementIgnoringRedundantTags(NodeList theNodeList) {
        if (SpanElementPosition >= theNodeList.size())
            return null;
        Node theNode = theNodeList.elementAt(SpanElementPosition);
        // The cursor moves past every node read, skipped ones included; for example, children [tt,
        // "&nbsp;&nbsp;", b, "12"] read from position 1 return the "12" text node and leave the
        // cursor at 4.
        SpanElementPosition++;
        while (IsRedundantTag(theNode)) {
            // When every remaining node is redundant, null is returned with the cursor at the list
            // end, so later reads also return null.
            if (SpanElementPosition >= theNodeList.size())
                return null;
            theNode = theNodeList.elementAt(SpanElementPosition);
            SpanElementPosition++;
        }
        return theNode;
    }

    /**
     * Compared in lower case: bold, nobr and br tags, closing tt, exact runs of 1 to 9 "&nbsp;",
     * and blank text count as redundant. An opening tt does not, because it marks a new peptide. A
     * run of ten "&nbsp;" is not treated as redundant.
     */
    private static boolean IsRedundantTag(Node theNode) {
        String strNBSP_2 =  "&nbsp;&nbsp;";
        String strNBSP_3 =  "&nbsp;&nbsp;&nbsp;";
        String strNBSP_4 =  "&nbsp;&nbsp;&nbsp;&nbsp;";
        String strNBSP_5 =  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String strNBSP_6 =  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String strNBSP_7 =  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String strNBSP_8 =  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        String strNBSP_9 =  "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        
        // A tag's text is its contents between the angle brackets, so a tag with attributes such
        // as "b class=x" does not equal "b" and is not skipped.
        String tmpStr = theNode.getText().toLowerCase();
    
        return tmpStr.equals("b") || 
               tmpStr.equals("/b") || 
               tmpStr.equals("&nbsp;") || 
               tmpStr.equals(strNBSP_2) || 
               tmpStr.equals(strNBSP_3) || 
               tmpStr.equals(strNBSP_4) || 
               tmpStr.equals(strNBSP_5) || 
               tmpStr.equals(strNBSP_6) || 
               tmpStr.equals(strNBSP_7) || 
               tmpStr.equals(strNBSP_8) || 
               tmpStr.equals(strNBSP_9) || 
               tmpStr.equals("nobr") || 
               tmpStr.equals("/nobr") || 
               tmpStr.equals("/tt") || 
               tmpStr.equals("br") ||
               tmpStr.trim().isEmpty();
    }
}
