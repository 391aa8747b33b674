package de.obrebex.SC2MzQuant;

import de.obrebex.BaseLib.CVQuery;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.liv.pgb.jmzqml.model.mzqml.Cv;
import uk.ac.liv.pgb.jmzqml.model.mzqml.CvParam;
import uk.ac.liv.pgb.jmzqml.model.mzqml.CvParamRef;

/**
 * This is a helper class for the handling of CvParams.
 *
 */

public class ParameterHandler {
    /*
     * Constructor
     */
    public ParameterHandler(RefObjects refObjs) {
        // The RefObjects supplies the Cv objects for CvParams whose term could not be resolved.
        logger  =   LoggerFactory.getLogger(this.getClass().getName());
        ro = refObjs;
    }

    /*
     * CONSTANTS
     */
    private final String STR_MS_UNKNOWN_ACCESSION  = "MS:1001XXXX";
    /*
     * members
     */
    final private Logger logger;
    private RefObjects ro = null;

    /**
     * Keyed by term only: once a term is cached, later calls return its data whatever accession
     * they pass.
     */
    private final HashMap<String, CvParam> cvParamMap = new HashMap<>(); // map of CvParams to used search parameters, to avoid duplicates

    
    /**
     * This method returns a CvParam object filled with all necessary information.
     *
     * @param term Name of the object.
     * @param accession Accession number of the object.
     * @return CvParam object.
     */
    public CvParam getCvParamForTerm(String term, String accession){

        // The first call hands out the instance stored in the map. Later calls get new objects
        // with the same accession, Cv and name, so changing those leaves the cached one intact.
        if (cvParamMap.containsKey(term)) { // CvParam was created already, return a copy of it
            CvParam cvParam = new CvParam();
            cvParam.setAccession(cvParamMap.get(term).getAccession());
            cvParam.setCv(cvParamMap.get(term).getCv());
            cvParam.setName(cvParamMap.get(term).getName());
            return cvParam;
        } else { // create new CvParam
            // The term lookup comes first, and the accession is used only when the term lookup
            // returns null.
            CvParam cvParam = getCvParamForCvTerm(term, "MS"); // first try to get it by a CV term
            if (cvParam != null) {
                cvParamMap.put(term, cvParam);    // store it for later use
                return cvParam;
            } else {
                cvParam = getCvParamForCvAccession(accession, "MS"); // now try to get it by accession
                if (cvParam != null) {
                    cvParamMap.put(term, cvParam);    // store it for later use
                    return cvParam;
                } else {
                    // Unresolved terms are not cached, so every call for such a term repeats both
                    // lookups and logs the error again.
                    logger.error("Unknown CV term: " + term);

                    // create CvParam with proper name but unknown accession
                    return createCvParam(term, "MS", STR_MS_UNKNOWN_ACCESSION);
                }
            }
        }
    }


    /**
     * This method returns a CvParamRef object filled with all necessary information.
     *
     * @param term Name of the object.
     * @param accession Accession number of the object.
     * @return CvParamRef object.
     */
    public CvParamRef getCvParamRefForTerm(String term, String accession){
        // Wraps the CvParam returned by getCvParamForTerm, so the same caching rules apply.
        CvParamRef cvParamRef = new CvParamRef();

        // create the referenced CvParam
        CvParam cvParam = getCvParamForTerm(term, accession);
        cvParamRef.setCvParam(cvParam);

        return cvParamRef;
    }

    
    /**
     * This method generates a new CvParam object filled with all necessary information.
     *
     * @param name Name of the object.
     * @param cvID ID of the referenced ontology.
     * @param accession Accession number of the object.
     * @return New CvParam object filled with all information.
     */
    private CvParam createCvParam(String name, String cvID, String accession) {
        CvParam cvParam = new CvParam();

        cvParam.setName(name);
        cvParam.setCv(ro.getCv(cvID));  // get CV object
        cvParam.setAccession(accession);

        return cvParam;
    }


    /**
     * Looks up the OLS key of a term in the given ontology (falling back to
     * UNIMOD for "MOD") and builds a CvParam for it, or returns null if no key is found.
     */
    public CvParam getCvParamForCvTerm(String term, String ontology) {
        // get OLS key and reference
        String key = CVQuery.getUniqueOLSKey(term, ontology);
        if (key == null || key.isEmpty()) {    // the look-up answers "" for an unknown term
            if (ontology.equals("MOD")) {
                // For a "MOD" term with no PSI-MOD key, the UNIMOD key and Cv are used, while the
                // ontology passed on stays "MOD".
                key = CVQuery.getUniqueOLSKey(term, "UNIMOD");    // try to get key from UNIMOD if no key for PSI-MOD found
                if (key != null && !key.isEmpty()) {
                    Cv cv = MzQuantCVHelper.getMzQuantCv("UNIMOD");
                    CvParam cvParam = getCVParam(term, cv, key, ontology);
                    return cvParam;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {    // key found

            Cv cv = MzQuantCVHelper.getMzQuantCv(ontology);

            CvParam cvParam = getCVParam(term, cv, key, ontology);

            if (cvParam == null && ontology.equals("MOD")) {  // check if it was a UNIMOD term
                cv = MzQuantCVHelper.getMzQuantCv("UNIMOD");
                cvParam = getCVParam(term, cv, key, ontology);

            }
            return cvParam;
        }
    }


    /**
     * Builds a CvParam for the given accession, using the term found for it in the given ontology.
     */
    public CvParam getCvParamForCvAccession(String accession, String ontology) {
        String term = CVQuery.getUniqueOLSTerm(accession, ontology);
        if (term == null || term.isEmpty()) {
            return null;
        }
        Cv cv = MzQuantCVHelper.getMzQuantCv(ontology);
        CvParam cvParam = getCVParam(term, cv, accession, ontology);
        return cvParam;
    }


    private CvParam getCVParam(String name, Cv cv, String accession, String ontologyID) {
        CvParam cvParam = new CvParam();
        cvParam.setName(name);
        cvParam.setCv(cv);
        cvParam.setAccession(accession);

        if (!ontologyID.isEmpty()) {

            cvParam.setCv(cv);
        }
        return cvParam;
    }


}
