package de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff;

import de.obrebex.ProCon.ProteinScape13_queries.IProteinScapeGel_Peptide;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Class to query peptides from the Proteinscape database
 * The correct resulset can be build with {@link #query_SQL_PFF_PEPTIDES_FROM_SEID query_SQL_PFF_PEPTIDES_FROM_SEID}.
 * Afterwards {@link #buildPeptidePFFCollection() buildPeptidePFFCollection} returns a Collection of {@link ProteinScapeGel_PeptidePFF ProteinScapeGel_PeptidePFF}s.
 * The Resultset has to be closed using {@link #closeRS() closeRS} afterwards
 * </p>
 */
public class ProteinScapeGel_PeptidePFF implements IProteinScapeGel_Peptide{
	private final Logger LOGGER = LoggerFactory.getLogger(getClass()
			.getName());
	// Queries:

	/**
	 * PPFF Peptides query.
	 * this query creates a resultset for an given protein AND MSDataid (=SearchEventId).
	 * It returns the necessary information and scores for further processing.
	 * Can not be used to retrieve RT value!
	 */
	private static final String SQL_PFF_PEPTIDES_FROM_SEID_QUERY = "select distinct " +
			"PR.ProteinId," +  //1
			"MSD.MSDataId as CombinedSpectrumID," +  //2
			"SRPL.MSDataId as SingleSpectrumID," +  //3
			"PEP.PeptideId," +  //4
			"PEP.Seq," +  //5
			"PPL.startpos," +  //6
			"PPL.endpos," +  //7
			"PEP.Mass," +  //8
			"PEP.MissedCleavages," +  //9
			"PEP.Modifications," +  //10
			"SRPL.ProtonationState," +  //11
			"SRPL.IntensityCoverage," +  //12
			"SRPL.SequestMetaScore," +  //13
			"SRPL.MascotScore," +  //14
			"SRPL.SonarScore," +  //15
			"SRPL.PFFSolverExp," +  //16
			"SRPL.phxzscore," +  //17
			"SRPL.phxpvalue" +  //18
			" from " +
					"SearchResult as SR " +
			"join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId " +
			"join MSData as MSD on MSD.MSDataId=SE.MSDataId " +
			"join IdentifiedSpots as IdS on IdS.SearchResultId=sr.SearchResultId " +
			"join Proteins as PR on PR.ProteinId=IdS.ProteinId " +
			"join SearchResultPeptidesLink as SRPL on SRPL.SearchResultId=SR.SearchResultId " +
			"join Peptides as PEP on PEP.PeptideId=SRPL.PeptideId " +
			"join ProteinsPeptidesLink as PPL on PPL.PeptideId=PEP.PeptideId AND PPL.SearchResultId=sr.SearchResultId AND PPL.ProteinId=PR.ProteinId " +
					"where PR.proteinId=" +
					" ( ? ) " +  //Input 1
					"and " +
					"SE.SearchEventId=" +
					" ( ? ) " +  //Input 2
					"ORDER BY startpos";
	
	/**
	 * Input: Protein id
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PROTEIN_ID_IN = 1;
	/**
	 * Input: Search Event id
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_SEID_IN = 2;
	/**
	 * Column: Single spectrum id
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_FRAG_SPECTRUM_ID_OUT = 3;
	/**
	 * Column: Peptide id
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PEPTIDEID_OUT = 4;
	/**
	 * Column: Peptide sequence
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PEP_SEQUENCE_OUT = 5;
	/**
	 * Column: Start position
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_START_OUT = 6;
	/**
	 * Column: Stop position
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_END_OUT = 7;
	/**
	 * Column: Peptide mass
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_MASS_OUT = 8;
	/**
	 * Column: missed cleavages
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_MISSEDCLEAVAGES_OUT = 9;
	/**
	 * Column: modifications
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_MODIFICATIONS_OUT = 10;
	/**
	 * Column: Protonation State
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PROT_STATE_OUT = 11;
	/**
	 * Column: Intensity Coverage
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_INTENSITYCOVERAGE = 12;
	/**
	 * Column: SequestMetaScore
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_SEQUESTMETASCORE = 13;
	/**
	 * Column: MascotScore
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_MASCOTSCORE = 14;
	/**
	 * Column: SonarScore
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_SONARSCORE = 15;
	/**
	 * Column: PFFSolverExp
	 */
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PFFSOLVEREXP = 16;
	/**
	* Column: phxzscore
	*/
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PHXZSCORE = 17;
	/**
	* Column: phxpvalue
	*/
	private static final int SQL_PFF_PEPTIDES_FROM_SEID_PHXPVALUE = 18;
	
	
	/**
	 * The fields are boxed so that a NULL column can be kept as null rather than 0. The spectrum
	 * id comes from column 3 (SRPL.MSDataId), not the combined spectrum id in column 2.
	 */
	private Long fragSpectrumId;
	private Long peptidePK;	
	private String PepSequence;	
	private Integer startPos;
	private Integer endPos;
	private Double mass;
	private String missedCleavages;
	private String modifications;

	private Integer ProtonationState;
	private Double IntensityCoverage;
	private Double SequestMetaScore;
	private Double MascotScore;
	private Double SonarScore;
	private Double PFFSolverExp;
	private Double phxzscore;
	private Double phxpvalue;

	
	/**
	 * This is static so the static buildPeptidePFFCollection can read it. All instances share this
	 * one result set, so a query on any instance replaces the one held here.
	 */
	private static ResultSet rs;
	/**
	 * This is per instance, so it guards only repeated queries through this object, not the shared
	 * result set.
	 */
	private boolean queried;//Query is already used
	
	/**
	 * Default Constructor.
	 */
	public ProteinScapeGel_PeptidePFF(){		
		queried = false;
	}
	
	/**
	 * Constructor.
	 * It reads a PeptidePFF object from a resultset rs
	 * @param rs Resultset to read
	 */
	private ProteinScapeGel_PeptidePFF(ResultSet rs) {
		// The literal column indices must match the SELECT list order and the *_OUT constants.
		// Each getter is followed at once by wasNull(), because getLong, getInt and getDouble
		// return 0 for SQL NULL. Reordering the calls would test the wrong column.
		try {
			//SQL_PFF_PEPTIDES_FROM_SEID_FRAG_SPECTRUM_ID_OUT=3;
			fragSpectrumId = rs.getLong(3);
			if (rs.wasNull())
				fragSpectrumId = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_PEPTIDEID_OUT=4;
			peptidePK = rs.getLong(4);
			if (rs.wasNull())
				peptidePK = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_PEP_SEQUENCE_OUT=5;
			PepSequence = rs.getString(5);
			
			//SQL_PFF_PEPTIDES_FROM_SEID_START_OUT=6;
			startPos = rs.getInt(6);
			if (rs.wasNull())
				startPos = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_END_OUT=7;
			endPos = rs.getInt(7);
			if (rs.wasNull())
				endPos = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_MASS_OUT=8;
			mass = rs.getDouble(8);
			if (rs.wasNull())
				mass = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_MISSEDCLEAVAGES_OUT=9;
			missedCleavages = rs.getString(9);
			
			//SQL_PFF_PEPTIDES_FROM_SEID_MODIFICATIONS_OUT=10;
			modifications = rs.getString(10);		
			
			//SQL_PFF_PEPTIDES_FROM_SEID_PROT_STATE_OUT=11;
			ProtonationState = rs.getInt(11);
			if (rs.wasNull())
				ProtonationState = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_INTENSITYCOVERAGE=12;
			IntensityCoverage = rs.getDouble(12);
			if (rs.wasNull())
				IntensityCoverage = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_SEQUESTMETASCORE=13;
			SequestMetaScore = rs.getDouble(13);
			if (rs.wasNull())
				SequestMetaScore = null;
			
			//SQL_PFF_PEPTIDES_FROM_SEID_MASCOTSCORE=14;
			MascotScore = rs.getDouble(14);
			if (rs.wasNull())
				MascotScore = null;		
			
			//SQL_PFF_PEPTIDES_FROM_SEID_SONARSCORE=15;
			SonarScore = rs.getDouble(15);
			if (rs.wasNull())
				SonarScore = null;		
			
			//SQL_PFF_PEPTIDES_FROM_SEID_PFFSOLVEREXP=16;
			PFFSolverExp = rs.getDouble(16);
			if (rs.wasNull())
				PFFSolverExp = null;	
			
			// SQL_PFF_PEPTIDES_FROM_SEID_PHXZSCORE = 17;
			phxzscore = rs.getDouble(17);
			if (rs.wasNull())
				phxzscore = null;
			
			// SQL_PFF_PEPTIDES_FROM_SEID_PHXPVALUE = 18;
			phxpvalue = rs.getDouble(18);
			if (rs.wasNull())
				phxpvalue = null;

		} catch (SQLException sqlexc) {
			// Rethrown unchecked, so no half-filled peptide is added to the collection.
			throw new IllegalStateException(sqlexc);
		}
	}

	/**
	 * Method to query from the Proteinscape Database
	 * for the peptides of a given protein in a given search event
	 * 
	 * @param conn
	 *            Used Connection to the proteinscape database
	 * @param SearchEventID
	 *            SearchEventId for the Search Result in Proteinscape database
	 * @param ProteinId
	 *            ProteinId of the protein in Proteinscape database
	 * 
	 */
	public void query_SQL_PFF_PEPTIDES_FROM_SEID(Connection conn,
			Long SearchEventID,Long ProteinId) {

		// A second call before closeRS only logs. The earlier result set stays in place and the
		// new arguments are ignored.
		if (queried) {
			LOGGER.error("PeptidesPFF of SearchEvent " + SearchEventID
					+ " already created!");
		} else {
			PreparedStatement prepSt = null;
			try {
				prepSt = conn
						.prepareStatement(SQL_PFF_PEPTIDES_FROM_SEID_QUERY);
				prepSt.clearParameters();
				// The parameter indices follow the order of the ? placeholders: protein id first,
				// search event id second. Because the indices are explicit, the order of the set
				// calls does not matter. The ids are bound as strings, and a null Long becomes the
				// text "null".
				prepSt.setString(SQL_PFF_PEPTIDES_FROM_SEID_SEID_IN, String
						.valueOf(SearchEventID));
				prepSt.setString(SQL_PFF_PEPTIDES_FROM_SEID_PROTEIN_ID_IN, String
						.valueOf(ProteinId));				
				// This result set is the only reference to the statement. It has to remain open
				// until buildPeptidePFFCollection has read it.
				rs = prepSt.executeQuery();
			} catch (SQLException sqlexc) {
				sqlexc.printStackTrace(System.err);
				if (prepSt != null) {
					try {
						prepSt.close();
					} catch (SQLException closeExc) {
						closeExc.printStackTrace(System.err);
					}
				}
			}
			// This is set whether or not the statement ran, so after a failure closeRS is still
			// needed before this instance can query again.
			queried = true;
		}
	}

	/**
	 * Closes the Resultset. 
	 * It is not possible to get further data from the resultset after that call.
	 * Resultsets have to be closed after usage!
	 */
	public void closeRS() {
		try {
			// After this the shared result set is closed for every instance until a new query
			// assigns another.
			if (rs != null) {
				Statement st = rs.isClosed() ? null : rs.getStatement();
				rs.close();
				if (st != null)
					st.close();
			}
		} catch (SQLException sqlexc) {
			sqlexc.printStackTrace(System.err);
		}
		// This resets only this instance's flag, allowing it to run one new query.
		queried = false;
	}

	/**
	 * Static method to build a collection of peptidePFF object from the resultset
	 * The object can be used to get the attributes.
	 * It does not belong to a specific object of the PeptidePFF class. 
	 * So it can be used to build the collection independent from any instance. 
	 * @return Collection of peptidePFF objects 
	 */
	public static Collection<ProteinScapeGel_PeptidePFF> buildPeptidePFFCollection() {
		// Collection of peptide objects of the resultset
		Collection<ProteinScapeGel_PeptidePFF> peptides = new ArrayList<ProteinScapeGel_PeptidePFF>();
		try {
			// Rows arrive ordered by start position. The cursor is consumed, so a second call
			// without a new query returns an empty collection. An SQLException is rethrown
			// unchecked rather than returning the peptides read before it.
			while (rs.next())
				peptides.add(new ProteinScapeGel_PeptidePFF(rs));
		} catch (SQLException sqlexc) {
			throw new IllegalStateException(sqlexc);
		}

		return peptides;
	}

	/**
	 * Get primary keys of the fragment spectrum ({@link #fragSpectrumId fragSpectrumId})
	 * @return fragSpectrumId
	 */
	@Override
	public Long getSpectrumPK() {
		return fragSpectrumId;
	}
	
	/**
	 * Get primary keys of the Peptides ({@link #peptidePK peptidePK})
	 * @return peptidePK
	 */
	@Override
	public Long getPeptidePK() {
		return peptidePK;
	}
	
	/**
	 * Get Peptide Sequence
	 * @return PepSequence
	 */
	@Override
	public String getSequence() {
		return PepSequence;
	}
	
	/**
	 * Start positions of peptides
	 * @return startPos
	 */
	@Override
	public Integer getStartCoord() {
		return startPos;
	}
	
	/**
	 * End positions of peptides
	 * @return endPos
	 */
	@Override
	public Integer getEndCoord() {
		return endPos;
	}
	
	/**
	 * Peptides masses({@link #mass mass})
	 * @return mass
	 */
	@Override
	public Double getMass() {
		return mass;
	}
	
	/**
	 * Missed cleavages of peptides ({@link #missedCleavages missedCleavages})
	 * @return missedCleavages
	 */
	@Override
	public String getMissedCleavages() {
		return missedCleavages;
	}
	
	/**
	 * Modification of peptides ({@link #modifications modifications})
	 * @return modifications
	 */
	@Override
	public String getModifications() {
		return modifications;
	}
	
	/**
	 * Protonation states of psms ({@link #ProtonationState ProtonationState})
	 * @return ProtonationState
	 */
	public Integer getProtonationState() {
		return ProtonationState;
	}
	
	/**
	 * IntensityCoverage of psms ({@link #IntensityCoverage IntensityCoverage})
	 * @return IntensityCoverage
	 */
	public Double getIntensityCoverage() {
		return IntensityCoverage;
	}
	
	/**
	 * Get SequestMetaScores
	 * @return SequestMetaScore
	 */
	public Double getSequestMetaScore() {
		return SequestMetaScore;
	}
	
	/**
	 * Get MascotScores
	 * @return MascotScore
	 */
	public Double getMascotScore() {
		return MascotScore;
	}
	
	/**
	 * Get SonarScores
	 * @return SonarScore
	 */
	public Double getSonarScore() {
		return SonarScore;
	}
	
	/**
	 * Get PFFSolverExps
	 * @return PFFSolverExp
	 */
	public Double getPFFSolverExp() {
		return PFFSolverExp;
	}

	/**
	 * This is read from column 17 (SRPL.phxzscore) and is null when that column is NULL.
	 */
	public Double getPhxzscore() {
		return phxzscore;
	}

	/**
	 * This is read from column 18 (SRPL.phxpvalue) and is null when that column is NULL.
	 */
	public Double getPhxpvalue() {
		return phxpvalue;
	}
}
