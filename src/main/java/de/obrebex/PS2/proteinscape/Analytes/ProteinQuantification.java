/*
 * Represents one protein quantification and gives access to the quant proteins linked to it
 * through a link table. The constructor reads no columns of its own, only the ID and parameters
 * given to the superclass. Quant proteins are loaded once, by the first call to getQuantProtein,
 * getNoOfQuantProteins or hasQuantProteinLinks. foundAnyLinkedObjects reads the map without
 * loading, so it is false until one of those has run.
 */
package de.obrebex.PS2.proteinscape.Analytes;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.QuantProtein;

import java.util.HashMap;

public class ProteinQuantification extends AnalyteBaseClass {

    // keine Childs

    private final HashMap<String, QuantProtein> quantProteinMap = new HashMap<>();
    private boolean bQuantProteinMapRead = false;

    public ProteinQuantification(long ID, PS2ProgramParams pp) {
        super(ID, pp);
    }

    @Override
    public boolean hasAnalyteChilds() {
        return false;
    }

    @Override
    public boolean hasChilds() {
        return (hasAnalyteChilds() || hasNavigatorChilds());
    }

    @Override
    public boolean isPossibleLeafInAnalyteHierarchy() {
        return true;
    }

    @Override
    public boolean foundAnyChildAnalytes() {
        // Always reports child analytes, which, together with the leaf answer above, keeps
        // checkForSomehowLinkedObjects from listing tables.
        return true;
    }


    public boolean foundAnyLinkedObjects() {
        // Does not load the map: before any quant protein getter runs, this returns false even
        // when links exist.
        return (quantProteinMap.size() > 0);
    }


    public void checkForSomehowLinkedObjects() {
        // All three tests must fail before tables are listed: not a possible leaf, no child
        // analytes and no linked quant proteins.
        if (!isPossibleLeafInAnalyteHierarchy()) {
            if (!foundAnyChildAnalytes()) {
                if (!foundAnyLinkedObjects()) {
                    listSomehowLinkedTables();
                }
            }
        }
    }


    // QuantProteins holen
    private HashMap<String, QuantProtein> getQuantProteins() {
        // Follows the many-to-many link table from this protein quantification to its quant
        // proteins. Each link row pairs one PROTEIN_QUANTIFICATIONS_FK with one QUANT_PROTEINS_FK.
        StringBuilder strB = new StringBuilder("select qprot.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROTEIN_QUANTIFICATION as pquant, ").append(getDBSchema()).append("PS_QUANT_PROTEIN as qprot, ").append(getDBSchema()).append("PS_PROT_QUANT2QUANT_PROTEINS as link").append(MyConstants.NEWLINE);
        strB.append("where pquant.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.PROTEIN_QUANTIFICATIONS_FK = pquant.ID").append(MyConstants.NEWLINE);
        strB.append("and link.QUANT_PROTEINS_FK = qprot.ID");
        if (initStatement(strB.toString())) {
            fillGenericMap(quantProteinMap, QuantProtein.class, getID(), null);
        }
        // Set even when the statement could not be prepared, so callers never retry and see an
        // empty map instead.
        bQuantProteinMapRead = true;
        return quantProteinMap;
    }

    public QuantProtein getQuantProtein(String ID) {
        if (!bQuantProteinMapRead) {
            getQuantProteins();
        }
        // An ID with no loaded quant protein gives null.
        if (quantProteinMap.containsKey(ID)) {
            return quantProteinMap.get(ID);
        }
        return null;
    }

    public int getNoOfQuantProteins() {
        if (!bQuantProteinMapRead) {
            getQuantProteins();
        }
        return quantProteinMap.size();
    }

    public boolean hasQuantProteinLinks() {
        if (!bQuantProteinMapRead) {
            getQuantProteins();
        }
        return !quantProteinMap.isEmpty();
    }

}
