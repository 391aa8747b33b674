// Stands in for the client of NCBI's SOAP E-utilities service (gov.nih.nlm.ncbi.www.soap.eutils.EUtilsServiceStub,
// generated from eutils.wsdl), which no registry serves and whose server cannot be reached here: it answers
// ESearch requests on the "taxonomy" database from the file resources/taxonomy_ID_names.txt below the working folder.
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
 * Runs ESearch on the NCBI taxonomy as held in resources/taxonomy_ID_names.txt, one "taxID TAB
 * name" per line. A term finds the tax IDs whose name equals it (case ignored) or which are the
 * term itself, each ID once and in file order.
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
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(TAXONOMY_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split("\t");
                if (cols.length > 1 && (cols[1].trim().equalsIgnoreCase(term) || cols[0].trim().equals(term))
                        && !ids.contains(cols[0].trim())) {
                    ids.add(cols[0].trim());
                }
            }
        } catch (IOException ioexc) {
            throw new RemoteException("Cannot read " + TAXONOMY_FILE, ioexc);
        }
        result.count = String.valueOf(ids.size());
        int retMax = request.retMax == null ? 20 : Integer.parseInt(request.retMax);
        result.idList.id = ids.subList(0, Math.min(retMax, ids.size())).toArray(new String[0]);
        return result;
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
}
