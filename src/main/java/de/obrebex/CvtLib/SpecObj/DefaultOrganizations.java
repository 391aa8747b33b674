package de.obrebex.CvtLib.SpecObj;

import de.obrebex.CvtLib.AParameterHandler;

import java.util.ArrayList;

import uk.ac.ebi.jmzidml.model.mzidml.CvParam;
import uk.ac.ebi.jmzidml.model.mzidml.Organization;
import uk.ac.ebi.jmzidml.model.mzidml.ParentOrganization;

/**
 * Builds fixed mzIdentML Organization entries. Each contact parameter is filled in only if the
 * handler resolves its MS term.
 */
public class DefaultOrganizations {
	
	/**
	 * These become element ids in the output, so code that refers to an organization must use the
	 * same strings.
	 */
	private final String ORG_MPC = "ORG_MPC";
	private final String ORG_UNI_BOCHUM = "ORG_UNI_BOCHUM";
	private final String ORG_BRUKER = "ORG_BRUKER";
	private final String ORG_THERMO = "ORG_THERMO";
	
	private AParameterHandler ph = null;

	
	/**
	 * Basic constructor of a DefaultOrganizations object.
	 * 
	 * @param ph an instance of a cv-parameter-handler (for creating param groups of that object)
	 */
	public DefaultOrganizations(AParameterHandler ph) {
		// ph must be non-null before any getter runs, because every getter calls it.
		this.ph = ph;
	}
	
	
	/**
	 * This is an enumeration for converter types. It decides which vendor organization
	 * is added to the default organizations. <br>
	 * (1) PD: adds the Thermo organization <br>
	 * (2) PS: adds the Bruker organization <br>
	 *
	 */
	public enum ConverterType {
	    /**
	     * Only PD and PS add a vendor entry. Any other value, including null, adds none.
	     */
	    PD,
	    PS
	  }
	
	/**
	 * Returns the default organizations, depending on the given converter type.
	 * 
	 * @param convType defines the needed output
	 * @return all available default Organizations
	 */
	public ArrayList<Organization> getOrganizations(ConverterType convType) {
		
		// The order is fixed: the vendor (if any) comes first, then MPC, then the university.
		ArrayList<Organization> organizationList=new ArrayList<Organization>();
		
		if (convType == ConverterType.PD) {//add the thermo organisation
			organizationList.add(getThermoOrganization());
		} else if (convType == ConverterType.PS) {//add the bruker organisation
			organizationList.add(getBrukerDaltonikOrganization());
		}
		
		//just add the Medizinisches Proteom-Center as we need it for the collection
		organizationList.add(getMPCOrganization());
		
		// Additionally, we add Ruhr-University of Bochum to the collection
		organizationList.add(getUniBochumOrganization());
		
		// The university appears twice as separate objects with the same id: once here and once as
		// MPC's parent.
		return organizationList;	
	}
	
	/**
	 * @see getOrganizations(ConverterType)
	 * 
	 * This method returns the default bruker daltonics organization.
	 * 
	 * @return Default Organisation for Bruker Daltonik GmbH
	 */
	public Organization getBrukerDaltonikOrganization() {
		Organization org = new Organization();
		org.setId(ORG_BRUKER);
		org.setName("Bruker Daltonik GmbH");
		
		//1. scan, if the param 'contact address' is accessable - ignore it, if it is not possible
		CvParam cpAdr = ph.getCvParamForCvTerm("contact address", "MS");
		// An unresolved term is left out silently, so the organization can end up with no contact
		// params.
		if(cpAdr != null){
			cpAdr.setValue("Bruker Daltonik GmbH, D-28359 Bremen, Germany");
			//2. add adr as introduced param 
			org.getParamGroup().add(cpAdr);
		}
		
		//1. scan, if the param 'contact URL' is accessable - ignore it, if it is not possible
		CvParam cpURL = ph.getCvParamForCvTerm("contact URL", "MS");
		if(cpURL != null){
			cpURL.setValue("www.bdal.de");
			//2. add URL as introduced param 
			org.getParamGroup().add(cpURL);
		}
				
		//1. scan, if the param 'contact email' is accessable - ignore it, if it is not possible
		CvParam cpEMail = ph.getCvParamForCvTerm("contact email", "MS");
		if(cpEMail != null){
			cpEMail.setValue("proteineer.support@bdal.de");
			//2. add email as introduced param 
			org.getParamGroup().add(cpEMail);
		}
		
		//Done.
		return org;	
	}
	
