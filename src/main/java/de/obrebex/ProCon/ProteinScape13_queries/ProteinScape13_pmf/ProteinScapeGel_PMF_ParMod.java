/*
 * Turns the rows of a modification query into a list of value objects, one per row. The query
 * selects the modifications attached to one fingerprint parameter set. A caller prepares
 * SQL_PARMODS_FROM_PMFPAR_QUERY, binds the set id at SQL_PARMODS_FROM_PMFPAR_PMFPARID_IN, executes
 * it and passes the result set to retrieveModifications, which walks it and copies each row
 * through the private constructor.
 */
package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Value object for each PMF search para modification row.
 */
public class ProteinScapeGel_PMF_ParMod {

    /* Values for Peptide Mass Fingerprint Spectrum Query 
		(for spectra from ProteinScape Gel implementation) */

    public static final String SQL_PARMODS_FROM_PMFPAR_QUERY = "select distinct ModificationTypeId, ModificationComplete, "
            + "Name, ShortName, SILE, MassShift, "
            + "Formula, Sites "
            + "from Modification "
            + "join ModificationType as MT on MT.ModificationId=Modification.ModificationTypeId "
            + "where FingerPrintParamsId = ? ";
    public final static int SQL_PARMODS_FROM_PMFPAR_PMFPARID_IN = 1;

    /**
     * Positions start at 2 because the first selected column, ModificationTypeId, is not copied
     * into any field.
     */
    private final int SQL_PARMODS_FROM_PMFPAR_ModificationComplete = 2;
    private final int SQL_PARMODS_FROM_PMFPAR_Name = 3;
    private final int SQL_PARMODS_FROM_PMFPAR_ShortName = 4;
    private final int SQL_PARMODS_FROM_PMFPAR_SILE = 5;
    private final int SQL_PARMODS_FROM_PMFPAR_MassShift = 6;
    private final int SQL_PARMODS_FROM_PMFPAR_Formula = 7;
    private final int SQL_PARMODS_FROM_PMFPAR_Sites = 8;

    private boolean ModComplete;
    private String ModName;
    private String ModShortName;
    private boolean SILE;
    private double MassShift;
    private String Formula;
    private String Sites;

    /**
     * Copies the current row without moving the cursor. A failing column read is printed and
     * swallowed, so the object is still built, with that field and all later ones left at false, 0
     * or null.
     */
    private ProteinScapeGel_PMF_ParMod(ResultSet rs) {
        try {
            this.ModComplete = rs.getBoolean(this.SQL_PARMODS_FROM_PMFPAR_ModificationComplete);
            this.ModName = rs.getString(this.SQL_PARMODS_FROM_PMFPAR_Name);
            this.ModShortName = rs.getString(this.SQL_PARMODS_FROM_PMFPAR_ShortName);
            this.SILE = rs.getBoolean(this.SQL_PARMODS_FROM_PMFPAR_SILE);
            this.MassShift = rs.getDouble(this.SQL_PARMODS_FROM_PMFPAR_MassShift);
            this.Formula = rs.getString(this.SQL_PARMODS_FROM_PMFPAR_Formula);
            this.Sites = rs.getString(this.SQL_PARMODS_FROM_PMFPAR_Sites);
        } catch (SQLException sqlexc) {
            sqlexc.printStackTrace(System.err);
        }
    }//private ProteinScapeGel_PMF_ParMod(ResultSet rs) {

    /**
     * Reads from the cursor's current position to the end and does not close the result set, which
     * stays with the caller; rows consumed before the call are not included.
     */
    public static Collection<ProteinScapeGel_PMF_ParMod> retrieveModifications(ResultSet rs) {
        Collection<ProteinScapeGel_PMF_ParMod> modpars = new ArrayList<ProteinScapeGel_PMF_ParMod>();
        try {
            while (rs.next()) {
                modpars.add(new ProteinScapeGel_PMF_ParMod(rs));
            }
        } catch (SQLException sqlexc) {
            // If next fails, the rows gathered so far are still returned, so a partial list
            // carries no sign of the error.
            sqlexc.printStackTrace(System.err);
        }
        return modpars;
    }

    /**
     * get the methods.
     */
    public boolean isModComplete() {
        return ModComplete;
    }

    public String getModName() {
        return ModName;
    }

    public String getModShortName() {
        return ModShortName;
    }

    public boolean isSILE() {
        return SILE;
    }

    public double getMassShift() {
        return MassShift;
    }

    public String getFormula() {
        return Formula;
    }

    public String getSites() {
        return Sites;
    }
}
