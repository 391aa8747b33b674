package de.obrebex.PD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helper: makes the small PD 1.x result file of the tests (an SQLite .msf) from
 * src/test/resources/pd/small_pd14.sql and zips the spectrum XML pd/spectrum1.xml into
 * Spectra.Spectrum of spectrum 1, as Proteome Discoverer stores it. For a version 1.1 or 1.2 the
 * tables are changed to the schema of those versions.
 */
public final class SmallMsf {

    private SmallMsf() {
    }

    /** @return the new .msf file in dir, with the given SchemaInfo.SoftwareVersion */
    public static Path create(Path dir, String softwareVersion) throws IOException, SQLException, ClassNotFoundException {
        // loading the sqlite-jdbc driver registers it, also where DriverManager did not find it
        // on the class path of the launcher that runs the tests
        Class.forName("org.sqlite.JDBC");
        Path msf = dir.resolve("small_pd.msf");
        StringBuilder script = new StringBuilder();
        for (String line : readResource("/pd/small_pd14.sql").split("\n")) {
            if (!line.startsWith("--")) {
                script.append(line).append('\n');
            }
        }
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + msf)) {
            try (Statement st = conn.createStatement()) {
                for (String sql : script.toString().split(";\\s*\n")) {
                    if (!sql.isBlank()) {
                        st.executeUpdate(sql);
                    }
                }
            }
            try (PreparedStatement ps = conn.prepareStatement("UPDATE SchemaInfo SET SoftwareVersion = ?")) {
                ps.setString(1, softwareVersion);
                ps.executeUpdate();
            }
            if (softwareVersion.startsWith("1.1") || softwareVersion.startsWith("1.2")) {
                // the schema of PD 1.1/1.2: no MissedCleavages and IsMasterProtein columns, and
                // the decoy peptides link to their proteins through PeptidesProteins
                try (Statement st = conn.createStatement()) {
                    for (String sql : new String[] {"ALTER TABLE Peptides DROP COLUMN MissedCleavages",
                            "ALTER TABLE Peptides_decoy DROP COLUMN MissedCleavages", "ALTER TABLE Proteins DROP COLUMN IsMasterProtein",
                            "INSERT INTO PeptidesProteins SELECT * FROM PeptidesProteins_decoy", "DROP TABLE PeptidesProteins_decoy"}) {
                        st.executeUpdate(sql);
                    }
                }
            }
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO Spectra (UniqueSpectrumID, Spectrum) VALUES (1, ?)")) {
                ps.setBytes(1, zip(readResource("/pd/spectrum1.xml")));
                ps.executeUpdate();
            }
        }
        return msf;
    }

    public static String readResource(String name) throws IOException {
        try (InputStream in = SmallMsf.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] zip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zipOut = new ZipOutputStream(bytes)) {
            zipOut.putNextEntry(new ZipEntry("Spectrum.xml"));
            zipOut.write(text.getBytes(StandardCharsets.UTF_8));
            zipOut.closeEntry();
        }
        return bytes.toByteArray();
    }
}
