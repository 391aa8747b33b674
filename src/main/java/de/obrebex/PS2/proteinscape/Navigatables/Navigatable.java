/*
 * Declares per-ID lookups of parent navigator ID lists, plus two static lists that every
 * implementing class shares as the same instances.
 */
package de.obrebex.PS2.proteinscape.Navigatables;

import java.util.ArrayList;

public interface Navigatable {
    public static final ArrayList<Long> POSSIBLE_PARENT_NAVIGATOR_LIST = new ArrayList<>();
    public static final ArrayList<Long> REALLY_USED_PARENT_NAVIGATOR_LIST = new ArrayList<>();

    public ArrayList<Long> getPossibleParentNavigatorList(final long ID);

    public ArrayList<Long> getReallyUsedParentNavigatorList(final long ID);
}
