package de.obrebex.SC2MzQuant;

import de.obrebex.BaseLib.BaseCVHelper;

import uk.ac.liv.pgb.jmzqml.model.mzqml.Cv;

/**
 * This class provides CV-specific methods for easier creation and access of CV
 * objects.
 */
public class MzQuantCVHelper extends BaseCVHelper {

    /**
     * This method returns a jmzQuantML Cv object with the given CV identifier.
     *
     * @param cvID Term source reference name, like "PSI-MOD", "UNIMOD", etc.
     * @return Jmzquantml Cv object.
     */
    public static Cv getMzQuantCv(String cvID) {
        // A new Cv is built on every call. Its ID is the given identifier, while full name, URI
        // and version come from the BaseCVHelper lookups.
        Cv cv = new Cv();

        cv.setFullName(getOntologyFullName(cvID));
        cv.setId(cvID);
        cv.setUri(getOntologyURI(cvID));
        cv.setVersion(getOntologyVersion(cvID));
            
        return cv;
    }

}
