/*
 * Loads ontology files in OBO format from a fixed local folder into static lookup maps and answers
 * queries on them: term or synonym to ID, ID to term, whether a term has a value type, and, from
 * two further files, name to cross-reference database and accession. Each ontology is parsed
 * lazily: the first getIDFromCVTerm, getCVTermFromID or isValidTerm call for an ontology ID reads
 * its file through initMaps, and later calls use only the maps. The cross-reference maps are
 * filled once, on the first call to one of the Unimod or xref getters. All state is static and
 * shared by every caller in the JVM.
 */
package de.obrebex.BaseLib.obo;

import de.obrebex.BaseLib.BaseCVHelper;
import de.obrebex.BaseLib.constants.MyConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OBOInitialRead
{
	/**
	 * Line prefixes are matched with startsWith, so each must stand at the very start of a line,
	 * including the single blank after the colon.
	 */
	private static final String ID_LINE = "id: ";
	
	private static final String DATA_VERSION_LINE = "data-version: ";
	
	private static final String DEF_LINE = "def: ";
	
	private static final String NAME_LINE = "name: ";
	
	private static final String NEW_TERM_LINE = "[Term]";
	
	private static final String REMARK_LINE = "remark: ";
	
	private static final String SYNONYM_LINE = "synonym: ";

	private static final String VERSION_LINE_PART = "version: ";

	private static final String XREF_VALUE_TYPE_LINE = "xref: value-type:";
	
	private static final String STR_ERROR = "Error";
	
	/**
	 * With this value the retry loop in readOBOFileFromInternet falls back to the local file after
	 * the first failed connection, because its trial counter starts at 1.
	 */
	private static final int ANZ_TRIALS = 0;
	
	/**
	 * Relative path "./resources/obofiles/" with the system's separators, resolved against the
	 * working directory.
	 */
	private static final String STR_RESOURCES_OBOFILES = "." + MyConstants.FILE_SEPARATOR
			+ "resources" + MyConstants.FILE_SEPARATOR + "obofiles" + MyConstants.FILE_SEPARATOR;
	
	/**
	 * Prefix "UNIMOD:" that is joined to a bare accession to form a full Unimod ID.
	 */
	private static final String STR_UNIMOD_COLON = "UNIMOD" + MyConstants.STR_COLON;

	private static final Logger LOGGER = LoggerFactory.getLogger(OBOInitialRead.class);
	
	/**
	 * Keys are a term or synonym name, an underscore and the ontology ID, so one map serves every
	 * ontology; the term foo in ontology MS is stored under "foo_MS".
	 */
	private static final HashMap<String, String> TERM2_ID_MAP = new HashMap<>();
	
	/**
	 * Keys are the ID, an underscore and the ontology ID; values are the main term name, never a
	 * synonym.
	 */
	private static final HashMap<String, String> ID2_TERM_MAP = new HashMap<>();
	
	/**
	 * Keyed by the ontology ID directly followed by the term name, with no separator, unlike the
	 * two maps above.
	 */
	private static final HashMap<String, Boolean> HAS_VALUE_TYPE_MAP = new HashMap<>();
	
	/**
	 * Records each ontology ID whose file read was attempted, so initMaps reads a file at most
	 * once.
	 */
	private static final HashMap<String, Boolean> READ_IN_ONTID_MAP = new HashMap<>();
	
	/**
	 * Filled from the def-line cross-reference of each term in the two files named in
	 * readInXRefMaps, keyed by term name.
	 */
	private static final HashMap<String, String> NAME2_XREF_DB_MAP = new HashMap<>();
	
	private static final HashMap<String, String> NAME2_XREF_ACC_MAP = new HashMap<>();
	
	/**
	 * Set after both cross-reference files were read, so they are parsed only on the first
	 * request.
	 */
	private static boolean bReadInXRefMaps = false;
	

	/**
	 * Marks the ontology as read after the attempt whether or not the file could be opened, so a
	 * failed read is not repeated and later lookups for that ontology find nothing.
	 */
	private static void initMaps(String ontologyID)
	{
		if(!READ_IN_ONTID_MAP.containsKey(ontologyID))
		{
			String uri = BaseCVHelper.getOntologyURI(ontologyID);
			
			if(!uri.startsWith("http"))
				if(uri.startsWith("https"))
					;
			
			// The returned reader is ignored; parsing the file fills the maps as a side effect.
			readOBOFileFromLocalResource(ontologyID);
			
			READ_IN_ONTID_MAP.put(ontologyID, true);
			
			LOGGER.debug("OBO file for {} read in.", ontologyID);
		}
	}

	
	/**
	 * Reads URL with OBO file from Internet and saves term and ID from all lines starting with <em>name</em> and <em>id</em>
	 * to two maps (<em>TERM2_ID_MAP</em> and <em>ID2_TERM_MAP</em>).
	 * @param urlStr URL field for OBO file (like "http://psidev.cvs.sourceforge.net/viewvc/psidev/psi/psi-ms/mzML/controlledVocabulary/psi-ms.obo")
	 */
	private static void readOBOFileFromInternet(String ontID, String urlStr)
	{
		URL url = null;
		
		try
		{
			url = new URL(urlStr);
		}
		catch (MalformedURLException malfexc)
		{
			malfexc.printStackTrace(System.err);
			
			System.err.println("Please check the URL for the obo file: " + urlStr);
		}
		
		if(url != null)
		{
			BufferedReader buff = null;
			
			// The counter starts at 1 and is compared with ANZ_TRIALS both for the local fallback
			// and in the loop condition.
			int anzTrials = 1;
			
			boolean bReadFromLocalResource = false;
		
			do
			{
				LOGGER.debug("Start {}th read trial.", anzTrials);
				
				try
				{
					buff = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()));
				}
				catch (IOException ioexc)
				{
					LOGGER.warn("Can't read obo file {} from the Internet in the {}th trial.", urlStr, anzTrials);
					
					// Once the allowed trials are used up, the local file is parsed instead; that
					// call fills the maps itself, so the flag stops a second parse of the
					// returned, already consumed reader.
					if(anzTrials >= ANZ_TRIALS)
					{
						buff = readOBOFileFromLocalResource(ontID);
						bReadFromLocalResource = true;
					}
				}
				
				++anzTrials;
			}
			// The loop ends once a reader exists and the count is past ANZ_TRIALS; with ANZ_TRIALS
			// at 0 that is after the first successful connection or the first local fallback that
			// returns a reader.
			while(buff == null 
					|| anzTrials <= ANZ_TRIALS);
			
			if(!bReadFromLocalResource)
				readOBOFromBufferedReader(buff, ontID);
		}
		else
			LOGGER.debug("URL is null in readOBOFileFromInternet() for {}", urlStr);
	}
	
	
	/**
	 * Each stanza line ("[Term]", "[Typedef]", ...) flushes the term collected so far and starts a
	 * new block; only the blocks of "[Term]" stanzas are stored.
	 */
	private static void readOBOFromBufferedReader(BufferedReader buff, String ontID)
	{
		try
		{
			// id, cvTerm and synonymList collect the current stanza and are reset at each header
			// line.
			String id = "";
			
			String cvTerm = "";
			
			ArrayList<String> synonymList = new ArrayList<>();
			
			String line = "";
			
			boolean bInTerm = false;
			
			while((line = buff.readLine()) != null)
			{
				if(line.startsWith(MyConstants.STR_SQUARE_BRACKET_OPEN))
				{
					if(bInTerm)
						add2Maps(ontID, id, cvTerm, synonymList);
					
					// Exact match, so a header line with trailing blanks would not count as a
					// term.
					bInTerm = line.equals(NEW_TERM_LINE);
					cvTerm = "";
					id = "";
					synonymList = new ArrayList<>();
				}
				else if(line.startsWith(ID_LINE))
				{
					// The first colon is the one after "id", so the stored ID keeps its own
					// prefix: "id: X:1" yields "X:1".
					int pos1 = line.indexOf(MyConstants.CHR_COLON);
					
					id = line.substring(pos1 + 1).trim();
				}
				else if(line.startsWith(NAME_LINE))
				{
					// Text after the first colon, so a name containing colons keeps them: "name:
					// a:b" yields "a:b".
					int pos1 = line.indexOf(MyConstants.CHR_COLON);
					
					cvTerm = line.substring(pos1 + 1).trim();
				}
				else if((line.startsWith(REMARK_LINE) || line.startsWith(DATA_VERSION_LINE))
						&& line.indexOf(VERSION_LINE_PART) > 0)
				{
					// A version line must contain "version: " after position 0; the value is the
					// text after the last colon, so both "data-version: abc" and "remark: version:
					// abc" give "abc".
					int pos1 = line.lastIndexOf(MyConstants.CHR_COLON);
					
					String version = line.substring(pos1 + 1).trim();
					
					BaseCVHelper.setVersion(ontID, version);
				}
				else if(line.startsWith(SYNONYM_LINE))
				{
					// Takes the text between the first and last double quote, so 'synonym: "foo"
					// EXACT []' gives foo; a line with fewer than two quotes is skipped.
					int pos1 = line.indexOf(MyConstants.CHR_ANF_ZEICHEN);
					int pos2 = line.lastIndexOf(MyConstants.CHR_ANF_ZEICHEN);
					
					if(pos2 > pos1)
						synonymList.add(line.substring(pos1 + 1, pos2));
				}
				else if(line.startsWith(XREF_VALUE_TYPE_LINE))
				{
					// Uses the name seen so far in this stanza, so the name line must come before
					// the xref line; otherwise the flag is stored under an empty name or the
					// previous stanza's name.
					HAS_VALUE_TYPE_MAP.put(ontID + cvTerm, true);
				}
			}
			
			buff.close();
			
			//still necessary here because the obo files might not contain an empty line after the last block!
			if(bInTerm)
				add2Maps(ontID, id, cvTerm, synonymList);
			
			LOGGER.info("OBO file {} read from local resource.", ontID);
		}
		catch (IOException ioexc)
		{
			// A read error stops parsing; terms already stored stay in the maps, and the term
			// being collected is dropped.
			ioexc.printStackTrace(System.err);
			
			LOGGER.debug("Error reading the obo file from the BufferedReader for {}", ontID);
		}
	}
	
	protected static BufferedReader readOBOFileFromLocalResource(String ontID)
	{
		LOGGER.debug("Reading the OBO file {} from local resource.", ontID);
		
		String oboFilePath = "";
		
		// An unknown ID leaves the path empty after an error dialog, which makes
		// readOboFileFromLocalFilePath end the JVM.
		switch(ontID)
		{
			case "MS":
				oboFilePath = STR_RESOURCES_OBOFILES + "psi-ms.obo";
				break;
			case "MOD":
				oboFilePath = STR_RESOURCES_OBOFILES + "PSI-MOD.obo";
				break;
			case "UNIMOD":
				oboFilePath = STR_RESOURCES_OBOFILES + "unimod.obo";
				break;
			case "UO":
				oboFilePath = STR_RESOURCES_OBOFILES + "unit.obo";
				break;
			case "PAG":
				oboFilePath = STR_RESOURCES_OBOFILES + "PAG-PS.obo";
				break;
			case "SEQMOD":
				oboFilePath = STR_RESOURCES_OBOFILES + "SEQUESTMOD.obo";
				break;
			default:
				String msg = "Ontology file " + ontID + " cannot be read";
				LOGGER.error(msg);
				JOptionPane.showMessageDialog(null, msg, STR_ERROR, JOptionPane.ERROR_MESSAGE);
		}
		
		return readOboFileFromLocalFilePath(ontID, oboFilePath);
	}


	/**
	 * Parses the file into the maps before returning, so the returned reader has already been read
	 * to its end and closed; callers only test it for null to learn whether the file opened.
	 */
	private static BufferedReader readOboFileFromLocalFilePath(String ontID, String oboFilePath)
	{
		BufferedReader buff;
		
		try
		{
			if(!oboFilePath.isEmpty())
			{
				buff = new BufferedReader(new InputStreamReader(new FileInputStream(oboFilePath)));
				
				readOBOFromBufferedReader(buff, ontID);
				
				return buff;
			}
			else
			{
				LOGGER.error("Unhandled case in readOBOFileFromLocalResource(): {}\t{}", ontID, oboFilePath);
				System.exit(MyConstants.EXIT_FAILURE);
			}
		}
		catch(IOException ioexc)
		{
			// Read errors are handled inside readOBOFromBufferedReader, so only a failure to open
			// the file reaches here; the trace is printed, null is returned and the maps stay
			// without that ontology.
			ioexc.printStackTrace(System.err);
		}
		
		return null;
	}


	/**
	 * Maps the main name and every synonym to the ID, and the ID back to the main name only; a
	 * name or ID seen again later overwrites the earlier entry. For term foo with synonym bar and
	 * ID X:1 in ontology MS, "foo_MS" and "bar_MS" map to X:1 and "X:1_MS" maps to foo.
	 */
	private static void add2Maps(String ontID, String id, String cvTerm, ArrayList<String> synonymList)
	{
		String suffix = MyConstants.STR_UNDERSCORE + ontID;
		
		String key = cvTerm + suffix;
		
		TERM2_ID_MAP.put(key, id);
		
		for(String synonym : synonymList)
		{
			key = synonym + suffix;
			
			TERM2_ID_MAP.put(key, id);
		}
		
		key = id + suffix;
		ID2_TERM_MAP.put(key, cvTerm);
	}

	
	
	
	
	/**
	 * Loads the ontology on first use, then looks up the term or synonym; an unknown name yields
	 * the empty string rather than null.
	 */
	public static String getIDFromCVTerm(String cvTerm, String ontologyID)
	{
		//initiales Einlesen des OBO FILES:
		initMaps(ontologyID);
		
		String key = cvTerm + MyConstants.STR_UNDERSCORE + ontologyID;
		
		if(TERM2_ID_MAP.containsKey(key))
			return TERM2_ID_MAP.get(key);
		else
		{
			LOGGER.trace("Error reading ontology file for: {} - {}", ontologyID, cvTerm);
		
			return MyConstants.STR_EMPTY;
		}
	}

	
	
	
	
	/**
	 * Returns the main name, never a synonym, and the empty string for an unknown ID.
	 */
	public static String getCVTermFromID(String id, String ontologyID)
	{
		//initiales Einlesen des OBO FILES:
		initMaps(ontologyID);
		
		String key = id + MyConstants.STR_UNDERSCORE + ontologyID;
		
		if(ID2_TERM_MAP.containsKey(key))
			return ID2_TERM_MAP.get(key);

		return MyConstants.STR_EMPTY;
	}


	
	


	/**
	 * True for main names and synonyms alike, since both are keys of the term map.
	 */
	public static boolean isValidTerm(String termStr, String ontologyID)
	{
		//initiales Einlesen des OBO FILES:
		initMaps(ontologyID);
		
		return (TERM2_ID_MAP.containsKey(termStr + MyConstants.STR_UNDERSCORE + ontologyID));
	}
	
	
	
	
	/**
	 * Does not load the ontology itself, so it returns false until one of the three lookups above
	 * has read that ontology.
	 */
	public static boolean hasCVTermAValue(String termStr, String ontID)
	{
		String tmpStr = ontID + termStr;
		
		return HAS_VALUE_TYPE_MAP.containsKey(tmpStr) 
				&& HAS_VALUE_TYPE_MAP.get(tmpStr);
	}
	
	
	
	
	/**
	 * Reads the cross-reference files on first use; the result is "UNIMOD:" followed by the
	 * accession found for the name, and a warning is logged when none is mapped.
	 */
	public static String getUnimodAccession(String sequestModName)
	{
		//from OBO to variables:
		if(!bReadInXRefMaps)
			readInXRefMaps();
		
		String uniModAcc = NAME2_XREF_ACC_MAP.get(sequestModName);
		
		if(uniModAcc == null || uniModAcc.isEmpty())
			LOGGER.warn("Unimod accession not found for {}", sequestModName);
		
		return STR_UNIMOD_COLON + uniModAcc;
	}
	
	
	
	public static String getUnimodName(String sequestModName)
	{
		//from OBO to variables:
		if(!bReadInXRefMaps)
			readInXRefMaps();
		
		// Builds the full Unimod ID from the mapped accession and resolves it in the UNIMOD
		// ontology, which loads unimod.obo on first use; a name with no term there gives the empty
		// string.
		String uniModName = getCVTermFromID(STR_UNIMOD_COLON + NAME2_XREF_ACC_MAP.get(sequestModName), "UNIMOD");
		
		if(uniModName == null || uniModName.isEmpty())
			LOGGER.warn("Unimod name not found for {}", sequestModName);
		
		return uniModName;
	}

	
	
	
	
	/**
	 * Returns a list with at most one entry, since each name maps to a single database; an unknown
	 * name gives an empty list.
	 */
	public static ArrayList<String> getAllxrefDBsbyName(String oboName)
	{
		//from OBO to variables:
		if(!bReadInXRefMaps)
			readInXRefMaps();
		
		ArrayList<String> retList = new ArrayList<>();
		if(NAME2_XREF_DB_MAP.containsKey(oboName)) retList.add(NAME2_XREF_DB_MAP.get(oboName));
		
		return retList;
	}

	
	
	
	
	/**
	 * Like getAllxrefDBsbyName, but returns the accession part of the same cross-reference.
	 */
	public static ArrayList<String> getAllxrefAccessionsbyName(String oboName)
	{
		//from OBO to variables:
		if(!bReadInXRefMaps)
			readInXRefMaps();
		
		ArrayList<String> retList = new ArrayList<>();
		if(NAME2_XREF_ACC_MAP.containsKey(oboName)) retList.add(NAME2_XREF_ACC_MAP.get(oboName));
		
		return retList;
	}
	
	
	
	
	/**
	 * Both files fill the same name-keyed maps, so a name present in both keeps the entry from the
	 * second file.
	 */
	private static void readInXRefMaps()
	{
		readXRefInfosByName(STR_RESOURCES_OBOFILES + "SEQUESTMOD.obo");
		readXRefInfosByName(STR_RESOURCES_OBOFILES + "PAG-PS.obo");
		
		bReadInXRefMaps = true;
	}



	/**
	 * Reads names and def-line cross-references only and leaves the term and ID maps untouched; a
	 * missing file is reported and skipped.
	 */
	private static void readXRefInfosByName(String oboFilePath)
	{
		if(!oboFilePath.isEmpty())
		{
			try(BufferedReader buff = new BufferedReader(new InputStreamReader(new FileInputStream(oboFilePath))))
			{
				String line = "";
				
				String name = "";
				
				while((line = buff.readLine()) != null)
				{
					if(line.equals(NEW_TERM_LINE))
					{
						// Reset at each term header, so a def line that comes before the next name
						// line is stored under the empty name.
						name = "";
					}
					else if(line.startsWith(NAME_LINE))
					{
						int pos1 = line.indexOf(MyConstants.CHR_COLON);
						
						name = line.substring(pos1 + 1).trim();
					}
					else if(line.startsWith(DEF_LINE))
					{
						int pos1 = line.indexOf(MyConstants.CHR_SQUARE_BRACKET_OPEN);
						int pos2 = line.indexOf(MyConstants.CHR_SQUARE_BRACKET_CLOSE);
						
						// The first bracketed part must contain a colon; for 'def: "text"
						// [A:B:12]' the database is A, the text before the first colon, and the
						// accession is 12, the text after the last colon.
						if(pos1 > -1 && pos2 > pos1 && line.substring(pos1 + 1, pos2).indexOf(MyConstants.CHR_COLON) > -1)
						{
							String xRef = line.substring(pos1 + 1, pos2).trim();
							
							pos1 = xRef.indexOf(MyConstants.CHR_COLON);
							
							String xRefDB = xRef.substring(0, pos1);
							
							pos2 = xRef.lastIndexOf(MyConstants.CHR_COLON);
							
							String xRefAcc = xRef.substring(pos2 + 1);
							
							if(!xRefAcc.equals("SEQMOD") 
									&& !xRefAcc.equals("PS"))
							{
								NAME2_XREF_DB_MAP.put(name, xRefDB);
								
								NAME2_XREF_ACC_MAP.put(name, xRefAcc);
							}
						}
					}
				}
				
				buff.close();
				
				LOGGER.info("OBO file {} read from local resource.", oboFilePath);
			}
			catch (FileNotFoundException exc)
			{
				exc.printStackTrace(System.err);
			}
			catch (IOException exc)
			{
				exc.printStackTrace(System.err);
			}
		}
	}
}
