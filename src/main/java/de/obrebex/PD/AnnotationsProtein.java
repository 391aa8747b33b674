package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the AnnotationsProtein table, identified by four numbers and a text together.
 */
public class AnnotationsProtein extends PDBaseClass
{
	private final long proteinID;
	private final long annotationID;
	private final long positionBegin;
	private final long positionEnd;
	private final String proteinAccession;

	public AnnotationsProtein(AProgramParameters pp, long proteinID, long annotationID, long positionBegin, long positionEnd, String proteinAccession)
	{
		super(pp);
		this.proteinID = proteinID;
		this.annotationID = annotationID;
		this.positionBegin = positionBegin;
		this.positionEnd = positionEnd;
		this.proteinAccession = proteinAccession;
	}
}
