/*
 * Loads the ProteinExtractor parameter set linked to one search method, or fills a fixed default
 * set, into a mutable holder with one field per peparams column. createFrom_SQL_PEPAR_FROM_SMID
 * runs its own prepared statement on a caller-supplied connection, reads the first joined
 * SearchMethod/peparams row by column index and marks the instance created. createDefault assigns
 * hard-coded values instead. The created flag lets whichever fill succeeds first win; later calls
 * only log. Before a fill, the getters return null for object fields and false or 0 for
 * primitives.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ProteinScapeGel_PEParams: class storing the ProteinExtractor parameters of a search method.
 */
public class ProteinScapeGel_PEParams {

  /**
   * Query ProteinExtractor parameters of a search method
   */
  private static final String SQL_PEPAR_FROM_SMID_QUERY =
      "select distinct PEPar.peparamsid, GenerateNonRedundant," +
      " IncludeIdentified, MascotPeptideScoreThreshold, MascotUniqueScore," +
      " MascotUseIdentityScore, MascotWeighting, MaxNumberOfProteins, MaxProteinMass," +
      " MinNumberOfPeptides, PhenyxPeptideScoreThreshold, PhenyxUniqueScore, PhenyxWeighting," +
      " ProteinSolverPeptideScoreThreshold, ProteinSolverUniqueScore, ProteinSolverWeighting," +
      " SequestPeptideScoreThreshold, SequestUniqueScore, SequestWeighting, UseMascot," +
      " UsePhenyx, UseProteinSolver, UseSequest, methodname from SearchMethod as SM join peparams as PEPar on" +
      " PEPar.peparamsid=SM.peparamsid where SM.SearchMethodId= ? ";

  /**
   * Index of the single "?" in the query; unlike the column constants it is an instance field.
   */
  final private int SQL_PEPAR_FROM_SMID_SMID_IN = 1;

  /**
   * Result column positions in the select list order; values are read by position only, so
   * reordering the select list requires renumbering these.
   */
  final private static int SQL_PEPAR_FROM_SMID_PEPARAMSID = 1;
  final private static int SQL_PEPAR_FROM_SMID_GENERATENONREDUNDANT = 2;
  final private static int SQL_PEPAR_FROM_SMID_INCLUDEIDENTIFIED = 3;
  final private static int SQL_PEPAR_FROM_SMID_MASCOTPEPTIDESCORETHRESHOLD = 4;
  final private static int SQL_PEPAR_FROM_SMID_MASCOTUNIQUESCORE = 5;
  final private static int SQL_PEPAR_FROM_SMID_MASCOTUSEIDENTITYSCORE = 6;
  final private static int SQL_PEPAR_FROM_SMID_MASCOTWEIGHTING = 7;
  final private static int SQL_PEPAR_FROM_SMID_MAXNUMBEROFPROTEINS = 8;
  final private static int SQL_PEPAR_FROM_SMID_MAXPROTEINMASS = 9;
  final private static int SQL_PEPAR_FROM_SMID_MINNUMBEROFPEPTIDES = 10;
  final private static int SQL_PEPAR_FROM_SMID_PHENYXPEPTIDESCORETHRESHOLD = 11;
  final private static int SQL_PEPAR_FROM_SMID_PHENYXUNIQUESCORE = 12;
  final private static int SQL_PEPAR_FROM_SMID_PHENYXWEIGHTING = 13;
  final private static int SQL_PEPAR_FROM_SMID_PROTEINSOLVERPEPTIDESCORETHRESHOLD = 14;
  final private static int SQL_PEPAR_FROM_SMID_PROTEINSOLVERUNIQUESCORE = 15;
  final private static int SQL_PEPAR_FROM_SMID_PROTEINSOLVERWEIGHTING = 16;
  final private static int SQL_PEPAR_FROM_SMID_SEQUESTPEPTIDESCORETHRESHOLD = 17;
  final private static int SQL_PEPAR_FROM_SMID_SEQUESTUNIQUESCORE = 18;
  final private static int SQL_PEPAR_FROM_SMID_SEQUESTWEIGHTING = 19;
  final private static int SQL_PEPAR_FROM_SMID_USEMASCOT = 20;
  final private static int SQL_PEPAR_FROM_SMID_USEPHENYX = 21;
  final private static int SQL_PEPAR_FROM_SMID_USEPROTEINSOLVER = 22;
  final private static int SQL_PEPAR_FROM_SMID_USESEQUEST = 23;
  final private static int SQL_PEPAR_FROM_SMID_METHODNAME = 24;
  
