/*
 * Turns a byte array holding a ZIP archive into one string. The bytes of every entry are read in
 * BUF_SIZE chunks, appended to a single buffer in archive order with no separator, and decoded as
 * UTF-8. Subclasses keep their compressed payload in zippedData.
 */
package de.obrebex.PD.XML;

import de.obrebex.PD.BaseClass;
import de.obrebex.PD.Params.PDProgramParameters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Abstract base class for data held as a zipped byte[] (zippedData).
 * Provides unzipping of that data into a UTF-8 string.
 */
public abstract class AZippedData extends BaseClass {
    protected final int BUF_SIZE = 2048;
    protected final String ENCODING = "UTF-8";
    protected byte[] zippedData = null;

    public AZippedData(PDProgramParameters pp) {
        super(pp);
    }

    /**
     * If an IOException occurs, the stack trace goes to stderr and the empty string is returned,
     * because retStr is only assigned after all entries are read. A failed read therefore looks
     * the same as an empty archive.
     */
    protected String unzipZippedData(byte[] zippedData) {
        final ByteArrayInputStream byteInStream = new ByteArrayInputStream(zippedData);
        final ZipInputStream in = new ZipInputStream(byteInStream);
        String retStr = "";

        try (ByteArrayOutputStream outStream = new ByteArrayOutputStream(BUF_SIZE)) {
            while (in.getNextEntry() != null) {
                byte[] data = new byte[BUF_SIZE];
                int count;
                // read returns -1 at the end of the current entry only. The inner loop drains one
                // entry, and getNextEntry in the outer loop moves on to the next.
                while ((count = in.read(data, 0, BUF_SIZE)) != -1) {
                    outStream.write(data, 0, count);
                }
            }
            retStr = outStream.toString(ENCODING);
        } catch (IOException ioexc) {
            ioexc.printStackTrace(System.err);
        }

        return retStr;
    }
}
