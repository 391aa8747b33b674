/*
 * Turns the rows of a modification query into objects, one per row, that expose their values only
 * through getters. The query text and its parameter index are public, so a caller can prepare the
 * statement, bind a PeptideFragParamsId, execute it, and pass the ResultSet to
 * retrieveModifications. That method walks the rows and builds each object through the private
 * constructor from the current row.
 */
package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class ProteinScapeGel_PFF_ParMod {
  /**
   * Selects the modifications of one parameter set by PeptideFragParamsId, joined to
   * ModificationType where MT.ModificationId equals Modification.ModificationTypeId. The order of
   * the select list sets the column positions 1 to 8 used by the constants below.
   */
  public static final String SQL_PARMODS_FROM_PFFPAR_QUERY=
    "select distinct "+
    "ModificationTypeId, "+
    "ModificationComplete, "+
    "Name, "+
    "ShortName, "+
    "SILE, "+
    "MassShift, "+
    "Formula, "+
    "Sites "+
    ""+
    "from Modification join ModificationType as MT "+
    "on MT.ModificationId=Modification.ModificationTypeId "+
    "where PeptideFragParamsId = ? ";

  // 1 is parameter index for PeptideFragParamsId
  public static final int SQL_PARMODS_FROM_PFFPAR_PFF_PARID_IN=1;

  // column indices, starting at 1
  private final int SQL_PARMODS_From_PFFPAR_Modification_Id=1;
  private final int SQL_PARMODS_From_PFFPAR_ModificationComplete=2;
  private final int SQL_PARMODS_From_PFFPAR_Name=3;
  private final int SQL_PARMODS_From_PFFPAR_ShortName=4;
  private final int SQL_PARMODS_From_PFFPAR_SILE=5;
  private final int SQL_PARMODS_From_PFFPAR_MassShift=6;
  private final int SQL_PARMODS_From_PFFPAR_Formula=7;
  private final int SQL_PARMODS_From_PFFPAR_Sites=8;

  private Long ModificationId;
  private boolean ModComplete;
  private String ModName;
  private String ModShortName;
  private boolean SILE;
  private double MassShift;
  private String Formula;
  private String Sites;

  /**
   * Reads the row the cursor currently points at, so it must only be called after rs.next() has
   * returned true. A SQLException is printed to standard error and the object is still created.
   * The fields read before the failure are set and the rest keep their defaults.
   */
  private ProteinScapeGel_PFF_ParMod(ResultSet rs)
  {
    try
    {
    ModificationId     =rs.   getLong(SQL_PARMODS_From_PFFPAR_Modification_Id);
    ModComplete        =rs. getBoolean(SQL_PARMODS_From_PFFPAR_ModificationComplete);
    ModName            =rs. getString(SQL_PARMODS_From_PFFPAR_Name);
    ModShortName       =rs. getString(SQL_PARMODS_From_PFFPAR_ShortName);
    SILE               =rs. getBoolean(SQL_PARMODS_From_PFFPAR_SILE);
    MassShift          =rs. getDouble(SQL_PARMODS_From_PFFPAR_MassShift);
    Formula            =rs. getString(SQL_PARMODS_From_PFFPAR_Formula);
    Sites              =rs. getString(SQL_PARMODS_From_PFFPAR_Sites);
  }
  catch (SQLException sqlexc)
  {
    sqlexc.printStackTrace(System.err);
  }
  }

  /**
   * Consumes the result set from its current position to the end and does not close it, so the
   * caller keeps ownership. An empty result gives an empty list. A failure while moving the cursor
   * stops the loop and returns the objects built so far.
   */
  public static Collection<ProteinScapeGel_PFF_ParMod> retrieveModifications(ResultSet rs)
  {
    Collection<ProteinScapeGel_PFF_ParMod> modpars=new ArrayList<>();
    try
    {
      while (rs.next())
      {
        modpars.add(new ProteinScapeGel_PFF_ParMod(rs));
      }
    }
    catch (SQLException sqlexc)
    {
      sqlexc.printStackTrace(System.err);
    }
    return modpars;
  }

  /**
   * @return the ModificationId
   */
  public Long getModificationId()
  {
    // Never null for an object built from a row, because getLong maps SQL NULL to 0.
    return ModificationId;
  }

  /**
   * @return the ModComplete
   */
  public boolean isModComplete()
  {
    return ModComplete;
  }

  /**
   * @return the ModName
   */
  public String getModName()
  {
    return ModName;
  }

  /**
   * @return the ModShortName
   */
  public String getModShortName()
  {
    return ModShortName;
  }

  /**
   * @return the SILE
   */
  public boolean isSILE()
  {
    return SILE;
  }

  /**
   * @return the MassShift
   */
  public double getMassShift()
  {
    return MassShift;
  }

  /**
   * @return the Formula
   */
  public String getFormula()
  {
    return Formula;
  }

  /**
   * @return the Sites
   */
  public String getSites()
  {
    return Sites;
  }
}
