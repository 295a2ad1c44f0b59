/*
 * Builds the tappable rating rows for a chatbot survey screen and runs the network steps that open
 * a survey. createSurvey stores display settings in static fields, points BaseRequest at the given
 * URL and starts a config lookup that sets mNumber. It then calls apiRestChatbot, which takes one
 * of two request chains; each ends by fetching the survey form and passing its first section and
 * question to the caller's callback through createChatbotSuveyAdapter. The static fields are
 * shared by every caller, and the later helpers setChangeSolidColorXml and setImgview read mColor,
 * which createSurvey sets. Each instance holds the ISDN, survey ids and answer list of one started
 * survey.
 */
package com.raldania.surveysdk.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.inter.CallbackCreateChatBotAdapter;
import com.raldania.surveysdk.inter.FindUnitListener;
import com.raldania.surveysdk.model.CheckIsdnSurveyCampaign.ResponseCheckIsdnSurveyCampaign;
import com.raldania.surveysdk.model.ConfigPopupResponse;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.ResponseSurveyFormForOther;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;
import com.raldania.surveysdk.model.request.CheckIsdnSurveyCampaignRequest;
import com.raldania.surveysdk.model.request.CreateSurveyForCampaignRequest;
import com.raldania.surveysdk.model.request.CreateSurveyForOtherRequest;
import com.raldania.surveysdk.model.request.FindUnitTypeByTypeAndCodeRequest;
import com.raldania.surveysdk.model.request.GetSurveyFormForOtherRequest;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.res.ResourcesCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Static members hold process-wide settings and helpers, while an instance is created only after a
 * survey form is fetched successfully, and is handed to the caller's onSuccess.
 */
public class UtilsChatbotSurvey {
    /**
     * These three ids are filled only after the caller's onSuccess has returned, so code running
     * inside onSuccess still sees the empty defaults here.
     */
    private String mIsdn = "";
    private String mSurveyId = "";
    private String mSurveyFormId = "";

    /**
     * Message passed to onError whenever a request fails in transport, returns an unsuccessful
     * HTTP status or has no body; createSurvey overwrites it on every call.
     */
    public static String mSystemError = "";

    /**
     * setImgview does nothing while this is empty, and nothing in this class assigns it, so
     * callers must set it before using setImgview.
     */
    public static String mUrlImage = "";

    /**
     * Colour used to recolour GradientDrawable backgrounds and to tint the image progress
     * indicator; it is null until createSurvey assigns it.
     */
    public static Integer mColor;

    /**
     * Stored by createSurvey from its argument so other code can read it through this public
     * field.
     */
    public static Integer mLayoutProgressBar;

    public static Integer mIdProgressBar;

    /**
     * Filled from the config lookup in createSurvey: a value of "0" gives 1 and any other
     * non-empty value gives 0. An empty value, a failed lookup or a lookup that never answers
     * leaves the previous value, which starts as 0.
     */
    public static int mNumber; //Sử dụng Number dạng text hay dạng icon ngôi sao vs điểm hài lòng . Nếu 0 thì dạng ngôi sao - 1 thì dạng số .-> Mặc định là sử dụng dạng ngôi sao

    /**
     * Besides choosing the request chain, this value is sent as text in the request built by
     * apiSurveyForOther, and it picks the config code in createSurvey.
     */
    public static int mTypeSurvey; //Type survey = 1 : SurveyForCampaignRequest - = 2 : SurveyForOtherRequest

    /**
     * Config code for the mNumber lookup; it is static, so a later createSurvey call replaces the
     * value for all callers.
     */
    private static String codeTypeCampaign = "";

    /**
     * Public list of answers per section, truncated by removeSectionAnswerDTOS and exposed by
     * getSectionAnswerDTOS.
     */
    public ArrayList<SectionAnswerDTO> sectionAnswerDTOS = new ArrayList<>();

    /**
     * Appends range star images to lnStar, each with the disabled-star background, the shared
     * click listener and a 12dp left margin. Ids run from 1 to range, so the clicked view's id is
     * the star count chosen and the returned list index is that id minus one. A range of zero or
     * less adds nothing and returns an empty list.
     */
    public static ArrayList<ImageView> addImgViewOneRow(Context context, View.OnClickListener onClickStar, LinearLayout lnStar, int range) {
        ArrayList<ImageView> list = new ArrayList<>();
        ImageView imgStar;
        LinearLayout.LayoutParams imgParam;
        // Converted once before the loop because every star gets the same margin.
        int dm = convertDpToPixel(context, 12);
        for (int i = 1; i < range + 1; i++) {
            imgStar = new ImageView(context);
            imgStar.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
            imgStar.setId(i);
            imgStar.setOnClickListener(onClickStar);
            imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imgParam.leftMargin = dm;
            lnStar.addView(imgStar, imgParam);
            list.add(imgStar);
        }
        return list;
    }

