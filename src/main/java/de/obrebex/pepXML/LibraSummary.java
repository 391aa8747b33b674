/*
 * Holds libra summary settings: mass tolerance, centroiding preference, normalization, output type
 * and channel code, plus a list of fragment masses and one isotopic contributions tree. The tree
 * nests three levels: IsotopicContributions lists ContributingChannel entries, and each of those
 * lists AffectedChannel entries with a channel and a correction. Each list is created on the first
 * call to its getter, so a caller builds the tree by getting a list and adding to it.
 */
package de.obrebex.pepXML;

import java.util.ArrayList;
import java.util.List;

/**
 * The pepXML {@code <libra_summary>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class LibraSummary {
    protected float massTolerance;
    protected int centroidingPreference;
    protected int normalization;
    protected int outputType;
    protected String channelCode;
    protected List<FragmentMasses> fragmentMasses;
    /**
     * Stays null until setIsotopicContributions is called, unlike the lists, which their getters
     * create on demand.
     */
    protected IsotopicContributions isotopicContributions;

    public void setMassTolerance(float value) {
        this.massTolerance = value;
    }

    public void setCentroidingPreference(int value) {
        this.centroidingPreference = value;
    }

    public void setNormalization(int value) {
        this.normalization = value;
    }

    public void setOutputType(int value) {
        this.outputType = value;
    }

    public void setChannelCode(String value) {
        this.channelCode = value;
    }

    /**
     * Returns the live list, created empty on first call; adding a FragmentMasses entry to it
     * stores that entry in this summary.
     */
    public List<FragmentMasses> getFragmentMasses() {
        if (fragmentMasses == null) {
            fragmentMasses = new ArrayList<>();
        }
        return this.fragmentMasses;
    }

    public void setIsotopicContributions(IsotopicContributions value) {
        this.isotopicContributions = value;
    }

    /**
     * A {@code <fragment_masses>}.
     */
    public static class FragmentMasses {
        protected long channel;
        protected float mz;
        protected float offset;

        public void setChannel(long value) {
            this.channel = value;
        }

        public void setMz(float value) {
            this.mz = value;
        }

        public void setOffset(float value) {
            this.offset = value;
        }
    }

    /**
     * The {@code <isotopic_contributions>}.
     */
    public static class IsotopicContributions {
        protected List<ContributingChannel> contributingChannel;

        public List<ContributingChannel> getContributingChannel() {
            if (contributingChannel == null) {
                contributingChannel = new ArrayList<>();
            }
            return this.contributingChannel;
        }

        /**
         * A {@code <contributing_channel>}.
         */
        public static class ContributingChannel {
            protected long channel;
            protected List<AffectedChannel> affectedChannel;

            public void setChannel(long value) {
                this.channel = value;
            }

            /**
             * Each ContributingChannel owns its own AffectedChannel list; for example, a channel
             * given two added AffectedChannel entries returns a list of size 2 here, independent
             * of every other channel.
             */
            public List<AffectedChannel> getAffectedChannel() {
                if (affectedChannel == null) {
                    affectedChannel = new ArrayList<>();
                }
                return this.affectedChannel;
            }

            /**
             * An {@code <affected_channel>}.
             */
            public static class AffectedChannel {
                protected long channel;
                protected float correction;

                public void setChannel(long value) {
                    this.channel = value;
                }

                public void setCorrection(float value) {
                    this.correction = value;
                }
            }
        }
    }
}
