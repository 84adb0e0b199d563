/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method only builds a Call that does nothing until it is enqueued or
 * executed. GET endpoints take their query parameters from a map, and POST endpoints take a ready
 * RequestBody, such as the JSON body RetrofitUtil.createJsonRequest builds. Most replies are
 * wrapped in Result, which CallBackWrapper unwraps. The two upload endpoints return UploadEntity
 * directly, for UploadCallBackWrapper, and downloadFile streams a raw body from any address.
 */
package com.ixsavel.english.net;

import com.ixsavel.english.entity.AliAccesskeyEntity;
import com.ixsavel.english.entity.AudioEntity;
import com.ixsavel.english.entity.ClassroomEntity;
import com.ixsavel.english.entity.ContentEntity;
import com.ixsavel.english.entity.LoginEntity;
import com.ixsavel.english.entity.ModuleEntity;
import com.ixsavel.english.entity.MyWorkStatisticEntity;
import com.ixsavel.english.entity.Result;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A returned Call can run only once; to repeat a request, clone it or call the method again.
 */
public interface ApiService {

    /**
     * Every endpoint except downloadFile carries a static urlname header of old or new;
     * HttpClientManager sends such a request to the server setting and drops the header before it
     * goes out. Keep the existing value when copying or moving an endpoint.
     */
    @Headers("urlname:old")
    @POST("/api/account/login")
    Call<Result<LoginEntity>> login(@Body RequestBody body);

    /**
     * Map entries become query parameters, and Retrofit rejects a null key or value in a QueryMap
     * with an exception when the request is built.
     */
    @Headers("urlname:old")
    @GET("/api/account/getmyinfo")
    Call<Result<LoginEntity>> getMyinfo(@QueryMap Map<String, Object> map);

    /**
     * Header values follow the path groups: every /api/english endpoint uses new, while
     * /api/account and /api/common use old, except this one and updateGetui.
     */
    @Headers("urlname:new")
    @GET("/api/common/getaliaccesskey")
    Call<Result<AliAccesskeyEntity>> getAliAccesskey(@QueryMap Map<String, Object> map);

    /**
     * Returns UploadEntity rather than Result, so its Call fits UploadCallBackWrapper and not
     * CallBackWrapper.
     */
    @Headers("urlname:old")
    @POST("/api/common/uploadimage")
    Call<UploadEntity> uploadFile(@Body RequestBody body);

    /**
     * For this and every other Result<Void> endpoint, onSuccess receives null, because Void has no
     * value, so success itself is the only signal.
     */
    @Headers("urlname:old")
    @POST("/api/account/modifypassword")
    Call<Result<Void>> modifyPassword(@Body RequestBody body);


    @Headers("urlname:old")
    @GET("/api/common/getstudent")
    Call<Result<List<StudentEntity>>> getStudent(@QueryMap Map<String, Object> map);


    /**
     * Although named as an upload, this is a GET, so everything it sends must fit in the query
     * parameters from the map.
     */
    @Headers("urlname:old")
    @GET("/api/account/uploadheaderimg")
    Call<Result<Void>> uploadHeaderImg(@QueryMap Map<String, Object> map);


    @Headers("urlname:new")
    @GET("/api/english/getmodules")
    Call<Result<List<ModuleEntity>>> getModules(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/english/getcontents")
    Call<Result<List<ContentEntity>>> getContents(@QueryMap Map<String, Object> map);


    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);


