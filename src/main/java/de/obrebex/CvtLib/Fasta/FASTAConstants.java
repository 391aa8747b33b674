/*
 * Holds shared constants for parsing FASTA header lines: the '>'-prefixed tags that open each kind
 * of header, key names with and without '=' or ':', a map from tag code to a readable database
 * name, field index constants and compiled regular expressions. Every member is static, so callers
 * read them straight from the class and no call order applies. The index constants fit the
 * capture-group numbers of the same-named *_HEAD patterns; for example, GI_XYZ_HEAD captures the
 * GI number in group 1, which is GI_XYZ_GINR_POS. The patterns are compiled once when the class
 * loads, and Pattern objects are immutable, so any caller can reuse them.
 */
package de.obrebex.CvtLib.Fasta;

import java.util.HashMap;
import java.util.regex.Pattern;

public class FASTAConstants {
	// UniProt identifier
	public final static String STR_UNIPROT_ID_BBM = ">bbm";
	public final static String STR_UNIPROT_ID_BBS = ">bbs";
	public final static String STR_UNIPROT_ID_DBJ = ">dbj";
	public final static String STR_UNIPROT_ID_EMB = ">emb";
	public final static String STR_UNIPROT_ID_GB = ">gb";
	public final static String STR_UNIPROT_ID_GI = ">gi";
	public final static String STR_UNIPROT_ID_GIM = ">gim";
	public final static String STR_UNIPROT_ID_GNL = ">gnl";
	public final static String STR_UNIPROT_ID_GPP = ">gpp";
	public final static String STR_UNIPROT_ID_LCL = ">lcl";
	public final static String STR_UNIPROT_ID_NAT = ">nat";
	public final static String STR_UNIPROT_ID_PAT = ">pat";
	public final static String STR_UNIPROT_ID_PDB = ">pdb";
	/**
	 * This tag contains a colon, and PDB_ENTRY_HEAD expects three pipe-separated fields after it
	 * instead of two.
	 */
	public final static String STR_UNIPROT_ID_PDB_ENTRY = ">entry:chain";
	public final static String STR_UNIPROT_ID_PGP = ">pgp";
	public final static String STR_UNIPROT_ID_PIR = ">pir";
	public final static String STR_UNIPROT_ID_PRF = ">prf";
	public final static String STR_UNIPROT_ID_REF = ">ref";
	public final static String STR_UNIPROT_ID_SP = ">sp";
	/**
	 * Same code as STR_UNIPROT_ID_SP but without the '>', matching the form that SP_HEAD2 accepts.
	 */
	public final static String STR_UNIPROT_ID_SP2 = "sp";
	public final static String STR_UNIPROT_ID_TPD = ">tpd";
	public final static String STR_UNIPROT_ID_TPE = ">tpe";
	public final static String STR_UNIPROT_ID_TPG = ">tpg";
	public final static String STR_UNIPROT_ID_TR = ">tr";
	// non UniProt identifier
	public final static String STR_IPI1 = ">IPI:";
	/**
	 * Same text as STR_IPI1 minus the '>', and the same value as STR_IPI_COL.
	 */
	public final static String STR_IPI2 = "IPI:";
	public final static String STR_MSIPI = ">MSIPI:";
	public final static String STR_UNIREF = ">UniRef";
	/**
	 * The trailing space is part of the tag, so ">CBMS" directly followed by another character
	 * does not start with it; CBMS below holds the same value.
	 */
	public final static String STR_CBMS = ">CBMS ";
	public final static String STR_HP = ">HP";
	public final static String STR_US = ">US";
	public final static String STR_MES = ">MES";
	public final static String STR_UPI = ">UPI";
	
	/**
	 * Bare key names; the *_EQ forms below add '=' so that indexOf on the key plus its length
	 * gives the start of the value, e.g. STR_GN_EQ has length 3.
	 */
	public final static String STR_AC = "AC";
	public final static String STR_DE = "DE";
	public final static String STR_GN = "GN";
	public final static String STR_OS = "OS";
	public final static String STR_PE = "PE";
	public final static String STR_SV = "SV";
	
