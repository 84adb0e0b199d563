package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun player SDK: a video source named by its video id. The stand-in plays
 * local copies, so region and credentials are accepted and not used.
 */
public class VidSts {
    private String vid;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setRegion(String region) {
    }

    public void setAccessKeyId(String accessKeyId) {
    }

    public void setAccessKeySecret(String accessKeySecret) {
    }

    public void setSecurityToken(String securityToken) {
    }
}
