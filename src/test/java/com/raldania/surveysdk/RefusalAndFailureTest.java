/*
 * Covers the ways a survey ends without being answered. Dismissing or closing the invitation logs
 * a cancel on the server, and only dismissal makes the next check refuse the same isdn. Refused
 * checks, refused forms and refused submits finish the activity with nothing left showing, and
 * server texts are shown as toasts. An empty form opens no section, an unreachable server closes
 * the progress dialog, and a base URL Retrofit cannot use stops everything before any request.
 */
package com.raldania.surveysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialog.SurverDialog;
import com.raldania.surveysdk.dialogUtils.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import surveyapi.SurveyApiServer;
import surveyhost.SurveyHost;

/** Refusing the invitation, and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class RefusalAndFailureTest extends SurveyTestSupport {

    @Test
    public void dismissButtonBlacklistsUntilTheCampaignEndsThenLogsTheCancel() throws Exception {
        startServer();
        launch("0911000010", "101", 1);
        click(awaitInvitation(), R.id.btnDimiss);
        SurveyHost.waitUntil(() -> !server.cancels().isEmpty());
        assertTrue(showing().isEmpty());
        assertTrue(activity.isFinishing());
        JsonObject cancel = server.cancels().get(0);
        assertEquals("1", cancel.get("typeCancel").getAsString());
        assertEquals("2099-12-31", cancel.get("expireDate").getAsString());
        assertEquals("101", cancel.get("surveyType").getAsString());

        // the blacklisted isdn is refused on its next check: no invitation, the host is told to finish
        launch("0911000010", "101", 1);
        SurveyHost.waitUntil(() -> activity.isFinishing());
        assertTrue(showing().isEmpty());
    }

    @Test
    public void closeIconLogsTheCancelWithoutBlacklisting() throws Exception {
        startServer();
        launch("0911000011", "101", 1);
        // The close icon logs typeCancel "0", and the same isdn is invited again on its next
        // launch.
        click(awaitInvitation(), R.id.imgClose);
        SurveyHost.waitUntil(() -> !server.cancels().isEmpty());
        assertEquals("0", server.cancels().get(0).get("typeCancel").getAsString());
        assertTrue(activity.isFinishing());

        launch("0911000011", "101", 1);
        awaitInvitation();
    }

    @Test
    public void refusedCampaignCheckOrBusinessSurveyShowsNothingAndFinishes() throws Exception {
        startServer();
        // A business id refused under type 1 and another refused under type 2 both end with no
        // dialog and no survey created.
        launch("0911000012", "202", 1);
        SurveyHost.waitUntil(() -> activity.isFinishing());
        assertTrue(showing().isEmpty());
        launch("0911000012", "303", 2);
        SurveyHost.waitUntil(() -> activity.isFinishing());
        assertTrue(showing().isEmpty());
        assertTrue(server.surveys().isEmpty());
    }

    @Test
    public void refusedFormShowsTheServersTextClosesTheInvitationAndFinishes() throws Exception {
        startServer();
        launch("0911000016", "202", 2);
        ConfirmSurveyDialog invitation = awaitInvitation();
        // a restarted stand-in no longer knows the survey the invitation was made for
        String surveyId = server.surveys().get(0).get("surveyId").getAsString();
        server.stop();
        // Default data on the same port means baseUrl still reaches the server, but the survey
        // made for the invitation is gone.
        server = new SurveyApiServer(SurveyApiServer.DEFAULT_DATA);
        server.start(URI.create(baseUrl).getPort());
        click(invitation, R.id.btnConfirm);
        SurveyHost.waitUntil(() -> activity.isFinishing());
        // The server's not-found text for that survey id reaches the user as a toast.
        assertEquals("Không tìm thấy phiếu khảo sát " + surveyId, ShadowToast.getTextOfLatestToast());
        assertTrue(showing().isEmpty());
    }

    @Test
    public void formWithoutSectionsOpensNoSection() throws Exception {
        startServer(data -> form(data, "202").add("sectionDTOs", new JsonArray()));
        launch("0911000017", "202", 2);
        click(awaitInvitation(), R.id.btnConfirm);
        // the form is asked for a second after Confirm
        long answered = System.currentTimeMillis() + 3000;
        // Keeps the looper running for three seconds of wall-clock time, well past the delayed
        // form request, before checking that no section opened.
        SurveyHost.waitUntil(() -> System.currentTimeMillis() > answered);
        assertFalse(showing().stream().anyMatch(dialog -> dialog instanceof SurverDialog));
    }

    @Test
    public void refusedSubmitShowsTheServersTextClosesTheDialogsAndFinishes() throws Exception {
        startServer();
        launch("0911000013", "202", 2);
        ConfirmSurveyDialog invitation = awaitInvitation();
        click(invitation, R.id.btnConfirm);
        SurverDialog channel = awaitTop(SurverDialog.class);
        // the same survey is answered elsewhere first
        String surveyId = server.surveys().get(0).get("surveyId").getAsString();
        // Posting an empty answer list for this survey marks it answered, so the app's own submit
        // at the end is refused.
        post("updateSurveyCustomerAnswerForOther", "{\"surveyId\":\"" + surveyId + "\",\"surveyFormId\":\"F202\",\"isdn\":\"0911000013\",\"sectionAnswerDTOs\":[]}");
        choose(channel, 0);
        click(channel, R.id.btnContinue);
        SurverDialog stars = awaitNextSection(channel);
        point(stars, 2);
        click(stars, R.id.btnContinue);
        SurverDialog liked = awaitNextSection(stars);
        // The last section is continued with nothing chosen, which still sends the submit.
        click(liked, R.id.btnContinue);

        SurveyHost.waitUntil(() -> activity.isFinishing());
        // The server's already-answered text is shown as a toast.
        assertEquals("Phiếu khảo sát " + surveyId + " đã được trả lời", ShadowToast.getTextOfLatestToast());
        assertTrue(showing().isEmpty());
    }

    @Test
    public void unreachableServerClosesTheProgressDialogAndFinishes() throws Exception {
        startServer();
        launch("0911000014", "101", 1);
        ConfirmSurveyDialog invitation = awaitInvitation();
        server.stop();
        click(invitation, R.id.btnConfirm);
        // Confirm first shows a ProgressDialog; once the request to the stopped server fails, that
        // dialog closes and the activity finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        SurveyHost.waitUntil(() -> activity.isFinishing());
        assertFalse(progress.isShowing());
        assertTrue(showing().isEmpty());
    }

    @Test
    public void baseUrlRetrofitCannotUseShowsTheToastAndSendsNothing() throws Exception {
        startServer();
        // A base URL that does not end in "/" is rejected by Retrofit, so only the toast appears:
        // no dialog is shown and the activity does not finish.
        launch(SurveyHost.input(baseUrl + "survey", "0911000015", "101", 1));
        assertEquals("Kiểm tra lại url!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    /**
     * Sends a JSON body straight to a server endpoint by HTTP POST and requires a 200 reply, so
     * the server's state is changed outside the app.
     */
    private void post(String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }
}
