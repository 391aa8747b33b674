/*
 * Turns gel-spot identifications read over JDBC from a ProteinScape database into PRIDE
 * experiments, one per gel and search kind. The constructor reads the search algorithm ids once
 * and gets the search event ids (the SEID option, else all events of the named separation). For
 * each event it looks up the gel spot, search method, instrument and MS data type, and it groups
 * the events that isSelected keeps under a key of gel id and PMF flag. Each group then goes
 * through buildExperiment, which calls buildIdentifications, buildPeptides, buildSpectrum and
 * buildModifications per event, and buildProtocolSteps and buildMzData once. A spectra map shared
 * by all events of one experiment numbers each referenced spectrum once and feeds the mzData. SQL
 * failures surface as IllegalStateException.
 */
package de.obrebex.ProCon;

import de.obrebex.ProCon.ProteinScape13_queries.AProteinScapeGel_Protein;
import de.obrebex.ProCon.ProteinScape13_queries.IProteinScapeGel_Peptide;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff.ProteinScapeGel_PeptidePFF;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pff.ProteinScapeGel_ProteinPFF;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf.ProteinScapeGel_PeptidePMF;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScape13_pmf.ProteinScapeGel_ProteinPMF;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_Experiment;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_GelSpot;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_Instrument;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_MSData;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_Modification;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_Sample;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_SearchAlgorithm;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_SearchDB;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_SearchMethod;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_SepAndDigProtocol;
import de.obrebex.ProCon.ProteinScape13_queries.ProteinScapeGel_Separation;
import de.obrebex.opt.PS13CLIOptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.pride.model.implementation.core.ExperimentImpl;
import uk.ac.ebi.pride.model.implementation.core.GelFreeIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.core.GelImpl;
import uk.ac.ebi.pride.model.implementation.core.ModificationImpl;
import uk.ac.ebi.pride.model.implementation.core.MonoMassDeltaImpl;
import uk.ac.ebi.pride.model.implementation.core.PeptideImpl;
import uk.ac.ebi.pride.model.implementation.core.ProtocolStepImpl;
import uk.ac.ebi.pride.model.implementation.core.TwoDimensionalIdentificationImpl;
import uk.ac.ebi.pride.model.implementation.mzData.AnalyzerImpl;
import uk.ac.ebi.pride.model.implementation.mzData.BinaryArrayImpl;
import uk.ac.ebi.pride.model.implementation.mzData.ContactImpl;
import uk.ac.ebi.pride.model.implementation.mzData.CvParamImpl;
import uk.ac.ebi.pride.model.implementation.mzData.MzDataImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumDescCommentImpl;
import uk.ac.ebi.pride.model.implementation.mzData.SpectrumImpl;
import uk.ac.ebi.pride.model.implementation.mzData.UserParamImpl;
import uk.ac.ebi.pride.model.interfaces.core.Experiment;
import uk.ac.ebi.pride.model.interfaces.core.Identification;
import uk.ac.ebi.pride.model.interfaces.core.Reference;

/**
 * The identifications of a ProteinScape 1.3 database (ProteinScape1_0) for gel spots, read through
 * the ProteinScape13_queries as PRIDE experiments: one experiment per gel and kind of search (PMF
 * or PFF). The search events are the given one or those of all spots of the given separation,
 * kept when their kind, search method and instrument are the ones the options select.
 */
public class ProteinScapeGel_flat {

    /** MSData.MSDataType of the spectra of a PMF and of a PFF (MS/MS) search. */
    private static final String MSDATA_TYPE_PMF = "0";
    /**
     * An MSDataType other than these two makes both the PMF and the PFF flag false in the
     * constructor, so isSelected drops that event whatever the options say.
     */
    private static final String MSDATA_TYPE_PFF = "2";

    /**
     * Read once per constructor call; getSearchAlgorithmIds lower-cases the names, so two names
     * that differ only in case end up as one key, and the later row wins.
     */
    private static final String SQL_ALL_SEARCH_ALGORITHMS_QUERY = "select SearchAlgorithmId, Name from SearchAlgorithm";

    /**
     * Walks gel, gel spot, MALDI spot link, MSData and search event, so only events whose MSData
     * sits on a spot of the named gel are found. The distinct ids come in ascending order, which
     * fixes the order in which the events are handled and the experiments are built.
     */
    private static final String SQL_SEIDS_FROM_SEPARATION_NAME_QUERY = "select distinct SE.SearchEventId from Gels "
            + "join GelSpot as GS on GS.GelId=Gels.GelId "
            + "join MaldiSpotGelSpotLink as MSGSL on MSGSL.GelSpotId=GS.SpotId "
            + "join MSData as MSD on MSD.SpotId=MSGSL.MaldiSpotId "
            + "join SearchEvent as SE on SE.MSDataId=MSD.MSDataId "
            + "where Gels.GelName = ? order by SE.SearchEventId";

