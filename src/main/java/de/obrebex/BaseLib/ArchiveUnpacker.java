package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** small class to unpack archives from the WWW.<br>
 *
 *@see SystemProps
 */
public class ArchiveUnpacker
{
	private static final int BUF_SIZE = 1024;
	private static final String STR_DOES_NOT_EXIST = " does not exist";
	private static final String STR_COULD_NOT_CREATE_DIR = "Could not create directory: ";
	private static final String STR_EXT_ZIP = ".zip";
	private static final String STR_PREFIX_ARC = "arc";
	private static final String STR_C_TMP = SystemProps.getTemporaryFilesPath();
	private static final String TAXONOMY_FILE_PATH_IN = STR_C_TMP + "names.dmp";
	private static final String TAXONOMY_FILE_PATH_OUT = STR_C_TMP + "taxonomy_ID_names.dmp";
	private static final String TAXONOMY_FILE_URL = "ftp://ftp.ncbi.nlm.nih.gov/pub/taxonomy/taxdmp.zip";

	private static final Logger LOGGER = LoggerFactory.getLogger(ArchiveUnpacker.class);

	public ArchiveUnpacker()
	{
	}


	/** reads the taxonomy file directly from the Internet and unzips it.<br>
	 *
	 */
	public static void readAndUnzipTaxIDFileFromInternet()
	{
		try
		{
			URL urlZip = new URL(TAXONOMY_FILE_URL);
			if (unpackArchiveFromURL(urlZip, "names.dmp") == null)
			{
				System.err.println("Can't read taxonomy ID file from the Internet: " + TAXONOMY_FILE_URL);
				return;
			}

			// write taxonomy ID and name columns to the output file
			try (BufferedReader buffReader = new BufferedReader(new FileReader(TAXONOMY_FILE_PATH_IN));
				BufferedWriter buffWriter = new BufferedWriter(new FileWriter(TAXONOMY_FILE_PATH_OUT)))
			{
				String line;
				// while there are more lines ...
				while ((line = buffReader.readLine()) != null)
				{
					// tab-separated columns
					String[] splitter = line.split(MyConstants.STR_TAB);
					buffWriter.write(splitter[0] + MyConstants.STR_TAB + splitter[2] + MyConstants.NEWLINE);
				}
			}
		}
		catch (MalformedURLException malfexc)
		{
			malfexc.printStackTrace(System.err);
			System.err.println("Please check the URL for the taxonomy ID file: " + TAXONOMY_FILE_URL);
		}
		catch (IOException ioexc)
		{
			ioexc.printStackTrace(System.err);
			System.err.println("Can't read taxonomy ID file from the Internet: " + TAXONOMY_FILE_URL);
		}
	} // readAndUnzipTaxIDFileFromInternet


	/** unpacks a remote zip archive to the given target directory.
	 *
	 * @param url URL to the archive
	 * @return File reference to the downloaded archive
	 */
	private static File unpackArchiveFromURL(URL url, File targetDir, String targetFileName)
	{
		// if the target directory does not exist yet: build it
		if (!targetDir.exists())
			targetDir.mkdirs();

		// unpacking the zip archive to temporary files path
		try
		{
			File zipFile = File.createTempFile(STR_PREFIX_ARC, STR_EXT_ZIP, targetDir);

			try (InputStream in = new BufferedInputStream(url.openStream(), BUF_SIZE);
				OutputStream out = new BufferedOutputStream(new FileOutputStream(zipFile)))
			{
				// copy from connection to file
				copyInputStream(in, out);
			}

			// unpack the zip archive
			File retFile = unpackArchiveFromFile(zipFile, targetDir, targetFileName);
			// delete the temporary zip archive again
			zipFile.delete();

			return retFile;
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace(System.err);
			return null;
		}
	} // unpackArchiveFromURL()


	/** unpacks a remote zip archive to the temporary files directory.
	 *
	 * @param url URL to the archive
	 * @return File reference to the downloaded archive
	 */
	private static File unpackArchiveFromURL(URL url)
	{
		return unpackArchiveFromURL(url, new File(STR_C_TMP), "");
	}


	private static File unpackArchiveFromURL(URL url, String targetFileName)
	{
		return unpackArchiveFromURL(url, new File(STR_C_TMP), targetFileName);
	}


	/** unpacks the entry named targetFileName of a zip file to the target directory;
	 * if targetFileName is empty ("") nothing is unpacked.<br>
	 *
	 * @param fileToUnpack	the zip file
	 * @param targetDir		directory to unpack to
	 * @param targetFileName	name of the entry to unpack
	 * @return the zip file
	 */
	private static File unpackArchiveFromFile(File fileToUnpack, File targetDir, String targetFileName)
	{
	    if (!fileToUnpack.exists())
	      LOGGER.error(fileToUnpack.getAbsolutePath() + STR_DOES_NOT_EXIST);

	    // if the directory do not exist, build it
	    if (!buildTmpDirectory(targetDir))
	      LOGGER.error(STR_COULD_NOT_CREATE_DIR + targetDir);

	    try ( // extracting the contents of the zip file
	        ZipFile zipFile = new ZipFile(fileToUnpack))
		{
			// get enumerator to the contents of the zip file
			Enumeration entries = zipFile.entries();
			// while there are entries ...
			while (entries.hasMoreElements())
			{
				// get one object of the contents
				ZipEntry entry = (ZipEntry)entries.nextElement();
				// only the requested entry is unpacked
				if ((!targetFileName.isEmpty())&&(targetFileName.equals(entry.getName())))
				{
					File tmpFile = new File(targetDir, (File.separator + entry.getName()));
					// if the parent directories do not exist, build them
					if (!buildTmpDirectory(tmpFile.getParentFile()))
						LOGGER.error(STR_COULD_NOT_CREATE_DIR + tmpFile.getParentFile());

					// if the object is a *real* file (not directory)
					if (!entry.isDirectory())
					{
						// copy_ the file
						copyInputStream(zipFile.getInputStream(entry),
								             new BufferedOutputStream(new FileOutputStream(tmpFile)));
					}
					// object is a directory
					else
					{
						// build this directory
						if (!buildTmpDirectory(tmpFile))
							LOGGER.error(STR_COULD_NOT_CREATE_DIR + tmpFile);
					}
				}
			}
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace(System.err);
		}

		return fileToUnpack;
	} // unpackArchiveFromFile


	/** method unpacks a archive to the temporary directory
	 *
	 * @param file the archive to to unpack
	 * @return File reference to the archive
	 */
	private static File unpackArchiveFromFile(File file)
	{
		return unpackArchiveFromFile(file, new File(STR_C_TMP), "");
	}


	/** copies an InputStream to OutputStream and closes both
	 *
	 * @param in InputStream to copy from
	 * @param out OutputStream to copy to
	 */
	private static void copyInputStream(InputStream in, OutputStream out)
	{
		byte[] buffer = new byte[BUF_SIZE];

		try (InputStream inStream = in; OutputStream outStream = out)
		{
			int len = in.read(buffer);
			while (len >= 0)
			{
				out.write(buffer, 0, len);
				len = in.read(buffer);
			}

			in.close();
			out.close();
		}
		catch (IOException ioex)
		{
			ioex.printStackTrace(System.err);
		}
	} // copyInputStream


	/** creates the given directory if it does not exist
	 *
	 * @param file	the directory
	 * @return true if the directory exists or was created
	 */
	private static boolean buildTmpDirectory(File file)
	{
		boolean bExists = file.exists();

		if (!bExists)
			bExists = file.mkdirs();

		return bExists;
	}

} // class
