/*
 * Tests the chatbot survey from a host activity. createSurvey calls
 * UtilsChatbotSurvey.createSurvey with baseUrl and turns whichever callback fires into one string
 * in results, and the tests compare those strings whole. The other tests need no server. They run
 * a point question parsed from JSON through checkColorPoint and sectionNextId, build number and
 * star cells into plain LinearLayouts, bind ChooseWhyChatbotAdapter in a RecyclerView, and trim a
 * stored answer list. Tests that use the server must call startServer before createSurvey, because
 * baseUrl is set by then.
 */
package com.raldania.surveysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.raldania.surveysdk.Utils.UtilsChatbotSurvey;
import com.raldania.surveysdk.adapter.ChooseWhyChatbotAdapter;
import com.raldania.surveysdk.inter.CallbackCreateChatBotAdapter;
import com.raldania.surveysdk.model.ChooseWhy;
import com.raldania.surveysdk.model.SectionAnswerDTO;
import com.raldania.surveysdk.model.SurveyAtt;
import com.raldania.surveysdk.model.SurveyFormForOther.Answerdto;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import surveyhost.SurveyHost;

/** The chatbot survey start and its building blocks, from a host's own activity. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotSurveyTest extends SurveyTestSupport {
    /**
     * A new activity is made before each test, and every view and survey call in the test uses it.
     */
    private AppCompatActivity host;
    /**
     * Holds one entry per callback: "error: <text>", or a summary of the onSuccess arguments.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Set only by onSuccess, so it stays null when the survey fails; the tests read the isdn and
     * the ids it keeps.
     */
    private UtilsChatbotSurvey instance;

    @Before
    public void startHost() {
        host = hostActivity();
    }

    /**
     * The isdn, channel and single channel attribute are fixed, so only the server, business id
     * and survey type vary; the tests pass typeSurvey 1 for a campaign survey and 2 for a business
     * survey.
     */
    private void createSurvey(String url, String businessId, int typeSurvey) {
        ArrayList<SurveyAtt> atts = new ArrayList<>(Arrays.asList(new SurveyAtt("0911000030", "channel", "CHAT")));
        UtilsChatbotSurvey.createSurvey(host, "Lỗi hệ thống", 0xFFEE0033, R.layout.layout_progress_survey, R.id.progressBarSurvey,
                url, "0911000030", "CHAT", "Chatbot", businessId, atts, typeSurvey, new CallbackCreateChatBotAdapter() {
                    @Override
                    public void onError(String err) {
                        results.add("error: " + err);
                    }

                    @Override
                    public void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos) {
                        instance = utilsChatbotSurvey;
                        results.add(listSection.size() + " sections, first " + sectiondto.getId() + " " + questiondtos.getId()
                                + ", ids then '" + utilsChatbotSurvey.getmSurveyId() + "'");
                    }
                });
        // Returns as soon as results has any entry, so a test that calls createSurvey a second
        // time must clear results first or the wait ends at once.
        SurveyHost.waitUntil(() -> !results.isEmpty());
    }

    @Test
    public void campaignChatbotSurveyChecksCreatesAndLoadsTheForm() throws Exception {
        startServer();
        createSurvey(baseUrl, "101", 1);
        // The trailing '' shows that getmSurveyId() is still empty while onSuccess runs, yet the
        // next assertions find it filled with the server's survey id.
        assertEquals("[5 sections, first s1 q1, ids then '']", results.toString());
        assertEquals("0911000030", instance.getmIsdn());
        assertEquals(server.surveys().get(0).get("surveyId").getAsString(), instance.getmSurveyId());
        assertEquals("F101", instance.getmSurveyFormId());
        // getNumber is static and reads 0 after a campaign survey, while the business test below
        // reads 1.
        assertEquals(0, UtilsChatbotSurvey.getNumber());
    }

    @Test
    public void businessChatbotSurveyCreatesAndLoadsTheForm() throws Exception {
        startServer();
        createSurvey(baseUrl, "202", 2);
        assertEquals("[4 sections, first b1 p1, ids then '']", results.toString());
        assertEquals("F202", instance.getmSurveyFormId());
        assertEquals("202", server.surveys().get(0).get("businessId").getAsString());
        assertEquals(1, UtilsChatbotSurvey.getNumber());
    }

    @Test
    public void errorsCarryTheServersTextOrTheSystemError() throws Exception {
        startServer();
        // Business id 202 is refused for a campaign (type 1), and onError passes on the server's
        // own message naming that id.
        createSurvey(baseUrl, "202", 1);
        assertEquals("[error: Không có chương trình khảo sát cho nghiệp vụ 202]", results.toString());
        results.clear();
        server.stop();
        // With the server stopped the request cannot complete, and onError gets the error text
        // given to createSurvey instead.
        createSurvey(baseUrl, "101", 1);
        assertEquals("[error: Lỗi hệ thống]", results.toString());
        // a form without sections cannot start the chat
        results.clear();
        startServer(data -> form(data, "202").add("sectionDTOs", new JsonArray()));
        createSurvey(baseUrl, "202", 2);
        assertEquals("[error: Lỗi hệ thống]", results.toString());
    }

    /**
     * Its four answers arrive out of range order, and one of them has content "khác", which is not
     * a start-end range.
     */
    private static Sectiondto pointSection() {
        return new Gson().fromJson("{\"id\":\"s1\",\"questionDTOs\":[{\"id\":\"q1\",\"type\":\"4\",\"answerDTOs\":["
                + "{\"id\":\"3\",\"content\":\"9-10\",\"description\":\"Rất hài lòng\",\"sectionNextId\":\"s3\"},"
                + "{\"id\":\"1\",\"content\":\"0-6\",\"description\":\"Không hài lòng\",\"sectionNextId\":\"s2\"},"
                + "{\"id\":\"4\",\"content\":\"khác\"},"
                + "{\"id\":\"2\",\"content\":\"7-8\",\"description\":\"Bình thường\",\"sectionNextId\":\"s5\"}]}]}", Sectiondto.class);
    }

    @Test
    public void pointRangesAreSortedBoundedAndLeadOn() {
        Sectiondto section = pointSection();
        // Only the three range answers are kept, sorted by lower bound as 0-6, 7-8, 9-10, and each
        // gets its two bounds as integers.
        ArrayList<Answerdto> bands = UtilsChatbotSurvey.checkColorPoint(section.getQuestiondtos().getAnswerdtos());
        assertEquals(3, bands.size());
        assertEquals(Arrays.asList(0, 6), bands.get(0).getIntegers());
        assertEquals(Arrays.asList(9, 10), bands.get(2).getIntegers());
        // The answer whose range holds the score supplies the next section: 8 lies in 7-8 and
        // gives s5, 0 lies in 0-6 and gives s2, and 11 lies in no range and gives null.
        assertEquals("s5", UtilsChatbotSurvey.sectionNextId(section, 8).getSectionnextid());
        assertEquals("s2", UtilsChatbotSurvey.sectionNextId(section, 0).getSectionnextid());
        assertNull(UtilsChatbotSurvey.sectionNextId(section, 11));
    }

    /**
     * A number cell is a RelativeLayout whose first child is the TextView that carries the band
     * colour.
     */
    private static int color(View cell) {
        return ((TextView) ((RelativeLayout) cell).getChildAt(0)).getCurrentTextColor();
    }

    @Test
    public void numberRowsTakeTheBandColours() {
        ArrayList<Answerdto> bands = UtilsChatbotSurvey.checkColorPoint(pointSection().getQuestiondtos().getAnswerdtos());
        LinearLayout one = new LinearLayout(host);
        // Cells are made for 0 through 10, so there are 11 of them, and each cell's id is its own
        // number.
        List<View> cells = UtilsChatbotSurvey.addViewOneRow(bands, host, v -> { }, one, 0, 11);
        assertEquals(11, one.getChildCount());
        assertEquals(6, cells.get(6).getId());
        // 6 falls in the 0-6 band, 7 in the 7-8 band and 10 in the 9-10 band, so the three cells
        // take three different colours.
        assertEquals(host.getColor(R.color.color_ee0033), color(cells.get(6)));
        assertEquals(host.getColor(R.color.color_F98600), color(cells.get(7)));
        assertEquals(host.getColor(R.color.color_3FAF35), color(cells.get(10)));

        LinearLayout top = new LinearLayout(host);
        LinearLayout bottom = new LinearLayout(host);
        // The ten cells from 1 to 10 split five and five over the two rows, in order, so cell
        // index 9 is number 10 and index 7 is number 8.
        cells = UtilsChatbotSurvey.addView(bands, host, v -> { }, top, bottom, 1, 10);
        assertEquals(5, top.getChildCount());
        assertEquals(5, bottom.getChildCount());
        assertEquals(1, cells.get(0).getId());
        assertEquals(10, cells.get(9).getId());
        assertEquals(host.getColor(R.color.color_3FAF35), color(cells.get(9)));
        assertEquals(host.getColor(R.color.color_F98600), color(cells.get(7)));
    }

    @Test
    public void starRowsSplitAndNumberFromZeroOrOne() {
        LinearLayout one = new LinearLayout(host);
        // Five stars get ids 1 through 5, and each starts on the disabled star drawable.
        List<ImageView> stars = UtilsChatbotSurvey.addImgViewOneRow(host, v -> { }, one, 5);
        assertEquals(5, one.getChildCount());
        assertEquals(5, stars.get(4).getId());
        assertEquals(R.drawable.ic_star_disable, shadowOf(stars.get(0).getBackground()).getCreatedFromResId());

        LinearLayout top = new LinearLayout(host);
        LinearLayout bottom = new LinearLayout(host);
        // Called with 0 and 11, it makes 11 stars with ids 0 through 10, five in the top row and
        // six in the bottom row.
        stars = UtilsChatbotSurvey.addImgViewTwoRows(host, v -> { }, top, bottom, 0, 11);
        assertEquals(5, top.getChildCount());
        assertEquals(6, bottom.getChildCount());
        assertEquals(0, stars.get(0).getId());
        assertEquals(10, stars.get(10).getId());
    }

    @Test
    public void chatbotChoicesCheckTheTappedRowOrEverySelectedOne() {
        ArrayList<ChooseWhy> single = new ArrayList<>(Arrays.asList(new ChooseWhy("Có", "7", false, ""), new ChooseWhy("Không", "8", false, "")));
        List<Integer> taps = new ArrayList<>();
        RecyclerView list = show(host, new ChooseWhyChatbotAdapter(host, single, (position, chooseWhy) -> taps.add(position)), new LinearLayoutManager(host));
        // The tap reports position 1. The adapter is then redrawn and the looper run, so the
        // rebound rows show the check on row 1 only.
        row(list, 1).findViewById(R.id.txtContentWhy).performClick();
        list.getAdapter().notifyDataSetChanged();
        SurveyHost.waitUntil(() -> true);
        assertEquals(Arrays.asList(1), taps);
        assertEquals(R.drawable.ic_uncheck_chatbot, icon(list, 0));
        assertEquals(R.drawable.ic_check_chatbot, icon(list, 1));

        // The third argument differs across A, B and C (true, false, true), and the rows below are
        // drawn checked exactly where it is true; no listener is given because nothing is tapped.
        ArrayList<ChooseWhy> multi = new ArrayList<>(Arrays.asList(new ChooseWhy("A", "4", true, true, ""),
                new ChooseWhy("B", "5", false, true, ""), new ChooseWhy("C", "6", true, true, "")));
        list = show(host, new ChooseWhyChatbotAdapter(host, multi, null), new LinearLayoutManager(host));
        assertEquals(R.drawable.ic_check_chatbot, icon(list, 0));
        assertEquals(R.drawable.ic_uncheck_chatbot, icon(list, 1));
        assertEquals(R.drawable.ic_check_chatbot, icon(list, 2));
    }

    /**
     * Returns the resource id that the row's select icon was inflated from.
     */
    private static int icon(RecyclerView list, int position) {
        ImageView icon = row(list, position).findViewById(R.id.ivSelect);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerListIsTrimmedToTheStepGoneBackTo() {
        UtilsChatbotSurvey survey = new UtilsChatbotSurvey();
        for (int i = 0; i < 5; i++) {
            survey.getSectionAnswerDTOS().add(new SectionAnswerDTO("a" + i, "" + i, "q", "q" + i, "1"));
        }
        // Five answers a0 to a4 come down to the first two, a0 and a1.
        survey.removeSectionAnswerDTOS(2);
        assertEquals(2, survey.getSectionAnswerDTOS().size());
        assertEquals("a1", survey.getSectionAnswerDTOS().get(1).getAnswer());
        // An index of 4 on a two-item list leaves it unchanged, and the call does not throw.
        survey.removeSectionAnswerDTOS(4);
        assertEquals(2, survey.getSectionAnswerDTOS().size());
        assertTrue(survey.getSectionAnswerDTOS().get(0).getAnswer().equals("a0"));
    }
}
