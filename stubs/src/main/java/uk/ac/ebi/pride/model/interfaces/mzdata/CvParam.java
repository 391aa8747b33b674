// Stands in for the PRIDE XML toolkit's (pride-core) mzData cvParam interface.
package uk.ac.ebi.pride.model.interfaces.mzdata;

/**
 * A controlled-vocabulary parameter: accession and name of a term of the CV with the given label, and an
 * optional value. The order index sorts the params of one collection when they are written.
 */
public interface CvParam {

    String getAccession();

    String getCVLookup();

    String getName();

    String getValue();

    long getOrderIndex();
}
