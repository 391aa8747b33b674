/*
 * Builds jmzIdentML Cv and CvParam objects from an ontology ID, filling in the full name, URI and,
 * in one variant, the version through the lookups inherited from BaseCVHelper. It also checks that
 * a CvParam's accession is prefixed by its cvRef.
 */
package de.obrebex.CvtBaseLib;

import de.obrebex.BaseLib.BaseCVHelper;

import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;

public class CVHelper extends BaseCVHelper {

    /**
     * The Cv is filled from the same lookups as getCvCreator, except that no version is set.
     */
    public static Cv getCV(String ontID) {
        Cv cv = new Cv();

        cv.setId(ontID);
        cv.setFullName(getOntologyFullName(ontID));
        cv.setUri(getOntologyURI(ontID));

        return cv;
    }
    
    public static Cv getCvCreator(String cvID) {
        Cv cv = new Cv();

        cv.setFullName(BaseCVHelper.getOntologyFullName(cvID));
        cv.setId(cvID);
        cv.setUri(BaseCVHelper.getOntologyURI(cvID));
        cv.setVersion(BaseCVHelper.getOntologyVersion(cvID));
        
        return cv;
    }

    public static CvParam getCvParamCreator(String accession, String name, Cv cv) {
        CvParam cp = new CvParam();
        
        cp.setAccession(accession);
        cp.setCv(cv);
        cp.setName(name);
        
        return cp;
    }
    /**
     * Returns false only when the accession does not begin with the cvRef string; for example,
     * accession "MS:1000001" with cvRef "MS" passes. A null cp is logged at debug level and counts
     * as consistent.
     */
    public static boolean testCVConsistency(CvParam cp, String methodName) {
        if (cp != null) {
            String cvRefStr = cp.getCvRef();
            
            if (!cp.getAccession().startsWith(cvRefStr)) {
                LOGGER.trace("Accession and cvRef are inconsistent for {} with accession {} and cvRef {} in method {}.", cp.getName(), cp.getAccession(), cp.getCvRef(), methodName);
                return false;
            }
        } else {
            LOGGER.debug("cp is null in in method {}.", methodName);
        }
        return true;
    }
}
