/*
 * Wraps the app's HTTP endpoints behind one shared object. Each public method turns plain
 * arguments into a request, obtains an ApiService proxy from HttpClientManager and enqueues the
 * call, so the result arrives later through the supplied ResultCallback rather than as a return
 * value. Request bodies take one of four shapes: a Map handed straight to the service method, a
 * Map made into JSON by RetrofitUtil.createJsonRequest, an entity serialized with Gson under
 * RetrofitUtil.MEDIA_TYPE_JSON, or a multipart form for file uploads. Most calls are adapted by
 * CallBackWrapper and the two uploads by UploadCallBackWrapper, while downloadFile handles the raw
 * response itself and writes it to disk on an RxJava background thread. A few calls read stored
 * values from AppConfig, so those only make sense once AppConfig holds them.
 */
package com.ixsavel.english.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.entity.AudioEntity;
import com.ixsavel.english.entity.ClassroomEntity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.LoginEntity;
import com.ixsavel.english.entity.ModuleEntity;
import com.ixsavel.english.entity.MyWorkStatisticEntity;
import com.ixsavel.english.entity.RequestCheckSubmitEntity;
import com.ixsavel.english.entity.RequestPublishWorkEntity;
import com.ixsavel.english.entity.RequestStuSubmitReadWorkEntity;
import com.ixsavel.english.entity.RequestStuSubmitVideoWorkEntity;
import com.ixsavel.english.entity.RequestStuUpdateWorkItemEntity;
import com.ixsavel.english.entity.STSEntity;
import com.ixsavel.english.entity.StuWorkDetailEntity;
import com.ixsavel.english.entity.StuWorkEntity;
import com.ixsavel.english.entity.StudentEntity;
import com.ixsavel.english.entity.StudentStarsEntity;
import com.ixsavel.english.entity.StuworkContentDetailEntity;
import com.ixsavel.english.entity.StuworkScoresEntity;
import com.ixsavel.english.entity.SubmitDetailEntity;
import com.ixsavel.english.entity.TeachWaitCheckEntity;
import com.ixsavel.english.entity.TeachWorkDetailEntity;
import com.ixsavel.english.entity.TeachWorkEntity;
import com.ixsavel.english.entity.UnitEntity;
import com.ixsavel.english.entity.UploadEntity;
import com.ixsavel.english.entity.WorkStatisticEntity;
import com.ixsavel.english.utils.RxFileTool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state in its fields; each method builds its own parameter map and service
 * proxy, so calls are independent of each other and may be in flight at the same time.
 */
