package de.obrebex.PS2MzIdent;

import de.obrebex.BaseLib.constants.MyConstants;

import java.util.HashMap;

/**
 * Storage class containing all necessary info on a modification.
 */
public class PSMassShift {
	/** The full name of the modification */
	private String fullName = "";
	/** Whether this modification is hidden */
	private final boolean hiddenFlag;
	/** The classification of this modification */
	private String classification = "";
	/** The sites where this modification may occur */
	private String sites = "";
	/** The molecular formula of the modification */
	private String formula = "";
	/** The monoisotopic mass of this modification */
	private double massShift = 0.0d;
	/** The source of this modification info */
	private String source = "";
	/** The Unimod ID of this modification if available */
	private String unimodID = "";
	/** A synonym of the modification name */
	private String synonym = null;
	/** The sort order of this modification */
	private long sort = -1l;
	/** The Map containing the allowed sites with possible comments */
	private final HashMap<Character, String> modSitesMap;

	/**
	 * The constructor creating an instance of this class and setting the
	 * instance variables to the given values.
	 *
	 * @param fullName
	 *          the full name of the modification
	 * @param hiddenFlag
	 *          whether this modification is hidden
	 * @param classification
	 *          the classification of this modification
	 * @param sites
	 *          the sites where this modification may occur
	 * @param formula
	 *          the molecular formula of the modification
	 * @param massShift
	 *          the monoisotopic mass of this modification
	 * @param source
	 *          the source of this modification info
	 * @param unimodID
	 *          the Unimod ID of this modification if available
	 * @param sort
	 *          the sort order of this modification
	 * @param synonyms
	 *          optional synonyms; only the first one is stored
	 */
	public PSMassShift(final String fullName, final boolean hiddenFlag, final String classification, final String sites, final String formula,
	    final double massShift, final String source, final String unimodID, final int sort, final String... synonyms) {
		super();

		this.fullName = fullName;
		this.hiddenFlag = hiddenFlag;
		this.classification = classification;
		this.sites = sites;
		this.formula = formula;
		this.massShift = massShift;
		this.source = source;
		this.unimodID = unimodID;
		// The int sort order is widened to long. The -1 field default is always overwritten here.
		this.sort = sort;
		// Only the first synonym is kept. With no synonyms, or a null first one, synonym stays
		// null.
		final String synonymName = synonyms.length > 0 ? synonyms[0] : null;
		if (synonymName != null) {
			synonym = synonymName;
		}
		// The sites map stays empty until constructSitesMap() is called.
		modSitesMap = new HashMap<>();
	}

	/**
	 * @return the full name of the modification
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @return the hiddenFlag
	 */
	public boolean isHidden() {
		return hiddenFlag;
	}

	/**
	 * @return the classification of this modification
	 */
	public String getClassification() {
		return classification;
	}

	/**
	 * @return the sites where this modification may occur
	 */
	public String getSites() {
		return sites;
	}

	/**
	 * @return the molecular formula of the modification
	 */
	public String getFormula() {
		return formula;
	}

	/**
	 * @return the monoisotopic mass of this modification
	 */
	public double getMassShift() {
		return massShift;
	}

	/**
	 * @return the source of this modification info
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @return the Unimod ID of this modification
	 */
	public String getUnimodID() {
		return unimodID;
	}

	/**
	 * @return the sort
	 */
	public long getSort() {
		return sort;
	}

	/**
	 * @return the synonym
	 */
	public String getSynonym() {
		return synonym;
	}

	/**
	 * @return the modSitesMap
	 */
	public HashMap<Character, String> getModSitesMap() {
		// The field itself is returned, so changes made by the caller change this object's map.
		return modSitesMap;
	}

	/**
	 * @param synonym
	 *          the synonym to set
	 */
	public void setSynonym(final String synonym) {
		this.synonym = synonym;
	}

	/**
	 * Construct a {@code HashMap<Character, String>} containing for each key the Character representing the site where
	 * the modification may occur, and for each value the comment following the '@'.<br>
	 * Sites without an '@' are skipped.
	 */
	public void constructSitesMap() {
		// sites must not be null here. String.split treats its argument as a regular expression.
		final String[] splitter = sites.split(MyConstants.STR_COMMA);
		for (String site : splitter) {
			// Only the first '@' of an entry splits it, and everything after it becomes the
			// comment.
			final int pos = site.indexOf('@');
			if (pos > -1) {
				// The key is the first character before the '@', so "K@any" gives 'K' -> "any". An
				// entry must have at least one character before its '@', or charAt(0) throws. A
				// repeated site overwrites the earlier comment, and repeated calls add to the map
				// without clearing it.
				modSitesMap.put(site.substring(0, pos).charAt(0), site.substring(pos + 1));
			}
		}
	}

}
