/*
 * Robolectric tests drive the app's video homework screens against a test server, using helpers
 * this class inherits for requests, login, taps, screen hand-offs, waiting and toasts. Each test
 * first sets up server data by calling the English API as teacher1 or a student, then opens
 * screens and checks what they show, and finally reads back what the server stored from the
 * teacher's work detail. Row indexes assume the work published last is the first row in the home
 * and detail lists, so publishing always comes before login. Static hooks shared across tests are
 * reset in finally blocks or driven through lifecycle calls so later tests start clean: the upload
 * client's error counter, the fake microphone, audio track listeners and RxJava scheduler and
 * error handlers.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsavel.english.activity.PendingAssignmentActivity;
import com.ixsavel.english.activity.VideoPlayerActivity;
import com.ixsavel.english.activity.VideoTaskCommitActivity;
import com.ixsavel.english.activity.VideoTaskCorrectionActivity;
import com.ixsavel.english.activity.VideoTaskDetailSActivity;
import com.ixsavel.english.activity.VideoTaskDetailTActivity;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.net.HttpClientManager;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

/** S6, S7, S9, T8, T9: video tasks from the student's recording to the teacher's correction and back. */
public class VideoTest extends AppTest {

    /**
     * Path prefix for every English homework endpoint that the helpers and tests call.
     */
    private static final String E = "/api/english/";

    /** teacher1 publishes a video work for class 301 open today; answers its id. */
    private static int publish(boolean share) throws Exception {
        // The work is open from today through three days on, so it counts as current for the whole
        // run.
        String work = StartAndHomeTest.videoWork(301, LocalDate.now(), LocalDate.now().plusDays(3));
        // Sharing is turned on by replacing text in the built JSON, so it takes effect only if the
        // payload contains that exact substring with no spaces.
        call("teacher1", E + "publishwork", share ? work.replace("\"isshare\":false", "\"isshare\":true") : work);
        // Reads the id from the first row of a one-row page of teacher1's work list, relying on
        // that row being the work just published.
        return call("teacher1", E + "teachworklist?pageindex=1&pagesize=1", null).getAsJsonArray().get(0).getAsJsonObject().get("workid").getAsInt();
    }

    /** The student submits a video as the VOD upload would have stored it; answers the submission. */
    private static JsonObject submitted(String student, int work, String videoId) throws Exception {
        // The file goes under the app's files directory as vod/<id>.mp4, the same path that plays
        // expects the player to open, so a submission and its playback agree on where the video
        // is.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vod/" + videoId + ".mp4");
        // The vod folder may not exist in a fresh test app, and Files.write would throw without
        // it.
        video.getParentFile().mkdirs();
        // A small fixed payload is enough because the tests only check which path is played, not
        // what it contains.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        // Submits straight through the API with only the video id as videourl, skipping the commit
        // screen.
        call(student, E + "stusubmitwork", "{\"workid\":" + work + ",\"videourl\":\"" + videoId + "\"}");
        // Answers the stored row as the teacher sees it, which carries the submitid that later
        // checks and markings use.
        return submission(work, student);
    }

