/*
 * Translates between organism names and NCBI taxonomy IDs through the NCBI E-Utilities SOAP stub,
 * with one static map from taxID to organism name shared by both lookups. A name lookup first
 * searches the map's values and only then asks ESearch for a single matching ID. An ID lookup
 * first checks the map's keys, then runs ESearch on the ID and ESummary on the first hit to read
 * its ScientificName item. Each successful lookup adds its pair to the map, and every failure path
 * returns an empty string after logging or printing the error.
 */
package de.obrebex.CvtLib;

import gov.nih.nlm.ncbi.www.soap.eutils.EUtilsServiceStub;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains methods for communication with the NCBI's ESearch E-Utility
 */
public class EUtils {
    /**
     * Keyed by taxID with the organism name as value, filled only after a successful lookup in
     * either direction and never cleared here, so each pair is fetched from NCBI at most once per
     * running program.
     */
    private static final HashMap<String, String> TAXID2_ORGANISM_MAP = new HashMap<>();
    private static final Logger LOGGER = LoggerFactory.getLogger(EUtils.class);

    /**
     * Communicates with the NCBI's ESearch E-Utility to find the {@code organismName}'s NCBI
     * accession number.
     * 
     * @param organismName
     *            name of the organism
     * @return the accession number for the organism, if found in the NCBI
     *         taxonomy. An empty string otherwise.
     */
    public static String getTaxIDFromOrganismName(String organismName) {
        // ESearch results are cached
        String taxID = "";
        try {
            // containsValue scans all entries, and the loop below scans them again to find the
            // key; if two taxIDs were stored with the same name, the first one met in HashMap
            // iteration order is returned.
            if (TAXID2_ORGANISM_MAP.containsValue(organismName)) {
                // the map is keyed by taxID, so look up the key of the organism name
                for (Map.Entry<String, String> entry : TAXID2_ORGANISM_MAP.entrySet()) {
                    if (Objects.equals(entry.getValue(), organismName)) {
                        return entry.getKey();
                    }
                }
            }

            EUtilsServiceStub service = new EUtilsServiceStub();
            EUtilsServiceStub.ESearchRequest req = new EUtilsServiceStub.ESearchRequest();
            req.setDb("taxonomy");
            req.setTerm(organismName);
            // Only one ID is asked for, and below only index 0 of the ID list is read.
            req.setRetMax("1");
            EUtilsServiceStub.ESearchResult res = service.run_eSearch(req);

            // A null result or a null or empty count skips the parsing, so taxID stays "" and is
            // returned.
            if ((res != null) && (res.getCount() != null) && !res.getCount().isEmpty()) {
                try {
                    // A count of "0" logs "not found" and returns ""; a count that is not a number
                    // ends in the inner catch, which logs the raw count, the error text and any
                    // error or warning lists.
                    if (Integer.parseInt(res.getCount()) > 0) {
                        taxID = res.getIdList().getId()[0];
                        // Storing here means a later getOrganismNameFromTaxID for this ID is
                        // answered from the map without a service call.
                        TAXID2_ORGANISM_MAP.put(taxID, organismName);
                    } else {
                        LOGGER.error("Organism {} not found in NCBI taxonomy: ", organismName);
                    }
                } catch (NumberFormatException nfex) {

                    LOGGER.error("NCBI ESearch utility was not reachable for {}", organismName);
                    LOGGER.error("res.getCount: {}", res.getCount());
                    LOGGER.error(res.getERROR());
                    EUtilsServiceStub.ErrorListType errList = res.getErrorList();
                    if (errList != null) {
                        LOGGER.error(errList.toString());
                    }
                    EUtilsServiceStub.WarningListType warnList = res.getWarningList();
                    if (warnList != null) {
                        LOGGER.error(warnList.toString());
                    }
                }
            }
        } catch (AbstractMethodError | RemoteException amex) {
            // Service or stub failures are printed and the method still returns the current taxID,
            // which is "" at this point.
            amex.printStackTrace(System.err);
        } catch (NumberFormatException nfex) {
            LOGGER.error("res.getCount() was 0 for organism: {}", organismName);
            nfex.printStackTrace(System.err);
        }
        return taxID;
    }

    /**
     * Communicates with the NCBI's ESearch E-Utility to find an organisms name by its NCBI accession
     * number.
     * 
     * @param taxID
     *            the accession number for an organism
     * @return the organism name, if a name for the accession number is
     *         retrieved. An empty string otherwise.
     */
    public static String getOrganismNameFromTaxID(String taxID) {
        // Names cached by either method are found here, so no request is sent for them.
        if (TAXID2_ORGANISM_MAP.containsKey(taxID)) {
            return TAXID2_ORGANISM_MAP.get(taxID);
        }

        String organismName = "";
        try {
            EUtilsServiceStub service = new EUtilsServiceStub();
            EUtilsServiceStub.ESearchRequest req = new EUtilsServiceStub.ESearchRequest();
            req.setDb("taxonomy");
            // The taxID itself is sent as the ESearch term, and only the first returned ID is
            // passed on to ESummary.
            req.setTerm(taxID);
            req.setRetMax("1");
            EUtilsServiceStub.ESearchResult res = service.run_eSearch(req);

            if ((res != null) && (res.getCount() != null) && !res.getCount().isEmpty()) {
                try {
                    if (Integer.parseInt(res.getCount()) > 0) {
                        EUtilsServiceStub.ESummaryRequest sumReq = new EUtilsServiceStub.ESummaryRequest();
                        sumReq.setDb("taxonomy");
                        sumReq.setId(res.getIdList().getId()[0]);
                        EUtilsServiceStub.ESummaryResult sumRes = service.run_eSummary(sumReq);
                        if ((sumRes != null) && (sumRes.getDocSum() != null)) {
                            // Every document summary and every item is visited, so if several
                            // ScientificName items exist, the last one read wins.
                            for (EUtilsServiceStub.DocSumType docSum : sumRes.getDocSum()) {
                                if ((docSum == null) || (docSum.getItem() == null)) {
                                    continue;
                                }
                                for (EUtilsServiceStub.ItemType item : docSum.getItem()) {
                                    if ((item != null) && "ScientificName".equals(item.getName())
                                            && (item.getItemContent() != null)) {
                                        organismName = item.getItemContent();
                                    }
                                }
                            }
                        }
                        // An empty name is not cached, so a later call for the same taxID queries
                        // NCBI again.
                        if (!organismName.isEmpty()) {
                            TAXID2_ORGANISM_MAP.put(taxID, organismName);
                        }
                    } else {
                        LOGGER.error("TaxID {} not found in NCBI taxonomy: ", taxID);
                    }
                } catch (NumberFormatException nfex) {

                    LOGGER.error("NCBI ESearch utility was not reachable for {}", taxID);
                    LOGGER.error("res.getCount: {}", res.getCount());
                    LOGGER.error(res.getERROR());
                    EUtilsServiceStub.ErrorListType errList = res.getErrorList();
                    if (errList != null) {
                        LOGGER.error(errList.toString());
                    }
                    EUtilsServiceStub.WarningListType warnList = res.getWarningList();
                    if (warnList != null) {
                        LOGGER.error(warnList.toString());
                    }
                }
            }
        } catch (AbstractMethodError | RemoteException amex) {
            amex.printStackTrace(System.err);
        } catch (NumberFormatException nfex) {
            LOGGER.error("res.getCount() was 0 for taxonomy ID: {}", taxID);
            nfex.printStackTrace(System.err);
        }
        // Returns "" when the ID was not found, no ScientificName was present or a request failed.
        return organismName;
    }
}
