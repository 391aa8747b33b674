/*
 * Builds a small .msf file in a temporary folder with SmallMsf and reads it twice: once over JDBC
 * and once over SQLite4Java. The boolean passed to PDProgramParameters picks the access path. Both
 * reads must yield the same list of text items. A second test parses an FDR settings resource and
 * checks its decoy flag, entry count, level and version. connect has to run before readAll,
 * because readAll reads through the open database and closes it when done.
 */
package de.obrebex.PD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.obrebex.PD.DB.ADBAccessObject;
import de.obrebex.PD.DB.DBConnectException;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.DB.SQLiteAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.XML.FDRSettingsSaxParser;
import de.obrebex.PD.XML.SpectrumPeak;
import de.obrebex.PD.XML.XMLSpectra;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PD data layer reads the small .msf the same through JDBC (sqlite-jdbc) and SQLite4Java
 * (needs its native library, x86_64), and parses the FDR settings XML of a processing node.
 */
class MsfReadTest {

    @TempDir
    Path tmpDir;

    @Test
    void readsTheSameThroughJDBCAndSQLite4Java() throws Exception {
        Path msf = SmallMsf.create(tmpDir, "1.4.0.288");

        // The second constructor argument picks the access path, true for JDBC and false for
        // SQLite4Java, as the branch in connect shows.
        List<String> viaJDBC = readAll(connect(new PDProgramParameters(msf.toString(), true)));
        List<String> viaSQLite4Java = readAll(connect(new PDProgramParameters(msf.toString(), false)));

        // List equality also compares order, so both access paths must return the ids in the same
        // order.
        assertEquals(viaJDBC, viaSQLite4Java);
        assertTrue(viaJDBC.contains("peptide 3/3 SMDCLK spectrum 3"));
        assertTrue(viaJDBC.contains("protein 2 GSQYLYEIARSMDCLKAEFVEVTK"));
        assertTrue(viaJDBC.contains("peak 707.377/5200.0"));
        // The total across all three item kinds: peptides, proteins and peaks.
        assertEquals(7 + 3 + 4, viaJDBC.size());
    }

    @Test
    void parsesFDRSettings() throws Exception {
        // The settings XML is loaded as a test resource by its path.
        FDRSettingsSaxParser parser = new FDRSettingsSaxParser(SmallMsf.readResource("/pd/fdr_settings.xml"));

        assertTrue(parser.fdrSettingsHandler.hasDecoySearch());
        assertEquals(2, parser.getFDRSettings().getFalseDiscoveryRate().size());
        // Index 1 is the second entry, so this also checks the order in which the entries are
        // kept.
        assertEquals("Middle", parser.getFDRSettings().getFalseDiscoveryRate().get(1).getLevel());
        assertEquals("1.0", parser.fdrSettingsHandler.version);
    }

    /**
     * Opens the chosen access on the .msf path kept in pp, read-only, and returns the same pp. A
     * DBConnectException propagates and fails the test.
     */
    private PDProgramParameters connect(PDProgramParameters pp) throws DBConnectException {
        if (pp.isUsingJDBC()) {
            pp.setJDBCAccess(new JDBCAccess());
            pp.getJDBCAccess().connectToExistingDB(pp.getSQLiteInputFile(), ADBAccessObject.ReadWriteFlag.Read);
        } else {
            pp.setSQLiteAccess(new SQLiteAccess());
            pp.getSQLiteAccess().connectToExistingDB(pp.getSQLiteInputFile(), ADBAccessObject.ReadWriteFlag.Read);
        }
        return pp;
    }

    /** Peptides, proteins and the MS/MS peaks of spectrum 1, as text, through the table classes. */
    private List<String> readAll(PDProgramParameters pp) {
        List<String> items = new ArrayList<>();
        try {
            for (Object key : ABaseClass.getObjectIDList(pp, Peptides.class)) {
                // Peptide ids come back as pairs of longs; both parts go to the constructor and
                // are printed as left/right, for example 3/3.
                ImmutablePair<Long, Long> ids = (ImmutablePair<Long, Long>) key;
                Peptides pept = new Peptides(pp, ids.left, ids.right, "1.4");
                items.add("peptide " + ids.left + "/" + ids.right + " " + pept.getSequence() + " spectrum " + pept.getSpectrumID());
            }
            for (Object id : ABaseClass.getObjectIDList(pp, Proteins.class)) {
                items.add("protein " + id + " " + new Proteins(pp, (Long) id, "1.4").getSequence());
            }
            // Only the MS/MS peaks of spectrum 1 are read.
            for (SpectrumPeak peak : new XMLSpectra(pp).getMSMSPeaks(1)) {
                items.add("peak " + peak.getMz() + "/" + peak.getIntensity());
            }
        } finally {
            // Closing in finally releases the database file even when a read throws, before the
            // temporary folder is deleted.
            pp.closeDB();
        }
        return items;
    }
}
