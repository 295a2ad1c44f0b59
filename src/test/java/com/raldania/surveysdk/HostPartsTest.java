/*
 * Checks parts a host builds for itself with the SDK: the progress dialog shown and closed through
 * DialogUtils, ChooseNumberAdapter and ChooseWhyAdapter bound in a RecyclerView, and the offsets
 * GridSpacingItemDecoration gives. Before each test the host activity is created and
 * UtilsSurvey.mColor is set to SURVEY_COLOR. mColor is static, and the dialogs and adapters read
 * it, so every selected-state assertion expects that colour.
 */
package com.raldania.surveysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.adapter.ChooseNumberAdapter;
import com.raldania.surveysdk.adapter.ChooseWhyAdapter;
import com.raldania.surveysdk.adapter.GridSpacingItemDecoration;
import com.raldania.surveysdk.dialogUtils.DialogUtils;
import com.raldania.surveysdk.model.ChooseNumber;
import com.raldania.surveysdk.model.ChooseWhy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGradientDrawable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import surveyhost.SurveyHost;

/** The progress dialog and the lists a host builds with the SDK's adapters. */
@RunWith(RobolectricTestRunner.class)
public class HostPartsTest extends SurveyTestSupport {
    /**
     * An opaque ARGB colour; assertSelected compares text, border and icon fill against it.
     */
    private static final int SURVEY_COLOR = 0xFF1565C0;
    private AppCompatActivity host;

    @Before
    public void startHost() {
        host = hostActivity();
        // Because mColor is static it would otherwise keep whatever value an earlier test left, so
        // it is set again before each test.
        UtilsSurvey.mColor = SURVEY_COLOR;
    }

