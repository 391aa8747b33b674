/*
 * Stores one entity ID given to the protected constructor and returns it. The class runs no query.
 */
package de.obrebex.PD20;

import de.obrebex.PD.PDBaseClassSinglePrimaryKey;
import de.obrebex.PD.Params.AProgramParameters;

public abstract class AItemEntitys extends PDBaseClassSinglePrimaryKey {
	
	private long id;
	
	
	protected AItemEntitys(AProgramParameters pp, long id) {
		super(pp);
		this.id = -1;
		
		this.id = id;
	}
	
	
	public long getId() {
		return id;
	}
	
}
