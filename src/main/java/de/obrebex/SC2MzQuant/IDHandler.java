package de.obrebex.SC2MzQuant;

/**
 * This class stores all IDs needed to build an MzQuantML object and takes care of generating new IDs.
 *
 */

public class IDHandler {

    /*
     * ID strings, to be combined with other IDs
     */
    private final String STR_MZQUANTID = "MPC_MzQuantML";                // ID String for MzQuantML
    /**
     * Fixed IDs like this one are returned unchanged on every call, so two objects that both take
     * one would share the same ID.
     */
    private final String ID_ASSAY_LIST = "ASSL";                            //ID String for assay list
    private final String ID_ASSAY_ = "ASS_";                                     //ID String for assays
    private final String ID_DATA_PROCESSING_ = "DP_";             //ID String for Data Processing
    private final String ID_FEATURE_ = "FEAT_";                           //ID String for features
    private final String ID_FEATURE_LIST = "FEATL";                       //ID String for the feature list
    private final String ID_ID_FILE_ = "IDF_";                                    //ID string for ID files
    private final String ID_ORGANIZATION_ = "ORG_";               //ID string for Orgs
    private final String ID_PEPT_CONS_ = "PCONS_";                     //ID string for Peptide Consensus
    private final String ID_PERSON_ = "PERS_";                           //ID string for Persons
    private final String ID_PROTEIN_ = "PROT_";                              //ID string for Protein
    private final String ID_PROTEIN_LIST = "PROTL";                        //ID string for ProtList
    private final String ID_PROVIDER_ = "PROV_";                          //ID string for Provider
    private final String ID_RATIO_ = "RATIO_";                             //ID string for Ratios
    private final String ID_SEARCH_DB_ = "SDB_";                        //ID string for Search DB
    private final String ID_SOFTWARE_ = "SW_";                             //ID string for Software
    private final String ID_SRC_FILE_ = "SRCF_";                          //ID string for source files
    private final String ID_STUDY_VARIABLE_ = "SV_";                  //ID string for study variables
    private final String ID_RAW_FILE_ = "RF_";                          //ID string for raw files
    private final String ID_RAW_FILE_GROUP = "RF_GRP";                            //ID string for raw file groups
    private final String STR_ID_ASSAY_QL = "AQL_";    //ID string for assay quantification layer
    private final String STR_ID_NSV_QL = "NSVQL_";    //ID string for normalized study variable quantification layer
    private final String STR_ID_SV_QL = "SVQL_";        //ID string for study variable quantification layer
    private final String STR_ID_RATIO_QL = "RQL_";    //ID string for ratio quantification layer

    /*
     * The following int values store how many IDs of a specific type are already in use
     */
    private int cntID_DATA_PROCESSING = 0;
    /**
     * Each counter belongs to one handler instance. IDs are unique only among those issued by the
     * same handler, and a second handler would start again at 1.
     */
    private int cntID_FEATURE = 0;
    private int cntID_ID_FILE = 0;
    private int cntID_PEPT_CONS = 0;
    private int cntID_PROVIDER = 0;
    private int cntID_RAW_FILE = 0;
    private int cntID_RAW_FILE_GROUP = 0;
    private int cntID_SEARCH_DB = 0;
    private int cntID_SOFTWARE = 0;
    private int cntID_SRC_FILE = 0;
    private int cntID_ASSAY_QL = 0;
    private int cntID_NSV_QL = 0;
    private int cntID_SV_QL = 0;
    private int cntID_RATIO_QL = 0;


    /**
     * This method returns the prefix for raw file ID strings.
     * Note: If you want the complete ID for a raw file, use getRawFileID() to create a new ID, instead.
     *
     * @return The prefix for raw file IDs.
     */
    public String getRawFilePrefix(){
        // Raw file group IDs also start with this prefix ("RF_GRP1"), so matching on the prefix
        // alone does not tell raw files from raw file groups.
        return ID_RAW_FILE_;
    }


    /**
     * This method returns the ID string for MzQuantML documents
     *
     * @return ID String for MzQuantML
     */
    public String getMzQuantMLID() {
        return STR_MZQUANTID;
    }


    /**
     * This method returns the ID string for AssayList
     *
     * @return AssayListID
     */
    public String getAssayListID() {
        return ID_ASSAY_LIST;
    }


    /**
     * This method returns an Assay ID string for a given Assay number.
     *
     * @param cnt Number of the assay.
     * @return Assay ID string.
     */
    public String getAssayID(int cnt){
        // Not counted: the caller supplies the number, so passing the same number twice gives the
        // same ID, e.g. 3 gives "ASS_3".
        return ID_ASSAY_ + cnt;
    }


    /**
     * This method returns the ID string for a new DataProcessing object.
     *
     * @return New DataProcessing ID string.
     */
    public String getDataProcessingID() {
        // Counters are incremented before use, so the first ID is "DP_1", not "DP_0". The same
        // holds for every counted ID below.
        cntID_DATA_PROCESSING++;
        return ID_DATA_PROCESSING_ + cntID_DATA_PROCESSING;
    }


    /**
     * This method returns the ID string for a new Feature object.
     *
     * @return New Feature ID string.
     */
    public String getFeatureID(){
        cntID_FEATURE++;
        return ID_FEATURE_ + cntID_FEATURE;
    }


    /**
     * This method returns the ID string for a FeatureList object.
     *
     * @return ID string of the FeatureList object.
     */
    public String getFeatureListID() {
        return ID_FEATURE_LIST;
    }