    /**
     * The four columns are read by position in the constructor: GelId, SpotId, SearchMethodId,
     * MassSpectrometerId. Only the first row is used, so if an event links to several gel spots,
     * the other rows are not read.
     */
    private static final String SQL_SPOT_FROM_SEID_QUERY = "select distinct GS.GelId, GS.SpotId, SE.SearchMethodId, MSD.MassSpectrometerId "
            + "from SearchEvent as SE "
            + "join MSData as MSD on MSD.MSDataId=SE.MSDataId "
            + "join MaldiSpotGelSpotLink as MSGSL on MSGSL.MaldiSpotId=MSD.SpotId "
            + "join GelSpot as GS on GS.SpotId=MSGSL.GelSpotId "
            + "where SE.SearchEventId = ?";

    private final Logger LOGGER = LoggerFactory.getLogger(ProteinScapeGel_flat.class);

    /**
     * Filled only by the constructor. The getter returns this list itself, so callers see and
     * share the same collection.
     */
    private final Collection<Experiment> proteinScapeGel_Experiments = new ArrayList<>();

    /** One search event of a gel spot, with what selects it and what its identifications need. */
    private static final class GelSearchEvent {
        /**
         * Binds the protein and peptide queries of this event and is the parameter of the spot and
         * MS data type queries.
         */
        Long searchEventId;
        /**
         * Looked up again in buildIdentifications for the spot's pI, MW, coordinates, intensity,
         * area, volume and memo.
         */
        Long spotId;
        /**
         * Its name is matched against the options in isSelected; its method id and search database
         * id drive buildIdentifications.
         */
        ProteinScapeGel_SearchMethod searchMethod;
        /**
         * Matched against the instrument option. The first event of a group supplies the
         * instrument for the whole experiment's mzData.
         */
        ProteinScapeGel_Instrument instrument;
    }

    /**
     * Reads the search events the options select from the database and builds their experiments.
     *
     * @param conn connection to the ProteinScape1_0 database
     * @param options the PS13 options: SEID or separation name, PMF and/or PFF, search method, instrument,
     *                search database version, protocol name, order of separation and digestion, software
     */
    public ProteinScapeGel_flat(Connection conn, PS13CLIOptions options) {
        // Read once and passed to every protein query, which binds the engine ids from it.
        HashMap<String, Long> algoIds = getSearchAlgorithmIds(conn);
        // experiments in the order their first search event comes, keyed by gel id and PMF flag
        Map<List<Object>, List<GelSearchEvent>> eventsOfGels = new LinkedHashMap<>();
        // A non-empty SEID option gives exactly one id here; a non-numeric SEID fails in
        // Long.valueOf with a NumberFormatException before any query runs.
        for (Long searchEventId : getSearchEventIds(conn, options)) {
            // One statement per event, opened and closed in each pass; the nested queries for
            // method, instrument and MS data type run on the same connection while it is open.
            try (PreparedStatement prepSt = conn.prepareStatement(SQL_SPOT_FROM_SEID_QUERY)) {
                prepSt.setLong(1, searchEventId);
                try (ResultSet rs = prepSt.executeQuery()) {
                    if (rs.next()) {
                        GelSearchEvent event = new GelSearchEvent();
                        event.searchEventId = searchEventId;
                        // Under JDBC, getLong reads a SQL NULL as 0, so a spot row without a gel
                        // would be grouped under gel id 0.
                        Long gelId = rs.getLong(1);
                        event.spotId = rs.getLong(2);
                        event.searchMethod = new ProteinScapeGel_SearchMethod();
                        event.searchMethod.createFrom_SQL_SM_FROM_SMID(conn, rs.getLong(3));
                        event.instrument = getInstrument(conn, rs.getLong(4));
                        // A separate query per event; its SQLException, like the instrument
                        // query's, is caught below and rethrown with the event id.
                        String msDataType = getMSDataType(conn, searchEventId);
                        boolean isPMF = MSDATA_TYPE_PMF.equals(msDataType);
                        if (isSelected(options, event, isPMF, MSDATA_TYPE_PFF.equals(msDataType))) {
                            // List.of compares element-wise, so events of the same gel and kind
                            // share one list. Example: events 10 (gel 5, PMF), 11 (gel 5, PFF) and
                            // 12 (gel 5, PMF) give key [5, true] with [10, 12], then [5, false]
                            // with [11]. The LinkedHashMap keeps that first-seen order, and each
                            // key holds at least one event.
                            eventsOfGels.computeIfAbsent(List.of(gelId, isPMF), key -> new ArrayList<>()).add(event);
                        }
                    } else {
                        // The event is skipped with a warning, not treated as an error.
                        LOGGER.warn("SearchEvent {} belongs to no gel spot.", searchEventId);
                    }
                }
            } catch (SQLException sqlexc) {
                throw new IllegalStateException("Reading SearchEvent " + searchEventId + " failed.", sqlexc);
            }
        }
        // The key elements are typed Object in the list, so they are cast back; the Boolean is
        // unboxed into buildExperiment's boolean parameter.
        eventsOfGels.forEach((key, events) -> proteinScapeGel_Experiments.add(
                buildExperiment(conn, (Long) key.get(0), (Boolean) key.get(1), events, algoIds, options)));
        // An empty separation or options that select nothing give zero experiments, not an
        // exception.
        LOGGER.info("{} PRIDE experiments built from ProteinScape.", proteinScapeGel_Experiments.size());
    }

