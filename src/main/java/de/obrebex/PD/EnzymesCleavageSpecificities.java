/*
 * Represents one enzyme cleavage specificity keyed by enzyme ID and specificity value, and
 * resolves its enzyme lazily. The constructor stores both keys and runs a select on all columns of
 * the row, but only the keys are held as fields. The first call to either getter builds the single
 * enzyme and a list of all enzymes, and after that the shared loaded flag makes both getters
 * return the cached results.
 */
package de.obrebex.PD;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.AProgramParameters;

import java.util.ArrayList;

//=============================================================================
public class EnzymesCleavageSpecificities extends PDBaseClassPairedPrimaryKey {
	private long enzymeID = -1;
	private long specificity = -1;
	
	private Enzymes enzyme = null;

    private final ArrayList<Enzymes> enzymesList = new ArrayList<>();
	
	
	//-----------------------
	public EnzymesCleavageSpecificities(AProgramParameters pp, long enzymeID, long specificity) {
		super(pp);
		
		this.enzymeID = enzymeID;
		this.specificity = specificity;
		
		initFromDB();
	}
	//-----------------------
	private void initFromDB() {
		sb.append("select *").append(MyConstants.NEWLINE);
		sb.append(getFromLine());
		sb.append("where EnzymeID = ? and Specificity = ?");
		
		// Bound in placeholder order: EnzymeID, then Specificity.
		long[] paramArray = {enzymeID, specificity};
		
		initAndProcessPrepared(paramArray);
	}
	//-----------------------
	private void loadForeignKeyObjects() {
		if (enzymeID > -1 && enzyme == null) {
			enzyme = requestEnzyme(enzymeID);
		}
		
		// The list holds every enzyme in the table by ID, not only enzymeID, and is filled once
		// per object.
		if (enzymeID > -1) {
			requestEnzymesList();
		}
		
		// Set even when enzymeID is -1, so the getters then return null and an empty list without
		// retrying.
		bForeignKeyObjectsLoaded = true;
	}
	//-----------------------
	private Enzymes requestEnzyme(long enzID) {
		return new Enzymes(getPP(), enzID);
	}
	//-----------------------
    private void requestEnzymesList() {
        PDBaseClassSinglePrimaryKey.getObjectIDList(getPP(), Enzymes.class).forEach((x) -> {
            enzymesList.add(new Enzymes(getPP(), (Long) x));
        });
    }

	
	//-----------------------
	public long getEnzymeID() {
		return enzymeID;
	}
	//-----------------------
	public long getSpecificity() {
		return specificity;
	}
	
	// Foreign keys
	//-----------------------
	public ArrayList<Enzymes> getEnzymesList() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return enzymesList;
	}
	//-----------------------
	public Enzymes getEnzyme() {
		if (!bForeignKeyObjectsLoaded) {
			loadForeignKeyObjects();
		}
		return enzyme;
	}
}
//=============================================================================
