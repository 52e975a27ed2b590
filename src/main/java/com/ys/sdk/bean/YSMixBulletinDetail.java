/*
 * Mutable holder for one bulletin, the type YSMixISDK.getBulletin hands to its YSMixCallback2. It
 * carries title and content, ids, a game version, three string type fields and four long
 * timestamps, and each getter returns exactly what its setter stored.
 */
package com.ys.sdk.bean;

public class YSMixBulletinDetail {
    private String content;
    /**
     * The four date fields are longs that stay 0 when never set. This class fixes no unit or time
     * zone and does not check that startDate comes before endDate.
     */
    private long createDate;
    private long endDate;
    /**
     * gameId and id are longs that read 0 when unset.
     */
    private long gameId;
    private String gameVersion;
    private long id;
    /**
     * judgeType, linkOpenMode and popType are free strings; no allowed values are enforced here.
     */
    private String judgeType;
    private String linkOpenMode;
    private long modifyDate;
    private String popType;
    private long startDate;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getGameId() {
        return gameId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public long getId() {
        return id;
    }

    public String getJudgeType() {
        return judgeType;
    }

    public String getLinkOpenMode() {
        return linkOpenMode;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public String getPopType() {
        return popType;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJudgeType(String judgeType) {
        this.judgeType = judgeType;
    }

    public void setLinkOpenMode(String linkOpenMode) {
        this.linkOpenMode = linkOpenMode;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
