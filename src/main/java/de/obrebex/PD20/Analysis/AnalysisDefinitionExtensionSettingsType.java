/*
 * Maps the AnalysisDefinitionExtensionSettings XML element to one
 * GroupingAndQuantificationExtension child. Because access is FIELD, JAXB reads and writes the
 * protected field directly and bypasses the getter and setter.
 */
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisDefinitionExtensionSettingsType", propOrder = {
    "groupingAndQuantificationExtension"
})
public class AnalysisDefinitionExtensionSettingsType {

    // required = true only shapes a generated schema. Unless schema validation is switched on, a
    // null value here is simply left out when marshalling.
    @XmlElement(name = "GroupingAndQuantificationExtension", required = true)
    protected GroupingAndQuantificationExtensionType groupingAndQuantificationExtension;

    
    
    /**
	 * @return the groupingAndQuantificationExtension
	 */
	public GroupingAndQuantificationExtensionType getGroupingAndQuantificationExtension() {
		return groupingAndQuantificationExtension;
	}
	/**
	 * @param groupingAndQuantificationExtension the groupingAndQuantificationExtension to set
	 */
	public void setGroupingAndQuantificationExtension(
			GroupingAndQuantificationExtensionType groupingAndQuantificationExtension) {
		this.groupingAndQuantificationExtension = groupingAndQuantificationExtension;
	}


}
