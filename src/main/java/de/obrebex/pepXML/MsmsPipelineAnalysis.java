/*
 * Holds a parsed pepXML document as a tree of objects that a caller builds top-down. The root
 * keeps a name, a date, a summary XML value, one dataset derivation and lists of analysis
 * summaries and run summaries. Each run holds instrument text, one sample enzyme and lists of
 * search summaries, analysis timestamps and spectrum queries; a query lists search results, a
 * result lists search hits, and a hit carries modification info, alternative proteins, scores,
 * analysis results and parameters. Scalars go in through setters, while each list getter creates
 * its list on first call and returns it live for appending.
 */
package de.obrebex.pepXML;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The root {@code <msms_pipeline_analysis>} of a pepXML file. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class MsmsPipelineAnalysis {
    protected String name;
    /**
     * date holds the XMLGregorianCalendar passed in and stays null when no date is set.
     */
    protected XMLGregorianCalendar date;
    /**
     * summaryXml is stored as a plain string, exactly as the caller passes it.
     */
    protected String summaryXml;
    /**
     * datasetDerivation is a single child that is null until setDatasetDerivation is called,
     * unlike the two lists below, which their getters create on demand.
     */
    protected DatasetDerivation datasetDerivation;
    protected List<AnalysisSummary> analysisSummary;
    protected List<MsmsRunSummary> msmsRunSummary;

    public void setName(String value) {
        this.name = value;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public void setSummaryXml(String value) {
        this.summaryXml = value;
    }

    public void setDatasetDerivation(DatasetDerivation value) {
        this.datasetDerivation = value;
    }

    /**
     * Returns the live list of analysis summaries, allocating an empty ArrayList on the first
     * call; a caller appends to the result, and later calls see the same entries in insertion
     * order.
     */
    public List<AnalysisSummary> getAnalysisSummary() {
        if (analysisSummary == null) {
            analysisSummary = new ArrayList<>();
        }
        return this.analysisSummary;
    }

    /**
     * Same lazy pattern for run summaries: not null, shared with the caller, so removing or
     * clearing entries through the returned list changes this object.
     */
    public List<MsmsRunSummary> getMsmsRunSummary() {
        if (msmsRunSummary == null) {
            msmsRunSummary = new ArrayList<>();
        }
        return this.msmsRunSummary;
    }

    /**
     * An {@code <analysis_summary>}.
     */
    public static class AnalysisSummary {
        /**
         * time is an XMLGregorianCalendar that stays null until set; analysis and version are
         * plain strings.
         */
        protected XMLGregorianCalendar time;
        protected String analysis;
        protected String version;

        public void setTime(XMLGregorianCalendar value) {
            this.time = value;
        }

        public void setAnalysis(String value) {
            this.analysis = value;
        }

        public void setVersion(String value) {
            this.version = value;
        }
    }

    /**
     * The {@code <dataset_derivation>}.
     */
    public static class DatasetDerivation {
        /**
         * generationNo is a BigInteger and so stays null until set, which lets a caller tell an
         * absent value from zero.
         */
        protected BigInteger generationNo;
        protected List<DataFilter> dataFilter;

        public void setGenerationNo(BigInteger value) {
            this.generationNo = value;
        }

        /**
         * Data filters are kept in the order they are added; the list is created on the first
         * call.
         */
        public List<DataFilter> getDataFilter() {
            if (dataFilter == null) {
                dataFilter = new ArrayList<>();
            }
            return this.dataFilter;
        }

        /**
         * A {@code <data_filter>}.
         */
        public static class DataFilter {
            /**
             * number is a BigInteger, null until set; parentFile, windowsParent and description
             * hold text exactly as passed.
             */
            protected BigInteger number;
            protected String parentFile;
            protected String windowsParent;
            protected String description;

            public void setNumber(BigInteger value) {
                this.number = value;
            }

            public void setParentFile(String value) {
                this.parentFile = value;
            }

            public void setWindowsParent(String value) {
                this.windowsParent = value;
            }

            public void setDescription(String value) {
                this.description = value;
            }
        }
    }

    /**
     * A {@code <msms_run_summary>}.
     */
    public static class MsmsRunSummary {
        /**
         * These string fields record the run's base name, raw data type and location and its
         * instrument details; each is null unless its setter runs.
         */
        protected String baseName;
        protected String rawDataType;
        protected String rawData;
        protected String msManufacturer;
        protected String msModel;
        protected String msIonization;
        protected String msMassAnalyzer;
        protected String msDetector;
        /**
         * sampleEnzyme is the run's single enzyme description, held by reference and null until
         * setSampleEnzyme is called.
         */
        protected SampleEnzyme sampleEnzyme;
        /**
         * Each run object owns its own three lists, so queries or summaries added to one run do
         * not appear in another run's lists.
         */
        protected List<SearchSummary> searchSummary;
        protected List<AnalysisTimestamp> analysisTimestamp;
        protected List<SpectrumQuery> spectrumQuery;

        public void setBaseName(String value) {
            this.baseName = value;
        }

        public void setRawDataType(String value) {
            this.rawDataType = value;
        }

        public void setRawData(String value) {
            this.rawData = value;
        }

        public void setMsManufacturer(String value) {
            this.msManufacturer = value;
        }

        public void setMsModel(String value) {
            this.msModel = value;
        }

        public void setMsIonization(String value) {
            this.msIonization = value;
        }

        public void setMsMassAnalyzer(String value) {
            this.msMassAnalyzer = value;
        }

        public void setMsDetector(String value) {
            this.msDetector = value;
        }

        public void setSampleEnzyme(SampleEnzyme value) {
            this.sampleEnzyme = value;
        }

        /**
         * Lazily creates and returns the live search summary list; several summaries can be added
         * to one run.
         */
        public List<SearchSummary> getSearchSummary() {
            if (searchSummary == null) {
                searchSummary = new ArrayList<>();
            }
            return this.searchSummary;
        }

        public List<AnalysisTimestamp> getAnalysisTimestamp() {
            if (analysisTimestamp == null) {
                analysisTimestamp = new ArrayList<>();
            }
            return this.analysisTimestamp;
        }

        /**
         * Spectrum queries accumulate here in insertion order, and the list grows with each add,
         * since nothing in this class removes entries.
         */
        public List<SpectrumQuery> getSpectrumQuery() {
            if (spectrumQuery == null) {
                spectrumQuery = new ArrayList<>();
            }
            return this.spectrumQuery;
        }

        /**
         * An {@code <analysis_timestamp>}.
         */
        public static class AnalysisTimestamp {
            /**
             * time is an XMLGregorianCalendar, null until set, while id is a primitive long, so an
             * unset timestamp reads 0 rather than null.
             */
            protected XMLGregorianCalendar time;
            protected String analysis;
            protected long id;

            public void setTime(XMLGregorianCalendar value) {
                this.time = value;
            }

            public void setAnalysis(String value) {
                this.analysis = value;
            }

            public void setId(long value) {
                this.id = value;
            }
        }

        /**
         * The {@code <sample_enzyme>}.
         */
        public static class SampleEnzyme {
            /**
             * name, description and fidelity are stored as plain strings and stay null until set.
             */
            protected String name;
            protected String description;
            protected String fidelity;
            /**
             * independent is a primitive boolean and reads false unless setIndependent(true) is
             * called.
             */
            protected boolean independent;
            protected List<Specificity> specificity;

            public void setName(String value) {
                this.name = value;
            }

            public void setDescription(String value) {
                this.description = value;
            }

            public void setFidelity(String value) {
                this.fidelity = value;
            }

            public void setIndependent(boolean value) {
                this.independent = value;
            }

            /**
             * Returns the enzyme's live specificity list, created empty on first call; more than
             * one specificity can be added, one per cut rule.
             */
            public List<Specificity> getSpecificity() {
                if (specificity == null) {
                    specificity = new ArrayList<>();
                }
                return this.specificity;
            }

            /**
             * A {@code <specificity>}.
             */
            public static class Specificity {
                protected String sense;
                /**
                 * minSpacing is a BigInteger, null until set; sense, cut and noCut are stored as
                 * plain strings, so nothing here limits them to residue letters.
                 */
                protected BigInteger minSpacing;
                protected String cut;
                protected String noCut;

                public void setSense(String value) {
                    this.sense = value;
                }

                public void setMinSpacing(BigInteger value) {
                    this.minSpacing = value;
                }

                public void setCut(String value) {
                    this.cut = value;
                }

                public void setNoCut(String value) {
                    this.noCut = value;
                }
            }
        }

        /**
         * A {@code <search_summary>}.
         */
        public static class SearchSummary {
            protected String baseName;
            /**
             * searchEngine and the two mass types use the EngineType and MassType enums, so only
             * their listed constants, or null, can be stored.
             */
            protected EngineType searchEngine;
            protected MassType precursorMassType;
            protected MassType fragmentMassType;
            /**
             * outDataType and outData are stored as plain strings exactly as passed.
             */
            protected String outDataType;
            protected String outData;
            /**
             * searchId is a primitive long and reads 0 if never set, the same value a real id of 0
             * would give.
             */
            protected long searchId;
            /**
             * searchDatabase and enzymaticSearchConstraint are single children, null until set;
             * the four lists below are created by their getters.
             */
            protected SearchDatabase searchDatabase;
            protected EnzymaticSearchConstraint enzymaticSearchConstraint;
            protected List<SequenceSearchConstraint> sequenceSearchConstraint;
            protected List<AminoacidModification> aminoacidModification;
            protected List<TerminalModification> terminalModification;
            /**
             * parameter holds NameValueType entries, the same element type that SearchHit uses for
             * its scores and parameters.
             */
            protected List<NameValueType> parameter;

            public void setBaseName(String value) {
                this.baseName = value;
            }

            public void setSearchEngine(EngineType value) {
                this.searchEngine = value;
            }

            public void setPrecursorMassType(MassType value) {
                this.precursorMassType = value;
            }

            public void setFragmentMassType(MassType value) {
                this.fragmentMassType = value;
            }

            public void setOutDataType(String value) {
                this.outDataType = value;
            }

            public void setOutData(String value) {
                this.outData = value;
            }

            public void setSearchId(long value) {
                this.searchId = value;
            }

            public void setSearchDatabase(SearchDatabase value) {
                this.searchDatabase = value;
            }

            public void setEnzymaticSearchConstraint(EnzymaticSearchConstraint value) {
                this.enzymaticSearchConstraint = value;
            }

            /**
             * Each of the four getters below follows the same lazy rule: the first call stores a
             * new empty ArrayList in the field, and later calls return that same object.
             */
            public List<SequenceSearchConstraint> getSequenceSearchConstraint() {
                if (sequenceSearchConstraint == null) {
                    sequenceSearchConstraint = new ArrayList<>();
                }
                return this.sequenceSearchConstraint;
            }

            public List<AminoacidModification> getAminoacidModification() {
                if (aminoacidModification == null) {
                    aminoacidModification = new ArrayList<>();
                }
                return this.aminoacidModification;
            }

            public List<TerminalModification> getTerminalModification() {
                if (terminalModification == null) {
                    terminalModification = new ArrayList<>();
                }
                return this.terminalModification;
            }

            public List<NameValueType> getParameter() {
                if (parameter == null) {
                    parameter = new ArrayList<>();
                }
                return this.parameter;
            }

            /**
             * An {@code <aminoacid_modification>}.
             */
            public static class AminoacidModification {
                protected String aminoacid;
                /**
                 * massdiff is kept as a String while mass is a float, so the mass difference keeps
                 * its text form and mass reads 0.0 when unset.
                 */
                protected String massdiff;
                protected float mass;
                /**
                 * variable, peptideTerminus, symbol and binary are stored as raw strings; this
                 * class checks none of their values.
                 */
                protected String variable;
                protected String peptideTerminus;
                protected String symbol;
                protected String binary;
                protected String description;

                public void setAminoacid(String value) {
                    this.aminoacid = value;
                }

                public void setMassdiff(String value) {
                    this.massdiff = value;
                }

                public void setMass(float value) {
                    this.mass = value;
                }

                public void setVariable(String value) {
                    this.variable = value;
                }

                public void setPeptideTerminus(String value) {
                    this.peptideTerminus = value;
                }

                public void setSymbol(String value) {
                    this.symbol = value;
                }

                public void setBinary(String value) {
                    this.binary = value;
                }

                public void setDescription(String value) {
                    this.description = value;
                }
            }

            /**
             * The {@code <enzymatic_search_constraint>}.
             */
            public static class EnzymaticSearchConstraint {
                protected String enzyme;
                /**
                 * Both counts are BigInteger and null until set, so an omitted limit differs from
                 * a limit of 0.
                 */
                protected BigInteger maxNumInternalCleavages;
                protected BigInteger minNumberTermini;

                public void setEnzyme(String value) {
                    this.enzyme = value;
                }

                public void setMaxNumInternalCleavages(BigInteger value) {
                    this.maxNumInternalCleavages = value;
                }

                public void setMinNumberTermini(BigInteger value) {
                    this.minNumberTermini = value;
                }
            }

            /**
             * The {@code <search_database>}.
             */
            public static class SearchDatabase {
                protected String localPath;
                protected String url;
                protected String databaseName;
                protected String origDatabaseUrl;
                /**
                 * databaseReleaseDate is an XMLGregorianCalendar, and the two size fields below
                 * are BigInteger; all three stay null until set.
                 */
                protected XMLGregorianCalendar databaseReleaseDate;
                protected String databaseReleaseIdentifier;
                protected BigInteger sizeInDbEntries;
                protected BigInteger sizeOfResidues;
                protected String type;

                public void setLocalPath(String value) {
                    this.localPath = value;
                }

                /**
                 * setURL writes the url field; it is the one setter in this class whose name does
                 * not match its field's spelling.
                 */
                public void setURL(String value) {
                    this.url = value;
                }

                public void setDatabaseName(String value) {
                    this.databaseName = value;
                }

                public void setOrigDatabaseUrl(String value) {
                    this.origDatabaseUrl = value;
                }

                public void setDatabaseReleaseDate(XMLGregorianCalendar value) {
                    this.databaseReleaseDate = value;
                }

                public void setDatabaseReleaseIdentifier(String value) {
                    this.databaseReleaseIdentifier = value;
                }

                public void setSizeInDbEntries(BigInteger value) {
                    this.sizeInDbEntries = value;
                }

                public void setSizeOfResidues(BigInteger value) {
                    this.sizeOfResidues = value;
                }

                public void setType(String value) {
                    this.type = value;
                }
            }

            /**
             * A {@code <sequence_search_constraint>}.
             */
            public static class SequenceSearchConstraint {
                /**
                 * sequence is the only field, so each constraint adds one string to the summary's
                 * sequenceSearchConstraint list.
                 */
                protected String sequence;

                public void setSequence(String value) {
                    this.sequence = value;
                }
            }

            /**
             * A {@code <terminal_modification>}.
             */
            public static class TerminalModification {
                protected String terminus;
                /**
                 * As in AminoacidModification, massdiff is text and mass a float; terminus and
                 * proteinTerminus hold strings as given.
                 */
                protected String massdiff;
                protected float mass;
                protected String variable;
                protected String symbol;
                protected String proteinTerminus;
                protected String description;

                public void setTerminus(String value) {
                    this.terminus = value;
                }

                public void setMassdiff(String value) {
                    this.massdiff = value;
                }

                public void setMass(float value) {
                    this.mass = value;
                }

                public void setVariable(String value) {
                    this.variable = value;
                }

                public void setSymbol(String value) {
                    this.symbol = value;
                }

                public void setProteinTerminus(String value) {
                    this.proteinTerminus = value;
                }

                public void setDescription(String value) {
                    this.description = value;
                }
            }
        }

        /**
         * A {@code <spectrum_query>}.
         */
        public static class SpectrumQuery {
            protected String spectrum;
            /**
             * startScan and endScan are primitive longs that read 0 when unset; the setters store
             * any pair as given, for example startScan 120 with endScan 118.
             */
            protected long startScan;
            protected long endScan;
            /**
             * retentionTimeSec is a float, so a value such as 1234.5678 seconds is kept to float
             * precision, about seven significant digits.
             */
            protected float retentionTimeSec;
            /**
             * activationMethod holds an ActivationMethodType constant and stays null when not set.
             */
            protected ActivationMethodType activationMethod;
            protected float precursorNeutralMass;
            /**
             * assumedCharge is a BigInteger, null until set, so a missing charge is not confused
             * with 0.
             */
            protected BigInteger assumedCharge;
            protected String searchSpecification;
            /**
             * index is a primitive long and reads 0 when setIndex is never called.
             */
            protected long index;
            protected List<SearchResult> searchResult;

            public void setSpectrum(String value) {
                this.spectrum = value;
            }

            public void setStartScan(long value) {
                this.startScan = value;
            }

            public void setEndScan(long value) {
                this.endScan = value;
            }

            public void setRetentionTimeSec(float value) {
                this.retentionTimeSec = value;
            }

            public void setActivationMethod(ActivationMethodType value) {
                this.activationMethod = value;
            }

            public void setPrecursorNeutralMass(float value) {
                this.precursorNeutralMass = value;
            }

            public void setAssumedCharge(BigInteger value) {
                this.assumedCharge = value;
            }

            public void setSearchSpecification(String value) {
                this.searchSpecification = value;
            }

            public void setIndex(long value) {
                this.index = value;
            }

            /**
             * Search results are created lazily and returned live; a query can hold several, one
             * per result the caller adds.
             */
            public List<SearchResult> getSearchResult() {
                if (searchResult == null) {
                    searchResult = new ArrayList<>();
                }
                return this.searchResult;
            }

            /**
             * A {@code <search_result>}.
             */
            public static class SearchResult {
                /**
                 * searchId is a primitive long that reads 0 when never set.
                 */
                protected long searchId;
                protected List<SearchHit> searchHit;

                public void setSearchId(long value) {
                    this.searchId = value;
                }

                /**
                 * Returns this result's live hit list; hits stay in the order added, so a caller
                 * that adds them by hitRank keeps them ranked.
                 */
                public List<SearchHit> getSearchHit() {
                    if (searchHit == null) {
                        searchHit = new ArrayList<>();
                    }
                    return this.searchHit;
                }

                /**
                 * A {@code <search_hit>}.
                 */
                public static class SearchHit {
                    /**
                     * hitRank and numTotProteins are primitive longs that read 0 when unset, while
                     * the BigInteger counts below stay null instead.
                     */
                    protected long hitRank;
                    protected String peptide;
                    protected String peptidePrevAa;
                    protected String peptideNextAa;
                    /**
                     * protein and proteinDescr hold the hit's main protein; further proteins go
                     * into the alternativeProtein list.
                     */
                    protected String protein;
                    protected long numTotProteins;
                    protected BigInteger numMatchedIons;
                    protected BigInteger totNumIons;
                    protected float calcNeutralPepMass;
                    /**
                     * massdiff is kept as text, while calcNeutralPepMass is a float and proteinMw
                     * a double, so these masses carry different precision.
                     */
                    protected String massdiff;
                    protected BigInteger numTolTerm;
                    protected BigInteger numMissedCleavages;
                    /**
                     * isRejected is a BigInteger, not a boolean, so it holds whatever integer the
                     * caller passes and stays null until set.
                     */
                    protected BigInteger isRejected;
                    protected String proteinDescr;
                    /**
                     * calcPI is stored as a String rather than a number.
                     */
                    protected String calcPI;
                    protected double proteinMw;
                    /**
                     * modificationInfo is null for a hit until setModificationInfo runs; the four
                     * lists below are created on their first getter call.
                     */
                    protected ModificationInfo modificationInfo;
                    protected List<AlternativeProtein> alternativeProtein;
                    /**
                     * searchScore and parameter are separate lists of the same NameValueType, so
                     * adding to one does not change the other.
                     */
                    protected List<NameValueType> searchScore;
                    protected List<AnalysisResult> analysisResult;
                    protected List<NameValueType> parameter;

                    public void setHitRank(long value) {
                        this.hitRank = value;
                    }

                    public void setPeptide(String value) {
                        this.peptide = value;
                    }

                    public void setPeptidePrevAa(String value) {
                        this.peptidePrevAa = value;
                    }

                    public void setPeptideNextAa(String value) {
                        this.peptideNextAa = value;
                    }

                    public void setProtein(String value) {
                        this.protein = value;
                    }

                    public void setNumTotProteins(long value) {
                        this.numTotProteins = value;
                    }

                    public void setNumMatchedIons(BigInteger value) {
                        this.numMatchedIons = value;
                    }

                    public void setTotNumIons(BigInteger value) {
                        this.totNumIons = value;
                    }

                    public void setCalcNeutralPepMass(float value) {
                        this.calcNeutralPepMass = value;
                    }

                    public void setMassdiff(String value) {
                        this.massdiff = value;
                    }

                    public void setNumTolTerm(BigInteger value) {
                        this.numTolTerm = value;
                    }

                    public void setNumMissedCleavages(BigInteger value) {
                        this.numMissedCleavages = value;
                    }

                    public void setIsRejected(BigInteger value) {
                        this.isRejected = value;
                    }

                    public void setProteinDescr(String value) {
                        this.proteinDescr = value;
                    }

                    public void setCalcPI(String value) {
                        this.calcPI = value;
                    }

                    public void setProteinMw(double value) {
                        this.proteinMw = value;
                    }

                    public void setModificationInfo(ModificationInfo value) {
                        this.modificationInfo = value;
                    }

                    public List<AlternativeProtein> getAlternativeProtein() {
                        if (alternativeProtein == null) {
                            alternativeProtein = new ArrayList<>();
                        }
                        return this.alternativeProtein;
                    }

                    /**
                     * Returns the live score list, created empty once; for example, adding two
                     * scores makes later calls return a list of size 2 in that order.
                     */
                    public List<NameValueType> getSearchScore() {
                        if (searchScore == null) {
                            searchScore = new ArrayList<>();
                        }
                        return this.searchScore;
                    }

                    public List<AnalysisResult> getAnalysisResult() {
                        if (analysisResult == null) {
                            analysisResult = new ArrayList<>();
                        }
                        return this.analysisResult;
                    }

                    /**
                     * Same lazy rule for parameters; this list is a separate object from the
                     * SearchSummary parameter list.
                     */
                    public List<NameValueType> getParameter() {
                        if (parameter == null) {
                            parameter = new ArrayList<>();
                        }
                        return this.parameter;
                    }

                    /**
                     * An {@code <alternative_protein>}.
                     */
                    public static class AlternativeProtein {
                        /**
                         * protein, proteinDescr and the flanking residue strings are stored as
                         * passed and stay null until set.
                         */
                        protected String protein;
                        protected String proteinDescr;
                        /**
                         * numTolTerm is a BigInteger, null until set, and proteinMw is a primitive
                         * double that reads 0.0 when unset.
                         */
                        protected BigInteger numTolTerm;
                        protected double proteinMw;
                        protected String peptidePrevAa;
                        protected String peptideNextAa;

                        public void setProtein(String value) {
                            this.protein = value;
                        }

                        public void setProteinDescr(String value) {
                            this.proteinDescr = value;
                        }

                        public void setNumTolTerm(BigInteger value) {
                            this.numTolTerm = value;
                        }

                        public void setProteinMw(double value) {
                            this.proteinMw = value;
                        }

                        public void setPeptidePrevAa(String value) {
                            this.peptidePrevAa = value;
                        }

                        public void setPeptideNextAa(String value) {
                            this.peptideNextAa = value;
                        }
                    }

                    /**
                     * An {@code <analysis_result>}.
                     */
                    public static class AnalysisResult {
                        protected String analysis;
                        /**
                         * id is a primitive long and reads 0 if setId is never called.
                         */
                        protected long id;

                        public void setAnalysis(String value) {
                            this.analysis = value;
                        }

                        public void setId(long value) {
                            this.id = value;
                        }
                    }

                    /**
                     * The {@code <modification_info>} of a search hit.
                     */
                    public static class ModificationInfo {
                        /**
                         * The terminal modification masses are primitive doubles, so an unset
                         * terminus reads 0.0 and cannot be told apart from a value set to 0.0.
                         */
                        protected double modNtermMass;
                        protected double modCtermMass;
                        /**
                         * modifiedPeptide holds the peptide string as the caller passes it and is
                         * null until set.
                         */
                        protected String modifiedPeptide;
                        protected List<ModAminoacidMass> modAminoacidMass;

                        public void setModNtermMass(double value) {
                            this.modNtermMass = value;
                        }

                        public void setModCtermMass(double value) {
                            this.modCtermMass = value;
                        }

                        public void setModifiedPeptide(String value) {
                            this.modifiedPeptide = value;
                        }

                        /**
                         * Returns the live list of per-position masses, one entry per modified
                         * residue the caller adds; it is created empty on the first call.
                         */
                        public List<ModAminoacidMass> getModAminoacidMass() {
                            if (modAminoacidMass == null) {
                                modAminoacidMass = new ArrayList<>();
                            }
                            return this.modAminoacidMass;
                        }

                        /**
                         * A {@code <mod_aminoacid_mass>}.
                         */
                        public static class ModAminoacidMass {
                            /**
                             * position is a BigInteger and null until set, while mass is a
                             * primitive double that reads 0.0 when unset.
                             */
                            protected BigInteger position;
                            protected double mass;

                            public void setPosition(BigInteger value) {
                                this.position = value;
                            }

                            public void setMass(double value) {
                                this.mass = value;
                            }
                        }
                    }
                }
            }
        }
    }
}
