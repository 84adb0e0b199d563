/*
 * Lets a teacher set up a reading assignment for a class and send it to the server. The class,
 * grade, student selection and keyword arrive in the launching Intent. The teacher then picks
 * start and end dates from wheel dialogs, then a module, then a unit, and the unit's contents
 * decide which of the four practice-type checkboxes appear. Module and unit lists are fetched
 * through ApiManager when their fields are tapped, and confirming a unit triggers getContents.
 * publish validates the fields in order, builds a RequestPublishWorkEntity and, on success,
 * finishes with RESULT_OK.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.ContentsEntity;
import com.ixsavel.english.entity.ModuleEntity;
import com.ixsavel.english.entity.RequestPublishWorkEntity;
import com.ixsavel.english.entity.UnitEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.RxTimeTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 布置朗读任务
 */
public class PublishReadTaskActivity extends BaseActivity {
    @BindView(R.id.tv_start_year)
    TextView tv_start_year;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_year)
    TextView tv_end_year;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.tv_module)
    TextView tv_module;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.iv_module)
    ImageView iv_module;
    @BindView(R.id.iv_unit)
    ImageView iv_unit;
    @BindView(R.id.chk_word)
    CheckBox chk_word;
    @BindView(R.id.chk_sentence)
    CheckBox chk_sentence;
    @BindView(R.id.chk_paragraph)
    CheckBox chk_paragraph;
    @BindView(R.id.chk_dialogue)
    CheckBox chk_dialogue;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.tv_publish)
    TextView tv_publish;

    /**
     * Grade sent with getModules to pick which modules to list, and sent again in the publish
     * request.
     */
    private int schoolgrade;
    private int classroomid;
    private boolean isallstudent;
    /**
     * Student ids from the Intent, forwarded unchanged alongside isallstudent; null if the extra
     * was not supplied.
     */
    private List<Integer> partstudents;
    /**
     * yyyy-MM-dd strings sent to the server. Each stays null until its date is confirmed, and
     * publish treats an empty value as "not chosen".
     */
    private String startDate,endDate;
    private BottomSheetDialog startDateDialog,endDateDialog;
    /**
     * Date objects kept beside the strings so that start and end can be compared in milliseconds.
     */
    private Date startDateDate,endDateDate;
    /**
     * Built from the first successful module fetch; later taps reuse this dialog together with its
     * wheel data and list.
     */
    private BottomSheetDialog moduleDialog;
    /**
     * 0 means no module has been chosen; getUnit and publish both test for this.
     */
    private int moduleid;
    /**
     * Set back to null when the module changes, so that the next unit tap builds a dialog from the
     * new module's units.
     */
    private BottomSheetDialog unitDialog;
    private int unitid;
    private String unitname;
    /**
     * Contents of the chosen unit, kept for the preview screen.
     */
    private List<ContentEntity> contentEntities;
    /**
     * Distinct content type codes found in the unit (1 word, 2 sentence, 3 paragraph, 4 dialogue,
     * as getContents maps them). An empty list means the unit has nothing to practise.
     */
    private List<Integer> contenttypes;
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String className = bundle.getString(AppKeyManager.EXTRA_CLASS_NAME);
        String keyword = bundle.getString(AppKeyManager.EXTRA_KEYWORD);
        schoolgrade = bundle.getInt(AppKeyManager.EXTRA_SCHOOLGRADE);
        classroomid = bundle.getInt(AppKeyManager.EXTRA_CLASSROOMID);
        isallstudent = bundle.getBoolean(AppKeyManager.EXTRA_ISALLSTUDENT);
        partstudents = bundle.getIntegerArrayList(AppKeyManager.EXTRA_PARTSTUDENTS);

        tv_class.setText(className);
        et_keyword.setText(keyword);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_read_task;
    }

    @OnClick(R.id.tv_start_time)
    void selectStartTime() {
        // The dialog and its listeners are built once; later taps just show it again, so the wheel
        // stays on its last position.
        if (startDateDialog == null) {
            startDateDialog = new BottomSheetDialog(self);
            startDateDialog.setContentView(R.layout.dialog_date_wheel_filter);
            WheelDatePicker wheel_date = startDateDialog.findViewById(R.id.wheel_date);
            wheel_date.setCurved(true);
            wheel_date.setAtmospheric(true);

            Calendar calendar = Calendar.getInstance();
            wheel_date.setSelectedYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0 while the wheel counts from 1, so the tenth month,
            // reported as 9, is set as 10.
            wheel_date.setSelectedMonth(calendar.get(Calendar.MONTH)+1);
            wheel_date.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));

            TextView tv_title = startDateDialog.findViewById(R.id.tv_title);
            tv_title.setText("开始时间");

            startDateDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDateDialog.dismiss();
                }
            });
            startDateDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start date is stored without comparing it to an end date already chosen;
                    // publish repeats the order check to catch that case.
                    startDateDate = wheel_date.getCurrentDate();
                    startDate = RxTimeTool.date2String(startDateDate,new SimpleDateFormat("yyyy-MM-dd"));
                    tv_start_time.setText(wheel_date.getCurrentMonth() + "月" + wheel_date.getCurrentDay() + "日");
                    tv_start_year.setText(wheel_date.getCurrentYear() + "年");
                    startDateDialog.dismiss();
                }
            });
        }
        startDateDialog.show();
    }
    @OnClick(R.id.tv_end_time)
    void selectEndTime() {
        if (endDateDialog == null) {
            endDateDialog = new BottomSheetDialog(self);
            endDateDialog.setContentView(R.layout.dialog_date_wheel_filter);
            WheelDatePicker wheel_date = endDateDialog.findViewById(R.id.wheel_date);
            wheel_date.setCurved(true);
            wheel_date.setAtmospheric(true);

            Calendar calendar = Calendar.getInstance();
            wheel_date.setSelectedYear(calendar.get(Calendar.YEAR));
            wheel_date.setSelectedMonth(calendar.get(Calendar.MONTH)+1);
            wheel_date.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));

            TextView tv_title = endDateDialog.findViewById(R.id.tv_title);
            tv_title.setText("结束时间");

            endDateDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endDateDialog.dismiss();
                }
            });
            endDateDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date date = wheel_date.getCurrentDate();
                    // A start later than the chosen end is rejected and the dialog stays open.
                    // Equal times pass, and if no start has been chosen yet, any end is accepted.
                    if (startDateDate!=null && startDateDate.getTime()>date.getTime()){
                        toast("结束时间不能早于开始时间");
                        return;
                    }
                    endDateDate = date;
                    endDate = RxTimeTool.date2String(endDateDate,new SimpleDateFormat("yyyy-MM-dd"));
                    tv_end_time.setText(wheel_date.getCurrentMonth() + "月" + wheel_date.getCurrentDay() + "日");
                    tv_end_year.setText(wheel_date.getCurrentYear() + "年");
                    endDateDialog.dismiss();
                }
            });
        }
        endDateDialog.show();
    }
    @OnClick(R.id.tv_module)
    void getModule(){
        // Modules are requested on every tap, but the dialog and its wheel labels are built only
        // from the first successful result.
        ApiManager.getInstance().getModules(schoolgrade, new ResultCallback<List<ModuleEntity>>() {
            @Override
            public void onSuccess(List<ModuleEntity> moduleEntities) {
                if (moduleDialog == null) {
                    moduleDialog = new BottomSheetDialog(self);
                    moduleDialog.setContentView(R.layout.dialog_single_wheel_filter);
                    WheelPicker wheel_type = moduleDialog.findViewById(R.id.wheel_type);

                    TextView tv_title = moduleDialog.findViewById(R.id.tv_title);
                    tv_title.setText("Module");

                    moduleDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moduleDialog.dismiss();
                        }
                    });
                    moduleDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The wheel position indexes the same list the labels were built from,
                            // in the same order, so position and entity match.
                            ModuleEntity entity = moduleEntities.get(wheel_type.getCurrentItemPosition());
                            moduleid = entity.getModuleid();
                            tv_module.setText(entity.getModuleno()+"."+entity.getModulename());
                            iv_module.setImageResource(R.drawable.ic_arrow_up_blue);
                            moduleDialog.dismiss();
                            // Choosing a new module invalidates the unit. The unit id and name are
                            // cleared, the checkboxes and preview are hidden, contenttypes is
                            // reset to empty, and unitDialog is dropped so the unit list is
                            // fetched and rebuilt for this module.
                            unitid = 0;
                            unitname = null;
                            tv_unit.setText("");
                            iv_unit.setImageResource(R.drawable.ic_arrow_down_gray);
                            unitDialog = null;
                            chk_word.setVisibility(View.GONE);
                            chk_sentence.setVisibility(View.GONE);
                            chk_paragraph.setVisibility(View.GONE);
                            chk_dialogue.setVisibility(View.GONE);
                            tv_preview.setVisibility(View.GONE);
                            contenttypes = new ArrayList<>();
                            tv_publish.setEnabled(true);
                        }
                    });
                    List<String> list = new ArrayList<>();
                    for (ModuleEntity entity : moduleEntities) {
                        String s = entity.getModuleno() + "." + entity.getModulename();
                        list.add(s);
                    }
                    wheel_type.setData(list);
                }
                moduleDialog.show();
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }
    @OnClick(R.id.tv_unit)
    void getUnit(){
        // Units belong to a module, so nothing is fetched until a module has been confirmed.
        if (moduleid==0){
            toast("请先选择Module");
            return;
        }
        ApiManager.getInstance().getUnits(moduleid, new ResultCallback<List<UnitEntity>>() {
            @Override
            public void onSuccess(List<UnitEntity> unitEntities) {
                if (unitDialog == null) {
                    unitDialog = new BottomSheetDialog(self);
                    unitDialog.setContentView(R.layout.dialog_single_wheel_filter);
                    WheelPicker wheel_type = unitDialog.findViewById(R.id.wheel_type);

                    TextView tv_title = unitDialog.findViewById(R.id.tv_title);
                    tv_title.setText("Unit");

                    unitDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unitDialog.dismiss();
                        }
                    });
                    unitDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UnitEntity entity = unitEntities.get(wheel_type.getCurrentItemPosition());
                            unitid = entity.getUnitid();
                            unitname = entity.getUnitno()+"."+entity.getUnitname();
                            tv_unit.setText(unitname);
                            iv_unit.setImageResource(R.drawable.ic_arrow_up_blue);
                            unitDialog.dismiss();
                            // getContents answers asynchronously. Until it does, contenttypes is
                            // empty and publish refuses with the "no practice" toast.
                            getContents();
                            tv_publish.setEnabled(true);
                        }
                    });
                    List<String> list = new ArrayList<>();
                    for (UnitEntity entity : unitEntities) {
                        String s = entity.getUnitno() + "." + entity.getUnitname();
                        list.add(s);
                    }
                    wheel_type.setData(list);
                }
                unitDialog.show();
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }
    @OnClick(R.id.tv_preview)
    void preview(){
        // Does nothing until a unit's contents have loaded.
        if (contentEntities!=null){
            ContentsEntity contentsEntity = new ContentsEntity();
            contentsEntity.setContentEntities(contentEntities);
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity",contentsEntity);
            ArrayList<Integer> arrayList = new ArrayList<>();
            // The codes 1 to 4 follow the same type-to-checkbox mapping as getContents; only the
            // checked state is read here.
            if (chk_word.isChecked()){
                arrayList.add(1);
            }
            if (chk_sentence.isChecked()){
                arrayList.add(2);
            }
            if (chk_paragraph.isChecked()){
                arrayList.add(3);
            }
            if (chk_dialogue.isChecked()){
                arrayList.add(4);
            }
            bundle.putIntegerArrayList("contenttypes",arrayList);
            bundle.putString("name",unitname);
            jumpActivity(ReadTaskPreviewActivity.class,bundle);
        }
    }
    @OnClick(R.id.tv_publish)
    void publish() {
        RequestPublishWorkEntity requestPublishWorkEntity = new RequestPublishWorkEntity();
        // Checks run in a fixed order and stop at the first failure: start date, end date, date
        // order, module, unit, unit content, then at least one chosen type.
        if (TextUtils.isEmpty(startDate)){
            toast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endDate)){
            toast("请选择结束时间");
            return;
        }
        // Both Dates are non-null here, because each string is set in the same confirm handler as
        // its Date. This re-check covers a start that was picked after the end.
        if (startDateDate.getTime()>endDateDate.getTime()){
            toast("结束时间不能早于开始时间");
            return;
        }
        if (moduleid==0){
            toast("请选择Module");
            return;
        }
        if (unitid==0){
            toast("请选择Unit");
            return;
        }
        // contenttypes is non-null once unitid is set, because confirming a unit always runs
        // getContents, which creates the list first.
        if (contenttypes.size()==0){
            toast("Unit没有练习");
            return;
        }
        List<Integer> list = new ArrayList<>();
        // Visibility is tested as well as the checked state, because a box hidden after switching
        // units can still be checked. For example, if word is checked and a unit without type 1
        // then hides it, 1 is left out.
        if (chk_word.getVisibility()==View.VISIBLE && chk_word.isChecked()){
            list.add(1);
        }
        if (chk_sentence.getVisibility()==View.VISIBLE && chk_sentence.isChecked()){
            list.add(2);
        }
        if (chk_paragraph.getVisibility()==View.VISIBLE && chk_paragraph.isChecked()){
            list.add(3);
        }
        if (chk_dialogue.getVisibility()==View.VISIBLE && chk_dialogue.isChecked()){
            list.add(4);
        }
        if (list.size()==0){
            toast("请选择练习内容");
            return;
        }

        // Every request field comes either from the Intent extras or from the selections above;
        // list holds only the type codes that survived the filter.
        requestPublishWorkEntity.setType(AppKeyManager.TYPE_READ);
        requestPublishWorkEntity.setSchoolgrade(schoolgrade);
        requestPublishWorkEntity.setClassroomid(classroomid);
        requestPublishWorkEntity.setIsallstudent(isallstudent);
        requestPublishWorkEntity.setPartstudents(partstudents);
        requestPublishWorkEntity.setModuleid(moduleid);
        requestPublishWorkEntity.setUnitid(unitid);
        requestPublishWorkEntity.setContenttypes(list);
        requestPublishWorkEntity.setStartdate(startDate);
        requestPublishWorkEntity.setEnddate(endDate);
        ApiManager.getInstance().publishwork(requestPublishWorkEntity, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                toast("布置练习成功！");
                // RESULT_OK tells the launching screen that the work was created before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }
    /**
     * Hides all four checkboxes and the preview, and empties contenttypes, before the request. A
     * failed fetch therefore leaves nothing from the previous unit showing.
     */
    private void getContents() {
        chk_word.setVisibility(View.GONE);
        chk_sentence.setVisibility(View.GONE);
        chk_paragraph.setVisibility(View.GONE);
        chk_dialogue.setVisibility(View.GONE);
        tv_preview.setVisibility(View.GONE);
        contenttypes = new ArrayList<>();
        ApiManager.getInstance().getContents(unitid, 0, new ResultCallback<List<ContentEntity>>() {
            @Override
            public void onSuccess(List<ContentEntity> result) {
                contentEntities = result;
                for (ContentEntity entity : contentEntities) {
                    int type = entity.getType();
                    // Each type code is recorded only once. For example, contents typed 1, 1, 3
                    // give contenttypes [1, 3] and show only the word and paragraph boxes. Codes
                    // outside 1 to 4 are recorded but show no box.
                    if (!contenttypes.contains(type))
                        contenttypes.add(type);
                    if (type == 1) {
                        chk_word.setVisibility(View.VISIBLE);
                    }else if (type == 2) {
                        chk_sentence.setVisibility(View.VISIBLE);
                    }else if (type == 3) {
                        chk_paragraph.setVisibility(View.VISIBLE);
                    }else if (type == 4) {
                        chk_dialogue.setVisibility(View.VISIBLE);
                    }
                }
                // Preview is shown even when the unit returned no contents; in that case
                // contenttypes stays empty.
                tv_preview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }
}
