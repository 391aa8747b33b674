/*
 * Translates parameter names in both directions between controlled-vocabulary names and the
 * friendly names of the search settings, and decides which parameters may carry a value. Names
 * that no case matches come back unchanged after a debug log, so callers always get a name back.
 * The two translations are not inverses: "Peptide CutOff Score" becomes "Peptide Cut Off Score",
 * while the other direction maps a name with the "ProteomeDiscoverer:Mascot:" prefix.
 */
package de.obrebex.Prot2MzIdent.PD1x;

import de.obrebex.Prot2MzIdent.APDToMzIdentML;
import de.obrebex.Prot2MzIdent.AParamHandler;

/**
 * Class handles the parameters of the software and search steps.
 */
public class ParamHandler1x extends AParamHandler {

    /**
     * Constructor.
     *
     * @param prot2MzIdent The parent PDToMzIdentML object.
     */
    public ParamHandler1x(APDToMzIdentML prot2MzIdent, String strVersion){
        super(prot2MzIdent, strVersion);
    }

    /**
     * Matching is exact and case-sensitive, and a null name throws NullPointerException from the
     * switch; for example "cleavage agent name" gives "Enzyme Name".
     */
    public String translateCvParamName2PDParamFriendlyName(String cvParamName) {
        switch(cvParamName){
            // These two names map to an empty string, not to themselves.
            case "alternate single letter codes":
                return "";
            case "ms-ms search":
                return "";
            case "cleavage agent name":
                return "Enzyme Name";
            case "ProteomeDiscoverer:Mascot:Maximum Missed Cleavage Sites":
                return "ProteomeDiscoverer:Maximum Missed Cleavage Sites";
            case "MS Order":
                return "ProteomeDiscoverer:MS Order";
            case "ProteomeDiscoverer:Absolute XCorr Threshold":
                return "Absolute XCorr Threshold";
            case "ProteomeDiscoverer:Mascot:Peptide Cut Off Score":
                return "ProteomeDiscoverer:Mascot:Peptide CutOff Score";
            default:
                LOGGER.debug("Unhandled translation cvParamName-->PDFriendlyName: {}", cvParamName);
                return cvParamName;
        }
    }

    /**
     * Only "Enzyme Name" round-trips with the opposite translation, back to "cleavage agent name".
     */
    public String translatePDParamFriendlyName2CvParamName(String friendlyName)
    {
        switch(friendlyName){
            case "Enzyme Name":
                return "cleavage agent name";
            case "Peptide CutOff Score":
                return "Peptide Cut Off Score";
            default:
                LOGGER.debug("Unhandled translation PDFriendlyName-->cvParamName: {}", friendlyName);
                return friendlyName;
        }
    }

    /**
     * Check for special list of modification parameters.
     * @param friendlyName The friendly parameter name.
     */
    private boolean isModificationParameter(String friendlyName){
        // Only these four exact names give true; any other spelling or case gives false.
        if(friendlyName.equals("Max. Modifications Per Peptide"))
            return true;
        if(friendlyName.equals("Search Modifications Only For Identified Proteins"))
            return true;
        if(friendlyName.equals("Static Modification for X"))
            return true;
        if(friendlyName.equals("X Static Modification"))
            return true;
        return false;
    }

    /**
     * Returns false for just four exact names, such as "Use Average Precursor Mass"; every other
     * name, including a differently cased one, gives true.
     */
    public boolean allowsParamValue(String paramName) {
        if(paramName.equals("parent mass type average"))
            return false;
        if(paramName.equals("quality estimation with decoy database"))
            return false;
        if(paramName.equals("Search Against Decoy Database"))
            return false;
        if(paramName.equals("Use Average Precursor Mass"))
            return false;
        return true;
    }
}
