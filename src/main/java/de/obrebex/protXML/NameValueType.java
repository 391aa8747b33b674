package de.obrebex.protXML;

/**
 * A protXML {@code <parameter>} with name, value and type (under {@code <protein>} and
 * {@code <indistinguishable_protein>}).
 */
public class NameValueType {
    protected String name;
    protected String value;
    protected String type;

    public void setName(String value) {
        this.name = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String value) {
        this.type = value;
    }
}
