package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * Base of the PD table classes. Each subclass is named after its table and reads one row in its
 * constructor; the objects it refers to are loaded on first request.
 */
public abstract class PDBaseClass extends ABaseClass {

    protected boolean bForeignKeyObjectsLoaded = false;
    protected boolean bGUIDObjectsLoaded = false;

    protected PDBaseClass(AProgramParameters pp) {
        super(pp);
    }

    protected final boolean isNotNull(Object obj) {
        return obj != null;
    }

    /** SQLite4Java numbers result columns from 0, JDBC from 1. */
    protected final int getStartingColIndex() {
        return getPP().isUsingSQLite4Java() ? 0 : 1;
    }
}
