/*
 * Loads one gel spot by its id: position, pI, MW, spot number and name, intensity, area, volume,
 * memo and the id itself. Numeric columns are checked with wasNull, so SQL NULL stays Java null
 * instead of 0. The created flag blocks a second fill and is set only when a row was found. SQL
 * errors are printed, not rethrown.
 */
package de.obrebex.ProCon.ProteinScape13_queries;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProteinScapeGel_GelSpot {

    // <editor-fold defaultstate="collapsed" desc="Prepared Statement Const">
    private final static String SQL_GEL_SPOT_FROM_GSID_QUERY                = "select distinct gs.X,gs.Y,gs.pI,gs.MW,gs.SpotNumber,gs.SpotName,gs.Intensity,gs.Area,gs.Volume,gs.Memo,gs.SpotId from GelSpot as GS where GS.SpotId= ( ? ) ";
    
    /**
     * Placeholder position of the spot id. It shares the value 1 with the X column index, but one
     * indexes parameters and the other result columns.
     */
    private final int SQL_GelSpot_FROM_GSID_GSID_IN          = 1;  //GelSpot.SpotId
    /**
     * Column positions follow the select list order, from X through SpotId.
     */
    private final int SQL_GelSpot_FROM_GSID_XCoord         = 1 ; //GelSpot.X
    private final int SQL_GelSpot_FROM_GSID_YCoord         = 2 ; //GelSpot.Y
    private final int SQL_GelSpot_FROM_GSID_pI             = 3 ; //GelSpot.pI
    private final int SQL_GelSpot_FROM_GSID_MW             = 4 ; //GelSpot.MW
    private final int SQL_GelSpot_FROM_GSID_SpotNumber     = 5 ; //GelSpot.SpotNumber
    private final int SQL_GelSpot_FROM_GSID_SpotName       = 6 ; //GelSpot.SpotName
    private final int SQL_GelSpot_FROM_GSID_Intensity      = 7 ; //GelSpot.Intensity
    private final int SQL_GelSpot_FROM_GSID_Area           = 8 ; //GelSpot.Area
    private final int SQL_GelSpot_FROM_GSID_Volume         = 9 ; //GelSpot.Volume
    private final int SQL_GelSpot_FROM_GSID_Memo           = 10 ; //GelSpot.Memo
    private final int SQL_GelSpot_FROM_GSID_SpotId         = 11 ; //GelSpot.SpotId

    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    // </editor-fold>


    private Double XCoord;
    private Double YCoord;
    private Double pI;
    private Double MW;
    private Integer SpotNumber;
    private String SpotName;
    private Double Intensity;
    private Double Area;
    private Double Volume;
    private String Memo;
    private Long SpotId;
    /**
     * Set only after a row was read, so a lookup that found nothing can be retried.
     */
    private boolean created = false;
    
    
    @SuppressWarnings("UseOfSystemOutOrSystemErr")
    public void createFrom_SQL_GelSpot_FROM_GSID(Connection conn, Long loc_GSID) {
        if( created ) {
            LOGGER.error("ProteinScapeGelSpot " + loc_GSID + " already created!");
        } else {
            try (final PreparedStatement getProteinScapeGelSpotFromGSID = conn.prepareStatement(SQL_GEL_SPOT_FROM_GSID_QUERY)) {
                
                getProteinScapeGelSpotFromGSID.clearParameters();
                // The spot id is bound as text, e.g. 88 as "88".
                getProteinScapeGelSpotFromGSID.setString(SQL_GelSpot_FROM_GSID_GSID_IN,String.valueOf(loc_GSID));
                try (ResultSet rs = getProteinScapeGelSpotFromGSID.executeQuery()) {
		    if( rs.next() ) {
			// getDouble returns 0.0 for SQL NULL. wasNull tells a stored 0 (kept as 0.0) apart
			// from NULL (set to null), and the same pattern follows for each numeric column.
			this.XCoord         = rs.getDouble(SQL_GelSpot_FROM_GSID_XCoord);
			if(rs.wasNull()) {
			    this.XCoord = null;
			}
			this.YCoord         = rs.getDouble(SQL_GelSpot_FROM_GSID_YCoord);
			if(rs.wasNull()) {
			    this.YCoord = null;
			}
			this.pI           = rs.getDouble(SQL_GelSpot_FROM_GSID_pI);
			if(rs.wasNull()) {
			    this.pI = null;
			}
			this.MW           = rs.getDouble(SQL_GelSpot_FROM_GSID_MW);
			if(rs.wasNull()) {
			    this.MW = null;
			}
			// getInt works the same way, so a NULL spot number becomes null rather than 0.
			this.SpotNumber     = rs.getInt(SQL_GelSpot_FROM_GSID_SpotNumber);
			if(rs.wasNull()) {
			    this.SpotNumber = null;
			}
			this.SpotName       = rs.getString(SQL_GelSpot_FROM_GSID_SpotName);
			if(rs.wasNull()) {
			    this.SpotName = null;
			}
			// A null or empty name is replaced by placeholder text, without a log entry.
			if(this.SpotName == null || this.SpotName.isEmpty()) {
			    this.SpotName = "SpotName not specified";
			}
			// No wasNull check here: the where clause makes SpotId equal to the bound id, so a
			// returned row never holds NULL in it.
			this.SpotId         = rs.getLong(SQL_GelSpot_FROM_GSID_SpotId);

			this.Intensity      = rs.getDouble(SQL_GelSpot_FROM_GSID_Intensity);
			if(rs.wasNull()) {
			    this.Intensity = null;
			}
			this.Area           = rs.getDouble(SQL_GelSpot_FROM_GSID_Area);
			if(rs.wasNull()) {
			    this.Area = null;
			}
			this.Volume           = rs.getDouble(SQL_GelSpot_FROM_GSID_Volume);
			if(rs.wasNull()) {
			    this.Volume = null;
			}
			// Memo stays null when unset and gets no placeholder.
			this.Memo           = rs.getString(SQL_GelSpot_FROM_GSID_Memo);

			created = true;
		    } else {
			LOGGER.warn("createFrom_SQL_GelSpot_FROM_GSID: No result row!");
		    }
		    // Extra rows only log a warning; the first row's values stay.
		    if( rs.next() ) {
			LOGGER.warn("createFrom_SQL_GelSpot_FROM_GSID: More than one result row!");
		    }
		}
            }
            catch (SQLException sqlexc) {
                // Printed and not rethrown; fields read before the failure keep their values.
                sqlexc.printStackTrace(System.err);
            }
        }
    }
    
    /**
     * Every getter returns null until a fill has read a row.
     */
    public Long getSpotId() {
        return this.SpotId;
    }

    public Double getXCoord() {
        return this.XCoord;
    }

    public Double getYCoord() {
        return this.YCoord;
    }

    public Double getpI() {
        return this.pI;
    }

    public Double getMW() {
        return this.MW;
    }

    public Integer getSpotNumber() {
        return this.SpotNumber;
    }

    public String getSpotName() {
        return this.SpotName;
    }

    public Double getIntensity() {
        return this.Intensity;
    }

    public Double getArea() {
        return this.Area;
    }

    public Double getVolume() {
        return this.Volume;
    }

    public String getMemo() {
        return this.Memo;
    }

}
