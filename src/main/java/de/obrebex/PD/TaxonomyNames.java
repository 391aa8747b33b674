/*
 * Holds one taxonomy name row, found by its name together with a taxonomy ID and a name category,
 * all three given by the caller. The constructor runs the keyed query, and the taxonomy node is
 * built only on its first request.
 */
package de.obrebex.PD;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

public class TaxonomyNames extends PDBaseClassTripledUniqueKey
{
   private long taxonomyID;
   private long nameCategory;
   private final String name;

   private TaxonomyNodes taxonomyNode = null;

   public TaxonomyNames( AProgramParameters pp, long taxonomyID, long nameCategory, String name )
   {
      super( pp );

      this.taxonomyID = -1L;
      this.nameCategory = -1L;

      this.taxonomyID = taxonomyID;
      this.nameCategory = nameCategory;
      this.name = name;

      initFromDB();
   }

   private void initFromDB()
   {
      sb.append("select *").append(MyConstants.NEWLINE); //$NON-NLS-1$
      sb.append( getFromLine() );
      sb.append("where Name = ? and TaxonomyID = ? and NameCategory = ?"); //$NON-NLS-1$

      // The name fills the first placeholder and the two longs fill the rest in array order,
      // matching the where clause.
      initAndProcessPrepared( name, new long[]{ taxonomyID, nameCategory } );
   }

   private void loadForeignKeyObjects()
   {
      // A taxonomy ID of -1 or less builds no node, and the flag stops any further attempt.
      if( taxonomyID > -1L && taxonomyNode == null )
         taxonomyNode = requestTaxonomyNode( taxonomyID );

      bForeignKeyObjectsLoaded = true;
   }

   private TaxonomyNodes requestTaxonomyNode( long taxID )
   {
      return new TaxonomyNodes( getPP(), taxID );
   }

   public long getTaxonomyID()
   {
      return this.taxonomyID;
   }

   public long getNameCategory()
   {
      return this.nameCategory;
   }

   public String getName()
   {
      return this.name;
   }

   public TaxonomyNodes getTaxonomyNode()
   {
      if( !bForeignKeyObjectsLoaded )
         loadForeignKeyObjects();

      return taxonomyNode;
   }

}