    public Collection<Experiment> getProteinScapeGel_Experiments() {
        return proteinScapeGel_Experiments;
    }

    /**
     * Returns a copy of the experiment whose mzData has the given instrument.
     */
    public static Experiment replaceInstrument(Experiment experiment, mzData_instrumentImpl instrument) {
        // Builds a new MzDataImpl from every part of the old one except the instrument name and
        // its source, detector, analyzer and additional parameters, which come from the given
        // instrument; the experiment passed in is not modified here.
        MzDataImpl mzData = experiment.getMzData();
        MzDataImpl newMzData = new MzDataImpl(mzData.getSpectrumCollection(), mzData.getSoftwareCompletionTime(),
                mzData.getContactCollection(), instrument.getInstrumentName(), mzData.getProcessingMethodCvParams(),
                mzData.getProcessingMethodUserParams(), mzData.getSourceFile(), mzData.getSampleName(),
                instrument.getInstrumentAddtionalCvParams(), instrument.getInstrumentAddtionalUserParams(),
                mzData.getCvLookups(), mzData.getMzDataVersion(), instrument.getInstrumentDetectorCvParams(),
                instrument.getInstrumentDetectorUserParams(), mzData.getSampleDescriptionComment(),
                mzData.getAccessionNumber(), instrument.getAnalyzerListCollection(), mzData.getSoftwareComments(),
                instrument.getInstrumentSourceCvParams(), instrument.getInstrumentSourceUserParams(),
                mzData.getSoftwareVersion(), mzData.getSampleDescriptionCvParams(),
                mzData.getSampleDescriptionUserParams(), mzData.getSoftwareName());
        // Wraps the new mzData in a new ExperimentImpl that takes every other part from the old
        // experiment.
        return new ExperimentImpl(experiment.getAccession(), experiment.getTitle(), experiment.getReferences(),
                experiment.getShortLabel(), experiment.getProtocolSteps(), experiment.getIdentifications(),
                experiment.getProtocolName(), newMzData, experiment.getAdditionalCvParams(),
                experiment.getAdditionalUserParams());
    }

    /**
     * Returns a copy of the experiment with the given references.
     */
    public static Experiment replaceReferences(Experiment experiment, Collection<Reference> references) {
        // Same copying pattern as replaceInstrument, but only the references differ;
        // buildExperiment always starts with an empty reference list, which this can replace.
        return new ExperimentImpl(experiment.getAccession(), experiment.getTitle(), references,
                experiment.getShortLabel(), experiment.getProtocolSteps(), experiment.getIdentifications(),
                experiment.getProtocolName(), experiment.getMzData(), experiment.getAdditionalCvParams(),
                experiment.getAdditionalUserParams());
    }

    /**
     * The ids of all search algorithms, keyed by their lower-case names ("sequest", "mascot",
     * "pff-solver", "phenyx", "profound"), as the protein queries bind them.
     */
    private HashMap<String, Long> getSearchAlgorithmIds(Connection conn) {
        HashMap<String, Long> algoIds = new HashMap<>();
        try (PreparedStatement prepSt = conn.prepareStatement(SQL_ALL_SEARCH_ALGORITHMS_QUERY);
             ResultSet rs = prepSt.executeQuery()) {
            while (rs.next()) {
                // Column 2 is the name and column 1 the id; for example a row (3, "Mascot") is
                // stored as "mascot" mapped to 3.
                algoIds.put(rs.getString(2).toLowerCase(), rs.getLong(1));
            }
        } catch (SQLException sqlexc) {
            throw new IllegalStateException("Reading the search algorithms failed.", sqlexc);
        }
        return algoIds;
    }

    /** The given SEID, else the search events of all spots of the separation named in the options. */
    private List<Long> getSearchEventIds(Connection conn, PS13CLIOptions options) {
        List<Long> searchEventIds = new ArrayList<>();
        // The SEID option takes precedence; the separation name is used only when the SEID is
        // empty.
        if (!options.getSEID().isEmpty()) {
            searchEventIds.add(Long.valueOf(options.getSEID()));
            return searchEventIds;
        }
        try (PreparedStatement prepSt = conn.prepareStatement(SQL_SEIDS_FROM_SEPARATION_NAME_QUERY)) {
            // A name that matches no gel, or a gel without linked search events, leaves the list
            // empty.
            prepSt.setString(1, options.getSeparationName());
            try (ResultSet rs = prepSt.executeQuery()) {
                while (rs.next()) {
                    searchEventIds.add(rs.getLong(1));
                }
            }
        } catch (SQLException sqlexc) {
            throw new IllegalStateException("Reading the search events of the separation failed.", sqlexc);
        }
        return searchEventIds;
    }

