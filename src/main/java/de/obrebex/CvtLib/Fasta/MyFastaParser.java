/*
 * Turns one FASTA header line into a FASTAHeaderInfo record. It tests the header's leading tag
 * against a fixed chain of prefixes and hands it to a matching format parser. Most parsers check
 * the whole header against a pattern from FASTAConstants and, on a match, copy pipe-separated
 * fields into the record by position; on a mismatch they log an error and return the record with
 * nothing taken from the header. Headers with no known prefix fall through to two whole-line
 * pattern checks and finally to a split at the first blank. Several parsers then call
 * tryToParseMaps, which adds key=value and key:value pairs, organism name, taxon ID and EC code to
 * the same record, whose flags it reads from the fhi field.
 */
package de.obrebex.CvtLib.Fasta;

import de.obrebex.BaseLib.TaxonomyReader;
import de.obrebex.BaseLib.constants.MyConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance holds one current record in fhi; every parse replaces it, and the map helpers read
 * their flags from it, so parses running at once on one instance would mix their records.
 */
public class MyFastaParser
{
    private static final Logger LOGGER = LoggerFactory.getLogger(MyFastaParser.class);

    /**
     * Null until the first parse; parseFastaHeader sets it to a fresh record before dispatching,
     * so it is the same object the parsers receive and return.
     */
    private FASTAHeaderInfo fhi = null;
    /**
     * Kept only by the String constructor; parseFastaHeader works on its own argument and never
     * reads this field.
     */
    private String header = "";
 
    /**
     * Leaves fhi null, so getFastaHeaderInfo returns null until parseFastaHeader is called; the
     * reader argument is not stored.
     */
    public MyFastaParser( final TaxonomyReader taxReader )
    {
    	;
    }
    /**
     * Parses at construction, so getFastaHeaderInfo is usable right away; a null line fails at the
     * first startsWith test.
     */
    public MyFastaParser( final String headerLine )
    {
    	header = headerLine;
    	parseFastaHeader( header );
    }

    /**
     * Returns the record built by the latest parseFastaHeader call, the same object that call
     * returned.
     */
    public FASTAHeaderInfo getFastaHeaderInfo()
    {
    	return fhi;
    }

    /**
     * Splits on the literal pipe and returns the trimmed field at idPosition, or an empty string
     * when there are fewer fields. Example: for ">sp|P12345|ABC_HUMAN Foo" index 1 gives "P12345",
     * index 2 gives "ABC_HUMAN Foo", and index 0 keeps ">sp". String.split drops trailing empty
     * fields, so "a|b||" has only two.
     */
    private String extractName ( final String header, final int idPosition )
    {
    	String[] nameArr = header.split( "\\|" );
    	String name = "";
		if ( idPosition<nameArr.length )
			name = header.split( "\\|" )[idPosition];
		return name.trim();
    }

    /**
     * Like extractName, but when a field follows idPosition it is appended after STR_PIPE, so text
     * split by one further pipe stays together. Example: fields ">sp", "P1", "X a", "b" with index
     * 2 give "X a" + STR_PIPE + "b"; fields past idPosition+1 are dropped.
     */
    private String extractFullName ( final String header, final int idPosition )
    {
    	String[] nameArr = header.split( "\\|" );
    	String name = "";
		if ( idPosition<nameArr.length )
			name = header.split( "\\|" )[idPosition];
		if ( idPosition+1<nameArr.length )
		{
			name += MyConstants.STR_PIPE;
			name += header.split( "\\|" )[idPosition+1];
		}
		return name.trim();
    }
    
