/*
 * Reads a SEQUEST or COMET parameter file into public fields that other code then reads. The
 * constructor only stores the file name, chooses COMET or SEQUEST parsing from that name, and
 * empties the modification maps, so importSEQUESTparams must be called before any field holds
 * data. Import checks that the file exists, loads it as Properties and reads modification,
 * database, mass-type, cleavage, tolerance, unit and enzyme settings. It then reads the file again
 * line by line for the add_ fixed-mass lines. SEQUEST values end at ';' and COMET values end at
 * the first blank or '#', which is why most steps branch on bCometFile.
 */
package de.obrebex.ProCon.SEQUEST.OUT;

import de.obrebex.BaseLib.PropertyFile;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.ProCon.SEQUEST.SequestGlobalParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  SEQUEST or COMET XCorr parameters,
 *  extract Params information.
 *
 */
public class SequestParams
{
    private final String STR_PARAMS_FILE = " 'sequest.params' resp. 'comet.params' file";
    private final String STR_OLD_VERSION = "; OLD SEQUEST/COMET VERSION?";
    /**
     * Used in exceptions for properties that are required only in the newer file layout.
     */
    private final String STR_PARAMS_FILE_OLD_VERSION = STR_PARAMS_FILE
            + STR_OLD_VERSION;

    private final Logger LOGGER = LoggerFactory.getLogger( SequestParams.class );

    /**
     * Set once in the constructor; every extract method branches on it.
     */
    private boolean bCometFile = false;
    private final String sequestOrCometParamsFileName;

    /**
     * Keys are residue tokens from diff_search_options or "Cterm"/"Nterm", and values are masses
     * above zero; only SEQUEST files fill this map.
     */
    public final HashMap<String, Double> varMod_AAtoMass;
    /**
     * Keyed by the text between "add_" and the next underscore (e.g. "C" for add_C_cysteine), or
     * by the whole "Cterm_..."/"Nterm_..." name for terminal lines.
     */
    public final HashMap<String, Double> fixMod_AAtoMass;
    /**
     * Same keys as fixMod_AAtoMass, each mapped to the rest of the name after that underscore
     * (e.g. "cysteine"); for terminal entries the value equals the key.
     */
    public final HashMap<String, String> fixMod_AAtoAminoAcid;

    public boolean mass_type_parent_mono;

    public boolean mass_type_frag_mono;

    public Double peptide_mass_tolerance;

    /**
     * Holds only the first character of peptide_mass_units as a number.
     */
    public Long peptide_mass_units;

    public Double fragment_ion_tolerance;

    public String Enzyme_Name;
    /**
     * For SEQUEST, taken from the second enzyme_info field; for COMET, taken from
     * num_enzyme_termini instead of the enzyme table.
     */
    public Long Enzyme_cleave_at;
    public String Enzyme_Offset;
    public Long max_num_internal_cleavage_sites;
    public String Enzyme_Sites;
    public String Enzyme_NoSites;

    public String paramsDatabaselocPathName;
    /**
     * Read only for SEQUEST files; these two stay null for COMET.
     */
    public String paramsFirstDatabaselocPathName;
    public String paramsSecondDatabaselocPathName;
    public String OutFolderPath_rel;

    
    public SequestParams ( SequestGlobalParams theSequestGlobalParams, String paramsFileName )
    {
        varMod_AAtoMass = new HashMap<>();
        fixMod_AAtoMass = new HashMap<>();
        fixMod_AAtoAminoAcid = new HashMap<>();

        sequestOrCometParamsFileName = paramsFileName;

        // Only the last path component is checked, and the match is case-sensitive, so
        // "my_comet.params" selects COMET parsing while "Comet.params" does not.
        if ( new File( sequestOrCometParamsFileName ).getName().contains( "comet") )
        {
            bCometFile = true;
        }
        
        // set defaults
        clear();
    }

    /**
     *  Some preset/default params.
     */
    public final void clear()
    {
        // Resets only the three maps and the output folder; the scalar fields keep whatever a
        // previous import set.
        varMod_AAtoMass.clear();
        fixMod_AAtoMass.clear();
        fixMod_AAtoAminoAcid.clear();
        
        OutFolderPath_rel = MyConstants.STR_POINT + MyConstants.FILE_SEPARATOR;
    }


