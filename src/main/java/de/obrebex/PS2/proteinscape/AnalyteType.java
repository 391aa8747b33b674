package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.lcc.MethodTypeCategory;

import java.sql.SQLException;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility enum for AnalyteType.
 * If AnalyteType in ProteinScape DB is changed,
 * this enum has to be also changed manually.
 * 
 */
public class AnalyteType extends PSBaseClass {

	/**
	 * Each constant's id must equal the AnalyteType ID stored in ProteinScape, because
	 * cvtToAnalyteTypes and toString both switch on these numbers. Unknown (-1) is only the
	 * fallback for IDs that are not listed.
	 */
	public static enum AnalyteTypes {
		Unknown                (-1),
		OrigSample             ( 1),
		Gel1D                  ( 2),
		Gel2D                  ( 3),
		GelSpot                ( 4),
		Band                   ( 5),
		LC                     ( 6),
		Fraction               ( 7),
		Digestion              ( 8),
		MixedSample            ( 9),
		LabeledSample          (10),
		ProteinQuantification  (11),
		Target                 (12),
		TargetSpot             (13);
		
		private static final Logger logger =
							 LoggerFactory.getLogger(AnalyteTypes.class);
		
		private final int id;
		
		AnalyteTypes(int id) {
			this.id = id;
		}
		
		public int getID() {
			return id;
		}
		
		/**
		 * Converts an int valued ProteinScape AnalyteType to the enum type.
		 *  
		 * @param id  The ProteinScape ID for an AnalyteType, returned from DB.
		 * @return The enum type for the ProteinScape ID.
		 */
		public static AnalyteTypes cvtToAnalyteTypes(int id) {
			// Only IDs 1 to 13 map to a type. Any other value, including 0 and -1, logs an error
			// and yields Unknown. A new constant must be added here and in toString as well as
			// above.
			switch (id) {
			case  1 : return OrigSample;
			case  2 : return Gel1D;
			case  3 : return Gel2D;
			case  4 : return GelSpot;
			case  5 : return Band;
			case  6 : return LC;
			case  7 : return Fraction;
			case  8 : return Digestion;
			case  9 : return MixedSample;
			case 10 : return LabeledSample;
			case 11 : return ProteinQuantification;
			case 12 : return Target;
			case 13 : return TargetSpot;
			default :
				logger.error("Unallowed AnalyteType: " + id);
				return Unknown;
			}
		}
		
		@Override
		public String toString() {
			// The text is chosen by id, not by name(). The strings match the constant names, so
			// renaming a constant means editing this switch too. Unknown (-1) falls through to the
			// default.
			switch (id) {
			case  1 : return "OrigSample";
			case  2 : return "Gel1D";
			case  3 : return "Gel2D";
			case  4 : return "GelSpot";
			case  5 : return "Band";
			case  6 : return "LC";
			case  7 : return "Fraction";
			case  8 : return "Digestion";
			case  9 : return "MixedSample";
			case 10 : return "LabeledSample";
			case 11 : return "ProteinQuantification";
			case 12 : return "Target";
			case 13 : return "TargetSpot";
			default : return "Unknown";
			}
		}
	}

	// from db
	private String className;
	private String caption;
	private GUID methodTypeCategoryID = null;
	private boolean bSpectrumImport = false;
	private boolean bSpectrumExport = false;

	// following foreign keys
	private MethodTypeCategory methodTypeCategory = null;

	// linked to this one via AnalyteType2ProjectParams
	private final HashMap<String, ProjectParam> projectParamMap =
											   new HashMap<String, ProjectParam>();
	private boolean bProjectParamMapRead = false;


	/**
	 * The fields are filled from the query before the presence check runs on them.
	 */
	public AnalyteType(long ID, PS2ProgramParams pp) {
		super(ID, pp);
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
	}

	/**
	 * Loads all GUID linked objects.
	 */
	private void loadGUIDObjects() {
		// With no category ID this does nothing and the category stays null. A category that is
		// already set is never replaced.
		if (methodTypeCategoryID != null && methodTypeCategory == null) {
			methodTypeCategory =
					   requestMethodTypeCategoryByGUID(methodTypeCategoryID);
			assert isNotNull(methodTypeCategory);
		}

		// The flag is set even when nothing was loaded, so later calls do not query again and
		// return null.
		bGUIDObjectsLoaded = true;
	}

