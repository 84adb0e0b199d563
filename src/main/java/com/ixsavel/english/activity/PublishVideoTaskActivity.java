/*
 * Screen for assigning a video exercise to a class. initView copies the class, grade and student
 * selection from the intent extras and enables the publish button only while the description has
 * text. Two lazily built bottom-sheet wheel dialogs record the start and end dates into paired
 * String and Date fields. publish() later reads those fields, checks them and the description in
 * order, fills a RequestPublishWorkEntity and sends it through ApiManager.publishwork. On success
 * the activity returns RESULT_OK and closes; on failure it shows the message and stays open.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.RequestPublishWorkEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.RxTimeTool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 布置视频练习页
 */
public class PublishVideoTaskActivity extends BaseActivity {

    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_start_year)
    TextView tv_start_year;
    @BindView(R.id.tv_end_year)
    TextView tv_end_year;
    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.switch_share)
    SwitchCompat switch_share;

    @BindView(R.id.tv_publish)
    TextView tv_publish;

    /**
     * Taken from the intent extras in initView and sent unchanged. Missing int extras read as 0, a
     * missing boolean reads as false, and partstudents is null when its extra is absent.
     */
    private int schoolgrade, classroomid;
    private boolean isallstudent;
    private List<Integer> partstudents;

    /**
     * Each String is a yyyy-MM-dd form of the Date beside it, and both are assigned together in a
     * confirm handler. A non-empty string therefore implies a non-null Date, which publish()
     * relies on.
     */
    private String description, startDate, endDate;
    private Date startDateDate, endDateDate;

    /**
     * Each dialog is created on first tap and then reused, so reopening it shows the wheel at the
     * last picked position.
     */
    private BottomSheetDialog startDateDialog;
    private BottomSheetDialog endDateDialog;

    @OnClick(R.id.tv_start_time)
    void selectStartTime() {
        if (startDateDialog == null) {
            startDateDialog = new BottomSheetDialog(self);
            startDateDialog.setContentView(R.layout.dialog_date_wheel_filter);
            WheelDatePicker wheel_date = startDateDialog.findViewById(R.id.wheel_date);
            wheel_date.setCurved(true);
            wheel_date.setAtmospheric(true);
            Calendar instance = Calendar.getInstance();
            wheel_date.setSelectedYear(instance.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0 and the wheel counts from 1, so the current month index
            // 2 becomes wheel month 3.
            wheel_date.setSelectedMonth(instance.get(Calendar.MONTH) + 1);
            wheel_date.setSelectedDay(instance.get(Calendar.DAY_OF_MONTH));
            TextView tv_title = startDateDialog.findViewById(R.id.tv_title);
            tv_title.setText("开始时间");
            startDateDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDateDialog.dismiss();
                }
            });
            startDateDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startDateDate = wheel_date.getCurrentDate();
                    // Stores the machine form for the request, a four-digit year and two-digit
                    // month and day joined by hyphens.
                    startDate = RxTimeTool.date2String(startDateDate, new SimpleDateFormat("yyyy-MM-dd"));
                    // The label shows month and day without zero padding, and the year goes in its
                    // own view.
                    tv_start_time.setText((wheel_date.getCurrentMonth() + "月" + wheel_date.getCurrentDay() + "日"));
                    tv_start_year.setText(wheel_date.getCurrentYear() + "年");
                    startDateDialog.dismiss();
                }
            });
        }
        startDateDialog.show();
    }

    @OnClick(R.id.tv_end_time)
    void selectEndTime() {
        // Mirrors selectStartTime. The only difference is that the confirm handler compares
        // against the start date picked so far.
        if (endDateDialog == null) {
            endDateDialog = new BottomSheetDialog(self);
            endDateDialog.setContentView(R.layout.dialog_date_wheel_filter);
            WheelDatePicker wheel_date = endDateDialog.findViewById(R.id.wheel_date);
            wheel_date.setCurved(true);
            wheel_date.setAtmospheric(true);
            Calendar instance = Calendar.getInstance();
            wheel_date.setSelectedYear(instance.get(Calendar.YEAR));
            wheel_date.setSelectedMonth(instance.get(Calendar.MONTH) + 1);
            wheel_date.setSelectedDay(instance.get(Calendar.DAY_OF_MONTH));
            TextView tv_title = endDateDialog.findViewById(R.id.tv_title);
            tv_title.setText("结束时间");
            endDateDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDateDialog.dismiss();
                }
            });
            endDateDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Date date = wheel_date.getCurrentDate();
                    // Rejects an end date earlier than the chosen start and leaves the dialog
                    // open, keeping the end date shown. An end equal to the start passes.
                    if (startDateDate != null && startDateDate.getTime() > date.getTime()) {
                        toast("结束时间不能早于开始时间");
                        return;
                    }
                    // Reached when no start is chosen yet or the start is not after this date.
                    // Only then are the end Date, string and labels updated and the dialog closed.
                    endDateDate = date;
                    endDate = RxTimeTool.date2String(endDateDate, new SimpleDateFormat("yyyy-MM-dd"));
                    tv_end_time.setText((wheel_date.getCurrentMonth() + "月" + wheel_date.getCurrentDay() + "日"));
                    tv_end_year.setText(wheel_date.getCurrentYear() + "年");
                    endDateDialog.dismiss();
                }
            });
        }
        endDateDialog.show();
    }

    @OnClick(R.id.tv_publish)
    void publish() {
        RequestPublishWorkEntity entity = new RequestPublishWorkEntity();
        // Checks run in order: start, end, date order, description. The first check that fails
        // shows its toast and stops.
        if (TextUtils.isEmpty(startDate)) {
            toast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endDate)) {
            toast("请选择结束时间");
            return;
        }
        // Checked again here because the start dialog does not compare against the end. For
        // example, end confirmed as day 10 and start later moved to day 12 would get past both
        // dialogs and is only caught here.
        if (startDateDate.getTime() > endDateDate.getTime()) {
            toast("结束时间不能早于开始时间");
            return;
        }
        // Trimmed before the check, so whitespace-only text is rejected here even though the text
        // watcher enabled the button for it.
        description = et_description.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            toast("请输入练习内容");
            return;
        }
        entity.setType(AppKeyManager.TYPE_VIDEO);
        entity.setSchoolgrade(schoolgrade);
        entity.setClassroomid(classroomid);
        entity.setIsallstudent(isallstudent);
        entity.setPartstudents(partstudents);
        entity.setDescription(description);
        // Share is read from the switch at publish time, not tracked as it toggles.
        entity.setIsshare(switch_share.isChecked());
        entity.setStartdate(startDate);
        entity.setEnddate(endDate);
        // Asynchronous. Success sets RESULT_OK before finishing so the caller can tell that a task
        // was created. Failure shows the server message and keeps the form for retry.
        ApiManager.getInstance().publishwork(entity, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void entities) {
                toast("布置练习成功！");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Extras are read once. The class name and keyword only fill their views, and the other
        // values go into fields for publish().
        Bundle extras = getIntent().getExtras();
        String className = extras.getString(AppKeyManager.EXTRA_CLASS_NAME);
        String keyword = extras.getString(AppKeyManager.EXTRA_KEYWORD);
        schoolgrade = extras.getInt(AppKeyManager.EXTRA_SCHOOLGRADE);
        classroomid = extras.getInt(AppKeyManager.EXTRA_CLASSROOMID);
        isallstudent = extras.getBoolean(AppKeyManager.EXTRA_ISALLSTUDENT);
        partstudents = extras.getIntegerArrayList(AppKeyManager.EXTRA_PARTSTUDENTS);
        tv_class.setText(className);
        et_keyword.setText(keyword);
        // Toggles the publish button on the raw description text, so any character, including a
        // space, enables it.
        et_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    tv_publish.setEnabled(false);
                } else {
                    tv_publish.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getContentView() {
        // Layout whose ids the ViewBinding below must find.
        return R.layout.activity_publish_video_task;
    }
}
