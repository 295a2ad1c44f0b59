/*
 * Shows one survey question in a dialog and opens further dialogs in a chain until the survey is
 * sent. Each instance reads its section and the full section list from its arguments. It then
 * renders a single-choice list, a multi-choice list, a free-text box or a point scale of number
 * tiles or stars, and it gates the continue button on the question's require flag. On continue,
 * sumit writes or overwrites this section's entry in the shared UtilsSurvey answer list, then
 * either opens the next section through switchDialog or posts every collected answer through
 * getUpdateSurveyCustomerAnswerForOtherAPI. Open dialogs are kept in the shared UtilsSurvey dialog
 * list: a new one hides the earlier ones in onResume, and going back removes the top one and
 * re-shows its parent through the onBack callback. setQuestiondto must be called before the view
 * is created, because onViewCreated reads that question directly.
 */
package com.raldania.surveysdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.adapter.ChooseWhyAdapter;
import com.raldania.surveysdk.api.BaseRequest;
import com.raldania.surveysdk.api.GetSurveyFormForOtherAPI;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.inter.onBackDialog;
import com.raldania.surveysdk.inter.onClick;
import com.raldania.surveysdk.inter.onClickDialog;
import com.raldania.surveysdk.model.ChooseNumber;
import com.raldania.surveysdk.model.ChooseWhy;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;
import com.raldania.surveysdk.model.request.UpdateSurveyCustomerAnswerForOtherRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One dialog per survey section. It is also the click listener for its buttons and for the
 * generated score tiles and stars, and the touch listener that lets the panel be dragged.
 */
