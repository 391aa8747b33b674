/*
 * Recursive JAXB type: each GroupingAndQuantificationExtension element carries a Version attribute
 * and a child element of this same type, so extensions can nest to any depth.
 */
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupingAndQuantificationExtensionType", propOrder = {
    "groupingAndQuantificationExtension"
})
public class GroupingAndQuantificationExtensionType {

    // The child has the same type as its parent, so a marshalled chain ends at the first instance
    // whose field is null. Marshalling leaves out a null element.
    @XmlElement(name = "GroupingAndQuantificationExtension", required = true)
    protected GroupingAndQuantificationExtensionType groupingAndQuantificationExtension;    
    // Primitive, so a missing Version attribute reads as 0.
    @XmlAttribute(name = "Version", required = true)
    protected int version;

    
    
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
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	

}
