package uk.ac.ebi.pride.hbppimport.querybeans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The database experiment statements.
 */
public class ProteinscapeExperiment {

    /** The sql query to iterate all the experiments. */
    public static final String SQL_EXPERIMENT_ITERATE =
            "select distinct " +
                    "projects.projectid, projects.projectname, samples.sampleid, samples.samplename, gels.gelid, gels.gelname " +
                    "from projects " +
                    "join samples on samples.projectid=projects.projectid " +
                    "join gels on gels.sampleid=samples.sampleid " +
                    "join gelspot on gelspot.gelid=gels.gelid " +
                    "join identifiedspots on identifiedspots.gelspotid=gelspot.spotid " +
                    "where projectname like ? " +
                    "order by projectname, samplename, gelname";

    /** indicates the parameter name-like clause in the sql query for iterating the experiments. */
    public static final int SQL_EXPERIMENT_ITERATE_projectname_like_clause_IN = 1;

    /** indicates the project id column index. */
    private static final int SQL_EXPERIMENT_ITERATE_PROJECT_ID = 1;

    /** indicates the project name column index. */
    private static final int SQL_EXPERIMENT_ITERATE_PROJECT_NAME = 2;

    /** indicates the sample id column index. */
    private static final int SQL_EXPERIMENT_ITERATE_SAMPLE_ID = 3;

    /** indicates the sample name column index. */
    private static final int SQL_EXPERIMENT_ITERATE_SAMPLE_NAME = 4;

    /** indicates the gel id column index. */
    private static final int SQL_EXPERIMENT_ITERATE_GEL_ID = 5;

    /** indicates the gel name column index. */
    private static final int SQL_EXPERIMENT_ITERATE_GEL_NAME = 6;

    // from the database
    private Long experimentId;
    /**
     * Each of these is filled from one column of SQL_EXPERIMENT_ITERATE.
     */
    private Long gelId;
    private Long sampleId;
    private String proteinscapeProjectName;
    private String proteinscapeSampleName;
    private String gelName;

    /**
     * Creates a ProteinscapeExperiment object from the result set.
     *
     * @param rs    the ResultSet with experimental data.
     * @throws SQLException when encountering problems with the database.
     */
    private ProteinscapeExperiment(ResultSet rs) throws SQLException {
        // Column 1 is projects.projectid, so experimentId holds the project id, not a gel or
        // sample id.
        experimentId = rs.getLong(SQL_EXPERIMENT_ITERATE_PROJECT_ID);
        gelId = rs.getLong(SQL_EXPERIMENT_ITERATE_GEL_ID);
        sampleId = rs.getLong(SQL_EXPERIMENT_ITERATE_SAMPLE_ID);
        proteinscapeProjectName = rs.getString(SQL_EXPERIMENT_ITERATE_PROJECT_NAME);
        proteinscapeSampleName = rs.getString(SQL_EXPERIMENT_ITERATE_SAMPLE_NAME);
        gelName = rs.getString(SQL_EXPERIMENT_ITERATE_GEL_NAME);
    }

    /**
     * Builds an experiment for each row of the result set.
     *
     * @param rs    the ResultSet with experimental data.
     * @return a collection of the experiments.
     * @throws SQLException if there are problems with the database.
     */
    public static Collection<ProteinscapeExperiment> buildProteinscapeExperiments(ResultSet rs) throws SQLException {
        // Reads each row from the cursor as given, so rows keep the query's project, sample and
        // gel name order. An empty result set yields an empty collection. The joins on gelspot and
        // identifiedspots mean only gels with at least one identified spot appear. "distinct"
        // keeps this to one row per gel however many spots it has.
        Collection<ProteinscapeExperiment> experiments = new ArrayList<ProteinscapeExperiment>();
        while (rs.next()) {
            experiments.add(new ProteinscapeExperiment(rs));
        }
        return experiments;
    }

    /**
     * Get the ProteinScape 2D-PAGE experiment id.
     *
     * @return the id of the experiment in the Proteinscape database.
     */
    public Long getExperimentId() {
        // This is the project id read from column 1.
        return experimentId;
    }

    /**
     * Get the ProteinScape 2D-PAGE gel id.
     *
     * @return the id of the gel in the Proteinscape database.
     */
    public Long getGelId() {
        return gelId;
    }

    /**
     * Get the ProteinScape 2D-PAGE sample id.
     *
     * @return the id of the sample in the Proteinscape database.
     */
    public Long getSampleId() {
        return sampleId;
    }

    /**
     * @return the Proteinscape project name.
     */
    public String getProteinscapeProjectName() {
        return proteinscapeProjectName;
    }

    /**
     * @return the Proteinscape sample name.
     */
    public String getProteinscapeSampleName() {
        return proteinscapeSampleName;
    }

    /**
     * @return the Proteinscape gel name.
     */
    public String getGelName() {
        return gelName;
    }

}
