// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SearchDatabaseRef.
package uk.ac.ebi.jmzidml.model.mzidml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * A database searched, written as its searchDatabase_ref.
 */
@XmlType(name = "SearchDatabaseRefType")
public class SearchDatabaseRef extends MzIdentMLObject {

    private SearchDatabase searchDatabase;
    private String searchDatabaseRef;

    /**
     * No id check, unlike jmzidml, which throws IllegalArgumentException for a database without an
     * id.
     */
    public void setSearchDatabase(SearchDatabase searchDatabase) {
        this.searchDatabase = searchDatabase;
    }

    @XmlAttribute(name = "searchDatabase_ref")
    private String getSearchDatabaseRef() {
        return Identifiable.refOf(searchDatabase, searchDatabaseRef);
    }

    private void setSearchDatabaseRef(String searchDatabaseRef) {
        this.searchDatabaseRef = searchDatabaseRef;
    }
}
