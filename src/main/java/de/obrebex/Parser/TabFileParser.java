package de.obrebex.Parser;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.SC2MzQuant.SC2MzQParams;
import de.obrebex.SC2MzQuant.SC2MzQuantML;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads an experimental design file into the program parameters and then the tab separated
 * spectral counts file that the design file names.
 * <p>
 * Design file: one setting per line, the key (named after the SC2MzQParams setter) and its value
 * separated by a tab; the file list keys take one or more tab separated file names:
 * <pre>
 * TimeSeriesFlag                 false
 * NumberOfSeriesPoints           3
 * FilesPath                      resources/    (relative to the working folder or absolute)
 * SpectralCountsFileName         input/replicate_counts_example.txt    (relative to FilesPath)
 * MzQuantMLOutputFile            ../target/replicate_counts_example.mzq    (relative to FilesPath)
 * RawFiles1stSeries              BS_1.raw  BS_2.raw  BS_3.raw    (in FilesPath/input/)
 * RawFiles2ndSeries              ...
 * IdentificationFiles1stSeries   ...
 * IdentificationFiles2ndSeries   ...
 * </pre>
 * Spectral counts file: a header line, then one line per protein. The first columns hold the
 * protein meta data (accession number, accession, pI, sequence coverage, molecular weight, number
 * of peptides), then come the count columns of the 1st series followed by those of the 2nd series,
 * and a column named 'Ratio &lt;name&gt;' (e.g. 'Ratio BS/GF'). An empty count cell is a missing
 * value.
 */
public class TabFileParser {

    private static final String KEY_TIME_SERIES_FLAG = "TimeSeriesFlag";
    private static final String KEY_NUMBER_OF_SERIES_POINTS = "NumberOfSeriesPoints";
    private static final String KEY_FILES_PATH = "FilesPath";
    private static final String KEY_SPECTRAL_COUNTS_FILE_NAME = "SpectralCountsFileName";
    private static final String KEY_MZQUANTML_OUTPUT_FILE = "MzQuantMLOutputFile";
    private static final String KEY_RAW_FILES_1ST_SERIES = "RawFiles1stSeries";
    private static final String KEY_RAW_FILES_2ND_SERIES = "RawFiles2ndSeries";
    private static final String KEY_ID_FILES_1ST_SERIES = "IdentificationFiles1stSeries";
    private static final String KEY_ID_FILES_2ND_SERIES = "IdentificationFiles2ndSeries";

    private static final int NO_OF_META_DATA_COLUMNS = 6;
    private static final String STR_RATIO = "Ratio";

    private static final Logger LOGGER = LoggerFactory.getLogger(TabFileParser.class);

    private final SC2MzQParams progParams;
    // names of the count columns only (1st series, then 2nd series)
    private final ArrayList<String> countColumnNamesList = new ArrayList<>();

    public TabFileParser(SC2MzQParams progParams, String designFile) throws IOException {
        this.progParams = progParams;

        readDesignFile(designFile);
        readSpectralCountsFile(progParams.getFullSpectralCountsFilePath());
    }

    public ArrayList<SpecCountData> getSpecCountDataList() {
        return progParams.getSpecCountDataList();
    }

    public ArrayList<String> getColumnNamesList() {
        return countColumnNamesList;
    }

    public int getAnzColumnNames() {
        return countColumnNamesList.size();
    }

    private void readDesignFile(String designFile) throws IOException {
        try (BufferedReader br = Files.newBufferedReader(Paths.get(designFile), StandardCharsets.UTF_8)) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] cells = line.trim().split(MyConstants.STR_TAB);
                if (cells.length < 2) {
                    continue;
                }
                String value = cells[1].trim();
                switch (cells[0].trim()) {
                    case KEY_TIME_SERIES_FLAG:
                        progParams.setTimeSeriesFlag(Boolean.parseBoolean(value));
                        break;
                    case KEY_NUMBER_OF_SERIES_POINTS:
                        progParams.setNumberOfSeriesPoints(Integer.parseInt(value));
                        break;
                    case KEY_FILES_PATH:
                        // the full-path getters append the file names directly
                        progParams.setFilesPath(new File(value).getAbsolutePath() + MyConstants.FILE_SEPARATOR);
                        break;
                    case KEY_SPECTRAL_COUNTS_FILE_NAME:
                        progParams.setSpectralCountsFileName(value);
                        break;
                    case KEY_MZQUANTML_OUTPUT_FILE:
                        progParams.setMzQuantMLOutputFile(value);
                        break;
                    case KEY_RAW_FILES_1ST_SERIES:
                        addFileNames(cells, progParams.rawFiles1stSeriesList);
                        break;
                    case KEY_RAW_FILES_2ND_SERIES:
                        addFileNames(cells, progParams.rawFiles2ndSeriesList);
                        break;
                    case KEY_ID_FILES_1ST_SERIES:
                        addFileNames(cells, progParams.identificationFiles1stSeriesList);
                        break;
                    case KEY_ID_FILES_2ND_SERIES:
                        addFileNames(cells, progParams.identificationFiles2ndSeriesList);
                        break;
                    default:
                        LOGGER.warn("Unknown key in design file {}: {}", designFile, cells[0]);
                }
            }
        }
    }

    private void addFileNames(String[] cells, ArrayList<String> fileList) {
        for (int i = 1; i < cells.length; i++) {
            if (!cells[i].trim().isEmpty()) {
                fileList.add(cells[i].trim());
            }
        }
    }

    private void readSpectralCountsFile(String countsFile) throws IOException {
        try (BufferedReader br = Files.newBufferedReader(Paths.get(countsFile), StandardCharsets.UTF_8)) {
            String[] header = br.readLine().split(MyConstants.STR_TAB);
            for (int i = 0; i < header.length; i++) {
                String colName = header[i].trim();
                progParams.addToColumnNamesList(colName);
                if (i >= NO_OF_META_DATA_COLUMNS && !colName.startsWith(STR_RATIO)) {
                    countColumnNamesList.add(colName);
                }
            }

            String line;
            while ((line = br.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] cells = line.split(MyConstants.STR_TAB, -1);
                SpecCountData.MetaData metaData = new SpecCountData.MetaData(getCell(cells, 0), getCell(cells, 1),
                        parseFloat(getCell(cells, 2)), parseFloat(getCell(cells, 3)),
                        parseFloat(getCell(cells, 4)), (int) parseFloat(getCell(cells, 5)));
                SpecCountData.SpectralCounts spectralCounts = new SpecCountData.SpectralCounts();
                for (int i = NO_OF_META_DATA_COLUMNS; i < header.length; i++) {
                    String colName = header[i].trim();
                    if (countColumnNamesList.contains(colName)) {
                        String count = getCell(cells, i);
                        spectralCounts.putCount(colName, count.isEmpty() ? SC2MzQuantML.STR_MISSING_VALUE : count);
                    }
                }
                progParams.addToSpecCountDataList(new SpecCountData(metaData, spectralCounts));
            }
        }
    }

    /**
     * Cells missing at the end of a line are empty.
     */
    private String getCell(String[] cells, int index) {
        return index < cells.length ? cells[index].trim() : MyConstants.STR_EMPTY;
    }

    /**
     * An empty cell gives 0; a decimal comma is read as a point.
     */
    private float parseFloat(String cell) {
        if (cell.isEmpty()) {
            return 0.0F;
        }
        return Float.parseFloat(cell.replace(MyConstants.STR_COMMA, MyConstants.STR_POINT));
    }
}
