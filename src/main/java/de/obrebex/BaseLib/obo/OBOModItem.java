package de.obrebex.BaseLib.obo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The modifications of an OBO file (Unimod or PSI-MOD), keyed by their numeric term ID, e.g. "21"
 * for UNIMOD:21. All lists and maps are handed out as they are, so callers may clear them.
 */
public class OBOModItem {

    private final List<String> termIDsList = new ArrayList<>();

    private final Map<String, Double> monoisotopicDeltaMassesMap = new HashMap<>();

    private final Map<String, String> modificationNames = new HashMap<>();

    private final Map<String, ArrayList<String>> specSites = new HashMap<>();

    public void addTermID(String termID) {
        termIDsList.add(termID);
    }

    public void addMonoisotopicDeltaMass(String termID, double deltaMass) {
        monoisotopicDeltaMassesMap.put(termID, deltaMass);
    }

    public void addModificationName(String termID, String name) {
        modificationNames.put(termID, name);
    }

    public void addSpecSite(String termID, String specSite) {
        specSites.computeIfAbsent(termID, id -> new ArrayList<>()).add(specSite);
    }

    public List<String> getTermIDsList() {
        return termIDsList;
    }

    public Map<String, Double> getMonoisotopicDeltaMassesMap() {
        return monoisotopicDeltaMassesMap;
    }

    public Map<String, String> getModificationNames() {
        return modificationNames;
    }

    public Map<String, ArrayList<String>> getSpecSites() {
        return specSites;
    }

    /**
     * @return the term ID of the modification with this name, e.g. "21" for "Phospho", or "" if
     *         there is none
     */
    public String mapName2TermID(String name) {
        for (Map.Entry<String, String> entry : modificationNames.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
