package de.obrebex.myopt;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2MzIdent.PS2.LoadProjectMaps;
import de.obrebex.PS2MzIdent.PS2MzIdentML;
import de.obrebex.Parser.TabFileParser;
import de.obrebex.ProCon.PRIDEXML_Conv;
import de.obrebex.ProCon.SEQUEST.SequestOutToMzIdentML;
import de.obrebex.ProCon.gui.ProConStartFrame;
import de.obrebex.SC2MzQuant.SC2MzQParams;
import de.obrebex.SC2MzQuant.SC2MzQuantML;
import de.obrebex.opt.ACmdLineConverter;
import de.obrebex.opt.ConverterType;
import de.obrebex.opt.ICmdLineConverter;

import java.io.IOException;

/**
 * Runs the converter named on the command line: each start method parses the arguments with the
 * parser of its converter and converts, without a window.
 */
public class MyCmdLineConverter extends ACmdLineConverter implements ICmdLineConverter {

    /**
     * The parser made by the last start method.
     */
    private static MyCommonCLIParser cmdLineParser = null;

    /**
     * Starts the converter and keeps its result, see getConverterReturnValue().
     * 
     * @param convType the converter
     * @param args the command line arguments, each starting with '-'
     * @throws IllegalArgumentException for UNKNOWN, a missing mandatory option or an illegal value
     */
    public MyCmdLineConverter(ConverterType convType, String[] args) {
        super(convType, args);
        bConverterRetVal = startProperConverter(convType, args);
    }

    public static MyCommonCLIParser getCmdLineParser() {
        return cmdLineParser;
    }

    @Override
    public boolean startProperConverter(ConverterType convType, String[] args) {
        switch (convType) {
            case PD1x:
                return startPD1xParsing(args);
            case PS13:
                return startPS13Parsing(args);
            case PS21:
                return startPS21Parsing(args);
            case SEQO:
                return startSEQOutParsing(args);
            case SC:
                return startSpectCntParsing(args);
            default:
                LOGGER.error("No converter for {} - please specify one of PD1x, PS13, PS21, SEQO, SC.", convType);
                throw new IllegalArgumentException("No converter for " + convType);
        }
    }

    @Override
    public boolean startPD1xParsing(String[] args) {
        MyPD1xCLIParser parser = new MyPD1xCLIParser(args);
        cmdLineParser = parser;
        ProConStartFrame.setProgParamsPD(parser.getPD1xProgParams());
        return ProConStartFrame.convertPDToMzIdentFromCmdLine(parser.getPDVersion());
    }

    @Override
    public boolean startPS13Parsing(String[] args) {
        MyPS13CLIParser parser = new MyPS13CLIParser(args);
        cmdLineParser = parser;
        return PRIDEXML_Conv.ConvertPS13ToPRIDEXML(parser.getPS13CLIOptions());
    }

    /**
     * Loads the project as far as the options specify it and converts it, if it holds proteins.
     */
    @Override
    public boolean startPS21Parsing(String[] args) {
        MyPS21CLIParser parser = new MyPS21CLIParser(args);
        cmdLineParser = parser;
        PS2ProgramParams pp = parser.getPS2ProgramParams();
        PS2MzIdentML ps2MzIdentML = new PS2MzIdentML(pp);
        LoadProjectMaps lpm = new LoadProjectMaps(pp);
        lpm.setConversionProgress(ps2MzIdentML.getConversionProgressObject());
        lpm.initProgParamsStructure(pp);
        if (lpm.flowThroughProject(pp) > 0) {
            ps2MzIdentML.convert(lpm);
            return true;
        }
        LOGGER.error("No proteins found for project {}.", pp.getProjectName());
        return false;
    }

    @Override
    public boolean startSEQOutParsing(String[] args) {
        MySequestCLIParser parser = new MySequestCLIParser(args);
        cmdLineParser = parser;
        return new SequestOutToMzIdentML(parser.getSequestCLIOptions()).convert();
    }

    @Override
    public boolean startSpectCntParsing(String[] args) {
        MySpectCntCLIParser parser = new MySpectCntCLIParser(args);
        cmdLineParser = parser;
        String designFile = parser.getSpectCntCLIOptions().getSpectCntDesignFilePath();
        SC2MzQParams params = new SC2MzQParams();
        try {
            new SC2MzQuantML(params, new TabFileParser(params, designFile)).convert();
        } catch (IOException ioexc) {
            LOGGER.error("Cannot read the spectral counts of design file {}: {}", designFile, ioexc.getMessage());
            return false;
        }
        return true;
    }
}
