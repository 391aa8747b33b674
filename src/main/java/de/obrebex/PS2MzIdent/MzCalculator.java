/*
 * Computes peptide m/z values from an amino-acid sequence. It adds up residue masses from either
 * the monoisotopic or the average table and can also add the mass shifts of the peptide's
 * modifications, which it reads from the database. Then it adds one water molecule and one proton
 * per charge and divides by the charge. Modification rows come from an SQL query run through the
 * statement, warning and error helpers inherited from BaseClass. Polarity is fixed to positive
 * mode, so protons are added.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2.proteinscape.Helper.PTMList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Calculates mz ratio from sequence.
 */
public class MzCalculator extends BaseClass {
    /**
     * The average element masses are used with the average residue table and the monoisotopic ones
     * with the monoisotopic table, so each water mass (2 H + O) matches the chosen residue masses.
     */
    private final double AVG_MASS_H         = 1.00800;
    private final double AVG_MASS_O         = 15.99940;
    
    /**
     * Added once per charge in positive mode before dividing by the charge.
     */
    private final double MASS_PROTON = 1.007276;  
    private final double MI_MASS_H           = 1.007825;
    private final double MI_MASS_O           = 15.994915;
    
    private enum ScanPolarity {PositiveMode, NegativeMode}
    private final ScanPolarity scanPolarity = ScanPolarity.PositiveMode;
    
    // monoisotopic and average amino acid masses
    public static final Map<Character, Double> MONOISOTOPIC_MASSES_MAP;
    /**
     * Both tables are unmodifiable after the static block. Keys are uppercase one-letter codes
     * only, so lowercase letters are not found.
     */
    private static final Map<Character, Double> AVERAGE_MASSES_MAP;
    
    // fill HashMap with monoisotopic amino acid masses
    static {
        // The masses are filled into a temporary map and then wrapped, so any later put on the
        // public map throws UnsupportedOperationException.
        Map<Character, Double> tmpMonoisotopicMasses = new HashMap<>();
        tmpMonoisotopicMasses.put('A', 71.03712);    //Alanine
        tmpMonoisotopicMasses.put('C', 103.00919);   //Cysteine, unmodified
        tmpMonoisotopicMasses.put('D', 115.02695);   //Aspartate
        tmpMonoisotopicMasses.put('E', 129.04260);   //Glutamate
        tmpMonoisotopicMasses.put('F', 147.06842);   //Phenylalanine
        tmpMonoisotopicMasses.put('G', 57.02147);    //Glycine
        tmpMonoisotopicMasses.put('H', 137.05891);   //Histidine
        tmpMonoisotopicMasses.put('I', 113.08407);   //Isoleucine
        tmpMonoisotopicMasses.put('K', 128.09497);   //Lysine
        tmpMonoisotopicMasses.put('L', 113.08407);   //Leucine
        tmpMonoisotopicMasses.put('M', 131.0405);    //Methionine
        tmpMonoisotopicMasses.put('N', 114.04293);   //Asparagine
        tmpMonoisotopicMasses.put('P', 97.05277);    //Proline
        tmpMonoisotopicMasses.put('Q', 128.05858);   //Glutamine
        tmpMonoisotopicMasses.put('R', 156.10112);   //Arginine
        tmpMonoisotopicMasses.put('S', 87.03203);    //Serine
        tmpMonoisotopicMasses.put('T', 101.04768);   //Threonine
        tmpMonoisotopicMasses.put('V', 99.06842);    //Valine
        tmpMonoisotopicMasses.put('W', 186.07932);   //Tryptophan
        tmpMonoisotopicMasses.put('Y', 163.06332);   //Tyrosine
        tmpMonoisotopicMasses.put('B', 114.53494);   //Asparagine or Aspartate
        tmpMonoisotopicMasses.put('Z', 128.55059);   //Glutamine or Glutamic Acid
        // X maps to 0, so an unknown residue adds no mass and, unlike a missing key, logs no
        // error.
        tmpMonoisotopicMasses.put('X', 0.000000000); //X is unknown
        tmpMonoisotopicMasses.put('U', 150.95309);   //Selenocysteine
        tmpMonoisotopicMasses.put('O', 237.14772);   //Pyrrolysine
        MONOISOTOPIC_MASSES_MAP = Collections.unmodifiableMap(tmpMonoisotopicMasses);
        
        // average amino acid masses
        Map<Character, Double> tmpAverageMasses = new HashMap<>();
        tmpAverageMasses.put('A', 71.0787);         //Alanine
        tmpAverageMasses.put('C', 103.1450);        //Cysteine
        tmpAverageMasses.put('D', 115.0885);        //Aspartate
        tmpAverageMasses.put('E', 129.1156);        //Glutamate
        tmpAverageMasses.put('F', 147.1772);        //Phenylalanine
        tmpAverageMasses.put('G', 57.0517);         //Glycine
        tmpAverageMasses.put('H', 137.1414);        //Histidine
        tmpAverageMasses.put('I', 113.1598);        //Isoleucine
        tmpAverageMasses.put('K', 128.1745);        //Lysine
        tmpAverageMasses.put('L', 113.1598);        //Leucine
        tmpAverageMasses.put('M', 131.1994);        //Methionine
        tmpAverageMasses.put('N', 114.1039);        //Asparagine
        tmpAverageMasses.put('P', 97.1168);         //Proline
        tmpAverageMasses.put('Q', 128.13091);       //Glutamine
        tmpAverageMasses.put('R', 156.188);         //Arginine
        tmpAverageMasses.put('S', 87.078);          //Serine
        tmpAverageMasses.put('T', 101.1051);        //Threonine
        tmpAverageMasses.put('V', 99.1328);         //Valine
        tmpAverageMasses.put('W', 186.2141);        //Tryptophan
        tmpAverageMasses.put('Y', 163.17661);       //Tyrosine
        tmpAverageMasses.put('B', 114.5962);        //Asparagine or Aspartate
        tmpAverageMasses.put('Z', 128.62326);       //Glutamine or Glutamic Acid
        tmpAverageMasses.put('X', 0.00);            //X is unknown
        tmpAverageMasses.put('U', 150.0369);        //Selenocysteine
        tmpAverageMasses.put('O', 237.29874);       //Pyrrolysine
        AVERAGE_MASSES_MAP = Collections.unmodifiableMap(tmpAverageMasses);
    }

    
    public MzCalculator(PS2ParameterHandler ph, PS2ProgramParams pp) {
        super(pp);
    }
    
