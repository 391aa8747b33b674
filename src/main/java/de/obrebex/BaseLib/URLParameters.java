package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * The query parameters of a URL. For "../cgi/master_results.pl?file=F1.dat&_sigthreshold=0.05"
 * getParam("_sigthreshold") gives "0.05".
 */
public class URLParameters {

    private final HashMap<String, String> paramMap = new HashMap<>();

    /**
     * A null URL or one without '?' has no parameters.
     */
    public URLParameters(String url) {
        if (url != null) {
            int pos = url.indexOf(MyConstants.CHR_QUESTION_MARK);
            if (pos > -1) {
                for (String pair : url.substring(pos + 1).split(MyConstants.STR_AMPERSAND)) {
                    int posEq = pair.indexOf(MyConstants.CHR_EQUAL);
                    if (posEq > 0) {
                        paramMap.put(decode(pair.substring(0, posEq)), decode(pair.substring(posEq + 1)));
                    } else if (!pair.isEmpty()) {
                        paramMap.put(decode(pair), MyConstants.STR_EMPTY);
                    }
                }
            }
        }
    }

    private static String decode(String str) {
        try {
            return URLDecoder.decode(str, MyConstants.CHARSET_UTF_8);
        } catch (UnsupportedEncodingException | IllegalArgumentException exc) {
            return str;
        }
    }

    /**
     * @return the value of the parameter, or "" if the URL does not have it
     */
    public String getParam(String name) {
        return paramMap.getOrDefault(name, MyConstants.STR_EMPTY);
    }
}
