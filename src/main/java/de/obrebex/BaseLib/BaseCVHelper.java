/*
 * Keeps a static registry of ontology identifiers. For each ONT_ constant, parallel switch
 * statements return a source URI or file name, a display name and a version string, so adding an
 * ontology means adding a case to each lookup. The versions for CHEBI, PSI-MOD and PSI-MS live in
 * non-final static fields that setVersion can overwrite, and getOntologyVersion reads them, so a
 * change is seen by every later caller. ONTIDS_INITIAL_READ names the ontologies read up front;
 * getOntologyIDsForInitialRead hands it out and isInitiallyReadOntology tests membership in it.
 */
package de.obrebex.BaseLib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** this class is separated from CVQuery() to improve threading. The reading of
 * the CV ontfiles should
 * be done once at startup time and should not be done during each run of the application!
 *         
 */
public class BaseCVHelper
{
  /**
   * These IDs serve as case labels in every lookup here, which works because they are compile-time
   * String constants. Callers must pass exactly these strings, since any other spelling or case
   * reaches the default branch.
   */
  public static final String ONT_BTO = "BTO";
  public static final String ONT_CHEBI = "CHEBI";
  public static final String ONT_CL = "CL";
  public static final String ONT_GO = "GO";
  public static final String ONT_NEWT = "NEWT";
  public static final String ONT_OBI = "OBI";
  public static final String ONT_PATO = "PATO";
  public static final String ONT_PSI_MOD = "MOD";
  public static final String ONT_PSI_MS = "MS";
  public static final String ONT_UNIMOD = "UNIMOD";
  public static final String ONT_UNIT = "UO";
  public static final String ONT_PAG = "PAG";
  public static final String ONT_SEQMOD = "SEQMOD";

  /**
   * Default version strings. Only the ones copied into the three non-final fields below can be
   * replaced at run time.
   */
  private static final String VERS_CHEBI = "180";
  private static final String VERS_GO = "releases/2018-09-19";
  private static final String VERS_OBI = "80";
  private static final String VERS_PSI_MOD = "1.013.0";
  private static final String VERS_PSI_MS = "4.1.31";
  private static final String VERS_UNKNOWN = "";
  private static final String VERS_BTO = "13:11:2017 13:58";
  private static final String VERS_CL = "releases/2019-08-12";
  private static final String VERS_NEWT = VERS_UNKNOWN;
  private static final String VERS_PATO = "releases/2019-10-31";
  private static final String VERS_UNIMOD = "2019:09:10 09:30";
  private static final String VERS_UNIT = "09:04:2014 13:37";
  private static final String VERS_PAG = "11:11:2011 11:04";
  private static final String VERS_SEQMOD = "01:01:2009 17:23";

  protected static final Logger LOGGER = LoggerFactory.getLogger(BaseCVHelper.class);
  /**
   * Holds six IDs. getOntologyIDsForInitialRead returns this array itself, so writing into the
   * result changes what isInitiallyReadOntology accepts.
   */
  private static final String[] ONTIDS_INITIAL_READ =
    { ONT_UNIMOD, ONT_PSI_MOD, ONT_PSI_MS, ONT_UNIT, ONT_PAG, ONT_SEQMOD };

  // variables for version values, some of them can be set at startup
  private static String versCHEBI = VERS_CHEBI;
  private static final String VERSCL = VERS_CL;
  private static final String VERSGO = VERS_GO;
  /**
   * Non-final so that setVersion can replace it. getOntologyVersion returns whatever was stored
   * last, including null.
   */
  private static String versPSI_MOD = VERS_PSI_MOD;
  private static String versPSI_MS = VERS_PSI_MS;
  private static final String VERSOBI = VERS_OBI;
  private static final String VERSBTO = VERS_BTO;
  private static final String VERSNEWT = VERS_NEWT;
  private static final String VERSPATO = VERS_PATO;
  private static final String VERSUNIMOD = VERS_UNIMOD;
  private static final String VERSUNIT = VERS_UNIT;
  private static final String VERSPAG = VERS_PAG;
  private static final String VERSSEQMOD = VERS_SEQMOD;


  /**
   * Unknown IDs log an error and return "", and PAG and SEQMOD give bare file names rather than
   * URLs. A null ontID throws NullPointerException from the string switch.
   */
  public static String getOntologyURI(String ontID)
  {
    String ret;

    switch (ontID)
    {
      case ONT_BTO:
        ret = "http://www.brenda-enzymes.org/ontology/tissue/tree/update/update_files/BrendaTissueOBO";
        break;
      case ONT_CHEBI:
        ret = "ftp://ftp.ebi.ac.uk/pub/databases/chebi/ontology/chebi.obo";
        break;
      case ONT_CL:
        ret = "http://www.berkeleybop.org/ontologies/cl.obo";
        break;
      case ONT_GO:
        ret = "http://www.geneontology.org/ontology/gene_ontology.obo";
        break;
      case ONT_NEWT:
        ret = "http://www.ebi.ac.uk/ontology-lookup/browse.do?ontName=NEWT";
        break;
      case ONT_OBI:
        ret = "http://svn.code.sf.net/p/obi/code/releases/2015-12-07/obi.owl";
        break;
      case ONT_PATO:
        ret = "https://raw.githubusercontent.com/pato-ontology/pato/master/pato.obo";
        break;
      case ONT_PSI_MOD:
        ret = "https://raw.githubusercontent.com/MICommunity/psidev/master/psi/mod/data/PSI-MOD-1.013.1.OBO";
        break;
      case ONT_PSI_MS:
        ret = "https://raw.githubusercontent.com/HUPO-PSI/psi-ms-CV/master/psi-ms.obo";
        break;
      case ONT_UNIMOD:
        ret = "http://www.unimod.org/obo/unimod.obo";
        break;
      case ONT_UNIT:
        ret = "https://raw.githubusercontent.com/bio-ontology-research-group/unit-ontology/master/unit.obo";
        break;
      case ONT_PAG:
        ret = "PAG-PS.obo";
        break;
      case ONT_SEQMOD:
        ret = "SEQUESTMOD.obo";
        break;
      default:
        LOGGER.error("CVHelper(getOntologyURI) - ontID: " + ontID + " nicht definiert.");
        ret = "";
        break;
    } // switch

    return ret;
  } // getOntologyURI


