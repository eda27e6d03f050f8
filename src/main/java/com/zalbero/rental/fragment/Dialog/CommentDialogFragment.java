package com.zalbero.rental.fragment.Dialog;

import android.support.v4.app.DialogFragment;

/**
 * 评论输入弹窗
 */
public class CommentDialogFragment extends DialogFragment {
}
