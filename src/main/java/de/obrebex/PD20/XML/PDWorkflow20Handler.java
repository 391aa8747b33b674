/*
 * Builds an object tree for a workflow XML document from SAX events and hands the finished
 * WorkflowType to the owning PDWorkflow20SaxParser. startElement creates the object for each known
 * element (reusing one that is still set), copies its XML attributes onto it and raises that
 * element's flag. endElement attaches the object to its enclosing parent and clears the field, so
 * the next start of that element builds a new object. Because children close before their parent,
 * each child is attached to the parent object while the parent is still open; the parent is then
 * attached one level higher when it closes. characters only checks or logs text, apart from the
 * Modification and MethodPart flags, which take their value from the element's text.
 */
package de.obrebex.PD20.XML;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD20.PDWorkflow20.ConnectionPointType;
import de.obrebex.PD20.PDWorkflow20.ConnectionPointsType;
import de.obrebex.PD20.PDWorkflow20.DataContractType;
import de.obrebex.PD20.PDWorkflow20.DataContractsType;
import de.obrebex.PD20.PDWorkflow20.DataTypeAttributesType;
import de.obrebex.PD20.PDWorkflow20.ParameterType;
import de.obrebex.PD20.PDWorkflow20.ProcessingMethodType;
import de.obrebex.PD20.PDWorkflow20.ProcessingNodeInterfaceType;
import de.obrebex.PD20.PDWorkflow20.ProcessingNodeInterfacesType;
import de.obrebex.PD20.PDWorkflow20.ProcessingNodeParameterType;
import de.obrebex.PD20.PDWorkflow20.ProcessingNodeParametersType;
import de.obrebex.PD20.PDWorkflow20.WorkflowNodeType;
import de.obrebex.PD20.PDWorkflow20.WorkflowTreeType;
import de.obrebex.PD20.PDWorkflow20.WorkflowType;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Keeps parse state in fields, so one instance handles one document at a time and must not be
 * shared between parallel parses.
 */
public class PDWorkflow20Handler extends XMLHandlerBase {

    private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

    /**
     * One flag per element name, true from that element's start tag to its end tag; characters
     * reads them to decide which element owns a piece of text.
     */
    private  boolean bWorkflow = false;
    private  boolean bWorkflowTree = false;
    private  boolean bWorkflowNode = false;
    private  boolean bProcessingNodeInterfaces = false;
    private  boolean bProcessingNodeInterface = false;
    private  boolean bConnectionPoints = false;
    private  boolean bConnectionPoint = false;
    private  boolean bDataContracts = false;
    private  boolean bDataContract = false;
    private  boolean bDataTypeAttributes = false;
    private  boolean bDataTypeAttribute = false;
    private  boolean bProcessingNodeParameters = false;
    private  boolean bProcessingNodeParameter = false;
    private  boolean bModification = false;
    private  boolean bProcessingMethod = false;
    private  boolean bMethodPart = false;
    private  boolean bParameter = false;


    /**
     * Root of the result. Unlike the other objects it is not cleared when its end tag is read, so
     * it stays readable on the handler after parsing.
     */
    public WorkflowType workflow;
    /**
     * The element currently open at each level. A null field means the next start tag of that
     * element builds a new object; a non-null one is reused and receives the new attributes.
     */
    private WorkflowTreeType workflowTree;
    private WorkflowNodeType workflowNode;
    private ProcessingNodeInterfacesType processingNodeInterfaces;
    private ProcessingNodeInterfaceType processingNodeInterface;
    private ConnectionPointsType connectionPoints;
    private ConnectionPointType connectionPoint;
    private DataContractsType dataContracts;
    private DataContractType dataContract;
    private DataTypeAttributesType dataTypeAttributes;
    private ProcessingNodeParametersType processingNodeParameters;
    private ProcessingNodeParameterType processingNodeParameter;

    private ProcessingMethodType processingMethod;
    private ParameterType parameter;


