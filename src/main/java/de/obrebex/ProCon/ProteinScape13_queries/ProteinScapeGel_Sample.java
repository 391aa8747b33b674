/*
 * Loads descriptive data for one sample from the ProteinScape database. This covers the sample's
 * own columns, names resolved through lookup tables, its source and contact details, and the
 * owning user's name and department. createFrom_SQL_SampleInfo_FROM_SampleID must be called first
 * with an open connection. It runs one parameterized query, copies the first row into the fields
 * by the column-index constants, substitutes placeholders for a missing sample name, contact
 * person or source institution, and then marks the object created. A second call on the same
 * instance only logs an error, and every getter returns null until a load succeeds.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Queries to retrieve sample data from ProteinScape database
 */
public class ProteinScapeGel_Sample {

    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    /**
     * SQL query to get the Sample info based on SampleId
     * 
     */
    
    private final static String SQL_SAMPLE_INFO_FROM_SAMPLE_ID =
                "select distinct  SampleId, SampleName, SampleDate, OrgName, SystemName, Organ, CellLine_Tissue, "+
                          "SubcellularFraction, PurificationMethod, PurificFract, Pathology, Treatment, LabelDesc, "+
                          "SampleVolume, VU.Name as SampleVolumeUnit, SampleConc, CU.Name as SampleConcUnit, "+
                          "CM.Name as SampleConcMethod, SB.Buffer, SampleMemo, SampleType, SILEModificationId, "+
                          "SaSo.SourceId, SaSo.GroupLeader, SaSo.ContactPerson, SaSo.ContactPersonEmail, SaSo.SourceInstitution,"+
                          "SaSo.ContactPersonPhone,SaSo.ContactPersonFax, Forename, Lastname, DEP.Dept, BO.taxId "+
                          "from SampleSource as SaSo "+
                          "join Samples as SAM on SAM.SourceId=SaSo.SourceId "+
                          "join Users on Users.UserId=SAM.UserId "+
                          "join BioOrganisms as BO on BO.OrganismId=SAM.OrganismId "+
                          "join BioOrgans on BioOrgans.OrganId=SAM.OrganId "+
                          "join BioCells as BC on BC.CellId=SAM.CellId "+
                          "join BioSubCell as BSC on BSC.SubCellFractId=SAM.SubCellFractId "+
                          "join SamplePurification as SP on SP.PurificMethodId=SAM.PurificMethodId "+
                          "join SamplePathology as SPa on SPa.PathologyId=SAM.PathologyId "+
                          "join SampleLabel as SL on SL.LabelId=SAM.LabelId "+
                          "join VolumeUnit as VU on VU.VolumeUnitId=SAM.SampleVolumeUnitId "+
                          "join ConcUnit as CU on CU.ConcUnitId=SAM.SampleConcUnitId "+
                          "join ConcMethod as CM on CM.ConcMethodId=SAM.SampleConcMethodId "+
                          "join SampleBuffer as SB on SB.BufferId=SAM.BufferId "+
                          "join Department as DEP on DEP.DeptId=Users.DeptId "+
                          "where SampleId= ( ? ) ";

