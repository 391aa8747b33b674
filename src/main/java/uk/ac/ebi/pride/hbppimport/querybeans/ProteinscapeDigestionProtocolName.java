package uk.ac.ebi.pride.hbppimport.querybeans;

/**
 * Holds only the query and its positions. The gel id parameter and the name column are numbered
 * separately, so both being 1 is not one shared slot.
 */
public class ProteinscapeDigestionProtocolName {

    /** The sql query to retrieve digestion protocol names */
    public static final String SQL_DIGESTION_PROTOCOL_NAME_QUERY =
            "select distinct DP.Name "+
            "from DigestionProtocol as DP " +
            "join GelSpot as GS on GS.DigestionProtocolId = DP.DigestionProtocolId " +
            "where GS.GelId = ?";

    /** index for the gel id in */
    public static final int SQL_DIGESTION_PROTOCOL_NAME_QUERY_gel_id_IN = 1;

    /** index for the digestion protocol name out */
    public static final int SQL_DIGESTION_PROTOCOL_NAME_QUERY_digestion_protocol_name_OUT = 1;

}
