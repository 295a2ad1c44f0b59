// Stand-in (stubs/): the survey backend the SDK talks to, which cannot be had here.
package surveyapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the survey backend the SDK talks to, which cannot be had here. It answers the
 * eight JSON POST endpoints of OnApiRequest on 127.0.0.1 from a data file (configs, and per
 * business id its campaign dates and survey form) and from what it has been sent: created
 * surveys, stored answers, blacklisted isdns and cancel logs. Every answer sits under "return".
 * One line per request goes to stdout.
 *
 * Run alone: java surveyapi.SurveyApiServer [port] [data file]; port 0 takes a free one.
 */
public class SurveyApiServer {
    public static final Path DEFAULT_DATA = Paths.get("stubs", "survey-api", "survey-data.json");

    private final JsonObject data;
    private final Map<String, JsonObject> surveys = new LinkedHashMap<>();
    private final Map<String, JsonArray> answers = new HashMap<>();
    private final Map<String, LocalDate> blacklist = new HashMap<>();
    private final Set<String> surveyed = new HashSet<>();
    private final List<JsonObject> cancels = new ArrayList<>();
    private HttpServer server;
    private int nextSurveyId = 1;

    public SurveyApiServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        SurveyApiServer server = new SurveyApiServer(args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    /** Starts listening on 127.0.0.1 and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        int bound = server.getAddress().getPort();
        System.out.println("survey API stand-in on http://127.0.0.1:" + bound + "/");
        return bound;
    }

    public void stop() {
        server.stop(0);
    }

    /** The answers stored for a survey, as the SDK sent them; null when none were stored. */
    public synchronized JsonArray answers(String surveyId) {
        return answers.get(surveyId);
    }

    /** The surveys created so far, in order, as "surveyId" -> business id, form id and isdn. */
    public synchronized List<JsonObject> surveys() {
        return new ArrayList<>(surveys.values());
    }

    public synchronized List<JsonObject> cancels() {
        return new ArrayList<>(cancels);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        JsonObject in;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        JsonObject out;
        synchronized (this) {
            out = answer(endpoint, in);
        }
        int status = out == null ? 404 : 200;
        JsonObject wrapped = new JsonObject();
        wrapped.add("return", out);
        byte[] bytes = (out == null ? "{}" : wrapped.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject answer(String endpoint, JsonObject in) {
        switch (endpoint) {
            case "findUnitTypeByTypeAndCode":
                return findConfig(in);
            case "checkIsdnSurveyCampaign":
                return checkIsdn(in);
            case "createSurveyForCampaign":
                return createSurvey(endpoint, str(in, "surveyType"), in, true);
            case "createSurveyForOther":
                return createSurvey(endpoint, str(in, "bussinessId"), in, false);
            case "getSurveyFormForOther":
                return surveyForm(in);
            case "updateSurveyCustomerAnswerForOther":
                return storeAnswers(in);
            case "addIsdnToSurveyIsdnBlacklistCampaignV2":
                return addToBlacklist(in);
            case "addIsdnToSurveyLogCancelPopup":
                return logCancel(in);
            default:
                log(endpoint, "", "unknown endpoint");
                return null;
        }
    }

    private JsonObject findConfig(JsonObject in) {
        String type = str(in, "type");
        String code = str(in, "code");
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("code", code);
        for (JsonElement e : data.getAsJsonArray("configs")) {
            JsonObject config = e.getAsJsonObject();
            if (type.equals(str(config, "type")) && code.equals(str(config, "code"))) {
                out.addProperty("value", str(config, "value"));
                out.addProperty("name", str(config, "name"));
                out.addProperty("status", "1");
                log("findUnitTypeByTypeAndCode", type + "/" + code, "value=" + str(config, "value"));
                return out;
            }
        }
        log("findUnitTypeByTypeAndCode", type + "/" + code, "not configured");
        return out;
    }

    private JsonObject checkIsdn(JsonObject in) {
        String businessId = str(in, "surveyType");
        String isdn = str(in, "isdn");
        JsonObject out = new JsonObject();
        JsonObject campaign = campaign(businessId);
        LocalDate today = LocalDate.now();
        String refusal = null;
        if (campaign == null) {
            refusal = "Không có chương trình khảo sát cho nghiệp vụ " + businessId;
        } else if (today.isBefore(LocalDate.parse(str(campaign, "startDate")))
                || today.isAfter(LocalDate.parse(str(campaign, "endDate")))) {
            refusal = "Chương trình khảo sát không diễn ra vào lúc này";
        } else if (isBlacklisted(businessId, isdn, today)) {
            refusal = "Thuê bao " + isdn + " đã từ chối khảo sát";
        } else if (surveyed.contains(businessId + "/" + isdn)) {
            refusal = "Thuê bao " + isdn + " đã tham gia khảo sát này";
        }
        if (refusal != null) {
            out.addProperty("errorCode", "01");
            out.addProperty("errorDetail", refusal);
        } else {
            out.addProperty("errorCode", "00");
            out.addProperty("surveyCampaignStartDate", str(campaign, "startDate"));
            out.addProperty("surveyCampaignEndDate", str(campaign, "endDate"));
        }
        log("checkIsdnSurveyCampaign", businessId + "/" + isdn, refusal == null ? "00" : "01 " + refusal);
        return out;
    }

    private JsonObject createSurvey(String endpoint, String businessId, JsonObject in, boolean forCampaign) {
        JsonObject business = business(businessId);
        JsonObject out = new JsonObject();
        String isdn = in.has("isdn") && in.get("isdn").isJsonArray() && in.getAsJsonArray("isdn").size() > 0
                ? in.getAsJsonArray("isdn").get(0).getAsString() : "";
        if (business == null || (forCampaign && campaign(businessId) == null)) {
            out.addProperty("errorCode", "01");
            out.addProperty("description", "Không tìm thấy khảo sát cho nghiệp vụ " + businessId);
            log(endpoint, businessId + "/" + isdn, "01 unknown business id");
            return out;
        }
        String surveyId = String.valueOf(nextSurveyId++);
        JsonObject survey = new JsonObject();
        survey.addProperty("surveyId", surveyId);
        survey.addProperty("businessId", businessId);
        survey.addProperty("surveyFormId", str(business.getAsJsonObject("form"), "surveyFormId"));
        survey.addProperty("isdn", isdn);
        surveys.put(surveyId, survey);
        out.addProperty("errorCode", "00");
        out.addProperty("surveyId", surveyId);
        out.addProperty("surveyFormId", str(survey, "surveyFormId"));
        log(endpoint, businessId + "/" + isdn, "00 surveyId=" + surveyId + " surveyFormId=" + str(survey, "surveyFormId"));
        return out;
    }

    private JsonObject surveyForm(JsonObject in) {
        String surveyId = str(in, "surveyId");
        JsonObject survey = surveys.get(surveyId);
        JsonObject out = new JsonObject();
        if (survey == null || !str(survey, "surveyFormId").equals(str(in, "surveyFormId"))) {
            out.addProperty("errorCode", "02");
            out.addProperty("description", "Không tìm thấy phiếu khảo sát " + surveyId);
            log("getSurveyFormForOther", surveyId, "02 unknown survey");
            return out;
        }
        JsonObject form = business(str(survey, "businessId")).getAsJsonObject("form");
        out.addProperty("errorCode", "00");
        out.addProperty("surveyId", surveyId);
        out.addProperty("surveyFormId", str(form, "surveyFormId"));
        out.addProperty("surveyFormName", str(form, "surveyFormName"));
        out.addProperty("surveyName", str(form, "surveyFormName"));
        out.addProperty("isdn", str(in, "isdn"));
        out.add("sectionDTOs", form.getAsJsonArray("sectionDTOs"));
        log("getSurveyFormForOther", surveyId, "00 " + form.getAsJsonArray("sectionDTOs").size() + " sections");
        return out;
    }

    private JsonObject storeAnswers(JsonObject in) {
        String surveyId = str(in, "surveyId");
        JsonObject survey = surveys.get(surveyId);
        JsonArray given = in.has("sectionAnswerDTOs") ? in.getAsJsonArray("sectionAnswerDTOs") : new JsonArray();
        JsonObject out = new JsonObject();
        String refusal = null;
        if (survey == null || !str(survey, "surveyFormId").equals(str(in, "surveyFormId"))) {
            refusal = "Không tìm thấy phiếu khảo sát " + surveyId;
        } else if (answers.containsKey(surveyId)) {
            refusal = "Phiếu khảo sát " + surveyId + " đã được trả lời";
        } else {
            Set<String> questionIds = new HashSet<>();
            for (JsonElement s : business(str(survey, "businessId")).getAsJsonObject("form").getAsJsonArray("sectionDTOs")) {
                for (JsonElement q : s.getAsJsonObject().getAsJsonArray("questionDTOs")) {
                    questionIds.add(str(q.getAsJsonObject(), "id"));
                }
            }
            for (JsonElement a : given) {
                if (!questionIds.contains(str(a.getAsJsonObject(), "questionId"))) {
                    refusal = "Câu hỏi " + str(a.getAsJsonObject(), "questionId") + " không thuộc phiếu khảo sát";
                }
            }
        }
        if (refusal != null) {
            out.addProperty("errorCode", "03");
            out.addProperty("description", refusal);
            log("updateSurveyCustomerAnswerForOther", surveyId, "03 " + refusal);
            return out;
        }
        answers.put(surveyId, given);
        surveyed.add(str(survey, "businessId") + "/" + str(in, "isdn"));
        out.addProperty("errorCode", "00");
        out.addProperty("surveyId", surveyId);
        out.addProperty("surveyFormId", str(survey, "surveyFormId"));
        log("updateSurveyCustomerAnswerForOther", surveyId + "/" + str(in, "isdn"), "00 stored " + given);
        return out;
    }

    private JsonObject addToBlacklist(JsonObject in) {
        String businessId = businessIdOf(in);
        String isdn = str(in, "isdn");
        blacklist.put(businessId + "/" + isdn, LocalDate.parse(str(in, "expireDate")));
        log("addIsdnToSurveyIsdnBlacklistCampaignV2", businessId + "/" + isdn, "00 until " + str(in, "expireDate"));
        return done();
    }

    private JsonObject logCancel(JsonObject in) {
        cancels.add(in);
        log("addIsdnToSurveyLogCancelPopup", businessIdOf(in) + "/" + str(in, "isdn"), "00 typeCancel=" + str(in, "typeCancel"));
        return done();
    }

    /** The blacklist and cancel-log calls carry the business id as surveyType, or else as businessId. */
    private static String businessIdOf(JsonObject in) {
        return str(in, "surveyType").isEmpty() ? str(in, "businessId") : str(in, "surveyType");
    }

    private boolean isBlacklisted(String businessId, String isdn, LocalDate today) {
        LocalDate until = blacklist.get(businessId + "/" + isdn);
        return until != null && !today.isAfter(until);
    }

    private JsonObject business(String businessId) {
        JsonObject businesses = data.getAsJsonObject("businesses");
        return businesses.has(businessId) ? businesses.getAsJsonObject(businessId) : null;
    }

    private JsonObject campaign(String businessId) {
        JsonObject business = business(businessId);
        return business != null && business.has("campaign") ? business.getAsJsonObject("campaign") : null;
    }

    private static JsonObject done() {
        JsonObject out = new JsonObject();
        out.addProperty("code", "00");
        out.addProperty("message", "Thành công");
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void log(String endpoint, String key, String outcome) {
        System.out.println("[survey-api] " + endpoint + " " + key + " -> " + outcome);
    }
}
