package com.raldania.surveysdk;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldania.surveysdk.dialog.ConfirmSurveyDialog;
import com.raldania.surveysdk.dialog.SurverDialog;
import com.raldania.surveysdk.model.InputSurvey;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import surveyapi.SurveyApiServer;
import surveyhost.SurveyHost;

/** Starts the survey API stand-in and drives SurveyActivity's dialogs as a user would. */
public abstract class SurveyTestSupport {
    protected SurveyApiServer server;
    protected String baseUrl;
    protected AppCompatActivity activity;

    /** Starts the stand-in on its data, with the given configs ("code=value") changed. */
    protected void startServer(String... configs) throws IOException {
        startServer(data -> { }, configs);
    }

    /** As startServer(configs), with the stand-in's data (its forms, say) changed first. */
    protected void startServer(Consumer<JsonObject> change, String... configs) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(SurveyApiServer.DEFAULT_DATA)).getAsJsonObject();
        change.accept(data);
        for (String config : configs) {
            String[] kv = config.split("=", 2);
            for (JsonElement e : data.getAsJsonArray("configs")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(kv[0])) {
                    e.getAsJsonObject().addProperty("value", kv[1]);
                }
            }
        }
        Path file = Files.createTempFile("survey-data", ".json");
        file.toFile().deleteOnExit();
        Files.writeString(file, data.toString());
        server = new SurveyApiServer(file);
        baseUrl = "http://127.0.0.1:" + server.start(0) + "/";
    }

    /** The form of that business in the stand-in's data. */
    protected static JsonObject form(JsonObject data, String businessId) {
        return data.getAsJsonObject("businesses").getAsJsonObject(businessId).getAsJsonObject("form");
    }

    /** The answers of the question in that section of the business's form. */
    protected static JsonArray answers(JsonObject data, String businessId, int section) {
        return form(data, businessId).getAsJsonArray("sectionDTOs").get(section).getAsJsonObject()
                .getAsJsonArray("questionDTOs").get(0).getAsJsonObject().getAsJsonArray("answerDTOs");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    protected void launch(String isdn, String businessId, int typeSurvey) {
        launch(SurveyHost.input(baseUrl, isdn, businessId, typeSurvey));
    }

    protected void launch(InputSurvey input) {
        activity = SurveyHost.launch(input);
    }

    protected List<DialogFragment> showing() {
        return SurveyHost.showingDialogs(activity);
    }

    /** Waits for the dialog of that class to be the one on top, and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T awaitTop(Class<T> type) {
        SurveyHost.waitUntil(() -> !showing().isEmpty() && type.isInstance(top()));
        return (T) top();
    }

    protected DialogFragment top() {
        List<DialogFragment> showing = showing();
        return showing.get(showing.size() - 1);
    }

    /** Waits for a new survey section dialog above the given one. */
    protected SurverDialog awaitNextSection(DialogFragment current) {
        SurveyHost.waitUntil(() -> !showing().isEmpty() && top() instanceof SurverDialog && top() != current);
        return (SurverDialog) top();
    }

    protected static <T extends View> T view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    protected static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    protected static void click(DialogFragment dialog, int id) {
        view(dialog, id).performClick();
        SurveyHost.waitUntil(() -> true);
    }

    /** Taps the answer row at that position of a choice section. */
    protected static void choose(DialogFragment dialog, int position) {
        RecyclerView list = view(dialog, R.id.rvChooseWhy);
        SurveyHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        SurveyHost.waitUntil(() -> true);
    }

    /** Taps the number box or star with that value in a point section. */
    protected static View point(DialogFragment dialog, int value) {
        for (int row : new int[]{R.id.llStar, R.id.llRowOne, R.id.llRowTwo}) {
            LinearLayout layout = view(dialog, row);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getId() == value) {
                    layout.getChildAt(i).performClick();
                    SurveyHost.waitUntil(() -> true);
                    return layout.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no point " + value);
    }

    protected static void type(DialogFragment dialog, String text) {
        ((EditText) view(dialog, R.id.inputWhy)).setText(text);
    }

    /** The answers the stand-in stored for the one survey created, as "questionId=answer|answerId". */
    protected String storedAnswers() {
        JsonArray answers = server.answers(server.surveys().get(0).get("surveyId").getAsString());
        if (answers == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            out.append(out.length() == 0 ? "" : ", ").append(a.get("questionId").getAsString()).append('=')
                    .append(a.get("answer").getAsString()).append('|').append(a.get("answerId").getAsString());
        }
        return out.toString();
    }

    /** A host's own activity, for the SDK parts a host calls directly. */
    protected static AppCompatActivity hostActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.SurveyTheme);
        return controller.setup().get();
    }

    /** Shows the adapter's rows in a RecyclerView as the host's screen, laid out. */
    protected static RecyclerView show(AppCompatActivity host, RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        host.setContentView(list);
        SurveyHost.waitUntil(() -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected ConfirmSurveyDialog awaitInvitation() {
        return awaitTop(ConfirmSurveyDialog.class);
    }
}
