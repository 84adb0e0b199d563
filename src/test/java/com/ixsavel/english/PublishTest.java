/*
 * Drives the teacher's publishing flow through real screens, from login through the homework-type
 * and student screens to the publish screen and its preview. The student screen has a class
 * dialog, and the publish screen has date, module and unit dialogs. Helpers build on each other:
 * selectObject runs objectScreen and then chooseClass, and readTaskWithUnit fills in the dates,
 * the module and the unit. Dialog wheels are moved by synthetic touch drags measured in whole
 * items. After a publish, returnResults passes the results back down the screen chain so the home
 * list reloads. The checks then query the server with call, or log in as students.
 */
package com.ixsavel.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixsavel.english.activity.ReadTaskPreviewActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.ContentsEntity;
import com.ixsavel.english.entity.TeachWorkEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** T2, T3, T4: the teacher publishes reading and video works, previews a unit's content. */
public class PublishTest extends AppTest {

    /** Taps the view and waits for the dialog it opens (some wait for data from the server; none is open before). */
    private static Dialog open(Activity activity, int id) {
        click(activity, id);
        // getLatestDialog is read afresh on each poll, so the wait ends once the newly created
        // dialog is the latest and showing.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        // Idling the main looper after the tap lets posted work such as dismissing and callbacks
        // run before the test looks at the result.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drags the wheel by whole items as a finger would: positive moves on to later items. */
    private static void drag(WheelPicker wheel, int items) {
        // A drag of zero sends no touch events at all, so the wheel keeps its current item.
        if (items == 0) {
            return;
        }
        // The drag distance assumes five items fill the wheel's height. A 500 px wheel gives 100
        // px per item, so a drag of 2 ends 200 px above where it began. A wheel not yet laid out
        // has height 0 and fails the assertion.
        float step = wheel.getHeight() / 5f;
        assertTrue(step > 0);
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        float x = wheel.getWidth() / 2f;
        // The touch goes down at the centre, moves half way, then lifts at the full distance, 10
        // ms apart. Moving the finger up brings later items to the centre, and a negative count
        // moves it down.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - items * step / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y - items * step, 0));
    }

    /** Picks today moved by whole years in the date dialog the view opens. */
    private static void pickDate(Activity activity, int id, int years) {
        Dialog dialog = open(activity, id);
        WheelDatePicker date = dialog.findViewById(R.id.wheel_date);
        // Child 0 of the date picker is its year wheel. Leaving the other wheels alone keeps the
        // day and month of the starting date.
        drag((WheelPicker) date.getChildAt(0), years);
        confirm(dialog);
    }

    private static RecyclerView list(Activity activity) {
        // The home, student and preview screens all use this id for their main list.
        return activity.findViewById(R.id.list_data);
    }

    /** The texts shown on screen below the view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also checks the ancestors, so text inside hidden groups is skipped. Edit fields
        // count too, being TextViews.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Hands each finished screen's result to the screen that started it, from the last back to the first. */
    private static void returnResults(Activity... screens) {
        // Going backwards delivers the publish screen's result first. A screen that finishes on
        // receiving its child's result then passes the finishing check in the next round.
        for (int i = screens.length - 1; i > 0; i--) {
            assertTrue(screens[i].isFinishing());
            // The child's own start intent is passed as the request, which lets the shadow match
            // the result to the request that started it.
            shadowOf(screens[i - 1]).receiveResult(screens[i].getIntent(), shadowOf(screens[i]).getResultCode(), shadowOf(screens[i]).getResultIntent());
        }
    }

    /** The id of the newest work in the teacher's home list. */
    private static int newestWork(Activity home) {
        // Fails on an empty list. It assumes the adapter keeps the newest work first and holds
        // TeachWorkEntity rows.
        return ((TeachWorkEntity) ((BaseQuickAdapter<?, ?>) list(home).getAdapter()).getData().get(0)).getWorkid();
    }

    /** The student's list once loaded: the rows' texts. */
    private static List<String> studentList(String account) {
        Activity home = login(account, "abc123");
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) list(home).getAdapter();
        // Waiting for rows or an empty view tells an empty answer apart from one that has not
        // arrived yet.
        waitFor(() -> StartAndHomeTest.listSize(home) > 0 || list.hasEmptyView());
        // Only the first row's texts are returned, so checks see just the newest work the student
        // was given.
        return StartAndHomeTest.listSize(home) == 0 ? new ArrayList<>() : texts(row(list(home), 0));
    }

