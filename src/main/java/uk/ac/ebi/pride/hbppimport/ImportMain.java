/*
 * Exports protein identifications from a relational proteomics database into PRIDE XML files, one
 * file per gel for each of two identification kinds: peptide mass fingerprint and peptide
 * fragmentation. main creates an instance, and the constructor loads the gel-to-protocol mapping
 * file. connectAndBuild then opens the JDBC connection, prepares every query, loads the project
 * properties and hands control to iterateExperiments. For each gel and each kind,
 * iterateExperiments queries the proteins, then their peptides, spectra and modifications, and
 * collects the spectra in a per-file list. It then wraps these with sample, contact and instrument
 * data into an ExperimentImpl that writeXml marshals to disk. The prepared statements, loaded
 * properties, gel-type map and two running counters are shared by all these calls, so the
 * statements and properties must exist before iteration starts.
 */
package uk.ac.ebi.pride.hbppimport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.ebi.pride.hbppimport.querybeans.ModificationType;
import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapeExperiment;
import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapeInstrument;
import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapeModification;
import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapePeptide;
import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapeSampleInformation;
import uk.ac.ebi.pride.hbppimport.querybeans.ProteinscapeSpectrum;
import uk.ac.ebi.pride.hbppimport.querybeans.pff.ProteinscapePeptidePFF;
import uk.ac.ebi.pride.hbppimport.querybeans.pff.ProteinscapeProteinPFF;
import uk.ac.ebi.pride.hbppimport.querybeans.pmf.ProteinscapePeptidePMF;
import uk.ac.ebi.pride.hbppimport.querybeans.pmf.ProteinscapeProteinPMF;
import uk.ac.ebi.pride.model.implementation.core.AverageMassDeltaImpl;
import uk.ac.ebi.pride.model.implementation.core.ExperimentImpl;
import uk.ac.ebi.pride.model.implementation.core.GelFreeIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.core.GelImpl;
import uk.ac.ebi.pride.model.implementation.core.ModificationImpl;
import uk.ac.ebi.pride.model.implementation.core.MonoMassDeltaImpl;
import uk.ac.ebi.pride.model.implementation.core.PeptideImpl;
import uk.ac.ebi.pride.model.implementation.core.ProtocolStepImpl;
import uk.ac.ebi.pride.model.implementation.core.ReferenceImpl;
import uk.ac.ebi.pride.model.implementation.core.TwoDimensionalIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.mzData.AnalyzerImpl;
import uk.ac.ebi.pride.model.implementation.mzData.BinaryArrayImpl;
import uk.ac.ebi.pride.model.implementation.mzData.CVLookupImpl;
import uk.ac.ebi.pride.model.implementation.mzData.ContactImpl;
import uk.ac.ebi.pride.model.implementation.mzData.CvParamImpl;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SourceFileImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumDescCommentImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumImpl;
import uk.ac.ebi.pride.model.implementation.mzData.UserParamImpl;
import uk.ac.ebi.pride.model.interfaces.mzdata.AcqSpecification;
import uk.ac.ebi.pride.ontologylookup.OntologyLookup;
import uk.ac.ebi.pride.ontologylookup.ols.OntologyLookupFactory;
import uk.ac.ebi.pride.xml.PrideXMLChunkMarshaller;

/**
 * Keeps one connection's prepared statements as fields so the build methods can reuse them. Each
 * query method clears and resets the parameters of a shared statement, so calls on one instance
 * must not interleave.
 */
public class ImportMain {
    /**
     * Loaded by name in connectAndBuild. If this driver class is not on the classpath, a
     * ClassNotFoundException is printed and no queries run.
     */
    private static final String DATABASE_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
    /**
     * Read once at class initialisation from the system property hbppimport.connection.url, for
     * example passed with -D on the command line. The built-in default is used only when that
     * property is unset.
     */
    private static final String CONNECTION_URL = System.getProperty("hbppimport.connection.url",
            "jdbc:jtds:sqlserver://203.0.113.10:1433/ProteinScape1_0;user=USERNAME;password=PASSWORD");

    /**
     * Together with OLS_SERVICE_NAME, passed to OntologyLookupFactory in writeXml to obtain the
     * ontology lookup that the marshaller uses while writing each file.
     */
    private static final String OLS_URL = "http://www.ebi.ac.uk/ontology-lookup/services/OntologyQuery";
    private static final String OLS_SERVICE_NAME = "OntologyQuery";

    /**
     * Prefixed to the support-file paths and to the output directory, so every path resolves
     * against the process working directory.
     */
    private static final String WORKING_DIRECTORY = "./";   // Used to access the local support files folder.
    /**
     * Appended to WORKING_DIRECTORY to form the folder for the XML files; writeXml creates it with
     * mkdirs when it does not yet exist.
     */
    private static final String OUTPUT_DIRECTORY = "output_two/";
    /**
     * Bound as the LIKE parameter of experimentIteratePS. In SQL LIKE, % matches any run of
     * characters and each _ matches exactly one, so a project name qualifies only if it contains
     * BPP and ends with Lab followed by exactly three characters, for example "XBPP-Lab123".
     */
    private static final String PROJECT_NAME_LIKE_CLAUSE = "%BPP%Lab___";   // Restricts processing to the BPP
    // projects in the ProteinScape database.
    public static final String SEARCH_DATABASE_ID_IN_CLAUSE = "14, 16"; // Search database ids included in the import.


    /**
     * Combined with experimentNumber to form output file names, so the first gel produces HBPP_1
     * for its fingerprint pass and HBPP_2 for its fragmentation pass.
     */
    private static final String XML_FILE_NAME_PREFIX = "HBPP_";
    /**
     * Value of the Project cvParam that iterateExperiments attaches to every experiment.
     */
    private static final String PRIDE_PROJECT_NAME = "HUPO Brain Proteome Project";
    private static final String INPUT_FILE_FOLDER = "support_files/";
    /**
     * Each line is expected to hold a numeric gel id, a tab, and the gel type text.
     * loadGelIdToTypeMap parses it into GEL_ID_TO_TYPE.
     */
    private static final String GEL_ID_TO_TYPE_FILE = WORKING_DIRECTORY + INPUT_FILE_FOLDER +
            "gel_id_protocol_mapping.txt";
    /**
     * Holds the ReferenceN, ReferenceNAdditionalM, ContactNameN, ContactInstitutionN and
     * ContactEmailN keys read by buildReferences and buildContactCollection.
     */
    private static final String PROPERTIES_FILE = WORKING_DIRECTORY + INPUT_FILE_FOLDER + "project.properties";
    public static final String PTM_TO_ONTOLOGY_MAPPING_FILE = WORKING_DIRECTORY + INPUT_FILE_FOLDER +
            "Modifications_Mapping.txt";

    // Maximum number of peaks in the PRIDE file.
    private static final int MAX_PEAK_COUNT = 350000;

    /**
     * The counter advances once per pass in iterateExperiments, even when writeXml then skips the
     * file because it has no identifications, so the numbers in the written file names can have
     * gaps.
     */
    private int experimentNumber = 1;   // Totally abstract, just used for numbering unique XML output files.
    /**
     * Never reset between files. Spectrum ids are therefore unique across the whole run rather
     * than restarting at 1 in each XML file.
     */
    private long spectrumNumber = 1;    // The spectrum numbers go sequentially up through the XML files.

    /**
     * Filled by loadProperties before iterateExperiments runs. If the file cannot be read it stays
     * empty, and then no references or contacts are produced.
     */
    Properties experimentProps;

    /**
     * Static, but assigned in the constructor, so it holds whatever map the most recently
     * constructed instance loaded. Lookups return null for a gel id that the mapping file does not
     * list.
     */
    private static Map<Long, String> GEL_ID_TO_TYPE;  // Loaded at the start.  Maps GelId's to the protocol name.

    /**
     * Takes one parameter, the project-name LIKE pattern. Prepared once in connectAndBuild and
     * closed there after iteration.
     */
    private PreparedStatement experimentIteratePS;
    /**
     * Takes the gel id as its single parameter.
     */
    private PreparedStatement enzymeQueryByGelIdPS;

    /**
     * Takes the gel id as its single parameter and returns one row per protein and spot
     * combination.
     */
    private PreparedStatement pmfProteinIteratePS;
    /**
     * Takes three parameters in this order: protein id, gel id, spot id. buildPMFPeptideCollection
     * sets them in the same order.
     */
    private PreparedStatement pmfPeptideIteratePS;
    /**
     * Takes an MSDataId. createSpectrumEntry runs it for spectra from both the fingerprint and the
     * fragmentation pass, not only for PMF.
     */
    private PreparedStatement pmfSpectrumQueryPS;
    /**
     * Takes a peptide id. buildModifications runs it for peptides from both passes.
     */
    private PreparedStatement pmfModificationQueryPS;
    /**
     * Takes the gel id; this is the fragmentation counterpart of pmfProteinIteratePS.
     */
    private PreparedStatement pffProteinIteratePS;
    /**
     * Takes protein id, gel id and spot id in that order, matching buildPFFPeptideCollection.
     */
    private PreparedStatement pffPeptideIteratePS;

    /**
     * Takes the gel id and feeds the sample name and taxonomy terms in buildMzData.
     */
    private PreparedStatement sampleInfoQueryPS;
    /**
     * Takes the gel id and returns the distinct instruments that buildMzData summarises into the
     * instrument name.
     */
    private PreparedStatement instrumentQueryPS;

    // Patterns used by createParamFromPropsString().
    private static Pattern CV_PARAM_PATTERN;
    /**
     * Assigned, like CV_PARAM_PATTERN, only in the constructor. The static
     * createParamFromPropsString therefore needs at least one ImportMain to have been constructed
     * first, or its matcher calls meet a null pattern.
     */
    private static Pattern USER_PARAM_PATTERN;

    /**
     * Loads the gel mapping and compiles the two parameter patterns. A malformed gel id in the
     * mapping file throws NumberFormatException out of this constructor, because
     * loadGelIdToTypeMap catches only IOException.
     */
    public ImportMain() {
        GEL_ID_TO_TYPE = loadGelIdToTypeMap();
        // Needs at least two pipes. For "PRIDE|PRIDE:0000097|Project|HBPP", group 1 is the CV
        // label PRIDE, group 2 the accession, group 3 the name Project and group 4 the value HBPP.
        // Group 4 is optional, so "PRIDE|PRIDE:0000097|Project" matches with a null value.
        CV_PARAM_PATTERN = Pattern.compile("^([^|]+)\\|([^|]+)\\|([^|]+)\\|?([^|]+)?$");
        // Matches a name with no pipe, or a name and a value split by one pipe. "Comment|text"
        // gives name Comment and value text, while "Comment" alone gives a null value.
        USER_PARAM_PATTERN = Pattern.compile("^([^|]+)\\|?([^|]+)?$");
    }