	/**
	 * Case is kept exactly as written, and String comparisons and indexOf are case-sensitive, so
	 * "MASS" will not match "mass".
	 */
	public final static String STR_ACC = "acc";
	public final static String STR_CHROMOSOME = "Chromosome";
	public final static String STR_DESCR = "descr";
	public final static String STR_LEN = "len";
	public final static String STR_LNG = "lng";
	public final static String STR_MASS = "MASS";
	public final static String STR_N = "n";
	public final static String STR_GENE = "Gene";
	public final static String STR_GENE_SYMBOL = "Gene_Symbol";
	public final static String STR_PEP = "Pep";
	public final static String STR_PROTEIN = "Protein";
	public final static String STR_REPID = "RepID";
	public final static String STR_STATUS = "status";
	public final static String STR_TAX = "Tax";
	public final static String STR_TAXID = "Tax_Id";
	
	public final static String STR_AC_EQ = "AC=";
	public final static String STR_DE_EQ = "DE=";
	public final static String STR_GN_EQ = "GN=";
	public final static String STR_OS_EQ = "OS=";
	public final static String STR_PE_EQ = "PE=";
	public final static String STR_SV_EQ = "SV=";
	
	public final static String STR_ACC_EQ = "acc=";
	public final static String STR_CHROMOSOME_EQ = "Chromosome=";
	public final static String STR_DESCR_EQ = "descr=";
	public final static String STR_LEN_EQ = "len=";
	public final static String STR_LNG_EQ = "lng=";
	public final static String STR_MASS_EQ = "MASS=";
	public final static String STR_N_EQ = "n=";
	public final static String STR_GENE_EQ = "Gene=";
	public final static String STR_GENE_SYMBOL_EQ = "Gene_Symbol=";
	public final static String STR_PEP_EQ = "Pep=";
	public final static String STR_PROTEIN_EQ = "Protein=";
	public final static String STR_REPID_EQ = "RepID=";
	public final static String STR_STATUS_EQ = "status=";
	public final static String STR_TAX_EQ = "Tax=";
	public final static String STR_TAXID_EQ = "Tax_Id=";

	/**
	 * Cross-reference prefixes that end in a colon; KEY_VAL_COLON is the generic pattern for this
	 * key:value form.
	 */
	public final static String STR_CLUSTER_COL = "Cluster:";
	public final static String STR_ENSEMBLE_COL = "ENSEMBL:";
	public final static String STR_H_INV_COL = "H-INV:";
	public final static String STR_IPI_COL = "IPI:";
	public final static String STR_MSIPI_COL = "MSIPI:";
	public final static String STR_REFSE_COL = "REFSE:";
	public final static String STR_REFSEQ_COL = "REFSEQ:";
	public final static String STR_REP_COL = "Rep:";
	public final static String STR_SGDID_COL = "SGDID:";
	public final static String STR_SWISS_PROT_COL = "SWISS-PROT:";
	public final static String STR_TREMBL_COL = "TREMBL:";
	public final static String STR_VEGA_COL = "VEGA:";

	/**
	 * Keys lack the '>' of the STR_UNIPROT_ID_* tags, so STR_UNIPROT_ID_GB.substring(1) gives the
	 * key "gb"; lookups are case-sensitive, and tags with no entry, such as MES and UPI, make get
	 * return null. The double-brace anonymous subclass fills the map during class initialisation.
	 */
	public final static HashMap<String, String> UNIPROT_KBID2_DESCR = new HashMap<String, String>() {
		// identifier -> description
		{
		put("bbm", "GenInfo BackBone MolType");
		put("bbs", "GenInfo BackBone SeqID");
		put("dbj", "DDBJ (DNA DataBase of Japan)");
		put("emb", "EMBL (European Molecular Biology Laboratory)");
		put("gb", "GenBank");
		put("gi", "GenInfo integrated database");
		put("gim", "GenInfo import ID");
		put("gnl", "general database identifier");
		put("gpp", "genome pipeline");
		put("lcl", "local sequence identifier");
		put("nat", "named annotation track");
		put("pat", "patents");
		put("pdb", "Protein Data Bank 1");
		// The key keeps the colon, matching STR_UNIPROT_ID_PDB_ENTRY without its '>'.
		put("entry:chain", "Protein Data Bank 2");
				// >pdb|4GI9|A 4GI9_1|Chain A, Structure Of An Engineered Antibody Fab Domain Bound To Its Antigen
		put("pgp", "Pre-grant patent");
		put("pir", "Protein Information Resource");
		put("prf", "NBRF (National Biomedical Research Foundation) Protein Research Foundation");
		put("ref", "NCBI (National Centre for Biotechnology Information) Reference sequence");
		put("sp", "SWISS-PROT");
		put("tpd", "third-party DDBJ");
		put("tpe", "third-party EMBL");
		put("tpg", "third-party GenBank");
		put("tr", "TREMBL (translated EMBL)");
		put("IPI", "International Protein Index");
		put("MSIPI", "MS-International Protein Index");
		put("UniRef", "UniProt NREF");
		put("CBMS","MSDB (Mass Spectrometry protein sequence DataBase)");
		put("HP", "Hypothetical Protein");
		put("US", "US patent");
		};
	};
	//Flags: Precursor;
	public static final String STR_FLAGS = "Flags: ";
	//AltName: Full=p26/ODF2;
	public static final String STR_ALTNAME = "AltName: ";
	//RecName: Full=Alpha-L-fucosidase 2;
	public static final String STR_RECNAME = "RecName: ";
	/**
	 * Keys found inside the RecName and AltName segments shown in the comments above.
	 */
	public static final String STR_FULL_EQ = "Full=";
	public static final String STR_SHORT_EQ = "Short=";
	/**
	 * The Java literal holds one backslash, so the string is four characters: a backslash followed
	 * by "AC=".
	 */
	public static final String STR_BACKSLASH_AC = "\\AC=";
	public static final String STR_BACKSLASH_DE = "\\DE=";
	public static final String STR_BACKSLASH_ID = "\\ID=";
	
