package de.obrebex.PD20.PDWorkflow20;

import java.util.ArrayList;
import java.util.List;

/**
 * DataContract of the PD 2.x workflow XML (Workflows.WorkflowXML): its DataType and
 * DataTypeAttributes.
 */
public class DataContractType {

	protected String dataType;
	protected List<DataTypeAttributesType> dataTypeAttributes;

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Live list, created on first use.
	 */
	public List<DataTypeAttributesType> getDataTypeAttributes() {
		if (dataTypeAttributes == null) {
			dataTypeAttributes = new ArrayList<>();
		}
		return dataTypeAttributes;
	}

}
