// Stands in for the client of NCBI's SOAP E-utilities service (gov.nih.nlm.ncbi.www.soap.eutils.EUtilsServiceStub,
// generated from eutils.wsdl), which no registry serves and whose server cannot be reached here: it answers
// ESearch and ESummary requests on the "taxonomy" database from the file resources/taxonomy_ID_names.txt below the
// working folder.
package gov.nih.nlm.ncbi.www.soap.eutils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs ESearch and ESummary on the NCBI taxonomy as held in resources/taxonomy_ID_names.txt, one
 * "taxID TAB name" per line. A term finds the tax IDs whose name equals it (case ignored) or which
 * are the term itself, each ID once and in file order; a summary gives an ID's ScientificName.
 */
public class EUtilsServiceStub {

    private static final String DB_TAXONOMY = "taxonomy";

    private static final String TAXONOMY_FILE = System.getProperty("user.dir") + File.separator + "resources"
            + File.separator + "taxonomy_ID_names.txt";

    /**
     * @throws RemoteException if the taxonomy file cannot be read, as the real client does when the
     *         service cannot be reached
     */
    public ESearchResult run_eSearch(ESearchRequest request) throws RemoteException {
        ESearchResult result = new ESearchResult();
        if (!DB_TAXONOMY.equals(request.db)) {
            result.error = "Invalid db name specified: " + request.db;
            return result;
        }
        List<String> ids = new ArrayList<>();
        String term = request.term == null ? "" : request.term.trim();
        for (String[] cols : readTaxonomy()) {
            if ((cols[1].equalsIgnoreCase(term) || cols[0].equals(term)) && !ids.contains(cols[0])) {
                ids.add(cols[0]);
            }
        }
        result.count = String.valueOf(ids.size());
        int retMax = request.retMax == null ? 20 : Integer.parseInt(request.retMax);
        result.idList.id = ids.subList(0, Math.min(retMax, ids.size())).toArray(new String[0]);
        return result;
    }

    /**
     * @return one DocSum per requested ID (comma separated) found in the file, each with its
     *         ScientificName item
     * @throws RemoteException if the taxonomy file cannot be read
     */
    public ESummaryResult run_eSummary(ESummaryRequest request) throws RemoteException {
        ESummaryResult result = new ESummaryResult();
        if (!DB_TAXONOMY.equals(request.db) || request.id == null) {
            return result;
        }
        List<DocSumType> docSums = new ArrayList<>();
        List<String[]> taxonomy = readTaxonomy();
        for (String id : request.id.split(",")) {
            for (String[] cols : taxonomy) {
                if (cols[0].equals(id.trim())) {
                    DocSumType docSum = new DocSumType();
                    docSum.item = new ItemType[] {new ItemType("ScientificName", cols[1])};
                    docSums.add(docSum);
                    break;
                }
            }
        }
        result.docSum = docSums.toArray(new DocSumType[0]);
        return result;
    }

    /** the file's lines with at least an ID and a name, both trimmed */
    private static List<String[]> readTaxonomy() throws RemoteException {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(TAXONOMY_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split("\t");
                if (cols.length > 1) {
                    rows.add(new String[] {cols[0].trim(), cols[1].trim()});
                }
            }
        } catch (IOException ioexc) {
            throw new RemoteException("Cannot read " + TAXONOMY_FILE, ioexc);
        }
        return rows;
    }

    public static class ESearchRequest {

        private String db;

        private String term;

        private String retMax;

        public void setDb(String db) {
            this.db = db;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public void setRetMax(String retMax) {
            this.retMax = retMax;
        }
    }

    public static class ESearchResult {

        private String count = null;

        private final IdListType idList = new IdListType();

        private String error = null;

        /** the number of all hits, or null after an error */
        public String getCount() {
            return count;
        }

        /** at most RetMax of the hits */
        public IdListType getIdList() {
            return idList;
        }

        public String getERROR() {
            return error;
        }

        /** null: a search of the file has no phrase errors */
        public ErrorListType getErrorList() {
            return null;
        }

        /** null: a search of the file gives no warnings */
        public WarningListType getWarningList() {
            return null;
        }
    }

    public static class IdListType {

        private String[] id = new String[0];

        public String[] getId() {
            return id;
        }
    }

    public static class ErrorListType {
    }

    public static class WarningListType {
    }

    public static class ESummaryRequest {

        private String db;

        private String id;

        public void setDb(String db) {
            this.db = db;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class ESummaryResult {

        private DocSumType[] docSum = null;

        /** null after an error */
        public DocSumType[] getDocSum() {
            return docSum;
        }
    }

    public static class DocSumType {

        private ItemType[] item = new ItemType[0];

        public ItemType[] getItem() {
            return item;
        }
    }

    public static class ItemType {

        private final String name;

        private final String itemContent;

        ItemType(String name, String itemContent) {
            this.name = name;
            this.itemContent = itemContent;
        }

        public String getName() {
            return name;
        }

        public String getItemContent() {
            return itemContent;
        }
    }
}
