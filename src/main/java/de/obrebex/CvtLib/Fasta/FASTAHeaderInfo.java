package de.obrebex.CvtLib.Fasta;

import de.obrebex.BaseLib.TaxonomyReader;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * The parts of one FASTA header line as the parsers (FASTALine, MyFastaParser) split it: for
 * "&gt;sp|P04637|P53_HUMAN Cellular tumor antigen p53 OS=Homo sapiens ..." the UniProtKB ID "sp",
 * the accession "P04637", the entry name "P53_HUMAN" and the organism name "Homo sapiens". The
 * "key=value" and "key:value" pairs of the line are kept in maps.
 */
public class FASTAHeaderInfo {

    private String accession = "";
    private String description = "";
    private String entryName = "";
    private String proteinName = "";
    private String organismName = "";
    private String taxID = "";
    private String uniProtKBID = "";
    private String uniProtIDDescr = "";
    private String secondaryID = "";
    private String secondaryAccession = "";
    private String geneSymbol = "";
    private String sequenceVersion = "";
    private String proteinExistence = "";
    private String locus = "";
    private String giNumber = "";
    private String database = "";
    private String country = "";
    private String sequence = "";
    private String chain = "";
    private String seqNr = "";
    private String hashedContent = "";
    private String chromosome = "";
    private String length = "";
    private String n = "";
    private String sourcePeptide = "";
    private String representativeMember = "";
    private String status = "";
    private String taxon = "";
    private String ecCode = "";
    private String fastaLine = "";

    private final Map<String, String> dbAccPairMap = new HashMap<>();

    private final Map<String, String> mapEqual = new HashMap<>();

    private final Map<String, String> mapColon = new HashMap<>();

    /** parse the "key=value" and "key:value" pairs of a line too */
    private final boolean bExtendedParsing = true;

    /** look up the organism and its tax ID in the taxonomy file where the line lacks them */
    private final boolean bResolveTaxonomy = true;

    /**
     * Clears all parts but the line itself for the next line. The description becomes null, which
     * tells FASTALine that no rule has set it yet.
     */
    public void resetMembers() {
        accession = "";
        description = null;
        entryName = "";
        proteinName = "";
        organismName = "";
        taxID = "";
        uniProtKBID = "";
        uniProtIDDescr = "";
        secondaryID = "";
        secondaryAccession = "";
        geneSymbol = "";
        sequenceVersion = "";
        proteinExistence = "";
        locus = "";
        giNumber = "";
        database = "";
        country = "";
        sequence = "";
        chain = "";
        seqNr = "";
        hashedContent = "";
        chromosome = "";
        length = "";
        n = "";
        sourcePeptide = "";
        representativeMember = "";
        status = "";
        taxon = "";
        ecCode = "";
        dbAccPairMap.clear();
        mapEqual.clear();
        mapColon.clear();
    }

    public String getAccession() {
        return accession;
    }

    public String getDescription() {
        return description;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getProteinName() {
        return proteinName;
    }

    public String getOrganismName() {
        return organismName;
    }

    /**
     * @param str text to look for an organism name in, if the line gave none
     * @return the organism name of the line, else the model organism that str names (e.g.
     *         "Homo sapiens" for "HUMAN"), else the longest name of the taxonomy file that str
     *         holds enclosed in brackets or blanks, else ""
     */
    public String getOrganismName(String str) {
        if ((organismName == null || organismName.isEmpty()) && bResolveTaxonomy) {
            ImmutablePair<Integer, String> taxIDOrgNamePair = TaxonomyReader.tryToGetOrganismNameFromStr(str);
            if (taxIDOrgNamePair != null) {
                return taxIDOrgNamePair.getValue();
            }
        }
        return organismName == null ? "" : organismName;
    }

    public String getTaxID() {
        return taxID;
    }

    public String getUniProtKBID() {
        return uniProtKBID;
    }

    public void setAccession(String accession) {
        this.accession = accession;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setProteinName(String proteinName) {
        this.proteinName = proteinName;
    }

    public void setOrganismName(String organismName) {
        this.organismName = organismName;
    }

    public void setTaxID(String taxID) {
        this.taxID = taxID;
    }

    public void setUniProtKBID(String uniProtKBID) {
        this.uniProtKBID = uniProtKBID;
    }

    public void setUniProtIDDescr(String uniProtIDDescr) {
        this.uniProtIDDescr = uniProtIDDescr;
    }

    public void setSecondaryID(String secondaryID) {
        this.secondaryID = secondaryID;
    }

    public void setSecondaryAccession(String secondaryAccession) {
        this.secondaryAccession = secondaryAccession;
    }

    public void setGeneSymbol(String geneSymbol) {
        this.geneSymbol = geneSymbol;
    }

    public void setSequenceVersion(String sequenceVersion) {
        this.sequenceVersion = sequenceVersion;
    }

    public void setProteinExistence(String proteinExistence) {
        this.proteinExistence = proteinExistence;
    }

    public void setLocus(String locus) {
        this.locus = locus;
    }

    public void setGINumber(String giNumber) {
        this.giNumber = giNumber;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public void setSeqNr(String seqNr) {
        this.seqNr = seqNr;
    }

    public void setHashedContent(String hashedContent) {
        this.hashedContent = hashedContent;
    }

    public void setChromosome(String chromosome) {
        this.chromosome = chromosome;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setSourcePeptide(String sourcePeptide) {
        this.sourcePeptide = sourcePeptide;
    }

    public void setRepresentativeMember(String representativeMember) {
        this.representativeMember = representativeMember;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxon(String taxon) {
        this.taxon = taxon;
    }

    public void setECCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public void setFastaLine(String fastaLine) {
        this.fastaLine = fastaLine;
    }

    /** pairs such as "SWISS-PROT" to "P01111-1" of an IPI line */
    public Map<String, String> getDBAccPairMap() {
        return dbAccPairMap;
    }

    /** pairs such as "OS" to "Homo sapiens" */
    public Map<String, String> getMapEqual() {
        return mapEqual;
    }

    /** pairs such as "RefSeq" to "NP_001123126.1" */
    public Map<String, String> getMapColon() {
        return mapColon;
    }

    public boolean getExtendedParsingFlag() {
        return bExtendedParsing;
    }

    public boolean getResolveTaxonomyFlag() {
        return bResolveTaxonomy;
    }
}
