// Stands in for the PRIDE XML toolkit's OntologyLookup (ontology look-up service client).
package uk.ac.ebi.pride.ontologylookup;

/**
 * Names the ontology look-up service the PRIDE XML chunk marshaller is handed. This stand-in holds the
 * service address only and asks nothing over the network: the marshaller writes params as the model names
 * them.
 */
public class OntologyLookup {

    private final String iServiceUrl;
    private final String iServiceName;

    public OntologyLookup(String aServiceUrl, String aServiceName) {
        iServiceUrl = aServiceUrl;
        iServiceName = aServiceName;
    }
}
