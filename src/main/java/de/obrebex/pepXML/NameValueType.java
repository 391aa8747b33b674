package de.obrebex.pepXML;

/**
 * A pepXML name/value/type element: {@code <parameter>} or {@code <search_score>}.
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