    /**
     * Divides the given mass by the charge in double precision and then narrows the result to
     * float. For example, 1000.0 with charge 2 gives 500.0.
     */
    public float calculateExperimentalMZRatio(double mass, int charge) {
        return (float)(mass / (double)charge);
    }
    
    public float calculateMolWeightFromSequence(String peptSequence, long peptideID, boolean bConsiderModifications) {
        // Uses charge 1 and average masses, so the result is the residue sum plus water plus one
        // proton mass, divided by 1.
        return calculateMZRatioFromSequence(peptSequence, peptideID, 1, bConsiderModifications, true);
    }
    
    /**
     * Example with monoisotopic masses, no modifications and charge 2 for "GA": 57.02147 +
     * 71.03712 = 128.05859, plus water 18.010565 gives 146.069155, plus 2 × 1.007276 gives
     * 148.083707, and dividing by 2 gives about 74.04185. A charge of 0 makes the double division
     * yield infinity or NaN rather than throw.
     */
    public float calculateMZRatioFromSequence(String peptSequence, long peptideID, int charge, boolean bConsiderModifications,
                                       boolean bUseAverageMasses) {
        double massSum = 0;
        for (int i = 0; i < peptSequence.length(); i++) {
            // An empty sequence adds nothing here, leaving only water and protons. Letters missing
            // from the chosen table add 0 and log an error.
            massSum += retrieveAminoAcidMass(peptSequence.charAt(i), bUseAverageMasses);
        }
        // if modifications have to be considered, fetch modifications and sum up all supplied deltas
        // to the peptide mass
        if (bConsiderModifications) {
            // Needs database access through the inherited helpers. All mass shifts are summed no
            // matter their position or terminal flags.
            final ArrayList<PeptModifInfo> peptModifList = getModificationInfoList(peptideID);
            // massSum is the seed of the reduce, so an empty modification list leaves the residue
            // sum unchanged.
            massSum = peptModifList.stream()
                .map(pmInfo -> pmInfo.getMassShift())
                .reduce(massSum, (accumulator, item) -> accumulator + item);
        }
        // consider mass weight of water molecule
        if (bUseAverageMasses) massSum += (2 * AVG_MASS_H) + AVG_MASS_O;
        else massSum += (2 * MI_MASS_H) + MI_MASS_O;
        // consider proton weight for charge and calculation of mz ratio
        if (scanPolarity == ScanPolarity.PositiveMode) {
            massSum += (charge * MASS_PROTON);
        } else {
            massSum -= (charge * MASS_PROTON);
        }
        
        // The division runs in double and only the final value is narrowed to float.
        return (float)(massSum / (double)charge);
    }

