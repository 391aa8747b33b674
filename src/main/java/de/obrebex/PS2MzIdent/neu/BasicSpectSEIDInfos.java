/*
 * Groups the lookup structures filled while collecting a selection's data: ID lists, plus maps
 * keyed by Long IDs for peptide info, modification ID lists, protein matches and protein score
 * lists. All collections start empty and are public and mutable, so callers fill and read them
 * directly.
 */
package de.obrebex.PS2MzIdent.neu;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.ProteinMatch;
import de.obrebex.PS2MzIdent.PeptInfo;
import de.obrebex.PS2MzIdent.ProteinScore;

import java.util.ArrayList;
import java.util.HashMap;

public class BasicSpectSEIDInfos {

    public final SelInfo selInfo;
    public ArrayList<Long> protIDList = new ArrayList<>();
    public ArrayList<Long> peptIDList = new ArrayList<>();
    public HashMap<Long, PeptInfo> peptInfoMap= new HashMap<>();
    public HashMap<Long, ArrayList<Long>> peptModificationIDMap = new HashMap<>();
    public HashMap<Long, ProteinMatch> protMatchMap = new HashMap<>();
    public HashMap<Long, ArrayList<ProteinScore>> protScoreMap = new HashMap<>();

    public BasicSpectSEIDInfos(PS2ProgramParams pp) {
        this.selInfo = new SelInfo(pp);
    }
}