    /**
     * Construction must come first because it loads the gel mapping and compiles the patterns that
     * the build methods rely on.
     */
    public static void main(String[] args) {
        ImportMain importer = new ImportMain();
        importer.connectAndBuild();
    }

    /**
     * Prepares all ten statements on one connection, then loads properties and iterates the
     * experiments. ClassNotFoundException and SQLException are printed rather than rethrown, so a
     * failure part-way leaves only the files written so far. Runtime exceptions such as the
     * IllegalStateExceptions raised by the build methods propagate out of this method, but the
     * finally block still closes the connection.
     */
    public void connectAndBuild() {
        Connection conn = null;
        try {
            // Connect to the Microsoft SQL Server using JDBC...
            Class.forName(DATABASE_DRIVER);

            // Uses the URL from CONNECTION_URL, which carries any credentials inside the URL
            // itself; no separate user or password arguments are passed.
            conn = DriverManager.getConnection(CONNECTION_URL);
            // The inner joins down to identifiedspots mean that only gels with at least one
            // identified spot produce experiments. DISTINCT removes the duplicate rows caused by
            // several spots per gel, and the ORDER BY fixes the order of the output files and so
            // the numbers they receive.
            experimentIteratePS = conn.prepareStatement("select distinct projects.projectid, projects.projectname, " +
                    "samples.sampleid, samples.samplename, gels.gelid, gels.gelname from projects join samples on " +
                    "samples.projectid=projects.projectid join gels on gels.sampleid=samples.sampleid join gelspot on " +
                    "gelspot.gelid=gels.gelid join identifiedspots on " +
                    "identifiedspots.gelspotid=gelspot.spotid where projectname like ? order by projectname, " +
                    "samplename, gelname");
            // DISTINCT on the enzyme short name means that several spots digested with the same
            // enzyme yield one row. Only genuinely different enzymes reach the duplicate check in
            // buildProtocolSteps.
            enzymeQueryByGelIdPS = conn.prepareStatement("select distinct el.ShortName from GelSpot as gs join EnzymeLot as " +
                    "el on el.EnzymeLotId = gs.EnzymeLotId join CleavageEnzyme as ce on ce.EnzymeId = el.EnzymeId " +
                    "where gs.GelId = ?");

            // SEARCH_DATABASE_ID_IN_CLAUSE is pasted into the SQL text when the statement is
            // prepared, not bound as a parameter, so it must stay a comma-separated list of
            // literal ids. Only primary accessions with MsDataType 0 are selected, and only when
            // the search method's database matches the accession's database.
            pmfProteinIteratePS = conn.prepareStatement("select distinct proteins.Seq, proteins.Protein_pI, " +
                    "proteins.Protein_MW, gs.X, gs.Y, gs.pI, gs.MW, gs.SpotNumber, gs.SpotName, gs.Intensity, gs.Area, " +
                    "gs.Volume, gs.Memo, an.Accession, an.ProteinName, an.Taxonomy, Proteins.ProteinId, " +
                    "finger.ParamsName, finger.SearchForMix, finger.pIMin, finger.pIMax, finger.ProteinMassMin, " +
                    "finger.ProteinMassMax, finger.ProteinMassExp, finger.MaxMissedCleavages, finger.SequenceTag, " +
                    "finger.hidden, finger.CalibrationIdentifiedProteins, finger.ScoreBoosterKnown, " +
                    "finger.ScoreBoosterSuspected, finger.ScoreBoosterAdducts, finger.ScoreBoosterInteractive, " +
                    "finger.ScoreBoosterCalibration, finger.ScoreBoosterOnlyUnexplained, finger.ScoreBoosterPolymer, " +
                    "finger.CalTol, finger.MassTol, masTolUnit.Name as MassToleranceUnit, finger.MassType, " +
                    "finger.ProtonationState, Gels.GelName, Gels.GelDate, Gels.SampleVolumeOnGel, Gels.PixWidth, " +
                    "Gels.PixHeight, Gels.ImageFilename, Gels.OrigImageHost, Gels.OrigImagePath, Gels.ImageType, " +
                    "gs.SpotId from SearchResult as sr join SearchEvent as se on se.SearchEventId = sr.SearchEventId " +
                    "join PMFSearchbatches as PMFSB on PMFSB.[PMFSearchBatchId MS]=SE.SearchBatchId join MSData as " +
                    "msd on se.MSDataId = msd.MSDataId join MaldiSpotGelSpotLink as msgsl on " +
                    "msgsl.MaldiSpotId = msd.SpotId join GelSpot as gs on gs.SpotId = msgsl.GelSpotId join Gels on " +
                    "Gels.GelId = gs.GelId join IdentifiedSpots as idents on idents.SearchResultId = " +
                    "sr.SearchResultId join Proteins on Proteins.ProteinId = idents.ProteinId join AccessionNumber " +
                    "as an on an.ProteinId = Proteins.ProteinId join SearchMethod as sm on sm.SearchMethodId = " +
                    "se.SearchMethodId join FingerprintParams as finger on finger.FingerprintParamsId = " +
                    "sm.FingerprintParamsId join Units as masTolUnit on masTolUnit.UnitId = " +
                    "finger.MassTolUnitId where sm.SearchDBId = an.SearchDbId and Gels.GelId = ? and " +
                    "an.PrimaryAccession = 1 and msd.MsDataType = 0 and an.SearchDbId in (" +
                    SEARCH_DATABASE_ID_IN_CLAUSE + ")");
            // Ordering by PPL.startpos returns the peptides of a protein in sequence order, which
            // is the order they are added to the PeptideImpl collection. Filtering on both gel and
            // spot keeps a protein seen on several spots from mixing peptides across spots.
            pmfPeptideIteratePS = conn.prepareStatement("select distinct msd.MSDataId, PEP.Seq, PPL.startpos, " +
                    "PPL.endpos, PEP.Mass, PEP.MissedCleavages, PEP.Modifications, PEP.PeptideId " +
                    "from SearchResult as sr join SearchEvent as se on se.SearchEventId = sr.SearchEventId join " +
                    "PMFSearchbatches as PMFSB on PMFSB.[PMFSearchBatchId MS]=SE.SearchBatchId join MSData as msd " +
                    "on se.MSDataId = msd.MSDataId join MaldiSpotGelSpotLink as msgsl on msgsl.MaldiSpotId = " +
                    "msd.SpotId join GelSpot as gs on gs.SpotId = msgsl.GelSpotId join Gels on Gels.GelId = " +
                    "gs.GelId join IdentifiedSpots as idents on idents.SearchResultId = sr.SearchResultId join " +
                    "Proteins as PR on PR.ProteinId = idents.ProteinId join PeptideMatches as PM on " +
                    "PM.SearchResultID=sr.SearchResultId join Peptides as PEP on PEP.PeptideId=PM.PeptideId  join " +
                    "ProteinsPeptidesLink as PPL on PPL.PeptideId=PEP.PeptideId AND " +
                    "PPL.SearchResultId=sr.SearchResultId AND PPL.ProteinId=PR.ProteinId join AccessionNumber " +
                    "as an on an.ProteinId = PR.ProteinId join SearchMethod as sm on sm.SearchMethodId = " +
                    "se.SearchMethodId where sm.SearchDBId = an.SearchDbId and PR.proteinId = ? and " +
                    "Gels.GelId = ? and gs.SpotId = ? and an.PrimaryAccession = 1 and msd.MsDataType = 0 " +
                    "and sm.SearchDbId in (" + SEARCH_DATABASE_ID_IN_CLAUSE + ") " +
                    "order by PPL.startpos ASC");
            // Returns one row per peak, joined with instrument and unit details and ordered by
            // ascending mass. Because every join is inner, a spectrum whose instrument or
            // tolerance unit row is missing returns no rows at all.
            pmfSpectrumQueryPS = conn.prepareStatement("select INST.Description, INST.MSInstrument, INST.MSType, " +
                    "INST.ProteinFragTechnique, INST.PeptideMassTolWithIntStd, INST.PeptideMassTolWithoutIntStd, " +
                    "INST.PrecursorIsolation, INST.InstrumentFamily, INST.idstr, INST.CalibType, INST.active, " +
                    "Units.Name as MassToleranceUnit, MSData.MSDataString, MSData.MSAcqDate, MSData.MSDataSourceFile, " +
                    "MSData.DataComment1, MSData.DataComment2, MSData.MSProcDate, MSData.MSDataType, " +
                    "MSData.ParentMass, MSData.ParentProtonationState, MSData.ML1, MSData.ML2, MSData.ML3, " +
                    "MSData.calstatus, MSData.shots, MSData.DataComment3, MSData.idstr, MSData.idrefstr, " +
                    "MSData.ParentIsAvg, MSData.msmsstage, MSData.insttype, MSData.entrydate, MSData.combtype, " +
                    "MSData.ParentMassId, MSData.idrawstr, MSData.ML1calib, MSData.ML2calib, MSData.ML3calib, " +
                    "MT.mass, MT.reli, MT.absi, MT.area, MT.reso, MT.chisq, MT.goodn, MT.meth, MT.type, " +
                    "MT.ProtonationState, MT.selected, MT.scoreflags, MT.masscal, MT.noise, MT.s2n, MT.PFFselected,  " +
                    "MSData.fragtype from MSData join MassTable as MT on MSData.MSDataId = MT.MSDataId join " +
                    "MassSpectrometer as INST on INST.MassSpectrometerId = MSData.MassSpectrometerId join Units on " +
                    "Units.UnitId = INST.MassTolUnitId where MSData.MSDataId = ? " +
                    "order by MT.mass ASC");
            // Returns one row per modification on the peptide, in sequence-position order,
            // together with the modification type columns that ProteinscapeModification reads.
            pmfModificationQueryPS = conn.prepareStatement("select distinct PEP.Seq, PEMO.SeqPosition, " +
                    "PEMO.ModificationCount, TYPE.Name, TYPE.Sites, TYPE.Formula, TYPE.MassShift, TYPE.category, " +
                    "TYPE.netcharge, TYPE.location, TYPE.alias, TYPE.ModificationId " +
                    "from Peptides as PEP " +
                    "join PeptideModification as PEMO on PEMO.PeptideId=PEP.PeptideId " +
                    "join ModificationType as TYPE on TYPE.ModificationId = PEMO.ModificationId " +
                    "where PEP.PeptideId = ? " +
                    "order by PEMO.SeqPosition");
            // Differs from the PMF protein query by requiring MsDataType 2, accession code IPI and
            // a row in dccPE_Mascot. The Units join demands that the peptide and fragment
            // tolerance units be the same unit row; proteins whose two units differ are not
            // returned.
            pffProteinIteratePS = conn.prepareStatement("select distinct proteins.Seq, proteins.Protein_pI, " +
                    "proteins.Protein_MW, gs.X, gs.Y, gs.pI, gs.MW, gs.SpotNumber, gs.SpotName, gs.Intensity, gs.Area, " +
                    "gs.Volume, gs.Memo, an.Accession, an.ProteinName, an.Taxonomy, Proteins.ProteinId, " +
                    "PEPPAR.PeptideFragParamsId, PEPPAR.ParamsName, PEPPAR.NeutralLosses_a, PEPPAR.NeutralLosses_b, " +
                    "PEPPAR.NeutralLosses_y,PEPPAR.IonSeriesWeighting_a, PEPPAR.IonSeriesWeighting_b, " +
                    "PEPPAR.IonSeriesWeighting_c, PEPPAR.IonSeriesWeighting_d, PEPPAR.IonSeriesWeighting_v, " +
                    "PEPPAR.IonSeriesWeighting_w, PEPPAR.IonSeriesWeighting_x, PEPPAR.IonSeriesWeighting_y, " +
                    "PEPPAR.IonSeriesWeighting_z, PEPPAR.TaxonomyId, PEPPAR.FragMassTolUnitId, " +
                    "PEPPAR.FragProtonationState, PEPPAR.PeptideMassTolUnitId, PEPPAR.PeptideProtonationState, " +
                    "PEPPAR.MaxMissedCleavages, PEPPAR.SequenceFilter, PEPPAR.ProteinMassMin, PEPPAR.ProteinMassMax, " +
                    "PEPPAR.ProteinMassExp, PEPPAR.pIMin, PEPPAR.pIMax, PEPPAR.EnzymeId, PEPPAR.SequenceTag, " +
                    "PEPPAR.hidden, PEPPAR.UserId, PEPPAR.PeptideMassTol, PEPPAR.PeptideMassType, " +
                    "PEPPAR.FragMassTol, PEPPAR.FragMassType, PEPPAR.SILE, PEPPAR.phxparamsid, " +
                    "UN.Name as MassToleranceUnit, Gels.GelName, Gels.GelDate, Gels.SampleVolumeOnGel, Gels.PixWidth, " +
                    "Gels.PixHeight, Gels.ImageFilename, Gels.OrigImageHost, Gels.OrigImagePath, Gels.ImageType, " +
                    "gs.SpotId, proteins.SeqIndex from SearchResult as SR " +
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
                    "where " +
                    "AN.PrimaryAccession = 1 AND AN.DbCode='IPI' and sm.SearchDBId = an.SearchDbId and " +
                    "Gels.GelId = ? and msd.MsDataType = 2 and an.SearchDbId in (" +
                    SEARCH_DATABASE_ID_IN_CLAUSE + ")");
            // The left outer join to PeptideModification contributes no selected columns. DISTINCT
            // therefore collapses the extra rows it creates for peptides with several
            // modifications. Parameters are protein id, gel id and spot id, in that order.
            pffPeptideIteratePS = conn.prepareStatement("select distinct MSD.MSDataId as CombinedSpectrumID, " +
                    "SRPL.MSDataId as SingleSpectrumID, " +
                    "PEP.Seq, PPL.startpos, " +
                    "PPL.endpos, PEP.Mass, PEP.MissedCleavages, PEP.Modifications, PEP.PeptideId, " +
                    "SRPL.ProtonationState, an.Accession, an.ProteinName, an.Taxonomy, PR.ProteinId, gs.SpotId " +
                    "from SearchResult as SR " +
                    "join SearchEvent as SE on SE.SearchEventId=SR.SearchEventId " +
                    "join dccPE_Mascot on dccPE_Mascot.mergedeventId=se.SearchEventId " +
                    "join MSData as MSD on MSD.MSDataId=SE.MSDataId " +
                    "join MaldiSpotGelSpotLink as msgsl on msgsl.MaldiSpotId=msd.SpotId " +
                    "join GelSpot as gs on gs.SpotId = msgsl.GelSpotId " +
                    "join Gels on Gels.GelId = gs.GelId " +
                    "join IdentifiedSpots as idents on idents.SearchResultId = sr.SearchResultId " +
                    "join Proteins as PR on PR.ProteinId = idents.ProteinId " +
                    "join AccessionNumber as an on an.ProteinId = PR.ProteinId " +
                    "join SearchMethod as sm on sm.SearchMethodId=se.SearchMethodId " +
                    "join SearchResultPeptidesLink as SRPL on SRPL.SearchResultId=SR.SearchResultId " +
                    "join Peptides as PEP on PEP.PeptideId=SRPL.PeptideId " +
                    "join ProteinsPeptidesLink as PPL on PPL.PeptideId=PEP.PeptideId AND " +
                    "PPL.SearchResultId=sr.SearchResultId AND PPL.ProteinId=PR.ProteinId " +
                    "left outer join PeptideModification as PEPMOD on " +
                    "PEPMOD.PeptideId=PEP.PeptideId " +
                    "where sm.SearchDBId = an.SearchDbId and PR.proteinId= ? and " +
                    "Gels.GelId = ? and gs.SpotId = ? and " +
                    "AN.PrimaryAccession = 1 AND AN.DbCode='IPI' and MSD.MsDataType = 2 and an.SearchDbId in (" +
                    SEARCH_DATABASE_ID_IN_CLAUSE + ")" +
                    "ORDER BY ProteinName");
            // Uses right outer joins from every lookup table into Samples and filters on the gel
            // id. buildMzData treats more than one distinct sample name in the result as an error.
            sampleInfoQueryPS = conn.prepareStatement("select SampleLabel.LabelDesc as SampleLabelDescription, " +
                    "BioOrganisms.OrgName, BioOrganisms.SystemName, BioOrganisms.DBSearch, BioOrganisms.taxid, " +
                    "BioOrganisms.orglevel, BioOrganisms.orderno, BioOrgans.Organ, BioCells.CellLine_Tissue, " +
                    "Samples.SampleName, Samples.SampleDate, Samples.PurificFract, Samples.Treatment, " +
                    "Samples.SampleVolume, Samples.SampleConc, Samples.SampleMemo, " +
                    "BioSubCell.SubcellularFraction, SamplePathology.Pathology, " +
                    "SampleSource.GroupLeader, SampleSource.ContactPerson, SampleSource.ContactPersonEmail, " +
                    "SampleSource.SourceInstitution, SampleSource.ContactPersonPhone, SampleSource.ContactPersonFax,  " +
                    "VolumeUnit.Name as VolumeUnitName, ConcUnit.Name as ConcUnitName, " +
                    "SamplePurification.PurificationMethod, buffer.Buffer, ConcMethod.Name as ConcMethodName " +
                    "from Gels " +
                    "join Samples on Samples.SampleId = Gels.SampleId " +
                    "right outer join SampleLabel on SampleLabel.LabelId = Samples.LabelId " +
                    "right outer join BioOrganisms on BioOrganisms.OrganismId = Samples.OrganismId " +
                    "right outer join BioOrgans on BioOrgans.OrganId = Samples.OrganId " +
                    "right outer join BioCells on BioCells.CellId = Samples.CellId " +
                    "right outer join BioSubCell on BioSubCell.SubCellFractId = Samples.SubCellFractId " +
                    "right outer join SamplePathology on SamplePathology.PathologyId = Samples.PathologyId " +
                    "right outer join SampleSource on SampleSource.SourceId = Samples.SourceId " +
                    "right outer join VolumeUnit on VolumeUnit.VolumeUnitId = Samples.SampleVolumeUnitId " +
                    "right outer join ConcUnit on ConcUnit.ConcUnitId = Samples.SampleConcUnitId " +
                    "right outer join SamplePurification on " +
                    "SamplePurification.PurificMethodId = Samples.PurificMethodId " +
                    "right outer join SampleBuffer as buffer on buffer.BufferId = Samples.BufferId " +
                    "right outer join ConcMethod on ConcMethod.ConcMethodId = Samples.SampleConcMethodId " +
                    "where Gels.GelId = ?");
            // Accepts both MsDataType 0 and 2, so it reports the instruments behind either
            // identification kind for the gel. DISTINCT leaves one row per instrument.
            instrumentQueryPS = conn.prepareStatement("select distinct INST.Description, INST.MSInstrument, INST.MSType, " +
                    "INST.ProteinFragTechnique, INST.PeptideMassTolWithIntStd, INST.PeptideMassTolWithoutIntStd, " +
                    "INST.PrecursorIsolation, INST.InstrumentFamily, INST.idstr, INST.CalibType, INST.active " +
                    "from Gels " +
                    "join GelSpot as GS on GS.gelid=Gels.gelid " +
                    "join IdentifiedSpots as IdS on IdS.gelspotid=GS.spotid " +
                    "join SearchResult as SR on IdS.SearchResultId=SR.SearchResultId " +
                    "join SearchEvent as se on se.SearchEventId = sr.SearchEventId " +
                    "join MSData as MSD on se.MSDataId = msd.MSDataId " +
                    "join MassSpectrometer as INST on INST.MassSpectrometerId=MSD.MassSpectrometerId " +
                    "join Proteins as PRO on PRO.ProteinId = IdS.ProteinId " +
                    "join AccessionNumber as an on an.ProteinId = PRO.ProteinId " +
                    "join SearchMethod as sm on sm.SearchMethodId = se.SearchMethodId " +
                    "where sm.SearchDBId=an.SearchDbId and " +
                    "Gels.GelId = ? and " +
                    "an.PrimaryAccession = 1 and " +
                    "(msd.MsDataType = 0 or msd.MsDataType = 2) and " +
                    "an.SearchDbId in (" + SEARCH_DATABASE_ID_IN_CLAUSE + ")");

            // Load the properties, then iterate the experiments in the ProteinScape database.
            loadProperties();
            // Must follow loadProperties, because buildReferences and buildContactCollection read
            // experimentProps during iteration.
            iterateExperiments();

            // The statements are closed only on the normal path. If an exception ends the run
            // early, closing the connection in the finally block is the only cleanup.
            instrumentQueryPS.close();
            experimentIteratePS.close();
            enzymeQueryByGelIdPS.close();
            pmfProteinIteratePS.close();
            pmfPeptideIteratePS.close();
            pmfSpectrumQueryPS.close();
            pmfModificationQueryPS.close();
            pffProteinIteratePS.close();
            pffPeptideIteratePS.close();
            sampleInfoQueryPS.close();
        } catch (ClassNotFoundException e) {
            // Reached when the driver class is missing; no statements were prepared, so nothing
            // else runs.
            e.printStackTrace();
        } catch (SQLException e) {
            // Any database failure, whether during preparation or during iteration, ends the run
            // here after printing the trace.
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the gel_id_protocol_mapping.txt file that maps each GelId to the type of gel, i.e. the protocol name.
     */
    private static Map<Long, String> loadGelIdToTypeMap() {
        // Duplicate gel ids are allowed, and the later line in the file wins because put
        // overwrites.
        Map<Long, String> returnMap = new HashMap<Long, String>();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(GEL_ID_TO_TYPE_FILE));
            // The pattern needs one tab separating two non-empty parts. For "1234\t2DGE silver"
            // the id is 1234 and the type is "2DGE silver". Lines without a tab are skipped
            // silently.
            Pattern linePattern = Pattern.compile("([^\\t]+?)\\t([^\\t]+?)$");
            // Loops while the reader reports buffered or readable input, reading one line per
            // pass.
            while (reader.ready()) {
                // Read in the line.
                String line = reader.readLine();

                Matcher matcher = linePattern.matcher(line);
                if (matcher.find()) {
                    // A non-numeric first column throws NumberFormatException. This is not caught
                    // here, so it stops the constructor.
                    long id = Long.parseLong(matcher.group(1));
                    String type = matcher.group(2);

                    // Put the information into the map for future reference.
                    returnMap.put(id, type);
                }
            }

            // Prints the loaded map for inspection on the console.
            System.out.println("returnMap = " + returnMap);
        } catch (IOException e) {
            // If the file is missing or unreadable, the map is returned empty or partial. Every
            // gel type then reads as null, which also makes isTwoDimensional false.
            e.printStackTrace();    // Not handled really.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Always returns a map, never null, even after an IOException.
        return returnMap;
    }


    // Helper method to iterate through the ProteinScape experiments.
    private void iterateExperiments() throws SQLException {
        // Clears any earlier binding before setting the project pattern, because the statement is
        // a shared field.
        experimentIteratePS.clearParameters();
        experimentIteratePS.setString(1, PROJECT_NAME_LIKE_CLAUSE);

        // Go through each of the different experiments (one per gel) stored in the ProteinScape database.
        ResultSet experimentRS = experimentIteratePS.executeQuery();
        // The whole result is copied into beans and the result set is closed before the loop. The
        // nested queries below therefore run while no other result set is open on the connection.
        Collection<ProteinscapeExperiment> proteinscapeExperimentCollection =
                ProteinscapeExperiment.buildProteinscapeExperiments(experimentRS);
        experimentRS.close();

        for (ProteinscapeExperiment proteinscapeExp : proteinscapeExperimentCollection) {
            // Each gel is exported twice, and each pass gets its own spectra list and id map. A
            // spectrum referenced in both passes is therefore stored in both files, under
            // different PRIDE ids.
            for (short spectraType = 0; spectraType < 2; ++spectraType) {    // 0 means PMF, and 1 means PFF in this code segment.
                // With experimentNumber at 3, the PMF pass gets HBPP_3 and the PFF pass gets
                // HBPP_4; the post-increment happens even if the file is later skipped.
                String experimentFileTitle = XML_FILE_NAME_PREFIX + experimentNumber++; // Unique for each spectra type, where appropriate.
                // No accession is available here, so null is passed.
                String accession = null;
                // Built from the project name, sample name, pass description and gel name, so the
                // PMF and PFF files of one gel differ only in the middle phrase.
                String title = "HUPO Brain Proteome Project: " + proteinscapeExp.getProteinscapeProjectName() + ": "
                        + proteinscapeExp.getProteinscapeSampleName() + ": " +
                        (spectraType == 0 ? " Peptide Mass Fingerprint Identifications " :
                                " Peptide Fragmentation Identifications ") + proteinscapeExp.getGelName();

                // References are rebuilt from the properties on every pass, so each experiment
                // holds its own collections.
                Collection<ReferenceImpl> references = buildReferences();

                // Filled by the buildPMFIdentifications() / buildPFFIdentifications() call below:
                Collection<SpectrumImpl> spectra = new ArrayList<SpectrumImpl>();
                // Maps ProteinScape MSDataId values to the spectrum ids used in the PRIDE XML file.
                Map<Long, Long> proteinscapeSpectraIdToPRIDESpectraId = new HashMap<Long, Long>();
                // Short form of the title, with PMF or PFF in place of the long description.
                String shortLabel = "HUPO BPP: " + proteinscapeExp.getProteinscapeProjectName() + ": " +
                        proteinscapeExp.getProteinscapeSampleName() + ": " +
                        (spectraType == 0 ? " PMF Identifications " : " PFF Identifications ") +
                        proteinscapeExp.getGelName();
                Collection<ProtocolStepImpl> protocolSteps = buildProtocolSteps(proteinscapeExp);
                // Identifications are built before buildMzData, because building them is what
                // fills spectra and the id map. Reversing these steps would hand buildMzData an
                // empty spectra list.
                Collection identifications = (spectraType == 0) ?
                        buildPMFIdentifications(proteinscapeExp, spectra, proteinscapeSpectraIdToPRIDESpectraId) :
                        buildPFFIdentifications(proteinscapeExp, spectra, proteinscapeSpectraIdToPRIDESpectraId);
                // Null when the gel id is absent from the mapping file.
                String protocolName = buildProtocolName(proteinscapeExp);
                // Receives the spectra list that the identification step has just filled.
                MzDataImpl mzData = buildMzData(spectra, proteinscapeExp);
                Collection<CvParamImpl> experimentAdditionalCvParams = new ArrayList<CvParamImpl>();
                Collection<UserParamImpl> experimentAdditionalUserParams = new ArrayList<UserParamImpl>();
                // Add in the BPP project:
                experimentAdditionalCvParams.add(new CvParamImpl("PRIDE:0000097", "PRIDE", "Project", 0,
                        PRIDE_PROJECT_NAME));

                // Accession is null here, and the additional cvParams hold only the Project term.
                ExperimentImpl experiment = new ExperimentImpl(accession, title, references, shortLabel, protocolSteps,
                        identifications, protocolName, mzData, experimentAdditionalCvParams,
                        experimentAdditionalUserParams);

                // writeXml writes nothing when the identification collection is empty, so gels
                // without hits of this kind produce no file.
                writeXml(experiment, experimentFileTitle);
            }
        }
    }

    /**
     * Builds the references from the ReferenceN and ReferenceNAdditionalM entries of the properties file.
     */
    private Collection<ReferenceImpl> buildReferences() {
        // The loops stop at the first missing number. With Reference1, Reference2 and Reference4
        // present, only the first two are read, and the same rule applies to each AdditionalM
        // list.
        Collection<ReferenceImpl> references = new ArrayList<ReferenceImpl>();

        // Each ReferenceN value becomes the reference text; its additional entries become cvParams
        // or userParams depending on their pipe count.
        for (int refNum = 1; experimentProps.getProperty("Reference" + refNum) != null; ++refNum) {
            Collection<CvParamImpl> referenceCvParamCollection = new ArrayList<CvParamImpl>();
            Collection<UserParamImpl> referenceUserParamCollection = new ArrayList<UserParamImpl>();
            for (int paramNum = 1; experimentProps.getProperty("Reference" + refNum + "Additional" + paramNum) != null;
                 ++paramNum) {
                // The additional entry's number is used as the param's order index. Both
                // expectation flags are false, so either kind of param is accepted.
                createParamFromPropsString(paramNum, experimentProps.getProperty("Reference" + refNum + "Additional" +
                        paramNum), referenceCvParamCollection, referenceUserParamCollection, false, false);
            }
            // Added after all of this reference's additional params have been parsed.
            references.add(new ReferenceImpl(experimentProps.getProperty("Reference" + refNum),
                    referenceCvParamCollection, referenceUserParamCollection));
        }

        return references;
    }


    /**
     * Helper method that parses your String, and builds it up into either a CVParam or a UserParam, and adds it to the
     * correct Collection (which one it is added to depends of course on whether it's a CVParam or a UserParam!).
     */
    public static void createParamFromPropsString(int orderIndex, String paramString,
                                                  Collection<CvParamImpl> cvParamCollection,
                                                  Collection<UserParamImpl> userParamCollection,
                                                  boolean expectingCvParam, boolean expectingUserParam) {
        // The CV pattern is tried first, so a string with two or three pipe-separated parts
        // becomes a CvParam. A string with one or two parts becomes a UserParam, and anything with
        // more pipes throws IllegalStateException.
        Matcher cvParamMatcher = CV_PARAM_PATTERN.matcher(paramString);
        Matcher userParamMatcher = USER_PARAM_PATTERN.matcher(paramString);

        // A CvParam match is checked against the collection first and then against the caller's
        // expectation. A null cvParamCollection therefore throws IllegalArgumentException even
        // when a UserParam was expected.
        if (cvParamMatcher.matches()) {
            if (cvParamCollection == null) {
                throw new IllegalArgumentException("Attempting to add a new CvParam to the Collection passed in, but " +
                        "this Collection is null.");
            } else if (expectingUserParam) {
                // Raised when the caller asked for a UserParam but the string has the CvParam
                // shape.
                throw new IllegalStateException("You indicated you were expecting a UserParam, but actually found a " +
                        "CvParam: " + paramString);
            }
            // Groups: cvLabel|accession|name|value
            cvParamCollection.add(new CvParamImpl(cvParamMatcher.group(2), cvParamMatcher.group(1),
                    cvParamMatcher.group(3), orderIndex, cvParamMatcher.group(4)));
        } else if (userParamMatcher.matches()) {
            // For the UserParam branch the checks run the other way round: a wrong expectation is
            // reported before a null collection.
            if (expectingCvParam) {
                throw new IllegalStateException("You indicated you were expecting a CVParam, but actually found a " +
                        "UserParam: " + paramString);
            } else if (userParamCollection == null) {
                throw new IllegalArgumentException("Attempting to add a new UserParam to the Collection passed in, but " +
                        "this Collection is null.");
            }
            // Group 2 may be null, giving a user param with a name and no value.
            userParamCollection.add(new UserParamImpl(userParamMatcher.group(1), orderIndex, userParamMatcher.group(2)));
        } else {
            // Reached for strings with more than three pipe-separated parts or with empty parts
            // between pipes, neither of which either pattern accepts.
            throw new IllegalStateException("Did not recognise the String \"" + paramString + "\" as either a " +
                    "UserParam or a CVParam.");
        }
    }


    // Looks up in the ProteinscapeExperiment object, populating the various ProtocolSteps that were conducted in order
    // to recover your gel.
    private Collection<ProtocolStepImpl> buildProtocolSteps(ProteinscapeExperiment proteinscapeExp)
            throws SQLException {
        // Returns the separation step as step 1 and, when an enzyme is found, the digestion step
        // as step 2. A gel with no enzyme rows yields a single step.
        Collection<ProtocolStepImpl> steps = new ArrayList<ProtocolStepImpl>();

        // Null for a gel id missing from the mapping, in which case the Separation cvParam carries
        // a null value.
        String separationStepName = GEL_ID_TO_TYPE.get(proteinscapeExp.getGelId());
        Collection<CvParamImpl> separationStepParamCollection = new ArrayList<CvParamImpl>(1);
        separationStepParamCollection.add(new CvParamImpl("PRIDE:0000022", "PRIDE", "Separation", 0, separationStepName));
        // Step index 1 fixes the order of this step in the output before the digestion step.
        steps.add(new ProtocolStepImpl(1, separationStepParamCollection, Collections.EMPTY_LIST));

        // Find out what enzyme was used to digest the protein as it was prepared for MS.
        enzymeQueryByGelIdPS.clearParameters();
        enzymeQueryByGelIdPS.setLong(1, proteinscapeExp.getGelId());

        ResultSet enzymesRS = enzymeQueryByGelIdPS.executeQuery();
        boolean alreadyFoundEnzyme = false;
        // The first row sets the flag and the second row throws, so at most one digestion step is
        // ever added.
        while (enzymesRS.next()) {
            // More than one enzyme per gel is reported as an internal error.
            if (alreadyFoundEnzyme) {
                throw new IllegalStateException("For gelId " + proteinscapeExp.getGelId() + " there appears to be " +
                        "more than one digestion enzyme specified.");
            } else {
                alreadyFoundEnzyme = true;
            }

            String enzymeName = enzymesRS.getString(1);
            Collection<CvParamImpl> enzCvParamCollection = new ArrayList<CvParamImpl>();
            enzCvParamCollection.add(new CvParamImpl("PRIDE:0000070", "PRIDE", "Peptide cleavage", 0, enzymeName));
            // Step index 2 places the digestion after the separation.
            steps.add(new ProtocolStepImpl(2, enzCvParamCollection, Collections.EMPTY_LIST));
        }
        // Closed only on the normal path; the exception thrown inside the loop leaves it open.
        enzymesRS.close();

        return steps;
    }


    /**
     * Produces one identification per protein row for the gel. Peptides and spectra come from
     * buildPMFPeptideCollection, which also fills the shared spectra list and id map for this
     * pass.
     */
    private Collection buildPMFIdentifications(ProteinscapeExperiment proteinscapeExp,
                                               Collection<SpectrumImpl> spectra,
                                               Map<Long, Long> msDataIdToPRIDESpectraId)
            throws SQLException {
        Collection identifications = new ArrayList();

        pmfProteinIteratePS.clearParameters();
        // Logs the query constant held by the protein bean class together with the gel id; what
        // executes is the statement prepared in connectAndBuild.
        System.out.println("Query: '" + ProteinscapeProteinPMF.SQL_PMF_PROTEIN_ITERATION_QUERY + "'");
        System.out.println("GelID for protein query: " + proteinscapeExp.getGelId());
        pmfProteinIteratePS.setLong(1, proteinscapeExp.getGelId());
        // Bound to the gel id only; every protein of every PMF spot on the gel comes back.
        ResultSet pmfProteinIterateRS = pmfProteinIteratePS.executeQuery();
        Collection<ProteinscapeProteinPMF> proteinscapeProteins =
                ProteinscapeProteinPMF.buildProteinscapeProteinCollection(pmfProteinIterateRS);
        pmfProteinIterateRS.close();

        // The protein collection is fully built and its result set closed, so the nested peptide
        // queries can run inside this loop.
        for (ProteinscapeProteinPMF proteinscapeProtein : proteinscapeProteins) {
            String proteinAccession;
            String proteinAccessionVersion;

            // Extract the version information on in the accession data as required.
            if (proteinscapeProtein.getProteinAccession().indexOf('.') > -1) {
                // Splits at the first dot: "ABC123.4" gives accession "ABC123" and version "4",
                // and "A.B.C" gives "A" and "B.C".
                proteinAccession = proteinscapeProtein.getProteinAccession().substring(0, proteinscapeProtein.getProteinAccession().indexOf('.'));
                proteinAccessionVersion = proteinscapeProtein.getProteinAccession().substring(proteinscapeProtein.getProteinAccession().indexOf('.') + 1);
            } else {
                proteinAccession = proteinscapeProtein.getProteinAccession();
                proteinAccessionVersion = null;
            }

            String spliceIsoform = null;
            // The database name and version are fixed strings written for every protein, whatever
            // the search database id was.
            String database = "IPI";
            String searchDatabaseVersion = "3.05";
            // Built before the protein record so that the peptide spectrum references exist when
            // the identification is assembled.
            Collection<PeptideImpl> peptideCollection = buildPMFPeptideCollection(proteinscapeProtein, proteinscapeExp,
                    spectra, msDataIdToPRIDESpectraId);
            Collection<CvParamImpl> proteinCvParams = new ArrayList<CvParamImpl>();
            Collection<UserParamImpl> proteinUserParams = new ArrayList<UserParamImpl>();
            // Proteins from the PMF query are identified by peptide mass fingerprint.

            proteinCvParams.add(new CvParamImpl("PRIDE:0000112", "PRIDE", "Identified by peptide mass fingerprint", 0,
                    null));    // No useful value here.

            // The sequence param takes order index 1 after the identification-method param at 0,
            // and is added only when the sequence is non-empty.
            if (proteinscapeProtein.getSequence() != null && proteinscapeProtein.getSequence().length() > 0) {
                proteinCvParams.add(new CvParamImpl("PRIDE:0000041", "PRIDE", "Search database protein sequence", 1,
                        proteinscapeProtein.getSequence()));
            }

            // Every identification from this pass is credited to this fixed search-engine label.
            String searchEngine = "HUPO BPP Protein Merger";

            // Not available; left unset.
            Double sequenceCoverage = null;
            Double score = null;
            Double threshold = null;
            Long spectrumRef = null;

            // The gel type decides between a gel-based and a gel-free identification. Gels with no
            // mapping entry always become gel-free.
            if (isTwoDimensional(proteinscapeExp.getGelId())) {
                Collection<CvParamImpl> gelCVParams = new ArrayList<CvParamImpl>();
                Collection<UserParamImpl> gelUserParams = new ArrayList<UserParamImpl>();

                // Objects.toString with a null default turns a missing spot value into null, which
                // the length check then skips. A value of 12.5 becomes "12.5".
                String intensity = Objects.toString(proteinscapeProtein.getSpotIntensity(), null);
                if (intensity != null && intensity.length() > 0) {
                    gelCVParams.add(new CvParamImpl("PRIDE:0000108", "PRIDE", "Gel spot intensity", 0, intensity));
                }

                String area = Objects.toString(proteinscapeProtein.getSpotArea(), null);
                if (area != null && area.length() > 0) {
                    // Order indices 0, 1 and 2 keep intensity, area and volume in a fixed order
                    // even when an earlier one is skipped.
                    gelCVParams.add(new CvParamImpl("PRIDE:0000109", "PRIDE", "Gel spot area", 1, area));
                }

                String volume = Objects.toString(proteinscapeProtein.getSpotVolume(), null);
                if (volume != null && volume.length() > 0) {
                    gelCVParams.add(new CvParamImpl("PRIDE:0000110", "PRIDE", "Gel spot volume", 2, volume));
                }

                String memo = proteinscapeProtein.getSpotMemo();
                if (memo != null && memo.length() > 0) {
                    gelUserParams.add(new UserParamImpl("Gel Memo", 0, memo));
                }

                // Placeholder text in place of a link to the gel.
                GelImpl gel = new GelImpl("Build a hyperlink to a location for the gel.", gelCVParams, gelUserParams);

                // TwoDimensional Identification:
                TwoDimensionalIdentificationImpl gelIdent = new TwoDimensionalIdentificationImpl(
                        proteinAccession,
                        proteinAccessionVersion,
                        spliceIsoform,
                        database,
                        searchDatabaseVersion,
                        peptideCollection,
                        proteinCvParams,
                        proteinUserParams,
                        proteinscapeProtein.getSpot_pI(),
                        proteinscapeProtein.getSpot_MW(),
                        sequenceCoverage,
                        gel,
                        proteinscapeProtein.getxCoord(),
                        proteinscapeProtein.getyCoord(),
                        spectrumRef,
                        searchEngine,
                        score,
                        threshold);
                // Collected in a raw Collection because gel-based and gel-free identifications
                // share this list.
                identifications.add(gelIdent);
            } else {
                // The gel-free constructor takes no pI, molecular weight, coordinates or gel, and
                // its argument order differs from the two-dimensional one.
                GelFreeIdentificationImpl gelFreeIdent = new GelFreeIdentificationImpl(proteinAccession,
                        proteinAccessionVersion,
                        spliceIsoform,
                        database,
                        peptideCollection,
                        proteinCvParams,
                        proteinUserParams,
                        searchEngine,
                        searchDatabaseVersion,
                        sequenceCoverage,
                        score,
                        threshold,
                        spectrumRef);
                identifications.add(gelFreeIdent);
            }
        }

        // Empty when the gel has no PMF proteins, which makes writeXml skip the file.
        return identifications;
    }

    /**
     * Runs the peptide query for one protein on one spot and registers each new spectrum at MS
     * level 1.
     */
    private Collection<PeptideImpl> buildPMFPeptideCollection(ProteinscapeProteinPMF proteinscapeProtein,
                                                              ProteinscapeExperiment proteinscapeExp,
                                                              Collection<SpectrumImpl> spectra,
                                                              Map<Long, Long> msDataIdToPRIDESpectraId)
            throws SQLException {
        Collection<PeptideImpl> peptides = new ArrayList<PeptideImpl>();

        pmfPeptideIteratePS.clearParameters();
        // The three bindings must follow the placeholder order of the query: protein id, then gel
        // id, then spot id.
        pmfPeptideIteratePS.setLong(1, proteinscapeProtein.getProteinPK());
        pmfPeptideIteratePS.setLong(2, proteinscapeExp.getGelId());
        pmfPeptideIteratePS.setLong(3, proteinscapeProtein.getSpotPK());
        ResultSet pmfPeptideIterateRS = pmfPeptideIteratePS.executeQuery();
        Collection<ProteinscapePeptidePMF> proteinscapePeptides =
                ProteinscapePeptidePMF.buildPeptidePMFCollection(pmfPeptideIterateRS);
        pmfPeptideIterateRS.close();

        for (ProteinscapePeptidePMF proteinscapePeptide : proteinscapePeptides) {
            Long prideSpectrumId;

            // Peptides without a spectrum get no spectrum reference.
            if (proteinscapePeptide.getSpectrumPK() == null) {
                prideSpectrumId = null;
            } else {
                // Reuse the PRIDE spectrum id if this spectrum was already added, otherwise create the entry.
                if (msDataIdToPRIDESpectraId.containsKey(proteinscapePeptide.getSpectrumPK())) {
                    // Spectra shared by several peptides are loaded once: a second peptide
                    // pointing to the same MSDataId gets the PRIDE id assigned the first time.
                    prideSpectrumId = msDataIdToPRIDESpectraId.get(proteinscapePeptide.getSpectrumPK());
                } else {
                    // Passing 1 marks fingerprint spectra as MS level 1; the fragmentation path
                    // passes 2.
                    prideSpectrumId = createSpectrumEntry(spectra,
                            proteinscapePeptide.getSpectrumPK(),
                            msDataIdToPRIDESpectraId,
                            1).getSpectrumId();
                }
            }

            String sequence = proteinscapePeptide.getSequence();
            // A peptide without a sequence aborts the whole run. Its spectrum has already been
            // registered by then, because the spectrum step comes first.
            if (sequence != null && sequence.length() != 0) {
                Collection<CvParamImpl> peptideCvParams = new ArrayList<CvParamImpl>();
                Collection<UserParamImpl> peptideUserParams = new ArrayList<UserParamImpl>();
                peptideCvParams.add(new CvParamImpl("PRIDE:0000112", "PRIDE", "Identified by peptide mass " +
                        "fingerprint", 0, null));   // No useful value here.
                // The start coordinate comes from the protein-peptide link, so the same peptide
                // can have different starts under different proteins.
                peptides.add(new PeptideImpl(prideSpectrumId,
                        sequence,
                        proteinscapePeptide.getStartCoord(),
                        buildModifications(proteinscapePeptide),
                        peptideCvParams,
                        peptideUserParams));
            } else {
                // Reports the MSDataId, which may be null, to help locate the offending row.
                throw new IllegalStateException("Found a peptide entry for which the sequence entry is null / empty." +
                        "  msDataId= " + proteinscapePeptide.getSpectrumPK());
            }
        }

        return peptides;
    }

    /**
     * Builds the ModificationImpl objects for the modifications made on a single peptide.
     */
    private Collection<ModificationImpl> buildModifications(ProteinscapePeptide proteinscapePeptide)
            throws SQLException {
        // Accepts the common peptide base type, so fingerprint and fragmentation peptides share
        // this logic and the modification statement.
        Collection<ModificationImpl> modifications = new ArrayList<ModificationImpl>();

        pmfModificationQueryPS.clearParameters();
        pmfModificationQueryPS.setLong(1, proteinscapePeptide.getPeptidePK());
        ResultSet modRS = pmfModificationQueryPS.executeQuery();
        // The modification beans are built and the result set closed before any of them are
        // converted.
        Collection<ProteinscapeModification> proteinscapeMods = ProteinscapeModification.retrieveModifications(modRS);
        modRS.close();

        for (ProteinscapeModification proteinscapeMod : proteinscapeMods) {
            // May be null; the mass delta and comment are then omitted, while the cvParams from
            // the bean are still copied.
            ModificationType type = proteinscapeMod.getType();

            // These will go into the ModificationImpl object:
            Collection<MonoMassDeltaImpl> monoMassDeltaCollection = new ArrayList<MonoMassDeltaImpl>();
            Collection<AverageMassDeltaImpl> averageMassDeltaCollection = new ArrayList<AverageMassDeltaImpl>();
            Collection<CvParamImpl> additionalCvParams = new ArrayList<CvParamImpl>();
            Collection<UserParamImpl> additionalUserParams = new ArrayList<UserParamImpl>();


            // Retrieve the CvParams; there could be more than 1, in which case these need to all go in.
            additionalCvParams.addAll(proteinscapeMod.getPrideCvParamImplCollection());

            // The monoisotopic mass delta:
            if (type != null && type.getMonoisotopicMassDelta() != null) {
                // Only the monoisotopic delta is filled; the average-delta collection is always
                // left empty.
                monoMassDeltaCollection.add(new MonoMassDeltaImpl(type.getMonoisotopicMassDelta()));
            }

            if (type != null && type.getPsimodComment() != null) {
                // Order index 0 for the single comment user param.
                additionalUserParams.add(new UserParamImpl("PSI-MOD Comment", 0, type.getPsimodComment()));
            }

            // Without a sequence position, the modification is added once per reported occurrence.
            int modNo = 1;
            // Without a usable position, one entry per reported occurrence is emitted. A position
            // of 0 is treated like a missing one.
            if (proteinscapeMod.getSequencePosition() == null || proteinscapeMod.getSequencePosition() == 0) {
                // For example, a null position with count 3 yields three identical
                // ModificationImpl objects with no location. A count below 1 throws.
                modNo = proteinscapeMod.getModificationCount();
                if (modNo < 1) {
                    throw new IllegalStateException("Found a modification that is reported to appear 0 times!???");
                }
            }
            // With a real position, modNo stays 1 and exactly one entry is added at that position.
            for (int counter = 0; counter < modNo; ++counter) {
                // Set up the modification object.
                ModificationImpl prideMod = new ModificationImpl(proteinscapeMod.getPrimaryAccession(),
                        (proteinscapeMod.getSequencePosition() != null &&
                                proteinscapeMod.getSequencePosition() != 0 ? proteinscapeMod.getSequencePosition() : null),
                        proteinscapeMod.getPrimaryOntologyName(),
                        "1.0",
                        monoMassDeltaCollection,
                        averageMassDeltaCollection,
                        additionalCvParams,
                        additionalUserParams);

                // All copies made in this loop share the same delta and param collection objects.
                modifications.add(prideMod);
            }
        }

        return modifications;
    }

    /**
     * Loads the spectrum with the given MSDataId, assigns it the next PRIDE spectrum id, records the mapping and adds
     * the spectrum to the given collection.
     */
    private SpectrumImpl createSpectrumEntry(Collection<SpectrumImpl> spectra, Long msDataId,
                                             Map<Long, Long> msDataIdToPRIDESpectraId, long msLevel) throws SQLException {
        // Post-increment: with spectrumNumber at 5 this spectrum gets id 5 and the next one 6.
        Long spectrumRef = spectrumNumber++;
        // The mapping is recorded before the spectrum is queried, so later peptides referring to
        // this MSDataId reuse the id straight away.
        msDataIdToPRIDESpectraId.put(msDataId, spectrumRef);
        pmfSpectrumQueryPS.clearParameters();
        pmfSpectrumQueryPS.setLong(1, msDataId);
        ResultSet spectraRS = pmfSpectrumQueryPS.executeQuery();
        // The bean reads the per-peak rows, which come sorted by ascending mass, into its
        // intensity and m/z data.
        ProteinscapeSpectrum spectrumBean = new ProteinscapeSpectrum(msDataId, spectrumRef, spectraRS);
        spectraRS.close();

        // The m/z range start and end are not set:
        Double mzRangeStart = null;
        Double mzRangeStop = null;
        Collection supDataArrayBinaryCollection = null;

        AcqSpecification acqSpecification = null;

        Collection precursorCollection = null;
        Collection<SpectrumDescCommentImpl> spectrumDescCommentCollection = new ArrayList<SpectrumDescCommentImpl>();
        // Every exported spectrum carries the single description comment "Identified".
        spectrumDescCommentCollection.add(new SpectrumDescCommentImpl("Identified"));
        Collection supDataArrayCollection = null;
        Collection supDescCollection = null;

        Collection<CvParamImpl> instrumentCvParams = null;  // Not used, as the instrument details are referenced up at the MzData level.

        Collection<UserParamImpl> instrumentUserParams = new ArrayList<UserParamImpl>();

        // Source file and the first two data comments become user params only when present and
        // non-empty, each with order index 0.
        String msDataSourceFile = spectrumBean.getMSDataSourceFile();
        if (msDataSourceFile != null && !msDataSourceFile.isEmpty()) {
            instrumentUserParams.add(new UserParamImpl("ProteinScape MSDataSourceFile", 0, msDataSourceFile));
        }
        String dataComment1 = spectrumBean.getDataComment1();
        if (dataComment1 != null && !dataComment1.isEmpty()) {
            instrumentUserParams.add(new UserParamImpl("ProteinScape DataComment1", 0, dataComment1));
        }
        String dataComment2 = spectrumBean.getDataComment2();
        if (dataComment2 != null && !dataComment2.isEmpty()) {
            instrumentUserParams.add(new UserParamImpl("ProteinScape DataComment2", 0, dataComment2));
        }

        // Both arrays are written with little-endian byte order, and they come from the same bean,
        // so intensity and m/z values stay paired.
        BinaryArrayImpl intensityArray = new BinaryArrayImpl(spectrumBean.getIntensity(), "little");
        BinaryArrayImpl mzArray = new BinaryArrayImpl(spectrumBean.getMz(), "little");
        // Range limits, acquisition, precursors and supplementary data stay null; only peaks, MS
        // level, id, comment and user params are set.
        SpectrumImpl prideSpectrum = new SpectrumImpl(intensityArray, mzRangeStart, mzArray, msLevel,
                supDataArrayBinaryCollection, mzRangeStop, acqSpecification, spectrumRef, precursorCollection,
                spectrumDescCommentCollection, instrumentCvParams, instrumentUserParams, supDataArrayCollection,
                supDescCollection);
        // Added to the per-pass list that buildMzData later places in the file.
        spectra.add(prideSpectrum);

        return prideSpectrum;
    }

    /**
     * Procedure that returns whether the GelType is mapped to 2DE.
     * @return true / false.
     */
    private boolean isTwoDimensional(Long gelId) {
        // A gel id missing from the mapping file counts as not two-dimensional. A type counts as
        // two-dimensional when it contains "2DGE"
        // anywhere, with matching case.
        String gelType = GEL_ID_TO_TYPE.get(gelId);

        return gelType != null && gelType.contains("2DGE");
    }


    /**
     * This is essentially the same as the code for buildPMFIdentifications(), except here we are adding a PFF
     * identification rather than the PMF version.  The differences are:
     *
     * -    The SQL query used to populate the ProteinscapeProtein object.
     * -    The protein has the CvParam PRIDE:0000113 ("Identified by peptide fragmentation") attached as an available
     *      piece of information, instead of PRIDE:0000112.
     */
    private Collection buildPFFIdentifications(ProteinscapeExperiment proteinscapeExp, Collection<SpectrumImpl> spectra,
                                               Map<Long, Long> proteinscapeSpectraIdToPRIDESpectraId)
            throws SQLException {
        // Follows the same protein, peptide and spectrum flow as the PMF path, but uses the
        // fragmentation statements and registers spectra at MS level 2.
        Collection identifications = new ArrayList();

        pffProteinIteratePS.clearParameters();
        // Logs the fragmentation query constant from its bean class and the gel id before running
        // the prepared statement.
        System.out.println("Query: '" + ProteinscapeProteinPFF.SQL_PFF_PROTEIN_ITERATION_QUERY + "'");
        System.out.println("GelID for protein query: " + proteinscapeExp.getGelId());
        pffProteinIteratePS.setLong(1, proteinscapeExp.getGelId());
        ResultSet pffProteinIterateRS = pffProteinIteratePS.executeQuery();
        Collection<ProteinscapeProteinPFF> proteinscapeProteins =
                ProteinscapeProteinPFF.buildProteinCollectionPFF(pffProteinIterateRS);
        pffProteinIterateRS.close();

        for (ProteinscapeProteinPFF proteinscapeProtein : proteinscapeProteins) {
            String proteinAccession;
            String proteinAccessionVersion;

            // Extract the version information on in the accession data as required.
            if (proteinscapeProtein.getProteinAccession().indexOf('.') > -1) {
                // The same first-dot split as the PMF path: "ABC123.4" yields "ABC123" and "4".
                proteinAccession = proteinscapeProtein.getProteinAccession().substring(0, proteinscapeProtein.getProteinAccession().indexOf('.'));
                proteinAccessionVersion = proteinscapeProtein.getProteinAccession().substring(proteinscapeProtein.getProteinAccession().indexOf('.') + 1);
            } else {
                proteinAccession = proteinscapeProtein.getProteinAccession();
                proteinAccessionVersion = null;
            }

            String spliceIsoform = null;
            String database = "IPI";
            String searchDatabaseVersion = "3.05";
            // Filling peptides here also adds this pass's spectra to the shared list and id map.
            Collection<PeptideImpl> peptideCollection = buildPFFPeptideCollection(proteinscapeProtein, proteinscapeExp,
                    spectra, proteinscapeSpectraIdToPRIDESpectraId);
            Collection<CvParamImpl> proteinCvParams = new ArrayList<CvParamImpl>();
            Collection<UserParamImpl> proteinUserParams = new ArrayList<UserParamImpl>();
            // Proteins from the PFF query are identified by peptide fragmentation.

            proteinCvParams.add(new CvParamImpl("PRIDE:0000113", "PRIDE", "Identified by peptide fragmentation", 0,
                    null));    // No useful value here.

            // Uses the protein sequence getter of the fragmentation bean, at order index 1.
            if (proteinscapeProtein.getProteinSequence() != null && proteinscapeProtein.getProteinSequence().length() > 0) {
                proteinCvParams.add(new CvParamImpl("PRIDE:0000041", "PRIDE", "Search database protein sequence", 1,
                        proteinscapeProtein.getProteinSequence()));
            }

            String searchEngine = "HUPO BPP Protein Merger";

            // Not available; left unset.
            Double sequenceCoverage = null;
            Double score = null;
            Double threshold = null;
            Long spectrumRef = null;

            // The same gel-type test as the PMF path decides between a gel-based and a gel-free
            // identification.
            if (isTwoDimensional(proteinscapeExp.getGelId())) {
                Collection<CvParamImpl> gelCVParams = new ArrayList<CvParamImpl>();
                Collection<UserParamImpl> gelUserParams = new ArrayList<UserParamImpl>();

                String intensity = proteinscapeProtein.getGelSpotIntensity().toString();
                if (intensity != null && intensity.length() > 0) {
                    gelCVParams.add(new CvParamImpl("PRIDE:0000108", "PRIDE", "Gel spot intensity", 0, intensity));
                }

                String area = proteinscapeProtein.getGelSpotArea().toString();
                if (area != null && area.length() > 0) {
                    gelCVParams.add(new CvParamImpl("PRIDE:0000109", "PRIDE", "Gel spot area", 1, area));
                }

                String volume = proteinscapeProtein.getGelSpotVolume().toString();
                if (volume != null && volume.length() > 0) {
                    gelCVParams.add(new CvParamImpl("PRIDE:0000110", "PRIDE", "Gel spot volume", 2, volume));
                }

                String memo = proteinscapeProtein.getGelSpotMemo();
                if (memo != null && memo.length() > 0) {
                    gelUserParams.add(new UserParamImpl("Gel Memo", 0, memo));
                }

                // Placeholder text in place of a link to the gel.
                GelImpl gel = new GelImpl("Build a hyperlink to a location for the gel.", gelCVParams, gelUserParams);

                // TwoDimensional Identification:
                TwoDimensionalIdentificationImpl gelIdent = new TwoDimensionalIdentificationImpl(
                        proteinAccession,
                        proteinAccessionVersion,
                        spliceIsoform,
                        database,
                        searchDatabaseVersion,
                        peptideCollection,
                        proteinCvParams,
                        proteinUserParams,
                        proteinscapeProtein.getGelSpot_pI(),
                        proteinscapeProtein.getGelSpotMW(),
                        sequenceCoverage,
                        gel,
                        proteinscapeProtein.getGelSpotXCoord(),
                        proteinscapeProtein.getGelSpotYCoord(),
                        spectrumRef,
                        searchEngine,
                        score,
                        threshold);
                // The gel-based identification receives the spot pI, MW and X/Y coordinates from
                // the fragmentation bean.
                identifications.add(gelIdent);
            } else {
                // Gel-free form, used for gels whose mapped type lacks "2DGE" or which have no
                // mapping.
                GelFreeIdentificationImpl gelFreeIdent = new GelFreeIdentificationImpl(proteinAccession,
                        proteinAccessionVersion,
                        spliceIsoform,
                        database,
                        peptideCollection,
                        proteinCvParams,
                        proteinUserParams,
                        searchEngine,
                        searchDatabaseVersion,
                        sequenceCoverage,
                        score,
                        threshold,
                        spectrumRef);
                identifications.add(gelFreeIdent);
            }
        }

        return identifications;
    }

    /**
     * Mirrors the PMF peptide builder, but reads the fragmentation query and registers new spectra
     * at MS level 2.
     */
    private Collection<PeptideImpl> buildPFFPeptideCollection(ProteinscapeProteinPFF proteinscapeProtein,
                                                              ProteinscapeExperiment proteinscapeExp,
                                                              Collection<SpectrumImpl> spectra,
                                                              Map<Long, Long> proteinscapeSpectraIdToPRIDESpectraId)
            throws SQLException {
        Collection<PeptideImpl> peptides = new ArrayList<PeptideImpl>();

        pffPeptideIteratePS.clearParameters();
        // Protein id, gel id and spot id are bound in the query's placeholder order.
        pffPeptideIteratePS.setLong(1, proteinscapeProtein.getProteinPK());
        pffPeptideIteratePS.setLong(2, proteinscapeExp.getGelId());
        pffPeptideIteratePS.setLong(3, proteinscapeProtein.getGelSpotPK());
        ResultSet pffPeptideIterateRS = pffPeptideIteratePS.executeQuery();
        Collection<ProteinscapePeptidePFF> proteinscapePeptides =
                ProteinscapePeptidePFF.buildPeptidePFFCollection(pffPeptideIterateRS);
        pffPeptideIterateRS.close();

        for (ProteinscapePeptidePFF proteinscapePeptide : proteinscapePeptides) {
            Long prideSpectrumId;

            // Peptides without a spectrum get no spectrum reference.
            if (proteinscapePeptide.getSpectrumPK() != null) {
                // Reuse the PRIDE spectrum id if this spectrum was already added, otherwise create the entry.
                if (proteinscapeSpectraIdToPRIDESpectraId.containsKey(proteinscapePeptide.getSpectrumPK())) {
                    // A spectrum already registered in this pass keeps its PRIDE id; the map is
                    // per pass, so ids are not shared with the PMF file.
                    prideSpectrumId = proteinscapeSpectraIdToPRIDESpectraId.get(proteinscapePeptide.getSpectrumPK());
                } else {
                    // Passing 2 marks these spectra as MS level 2, unlike the level 1 used for
                    // fingerprint spectra.
                    prideSpectrumId = createSpectrumEntry(spectra,
                            proteinscapePeptide.getSpectrumPK(),
                            proteinscapeSpectraIdToPRIDESpectraId,
                            2).getSpectrumId();
                }
            } else {
                prideSpectrumId = null;
            }

            String sequence = proteinscapePeptide.getSequence();
            // A null or empty sequence throws, ending the run as in the PMF path.
            if (sequence != null && sequence.length() != 0) {
                Collection<CvParamImpl> peptideCvParams = new ArrayList<CvParamImpl>();
                Collection<UserParamImpl> peptideUserParams = new ArrayList<UserParamImpl>();
                peptideCvParams.add(new CvParamImpl("PRIDE:0000113", "PRIDE", "Identified by peptide fragmentation", 0,
                        null));   // No useful value here.
                // Modifications come from the same query and expansion rules as for fingerprint
                // peptides.
                peptides.add(new PeptideImpl(prideSpectrumId,
                        sequence,
                        proteinscapePeptide.getStartCoord(),
                        buildModifications(proteinscapePeptide),
                        peptideCvParams,
                        peptideUserParams));
            } else {
                // Includes the MSDataId, possibly null, in the message.
                throw new IllegalStateException("Found a peptide entry for which the sequence entry is null / empty." +
                        "  msDataId= " + proteinscapePeptide.getSpectrumPK());
            }
        }

        return peptides;
    }

    /**
     * Returns the mapped gel type, which is null for an unmapped gel.
     */
    private String buildProtocolName(ProteinscapeExperiment proteinscapeExp) throws SQLException {
        // The protocol name is the gel type.
        return GEL_ID_TO_TYPE.get(proteinscapeExp.getGelId());
    }

    /**
     * Combines the spectra, contacts, instrument name, a placeholder analyzer and the sample terms
     * into the mzData block. It runs two queries keyed by the gel id.
     */
    private MzDataImpl buildMzData(Collection<SpectrumImpl> spectra, ProteinscapeExperiment proteinscapeExp)
            throws SQLException {
        // Taken from the sample information below.
        String sampleName = null;

        String sampleDescriptionComment = null;
        Collection<CvParamImpl> sampleDescriptionCvParams = new ArrayList<CvParamImpl>();
        Collection<UserParamImpl> sampleDescriptionUserParams = new ArrayList<UserParamImpl>();

        MzDataImpl mzData;

        // Software name and version are fixed to "Unknown", and the accession to "0", for every
        // file.
        String softwareVersion = "Unknown";

        String accessionNumber = "0";

        // Built from the properties, so all files share the same contacts.
        Collection<ContactImpl> contactCollection = buildContactCollection(proteinscapeExp);

        instrumentQueryPS.clearParameters();
        instrumentQueryPS.setLong(1, proteinscapeExp.getGelId());
        ResultSet instrumentRS = instrumentQueryPS.executeQuery();
        // The bean is built from the distinct-instrument rows before the result set is closed.
        ProteinscapeInstrument instrumentDetails = new ProteinscapeInstrument(instrumentRS);
        instrumentRS.close();

        // For instrument X, description Y and family Z, the name is "X Y (Family: Z)". A null part
        // would appear as the text "null".
        String instrumentName = instrumentDetails.getInstrument() + ' ' +
                instrumentDetails.getInstrumentDescription() +
                " (Family: " + instrumentDetails.getInstrumentFamily() + ')';

        // Left empty; only the instrument name describes the instrument.
        Collection<CvParamImpl> instrumentSourceCvParams = new ArrayList<CvParamImpl>();
        Collection<UserParamImpl> instrumentSourceUserParams = new ArrayList<UserParamImpl>();

        // An analyzer list is required.
        Collection<AnalyzerImpl> analyzerListCollection = buildAnalyzerListCollection(proteinscapeExp);


        // These features of the mzData are not mapped:
        Collection<CvParamImpl> instrumentDetectorCvParams = new ArrayList<CvParamImpl>();
        Collection<UserParamImpl> instrumentDetectorUserParams = new ArrayList<UserParamImpl>();
        Collection<CvParamImpl> instrumentAdditionalCvParams = new ArrayList<CvParamImpl>();
        Collection<UserParamImpl> instrumentAdditionalUserParams = new ArrayList<UserParamImpl>();

        String softwareName = "Unknown";


        String softwareComments = null;

        Collection<CvParamImpl> processingMethodCvParams = new ArrayList<CvParamImpl>();
        Collection<UserParamImpl> processingMethodUserParams = new ArrayList<UserParamImpl>();

        SourceFileImpl sourceFile = null;

        Collection<CVLookupImpl> cvLookupCollection = new ArrayList<CVLookupImpl>();

        // Bound to the gel id of this experiment.
        sampleInfoQueryPS.clearParameters();
        sampleInfoQueryPS.setLong(1, proteinscapeExp.getGelId());
        ResultSet sampleRS = sampleInfoQueryPS.executeQuery();
        Collection<ProteinscapeSampleInformation> proteinscapeSampleCollection =
                ProteinscapeSampleInformation.retrieveSampleInformation(sampleRS);
        sampleRS.close();

        Collection<String> newtIDs = new ArrayList<String>();

        int sampleCvParamIndex = 0;
        // Every sample row is walked, but a second row throws on the sample-name check.
        for (ProteinscapeSampleInformation sample : proteinscapeSampleCollection) {
            // Taxonomy addition, once per NEWT id:
            if (!newtIDs.contains(sample.getTaxId())) {
                // One NEWT cvParam per distinct taxonomy id, with increasing order indices. With
                // one sample, the taxonomy term gets index 0 and the following brain term gets
                // index 1.
                sampleDescriptionCvParams.add(new CvParamImpl(sample.getTaxId(), "NEWT", "Loaded from OLS",
                        sampleCvParamIndex++, null));
                newtIDs.add(sample.getTaxId());
            }

            // The taxonomy term of the current row has already been added before this check, but
            // the exception abandons the whole result anyway.
            if (sampleName != null) { // We should have only 1 sample...
                throw new IllegalStateException("There are more than one samples represented in this gel.  This " +
                        "version of the code does not handle this eventuality...");
            }

            sampleName = sample.getSampleName();
        }

        // Fixed tissue term for all samples.
        sampleDescriptionCvParams.add(new CvParamImpl("D001921", "PRIDE", "brain", sampleCvParamIndex++, null));

        // Built with the version string "1.05", the spectra gathered for this pass and the sample
        // terms. With no sample rows, sampleName stays null and the brain term gets index 0.
        mzData = new MzDataImpl(spectra,
                null,
                contactCollection,
                instrumentName,
                processingMethodCvParams,
                processingMethodUserParams,
                sourceFile,
                sampleName,
                instrumentAdditionalCvParams,
                instrumentAdditionalUserParams,
                cvLookupCollection,
                "1.05",
                instrumentDetectorCvParams,
                instrumentDetectorUserParams,
                sampleDescriptionComment,
                accessionNumber,
                analyzerListCollection,
                softwareComments,
                instrumentSourceCvParams,
                instrumentSourceUserParams,
                softwareVersion,
                sampleDescriptionCvParams,
                sampleDescriptionUserParams,
                softwareName);

        // Returned to iterateExperiments, which places it inside the ExperimentImpl.
        return mzData;
    }

    /**
     * Always returns exactly one analyzer, whatever the experiment, because an analyzer list is
     * needed.
     */
    private Collection<AnalyzerImpl> buildAnalyzerListCollection(ProteinscapeExperiment proteinscapeExp) {
        Collection<AnalyzerImpl> analyzers = new ArrayList<AnalyzerImpl>();

        Collection<CvParamImpl> analyzerCvParams = new ArrayList<CvParamImpl>();
        Collection<UserParamImpl> analyzerUserParams = new ArrayList<UserParamImpl>();
        // A user param with no value whose name carries the notice about missing details.
        analyzerUserParams.add(new UserParamImpl("Details not available - to be added at a later date.", 0, null));

        // Placeholder analyzer.
        analyzers.add(new AnalyzerImpl(analyzerCvParams, analyzerUserParams, 0));

        return analyzers;
    }

    /**
     * Depends on experimentProps having been loaded; without the properties file it returns an
     * empty list.
     */
    private Collection<ContactImpl> buildContactCollection(ProteinscapeExperiment proteinscapeExp) {
        // Reads ContactNameN, ContactInstitutionN and ContactEmailN from the properties, stopping at the first
        // missing ContactNameN.
        Collection<ContactImpl> contacts = new ArrayList<ContactImpl>();

        int counter = 1;
        while (experimentProps.containsKey("ContactName" + counter)) {
            // Institution and email come from the matching numbered keys and are null when those
            // keys are absent.
            contacts.add(new ContactImpl(experimentProps.getProperty("ContactInstitution" + counter),
                    experimentProps.getProperty("ContactName" + counter),
                    experimentProps.getProperty("ContactEmail" + counter)));
            ++counter;
        }

        return contacts;
    }

    /**
     * Writes a file only for an experiment with identifications, and marshals it together with an
     * ontology lookup.
     */
    private void writeXml(ExperimentImpl experiment, String fileIdentifier) {
        // Do not write out XML files except for those that contain > 0 assigned identifications.
        if (experiment.getIdentifications() != null && experiment.getIdentifications().size() > 0) {
            // A lookup is obtained for each written file, not once per run.
            OntologyLookup lookup = OntologyLookupFactory.getInstance(OLS_URL, OLS_SERVICE_NAME).getLookup();
            try {
                // The name has no extension: for identifier HBPP_3 the file is
                // ./output_two/HBPP_3, and an existing file of that name is handed to the
                // marshaller again.
                String xmlFile = WORKING_DIRECTORY + OUTPUT_DIRECTORY + fileIdentifier;
                // Creates the output folder if needed; an existing folder is left as it is.
                new File(WORKING_DIRECTORY + OUTPUT_DIRECTORY).mkdirs();
                System.out.println("Starting to marshall out XML for " + fileIdentifier);
                // Passes true and the lookup to the chunk marshaller, which writes the whole
                // experiment to the given path.
                PrideXMLChunkMarshaller marshaller = new PrideXMLChunkMarshaller(true, lookup);
                marshaller.marshallExperimentsToFile(experiment, xmlFile);
                System.out.println("Marshalling of " + fileIdentifier + " complete.");
            } catch (IOException e) {
                // A write failure is printed and the run moves on to the next experiment.
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces experimentProps with a fresh object each time it is called, then fills it from
     * PROPERTIES_FILE.
     */
    private void loadProperties() {
        experimentProps = new Properties();
        try {
            FileInputStream propertiesFileIS = new FileInputStream(PROPERTIES_FILE);
            // On a missing or unreadable file, experimentProps stays empty but non-null, so the
            // reference and contact loops simply find no keys.
            experimentProps.load(propertiesFileIS);
            propertiesFileIS.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
