/*
 * Holds peptide-level asapratio data: a status, an index, light and heavy masses, an area flag and
 * a list of AsapratioContribution objects that callers append to.
 */
package de.obrebex.pepXML;

import java.util.ArrayList;
import java.util.List;

/**
 * The pepXML {@code <asapratio_peptide_data>}. Filled by de.obrebex.PD.XML.PepXMLHandler.
 */
public class AsapratioPeptideData {
    protected byte status;
    protected int cidIndex;
    protected float lightMass;
    protected float heavyMass;
    protected long areaFlag;
    protected List<AsapratioContribution> asapratioContribution;

    public void setStatus(byte value) {
        this.status = value;
    }

    public void setCidIndex(int value) {
        this.cidIndex = value;
    }

    public void setLightMass(float value) {
        this.lightMass = value;
    }

    public void setHeavyMass(float value) {
        this.heavyMass = value;
    }

    public void setAreaFlag(long value) {
        this.areaFlag = value;
    }

    /**
     * Creates the list on the first call and returns that same live list afterwards, so callers
     * add contributions by calling add on the result; it does not return null. Example: two add
     * calls leave a list of size 2 for later calls.
     */
    public List<AsapratioContribution> getAsapratioContribution() {
        if (asapratioContribution == null) {
            asapratioContribution = new ArrayList<>();
        }
        return this.asapratioContribution;
    }
}
