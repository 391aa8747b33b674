/*
 * Loads one report logo row by ID. The constructor builds a select for the image Blob and its
 * extension, the inherited prepared-statement run fills both fields through setAllMembers, and the
 * presence check follows.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.Blob;
import java.sql.SQLException;

public class ReportLogo extends PSBaseClass {

    private Blob imageData;
    private String imageExtension;
    
    public ReportLogo(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        
        // Runs after initFromDB, so the check comes after the query has run.
        checkIfConstructedObjectIsPresentInDB();
    }

    
    private void initFromDB() {
        // Column order must match the reads in setAllMembers: image data first, then the
        // extension.
        sb.append("select IMAGE_DATA, IMAGE_EXTESNION ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    
    @Override
    protected final void setAllMembers() {
        try {
            // The post-increment moves colIndex on after each read, so the next read takes the
            // extension column.
            imageData = rs.getBlob(colIndex++);
            imageExtension = rs.getString(colIndex++);
        }
        catch(SQLException sqlex) { handleSQLException(sqlex); }
    }

    /**
     * Returns the raw image Blob read from IMAGE_DATA.
     */
    public Blob getImageData() { return imageData; }
    public String getImageExtension() { return imageExtension; }
    
}
