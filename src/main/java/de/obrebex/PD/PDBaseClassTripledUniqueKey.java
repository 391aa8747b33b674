package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * Base of the tables without a primary key whose rows are told apart by three columns together,
 * e.g. TaxonomyNames by Name, TaxonomyID and NameCategory.
 */
public abstract class PDBaseClassTripledUniqueKey extends PDBaseClass {

    protected PDBaseClassTripledUniqueKey(AProgramParameters pp) {
        super(pp);
    }
}
