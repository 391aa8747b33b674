package de.obrebex.PRIDEInstrument;

/**
 * A PRIDE XML / mzData user parameter (userParamType): a free name/value pair.
 */
public class UserParamType {

    protected String name;
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
