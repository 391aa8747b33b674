package de.obrebex.CvtLib.SpecObj;

import de.obrebex.CvtLib.AParameterHandler;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Person;

/**
 * This class is an example for a customised SpecifiedObject, which describes a person.
 * 
 *
 */
public class SpecifiedResearcher extends SpecifiedObject {
	
	private final String PERS_SPECIFIED = "PERS_SPECIFIED";
	
	/**
	 * @see constructor SpecifiedObject(String name, String email, String address, AParameterHandler parameterHandler)
	 * @param parameterHandler an instance of a cv-parameter-handler (for creating param groups of that object)
	 */
	public SpecifiedResearcher(String name, String email, String address,  AParameterHandler parameterHandler) {
		super(name, email, address , parameterHandler);
	}

	/**
	 * A SpecifiedResearcher can be described by different properties (name, address, etc.).
	 * @return Default implementation returns a Person object built from this SpecifiedResearcher
	 */
	public Person getPerson() {
		Person pers = new Person();
		// A fixed id, so two researchers added to one document share the same id.
		pers.setId(PERS_SPECIFIED);
		
		//also use the internal provided name as new person name
		pers.setName(this.getName());

		//1. get the param 'contact email'
		CvParam cp1 = ph.getCvParamForCvTerm("contact email", "MS");
		if (cp1 != null) {
			cp1.setValue(this.getEmail());
			//2. add email as introduced param 
			pers.getParamGroup().add(cp1);
		}
		
		//1. get the param 'contact address'
		CvParam cp2 = ph.getCvParamForCvTerm("contact address", "MS");
		if (cp2 != null) {
			cp2.setValue(this.getAdress());
			//2. add adr as introduced param 
			pers.getParamGroup().add(cp2);
		}

		return pers;
	}
	

}
