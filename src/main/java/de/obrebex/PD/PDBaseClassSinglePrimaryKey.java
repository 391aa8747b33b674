package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Base of the tables keyed by one number, e.g. Proteins by ProteinID.
 */
public abstract class PDBaseClassSinglePrimaryKey extends PDBaseClass {

    protected PDBaseClassSinglePrimaryKey(AProgramParameters pp) {
        super(pp);
    }

    public static boolean isSinglePrimaryKeyClass(Class klasse) {
        return PDBaseClassSinglePrimaryKey.class.isAssignableFrom(klasse);
    }

    /**
     * Runs sqlStr, whose first column holds IDs of klasse, and puts one klasse object per ID into
     * map. ownerID is the ID of this object; it only goes into the log.
     */
    protected final <T> void fillSinglePrimaryKeyGenericMap(String sqlStr, HashMap<Long, T> map, Class<T> klasse, long ownerID) {
        final String className = klasse.getSimpleName();
        logger.debug("Filling {} for {} with ID {}", className, getClass().getSimpleName(), ownerID);

        if (getPP().isUsingSQLite4Java()) {
            final SQLiteStatement st = initPreparedSQLiteStatement(sqlStr);
            if (st != null) {
                try {
                    while (st.step()) {
                        bFound = true;
                        putSinglePrimaryKeyObjectIntoCorrespondingMap(className, st.columnLong(colSinglePrimaryKeyIndex), map);
                    }
                } catch (SQLiteException sqliteex) {
                    handleSQLiteException(sqliteex);
                } finally {
                    st.dispose();
                }
            }
        } else {
            final Statement st = initJDBCStatement(sqlStr);
            if (st != null) {
                try {
                    rs = st.executeQuery(sqlStr);
                    processSinglePrimaryKeyObjectResultSetJDBC(className, map);
                } catch (SQLException sqlex) {
                    handleSQLException(sqlex);
                } finally {
                    try {
                        st.close();
                    } catch (SQLException sqlex) {
                        handleSQLException(sqlex);
                    }
                }
            }
        }
    }
}
