package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.Gel1D;
import de.obrebex.PS2.proteinscape.Analytes.Gel2D;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * One row of the gel image table: image metadata, the image blob, and keys to an optional 1D or 2D
 * gel.
 */
public class GelImage extends PSBaseClass {

	//**** members :

	private String name;
	private int DPI;
	private int pixWidth;
	private int pixHeight;
	private String imageType;
	private String origImagePath;
	private String origImageHost;
	private String refFilename;
	private Blob imageData = null;
	private Date creationDate = null;
	private String note;
	// foreign keys
	private long gel2D_FK;
	private long gel1D_FK;
	// foreign key objects
	private Gel1D gel1D;
	private Gel2D gel2D;
	
	
	
	//**** methods :
	
	/**
	 * Fill DB structure for image with fetched core members.
	 * @param ID
	 * @param pp
	 * @param callingObj 
	 * @see de.obrebex.PS2.proteinscape.PSBaseClass
	 */
	public GelImage(long ID, PS2ProgramParams pp, PSBaseClass callingObj) {
		super(ID, pp);
		
		// -1 means "no foreign key", because the lazy loader only follows keys greater than -1.
		// setAllMembers overwrites these once a row is read.
		gel2D_FK = -1;
		gel1D_FK = -1;
		gel1D = null;
		gel2D = null;
		// The row must be read before the presence check. The caller is attached last so that the
		// lazy loader finds it already set and does not construct a second gel object.
		initFromDB();
		checkIfConstructedObjectIsPresentInDB();
		loadForeignKeyObjects(callingObj);
	}

	
	//**** members and methods for DB connections :
	
	private void loadForeignKeyObjects(PSBaseClass callingObj) {
		// With a null caller both gel references stay null and are fetched later from the foreign
		// keys.
		if (callingObj != null) {
			if (callingObj instanceof Gel1D) {
				gel1D = (Gel1D)callingObj;
			}
			else if (callingObj instanceof Gel2D) {
				gel2D = (Gel2D)callingObj;
			}
			else {
				logger.error("Unallowed base class in constructor of GelImage: {}", callingObj.getClass().getSimpleName());
			}
		}
	}
	
	private void loadForeignKeyObjects() {
		// The null check keeps a gel handed in by the caller instead of reading it again from the
		// DB.
		if (gel1D_FK > -1 && gel1D == null) {
			gel1D = requestGel1D(gel1D_FK);
		}
		if (gel2D_FK > -1 && gel2D == null) {
			gel2D = requestGel2D(gel2D_FK);
		}
		
		bForeignKeyObjectsLoaded = true;
	}

	/**
	 * Get Gel1D object from DB.
	 * @param gel1D_FK
	 * @return Gel1D object.
	 * @see de.obrebex.PS2.proteinscape.Analytes.Gel1D
	 */
	private Gel1D requestGel1D(long gel1D_FK) {
		return new Gel1D(gel1D_FK, pp);
	}
	
	/**
	 * Get Gel2D object from DB.
	 * @param gel2D_FK
	 * @return Gel2D object.
	 * @see de.obrebex.PS2.proteinscape.Analytes.Gel2D
	 */
	private Gel2D requestGel2D(long gel2D_FK) {
		return new Gel2D(gel2D_FK, pp);
	}
	
	/**
	 * Init DB info and process it.
	 */
	private void initFromDB() {
		// The column order here must match the order of rs reads in setAllMembers, which use a
		// running column index.
		sb.append("select NAME, DPI, PIX_WIDTH, PIX_HEIGHT, IMAGE_TYPE, ORIG_IMAGE_PATH, ORIG_IMAGE_HOST, REF_FILENAME, IMAGE_DATA, CREATIONDATE, NOTE, GEL2D_FK, GEL1D_FK ")
				.append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where ID = ?");

		initAndProcessPrepared();
	}
	
	/**
	 * Set members with DB info for the single fetched image row.
	 */
	@Override
	protected final void setAllMembers() {
		try {
			name = rs.getString(colIndex++);
			DPI = rs.getInt(colIndex++);
			pixWidth = rs.getInt(colIndex++);
			pixHeight = rs.getInt(colIndex++);
			imageType = rs.getString(colIndex++);
			origImagePath = rs.getString(colIndex++);
			origImageHost = rs.getString(colIndex++);
			refFilename = rs.getString(colIndex++);
			imageData = rs.getBlob(colIndex++);
			creationDate = rs.getDate(colIndex++);
			note = rs.getString(colIndex++);
			// getLong returns 0 for SQL NULL, which would pass the > -1 test in loadForeignKeyObjects,
			// so a NULL key is stored as -1.
			gel2D_FK = rs.getLong(colIndex++);
			if (rs.wasNull()) {
				gel2D_FK = -1;
			}
			gel1D_FK = rs.getLong(colIndex++);
			if (rs.wasNull()) {
				gel1D_FK = -1;
			}
		}
		catch(SQLException sqlex) {
			handleSQLException(sqlex);
		}
	}

	
	//**** members and methods for get calls :

	@Override
	public String getName() {
		return name;
	}

	public int getDPI() {
		return DPI;
	}

	public int getPixWidth() {
		return pixWidth;
	}

	public int getPixHeight() {
		return pixHeight;
	}

	public String getImageType() {
		return imageType;
	}

	public String getOrigImagePath() {
		return origImagePath;
	}

	public String getOrigImageHost() {
		return origImageHost;
	}

	public String getRefFilename() {
		return refFilename;
	}

	public Blob getImageData() {
		return imageData;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getNote() {
		return note;
	}

	public long getGel2D_FK() {
		return gel2D_FK;
	}

	public long getGel1D_FK() {
		return gel1D_FK;
	}
	
	public Gel1D getGel1D() {
		// The first call loads both gels at once. The flag then blocks further DB reads, even when
		// a key yielded no object.
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return gel1D;
	}
	
	public Gel2D getGel2D() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return gel2D;
	}

	
	//**** members and methods for internal use :
	private boolean isImageFormatSupported(String imageType) {
        String[] supportedFormats = ImageIO.getReaderFormatNames();

        for (String format : supportedFormats) {
            // This is an exact, case-sensitive match against the ImageIO reader format names.
            if (format.equals(imageType)) {
                return true;
            }
        }

        return false;
    }
	
	private BufferedImage createBufferedImage(int width, int height) {
		// In a headless environment this screen lookup throws HeadlessException.
		GraphicsConfiguration gfxConf = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		BufferedImage bufferedImage = gfxConf.createCompatibleImage(width, height, Transparency.OPAQUE);
		return bufferedImage;
	}

}
