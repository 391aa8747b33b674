/*
 * Selects folders that hold both the given params file and at least one entry ending in ".out".
 * Folders whose lower-cased name starts with "gk" or "install" are skipped. Plain files are
 * rejected, and a path that does not exist is logged as an error and rejected.
 */
package de.obrebex.ProCon.SEQUEST.OUT;

import java.io.File;
import java.io.FileFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutFolderFilter implements FileFilter {

    private        final String STR_GK = "gk";
    private        final String STR_INSTALL = "install";
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());
    private final String sequestOrCometParamsFileName;

    public OutFolderFilter(String paramsFileName)
    {
        this.sequestOrCometParamsFileName = paramsFileName;
    }

    @Override
    public boolean accept(File file_or_folder) {
        boolean RetVal = false;
        if(file_or_folder.exists()) {
            if (file_or_folder.isDirectory()) {
                String strTemp = file_or_folder.getName().toLowerCase();
                if (!strTemp.startsWith(STR_GK) && !strTemp.startsWith(STR_INSTALL)) {
                    // list() returns null when the folder cannot be read, so that case is rejected
                    // before either loop runs.
                    String sequestorcometparams[] = file_or_folder.list();
                    if (sequestorcometparams == null) {
                        return RetVal;
                    }
                    for (String ContentName1 : sequestorcometparams) {
                        // The name must match exactly, case included. Once it is found, the inner
                        // scan looks for any ".out" entry, and the outer loop stops either way,
                        // since one params match is enough.
                        if (ContentName1.equals(sequestOrCometParamsFileName)) {
                            for (String ContentName2 : sequestorcometparams) {
                                if (ContentName2.endsWith(".out")) {
                                    RetVal = true;          // sequest.params + *.out
                                    break;
                                }
                            }
                            break; // sequest.params
                        }
                    }
                }
            }
        } else {
            LOGGER.error("File or folder {} does not exist", file_or_folder.getName());
        }
        return RetVal;
    }
}
