/*
 * Shows a survey invitation as a DialogFragment and, when the user confirms, fetches the survey
 * form over Retrofit and hands its first section to a SurverDialog. Type 1 first posts a
 * campaign-creation request and uses the ids it returns; any other type goes straight to the form
 * request with ids supplied by the caller. While SurverDialog runs, this dialog is only hidden,
 * and SurverDialog's callback to onClick() later reshows it as a thank-you screen with a close
 * button. Instances share static state in UtilsSurvey: the list of open dialog fragments, the base
 * URL, styling resources and text templates. setActivity must come before show, and
 * setContentTitle before the view is created.
 */
package com.raldania.surveysdk.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.api.GetSurveyFormForOtherAPI;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.inter.onBackDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.inter.onClickDialog;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.ResponseSurveyFormForOther;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;
import com.raldania.surveysdk.model.request.CreateSurveyForCampaignRequest;
import com.raldania.surveysdk.model.request.GetSurveyFormForOtherRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Implements onClickDialog so that goToSurVeyDialog can pass itself to SurverDialog as the
 * listener that triggers the thank-you screen.
 */
public class ConfirmSurveyDialog extends DialogFragment implements View.OnClickListener, onClickDialog {
    /**
     * Bundle keys written by newInstance and read in onCreate; goToSurVeyDialog also reuses
     * SURVEYTYPEORBUSINESSID, but there it holds the int survey type, not a string.
     */
    public static final String URL = "URL";
    public static final String ISDN = "Isdn";
    public static final String SURVEYNAME = "surveyName";
    public static final String TYPESURVEY = "typeSurvey";
    public static final String CHANNELSURVEY = "channelSurvey";
    public static final String SURVEYATTS = "surveyAtts";
    public static final String SURVEYTYPE = "surveyType";
    public static final String SURVEYTYPEORBUSINESSID = "surveyTypeOrBusinessId";
    public static final String BUSINESSID = "businessId";
    /**
     * Only this exact flag value makes btnDimiss visible; null or any other string hides it.
     */
    public static final String FLAG_ON_OFF_VALUE = "on";
    /**
     * Unlike the public keys, these are read back only when the type is 2.
     */
    private static final String FLAG_ON_OFF = "flag_on_off";
    private static final String SURVEYID = "surveyId";
    private static final String SURVEYFORMID = "surveyFormId";
    private TextView txtContent;
    private TextView btnDimiss;
    private TextView btnConfirm;
    private int mColor;
    private String mIsdn = "";
    private String mSurveyName = "";
    private String mChannelSurvey = "";
    /**
     * Replaced in onCreate by the list from the arguments, which is null if the creator passed
     * none.
     */
    private ArrayList<SurveyAtt> mSurveyAtts = new ArrayList<>();
    private String mSurveyType = "";
    private String mBussinessId = "";
    private String mSurveyTypeOrBussinessId = "";
    private Drawable mDrawableSurvey, mDrawableSurveyMain, mDrawableBtn;
    private Typeface mTypefaceTitle, mTypefaceBtn;
    private Float mTextSizeTitle, mTextSizeBtn;
    private Integer mColorTitle, mColorBtn;
    /**
     * 1 selects the campaign flow in callApis; every other value selects the form-only flow.
     */
    private int mTypeSurvey = 1;
    private String mSurveyId = "";
    private String mSurveyFormId = "";
    /**
     * Stays null until setActivity is called; onCreateDialog, toasts, the progress dialog and the
     * fragment manager used for SurverDialog all take it from here.
     */
    private AppCompatActivity activityDialog;
    private ImageView imgSurvey;
    private ImageView imgClose;
    private CircularProgressIndicator prLoadImg;
    /**
     * One-shot switch: onViewCreated builds the thank-you screen when it is true, then clears it.
     */
    private boolean isConfigDialog;
    private String mContentTitle;
    private String mContentBtn;
    /**
     * When null, taps on the close icon, the dismiss button and the confirm button do nothing at
     * all.
     */
    private onClick mListener;
    private String flagOnOff = "";
    private boolean readyCreate = false;
    /**
     * Only the value 1 makes the request-failure paths call mListener.onFinish(); it is also
     * passed on to SurverDialog.
     */
    private int fromActivity = 0;

