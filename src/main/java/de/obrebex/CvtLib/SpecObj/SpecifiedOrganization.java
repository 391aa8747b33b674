package de.obrebex.CvtLib.SpecObj;

import de.obrebex.CvtLib.AParameterHandler;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Organization;

/**
 * This class is an example for a customised SpecifiedObject, which describes an organization.
 * 
 *
 */
public class SpecifiedOrganization extends SpecifiedObject{
	
	private final String ORG_MPC = "ORG_MPC";
	

	/**
	 * @see constructor SpecifiedObject(String name, String email, String address, AParameterHandler parameterHandler)
	 * @param parameterHandler an instance of a cv-parameter-handler (for creating param groups of that object)
	 */
	public SpecifiedOrganization(String name, String email, String address, AParameterHandler parameterHandler) {
		super(name, email, address, parameterHandler);
	}
	
	/**
	 * This advances handler checks, if this organisation is a Medizinisches Proteom-Center Organisation (MPC)
	 * @return true, if MPC
	 */
	public boolean isMPCOrganization(){
		// A case-sensitive substring match: "Proteome Center (MPC)" matches, but "mpc" does not.
		return (this.getName().contains("MPC"));
	}
	
	/**
	 * A SpecifiedOrganizations can be described by different properties (name, address, etc.).
	 * @return Default implementation returns an Organization object as a derivation of SpecifiedOrganization
	 */
	public Organization getOrganization() {
		Organization org;
		// The two branches differ only in the id they set.
		if(this.isMPCOrganization()){
			//Create new MPC organisation if the name contains MPC
			org = new Organization();
			org.setId(ORG_MPC);
		}else{
			//Otherwise create new SpecifiedOrganisation object
			org = new Organization();
			org.setId(ORG_SPECIFIED);
		}
		
		//also use the internal provided name as new org name
		org.setName(this.getName());

		//1. get the param 'contact email'
		CvParam cp1 = ph.getCvParamForCvTerm("contact email", "MS");
		if (cp1 != null) {
			cp1.setValue(this.getEmail());
			//2. add email as introduced param 
			org.getParamGroup().add(cp1);
		}
		
		//1. get the param 'contact address'
		CvParam cp2 = ph.getCvParamForCvTerm("contact address", "MS");
		// The address is stored as given, even if it is empty or null.
		if (cp2 != null) {
			cp2.setValue(this.getAdress());
			//2. add adr as introduced param 
			org.getParamGroup().add(cp2);
		}
		
		// Email comes first in the param group, then address.
		return org;
	}//end getOrganization()
	
	
}
