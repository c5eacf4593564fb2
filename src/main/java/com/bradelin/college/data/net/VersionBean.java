package com.bradelin.college.data.net;

/**
 * Latest Android release: versionNum is an integer build code in text, content the release notes.
 */
public class VersionBean {
    private String versionNum;
    private String downloadURL;
    private String content;

    public String getVersionNum() {
        return versionNum;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getContent() {
        return content;
    }
}
