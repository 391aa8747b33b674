package de.obrebex.myopt;

import static org.junit.jupiter.api.Assertions.assertThrows;

import de.obrebex.opt.ConverterType;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line with a converter name that names no converter, or with an option the converter
 * doesn't know, as ProCon.main hands it on; ProCon.main ends the run with status -1 on the
 * IllegalArgumentException.
 */
class MyCmdLineConverterTest {

    @Test
    void refusesTheConverterUNKNOWN() {
        String[] args = {"-conv=UNKNOWN"};

        assertThrows(IllegalArgumentException.class,
                () -> new MyCmdLineConverter(ConverterType.valueOf("UNKNOWN"), args));
    }

    @Test
    void refusesAMisspelledOption(@TempDir Path tmpDir) {
        String[] args = {"-conv=SEQO", "-seqout=resources/input/sequest_example",
                "-mzid=" + tmpDir.resolve("sequest_example.mzid"), "-modsymbols"};

        assertThrows(IllegalArgumentException.class, () -> new MyCmdLineConverter(ConverterType.SEQO, args));
    }
}
