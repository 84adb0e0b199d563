/*
 * Holds the shared string keys, integer type codes and request codes used across the app. The
 * string keys label stored values and Intent or Bundle extras. The int codes tag item types and
 * activity requests. The class has no behaviour, so sender and receiver agree only by referring to
 * the same field. Some values repeat across groups, so a value is only meaningful together with
 * the field it came from.
 */
package com.ixsavel.english.common;

public class AppKeyManager {
    public static final String SP_FIRST = "first";             // 是否首次登陆APP
    public static final String SP_ACCOUNT = "account";             // 账号
    public static final String SP_PASSWORD = "password";             // 密码
    public static final String SP_CLIENTID = "clientid";           // 推送ID
    public static final String SP_TOKEN = "token";     // 登录标记

    /**
     * "name" is also the value of EXTRA_NAME, so the two keys collide if they are ever used in the
     * same store or Bundle.
     */
    public static final String SP_NAME = "name";     //姓名
    public static final String SP_HEADERIMG = "headerimg";     //头像
    public static final String SP_GENDER = "gender";     //性别
    public static final String SP_GRADE = "grade";     //年级id
    public static final String SP_USERID = "userid";     // 用户id
    public static final String SP_STUDENTID = "studentid";     // 学生id
    public static final String SP_AGREE_POLICY = "agree_policy";     // 是否同意授权

    //男性标注他为 1、女性标注她为 2、中性标注他们为 3。
    public static final int GENDER_S_T = 1;             // 男性标注他为
    public static final int GENDER_H_T = 2;             // 女性标注她为
    public static final int GENDER_Z_T = 3;             // 中性标注他们为
    public static final int GENDER_X_T = 4;             // 系统标注为
    public static final int GENDER_S = 100;
    /**
     * Several EXTRA keys here are not final, so any code can reassign them at runtime; the sender
     * and the reader must then see the same current value.
     */
    public static String EXTRA_CLASSROOMID = "classroomid";             //班课id
    public static String EXTRA_CLASS_NAME = "class_name";
    public static final String EXTRA_NAME = "name";             //标题
    public static final String EXTRA_URL = "url";               //网址
    public static final String EXTRA_WORK_ID = "work_id";           //条目id
    public static final String EXTRA_TYPE = "type";            //类型
    public static String EXTRA_ISALLSTUDENT = "isallstudent"; //是否指定全体班级
    /**
     * TYPE_TASK_T, TYPE_READ and GENDER_S_T all equal 1, so the field used decides the meaning.
     */
    public static final int TYPE_TASK_T = 1;              //类型（整体老师）
    public static String EXTRA_PARTSTUDENTS = "partstudents"; //指定学生
    public static final String EXTRA_CONTENTTYPES = "contenttypes"; //内容类型
    /**
     * Equal to TYPE_VIDEO (2), which VideoTaskTProvider returns as its view type.
     */
    public static final int TYPE_DATA_S = 2;              //资料（学生）
    /**
     * The request codes run from 1001 to 1012 and are distinct, with 1005 unassigned, so
     * onActivityResult can tell each screen's reply apart by code alone.
     */
    public static final int REQUEST_LOGIN = 1001;           //登录界面
    public static final int REQUEST_MAIN = 1002;            //主界面
    public static final int REQUEST_SETTING = 1003;         //系统设置界面
    public static final int REQUEST_PUBLISH = 1004;         //发布界面
    public static String EXTRA_SCHOOLGRADE = "schoolgrade";    //学校年级
    public static final int REQUEST_RULE_CHECK_CONFIRM = 1006;    //选班规则
    public static final int REQUEST_TASK_DETAIL = 1007;
    public static final String EXTRA_ENTITY = "entity";
    public static final String EXTRA_STU_ID = "stu_id";
    public static String EXTRA_KEYWORD = "keyword";
    public static String EXTRA_VIDEO_FILE = "video_file";
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_ID = "id";
    public static final int TYPE_READ = 1;              //类型（朗读）
    public static final int REQUEST_WORD = 1008;
    public static final int REQUEST_SENTENCE = 1009;
    public static final int REQUEST_PARAGRAPH = 1010;
    public static final int REQUEST_DIALOGUE = 1011;
    public static final int REQUEST_RECORD = 1012;
    public static final int TYPE_VIDEO = 2;              //类型（视频）
    public static final String EXTRA_IS_SUBMIT = "is_submit";
    /**
     * The four answer keys are kept distinct so answers for word, sentence, paragraph and dialogue
     * exercises are stored separately.
     */
    public static final String SP_ANSWER_WORD = "answer_word";
    public static final String SP_ANSWER_SENTENCE = "answer_sentence";
    public static final String SP_ANSWER_PARAGRAPH = "answer_paragraph";
    public static final String SP_ANSWER_DIALOGUE = "answer_dialogue";
}
