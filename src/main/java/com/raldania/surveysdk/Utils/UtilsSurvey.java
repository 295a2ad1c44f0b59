package com.raldania.surveysdk.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.custom.CustomTypefaceSpan;
import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.inter.FindUnitListener;
import com.raldania.surveysdk.inter.onBackDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.model.AddIsdnToSurveyIsdnBlacklistCampaign.ResponseAddIsdnToSurveyIsdnBlacklistCampaign;
import com.raldania.surveysdk.model.CheckIsdnSurveyCampaign.ResponseCheckIsdnSurveyCampaign;
import com.raldania.surveysdk.model.ConfigPopupResponse;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;
import com.raldania.surveysdk.model.request.AddIsdnToSurveyIsdnBlacklistCampaignRequest;
import com.raldania.surveysdk.model.request.AddIsdnToSurveyLogCancelPopup;
import com.raldania.surveysdk.model.request.CheckIsdnSurveyCampaignRequest;
import com.raldania.surveysdk.model.request.CreateSurveyForOtherRequest;
import com.raldania.surveysdk.model.request.FindUnitTypeByTypeAndCodeRequest;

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

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class UtilsSurvey {


    /**
     * mColor is stored by createSurvey and tints the image-loading progress indicators and the
     * recolored shape backgrounds; it is unboxed in those helpers, so they need createSurvey to
     * have run first. mLayoutProgressBar and mIdProgressBar are also stored by createSurvey.
     */
    public static Integer mColor,
            mLayoutProgressBar,
            mIdProgressBar,
            mResourceBoderItemWhy,
            mResourceSurvey,
            mResourceBtn;
    /**
     * Copied from createSurvey's fromActivityTranS. Most refusal and failure paths in apiRest and
     * createSurvey call clickFull.onFinish only when this is 1, so any other value leaves the
     * caller without that callback.
     */
    static int fromActivityTransparent = 0;
    /**
     * Reset to 0 by createSurvey at the start of each run.
     */
    public static int step;
    public static Drawable mDrawableSurveyMain,
            mDrawableBtn;
    public static  String mSystemError="";
    /**
     * Set by createSurvey. apiRest tests it for 1 to choose the campaign check over
     * createSurveyForOther, createSurvey uses it to choose the config codes, and the cancel
     * requests derive their business id, survey type and campaign flag from it.
     */
    public static  int mTypeSurvey;// 1-khảo sát, 0- cskh
    /**
     * Attributes stored by createSurvey and sent again with the blacklist and cancel-log requests.
     */
    private static   ArrayList<SurveyAtt> mSurveyAtts;
    public static int mNumber;
    /**
     * Stored by createSurvey; the cancel requests put it in the business-id slot or the
     * survey-type slot depending on mTypeSurvey.
     */
    private static String bussinessId;
    /**
     * Stored by createSurvey; a null or empty value makes setImgview set the bundled drawable
     * without any network load.
     */
    public static String mUrlImage  = "";
    /**
     * Same rule as mUrlImage, for setImgviewThank.
     */
    public static String mUrlImgThank  = "";
    /**
     * Set only through setIsdn, which apiRest calls after a "00" campaign check; read by the
     * cancel requests and getIsdn.
     */
    public static String isdn;
    /**
     * Campaign end date from the same "00" check, sent with the blacklist and cancel-log requests.
     */
    public static String expireDate;

    final public static String GREEN ="green";
    final public static String ORANGE ="orange";
    final public static String RED ="red";

    /**
     * createSurvey splits the survey URL at its last slash: URL gets everything up to and
     * including the slash, ENDURL the rest.
     */
    public static String URL ="";
    public static String flagOnOff ="";
    /**
     * Filled by createSurvey's greeting lookup when its response arrives; it keeps its previous
     * value if the lookup fails, since createSurvey does not clear it.
     */
    public static String cauKhaoSat ="";
    /**
     * Filled by the thank-you lookup, whose code switches to the chatbot one when isChatBot is
     * true.
     */
    public static String cauCamOn ="";
    public static String ENDURL ="";


    //RETURN TYPE
    final public static String  RETURN_START ="<return>";

    final public static String  RETURN_END ="</return>";


    /**
     * Shared across the survey dialogs. createSurvey replaces both lists with new empty ones, so
     * code still holding an old reference keeps the old contents.
     */
    public static ArrayList<SectionAnswerDTO> sectionAnswerDTOS = new ArrayList<>();
    public static ArrayList<DialogFragment> dialogFragments = new ArrayList<>();



    /**
     * Accepts either a Drawable, set as the background, or an Integer, taken as a color value;
     * null and any other type leave the view unchanged.
     */
    public static void setBackground(View t, Object resourceColor) {
       if(resourceColor != null) {
           if(resourceColor instanceof Drawable ) {
               t.setBackground((Drawable) resourceColor);
           } else if(resourceColor instanceof Integer) {
               t.setBackgroundColor((Integer) resourceColor);
           }
       }
    }

    /**
     * A null id leaves the background as it is instead of reaching setBackgroundResource.
     */
    public static void setBackgroundResource(View t, Integer resourceColor) {
        if(resourceColor != null) {
            t.setBackgroundResource(resourceColor);
        }
    }

    /**
     * Each non-null argument is applied and each null one leaves that attribute as it was; size is
     * read as sp. A null or empty title hides the view with GONE, and nothing here sets it VISIBLE
     * again, so a view hidden by an earlier call stays hidden.
     */
    public static void setTextview(TextView textView, String title, Integer color, Float size, Typeface typeface) {
        if (title != null) {
            textView.setText(title);
        }
        if (color != null) {
            textView.setTextColor(color);
        }
        if (size != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        if(title ==null || title.isEmpty())
            textView.setVisibility(View.GONE);
    }

    /**
     * Loads mUrlImage into imageView when it is non-empty, showing prLoadImg tinted with mColor
     * until Glide reports success or failure. With no URL the bundled survey drawable is set
     * directly and the indicator is left as it was.
     */
    public static void setImgview(ImageView imageView, CircularProgressIndicator prLoadImg) {
        if(getUrlImage() != null && !getUrlImage().isEmpty()) {
            prLoadImg.setVisibility(View.VISIBLE);
            prLoadImg.getIndeterminateDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
            Glide.with(imageView.getContext()).
                    load(getUrlImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            prLoadImg.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its own handling, so the
                            // error drawable set below is still shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            prLoadImg.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable on the view
                            // itself; the listener only hides the spinner.
                            return false;
                        }
                    })
                    .error(R.drawable.sv_ic_survey_new)
                    .into(imageView);
        }else
            imageView.setImageResource(R.drawable.sv_ic_survey_new);
    }

    /**
     * Same pattern as setImgview for the thank-you image, with the success drawable used both as
     * the error image and as the no-URL image.
     */
    public static void setImgviewThank(ImageView imageView, CircularProgressIndicator prLoadImg) {
        if(getUrlImageThank() != null && !getUrlImageThank().isEmpty())
            {
                prLoadImg.setVisibility(View.VISIBLE);
                prLoadImg.getIndeterminateDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
                Glide.with(imageView.getContext()).
                        load(getUrlImageThank())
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
                        })
                        .error(R.drawable.sv_ic_survey_success)
                        .into(imageView);
            }else
                imageView.setImageResource(R.drawable.sv_ic_survey_success);
    }

    /**
     * Looks only at the direct children of a RelativeLayout and returns the first TextView whose
     * id matches; any other view type, or no match, gives null.
     */
    private static TextView findTextViewInRelativeLayout(View view, int  textViewId) {
        if (view instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                View child = relativeLayout.getChildAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    if (textView.getId() == textViewId) {
                        return textView;

                    }
                }
            }
        }

        return null;
    }

    /**
     * Fits the cells built by addViewOneRow and addView, where each RelativeLayout holds one
     * TextView carrying the same id as the cell. When no such TextView is found the call does
     * nothing.
     */
    public static void changeTextViewColor(View view,  int textViewId,  int color) {
        TextView textView = findTextViewInRelativeLayout(view, textViewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
    /**
     * Converts with Android's applyDimension and rounds to the nearest pixel, so 12dp at 420dpi
     * (scale 2.625) gives 31.5, rounded to 32, where convertDpToPixel truncates the same input to
     * 31. A null context or any exception gives 0.
     */
    public static int dpiToPx(Context context,int dp) {
        if (context == null) return 0;
        try {
            Resources r = context.getResources();
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        } catch (Exception e) {
            Log.d("EX",e.getMessage());
            return  0;
        }
    }

    /**
     * Builds number 40dp square cells in one row of ln_1, each a RelativeLayout with a centered
     * bold TextView, both carrying the cell's number as id so lis can read which score was tapped.
     * answerdtos must hold at least one entry whose getIntegers() has a start and an end, as made
     * by checkColorPoint. Returns the cells in display order.
     */
    public static ArrayList<View>  addViewOneRow(ArrayList<Answerdto> answerdtos, Context context, View.OnClickListener lis, LinearLayout ln_1, int startPoint, int number){
        ArrayList<View>  views = new ArrayList<>();
        // startPoint 0 numbers the cells 0..number-1, and any other value numbers them 1..number.
        // For number 5 that gives 0-4 or 1-5.
        if(startPoint == 0) {
            // Truncating dp conversion: at 480dpi this is 40 * 3 = 120 px for both width and
            // height of every cell.
            int dpiPx = UtilsSurvey.convertDpToPixel(context, 40);
            for (int i = 0; i < number; i++) {

                TextView textView = new TextView(context);
                textView.setText("" + i);
                // Label and cell share the id i, so changeTextViewColor can find the label inside
                // the cell by that id.
                textView.setId(i);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));


                // Centers the label inside its cell; the cell's own size comes from the
                // LinearLayout params built below.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setId(i);
                relativeLayout.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        dpiPx, dpiPx);

                // With three or more ranges, a cell inside range 0 is red; otherwise range 1 makes
                // it orange and range 2 green. For ranges 0-6, 7-8 and 9-10, cell 5 is red, 8
                // orange and 10 green. A cell outside all three keeps the TextView's default color
                // and no background, and entries past index 2 are not consulted.
                if (answerdtos.size() > 2) {
                    if (i < answerdtos.get(0).getIntegers().get(0) || i > answerdtos.get(0).getIntegers().get(1)) {
                        if (i >= answerdtos.get(1).getIntegers().get(0) && i <= answerdtos.get(1).getIntegers().get(1)) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                        } else if (i >= answerdtos.get(2).getIntegers().get(0) && i <= answerdtos.get(2).getIntegers().get(1)) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                        }
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    }
                }
                else {
                    // With one or two ranges only range 0 is tested: inside it is red, everything
                    // else orange, so a second range changes nothing here.
                    if (i < answerdtos.get(0).getIntegers().get(0) || i > answerdtos.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    }
                }


                // Every cell except the last gets a 20dp right margin, so the row ends flush with
                // its last cell.
                if (i != number - 1) {
                    param.rightMargin = UtilsSurvey.convertDpToPixel(context, 20);
                }

                relativeLayout.addView(textView, params);
                ln_1.addView(relativeLayout, param);
                views.add(relativeLayout);
            }
        }else {
            int dpiPx = UtilsSurvey.convertDpToPixel(context, 40);
            // Numbers the cells 1..number; ids follow the labels, so with number 5 the listener
            // sees ids 1 to 5.
            for (int i = 1; i < number + 1; i++) {

                TextView textView = new TextView(context);
                textView.setText("" + i);
                textView.setId(i);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setId(i);
                relativeLayout.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        dpiPx, dpiPx);
                // Checks ranges 0, 1 and 2 in that order with the same colors as the zero-based
                // branch; in both branches the first range that contains the number decides the
                // color.
                if (answerdtos.size() > 2) {
                    if (i >= answerdtos.get(0).getIntegers().get(0) && i <= answerdtos.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (i >= answerdtos.get(1).getIntegers().get(0) && i <= answerdtos.get(1).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (i >= answerdtos.get(2).getIntegers().get(0) && i <= answerdtos.get(2).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                }
                else {
                    if (i >= answerdtos.get(0).getIntegers().get(0) && i <= answerdtos.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // i runs up to number here, so the last cell is the one with i == number.
                if (i != number) {
                    param.rightMargin = UtilsSurvey.convertDpToPixel(context, 20);
                }

                relativeLayout.addView(textView, params);
                ln_1.addView(relativeLayout, param);
                views.add(relativeLayout);
            }
        }
        return  views;
    }


    /**
     * Same cells and coloring as addViewOneRow, split over two rows: ln_1 gets number/2 cells and
     * ln_2 the rest, with numbering continuing from the first row into the second. For number 11
     * and startPoint 0, ln_1 shows 0-4 and ln_2 5-10; for startPoint 1, 1-5 and 6-11. The returned
     * list holds the first row's cells and then the second row's.
     */
    public static ArrayList<View>  addView(ArrayList<Answerdto> answer, Context context, View.OnClickListener lis, LinearLayout ln_1, LinearLayout ln_2, int startPoint, int number){
        ArrayList<View>  views = new ArrayList<>();
        // Integer division puts the odd cell in the second row: 11 gives 5 on top and 6 below.
        int number1 = number/2;
        int number2 = number - number1;
       int dpiPx = UtilsSurvey.convertDpToPixel(context, 40);
        if(startPoint == 0) {
            for (int i = 0; i < number1; i++) {

                TextView textView = new TextView(context);
                textView.setText("" + i);
                textView.setId(i);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setId(i);
                relativeLayout.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        dpiPx, dpiPx);

                if (answer.size() > 2) {
                    if (i < answer.get(0).getIntegers().get(0) || i > answer.get(0).getIntegers().get(1)) {
                        if (i >= answer.get(1).getIntegers().get(0) && i <= answer.get(1).getIntegers().get(1)) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                        } else if (i >= answer.get(2).getIntegers().get(0) && i <= answer.get(2).getIntegers().get(1)) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                        }
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    }
                }
                else {
                    if (i < answer.get(0).getIntegers().get(0) || i > answer.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    }
                }

                if (i != number1 - 1) {
                  // With more than 10 numbers the gap is 15dp, otherwise 20dp; the 1-based
                  // branches always use 20dp.
                  param.rightMargin = UtilsSurvey.convertDpToPixel(context, number>10?15:20);
                }

                relativeLayout.addView(textView, params);
                ln_1.addView(relativeLayout, param);
                views.add(relativeLayout);
            }
        }else {
            for (int i = 1; i < number1+1; i++) {

                TextView textView = new TextView(context);
                textView.setText("" + i);
                textView.setId(i);
                // Defaults set before the range checks: in the three-range case a cell that no
                // range covers keeps this white text on bg_item_default.
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                relativeLayout.setId(i);
                relativeLayout.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        dpiPx, dpiPx);
                if (answer.size() > 2) {
                    if (i >= answer.get(0).getIntegers().get(0) && i <= answer.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (i >= answer.get(1).getIntegers().get(0) && i <= answer.get(1).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (i >= answer.get(2).getIntegers().get(0) && i <= answer.get(2).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                }
                else {
                    if (i >= answer.get(0).getIntegers().get(0) && i <= answer.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                if (i != number1) {
                    param.rightMargin = UtilsSurvey.convertDpToPixel(context, 20);
                }

                relativeLayout.addView(textView, params);
                ln_1.addView(relativeLayout, param);
                views.add(relativeLayout);
            }
        }
        // Second row: labels and ids continue from number1, so the listener sees one unbroken
        // sequence across both rows.
        if(startPoint == 0) {
            for (int i = 0; i < number2; i++) {

                TextView textView = new TextView(context);
                // For number 11 and startPoint 0 this loop labels 5 through 10.
                textView.setText("" + (number1 +i));
                textView.setId(number1 +i);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setId(number1 + i);
                relativeLayout.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        dpiPx, dpiPx);

                if (answer.size() > 2) {
                    // Colors are chosen by the label number1 + i, not by the loop index, so the
                    // ranges apply to the numbers the user sees.
                    if (number1 + i < answer.get(0).getIntegers().get(0) || number1 + i > answer.get(0).getIntegers().get(1)) {
                        if (number1 + i >= answer.get(1).getIntegers().get(0) && number1 + i <= answer.get(1).getIntegers().get(1)) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                        } else if (number1 + i >= answer.get(2).getIntegers().get(0) && number1 + i <= answer.get(2).getIntegers().get(1)) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                        }
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    }
                }
                else {
                    if (number1 + i < answer.get(0).getIntegers().get(0) || number1 + i > answer.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    }
                }

                if (i != number2 - 1) {
                    // number >= 11 is the same test as number > 10 used for the first row, so both
                    // rows share one gap size.
                    if (number >= 11){
                        param.rightMargin = UtilsSurvey.convertDpToPixel(context, 15);
                    }else {
                        param.rightMargin = UtilsSurvey.convertDpToPixel(context, 20);
                    }
                }

                relativeLayout.addView(textView, params);
                ln_2.addView(relativeLayout, param);
                views.add(relativeLayout);
            }
        } else {
            // For number 11 this loop labels 6 through 11, following the first row's 1 through 5.
            for (int i = 1; i < number2+1; i++) {

                TextView textView = new TextView(context);
                textView.setText("" + (number1 +i));
                textView.setId(number1 +i);
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.fs_pf_beau_sans_pro_bold));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setId(number1+i);
                relativeLayout.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        dpiPx, dpiPx);
                if (answer.size() > 2) {
                    if (number1+i >= answer.get(0).getIntegers().get(0) && number1+i <= answer.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else if (number1+i >= answer.get(1).getIntegers().get(0) && number1+i <= answer.get(1).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    } else if (number1+i >= answer.get(2).getIntegers().get(0) && number1+i <= answer.get(2).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_3FAF35));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_green));
                    }
                }
                else {
                    if (number1+i >= answer.get(0).getIntegers().get(0) && number1+i <= answer.get(0).getIntegers().get(1)) {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_ee0033));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_F98600));
                        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_item_default_orange));
                    }
                }
                // Only the last cell of the second row, labelled number1 + number2, has no right
                // margin.
                if (i != number2) {
                    param.rightMargin = UtilsSurvey.convertDpToPixel(context, 20);
                }

                relativeLayout.addView(textView, params);
                ln_2.addView(relativeLayout, param);
                views.add(relativeLayout);
            }
        }
        return  views;
    }



    /**
     * Builds number star ImageViews in one row with ids 1..number, all starting with the disabled
     * star drawable; each star, the first included, gets a 12dp left margin. The list is in
     * display order, so index k holds the star with id k + 1.
     */
    public static ArrayList<ImageView> addImgViewOneRow(Context context, View.OnClickListener lis, LinearLayout ln_1, int number) {
        ArrayList<ImageView> imageViews = new ArrayList<>();
        int dpi = UtilsSurvey.convertDpToPixel(context, 12);
        for (int i = 1; i < number + 1; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
            imageView.setId(i);
            imageView.setOnClickListener(lis);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.leftMargin = dpi;
            ln_1.addView(imageView, param);
            imageViews.add(imageView);
        }
        return imageViews;
    }


    /**
     * Same split as addView: 7 stars give 3 on top and 4 below. startPoint 0 numbers them 0..6,
     * otherwise 1..7.
     */
    public static ArrayList<ImageView> addImgViewTwoRows(Context context, View.OnClickListener lis, LinearLayout ln_1, LinearLayout ln_2, int startPoint, int number) {
        ArrayList<ImageView> imageViews = new ArrayList<>();
        int number1 = number / 2;
        int number2 = number - number1;
        // Every star in both rows, the first of each row included, gets this 12dp left margin.
        int dpi = UtilsSurvey.convertDpToPixel(context, 12);

        if (startPoint == 0) {
            for (int i = 0; i < number1; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imageView.setId(i);
                imageView.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.leftMargin = dpi;
                ln_1.addView(imageView, param);
                imageViews.add(imageView);
            }

            for (int i = 0; i < number2; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                // Ids continue from the first row, so with startPoint 0 and 7 stars the second row
                // carries ids 3 to 6.
                imageView.setId(number1 + i);
                imageView.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.leftMargin = dpi;
                ln_2.addView(imageView, param);
                imageViews.add(imageView);
            }
        } else {
            for (int i = 1; i < number1 + 1; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                imageView.setId(i);
                imageView.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.leftMargin = dpi;
                ln_1.addView(imageView, param);
                imageViews.add(imageView);
            }

            for (int i = 1; i < number2 + 1; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_disable));
                // With startPoint 1 and 7 stars the first row holds ids 1 to 3 and this row 4 to
                // 7.
                imageView.setId(number1 + i);
                imageView.setOnClickListener(lis);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.leftMargin = dpi;
                ln_2.addView(imageView, param);
                imageViews.add(imageView);
            }
        }
        return imageViews;
    }


    /**
     * Works in place on the shared sectionAnswerDTOS list. For a list of 5 and step 2, index 2 is
     * removed three times, leaving entries 0 and 1; a step at or beyond the size leaves the list
     * unchanged.
     */
    public static void removeSectionAnswerDTOS( int step) {
       // trims the list down to the first `step` entries
       while (step < getSectionAnswerDTOS().size()){
           getSectionAnswerDTOS().remove(step);
           if(getSectionAnswerDTOS().size() == step){
               break;
           }
       }
    }


    /**
     * Finds the answer whose content is an inclusive range "start-end" containing iSelected,
     * scanning in list order and returning the first hit, or null when none contains it. With
     * answers "0-6" and "7-8", iSelected 8 returns the second. Content that does not split into
     * exactly two parts is skipped, and a non-numeric part makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    public static Answerdto sectionNextId( Sectiondto sectiondto, int iSelected) {
        for (int i = 0; i < sectiondto.getQuestiondtos().getAnswerdtos().size(); i++) {
            Answerdto answerdto = sectiondto.getQuestiondtos().getAnswerdtos().get(i);
            String[] parts = answerdto.getContent().split("-");

            if (parts.length == 2) {
                int startColumn = Integer.parseInt(parts[0]);
                int endColumn = Integer.parseInt(parts[1]);
                if (iSelected >= startColumn && iSelected <= endColumn) {
                    return answerdto;
                }
            }
        }
        return null;
    }



    /**
     * Sorts the given list in place by numeric id, so the caller's list order changes, then
     * returns new Answerdto copies carrying the parsed [start, end] pair in getIntegers(). With
     * ids "3", "1", "2" the result follows ids 1, 2, 3, and that order is what addView and
     * addViewOneRow read as ranges 0, 1 and 2. Entries whose content is not two dash-separated
     * parts are dropped, so the result can be shorter than the input; ids or bounds that are not
     * integers throw NumberFormatException.
     */
    public static ArrayList<Answerdto> checkColorPoint(List<Answerdto> answerdtos) {
        Collections.sort(answerdtos, (s1, s2) -> {
            int num1 = Integer.parseInt(s1.getId().trim());
            int num2 = Integer.parseInt(s2.getId().trim());
            return num1 - num2;
        });

        ArrayList<Answerdto> answerdtos1 = new ArrayList<>();
        for (int i = 0; i < answerdtos.size(); i++) {
            Answerdto answerdto = answerdtos.get(i);
            String[] parts = answerdto.getContent().split("-");

            if (parts.length == 2) {
                int startColumn = Integer.parseInt(parts[0]);
                int endColumn = Integer.parseInt(parts[1]);
                ArrayList<Integer>  integers = new ArrayList<Integer>();
                integers.add(startColumn);
                integers.add(endColumn);
                Answerdto answerdto1 = new Answerdto(answerdto.getContent(), answerdto.getDescription(), answerdto.getId(), integers);
                answerdtos1.add(answerdto1);
            }
        }


        return answerdtos1;
    }



