/*
 * Shows a single-selection JFileChooser in a mode the caller picks (files only or directories
 * only). The absolute path of the pick is kept in inputFileOrDir, or null when the dialog is not
 * approved. The two-argument overload delegates with an empty start path.
 */
package de.obrebex.gui.fc;

import java.io.File;

import javax.swing.JFileChooser;

public abstract class AOneFileChooser extends AChooser {

    protected String inputFileOrDir;

    protected void setInputFileOrOutputDir(String sDialogText,
                                           int fileOnlyOrDirectoryOnly) {
        setInputFileOrOutputDir(sDialogText, "",
                fileOnlyOrDirectoryOnly);
    }

    protected void setInputFileOrOutputDir(String sDialogText,
                                           String sCurrentPath,
                                           int fileOnlyOrDirectoryOnly) {

        JFileChooser fc = new JFileChooser(sCurrentPath);
        // fileOnlyOrDirectoryOnly must be one of JFileChooser's selection-mode constants; any
        // other value makes setFileSelectionMode throw IllegalArgumentException.
        fc.setFileSelectionMode(fileOnlyOrDirectoryOnly);

        fc.setDialogTitle(sDialogText);
        // allow to select ONE file
        fc.setMultiSelectionEnabled(false);
        final int iResult = fc.showDialog(this, STR_SELECT);

        final File pSelectedFile = iResult == JFileChooser.APPROVE_OPTION
                ? fc.getSelectedFile() : null;

        if (pSelectedFile != null) {
            inputFileOrDir = pSelectedFile.getAbsolutePath();
        } else {
            inputFileOrDir = null;
        }
    }

}
