package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * Base of the tables keyed by three numbers, e.g. PeptidesProteins by ProcessingNodeNumber,
 * PeptideID and ProteinID.
 */
public abstract class PDBaseClassTripledPrimaryKey extends PDBaseClass {

    protected PDBaseClassTripledPrimaryKey(AProgramParameters pp) {
        super(pp);
    }

    public static boolean isTripledPrimaryKeyClass(Class klasse) {
        return PDBaseClassTripledPrimaryKey.class.isAssignableFrom(klasse);
    }
}
