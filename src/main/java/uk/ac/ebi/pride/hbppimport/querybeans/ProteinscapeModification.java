package uk.ac.ebi.pride.hbppimport.querybeans;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.ebi.pride.model.implementation.mzData.CvParamImpl;

/**
 * Acts as a reference to the modifications table in ProteinScape.
 */
public class ProteinscapeModification {
    
    /** An SQL Statement for the identification of modifications*/
    public static final String SQL_PMF_MODIFICATION_ITERATION_QUERY =
            "select distinct PEP.Seq, PEMO.SeqPosition, PEMO.ModificationCount, " +
            "TYPE.Name, TYPE.Sites, TYPE.Formula, TYPE.MassShift, TYPE.category, TYPE.netcharge, " +
            "TYPE.location, TYPE.alias, TYPE.ModificationId from Peptides as PEP " +
            "join PeptideModification as PEMO on PEMO.PeptideId=PEP.PeptideId " +
            "join ModificationType as TYPE on TYPE.ModificationId = PEMO.ModificationId " +
            "where PEP.PeptideId = ? " +
            "order by PEMO.SeqPosition";

    /** index for the peptide id in*/
    public static final int SQL_MODIFICATION_ITERATION_QUERY_peptide_id_IN = 1;

    /** index for sequence string out */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_sequence_OUT = 1;

    /** index for sequence position out */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_sequence_position_OUT = 2;

    /** index for modification count out */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_modification_count_OUT = 3;

    /** index for modification name */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_name_OUT = 4;

    /** index for modification sites */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_sites_OUT = 5;

    /** index for modification formula */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_formula_OUT = 6;

    /** index for modification mass shift */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_massShift_OUT = 7;

    /** index for modification category */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_category_OUT = 8;

    /** index for modification net charge */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_netCharge_OUT = 9;

    /** index for modification location */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_location_OUT = 10;

    /** index for modification alias */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_alias_OUT = 11;

    /** index for modification id */
    private static final int SQL_PMF_MODIFICATION_ITERATION_QUERY_modificationId_OUT = 12;


    /**
     * Filled from the current row of SQL_PMF_MODIFICATION_ITERATION_QUERY.
     */
    private String sequence;
    private Integer sequencePosition;
    private Integer modificationCount;
    private String name;
    private String site;
    private String formula;
    private Double massShift;
    private String category;
    private Integer netCharge;
    private String location;
    private String alias;
    private Long modificationId;

    /**
     * Looked up from the mapping file by modificationId. It is null when the file has no line for
     * that id, or when the file could not be read.
     */
    private ModificationType type;

