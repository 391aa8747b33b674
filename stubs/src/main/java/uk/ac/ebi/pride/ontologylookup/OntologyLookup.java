// Stands in for the PRIDE XML toolkit's OntologyLookup (ontology look-up service client).
package uk.ac.ebi.pride.ontologylookup;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.CVQuery;
import de.obrebex.BaseLib.TaxonomyReader;

/**
 * Names the terms of the ontology look-up service the PRIDE XML chunk marshaller is handed. The service can't
 * be reached, so this stand-in holds its address only and answers from the files the program ships: OBO terms
 * from resources/obofiles/ (PSI-MOD, UNIMOD, ...) through BaseLib's OBO reading, NEWT taxonomy ids from
 * resources/taxonomy_ID_names.txt.
 */
public class OntologyLookup {

    private final String iServiceUrl;
    private final String iServiceName;

    public OntologyLookup(String aServiceUrl, String aServiceName) {
        iServiceUrl = aServiceUrl;
        iServiceName = aServiceName;
    }

    /**
     * @param aCvLabel the label of the term's CV, e.g. "PSI-MOD", "UNIMOD" or "NEWT"
     * @return the name of the term with the given accession, or null for a CV or accession not shipped
     */
    public String getTermName(String aCvLabel, String aAccession) {
        if (aAccession == null) {
            return null;
        }
        String ontology = "PSI-MOD".equals(aCvLabel) ? BaseCVHelper.ONT_PSI_MOD : aCvLabel;
        String name = BaseCVHelper.ONT_NEWT.equals(aCvLabel) ? TaxonomyReader.getOrganismName(aAccession)
                : CVQuery.getUniqueOLSTerm(aAccession, ontology);
        return name == null || name.isEmpty() ? null : name;
    }
}
