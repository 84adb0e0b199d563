/*
 * Checks the server's account and English-homework rules end to end. Each test starts a real
 * server on a free port, logs in as the built-in accounts over HTTP and asserts on the JSON
 * envelope that comes back. Every request goes through send, which POSTs JSON when a body is given
 * and otherwise issues a GET. call insists on HTTP 200, and ok or err then demand success true or
 * false and return data or message. Works are built for class 301 by work, read and video, and
 * later steps find them by id through the teacher list, the student list or the stats rows. Dates
 * are offsets from today, so the start and end offsets decide whether a work is not yet started,
 * ongoing or ended.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.Store.obj;

/** The server replacement's rules, driven over HTTP against a fresh server (fresh seed) per test. */
public class ServerRulesTest {

    /**
     * Prefix of every English-homework endpoint; account endpoints are written out in full.
     */
    private static final String E = "/api/english/";
    private static final Gson GSON = new Gson();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private Server server;
    private String base;

    @Before
    public void start() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port; the socket is closed again so the server can bind
        // that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Each test gets a server of its own, so a changed password or a deleted work in one test
        // is not seen by another.
        server = Server.start(port);
        base = "http://127.0.0.1:" + port;
    }

    @After
    public void stop() { server.stop(); }

    // ---- helpers

    private HttpResponse<String> send(String token, String path, Object body) throws Exception {
        // Without a body the builder's default GET is sent; with one, Gson serializes the map and
        // it is POSTed as JSON.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path));
        // The token travels in an accesstoken header; null sends none, which the protected
        // endpoints answer with 401.
        if (token != null) b.header("accesstoken", token);
        if (body != null) b.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)));
        return HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private JsonObject call(String token, String path, Object body) throws Exception {
        HttpResponse<String> r = send(token, path, body);
        // Rule refusals still come back as HTTP 200, so this only catches transport-level
        // refusals; the path is the assertion message.
        assertEquals(path, 200, r.statusCode());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private JsonElement ok(String token, String path, Object body) throws Exception {
        JsonObject r = call(token, path, body);
        // The whole response is the assertion message, so an unexpected refusal shows the server's
        // text.
        assertTrue(r.toString(), r.get("success").getAsBoolean());
        return r.get("data");
    }

    private JsonElement ok(String token, String path) throws Exception { return ok(token, path, null); }

    private String err(String token, String path, Object body) throws Exception {
        JsonObject r = call(token, path, body);
        assertFalse(r.toString(), r.get("success").getAsBoolean());
        return r.get("message").getAsString();
    }

    private String login(String account, String password) throws Exception {
        // Logs in and takes the token out of data; a refused login fails the test here.
        return ok(null, "/api/account/login", obj("account", account, "password", password)).getAsJsonObject().get("accesstoken").getAsString();
    }

    private String login(String account) throws Exception { return login(account, "abc123"); }

    /**
     * ISO yyyy-MM-dd date relative to today: day(-1) is yesterday, and negative offsets build
     * works that have already ended.
     */
    private static String day(int offset) { return LocalDate.now().plusDays(offset).toString(); }

    /** A publishwork body for class 301 (students null = the whole class) as the app sends it. */
    private static Map<String, Object> work(int type, List<Integer> students, int start, int end, String description, Integer... types) {
        // Whole-class works still send students 11, 12 and 13, with isallstudent true; only type 1
        // gets module 1, unit 1 and content types, while type 2 sends null types and isshare true.
        return obj("type", type, "schoolgrade", 3, "classroomid", 301, "isallstudent", students == null, "partstudents", students == null ? List.of(11, 12, 13) : students,
                "moduleid", type == 1 ? 1 : 0, "unitid", type == 1 ? 1 : 0, "contenttypes", type == 1 ? Arrays.asList(types) : null,
                "description", description, "startdate", day(start), "enddate", day(end), "isshare", type == 2);
    }

    private static Map<String, Object> read(List<Integer> students, int start, int end, Integer... types) { return work(1, students, start, end, null, types); }

    private static Map<String, Object> video(List<Integer> students, int start, int end, String text) { return work(2, students, start, end, text); }

    /** Publishes and answers the new work's id (the newest of the teacher's list). */
    private int publish(String teacher, Map<String, Object> body) throws Exception {
        // publishwork returns no id, so the id is read back as the first row of the teacher list
        // with status 0, which these tests use as all works with the newest first.
        ok(teacher, E + "publishwork", body);
        return teachWorks(teacher, 0).get(0).getAsJsonObject().get("workid").getAsInt();
    }

    private JsonArray teachWorks(String teacher, int status) throws Exception {
        return ok(teacher, E + "teachworklist?pageindex=1&pagesize=20&status=" + status).getAsJsonArray();
    }

    /**
     * Keeps row order, which the ordering tests compare against.
     */
    private static List<Integer> ids(JsonArray rows, String key) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : rows) ids.add(e.getAsJsonObject().get(key).getAsInt());
        return ids;
    }

    private List<Integer> stuWorkIds(String student, int status) throws Exception {
        // Status 0 is used as all of the student's works; the other statuses filter.
        return ids(ok(student, E + "stuworklist?pagesize=20&pageindex=1&type=0&status=" + status).getAsJsonArray(), "workid");
    }

    private JsonObject stuDetail(String student, int workid) throws Exception { return ok(student, E + "stuworkdetail?workid=" + workid).getAsJsonObject(); }

    private static Map<String, Object> item(int contentid, int score) {
        return obj("type", 1, "contentid", contentid, "score", score, "audiourllist", List.of());
    }

    private void submitRead(String student, int workid, Map<?, ?>... items) throws Exception {
        // Each call is a complete submission; readScoreLevelAndUpdate shows that a later call
        // replaces the earlier items.
        ok(student, E + "stusubmitwork", obj("workid", workid, "items", Arrays.asList(items)));
    }

    private void submitVideo(String student, int workid) throws Exception {
        ok(student, E + "stusubmitwork", obj("workid", workid, "videourl", "vid"));
    }

    private int submitId(String teacher, int workid, int stuid) throws Exception {
        JsonArray rows = ok(teacher, E + "teachgetworkstats?workid=" + workid).getAsJsonArray();
        // Both lists come from the same rows in the same order, so the submitid at the student's
        // index belongs to that student; a student with no row gives index -1 and get throws.
        return ids(rows, "submitid").get(ids(rows, "stuid").indexOf(stuid));
    }

    private static Map<String, Object> check(int submitid, int statuscode, String level, boolean excellent) {
        return obj("submitid", submitid, "statuscode", statuscode, "scorelevel", level, "isexcellent", excellent);
    }

    private List<Integer> statOrder(String teacher, int workid, int orderby) throws Exception {
        return ids(ok(teacher, E + "workstatistic?workid=" + workid + "&orderby=" + orderby).getAsJsonObject().getAsJsonArray("scoredetails"), "stuid");
    }

    private int stars(String token, int stuid) throws Exception {
        return ok(token, E + "getstudentstars?stuid=" + stuid).getAsJsonObject().get("stars").getAsInt();
    }

    // ---- rules

    @Test
    public void loginRefusalAndTokens() throws Exception {
        // A wrong password and an unknown account get the same message, so the reply doesn't
        // reveal which of the two was wrong.
        assertEquals("账号或密码错误", err(null, "/api/account/login", obj("account", "teacher1", "password", "wrong1")));
        assertEquals("账号或密码错误", err(null, "/api/account/login", obj("account", "nobody", "password", "abc123")));
        // A missing or unknown token is refused with HTTP 401, while /user.html is served with no
        // token at all.
        assertEquals(401, send(null, "/api/account/getmyinfo", null).statusCode());
        assertEquals(401, send("unknown", E + "stuworklist?status=0", null).statusCode());
        assertEquals(200, send(null, "/user.html", null).statusCode());
        assertEquals(1, ok(login("teacher1"), "/api/account/getmyinfo").getAsJsonObject().get("genders").getAsInt());
        assertEquals(100, ok(login("student4"), "/api/account/getmyinfo").getAsJsonObject().get("genders").getAsInt());
        // A valid token on the other role's endpoint is not a 401 but a 200 with success false and
        // 无权限.
        assertEquals("无权限", err(login("student1"), E + "teachworklist?status=0", null));
        assertEquals("无权限", err(login("teacher1"), E + "stuworklist?status=0", null));
    }

    @Test
    public void modifyPasswordRuleAndRevocation() throws Exception {
        String s = login("student1");
        // A second token for the same account, to show that the change revokes every token of the
        // account and not only the caller's.
        String other = login("student1");
        String path = "/api/account/modifypassword";
        assertEquals("原密码错误", err(s, path, obj("oldpassword", "xyz999", "password", "abc456", "comfirmpassword", "abc456")));
        assertEquals("两次输入的密码不一致", err(s, path, obj("oldpassword", "abc123", "password", "abc456", "comfirmpassword", "abc457")));
        // Refused in turn: letters only, digits only, 3 characters, 18 characters, and a space; so
        // a password needs letters and digits, 6 to 16 of them, and nothing else.
        for (String bad : new String[]{"abcdef", "123456", "ab1", "abc123456789012345", "abc 12"}) {
            assertEquals("密码必须由6到16位数字和字母组成", err(s, path, obj("oldpassword", "abc123", "password", bad, "comfirmpassword", bad)));
        }
        ok(s, path, obj("oldpassword", "abc123", "password", "abc456", "comfirmpassword", "abc456"));
        // After the change both earlier tokens get 401, and only the new password logs in.
        assertEquals(401, send(s, "/api/account/getmyinfo", null).statusCode());
        assertEquals(401, send(other, "/api/account/getmyinfo", null).statusCode());
        assertEquals("账号或密码错误", err(null, "/api/account/login", obj("account", "student1", "password", "abc123")));
        ok(login("student1", "abc456"), "/api/account/getmyinfo");
    }

    @Test
    public void publishChecks() throws Exception {
        String t = login("teacher1");
        String path = E + "publishwork";
        // read(null, 2, 1, 1) starts in two days and ends tomorrow, so the end lies before the
        // start.
        assertEquals("结束时间不能早于开始时间", err(t, path, read(null, 2, 1, 1)));
        // An explicit empty student list is refused; student 14 is expected to be outside class
        // 301.
        assertEquals("请选择学生", err(t, path, read(List.of(), 0, 1, 1)));
        assertEquals("学生不在该班级", err(t, path, read(List.of(11, 14), 0, 1, 1)));
        // First no content types at all, then type 5, which the assertions expect not to exist.
        assertEquals("请选择练习内容", err(t, path, read(null, 0, 1)));
        assertEquals("练习内容不存在", err(t, path, read(null, 0, 1, 5)));
        assertEquals("请输入练习内容", err(t, path, video(null, 0, 1, "  ")));
        assertEquals("请输入练习内容", err(t, path, video(null, 0, 1, null)));
        // teacher2 is refused for class 301, and a student is refused publishing at all.
        assertEquals("无权限", err(login("teacher2"), path, read(null, 0, 1, 1)));
        assertEquals("无权限", err(login("student1"), path, read(null, 0, 1, 1)));
        // None of the refused bodies left a work behind.
        assertEquals(0, teachWorks(t, 0).size());
    }

    @Test
    public void studentTargetingAndVisibility() throws Exception {
        String t = login("teacher1");
        int part = publish(t, read(List.of(11, 12), 0, 3, 1, 4));
        // Whole class but starting tomorrow: no student list shows it yet, and the teacher sees it
        // under status 1.
        int future = publish(t, video(null, 1, 3, "明天开始"));
        assertEquals(List.of(part), stuWorkIds(login("student1"), 0));
        assertEquals(List.of(part), stuWorkIds(login("student2"), 0));
        String s3 = login("student3");
        // student3 is outside the targeted work and the future one is not listed yet, so the list
        // is empty and the detail is refused as nonexistent.
        assertEquals(List.of(), stuWorkIds(s3, 0));
        assertEquals("练习不存在", err(s3, E + "stuworkdetail?workid=" + part, null));
        assertEquals(List.of(), stuWorkIds(login("student4"), 0));
        assertEquals(List.of(future), ids(teachWorks(t, 1), "workid"));
        // The teacher detail has one submit row per targeted student, two here, not one for each
        // pupil of the class.
        assertEquals(2, ok(t, E + "teachworkdetail?workid=" + part).getAsJsonObject().getAsJsonArray("stusubmits").size());
    }

    @Test
    public void statusTexts() throws Exception {
        String t = login("teacher1");
        String s = login("student1");
        // Ended yesterday, so it is listed under teacher status 3 and student status 4, and it
        // refuses submissions.
        int ended = publish(t, video(null, -5, -1, "已经结束"));
        int w = publish(t, video(null, 0, 3, "跟读"));
        assertEquals("已结束", teachWorks(t, 3).get(0).getAsJsonObject().get("statustxt").getAsString());
        assertEquals(List.of(w), ids(teachWorks(t, 2), "workid"));
        assertEquals("已结束", stuDetail(s, ended).get("statustxt").getAsString());
        assertEquals("练习已结束", err(s, E + "stusubmitwork", obj("workid", ended, "videourl", "v1")));
        assertEquals(List.of(ended), stuWorkIds(s, 4));
        // The student's text follows the submission: 未完成 (status 1) before submitting, 已完成 with
        // statuscode 1 after it, 未订正 (status 2) once returned with statuscode 3, and 已完成 (status
        // 3) after resubmitting.
        assertEquals("未完成", stuDetail(s, w).get("statustxt").getAsString());
        assertEquals(List.of(w), stuWorkIds(s, 1));
        submitVideo(s, w);
        assertEquals("已完成", stuDetail(s, w).get("statustxt").getAsString());
        assertEquals(1, stuDetail(s, w).getAsJsonObject("submitwork").get("statuscode").getAsInt());
        // Statuscode 3 is accepted with an empty level.
        ok(t, E + "checksubmit", check(submitId(t, w, 11), 3, "", false));
        assertEquals("未订正", stuDetail(s, w).get("statustxt").getAsString());
        assertEquals(List.of(w), stuWorkIds(s, 2));
        submitVideo(s, w);
        assertEquals("已完成", stuDetail(s, w).get("statustxt").getAsString());
        assertEquals(List.of(w), stuWorkIds(s, 3));
    }

    @Test
    public void readScoreLevelAndUpdate() throws Exception {
        String t = login("teacher1");
        String s = login("student1");
        int w = publish(t, read(null, 0, 3, 1, 4));
        // Content 103 is expected not to belong to the work's types 1 and 4.
        assertEquals("练习内容不存在", err(s, E + "stusubmitwork", obj("workid", w, "items", List.of(item(103, 90)))));
        // the dialogue (106) comes typed 1 and twice: the stored type counts, the last one wins
        submitRead(s, w, item(101, 95), item(102, 80), item(106, 10), item(106, 72));
        // Worked number: 95, 80 and the last 72 average 247 / 3 = 82.33, expected as 82 and level
        // B; statuscode is already 2, with no teacher check.
        JsonObject sub = stuDetail(s, w).getAsJsonObject("submitwork");
        assertEquals(82, sub.get("score").getAsInt());
        assertEquals("B", sub.get("scorelevel").getAsString());
        assertEquals(2, sub.get("statuscode").getAsInt());
        JsonObject row = ok(t, E + "workstatistic?workid=" + w + "&orderby=1").getAsJsonObject().getAsJsonArray("scoredetails").get(0).getAsJsonObject();
        // A B reading is worth 2 stars.
        assertEquals(2, row.get("stars").getAsInt());
        JsonObject scores = ok(t, E + "getstuworkscores?workid=" + w + "&stuid=11").getAsJsonObject();
        // Index 1 of contentdetails is expected to hold the dialogue, whose stored score is the
        // 72.
        assertEquals(72, scores.getAsJsonArray("contentdetails").get(1).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("stuscore").getAsInt());

        JsonObject detail = ok(s, E + "stuworkcontentdetail?stuid=11&workid=" + w + "&contentid=106").getAsJsonObject();
        assertEquals(72, detail.get("score").getAsInt());
        // A student may open only their own content detail; stuid 12 is refused.
        assertEquals("无权限", err(s, E + "stuworkcontentdetail?stuid=12&workid=" + w + "&contentid=106", null));
        // Updates the item in place by its submititemid: 95, 80 and 100 average 275 / 3 = 91.67,
        // expected as 92 and level A.
        Map<String, Object> update = obj("submititemid", detail.get("submititemid").getAsInt(), "score", 100, "audiourllist", List.of("/upload/audio/1.pcm"));
        ok(s, E + "stuupdateworkitem", obj("workid", w, "items", List.of(update)));
        sub = stuDetail(s, w).getAsJsonObject("submitwork");
        assertEquals(92, sub.get("score").getAsInt());
        assertEquals("A", sub.get("scorelevel").getAsString());
        // A submititemid that is not part of this submission is refused.
        assertEquals("未找到提交项", err(s, E + "stuupdateworkitem", obj("workid", w, "items", List.of(obj("submititemid", 1, "score", 5)))));

        // Each pair holds a score and its expected level letter as a char code; the bounds tested
        // are 59/60 between D and C and 89/90 between B and A.
        int[][] bands = {{59, 'D'}, {60, 'C'}, {89, 'B'}, {90, 'A'}, {150, 'A'}};
        for (int[] band : bands) {
            // Each resubmission holds only content 101, and the expected levels show the earlier
            // items are dropped: if 80 and 100 were kept, 59 would average 80 and give no D.
            submitRead(s, w, item(101, band[0]));
            assertEquals(String.valueOf((char) band[1]), stuDetail(s, w).getAsJsonObject("submitwork").get("scorelevel").getAsString());
        }
        // The last band submitted 150, so the expected 100 shows that the score is capped.
        assertEquals(100, stuDetail(s, w).getAsJsonObject("submitwork").get("score").getAsInt());
    }

    @Test
    public void checkSubmitStatusesAndLevels() throws Exception {
        String t = login("teacher1");
        String s = login("student1");
        int w = publish(t, video(null, 0, 3, "跟读"));
        submitVideo(s, w);
        int id = submitId(t, w, 11);
        String path = E + "checksubmit";
        // Statuscode 2 needs a level; an empty one is refused.
        assertEquals("请选择评分等级", err(t, path, check(id, 2, "", false)));
        assertEquals("无权限", err(login("teacher2"), path, check(id, 2, "A", false)));
        assertEquals("无权限", err(s, path, check(id, 2, "A", false)));
        // Returning the work with statuscode 3 stores an empty level, and the student's
        // resubmission puts it back to statuscode 1.
        ok(t, path, check(id, 3, "", false));
        JsonObject d = ok(t, E + "submitdetail?submitid=" + id).getAsJsonObject();
        assertEquals(3, d.get("statuscode").getAsInt());
        assertEquals("", d.get("scorelevel").getAsString());
        submitVideo(s, w);
        assertEquals(1, ok(t, E + "submitdetail?submitid=" + id).getAsJsonObject().get("statuscode").getAsInt());
        // A full check with level, excellent flag and text; each is read back, and after it the
        // student can no longer resubmit.
        ok(t, path, obj("submitid", id, "statuscode", 2, "scorelevel", "B", "isexcellent", true, "checktxt", "很好"));
        d = ok(t, E + "submitdetail?submitid=" + id).getAsJsonObject();
        assertEquals(2, d.get("statuscode").getAsInt());
        assertEquals("B", d.get("scorelevel").getAsString());
        assertTrue(d.get("isexcellent").getAsBoolean());
        assertEquals("很好", d.get("checktxt").getAsString());
        assertEquals("已批改", err(s, E + "stusubmitwork", obj("workid", w, "videourl", "again")));
    }

    @Test
    public void workStatisticCountsAndOrder() throws Exception {
        String t = login("teacher1");
        int w = publish(t, read(null, 0, 3, 1));
        // student1 averages 70 and student2 95, while student3 submits nothing.
        submitRead(login("student1"), w, item(101, 70), item(102, 70));
        submitRead(login("student2"), w, item(101, 90), item(102, 100));
        JsonObject st = ok(t, E + "workstatistic?workid=" + w + "&orderby=1").getAsJsonObject();
        // totalstucount counts the whole class, but availscore averages only those who submitted:
        // (70 + 95) / 2 = 82.5, expected as 83.
        assertEquals(3, st.get("totalstucount").getAsInt());
        assertEquals(83, st.get("availscore").getAsInt());
        // 95 is an A and 70 a C; student3's missing submission counts under levelN, and level0
        // stays 0.
        int[] levels = {1, 0, 1, 0, 0, 1};
        String[] names = {"levelA", "levelB", "levelC", "levelD", "level0", "levelN"};
        for (int i = 0; i < names.length; i++) assertEquals(names[i], levels[i], st.get(names[i]).getAsInt());
        JsonArray items = st.getAsJsonArray("contentdetails");
        assertEquals("apple", items.get(0).getAsJsonObject().get("content").getAsString());
        // Per content: 101 averages (70 + 90) / 2 = 80 and 102 averages (70 + 100) / 2 = 85.
        assertEquals(80, items.get(0).getAsJsonObject().get("availscore").getAsInt());
        assertEquals(85, items.get(1).getAsJsonObject().get("availscore").getAsInt());
        // Orders 1 and 2 give id order up and down here; 3 sorts scores ascending with the
        // non-submitter first, 4 descending with it last.
        assertEquals(List.of(11, 12, 13), statOrder(t, w, 1));
        assertEquals(List.of(13, 12, 11), statOrder(t, w, 2));
        assertEquals(List.of(13, 11, 12), statOrder(t, w, 3));
        assertEquals(List.of(12, 11, 13), statOrder(t, w, 4));

        int v = publish(t, video(null, 0, 3, "跟读"));
        submitVideo(login("student1"), v);
        submitVideo(login("student3"), v);
        // Only student3 is checked, with a C; student1's unchecked video counts under level0, and
        // student2, who never submitted, under levelN.
        ok(t, E + "checksubmit", check(submitId(t, v, 13), 2, "C", false));
        st = ok(t, E + "workstatistic?workid=" + v + "&orderby=1").getAsJsonObject();
        assertEquals(1, st.get("levelC").getAsInt());
        assertEquals(1, st.get("level0").getAsInt());
        assertEquals(1, st.get("levelN").getAsInt());
        // Order 4 puts the checked C first, then the unchecked submission, then the missing one.
        assertEquals(List.of(13, 11, 12), statOrder(t, v, 4));
        assertEquals("无权限", err(login("teacher2"), E + "workstatistic?workid=" + v + "&orderby=1", null));
    }

    @Test
    public void studentStarsSum() throws Exception {
        String t = login("teacher1");
        String s = login("student1");
        int r = publish(t, read(null, 0, 3, 1));
        // 85 is a B, worth 2 stars; the unchecked video adds none yet.
        submitRead(s, r, item(101, 85), item(102, 85));
        int v = publish(t, video(null, 0, 3, "跟读"));
        submitVideo(s, v);
        assertEquals(2, stars(s, 11));
        // An excellent A on the video raises the sum to 6, so that work alone gives 4, as
        // myworkstatistic type 2 shows; the teacher reads the same sum.
        ok(t, E + "checksubmit", check(submitId(t, v, 11), 2, "A", true));
        assertEquals(6, stars(s, 11));
        assertEquals(6, stars(t, 11));
        // Another class's teacher, or another student, may not read these stars.
        assertEquals("无权限", err(login("teacher2"), E + "getstudentstars?stuid=11", null));
        assertEquals("无权限", err(s, E + "getstudentstars?stuid=12", null));
        JsonObject mine = ok(s, E + "myworkstatistic?type=2&orderby=1").getAsJsonObject();
        assertEquals(4, mine.getAsJsonArray("workdetails").get(0).getAsJsonObject().get("stars").getAsInt());
        // Deleting the video takes its stars away again, back to the reading's 2.
        ok(t, E + "deletework?workid=" + v);
        assertEquals(2, stars(s, 11));
    }

    @Test
    public void deleteWorkOwnerOnlyAndHidden() throws Exception {
        String t = login("teacher1");
        String s = login("student1");
        int w = publish(t, read(null, 0, 3, 1));
        // Only the owning teacher may delete; until then the student still sees the work.
        assertEquals("无权限", err(login("teacher2"), E + "deletework?workid=" + w, null));
        assertEquals("无权限", err(s, E + "deletework?workid=" + w, null));
        assertEquals(List.of(w), stuWorkIds(s, 0));
        ok(t, E + "deletework?workid=" + w);
        // After deletion both lists drop it, and each detail call answers 练习不存在.
        assertEquals(0, teachWorks(t, 0).size());
        assertEquals("练习不存在", err(t, E + "teachworkdetail?workid=" + w, null));
        assertEquals(List.of(), stuWorkIds(s, 0));
        assertEquals("练习不存在", err(s, E + "stuworkdetail?workid=" + w, null));
    }
}
