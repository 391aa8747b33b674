// Stands in for the PRIDE XML toolkit's OLS OntologyLookupFactory.
package uk.ac.ebi.pride.ontologylookup.ols;

import uk.ac.ebi.pride.ontologylookup.OntologyLookup;

/**
 * Hands out the ontology look-up for a service address. No connection is made (see {@link OntologyLookup}).
 */
public class OntologyLookupFactory {

    private final OntologyLookup iLookup;

    private OntologyLookupFactory(String aServiceUrl, String aServiceName) {
        iLookup = new OntologyLookup(aServiceUrl, aServiceName);
    }

    public static OntologyLookupFactory getInstance(String aServiceUrl, String aServiceName) {
        return new OntologyLookupFactory(aServiceUrl, aServiceName);
    }

    public OntologyLookup getLookup() {
        return iLookup;
    }
}
