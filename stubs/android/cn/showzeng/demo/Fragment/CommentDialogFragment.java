/*
 * Stand-in for the comment dialog library (no package serves it): a comment box whose text goes
 * to the host activity's DialogFragmentDataCallback: sendPinglun2(text, id) for a comment on an
 * item ("pinglun"), sendPinglun(text) otherwise. An unsent text is kept by the host as a draft.
 */
package cn.showzeng.demo.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import cn.showzeng.demo.Interface.DialogFragmentDataCallback;

public class CommentDialogFragment extends DialogFragment {
    private EditText comment;

    public static DialogFragment newInstance(String mode, String id) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogFragmentDataCallback host = (DialogFragmentDataCallback) getActivity();
        comment = new EditText(getActivity());
        comment.setHint("评论");
        comment.setText(host.getCommentText());
        return new AlertDialog.Builder(getActivity()).setView(comment)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = comment.getText().toString();
                        comment.setText("");
                        if ("pinglun".equals(getArguments().getString("mode"))) {
                            host.sendPinglun2(text, getArguments().getString("id"));
                        } else {
                            host.sendPinglun(text);
                        }
                    }
                }).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((DialogFragmentDataCallback) getActivity()).setCommentText(comment.getText().toString());
        super.onDismiss(dialog);
    }
}