	/**
	 * Same value as STR_GENE_SYMBOL_EQ; LNG_EQ on the next line likewise equals STR_LNG_EQ.
	 */
	public static final String GENE_SYMBOLO_EQ = "Gene_Symbol=";
	public static final String LNG_EQ = "lng=";

	public static final String CBMS = ">CBMS ";

	/**
	 * Anchored at the start, and the accession may hold only letters, digits and hyphens:
	 * ">sp|P1-2|X_Y text" matches with group 2 "X_Y text", but an accession containing a dot does
	 * not match.
	 */
	public static final Pattern SWISS_PROT_PATTERN = Pattern.compile("^(>sp\\|[a-zA-Z0-9-]+\\|(.*))");

	/**
	 * Field indices per header type; each value lies within the capture groups of the same-named
	 * *_HEAD pattern, e.g. PAT_HEAD has three groups and PAT_COUNTRY_POS, PAT_ACC_POS and
	 * PAT_SEQ_POS are 1, 2 and 3.
	 */
	public final static int BBM_ACC_POS = 1;
	public final static int BBS_ACC_POS = 1;
	public final static int DBJ_ACC_POS = 1;
	public final static int EMB_ACC_POS = 1;
	public final static int GB_ACC_POS = 1;
	public final static int GI_ACC_POS = 1;
	/**
	 * Index 2 rather than 1 because GI_XYZ_HEAD captures the GI number first and does not capture
	 * the two- or three-letter code after it.
	 */
	public final static int GI_XYZ_ACC_POS = 2;
	public final static int GIM_ACC_POS = 1;
	public final static int GNL_ACC_POS = 2;
	public final static int GPP_ACC_POS = 1;
	public final static int LCL_ACC_POS = 1;
	public final static int NAT_ACC_POS = 1;
	public final static int PAT_ACC_POS = 2;
	public final static int PDB_ACC_POS = 1;
	public final static int PDB_ENTRY_ACC_POS = 1;
	public final static int PGP_ACC_POS = 2;
	public final static int PIR_ACC_POS = 1;
	public final static int PRF_ACC_POS = 1;
	public final static int REF_ACC_POS = 1;
	public final static int SP_ACC_POS = 1;
	public final static int TPD_ACC_POS = 1;
	public final static int TPE_ACC_POS = 1;
	public final static int TPG_ACC_POS = 1;
	public final static int TR_ACC_POS = 1;

	public final static int DBJ_DESCR_POS = 2;
	public final static int EMB_DESCR_POS = 2;
	public final static int GB_DESCR_POS = 2;
	public final static int GI_XYZ_DESCR_POS = 3;
	public final static int GPP_DESCR_POS = 2;
	public final static int NAT_DESCR_POS = 2;
	public final static int PAT_DESCR_POS = 3;
	public final static int PDB_DESCR_POS = 2;
	public final static int PDB_ENTRY_DESCR_POS = 3;
	public final static int PGP_DESCR_POS = 2;
	public final static int PIR_DESCR_POS = 2;
	public final static int PRF_DESCR_POS = 2;
	public final static int REF_DESCR_POS = 2;
	public final static int SP_DESCR_POS = 2;
	public final static int TPD_DESCR_POS = 2;
	public final static int TPE_DESCR_POS = 2;
	public final static int TPG_DESCR_POS = 2;
	public final static int TR_DESCR_POS = 2;

