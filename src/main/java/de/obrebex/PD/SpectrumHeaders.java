/*
 * Wraps one spectrum header row, looked up by its SpectrumID, as a read-only object whose scalar
 * columns are loaded as soon as it is built. The constructor runs the keyed query, setAllMembers
 * copies the columns into fields, and the creating node number then picks the search machine.
 * Related objects (mass peak, scan event, spectrum, creating node and their lists) are built only
 * on the first getter that needs them, under one shared flag. Four link-table lookups (quan
 * results, sending nodes, reporter-ion nodes, custom data fields) each fill their own map once,
 * under their own flag, the first time any of their three accessors runs.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the m/z source through getMz and as the processing-node source through the creating
 * node number.
 */
public class SpectrumHeaders extends PDBaseClassSinglePrimaryKey
                                  implements IPNNable, IMZable
{
   /**
    * Single primary key of the row; every query in this class filters on it.
    */
   private long spectrumID;

   /**
    * Stays -1 until setAllMembers assigns it from the row; -1 makes loadForeignKeyObjects skip the
    * node lookup.
    */
   private long creatingProcessingNodeNumber;
   private long massPeakID;
   private long scanEventID;
   private int lastScan;
   private int firstScan;
   private double retentionTime;
   private boolean hidden;
   private String scanNumbers;
   private short charge;
   private double mass;
   private long uniqueSpectrumID;

   /**
    * Each related object stays null until loadForeignKeyObjects builds it; the null check there
    * keeps it from being built twice.
    */
   private MassPeaks massPeak = null;
   private ScanEvents scanEvent = null;
   private Spectra uniqueSpectra = null;
   private ProcessingNodes creatingProcessingNode = null;

   /**
    * Filled only by loadForeignKeyObjects, which appends to them, so they must not be filled from
    * anywhere else.
    */
   private final ArrayList<ScanEvents> scanEventsList = new ArrayList<>();
   private final ArrayList<ProcessingNodes> creatingProcessingNodesList = new ArrayList<>();

   /**
    * Each link map is paired with a flag; the flag, not emptiness, records that the lookup ran, so
    * a spectrum with no links is not queried again.
    */
   private final HashMap<Long,QuanResults> quanResultsMap = new HashMap<>();
   private boolean bFilledQuanResultsMap = false;

   private final HashMap<Long,ProcessingNodes> sendingProcessingNodesMap = new HashMap<>();
   private boolean bFilledSendingProcessingNodesMap = false;

   private final HashMap<Long,ProcessingNodes> reporterIonQuanResultsProcessingNodesMap = new HashMap<>();
   private boolean bFilledReporterIonQuanResultsProcessingNodesMap = false;

   private final HashMap<Long,CustomDataFields> customDataMap = new HashMap<>();
   private boolean bFilledCustomDataMap = false;

   /**
    * Final, so it is set once in the constructor from the creating node number.
    */
   private final String searchMachine;

   public SpectrumHeaders( AProgramParameters pp, long theSpectrumID )
   {
      super( pp );

      spectrumID = -1L;
      creatingProcessingNodeNumber = -1L;

      spectrumID = theSpectrumID;

      // Must run before the search machine lookup below, because creatingProcessingNodeNumber is
      // only read from the database here; swapping the two steps would pass -1.
      initFromDB();

      searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber( pp, creatingProcessingNodeNumber );
   }

   private void initFromDB()
   {
      // The column order here must match the read order in setAllMembers, which reads by position,
      // not by name.
      sb.append("select MassPeakID, ScanEventID, LastScan, FirstScan, RetentionTime, Hidden, ScanNumbers, Charge, Mass, CreatingProcessingNodeNumber, UniqueSpectrumID").append(MyConstants.NEWLINE); //$NON-NLS-1$
      sb.append( getFromLine() );
      sb.append("where SpectrumID = ?"); //$NON-NLS-1$

      // Binds spectrumID to the single placeholder in the where clause.
      initAndProcessPrepared( new long[]{spectrumID} );
   }

   private void loadForeignKeyObjects()
   {
      // A key of -1 or less means no reference, so no object is built for it.
      if( massPeakID > -1L && massPeak == null )
         massPeak = requestMassPeak( massPeakID );
      if( scanEventID > -1L && scanEvent == null )
         scanEvent = requestScanEvent( scanEventID );
      if( uniqueSpectrumID > -1L && uniqueSpectra == null )
         uniqueSpectra = requestSpectra( uniqueSpectrumID );
      if( creatingProcessingNodeNumber > -1L && creatingProcessingNode == null )
         creatingProcessingNode = requestCreatingProcessingNode( creatingProcessingNodeNumber );

      // Each list gets one object per ID that getObjectIDList returns for the whole class, not
      // only the IDs this header refers to.
      if( scanEventID > -1L )
         requestScanEventsList();
      if( creatingProcessingNodeNumber > -1L )
         requestCreatingProcessingNodesListList();

      // Set even when every key was -1, so later getters return the nulls without trying again.
      bForeignKeyObjectsLoaded = true;
   }

   private ProcessingNodes requestCreatingProcessingNode( long processingNodeNumber )
   {
      return new ProcessingNodes( getPP(), processingNodeNumber );
   }

   private MassPeaks requestMassPeak( long massPeakID )
   {
      return new MassPeaks( getPP(), massPeakID );
   }

   private ScanEvents requestScanEvent( long scanEvtID )
   {
      return new ScanEvents( getPP(), scanEvtID );
   }

   private Spectra requestSpectra( long spectID )
   {
      return new Spectra( getPP(), spectID );
   }

   private void requestScanEventsList()
   {
      // The IDs come back untyped and are cast to Long before each object is built, which queries
      // its own row.
      ScanEvents.getObjectIDList( getPP(), ScanEvents.class )
                .forEach( obj -> scanEventsList.add( new ScanEvents( getPP(), (Long) obj ) ) );
   }

   private void requestCreatingProcessingNodesListList()
   {
      ProcessingNodes.getObjectIDList( getPP(), ProcessingNodes.class )
                     .forEach( obj -> creatingProcessingNodesList.add( new ProcessingNodes( getPP(), (Long) obj ) ) );
   }

   @Override
   protected final void setAllMembers()
   {
      // getStartingColIndex supplies the first index, so the same sequence of reads serves the
      // zero-based sqlite4java columns and the one-based JDBC columns.
      colIndex = getStartingColIndex();

      if( getPP().isUsingSQLite4Java() )
      {
         try{
            massPeakID = sql4javaSt.columnLong( colIndex++ );
            scanEventID = sql4javaSt.columnLong( colIndex++ );
            lastScan = sql4javaSt.columnInt( colIndex++ );
            firstScan = sql4javaSt.columnInt( colIndex++ );
            retentionTime = sql4javaSt.columnDouble( colIndex++ );
            // SQLite keeps the flag as an integer; only 1 maps to true, and 0 or any other value
            // maps to false.
            hidden = sql4javaSt.columnInt( colIndex++ ) == 1;
            scanNumbers = sql4javaSt.columnString( colIndex++ );
            // The integer is narrowed to short, so a value outside the short range would wrap.
            charge = (short)sql4javaSt.columnInt( colIndex++ );
            mass = sql4javaSt.columnDouble( colIndex++ );
            creatingProcessingNodeNumber = sql4javaSt.columnLong( colIndex++ );
            uniqueSpectrumID = sql4javaSt.columnLong( colIndex++ );
         }
         catch( SQLiteException sqliteex )
         {
            handleSQLiteException( sqliteex );
         }
      }
      else
      {
         try
         {
            massPeakID = rs.getLong( colIndex++ );
            scanEventID = rs.getLong( colIndex++ );
            lastScan = rs.getInt( colIndex++ );
            firstScan = rs.getInt( colIndex++ );
            retentionTime = rs.getDouble( colIndex++ );
            // The JDBC branch lets the driver turn the stored value into a boolean, instead of
            // comparing it to 1.
            hidden = rs.getBoolean( colIndex++ );
            scanNumbers = rs.getString( colIndex++ );
            charge = rs.getShort( colIndex++ );
            mass = rs.getDouble( colIndex++ );
            creatingProcessingNodeNumber = rs.getLong( colIndex++ );
            uniqueSpectrumID = rs.getLong( colIndex++ );
         }
         catch( SQLException sqlex )
         {
            handleSQLException( sqlex );
         }
      }
   }

   @Override
   public long getID()
   {
      return this.spectrumID;
   }

   public long getSpectrumID()
   {
      return this.spectrumID;
   }

   public long getMassPeakID()
   {
      return this.massPeakID;
   }

   public long getScanEventID()
   {
      return this.scanEventID;
   }

   public int getLastScan()
   {
      return this.lastScan;
   }

   public int getFirstScan()
   {
      return this.firstScan;
   }

   public double getRetentionTime()
   {
      return this.retentionTime;
   }

   public boolean getHidden()
   {
      return this.hidden;
   }

   public String getScanNumbers()
   {
      return this.scanNumbers;
   }

   public short getCharge()
   {
      return this.charge;
   }

   public double getMass()
   {
      return this.mass;
   }

   public long getCreatingProcessingNodeNumber()
   {
      return this.creatingProcessingNodeNumber;
   }

   public long getUniqueSpectrumID()
   {
      return this.uniqueSpectrumID;
   }

   @Override
   public float getMz()
   {
      // Divides the neutral mass by the charge, for example 1000.5 with charge 2 gives 500.25. A
      // negative charge gives a negative value, and charge 0 gives positive infinity instead of
      // dividing by zero.
      if( charge != 0 )
         return (float) (mass / (double) charge);
      else
         return Float.POSITIVE_INFINITY;
   }

   public MassPeaks getMassPeak()
   {
      // The first call to any related-object getter loads all of them at once; later calls only
      // read the fields.
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return massPeak;
   }

   public ScanEvents getScanEvent()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return scanEvent;
   }

   public Spectra getSpectra()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return uniqueSpectra;
   }

   public ProcessingNodes getCreatingProcessingNode()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return creatingProcessingNode;
   }

   private HashMap<Long,QuanResults> getQuanResults()
   {
      // Joins through PrecursorIonAreaSearchSpectra to get the IDs of the quan results linked to
      // this spectrum.
      StringBuilder strB = new StringBuilder("select qr.QuanResultID"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("from ").append("SpectrumHeaders as sh, "); //$NON-NLS-1$ //$NON-NLS-2$
      strB.append("QuanResults as qr, "); //$NON-NLS-1$
      strB.append("PrecursorIonAreaSearchSpectra as link"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      // The spectrum ID is written straight into the SQL text, and it is also passed to the fill
      // call.
      strB.append("where sh.SpectrumID = ").append(getSpectrumID()); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.QuanResultID = qr.QuanResultID"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.SearchSpectrumID = sh.SpectrumID"); //$NON-NLS-1$

      // The map is keyed by QuanResultID. The flag is set only after the fill returns, so if the
      // fill throws, the next accessor runs the query again.
      fillSinglePrimaryKeyGenericMap( strB.toString(), quanResultsMap, QuanResults.class, getSpectrumID() );
      bFilledQuanResultsMap = true;
      return quanResultsMap;
   }

   private HashMap<Long,ProcessingNodes> getProcessingNodes()
   {
      // Selects the nodes that sent this spectrum, through ProcessingNodesSpectra and its
      // SendingProcessingNodeNumber column.
      StringBuilder strB = new StringBuilder("select pn.ProcessingNodeNumber"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("from ").append("SpectrumHeaders as sh, "); //$NON-NLS-1$ //$NON-NLS-2$
      strB.append("ProcessingNodes as pn, "); //$NON-NLS-1$
      strB.append("ProcessingNodesSpectra as link"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("where sh.SpectrumID = ").append(getSpectrumID()); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.SendingProcessingNodeNumber = pn.ProcessingNodeNumber"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.SpectrumID = sh.SpectrumID"); //$NON-NLS-1$

      fillSinglePrimaryKeyGenericMap( strB.toString(), sendingProcessingNodesMap, ProcessingNodes.class, getSpectrumID() );
      bFilledSendingProcessingNodesMap = true;

      return sendingProcessingNodesMap;
   }

   private HashMap<Long,ProcessingNodes> getReporterIonQuanResultsProcessingNodes()
   {
      // Selects the processing nodes tied to this spectrum in ReporterIonQuanResultsSearchSpectra,
      // which are kept apart from the sending nodes map.
      StringBuilder strB = new StringBuilder("select pn.ProcessingNodeNumber"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("from ").append("SpectrumHeaders as sh, "); //$NON-NLS-1$ //$NON-NLS-2$
      strB.append("ProcessingNodes as pn, "); //$NON-NLS-1$
      strB.append("ReporterIonQuanResultsSearchSpectra as link"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("where sh.SpectrumID = ").append(getSpectrumID()); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.ProcessingNodeNumber = pn.ProcessingNodeNumber"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.SpectrumID = sh.SpectrumID"); //$NON-NLS-1$

      fillSinglePrimaryKeyGenericMap( strB.toString(), reporterIonQuanResultsProcessingNodesMap, ProcessingNodes.class, getSpectrumID() );
      bFilledReporterIonQuanResultsProcessingNodesMap = true;

       return reporterIonQuanResultsProcessingNodesMap;
   }

   private HashMap<Long,CustomDataFields> getCustomDataFields()
   {
      // Selects the custom data field IDs linked to this spectrum through CustomDataSpectra, and
      // keys the map by FieldID.
      StringBuilder strB = new StringBuilder("select cdf.FieldID"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("from ").append("SpectrumHeaders as spect, "); //$NON-NLS-1$ //$NON-NLS-2$
      strB.append("CustomDataFields as cdf, "); //$NON-NLS-1$
      strB.append("CustomDataSpectra as link"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("where spect.SpectrumID = ").append(getSpectrumID()); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.FieldID = cdf.FieldID"); //$NON-NLS-1$
      strB.append(MyConstants.NEWLINE);
      strB.append("and link.SpectrumID = spect.SpectrumID"); //$NON-NLS-1$

      fillSinglePrimaryKeyGenericMap( strB.toString(), customDataMap, CustomDataFields.class, getSpectrumID() );
      bFilledCustomDataMap = true;

      return customDataMap;
   }

   public QuanResults getQuanResult( long ID )
   {
      // Any of the three quan accessors triggers the one query; the other two then read the cached
      // map.
      if( !bFilledQuanResultsMap )
         getQuanResults();
      if( quanResultsMap.containsKey( ID ) )
         return quanResultsMap.get( ID );
      // Returns null for an ID that is not linked to this spectrum, as the other by-ID lookups
      // below do.
      return null;
   }

   public int getNoOfQuanResults()
   {
      if( !bFilledQuanResultsMap )
         getQuanResults();
      return quanResultsMap.size();
   }

   public boolean hasQuanResultsLinks()
   {
      if( !bFilledQuanResultsMap )
         getQuanResults();
      return !quanResultsMap.isEmpty();
   }

   /**
    * Looks up by ProcessingNodeNumber among the sending nodes only, not the creating node.
    */
   public ProcessingNodes getProcessingNode( long ID )
   {
      if( !bFilledSendingProcessingNodesMap )
         getProcessingNodes();
      if( sendingProcessingNodesMap.containsKey( ID ) )
         return sendingProcessingNodesMap.get( ID );
      return null;
   }

   public int getNoOfProcessingNodes()
   {
      if( !bFilledSendingProcessingNodesMap )
         getProcessingNodes();
      return sendingProcessingNodesMap.size();
   }

   public boolean hasProcessingNodesLinks()
   {
      if( !bFilledSendingProcessingNodesMap )
         getProcessingNodes();
      return !sendingProcessingNodesMap.isEmpty();
   }

   public ProcessingNodes getReporterIonQuanResultsProcessingNode( long ID )
   {
      if( !bFilledReporterIonQuanResultsProcessingNodesMap )
         getReporterIonQuanResultsProcessingNodes();
      if( reporterIonQuanResultsProcessingNodesMap.containsKey( ID ) )
         return reporterIonQuanResultsProcessingNodesMap.get( ID );
      return null;
   }

   public int getNoOfReporterIonQuanResultsProcessingNodes()
   {
      if( !bFilledReporterIonQuanResultsProcessingNodesMap )
         getReporterIonQuanResultsProcessingNodes();
      return reporterIonQuanResultsProcessingNodesMap.size();
   }

   public boolean hasReporterIonQuanResultsProcessingNodesLinks()
   {
      if( !bFilledReporterIonQuanResultsProcessingNodesMap )
         getReporterIonQuanResultsProcessingNodes();
      return !reporterIonQuanResultsProcessingNodesMap.isEmpty();
   }

   public CustomDataFields getCustomData( long ID )
   {
      if( !bFilledCustomDataMap )
         getCustomDataFields();
      if( customDataMap.containsKey( ID ) )
         return customDataMap.get( ID );
      return null;
   }

   public int getNoOfCustomData()
   {
      if( !bFilledCustomDataMap )
         getCustomDataFields();
      return customDataMap.size();
   }

   public boolean hasCustomDataLinks()
   {
      if( !bFilledCustomDataMap )
         getCustomDataFields();
      return !customDataMap.isEmpty();
   }

   @Override
   public long getProcessingNodeNumber()
   {
      return creatingProcessingNodeNumber;
   }

   @Override
   public ProcessingNodes getProcessingNode()
   {
      // Returns the same object as getCreatingProcessingNode, through the interface method.
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return creatingProcessingNode;
   }

   @Override
   public String getSearchMachine()
   {
      return searchMachine;
   }

   /**
    * Returns the internal list itself, so a caller who changes it changes what later calls return.
    */
   public ArrayList<ScanEvents> getScanEventsList()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return scanEventsList;
   }

   public ArrayList<ProcessingNodes> getCreatingProcessingNodesList()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return creatingProcessingNodesList;
   }
}
