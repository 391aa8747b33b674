package de.obrebex.CvtLib;

import de.obrebex.BaseLib.CVQuery;
import de.obrebex.CvtBaseLib.CVHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.jmzidml.model.mzidml.Cv;
import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Param;
import uk.ac.ebi.jmzidml.model.mzidml.Person;
import uk.ac.ebi.jmzidml.model.mzidml.UserParam;

/**
 * Abstract class AParameterHandler must be implemented by a subclass, 
 * if functionality to handle parameters for original result to mzIdentML conversion
 * must be provided.
 * This abstract AParameterHandler class contains methods, which must be implemented
 * in classes, which extend this class or are parallel implementations of derived classes.
 */
public abstract class AParameterHandler {
    public final String STR_PERS_PROGRAMMER 				= "PERS_PROG";
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    
    /**
     * This method returns a CvParam object containing a CV term from the OLS.
     * The CV term is identified by its name given in the parameter strCvName.
     * The OLS query also needs the name of the ontology, to which the CV term
     * belongs. This ontology name is given in parameter strCVGroup. This method
     * calls the method getUniqueOLSKey() in the CVQuery class in the BaseLib 
     * and uses the returned accession number to fill the CvParam object, which
     * is the returned by this method.
     * 
     * @param strCvName
     * @param strCVGroup
     * 
     * @return A CvParam object containing the accession number retrieved from the OLS.
     * 
     */
    public CvParam getCvParamForCvTerm (String strCvName, String strCVGroup) {
        // Only these names go through replaceMappingModificationName; every other name reaches the
        // OLS unchanged, with the ontology the caller gave.
        if ( strCvName.startsWith("Mapping") 
          || strCvName.startsWith("MascotXValue")
          || strCvName.equals("phospho_beta_elim")
          || strCvName.equals("Carbamidomethyl / +57.021 Da (C)")
          || strCvName.equals("Oxidation / +15.995 Da (M)")) {
            strCvName = replaceMappingModificationName(strCvName);
            // The switch looks at the name after replacement and overrides the caller's ontology.
            // Names that match no case keep the ontology the caller passed in.
            switch (strCvName) {
                case "Carbamidomethyl":
                case "Oxidation":
                    strCVGroup = "UNIMOD";
                    break;
                // Every MappingX without its own term, and every name starting with
                // "MascotXValue", becomes "unknown modification". That term is looked up in MS.
                case "unknown modification":
                    strCVGroup = "MS";
                    break;
                case "residues isobaric at 113.084064 Da":
                case "residues isobaric at 71.037114 Da":
                case "residues isobaric at 128.058578 Da":
                case "dehydrated residue":
                case "L-cysteine residue":
                case "L-histidine residue":
                case "L-lysine residue":
                case "L-proline residue":
                case "L-arginine residue":
                case "L-tyrosine residue":
                    strCVGroup = "MOD";
                    break;
            }
        }
        // checkKey rejects only a null key. An empty key still passes, so the returned CvParam can
        // carry an empty accession.
        String strOLSKey = CVQuery.getUniqueOLSKey(strCvName, strCVGroup);
        if (checkKey(strOLSKey, strCvName, strCVGroup)) {
            Cv cv = CVHelper.getCV(strCVGroup);
            CvParam cv1 = new CvParam();
            cv1.setName(strCvName);
            cv1.setCv(cv);
            cv1.setAccession(strOLSKey);
            
            if (strCVGroup.equals("MOD")) {
                cv = CVHelper.getCV("MOD");
                cv1 = new CvParam();
                cv1.setName(strCvName);
                cv1.setCv(cv);
                cv1.setAccession(strOLSKey);
            } 
            CVHelper.testCVConsistency(cv1, "getCvParamForCvTerm-1");
            return cv1;
        } else {
            // A MOD lookup that fails is retried once in UNIMOD under the same name. No other
            // ontology gets a second try.
            if (strCVGroup.equals("MOD")) {
                strOLSKey = CVQuery.getUniqueOLSKey(strCvName, "UNIMOD");
                if (checkKey (strOLSKey, strCvName, "UNIMOD")) {
                    Cv cv = CVHelper.getCV("UNIMOD");
                    CvParam cv1 = new CvParam();
                    cv1.setName(strCvName);
                    cv1.setCv(cv);
                    cv1.setAccession(strOLSKey);
        
                    CVHelper.testCVConsistency(cv1, "getCvParamForCvTerm-2");
                    return cv1;
                } else {
                    // Callers must handle null; it is returned whenever neither lookup gives a
                    // non-null key.
                    return null;
                }
            } else {
                return null;
            }
        }
    }
    
