/*
 * Builds a FilterInfoSetXmlType tree from a SAX stream of nested FilterInfoSetXml, FilterInfo and
 * Parameter elements. Start tags create the current object and copy its attributes into it. End
 * tags move finished objects outward: Parameters wait in parameterList until their FilterInfo
 * closes, FilterInfos wait in filterInfoList until the root closes. The finished tree is then
 * handed to the owning parser. The boolean flags and the inherited lastActivated tell characters()
 * which element is open, and getResultFilterParams reads the tree once parsing is done.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD.FilterInfoSet.FilterInfoSetXmlType;
import de.obrebex.PD.FilterInfoSet.FilterInfoType;
import de.obrebex.PD.FilterInfoSet.ParameterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResultFilterSetHandler extends XMLHandlerBase {
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    // Declare status variables
    private boolean bFilterInfoSetXml = false;
    private boolean bFilterInfo = false;
    private boolean bParameter = false;

    // declare objects and collections
    public FilterInfoSetXmlType filterInfoSetXml = null;
    public FilterInfoType filterInfo = null;
    public ParameterType parameter = null;

    /**
     * Holds finished FilterInfo objects until the root closes, then is emptied and set to null.
     */
    private ArrayList<FilterInfoType> filterInfoList = null;
    /**
     * Holds finished Parameter objects until the enclosing FilterInfo closes.
     */
    private ArrayList<ParameterType> parameterList = null;




    /**
     * The parser must be a ResultFilterSetSaxParser, because endElement casts super.parser back to
     * that type to deliver the result.
     */
    public ResultFilterSetHandler(ResultFilterSetSaxParser parser) {
        super(parser);
    }

    @Override
    public void startDocument() throws SAXException {
        this.printTraceStr("startDocument (ResultFilterSet)");
    }

    @Override
    public void endDocument() throws SAXException {
        this.printTraceStr("endDocument (ResultFilterSet)");
    }




    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // Objects are created only when null; because end tags null them, each FilterInfo and
        // Parameter element gets a fresh object, while a repeated root element reuses the same
        // one.
        switch (qName) {
            case "FilterInfoSetXml" -> {
                if (this.filterInfoSetXml == null) this.filterInfoSetXml = new FilterInfoSetXmlType();
                if (atts != null) this.setFilterInfoSetXmlAttributes(atts);
                this.bFilterInfoSetXml = true;
                super.lastActivated = qName;
            }
            case "FilterInfo" -> {
                if (this.filterInfo == null) this.filterInfo = new FilterInfoType();
                if (this.filterInfoList == null) this.filterInfoList = new ArrayList<>();
                if (atts != null) this.setFilterInfoAttributes(atts);
                this.bFilterInfo = true;
                super.lastActivated = qName;
            }
            case "Parameter" -> {
                if (this.parameter == null) this.parameter = new ParameterType();
                if (this.parameterList == null) this.parameterList = new ArrayList<>();
                if (atts != null) this.setParameterAttributes(atts);
                this.bParameter = true;
                super.lastActivated = qName;
            }

            default -> {
                logger.error("************ UNHANDLED START ELEMENT    : " + qName);
                super.lastActivated = qName;
            }
        }
    }




    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Each end tag clears lastActivated, so text after a closing tag no longer matches any
        // element in characters().
        switch (qName) {
            case "FilterInfoSetXml" -> {
                this.addFilterInfoListToFilterInfoSetXml();
                this.checkForEmptyLists();
                ((ResultFilterSetSaxParser) super.parser).setFilterInfoSet(this.filterInfoSetXml);
                this.bFilterInfoSetXml = false;
                super.lastActivated = "";
            }
            case "FilterInfo" -> {
                // Parameters must be attached before the filter is added and nulled; otherwise
                // they would be lost or attached to the next FilterInfo.
                this.addParameterListToFilterInfo();
                this.filterInfoList.add(this.filterInfo);
                this.filterInfo = null;
                this.bFilterInfo = false;
                super.lastActivated = "";
            }
            case "Parameter" -> {
                this.parameterList.add(this.parameter);
                this.parameter = null;
                this.bParameter = false;
                super.lastActivated = "";
            }

            default -> {
                logger.error("************ UNHANDLED END ELEMENT    : " + qName);
                super.lastActivated = "";
            }
        }
    }




    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Whitespace-only text between tags trims to empty and is ignored; other text is passed to
        // the inherited check only when its element is both flagged open and the last one started.
        String tmpStr = new String(ch, start, length).trim();
        if (!tmpStr.isEmpty()) {
            if (this.bFilterInfoSetXml && super.lastActivated.equals("FilterInfoSetXml")) {
                this.checkIfCharactersAreEmpty(tmpStr, "characters(\"FilterInfoSetXml\"): ");
            } else

            if (this.bFilterInfo && super.lastActivated.equals("FilterInfo")) {
                this.checkIfCharactersAreEmpty(tmpStr, "characters(\"FilterInfo\"): ");
            } else

            if (this.bParameter && super.lastActivated.equals("Parameter")) {
                this.checkIfCharactersAreEmpty(tmpStr, "characters(\"Parameter\"): ");
            } else

            {
                // Reached, for example, by non-blank text following an end tag, since
                // lastActivated is then empty.
                logger.error("############ start characters(" + length + "): " + tmpStr);
            }

        }
    }




    private void setFilterInfoSetXmlAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            // Attributes are matched by qualified name, so a differently prefixed schemaLocation
            // would be logged as unknown.
            if (tmpStr.equals("FilterSetName")) {
                this.filterInfoSetXml.setFilterSetName(atts.getValue(i));
            } else
            if (tmpStr.equals("xsi:schemaLocation")) {
                // schema location is ignored
            } else
            {
                logger.error("++++++++++++ Unknown attribute in FilterInfoSetXml: " + tmpStr);
            }
        } // end for

    }




    private void setFilterInfoAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                // Integer.parseInt throws NumberFormatException on a non-numeric Version or
                // ProcessingNodeNumber, which ends the parse.
                case "Version" -> this.filterInfo.setVersion(Integer.parseInt(atts.getValue(i)));
                case "Guid" -> {
                    // The Guid text is stored as the string form of the GUID object built from it,
                    // not as the raw attribute value.
                    GUID guid = new GUID(atts.getValue(i));
                    this.filterInfo.setGuid(guid.toString());
                }
                case "FilterName" -> this.filterInfo.setFilterName(atts.getValue(i));
                case "Description" -> this.filterInfo.setDescription(atts.getValue(i));
                // Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1"
                // become false.
                case "IsConfidenceFilter" -> this.filterInfo.setIsConfidenceFilter(Boolean.parseBoolean(atts.getValue(i)));
                case "IsActive" -> this.filterInfo.setIsActive(Boolean.parseBoolean(atts.getValue(i)));
                case "FilterKind" -> this.filterInfo.setFilterKind(atts.getValue(i));
                case "ConfidenceLevel" -> this.filterInfo.setConfidenceLevel(atts.getValue(i));
                case "IsApplied" -> this.filterInfo.setIsApplied(Boolean.parseBoolean(atts.getValue(i)));
                case "ApplyableNodes" -> this.filterInfo.setApplyableNodes(atts.getValue(i));
                case "ProcessingNodeNumber" -> this.filterInfo.setProcessingNodeNumber(Integer.parseInt(atts.getValue(i)));
                default -> logger.error("++++++++++++ Unknown attribute in FilterInfo: " + tmpStr);
            }
        } // end for
    }




    private void setParameterAttributes(Attributes atts) {
        for (int i = 0; i < atts.getLength(); i++) {
            String tmpStr = atts.getQName(i);
            switch (tmpStr) {
                case "ParameterName" -> this.parameter.setParameterName(atts.getValue(i));
                case "ParameterDisplayName" -> this.parameter.setParameterDisplayName(atts.getValue(i));
                case "ParameterValue" -> this.parameter.setParameterValue(atts.getValue(i));
                default -> logger.error("++++++++++++ Unknown attribute in Parameter: " + tmpStr);
            }
        } // end for


    }



    /**
     * Moves the collected filters into the root's own list and drops the buffer, which leaves
     * filterInfoList null once the root has closed.
     */
    private void addFilterInfoListToFilterInfoSetXml() {
        if (this.filterInfoList != null) {
            for (FilterInfoType filterInf : this.filterInfoList) {
                this.filterInfoSetXml.getFilterInfo().add(filterInf);
            }
            this.filterInfoList.clear();
            this.filterInfoList = null;
        }
    }




    /**
     * Moves the collected parameters into the current filter and nulls the buffer, so the next
     * FilterInfo starts with no parameters.
     */
    private void addParameterListToFilterInfo() {
        if (this.parameterList != null) {
            for (ParameterType param : this.parameterList) {
                this.filterInfo.getParameter().add(param);
            }
            this.parameterList.clear();
            this.parameterList = null;
        }
    }




    /**
     * Because the root end tag runs the list transfer first, filterInfoList is null by then; a
     * non-null parameterList means Parameter elements closed with no FilterInfo closing after
     * them.
     */
    protected final void checkForEmptyLists() {
        if (this.filterInfoList != null) logger.error("NOT ALL filter info's saved");
        if (this.parameterList != null) logger.error("NOT ALL parameter's saved");
    }



    public HashMap<String, String> getResultFilterParams(String level) {
        HashMap<String, String> nameValueMap = new HashMap<>();
        // after parsing, the filter infos have been moved into filterInfoSetXml
        List<FilterInfoType> infos = (this.filterInfoList != null) ? this.filterInfoList : this.filterInfoSetXml.getFilterInfo();
        for (FilterInfoType filterInf : infos) {
            // Prefix match on the confidence level: level "Hi" selects filters whose level is
            // "High" or "Highest".
            if (filterInf.getConfidenceLevel().startsWith(level)) {
                List<ParameterType> paramList = filterInf.getParameter();
                for (ParameterType param : paramList) {
                    // When several matching filters have a parameter of the same name, the one met
                    // last overwrites the earlier values in the map.
                    nameValueMap.put(param.getParameterName(), param.getParameterValue());
                }
            }
        }
        return nameValueMap;
    }

}
