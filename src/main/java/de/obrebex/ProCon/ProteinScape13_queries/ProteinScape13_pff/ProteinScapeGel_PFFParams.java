/*
 * Loads the peptide fragment search parameters linked to one search method from a database through
 * JDBC and keeps them as plain fields for later reading. A caller makes one instance, calls
 * createFrom_SQL_PFFParams_FROM_SMID with an open connection and a search method id, and then
 * reads the values through the getters. The query joins SearchMethod to PeptideFragParams on
 * PeptideFragParamsId, and each selected column is read by a fixed 1-based position constant. A
 * created flag lets a load succeed at most once per instance. Before that, every getter returns
 * its field's default value.
 */
package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_PFFParams {
  /**
   * Named after the runtime class, so a subclass logs under its own name.
   */
  private final Logger LOGGER=LoggerFactory.getLogger(this.getClass().getName());
  /**
   * The order of this select list fixes the column positions held by the constants below:
   * PeptideFragParamsId is column 1 and phxparamsid is column 36. Inserting or removing a column
   * therefore shifts every later constant. The search method id is the only bind parameter.
   */
  private static final String SQL_PFFPARAMS_FROM_SMID_QUERY=
    "select distinct "+
    ""+
    " PEPPAR .PeptideFragParamsId, "+ 
    "PEPPAR .ParamsName, "+ 
    "PEPPAR .NeutralLosses_a, "+ 
    "PEPPAR .NeutralLosses_b, "+ 
    "PEPPAR .NeutralLosses_y, "+ 
    "PEPPAR .IonSeriesWeighting_a, "+ 
    "PEPPAR .IonSeriesWeighting_b, "+ 
    "PEPPAR .IonSeriesWeighting_c, "+ 
    "PEPPAR .IonSeriesWeighting_d, "+ 
    "PEPPAR .IonSeriesWeighting_v, "+ 
    "PEPPAR .IonSeriesWeighting_w, "+ 
    "PEPPAR .IonSeriesWeighting_x, "+ 
    "PEPPAR .IonSeriesWeighting_y, "+ 
    "PEPPAR .IonSeriesWeighting_z, "+ 
    "PEPPAR .TaxonomyId, "+ 
    "PEPPAR .FragMassTolUnitId, "+ 
    "PEPPAR .FragProtonationState, "+ 
    "PEPPAR .PeptideMassTolUnitId, "+ 
    "PEPPAR .PeptideProtonationState, "+ 
    "PEPPAR .MaxMissedCleavages, "+ 
    "PEPPAR .SequenceFilter, "+ 
    "PEPPAR .ProteinMassMin, "+ 
    "PEPPAR .ProteinMassMax, "+ 
    "PEPPAR .ProteinMassExp, "+ 
    "PEPPAR .pIMin, "+ 
    "PEPPAR .pIMax, "+ 
    "PEPPAR .EnzymeId, "+ 
    "PEPPAR .SequenceTag, "+ 
    "PEPPAR .hidden, "+ 
    "PEPPAR .UserId, "+ 
    "PEPPAR .PeptideMassTol, "+ 
    "PEPPAR .PeptideMassType, "+ 
    "PEPPAR .FragMassTol, "+ 
    "PEPPAR .FragMassType, "+ 
    "PEPPAR .SILE, "+ 
    "PEPPAR .phxparamsid "+ 
    ""+ 
    "from SearchMethod as SM join PeptideFragParams as PEPPAR "+ 
    "on PEPPAR.PeptideFragParamsId=SM.PeptideFragParamsId "+ 
    "where SM.SearchMethodId= ? ";
  
  // 1 is parameter index for SearchMethodId
  private static final int SQL_PFFPARAMS_FROM_SMID_SMID_IN=1;
  
  // column indices, starting at 1
  private final int SQL_PFFParams_FROM_SMID_PeptideFragParamsId=1;
  /**
   * Each constant equals the position of its column in the select list. The gaps at 21 and at 28
   * to 30 belong to columns that are selected but skipped when reading.
   */
  private final int SQL_PFFParams_FROM_SMID_ParamsName=2;
  private final int SQL_PFFParams_FROM_SMID_NeutralLosses_a=3;
  private final int SQL_PFFParams_FROM_SMID_NeutralLosses_b=4;
  private final int SQL_PFFParams_FROM_SMID_NeutralLosses_y=5;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_a=6;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_b=7;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_c=8;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_d=9;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_v=10;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_w=11;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_x=12;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_y=13;
  private final int SQL_PFFParams_FROM_SMID_IonSeriesWeighting_z=14;
  private final int SQL_PFFParams_FROM_SMID_TaxonomyId=15;
  private final int SQL_PFFParams_FROM_SMID_FragMassTolUnitId=16;
  private final int SQL_PFFParams_FROM_SMID_FragProtonationState=17;
  private final int SQL_PFFParams_FROM_SMID_PeptideMassTolUnitId=18;
  private final int SQL_PFFParams_FROM_SMID_PeptideProtonationState=19;
  private final int SQL_PFFParams_FROM_SMID_MaxMissedCleavages=20;
  // PEPPAR.SequenceFilter (column 21) is not retrieved.
  private final int SQL_PFFParams_FROM_SMID_ProteinMassMin=22;
  private final int SQL_PFFParams_FROM_SMID_ProteinMassMax=23;
  private final int SQL_PFFParams_FROM_SMID_ProteinMassExp=24;
  private final int SQL_PFFParams_FROM_SMID_pIMin=25;
  private final int SQL_PFFParams_FROM_SMID_pIMax=26;
  private final int SQL_PFFParams_FROM_SMID_EnzymeId=27;
  // PEPPAR.SequenceTag, PEPPAR.hidden and PEPPAR.UserId (columns 28 to 30) are not retrieved.
  private final int SQL_PFFParams_FROM_SMID_PeptideMassTol=31;
  private final int SQL_PFFParams_FROM_SMID_PeptideMassType=32;
  private final int SQL_PFFParams_FROM_SMID_FragMassTol=33;
  private final int SQL_PFFParams_FROM_SMID_FragMassType=34;
  private final int SQL_PFFParams_FROM_SMID_SILE=35;
  private final int SQL_PFFParams_FROM_SMID_phxparamsid=36;

  /**
   * The boxed ids stay null until a row is loaded. After a load they are never null, because
   * getLong maps SQL NULL to 0 and that 0 is boxed. The primitive fields likewise hold 0 or false
   * for SQL NULL, so a stored 0 cannot be told apart from a missing value.
   */
  private Long PeptideFragParamsId;
  private String ParamsName;
  private boolean NeutralLosses_a;
  private boolean NeutralLosses_b;
  private boolean NeutralLosses_y;
  private double IonSeriesWeighting_a;
  private double IonSeriesWeighting_b;
  private double IonSeriesWeighting_c;
  private double IonSeriesWeighting_d;
  private double IonSeriesWeighting_v;
  private double IonSeriesWeighting_w;
  private double IonSeriesWeighting_x;
  private double IonSeriesWeighting_y;
  private double IonSeriesWeighting_z;
  private Long TaxonomyId;
  private Long FragMassTolUnitId;
  private int FragProtonationState;
  private Long PeptideMassTolUnitId;
  private int PeptideProtonationState;
  private int MaxMissedCleavages;
  // PEPPAR.SequenceFilter is not retrieved.
  private double ProteinMassMin;
  private double ProteinMassMax;
  private double ProteinMassExp;
  private double pIMin;
  private double pIMax;
  private Long EnzymeId;
  // PEPPAR.SequenceTag, PEPPAR.hidden and PEPPAR.UserId are not retrieved.
  private double PeptideMassTol;
  private boolean PeptideMassType;
  private double FragMassTol;
  private boolean FragMassType;
  private boolean SILE;
  private Long phxparamsid;
  /**
   * Set only after every column of the first row has been copied, and checked at the start of each
   * load so that a loaded instance is not overwritten.
   */
  private boolean created=false;

  /**
   * Runs the query for one search method and copies the first result row into the fields. The
   * statement and the result set are opened in try-with-resources and closed here, while the
   * connection stays open and remains the caller's. If no row is found, the instance stays
   * uncreated, so the call may be repeated, for example with another id.
   */
  public void createFrom_SQL_PFFParams_FROM_SMID(Connection conn
                                                ,Long SearchMethodID)
  {
    // A repeat call after a successful load only logs an error and keeps the earlier values.
    if (created)
    {
      LOGGER.error("PFFParams for SearchMethodID "+SearchMethodID+" already created!");
    }
    else
    {
      try (PreparedStatement prepSt=conn.prepareStatement(SQL_PFFPARAMS_FROM_SMID_QUERY))
      {
        prepSt.clearParameters();
        // The id is bound as text, for example 42 as "42", not as a number. String.valueOf turns a
        // null id into the text "null".
        prepSt.setString(SQL_PFFPARAMS_FROM_SMID_SMID_IN,String.valueOf(SearchMethodID));
        try (ResultSet rs=prepSt.executeQuery())
        { 
          // Only the first row is copied into the fields.
          if (rs.next())
          {
            // Each read uses the position constant of its column. For a column holding SQL NULL,
            // getLong, getInt and getDouble give 0, getBoolean gives false and getString gives
            // null.
            PeptideFragParamsId             =rs.   getLong(SQL_PFFParams_FROM_SMID_PeptideFragParamsId);
            ParamsName                      =rs. getString(SQL_PFFParams_FROM_SMID_ParamsName);
            NeutralLosses_a                 =rs.getBoolean(SQL_PFFParams_FROM_SMID_NeutralLosses_a);
            NeutralLosses_b                 =rs.getBoolean(SQL_PFFParams_FROM_SMID_NeutralLosses_b);
            NeutralLosses_y                 =rs.getBoolean(SQL_PFFParams_FROM_SMID_NeutralLosses_y);
            IonSeriesWeighting_a            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_a);
            IonSeriesWeighting_b            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_b);
            IonSeriesWeighting_c            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_c);
            IonSeriesWeighting_d            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_d);
            IonSeriesWeighting_v            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_v);
            IonSeriesWeighting_w            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_w);
            IonSeriesWeighting_x            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_x);
            IonSeriesWeighting_y            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_y);
            IonSeriesWeighting_z            =rs.getDouble (SQL_PFFParams_FROM_SMID_IonSeriesWeighting_z);
            TaxonomyId                      =rs.   getLong(SQL_PFFParams_FROM_SMID_TaxonomyId);
            FragMassTolUnitId               =rs.   getLong(SQL_PFFParams_FROM_SMID_FragMassTolUnitId);
            FragProtonationState            =rs.    getInt(SQL_PFFParams_FROM_SMID_FragProtonationState);
            PeptideMassTolUnitId            =rs.   getLong(SQL_PFFParams_FROM_SMID_PeptideMassTolUnitId);
            PeptideProtonationState         =rs.    getInt(SQL_PFFParams_FROM_SMID_PeptideProtonationState);
            MaxMissedCleavages              =rs.    getInt(SQL_PFFParams_FROM_SMID_MaxMissedCleavages);
            // PEPPAR.SequenceFilter is not retrieved.
            ProteinMassMin                  =rs.getDouble (SQL_PFFParams_FROM_SMID_ProteinMassMin);
            ProteinMassMax                  =rs.getDouble (SQL_PFFParams_FROM_SMID_ProteinMassMax);
            ProteinMassExp                  =rs.getDouble (SQL_PFFParams_FROM_SMID_ProteinMassExp);
            pIMin                           =rs.getDouble (SQL_PFFParams_FROM_SMID_pIMin);
            pIMax                           =rs.getDouble (SQL_PFFParams_FROM_SMID_pIMax);
            EnzymeId                        =rs.   getLong(SQL_PFFParams_FROM_SMID_EnzymeId);
            // PEPPAR.SequenceTag, PEPPAR.hidden and PEPPAR.UserId are not retrieved.
            PeptideMassTol                  =rs.getDouble (SQL_PFFParams_FROM_SMID_PeptideMassTol);
            PeptideMassType                 =rs.getBoolean(SQL_PFFParams_FROM_SMID_PeptideMassType);
            FragMassTol                     =rs.getDouble (SQL_PFFParams_FROM_SMID_FragMassTol);
            FragMassType                    =rs.getBoolean(SQL_PFFParams_FROM_SMID_FragMassType);
            SILE                            =rs.getBoolean(SQL_PFFParams_FROM_SMID_SILE);
            phxparamsid                     =rs.   getLong(SQL_PFFParams_FROM_SMID_phxparamsid);
            // Reached only after every read above has succeeded, so a failure part way through
            // leaves created false.
            created=true;
          }
          else
          {
            // A missing row is only logged: created stays false and the getters keep returning
            // defaults.
            LOGGER.warn("No result row!");
          }
          // This second next() checks for further rows after the first one has been read. Extra
          // rows are reported but ignored, and the values from the first row stay.
          if (rs.next())
          {
            LOGGER.warn("More than one result row!");
          }
        }
      }
      catch (SQLException sqlexc)
      {
        // Any JDBC failure while preparing, binding, running or reading is rethrown unchecked. The
        // message carries the search method id and the SQLException is kept as the cause.
        throw new IllegalStateException("Reading the PFF parameters of SearchMethod " + SearchMethodID + " failed.", sqlexc);
      }
    }
  }

  /**
   * @return the PeptideFragParamsId
   */
  public Long getPeptideFragParamsId()
  {
    // Null until a successful load.
    return PeptideFragParamsId;
  }

    /**
   * @return the ParamsName
   */
  public String getParamsName()
  {
    return ParamsName;
  }

  /**
   * @return the NeutralLosses_a
   */
  public boolean isNeutralLosses_a()
  {
    return NeutralLosses_a;
  }

  /**
   * @return the NeutralLosses_b
   */
  public boolean isNeutralLosses_b()
  {
    return NeutralLosses_b;
  }

  /**
   * @return the NeutralLosses_y
   */
  public boolean isNeutralLosses_y()
  {
    return NeutralLosses_y;
  }

  /**
   * @return the IonSeriesWeighting_a
   */
  public double getIonSeriesWeighting_a()
  {
    return IonSeriesWeighting_a;
  }

  /**
   * @return the IonSeriesWeighting_b
   */
  public double getIonSeriesWeighting_b()
  {
    return IonSeriesWeighting_b;
  }

  /**
   * @return the IonSeriesWeighting_c
   */
  public double getIonSeriesWeighting_c()
  {
    return IonSeriesWeighting_c;
  }

  /**
   * @return the IonSeriesWeighting_d
   */
  public double getIonSeriesWeighting_d()
  {
    return IonSeriesWeighting_d;
  }

  /**
   * @return the IonSeriesWeighting_v
   */
  public double getIonSeriesWeighting_v()
  {
    return IonSeriesWeighting_v;
  }

  /**
   * @return the IonSeriesWeighting_w
   */
  public double getIonSeriesWeighting_w()
  {
    return IonSeriesWeighting_w;
  }

  /**
   * @return the IonSeriesWeighting_x
   */
  public double getIonSeriesWeighting_x()
  {
    return IonSeriesWeighting_x;
  }

  /**
   * @return the IonSeriesWeighting_y
   */
  public double getIonSeriesWeighting_y()
  {
    return IonSeriesWeighting_y;
  }

  /**
   * @return the IonSeriesWeighting_z
   */
  public double getIonSeriesWeighting_z()
  {
    return IonSeriesWeighting_z;
  }

  /**
   * @return the TaxonomyId
   */
  public Long getTaxonomyId()
  {
    // Gives 0 rather than null when the stored TaxonomyId is SQL NULL, because getLong maps NULL
    // to 0.
    return TaxonomyId;
  }

  /**
   * @return the FragMassTolUnitId
   */
  public Long getFragMassTolUnitId()
  {
    return FragMassTolUnitId;
  }

  /**
   * @return the FragProtonationState
   */
  public int getFragProtonationState()
  {
    return FragProtonationState;
  }

  /**
   * @return the PeptideMassTolUnitId
   */
  public Long getPeptideMassTolUnitId()
  {
    return PeptideMassTolUnitId;
  }

  /**
   * @return the PeptideProtonationState
   */
  public int getPeptideProtonationState()
  {
    return PeptideProtonationState;
  }

  /**
   * @return the MaxMissedCleavages
   */
  public int getMaxMissedCleavages()
  {
    return MaxMissedCleavages;
  }

  // PEPPAR.SequenceFilter is not retrieved.

  /**
   * @return the ProteinMassMin
   */
  public double getProteinMassMin()
  {
    return ProteinMassMin;
  }

  /**
   * @return the ProteinMassMax
   */
  public double getProteinMassMax()
  {
    return ProteinMassMax;
  }

  /**
   * @return the ProteinMassExp
   */
  public double getProteinMassExp()
  {
    return ProteinMassExp;
  }

  /**
   * @return the pIMin
   */
  public double getpIMin()
  {
    return pIMin;
  }

  /**
   * @return the pIMax
   */
  public double getpIMax()
  {
    return pIMax;
  }

  /**
   * @return the EnzymeId
   */
  public Long getEnzymeId()
  {
    return EnzymeId;
  }

  // PEPPAR.SequenceTag, PEPPAR.hidden and PEPPAR.UserId are not retrieved.

  /**
   * @return the PeptideMassTol
   */
  public double getPeptideMassTol()
  {
    return PeptideMassTol;
  }

  /**
   * @return the PeptideMassType
   */
  public boolean isPeptideMassType()
  {
    // Gives false both when the column holds false and when it is SQL NULL.
    return PeptideMassType;
  }

  /**
   * @return the FragMassTol
   */
  public double getFragMassTol()
  {
    return FragMassTol;
  }

  /**
   * @return the FragMassType
   */
  public boolean isFragMassType()
  {
    return FragMassType;
  }

  /**
   * @return the SILE
   */
  public boolean isSILE()
  {
    return SILE;
  }

  /**
   * @return the phxparamsid
   */
  public Long getPhxparamsid()
  {
    // Like the other Long getters, null before a load and 0 for a stored NULL after it.
    return phxparamsid;
  }
}
