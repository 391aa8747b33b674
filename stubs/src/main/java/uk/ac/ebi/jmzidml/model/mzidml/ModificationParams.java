// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.ModificationParams.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The modifications a search looked for.
 */
@XmlType(name = "ModificationParamsType")
public class ModificationParams extends MzIdentMLObject {

    @XmlElement(name = "SearchModification", required = true)
    private final List<SearchModification> searchModification = new ArrayList<>();

    public List<SearchModification> getSearchModification() {
        return searchModification;
    }
}