  private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
  
  // PE-Params fields
  private Long peparamsid;
  /**
   * Boxed fields filled by getDouble or getInt are never null after a database read, because NULL
   * columns come back as 0.0 or 0; MaxNumberOfProteins and peparamsid are null only after
   * createDefault.
   */
  private boolean GenerateNonRedundant;
  private boolean IncludeIdentified;
  private Double MascotPeptideScoreThreshold;
  private Double MascotUniqueScore;
  private boolean MascotUseIdentityScore;
  private Double MascotWeighting;
  private Integer MaxNumberOfProteins;
  private Double MaxProteinMass;
  private int     MinNumberOfPeptides;
  private Double PhenyxPeptideScoreThreshold;
  private Double PhenyxUniqueScore;
  private Double PhenyxWeighting;
  private Double ProteinSolverPeptideScoreThreshold;
  private Double ProteinSolverUniqueScore;
  private Double ProteinSolverWeighting;
  private Double SequestPeptideScoreThreshold;
  private Double SequestUniqueScore;
  private Double SequestWeighting;
  private boolean UseMascot;
  private boolean UsePhenyx;
  private boolean UseProteinSolver;
  private boolean UseSequest;
  private String methodname;
  
  /**
   * Set only after a row was read or defaults were assigned; both fill methods check it to avoid
   * overwriting values already loaded.
   */
  private boolean created = false;
  /**
   * Result set of the query; it is closed by the time the method returns, explicitly on success
   * and through the closed statement otherwise.
   */
  private ResultSet rs;

