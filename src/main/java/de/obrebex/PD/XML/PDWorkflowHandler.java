package de.obrebex.PD.XML;

import de.obrebex.BaseLib.XML.XMLHandlerBase;
import de.obrebex.PD.PDWorkflow.MethodPart;
import de.obrebex.PD.PDWorkflow.Modification;
import de.obrebex.PD.PDWorkflow.PDWorkflowType;
import de.obrebex.PD.PDWorkflow.ParameterType;
import de.obrebex.PD.PDWorkflow.ProcessingMethodType;
import de.obrebex.PD.PDWorkflow.ProcessingNodeInterfaceType;
import de.obrebex.PD.PDWorkflow.ProcessingNodeInterfacesType;
import de.obrebex.PD.PDWorkflow.ProcessingNodeParameterType;
import de.obrebex.PD.PDWorkflow.ProcessingNodeParametersType;
import de.obrebex.PD.PDWorkflow.WorkflowNodeType;
import de.obrebex.PD.PDWorkflow.WorkflowTreeType;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * This Handler class is responsible for removing the XML tags from the starts and ends of the XML content,
 * while saving their values into their respective Java class variables (modification, workflowNode...).
 */
public class PDWorkflowHandler extends XMLHandlerBase{
	/**
	 * getClass() makes subclasses log under their own class name.
	 */
	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	//status flags
	private boolean bPDWorkflow, bWorkflowTree, bWorkflowNode, bProcessingNodeInterfaces,
	bProcessingNodeInterface, bProcessingNodeParameters, bProcessingNodeParameter,
	bModification, bProcessingMethod, bMethodPart, bParameter;
	
	//target variables
	public PDWorkflowType pdWorkflow;
	/**
	 * Each field holds the element of that kind currently being read. Null means none is open, and
	 * startElement creates a new object only when the field is null, except for MethodPart, which
	 * always starts a new one.
	 */
	public WorkflowTreeType workflowTree;
	public WorkflowNodeType workflowNode;
	public ProcessingNodeInterfacesType pnInterfaces;
	public ProcessingNodeInterfaceType pnInterface;
	public ProcessingNodeParametersType pnParameters;
	public ProcessingNodeParameterType pnParameter;
	public Modification modification;
	public ProcessingMethodType processingMethod;
	public MethodPart methodPart;
	public ParameterType parameter;
	// Text of the Parameter being read, gathered across all chunks until the Parameter ends.
	private final StringBuilder parameterText = new StringBuilder();
	
	/**
	 * Pending children are collected here until their enclosing element ends. The lists are null
	 * until the first child starts and are set back to null once handed over.
	 */
	private ArrayList<WorkflowNodeType> workflowNodeList;
	private ArrayList<ProcessingNodeInterfaceType> pnInterfaceList;
	private ArrayList<ProcessingNodeParameterType> pnParameterList;
	
	/*
	 * Since MethodPart possibly contains further MethodParts themselves the saving of its List(s)
	 * is a tad bit more complicated (since we'll need a structured mechanism to track which inner MethodPart
	 * the current Parameter(s) and MethodPart(s) shall be assigned to).
	 * This is solved by implementing an own Stack-of-Stacks structure, where for saving the MethodPart Elements that contain Parameter
	 * and MethodPart child-elements themselves a simpler DIY structure is used than for the overall PDWorkflow XML document.
	 */
	private ArrayList<MethodPart> methodPartList;
	private ArrayList<ParameterType> parameterList;
	/*
	 * For saving which MethodPart the current Parameter belongs to a Stack is needed (since multiple Outer MethodParts
	 * might still be in-processing).
	 */
	private final Stack<MethodPart> methodPartStack = new Stack<>();
	/*
	 * For then gathering all MethodPart(s) belonging to the respective MethodPart(s) further (inner) Stacks are needed
	 * (one structured MethodPart Stack Entry corresponds to a methodPartList Stack to hold inner MethodPart Entries which
	 * in T. build their methodPartLists and so on if these inner MethodParts contain MethodParts themselves etc.).
	 */ 
	private final Stack<ArrayList<MethodPart>> methodPartListStack = new Stack<>();
	/*
	 * As the Handler can't know upfront where a MethodPart Element belongs to (e.g. if it's even a child of (an)other MethodPart(s))
	 * the "ProcessingMethod" or "MethodPart" Element handling methods need to track/save where they've been activated.
	 */
	private String lastMethodPartParent;
	
