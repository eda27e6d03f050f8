/*
 * String holder for one system message, set and read field by field with no checks.
 */
package com.zalbero.rental.bean;

/**
 * One system message (my.systems).
 */
public class MyMessageBean {

    /**
     * The id getDetailParams sends to open this message.
     */
    private String id;
    private String title;
    private String content;
    private String inputtime;
    /**
     * Read state as a text flag; nothing here converts it to a boolean, so callers compare the
     * string.
     */
    private String is_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