    private static JsonObject submission(int work, String student) throws Exception {
        // Uses the teacher's detail of the work because that response lists a row for every
        // student, submitted or not.
        JsonArray rows = call("teacher1", E + "teachworkdetail?workid=" + work, null).getAsJsonObject().getAsJsonArray("stusubmits");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            // Rows carry display names rather than accounts, so the account's name is fetched and
            // compared.
            if (row.get("stuname").getAsString().equals(name(student))) {
                // A JSON null submitinfo means the student has not submitted yet, and the helper
                // answers null for it.
                return row.get("submitinfo").isJsonNull() ? null : row.getAsJsonObject("submitinfo");
            }
        }
        // Fails the test when the student has no row at all for this work.
        throw new AssertionError(student);
    }

    /**
     * Makes one request on every call; nothing is cached between lookups.
     */
    private static String name(String account) throws Exception {
        return call(account, "/api/account/getmyinfo", null).getAsJsonObject().get("name").getAsString();
    }

    /**
     * The same id marks the main list on the home, detail and pending screens, so one helper
     * serves all of them.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_data);
    }

    /** The screen `from` opens is the player, and it plays the stored video of that id. */
    private static void plays(Activity from, String videoId) {
        VideoPlayerActivity player = next(from);
        AliyunVodPlayerView view = player.findViewById(R.id.aliyunVodPlayerView);
        // The player's first child is taken to be a plain VideoView, whose shadow records the path
        // and the play state.
        ShadowVideoView video = shadowOf((VideoView) view.getChildAt(0));
        // Playback starts asynchronously once the player screen is set up, so the state is polled
        // rather than read once.
        waitFor(() -> video.getCurrentVideoState() == ShadowVideoView.START);
        String stored = new File(player.getFilesDir(), "vod/" + videoId + ".mp4").getAbsolutePath();
        // Comparing the absolute path requires the player to resolve the id to the local stored
        // file.
        assertEquals(stored, video.getVideoPath());
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // Relies on getItem handing back the fragment that is already on screen, since its view is
        // used directly and must not be null.
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        return fragment.getView().findViewById(R.id.list_data);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Lets the answers still on their way arrive, as for a screen already closed, with a second or so for timers. */
    private static void settle() throws InterruptedException {
        OkHttpClient http = HttpClientManager.getInstance(null).getOkHttpClient();
        // Waits until the shared OkHttp client has no calls in flight, so every pending response
        // has at least reached its callback thread.
        waitFor(() -> http.dispatcher().runningCallsCount() == 0);
        // Thirty rounds of 40 ms come to about 1.2 seconds. Each round runs main looper tasks that
        // fall due within 40 ms of fake time and then sleeps 40 ms of real time, so both posted
        // callbacks and timers get their turn.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
    }

    /** How many rows of the list show the excellent marker. */
    private static long marked(RecyclerView list) {
        // Checks every adapter position by binding its row, not only the rows currently laid out.
        return IntStream.range(0, list.getAdapter().getItemCount())
                .filter(i -> row(list, i).findViewById(R.id.iv_great).getVisibility() == View.VISIBLE).count();
    }

    /** The teacher grants the recorder its permissions and opens the submission in that row of the video task's detail. */
    private static ActivityController<VideoTaskCorrectionActivity> openCorrection(int row) {
        // Granted up front so the correction screen's recorder works without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = login("teacher1", "abc123");
        // Row 0 of the teacher's home list is taken to be the video work just published.
        tap(row(list(home), 0));
        VideoTaskDetailTActivity detail = next(home);
        // The row index picks which student's submission opens; the tests pass the index where
        // they expect that student.
        tap(row(list(detail), row));
        ActivityController<VideoTaskCorrectionActivity> correction = nextController(detail);
        // The name arrives with the submission's details, so later clicks wait until the screen
        // has loaded.
        waitFor(() -> !text(correction.get(), R.id.tv_name).isEmpty());
        return correction;
    }

    /**
     * Answers the controller rather than the activity so tests can pause, resume or destroy the
     * screen.
     */
    private static ActivityController<VideoTaskDetailSActivity> openTask(String student) {
        Activity home = login(student, "abc123");
        tap(row(list(home), 0));
        ActivityController<VideoTaskDetailSActivity> detail = nextController(home);
        // The status text is filled only after the task's details arrive.
        waitFor(() -> !text(detail.get(), R.id.tv_status).isEmpty());
        return detail;
    }

    @Test
    public void studentRecordsUploadsAndSubmitsAVideo() throws Exception {
        // The id is kept to read the stored submission at the end.
        int work = publish(false);
        Activity home = login("student1", "abc123");
        tap(row(list(home), 0));
        VideoTaskDetailSActivity detail = next(home);
        waitFor(() -> "未完成".equals(text(detail, R.id.tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_do).getVisibility());
        click(detail, R.id.btn_do);
        VideoTaskCommitActivity commit = next(detail);
        // Commit stays disabled until a video has been uploaded.
        assertFalse(commit.findViewById(R.id.btn_commit).isEnabled());

        click(commit, R.id.layout_add_video);
        // The recorder screen's own result is what the commit screen receives next.
        Activity recorder = next(commit);
        // One transient error makes the upload fail once and retry; the assertion after the loop
        // expects the counter to have been used up.
        VODUploadClientImpl.transientErrors = 1;
        // The recorder's result is handed back to the commit screen by hand through the shadow.
        shadowOf(commit).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // A network error on the way: the upload retries, and its progress stays up (so the student stays) until it is done.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main looper tasks one at a time and checks after each that any progress dialog is
        // still showing, so a dialog that closes during the retry fails the test at once. When the
        // looper is idle it sleeps so upload threads can post their progress.
        while (!commit.findViewById(R.id.btn_commit).isEnabled()) {
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(!(shown instanceof ProgressDialog) || shown.isShowing());
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        // Zero confirms the error was really met and retried, not skipped.
        assertEquals(0, VODUploadClientImpl.transientErrors);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress reaches 100 and the dialog is then dismissed, not left at a partial value.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(View.VISIBLE, commit.findViewById(R.id.layout_video).getVisibility());

        click(commit, R.id.layout_video);
        // Peeking leaves the started intent in place so plays can still take that screen.
        String videoId = shadowOf(commit).peekNextStartedActivity().getStringExtra("video_id");
        plays(commit, videoId);

        click(commit, R.id.btn_commit);
        waitFor(commit::isFinishing);
        assertEquals("提交成功", toast());
        // The server stores the same id the player was given.
        assertEquals(videoId, submission(work, "student1").get("videourl").getAsString());

        // RESULT_OK from the commit screen closes the detail screen, whose result is then passed
        // on to home.
        shadowOf(detail).receiveResult(commit.getIntent(), Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        // Home reloads its list, and row 0 turns to the done status.
        waitFor(() -> "已完成".equals(rowText(list(home), 0, R.id.tv_status)));
        tap(row(list(home), 0));
        VideoTaskDetailSActivity again = next(home);
        waitFor(() -> "已完成".equals(text(again, R.id.tv_status)));
        // The do button is hidden once the task is done.
        assertEquals(View.GONE, again.findViewById(R.id.btn_do).getVisibility());
    }

    @Test
    public void teacherCorrectsWithALevelAnExcellentMarkAndText() throws Exception {
        int work = publish(false);
        // Student2 is expected at row 1 of the teacher's detail, which the name check below
        // confirms.
        submitted("student2", work, "v-student2");
        VideoTaskCorrectionActivity correction = openCorrection(1).get();
        assertEquals(name("student2"), text(correction, R.id.tv_name));
        click(correction, R.id.iv_play);
        plays(correction, "v-student2");

        // Choosing a level changes the commit button's text.
        click(correction, R.id.rb_a);
        assertEquals("确认批改", text(correction, R.id.tv_commit));
        click(correction, R.id.chk_good);
        TextView input = correction.findViewById(R.id.et_content);
        input.setText("Well read");
        // The send action moves the text into the comment bubble and clears the input.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.VISIBLE, correction.findViewById(R.id.layout_content).getVisibility());
        assertEquals("Well read", text(correction, R.id.tv_teacher_content));
        assertEquals("", input.getText().toString());
        click(correction, R.id.tv_commit);
        waitFor(correction::isFinishing);
        assertEquals("批改成功", toast());
        JsonObject stored = submission(work, "student2");
        // Status 2 with level A, the excellent flag and the text; no voice was recorded, so no
        // audio url is stored.
        assertEquals(2, stored.get("statuscode").getAsInt());
        assertEquals("A", stored.get("scorelevel").getAsString());
        assertTrue(stored.get("isexcellent").getAsBoolean());
        assertEquals("Well read", stored.get("checktxt").getAsString());
        assertFalse(stored.has("checkaudiourl"));
    }

    @Test
    public void studentSeesTheLevelAndTextAndPlaysSharedVideos() throws Exception {
        // The work is shared so each student also sees the others' submissions.
        int work = publish(true);
        int mine = submitted("student1", work, "v-student1").get("submitid").getAsInt();
        submitted("student3", work, "v-student3");
        // Marks student1's submission directly through the API, so the student screen only has to
        // show the result.
        call("teacher1", E + "checksubmit", "{\"submitid\":" + mine + ",\"statuscode\":2,\"scorelevel\":\"A\",\"isexcellent\":true,\"checktxt\":\"Good\"}");
        VideoTaskDetailSActivity detail = openTask("student1").get();
        assertEquals("已完成", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_score).getVisibility());
        assertEquals("A", text(detail, R.id.tv_level));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_great).getVisibility());
        assertEquals("Good", text(detail, R.id.tv_check));
        // No voice comment was given, so its bubble stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_teacher_voice).getVisibility());

        RecyclerView shared = list(detail);
        // Two students submitted, but the shared list holds one row: student3's, without the
        // viewer's own.
        assertEquals(1, shared.getAdapter().getItemCount());
        tap(row(shared, 0));
        plays(detail, "v-student3");
        // A second tap opens another player, which is closed at once. Settle then lets late
        // responses reach the closed screen, and the test passes only if nothing throws.
        tap(row(shared, 0));
        nextController(detail).pause().stop().destroy();
        settle();
    }

    @Test
    public void anExcellentSubmissionReturnedForCorrectionLosesItsMarkOnReload() throws Exception {
        int work = publish(true);
        submitted("student1", work, "v-student1");
        // Marking body for student3's submission: status 2, level A, excellent.
        String excellent = "{\"submitid\":" + submitted("student3", work, "v-student3").get("submitid").getAsInt()
                + ",\"statuscode\":2,\"scorelevel\":\"A\",\"isexcellent\":true}";
        // The returned body keeps the submitid but rewrites the tail, so
        // ...,"statuscode":2,"scorelevel":"A","isexcellent":true} becomes
        // ...,"statuscode":3,"scorelevel":""} with the excellent flag left out.
        String returned = excellent.replace("2,\"scorelevel\":\"A\",\"isexcellent\":true", "3,\"scorelevel\":\"\"");
        call("teacher1", E + "checksubmit", excellent);
        Activity home = login("teacher1", "abc123");
        tap(row(list(home), 0));
        ActivityController<VideoTaskDetailTActivity> teacher = nextController(home);
        // Exactly one row, student3's, shows the excellent marker before the return.
        waitFor(() -> marked(list(teacher.get())) == 1);
        call("teacher1", E + "checksubmit", returned);
        // Pausing and resuming makes the screen reload its submissions.
        teacher.pause().resume();
        // Student3 is expected at row 2 of the teacher's list, and the reload must clear its
        // marker, not keep the old one.
        waitFor(() -> "待订正".equals(rowText(list(teacher.get()), 2, R.id.tv_submitinfo)));
        assertEquals(0, marked(list(teacher.get())));

        call("teacher1", E + "checksubmit", excellent);
        ActivityController<VideoTaskDetailSActivity> student = openTask("student1");
        // In student1's shared list the only row, row 0, is student3's.
        waitFor(() -> marked(list(student.get())) == 1);
        call("teacher1", E + "checksubmit", returned);
        student.pause().resume();
        waitFor(() -> "待订正".equals(rowText(list(student.get()), 0, R.id.tv_submitinfo)));
        assertEquals(0, marked(list(student.get())));
    }

    @Test
    public void teacherReturnsWithAVoiceCommentThatTheStudentPlays() throws Exception {
        int work = publish(false);
        submitted("student1", work, "v-student1");
        // The fake microphone fills each buffer with counting byte values, so the recorded file is
        // not empty and its bytes can be compared with what is played later.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) i;
                }
                return sizeInBytes;
            }
        });
        VideoTaskCorrectionActivity correction = openCorrection(0).get();
        // Switching the panel to voice shows the recorder and disables the text input.
        click(correction, R.id.input_panel_switch);
        assertEquals(View.VISIBLE, correction.findViewById(R.id.layout_voice).getVisibility());
        assertFalse(correction.findViewById(R.id.et_content).isEnabled());
        // The first click starts recording and the second stops it, once the countdown has shown
        // the awaited text.
        click(correction, R.id.iv_voice_play);
        waitFor(() -> "01:59".equals(text(correction, R.id.tv_voice_time)));
        click(correction, R.id.iv_voice_play);
        assertEquals(View.VISIBLE, correction.findViewById(R.id.btn_commit).getVisibility());
        // Committing waits for the recorder to finish so the file is complete before upload.
        waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.FINISH);
        click(correction, R.id.btn_commit);
        waitFor(() -> correction.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, correction.findViewById(R.id.tv_teacher_voice).getVisibility());
        assertEquals(View.GONE, correction.findViewById(R.id.layout_voice).getVisibility());
        // With no level chosen, the commit button shows a different text than after a level is
        // picked.
        assertEquals("提交", text(correction, R.id.tv_commit));
        click(correction, R.id.tv_commit);
        waitFor(correction::isFinishing);
        JsonObject stored = submission(work, "student1");
        // Status 3 with an empty level marks the submission as returned; only the audio url is
        // stored, and it names a .pcm file.
        assertEquals(3, stored.get("statuscode").getAsInt());
        assertEquals("", stored.get("scorelevel").getAsString());
        assertFalse(stored.has("checktxt"));
        assertTrue(stored.get("checkaudiourl").getAsString().endsWith(".pcm"));
        // The first .pcm file in the cache is taken as the recording whose bytes playback must
        // reproduce.
        File[] recorded = correction.getCacheDir().listFiles((dir, file) -> file.endsWith(".pcm"));
        byte[] voice = Files.readAllBytes(recorded[0].toPath());
        assertTrue(voice.length > 0);

        String audio = stored.get("checkaudiourl").getAsString();
        // The download is expected under the app's root folder, named after the url's last
        // segment; for example, .../x.pcm goes to APP_PATH_ROOT/x.pcm.
        File saved = new File(AppConfig.getInstance().APP_PATH_ROOT, audio.substring(audio.lastIndexOf('/') + 1));

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        CountDownLatch playing = new CountDownLatch(1);
        // Copies every chunk written to an audio track, then blocks the writing thread until the
        // latch opens. Playback therefore holds after its first chunk while the test moves the
        // clock.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
            try {
                playing.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        // A test scheduler lets the playback timer be advanced by hand instead of waiting in real
        // time.
        TestScheduler clock = new TestScheduler();
        try {
            ActivityController<VideoTaskDetailSActivity> opened = openTask("student1");
            VideoTaskDetailSActivity detail = opened.get();
            assertEquals("未订正", text(detail, R.id.tv_status));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_do).getVisibility());
            assertEquals("", text(detail, R.id.tv_level));
            assertEquals(View.GONE, detail.findViewById(R.id.iv_great).getVisibility());
            // A folder where the download goes: the failure is told.
            assertTrue(saved.mkdirs());
            click(detail, R.id.tv_teacher_voice);
            waitFor(() -> String.valueOf(toast()).contains(saved.getPath()));
            assertTrue(saved.delete());

            // Played past a minute, the time shows minutes.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
            click(detail, R.id.tv_teacher_voice);
            waitFor(() -> {
                synchronized (played) {
                    return played.size() > 0;
                }
            });
            // Advancing 65 seconds is 1 minute 5 seconds, which the bubble must show as 01:05.
            clock.advanceTimeBy(65, TimeUnit.SECONDS);
            waitFor(() -> "01:05".equals(text(detail, R.id.tv_teacher_voice)));
            // Releases the blocked audio thread so the rest of the file plays.
            playing.countDown();
            waitFor(() -> {
                synchronized (played) {
                    return played.size() >= voice.length;
                }
            });
            synchronized (played) {
                // Playback must write exactly the recorded bytes, in order.
                assertArrayEquals(voice, played.toByteArray());
            }
            // Closed while the voice is on its way (what fails in the saved file's callback would crash the app).
            List<Throwable> crashes = new ArrayList<>();
            // Collects errors that RxJava cannot deliver instead of letting them crash, so an
            // error after the screen closes shows up in the list.
            RxJavaPlugins.setErrorHandler(crashes::add);
            click(detail, R.id.tv_teacher_voice);
            opened.pause().stop().destroy();
            settle();
            assertEquals(List.of(), crashes);
        } finally {
            // Restores the default schedulers and error handler, and removes the static listener,
            // so later tests run unchanged.
            RxJavaPlugins.reset();
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void pendingSubmissionsPageThroughTheWorksAndOpenACorrection() throws Exception {
        // The older work is published first, so it is expected on the pager's second page.
        int older = publish(false);
        publish(false);
        int submitid = submitted("student2", older, "v-student2").get("submitid").getAsInt();
        Activity home = login("teacher1", "abc123");
        click(home, R.id.layout_homework_correction);
        ActivityController<PendingAssignmentActivity> controller = nextController(home);
        PendingAssignmentActivity pending = controller.get();
        ViewPager pager = pending.findViewById(R.id.viewpager);
        // Two pages, one per published work.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView newest = page(pager, 0);
        // Each page lists three submission rows.
        waitFor(() -> newest.getAdapter() != null && newest.getAdapter().getItemCount() == 3);
        // Tapping a row that has no submission opens no screen.
        tap(row(newest, 1));
        assertEquals("未完成", rowText(newest, 1, R.id.tv_submitinfo));
        assertNull(shadowOf(pending).getNextStartedActivity());

        pager.setCurrentItem(1);
        RecyclerView second = page(pager, 1);
        waitFor(() -> second.getAdapter() != null && second.getAdapter().getItemCount() == 3);
        assertEquals("未批改", rowText(second, 1, R.id.tv_submitinfo));
        tap(row(second, 1));
        // Paused while correcting so resume later reloads the page.
        controller.pause();
        VideoTaskCorrectionActivity correction = next(pending);
        // The correction screen receives the submission id as its id extra.
        assertEquals(submitid, correction.getIntent().getIntExtra("id", 0));
        waitFor(() -> !text(correction, R.id.tv_name).isEmpty());
        click(correction, R.id.rb_b);
        click(correction, R.id.tv_commit);
        waitFor(correction::isFinishing);
        controller.resume();
        // Swiped back before the resumed page's submissions arrive: they still go to that page.
        pager.setCurrentItem(0, false);
        waitFor(() -> "B".equals(rowText(page(pager, 1), 1, R.id.tv_submitinfo)));
    }

    @Test
    public void pendingSubmissionsSayWhenTheWorksFailToLoad() {
        Activity home = login("teacher1", "abc123");
        waitFor(() -> !((SwipeRefreshLayout) home.findViewById(R.id.refreshLayout)).isRefreshing());
        // The server stops only after home has finished loading, so only the pending screen's
        // request fails.
        server.stop();
        click(home, R.id.layout_homework_correction);
        next(home);
        waitFor(() -> "网络错误".equals(toast()));
    }

    @Test
    public void commitScreenAsksBeforeLeavingOnlyOnceAVideoIsUploaded() throws Exception {
        publish(false);
        VideoTaskDetailSActivity detail = openTask("student1").get();
        click(detail, R.id.btn_do);
        VideoTaskCommitActivity failed = next(detail);
        click(failed, R.id.layout_add_video);
        Intent record = shadowOf(failed).getNextStartedActivity();
        // A cancelled recording starts no upload and no progress dialog.
        shadowOf(failed).receiveResult(record, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // An OK result pointing at a file that does not exist makes the upload fail. A toast
        // appears, the dialog closes, commit stays disabled and back leaves without asking.
        shadowOf(failed).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("result_type", 4001)
                .putExtra("crop_path", new File(failed.getCacheDir(), "missing.mp4").getAbsolutePath()));
        waitFor(() -> toast() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(failed.findViewById(R.id.btn_commit).isEnabled());
        click(failed, R.id.iv_back);
        assertTrue(failed.isFinishing());

        click(detail, R.id.btn_do);
        VideoTaskCommitActivity commit = next(detail);
        click(commit, R.id.layout_add_video);
        Activity recorder = next(commit);
        shadowOf(commit).receiveResult(recorder.getIntent(), shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitFor(() -> commit.findViewById(R.id.btn_commit).isEnabled());
        // Once a video is uploaded, back asks for confirmation and leaves only after the sure
        // button.
        click(commit, R.id.iv_back);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(commit.isFinishing());
        confirm.findViewById(R.id.tv_sure).performClick();
        assertTrue(commit.isFinishing());
    }

    @Test
    public void textAndVoiceCommentsReplaceEachOtherAndDeleteClearsThem() throws Exception {
        int work = publish(false);
        submitted("student1", work, "v-student1");
        ActivityController<VideoTaskCorrectionActivity> opened = openCorrection(0);
        VideoTaskCorrectionActivity correction = opened.get();
        TextView input = correction.findViewById(R.id.et_content);
        input.setText("Louder");
        // A text comment first; the committed voice comment below must replace it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        click(correction, R.id.input_panel_switch);
        click(correction, R.id.iv_voice_play);
        click(correction, R.id.iv_voice_play);
        waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.FINISH);
        click(correction, R.id.btn_commit);
        waitFor(() -> correction.findViewById(R.id.layout_voice).getVisibility() == View.GONE);
        assertEquals(View.GONE, correction.findViewById(R.id.tv_teacher_content).getVisibility());
        // The text bubble is hidden and emptied once the voice comment is in.
        assertEquals("", text(correction, R.id.tv_teacher_content));
        // The voice bubble plays the upload and its time stops with it; the panel records anew.
        click(correction, R.id.tv_teacher_voice);
        // When playback ends, the bubble's text returns from the timer to its idle label.
        waitFor(() -> "点击播放".equals(text(correction, R.id.tv_teacher_voice)));

        // Toggling away and back resets the panel so recording can start anew.
        click(correction, R.id.input_panel_switch);
        click(correction, R.id.input_panel_switch);
        click(correction, R.id.iv_voice_play);
        assertEquals(RecordHelper.RecordState.RECORDING, RecordManager.getInstance().getState());
        // Switching to text while recording, then sending text, hides the voice bubble.
        click(correction, R.id.input_panel_switch);
        input.setText("Slower");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(View.GONE, correction.findViewById(R.id.tv_teacher_voice).getVisibility());
        // A long click opens a popup whose delete entry clears the comment area.
        correction.findViewById(R.id.tv_teacher_content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
        assertEquals(View.GONE, correction.findViewById(R.id.layout_content).getVisibility());
        click(correction, R.id.rb_c);
        click(correction, R.id.tv_commit);
        waitFor(correction::isFinishing);
        JsonObject stored = submission(work, "student1");
        assertEquals("C", stored.get("scorelevel").getAsString());
        // After the delete, only the level is stored, with neither a text nor an audio url.
        assertFalse(stored.has("checktxt"));
        assertFalse(stored.has("checkaudiourl"));
        // Left while recording: the recording and its countdown stop.
        opened.pause().stop().destroy();
        waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.FINISH);
        String left = text(correction, R.id.tv_voice_time);
        settle();
        // The countdown text is unchanged after about a second of settling, which shows its timer
        // stopped too.
        assertEquals(left, text(correction, R.id.tv_voice_time));
    }
}
