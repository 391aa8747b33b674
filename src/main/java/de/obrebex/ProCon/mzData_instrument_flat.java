package de.obrebex.ProCon;

import de.obrebex.PRIDEInstrument.ParamType;
import de.obrebex.ProCon.XML.PRIDEInstrumentParser;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.ebi.pride.model.implementation.mzData.AnalyzerImpl;
import uk.ac.ebi.pride.model.interfaces.mzdata.CvParam;

/**
 * The instrument read from an mzData instruments file (a PRIDE instrument description), which
 * replaces the instrument of the exported PRIDE experiments. It is created only when a file was
 * given and an instrument was read from it.
 */
public class mzData_instrument_flat {

    private final Logger LOGGER = LoggerFactory.getLogger(mzData_instrument_flat.class);

    private mzData_instrumentImpl the_instrument = null;

    /**
     * Reads the instrument from the given file; an empty or null path creates nothing.
     *
     * @param instrumentsFilePath path of the mzData instruments file
     */
    public mzData_instrument_flat(String instrumentsFilePath) {
        if (instrumentsFilePath == null || instrumentsFilePath.isEmpty()) {
            return;
        }
        PRIDEInstrumentParser<Object> parser = new PRIDEInstrumentParser<>(instrumentsFilePath);
        if (parser.getPRIDEInstrument() == null) {
            LOGGER.error("No instrument read from {}", instrumentsFilePath);
            return;
        }
        // one analyzer per analyzer element, each with its own params
        Collection<AnalyzerImpl> analyzers = new ArrayList<>();
        for (ParamType analyzer : parser.getInstrumentAnalyzerList().getAnalyzer()) {
            Collection<Object> cvParams = new ArrayList<>();
            Collection<Object> userParams = new ArrayList<>();
            for (Object param : analyzer.getCvParamOrUserParam()) {
                (param instanceof CvParam ? cvParams : userParams).add(param);
            }
            analyzers.add(new AnalyzerImpl(cvParams, userParams, analyzers.size()));
        }
        // the additional params are the only optional part of an mzData instrument
        boolean hasAdditional = parser.getPRIDEInstrument().getAdditional() != null;
        the_instrument = new mzData_instrumentImpl(parser.getPRIDEInstrumentName(),
                hasAdditional ? parser.getInstrumentAdditionalCvParams() : new ArrayList<>(),
                hasAdditional ? parser.getInstrumentAdditionalUserParams() : new ArrayList<>(),
                parser.getInstrumentDetectorCvParams(),
                parser.getInstrumentDetectorUserParams(),
                analyzers,
                parser.getInstrumentSourceCvParams(),
                parser.getInstrumentSourceUserParams());
    }

    public boolean was_created() {
        return the_instrument != null;
    }

    public mzData_instrumentImpl getThe_instrument() {
        return the_instrument;
    }
}
