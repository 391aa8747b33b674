/*
 * Holds public static final String constants of sample FASTA header lines and has no methods or
 * state, so callers read the constants directly. The first block is marked as official examples.
 * The second block holds self-defined rule samples and record formats. The last block holds short
 * lines, each a database prefix followed by "|"-separated fields. Most lines begin with ">", but
 * two do not.
 */
package de.obrebex.CvtLib.Fasta;

/**
 * This class encapsulates known FASTA Parser example definitions.
 *
 */
public class FastaExamples {
	// Official FastaParser Examples
	/*****************************************************************************/
	// First part of the examples are official FastaParser examples
	/*****************************************************************************/
	public static final String GI_EMBL_EX   =  ">gi|142864|emb|M10040.1|BACDNAE B.subtilis dnaE gene encoding DNA primase";
	/**
	 * Same as GI_EMBL_EX except for the third field, "dbj" instead of "emb". GI_GB_EX below uses
	 * "gb" and a longer description.
	 */
	public static final String GI_DDBJ_EX	=  ">gi|142864|dbj|M10040.1|BACDNAE B.subtilis dnaE gene encoding DNA primase";
	/**
	 * The + is evaluated at compile time, so the constant is one line with no line break, ending
	 * in ", complete cds".
	 */
	public static final String GI_GB_EX		=  ">gi|142864|gb|M10040.1|BACDNAE B.subtilis dnaE gene encoding DNA primase, "
										          + "complete cds";
	/**
	 * The joined string holds two gi entries in one header, and each pir field is followed by an
	 * empty field ("||").
	 */
	public static final String GI_PIR_EX	=  ">gi|70561|pir||MYHO myoglobin - horse_i|418678|pir||MYHOZ myoglobin - common" +
																		" zebra (tentative sequence) [MASS=16950]";
	public static final String GI_REF_EX	=  ">gi|156766050|ref|NP_612429.2| protein AHNAK2 [Homo sapiens]";
	public static final String GI_SP_EX		=  ">gi|129295|sp|P01013|OVAX_CHICK GENE X PROTEIN (OVALBUMIN-RELATED)";
	
	/**
	 * After three pipe fields, the description carries space-separated KEY=value tokens (OS, GN,
	 * PE, SV).
	 */
	public static final String TREMBL_EX	=  ">tr|sB9EJC2|B9EJC2_HUMAN FLJ44817 protein OS=Homo sapiens GN=FLJ44817 PE=2 SV=1";
	public static final String SWISS_PROT_EX1 =  ">sp|43495|108_SOLLC Protein 108 precursor - Solanum lycopersicum (Tomato) (Lycopersicon esculentum)";
	/**
	 * SWISS_PROT_EX1 without its leading "sp|" field, so the line starts with the accession.
	 */
	public static final String SWISS_PROT_EX2 =  ">43495|108_SOLLC Protein 108 precursor - Solanum lycopersicum (Tomato) (Lycopersicon esculentum)";
	/**
	 * The literal equals GI_SP_EX, so Java interns both constants as the same String instance.
	 */
	public static final String FASTA_EX		=  ">gi|129295|sp|P01013|OVAX_CHICK GENE X PROTEIN (OVALBUMIN-RELATED)";
	public static final String MSIPI_EX		=  ">MSIPI:IPI00000001.2| Gene_Symbol=STAU1 Isoform Long of Double-stranded RNA-bin" +
																		" ding protein Staufen homolog 1 lng=577 # CON[595,R,359,A] #";
	/**
	 * Fields are separated by "|", and a single field may hold several identifiers separated by
	 * ";", as in the REFSE and Gene_Symbol values.
	 */
	public static final String IPI_EX		=  ">IPI:IPI00685094.1|SWISS-PROT:2KIJ2|ENSEMBL:ENSBTAP00000028878|REFSE:NP_001073825;XP_593190 Tax_Id=9913 Gene_Symbol=MGC137286;LOC515210 Uncharacterized protein C1orf156 homolog";
	public static final String UNIREF100_EX =  ">UniRef100_4U9M9 Cluster: 104 kDa microneme-rhoptry antigen precursor; n=1; Theileria annulata|Rep: 104 kDa microneme-rhoptry antigen precursor - Theileria annulata";
	/**
	 * Unlike UNIREF100_EX, this line has no "|" at all and gives its details as key=value tokens.
	 */
	public static final String UNIREF100_EX2 =  ">UniRef100_A5DI11 Elongation factor 2 n=1 Tax=Pichia guilliermondii RepID=EF2_PICGU";
	public static final String MSDB_EX		=  ">CBMS Ubiuinol-cytochrome-c reductase (EC 1.10.2.2) cytochrome b - mouse mitochondrion";
	/*****************************************************************************/
	// Second part of the examples are self defined FastaParser examples
	/*****************************************************************************/
	
	// Self-Defined Rules
	public static final String CUST_RULE_A_PIPE_SEP = ">tr|18FC3|18FC3_HALWD IS1341-type transposase - Haloquadratum walsbyi (strain DSM 16790).";
	/**
	 * Uses no pipes. The identifier ends at the first space, and the organism sits in braces.
	 */
	public static final String CUST_RULE_B_SPACE_SEP = ">HP0001 hypothetical protein {Helicobacter pylori 26695}";
	/**
	 * An accession with no description.
	 */
	public static final String CUST_RULE_C_ACC_ONLY = ">143B_HUMAN";
	