    /**
     * Looks a code up in the UniProtTaxonomy tables, sets organism name and taxon ID and returns
     * true. Any other value leaves the record untouched and returns false. Matching is exact and
     * case-sensitive, since a string switch compares with equals.
     */
    private boolean handleUniProtOrganismCode( final FASTAHeaderInfo fhi, final String uniProtTaxCode )
    {
		switch( uniProtTaxCode )
		{
			// "Homo sapiens" falls through to the HUMAN entry, so a full OS= species value and the
			// code give the same result.
			case "Homo sapiens":
			case "HUMAN":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("HUMAN") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("HUMAN") );
				break;
			case "BOVIN":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("BOVIN") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("BOVIN") );
				break;
			case "CHICK":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("CHICK") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("CHICK") );
				break;
			case "ECOLI":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("ECOLI") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("ECOLI") );
				break;
			case "HORSE":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("HORSE") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("HORSE") );
				break;
			case "MAIZE":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("MAIZE") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("MAIZE") );
				break;
			case "MOUSE":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("MOUSE") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("MOUSE") );
				break;
			case "PEA":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("PEA") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("PEA") );
				break;
			case "PIG":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("PIG") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("PIG") );
				break;
			case "RABBIT":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("RABBIT") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("RABBIT") );
				break;
			case "RAT":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("RAT") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("RAT") );
				break;
			case "SHEEP":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("SHEEP") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("SHEEP") );
				break;
			case "SOYBN":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("SOYBN") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("SOYBN") );
				break;
			case "TOBAC":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("TOBAC") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("TOBAC") );
				break;
			case "WHEAT":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("WHEAT") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("WHEAT") );
				break;
			case "YEAST":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("YEAST") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("YEAST") );
				break;
			case "XENLA":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("XENLA") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("XENLA") );
				break;
			case "XENTR":
				fhi.setOrganismName(UniProtTaxonomy.ORGANISMCODE2_ORGANISMNAME.get("XENTR") );
				fhi.setTaxID(UniProtTaxonomy.ORGANISMCODE2_TAXID.get("XENTR") );
				break;
			// False lets callers try another source, as handleSwissProtCore does with the taxonomy
			// reader.
			default:
				return false;
		}
		return true;
    }

    /**
     * The prefix tests run in order and the first hit wins, so order only matters where one prefix
     * starts another. Every branch returns the record stored in fhi. A header that matches none of
     * the prefixes and neither whole-line pattern is still parsed rather than giving null.
     */
    public final FASTAHeaderInfo parseFastaHeader( final String header )
    {
    	// Must come before dispatch, because tryToParseMaps and the other flag readers consult
    	// this.fhi, so they see the flags of this fresh record.
    	fhi = new FASTAHeaderInfo();
		if ( header.startsWith( ">bbm" ) )
			return parseGenInfobackBoneMolType( fhi, header );
		if ( header.startsWith( ">bbs" ) )
			return parseGenInfobackBoneSeqID( fhi, header );
		if ( header.startsWith( ">dbj" ) )
			return parseDDBJ( fhi, header );
		if ( header.startsWith( ">emb" ) )
			return parseEMBL( fhi, header );
		if ( header.startsWith( ">gb" ) )
			return parseGenBank( fhi, header );
		// ">gim" also starts with ">gi", so it is excluded here and caught by the next test.
		if ( header.startsWith( ">gi" ) && !header.startsWith( ">gim" ) )
			return parseGenInfo( fhi, header );
		if ( header.startsWith( ">gim" ) )
			return parseGenInfoImport( fhi, header );
		if ( header.startsWith( ">gnl" ) )
			return parseGeneral( fhi, header );
		if ( header.startsWith( ">gpp" ) )
			return parseGenomePipeline( fhi, header );
		if ( header.startsWith( ">lcl" ) )
			return parseLocal( fhi, header );
		if ( header.startsWith( ">nat" ) )
			return parseNamedAnnotationTrack( fhi, header );
		if ( header.startsWith( ">pat" ) )
			return parsePatents( fhi, header );
		if ( header.startsWith( ">pdb" ) )
			return parsePDB( fhi, header );
		if ( header.startsWith( ">entry:chain" ) )
			return parsePDBEntry( fhi, header );
		if ( header.startsWith( ">pgp" ) )
			return parsePreGrantPatent( fhi, header );
		if ( header.startsWith( ">pir" ) )
			return parseNBRFPIR( fhi, header );
		if ( header.startsWith( ">prf" ) )
			return parsePRF( fhi, header );
		if ( header.startsWith( ">ref" ) )
			return parseNCBIRef( fhi, header );
		// Also accepts the tag without the leading ">".
		if ( header.startsWith( ">sp" ) || header.startsWith( "sp" ) ) // not sure about ">sw"
			return parseSwissProt( fhi, header );
		if ( header.startsWith( ">tpd" ) )
			return parseThirdPartyDDBJ( fhi, header );
		if ( header.startsWith( ">tpe" ) )
			return parseThirdPartyEMBL( fhi, header );
		if ( header.startsWith( ">tpg" ) )
			return parseThirdPartyGenBank( fhi, header );
		if ( header.startsWith( ">tr" ) )
			return parseTrembl( fhi, header );
		// Tested by containment anywhere in the line, so it applies only after every leading-tag
		// test has failed.
		if ( header.contains( "SGDID:" ) )
			return parseSGD( fhi, header );
		// Both ">IPI:" and a bare "IPI:" start are accepted.
		if ( header.startsWith( ">IPI:" ) || header.startsWith( "IPI:" ) )
			return parseIPI( fhi, header );
		if ( header.startsWith( ">MSIPI:" ) )
			return parseMSIPI( fhi, header );
		if ( header.startsWith( ">UniRef" ) )    // parse accession and description, just like IPI
			return parseUniRef( fhi, header );
		if ( header.startsWith( ">CBMS " ) )
			return parseMSDB( fhi, header );
		if ( header.startsWith( ">HP" ) )  // parse accession and description, just like IPI
			return parseHypotheticalProtein( fhi, header );
		if ( header.startsWith( ">US" ) )
			return parseUSPatent( fhi, header );
		if ( header.startsWith( ">MES" ) )
			return parseUniMES( fhi, header );
		if ( header.startsWith( ">UPI" ) )
			return parseUniParc( fhi, header );
		// Unlike the prefix tests, these patterns must match the entire header.
		Matcher matcher = FASTAConstants.ACC_ONLY.matcher( header );
		if ( matcher.matches() )
			return parseWithoutIdentifier( fhi, header );
		matcher = FASTAConstants.CUST_C.matcher( header );
		if ( matcher.matches() )
			return parseCustomC( fhi, header );
        // Logged at error level, but the heuristic parser still fills what it can.
        LOGGER.error( "Not yet implemented FASTA header: {}", header );
        return parseHeuristic( fhi, header );
    }

    /**
     * Takes only the accession from field 1, once the whole header matches BBM_HEAD.
     */
    private FASTAHeaderInfo parseGenInfobackBoneMolType( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.BBM_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseGenInfobackBoneMolType: {}", header );
		return fhi;
    }
    /**
     * Same shape as the bbm parser, checked against BBS_HEAD.
     */
    private FASTAHeaderInfo parseGenInfobackBoneSeqID( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.BBS_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseGenInfobackBoneSeqID: {}", header );
		return fhi;
    }
    /**
     * Field 2 is stored as both locus and description, so the two always hold the same text.
     * Example: if ">dbj|BAA12345|xyz" matches DBJ_HEAD, the accession is "BAA12345" and locus and
     * description are "xyz".
     */
    private FASTAHeaderInfo parseDDBJ( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.DBJ_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setLocus( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseDDBJ: {}", header );
		return fhi;
    }
    /**
     * Field layout as in parseDDBJ, validated by EMB_HEAD.
     */
    private FASTAHeaderInfo parseEMBL( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.EMB_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setLocus( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseEMBL: {}", header );
		return fhi;
    }
    /**
     * Field layout as in parseDDBJ, validated by GB_HEAD.
     */
    private FASTAHeaderInfo parseGenBank( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.GB_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setLocus( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseGenBank: {}", header );
		return fhi;
    }
    /**
     * Two layouts are told apart by a plain substring test. If any listed database tag occurs
     * anywhere in the header, it is read as a gi number followed by a second identifier and
     * checked against GI_XYZ_HEAD. Otherwise it is a bare gi header checked against GI_HEAD.
     * Because this is containment, a tag inside the description also selects the first branch.
     */
    private FASTAHeaderInfo parseGenInfo( final FASTAHeaderInfo fhi, final String header )
    {
		if ( header.contains( "emb" ) || 
			 header.contains( "dbj" ) || 
			 header.contains( "gb" ) || 
			 header.contains( "pdb" ) || 
			 header.contains( "pir" ) || 
			 header.contains( "ref" ) || 
			 header.contains( "sp" ) )
		{
			// Field 1 is the gi number, field 3 the accession and field 4 the description.
			// Example: ">gi|123|sp|P1|Foo [Homo sapiens]" gives GI "123", accession "P1" and
			// description "Foo [Homo sapiens]".
			Matcher matcher = FASTAConstants.GI_XYZ_HEAD.matcher( header );
			if ( matcher.matches() )
			{
				fhi.setAccession( extractName( header, 3 ) );
				fhi.setGINumber( extractName( header, 1 ) );
				fhi.setDescription( extractName( header, 4 ) );

				String name = extractName( header, 4 );
				// The organism comes from the first bracket pair. Both brackets must exist and
				// close after they open; otherwise the whole field becomes the entry name.
				int pos1 = name.indexOf( MyConstants.STR_SQUARE_BRACKET_OPEN );
				int pos2 = name.indexOf( MyConstants.STR_SQUARE_BRACKET_CLOSE );
				if ( name.isEmpty() || pos1<=-1 || pos2<=-1 || pos2<=pos1 )
				{
					fhi.setEntryName( name );
					return fhi;
				}
// specialized treatment if organism array is present
				String strTemp = name.substring(pos1+1, pos2);
				if ( !handleUniProtOrganismCode( fhi, strTemp ) )
				{
					LOGGER.info( "Unhandled putative organism in parseGenInfo(): {}" , strTemp );
				}
				// Runs after the lookup, so the stored name is always the bracket text, while a
				// taxon ID found by the lookup is kept; the example's entry name becomes "Foo".
				fhi.setOrganismName( strTemp );
				fhi.setEntryName( name.substring(0, pos1).trim() );

				return fhi;
			}
			LOGGER.error( "Fasta header (GI_xyz_HEAD) does not match in parseGenInfo: {}", header );
			return fhi;
		}

		// A bare gi header has no separate accession, so the gi number fills both fields.
		Matcher matcher = FASTAConstants.GI_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setGINumber( extractName( header, 1 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header (GI_HEAD) does not match in parseGenInfo: {}", header );
		return fhi;
    }
    /**
     * Accession from field 1 only, after GIM_HEAD matches.
     */
    private FASTAHeaderInfo parseGenInfoImport( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.GIM_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseGenInfoImport: {}", header );
		return fhi;
    }
    /**
     * Field 1 names the database and field 2 is the identifier. When the database is "taxon" the
     * identifier doubles as taxon ID. Example: ">gnl|taxon|12345" gives database "taxon" and
     * accession and taxon ID "12345".
     */
    private FASTAHeaderInfo parseGeneral( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.GNL_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 2 ) );
			String dbStr = extractName( header, 1 );
			if ( dbStr.equals( "taxon" ))
			{
				fhi.setTaxID( extractName( header, 2 ) );
			}
			fhi.setDatabase( dbStr );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseGeneral: {}", header );
		return fhi;
    }
    /**
     * Field 2 becomes both entry name and description.
     */
    private FASTAHeaderInfo parseGenomePipeline( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.GPP_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseGenomePipeline: {}", header );
		return fhi;
    }
    /**
     * Accession from field 1 only, after LCL_HEAD matches.
     */
    private FASTAHeaderInfo parseLocal( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.LCL_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseLocal: {}", header );
		return fhi;
    }

    /**
     * Same layout as parseGenomePipeline, checked against NAT_HEAD.
     */
    private FASTAHeaderInfo parseNamedAnnotationTrack( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.NAT_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseNamedAnnotationTrack: {}", header );
		return fhi;
    }
    /**
     * Field 1 is the country, field 2 the accession, and field 3 is stored as both sequence and
     * description. Example: ">pat|US|RE33188|1" gives country "US", accession "RE33188" and
     * sequence and description "1".
     */
    private FASTAHeaderInfo parsePatents( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.PAT_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 2 ) );
			fhi.setCountry( extractName( header, 1 ) );
			fhi.setSequence( extractName( header, 3 ) );
			fhi.setDescription( extractName( header, 3 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parsePatents: {}" , header );
		return fhi;
    }
    /**
     * Field 1 is the accession and field 2 the chain, which also serves as description.
     */
    private FASTAHeaderInfo parsePDB( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.PDB_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setChain( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parsePDB: {}", header );
		return fhi;
    }  
    /**
     * Field 1 is the accession, field 2 the chain, and field 3 both sequence and description.
     */
    private FASTAHeaderInfo parsePDBEntry( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.PDB_ENTRY_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setSequence( extractName( header, 3 ) );
			fhi.setChain( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 3 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parsePDBEntry: {}", header );
		return fhi;
    }
    /**
     * Like parsePatents, except field 3 goes to the sequence number and the accession in field 2
     * doubles as description.
     */
    private FASTAHeaderInfo parsePreGrantPatent( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.PGP_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 2 ) );
			fhi.setCountry( extractName( header, 1 ) );
			fhi.setSeqNr( extractName( header, 3 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parsePreGrantPatent: {}", header );
		return fhi;
    }
    /**
     * Field 2 serves as entry name and description.
     */
    private FASTAHeaderInfo parseNBRFPIR( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.PIR_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseNBRFPIR: {}", header );
		return fhi;
    }
    /**
     * Same layout as parseNBRFPIR, checked against PRF_HEAD.
     */
    private FASTAHeaderInfo parsePRF( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.PRF_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parsePRF: {}", header );
		return fhi;
    }
    /**
     * Field 2 serves as locus and description, as in parseDDBJ.
     */
    private FASTAHeaderInfo parseNCBIRef( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.REF_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setLocus( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseNCBIRef: {}", header );
		return fhi;
    }
    /**
     * Accepts either of two patterns. Under SP_HEAD2 the description is field 2 joined with field
     * 3. Field 2 alone then goes to handleSwissProtCore for the entry name and organism.
     */
    private FASTAHeaderInfo parseSwissProt( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher1 = FASTAConstants.SP_HEAD.matcher( header );
		Matcher matcher2 = FASTAConstants.SP_HEAD2.matcher( header );
		if ( matcher1.matches() || matcher2.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			// Both matchers are checked again; if both patterns match, the SP_HEAD2 description
			// wins because it is set last.
			if( matcher1.matches() )
				fhi.setDescription( extractName( header, 2 ) );
			if( matcher2.matches() )
				fhi.setDescription( extractFullName( header, 2 ) );
			String name = extractName( header, 2 );
			handleSwissProtCore( fhi, name );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseSwissProt: {}", header );
		return fhi;
    }
    /**
     * Stores the name as entry name and reads the text after its last underscore as an organism
     * code. Example: "ABC_HUMAN" yields "HUMAN", which the table resolves. "ABC_DANRE" is not in
     * the table, so the taxonomy reader is asked. "ABC_HUMAN Foo" yields "HUMAN Foo", which also
     * goes to the reader. A name without an underscore leaves organism and taxon ID untouched.
     */
    private void handleSwissProtCore( final FASTAHeaderInfo fhi, final String name )
    {
		fhi.setEntryName( name );
		int pos = name.lastIndexOf( MyConstants.STR_UNDERSCORE );
		if ( pos>-1 )
		{
			String restStr = name.substring(pos+1);
			if ( !handleUniProtOrganismCode( fhi, restStr ) )
			{
				setOrganismNameAndTaxIDFromStrIfPossible( fhi, restStr );
			}
		}
    }
    /**
     * Asks TaxonomyReader for a pair of taxon ID and organism name from free text; a null pair
     * leaves the record unchanged. The name is stored before it is checked, so an empty name is
     * kept and only logged.
     */
    private void setOrganismNameAndTaxIDFromStrIfPossible( final FASTAHeaderInfo fhi, final String str )
    {
		ImmutablePair<Integer, String> taxIDOrgNamePair = TaxonomyReader.tryToGetOrganismNameFromStr( str );
		if ( taxIDOrgNamePair != null )
		{
			fhi.setOrganismName( taxIDOrgNamePair.getValue() );
			fhi.setTaxID( String.valueOf( taxIDOrgNamePair.getKey() ) );
			if ( fhi.getOrganismName().isEmpty() )
			{
				LOGGER.info( "No organism name found in getOrganismNameFromStr(): {}", str );
			}
		}
    }
    /**
     * Field 2 serves as entry name and description, checked against TPD_HEAD.
     */
    private FASTAHeaderInfo parseThirdPartyDDBJ( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.TPD_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseThirdPartyDDBJ: {}", header );
		return fhi;
    }
    /**
     * Same layout as the third-party DDBJ parser, checked against TPE_HEAD.
     */
    private FASTAHeaderInfo parseThirdPartyEMBL( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.TPE_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseThirdPartyEMBL: {}", header );
		return fhi;
    }
    /**
     * Same layout as the third-party DDBJ parser, checked against TPG_HEAD.
     */
    private FASTAHeaderInfo parseThirdPartyGenBank( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.TPG_HEAD.matcher( header );
		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseThirdPartyGenBank: {}", header );
		return fhi;
    }
    /**
     * Entry name and description are both field 2, which in the sample headers is the whole tail,
     * from the entry name through the SV value. tryToParseMaps then pulls keys such as OS, GN, PE
     * and SV out of it when extended parsing is on. The organism code in the entry name is not
     * looked up here.
     */
    private FASTAHeaderInfo parseTrembl( final FASTAHeaderInfo fhi, final String header )
    {
		Matcher matcher = FASTAConstants.TR_HEAD.matcher( header );
// >tr|Q18328|Q18328_WHEAT Uncharacterized protein OS=Triticum aestivum PE=4 SV=1
// >tr|M1Y746|M1Y746_DANRE Guanyl-nucleotide exchange factor OS=Danio rerio GN=rap1gef2 PE=4 SV=1

		if ( matcher.matches() )
		{
			fhi.setAccession( extractName( header, 1 ) );
			fhi.setEntryName( extractName( header, 2 ) );
			fhi.setDescription( extractName( header, 2 ) );
			tryToParseMaps( fhi, header );
			return fhi;
		}
		LOGGER.error( "Fasta header does not match in parseTrembl: {}", header );
		return fhi;
    }
    /**
     * No pattern check: the accession is the fixed ten characters after the SGDID tag. The entry
     * name runs from the second character up to the first STR_BLANK, so the sample line gives
     * "YAL001C".
     */
    private FASTAHeaderInfo parseSGD( final FASTAHeaderInfo fhi, final String header )
    {
   // >YAL001C TFC3 SGDID:S0000001, Chr I from 151006-147594,151166-151097, reverse complement, Verified ORF, "Largest of six subunits of the RNA polymerase III transcription initiation factor complex (TFIIIC)"
		int pos = header.indexOf( "SGDID:" );
		if ( pos > -1 )
		{
			fhi.setAccession( header.substring(pos+6, pos+16) );
		}
		pos = header.indexOf( MyConstants.STR_BLANK );
		if ( pos > -1 )
		{
			fhi.setEntryName( header.substring(1, pos) );
		}
    	return fhi;
    }

    /**
     * The accession is the text between the first colon and the first pipe, when the pipe comes
     * later. Example: ">IPI:IPI00141006.2|Tax_Id=9606 Gene_Symbol=ZNF295" gives "IPI00141006.2". A
     * header without a pipe gets no accession from this step.
     */
    private FASTAHeaderInfo parseIPI( final FASTAHeaderInfo fhi, final String header )
    {
// >IPI:IPI00141006.2|Tax_Id=9606 Gene_Symbol=ZNF295
// >IPI:IPI:IPI00219219.2 SWISS-PROT:P21359-1 TREMBL:Q14702 ENSEMBL:ENSBTAP00000007597 Tax_Id=9913 Gene_Symbol=NF1
// >IPI:IPI00218282.1 SWISS-PROT:P01823-1 ENSEMBL:ENSP00000385996 ENSEMBL:ENSP00000382164 Tax_Id=9606 Gene_Symbol=HBA1
// >IPI:IPI00823545.1 SWISS-PROT:Q7RTX0-1|Tax_Id=9606 Gene_Symbol=GLBP2
		int pos1 = header.indexOf( ':' );
		int pos2 = header.indexOf( '|' );
		if ( pos1 > -1 && pos2 > -1 && pos2 > pos1 )
		{
			fhi.setAccession( header.substring(pos1+1, pos2) );
		}
		// Runs before the fallback below, so a DE or descr key can set the description first.
		tryToParseMaps( fhi, header );
		// Only when no description was set and a pipe exists does the text after the first pipe
		// become the description, "Tax_Id=9606 Gene_Symbol=ZNF295" in the example.
		if ( fhi.getDescription().isEmpty() )
    		if ( pos2 > -1 && fhi.getDescription().isEmpty() )
   	   			fhi.setDescription( header.substring( pos2+1 ) );
   		return fhi;
    }
    /**
     * Keeps the text between the first two hash marks, then hands a shortened header to parseIPI.
     * Example: ">MSIPI:#hsh_604#IPI:IPI00008924.1|Tax=9913|..." stores "hsh_604" and continues
     * with "IPI:IPI00008924.1|...", which gives accession "IPI00008924.1".
     */
    private FASTAHeaderInfo parseMSIPI( final FASTAHeaderInfo fhi, final String header )
    {
// >MSIPI:#hsh_634#IPI:IPI00700018.2|Tax=9606|Dbref=100k_HUMAN:Q13769 90k_HUMAN:Q10567 96hr_HUMAN:Q9H9K3 ENSEMBL:ENSG00000111605 Gene+Symbol=SEC24A RefSeq:NP_065774 TREMBL:A8MUR4 TREMBL:Q494V5 TREMBL:Q6IC11 TREMBL:Q8N6F6 UNIPROTKB:P52418 UNIPROTKB:Q13769-1 UniGene:Hs.127382 UniGene:Hs.643171 Gene_Synonym=KI86 LJ053 LST10 SEC24 SEC24R Protein=Protein transport protein Sec24A (SEC24-related gene family, member A) (SEC24 family member A) (Protein transport protein Sec24R1) (Sec24-related protein 1) (HSSEC24R) (SEC24-related protein 1) Size=1246 ssl=Y 
// >MSIPI:#hsh_604#IPI:IPI00008924.1|Tax=9913|Dbref=ACAT1_BOVIN:P35921 Size=425 ssl=Y 
// >MSIPI:#hsh_547#IPI:IPI00008450.1|Tax=9913|Dbref=1433Z_BOVIN:P68255 1433Z_CRIGR:P61982 SSH1E_AGRVI:P41752 Size=245 ssl=S 
// >MSIPI:#hsh_611#IPI:IPI00768353.2|Tax=9031|Dbref=ENSEMBL:ENSGALP00000011290 GAL3_CHICK:B8X3K0 Size=322 ssl=S 
// >MSIPI:IPI00297559.4 Tax_Id=10030 Gene_Symbol=ZFAND6 DESCRIPTION: CDNA FLJ16224 fis, clone BRACE3000518 TISSUE: Bone, skeletal muscle, SWISS-PROT:Q9BWW6, TREMBL:Q91W95, TREMBL:Q9BUZ6, Size=458 
		fhi.setHashedContent( getHashedContent( header ) );
		// A leading hashed block is skipped, so the IPI rules start at the text after it.
		int posHash = header.startsWith( ">MSIPI:#" ) ? header.indexOf( '#', 8 ) : -1;
		if ( posHash > -1 )
			return parseIPI( fhi, header.substring( posHash+1 ) );
		// Without a hashed block, cutting the first three characters turns ">MSIPI:IPI00297559.4
		// ..." into "IPI:IPI00297559.4 ...".
		return parseIPI( fhi, header.substring(3) );
    }
    /**
     * The accession runs from after the first underscore to the first blank or first pipe,
     * whichever comes first. Example: ">UniRef100_P49676|UniRef90_P54116|..." gives "P49676", and
     * ">UniRef100_Q89ZZ6 Large ..." gives "Q89ZZ6".
     */
    private FASTAHeaderInfo parseUniRef( final FASTAHeaderInfo fhi, final String header )
    {
// >UniRef100_Q89ZZ6 Large peptide biosynthesis elongation-transport protein LptC n=1 Tax=Bradyrhizobium japonicum RepID=Q89ZZ6_BRAJA
// >UniRef100_P49676|UniRef90_P54116|UniRef50_P08961|25/35 kDa substrate of pp60v-src||
		int pos1 = header.indexOf('_' );
		int pos2 = header.indexOf( ' ' );
		int posPipe = header.indexOf( '|' );
		if ( posPipe > -1 && ( posPipe < pos2 || pos2 == -1 ) )
			pos2 = posPipe;
		if ( pos1 > -1 && pos2 > -1 && pos2 > pos1 )
		{
			fhi.setAccession( header.substring(pos1+1, pos2) );
		}
		// The description is everything after the last pipe, so the pipe sample, which ends in
		// "||", gets an empty description. Without a pipe it is everything after the first blank,
		// or the whole header when there is no blank either.
		pos1 = header.lastIndexOf( '|' );
		if ( pos1 > -1 )
		{
			fhi.setDescription( header.substring( pos1+1 ) );
		}
		else
		{
			fhi.setDescription( header.substring( pos2+1 ) );
		}
		tryToParseMaps( fhi, header );
		return fhi;
    }

    /**
     * ">CBMS " headers are split at the first blank like the other accession-plus-description
     * formats.
     */
    private FASTAHeaderInfo parseMSDB( final FASTAHeaderInfo fhi, final String header )
    {
    	return parseAccessionAndDescriptionOnly( fhi, header );
    }
    /**
     * ">HP" headers use the same blank split.
     */
    private FASTAHeaderInfo parseHypotheticalProtein( final FASTAHeaderInfo fhi, final String header )
    {
    	return parseAccessionAndDescriptionOnly( fhi, header );
    }
    /**
     * ">MES" headers use the same blank split.
     */
    private FASTAHeaderInfo parseUniMES( final FASTAHeaderInfo fhi, final String header )
    {
    	return parseAccessionAndDescriptionOnly( fhi, header );
    }
    /**
     * ">UPI" headers use the same blank split.
     */
    private FASTAHeaderInfo parseUniParc( final FASTAHeaderInfo fhi, final String header )
    {
    	return parseAccessionAndDescriptionOnly( fhi, header );
    }
    /**
     * The accession is everything between the first character and the first blank, the description
     * everything after it. Example: ">UPI000001B533 status=active" gives accession "UPI000001B533"
     * and description "status=active". Without a blank, the whole header minus its first character
     * is the accession.
     */
    private FASTAHeaderInfo parseAccessionAndDescriptionOnly( final FASTAHeaderInfo fhi, final String header )
    {
//>UPI000001B533 status=active
//>US-07715234-5 T-cell epitope IL2 wild type/Homo sapiens
//>US-07913275B2-1 IL-12 p40 (SS,GS) peptide #14/Homo sapiens 
		int pos = header.indexOf( ' ' );
		if ( pos > -1 )
		{
			fhi.setAccession( header.substring(1, pos) );
			fhi.setDescription( header.substring( pos+1 ) );
		}
		else
		{
			fhi.setAccession( header.substring(1) );
		}
   		tryToParseMaps( fhi, header );
   		return fhi;
    }
    /**
     * ">US" headers use the same blank split, so ">US-07715234-5 T-cell ..." gives accession
     * "US-07715234-5".
     */
    private FASTAHeaderInfo parseUSPatent( final FASTAHeaderInfo fhi, final String header )
    {
    	return parseAccessionAndDescriptionOnly( fhi, header );
    }

    /**
     * Does nothing unless the stored record's extended-parsing flag is set. Order: single
     * key=value matches, doubled matches, complete matches, key:value pairs, organism guess, EC
     * code, and last a name lookup from the taxon ID. A doubled OS and a complete-pattern DE or
     * descr overwrite values from earlier steps.
     */
    private void tryToParseMaps( final FASTAHeaderInfo fhi, final String header )
    {
		if ( this.fhi.getExtendedParsingFlag() )
		{
			if ( header.contains( MyConstants.STR_EQUAL ) )
			{
				parseKeyValueEqualMap( fhi, header, false );
				parseKeyValueEqualMap( fhi, header, true );
				parseKeyValueEqualMap( fhi, header );
			}
			if ( header.contains( MyConstants.STR_COLON ) )
				parseKeyValueColonMap( fhi, header );
			// Runs even when an OS value already set the organism, and a header mentioning HUMAN
			// or MOUSE anywhere replaces that name.
			tryToParseOrganismName( fhi, header );
			TryToParseECCode( fhi, header );
			// Fills the name from the taxon ID only when an ID was found but no step set a name.
			String taxID = fhi.getTaxID();
			if ( !taxID.isEmpty() )
				if ( fhi.getOrganismName().isEmpty() )
					fhi.setOrganismName( TaxonomyReader.getOrganismName( taxID ) );
		}
    }
    /**
     * The free-text taxonomy lookup over the whole header runs only if the simple check finds
     * nothing, no name is set yet and the resolve-taxonomy flag is on.
     */
    private void tryToParseOrganismName( final FASTAHeaderInfo fhi, final String header )
    {
   		if ( !getSimpleOrganismNames( fhi, header ) )
   			if ( fhi.getOrganismName().isEmpty() )
   				if ( this.getFastaHeaderInfo().getResolveTaxonomyFlag() )
   					setOrganismNameAndTaxIDFromStrIfPossible( fhi, header );
    }
    /**
     * Case-insensitive substring test over the whole header, so an entry name like ABC_MOUSE or a
     * word in the description counts. HUMAN is checked first, so a header with both words is
     * tagged human. Each hit sets a fixed pair of organism name and taxon ID.
     */
    private boolean getSimpleOrganismNames( final FASTAHeaderInfo fhi, final String header )
    {
    	String upperCaseHeader = header.toUpperCase();
// get a few simple organism names
		if ( upperCaseHeader.contains( "HUMAN" ) || upperCaseHeader.contains( "HOMO SAPIENS" ) )
		{
    		fhi.setOrganismName( "Homo sapiens" );
			fhi.setTaxID( "9606" );
			return true;
		}
		if ( upperCaseHeader.contains( "MOUSE" ) )
		{
			fhi.setOrganismName( "Mus musculus" );
			fhi.setTaxID( "10090" );
			return true;
		}
		return false;
    }
    /**
     * Returns the trimmed text between the first chr1 and the next chr2 after it. Example:
     * "#hsh_634#" with '#' gives "hsh_634". Without both marks the result is an empty string.
     */
    private String getPairedContent( final String header, final char chr1, final char chr2 )
    {
       	int pos1 = header.indexOf( chr1 );
    	if ( pos1>-1 )
    	{
    		String restStr = header.substring( pos1+1 );
    		int pos2 = restStr.indexOf( chr2 );
    		// pos2 is relative to restStr, so this requires at least one character between the
    		// marks; "##" yields an empty string.
    		if ( pos2>-1 && pos1+pos2>pos1 )
    			return header.substring( pos1+1, pos1+1+pos2 ).trim();
    	}
		return "";
    }
    /**
     * Used by parseMSIPI to keep the block between the first two hash marks.
     */
    private String getHashedContent( final String header )
    {
    	return getPairedContent( header, '#', '#' );
    }
    /**
     * Reached for headers nothing else recognised; it splits at the first blank and then runs map
     * parsing on the full header.
     */
    private FASTAHeaderInfo parseHeuristic( final FASTAHeaderInfo fhi, final String header )
    {
    	parseAccessionAndDescriptionOnly( fhi, header );
		tryToParseMaps( fhi, header );
    	return fhi;
    }
    /**
     * Headers matching CUST_C are split at the first blank like the accession-only formats.
     */
    private FASTAHeaderInfo parseCustomC( final FASTAHeaderInfo fhi, final String header )
    {
    	return parseAccessionAndDescriptionOnly( fhi, header );
    }
    /**
     * Field 0 minus its first character is the accession and field 1 the description. Example:
     * ">P12345|ABC_HUMAN" gives "P12345" and "ABC_HUMAN". With extended parsing on, field 1 also
     * goes through handleSwissProtCore, giving entry name ABC_HUMAN and the HUMAN table entry.
     */
    private FASTAHeaderInfo parseWithoutIdentifier( final FASTAHeaderInfo fhi, final String header )
    {
		fhi.setAccession( extractName( header, 0 ).substring(1) );
		fhi.setDescription( extractName( header, 1 ) );
		String name = extractName( header, 1 );
		if ( this.getFastaHeaderInfo().getExtendedParsingFlag() )
		{
			handleSwissProtCore( fhi, name );
		}
		return fhi;
    }

    /**
     * Scans the whole header with KEY_VAL_EQUAL_COMPLETE, with no splitting at pipes.
     */
    private void parseKeyValueEqualMap( final FASTAHeaderInfo fhi, final String header )
    {
    	Pattern pattern = FASTAConstants.KEY_VAL_EQUAL_COMPLETE;
		matchCompleteEqualString( fhi, header, pattern );
    }

    /**
     * Each match is split at its first '=' into a trimmed key and value and put in the equal map,
     * so a later match with the same key replaces the earlier value. Only DE and descr also set a
     * field here.
     */
    private void matchCompleteEqualString( final FASTAHeaderInfo fhi, final String header, final Pattern pattern )
    {
		Matcher matcher = pattern.matcher( header );
    	while ( matcher.find() )
		{
    		String match = matcher.group(0).trim();
    		int pos = match.indexOf( '=' );
    		if ( pos > -1 )
    		{
    			String key = match.substring( 0, pos ).trim();
    			String value = match.substring( pos+1 ).trim();
    			fhi.getMapEqual().put( key, value );
    			if ( key.equals( "DE" ) || key.equals( "descr" ) )
    				fhi.setDescription( value );
    		}
		}    	
    }
    /**
     * Scans each pipe-separated piece on its own, so a match never spans a pipe; a header without
     * a pipe is scanned whole. Example: "a|Tax_Id=12" is searched as "a" and then "Tax_Id=12".
     */
    private void parseKeyValueEqualMap( final FASTAHeaderInfo fhi, final String header, final boolean bDoubled )
    {
		String[] arrStr = new String[0];
		if ( header.contains( MyConstants.STR_PIPE ) )
		{
			arrStr = header.split( "\\|" );
		}

		Pattern pattern;
    	if ( bDoubled )
    	{
    		pattern = FASTAConstants.KEY_VAL_EQUAL_DOUBLE;
    	}
    	else
    	{
    		pattern = FASTAConstants.KEY_VAL_EQUAL_SINGLE;
    	}

    	if ( arrStr.length > 0 )
    	{
        	ArrayList<String> list = new ArrayList<>();
    		Collections.addAll( list, arrStr );
    		list.forEach((str) -> {
    			matchEqualString( fhi, str, bDoubled, pattern );
    		});
    	}
    	else
    	{
    		matchEqualString( fhi, header, bDoubled, pattern );
    	}
    }
    /**
     * Every match goes into the equal map. In doubled mode only OS is acted on, and it always
     * overwrites the organism name before the code lookup. Single mode sends each pair to
     * handleKeyValuePair, where OS counts only if no name is set. tryToParseMaps runs single mode
     * first, so a doubled OS replaces it.
     */
    private void matchEqualString( final FASTAHeaderInfo fhi, final String header, final boolean bDoubled, final Pattern pattern )
    {
		Matcher matcher = pattern.matcher( header );
    	while ( matcher.find() )
		{
    		String match = matcher.group(0).trim();
    		int pos = match.indexOf( '=' );
        	if ( pos > -1 )
        	{
        		String key = match.substring( 0, pos ).trim();
        		String value = match.substring( pos+1 ).trim();
        		fhi.getMapEqual().put( key, value );
        		if ( bDoubled )
        		{
        			if ( key.equals( "OS" ) )
        			{
        				fhi.setOrganismName( value );
        				handleUniProtOrganismCode( fhi, value );
        			}
        		}
        		else
        		{
        			handleKeyValuePair( fhi, key, value );
        		}
        	}
		}    	
    }
    /**
     * Sends known keys to record fields, with synonyms sharing a case: AC and acc both set the
     * accession. Unknown non-empty keys are logged at warn level and stay only in the equal map.
     */
    private void handleKeyValuePair( final FASTAHeaderInfo fhi, final String key, final String value )
    {
    	String valueStr;
		int posDel;
		switch ( key )
		{
			case "OS":
				if ( fhi.getOrganismName().isEmpty() )
				{
	    			fhi.setOrganismName( value );
	    			handleUniProtOrganismCode( fhi, value );
				}
				break;
			case "DE":
			case "descr":
    			fhi.setDescription( value );
    			break;
			case "AC":
			case "acc":
				fhi.setAccession( value );
				break;
			case "Chromosome":
				fhi.setChromosome( value );
				break;
			case "Tax_Id":
				fhi.setTaxID( value );
				break;
			case "GN":
			case "Gene_Symbol":
			case "Gene":
				// The gene symbol stops at the first blank or semicolon found by getDelimiterPos;
				// a value without either is kept whole.
				posDel = getDelimiterPos( value );
				if ( posDel > -1 )
					fhi.setGeneSymbol( value.substring( 0, posDel ) );
				else
					fhi.setGeneSymbol( value );
				break;
			case "PE":
				fhi.setProteinExistence( value );
				break;
			case "SV":
				fhi.setSequenceVersion( value );
				break;
			case "lng":
			case "len":
				fhi.setLength( value );
				break;
			// A value ending in STR_SEMICOLON loses that trailing character before it is stored.
			case "n":
				valueStr = value;
				if ( valueStr.endsWith( MyConstants.STR_SEMICOLON ) )
					valueStr = valueStr.substring( 0, valueStr.length()-1 );
				fhi.setN( valueStr );
				break;
			case "Protein":
				fhi.setProteinName( value );
				break;
			case "Pep":
				fhi.setSourcePeptide( value );
				break;
			case "RepID":
				fhi.setRepresentativeMember( value );
				break;
			case "status":
				fhi.setStatus( value );
				break;
			case "Tax":
				fhi.setTaxon( value );
				break;

			default:
					if ( !key.isEmpty() )
						LOGGER.warn( "Unhandled key in matchUndoubled(): {}" , key );
				break;
		}
    }
	/**
	 * Returns the index of whichever of STR_BLANK and STR_SEMICOLON comes first, or -1 when
	 * neither occurs. Example: with the blank at 5 and the semicolon at 3, the first test fails
	 * and the second returns 3.
	 */
	private int getDelimiterPos( final String value )
	{
   		int pos1 = value.indexOf( MyConstants.STR_BLANK );
   		int pos2 = value.indexOf( MyConstants.STR_SEMICOLON );
   		if ( pos1 > -1 && ( pos1 < pos2 || pos2 == -1 ) )
   			return pos1;
   		if ( pos2 > -1 && ( pos2 < pos1 || pos1 == -1 ) )
   			return pos2;
   		return -1;
	}
 
    /**
     * Each KEY_VAL_COLON match is split at its first colon. Pairs with a non-empty key go into the
     * colon map, a later duplicate replacing the earlier value. Pairs with an empty key are
     * dropped.
     */
    private void parseKeyValueColonMap( final FASTAHeaderInfo fhi, final String header )
    {
    	Pattern pattern = FASTAConstants.KEY_VAL_COLON;
		Matcher matcher = pattern.matcher( header );
    	while ( matcher.find() )
		{
    		String match = matcher.group(0).trim();
    		int pos = match.indexOf( ':' );
    		if ( pos > -1 )
    		{
    			String key = match.substring( 0, pos ).trim();
    			String value = match.substring( pos+1 ).trim();
    			if ( !key.isEmpty() )
    			{
    				fhi.getMapColon().put( key, value );
    				continue;
    			}
    			if ( !key.isEmpty() )
    				LOGGER.warn( "Unhandled key in parseKeyValueColonMap(): {}" , key );
    		}
		}    	
    }

    /**
     * Stores only the first EC_NUMBER match anywhere in the header; with no match, any earlier EC
     * code stays.
     */
    private void TryToParseECCode( final FASTAHeaderInfo fhi, final String header )
    {
        Matcher matcher = FASTAConstants.EC_NUMBER.matcher( header );
        if ( matcher.find() )
        {
       		String ecCode = matcher.group(0).trim();
            fhi.setECCode( ecCode );
        }
    }
}
