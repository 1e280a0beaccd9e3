/*
 * Reads assets/mc_config.json once with Gson into a shared MCConfig and hands out its values
 * read-only. Gson fills the private fields by matching JSON keys to field names, so a key spelled
 * differently from its field is dropped and that field stays null or 0. getInstance is
 * synchronized, so only one thread parses the file. When reading fails nothing is stored, and the
 * next call tries again.
 */
package com.zenvivel.hgame;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The micro client's config, read once from assets/mc_config.json: client info, icon, index URL
 * and the share keys by platform ("wx", "weibo", "qq").
 */
public class MCConfig {

    /**
     * The name is resolved from the root of the app's assets folder.
     */
    private static final String CONFIG_FILE = "mc_config.json";
    private static MCConfig sInstance;

    private String mcName;
    private String mcAppVersion;
    private String mcGameId;
    private String mcAppId;
    private int mcCoreType;
    private int mcOpenGameType;
    private String iconName;
    private String iconSuffix;
    private String iconType;
    private String mcIndexUrl;
    /**
     * Gson fills this map from a JSON object keyed by platform name; it is null when the JSON has
     * no shareItems.
     */
    private Map<String, MCShareItem> shareItems;

    /**
     * Only the first successful call uses the context. Later calls return the stored object and
     * ignore the argument.
     */
    public static synchronized MCConfig getInstance(Context context) {
        if (sInstance == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
                sInstance = new Gson().fromJson(reader, MCConfig.class);
            } catch (IOException e) {
                // sInstance stays null here, so a later call reads the file again instead of
                // getting a half-built object.
                throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
            }
        }
        return sInstance;
    }

    public MCShareItem getShareItem(String type) {
        // Gives null both when the JSON has no share map and when the type is absent; for example,
        // "qq" missing from the map returns null.
        return shareItems == null ? null : shareItems.get(type);
    }

    public String getMcName() {
        return mcName;
    }

    public String getMcAppVersion() {
        return mcAppVersion;
    }

    public String getMcGameId() {
        return mcGameId;
    }

    public String getMcAppId() {
        return mcAppId;
    }

    public int getMcCoreType() {
        return mcCoreType;
    }

    public int getMcOpenGameType() {
        return mcOpenGameType;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconSuffix() {
        return iconSuffix;
    }

    public String getIconType() {
        return iconType;
    }

    public String getMcIndexUrl() {
        return mcIndexUrl;
    }

    /**
     * One platform's share settings, as Gson fills them from one map entry; a field the entry
     * leaves out stays null.
     */
    public static class MCShareItem {
        private String id;
        private String key;
        private String callback;
        private String scope;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getCallback() {
            return callback;
        }

        public String getScope() {
            return scope;
        }
    }
}
