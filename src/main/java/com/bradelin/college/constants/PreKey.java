package com.bradelin.college.constants;

/**
 * SharedPreferences keys.
 */
public class PreKey {

    /**
     * Whether the storage permission has been granted (false when the request is pending).
     */
    public static final String Permission = "PERMISSION";
}
