/*
 * Turns the rows of SQL_MODIFICATIONS_OF_PEP_QUERY into one read-only object per result row, i.e.
 * per modification at a sequence position of one peptide. The caller binds the peptide id at
 * SQL_MODIFICATIONS_OF_PEP_QUERY_PEPTIDE_ID_IN, executes the query and passes the ResultSet to
 * retrieveModifications. That method advances the cursor and lets the private constructor copy the
 * current row by column index. Rows arrive ordered by SeqPosition, and the returned list keeps
 * that order.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A class storing the modifications found in a peptide.
 */
public class ProteinScapeGel_Modification {

  /**
   * Query modifications of a Peptide (search for all)
   */
  final public static String SQL_MODIFICATIONS_OF_PEP_QUERY = "select distinct PEP.Seq, PEMO.SeqPosition, PEMO.ModificationCount,"
      + " TYPE.Name, TYPE.Sites, TYPE.Formula, TYPE.MassShift, TYPE.category, TYPE.netcharge, TYPE.location, TYPE.alias,"
      + " TYPE.ModificationId" 
      + " from Peptides as PEP join PeptideModification as PEMO on PEMO.PeptideId=PEP.PeptideId"
      + " join ModificationType as TYPE on TYPE.ModificationId = PEMO.ModificationId"
      + " where PEP.PeptideId = ? order by PEMO.SeqPosition";

  /**
   * Index of the single "?" in the query, where the peptide id is bound.
   */
  final public static int SQL_MODIFICATIONS_OF_PEP_QUERY_PEPTIDE_ID_IN = 1;

  /**
   * Result column positions matching the select list; the constructor reads by position only, so
   * any change to the select list must be mirrored here.
   */
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_SEQUENCE_OUT = 1;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_SEQUENCE_POSITION_OUT = 2;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_MODIFICATION_COUNT_OUT = 3;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_MODNAME_OUT = 4;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_SITES_OUT = 5;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_FORMULA_OUT = 6;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_MASSSHIFT_OUT = 7;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_CATEGORY_OUT = 8;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_NETCHARGE_OUT = 9;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_LOCATION_OUT = 10;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_ALIAS_OUT = 11;
  final private static int SQL_MODIFICATIONS_OF_PEP_QUERY_MODIFICATIONID_OUT = 12;

  // modification fields
  private String sequence;
  /**
   * The boxed numeric fields are never null: getInt, getDouble and getLong return 0 for a NULL
   * column, so a missing value reads as 0 or 0.0, not null.
   */
  private Integer sequencePosition;
  private Integer modificationCount;
  private String modname;
  private String site;
  private String formula;
  private Double massShift;
  private String category;
  private Integer netCharge;
  private String location;
  private String alias;
  private Long modificationId;

  /**
   * Create a ProteinScapeGel_Modification instance from the current database result row.
   * 
   * @param rs
   *          ResultSet of SQL_MODIFICATIONS_OF_PEP_QUERY
   */
  private ProteinScapeGel_Modification(ResultSet rs) {
    // Reads the row the cursor is on and never moves it; retrieveModifications must call rs.next()
    // first, or the driver throws and the error surfaces as IllegalStateException.
    try {
      sequence = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_SEQUENCE_OUT);
      // A NULL position becomes 0 and cannot be told apart from a stored 0.
      sequencePosition = Integer.valueOf(rs.getInt(SQL_MODIFICATIONS_OF_PEP_QUERY_SEQUENCE_POSITION_OUT));
      modificationCount = Integer.valueOf(rs.getInt(SQL_MODIFICATIONS_OF_PEP_QUERY_MODIFICATION_COUNT_OUT));
      modname = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_MODNAME_OUT);
      site = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_SITES_OUT);
      formula = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_FORMULA_OUT);
      // The MassShift column, returned by getCalcMassShift; 0.0 when NULL.
      massShift = Double.valueOf(rs.getDouble(SQL_MODIFICATIONS_OF_PEP_QUERY_MASSSHIFT_OUT));
      category = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_CATEGORY_OUT);
      netCharge = Integer.valueOf(rs.getInt(SQL_MODIFICATIONS_OF_PEP_QUERY_NETCHARGE_OUT));
      location = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_LOCATION_OUT);
      alias = rs.getString(SQL_MODIFICATIONS_OF_PEP_QUERY_ALIAS_OUT);
      modificationId = Long.valueOf(rs.getLong(SQL_MODIFICATIONS_OF_PEP_QUERY_MODIFICATIONID_OUT));
    } catch (SQLException sqlexc) {
      // Wrapped with the cause only, no message naming the peptide.
      throw new IllegalStateException(sqlexc);
    }
  }

  /**
   * Creates a Collection of ProteinScapeGel_Modification instances.
   * 
   * @param rs
   *          ResultSet of SQL_MODIFICATIONS_OF_PEP_QUERY
   * @return a Collection of ProteinScapeGel_Modification instances, may be empty
   */
  public static Collection<ProteinScapeGel_Modification> retrieveModifications(ResultSet rs) {
    // ArrayList keeps insertion order, so the query's ascending SeqPosition order is preserved for
    // callers.
    Collection<ProteinScapeGel_Modification> modifications = new ArrayList<>();
    try {
      // should contain result rows
      while (rs.next()) {
        // One object per row: for example, three result rows at positions 2, 5 and 5 yield three
        // objects in that order.
        modifications.add(new ProteinScapeGel_Modification(rs));
      }
    } catch (SQLException sqlexc) {
      // If iteration fails part way, no partial list is returned. The result
      // set is left open for the caller.
      throw new IllegalStateException(sqlexc);
    }
    // Empty, never null, when the peptide has no modifications or the id matches no peptide.
    return modifications;
  }

  public String getSequence() {
    return sequence;
  }

  public Integer getSequencePosition() {
    return sequencePosition;
  }

  public Integer getModificationCount() {
    return modificationCount;
  }

  public String getModName() {
    return modname;
  }

  public String getSite() {
    return site;
  }

  public String getFormula() {
    return formula;
  }

  public Double getCalcMassShift() {
    return massShift;
  }

  public String getCategory() {
    return category;
  }

  public Integer getNetCharge() {
    return netCharge;
  }

  public String getLocation() {
    return location;
  }

  public String getAlias() {
    return alias;
  }

  public Long getModificationId() {
    return modificationId;
  }

}
