/*
 * Turns the rows of a sample-description query, selected by gel id, into read-only objects whose
 * fields are all strings. The SQL text and its parameter index are public. A caller prepares the
 * statement, binds the gel id, executes it and passes the ResultSet to retrieveSampleInformation.
 * That method walks the remaining rows and builds one object per row through the private
 * constructor. The constructor reads each column by a fixed position constant, not by column name,
 * so those constants and the select list must stay in the same order.
 */
package uk.ac.ebi.pride.hbppimport.querybeans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class ProteinscapeSampleInformation {

    /**
     * Gels is inner-joined to Samples, and each lookup table is then joined on its id column in
     * Samples. The order of the select list fixes the column positions held in the constants
     * below. Adding, removing or reordering a selected column means renumbering those constants.
     * The "as" aliases only rename columns, and nothing here reads columns by name.
     */
    public static final String SQL_SAMPLE_INFORMATION_BY_PROJECT = "select SampleLabel.LabelDesc as SampleLabelDescription, BioOrganisms.OrgName, BioOrganisms.SystemName, BioOrganisms.DBSearch, BioOrganisms.taxid, BioOrganisms.orglevel, BioOrganisms.orderno, BioOrgans.Organ, BioCells.CellLine_Tissue, Samples.SampleName, Samples.SampleDate, Samples.PurificFract, Samples.Treatment, Samples.SampleVolume, Samples.SampleConc, Samples.SampleMemo, BioSubCell.SubcellularFraction, SamplePathology.Pathology, SampleSource.GroupLeader, SampleSource.ContactPerson, SampleSource.ContactPersonEmail, SampleSource.SourceInstitution, SampleSource.ContactPersonPhone, SampleSource.ContactPersonFax,  VolumeUnit.Name as VolumeUnitName, ConcUnit.Name as ConcUnitName, SamplePurification.PurificationMethod, buffer.Buffer, ConcMethod.Name as ConcMethodName from Gels join Samples on Samples.SampleId = Gels.SampleId right outer join SampleLabel on SampleLabel.LabelId = Samples.LabelId right outer join BioOrganisms on BioOrganisms.OrganismId = Samples.OrganismId right outer join BioOrgans on BioOrgans.OrganId = Samples.OrganId right outer join BioCells on BioCells.CellId = Samples.CellId right outer join BioSubCell on BioSubCell.SubCellFractId = Samples.SubCellFractId right outer join SamplePathology on SamplePathology.PathologyId = Samples.PathologyId right outer join SampleSource on SampleSource.SourceId = Samples.SourceId right outer join VolumeUnit on VolumeUnit.VolumeUnitId = Samples.SampleVolumeUnitId right outer join ConcUnit on ConcUnit.ConcUnitId = Samples.SampleConcUnitId right outer join SamplePurification on SamplePurification.PurificMethodId = Samples.PurificMethodId right outer join SampleBuffer as buffer on buffer.BufferId = Samples.BufferId right outer join ConcMethod on ConcMethod.ConcMethodId = Samples.SampleConcMethodId where Gels.GelId = ?";
    /**
     * The only placeholder in the query. JDBC parameters are 1-based, so the gel id is bound at
     * index 1 (for example with setLong or setInt on the prepared statement).
     */
    public static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_gelId_IN = 1;
    /**
     * The output constants are 1-based JDBC column positions, one for each selected column,
     * numbered 1 to 29 in select order. For example, BioOrganisms.taxid is the fifth column in the
     * select list, so the taxonomy id constant is 5. They are private because only the constructor
     * reads them.
     */
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sample_label_description_OUT = 1;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_organisation_name_OUT = 2;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_system_name_OUT = 3;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_database_search_OUT = 4;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_taxonomy_id_OUT = 5;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_org_level_OUT = 6;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_order_no_OUT = 7;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_organ_OUT = 8;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_cell_line_tissue_OUT = 9;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sample_name_OUT = 10;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sample_date_OUT = 11;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_purification_fract_OUT = 12;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_treatment_OUT = 13;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sampleVolume_OUT = 14;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sampleConc_OUT = 15;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sampleMemo_OUT = 16;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_subcellularFraction_OUT = 17;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_pathology_OUT = 18;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_groupLeader_OUT = 19;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPerson_OUT = 20;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPersonEmail_OUT = 21;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_sourceInstitution_OUT = 22;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPersonPhone_OUT = 23;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPersonFax_OUT = 24;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_volumeUnitName_OUT = 25;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_concUnitName_OUT = 26;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_purificationMethod_OUT = 27;
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_buffer_OUT = 28;
    /**
     * ConcMethod.Name is the 29th and last selected column, so a 30th column would need a new
     * constant here and a new read in the constructor.
     */
    private static final int SQL_SAMPLE_INFORMATION_BY_PROJECT_concMethodName_OUT = 29;


    /**
     * Every column is read with getString, so numeric and date columns such as taxid, SampleDate
     * and SampleVolume are held in the driver's string form, and SQL NULL becomes Java null.
     * Fields are assigned only in the constructor and have no setters.
     */
    private String sampleLabelDescription;
    private String organisationName;
    private String systemName;
    private String databaseSearch;
    private String taxId;
    private String orgLevel;
    private String orderNumber;
    private String organ;
    private String cellLineTissue;
    private String sampleName;
    private String sampleDate;
    private String purificationFraction;
    private String treatment;
    private String sampleVolume;
    private String sampleConc;
    private String sampleMemo;
    private String subcellularFraction;
    private String pathology;
    private String groupLeader;
    private String contactPerson;
    private String contactPersonEmail;
    private String sourceInstitution;
    private String contactPersonPhone;
    private String contactPersonFax;
    private String volumeUnit;
    private String concentrationUnit;
    private String purificationMethod;
    private String buffer;
    private String concMethodName;

    /**
     * Reads the row at the current cursor position and does not move the cursor, so the caller
     * must already have called next() and found a row. It is private so that instances come only
     * from retrieveSampleInformation.
     */
    private ProteinscapeSampleInformation(ResultSet rs) throws SQLException {
        sampleLabelDescription = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sample_label_description_OUT);
        organisationName = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_organisation_name_OUT);
        systemName = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_system_name_OUT);
        databaseSearch = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_database_search_OUT);
        taxId = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_taxonomy_id_OUT);
        orgLevel = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_org_level_OUT);
        orderNumber = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_order_no_OUT);
        organ = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_organ_OUT);
        cellLineTissue = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_cell_line_tissue_OUT);
        sampleName = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sample_name_OUT);
        sampleDate = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sample_date_OUT);
        purificationFraction = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_purification_fract_OUT);
        treatment = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_treatment_OUT);
        sampleVolume = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sampleVolume_OUT);
        sampleConc = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sampleConc_OUT);
        sampleMemo = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sampleMemo_OUT);
        subcellularFraction = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_subcellularFraction_OUT);
        pathology = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_pathology_OUT);
        groupLeader = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_groupLeader_OUT);
        contactPerson = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPerson_OUT);
        contactPersonEmail = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPersonEmail_OUT);
        sourceInstitution = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_sourceInstitution_OUT);
        contactPersonPhone = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPersonPhone_OUT);
        contactPersonFax = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_contactPersonFax_OUT);
        // Holds the unit's name, taken from the VolumeUnitName alias of VolumeUnit.Name, not a
        // volume value.
        volumeUnit = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_volumeUnitName_OUT);
        concentrationUnit = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_concUnitName_OUT);
        purificationMethod = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_purificationMethod_OUT);
        buffer = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_buffer_OUT);
        concMethodName = rs.getString(SQL_SAMPLE_INFORMATION_BY_PROJECT_concMethodName_OUT);
    }

    /**
     * Starts from the current cursor position and calls next() until it returns false. It builds
     * one object per row, in the order the database returns them; the query has no ORDER BY, so
     * that order is not fixed. With no rows the result is an empty list, not null. The result set
     * is left positioned after its last row and is not closed, so the caller still owns it and
     * must close it. An SQLException from any row propagates, and the list built so far is
     * discarded.
     */
    public static Collection<ProteinscapeSampleInformation> retrieveSampleInformation(ResultSet rs) throws SQLException {
        Collection<ProteinscapeSampleInformation> sampleInformation = new ArrayList<ProteinscapeSampleInformation>();
        while(rs.next()) {
            sampleInformation.add(new ProteinscapeSampleInformation(rs));
        }
        return sampleInformation;
    }

    /**
     * Each getter returns the stored string as read, which is null wherever the column was SQL
     * NULL.
     */
    public String getSampleLabelDescription() {
        return sampleLabelDescription;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getDatabaseSearch() {
        return databaseSearch;
    }

    /**
     * The taxonomy id is kept as text, so a caller that needs a number must parse it and handle
     * null.
     */
    public String getTaxId() {
        return taxId;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrgan() {
        return organ;
    }

    public String getCellLineTissue() {
        return cellLineTissue;
    }

    public String getSampleName() {
        return sampleName;
    }

    /**
     * The sample date is the driver's string rendering of the column, not a parsed date.
     */
    public String getSampleDate() {
        return sampleDate;
    }

    public String getPurificationFraction() {
        return purificationFraction;
    }

    public String getTreatment() {
        return treatment;
    }

    public String getSampleVolume() {
        return sampleVolume;
    }

    public String getSampleConc() {
        return sampleConc;
    }

    public String getSampleMemo() {
        return sampleMemo;
    }

    public String getSubcellularFraction() {
        return subcellularFraction;
    }

    public String getPathology() {
        return pathology;
    }

    public String getGroupLeader() {
        return groupLeader;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPersonEmail() {
        return contactPersonEmail;
    }

    public String getSourceInstitution() {
        return sourceInstitution;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public String getContactPersonFax() {
        return contactPersonFax;
    }

    /**
     * Returns the unit name from VolumeUnit.Name, to be paired with getSampleVolume.
     */
    public String getVolumeUnit() {
        return volumeUnit;
    }

    /**
     * Returns the unit name from ConcUnit.Name, to be paired with getSampleConc.
     */
    public String getConcentrationUnit() {
        return concentrationUnit;
    }

    public String getPurificationMethod() {
        return purificationMethod;
    }

    public String getBuffer() {
        return buffer;
    }

    /**
     * Comes from ConcMethod.Name through the ConcMethodName alias.
     */
    public String getConcMethodName() {
        return concMethodName;
    }
}