  /**
   * Extracting ProtEx PE-Params for a specific SearchMethod instance ID (single select).
   * 
   * @param conn
   *          opened connection to original DB w/ PE data
   * @param SearchMethodId
   *          ID of Seach method from which PE-Params will be extracted
   */
  public void createFrom_SQL_PEPAR_FROM_SMID(Connection conn, Long SearchMethodId) {
    // A repeat call only logs at debug level, even with a different SearchMethodId; the values
    // from the first successful fill remain.
    if (created) {
      LOGGER.debug("PEParams for SearchMethod " + SearchMethodId + " already created!");
    } else {
      // try-with-resources closes the statement, and with it this result set, on every path,
      // including the exception path.
      try (PreparedStatement prepST = conn.prepareStatement(SQL_PEPAR_FROM_SMID_QUERY)) {
        // should contain a (single) result row
        prepST.clearParameters();
        // The id is bound as text, for example 42L becomes "42"; a null id is sent as the text
        // "null" and matches no row.
        prepST.setString(SQL_PEPAR_FROM_SMID_SMID_IN, String.valueOf(SearchMethodId));
        rs = prepST.executeQuery();
        if (rs.next()) {
          // getLong returns 0 for a NULL column, so a row always yields a non-null id here, unlike
          // the null of createDefault.
          peparamsid = rs.getLong(SQL_PEPAR_FROM_SMID_PEPARAMSID);
          GenerateNonRedundant = rs.getBoolean(SQL_PEPAR_FROM_SMID_GENERATENONREDUNDANT);
          IncludeIdentified = rs.getBoolean(SQL_PEPAR_FROM_SMID_INCLUDEIDENTIFIED);
          // getDouble gives 0.0 for NULL, so a missing threshold, score or weighting reads as 0.0.
          MascotPeptideScoreThreshold = rs.getDouble(SQL_PEPAR_FROM_SMID_MASCOTPEPTIDESCORETHRESHOLD);
          MascotUniqueScore = rs.getDouble(SQL_PEPAR_FROM_SMID_MASCOTUNIQUESCORE);
          MascotUseIdentityScore = rs.getBoolean(SQL_PEPAR_FROM_SMID_MASCOTUSEIDENTITYSCORE);
          MascotWeighting = rs.getDouble(SQL_PEPAR_FROM_SMID_MASCOTWEIGHTING);
          // A NULL column gives 0 here, whereas createDefault stores null for this field.
          MaxNumberOfProteins = rs.getInt(SQL_PEPAR_FROM_SMID_MAXNUMBEROFPROTEINS);
          MaxProteinMass = rs.getDouble(SQL_PEPAR_FROM_SMID_MAXPROTEINMASS);
          MinNumberOfPeptides = rs.getInt(SQL_PEPAR_FROM_SMID_MINNUMBEROFPEPTIDES);
          PhenyxPeptideScoreThreshold = rs.getDouble(SQL_PEPAR_FROM_SMID_PHENYXPEPTIDESCORETHRESHOLD);
          PhenyxUniqueScore = rs.getDouble(SQL_PEPAR_FROM_SMID_PHENYXUNIQUESCORE);
          PhenyxWeighting = rs.getDouble(SQL_PEPAR_FROM_SMID_PHENYXWEIGHTING);
          ProteinSolverPeptideScoreThreshold = rs.getDouble(SQL_PEPAR_FROM_SMID_PROTEINSOLVERPEPTIDESCORETHRESHOLD);
          ProteinSolverUniqueScore = rs.getDouble(SQL_PEPAR_FROM_SMID_PROTEINSOLVERUNIQUESCORE);
          ProteinSolverWeighting = rs.getDouble(SQL_PEPAR_FROM_SMID_PROTEINSOLVERWEIGHTING);
          SequestPeptideScoreThreshold = rs.getDouble(SQL_PEPAR_FROM_SMID_SEQUESTPEPTIDESCORETHRESHOLD);
          SequestUniqueScore = rs.getDouble(SQL_PEPAR_FROM_SMID_SEQUESTUNIQUESCORE);
          SequestWeighting = rs.getDouble(SQL_PEPAR_FROM_SMID_SEQUESTWEIGHTING);
          UseMascot = rs.getBoolean(SQL_PEPAR_FROM_SMID_USEMASCOT);
          UsePhenyx = rs.getBoolean(SQL_PEPAR_FROM_SMID_USEPHENYX);
          UseProteinSolver = rs.getBoolean(SQL_PEPAR_FROM_SMID_USEPROTEINSOLVER);
          UseSequest = rs.getBoolean(SQL_PEPAR_FROM_SMID_USESEQUEST);
          methodname = rs.getString(SQL_PEPAR_FROM_SMID_METHODNAME);
          // Set only inside the row branch, so a query without a result leaves the instance open
          // for createDefault or a later retry.
          created = true;
        } else {
          // created stays false and all fields keep their pre-fill values (null, false or 0).
          LOGGER.warn("createFrom_SQL_PEPAR_FROM_SMID: No result row!");
        }
        // should not contain another result row
        if (rs.next()) {
          // Only the first row is used; further rows are ignored after this warning.
          LOGGER.warn("createFrom_SQL_PEPAR_FROM_SMID: More than one result row!");
        }
        // close the result set - this releases all input/output resources
        rs.close();
      } catch (SQLException sqlexc) {
        // Carries the SearchMethodId and the original SQLException as the cause.
        throw new IllegalStateException("Reading the PE parameters of SearchMethod " + SearchMethodId + " failed.", sqlexc);
      }
    }
  }  
  
