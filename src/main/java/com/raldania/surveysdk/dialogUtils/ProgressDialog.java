package com.raldania.surveysdk.dialogUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.raldania.surveysdk.Utils.UtilsSurvey;

/**
 * Shows the host's progress layout while a request runs; its progress bar takes the survey
 * colour when one is set.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Activity activity, int layoutProgressBar, int idProgressBar) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutProgressBar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ProgressBar progressBar = findViewById(idProgressBar);
        if (progressBar != null && UtilsSurvey.mColor != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(UtilsSurvey.mColor));
        }
    }
}
