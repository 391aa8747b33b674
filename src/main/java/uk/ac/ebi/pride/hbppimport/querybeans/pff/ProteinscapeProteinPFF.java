/*
 * Turns the rows of a per-gel SQL query into beans that carry protein, accession and gel spot
 * values. A caller prepares SQL_PFF_PROTEIN_ITERATION_QUERY, binds a gel id at index 1, executes
 * it and hands the result set to buildProteinCollectionPFF. That method builds one bean per row
 * through the private constructor. The constructor picks columns by fixed 1-based positions, so
 * reordering the select list without updating the constants shifts every value read. Each bean
 * holds a protein id and a gel spot id, which together with the gel id are the three inputs that
 * the peptide query in ProteinscapePeptidePFF binds.
 */
package uk.ac.ebi.pride.hbppimport.querybeans.pff;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class ProteinscapeProteinPFF {

    /**
     * Selects, for one gel, the distinct combinations of protein, accession, spot, search
     * parameter and gel values, under the same accession, database and MSData type filters as the
     * peptide query. The Units join needs a single unit row equal to both the peptide and the
     * fragment tolerance unit ids, so only parameter sets whose two tolerance units match produce
     * rows. Because DISTINCT spans all 65 columns, the same protein and spot appear once per
     * differing parameter set.
     */
    public static final String SQL_PFF_PROTEIN_ITERATION_QUERY =
            "select distinct proteins.Seq, proteins.Protein_pI, proteins.Protein_MW, gs.X, gs.Y, gs.pI, gs.MW, gs.SpotNumber, gs.SpotName, gs.Intensity, gs.Area, gs.Volume, gs.Memo, " +
                    "an.Accession, an.ProteinName, an.Taxonomy, Proteins.ProteinId, " +
                    "PEPPAR.PeptideFragParamsId, PEPPAR.ParamsName, PEPPAR.NeutralLosses_a, PEPPAR.NeutralLosses_b, PEPPAR.NeutralLosses_y," +
                    "PEPPAR.IonSeriesWeighting_a, PEPPAR.IonSeriesWeighting_b, PEPPAR.IonSeriesWeighting_c, PEPPAR.IonSeriesWeighting_d, PEPPAR.IonSeriesWeighting_v, PEPPAR.IonSeriesWeighting_w, PEPPAR.IonSeriesWeighting_x, PEPPAR.IonSeriesWeighting_y, PEPPAR.IonSeriesWeighting_z, " +
                    "PEPPAR.TaxonomyId, PEPPAR.FragMassTolUnitId, PEPPAR.FragProtonationState, PEPPAR.PeptideMassTolUnitId, PEPPAR.PeptideProtonationState, PEPPAR.MaxMissedCleavages, PEPPAR.SequenceFilter, " +
                    "PEPPAR.ProteinMassMin, PEPPAR.ProteinMassMax, PEPPAR.ProteinMassExp, PEPPAR.pIMin, PEPPAR.pIMax, PEPPAR.EnzymeId, PEPPAR.SequenceTag, PEPPAR.hidden, PEPPAR.UserId, " +
                    "PEPPAR.PeptideMassTol, PEPPAR.PeptideMassType, PEPPAR.FragMassTol, PEPPAR.FragMassType, PEPPAR.SILE, PEPPAR.phxparamsid, UN.Name as MassToleranceUnit, " +
                    "Gels.GelName, Gels.GelDate, Gels.SampleVolumeOnGel, Gels.PixWidth, Gels.PixHeight, Gels.ImageFilename, Gels.OrigImageHost, Gels.OrigImagePath, Gels.ImageType, " +
                    "gs.SpotId, proteins.SeqIndex " +
                    "from SearchResult as SR " +
                    "join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId " +
                    "right outer join dccPE_Mascot on dccPE_Mascot.mergedEventId=se.SearchEventId " +
                    "join MSData as MSD on SE.MSDataId=MSD.MSDataId " +
                    "join MaldiSpotGelSpotLink as MSGSL on MSGSL.MaldiSpotId=MSD.SpotId " +
                    "join GelSpot as GS on GS.SpotId = MSGSL.GelSpotId " +
                    "join Gels on Gels.GelId = GS.GelId " +
                    "join IdentifiedSpots as IdS on IdS.SearchResultId=SR.SearchResultId " +
                    "join Proteins on Proteins.ProteinId=IdS.ProteinId " +
                    "join AccessionNumber as AN on AN.ProteinId = Proteins.ProteinId " +
                    "join SearchMethod as SM on SM.SearchMethodId=SE.SearchMethodId " +
                    "join PeptideFragParams as PEPPAR on PEPPAR.PeptideFragParamsId=SM.PeptideFragParamsId " +
                    "join Units as UN on UN.UnitId=PEPPAR.PeptideMassTolUnitId AND UN.UnitId=PEPPAR.FragMassTolUnitId " +
                    "where AN.PrimaryAccession = 1 AND AN.DbCode='IPI' and sm.SearchDBId = an.SearchDbId and " +
                    "Gels.GelId = ? and " +
                    "msd.MsDataType = 2 and " +
                    "an.SearchDbId in (14, 16)";

    /**
     * Index of the only placeholder, which takes the gel id.
     */
    public static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gelId_IN = 1;
    /**
     * Column positions, counted from 1 in the select list. Columns 1 to 17 hold the protein
     * sequence, pI and MW, the spot coordinates and measurements, then accession, name, taxonomy
     * and protein id. Column 64 is gs.SpotId and 65 is proteins.SeqIndex. Columns 18 to 63 hold
     * fragment parameters, the tolerance unit name and gel details, and are selected but not read
     * by this class.
     */
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_id_OUT = 17;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_mw_OUT = 3;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_pi_OUT = 2;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_seq_OUT = 1;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_seq_index_OUT = 65;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_x_OUT = 4;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_y_OUT = 5;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_pI_OUT = 6;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_MW_OUT = 7;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_number_OUT = 8;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_name_OUT = 9;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_intensity_OUT = 10;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_area_OUT = 11;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_volume_OUT = 12;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_memo_OUT = 13;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_accession_OUT = 14;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_name_OUT = 15;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_protein_taxonomy_OUT = 16;
    private static final int SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_Pk_OUT = 64;

    /**
     * Wrapper types hold the values, but the constructor does no NULL checks, so numeric fields
     * end up as boxed zeros rather than null.
     */
    private Long proteinPK;
    private Double proteinMW;
    private Double protein_pI;
    private String proteinSequence;
    private Long proteinSequenceIndex;
    private Double gelSpotXCoord;
    private Double gelSpotYCoord;
    private Double gelSpotMW;
    private Double gelSpot_pI;
    private String gelSpotNumber;
    private String gelSpotName;
    private Double gelSpotIntensity;
    private Double gelSpotArea;
    private Double gelSpotVolume;
    private String gelSpotMemo;
    private String proteinAccession;
    private String proteinName;
    private String proteinTaxonomy;
    private Long gelSpotPK;

    /**
     * Reads the row the cursor is on, so the caller must already have advanced it with next().
     * Unlike the peptide bean, no wasNull() check follows the numeric reads. An SQL NULL in a
     * numeric column is therefore stored as 0 or 0.0 after autoboxing: a NULL gs.Intensity, for
     * example, gives gelSpotIntensity 0.0. String columns such as SpotName or Memo keep null.
     */
    private ProteinscapeProteinPFF(ResultSet rs) throws SQLException {
        this.proteinPK = rs.getLong(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_id_OUT);
        this.proteinMW = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_mw_OUT);
        this.protein_pI = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_pi_OUT);
        this.proteinSequence = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_seq_OUT);
        // SeqIndex sits at the end of the select list, column 65, so its position does not follow
        // the other protein columns.
        this.proteinSequenceIndex = rs.getLong(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_seq_index_OUT);
        this.gelSpotXCoord = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_x_OUT);
        this.gelSpotYCoord = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_y_OUT);
        this.gelSpotMW = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_MW_OUT);
        this.gelSpot_pI = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_pI_OUT);
        // The spot number is read with getString, so the driver's text form of the column is kept,
        // whatever its SQL type.
        this.gelSpotNumber = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_number_OUT);
        this.gelSpotName = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_name_OUT);
        this.gelSpotIntensity = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_intensity_OUT);
        this.gelSpotArea = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_area_OUT);
        this.gelSpotVolume = rs.getDouble(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_volume_OUT);
        this.gelSpotMemo = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_memo_OUT);
        this.proteinAccession = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_accession_OUT);
        this.proteinName = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_name_OUT);
        this.proteinTaxonomy = rs.getString(SQL_PFF_PROTEIN_ITERATION_QUERY_protein_taxonomy_OUT);
        // gs.SpotId is taken from column 64, after the gel columns, not from among the spot fields
        // in columns 4 to 13.
        this.gelSpotPK = rs.getLong(SQL_PFF_PROTEIN_ITERATION_QUERY_gel_spot_Pk_OUT);
    }

    /**
     * Drains the result set from the current cursor position and adds one bean per row. The query
     * has no ORDER BY, so the order of the list is whatever the database returns. An empty result
     * yields an empty list, and the result set is not closed.
     */
    public static Collection<ProteinscapeProteinPFF> buildProteinCollectionPFF(ResultSet rs) throws SQLException {
        Collection<ProteinscapeProteinPFF> proteins = new ArrayList<ProteinscapeProteinPFF>();
        while (rs.next()) {
            proteins.add(new ProteinscapeProteinPFF(rs));
        }
        return proteins;
    }

    public Long getProteinPK() {
        return proteinPK;
    }

    public Double getProteinMW() {
        return proteinMW;
    }

    public Double getProtein_pI() {
        return protein_pI;
    }

    public String getProteinSequence() {
        return proteinSequence;
    }

    public Long getProteinSequenceIndex() {
        return proteinSequenceIndex;
    }

    public Double getGelSpotXCoord() {
        return gelSpotXCoord;
    }

    public Double getGelSpotYCoord() {
        return gelSpotYCoord;
    }

    public Double getGelSpotMW() {
        return gelSpotMW;
    }

    public Double getGelSpot_pI() {
        return gelSpot_pI;
    }

    public String getGelSpotNumber() {
        return gelSpotNumber;
    }

    public String getGelSpotName() {
        return gelSpotName;
    }

    public Double getGelSpotIntensity() {
        return gelSpotIntensity;
    }

    public Double getGelSpotArea() {
        return gelSpotArea;
    }

    public Double getGelSpotVolume() {
        return gelSpotVolume;
    }

    public String getGelSpotMemo() {
        return gelSpotMemo;
    }

    public String getProteinAccession() {
        return proteinAccession;
    }

    public String getProteinName() {
        return proteinName;
    }

    public String getProteinTaxonomy() {
        return proteinTaxonomy;
    }


    /**
     * Returns gs.SpotId, or 0 if that column was NULL, since the constructor does no NULL check.
     */
    public Long getGelSpotPK() {
        return gelSpotPK;
    }
}
