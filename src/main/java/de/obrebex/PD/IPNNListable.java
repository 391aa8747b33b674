package de.obrebex.PD;

import java.util.ArrayList;

/**
 * A row with a processing node number that gives access to a list of processing nodes.
 */
public interface IPNNListable {
    long getProcessingNodeNumber();

    ArrayList<ProcessingNodes> getProcessingNodesList();

    String getSearchMachine();
}
