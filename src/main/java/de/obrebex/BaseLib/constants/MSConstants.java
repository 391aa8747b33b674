/*
 * Adds mass-spectrometry file-name suffixes, schema and service addresses, search-engine labels
 * and a unit symbol to the character and string constants it inherits, so code can reach both sets
 * through this one class name. It holds only static final strings and has no behaviour of its own.
 */
package de.obrebex.BaseLib.constants;

public class MSConstants extends MyConstants
{
	public static final String STR_DECOY_A = "a";
	public static final String STR_DECOY_E = "e";
	public static final String STR_DECOY_S = "s";
	public static final String STR_DECOY = "DECOY";
	/**
	 * Every suffix includes its leading dot and keeps the exact letter case written here, so a
	 * case-sensitive check such as String.endsWith matches ".mzML" but not ".mzml".
	 */
	public static final String STR_SUFFIX_FASTA = ".fasta";
	public static final String STR_SUFFIX_PEFF = ".peff";
	public static final String STR_SUFFIX_MZDATA = ".mzData";
	public static final String STR_SUFFIX_MZML = ".mzML";
	public static final String STR_SUFFIX_MZXML = ".mzXML";
	/**
	 * These two suffixes contain an inner dot, so a test that only looks at the text after the
	 * last dot sees ".xml" and cannot tell them from plain XML files; compare against the whole
	 * constant instead.
	 */
	public static final String STR_SUFFIX_PEP_XML = ".pep.xml";
	public static final String STR_SUFFIX_PROT_XML = ".prot.xml";
	public static final String STR_SUFFIX_MZID = ".mzid";
	public static final String STR_SUFFIX_MZQ = ".mzq";
	public static final String STR_SUFFIX_TRAML = ".traml";
	public static final String STR_SUFFIX_API = ".api";
	public static final String STR_SUFFIX_ASC = ".asc";
	public static final String STR_SUFFIX_BAF = ".baf";
	/**
	 * A contains-based test for ".d" would also hit ".dat" and ".dta", so check this suffix with
	 * endsWith.
	 */
	public static final String STR_SUFFIX_D = ".d";
	public static final String STR_SUFFIX_DAT = ".dat";
	public static final String STR_SUFFIX_DTA = ".dta";
	public static final String STR_SUFFIX_FID = ".fid";
	public static final String STR_SUFFIX_MASS_LYNX = ".MassLynx";
	public static final String STR_SUFFIX_MGF = ".mgf";
	public static final String STR_SUFFIX_MS = ".ms";
	public static final String STR_SUFFIX_MS2 = ".ms2";
	public static final String STR_SUFFIX_MSF = ".msf";
	public static final String STR_SUFFIX_OUT = ".out";
	public static final String STR_SUFFIX_PKL = ".pkl";
	public static final String STR_SUFFIX_PKS = ".pks";
	public static final String STR_SUFFIX_QGD = ".qgd";
	public static final String STR_SUFFIX_RAW = ".raw";
	public static final String STR_SUFFIX_SMS = ".sms";
	public static final String STR_SUFFIX_SRF = ".srf";
	public static final String STR_SUFFIX_SPC = ".spc";
	public static final String STR_SUFFIX_U2 = ".U2";
	public static final String STR_SUFFIX_WIFF = ".wiff";
	public static final String STR_SUFFIX_XML = ".xml";
	public static final String STR_SUFFIX_XMS = ".xms";
	public static final String STR_SUFFIX_YEP = ".yep";
	
	
	/**
	 * Schema locations are plain strings here; nothing in this class opens or validates them.
	 */
	public static final String STR_MZIDENTML11_SCHEMA_URI = "http://www.psidev.info/files/mzIdentML1.1.0.xsd";
	public static final String STR_MZQUANTML10_SCHEMA_URI =
			"http://psidev.info/psi/pi/mzQuantML/1.0.0";
	public static final String STR_MZML11_SCHEMA_URI =
			"http://psidev.cvs.sourceforge.net/viewvc/psidev/psi/psi-ms/mzML/schema/mzML1.1.0.xsd";
	/**
	 * Labels compared as exact strings, so spaces and letter case must match.
	 */
	public static final String STR_SE_MS_AMANDA = "MS Amanda";
	public static final String STR_SE_MASCOT = "Mascot";
	public static final String STR_SE_SEQUEST = "SEQUEST";
	public static final String STR_SE_SEQUEST_HT = "Sequest HT";
	public static final String STR_SE_ZCORE = "ZCore";
	
	/**
	 * Unit symbol for the dalton.
	 */
	public static final String STR_DALTON = "Da";
	
	/**
	 * The base address and the service name are kept as two separate strings and are not joined
	 * anywhere in this class.
	 */
	public static final String STR_OLS_URL = "http://www.ebi.ac.uk/ontology-lookup/services/OntologyQuery";
	public static final String STR_OLS_QUERY_SERVICE = "QueryService";	

}
