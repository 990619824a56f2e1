/*
 * Carries the detail of one announcement: title, type, plain-text and HTML bodies, identifiers,
 * operator and release time. Values go in and out through matching getters and setters that copy
 * them directly, with no parsing or checks.
 */
package com.evtedex.core.mode;

/**
 * 类描述：公告实体：详情
 */
public class AfficheDetailInfo {

    private String context;
    private String contextHtml;
    /**
     * Three identifiers sit side by side, the int id plus the string noticeId and primaryKey; none
     * is derived from another here.
     */
    private int id;
    /**
     * isvalid is a String, not a boolean, so any test of it compares text, and it is null when
     * unset.
     */
    private String isvalid;
    private String noticeId;
    private String opuser;
    private String primaryKey;
    /**
     * releaseDate is a raw long with no unit or time-zone conversion here; it reads 0 when never
     * set.
     */
    private long releaseDate;
    private String title;
    private String type;

    public void setContext(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public void setContextHtml(String contextHtml) {
        this.contextHtml = contextHtml;
    }

    public String getContextHtml() {
        return contextHtml;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setOpuser(String opuser) {
        this.opuser = opuser;
    }

    public String getOpuser() {
        return opuser;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
