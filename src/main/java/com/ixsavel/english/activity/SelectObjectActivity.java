/*
 * Lets the user pick a class and then students before a reading or video task is published.
 * initView reads the task type and fetches the class list. selectClass builds a bottom sheet with
 * two wheels, grade and class, from that list. Confirming a class stores its grade, id and name
 * and then runs searchStudent. searchStudent loads the students for the chosen class and optional
 * keyword into an expandable list, where taps toggle selection and enable or disable the next
 * button. next gathers the selected students into a bundle for the publish screen chosen by type.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StudentAdapter;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.ClassItem;
import com.ixsavel.english.entity.ClassroomEntity;
import com.ixsavel.english.entity.GradeEntity;
import com.ixsavel.english.entity.StudentEntity;
import com.ixsavel.english.entity.StudentItem;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.RxKeyboardTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级、学生界面
 */
public class SelectObjectActivity extends BaseActivity {

    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.iv_class)
    ImageView iv_class;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.list_data)
    RecyclerView list_data;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Built on the first selectClass call and reused after that, so its wheels reflect
     * classroomlists as it was at that moment.
     */
    private BottomSheetDialog classDialog;
    //班级列表
    private List<ClassroomEntity> classroomlists;
    /**
     * Holds the classes shown in the second wheel, in wheel order. It is rebuilt whenever the
     * grade changes, so the confirm handler can map the class wheel's position back to an entity.
     */
    private List<ClassroomEntity> subWheelDatas;
    /**
     * Task type from the intent. next compares it with AppKeyManager.TYPE_READ and TYPE_VIDEO.
     */
    private int type;
    /**
     * Stays 0 until a class is confirmed, and searchStudent treats 0 as "no class chosen".
     */
    private int schoolgrade;
    private int classroomid;
    private String className;
    private StudentAdapter adapter;
    /**
     * Keyword of the last successful search. A non-empty value marks the selection as partial in
     * next.
     */
    private String keywords;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_object;
    }

    /**
     * 选择班级
     */
    @OnClick(R.id.tv_class)
    void selectClass() {
        // classroomlists is null until getClassroom succeeds, so a tap made before the request
        // returns stops here.
        if (classroomlists == null || classroomlists.size() == 0) {
            toast("未查询到班级！");
            return;
        }
        if (classDialog == null) {
            List<GradeEntity> wheelDatas = new ArrayList<>();
            classDialog = new BottomSheetDialog(self);
            classDialog.setContentView(R.layout.dialog_two_wheel_filter);
            WheelPicker wheel_type = classDialog.findViewById(R.id.wheel_type);
            WheelPicker wheel_sub_type = classDialog.findViewById(R.id.wheel_sub_type);

            // The listener captures wheelDatas, which is filled below before any selection can
            // fire. Here, position is an index into that grade list.
            wheel_type.setOnItemSelectedListener((picker, data, position) -> {
                List<String> subNames = new ArrayList<>();
                subWheelDatas = new ArrayList<>();
                for (ClassroomEntity classroomEntity : classroomlists) {
                    if (wheelDatas.get(position).getSchoolgradeid() == classroomEntity.getSchoolgrade()) {
                        subWheelDatas.add(classroomEntity);
                        subNames.add(classroomEntity.getClassroomname());
                    }
                }
                wheel_sub_type.setData(subNames);
            });

            classDialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> classDialog.dismiss());
            classDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The class wheel's position matches the index in subWheelDatas, because both
                    // were filled in the same loop.
                    ClassroomEntity classroomEntity = subWheelDatas.get(wheel_sub_type.getCurrentItemPosition());
                    tv_class.setText(classroomEntity.getSchoolgradetxt() + classroomEntity.getClassroomname());
                    iv_class.setImageResource(R.drawable.ic_arrow_up_blue);
                    schoolgrade = classroomEntity.getSchoolgrade();
                    classroomid = classroomEntity.getClassroomid();
                    classDialog.dismiss();
                    className = classroomEntity.getSchoolgradetxt() + classroomEntity.getClassroomname();
                    searchStudent();
                }
            });

            // Collects the distinct grades from the classes, in order of first appearance.
            // contains relies on GradeEntity.equals to recognise a grade already added. For
            // classes with grades 3, 3 and 4, the wheel gets two entries.
            for (ClassroomEntity classroomEntity : classroomlists) {
                GradeEntity gradeEntity = new GradeEntity();
                gradeEntity.setSchoolgradeid(classroomEntity.getSchoolgrade());
                gradeEntity.setSchoolgradename(classroomEntity.getSchoolgradetxt());
                if (!wheelDatas.contains(gradeEntity)) {
                    wheelDatas.add(gradeEntity);
                }
            }

            List<String> typeNames = new ArrayList<>();
            for (GradeEntity entity : wheelDatas) {
                typeNames.add(entity.getSchoolgradename());
            }
            wheel_type.setData(typeNames);

            // Fills the class wheel for the first grade, because the grade wheel starts there and
            // its listener has not fired yet. classroomlists is non-empty here, so wheelDatas has
            // an index 0.
            List<String> subNames = new ArrayList<>();
            subWheelDatas = new ArrayList<>();
            for (ClassroomEntity classroomEntity : classroomlists) {
                if (wheelDatas.get(0).getSchoolgradeid() == classroomEntity.getSchoolgrade()) {
                    subWheelDatas.add(classroomEntity);
                    subNames.add(classroomEntity.getClassroomname());
                }
            }
            wheel_sub_type.setData(subNames);
        }
        classDialog.show();
    }

    @OnClick(R.id.tv_next)
    void next() {
        ArrayList<Integer> studentIds = new ArrayList<>();
        String partName = "";
        boolean isAllStudent = true;
        // Walks the adapter data and counts only StudentItem nodes, skipping class header nodes.
        // Any unselected student makes the selection partial.
        for (BaseNode baseNode : adapter.getData()) {
            if (baseNode instanceof StudentItem) {
                StudentEntity.StudentsBean studentsBean = ((StudentItem) baseNode).getBean();
                if (studentsBean.isSelected()) {
                    studentIds.add(studentsBean.getStuid());
                    partName += studentsBean.getStuname() + ",";
                } else {
                    isAllStudent = false;
                }
            }
        }
        // A keyword search may have left students out of the list, so selecting every listed
        // student still does not count as the whole class.
        if (!TextUtils.isEmpty(keywords)) {
            isAllStudent = false;
        }
        if (studentIds.size() == 0) {
            toast("请选择学生");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(AppKeyManager.EXTRA_CLASS_NAME,className);
            // Drops the trailing comma. partName is non-empty here because at least one student
            // was selected; names A and B give "A,B".
            bundle.putString(AppKeyManager.EXTRA_KEYWORD,partName.substring(0,partName.length()-1));
            bundle.putInt(AppKeyManager.EXTRA_SCHOOLGRADE,schoolgrade);
            bundle.putInt(AppKeyManager.EXTRA_CLASSROOMID,classroomid);
            bundle.putBoolean(AppKeyManager.EXTRA_ISALLSTUDENT,isAllStudent);
            bundle.putIntegerArrayList(AppKeyManager.EXTRA_PARTSTUDENTS, studentIds);
            // Any other type value opens nothing and leaves the screen open.
            if (type == AppKeyManager.TYPE_READ) {
                //朗读任务
                jumpActivityForResult(AppKeyManager.REQUEST_PUBLISH,PublishReadTaskActivity.class, bundle);
            } else if (type == AppKeyManager.TYPE_VIDEO) {
                //视频跟读
                jumpActivityForResult(AppKeyManager.REQUEST_PUBLISH,PublishVideoTaskActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When publishing succeeds, this screen passes OK back to its
        // caller and closes, which also closes SelectTypeActivity.
        if (resultCode == RESULT_OK && requestCode==AppKeyManager.REQUEST_PUBLISH){
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enables next only while at least one StudentItem is selected. It runs after each tap in the
     * list.
     */
    private void setNextButtonStatus() {
        ArrayList<Integer> studentIds = new ArrayList<>();
        for (BaseNode baseNode : adapter.getData()) {
            if (baseNode instanceof StudentItem) {
                StudentEntity.StudentsBean studentsBean = ((StudentItem) baseNode).getBean();
                if (studentsBean.isSelected()) {
                    studentIds.add(studentsBean.getStuid());
                }
            }
        }
        if (studentIds.size() == 0) {
            tv_next.setEnabled(false);
        } else {
            tv_next.setEnabled(true);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs extras that contain "type", which SelectTypeActivity supplies.
        type = getIntent().getExtras().getInt("type");
        getClassroom();
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Other editor actions return
                // false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStudent();
                    return true;
                }
                return false;
            }
        });
    }

    private void getClassroom() {
        ApiManager.getInstance().getClassRoom(0, new ResultCallback<List<ClassroomEntity>>() {
            @Override
            public void onSuccess(List<ClassroomEntity> classroomEntities) {
                // A response that arrives after the screen has started finishing is ignored.
                if (isFinishing()) return;
                classroomlists = classroomEntities;
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
                // Without classes nothing can be chosen, so a failed load closes the screen.
                finish();
            }
        });
    }

    private void searchStudent() {
        if (schoolgrade == 0){
            toast("请先选择班级");
            return;
        }
        // This local variable shadows the field. The field is assigned only when the search
        // succeeds, so a failed search keeps the previous value.
        String keywords = et_keyword.getText().toString().trim();
        RxKeyboardTool.hideSoftInput(self);
        ApiManager.getInstance().getStudent(schoolgrade, classroomid, keywords, false, 0, new ResultCallback<List<StudentEntity>>() {
            @Override
            public void onSuccess(List<StudentEntity> studentEntities) {
                if (isFinishing()) return;
                SelectObjectActivity.this.keywords=keywords;
                ArrayList<BaseNode> baseNodes = new ArrayList<>();
                // Each StudentEntity becomes a class header node that holds its students as
                // children, and each student gets its group's classroom id. Only the first group
                // starts expanded.
                for (int i = 0; i < studentEntities.size(); i++) {
                    StudentEntity entity = studentEntities.get(i);
                    List<BaseNode> childNode = new ArrayList<>();
                    for (int j = 0; j < entity.getStudents().size(); j++) {
                        StudentEntity.StudentsBean studentsBean = entity.getStudents().get(j);
                        StudentItem child = new StudentItem(studentsBean);
                        child.getBean().setClassroomid(entity.getClassroomid());
                        childNode.add(child);
                    }
                    ClassItem level0 = new ClassItem(childNode, entity);
                    level0.setExpanded(i == 0);
                    baseNodes.add(level0);
                }
                // Every search replaces the old adapter with a new one, which drops any earlier
                // selections.
                adapter = new StudentAdapter();
                adapter.setNewInstance(baseNodes);
                adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                    // Tapping a student toggles only that student. Tapping a header marks every
                    // StudentItem in the adapter data as selected, and notifyDataSetChanged then
                    // redraws the list.
                    if (adapter.getData().get(position) instanceof StudentItem) {//选中单个学生
                        StudentItem item = (StudentItem) adapter.getData().get(position);
                        item.getBean().setSelected(!item.getBean().isSelected());
                        adapter.notifyDataSetChanged();
                    } else {//选中列表内所有学生
                        ClassItem classItem = (ClassItem) adapter.getData().get(position);
                        for (BaseNode node : adapter.getData()) {
                            if (node instanceof StudentItem) {
                                StudentItem studentItem = (StudentItem) node;
                                studentItem.getBean().setSelected(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    //设置下一步按钮是否可用
                    setNextButtonStatus();
                });
                list_data.setAdapter(adapter);
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }
}
