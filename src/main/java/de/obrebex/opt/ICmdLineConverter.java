/*
 * Contract for a command-line converter: one dispatch method taking a ConverterType, one start
 * method per converter kind, and a result query.
 */
package de.obrebex.opt;

/**
 * Interface for a command line converter
 * 
 */
public interface ICmdLineConverter {

    public boolean startProperConverter(ConverterType convType, String[] args);

    public boolean startPD1xParsing(String[] args);
    public boolean startPS13Parsing(String[] args);
    public boolean startPS21Parsing(String[] args);
    public boolean startSEQOutParsing(String[] args);
    public boolean startSpectCntParsing(String[] args);

    public boolean getConverterReturnValue();
}
