/*
 * Holds the values of one peptide row as plain properties, filled one setter at a time. Each field
 * is a boxed Long or Double or a String, so any value never set reads back as null rather than
 * zero. Every setter stores its argument unchanged, with no range or null check. The protein
 * holder below collects these objects through its addPeptide method.
 */
package de.obrebex.ProCon.SEQUEST.HTML;

public class SequestHTMLPeptide {
    /**
     * Boxed Long, like every numeric field here, so a caller that unboxes it into a long gets a
     * NullPointerException while it is still unset.
     */
    private Long SpetrumNumber;
    private Double TIC;
    /**
     * Kept as raw text and never split or parsed in this class.
     */
    private String ScanRange;
    //Mikros in Sekunden
    private Double RT;
    private Long z;
    //in Ppm
    private Double ppm;

    private Double MHplus;
    private Double XCorr;
    private Double dCn;
    //Pre Score
    private Double Sp;
    private Double RSp;
    //maximale gemessene Bruchstücke
    private Long IonsCount;
    //in theoretischer Auflösung
    private Long IonsAll;
    private String Sf;
    private Long P;
    /**
     * The two file names are stored independently; setting one never derives or changes the other.
     */
    private String OutFileName;
    private String InferredDtaFileName;
    //Anzahl anderer Referenzen
    private Long moreRefs;
    //ACCESSION
    private String giAccession;
    /**
     * The sequence is held in three separate parts and no method here joins them, so a caller that
     * needs the whole string must concatenate preSeq, Sequence and postSeq itself.
     */
    private String preSeq;
    private String Sequence;
    private String postSeq;

    public Long getSpetrumNumber() {
        return SpetrumNumber;
    }
    /**
     * Setters also accept null, which returns the field to its unset state.
     */
    public void setSpetrumNumber(Long spetrumNumber) {
        SpetrumNumber = spetrumNumber;
    }
    /**
     * Getters return the stored object itself; Double, Long and String are immutable, so a caller
     * cannot change this peptide through a returned value.
     */
    public Double getTIC() {
        return TIC;
    }
    public void setTIC(Double TIC) {
        this.TIC = TIC;
    }
    public String getScanRange() {
        return ScanRange;
    }
    public void setScanRange(String scanRange) {
        ScanRange = scanRange;
    }
    public Double getRT() {
        return RT;
    }
    public void setRT(Double RT) {
        this.RT = RT;
    }
    public Long getZ() {
        return z;
    }
    public void setZ(Long z) {
        this.z = z;
    }
    public Double getPpm() {
        return ppm;
    }
    public void setPpm(Double ppm) {
        this.ppm = ppm;
    }
    public Double getMHplus() {
        return MHplus;
    }
    public void setMHplus(Double MHplus) {
        this.MHplus = MHplus;
    }
    public Double getXCorr() {
        return XCorr;
    }
    public void setXCorr(Double XCorr) {
        this.XCorr = XCorr;
    }
    public Double getdCn() {
        return dCn;
    }
    public void setdCn(Double dCn) {
        this.dCn = dCn;
    }
    public Double getSp() {
        return Sp;
    }
    public void setSp(Double sp) {
        this.Sp = sp;
    }
    public Double getRSp() {
        return RSp;
    }
    public void setRSp(Double RSp) {
        this.RSp = RSp;
    }
    public Long getIonsCount() {
        return IonsCount;
    }
    public void setIonsCount(Long ionsCount) {
        IonsCount = ionsCount;
    }
    public Long getIonsAll() {
        return IonsAll;
    }
    public void setIonsAll(Long ionsAll) {
        IonsAll = ionsAll;
    }
    public String getSf() {
        return Sf;
    }
    public void setSf(String sf) {
        Sf = sf;
    }
    public Long getP() {
        return P;
    }
    public void setP(Long p) {
        P = p;
    }
    public String getOutFileName() {
        return OutFileName;
    }
    public void setOutFileName(String outFileName) {
        OutFileName = outFileName;
    }
    public String getInferredDtaFileName() {
        return InferredDtaFileName;
    }
    public void setInferredDtaFileName(String inferredDtaFileName) {
        InferredDtaFileName = inferredDtaFileName;
    }
    public String getGiAccession() {
        return giAccession;
    }
    public void setGiAccession(String giAccession) {
        this.giAccession = giAccession;
    }
    public String getPreSeq() {
        return preSeq;
    }
    public void setPreSeq(String preSeq) {
        this.preSeq = preSeq;
    }
    public String getSequence() {
        return Sequence;
    }
    public void setSequence(String sequence) {
        Sequence = sequence;
    }
    public String getPostSeq() {
        return postSeq;
    }
    public void setPostSeq(String postSeq) {
        this.postSeq = postSeq;
    }
    public Long getMoreRefs() {
        return moreRefs;
    }
    public void setMoreRefs(Long moreRefs) {
        this.moreRefs = moreRefs;
    }
}
