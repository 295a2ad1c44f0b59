// Stand-in (stubs/): the host app that embeds the SDK, run under Robolectric.
package surveyhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.SurveyActivity;
import com.raldania.surveysdk.model.InputSurvey;
import com.raldania.surveysdk.model.SurveyAtt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import surveyapi.SurveyApiServer;

/**
 * Stand-in for the host app that embeds the SDK, run under Robolectric: it builds an InputSurvey
 * from system properties, starts SurveyActivity with it as a host does, lets the requests run and
 * prints what the screen then shows. Without survey.baseUrl it starts the survey API stand-in on
 * a free loopback port. The tests drive the SDK through the same helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyHost {

    @Test
    public void run() throws Exception {
        String baseUrl = System.getProperty("survey.baseUrl", "");
        SurveyApiServer server = null;
        if (baseUrl.isEmpty()) {
            server = new SurveyApiServer(Paths.get(System.getProperty("survey.data", SurveyApiServer.DEFAULT_DATA.toString())));
            baseUrl = "http://127.0.0.1:" + server.start(0) + "/";
        }
        InputSurvey input = input(baseUrl, System.getProperty("survey.isdn", "0912345678"),
                System.getProperty("survey.businessId", "101"), Integer.parseInt(System.getProperty("survey.type", "1")));
        input.setAppName(System.getProperty("survey.appName", input.getAppName()));
        AppCompatActivity activity = launch(input);
        waitUntil(() -> activity.isFinishing() || !showingDialogs(activity).isEmpty());
        System.out.println(screen(activity));
        if (server != null) {
            server.stop();
        }
    }

    /** The settings a host passes: its app name, colour, the SDK's progress layout, and fromActivityTransparent 1. */
    public static InputSurvey input(String baseUrl, String isdn, String businessId, int typeSurvey) {
        ArrayList<SurveyAtt> atts = new ArrayList<>();
        atts.add(new SurveyAtt(isdn, "channel", "APP"));
        return new InputSurvey.InputSurveyBuilder()
                .setMessageError("Hệ thống đang bận, vui lòng thử lại sau")
                .setAppName("My Shop")
                .setColorSurvey(0xFFEE0033)
                .setLayoutProgressBar(R.layout.layout_progress_survey)
                .setIdProgressBar(R.id.progressBarSurvey)
                .setUrlImage("")
                .setUrlImgThank("")
                .setBaseUrl(baseUrl)
                .setIsdnSurvey(isdn)
                .setSurveyName("Khảo sát khách hàng")
                .setChannelSurvey("APP")
                .setSurveyTypeOrBusinessId(businessId)
                .setTypePopup(false)
                .setSurveyAtts(atts)
                .setTypeSurvey(typeSurvey)
                .setFromActivityTransparent(1)
                .build();
    }

    /** Starts SurveyActivity with the InputSurvey in its Intent, as a host does. */
    public static AppCompatActivity launch(InputSurvey input) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(SurveyActivity.INPUT_SURVEY_KEY, input);
        intent.setClassName("com.raldania.surveysdk", SurveyActivity.class.getName());
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
    }

    /** Lets the main looper run (its clock moving on, for delayed posts) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the survey");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The survey dialogs now showing, oldest first. */
    public static List<DialogFragment> showingDialogs(AppCompatActivity activity) {
        List<DialogFragment> showing = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    showing.add((DialogFragment) fragment);
                }
            }
        }
        return showing;
    }

    /** What the screen shows: each visible dialog with its texts and buttons, the last toast. */
    public static String screen(AppCompatActivity activity) {
        StringBuilder out = new StringBuilder();
        for (DialogFragment fragment : showingDialogs(activity)) {
            out.append(fragment.getClass().getSimpleName()).append('\n');
            texts(fragment.getDialog().getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (activity.isFinishing()) {
            out.append("SurveyActivity finished\n");
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0xFFFF ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append("  ").append(name.isEmpty() ? "" : name + ": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
