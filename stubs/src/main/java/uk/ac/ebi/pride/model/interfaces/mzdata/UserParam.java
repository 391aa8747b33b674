// Stands in for the PRIDE XML toolkit's (pride-core) mzData userParam interface.
package uk.ac.ebi.pride.model.interfaces.mzdata;

/**
 * A free-text parameter: name and optional value. The order index sorts the params of one collection when
 * they are written.
 */
public interface UserParam {

    String getName();

    String getValue();

    long getOrderIndex();
}