    /**
     * Runs the MSData query for one search event and returns the type string that
     * ProteinScapeGel_MSData reads from the result set; SQLException is left to the caller.
     */
    private String getMSDataType(Connection conn, Long searchEventId) throws SQLException {
        try (PreparedStatement prepSt = conn.prepareStatement(ProteinScapeGel_MSData.SQL_MSDATA_FROM_SEID)) {
            prepSt.setLong(ProteinScapeGel_MSData.SQL_MSDATA_FROM_SEID_SEID_IN, searchEventId);
            try (ResultSet rs = prepSt.executeQuery()) {
                ProteinScapeGel_MSData msData = new ProteinScapeGel_MSData();
                msData.createFrom_MSDATA_FROM_SEID(rs);
                return msData.getMSDataType();
            }
        }
    }

    /**
     * The result set goes straight into the ProteinScapeGel_Instrument constructor. Under JDBC,
     * closing the statement at the end of this block also closes that result set, so the
     * instrument has to take everything it needs while it is being constructed.
     */
    private ProteinScapeGel_Instrument getInstrument(Connection conn, Long massSpectrometerId) throws SQLException {
        try (PreparedStatement prepSt = conn.prepareStatement(ProteinScapeGel_Instrument.SQL_INSTRUMENT_FROM_INSTID_QUERY)) {
            prepSt.setLong(ProteinScapeGel_Instrument.SQL_INSTRUMENT_FROM_INSTID_INSTID_IN, massSpectrometerId);
            return new ProteinScapeGel_Instrument(prepSt.executeQuery());
        }
    }

    /** PMF or PFF as the flags ask, the search method named and, if one is named, the instrument. */
    private boolean isSelected(PS13CLIOptions options, GelSearchEvent event, boolean isPMF, boolean isPFF) {
        // && binds tighter than ||, so the kind test is (PMF and PMF wanted) or (PFF and PFF
        // wanted). Example: with only PMF wanted, method "X" and an empty instrument option, a PMF
        // event of method "X" on any instrument is kept, while a PFF event or another method is
        // dropped. The method name must match exactly, with case.
        return (isPMF && options.isPMF() || isPFF && options.isPFF())
                && options.getInpDialSearchMethod().equals(event.searchMethod.getSearchMethodName())
                && (options.getInpDialSearchInstrument().isEmpty()
                    || options.getInpDialSearchInstrument().equals(event.instrument.getInstrument()));
    }

    private Experiment buildExperiment(Connection conn, Long gelId, boolean isPMF, List<GelSearchEvent> events,
                                       HashMap<String, Long> algoIds, PS13CLIOptions options) {
        ProteinScapeGel_Experiment psExperiment = new ProteinScapeGel_Experiment();
        // Experiment and separation data are looked up by the gel id of the group key, once per
        // experiment.
        psExperiment.createFrom_SQL_EXP_FROM_GelID(conn, gelId);
        ProteinScapeGel_Separation separation = new ProteinScapeGel_Separation();
        separation.createFrom_SQL_SEP_FROM_GelID(conn, gelId);
        String kind = isPMF ? "Peptide Mass Fingerprint" : "Peptide Fragmentation";
        // Example: project "P", sample "S" and gel "G" give the PMF title "P: S: Peptide Mass
        // Fingerprint Identifications G" and the short label "P: S: PMF Identifications G".
        String title = psExperiment.getProteinscapeProjectName() + ": " + psExperiment.getProteinscapeSampleName()
                + ": " + kind + " Identifications " + psExperiment.getGelName();
        String shortLabel = psExperiment.getProteinscapeProjectName() + ": " + psExperiment.getProteinscapeSampleName()
                + ": " + (isPMF ? "PMF" : "PFF") + " Identifications " + psExperiment.getGelName();

        Collection<Identification> identifications = new ArrayList<>();
        // the spectra the peptides refer to, once each, by MSData id
        Map<Long, SpectrumImpl> spectra = new LinkedHashMap<>();
        for (GelSearchEvent event : events) {
            // All events of the gel add to one identification list and one spectra map, so a
            // spectrum referenced from several events or proteins is stored once.
            identifications.addAll(buildIdentifications(conn, event, isPMF, separation, algoIds, options, spectra));
        }
        Collection<CvParamImpl> experimentCvParams = new ArrayList<>();
        // Index 0 is the only experiment CV parameter.
        experimentCvParams.add(new CvParamImpl("PRIDE:0000097", "PRIDE", "Project", 0,
                psExperiment.getProteinscapeProjectName()));
        // The accession is left null and the references empty; replaceReferences can add
        // references later. The spectra map is complete at this point because the loop above has
        // run, so buildMzData receives every referenced spectrum.
        return new ExperimentImpl(null, title, new ArrayList<Reference>(), shortLabel,
                buildProtocolSteps(conn, gelId, separation, options), identifications,
                options.getInpDialProtocolName(), buildMzData(conn, psExperiment, events.get(0).instrument, options,
                spectra.values()),
                experimentCvParams, new ArrayList<UserParamImpl>());
    }

