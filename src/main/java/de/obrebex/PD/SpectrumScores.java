/*
 * Holds the score of one spectrum from one processing node, the row keyed by the pair of node
 * number and spectrum ID. The constructor reads the score, then picks the search machine from the
 * node number it was given. The header, the node and the two lists of all headers and all nodes
 * are built on first use, under one shared flag.
 */
package de.obrebex.PD;

import com.almworks.sqlite4java.SQLiteException;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.sql.SQLException;
import java.util.ArrayList;

public class SpectrumScores extends PDBaseClassPairedPrimaryKey
                            implements IPNNable
{
   private long processingNodeNumber;
   private long spectrumID;

   private double score;

   private SpectrumHeaders spectrumHeader = null;
   private ProcessingNodes processingNode = null;

   private final ArrayList<SpectrumHeaders> spectrumHeadersList = new ArrayList<>();
   private final ArrayList<ProcessingNodes> processingNodesList = new ArrayList<>();

   private final String searchMachine;

   public SpectrumScores( AProgramParameters pp, long processingNodeNo, long spectrumID )
   {
      super( pp );

      processingNodeNumber = -1L;
      this.spectrumID = -1L;

      processingNodeNumber = processingNodeNo;
      this.spectrumID = spectrumID;

      initFromDB();

      // Uses the node number passed in, because the query reads only the Score column.
      searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber( pp, processingNodeNumber );
   }

   private void initFromDB()
   {
      sb.append("select Score").append(MyConstants.NEWLINE); //$NON-NLS-1$
      sb.append( getFromLine() );
      sb.append("where ProcessingNodeNumber = ? and SpectrumID = ?"); //$NON-NLS-1$

      // The key values are bound in placeholder order, node number first and spectrum ID second.
      initAndProcessPrepared( new long[]{getProcessingNodeNumber(), spectrumID} );
   }

   private void loadForeignKeyObjects()
   {
      if( spectrumID > -1L && spectrumHeader == null )
         spectrumHeader = requestSpectrumHeader( spectrumID );

      if( processingNodeNumber > -1L && processingNode == null )
         processingNode = requestProcessingNode( processingNodeNumber );

      // These lists hold one object for every ID of the class, not only the referenced one, and
      // each object runs its own query.
      if( spectrumID > -1L )
         requestSpectrumHeadersList();
      if( processingNodeNumber > -1L )
         requestProcessingNodesList();

      bForeignKeyObjectsLoaded = true;
   }

   private SpectrumHeaders requestSpectrumHeader( long spectID )
   {
      return new SpectrumHeaders( getPP(), spectID );
   }

   private ProcessingNodes requestProcessingNode( long processingNodeNumber )
   {
      return new ProcessingNodes( getPP(), processingNodeNumber );
   }

   private void requestSpectrumHeadersList()
   {
      SpectrumHeaders.getObjectIDList( getPP(), SpectrumHeaders.class )
                     .forEach( obj -> spectrumHeadersList.add( new SpectrumHeaders( getPP(), (Long) obj ) ) );
   }

   private void requestProcessingNodesList()
   {
      ProcessingNodes.getObjectIDList( getPP(), ProcessingNodes.class )
                     .forEach( obj -> processingNodesList.add( new ProcessingNodes( getPP(), (Long) obj ) ) );
   }

   @Override
   protected final void setAllMembers()
   {
      if( getPP().isUsingSQLite4Java() )
      {
         try{
            // Score is the only selected column, so it sits at index 0 in sqlite4java and index 1
            // in JDBC.
            score = sql4javaSt.columnDouble(0);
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
            score = rs.getDouble(1);
         }
         catch( SQLException sqlex )
         {
            handleSQLException( sqlex );
         }
      }
   }

   public long getSpectrumID()
   {
      return this.spectrumID;
   }

   public double getScore()
   {
      return this.score;
   }

   /**
    * Building the header runs its own row query and its search machine lookup.
    */
   public SpectrumHeaders getSpectrumHeader()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return spectrumHeader;
   }

   public ArrayList<SpectrumHeaders> getSpectrumHeadersList()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return spectrumHeadersList;
   }

   public ArrayList<ProcessingNodes> getProcessingNodesList()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return processingNodesList;
   }

   @Override
   public long getProcessingNodeNumber()
   {
      return this.processingNodeNumber;
   }

   @Override
   public ProcessingNodes getProcessingNode()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return processingNode;
   }

   @Override
   public String getSearchMachine()
   {
      return searchMachine;
   }
}
