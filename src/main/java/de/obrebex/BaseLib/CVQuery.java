package de.obrebex.BaseLib;

import de.obrebex.BaseLib.obo.OBOInitialRead;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** this class stands in between the application directly using an ontology and the
 * initially read ontologies.
 */
public class CVQuery
{
  protected static final String STR_UNIMOD = "UNIMOD:";

  protected static final Logger LOGGER = LoggerFactory.getLogger(CVQuery.class);

  protected static final ParseUnimod PARSE_UNIMOD = new ParseUnimod();


  /** method to return a *new* OLS key (a String), if the key is found for the
   * given name. Otherwise null is returned.<br>
   *
   * @param queryName	 		name to query
   * @param ontology	 		which ontology?
   * @return 	   			the new key (String) or null if the term is not found
   */
  public static String getUniqueOLSKey(String queryName, String ontology)
  {
    if (BaseCVHelper.isInitiallyReadOntology(ontology))
      return OBOInitialRead.getIDFromCVTerm(queryName, ontology);
    else
      return null;
  }


  /** queries the PSI-MS, UNIMOD and Unit ontologies in this order.
   *
   * @param queryName	name to query
   * @return the first key found or null
   */
  public static String getOLSKey(String queryName)
  {
    // go through all initially read ontologies
    String retStr = getUniqueOLSKey(queryName, BaseCVHelper.ONT_PSI_MS);

    if (retStr == null)
      retStr = getUniqueOLSKey(queryName, BaseCVHelper.ONT_UNIMOD);

    if (retStr == null)
      retStr = getUniqueOLSKey(queryName, BaseCVHelper.ONT_UNIT);

    return retStr;
  } // getOlsKey


  /** queries the PSI-MS, UNIMOD and Unit ontologies in this order.
   *
   * @param queryName	name to query
   * @return the first term found or null
   */
  public static String getOLSTerm(String queryName)
  {
    // go through all initially read ontologies
    String retStr = getUniqueOLSTerm(queryName, BaseCVHelper.ONT_PSI_MS);

    if (retStr == null)
      retStr = getUniqueOLSTerm(queryName, BaseCVHelper.ONT_UNIMOD);

    if (retStr == null)
      retStr = getUniqueOLSTerm(queryName, BaseCVHelper.ONT_UNIT);

    return retStr;
  } // getOLSTerm


  /** queries the BRENDA tissue ontology and returns the accession of the
   * first term that matches.<br>
   * If no term is found, null is returned.
   *
   * @param queryName name to query for
   * @return  String of the key that is found or null if nothing was found
   */
  public static String getBTOTerm(String queryName)
  {
    return getUniqueOLSTerm(queryName, BaseCVHelper.ONT_BTO);
  }


  /** method returns the OLS term for a given term string in the PSI MS ontology.<br>
   *
   * @param	queryName  to be queried
   * @return 	the OLS term or null if not found
   */
  public static String getMSTerm(String queryName)
  {
    return getUniqueOLSTerm(queryName, BaseCVHelper.ONT_PSI_MS);
  }


  /** method searches for the UNIMOD entry for the given name<br>
   *
   * @param queryName	name to query
   * @return the UNIMOD term ID
   */
  public static String getUNIMODTerm(String queryName)
  {
    return PARSE_UNIMOD.getUnimodItem().mapName2TermID(queryName);
  }


  /** method returns the OLS term for a given term string in the Unit ontology.<br>
   *
   * @param	queryName 	name to be queried
   * @return 	the OLS term or null if not found
   */
  public static String getUOTerm(String queryName)
  {
    return getUniqueOLSTerm(queryName, BaseCVHelper.ONT_UNIT);
  }


  /** method to return a *new* OLS term, if the key is found for the
   * given name. Otherwise null is returned.<br>
   *
   * @param queryKey	 		which term to search
   * @param ontology	 		which ontology?
   * @return 	   			the new key or null if the term is not found
   */
  public static String getUniqueOLSTerm(String queryKey, String ontology)
  {
    if (BaseCVHelper.isInitiallyReadOntology(ontology))
      return OBOInitialRead.getCVTermFromID(queryKey, ontology);
    else
      return null;
  }


  /** method returns the PSI-MS accession number for a given MS term.<br>
   *
   * @param	term			term to resolve
   * @return 	the PSI-MS key
   */
  public static String getPSIMSAccession(String term)
  {
    return getUniqueOLSKey(term, BaseCVHelper.ONT_PSI_MS);
  }


  /** returns the BRENDA tissue accession for the given term.
   *
   * @param term	term to resolve
   * @return the accession or null
   */
  public static String getBrendaAccession(String term)
  {
    return getUniqueOLSKey(term, BaseCVHelper.ONT_BTO);
  }


  /** returns the UNIMOD accession (prefixed with "UNIMOD:") for the given name.
   *
   * @param name	name to resolve
   * @return the UNIMOD accession
   */
  public static String getUniModAccession(String name)
  {
    return (STR_UNIMOD + PARSE_UNIMOD.getUnimodItem().mapName2TermID(name));
  }


  /** returns the Unit ontology accession for the given term.
   *
   * @param term	term to resolve
   * @return the accession or null
   */
  public static String getUnitAccession(String term)
  {
    return getUniqueOLSKey(term, BaseCVHelper.ONT_UNIT);
  }


  /** checks whether the given term of the ontology has a value.
   *
   * @param term		term to check
   * @param ontology	ontology of the term
   * @return true if the term has a value
   */
  public static boolean hasCVTermAValue(String term, String ontology)
  {
    return OBOInitialRead.hasCVTermAValue(term, ontology);
  }


  /** method determines, if the string <code>termStr</code> is a valid (accepted) term
   * for the ontology <code>ontologyID</code>.
   *
   * @param	termStr		term string
   * @param	ontologyID	ontology to be queried
   * @return true if it's a valid term
   */
  public static boolean isValidTerm(String termStr, String ontologyID)
  {
    String tmpStr = getUniqueOLSKey(termStr, ontologyID);
    return ((tmpStr != null) && !tmpStr.isEmpty());
  } // isValidTerm


} // class
