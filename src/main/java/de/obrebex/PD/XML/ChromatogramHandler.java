/*
 * SAX callbacks that build a ChromatogramType from a Chromatogram XML document. startElement
 * creates the matching object, raises its flag and records the element in lastActivated.
 * characters reads text only when the flag and lastActivated both name the innermost element just
 * opened. endElement moves finished objects upward: each Pt goes into ptList, the list goes into
 * points when Points ends, and points goes into the chromatogram. When Chromatogram ends, the
 * result is handed to the owning ChromatogramSaxParser. Because endElement clears lastActivated,
 * text that follows a child's end tag is logged rather than read.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD.Chromatogram.ChromatogramType;
import de.obrebex.PD.Chromatogram.PointsType;
import de.obrebex.PD.Chromatogram.PtType;
import de.obrebex.PD.Chromatograms;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChromatogramHandler extends XMLHandlerBase {
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    // Stuff for XML Parsing
    private boolean bChromatogram       = false;
    private boolean bTraceType  	    = false;
    private boolean bPoints     		= false;
    private boolean bPt       			= false;

    /**
     * Public so that ChromatogramSaxParser can read and set it. It is created only once, so
     * repeated Chromatogram elements fill the same object.
     */
    public ChromatogramType chromatogram;
    /**
     * Set by the text inside TraceType and used when that element ends. It stays null unless the
     * text is TicTrace.
     */
    private Chromatograms.TraceType traceType;
    private PointsType points;
    private PtType pt;
    /**
     * Collects finished points from the start of Points to its end. It is null outside that span,
     * and checkForEmptyLists relies on this.
     */
    private ArrayList<PtType> ptList;

    //=========================================================================
    public ChromatogramHandler(final ChromatogramSaxParser parser) {
        super(parser);
    }

    //=========================================================================
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        switch (qName) {
            case "Chromatogram":
                if (chromatogram == null) {
                    chromatogram = new ChromatogramType();
                }
                bChromatogram = true;

                break;
            case "TraceType":
                bTraceType = true;
                break;
            case "Points":
                if (points == null) {
                    points = new PointsType();
                }
                if (ptList == null) {
                    ptList = new ArrayList<>();
                }
                bPoints = true;
                break;
            case "Pt":
                // pt is nulled after each Pt end tag, so each Pt element gets a fresh object.
                if (pt == null) {
                    pt = new PtType();
                }
                // Pt carries its data only as attributes, so the values are copied here at the
                // start tag.
                if (atts != null) {
                    setPtAttributes(atts);
                }
                bPt = true;
                break;
            default:
                logger.error("************ UNHANDLED START ELEMENT: " + qName);
                break;
        }
        // Remembers the element just opened so that characters can attach text only to that
        // element.
        lastActivated = qName;
    }

    //=========================================================================
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        switch (qName) {
            case "Chromatogram":
                // Logs an error if points are still pending before the chromatogram is passed to
                // the parser.
                checkForEmptyLists();
                ((ChromatogramSaxParser)parser).setChromatogram(chromatogram);
                bChromatogram = false;
                break;
            case "TraceType":
                // String.valueOf turns an unrecognised or missing trace type into the text "null"
                // instead of throwing.
                chromatogram.setTraceType(String.valueOf(traceType));

                bTraceType = false;
                break;
            case "Points":
                addPtListToPoints();

                chromatogram.setPoints(points);
                // Reset so that a later Points element starts a new PointsType rather than adding
                // to the stored one.
                points = null;

                bPoints = false;
                break;
            case "Pt":
                // Pt must be nested in Points. Otherwise ptList is null and add throws a
                // NullPointerException.
                ptList.add(pt);
                pt = null;

                bPt = false;
                break;
            default:
                logger.error("************ UNHANDLED END ELEMENT  : " + qName);
                break;
        }
        lastActivated = "";
    }

    //=========================================================================
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Whitespace-only text, such as indentation between tags, trims to empty and is skipped.
        String tmpStr = new String(ch, start, length).trim();
        if (!tmpStr.isEmpty()) {
            if (bChromatogram && lastActivated.equals("Chromatogram")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"Chromatogram"+"\\): ");
            } else if (bTraceType && lastActivated.equals("TraceType")) {
                // Only "TicTrace" is mapped, to TIC. Any other value is logged and leaves
                // traceType as it was.
                switch(tmpStr) {
                    case "TicTrace":
                        traceType = Chromatograms.TraceType.TIC;
                        break;
                    default:
                        logger.warn("TraceType {} not handled in characters()", tmpStr);
                        break;
                }
            } else if (bPoints && lastActivated.equals("Points")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"Points"+"\\): ");
            } else if (bPt && lastActivated.equals("Pt")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"Pt"+"\\): ");
            } else {
                if (tmpStr.length() > 0) {
                    logger.error("############ start characters(" + length + "): " + tmpStr);
                }
            }
        }
    }

    //=========================================================================
    private void setPtAttributes(final Attributes atts) {
        String tmpStr;
        // For example, the attributes T="1.25" Y="300" Scan="12" set T to 1.25f, Y to 300f and
        // Scan to 12. Non-numeric values make Float.valueOf or Integer.valueOf throw
        // NumberFormatException.
        for (int i=0; i<atts.getLength(); i++) {
            tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "T":
                    pt.setT(Float.valueOf(atts.getValue(i)));
                    break;
                case "Y":
                    pt.setY(Float.valueOf(atts.getValue(i)));
                    break;
                case "Scan":
                    pt.setScan(Integer.valueOf(atts.getValue(i)));
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in "+"Pt"+": " + tmpStr);
                    break;
            }
        }
    }

    //=========================================================================
    private void addPtListToPoints() {
        if (ptList != null) {
            // Copies the points in document order into the Pt list of points. The local list is
            // then cleared and nulled to show that all points were saved.
            ptList.forEach(filterInf -> points.getPt().add(filterInf));

            ptList.clear();
            ptList = null;
        }
    }

    //=========================================================================
    protected final void checkForEmptyLists() {
        // A non-null list means a Points element started but its end tag never moved the points
        // into the chromatogram.
        if (ptList != null) {
            logger.error("NOT ALL "+"Pt"+"'s saved.");
        }
    }
}