    @Headers("urlname:new")
    @GET("/api/english/getstuworkscores")
    Call<Result<StuworkScoresEntity>> getStuworkScores(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/english/stuworkcontentdetail")
    Call<Result<StuworkContentDetailEntity>> getStuworkContentDetail(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/english/submitdetail")
    Call<Result<SubmitDetailEntity>> submitDetail(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @POST("/api/english/checksubmit")
    Call<Result<Void>> checkSubmit(@Body RequestBody body);


    @Headers("urlname:new")
    @GET("/api/english/teachworkdetail")
    Call<Result<TeachWorkDetailEntity>> teachWorkDetail(@QueryMap Map<String, Object> map);


    // 老师端作业库
    @Headers("urlname:new")
    @GET("/api/english/teachworklist")
    Call<Result<List<TeachWorkEntity>>> teachWorkList(@QueryMap Map<String, Object> map);


    // 老师端待批作业
    @Headers("urlname:new")
    @GET("/api/english/teachwaitchecklist")
    Call<Result<List<TeachWaitCheckEntity>>> teachWaitCheckList(@QueryMap Map<String, Object> map);

    // 老师端全量作业
    @Headers("urlname:new")
    @GET("/api/english/teachgetallsubmits")
    Call<Result<List<TeachWaitCheckEntity>>> teachGetAllSubmits(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/account/updategetui")
    Call<Result<Void>> updateGetui(@QueryMap Map<String, Object> map);


    /**
     * Deletion is sent as a GET, so all identifying parameters go in the query map.
     */
    @Headers("urlname:new")
    @GET("/api/english/deletework")
    Call<Result<Void>> deleteWork(@QueryMap Map<String, Object> map);


    // 发布作业
    @Headers("urlname:new")
    @POST("/api/english/publishwork")
    Call<Result<Void>> publishWork(@Body RequestBody body);


    @Headers("urlname:new")
    @GET("/api/english/getunits")
    Call<Result<List<UnitEntity>>> getUnits(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/english/getclassroom")
    Call<Result<List<ClassroomEntity>>> getClassRoom(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/english/getstudentstars")
    Call<Result<StudentStarsEntity>> getStudentStars(@QueryMap Map<String, Object> map);

    @Headers("urlname:new")
    @GET("/api/english/getalists")
    Call<Result<STSEntity>> getAliSTS(@QueryMap Map<String, Object> map);


    // 学生 - 作业列表
    @Headers("urlname:new")
    @GET("/api/english/stuworklist")
    Call<Result<List<StuWorkEntity>>> stuWorkList(@QueryMap Map<String, Object> map);


    // 学生 - 作业详情
    @Headers("urlname:new")
    @GET("/api/english/stuworkdetail")
    Call<Result<StuWorkDetailEntity>> stuWorkDetail(@QueryMap Map<String, Object> map);


    // 学生 -作业提交
    @Headers("urlname:new")
    @POST("/api/english/stusubmitwork")
    Call<Result<Void>> stuSubmitWork(@Body RequestBody body);


    // 学生 - 标记作业已读
    @Headers("urlname:new")
    @GET("/api/english/markworkread")
    Call<Result<Void>> markWorkRead(@QueryMap Map<String, Object> map);


    // 学生 - 我的作业统计
    @Headers("urlname:new")
    @GET("/api/english/myworkstatistic")
    Call<Result<MyWorkStatisticEntity>> myWorkStatistic(@QueryMap Map<String, Object> map);

    // 教师 - 作业统计
    @Headers("urlname:new")
    @GET("/api/english/workstatistic")
    Call<Result<WorkStatisticEntity>> workStatistic(@QueryMap Map<String, Object> map);


    // 教师 - 根据作业id 拿到 给学生和班级对应的提交信息列表
    @Headers("urlname:new")
    @GET("/api/english/teachgetworkstats")
    Call<Result<List<TeachWaitCheckEntity.SubmitsBean>>> teachGetWorkStats(@QueryMap Map<String, Object> map);


    // 学生 - 更新作业条目
    @Headers("urlname:new")
    @POST("/api/english/stuupdateworkitem")
    Call<Result<Void>> stuUpdateWorkItem(@Body RequestBody body);

    /**
     * Like uploadFile, this answers with a bare UploadEntity, but it carries the new header.
     */
    @Headers("urlname:new")
    @POST("/api/english/uploadaudio")
    Call<UploadEntity> uploadAudio(@Body RequestBody body);

    /**
     * A POST that answers with Result<AudioEntity>, so unlike the upload above it goes through
     * CallBackWrapper.
     */
    @Headers("urlname:new")
    @POST("/api/english/gettransferaudio")
    Call<Result<AudioEntity>> getTransferAudio(@Body RequestBody body);

}