    /**
     * Properties are loaded from this argument, but the enzyme table and the add_ lines are read
     * from the file name given to the constructor.
     */
    public void importSEQUESTparams ( String paramsFileName )
    {
        PropertyFile propFile = new PropertyFile ();
        String filePath = paramsFileName;
        LOGGER.debug( "filePath for properties: {}", filePath );
        // Ends the process if the file is missing, so the null branch below only covers a failed
        // load.
        checkIfFileExists ( filePath );
        Properties sequestParamsProps = propFile.loadProperties( filePath );
        if ( sequestParamsProps != null )
        {
            extractBothDiffSearchOptions( sequestParamsProps );

            paramsDatabaselocPathName = sequestParamsProps.getProperty ("database_name");
            LOGGER.debug( "database_name: " + paramsDatabaselocPathName );

            if ( ! bCometFile )
            {
                paramsFirstDatabaselocPathName = sequestParamsProps.getProperty ("first_database_name");
                LOGGER.debug( "first_database_name: " + paramsFirstDatabaselocPathName );
                paramsSecondDatabaselocPathName = sequestParamsProps.getProperty ("second_database_name");
                LOGGER.debug( "second_database_name: " + paramsSecondDatabaselocPathName );
            }

            // A missing property makes substring throw; with "1 ; monoisotopic" the first
            // character is "1" and the mass type is monoisotopic, while any other first character
            // means average.
            String MTP_string = sequestParamsProps.getProperty( "mass_type_parent" ).substring( 0, 1 );
            mass_type_parent_mono = MTP_string.equals("1");
            LOGGER.debug( "mass type parent: " + MTP_string );

            mass_type_frag_mono = sequestParamsProps.getProperty( "mass_type_fragment" ).substring( 0, 1 ).equals("1");

            if ( bCometFile )
            {
                // Only the first character is parsed, e.g. "2 # comment" gives 2.
                max_num_internal_cleavage_sites = Long.valueOf( sequestParamsProps.getProperty( "allowed_missed_cleavage" ).substring( 0, 1 ) );
            }
            else
            {
                max_num_internal_cleavage_sites = Long.valueOf( sequestParamsProps.getProperty( "max_num_internal_cleavage_sites" ).substring( 0, 1 ) );
            }
            // SEQUEST: the text before the first STR_SEMICOLON, Double.valueOf trims spaces, so "3.0
            // ; tol" gives 3.0. COMET: cut at the first space, so "3.00 # upper bound" gives 3.0.
            peptide_mass_tolerance = bCometFile ? getSafePropsValueAsDouble( sequestParamsProps, "peptide_mass_tolerance" )
                    : Double.valueOf( sequestParamsProps.getProperty( "peptide_mass_tolerance" ).split( MyConstants.STR_SEMICOLON )[ 0 ] );

            // Throws IllegalStateException if peptide_mass_units is absent.
            extractPeptideMassUnits( sequestParamsProps );

            if ( bCometFile )
            {
                // COMET takes the fragment tolerance from fragment_bin_tol, cut at the first
                // blank.
                fragment_ion_tolerance = getSafePropsValueAsDouble( sequestParamsProps, "fragment_bin_tol");
            }
            else
            {
                fragment_ion_tolerance = Double.valueOf( sequestParamsProps.getProperty( "fragment_ion_tolerance" ).split( MyConstants.STR_SEMICOLON )[ 0 ] );
            }

            extractEnzymeInfos ( sequestParamsProps );

            // scan the file for fixed mass shifts
            extractFixedMassShifts();
            LOGGER.debug("fixMod_AAtoMass: {}", fixMod_AAtoMass);
            LOGGER.debug("fixMod_AAtoAminoAcid: {}", fixMod_AAtoAminoAcid);

            LOGGER.info ( "Information from sequest.param file imported.");
        }
        else
        {
            // No field is changed in this case, so values from any earlier import remain.
            LOGGER.error ( "sequestParamsProps is null." );
        }
    }


    /**
     * For COMET files no variable modifications are read, and varMod_AAtoMass keeps whatever it
     * held before.
     */
    private void extractBothDiffSearchOptions( Properties sequestParamsProps )
    {
        if ( ! bCometFile )
        {
            extractDiffSearchOptions ( sequestParamsProps );
            extractTermDiffSearchOptions ( sequestParamsProps );
        }
    }

