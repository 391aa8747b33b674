package de.obrebex.PD20.Analysis;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB uses this registry to find the types and the root element declaration when a context is
 * built for this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace URI and local name are both "Analysis", matching the namespace set in
     * package-info.
     */
    private final static QName _Analysis_QNAME = new QName("Analysis", "Analysis");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.obrebex.PD20.Analysis
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AnalysisType }
     * 
     */
    public AnalysisType createAnalysisType() {
        return new AnalysisType();
    }

    /**
     * Create an instance of {@link AnalysisDefinitionExtensionSettingsType }
     * 
     */
    public AnalysisDefinitionExtensionSettingsType createAnalysisDefinitionExtensionSettingsType() {
        return new AnalysisDefinitionExtensionSettingsType();
    }



    /**
     * Create an instance of {@link WorkflowInfoType }
     * 
     */
    public WorkflowInfoType createWorkflowInfoType() {
        return new WorkflowInfoType();
    }

    /**
     * Create an instance of {@link AnalysisSequenceType }
     * 
     */
    public AnalysisSequenceType createAnalysisSequenceType() {
        return new AnalysisSequenceType();
    }

    /**
     * Create an instance of {@link WorkflowDefinitionType }
     * 
     */
    public WorkflowDefinitionType createWorkflowDefinitionType() {
        return new WorkflowDefinitionType();
    }


    /**
     * Create an instance of {@link SequenceStepType }
     * 
     */
    public SequenceStepType createSequenceStepType() {
        return new SequenceStepType();
    }

    /**
     * Create an instance of {@link GroupingAndQuantificationExtensionType }
     * 
     */
    public GroupingAndQuantificationExtensionType createGroupingAndQuantificationExtensionType() {
        return new GroupingAndQuantificationExtensionType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AnalysisType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "Analysis", name = "Analysis")
    public JAXBElement<AnalysisType> createAnalysis(AnalysisType value) {
        // AnalysisType has no root element annotation, so it must be wrapped before marshalling as
        // a document. The null scope makes Analysis a global element.
        return new JAXBElement<AnalysisType>(_Analysis_QNAME, AnalysisType.class, null, value);
    }

}