	public final static int GI_XYZ_NAME_POS = 3;
	public final static int GPP_NAME_POS = 2;
	public final static int NAT_NAME_POS = 2;
	public final static int PIR_NAME_POS = 2;
	public final static int PRF_NAME_POS = 2;
	public final static int SP_NAME_POS = 2;
	public final static int TPD_NAME_POS = 2;
	public final static int TPE_NAME_POS = 2;
	public final static int TPG_NAME_POS = 2;
	public final static int TR_NAME_POS = 2;

	public final static int DBJ_LOC_POS = 2;
	public final static int EMB_LOC_POS = 2;
	public final static int GB_LOC_POS = 2;
	public final static int REF_LOC_POS = 2;

	public final static int GI_GINR_POS = 1;
	public final static int GI_XYZ_GINR_POS = 1;

	public final static int GNL_DB_POS = 1;

	public final static int PAT_COUNTRY_POS = 1;
	public final static int PGP_COUNTRY_POS = 1;

	public final static int PAT_SEQ_POS = 3;
	public final static int PDB_ENTRY_SEQ_POS = 3;

	public final static int PDB_CHAIN_POS = 2;
	public final static int PDB_ENTRY_CHAIN_POS = 2;

	public final static int PGP_SEQ_NR_POS = 3;

	public final static int GNL_TAX_POS = 2;
	
	/**
	 * \d* also accepts zero digits, so ">bbm|" matches with an empty group 1.
	 */
	public static final Pattern BBM_HEAD = Pattern.compile(">bbm\\|(\\d*)");
	public static final Pattern BBS_HEAD = Pattern.compile(">bbs\\|(\\d*)");
	
	/**
	 * Both groups are greedy, so the first group reaches the last pipe: ">dbj|A|B|C" gives group 1
	 * "A|B" and group 2 "C".
	 */
	public static final Pattern DBJ_HEAD = Pattern.compile(">dbj\\|(.*)\\|(.*)");
	public static final Pattern EMB_HEAD = Pattern.compile(">emb\\|(.*)\\|(.*)");
	public static final Pattern GB_HEAD = Pattern.compile(">gb\\|(.*)\\|(.*)");
	public static final Pattern GI_HEAD = Pattern.compile(">gi\\|(\\d*)");
	/**
	 * For ">gi|123|ab|X1|text" group 1 is "123", the code "ab" is skipped, group 2 is "X1" and
	 * group 3 is "text".
	 */
	public static final Pattern GI_XYZ_HEAD = Pattern.compile(">gi\\|(\\d*)\\|[a-z]{2,3}\\|(.*)\\|(.*)");
	public static final Pattern GIM_HEAD = Pattern.compile(">gim\\|(\\d*)");
	public static final Pattern GNL_HEAD = Pattern.compile(">gnl\\|(.*)\\|(.*)");
	public static final Pattern GPP_HEAD = Pattern.compile(">gpp\\|(.*)\\|(.*)");
	public static final Pattern LCL_HEAD = Pattern.compile(">lcl\\|(.*)");
	public static final Pattern NAT_HEAD = Pattern.compile(">nat\\|(.*)\\|(.*)");
	/**
	 * Three groups after the tag, read through PAT_COUNTRY_POS, PAT_ACC_POS and PAT_SEQ_POS or
	 * PAT_DESCR_POS.
	 */
	public static final Pattern PAT_HEAD = Pattern.compile(">pat\\|(.*)\\|(.*)\\|(.*)");
	public static final Pattern PDB_HEAD = Pattern.compile(">pdb\\|(.*)\\|(.*)");
	public static final Pattern PDB_ENTRY_HEAD = Pattern.compile(">entry:chain\\|(.*)\\|(.*)\\|(.*)");
	public static final Pattern PGP_HEAD = Pattern.compile(">pgp\\|(.*)\\|(.*)\\|(.*)");
	public static final Pattern PIR_HEAD = Pattern.compile(">pir\\|(.*)\\|(.*)");
	public static final Pattern PRF_HEAD = Pattern.compile(">prf\\|(.*)\\|(.*)");
	public static final Pattern REF_HEAD = Pattern.compile(">ref\\|(.*)\\|(.*)");
	public static final Pattern SP_HEAD = Pattern.compile(">sp\\|(.*)\\|(.*)");
	/**
	 * Identical to SP_HEAD except that no leading '>' is required.
	 */
	public static final Pattern SP_HEAD2 = Pattern.compile("sp\\|(.*)\\|(.*)");
	