    /** The separation of the gel and the digestion of its spots, in the order the options give. */
    private Collection<ProtocolStepImpl> buildProtocolSteps(Connection conn, Long gelId,
                                                            ProteinScapeGel_Separation separation,
                                                            PS13CLIOptions options) {
        ProteinScapeGel_SepAndDigProtocol sepAndDig = new ProteinScapeGel_SepAndDigProtocol();
        // Looked up for the gel; supplies the IEF, PAA, staining and enzyme names used below.
        sepAndDig.createFrom_SQL_SEPDIG_QUERY(conn, false, gelId, null);
        // The two steps take indexes 1 and 2: with digestion first, separation is 2 and digestion
        // 3 - 2 = 1; otherwise separation is 1 and digestion 2.
        long separationIndex = options.getInpDialOrderDigFirst() ? 2 : 1;
        Collection<ProtocolStepImpl> steps = new ArrayList<>();

        Collection<CvParamImpl> separationCvParams = new ArrayList<>();
        separationCvParams.add(new CvParamImpl("PRIDE:0000022", "PRIDE", "Separation", 0, separation.getSeparationName()));
        Collection<UserParamImpl> separationUserParams = new ArrayList<>();
        // Each of these three is added only when it is non-empty, and the indexes count only the
        // ones that are added.
        addUserParam(separationUserParams, "IEF", sepAndDig.getIEFName());
        addUserParam(separationUserParams, "PAA", sepAndDig.getPAAName());
        addUserParam(separationUserParams, "Staining", sepAndDig.getStainDesc());
        steps.add(new ProtocolStepImpl(separationIndex, separationCvParams, separationUserParams));

        // Without an enzyme only the separation step is added, and it keeps the index chosen
        // above.
        if (sepAndDig.getEnzymeName() != null) {
            Collection<CvParamImpl> digestionCvParams = new ArrayList<>();
            digestionCvParams.add(new CvParamImpl("PRIDE:0000070", "PRIDE", "Peptide cleavage", 0, sepAndDig.getEnzymeName()));
            steps.add(new ProtocolStepImpl(3 - separationIndex, digestionCvParams, new ArrayList<UserParamImpl>()));
        }
        return steps;
    }

