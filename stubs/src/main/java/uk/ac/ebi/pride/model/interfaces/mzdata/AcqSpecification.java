// Stands in for the PRIDE XML toolkit's (pride-core) mzData acquisition specification interface.
package uk.ac.ebi.pride.model.interfaces.mzdata;

/**
 * The acquisition specification of a spectrum. Used as a type only: the callers pass null, so it carries no
 * members and is not written.
 */
public interface AcqSpecification {
}
