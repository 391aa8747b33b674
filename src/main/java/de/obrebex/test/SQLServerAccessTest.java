/*
 * Shows a form for MS SQL Server connection parameters and tries a jTDS JDBC connection with them.
 * The constructor builds and shows the form at once. The connect button reads the fields and
 * requires a numeric port and a non-empty server, user and password. It then builds a jtds URL and
 * opens a connection through DriverManager. On success it shows the parameters, writes them with
 * the password masked to a text file in the working directory, and closes the connection. On
 * failure it shows the URL that was tried. The fields dbConn and connectStr carry the open
 * connection and the last built URL between these steps.
 */
package de.obrebex.test;

import de.obrebex.BaseLib.SystemProps;
import de.obrebex.BaseLib.DB.SQLSERVER_VERSION;
import de.obrebex.BaseLib.constants.MyConstants;

import java.awt.Container;
import java.awt.GridLayout;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SQLServerAccessTest extends JFrame {

  private final String DB_GUM = "gum";
  private final String DB_LCC = "lcc";
  private final String DB_PROCESSINGKERNEL = "processingkernel";
  private final String DB_PROTEINSCAPE = "proteinscape";
  /**
   * The leading file separator is needed, because this is appended directly to the
   * working-directory path.
   */
  private final String CONN_PARAMS_FILE = MyConstants.FILE_SEPARATOR + "SQLServerConnParams_ProCon.txt";
  private final String TTT_SERVER = "Server name or IP address of the MS SQLSERVER server.";
  private final String TTT_DB_NAME = "Name of the MS SQLServer database.";
  private final String TTT_MS_SQLSERVER_VERS = "Version of the MS SQLServer database.";
  private final String TTT_PORT = "Port number for the MS SQLServer database.";
  private final String TTT_TDS_PROP_SSL = "SSL (Secure Socket Layer) property of the TDS (Tabular Data Stream).";
  private final String TTT_USER_NAME = "User name.";
  private final String TTT_PW = "Password for the specified user name.";
  private final String TTT_TRY_CONNECT = "Try to connect to the MS SQLServer database.";
  private final String TTT_EXIT_PROGRAM = "Exit this program.";
  /**
   * Null until the first successful connect; each later success assigns the new connection here,
   * and closeDB closes whatever it holds.
   */
  private Connection dbConn = null;
  /**
   * Holds the last built URL, so messages and the written report can show it after the connection
   * attempt.
   */
  private String connectStr = "";

  private JTextField tfServer;
  private JTextField tfPort;
  private JTextField tfUserID;
  private JComboBox cbDBName;
  private JComboBox cbSQLServerVersion;
  private JComboBox cbTDSPropSSL;
  private JPasswordField pfPassWd;
  /**
   * Driver class loaded by name before each connection attempt.
   */
  private final String DB_DRIVER_JTDS = "net.sourceforge.jtds.jdbc.Driver";
  private final String TDS_VERSION_SQLSERVER_2005_2008 = "TDS=8.0";
  private final String TDS_PORT_SQLSERVER = "1433";
  private final String TDS_DB_SQLSERVER = "sqlserver";
  private final String TDS_PROP_APP_NAME = "appName=SQLServerAccessTest";
  private final String TDS_PROP_PROG_NAME = "progName=SQLServerAccessTest.java";
  private final String TDS_PROP_SSL_OFF = "ssl=off";
  private final String TDS_PROP_SSL_REQUEST = "ssl=request";
  private final String TDS_PROP_SSL_REQUIRE = "ssl=require";
  private final String TDS_PROP_SSL_AUTHENTICATE = "ssl=authenticate";
  private final int TOP_X = 80;
  private final int TOP_Y = 60;
  /**
   * Eight rows of two cells: seven label/input pairs followed by one row for the two buttons.
   */
  private final int ANZ_ROWS = 8;
  private final int ANZ_COLS = 2;

  public SQLServerAccessTest() {
    testConnectionToServer();
  }

  private void closeWindow() {
    setVisible(false);
    dispose();
  }

  /**
   * Returns true only when a connection object exists and its close succeeds. It returns false
   * both when dbConn is null and when close throws, which closeDBAndOptionallyEndApp turns into
   * exit status -1 if asked to end.
   */
  private boolean closeDB() {
    if (null != dbConn) {
      try {
        dbConn.close();
        return true;
      } catch (SQLException sqlex) {
        sqlex.printStackTrace(System.err);
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * The parts come in this order: scheme and server, port, database, TDS=8.0 for versions 9 and 10
   * only, app name, program name, and finally the SSL property.
   */
  private String testGetSQLServerConnectString(
          String dbName, String server, int sqlServerVersion, int sqlServerPort, String tdsPropSSL) {
    StringBuilder sb = new StringBuilder();
    // common part for all versions
    sb.append("jdbc:jtds:");
    sb.append(TDS_DB_SQLSERVER);
    sb.append("://");
    sb.append(server);
    sb.append(MyConstants.STR_COLON);
    sb.append(sqlServerPort);
    sb.append(MyConstants.STR_SLASH);
    sb.append(dbName);
    sb.append(MyConstants.STR_SEMICOLON);
    if (sqlServerVersion == SQLSERVER_VERSION.SQLSERVER2005.getVersion() ||
        sqlServerVersion == SQLSERVER_VERSION.SQLSERVER2008.getVersion()) {
      // Only versions 9 and 10 are offered in the combo box, so every string built from the panel
      // gets this property.
      sb.append(TDS_VERSION_SQLSERVER_2005_2008);
      sb.append(";");
    }
    sb.append(TDS_PROP_APP_NAME);
    sb.append(MyConstants.STR_SEMICOLON);
    sb.append(TDS_PROP_PROG_NAME);
    sb.append(MyConstants.STR_SEMICOLON);
    sb.append(tdsPropSSL);
    // The URL is stored before the caller connects, so both the success and the failure message
    // can include it.
    this.connectStr = sb.toString();
    return connectStr;
  } // testGetSQLServerConnectString

  private boolean testDBConnect(String server, String dbName, int sqlServerVersion,
          int sqlServerPort, String tdsPropSSL, String userID, String passwd) {
    try {
      // Loading the jTDS class lets it register with DriverManager. A missing driver raises
      // ClassNotFoundException and a refused connection raises SQLException; both are printed and
      // give false.
      Class.forName(DB_DRIVER_JTDS);
      dbConn = DriverManager.getConnection(
              testGetSQLServerConnectString(dbName, server, sqlServerVersion, sqlServerPort, tdsPropSSL),
              userID, passwd);
      return true;
    } catch (ClassNotFoundException | SQLException cnfex) {
      cnfex.printStackTrace(System.err);
      return false;
    }
  } // testDBConnect

  private void testConnectionToServer() {
    // Components are added row by row, each label followed by its input, so the order of the add
    // calls fixes the grid layout.
    JPanel panel = new JPanel(new GridLayout(ANZ_ROWS, ANZ_COLS));

    JLabel lblServer = new JLabel("server: ");
    panel.add(lblServer);
    this.tfServer = new JTextField();
    tfServer.setToolTipText(TTT_SERVER);
    panel.add(tfServer);

    JLabel lblDBName = new JLabel("DB name: ");
    panel.add(lblDBName);
    this.cbDBName = new JComboBox();
    cbDBName.addItem(makeObj(DB_PROTEINSCAPE));
    cbDBName.addItem(makeObj(DB_GUM));
    cbDBName.addItem(makeObj(DB_LCC));
    cbDBName.addItem(makeObj(DB_PROCESSINGKERNEL));
    // Editable, so a database name outside the four listed can be typed. Typed text comes back
    // from getSelectedItem as a String rather than a wrapper, and toString yields the name in both
    // cases.
    cbDBName.setEditable(true);
    cbDBName.setToolTipText(TTT_DB_NAME);
    panel.add(cbDBName);

    JLabel lblSQLServVers = new JLabel("MS SQLServer version: ");
    lblSQLServVers.setToolTipText(TTT_MS_SQLSERVER_VERS);
    panel.add(lblSQLServVers);
    this.cbSQLServerVersion = new JComboBox();
    // Each entry shows the enum's string form, which tryConnectionWithPanelParameters maps back to
    // the enum through SQLSERVER_VERSION.fromValue.
    cbSQLServerVersion.addItem(makeObj(SQLSERVER_VERSION.SQLSERVER2005.toString()));
    cbSQLServerVersion.addItem(makeObj(SQLSERVER_VERSION.SQLSERVER2008.toString()));
    cbSQLServerVersion.setToolTipText(TTT_MS_SQLSERVER_VERS);
    panel.add(cbSQLServerVersion);

    JLabel lblPort = new JLabel("port: ");
    panel.add(lblPort);
    // Pre-filled with 1433. Empty or non-numeric text is reported with an error message.
    this.tfPort = new JTextField(TDS_PORT_SQLSERVER);
    tfPort.setToolTipText(TTT_PORT);
    panel.add(tfPort);

    JLabel lblPropSSL = new JLabel("TDS Property SSL: ");
    panel.add(lblPropSSL);
    // The selected entry's text is appended to the URL unchanged as its last property.
    this.cbTDSPropSSL = new JComboBox();
    cbTDSPropSSL.addItem(makeObj(TDS_PROP_SSL_OFF));
    cbTDSPropSSL.addItem(makeObj(TDS_PROP_SSL_REQUEST));
    cbTDSPropSSL.addItem(makeObj(TDS_PROP_SSL_REQUIRE));
    cbTDSPropSSL.addItem(makeObj(TDS_PROP_SSL_AUTHENTICATE));
    cbTDSPropSSL.setToolTipText(TTT_TDS_PROP_SSL);
    panel.add(cbTDSPropSSL);

    JLabel lblUser = new JLabel("user: ");
    panel.add(lblUser);
    this.tfUserID = new JTextField();
    tfUserID.setToolTipText(TTT_USER_NAME);
    panel.add(tfUserID);

    JLabel lblPasswd = new JLabel("password: ");
    panel.add(lblPasswd);
    this.pfPassWd = new javax.swing.JPasswordField();
    pfPassWd.setToolTipText(TTT_PW);
    panel.add(pfPassWd);

    JButton btnOK = new JButton("Try to connect ...");    
    btnOK.setToolTipText(TTT_TRY_CONNECT);    
    panel.add(btnOK);
    // On a successful attempt the connection is closed again, with the application left running.
    btnOK.addActionListener(ae -> {
      if (tryConnectionWithPanelParameters()) {
        closeDBAndOptionallyEndApp(false);
      }
    });

    JButton btnExit = new JButton("Exit");
    btnExit.setToolTipText(TTT_EXIT_PROGRAM);    
    panel.add(btnExit);
    btnExit.addActionListener(ae -> closeWindow());
    
    Container contentPane = getContentPane();
    contentPane.add(panel);
    this.getRootPane().setDefaultButton(btnOK);
    this.setTitle("Test MS SQL Server access parameters for ProCon");
    this.setSize(this.getWidth(), this.getHeight());    
    this.setLocation(TOP_X, TOP_Y);
    pack();
    this.setAlwaysOnTop(true);
    this.setVisible(true);
    this.toFront();
  } // testConnectionToServer

  /**
   * Ends with status 0 after a clean close, or -1 when there was no connection or close failed.
   * With false, only the close happens and its result is ignored.
   */
  private void closeDBAndOptionallyEndApp(boolean bEndApp) {
    if (closeDB()) {
      if (bEndApp) {
        System.exit(0);
      }
    } else {
      if (bEndApp) {
        System.exit(-1);
      }
    }
  }

  private boolean tryConnectionWithPanelParameters() {
    boolean bRet = false;
    String server = this.tfServer.getText();
    // toString gives the name both for a listed wrapper entry and for text typed into the editable
    // box.
    String dbName = this.cbDBName.getSelectedItem().toString();
    String sqlServerVersionStr = this.cbSQLServerVersion.getSelectedItem().toString();
    // The version number taken from the enum decides in testGetSQLServerConnectString whether
    // TDS=8.0 is added.
    int sqlServerVersion = SQLSERVER_VERSION.fromValue(sqlServerVersionStr).getVersion();
    int sqlServerPort;
    try {
      // Any int parses, negatives included; only text that is not an integer is caught, and the
      // method then stops before the other fields are checked.
      sqlServerPort = Integer.parseInt(tfPort.getText());
    } catch (NumberFormatException nfex) {
      JOptionPane.showMessageDialog(null, "Please specify a numeric port", "Error",
              JOptionPane.ERROR_MESSAGE);
      return false;
    }
    String tdsPropSSL = this.cbTDSPropSSL.getSelectedItem().toString();
    String userID = this.tfUserID.getText();
    // getPassword returns a char array, which is turned into a String for the emptiness check, the
    // driver call and the masking below.
    String passwd = new String(this.pfPassWd.getPassword());
    // The database name is not checked here, and text made only of spaces counts as filled.
    if (!server.isEmpty() && !userID.isEmpty() && !passwd.isEmpty()) {
      if (testDBConnect(server, dbName, sqlServerVersion, sqlServerPort, tdsPropSSL, userID, passwd)) {
        JOptionPane.showMessageDialog(null,
                "Connection successful with connection string " + connectStr,
                "Info", JOptionPane.INFORMATION_MESSAGE);
        bRet = true;
      } else {
        JOptionPane.showMessageDialog(null,
                "No connection for sonnection string " + connectStr + " - please try other parameters.",
                "Error", JOptionPane.ERROR_MESSAGE);
      }
      // The report is built only after a successful connection, with one tab-separated label and
      // value per line.
      if (bRet) {
        StringBuilder strB = new StringBuilder();
        strB.append("Server:").append('\t').append(server).append(MyConstants.NEWLINE);
        strB.append("DB name:").append('\t').append(dbName).append(MyConstants.NEWLINE);
        strB.append("SQLServer version:").append('\t').append(String.valueOf(sqlServerVersion)).append(MyConstants.NEWLINE);
        strB.append("SQLServer port:").append('\t').append(String.valueOf(sqlServerPort)).append(MyConstants.NEWLINE);
        strB.append("TDS SSL property:").append('\t').append(tdsPropSSL).append(MyConstants.NEWLINE);
        strB.append("User ID:").append('\t').append(userID).append(MyConstants.NEWLINE);
        strB.append("Password:").append('\t');
        // the password itself is masked
        for (int i = 0; i < passwd.length(); i++) {
          strB.append('*');
        }
        strB.append(MyConstants.NEWLINE);
        strB.toString();
        // The URL is the last line and has no trailing newline.
        strB.append("Connection string:").append('\t').append(this.connectStr);
        JOptionPane.showMessageDialog(null,
                "Success with connection parameters: " + MyConstants.NEWLINE + strB.toString(), "Info",
                JOptionPane.INFORMATION_MESSAGE);        
        // The file gets the same text as the success dialog, and FileWriter without the append
        // flag replaces any earlier content.
        writeConnectionStringToFile(strB.toString());
        // The connection only served to prove that the parameters work, so it is closed right
        // after the report.
        closeDBAndOptionallyEndApp(false);
      }
    } else {
      JOptionPane.showMessageDialog(null, "Please specify first a server, user name and password", "Error",
              JOptionPane.ERROR_MESSAGE);
    }
    return bRet;
  } // tryConnectionWithPanelParameters
  
  private void writeConnectionStringToFile(String connStr) {
    try {
      String userWorkingDirectory = SystemProps.getUserWorkingDirectory();
      // try-with-resources closes the writer even if write throws. Any IOException, such as an
      // unwritable directory, is only printed and the form stays open.
      try (FileWriter fileWriter = new FileWriter(userWorkingDirectory + CONN_PARAMS_FILE)) {
        fileWriter.write(connStr);
        fileWriter.flush();
      }
    } catch (IOException ioex) {
      ioex.printStackTrace(System.err);
    }
  } // writeConnectionStringToFile
  
  /**
   * Wraps a string in an object whose toString returns it; the combo boxes display their items,
   * and the code reads them back, through toString.
   */
  private Object makeObj(final String item) {
    return new Object() {
      @Override
      public String toString() {
        return item;
      }
    };
  }  

} // SQLServerAccessTest