    @Test
    public void progressDialogShowsTheHostLayoutBackCallsOnBackAndDismissCloses() {
        List<Dialog> backs = new ArrayList<>();
        // backs::add serves as the onBackDialog callback.
        DialogUtils.showProgressDialog(host, R.layout.layout_progress_survey, R.id.progressBarSurvey, backs::add);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.progressBarSurvey));
        // A back press hands the dialog to the callback, and the dialog also closes.
        progress.onBackPressed();
        assertEquals(Arrays.asList(progress), backs);
        assertFalse(progress.isShowing());

        DialogUtils.showProgressDialog(host, R.layout.layout_progress_survey, R.id.progressBarSurvey, backs::add);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // dismissProgressDialog takes no argument yet closes the second dialog, so DialogUtils
        // acts on the dialog it showed most recently.
        DialogUtils.dismissProgressDialog();
        assertFalse(second.isShowing());
    }

    /**
     * Returns the resource id that the view's background drawable was inflated from.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chooseNumberAdapterHighlightsTheTappedRowInItsColour() {
        ArrayList<ChooseNumber> numbers = new ArrayList<>(Arrays.asList(
                new ChooseNumber(1, UtilsSurvey.RED), new ChooseNumber(2, UtilsSurvey.GREEN), new ChooseNumber(3, UtilsSurvey.ORANGE)));
        List<Integer> taps = new ArrayList<>();
        RecyclerView list = show(host, new ChooseNumberAdapter(host, numbers, taps::add), new LinearLayoutManager(host));
        assertEquals("2", ((TextView) row(list, 1).findViewById(R.id.txtNumber)).getText().toString());
        // The tap reports position 1. After rebinding, only that row changes background, chosen by
        // its colour: GREEN gives bg_item_green, and the others keep bg_item_default.
        row(list, 1).performClick();
        list.getAdapter().notifyDataSetChanged();
        SurveyHost.waitUntil(() -> true);
        assertEquals(Arrays.asList(1), taps);
        assertEquals(R.drawable.bg_item_default, background(row(list, 0)));
        assertEquals(R.drawable.bg_item_green, background(row(list, 1)));
        assertEquals(R.drawable.bg_item_default, background(row(list, 2)));
    }

    @Test
    public void chooseWhyAdapterDrawsTheSelectionInTheSurveyColour() throws Exception {
        ArrayList<ChooseWhy> single = new ArrayList<>(Arrays.asList(new ChooseWhy("Có", "7", false, ""), new ChooseWhy("Không", "8", false, "")));
        List<ChooseWhy> taps = new ArrayList<>();
        RecyclerView list = show(host, new ChooseWhyAdapter(host, single, (position, chooseWhy) -> taps.add(chooseWhy)), new LinearLayoutManager(host));
        row(list, 0).performClick();
        list.getAdapter().notifyDataSetChanged();
        SurveyHost.waitUntil(() -> true);
        // The listener receives the same ChooseWhy object that is in the list, not an equal copy.
        assertSame(single.get(0), taps.get(0));
        assertSelected(row(list, 0));
        assertEquals(R.drawable.bg_boder_item_why_default, background(row(list, 1).findViewById(R.id.llItem)));

        ArrayList<ChooseWhy> multi = new ArrayList<>(Arrays.asList(new ChooseWhy("A", "4", true, true, ""),
                new ChooseWhy("B", "5", false, true, ""), new ChooseWhy("C", "6", true, true, "")));
        list = show(host, new ChooseWhyAdapter(host, multi, null), new LinearLayoutManager(host));
        assertSelected(row(list, 0));
        // An unselected multi-choice row keeps the grey text colour and the ic_uncheck icon.
        assertEquals(host.getColor(R.color.color_44494D), ((TextView) row(list, 1).findViewById(R.id.txtContentWhy)).getCurrentTextColor());
        assertEquals(R.drawable.ic_uncheck, shadowOf(((ImageView) row(list, 1).findViewById(R.id.ivSelect)).getDrawable()).getCreatedFromResId());
        assertSelected(row(list, 2));
    }

    /**
     * A selected row draws its text, a 1dp border stroke and the check icon's path_1 fill in the
     * survey colour. The fill has no public getter, so it is read by reflection through
     * VectorDrawableCompat's getTargetByName and the path's getFillColor.
     */
    private static void assertSelected(View row) throws Exception {
        assertEquals(SURVEY_COLOR, ((TextView) row.findViewById(R.id.txtContentWhy)).getCurrentTextColor());
        ShadowGradientDrawable border = shadowOf((GradientDrawable) row.findViewById(R.id.llItem).getBackground());
        assertEquals(SURVEY_COLOR, border.getStrokeColor());
        assertEquals(UtilsSurvey.convertDpToPixel(row.getContext(), 1), border.getStrokeWidth());
        VectorDrawableCompat check = (VectorDrawableCompat) ((ImageView) row.findViewById(R.id.ivSelect)).getDrawable();
        Method target = VectorDrawableCompat.class.getDeclaredMethod("getTargetByName", String.class);
        target.setAccessible(true);
        Object path = target.invoke(check, "path_1");
        Method fill = path.getClass().getDeclaredMethod("getFillColor");
        fill.setAccessible(true);
        assertEquals(SURVEY_COLOR, fill.invoke(path));
    }

    @Test
    public void gridSpacingSplitsTheGapsOverThreeColumns() {
        ArrayList<ChooseNumber> numbers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            numbers.add(new ChooseNumber(i, UtilsSurvey.RED));
        }
        RecyclerView list = show(host, new ChooseNumberAdapter(host, numbers, null), new GridLayoutManager(host, 3));
        // Three columns share a spacing of 30. With edges, columns 0, 1 and 2 get left/right
        // 30/10, 20/20 and 10/30, the first row gets top 30, and every item gets bottom 30.
        // Without edges they get 0/20, 10/10 and 20/0, and only later rows get top 30, so position
        // 3 reads 0 20 30 0.
        assertEquals("30 10 30 30, 20 20 30 30, 10 30 30 30, 30 10 0 30", offsets(list, new GridSpacingItemDecoration(3, 30, true)));
        assertEquals("0 20 0 0, 10 10 0 0, 20 0 0 0, 0 20 30 0", offsets(list, new GridSpacingItemDecoration(3, 30, false)));
    }

    /** left right top bottom of the first four items. */
    private static String offsets(RecyclerView list, GridSpacingItemDecoration decoration) {
        // Calls getItemOffsets directly on the first four bound rows, each with a new Rect and
        // State, so no offsets carry over from one item to the next.
        StringBuilder out = new StringBuilder();
        for (int position = 0; position < 4; position++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, row(list, position), list, new RecyclerView.State());
            out.append(out.length() == 0 ? "" : ", ").append(rect.left).append(' ').append(rect.right).append(' ')
                    .append(rect.top).append(' ').append(rect.bottom);
        }
        return out.toString();
    }
}
