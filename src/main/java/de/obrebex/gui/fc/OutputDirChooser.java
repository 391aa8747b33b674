/*
 * Directory chooser that opens its dialog from the constructor in DIRECTORIES_ONLY mode.
 * getOutputDir returns the chosen absolute path, or null when the dialog was cancelled. If the
 * chosen directory does not exist yet, getOutputDir first creates it along with any missing
 * parents.
 */
package de.obrebex.gui.fc;

import java.io.File;

import javax.swing.JFileChooser;

public class OutputDirChooser extends AOneFileChooser {

    //=================================================================

    public OutputDirChooser(String dialogText) {
        setOutputDir(dialogText);
    }

    //-----------------------------------------------------------------

    public OutputDirChooser(String dialogText, String sCurrentPath) {
        setOutputDir(dialogText, sCurrentPath);

    }

    //=================================================================

    private void setOutputDir(String sDialogText) {
        setInputFileOrOutputDir(sDialogText, JFileChooser.DIRECTORIES_ONLY);
    }

    //-----------------------------------------------------------------

    private void setOutputDir(String sDialogText, String sCurrentPath) {
        setInputFileOrOutputDir(sDialogText, sCurrentPath,
                JFileChooser.DIRECTORIES_ONLY);
    }

    //=================================================================

    /**
     * Wenn das zurckgelieferte Ausgabe-Verzeichnis gleich null ist,
       wurde die Auswahl abgebrochen
     * @return
     */
    public String getOutputDir() {
        if (inputFileOrDir != null) {
            // The existence check runs on every call, so a directory deleted after selection is
            // recreated on the next read. The mkdirs result is not checked, so the path is
            // returned even if it could not be created.
            if (!new File(inputFileOrDir).exists()) {
                new File(inputFileOrDir).mkdirs();
            }
        }
        return inputFileOrDir;
    }

    //=================================================================

}
