// Stand-in for the Aliyun video player (AliPlayer SDK and its demo UI modules), which no registry
// serves. Only the members this app calls are present.
package com.aliyun.player.alivcplayerexpand.theme;

/**
 * Skin of the player controls.
 */
public enum Theme {
    Blue
}
