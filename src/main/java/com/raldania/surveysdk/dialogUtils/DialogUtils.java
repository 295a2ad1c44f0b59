/*
 * Shows and hides a single app-wide progress dialog and hides the soft keyboard. The dialog lives
 * in one static field: showProgressDialog cancels whatever dialog is there, then builds and shows
 * a new one, and dismissProgressDialog closes the current one. Errors from dialog and keyboard
 * calls are caught and logged.
 */
package com.raldania.surveysdk.dialogUtils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldania.surveysdk.inter.onBackDialog;

public class DialogUtils {
    /**
     * volatile, so a dialog assigned on one thread is visible to others. After dismissal it still
     * refers to the last dialog, which a later show call cancels again.
     */
    private static volatile ProgressDialog progress;

    public static void dismissProgressDialog() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

/**
 * Does nothing when activity is null. A back press hands the current dialog to onBack before the
 * default back handling runs.
 */
public static void showProgressDialog(Activity activity, int layoutProgressBar, int idProgressBar, onBackDialog onBack) {
    if (activity == null) return;
    if (progress != null) {
        try {
            progress.cancel();
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }
    hideKeyboard(null, activity);
    progress = new ProgressDialog(activity, layoutProgressBar, idProgressBar) {
        @Override
        public void onBackPressed() {
            Log.d("onBackPressed", "onBackPressed");
            if (DialogUtils.progress != null) {
                onBack.onBack(DialogUtils.progress);
            }
            super.onBackPressed();
        }
    };
    progress.setTitle("");
    // The back key can cancel the dialog but taps outside it cannot, and no cancel listener is
    // attached.
    progress.setCancelable(true);
    progress.setOnCancelListener(null);
    progress.setCanceledOnTouchOutside(false);
    progress.show();

}

    public static void hideKeyboard(View view, Activity act) {
        try {
            InputMethodManager inputManager = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a view, the focused view's window is used. If nothing has focus this throws,
            // and the exception is caught and logged.
            IBinder binder = view != null ? view.getWindowToken() : act.getCurrentFocus().getWindowToken();
            inputManager.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }
}
