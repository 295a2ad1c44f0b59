package com.raldania.surveysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldania.surveysdk.dialog.SurverDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import surveyhost.SurveyHost;

/** Section types and navigation in SurverDialog, from SurveyActivity without invitation. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDialogTest extends SurveyTestSupport {

    private SurverDialog firstSection(String businessId, int typeSurvey, String... configs) throws Exception {
        return firstSection(data -> { }, businessId, typeSurvey, configs);
    }

    /**
     * The two invitation configs are appended after the caller's configs. startServer applies
     * configs in order, and a later value overwrites an earlier one for the same code, so a caller
     * cannot turn these screens back on. For example, configs {"TYPE_POINT_CAMPAIGN=0"} becomes a
     * three-element array.
     */
    private SurverDialog firstSection(Consumer<JsonObject> change, String businessId, int typeSurvey, String... configs) throws Exception {
        String[] all = new String[configs.length + 2];
        System.arraycopy(configs, 0, all, 0, configs.length);
        all[configs.length] = "CONFIG_SCREEN_INVITE_SURVEY=off";
        all[configs.length + 1] = "CONFIG_SCREEN_INVITE_SURVEY_BUSSINESS=off";
        startServer(change, all);
        launch("0911000020", businessId, typeSurvey);
        // Blocks until the dialog on top is a SurverDialog, or fails after the wait in
        // SurveyHost.waitUntil times out.
        return awaitTop(SurverDialog.class);
    }

    /**
     * A number box is a RelativeLayout whose first child is the TextView holding the number, so a
     * different box layout breaks this cast.
     */
    private static int textColor(View cell) {
        return ((TextView) ((RelativeLayout) cell).getChildAt(0)).getCurrentTextColor();
    }

    private static int childCount(SurverDialog dialog, int id) {
        return ((LinearLayout) view(dialog, id)).getChildCount();
    }

    /**
     * This gives the drawable resource the star's background was created from, through
     * Robolectric's shadow, which is how a lit star is told from an unlit one.
     */
    private static int starDrawable(SurverDialog dialog, int row, int index) {
        return shadowOf(((ImageView) ((LinearLayout) view(dialog, row)).getChildAt(index)).getBackground()).getCreatedFromResId();
    }

    /**
     * Eleven boxes are split five and six across two rows. Continue stays disabled until a box is
     * tapped.
     */
    @Test
    public void numberBoxesInTwoRowsWithBandsLegendAndDescription() throws Exception {
        SurverDialog point = firstSection("101", 1);
        assertEquals(View.VISIBLE, view(point, R.id.llChooseRow).getVisibility());
        assertEquals(5, childCount(point, R.id.llRowOne));
        assertEquals(6, childCount(point, R.id.llRowTwo));
        LinearLayout rowOne = view(point, R.id.llRowOne);
        LinearLayout rowTwo = view(point, R.id.llRowTwo);
        assertEquals(activity.getColor(R.color.color_ee0033), textColor(rowOne.getChildAt(3)));
        assertEquals(activity.getColor(R.color.color_F98600), textColor(rowTwo.getChildAt(2)));
        assertEquals(activity.getColor(R.color.color_3FAF35), textColor(rowTwo.getChildAt(5)));
        assertEquals("• 0-6: Không hài lòng", text(point, R.id.txtPointLv1));
        assertEquals("• 9-10: Rất hài lòng", text(point, R.id.txtPointLv3));
        assertFalse(view(point, R.id.btnContinue).isEnabled());

        // point() looks for the child whose view id equals the value, so boxes and stars must
        // carry their number as their id.
        View seven = point(point, 7);
        assertEquals("Bình thường", text(point, R.id.txtContentNumber));
        assertEquals(activity.getColor(R.color.white), textColor(seven));
        assertTrue(view(point, R.id.btnContinue).isEnabled());
    }

    @Test
    public void numberBoxesInOneRowWhenFewOptions() throws Exception {
        // The business point section is only reached by first answering the channel section of
        // business 202.
        SurverDialog point = firstSectionOfBusinessPoint("TYPE_POINT_BUSINESS=1");
        assertEquals(View.VISIBLE, view(point, R.id.llStar).getVisibility());
        assertEquals(5, childCount(point, R.id.llStar));
        assertTrue(((LinearLayout) view(point, R.id.llStar)).getChildAt(0) instanceof RelativeLayout);

        // six numbers from 0 fit the one row as well
        server.stop();
        // Rewrites the content of the first three answers of section 0 of business 101, so the
        // ranges now span 0 to 5.
        String[] ranges = {"0-2", "3-4", "5-5"};
        SurverDialog zeroBased = firstSection(data -> {
            for (int i = 0; i < ranges.length; i++) {
                answers(data, "101", 0).get(i).getAsJsonObject().addProperty("content", ranges[i]);
            }
        }, "101", 1);
        assertEquals(View.VISIBLE, view(zeroBased, R.id.llStar).getVisibility());
        assertEquals(6, childCount(zeroBased, R.id.llStar));
        // Tapping the value 0 must count as an answer, which is why Continue is expected to turn
        // on.
        point(zeroBased, 0);
        assertTrue(view(zeroBased, R.id.btnContinue).isEnabled());
    }

    @Test
    public void starsInOneRowFillUpToTheTappedOne() throws Exception {
        SurverDialog point = firstSectionOfBusinessPoint();
        assertEquals(5, childCount(point, R.id.llStar));
        // Tapping 4 lights the star at index 3 and leaves the one at index 4 unlit, so the fill
        // stops at the tapped star.
        point(point, 4);
        assertEquals(R.drawable.ic_star_enable, starDrawable(point, R.id.llStar, 3));
        assertEquals(R.drawable.ic_star_disable, starDrawable(point, R.id.llStar, 4));
        assertEquals("Tốt", text(point, R.id.txtContentNumber));
    }

    @Test
    public void pointSectionThatEndsTheSurveySubmitsItsPoint() throws Exception {
        // Blanking sectionNextId on every answer of section 2 of business 202 makes that point
        // section the last one, so its Continue submits.
        SurverDialog channel = firstSection(data -> {
            for (JsonElement answer : answers(data, "202", 2)) {
                answer.getAsJsonObject().addProperty("sectionNextId", "");
            }
        }, "202", 2);
        choose(channel, 0);
        click(channel, R.id.btnContinue);
        SurverDialog stars = awaitNextSection(channel);
        point(stars, 4);
        click(stars, R.id.btnContinue);
        SurveyHost.waitUntil(() -> storedAnswers() != null);
        // Here p1 carries the chosen row's text with answer id 11, and p2 carries the star value 4
        // with answer id 16.
        assertEquals("p1=Cửa hàng|11, p2=4|16", storedAnswers());
    }

    @Test
    public void starsInTwoRowsForElevenOptions() throws Exception {
        // With this config the eleven options appear as stars in the same five-and-six rows.
        // Tapping 6 lights up to index 1 of row two.
        SurverDialog point = firstSection("101", 1, "TYPE_POINT_CAMPAIGN=0");
        assertEquals(5, childCount(point, R.id.llRowOne));
        assertEquals(6, childCount(point, R.id.llRowTwo));
        point(point, 6);
        assertEquals(R.drawable.ic_star_enable, starDrawable(point, R.id.llRowTwo, 1));
        assertEquals(R.drawable.ic_star_disable, starDrawable(point, R.id.llRowTwo, 2));
    }

    /**
     * Picks the first channel row and continues, so the result is the second section of business
     * 202.
     */
    private SurverDialog firstSectionOfBusinessPoint(String... configs) throws Exception {
        SurverDialog channel = firstSection("202", 2, configs);
        choose(channel, 0);
        click(channel, R.id.btnContinue);
        return awaitNextSection(channel);
    }

    @Test
    public void choicesWithInlineTextKeepContinueOffWhileTheTextIsBlank() throws Exception {
        SurverDialog point = firstSection("101", 1);
        point(point, 3);
        click(point, R.id.btnContinue);
        SurverDialog reasons = awaitNextSection(point);
        // Point 3 leads to a multi-choice section.
        assertEquals(activity.getString(R.string.sv_choose_two), text(reasons, R.id.txtTitleChoose));
        choose(reasons, 0);
        assertTrue(view(reasons, R.id.btnContinue).isEnabled());
        // Row 2 opens the inline text field and turns Continue off again until non-blank text is
        // typed. Three spaces still count as blank.
        choose(reasons, 2);
        assertEquals(View.VISIBLE, view(reasons, R.id.rlEdt).getVisibility());
        assertEquals("Bạn chưa hài lòng điều gì khác?", text(reasons, R.id.txtDescriptionInput));
        assertFalse(view(reasons, R.id.btnContinue).isEnabled());
        type(reasons, "   ");
        assertFalse(view(reasons, R.id.btnContinue).isEnabled());
        type(reasons, "Thủ tục rườm rà");
        assertTrue(view(reasons, R.id.btnContinue).isEnabled());
        click(reasons, R.id.btnContinue);

        SurverDialog last = awaitNextSection(reasons);
        assertEquals(activity.getString(R.string.sv_choose_one), text(last, R.id.txtTitleChoose));
        choose(last, 0);
        // On this single-choice section the second tap replaces the first, so only "Không" with id
        // 8 is stored for q3.
        choose(last, 1);
        click(last, R.id.btnContinue);
        SurveyHost.waitUntil(() -> storedAnswers() != null);
        // The two chosen rows of q2 arrive as one entry, with texts and ids each joined by "||"
        // ("Lý do khác||Giá cước" with "6||4"). The typed text is a separate q4 entry with an
        // empty answer id.
        assertEquals("q1=3|1, q2=Lý do khác||Giá cước|6||4, q4=Thủ tục rườm rà|, q3=Không|8", storedAnswers());
    }

    @Test
    public void optionalTextSectionContinuesWithoutAnAnswerOnceAfterBack() throws Exception {
        SurverDialog point = firstSection("101", 1);
        point(point, 8);
        click(point, R.id.btnContinue);
        SurverDialog text = awaitNextSection(point);
        assertEquals(View.VISIBLE, view(text, R.id.inputWhy).getVisibility());
        assertEquals(activity.getString(R.string.sv_input_why), text(text, R.id.txtTitleChoose));
        assertTrue(view(text, R.id.btnContinue).isEnabled());
        click(text, R.id.btnContinue);
        // Goes forward from the text section and straight back. The later expected result shows
        // that q5 is stored once, with empty text and id, despite passing it twice.
        click(awaitNextSection(text), R.id.imgBack);
        click(text, R.id.btnContinue);
        SurverDialog last = awaitNextSection(text);
        choose(last, 0);
        click(last, R.id.btnContinue);
        SurveyHost.waitUntil(() -> storedAnswers() != null);
        assertEquals("q1=8|2, q5=|, q3=Có|7", storedAnswers());
    }

    @Test
    public void backReturnsToThePreviousSectionAndAChangedAnswerReplacesTheEarlierOne() throws Exception {
        SurverDialog point = firstSection("101", 1);
        // The first section offers no Back.
        assertEquals(View.GONE, view(point, R.id.imgBack).getVisibility());
        point(point, 2);
        click(point, R.id.btnContinue);
        SurverDialog reasons = awaitNextSection(point);
        // The earlier section's dialog is hidden rather than dismissed, which is why Back later
        // brings back the very same instance.
        assertFalse(point.getDialog().isShowing());
        choose(reasons, 1);
        click(reasons, R.id.btnContinue);
        SurverDialog last = awaitNextSection(reasons);

        click(last, R.id.imgBack);
        assertSame(reasons, top());
        click(reasons, R.id.imgBack);
        assertSame(point, top());
        // The point chosen before stays selected after Back, so Continue is already enabled.
        assertTrue(view(point, R.id.btnContinue).isEnabled());
        point(point, 9);
        click(point, R.id.btnContinue);
        SurverDialog again = awaitNextSection(point);
        choose(again, 1);
        click(again, R.id.btnContinue);
        SurveyHost.waitUntil(() -> storedAnswers() != null);
        // Point 9 goes straight to the q3 section, and the q2 answer given on the abandoned path
        // is not sent. Only the new q1 value with answer id 3 is stored.
        assertEquals("q1=9|3, q3=Không|8", storedAnswers());
    }

    @Test
    public void backToAFirstSectionWithInlineTextKeepsItsTwoAnswersOnce() throws Exception {
        SurverDialog channel = firstSection("202", 2);
        choose(channel, 2);
        type(channel, "Báo chí");
        click(channel, R.id.btnContinue);
        click(awaitNextSection(channel), R.id.imgBack);
        assertSame(channel, top());
        click(channel, R.id.btnContinue);
        SurverDialog stars = awaitNextSection(channel);
        point(stars, 4);
        click(stars, R.id.btnContinue);
        // The third section is passed without choosing anything, and no entry for it appears in
        // the stored answers.
        click(awaitNextSection(stars), R.id.btnContinue);
        SurveyHost.waitUntil(() -> storedAnswers() != null);
        assertEquals("p1=Nơi khác|13, p4=Báo chí|, p2=4|16", storedAnswers());
    }

    @Test
    public void closeDuringACampaignSurveyClosesEveryDialogAndLogsTheCancel() throws Exception {
        // Close on a later section must send one cancel log with typeCancel "0", dismiss every
        // dialog and finish the activity.
        SurverDialog point = firstSection("101", 1);
        point(point, 2);
        click(point, R.id.btnContinue);
        SurverDialog reasons = awaitNextSection(point);
        click(reasons, R.id.imgClose);
        SurveyHost.waitUntil(() -> !server.cancels().isEmpty());
        assertEquals("0", server.cancels().get(0).get("typeCancel").getAsString());
        assertTrue(showing().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