    /**
     * Extract variable C-terminal and N-terminal modification masses
     * from the 'term_diff_search_options' property.
    */
    private void extractTermDiffSearchOptions ( Properties sequestParamsProps )
    {
        String tmpVarTermModString = sequestParamsProps.getProperty ("term_diff_search_options");
        LOGGER.debug( "term_diff_search_options: " + tmpVarTermModString );

        if (tmpVarTermModString == null) {
            throw new IllegalStateException("'term_diff_search_options' property is missing in " + STR_PARAMS_FILE_OLD_VERSION);
        }

        // The first token is the C-terminal mass and the second the N-terminal mass; "0.0 15.99"
        // stores only Nterm → 15.99, because masses of zero or below are skipped.
        String[] VarTermModSubstrings = tmpVarTermModString.split( MyConstants.STR_BLANK );
        int i = 0;
        Double Mass = Double.valueOf( VarTermModSubstrings[i] );
        if ( Mass > 0 )
        {
            String aminoAcid = "Cterm";
            varMod_AAtoMass.put( aminoAcid, Mass );
            LOGGER.debug( "added to varMod_AAtoMass: AA:" + aminoAcid + ";Mass:" + Mass );
        }
        i++;
        Mass = Double.valueOf (VarTermModSubstrings[i]);
        if (Mass > 0)
        {
            String aminoAcid = "Nterm";
            varMod_AAtoMass.put (aminoAcid, Mass);
            LOGGER.debug("added to varMod_AAtoMass: AA:" + aminoAcid + ";Mass:"+Mass);
        }
        
    }
    private void extractPeptideMassUnits( Properties sequestParamsProps )
    {
        String PeptideMassUnits = sequestParamsProps.getProperty("peptide_mass_units");
        if (PeptideMassUnits == null) {
            throw new IllegalStateException("'peptide_mass_units' property is missing in " + STR_PARAMS_FILE_OLD_VERSION);
        }

        // Only the first character is kept, e.g. "0 ; 0=amu" gives 0.
        peptide_mass_units = Long.valueOf(PeptideMassUnits.substring(0, 1));
    }

    /**
     * Get variable, not C-terminal or N-terminal, modifications
     * from the 'diff_search_options' property (pairs of mass and AA).
    */
    private void extractDiffSearchOptions ( Properties sequestParamsProps )
    {
        String tmpVarModString = sequestParamsProps.getProperty( "diff_search_options" );
        if (tmpVarModString != null)
        {
            LOGGER.debug( "diff_search_options: " + tmpVarModString );

            String[] VarModSubstrings = tmpVarModString.split( MyConstants.STR_BLANK );
            // Tokens are read as mass/residue pairs: "15.9949 M 0.0 X" stores M → 15.9949 and
            // skips X because its mass is not above zero.
            for (int i = 0; i <= VarModSubstrings.length - 1; i += 2) //Mass,AA; Mass2,AA2
            {
                Double Mass = Double.valueOf (VarModSubstrings[i]);
                if (Mass > 0)
                {
                   // The whole residue token becomes one key, so "STY" is a single entry, and a
                   // later pair with the same token overwrites the earlier one.
                   String AA = VarModSubstrings[i+1];
                   varMod_AAtoMass.put( AA, Mass );
                   LOGGER.debug( "added to varMod_AAtoMass: AA:" + AA + ";Mass:" + Mass );
                }
            }
        }
        else
        {
            LOGGER.error( "tmpVarModString is null." );
            if (tmpVarModString == null)
            {
                throw new IllegalStateException("'diff_search_options' property is missing in " + STR_PARAMS_FILE);
            }
            
        }
    }

    /**
     * Returns the value up to its first blank, e.g. "3.00 # upper bound" gives "3.00"; a missing
     * property makes indexOf throw.
     */
    private String getSafePropsValueStr( Properties sequestParamsProps, String propertyName )
    {
        String propValStr = sequestParamsProps.getProperty( propertyName );
        // cut the value at the first blank
        int pos = propValStr.indexOf( MyConstants.CHR_BLANK );
        if ( pos > -1 )
        {
            propValStr = propValStr.substring( 0, pos );
        }
        return propValStr;
    }

    /**
     * A non-numeric value throws NumberFormatException, which the IOException handler in
     * extractEnzymeInfos does not catch.
     */
    private int getSafePropsValueAsInt( Properties sequestParamsProps, String propertyName )
    {
        int propValInt;
        String propValStr = getSafePropsValueStr( sequestParamsProps, propertyName );
        propValInt = Integer.parseInt( propValStr );
        return propValInt;
    }

