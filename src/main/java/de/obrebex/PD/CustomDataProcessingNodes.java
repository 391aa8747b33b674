/*
 * Loads one custom data value keyed by a field ID and a processing node number, reading it through
 * either SQLite4Java or JDBC, and builds related objects lazily. The constructor stores both keys,
 * runs a parameterized select on FieldValue, and then looks up the search machine for the node
 * number. The getters for the related field, the field list and the processing node list share one
 * loaded flag, so whichever runs first fills all three and later calls return the same objects.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.Variant;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;

//=============================================================================
public class CustomDataProcessingNodes extends PDBaseClassPairedPrimaryKey implements IPNNListable {
	private long fieldID = -1;
	private long processingNodeNumber = -1;
	/**
	 * Starts null, but the constructor sets an empty-text Variant before the query, so the numeric
	 * getters have an object to read if no value is copied in.
	 */
	private Variant fieldValue = null;
	/**
	 * Final and set after the row query; it comes from a separate lookup by node number, not from
	 * the selected columns.
	 */
	private final String searchMachine;

	private CustomDataFields customDataField = null;
    /**
     * Filled once with every CustomDataFields ID the table lists, not only fieldID; the shared
     * loaded flag keeps later calls from appending them again.
     */
    private final ArrayList<CustomDataFields> customDataFieldsList = new ArrayList<>();

	private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<>();
	
	
	//-----------------------
	public CustomDataProcessingNodes(AProgramParameters pp, long fieldID, long processingNodeNo) {
		super(pp);
		this.fieldID = fieldID;
		this.processingNodeNumber = processingNodeNo;
		
		fieldValue = new Variant("");
		
		initFromDB();
		searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, processingNodeNumber);
	}
	
	
	//-----------------------
	private void initFromDB() {
		sb.append("select FieldValue").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where FieldID = ? and ProcessingNodeNumber = ?");
		
		// Order must match the placeholders: FieldID first, then ProcessingNodeNumber.
		long[] paramArray = {fieldID, getProcessingNodeNumber()};
		
		initAndProcessPrepared(paramArray);
	}
	//-----------------------
	private void loadForeignKeyObjects() {
		if (fieldID > -1 && customDataField == null) {
			requestCustomDataField();
		}

		if (fieldID > -1) {
			requestCustomDataFieldsList();
		}

		// SearchMachine is not a true foreign key
		if (processingNodeNumber > -1) {
            requestProcessingNodesList();
        }

		// Set even when a key is -1, so a missing key leaves null or an empty list and is not
		// retried.
		bForeignKeyObjectsLoaded = true;
	}
	//-----------------------
	private void requestCustomDataField() {
		customDataField = new CustomDataFields(getPP(), fieldID);
	}
	//-----------------------
    private void requestCustomDataFieldsList() {
        PDBaseClassSinglePrimaryKey.getObjectIDList(getPP(), CustomDataFields.class).forEach((x) -> {
            customDataFieldsList.add(new CustomDataFields(getPP(), (Long) x));
        });
    }
	//-----------------------
    private void requestProcessingNodesList() {
        PDBaseClassSinglePrimaryKey.getObjectIDList(getPP(), ProcessingNodes.class).forEach((x) -> {
            processingNodesList.add(new ProcessingNodes(getPP(), (Long) x));
        });
    }
	//-----------------------
	@Override
	protected final void setAllMembers() {
		// FieldValue is the only selected column, so one read from the starting index is enough.
		colIndex = getStartingColIndex();
		
		if (getPP().isUsingSQLite4Java()) {
			try {
				fieldValue = new Variant(sql4javaSt.columnString(colIndex));
				
			} catch (SQLiteException sqliteex) {
				handleSQLiteException(sqliteex);
			}
		} else {
			try {
				fieldValue = new Variant(rs.getString(colIndex));
				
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
	public long getFieldValue() {
		// Converts the stored Variant on each call; the value is kept as text and turned into a
		// number only here.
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
	public ArrayList<CustomDataFields> getCustomDataFieldsList() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return customDataFieldsList;
	}
	//-----------------------
	@Override
	public long getProcessingNodeNumber() {  // for interface IPNNListable
		return processingNodeNumber;
	}
	//-----------------------
	@Override
	public ArrayList<ProcessingNodes> getProcessingNodesList() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return processingNodesList;
	}

	// It is not part of Table
	//-----------------------
	@Override
	public String getSearchMachine() {
		return searchMachine;
	}
}
//=============================================================================