/**
 * Sets the fill color of the view's shape background to mColor. mutate() gives this view its own
 * copy of the drawable state, so other views using the same drawable resource keep their color.
 * Backgrounds that are not a GradientDrawable are left alone, and the view must already have a
 * background.
 */
public static void setChangeSolidColorXml(View view) {
    if (view != null) {
        Drawable backgroundDrawable = view.getBackground().mutate();
        if (backgroundDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
            gradientDrawable.setColor(mColor);
        }
    }
}

    public static void setChangeStrokeColorXml(View view) {
        if (view != null) {
            // mutate() first, as in setChangeSolidColorXml, so the stroke change stays on this
            // view's background.
            Drawable backgroundDrawable = view.getBackground().mutate();
            if (backgroundDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable;
                // The stroke keeps the 1dp width of the border drawables; only the color comes
                // from mColor.
                gradientDrawable.setStroke(convertDpToPixel(view.getContext(), 1), mColor);
            }
        }
    }

    /**
     * Starts the survey once the config has been read. Type 1 asks checkIsdnSurveyCampaign about
     * the number; any other type calls createSurveyForOther, whose response supplies the survey
     * and form ids. On error code "00" a ConfirmSurveyDialog is built and either shown or told to
     * run callApis directly. The parameters named like the static fields shadow them, so the
     * values passed in are the ones used.
     */
    static   void apiRest(AppCompatActivity activity, String mSystemError, String mAppName, Integer mLayoutProgressBar, Integer mIdProgressBar, String mBaseUrl, String mEndUrl, String isdn, String surveyName, String channelSurvey, String bussinessId, ArrayList<SurveyAtt> mSurveyAtts, Integer mTypeSurvey, String flagOnOff, String codeOnOffButton, onClick clickFull) {
        if(mTypeSurvey == 1) {

            // The progress dialog's back callback is empty; the dialog is closed by the response
            // and failure handlers below.
            DialogUtils.showProgressDialog(activity, mLayoutProgressBar, mIdProgressBar, new onBackDialog() {
                @Override
                public void onBack(Dialog dialog) {

                }
            });

            // The payload is serialized by Gson and sent as a JSON body; the log line prints the
            // full JSON.
            CheckIsdnSurveyCampaignRequest payLoad = new CheckIsdnSurveyCampaignRequest(isdn, bussinessId, mSurveyAtts);
            Gson gson = new Gson();
            String payLoadStr = gson.toJson(payLoad);
            Log.d("LOG_JSON", payLoadStr);
            RequestBody body = RequestBody.create(payLoadStr, MediaType.parse("application/json"));

            Call<ResponseCheckIsdnSurveyCampaign> retrofitCall = BaseRequest.getSurvey().checkIsdnSurveyCampaign(
                    body);

            // Retrofit's enqueue runs the call off the main thread and, on Android, delivers
            // onResponse and onFailure on the main thread, which is where the dialog is shown.
            retrofitCall.enqueue(new Callback<ResponseCheckIsdnSurveyCampaign>() {
                @Override
                public void onResponse(Call<ResponseCheckIsdnSurveyCampaign> call, Response<ResponseCheckIsdnSurveyCampaign> response) {
                    try {

                        // An unsuccessful response or a null body ends like a refusal.
                        if (response.isSuccessful() && response.body() != null) {

                            ResponseCheckIsdnSurveyCampaign responseCheckIsdnSurveyCampaign = response.body();
                            // A null error code throws here and falls to the catch blocks, which
                            // end the same way as a refusal.
                            if(responseCheckIsdnSurveyCampaign.getErrorCode().equals("00")) {
                                // isdn and expireDate are kept in static fields only on this "00"
                                // path; apiAddIsdnToSurveyIsdnBlacklistCampaign sends them later.
                                setIsdn(isdn);
                                setExpireDate(responseCheckIsdnSurveyCampaign.getSurveyCampaignEndDate());
                                ConfirmSurveyDialog confirmSurveyDialog = ConfirmSurveyDialog.newInstance(mBaseUrl, isdn, surveyName, channelSurvey, bussinessId, mSurveyAtts, mTypeSurvey,codeOnOffButton);
                                confirmSurveyDialog.setActivity(activity);
                                confirmSurveyDialog.setContentTitle(mAppName);
                                confirmSurveyDialog.setListener(clickFull);
                                confirmSurveyDialog.setFromActivity(fromActivityTransparent);
                                // A flag equal to FLAG_ON_OFF_VALUE shows the dialog; any other
                                // value runs callApis directly, with empty strings for the survey
                                // and form ids that the type-1 check does not return.
                                if (ConfirmSurveyDialog.FLAG_ON_OFF_VALUE.equals(flagOnOff)) {
                                    confirmSurveyDialog.show( activity.getSupportFragmentManager(), "1");
                                } else {
                                    confirmSurveyDialog.callApis(isdn, surveyName, channelSurvey, bussinessId, mSurveyAtts, mTypeSurvey, "", "");
                                }
                            }else {
                                // A non-"00" code reaches the caller only when
                                // fromActivityTransparent is 1; otherwise the progress dialog just
                                // closes.
                                if (clickFull != null  && fromActivityTransparent == 1) {
                                    clickFull.onFinish();
                                }
                            }
                        } else if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    }catch (IllegalArgumentException e){
                        Log.d("EX", e.getMessage());
                        if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    } catch (Exception e) {
                        Log.d("EX", e.getMessage());
                        if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    }
                    // Runs after every path through the try, so the progress dialog closes whether
                    // the dialog was shown, callApis started, or the request was refused.
                    DialogUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseCheckIsdnSurveyCampaign> call, Throwable t) {
                    DialogUtils.dismissProgressDialog();
                    if (clickFull != null  && fromActivityTransparent == 1) {
                        clickFull.onFinish();
                    }
                }
            });
        }else {
            DialogUtils.showProgressDialog(activity, mLayoutProgressBar, mIdProgressBar, dialog -> {

            });
            // createSurveyForOther takes a list of numbers; this flow always sends exactly one.
            ArrayList<String> isdns =new ArrayList<>();
            isdns.add(isdn);

            // The type string comes from the static mTypeSurvey rather than the parameter;
            // createSurvey sets both from the same value before this runs. The true argument is a
            // fixed value of the request.
            CreateSurveyForOtherRequest payLoad = new CreateSurveyForOtherRequest(isdns, surveyName, channelSurvey, bussinessId, true, UtilsSurvey.mTypeSurvey + "",mSurveyAtts);
            Gson gson = new Gson();
            String payLoadStr = gson.toJson(payLoad);
            Log.d("LOG_JSON", payLoadStr);
            RequestBody body = RequestBody.create(payLoadStr, MediaType.parse("application/json"));

            Call<ResponseCreateSurveyForOther> retrofitCall = BaseRequest.getSurvey().createSurveyForOther(
                    body);

            retrofitCall.enqueue(new Callback<ResponseCreateSurveyForOther>() {
                @Override
                public void onResponse(Call<ResponseCreateSurveyForOther> call, Response<ResponseCreateSurveyForOther> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            ResponseCreateSurveyForOther responseCreateSurveyForOther = response.body();
                            if(responseCreateSurveyForOther.getErrorCode().equals("00")) {
                                // The ids from the response go into newInstance and into callApis,
                                // so the confirm dialog works on the survey just created.
                                String surveyId = responseCreateSurveyForOther.getSurveyId();
                                String surveyFormId = responseCreateSurveyForOther.getSurveyFormId();
                                ConfirmSurveyDialog confirmSurveyDialog = ConfirmSurveyDialog.newInstance(mBaseUrl, isdn, surveyName, channelSurvey, bussinessId, mSurveyAtts, mTypeSurvey, surveyId, surveyFormId,codeOnOffButton);
                                confirmSurveyDialog.setActivity(activity);
                                confirmSurveyDialog.setContentTitle(mAppName);
                                confirmSurveyDialog.setListener(clickFull);
                                confirmSurveyDialog.setFromActivity(fromActivityTransparent);
                                if (ConfirmSurveyDialog.FLAG_ON_OFF_VALUE.equals(flagOnOff)) {
                                    confirmSurveyDialog.show( activity.getSupportFragmentManager(), "1");
                                } else {
                                    confirmSurveyDialog.callApis(isdn, surveyName, channelSurvey, bussinessId, mSurveyAtts, mTypeSurvey, surveyId, surveyFormId);
                                }
                            }else{
                                // As in the type 1 branch, a non-"00" code calls onFinish when
                                // fromActivityTransparent is 1.
                                DialogUtils.dismissProgressDialog();
                                if (clickFull != null  && fromActivityTransparent == 1) {
                                    clickFull.onFinish();
                                }
                                return;
                            }
                        } else if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    }catch (IllegalArgumentException e){
                        Log.d("EX", e.getMessage());
                        if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    } catch (Exception e) {
                        Log.d("EX", e.getMessage());
                        if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    }
                    // Reached by every path except the non-"00" return above, which closes the
                    // progress dialog on its own.
                    DialogUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseCreateSurveyForOther> call, Throwable t) {
                    // A network or conversion failure closes the progress dialog first, then
                    // reports back as the other failure paths do.
                    DialogUtils.dismissProgressDialog();
                    if (clickFull != null  && fromActivityTransparent == 1) {
                        clickFull.onFinish();
                    }
                }
            });
        }
    }


    /**
     * Entry point of the flow. It stores the look and request settings in static fields, points
     * BaseRequest at mUrl, resets the step counter and the shared answer and dialog lists, and
     * then reads the config that decides how apiRest runs. Everything after the URL check is
     * asynchronous, so this method returns before any survey screen appears.
     */
    public static void createSurvey(AppCompatActivity activity,String mSystemError, String mAppName, Integer mColor, Integer mLayoutProgressBar, Integer mIdProgressBar, String mUrlImage, String mUrlImgThank, String mUrl, String isdn, String surveyName, String channelSurvey, String bussinessId, boolean isChatBot, ArrayList<SurveyAtt> mSurveyAtts , Integer mTypeSurvey, int fromActivityTranS, onClick clickFull) {
        {
            UtilsSurvey.mColor = mColor;
            UtilsSurvey.mLayoutProgressBar = mLayoutProgressBar;
            UtilsSurvey.mIdProgressBar = mIdProgressBar;
            UtilsSurvey.mSystemError = mSystemError;
            UtilsSurvey.mTypeSurvey = mTypeSurvey;
            UtilsSurvey.mUrlImage = mUrlImage;
            UtilsSurvey.mUrlImgThank = mUrlImgThank;
            UtilsSurvey.bussinessId = bussinessId;
            UtilsSurvey.mSurveyAtts = mSurveyAtts;
            fromActivityTransparent = fromActivityTranS;
            BaseRequest.setBaseUrl(mUrl);
            // If BaseRequest has no service for this URL, a short toast is shown and the method
            // returns without calling clickFull.
            if(BaseRequest.getSurvey() == null){
                Toast.makeText(activity, "Kiểm tra lại url!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Splits at the last slash: for "a/b/c" the base is "a/b/" and the end is "c".
                // With no slash, lastIndexOf gives -1, so the base is empty and the end is the
                // whole URL.
                String mBaseUrl = mUrl.substring(0, mUrl.lastIndexOf("/") + 1);
                String mEndUrl = mUrl.substring(mUrl.lastIndexOf("/") + 1);

                URL = mBaseUrl;
                ENDURL = mEndUrl;
                step = 0;
                // New lists for each run, so answers and dialogs from an earlier survey are not
                // carried over through these shared references.
                UtilsSurvey.setSectionAnswerDTOS(new ArrayList<>());
                UtilsSurvey.setDialogFragments(new ArrayList<>());


               String CONFIG_SCREEN_INVITE_SURVEY ,CONFIG_SCREEN_INVITE_SURVEY_GREETINGS;
               String TYPE_POINT,CONFIG_SCREEN_THANK_YOU_SURVEY,CONFIG_BUTTON_DISAGREE, CONFIG_SCREEN_THANK_YOU_SURVEY_CHATBOT;

                // Type 1 reads the campaign config codes; every other type reads the _BUSSINESS
                // variants and the business point type.
                if(mTypeSurvey ==1) {
                    CONFIG_SCREEN_INVITE_SURVEY = "CONFIG_SCREEN_INVITE_SURVEY";
                    CONFIG_BUTTON_DISAGREE = "CONFIG_BUTTON_DISAGREE";

                    CONFIG_SCREEN_INVITE_SURVEY_GREETINGS = "CONFIG_SCREEN_INVITE_SURVEY_GREETINGS";
                    CONFIG_SCREEN_THANK_YOU_SURVEY = "CONFIG_SCREEN_THANK_YOU_SURVEY";
                    TYPE_POINT = "TYPE_POINT_CAMPAIGN";
                }else {
                    CONFIG_SCREEN_INVITE_SURVEY = "CONFIG_SCREEN_INVITE_SURVEY_BUSSINESS";
                    CONFIG_BUTTON_DISAGREE = "CONFIG_BUTTON_DISAGREE_BUSSINESS";

                    CONFIG_SCREEN_INVITE_SURVEY_GREETINGS = "CONFIG_SCREEN_INVITE_SURVEY_BUSSINESS_GREETINGS";
                    CONFIG_SCREEN_THANK_YOU_SURVEY = "CONFIG_SCREEN_THANK_YOU_SURVEY_BUSSINESS";
                    TYPE_POINT = "TYPE_POINT_BUSINESS";

                }
                CONFIG_SCREEN_THANK_YOU_SURVEY_CHATBOT = "CONFIG_SCREEN_THANK_YOU_SURVEY_CHATBOT";
                // With isChatBot the thank-you text comes from the chatbot code instead of the
                // type-specific one.
                if (isChatBot)
                    CONFIG_SCREEN_THANK_YOU_SURVEY = CONFIG_SCREEN_THANK_YOU_SURVEY_CHATBOT;

                // The four lookups below run independently and in no fixed order. Only the invite
                // lookup leads on to apiRest, so cauKhaoSat, cauCamOn and mNumber are set whenever
                // their own responses arrive, possibly after the survey has started, and a failed
                // lookup leaves the previous value.
                findUnitTypeByTypeAndCode(activity,Constance.SURVEY_APP_CONFIG, CONFIG_SCREEN_INVITE_SURVEY_GREETINGS, new FindUnitListener() {
                    @Override
                    public void onFindSucces(ConfigPopupResponse response) {
                        UtilsSurvey.cauKhaoSat = response.getValue();
                    }

                    @Override
                    public void onFail() {

                    }
                });


                findUnitTypeByTypeAndCode(activity,Constance.SURVEY_APP_CONFIG, CONFIG_SCREEN_THANK_YOU_SURVEY, new FindUnitListener() {
                    @Override
                    public void onFindSucces(ConfigPopupResponse response) {
                        UtilsSurvey.cauCamOn = response.getValue();
                    }

                    @Override
                    public void onFail() {

                    }
                });

                findUnitTypeByTypeAndCode(activity,Constance.SURVEY_CAMPAIGN_CONFIG, TYPE_POINT, new FindUnitListener() {
                    @Override
                    public void onFindSucces(ConfigPopupResponse response) {
                        // A config value of "0" sets mNumber to 1 and anything else sets 0. A null
                        // value throws inside onFindSucces, which findUnitTypeByTypeAndCode
                        // catches and turns into onFail, so mNumber keeps its old value.
                        mNumber = response.getValue().equals("0") ? 1 : 0;
                    }

                    @Override
                    public void onFail() {

                    }
                });
                // Get onOff
                findUnitTypeByTypeAndCode(activity,Constance.SURVEY_APP_CONFIG, CONFIG_SCREEN_INVITE_SURVEY, new FindUnitListener() {
                    @Override
                    public void onFindSucces(ConfigPopupResponse response) {
                        // Only a value equal to FLAG_ON_OFF_VALUE makes a second lookup for the
                        // disagree-button config before apiRest; any other value goes straight to
                        // apiRest with an empty button code.
                        if(ConfirmSurveyDialog.FLAG_ON_OFF_VALUE.equals(response.getValue())) {
                            findUnitTypeByTypeAndCode(activity,Constance.SURVEY_APP_CONFIG, CONFIG_BUTTON_DISAGREE, new FindUnitListener() {
                                @Override
                                public void onFail() {
                                    // Without the button config apiRest is never reached; only the
                                    // fromActivityTransparent == 1 case is told through onFinish.
                                    if (clickFull != null  && fromActivityTransparent == 1) {
                                        clickFull.onFinish();
                                    }
                                }

                                @Override
                                public void onFindSucces(ConfigPopupResponse buttonResponse) {
                                    // The invite value ("on" here) is flagOnOff; the disagree-button
                                    // value is codeOnOffButton, which shows or hides the dismiss button.
                                    apiRest(activity,mSystemError, mAppName, mLayoutProgressBar, mIdProgressBar, mBaseUrl, mEndUrl, isdn, surveyName, channelSurvey, bussinessId, mSurveyAtts, mTypeSurvey, response.getValue(), buttonResponse.getValue(), clickFull);
                                }
                            });
                        }else {
                            apiRest(activity,mSystemError, mAppName, mLayoutProgressBar, mIdProgressBar, mBaseUrl, mEndUrl, isdn, surveyName, channelSurvey, bussinessId, mSurveyAtts, mTypeSurvey, response.getValue(),"", clickFull);
                        }
                    }

                    @Override
                    public void onFail() {
                        // A failed invite lookup also stops the flow before apiRest, with the same
                        // conditional onFinish.
                        if (clickFull != null  && fromActivityTransparent == 1) {
                            clickFull.onFinish();
                        }
                    }
                });


            } catch (StringIndexOutOfBoundsException e) {
                // These catches call onFinish without checking clickFull or
                // fromActivityTransparent, unlike the callback paths above.
                Log.d("EX", e.getMessage());
                clickFull.onFinish();
            } catch (Exception e) {
                Log.d("EX", e.getMessage());
                clickFull.onFinish();
            }
        }
    }



    /**
     * Records that the user declined. typeCancel "0" only logs the cancel; any other value first
     * adds the number to the blacklist and, after a "00" code, logs the cancel with the same
     * typeCancel. Both requests use the isdn and expireDate stored by apiRest's type-1 check. For
     * type 1 the business-id slot is empty, the survey-type slot gets bussinessId and the campaign
     * flag is "1"; for other types the business id is bussinessId, the survey type empty and the
     * flag "0".
     */
    public static void apiAddIsdnToSurveyIsdnBlacklistCampaign(Activity activity, String typeCancel){
        if("0".equals(typeCancel)) {
            callAddIsdnToSurveyLogCancelPopup(isdn, expireDate, mTypeSurvey == 1?"":bussinessId, mTypeSurvey == 1?bussinessId:"", mTypeSurvey == 1?"1":"0", typeCancel, UtilsSurvey.mSurveyAtts);
        }else {
            // The blacklist request carries a fixed "0" in the position where the log request
            // carries typeCancel.
            AddIsdnToSurveyIsdnBlacklistCampaignRequest payLoad = new AddIsdnToSurveyIsdnBlacklistCampaignRequest(isdn, expireDate, mTypeSurvey == 1?"":bussinessId, mTypeSurvey == 1?bussinessId:"", mTypeSurvey == 1?"1":"0", "0", UtilsSurvey.mSurveyAtts);
            Gson gson = new Gson();
            String payLoadStr = gson.toJson(payLoad);
            Log.d("LOG_JSON", payLoadStr);
            RequestBody body = RequestBody.create(payLoadStr, MediaType.parse("application/json"));

            Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> retrofitCall = BaseRequest.getSurvey().addIsdnToSurveyIsdnBlacklistCampaignV2(
                    body);

            retrofitCall.enqueue(new Callback<ResponseAddIsdnToSurveyIsdnBlacklistCampaign>() {
                @Override
                public void onResponse(Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> call, Response<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> response) {

                    // An unsuccessful HTTP status does nothing here; a successful one with a code
                    // other than "00" closes the progress dialog without logging the cancel.
                    if (response.isSuccessful()) {
                        if (("00").equals(response.body().getCode())) {

                            callAddIsdnToSurveyLogCancelPopup(isdn, expireDate, mTypeSurvey == 1?"":bussinessId, mTypeSurvey == 1?bussinessId:"", mTypeSurvey == 1?"1":"0", typeCancel, UtilsSurvey.mSurveyAtts);
                        }else {
                            DialogUtils.dismissProgressDialog();
                        }
                    }
                }

                // A failed blacklist call sends no log request and does not touch the progress
                // dialog.
                @Override
                public void onFailure(Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> call, Throwable t) {

                }
            });
        }
    }


    /**
     * Sends the cancel log and returns at once; both callbacks are empty, so no caller hears the
     * outcome.
     */
    private static void callAddIsdnToSurveyLogCancelPopup(String isdn, String expireDate, String businessId, String surveyType, String forCampaign, String typeCancel, ArrayList<SurveyAtt> mSurveyAtts) {
        AddIsdnToSurveyLogCancelPopup payLoad = new AddIsdnToSurveyLogCancelPopup(isdn, expireDate,  businessId, surveyType, forCampaign,  typeCancel, mSurveyAtts);
        Gson gson = new Gson();
        String payLoadStr = gson.toJson(payLoad);
        Log.d("LOG_JSON", payLoadStr);
        RequestBody body = RequestBody.create(payLoadStr, MediaType.parse("application/json"));

        Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> retrofitCall = BaseRequest.getSurvey().addIsdnToSurveyLogCancelPopup(
                body);

        retrofitCall.enqueue(new Callback<ResponseAddIsdnToSurveyIsdnBlacklistCampaign>() {
            @Override
            public void onResponse(Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> call, Response<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> response) {
            }

            @Override
            public void onFailure(Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> call, Throwable t) {
            }
        });
    }

    /**
     * Reads one config entry by unit type and code, with a fixed third request value of 1, and
     * reports through listener on the Retrofit callback. A successful response with a body goes to
     * onFindSucces and anything else to onFail. An exception thrown by onFindSucces itself is
     * caught here too and followed by onFail, so one request can reach a listener through both
     * methods.
     */
    public static void  findUnitTypeByTypeAndCode(Activity activity, String unitType, String code, FindUnitListener listener) {
        FindUnitTypeByTypeAndCodeRequest payLoad = new FindUnitTypeByTypeAndCodeRequest(unitType, code, 1);
        Gson gson = new Gson();
        String payLoadStr = gson.toJson(payLoad);
        Log.d("LOG_JSON", payLoadStr);
        RequestBody body = RequestBody.create(payLoadStr, MediaType.parse("application/json"));

        Call<ConfigPopupResponse> retrofitCall = BaseRequest.getSurvey().findUnitTypeByTypeAndCode(
                body);

        retrofitCall.enqueue(new Callback<ConfigPopupResponse>() {
            @Override
            public void onResponse(Call<ConfigPopupResponse> call, Response<ConfigPopupResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        listener.onFindSucces(response.body());
                    } else {
                        listener.onFail();
                    }
                }catch (IllegalArgumentException e){
                    Log.d("EX", e.getMessage());
                    listener.onFail();
                } catch (Exception e) {
                    Log.d("EX", e.getMessage());
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ConfigPopupResponse> call, Throwable t) {
                Log.d("EX","Lỗi");
                listener.onFail();
            }
        });
    }


    /**
     * Same request as findUnitTypeByTypeAndCode with the unit type fixed to SURVEY_APP_CONFIG, but
     * every outcome goes to onFindSucces: a failed status, a missing body, a network failure or an
     * exception all pass null, so the listener must handle a null response. If onFindSucces throws
     * on a real response, it is called a second time with null.
     */
    public static void getThankChatBot(Activity activity,  String code, FindUnitListener listener) {
        FindUnitTypeByTypeAndCodeRequest payLoad = new FindUnitTypeByTypeAndCodeRequest(Constance.SURVEY_APP_CONFIG, code, 1);
        Gson gson = new Gson();
        String payLoadStr = gson.toJson(payLoad);
        Log.d("LOG_JSON", payLoadStr);
        RequestBody body = RequestBody.create(payLoadStr, MediaType.parse("application/json"));

        Call<ConfigPopupResponse> retrofitCall = BaseRequest.getSurvey().findUnitTypeByTypeAndCode(
                body);

        retrofitCall.enqueue(new Callback<ConfigPopupResponse>() {
            @Override
            public void onResponse(Call<ConfigPopupResponse> call, Response<ConfigPopupResponse> response) {
                try {
                  if (response.isSuccessful() && response.body() != null) {
                        listener.onFindSucces(response.body());
                    } else {
                        listener.onFindSucces(null);
                    }

                }catch (IllegalArgumentException e){
                    Log.d("EX", e.getMessage());
                    listener.onFindSucces(null);
                } catch (Exception e) {
                    Log.d("EX", e.getMessage());
                    listener.onFindSucces(null);
                }
            }

            @Override
            public void onFailure(Call<ConfigPopupResponse> call, Throwable t) {
                Log.d("EX","Lỗi");
                listener.onFindSucces(null);
            }
        });
    }

    /**
     * Kept for the cancel requests; apiRest sets it from the campaign end date.
     */
    public static void setExpireDate(String expireDate) {
        UtilsSurvey.expireDate  = expireDate;
    }

    public static void setIsdn(String isdn) {
        UtilsSurvey.isdn = isdn;
    }

    /**
     * Returns the error text stored by createSurvey.
     */
    public static String getmSystemError() {
        return mSystemError;
    }

    /**
     * 0 until the point-type lookup answers; after that 1 when the config value is "0", else 0.
     */
    public static int  getNumber() {
        return mNumber;
    }

    public static String getUrlImage() {
        return mUrlImage;
    }

    public static String getUrlImageThank() {
        return mUrlImgThank;
    }



    public static String getIsdn() {
        return isdn;
    }

    /**
     * Loads imgText into imageView without a progress indicator; both listener methods return
     * false, so Glide sets the image itself and falls back to ic_success_survey when the load
     * fails.
     */
    public static void setImgviewThankChatBot(ImageView imageView, String imgText) {
        Glide.with(imageView.getContext()).
                load(imgText)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .error(R.drawable.ic_success_survey)
                .into(imageView);
    }

    /**
     * Returns the shared list itself, so changes made through it are seen by every other caller.
     */
    public static ArrayList<SectionAnswerDTO> getSectionAnswerDTOS() {
        return sectionAnswerDTOS;
    }

    /**
     * Replaces the shared reference; lists obtained earlier from getSectionAnswerDTOS are not
     * affected.
     */
    public static void setSectionAnswerDTOS(ArrayList<SectionAnswerDTO> sectionAnswerDTOS) {
        UtilsSurvey.sectionAnswerDTOS = sectionAnswerDTOS;
    }

    public static ArrayList<DialogFragment> getDialogFragments() {
        return dialogFragments;
    }

    public static void setDialogFragments(ArrayList<DialogFragment> dialogFragments) {
        UtilsSurvey.dialogFragments = dialogFragments;
    }

    /**
     * Scales by densityDpi / 160 and truncates toward zero: 40dp at 480dpi gives 120 px, and 12dp
     * at 420dpi gives 31.5, cut to 31. A null context gives 0. Every layout helper in this class
     * uses this conversion rather than dpiToPx.
     */
    public static int convertDpToPixel(Context context,float dps) {
        if (context == null) return 0;
        return (int) (dps * (((float) context.getResources().getDisplayMetrics().densityDpi) / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Joins nameUser and mPoint and gives only the nameUser part the typeface. Because fullText
     * starts with nameUser, indexOf returns 0, so for "Name" and " 120" the span covers the first
     * 4 characters and the points keep the view's own typeface.
     */
    public static SpannableString styleTextPointLv(Typeface typeface, String nameUser, String mPoint) {
        String fullText = nameUser + mPoint;
        SpannableString spannable = new SpannableString(fullText);
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(typeface);
        int startIndex = fullText.indexOf(nameUser);
        int endIndex = startIndex + nameUser.length();
        spannable.setSpan(typefaceSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * An instance method, unlike the rest of the class. "hh" is the 12-hour clock and the pattern
     * has no AM/PM marker, so 14:05 and 02:05 both format as "02:05"; formatting uses the default
     * locale, and any exception yields an empty string.
     */
    public String getFormatTime() {
        String time = "";
        try {
            Date date = new Date();
            SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm");
            time = formatTime.format(date);
        } catch (Exception e) {
            time = "";
        }
        return time;
    }

}