    private long getSafePropsValueAsLong( Properties sequestParamsProps, String propertyName )
    {
        long propValLong;
        String propValStr = getSafePropsValueStr( sequestParamsProps, propertyName );
        propValLong = Long.parseLong( propValStr );
        return propValLong;
    }

    private double getSafePropsValueAsDouble( Properties sequestParamsProps, String propertyName )
    {
        double propValDouble;
        String propValStr = getSafePropsValueStr( sequestParamsProps, propertyName );
        propValDouble = Double.parseDouble( propValStr );
        return propValDouble;
    }

    private void extractEnzymeInfos( Properties sequestParamsProps )
    {
        if ( bCometFile )
        {
            String filePath = sequestOrCometParamsFileName;
            try
            {
                // Both values are read before the file is opened, so a bad value aborts enzyme
                // parsing before any table line is seen.
                int searchEnzymeNumber = getSafePropsValueAsInt( sequestParamsProps, "search_enzyme_number" );
                long numEnzymeTermini = getSafePropsValueAsLong( sequestParamsProps, "num_enzyme_termini" );
                
                // Every non-blank line after an exact "[COMET_ENZYME_INFO]" header is treated as a
                // table row. A row without "N." in its first column keeps the previous row's number. A
                // later row with the same number overwrites the earlier one.
                try ( BufferedReader br = new BufferedReader(new InputStreamReader( new FileInputStream(filePath))) )
                {
                String EnzymeInfoLine;
                boolean bEnzymeFlag = false;
                int enzymeNr = -1;
                while ((EnzymeInfoLine = br.readLine()) != null)
                {
                    String[] EnzymeInfoSubstrings;
                    int pos;
                    // Lines before the header and all blank lines are skipped; the header must
                    // match exactly, with no surrounding whitespace.
                    if ( ! bEnzymeFlag || EnzymeInfoLine.isBlank() )
                    {
                        if ( EnzymeInfoLine.equals( "[COMET_ENZYME_INFO]" ) )
                        {
                            bEnzymeFlag = true;
                        }
                        continue;
                    }
                    // Collapsing runs of whitespace into one blank makes split yield one token per
                    // column, e.g. "1.  Trypsin   1  KR  P" becomes five tokens.
                    EnzymeInfoLine = EnzymeInfoLine.replaceAll("\\s+", " ");
                    EnzymeInfoSubstrings = EnzymeInfoLine.split(MyConstants.STR_BLANK);
                    pos = EnzymeInfoSubstrings[0].indexOf('.');
                    if ( pos > -1 )
                    {
                        // For "1. Trypsin 1 KR P" the row number is 1, giving Name "Trypsin",
                        // Offset "1", Sites "KR" and NoSites "P" when 1 is the searched enzyme.
                        enzymeNr = Integer.parseInt( EnzymeInfoSubstrings[0].substring( 0, pos ) );
                    }
                    // A matching row needs at least five columns, or indexing the columns throws
                    // ArrayIndexOutOfBoundsException.
                    if ( enzymeNr == searchEnzymeNumber )
                    {
                        Enzyme_Name = EnzymeInfoSubstrings[1];
                        Enzyme_cleave_at = numEnzymeTermini;
                        Enzyme_Offset = EnzymeInfoSubstrings[2];
                        Enzyme_Sites = EnzymeInfoSubstrings[3];
                        Enzyme_NoSites = EnzymeInfoSubstrings[4];
                        LOGGER.debug( "Enzyme_cleave_at: " + Enzyme_cleave_at );
                        LOGGER.debug( "Enzyme_Offset: " + Enzyme_Offset );
                        LOGGER.debug( "Enzyme_Sites: " + Enzyme_Sites );
                        LOGGER.debug( "Enzyme_NoSites: " + Enzyme_NoSites );
                    }
                }
                }
            }
            catch (IOException exc)
            {
                // An I/O failure is only printed, and the enzyme fields keep their previous
                // values.
                exc.printStackTrace(System.err);
            }
        }
        else
        {
            String EnzymeInfoLine = sequestParamsProps.getProperty("enzyme_info");
            if (EnzymeInfoLine == null)
            {
                throw new IllegalStateException("'enzyme_info' property is missing in " + STR_PARAMS_FILE_OLD_VERSION);
            }

            // For example, "Trypsin(KR/P) 1 1 KR P" gives Name "Trypsin(KR/P)", cleave_at 1,
            // Offset "1", Sites "KR" and NoSites "P"; values separated by more than one blank give
            // empty tokens that shift the columns.
            String[] EnzymeInfoSubstrings = EnzymeInfoLine.split(MyConstants.STR_BLANK);
            Enzyme_Name = EnzymeInfoSubstrings[0];
            Enzyme_cleave_at = Long.valueOf( EnzymeInfoSubstrings[ 1 ] );
            Enzyme_Offset = EnzymeInfoSubstrings[2];
            Enzyme_Sites = EnzymeInfoSubstrings[3];
            Enzyme_NoSites = EnzymeInfoSubstrings[4];

            LOGGER.debug( "Enzyme_cleave_at: " + Enzyme_cleave_at );
            LOGGER.debug( "Enzyme_Offset: " + Enzyme_Offset );
            LOGGER.debug( "Enzyme_Sites: " + Enzyme_Sites );
            LOGGER.debug( "Enzyme_NoSites: " + Enzyme_NoSites );
        }
    }

