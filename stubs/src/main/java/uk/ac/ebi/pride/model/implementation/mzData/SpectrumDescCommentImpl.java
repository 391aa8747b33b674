// Stands in for the PRIDE XML toolkit's (pride-core) mzData SpectrumDescCommentImpl.
package uk.ac.ebi.pride.model.implementation.mzData;

/**
 * A free-text comment of a spectrum description.
 */
public class SpectrumDescCommentImpl {

    private final String iComment;

    public SpectrumDescCommentImpl(String aComment) {
        iComment = aComment;
    }

    public String getComment() {
        return iComment;
    }
}
