/*
 * Its constructor only hands the ID and parameters to the base class.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.PS2.PS2ProgramParams;

public class MZDataMappingAttr extends PSBaseClass{

	public MZDataMappingAttr(final long ID, final PS2ProgramParams pp) {
		super(ID, pp);
	}
}
