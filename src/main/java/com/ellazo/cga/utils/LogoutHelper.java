/*
 * put parses each Set-Cookie header with OkHttp's Cookie.parse and stores or removes it under a
 * name@domain+path key, while get builds one Cookie request header from the stored entries that
 * match the URL and have not expired. Values are Base64 text of the serialized objects, and an
 * entry that cannot be read back is logged and skipped.
 */
package com.ellazo.cga.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * CookieHandler that keeps the API cookies in SharedPreferences, one entry per cookie in the form
 * of SerializableOkHttpCookies, so the session survives restarts. Every call reads the stored
 * cookies, so clearSession through any instance takes effect for all of them.
 */
public class LogoutHelper extends CookieHandler {

    private final SharedPreferences prefs;

    public LogoutHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cga_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        // Null for a URI that is not http or https, in which case no stored cookie is sent.
        HttpUrl url = HttpUrl.get(uri);
        StringBuilder header = new StringBuilder();
        // Every request decodes all stored entries; expired ones are skipped here but only removed
        // when a Set-Cookie expires them or clearSession runs.
        for (Object value : prefs.getAll().values()) {
            Cookie cookie = decode((String) value);
            if (cookie != null && url != null && cookie.matches(url)
                    && cookie.expiresAt() > System.currentTimeMillis()) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                // e.g. stored cookies a=1 and b=2 that both match give the single header a=1; b=2.
                header.append(cookie.name()).append('=').append(cookie.value());
            }
        }
        if (header.length() == 0) {
            // An empty map adds no header rather than an empty Cookie header.
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(header.toString()));
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        HttpUrl url = HttpUrl.get(uri);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            if (url == null || !"Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                continue;
            }
            for (String header : entry.getValue()) {
                Cookie cookie = Cookie.parse(url, header);
                if (cookie == null) {
                    continue;
                }
                // e.g. cookie sid with domain h and path / becomes sid@h/, so a later Set-Cookie
                // with the same name, domain and path overwrites it.
                String key = cookie.name() + "@" + cookie.domain() + cookie.path();
                // An already expired cookie (max-age=0 or a past date) deletes the stored one.
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    editor.remove(key);
                } else {
                    editor.putString(key, encode(cookie));
                }
            }
        }
        // One apply saves all edits from this response together, writing to disk off the calling
        // thread.
        editor.apply();
    }

    /**
     * Drops every stored cookie, ending the API session.
     */
    public void clearSession() {
        prefs.edit().clear().apply();
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Cookie decode(String text) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            HfLogger.debug("unreadable stored cookie: " + e.getMessage());
            return null;
        }
    }
}
