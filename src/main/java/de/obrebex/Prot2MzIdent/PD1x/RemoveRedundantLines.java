package de.obrebex.Prot2MzIdent.PD1x;

import de.obrebex.BaseLib.SystemProps;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PD.Params.PDProgramParameters;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Removes redundant lines and indistinguishable peptide blocks from a .prot.xml file.
 */
public class RemoveRedundantLines {

    /** To forge the name of the file without redundant entries. */
    private static final String STR_NON_REDUNDANT = "_NON_REDUNDANT";

    /** Logger object. */
    private static final Logger LOGGER = LoggerFactory.getLogger(RemoveRedundantLines.class);

    /**
     * Get the String for the non-redundant .prot.xml file name.
     *
     * @param pp The PDProgramParameters instance.
     * @param bSetTempFile Indicator if the file should be placed in the temporary files folder.
     * @return The non-redundant file name, or an empty String on error.
     */
    public static String getNonRedundantFileName(PDProgramParameters pp, boolean bSetTempFile)
    {
        // forge the new file name
        String fileName = pp.getProtXMLInputFile();
        // The first ".prot.xml" in the path is used. For "run.prot.xml" the result is
        // "run_NON_REDUNDANT.prot.xml".
        int pos = fileName.indexOf(".prot.xml");
        if(pos>-1)
        {
            String outFileName = fileName.substring(0, pos)+STR_NON_REDUNDANT+".prot.xml";
            // Only when a temp file is asked for is the new name stored in the parameters.
            if(bSetTempFile){
                outFileName = changeFilePathToTmpFilePath(outFileName);
                pp.setNonRedundantProtXMLInputFile(outFileName);
            }
            return outFileName;
        }
        else
            LOGGER.error("extension {} not found", ".prot.xml");
        // Also returned when the extension is missing.
        return "";
    }

    /**
     * Remove duplicate PAG entries for the current .prot.xml file.
     *
     * @param pp The PDProgramParameters instance.
     * @param bSetTmpFile Indicator if output file path should be the temporary files folder.
     */
    public static void removeRedundantLinesFromProtXMLInputFile(PDProgramParameters pp, boolean bSetTmpFile)
    {
        // variables needed
        boolean bAppendToBlock = false, bBlockToWrite = false;
        String lastLine = "";
        StringBuilder strBBlock = new StringBuilder();
        // Each block is compared with the last two written blocks. A new peptide resets only the
        // most recent one.
        String indistPeptBlock = "", lastIndistPeptBlock = "", lastButOneIndistPeptBlock="";
        // forge the new file name
        String inputFileName = pp.getProtXMLInputFile();
        String nonRedundantFileName = getNonRedundantFileName(pp, bSetTmpFile);
        // read .prot.xml line by line and write the non-redundant output file
        try(FileWriter outputFile = new FileWriter(nonRedundantFileName))
        {
            // This writer is not a resource of the try, so its explicit flush below is what pushes
            // buffered text into outputFile before that is closed.
            BufferedWriter buffWriter = new BufferedWriter(outputFile);
            try(BufferedReader buffReader = new BufferedReader(new FileReader(inputFileName))) {
                String line;
                boolean bFirst = true;
                while((line=buffReader.readLine())!=null) {
                    // A line equal to the previous input line is dropped, inside blocks as well.
                    if(!line.equals(lastLine)){
                        // indistinguishable peptide parts
                        if(line.trim().startsWith("<peptide")){
                            // On a new peptide the last block moves back one slot. A block equal
                            // to the previous peptide's last block is still dropped.
                            lastButOneIndistPeptBlock = lastIndistPeptBlock;
                            lastIndistPeptBlock = "";
                        }else{
                            // Self-closing tags are written as ordinary lines. Only multi-line
                            // blocks are collected.
                            if(line.trim().startsWith("<indistinguishable_peptide") && !line.trim().endsWith("/>")){
                                strBBlock.delete(0, strBBlock.length());
                                bAppendToBlock = true;
                            }else{
                                if(line.trim().endsWith("</indistinguishable_peptide>")){
                                    if(bAppendToBlock){
                                        strBBlock.append(MyConstants.NEWLINE);
                                        strBBlock.append(line);
                                    }
                                    indistPeptBlock = strBBlock.toString();
                                    bAppendToBlock = false;
                                    bBlockToWrite = true;
                                }
                            }
                        }
                        // in case we don't append lines to strBBlock we write a line
                        if(!bAppendToBlock){
                            // Lines are joined with a separator before each one except the first.
                            // A collected block already starts with NEWLINE, so none is written
                            // before it.
                            if(!bFirst && !bBlockToWrite){
                                buffWriter.write(MyConstants.NEWLINE);
                            }
                            else
                            {
                                bFirst = false;
                            }
                            // A skipped block writes nothing. The next line's leading separator
                            // keeps the lines apart.
                            if(bBlockToWrite){
                                // write the block only if it differs from the last two blocks
                                if(!indistPeptBlock.equals(lastIndistPeptBlock) &&
                                        !indistPeptBlock.equals(lastButOneIndistPeptBlock))
                                {
                                    buffWriter.write(indistPeptBlock);
                                    lastButOneIndistPeptBlock = lastIndistPeptBlock;
                                    lastIndistPeptBlock = indistPeptBlock;
                                }
                                bBlockToWrite = false;
                            }
                            else
                                buffWriter.write(line);
                        }else{
                            // Reached for the opening tag too, since bAppendToBlock was just set.
                            // The block therefore begins with a separator.
                            strBBlock.append(MyConstants.NEWLINE);
                            strBBlock.append(line);
                        }
                    }
                    lastLine = line;
                }
            }
            buffWriter.flush();
            outputFile.flush();
        }catch(IOException ioex){
            ioex.printStackTrace(System.err);
            throw new UncheckedIOException(ioex);
        }
    }

    /**
     * Get the temporary file path.
     *
     * @param fullFileName The input file name.
     * @return The name of the output file incl. path.
     */
    private static String changeFilePathToTmpFilePath(String fullFileName) {
        // The name after the last backslash or slash (the whole name without either), in the
        // temporary files folder, whether or not its path ends with a separator.
        int pos = Math.max(fullFileName.lastIndexOf('\\'), fullFileName.lastIndexOf('/'));
        return new File(SystemProps.getTemporaryFilesPath(), fullFileName.substring(pos+1)).getPath();
    }

}
