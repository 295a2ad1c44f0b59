/*
 * Hosts a survey flow as a full activity. It reads an InputSurvey parcelable from its launching
 * intent, fixes the screen orientation, and passes every field of that input to
 * UtilsSurvey.createSurvey together with a callback. The activity closes itself when the survey
 * reports done, close or finish, so its lifetime matches the survey's. The confirm callback does
 * nothing here.
 */
package com.raldania.surveysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.model.InputSurvey;

public class SurveyActivity extends AppCompatActivity {
    /**
     * Intent extra name under which the launcher must put the InputSurvey parcelable.
     */
    public static String INPUT_SURVEY_KEY = "INPUT_SURVEY_KEY";

    /**
     * On API level 26 exactly, the orientation is left unspecified; on every other level the
     * activity is locked to portrait.
     */
    public static void setOrientation(Activity context) {
        context.setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        setOrientation(SurveyActivity.this);

        if (getIntent() != null) {
            // The extra is read with this same key, so an intent built under another name yields
            // no input.
            InputSurvey inputSurvey = getIntent().getParcelableExtra(INPUT_SURVEY_KEY);
            Log.e("alexk inputSurvey >> ", "" + inputSurvey.toString());
            UtilsSurvey.createSurvey(SurveyActivity.this, inputSurvey.getMessageError(), inputSurvey.getAppName(), inputSurvey.getColorSurvey(), inputSurvey.getLayoutProgressBar(), inputSurvey.getIdProgressBar(), inputSurvey.getUrlImage(), inputSurvey.getUrlImgThank(), inputSurvey.getBaseUrl(),
                    inputSurvey.getIsdnSurvey(), inputSurvey.getSurveyName(), inputSurvey.getChannelSurvey(), inputSurvey.getSurveyTypeOrBusinessId(), inputSurvey.isTypePopup(), inputSurvey.getSurveyAtts(), inputSurvey.getTypeSurvey(), inputSurvey.getFromActivityTransparent(), new onClick() {
                        @Override
                        public void onConfim() {

                        }

                        @Override
                        public void onDone() {
                            finish();
                        }

                        @Override
                        public void onClose(Dialog dialog) {
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
        }

    }
}
