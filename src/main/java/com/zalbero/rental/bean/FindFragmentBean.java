/*
 * String holder for one activity or news row; every field is set and read as text with no checks.
 */
package com.zalbero.rental.bean;

/**
 * Activity or news row of the find tab (news.newsInfo, news.more).
 */
public class FindFragmentBean {

    /**
     * The row's id as text, the value that identifies it in later requests.
     */
    private String aid;
    private String title;
    private String thumb;
    private String detail;
    /**
     * Start and end times are kept as strings exactly as received; no ordering between them is
     * checked, and any date handling must parse them first.
     */
    private String starttime;
    private String endtime;
    /**
     * View and comment counts stay strings, so counting or sorting by them needs parsing first.
     */
    private String seenum;
    private String commentnum;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSeenum() {
        return seenum;
    }

    public void setSeenum(String seenum) {
        this.seenum = seenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
