/*
 * Holds one line of the modification mapping: a ProteinScape modification key with its name,
 * sites, formula, mass delta and short name, and cross-references to UniMod, RESID and PSI-MOD
 * accessions. Fields are set once in the constructor and exposed only through getters, so
 * instances do not change. Equality and hashing rest on the key alone.
 */
package uk.ac.ebi.pride.hbppimport.querybeans;

/**
 * Bean for modifications.
 */
public class ModificationType {
    private Long proteinscapModPK;
    private String proteinscapeModName;
    private String proteinscapeModSites;
    private String proteinscapeModFormula;
    private Double monoisotopicMassDelta;
    private String proteinscapeShortName;
    private String unimodAC;
    private String residAC;
    private String psimodAC;
    private String psimodComment;

    /**
     * Any argument may be null; the mapping-file loader passes null for each empty column and a
     * non-null key for every line it accepts.
     */
    public ModificationType(Long proteinscapModPK, String proteinscapeModName, String proteinscapeModSites, String proteinscapeModFormula, Double monoisotopicMassDelta, String proteinscapeShortName, String unimodAC, String residAC, String psimodAC, String psimodComment) {
        this.proteinscapModPK = proteinscapModPK;
        this.proteinscapeModName = proteinscapeModName;
        this.proteinscapeModSites = proteinscapeModSites;
        this.proteinscapeModFormula = proteinscapeModFormula;
        this.monoisotopicMassDelta = monoisotopicMassDelta;
        this.proteinscapeShortName = proteinscapeShortName;
        this.unimodAC = unimodAC;
        this.residAC = residAC;
        this.psimodAC = psimodAC;
        this.psimodComment = psimodComment;
    }

    public Long getProteinscapModPK() {
        return proteinscapModPK;
    }

    public String getProteinscapeModName() {
        return proteinscapeModName;
    }

    public String getProteinscapeModSites() {
        return proteinscapeModSites;
    }

    public String getProteinscapeModFormula() {
        return proteinscapeModFormula;
    }

    public Double getMonoisotopicMassDelta() {
        return monoisotopicMassDelta;
    }

    public String getProteinscapeShortName() {
        return proteinscapeShortName;
    }

    public String getUnimodAC() {
        return unimodAC;
    }

    public String getResidAC() {
        return residAC;
    }

    /**
     * The PSI-MOD accession is preferred over RESID and then UniMod when a modification's primary
     * accession is chosen.
     */
    public String getPsimodAC() {
        return psimodAC;
    }

    public String getPsimodComment() {
        return psimodComment;
    }


    /**
     * Only the key is compared, so two instances with the same key but different names or
     * accessions count as equal, as do two with null keys.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModificationType that = (ModificationType) o;

        // compare
        if (proteinscapModPK != null ? !proteinscapModPK.equals(that.proteinscapModPK) : that.proteinscapModPK != null)
            return false;

        return true;
    }

    /**
     * Hashes the key alone to stay consistent with equals; a null key hashes to 0.
     */
    public int hashCode() {
        return (proteinscapModPK != null ? proteinscapModPK.hashCode() : 0);
    }

}
