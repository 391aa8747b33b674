package de.obrebex.myopt.knime.mimetypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One "mimetype" entry of a mimetypes document (see Mimetypes). Nothing reads or sets its content,
 * so it carries no members.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Mimetype {

}
