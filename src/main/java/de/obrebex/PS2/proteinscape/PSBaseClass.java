/*
 * Base layer for entity classes that load themselves from a relational database by numeric ID.
 * Subclasses construct with an ID and program parameters, then call initAndProcessPS or
 * initAndProcessPreparedPS, which hand this class's name to the inherited driver methods; each
 * subclass must override setAllMembers to read its columns. Three factory methods turn query
 * results into objects by matching a Class argument's simple name against fixed branch lists.
 * getGenericObjectFromDBByID and getGenericObjectListFromDBByID run their own SQL, while
 * fillGenericMap and getGenericObjectFromCurrentResultSet consume and close the inherited result
 * set rs, which must already hold the query. Parent/child tests count rows in PS_ANALYTE and
 * PS_NAVIGATOR_CHILD, and a static table maps class names to table names.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Analytes.AnalyteSet;
import de.obrebex.PS2.proteinscape.Analytes.Band;
import de.obrebex.PS2.proteinscape.Analytes.Digestion;
import de.obrebex.PS2.proteinscape.Analytes.Fraction;
import de.obrebex.PS2.proteinscape.Analytes.Gel1D;
import de.obrebex.PS2.proteinscape.Analytes.Gel2D;
import de.obrebex.PS2.proteinscape.Analytes.GelSpot;
import de.obrebex.PS2.proteinscape.Analytes.LC;
import de.obrebex.PS2.proteinscape.Analytes.LabeledSample;
import de.obrebex.PS2.proteinscape.Analytes.Matching;
import de.obrebex.PS2.proteinscape.Analytes.MixedSample;
import de.obrebex.PS2.proteinscape.Analytes.OrigSample;
import de.obrebex.PS2.proteinscape.Analytes.PeptideQuantification;
import de.obrebex.PS2.proteinscape.Analytes.ProteinQuantification;
import de.obrebex.PS2.proteinscape.Analytes.Target;
import de.obrebex.PS2.proteinscape.Analytes.TargetSpot;
import de.obrebex.PS2.proteinscape.Navigatables.Compound;
import de.obrebex.PS2.proteinscape.Navigatables.MSCombined;
import de.obrebex.PS2.proteinscape.Navigatables.MSFragment;
import de.obrebex.PS2.proteinscape.Navigatables.MSISD;
import de.obrebex.PS2.proteinscape.Navigatables.MSPMF;
import de.obrebex.PS2.proteinscape.Navigatables.Project;
import de.obrebex.PS2.proteinscape.Navigatables.Query;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract because setAllMembers here only logs an error, so a concrete entity must supply its own
 * loading; the factory, parent-check and table-name helpers below are shared by every subclass.
 */
public abstract class PSBaseClass extends BaseClass {

    /**
     * Passed to the inherited driver methods, returned by getDirectBaseClassName and embedded in
     * error messages, so every subclass identifies the same base through this one string.
     */
    protected static final String PS_BASE_CLASS_NAME = "PSBaseClass";
    /**
     * Logged by the default setAllMembers when a subclass has not supplied its own loading.
     */
    private static final String STR_MUST_OVERRIDE_PS = "Must override setAllMembers() of PSBaseClass derivatives";
    
    protected final long ID_LOWER_BOUND = 0;							// lower boundary for ID-values

    private final boolean bDebug = true;
    
    /**
     * Built once when the class is loaded and never changed afterwards; getDBNameForClassName is
     * its only reader in this class.
     */
    private static final Map<String, String> CLASS_NAME2_DB_NAME = createClassName2DBNameMap();
	
    /**
     * Constructor: !!!!!!!!!! IMPORTANT!!!!
     * NEVER call methods of subclasses of PSBaseClass in another constructor of PSBaseClass,
     * because this will result in NPEs, as subclasses are only constructed AFTER the
     * the constructor of PSBaseClass itself is completely constructed
     */
    protected PSBaseClass(long ID, PS2ProgramParams pp) {
        // super(pp) must be the first statement, so the inherited state is set up before the ID is
        // stored.
        super(pp);
		// ID is the inherited field; it is assigned only after super(pp) returns, so anything the
		// BaseClass constructor does still sees the field's earlier value.
		this.ID = ID;
    }

    /**
     * Constructor for cases where the ID is not yet known,
     * but where instance is to be filled from the DB
     */
    protected PSBaseClass(PS2ProgramParams pp) {
        // ID is left as BaseClass leaves it; callers are expected to fill members first and then
        // run initAndProcessPreparedPS.
        super(pp);
   }

    /**
     * dummy-implementation for classes that don't have GUID-ID
     */
    @Override
    protected void setAllMembersByGUID() {
    	// nothing to do here
    }

    /**
     * groundwork as driver-method, called in constructor of derived classes
     */
    protected final void initAndProcessPS() {
		// Delegates to the inherited initAndProcess, naming PSBaseClass as the base; being final,
		// no subclass can reroute this start-up sequence.
		initAndProcess(PS_BASE_CLASS_NAME);
	}

    /**
     * groundwork as driver-method for objects, that were constructed with possibly unknown
     * ID's (members known) and the process must be explicitly run e.g. after adding
     * some processing parameters
     */
    protected final void initAndProcessPreparedPS() {
        // Same as initAndProcessPS but uses the inherited initAndProcessPrepared, for objects
        // whose members were set before processing starts.
        initAndProcessPrepared(PS_BASE_CLASS_NAME);
    }

    /**
     * return the base-class ID, serving as the 'GUID' (GlobalUniqueIdentifier)
     */
    @Override
    public long getID() {
		// Returns the inherited ID field unchanged, whether it came from the long-ID constructor
		// or was left by the parameter-only constructor.
		return ID;
	}

    /**
     * Defining base-class for this derivative
     */
    @Override
	protected final String getDirectBaseClassName() {
		// Final, so every descendant reports PSBaseClass as its direct base, whatever its own
		// name.
		return PS_BASE_CLASS_NAME;
	}

    /**
     * Getting member-variables from DB
     * This is this base-class implementation. Derived classes forgetting to do this, will
     * get called here and trigger an error-message
     */
    @Override
    protected void setAllMembers() {
       	// Only logs; no exception is thrown, so an instance whose subclass forgot the override
       	// goes on with its members unset.
       	logger.error(STR_MUST_OVERRIDE_PS);
    }

