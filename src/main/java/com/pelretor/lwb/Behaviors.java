/*
 * Static helpers for actions seen outside the current screen: opening the phone dialer, showing
 * toasts, and showing alert, confirm and list dialogs. Each message helper takes either a string
 * or a resource id and prefers the string. Apart from the list chooser, when both are null nothing
 * is shown. Each dialog uses the shared alert title and the common confirm and cancel labels.
 */
package com.pelretor.lwb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.misc.Action0;

/**
 * * Behaviors
 *
 * Class providing methods whose impact is measurable from outside the current application context.
 */
public final class Behaviors {

  //region Telephone related

  /**
   * Call phone number by Android build-in feature.
   */
  public static void callPhone(Context context, String number) {
    // A null context fails this assertion; an empty number, as judged by EmptyUtil with its second
    // flag set, skips the call without any error.
    ExceptionUtil.assertArgumentNotNull(context, "context");
    if (!EmptyUtil.isEmpty(number, true)) {
      // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
      // press call.
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
      context.startActivity(intent);
    }
  }

  //endregion

  //region Message related

  public static void toastMessage(Context context, String text, Integer resId) {
    // A non-null text wins over resId; if both are null no toast appears.
    if (text != null) {
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    } else if (resId != null) {
      Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
  }

  public static void alertMessage(Context context, String msg, Integer msgResId, final Action0 callback) {
    AlertDialog.Builder ab = new AlertDialog.Builder(context);
    if (msg != null) {
      ab.setMessage(msg);
    } else if (msgResId != null) {
      ab.setMessage(msgResId);
    } else {
      // Setting the builder to null marks that there is no message, so no dialog is built.
      ab = null;
    }
    if (ab != null) {
      ab.setTitle(R.string.text_common_alert);
      ab.setPositiveButton(R.string.text_common_confirm,
          callback == null ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              callback.run();
            }
          });
      // Back or touch-outside cancels the dialog and runs the callback as well, while the confirm
      // button closes it without a cancel event, so the callback runs once however the dialog is
      // closed.
      if (callback != null) {
        ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            callback.run();
          }
        });
      }
      ab.create().show();
    }
  }

  public static void confirmMessage(Context context, String msg, Integer msgResId, DialogInterface.OnClickListener callback) {
    // Delegates with no cancel listener, so dismissing the dialog reports nothing.
    confirmMessage(context, msg, msgResId, callback, null);
  }

  public static void confirmMessage(Context context, String msg, Integer msgResId, DialogInterface.OnClickListener confirmCallback, DialogInterface.OnCancelListener cancelCallback) {
    AlertDialog.Builder ab = new AlertDialog.Builder(context);
    if (msg != null) {
      ab.setMessage(msg);
    } else if (msgResId != null) {
      ab.setMessage(msgResId);
    } else {
      ab = null;
    }
    if (ab != null) {
      ab.setTitle(R.string.text_common_alert);
      // The cancel button calls cancel() instead of dismissing, so cancelCallback also fires when
      // the user presses cancel, not only on back.
      ab.setNegativeButton(R.string.text_common_cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
        }
      });
      ab.setPositiveButton(R.string.text_common_confirm, confirmCallback);
      ab.setOnCancelListener(cancelCallback);
      ab.create().show();
    }
  }

  /**
   * Items from the array take priority over the resource id; if both are null the dialog shows
   * only the title and the cancel button, and the listener receives the tapped item's index as
   * which.
   */
  public static void chooseFromList(Context context, String title, String [] items, Integer itemsResId, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder ab = new AlertDialog.Builder(context);
    ab.setTitle(title);
    if (items != null) {
      ab.setItems(items, listener);
    } else if (itemsResId != null) {
      ab.setItems(itemsResId, listener);
    }
    ab.setNegativeButton(R.string.text_common_cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    ab.create().show();
  }

  //endregion
}