  /**
   * Uses the same ID set and fallback as getOntologyURI: unknown IDs log an error and return "".
   */
  public static String getOntologyFullName(String ontID)
  {
    String ret;

    switch (ontID)
    {
      case ONT_BTO:
        ret = "BRENDA tissue / enzyme source";
        break;
      case ONT_CHEBI:
        ret = "Chemical Entities of Biological Interest";
        break;
      case ONT_CL:
        ret = "Cell Type";
        break;
      case ONT_GO:
        ret = "Gene Ontology";
        break;
      case ONT_NEWT:
        ret = "NEWT UniProt Taxonomy Database";
        break;
      case ONT_OBI:
        ret = "Ontology for Biomedical Investigations";
        break;
      case ONT_PATO:
        ret = "Phenotypic qualities (properties)";
        break;
      case ONT_PSI_MOD:
        ret = "Protein Modifications (PSI-MOD)";
        break;
      case ONT_PSI_MS:
        ret = "Mass Spectrometry CV (PSI-MS)";
        break;
      case ONT_UNIMOD:
        ret = "UNIMOD CV for modifications";
        break;
      case ONT_UNIT:
        ret = "Unit Ontology";
        break;
      case ONT_PAG:
        ret = "PAG-PS";
        break;
      case ONT_SEQMOD:
        ret = "SEQUEST modifications";
        break;
      default:
        LOGGER.error("CVHelper(getOntologyFullName) - ontID: " + ontID + " nicht definiert.");
        ret = "";
        break;
    } // switch

    return ret;
  } // getOntologyFullName


  /**
   * Unlike the URI and name lookups, an unknown ID falls back to "1.0" after logging, not to "".
   */
  public static String getOntologyVersion(String ontID)
  {
    String ret;

    switch (ontID)
    {
      case ONT_BTO:
        ret = VERSBTO;
        break;
      case ONT_CHEBI:
        ret = versCHEBI;
        break;
      case ONT_CL:
        ret = VERSCL;
        break;
      case ONT_GO:
        ret = VERSGO;
        break;
      case ONT_NEWT:
        ret = VERSNEWT;
        break;
      case ONT_OBI:
        ret = VERSOBI;
        break;
      case ONT_PATO:
        ret = VERSPATO;
        break;
      case ONT_PSI_MOD:
        ret = versPSI_MOD;
        break;
      case ONT_PSI_MS:
        ret = versPSI_MS;
        break;
      case ONT_UNIMOD:
        ret = VERSUNIMOD;
        break;
      case ONT_UNIT:
        ret = VERSUNIT;
        break;
      case ONT_PAG:
        ret = VERSPAG;
        break;
      case ONT_SEQMOD:
        ret = VERSSEQMOD;
        break;
      default:
        LOGGER.error("CVHelper(getOntologyVersion) - ontID: " + ontID + " nicht definiert.");
        ret = "1.0";
        break;
    } // switch

    return ret;
  } // getOntologyVersion


  /** sets the version of the ontology (only CHEBI, PSI-MOD and PSI-MS are supported)
   *
   * @param ontID		ontology ID
   * @param version		version string
   */
  public static void setVersion(String ontID, String version)
  {
    // Only the three IDs backed by non-final fields are accepted. Any other ID, including ones
    // that getOntologyVersion knows, is logged and leaves every version unchanged.
    switch (ontID)
    {
      case ONT_CHEBI:
        versCHEBI = version;
        break;
      case ONT_PSI_MOD:
        versPSI_MOD = version;
        break;
      case ONT_PSI_MS:
        versPSI_MS = version;
        break;
      default:
        LOGGER.error("CVHelper(setVersion) for ontID: " + ontID + " not yet implemented.");
        break;
    }
  } // setVersion


  public static String[] getOntologyIDsForInitialRead()
  {
    return ONTIDS_INITIAL_READ;
  }


  /**
   * Case-sensitive scan over ONTIDS_INITIAL_READ: "MS" is accepted, but "ms" or "GO" return false.
   * A null ontID also returns false, since equals(null) is false.
   */
  public static boolean isInitiallyReadOntology(String ontID)
  {
    boolean bRet = false;

    for (String id : ONTIDS_INITIAL_READ)
      if (id.equals(ontID))
        bRet = true;

    return bRet;
  }

} // class
