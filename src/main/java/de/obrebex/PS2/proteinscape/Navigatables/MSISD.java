/*
 * Passes its ID and program parameters to the base class and reads no columns of its own.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import de.obrebex.PS2.PS2ProgramParams;

public class MSISD extends NavigatableBaseClass {

    // TODO implement me!

    public MSISD(final long ID, final PS2ProgramParams pp) {
        super(ID, pp);
    }
    
}
