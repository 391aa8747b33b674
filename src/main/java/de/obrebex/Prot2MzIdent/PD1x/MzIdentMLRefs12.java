package de.obrebex.Prot2MzIdent.PD1x;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.BaseLib.PICalculator;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.BaseLib.progress.ConversionProgress;
import de.obrebex.MzIdentML11Wrapper.MzIdentMLMarshallerWriter;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.Prot2MzIdent.AIDHandler;
import de.obrebex.Prot2MzIdent.AParamHandler;
import de.obrebex.Prot2MzIdent.MzCalculator;
import de.obrebex.protXML.ProteinSummary;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import uk.ac.ebi.jmzidml.model.mzidml.ProteinDetectionList;

/**
 * Class MzIdentMLRefs intended to handle the referencing in a PD .mzid file.
 */
public class MzIdentMLRefs12 extends  MzIdentMLRefs{

    private ProteinSummary proteinSummary = null;

    /**
     * The main constructor.
     *
     * @param mw The MzIdentMLMarshallerWriter object.
     * @param pd1xToMzIdent The actual PD1xToMzIdentML object that knows almost everything.
     * @param pp The PDProgramParameters object with all the program's parameters.
     * @param idh The AIDHandler object.
     * @param ph1x The AParamHandler object.
     * @param mzCalc The MzCalculator object responsible for the modification computation.
     * @param piCalc  The PICalculator object responsible for the pI computation.
     * @param convProgress The actual ConversionProgress object.
     * @param proteinSummary The parsed prot.xml file.
     */
    public MzIdentMLRefs12(MzIdentMLMarshallerWriter mw, PD1xToMzIdentML pd1xToMzIdent, PDProgramParameters pp, AIDHandler idh, AParamHandler ph1x, MzCalculator mzCalc, PICalculator piCalc, ConversionProgress convProgress, ProteinSummary proteinSummary) {
        super(mw,pd1xToMzIdent, pp, idh, ph1x, mzCalc, piCalc, convProgress);
        this.mw = mw;
        this.pd1xToMzIdent = pd1xToMzIdent;
        this.pp = pp;
        this.idh = idh;
        this.ph1x = ph1x;
        this.mzCalc = mzCalc;
        this.piCalc = piCalc;
        this.convProgress = convProgress;
        this.proteinSummary = proteinSummary;
    }

    /**
     * Get infos from protXML file calling the retrievePAGInfosFromProtXML() method.
     *
     * @param protGroupList list of protein groups
     */
    private void getPAGInfosFromProtXML(List<ProteinSummary.ProteinGroup> protGroupList) {
        HashMap<String, String> protName2ProtDescriptionMap = fillProtName2ProtDescriptionMap(protGroupList);
        logger.debug("Start of getPAGInfosFromProtXML()");
        int size = protGroupList.size();
        convProgress.replaceStackState(size, "getPAGInfosFromProtXML");
        // Counts one step per protein group before its proteins are queried, against the total set
        // just above.
        protGroupList.stream().map((protGrp) -> {
            convProgress.incCounter();
            return protGrp;
        }).forEachOrdered((protGrp) -> {
            // Proteins with indistinguishable entries are queried once per entry, using that
            // entry's cut description from the map. Other proteins are queried by protein name.
            protGrp.getProtein().stream().forEach((prot) -> {
                if(prot.getIndistinguishableProtein().size()>0){
                    prot.getIndistinguishableProtein().forEach((indistProt) -> {
                        // The group number must be a numeric string; otherwise Integer.parseInt
                        // throws and the conversion of the remaining groups stops.
                        retrievePAGInfosFromProtXML(Integer.parseInt(protGrp.getGroupNumber()),
                                protName2ProtDescriptionMap.getOrDefault(indistProt.getProteinName(), indistProt.getProteinName()));
                    });
                }else{
                    retrievePAGInfosFromProtXML(Integer.parseInt(protGrp.getGroupNumber()), prot.getProteinName());
                }
            });
        });
        logger.debug("End of getPAGInfosFromProtXML()");
    }

    /**
     * Map the protein names of the prot.xml file to their cut protein descriptions.
     *
     * @param protGroupList list of protein groups
     * @return map of protein name to cut description
     */
    private HashMap<String, String> fillProtName2ProtDescriptionMap(List<ProteinSummary.ProteinGroup> protGroupList) {
        // Only annotated proteins get an entry. If a name occurs in several groups, the
        // description seen last wins.
        HashMap<String, String> name2DescrMap = new HashMap<>();
        logger.debug("Size of protGroupList(2): {}", protGroupList.size());
        for(ProteinSummary.ProteinGroup protGrp : protGroupList){
            for(ProteinSummary.ProteinGroup.Protein prot : protGrp.getProtein()){
                // This branch choice matches getPAGInfosFromProtXML, so every annotated name
                // looked up there is a key here.
                if(prot.getIndistinguishableProtein().size()>0){
                    for(ProteinSummary.ProteinGroup.Protein.IndistinguishableProtein iProt : prot.getIndistinguishableProtein()){
                        ProteinSummary.ProteinGroup.Protein.IndistinguishableProtein.Annotation iAnnot = iProt.getAnnotation();
                        if(iAnnot!=null){
                            String cuttedDescr = getCuttedDescription(iAnnot.getProteinDescription());
                            name2DescrMap.put(iProt.getProteinName(), cuttedDescr);
                        }
                    }
                }else{
                    ProteinSummary.ProteinGroup.Protein.Annotation annot = prot.getAnnotation();
                    if(annot!=null){
                        String cuttedDescr = getCuttedDescription(annot.getProteinDescription());
                        name2DescrMap.put(prot.getProteinName(), cuttedDescr);
                    }
                }
            }
        }
        return name2DescrMap;
    }