	/**
	 * @see getOrganizations(ConverterType)
	 * 
	 * This method returns the default thermo fisher organization.
	 * 
	 * @return Default Organisation for Thermo Fisher Scientific Inc.
	 */
	public Organization getThermoOrganization() {
		Organization org = new Organization();
		org.setId(ORG_THERMO);
		org.setName("Thermo Fisher Scientific Inc.");
		
		//1. scan, if the param 'contact address' is accessable - ignore it, if it is not possible
		CvParam cpAdr = ph.getCvParamForCvTerm("contact address", "MS");
		if(cpAdr != null){
			cpAdr.setValue("81 Wyman Street, Waltham, MA 02454 USA");
			
			//2. add adr as introduced param 
			org.getParamGroup().add(cpAdr);
		}
				
		//1. scan, if the param 'contact URL' is accessable - ignore it, if it is not possible
		CvParam cpURL = ph.getCvParamForCvTerm("contact URL", "MS");
		if(cpURL != null){
			cpURL.setValue("http://www.thermoscientific.com/ecomm/servlet/productsdetail?productId=11961811&groupType=PRODUCT&searchType=0&storeId=11152");
			//2. add URL as introduced param 
			org.getParamGroup().add(cpURL);
		}
		
		//1. scan, if the param 'contact email' is accessable - ignore it, if it is not possible
		CvParam cpEMail = ph.getCvParamForCvTerm("contact email", "MS");
		if(cpEMail != null){
			cpEMail.setValue("us.techsupport.analyze@thermofisher.com");
			//2. add email as introduced param 
			org.getParamGroup().add(cpEMail);
		}
		
		//Done.
		return org;
	}
	
	/**
	 * @see getOrganizations(ConverterType)
	 * 
	 * This method returns the default MPC organization.
	 * 
	 * 
	 * @return Default Organisation for MPC
	 */
	public Organization getMPCOrganization() {
		Organization org = new Organization();
		org.setId(ORG_MPC);
		org.setName("Medizinisches Proteom Center (MPC)");
		
		//1. scan, if the param 'contact address' is accessable - ignore it, if it is not possible
		CvParam cpAdr = ph.getCvParamForCvTerm("contact address", "MS");
		if(cpAdr != null){
			cpAdr.setValue("Example Building, Example Street 1, 00000 Example City");
			//2. add adr as introduced param 
			org.getParamGroup().add(cpAdr);
		}
		
		
		
		//1. scan, if the param 'contact URL' is accessable - ignore it, if it is not possible
		CvParam cpURL = ph.getCvParamForCvTerm("contact URL", "MS");
		if(cpURL != null){
			cpURL.setValue("http://www.proteome-center.example/");	
			//2. add URL as introduced param 
			org.getParamGroup().add(cpURL);
		}
		
		//1. scan, if the param 'contact email' is accessable - ignore it, if it is not possible
		CvParam cpEMail = ph.getCvParamForCvTerm("contact email", "MS");
		if(cpEMail != null){
			cpEMail.setValue("contact_AT_proteome-center.example");
			//2. add email as introduced param 
			org.getParamGroup().add(cpEMail);
		}
		
		//3. set Ruhr-University of Bochum as parent organisation
		org.setParent(getUniBochumParentOrganization());
		
		//Done.
		return org;	
	}
	
	/**
	 * Get the parent organisation of organisation specified 
	 * @return The <code>ParentOrganization</code> object where the given child working in
	 */
	private ParentOrganization getUniBochumParentOrganization(){
		// Builds a fresh university object rather than reusing the one in the list, so the two may
		// differ if either is changed later.
		Organization org = getUniBochumOrganization();
		ParentOrganization parentOrg = new ParentOrganization();
		parentOrg.setOrganization(org);
		return parentOrg;
	}
	
	/**
	 * Get a default Ruhr-University of Bochum organisation object
	 * @return The <code>Org</code> object of Ruhr-University of Bochum
	 */
	public Organization getUniBochumOrganization(){
		// Unlike the other organizations, this one gets no contact email.
		Organization org = new Organization();
		org.setId(ORG_UNI_BOCHUM);
		org.setName("Ruhr-University of Bochum");
		
		//1. scan, if the param 'contact address' is accessable - ignore it, if it is not possible
		CvParam cpAdr = ph.getCvParamForCvTerm("contact address", "MS");
		if(cpAdr != null){
			cpAdr.setValue("Example Street 1, 00000 Example City");
			//2. add adr as introduced param 
			org.getParamGroup().add(cpAdr);
		}
		
		//1. scan, if the param 'contact URL' is accessable - ignore it, if it is not possible
		CvParam cpURL = ph.getCvParamForCvTerm("contact URL", "MS");
		if(cpURL != null){
			cpURL.setValue("http://www.university.example/index_en.htm");
			//2. add URL as introduced param 
			org.getParamGroup().add(cpURL);
		}		
		
		//Done.
		return org;
	}
	

	

}
