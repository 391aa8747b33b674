package de.obrebex.gui;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyGUIManager {

  /**
   * The Windows classes are supported only on Windows. Elsewhere setLookAndFeel throws
   * UnsupportedLookAndFeelException, which is caught and printed.
   */
  private final static String STR_LAF_WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
  private final static String STR_LAF_WINDOWS_CLASSIC = "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
  private final static String STR_LAF_MOTIF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
  private final static String STR_LAF_METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
  /**
   * SOLARIS maps to the same Motif class as MOTIF.
   */
  private final static String STR_LAF_SOLARIS = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
  private final static String STR_LAF_NIMBUS = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
  private final static String STR_LAF_MULTIPLEX = "javax.swing.plaf.multi.MultiLookAndFeel";
  // Publically available user visible strings for Look&Feel specification
  public final static String STR_LAF_NAME_NATIVE = "NATIVE";
  public final static String STR_LAF_NAME_CROSS_PLATFORM = "CROSS_PLATFORM";
  public final static String STR_LAF_NAME_WINDOWS = "WINDOWS";
  public final static String STR_LAF_NAME_WINDOWS_CLASSIC = "WINDOWS_CLASSIC";
  public final static String STR_LAF_NAME_MOTIF = "MOTIF";
  public final static String STR_LAF_NAME_METAL = "METAL";
  public final static String STR_LAF_NAME_SOLARIS = "SOLARIS";
  public final static String STR_LAF_NAME_NIMBUS = "NIMBUS";
  public final static String STR_LAF_NAME_MULTIPLEX = "MULTIPLEX";

  // static member variables
  private static JFrame globalFrame = null;
  private final static Logger LOGGER = LoggerFactory.getLogger(MyGUIManager.class);
  
  /**
   * Installs the named look and feel and, for a non-null frame, refreshes its component tree. If
   * loading fails, the previous look and feel stays and the error is printed.
   */
  public static void setLookAndFeel(final String lafSpec, final JFrame frame) {
    try {
      UIManager.setLookAndFeel(getPluggabeleLookAndFeelClassName(lafSpec));
      // The potentionally very destructuring invokeAndWait might even deadlock, so invoke it very carefully!

      if (null != frame) {
        // Kept in a static field, and each call with a frame replaces it.
        globalFrame = frame;
        //At the moment there is only a JFrame, which is repainted if a new LAF is chosen
        // If some day JDialogs or other components using custom components may follow see parentComp.getRootPane().updateUI()
        SwingUtilities.invokeAndWait( () -> SwingUtilities.updateComponentTreeUI(globalFrame));
      }
    } catch (ClassNotFoundException | InterruptedException | InvocationTargetException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException cnfexc) {
      cnfexc.printStackTrace(System.err);
    }
  }

  private static String getPluggabeleLookAndFeelClassName(final String lafSpec) {
    // A null lafSpec throws NullPointerException from the string switch, and that exception is not
    // caught by the caller.
    switch (lafSpec) {
      case STR_LAF_NAME_NATIVE:
        return UIManager.getSystemLookAndFeelClassName();
      case STR_LAF_NAME_CROSS_PLATFORM:
        return UIManager.getCrossPlatformLookAndFeelClassName();
      case STR_LAF_NAME_MOTIF:
        return STR_LAF_MOTIF;
      case STR_LAF_NAME_METAL:
        return STR_LAF_METAL;
      case STR_LAF_NAME_NIMBUS:
        return STR_LAF_NIMBUS;
      case STR_LAF_NAME_WINDOWS:
        return STR_LAF_WINDOWS;
      case STR_LAF_NAME_WINDOWS_CLASSIC:
        return STR_LAF_WINDOWS_CLASSIC;
      case STR_LAF_NAME_MULTIPLEX:
        return STR_LAF_MULTIPLEX;
      case STR_LAF_NAME_SOLARIS:
        return STR_LAF_SOLARIS;
      default:
        // Unknown names are logged and mapped to the native look and feel instead of failing.
        LOGGER.info("Unknown Look & Feel specification: " + lafSpec);
        return UIManager.getSystemLookAndFeelClassName();
    }
  }

  /**
   * Enumerate the installed Look&Feels of Swing
   *
   * @return HashMap associating pretty printed Look&Feel name as String with Class name of the LAF
   */
  public HashMap<String, String> getInstalledLookAndFeel() {
    // Keyed by display name, so if two installed look and feels share a name, only the last class
    // is kept.
    HashMap<String, String> lafMap = new HashMap<>();
    UIManager.LookAndFeelInfo[] laf = UIManager.getInstalledLookAndFeels();
    for (int i = 0, n = laf.length; i < n; i++) {
      lafMap.put(laf[i].getName(), laf[i].getClassName());
    }
    return lafMap;
  }

}
