package com.aliyun.svideosdk.common.struct.common;

import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;

/**
 * Stand-in for the short-video SDK: recording settings. The stand-in recorder cannot film, so the
 * builder accepts the settings and does not keep them.
 */
public class AliyunSnapVideoParam {

    public static class Builder {
        public Builder setResolutionMode(int mode) {
            return this;
        }

        public Builder setRatioMode(int mode) {
            return this;
        }

        public Builder setRecordMode(int mode) {
            return this;
        }

        public Builder setBeautyStatus(boolean on) {
            return this;
        }

        public Builder setCameraType(CameraType type) {
            return this;
        }

        public Builder setFlashType(FlashType type) {
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            return this;
        }

        public Builder setMaxDuration(int millis) {
            return this;
        }

        public Builder setMinDuration(int millis) {
            return this;
        }

        public Builder setMaxVideoDuration(int millis) {
            return this;
        }

        public Builder setMinVideoDuration(int millis) {
            return this;
        }

        public Builder setVideoQuality(VideoQuality quality) {
            return this;
        }

        public Builder setGop(int gop) {
            return this;
        }

        public Builder setVideoCodec(VideoCodecs codec) {
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            return this;
        }

        public Builder setCropMode(VideoDisplayMode mode) {
            return this;
        }

        public Builder setSortMode(int mode) {
            return this;
        }

        /**
         * Each build returns an empty param that holds none of the values passed to the setters,
         * unlike the short-video SDK, whose builder passes the chosen settings on in the param it
         * builds.
         */
        public AliyunSnapVideoParam build() {
            return new AliyunSnapVideoParam();
        }
    }
}