    // columns in SQL result 
    private final int SQL_SampleInfo_FROM_SampleID_SampleName = 2;
    /**
     * These are one-based positions in the select list. SampleId at 1 is never read, SampleName at
     * 2 is declared just above, and TaxId is last at 33. Any change to the select list means
     * renumbering these.
     */
    private final int SQL_SampleInfo_FROM_SampleID_SampleDate = 3;
    private final int SQL_SampleInfo_FROM_SampleID_OrganismName = 4;
    private final int SQL_SampleInfo_FROM_SampleID_SystemName = 5;
    private final int SQL_SampleInfo_FROM_SampleID_OrganName = 6;
    private final int SQL_SampleInfo_FROM_SampleID_CellTissueName = 7;
    private final int SQL_SampleInfo_FROM_SampleID_SubcellFracName = 8;
    private final int SQL_SampleInfo_FROM_SampleID_PurificMethodName = 9;
    private final int SQL_SampleInfo_FROM_SampleID_PurificFract = 10;
    private final int SQL_SampleInfo_FROM_SampleID_Pathology = 11;
    private final int SQL_SampleInfo_FROM_SampleID_Treatment = 12;
    private final int SQL_SampleInfo_FROM_SampleID_LabelDesc = 13;
    private final int SQL_SampleInfo_FROM_SampleID_SampleVolume = 14;
    /**
     * This is VU.Name, the volume unit's name resolved through its join. Columns 17 and 18
     * likewise come from the concentration unit and method tables.
     */
    private final int SQL_SampleInfo_FROM_SampleID_SampleVolUnit = 15;
    private final int SQL_SampleInfo_FROM_SampleID_SampleConc = 16;
    private final int SQL_SampleInfo_FROM_SampleID_SampleConcUnit = 17;
    private final int SQL_SampleInfo_FROM_SampleID_SampleConcMethod = 18;
    private final int SQL_SampleInfo_FROM_SampleID_BufferName = 19;
    private final int SQL_SampleInfo_FROM_SampleID_SampleMemo = 20;
    private final int SQL_SampleInfo_FROM_SampleID_SampleType = 21;
    private final int SQL_SampleInfo_FROM_SampleID_SILEModification = 22;
    private final int SQL_SampleInfo_FROM_SampleID_SampleSourceId = 23;
    private final int SQL_SampleInfo_FROM_SampleID_GroupLeader = 24;
    private final int SQL_SampleInfo_FROM_SampleID_ContactPerson = 25;
    private final int SQL_SampleInfo_FROM_SampleID_ContactPersonEmail = 26;
    private final int SQL_SampleInfo_FROM_SampleID_SourceInstitution = 27;
    private final int SQL_SampleInfo_FROM_SampleID_ContactPersonPhone = 28;
    private final int SQL_SampleInfo_FROM_SampleID_ContactPersonFax = 29;
    /**
     * Forename, Lastname and Dept belong to the user linked through SAM.UserId. The department
     * comes through that user's DeptId, not through the sample.
     */
    private final int SQL_SampleInfo_FROM_SampleID_UserForeName = 30;
    private final int SQL_SampleInfo_FROM_SampleID_UserLastName = 31;
    private final int SQL_SampleInfo_FROM_SampleID_UserDepartment = 32;
    private final int SQL_SampleInfo_FROM_SampleID_TaxId = 33;
    
    /**
     * Every field below stays null until a load succeeds.
     */
    private String SampleName;
    private String SampleDate;
    private String OrganismName;
    private String SystemName;
    private String TaxonomyId;
    private String OrganName;
    private String CellTissueName;
    private String SubcellFracName;
    private String PurificMethodName;
    private String PurificFract;
    private String Pathology;
    private String Treatment;
    private String LabelDesc;
    /**
     * The Long fields are filled by getLong, so after a load SQL NULL becomes 0 rather than null.
     */
    private Long SampleVolume;
    private String SampleVolUnit;
    private Long SampleConc;
    private String SampleConcUnit;
    private String SampleConcMethod;
    private String BufferName;
    private String SampleMemo;
    private Long SampleType;
    private String SILEModification;
    private Long sampleSourceId;
    private String groupLeader;
    private String contactPerson;
    private String contactPersonEmail;
    private String sourceInstitution;
    private String contactPersonPhone;
    private String contactPersonFax;
    private String UserForeName;
    private String UserLastName;
    private String UserDepartment;
    
