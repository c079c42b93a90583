/*
 * Static helpers for Base64 over UTF-8, where encode and decode round-trip, and for hex digests
 * used as signatures. Every signing method passes a different input text into digest. A null text
 * given to encode or decode comes back null, while a null given to a signature method is hashed as
 * empty text.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Encodings and request signatures. The maker's signing scheme is not part of this source: the
 * signatures here are SHA-256 digests (hex) that no server of the maker would accept, which is
 * all the stand-in server needs (it checks none).
 */
public final class Convert {
    private Convert() {
    }

    /** Base64 (no line breaks) of the text's UTF-8 bytes. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The text that encode gave this Base64 for. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        // Input that is not valid Base64 makes android.util.Base64 throw IllegalArgumentException
        // rather than return null.
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Signature of a request body. */
    public static String signRequestBody(String body) {
        return sha256(body);
    }

    /** Signature of a value passed to the web pages. */
    public static String webSignature(String value) {
        return sha256("web:" + value);
    }

    /** Signature of a JSON object: its keys sorted, key=value joined with '&'. */
    public static String signJson(JSONObject json) {
        // A null object and an empty one both hash the empty text, so their signatures match.
        if (json == null) {
            return sha256("");
        }
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Sorting makes the result independent of key order: {"b":2,"a":"x"} becomes a=x&b=2
        // before hashing. Values are appended in their string form, so JSONObject.NULL shows as
        // null.
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(key).append('=').append(json.opt(key));
        }
        return sha256(text.toString());
    }

    /** MD5 (lowercase hex) of the text's UTF-8 bytes. */
    public static String getMD5(String text) {
        return digest("MD5", text);
    }

    private static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // A null text counts as empty, so signRequestBody(null) equals signRequestBody("").
            byte[] hash = digest.digest((text != null ? text : "").getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x prints a byte's unsigned value as two lowercase digits, so -1 gives ff.
                // SHA-256 therefore yields 64 characters and MD5 yields 32.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name gives the empty string instead of throwing.
            return "";
        }
    }
}
