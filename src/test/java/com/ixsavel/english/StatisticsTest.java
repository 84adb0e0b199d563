/*
 * Checks the teacher's work detail screens, deleting a work, and the statistics screens of both
 * roles against submissions seeded through the server. Helpers publish works as teacher1 to class
 * 301, submit reading scores or videos as students, and grade a submission after finding its
 * submit id, so each test sets the server up before opening any screen. Screen state is read back
 * row by row from the lists, from background drawable ids, rating bars and, through reflection,
 * the donut chart's slices. Screens are reached by logging in and tapping rows, and where a screen
 * returns a result the intent is fed back to its caller by hand.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.db.williamchart.view.DonutChartView;
import com.google.gson.JsonElement;
import com.ixsavel.english.activity.ReadTaskDataSActivity;
import com.ixsavel.english.activity.ReadTaskDataTActivity;
import com.ixsavel.english.activity.ReadTaskDetailTActivity;
import com.ixsavel.english.activity.ReadTaskPreviewActivity;
import com.ixsavel.english.activity.ReadTaskStuDetailActivity;
import com.ixsavel.english.activity.SelectWorkActivity;
import com.ixsavel.english.activity.VideoTaskCorrectionActivity;
import com.ixsavel.english.activity.VideoTaskDataSActivity;
import com.ixsavel.english.activity.VideoTaskDataTActivity;
import com.ixsavel.english.activity.VideoTaskDetailTActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * T5, T6, T7, T10, S8: a work's detail, its deletion and the statistics of both sides. A tall screen
 * lets the lists lay out every row (the host measures each line of text 41 px high).
 */
@Config(qualifiers = "h1000dp")
public class StatisticsTest extends AppTest {
    /**
     * Prefix of every work API path called here.
     */
    private static final String E = "/api/english/";

    /** teacher1 publishes to the whole class 301 (students 11, 12, 13); answers the new work's id. */
    private static int publish(String body) throws Exception {
        // Takes the id from row 0 of the first page of status 0 works, so it relies on that list
        // putting the newest work first.
        call("teacher1", E + "publishwork", body);
        return call("teacher1", E + "teachworklist?pageindex=1&pagesize=20&status=0", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("workid").getAsInt();
    }

    private static int readWork(int unit) throws Exception {
        LocalDate today = LocalDate.now();
        // A type 1 work for module 1 and the given unit, open from today for three days.
        return publish("{\"type\":1,\"schoolgrade\":3,\"classroomid\":301,\"isallstudent\":true,\"partstudents\":[],\"moduleid\":1,\"unitid\":" + unit
                + ",\"contenttypes\":[1,2],\"startdate\":\"" + today + "\",\"enddate\":\"" + today.plusDays(3) + "\",\"isshare\":false}");
    }

    private static int videoWork() throws Exception {
        return publish(StartAndHomeTest.videoWork(301, LocalDate.now(), LocalDate.now().plusDays(3)));
    }

    /** The student submits reading items given as contentid, score pairs. */
    private static void read(String student, int work, int... items) throws Exception {
        StringBuilder list = new StringBuilder();
        // Steps two at a time: items come as contentid, score pairs, and an odd count throws
        // ArrayIndexOutOfBoundsException on the missing score. For example 101, 95, 102, 85 sends
        // two items, content 101 scored 95 and content 102 scored 85.
        for (int i = 0; i < items.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"type\":1,\"contentid\":").append(items[i]).append(",\"score\":").append(items[i + 1]).append(",\"audiourllist\":[]}");
        }
        call(student, E + "stusubmitwork", "{\"workid\":" + work + ",\"items\":[" + list + "]}");
    }

    private static void video(String student, int work) throws Exception {
        // Each student's video URL is different.
        call(student, E + "stusubmitwork", "{\"workid\":" + work + ",\"videourl\":\"vid-" + student + "\"}");
    }

