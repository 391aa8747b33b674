// Stands in for the PRIDE XML toolkit's (pride-core) Identification interface.
package uk.ac.ebi.pride.model.interfaces.core;

import java.util.Collection;

import uk.ac.ebi.pride.model.implementation.core.PeptideImpl;
import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;
import uk.ac.ebi.pride.model.interfaces.mzdata.UserParam;

/**
 * An identified protein with the peptides that support it. Gel-free and two-dimensional gel identifications
 * both have these members.
 */
public interface Identification {

    String getAccession();

    String getAccessionVersion();

    String getSpliceIsoform();

    String getDatabase();

    String getDatabaseVersion();

    Collection<PeptideImpl> getPeptides();

    Collection<CvParam> getAdditionalCvParams();

    Collection<UserParam> getAdditionalUserParams();

    String getSearchEngine();

    Double getSequenceCoverage();

    Double getScore();

    Double getThreshold();

    Long getSpectrumReference();
}
