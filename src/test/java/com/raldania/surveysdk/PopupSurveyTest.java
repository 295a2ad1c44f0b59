/*
 * Runs SurveyActivity's popup survey from start to finish against the local survey server. launch
 * starts it for an isdn, a business id and a survey type. Each test then clicks through the
 * invitation and each SurverDialog section, and checks the answers the server stored and the
 * closing text. The three flows are a campaign survey with an invitation, a business survey whose
 * record exists before its invitation, and a campaign whose invitation is switched off by server
 * config.
 */
package com.raldania.surveysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialog.SurverDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import surveyhost.SurveyHost;

/** The popup survey started as SurveyActivity, against the survey API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PopupSurveyTest extends SurveyTestSupport {

    @Test
    public void campaignSurveyRunsFromInvitationToThanks() throws Exception {
        startServer();
        launch("0911000001", "101", 1);
        ConfirmSurveyDialog invitation = awaitInvitation();
        assertEquals("My Shop trân trọng mời bạn dành một phút cho khảo sát mức độ hài lòng.", text(invitation, R.id.txtContent));
        assertEquals(View.VISIBLE, view(invitation, R.id.btnDimiss).getVisibility());
        // wide as the screen less a margin, so the greeting is not squeezed to the image's width
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(invitation.getDialog().getWindow().getDecorView().getWidth() >= screen * 0.9 - 1);
        // For a campaign survey nothing has been created on the server while the invitation shows;
        // the business test below finds one record at the same point.
        assertTrue(server.surveys().isEmpty());

        click(invitation, R.id.btnConfirm);
        SurverDialog point = awaitTop(SurverDialog.class);
        point(point, 9);
        click(point, R.id.btnContinue);
        SurverDialog last = awaitNextSection(point);
        choose(last, 0);
        click(last, R.id.btnContinue);

        // After the last section the same ConfirmSurveyDialog comes back to the top, its text now
        // the thanks message and its button now sv_close.
        SurveyHost.waitUntil(() -> top() == invitation);
        // Each stored answer reads question=answer|answer id: a score of 9 is stored with id 3,
        // the answer whose range covers it.
        assertEquals("q1=9|3, q3=Có|7", storedAnswers());
        assertEquals("My Shop cảm ơn bạn đã chia sẻ ý kiến!", text(invitation, R.id.txtContent));
        assertEquals(activity.getString(R.string.sv_close), text(invitation, R.id.btnConfirm));

        click(invitation, R.id.btnConfirm);
        assertTrue(showing().isEmpty());
        // Closing the thanks dialog leaves no dialog showing and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void businessSurveyIsCreatedBeforeItsInvitation() throws Exception {
        startServer();
        launch("0911000002", "202", 2);
        ConfirmSurveyDialog invitation = awaitInvitation();
        assertEquals(1, server.surveys().size());
        assertEquals("Cảm ơn bạn đã sử dụng dịch vụ của My Shop. Mời bạn đánh giá lần giao dịch vừa rồi.", text(invitation, R.id.txtContent));
        // A business invitation hides the dismiss button, so it can only be confirmed or closed.
        assertEquals(View.GONE, view(invitation, R.id.btnDimiss).getVisibility());

        click(invitation, R.id.btnConfirm);
        SurverDialog channel = awaitTop(SurverDialog.class);
        choose(channel, 1);
        click(channel, R.id.btnContinue);
        SurverDialog stars = awaitNextSection(channel);
        point(stars, 4);
        click(stars, R.id.btnContinue);
        SurverDialog liked = awaitNextSection(stars);
        choose(liked, 0);
        choose(liked, 1);
        click(liked, R.id.btnContinue);

        SurveyHost.waitUntil(() -> top() == invitation);
        // The two choices in p3 are joined with "||" in both the content and the ids, and the ids
        // are followed by the question's own 17.
        assertEquals("p1=Ứng dụng|12, p2=4|16, p3=Thời gian chờ||Nhân viên|18||17", storedAnswers());
        assertEquals("My Shop ghi nhận đánh giá của bạn. Xin cảm ơn!", text(invitation, R.id.txtContent));
    }

    @Test
    public void withoutInvitationTheSectionsOpenDirectlyAndThanksShowAtTheEnd() throws Exception {
        // This config value turns off the invitation screen. The first section then opens alone,
        // and the thanks dialog appears only after the last section, without finishing the
        // activity.
        startServer("CONFIG_SCREEN_INVITE_SURVEY=off");
        launch("0911000003", "101", 1);
        SurverDialog point = awaitTop(SurverDialog.class);
        assertEquals(1, showing().size());
        point(point, 10);
        click(point, R.id.btnContinue);
        SurverDialog last = awaitNextSection(point);
        choose(last, 1);
        click(last, R.id.btnContinue);

        ConfirmSurveyDialog thanks = awaitInvitation();
        assertEquals("q1=10|3, q3=Không|8", storedAnswers());
        assertEquals(activity.getString(R.string.sv_close), text(thanks, R.id.btnConfirm));
        assertFalse(activity.isFinishing());
    }
}
