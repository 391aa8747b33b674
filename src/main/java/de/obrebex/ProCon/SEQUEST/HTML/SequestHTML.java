/*
 * Runs the SEQUEST HTML protein import for a given URL or HTML file path and logs how many
 * proteins were returned; the list itself is not stored anywhere.
 */
package de.obrebex.ProCon.SEQUEST.HTML;

import java.util.ArrayList;

import org.slf4j.LoggerFactory;

public class SequestHTML {
    
    private final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(getClass().getName());
    
    public void importSEQUESTHTML(String SequestURLorHTMLfilepath) {
        ArrayList<SequestHTMLProtein> locSPIs;        
        locSPIs = SequestHTMLParser.parseSequestProtHTML(SequestURLorHTMLfilepath);
        if (locSPIs != null) {
            LOGGER.info("Number of imported proteins (without 'No Group' row): " + locSPIs.size());
        }
    }
}
