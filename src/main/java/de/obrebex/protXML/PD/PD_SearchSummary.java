package de.obrebex.protXML.PD;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The PD_SearchSummary.java Class stores the search summary parameters
 * and the Proteome Discoverer node prefixes.
 *
 */
public class PD_SearchSummary implements Serializable {

    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    
    // optional, if the parameter results belong to a PD_SearchSummary Child Class such as the SEQUEST Node
    protected String namespace;

    // initialization of the SearchSummary Parameter: key = <Paramename>; value = <Paramwert>
    protected HashMap<String, String> paramsMap = null;

    // initialization of the SearchSummary/PD_ProcessingNode/<PD_ProcessingNode>Ns:PD_Parameters/<NodeDependent>Parameter: key = <NodeName>; value = <NodeName>:
    protected HashMap<String, String> PDNodePrefixMap = null;

    // Storage of the FullFileNames
    private final ArrayList<String> fullFileNamesList = new ArrayList<>();

    /**
     * const.
     * 
     */
    public PD_SearchSummary() {
        paramsMap = new HashMap<>();

        PDNodePrefixMap = new HashMap<>();
        initPDNodePrefixMap();
    }

    /**
     * Function for get the namespace or null.
     * 
     * @return The namespace or null;
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Function for set the namespace.
     * 
     * @param namespace The namespace;
     */
    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void addToFullFileNamesList(String fileName) {
        fullFileNamesList.add(fileName);
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public ArrayList<String> getFullFileNamesList() {
        return fullFileNamesList;
    }

    private void initPDNodePrefixMap() {
        PDNodePrefixMap.put("Mascot", "Mascot:");
        PDNodePrefixMap.put("Noise Peak Filter", "Noise Peak Filter:");
        PDNodePrefixMap.put("Non-Fragment Filter", "Non-Fragment Filter:");
        PDNodePrefixMap.put("Peptide Validator", "Peptide Validator:");
        PDNodePrefixMap.put("Percolator", "Percolator:");
        PDNodePrefixMap.put("Reporter Ions Quantitizer", "Reporter Ions Quantitizer:");
        PDNodePrefixMap.put("Scan Event Filter", "Scan Event Filter:");
        PDNodePrefixMap.put("SEQUEST", "SEQUEST:");
        PDNodePrefixMap.put("Spectrum Exporter", "Spectrum Exporter:");
        PDNodePrefixMap.put("Spectrum Files", "Spectrum Files:");
        PDNodePrefixMap.put("Spectrum Grouper", "Spectrum Grouper:");
        PDNodePrefixMap.put("Spectrum Properties Filter", "Spectrum Properties Filter:");
        PDNodePrefixMap.put("Spectrum Score Filter", "Spectrum Score Filter:");
        PDNodePrefixMap.put("Spectrum Selector", "Spectrum Selector:");
        PDNodePrefixMap.put("SRF File Selector", "SRF File Selector:");
        PDNodePrefixMap.put("Xtract", "Xtract:");
        PDNodePrefixMap.put("ZCore", "ZCore:");
    }

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void addToParamsMap(String key, String value) {
        // A duplicate key keeps its first value. The second value is only logged and then dropped.
        if (paramsMap.containsKey(key)) {
            logger.error("ERROR: " + key + " already contained in paramsMap.");
        } else {
            paramsMap.put(key, value);
        }
    }

    public void clearParamsMap() {
        // The maps are protected and can be replaced, so a null map is skipped instead of
        // throwing.
        if (paramsMap != null) {
            paramsMap.clear();
        }
    }

    public HashMap<String, String> getPDNodePrefixMap() {
        return PDNodePrefixMap;
    }

    public void addToPDNodePrefixMap(String key, String value) {
        // As with paramsMap, the first prefix given for a node name wins.
        if (PDNodePrefixMap.containsKey(key)) {
            logger.error("ERROR: " + key + " already contained in PDNodePrefixMap.");
        } else {
            PDNodePrefixMap.put(key, value);
        }
    }

    public void clearPDNodePrefixMap() {
        if (PDNodePrefixMap != null) {
            PDNodePrefixMap.clear();
        }
    }

    public boolean isProteomeDiscovererNodeString(String nodeStrToTest) {
        boolean result = false;

        // This is an exact, case-sensitive match on the node name, not on the "Name:" prefix.
        if (PDNodePrefixMap.containsKey(nodeStrToTest)) {
            result = true;

        } else {
            logger.error("ERROR: " + nodeStrToTest + " is not a valid Proteome Discoverer node.");
        }
        return result;
    }

    public boolean isInvalidPDKey(String keyStr) {
        boolean result = false;

        // An empty key or one starting with a hyphen counts as invalid. A null key throws a
        // NullPointerException here.
        if (keyStr.isEmpty() || keyStr.startsWith(MyConstants.STR_HYPHEN)) {
            // unknown initial String (e.g. "") or unknown trash value (e.g. "-") value as key for the nodeMap
            return true;

        } else {
            // create pattern instance for <intNum><dot><intNum><blank>
            Pattern pattern = Pattern.compile("^[0-9]+[.]{1}[0-9]*[ ]{1}");

            // create matcher instance
            Matcher matcher = pattern.matcher(keyStr);

            // Without MULTILINE the "^" anchor lets find() succeed at most once, at the start. So
            // the result only depends on a leading "<digits>.<digits> " such as "3. ".
            while (matcher.find()) {
              
                // "<nodeNumber>. <nodeName> <modType>" is not allowed as key because it destroys the following mapping process 
                result = !keyStr.endsWith(". Static Modification") && !keyStr.endsWith(". Dynamic Modification");

            }
        }
        return result;
    }

    public String getPDNodePrefixString(String keyStr) {
        if (PDNodePrefixMap.containsKey(keyStr)) {
            return PDNodePrefixMap.get(keyStr);

        } else {
            logger.error("Is not a valid PDNodePrefixStr: " + keyStr);
            // An unknown key yields an empty string, never null, so callers can concatenate the
            // result without a check.
            return "";
        }
    }
}
