/*
 * Runs one end-to-end conversion of a fixed project from the command line. main builds program
 * parameters for the server named by SQL_SERVER, marks the run as not started from the GUI and
 * fills in the project IDs. A LoadProjectMaps loader then walks the project, sharing the
 * converter's progress object. The converter runs, timed by a StopWatch, only when the loader
 * reports at least one protein. The JVM exits with status 0 after the run and with -1 when
 * conversion throws.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.StopWatch;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.CvtLib.SpecObj.SpecifiedOrganization;
import de.obrebex.CvtLib.SpecObj.SpecifiedResearcher;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.PSDatabases;
import de.obrebex.PS2MzIdent.PS2.LoadProjectMaps;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestPS2MzIdentML {

    /**
     * Database credentials come from environment variables when they are set, and fall back to the
     * built-in defaults otherwise.
     */
    private static final String DB_STANDARD_USER = System.getenv().getOrDefault("PS2_DB_USER", "sa");
    private static final String DB_PASSWD_MALDI = System.getenv().getOrDefault("PS2_DB_PASSWD_MALDI", "<PASSWORD_A>");
    public static final String STR_DB_OWNER = "dbo.";
    private static final String MALDIRAUMSERVER = "sqlserver-a.example";
    private static final String DB_PS_BOCHUM = "sqlserver-b.example";
    private static final String DB_PASSWD_BOCHUM = System.getenv().getOrDefault("PS2_DB_PASSWD_BOCHUM", "<PASSWORD_B>");
    /**
     * Output directory relative to the working directory, built with the platform file separator
     * and ending in one.
     */
    private static final String PATH = "." + MyConstants.FILE_SEPARATOR + "test" + MyConstants.FILE_SEPARATOR + "output" + MyConstants.FILE_SEPARATOR;
    private static final Logger LOGGER = LoggerFactory.getLogger(TestPS2MzIdentML.class);
    private static PS2ProgramParams progParams = null;
    private static final SpecifiedOrganization SPEC_ORG = new SpecifiedOrganization("Jane Doe",
            "jdoe_AT_mail.example", "Example Institute, Sample Street 1, 00000 Sampletown", new DummyPSParamHandler());
    private static final SpecifiedResearcher SPEC_RESEARCHER = new SpecifiedResearcher("Jane Doe",
            "jdoe_AT_mail.example", "Example Institute, Sample Street 1, 00000 Sampletown", new DummyPSParamHandler());

    public enum SQLServer {

        MALDIRAUM, BOCHUM;
    }
    private static final PSDatabases PS_DBS = new PSDatabases();
    private static final SQLServer SQL_SERVER = SQLServer.BOCHUM;

    /**
     * Returns null for a null argument. Both servers share the user, output path, database list,
     * organization, researcher and schema prefix, and differ only in host and password. The empty
     * project name passed here is replaced later by setProject.
     */
    public static PS2ProgramParams getProgParams(SQLServer db) {
        if (null != db) {
            switch (db) {
                case MALDIRAUM: {
                    String dbotest = "dbo.";
                    return new PS2ProgramParams(PATH,
                            MALDIRAUMSERVER,
                            PS_DBS,
                            DB_STANDARD_USER,
                            DB_PASSWD_MALDI,
                            -1,
                            "", //projectName,
                            -1,
                            "",
                            SPEC_ORG,
                            SPEC_RESEARCHER,
                            null,
                            dbotest);
                }
                case BOCHUM:
                    return new PS2ProgramParams(PATH,
                            DB_PS_BOCHUM,
                            PS_DBS,
                            DB_STANDARD_USER,
                            DB_PASSWD_BOCHUM,
                            -1,
                            "", //projectName,
                            -1,
                            "",
                            SPEC_ORG,
                            SPEC_RESEARCHER,
                            null,
                            "dbo.");
                default:
                    return null;
            }
        }
        return null;
    }

    public static void main(String[] args) {
        progParams = getProgParams(SQL_SERVER);
        progParams.setStartedFromGUI(false);
        progParams = setProject(progParams);
        testASingleProject(progParams);
        // Ends the JVM with status 0 once the project has been handled, including when no proteins
        // were found.
        System.exit(0);
    }

    private static void testASingleProject(PS2ProgramParams pp) {
        LoadProjectMaps lpm = new LoadProjectMaps(pp);
        handleProjectSpecifiedInProgParams(lpm, pp);
    }

    /**
     * The converter is created first so that its progress object is attached to the loader before
     * the loader initializes and walks the project; convert then reads from that same loader.
     */
    private static void handleProjectSpecifiedInProgParams(LoadProjectMaps lpm, PS2ProgramParams pp) {
        PS2MzIdentML ps2MzIdentML = new PS2MzIdentML(pp);
        lpm.setConversionProgress(ps2MzIdentML.getConversionProgressObject());
        lpm.initProgParamsStructure(pp);
        String projName = pp.getProjectName();
        // The returned protein count gates conversion: zero or less only logs at debug level and
        // returns without converting.
        int anzProteins = lpm.flowThroughProject(pp);
        if (anzProteins > 0) {
            LOGGER.info("Project " + projName + " successfully loaded" + MyConstants.NEWLINE);

                try {
                    StopWatch sw = new StopWatch("main for " + projName);
                    sw.start();
                    ps2MzIdentML.convert(lpm);
                    sw.stop();
                    LOGGER.info(sw.getUsedTimeAsString());
                } catch (Exception ex) {
                    ex.printStackTrace(System.err);
                    System.exit(-1);
                }
                
            
        } else {
            LOGGER.debug("No proteins found for {}", projName);
        }
    }

    /**
     * Chooses the project by the SQL_SERVER constant, not by the host stored in the params, and
     * only the non-MALDIRAUM branch also fixes a sample ID. The same object is modified and
     * returned.
     */
    private static PS2ProgramParams setProject(PS2ProgramParams progParams) {
      if (SQL_SERVER ==  SQLServer.MALDIRAUM){
          progParams.setProjectName("101217_sAPP_first");
          progParams.setSpecifiedProjectID(562949953421517L);
      } else {
          progParams.setProjectName("demo_2D-Gel");
          progParams.setSpecifiedProjectID(281474976710658L);
          progParams.setSpecifiedSampleID(281474976710660L);		  
      }
            
        return progParams;
    }
}
