package de.obrebex.ProCon;

/**
 * A PRIDE experiment source without a file or database behind it: one experiment described by a
 * GeneralMSModel. It counts as created once it holds a model.
 */
public class Dummy_flat {

    private final GeneralMSModel generalMSModel;

    public Dummy_flat(GeneralMSModel generalMSModel) {
        this.generalMSModel = generalMSModel;
    }

    public boolean isCreated() {
        return generalMSModel != null;
    }

    public GeneralMSModel getGeneralMSModel() {
        return generalMSModel;
    }
}
