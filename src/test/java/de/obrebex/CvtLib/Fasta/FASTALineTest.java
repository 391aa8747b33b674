package de.obrebex.CvtLib.Fasta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FASTALineTest {

    @Test
    void uniProtHeaderIsSplit() {
        String header = ">sp|P04637|P53_HUMAN Cellular tumor antigen p53 OS=Homo sapiens OX=9606 GN=TP53 PE=1 SV=4";
        FASTAHeaderInfo info = new FASTALine(header).getFASTAHeaderInfo();
        assertEquals("P04637", info.getAccession());
        assertEquals("P53_HUMAN", info.getEntryName());
        assertEquals("Homo sapiens", info.getOrganismName(header));
        assertEquals("9606", info.getMapEqual().get("OX"));
    }

    /** reads resources/taxonomy_ID_names.txt below the working folder */
    @Test
    void headerWithoutDatabaseGetsTheTaxIDOfItsOrganism() {
        FASTAHeaderInfo info = new FASTALine(">P04637 Cellular tumor antigen p53 OS=Homo sapiens GN=TP53 PE=1 SV=4")
                .getFASTAHeaderInfo();
        assertEquals("P04637", info.getAccession());
        assertEquals("Homo sapiens", info.getOrganismName());
        assertEquals("9606", info.getTaxID());
    }
}