    /**
     * This method returns the ID string for IdentificationFiles.
     *
     * @return New ID string for IdentificationFiles.
     */
    public String getIdentificationFileID() {
        cntID_ID_FILE++;
        return ID_ID_FILE_ + cntID_ID_FILE;
    }


    /**
     * This method returns the ID string for RawFiles.
     *
     * @return New ID string for a RawFile object.
     */
    public String getRawFileID(){
        cntID_RAW_FILE++;
        return ID_RAW_FILE_ + cntID_RAW_FILE;
    }


    /**
     * This method returns the ID string for Organization objects.
     *
     * @return ID string for an Organization object.
     */
    public String getOrganizationID(String abbreviation) {
        // Built from the argument alone with no counter, so equal abbreviations give equal IDs. By
        // Java string concatenation, null gives "ORG_null".
        return ID_ORGANIZATION_ + abbreviation;
    }


    /**
     * This method returns the ID string for Person objects.
     *
     * @return ID string for a Person object.
     */
    public String getPersonID(String initials) {
        return ID_PERSON_ + initials;
    }


    /**
     * The same accession always maps to the same ID, e.g. "P12345" gives "PROT_P12345".
     */
    public String getProteinID(String accessionNumber) {
        return ID_PROTEIN_ + accessionNumber;
    }

    /**
     * This method returns the ID string for the ProteinList object.
     *
     * @return ID string for the ProteinList object.
     */
    public String getProteinListID(){
        return ID_PROTEIN_LIST;
    }


    /**
     * This method returns the ID string for Provider objects.
     *
     * @return ID string for a Provider object.
     */
    public String getProviderID() {
        cntID_PROVIDER++;
        return ID_PROVIDER_ + cntID_PROVIDER;
    }


    /**
     * This method returns the ID string for PeptideConsensus objects.
     *
     * @return ID string for a PeptideConsensus object.
     */
    public String getPeptideConsensusID() {
        cntID_PEPT_CONS++;
        return ID_PEPT_CONS_ + cntID_PEPT_CONS;
    }


    /**
     * This method returns the ID string for Ratio objects.
     *
     * @return ID string for a Ratio object.
     */
    public String getRatioID(String ratioName){
        // Ratio IDs come from the ratio name, so two ratios with the same name share one ID.
        return ID_RATIO_ + ratioName;
    }


    /**
     * This method returns the ID string for Software objects.
     *
     * @return ID string for a Software object.
     */
    public String getSoftwareID(){
        cntID_SOFTWARE++;
        return ID_SOFTWARE_ + cntID_SOFTWARE;
    }


    /**
     * This method returns the ID string for SourceFiles.
     *
     * @return New ID string for SourceFiles.
     */
    public String getSourceFileID(){
        cntID_SRC_FILE++;
        return ID_SRC_FILE_ + cntID_SRC_FILE;
    }


    /**
     * This method returns the ID string for StudyVariables.
     *
     * @return ID string for a StudyVariable object.
     */
    public String getStudyVariableID(String name){
        // Both overloads share the "SV_" prefix, so the name "2" and the index 2 yield the same ID
        // "SV_2".
        return ID_STUDY_VARIABLE_ + name;
    }


    /**
     * This method returns the ID string for StudyVariables.
     *
     * @return ID string for a StudyVariable object.
     */
    public String getStudyVariableID(long index){
        return ID_STUDY_VARIABLE_ + index;
    }


    /**
     * This method returns the ID string for a new RawFileGroup.
     *
     * @return New ID string for RawFileGroup.
     */
    public String getRawFileGroupID(){
        cntID_RAW_FILE_GROUP++;
        // This prefix has no trailing underscore, so the number follows directly: "RF_GRP1",
        // "RF_GRP2".
        return ID_RAW_FILE_GROUP + cntID_RAW_FILE_GROUP;
    }


    /**
     * This method returns a new ID for a SearchDatabase object.
     *
     * @return New SearchDatabase ID.
     */
    public String getSearchDatabaseID() {
        cntID_SEARCH_DB++;
        return ID_SEARCH_DB_ + cntID_SEARCH_DB;
    }


    /**
     * This method returns a new ID for an assay quantification layer.
     *
     * @return New assay quantification layer ID.
     */
    public String getAssayQuantLayerID() {
        // Each layer type has its own counter, so "AQL_1" and "SVQL_1" can exist side by side.
        cntID_ASSAY_QL++;
        return STR_ID_ASSAY_QL + cntID_ASSAY_QL;
    }


    /**
     * This method returns a new ID for the normalized study variable quantification layer.
     *
     * @return New ID for the normalized study variable quantification layer..
     */
    public String getNormalizedStudyVarQuantLayerID() {
        cntID_NSV_QL++;
        return STR_ID_NSV_QL + cntID_NSV_QL;
    }


    /**
     * This method returns a new ID for a study variable quantification layer.
     *
     * @return New ID for the study variable quantification layer.
     */
    public String getStudyVarQuantLayerID() {
        cntID_SV_QL++;
        return STR_ID_SV_QL + cntID_SV_QL;
    }


    /**
     * This method returns a new ID for a ratio quantification layer.
     *
     * @return New ID for a ratio quantification layer.
     */
    public String getRatioQuantLayerID() {
        cntID_RATIO_QL++;
        return STR_ID_RATIO_QL + cntID_RATIO_QL;
    }

}
