// Stands in for the PRIDE XML toolkit's (pride-core) ModificationImpl.
package uk.ac.ebi.pride.model.implementation.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.AbstractParameterisable;

/**
 * A modification of a peptide: accession and database of the modification, its location in the peptide
 * (null when unknown) and its monoisotopic mass shifts. Average mass shifts are not modelled (see
 * {@link AverageMassDeltaImpl}) and are not kept.
 */
public class ModificationImpl extends AbstractParameterisable {

    private final String iAccession;
    private final Integer iLocation;
    private final String iDatabase;
    private final String iDatabaseVersion;
    private final Collection<MonoMassDeltaImpl> iMonoMassDeltas;

    @SuppressWarnings("unchecked")
    public ModificationImpl(String aAccession, Integer aLocation, String aDatabase, String aDatabaseVersion,
                            Collection aMonoMassDeltas, Collection aAverageMassDeltas,
                            Collection aAdditionalCvParams, Collection aAdditionalUserParams) {
        super(aAdditionalCvParams, aAdditionalUserParams);
        iAccession = aAccession;
        iLocation = aLocation;
        iDatabase = aDatabase;
        iDatabaseVersion = aDatabaseVersion;
        iMonoMassDeltas = aMonoMassDeltas;
    }

    public String getAccession() {
        return iAccession;
    }

    public Integer getLocation() {
        return iLocation;
    }

    public String getDatabase() {
        return iDatabase;
    }

    public String getDatabaseVersion() {
        return iDatabaseVersion;
    }

    public Collection<MonoMassDeltaImpl> getMonoMassDeltas() {
        return iMonoMassDeltas;
    }
}
