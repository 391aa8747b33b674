package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A global unique identifier as SQL Server and the XML files give it, e.g.
 * "{00000001-0000-0000-0000-000000000000}" or "6f9619ff-8b86-d011-b42d-00c04fc964ff". The braces
 * are dropped and the case is kept; two GUIDs are equal whatever their case.
 */
public class GUID {

    private static final Pattern GUID_PATTERN = Pattern.compile(
            "^\\{?" + MyConstants.STR_GUID_REGEX + "\\}?$", Pattern.CASE_INSENSITIVE);

    private final String guid;

    /**
     * Any text is taken, the empty one too. Only the enclosing braces are removed.
     */
    public GUID(String guidStr) {
        String tmpStr = guidStr.trim();
        if (tmpStr.startsWith(MyConstants.STR_BRACKET_OPEN) && tmpStr.endsWith(MyConstants.STR_BRACKET_CLOSE)) {
            tmpStr = tmpStr.substring(1, tmpStr.length() - 1);
        }
        this.guid = tmpStr;
    }

    /**
     * True for 8-4-4-4-12 hexadecimal digits in either case, with or without braces.
     */
    public static boolean isValid(String guidStr) {
        return guidStr != null && GUID_PATTERN.matcher(guidStr.trim()).matches();
    }

    /**
     * @return the bare 36-character form, without braces
     */
    public String getGUID() {
        return guid;
    }

    @Override
    public String toString() {
        return guid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GUID && guid.equalsIgnoreCase(((GUID) obj).guid);
    }

    @Override
    public int hashCode() {
        return guid.toLowerCase(Locale.ROOT).hashCode();
    }
}
