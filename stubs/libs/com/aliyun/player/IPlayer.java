package com.aliyun.player;

/** Stand-in for the Aliyun player SDK: the player listener types the app uses. */
public interface IPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }
}
