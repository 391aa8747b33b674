package de.obrebex.PS2.proteinscape.Workflow;

import de.obrebex.PS2.PS2ProgramParams;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/******************************************************************************
 *  class WorkflowKey
 *  
 *  a WorkflowKey class to store all needed analyte IDs to describe
 *  an OS/MS/other workflow depending on the OS/MS/other specific subclass
 * 
 *****************************************************************************/
public class WorkflowKey implements Comparable
{
    // start position of the relevant digits of an ID string
    protected final int RELEVANT_POS = 0;
    // this is the possible highest position
    protected final int MAX_POS = 15;
    /**
     * The logger uses the runtime class, so subclasses log under their own names.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
    private final long ID_INITIALVALUE = 0;
    /**
     * Every ID starts at 0, which the is...WorkflowKey checks read as unset.
     */
    protected Long projectID = ID_INITIALVALUE;
    protected Long topAnalyteID = ID_INITIALVALUE;
    protected Long spectrumID = ID_INITIALVALUE;
    protected Long searchEventID = ID_INITIALVALUE;
    protected Long proteinID = ID_INITIALVALUE;
    protected Long peptideID = ID_INITIALVALUE;
    protected Long lastAnalyteID = ID_INITIALVALUE;
    protected PS2ProgramParams pp = null;
    protected WorkflowTypes wfType = null;
    
    public enum WorkflowTypes {OS_Spectrum, OS_Gel1D, OS_Gel2D, OS_LC, OS_Digestion, OS_Target, 
                                MS_Spectrum, MS_Gel1D, MS_Gel2D, MS_LC, MS_Digestion, MS_Target, MS_LabeledSample};

    /**
     * constructor
     * @param pp - program parameters
     */
    public WorkflowKey(PS2ProgramParams pp)
    {
        this.pp = pp;
        projectID = ID_INITIALVALUE;
        topAnalyteID = ID_INITIALVALUE;
        spectrumID = ID_INITIALVALUE;
        searchEventID = ID_INITIALVALUE;
        proteinID = ID_INITIALVALUE;
        peptideID = ID_INITIALVALUE;
        lastAnalyteID = ID_INITIALVALUE;
    }

    /**
     * copy constructor
     * @param wfk - WorkflowKey to copy from
     */
    public WorkflowKey(WorkflowKey wfk)
    {
        // pp is shared with the source, not copied. wfType is not copied, so the new key has a
        // null workflow type until setWorkflowType is called.
        this.pp = wfk.pp;
        projectID = wfk.projectID;
        topAnalyteID = wfk.topAnalyteID;
        spectrumID = wfk.spectrumID;
        searchEventID = wfk.searchEventID;
        proteinID = wfk.proteinID;
        peptideID = wfk.peptideID;
        lastAnalyteID = wfk.lastAnalyteID;
    }
    
    /**
     * get workflow key's analyte id; automatically dependent on workflow subtype
     * @return - requested analyte id or null if none defined
     */
    public Long getAnalyteID() { return getTopAnalyteID(); }
    /**
     * getAnalyteID above returns the same value as getTopAnalyteID.
     */
    public Long getProjectID() { return projectID; }
    public Long getTopAnalyteID() { return topAnalyteID; }
    public Long getSpectrumID() { return spectrumID; }
    public Long getSearchEventID() { return searchEventID; }
    public Long getProteinID() { return proteinID; }
    public Long getPeptideID() { return peptideID; }
    public Long getLastAnalyteID() { return lastAnalyteID; }
    public WorkflowTypes getWorkflowType() { return wfType; }
    
    public void setProjectID(Long projectID)
    {
        // A null project ID is only logged and then stored anyway.
        if(projectID == null)
        {
            logger.error("projectID is null --> check the project name");
        }
        this.projectID = projectID;
    }

    public void setTopAnalyteID(Long topAnalyteID)
    {
        this.topAnalyteID = topAnalyteID;
    }

    public void setSpectrumID(Long spectrumID)
    {
        this.spectrumID = spectrumID;
    }

    public void setSearchEventID(Long searchEventID)
    {
        this.searchEventID = searchEventID;
    }

    public void setProteinID(Long proteinID)
    {
        this.proteinID = proteinID;
    }

    public void setPeptideID(Long peptideID)
    {
        this.peptideID = peptideID;
    }

    public void setLastAnalyteID(Long lastAnalyteID)
    {
        this.lastAnalyteID = lastAnalyteID;
    }

    public void setWorkflowType(WorkflowTypes wft)
    {
        wfType = wft;
    }
    
    /**
     * get string representation of workflow key
     * @return - string including workflow key's split ids 
     */
    @Override
    public String toString()
    {
        // workflow key as string
        return getStringRepresentation();
    }
    
    protected String getStringRepresentation()
    {
        // workflow key as string
        StringBuilder strB = new StringBuilder();
        // Every ID is unboxed through toString(), so a null ID (setProjectID accepts one) throws
        // NullPointerException here and in toString() and hashCode(). With all IDs at 0 the result
        // is "0_0_0_0_0_0_0_".
        strB.append(getRelevantID(projectID.toString())).append('_');
        strB.append(getRelevantID(topAnalyteID.toString())).append('_');
        strB.append(getRelevantID(spectrumID.toString())).append('_');
        strB.append(getRelevantID(searchEventID.toString())).append('_');
        strB.append(getRelevantID(proteinID.toString())).append('_');
        strB.append(getRelevantID(peptideID.toString())).append('_');
        strB.append(getRelevantID(lastAnalyteID.toString())).append('_');
        return strB.toString();
    }
    