	public static final Pattern TPD_HEAD = Pattern.compile(">tpd\\|(.*)\\|(.*)");
	public static final Pattern TPE_HEAD = Pattern.compile(">tpe\\|(.*)\\|(.*)");
	public static final Pattern TPG_HEAD = Pattern.compile(">tpg\\|(.*)\\|(.*)");
	public static final Pattern TR_HEAD = Pattern.compile(">tr\\|(.*)\\|(.*)");
	/**
	 * Generic form: '>' and an identifier made of word characters, then a pipe; group 1 is
	 * everything after that first pipe.
	 */
	public static final Pattern ACC_ONLY = Pattern.compile(">[0-9A-Za-z_]+\\|(.*)");
	/**
	 * After the identifier, any run of backslashes, pipes or spaces is skipped: ">abc| def" gives
	 * group 2 "def", and group 1 is the whole text.
	 */
	public static final Pattern CUST_C = Pattern.compile("(>[0-9A-Za-z_]+[\\\\| ]*(.*))");
	public static final Pattern EC_NUMBER = Pattern.compile("EC \\d{1}(\\.\\d{1,2}){3}");
	/**
	 * A key=value pair followed by one more word: for "Tax=Homo sapiens" group 2 is "Tax", group 3
	 * is "Homo" and group 4 is " sapiens".
	 */
	public static final Pattern KEY_VAL_EQUAL_DOUBLE = Pattern.compile("(([a-zA-Z0-9_]+)={1}([a-zA-Z0-9_]+)( [a-zA-Z0-9_]+[ ]{0,1}))");
	/**
	 * One-word value: for "GN=ABC1 PE=1" a first find gives group 2 "GN" and group 3 "ABC1".
	 */
	public static final Pattern KEY_VAL_EQUAL_SINGLE = Pattern.compile("(([a-zA-Z0-9_]+)={1}([a-zA-Z0-9_]+))");
	/**
	 * The value may also hold spaces, commas and dots and runs as far as those characters go, so
	 * it can span several words.
	 */
	public static final Pattern KEY_VAL_EQUAL_COMPLETE = Pattern.compile("(([a-zA-Z0-9_]+)={1}([a-zA-Z0-9,._ ]+))");
	/**
	 * After the colon, one or more runs of letters, digits, commas or dots, each followed by a
	 * space, a semicolon or the end: "REFSEQ:NP1.2;" matches.
	 */
	public static final Pattern KEY_VAL_COLON = Pattern.compile("([a-zA-Z0-9_])+:(([a-zA-Z0-9,.])+([ ;]{1}|$))+");
	public static final String STR_SGDID_COLON = "SGDID:";
	/**
	 * '>' and a name shaped either as Y plus one or two capitals, three digits and a capital, or
	 * as R or Q plus four digits; then a space, three capitals and a digit, spaces, "SGDID:S" and
	 * nine digits. Group 2 takes the rest of the line.
	 */
	public static final Pattern SGD_HEADER = Pattern.compile(">(Y[A-Z]{1,2}[0-9]{3}[A-Z]|[RQ][0-9]{4})[ ][A-Z]{3}[0-9][ ]+SGDID:[S][0-9]{9}(.*)");
	/**
	 * Same leading shape as SGD_HEADER; group 2 is the four-character name, e.g. "ABC1" in
	 * ">YAB123C ABC1".
	 */
	public static final Pattern SGD_GENE_NAME = Pattern.compile(">(Y[A-Z]{1,2}[0-9]{3}[A-Z]|[RQ][0-9]{4})[ ]([A-Z]{3}[0-9])");
	/**
	 * 'S' followed by exactly nine digits; unanchored, so find locates it anywhere in a line.
	 */
	public static final Pattern SGD_ID = Pattern.compile("[S][0-9]{9}");
}
