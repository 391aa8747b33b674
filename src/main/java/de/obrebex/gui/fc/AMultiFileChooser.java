/*
 * Opens a modal JFileChooser that is limited to files and allows several to be picked, then stores
 * the absolute paths of the chosen files in inputFiles. The two shorter setInputFiles overloads
 * supply a default title or an empty start path and delegate to the three-argument one, which does
 * the work. Callers read the result through getInputFiles after a setInputFiles call; before any
 * such call the field is null.
 */
package de.obrebex.gui.fc;

import java.io.File;

import javax.swing.JFileChooser;

public abstract class AMultiFileChooser extends AChooser {

    //=================================================================
    // Strings
    //-----------------------------------------------------------------
    private final String STR_SELECT_FILES = "Select Files";
    //=================================================================

    protected String[] inputFiles;

    //=================================================================

    protected final void setInputFiles() {
        setInputFiles(STR_SELECT_FILES, "");
    }

    //-----------------------------------------------------------------

    protected final void setInputFiles(String sDialogText) {
        setInputFiles(sDialogText, "");
    }

    //-----------------------------------------------------------------

    protected final void setInputFiles(String sDialogText,
                                       String sCurrentPath) {
        JFileChooser fc = new JFileChooser(sCurrentPath);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fc.setDialogTitle(sDialogText);

        // allow to select multiple files
        fc.setMultiSelectionEnabled(true);
        final int iResult = fc.showDialog(this, STR_SELECT);

        // A cancelled dialog, or one where nothing was picked, gives an empty array.
        final File[] apSelectedFiles = iResult == JFileChooser.APPROVE_OPTION ? fc.getSelectedFiles() : new File[0];

        // The array is sized to the selection, so a cancelled dialog leaves inputFiles as an empty
        // array rather than null.
        inputFiles = new String[apSelectedFiles.length];
        for (int i = 0; i < inputFiles.length; i++) {
            inputFiles[i] = apSelectedFiles[i].getAbsolutePath();
        }
    }

    //=================================================================

    public String[] getInputFiles() {
        // Returns the stored array itself, so changes a caller makes to it show up in later calls.
        return inputFiles;
    }

    //=================================================================

}
