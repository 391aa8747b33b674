package de.obrebex.BaseLib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** reads resources/obofiles/psi-ms.obo below the working folder */
class CVQueryTest {

    @Test
    void termIsFoundByNameAndByID() {
        assertEquals("MS:1001467", CVQuery.getUniqueOLSKey("taxonomy: NCBI TaxID", "MS"));
        // the last term before the [Typedef] stanza of the file
        assertEquals("taxonomy: scientific name", CVQuery.getUniqueOLSTerm("MS:1001469", "MS"));
    }
}