    private static int submitId(int work, int stuid) throws Exception {
        // Scans the teacher's per-student stats rows for the student id; a student without a row
        // fails the test with that id.
        for (JsonElement row : call("teacher1", E + "teachgetworkstats?workid=" + work, null).getAsJsonArray()) {
            if (row.getAsJsonObject().get("stuid").getAsInt() == stuid) {
                return row.getAsJsonObject().get("submitid").getAsInt();
            }
        }
        throw new AssertionError(stuid);
    }

    private static void check(int work, int stuid, int status, String level, boolean excellent) throws Exception {
        // The submission is looked up first, so the student must have submitted; the level goes in
        // quoted and the flag as a JSON boolean.
        call("teacher1", E + "checksubmit", "{\"submitid\":" + submitId(work, stuid) + ",\"statuscode\":" + status
                + ",\"scorelevel\":\"" + level + "\",\"isexcellent\":" + excellent + "}");
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity, int list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(list)).getAdapter();
    }

    /** The row view at an adapter position (headers included), once the list has laid it out. */
    private static View row(Activity activity, int list, int position) {
        return row((RecyclerView) activity.findViewById(list), position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // Compares backgrounds by the drawable resource they came from, so the assertions name
        // drawables, not colours.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The column texts of every row of a list. */
    private static List<String> column(Activity activity, int list, int id) {
        List<String> texts = new ArrayList<>();
        // Runs over getItemCount, so every position, a header included, must hold a TextView with
        // that id.
        for (int i = 0; i < adapter(activity, list).getItemCount(); i++) {
            texts.add(text(row(activity, list, i), id));
        }
        return texts;
    }

    /** The stars of every row of list_data. */
    private static List<Float> ratings(Activity activity) {
        List<Float> stars = new ArrayList<>();
        for (int i = 0; i < adapter(activity, R.id.list_data).getItemCount(); i++) {
            stars.add(((RatingBar) row(activity, R.id.list_data, i).findViewById(R.id.rating)).getRating());
        }
        return stars;
    }

    /** The slices the donut shows, in colour order (the chart keeps them as running sums). */
    private static List<Float> donut(DonutChartView chart) throws Exception {
        // The chart's renderer and its datapoints are private, so both are read by reflection, and
        // each value comes from the point's getValue method.
        Field field = DonutChartView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        Object renderer = field.get(chart);
        field = renderer.getClass().getDeclaredField("datapoints");
        field.setAccessible(true);
        List<Float> sums = new ArrayList<>();
        for (Object point : (List<?>) field.get(renderer)) {
            sums.add((Float) point.getClass().getMethod("getValue").invoke(point));
        }
        // Each stored value is the running total up to its slice, so sorting the totals and taking
        // differences gives the slices back. For totals 1, 1, 2, 2, 3 the slices are 1, 0, 1, 0,
        // 1, which add up to a donut total of 3.
        sums.sort(null);
        List<Float> slices = new ArrayList<>();
        for (int i = 0; i < sums.size(); i++) {
            slices.add(sums.get(i) - (i == 0 ? 0 : sums.get(i - 1)));
        }
        return slices;
    }

    /**
     * Boxes the floats so the list compares equal to the one donut returns.
     */
    private static List<Float> slices(float... values) {
        List<Float> list = new ArrayList<>();
        for (float v : values) {
            list.add(v);
        }
        return list;
    }

    private static Activity openTeacherWork(int position) {
        // Logs in afresh and taps a row of the teacher's home list, which opens that work's
        // detail.
        Activity home = login("teacher1", "abc123");
        row(home, R.id.list_data, position).performClick();
        return next(home);
    }

    @Test
    public void readDetailColoursTheStudentsAndOpensScoresAndPreview() throws Exception {
        // student1 scores 95, 85, 90 and 90, a mean of 90; student2 scores 70 on each item;
        // student3 submits nothing.
        int work = readWork(1);
        read("student1", work, 101, 95, 102, 85, 103, 90, 104, 90);
        read("student2", work, 101, 70, 102, 70, 103, 70, 104, 70);
        ReadTaskDetailTActivity detail = (ReadTaskDetailTActivity) openTeacherWork(0);
        // Three rows, one for each student of class 301.
        waitFor(() -> adapter(detail, R.id.list_data).getItemCount() == 3);
        assertEquals("UNIT 1.Good morning.", text(detail.getWindow().getDecorView(), R.id.tv_unit));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_sentence).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_dialogue).getVisibility());
        // Each row shows the student's score or the not-done label; the three backgrounds tell the
        // states apart, and the unfinished row is outlined as well.
        assertEquals(List.of("90", "70", "未完成"), column(detail, R.id.list_data, R.id.tv_submitinfo));
        assertEquals(R.drawable.word_bg, background(row(detail, R.id.list_data, 0).findViewById(R.id.tv_submitinfo)));
        assertEquals(R.drawable.paragraph_bg, background(row(detail, R.id.list_data, 1).findViewById(R.id.tv_submitinfo)));
        assertEquals(R.drawable.round_corner_red, background(row(detail, R.id.list_data, 2).findViewById(R.id.tv_submitinfo)));
        assertEquals(R.drawable.round_corner_stroke_10dp_red, background(row(detail, R.id.list_data, 2)));

        // A student with no submission has nothing to open.
        row(detail, R.id.list_data, 2).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        row(detail, R.id.list_data, 0).performClick();
        ReadTaskStuDetailActivity scores = next(detail);
        // The student's score of 90 is their mean, and 80 is the mean of 90 and 70 over both
        // submitters. In the apple row, 95 is this student's score and 83 agrees with the two
        // submitters' mean of 82.5.
        waitFor(() -> adapter(scores, R.id.list_data).getData().size() == 4);
        assertEquals("张小明", text(scores.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("90", text(scores.getWindow().getDecorView(), R.id.tv_stu_score));
        assertEquals("80", text(scores.getWindow().getDecorView(), R.id.tv_avg_score));
        View apple = row(scores, R.id.list_data, 1);
        assertEquals("apple", text(apple, R.id.tv_content));
        assertEquals("95/83", text(apple, R.id.tv_score));
        assertEquals("Good morning, Miss Li.", text(row(scores, R.id.list_data, 3), R.id.tv_content));

        click(detail, R.id.tv_preview);
        ReadTaskPreviewActivity preview = next(detail);
        // The wait allows for a list that has no adapter yet.
        waitFor(() -> adapter(preview, R.id.list_data) != null && adapter(preview, R.id.list_data).getData().size() == 2);
        assertEquals("Unit 1.Good morning.", text(row(preview, R.id.list_data, 0), R.id.tv_unit));
    }

    @Test
    public void videoDetailShowsStatesAndOpensTheSubmissionToCorrect() throws Exception {
        // student1's video stays ungraded, student2's is graded A and excellent, and student3's is
        // checked with status 3 and no level; the detail shows them as ungraded, A and awaiting
        // correction.
        int work = videoWork();
        video("student1", work);
        video("student2", work);
        check(work, 12, 2, "A", true);
        video("student3", work);
        check(work, 13, 3, "", false);
        VideoTaskDetailTActivity detail = (VideoTaskDetailTActivity) openTeacherWork(0);
        waitFor(() -> adapter(detail, R.id.list_data).getItemCount() == 3);
        assertEquals("Read after the video", text(detail.getWindow().getDecorView(), R.id.tv_description));
        assertEquals(List.of("未批改", "A", "待订正"), column(detail, R.id.list_data, R.id.tv_submitinfo));
        assertEquals(View.VISIBLE, row(detail, R.id.list_data, 1).findViewById(R.id.iv_great).getVisibility());
        assertEquals(R.drawable.word_bg, background(row(detail, R.id.list_data, 1).findViewById(R.id.tv_submitinfo)));

        // A graded submission opens nothing; one awaiting correction opens the correction screen,
        // passing its submit id as the extra id.
        row(detail, R.id.list_data, 1).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        row(detail, R.id.list_data, 2).performClick();
        Intent correction = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoTaskCorrectionActivity.class.getName(), correction.getComponent().getClassName());
        assertEquals(submitId(work, 13), correction.getExtras().getInt("id"));
        // The correction is made on the server and the result fed back so the detail reloads: row
        // 2 then shows C, and only row 1 keeps the excellent badge.
        check(work, 13, 2, "C", false);
        shadowOf(detail).receiveResult(correction, Activity.RESULT_OK, null);
        waitFor(() -> "C".equals(text(row(detail, R.id.list_data, 2), R.id.tv_submitinfo)));
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(detail, R.id.list_data, i).findViewById(R.id.iv_great).getVisibility());
        }
    }

    @Test
    public void deleteAsksThenTheWorkIsGoneForTeacherAndStudents() throws Exception {
        // The read work is published last, so it is row 0 on the home list and the video work row
        // 1.
        int kept = videoWork();
        readWork(1);
        Activity home = login("teacher1", "abc123");
        waitFor(() -> StartAndHomeTest.listSize(home) == 2);
        row(home, R.id.list_data, 0).performClick();
        // Peeked before next takes it, so the same intent can be fed to home as the detail's
        // result.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        Activity detail = next(home);
        waitFor(() -> adapter(detail, R.id.list_data).getItemCount() == 3);

        click(detail, R.id.tv_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Cancelling closes the dialog and leaves the detail open.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(detail.isFinishing());
        click(detail, R.id.tv_del);
        // Confirming deletes the work, shows the success toast and finishes with RESULT_OK, which
        // home answers by reloading down to one work.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(detail::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> StartAndHomeTest.listSize(home) == 1);

        Activity video = openTeacherWork(0);
        waitFor(() -> adapter(video, R.id.list_data).getItemCount() == 3);
        // The remaining work is deleted on the server while its detail is open, so the screen's
        // own delete gets the not-found toast and the screen stays.
        call("teacher1", E + "deletework?workid=" + kept, null);
        click(video, R.id.tv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "练习不存在".equals(toast()));
        assertFalse(video.isFinishing());

        // Neither work exists any more, so the student list ends on its empty view.
        Activity student = login("student1", "abc123");
        BaseQuickAdapter<?, ?> list = adapter(student, R.id.list_data);
        waitFor(list::hasEmptyView);
        assertEquals(0, list.getData().size());
    }

    @Test
    public void scoresAndStatisticsCloseWhenTheWorkIsGone() throws Exception {
        int work = readWork(1);
        read("student1", work, 101, 95, 102, 85, 103, 90, 104, 90);
        Activity home = login("teacher1", "abc123");
        row(home, R.id.list_data, 0).performClick();
        // The detail and the statistics work list are both open before the deletion, so each still
        // shows the work.
        Activity detail = next(home);
        click(home, R.id.layout_data_analysis);
        Activity works = next(home);
        waitFor(() -> adapter(works, R.id.list_data).getData().size() == 1 && adapter(detail, R.id.list_data).getItemCount() == 3);
        call("teacher1", E + "deletework?workid=" + work, null);

        // Opening a student's scores, or the work's statistics, after the deletion finishes that
        // screen, the scores one with the not-found toast.
        row(detail, R.id.list_data, 0).performClick();
        Activity scores = next(detail);
        waitFor(scores::isFinishing);
        assertEquals("练习不存在", toast());
        row(works, R.id.list_data, 0).performClick();
        Activity data = next(works);
        waitFor(data::isFinishing);
        assertTrue(data instanceof ReadTaskDataTActivity);
    }

    @Test
    public void teacherReadStatisticsMatchTheSubmissionsAndSortBothWays() throws Exception {
        int work = readWork(1);
        // student1 averages 70 and student2 90, and student3 submits nothing, so two of three
        // submitted and the class mean is 80.
        read("student1", work, 101, 70, 102, 70, 103, 70, 104, 70);
        read("student2", work, 101, 95, 102, 85, 103, 90, 104, 90);
        Activity home = login("teacher1", "abc123");
        click(home, R.id.layout_data_analysis);
        Activity works = next(home);
        row(works, R.id.list_data, 0).performClick();
        ReadTaskDataTActivity data = next(works);
        waitFor(() -> adapter(data, R.id.list_data).getItemCount() == 3);
        View screen = data.getWindow().getDecorView();
        assertEquals("2/3", text(screen, R.id.tv_task_commit));
        assertEquals("80", text(screen, R.id.tv_score));
        assertEquals("2", text(screen, R.id.tv_commit_num));
        DonutChartView chart = data.findViewById(R.id.chart);
        assertEquals(3f, chart.getDonutTotal(), 0);
        // Per-student stars in this order: 70 gives 1, 90 gives 3, no submission 0.
        assertEquals(slices(1, 0, 1, 0, 1), donut(chart));
        assertEquals(List.of("张小明", "李小红", "赵小刚"), column(data, R.id.list_data, R.id.tv_stuname));
        assertEquals(List.of("70", "90", "-"), column(data, R.id.list_data, R.id.tv_level));
        assertEquals(List.of(1f, 3f, 0f), ratings(data));
        // Five content rows; in row 1, apple, 83 agrees with the mean of 70 and 95, which is 82.5.
        assertEquals(5, adapter(data, R.id.list_data_content).getItemCount());
        assertEquals("apple", text(row(data, R.id.list_data_content, 1), R.id.tv_content));
        assertEquals("83", text(row(data, R.id.list_data_content, 1), R.id.tv_score));

        // Each header toggles its own order: the name text reverses the names, the score icon puts
        // the unsubmitted student first and 90 last, the score text reverses that, and the name
        // icon brings back the first order. Sorting leaves the content list as it was.
        click(data, R.id.tv_stu_title_order);
        waitFor(() -> column(data, R.id.list_data, R.id.tv_stuname).equals(List.of("赵小刚", "李小红", "张小明")));
        click(data, R.id.iv_score_title_order);
        waitFor(() -> column(data, R.id.list_data, R.id.tv_stuname).equals(List.of("赵小刚", "张小明", "李小红")));
        assertEquals(List.of("-", "70", "90"), column(data, R.id.list_data, R.id.tv_level));
        assertEquals(List.of(0f, 1f, 3f), ratings(data));
        click(data, R.id.tv_score_title_order);
        waitFor(() -> column(data, R.id.list_data, R.id.tv_stuname).equals(List.of("李小红", "张小明", "赵小刚")));
        click(data, R.id.iv_stu_title_order);
        waitFor(() -> column(data, R.id.list_data, R.id.tv_stuname).equals(List.of("张小明", "李小红", "赵小刚")));
        assertEquals(5, adapter(data, R.id.list_data_content).getItemCount());
    }

    @Test
    public void workListDropsALatePageAndOffersToRetryAFailedOne() throws Exception {
        // 22 works give the statistics work list a second page of two.
        for (int i = 0; i < 22; i++) {
            videoWork();
        }
        Activity home = login("teacher1", "abc123");
        click(home, R.id.layout_data_analysis);
        SelectWorkActivity works = next(home);
        StartAndHomeTest.refreshWhilePage2IsOnItsWay(works, works::refreshData);
        server.stop();
        StartAndHomeTest.page2Fails(works);
    }

    @Test
    public void teacherVideoStatisticsCountLevelsAndUngraded() throws Exception {
        // In class 301, student1's video stays ungraded, student2's is graded B and excellent, and
        // student3 submits nothing.
        int work = videoWork();
        video("student1", work);
        video("student2", work);
        check(work, 12, 2, "B", true);
        Activity home = login("teacher1", "abc123");
        click(home, R.id.layout_data_analysis);
        Activity works = next(home);
        row(works, R.id.list_data, 0).performClick();
        VideoTaskDataTActivity data = next(works);
        waitFor(() -> adapter(data, R.id.list_data).getItemCount() == 3);
        assertEquals("2/3", text(data.getWindow().getDecorView(), R.id.tv_task_commit));
        assertEquals(slices(0, 1, 0, 1, 1), donut(data.findViewById(R.id.chart)));
        assertEquals(List.of("-", "B", "-"), column(data, R.id.list_data, R.id.tv_level));
        assertEquals(View.VISIBLE, row(data, R.id.list_data, 1).findViewById(R.id.iv_great).getVisibility());
        assertEquals(List.of(0f, 3f, 0f), ratings(data));
        // The first tap on the score header puts the B row in the middle and the second puts it
        // first; stars and badges move with their rows.
        click(data, R.id.tv_score_title_order);
        waitFor(() -> column(data, R.id.list_data, R.id.tv_stuname).equals(List.of("赵小刚", "张小明", "李小红")));
        click(data, R.id.tv_score_title_order);
        waitFor(() -> column(data, R.id.list_data, R.id.tv_stuname).equals(List.of("李小红", "张小明", "赵小刚")));
        assertEquals(List.of(3f, 0f, 0f), ratings(data));
        assertEquals(View.GONE, row(data, R.id.list_data, 2).findViewById(R.id.iv_great).getVisibility());
    }

    @Test
    public void studentStatisticsShowWorksScoresLevelsAndCounts() throws Exception {
        // Reading: two works, one submitted with a mean of 90. Video: three works, one graded A
        // and excellent, one submitted but ungraded and one untouched, so two of three are
        // submitted.
        int first = readWork(1);
        readWork(2);
        read("student1", first, 101, 95, 102, 85, 103, 90, 104, 90);
        int graded = videoWork();
        video("student1", graded);
        check(graded, 11, 2, "A", true);
        video("student1", videoWork());
        videoWork();
        Activity home = login("student1", "abc123");
        click(home, R.id.layout_data_analysis);
        Activity type = next(home);

        // Each work type opens its own statistics screen, listing every work with the student's
        // result or a dash when nothing was submitted.
        click(type, R.id.layout_type_read);
        ReadTaskDataSActivity reading = next(type);
        waitFor(() -> adapter(reading, R.id.list_data).getItemCount() == 2);
        View screen = reading.getWindow().getDecorView();
        assertEquals("1/2", text(screen, R.id.tv_task_commit));
        assertEquals("90", text(screen, R.id.tv_score));
        assertEquals(slices(1, 0, 0, 0, 1), donut(reading.findViewById(R.id.chart)));
        assertEquals(List.of("练习1", "练习2"), column(reading, R.id.list_data, R.id.tv_stuname));
        assertEquals(List.of("90", "-"), column(reading, R.id.list_data, R.id.tv_level));
        assertEquals(List.of(3f, 0f), ratings(reading));

        click(type, R.id.layout_type_video);
        VideoTaskDataSActivity videos = next(type);
        waitFor(() -> adapter(videos, R.id.list_data).getItemCount() == 3);
        assertEquals("2/3", text(videos.getWindow().getDecorView(), R.id.tv_task_commit));
        assertEquals(slices(1, 0, 0, 1, 1), donut(videos.findViewById(R.id.chart)));
        assertEquals(List.of("A", "-", "-"), column(videos, R.id.list_data, R.id.tv_level));
        assertEquals(View.VISIBLE, row(videos, R.id.list_data, 0).findViewById(R.id.iv_great).getVisibility());
        // The A with the excellent flag shows four stars, where the teacher-side B showed three.
        assertEquals(List.of(4f, 0f, 0f), ratings(videos));
    }
}
