package de.obrebex.CvtLib.SpecObj;

import de.obrebex.CvtLib.AParameterHandler;

/**
 * This is an abstract inital class which is used by the example objects SpecifiedResearcher and SpecifiedOrganization.
 * For those example classes we may want to create different default cvParam entries (initial) in further steps.
 * 
 *
 */
public abstract class SpecifiedObject {
	
	/**
	 * A fixed id, so every organization built from this class gets the same id.
	 */
	protected final String ORG_SPECIFIED = "ORG_SPECIFIED";
	
	//attributes
	private String name = "";
	private String email = "";
	private String address = "";
	
	//the param handler used by the subclasses to create cv parameters
	protected AParameterHandler ph = null;
	
	//parameter handler: to feed the abstact class with the needed cv parameters for the subclasses
	public SpecifiedObject(String name, String email, String address, AParameterHandler parameterHandler){
		// Arguments are not checked, so a null replaces the "" defaults. A null name makes isEmpty
		// and the MPC check throw NullPointerException.
		this.name = name;
		this.email = email;
		this.address = address;
		this.ph = parameterHandler;
	}
	
	/**@return True, when the object has an empty name. */
	public boolean isEmpty(){
		// A name of only whitespace does not count as empty.
		return this.name.isEmpty();
	}
	
	
	public String getName() {return name; }
	public String getEmail() {return email;}
	public String getAdress() {return address;}
	
	public void setName(String name) {this.name = name;}
	public void setEmail(String eMail) {this.email = eMail;}
	public void setAdress(String adr) {this.address = adr;}
	
	/**
	 * Later getOrganization/getPerson calls use the handler set here.
	 */
	public void setParameterHandler(AParameterHandler ph){ this.ph = ph;}
	

}
