package de.obrebex.PD20.PDWorkflow20;

/**
 * DataTypeAttributes of a DataContract in the PD 2.x workflow XML (Workflows.WorkflowXML).
 */
public class DataTypeAttributesType {

}