    /**
     * Same star images as addImgViewOneRow, split over two rows: lnStar1 gets range / 2 stars and
     * lnStar2 gets the rest, so an odd range puts the extra star on the bottom row. The returned
     * list holds the top row first, then the bottom row, in id order.
     */
    public static ArrayList<ImageView> addImgViewTwoRows(Context context, View.OnClickListener onClickStar, LinearLayout lnStar1, LinearLayout lnStar2, int startPoint, int range) {
        ArrayList<ImageView> list = new ArrayList<>();
        ImageView imgStar;
        LinearLayout.LayoutParams imgParam;
        int rangeTop = range / 2;
        int rangeBottom = range - rangeTop;
        int dm = convertDpToPixel(context, 12);
        // startPoint 0 numbers the ids 0..range-1, and any other value numbers them 1..range. Ids
        // continue from the top row into the bottom row. Example: range 5, one-based, gives 1, 2
        // on top and 3, 4, 5 below.
        if (startPoint == 0) {
            for (int i = 0; i < rangeTop; i++) {
                imgStar = new ImageView(context);
                imgStar.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imgStar.setId(i);
                imgStar.setOnClickListener(onClickStar);
                imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParam.leftMargin = dm;
                lnStar1.addView(imgStar, imgParam);
                list.add(imgStar);
            }
            for (int i = 0; i < rangeBottom; i++) {
                imgStar = new ImageView(context);
                imgStar.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imgStar.setId(rangeTop + i);
                imgStar.setOnClickListener(onClickStar);
                imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParam.leftMargin = dm;
                lnStar2.addView(imgStar, imgParam);
                list.add(imgStar);
            }
        } else {
            for (int i = 1; i < rangeTop + 1; i++) {
                imgStar = new ImageView(context);
                imgStar.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imgStar.setId(i);
                imgStar.setOnClickListener(onClickStar);
                imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParam.leftMargin = dm;
                lnStar1.addView(imgStar, imgParam);
                list.add(imgStar);
            }
            for (int i = 1; i < rangeBottom + 1; i++) {
                imgStar = new ImageView(context);
                imgStar.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imgStar.setId(rangeTop + i);
                imgStar.setOnClickListener(onClickStar);
                imgParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParam.leftMargin = dm;
                lnStar2.addView(imgStar, imgParam);
                list.add(imgStar);
            }
        }
        return list;
    }