    private Collection<Identification> buildIdentifications(Connection conn, GelSearchEvent event, boolean isPMF,
                                                            ProteinScapeGel_Separation separation,
                                                            HashMap<String, Long> algoIds, PS13CLIOptions options,
                                                            Map<Long, SpectrumImpl> spectra) {
        ProteinScapeGel_GelSpot spot = new ProteinScapeGel_GelSpot();
        // Spot and search database are queried once per event, not per protein.
        spot.createFrom_SQL_GelSpot_FROM_GSID(conn, event.spotId);
        ProteinScapeGel_SearchDB searchDB = new ProteinScapeGel_SearchDB();
        searchDB.createFrom_SQL_DB_FROM_SearchDbId(conn, event.searchMethod.getSearchDBId());
        // the engines of the search method, named with their version, by lower-case name
        ProteinScapeGel_SearchAlgorithm algoQuery = new ProteinScapeGel_SearchAlgorithm();
        algoQuery.openFrom_SQL_Algos_FROM_SMID(conn, event.searchMethod.getSearchMethodId());
        Map<String, String> engineNames = new HashMap<>();
        // A null result set means the engine lookup failed, and the event cannot be built without
        // it.
        if (algoQuery.getResultSet() == null) {
            throw new IllegalStateException("Reading the search algorithms of SearchMethod " + event.searchMethod.getSearchMethodId() + " failed.");
        }
        for (ProteinScapeGel_SearchAlgorithm algo : ProteinScapeGel_SearchAlgorithm.retrieveSearchAlgorithms(algoQuery.getResultSet())) {
            // Example: engine "Mascot" with version "2.1" is stored as "mascot" mapped to "Mascot
            // 2.1"; with a null version the value is just "Mascot".
            engineNames.put(algo.getSAlgoName().toLowerCase(),
                    algo.getSAlgoName() + (algo.getSAlgoVersion() == null ? "" : " " + algo.getSAlgoVersion()));
        }
        algoQuery.close();
        // More than one engine in the search method switches the PFF protein query and the
        // collection building to their multi-engine handling.
        boolean isMultSEng = engineNames.size() > 1;

        // PMF events use the PMF query, which binds the event id and the engine ids and reads only
        // the Mascot and ProFound hits.
        AProteinScapeGel_Protein proteinQuery = isPMF ? new ProteinScapeGel_ProteinPMF() : new ProteinScapeGel_ProteinPFF(true, isMultSEng);
        proteinQuery.query_SQL_PROTEINS_FROM_SEID(conn, event.searchEventId, algoIds);
        // The proteins are collected after the query and before closeRS, on the same query object;
        // these three calls keep that order.
        Collection<AProteinScapeGel_Protein> proteins = AProteinScapeGel_Protein.buildProteinCollection(isMultSEng, isPMF);
        proteinQuery.closeRS();

        Collection<Identification> identifications = new ArrayList<>();
        for (AProteinScapeGel_Protein protein : proteins) {
            // The engine that gives the overall rank gives score and sequence coverage: the first
            // of Sequest, Mascot, PFF-Solver and Phenyx that ranked the protein (PFF), Mascot else
            // ProFound (PMF).
            String engine;
            Double score;
            Double seqCov;
            if (protein.getSequestRank() != null) {
                engine = "sequest";
                score = protein.getSequestScore();
                seqCov = protein.getSequestSeqCov();
            } else if (protein.getMascotRank() != null) {
                engine = "mascot";
                score = protein.getMascotScore();
                seqCov = protein.getMascotSeqCov();
            } else if (protein.getProtSolvRank() != null) {
                engine = "pff-solver";
                score = protein.getProtSolvScore();
                seqCov = protein.getProtSolvSeqCov();
            } else if (protein.getPhenyxRank() != null) {
                engine = "phenyx";
                score = protein.getPhenyxScore();
                seqCov = protein.getPhenyxSeqCov();
            } else {
                // ProFound is also the fallback when none of the ranks above is set; if the search
                // method has no engine under the chosen lower-case name, engineNames.get gives
                // null as the search engine.
                engine = "profound";
                score = protein.getProFoundScore();
                seqCov = protein.getProFoundSeqCov();
            }
            Collection<CvParamImpl> proteinCvParams = new ArrayList<>();
            proteinCvParams.add(isPMF ? new CvParamImpl("PRIDE:0000112", "PRIDE", "Identified by peptide mass fingerprint", 0, null)
                    : new CvParamImpl("PRIDE:0000113", "PRIDE", "Identified by peptide fragmentation", 0, null));
            // The database sequence is added at index 1 only when it is present and non-empty.
            if (protein.getSequence() != null && !protein.getSequence().isEmpty()) {
                proteinCvParams.add(new CvParamImpl("PRIDE:0000041", "PRIDE", "Search database protein sequence", 1, protein.getSequence()));
            }
            // The spectra map is passed down so the peptides of every protein share the spectrum
            // numbering of this experiment.
            Collection<PeptideImpl> peptides = buildPeptides(conn, event.searchEventId, protein.getProteinId(), isPMF, spectra);

            // The separation decides the identification type: a gel gives a two-dimensional
            // identification with spot data, anything else a gel-free one.
            if (separation.IsGel()) {
                Collection<CvParamImpl> gelCvParams = new ArrayList<>();
                // Intensity, area and volume keep the fixed indexes 0, 1 and 2 even when an
                // earlier one is absent.
                if (spot.getIntensity() != null) {
                    gelCvParams.add(new CvParamImpl("PRIDE:0000108", "PRIDE", "Gel spot intensity", 0, spot.getIntensity().toString()));
                }
                if (spot.getArea() != null) {
                    gelCvParams.add(new CvParamImpl("PRIDE:0000109", "PRIDE", "Gel spot area", 1, spot.getArea().toString()));
                }
                if (spot.getVolume() != null) {
                    gelCvParams.add(new CvParamImpl("PRIDE:0000110", "PRIDE", "Gel spot volume", 2, spot.getVolume().toString()));
                }
                Collection<UserParamImpl> gelUserParams = new ArrayList<>();
                addUserParam(gelUserParams, "Gel Memo", spot.getMemo());
                GelImpl gel = new GelImpl(separation.getImageFilename(), gelCvParams, gelUserParams);
                // Spot pI, MW and X/Y coordinates describe the gel identification; the score and
                // sequence coverage come from the engine chosen above.
                identifications.add(new TwoDimensionalIdentificationImpl(protein.getAccession(), null, null,
                        searchDB.getDBName(), options.getInpDialSearchDBVersion(), peptides, proteinCvParams,
                        new ArrayList<UserParamImpl>(), spot.getpI(), spot.getMW(), seqCov, gel, spot.getXCoord(),
                        spot.getYCoord(), null, engineNames.get(engine), score, null));
            } else {
                identifications.add(new GelFreeIdentificationImpl(protein.getAccession(), null, null,
                        searchDB.getDBName(), peptides, proteinCvParams, new ArrayList<UserParamImpl>(),
                        engineNames.get(engine), options.getInpDialSearchDBVersion(), seqCov, score, null, null));
            }
        }
        return identifications;
    }