public class SurverDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Argument keys for newInstance(Bundle). switchDialog fills SECTIONDTOS, SECTIONDTO,
     * GETSURVEYFORMFOROTHERAPI, TYPE, REQUIRE and DESCRIPTION, and onCreate reads all of these
     * except DESCRIPTION.
     */
    public static final String TYPE = "type";
    public static final String DESCRIPTION = "description";
    public static final String SECTIONDTO = "sectionDTO";
    public static final String SECTIONDTOS = "sectionDTOs";
    public static final String GETSURVEYFORMFOROTHERAPI = "getSurveyFormForOtherAPI";
    public static final String REQUIRE = "require";
    public static final String TITLECHOOOSE = "titleChooose";
    private TextView btnContinue, txtDescription, txtTitleChoose, txtTitleNumber, txtContentNumber, txtDescriptionInput, txtPointLv1, txtPointLv2, txtPointLv3;
    private RecyclerView rvChooseNumber, rvChooseWhy;
    private LinearLayout llChooseRow, llRowOne, llRowTwo, llSurveyMain, llSurvey, llStar, llPointLv;
    private ChooseWhy mChooseWhy;
    private ImageView imgClear, imgBack, imgClose;
    private EditText inputWhy;
    private ScrollView nsSurvey;
    private String mContentTitleChoose, mContentDescription, mContentTitleNumber, mRequire;
    private String mType;
    private RelativeLayout rlChooseNumber, rlChooseWhy, rlEdt;
    private ChooseWhyAdapter chooseWhyAdapter;
    private Drawable mDrawableSurvey, mDrawableSurveyMain;
    private Questiondtos questiondtos;
    /**
     * Copied from UtilsSurvey.mTypeSurvey in onCreate. A value of 2 blanks the choose title of
     * point questions, and a value of 1 adds the blacklist call when the dialog is closed.
     */
    private int mTypeSurvey = 0;
    private FrameLayout frSurvey;
    private ChooseNumber mChooseNumber;
    /**
     * mSectiondTo is the section this dialog asks. mSectiondToInput is the free-text section shown
     * inline under the choices by checkShowInput, or null if none has been shown.
     */
    private Sectiondto mSectiondTo, mSectiondToInput;
    /**
     * Every section of the form, passed unchanged to each chained dialog so that next-section ids
     * can be resolved by id.
     */
    private ArrayList<Sectiondto> mSectiondTos;
    /**
     * The choices currently ticked. After each tap the list is sorted by numeric id, highest
     * first, and both checkShowInput and sumit depend on that order.
     */
    private ArrayList<ChooseWhy> sectionnextidSelects = new ArrayList<>();
    private GetSurveyFormForOtherAPI getSurveyFormForOther;
    /**
     * Next-section id of the point answer whose range holds the tapped score. It is empty or null
     * when that answer leads nowhere, and sumit then submits.
     */
    private String mSectionnextid;
    private Drawable mDrawableBtn;
    /**
     * The point bands of a type "4" question, as returned by UtilsSurvey.checkColorPoint. Each
     * band's getIntegers() holds its low and high score, and the code reads up to three bands.
     */
    private ArrayList<Answerdto> answerdtos = new ArrayList<>();
    /**
     * Score tiles built by UtilsSurvey. The index is the score itself on a 0-to-10 scale (numMax
     * 11), and the score minus one on other scales.
     */
    private ArrayList<View> mRelativeLayouts = new ArrayList<>();
    private onClickDialog mListener;
    /**
     * Star images, indexed the same way as mRelativeLayouts.
     */
    private ArrayList<ImageView> mImgViewLayouts = new ArrayList<>();
    /**
     * Window gravity applied in setPositionOnScreen. Only Gravity.BOTTOM and Gravity.CENTER take
     * effect.
     */
    private int mPosition = Gravity.BOTTOM;
    /**
     * Number of options on the point scale. It is the last band's high score, plus one when the
     * scale starts at 0.
     */
    private int numMax = 0;
    /**
     * Index in the shared answer list of this section's answer, or -1 before the first submit.
     * When the user comes back to this dialog, sumit overwrites that entry instead of appending a
     * new one.
     */
    private int mPosiSectionAnswerDTO = -1;
    /**
     * Index in the shared answer list of the inline free-text answer, or -1 when none is stored.
     */
    private int mPosiSectionAnswerInputDTO = -1;
    /**
     * Id of the free-text section currently shown inline. The text box is cleared only when a
     * different section takes its place.
     */
    private String idNext = "";
    /**
     * Drag state for onTouch. The finger Y of the last event, and the panel height and panel Y
     * captured on ACTION_DOWN.
     */
    private int oldFingerPosition = 0;
    private int defaultViewHeight;
    private int baseLayoutPosition = 0;
    /**
     * Set once a downward drag has closed the survey, so that later move events are ignored.
     */
    private boolean isClosing = false;
    /**
     * Direction flags set during a drag and cleared on ACTION_UP, after the panel has been snapped
     * back.
     */
    private boolean isScrollingUp = false;
    private boolean isScrollingDown = false;
    //get color
    private int mColor;
    private boolean isBackProgress = true;
    private onBackDialog mOnBackDialog;
    //get style title description
    private Float mTextSizeTitleChoose, mTextSizeTitleNumber, mTextSizeDescription;
    private Integer mColorTitleChoose, mColorTitleNumber, mColorDescription;
    private Typeface mTypefaceTitleChoose, mTypefaceTitleNumber, mTypefaceDescription;
    private onClick mOnClickListener;
    /**
     * When 1, any failed or rejected submission also calls onFinish on the close listener.
     */
    private int fromActivity = 0;

    public SurverDialog() {
    }

    /**
     * Builds a dialog with no arguments. onCreate then leaves the section fields null, so the
     * caller has to supply them another way before the view is created.
     */
    public static SurverDialog newInstance() {
        return new SurverDialog();
    }

    /**
     * Builds a dialog whose section, section list, API data, type and require flag come from the
     * bundle keys above.
     */
    public static SurverDialog newInstance(Bundle bundle) {
        SurverDialog fragment = new SurverDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Decides whether a free-text box appears under a choice list. It appears when a ticked choice
     * leads to a text section (type "3") that itself has a next section. The button state then
     * follows that text section's require flag, or the selection if no text box is shown.
     */
    private void checkShowInput() {
        // The inner break leaves just the inner loop, and the outer loop stops once the flag is
        // set.
        boolean showInput = false;
        // The selections are sorted by id, highest first, so the first match comes from the
        // highest-id choice that leads to such a section.
        for (int j = 0; j < sectionnextidSelects.size(); j++) {
            if (showInput) {
                break;
            }
            for (int i = 0; i < mSectiondTos.size(); i++) {
                if (mSectiondTos.get(i).getId().equals(sectionnextidSelects.get(j).getSectionNextId())) {
                    if (mSectiondTos.get(i).getQuestiondtos().getType().equals("3")) {
                        if (mSectiondTos.get(i).getSectionNextId() != null
                                && !mSectiondTos.get(i).getSectionNextId().isEmpty()) {
                            // The typed text is kept while the same text section stays chosen, and
                            // is cleared when a different one replaces it.
                            if (!idNext.equals(mSectiondTos.get(i).getId())) {
                                idNext = mSectiondTos.get(i).getId();
                                inputWhy.setText("");
                            }
                            showInput = true;
                            txtDescriptionInput.setText(mSectiondTos.get(i).getQuestiondtos().getContent());
                            mSectiondToInput = mSectiondTos.get(i);
                            break;
                        }
                    }
                }
            }
        }
        if (showInput) {
            inputWhy.setVisibility(View.VISIBLE);
            rlEdt.setVisibility(View.VISIBLE);
            txtDescriptionInput.setVisibility(View.VISIBLE);
            // The width is known only after layout, so the height is set in a posted task. For
            // example, a width of 381 px gives a height of 100 px.
            inputWhy.post(() -> {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inputWhy.getLayoutParams();
                layoutParams.topMargin = 0;
                ViewGroup.LayoutParams params = inputWhy.getLayoutParams();
                params.height = (int) (inputWhy.getWidth() / 3.81);
                inputWhy.setLayoutParams(params);
                inputWhy.requestLayout();
            });
            // Fresh wrap-content params give the choice list a 12dp gap above the text box,
            // replacing any fixed height set earlier by setDataChooseWhy.
            rvChooseWhy.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) rvChooseWhy.getLayoutParams()).bottomMargin = UtilsSurvey.convertDpToPixel(getContext(), 12);
            // A require value other than "0" keeps continue disabled until text is typed;
            // edtListener then enables it.
            if (!mSectiondToInput.getQuestiondtos().getRequire().equals("0")) {
                disableBtn();
            } else {
                enableBtn();
            }
        } else {
            rlEdt.setVisibility(View.GONE);
            inputWhy.setVisibility(View.GONE);
            inputWhy.setText("");
            txtDescriptionInput.setVisibility(View.GONE);
            // With nothing ticked, the question's own require flag decides the button state. Any
            // tick enables it.
            if (sectionnextidSelects.isEmpty()) {
                valiBtn();
            } else {
                if (btnContinue.isEnabled()) {
                    return;
                } else {
                    enableBtn();
                }
            }
        }
    }

    /**
     * Shortens a label to its first character when that character occurs more than once in it. For
     * example, "1-10" has '1' twice and becomes "1", while "0-6" stays as it is. Null and
     * one-character strings are returned unchanged.
     */
    private String designContent(String contentchoose) {
        int count = 0;
        if (contentchoose != null && contentchoose.length() > 1) {
            char k = contentchoose.charAt(0);
            int index = contentchoose.indexOf(k);
            while (index >= 0) {
                count++;
                index = contentchoose.indexOf(k, index + 1);
            }
            if (count > 1)
                contentchoose = k + "";
        }
        return contentchoose;
    }

    /**
     * Sets the button state from this question's require flag. "0" (optional) enables it, any
     * other value disables it, and a null or empty flag leaves the button untouched.
     */
    private void valiBtn() {
        if (mRequire != null && !mRequire.isEmpty()) {
            if (mRequire.equals("0")) {
                btnContinue.setEnabled(true);
                UtilsSurvey.setChangeSolidColorXml(btnContinue);
            } else {
                disableBtn();
            }
        }
    }

    /**
     * Keeps the continue button and the clear icon in step with the text box, and lets the box
     * scroll its own text inside the scroll view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void edtListener() {
        inputWhy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so it falls back to the require rule
                // instead of enabling continue.
                if (s.toString().trim().isEmpty()) {
                    imgClear.setVisibility(View.GONE);
                    valiBtn();
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                    if (!btnContinue.isEnabled()) {
                        enableBtn();
                    }
                }
            }
        });
        // While a finger is on the text box, the parent is told not to intercept, so a drag
        // scrolls the text rather than the outer scroll view. Interception is allowed again on
        // ACTION_UP.
        inputWhy.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.inputWhy) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the text box still handle the touch itself, for the cursor
                // and the keyboard.
                return false;
            }
        });
    }

    /**
     * Shows the widgets for the question type and picks the choose title. Type "1" is single
     * choice, "2" is multi choice, "3" is free text, and "4" is a point scale.
     */
    private void checkShowView() {
        // UtilsSurvey.step is shared by every dialog. Only the dialog that finds it at 0 hides its
        // back button, and that dialog also moves step past 0.
        if (UtilsSurvey.step == 0) {
            UtilsSurvey.step++;
            imgBack.setVisibility(View.GONE);
        } else {
            imgBack.setVisibility(View.VISIBLE);
        }
        if (mType != null && !mType.isEmpty()) {
            switch (mType) {
                case "1":
                    rlChooseWhy.setVisibility(View.VISIBLE);
                    mContentTitleChoose = getString(R.string.sv_choose_one);
                    // The flag selects multi-select mode in setDataChooseWhy: false for single
                    // choice, true for multi choice.
                    setDataChooseWhy(false);
                    break;
                case "2":
                    rlChooseWhy.setVisibility(View.VISIBLE);
                    mContentTitleChoose = getString(R.string.sv_choose_two);
                    setDataChooseWhy(true);
                    break;
                case "3":
                    //nhap why
                    mContentTitleChoose = getString(R.string.sv_input_why);
                    rlChooseWhy.setVisibility(View.VISIBLE);
                    rlEdt.setVisibility(View.VISIBLE);
                    inputWhy.setVisibility(View.VISIBLE);
                    // A free-text question gets a taller box than the inline one. For example, a
                    // width of 490 px gives 200 px.
                    inputWhy.post(() -> {
                        ViewGroup.LayoutParams params = inputWhy.getLayoutParams();
                        params.height = (int) (inputWhy.getWidth() / 2.45);
                        inputWhy.setLayoutParams(params);
                    });
                    break;
                case "4":
                    //chon muc do va mau mau
                    answerdtos = UtilsSurvey.checkColorPoint(mSectiondTo.getQuestiondtos().getAnswerdtos());
                    // The scale runs from the first band's low score to the last band's high
                    // score. For bands 0–6, 7–8 and 9–10, startPoint is 0 and numMax becomes 11.
                    // For bands 1–3 and 4–5, numMax is 5.
                    int startPoint = answerdtos.get(0).getIntegers().get(0);
                    numMax = answerdtos.get(answerdtos.size() - 1).getIntegers().get(1);
                    // When UtilsSurvey.getNumber() is 0, the scale is drawn as coloured number
                    // tiles. Any other value draws stars.
                    if (UtilsSurvey.getNumber() == 0) {
                        if (startPoint == 0) {
                            numMax++;
                        }
                        rvChooseNumber.setVisibility(View.GONE);
                        // Up to 6 tiles go in the single-row container llStar; more go into the
                        // two-row container.
                        if (!answerdtos.isEmpty() && numMax <= 6) {
                            llStar.setVisibility(View.VISIBLE);
                        } else {
                            llChooseRow.setVisibility(View.VISIBLE);
                        }
                        setDataChooseNumber(answerdtos, startPoint, numMax);
                    } else {
                        if (startPoint == 0) {
                            numMax++;
                        }
                        rvChooseNumber.setVisibility(View.GONE);
                        // Stars allow up to 7 in one row before switching to two rows.
                        if (!answerdtos.isEmpty() && numMax <= 7) {
                            llStar.setVisibility(View.VISIBLE);
                        } else {
                            llChooseRow.setVisibility(View.VISIBLE);
                        }
                        setDataStarNumber(answerdtos, startPoint, numMax);
                    }
                    rlChooseNumber.setVisibility(View.VISIBLE);
                    if (mTypeSurvey == 2) {
                        mContentTitleChoose = "";
                    } else {
                        mContentTitleChoose = getString(R.string.sv_choose_point);
                    }
                    txtContentNumber.setText("");
                    break;
            }
        }
    }

    /**
     * Besides enabling the button, this swaps in the active background and then re-tints it
     * through UtilsSurvey.setChangeSolidColorXml.
     */
    private void enableBtn() {
        btnContinue.setEnabled(true);
        btnContinue.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_ripple_border_active));
        UtilsSurvey.setChangeSolidColorXml(btnContinue);
    }

    /**
     * The scroll view's touch listener is this class's onTouch, which drives the drag-to-close
     * behaviour.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initOn() {
        nsSurvey.setOnTouchListener(this);
        btnContinue.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgClear.setOnClickListener(this);
    }

    /**
     * Binds every widget. It must run before checkShowView and the rest of onViewCreated, which
     * use these fields.
     */
    private void initView(View view) {
        nsSurvey = view.findViewById(R.id.nsSurvey);
        rvChooseNumber = view.findViewById(R.id.rvChooseNumber);
        rvChooseWhy = view.findViewById(R.id.rvChooseWhy);
        btnContinue = view.findViewById(R.id.btnContinue);
        inputWhy = view.findViewById(R.id.inputWhy);
        txtDescription = view.findViewById(R.id.txtDescription);
        txtTitleChoose = view.findViewById(R.id.txtTitleChoose);
        txtTitleNumber = view.findViewById(R.id.txtTitleNumber);
        txtContentNumber = view.findViewById(R.id.txtContentNumber);
        imgBack = view.findViewById(R.id.imgBack);
        rlChooseNumber = view.findViewById(R.id.rlChooseNumber);
        rlChooseWhy = view.findViewById(R.id.rlChooseWhy);
        txtDescriptionInput = view.findViewById(R.id.txtDescriptionInput);
        rlEdt = view.findViewById(R.id.rlEdt);
        imgClose = view.findViewById(R.id.imgClose);
        imgClear = view.findViewById(R.id.imgClear);
        llSurveyMain = view.findViewById(R.id.llSurveyMain);
        llSurvey = view.findViewById(R.id.llSurvey);
        frSurvey = view.findViewById(R.id.frSurvey);
        llChooseRow = view.findViewById(R.id.llChooseRow);
        llRowOne = view.findViewById(R.id.llRowOne);
        llRowTwo = view.findViewById(R.id.llRowTwo);
        llStar = view.findViewById(R.id.llStar);
        llPointLv = view.findViewById(R.id.llPointLv);
        txtPointLv1 = view.findViewById(R.id.txtPointLv1);
        txtPointLv2 = view.findViewById(R.id.txtPointLv2);
        txtPointLv3 = view.findViewById(R.id.txtPointLv3);
    }

    /**
     * The tapped tile or star carries its score as its view id. The score is matched against each
     * band's low–high range to show that band's description and colour, and the matching answer
     * becomes the pending choice.
     */
    private void onClickNumber(View view) {
        int idView = view.getId();
        // With three or more bands, the first three are used as red, orange and green. With fewer,
        // any score outside the first band is shown as the second (orange).
        if (answerdtos.size() > 2) {
            if (idView >= answerdtos.get(0).getIntegers().get(0) && idView <= answerdtos.get(0).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(0).getDescription());
                UtilsSurvey.changeTextViewColor(view, view.getId(), ContextCompat.getColor(getContext(), R.color.white));
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ee0033));
                // Only number tiles get a coloured background. Stars are redrawn in
                // itemOnClickDefault.
                if (UtilsSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_red));
                }
            } else if (idView >= answerdtos.get(1).getIntegers().get(0) && idView <= answerdtos.get(1).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(1).getDescription());
                UtilsSurvey.changeTextViewColor(view, view.getId(), ContextCompat.getColor(getContext(), R.color.white));
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F98600));
                if (UtilsSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_orange));
                }
            } else if (idView >= answerdtos.get(2).getIntegers().get(0) && idView <= answerdtos.get(2).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(2).getDescription());
                UtilsSurvey.changeTextViewColor(view, view.getId(), ContextCompat.getColor(getContext(), R.color.white));
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3FAF35));
                if (UtilsSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_green));
                }
            }
        } else {
            if (idView >= answerdtos.get(0).getIntegers().get(0) && idView <= answerdtos.get(0).getIntegers().get(1)) {
                txtContentNumber.setText(answerdtos.get(0).getDescription());
                UtilsSurvey.changeTextViewColor(view, view.getId(), ContextCompat.getColor(getContext(), R.color.white));
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ee0033));
                if (UtilsSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_red));
                }
            } else {
                txtContentNumber.setText(answerdtos.get(1).getDescription());
                UtilsSurvey.changeTextViewColor(view, view.getId(), ContextCompat.getColor(getContext(), R.color.white));
                txtContentNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F98600));
                if (UtilsSurvey.getNumber() == 0) {
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_orange));
                }
            }
        }
        // Resets every other tile, or refills the stars, before the choice is recorded.
        itemOnClickDefault(view);
        // If no answer's range covers the score, nothing is stored. onClick still enables the
        // button afterwards.
        Answerdto answerdto = UtilsSurvey.sectionNextId(mSectiondTo, idView);
        if (answerdto != null) {
            mChooseNumber = new ChooseNumber(answerdto.getId(), answerdto.getContent(), String.valueOf(idView));
            mSectionnextid = answerdto.getSectionnextid();
            enableBtn();
        }
    }

    /**
     * Redraws the whole scale after a tap. In number mode, each tile except the tapped one returns
     * to its band's outline style. In star mode, every star up to and including the tapped score
     * is filled and the rest are emptied.
     */
    @SuppressLint("ResourceType")
    private void itemOnClickDefault(View view) {
        if (UtilsSurvey.getNumber() == 0) {
            // numMax 11 is handled as a scale starting at 0, where the list index equals the
            // score. All other sizes are handled as starting at 1, so the index is the score minus
            // one.
            if (numMax == 11) {
                for (int i = 0; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i != view.getId()) {
                        if (answerdtos.size() > 2) {
                            if (i >= answerdtos.get(0).getIntegers().get(0) && i <= answerdtos.get(0).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i), mRelativeLayouts.get(i).getId(), ContextCompat.getColor(getContext(), R.color.color_ee0033));
                                mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default));
                            } else if (i >= answerdtos.get(1).getIntegers().get(0) && i <= answerdtos.get(1).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i), mRelativeLayouts.get(i).getId(), ContextCompat.getColor(getContext(), R.color.color_F98600));
                                mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default_orange));
                            } else if (i >= answerdtos.get(2).getIntegers().get(0) && i <= answerdtos.get(2).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i), mRelativeLayouts.get(i).getId(), ContextCompat.getColor(getContext(), R.color.color_3FAF35));
                                mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default_green));
                            }
                        } else {
                            if (i >= answerdtos.get(0).getIntegers().get(0) && i <= answerdtos.get(0).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i), mRelativeLayouts.get(i).getId(), ContextCompat.getColor(getContext(), R.color.color_ee0033));
                                mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default));
                            } else {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i), mRelativeLayouts.get(i).getId(), ContextCompat.getColor(getContext(), R.color.color_F98600));
                                mRelativeLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default_orange));
                            }
                        }
                    }
                }
            } else {
                // For example, on a 1–5 scale with 3 tapped, tiles for scores 1, 2, 4 and 5
                // (indexes 0, 1, 3 and 4) are reset.
                for (int i = 1; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i != view.getId()) {
                        if (answerdtos.size() > 2) {
                            if (i >= answerdtos.get(0).getIntegers().get(0) && i <= answerdtos.get(0).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i - 1), mRelativeLayouts.get(i - 1).getId(), ContextCompat.getColor(getContext(), R.color.color_ee0033));
                                mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default));
                            } else if (i >= answerdtos.get(1).getIntegers().get(0) && i <= answerdtos.get(1).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i - 1), mRelativeLayouts.get(i - 1).getId(), ContextCompat.getColor(getContext(), R.color.color_F98600));
                                mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default_orange));
                            } else if (i >= answerdtos.get(2).getIntegers().get(0) && i <= answerdtos.get(2).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i - 1), mRelativeLayouts.get(i - 1).getId(), ContextCompat.getColor(getContext(), R.color.color_3FAF35));
                                mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default_green));
                            }
                        } else {
                            if (i >= answerdtos.get(0).getIntegers().get(0) && i <= answerdtos.get(0).getIntegers().get(1)) {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i - 1), mRelativeLayouts.get(i - 1).getId(), ContextCompat.getColor(getContext(), R.color.color_ee0033));
                                mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default));
                            } else {
                                UtilsSurvey.changeTextViewColor(mRelativeLayouts.get(i - 1), mRelativeLayouts.get(i - 1).getId(), ContextCompat.getColor(getContext(), R.color.color_F98600));
                                mRelativeLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_item_default_orange));
                            }
                        }
                    }
                }
            }
        } else {
            if (numMax == 11) {
                for (int i = 0; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    // On a 0–10 star scale with 7 tapped, stars 0 to 7 are filled and stars 8 to
                    // 10 are emptied.
                    if (i <= view.getId()) {
                        mImgViewLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_enable));
                    } else {
                        mImgViewLayouts.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_disable));
                    }
                }
            } else {
                for (int i = 1; i < answerdtos.get(answerdtos.size() - 1).getIntegers().get(1) + 1; i++) {
                    if (i <= view.getId()) {
                        mImgViewLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_enable));
                    } else {
                        mImgViewLayouts.get(i - 1).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_star_disable));
                    }
                }
            }
        }
    }

    /**
     * Zero-based scales (startPoint 0) and one-based scales fit one row up to 6 options.
     * Anything larger is split into two rows with 50dp top padding.
     */
    private void setDataChooseNumber(ArrayList<Answerdto> answerdtos, int startPoint, int numMax) {
        // The returned views are kept in mRelativeLayouts so that itemOnClickDefault can recolour
        // them by score. An empty band list leaves the previous tiles in place.
        if (!answerdtos.isEmpty()) {
            if (numMax <= 6 && startPoint == 0) {
                mRelativeLayouts = UtilsSurvey.addViewOneRow(answerdtos, getContext(), this, llStar, startPoint, numMax);
            } else if (numMax <= 6 && startPoint == 1) {
                mRelativeLayouts = UtilsSurvey.addViewOneRow(answerdtos, getContext(), this, llStar, startPoint, numMax);
            } else {
                llChooseRow.setPadding(0, UtilsSurvey.convertDpToPixel(getContext(), 50), 0, 0);
                mRelativeLayouts = UtilsSurvey.addView(answerdtos, getContext(), this, llRowOne, llRowTwo, startPoint, numMax);
            }
        }
    }

    /**
     * Builds the star images for the scale and keeps them in mImgViewLayouts. Up to 7 stars fit
     * one row; more are split over two rows with a 15dp gap before the second row.
     */
    private void setDataStarNumber(ArrayList<Answerdto> answerdtos, int startPoint, int numMax) {
        if (!answerdtos.isEmpty()) {
            if (numMax <= 7) {
                mImgViewLayouts = UtilsSurvey.addImgViewOneRow(getContext(), this, llStar, numMax);
            } else {
                mImgViewLayouts = UtilsSurvey.addImgViewTwoRows(getContext(), this, llRowOne, llRowTwo, startPoint, numMax);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llRowTwo.getLayoutParams();
                params.topMargin = UtilsSurvey.convertDpToPixel(getContext(), 15);
            }
        }
    }

    /**
     * Fills the choice list from the section's answers and wires each tap to update
     * sectionnextidSelects. chooseMore selects multi-select mode, which uses the adapter item
     * built with the extra true argument.
     */
    private void setDataChooseWhy(boolean chooseMore) {
        rvChooseWhy.setVisibility(View.VISIBLE);
        ArrayList<ChooseWhy> chooseWhies = new ArrayList<>();
        if (chooseMore) {
            for (Answerdto answerdto :
                    mSectiondTo.getQuestiondtos().getAnswerdtos()) {
                // A missing next-section id becomes "", because sumit calls isEmpty() on it
                // directly.
                String sectionNextId = answerdto.getSectionnextid() == null ? "" : answerdto.getSectionnextid();
                // Replaces the two-character sequence backslash-t in the answer text with a space.
                chooseWhies.add(new ChooseWhy(answerdto.getContent().replace("\\t", " "), answerdto.getId(), false, true, sectionNextId));
            }
        } else {
            for (Answerdto answerdto :
                    mSectiondTo.getQuestiondtos().getAnswerdtos()) {
                String sectionNextId = answerdto.getSectionnextid() == null ? "" : answerdto.getSectionnextid();
                chooseWhies.add(new ChooseWhy(answerdto.getContent().replace("\\t", " "), answerdto.getId(), false, sectionNextId));
            }
        }
        rvChooseWhy.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) rvChooseWhy.getLayoutParams()).bottomMargin = UtilsSurvey.convertDpToPixel(getContext(), 26);
        // More than four options get a fixed height of 3.1/4 of the screen width, so the list
        // scrolls inside it. For example, a width of 1080 px gives 837 px.
        if (chooseWhies.size() > 4) {
            ((RelativeLayout.LayoutParams) rvChooseWhy.getLayoutParams()).height = (int) ((3.1 * getContext().getResources().getDisplayMetrics().widthPixels) / 4);
        }
        // Runs on every tap. It updates the selection flags and sectionnextidSelects, refreshes
        // the list, re-sorts the selection and re-evaluates the inline text box.
        chooseWhyAdapter = new ChooseWhyAdapter(getContext(), chooseWhies, (position, chooseWhy) -> {
            // Single choice: tapping the selected item clears every selection and resets the
            // adapter's remembered position. Tapping another item selects it alone.
            if (!chooseMore) {
                sectionnextidSelects.clear();
                if (chooseWhy.isSelect()) {
                    chooseWhyAdapter.setPositionOld(-1);
                    for (int j = 0; j < chooseWhies.size(); j++) {
                        chooseWhies.get(j).setSelect(false);
                    }
                } else {
                    chooseWhy.setSelect(!chooseWhy.isSelect());
                    if (chooseWhy.isSelect()) {
                        sectionnextidSelects.add(chooseWhy);
                        for (int j = 0; j < chooseWhies.size(); j++) {
                            if (!chooseWhy.getId().equals(chooseWhies.get(j).getId())) {
                                chooseWhies.get(j).setSelect(false);
                            }
                        }
                    }
                }
            } else {
                // Multi choice: each tap toggles one item. Deselected items are removed from
                // sectionnextidSelects by matching content text.
                chooseWhy.setSelect(!chooseWhy.isSelect());
                if (chooseWhy.isSelect()) {
                    sectionnextidSelects.add(chooseWhy);
                } else {
                    for (int i = 0; i < sectionnextidSelects.size(); i++) {
                        if (chooseWhy.getContent().equals(sectionnextidSelects.get(i).getContent())) {
                            sectionnextidSelects.remove(i);
                        }
                    }
                }
            }
            chooseWhyAdapter.notifyDataSetChanged();
            // The ids are parsed as integers, so each must be a numeric string. For example, ids
            // "3" and "7" end up in the order 7, 3.
            Collections.sort(sectionnextidSelects, (s1, s2) -> Integer.parseInt(s2.getId().trim()) - Integer.parseInt(s1.getId().trim()));
            checkShowInput();
        });
        rvChooseWhy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvChooseWhy.setAdapter(chooseWhyAdapter);
    }

    /**
     * Applies mPosition to the window. Any value other than BOTTOM or CENTER leaves the gravity
     * the dialog already has.
     */
    private void setPositionOnScreen() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        switch (mPosition) {
            case Gravity.BOTTOM:
                layoutParams.gravity = Gravity.BOTTOM;
                break;
            case Gravity.CENTER:
                layoutParams.gravity = Gravity.CENTER;
                break;
            default:
                break;
        }
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * Disables continue with the inactive background. Unlike enableBtn, it does not re-tint it.
     */
    private void disableBtn() {
        btnContinue.setEnabled(false);
        btnContinue.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_ripple_border_disable));
    }

    /**
     * Copies the arguments into fields before any view exists. The survey type comes from the
     * shared UtilsSurvey.mTypeSurvey.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSectiondTos = getArguments().getParcelableArrayList(SECTIONDTOS);
            mSectiondTo = getArguments().getParcelable(SECTIONDTO);
            getSurveyFormForOther = getArguments().getParcelable(GETSURVEYFORMFOROTHERAPI);
            mType = getArguments().getString(TYPE);
            mRequire = getArguments().getString(REQUIRE);
            mTypeSurvey = UtilsSurvey.mTypeSurvey;
        }
    }

    /**
     * Wraps the dialog so that any touch hides the soft keyboard, and so that the back key behaves
     * like the back icon.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        @SuppressLint("ClickableViewAccessibility") Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Runs before normal dispatch on every touch. Any exception from the keyboard call
                // is printed, and the touch still goes through.
                try {
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        inputWhy.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.dispatchTouchEvent(ev);
            }

            // Removes this dialog from the shared stack and calls the back listener, which
            // re-shows the previous dialog and re-enables its continue button.
            @Override
            public void onBackPressed() {
                dismiss();
                if (!UtilsSurvey.getDialogFragments().isEmpty()) {
                    UtilsSurvey.getDialogFragments().remove(SurverDialog.this);
                }
                if (mOnBackDialog != null) {
                    mOnBackDialog.onBack(getDialog());
                }
            }
        };
        return dialog;
    }

    /**
     * Taps outside the window do not dismiss the dialog; it closes only through its own controls,
     * the back key or a drag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.fragment_surver_dialog, container, false);
    }

    /**
     * Runs each time the dialog comes to the front. It makes the window background transparent,
     * applies the gravity and hides the dialogs below it.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setPositionOnScreen();
        // Every entry except the last one in the shared list is hidden, so only the newest dialog
        // stays visible. Hidden dialogs keep their state for the back path.
        for (int i = 0; i < UtilsSurvey.getDialogFragments().size() - 1; i++) {
            if (UtilsSurvey.getDialogFragments().get(i) != null) {
                if (UtilsSurvey.getDialogFragments().get(i).getDialog() != null) {
                    UtilsSurvey.getDialogFragments().get(i).getDialog().hide();
                }
            }
        }
    }

    /**
     * Stretches the window to full width while keeping its height to the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Drag handling for the scroll view. An upward drag moves the panel up and grows it back
     * toward its starting height. A downward drag moves it down and shrinks it, closing every
     * survey dialog once it passes a threshold. On release, the panel snaps back to Y 0.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxScreenHeight = metrics.heightPixels;
        // A panel at least as tall as the screen is not draggable, and the touch goes to the
        // scroll view as usual.
        if (llSurveyMain.getHeight() >= maxScreenHeight) {
            return false;
        }
        int eventaction = event.getAction();
        int currentYPosition = (int) llSurveyMain.getY();
        int fingerYPosition = (int) event.getRawY();
        switch (eventaction & MotionEvent.ACTION_MASK) {
            // Captures the starting height, finger position and panel position. The close
            // threshold is measured from that panel position.
            case MotionEvent.ACTION_DOWN:
                defaultViewHeight = llSurveyMain.getHeight();
                oldFingerPosition = fingerYPosition;
                baseLayoutPosition = (int) llSurveyMain.getY();
                break;
            // Release restores the panel to Y 0, and after a downward drag also restores its
            // original height.
            case MotionEvent.ACTION_UP:
                if (isScrollingUp) {
                    llSurveyMain.setY(0);
                    isScrollingUp = false;
                }
                if (isScrollingDown) {
                    llSurveyMain.setY(0);
                    llSurveyMain.getLayoutParams().height = defaultViewHeight;
                    llSurveyMain.requestLayout();
                    isScrollingDown = false;
                }
                break;
            // Each move shifts the panel by the finger's delta since the previous event, and then
            // stores the new finger position.
            case MotionEvent.ACTION_MOVE:
                if (isClosing) {
                    break;
                }
                Log.d("currentYPosition", currentYPosition + "");
                // A smaller raw Y means the finger moved up. For example, 800 to 780 gives a delta
                // of -20, so the panel rises 20 px and, if it had shrunk, grows 20 px.
                if (oldFingerPosition > fingerYPosition) {
                    if (!isScrollingUp) {
                        isScrollingUp = true;
                    }
                    // A panel already above its resting position is not pushed higher.
                    if (currentYPosition < 0) {
                        return true;
                    }
                    if (llSurveyMain.getHeight() < defaultViewHeight) {
                        llSurveyMain.getLayoutParams().height = llSurveyMain.getHeight() - (fingerYPosition - oldFingerPosition);
                        llSurveyMain.requestLayout();
                    }
                    llSurveyMain.setY(llSurveyMain.getY() + (fingerYPosition - oldFingerPosition));
                } else {
                    if (!isScrollingDown) {
                        isScrollingDown = true;
                    }
                    // dragged far enough down: close the whole survey
                    if (Math.abs(baseLayoutPosition - currentYPosition) > defaultViewHeight / 1.3) {
                        isClosing = true;
                        ConfirmSurveyDialog.dimissAllDialog();
                        dismiss();
                        break;
                    }
                    // Moving down by the delta and shrinking the height by the same amount keeps
                    // the bottom edge where it was.
                    llSurveyMain.setY(llSurveyMain.getY() + (fingerYPosition - oldFingerPosition));
                    llSurveyMain.getLayoutParams().height = llSurveyMain.getHeight() - (fingerYPosition - oldFingerPosition);
                    llSurveyMain.requestLayout();
                }
                oldFingerPosition = fingerYPosition;
                break;
            default:
                break;
        }
        // Consuming every event while the panel fits the screen means the scroll view's own
        // onTouchEvent never receives these touches.
        return true;
    }

    /**
     * Builds the screen for this question. The question text and choose title are set after
     * checkShowView has picked the title. Type "4" also gets up to three band legends. The buttons
     * are then wired and the initial button state is set from require.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        checkShowView();
        // questiondtos is read without a null check, so setQuestiondto must have been called
        // before the dialog was shown.
        UtilsSurvey.setTextview(txtDescription, questiondtos.getContent(), mColorDescription, mTextSizeDescription, mTypefaceDescription);
        UtilsSurvey.setTextview(txtTitleChoose, mContentTitleChoose, mColorTitleChoose, mTextSizeTitleChoose, mTypefaceTitleChoose);
        if (questiondtos.getType().equals("4")) {
            llPointLv.setVisibility(View.VISIBLE);
            if (questiondtos.getAnswerdtos() != null && questiondtos.getAnswerdtos().size() > 0) {
                // Each legend line is a bullet, the band's label shortened by designContent, a
                // colon, and then the band description.
                String titlePointLv1 = ("\u2022 " + designContent(questiondtos.getAnswerdtos().get(0).getContent())) + ": ";
                String contentPointLv1 = questiondtos.getAnswerdtos().get(0).getDescription();
                txtPointLv1.setText(UtilsSurvey.styleTextPointLv(ResourcesCompat.getFont(getContext(), R.font.fs_pf_beau_sans_pro_bold), titlePointLv1, contentPointLv1));
                if (questiondtos.getAnswerdtos() != null && questiondtos.getAnswerdtos().size() > 1) {
                    String titlePointLv2 = ("\u2022 " + designContent(questiondtos.getAnswerdtos().get(1).getContent())) + ": ";
                    String contentPointLv2 = questiondtos.getAnswerdtos().get(1).getDescription();
                    txtPointLv2.setText(UtilsSurvey.styleTextPointLv(ResourcesCompat.getFont(getContext(), R.font.fs_pf_beau_sans_pro_bold), titlePointLv2, contentPointLv2));
                    if (questiondtos.getAnswerdtos() != null && questiondtos.getAnswerdtos().size() > 2) {
                        String titlePointLv3 = ("\u2022 " + designContent(questiondtos.getAnswerdtos().get(2).getContent())) + ": ";
                        String contentPointLv3 = questiondtos.getAnswerdtos().get(2).getDescription();
                        txtPointLv3.setText(UtilsSurvey.styleTextPointLv(ResourcesCompat.getFont(getContext(), R.font.fs_pf_beau_sans_pro_bold), titlePointLv3, contentPointLv3));
                    }
                }
            }
        } else {
            llPointLv.setVisibility(View.GONE);
        }
        // The background colour comes from the shared UtilsSurvey.mColor.
        UtilsSurvey.setBackground(frSurvey, UtilsSurvey.mColor);
        UtilsSurvey.setChangeSolidColorXml(btnContinue);
        UtilsSurvey.setChangeSolidColorXml(llSurvey);
        initOn();
        edtListener();
        // Sets the starting state of the button. A required question starts disabled until an
        // answer is given.
        valiBtn();
    }

    /**
     * Routes clicks from the buttons and the generated score views. Any click that matches no
     * known id is treated as a score tap while a point scale is visible.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnContinue) {
            // Disabling first blocks a second submit while this one is in flight. The back
            // callback of the next dialog enables it again.
            btnContinue.setEnabled(false);
            if (mOnClickListener != null) {
                mOnClickListener.onConfim();
            }
            sumit();
        } else if (view.getId() == R.id.imgClose) {
            ConfirmSurveyDialog.dimissAllDialog();
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClose(getDialog());
            }
            // For survey type 1, closing also calls the UtilsSurvey blacklist API with "0".
            if (mTypeSurvey == 1) {
                UtilsSurvey.apiAddIsdnToSurveyIsdnBlacklistCampaign(getActivity(), "0");
            }
        } else if (view.getId() == R.id.imgBack) {
            dismiss();
            if (!UtilsSurvey.getDialogFragments().isEmpty()) {
                UtilsSurvey.getDialogFragments().remove(this);
            }
            if (mOnBackDialog != null) {
                mOnBackDialog.onBack(getDialog());
            }
        } else if (view.getId() == R.id.imgClear) {
            inputWhy.setText("");
        } else if (llChooseRow.getVisibility() == View.VISIBLE || llStar.getVisibility() == View.VISIBLE) {
            onClickNumber(view);
            enableBtn();
        }
    }

    /**
     * Posts every answer in the shared list as JSON, together with the survey id, form id and
     * isdn. A modal progress dialog is shown during the call, and the dialog chain is closed on
     * error.
     */
    private void getUpdateSurveyCustomerAnswerForOtherAPI() {
        // Backing out of the progress dialog dismisses every survey dialog and this one. The
        // request is not cancelled.
        DialogUtils.showProgressDialog(getActivity(), UtilsSurvey.mLayoutProgressBar, UtilsSurvey.mIdProgressBar, new onBackDialog() {
            @Override
            public void onBack(Dialog dialog) {
                isBackProgress = false;
                ConfirmSurveyDialog.dimissAllDialog();
                dismiss();
            }
        });
        String surveyId = "";
        String surveyFormId = "";
        String isdn = "";
        // Without API data, the three identifiers are sent as empty strings.
        if (getSurveyFormForOther != null) {
            surveyId = getSurveyFormForOther.getSurveyId();
            surveyFormId = getSurveyFormForOther.getSurveyFormId();
            isdn = getSurveyFormForOther.getIsdn();
        }
        UpdateSurveyCustomerAnswerForOtherRequest request =
                new UpdateSurveyCustomerAnswerForOtherRequest(surveyId, surveyFormId, isdn, UtilsSurvey.getSectionAnswerDTOS());
        String requestJson = new Gson().toJson(request);
        Log.d("LOG_JSON", requestJson);
        RequestBody reqBody = RequestBody.create(requestJson, MediaType.parse("application/json"));
        BaseRequest.getSurvey().updateSurveyCustomerAnswerForOther(reqBody).enqueue(new Callback<ResponseCreateSurveyForOther>() {
            @Override
            public void onResponse(Call<ResponseCreateSurveyForOther> call, Response<ResponseCreateSurveyForOther> response) {
                // Error code "00" in a successful body means the answers were accepted, and only
                // then is the completion listener called.
                if (response.isSuccessful() && response.body() != null) {
                    ResponseCreateSurveyForOther responseCreateSurveyForOther = response.body();
                    DialogUtils.dismissProgressDialog();
                    if (responseCreateSurveyForOther.getErrorCode().equals("00")) {
                        if (mListener != null) {
                            mListener.onClick();
                        }
                    } else {
                        Toast.makeText(getActivity(), responseCreateSurveyForOther.getDescription(), Toast.LENGTH_SHORT).show();
                        ConfirmSurveyDialog.dimissAllDialog();
                        if (fromActivity == 1) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onFinish();
                            }
                        }
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    ConfirmSurveyDialog.dimissAllDialog();
                    if (fromActivity == 1) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onFinish();
                        }
                    }
                }
                // Runs after both the accepted and the rejected path, so this dialog always closes
                // once a response arrives.
                dismiss();
            }

            @Override
            public void onFailure(Call<ResponseCreateSurveyForOther> call, Throwable t) {
                DialogUtils.dismissProgressDialog();
                ConfirmSurveyDialog.dimissAllDialog();
                dismiss();
                if (fromActivity == 1) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onFinish();
                    }
                }
            }
        });
    }

    /**
     * Records this section's answer in the shared list and moves on. There are four cases: a
     * choice list with an inline text box, a free-text question, a point score, and a single or
     * multi choice. Positions saved from an earlier submit are overwritten in place. The next
     * section then opens, or everything is submitted when there is none.
     */
    private void sumit() {
        // Index 0 means this dialog holds the first section. Resubmitting from it drops every
        // answer that later sections recorded on an earlier pass, its own inline text included,
        // which is then added again.
        if (mPosiSectionAnswerDTO == 0) {
            // keep only the first answer
            for (int j = UtilsSurvey.getSectionAnswerDTOS().size() - 1; j >= 1; j--) {
                UtilsSurvey.getSectionAnswerDTOS().remove(j);
            }
            // The inline text entry, if any, has just been removed, so its position is forgotten
            // and the entry is appended again below.
            mPosiSectionAnswerInputDTO = -1;
        }
        // A visible text box means either a free-text question, or a choice list with an inline
        // text section, which is the case when mSectiondToInput is set.
        if (inputWhy.getVisibility() == View.VISIBLE) {
            if (mSectiondToInput != null) {
                String answers = "";
                String answerIds = "";
                // The selections are joined in list order with "||". For example, choices A (id 7)
                // and B (id 3) give "A||B" and "7||3".
                int sizeLastAnswer = sectionnextidSelects.size() - 1;
                for (int i = sizeLastAnswer; i >= 0; i--) {
                    answers += sectionnextidSelects.get(sizeLastAnswer - i).getContent();
                    answerIds += sectionnextidSelects.get(sizeLastAnswer - i).getId();
                    if (i != 0) {
                        answers += "||";
                        answerIds += "||";
                    }
                }

                // Both positions are known, so the choice entry and the text entry are each
                // overwritten in place.
                if (mPosiSectionAnswerDTO != -1 && mPosiSectionAnswerInputDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(answers, answerIds, mSectiondTo.getQuestiondtos().getContent(),
                                    mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerInputDTO,
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "",
                                    mSectiondToInput.getQuestiondtos().getContent(), mSectiondToInput.getQuestiondtos().getId(), mSectiondToInput.getQuestiondtos().getType()));
                } else if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(answers, answerIds,
                                    mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));

                    // Entries that follow the choice are handed to
                    // UtilsSurvey.removeSectionAnswerDTOS, so that the inline text is appended
                    // directly after it.
                    if (mPosiSectionAnswerDTO != UtilsSurvey.getSectionAnswerDTOS().size() - 1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerDTO + 1);
                    }
                    UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(inputWhy.getText().toString().trim(), "",
                            mSectiondToInput.getQuestiondtos().getContent(), mSectiondToInput.getQuestiondtos().getId(), mSectiondToInput.getQuestiondtos().getType()));
                    mPosiSectionAnswerInputDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(answers, answerIds,
                            mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                    UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(inputWhy.getText().toString().trim(), "",
                            mSectiondToInput.getQuestiondtos().getContent(), mSectiondToInput.getQuestiondtos().getId(), mSectiondToInput.getQuestiondtos().getType()));
                    mPosiSectionAnswerInputDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                // The inline text section counts as answered here, so navigation continues from
                // that section's next id, not from this one's.
                if (!TextUtils.isEmpty(mSectiondToInput.getSectionNextId())) {
                    switchDialog(mSectiondToInput.getSectionNextId());
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            } else {
                // A free-text question stores its trimmed text with an empty answer id.
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(inputWhy.getText().toString().trim(), "", mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                if (!TextUtils.isEmpty(mSectiondTo.getSectionNextId())) {
                    switchDialog(mSectiondTo.getSectionNextId());
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            }
        } else if (mChooseNumber != null) {
            // The score stores its number as text and the matched answer's id. Any inline text
            // entry stored on an earlier pass is removed.
            if (mPosiSectionAnswerDTO != -1) {
                UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                        new SectionAnswerDTO(mChooseNumber.getNumberSelect(), mChooseNumber.getId(),
                                mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                if (mPosiSectionAnswerInputDTO != -1) {
                    UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerInputDTO);
                }
            } else {
                UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(mChooseNumber.getNumberSelect(), mChooseNumber.getId(),
                        mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
            }
            if (TextUtils.isEmpty(mSectionnextid)) {
                getUpdateSurveyCustomerAnswerForOtherAPI();
            } else {
                switchDialog(mSectionnextid);
            }
        } else if (!sectionnextidSelects.isEmpty()) {
            // Single choice stores the one selected entry. An answer with no next section then
            // submits.
            if (mType.equals("1")) {
                // The last entry is the only one, because single choice keeps at most one
                // selection.
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO,
                            new SectionAnswerDTO(sectionnextidSelects.get(sectionnextidSelects.size() - 1).getContent(), sectionnextidSelects.get(sectionnextidSelects.size() - 1).getId(),
                                    mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    if (mPosiSectionAnswerInputDTO != -1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerInputDTO);
                    }
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(sectionnextidSelects.get(sectionnextidSelects.size() - 1).getContent(), sectionnextidSelects.get(sectionnextidSelects.size() - 1).getId(),
                            mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                // An empty next-section id submits the survey. Any other id opens that section.
                if (sectionnextidSelects.get(sectionnextidSelects.size() - 1).getSectionNextId().isEmpty()) {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                } else {
                    switchDialog(sectionnextidSelects.get(sectionnextidSelects.size() - 1).getSectionNextId());
                }
            } else {
                // Multi choice stores every selection joined with "||" and follows one
                // next-section id, or submits if none of the choices has one.
                String answers = "";
                String answerIds = "";
                String sectionnextid = "";
                boolean isCheck = false;
                int sizeLastAnswer = sectionnextidSelects.size() - 1;
                for (int i = sizeLastAnswer; i >= 0; i--) {
                    answers += sectionnextidSelects.get(sizeLastAnswer - i).getContent();
                    answerIds += sectionnextidSelects.get(sizeLastAnswer - i).getId();
                    if (i != 0) {
                        answers += "||";
                        answerIds += "||";
                    }
                    // The scan runs from the end of the list, and the list is sorted highest id
                    // first. The lowest-id selection that has a next section therefore decides
                    // where the survey goes.
                    if (!sectionnextidSelects.get(i).getSectionNextId().isEmpty() && sectionnextid.isEmpty()) {
                        sectionnextid = sectionnextidSelects.get(i).getSectionNextId();
                        isCheck = true;
                    }
                }
                if (mPosiSectionAnswerDTO != -1) {
                    UtilsSurvey.getSectionAnswerDTOS().set(mPosiSectionAnswerDTO, new SectionAnswerDTO(answers, answerIds, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    if (mPosiSectionAnswerInputDTO != -1) {
                        UtilsSurvey.removeSectionAnswerDTOS(mPosiSectionAnswerInputDTO);
                    }
                } else {
                    UtilsSurvey.getSectionAnswerDTOS().add(new SectionAnswerDTO(answers, answerIds, mSectiondTo.getQuestiondtos().getContent(), mSectiondTo.getQuestiondtos().getId(), mSectiondTo.getQuestiondtos().getType()));
                    mPosiSectionAnswerDTO = UtilsSurvey.getSectionAnswerDTOS().size() - 1;
                }
                if (isCheck) {
                    switchDialog(sectionnextid);
                } else {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                }
            }
        } else {
            // Nothing was chosen, which is possible only on an optional question. The survey is
            // submitted without an entry for this section.
            getUpdateSurveyCustomerAnswerForOtherAPI();
        }
    }

    /**
     * Opens the section with the given id as a new dialog. The new dialog inherits the section
     * list, API data, survey type and all listeners. A free-text section with no next section is
     * not opened; the survey is submitted instead. If no section has the id, nothing is opened or
     * sent.
     */
    private void switchDialog(String sectionNextId) {
        Bundle bundle = new Bundle();
        for (int count = 0; count < mSectiondTos.size(); count++) {
            if (mSectiondTos.get(count).getId().equals(sectionNextId)) {
                Questiondtos questiondtos = mSectiondTos.get(count).getQuestiondtos();
                if (questiondtos.getType().equals("3") && (mSectiondTos.get(count).getSectionNextId() == null || mSectiondTos.get(count).getSectionNextId().isEmpty())) {
                    getUpdateSurveyCustomerAnswerForOtherAPI();
                } else {
                    bundle.putParcelableArrayList(SECTIONDTOS, mSectiondTos);
                    bundle.putParcelable(SECTIONDTO, mSectiondTos.get(count));
                    bundle.putParcelable(GETSURVEYFORMFOROTHERAPI, getSurveyFormForOther);
                    bundle.putString(TYPE, questiondtos.getType());
                    bundle.putString(REQUIRE, questiondtos.getRequire());
                    bundle.putString(DESCRIPTION, questiondtos.getContent());
                    bundle.putInt(ConfirmSurveyDialog.SURVEYTYPEORBUSINESSID, mTypeSurvey);

                    // The back callback re-shows this dialog and re-enables its continue button,
                    // which onClick disabled before navigating.
                    DialogFragment newFragment = SurverDialog.newInstance(bundle).setQuestiondto(questiondtos)
                            .setOnBack(new onBackDialog() {
                                @Override
                                public void onBack(Dialog dialog) {
                                    getDialog().show();
                                    btnContinue.setEnabled(true);
                                }
                            })
                            .setListener(mListener).setFromActivity(fromActivity)
                            .setCloseListener(mOnClickListener);

                    // Registered in the shared stack before it is shown, so that its onResume
                    // hides this dialog.
                    UtilsSurvey.getDialogFragments().add(newFragment);
                    newFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "16");
                }
                break;
            }
        }
    }

    /**
     * Sets the question drawn by onViewCreated. It must be called before the dialog's view is
     * created.
     */
    public SurverDialog setQuestiondto(Questiondtos questiondtos) {
        this.questiondtos = questiondtos;
        return this;
    }

    public SurverDialog setColor(int color) {
        mColor = color;
        return this;
    }

    /**
     * Passing 1 makes rejected or failed submissions also call onFinish on the close listener.
     */
    public SurverDialog setFromActivity(int fromActivity) {
        this.fromActivity = fromActivity;
        return this;
    }

    /**
     * Called once the server accepts the answers with error code "00". switchDialog hands it to
     * every chained dialog.
     */
    public SurverDialog setListener(onClickDialog listenerClickSurvey) {
        this.mListener = listenerClickSurvey;
        return this;
    }

    /**
     * Called when this dialog is left by the back icon or the back key. switchDialog uses it to
     * re-show the parent dialog.
     */
    public SurverDialog setOnBack(onBackDialog onBack) {
        this.mOnBackDialog = onBack;
        return this;
    }

    /**
     * Receives onConfim on continue, onClose on close and onFinish after a rejected or failed
     * submission. switchDialog passes it down the chain.
     */
    public SurverDialog setCloseListener(onClick onClick) {
        mOnClickListener = onClick;
        return this;
    }

    /**
     * Sets the window gravity applied on resume. Only Gravity.BOTTOM and Gravity.CENTER are
     * honoured, and BOTTOM is the default.
     */
    public SurverDialog setPosition(int positon) {
        mPosition = positon;
        return this;
    }

    /**
     * Adds the dialog with an ordinary commit, logging the IllegalStateException the commit throws
     * when state has already been saved. switchDialog uses the transaction-based show overload,
     * not this one.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException ex) {
            Log.d("SURVEY", "Exception", ex);
        }
    }

}
