package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.Variant;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Base class for {@link CustomDataPeptides}.
 *
 */
public abstract class ACustomDataPeptides extends PDBaseClassPairedPrimaryKey
{
	/**
	 * -1 means "no key"; loadForeignKeyObjects skips any lookup whose key is still -1.
	 */
	protected long fieldID = -1;
	protected long peptideID = -1;
	protected Variant fieldValue = null;

	private CustomDataFields customDataField = null;

	private final ArrayList<CustomDataFields> customDataFieldsList = new ArrayList<CustomDataFields>();

	public ACustomDataPeptides(final AProgramParameters ppp, final long fieldIDp, final long peptideIDp, final Variant varValue)
	{
		super(ppp);

		setInitialValues(fieldIDp, peptideIDp, varValue);
	}

	/**
	 * Create new {@link ACustomDataPeptides} objects if only fieldID and peptideID are available but no value is given. An empty value is used as initial value.
	 * @param ppp the program parameters
	 * @param fieldIDp the fieldID
	 * @param peptideIDp the peptideID
	 */
	public ACustomDataPeptides(final AProgramParameters ppp, final long fieldIDp, final long peptideIDp)
	{
		super(ppp);

		// The empty Variant keeps fieldValue non-null, so the numeric getters have a value to
		// call. It stays in place if the query below never sets a value.
		setInitialValues(fieldIDp, peptideIDp, new Variant(""));
	}

	/**
	 * Sets the key values and the initial field value, then loads the row from the database.
	 * @param fieldIDp the fieldID
	 * @param peptideIDp the peptideID
	 * @param varValue the initial fieldValue
	 */
	private void setInitialValues(final long fieldIDp, final long peptideIDp, final Variant varValue)
	{
		this.fieldID = fieldIDp;
		this.peptideID = peptideIDp;
		this.fieldValue = varValue;

		// Must run after the keys are assigned, because initFromDB binds fieldID and peptideID
		// into the query.
		initFromDB();
	}

	@Override
	protected final void setAllMembers()
	{
		// Both branches read the one FieldValue column at the starting index. It must stay in step
		// with the select list in initFromDB.
		if (getPP().isUsingSQLite4Java())
		{
			try
			{
				fieldValue = new Variant(sql4javaSt.columnString(getStartingColIndex()));
			}
			catch (final SQLiteException sqliteex)
			{
				handleSQLiteException(sqliteex);
			}
		}
		else
		{
			try
			{
				fieldValue = new Variant(rs.getString(getStartingColIndex()));
			}
			catch (final SQLException sqlex)
			{
				handleSQLException(sqlex);
			}
		}
	}

	protected final void initFromDB()
	{
		sb.append("select FieldValue").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where FieldID = ? and PeptideID = ?");

		// Values are bound in placeholder order: FieldID first, then PeptideID.
		initAndProcessPrepared(new long[] { fieldID, peptideID });
	}

	protected void loadForeignKeyObjects()
	{
		if (fieldID > -1 && customDataField == null)
			requestCustomDataField();
		// The list gets every CustomDataFields ID in the table, not only fieldID. Entries are
		// appended without clearing, so this relies on bForeignKeyObjectsLoaded to run once.
		if (fieldID > -1)
			requestCustomDataFieldsList();
		// Set even when fieldID is -1, so later getters neither retry nor load anything and return
		// null or an empty list.
		bForeignKeyObjectsLoaded = true;
	}

	private void requestCustomDataField()
	{
		customDataField = new CustomDataFields(getPP(), fieldID);
	}

	private void requestCustomDataFieldsList()
	{
		CustomDataFields.getObjectIDList(getPP(), CustomDataFields.class).forEach(obj -> customDataFieldsList
				.add(new CustomDataFields(getPP(), ((Long) obj).longValue())));
	}

	/**
	 * @return the fieldID
	 */
	public long getFieldID()
	{
		return fieldID;
	}

	/**
	 * @return the peptideID
	 */
	public long getPeptideID()
	{
		return peptideID;
	}

	/**
	 * @return the {@link #fieldValue} as long
	 */
	public long getFieldValueAsLong()
	{
		return fieldValue.getLongValue();
	}

	/**
	 * @return the {@link #fieldValue} as double
	 */
	public double getFieldValueAsDouble()
	{
		return fieldValue.getDoubleValue();
	}

	/**
	 * @return the customDataField
	 */
	public CustomDataFields getCustomDataField()
	{
		// Foreign objects are built lazily, on the first getter call.
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return customDataField;
	}

	/**
	 * @return the customDataFieldsList
	 */
	public ArrayList<CustomDataFields> getCustomDataFieldList()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return customDataFieldsList;
	}


}