    /**
     * Lists that collect finished children before they are moved into their parent's collection.
     * Each is created at the child's start tag and set back to null once moved, so at most one
     * element sits in a list at a time.
     */
    private ArrayList<WorkflowNodeType> workflowNodeList;
    private ArrayList<ProcessingNodeInterfaceType> processingNodeInterfaceList;
    private ArrayList<ConnectionPointType> connectionPointList;
    private ArrayList<DataContractsType> dataContractsList;
    private ArrayList<DataContractType> dataContractList;
    private ArrayList<DataTypeAttributesType> dataTypeAttributesList;
    private ArrayList<ProcessingNodeParameterType> processingNodeParameterList;
    private ArrayList<ParameterType> parameterList;

    ////////////////////////////////////////////////////////////////////

    public PDWorkflow20Handler(PDWorkflow20SaxParser parser) {
        // The cast at the Workflow end tag relies on the base class's parser field holding a
        // PDWorkflow20SaxParser.
        super(parser);
    }



    /**
     * Dispatches on the qualified name, so a prefixed tag such as "x:Workflow" does not match any
     * case and falls through to the default branch.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        switch (qName) {
            case "Workflow": {
                // create new object if necessary
                if (workflow == null) {
                    workflow = new WorkflowType();
                }
                if(atts != null) {
                    setWorkflowAttributes(atts);
                }
                bWorkflow = true;
                break;
            }

            // WorkflowTree
            case "WorkflowTree": {
                // create new object if necessary
                if (workflowTree == null) {
                    workflowTree = new WorkflowTreeType();
                }
                bWorkflowTree = true;
                break;
            }

            // WorkflowNode
            case "WorkflowNode": {
                // create new object if necessary
                if (workflowNode == null) {
                    workflowNode = new WorkflowNodeType();
                }
                // create new list if necessary
                if (workflowNodeList == null) {
                    // Needed before the end tag, where the finished node is added to this list and
                    // then moved into the open workflowTree.
                    workflowNodeList = new ArrayList<>();
                }
                if(atts != null) {
                    setWorkflowNodeAttributes(atts);
                }
                bWorkflowNode = true;
                break;
            }

            // ProcessingNodeInterfaces
            case "ProcessingNodeInterfaces": {
                // create new object if necessary
                if (processingNodeInterfaces == null) {
                    processingNodeInterfaces = new ProcessingNodeInterfacesType();
                }
                bProcessingNodeInterfaces = true;
                break;
            }
            // ProcessingNodeInterface
            case "ProcessingNodeInterface": {
                // create new object if necessary
                if (processingNodeInterface == null) {
                    processingNodeInterface = new ProcessingNodeInterfaceType();
                }
                // create new list if necessary
                if (processingNodeInterfaceList == null) {
                    processingNodeInterfaceList = new ArrayList<>();
                }
                if(atts != null) {
                    setProcessingNodeInterfaceAttributes(atts);
                }
                bProcessingNodeInterface = true;
                break;
            }

            // ConnectionPoints
            case "ConnectionPoints": {
                // create new object if necessary
                if (connectionPoints == null) {
                    connectionPoints = new ConnectionPointsType();
                }
                // flag to save characters of 'ConnectionPoints'
                bConnectionPoints = true;
                break;
            }

            // ConnectionPoint
            case "ConnectionPoint": {
                // create new object if necessary
                if (connectionPoint == null) {
                    connectionPoint = new ConnectionPointType();
                }
                // create new list if necessary
                if (connectionPointList == null) {
                    connectionPointList = new ArrayList<>();
                }
                if(atts != null) {
                    setConnectionPointAttributes(atts);
                }
                bConnectionPoint = true;
                break;
            }





            // DataContracts
            case "DataContracts":
                // dataContractsList receives this DataContracts object at its end tag; from there
                // it is moved into the open connectionPoint.
                if (dataContracts == null) {
                    dataContracts = new DataContractsType();
                }
                if (dataContractsList == null) {
                    dataContractsList = new ArrayList<>();
                }
                bDataContracts = true;
                break;

            // DataContract
            case "DataContract":
                if (dataContract == null) {
                    dataContract = new DataContractType();
                }
                if (dataContractList == null) {
                    dataContractList = new ArrayList<>();
                }
                if(atts != null) {
                    setDataContractAttributes(atts);
                }
                bDataContract = true;
                break;

            // DataTypeAttributes
            case "DataTypeAttributes":
                // The object created here has no attributes set; it only becomes a child of the
                // open dataContract when its end tag is read.
                if (dataTypeAttributes == null) {
                    dataTypeAttributes = new DataTypeAttributesType();
                }
                if (dataTypeAttributesList == null) {
                    dataTypeAttributesList = new ArrayList<>();
                }

                // flag to save characters of 'DataTypeAttributes'
                bDataTypeAttributes = true;
                break;

            // No object is created for DataTypeAttribute; only the flag is set.
            case "DataTypeAttribute":
                // flag to save characters of 'DataTypeAttribute'
                bDataTypeAttribute = true;
                break;

            // ProcessingNodeParameters
            case "ProcessingNodeParameters":
                if (processingNodeParameters == null) {
                    processingNodeParameters = new ProcessingNodeParametersType();
                }
                // flag to save characters of 'ProcessingNodeParameters'
                bProcessingNodeParameters = true;
                break;
            // ProcessingNodeParameter
            case "ProcessingNodeParameter":
                if (processingNodeParameter == null) {
                    processingNodeParameter = new ProcessingNodeParameterType();
                }
                if (processingNodeParameterList == null) {
                    processingNodeParameterList = new ArrayList<>();
                }
                if(atts != null) {
                    setProcessingNodeParameterAttributes(atts);
                }
                bProcessingNodeParameter = true;
                break;

            // Modification
            case "Modification":
                // Modification has no object of its own; its text decides the flag's value in
                // characters.
                bModification = true;
                break;

            // processingMethod
            case "ProcessingMethod":
                if (processingMethod == null) {
                    processingMethod = new ProcessingMethodType();
                }
                if(atts != null) {
                    setProcessingMethodAttributes(atts);
                }
                bProcessingMethod = true;
                break;

            // methodPart
            case "MethodPart":
                // MethodPart, like Modification, is only a flag whose value comes from its text.
                bMethodPart = true;
                break;

            // parameter
            case "Parameter":
                if (parameter == null) {
                    parameter = new ParameterType();
                }
                if (parameterList == null) {
                    parameterList = new ArrayList<>();
                }
                if(atts != null) {
                    setParameterAttributes(atts);
                }
                bParameter = true;
                break;



            // An unknown element is logged and skipped, but lastActivated below still takes its
            // name. As a result, text inside it matches no branch in characters and is logged
            // there as well.
            default:
                logger.error("************ UNHANDLED START ELEMENT: " + qName);
                break;
        }

        // Records the most recent start tag. characters compares against it, so only text that
        // comes directly after a start tag, before any child is opened or closed, is tied to that
        // element.
        super.lastActivated = qName;
    }

    /**
     * Each case attaches the finished object to its parent, clears the field and lowers the flag.
     * Every attaching call needs the parent's field to be set, which holds only when the document
     * nests the elements as the cases expect.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {


        switch (qName) {
            // Logs any child list that was created but never moved into its parent, then passes
            // the completed tree to the parser. The workflow field itself is left in place.
            case "Workflow": {
                // report unsaved lists and hand the workflow to the parser
                checkForEmptyLists();
                ((PDWorkflow20SaxParser)super.parser).setWorkflow(workflow);
                bWorkflow = false;
            }
            break;

            case "WorkflowTree": {
                // The finished tree, with its nodes, goes to the workflow. The next WorkflowTree
                // start builds a new tree.
                workflow.setWorkflowTree(workflowTree);
                workflowTree = null;
                bWorkflowTree = false;
            }
            break;

            case "WorkflowNode": {
                // save
                workflowNodeList.add(workflowNode);
                // The list holds only this one node, and it moves straight into
                // workflowTree.getWorkflowNode(). For example, three sibling nodes reach the tree
                // one by one, each at its own end tag, in document order.
                addWorkflowNodeListToWorkflowTree(); // workflowNodeList = null;

                workflowNode = null;
                bWorkflowNode = false;
            }
            break;

            case "ProcessingNodeInterfaces": {
                // The interfaces are attached only when a node is open; otherwise the collected
                // object is dropped when the field is cleared below.
                if (workflowNode != null) {
                    workflowNode.setProcessingNodeInterfaces(processingNodeInterfaces);
                }
                processingNodeInterfaces = null;
                bProcessingNodeInterfaces = false;
            }
            break;

            case "ProcessingNodeInterface": {
                // save
                processingNodeInterfaceList.add(processingNodeInterface);
                // Moves the interface into processingNodeInterfaces, which must already have been
                // created by an enclosing ProcessingNodeInterfaces start tag.
                addProcessingNodeInterfaceListToProcessingNodeInterfaces(); // processingNodeInterfaceList = null;

                processingNodeInterface = null;
                bProcessingNodeInterface = false;
            }
            break;

            case "ConnectionPoints": {
                // ConnectionPoints belongs to the interface that is still open. An interface's
                // children therefore have to close before the interface itself for them to be
                // kept.
                if (processingNodeInterface != null) {
                    processingNodeInterface.setConnectionPoints(connectionPoints);
                }
                connectionPoints = null;
                bConnectionPoints = false;
            }
            break;

            case "ConnectionPoint": {
                // save
                connectionPointList.add(connectionPoint);
                // Needs an open ConnectionPoints element, because the point is appended to
                // connectionPoints.getConnectionPoint().
                addConnectionPointListToConnectionPoints(); // connectionPointList = null;

                connectionPoint = null;
                bConnectionPoint = false;
            }
            break;

            case "DataContracts": {
                // save
                dataContractsList.add(dataContracts);
                // Adds this DataContracts block to the open connectionPoint, so one connection
                // point can collect several DataContracts blocks.
                addDataContractsListToConnectionPoint(); // dataContractsList = null;

                dataContracts = null;
                bDataContracts = false;
            }
            break;

            case "DataContract": {
                // save
                dataContractList.add(dataContract);
                // Appends the contract to the enclosing dataContracts. Any DataTypeAttributes
                // inside it were already attached when they closed.
                addDataContractListToDataContracts(); // dataContractList = null;

                dataContract = null;
                bDataContract = false;
            }
            break;

            case "DataTypeAttributes": {
                // save
                dataTypeAttributesList.add(dataTypeAttributes);
                // Attaches the finished attributes object to the dataContract that is still open
                // around it.
                addDataTypeAttributesListToDataContract(); // dataTypeAttributesList = null;

                dataTypeAttributes = null;
                bDataTypeAttributes = false;
            }
            break;

            case "DataTypeAttribute": {
                bDataTypeAttribute = false;
            }
            break;

            case "ProcessingNodeParameters": {
                // Same pattern as ProcessingNodeInterfaces: the parameters go to the open node, or
                // are dropped when there is none.
                if (workflowNode != null) {
                    workflowNode.setProcessingNodeParameters(processingNodeParameters);
                }
                processingNodeParameters = null;
                bProcessingNodeParameters = false;
            }
            break;

            case "ProcessingNodeParameter": {
                // save
                processingNodeParameterList.add(processingNodeParameter);
                // Requires an open ProcessingNodeParameters so that processingNodeParameters is
                // non-null when the parameter is added.
                addProcessingNodeParameterListToProcessingNodeParameters(); // processingNodeParameterList = null;

                processingNodeParameter = null;
                bProcessingNodeParameter = false;
            }
            break;

            case "ProcessingMethod": {
                // Clearing here means parameters read after this end tag find no open method and
                // stay in parameterList.
                processingMethod = null;
                bProcessingMethod = false;
            }
            break;

            case "MethodPart": {
                bMethodPart = false;
            }
            break;

            case "Parameter": {
                // save
                parameterList.add(parameter);
                // The parameter is moved into the enclosing processingMethod, if one is open.
                addParameterListToProcessingMethod(); // parameterList = null;

                parameter = null;
                bParameter = false;
            }
            break;


            case "Modification": {
                bModification = false;
            }
            break;



            // The flags and objects are left unchanged for unknown end tags; the message is only
            // logged.
            default:
                logger.error("************ UNHANDLED END ELEMENT  : " + qName);
                break;
        }

        // Reset after every end tag. For example, in "<A>x<B/>y</A>", "x" follows A's start tag,
        // but "y" follows B's end tag and so matches no element.
        super.lastActivated = "";
    }





    /**
     * SAX may split one text run into several calls. Each piece is trimmed and handled on its own,
     * and pieces that are only whitespace, such as indentation between tags, are skipped.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String tmpStr = new String(ch, start, length).trim();
        // checks on inner semantics

        if (!tmpStr.isEmpty()) {
            {

                // A branch fires only when both the element's flag is set and it was the last tag
                // opened, so text in a child element is not attributed to its parent. The log
                // label carries literal backslashes, for example characters(\Workflow\): .
                if (bWorkflow && super.lastActivated.equals("Workflow")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Workflow" + "\\): ");
                } else if (bWorkflowTree && super.lastActivated.equals("WorkflowTree")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "WorkflowTree" + "\\): ");
                } else if (bWorkflowNode && super.lastActivated.equals("WorkflowNode")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "WorkflowNode" + "\\): ");
                } else if (bProcessingNodeInterfaces && super.lastActivated.equals("ProcessingNodeInterfaces")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeInterfaces" + "\\): ");
                } else if (bProcessingNodeInterface && super.lastActivated.equals("ProcessingNodeInterface")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeInterface" + "\\): ");
                } else if (bConnectionPoints && super.lastActivated.equals("ConnectionPoints")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ConnectionPoints" + "\\): ");
                } else if (bConnectionPoint && super.lastActivated.equals("ConnectionPoint")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ConnectionPoint" + "\\): ");
                } else if (bDataContracts && super.lastActivated.equals("DataContracts")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "DataContracts" + "\\): ");
                } else if (bDataContract && super.lastActivated.equals("DataContract")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "DataContract" + "\\): ");
                } else if (bDataTypeAttributes && super.lastActivated.equals("DataTypeAttributes")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "DataTypeAttributes" + "\\): ");
                } else if (bDataTypeAttribute && super.lastActivated.equals("DataTypeAttribute")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "DataTypeAttribute" + "\\): ");
                } else if (bProcessingNodeParameters && super.lastActivated.equals("ProcessingNodeParameters")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeParameters" + "\\): ");
                } else if (bProcessingNodeParameter && super.lastActivated.equals("ProcessingNodeParameter")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeParameter" + "\\): ");
                } else if (bProcessingMethod && super.lastActivated.equals("ProcessingMethod")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingMethod" + "\\): ");
                } else if (bParameter && super.lastActivated.equals("Parameter")) {
                    checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Parameter" + "\\): ");
                }


                else if (bDataTypeAttribute && super.lastActivated.equals("DataTypeAttribute")) {
                    bDataTypeAttribute = Boolean.valueOf(tmpStr);
                } else if (bModification && super.lastActivated.equals("Modification")) {
                    // The flag takes its value from the text: Boolean.valueOf gives true only for
                    // "true" in any letter case. Text of "TRUE" keeps it true, while "yes" or "1"
                    // turn it false until the next Modification start tag.
                    bModification = Boolean.valueOf(tmpStr);
                }

                else if (bMethodPart && super.lastActivated.equals("MethodPart")) {
                    // Same rule as Modification. The value lives only in the flag and is lowered
                    // again at the MethodPart end tag.
                    bMethodPart = Boolean.valueOf(tmpStr);
                } else {
                    // Reached for text after a closing tag, text inside unknown elements, and text
                    // in elements that have no branch, such as DataTypeAttributes content after a
                    // child has closed.
                    logger.error("############ start characters(" + length + "): " + tmpStr);
                }
            }
        }
    }


    /**
     * Attribute names are matched exactly and with case, so "version" on a Workflow is logged as
     * unknown instead of being applied. Unknown names are logged and the loop goes on with the
     * rest.
     */
    private void setWorkflowAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "ContinueJob":
                    workflow.setContinueJob( atts.getValue( i ) );
                    break;
                case "Version":
                    // Integer.parseInt throws NumberFormatException for a value such as "2a" or
                    // "", and that exception leaves startElement unchecked, ending the parse.
                    workflow.setVersion( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "WorkflowType":
                    workflow.setWorkflowType( atts.getValue( i ) );
                    break;
                case "TemplateName":
                    workflow.setTemplateName( atts.getValue( i ) );
                    break;
                case "WaitForEarlierJobs":
                    workflow.setWaitForEarlierJobs( atts.getValue( i ) );
                    break;
                case "CreatedFromUser":
                    workflow.setCreatedFromUser( atts.getValue( i ) );
                    break;
                case "CreationDate":
                    workflow.setCreationDate( atts.getValue( i ) );
                    break;
                case "Description":
                    workflow.setDescription( atts.getValue( i ) );
                    break;
                case "Name":
                    workflow.setName( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "Workflow" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * Writes onto the workflowNode created just before this call in startElement; it must be
     * non-null when this runs.
     */
    private void setWorkflowNodeAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "Description":
                    workflowNode.setDescription( atts.getValue( i ) );
                    break;
                case "Comment":
                    workflowNode.setComment( atts.getValue( i ) );
                    break;
                case "ParentProcessingNodeNumber":
                    // The parent and own node numbers are parsed as int. A value above 2147483647
                    // makes parseInt throw instead of wrapping.
                    workflowNode.setParentProcessingNodeNumber( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "Category":
                    workflowNode.setCategory( atts.getValue( i ) );
                    break;
                case "Guid":
                    // The raw value goes through GUID, and its string form is stored rather than
                    // the attribute text.
                    workflowNode.setGuid( new GUID(atts.getValue( i )).toString() );
                    break;
                case "MinorVersion":
                    workflowNode.setMinorVersion( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "MainVersion":
                    workflowNode.setMainVersion( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "FriendlyName":
                    workflowNode.setFriendlyName( atts.getValue( i ) );
                    break;
                case "ProcessingNodeName":
                    workflowNode.setProcessingNodeName( atts.getValue( i ) );
                    break;
                case "ProcessingNodeNumber":
                    workflowNode.setProcessingNodeNumber( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "Publisher":
                    workflowNode.setPublisher( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "WorkflowNode" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * Only Name and Kind are accepted; any other attribute of the interface is logged.
     */
    private void setProcessingNodeInterfaceAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "Name":
                    processingNodeInterface.setName( atts.getValue( i ) );
                    break;
                case "Kind":
                    processingNodeInterface.setKind( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "ProcessingNodeInterface" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * All seven known attributes are stored as the raw strings from the document, with no parsing
     * or checks here.
     */
    private void setConnectionPointAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "Direction":
                    connectionPoint.setDirection( atts.getValue( i ) );
                    break;
                case "Multiplicity":
                    connectionPoint.setMultiplicity( atts.getValue( i ) );
                    break;
                case "ConnectionRequirement":
                    connectionPoint.setConnectionRequirement( atts.getValue( i ) );
                    break;
                case "Mode":
                    connectionPoint.setMode( atts.getValue( i ) );
                    break;
                case "DisplayName":
                    connectionPoint.setDisplayName( atts.getValue( i ) );
                    break;
                case "ConnectionDataHandlingType":
                    connectionPoint.setConnectionDataHandlingType( atts.getValue( i ) );
                    break;
                case "ParentNodeConstraint":
                    connectionPoint.setParentNodeConstraint( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "ConnectionPoint" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * DataType is the only attribute known for a DataContract.
     */
    private void setDataContractAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "DataType":
                    dataContract.setDataType( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "DataContract" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * Flags such as IsHidden and IsConfig are stored as strings, so "true" and "TRUE" both reach
     * the object unchanged.
     */
    private void setProcessingNodeParameterAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "Name":
                    processingNodeParameter.setName( atts.getValue( i ) );
                    break;
                case "Category":
                    processingNodeParameter.setCategory( atts.getValue( i ) );
                    break;
                case "FriendlyName":
                    processingNodeParameter.setFriendlyName( atts.getValue( i ) );
                    break;
                case "IsValueSet":
                    processingNodeParameter.setIsValueSet( atts.getValue( i ) );
                    break;
                case "IsHidden":
                    processingNodeParameter.setIsHidden( atts.getValue( i ) );
                    break;
                case "IsConfig":
                    processingNodeParameter.setIsConfig( atts.getValue( i ) );
                    break;
                case "IsAdvanced":
                    processingNodeParameter.setIsAdvanced( atts.getValue( i ) );
                    break;
                case "IntendedPurpose":
                    processingNodeParameter.setIntendedPurpose( atts.getValue( i ) );
                    break;
                case "PurposeDetails":
                    processingNodeParameter.setPurposeDetails( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "ProcessingNodeParameter" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * Unlike the other elements, ProcessingMethod expects lower-case attribute names: "Name" here
     * is logged as unknown, while "name" is stored.
     */
    private void setProcessingMethodAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "description":
                    processingMethod.setDescription( atts.getValue( i ) );
                    break;
                case "name":
                    processingMethod.setName( atts.getValue( i ) );
                    break;
                case "version":
                    // version, minorVersion and majorVersion are each parsed separately, so one
                    // bad number ends the parse even if the others are valid.
                    processingMethod.setVersion( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "minorVersion":
                    processingMethod.setMinorVersion( Integer.parseInt(atts.getValue( i )) );
                    break;
                case "majorVersion":
                    processingMethod.setMajorVersion( Integer.parseInt( atts.getValue( i ) ) );
                    break;
                case "isActive":
                    processingMethod.setIsActive( atts.getValue( i ) );
                    break;
                case "class":
                    // The XML attribute "class" is stored through setClazz.
                    processingMethod.setClazz( atts.getValue( i ) );
                    break;
                case "selected":
                    processingMethod.setSelected( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "ProcessingMethod" +  ": " + tmpStr);
                    break;
            }
        }
    }

    /**
     * Only the lower-case name attribute is read for a Parameter.
     */
    private void setParameterAttributes(Attributes atts) {
        for(int i = 0;  i < atts.getLength();  i++) {
            String tmpStr = atts.getQName( i );
            switch (tmpStr) {
                case "name":
                    parameter.setName( atts.getValue( i ) );
                    break;
                default:
                    logger.error("++++++++++++ Unknown attribute in " + "Parameter" +  ": " + tmpStr);
                    break;
            }
        }
    }


    /**
     * Called at each WorkflowNode end tag, when the list holds just the node that closed.
     * workflowTree must be open.
     */
    private void addWorkflowNodeListToWorkflowTree() {
        if (workflowNodeList != null) {

            workflowNodeList.forEach(workflowNodeLoc -> {
                workflowTree.getWorkflowNode().add(workflowNodeLoc);
            });
            // Setting the list to null marks it as moved; checkForEmptyLists treats any list that
            // is still non-null as unsaved.
            workflowNodeList.clear();
            workflowNodeList = null;
        }
    }

    /**
     * Appends to processingNodeInterfaces, which throws NullPointerException if no
     * ProcessingNodeInterfaces start tag has created it.
     */
    private void addProcessingNodeInterfaceListToProcessingNodeInterfaces() {
        if (processingNodeInterfaceList != null) {

            processingNodeInterfaceList.forEach(processingNodeInterfaceLoc -> {
                processingNodeInterfaces.getProcessingNodeInterface().add(processingNodeInterfaceLoc);
            });
            processingNodeInterfaceList.clear();
            processingNodeInterfaceList = null;
        }
    }

    /**
     * Moves the collected points into the open ConnectionPoints object and then drops the list.
     */
    private void addConnectionPointListToConnectionPoints() {
        if (connectionPointList != null) {

            connectionPointList.forEach(connectionPointLoc -> {
                connectionPoints.getConnectionPoint().add(connectionPointLoc);
            });
            connectionPointList.clear();
            connectionPointList = null;
        }
    }

    /**
     * Unlike the other moves, the target here is a single connection point, so DataContracts must
     * sit inside a ConnectionPoint.
     */
    private void addDataContractsListToConnectionPoint(){
        if (dataContractsList != null) {

            dataContractsList.forEach(dataContractsLoc -> {
                connectionPoint.getDataContracts().add(dataContractsLoc);
            });
            dataContractsList.clear();
            dataContractsList = null;
        }
    }

    /**
     * Appends each contract to the dataContracts object that is currently open, then clears and
     * drops the list.
     */
    private void addDataContractListToDataContracts(){
        if (dataContractList != null) {

            dataContractList.forEach(dataContractLoc -> {
                dataContracts.getDataContract().add(dataContractLoc);
            });
            dataContractList.clear();
            dataContractList = null;
        }
    }

    /**
     * Copies the collected DataTypeAttributes into dataContract.getDataTypeAttributes() and then
     * clears and drops the list.
     */
    private void addDataTypeAttributesListToDataContract(){
        if (dataContractList != null) {

            dataTypeAttributesList.forEach(dataTypeAttributesLoc -> {
                dataContract.getDataTypeAttributes().add(dataTypeAttributesLoc);
            });
            dataTypeAttributesList.clear();
            dataTypeAttributesList = null;
        }
    }

    /**
     * Moves parameters into processingNodeParameters, so ProcessingNodeParameter must sit inside
     * ProcessingNodeParameters.
     */
    private void addProcessingNodeParameterListToProcessingNodeParameters(){
        if (processingNodeParameterList != null) {

            processingNodeParameterList.forEach(processingNodeParameterLoc -> {
                processingNodeParameters.getProcessingNodeParameter().add(processingNodeParameterLoc);
            });
            processingNodeParameterList.clear();
            processingNodeParameterList = null;
        }
    }



    private void addParameterListToProcessingMethod(){
        // When no ProcessingMethod is open, the list is kept and not dropped. A later call after a
        // new ProcessingMethod starts moves all waiting parameters at once; otherwise
        // checkForEmptyLists reports them.
        if (parameterList != null && processingMethod != null) {

            parameterList.forEach(parameterLoc -> {
                processingMethod.getParameter().add(parameterLoc);
            });
            parameterList.clear();
            parameterList = null;
        }
    }

    /**
     * Only logs: for example, a Parameter read with no ProcessingMethod open leaves parameterList
     * set and produces one "NOT ALL Parameter's saved." line. Parsing still goes on and the
     * workflow is still handed over.
     */
    protected final void checkForEmptyLists() {
        if(workflowNodeList != null) logger.error("NOT ALL " + "WorkflowNode" + "'s saved.");
        if(processingNodeInterfaceList != null) logger.error("NOT ALL " + "ProcessingNodeInterface" + "'s saved.");
        if(connectionPointList != null) logger.error("NOT ALL " + "ConnectionPoint" + "'s saved.");
        if(dataContractsList != null) logger.error("NOT ALL " + "DataContracts" + "'s saved.");
        if(dataContractList != null) logger.error("NOT ALL " + "dataContract" + "'s saved.");
        if(dataTypeAttributesList != null) logger.error("NOT ALL " + "DataTypeAttributes" + "'s saved.");
        if(processingNodeParameterList != null) logger.error("NOT ALL " + "ProcessingNodeParameter" + "'s saved.");
        if(parameterList != null) logger.error("NOT ALL " + "Parameter" + "'s saved.");
    }
}
