// Stands in for the PRIDE XML toolkit's (pride-core) mzData SourceFileImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

/**
 * The source file of the mzData admin section. Used as a type only: the callers pass null, so it carries no
 * members and is not written.
 */
public class SourceFileImpl {
}
