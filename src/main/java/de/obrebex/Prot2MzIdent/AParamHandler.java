/*
 * Turns Proteome Discoverer modification and tolerance settings into mzIdentML search parameters.
 * addModificationParams walks a fixed list of parameter names, first the general ones and then
 * those of the matching search engine. For each name, getModParam looks up a CvParam, either in
 * the converter's node parameter map (versions 1.3 and 1.4) or in cvParamMap. It then parses that
 * CvParam's value into a mass delta, a residue and a CV term, and adds one SearchModification.
 * getToleranceCvParam does a similar lookup for mass tolerances and returns a CvParam with a
 * rounded value and a unit. Lookups only find what cvParamMap and usedPDNodes hold at the time of
 * the call.
 */
package de.obrebex.Prot2MzIdent;

import de.obrebex.BaseLib.Rounder;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtBaseLib.CVHelper;
import de.obrebex.CvtLib.AParameterHandler;
import de.obrebex.CvtLib.OLSQuery;
import de.obrebex.PD.ProcessingNodeParameters;
import de.obrebex.PD.XML.ProtXMLHandler;
import de.obrebex.Prot2MzIdent.PD1x.PD1xToMzIdentML;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.ModParam;
import uk.ac.ebi.jmzidml.model.mzidml.ModificationParams;
import uk.ac.ebi.jmzidml.model.mzidml.SearchModification;
import uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationProtocol;

public abstract class AParamHandler extends AParameterHandler {

    protected static final String STR_PREFIX_PROTEOME_DISCOVERER = "ProteomeDiscoverer:";
    protected final String STR_INFIX_SEQUEST = "SEQUEST:";
    protected final String STR_INFIX_SEQUEST_HT = "Sequest HT:";
    protected final String STR_INFIX_MASCOT = "Mascot:";
    protected final String STR_INFIX_ZCORE = "ZCore:";
    protected final String STR_INFIX_MS_AMANDA = "Amanda:";
    protected final String STR_INFIX_SPECTRUM_FILES = "Spectrum Files:";
    protected final String STR_INFIX_SPECTRUM_SELECTOR = "Spectrum Selector:";
    protected final String STR_INFIX_SPECTRUM_GROUPER = "Spectrum Grouper:";
    protected final String STR_INFIX_SPECTRUM_EXPORTER = "Spectrum Exporter:";
    protected final String STR_INFIX_SPECTRUM_SCORE_FILTER = "Spectrum Score Filter:";
    protected final String STR_INFIX_SRF_FILE_SELECTOR = "SRF File Selector:";
    protected final String STR_INFIX_NON_FRAGMENT_FILTER = "Non-Fragment Filter:";
    protected final String STR_INFIX_PEPTIDE_VALIDATOR = "Peptide Validator:";
    protected final String STR_INFIX_PERCOLATOR = "Percolator:";
    protected final String STR_INFIX_XTRACT = "Xtract:";
    protected final String STR_INFIX_REPORTER_IONS_QUANTIZER = "Reporter Ions Quantizer:";
    protected final String STR_INFIX_UNKNOWN = "";
    /**
     * Passed to Rounder.roundDbl when the tolerance value is formatted.
     */
    private final int SIGNIFICANT_DIGITS = 7;

    protected static final Logger LOGGER = LoggerFactory.getLogger (AParamHandler.class);

    // Map with all cvParameter of Node-ConfigurationParameters parsed from the
    // ProteomeDiscoverer configuration files
    public final HashMap<String, CvParam> cvParamMap = new HashMap<>();
    /**
     * Node names tried, in list order, to build fallback keys when a parameter is not found
     * directly in cvParamMap; the first node that yields an existing key wins.
     */
    public final ArrayList<String> usedPDNodes = new ArrayList<>();

    /**
     * Supplies usedProcessingNodes and, for versions 1.3 and 1.4, the processing node parameter
     * map. For those versions it must be a PD1xToMzIdentML, because getCvParamViaProcNodeParamMap
     * casts it.
     */
    public APDToMzIdentML P2M = null;
    /**
     * getModParam switches on this; only "1.1" to "1.4" produce modification parameters.
     */
    private String strVersion = "";

