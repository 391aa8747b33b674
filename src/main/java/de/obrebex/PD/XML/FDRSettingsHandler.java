/*
 * SAX handler that builds a FalseDiscoveryRateSettingsType and then answers lookups on it.
 * startElement creates an object, reads its attributes, raises a flag and records lastActivated.
 * characters converts leaf text when the flag and lastActivated agree. endElement folds finished
 * objects into their parents. Each Parameter goes into the current Parameters, each Parameters
 * into the calculator's list, and the calculator into the settings. Each FalseDiscoveryRate is
 * moved into the settings when the root ends, and the root end also hands fdrSettings to
 * FDRSettingsSaxParser. The query methods read fdrSettings, so they are meaningful only after the
 * root element has been parsed.
 */
package de.obrebex.PD.XML;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD.FDRSettings.FalseDiscoveryRateCalculatorType;
import de.obrebex.PD.FDRSettings.FalseDiscoveryRateSettingsType;
import de.obrebex.PD.FDRSettings.FalseDiscoveryRateType;
import de.obrebex.PD.FDRSettings.ParameterType;
import de.obrebex.PD.FDRSettings.ParametersType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FDRSettingsHandler extends XMLHandlerBase {
    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    // Stuff for XML Parsing
    private boolean bFDRSettings = false;
    private boolean bFDR = false;
    private boolean bFDRCalculator = false;
    private boolean bParameters = false;
    private boolean bParameter  = false;
    private boolean bHasDecoySearch  = false;
    private boolean bTrueCount  = false;
    private boolean bFalseCount = false;
    private boolean bTarget = false;
    private boolean bGuid   = false;
    private boolean bVersion   = false;

    /**
     * Root result, created once at the start of the root element and kept after parsing.
     */
    public FalseDiscoveryRateSettingsType fdrSettings;
    public FalseDiscoveryRateType fdr;
    public FalseDiscoveryRateCalculatorType fdrCalculator;
    public ParametersType parameters;
    public ParameterType parameter;
    /**
     * These leaf fields keep the last value parsed. With several FalseDiscoveryRate elements,
     * trueCount, falseCount and target hold only the last element's values. hasDecoySearch is
     * stored nowhere else.
     */
    public boolean hasDecoySearch;
    public int trueCount;
    public int falseCount;
    public float target;
    public GUID guid;
    public String version;

    /**
     * Each list is non-null only from the first child's start tag until the parent's end tag moves
     * its contents. checkForEmptyLists reports any list that is still set.
     */
    private ArrayList<FalseDiscoveryRateType> fdrList;
    private ArrayList<ParametersType> parametersList;
    private ArrayList<ParameterType> parameterList;

    //=========================================================================
    public FDRSettingsHandler(final FDRSettingsSaxParser parser) {
        super(parser);
    }

    //=========================================================================
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        switch (qName) {
            case "FalseDiscoveryRateSettings":
                if (fdrSettings == null) {
                    fdrSettings = new FalseDiscoveryRateSettingsType();
                }
                if (atts != null) {
                    setFDRSettingsAttributes(atts);
                }
                bFDRSettings = true;
                break;
            case "FalseDiscoveryRate":
                // fdr is nulled after each end tag, so every FalseDiscoveryRate element gets a new
                // object. The shared fdrList is created only once, for the first one.
                if (fdr == null) {
                    fdr = new FalseDiscoveryRateType();
                }
                if (fdrList == null) {
                    fdrList = new ArrayList<>();
                }
                if (atts != null) {
                    setFDRAttributes(atts);
                }
                bFDR = true;
                break;
            case "FalseDiscoveryRateCalculator":
                if (fdrCalculator == null) {
                    fdrCalculator = new FalseDiscoveryRateCalculatorType();
                }
                if (atts != null) {
                    setFDRCalculatorAttributes(atts);
                }
                bFDRCalculator = true;
                break;
            case "Parameters":
                if (parameters == null) {
                    parameters = new ParametersType();
                }
                if (parametersList == null) {
                    parametersList = new ArrayList<>();
                }
                if (atts != null) {
                    setParametersAttributes(atts);
                }
                bParameters = true;
                break;
            case "Parameter":
                // Each Parameter reads its Name attribute here, and its numeric value later
                // arrives as text.
                if (parameter == null) {
                    parameter = new ParameterType();
                }
                if (parameterList == null) {
                    parameterList = new ArrayList<>();
                }
                if (atts != null) {
                    setParameterAttributes(atts);
                }
                bParameter = true;
                break;
            case "HasDecoySearch":
                bHasDecoySearch = true;
                break;
            case "TrueCount":
                bTrueCount = true;
                break;
            case "FalseCount":
                bFalseCount = true;
                break;
            case "Target":
                bTarget = true;
                break;
            case "Guid":
                bGuid = true;
                break;
            case "Version":
                bVersion = true;
                break;
            default:
                logger.error("************ UNHANDLED START ELEMENT: " + qName);
                break;
        }
        // Remembers the element just opened so that characters can tell which leaf its text
        // belongs to.
        lastActivated = qName;
    }

    //=========================================================================
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        switch (qName) {
            case "FalseDiscoveryRateSettings":
                // Moves the collected rates into the settings before checkForEmptyLists runs, so
                // fdrList is already null and no false error is logged for it.
                addFDRListToFDRSettings();
                checkForEmptyLists();

                ((FDRSettingsSaxParser)parser).setFDRSettings(fdrSettings);
                bFDRSettings = false;
                break;
            case "FalseDiscoveryRate":
                // Nulling fdr means TrueCount, FalseCount and Target text is valid only inside a
                // FalseDiscoveryRate element. Elsewhere fdr is null and the setters throw.
                fdrList.add(fdr);
                fdr = null;

                bFDR = false;
                break;
            case "FalseDiscoveryRateCalculator":
                // Parameters are attached before the calculator is stored and nulled. Guid and
                // Version must appear inside the calculator for the same reason.
                addParametersListToFDRCalculator();
                fdrSettings.setFalseDiscoveryRateCalculator(fdrCalculator);
                fdrCalculator = null;

                bFDRCalculator = false;
                break;
            case "Parameters":
                // This must run before parameters is added and nulled, because it writes the
                // collected Parameter objects into the current parameters object.
                addParameterListToParameters();

                parametersList.add(parameters);
                parameters = null;

                bParameters = false;
                break;
            case "Parameter":
                parameterList.add(parameter);
                parameter = null;

                bParameter = false;
                break;
            case "HasDecoySearch":
                bHasDecoySearch = false;
                break;
            case "TrueCount":
                bTrueCount = false;
                break;
            case "FalseCount":
                bFalseCount = false;
                break;
            case "Target":
                bTarget = false;
                break;
            case "Guid":
                bGuid = false;
                break;
            case "Version":
                bVersion = false;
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
        String tmpStr = new String(ch, start, length).trim();
        if (!tmpStr.isEmpty()) {
            if (bFDRSettings && lastActivated.equals("FalseDiscoveryRateSettings")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"FalseDiscoveryRateSettings"+"\\): ");
            } else if (bFDR && lastActivated.equals("FalseDiscoveryRate")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"FalseDiscoveryRate"+"\\): ");
            } else if (bFDRCalculator && lastActivated.equals("FalseDiscoveryRateCalculator")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"FalseDiscoveryRateCalculator"+"\\): ");
            } else if (bParameters && lastActivated.equals("Parameters")) {
                checkIfCharactersAreEmpty(tmpStr, "characters(\\"+"Parameters"+"\\): ");
            } else if (bParameter && lastActivated.equals("Parameter")) {
                // Parameter text must be a number; otherwise Float.valueOf throws
                // NumberFormatException.
                parameter.setValue(Float.valueOf(tmpStr));
            } else if (bHasDecoySearch && lastActivated.equals("HasDecoySearch")) {
                // Boolean.valueOf gives true only for "true", ignoring case. Any other text gives
                // false.
                hasDecoySearch = Boolean.valueOf(tmpStr);
            } else if (bTrueCount && lastActivated.equals("TrueCount")) {
                // Counts are parsed as int and then widened, so values outside the int range throw
                // rather than using BigInteger's range.
                trueCount = Integer.valueOf(tmpStr);
                fdr.setTrueCount(BigInteger.valueOf(trueCount));
            } else if (bFalseCount && lastActivated.equals("FalseCount")) {
                falseCount = Integer.valueOf(tmpStr);
                fdr.setFalseCount(BigInteger.valueOf(falseCount));
            } else if (bTarget && lastActivated.equals("Target")) {
                target = Float.valueOf(tmpStr);
                fdr.setTarget(target);
            } else if (bGuid && lastActivated.equals("Guid")) {
                // The text is parsed into the guid field, while the calculator stores the raw
                // string.
                guid = new GUID(tmpStr);
                fdrCalculator.setGuid(tmpStr);
            } else if (bVersion && lastActivated.equals("Version")) {
                version = tmpStr;
                fdrCalculator.setVersion(version);
            } else {
                logger.error("############ start characters(" + length + "): " + tmpStr);
            }
        }
    }

    //=========================================================================
    private void setFDRSettingsAttributes(final Attributes atts) {
        String tmpStr;
        for (int i=0; i<atts.getLength(); i++) {
            tmpStr = atts.getQName(i);
            // Only xsi:schemaLocation is accepted, and its value is ignored.
            if (!tmpStr.equals("xsi:schemaLocation")) {
                logger.error("++++++++++++ Unknown attribute in "+"FDRSettings"+": " + tmpStr);
            }
        }
    }

    //=========================================================================
    private void setFDRAttributes(final Attributes atts) {
        String tmpStr;
        for (int i=0; i<atts.getLength(); i++) {
            tmpStr = atts.getQName(i);
            if (tmpStr.equals("Level")) {
                fdr.setLevel(atts.getValue(i));
            } else {
                logger.error("++++++++++++ Unknown attribute in "+"FDR"+": " + tmpStr);
            }
        }
    }

    //=========================================================================
    private void setFDRCalculatorAttributes(final Attributes atts) {
        String tmpStr;
        for (int i=0; i<atts.getLength(); i++) {
            tmpStr = atts.getQName(i);
            // The calculator expects no attributes, so every one is logged.
            logger.error("++++++++++++ Unknown attribute in "+"FDRCalculator"+": " + tmpStr);
        }
    }

    //=========================================================================
    private void setParametersAttributes(final Attributes atts) {
        String tmpStr;
        for (int i=0; i<atts.getLength(); i++) {
            tmpStr = atts.getQName(i);
            if (tmpStr.equals("Level")) {
                parameters.setLevel(atts.getValue(i));
            } else {
                logger.error("++++++++++++ Unknown attribute in "+"Parameters"+": " + tmpStr);
            }
        }
    }

    //=========================================================================
    private void setParameterAttributes(final Attributes atts) {
        String tmpStr;
        for (int i=0; i<atts.getLength(); i++) {
            tmpStr = atts.getQName(i);
            if (tmpStr.equals("Name")) {
                parameter.setName(atts.getValue(i));
            } else {
                logger.error("++++++++++++ Unknown attribute in "+"Parameter"+": " + tmpStr);
            }
        }
    }

    //=========================================================================
    private void addFDRListToFDRSettings() {
        if (fdrList != null) {
            // Copies the rates in document order, then clears and nulls the list to mark them as
            // saved.
            fdrList.forEach(fdrRate -> fdrSettings.getFalseDiscoveryRate().add(fdrRate));

            fdrList.clear();
            fdrList = null;
        }
    }

    //=========================================================================
    private void addParametersListToFDRCalculator() {
        if (parametersList != null) {
            for (int i=0; i<parametersList.size(); i++) {
                fdrCalculator.getParameters().add(parametersList.get(i));
            }
            parametersList.clear();
            parametersList = null;
        }
    }

    //=========================================================================
    private void addParameterListToParameters() {
        if (parameterList != null) {
            for (int i=0; i<parameterList.size(); i++) {
                parameters.getParameter().add(parameterList.get(i));
            }
            parameterList.clear();
            parameterList = null;
        }
    }

    //=========================================================================
    protected final void checkForEmptyLists() {
        // A list left non-null had children whose parent end tag never moved them, so those
        // objects are not in fdrSettings.
        if (fdrList != null) {
            logger.error("NOT ALL "+"FDR"+"'s saved.");
        }
        if (parametersList != null) {
            logger.error("NOT ALL "+"Parameters"+"'s saved.");
        }
        if (parameterList != null) {
            logger.error("NOT ALL "+"Parameter"+"'s saved.");
        }
    }

    public boolean hasDecoySearch() {
        return hasDecoySearch;
    }

    /**
     * Both getters read from the calculator stored in fdrSettings, not from the guid and version
     * fields.
     */
    public String getFDRCalculatorGUID() {
        return fdrSettings.getFalseDiscoveryRateCalculator().getGuid();
    }

    public String getFDRCalculatorVersion() {
        return fdrSettings.getFalseDiscoveryRateCalculator().getVersion();
    }

    /**
     * Get minScore from parameters defined by fdrCalculator and chargeState.
     * @param level level of the parameters
     * @param chargeState charge state the parameter name ends with
     * @return score, or 0 if none matches
     */
    public float getMinScoreAtChargeState(final String level, final int chargeState) {
        // Returns the value of the first Parameter, in the first Parameters block with an exactly
        // equal level, whose name ends with the charge digits. For example, chargeState 2 matches
        // a name ending in "2", which also includes one ending in "12". If nothing matches, it
        // returns 0, which cannot be told apart from a stored zero.
        List<ParametersType> paramsTypeList = fdrSettings.getFalseDiscoveryRateCalculator().getParameters();
        for (ParametersType paramsType: paramsTypeList) {
            if (paramsType.getLevel().equals(level)) {
                List<ParameterType> paramTypeList = paramsType.getParameter();
                for (ParameterType paramType: paramTypeList) {
                    if (paramType.getName().endsWith(String.valueOf(chargeState))) {
                        return paramType.getValue();
                    }
                }
            }
        }
        return 0.00f;
    }

    public BigInteger getTrueCount(final String level) {
        // The first rate with an equal level wins. If no level matches, it returns zero, which
        // looks the same as a real count of zero. getFalseCount and getTargetValue search the same
        // way.
        for (FalseDiscoveryRateType fdrType: fdrSettings.getFalseDiscoveryRate()) {
            if (fdrType.getLevel().equals(level)) {
                return fdrType.getTrueCount();
            }
        }
        return BigInteger.valueOf(0L);
    }

    public BigInteger getFalseCount(final String level) {
        for (FalseDiscoveryRateType fdrType: fdrSettings.getFalseDiscoveryRate()) {
            if (fdrType.getLevel().equals(level)) {
                return fdrType.getFalseCount();
            }
        }
        return BigInteger.valueOf(0L);
    }

    public float getTargetValue(final String level) {
        for (FalseDiscoveryRateType fdrType: fdrSettings.getFalseDiscoveryRate()) {
            if (fdrType.getLevel().equals(level)) {
                return fdrType.getTarget();
            }
        }
        return 0.00f;
    }
}
