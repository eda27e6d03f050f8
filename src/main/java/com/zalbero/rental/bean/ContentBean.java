/*
 * String holder for one article row, shared by the help lists and the search results, so both
 * responses must use the same field names.
 */
package com.zalbero.rental.bean;

/**
 * Article row of the help lists and the article search (news.newsList, news.contents).
 */
public class ContentBean {

    /**
     * The article's id as text; it is the value that identifies the article in later requests.
     */
    private String newsid;
    private String title;
    private String keywords;
    private String thumb;
    /**
     * detail is stored as received, with no length limit or formatting applied here.
     */
    private String detail;
    /**
     * View and comment counts stay strings, so any arithmetic or comparison needs parsing first.
     */
    private String seenum;
    private String commentnum;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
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