    /**
     * Cut off " - [ something]" from the protein description.
     */
    private String getCuttedDescription(String descr){
        // Only the last " - [" is cut, so "Actin - [A] - [B]" becomes "Actin - [A]". A description
        // without it is returned unchanged.
        int pos = descr.lastIndexOf(" - [");
        if(pos>-1)
            return descr.substring(0, pos);
        else
            return descr;
    }

    /**
     * Fill the PAG info map by querying the DB file.
     *
     * @param pagID The number (actually a positive int) of the protein group.
     * @param protName The protein name without any mnemonics.
     */
    private void retrievePAGInfosFromProtXML(int pagID, String protName) {
        // quote characters in names or descriptions must not end the SQL string literal
        String escapedProtName = protName == null ? null : protName.replace("'", "''");
        // The shared builder is reused for each query and must be cleared first.
        strB.delete(0,strB.length());
        strB.append("SELECT PEPT.ProcessingNodeNumber, PROT.ProteinID, PEPT.PeptideID, PEPT.SpectrumID").append(MyConstants.NEWLINE);
        strB.append("FROM Peptides AS PEPT, PeptidesProteins AS PP, Proteins AS PROT, ProteinAnnotations AS PA, SpectrumHeaders AS SH").append(MyConstants.NEWLINE);
        strB.append("WHERE PEPT.PeptideID = PP.PeptideID").append(MyConstants.NEWLINE);
        strB.append("AND PP.ProteinID = PROT.ProteinID").append(MyConstants.NEWLINE);
        strB.append("AND PROT.ProteinID = PA.ProteinID").append(MyConstants.NEWLINE);
        strB.append("AND PEPT.SpectrumID = SH.SpectrumID").append(MyConstants.NEWLINE);
        // The pattern has wildcards on both sides, so it matches every description containing the
        // name. One protein group can therefore collect rows of several proteins.
        strB.append("AND PA.Description LIKE '%").append(escapedProtName).append("%'").append(MyConstants.NEWLINE);

        // when decoys are used
        if(bHasDecoys){
            // UNION also removes rows that repeat between the target and decoy parts.
            strB.append(MyConstants.NEWLINE);
            // Before 1.1/1.2 the decoy peptides link to proteins through PeptidesProteins_decoy.
            // From 1.1/1.2 on they use the shared PeptidesProteins table.
            if(!isVersion11or12()){
                strB.append("UNION SELECT PEPT.ProcessingNodeNumber, PROT.ProteinID, PEPT.PeptideID, PEPT.SpectrumID").append(MyConstants.NEWLINE);
                strB.append("FROM Peptides_decoy AS PEPT, PeptidesProteins_decoy AS PP, Proteins AS PROT, ProteinAnnotations AS PA, SpectrumHeaders AS SH").append(MyConstants.NEWLINE);
                strB.append("WHERE PEPT.PeptideID = PP.PeptideID").append(MyConstants.NEWLINE);
                strB.append("AND PP.ProteinID = PROT.ProteinID").append(MyConstants.NEWLINE);
                strB.append("AND PROT.ProteinID = PA.ProteinID").append(MyConstants.NEWLINE);
                strB.append("AND PEPT.SpectrumID = SH.SpectrumID").append(MyConstants.NEWLINE);
                strB.append("AND PA.Description LIKE '%").append(escapedProtName).append("%'").append(MyConstants.NEWLINE);
            }else{
                strB.append("UNION SELECT PEPT.ProcessingNodeNumber, PROT.ProteinID, PEPT.PeptideID, PEPT.SpectrumID").append(MyConstants.NEWLINE);
                strB.append("FROM Peptides_decoy AS PEPT, PeptidesProteins AS PP, Proteins AS PROT, ProteinAnnotations AS PA, SpectrumHeaders AS SH").append(MyConstants.NEWLINE);
                strB.append("WHERE PEPT.PeptideID = PP.PeptideID").append(MyConstants.NEWLINE);
                strB.append("AND PP.ProteinID = PROT.ProteinID").append(MyConstants.NEWLINE);
                strB.append("AND PROT.ProteinID = PA.ProteinID").append(MyConstants.NEWLINE);
                strB.append("AND PEPT.SpectrumID = SH.SpectrumID").append(MyConstants.NEWLINE);
                strB.append("AND PA.Description LIKE '%").append(escapedProtName).append("%'").append(MyConstants.NEWLINE);
            }
        }
        if(pp.isUsingSQLite4Java())
        {
            try {
                // SQLite4Java reads columns 0-based. The same four columns are node number,
                // protein ID, peptide ID and spectrum ID.
                SQLiteStatement sqlSt = pp.getSQLiteAccess().dbConn.prepare(strB.toString());
                try {
                    while (sqlSt.step()) {
                        // check peptide filter object
                        int peptID = sqlSt.columnInt(2);
                        // With the all-pass filter every row is taken. Otherwise both the peptide
                        // and its protein must pass the filter.
                        if(bPeptFilterAll)
                            fillPAGInfoMap(sqlSt.columnInt(0), pagID, sqlSt.columnInt(1), peptID, sqlSt.columnInt(3));
                        else
                        if(peptFiltering.ifPeptidePassesFilter(peptID)){
                            int protID = sqlSt.columnInt(1);
                            if(peptFiltering.ifProteinBelongsToAFilteredPeptide(protID)){
                                fillPAGInfoMap(sqlSt.columnInt(0), pagID, protID, peptID, sqlSt.columnInt(3));
                            }
                        }
                    }
                }
                finally {
                    // The statement is disposed even when stepping throws.
                    sqlSt.dispose();
                }
            } catch (SQLiteException sqliteex) {
                // Errors are reported but not rethrown, so the caller goes on with the next
                // protein.
                pp.getSQLiteAccess().handleSQLite4JavaError(sqliteex);
                sqliteex.printStackTrace(System.err);
            }
        }else if(pp.isUsingJDBC())
        {
            try {
                // JDBC columns are 1-based, so index 1 here is column 0 in the SQLite4Java branch.
                Statement st = pp.getJDBCAccess().dbConn.createStatement();
                try {
                    ResultSet rSet = st.executeQuery(strB.toString());
                    while (rSet.next()) {
                        // check peptide filter object
                        int peptID = rSet.getInt(3);
                        if(bPeptFilterAll)
                            fillPAGInfoMap(rSet.getInt(1), pagID, rSet.getInt(2), peptID, rSet.getInt(4));
                        else
                        if(peptFiltering.ifPeptidePassesFilter(peptID)){
                            int protID = rSet.getInt(2);
                            if(peptFiltering.ifProteinBelongsToAFilteredPeptide(protID)){
                                fillPAGInfoMap(rSet.getInt(1), pagID, protID, peptID, rSet.getInt(4));
                            }
                        }
                    }
                }
                finally {
                    // Closing the Statement also closes its current ResultSet.
                    st.close();
                }
            } catch (SQLException sex) {
                // As in the SQLite4Java branch, errors are reported and the method returns
                // normally.
                pp.getJDBCAccess().handleJDBCError(sex);
                sex.printStackTrace(System.err);
            }
        }
    }

