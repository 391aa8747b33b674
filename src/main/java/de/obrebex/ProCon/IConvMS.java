package de.obrebex.ProCon;

import java.util.Collection;

import uk.ac.ebi.pride.model.interfaces.core.Reference;

/**
 * A converter that gathers PRIDE experiments from several sources (a PRIDE XML file, a dummy
 * model, a ProteinScape gel) and exports them as one PRIDE XML file.
 */
public interface IConvMS {

    boolean AddPRIDE(PRIDEXML_flat pride, mzData_instrument_flat instrument, Collection<Reference> references);

    void AddDummy(Dummy_flat dummy);

    boolean AddProteinScapeGel(ProteinScapeGel_flat thePSGel, mzData_instrument_flat instrument, Collection<Reference> references);

    void ExportToPRIDEXMLFile(String filePath);
}
