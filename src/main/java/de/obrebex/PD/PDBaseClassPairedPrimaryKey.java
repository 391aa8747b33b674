package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * Base of the tables keyed by two columns: two numbers, e.g. Peptides by ProcessingNodeNumber and
 * PeptideID, or a number and a text (ProcessingNodeParameters, ProcessingNodeFilterParameters).
 */
public abstract class PDBaseClassPairedPrimaryKey extends PDBaseClass {

    protected PDBaseClassPairedPrimaryKey(AProgramParameters pp) {
        super(pp);
    }

    public static boolean isPairedPrimaryKeyClass(Class klasse) {
        return PDBaseClassPairedPrimaryKey.class.isAssignableFrom(klasse) && !isPairedPrimaryKeyStrClass(klasse);
    }

    /** The two tables whose second key column is text. */
    public static boolean isPairedPrimaryKeyStrClass(Class klasse) {
        return klasse == ProcessingNodeParameters.class || klasse == ProcessingNodeFilterParameters.class;
    }
}
