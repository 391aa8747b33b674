package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * Ratio between a numerator and a denominator label state, plus the mixed samples linked through
 * PS_MIXSAMPLE2RATIO.
 */
public class LabelRatio extends PSBaseClass {

	//**** members :

	private String ratioType;
	// foreign keys
	private long numeratorLabelFK;
	private long denominatorLabelFK;
	// foreign key objects
	private LabelState numeratorLabel;
	private LabelState denominatorLabel;
	// linked objects
	private final HashMap<String, SILEMixSample> sileMixSampleMap;
	private boolean bSILEMixSampleMapRead;
	
	
	//**** methods :
	
	/**
	 * Fill DB structure for label ratio with fetched core members.
	 * @param ID
	 * @param pp
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass
	 */
	public LabelRatio(long ID, PS2ProgramParams pp) {
		super(ID, pp);

		numeratorLabelFK = -1;
		denominatorLabelFK = -1;
		numeratorLabel = null;
		denominatorLabel = null;
		
		// The map is filled once on first access. The flag records that the read happened, even if
		// it found nothing.
		sileMixSampleMap = new HashMap<String, SILEMixSample>();
		bSILEMixSampleMapRead = false;
		
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	
	//**** members and methods for DB connections :
	
	private void loadForeignKeyObjects() {
		// No caller object is passed to this class, so both labels are always built from their
		// keys on the first getter call.
		if (numeratorLabelFK > -1) {
			numeratorLabel = requestNumeratorLabel(numeratorLabelFK);
			assert isNotNull(numeratorLabel);
		}
		if (denominatorLabelFK > -1) {
			denominatorLabel = requestDenominatorLabel(denominatorLabelFK);
			assert isNotNull(denominatorLabel);
		}
		
		bForeignKeyObjectsLoaded = true;
	}

	private LabelState requestNumeratorLabel(long numeratorLabelFK) {
		// A null base object leaves the new label state's sileSample unset.
		return new LabelState(numeratorLabelFK, pp, null);
	}

	private LabelState requestDenominatorLabel(long denominatorLabelFK) {
		return new LabelState(denominatorLabelFK, pp, null);
	}

	/**
	 * Init DB info and process it.
	 */
	private void initFromDB() {
		// The column order must match the rs reads in setAllMembers.
		sb.append("select RATIO_TYPE, NUMERATORLABEL_FK, DENOMINATORLABEL_FK ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}
	
	/**
	 * Set members with DB info for the single fetched label ratio row.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			ratioType = rs.getString(colIndex++);
			numeratorLabelFK = rs.getLong(colIndex++);
			denominatorLabelFK = rs.getLong(colIndex++);
		}
		catch(SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	
	//**** members and methods for get calls :

	public String getRatioType() {
		return ratioType;
	}

	public long getNumeratorLabelFK() {
		return numeratorLabelFK;
	}

	public long getDenominatorLabelFK() {
		return denominatorLabelFK;
	}

	public LabelState getNumeratorLabel() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return numeratorLabel;
	}

	public LabelState getDenominatorLabel() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return denominatorLabel;
	}
	

	//**** members and methods for internal use :
	
	private HashMap<String, SILEMixSample> getSILEMixSamples() {

		// Three-table join through the link table. fillGenericMap decides the map keys.
		StringBuilder strB = new StringBuilder("select mixed.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_SILE_MIX_SAMPLE as mixed, ");
		strB.append(getDBSchema()).append("PS_LABEL_RATIO as labratio, ");
		strB.append(getDBSchema()).append("PS_MIXSAMPLE2RATIO as link").append(MyConstants.NEWLINE);
		strB.append("where labratio.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.MIXEDSAMPLE_FK = mixed.ID").append(MyConstants.NEWLINE);
		strB.append("and link.LABEL_RATIOS_FK = labratio.ID");

		// If the statement cannot be set up, the map stays empty. The flag is still set below, so
		// the read is not retried.
		if (initStatement(strB.toString())) {
			fillGenericMap(sileMixSampleMap, SILEMixSample.class, getID(), null);
		}

		bSILEMixSampleMapRead = true;
		return sileMixSampleMap;
	}
	
	public SILEMixSample getSILEMixSample(String ID) {
		if (!bSILEMixSampleMapRead) {
			getSILEMixSamples();
		}

		// Returns null for an ID not in the map.
		if (sileMixSampleMap.containsKey(ID)) {
			return sileMixSampleMap.get(ID);
		}
		else {
			return null;
		}
	}
	
	public int getNoOfSILEMixSamples() {
		if (!bSILEMixSampleMapRead) {
			getSILEMixSamples();
		}
		
		return sileMixSampleMap.size();
	}
	
	public boolean hasSILEMixSampleLinks() {
		if (!bSILEMixSampleMapRead) {
			getSILEMixSamples();
		}
		
		return !sileMixSampleMap.isEmpty();
	}
	
	
	//**** getter methods which return values of foreign objects :

	/**
	 * Get the name of the LabelState object which is linked as numerator label
	 * to the current LabelRatio object.
	 * @return name of the numerator label.
	 * @see LabelState
	 */
	public String getNumeratorLabelName() {
		// With numeratorLabelFK at -1 the label stays null, and this call throws
		// NullPointerException.
		return getNumeratorLabel().getName();
	}

	/**
	 * Get the name of the LabelState object which is linked as denominator label
	 * to the current LabelRatio object.
	 * @return name of the denominator label.
	 * @see LabelState
	 */
	public String getDenominatorLabelName() {
		// With denominatorLabelFK at -1 the label stays null, and this call throws
		// NullPointerException.
		return getDenominatorLabel().getName();
	}


	//**** getter methods which return linked objects :
	
	public QuantProtein retrieveQuantProtein() {
		// Finds the protein row whose LABEL_RATIO_FK points at this ratio. It is built as a
		// QuantProtein with this ratio as the calling object.
		StringBuilder strB = new StringBuilder("select quant.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_AUENT_PROTEIN as quant, ").append(getDBSchema()).append("PS_LABEL_RATIO as rat").append(MyConstants.NEWLINE);
		strB.append("where quant.LABEL_RATIO_FK = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and quant.LABEL_RATIO_FK = rat.ID");

		return (QuantProtein)getGenericObjectFromDBByID(QuantProtein.class, strB.toString(), this);
	}
	
}