public class ApiManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile ApiManager instance;
    private Context context;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ApiManager() {
    }

    /**
     * Lazily creates the single instance. The outer null check skips locking after the first call,
     * and the inner check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录
     *
     * @param account  账号
     * @param password 密码
     */
    public void login(String account, String password, ResultCallback<LoginEntity> callback) {
        // Unlike most lookups below, the credentials go out as a JSON body built from this map by
        // RetrofitUtil.createJsonRequest, not as a map handed to the service.
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // A new ApiService proxy is requested on every call; CallBackWrapper adapts Retrofit's
        // Callback to the ResultCallback.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).login(RetrofitUtil.createJsonRequest(params))
                .enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 修改密码
     *
     * @param password        新密码
     * @param comfirmpassword 确认密码
     */
    public void modifyPassword(String password, String comfirmpassword, ResultCallback<Void> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The old password is not a parameter. It is read from AppConfig, so the request carries
        // whatever value AppConfig holds at the time of the call.
        params.put("oldpassword", AppConfig.getInstance().getPassword());
        params.put("password", password);
        params.put("comfirmpassword", comfirmpassword);
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).modifyPassword(RetrofitUtil.createJsonRequest(params))
                .enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 上传文件
     */
    public void uploadFile(String filePath, ResultCallback<UploadEntity> callback) {
        // The file is not opened here; OkHttp reads it only when the multipart body is written
        // during the enqueued call.
        File file = new File(filePath);
        // The part is always labelled image/png, whatever the file actually contains.
        RequestBody requestBody = MultipartBody.create(file, MediaType.parse("image/png"));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, the encoding that carries a named file field.
        builder.setType(MultipartBody.FORM);
        // The field is named file and carries the file's own name as the upload's filename.
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody multipartBody = builder.build();
        // Uploads go through UploadCallBackWrapper rather than the generic CallBackWrapper to
        // deliver an UploadEntity.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).uploadFile(multipartBody)
                .enqueue(new UploadCallBackWrapper(callback));
    }

    /**
     * 上传头像
     *
     * @param url 上传文件的url
     */
    public void uploadHeaderImg(String url, ResultCallback<Void> callback) {
        // Only a URL is sent, in a one-key map, and no image bytes, so the image must already be
        // stored wherever that URL points.
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        service.uploadHeaderImg(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 上传音频
     */
    public void uploadAudio(String filePath, ResultCallback<UploadEntity> callback) {
        File file = new File(filePath);
        RequestBody requestBody = MultipartBody.create(file, MediaType.parse("*/*"));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), requestBody);
        MultipartBody multipartBody = builder.build();
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).uploadAudio(multipartBody).enqueue(
                new UploadCallBackWrapper(callback));
    }

    /**
     * 个人信息
     */
    public void getMyinfo(ResultCallback<LoginEntity> callback) {
        // Takes no input; an empty map is still passed because the service method expects one.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).getMyinfo(new HashMap<>()).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 年级下的所有班级
     *
     * @param schoolgrade 年级id
     */
    public void getClassRoom(int schoolgrade, ResultCallback<List<ClassroomEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The grade goes out as given, with no zero check, unlike the optional filters in
        // getStudent.
        params.put("schoolgrade", schoolgrade);
        service.getClassRoom(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 班级下的所有学生
     */
    public void getStudent(int schoolgradeid, int classroomid, String keywords, boolean limitrights, int schooltermid, ResultCallback<List<StudentEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Zero ids and a null or empty keyword are treated as no filter and left out. For example,
        // classroomid 0, keywords "ab" and schooltermid 0 send keywords, limitrights and
        // schoolgradeid only.
        if (schoolgradeid != 0) {
            params.put("schoolgradeid", schoolgradeid);
        }
        if (classroomid != 0) {
            params.put("classroomid", classroomid);
        }
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }

        // limitrights is a boolean and is sent on every call, true or false.
        params.put("limitrights", limitrights);
        if (schooltermid != 0) {
            params.put("schooltermid", schooltermid);
        }
        params.put("schoolgradeid", schoolgradeid);
        service.getStudent(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 年级下的所有模块
     *
     * @param schoolgrade 年级
     */
    public void getModules(int schoolgrade, ResultCallback<List<ModuleEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Sent unchanged; 0 is passed through like any other grade.
        params.put("schoolgrade", schoolgrade);
        service.getModules(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 模块下的所有单元
     *
     * @param moduleid 模块id
     */
    public void getUnits(int moduleid, ResultCallback<List<UnitEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The module id is the only parameter and is always sent.
        params.put("moduleid", moduleid);
        service.getUnits(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 课文下的所有内容
     *
     * @param unitid 课文id
     */
    public void getContents(int unitid, int contenttypes, ResultCallback<List<ContentEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // unitid is always sent, even when 0; contenttypes is the only optional filter.
        params.put("unitid", unitid);
        //等于0时不传
        if (contenttypes != 0) {
            params.put("contenttypes", contenttypes);
        }
        service.getContents(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 发布作业
     */
    public void publishwork(RequestPublishWorkEntity entity, ResultCallback<Void> callback) {
        // A new Gson serializes the whole entity, so the JSON keys follow the entity's field names
        // or any Gson annotations on them.
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).publishWork(
                RequestBody.create(json, RetrofitUtil.MEDIA_TYPE_JSON)).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 删除作业
     *
     * @param workid 作业id
     */
    public void deleteWork(int workid, ResultCallback<Void> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The id is sent in a one-key map; a Void callback reports only success or failure.
        params.put("workid", workid);
        service.deleteWork(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 布置作业列表
     *
     * @param pageindex 页码
     * @param pagesize  页大小
     * @param type      类型(为0时不传)
     * @param status    状态
     */
    public void teachWorkList(int pageindex, int pagesize, int type, int status, ResultCallback<List<TeachWorkEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Paging is left to the caller, so pageindex and pagesize go out unchanged, and status is
        // sent even when it is 0.
        params.put("pageindex", pageindex);
        params.put("pagesize", pagesize);
        if (type != 0) {
            params.put("type", type);
        }
        params.put("status", status);
        service.teachWorkList(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 老师待查作业
     */
    public void teachWaitCheckList(ResultCallback<List<TeachWaitCheckEntity>> callback) {
        // Takes no filter; an empty map is sent.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).teachWaitCheckList(new HashMap<>()).enqueue(new CallBackWrapper<>(callback));
    }


    /**
     * 老师查看作业详情（学生提交结果）
     */
    public void teachWorkDetail(int workid, ResultCallback<TeachWorkDetailEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The single workid key selects which work's submissions come back.
        params.put("workid", workid);
        service.teachWorkDetail(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 老师查看提交详情接口
     *
     * @param submitid 提交的记录id
     */
    public void submitDetail(int submitid, ResultCallback<SubmitDetailEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Addresses one submission record rather than a work, so the id comes from a submission,
        // not from workid.
        params.put("submitid", submitid);
        service.submitDetail(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 老师批改提交的作业
     */
    public void checkSubmit(RequestCheckSubmitEntity entity, ResultCallback<Void> callback) {
        // Serialized the same way as publishwork, with the teacher's marks carried entirely by the
        // entity.
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).checkSubmit(RequestBody.create(json,
                RetrofitUtil.MEDIA_TYPE_JSON)).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 作业提交后统计信息
     *
     * @param workid  作业id
     * @param orderby 排序
     */
    public void workStatistic(int workid, int orderby, ResultCallback<WorkStatisticEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("workid", workid);
        // Both values are always sent, and orderby has no range check, so what each value means is
        // decided by the server.
        params.put("orderby", orderby);
        service.workStatistic(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 学生作业列表
     *
     * @param pageindex 请求的第几页
     * @param type      类型
     * @param status    状态
     */
    public void stuWorkList(int pageindex, int type, int status, ResultCallback<List<StuWorkEntity>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The page size is fixed at 20 here, unlike teachWorkList where the caller chooses it;
        // type and status are sent even when 0.
        params.put("pagesize", 20);
        params.put("pageindex", pageindex);
        params.put("type", type);
        params.put("status", status);
        service.stuWorkList(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 作业详情
     *
     * @param workid 作业id
     */
    public void stuWorkDetail(int workid, ResultCallback<StuWorkDetailEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Same parameter shape as teachWorkDetail but a different endpoint and result type.
        params.put("workid", workid);
        service.stuWorkDetail(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 学生阅读作业提交作业
     */
    public void stuSubmitReadWork(RequestStuSubmitReadWorkEntity entity, ResultCallback<Void> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        // Read and video submissions share the stuSubmitWork endpoint; only the JSON produced from
        // the entity differs.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).stuSubmitWork(RequestBody.create(json,
                RetrofitUtil.MEDIA_TYPE_JSON)).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 学生视频作业提交作业
     */
    public void stuSubmitVideoWork(RequestStuSubmitVideoWorkEntity entity, ResultCallback<Void> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        // Identical path to stuSubmitReadWork apart from the entity class being serialized.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).stuSubmitWork(RequestBody.create(json,
                RetrofitUtil.MEDIA_TYPE_JSON)).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 我的作业统计
     *
     * @param type    类型
     * @param orderby 排序
     */
    public void myWorkStatistic(int type, int orderby, ResultCallback<MyWorkStatisticEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Both values are sent as given, including 0.
        params.put("type", type);
        params.put("orderby", orderby);
        service.myWorkStatistic(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 学生星星
     *
     * @param stuid 学生id
     */
    public void getStudentStars(int stuid, ResultCallback<StudentStarsEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("stuid", stuid);
        // The student id is always sent, with no zero check.
        service.getStudentStars(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 文字转音频接口
     *
     * @param words 需要转的文字
     */
    public void getTransferAudio(String words, ResultCallback<AudioEntity> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Sent as a JSON body through createJsonRequest; the text is passed unchanged, with no
        // empty check.
        params.put("words", words);
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).getTransferAudio(RetrofitUtil.createJsonRequest(params)).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 获取阿里云STS临时账号
     */
    public void getAliSTS(ResultCallback<STSEntity> callback) {
        // No parameters; the temporary credentials come back inside STSEntity.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).getAliSTS(new HashMap<>()).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 学生作业结果界面（单元）
     *
     * @param stuid  学生id
     * @param workid 作业id
     */
    public void getStuworkScores(int stuid, int workid, ResultCallback<StuworkScoresEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // Unlike getStuworkContentDetail, the student id here comes from the caller.
        params.put("stuid", stuid);
        params.put("workid", workid);
        service.getStuworkScores(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 学生作业结果界面（句子）
     *
     * @param workid    作业id
     * @param contentid 内容id
     */
    public void getStuworkContentDetail(int workid, int contentid, ResultCallback<StuworkContentDetailEntity> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // stuid is not a parameter; it is the user id stored in AppConfig, so this always asks
        // about the user AppConfig currently holds.
        params.put("stuid", AppConfig.getInstance().getUserid());
        params.put("workid", workid);
        params.put("contentid", contentid);
        service.getStuworkContentDetail(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 修改学生提交作业的某一项的分值
     */
    public void stuUpdateWorkItem(RequestStuUpdateWorkItemEntity entity, ResultCallback<Void> callback) {
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        // Serialized with Gson like the other entity posts and sent as JSON.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).stuUpdateWorkItem(RequestBody.create(json,
                RetrofitUtil.MEDIA_TYPE_JSON)).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 标记作业为已读
     *
     * @param workid 作业id
     */
    public void markWorkRead(int workid, ResultCallback<Void> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The id is the only parameter; the callback gets no data back, only success or failure.
        params.put("workid", workid);
        service.markWorkRead(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 上传个推clientid
     *
     * @param clientId 个推clientid
     */
    public void updateGetui(String clientId, ResultCallback<Void> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The push client id is sent under the key getui_en_clientid.
        params.put("getui_en_clientid", clientId);
        service.updateGetui(params).enqueue(new CallBackWrapper<>(callback));
    }

    /**
     * 老师端消息提醒
     */
    public void teachGetAllSubmits(ResultCallback<List<TeachWaitCheckEntity>> callback) {
        // Takes no filter and returns the same TeachWaitCheckEntity list type as
        // teachWaitCheckList, but from a different endpoint.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).teachGetAllSubmits(new HashMap<>()).enqueue(new CallBackWrapper<>(callback));
    }
    /**
     * 老师端作业统计
     */
    public void teachGetWorkStats(int workid, ResultCallback<List<TeachWaitCheckEntity.SubmitsBean>> callback) {
        ApiService service = HttpClientManager.getInstance(context).getClient().createService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // A workid of 0 leaves the map empty, so the request carries no workid at all.
        if(workid!=0){
            params.put("workid", workid);
        }

        service.teachGetWorkStats(params).enqueue(new CallBackWrapper<>(callback));
    }
    /**
     * 文件下载
     *
     * @param downloadFilePath 下载文件的地址
     */
    public void downloadFile(String downloadFilePath, final ResultCallback<String> callback) {
        // AppConfig is initialized before the request starts; the response handler later builds
        // the save path from its APP_PATH_ROOT.
        AppConfig.getInstance().initialize();
        // The path is passed to the service as the request target, and the raw ResponseBody is
        // handled here instead of by a wrapper.
        HttpClientManager.getInstance(context).getClient().createService(ApiService.class).downloadFile(downloadFilePath).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        ResponseBody responseBody = response.body();
                        // 出错的响应没有body
                        if (responseBody == null) {
                            // The HTTP status message, such as Not Found for a 404, goes to onFail
                            // and no file is created.
                            callback.onFail(response.message());
                            return;
                        }
                        InputStream inputStream = responseBody.byteStream();
                        // Two downloads whose paths RxFileTool.getFileName reduces to the same
                        // name resolve to the same save path under APP_PATH_ROOT.
                        final String saveFile = AppConfig.getInstance().APP_PATH_ROOT + File.separator + RxFileTool.getFileName(downloadFilePath);
                        // The stream copy is wrapped in an Observable so it can run off the main
                        // thread; it emits no items, only completion or an error.
                        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // Observable.create routes an exception thrown while saving to
                                // onError, so a write failure reaches callback.onFail.
                                RxFileTool.saveFile(inputStream, saveFile);
                                emitter.onComplete();

                            }
                        });

                        // Only terminal events matter to this observer, because the source never
                        // calls onNext.
                        Observer o = new Observer<String>() {
                            private Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The exception's message may be null, and it is passed to the
                                // callback as it is.
                                e.printStackTrace();
                                callback.onFail(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                // Success hands back the local path of the saved file, not its
                                // contents.
                                callback.onSuccess(saveFile);
                                // The Disposable captured in onSubscribe is released once the copy
                                // has completed.
                                disposable.dispose();
                            }
                        };
                        // subscribeOn moves the stream copy to the IO pool, and observeOn delivers
                        // onComplete and onError on the Android main thread, so the callback can
                        // update views.
                        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failures and exceptions that occur before any response arrive
                        // here; the throwable's message, which may be null, goes to onFail.
                        callback.onFail(t.getMessage());
                    }
                });
    }
}
