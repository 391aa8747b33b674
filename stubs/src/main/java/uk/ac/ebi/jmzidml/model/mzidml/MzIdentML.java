// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.mzidml.MzIdentML.
package uk.ac.ebi.jmzidml.model.mzidml;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element MzIdentML with its sections in the order of the mzIdentML 1.1 schema.
 */
@XmlRootElement(name = "MzIdentML")
@XmlType(name = "MzIdentMLType", propOrder = {"cvList", "analysisSoftwareList", "provider", "auditCollection",
        "analysisSampleCollection", "sequenceCollection", "analysisCollection", "analysisProtocolCollection",
        "dataCollection", "bibliographicReference"})
public class MzIdentML extends Identifiable {

    /** The namespace of mzIdentML 1.1. */
    public static final String NAMESPACE = "http://psidev.info/psi/pi/mzIdentML/1.1";

    @XmlElement(name = "cvList", required = true)
    private CvList cvList;
    @XmlElement(name = "AnalysisSoftwareList")
    private AnalysisSoftwareList analysisSoftwareList;
    @XmlElement(name = "Provider")
    private Provider provider;
    @XmlElement(name = "AuditCollection")
    private AuditCollection auditCollection;
    @XmlElement(name = "AnalysisSampleCollection")
    private AnalysisSampleCollection analysisSampleCollection;
    @XmlElement(name = "SequenceCollection")
    private SequenceCollection sequenceCollection;
    @XmlElement(name = "AnalysisCollection", required = true)
    private AnalysisCollection analysisCollection;
    @XmlElement(name = "AnalysisProtocolCollection", required = true)
    private AnalysisProtocolCollection analysisProtocolCollection;
    @XmlElement(name = "DataCollection", required = true)
    private DataCollection dataCollection;
    @XmlElement(name = "BibliographicReference")
    private final List<BibliographicReference> bibliographicReference = new ArrayList<>();
    // In this stub creationDate and version can only be set. jmzidml's MzIdentML also reads them
    // back through getCreationDate and getVersion.
    @XmlAttribute(name = "creationDate")
    private Calendar creationDate;
    @XmlAttribute(name = "version", required = true)
    private String version;

    public CvList getCvList() {
        return cvList;
    }

    public void setCvList(CvList cvList) {
        this.cvList = cvList;
    }

    public AnalysisSoftwareList getAnalysisSoftwareList() {
        return analysisSoftwareList;
    }

    public void setAnalysisSoftwareList(AnalysisSoftwareList analysisSoftwareList) {
        this.analysisSoftwareList = analysisSoftwareList;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public AuditCollection getAuditCollection() {
        return auditCollection;
    }

    public void setAuditCollection(AuditCollection auditCollection) {
        this.auditCollection = auditCollection;
    }

    public AnalysisSampleCollection getAnalysisSampleCollection() {
        return analysisSampleCollection;
    }

    public void setAnalysisSampleCollection(AnalysisSampleCollection analysisSampleCollection) {
        this.analysisSampleCollection = analysisSampleCollection;
    }

    public SequenceCollection getSequenceCollection() {
        return sequenceCollection;
    }

    public void setSequenceCollection(SequenceCollection sequenceCollection) {
        this.sequenceCollection = sequenceCollection;
    }

    public AnalysisCollection getAnalysisCollection() {
        return analysisCollection;
    }

    public void setAnalysisCollection(AnalysisCollection analysisCollection) {
        this.analysisCollection = analysisCollection;
    }

    public AnalysisProtocolCollection getAnalysisProtocolCollection() {
        return analysisProtocolCollection;
    }

    public void setAnalysisProtocolCollection(AnalysisProtocolCollection analysisProtocolCollection) {
        this.analysisProtocolCollection = analysisProtocolCollection;
    }

    public DataCollection getDataCollection() {
        return dataCollection;
    }

    public void setDataCollection(DataCollection dataCollection) {
        this.dataCollection = dataCollection;
    }

    public List<BibliographicReference> getBibliographicReference() {
        return bibliographicReference;
    }

    public void setCreationDate(Calendar creationDate) {
        this.creationDate = creationDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
