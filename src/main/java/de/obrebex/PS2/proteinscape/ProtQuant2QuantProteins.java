package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.ProteinQuantification;

import java.sql.SQLException;

/**
 * Class for the <b><i>PS_PROTEIN_QUANT2QUANT_PROTEINS</i></b> table.
 *
 * <i>PS_PROTEIN_QUANT2QUANT_PROTEINS</i> is a lookup table for the n:m relationship between <i>PS_PROTEIN_QUANTIFICATIONS</i>
 * and <i>PS_QUANT_PROTEIN</i> records
 *
 */
public class ProtQuant2QuantProteins extends PSBaseClass {

    /**
     * Foreign Key to protein quantification record
     */
    private long proteinQuantificationsFK;

    /**
     * Foreign Key to quant protein record
     */
    private long quantProteinsFK;


    /**
     * Object referenced by proteinQuantificationsFK, loaded on demand, null if no FK is present
     */
    private ProteinQuantification proteinQuantification;

    /**
     * quant protein object referenced by quantProteinsFK, loaded on demand, null if no FK is present
     */
    private QuantProtein quantProtein;

    /**
     * Constructor, calls initFromDB, object data are kept by internal variables.
     *
     * @param pp PS2ProgramParams object needed for database interaction
     */
    public ProtQuant2QuantProteins(PS2ProgramParams pp) {
        super(pp);

        // -1 marks each key as unread. loadForeignKeyObjects builds objects only for keys above
        // -1.
        proteinQuantificationsFK = -1;
        quantProteinsFK = -1;

        proteinQuantification = null;
        quantProtein = null;

        // The record is read before the presence check so the check sees the result of the select.
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    /**
     * Method to check for foreign key values in PS_PROTEIN_QUANT2QUANT_PROTEINS table and read referenced foreign key
     * objects, if needed.
     * If corresponding foreign key constraints ensure that values are not null check for positive values
     * is obsolete.
     */
    private void loadForeignKeyObjects() {
        // getLong reads SQL NULL in either key column as 0, which passes this test.
        if (proteinQuantificationsFK > -1) {
            proteinQuantification = requestProteinQuantification(proteinQuantificationsFK);
            assert isNotNull(proteinQuantification);
        }
        if (quantProteinsFK > -1) {
            quantProtein = requestQuantProtein(quantProteinsFK);
            assert isNotNull(quantProtein);
        }
        // The flag is set after both keys are handled. Either getter loads both objects once, and
        // later calls return the same instances.
        bForeignKeyObjectsLoaded = true;
    }

    /**
     * Private method for the creation of a new ProteinQuantification object referenced by the PROTEIN_QUANTIFICATIONS_FK field
     *
     * @param proteinQuantificationsFK PROTEIN_QUANTIFICATIONS_FK value
     * @return new ProteinQuantification object referenced by the PROTEIN_QUANTIFICATIONS_FK field
     */
    private ProteinQuantification requestProteinQuantification(long proteinQuantificationsFK) {
        return new ProteinQuantification(proteinQuantificationsFK, pp);
    }

    /**
     * Private method for the creation of a new QuantProtein object referenced by the QUANT_PROTEINS_FK field
     *
     * @param quantProteinsFK QUANT_PROTEINS_FK value
     * @return new QuantProtein object referenced by the QUANT_PROTEINS_FK field
     */
    private QuantProtein requestQuantProtein(long quantProteinsFK) {
        return new QuantProtein(quantProteinsFK, pp, null);
    }

    private void initFromDB() {
        // There is no where clause and no placeholder, so the select covers every row of the link
        // table. It runs through initAndProcess rather than the prepared variant. The column order
        // must match the two reads in setAllMembers.
        sb.append("select PROTEIN_QUANTIFICATIONS_FK, QUANT_PROTEINS_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());

        initAndProcess();
    }

    /**
     * Method to maintain data read directly from database; called from base class, cares for type and
     * number of arguments passed to object
     */
    @Override
    protected final void setAllMembers() {

        try {
            // Read order matches the select list: PROTEIN_QUANTIFICATIONS_FK first,
            // QUANT_PROTEINS_FK second.
            proteinQuantificationsFK = rs.getLong(colIndex++);
            quantProteinsFK = rs.getLong(colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // getter methods
    public long getProteinQuantificationsFK() {
        return proteinQuantificationsFK;
    }

    public long getQuantProteinsFK() {
        return quantProteinsFK;
    }

    /**
     * Gets ProteinQuantification referenced by proteinQuantificationsFK, if present. (Obj is created on demand).
     *
     * @return Quantification object referenced by proteinQuantificationsFK, if present
     */
    public ProteinQuantification getProteinQuantification() {
        // The first call of either getter also builds the QuantProtein.
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return proteinQuantification;
    }

    /**
     * Gets QuantProtein object referenced by quantProteinsFK, if present. (QuantProtein obj is created on demand).
     *
     * @return QuantProtein object referenced by quantProteinsFK, if present
     */
    public QuantProtein getQuantProtein() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return quantProtein;
    }
}
