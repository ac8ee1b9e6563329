package com.videogo.openapi;

/**
 * 回放数据的接收者: whoever takes the stream data of a playback as it comes (RemotePlayBackManager
 * hands it to the player).
 */
public interface EZPlaybackDataConsumer {
}
