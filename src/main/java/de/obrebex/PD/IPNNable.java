package de.obrebex.PD;

/**
 * A row that belongs to one processing node.
 */
public interface IPNNable {
    long getProcessingNodeNumber();

    ProcessingNodes getProcessingNode();

    String getSearchMachine();
}