    // helping method to calculate relevant ID sub string depending on given ID string
    protected final String getRelevantID(String idStr)
    {
        String relevantID;
        int idLen = idStr.length();
        
        // calculate start position of substring
        int startPos = RELEVANT_POS - MAX_POS + idLen;
        
        // already relevant?
        if(startPos < 0)
        {
            // all digits are relevant
            relevantID = idStr;
        }
        else
        {
            // create string starting at the relevant position
            relevantID = idStr.subSequence(RELEVANT_POS, idStr.length()).toString();
        }
        
        return relevantID;
    }

    /**
     * compare this workflow key to another
     * @param wfKey - workflow key to compare with
     * @return 0 if workflow absolute identical (here the IDs) otherwise
     * 1 if hash code of this method parameter is greater than this, -1 if it is smaller, else the
     * order of their string forms
     */
    protected final int compareTo(WorkflowKey wfKey)
    {
        if(wfKey != null)
        {
            if(wfKey.equals(this))
            {
                return 0;
            }
            else
            {
                // Keys are ordered by the hash of their string form, not by numeric ID, and keys
                // with the same hash by their string form.
                if(wfKey.hashCode() > this.hashCode())
                {
                    return 1;
                }
                else if(wfKey.hashCode() < this.hashCode())
                {
                    return -1;
                }
                else
                {
                    return wfKey.getStringRepresentation().compareTo(this.getStringRepresentation());
                }
            }
        }
        return -1; //equal ==> false
    }
    
    /**
     * compare this workflow key to another object
     * @param obj - object to compare with
     * @return 0 if object is not an instance of WorkflowKey
     *         otherwise compareTo(WorkflowKey) of this
     */
    @Override
    public int compareTo(Object obj)
    {
        if(obj instanceof WorkflowKey)
        {
            // A non-WorkflowKey argument is logged and reported as 0, the same result as for equal
            // keys.
            return compareTo((WorkflowKey) obj);
        }
        else
        {
            logger.error("compareTo(obj) makes no sense");
            return 0;
        }
    }
    
    /**
     * compare this workflow key to another
     * @param wfKey - workflow key to compare with
     * @return true/false depending on whether all ids of this workflow key are equal
     */
    protected final boolean equals(WorkflowKey wfKey)
    {
        // The argument's fields are dereferenced, so a null ID in wfKey throws
        // NullPointerException. A null ID in this key just makes the result false.
        if( (wfKey != null) && 
                wfKey.projectID.equals(this.projectID) &&
                wfKey.topAnalyteID.equals(this.topAnalyteID) &&
                wfKey.spectrumID.equals(this.spectrumID) &&
                wfKey.searchEventID.equals(this.searchEventID) &&
                wfKey.proteinID.equals(this.proteinID) &&
                wfKey.peptideID.equals(this.peptideID) &&
                wfKey.lastAnalyteID.equals(this.lastAnalyteID))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * check for equality between this workflow key and the specified object
     * @param obj - object to compare with
     * @return false if object is not an instance of WorkflowKey
     *         otherwise equals(WorkflowKey) of this
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof WorkflowKey)
        {
            // Subclass instances match on the seven IDs alone, whatever their workflow type.
            return equals((WorkflowKey) obj);       
        }
        else
        {
            return false;
        }
    }

    /**
     * get workflow key hash value
     * @return - hash value of the string representation
     */
    @Override
    public int hashCode()
    {
        // The hash comes from the seven IDs only. pp and wfType are left out, so keys of different
        // workflow types with the same IDs collide and are also equal.
        return getStringRepresentation().hashCode();
    }
    
    /**
     * determine if WorkflowKey instance has no spectrum ID but a search event ID
     * @return - true if used this way, false if not
     */
    public boolean isDirectSearchEventWorkflowKey()
    {
        // The Long getters are unboxed against the long 0 for these tests, so a null spectrum or
        // search event ID throws NullPointerException. Only values above 0 count as set.
        if( ( getSpectrumID() == ID_INITIALVALUE) && getSearchEventID() > ID_INITIALVALUE)
        {
            return true;
        }
        return false;
    }

    /**
     * determine if WorkflowKey instance has both a spectrum ID and a search event ID
     * @return - true if used this way, false if not
     */
    public boolean isSpectraSearchEventWorkflowKey()
    {
        if( ( getSpectrumID() > ID_INITIALVALUE) && getSearchEventID() > ID_INITIALVALUE)
        {
            return true;
        }
        return false;
    }

    /**
     * determine if WorkflowKey instance has a search event ID
     * @return - true if used this way, false if not
     */
    public boolean isSearchEventWorkflowKey()
    {
        return getSearchEventID() > ID_INITIALVALUE;
    }
    
    /**
     * determine if WorkflowKey instance has a spectrum ID but no search event ID
     * @return - true if used this way, false if not
     */
    public boolean isSpectraWorkflowKey()
    {
        // Both set gives a spectra search event key, not a spectra key. The four checks treat 0 as
        // unset.
        if(getSpectrumID() > ID_INITIALVALUE && getSearchEventID() == ID_INITIALVALUE)
        {
            return true;
        }
        return false;
    }

}