    /**
     * Returns 0 and logs an error when the character is missing from the chosen table, so one bad
     * letter lowers the total instead of stopping the calculation.
     */
    private double retrieveAminoAcidMass(char ch, boolean bUseAverageMasses) {
        double mass = 0;
        // check whether average or monoisotopic mass is requested
        if (bUseAverageMasses && AVERAGE_MASSES_MAP.containsKey(ch)) {
            mass = AVERAGE_MASSES_MAP.get(ch);
        } else if (!bUseAverageMasses && MONOISOTOPIC_MASSES_MAP.containsKey(ch)) {
            mass = MONOISOTOPIC_MASSES_MAP.get(ch);
        } else {
            logger.error("Mass not found for {}", ch);
        }
        return mass;
    }

    /**
     * Returns PeptModifInfo object representing modification info of
     * given peptide.
     * @param peptideID PS2 numerical peptide ID.
     * @return ArrayList of PeptModifInfo items representing all modifications
     * of peptide with supplied peptideID.
     */   
    private ArrayList<PeptModifInfo> getModificationInfoList(long peptideID) {
        // Joins peptide and modification rows, giving one row per modification of the peptide. A
        // peptide without modifications yields an empty list.
        final ArrayList<PeptModifInfo> peptModifInfoList = new ArrayList<>();
        // The columns are read back by position, so their order here must match the order of the
        // setter calls in the loop.
        StringBuilder strB = new StringBuilder("select pept.MASS, pept.SEQ as PEPTSEQ, pept.PTMTEXT, modif.SEQPOS, modif.NTERM, modif.CTERM, modif.MASSSHIFT").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept, ").append(getDBSchema()).append("PS_MODIFICATION as modif").append(MyConstants.NEWLINE);
        strB.append("where modif.PEPTIDE_FK = pept.ID").append(MyConstants.NEWLINE);
        strB.append("and pept.ID = ").append(peptideID);
        final String sqlStr = strB.toString();
        // A null result set is taken as a failed query and reported through showError, in which
        // case the empty list is returned.
        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                // bFound and bWarnOnNotFound are inherited. bFound is cleared before each query so
                // that an earlier lookup cannot suppress the warning.
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    // JDBC column indexes start at 1, and cnt advances once per column read.
                    int cnt = 1;
                    final PeptModifInfo pmInfo = new PeptModifInfo();
                    pmInfo.setPeptMass(resSet.getDouble(cnt++));
                    pmInfo.setPeptSequence(resSet.getString(cnt++));
                    pmInfo.setPTMText(new PTMList(resSet.getString(cnt++)));
                    pmInfo.setPosition(resSet.getInt(cnt++));
                    pmInfo.setNTermFlag(resSet.getBoolean(cnt++));
                    pmInfo.setCTermFlag(resSet.getBoolean(cnt++));
                    pmInfo.setMassShift(resSet.getDouble(cnt++));
                    peptModifInfoList.add(pmInfo);
                }
                // give warning if no modifications were found
                if (!bFound && bWarnOnNotFound) showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else {
                 // error if the query could not be executed
                showError(getErrorMessage(), sqlStr);
            } 
        } catch (SQLException sqlex) {
            // After an SQLException the list still holds any rows read before the failure, and
            // those rows are returned as the result.
            logger.error("sqlStr(MzCalc-1): " + sqlStr);
            closeResultSet(resSet);
        	handleSQLException(sqlex);
        }
        return peptModifInfoList;
    }
}
