/*
 * Adds text-to-speech playback and pronunciation scoring to BaseActivity screens. onCreate creates
 * a synthesizer, which is configured once its init callback succeeds, and an evaluator.
 * startSpeaking and stopSpeaking drive playback. Each startEvaluatingByFile overload reloads the
 * evaluator settings, starts an evaluation and pushes a stored audio file into it in one write,
 * then ends input. The listener parses each result as XML and posts a ScoreEvent with the total
 * score. A ScrollEnableEvent is posted after every result and every error. onDestroy stops and
 * releases both engines.
 */
package com.ixsavel.english.common.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.ixsavel.english.event.ScoreEvent;
import com.ixsavel.english.event.ScrollEnableEvent;
import com.ixsavel.english.result.Result;
import com.ixsavel.english.result.xml.XmlResultParser;
import com.ixsavel.english.utils.FucUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class SoundActivity extends BaseActivity {

    /**
     * The voice parameters are set only in the init callback, so until it reports success the
     * synthesizer has none of the values set below.
     */
    private SpeechSynthesizer mTts;
    private SpeechEvaluator mIse;
    private final static String PREFER_NAME = "ise_settings";
    /**
     * Holds the latest raw result string, which both evaluation overloads overwrite.
     */
    private String mLastResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code == ErrorCode.SUCCESS) {

                    // 清空参数
                    mTts.setParameter("params", null);
                    // 根据合成引擎设置相应参数
                    mTts.setParameter("engine_type", "cloud");
                    mTts.setParameter("tts_data_notify", "1");
                    mTts.setParameter("voice_name", "catherine");
                    mTts.setParameter("speed", "10");
                    mTts.setParameter("pitch", "50");
                    mTts.setParameter("volume", "50");
                    // 设置播放器音频流类型
                    mTts.setParameter("stream_type", "3");
                }
            }
        });

        // 初始化音评对象
        mIse = SpeechEvaluator.createEvaluator(this, null);

    }


    /**
     * 开始朗读
     */
    public void startSpeaking(String texts, SynthesizerListener mTtsListener) {
        if (mTts != null) {
            // Any utterance still playing is cut off, so only one plays at a time.
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking();
            }
            mTts.startSpeaking(texts, mTtsListener);
        }

    }

    /**
     * 停止朗读
     */
    public void stopSpeaking() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    /**
     * 参数设置
     */

    private void setParams() {

        // 根据语种选择，从sharedpreference中读取参数
        SharedPreferences pref = getSharedPreferences(PREFER_NAME, MODE_PRIVATE);
        // 设置评测语言
        String language = pref.getString("language", "en_us");
        // 设置需要评测的类型
        // 英文题型 read_syllable（单词或者音节）；read_word（单词）；read_sentence（句子）；
        // 中文（普通话）：read_syllable（音节）； read_word（词语）； read_sentence（句子）；
        // 段落题型 simple_expression（简单表达） read_chapter（文章朗读 ）
        // 情景题型topic（情景问答）retell(英文复述暂时不支持中文)；picture_talk(看图说话)；oral_translation(英汉互译)；
        // 自由题型 problem（交际应用）；free_talk(脱稿说)；
        // 小学题型 vc_en_stone2(看图识词)；vc_en_mid_senior(中高年级看图说话)；vc_en_evaluation(阅读评测)；vc_ch_evaluation(朗读评测)；
        String category = pref.getString("category", "read_sentence");
        // 设置结果等级（英文仅支持complete）
        String result_level = pref.getString("result_level", "complete");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        String vad_bos = pref.getString("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        String vad_eos = pref.getString("vad_eos", "1800");
        // 语音输入超时时间，即用户最多可以连续说多长时间；
        String speech_timeout = pref.getString("speech_timeout", "-1");
        // Without an evaluator the screen is closed, and both callers return before using it.
        if (mIse == null) {
            toast("评测服务异常，请重新练习！");
            finish();
        } else {
            // 设置评测语言
            mIse.setParameter("language", language);
            // 设置评测题型
            mIse.setParameter("category", category);
            // 设置文本编码格式
            mIse.setParameter("text_encoding", "utf-8");
            // 设置前端点
            mIse.setParameter("vad_bos", vad_bos);
            // 设置后端点
            mIse.setParameter("vad_eos", vad_eos);
            // 语音输入超时时间
            mIse.setParameter("speech_timeout", speech_timeout);

            // 设置结果等级
            mIse.setParameter("result_level", result_level);
            // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
            mIse.setParameter("aue", "opus");
            mIse.setParameter("audio_format", "wav");
            mIse.setParameter("ise_audio_path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/msc/ise.wav");

            // 设置录音的音频源，-1为自定义音频流输入模式
            mIse.setParameter("audio_source", "-1");
        }
    }

    /**
     * @param writeAudioText 要读的文本
     * @param file           wav文件名
     * @param id             音频地址
     */
    public void startEvaluatingByFile(String writeAudioText, String file, final String id) {
        // 设置评测参数
        setParams();
        // Parameters are set again on every call, so preference changes apply to the next
        // evaluation. Without an evaluator setParams has only asked to finish.
        if (mIse == null) {
            return;
        }
        // Callbacks arrive through this listener; only onResult and onError do work.
        int ret = mIse.startEvaluating(writeAudioText, null, new EvaluatorListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                String resultString = "";
                Result rr;
                resultString += result.getResultString();
                // isLast is not checked, so every callback with non-empty text parses and posts
                // its own score.
                mLastResult = resultString + "";
                if (!TextUtils.isEmpty(mLastResult)) {
                    rr = new XmlResultParser().parse(mLastResult);
                    // total_score comes from the parsed XML result and is sent with the caller's
                    // id.
                    EventBus.getDefault().post(new ScoreEvent(rr.total_score, id));//公布成绩
                }
                // Posted whether or not a score was posted, and onError posts it too, so both
                // outcomes release the same waiting state.
                EventBus.getDefault().post(new ScrollEnableEvent());  // 打开限制
            }

            @Override
            public void onError(SpeechError error) {
                EventBus.getDefault().post(new ScrollEnableEvent());  // 打开限制
                if (error != null) {
                    Log.d("error", "error:" + error.getErrorCode() + "," + error.getErrorDescription());
                } else {
                    Log.d(TAG, "evaluator over");
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

        });

        // For any other return code no audio is written and nothing here posts an event.
        if (ret == ErrorCode.SUCCESS) {
            // A null read, such as a missing file, skips both writing and stopEvaluating.
            byte[] audioData = FucUtil.readAudioFile(this, file);

            if (null != audioData) {
                try {
                    final Thread thread = new Thread();
                    // sleep is static, so this pauses the calling thread for 100 ms before the
                    // audio is written.
                    thread.sleep(100);

                } catch (InterruptedException ex) {
                    Log.d(TAG, "InterruptedException :" + ex);
                }
                // 一次（也可以分多次）写入音频数据，数据格式必须是采样率为8KHz或16KHz（本地识别只支持16K采样率，云端都支持），位长16bit，单声道的wav或者pcm
                // 写入8KHz采样的音频时，必须先调用setParameter(SpeechConstant.SAMPLE_RATE, "8000")设置正确的采样率
                // 注：当音频过长，静音部分时长超过VAD_EOS将导致静音后面部分不能录入
                mIse.writeAudio(audioData, 0, audioData.length);
                // Ending input after the single write lets the evaluator finish and deliver its
                // result to the listener.
                mIse.stopEvaluating();
            }
        }

    }


    /**
     * @param position       条目位置
     * @param writeAudioText 要读的文本
     * @param file           wav文件名
     * @param id             音频地址
     */
    public void startEvaluatingByFile(final int position, String writeAudioText, String file, final String id) {
        // 设置评测参数
        setParams();
        // Same flow as the overload above, except the ScoreEvent also carries position so a list
        // can update that row, or a pager that page.
        if (mIse == null) {
            return;
        }
        // Each call builds its own listener, so the position and id captured here belong only to
        // this evaluation.
        int ret = mIse.startEvaluating(writeAudioText, null, new EvaluatorListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {

            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                String resultString = "";
                Result rr;
                resultString += result.getResultString();
                mLastResult = resultString + "";
                if (!TextUtils.isEmpty(mLastResult)) {
                    rr = new XmlResultParser().parse(mLastResult);
                    // Adds position to the event, so the receiver can tell which entry the score
                    // belongs to.
                    EventBus.getDefault().post(new ScoreEvent(position, rr.total_score, id));//公布成绩
                }
                EventBus.getDefault().post(new ScrollEnableEvent());  // 打开限制
            }

            @Override
            public void onError(SpeechError error) {
                EventBus.getDefault().post(new ScrollEnableEvent());  // 打开限制
                if (error != null) {
                    Log.d("error", "error:" + error.getErrorCode() + "," + error.getErrorDescription());
                } else {
                    Log.d(TAG, "evaluator over");
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

        });

        if (ret == ErrorCode.SUCCESS) {
            byte[] audioData = FucUtil.readAudioFile(this, file);

            if (null != audioData) {
                try {
                    final Thread thread = new Thread();
                    thread.sleep(100);

                } catch (InterruptedException ex) {
                    Log.d(TAG, "InterruptedException :" + ex);
                }
                // 一次（也可以分多次）写入音频数据，数据格式必须是采样率为8KHz或16KHz（本地识别只支持16K采样率，云端都支持），位长16bit，单声道的wav或者pcm
                // 写入8KHz采样的音频时，必须先调用setParameter(SpeechConstant.SAMPLE_RATE, "8000")设置正确的采样率
                // 注：当音频过长，静音部分时长超过VAD_EOS将导致静音后面部分不能录入
                mIse.writeAudio(audioData, 0, audioData.length);
                mIse.stopEvaluating();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the synthesizer is released.
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        if (null != mIse) {
            // 退出时释放连接
            mIse.destroy();
            // Clearing the field makes any later setParams call take the null path, which toasts
            // and finishes.
            mIse = null;
        }
    }


}
