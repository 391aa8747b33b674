/*
 * Concrete multi-file chooser whose constructors open the dialog at once. The selection is
 * therefore already available from getInputFiles when construction returns, and each constructor
 * matches one setInputFiles overload.
 */
package de.obrebex.gui.fc;

// die Klasse, die standardmaessig multiple File-Auswahl erlaubt
public class MultiInFileChooser extends AMultiFileChooser {

    //=================================================================

    public MultiInFileChooser() {
        setInputFiles();
    }

    //-----------------------------------------------------------------

    public MultiInFileChooser(String sDialogText) {
        setInputFiles(sDialogText);
    }

    //-----------------------------------------------------------------

    public MultiInFileChooser(String sDialogText, String sCurrentPath) {
        setInputFiles(sDialogText, sCurrentPath);
    }

    //=================================================================

}