    /**
     * This is set only once every column has been copied; it prevents a second load on the same
     * instance.
     */
    private boolean created=false;

    
    /**
     * The id is bound as text with setString; a null id binds the text "null". The statement and
     * result set are closed by try-with-resources, but the connection is left to the caller.
     */
    public void createFrom_SQL_SampleInfo_FROM_SampleID(Connection conn, Long SampleID) {

       
       
       // This is logged at error level, unlike the warning used for an empty result, and the
       // existing values are kept.
       if (created)
           LOGGER.error("Sample "+SampleID+" already created!");
       else {
            try {
                // The outer try exists only to catch SQLException from preparing, executing or
                // reading.
                try (PreparedStatement getSampleFromSampleID = conn.prepareStatement(SQL_SAMPLE_INFO_FROM_SAMPLE_ID)) {
                getSampleFromSampleID.clearParameters();
                getSampleFromSampleID.setString(1, String.valueOf(SampleID));
                try (ResultSet rs = getSampleFromSampleID.executeQuery()) {
                    // All joins are inner joins. A row comes back only when the sample has
                    // matching source, user, organism, organ, cell, subcellular fraction,
                    // purification, pathology, label, both units, concentration method, buffer and
                    // department rows; otherwise the else branch runs.
                    if (rs.next()) {
                        // The wasNull test below refers to this read, so no other read may go
                        // between them. Testing wasNull first with || also stops isEmpty from
                        // running on null.
                        SampleName = rs.getString(SQL_SampleInfo_FROM_SampleID_SampleName);
                        // if null or empty, simply set some SampleName
                        if (rs.wasNull() || SampleName.isEmpty())
                            SampleName="SampleName not specified";
                        SampleDate = rs.getString(SQL_SampleInfo_FROM_SampleID_SampleDate);
                        OrganismName = rs.getString(SQL_SampleInfo_FROM_SampleID_OrganismName);
                        SystemName = rs.getString(SQL_SampleInfo_FROM_SampleID_SystemName);
                        // TaxId is read out of select-list order. Reads by index can go in any
                        // order, except that each wasNull check must directly follow the read it
                        // tests.
                        TaxonomyId = rs.getString(SQL_SampleInfo_FROM_SampleID_TaxId);
                        OrganName = rs.getString(SQL_SampleInfo_FROM_SampleID_OrganName);
                        CellTissueName = rs.getString(SQL_SampleInfo_FROM_SampleID_CellTissueName);
                        SubcellFracName = rs.getString(SQL_SampleInfo_FROM_SampleID_SubcellFracName);
                        PurificMethodName = rs.getString(SQL_SampleInfo_FROM_SampleID_PurificMethodName);
                        PurificFract = rs.getString(SQL_SampleInfo_FROM_SampleID_PurificFract);
                        Pathology = rs.getString(SQL_SampleInfo_FROM_SampleID_Pathology);
                        Treatment = rs.getString(SQL_SampleInfo_FROM_SampleID_Treatment);
                        LabelDesc = rs.getString(SQL_SampleInfo_FROM_SampleID_LabelDesc);
                        // getLong returns 0 for SQL NULL, so an unrecorded volume reads as 0.
                        SampleVolume = rs.getLong(SQL_SampleInfo_FROM_SampleID_SampleVolume);
                        SampleVolUnit = rs.getString(SQL_SampleInfo_FROM_SampleID_SampleVolUnit);
                        SampleConc = rs.getLong(SQL_SampleInfo_FROM_SampleID_SampleConc);
                        SampleConcUnit = rs.getString(SQL_SampleInfo_FROM_SampleID_SampleConcUnit);
                        SampleConcMethod = rs.getString(SQL_SampleInfo_FROM_SampleID_SampleConcMethod);
                        BufferName = rs.getString(SQL_SampleInfo_FROM_SampleID_BufferName);
                        SampleMemo = rs.getString(SQL_SampleInfo_FROM_SampleID_SampleMemo);
                        SampleType = rs.getLong(SQL_SampleInfo_FROM_SampleID_SampleType);
                        SILEModification = rs.getString(SQL_SampleInfo_FROM_SampleID_SILEModification);
                        sampleSourceId = rs.getLong(SQL_SampleInfo_FROM_SampleID_SampleSourceId);
                        groupLeader = rs.getString(SQL_SampleInfo_FROM_SampleID_GroupLeader);
                        // The wasNull test below depends on this being the latest read. The
                        // placeholder keeps the field non-null and non-empty.
                        contactPerson = rs.getString(SQL_SampleInfo_FROM_SampleID_ContactPerson);
                        // if null or empty, use a placeholder that has to be replaced before a PRIDE upload
                        if (rs.wasNull() || contactPerson.isEmpty()) {
                            contactPerson = "not specified";
                            LOGGER.info("ContactPerson for sample not specified! "
                                    + "Should be changed in exported PRIDE XML, if uploaded to PRIDE database!");
                        }
                        contactPersonEmail = rs.getString(SQL_SampleInfo_FROM_SampleID_ContactPersonEmail);
                        // The same rule applies here: wasNull checks this read, and the
                        // placeholder replaces null or empty text.
                        sourceInstitution = rs.getString(SQL_SampleInfo_FROM_SampleID_SourceInstitution);
                        // if null or empty, use a placeholder that has to be replaced before a PRIDE upload
                        if (rs.wasNull() || sourceInstitution.isEmpty()) {
                            sourceInstitution = "not specified";
                            LOGGER.info("SourceInstitution for sample not specified! "
                                    + "Should be changed in exported PRIDE XML, if uploaded to PRIDE database!");
                        }
                        contactPersonPhone = rs.getString(SQL_SampleInfo_FROM_SampleID_ContactPersonPhone);
                        contactPersonFax = rs.getString(SQL_SampleInfo_FROM_SampleID_ContactPersonFax);
                        UserForeName = rs.getString(SQL_SampleInfo_FROM_SampleID_UserForeName);
                        UserLastName = rs.getString(SQL_SampleInfo_FROM_SampleID_UserLastName);
                        UserDepartment = rs.getString(SQL_SampleInfo_FROM_SampleID_UserDepartment);
                       
                        // This is reached only after all columns have been copied. An SQLException
                        // from any read skips it, leaving the fields partly filled while created
                        // stays false.
                        created=true;
                    } else
                        LOGGER.warn("createFrom_SQL_SampleInfo_FROM_SampleID: No result row!");
                    
                    // A second row is only reported; the first row's values stay.
                    if (rs.next())
                        LOGGER.warn("createFrom_SQL_SampleInfo_FROM_SampleID: More than one result row!");
                }
                }
            } catch (SQLException sqlexc) {
                // The exception is printed to standard error and swallowed. Since created is not
                // exposed, the caller notices the failure only through getters returning null.
                sqlexc.printStackTrace(System.err);
            }
        }
            
    }