	/** A sgd file example line*/
	public static final String SGD_EXAMPLE = ">YAL016W TPD3 SGDID:S000000014, Chr I from 124880-126787, Verified ORF, \"Hypothetical protein\"";
	
	/** A MES example:*/
	public static final String MES_EXAMPLE = ">MES00000000005 Putative uncharacterized protein GOS_3018412 (Fragment) OS=marine metagenome Pep=JCVI_PEP_1096688850003 SV=1";
	
	/** UPI file example, single line:*/
	public static final String UPI_EXAMPLE = ">UPI0000000005 status=active";
	
	/**
	 * A space comes before the first "|", and each later field is a key=value pair.
	 */
	public static final String ADD_EXAMPLE_1 = ">AB000263 |acc=AB000263|descr=Homo sapiens mRNA for prepro cortistatin like peptide, complete cds.|len=368";
	public static final String ADD_EXAMPLE_2 = ">HSU07918 Human G-protein-coupled inwardly rectifying potassium channel (KCNJ3)" +
			" gene, polymorphic repeat sequence.";
	
	/**
	 * Unlike the other samples here, this line has no leading ">".
	 */
	public static final String ADD_EXAMPLE_3 = "IPI:IPI00000816.1|SWISS-PROT:P62258|TREMBL:B3KY71;Q4VJB6" +
			"|ENSEMBL:ENSP00000264335|REFSEQ:NP_006752|H-INV:HIT000048658|VEGA:OTTHUMP00000166035;OTTHUMP00000182972";
	
	/**
	 * Fields are separated by " ; ", with spaces around each semicolon.
	 */
	public static final String SEMICOLON_SEP = ">US74811111-0005 ;  I-003, a gene and methods for its use ; NIX CORPORATION RESEARCH TRIANGLE PARK, NC";
	
	/**
	 * Has no leading ">", and its description contains "|" inside parentheses, so pipes appear
	 * beyond the identifier fields.
	 */
	public static final String OSCAR_EX = "sp|decoy-75|decoy-75 Decoy PseudoReverse Trypsin (KR*|*P)";
	
	/** Swiss-Prot */
	public static final String SP_EXAMPLE = ">sp|A1A519|F170A_HUMAN Protein FAM170A OS=Homo sapiens GN=FAM170A PE=2 SV=1 \\Protein=ENSP00000422684 \\Gene=ENSG00000164334 \\Chromosome=5";
	
	/* Added prefixes here for further reference */
	public static final String BBM_SEX = ">bbm|123";
	/**
	 * From here each sample shows one prefix. Some end with a trailing "|", and PIR_SEX and
	 * PRF_SEX have an empty second field.
	 */
	public static final String BBS_SEX = ">bbs|123";
	public static final String DBJ_SEX = ">dbj|BAC85684.1|";
	public static final String EMB_SEX = ">emb|CAM43271.1|";
	public static final String GB_SEX = ">gb|M73307|AGMA13GT";
	public static final String GI_SEX = ">gi|12345678";
	public static final String GI_EMB_SEX = ">gi|21434723|emb|CAM43271.1|";
	public static final String GI_DBJ_SEX = ">gi|21434723|dbj|BAC85684.1|";
	public static final String GI_GB_SEX = ">gi|21434723|gb|M73307|AGMA13GT";
	public static final String GIM_SEX = ">gim|123";
	/**
	 * GNL_SEX1 and GNL_SEX2 share the prefix but differ in the second field.
	 */
	public static final String GNL_SEX1 = ">gnl|taxon|9606";
	public static final String GNL_SEX2 = ">gnl|PID|e1632";
	public static final String GPP_SEX = ">gpp|GPC_123456789|";
	public static final String LCL_SEX1 = ">lcl|123";
	public static final String LCL_SEX2 = ">lcl|hmm271";
	public static final String NAT_SEX = ">nat|AT_123456789.1|";
	/**
	 * Has four pipe-separated fields after the prefix. PGP_SEX follows the same shape.
	 */
	public static final String PAT_SEX = ">pat|US|RE33188|1";
	public static final String PDB_SEX = ">pdb|1I4L|D";
    // the protein chain (D) comes from structure entry 1I4L
    public static final String PDB_ENTRY_SEX = ">entry:chain|1I4L|D|";
    public static final String PGP_SEX = ">pgp|EP|0238993|7";
    public static final String PIR_SEX = ">pir||G36364";
    public static final String PRF_SEX = ">prf||0806162C";
    public static final String REF_SEX = ">ref|NMN_010450.1|";
    public static final String SP_SEX = ">sp|P01013|OVAX_CHICK";
    public static final String TPD_SEX = ">tpd|FAA00017|";
    public static final String TPE_SEX = ">tpe|BN000123|";
    public static final String TPG_SEX = ">tpg|BK003456|";
    /**
     * Same three-field shape as SP_SEX, with "tr" as the prefix.
     */
    public static final String TR_SEX = ">tr|Q90RT2|Q90RT2_9HIV1";
}