	/**
	 * Reads data from DB and constructs object attributes.
	 */
	private void initFromDB() {
		// The select order must match the read order in setAllMembers, because each read advances
		// colIndex by one.
		sb.append("select CLASS_NAME, CAPTION, METHOD_TYPE_CATEGORY_ID, ")
		  .append("SPECTRUM_IMPORT, SPECTRUM_EXPORT ").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}

	/**
	 * Calls MethodTypeCategory by GUID. 
	 * 
	 * @param methodTypeCategoryID
	 * @return MethodTypeCategory 
	 */
	private MethodTypeCategory
			requestMethodTypeCategoryByGUID(GUID methodTypeCategoryID) {
		return new MethodTypeCategory(methodTypeCategoryID, pp);
	}

	/* (non-Javadoc)
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass#setAllMembers()
	 */
	@Override
	protected final void setAllMembers() {
		try {
			// These reads follow the column order of the select in initFromDB.
			className               = rs.getString(colIndex++);
			caption                 = rs.getString(colIndex++);
			methodTypeCategoryID    = getGUIDFromResultSetCol(rs, colIndex++);
			bSpectrumImport         = rs.getBoolean(colIndex++);
			bSpectrumExport         = rs.getBoolean(colIndex++);

		} catch (SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	// getter
	/**
	 * @return className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return caption
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * @return the methodTypeCategoryID
	 */
	public GUID getMethodTypeCategoryID() {
		return methodTypeCategoryID;
	}

	/**
	 * @return bSpectrumImport
	 */
	public boolean isSpectrumImport() {
		return bSpectrumImport;
	}

	/**
	 * @return bSpectrumExport
	 */
	public boolean isSpectrumExport() {
		return bSpectrumExport;
	}

	// list methods
	/**
	 * Connects from this one through AnalyteType2ProjectParams to all
	 * linked ProjectParams.
	 * 
	 * @return The ProjectParams
	 */
	private HashMap<String, ProjectParam> getProjectParams() {
		// This joins the project params to this analyte type through the link table. The analyte
		// ID is written into the SQL text as a number rather than bound as a parameter.
		StringBuilder strB = new StringBuilder("select para.ID").append(MyConstants.NEWLINE);
		strB.append(getFromDBSchema()).append("PS_PROJECT_PARAM as para, ")
			.append(getDBSchema()).append("PS_ANALYTE_TYPE as ana, ")
			.append(getDBSchema()).append("PS_ANALYTE_TYPE2PROJECT_PARAMS ")
			.append("as link").append(MyConstants.NEWLINE);
		strB.append("where ana.ID = ").append(getID()).append(MyConstants.NEWLINE);
		strB.append("and link.PROJECT_PARAMS_FK = para.ID").append(MyConstants.NEWLINE);
		strB.append("and link.ANALYTE_TYPE_FK = ana.ID").append(MyConstants.NEWLINE);

		// If initStatement returns false, the map stays empty but is still marked as read. After
		// that every accessor reports no params and never retries.
		if (initStatement(strB.toString()))
			fillGenericMap(projectParamMap, ProjectParam.class, getID(), null);
		bProjectParamMapRead = true;

		return projectParamMap;
	}

	/**
	 * Access to ProjectParam via key.
	 * 
	 * @param ID  The ID of the requested ProjectParam.
	 * @return The ProjectParam.
	 */
	public ProjectParam getProjectParam(String ID) {
		if (!bProjectParamMapRead)
			getProjectParams();

		// A key that is not in the map gives null, the same as a key mapped to null.
		if (projectParamMap.containsKey(ID))
			return projectParamMap.get(ID);
		else
			return null;
	}

	/**
	 * Returns the number of ProjectParam linked to this one.
	 * 
	 * @return Number of ProjectParam.
	 */
	public int getNoOfProjectParams() {
		// The first call to any of these accessors runs the link query once.
		if (!bProjectParamMapRead)
			getProjectParams();

		return projectParamMap.size();
	}

	/**
	 * Returns whether there exist linked ProjectParam to this one.
	 * 
	 * @return True for available ProjectParam, false otherwise.
	 */
	public boolean hasProjectParamLinks() {
		if (!bProjectParamMapRead)
			getProjectParams();

		return !projectParamMap.isEmpty();
	}

	// foreign key access methods
	public MethodTypeCategory getMethodTypeCategory() {
		// The category is created on first access only.
		if (!bGUIDObjectsLoaded)
			loadGUIDObjects();
		return methodTypeCategory;
	}

}
