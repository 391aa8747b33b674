package de.obrebex.CvtLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts the use of the program on a Piwik server through its HTTP tracking API: each call sends
 * one GET request "endpoint?idsite=1&amp;rec=1&amp;action_name=...". The request runs on its own
 * daemon thread with short time-outs, and any failure is only logged, so tracking never stops or
 * holds up the program.
 */
public class MyPiwikTracker {

    private static final Logger LOGGER = LoggerFactory.getLogger(MyPiwikTracker.class);

    private static final int TIMEOUT_MILLIS = 2000;

    private static final String SITE_ID = "1";

    private final String endpointUrl;

    /** true: each request is logged at info level, else at debug level */
    private final boolean bLogRequests;

    /** the 16 hexadecimal digits Piwik identifies the visitor by; set by initPiwikTracking() */
    private String visitorID = null;

    public MyPiwikTracker(String endpointUrl, boolean bLogRequests) {
        this.endpointUrl = endpointUrl;
        this.bLogRequests = bLogRequests;
    }

    /**
     * Starts a new visitor, so the following requests count as one visit.
     */
    public void initPiwikTracking() {
        visitorID = String.format("%016x", new SecureRandom().nextLong());
    }

    /**
     * Starts the visit and reports the operating system and the Java version with it.
     */
    public void trackPiwikStartVerbose() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("new_visit", "1");
        params.put("_cvar", "{\"1\":[\"OS\",\"" + System.getProperty("os.name") + "\"],\"2\":[\"Java\",\""
                + System.getProperty("java.version") + "\"]}");
        track("start", params);
    }

    public void trackPiwikEnd() {
        track("end", new LinkedHashMap<>());
    }

    public void trackPiwikPS21() {
        track("PS21", new LinkedHashMap<>());
    }

    public void trackPiwikPS13() {
        track("PS13", new LinkedHashMap<>());
    }

    public void trackPiwikSEQComet() {
        track("SEQComet", new LinkedHashMap<>());
    }

    public void trackPiwikPD1x() {
        track("PD1x", new LinkedHashMap<>());
    }

    /**
     * Reports a PD 1.x conversion step as an event, e.g. category "START" and action "Action not
     * specified".
     */
    public void trackPiwikPD1x(String category, String action) {
        trackEvent("PD1x", category, action);
    }

    public void trackPiwikSpectCount() {
        track("SpectCount", new LinkedHashMap<>());
    }

    /**
     * Reports a spectral count conversion step as an event, e.g. category "Sc2MzQuantML" and action
     * "initializeHandlers".
     */
    public void trackPiwikSpectCount(String category, String action) {
        trackEvent("SpectCount", category, action);
    }

    private void trackEvent(String actionName, String category, String action) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("e_c", category);
        params.put("e_a", action);
        track(actionName, params);
    }

    private void track(String actionName, Map<String, String> params) {
        StringBuilder strB = new StringBuilder(endpointUrl);
        strB.append(MyConstants.CHR_QUESTION_MARK).append("idsite=").append(SITE_ID).append("&rec=1&apiv=1");
        params.put("action_name", actionName);
        if (visitorID != null) {
            params.put("_id", visitorID);
        }
        params.put("rand", String.valueOf(System.nanoTime()));
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                strB.append(MyConstants.CHR_AMPERSAND).append(param.getKey()).append(MyConstants.CHR_EQUAL)
                    .append(URLEncoder.encode(param.getValue(), MyConstants.CHARSET_UTF_8));
            }
        } catch (UnsupportedEncodingException ueexc) {
            LOGGER.warn("Piwik request for {} not sent: {}", actionName, ueexc.getMessage());
            return;
        }
        String requestUrl = strB.toString();
        Thread sender = new Thread(() -> send(requestUrl), "MyPiwikTracker");
        sender.setDaemon(true);
        sender.start();
    }

    private void send(String requestUrl) {
        if (bLogRequests) {
            LOGGER.info("Piwik request: {}", requestUrl);
        } else {
            LOGGER.debug("Piwik request: {}", requestUrl);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            int responseCode = conn.getResponseCode();
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                LOGGER.warn("Piwik server answered {} to {}", responseCode, requestUrl);
            }
        } catch (IOException | RuntimeException exc) {
            LOGGER.warn("Piwik request to {} failed: {}", endpointUrl, exc.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
