/*
 * JAXB mapping for the AnalysisSequence element, which holds exactly one SequenceStep child
 * through its field.
 */
package de.obrebex.PD20.Analysis;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AnalysisSequenceType", propOrder = {
    "sequenceStep"
})
public class AnalysisSequenceType {

    // This is a single value, not a list, so only one step can be kept per sequence.
    @XmlElement(name = "SequenceStep", required = true)
    protected SequenceStepType sequenceStep;

    
    
    /**
	 * @return the sequenceStep
	 */
	public SequenceStepType getSequenceStep() {
		return sequenceStep;
	}
	/**
	 * @param sequenceStep the sequenceStep to set
	 */
	public void setSequenceStep(SequenceStepType sequenceStep) {
		this.sequenceStep = sequenceStep;
	}
	

}
