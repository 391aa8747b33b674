package de.obrebex.CvtLib;

import de.obrebex.BaseLib.CVQuery;

/**
 * The ontology look-ups under their CvtLib name: getUnitAccession and hasCVTermAValue are those of
 * CVQuery, which answers them from the OBO files read at start.
 */
public class OLSQuery extends CVQuery {
}
