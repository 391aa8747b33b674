/*
 * Holds the two data type IDs of a paired key. The protected constructor sets them and two getters
 * return them, and this class runs no query of its own.
 */
package de.obrebex.PD20;

import de.obrebex.PD.PDBaseClassPairedPrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

public class AConnectedDataTypesIDs extends PDBaseClassPairedPrimaryKey {

	protected long dataTypeID1;
	protected long dataTypeID2;
	
	
	protected AConnectedDataTypesIDs(AProgramParameters pp, long dtID1, long dtID2) {
		super(pp);
		// The -1 values are replaced at once by the arguments.
		dataTypeID1 = -1;
		dataTypeID2 = -1;
		dataTypeID1 = dtID1;
		dataTypeID2 = dtID2;
	}
	
	
	public long getDataTypeID1() {
		return dataTypeID1;
	}
	
	public long getDataTypeID2() {
		return dataTypeID2;
	}
	
}
