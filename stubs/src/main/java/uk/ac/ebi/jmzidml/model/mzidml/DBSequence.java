// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.DBSequence.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A protein sequence of a search database, written with its searchDatabase_ref.
 */
@XmlType(name = "DBSequenceType", propOrder = {"seq", "cvParam", "userParam"})
public class DBSequence extends Identifiable {

    @XmlElement(name = "Seq")
    private String seq;
    @XmlElement(name = "cvParam")
    private final List<CvParam> cvParam = new ArrayList<>();
    @XmlElement(name = "userParam")
    private final List<UserParam> userParam = new ArrayList<>();
    @XmlAttribute(name = "length")
    private Integer length;
    @XmlAttribute(name = "accession", required = true)
    private String accession;
    private SearchDatabase searchDatabase;
    private String searchDatabaseRef;

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public List<CvParam> getCvParam() {
        return cvParam;
    }

    public List<UserParam> getUserParam() {
        return userParam;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setAccession(String accession) {
        this.accession = accession;
    }

    // Only stores the object, so getSearchDatabaseRef reads its id at marshalling time; jmzidml
    // instead copies the id into searchDatabaseRef here and throws IllegalArgumentException if it
    // is null.
    public void setSearchDatabase(SearchDatabase searchDatabase) {
        this.searchDatabase = searchDatabase;
    }

    @XmlAttribute(name = "searchDatabase_ref", required = true)
    private String getSearchDatabaseRef() {
        return refOf(searchDatabase, searchDatabaseRef);
    }

    private void setSearchDatabaseRef(String searchDatabaseRef) {
        this.searchDatabaseRef = searchDatabaseRef;
    }
}