    //Điểm hài lòng OneRow
    public static ArrayList<View> addViewOneRow(ArrayList<Answerdto> listAnswer, Context context, View.OnClickListener onClickListener, LinearLayout lnStar1, int startPoint, int range) {
        ArrayList<View> list = new ArrayList<>();
        RelativeLayout tvStar;
        TextView textPoint;
        LinearLayout.LayoutParams relativeParam;
        RelativeLayout.LayoutParams relativeTextParam;
        int dm = convertDpToPixel(context, 40);
        // startPoint 0 builds values 0..range-1, and any other value builds 1..range. The label and
        // the view ids both equal the value, so a clicked box's id is its score.
        if (startPoint == 0) {
            for (int i = 0; i < range; i++) {
                textPoint = new TextView(context);
                textPoint.setText(String.valueOf(i));
                textPoint.setId(i);
                textPoint.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                relativeTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeTextParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                tvStar = new RelativeLayout(context);
                tvStar.setId(i);
                tvStar.setOnClickListener(onClickListener);
                relativeParam = new LinearLayout.LayoutParams(dm, dm);
                // With more than two bands, only the first three are tested in order, giving red,
                // orange, then green; a value outside all three keeps the default text colour and
                // no background. With one or two bands, a value inside band 0 is red and every
                // other value orange. Example: bands 0-6, 7-8 and 9-10 make 5 red, 8 orange and 10
                // green.
                if (listAnswer.size() > 2) {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (i >= listAnswer.get(1).getIntegers().get(0) && i <= listAnswer.get(1).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (i >= listAnswer.get(2).getIntegers().get(0) && i <= listAnswer.get(2).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                } else {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // Every box but the last gets a 20dp right gap; in zero-based numbering the last
                // value is range - 1.
                if (i != range - 1)
                    relativeParam.rightMargin = convertDpToPixel(context, 20);
                tvStar.addView(textPoint, relativeTextParam);
                lnStar1.addView(tvStar, relativeParam);
                list.add(tvStar);
            }
        } else {
            for (int i = 1; i < range + 1; i++) {
                textPoint = new TextView(context);
                textPoint.setText(String.valueOf(i));
                textPoint.setId(i);
                textPoint.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                relativeTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeTextParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                tvStar = new RelativeLayout(context);
                tvStar.setId(i);
                tvStar.setOnClickListener(onClickListener);
                relativeParam = new LinearLayout.LayoutParams(dm, dm);
                if (listAnswer.size() > 2) {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (i >= listAnswer.get(1).getIntegers().get(0) && i <= listAnswer.get(1).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (i >= listAnswer.get(2).getIntegers().get(0) && i <= listAnswer.get(2).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                } else {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // In one-based numbering the last value is range itself, so it alone gets no gap.
                if (i != range)
                    relativeParam.rightMargin = convertDpToPixel(context, 20);
                tvStar.addView(textPoint, relativeTextParam);
                lnStar1.addView(tvStar, relativeParam);
                list.add(tvStar);
            }
        }
        return list;
    }

    //Điểm hài lòng TwoRows
    public static ArrayList<View> addView(ArrayList<Answerdto> listAnswer, Context context, View.OnClickListener onClickListener, LinearLayout lnStar1, LinearLayout lnStar2, int startPoint, int range) {
        ArrayList<View> list = new ArrayList<>();
        RelativeLayout tvStar;
        TextView textPoint;
        LinearLayout.LayoutParams relativeParam;
        RelativeLayout.LayoutParams relativeTextParam;
        int rangeTop = range / 2;
        int rangeBottom = range - rangeTop;
        int dm;
        // Eleven or more values shrink each box from 40dp to 35dp so a row of up to six boxes
        // stays narrower.
        if (range >= 11) dm = convertDpToPixel(context, 35); else dm = convertDpToPixel(context, 40);
        if (startPoint == 0) {
            for (int i = 0; i < rangeTop; i++) {
                textPoint = new TextView(context);
                textPoint.setText(String.valueOf(i));
                textPoint.setId(i);
                textPoint.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                relativeTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeTextParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                tvStar = new RelativeLayout(context);
                tvStar.setId(i);
                tvStar.setOnClickListener(onClickListener);
                relativeParam = new LinearLayout.LayoutParams(dm, dm);
                if (listAnswer.size() > 2) {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (i >= listAnswer.get(1).getIntegers().get(0) && i <= listAnswer.get(1).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (i >= listAnswer.get(2).getIntegers().get(0) && i <= listAnswer.get(2).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                } else {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // The else belongs to the inner range test, so the last box of the row gets no
                // margin at all; the others get 15dp when range is 11 or more, else 20dp.
                if (i != rangeTop - 1)
                    if (range >= 11)
                        relativeParam.rightMargin = convertDpToPixel(context, 15); else relativeParam.rightMargin = convertDpToPixel(context, 20);
                tvStar.addView(textPoint, relativeTextParam);
                lnStar1.addView(tvStar, relativeParam);
                list.add(tvStar);
            }
        } else {
            for (int i = 1; i < rangeTop + 1; i++) {
                textPoint = new TextView(context);
                textPoint.setText(String.valueOf(i));
                textPoint.setId(i);
                textPoint.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                relativeTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeTextParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                tvStar = new RelativeLayout(context);
                tvStar.setId(i);
                tvStar.setOnClickListener(onClickListener);
                relativeParam = new LinearLayout.LayoutParams(dm, dm);
                if (listAnswer.size() > 2) {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (i >= listAnswer.get(1).getIntegers().get(0) && i <= listAnswer.get(1).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (i >= listAnswer.get(2).getIntegers().get(0) && i <= listAnswer.get(2).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                } else {
                    if (i >= listAnswer.get(0).getIntegers().get(0) && i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // The one-based top row uses 20dp gaps whatever the range, unlike the zero-based
                // row above.
                if (i != rangeTop)
                    relativeParam.rightMargin = convertDpToPixel(context, 20);
                tvStar.addView(textPoint, relativeTextParam);
                lnStar1.addView(tvStar, relativeParam);
                list.add(tvStar);
            }
        }
        // Bottom-row values continue from rangeTop: zero-based gives rangeTop to range - 1,
        // one-based gives rangeTop + 1 to range. Example: range 10, one-based, gives 1 to 5 on top
        // and 6 to 10 below.
        if (startPoint == 0) {
            for (int i = 0; i < rangeBottom; i++) {
                textPoint = new TextView(context);
                textPoint.setText(String.valueOf(rangeTop + i));
                textPoint.setId(rangeTop + i);
                textPoint.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                relativeTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeTextParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                tvStar = new RelativeLayout(context);
                tvStar.setId(rangeTop + i);
                tvStar.setOnClickListener(onClickListener);
                relativeParam = new LinearLayout.LayoutParams(dm, dm);
                if (listAnswer.size() > 2) {
                    // Bands are tested against rangeTop + i, the shown value, not the loop index.
                    if (rangeTop + i >= listAnswer.get(0).getIntegers().get(0) && rangeTop + i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (rangeTop + i >= listAnswer.get(1).getIntegers().get(0) && rangeTop + i <= listAnswer.get(1).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (rangeTop + i >= listAnswer.get(2).getIntegers().get(0) && rangeTop + i <= listAnswer.get(2).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                } else {
                    if (rangeTop + i >= listAnswer.get(0).getIntegers().get(0) && rangeTop + i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // Same margin rule as the zero-based top row: the else pairs with the range test,
                // and the row's last box gets no margin.
                if (i != rangeBottom - 1)
                    if (range >= 11)
                        relativeParam.rightMargin = convertDpToPixel(context, 15); else relativeParam.rightMargin = convertDpToPixel(context, 20);
                tvStar.addView(textPoint, relativeTextParam);
                lnStar2.addView(tvStar, relativeParam);
                list.add(tvStar);
            }
        } else {
            for (int i = 1; i < rangeBottom + 1; i++) {
                textPoint = new TextView(context);
                textPoint.setText(String.valueOf(rangeTop + i));
                textPoint.setId(rangeTop + i);
                textPoint.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                // A separate centring param is built here, the same as relativeTextParam in the
                // other loops.
                RelativeLayout.LayoutParams relativeParam2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParam2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                tvStar = new RelativeLayout(context);
                tvStar.setId(rangeTop + i);
                tvStar.setOnClickListener(onClickListener);
                relativeParam = new LinearLayout.LayoutParams(dm, dm);
                if (listAnswer.size() > 2) {
                    if (rangeTop + i >= listAnswer.get(0).getIntegers().get(0) && rangeTop + i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (rangeTop + i >= listAnswer.get(1).getIntegers().get(0) && rangeTop + i <= listAnswer.get(1).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (rangeTop + i >= listAnswer.get(2).getIntegers().get(0) && rangeTop + i <= listAnswer.get(2).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                } else {
                    if (rangeTop + i >= listAnswer.get(0).getIntegers().get(0) && rangeTop + i <= listAnswer.get(0).getIntegers().get(1)) {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textPoint.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        tvStar.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                if (i != rangeBottom)
                    relativeParam.rightMargin = convertDpToPixel(context, 20);
                tvStar.addView(textPoint, relativeParam2);
                lnStar2.addView(tvStar, relativeParam);
                list.add(tvStar);
            }
        }
        return list;
    }

    public String getmIsdn() {
        return mIsdn;
    }

    public void setmIsdn(String mIsdn) {
        this.mIsdn = mIsdn;
    }

    public String getmSurveyId() {
        return mSurveyId;
    }

    public void setmSurveyId(String mSurveyId) {
        this.mSurveyId = mSurveyId;
    }

    public String getmSurveyFormId() {
        return mSurveyFormId;
    }

    public void setmSurveyFormId(String mSurveyFormId) {
        this.mSurveyFormId = mSurveyFormId;
    }

    /**
     * Returns the field itself, so changes made by the caller change this instance's list.
     */
    public ArrayList<SectionAnswerDTO> getSectionAnswerDTOS() {
        return sectionAnswerDTOS;
    }

    /**
     * Keeps only the first index entries and drops the rest. Example: five entries and index 2
     * remove position 2 three times, leaving two. When index is at or past the size, nothing is
     * removed and the loop ends after one check.
     */
    public void removeSectionAnswerDTOS(int index) {
        // Removing at the same position repeatedly works because each removal shifts the later
        // entries down into it.
        do {
            if (index < getSectionAnswerDTOS().size()) {
                getSectionAnswerDTOS().remove(index);
            }
        } while (getSectionAnswerDTOS().size() > index);
    }

    /**
     * Scales dp by densityDpi / DENSITY_DEFAULT (160) and truncates. Example: 480 dpi gives
     * density 3.0, so 12dp becomes 36px; at 240 dpi, 15dp gives 22.5, which truncates to 22. A
     * null context returns 0 instead of reading display metrics.
     */
    public static int convertDpToPixel(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        float pixel = dp * density;
        return (int) pixel;
    }

    /**
     * Finds the answer whose content reads "start-end" with point inside that range, both ends
     * included, testing answers in list order and returning the first match. Example: contents
     * "0-6" and "7-8" with point 8 return the second. Contents that do not split into exactly two
     * parts, such as "-1-5", are skipped; parts that are not integers throw NumberFormatException.
     * No match returns null.
     */
    public static Answerdto sectionNextId(Sectiondto sectiondto, int point) {
        Answerdto answerdto = null;
        for (int i = 0; i < sectiondto.getQuestiondtos().getAnswerdtos().size(); i++) {
            answerdto = sectiondto.getQuestiondtos().getAnswerdtos().get(i);
            String[] data = answerdto.getContent().split("-");
            if (data.length == 2) {
                int rangeStart = Integer.parseInt(data[0]);
                int rangeEnd = Integer.parseInt(data[1]);
                if (point >= rangeStart && point <= rangeEnd) {
                    return answerdto;
                }
            }
        }
        return null;
    }

    /**
     * Uses the given view's window token, or the focused view's when view is null. Any exception,
     * including having no focused view when view is null, is logged and the keyboard stays as it
     * was.
     */
    public static void hideKeyboard(View view, Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder token = view != null ? view.getWindowToken() : activity.getCurrentFocus().getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Sorts the passed list in place by its trimmed numeric id, so the caller's list is reordered,
     * then returns new answers for each "start-end" content with integers [start, end]; other
     * contents are dropped. Example: ids 3, 1, 2 with contents "9-10", "0-6", "7-8" give bands [0,
     * 6], [7, 8], [9, 10]. An id that is not an integer throws NumberFormatException.
     */
    public static ArrayList<Answerdto> checkColorPoint(List<Answerdto> listDataAnswer) {
        Collections.sort(listDataAnswer, (answer1, answer2) -> Integer.parseInt(answer1.getId().trim()) - Integer.parseInt(answer2.getId().trim()));
        ArrayList<Answerdto> listAnswer = new ArrayList<>();
        Answerdto answerdto;

        for (int i = 0; i < listDataAnswer.size(); i++) {
            answerdto = listDataAnswer.get(i);
            String[] data = answerdto.getContent().split("-");
            if (data.length == 2) {
                int rangeStart = Integer.parseInt(data[0]);
                int rangeEnd = Integer.parseInt(data[1]);
                ArrayList<Integer> listRange = new ArrayList<>();
                listRange.add(rangeStart);
                listRange.add(rangeEnd);
                // A new answer carries the parsed pair, so the answers in the input list are not
                // changed beyond their order.
                answerdto = new Answerdto(answerdto.getContent(), answerdto.getDescription(), answerdto.getId(), listRange);
                listAnswer.add(answerdto);
            }
        }
        return listAnswer;
    }

    /**
     * Stores the display settings in static fields, sets the base URL, then starts both the config
     * lookup and the survey request chain. If BaseRequest.getSurvey() returns null after the URL
     * is set, a toast asks to check the URL and neither request is sent. The outcome reaches
     * iCreateChatBotAdapter through onError or onSuccess.
     */
    public static void createSurvey(AppCompatActivity activity, String systemError, Integer color, Integer layoutProgressBar, Integer idProgressBar, String url, String isdn, String channelId, String channelName, String bussinessId, ArrayList<SurveyAtt> surveyAtts, Integer typeSurvey,
                                    CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        mColor = color;
        mLayoutProgressBar = layoutProgressBar;
        mIdProgressBar = idProgressBar;
        mSystemError = systemError;
        mTypeSurvey = typeSurvey;
        BaseRequest.setBaseUrl(url);
        if (BaseRequest.getSurvey() == null) {
            Toast.makeText(activity, "Kiểm tra lại url!", Toast.LENGTH_SHORT).show();
            return;
        }

        //Lấy key mặc định là điểm hài lòng của dịch vụ
        codeTypeCampaign = typeSurvey == 1 ? "TYPE_POINT_CAMPAIGN" : "TYPE_POINT_BUSINESS";
        // typeSurvey 1 picks the campaign code; any other value picks the business code.
        try {
            // The lookup is not awaited: the survey chain starts at once, so mNumber may be set
            // after the survey callbacks have already fired.
            findUnitTypeByTypeAndCode(activity, Constance.SURVEY_CAMPAIGN_CONFIG, codeTypeCampaign, new FindUnitListener() {
                @Override
                public void onFindSucces(ConfigPopupResponse config) {
                    if (config != null) {
                        if (!config.getValue().isEmpty())
                            mNumber = config.getValue().equals("0") ? 1 : 0;
                    }
                }

                @Override
                public void onFail() {

                }
            });
            // Both callbacks are forwarded unchanged to the caller.
            apiRestChatbot(activity, systemError, layoutProgressBar, idProgressBar, isdn, channelId, channelName, bussinessId, surveyAtts, typeSurvey, new CallbackCreateChatBotAdapter() {
                @Override
                public void onError(String err) {
                    iCreateChatBotAdapter.onError(err);
                }

                @Override
                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos) {
                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context, listSection, sectiondto, questiondtos);
                }
            });
        } catch (final StringIndexOutOfBoundsException ex) {
            Log.d("EX", ex.getMessage());
        }
    }

    /**
     * Posts type and code as JSON and calls onFindSucces only for a successful HTTP response with
     * a body. onFail is not called by this method: unsuccessful responses are ignored and
     * transport failures are only logged, so the listener may never hear back.
     */
    public static void findUnitTypeByTypeAndCode(Activity activity, String type, String code, FindUnitListener iFindUnitListener) {
        FindUnitTypeByTypeAndCodeRequest findUnitTypeByTypeAndCodeRequest = new FindUnitTypeByTypeAndCodeRequest(type, code, 1);
        String request_json = new Gson().toJson(findUnitTypeByTypeAndCodeRequest);
        Log.d("LOG_JSON", request_json);
        RequestBody body = RequestBody.create(request_json, MediaType.parse("application/json"));
        // Exceptions thrown by the listener are caught below and logged instead of reaching the
        // HTTP client.
        BaseRequest.getSurvey().findUnitTypeByTypeAndCode(body).enqueue(new Callback<ConfigPopupResponse>() {
            @Override
            public void onResponse(Call<ConfigPopupResponse> call, Response<ConfigPopupResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        iFindUnitListener.onFindSucces(response.body());
                    }
                } catch (IllegalArgumentException e) {
                    Log.d("EX", e.getMessage());
                } catch (Exception e) {
                    Log.d("EX", e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ConfigPopupResponse> call, Throwable e) {
                Log.d("EX", "Lỗi");
            }
        });
    }

    /**
     * surveyType 1 takes the campaign chain, which first checks the ISDN; any other value,
     * including 2, takes the shorter chain that creates the survey directly. Both report through
     * the same callback.
     */
    public static void apiRestChatbot(AppCompatActivity activity, String systemError, Integer layoutProgressBar, Integer idProgressBar, String isdn, String channelId, String channelName, String bussinessId, ArrayList<SurveyAtt> surveyAtts, Integer surveyType,
                                      CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        if (surveyType == 1) {
            apiSurveyForCampaignRest(activity, systemError, layoutProgressBar, idProgressBar, isdn, channelId, channelName, surveyAtts, bussinessId, new CallbackCreateChatBotAdapter() {
                @Override
                public void onError(String err) {
                    iCreateChatBotAdapter.onError(err);
                }

                @Override
                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos) {
                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context, listSection, sectiondto, questiondtos);
                }
            });
        } else {
            apiSurveyForOther(activity, systemError, layoutProgressBar, idProgressBar, isdn, channelId, channelName, surveyAtts, bussinessId, new CallbackCreateChatBotAdapter() {
                @Override
                public void onError(String err) {
                    iCreateChatBotAdapter.onError(err);
                }

                @Override
                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos) {
                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context, listSection, sectiondto, questiondtos);
                }
            });
        }
    }

    /**
     * Runs three requests in order: check the ISDN against the campaign, create the survey, then
     * after one second fetch its form. At each step a transport failure, unsuccessful status or
     * missing body reports systemError, and an error code other than "00" reports the server's
     * text and stops the chain.
     */
    private static void apiSurveyForCampaignRest(AppCompatActivity activity, String systemError, Integer layoutProgressBar, Integer idProgressBar, String isdn, String channelId, String channelName, ArrayList<SurveyAtt> surveyAtts, String bussinessId,
                                                 CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        CheckIsdnSurveyCampaignRequest checkIsdnSurveyCampaignRequest = new CheckIsdnSurveyCampaignRequest(isdn, bussinessId, surveyAtts);
        String request_json = new Gson().toJson(checkIsdnSurveyCampaignRequest);
        Log.d("LOG_JSON", request_json);
        RequestBody body = RequestBody.create(request_json, MediaType.parse("application/json"));
        BaseRequest.getSurvey().checkIsdnSurveyCampaign(body).enqueue(new Callback<ResponseCheckIsdnSurveyCampaign>() {
            @Override
            public void onResponse(Call<ResponseCheckIsdnSurveyCampaign> call, Response<ResponseCheckIsdnSurveyCampaign> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ResponseCheckIsdnSurveyCampaign responseCheckIsdnSurveyCampaign = response.body();
                    // "00" is the only code treated as success; the check step reports
                    // getErrorDetail while the later steps report getDescription.
                    if (!responseCheckIsdnSurveyCampaign.getErrorCode().equals("00")) {
                        iCreateChatBotAdapter.onError(responseCheckIsdnSurveyCampaign.getErrorDetail());
                    } else {
                        // The create request takes a list of ISDNs, so the single ISDN is wrapped
                        // in a one-item list.
                        ArrayList<String> isdnExternalList = new ArrayList<>();
                        isdnExternalList.add(isdn);
                        CreateSurveyForCampaignRequest createSurveyForCampaignRequest = new CreateSurveyForCampaignRequest(isdnExternalList, channelId, channelName, false, bussinessId, surveyAtts);
                        String requestJson = new Gson().toJson(createSurveyForCampaignRequest);
                        Log.d("LOG_JSON", requestJson);
                        RequestBody body = RequestBody.create(requestJson, MediaType.parse("application/json"));
                        BaseRequest.getSurvey().createSurveyForCampaign(body).enqueue(new Callback<ResponseCreateSurveyForOther>() {
                            @Override
                            public void onResponse(Call<ResponseCreateSurveyForOther> call, Response<ResponseCreateSurveyForOther> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    ResponseCreateSurveyForOther responseCreateSurveyForOther = response.body();
                                    if (!responseCreateSurveyForOther.getErrorCode().equals("00")) {
                                        iCreateChatBotAdapter.onError(responseCreateSurveyForOther.getDescription());
                                    } else {
                                        String surveyId = responseCreateSurveyForOther.getSurveyId();
                                        String surveyFormId = responseCreateSurveyForOther.getSurveyFormId();
                                        // The Handler binds to the looper of the thread running
                                        // this callback; Retrofit on Android delivers callbacks on
                                        // the main thread, so the form fetch starts there 1000 ms
                                        // later.
                                        Handler handler = new Handler();
                                        handler.postDelayed(() -> {
                                            GetSurveyFormForOtherRequest getSurveyFormForOtherRequest = new GetSurveyFormForOtherRequest(surveyId, surveyFormId, isdn);
                                            String requestJson = new Gson().toJson(getSurveyFormForOtherRequest);
                                            Log.d("LOG_JSON", requestJson);
                                            RequestBody body = RequestBody.create(requestJson, MediaType.parse("application/json"));
                                            BaseRequest.getSurvey().getSurveyFormForOther(body).enqueue(new Callback<ResponseSurveyFormForOther>() {
                                                @Override
                                                public void onResponse(Call<ResponseSurveyFormForOther> call, Response<ResponseSurveyFormForOther> response) {
                                                    if (response.isSuccessful() && response.body() != null) {
                                                        ResponseSurveyFormForOther responseSurveyFormForOther = response.body();
                                                        if (!responseSurveyFormForOther.getErrorcode().equals("00")) {
                                                            iCreateChatBotAdapter.onError(responseSurveyFormForOther.getDescription());
                                                        } else {
                                                            // A fresh instance is made for each fetched form; it
                                                            // is the object passed to onSuccess and then given
                                                            // the ids.
                                                            UtilsChatbotSurvey utilsChatbotSurvey = new UtilsChatbotSurvey();
                                                            createChatbotSuveyAdapter(activity, systemError, responseSurveyFormForOther, utilsChatbotSurvey, new CallbackCreateChatBotAdapter() {
                                                                @Override
                                                                public void onError(String err) {
                                                                    iCreateChatBotAdapter.onError(err);
                                                                }

                                                                @Override
                                                                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos) {
                                                                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context, listSection, sectiondto, questiondtos);
                                                                    // These setters run after the caller's onSuccess
                                                                    // returns, so the ids are not yet present while
                                                                    // onSuccess runs.
                                                                    utilsChatbotSurvey.setmIsdn(isdn);
                                                                    utilsChatbotSurvey.setmSurveyId(surveyId);
                                                                    utilsChatbotSurvey.setmSurveyFormId(surveyFormId);
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        iCreateChatBotAdapter.onError(systemError);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseSurveyFormForOther> call, Throwable e) {
                                                    iCreateChatBotAdapter.onError(systemError);
                                                }
                                            });
                                        }, 1000);

                                    }
                                } else {
                                    iCreateChatBotAdapter.onError(systemError);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseCreateSurveyForOther> call, Throwable e) {
                                iCreateChatBotAdapter.onError(systemError);
                            }
                        });
                    }
                } else {
                    iCreateChatBotAdapter.onError(systemError);
                }
            }

            @Override
            public void onFailure(Call<ResponseCheckIsdnSurveyCampaign> call, Throwable e) {
                iCreateChatBotAdapter.onError(systemError);
            }
        });
    }

    /**
     * Same create, wait one second, fetch form chain as the campaign path, without the ISDN check;
     * error handling at each step matches it.
     */
    private static void apiSurveyForOther(AppCompatActivity activity,String systemError, Integer layoutProgressBar, Integer idProgressBar, String isdn, String channelId, String channelName, ArrayList<SurveyAtt> surveyAtts, String bussinessId,
                                          CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        ArrayList<String> isdnExternalList = new ArrayList<>();
        isdnExternalList.add(isdn);
        // The survey type is sent as text from the static mTypeSurvey, which createSurvey sets,
        // rather than from a parameter; for example 2 is sent as "2".
        CreateSurveyForOtherRequest createSurveyForOtherRequest = new CreateSurveyForOtherRequest(isdnExternalList, channelId, channelName, bussinessId, true, mTypeSurvey + "", surveyAtts);

        String requestJson = new Gson().toJson(createSurveyForOtherRequest);
        Log.d("LOG_JSON", requestJson);
        RequestBody body = RequestBody.create(requestJson, MediaType.parse("application/json"));
        BaseRequest.getSurvey().createSurveyForOther(body).enqueue(new Callback<ResponseCreateSurveyForOther>() {
            @Override
            public void onResponse(Call<ResponseCreateSurveyForOther> call, Response<ResponseCreateSurveyForOther> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ResponseCreateSurveyForOther responseCreateSurveyForOther = response.body();
                    if (!responseCreateSurveyForOther.getErrorCode().equals("00")) {
                        iCreateChatBotAdapter.onError(responseCreateSurveyForOther.getDescription());
                    } else {
                        String surveyId = responseCreateSurveyForOther.getSurveyId();
                        String surveyFormId = responseCreateSurveyForOther.getSurveyFormId();
                        Handler handler = new Handler();
                        // Delays the form fetch by 1000 ms on the looper of the current thread, as
                        // in the campaign chain.
                        handler.postDelayed(() -> {
                            GetSurveyFormForOtherRequest getSurveyFormForOtherRequest = new GetSurveyFormForOtherRequest(surveyId, surveyFormId, isdn);
                            String requestJson = new Gson().toJson(getSurveyFormForOtherRequest);
                            Log.d("LOG_JSON", requestJson);
                            RequestBody body = RequestBody.create(requestJson, MediaType.parse("application/json"));
                            BaseRequest.getSurvey().getSurveyFormForOther(body).enqueue(new Callback<ResponseSurveyFormForOther>() {

                                @Override
                                public void onResponse(Call<ResponseSurveyFormForOther> call2, Response<ResponseSurveyFormForOther> response2) {
                                    if (response2.isSuccessful() && response2.body() != null) {
                                        ResponseSurveyFormForOther responseSurveyFormForOther = response2.body();
                                        if (!responseSurveyFormForOther.getErrorcode().equals("00")) {
                                            iCreateChatBotAdapter.onError(responseSurveyFormForOther.getDescription());
                                        } else {
                                            UtilsChatbotSurvey utilsChatbotSurvey = new UtilsChatbotSurvey();
                                            createChatbotSuveyAdapter(activity, systemError, responseSurveyFormForOther, utilsChatbotSurvey, new CallbackCreateChatBotAdapter() {
                                                @Override
                                                public void onError(String err) {
                                                    iCreateChatBotAdapter.onError(err);
                                                }

                                                @Override
                                                public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos) {
                                                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, context, listSection, sectiondto, questiondtos);
                                                    utilsChatbotSurvey.setmIsdn(isdn);
                                                    utilsChatbotSurvey.setmSurveyId(surveyId);
                                                    utilsChatbotSurvey.setmSurveyFormId(surveyFormId);
                                                }
                                            });
                                        }
                                    } else {
                                        iCreateChatBotAdapter.onError(systemError);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseSurveyFormForOther> call, Throwable e) {
                                    iCreateChatBotAdapter.onError(systemError);
                                }
                            });
                        }, 1000);

                    }
                } else {
                    iCreateChatBotAdapter.onError(systemError);
                }
            }

            @Override
            public void onFailure(Call<ResponseCreateSurveyForOther> call, Throwable e) {
                iCreateChatBotAdapter.onError(systemError);
            }
        });
    }

    /**
     * Formats the current time as "hh:mm", a 12-hour clock with no AM/PM marker, in the default
     * locale and time zone; for example 14:05 gives "02:05". Any exception returns an empty
     * string.
     */
    public String getFormatTime() {
        try {
            Date date = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs synchronously and calls exactly one of onSuccess or onError; the activity is passed on
     * as the context argument.
     */
    public static void createChatbotSuveyAdapter(AppCompatActivity activity, String systemError, ResponseSurveyFormForOther responseSurveyFormForOther, UtilsChatbotSurvey utilsChatbotSurvey, CallbackCreateChatBotAdapter iCreateChatBotAdapter) {
        Sectiondto sectiondto;
        Questiondtos questiondtos;
        if (responseSurveyFormForOther.getSectiondtos() != null) {
            // Only the first section and its question start the survey, but the full section list
            // is still passed on. A null or empty list, a null first section or a null question
            // reports systemError.
            if (!responseSurveyFormForOther.getSectiondtos().isEmpty() && responseSurveyFormForOther.getSectiondtos().get(0) != null) {

                sectiondto = responseSurveyFormForOther.getSectiondtos().get(0);
                if (sectiondto.getQuestiondtos() != null) {
                    questiondtos = sectiondto.getQuestiondtos();
                    iCreateChatBotAdapter.onSuccess(utilsChatbotSurvey, activity, responseSurveyFormForOther.getSectiondtos(), sectiondto, questiondtos);
                    return;
                }
            }
        }
        iCreateChatBotAdapter.onError(systemError);
    }

    public static String getmSystemError() {
        return mSystemError;
    }

    /**
     * mutate() gives this view's drawable its own state, so recolouring it does not change other
     * views that share the same drawable resource. Only a GradientDrawable is recoloured; other
     * backgrounds and a null view are left unchanged.
     */
    public static void setChangeSolidColorXml(View view) {
        if (view != null) {
            Drawable unwrappedDrawable = view.getBackground().mutate();
            if (unwrappedDrawable instanceof GradientDrawable) {
                ((GradientDrawable) unwrappedDrawable).setColor(mColor);
            }
        }
    }

    public static int getNumber() {
        return mNumber;
    }

    /**
     * Shows the progress indicator tinted with mColor and loads mUrlImage into imgview with Glide,
     * hiding the indicator when loading succeeds or fails. Both listener methods return false so
     * Glide still does its normal handling: the image is shown on success and img_survey on
     * failure.
     */
    public static void setImgview(ImageView imgview, CircularProgressIndicator prLoadImg) {
        if (mUrlImage.isEmpty())
            return;

        prLoadImg.setVisibility(View.VISIBLE);
        prLoadImg.getIndeterminateDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);

        Glide.with(imgview.getContext())
                .load(mUrlImage)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        prLoadImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        prLoadImg.setVisibility(View.GONE);
                        return false;
                    }
                }).error(R.drawable.img_survey).into(imgview);
    }
}
