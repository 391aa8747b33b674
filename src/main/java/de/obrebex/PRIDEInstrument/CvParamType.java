/*
 * Holds one controlled vocabulary parameter as four Strings, each with a getter and a setter. A
 * getter returns exactly what its setter stored, or null if the setter was never called.
 */
package de.obrebex.PRIDEInstrument;

/**
 * A PRIDE XML / mzData controlled vocabulary parameter (cvParamType).
 */
public class CvParamType {

    protected String cvLabel;
    protected String accession;
    protected String name;
    protected String value;

    public String getCvLabel() {
        return cvLabel;
    }

    public void setCvLabel(String value) {
        this.cvLabel = value;
    }

    public String getAccession() {
        return accession;
    }

    public void setAccession(String value) {
        this.accession = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Every setter names its argument value, so here the field has to be reached through this;
     * otherwise the parameter would be assigned to itself.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
