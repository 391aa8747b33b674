/*
 * Finds the project, sample and gel that a gel id belongs to by joining projects, samples and
 * gels. It copies their ids and names from the first result row, replacing blank names with
 * placeholder text and logging each one. The created flag turns any later call into a logged
 * error. It is set only when a row was found, so a call that found nothing can be repeated. The
 * getters return null until a fill has read a row.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_Experiment {

    // <editor-fold defaultstate="collapsed" desc="Prepared Statement Const">
    private final static String SQL_EXP_FROM_GEL_ID_QUERY = "select distinct projects.projectid, projects.projectname, samples.sampleid, samples.samplename, gels.gelid, gels.gelname from projects join Samples on Projects.ProjectID=Samples.ProjectID join Gels on Samples.SampleId=Gels.SampleId where GelId = ? ";
    
    /**
     * Column positions follow the select list: project id and name, sample id and name, gel id and
     * name.
     */
    private final static int SQL_EXP_FROM_GELID_PROJECT_ID  = 1;  //Projects.ProjectId
    private final static int SQL_EXP_FROM_GELID_PROJECT_NAME  = 2;  //Projects.ProjectName
    private final static int SQL_EXP_FROM_GELID_SAMPLE_ID  = 3;  //Samples.SampleID
    private final static int SQL_EXP_FROM_GELID_SAMPLE_NAME  = 4;  //Samples.SampleName
    private final static int SQL_EXP_FROM_GELID_GEL_ID  = 5;  //Gels.GelId
    private final static int SQL_EXP_FROM_GELID_GEL_NAME  = 6;  //Gels.GelName
    // </editor-fold>

    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

    private Long projectId;
    private Long gelId;
    private Long sampleId;
    private String proteinscapeProjectName;
    private String proteinscapeSampleName;
    private String gelName;
    /**
     * Set once a row has been read; later calls only log an error.
     */
    private boolean created = false;


    @SuppressWarnings("UseOfSystemOutOrSystemErr")
    public void createFrom_SQL_EXP_FROM_GelID(Connection conn, Long GelId) {
        if( created ) {
            LOGGER.error("Experiment " + GelId + " already created!");
        } else {
            try {
                try (final PreparedStatement getExperimentFromGelID = conn.prepareStatement(SQL_EXP_FROM_GEL_ID_QUERY)) {
                
                getExperimentFromGelID.clearParameters();
                // The gel id goes into the single placeholder as text: 12 becomes "12", and a null
                // id becomes the text "null".
                getExperimentFromGelID.setString(1, String.valueOf(GelId));
                try (ResultSet rs = getExperimentFromGelID.executeQuery()) {
		    if( rs.next() ) {
			// getLong returns 0 for SQL NULL, so a missing id reads as 0, not null.
			this.projectId     = rs.getLong(SQL_EXP_FROM_GELID_PROJECT_ID);
			this.gelId     = rs.getLong(SQL_EXP_FROM_GELID_GEL_ID);
			this.sampleId  = rs.getLong(SQL_EXP_FROM_GELID_SAMPLE_ID);

			this.proteinscapeProjectName  = rs.getString(SQL_EXP_FROM_GELID_PROJECT_NAME);
			// A null or empty name gets fixed placeholder text, so these three names are non-null
			// after a fill.
			if(this.proteinscapeProjectName == null || this.proteinscapeProjectName.isEmpty()) {
			    this.proteinscapeProjectName = "ProjectName not specified";
			    LOGGER.info("ProjectName not specified! Should be changed in exported PRIDE XML, if uploaded to PRIDE database!");
			}
			this.proteinscapeSampleName    = rs.getString(SQL_EXP_FROM_GELID_SAMPLE_NAME);
			if(this.proteinscapeSampleName == null || this.proteinscapeSampleName.isEmpty()) {
			    this.proteinscapeSampleName = "SampleName not specified";
			    LOGGER.info("SampleName not specified! Should be changed in exported PRIDE XML, if uploaded to PRIDE database!");
			}
			this.gelName       = rs.getString(SQL_EXP_FROM_GELID_GEL_NAME);
			if(this.gelName == null || this.gelName.isEmpty()) {
			    this.gelName = "GelName / SeparationName not specified";
			    LOGGER.info("GelName / SeparationName not specified! Should be changed in exported PRIDE XML, if uploaded to PRIDE database!");
			}

			created = true;
		    } else {
			LOGGER.warn("createFrom_SQL_EXP_FROM_GelID: No result row!");
		    }
		    // Extra rows only log a warning; the first row's values are kept.
		    if( rs.next() ) {
			LOGGER.warn("createFrom_SQL_EXP_FROM_GelID: More than one result row!");
                    }
		}
                }
            } catch (SQLException sqlexc) {
                // Printed and not rethrown, so the caller has to check the getters for null.
                sqlexc.printStackTrace(System.err);
            }
        }
    }
    
    public Long getProjectId() {
        return this.projectId;
    }

    public Long getGelId() {
        return this.gelId;
    }

    public Long getSampleId() {
        return this.sampleId;
    }

    public String getProteinscapeProjectName() {
        return this.proteinscapeProjectName;
    }

    public String getProteinscapeSampleName() {
        return this.proteinscapeSampleName;
    }

    public String getGelName() {
        return this.gelName;
    }
}
