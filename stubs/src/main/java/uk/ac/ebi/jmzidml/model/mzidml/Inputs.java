// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.Inputs.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;

/**
 * The input files: source files, search databases and spectra files.
 */
@XmlType(name = "InputsType", propOrder = {"sourceFile", "searchDatabase", "spectraData"})
public class Inputs extends MzIdentMLObject {

    @XmlElement(name = "SourceFile")
    private final List<SourceFile> sourceFile = new ArrayList<>();
    @XmlElement(name = "SearchDatabase", required = true)
    private final List<SearchDatabase> searchDatabase = new ArrayList<>();
    @XmlElement(name = "SpectraData", required = true)
    private final List<SpectraData> spectraData = new ArrayList<>();

    public List<SourceFile> getSourceFile() {
        return sourceFile;
    }

    public List<SearchDatabase> getSearchDatabase() {
        return searchDatabase;
    }

    public List<SpectraData> getSpectraData() {
        return spectraData;
    }
}