    private Collection<PeptideImpl> buildPeptides(Connection conn, Long searchEventId, Long proteinId, boolean isPMF,
                                                  Map<Long, SpectrumImpl> spectra) {
        Collection<? extends IProteinScapeGel_Peptide> psPeptides;
        // Each peptide kind follows the same query, build and closeRS sequence as the protein
        // query.
        if (isPMF) {
            ProteinScapeGel_PeptidePMF peptideQuery = new ProteinScapeGel_PeptidePMF();
            peptideQuery.query_SQL_PMF_PEPTIDES_FROM_SEID(conn, searchEventId, proteinId);
            psPeptides = ProteinScapeGel_PeptidePMF.buildPeptidePMFCollection();
            peptideQuery.closeRS();
        } else {
            ProteinScapeGel_PeptidePFF peptideQuery = new ProteinScapeGel_PeptidePFF();
            peptideQuery.query_SQL_PFF_PEPTIDES_FROM_SEID(conn, searchEventId, proteinId);
            psPeptides = ProteinScapeGel_PeptidePFF.buildPeptidePFFCollection();
            peptideQuery.closeRS();
        }
        Collection<PeptideImpl> peptides = new ArrayList<>();
        for (IProteinScapeGel_Peptide psPeptide : psPeptides) {
            Collection<CvParamImpl> peptideCvParams = new ArrayList<>();
            peptideCvParams.add(isPMF ? new CvParamImpl("PRIDE:0000112", "PRIDE", "Identified by peptide mass fingerprint", 0, null)
                    : new CvParamImpl("PRIDE:0000113", "PRIDE", "Identified by peptide fragmentation", 0, null));
            Collection<UserParamImpl> peptideUserParams = new ArrayList<>();
            // In this branch the peptides come from the PFF collection, so the cast matches their
            // type.
            if (!isPMF) {
                // charge and Mascot score as PSI-MS terms, the other scores under their ProteinScape column names
                ProteinScapeGel_PeptidePFF pffPeptide = (ProteinScapeGel_PeptidePFF) psPeptide;
                if (pffPeptide.getProtonationState() != null) {
                    // Charge state and Mascot score keep the fixed indexes 1 and 2 even when the
                    // charge is absent.
                    peptideCvParams.add(new CvParamImpl("MS:1000041", "MS", "charge state", 1, pffPeptide.getProtonationState().toString()));
                }
                if (pffPeptide.getMascotScore() != null) {
                    peptideCvParams.add(new CvParamImpl("MS:1001171", "MS", "Mascot:score", 2, pffPeptide.getMascotScore().toString()));
                }
                // Objects.toString with a null default keeps absent scores null, and addUserParam
                // then skips them.
                addUserParam(peptideUserParams, "IntensityCoverage", Objects.toString(pffPeptide.getIntensityCoverage(), null));
                addUserParam(peptideUserParams, "SequestMetaScore", Objects.toString(pffPeptide.getSequestMetaScore(), null));
                addUserParam(peptideUserParams, "SonarScore", Objects.toString(pffPeptide.getSonarScore(), null));
                addUserParam(peptideUserParams, "PFFSolverExp", Objects.toString(pffPeptide.getPFFSolverExp(), null));
                addUserParam(peptideUserParams, "phxzscore", Objects.toString(pffPeptide.getPhxzscore(), null));
                addUserParam(peptideUserParams, "phxpvalue", Objects.toString(pffPeptide.getPhxpvalue(), null));
            }
            // A peptide without a spectrum key gets a null reference. Otherwise the spectrum is
            // built once per MSData id, and its id is the map size plus one, read before
            // insertion. Example: peptides on MSData 77, 77 and 80 get spectra 1, 1 and 2. PMF
            // spectra take MS level 1 and PFF spectra level 2. If buildSpectrum throws,
            // computeIfAbsent records no entry.
            Long spectrumRef = psPeptide.getSpectrumPK() == null ? null : spectra.computeIfAbsent(psPeptide.getSpectrumPK(),
                    pk -> buildSpectrum(conn, pk, spectra.size() + 1, isPMF ? 1 : 2)).getSpectrumId();
            // Each peptide runs its own modification query.
            peptides.add(new PeptideImpl(spectrumRef, psPeptide.getSequence(), psPeptide.getStartCoord(),
                    buildModifications(conn, psPeptide.getPeptidePK()), peptideCvParams, peptideUserParams));
        }
        return peptides;
    }

    /**
     * The spectrum of a MSData row with its peaks, as the peptides refer to it.
     */
    private SpectrumImpl buildSpectrum(Connection conn, Long msDataId, long spectrumId, long msLevel) {
        ProteinScapeGel_MSData msData = new ProteinScapeGel_MSData();
        try (PreparedStatement prepSt = conn.prepareStatement(ProteinScapeGel_MSData.SQL_SPECTRUM_FROM_MSDATAID)) {
            prepSt.setLong(ProteinScapeGel_MSData.SQL_SPECTRUM_FROM_MSDATAID_MSDATAID_IN, msDataId);
            try (ResultSet rs = prepSt.executeQuery()) {
                msData.createFrom_SPECTRUM_FROM_MSDATAID(rs);
            }
        } catch (SQLException sqlexc) {
            throw new IllegalStateException("Reading the spectrum of MSData " + msDataId + " failed.", sqlexc);
        }
        // A spectrum without peaks is still built and referenced; it only raises a warning.
        if (msData.getMz().length == 0) {
            LOGGER.warn("MSData {} has no peaks.", msDataId);
        }
        Collection<UserParamImpl> instrumentUserParams = new ArrayList<>();
        // Source file and both data comments are added only when they are non-empty.
        addUserParam(instrumentUserParams, "ProteinScape MSDataSourceFile", msData.getMSDataSourceFile());
        addUserParam(instrumentUserParams, "ProteinScape DataComment1", msData.getDataComment1());
        addUserParam(instrumentUserParams, "ProteinScape DataComment2", msData.getDataComment2());
        Collection<SpectrumDescCommentImpl> comments = new ArrayList<>();
        comments.add(new SpectrumDescCommentImpl("Identified"));
        // Intensity and m/z arrays are both written as little-endian binary arrays; spectrumId is
        // the running number given by buildPeptides.
        return new SpectrumImpl(new BinaryArrayImpl(msData.getIntensity(), "little"), null,
                new BinaryArrayImpl(msData.getMz(), "little"), msLevel, null, null, null, spectrumId, null, comments,
                null, instrumentUserParams, null, null);
    }

