// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.SpectrumIdentificationProtocol.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The settings of one search, written with the analysisSoftware_ref of the search engine.
 */
@XmlType(name = "SpectrumIdentificationProtocolType", propOrder = {"searchType", "additionalSearchParams",
        "modificationParams", "enzymes", "massTable", "fragmentTolerance", "parentTolerance", "threshold"})
public class SpectrumIdentificationProtocol extends Identifiable {

    @XmlElement(name = "SearchType", required = true)
    private Param searchType;
    @XmlElement(name = "AdditionalSearchParams")
    private ParamList additionalSearchParams;
    @XmlElement(name = "ModificationParams")
    private ModificationParams modificationParams;
    @XmlElement(name = "Enzymes")
    private Enzymes enzymes;
    @XmlElement(name = "MassTable")
    private final List<MassTable> massTable = new ArrayList<>();
    @XmlElement(name = "FragmentTolerance")
    private Tolerance fragmentTolerance;
    @XmlElement(name = "ParentTolerance")
    private Tolerance parentTolerance;
    @XmlElement(name = "Threshold", required = true)
    private ParamList threshold;
    private AnalysisSoftware analysisSoftware;
    private String analysisSoftwareRef;

    public void setSearchType(Param searchType) {
        this.searchType = searchType;
    }

    public void setAdditionalSearchParams(ParamList additionalSearchParams) {
        this.additionalSearchParams = additionalSearchParams;
    }

    public void setModificationParams(ModificationParams modificationParams) {
        this.modificationParams = modificationParams;
    }

    public void setEnzymes(Enzymes enzymes) {
        this.enzymes = enzymes;
    }

    public List<MassTable> getMassTable() {
        return massTable;
    }

    public void setFragmentTolerance(Tolerance fragmentTolerance) {
        this.fragmentTolerance = fragmentTolerance;
    }

    public void setParentTolerance(Tolerance parentTolerance) {
        this.parentTolerance = parentTolerance;
    }

    public void setThreshold(ParamList threshold) {
        this.threshold = threshold;
    }

    // Stores the software with no id check in this stub, unlike jmzidml, which throws
    // IllegalArgumentException when a non-null software has no id.
    public void setAnalysisSoftware(AnalysisSoftware analysisSoftware) {
        this.analysisSoftware = analysisSoftware;
    }

    @XmlAttribute(name = "analysisSoftware_ref", required = true)
    private String getAnalysisSoftwareRef() {
        return refOf(analysisSoftware, analysisSoftwareRef);
    }

    private void setAnalysisSoftwareRef(String analysisSoftwareRef) {
        this.analysisSoftwareRef = analysisSoftwareRef;
    }
}
