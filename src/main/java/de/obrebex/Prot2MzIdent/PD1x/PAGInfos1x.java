package de.obrebex.Prot2MzIdent.PD1x;

import java.util.ArrayList;
import java.util.Comparator;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class PAGInfos1x implements Comparable{

    /** ID of protein group. */
    public int proteinGroupID;

    /** ID for matching proteins (accessions). */
    public int proteinID;

    /** List of spectra for a combination protein group/ matching protein. */
    public ArrayList<ImmutablePair<Integer, Integer>> peptID2SpectIDList;

    /**
     * Creates a PAGInfos1x instance.
     *
     * @param pagInfoPair - it contains the proteinGroupID and the matching proteinID.
     */
    public PAGInfos1x(ImmutablePair<Integer, Integer> pagInfoPair)
    {
        // Left of the pair is the protein group ID, right is the protein ID.
        proteinGroupID = pagInfoPair.left;
        proteinID = pagInfoPair.right;
        peptID2SpectIDList = new ArrayList<>();
    }

    /**
     * Returns the proteinGroupID of the instance as a String.
     *
     * @return proteinGroupID as a String
     */
    public String getPAGID()
    {
        return String.valueOf(proteinGroupID);
    }

    /**
     * Returns the proteinID as a String.
     *
     * @return proteinID as a String
     */
    public String getProtID()
    {
        return String.valueOf(proteinID);
    }

    /**
     * Loads all data of the instance into a StringBuilder and returns the content of the StringBuilder as a String.
     *
     * @return content of the StringBuilder instance
     */
    @Override
    public String toString()
    {
        StringBuilder strB = new StringBuilder();
        strB.append(proteinGroupID).append('_');
        strB.append(proteinID).append('_');
        strB.append(peptID2SpectIDList.size());
        return strB.toString();
    }

    /**
     * Loads proteinGroupID and proteinID data into a StringBuilder instance and returns the content of the StringBuilder as a String.
     *
     * @return the key "proteinGroupID_proteinID"
     */
    public String getKey()
    {
        // For group 7 and protein 42 this gives "7_42". The key leaves out the spectra count that
        // toString adds.
        StringBuilder strB = new StringBuilder();
        strB.append(proteinGroupID).append('_');
        strB.append(proteinID);
        return strB.toString();
    }

    /**
     * Compares the keys of two PAGInfos1x objects.
     *
     * @return comparator; objects with equal keys compare as 0
     */
    public static Comparator<PAGInfos1x> pagComparator() {
        // Keys are compared as strings, so "10_1" sorts before "9_1".
        return (PAGInfos1x first, PAGInfos1x second) -> {
            return first.getKey().compareTo(second.getKey());
        };
    }

    /**
     * Implementation of the java.lang.Comparable interface
     *
     * @param obj
     * @return
     */
    @Override
    public int compareTo(Object obj) {
        // This compares toString, so it includes the spectra count: "7_42_3" differs from
        // "7_42_5", unlike pagComparator. Ordering is lexicographic. obj must not be null, and any
        // object is compared through its own toString.
        return toString().compareTo(obj.toString());
    }

}
