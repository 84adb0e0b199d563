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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }
}
