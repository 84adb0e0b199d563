package com.aliyun.player.alivcplayerexpand.theme;

/** Stand-in for the Aliyun player view's colour themes. */
public enum Theme {
    Blue
}
