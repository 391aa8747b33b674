/*
 * Reads proteomics results from the main database schema, and search-method attributes from a
 * second connection, and turns the rows into export objects: jmzIdentML peptides, modifications
 * and UserParams, score holders, and the project, sample and search-event lists used for
 * selection. Each query method builds a SQL string by appending numeric IDs. It runs the string
 * through an inherited statement helper, walks the ResultSet, and closes it. Most methods show an
 * error when no result set comes back, and log the SQL with a tag before handing any SQLException
 * to handleSQLException. The inherited bFound flag is shared state that most queries reset and set
 * again, and bWarnOnNotFound decides whether an empty result raises a warning.
 * retrieveAllSearchParameters4SearchEvent fills the attribute-set list that
 * retrieveMethodReferenceParameters4SearchEvent then reads, so it must be called first.
 */
package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ParameterHandler;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.BaseClass;
import de.obrebex.PS2.proteinscape.Helper.PTMItem;
import de.obrebex.PS2.proteinscape.MethodReference;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;
import de.obrebex.PS2.proteinscape.PeptideMatch;
import de.obrebex.PS2.proteinscape.ProteinMatch;
import de.obrebex.PS2.proteinscape.Workflow.WorkflowKey;
import de.obrebex.PS2MzIdent.selected.SelProjectInfo;
import de.obrebex.PS2MzIdent.selected.SelSEInfo;
import de.obrebex.PS2MzIdent.selected.SelSampleInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.ImmutablePair;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Modification;
import uk.ac.ebi.jmzidml.model.mzidml.Peptide;
import uk.ac.ebi.jmzidml.model.mzidml.UserParam;

/**
 * The connection, the schema prefix, the result-set helpers, the logger, the program parameters
 * and the bFound/bWarnOnNotFound flags all come from BaseClass. Because bFound is one field that
 * every warning-capable query rewrites, its value after a call only describes the most recent
 * query that touched it.
 */
public class SQLQueries extends BaseClass {
    /**
     * Maps modification and vocabulary term names to CvParam objects for retrieveModifications,
     * and is handed to every PSSearchParam that retrieveAllSearchParameters4SearchEvent creates.
     */
    private PS2ParameterHandler ph = null;

    /**
     * pp goes to BaseClass and is also handed to every ProteinMatch, PeptideMatch, MethodReference
     * and PSSearchParam built by these queries.
     */
    public SQLQueries(PS2ProgramParams pp, PS2ParameterHandler ph) {
        super(pp);
        this.ph = ph;
    }

