package com.ixsavel.english.entity;

/**
 * Bare answer of uploadimage and uploadaudio: the stored file's relative path is in url
 * (image) or audiourl (audio).
 */
public class UploadEntity {

    private boolean success;
    private String message;
    private String url;
    private String audiourl;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public String getAudiourl() {
        return audiourl;
    }
}
