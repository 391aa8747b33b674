/*
 * Loads one taxonomy node row by its ID and exposes its parent ID, rank and left and right node
 * indices, with the parent built lazily as another TaxonomyNodes on first request. The constructor
 * builds the query and hands it to initAndProcessPrepared at once, so each instance holds one
 * row's data. The parent is queried only when getParentTaxonomy is first called, and each parent
 * fetches its own parent the same way, so walking up the chain costs one query per level.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;

public class TaxonomyNodes extends PDBaseClassSinglePrimaryKey {
    private long taxonomyID = -1;
    private long parentTaxonomyID;
    private int taxonomyRank;
    private int leftNodeIndex;
    private int rightNodeIndex;

    private TaxonomyNodes parentTaxonomy = null;

    public TaxonomyNodes(AProgramParameters pp, long taxonomyID) {
        super(pp);
        this.taxonomyID = taxonomyID;
        initFromDB();
    }

    private void initFromDB() {
        // The four columns are read back in this exact order by setAllMembers, so adding or
        // reordering a column means changing both places.
        sb.append("select ParentTaxonomyID, TaxonomyRank, LeftNodeIndex, RightNodeIndex").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where TaxonomyID = ?");

        initAndProcessPrepared(new long[]{taxonomyID});
    }


    private void loadForeignKeyObjects() {
        // A parent ID of -1 or below means no parent, so no query runs and the parent stays null;
        // an ID of 0 still counts as a parent and is looked up.
        if (parentTaxonomyID > -1 && (parentTaxonomy == null)) {
            parentTaxonomy = requestParentTaxonomy(parentTaxonomyID);
        }


        // The flag is set even when no parent was loaded, so a root node does not retry the lookup
        // on every call.
        bForeignKeyObjectsLoaded = true;
    }

    private TaxonomyNodes requestParentTaxonomy(long parentTaxID) {
        return (new TaxonomyNodes(getPP(), parentTaxID));
    }


    @Override
    protected final void setAllMembers() {
        colIndex = getStartingColIndex();
        if (getPP().isUsingSQLite4Java()) { // special code when using SQLite4Java - begin
            try {
                parentTaxonomyID = sql4javaSt.columnLong(colIndex++);
                taxonomyRank = sql4javaSt.columnInt(colIndex++);
                leftNodeIndex = sql4javaSt.columnInt(colIndex++);
                rightNodeIndex = sql4javaSt.columnInt(colIndex++);
            } catch (SQLiteException sqliteex) {
                handleSQLiteException(sqliteex);
            }
        } else { // special code when using SQLite4Java - end; general code - begin
            try {
                parentTaxonomyID = rs.getLong(colIndex++);
                taxonomyRank = rs.getInt(colIndex++);
                leftNodeIndex = rs.getInt(colIndex++);
                rightNodeIndex = rs.getInt(colIndex++);
            } catch (SQLException sqlex) {
                handleSQLException(sqlex);
            }
        } // general code - end
    }

    public long getTaxonomyID() {
        return taxonomyID;
    }

    public long getParentTaxonomyID() {
        return parentTaxonomyID;
    }

    public int getTaxonomyRank() {
        return taxonomyRank;
    }

    public int getLeftNodeIndex() {
        return leftNodeIndex;
    }

    public int getRightNodeIndex() {
        return rightNodeIndex;
    }

    public TaxonomyNodes getParentTaxonomy() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return parentTaxonomy;
    }

}