    /**
     * Creates an instance without arguments, so onCreate keeps every field default: type 1, empty
     * strings, no flag. onClick() uses it for the standalone thank-you dialog.
     */
    public static ConfirmSurveyDialog newInstance() {
        return new ConfirmSurveyDialog();
    }

    /**
     * typeSurvey is unboxed by putInt, so it must not be null.
     */
    public static ConfirmSurveyDialog newInstance(String url, String isdn, String surveyName, String channelSurvey, String surveyTypeOrBusinessId,
                                                  ArrayList<SurveyAtt> surveyAtts, Integer typeSurvey, String flagOnOff) {

        ConfirmSurveyDialog fragment = new ConfirmSurveyDialog();
        Bundle args = new Bundle();
        args.putString(ConfirmSurveyDialog.URL, url);
        args.putString(ConfirmSurveyDialog.ISDN, isdn);
        args.putString(SURVEYNAME, surveyName);
        args.putString(SURVEYTYPEORBUSINESSID, surveyTypeOrBusinessId);
        args.putString(CHANNELSURVEY, channelSurvey);
        args.putParcelableArrayList(SURVEYATTS, surveyAtts);
        args.putInt(TYPESURVEY, typeSurvey);
        args.putString(FLAG_ON_OFF, flagOnOff);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the variant above, plus the survey and form ids that the type-2 flow sends directly
     * to the form request.
     */
    public static ConfirmSurveyDialog newInstance(String url, String isdn, String surveyName, String channelSurvey, String surveyTypeOrBusinessId,
                                                  ArrayList<SurveyAtt> surveyAtts, Integer typeSurvey, String surveyId, String surveyFormId, String flagOnOff) {

        ConfirmSurveyDialog fragment = new ConfirmSurveyDialog();
        Bundle args = new Bundle();
        args.putString(ConfirmSurveyDialog.URL, url);
        args.putString(ConfirmSurveyDialog.ISDN, isdn);
        args.putString(SURVEYNAME, surveyName);
        args.putString(SURVEYTYPEORBUSINESSID, surveyTypeOrBusinessId);
        args.putString(CHANNELSURVEY, channelSurvey);
        args.putParcelableArrayList(SURVEYATTS, surveyAtts);
        args.putInt(TYPESURVEY, typeSurvey);

        args.putString(SURVEYID, surveyId);
        args.putString(SURVEYFORMID, surveyFormId);
        args.putString(FLAG_ON_OFF, flagOnOff);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dismisses every non-null fragment in the shared UtilsSurvey list. An IllegalStateException
     * from one fragment is logged and does not stop the loop.
     */
    public static void dimissAllDialog() {
        for (DialogFragment fragment : UtilsSurvey.getDialogFragments()) {
            if (fragment != null) {
                try {
                    fragment.dismiss();
                } catch (IllegalStateException e) {
                    Log.e("TAG_SURVEY", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // UtilsSurvey.URL is static, so the last instance to be created decides the URL for
            // all of them.
            UtilsSurvey.URL = getArguments().getString(ConfirmSurveyDialog.URL);
            mIsdn = getArguments().getString(ConfirmSurveyDialog.ISDN);
            mSurveyName = getArguments().getString(ConfirmSurveyDialog.SURVEYNAME);
            mChannelSurvey = getArguments().getString(ConfirmSurveyDialog.CHANNELSURVEY);
            mSurveyAtts = getArguments().getParcelableArrayList(SURVEYATTS);
            mSurveyTypeOrBussinessId = getArguments().getString(SURVEYTYPEORBUSINESSID, "");
            mTypeSurvey = getArguments().getInt(TYPESURVEY, 1);
            flagOnOff = getArguments().getString(FLAG_ON_OFF);
            // For any other type the ids stay "" and are filled later from the campaign response.
            if (mTypeSurvey == 2) {
                mSurveyId = getArguments().getString(SURVEYID);
                mSurveyFormId = getArguments().getString(SURVEYFORMID);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The Dialog is built on activityDialog rather than the host activity, so setActivity must
        // already have run. Inside this anonymous subclass, dismiss() resolves to Dialog.dismiss
        // and closes the window, while getString resolves to the fragment's method.
        return new Dialog(getActivityDialog(), getTheme()) {
            @Override
            public void onBackPressed() {
                try {
                    // When the confirm button shows the sv_home text, back closes every tracked
                    // fragment and then this window; otherwise it closes this window and runs the
                    // default back handling.
                    if (btnConfirm.getText().toString().equals(getString(R.string.sv_home))) {
                        for (DialogFragment fragment : UtilsSurvey.dialogFragments) {
                            fragment.dismiss();
                        }
                        dismiss();
                    } else {
                        dismiss();
                        super.onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the window do not close it, so it can only be closed through the
        // buttons, the close icon or back.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return inflater.inflate(R.layout.fragment_intro_survey_dialog, container, false);
    }

    private void initView(View rootView) {
        prLoadImg = rootView.findViewById(R.id.prLoadImg);
        imgSurvey = rootView.findViewById(R.id.imgSurvey);
        imgClose = rootView.findViewById(R.id.imgClose);
        txtContent = rootView.findViewById(R.id.txtContent);
        btnDimiss = rootView.findViewById(R.id.btnDimiss);
        btnConfirm = rootView.findViewById(R.id.btnConfirm);
    }

    /**
     * The transparent window background lets the layout's own background shape show through.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Hides the other tracked dialogs so that only one stays visible. With the sv_home text
        // the first entry is kept; otherwise the last one is. For example, with [A, B, C] in the
        // normal case, A and B are hidden and C stays visible.
        for (int i = 0; i < UtilsSurvey.dialogFragments.size(); i++) {
            if (btnConfirm.getText().toString().equals(getString(R.string.sv_home))) {
                if (i == 0 || UtilsSurvey.dialogFragments.get(i) == null || UtilsSurvey.dialogFragments.get(i).getDialog() == null)
                    continue;
                UtilsSurvey.dialogFragments.get(i).getDialog().hide();
            } else {
                if (i == UtilsSurvey.dialogFragments.size() - 1 || UtilsSurvey.dialogFragments.get(i) == null || UtilsSurvey.dialogFragments.get(i).getDialog() == null)
                    continue;
                UtilsSurvey.dialogFragments.get(i).getDialog().hide();
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must run first, because every later step uses the view fields.
        initView(rootView);
        String txtCamKhaoSat;
        // A non-empty cauKhaoSat template wins, with "{1}" replaced by mContentTitle;
        // String.replace throws if mContentTitle is null.
        if (UtilsSurvey.cauKhaoSat != null && !UtilsSurvey.cauKhaoSat.isEmpty()) {
            txtCamKhaoSat = UtilsSurvey.cauKhaoSat.replace("{1}", mContentTitle);
        } else {
            if (mTypeSurvey == 1) {
                txtCamKhaoSat = getString(R.string.sv_appname_survey_campain, mContentTitle);
                // Posted so it runs after the first layout, when btnConfirm has MarginLayoutParams
                // to change; it sets margins of 20, 24, 20 and 32 dp for the campaign text.
                btnConfirm.post(() -> {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) btnConfirm.getLayoutParams();
                    mlp.setMargins(UtilsSurvey.dpiToPx(getContext(), 20), UtilsSurvey.dpiToPx(getContext(), 24), UtilsSurvey.dpiToPx(getContext(), 20), UtilsSurvey.dpiToPx(getContext(), 32));
                    btnConfirm.requestLayout();
                });
            } else
                txtCamKhaoSat = getString(R.string.sv_appname_survey, mContentTitle);
        }
        if (FLAG_ON_OFF_VALUE.equals(flagOnOff)) {
            btnDimiss.setVisibility(View.VISIBLE);
        } else
            btnDimiss.setVisibility(View.GONE);
        // Image, text and button styling come from the static UtilsSurvey settings, so every
        // instance shows the same look.
        UtilsSurvey.setImgview(imgSurvey, prLoadImg);
        UtilsSurvey.setTextview(txtContent, txtCamKhaoSat,
                mColorTitle, mTextSizeTitle, mTypefaceTitle);
        UtilsSurvey.setChangeSolidColorXml(btnConfirm);
        setOnClick();
        // Registering here is what lets dimissAllDialog, onResume and the back handler reach this
        // dialog. The add happens each time a view is created.
        UtilsSurvey.getDialogFragments().add(this);
        // Builds the thank-you screen in the same way as onClick(); clearing the flag means a
        // later re-creation of the view shows the invitation again.
        if (isConfigDialog) {
            imgClose.setVisibility(View.GONE);
            if (mTypeSurvey == 2) {
                btnDimiss.setVisibility(View.GONE);
            }
            UtilsSurvey.setImgviewThank(imgSurvey, prLoadImg);
            btnConfirm.setEnabled(true);
            btnDimiss.setVisibility(View.GONE);
            if (UtilsSurvey.cauCamOn != null && !UtilsSurvey.cauCamOn.isEmpty()) {
                txtContent.setText(UtilsSurvey.cauCamOn.replace("{1}", mContentTitle));
            } else {
                txtContent.setText(getString(R.string.sv_thank_survey));
            }
            // The sv_close label makes the next confirm tap take the onDone branch in
            // onClick(View).
            btnConfirm.setText(getString(R.string.sv_close));
            isConfigDialog = false;
        }
    }

    private void setOnClick() {
        imgClose.setOnClickListener(this);
        btnDimiss.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    public AppCompatActivity getActivityDialog() {
        return activityDialog;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activityDialog = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both close controls end the whole flow. For type 1 the blacklist call is sent with "0"
        // from the close icon and "1" from the dismiss button.
        if (id == R.id.imgClose || id == R.id.btnDimiss) {
            if (mListener != null) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dimissAllDialog();
                mListener.onClose(getDialog());
                if (mTypeSurvey == 1) {
                    UtilsSurvey.apiAddIsdnToSurveyIsdnBlacklistCampaign(getActivityDialog(), id == R.id.imgClose ? "0" : "1");
                }
            }
        } else if (id == R.id.btnConfirm) {
            if (mListener != null) {
                // The button label picks the branch: any label other than sv_close starts the
                // survey, and sv_close finishes it.
                if (!btnConfirm.getText().toString().equals(getString(R.string.sv_close))) {
                    // Disabled so that repeated taps do not send duplicate requests; the failure
                    // paths of the campaign flow turn it back on.
                    btnConfirm.setEnabled(false);
                    mListener.onConfim();
                    callApis(mIsdn, mSurveyName, mChannelSurvey,
                            mSurveyTypeOrBussinessId, mSurveyAtts, mTypeSurvey, mSurveyId, mSurveyFormId);
                } else {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dimissAllDialog();
                    mListener.onDone();
                }
            }
        }
    }

    /**
     * Sends a one-element ISDN list and a fixed false flag as a Gson JSON body. Only isdn and the
     * first five values are used to build the request.
     */
    private void apiSurveyForCampaignRest(String isdn, String surveyName, String channelSurvey,
                                          String surveyTypeOrBusinessId, ArrayList<SurveyAtt> surveyAtts,
                                          Integer typeSurvey, String surveyId, String surveyFormId) {
        mIsdn = isdn;
        ArrayList<String> isdnParams = new ArrayList<>();
        isdnParams.add(isdn);
        CreateSurveyForCampaignRequest request = new CreateSurveyForCampaignRequest(isdnParams, surveyName
                , channelSurvey, false, surveyTypeOrBusinessId, surveyAtts);
        String msg = new Gson().toJson(request);
        Log.d("LOG_JSON", msg);
        RequestBody body = RequestBody.create(msg, MediaType.parse("application/json"));
        BaseRequest.getSurvey().createSurveyForCampaign(body).enqueue(new Callback<ResponseCreateSurveyForOther>() {
            @Override
            public void onResponse(Call<ResponseCreateSurveyForOther> call, Response<ResponseCreateSurveyForOther> response) {
                // A failed HTTP status or an empty body closes the progress dialog and this
                // fragment, and calls onFinish only when fromActivity is 1.
                if (!response.isSuccessful() || response.body() == null) {
                    DialogUtils.dismissProgressDialog();
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fromActivity == 1 && mListener != null)
                        mListener.onFinish();
                    return;
                }
                ResponseCreateSurveyForOther model = response.body();
                // Only the error code "00" continues; any other code shows the server description
                // in a toast and closes the dialog.
                if (!model.getErrorCode().equals("00")) {
                    if (btnConfirm != null) {
                        btnConfirm.setEnabled(true);
                    }
                    Toast.makeText(getActivityDialog(), model.getDescription(), Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog();
                    try {
                        dismiss();
                        if (fromActivity == 1 && mListener != null)
                            mListener.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The ids for the form request come from this response, not from the arguments.
                // isdn is copied to a local before the delay so the lambda sends the value current
                // at this point.
                String surveyid = model.getSurveyId();
                String surveyFormId = model.getSurveyFormId();
                String isdn = mIsdn;
                // new Handler() binds to the calling thread's Looper, which on Android is the main
                // thread for Retrofit callbacks. The form request then runs one second later, with
                // reEnableConfirm set to true.
                new Handler().postDelayed(() -> {
                    apiResfulForOther(surveyid, surveyFormId, isdn, true);
                }, 1000);
            }

            @Override
            public void onFailure(Call<ResponseCreateSurveyForOther> call, Throwable t) {
                // btnConfirm is null-checked because the callback can arrive when no view has been
                // bound.
                if (btnConfirm != null) {
                    btnConfirm.setEnabled(true);
                }
                DialogUtils.dismissProgressDialog();
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fromActivity == 1 && mListener != null)
                    mListener.onFinish();
                return;
            }
        });
    }

    /**
     * Adds the same one-second delay as the campaign flow but passes reEnableConfirm as false, so
     * a failed form load leaves the confirm button disabled.
     */
    private void apiSurveyForOther(String isdn, String surveyId, String surveyFormId) {
        new Handler().postDelayed(() -> {
            apiResfulForOther(surveyId, surveyFormId, isdn, false);
        }, 1000);
    }

    // reEnableConfirm: the campaign flow re-enables the confirm button when loading the form fails
    private void apiResfulForOther(String surveyId, String surveyFormId, String isdn, boolean reEnableConfirm) {
        // Posts the survey id, form id and ISDN as JSON. Every failure closes the progress dialog
        // and this fragment, while success opens the question dialog.
        GetSurveyFormForOtherRequest request = new GetSurveyFormForOtherRequest(surveyId, surveyFormId, isdn);
        String msg = new Gson().toJson(request);
        Log.d("LOG_JSON", msg);
        RequestBody body = RequestBody.create(msg, MediaType.parse("application/json"));
        BaseRequest.getSurvey().getSurveyFormForOther(body).enqueue(new Callback<ResponseSurveyFormForOther>() {
            @Override
            public void onResponse(Call<ResponseSurveyFormForOther> call, Response<ResponseSurveyFormForOther> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    DialogUtils.dismissProgressDialog();
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fromActivity == 1 && mListener != null)
                        mListener.onFinish();
                    return;
                }
                ResponseSurveyFormForOther model = response.body();
                // On a non-"00" code, this path closes the dialog and calls onFinish, like the other
                // failure paths.
                if (!model.getErrorcode().equals("00")) {
                    if (reEnableConfirm && btnConfirm != null) {
                        btnConfirm.setEnabled(true);
                    }
                    Toast.makeText(getActivityDialog(), model.getDescription(), Toast.LENGTH_SHORT).show();
                    DialogUtils.dismissProgressDialog();
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fromActivity == 1 && mListener != null)
                        mListener.onFinish();
                    return;
                }
                // Saved in the field before goToSurVeyDialog, which puts it into the SurverDialog
                // arguments.
                getSurveyFormForOtherAPI = new GetSurveyFormForOtherAPI(surveyId, surveyFormId, isdn);
                goToSurVeyDialog(model);
            }

            @Override
            public void onFailure(Call<ResponseSurveyFormForOther> call, Throwable t) {
                if (reEnableConfirm && btnConfirm != null) {
                    btnConfirm.setEnabled(true);
                }
                DialogUtils.dismissProgressDialog();
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fromActivity == 1 && mListener != null)
                    mListener.onFinish();
                return;
            }
        });
    }

    /**
     * Null until a form request succeeds, and replaced on each success.
     */
    private GetSurveyFormForOtherAPI getSurveyFormForOtherAPI;

    private void goToSurVeyDialog(ResponseSurveyFormForOther model) {
        // The method returns silently when the activity, fragment manager, model or first section
        // is missing, or the section list is empty.
        if (getActivityDialog() == null || getActivityDialog().getSupportFragmentManager() == null
                || model == null || model.getSectiondtos() == null || model.getSectiondtos().isEmpty() || model.getSectiondtos().get(0) == null)
            return;
        // Only the first section starts the survey; the full section list is still passed so
        // SurverDialog can move through the rest.
        Sectiondto sectiondto = model.getSectiondtos().get(0);
        if (sectiondto.getQuestiondtos() == null)
            return;
        Questiondtos questiondtos = sectiondto.getQuestiondtos();
        Bundle args = new Bundle();
        args.putParcelableArrayList(SurverDialog.SECTIONDTOS, model.getSectiondtos());
        args.putParcelable(SurverDialog.SECTIONDTO, sectiondto);
        args.putParcelable(SurverDialog.GETSURVEYFORMFOROTHERAPI, getSurveyFormForOtherAPI);
        args.putString(SurverDialog.TYPE, questiondtos.getType());
        args.putString(SurverDialog.REQUIRE, questiondtos.getRequire());
        // The int survey type goes under the SURVEYTYPEORBUSINESSID key, not the TYPESURVEY key.
        args.putInt(SURVEYTYPEORBUSINESSID, mTypeSurvey);
        args.putString(SurverDialog.DESCRIPTION, questiondtos.getContent());
        // Wires SurverDialog back to this fragment through onClick() and forwards the caller's
        // listener and fromActivity, so the close and finish paths reach the same callbacks.
        SurverDialog surverDialog = SurverDialog.newInstance(args)
                .setQuestiondto(questiondtos)
                .setListener(this)
                .setCloseListener(mListener)
                .setFromActivity(fromActivity);
        surverDialog.show(getActivityDialog().getSupportFragmentManager(), "12");
        // Registered so that dimissAllDialog and the onResume loop also handle the question
        // dialog.
        UtilsSurvey.getDialogFragments().add(surverDialog);
        DialogUtils.dismissProgressDialog();
        // Hidden rather than dismissed, so onClick() can reshow the same window as the thank-you
        // screen.
        if (getDialog() != null && getDialog().isShowing())
            getDialog().hide();
    }

    @Override
    public void onClick() {
        // If this fragment no longer has a dialog, a fresh argument-less instance in config mode
        // shows the thank-you screen instead, with an empty title and a listener that ignores
        // every event.
        if (getDialog() == null) {
            ConfirmSurveyDialog fragment = ConfirmSurveyDialog.newInstance();
            fragment.setActivity(getActivityDialog());
            fragment.setContentTitle("");
            fragment.setListener(new onClick() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onConfim() {

                }

                @Override
                public void onDone() {

                }

                @Override
                public void onClose(Dialog dialog) {

                }
            });
            fragment.setConfigDialog(true);
            fragment.show(getActivityDialog().getSupportFragmentManager(), "1");
            return;
        }
        // Reshows the hidden window and switches its content to the thank-you screen, the same
        // steps that onViewCreated runs in config mode.
        getDialog().show();
        imgClose.setVisibility(View.GONE);
        if (mTypeSurvey == 2) {
            btnDimiss.setVisibility(View.GONE);
        }
        UtilsSurvey.setImgviewThank(imgSurvey, prLoadImg);
        btnConfirm.setEnabled(true);
        btnDimiss.setVisibility(View.GONE);
        if (UtilsSurvey.cauCamOn != null && !UtilsSurvey.cauCamOn.isEmpty()) {
            txtContent.setText(UtilsSurvey.cauCamOn.replace("{1}", mContentTitle));
        } else {
            txtContent.setText(getString(R.string.sv_thank_survey));
        }
        btnConfirm.setText(getString(R.string.sv_close));
    }

    /**
     * Public, so the request flow can also be started without a tap. The type argument overwrites
     * mTypeSurvey and chooses the branch.
     */
    public void callApis(String isdn, String surveyName, String channelSurvey,
                         String surveyTypeOrBusinessId, ArrayList<SurveyAtt> surveyAtts,
                         Integer typeSurvey, String surveyId, String surveyFormId) {
        mTypeSurvey = typeSurvey;
        // Backing out of the progress dialog dismisses this fragment; any request already queued
        // still completes and runs its callbacks.
        DialogUtils.showProgressDialog(getActivityDialog(), UtilsSurvey.mLayoutProgressBar, UtilsSurvey.mIdProgressBar, new onBackDialog() {
            @Override
            public void onBack(Dialog dialog) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (mTypeSurvey == 1) {
            apiSurveyForCampaignRest(isdn, surveyName, channelSurvey,
                    surveyTypeOrBusinessId, surveyAtts, typeSurvey, surveyId, surveyFormId);
        } else {
            apiSurveyForOther(isdn, surveyId, surveyFormId);
        }
    }

    /**
     * The setters return this for chaining; the title feeds both the invitation and the thank-you
     * templates.
     */
    public ConfirmSurveyDialog setContentTitle(String mContentTitle) {
        this.mContentTitle = mContentTitle;
        return this;
    }

    public ConfirmSurveyDialog setContentTitleBtn(String mContentBtn) {
        this.mContentBtn = mContentBtn;
        return this;
    }

    public ConfirmSurveyDialog setConfigDialog(boolean configDialog) {
        isConfigDialog = configDialog;
        return this;
    }

    public ConfirmSurveyDialog setListener(onClick listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Setters that write UtilsSurvey statics change the look of every instance and of
     * SurverDialog, not just this one.
     */
    public ConfirmSurveyDialog setBackgroundSurvey(int resource) {
        UtilsSurvey.mResourceSurvey = resource;
        return this;
    }

    public ConfirmSurveyDialog setBackgroundBtn(int resource) {
        UtilsSurvey.mResourceBtn = resource;
        return this;
    }

    public ConfirmSurveyDialog setBackgroundBoderItemWhy(int resource) {
        UtilsSurvey.mResourceBoderItemWhy = resource;
        return this;
    }

    public ConfirmSurveyDialog setBackgroundSurveyMain(Drawable resource) {
        UtilsSurvey.mDrawableSurveyMain = resource;
        return this;
    }

    /**
     * Stored on the instance and applied in onViewCreated, so it must be set before the view is
     * created.
     */
    public ConfirmSurveyDialog setTextColorTitle(int resource) {
        mColorTitle = resource;
        return this;
    }

    /**
     * The layout and the progress-bar id set here are read by callApis when it shows the progress
     * dialog.
     */
    public ConfirmSurveyDialog setLayoutProgressBar(int resource) {
        UtilsSurvey.mLayoutProgressBar = resource;
        return this;
    }

    public ConfirmSurveyDialog setIdProgressBar(int resource) {
        UtilsSurvey.mIdProgressBar = resource;
        return this;
    }

    public ConfirmSurveyDialog setColor(int resource) {
        UtilsSurvey.mColor = resource;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained; set it before the flow
     * starts so the failure paths and SurverDialog see it.
     */
    public void setFromActivity(int fromActivity) {
        this.fromActivity = fromActivity;
    }
}