    /** From the teacher home through the type screen to the student screen: [home, type, object]. */
    private static Activity[] objectScreen(Activity home, int typeRow) {
        // This tile opens the homework-type screen, and typeRow then chooses reading or video.
        click(home, R.id.layout_homework_assignment);
        Activity type = next(home);
        click(type, typeRow);
        return new Activity[]{home, type, next(type)};
    }

    /** Picks a class in the two-wheel dialog, the wheels dragged by the given items, and waits for its students. */
    private static void chooseClass(Activity object, int gradeDrag, int classDrag) {
        // The classes load as the screen opens: until then a tap only says there are none.
        waitFor(() -> {
            click(object, R.id.tv_class);
            return ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        drag(dialog.findViewById(R.id.wheel_type), gradeDrag);
        drag(dialog.findViewById(R.id.wheel_sub_type), classDrag);
        confirm(dialog);
        // The adapter is set only once the chosen class's students arrive, so later row lookups
        // have a list to work on.
        waitFor(() -> list(object).getAdapter() != null);
    }

    /** The teacher's student screen with the first class offered (三年级1班) chosen: [home, type, object]. */
    private static Activity[] selectObject(String teacher, int typeRow) {
        Activity[] screens = objectScreen(login(teacher, "abc123"), typeRow);
        // Dragging by zero keeps the first grade and the first class the wheels offer.
        chooseClass(screens[2], 0, 0);
        return screens;
    }

    /** Publish screen after today..next year, the module and the unit (the wheel dragged by unitDrag) were picked. */
    private static Activity readTaskWithUnit(Activity object, int unitDrag) {
        click(object, R.id.tv_next);
        Activity publish = next(object);
        // Start stays today, and the end is dragged one year ahead, which satisfies the
        // end-after-start rule.
        pickDate(publish, R.id.tv_start_time, 0);
        pickDate(publish, R.id.tv_end_time, 1);
        // The module dialog is confirmed untouched, taking its first entry.
        confirm(open(publish, R.id.tv_module));
        Dialog units = open(publish, R.id.tv_unit);
        drag(units.findViewById(R.id.wheel_type), unitDrag);
        confirm(units);
        // The preview button appears once the unit's content has loaded, which marks the screen as
        // ready for the content checkboxes.
        waitFor(() -> publish.findViewById(R.id.tv_preview).isShown());
        return publish;
    }

    @Test
    public void publishReadingTaskForChosenStudents() throws Exception {
        Activity[] screens = selectObject("teacher1", R.id.layout_type_read);
        Activity object = screens[2];
        assertEquals("三年级1班", ((TextView) object.findViewById(R.id.tv_class)).getText().toString());
        RecyclerView students = list(object);
        assertEquals("三年级1班", ((TextView) row(students, 0).findViewById(R.id.tv_class)).getText().toString());
        // Next stays disabled until at least one student is ticked.
        assertFalse(object.findViewById(R.id.tv_next).isEnabled());
        // Rows 0 and 3 are chosen. The publish screen later lists exactly those two names, comma
        // separated.
        tap(row(students, 0));
        tap(row(students, 3));
        assertTrue(object.findViewById(R.id.tv_next).isEnabled());
        Activity publish = readTaskWithUnit(object, 0);
        assertEquals("张小明,李小红", ((TextView) publish.findViewById(R.id.et_keyword)).getText().toString());
        assertEquals("1.Good morning.", ((TextView) publish.findViewById(R.id.tv_unit)).getText().toString());
        assertTrue(publish.findViewById(R.id.chk_dialogue).isShown());
        // Ticking words and dialogue here is what the server later records as content types [1,4].
        click(publish, R.id.chk_word);
        click(publish, R.id.chk_dialogue);
        click(publish, R.id.tv_publish);
        waitFor(publish::isFinishing);
        assertEquals("布置练习成功！", toast());

        // Passing results from the publish screen back to home makes home reload, and the wait
        // then expects exactly one work.
        returnResults(screens[0], screens[1], object, publish);
        Activity home = screens[0];
        waitFor(() -> StartAndHomeTest.listSize(home) == 1);
        assertTrue(texts(row(list(home), 0)).contains("UNIT 1.Good morning."));
        JsonObject work = call("teacher1", "/api/english/teachworkdetail?workid=" + newestWork(home), null).getAsJsonObject();
        assertEquals("[1,4]", work.get("contenttypes").toString());
        // Only the chosen students receive the work: student2 sees it and student3 sees an empty
        // list.
        assertTrue(studentList("student2").contains("UNIT 1.Good morning."));
        assertTrue(studentList("student3").isEmpty());
    }

    @Test
    public void readingTaskRefusesWhatIsMissing() {
        Activity[] screens = selectObject("teacher1", R.id.layout_type_read);
        tap(row(list(screens[2]), 0));
        click(screens[2], R.id.tv_next);
        Activity publish = next(screens[2]);
        // Each publish attempt here is refused with a toast naming the first missing item. The
        // checks follow that order: start, end, end before start, module, unit, content.
        click(publish, R.id.tv_publish);
        assertEquals("请选择开始时间", toast());
        pickDate(publish, R.id.tv_start_time, 0);
        click(publish, R.id.tv_publish);
        assertEquals("请选择结束时间", toast());

        Dialog end = open(publish, R.id.tv_end_time);
        WheelPicker endYear = (WheelPicker) ((ViewGroup) end.findViewById(R.id.wheel_date)).getChildAt(0);
        // With start at today, an end one year earlier is refused, and the dialog stays open for
        // another try.
        drag(endYear, -1);
        confirm(end);
        assertEquals("结束时间不能早于开始时间", toast());
        assertTrue(end.isShowing());
        // Two items forward from the refused year gives one year after today, which is accepted
        // and closes the dialog.
        drag(endYear, 2);
        confirm(end);
        assertFalse(end.isShowing());
        // An earlier end refused on reopening, then cancelled, leaves the end shown in force.
        open(publish, R.id.tv_end_time);
        drag(endYear, -2);
        confirm(end);
        end.findViewById(R.id.tv_cancel).performClick();
        // Start moved two years ahead now lies after the end in force, so publish is refused.
        pickDate(publish, R.id.tv_start_time, 2);
        click(publish, R.id.tv_publish);
        assertEquals("结束时间不能早于开始时间", toast());
        // Start moved two years back lies before the end, so the next missing item, the module, is
        // reported.
        pickDate(publish, R.id.tv_start_time, -2);
        click(publish, R.id.tv_publish);
        assertEquals("请选择Module", toast());

        // The unit dialog refuses to open until a module is chosen.
        click(publish, R.id.tv_unit);
        assertEquals("请先选择Module", toast());
        confirm(open(publish, R.id.tv_module));
        click(publish, R.id.tv_publish);
        assertEquals("请选择Unit", toast());
        confirm(open(publish, R.id.tv_unit));
        // The content checkboxes only show once the unit's content has loaded.
        waitFor(() -> publish.findViewById(R.id.chk_word).isShown());
        click(publish, R.id.tv_publish);
        assertEquals("请选择练习内容", toast());
        // One ticked content type is enough for the publish to go through.
        click(publish, R.id.chk_sentence);
        click(publish, R.id.tv_publish);
        waitFor(publish::isFinishing);
    }

    @Test
    public void previewShowsTheTickedTypesOfTheUnit() {
        Activity[] screens = selectObject("teacher1", R.id.layout_type_read);
        tap(row(list(screens[2]), 0));
        // Dragging the unit wheel by one picks the second unit, whose name the preview then shows.
        Activity publish = readTaskWithUnit(screens[2], 1);
        click(publish, R.id.chk_word);
        click(publish, R.id.chk_dialogue);
        click(publish, R.id.tv_preview);
        Activity preview = next(publish);
        View screen = preview.getWindow().getDecorView();
        // Waiting for a dialogue line signals that the unit's content has loaded and been laid
        // out.
        waitFor(() -> texts(screen).contains("Who is she?\nShe is my sister."));
        List<String> shown = texts(screen);
        assertTrue(shown.containsAll(List.of("2.My family.", "mother", "妈妈", "father", "爸爸")));
        // Sentences and text were not ticked, so their items must not appear, while words with
        // their meanings and dialogue do.
        assertFalse(shown.contains("This is my mother."));
        assertFalse(shown.contains("This is my family. This is my father. This is my mother. I love them."));
        ImageView image = row(list(preview), 1).findViewById(R.id.iv_img);
        // The picture in row 1 loads asynchronously, so the test only waits until a drawable is
        // set.
        waitFor(() -> image.getDrawable() != null);
    }

    /** Two blocks of each type, of units 1 and 2 in turn, all on a tall screen at once: each shows its own items. */
    @Test
    @Config(qualifiers = "h3000dp")
    public void previewShowsEachBlockOfATypeWithItsOwnItems() throws Exception {
        List<List<ContentEntity>> units = new ArrayList<>();
        for (int unit = 1; unit <= 2; unit++) {
            // The content of units 1 and 2 is fetched from the server as the publish screen would
            // receive it.
            units.add(new Gson().fromJson(call("teacher1", "/api/english/getcontents?unitid=" + unit, null), new TypeToken<List<ContentEntity>>() {}.getType()));
        }
        List<ContentEntity> blocks = new ArrayList<>();
        // Interleaving the blocks index by index puts a unit 1 block then a unit 2 block of each
        // type side by side. This assumes both units have the same number of blocks in the same
        // type order.
        for (int i = 0; i < units.get(0).size(); i++) {
            blocks.add(units.get(0).get(i));
            blocks.add(units.get(1).get(i));
        }
        ContentsEntity entity = new ContentsEntity();
        entity.setContentEntities(blocks);
        // All four content types are passed, so every block is shown, and the screen is built
        // directly without the publish flow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadTaskPreviewActivity.class).putExtra("entity", entity)
                .putExtra("contenttypes", new ArrayList<>(List.of(1, 2, 3, 4))).putExtra("name", "1.Good morning.");
        Activity preview = Robolectric.buildActivity(ReadTaskPreviewActivity.class, intent).setup().get();
        // Even entries come from unit 1 and odd ones from unit 2. Entry i is expected in row i +
        // 1, after the list's first row.
        String[] shown = {"apple", "mother", "Miss Li.", "This is my mother.", "I am Tom.", "This is my family.", "Good morning, Amy.", "Who is she?"};
        for (int i = 0; i < shown.length; i++) {
            View block = row(list(preview), i + 1);
            String text = shown[i];
            // Joining the row's texts lets the expected text match within any one view of the
            // block.
            waitFor(() -> String.join("\n", texts(block)).contains(text));
        }
    }

    @Test
    public void publishVideoTaskWithDescriptionAndShare() throws Exception {
        Activity[] screens = selectObject("teacher1", R.id.layout_type_video);
        tap(row(list(screens[2]), 0));
        click(screens[2], R.id.tv_next);
        Activity publish = next(screens[2]);
        // Publish stays disabled until both dates are chosen, and an end on the same day as the
        // start is accepted.
        assertFalse(publish.findViewById(R.id.tv_publish).isEnabled());
        pickDate(publish, R.id.tv_start_time, 0);
        pickDate(publish, R.id.tv_end_time, 0);
        // An earlier end refused on reopening, then cancelled, leaves today in force.
        Dialog end = open(publish, R.id.tv_end_time);
        drag((WheelPicker) ((ViewGroup) end.findViewById(R.id.wheel_date)).getChildAt(0), -1);
        confirm(end);
        end.findViewById(R.id.tv_cancel).performClick();
        TextView description = publish.findViewById(R.id.et_description);
        // Whitespace alone enables publishing but is refused on publish with its own toast, so the
        // description is trimmed before checking.
        description.setText("   ");
        assertTrue(publish.findViewById(R.id.tv_publish).isEnabled());
        click(publish, R.id.tv_publish);
        assertEquals("请输入练习内容", toast());
        description.setText("Watch and read after the video");
        // Turning sharing on is what later lets classmates see each other's submitted videos.
        click(publish, R.id.switch_share);
        click(publish, R.id.tv_publish);
        waitFor(publish::isFinishing);
        assertEquals("布置练习成功！", toast());

        returnResults(screens[0], screens[1], screens[2], publish);
        waitFor(() -> StartAndHomeTest.listSize(screens[0]) == 1);
        assertTrue(texts(row(list(screens[0]), 0)).contains("Watch and read after the video"));
        assertTrue(studentList("student3").contains("Watch and read after the video"));
        // Shared: a classmate's video shows in the work's detail.
        int work = newestWork(screens[0]);
        // The student1 account submits a video straight to the server. The detail seen by student3
        // then carries one shared submission.
        call("student1", "/api/english/stusubmitwork", "{\"workid\":" + work + ",\"videourl\":\"v1\"}");
        assertEquals(1, call("student3", "/api/english/stuworkdetail?workid=" + work, null).getAsJsonObject().getAsJsonArray("sharessubmitworks").size());
    }

    @Test
    public void searchByNameChoosesOnlyTheStudentsFound() {
        Activity[] screens = selectObject("teacher1", R.id.layout_type_video);
        Activity object = screens[2];
        // Row 1 is ticked before the search, so the test can show the search drops that choice.
        tap(row(list(object), 1));
        TextView keyword = object.findViewById(R.id.et_keyword);
        keyword.setText("小红");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search narrows the list to two rows, and Next is then refused until a student is
        // ticked again.
        waitFor(() -> list(object).getAdapter().getItemCount() == 2);
        // The new list lost the choice made before the search.
        click(object, R.id.tv_next);
        assertEquals("请选择学生", toast());
        tap(row(list(object), 0));
        click(object, R.id.tv_next);
        Activity publish = next(object);
        // Only the student ticked in the search result is carried to the publish screen.
        assertEquals("李小红", ((TextView) publish.findViewById(R.id.et_keyword)).getText().toString());
        pickDate(publish, R.id.tv_start_time, 0);
        pickDate(publish, R.id.tv_end_time, 0);
        ((TextView) publish.findViewById(R.id.et_description)).setText("Read after the video");
        click(publish, R.id.tv_publish);
        waitFor(publish::isFinishing);
        // The found student (student2) receives the work, while student1, ticked before the
        // search, receives nothing.
        assertFalse(studentList("student2").isEmpty());
        assertTrue(studentList("student1").isEmpty());
    }

    @Test
    public void classDialogFollowsTheGradeWheel() {
        Activity object = objectScreen(login("teacher2", "abc123"), R.id.layout_type_read)[2];
        ((TextView) object.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching before a class is chosen is refused with a toast.
        assertEquals("请先选择班级", toast());

        // One grade step forward with the first class is expected to show the class text asserted
        // next.
        chooseClass(object, 1, 0);
        TextView chosen = object.findViewById(R.id.tv_class);
        assertEquals("四年级1班", chosen.getText().toString());
        Dialog dialog = open(object, R.id.tv_class);
        // Moving the grade wheel back one item changes the class the dialog offers, and the
        // student list reloads for it.
        drag(dialog.findViewById(R.id.wheel_type), -1);
        confirm(dialog);
        assertEquals("三年级2班", chosen.getText().toString());
        waitFor(() -> list(object).getAdapter().getItemCount() == 2);
        // The second of the reloaded class's two students is the one named here.
        assertEquals("陈小美", ((TextView) row(list(object), 1).findViewById(R.id.tv_name)).getText().toString());
    }
}
