// Stands in for the PRIDE XML toolkit's (pride-core) AverageMassDeltaImpl.
package uk.ac.ebi.pride.model.implementation.core;

/**
 * The average mass shift of a modification. Used as a type only: the callers pass empty collections, so it
 * carries no members and is not written.
 */
public class AverageMassDeltaImpl {
}
