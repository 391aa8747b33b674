package de.obrebex.myopt;

import static org.junit.jupiter.api.Assertions.assertThrows;

import de.obrebex.opt.ConverterType;

import org.junit.jupiter.api.Test;

/**
 * The command line with a converter name that names no converter, as ProCon.main hands it on;
 * ProCon.main ends the run with status -1 on the IllegalArgumentException.
 */
class MyCmdLineConverterTest {

    @Test
    void refusesTheConverterUNKNOWN() {
        String[] args = {"-conv=UNKNOWN"};

        assertThrows(IllegalArgumentException.class,
                () -> new MyCmdLineConverter(ConverterType.valueOf("UNKNOWN"), args));
    }
}