    /**
     * endElement casts this.parser to PDWorkflowSaxParser at the Workflow end, so the parser
     * stored by the base class must be of that type.
     */
    public PDWorkflowHandler(final PDWorkflowSaxParser parser) {
        super(parser);
    }

    @Override
    public void startElement(final String uri, final String localName,
                              final String qName, final Attributes atts)
          throws SAXException{
        switch (qName) {
            case "Workflow":			if (pdWorkflow == null) {pdWorkflow = new PDWorkflowType();}
            							// The attribute setters loop over atts and would fail on
            							// null, so they run only when the parser supplies
            							// attributes.
            							if (atts != null) {setPDWorkflowAttributes(atts);}
            							bPDWorkflow = true;
            							break;
            case "WorkflowTree":		if (workflowTree == null) {workflowTree = new WorkflowTreeType();}
            							if (atts != null) {setWorkflowTreeAttributes(atts);}
            							bWorkflowTree = true;
            							break;
            case "WorkflowNode":		if (workflowNode == null) {workflowNode = new WorkflowNodeType();}
            							if (workflowNodeList == null) {workflowNodeList = new ArrayList<>();}
            							if (atts != null) {setWorkflowNodeAttributes(atts);}
            							bWorkflowNode = true;
            							break;
            case "ProcessingNodeInterfaces": if (pnInterfaces == null) {pnInterfaces = new ProcessingNodeInterfacesType();}
            							bProcessingNodeInterfaces = true;
            							break;
            case "ProcessingNodeInterface": if (pnInterface == null) {pnInterface = new ProcessingNodeInterfaceType();}
            							if (pnInterfaceList == null) {pnInterfaceList = new ArrayList<>();}
            							if (atts != null) {setProcessingNodeInterfaceAttributes(atts);}
            							bProcessingNodeInterface = true;
            							break;
            case "ProcessingNodeParameters": if (pnParameters == null) {pnParameters = new ProcessingNodeParametersType();}
            							bProcessingNodeParameters = true;
            							break;
            case "ProcessingNodeParameter": if (pnParameter == null) {pnParameter = new ProcessingNodeParameterType();}
            							if (pnParameterList == null) {pnParameterList = new ArrayList<>();}
            							if (atts != null) {setProcessingNodeParameterAttributes(atts);}
            							bProcessingNodeParameter = true;
            							break;
            case "Modification":		if (modification == null) {modification = new Modification();}
            							if (atts != null) {setModificationAttributes(atts);}
            							bModification = true;
            							break;
            case "ProcessingMethod":	if (processingMethod == null) {processingMethod = new ProcessingMethodType();
            													}
            							if (atts != null) {setProcessingMethodAttributes(atts);}
            							bProcessingMethod = true;
            							lastMethodPartParent = "ProcessingMethod";
            							break;
            // The enclosing MethodPart (null at ProcessingMethod level) and the list collecting its
            // children are pushed, then a new MethodPart with no child list yet becomes current.
            case "MethodPart":			if (methodPartList == null) {
            									methodPartList = new ArrayList<>();
            								}
            								methodPartStack.push(methodPart);
            								methodPartListStack.push(methodPartList);
            								methodPart = new MethodPart();
            								methodPartList = null;
            							if (atts != null) {setMethodPartAttributes(atts);}
            							bMethodPart = true;
            							lastMethodPartParent = "MethodPart";
            							break;
            case "Parameter":			if (parameter == null) {parameter = new ParameterType();
            													}
            							if (parameterList == null) {parameterList = new ArrayList<>();}
            							if (atts != null) {setParameterAttributes(atts);}
            							bParameter = true;
            							break;
            default: 					logger.error("************ UNHANDLED START ELEMENT: " + qName);
            							break;
        }
        // Text is accepted only while lastActivated names the element being read, that is, between
        // this start tag and the next start or end tag.
        lastActivated = qName;
    }