  /**
     * Collects from a sequest.params/comet.params file all add_... lines
     * and stores them.
     *
     */
    private void extractFixedMassShifts()
    {
        // The file is read line by line because Properties keeps only one value per key and drops
        // the line structure that the add_ names carry.
        try ( BufferedReader buffReader = new BufferedReader(new InputStreamReader( new FileInputStream( sequestOrCometParamsFileName ) ) ) ) //examine lines
        {
            String inLine;
            while ((inLine = buffReader.readLine() ) != null)
            {
                // Only lines that begin exactly with "add_", with no leading whitespace, are used.
                if (inLine.startsWith("add_"))
                {
                    String[] AddSubstrings;
                    if ( bCometFile )
                    {
                        // Element 0 is the name and element 1 the value text; Double.valueOf later
                        // trims the surrounding blanks.
                        AddSubstrings = inLine.split( "[=#]" ); //add_Cterm_peptide = 0.0000 # terminal added to peptides
                    }
                    else
                    {
                        AddSubstrings = inLine.split( "[=;]" ); //add_C_cysteine    = 57.000000 ; Additional mass fixed to cyteine residues
                    }
                    // Drops "add_"; the remaining name must contain an underscore, or substring(0,
                    // -1) throws, e.g. "C_cysteine" gives AAString "C" and AminoAcidString
                    // "cysteine".
                    String UndScoreSubstring = AddSubstrings[0].substring(4);
                    int UndScorePosition = UndScoreSubstring.indexOf(MyConstants.STR_UNDERSCORE);
                    String AAString = UndScoreSubstring.substring(0, UndScorePosition);// AAs
                    String AminoAcidString = UndScoreSubstring.substring(UndScorePosition + 1).trim();// AA symbols
                    if ( ( AAString.equals( "Cterm" ) ) || ( AAString.equals( "Nterm" ) ) )
                    {
                        // "add_Cterm_peptide" becomes the key and value "Cterm_peptide", which
                        // keeps the peptide and protein terminal entries under separate keys.
                        AAString = AAString + MyConstants.STR_UNDERSCORE + AminoAcidString;
                        AminoAcidString = AAString;
                    }
                    LOGGER.debug( "AAString: " + AAString );
                    LOGGER.debug( "AminoAcidString: " + AminoAcidString );

                    // A later line with the same key overwrites the earlier mass and name.
                    fixMod_AAtoMass.put (AAString, Double.valueOf (AddSubstrings[1]) );
                    fixMod_AAtoAminoAcid.put( AAString, AminoAcidString);
                }
            }
        }
        catch (IOException ioexc)
        {
            ioexc.printStackTrace(System.err);
        }
    }

    public void checkIfFileExists ( String fullFilePath )
    {
        final int SYSTEM_ABORT_NR = -1;
        // check if the file exists:
        File file = new File ( fullFilePath );
        if ( ! file.exists() )
        {
            LOGGER.error("File {} not found.", fullFilePath );
            LOGGER.error("Please provide first that file.", fullFilePath );
            // Stops the JVM with status -1 instead of throwing, so callers cannot recover from a
            // missing file.
            System.exit ( SYSTEM_ABORT_NR );
        }
    }
    
} // of class SequestParams