    /**
     * Returns the SEQ column of one peptide row. The result is "" when no row matches or the
     * statement cannot be created, and null when the column itself is SQL NULL. This method leaves
     * bFound alone and never raises a not-found warning.
     */
    public String retrievePeptideSequence(long peptideID) {

        StringBuilder strB = new StringBuilder("select pept.SEQ").append(MyConstants.NEWLINE);
        // getFromDBSchema must supply the FROM keyword as well as the schema prefix, because the
        // select line has no literal from. Later tables in the same list get only getDBSchema.
        strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept").append(MyConstants.NEWLINE);
        strB.append("where pept.ID = ").append(peptideID);

        final String sqlStr = strB.toString();
        String peptSequence = "";

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                // Each row overwrites peptSequence, so if the ID matched several rows only the
                // last one read would be returned.
                while (resSet.next()) {
                    int cnt = 1;
                    peptSequence = resSet.getString(cnt++);
                }
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-0): " + sqlStr);
            handleSQLException(sqlex);
        }
        return peptSequence;
    }

    /**
     * Joins the peptide-match rows of one protein/peptide pair with the peptide itself. A PeptInfo
     * is always returned: with no match its fields keep their defaults. With several distinct
     * matches, for example the same peptide matched on the protein with charge 2 and charge 3,
     * every row overwrites the same object and only the last row's values remain.
     */
    public PeptInfo retrievePeptideInfo(long proteinID, long peptideID) {

        StringBuilder strB = new StringBuilder("select distinct pept.SEQ, pept.PTMTEXT,").append(MyConstants.NEWLINE);
        strB.append("peptMatch.ID as peptMatchID, peptMatch.CHARGE, "
                + "peptMatch.ENDPOS, peptMatch.STARTPOS, "
                + "peptMatch.IDENT, peptMatch.METASCORE, "
                + "peptMatch.RESIDUE_BEFORE, peptMatch.RESIDUE_AFTER").append(MyConstants.NEWLINE);
        // Implicit comma join; the where clause below ties the two tables together through
        // PEPTIDE_FK.
        strB.append(getFromDBSchema()).append("PS_PEPTIDE_MATCH as peptMatch, ").append(getDBSchema()).append("PS_PEPTIDE as pept").append(MyConstants.NEWLINE);
        strB.append("where peptMatch.PROTEIN_FK = ").append(proteinID).append(MyConstants.NEWLINE);
        strB.append("and peptMatch.PEPTIDE_FK = ").append(peptideID).append(MyConstants.NEWLINE);
        strB.append("and peptMatch.PEPTIDE_FK = pept.ID");

        String sqlStr = strB.toString();

        PeptInfo peptInfo = new PeptInfo();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                // Reset before the loop so that the not-found warning reflects this query and not
                // an earlier one.
                bFound = false;
                while (resSet.next()) {
                    int cnt = 1;
                    bFound = true;
                    peptInfo.setPeptideSequence(resSet.getString(cnt++));
                    peptInfo.setPeptPTMText(resSet.getString(cnt++));
                    peptInfo.setPeptMatchID(resSet.getLong(cnt++));
                    peptInfo.setPeptMatchCharge(resSet.getInt(cnt++));
                    peptInfo.setPeptMatchEndPos(resSet.getInt(cnt++));
                    peptInfo.setPeptMatchStartPos(resSet.getInt(cnt++));
                    // IDENT is read with getBoolean, so an SQL NULL becomes false. METASCORE below
                    // becomes 0.0 on NULL, following the JDBC getter rules.
                    peptInfo.setPeptMatchIdentFlag(resSet.getBoolean(cnt++));
                    peptInfo.setPeptMatchMetaScore(resSet.getDouble(cnt++));
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-1): " + sqlStr);
            handleSQLException(sqlex);
        }
        return peptInfo;
    }

    /**
     * Appends one Modification to pept for each PS_MODIFICATION row of the peptide and returns
     * nothing; the result lives in pept.getModification(). pept must already carry its sequence,
     * because a C-terminal row calls getPeptideSequence().length(). When the statement cannot be
     * created, nothing is added and no error is shown.
     */
    public void retrieveModifications(Peptide pept, long peptideID) {
        StringBuilder strB = new StringBuilder("select SEQPOS, CTERM, NTERM, MASSSHIFT").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MODIFICATION").append(MyConstants.NEWLINE);
        strB.append("where PEPTIDE_FK = ").append(peptideID);
        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);

        if (resSet != null) {
            try {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    int cnt = 1;
                    int seqPos = resSet.getInt(cnt++);
                    boolean bCTerm = resSet.getBoolean(cnt++);
                    boolean bNTerm = resSet.getBoolean(cnt++);
                    double massShift = resSet.getDouble(cnt++);
                    Modification mod = new Modification();
                    // The terminal flags take precedence over SEQPOS, and N-terminal is tested
                    // first, so a row with both flags gets location 0. For sequence "PEPTIDE" (7
                    // residues) a C-terminal row gets 7 + 1 = 8, and an internal row with SEQPOS 3
                    // keeps 3.
                    if (bNTerm)
                        mod.setLocation(0);
                    else if (bCTerm)
                        mod.setLocation(pept.getPeptideSequence().length() + 1);
                    else
                        mod.setLocation(seqPos);
                    mod.setMonoisotopicMassDelta(massShift);

                    // The lookup uses the raw SEQPOS, not the adjusted location, because it is
                    // matched against the positions written in the peptide's PTM text.
                    CvParam cp = getCvParamForModification(peptideID, seqPos);
                    if (cp != null)
                        mod.getCvParam().add(cp);
                    else {
                        // When the PTM text has no entry at this position, or its name is unknown
                        // to UNIMOD, the generic MS term is used. If that lookup also yields null,
                        // the Modification is stored without any CvParam.
                        cp = ph.getCvParamForCvTerm("unknown modification", "MS");
                        if (cp != null)
                            mod.getCvParam().add(cp);
                    }

                    pept.getModification().add(mod);
                }

                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } catch (SQLException sqlex) {
                logger.error("sqlStr(SQLQ-2): " + sqlStr);
                handleSQLException(sqlex);
            }
        }
    }

    /**
     * Fetches and parses the peptide's PTM text again on every call, so a peptide with three
     * modification rows costs three extra PTMTEXT queries. The first parsed item whose position
     * equals seqPos wins. For text "[2,X1][5,X2]" and seqPos 5, "X2" is looked up in UNIMOD. Null
     * is returned when no position matches, without logging, or when the UNIMOD lookup fails, in
     * which case an error is logged.
     */
    private CvParam getCvParamForModification(long peptideID, int seqPos) {
        boolean bPosFound = false;
        int pos;
        String modText = "";

        ArrayList<PTMItem> ptmItemList = getPTMItems(peptideID);
        for (PTMItem ptmItem : ptmItemList) {
            pos = ptmItem.getPosition();
            if (pos == seqPos) {
                modText = ptmItem.getPTMText();
                bPosFound = true;
                break;
            }
        }

        CvParam cp = null;
        if (bPosFound) {
            cp = ph.getCvParamForCvTerm(modText, "UNIMOD");
            if (cp == null)
                logger.error("Unhandled modification: " + modText + " at position " + seqPos);
        }

        return cp;
    }

    /**
     * Turns PTM text into PTMItems in the order the bracketed entries appear. A null text is
     * treated as "" and yields an empty list, as does text with no matching entry.
     */
    private ArrayList<PTMItem> parsePTMText(String ptmText) {
        ArrayList<String> matchList = new ArrayList<>();
        // Only digits are accepted as the position, and only letters, digits, colon and
        // parentheses as the text. An entry such as "[3,A B]" (space) or "[-1,X]" (sign) does not
        // match and is silently left out.
        final Pattern pattern = Pattern.compile("(\\[[0-9]+,[a-zA-Z0-9:\\(\\)]+\\])"); // e.g. [42,UNIMOD:1]
        final Matcher matcher = pattern.matcher(ptmText == null ? "" : ptmText);

        // Check all occurrences
        while (matcher.find()) {
            String match = matcher.group(0).trim();
            matchList.add(match);
        }

        ArrayList<PTMItem> ptmItemList = new ArrayList<>();
        for (String matchStr : matchList) {
            // Splits at the first comma. For "[42,UNIMOD:1]" the comma is at index 3, so
            // substring(1, 3) gives position 42 and substring(4, 12) drops the closing bracket to
            // give "UNIMOD:1". A position with more digits than int can hold throws
            // NumberFormatException, which nothing here catches.
            final int pos = matchStr.indexOf(',');
            final int modPosition = Integer.parseInt(matchStr.substring(1, pos));
            final String modText = matchStr.substring(pos + 1, matchStr.length() - 1);
            ptmItemList.add(new PTMItem(modPosition, modText));
        }
        return ptmItemList;
    }

    /**
     * retrievePTMText yields "" when no row or statement exists and null for an SQL NULL column;
     * parsePTMText turns both into an empty list.
     */
    private ArrayList<PTMItem> getPTMItems(long peptideID) {
        return parsePTMText(retrievePTMText(peptideID));
    }

    /**
     * Follows the search event through its result link to the engine properties, the
     * sequence-database version and the database itself. All five tables must join, so an event
     * without a result link yields an empty SEInfo and an optional warning. With several links,
     * each row overwrites the same SEInfo and the last one wins.
     */
    public SEInfo retrieveSearchEventInfos(long searchEventID) {

        StringBuilder strB = new StringBuilder("select evt.ID, evt.NAME, evt.ALGO_NAME as evtAlgoName, link.ALGO_NAME as linkAlgoName, "
                + "prop.NAME, prop.VERSION, vers.DB_DATE, vers.DB_VERSION, seqDB.NAME").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema())
                .append("PS_SEARCH_ENGINE_RESULT_LINK as link, ").append(getDBSchema())
                .append("PS_SEARCH_ENGINE_PROPERTIES as prop, ").append(getDBSchema())
                .append("PS_SEQUENCE_DB_VERSION as vers, ").append(getDBSchema())
                .append("PS_SEQUENCE_DB as seqDB").append(MyConstants.NEWLINE);
        strB.append("where evt.ID = ").append(searchEventID).append(MyConstants.NEWLINE);
        strB.append("and link.SEARCHEVENT_FK = evt.ID").append(MyConstants.NEWLINE);
        strB.append("and link.ENGINE_PROPERTIES_FK = prop.ID").append(MyConstants.NEWLINE);
        strB.append("and link.SEQUENCE_DB_VERSION_FK = vers.ID").append(MyConstants.NEWLINE);
        strB.append("and vers.SEQUENCE_DB_FK = seqDB.ID");

        String sqlStr = strB.toString();

        SEInfo seInfo = new SEInfo();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    int cnt = 1;
                    bFound = true;
                    seInfo.setSearchEventID(resSet.getLong(cnt++));
                    seInfo.setSearchEventName(resSet.getString(cnt++));
                    seInfo.setSearchEventAlgorithmName(resSet.getString(cnt++));
                    seInfo.setResultLinkAlgorithmName(resSet.getString(cnt++));
                    seInfo.setSearchEngineName(resSet.getString(cnt++));
                    seInfo.setSearchEngineVersion(resSet.getString(cnt++));
                    seInfo.setSequenceDatabaseDate(resSet.getDate(cnt++));
                    seInfo.setSequenceDatabaseVersion(resSet.getString(cnt++));
                    seInfo.setSequenceDatabaseName(resSet.getString(cnt++));
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-3): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seInfo;
    }

    /**
     * The raw pair carries the search-event ID as key and the protein ID as value, and both are
     * appended through their string form. The protein is reached through its accession. Null is
     * returned only when the statement cannot be created. Otherwise a ProteinMatch is built from
     * whatever ID getLongFromResultSet reads, including its result when no row matches.
     */
    public ProteinMatch retrieveProteinMatchID(ImmutablePair seID_ProtID_Pair) {
        StringBuilder strB = new StringBuilder("select distinct match.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROTEIN_MATCH as match, ").append(getDBSchema()).append("PS_ACCESSION as acc")
                .append(MyConstants.NEWLINE);
        strB.append("where match.SEARCHEVENT_FK = ").append(seID_ProtID_Pair.getKey()).append(MyConstants.NEWLINE);
        strB.append("and acc.PROTEIN_FK = ").append(seID_ProtID_Pair.getValue()).append(MyConstants.NEWLINE);
        strB.append("and match.accession_FK = acc.ID");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        if (resSet == null)
            showError(getErrorMessage(), sqlStr);
        else
            return new ProteinMatch(getLongFromResultSet(resSet, sqlStr), pp);
        return null;
    }

    /**
     * All four foreign keys must match one PS_PEPTIDE_MATCH row. As with the protein match, null
     * means the statement could not be created, and the ID otherwise comes from
     * getLongFromResultSet.
     */
    public PeptideMatch retrievePeptideMatch(long proteinMatchID, long proteinID, long peptideID, long fragmentID) {
        StringBuilder strB = new StringBuilder("select distinct match.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE_MATCH as match").append(MyConstants.NEWLINE);
        strB.append("where match.PROTEIN_MATCH_FK = ").append(proteinMatchID).append(MyConstants.NEWLINE);
        strB.append("and match.PROTEIN_FK = ").append(proteinID).append(MyConstants.NEWLINE);
        strB.append("and match.PEPTIDE_FK = ").append(peptideID).append(MyConstants.NEWLINE);
        strB.append("and match.MS_FRAGMENT_FK = ").append(fragmentID);

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        if (resSet == null)
            showError(getErrorMessage(), sqlStr);
        else
            return new PeptideMatch(getLongFromResultSet(resSet, sqlStr), pp);
        return null;
    }

    /**
     * Emits one UserParam per parameter/value pair of the project. A parameter with two value rows
     * therefore appears twice under the same name. The list is empty when nothing matches or the
     * statement fails.
     */
    public ArrayList<UserParam> retrieveProjectParams(long projectID) {
        ArrayList<UserParam> userParamList = new ArrayList<>();
        StringBuilder strB = new StringBuilder("select par.NAME, val.VALUE_STRING").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROJECT_PARAM as par, ").append(getDBSchema()).append("PS_PROJECT_PARAM_VALUE as val")
                .append(MyConstants.NEWLINE);
        strB.append("where par.PROJECT_FK = ").append(projectID).append(MyConstants.NEWLINE);
        strB.append("and val.TYPE_FK = par.ID");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    int cnt = 1;
                    bFound = true;
                    final UserParam up = new UserParam();
                    up.setName(resSet.getString(cnt++));
                    up.setValue(resSet.getString(cnt++));
                    userParamList.add(up);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-4): " + sqlStr);
            handleSQLException(sqlex);
        }
        return userParamList;
    }

    /**
     * Instrument parameters come first and acquisition parameters are appended after them into the
     * same list, which fixes their order in the output.
     */
    public ArrayList<UserParam> retrieveInstrumentAndAcquisitionParameters(long spectrumID) {
        ArrayList<UserParam> paramList = retrieveInstrumentParams(spectrumID);
        paramList.addAll(retrieveAquisitionParams(spectrumID));
        return paramList;
    }

    /**
     * For each row of the spectrum's mass spectrometer and its type, emits an optional serial
     * number, an instrument name and four numeric settings, so up to six UserParams per row.
     */
    private ArrayList<UserParam> retrieveInstrumentParams(long spectrumID) {
        ArrayList<UserParam> instrParamList = new ArrayList<>();
        StringBuilder strB = new StringBuilder("select mspec.SERIAL_NUMBER, type.VENDOR, type.MODEL, type.MODEL_NUMBER, "
                + "type.SIGNIFICANT_DIGITS_MS, type.SIGNIFICANT_DIGITS_FRAGMENT, type.MASSTOL_MS, type.MASSTOL_FRAGMENT")
                .append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MASSSPEC as mspec, ").append(getDBSchema()).append("PS_MASSSPEC_TYPE as type, ")
                .append(getDBSchema()).append("PS_SPECTRUM as spect").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(spectrumID).append(MyConstants.NEWLINE);
        strB.append("and mspec.MASSSPEC_TYPE_FK = type.ID").append(MyConstants.NEWLINE);
        strB.append("and spect.MASSSPEC_FK = mspec.ID");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                String tmpStr;
                final StringBuilder strBInstrument = new StringBuilder();
                while (resSet.next()) {
                    // The builder is reused across rows. Clearing it stops one row's vendor and
                    // model from leaking into the next row's instrument name.
                    strBInstrument.setLength(0);
                    int cnt = 1;
                    bFound = true;
                    tmpStr = resSet.getString(cnt++);
                    // Serial number, vendor and model are expected to be non-null: isEmpty is
                    // called on them directly, so only the model number below is guarded against
                    // null.
                    if (!tmpStr.isEmpty() && !tmpStr.equals("undefined")) {
                        final UserParam up1 = new UserParam();
                        up1.setName("Serial number");
                        up1.setValue(tmpStr);
                        instrParamList.add(up1);
                    }
                    tmpStr = resSet.getString(cnt++);
                    // Vendor and model are each followed by a space. With vendor "V", model "M"
                    // and model number "0000000", the name becomes "V M " because the placeholder
                    // number is skipped.
                    if (!tmpStr.isEmpty() && !tmpStr.equals("undefined"))
                        strBInstrument.append(tmpStr).append(' ');
                    tmpStr = resSet.getString(cnt++);
                    if (!tmpStr.isEmpty() && !tmpStr.equals("undefined"))
                        strBInstrument.append(tmpStr).append(' ');
                    tmpStr = resSet.getString(cnt++);
                    if (tmpStr != null) {
                        if (!tmpStr.isEmpty() && !tmpStr.equals("undefined") && !tmpStr.equals("0000000"))  // don't add 0000000
                            strBInstrument.append(tmpStr);
                    }
                    // The instrument name is added even when all three parts were skipped, in
                    // which case its value is "".
                    final UserParam up2 = new UserParam();
                    up2.setName("Instrument name");
                    up2.setValue(strBInstrument.toString());
                    instrParamList.add(up2);

                    final UserParam up3 = new UserParam();
                    up3.setName("significant digits MS");
                    // getInt turns an SQL NULL into 0, so a missing digit count is exported as
                    // "0". The float tolerances below become "0.0" the same way.
                    up3.setValue(String.valueOf(resSet.getInt(cnt++)));
                    instrParamList.add(up3);

                    final UserParam up4 = new UserParam();
                    up4.setName("significant digits fragment");
                    up4.setValue(String.valueOf(resSet.getInt(cnt++)));
                    instrParamList.add(up4);

                    final UserParam up5 = new UserParam();
                    up5.setName("mass tolerance MS");
                    up5.setValue(String.valueOf(resSet.getFloat(cnt++)));
                    instrParamList.add(up5);

                    final UserParam up6 = new UserParam();
                    up6.setName("mass tolerance fragment");
                    up6.setValue(String.valueOf(resSet.getFloat(cnt++)));
                    instrParamList.add(up6);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-5): " + sqlStr);
            handleSQLException(sqlex);
        }
        return instrParamList;
    }

    /**
     * Acquisition parameter sets are linked to the spectrum through the mass-spectrometer type,
     * not the individual instrument, so every set defined for that type comes back. Each row
     * appends its own group of params, and names repeat across groups.
     */
    private ArrayList<UserParam> retrieveAquisitionParams(long spectrumID) {
        ArrayList<UserParam> acqParamList = new ArrayList<>();
        StringBuilder strB = new StringBuilder("select par.NAME as PAR_NAME, par.ERROR_PEPTIDE_DA, par.ERROR_PEPTIDE_PPM, "
                + "par.ERROR_FRAGMENT_DA, par.ERROR_FRAGMENT_PPM, mspec.NAME as MSPEC_NAME, mspec.SERIAL_NUMBER").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_MS_ACQPARAMS as par, ").append(getDBSchema()).append("PS_MS_ACQTYPE as actype, ")
                .append(getDBSchema()).append("PS_MASSSPEC_TYPE as type, ").append(getDBSchema()).append("PS_MASSSPEC as mspec, ")
                .append(getDBSchema()).append("PS_SPECTRUM as spect").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(spectrumID).append(MyConstants.NEWLINE);
        strB.append("and par.MS_ACQTYPE_FK = actype.ID").append(MyConstants.NEWLINE);
        strB.append("and par.MASSSPEC_TYPE_FK = type.ID").append(MyConstants.NEWLINE);
        strB.append("and mspec.MASSSPEC_TYPE_FK = type.ID").append(MyConstants.NEWLINE);
        strB.append("and spect.MASSSPEC_FK = mspec.ID");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                String tmpStr;
                while (resSet.next()) {
                    int cnt = 1;
                    bFound = true;

                    tmpStr = resSet.getString(cnt++);
                    // PAR_NAME must be non-null, since isEmpty is called on it. Empty and
                    // "undefined" names are skipped.
                    if (!tmpStr.isEmpty() && !tmpStr.equals("undefined")) {
                        final UserParam up1 = new UserParam();
                        up1.setName("Parameter name");
                        up1.setValue(tmpStr);
                        acqParamList.add(up1);
                    }
                    // The error columns are read as strings, so the value is the database's text
                    // form. A null column adds nothing. Dalton and ppm entries share the names
                    // "Peptide error" and "Fragment error" and differ only in their unit name.
                    tmpStr = resSet.getString(cnt++);
                    if (tmpStr != null) {
                        final UserParam up2 = new UserParam();
                        up2.setName("Peptide error");
                        up2.setValue(tmpStr);
                        up2.setUnitName("dalton");
                        acqParamList.add(up2);
                    }
                    tmpStr = resSet.getString(cnt++);
                    if (tmpStr != null) {
                        final UserParam up3 = new UserParam();
                        up3.setName("Peptide error");
                        up3.setValue(tmpStr);
                        up3.setUnitName("ppm");
                        acqParamList.add(up3);
                    }
                    tmpStr = resSet.getString(cnt++);
                    if (tmpStr != null) {
                        final UserParam up4 = new UserParam();
                        up4.setName("Fragment error");
                        up4.setValue(tmpStr);
                        up4.setUnitName("dalton");
                        acqParamList.add(up4);
                    }
                    tmpStr = resSet.getString(cnt++);
                    if (tmpStr != null) {
                        final UserParam up5 = new UserParam();
                        up5.setName("Fragment error");
                        up5.setValue(tmpStr);
                        up5.setUnitName("ppm");
                        acqParamList.add(up5);
                    }
                    // The spectrometer name is added unconditionally, even when the column is
                    // NULL.
                    tmpStr = resSet.getString(cnt++);
                    final UserParam up6 = new UserParam();
                    up6.setName("Mass spectrometer name");
                    up6.setValue(tmpStr);
                    acqParamList.add(up6);
                    tmpStr = resSet.getString(cnt++);
                    if (tmpStr != null) {
                        if (!tmpStr.isEmpty()) {
                            final UserParam up7 = new UserParam();
                            up7.setName("Instrument serial number");
                            up7.setValue(tmpStr);
                            acqParamList.add(up7);
                        }
                    }
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-6): " + sqlStr);
            handleSQLException(sqlex);
        }
        return acqParamList;
    }

    /**
     * Reads NAME from PS_DATABASE_INSTANCE with no filter; which row is used when there are
     * several is decided by getStrFromResultSet. The result stays "" when the statement fails, and
     * no error is shown in that case.
     */
    public String retrieveSequenceDBName() {
        String retStr = "";
        StringBuilder strB = new StringBuilder("select NAME ").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_DATABASE_INSTANCE");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        if (resSet != null)
            retStr = getStrFromResultSet(resSet, sqlStr);
        return retStr;
    }

    /**
     * Finds the sequence-database version either directly through the event's result link, or
     * through the source events recorded for it in PS_PE_RUN_INFO.
     */
    public String retrieveSequenceDBVersion(long seid, WorkflowKey wfk) {
        StringBuilder strB = new StringBuilder("select distinct vers.DB_VERSION").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEQUENCE_DB_VERSION as vers, ").append(getDBSchema()).append("PS_SEQUENCE_DB as db, ")
                .append(getDBSchema()).append("PS_SEARCH_ENGINE_RESULT_LINK as link").append(MyConstants.NEWLINE);
        strB.append("where link.SEQUENCE_DB_VERSION_FK = vers.ID").append(MyConstants.NEWLINE);
        // isRunInfoTargetEventID runs its own query only when the workflow key is not already a
        // direct search-event key. For a target event 10 whose run-info rows list source events 4
        // and 7, the version is taken from the result links of 4 and 7 rather than of 10.
        if (wfk.isDirectSearchEventWorkflowKey() || isRunInfoTargetEventID(seid)) {
            strB.append("and link.SEARCHEVENT_FK IN(").append(MyConstants.NEWLINE);
            strB.append("select SOURCEEVENTID").append(MyConstants.NEWLINE);
            strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO").append(MyConstants.NEWLINE);
            strB.append("where TARGETEVENTID = ").append(seid).append(")");
        } else
            strB.append("and link.SEARCHEVENT_FK = ").append(seid);

        String sqlStr = strB.toString();
        String dbVersion = "";

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                // Among several distinct versions, the last row read is returned; "" means none
                // was found or the statement failed.
                while (resSet.next()) {
                    bFound = true;
                    int cnt = 1;
                    dbVersion = resSet.getString(cnt++);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-7): " + sqlStr);
            handleSQLException(sqlex);
        }
        return dbVersion;
    }

    /**
     * True when PS_PE_RUN_INFO has any row whose TARGETEVENTID is this event. It resets bFound and
     * may raise the not-found warning, even though false is the normal answer for a plain search
     * event. It runs before its caller resets bFound, so the caller's own flag handling is
     * unaffected.
     */
    private boolean isRunInfoTargetEventID(long searchEventID) {
        StringBuilder strB = new StringBuilder("select ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PE_RUN_INFO as run").append(MyConstants.NEWLINE);
        strB.append("where run.TARGETEVENTID = ").append(searchEventID);

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);
        // -1 acts as the not-found marker: it survives only when the loop reads no row.
        long id = -1L;
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    id = resSet.getLong(1);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQueries-9999): " + sqlStr);
            handleSQLException(sqlex);
        }
        return id != -1L;
    }

    /**
     * Counts the PMF mass entries reachable from the spectrum through its mass lists and masses.
     * Any count above 0 means true; false covers both a zero count and a statement that could not
     * be created.
     */
    public boolean isMS1Search(long spectID) {
        StringBuilder strB = new StringBuilder("select count(*)").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MASS_PMF as pmf, ").append(getDBSchema())
                .append("PS_MASSLIST as ml, ").append(getDBSchema()).append("PS_MASS as mass").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(spectID).append(MyConstants.NEWLINE);
        strB.append("and ml.SPECTRUM_FK = spect.ID").append(MyConstants.NEWLINE);
        strB.append("and mass.MASSLIST_FK = ml.ID").append(MyConstants.NEWLINE);
        strB.append("and pmf.MASS_FK = mass.ID");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);

        if (resSet != null) {
            long cnt = getCountFromResultSet(resSet, sqlStr);
            if (cnt > 0)
                return true;
        }
        return false;
    }

    /**
     * Counts fragments whose MS_COMBINED_FK points at the spectrum. As for MS1, a failed statement
     * reads as false rather than as an error result.
     */
    public boolean isMS2Search(long spectID) {
        StringBuilder strB = new StringBuilder("select count(*)").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SPECTRUM as spect, ").append(getDBSchema()).append("PS_MS_FRAGMENT as frag").append(MyConstants.NEWLINE);
        strB.append("where spect.ID = ").append(spectID).append(MyConstants.NEWLINE);
        strB.append("and frag.MS_COMBINED_FK = spect.ID");

        String sqlStr = strB.toString();
        final ResultSet resSet = initLocalStatement(sqlStr);

        if (resSet != null) {
            long cnt = getCountFromResultSet(resSet, sqlStr);
            if (cnt > 0)
                return true;
        }
        return false;
    }

    /**
     * Lists the IDs of the peptide's PS_MODIFICATION rows in the order the database returns them;
     * an empty list means none were found or the query failed.
     */
    public ArrayList<Long> retrievePeptideModificationIDList(long peptideID) {
        StringBuilder strB = new StringBuilder("select modif.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept, ").append(getDBSchema()).append("PS_MODIFICATION as modif").append(MyConstants.NEWLINE);
        strB.append("where pept.ID = ").append(peptideID).append(MyConstants.NEWLINE);
        strB.append("and modif.PEPTIDE_FK = pept.ID");

        String sqlStr = strB.toString();
        ArrayList<Long> modificationIDList = new ArrayList<>();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                long modificationID;
                while (resSet.next()) {
                    bFound = true;
                    modificationID = resSet.getLong(1);
                    // Only negative IDs are filtered out, so 0 and every positive ID are kept.
                    if (modificationID > -1)
                        modificationIDList.add(modificationID);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-8): " + sqlStr);
            handleSQLException(sqlex);
        }

        return modificationIDList;
    }

    /**
     * Peptide-level scores filtered by event, protein and peptide; spectID is not used for this
     * table.
     */
    public ProteinExtractorScores getDistinctPEPeptideScores(long seid, long protID, long peptID, long spectID) {
        return getPEScoresFromDB(seid, protID, peptID, spectID, "PS_PE_DISTINCT_PEPTIDE");
    }

    /**
     * Per-spectrum peptide scores; the only variant that filters on all four IDs.
     */
    public ProteinExtractorScores getPEPeptideScores(long seid, long protID, long peptID, long spectID) {
        return getPEScoresFromDB(seid, protID, peptID, spectID, "PS_PE_PEPTIDE");
    }

    /**
     * Protein-level scores; peptID and spectID are not used for this table.
     */
    public ProteinExtractorScores getPEProteinScores(long seid, long protID, long peptID, long spectID) {
        return getPEScoresFromDB(seid, protID, peptID, spectID, "PS_PE_PROTEIN");
    }

    /**
     * tableName selects both the column list and the filters. Only the three public wrappers call
     * this, so the default branch is reached only if a new caller passes another name. The query
     * then filters by event and protein alone.
     */
    private ProteinExtractorScores getPEScoresFromDB(long seid, long protID, long peptID, long spectID, String tableName) {
        StringBuilder strB;
        // Only the distinct-peptide table has the sixth column, SCORE_MASCOT_SIGLIMIT; the reading
        // loop must agree with this choice.
        if (tableName.equals("PS_PE_DISTINCT_PEPTIDE"))
            strB = new StringBuilder("select METASCORE, SCORE_MASCOT, SCORE_PHENYX, SCORE_SEQUEST, SCORE_PROTEINSOLVER, SCORE_MASCOT_SIGLIMIT")
                    .append(MyConstants.NEWLINE);
        else
            strB = new StringBuilder("select METASCORE, SCORE_MASCOT, SCORE_PHENYX, SCORE_SEQUEST, SCORE_PROTEINSOLVER")
                    .append(MyConstants.NEWLINE);
        // The table is named without the schema prefix that the other queries add through
        // getFromDBSchema.
        strB.append("from ").append(tableName).append(" as tbl").append(MyConstants.NEWLINE);
        strB.append("where tbl.SEARCHEVENTID = ").append(seid).append(MyConstants.NEWLINE);
        strB.append("and tbl.PROTEINID = ").append(protID).append(MyConstants.NEWLINE);
        switch (tableName) {
            case "PS_PE_PROTEIN":
                break;
            case "PS_PE_DISTINCT_PEPTIDE":
                strB.append("and tbl.PEPTIDEID = ").append(peptID);
                break;
            case "PS_PE_PEPTIDE":
                strB.append("and tbl.PEPTIDEID = ").append(peptID).append(MyConstants.NEWLINE);
                strB.append("and tbl.SPECTRUMID = ").append(spectID);
                break;
            default:
                logger.error("Unallowed tableName in getPEScores()");
                break;
        }

        String sqlStr = strB.toString();
        ProteinExtractorScores peScores = new ProteinExtractorScores();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    // getFloat turns an SQL NULL score into 0.0, so a missing engine score cannot
                    // be told apart from a real 0 here. Each row overwrites peScores, and the last
                    // row wins.
                    peScores.setMetaScore(resSet.getFloat(cnt++));
                    peScores.setMascotScore(resSet.getFloat(cnt++));
                    peScores.setPhenyxScore(resSet.getFloat(cnt++));
                    peScores.setSequestScore(resSet.getFloat(cnt++));
                    peScores.setProteinSolverScore(resSet.getFloat(cnt++));
                    // After five increments cnt is 6, which is the SIGLIMIT column. The other
                    // tables have no sixth column, so 0.0f is set explicitly.
                    if (tableName.equals("PS_PE_DISTINCT_PEPTIDE"))
                        peScores.setMascotSigLimitScore(resSet.getFloat(cnt));
                    else
                        peScores.setMascotSigLimitScore(0.0f);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-9): " + sqlStr);
            handleSQLException(sqlex);
        }
        return peScores;
    }

    /**
     * Reads the scores attached to one peptide match together with their score and algorithm
     * names. Each score name is its own row, and every row overwrites the same PeptideScore, so a
     * match scored by several engines returns only the last row read. The protein variant below
     * keeps every row instead.
     */
    public PeptideScore retrievePeptideScore(long peptideMatchID) {
        StringBuilder strB = new StringBuilder("select peptScore.SCORE, peptMatch.METASCORE, peptMatch.BEST_SCORE, "
                + "score.NAME as scoreName, algo.NAME as algoName, algo.MSMS, algo.PMF")
                .append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE_SCORE as peptScore, ").append(getDBSchema()).append("PS_PEPTIDE_MATCH as peptMatch, ")
                .append(getDBSchema()).append("PS_SCORE_NAME as score, ").append(getDBSchema()).append("PS_SEARCH_ALGORITHM as algo")
                .append(MyConstants.NEWLINE);
        strB.append("where peptMatch.ID = ").append(peptideMatchID).append(MyConstants.NEWLINE);
        strB.append("and peptScore.PEPTIDE_MATCH_FK = peptMatch.ID").append(MyConstants.NEWLINE);
        strB.append("and peptScore.SCORE_NAME_FK = score.ID").append(MyConstants.NEWLINE);
        strB.append("and score.SEARCH_ALGORITHM_FK = algo.ID");

        String sqlStr = strB.toString();
        PeptideScore peptScore = new PeptideScore();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    int cnt = 1;
                    peptScore.setPeptScore(resSet.getFloat(cnt++));
                    peptScore.setPeptMatchMetaScore(resSet.getFloat(cnt++));
                    peptScore.setBestScoreFlag(resSet.getBoolean(cnt++));
                    peptScore.setScoreName(resSet.getString(cnt++));
                    peptScore.setAlgorithmName(resSet.getString(cnt++));
                    peptScore.setMSMSFlag(resSet.getBoolean(cnt++));
                    peptScore.setPMFFlag(resSet.getBoolean(cnt));
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-10): " + sqlStr);
            handleSQLException(sqlex);
        }
        return peptScore;
    }


    /**
     * Builds one ProteinScore per score row of the protein match, so every engine's score is kept.
     * The list is empty when there are none or the query fails.
     */
    public ArrayList<ProteinScore> retrieveProteinScoreList(long proteinMatchID) {
        StringBuilder strB = new StringBuilder("select protScore.SCORE, protMatch.METASCORE, score.NAME as scoreName, algo.NAME as algoName, "
                + "algo.MSMS, algo.PMF")
                .append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PROTEIN_SCORE as protScore, ").append(getDBSchema()).append("PS_PROTEIN_MATCH as protMatch, ")
                .append(getDBSchema()).append("PS_SCORE_NAME as score, ").append(getDBSchema()).append("PS_SEARCH_ALGORITHM as algo")
                .append(MyConstants.NEWLINE);
        strB.append("where protMatch.ID = ").append(proteinMatchID).append(MyConstants.NEWLINE);
        strB.append("and protScore.PROTEIN_MATCH_FK = protMatch.ID").append(MyConstants.NEWLINE);
        strB.append("and protScore.SCORE_NAME_FK = score.ID").append(MyConstants.NEWLINE);
        strB.append("and score.SEARCH_ALGORITHM_FK = algo.ID");

        String sqlStr = strB.toString();
        ArrayList<ProteinScore> protScoreList = new ArrayList<>();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    final ProteinScore protScore = new ProteinScore();
                    protScore.setProtScore(resSet.getFloat(cnt++));
                    protScore.setProtMatchMetaScore(resSet.getFloat(cnt++));
                    protScore.setScoreName(resSet.getString(cnt++));
                    protScore.setAlgorithmName(resSet.getString(cnt++));
                    protScore.setMSMSFlag(resSet.getBoolean(cnt++));
                    protScore.setPMFFlag(resSet.getBoolean(cnt));
                    protScoreList.add(protScore);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-11): " + sqlStr);
            handleSQLException(sqlex);
        }
        return protScoreList;
    }

    /**
     * Lists each project that has at least one analyte. DISTINCT collapses the one-row-per-analyte
     * join, and projects without analytes are left out.
     */
    public ArrayList<SelProjectInfo> retrieveAllProjectsWithSamples() {

        StringBuilder strB = new StringBuilder("SELECT DISTINCT PROJ.ID, PROJ.NAME, PROJ.CREATIONDATE, PROJ.NOTE").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ").append(MyConstants.NEWLINE);
        strB.append("WHERE ANA.PROJECT_FK = PROJ.ID");

        String sqlStr = strB.toString();
        ArrayList<SelProjectInfo> projList = new ArrayList<>();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    final SelProjectInfo projInfo = new SelProjectInfo();
                    projInfo.setProjectID(resSet.getLong(cnt++));
                    projInfo.setProjectName(resSet.getString(cnt++));
                    projInfo.setCreationDate(resSet.getDate(cnt++));
                    projInfo.setNote(resSet.getString(cnt));
                    projList.add(projInfo);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-12): " + sqlStr);
            handleSQLException(sqlex);
        }
        return projList;
    }

    /**
     * Lists the analytes of a project whose ID is also an original-sample ID, which is how a
     * sample is told apart from other analytes here.
     */
    public ArrayList<SelSampleInfo> retrieveAllSamples4Project(long projID) {

        StringBuilder strB = new StringBuilder("SELECT ANA.ID AS ANA_ID, ANA.NAME AS ANA_NAME, ANA.CREATIONDATE AS ANA_CREATIONDATE, ANA.NOTE AS ANA_NOTE").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ORIGSAMPLE AS OS, ").append(getDBSchema()).append("PS_ANALYTE AS ANA").append(MyConstants.NEWLINE);
        strB.append("WHERE OS.ID = ANA.ID").append(MyConstants.NEWLINE);
        strB.append("AND ANA.PROJECT_FK = ").append(projID);

        String sqlStr = strB.toString();

        ArrayList<SelSampleInfo> sampList = new ArrayList<>();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    final SelSampleInfo sampInfo = new SelSampleInfo();
                    sampInfo.setSampleID(resSet.getLong(cnt++));
                    sampInfo.setSampleName(resSet.getString(cnt++));
                    sampInfo.setCreationDate(resSet.getDate(cnt++));
                    sampInfo.setNote(resSet.getString(cnt));
                    sampList.add(sampInfo);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-13): " + sqlStr);
            handleSQLException(sqlex);
        }
        return sampList;
    }

    /**
     * Collects search events in three passes that all append to one list: events attached directly
     * to the sample, events under spectra of the sample, and remaining spectrum events without an
     * analyte link. Java does no de-duplication, so an event returned by both the first and the
     * second pass is listed twice. Only the SQL of the third pass excludes earlier hits.
     */
    public ArrayList<SelSEInfo> retrieveAllSearchEvents4ProjectIDAndSampleID(long projID, long sampID) {
        ArrayList<SelSEInfo> seidList = new ArrayList<>();
        // 1.1: get all SEs where EVT.ANALYTE_FK = sampleID ==> top-level analyte !!
        seidList = retrieveAllSearchEventsUnderATopAnalyte4ProjectIDAndSampleID(projID, sampID, seidList);
        // 1.2: get all SEs under spectra where SPEC.ANALYTE_FK = sampleID
        seidList = retrieveAllSearchEventsUnderASpectrum4ProjectIDAndSampleID_Part1(projID, sampID, seidList);
        seidList = retrieveAllSearchEventsUnderASpectrum4ProjectIDAndSampleID_Part2(projID, sampID, seidList);
        return (seidList);
    }

    /**
     * Receives the caller's list, appends to it and returns the same object.
     */
    private ArrayList<SelSEInfo> retrieveAllSearchEventsUnderATopAnalyte4ProjectIDAndSampleID(long projID, long sampID, ArrayList<SelSEInfo> seidList) {

        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, "
                + "EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ORIGSAMPLE AS OS")
                .append(MyConstants.NEWLINE);

        // The first branch takes events attached directly to the sample, and requires the sample
        // ID to be an original sample. PROJ is joined without a condition, so DISTINCT and UNION
        // collapse the repeated rows this produces.
        strB.append("WHERE EVT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND OS.ID = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND ANA.PROJECT_FK = ").append(projID).append(MyConstants.NEWLINE);

        strB.append("UNION SELECT DISTINCT EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, "
                + "EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS TOPANA, ")
                .append(getDBSchema())
                .append("PS_ORIGSAMPLE AS OS")
                .append(MyConstants.NEWLINE);
        // The second branch takes events on the sample where some analyte's top analyte is an
        // original sample belonging to the project.
        strB.append("WHERE EVT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID").append(MyConstants.NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(MyConstants.NEWLINE);
        strB.append("AND TOPANA.PROJECT_FK = ").append(projID);

        String sqlStr = strB.toString();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    final SelSEInfo seid = new SelSEInfo();
                    seid.setSearchEventID(resSet.getLong(cnt++));
                    seid.setSearchEventName(resSet.getString(cnt++));
                    seid.setProcessingDate(resSet.getDate(cnt++));
                    seid.setAlgorithmName(resSet.getString(cnt++));
                    seid.setSpectrumFK(resSet.getLong(cnt));
                    seidList.add(seid);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-14): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * Selects events whose spectrum belongs to the sample, in two UNION branches that qualify the
     * project through an original-sample analyte or through a top analyte. Results are appended to
     * the caller's list.
     */
    private ArrayList<SelSEInfo> retrieveAllSearchEventsUnderASpectrum4ProjectIDAndSampleID_Part1(long projID, long sampID, ArrayList<SelSEInfo> seidList) {

        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, "
                + "EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS TOPANA, ")
                .append(getDBSchema())
                .append("PS_ORIGSAMPLE AS OS, ")
                .append(getDBSchema())
                .append("PS_SPECTRUM AS SPECT")
                .append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(MyConstants.NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND ANA.PROJECT_FK = ").append(projID).append(MyConstants.NEWLINE);
        strB.append("AND OS.ID = ANA.ID").append(MyConstants.NEWLINE);

        strB.append("UNION SELECT DISTINCT EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, "
                + "EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS TOPANA, ")
                .append(getDBSchema())
                .append("PS_ORIGSAMPLE AS OS, ")
                .append(getDBSchema())
                .append("PS_SPECTRUM AS SPECT")
                .append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(MyConstants.NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(MyConstants.NEWLINE);
        strB.append("AND ANA.PROJECT_FK = ").append(projID).append(MyConstants.NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID");

        String sqlStr = strB.toString();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    final SelSEInfo seid = new SelSEInfo();
                    seid.setSearchEventID(resSet.getLong(cnt++));
                    seid.setSearchEventName(resSet.getString(cnt++));
                    seid.setProcessingDate(resSet.getDate(cnt++));
                    seid.setAlgorithmName(resSet.getString(cnt++));
                    seid.setSpectrumFK(resSet.getLong(cnt));
                    seidList.add(seid);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-15): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * Appends events that have no analyte link but whose spectrum belongs to the sample, leaving
     * out those matched by the NOT IN subquery.
     */
    private ArrayList<SelSEInfo> retrieveAllSearchEventsUnderASpectrum4ProjectIDAndSampleID_Part2(long projID, long sampID, ArrayList<SelSEInfo> seidList) {

        // 2: get all SEs without EVT.ANALYTE_FK under spectra where SPECT.ANALYTE_FK = sampleID, not already found above
        StringBuilder strB = new StringBuilder("SELECT DISTINCT EVT.ID AS EVT_ID, EVT.name AS EVT_NAME, EVT.PROCESSINGDATE AS EVT_PROCESSINGDATE, "
                + "EVT.ALGO_NAME AS EVT_ALGO_NAME, EVT.SPECTRUM_FK AS EVT_SPECTRUM_FK").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS TOPANA, ")
                .append(getDBSchema())
                .append("PS_SPECTRUM AS SPECT")
                .append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.ANALYTE_FK IS NULL").append(MyConstants.NEWLINE);
        strB.append("AND EVT.SPECTRUM_FK = SPECT.ID").append(MyConstants.NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        // Accepts analytes with or without a top analyte, so both flat and nested analyte trees
        // qualify.
        strB.append("AND (ANA.TOP_ANALYTE_FK = TOPANA.ID OR ANA.TOP_ANALYTE_FK IS NULL)").append(MyConstants.NEWLINE);
        // The subquery repeats spectrum-on-sample selections like those of Part1, with project
        // checks through an original-sample analyte or a top analyte. Events they match are
        // excluded from this pass.
        strB.append("AND evt.ID NOT IN ").append(MyConstants.NEWLINE);
        strB.append("(").append(MyConstants.NEWLINE);
        strB.append("SELECT DISTINCT EVT.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ORIGSAMPLE AS OS, ")
                .append(getDBSchema())
                .append("PS_SPECTRUM AS SPECT")
                .append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(MyConstants.NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND ANA.PROJECT_FK = ").append(projID).append(MyConstants.NEWLINE);
        strB.append("AND OS.ID = ANA.ID").append(MyConstants.NEWLINE);

        strB.append("UNION SELECT DISTINCT EVT.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema())
                .append("PS_SEARCHEVENT AS EVT, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS ANA, ")
                .append(getDBSchema())
                .append("PS_PROJECT AS PROJ, ")
                .append(getDBSchema())
                .append("PS_ANALYTE AS TOPANA, ")
                .append(getDBSchema())
                .append("PS_ORIGSAMPLE AS OS, ")
                .append(getDBSchema())
                .append("PS_SPECTRUM AS SPECT")
                .append(MyConstants.NEWLINE);
        strB.append("WHERE EVT.SPECTRUM_FK = SPECT.ID").append(MyConstants.NEWLINE);
        strB.append("AND SPECT.ANALYTE_FK = ").append(sampID).append(MyConstants.NEWLINE);
        strB.append("AND ANA.TOP_ANALYTE_FK = TOPANA.ID").append(MyConstants.NEWLINE);
        strB.append("AND TOPANA.PROJECT_FK = ").append(projID).append(MyConstants.NEWLINE);
        strB.append("AND OS.ID = TOPANA.ID").append(MyConstants.NEWLINE);
        strB.append(")");

        String sqlStr = strB.toString();

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    final SelSEInfo seid = new SelSEInfo();
                    seid.setSearchEventID(resSet.getLong(cnt++));
                    seid.setSearchEventName(resSet.getString(cnt++));
                    seid.setProcessingDate(resSet.getDate(cnt++));
                    seid.setAlgorithmName(resSet.getString(cnt++));
                    seid.setSpectrumFK(resSet.getLong(cnt));
                    seidList.add(seid);
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-16): " + sqlStr);
            handleSQLException(sqlex);
        }
        return seidList;
    }

    /**
     * Returns the project's ID, name, creation date and note, but only if the project has at least
     * one analyte. Otherwise the result is null, and it is also null when the statement fails.
     */
    public SelProjectInfo retrieveSelectedProjInfo(long projID) {
        StringBuilder strB = new StringBuilder("SELECT DISTINCT PROJ.ID, PROJ.NAME, PROJ.CREATIONDATE, PROJ.NOTE").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_ANALYTE AS ANA, ").append(getDBSchema()).append("PS_PROJECT AS PROJ").append(MyConstants.NEWLINE);
        strB.append("WHERE ANA.PROJECT_FK = PROJ.ID").append(MyConstants.NEWLINE);
        strB.append("AND PROJ.ID = ").append(projID);

        String sqlStr = strB.toString();
        SelProjectInfo projInfo = null;

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                int cnt;
                while (resSet.next()) {
                    bFound = true;
                    cnt = 1;
                    projInfo = new SelProjectInfo();
                    projInfo.setProjectID(resSet.getLong(cnt++));
                    projInfo.setProjectName(resSet.getString(cnt++));
                    projInfo.setCreationDate(resSet.getDate(cnt++));
                    projInfo.setNote(resSet.getString(cnt));
                }
                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-17): " + sqlStr);
            handleSQLException(sqlex);
        }
        return projInfo;
    }


    /**
     * Reads the raw PTMTEXT of one peptide for parsePTMText. It gives "" when no row is found and
     * null when the column is NULL; both parse to no items. No not-found warning is raised and
     * bFound is untouched, so the modification loop that calls it keeps its own flag.
     */
    private String retrievePTMText(long peptideID) {

        StringBuilder strB = new StringBuilder("select pept.PTMTEXT").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_PEPTIDE as pept").append(MyConstants.NEWLINE);
        strB.append("where pept.ID = ").append(peptideID);

        String sqlStr = strB.toString();
        String ptmText = "";

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                while (resSet.next()) {
                    int cnt = 1;
                    ptmText = resSet.getString(cnt);
                }
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SQLQ-18): " + sqlStr);
            handleSQLException(sqlex);
        }
        return ptmText;
    }

    /**
     * Fills sEvtParams from the attribute database. It records every attribute set seen, skips
     * irrelevant and method-reference parameters, routes modification, engine and score strings to
     * dedicated handlers, and stores every other non-null value in psSearchParamsMap by name.
     * Relevance is checked against the result link's algorithm name, while stored values are
     * tagged with the algoName argument.
     */
    public void retrieveAllSearchParameters4SearchEvent(SearchEventParams sEvtParams, String attSetIDListStr, SearchEvent.AlgorithmNames algoName) {

        boolean bStoreParameter;
        SearchEvent.AlgorithmNames resLinkAlgoName = sEvtParams.searchEvent.getResultLinkAlgoName();

        StringBuilder strB = new StringBuilder("select distinct att.ATTRIBUTE_SET_FK, attdesc.NAME, "
                + "att.VALUE_TYPE, att.BOOLEAN_VALUE, att.DOUBLE_VALUE, "
                + "att.INTEGER_VALUE, att.LONG_VALUE, att.STRING_VALUE, att.TIME_VALUE, "
                + "att.XML_VALUE, att.METHOD_TYPE_REFERENCE").append(MyConstants.NEWLINE);
        strB.append("from LM_ATTRIBUTE_SET as attset, LM_ATTRIBUTE_DESCRIPTOR as attdesc, LM_ATTRIBUTE as att").append(MyConstants.NEWLINE);
        // attSetIDListStr is inserted verbatim after "in", so it must already be a parenthesized
        // ID list such as "(12,15)".
        strB.append("where attset.ID in ").append(attSetIDListStr).append(MyConstants.NEWLINE);
        strB.append("and ATTRIBUTE_SET_FK in ").append(attSetIDListStr).append(MyConstants.NEWLINE);
        // Descriptors named 'Used' and descriptors not marked visible are never returned.
        strB.append("and attdesc.NAME != 'Used'").append(MyConstants.NEWLINE);
        strB.append("and att.DESCRIPTOR_FK = attdesc.ID").append(MyConstants.NEWLINE);
        strB.append("and attdesc.VISIBLE = 1");

        String sqlStr = strB.toString();

        // The LM_ tables are queried through a second connection obtained under the name
        // "LCCBaseClass", not through the main one.
        final ResultSet resSet = initSecondaryLocalStatement(getSecondDBConnection("LCCBaseClass"), sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bStoreParameter = true;
                    boolean bParamValueIsNull = false;
                    int cnt = 1;
                    bFound = true;
                    final long attSetFK = resSet.getLong(cnt++);
                    // Recorded before the relevance filter and before the continue, so every set
                    // that returned a row ends up in the list.
                    // retrieveMethodReferenceParameters4SearchEvent later builds its IN list from
                    // it.
                    if (!sEvtParams.attributeSetIDList.contains(attSetFK))
                        sEvtParams.attributeSetIDList.add(attSetFK);

                    final String paramName = resSet.getString(cnt++);
                    if (sEvtParams.isRelevantParam(resLinkAlgoName, paramName)) { // exclude paramName if it's not part of any algorithm
                        // Method-reference parameters leave this loop here without creating a
                        // PSSearchParam.
                        if (sEvtParams.isMethodReferenceParameter(paramName)) {
                            logger.trace("MethodReference parameter {} excluded", paramName);
                            continue;
                        }
                        final PSSearchParam psSearchParam = new PSSearchParam(pp, ph);
                        psSearchParam.setParamName(paramName);

                        // the value is read from the column matching the value type
                        final String strValueType = resSet.getString(cnt++);
                        psSearchParam.setValueType(strValueType);
                        switch (strValueType) {
                            case "Boolean":
                                // The primitive getters turn SQL NULL into false or 0, so Boolean,
                                // Double, Integer and Long parameters are always stored. Only the
                                // String, DateTime, XML and MethodTypeReference cases treat NULL
                                // as missing.
                                final Boolean boolVal = resSet.getBoolean(4);
                                psSearchParam.setBooleanValue(boolVal);
                                psSearchParam.setParamNameAndGenericValue(paramName, boolVal, algoName);
                                break;
                            case "Double":
                                final Double dblVal = resSet.getDouble(5);
                                psSearchParam.setDoubleValue(dblVal);
                                psSearchParam.setParamNameAndGenericValue(paramName, dblVal, algoName);
                                break;
                            case "Integer":
                                final Integer intVal = resSet.getInt(6);
                                psSearchParam.setIntValue(intVal);
                                psSearchParam.setParamNameAndGenericValue(paramName, intVal, algoName);
                                break;
                            case "Long":
                                final Long longVal = resSet.getLong(7);
                                psSearchParam.setLongValue(longVal);
                                psSearchParam.setParamNameAndGenericValue(paramName, longVal, algoName);
                                break;
                            case "String":
                                final String strVal = resSet.getString(8);
                                if (strVal != null) {
                                    // These six names are parsed into sEvtParams' modification,
                                    // engine and score collections instead of being stored as
                                    // plain parameters.
                                    switch (paramName) {
                                        case "Fixed Modifications":
                                            sEvtParams.handleModification(SearchEventParams.SEARCH_MODIFICATION_TYPE.FIXED, strVal);
                                            bStoreParameter = false;
                                            break;
                                        case "Variable Modifications":
                                            sEvtParams.handleModification(SearchEventParams.SEARCH_MODIFICATION_TYPE.VARIABLE, strVal);
                                            bStoreParameter = false;
                                            break;
                                        case "Peptide Engines":
                                            sEvtParams.handleEngines(strVal, sEvtParams.peptideEngines);
                                            bStoreParameter = false;
                                            break;
                                        case "Protein Engines":
                                            sEvtParams.handleEngines(strVal, sEvtParams.proteinEngines);
                                            bStoreParameter = false;
                                            break;
                                        case "Peptide Scores":
                                            sEvtParams.handleScores(strVal, sEvtParams.peptideScores);
                                            bStoreParameter = false;
                                            break;
                                        case "Protein Scores":
                                            sEvtParams.handleScores(strVal, sEvtParams.proteinScores);
                                            bStoreParameter = false;
                                            break;
                                        default:
                                            psSearchParam.setStringValue(strVal);
                                            psSearchParam.setParamNameAndGenericValue(paramName, strVal, algoName);
                                            break;
                                    }
                                } else
                                    bParamValueIsNull = true;
                                break;
                            case "DateTime":
                                final Time time = resSet.getTime(9);
                                if (time != null) {
                                    psSearchParam.setTimeValue(time);
                                    psSearchParam.setParamNameAndGenericValue(paramName, time, algoName);
                                } else
                                    bParamValueIsNull = true;
                                break;
                            case "XML":
                                final String xmlStr = resSet.getString(10);
                                if (xmlStr != null) {
                                    psSearchParam.setXMLValue(xmlStr);
                                    psSearchParam.setParamNameAndGenericValue(paramName, xmlStr, algoName);

                                } else
                                    bParamValueIsNull = true;
                                break;
                            case "MethodTypeReference":
                                final String guidStr = resSet.getString(11);
                                if (guidStr != null) {
                                    psSearchParam.setMethodTypeReference(new GUID(guidStr));
                                    psSearchParam.setParamNameAndGenericValue(paramName, new GUID(guidStr), algoName);
                                } else
                                    bParamValueIsNull = true;
                                break;
                            default:
                                // An unknown value type is logged and not stored.
                                bStoreParameter = false;
                                logger.error("Unmatched strValueType: {}", strValueType);
                                break;
                        }
                        // A name seen twice is warned about and the later row replaces the earlier
                        // one, since put overwrites the map entry.
                        if (bStoreParameter && (!bParamValueIsNull)) {
                            if (sEvtParams.psSearchParamsMap.containsKey(psSearchParam.getParamName()))
                                logger.warn("SearchParameter {} is found twice", psSearchParam.getParamName());
                            sEvtParams.psSearchParamsMap.put(psSearchParam.getParamName(), psSearchParam);
                        }
                    }
                }

                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SEvtPar-4): " + sqlStr);
            handleSQLException(sqlex);
        }
    }

    /**
     * Maps each visible method-reference descriptor name to the name of the active, non-hidden
     * method version its attribute points to. It must run after
     * retrieveAllSearchParameters4SearchEvent, whose attributeSetIDList supplies the IN list, and
     * it needs primaryAttSetID to be set.
     */
    public void retrieveMethodReferenceParameters4SearchEvent(SearchEventParams sEvtParams) {

        final StringBuilder strB = new StringBuilder("select attdesc.NAME, vers.NAME as VALUE").append(MyConstants.NEWLINE);
        strB.append("from LM_METHOD_VERSION as vers, LM_ATTRIBUTE as att, LM_ATTRIBUTE_SET as attset, "
                + "LM_ATTRIBUTE_DESCRIPTOR as attdesc, LM_METHOD_TYPE as type, LM_METHOD as meth")
                .append(MyConstants.NEWLINE);
        strB.append("where attset.ID = ").append(sEvtParams.primaryAttSetID).append(MyConstants.NEWLINE);
        strB.append("and att.ATTRIBUTE_SET_FK in ").append(MyConstants.NEWLINE);
        strB.append(sEvtParams.getAttSetIDListString(sEvtParams.attributeSetIDList)).append(MyConstants.NEWLINE);
        strB.append("and vers.UUID = att.METHOD_TYPE_REFERENCE").append(MyConstants.NEWLINE);
        strB.append("and att.DESCRIPTOR_FK = attdesc.ID").append(MyConstants.NEWLINE);
        strB.append("and attdesc.VISIBLE = 1").append(MyConstants.NEWLINE);
        strB.append("and attdesc.REFERENCE = type.UUID").append(MyConstants.NEWLINE);
        strB.append("and meth.METHOD_TYPE_FK = type.ID").append(MyConstants.NEWLINE);
        strB.append("and vers.ACTIVE = 1").append(MyConstants.NEWLINE);
        strB.append("and vers.HIDDEN = 0");

        final String sqlStr = strB.toString();

        final ResultSet resSet = initSecondaryLocalStatement(getSecondDBConnection("LCCBaseClass"), sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    int cnt = 1;
                    // put replaces any earlier value, so a descriptor name matched by several
                    // versions keeps the last one read.
                    sEvtParams.methRefParamsSet.put(resSet.getString(cnt++), resSet.getString(cnt));
                }

                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SEvtPar-5): " + sqlStr);
            handleSQLException(sqlex);
        }
    }


    /**
     * Finds the method reference that shares the search event's spectrum, analyte and
     * method-version GUID. It returns null when none is found or the statement fails, and the last
     * row when several match.
     */
    public MethodReference retrievePSMethodReference4SearchEvent(SearchEvent searchEvent) {
        StringBuilder strB = new StringBuilder("select mr.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_METHOD_REFERENCE as mr").append(MyConstants.NEWLINE);
        strB.append("where mr.SPECTRUM_FK = ").append(searchEvent.getSpectrumFK()).append(MyConstants.NEWLINE);
        strB.append("and mr.ANALYTE_FK = ").append(searchEvent.getAnalyteFK()).append(MyConstants.NEWLINE);
        // The GUID is compared as a quoted string literal, unlike the numeric IDs, which are
        // appended bare.
        strB.append("and mr.METHOD_VERSION_ID = '").append(searchEvent.getSearchMethodVersionGUID()).append('\'');

        String sqlStr = strB.toString();
        MethodReference methodRef = null;

        final ResultSet resSet = initLocalStatement(sqlStr);
        try {
            if (resSet != null) {
                bFound = false;
                while (resSet.next()) {
                    bFound = true;
                    int cnt = 1;
                    final long mrID = resSet.getLong(cnt);
                    methodRef = new MethodReference(mrID, pp);
                }

                if (!bFound && bWarnOnNotFound)
                    showWarning(getWarningMessage(), sqlStr);
                closeResultSet(resSet);
            } else
                showError(getErrorMessage(), sqlStr);
        } catch (SQLException sqlex) {
            logger.error("sqlStr(SEvtPar-1): " + sqlStr);
            handleSQLException(sqlex);
        }
        return methodRef;
    }


}
