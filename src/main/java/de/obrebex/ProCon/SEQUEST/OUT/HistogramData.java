/*
 * Parses a histogram block of text. A header line sets two parameters and a min-max pair that
 * sizes the row array, then each data line becomes one row at the next free slot.
 * readHistogramHeader must run first, since the array exists only after a header whose third token
 * holds a hyphen.
 */
package de.obrebex.ProCon.SEQUEST.OUT;

import de.obrebex.BaseLib.constants.MyConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistogramData {
    private final Logger LOGGER = LoggerFactory.getLogger(this.getClass().getName());

    private int cntLines = 0;
    private double paramA;
    private double paramB;
    private int min;
    private int max;
    private HistogramRow[] histogramRows;

    public class HistogramRow {
        private float  step;
        private int    cnt;
        private float  x;
        private float  y;
        private float  z;
    }

    public void readHistogramHeader(String line) {
        // first two tokens carry a two-character prefix before the value, the third is "min-max"
        String[] splitter = line.split(MyConstants.STR_BLANK);
        this.paramA = Double.parseDouble(splitter[0].substring(2));
        this.paramB = Double.parseDouble(splitter[1].substring(2));
        int pos = splitter[2].indexOf(MyConstants.STR_HYPHEN);       //53-15
        if(pos > -1) {
            this.min = Integer.parseInt(splitter[2].substring(0, pos));
            this.max = Integer.parseInt(splitter[2].substring(pos + 1));
            // For a third token of "53-15", min is 53 and max is 15, so the array gets 53 + 15 + 2
            // = 70 slots; a 71st data line throws ArrayIndexOutOfBoundsException.
            this.histogramRows = new HistogramRow[this.min + this.max + 2];
        }
    }

    public void readHistogramLine(String line) {
        String[] splitter = line.split(MyConstants.STR_TAB);
        HistogramRow hRow = new HistogramRow();
        //81	        0.05	        4	       -86.265	      1.4721	     -12.488
        hRow.step = Float.parseFloat(splitter[1]);
        hRow.cnt  = Integer.parseInt(splitter[2]);
        hRow.x    = Float.parseFloat(splitter[3]);
        hRow.y    = Float.parseFloat(splitter[4]);
        hRow.z    = Float.parseFloat(splitter[5]);
        this.histogramRows[this.cntLines++] = hRow;
    }

}
