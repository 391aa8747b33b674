/*
 * Represents one row of the ProcessingNodesSpectra link table, which pairs a sending node number
 * with a spectrum ID. setAllMembers reads nothing, so the constructor only stores the two keys and
 * looks up the search machine for the node number. The first call to either list getter builds
 * both foreign objects together, each of which reads its own row when it is constructed.
 */
package de.obrebex.PD;

import de.obrebex.PD.Params.AProgramParameters;

import java.util.ArrayList;

public class ProcessingNodesSpectra extends PDBaseClassPairedPrimaryKey implements IPNNListable
{
    private long sendingProcessingNodeNumber = -1;
    private long spectrumID = -1;
    private final ArrayList<ProcessingNodes> sendingProcessingNodesList = new ArrayList<>();
    private final ArrayList<SpectrumHeaders> spectrumHeadersList = new ArrayList<>();
    private final String searchMachine;


    /**
     * Public Constructor
     * @param pp Parameters
     * @param sendingProcessingNodeNumber ProcessingNodeNumber
     * @param spectrumID SpectrumID
     */
    public ProcessingNodesSpectra(AProgramParameters pp, long sendingProcessingNodeNumber, long spectrumID)
    {
        super(pp);
        this.sendingProcessingNodeNumber = sendingProcessingNodeNumber;
        this.spectrumID = spectrumID;

        // This lookup is the only database work done during construction.
        searchMachine = SMsFromPNN.retrieveSearchMachineForProcessingNodeNumber(pp, this.sendingProcessingNodeNumber);
    }

    /////////////////////////////////////////////////////////////////////
    //
    // Methods to get foreign key objects
    //
    /////////////////////////////////////////////////////////////////////
    private void loadForeignKeyObjects()
    {
        // A key still at the -1 default leaves its list empty; otherwise the list gets exactly one
        // object, because the loaded flag stops this method from running twice through the
        // getters.
        if( sendingProcessingNodeNumber > -1 )
        {
            requestSendingProcessingNodesList();
        }

        if( spectrumID > -1 )
        {
            requestSpectrumHeadersList();
        }

        bForeignKeyObjectsLoaded = true;
    }

    private void requestSendingProcessingNodesList()
    {
        // Creates one ProcessingNodes for the sending node number, and it reads its own row in its
        // constructor.
        sendingProcessingNodesList.add(new ProcessingNodes(getPP(), sendingProcessingNodeNumber));
    }

    private void requestSpectrumHeadersList()
    {
        spectrumHeadersList.add(new SpectrumHeaders(getPP(), spectrumID));
    }

    /**
     * Nothing to fill.
     */
    @Override
    protected final void setAllMembers()
    {
    }

    public long getSendingProcessingNodeNumber()
    {
        // Returns the same field as getProcessingNodeNumber, which is the name the listable
        // interface requires.
        return getProcessingNodeNumber();
    }

    public long getSpectrumID()
    {
        return spectrumID;
    }

    @Override
    public long getProcessingNodeNumber()
    {
        return sendingProcessingNodeNumber;
    }

    @Override
    public ArrayList<ProcessingNodes> getProcessingNodesList()
    {
        if( ! bForeignKeyObjectsLoaded )
            loadForeignKeyObjects();

        // The internal list itself is returned, so callers see the same instance on every call.
        return sendingProcessingNodesList;
    }


    public ArrayList<SpectrumHeaders> getSpectrumHeadersList()
    {
        if( ! bForeignKeyObjectsLoaded )
            loadForeignKeyObjects();

        return spectrumHeadersList;
    }

    @Override
    public String getSearchMachine()
    {
       return searchMachine;
    }

}
