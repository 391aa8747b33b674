/*
 * Reads cleavage enzymes joined with their lots and makes one object per result row. Each object
 * holds the enzyme's name, cleave sites, cleave side flag, no-cleave rule and coupled
 * modification, plus the lot's short name, supplier and number. getAllEnzymesAndLots is the only
 * code that fills these objects, since the fields are private and have only getters. A failed
 * query is printed and swallowed, so callers get the rows read so far, possibly none, and never
 * null.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_EnzymeAndLot {
    
    /**
     * The left outer join keeps an enzyme without any lot as one row with null lot columns, while
     * an enzyme with two lots yields two rows. distinct drops rows that are identical in all eight
     * columns.
     */
    private final static String SQL_ENZLOT_QUERY     = "select distinct CE.Name,CE.CleaveSites,CE.CleaveAtN_C,CE.NotCleave,CE.CoupledModification,EL.ShortName,EL.Supplier,EL.LotNo from CleavageEnzyme as CE LEFT OUTER join EnzymeLot as EL on EL.EnzymeId=CE.EnzymeId";

    /**
     * Column positions follow the select list order, so a change to the query must be matched
     * here.
     */
    private final static int SQL_ENZLOT_ENZYME_NAME               = 1;  //CleavageEnzyme.Name
    private final static int SQL_ENZLOT_ENZYME_CLEAVE_SITES       = 2;  //CleavageEnzyme.CleaveSites
    private final static int SQL_ENZLOT_ENZYME_CLEAVE_AT_N_C      = 3;  //CleavageEnzyme.CleaveAtN_C
    private final static int SQL_ENZLOT_ENZYME_NOT_CLEAVE_AT      = 4;  //CleavageEnzyme.NotCleave
    private final static int SQL_ENZLOT_ENZYME_COUPLED_MODIFICATION = 5;//CleavageEnzyme.CoupledModification
    private final static int SQL_ENZLOT_ENZLOT_SHORT_NAME         = 6;  //EnzymeLot.ShortName
    private final static int SQL_ENZLOT_ENZLOT_SUPPLIER           = 7;  //EnzymeLot.Supplier
    private final static int SQL_ENZLOT_ENZLOT_NO                 = 8;  //EnzymeLot.LotNo
    
    private static final Logger LOGGER = LoggerFactory.getLogger(ProteinScapeGel_EnzymeAndLot.class);
    
    private String EnzymeName;
    private String EnzymeCleaveSites;
    private boolean EnzymeCleaveAtN_C;
    private String EnzymeNotCleaveAt;
    private String EnzymeCoupledModification;
    private String EnzLotShortName;
    private String EnzLotSupplier;
    private String EnzLotNo;
    
    public static ArrayList<ProteinScapeGel_EnzymeAndLot> getAllEnzymesAndLots(Connection conn) {
        final ArrayList<ProteinScapeGel_EnzymeAndLot> theEnzymesAndLots = new ArrayList<>();
        // Both try blocks close the statement and the ResultSet on every path.
        try (final PreparedStatement getEnzymeLotQuery = conn.prepareStatement(SQL_ENZLOT_QUERY)) {
            getEnzymeLotQuery.clearParameters();

	    try (ResultSet rs = getEnzymeLotQuery.executeQuery()) {
		// An empty result only logs a warning and returns an empty list.
		if( !rs.next() ) {
		    LOGGER.warn("createFrom_SQL_ENZLOT_QUERY: No result row!");
                } else {
                    do {
                        final ProteinScapeGel_EnzymeAndLot theEnzymeAndLot = new ProteinScapeGel_EnzymeAndLot();

                        theEnzymeAndLot.EnzymeName     = rs.getString(SQL_ENZLOT_ENZYME_NAME);
                        theEnzymeAndLot.EnzymeCleaveSites     = rs.getString(SQL_ENZLOT_ENZYME_CLEAVE_SITES);
                        // getBoolean yields false for SQL NULL, so an unset flag reads as false.
                        theEnzymeAndLot.EnzymeCleaveAtN_C     = rs.getBoolean(SQL_ENZLOT_ENZYME_CLEAVE_AT_N_C);
                        theEnzymeAndLot.EnzymeNotCleaveAt = rs.getString(SQL_ENZLOT_ENZYME_NOT_CLEAVE_AT);
                        theEnzymeAndLot.EnzymeCoupledModification     = rs.getString(SQL_ENZLOT_ENZYME_COUPLED_MODIFICATION);
                        theEnzymeAndLot.EnzLotShortName     = rs.getString(SQL_ENZLOT_ENZLOT_SHORT_NAME);
                        // Lot columns are null for enzymes without a lot. They become "" so
                        // callers such as getAllEnzSupplierStrings can call isEmpty, while the
                        // enzyme columns stay null when unset.
                        if (theEnzymeAndLot.EnzLotShortName == null) {
                                theEnzymeAndLot.EnzLotShortName = "";
                        }
                        theEnzymeAndLot.EnzLotSupplier     = rs.getString(SQL_ENZLOT_ENZLOT_SUPPLIER);
                        if (theEnzymeAndLot.EnzLotSupplier == null) {
                                theEnzymeAndLot.EnzLotSupplier = "";
                        }
                        theEnzymeAndLot.EnzLotNo     = rs.getString(SQL_ENZLOT_ENZLOT_NO);
                        if (theEnzymeAndLot.EnzLotNo == null) {
                                theEnzymeAndLot.EnzLotNo = "";
                        }

                        theEnzymesAndLots.add(theEnzymeAndLot);
                    } while( rs.next() );
                }
            }
        } catch (SQLException sqlexc) {
            // Rows added before the failure are still returned.
            sqlexc.printStackTrace(System.err);
        }
        return theEnzymesAndLots;
    }
    
    public String getEnzymeName() {
        return this.EnzymeName;
    }
    
    public String getEnzymeCleaveSites() {
        return this.EnzymeCleaveSites;
    }
    
    public boolean isEnzymeCleaveAtN_C() {
        return this.EnzymeCleaveAtN_C;
    }
    
    public String getEnzymeNotCleaveAt() {
        return this.EnzymeNotCleaveAt;
    }
    
    public String getEnzymeCoupledModification() {
        return this.EnzymeCoupledModification;
    }
    
    public String getEnzLotShortName() {
        return this.EnzLotShortName;
    }
    
    public String getEnzLotSupplier() {
        return this.EnzLotSupplier;
    }
    
    public String getEnzLotNo() {
        return this.EnzLotNo;
    }
}