    /**
     * Create a new parameter handler for the given converter and ProteomeDiscoverer version.
     */
    protected AParamHandler (APDToMzIdentML prot2MzIdent, String strVersion) {
        super ();

        this.P2M = prot2MzIdent;
        this.strVersion = strVersion;
    }

    /**
     * Collects the SearchModifications for one search engine into a new ModificationParams and
     * attaches it to sip only when at least one was added, so a protocol with nothing resolvable
     * keeps its current setting. smName picks the engine branch only if the matching node is in
     * usedProcessingNodes. For example, "Mascot" without a Mascot node gets only the two general
     * lookups.
     */
    public void addModificationParams(SpectrumIdentificationProtocol sip, String smName) {
        String prefixStr;
        ModificationParams modParams = new ModificationParams();

        /*
         * from the ProteomeDiscoverer configuration files
         */
        addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                + "Dynamic Modifications", modParams, STR_INFIX_UNKNOWN);

        addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                + "Static Modifications", modParams, STR_INFIX_UNKNOWN);

        /*
         * Dynamic Modifications per Search engine
         */
        if ((P2M.usedProcessingNodes.contains(ProtXMLHandler.ProcessingNodes.SEQUEST)
                    && smName.toUpperCase().equals("SEQUEST"))
                || (P2M.usedProcessingNodes.contains(ProtXMLHandler.ProcessingNodes.IseNode)
                        && smName.equals("Sequest HT"))) {

            // Both SEQUEST and Sequest HT use the SEQUEST infix in the parameter name; only the
            // node name passed on for the version 1.3/1.4 lookup differs.
            prefixStr = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_SEQUEST;
            if (smName.equals("Sequest HT")) {
                addModificationParamToMpsc(prefixStr
                        + "CTerminal Modification", modParams,
                        STR_INFIX_SEQUEST_HT);

                addModificationParamToMpsc(prefixStr
                        + "NTerminal Modification", modParams,
                        STR_INFIX_SEQUEST_HT);

                // Unlike the terminal modifications, this name has no engine infix. A version
                // 1.1/1.2 lookup therefore finds it under the plain prefix or through usedPDNodes.
                addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                        + "Max. Equal Modifications Per Peptide", modParams,
                        STR_INFIX_SEQUEST_HT);

            } else {
                addModificationParamToMpsc(prefixStr
                        + "CTerminal Modification", modParams,
                        STR_INFIX_SEQUEST);

                addModificationParamToMpsc(prefixStr
                        + "NTerminal Modification", modParams,
                        STR_INFIX_SEQUEST);

                addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                        + "Max. Equal Modifications Per Peptide", modParams,
                        STR_INFIX_SEQUEST);
            } // end else

            // These numbered slots pass an empty node name, so they skip the node map and resolve
            // only through cvParamMap.
            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "1. Dynamic Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "2. Dynamic Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "3. Dynamic Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "4. Dynamic Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "5. Dynamic Modification", modParams, STR_INFIX_UNKNOWN);

            /*
             * Static Modifications per Search engine
             */
            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "Static Modification for X", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "1. Static Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "2. Static Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "3. Static Modification", modParams, STR_INFIX_UNKNOWN);

            addModificationParamToMpsc(STR_PREFIX_PROTEOME_DISCOVERER
                    + "Max. Dynamic Modifications Per Peptide", modParams, STR_INFIX_UNKNOWN);

            // Mascot ----------------------------------------------------------
        } else if (P2M.usedProcessingNodes.contains(ProtXMLHandler.ProcessingNodes.Mascot)
                    && smName.equals("Mascot")) {

            prefixStr = STR_PREFIX_PROTEOME_DISCOVERER + STR_INFIX_MASCOT;
            addModificationParamToMpsc(prefixStr + "X Static Modification",
                    modParams, STR_INFIX_MASCOT);

        } // end else Mascot

        if (modParams.getSearchModification().size() > 0) {
            sip.setModificationParams(modParams);
        }

    }

    /**
     * Each resolved parameter becomes one SearchModification, fixed when the parameter name
     * contains "Static Modification". Unresolved names are only traced.
     */
    private void addModificationParamToMpsc(
            final String modParamName,
            final ModificationParams modParams,
            final String nodeName) {
        // getModParam returns null for unresolved names, for values without parsable mass info,
        // and for an unsupported version. Every non-null result carries a ModParam, which
        // setModParamNameAccordingMass relies on.
        ModParamResult mpr = getModParam(modParamName, nodeName);
        if (mpr != null) {
            // Runs before modParam is read, so a CV term chosen by the mapped modification name
            // replaces the one getModParamInfos attached.
            setModParamNameAccordingMass(mpr);
            ModParam modParam = mpr.modParam;

            SearchModification searchMod;
            if (modParam != null) {
                searchMod = new SearchModification();
                // Copies the residues one by one into the new SearchModification rather than
                // sharing the list.
                modParam.getResidues().forEach (residue->searchMod.getResidues().add(residue));

                CvParam cvPar = modParam.getCvParam();
                if (cvPar != null) {
                getCvParamForCvTerm(cvPar.getName(), "MS");

                // A null value is first set to empty so that the next check fills it with the raw
                // configuration string, e.g. "Oxidation / 15.99492 Da (M)"; a non-empty value is
                // kept as it is.
                if (cvPar.getValue() == null) {
                    cvPar.setValue ("");
                }
                if ((cvPar.getValue() != null) && (cvPar.getValue().isEmpty())) {
                    cvPar.setValue (mpr.cv.getValue());
                }
                searchMod.getCvParam().add(cvPar);
                }
            } else {
                searchMod = new SearchModification();
            }

            // The plural "Static Modifications" also contains this substring, so the general
            // static entry is marked fixed as well. Names with "Dynamic" are marked variable.
            searchMod.setFixedMod (modParamName.contains("Static Modification"));
            // massDelta is 0 when no mass could be parsed.
            searchMod.setMassDelta(mpr.massDelta);
            modParams.getSearchModification().add (searchMod);
        } else {
            LOGGER.trace("mpr is null in addModificationParamToMpsc() for modParamName: {}\tand nodeName: {}", modParamName, nodeName);
        }
    }

    /**
     * Picks the vocabulary by the mapped name: Carbamidomethyl and Oxidation come from UNIMOD,
     * "unknown modification" from MS, and everything else from MOD. When no term is found, the
     * CvParam set earlier by getModParamInfos stays.
     */
    private void setModParamNameAccordingMass(ModParamResult mpr) {
        String modName = replaceMappingModificationName (mpr.cv.getValue());
        CvParam cp;
        switch (modName) {
            case "Carbamidomethyl":
            case "Oxidation":
                // use the CV name from UNIMOD for these
                cp = getCvParamForCvTerm (modName, "UNIMOD");
                break;
            case "unknown modification":
                cp = getCvParamForCvTerm (modName, "MS");
                break;
            default:
                cp = getCvParamForCvTerm (modName, "MOD");
                break;
        }

        if (cp == null) {
            LOGGER.debug("CV term for unknown modification " + mpr.cv.getValue() + " not found.");
        } else {
            mpr.modParam.setCvParam(cp);
        }
    }

    /**
     * nodeName matters only for versions 1.3 and 1.4; any other version, including one not listed,
     * yields null.
     */
    private ModParamResult getModParam(String paramName, String nodeName) {
        ModParamResult mpr = null;
        switch (strVersion) {
            case "1.1":
            case "1.2":
                mpr = getModParam12 (paramName);
                break;
            case "1.3":
            case "1.4":
                mpr = getModParam1x (paramName, nodeName);
                break;
            case "2.0":
                LOGGER.error("Version 2.0 of ProteomeDiscoverer is not yet supported.");
                break;
        }

        return mpr;
    }


    /**
     * Get the modification parameter for PD Versions 1.1 or 1.2 from the
     * map {@link #cvParamMap}.
     *
     * @param paramName Name of the parameter.
     * @return The new modification parameter definition.
     */
    private ModParamResult getModParam12 (String paramName) {
        CvParam cvParam = getCvParameterFromCvParamMap (paramName);
        return getModParamInfos(paramName, cvParam);
    }



    /**
     * Get the modification parameter for PD Versions 1.3 or 1.4, where the modification
     * parameters are listed in the ProcessingNode parameters.
     *
     * @param paramName Name of the parameter in the PD
     *                  report (applied modifications).
     * @param nodeName Name of the processing node that contains the modification.
     * @return The new modification parameter definition.
     */
    private ModParamResult getModParam1x (String paramName, String nodeName) {
        CvParam cvParam;

        // When the node map resolves the name, its result wins; cvParamMap is consulted only when
        // this returns null.
        cvParam = getCvParamViaProcNodeParamMap(paramName, nodeName);
        if ( cvParam != null) {
            return getModParamInfos(paramName, cvParam);
        }

        // as a backup, check the CV parameter map
        cvParam = getCvParameterFromCvParamMap(paramName);
        if ( cvParam != null) {
            return getModParamInfos(paramName, cvParam);
        }

        LOGGER.trace("getModParamInfos() is null for paramName: {} and nodeName: {}", paramName, nodeName);
        return null;
    }


    /**
     * Create the ModifcationParam from the given CvParam.
     *
     * @return new ModificationParam
     */
    private ModParamResult getModParamInfos ( String paramName, CvParam cvParam) {
        ModParamResult mpr = new ModParamResult ();
        if (cvParam == null) {
            LOGGER.trace(paramName + " not found in getModParam");
            return null;
        } else {
            mpr.cv = cvParam;
            // Values are parsed as "name / mass unit (residues)"; the '/' and '(' positions drive
            // every step below.
            String valueStr = cvParam.getValue();

            int pos1;
            String modification;

            // if the value String does not contain a '/' and the parameter
            // carries no mass info, there is nothing to extract
            pos1 = valueStr.indexOf ('/');
            boolean bParamWithMassInfo = isModParamWithMassInfo(paramName);
            if ( (pos1 > -1) || bParamWithMassInfo ) {
                // The name is taken from the value only when both conditions hold. Otherwise the
                // parameter name itself is looked up, e.g. for "ProteomeDiscoverer:Dynamic
                // Modifications", which is treated as carrying no mass info.
                if (pos1 > -1 && bParamWithMassInfo) {
                    modification = valueStr.substring(0, pos1).trim();
                } else {
                    modification = paramName;
                }

                // get the CV for the modification itself
                CvParam cp = getCvParamForCvTerm (modification, "MOD");
                // MOD is tried before UNIMOD, so a name found in both gets the MOD term.
                if (cp == null) {
                    cp = getCvParamForCvTerm (modification, "UNIMOD");
                }

                int pos2 = valueStr.indexOf ('(');
                if (pos2 > -1) {
                    // Only the first character after '(' is kept, so "(ST)" yields residue S
                    // alone.
                    Character oneLetterCode = valueStr.charAt (pos2 + 1);

                    if (bParamWithMassInfo) {
                        // For "Oxidation / 15.99492 Da (M)", pos1 = 10 and pos2 = 24, so tmpStr =
                        // "15.99492 Da". The space at 8 splits it into massDelta 15.99492 and unit
                        // "Da". If tmpStr has no space, massDelta stays 0, and a non-numeric mass
                        // throws NumberFormatException out of this method.
                        String tmpStr = valueStr.substring (pos1 + 2, pos2).trim();
                        int pos = tmpStr.indexOf (' ');
                        if (pos > -1) {
                            mpr.massDelta = Float.valueOf (tmpStr.substring (0, pos));
                            String unitStr = tmpStr.substring (pos).trim ();
                            // The unit goes onto the looked-up term, which is the same CvParam
                            // placed on the ModParam below.
                            if (cp != null) {
                                cp.setUnitName (unitStr);
                                String unitAccession = OLSQuery.getUnitAccession(unitStr);
                                cp.setUnitAccession (unitAccession);
                            }
                        }
                    }

                    ModParam modParam = new ModParam();
                    // Stays 0 for parameters without mass info.
                    modParam.setMassDelta (mpr.massDelta);
                    modParam.getResidues (). add (oneLetterCode.toString());

                    if (cp != null) {
                        modParam.setCvParam (cp);
                    }

                    mpr.modParam = modParam;

                } else {
                    // Without '(' there is no residue, so the whole result is dropped.
                    LOGGER.error("Contains no massDelta info in Parenthesis for {}\tvalueStr: {}", paramName, valueStr);
                    mpr = null;
                }
            } else {
                LOGGER.trace("Contains no massDelta info for {}\tvalueStr: {}", paramName, valueStr);
                mpr = null;
            }

        }
        return mpr;
    }

    /**
     * Parameters that contain "Modifications" in their name carry no mass delta
     * information; all other modification parameters do.
     * @param paramName Name of the parameter.
     * @return {@code true}, if the given parameter does not contain the
     * substring 'Modifications'.
     */
    private boolean isModParamWithMassInfo(String paramName) {
        return !paramName.contains("Modifications");
    }

    /**
     * Create the new tolerance parameter for minus or plus. Builds an additional new
     * CvParam and does the lookup for the units.
     * @param paramName Name of the parameter in the PD report.
     * @param bPlusTolerance {@code true}: Positive mass tolerance,
     *                       {@code false}: Negative mass tolerance.
     * @return CVParam as representation of the mass tolerance.
     */
    public final CvParam getToleranceCvParam (String paramName, boolean bPlusTolerance) {

        CvParam cvParam = getCvParameterFromCvParamMap (paramName);

        if (cvParam != null) {
            String paramValue = cvParam.getValue();
            // The value must be a number and a unit separated by a space, e.g. "10 ppm" gives 10.0
            // with unit "ppm". Without a space, the substring call throws
            // StringIndexOutOfBoundsException.
            int pos = paramValue.indexOf (' ');
            Cv cv = CVHelper.getCV("UO");

            CvParam cp;
            if (bPlusTolerance) {
                cp = getCvParamForCvTerm ("search tolerance plus value", "MS");
            } else {
                cp = getCvParamForCvTerm ("search tolerance minus value", "MS");
            }

            // the configured tolerance applies in full as both the plus and the minus value
            double d = Double.parseDouble (paramValue.substring (0, pos));
            // The value is stored as a string after rounding with SIGNIFICANT_DIGITS.
            cp.setValue(String.valueOf (Rounder.roundDbl (d, SIGNIFICANT_DIGITS)));

            // Everything after the first space is kept, so multi-word units stay whole.
            String unitName = paramValue.substring (pos + 1);

            cp.setUnitName (unitName);
            cp.setUnitCv (cv);
            cp.setUnitAccession (OLSQuery.getUnitAccession (unitName));

            CVHelper.testCVConsistency (cp, "getToleranceCvParam");

            return cp;
        } else {
            LOGGER.error(paramName + " not found in getToleranceCvParam");
            return null;
        }
    }

    /**
     * Get the CvParam from the Map with all CvParam of the Node Configuration Parameters form the
     * ProteomeDiscoverer configuration files.
     * @param paramName  Name of the parameter.
     * @return  CvParam or {@code null}, if nothing is found.
     */
    private CvParam getCvParameterFromCvParamMap (String paramName) {
        // Tries three lookups in order: the exact name, the name with the ProteomeDiscoverer:
        // prefix, then prefix + each used node + ":" + the name without prefix. With usedPDNodes
        // ["SEQUEST"], "Precursor Mass Tolerance" is last tried as
        // "ProteomeDiscoverer:SEQUEST:Precursor Mass Tolerance". Results are the map's own
        // entries, so callers that set a value change the map.
        if (cvParamMap.containsKey (paramName)) {
            return cvParamMap.get(paramName);
        } else {
            /*
             * The prefix might not exist in the paramName, so check with the prefix
             * and with the nodeNames available for the report.
             */
            StringBuilder strB = new StringBuilder();
            if (!paramName.startsWith(STR_PREFIX_PROTEOME_DISCOVERER)) {
                strB.append(STR_PREFIX_PROTEOME_DISCOVERER);
            }
            strB.append(paramName);
            if (cvParamMap.containsKey (strB.toString())) {
                return cvParamMap.get(strB.toString());
            }

            // now combine the paramName (without prefix) with each known nodeName
            paramName = getReducedParamName(paramName);
            String suffix = ":" + paramName;
            for (String PDNode : usedPDNodes) {

                strB.delete(0, strB.length());
                if (!paramName.startsWith(STR_PREFIX_PROTEOME_DISCOVERER)) {
                    strB.append(STR_PREFIX_PROTEOME_DISCOVERER);
                }
                strB.append(PDNode);
                strB.append(suffix);

                if (cvParamMap.containsKey (strB.toString())) {
                    return cvParamMap.get (strB.toString());
                }
            }
        }

        return null;
    }


    /**
     * Strips only the leading prefix, because the first colon in such a name is the prefix's own:
     * "ProteomeDiscoverer:SEQUEST:CTerminal Modification" becomes "SEQUEST:CTerminal
     * Modification".
     */
    private String getReducedParamName(String parName) {

        // remove a preceding prefix
        if (parName.startsWith(STR_PREFIX_PROTEOME_DISCOVERER)) {
            int pos = parName.indexOf(':');
            if (pos > -1) {
                return parName.substring(pos + 1);
            }
        }

        return parName;
    }


    /**
     * Strips one trailing colon from nodeName ("Sequest HT:" becomes "Sequest HT") and uses only
     * the text after the last colon of paramName as the key. For example,
     * "ProteomeDiscoverer:SEQUEST:CTerminal Modification" becomes "CTerminal Modification". An
     * empty nodeName returns null at once.
     */
    private CvParam getCvParamViaProcNodeParamMap(String paramName, String nodeName) {

        CvParam cp = null;
        HashMap<String, HashMap<String, String>> procNodeParamMap =
                ((PD1xToMzIdentML) P2M).getProcNodeParamMap();

        if (nodeName.endsWith(MyConstants.STR_COLON)) {
            nodeName = nodeName.substring(0, nodeName.length() - 1);
        }

        if (!nodeName.isEmpty()) {
            if (procNodeParamMap.containsKey(nodeName)) {
                HashMap<String, String> nameValMap = procNodeParamMap.get(nodeName);
                String parName;

                int pos = paramName.lastIndexOf(':');
                if (pos > -1) {
                    parName = paramName.substring(pos + 1);
                } else {
                    parName = paramName;
                }

                if (nameValMap.containsKey(parName)) {
                    // The definition comes from cvParamMap or, failing that, from
                    // translateDBParamNameToOBOName, and its value is then overwritten with the
                    // node's value. In the cvParamMap case this changes the shared map entry.
                    cp = getCvParameterFromCvParamMap(parName);
                    if (cp != null) {
                        cp.setValue(nameValMap.get(parName));
                        return cp;
                    }

                    cp = ProcessingNodeParameters.translateDBParamNameToOBOName(parName);
                    if (cp != null) {
                        cp.setValue(nameValMap.get(parName));
                        return cp;
                    }

                    // Reaching this point leaves cp null.
                    LOGGER.warn("paramName '{}' for node {} not found in CV file in getCvParamViaProcNodeParamMap()", paramName, nodeName);
                } else {
                    LOGGER.trace("paramName {} not found in addCvParamToPal13()", paramName);
                }
            } else {
                LOGGER.debug("nodeName {} not found in addCvParamToPal13() for param {}", nodeName, paramName);
            }
        }

        return cp;
    }
}
