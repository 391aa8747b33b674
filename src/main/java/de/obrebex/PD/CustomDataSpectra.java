/*
 * Holds one custom data value keyed by a field ID and a spectrum ID, together with the related
 * field and spectrum header objects. Both constructors go through setInitialValues, which stores
 * the keys and a starting value and then queries FieldValue, so a value read from the database
 * replaces the one passed in. Related objects are created on the first call of any foreign-key
 * getter and shared through one loaded flag.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.Variant;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;

//=============================================================================
public class CustomDataSpectra extends PDBaseClassPairedPrimaryKey {
	private long fieldID = -1;	
	private long spectrumID = -1;
	private Variant fieldValue = null;
	
	private CustomDataFields customDataField = null;
	private SpectrumHeaders spectrum = null;

    private final ArrayList<CustomDataFields> customDataFieldsList = new ArrayList<>();
	private final ArrayList<SpectrumHeaders> spectrumHeadersList = new ArrayList<>();
	
	
	//-----------------------
	public CustomDataSpectra(AProgramParameters pp, long fieldID, long spectrumID, Variant varValue) {
		super(pp);
		
		setInitialValues(fieldID, spectrumID, varValue);
	}
	//-----------------------
	public CustomDataSpectra(AProgramParameters pp, long fieldID, long spectrumID) {
		super(pp);
		
		setInitialValues(fieldID, spectrumID, new Variant(""));
	}
	//-----------------------
    private void setInitialValues(long fieldID, long spectrumID, Variant varValue) {
		this.fieldID = fieldID;
		this.spectrumID = spectrumID;
		this.fieldValue = varValue;
		// Runs last so that both keys are set before they are bound as query parameters.
		initFromDB();
	}
	//-----------------------
	private void initFromDB() {
		sb.append("select FieldValue").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where FieldID = ? and SpectrumID = ?");
		
		// Bound in placeholder order: FieldID, then SpectrumID.
		long[] paramArray = {fieldID, spectrumID};
		
		initAndProcessPrepared(paramArray);
	}
	//-----------------------
	private void loadForeignKeyObjects() {
		// The single field and spectrum are created only when their key is not -1 and they are not
		// already set.
		if (fieldID > -1 && customDataField == null) {
			requestCustomDataField();
		}

		if (spectrumID > -1 && spectrum == null) {
			requestSpectrum();
		}

		if (fieldID > -1) {
			requestCustomDataFieldsList();
		}

		if (spectrumID > -1) {
            requestSpectrumHeadersList();
        }

		// Set even if keys were -1, so those getters return null or empty lists without retrying.
		bForeignKeyObjectsLoaded = true;
	}
	//-----------------------
	private void requestCustomDataField() {
		customDataField = new CustomDataFields(getPP(), fieldID);
	}
	//-----------------------
	private void requestSpectrum() {
		spectrum = new SpectrumHeaders(getPP(), spectrumID);
	}
	//-----------------------
    private void requestCustomDataFieldsList() {
        PDBaseClassSinglePrimaryKey.getObjectIDList(getPP(), CustomDataFields.class).forEach((x) -> {
            customDataFieldsList.add(new CustomDataFields(getPP(), (Long) x));
        });
    }
	//-----------------------
    private void requestSpectrumHeadersList() {
        PDBaseClassSinglePrimaryKey.getObjectIDList(getPP(), SpectrumHeaders.class).forEach((x) -> {
            spectrumHeadersList.add(new SpectrumHeaders(getPP(), (Long) x));
        });
    }
	//-----------------------
	@Override
	protected final void setAllMembers() {
		// SQLite4Java columns are 0-based, JDBC columns are 1-based
		if (getPP().isUsingSQLite4Java()) {
			try {
				// FieldValue is the only selected column, so each branch reads a fixed index
				// instead of starting from colIndex.
				fieldValue = new Variant(sql4javaSt.columnString(0));
				
			} catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} else {
			// This branch advances colIndex past the one column, while the value itself is read at
			// the fixed index 1.
			colIndex++;
			try {
				fieldValue = new Variant(rs.getString(1));
				
			} catch (SQLException sqlex) {
				handleSQLException(sqlex);
			}
		}
	}

	
	//-----------------------
	public long getFieldID() {
		return fieldID;
	}
	
	//-----------------------
	public long getSpectrumID() {
		return spectrumID;
	}
	
	//-----------------------
	public long getFieldAsLongValue() {
		// Converts on each call; with the two-argument constructor and no row copied in, this
		// converts the empty-text default.
		return fieldValue.getLongValue();
	}
	//-----------------------
	public double getFieldAsDoubleValue() {
		return fieldValue.getDoubleValue();
	}
	// Foreign keys
	//-----------------------
	public CustomDataFields getCustomDataField() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return customDataField;
	}
	//-----------------------
	public SpectrumHeaders getSpectrum() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return spectrum;
	}
	//-----------------------
	public ArrayList<CustomDataFields> getCustomDataFieldsList() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return customDataFieldsList;
	}
	//-----------------------
	public ArrayList<SpectrumHeaders> getSpectrumHeadersList() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		// Holds every spectrum header listed by ID, not just spectrumID, each built as its own
		// object.
		return spectrumHeadersList;
	}
}
//=============================================================================
