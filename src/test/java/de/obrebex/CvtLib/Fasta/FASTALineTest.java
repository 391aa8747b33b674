package de.obrebex.CvtLib.Fasta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Feeds FASTALine header lines of several layouts and checks the accession, entry name, organism
 * and taxonomy id that its FASTAHeaderInfo yields.
 */
class FASTALineTest {

    @Test
    void uniProtHeaderIsSplit() {
        String header = ">sp|P04637|P53_HUMAN Cellular tumor antigen p53 OS=Homo sapiens OX=9606 GN=TP53 PE=1 SV=4";
        FASTAHeaderInfo info = new FASTALine(header).getFASTAHeaderInfo();
        assertEquals("P04637", info.getAccession());
        assertEquals("P53_HUMAN", info.getEntryName());
        // Here getOrganismName receives the header again, while the next test calls it with no
        // argument.
        assertEquals("Homo sapiens", info.getOrganismName(header));
        // getMapEqual holds the header's key=value pairs, so OX=9606 is stored under the key OX.
        assertEquals("9606", info.getMapEqual().get("OX"));
    }

    /** reads resources/taxonomy_ID_names.txt below the working folder */
    @Test
    void headerWithoutDatabaseGetsTheTaxIDOfItsOrganism() {
        FASTAHeaderInfo info = new FASTALine(">P04637 Cellular tumor antigen p53 OS=Homo sapiens GN=TP53 PE=1 SV=4")
                .getFASTAHeaderInfo();
        assertEquals("P04637", info.getAccession());
        assertEquals("Homo sapiens", info.getOrganismName());
        // This header has no OX pair, so the tax id must come from the organism name.
        assertEquals("9606", info.getTaxID());
    }

    /** an IPI header names the tax id before the gene symbol */
    @Test
    void ipiHeaderGivesTheTaxIDWithoutTrailingBlank() {
        FASTAHeaderInfo info = new FASTALine(">IPI:IPI00000001.1|SWISS-PROT:P01111-1|TREMBL:Q5U830"
                + " Tax_Id=10090 Gene_Symbol=Nras GTPase NRas").getFASTAHeaderInfo();
        // A blank follows the digits in the header, yet the expected value ends at the last digit.
        assertEquals("10090", info.getTaxID());
    }

    /** a database name with its accession may end the line */
    @Test
    void headerEndingInDatabaseAndAccessionIsParsed() {
        FASTAHeaderInfo info = new FASTALine(">CON|ENSEMBL:ENSP00000382164").getFASTAHeaderInfo();
        // The expected accession drops both the CON| part and the ENSEMBL: prefix.
        assertEquals("ENSP00000382164", info.getAccession());
    }
}
