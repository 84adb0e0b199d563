/*
 * A profile and settings screen: it shows name, account and avatar, plus a star count for
 * isGenderS users, and opens password, about and score screens. Tapping the avatar starts a chain
 * of steps, each passing its output to the next through callbacks or onActivityResult: permission
 * request, single image pick from album or camera, square crop into the cache dir, compression,
 * file upload, then saving the uploaded URL as the avatar. Logout asks for confirmation, clears
 * the stored account and token, and posts a GoLoginEvent on the default EventBus.
 */
package com.ixsavel.english.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.permissionx.guolindev.PermissionX;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.StudentStarsEntity;
import com.ixsavel.english.entity.UploadEntity;
import com.ixsavel.english.event.GoLoginEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.widget.dialog.RxDialogYesNo;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_card_title)
    TextView tv_card_title;

    @BindView(R.id.tv_student_num)
    TextView tv_student_num;

    @BindView(R.id.tv_score)
    TextView tv_score;

    @OnClick(R.id.iv_header)
    void pickPhoto() {
        // The picker opens only if all three permissions are granted; if any is denied, nothing
        // happens and no message is shown.
        PermissionX.init(this)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Album.image(self) // Image selection.
                                .singleChoice()
                                .widget(
                                        Widget.newDarkBuilder(self)
                                                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                                                .toolBarColor(getResources().getColor(R.color.colorPrimary))
                                                .navigationBarColor(getResources().getColor(R.color.colorPrimary))
                                                .build()
                                )
                                .camera(true)
                                .columnCount(2)
                                .onResult(new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                        // Each picked file starts a crop, and the crop result
                                        // comes back through onActivityResult under
                                        // UCrop.REQUEST_CROP.
                                        for (AlbumFile albumFile : result) {
                                            // Every crop writes to the same SampleCropImage.png in
                                            // the cache dir, overwriting the last one, as a 1:1
                                            // image at most 500 by 500 pixels.
                                            UCrop.of(Uri.fromFile(new File(albumFile.getPath())), Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                                                    .withAspectRatio(1, 1)
                                                    .withMaxResultSize(500, 500)
                                                    .start(SettingActivity.this);
                                        }
                                    }
                                })
                                .onCancel(new Action<String>() {
                                    @Override
                                    public void onAction(@NonNull String result) {
                                    }
                                })
                                .start();
                    }
                });
    }

    @OnClick(R.id.tv_score)
    void jumpReadTaskData() {
        // Tapping the score opens the task data screen only for isGenderS users; for others the
        // tap is ignored.
        if (AppConfig.getInstance().isGenderS()) {
            jumpActivity(ReadTaskDataSActivity.class);
        }
    }

    @OnClick(R.id.layout_pwdreset)
    void jumpPwdReset() {
        jumpActivity(ChangePasswordActivity.class);
    }

    @OnClick(R.id.layout_about_us)
    void jumpAboutUs() {
        jumpActivity(AboutUsActivity.class);
    }

    @OnClick(R.id.layout_logout)
    void logout() {
        // Only the confirm button gets a handler here; the dialog itself decides what dismissing
        // or cancelling does.
        RxDialogYesNo dialogYesNo = new RxDialogYesNo(self);
        dialogYesNo.setContent("确认退出登录吗");
        dialogYesNo.getSure().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogYesNo.dismiss();
                // Account and token are cleared before the event is posted, so whatever handles
                // GoLoginEvent finds no stored login.
                AppConfig.getInstance().setAccount(null);
                AppConfig.getInstance().setToken(null);
                EventBus.getDefault().post(new GoLoginEvent());
            }
        });
        dialogYesNo.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // isGenderS users get the first card label and a star request; others get the second
        // label, no request, and tv_score keeps its layout visibility.
        if (AppConfig.getInstance().isGenderS()) {
            tv_card_title.setText("学籍号");

            ApiManager.getInstance().getStudentStars(AppConfig.getInstance().getUserid(), new ResultCallback<StudentStarsEntity>() {
                @Override
                public void onSuccess(StudentStarsEntity studentStarsEntity) {
                    tv_score.setVisibility(View.VISIBLE);
                    // Joining with an empty string makes sure setText gets text, not a number.
                    tv_score.setText("" + studentStarsEntity.getStars());
                }

                @Override
                public void onFail(String msg) {
                }
            });
        } else {
            tv_card_title.setText("师训号");
        }

        tv_username.setText(AppConfig.getInstance().getName());
        tv_student_num.setText(AppConfig.getInstance().getAccount());

        // The stored header path is joined to a fixed server base. The default image shows while
        // it loads and if it fails, and the result is cropped to a circle.
        GlideApp.with(self).load("http://203.0.113.10:9041" + AppConfig.getInstance().getHeaderimg())
                .circleCrop()
                .placeholder(R.drawable.ic_default_header)
                .error(R.drawable.ic_default_header)
                .into(iv_header);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            // Only crop results are handled here; other request codes just reach super.
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);

                // Luban compresses the cropped file; files under the 500 KB ignoreBy threshold are
                // passed through without compression.
                Luban.with(self)
                        .load(resultUri)
                        .ignoreBy(500)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Returning false keeps empty paths and GIFs out of compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Two requests run one after the other: the compressed file is
                                // uploaded, then its returned URL is saved as the header image. A
                                // failure in either shows the server message as a toast.
                                ApiManager.getInstance().uploadFile(file.getPath(), new ResultCallback<UploadEntity>() {
                                    @Override
                                    public void onSuccess(UploadEntity uploadEntity) {
                                        ApiManager.getInstance().uploadHeaderImg(uploadEntity.getUrl(), new ResultCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void unused) {
                                                // If the screen is closing, the result and image
                                                // update are skipped.
                                                if(isFinishing()){
                                                    return;
                                                }
                                                // RESULT_OK tells the calling screen the avatar
                                                // changed.
                                                setResult(RESULT_OK);
                                                // The new avatar is loaded from the uploaded URL on
                                                // the same base as in initView, so it shows without
                                                // reloading the profile.
                                                GlideApp.with(self).load("http://203.0.113.10:9041" + uploadEntity.getUrl())
                                                        .placeholder(R.drawable.ic_default_header)
                                                        .error(R.drawable.ic_default_header)
                                                        .circleCrop()
                                                        .into(iv_header);
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                toast(msg);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        toast(msg);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
