/*
 * Returns a copy of a map reordered by its keys or by its values, ascending or descending. Keys
 * and values are copied into parallel lists, and the chosen side is sorted through a TreeSet. Each
 * sorted item is then matched to its partner by list position and inserted into a LinkedHashMap,
 * which keeps that order.
 */
package de.obrebex.PS2MzIdent.PS2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

public class SortHelper<T1, T2> {

    public static enum SortObjects {
        KEYS, VALUES;
    }

    public static enum SortMethod {
        ASCENDING, DESCENDING;
    }

    @SuppressWarnings({"unchecked"})
    public HashMap<T1, T2> sortHashMap(HashMap<T1, T2> inputMap, SortObjects so, SortMethod sm) {
        List<T1> mapKeys = new ArrayList<>(inputMap.keySet());
        List<T2> mapValues = new ArrayList<>(inputMap.values());
        HashMap<T1, T2> sortedMap = new LinkedHashMap<>();

        T2 sortedArray[];
        T1 sortedKeys[];
        T2 ai;

        if (so == SortObjects.VALUES) {
            // The TreeSet drops equal values, so they collapse to one entry, kept under the first
            // key that holds that value; for example {a=3, b=1, c=2} sorted ascending by values
            // gives b=1, c=2, a=3.
            TreeSet<T2> sortedSet = new TreeSet<>(mapValues);
            if (sm == SortMethod.ASCENDING) {
                sortedArray = (T2[]) sortedSet.toArray();
            } else {
                sortedArray = (T2[]) sortedSet.descendingSet().toArray();
            }
            for (int i = 0; i < sortedArray.length; i++) {
                ai = sortedArray[i];
                sortedMap.put(mapKeys.get(mapValues.indexOf(ai)), ai);
            }
        } else {
            TreeSet<T1> sortedSet = new TreeSet<>(mapKeys);
            if (sm == SortMethod.ASCENDING) {
                sortedKeys = (T1[]) sortedSet.toArray();
            } else {
                sortedKeys = (T1[]) sortedSet.descendingSet().toArray();
            }
            for (int i = 0; i < sortedKeys.length; i++) {
                sortedMap.put(sortedKeys[i], mapValues.get(mapKeys.indexOf(sortedKeys[i])));
            }
        }

        return sortedMap;
    }
}