    /**
     * Calling method to the DB.
     * Creates an object of the given class from the ID returned by sqlStr.
     * 
     * The additional parameter 'callingObject' is passed on to the new object, because the ID
     * alone is not enough to create the current entity-object; for some classes the new object
     * is also set as a member of the calling object.
     */
    @SuppressWarnings("unchecked")
	protected final <T> T getGenericObjectFromDBByID(Class klasse, String sqlStr, PSBaseClass callingObj) {
        
    	// Dispatch compares simple names only, so the package of klasse plays no part; a class
    	// whose simple name is missing from the branches below yields null.
    	String className = klasse.getSimpleName();
    	
        // list of classes handled by this class==PSBaseClass and inherited classes
		PSBaseClass retClass = null;
        
		// initLocalStatement runs sqlStr; if it gives null, no branch is tried and the method
		// returns null without logging here.
		ResultSet resSet = initLocalStatement(sqlStr);
		if (resSet != null) {
			// Each branch reads one ID through getIDFromResultSet and passes it with pp and
			// callingObj to the entity's three-argument constructor; for example klasse Ratio
			// builds new Ratio(id, pp, callingObj).
			if (className.equals(Accession.class.getSimpleName())) {
				retClass = new Accession( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(AnalyteCounters.class.getSimpleName())) {
				retClass = new AnalyteCounters( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(Average.class.getSimpleName())) {
				retClass = new Average( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(GelImage.class.getSimpleName())) {
				retClass = new GelImage( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(ImportFailure.class.getSimpleName())) {
				retClass = new ImportFailure( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(MassPMF.class.getSimpleName())) {
				retClass = new MassPMF( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(MassRating.class.getSimpleName())) {
				retClass = new MassRating( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(MassSpec.class.getSimpleName())) {
				retClass = new MassSpec( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(MSACQParams.class.getSimpleName())) {
				retClass = new MSACQParams( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(PeptideScore.class.getSimpleName())) {
				retClass = new PeptideScore( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(ProjectAccess.class.getSimpleName())) {
				retClass = new ProjectAccess( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(ProjectParam.class.getSimpleName())) {
				retClass = new ProjectParam( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(ProjectParamOption.class.getSimpleName())) {
				retClass = new ProjectParamOption( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(ProteinScore.class.getSimpleName())) {
				retClass = new ProteinScore( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(QuantEvaluation.class.getSimpleName())) {
				retClass = new QuantEvaluation( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(QuantPeptide.class.getSimpleName())) {
				retClass = new QuantPeptide( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(QuantProtein.class.getSimpleName())) {
				retClass = new QuantProtein( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(QueryTableResult.class.getSimpleName())) {
				retClass = new QueryTableResult( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(Ratio.class.getSimpleName())) {
				retClass = new Ratio( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(ScoreName.class.getSimpleName())) {
				retClass = new ScoreName( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SearchEvent.class.getSimpleName())) {
				retClass = new SearchEvent( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SelectedEntity.class.getSimpleName())) {
				retClass = new SelectedEntity( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SequenceDBURLValue.class.getSimpleName())) {
				retClass = new SequenceDBURLValue( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SILESample.class.getSimpleName())) {
				retClass = new SILESample( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SPList.class.getSimpleName())) {
				retClass = new SPList( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SPListEntry.class.getSimpleName())) {
				retClass = new SPListEntry( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(StatisticTest.class.getSimpleName())) {
				retClass = new StatisticTest( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SubTable.class.getSimpleName())) {
				retClass = new SubTable( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SubTableColumn.class.getSimpleName())) {
				retClass = new SubTableColumn( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SubTableColumnDefault.class.getSimpleName())) {
				retClass = new SubTableColumnDefault( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SubTableEntity.class.getSimpleName())) {
				retClass = new SubTableEntity( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(SubTableJoin.class.getSimpleName())) {
				retClass = new SubTableJoin( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(Target.class.getSimpleName())) {
				retClass = new Target( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else if (className.equals(TargetAllocation.class.getSimpleName())) {
				retClass = new TargetAllocation( getIDFromResultSet( resSet, sqlStr ), pp, callingObj );
			} else {
				// An unlisted class is only logged; retClass stays null, no attach step runs, and
				// the caller receives null.
				logger.error(className + " not yet handled in method getGenericObjectFromDBByID() of " + PS_BASE_CLASS_NAME);
			}
		}
		
		// Attaching is skipped for null so that setCallingObjectForNewClass never receives a
		// missing object.
		if ( retClass != null ) {
			// Tries to register the new object on the caller; only ProjectParam and SPList have a
			// target, every other type just produces an error log while the object is still
			// returned.
			setCallingObjectForNewClass( retClass, callingObj );
		}

		// Unchecked cast to the caller's T; a T that does not match klasse only fails where the
		// caller assigns or uses the result.
		return (T) retClass;
   
		
	}
	

	/**
	 * This method sets the new object (argument newClass) as a member of the calling object (callingObject)
	 * 
	 * @param newClass
	 * @param callingObject
	 */
    private void setCallingObjectForNewClass( PSBaseClass newClass, PSBaseClass callingObject ) {

        // A ProjectParam is stored on a Project caller through setProjectParam; any other caller
        // type is logged and the link is not made.
        if ( newClass instanceof ProjectParam ) {
        	if ( callingObject instanceof Project ) {
        		( (Project) callingObject ).setProjectParam( (ProjectParam) newClass );
        	} else {
        		logger.error("Unhandled callingObject {} in ProjectParam", callingObject.getClass().getSimpleName() );
        	}
        } else if ( newClass instanceof SPList ) {
        	// An SPList is likewise stored on a Project caller through setSPList, with other
        	// callers only logged.
        	if ( callingObject instanceof Project ) {
        		( (Project) callingObject ).setSPList( (SPList) newClass );
        	} else {
        		logger.error("Unhandled callingObject {} in SPList", callingObject.getClass().getSimpleName() );
        	}
        } else {
            // Reached for every type except ProjectParam and SPList, including most types built by
            // getGenericObjectFromDBByID; the message names both the new object's class and the
            // caller's class.
            logger.error( newClass.getClass().getSimpleName() +
           		" not handled in setCallingObjectForNewClass() of " +
        			PS_BASE_CLASS_NAME + " for " + callingObject.getClass().getSimpleName() );
        }
	}

	
	/**
     * get a list of certain databased objects, where instance is to be filled from the DB
     */
   @SuppressWarnings("unchecked")
	protected final <T> ArrayList<T> getGenericObjectListFromDBByID(Class klasse, String sqlStr, PSBaseClass callingObj) {
        
    	// Same simple-name dispatch as the single-object factory, but with its own, shorter list
    	// of supported classes.
    	String className = klasse.getSimpleName();

        // list of classes handled by this class==PSBaseClass and inherited classes
		ArrayList<PSBaseClass> retClassList = new ArrayList<PSBaseClass>();
		// Reassigned for every ID before it is added; the continue on an unknown class stops a
		// null or earlier object from being added again.
		PSBaseClass retClass = null;

		// When initLocalStatement gives null, the empty list created above is returned, so callers
		// never receive null from this method.
		ResultSet resSet = initLocalStatement(sqlStr);
		if (resSet != null) {
			
			// All IDs are collected first, and one object is then built per ID in the order
			// getIDListFromResultSet returns them; for example three Modification IDs give a list
			// of three Modification objects.
			ArrayList<Long> idList =  getIDListFromResultSet(resSet, sqlStr);
			Iterator<Long> iter = idList.iterator();
			while ( iter.hasNext() ) {
				Long id = iter.next();
				if (className.equals(Accession.class.getSimpleName())) {
					retClass = new Accession( id, pp, callingObj );
				} else if (className.equals(CalibrantMass.class.getSimpleName())) {
					retClass = new CalibrantMass( id, pp, callingObj );
				} else if (className.equals(MassSpec.class.getSimpleName())) {
					retClass = new MassSpec( id, pp, callingObj );
				} else if (className.equals(Modification.class.getSimpleName())) {
					retClass = new Modification( id, pp, callingObj );
				} else if (className.equals(ProjectAccess.class.getSimpleName())) {
					retClass = new ProjectAccess( id, pp, callingObj );
				} else if (className.equals(SearchEvent.class.getSimpleName())) {
					retClass = new SearchEvent( id, pp, callingObj );
				} else if (className.equals(SequenceDB.class.getSimpleName())) {
					// SequenceDB is the one entry here built with the two-argument constructor, so
					// callingObj is not passed on to it.
					retClass = new SequenceDB( id, pp );
				} else if (className.equals(SequenceDBVersion.class.getSimpleName())) {
					retClass = new SequenceDBVersion( id, pp, callingObj );
				} else {
					logger.error(className + " not yet handled in method getGenericObjectListFromDBByID() of " + PS_BASE_CLASS_NAME);
					// Skipping the add keeps the list free of entries for an unsupported class;
					// each such ID logs once and the result may end up empty.
					continue;
				}
				
				retClassList.add( retClass );
			}
		}
		
		// Unchecked cast of the PSBaseClass list to the caller's element type; a mismatch appears
		// only when an element is read as T.
		return (ArrayList<T>) retClassList;
    	
   }
	
   /**
    * ResultSet push-mechanism
    * @param <T>
    * @param map
    * @param klasse
    * @param parentID
    * @param callingObject holds the instance of the calling object
    */
   @SuppressWarnings("unchecked")
	protected final <T> void fillGenericMap( HashMap<String, T> map, Class klasse, long parentID, PSBaseClass callingObject ) {
        // Consumes the inherited result set rs, which the caller must have filled with a query
        // whose first column is the entity ID; each accepted row adds one new object to map, keyed
        // by that ID as a string.
        try {
			// A null rs means no query result is present; the else branch reports an error using
			// the inherited sb text.
			if (rs != null) {
				while (rs.next()) {
					// Set for every row read, so the not-found warning after the loop fires only
					// when the result had no rows.
					bFound = true;
					// The same column is read twice: as a long for the constructors and as a
					// String for the map key.
					long id = rs.getLong(1);
					String idStr = rs.getString(1);
					// Only used to build the debug message below.
					String tmpStr = " for " + getClass().getName() + " with ID: " + getID();
					String className = klasse.getSimpleName();

					// Three conditions must hold: this object is navigatable, the caller is either
					// null or navigatable (&& binds tighter than ||, so a null caller passes), and
					// the ID is a child of parentID. With the default isNavigatable returning
					// false, no row is ever added.
					if ( isNavigatable()
							&& ( callingObject != null && callingObject.isNavigatable() || callingObject == null )
							&& isChildOfParent(id, parentID)) {
						logger.debug("Filled " + className + " with ID " + idStr + " into map" + tmpStr);
						// An ID already in the map keeps its existing object, so calling this
						// twice with the same map neither replaces nor duplicates entries.
						if (!map.containsKey(idStr)) {
							//#################################
							// Classes sorted alphabetically !
							//#################################
							if (className.equals(Analyte.class.getSimpleName())) {
								// Simple-name dispatch again; most branches use the two-argument
								// constructor, while the ones that need a parent check the caller
								// type below.
								map.put(idStr, (T) new Analyte(id, pp));
							} else if (className.equals(AnalyteSet.class.getSimpleName())) {
								map.put(idStr, (T) new AnalyteSet(id, pp));
							} else if (className.equals(AnalyteType.class.getSimpleName())) {
								map.put(idStr, (T) new AnalyteType(id, pp));
	} else if (className.equals(AUTOXRun.class.getSimpleName())) {
		map.put(idStr, (T) new AUTOXRun(id, pp));
	} else if (className.equals(Compound.class.getSimpleName())) {
		map.put(idStr, (T) new Compound(id, pp));
	} else if (className.equals(CompoundMatch.class.getSimpleName())) {
		map.put(idStr, (T) new CompoundMatch(id, pp));
	} else if (className.equals(LabelState.class.getSimpleName())) {
		// Parent-aware pattern used by several branches below: with a caller, only one expected
		// caller type is accepted, and any other type logs an error and adds no entry; with a null
		// caller the object is built with a null parent.
		if (callingObject != null) {
			if (callingObject instanceof SILESample) {
				map.put(idStr, (T) new LabelState(id, pp, (SILESample) callingObject));
			} else {
				logger.error("Unhandled callingObject for LabelState: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new LabelState(id, pp, null));
		}
	} else if (className.equals(MSCombined.class.getSimpleName())) {
		map.put(idStr, (T) new MSCombined(id, pp));
	} else if (className.equals(MSFragment.class.getSimpleName())) {
		map.put(idStr, (T) new MSFragment(id, pp));
	} else if (className.equals(MSPMF.class.getSimpleName())) {
		map.put(idStr, (T) new MSPMF(id, pp));
	} else if (className.equals(PeptideMatch.class.getSimpleName())) {
		map.put(idStr, (T) new PeptideMatch(id, pp));
	} else if (className.equals(Project.class.getSimpleName())) {
		// Project is the one branch here built with an extra true argument next to id and pp.
		map.put(idStr, (T) new Project(id, pp, true));
		} else if (className.equals(ProjectParam.class.getSimpleName())) {
			if (callingObject != null) {
				if (callingObject instanceof Project) {
					map.put(idStr, (T) new ProjectParam(id, pp, (Project) callingObject));
				} else {
					logger.error("Unhandled callingObject for ProjectParam: " + callingObject.getClass().getSimpleName());
				}
			} else {
				map.put(idStr, (T) new ProjectParam(id, pp, null));
			}
								
	} else if (className.equals(Protein.class.getSimpleName())) {
		map.put(idStr, (T) new Protein(id, pp));
	} else if (className.equals(QuantPeptide.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof QuantProtein) {
				map.put(idStr, (T) new QuantPeptide(id, pp, (QuantProtein) callingObject));
			} else {
				logger.error("Unhandled callingObject for QuantPeptide: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new QuantPeptide(id, pp, null));
		}
	} else if (className.equals(QuantProtein.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof LabelRatio) {
				// A QuantProtein takes a LabelRatio as its parent, so fillGenericMap for
				// QuantProtein needs a LabelRatio caller or null.
				map.put(idStr, (T) new QuantProtein(id, pp, (LabelRatio) callingObject));
			} else {
				logger.error("Unhandled callingObject for QuantProtein: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new QuantProtein(id, pp, null));
		}
	} else if (className.equals(Query.class.getSimpleName())) {
		map.put(idStr, (T) new Query(id, pp));
	} else if (className.equals(QueryResultDef.class.getSimpleName())) {
		map.put(idStr, (T) new QueryResultDef(id, pp));
	} else if (className.equals(QueryTableResult.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof QueryResult) {
				map.put(idStr, (T) new QueryTableResult(id, pp, (QueryResult) callingObject));
			} else {
				logger.error("Unhandled callingObject for QueryTableResult: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new QueryTableResult(id, pp, null));
		}
	} else if (className.equals(Ratio.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof QuantEvaluation) {
				map.put(idStr, (T) new Ratio(id, pp, (QuantEvaluation) callingObject));
			} else {
				logger.error("Unhandled callingObject for Ratio: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new Ratio(id, pp, null));
		}
	} else if (className.equals(Report.class.getSimpleName())) {
		map.put(idStr, (T) new Report(id, pp));
	} else if (className.equals(ReportItem.class.getSimpleName())) {
		map.put(idStr, (T) new ReportItem(id, pp));
	} else if (className.equals(SearchEngineProperties.class.getSimpleName())) {
		map.put(idStr, (T) new SearchEngineProperties(id, pp));
	} else if (className.equals(SearchEvent.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof SearchBatch) {
				// SearchEvent here needs a SearchBatch caller, while getGenericObjectFromDBByID
				// and getGenericObjectListFromDBByID pass any PSBaseClass caller to SearchEvent.
				map.put(idStr, (T) new SearchEvent(id, pp, (SearchBatch) callingObject));
			} else {
				logger.error("Unhandled callingObject for SearchEvent: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new SearchEvent(id, pp, null));
		}
	} else if (className.equals(SILELabel.class.getSimpleName())) {
		map.put(idStr, (T) new SILELabel(id, pp));
	} else if (className.equals(SILEMixSample.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof MixedSample) {
				map.put(idStr, (T) new SILEMixSample(id, pp, (MixedSample) callingObject));
			} else {
				logger.error("Unhandled callingObject for SILEMixSample: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new SILEMixSample(id, pp, null));
		}
	} else if (className.equals(SILESample.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof LabeledSample) {
				map.put(idStr, (T) new SILESample(id, pp, (LabeledSample) callingObject));
			} else {
				logger.error("Unhandled callingObject for SILESample: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new SILESample(id, pp, null));
		}
	} else if (className.equals(Spectrum.class.getSimpleName())) {
		map.put(idStr, (T) new Spectrum(id, pp));
	} else if (className.equals(Spectrum.class.getSimpleName())) {
		map.put(idStr, (T) new Spectrum(id, pp));
	} else if (className.equals(SPListEntry.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof SPList) {
				map.put(idStr, (T) new SPListEntry(id, pp, (SPList) callingObject));
			} else {
				logger.error("Unhandled callingObject for SPListEntry: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new SPListEntry(id, pp, null));
		}
	} else if (className.equals(TargetAllocation.class.getSimpleName())) {
		if (callingObject != null) {
			if (callingObject instanceof ScoutTarget) {
				map.put(idStr, (T) new TargetAllocation(id, pp, (ScoutTarget) callingObject));
			} else {
				logger.error("Unhandled callingObject for TargetAllocation: " + callingObject.getClass().getSimpleName());
			}
		} else {
			map.put(idStr, (T) new TargetAllocation(id, pp, null));
		}
		
			//#################################
			// Classes of the analyte hierarchy !
			//#################################
		} else if ( className.equals( Band.class.getSimpleName() ) ) {
			map.put( idStr, (T) new Band( id, pp ) );
		} else if ( className.equals( Digestion.class.getSimpleName() ) ) {
			map.put( idStr, (T) new Digestion( id, pp ) );
		} else if ( className.equals( Fraction.class.getSimpleName() ) ) {
			map.put( idStr, (T) new Fraction( id, pp ) );
		} else if ( className.equals( Gel1D.class.getSimpleName() ) ) {
			map.put( idStr, (T) new Gel1D( id, pp ) );
		} else if ( className.equals( Gel2D.class.getSimpleName() ) ) {
			map.put( idStr, (T) new Gel2D( id, pp ) );
		} else if ( className.equals( GelSpot.class.getSimpleName() ) ) {
			map.put( idStr, (T) new GelSpot( id, pp ) );
		} else if ( className.equals( LabeledSample.class.getSimpleName() ) ) {
			if ( callingObject != null ) {
				if ( callingObject instanceof MixedSample ) {
					// LabeledSample accepts two caller types, each selecting a different
					// constructor overload; a caller of neither type adds no entry.
					map.put(idStr, (T) new LabeledSample( id, pp, (MixedSample) callingObject ) );
				} else if ( callingObject instanceof SILESample ) {
					map.put( idStr, (T) new LabeledSample( id, pp, (SILESample) callingObject ) );
				} else {
					logger.error("Unhandled callingObject for LabeledSample: " + callingObject.getClass().getSimpleName());
				}
            } else {
                map.put(idStr, (T) new LabeledSample( id, pp, null ) );
            }
		} else if ( className.equals( LC.class.getSimpleName() ) ) {
			map.put( idStr, (T) new LC( id, pp ) );
		} else if ( className.equals( MixedSample.class.getSimpleName() ) ) {
			if ( callingObject != null ) {
				if ( callingObject instanceof SILEMixSample ) {
					// MixedSample is built with its SILEMixSample parent and an extra true
					// argument, or with a null parent and true when there is no caller.
					map.put(idStr, (T) new MixedSample( id, pp, (SILEMixSample) callingObject, true ) );
				} else {
					logger.error("Unhandled callingObject for MixedSample: " + callingObject.getClass().getSimpleName());
				}
			} else {
				map.put(idStr, (T) new MixedSample( id, pp, null, true ) );
			}
		} else if ( className.equals( OrigSample.class.getSimpleName() ) ) {
			map.put(idStr, (T) new OrigSample( id, pp, true ) );
		} else if ( className.equals( ProteinQuantification.class.getSimpleName() ) ) {
			map.put( idStr, (T) new ProteinQuantification( id, pp ) );
		} else if ( className.equals( Target.class.getSimpleName() ) ) {
			if ( callingObject != null ) {
				if ( callingObject instanceof ScoutTarget ) {
					// Target accepts only a ScoutTarget caller here, unlike
					// getGenericObjectFromDBByID, which passes any caller to Target.
					map.put(idStr, (T) new Target( id, pp, (ScoutTarget) callingObject ) );
				} else {
					logger.error("Unhandled callingObject for Target: " + callingObject.getClass().getSimpleName());
				}
			} else {
				map.put( idStr, (T) new Target( id, pp,null ) );
			}
		} else if ( className.equals( TargetSpot.class.getSimpleName() ) ) {
			map.put( idStr, (T) new TargetSpot( id, pp ) );
		} else {
				// Logged once for each accepted row, so an unsupported class with many matching
				// rows gives many identical error lines.
				logger.error(className + " not yet handled in method fillGenericMap() of " + PS_BASE_CLASS_NAME);
			}
		
					}
				}
			}
			// Warns only when no row was read and the inherited bWarnOnNotFound flag allows it;
			// the message text comes from sb.
			if ((bFound == false) && bWarnOnNotFound) {
				showWarning(getWarningMessage(), sb.toString());
			}
			// Both the statement and the result set are closed after one pass, so rs cannot be
			// read again and a new query is needed before the next call.
			rs.getStatement().close();
			rs.close();
		} else {
			showError(getErrorMessage(), sb.toString());
		}
    } catch (SQLException sqlex) {
        // After handling the SQL error, the result set is closed through the helper so that its
        // statement is released on this path as well.
        handleSQLException( sqlex );
        closeCurrentResultSet();
    }
}

    /**
     * Closes the statement and result set of rs after a failure; errors while closing are only logged.
     */
    private void closeCurrentResultSet() {
        // Close errors are only logged at debug level so they do not replace the SQLException
        // already handled by the caller.
        try {
            if (rs != null) {
                rs.getStatement().close();
                rs.close();
            }
        } catch (SQLException sqlex) {
            logger.debug("Closing result set failed: " + sqlex.getMessage());
        }
    }
	 
	 /**
	  * Builds at most one object from the inherited rs: every row overwrites obj, so with several
	  * rows the last row's ID wins. Only SearchEngine_Result_Link is supported; other names log
	  * and leave null. The result set and its statement are closed after reading, and the catch
	  * only passes the exception to handleSQLException.
	  */
	 @SuppressWarnings("unchecked")
		protected final <T> T getGenericObjectFromCurrentResultSet( Class klasse ) {
	        
		 	// Stays null when rs is null, when there are no rows, when the class is unsupported,
		 	// or when reading fails.
		 	T obj = null;
		 	
	        try {
				if (rs != null) {
					while (rs.next()) {
						bFound = true;
						long id = rs.getLong(1);
						String className = klasse.getSimpleName();

						//#################################
						// Classes sorted alphabetically !
						//#################################
						if (className.equals(SearchEngine_Result_Link.class.getSimpleName())) {
							obj = (T) new SearchEngine_Result_Link(id, pp);
						}
						
						else {
							logger.error(className + " not yet handled in method setGenericObject() of " + PS_BASE_CLASS_NAME);
						}
						
					}
					// Same not-found rule as in fillGenericMap: the warning appears only for an
					// empty result with warnings enabled.
					if ((bFound == false) && bWarnOnNotFound) {
						showWarning(getWarningMessage(), sb.toString());
					}
					rs.getStatement().close();
					rs.close();
				} else {
					showError(getErrorMessage(), sb.toString());
				}
	        } catch (SQLException sqlex) {
	            handleSQLException( sqlex );
	        }
	        
	        return obj;
	 }

     /**
    * Helper-method to check the validity of a possible 'parent-object' for a generic
    * object. This is often somewhat ambiguous, because of the different IDs in the
    * different PS-entities
    * @param long childID
    * @param long parentID
    * @return boolean true, if childID is child of parentID
    */
   protected final boolean isChildOfParent(long childID, long parentID) {
	   // True if childID has parentID as its analyte parent or as its project; both checks return
	   // false without querying when this object is outside the analyte hierarchy.
	   return isDirectAnalyteChildOfParent(childID, parentID) || isChildOfProject(childID, parentID);
   }

   /**
    * Same test with the arguments in parent-first order; unlike isChildOfParent it ignores the
    * project link.
    */
   protected final boolean isParentOfChild(long parentID, long childID) {
	   return isDirectAnalyteChildOfParent(childID, parentID);
   }

   /**
    * Helper-method to check the validity of a possible 'parent PS-object ID' for a generic
    * object. This is often somewhat ambiguous, because of the different IDs in the
    * different PS-entities
    * @param long childID
    * @param long parentID
    * @return boolean true, if childID is a child of parentID
    */
   protected final boolean isDirectAnalyteChildOfParent(long childID, long parentID) {
	   // The check runs only for analyte-capable classes or Project; every other class gets false
	   // without a query.
	   if (isPartOfAnalyteHierarchy()) {
		   // it is possible to check, if childID is a child of parentID over the PS_ANALYTE table
		   StringBuilder strB = new StringBuilder("select count(*) ").append(MyConstants.NEWLINE);
		   strB.append(getFromDBSchema()).append("PS_ANALYTE ").append(MyConstants.NEWLINE);
		   strB.append("where ID = ").append(childID).append(MyConstants.NEWLINE);
		   strB.append("and PARENT_FK = ").append(parentID);
		   long cnt = getCount(strB.toString());
		   // Any matching row counts, so one or more rows give true.
		   if (cnt >= 1) {
			   return true;
		   }
	   }
	   return false;
   }

   public boolean isDirectNavigatorChildOfParent( long childID, long parentID ) {

	   // Short cut: when this object's own ID equals parentID, the result is true without a query
	   // and childID is not looked at.
	   if ( ID == parentID ) {
		   return true;
	   }

	   // The table lookup compares TYPE_FK, not an ID column, with childID, and runs only for
	   // navigatable classes.
	   if (isNavigatable()) {
		   // it is possible to check, if childID is a child of parentID over the PS_NAVIGATOR_CHILD table
		   StringBuilder strB = new StringBuilder("select count(*) ").append(MyConstants.NEWLINE);
		   strB.append(getFromDBSchema()).append("PS_NAVIGATOR_CHILD ").append(MyConstants.NEWLINE);
		   strB.append("where TYPE_FK = ").append(childID).append(MyConstants.NEWLINE);
		   strB.append("and PARENT_FK = ").append(parentID);
		   long cnt = getCount(strB.toString());
		   if (cnt >= 1) {
			   return true;
		   }
	   }
	   // Reached when this object is not navigatable or no row matched; the log names this
	   // object's ID, not childID.
	   logger.error( ID + " is not a NavigatorChild of " + parentID );

	   return false;
   }

    /**
     * Does not depend on isNavigatable: any row in PS_NAVIGATOR_CHILD whose PARENT_FK equals
     * testID makes testID a parent.
     */
    public boolean isaNavigatorParentID( long testID ) {

	   // it is possible to check, if testID is a parent over the PS_NAVIGATOR_CHILD table
	   StringBuilder strB = new StringBuilder( "select count(*) " ).append(MyConstants.NEWLINE);
	   strB.append(getFromDBSchema()).append( "PS_NAVIGATOR_CHILD " ).append(MyConstants.NEWLINE);
	   strB.append(	"where PARENT_FK = " ).append( testID );
	   long cnt = getCount( strB.toString() );
		if (cnt >= 1) {
			return true;
		}

	   return false;
   }

   /**
    * The parameter ID hides the inherited field of the same name, so the query below uses the
    * value passed in, not this object's own ID.
    */
   private boolean isChildOfProject(long ID, long projectID) {
	   if (isPartOfAnalyteHierarchy()) {
		   // it is possible to check, if ID belongs to projectID over the PS_ANALYTE table
		   StringBuilder strB = new StringBuilder("select count(*) ").append(MyConstants.NEWLINE);
		   strB.append(getFromDBSchema()).append("PS_ANALYTE ").append(MyConstants.NEWLINE);
		   strB.append("where ID = ").append(ID).append(MyConstants.NEWLINE);
		   strB.append("and PROJECT_FK = ").append(projectID);
		   long cnt = getCount(strB.toString());
		   if (cnt >= 1) {
			   return true;
		   }
	   }
	   return false;
   }
   
   private boolean isPartOfAnalyteHierarchy() {
	   // Project qualifies by simple name even though isAnalytable defaults to false, which lets a
	   // Project take part in the PS_ANALYTE checks.
	   return (isAnalytable() || getClass().getSimpleName().equals("Project"));
   }

	/**
	 * Default false; subclasses override it to switch on the PS_ANALYTE parent and project checks.
	 */
	protected boolean isAnalytable() {

		return false;
	}

	/**
	 * Default false; subclasses override it to allow fillGenericMap to add entries and to allow
	 * the PS_NAVIGATOR_CHILD lookup.
	 */
	protected boolean isNavigatable() {

		return false;
	}

	/**
	 * Translates a PS-class name into its db-name (tablename)
	 * @param className
	 * @return the tablename, or an empty string if there is no translation
	 */
	@Override
	protected final String getDBNameForClassName(String className) {

        // Unknown names log an error and return an empty string, so callers building SQL from the
        // result get no table name rather than an exception.
        if (CLASS_NAME2_DB_NAME.containsKey( className )) {
			return CLASS_NAME2_DB_NAME.get( className );
        } else {
			logger.error("+++ No DB-tablename translation for PS class " + className);
			return "";
        }
	}

	/**
	 * Keys are simple class names and values table names, one entry per class; a second class with
	 * the same simple name would replace the first entry.
	 */
	private static Map<String, String> createClassName2DBNameMap() {
		Map<String, String> tmpMap = new HashMap<String, String>();

		tmpMap.put(Accession.class.getSimpleName(), "PS_ACCESSION");
		tmpMap.put(Analyte.class.getSimpleName(), "PS_ANALYTE");
		tmpMap.put(AnalyteChildType.class.getSimpleName(), "PS_ANALYTE_CHILD_TYPE");
		tmpMap.put(AnalyteCounters.class.getSimpleName(), "PS_ANALYTE_COUNTERS");
		tmpMap.put(AnalyteSet.class.getSimpleName(), "PS_ANALYTE_SET");
		tmpMap.put(AnalyteSets2MSCombineds.class.getSimpleName(), "PS_ANALYTE_SETS2MS_COMBINEDS");
		tmpMap.put(AnalyteType.class.getSimpleName(), "PS_ANALYTE_TYPE");
		tmpMap.put(AnalyteType2ProjectParams.class.getSimpleName(), "PS_ANALYTE_TYPE2PROJECT_PARAMS");
		tmpMap.put(Analyte2Proteins.class.getSimpleName(), "PS_ANALYTE2PROTEINS");
		tmpMap.put(Attachment.class.getSimpleName(), "PS_ATTACHMENT");
		tmpMap.put(AutomaticSearches.class.getSimpleName(), "PS_AUTOMATIC_SEARCHES");
		tmpMap.put(AUTOX_MSLink.class.getSimpleName(), "PS_AUTOX_MS_LINK");
		tmpMap.put(AUTOXRun.class.getSimpleName(), "PS_AUTOX_RUN");
		tmpMap.put(Average.class.getSimpleName(), "PS_AVERAGE");
		tmpMap.put(Band.class.getSimpleName(), "PS_BAND");
		tmpMap.put(CalibrantList.class.getSimpleName(), "PS_CALIBRANT_LIST");
		tmpMap.put(CalibrantMass.class.getSimpleName(), "PS_CALIBRANT_MASS");
		tmpMap.put(CMPD_CMPDMatch_Link.class.getSimpleName(), "PS_CMPD_CMPDMATCH_LINK");
		tmpMap.put(CMP_PMF_Link.class.getSimpleName(), "PS_CMPD_PMF_LINK");
		tmpMap.put(CMPDMatch2SPListEntry.class.getSimpleName(), "PS_CMPDMATCH2SPLIST_ENTRY");
		tmpMap.put(Columns2QueryTableResults.class.getSimpleName(), "PS_COLUMNS2QUERY_TABLE_RESULTS");
		tmpMap.put(Compound.class.getSimpleName(), "PS_COMPOUND");
		tmpMap.put(CompoundMatch.class.getSimpleName(), "PS_COMPOUND_MATCH");
		tmpMap.put(DatabaseInstance.class.getSimpleName(), "PS_DATABASE_INSTANCE");
		tmpMap.put(DatabaseVersion.class.getSimpleName(), "PS_DATABASE_VERSION");
		tmpMap.put(DigestedSample.class.getSimpleName(), "PS_DIGESTEDSAMPLE");
		tmpMap.put(Digestion.class.getSimpleName(), "PS_DIGESTION");
		tmpMap.put(Fraction.class.getSimpleName(), "PS_FRACTION");
		tmpMap.put(Gel1D.class.getSimpleName(), "PS_GEL1D");
		tmpMap.put(Gel2D.class.getSimpleName(), "PS_GEL2D");
		tmpMap.put(GelImage.class.getSimpleName(), "PS_GEL_IMAGE");
		tmpMap.put(GelSpot.class.getSimpleName(), "PS_GELSPOT");
		tmpMap.put(ImportEvent.class.getSimpleName(), "PS_IMPORT_EVENT");
		tmpMap.put(ImportFailure.class.getSimpleName(), "PS_IMPORT_FAILURE");
		tmpMap.put(LabelRatio.class.getSimpleName(), "PS_LABEL_RATIO");
		tmpMap.put(LabelState.class.getSimpleName(), "PS_LABEL_STATE");
		tmpMap.put(LabeledSample.class.getSimpleName(), "PS_LABELED_SAMPLE");
		tmpMap.put(LabelState2Label.class.getSimpleName(), "PS_LABELSTATE2LABEL");
		tmpMap.put(LC.class.getSimpleName(), "PS_LC");
		tmpMap.put(Mapping.class.getSimpleName(), "PS_MAPPING");
		tmpMap.put(MappingAttribute.class.getSimpleName(), "PS_MAPPING_ATTRIBUTE");
		tmpMap.put(Mass.class.getSimpleName(), "PS_MASS");
		tmpMap.put(MassPMF.class.getSimpleName(), "PS_MASS_PMF");
		tmpMap.put(MassRating.class.getSimpleName(), "PS_MASS_RATING");
		tmpMap.put(MassList.class.getSimpleName(), "PS_MASSLIST");
		tmpMap.put(MassSpec.class.getSimpleName(), "PS_MASSSPEC");
		tmpMap.put(MassSpecType.class.getSimpleName(), "PS_MASSSPEC_TYPE");
		tmpMap.put(Matching.class.getSimpleName(), "PS_MATCHING");
		tmpMap.put(MethodReference.class.getSimpleName(), "PS_METHOD_REFERENCE");
		tmpMap.put(MethodReferenceFilter.class.getSimpleName(), "PS_METHOD_REFERENCE_FILTER");
		tmpMap.put(MixedSample.class.getSimpleName(), "PS_MIXED_SAMPLE");
		tmpMap.put(MixSample2Ratio.class.getSimpleName(), "PS_MIXSAMPLE2RATIO");
		tmpMap.put(Modification.class.getSimpleName(), "PS_MODIFICATION");
		tmpMap.put(ModificationMapping.class.getSimpleName(), "PS_MODIFICATION_MAPPING");
		tmpMap.put(ModifMappingAttr.class.getSimpleName(), "PS_MODIFMAPPING_ATTR");
		tmpMap.put(MSACQParams.class.getSimpleName(), "PS_MS_ACQPARAMS");
		tmpMap.put(MSACQType.class.getSimpleName(), "PS_MS_ACQTYPE");
		tmpMap.put(MSCombined.class.getSimpleName(), "PS_MS_COMBINED");
		tmpMap.put(MSFragment.class.getSimpleName(), "PS_MS_FRAGMENT");
		tmpMap.put(MSISD.class.getSimpleName(), "PS_MS_ISD");
		tmpMap.put(MSPMF.class.getSimpleName(), "PS_MS_PMF");
		tmpMap.put(MZDataMapping.class.getSimpleName(), "PS_MZ_DATA_MAPPING");
		tmpMap.put(MZDataMappingAttr.class.getSimpleName(), "PS_MZDATAMAPPING_ATTR");
		tmpMap.put(NavigationConfig.class.getSimpleName(), "PS_NAVIGATION_CONFIG");
		tmpMap.put(NavigatorChild.class.getSimpleName(), "PS_NAVIGATOR_CHILD");
		tmpMap.put(NavigatorType.class.getSimpleName(), "PS_NAVIGATOR_TYPE");
		tmpMap.put(OrigSample.class.getSimpleName(), "PS_ORIGSAMPLE");
		tmpMap.put(PEDistinctPeptide.class.getSimpleName(), "PS_PE_DISTINCT_PEPTIDE");
		tmpMap.put(PEMetaScore.class.getSimpleName(), "PS_PE_METASCORE");
		tmpMap.put(PEPeptide.class.getSimpleName(), "PS_PE_PEPTIDE");
		tmpMap.put(PEProtein.class.getSimpleName(), "PS_PE_PROTEIN");
		tmpMap.put(PERunInfo.class.getSimpleName(), "PS_PE_RUN_INFO");
		tmpMap.put(PESpectra.class.getSimpleName(), "PS_PE_SPECTRA");
		tmpMap.put(PSPeptide.class.getSimpleName(), "PS_PEPTIDE");
		tmpMap.put(PeptideMatch.class.getSimpleName(), "PS_PEPTIDE_MATCH");
		tmpMap.put(PeptideQuantification.class.getSimpleName(), "PS_PEPTIDE_QUANTIFICATION");
		tmpMap.put(PeptideScore.class.getSimpleName(), "PS_PEPTIDE_SCORE");
		tmpMap.put(PQCompound.class.getSimpleName(), "PS_PQ_COMPOUND");
		tmpMap.put(Project.class.getSimpleName(), "PS_PROJECT");
		tmpMap.put(ProjectAccess.class.getSimpleName(), "PS_PROJECT_ACCESS");
		tmpMap.put(ProjectParam.class.getSimpleName(), "PS_PROJECT_PARAM");
		tmpMap.put(ProjectParamOption.class.getSimpleName(), "PS_PROJECT_PARAM_OPTION");
		tmpMap.put(ProjectParamValue.class.getSimpleName(), "PS_PROJECT_PARAM_VALUE");
		tmpMap.put(ProtQuant2QuantProteins.class.getSimpleName(), "PS_PROT_QUANT2QUANT_PROTEINS");
		tmpMap.put(Protein.class.getSimpleName(), "PS_PROTEIN");
		tmpMap.put(ProteinMatch.class.getSimpleName(), "PS_PROTEIN_MATCH");
		tmpMap.put(ProteinQuantification.class.getSimpleName(), "PS_PROTEIN_QUANTIFICATION");
		tmpMap.put(ProteinScore.class.getSimpleName(), "PS_PROTEIN_SCORE");
		tmpMap.put(QuantEvaluation.class.getSimpleName(), "PS_QUANT_EVALUATION");
		tmpMap.put(QuantPeptide.class.getSimpleName(), "PS_QUANT_PEPTIDE");
		tmpMap.put(QuantProtein.class.getSimpleName(), "PS_QUANT_PROTEIN");
		tmpMap.put(QuantPept_PeptMatch_Link.class.getSimpleName(), "PS_QUANTPEPT_PEPTMATCH_LINK");
		tmpMap.put(Query.class.getSimpleName(), "PS_QUERY");
		tmpMap.put(QueryParameter.class.getSimpleName(), "PS_QUERY_PARAMETER");
		tmpMap.put(QueryParameterDef.class.getSimpleName(), "PS_QUERY_PARAMETER_DEF");
		tmpMap.put(QueryParameterGroup.class.getSimpleName(), "PS_QUERY_PARAMETER_GROUP");
		tmpMap.put(QueryResult.class.getSimpleName(), "PS_QUERY_RESULT");
		tmpMap.put(QueryResultDef.class.getSimpleName(), "PS_QUERY_RESULT_DEF");
		tmpMap.put(QueryTableResult.class.getSimpleName(), "PS_QUERY_TABLE_RESULT");
		tmpMap.put(Ratio.class.getSimpleName(), "PS_RATIO");
		tmpMap.put(Report.class.getSimpleName(), "PS_REPORT");
		tmpMap.put(ReportItem.class.getSimpleName(), "PS_REPORT_ITEM");
		tmpMap.put(ReportItems2Reports.class.getSimpleName(), "PS_REPORT_ITEMS2REPORTS");
		tmpMap.put(ReportLogo.class.getSimpleName(), "PS_REPORT_LOGO");
		tmpMap.put(ReportParameter.class.getSimpleName(), "PS_REPORT_PARAMETER");
		tmpMap.put(ScoreName.class.getSimpleName(), "PS_SCORE_NAME");
		tmpMap.put(ScoreBoosterResult.class.getSimpleName(), "PS_SCOREBOOSTER_RESULT");
		tmpMap.put(ScoutTarget.class.getSimpleName(), "PS_SCOUT_TARGET");
		tmpMap.put(SearchAlgorithm.class.getSimpleName(), "PS_SEARCH_ALGORITHM");
		tmpMap.put(SearchBatch.class.getSimpleName(), "PS_SEARCH_BATCH");
		tmpMap.put(SearchEngineProperties.class.getSimpleName(), "PS_SEARCH_ENGINE_PROPERTIES");
		tmpMap.put(SearchEngine_Result_Link.class.getSimpleName(), "PS_SEARCH_ENGINE_RESULT_LINK");
		tmpMap.put(SearchEvent.class.getSimpleName(), "PS_SEARCHEVENT");
		tmpMap.put(SelectedEntity.class.getSimpleName(), "PS_SELECTED_ENTITY");
		tmpMap.put(SequenceDB.class.getSimpleName(), "PS_SEQUENCE_DB");
		tmpMap.put(SequenceDBURL.class.getSimpleName(), "PS_SEQUENCE_DB_URL");
		tmpMap.put(SequenceDBURLValue.class.getSimpleName(), "PS_SEQUENCE_DB_URL_VALUE");
		tmpMap.put(SequenceDBVersion.class.getSimpleName(), "PS_SEQUENCE_DB_VERSION");
		tmpMap.put(Setting.class.getSimpleName(), "PS_SETTING");
		tmpMap.put(SILELabel.class.getSimpleName(), "PS_SILE_LABEL");
		tmpMap.put(SILEMixSample.class.getSimpleName(), "PS_SILE_MIX_SAMPLE");
		tmpMap.put(SILESample.class.getSimpleName(), "PS_SILE_SAMPLE");
		tmpMap.put(Spectrum.class.getSimpleName(), "PS_SPECTRUM");
		tmpMap.put(SpectrumCounters.class.getSimpleName(), "PS_SPECTRUM_COUNTERS");
		tmpMap.put(SPList.class.getSimpleName(), "PS_SPLIST");
		tmpMap.put(SPListEntry.class.getSimpleName(), "PS_SPLIST_ENTRY");
		tmpMap.put(StatisticTest.class.getSimpleName(), "PS_STATISTIC_TEST");
		tmpMap.put(SubTable.class.getSimpleName(), "PS_SUBTABLE");
		tmpMap.put(SubTableColumn.class.getSimpleName(), "PS_SUBTABLE_COLUMN");
		tmpMap.put(SubTableColumnDefault.class.getSimpleName(), "PS_SUBTABLE_COLUMN_DEFAULT");
		tmpMap.put(SubTableEntity.class.getSimpleName(), "PS_SUBTABLE_ENTITY");
		tmpMap.put(SubTableJoin.class.getSimpleName(), "PS_SUBTABLE_JOIN");
		tmpMap.put(Target.class.getSimpleName(), "PS_TARGET");
		tmpMap.put(TargetAllocation.class.getSimpleName(), "PS_TARGET_ALLOCATION");
		tmpMap.put(TargetSpot.class.getSimpleName(), "PS_TARGET_SPOT");
		tmpMap.put(TargetSpotLink.class.getSimpleName(), "PS_TARGET_SPOT_LINK");

		// Wrapped as unmodifiable, so any attempt to change the shared static map throws
		// UnsupportedOperationException.
		return Collections.unmodifiableMap( tmpMap );
	}

}
