package uk.ac.ebi.pride.hbppimport.querybeans;

/**
 * Holds only the query and its positions; this class has no fields or methods. The input position
 * and the output column both being 1 is a coincidence of two separate numbering schemes.
 */
public class ProteinscapeCleavageEnzyme {
    // the sql query
    public static final String SQL_CLEAVAGE_ENZYME_QUERY =
            "select distinct el.ShortName " +
                    "from GelSpot as gs " +
                    // the way this query joins tables can give duplicates, and several enzymes
                    // may be involved in the same digestion -- hence the "distinct" clause.
                    "join EnzymeLot as el on el.EnzymeLotId = gs.EnzymeLotId " +
                    "join CleavageEnzyme as ce on ce.EnzymeId = el.EnzymeId " +

                    "where gs.GelId = ?";

    /** index of the shortname out put */
    public static final int SQL_CLEAVAGE_ENZYME_QUERY_shortname_OUT = 1;

    /** index for the gel id in */
    public static final int SQL_CLEAVAGE_ENZYME_QUERY_gelID_IN = 1;


}
