/*
 * Models a whole protXML protein summary as a tree of plain objects rooted here. The root holds an
 * optional header and dataset derivation, a list of analysis summaries, and a list of protein
 * groups. Each group holds proteins, and each protein holds annotations, parameters, analysis
 * results, indistinguishable proteins and peptides. Single children are stored through setters and
 * read as null until set, while each repeated child is a list created on the first call of its
 * getter and filled by adding to the returned list. Only a few fields have getters, and content
 * with no fixed type sits in Object-typed any fields that readers must cast.
 */
package de.obrebex.protXML;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The root {@code <protein_summary>} of a protXML file. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class ProteinSummary {
    /**
     * Kept as one opaque string; nothing here parses or checks what is stored.
     */
    protected String summaryXml;
    /**
     * Set through setProteinSummaryHeader; getProteinSummaryHeader returns null until then, so
     * code reading a partly built summary must check for null.
     */
    protected ProteinSummaryHeader proteinSummaryHeader;
    /**
     * Write-only: the dataset derivation has a setter but no getter, so it can be read only from
     * this package or a subclass.
     */
    protected DatasetDerivation datasetDerivation;
    /**
     * Like the protein group list, this stays null until its getter is first called; there is no
     * setter, so the getter is the only way to add entries.
     */
    protected List<AnalysisSummary> analysisSummary;
    protected List<ProteinGroup> proteinGroup;

    public String getSummaryXml() {
        return summaryXml;
    }

    public void setSummaryXml(String value) {
        this.summaryXml = value;
    }

    public ProteinSummaryHeader getProteinSummaryHeader() {
        return proteinSummaryHeader;
    }

    public void setProteinSummaryHeader(ProteinSummaryHeader value) {
        this.proteinSummaryHeader = value;
    }

    public void setDatasetDerivation(DatasetDerivation value) {
        this.datasetDerivation = value;
    }

    /**
     * Creates the list on the first call and hands back the same live list on later calls, so the
     * result is never null and entries added by the caller stay in this summary.
     */
    public List<AnalysisSummary> getAnalysisSummary() {
        if (analysisSummary == null) {
            analysisSummary = new ArrayList<>();
        }
        return this.analysisSummary;
    }

    /**
     * Protein groups keep the order in which callers add them to this list; no sorting or
     * deduplication by group number happens here.
     */
    public List<ProteinGroup> getProteinGroup() {
        if (proteinGroup == null) {
            proteinGroup = new ArrayList<>();
        }
        return this.proteinGroup;
    }

    /**
     * An {@code <analysis_summary>}; the PD {@code <ProcessingNodeSummary>} goes to setAny.
     */
    public static class AnalysisSummary {
        protected String analysis;
        /**
         * The XMLGregorianCalendar keeps the XML Schema date-time fields, including an optional
         * time zone, and stays null if never set.
         */
        protected XMLGregorianCalendar time;
        /**
         * The identifier is a BigInteger, so it has no fixed upper bound and is null when absent.
         */
        protected BigInteger id;
        /**
         * Holds any object at all; its type is not checked, so a reader must test it with
         * instanceof before casting.
         */
        protected Object any;

        public void setAnalysis(String value) {
            this.analysis = value;
        }

        public void setTime(XMLGregorianCalendar value) {
            this.time = value;
        }

        public void setId(BigInteger value) {
            this.id = value;
        }

        public void setAny(Object value) {
            this.any = value;
        }
    }

    /**
     * The {@code <dataset_derivation>}.
     */
    public static class DatasetDerivation {
        /**
         * The generation number is stored as text, so it is never parsed or compared numerically
         * here.
         */
        protected String generationNo;
        protected List<DataFilter> dataFilter;

        public void setGenerationNo(String value) {
            this.generationNo = value;
        }

        /**
         * Data filters are appended through the returned live list, which is created on the first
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
            protected String number;
            protected String parentFile;
            /**
             * Both parent-file fields are free strings, and nothing keeps them consistent with
             * each other.
             */
            protected String windowsParent;
            protected String description;

            public void setNumber(String value) {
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
     * A {@code <protein_group>}.
     */
    public static class ProteinGroup {
        /**
         * The group number is a string, so comparing groups by it is lexical unless a caller
         * parses it first: "10" sorts before "9".
         */
        protected String groupNumber;
        protected String pseudoName;
        /**
         * A primitive double, so a group whose probability was never set reports 0.0, which looks
         * the same as a real zero.
         */
        protected double probability;
        protected List<Protein> protein;

        public String getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(String value) {
            this.groupNumber = value;
        }

        public void setPseudoName(String value) {
            this.pseudoName = value;
        }

        public void setProbability(double value) {
            this.probability = value;
        }

        /**
         * Returns the group's own live list of proteins, created on the first call; adding one
         * protein object to the lists of two groups makes both groups share that object.
         */
        public List<Protein> getProtein() {
            if (protein == null) {
                protein = new ArrayList<>();
            }
            return this.protein;
        }

        /**
         * A {@code <protein>} of a protein group.
         */
        public static class Protein {
            protected String proteinName;
            protected double probability;
            /**
             * Coverage is stored as given; no check keeps it within 0 to 100.
             */
            protected double percentCoverage;
            /**
             * Counts such as this one and totalNumberPeptides are BigIntegers that stay null when
             * not set, unlike the probability and coverage doubles, which default to 0.0.
             */
            protected BigInteger nIndistinguishableProteins;
            /**
             * The unique peptides arrive as one string, and nothing here splits it into a list.
             */
            protected String uniqueStrippedPeptides;
            protected String groupSiblingId;
            protected BigInteger totalNumberPeptides;
            protected String subsumingProteinEntry;
            protected String pctSpectrumIds;
            /**
             * A single annotation, null until setAnnotation runs; getAnnotation returns it as
             * stored.
             */
            protected Annotation annotation;
            /**
             * Typed as the base NameValueType, so peptide Parameter objects are accepted here as
             * well as plain ones.
             */
            protected List<NameValueType> parameter;
            /**
             * Each analysis result carries its own untyped payload; the list accepts any number of
             * entries, including several with the same analysis name or id.
             */
            protected List<AnalysisResult> analysisResult;
            /**
             * Indistinguishable proteins are separate objects that hold their own name, annotation
             * and parameters, not references to other Protein entries.
             */
            protected List<IndistinguishableProtein> indistinguishableProtein;
            /**
             * Peptides live under each protein, so a peptide shared by two proteins appears once
             * per protein unless the same object is added to both lists.
             */
            protected List<Peptide> peptide;

            public String getProteinName() {
                return proteinName;
            }

            public void setProteinName(String value) {
                this.proteinName = value;
            }

            public void setProbability(double value) {
                this.probability = value;
            }

            public void setPercentCoverage(double value) {
                this.percentCoverage = value;
            }

            public void setNIndistinguishableProteins(BigInteger value) {
                this.nIndistinguishableProteins = value;
            }

            public void setUniqueStrippedPeptides(String value) {
                this.uniqueStrippedPeptides = value;
            }

            public void setGroupSiblingId(String value) {
                this.groupSiblingId = value;
            }

            public void setTotalNumberPeptides(BigInteger value) {
                this.totalNumberPeptides = value;
            }

            public void setSubsumingProteinEntry(String value) {
                this.subsumingProteinEntry = value;
            }

            public void setPctSpectrumIds(String value) {
                this.pctSpectrumIds = value;
            }

            /**
             * Returns null when no annotation was set, so a chained call such as
             * getAnnotation().getProteinDescription() needs a null check first.
             */
            public Annotation getAnnotation() {
                return annotation;
            }

            public void setAnnotation(Annotation value) {
                this.annotation = value;
            }

            /**
             * Lazily creates the parameter list and returns it live; the caller adds NameValueType
             * entries straight to it.
             */
            public List<NameValueType> getParameter() {
                if (parameter == null) {
                    parameter = new ArrayList<>();
                }
                return this.parameter;
            }

            public List<AnalysisResult> getAnalysisResult() {
                if (analysisResult == null) {
                    analysisResult = new ArrayList<>();
                }
                return this.analysisResult;
            }

            public List<IndistinguishableProtein> getIndistinguishableProtein() {
                if (indistinguishableProtein == null) {
                    indistinguishableProtein = new ArrayList<>();
                }
                return this.indistinguishableProtein;
            }

            public List<Peptide> getPeptide() {
                if (peptide == null) {
                    peptide = new ArrayList<>();
                }
                return this.peptide;
            }

            /**
             * An {@code <analysis_result>} of a protein; its content (e.g. the PD {@code <Empty>} element) goes
             * to setAny.
             */
            public static class AnalysisResult {
                protected String analysis;
                protected BigInteger id;
                /**
                 * An untyped payload holding whatever reference was passed to setAny; readers must
                 * check its class before casting.
                 */
                protected Object any;

                public void setAnalysis(String value) {
                    this.analysis = value;
                }

                public void setId(BigInteger value) {
                    this.id = value;
                }

                public void setAny(Object value) {
                    this.any = value;
                }
            }

            /**
             * The {@code <annotation>} of a protein.
             */
            public static class Annotation {
                protected String proteinDescription;
                protected String ipiName;
                protected String refseqName;
                protected String swissprotName;
                protected String ensemblName;
                protected String tremblName;
                protected String locusLinkName;
                protected String flybase;

                public String getProteinDescription() {
                    return proteinDescription;
                }

                public void setProteinDescription(String value) {
                    this.proteinDescription = value;
                }

                public void setIpiName(String value) {
                    this.ipiName = value;
                }

                public void setRefseqName(String value) {
                    this.refseqName = value;
                }

                public void setSwissprotName(String value) {
                    this.swissprotName = value;
                }

                public void setEnsemblName(String value) {
                    this.ensemblName = value;
                }

                public void setTremblName(String value) {
                    this.tremblName = value;
                }

                public void setLocusLinkName(String value) {
                    this.locusLinkName = value;
                }

                public void setFlybase(String value) {
                    this.flybase = value;
                }
            }

            /**
             * An {@code <indistinguishable_protein>}.
             */
            public static class IndistinguishableProtein {
                protected String proteinName;
                /**
                 * Declared with the simple name Annotation, which inside this class refers to the
                 * nested subclass below, so only that subclass can be stored here; a plain
                 * Protein.Annotation is rejected at compile time.
                 */
                protected Annotation annotation;
                protected List<NameValueType> parameter;

                public String getProteinName() {
                    return proteinName;
                }

                public void setProteinName(String value) {
                    this.proteinName = value;
                }

                public Annotation getAnnotation() {
                    return annotation;
                }

                /**
                 * Because of that field type, an annotation built for a Protein cannot be reused
                 * here; create the nested subclass instead, which inherits all the same setters.
                 */
                public void setAnnotation(Annotation value) {
                    this.annotation = value;
                }

                /**
                 * Accepts any NameValueType, just like the list on Protein, and is created on the
                 * first call.
                 */
                public List<NameValueType> getParameter() {
                    if (parameter == null) {
                        parameter = new ArrayList<>();
                    }
                    return this.parameter;
                }

                /**
                 * The {@code <annotation>} of an indistinguishable protein; same content as the protein's.
                 */
                public static class Annotation extends Protein.Annotation {
                }
            }

            /**
             * A {@code <peptide>} of a protein.
             */
            public static class Peptide {
                protected String peptideSequence;
                /**
                 * Charge is a BigInteger that is null until set, so converting it with intValue
                 * needs a null check first, and intValue silently truncates values beyond the int
                 * range.
                 */
                protected BigInteger charge;
                protected double initialProbability;
                protected double nspAdjustedProbability;
                protected double niAdjustedProbability;
                protected double expSiblingIonInstances;
                protected double expSiblingIonBin;
                protected double expTotInstances;
                protected String peptideGroupDesignator;
                protected double weight;
                /**
                 * Evidence flags such as this one and isContributingEvidence are strings, so any
                 * text given is stored and nothing maps it to a boolean.
                 */
                protected String isNondegenerateEvidence;
                /**
                 * Integer counts here use BigInteger and may be null, while nSiblingPeptides,
                 * which sits next to its binned BigInteger form, is a double that defaults to 0.0.
                 */
                protected BigInteger nEnzymaticTermini;
                protected double nSiblingPeptides;
                protected BigInteger nSiblingPeptidesBin;
                protected BigInteger nInstances;
                /**
                 * The neutral mass is stored as given; nothing recomputes it from the sequence or
                 * the modifications.
                 */
                protected double calcNeutralPepMass;
                protected String isContributingEvidence;
                /**
                 * Uses the nested Parameter subclass, so only Peptide.Parameter objects can be
                 * added here, not plain NameValueType instances.
                 */
                protected List<Parameter> parameter;
                protected List<ModificationInfo> modificationInfo;
                protected List<PeptideParentProtein> peptideParentProtein;
                protected List<IndistinguishablePeptide> indistinguishablePeptide;

                public String getPeptideSequence() {
                    return peptideSequence;
                }

                public void setPeptideSequence(String value) {
                    this.peptideSequence = value;
                }

                /**
                 * Returns the stored BigInteger, which is null when no charge was set.
                 */
                public BigInteger getCharge() {
                    return charge;
                }

                public void setCharge(BigInteger value) {
                    this.charge = value;
                }

                public void setInitialProbability(double value) {
                    this.initialProbability = value;
                }

                public void setNspAdjustedProbability(double value) {
                    this.nspAdjustedProbability = value;
                }

                public void setNiAdjustedProbability(double value) {
                    this.niAdjustedProbability = value;
                }

                public void setExpSiblingIonInstances(double value) {
                    this.expSiblingIonInstances = value;
                }

                public void setExpSiblingIonBin(double value) {
                    this.expSiblingIonBin = value;
                }

                public void setExpTotInstances(double value) {
                    this.expTotInstances = value;
                }

                public void setPeptideGroupDesignator(String value) {
                    this.peptideGroupDesignator = value;
                }

                public void setWeight(double value) {
                    this.weight = value;
                }

                public void setIsNondegenerateEvidence(String value) {
                    this.isNondegenerateEvidence = value;
                }

                public void setNEnzymaticTermini(BigInteger value) {
                    this.nEnzymaticTermini = value;
                }

                public void setNSiblingPeptides(double value) {
                    this.nSiblingPeptides = value;
                }

                public void setNSiblingPeptidesBin(BigInteger value) {
                    this.nSiblingPeptidesBin = value;
                }

                public void setNInstances(BigInteger value) {
                    this.nInstances = value;
                }

                public void setCalcNeutralPepMass(double value) {
                    this.calcNeutralPepMass = value;
                }

                public void setIsContributingEvidence(String value) {
                    this.isContributingEvidence = value;
                }

                public List<Parameter> getParameter() {
                    if (parameter == null) {
                        parameter = new ArrayList<>();
                    }
                    return this.parameter;
                }

                /**
                 * A peptide may carry several modification entries; the list is created on the
                 * first call and is separate from the lists of the indistinguishable peptides.
                 */
                public List<ModificationInfo> getModificationInfo() {
                    if (modificationInfo == null) {
                        modificationInfo = new ArrayList<>();
                    }
                    return this.modificationInfo;
                }

                /**
                 * Parent proteins are recorded by name only, not as links to Protein objects in
                 * this tree.
                 */
                public List<PeptideParentProtein> getPeptideParentProtein() {
                    if (peptideParentProtein == null) {
                        peptideParentProtein = new ArrayList<>();
                    }
                    return this.peptideParentProtein;
                }

                /**
                 * Lazily created like the other lists; each entry holds only a sequence and its
                 * own modifications.
                 */
                public List<IndistinguishablePeptide> getIndistinguishablePeptide() {
                    if (indistinguishablePeptide == null) {
                        indistinguishablePeptide = new ArrayList<>();
                    }
                    return this.indistinguishablePeptide;
                }

                /**
                 * An {@code <indistinguishable_peptide>}.
                 */
                public static class IndistinguishablePeptide {
                    protected String peptideSequence;
                    /**
                     * The simple name ModificationInfo here means the nested subclass declared in
                     * this class, so only that subclass can be added, although it inherits every
                     * field and method of the peptide version.
                     */
                    protected List<ModificationInfo> modificationInfo;

                    public void setPeptideSequence(String value) {
                        this.peptideSequence = value;
                    }

                    /**
                     * Created on the first call; the mass list of each entry is typed with the
                     * peptide version of ModAminoacidMass, so both that class and the nested
                     * subclass can be added to it.
                     */
                    public List<ModificationInfo> getModificationInfo() {
                        if (modificationInfo == null) {
                            modificationInfo = new ArrayList<>();
                        }
                        return this.modificationInfo;
                    }

                    /**
                     * A {@code <modification_info>} of an indistinguishable peptide; same content as the
                     * peptide's own.
                     */
                    public static class ModificationInfo extends Peptide.ModificationInfo {

                        /**
                         * A {@code <mod_aminoacid_mass>} of an indistinguishable peptide.
                         */
                        public static class ModAminoacidMass extends Peptide.ModificationInfo.ModAminoacidMass {
                        }
                    }
                }

                /**
                 * A {@code <modification_info>} of a peptide.
                 */
                public static class ModificationInfo {
                    /**
                     * Terminal masses and the modified peptide are stored as strings, so
                     * converting them to numbers is up to whoever reads them.
                     */
                    protected String modNtermMass;
                    protected String modCtermMass;
                    protected String modifiedPeptide;
                    /**
                     * Null until getModAminoacidMass is first called; entries are not sorted or
                     * checked against the sequence length.
                     */
                    protected List<ModAminoacidMass> modAminoacidMass;

                    public void setModNtermMass(String value) {
                        this.modNtermMass = value;
                    }

                    public void setModCtermMass(String value) {
                        this.modCtermMass = value;
                    }

                    public void setModifiedPeptide(String value) {
                        this.modifiedPeptide = value;
                    }

                    /**
                     * Returns the live list of per-residue masses and creates it only once;
                     * several entries with the same position are all kept.
                     */
                    public List<ModAminoacidMass> getModAminoacidMass() {
                        if (modAminoacidMass == null) {
                            modAminoacidMass = new ArrayList<>();
                        }
                        return this.modAminoacidMass;
                    }

                    /**
                     * A {@code <mod_aminoacid_mass>}: 1-based position in the peptide sequence and the mass of
                     * the modified residue, both as given in the file.
                     */
                    public static class ModAminoacidMass {
                        protected String position;
                        protected String mass;

                        /**
                         * Returns the raw position string; a caller that needs an index must parse
                         * it and subtract 1 before using it with String.charAt, so position "3"
                         * maps to charAt(2).
                         */
                        public String getPosition() {
                            return position;
                        }

                        public void setPosition(String value) {
                            this.position = value;
                        }

                        /**
                         * Returns the mass text unparsed, or null if setMass was never called.
                         */
                        public String getMass() {
                            return mass;
                        }

                        public void setMass(String value) {
                            this.mass = value;
                        }
                    }
                }

                /**
                 * A {@code <parameter>} of a peptide.
                 */
                public static class Parameter extends NameValueType {
                }

                /**
                 * A {@code <peptide_parent_protein>}.
                 */
                public static class PeptideParentProtein {
                    /**
                     * Only the name is kept, so matching a parent protein to a Protein object
                     * means comparing it against getProteinName.
                     */
                    protected String proteinName;

                    public void setProteinName(String value) {
                        this.proteinName = value;
                    }
                }
            }
        }
    }

    /**
     * The {@code <protein_summary_header>}.
     */
    public static class ProteinSummaryHeader {
        /**
         * Each reference-database field is an independent string; setting one leaves the other
         * unchanged.
         */
        protected String referenceDatabase;
        protected String winCygReferenceDatabase;
        protected String residueSubstitutionList;
        protected String organism;
        /**
         * The only header field with a getter; the string is stored whole, so any list of files
         * inside it stays unsplit here.
         */
        protected String sourceFiles;
        protected String sourceFilesAlt;
        protected String winCygSourceFiles;
        protected String sourceFileXtn;
        /**
         * The probability and weight thresholds are primitive doubles that read 0.0 when never
         * set.
         */
        protected double minPeptideProbability;
        protected double minPeptideWeight;
        protected double numPredictedCorrectProts;
        /**
         * Five separate BigInteger counters, each null until its own setter runs; nothing derives
         * an array or a total from them.
         */
        protected BigInteger numInput1Spectra;
        protected BigInteger numInput2Spectra;
        protected BigInteger numInput3Spectra;
        protected BigInteger numInput4Spectra;
        protected BigInteger numInput5Spectra;
        protected double initialMinPeptideProb;
        /**
         * Stored as a double rather than an integer, so fractional values pass through unchanged.
         */
        protected double totalNoSpectrumIds;
        protected String sampleEnzyme;
        /**
         * Null until setProgramDetails is called; with no getter, the program details can be read
         * only inside this package or a subclass.
         */
        protected ProgramDetails programDetails;

        public void setReferenceDatabase(String value) {
            this.referenceDatabase = value;
        }

        public void setWinCygReferenceDatabase(String value) {
            this.winCygReferenceDatabase = value;
        }

        public void setResidueSubstitutionList(String value) {
            this.residueSubstitutionList = value;
        }

        public void setOrganism(String value) {
            this.organism = value;
        }

        public String getSourceFiles() {
            return sourceFiles;
        }

        public void setSourceFiles(String value) {
            this.sourceFiles = value;
        }

        public void setSourceFilesAlt(String value) {
            this.sourceFilesAlt = value;
        }

        public void setWinCygSourceFiles(String value) {
            this.winCygSourceFiles = value;
        }

        public void setSourceFileXtn(String value) {
            this.sourceFileXtn = value;
        }

        public void setMinPeptideProbability(double value) {
            this.minPeptideProbability = value;
        }

        public void setMinPeptideWeight(double value) {
            this.minPeptideWeight = value;
        }

        public void setNumPredictedCorrectProts(double value) {
            this.numPredictedCorrectProts = value;
        }

        public void setNumInput1Spectra(BigInteger value) {
            this.numInput1Spectra = value;
        }

        public void setNumInput2Spectra(BigInteger value) {
            this.numInput2Spectra = value;
        }

        public void setNumInput3Spectra(BigInteger value) {
            this.numInput3Spectra = value;
        }

        public void setNumInput4Spectra(BigInteger value) {
            this.numInput4Spectra = value;
        }

        public void setNumInput5Spectra(BigInteger value) {
            this.numInput5Spectra = value;
        }

        public void setInitialMinPeptideProb(double value) {
            this.initialMinPeptideProb = value;
        }

        public void setTotalNoSpectrumIds(double value) {
            this.totalNoSpectrumIds = value;
        }

        public void setSampleEnzyme(String value) {
            this.sampleEnzyme = value;
        }

        public void setProgramDetails(ProgramDetails value) {
            this.programDetails = value;
        }

        /**
         * The {@code <program_details>} of the header; the PD {@code <SearchSummary>} goes to setAny.
         */
        public static class ProgramDetails {
            protected String analysis;
            protected XMLGregorianCalendar time;
            protected String version;
            /**
             * An untyped slot like the one on AnalysisSummary; whatever object is set is kept
             * without type checks, so readers cast it only after an instanceof test.
             */
            protected Object any;

            public void setAnalysis(String value) {
                this.analysis = value;
            }

            public void setTime(XMLGregorianCalendar value) {
                this.time = value;
            }

            public void setVersion(String value) {
                this.version = value;
            }

            public void setAny(Object value) {
                this.any = value;
            }
        }
    }
}
