package com.pelretor.lwb.modules.face;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 人脸识别提示框: a plain dialog with one button that closes it.
 */
public class FaceDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("人脸识别")
                .setPositiveButton("确定", null)
                .create();
    }
}
