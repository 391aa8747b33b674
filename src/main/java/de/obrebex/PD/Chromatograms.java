package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

/**
 * One row of the Chromatograms table, keyed by FileID and TraceType. The TraceType column holds
 * the number of the trace type.
 */
public class Chromatograms extends PDBaseClassPairedPrimaryKey
{
	/**
	 * Trace types with the number PD stores for them.
	 */
	public enum TraceType
	{
		TIC(1);

		private final int traceType;

		TraceType(int tt)
		{
			traceType = tt;
		}

		/**
		 * Parses the stored number, e.g. "1" gives TIC; an unknown number gives null.
		 */
		public static TraceType fromStringValue(String strval)
		{
			final int tt = Integer.parseInt(strval);
			for (final TraceType traceTypeValue : values())
			{
				if (traceTypeValue.traceType == tt)
					return traceTypeValue;
			}
			return null;
		}
	}

	private final long fileID;
	private final TraceType traceType;

	public Chromatograms(AProgramParameters pp, long fileID, TraceType traceType)
	{
		super(pp);
		this.fileID = fileID;
		this.traceType = traceType;
	}
}
