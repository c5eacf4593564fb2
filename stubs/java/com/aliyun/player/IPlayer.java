// Stand-in for the Aliyun video player (AliPlayer SDK and its demo UI modules), which no registry
// serves. Only the members this app calls are present.
package com.aliyun.player;

/**
 * Player states and listeners. The state numbers are the ones CourseDetailActivity compares
 * against: 3 started, 4 paused, 7 stopped.
 */
public interface IPlayer {

    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int completion = 6;
    int stopped = 7;

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    enum MirrorMode {
        MIRROR_MODE_NONE
    }

    enum RotateMode {
        ROTATE_0
    }
}
