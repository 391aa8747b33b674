/*
 * Models a peptide prophet summary as a tree of mutable holders. The top object keeps scalar
 * settings and five lists of child records, and each nested type mirrors one child element. Values
 * arrive only through setters and through adding to the lists that the getters return, so a
 * builder creates a parent, fills each child, and attaches the child by adding it to the parent's
 * list. A mixture model keeps its two kinds of children in one list typed as Object, in the order
 * they are added. Nothing here converts or checks values: unset floats and longs read as zero, and
 * unset object fields read as null.
 */
package de.obrebex.pepXML;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The pepXML {@code <peptideprophet_summary>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class PeptideprophetSummary {
    protected String version;
    protected String author;
    protected float minProb;
    protected String options;
    /**
     * Unset float fields stay at 0.0, which cannot be told apart from a zero that was actually
     * stored.
     */
    protected float estTotNumCorrect;
    /**
     * The five list fields start as null and are created only by their getters. A summary whose
     * getters were never called still holds null fields rather than empty lists.
     */
    protected List<Inputfile> inputfile;
    protected List<RocDataPoint> rocDataPoint;
    protected List<ErrorPoint> errorPoint;
    protected List<DistributionPoint> distributionPoint;
    protected List<MixtureModel> mixtureModel;

    public void setVersion(String value) {
        this.version = value;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setMinProb(float value) {
        this.minProb = value;
    }

    public void setOptions(String value) {
        this.options = value;
    }

    public void setEstTotNumCorrect(float value) {
        this.estTotNumCorrect = value;
    }

    /**
     * Returns the live list, not a copy. Adding to it is the only way to attach input files, and
     * repeated calls return the same instance.
     */
    public List<Inputfile> getInputfile() {
        if (inputfile == null) {
            inputfile = new ArrayList<>();
        }
        return this.inputfile;
    }

    /**
     * Points keep the order in which callers add them; nothing sorts them by threshold or removes
     * duplicates.
     */
    public List<RocDataPoint> getRocDataPoint() {
        if (rocDataPoint == null) {
            rocDataPoint = new ArrayList<>();
        }
        return this.rocDataPoint;
    }

    /**
     * Error points are a separate list from the ROC points, so each list only accepts its own
     * point type.
     */
    public List<ErrorPoint> getErrorPoint() {
        if (errorPoint == null) {
            errorPoint = new ArrayList<>();
        }
        return this.errorPoint;
    }

    /**
     * Created on first use like the other lists; its elements stay in insertion order.
     */
    public List<DistributionPoint> getDistributionPoint() {
        if (distributionPoint == null) {
            distributionPoint = new ArrayList<>();
        }
        return this.distributionPoint;
    }

    /**
     * Each mixture model added here carries its own nested list of distributions and models.
     */
    public List<MixtureModel> getMixtureModel() {
        if (mixtureModel == null) {
            mixtureModel = new ArrayList<>();
        }
        return this.mixtureModel;
    }

    /**
     * A {@code <distribution_point>}.
     */
    public static class DistributionPoint {
        /**
         * Each point pairs one fvalue with seven numbered groups. Each group holds an observed
         * count plus positive and negative model values, and the digit in a field name is the
         * group index from 1 to 7. No code links the groups, so setting group 3 leaves group 2
         * untouched.
         */
        protected float fvalue;
        /**
         * Observed counts use BigInteger, which has no size limit and stays null until set. The
         * model values are floats that default to 0.0.
         */
        protected BigInteger obs1Distr;
        protected float model1PosDistr;
        protected float model1NegDistr;
        protected BigInteger obs2Distr;
        protected float model2PosDistr;
        protected float model2NegDistr;
        protected BigInteger obs3Distr;
        protected float model3PosDistr;
        protected float model3NegDistr;
        protected BigInteger obs4Distr;
        protected float model4PosDistr;
        protected float model4NegDistr;
        protected BigInteger obs5Distr;
        protected float model5PosDistr;
        protected float model5NegDistr;
        protected BigInteger obs6Distr;
        protected float model6PosDistr;
        protected float model6NegDistr;
        protected BigInteger obs7Distr;
        protected float model7PosDistr;
        protected float model7NegDistr;

        public void setFvalue(float value) {
            this.fvalue = value;
        }

        public void setObs1Distr(BigInteger value) {
            this.obs1Distr = value;
        }

        public void setModel1PosDistr(float value) {
            this.model1PosDistr = value;
        }

        public void setModel1NegDistr(float value) {
            this.model1NegDistr = value;
        }

        public void setObs2Distr(BigInteger value) {
            this.obs2Distr = value;
        }

        public void setModel2PosDistr(float value) {
            this.model2PosDistr = value;
        }

        public void setModel2NegDistr(float value) {
            this.model2NegDistr = value;
        }

        public void setObs3Distr(BigInteger value) {
            this.obs3Distr = value;
        }

        public void setModel3PosDistr(float value) {
            this.model3PosDistr = value;
        }

        public void setModel3NegDistr(float value) {
            this.model3NegDistr = value;
        }

        public void setObs4Distr(BigInteger value) {
            this.obs4Distr = value;
        }

        public void setModel4PosDistr(float value) {
            this.model4PosDistr = value;
        }

        public void setModel4NegDistr(float value) {
            this.model4NegDistr = value;
        }

        public void setObs5Distr(BigInteger value) {
            this.obs5Distr = value;
        }

        public void setModel5PosDistr(float value) {
            this.model5PosDistr = value;
        }

        public void setModel5NegDistr(float value) {
            this.model5NegDistr = value;
        }

        public void setObs6Distr(BigInteger value) {
            this.obs6Distr = value;
        }

        public void setModel6PosDistr(float value) {
            this.model6PosDistr = value;
        }

        public void setModel6NegDistr(float value) {
            this.model6NegDistr = value;
        }

        public void setObs7Distr(BigInteger value) {
            this.obs7Distr = value;
        }

        public void setModel7PosDistr(float value) {
            this.model7PosDistr = value;
        }

        public void setModel7NegDistr(float value) {
            this.model7NegDistr = value;
        }
    }

    /**
     * An {@code <error_point>}.
     */
    public static class ErrorPoint {
        /**
         * The counts are long, so values up to about 9.2 quintillion fit. The error and minProb
         * floats are stored as given, with no check that they lie between 0 and 1.
         */
        protected float error;
        protected float minProb;
        protected long numCorr;
        protected long numIncorr;

        public void setError(float value) {
            this.error = value;
        }

        public void setMinProb(float value) {
            this.minProb = value;
        }

        public void setNumCorr(long value) {
            this.numCorr = value;
        }

        public void setNumIncorr(long value) {
            this.numIncorr = value;
        }
    }

    /**
     * An {@code <inputfile>}.
     */
    public static class Inputfile {
        protected String name;

        public void setName(String value) {
            this.name = value;
        }
    }

    /**
     * A {@code <mixture_model>}; its mixturemodel_distribution and mixturemodel children share
     * one list.
     */
    public static class MixtureModel {
        /**
         * Charge, spectra count and iteration count are BigInteger, so they can hold an integer of
         * any size, but each is null until its setter runs.
         */
        protected BigInteger precursorIonCharge;
        protected String comments;
        protected float priorProbability;
        protected float estTotCorrect;
        protected BigInteger totNumSpectra;
        protected BigInteger numIterations;
        /**
         * Holds MixturemodelDistribution and Mixturemodel objects interleaved in the order they
         * were added. Because the element type is Object, the compiler accepts any object here, so
         * readers must test each element with instanceof before casting.
         */
        protected List<Object> mixturemodelDistributionOrMixturemodel;

        public void setPrecursorIonCharge(BigInteger value) {
            this.precursorIonCharge = value;
        }

        public void setComments(String value) {
            this.comments = value;
        }

        public void setPriorProbability(float value) {
            this.priorProbability = value;
        }

        public void setEstTotCorrect(float value) {
            this.estTotCorrect = value;
        }

        public void setTotNumSpectra(BigInteger value) {
            this.totNumSpectra = value;
        }

        public void setNumIterations(BigInteger value) {
            this.numIterations = value;
        }

        /**
         * Creates the shared list on the first call. Both child kinds must be added through this
         * one list to keep their relative order.
         */
        public List<Object> getMixturemodelDistributionOrMixturemodel() {
            if (mixturemodelDistributionOrMixturemodel == null) {
                mixturemodelDistributionOrMixturemodel = new ArrayList<>();
            }
            return this.mixturemodelDistributionOrMixturemodel;
        }

        /**
         * A {@code <mixturemodel>}.
         */
        public static class Mixturemodel {
            /**
             * Each Point added to the list pairs one value with a positive and a negative density;
             * the two bandwidths are stored as given.
             */
            protected String name;
            protected float posBandwidth;
            protected float negBandwidth;
            protected List<Point> point;

            public void setName(String value) {
                this.name = value;
            }

            public void setPosBandwidth(float value) {
                this.posBandwidth = value;
            }

            public void setNegBandwidth(float value) {
                this.negBandwidth = value;
            }

            /**
             * Returns the live list created on first use; points stay in insertion order.
             */
            public List<Point> getPoint() {
                if (point == null) {
                    point = new ArrayList<>();
                }
                return this.point;
            }

            /**
             * A {@code <point>}.
             */
            public static class Point {
                /**
                 * All three floats default to 0.0 when their setters are never called.
                 */
                protected float value;
                protected float posDens;
                protected float negDens;

                public void setValue(float value) {
                    this.value = value;
                }

                public void setPosDens(float value) {
                    this.posDens = value;
                }

                public void setNegDens(float value) {
                    this.negDens = value;
                }
            }
        }

        /**
         * A {@code <mixturemodel_distribution>}.
         */
        public static class MixturemodelDistribution {
            protected String name;
            /**
             * The positive and negative holders have identical shapes but are separate classes, so
             * the compiler rejects a negative distribution passed where a positive one is
             * expected.
             */
            protected PosmodelDistribution posmodelDistribution;
            protected NegmodelDistribution negmodelDistribution;

            public void setName(String value) {
                this.name = value;
            }

            public void setPosmodelDistribution(PosmodelDistribution value) {
                this.posmodelDistribution = value;
            }

            public void setNegmodelDistribution(NegmodelDistribution value) {
                this.negmodelDistribution = value;
            }

            /**
             * The {@code <negmodel_distribution>}.
             */
            public static class NegmodelDistribution {
                /**
                 * Stays null until setType is called.
                 */
                protected ModelDisType type;
                protected List<NameValueType> parameter;

                public void setType(ModelDisType value) {
                    this.type = value;
                }

                /**
                 * Created on first use. As a plain list it accepts several entries with the same
                 * name and keeps them in insertion order.
                 */
                public List<NameValueType> getParameter() {
                    if (parameter == null) {
                        parameter = new ArrayList<>();
                    }
                    return this.parameter;
                }
            }

            /**
             * The {@code <posmodel_distribution>}.
             */
            public static class PosmodelDistribution {
                protected ModelDisType type;
                protected List<NameValueType> parameter;

                public void setType(ModelDisType value) {
                    this.type = value;
                }

                /**
                 * Works the same way as the negative side's list but belongs to this holder only,
                 * so positive and negative parameters never mix.
                 */
                public List<NameValueType> getParameter() {
                    if (parameter == null) {
                        parameter = new ArrayList<>();
                    }
                    return this.parameter;
                }
            }
        }
    }

    /**
     * A {@code <roc_data_point>}.
     */
    public static class RocDataPoint {
        /**
         * One threshold row holding minProb with sensitivity and error plus the correct and
         * incorrect counts. It shares no type with ErrorPoint, so the two lists cannot receive
         * each other's rows.
         */
        protected float minProb;
        protected float sensitivity;
        protected float error;
        protected long numCorr;
        protected long numIncorr;

        public void setMinProb(float value) {
            this.minProb = value;
        }

        public void setSensitivity(float value) {
            this.sensitivity = value;
        }

        public void setError(float value) {
            this.error = value;
        }

        public void setNumCorr(long value) {
            this.numCorr = value;
        }

        public void setNumIncorr(long value) {
            this.numIncorr = value;
        }
    }
}
