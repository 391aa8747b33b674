package de.obrebex.PD20;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * All fields and loading come from ADataTypesIDColumns, keyed by colID.
 */
public class ConnectedDataTypesIDColumns extends ADataTypesIDColumns {

	/**
	 * @param pp
	 * @param colID
	 */
	private ConnectedDataTypesIDColumns(final AProgramParameters pp, final long colID) {
		super(pp, colID);
	}

	// all initialization is in the base class

}
