package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * Base of the tables keyed by four numbers, e.g. PeptidesAminoAcidModifications by
 * ProcessingNodeNumber, PeptideID, AminoAcidModificationID and Position.
 */
public abstract class PDBaseClassQuadrupledPrimaryKey extends PDBaseClass {

    protected PDBaseClassQuadrupledPrimaryKey(AProgramParameters pp) {
        super(pp);
    }

    public static boolean isQuadrupledPrimaryKeyClass(Class klasse) {
        return PDBaseClassQuadrupledPrimaryKey.class.isAssignableFrom(klasse);
    }
}
