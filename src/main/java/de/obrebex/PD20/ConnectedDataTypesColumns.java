package de.obrebex.PD20;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * All fields and loading come from ADataTypesColumns, keyed by colID.
 */
public class ConnectedDataTypesColumns extends ADataTypesColumns {

	/**
	 * @param pp
	 * @param colID
	 */
	private ConnectedDataTypesColumns(final AProgramParameters pp, final long colID) {
		super(pp, colID);
	}

	// all initialization is in the base class

}
