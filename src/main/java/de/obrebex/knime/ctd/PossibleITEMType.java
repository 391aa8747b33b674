package de.obrebex.knime.ctd;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * CTD 0.3 ITEM types, written as the schema's "type" attribute values.
 */
@XmlType(name = "possibleITEMType")
@XmlEnum
public enum PossibleITEMType {

    @XmlEnumValue("string")
    STRING,
    @XmlEnumValue("input-file")
    INPUT_FILE,
    @XmlEnumValue("output-file")
    OUTPUT_FILE;

}
