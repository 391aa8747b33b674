/*
 * Models an ASAP ratio result as a four-level tree: the ratio holds a list of sequences, each
 * sequence holds a list of peaks, and each peak holds a list of data entries. Scalar values go in
 * through setters only. Every child list is created the first time its getter is called and is
 * filled by adding to the list that getter returns. Nothing links a child back to its parent, so
 * the tree can only be walked downward from the top object.
 */
package de.obrebex.protXML;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * The protXML {@code <ASAPRatio>}. Filled by de.obrebex.PD.XML.ProtXMLHandler.
 */
public class ASAPRatio {
    protected double ratioMean;
    protected double ratioStandardDev;
    /**
     * The peptide count is a BigInteger and may stay null, while the mean and deviation doubles
     * fall back to 0.0 when they are never set.
     */
    protected BigInteger ratioNumberPeptides;
    protected double heavy2LightRatioMean;
    protected double heavy2LightRatioStandardDev;
    protected String description;
    protected String status;
    /**
     * The peptide indices stay one unparsed string, exactly as passed to setPeptideInds.
     */
    protected String peptideInds;
    /**
     * Left null until getASAPSeq is first called; there is no setter, so that getter is the only
     * way to add sequences.
     */
    protected List<ASAPSeq> asapSeq;

    public void setRatioMean(double value) {
        this.ratioMean = value;
    }

    public void setRatioStandardDev(double value) {
        this.ratioStandardDev = value;
    }

    public void setRatioNumberPeptides(BigInteger value) {
        this.ratioNumberPeptides = value;
    }

    public void setHeavy2LightRatioMean(double value) {
        this.heavy2LightRatioMean = value;
    }

    public void setHeavy2LightRatioStandardDev(double value) {
        this.heavy2LightRatioStandardDev = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setPeptideInds(String value) {
        this.peptideInds = value;
    }

    /**
     * Creates the list on the first call and returns the same live list afterwards, so the result
     * is never null and additions made by the caller are kept in this object.
     */
    public List<ASAPSeq> getASAPSeq() {
        if (asapSeq == null) {
            asapSeq = new ArrayList<>();
        }
        return this.asapSeq;
    }

    /**
     * An {@code <ASAP_Seq>}.
     */
    public static class ASAPSeq {
        protected String status;
        /**
         * Status and include are strings, not booleans or enums, so any value given is stored
         * without checking.
         */
        protected String include;
        protected BigInteger datanum;
        protected double ratioMean;
        protected double ratioStandardDev;
        protected double heavy2LightRatioMean;
        protected double heavy2LightRatioStandardDev;
        /**
         * The weight is a primitive double, so a sequence with no weight set carries 0.0.
         */
        protected double weight;
        protected String lightSequence;
        protected List<ASAPPeak> asapPeak;

        public void setStatus(String value) {
            this.status = value;
        }

        public void setInclude(String value) {
            this.include = value;
        }

        public void setDatanum(BigInteger value) {
            this.datanum = value;
        }

        public void setRatioMean(double value) {
            this.ratioMean = value;
        }

        public void setRatioStandardDev(double value) {
            this.ratioStandardDev = value;
        }

        public void setHeavy2LightRatioMean(double value) {
            this.heavy2LightRatioMean = value;
        }

        public void setHeavy2LightRatioStandardDev(double value) {
            this.heavy2LightRatioStandardDev = value;
        }

        public void setWeight(double value) {
            this.weight = value;
        }

        public void setLightSequence(String value) {
            this.lightSequence = value;
        }

        /**
         * Follows the same lazy pattern as getASAPSeq: the peak list appears on the first call,
         * and the caller adds to it directly.
         */
        public List<ASAPPeak> getASAPPeak() {
            if (asapPeak == null) {
                asapPeak = new ArrayList<>();
            }
            return this.asapPeak;
        }

        /**
         * An {@code <ASAP_Peak>}.
         */
        public static class ASAPPeak {
            protected String status;
            protected String include;
            protected BigInteger datanum;
            protected double ratioMean;
            protected double ratioStandardDev;
            protected double heavy2LightRatioMean;
            protected double heavy2LightRatioStandardDev;
            protected double weight;
            /**
             * Kept as the raw string given to its setter; nothing here parses it into index
             * numbers.
             */
            protected String peptideBinaryInd;
            protected List<ASAPDta> asapDta;

            public void setStatus(String value) {
                this.status = value;
            }

            public void setInclude(String value) {
                this.include = value;
            }

            public void setDatanum(BigInteger value) {
                this.datanum = value;
            }

            public void setRatioMean(double value) {
                this.ratioMean = value;
            }

            public void setRatioStandardDev(double value) {
                this.ratioStandardDev = value;
            }

            public void setHeavy2LightRatioMean(double value) {
                this.heavy2LightRatioMean = value;
            }

            public void setHeavy2LightRatioStandardDev(double value) {
                this.heavy2LightRatioStandardDev = value;
            }

            public void setWeight(double value) {
                this.weight = value;
            }

            public void setPeptideBinaryInd(String value) {
                this.peptideBinaryInd = value;
            }

            /**
             * Lazily creates the data-entry list; each peak gets its own new list, so an entry
             * added here belongs to this peak alone.
             */
            public List<ASAPDta> getASAPDta() {
                if (asapDta == null) {
                    asapDta = new ArrayList<>();
                }
                return this.asapDta;
            }

            /**
             * An {@code <ASAP_Dta>}.
             */
            public static class ASAPDta {
                /**
                 * Both fields are plain strings, so the peptide index is not converted to a number
                 * here.
                 */
                protected String peptideIndex;
                protected String include;

                public void setPeptideIndex(String value) {
                    this.peptideIndex = value;
                }

                public void setInclude(String value) {
                    this.include = value;
                }
            }
        }
    }
}
