/*
 * Checks that GUID accepts a braced upper-case text, prints it without braces, counts it equal to
 * the lower-case form, and rejects a plain word.
 */
package de.obrebex.BaseLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GUIDTest {

    @Test
    void sqlServerFormIsTakenWithoutBracesAndEqualsTheLowerCaseForm() {
        String fromServer = "{6F9619FF-8B86-D011-B42D-00C04FC964FF}";
        assertTrue(GUID.isValid(fromServer));
        GUID guid = new GUID(fromServer);
        assertEquals("6F9619FF-8B86-D011-B42D-00C04FC964FF", guid.toString());
        // The two texts differ in both braces and letter case, so equals has to ignore both.
        assertEquals(new GUID("6f9619ff-8b86-d011-b42d-00c04fc964ff"), guid);
        assertFalse(GUID.isValid("Target"));
    }
}
