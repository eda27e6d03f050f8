/*
 * String holder for one comment's author avatar and name, its text and its time, each set through
 * its own setter.
 */
package com.zalbero.rental.bean;

/**
 * One comment (news.commentList).
 */
public class CommentBean {

    private String avatar;
    private String realname;
    private String contents;
    /**
     * Kept as the string the response gives; no date parsing happens here.
     */
    private String inputtime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }
}
