// Stands in for the jmzidml library class uk.ac.ebi.jmzidml.model.MzIdentMLObject (no registry serves jmzidml).
package uk.ac.ebi.jmzidml.model;

import javax.xml.bind.annotation.XmlSeeAlso;

import uk.ac.ebi.jmzidml.model.mzidml.AnalysisCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisProtocolCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSampleCollection;
import uk.ac.ebi.jmzidml.model.mzidml.AnalysisSoftwareList;
import uk.ac.ebi.jmzidml.model.mzidml.AuditCollection;
import uk.ac.ebi.jmzidml.model.mzidml.BibliographicReference;
import uk.ac.ebi.jmzidml.model.mzidml.CvList;
import uk.ac.ebi.jmzidml.model.mzidml.DataCollection;
import uk.ac.ebi.jmzidml.model.mzidml.MzIdentML;
import uk.ac.ebi.jmzidml.model.mzidml.Provider;
import uk.ac.ebi.jmzidml.model.mzidml.SequenceCollection;

/**
 * Base of every mzIdentML model class. A JAXBContext made for this class knows the root element
 * MzIdentML and the sections, so it reads and writes whole files as well as single sections. It is a
 * JAXB type itself, so it can also be the declared type of a JAXBElement.
 */
@XmlSeeAlso({MzIdentML.class, CvList.class, AnalysisSoftwareList.class, Provider.class, AuditCollection.class,
        AnalysisSampleCollection.class, SequenceCollection.class, AnalysisCollection.class,
        AnalysisProtocolCollection.class, DataCollection.class, BibliographicReference.class})
public abstract class MzIdentMLObject {
}
