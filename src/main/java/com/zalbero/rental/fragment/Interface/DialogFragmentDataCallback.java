package com.zalbero.rental.fragment.Interface;

/**
 * What a comment input dialog asks of its activity: the draft text kept there, and sending.
 */
public interface DialogFragmentDataCallback {
    String getCommentText();

    void setCommentText(String text);

    void sendComment(String text);
}
