package de.obrebex.PD.Spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.obrebex.PD.DB.ADBAccessObject;
import de.obrebex.PD.DB.JDBCAccess;
import de.obrebex.PD.Params.PDProgramParameters;
import de.obrebex.PD.SmallMsf;
import de.obrebex.PD.XML.SpectrumSaxParser;
import de.obrebex.PD.XML.XMLSpectra;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The spectrum XML zipped in the .msf, parsed by SAX into the spectrum beans (in this package,
 * whose fields the beans keep to themselves), gives the peaks XMLSpectra reads line by line.
 */
class SpectrumSaxParserTest {

    @TempDir
    Path tmpDir;

    @Test
    void parsesTheZippedSpectrumXML() throws Exception {
        PDProgramParameters pp = new PDProgramParameters(SmallMsf.create(tmpDir, "1.4.0.288").toString(), true);
        pp.setJDBCAccess(new JDBCAccess());
        pp.getJDBCAccess().connectToExistingDB(pp.getSQLiteInputFile(), ADBAccessObject.ReadWriteFlag.Read);
        XMLSpectra xmlSpectra = new XMLSpectra(pp);

        MassSpectrumType massSpectrum = new SpectrumSaxParser(xmlSpectra.unzipSpectraXML(1)).spectrumHandler.massSpectrum;

        assertEquals(2, massSpectrum.precursorInfo.charge);
        assertEquals(2, massSpectrum.precursorInfo.isotopeClusterPeakCentroids.getPeak().size());
        assertEquals(xmlSpectra.getMSMSPeaks(1).size(), massSpectrum.peakCentroids.getPeak().size());
        assertEquals(xmlSpectra.getMSMSPeaks(1).get(3).getMz(), Float.parseFloat(massSpectrum.peakCentroids.getPeak().get(3).x));
        pp.closeDB();
    }
}
