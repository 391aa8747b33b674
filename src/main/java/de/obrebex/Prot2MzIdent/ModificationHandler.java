package de.obrebex.Prot2MzIdent;

/**
 * Home of the modification CV lookups of a conversion. It works with the parameter handler the
 * converter hands it once that handler exists.
 */
public class ModificationHandler {

    private AParamHandler ph = null;

    public void setParamHandler(AParamHandler ph) {
        this.ph = ph;
    }
}
