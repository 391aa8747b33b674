// Stands in for the PRIDE XML toolkit's (pride-core) MonoMassDeltaImpl.
package uk.ac.ebi.pride.model.implementation.core;

/**
 * The monoisotopic mass shift of a modification.
 */
public class MonoMassDeltaImpl {

    private final Double iMassDelta;

    public MonoMassDeltaImpl(Double aMassDelta) {
        iMassDelta = aMassDelta;
    }

    public Double getMassDelta() {
        return iMassDelta;
    }
}