    /**
     * Creates a Modification Proteinscape data bean object.
     * @param rs the set of results which contain the modification data.
     * @throws SQLException if there are problems with the database.
     */
    private ProteinscapeModification(ResultSet rs) throws SQLException {
        sequence = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_sequence_OUT);
        // getInt, getDouble and getLong return 0 for SQL NULL, so these fields are never null: a
        // NULL net charge reads as 0.
        sequencePosition = rs.getInt(SQL_PMF_MODIFICATION_ITERATION_QUERY_sequence_position_OUT);
        modificationCount = rs.getInt(SQL_PMF_MODIFICATION_ITERATION_QUERY_modification_count_OUT);
        name = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_name_OUT);
        site = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_sites_OUT);
        formula = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_formula_OUT);
        massShift = rs.getDouble(SQL_PMF_MODIFICATION_ITERATION_QUERY_massShift_OUT);
        category = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_category_OUT);
        netCharge = rs.getInt(SQL_PMF_MODIFICATION_ITERATION_QUERY_netCharge_OUT);
        location = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_location_OUT);
        alias = rs.getString(SQL_PMF_MODIFICATION_ITERATION_QUERY_alias_OUT);
        modificationId = rs.getLong(SQL_PMF_MODIFICATION_ITERATION_QUERY_modificationId_OUT);

        // The static map is filled when the class is initialised, before any instance can be
        // built, even though its declaration comes later in the file.
        type = modificationIdToModification.get(modificationId);
    }

    /**
     * Retrieves the modifications from the db.
     * @param rs the db results which have the modifications.
     * @return a collection of modifications.
     * @throws SQLException if there are problems with the database.
     */
    public static Collection<ProteinscapeModification> retrieveModifications(ResultSet rs) throws SQLException {
        // One bean per row, in PEMO.SeqPosition order. An empty result set gives an empty
        // collection.
        Collection<ProteinscapeModification> modifications = new ArrayList<ProteinscapeModification>();
        while (rs.next()) {
            modifications.add(new ProteinscapeModification(rs));
        }
        return modifications;
    }

    /** the descriptions of the modifications from Proteinscape mapped to the database id */
    private static Map<Long, ModificationType> modificationIdToModification;

    static {
        // The file is read once per class load; changes to it need a restart to be seen.
        modificationIdToModification = new HashMap<Long,ModificationType>();

        // Expects ten tab-separated fields per line, in the order of the ModificationType
        // constructor.
        Pattern mapFilePatter =  Pattern.compile(
                "^([^\\t]*?)" +         // the database id
                "\\t([^\\t]*?)" +       // name
                "\\t([^\\t]*?)" +       // sites
                "\\t([^\\t]*?)" +       // formula
                "\\t([^\\t]*?)" +       // MonoisotopicMassDelta
                "\\t([^\\t]*?)" +       // ProteinscapeShortName
                "\\t([^\\t]*?)" +       // UnimodAC
                "\\t([^\\t]*?)" +       // ResidAC
                "\\t([^\\t]*?)" +       // PsimodAC
                "\\t([^\\t]*)$");


        BufferedReader reader = null;
        try {
            // The path is resolved against the process working directory, not the classpath.
            reader = new BufferedReader(new FileReader("./support_files/Modifications_Mapping.txt"));

            while (reader.ready()) {
                String line = reader.readLine();
                
                Matcher matcher = mapFilePatter.matcher(line);
                // Lines the pattern does not match are skipped without notice.
                if (matcher.find()) {
                    // The id field must parse as a Long, and a non-empty mass field as a Double. A
                    // NumberFormatException from either escapes the static initialiser, and the
                    // class then fails to load with ExceptionInInitializerError.
                    Long proteinscapeModificationId = new Long(matcher.group(1));

                    // Empty fields become null, so the ModificationType getters return null rather
                    // than "".
                    ModificationType newMod = new ModificationType(
                            proteinscapeModificationId,
                            (matcher.group(2).length() == 0) ? null : matcher.group(2),
                            (matcher.group(3).length() == 0) ? null : matcher.group(3),
                            (matcher.group(4).length() == 0) ? null : matcher.group(4),
                            (matcher.group(5).length() == 0) ? null : new Double(matcher.group(5)),
                            (matcher.group(6).length() == 0) ? null : matcher.group(6),
                            (matcher.group(7).length() == 0) ? null : matcher.group(7),
                            (matcher.group(8).length() == 0) ? null : matcher.group(8),
                            (matcher.group(9).length() == 0) ? null : matcher.group(9),
                            (matcher.group(10).length() == 0) ? null : matcher.group(10));

                    // A repeated id replaces the earlier line's entry.
                    modificationIdToModification.put(proteinscapeModificationId, newMod);
                }

            }

        } catch (FileNotFoundException e) {
            // A missing or unreadable file only prints a trace. The map stays empty or partly
            // filled, and every type lookup then gives null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally so the file is released even when reading fails.
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the peptide sequence.
     * @return the sequence.
     */
    public String getSequence() {
        return sequence;
    }

    /**
     * Get the starting position of the modification.
     * @return the sequence position.
     */
    public Integer getSequencePosition() {
        return sequencePosition;
    }

    /**
     * Gets the modification count.
     * @return the modification count.
     */
    public Integer getModificationCount() {
        return modificationCount;
    }

    /**
     * Gets the modification name.
     * @return the modification name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the modification site.
     * @return the modification site.
     */
    public String getSite() {
        return site;
    }

    /**
     * Gets the formula for the modification (if possible).
     * @return the formula.
     */
    public String getFormula() {
        return formula;
    }

    /**
     * Gets the observed mass shift.
     * @return the observed mass shift.
     */
    public Double getObservedMassShift() {
        // This is the TYPE.MassShift column, 0.0 when NULL.
        return massShift;
    }

    /**
     * Gets the category of the modification.
     * @return the category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Gets the net charge for the modification.
     * @return the net charge.
     */
    public Integer getNetCharge() {
        return netCharge;
    }

    /**
     * Gets the location for the modification.
     * @return the location in the peptide
     */
    public String getLocation() {
        return location;
    }

    /**
     * Gets the modification alias.
     * @return the (user defined) alias for this modification.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Gets the internal id of the modification.
     * @return the modification id.
     */
    public Long getModificationId() {
        return modificationId;
    }

    /**
     * Get the name of the ontology holding the primary accession for this modification.
     * @return ontology name.
     */
    public String getPrimaryOntologyName() {
        // Keeps the same PSI-MOD, RESID, UNIMOD precedence as getPrimaryAccession, so the ontology
        // name always matches the accession returned there.
        if (type == null)
            throw new IllegalStateException("No accession available for this modification.");
        if (type.getPsimodAC() != null)
            return "PSI-MOD";
        else if (type.getResidAC() != null)
            return "RESID";
        else if (type.getUnimodAC() != null)
            return "UNIMOD";
        else
            throw new IllegalStateException("No accession available for this modification.");
    }

    /**
     * Get the accession for this modification.
     * @return modification accession.
     */
    public String getPrimaryAccession() {
        // The first non-null accession in PSI-MOD, RESID, UNIMOD order wins. If none is set this
        // throws instead of returning null.
        if (type == null)
            throw new IllegalStateException("No accession available for this modification.");
        if (type.getPsimodAC() != null)
            return type.getPsimodAC();
        else if (type.getResidAC() != null)
            return type.getResidAC();
        else if (type.getUnimodAC() != null)
            return type.getUnimodAC();
        else
            throw new IllegalStateException("No accession available for this modification.");
    }

    /**
     * Get the collection of cvparams for this modification.
     * @return modification cv params.
     */
    public Collection<CvParamImpl> getPrideCvParamImplCollection() {
        // Adds one param per non-null accession, in PSI-MOD, RESID, UNIMOD order. Unlike the two
        // methods above, this returns an empty collection when no accession is set.
        Collection<CvParamImpl> params = new ArrayList<CvParamImpl>();
        if (type == null)
            return params;
        if (type.getPsimodAC() != null)
            params.add(new CvParamImpl(type.getPsimodAC(), "PSI-MOD", "From OLS", 0L, null));
        if (type.getResidAC() != null)
            params.add(new CvParamImpl(type.getResidAC(), "RESID", "From OLS", 1L, null));
        if (type.getUnimodAC() != null)
            params.add(new CvParamImpl(type.getUnimodAC(), "UNIMOD", "From OLS", 2L, null));

        return params;
    }

    /**
     * Null when the modification id had no entry in the mapping file.
     */
    public ModificationType getType() {
        return type;
    }
}
