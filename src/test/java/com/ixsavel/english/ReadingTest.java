/*
 * Drives the student side of a reading task end to end under Robolectric: a teacher's work is
 * published through the server API, the student's screens are opened by taps and clicks, and each
 * recording comes from a fake microphone whose square-wave loudness sets the score. Before each
 * test that microphone and a listener keeping everything the speaker plays are installed, and
 * afterwards both are removed. Results between screens are handed over by hand with receiveResult
 * and lifecycle calls, since the tests hold the ActivityControllers. Shared helpers read pages,
 * dialogue lines and whole parts, and submit a part back to its chooser.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.SpeechSynthesizer;
import com.ixsavel.english.activity.ReadTaskDetailSActivity;
import com.ixsavel.english.activity.ReadTaskDialoguesActivity;
import com.ixsavel.english.activity.ReadTaskDialoguesFragment;
import com.ixsavel.english.activity.ReadTaskWordActivity;
import com.ixsavel.english.activity.ReadTaskWordFragment;
import com.ixsavel.english.adapter.DoDialogueAdapter;
import com.ixsavel.english.common.base.SoundActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.RequestStuSubmitReadWorkEntity;
import com.ixsavel.english.widget.NoScrollViewPager;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/** S2-S5: a student opens a reading task, practises its parts with scores, submits and redoes a part. */
public class ReadingTest extends AppTest {
    /** Bytes of 16 kHz 16-bit PCM the evaluator stand-in takes for reading one word in full (0.4 s). */
    private static final long WORD = 12800;
    /** Square-wave levels: RMS 0.1 of full scale scores 5 (shown 100), half of it 2.5 (shown 84). */
    private static final int LOUD = 3277;
    /**
     * The numbers: 16000 samples a second times 2 bytes times 0.4 s gives WORD's 12800; 0.1 of
     * 32767 is 3276.7, rounded to LOUD; half of that, 1638.5, rounds up to HALF. A square wave's
     * RMS equals its level, so the level is the RMS.
     */
    private static final int HALF = 1639;

    /** Each part's button on the chooser and its page's text (0: a dialogue, read line by line). */
    private static final int[][] PARTS = {{R.id.iv_word, R.id.tv_word}, {R.id.iv_sentence, R.id.tv_sentence},
            {R.id.iv_paragraph, R.id.tv_paragraph}, {R.id.iv_dialogue, 0}};