    //end of an XML element (tag) is encountered
    @Override
    public void endElement(final String namespaceURI, final String localName,
                            final String qName) throws SAXException {
        switch (qName) {
            // Pending lists are checked before pdWorkflow is passed on, so leftovers are reported
            // for this document.
            case "Workflow":			checkForEmptyLists();
            							((PDWorkflowSaxParser) this.parser).setPDWorkflow(pdWorkflow);
            							bPDWorkflow = false;
            							break;
            case "WorkflowTree":		addWorkflowNodeListToWorkflowTree();
            							// pdWorkflow is created only by a Workflow start, so a
            							// WorkflowTree outside a Workflow throws
            							// NullPointerException here.
            							pdWorkflow.setWorkflowTree(workflowTree);
            							workflowTree = null;
            							bWorkflowTree = false;
            							break;
            // The list was created at this node's start. Resetting workflowNode to null makes the
            // next WorkflowNode start a new object instead of overwriting this one.
            case "WorkflowNode":		workflowNodeList.add(workflowNode);
            							workflowNode = null;
            							bWorkflowNode = false;
            							break;
            case "ProcessingNodeInterfaces": addProcessingNodeInterfaceListToProcessingNodeInterfaces();
                						// ProcessingNodeInterfaces must be nested in a
                						// WorkflowNode that is still open, or workflowNode is null
                						// here.
                						workflowNode.setProcessingNodeInterfaces(pnInterfaces);
                						pnInterfaces = null;
                						bProcessingNodeInterfaces = false;
            							break;
            case "ProcessingNodeInterface": pnInterfaceList.add(pnInterface);
            							pnInterface = null;
            							bProcessingNodeInterface = false;
            							break;
            case "ProcessingNodeParameters": addProcessingNodeParameterListToProcessingNodeParameters();
            							// ProcessingNodeParameters must be nested in a
            							// WorkflowNode that is still open, or workflowNode is null
            							// here.
            							workflowNode.setProcessingNodeParameters(pnParameters);
            							pnParameters = null;
            							bProcessingNodeParameters = false;
            							break;
            case "ProcessingNodeParameter": pnParameterList.add(pnParameter);
            							pnParameter = null;
            							bProcessingNodeParameter = false;
            							break;
            // A modification is part of the content of the parameter that holds it.
            case "Modification":     	if (bParameter) {
            								parameter.getContent().add(modification);
            							} else if (bProcessingNodeParameter) {
            								pnParameter.getContent().add(modification);
            							}
            							modification = null;
            							bModification = false;
            							break;
            // methodPart is null here unless a MethodPart is still open, so methodPartList holds
            // the top-level parts.
            case "ProcessingMethod":	if (methodPart == null) {
            								addMethodPartListToProcessingMethod();
            							}
            							// Reset so the next ProcessingMethod start creates a fresh
            							// object instead of reusing this one.
            							processingMethod = null;
            							bProcessingMethod = false;
            							break;
            // Parameters must be attached while methodPart still refers to the closing part,
            // before the pop below replaces it.
            case "MethodPart":			addParameterListToMethodPart();
            							// lastMethodPartParent is set to "MethodPart" by every
            							// MethodPart start and is reset only by a ProcessingMethod
            							// start, so this branch runs for any MethodPart end that
            							// follows a MethodPart start.
            							if (lastMethodPartParent.equals("MethodPart")) {
            								addMethodPartListToMethodPart();
            							}
            							// Each MethodPart end pops once from each stack: first the
            							// enclosing part's child list, which takes the closed part,
            							// then the enclosing part itself (null at ProcessingMethod
            							// level). Either underflow leaves methodPart null.
            							try {
            								methodPartList = methodPartListStack.pop();
            								methodPartList.add(methodPart);
            								methodPart = methodPartStack.pop();
            							} catch(EmptyStackException esex) {
            								methodPart = null;
            							}
            							bMethodPart = false;
            							break;
            // The parameter waits in parameterList until the enclosing MethodPart ends. A
            // Parameter outside any MethodPart stays pending and is reported by
            // checkForEmptyLists.
            case "Parameter":			String parameterStr = parameterText.toString().trim();
            							if (!parameterStr.isEmpty()) {parameter.getContent().add(parameterStr);}
            							parameterText.setLength(0);
            							parameterList.add(parameter);
            							parameter = null;
            							bParameter = false;
            							break;
            default:                    logger.error("************ UNHANDLED END ELEMENT  : " + qName);
            							break;
        }
        // Cleared so text after an end tag, such as trailing text inside the parent, matches no
        // branch in characters() and is logged.
        lastActivated = "";
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
    	String tmpStr;
    	tmpStr = new String(ch, start, length).trim();
    	if (bParameter && lastActivated.equals("Parameter")) {
    		parameterText.append(ch, start, length);
    	}
    	// Whitespace between tags trims to empty and is ignored. SAX may split one text node
    	// across several calls; Parameter text is gathered whole above, and each other non-empty
    	// chunk is stored as a separate content entry.
    	if (!tmpStr.isEmpty()) {
    		if (bPDWorkflow && lastActivated.equals("Workflow")) {
    			//PDWorkflow has no meaningful content, so it should not be a problem that it's filled
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Workflow" + "\\): " );
    		} else if (bWorkflowTree && lastActivated.equals("WorkflowTree")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "WorkflowTree" + "\\): " );
    		} else if (bWorkflowNode && lastActivated.equals("WorkflowNode")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "WorkflowNode" + "\\): " );
    		} else if (bProcessingNodeInterfaces && lastActivated.equals("ProcessingNodeInterfaces")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeInterfaces" + "\\): " );
    		} else if (bProcessingNodeInterface && lastActivated.equals("ProcessingNodeInterface")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeInterface" + "\\): " );
    		} else if (bProcessingNodeParameters && lastActivated.equals("ProcessingNodeParameters")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingNodeParameters" + "\\): " );
    		} else if (bProcessingNodeParameter && lastActivated.equals("ProcessingNodeParameter")) {
    			// The text of a ProcessingNodeParameter is kept as its content, not checked as
    			// stray text.
    			pnParameter.getContent().add(tmpStr);
    		} else if (bModification && lastActivated.equals("Modification")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "Modification" + "\\): " );
    		} else if (bProcessingMethod && lastActivated.equals("ProcessingMethod")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "ProcessingMethod" + "\\): " );
    		} else if (bMethodPart && lastActivated.equals("MethodPart")) {
    			checkIfCharactersAreEmpty(tmpStr, "characters(\\" + "MethodPart" + "\\): " );
    		} else if (bParameter && lastActivated.equals("Parameter")) {
    			// The text of a Parameter is kept as its content once the Parameter ends.
    		} else {
    			// Reached by text arriving after an end tag or inside an element with no branch
    			// above.
    			logger.error("############ start characters(" + length + "): " + tmpStr);
    		}
    	}
    }

	private void setPDWorkflowAttributes(Attributes atts) {
		String tmpStr;
		// Unknown attribute names are logged and skipped, not rejected, so parsing continues.
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			if (tmpStr.equals("ContinueJob")) {
				pdWorkflow.setContinueJob(atts.getValue(i));
			} else if (tmpStr.equals("WaitForEarlierJobs")) {
				pdWorkflow.setWaitForEarlierJobs(atts.getValue(i));
			} else if (tmpStr.equals("CreatedFromUser")) {
				pdWorkflow.setCreatedFromUser(atts.getValue(i));
			} else if (tmpStr.equals("CreationDate")) {
				pdWorkflow.setCreationDate(atts.getValue(i));
			} else if (tmpStr.equals("Description")) {
				pdWorkflow.setDescription(atts.getValue(i));
			} else if (tmpStr.equals("Name")) {
				pdWorkflow.setName(atts.getValue(i));
			} else if (tmpStr.equals("xsi:schemaLocation")) {
				//not yet in use
			} else {
				//not handled yet
				logger.error("++++++++++++ Unknown attribute in " + "PWWorkflow: " + tmpStr);
			}
		}
	}
	
	private void setWorkflowTreeAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			if (tmpStr.equals("MergeSimilarIdentificationResults")) {
				workflowTree.setMergeSimilarIdentificationResults(atts.getValue(i));
			} else {
				//not handled yet
				logger.error("++++++++++++ Unknown attribute in " + "WorkflowTree: " + tmpStr);
			}
		}
	}
	
	private void setWorkflowNodeAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); ++i) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "Description":        workflowNode.setDescription(atts.getValue(i));
										   break;
				case "Comment":            workflowNode.setComment(atts.getValue(i));
				   						   break;
				// A non-numeric value makes Integer.parseInt throw NumberFormatException, which is
				// not caught here and propagates out of startElement. The same applies to every
				// parseInt and parseDouble in these attribute setters.
				case "ProteinIdentificationGroupID":      workflowNode.setProteinIdentificationGroupID(Integer.parseInt(atts.getValue(i)));
				      					   break;
				case "ParentProcessingNodeNumber":        workflowNode.setParentProcessingNodeNumber(Integer.parseInt(atts.getValue(i)));
				   						   break;
				case "Category":           workflowNode.setCategory(atts.getValue(i));
				   						   break;
				case "Guid":               workflowNode.setGuid(atts.getValue(i));
				   						   break;
				case "MinorVersion":       workflowNode.setMinorVersion(Integer.parseInt(atts.getValue(i)));
				   						   break;
				case "MainVersion":        workflowNode.setMainVersion(Integer.parseInt(atts.getValue(i)));
				  						   break;
				case "FriendlyName":       workflowNode.setFriendlyName(atts.getValue(i));
				   						   break;
				case "ProcessingNodeName": workflowNode.setProcessingNodeName(atts.getValue(i));
				   						   break;
				case "ProcessingNodeNumber": workflowNode.setProcessingNodeNumber(Integer.parseInt(atts.getValue(i)));
				   						   break;
				default:                   logger.error("++++++++++++ Unknown attribute in " + "WorkflowNode: " + tmpStr);
				   						   break;
			}
		}
	}
	
	private void setProcessingNodeInterfaceAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "Name":        pnInterface.setName(atts.getValue(i));
									break;
				case "Kind":        pnInterface.setKind(atts.getValue(i));
				   					break;
				default: 			logger.error("++++++++++++ Unknown attribute in " + "ProcessingNodeInterface: " + tmpStr);
				   					break;
			}
		}
	}
	
	private void setProcessingNodeParameterAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "Name":        pnParameter.setName(atts.getValue(i));
									break;
				case "Category":    pnParameter.setCategory(atts.getValue(i));
									break;
				case "FriendlyName": pnParameter.setFriendlyName(atts.getValue(i));
									break;
				case "IsValueSet":  pnParameter.setIsValueSet(atts.getValue(i));
									break;
				case "IsAdvanced":  pnParameter.setIsAdvanced(atts.getValue(i));
									break;
				default: 			logger.error("++++++++++++ Unknown attribute in " + "ProcessingNodeParameter: " + tmpStr);
				   					break;
			}
		}
	}
	
	private void setModificationAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "Name":           modification.setName(atts.getValue(i));
									   break;
				case "PositionType":   modification.setPositionType(atts.getValue(i));
									   break;
				case "Substitution":   modification.setSubstitution(atts.getValue(i));
									   break;
				case "LeavingGroup":   modification.setLeavingGroup(atts.getValue(i));
									   break;
				case "IsSubstitution": modification.setIsSubstitution(atts.getValue(i));
					   				   break;
				case "DeltaAverageMass": modification.setDeltaAverageMass(Double.parseDouble(atts.getValue(i)));
					   				   break;
				case "DeltaMass":      modification.setDeltaMass(Double.parseDouble(atts.getValue(i)));
									   break;
				case "UnimodAccession": modification.setUnimodAccession(Integer.parseInt(atts.getValue(i)));
				                       break;
				case "ID":             modification.setID(Integer.parseInt(atts.getValue(i)));
									   break;
				case "Abbreviation":   modification.setAbbreviation(atts.getValue(i));
									   break;
				case "Version":        modification.setVersion(atts.getValue(i));
									   break;
				case "AminoAcids":     modification.setAminoAcids(atts.getValue(i));
									   break;
				case "Terminus":	   modification.setTerminus(atts.getValue(i));
									   break;
				default:               logger.error("++++++++++++ Unknown attribute in " + "Modification: " + tmpStr);
									   break;
			}
		}
	}
	
	private void setProcessingMethodAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "description": processingMethod.setDescription(atts.getValue(i));
									break;
				case "name":        processingMethod.setName(atts.getValue(i));
									break;
				case "version":     processingMethod.setVersion(Integer.parseInt(atts.getValue(i)));
				   					break;
				case "minorVersion": processingMethod.setMinorVersion(Integer.parseInt(atts.getValue(i)));
				   					break;
				case "majorVersion": processingMethod.setMajorVersion(Integer.parseInt(atts.getValue(i)));
									break;
				case "isActive":    processingMethod.setIsActive(atts.getValue(i));
									break;
				case "class":       processingMethod.setClazz(atts.getValue(i));
									break;
				case "selected": 	processingMethod.setSelected(atts.getValue(i));
									break;
				default:            logger.error("++++++++++++ Unknown attribute in " + "ProcessingMethod: " + tmpStr);
				   					break;
			}
		}
	}
	
	private void setMethodPartAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			switch (tmpStr) {
				case "name":        methodPart.setName(atts.getValue(i));
									break;
				case "version":     methodPart.setVersion(Integer.parseInt(atts.getValue(i)));
				   					break;
				case "selected": 	methodPart.setSelected(atts.getValue(i));
				                    break;
				default:            logger.error("++++++++++++ Unknown attribute in " + "MethodPart: " + tmpStr);
				   					break;
			}
		}
	}
	
	//Problem: <Parameter name="..."> Tags may but need not be present inside <MethodPart> START Tags
	private void setParameterAttributes(Attributes atts) {
		String tmpStr;
		for (int i = 0; i < atts.getLength(); i++) {
			//getting attribute name
			tmpStr = atts.getQName(i);
			if (tmpStr.equals("name")) {
				parameter.setName(atts.getValue(i));
			} else {
				logger.error("++++++++++++ Unknown attribute in " + "Parameter: " + tmpStr);
			}
		}
	}
	
	/**
	 * The nodes are copied into the tree before the list is cleared, so the tree keeps them.
	 * Setting the list to null tells checkForEmptyLists nothing is pending and makes the next
	 * WorkflowNode start allocate a fresh list.
	 */
	private void addWorkflowNodeListToWorkflowTree() {
		if (workflowNodeList != null) {
			workflowNodeList.forEach((wfNode) -> {
				workflowTree.getWorkflowNode().add(wfNode);
			});
			workflowNodeList.clear();
			workflowNodeList = null;
		}
	}
	
	private void addProcessingNodeInterfaceListToProcessingNodeInterfaces() {
		if (pnInterfaceList != null) {
			pnInterfaceList.forEach((pnInterf) -> {
				pnInterfaces.getProcessingNodeInterface().add(pnInterf);
			});
			pnInterfaceList.clear();
			pnInterfaceList = null;
		}
	}
	
	private void addProcessingNodeParameterListToProcessingNodeParameters() {
		if (pnParameterList != null) {
			pnParameterList.forEach((pnParam) -> {
				pnParameters.getProcessingNodeParameter().add(pnParam);
			});
			pnParameterList.clear();
			pnParameterList = null;
		}
	}

	private void addMethodPartListToProcessingMethod() {
		if (methodPartList != null) {
			methodPartList.forEach((methPart) -> {
				processingMethod.getMethodPart().add(methPart);
			});
			methodPartList.clear();
			methodPartList = null;
		}
	}
	
	/**
	 * clear() empties the list object itself. The children survive only as copies added to
	 * methodPart's own list.
	 */
	private void addMethodPartListToMethodPart() {
		if (methodPartList != null) {
			methodPartList.forEach((methPart) -> {
				methodPart.getMethodPart().add(methPart);
			});
			methodPartList.clear();
			methodPartList = null;
		}
	}
	
	private void addParameterListToMethodPart() {
		if (parameterList != null) {
			parameterList.forEach((param) -> {
				methodPart.getParameter().add(param);
			});
			parameterList.clear();
			parameterList = null;
		}
	}

	/**
	 * Runs at the Workflow end. A non-null list means children were collected but their enclosing
	 * element never closed to take them. This is only logged, and the workflow is still handed
	 * over.
	 */
	protected final void checkForEmptyLists() {
		if (workflowNodeList != null) {
			logger.error("NOT ALL " + "WorkflowNode" + "'s saved.");
		}
		
		if (pnInterfaceList != null) {
			logger.error("NOT ALL " + "ProcessingNodeinterface" + "'s saved.");
		}
		
		if (pnParameterList != null) {
			logger.error("NOT ALL " + "pnParameter" + "'s saved.");
		}
		
		if (methodPartList != null) {
			logger.error("NOT ALL " + "MethodPart" + "'s saved.");
		}
		
		if (parameterList != null) {
			logger.error("NOT ALL " + "Parameter" + "'s saved.");
		}
	}

}
