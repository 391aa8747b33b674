/*
 * Loads every enzyme and lot row once, at construction, and serves them by index or as display
 * strings. Both views keep the list order, so string i describes get(i).
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.util.ArrayList;

public class ProteinScapeGel_AllEnzymesAndLots {
    
    private final ArrayList<ProteinScapeGel_EnzymeAndLot> AllEnzymesAndLots;
    
    public ProteinScapeGel_AllEnzymesAndLots(Connection conn) {
        AllEnzymesAndLots = ProteinScapeGel_EnzymeAndLot.getAllEnzymesAndLots(conn);
    }
    
    public ArrayList<String> getAllEnzSupplierStrings() {
        final ArrayList<String> theEnzSupplierStrings = new ArrayList<>();
        AllEnzymesAndLots.forEach((EnzAndLot) -> {
            final String theEnzLotSupplier = EnzAndLot.getEnzLotSupplier();
            // The supplier is never null here because lots without a supplier read as "". Trypsin
            // with supplier S gives "Trypsin (S)"; without one it gives just "Trypsin".
            theEnzSupplierStrings.add(EnzAndLot.getEnzymeName()+(theEnzLotSupplier.isEmpty() ? "" : " (" + theEnzLotSupplier + ")"));
        });
        return theEnzSupplierStrings;
    }
    
    public ProteinScapeGel_EnzymeAndLot get(int index) {
        return AllEnzymesAndLots.get(index);
    }
}
