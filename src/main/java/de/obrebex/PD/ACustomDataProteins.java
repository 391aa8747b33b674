package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.Variant;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Base class for {@link CustomDataProteins}.
 *
 */
public abstract class ACustomDataProteins extends PDBaseClassPairedPrimaryKey
{
	/**
	 * -1 means "no key"; loadForeignKeyObjects skips any lookup whose key is still -1.
	 */
	protected long fieldID = -1;
	protected long proteinID = -1;
	protected Variant fieldValue = null;

	private CustomDataFields customDataField = null;
	private Proteins protein = null;

	private final ArrayList<CustomDataFields> customDataFieldsList = new ArrayList<CustomDataFields>();
	private final ArrayList<Proteins> proteinsList = new ArrayList<Proteins>();


	public ACustomDataProteins(final AProgramParameters ppp, final long customFieldIDIn, final long proteinIDIn, final Variant vFieldValue)
	{
		super(ppp);

		setInitialValues(customFieldIDIn, proteinIDIn, vFieldValue);
	}

	/**
	 * Create new {@link ACustomDataProteins} objects if only fieldID and proteinID are available but no value is given. An empty value is used as initial value.
	 * @param ppp the program parameters
	 * @param fieldIDp the fieldID
	 * @param proteinIDp the proteinID
	 */
	public ACustomDataProteins(final AProgramParameters ppp, final long fieldIDp, final long proteinIDp)
	{
		super(ppp);

		// The empty Variant keeps fieldValue non-null for the numeric getters, unless the database
		// read replaces it.
		setInitialValues(fieldIDp, proteinIDp, new Variant(""));
	}

	/**
	 * Sets the key values and the initial field value, then loads the row from the database.
	 * @param fieldIDp the fieldID
	 * @param proteinIDp the proteinID
	 * @param varValue the initial fieldValue
	 */
	private void setInitialValues(final long fieldIDp, final long proteinIDp, final Variant varValue)
	{
		this.fieldID = fieldIDp;
		this.proteinID = proteinIDp;
		this.fieldValue = varValue;

		// Must run after the keys are assigned, because initFromDB binds fieldID and proteinID.
		initFromDB();
	}

	@Override
	protected final void setAllMembers()
	{
		// Both branches read the single FieldValue column selected in initFromDB. Adding columns
		// there requires reading them here in the same order.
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
		sb.append("where FieldID = ? and ProteinID = ?");

		// Values are bound in placeholder order: FieldID first, then ProteinID.
		initAndProcessPrepared(new long[]{fieldID, proteinID});
	}

	protected final void loadForeignKeyObjects()
	{
		if (fieldID > -1 && customDataField == null)
			requestCustomDataField();
		// The protein is resolved with strPDVersion, unlike the field lookups.
		if (proteinID > -1 && protein == null)
			requestProtein();
		// The field list is filled for any valid fieldID and covers every field in the table. It
		// is appended without clearing, so it relies on the flag below to run only once.
		if (fieldID > -1)
			requestCustomDataFieldsList();
		if (proteinID > -1)
			requestProteinsList();
		// Set even when both keys are -1, so getters return null or empty lists without retrying.
		bForeignKeyObjectsLoaded = true;
	}

	private void requestCustomDataField()
	{
		customDataField = new CustomDataFields(getPP(), fieldID);
	}

	private void requestProtein()
	{
		protein = new Proteins(getPP(), proteinID, strPDVersion);
	}

	/**
	 * Fills {@link #customDataFieldsList} with a {@link CustomDataFields} object for every ID held in that table
	 */
	private void requestCustomDataFieldsList()
	{
		CustomDataFields.getObjectIDList(getPP(), CustomDataFields.class).forEach(obj -> customDataFieldsList.add(new CustomDataFields(getPP(), ((Long) obj).longValue())));
	}

	/**
	 * Fills {@link #proteinsList} with the {@link Proteins} entries matching {@link #proteinID}
	 */
	private void requestProteinsList()
	{
		Proteins.getObjectIDList(getPP(), Proteins.class).stream().filter(obj -> ((Long) obj).longValue() == proteinID).forEachOrdered(obj -> proteinsList.add(new Proteins(getPP(), ((Long) obj).longValue(), strPDVersion)));
	}

	/**
	 * @return the fieldID
	 */
	public long getFieldID()
	{
		return fieldID;
	}

	/**
	 * @return the proteinID
	 */
	public long getProteinID()
	{
		return proteinID;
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
	 * @return the protein
	 */
	public Proteins getProtein()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return protein;
	}

	/**
	 * @return the customDataFieldsList
	 */
	public ArrayList<CustomDataFields> getCustomDataFieldsList()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return customDataFieldsList;
	}

	/**
	 * @return the proteinsList
	 */
	public ArrayList<Proteins> getProteinsList()
	{
		if (!bForeignKeyObjectsLoaded)
			loadForeignKeyObjects();
		return proteinsList;
	}
}
