/*
 * Lets a student record or trim a video of up to one minute, upload it to a video-on-demand
 * service and submit the returned video id for a task. Tapping the add area opens the recorder for
 * a result, and onActivityResult takes the chosen file path, fetches temporary credentials from
 * the server and then starts an upload behind a progress dialog. When the upload finishes, the id
 * is stored in videoId, the add area gives way to a thumbnail and the commit button is enabled.
 * playVideo, commit and exit all read that shared videoId, while workId is read once from the
 * launching intent in initView.
 */
package com.ixsavel.english.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.RequestStuSubmitVideoWorkEntity;
import com.ixsavel.english.entity.STSEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.widget.dialog.RxDialogYesNo;

import java.util.Date;

/**
 * The BindView fields below are filled by VideoTaskCommitActivity_ViewBinding from the inflated
 * layout, and its unbind sets them back to null.
 */
public class VideoTaskCommitActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.layout_add_video)
    ConstraintLayout layout_add_video;
    @BindView(R.id.layout_video)
    ConstraintLayout layout_video;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * 视频原视频或剪切后视频路径
     */
    private String videoPath=null;

    /**
     * Id returned by a finished upload and null until then. It is what commit sends, what the
     * player receives, and what makes exit ask for confirmation.
     */
    private String videoId;

    /**
     * Task id taken from the intent extra "id" in initView and sent unchanged with the submission.
     */
    private int workId;

    @OnClick(R.id.layout_video)
    void playVideo() {
        // Before any upload finishes, videoId is null and a tap does nothing; afterwards the
        // player gets the uploaded id under "video_id", not the local file path.
        if (!TextUtils.isEmpty(videoId)){
            Bundle bundle = new Bundle();
            bundle.putString("video_id", videoId);
            jumpActivity(VideoPlayerActivity.class, bundle);
        }
    }

    /**
     * Opens the recorder for a result, with record and clip lengths both bounded to 2000 ms
     * minimum and 60 * 1000 = 60000 ms maximum. A GOP of 250 frames at 25 fps gives one keyframe
     * every 250 / 25 = 10 seconds.
     */
    @OnClick(R.id.layout_add_video)
    void uploadVideo() {
        //直接跳转，录制和编辑直接跳转页面后内部自行处理
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                //设置分辨率模式
                .setResolutionMode(1)
                //设置视频比例模式
                .setRatioMode(0)
                .setRecordMode(2)
                // 设置美颜的状态
                .setBeautyStatus(false)
                // 设置镜头类型
                .setCameraType(CameraType.BACK)
                .setFlashType(FlashType.OFF)
                .setNeedClip(true)
                //设置视频录制的最大时长
                .setMaxDuration(60 * 1000)
                .setMinDuration(2000)
                .setMaxVideoDuration(60 * 1000)
                .setMinVideoDuration(2000)
                //设置视频清晰度
                .setVideoQuality(VideoQuality.SD)
                //设置关键帧间隔，GOP
                .setGop(250)
                //设置视频编码格式
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                //设置视频帧率
                .setFrameRate(25)
                //设置视频录制过程中的裁剪模式
                .setCropMode(VideoDisplayMode.FILL)
                //设置视频拍照或者录制的排序方式
                .setSortMode(0)
                .build();
        // REQUEST_RECORD must match the check in onActivityResult, or the recorded video is
        // ignored.
        AliyunVideoRecorder.startRecordForResult(this, AppKeyManager.REQUEST_RECORD, recordParam);
    }

    @OnClick(R.id.btn_commit)
    void commit(){
        // Returns early when isFastClick reports true, so rapid repeated taps do not send the
        // submission twice.
        if (isFastClick())return;
        RequestStuSubmitVideoWorkEntity requestStuSubmitVideoWorkEntity = new RequestStuSubmitVideoWorkEntity();
        requestStuSubmitVideoWorkEntity.setWorkid(workId);
        // The videourl field carries the upload's video id, not a URL or a local path.
        requestStuSubmitVideoWorkEntity.setVideourl(videoId);
        ApiManager.getInstance().stuSubmitVideoWork(requestStuSubmitVideoWorkEntity, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                toast("提交成功");
                // RESULT_OK tells the launching screen the task was submitted; on failure only a
                // toast appears and the screen stays open for another try.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful recorder result with data is handled; any other request code, a cancel
        // or a null intent skips straight to super.
        if (requestCode == AppKeyManager.REQUEST_RECORD && resultCode == RESULT_OK && data != null) {
            int resultType = data.getIntExtra("result_type", 0);
            // Reset first so that a result type other than 4001 or 4002 leaves the path null and
            // skips the upload, instead of uploading an earlier file again.
            videoPath = null;
            if (resultType == 4001) {
                //视频剪切
                videoPath = data.getStringExtra("crop_path");
            } else if (resultType == 4002) {
                //视频录制
                videoPath = data.getStringExtra("output_path");
            }

            if (!TextUtils.isEmpty(videoPath)) {
                // Fresh temporary credentials are requested for every recording; if that request
                // fails, only a toast is shown and nothing is uploaded.
                ApiManager.getInstance().getAliSTS(new ResultCallback<STSEntity>() {
                    @Override
                    public void onSuccess(STSEntity stseEntity) {
                        String accessKeyId = stseEntity.getAccesskeyid();
                        String accessKeySecret = stseEntity.getAccesskeysecret();
                        String securityToken = stseEntity.getSt();
                        String expireTime = stseEntity.getExpirein();
                        // Each recording gets its own upload client, configured with a fixed
                        // region and with progress recording turned on before init.
                        VODUploadClient uploadClient = new VODUploadClientImpl(getApplicationContext());
                        uploadClient.setRegion("cn-shanghai");
                        uploadClient.setRecordUploadProgressEnabled(true);

                        // The dialog cannot be cancelled by the user, so the screen stays blocked
                        // until one of the callbacks below closes it.
                        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();

                        uploadClient.init(accessKeyId, accessKeySecret, securityToken, expireTime, new ResumableVODUploadCallback() {
                            @Override
                            public void onUploadFailed(UploadFileInfo uploadFileInfo,
                                                       final String code, final String message) {
                                // On failure the dialog closes and the message is shown; videoId
                                // and the layout are left as they were, so the add area can be
                                // tapped again.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.cancel();
                                        mProgressDialog.dismiss();
                                        toast(message);
                                    }
                                });
                            }

                            @Override
                            public void onUploadTokenExpired() {
                                //token过期了
                                mProgressDialog.cancel();
                                // Only closes the dialog; no new credentials are requested in this
                                // callback.
                                mProgressDialog.dismiss();

                            }

                            @Override
                            public void onUploadRetry(String code, String message) {
                                //开始重试
                                // The upload goes on, so the dialog stays until it finishes or
                                // fails.
                            }

                            @Override
                            public void onUploadFinished(final UploadFileInfo uploadFileInfo, final VodUploadResult vodUploadResult) {
                                super.onUploadFinished(uploadFileInfo, vodUploadResult);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.cancel();
                                        mProgressDialog.dismiss();
                                        // From here on, commit sends this id and exit asks before
                                        // leaving.
                                        videoId = vodUploadResult.getVideoid();
                                        layout_add_video.setVisibility(View.GONE);
                                        layout_video.setVisibility(View.VISIBLE);
                                        btn_commit.setEnabled(true);
                                        // Glide's frame(0) takes the frame at time zero of the
                                        // local video file as the thumbnail, shown center-cropped
                                        // with 10-pixel rounded corners.
                                        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                                                .frame(0)
                                                .centerCrop()
                                                .error(R.drawable.round_corner_10dp_gray)
                                                .placeholder(R.drawable.round_corner_10dp_gray);
                                        GlideApp.with(self).setDefaultRequestOptions(requestOptions).load(uploadFileInfo.getFilePath()).into(iv_video);
                                    }
                                });
                            }

                            @Override
                            public void onUploadProgress(UploadFileInfo uploadFileInfo, final long uploadedSize, final long totalSize) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses long arithmetic with multiplication before
                                        // division, so the percent does not truncate to zero. For
                                        // example, 5242880 of 10485760 bytes gives 524288000 /
                                        // 10485760 = 50.
                                        mProgressDialog.setProgress((int)(uploadedSize*100/totalSize));
                                    }
                                });

                            }
                        });

                        // The title joins the account and the current time in milliseconds with a
                        // hyphen.
                        VodInfo vodInfo = new VodInfo();
                        vodInfo.setIsProcess(true);
                        vodInfo.setTitle(AppConfig.getInstance().getAccount() + "-" + new Date().getTime());
                        vodInfo.setIsShowWaterMark(false);
                        // The file must be queued before start, which begins uploading whatever
                        // has been added.
                        uploadClient.addFile(videoPath, vodInfo);

                        uploadClient.start();


                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);
                    }

                });

            }
        }
        // super runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_task_commit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The launching intent must carry extras with an int under "id"; without any extras,
        // getExtras returns null and this line throws.
        workId = getIntent().getExtras().getInt("id");
        //加载头像
        GlideApp.with(self)
                .load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                .placeholder(R.drawable.ic_default_header)
                .error(R.drawable.ic_default_header)
                .circleCrop()
                .into(iv_header);
        //加载用户名
        tv_name.setText(AppConfig.getInstance().getName());
    }

    @OnClick(R.id.iv_back)
    void back(){
        exit();
    }

    @Override
    public void onBackPressed() {
        // The system back key and the on-screen back view share the same exit path.
        exit();
    }

    private void exit(){
        // Confirmation is asked only once an upload has finished; during an upload or before one,
        // videoId is null and the screen closes immediately.
        if (videoId != null) {
            RxDialogYesNo dialog = new RxDialogYesNo(self);
            dialog.setContent("离开将清除当前编辑的所有内容，是否继续？");
            dialog.getSure().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed before finishing, so it is not left attached to a
                    // closing activity.
                    finish();
                }
            });
            dialog.show();
        } else finish();
    }
}
