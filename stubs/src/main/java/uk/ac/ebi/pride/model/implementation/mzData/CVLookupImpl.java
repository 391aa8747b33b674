// Stands in for the PRIDE XML toolkit's (pride-core) mzData CVLookupImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

/**
 * A cvLookup entry of mzData. Used as a type only: the callers pass empty collections, so it carries no
 * members and is not written.
 */
public class CVLookupImpl {
}
