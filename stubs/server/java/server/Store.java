package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/** Data and rules of the server replacement: the seed, works, submissions, uploads and every derived value. */
class Store {

    /** A business error: answered with HTTP 200, success false and this message. */
    static class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    /** Query parameters. */
    static class Q extends HashMap<String, String> {
        int i(String k) { String v = get(k); return v == null || v.trim().isEmpty() ? 0 : Integer.parseInt(v.trim()); }
        boolean has(String k) { return i(k) != 0; }
    }

    /** Every JSON request body (login, modifypassword, publishwork, checksubmit, stusubmitwork, stuupdateworkitem). */
    static class Body {
        String account, password, oldpassword, comfirmpassword, description, startdate, enddate, scorelevel, checktxt, checkaudiourl, videourl;
        int type, schoolgrade, classroomid, moduleid, unitid, workid, submitid, statuscode;
        boolean isallstudent, isshare, isexcellent;
        List<Integer> partstudents, contenttypes;
        List<ItemReq> items;
        transient byte[] file;
    }

    static class ItemReq {
        int contentid, score;
        Integer submititemid;
        List<String> audiourllist;
    }

    // seed rows
    static class User { int id, classroomid; String account, password, role, name, headerimg = "", getui; List<Integer> rights = new ArrayList<>();
        boolean student() { return "student".equals(role); } }
    static class Grade { int id; String name; }
    static class Classroom { int id, grade; String name; }
    static class Module { int id, grade; String no, name; }
    static class Unit { int id, module; String no, name; }
    static class Content { int id, unit, type; List<String> images; List<Map<String, String>> lines; }
    static class Seed { List<Grade> grades; List<Classroom> classrooms; List<User> users; List<Module> modules; List<Unit> units; List<Content> contents; }

    // stored at run time
    static class Work { int id, teacher, type, classroom, module, unit; boolean share, deleted; String description;
        LocalDate start, end; LocalDateTime created; List<Integer> contenttypes, targets; Set<Integer> readBy = new HashSet<>(); }
    static class Submission { int id, work, student, score, status; String level = "", checktxt, checkaudio, video;
        boolean excellent; LocalDateTime time; List<Item> items = new ArrayList<>(); }
    static class Item { int id, content, type, score; List<String> audios; }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    static final String[] TYPE_TXT = {"", "单词", "句子", "段落", "对话"};
    static final String[] SUBMIT_TXT = {"未完成", "未批改", "已批改", "待订正"};
    static final String LEVELS = "ABCD";

    final Path dir;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Grade> grades = new LinkedHashMap<>();
    final Map<Integer, Classroom> classrooms = new LinkedHashMap<>();
    final Map<Integer, Module> modules = new LinkedHashMap<>();
    final Map<Integer, Unit> units = new LinkedHashMap<>();
    final Map<Integer, Content> contents = new LinkedHashMap<>();
    final List<Work> works = new ArrayList<>();
    final List<Submission> submissions = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int seq = 1000;

    Store(Path seedFile) throws IOException {
        Seed s;
        try (Reader r = Files.newBufferedReader(seedFile)) { s = new Gson().fromJson(r, Seed.class); }
        s.users.forEach(x -> users.put(x.id, x));
        s.grades.forEach(x -> grades.put(x.id, x));
        s.classrooms.forEach(x -> classrooms.put(x.id, x));
        s.modules.forEach(x -> modules.put(x.id, x));
        s.units.forEach(x -> units.put(x.id, x));
        s.contents.forEach(x -> contents.put(x.id, x));
        dir = Files.createTempDirectory("server-upload");
    }