    /** The modifications of a peptide, named as in ProteinScape, with their mass shift and position. */
    private Collection<ModificationImpl> buildModifications(Connection conn, Long peptideId) {
        Collection<ModificationImpl> modifications = new ArrayList<>();
        try (PreparedStatement prepSt = conn.prepareStatement(ProteinScapeGel_Modification.SQL_MODIFICATIONS_OF_PEP_QUERY)) {
            prepSt.setLong(ProteinScapeGel_Modification.SQL_MODIFICATIONS_OF_PEP_QUERY_PEPTIDE_ID_IN, peptideId);
            try (ResultSet rs = prepSt.executeQuery()) {
                for (ProteinScapeGel_Modification psModification : ProteinScapeGel_Modification.retrieveModifications(rs)) {
                    Collection<MonoMassDeltaImpl> monoMassDeltas = new ArrayList<>();
                    // One monoisotopic mass delta per modification, taken from ProteinScape's
                    // calculated mass shift.
                    monoMassDeltas.add(new MonoMassDeltaImpl(psModification.getCalcMassShift()));
                    // position 0 stands for a modification without a known site
                    Integer location = psModification.getSequencePosition() == 0 ? null : psModification.getSequencePosition();
                    // Each modification carries its ProteinScape name, ProteinScape 1.3 as source,
                    // and empty average-delta, CV and user parameter lists.
                    modifications.add(new ModificationImpl(psModification.getModName(), location, "ProteinScape", "1.3",
                            monoMassDeltas, new ArrayList<>(), new ArrayList<CvParamImpl>(), new ArrayList<UserParamImpl>()));
                }
            }
        } catch (SQLException sqlexc) {
            throw new IllegalStateException("Reading the modifications of peptide " + peptideId + " failed.", sqlexc);
        }
        return modifications;
    }

    /**
     * The sample, its source as contact, the instrument of the search events and the software the
     * options name, and the spectra the peptides refer to.
     */
    private MzDataImpl buildMzData(Connection conn, ProteinScapeGel_Experiment psExperiment,
                                   ProteinScapeGel_Instrument instrument, PS13CLIOptions options,
                                   Collection<SpectrumImpl> spectra) {
        ProteinScapeGel_Sample sample = new ProteinScapeGel_Sample();
        sample.createFrom_SQL_SampleInfo_FROM_SampleID(conn, psExperiment.getSampleId());
        Collection<ContactImpl> contacts = new ArrayList<>();
        Collection<CvParamImpl> sampleCvParams = new ArrayList<>();
        String sampleName = psExperiment.getProteinscapeSampleName();
        // the sample query gives no row where a looked-up value is missing
        if (sample.getSampleName() != null) {
            sampleName = sample.getSampleName();
            // A contact is added only when the sample row exists; the NEWT CV parameter
            // additionally needs a taxonomy id.
            contacts.add(new ContactImpl(sample.getSourceInstitution(), sample.getContactPerson(), sample.getContactPersonEmail()));
            if (sample.getTaxonomyId() != null) {
                sampleCvParams.add(new CvParamImpl(sample.getTaxonomyId(), "NEWT", sample.getOrganismName(), 0, null));
            }
        }
        Collection<UserParamImpl> analyzerUserParams = new ArrayList<>();
        // The instrument type becomes the only possible user parameter of the single analyzer,
        // whose index is 0.
        addUserParam(analyzerUserParams, "Instrument type", instrument.getInstrumentType());
        Collection<AnalyzerImpl> analyzers = new ArrayList<>();
        analyzers.add(new AnalyzerImpl(new ArrayList<CvParamImpl>(), analyzerUserParams, 0));
        // The mzData version is fixed at "1.05" and the accession at "0"; software name, version
        // and comments come from the options, and the instrument name from the group's first
        // event.
        return new MzDataImpl(spectra, null, contacts, instrument.getInstrument(),
                new ArrayList<CvParamImpl>(), new ArrayList<UserParamImpl>(), null, sampleName,
                new ArrayList<CvParamImpl>(), new ArrayList<UserParamImpl>(), new ArrayList<>(), "1.05",
                new ArrayList<CvParamImpl>(), new ArrayList<UserParamImpl>(), null, "0", analyzers,
                options.getInpInstrSWComments(), new ArrayList<CvParamImpl>(), new ArrayList<UserParamImpl>(),
                options.getInpInstrSWVersion(), sampleCvParams, new ArrayList<UserParamImpl>(),
                options.getInpInstrSWName());
    }

    /**
     * Skips null and empty values and indexes each added parameter by the current list size, so
     * indexes run without gaps. Example: IEF "a", PAA null and Staining "b" give IEF at 0 and
     * Staining at 1.
     */
    private static void addUserParam(Collection<UserParamImpl> userParams, String name, String value) {
        if (value != null && !value.isEmpty()) {
            userParams.add(new UserParamImpl(name, userParams.size(), value));
        }
    }
}