    /*
     * This method replaces old names for modifications by names known
     * to the OLS. For example the name "MappingQ" is replaced by
     * "residues isobaric at 128.058578 Da".
     */
    protected final String replaceMappingModificationName (String modName) {
        if (modName.equals("MappingA")) {
            modName = "residues isobaric at 71.037114 Da";
        } else if (modName.equals("MappingC")) {
            modName = "L-cysteine residue";
        } else if (modName.equals("MappingD")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingE")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingF")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingG")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingH")) {
            modName = "L-histidine residue";
        } else if (modName.equals("MappingI")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingK")) {
            modName = "L-lysine residue";
        } else if (modName.equals("MappingL")) {
            modName = "residues isobaric at 113.084064 Da";
        } else if (modName.equals("MappingL / +113.084 Da (X)")) {
            modName = "residues isobaric at 113.084064 Da";
        } else if (modName.equals("MappingM")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingN")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingP")) {
            modName = "L-proline residue";
        } else if (modName.equals("MappingQ")) {
            modName = "residues isobaric at 128.058578 Da";
        } else if (modName.equals("MappingR")) {
            modName = "L-arginine residue";
        } else if (modName.equals("MappingS")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingT")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingV")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingW")) {
            modName = "unknown modification";
        } else if (modName.equals("MappingY")) {
            modName = "L-tyrosine residue";
        } else if (modName.startsWith("MascotXValue")) {
            modName = "unknown modification";
        } else if (modName.equals("phospho_beta_elim")) {
            modName = "dehydrated residue";
        } else if (modName.equals("Carbamidomethyl / +57.021 Da (C)")) {
            modName = "Carbamidomethyl";
        } else if (modName.equals("Oxidation / +15.995 Da (M)")) {
            modName = "Oxidation";
        } else {
            LOGGER.trace("Unhandled modName {} in replaceMappingModificationName()", modName);
        }
        return modName;
    }
    
    /*
     * Checks, if the key retruned ba the OLS for a given term name is
     * wrong.
     * 
     * @param strOLSKey
     *          Accession number of the term found in the OLS
     * @param strCvName
     *          Name of the term in the ontology
     * @param strCVGroup
     *          Name of the ontology
     * 
     * @return
     *          true, if the key is not null (an empty key is accepted),
     *          false, otherwise
     */
    private boolean checkKey (String strOLSKey, String strCvName, String strCVGroup) {
        // Only null counts as a failed lookup. An empty key is accepted too; it is traced unless
        // the term is "unknown modification", so that frequent term does not flood the log.
        if (strOLSKey == null) {
            LOGGER.debug("Null accession key for term {} of ontology {}", strCvName, strCVGroup);
            return false;
        } else if (strOLSKey.isEmpty()) {
            if (strCvName.equals("unknown modification"))
                return true;
            else {
                LOGGER.trace("Empty accession key for term {} of ontology {}", strCvName, strCVGroup);
                return true;
            }
        } else
            return true;
    }
    
    /**
     * This method is like the method getCvParamForCvTerm() above. But it also
     * sets a string value for the retrieved CvParam object.
     * 
     * @param strCvName
     * @param strCVGroup
     * @param strValue
     * 
     * @return A CvParam object containing the accession number retrieved from the OLS.
     * 
     */
    public CvParam getCvParamForCvTermAndSetStringValue (String strCvName, String strCVGroup, String strValue) {
        // The value is set only when the lookup succeeded. A failed lookup returns null and
        // strValue is dropped.
        CvParam cp = getCvParamForCvTerm(strCvName, strCVGroup);
        if (cp != null) {
            cp.setValue(strValue);
            CVHelper.testCVConsistency(cp, "getCvParamForCvTermAndSetStringValue");
        }
        
        return cp;
    }
    
    /**
     * This method returns a Param object containing a CV term from the OLS.
     * The CV term is identified by its name given in the parameter strCvName.
     * The OLS query also needs the name of the ontology, to which the CV term
     * belongs. This ontology name is given in parameter strCVGroup. This method
     * calls the method getUniqueOLSKey() in the CVQuery class in the BaseLib 
     * and uses the returned accession number to fill the Param object, which
     * is the returned by this method.
     * 
     * For the term "database name" no CV lookup is done. Therefore instead
     * of an CvParam object a UserParam object is set.
     * 
     * @param strCvName
     * @param strCVGroup
     * @param strValue      not used
     * 
     * @return A Param object containing the accession number retrieved from the OLS.
     * 
     */
    public Param getParamForCvTerm (String strCvName, String strCVGroup, String strValue) {
        Param par = new Param();
        
        // Only the exact name "database name" skips the OLS lookup and becomes a bare UserParam.
        if (strCvName.equals("database name")) {
            UserParam up = new UserParam();
            up.setName(strCvName);
            // only the name is set, as a UserParam
            par.setParam(up);
        } else {
            // for all other names a CV parameter is looked up
            CvParam cp = getCvParamForCvTerm(strCvName, strCVGroup);
            
            // The returned Param is never null. After a failed lookup it holds no parameter at
            // all, so callers cannot tell failure from success by a null check.
            if (cp != null) {
                par.setParam(cp);
            } else {
                LOGGER.error("ERROR - The OLS (Ontology Lookup Server) at the EBI is down - term: {} \tontology: {}", 
                                strCvName, strCVGroup);
            }
        }
        return par;
    }
    
    /**
     * This method returns a UserParam object containing a user parameter name.
     * The name is given in the parameter strParamName of this method. No
     * OLS query for a fitting CV term is done! This method only simplifies the
     * filling of the UserParam object, which is the returned by this method.
     * 
     * @param strParamName
     * 
     * @return A UserParam object containing only the name
     * 
     */
    public UserParam getUserParamForParamName (String strParamName) {
        UserParam up = new UserParam();
        up.setName(strParamName);
        
        return up;
    }
    
    /**
     * This method is like the method getCvParamForCvTerm() above. The difference
     * ist that a CV-accession number is given as parameter and that the 
     * name of the CV-term is retrieved by a call to the method getUniqueOLSTerm().
     * The other methods of this class only retrieve the accession number from
     * the OLS.
     * 
     * @param strCvAccession
     * @param strCVGroup
     * 
     * @return A CvParam object composed from the accession number and the 
     *         corresponding term retrieved from the OLS.
     * 
     */
    protected final CvParam getCvParamForCvAccession (String strCvAccession, String strCVGroup) {
        // get term from CV accession
        String strCvName = CVQuery.getUniqueOLSTerm(strCvAccession, strCVGroup);
        
        // Unlike getCvParamForCvTerm, this does no key check. The given accession is used as is,
        // the name is whatever getUniqueOLSTerm returns, and the result is never null.
        Cv cv = CVHelper.getCV(strCVGroup);
        CvParam cv1 = new CvParam();
        cv1.setName(strCvName);
        cv1.setCv(cv);
        cv1.setAccession(strCvAccession);
        
        CVHelper.testCVConsistency(cv1, "getCvParamForCvAccession");
        return cv1;
    }
    
    /**
     * This method returns a Person object for the programmer of this conversion
     * program. The Person object gets the values programmer's last and first 
     * name, a fixed ID for referencing purpose and the eMail contact email address
     * for this programmer. This information is not given as plain person data,
     * but within Param objects.
     * 
     * 
     * @return A Person object for the programmer
     */
     public Person getProgrammer () {
        // The fixed id STR_PERS_PROGRAMMER is the same on every call, so each Person built here
        // has the same identifier.
        Person persProg = new Person();
        persProg.setId(STR_PERS_PROGRAMMER);
        CvParam cpMail = getCvParamForCvTerm("contact email", "MS");
        if (cpMail != null) {
            cpMail.setValue("developer@mail.example");
            persProg.getParamGroup().add(cpMail);
        }
        
        CvParam cpAdr  = getCvParamForCvTerm("contact address", "MS");
        if (cpAdr != null) {
            cpAdr.setValue("Example Institute, Sample Street 1, 00000 Exampletown");
            persProg.getParamGroup().add(cpAdr);
        }
        
        // Mail and address go in as CvParams in the param group. The name goes into the first and
        // last name fields.
        setFullName(persProg, "Jane Doe");
        return persProg;
     }

    /*
     * This method sets the full name of a person to the instance attributes of
     * the object for a Person. The name given as parameter should be separated into
     * first name (or more precisely the first word of the name) and the rest of
     * the name. For example if the parameter strFullName is set to "Jane Doe Smith",
     * the first name becomes "Jane" and the other part "Doe Smith" is set as
     * the last name. For this Person object there is no middle name.
     * 
     * @param pers
     * @param strFullName
     * 
     * @return A Person object filled with all known information.
     */
    private Person setFullName (Person pers, String strFullName) {
        // With no space in strFullName the first name stays empty and the whole string becomes the
        // last name.
        String strFirstName = "";
        String strLastName = strFullName;

        // Check for first whitespace in given strFullName
        int pos = strFullName.indexOf(' ');

        // Only the first space splits the name. For example "A B C" gives first name "A" and last
        // name "B C". A leading space gives an empty first name.
        if (pos >= 0) {
            // found at least one whitespace => extract first name and rest of name
            strFirstName = strFullName.substring(0, pos);
            strLastName = strFullName.substring(pos + 1);
        }
        
        // set the full name to the person's first name and last name fields
        pers.setFirstName(strFirstName);
        pers.setLastName(strLastName);
        
        return pers;
    }
}
