/*
 * Pairs a jmzIdentML marshaller with the FileWriter that receives its output. Callers reach both
 * public fields directly, marshalling objects into fileWriter and ending each element with a
 * newline and flush.
 */
package de.obrebex.MzIdentML11Wrapper;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.FileWriter;
import java.io.IOException;

import uk.ac.ebi.jmzidml.model.MzIdentMLObject;
import uk.ac.ebi.jmzidml.xml.io.MzIdentMLMarshaller;

public class MzIdentMLMarshallerWriter {
	
	public MzIdentMLMarshaller marshaller;
	public FileWriter fileWriter;
		
	public MzIdentMLMarshallerWriter(MzIdentMLMarshaller marshaller, FileWriter fileWriter) {
		this.marshaller = marshaller;
		this.fileWriter = fileWriter;
	}
	
	/**
	 * Flushing after every newline pushes each written section to disk before the next one starts.
	 * IO errors are printed, not thrown.
	 */
	public void writeNewlineAndFlush() {
		// write new line and flush it to the output stream
		try {
			fileWriter.write(MyConstants.NEWLINE);
            fileWriter.flush();
		} catch (IOException ioex) {
			ioex.printStackTrace(System.err);
		}
	}

	public void writeNewlineAndFlush(MzIdentMLObject obj) {
		// write new line
		try {
			// Writes and flushes exactly as the no-argument overload does; the passed object is
			// only used to build a name string.
			fileWriter.write(MyConstants.NEWLINE);
            fileWriter.flush();
            StringBuilder sb = new StringBuilder(obj.getClass().getName());
            sb.append(" marshalled");
		} catch (IOException ioex) {
			ioex.printStackTrace(System.err);
		}
	}

}