    /**
     * loudness is written by the test and read by the microphone source on the recorder's thread,
     * fed the other way round, hence volatile; fed counts bytes handed out since the test last set
     * it to 0.
     */
    private volatile int loudness;
    private volatile long fed;
    /** The microphone fails to read; the speaker plays at a phone's pace (100 ms a buffer). */
    private volatile boolean broken, slow;
    /**
     * Guarded by its own lock: the speaker listener writes from the playback thread while the test
     * reads the bytes.
     */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, audio, format) -> {
        synchronized (played) {
            played.write(audio, 0, audio.length);
        }
        // When slow, each buffer holds the writing thread for 100 ms so a replay outlasts the
        // steps after it; parkNanos(0) returns at once.
        LockSupport.parkNanos(slow ? 100000000 : 0);
    };

    /**
     * Recording is allowed (as granted at an earlier start), the microphone hears a square wave of
     * the current loudness, and the speaker's output is kept.
     */
    @Before
    public void audio() {
        // Granted up front so recording starts without any permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The source is static in Robolectric's shadow, so it serves every AudioRecord the app
        // opens during the test.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (broken) {
                    return -1;
                }
                // Writes little-endian 16-bit samples alternating +loudness and -loudness; with an
                // odd size the last byte is left as it was. With LOUD, 3277 goes out as bytes
                // 0xCD, 0x0C and -3277 as 0x33, 0xF3.
                for (int i = 0; i + 1 < size; i += 2) {
                    int sample = (i / 2) % 2 == 0 ? loudness : -loudness;
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                // Counts every byte handed out, so record can tell how much speech the recorder
                // has taken.
                fed += size;
                return size;
            }
        });
        ShadowAudioTrack.addAudioDataListener(speaker);
    }

    @After
    public void silence() {
        // Source and listener are static, so both are cleared for the next test.
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    /** teacher1 publishes a reading work: unit 1 with all four content types, for class 301, from today for a week. */
    static void publishReading() throws Exception {
        publishReading(LocalDate.now(), LocalDate.now().plusDays(7));
    }

    static void publishReading(LocalDate start, LocalDate end) throws Exception {
        // Dates go in as LocalDate.toString, year-month-day; the two-argument form lets a test
        // publish a task that has already ended.
        call("teacher1", "/api/english/publishwork", "{\"type\":1,\"schoolgrade\":3,\"classroomid\":301,\"isallstudent\":true,"
                + "\"partstudents\":[],\"moduleid\":1,\"unitid\":1,\"contenttypes\":[1,2,3,4],\"startdate\":\"" + start
                + "\",\"enddate\":\"" + end + "\",\"isshare\":false}");
    }

    static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.list_data), position);
    }

    /** The part's page fragment at the position, shown as a swipe would. */
    static Fragment fragment(Activity part, int position) {
        ViewPager pager = part.findViewById(R.id.viewpager);
        // Setting the current item first makes the pager show that page before its fragment and
        // view are read.
        pager.setCurrentItem(position);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    static View page(Activity part, int position) {
        return fragment(part, position).getView();
    }

    /** Records the text as read in full at the loudness: start, wait till its length is spoken, stop. */
    void record(View page, String text, int level) {
        loudness = level;
        fed = 0;
        tap(page.findViewById(R.id.btn_record));
        // The stop waits on word count: "Good morning." splits into two words, so it comes after 2
        // * 12800 = 25600 bytes.
        waitFor(() -> fed >= text.trim().split("\\s+").length * WORD);
        tap(page.findViewById(R.id.btn_record));
    }

    /** Reads a word, sentence or paragraph page (text in textId) and answers the score it shows. */
    int read(View page, int textId, int level) {
        record(page, ((TextView) page.findViewById(textId)).getText().toString(), level);
        // The score comes back asynchronously; the score layout turning visible marks its arrival.
        waitFor(() -> page.findViewById(R.id.layout_score).getVisibility() == View.VISIBLE);
        return Integer.parseInt(((TextView) page.findViewById(R.id.tv_score)).getText().toString());
    }

    /** Selects a dialogue line, reads it at the loudness and answers the score the line shows. */
    int readLine(View lines, int line, int level) {
        RecyclerView list = lines.findViewById(R.id.list_data);
        tap(row(list, line));
        // The bean is the adapter's own data object, so its current flag and score follow what the
        // screen does with the line.
        ContentEntity.ContentsBean bean = ((DoDialogueAdapter) list.getAdapter()).getData().get(line);
        assertTrue(bean.isCurrent());
        record(lines, bean.getWords(), level);
        waitFor(() -> bean.getScore() != null);
        return bean.getScore();
    }

    /** Reads every page of a part, every line of a dialogue, in full. */
    void readAll(Activity part, int textId) {
        int pages = ((ViewPager) part.findViewById(R.id.viewpager)).getAdapter().getCount();
        for (int i = 0; i < pages; i++) {
            View page = page(part, i);
            // Only a dialogue (textId 0) has lines to read; any other page is read once through
            // its text view.
            int lines = textId == 0 ? ((RecyclerView) page.findViewById(R.id.list_data)).getAdapter().getItemCount() : 0;
            for (int line = 0; line < lines; line++) {
                readLine(page, line, LOUD);
            }
            if (textId != 0) {
                read(page, textId, LOUD);
            }
        }
    }

    /** Opens the chooser of a reading task just published, as student1. */
    static Activity select() throws Exception {
        publishReading();
        // detail waits for the task to load, so the do button is clicked on a filled screen.
        Activity detail = detail(login("student1", "abc123")).get();
        click(detail, R.id.btn_do);
        return next(detail);
    }

    /** The screen is left and destroyed as on a phone. */
    static void leave(ActivityController<? extends Activity> screen) {
        // finish comes before the lifecycle calls so isFinishing is already true in onPause and
        // onDestroy, as after leaving on a phone.
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** Lets the main looper run for a while, its clock going on. */
    static void idle(long millis) throws InterruptedException {
        // Each round idles the main looper for 20 ms and sleeps 20 ms of wall time, so both posted
        // callbacks and background threads move on until millis have passed.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    static int badge(Activity part, int tab) {
        // The tab's badge carries the part's score; getBadge answers null for a tab without one.
        return ((TabLayout) part.findViewById(R.id.tablayout)).getTabAt(tab).getBadge().getNumber();
    }

    static boolean speaking(Activity part) throws Exception {
        // mTts is private to SoundActivity, so it is read by reflection from the part's screen.
        Field tts = SoundActivity.class.getDeclaredField("mTts");
        tts.setAccessible(true);
        return ((SpeechSynthesizer) tts.get(part)).isSpeaking();
    }

    /** Submits a practised part: its items go back to the chooser; the finished screen is destroyed as on a phone (leaving the EventBus). */
    static RequestStuSubmitReadWorkEntity.ItemsBean[] returned(Activity select, ActivityController<? extends Activity> screen) {
        Activity part = screen.get();
        click(part, R.id.tv_submit);
        assertTrue(part.isFinishing());
        Intent result = shadowOf(part).getResultIntent();
        // Robolectric passes no results between activities on its own; receiveResult hands the
        // chooser the part's result as onActivityResult would.
        shadowOf(select).receiveResult(part.getIntent(), shadowOf(part).getResultCode(), result);
        screen.pause().stop().destroy();
        return ((RequestStuSubmitReadWorkEntity) result.getSerializableExtra("entity")).getItems().toArray(new RequestStuSubmitReadWorkEntity.ItemsBean[0]);
    }

    /** Opens the student's first task: the detail, once loaded. */
    static ActivityController<ReadTaskDetailSActivity> detail(Activity home) {
        tap(row(home, 0));
        ActivityController<ReadTaskDetailSActivity> detail = nextController(home);
        // tv_status stays empty until the detail has loaded from the server, so non-empty text
        // marks the load.
        waitFor(() -> text(detail.get(), R.id.tv_status).length() > 0);
        return detail;
    }

    @Test
    public void openingAReadingTaskMarksItReadAndShowsItsDetail() throws Exception {
        // An ended task (nine to two days ago) is published first, then a current one; the test
        // expects the current one in row 0 and the ended one in row 1.
        publishReading(LocalDate.now().minusDays(9), LocalDate.now().minusDays(2));
        publishReading();
        Activity home = login("student1", "abc123");
        View card = row(home, 0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_unread).getVisibility());
        tap(card);
        ReadTaskDetailSActivity detail = next(home);
        waitFor(() -> "未完成".equals(text(detail, R.id.tv_status)));
        assertEquals("Module 1.Hello!", text(detail, R.id.tv_module));
        assertEquals("UNIT 1.Good morning.", text(detail, R.id.tv_unit));
        for (int tag : new int[]{R.id.tv_word, R.id.tv_sentence, R.id.tv_paragraph, R.id.tv_dialogue}) {
            assertEquals(View.VISIBLE, detail.findViewById(tag).getVisibility());
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_do).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_score).getVisibility());
        // The detail's RESULT_OK is the signal that the task was marked read; it is handed to home
        // by hand below.
        waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);

        detail.finish();
        shadowOf(home).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Home clears the unread mark only after receiving that result.
        waitFor(() -> row(home, 0).findViewById(R.id.iv_unread).getVisibility() == View.GONE);

        tap(row(home, 1));
        Activity ended = next(home);
        waitFor(() -> "已结束".equals(text(ended, R.id.tv_status)));
        assertEquals(View.GONE, ended.findViewById(R.id.btn_do).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.layout_score).getVisibility());
    }

    @Test
    public void leavingAPartAsksOnlyOnceSomethingIsScored() throws Exception {
        publishReading();
        Activity home = login("student1", "abc123");
        Activity detail = detail(home).get();
        click(detail, R.id.btn_do);
        Activity select = next(detail);
        click(select, R.id.iv_word);
        ActivityController<Activity> words = nextController(select);
        // Nothing is scored yet, so back finishes the part at once with no dialog.
        words.get().onBackPressed();
        assertTrue(words.get().isFinishing());
        words.pause().stop().destroy();

        click(select, R.id.iv_word);
        Activity again = next(select);
        read(page(again, 0), R.id.tv_word, LOUD);
        // After one score, back only opens a confirm dialog and the screen stays.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("离开将清除当前编辑的所有内容，是否继续？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        tap(ask.findViewById(R.id.tv_sure));
        assertTrue(again.isFinishing());
        // Confirming leaves without a result, so the chooser gets nothing from this part.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void practisingWordsAndADialogueScoresEachReading() throws Exception {
        publishReading();
        Activity home = login("student1", "abc123");
        Activity detail = detail(home).get();
        click(detail, R.id.btn_do);
        Activity select = next(detail);
        click(select, R.id.iv_word);
        ActivityController<ReadTaskWordActivity> part = nextController(select);
        ReadTaskWordActivity words = part.get();

        View first = page(words, 0);
        tap(first.findViewById(R.id.iv_play));
        // Tapping play starts the synthesizer reading the word aloud.
        assertTrue(speaking(words));
        // A full reading at LOUD scores 100, shown on the page and as the tab's badge; submit
        // stays hidden while the second word is unread.
        assertEquals(100, read(first, R.id.tv_word, LOUD));
        assertEquals(100, badge(words, 0));
        assertEquals("重新朗读", ((TextView) first.findViewById(R.id.btn_record)).getText().toString());
        assertEquals(View.GONE, words.findViewById(R.id.tv_submit).getVisibility());

        TextView replay = first.findViewById(R.id.btn_audio_play);
        tap(replay);
        // audioPath is the file the fragment recorded; the replay must write exactly these bytes
        // to the speaker.
        byte[] recording = Files.readAllBytes(Paths.get(((ReadTaskWordFragment) fragment(words, 0)).audioPath));
        // The button's text goes back to its idle label when playback ends, so everything has been
        // written by then.
        waitFor(() -> "点击播放".equals(replay.getText().toString()));
        synchronized (played) {
            assertTrue(Arrays.equals(recording, played.toByteArray()));
        }

        assertEquals(84, read(page(words, 1), R.id.tv_word, HALF));
        assertEquals(84, badge(words, 1));
        // Submitting sends the part's items back to the chooser in page order, the first being
        // content 101.
        RequestStuSubmitReadWorkEntity.ItemsBean[] items = returned(select, part);
        assertEquals("已完成朗读", toast());
        assertEquals(2, items.length);
        assertEquals(101, items[0].getContentid());
        assertEquals(100, items[0].getScore());
        assertEquals(84, items[1].getScore());
        // The uploaded recording is fetched back from the server by its URL and must match the
        // local file byte for byte.
        try (InputStream in = new URL(words.getString(R.string.server_url) + items[0].getAudiourllist().get(0)).openStream()) {
            assertTrue(Arrays.equals(recording, in.readAllBytes()));
        }
        assertFalse(select.isFinishing());

        click(select, R.id.iv_dialogue);
        ActivityController<ReadTaskDialoguesActivity> speech = nextController(select);
        ReadTaskDialoguesActivity dialogue = speech.get();
        View lines = page(dialogue, 0);
        tap(lines.findViewById(R.id.layout_play));
        DoDialogueAdapter adapter = (DoDialogueAdapter) ((RecyclerView) lines.findViewById(R.id.list_data)).getAdapter();
        assertTrue(adapter.getData().get(0).isCurrent());
        waitFor(() -> adapter.getData().get(3).isCurrent());
        for (int line = 0; line < 4; line++) {
            // Lines alternate LOUD and HALF, scoring 100, 84, 100, 84; submit appears only once
            // the fourth line is scored.
            assertEquals(line % 2 == 0 ? 100 : 84, readLine(lines, line, line % 2 == 0 ? LOUD : HALF));
            assertEquals(line < 3 ? View.GONE : View.VISIBLE, dialogue.findViewById(R.id.tv_submit).getVisibility());
        }
        // (100 + 84 + 100 + 84) / 4 = 92: the dialogue part returns as one item with the lines'
        // mean score and one audio URL per line.
        assertEquals(92, badge(dialogue, 0));
        items = returned(select, speech);
        assertEquals(1, items.length);
        assertEquals(4, items[0].getType());
        assertEquals(92, items[0].getScore());
        assertEquals(4, items[0].getAudiourllist().size());
        assertFalse(select.isFinishing());
    }

    /** On a phone's screen: the default one is too short to show the list of the teacher's detail. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void submittingWhenEveryPartIsDoneShowsTheServersScore() throws Exception {
        publishReading();
        Activity home = login("student1", "abc123");
        ActivityController<ReadTaskDetailSActivity> detail = detail(home);
        click(detail.get(), R.id.btn_do);
        Activity select = next(detail.get());
        // Each row: the chooser button, the page's text view, and the loudness to read at.
        int[][] parts = {{R.id.iv_word, R.id.tv_word, LOUD}, {R.id.iv_sentence, R.id.tv_sentence, HALF}, {R.id.iv_paragraph, R.id.tv_paragraph, LOUD}};
        for (int[] part : parts) {
            click(select, part[0]);
            ActivityController<Activity> controller = nextController(select);
            Activity screen = controller.get();
            int pages = ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount();
            for (int i = 0; i < pages; i++) {
                read(page(screen, i), part[1], part[2]);
            }
            // After each of the first three parts the chooser stays open, since parts remain.
            returned(select, controller);
            assertFalse(select.isFinishing());
        }
        click(select, R.id.iv_dialogue);
        ActivityController<Activity> dialogue = nextController(select);
        for (int line = 0; line < 4; line++) {
            readLine(page(dialogue.get(), 0), line, HALF);
        }
        returned(select, dialogue);
        // Returning the last part makes the chooser submit the whole work and finish itself.
        waitFor(() -> "练习提交成功".equals(toast()));
        assertTrue(select.isFinishing());

        // Pausing and resuming the detail makes it load again, now with the finished status and
        // the server's score.
        detail.pause().resume();
        // The score is the mean of the six items: 552 / 6 = 92.
        waitFor(() -> "已完成".equals(text(detail.get(), R.id.tv_status)));
        // words 100, 100; sentences 84, 84; paragraph 100; dialogue 84
        assertEquals("92", text(detail.get(), R.id.tv_score));

        // On the teacher's side, row 0 of the work is the student who submitted and row 1 a
        // classmate still not done.
        Activity teacher = login("teacher1", "abc123");
        tap(row(teacher, 0));
        Activity work = next(teacher);
        View student = row(work, 0);
        assertEquals("张小明", ((TextView) student.findViewById(R.id.tv_stuname)).getText().toString());
        assertEquals("92", ((TextView) student.findViewById(R.id.tv_submitinfo)).getText().toString());
        assertEquals("未完成", ((TextView) row(work, 1).findViewById(R.id.tv_submitinfo)).getText().toString());
    }

    @Test
    public void redoingADonePartUpdatesTheServersItemAndWorkScore() throws Exception {
        publishReading();
        // The work id is that of student1's first unfinished work, read straight from the API.
        int work = call("student1", "/api/english/stuworklist?pageindex=1&pagesize=20&type=0&status=0", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("workid").getAsInt();
        StringBuilder items = new StringBuilder();
        // Builds items for contents 101 to 106, each scored 60, the first without a leading comma.
        for (int content = 101; content <= 106; content++) {
            items.append(content == 101 ? "" : ",").append("{\"contentid\":").append(content).append(",\"score\":60,\"audiourllist\":[]}");
        }
        // With all six submitted through the API, the detail shows 60 and a redone part updates
        // instead of submitting.
        call("student1", "/api/english/stusubmitwork", "{\"workid\":" + work + ",\"items\":[" + items + "]}");

        Activity home = login("student1", "abc123");
        ActivityController<ReadTaskDetailSActivity> detail = detail(home);
        assertEquals("60", text(detail.get(), R.id.tv_score));
        click(detail.get(), R.id.btn_do);
        Activity select = next(detail.get());
        click(select, R.id.iv_word);
        Activity words = next(select);
        assertEquals(100, read(page(words, 0), R.id.tv_word, LOUD));
        assertEquals(84, read(page(words, 1), R.id.tv_word, HALF));
        // The part was submitted before, so its own submit button saves the update, shows the
        // update toast and finishes the screen.
        click(words, R.id.tv_submit);
        waitFor(() -> "更新练习成功".equals(toast()));
        assertTrue(words.isFinishing());

        // stuid 11 is taken as student1's id on the server.
        String item = "/api/english/stuworkcontentdetail?stuid=11&workid=" + work + "&contentid=";
        assertEquals(100, call("student1", item + 101, null).getAsJsonObject().get("score").getAsInt());
        assertEquals(84, call("student1", item + 102, null).getAsJsonObject().get("score").getAsInt());
        select.finish();
        // The detail loads again on resume: (100 + 84 + 240) / 6 is 70.67, shown as 71.
        detail.pause().resume();
        // (100 + 84 + 4 * 60) / 6
        waitFor(() -> "71".equals(text(detail.get(), R.id.tv_score)));
    }

    /** A recording uploaded while the student moves on is scored on its own page and line. */
    @Test
    public void aRecordingIsScoredOnThePageAndLineThatRecordedIt() throws Exception {
        Activity select = select();
        click(select, R.id.iv_word);
        ActivityController<Activity> words = nextController(select);
        ReadTaskWordFragment first = (ReadTaskWordFragment) fragment(words.get(), 0);
        record(first.getView(), "apple", LOUD);
        // audioPath is set once the recording is saved, before its score returns; only then is the
        // pager moved to page 1.
        waitFor(() -> first.audioPath != null);
        View second = page(words.get(), 1);
        waitFor(() -> first.getView().findViewById(R.id.layout_score).getVisibility() == View.VISIBLE);
        // The score lands on the first page, which recorded it, while the page now shown stays
        // unscored.
        assertEquals(View.GONE, second.findViewById(R.id.layout_score).getVisibility());
        assertEquals(100, badge(words.get(), 0));
        leave(words);

        click(select, R.id.iv_dialogue);
        ActivityController<Activity> dialogue = nextController(select);
        ReadTaskDialoguesFragment lines = (ReadTaskDialoguesFragment) fragment(dialogue.get(), 0);
        RecyclerView list = lines.getView().findViewById(R.id.list_data);
        List<ContentEntity.ContentsBean> beans = ((DoDialogueAdapter) list.getAdapter()).getData();
        tap(row(list, 0));
        record(lines.getView(), beans.get(0).getWords(), LOUD);
        waitFor(() -> lines.audioPath != null);
        tap(row(list, 1));
        waitFor(() -> beans.get(0).getScore() != null);
        assertEquals(100, (int) beans.get(0).getScore());
        assertNull(beans.get(1).getScore());
        leave(dialogue);
    }

    /** After the recorder fails, or after the screen went away while recording, the next tap records. */
    @Test
    public void theNextTapRecordsAfterARecorderErrorOrAfterLeavingTheScreen() throws Exception {
        Activity select = select();
        for (int[] part : PARTS) {
            click(select, part[0]);
            ActivityController<Activity> screen = nextController(select);
            View page = page(screen.get(), 0);
            TextView button = page.findViewById(R.id.btn_record);
            NoScrollViewPager pager = screen.get().findViewById(R.id.viewpager);
            ShadowToast.reset();
            // With broken set the source returns -1; the wait needs both the failure toast and the
            // pager's enabled flag set again.
            broken = true;
            tap(button);
            waitFor(() -> "录音失败".equals(toast()) && pager.enabled);
            broken = false;
            tap(button);
            assertEquals("点击结束", button.getText().toString());
            // The recorder really runs again, not just the button's label.
            assertEquals(RecordHelper.RecordState.RECORDING, RecordManager.getInstance().getState());
            // (a dialogue's button still says 点击结束 after the screen came back, so there the next tap stops)
            if (part[1] != 0) {
                // One word of audio is let through, then the screen goes to the background and
                // back mid-recording; the wait is for that recording's score.
                fed = 0;
                waitFor(() -> fed >= WORD);
                screen.pause().stop().restart().resume();
                waitFor(() -> page.findViewById(R.id.layout_score).getVisibility() == View.VISIBLE);
                // After the score the next tap starts a fresh recording rather than stopping an
                // old one.
                tap(button);
                assertEquals("点击结束", button.getText().toString());
            }
            leave(screen);
        }
    }

    /** Leaving while recording drops the recording; leaving while it uploads ends quietly. */
    @Test
    public void leavingWhileARecordingIsOnItsWayDropsIt() throws Exception {
        Activity select = select();
        for (int[] part : PARTS) {
            click(select, part[0]);
            ActivityController<Activity> screen = nextController(select);
            ShadowToast.reset();
            fed = 0;
            // The screen is left after one word of audio, while still recording.
            tap(page(screen.get(), 0).findViewById(R.id.btn_record));
            waitFor(() -> fed >= WORD);
            leave(screen);
            // the recording reaches no screen: nothing is uploaded or evaluated
            waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.FINISH);
            // Half a second of looper and wall time gives any late upload or score the chance to
            // show a toast.
            idle(500);
            assertNull(toast());
        }
        // Here the recording is complete before leaving, so its upload is still out when the
        // screen goes.
        for (int chooser : new int[]{R.id.iv_word, R.id.iv_dialogue}) {
            click(select, chooser);
            ActivityController<Activity> screen = nextController(select);
            record(page(screen.get(), 0), "apple", LOUD);
            waitFor(() -> RecordManager.getInstance().getState() == RecordHelper.RecordState.FINISH);
            leave(screen);
            // the upload's answer finds the evaluator released: no score, no crash
            idle(500);
        }
    }

    /** Playback's seconds stop with the screen. */
    @Test
    public void thePlaybackClockStopsWithTheScreen() throws Exception {
        Activity select = select();
        // Only the three text parts; the dialogue is left out here.
        for (int[] part : Arrays.copyOf(PARTS, 3)) {
            click(select, part[0]);
            ActivityController<Activity> screen = nextController(select);
            View page = page(screen.get(), 0);
            read(page, part[1], LOUD);
            // The slow speaker keeps the replay playing when the screen is left.
            slow = true;
            tap(page.findViewById(R.id.btn_audio_play));
            leave(screen);
            slow = false;
            // 1.3 s is more than one tick of a seconds clock, so the button's time would have
            // moved had the clock kept going.
            idle(1300);
            assertEquals("00:00", ((TextView) page.findViewById(R.id.btn_audio_play)).getText().toString());
        }
    }

    /** An update the server can't take, or can't be sent whole, says so and keeps the screen. */
    @Test
    public void anUpdateThatIsNotSavedSaysSo() throws Exception {
        publishReading();
        int work = call("student1", "/api/english/stuworklist?pageindex=1&pagesize=20&type=0&status=0", null)
                .getAsJsonArray().get(0).getAsJsonObject().get("workid").getAsInt();
        String first = "{\"workid\":" + work + ",\"items\":[{\"contentid\":101,\"score\":60,\"audiourllist\":[]}";
        StringBuilder all = new StringBuilder(first);
        for (int content = 102; content <= 106; content++) {
            all.append(",{\"contentid\":").append(content).append(",\"score\":60,\"audiourllist\":[]}");
        }
        // Only item 101 is submitted, so the work has a submission but no items for the other
        // contents.
        call("student1", "/api/english/stusubmitwork", first + "]}");
        Activity detail = detail(login("student1", "abc123")).get();
        click(detail, R.id.btn_do);
        Activity select = next(detail);
        // first only word 101 has a submitted item; then every item has, but is submitted anew before the update
        for (int pass = 0; pass < 2; pass++) {
            // The first message is for a missing submission record, the second for items the
            // server no longer finds.
            String expected = pass == 0 ? "提交记录未获取，请重新打开该页后再提交" : "未找到提交项";
            for (int[] part : PARTS) {
                click(select, part[0]);
                ActivityController<Activity> screen = nextController(select);
                readAll(screen.get(), part[1]);
                if (pass == 1) {
                    // The resubmit comes after the part was read and before its update, so the
                    // update meets the newly submitted items.
                    call("student1", "/api/english/stusubmitwork", all + "]}");
                }
                ShadowToast.reset();
                click(screen.get(), R.id.tv_submit);
                waitFor(() -> expected.equals(toast()));
                // The message shows and the screen does not finish, so nothing read is lost.
                assertFalse(screen.get().isFinishing());
                leave(screen);
            }
            // After each pass every item is submitted, so the second pass starts with all six on
            // the server.
            call("student1", "/api/english/stusubmitwork", all + "]}");
        }
    }
}
