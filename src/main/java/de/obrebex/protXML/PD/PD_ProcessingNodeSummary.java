package de.obrebex.protXML.PD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The PD_ProcessingNodeSummary.java Class stores a single node.
 * A PD_Parameters Object stores a list of PD_ProcessingNodeSummary.
 *
 */
public class PD_ProcessingNodeSummary implements Serializable {

    // optional, if the parameter results belong to a PD_ProcessingNodeSummary Child Class such as the SEQUEST Node
    protected String  namespace;
    // list of node parameters
    protected List<PD_Parameter> parameterList = null;

    // translation of the charge dependent XCorr parameter names
    private HashMap<String, String> translationMap = null;
    // number of translated parameters; the first 8 get the "Std " prefix, the rest "FT "
    private int cnt = 0;

    /**
     * const.
     * 
     */
    public PD_ProcessingNodeSummary() {
        parameterList = new ArrayList<PD_Parameter>();

        // fill the XCorr name translations
        translationMap = new HashMap<String, String>();
        initMap();
    }

    /**
     * Function for initiate the mapping.
     */
    private void initMap() {
        translationMap.put("z=1: High Confidence XCorr", "High Confidence XCorr Charge1");
        translationMap.put("z=1: Medium Confidence XCorr", "Medium Confidence XCorr Charge1");
        translationMap.put("z=2: High Confidence XCorr", "High Confidence XCorr Charge2");
        translationMap.put("z=2: Medium Confidence XCorr", "Medium Confidence XCorr Charge2");
        translationMap.put("z=3: High Confidence XCorr", "High Confidence XCorr Charge3");
        translationMap.put("z=3: Medium Confidence XCorr", "Medium Confidence XCorr Charge3");
        translationMap.put("z>=4: High Confidence XCorr", "High Confidence XCorr Charge4");
        translationMap.put("z>=4: Medium Confidence XCorr", "Medium Confidence XCorr Charge4");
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

    /**
     * Function for get List with PD_Parameter.
     * 
     * @return List with PD_Parameter;
     */
    public List<PD_Parameter> getParameterList() {
        return parameterList;
    }

    /**
     * Function for adding the translated PD_Parameter of the given list.
     * 
     * @param pdParamList List with PD_Parameter;
     * 
     */
    public void setParameterList(List<PD_Parameter> pdParamList) {
        // Each parameter is renamed in place before it is appended, so the caller's objects change
        // too. Entries are added after any already held, never replacing them.
        pdParamList.stream().map((pdParam) -> {
            translate(pdParam);
            return pdParam;
        }).forEachOrdered((pdParam) -> {
            parameterList.add(pdParam);
        });
    }

    /**
     * Function for clear List with PD_Parameter.
     * 
     */
    public void clearParameterList() {
        // Only the list is emptied. The count of translated names keeps growing, so names
        // translated later still get the "FT " prefix.
        parameterList.clear();
    }

    /**
     * Function for translate PD_Parameter.
     * 
     * @param pdParam PD_Parameter;
     * @return The given PD_Parameter;
     */
    private PD_Parameter translate(PD_Parameter pdParam) {
        // Only an exact match of one of the eight charge keys is renamed and counted. Any other
        // name stays as it is.
        if (translationMap.containsKey(pdParam.name)) {
            // The prefix depends on how many names this instance has already translated, across
            // all calls. For example, the first eight matches become "Std High Confidence XCorr
            // Charge1" and so on, and the ninth becomes "FT High Confidence XCorr Charge1".
            if (cnt < 8) {
                pdParam.name = "Std " + translationMap.get(pdParam.name);
            } else {
                pdParam.name = "FT " + translationMap.get(pdParam.name);
            }
            cnt++;
        }
        return pdParam;
    }
}