  /**
   * creating default PEParams for measurements without specified/given defaults
   */
  public void createDefault() {
    // Logged at error level, unlike the debug message of the query path; the existing values stay
    // untouched.
    if (created) {
      LOGGER.error("createDefault: PEParams already created!");
    } else {
      // Kept null so callers can tell defaults from a database row, which always yields a number.
      peparamsid = null;// no ID for this one
      GenerateNonRedundant = false;
      IncludeIdentified = false;
      MascotPeptideScoreThreshold = 0.0;
      MascotUniqueScore = 0.0;
      MascotUseIdentityScore = false;
      // Default weightings: 1.0 for Mascot, ProteinSolver and Sequest, 0.0 for Phenyx.
      MascotWeighting = 1.0;
      // null rather than a number, so callers must handle a missing maximum when using defaults.
      MaxNumberOfProteins = null;
      MaxProteinMass = 0.0;
      // The default requires one peptide per protein; a database row can yield any int, including
      // 0 for NULL.
      MinNumberOfPeptides = 1;
      PhenyxPeptideScoreThreshold = 0.0;
      PhenyxUniqueScore = 0.0;
      PhenyxWeighting = 0.0;
      ProteinSolverPeptideScoreThreshold = 0.0;
      ProteinSolverUniqueScore = 0.0;
      ProteinSolverWeighting = 1.0;
      SequestPeptideScoreThreshold = 0.0;
      SequestUniqueScore = 0.0;
      SequestWeighting = 1.0;
      // All four search engine flags default to true.
      UseMascot = true;
      UsePhenyx = true;
      UseProteinSolver = true;
      UseSequest = true;
      methodname = "Default ProteinExtractor parameters";
      // Marks the instance as filled, so a later createFrom_SQL_PEPAR_FROM_SMID only logs and does
      // not overwrite these defaults.
      created = true;
    }
  }

  /**
   * null after createDefault or before any fill; a number after a database read.
   */
  public Long getPeparamsid() {return peparamsid;}

  public boolean isGenerateNonRedundant() {return GenerateNonRedundant;}

  public boolean isIncludeIdentified() {return IncludeIdentified;}

  public Double getMascotPeptideScoreThreshold() {return MascotPeptideScoreThreshold;}

  public Double getMascotUniqueScore() {return MascotUniqueScore;}

  public boolean isMascotUseIdentityScore() {return MascotUseIdentityScore;}

  public Double getMascotWeighting() {return MascotWeighting;}

  /**
   * null after createDefault or before any fill; 0 when the database column was NULL.
   */
  public Integer getMaxNumberOfProteins() {return MaxNumberOfProteins;}

  public Double getMaxProteinMass() {return MaxProteinMass;}

  public int getMinNumberOfPeptides() {return MinNumberOfPeptides;}

  public Double getPhenyxPeptideScoreThreshold() {return PhenyxPeptideScoreThreshold;}

  public Double getPhenyxUniqueScore() {return PhenyxUniqueScore;}

  public Double getPhenyxWeighting() {return PhenyxWeighting;}

  public Double getProteinSolverPeptideScoreThreshold() {return ProteinSolverPeptideScoreThreshold;}

  public Double getProteinSolverUniqueScore() {return ProteinSolverUniqueScore;}

  public Double getProteinSolverWeighting() {return ProteinSolverWeighting;}

  public Double getSequestPeptideScoreThreshold() {return SequestPeptideScoreThreshold;}

  public Double getSequestUniqueScore() {return SequestUniqueScore;}

  public Double getSequestWeighting() {return SequestWeighting;}

  public boolean isUseMascot() {return UseMascot;}

  public boolean isUsePhenyx() {return UsePhenyx;}

  public boolean isUseProteinSolver() {return UseProteinSolver;}

  public boolean isUseSequest() {return UseSequest;}

  public String getMethodname() {return methodname;}
  
}
