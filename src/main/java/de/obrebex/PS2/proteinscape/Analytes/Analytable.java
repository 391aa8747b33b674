/*
 * Contract for navigator nodes that are analytes, adding questions about analyte children,
 * navigator children and leaf status.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.PS2.proteinscape.Navigatables.Navigatable;

public interface Analytable extends Navigatable{

	public boolean hasChilds();
	public boolean hasAnalyteChilds();
	public boolean hasNavigatorChilds();
	
	public boolean isPossibleLeafInAnalyteHierarchy();
	public boolean foundAnyChildAnalytes();
}
