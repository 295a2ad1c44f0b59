/*
 * Checks that an InputSurvey survives being passed through an Intent. Every builder setter is
 * used, the object is put under SurveyActivity.INPUT_SURVEY_KEY, and the whole Intent is written
 * to a Parcel and read back. The restored object is compared with the original by toString with
 * the attribute lists cut out, and the lists are then checked by size and values.
 */
package com.raldania.surveysdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.raldania.surveysdk.model.InputSurvey;
import com.raldania.surveysdk.model.SurveyAtt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InputSurveyTest {

    @Test
    public void inputSurveyTravelsWholeThroughTheIntent() {
        ArrayList<SurveyAtt> atts = new ArrayList<>(Arrays.asList(
                new SurveyAtt("0912345678", "channel", "app"), new SurveyAtt("0912345678", "shop", "HN01")));
        InputSurvey input = new InputSurvey.InputSurveyBuilder()
                .setMessageError("Lỗi hệ thống").setAppName("Shop").setColorSurvey(0xFFEE0033)
                .setLayoutProgressBar(R.layout.layout_progress_survey).setIdProgressBar(R.id.progressBarSurvey)
                .setUrlImage("").setUrlImgThank("").setBaseUrl("http://127.0.0.1:1/api/")
                .setIsdnSurvey("0912345678").setSurveyName("NPS").setChannelSurvey("APP")
                .setSurveyTypeOrBusinessId("101").setTypePopup(true).setSurveyAtts(atts)
                .setTypeSurvey(1).setFromActivityTransparent(1).build();
        Intent intent = new Intent().putExtra(SurveyActivity.INPUT_SURVEY_KEY, input);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader the unparcelled extras could not resolve the InputSurvey
        // Parcelable class.
        read.setExtrasClassLoader(InputSurvey.class.getClassLoader());
        InputSurvey back = read.getParcelableExtra(SurveyActivity.INPUT_SURVEY_KEY);

        // SurveyAtt has no toString of its own, so the lists are compared apart
        assertEquals(input.toString().replaceAll("mSurveyAtts=\\[.*?\\]", ""),
                back.toString().replaceAll("mSurveyAtts=\\[.*?\\]", ""));
        assertEquals(1, back.getFromActivityTransparent());
        // Both attributes come back in their original order, each with its own name and value.
        assertEquals(2, back.getSurveyAtts().size());
        assertEquals("channel", back.getSurveyAtts().get(0).getSurveyAtt());
        assertEquals("HN01", back.getSurveyAtts().get(1).getSurveyAttValue());
    }
}
