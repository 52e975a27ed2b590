/*
 * Holds eight independent string values in a plain mutable object, each read and written only
 * through its own getter and setter pair, with no validation, parsing or link between fields.
 */
package com.ys.sdk.bean;

public class YSMixUpdateInfoDetail {
    /**
     * Every field starts as null and stays so until its setter runs, so callers must handle null
     * from any getter.
     */
    private String description;
    /**
     * Kept as raw text; nothing here parses it as a date, so format and comparison are left to
     * callers.
     */
    private String disDate;
    private String downloadUrl;
    private String matchedAppVersion;
    private String platformType;
    private String type;
    /**
     * Held as a string, so any ordering by callers must parse it, since plain string order puts
     * "10" before "9".
     */
    private String version;
    private String versionName;

    public String getDescription() {
        return description;
    }

    public String getDisDate() {
        return disDate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMatchedAppVersion() {
        return matchedAppVersion;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Setters store the value as given, including null or empty strings, without trimming or
     * checking.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisDate(String disDate) {
        this.disDate = disDate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMatchedAppVersion(String matchedAppVersion) {
        this.matchedAppVersion = matchedAppVersion;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
