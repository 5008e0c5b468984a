/*
 * Holds the version information as five plain fields with getters and setters; nothing in this
 * class compares them with the installed app.
 */
package com.alrovio.hb.bean.common;

/**
 * Latest app version info. minVersion above the installed version code forces the update.
 */
public class LastVersion {

    /**
     * Integer version code compared with the installed code. For example, minVersion 12 with
     * installed code 10 forces the update, because 12 is above 10. With installed code 12 the
     * update is not forced.
     */
    private int minVersion;
    private int newVersion;
    /**
     * The version as text rather than as an integer code.
     */
    private String latestVersion;
    private String url;
    private String description;

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
