/*
 * Callbacks that receive a cache size as text, once after reading it and once after deleting.
 */
package com.bradelin.college.ui.interfaces;

public interface ICacheView {

    void onGetCacheSuccess(String size);

    void onGetDeleteeCacheSuccess(String size);
}