    // Getters
    
    public Long getSampleSourceId() {
        return sampleSourceId;
    }

    public String getGroupLeader() {
        return groupLeader;
    }

    public String getContactPerson() {
        // After a load this is never null or empty; "not specified" marks the substituted
        // placeholder.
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


    public String getSampleName() {
        // After a load this is never null or empty; "SampleName not specified" marks the
        // substitution.
        return SampleName;
    }

    public String getSampleDate() {
        return SampleDate;
    }

    public String getOrganismName() {
        return OrganismName;
    }

    public String getSystemName() {
        return SystemName;
    }

    public String getTaxonomyId() {
        // This is the taxonomy id as text, taken from the organism row joined on the sample's
        // OrganismId.
        return TaxonomyId;
    }

    public String getOrganName() {
        return OrganName;
    }

    public String getCellTissueName() {
        return CellTissueName;
    }

    public String getSubcellFracName() {
        return SubcellFracName;
    }

    public String getPurificMethodName() {
        return PurificMethodName;
    }

    public String getPurificFract() {
        return PurificFract;
    }

    public String getPathology() {
        return Pathology;
    }

    public String getTreatment() {
        return Treatment;
    }

    public String getLabelDesc() {
        return LabelDesc;
    }

    public Long getSampleVolume() {
        // This returns 0 when the database value is NULL; getSampleVolUnit gives its unit.
        return SampleVolume;
    }

    public String getSampleVolUnit() {
        return SampleVolUnit;
    }

    public Long getSampleConc() {
        return SampleConc;
    }

    public String getSampleConcUnit() {
        return SampleConcUnit;
    }

    public String getSampleConcMethod() {
        return SampleConcMethod;
    }

    public String getBufferName() {
        return BufferName;
    }

    public String getSampleMemo() {
        return SampleMemo;
    }

    public Long getSampleType() {
        return SampleType;
    }

    public String getSILEModification() {
        return SILEModification;
    }

    /**
     * This is the user who owns the sample, linked through Users.UserId = SAM.UserId.
     */
    public String getUserForeName() {
        return UserForeName;
    }

    public String getUserLastName() {
        return UserLastName;
    }

    public String getUserDepartment() {
        // This is the department of that same user, joined through Users.DeptId.
        return UserDepartment;
    }
    
    
    
    
}