    /**
     * Get all PAGInfo instances from the prot.xml file.
     *
     * @param protGroupList list of protein groups
     */
    private void getPagInfoMapFromProtXML(List<ProteinSummary.ProteinGroup> protGroupList) {
        logger.debug("Size of protGroupList: {}", protGroupList.size());
        // The map is filled only while it is empty, so later calls reuse the first result. The
        // sorted set is built only when at least one entry was found.
        if(pnn2KeyedPAGInfoMap.isEmpty()){
            getPAGInfosFromProtXML(protGroupList);
            logger.debug("Size of PagInfo from .prot.xml map: {}", pnn2KeyedPAGInfoMap.size());
            if(pnn2KeyedPAGInfoMap.size()>0){
                getSortedPAGInfoTreeSet();
            }
        }
    }

    /////////////////////
    // mzIdentML items //
    /////////////////////

    /* (non-Javadoc)
     * @see de.obrebex.Prot2MzIdent.PD1x.MzIdentMLRefs#fillPDLElement()
     */
    @Override
    protected void fillPDLElement() {
        // initialization
        pnn2KeyedPAGInfoMap = new HashMap<>();
        // Fresh maps make the check in getPagInfoMapFromProtXML always load the groups on this
        // path.
        pagInfoTreeSetMap = new HashMap<>();
        // get the infos from the PD 1.x SQLite database
        getPagInfoMapFromProtXML(pd1xToMzIdent.getProteinSummary().getProteinGroup());
        doFillPDLElement();
    }

    /**
     * Collects the element ProteinDetectionList for the mzIdentML document.
     * ProteinDetection element is required and unique.
     * One element of this type per mzIdentML document is required.
     */
    public ProteinDetectionList getProteinDetectionListFromProtXML(ProteinSummary proteinSummary) {
        // get the infos from the PD 1.x SQLite database
        if(isVersion11or12()){
            logger.debug("Get the PagInfosMap from the .prot.xml file");
            getPagInfoMapFromProtXML(this.proteinSummary.getProteinGroup());
        }
        ProteinDetectionList pdl = new ProteinDetectionList();
        // The list always gets the fixed id "PDL".
        pdl.setId("PDL");
        // Get all PAGs
        addPAGs4PDLCreation(pdl);
        // we don't need the maps anymore
        freeSILMaps();
        return pdl;
    }

}