    void close() {
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int avg(IntStream scores) { return (int) Math.round(scores.average().orElse(0)); }

    // ---- accounts and files

    User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    Map<String, Object> login(Body b) {
        for (User u : users.values()) {
            if (u.account.equals(b.account) && u.password.equals(b.password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.id);
                Map<String, Object> m = profile(u);
                m.put("accesstoken", token);
                return m;
            }
        }
        throw new Fail("账号或密码错误");
    }

    Map<String, Object> profile(User u) {
        return obj("userid", u.id, "account", u.account, "genders", u.student() ? 100 : 1, "name", u.name, "headerimg", u.headerimg);
    }

    Object modifyPassword(User u, Body b) {
        if (!u.password.equals(b.oldpassword)) throw new Fail("原密码错误");
        if (b.password == null || !b.password.equals(b.comfirmpassword)) throw new Fail("两次输入的密码不一致");
        if (!b.password.matches(PASSWORD_RULE)) throw new Fail("密码必须由6到16位数字和字母组成");
        u.password = b.password;
        tokens.values().removeIf(id -> id == u.id);
        return null;
    }

    /** Stores an upload and answers the bare UploadEntity: {success, message, url|audiourl}. */
    Object upload(Body b, String kind, String ext, String key) throws IOException {
        String path = "/upload/" + kind + "/" + (++seq) + ext;
        Path f = dir.resolve(path.substring(1));
        Files.createDirectories(f.getParent());
        Files.write(f, b.file);
        return obj("success", true, "message", "ok", key, path);
    }

    Object setHeader(User u, Q q) {
        String url = q.get("url");
        Path f = url == null || !url.startsWith("/upload/img/") ? dir : dir.resolve(url.substring(1)).normalize();
        if (!f.startsWith(dir) || !Files.isRegularFile(f)) throw new Fail("图片不存在");
        u.headerimg = url;
        return null;
    }

    Object updateGetui(User u, Q q) {
        u.getui = q.get("getui_en_clientid");
        return null;
    }

    Object sts() {
        return obj("accesskeyid", "STS." + token(16), "accesskeysecret", token(30), "st", token(64), "expirein", "3600");
    }

    String token(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    // ---- school and textbook

    List<User> classStudents(int classroomid) {
        return users.values().stream().filter(u -> u.student() && u.classroomid == classroomid).collect(Collectors.toList());
    }

    Object students(User t, Q q) {
        String kw = q.get("keywords");
        List<Object> out = new ArrayList<>();
        for (Classroom c : classrooms.values()) {
            if (q.has("schoolgradeid") && c.grade != q.i("schoolgradeid") || q.has("classroomid") && c.id != q.i("classroomid")
                    || "true".equals(q.get("limitrights")) && !t.rights.contains(c.id)) continue;
            List<Object> list = new ArrayList<>();
            for (User s : classStudents(c.id)) {
                if (kw == null || s.name.contains(kw) || s.account.contains(kw)) list.add(obj("stuid", s.id, "stuname", s.name, "stuheaderimg", s.headerimg));
            }
            if (!list.isEmpty()) out.add(obj("classroomid", c.id, "classname", c.name, "schoogradename", grades.get(c.grade).name, "students", list));
        }
        return out;
    }

    Object classrooms(User t, Q q) {
        return classrooms.values().stream().filter(c -> t.rights.contains(c.id) && (!q.has("schoolgrade") || c.grade == q.i("schoolgrade")))
                .map(c -> obj("classroomid", c.id, "classroomname", c.name, "schoolgrade", c.grade, "schoolgradetxt", grades.get(c.grade).name))
                .collect(Collectors.toList());
    }

    static Comparator<String> byNo = Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder());

    Object modules(Q q) {
        return modules.values().stream().filter(m -> m.grade == q.i("schoolgrade")).sorted(Comparator.comparing(m -> m.no, byNo))
                .map(m -> obj("moduleid", m.id, "moduleno", m.no, "modulename", m.name)).collect(Collectors.toList());
    }

    Object units(Q q) {
        return units.values().stream().filter(u -> u.module == q.i("moduleid")).sorted(Comparator.comparing(u -> u.no, byNo))
                .map(u -> obj("unitid", u.id, "unitno", u.no, "unitname", u.name)).collect(Collectors.toList());
    }

    List<Content> unitContents(int unitid) {
        return contents.values().stream().filter(c -> c.unit == unitid).collect(Collectors.toList());
    }

    /** One entry per content type present in the unit, ascending. */
    Object contents(Q q) {
        List<Object> out = new ArrayList<>();
        for (int type = 1; type <= 4; type++) {
            if (q.has("contenttypes") && q.i("contenttypes") != type) continue;
            List<Object> items = new ArrayList<>();
            for (Content c : unitContents(q.i("unitid"))) {
                if (c.type == type) items.add(obj("contentid", c.id, "images", c.images, "contents", c.lines));
            }
            if (!items.isEmpty()) out.add(obj("type", type, "items", items));
        }
        return out;
    }

    /** The text a content item stands for in statistics. */
    static String text(Content c) {
        String key = new String[]{"", "word", "sentence", "paragraph", "words"}[c.type];
        return c.lines.stream().map(l -> l.get(key)).collect(Collectors.joining(" "));
    }

    // ---- works

    LocalDate date(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (RuntimeException e) {
            throw new Fail("日期格式错误");
        }
    }

    Object publish(User t, Body b) {
        if (b.type != 1 && b.type != 2) throw new Fail("练习类型错误");
        LocalDate start = date(b.startdate), end = date(b.enddate);
        if (end.isBefore(start)) throw new Fail("结束时间不能早于开始时间");
        Classroom c = classrooms.get(b.classroomid);
        if (c == null || c.grade != b.schoolgrade) throw new Fail("班级不存在");
        if (!t.rights.contains(c.id)) throw new Fail("无权限");
        List<Integer> members = classStudents(c.id).stream().map(u -> u.id).collect(Collectors.toList());
        List<Integer> targets = b.isallstudent ? new ArrayList<>(members) : new ArrayList<>();
        if (!b.isallstudent && b.partstudents != null) {
            for (int id : new TreeSet<>(b.partstudents)) {
                if (!members.contains(id)) throw new Fail("学生不在该班级");
                targets.add(id);
            }
        }
        if (targets.isEmpty()) throw new Fail("请选择学生");
        Work w = new Work();
        if (b.type == 1) {
            Unit u = units.get(b.unitid);
            Module m = u == null ? null : modules.get(u.module);
            if (m == null || m.id != b.moduleid || m.grade != c.grade) throw new Fail("单元不存在");
            if (b.contenttypes == null || b.contenttypes.isEmpty()) throw new Fail("请选择练习内容");
            Set<Integer> present = unitContents(u.id).stream().map(x -> x.type).collect(Collectors.toSet());
            if (!present.containsAll(b.contenttypes)) throw new Fail("练习内容不存在");
            w.module = m.id;
            w.unit = u.id;
            w.contenttypes = new ArrayList<>(new TreeSet<>(b.contenttypes));
        } else {
            if (b.description == null || b.description.trim().isEmpty()) throw new Fail("请输入练习内容");
            w.description = b.description.trim();
            w.contenttypes = new ArrayList<>();
        }
        w.id = ++seq;
        w.teacher = t.id;
        w.type = b.type;
        w.classroom = c.id;
        w.share = b.isshare;
        w.start = start;
        w.end = end;
        w.created = LocalDateTime.now();
        w.targets = targets;
        works.add(w);
        return null;
    }

    static String teacherStatus(Work w) {
        LocalDate today = LocalDate.now();
        return today.isBefore(w.start) ? "未开始" : today.isAfter(w.end) ? "已结束" : "进行中";
    }

    static String studentStatus(Work w, Submission s) {
        if (LocalDate.now().isAfter(w.end)) return "已结束";
        return s == null ? "未完成" : s.status == 3 ? "未订正" : "已完成";
    }

    String classinfo(Work w) {
        Classroom c = classrooms.get(w.classroom);
        return grades.get(c.grade).name + c.name;
    }

    Map<String, Object> workView(Work w, String status) {
        User t = users.get(w.teacher);
        Map<String, Object> m = obj("workid", w.id, "type", w.type, "typetxt", w.type == 1 ? "朗读" : "视频跟读", "statustxt", status,
                "createtime", w.created.format(MINUTE), "starttime", w.start.format(DAY), "endtime", w.end.format(DAY),
                "desctiption", w.description, "teacherid", t.id, "teachername", t.name, "teacherheaderimg", t.headerimg, "classinfo", classinfo(w));
        if (w.type == 1) {
            Module mo = modules.get(w.module);
            Unit u = units.get(w.unit);
            m.putAll(obj("moduleid", mo.id, "moduleno", mo.no, "modulename", mo.name, "unitid", u.id, "unitno", u.no, "unitname", u.name));
        }
        return m;
    }

    /** Submission fields shared by submitinfo, submitwork, submitdetail and sharessubmitworks. */
    Map<String, Object> subView(Submission s) {
        User u = users.get(s.student);
        return obj("submitid", s.id, "score", s.score, "scorelevel", s.level, "statuscode", s.status, "isexcellent", s.excellent,
                "checktxt", s.checktxt, "checkaudiourl", s.checkaudio, "videourl", s.video, "submittime", s.time.format(MINUTE),
                "stuid", u.id, "stuname", u.name, "stuheaderimg", u.headerimg);
    }

    Work work(int id) {
        for (Work w : works) if (w.id == id && !w.deleted) return w;
        throw new Fail("练习不存在");
    }

    Work ownWork(User t, int id) {
        Work w = work(id);
        if (w.teacher != t.id) throw new Fail("无权限");
        return w;
    }

    boolean visible(Work w, User s) {
        return !w.deleted && w.targets.contains(s.id) && !LocalDate.now().isBefore(w.start);
    }

    Work myWork(User s, int id) {
        Work w = work(id);
        if (!visible(w, s)) throw new Fail("练习不存在");
        return w;
    }

    Submission submission(int workid, int stuid) {
        for (Submission s : submissions) if (s.work == workid && s.student == stuid) return s;
        return null;
    }

    List<Submission> submissions(Work w) {
        return submissions.stream().filter(s -> s.work == w.id).collect(Collectors.toList());
    }

    static List<Object> page(Stream<Map<String, Object>> rows, Q q) {
        long size = q.i("pagesize") <= 0 ? Integer.MAX_VALUE : q.i("pagesize");
        return rows.skip((Math.max(1, q.i("pageindex")) - 1) * size).limit(size).collect(Collectors.toList());
    }

    /** Newest first: ids grow with createtime. */
    static final Comparator<Work> NEWEST = Comparator.comparingInt((Work w) -> w.id).reversed();

    Object teachWorks(User t, Q q) {
        String wanted = new String[]{null, "未开始", "进行中", "已结束"}[q.i("status")];
        return page(works.stream().filter(w -> w.teacher == t.id && !w.deleted && (!q.has("type") || w.type == q.i("type"))
                && (wanted == null || wanted.equals(teacherStatus(w)))).sorted(NEWEST).map(w -> workView(w, teacherStatus(w))), q);
    }

    Object teachWorkDetail(User t, Q q) {
        Work w = ownWork(t, q.i("workid"));
        Map<String, Object> m = workView(w, teacherStatus(w));
        m.put("contenttypes", w.contenttypes);
        List<Object> rows = new ArrayList<>();
        for (int id : w.targets) {
            User s = users.get(id);
            Submission sub = submission(w.id, id);
            rows.add(obj("stuid", s.id, "stuname", s.name, "stuheaderimg", s.headerimg, "submitinfo", sub == null ? null : subView(sub)));
        }
        m.put("stusubmits", rows);
        return m;
    }

    Object deleteWork(User t, Q q) {
        ownWork(t, q.i("workid")).deleted = true;
        return null;
    }

    Object workStats(User t, Q q) {
        List<Work> list = q.has("workid") ? List.of(ownWork(t, q.i("workid")))
                : works.stream().filter(w -> w.teacher == t.id && !w.deleted).sorted(NEWEST).collect(Collectors.toList());
        List<Object> rows = new ArrayList<>();
        for (Work w : list) {
            for (int id : w.targets) {
                User s = users.get(id);
                Submission sub = submission(w.id, id);
                int code = sub == null ? 0 : sub.status;
                rows.add(obj("submitid", sub == null ? 0 : sub.id, "stuid", id, "submitstatus", code, "submitstatustxt", SUBMIT_TXT[code],
                        "stuname", s.name, "stuheaderimg", s.headerimg, "scorelevel", sub == null ? "" : sub.level, "isexcellent", sub != null && sub.excellent));
            }
        }
        return rows;
    }

    Submission ownSubmission(User t, int submitid) {
        for (Submission s : submissions) {
            if (s.id == submitid) {
                ownWork(t, s.work);
                return s;
            }
        }
        throw new Fail("提交不存在");
    }

    Object submitDetail(User t, Q q) {
        return subView(ownSubmission(t, q.i("submitid")));
    }

    Object check(User t, Body b) {
        Submission s = ownSubmission(t, b.submitid);
        if (b.statuscode == 2) {
            if (b.scorelevel == null || b.scorelevel.length() != 1 || !LEVELS.contains(b.scorelevel)) throw new Fail("请选择评分等级");
        } else if (b.statuscode != 3) {
            throw new Fail("批改状态错误");
        }
        s.status = b.statuscode;
        s.level = b.statuscode == 2 ? b.scorelevel : "";
        s.excellent = b.isexcellent;
        s.checktxt = b.checktxt;
        s.checkaudio = b.checkaudiourl;
        return null;
    }

    // ---- scores, levels, stars

    static String level(int score) { return score >= 90 ? "A" : score >= 80 ? "B" : score >= 60 ? "C" : "D"; }

    static boolean graded(Submission s) { return s != null && s.status == 2 && !s.level.isEmpty(); }

    static int stars(Submission s) {
        return graded(s) ? Math.min(5, 3 - LEVELS.indexOf(s.level) + (s.excellent ? 1 : 0)) : 0;
    }

    /** Sort key for "by score": read score, or video level A>B>C>D>none; no submission lowest. */
    static int rank(Work w, Submission s) {
        if (s == null) return -1;
        return w.type == 1 ? s.score : s.level.isEmpty() ? 0 : 4 - LEVELS.indexOf(s.level);
    }

    /** Counts levelA..D, level0 (submitted, not graded), levelN (no submission) into m. */
    static void countLevels(Map<String, Object> m, List<Submission> subs, int missing) {
        int[] n = new int[5];
        for (Submission s : subs) n[graded(s) ? LEVELS.indexOf(s.level) : 4]++;
        m.putAll(obj("levelA", n[0], "levelB", n[1], "levelC", n[2], "levelD", n[3], "level0", n[4], "levelN", missing));
    }

    static <T> Comparator<T> order(int orderby, Comparator<T> natural, Comparator<T> byRank) {
        return orderby == 2 ? natural.reversed() : orderby == 3 ? byRank.thenComparing(natural)
                : orderby == 4 ? byRank.reversed().thenComparing(natural) : natural;
    }

    Object workStatistic(User t, Q q) {
        Work w = ownWork(t, q.i("workid"));
        List<Submission> subs = submissions(w);
        List<Integer> ids = new ArrayList<>(w.targets);
        ids.sort(order(q.i("orderby"), Comparator.<Integer>naturalOrder(), Comparator.comparingInt(id -> rank(w, submission(w.id, id)))));
        List<Object> rows = new ArrayList<>();
        for (int id : ids) {
            User s = users.get(id);
            Submission sub = submission(w.id, id);
            rows.add(obj("stuid", id, "stuname", s.name, "stuheaderimg", s.headerimg, "score", sub == null ? 0 : sub.score,
                    "scorelevel", sub == null ? "" : sub.level, "isexcellent", sub != null && sub.excellent, "stars", stars(sub), "statuscode", sub == null ? 0 : sub.status));
        }
        List<Object> items = new ArrayList<>();
        for (Content c : workContents(w)) items.add(obj("contentid", c.id, "content", text(c), "availscore", itemAvg(subs, c.id)));
        Map<String, Object> m = obj("totalstucount", w.targets.size(), "availscore", avg(subs.stream().mapToInt(s -> s.score)));
        countLevels(m, subs, w.targets.size() - subs.size());
        m.put("scoredetails", rows);
        m.put("contentdetails", items);
        return m;
    }

    List<Content> workContents(Work w) {
        return w.type == 1 ? unitContents(w.unit).stream().filter(c -> w.contenttypes.contains(c.type)).collect(Collectors.toList()) : new ArrayList<>();
    }

    static Item item(Submission s, int contentid) {
        if (s != null) for (Item i : s.items) if (i.content == contentid) return i;
        return null;
    }

    static int itemAvg(List<Submission> subs, int contentid) {
        return avg(subs.stream().map(s -> item(s, contentid)).filter(i -> i != null).mapToInt(i -> i.score));
    }

    Object stuWorkScores(User t, Q q) {
        Work w = ownWork(t, q.i("workid"));
        User s = users.get(q.i("stuid"));
        if (s == null || !w.targets.contains(s.id)) throw new Fail("学生不存在");
        Submission mine = submission(w.id, s.id);
        List<Submission> subs = submissions(w);
        List<Object> groups = new ArrayList<>();
        for (int type : w.contenttypes) {
            List<Object> items = new ArrayList<>();
            for (Content c : workContents(w)) {
                if (c.type != type) continue;
                Item i = item(mine, c.id);
                items.add(obj("contentid", c.id, "content", text(c), "stuscore", i == null ? 0 : i.score, "availscore", itemAvg(subs, c.id)));
            }
            groups.add(obj("contenttype", type, "contenttypetxt", TYPE_TXT[type], "items", items));
        }
        return obj("classroomtxt", classinfo(w), "stuname", s.name, "stuheaderimg", s.headerimg, "stuscore", mine == null ? 0 : mine.score,
                "classavailscore", avg(subs.stream().mapToInt(x -> x.score)), "contentdetails", groups);
    }

    Object studentStars(User u, Q q) {
        User s = users.get(q.i("stuid"));
        if (s == null || !s.student()) throw new Fail("学生不存在");
        if (u.student() ? u.id != s.id : !u.rights.contains(s.classroomid)) throw new Fail("无权限");
        Set<Integer> live = works.stream().filter(w -> !w.deleted).map(w -> w.id).collect(Collectors.toSet());
        return obj("stars", submissions.stream().filter(x -> x.student == s.id && live.contains(x.work)).mapToInt(Store::stars).sum());
    }

    // ---- student side

    Object stuWorks(User s, Q q) {
        String wanted = new String[]{null, "未完成", "未订正", "已完成", "已结束"}[q.i("status")];
        return page(works.stream().filter(w -> visible(w, s) && (!q.has("type") || w.type == q.i("type"))).sorted(NEWEST).map(w -> {
            Map<String, Object> m = workView(w, studentStatus(w, submission(w.id, s.id)));
            m.put("isread", w.readBy.contains(s.id));
            return m;
        }).filter(m -> wanted == null || wanted.equals(m.get("statustxt"))), q);
    }

    Object stuWorkDetail(User s, Q q) {
        Work w = myWork(s, q.i("workid"));
        Submission mine = submission(w.id, s.id);
        Map<String, Object> m = workView(w, studentStatus(w, mine));
        m.put("isread", w.readBy.contains(s.id));
        m.put("contenttypes", w.contenttypes);
        m.put("submitwork", mine == null ? null : subView(mine));
        List<Object> shares = new ArrayList<>();
        if (w.type == 2 && w.share) {
            for (Submission x : submissions(w)) if (x.student != s.id && x.video != null) shares.add(subView(x));
        }
        m.put("sharessubmitworks", shares);
        return m;
    }

    Object markRead(User s, Q q) {
        myWork(s, q.i("workid")).readBy.add(s.id);
        return null;
    }

    Work openWork(User s, int workid) {
        Work w = myWork(s, workid);
        if (LocalDate.now().isAfter(w.end)) throw new Fail("练习已结束");
        return w;
    }

    /** Read submissions are scored at once: score = mean of the item scores, level from the score, statuscode 2. */
    static void score(Submission s) {
        s.score = avg(s.items.stream().mapToInt(i -> i.score));
        s.level = level(s.score);
        s.status = 2;
        s.time = LocalDateTime.now();
    }

    Object submit(User s, Body b) {
        Work w = openWork(s, b.workid);
        Submission sub = submission(w.id, s.id);
        if (w.type == 1) {
            if (b.items == null || b.items.isEmpty()) throw new Fail("请完成练习");
            Map<Integer, Item> items = new LinkedHashMap<>();
            for (ItemReq r : b.items) {
                Content c = contents.get(r.contentid);
                if (c == null || c.unit != w.unit || !w.contenttypes.contains(c.type)) throw new Fail("练习内容不存在");
                Item i = new Item();
                i.content = c.id;
                i.type = c.type; // the stored type, whatever the app sent
                i.score = Math.max(0, Math.min(100, r.score));
                i.audios = r.audiourllist == null ? new ArrayList<>() : r.audiourllist;
                items.put(c.id, i);
            }
            items.values().forEach(i -> i.id = ++seq);
            if (sub == null) sub = newSubmission(w, s);
            sub.items = new ArrayList<>(items.values());
            score(sub);
        } else {
            if (b.videourl == null || b.videourl.isEmpty()) throw new Fail("请上传视频");
            if (sub != null && sub.status == 2) throw new Fail("已批改");
            if (sub == null) sub = newSubmission(w, s);
            sub.video = b.videourl;
            sub.status = 1;
            sub.level = "";
            sub.excellent = false;
            sub.time = LocalDateTime.now();
        }
        w.readBy.add(s.id);
        return null;
    }

    Submission newSubmission(Work w, User s) {
        Submission sub = new Submission();
        sub.id = ++seq;
        sub.work = w.id;
        sub.student = s.id;
        submissions.add(sub);
        return sub;
    }

    Object updateItems(User s, Body b) {
        Work w = openWork(s, b.workid);
        Submission sub = submission(w.id, s.id);
        if (sub == null || w.type != 1) throw new Fail("未找到提交");
        List<Item> found = new ArrayList<>();
        for (ItemReq r : b.items) {
            Predicate<Item> same = i -> r.submititemid != null && i.id == r.submititemid;
            found.add(sub.items.stream().filter(same).findFirst().orElseThrow(() -> new Fail("未找到提交项")));
        }
        for (int k = 0; k < found.size(); k++) {
            ItemReq r = b.items.get(k);
            found.get(k).score = Math.max(0, Math.min(100, r.score));
            if (r.audiourllist != null) found.get(k).audios = r.audiourllist;
        }
        score(sub);
        return null;
    }

    Object contentDetail(User s, Q q) {
        if (q.i("stuid") != s.id) throw new Fail("无权限");
        Work w = myWork(s, q.i("workid"));
        Item i = item(submission(w.id, s.id), q.i("contentid"));
        if (i == null) throw new Fail("未找到提交");
        return obj("submititemid", i.id, "score", i.score, "audiourls", i.audios);
    }

    Object myStatistic(User s, Q q) {
        List<Work> list = works.stream().filter(w -> visible(w, s) && (!q.has("type") || w.type == q.i("type"))).collect(Collectors.toList());
        list.sort(order(q.i("orderby"), Comparator.comparingInt(w -> w.id), Comparator.comparingInt(w -> rank(w, submission(w.id, s.id)))));
        List<Submission> subs = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (Work w : list) {
            Submission sub = submission(w.id, s.id);
            if (sub != null) subs.add(sub);
            rows.add(obj("index", rows.size() + 1, "issubmit", sub != null, "statuscode", sub == null ? 0 : sub.status, "isexcellent", sub != null && sub.excellent,
                    "score", sub == null ? 0 : sub.score, "scorelevel", sub == null ? "" : sub.level, "stars", stars(sub)));
        }
        Map<String, Object> m = obj("totalworkcount", list.size(), "availscore", avg(subs.stream().mapToInt(x -> x.score)));
        countLevels(m, subs, list.size() - subs.size());
        m.put("workdetails", rows);
        return m;
    }
}
