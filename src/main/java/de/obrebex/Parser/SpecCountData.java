package de.obrebex.Parser;

import java.util.HashMap;

/**
 * One data line (= one protein) of a spectral counts file: the protein meta data and the spectral
 * count of each count column.
 */
public class SpecCountData {

    private final MetaData metaData;
    private final SpectralCounts spectralCounts;

    public SpecCountData(MetaData metaData, SpectralCounts spectralCounts) {
        this.metaData = metaData;
        this.spectralCounts = spectralCounts;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public SpectralCounts getSpectralCounts() {
        return spectralCounts;
    }

    /**
     * Protein meta data of a data line; a number of 0 stands for a value the file does not give.
     */
    public static class MetaData {

        private final String accessionNumberString;    // e.g. 'ALBU_HUMAN'
        private final String accession;    // e.g. 'P02768'
        private final float isoelectricPoint;
        private final float sequenceCoverage;
        private final float molecularWeight;
        private final int numberOfPeptides;

        public MetaData(String accessionNumberString, String accession, float isoelectricPoint,
                float sequenceCoverage, float molecularWeight, int numberOfPeptides) {
            this.accessionNumberString = accessionNumberString;
            this.accession = accession;
            this.isoelectricPoint = isoelectricPoint;
            this.sequenceCoverage = sequenceCoverage;
            this.molecularWeight = molecularWeight;
            this.numberOfPeptides = numberOfPeptides;
        }

        public String getAccessionNumberString() {
            return accessionNumberString;
        }

        public String getAccession() {
            return accession;
        }

        public float getIsoelectricPoint() {
            return isoelectricPoint;
        }

        public float getSequenceCoverage() {
            return sequenceCoverage;
        }

        public float getMolecularWeight() {
            return molecularWeight;
        }

        public int getNumberOfPeptides() {
            return numberOfPeptides;
        }
    }

    /**
     * Spectral counts of a data line, keyed by count column name; each count is kept as the text of
     * its cell.
     */
    public static class SpectralCounts {

        private final HashMap<String, String> countMap = new HashMap<>();

        public void putCount(String colName, String count) {
            countMap.put(colName, count);
        }

        public String getCountAsString(String colName) {
            return countMap.get(colName);
        }
    }
}
