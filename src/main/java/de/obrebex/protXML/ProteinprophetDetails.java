/*
 * Holds the contents of a ProteinProphet details element as plain mutable fields that a parser
 * fills. The setters store each value as passed, without checks. The list getters create an empty
 * ArrayList on their first call and then return that same live list, so callers fill a list by
 * adding to the returned object. The nested classes hold the bins of the ni and nsp distributions
 * and one row per summary data filter. The scalar fields have setters but no getters; being
 * protected, they can be read only from this package or from subclasses.
 */
package de.obrebex.protXML;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The protXML {@code <proteinprophet_details>}. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class ProteinprophetDetails {
    /**
     * The flag and iteration fields keep the text they are given; nothing here parses or checks
     * it, so a reader must convert the values itself.
     */
    protected String occamFlag;
    protected String groupsFlag;
    protected String degenFlag;
    protected String nspFlag;
    protected String initialPeptideWtIters;
    protected String nspDistributionIters;
    protected String finalPeptideWtIters;
    protected String runOptions;
    /**
     * Both information objects stay null until their setters run; unlike the filter list, they are
     * never created on demand.
     */
    protected NspInformation nspInformation;
    protected NiInformation niInformation;
    /**
     * Null until the first call of getProteinSummaryDataFilter; there is no setter, so that getter
     * is the only way to fill the list.
     */
    protected List<ProteinSummaryDataFilter> proteinSummaryDataFilter;

    public void setOccamFlag(String value) {
        this.occamFlag = value;
    }

    public void setGroupsFlag(String value) {
        this.groupsFlag = value;
    }

    public void setDegenFlag(String value) {
        this.degenFlag = value;
    }

    public void setNspFlag(String value) {
        this.nspFlag = value;
    }

    public void setInitialPeptideWtIters(String value) {
        this.initialPeptideWtIters = value;
    }

    public void setNspDistributionIters(String value) {
        this.nspDistributionIters = value;
    }

    public void setFinalPeptideWtIters(String value) {
        this.finalPeptideWtIters = value;
    }

    public void setRunOptions(String value) {
        this.runOptions = value;
    }

    public void setNspInformation(NspInformation value) {
        this.nspInformation = value;
    }

    public void setNiInformation(NiInformation value) {
        this.niInformation = value;
    }

    /**
     * Creates the list on the first call and returns the same instance on later calls, so rows
     * added to the result stay in this object in the order they were added.
     */
    public List<ProteinSummaryDataFilter> getProteinSummaryDataFilter() {
        if (proteinSummaryDataFilter == null) {
            proteinSummaryDataFilter = new ArrayList<>();
        }
        return this.proteinSummaryDataFilter;
    }

    /**
     * The {@code <ni_information>}.
     */
    public static class NiInformation {
        /**
         * Created lazily by getNiDistribution, the same way as the outer filter list.
         */
        protected List<NiDistribution> niDistribution;

        /**
         * Returns the live list; adding to it adds bins to this object, and an element with no
         * bins yields an empty list rather than null.
         */
        public List<NiDistribution> getNiDistribution() {
            if (niDistribution == null) {
                niDistribution = new ArrayList<>();
            }
            return this.niDistribution;
        }

        /**
         * An {@code <ni_distribution>}.
         */
        public static class NiDistribution {
            /**
             * BigInteger holds any bin number without overflow and is null until set; the double
             * fields read 0.0 until set.
             */
            protected BigInteger binNo;
            protected double niLowerBoundIncl;
            /**
             * Upper bounds are kept as Strings and lower bounds as doubles, so an upper bound is
             * stored with whatever text it is given, while a lower bound must already be converted
             * to a number by the caller.
             */
            protected String niUpperBoundExcl;
            protected double niLowerBoundExcl;
            protected String niUpperBoundIncl;
            protected double posFreq;
            protected double negFreq;
            protected double posToNegRatio;
            protected double altPosToNegRatio;

            public void setBinNo(BigInteger value) {
                this.binNo = value;
            }

            public void setNiLowerBoundIncl(double value) {
                this.niLowerBoundIncl = value;
            }

            public void setNiUpperBoundExcl(String value) {
                this.niUpperBoundExcl = value;
            }

            public void setNiLowerBoundExcl(double value) {
                this.niLowerBoundExcl = value;
            }

            public void setNiUpperBoundIncl(String value) {
                this.niUpperBoundIncl = value;
            }

            public void setPosFreq(double value) {
                this.posFreq = value;
            }

            public void setNegFreq(double value) {
                this.negFreq = value;
            }

            public void setPosToNegRatio(double value) {
                this.posToNegRatio = value;
            }

            public void setAltPosToNegRatio(double value) {
                this.altPosToNegRatio = value;
            }
        }
    }

    /**
     * The {@code <nsp_information>}.
     */
    public static class NspInformation {
        protected String neighboringBinSmoothing;
        /**
         * Lazily created list of bins, in the order they were added.
         */
        protected List<NspDistribution> nspDistribution;

        /**
         * The smoothing setting is kept as text, with no parsing.
         */
        public void setNeighboringBinSmoothing(String value) {
            this.neighboringBinSmoothing = value;
        }

        /**
         * Same lazy pattern as getNiDistribution: the first call creates the list, and later calls
         * return it.
         */
        public List<NspDistribution> getNspDistribution() {
            if (nspDistribution == null) {
                nspDistribution = new ArrayList<>();
            }
            return this.nspDistribution;
        }

        /**
         * An {@code <nsp_distribution>}.
         */
        public static class NspDistribution {
            /**
             * Mirrors NiDistribution field for field, with nsp-named bounds that use the same
             * String and double split.
             */
            protected BigInteger binNo;
            protected double nspLowerBoundIncl;
            protected String nspUpperBoundExcl;
            protected double nspLowerBoundExcl;
            protected String nspUpperBoundIncl;
            protected double posFreq;
            protected double negFreq;
            protected double posToNegRatio;
            protected double altPosToNegRatio;

            public void setBinNo(BigInteger value) {
                this.binNo = value;
            }

            public void setNspLowerBoundIncl(double value) {
                this.nspLowerBoundIncl = value;
            }

            public void setNspUpperBoundExcl(String value) {
                this.nspUpperBoundExcl = value;
            }

            public void setNspLowerBoundExcl(double value) {
                this.nspLowerBoundExcl = value;
            }

            public void setNspUpperBoundIncl(String value) {
                this.nspUpperBoundIncl = value;
            }

            public void setPosFreq(double value) {
                this.posFreq = value;
            }

            public void setNegFreq(double value) {
                this.negFreq = value;
            }

            public void setPosToNegRatio(double value) {
                this.posToNegRatio = value;
            }

            public void setAltPosToNegRatio(double value) {
                this.altPosToNegRatio = value;
            }
        }
    }

    /**
     * A {@code <protein_summary_data_filter>}.
     */
    public static class ProteinSummaryDataFilter {
        /**
         * Every value is a primitive double, so a row whose setters were never called reads 0.0
         * for each field rather than absent.
         */
        protected double minProbability;
        protected double sensitivity;
        protected double falsePositiveErrorRate;
        protected double predictedNumCorrect;
        protected double predictedNumIncorrect;

        public void setMinProbability(double value) {
            this.minProbability = value;
        }

        public void setSensitivity(double value) {
            this.sensitivity = value;
        }

        public void setFalsePositiveErrorRate(double value) {
            this.falsePositiveErrorRate = value;
        }

        public void setPredictedNumCorrect(double value) {
            this.predictedNumCorrect = value;
        }

        public void setPredictedNumIncorrect(double value) {
            this.predictedNumIncorrect = value;
        }
    }
}
