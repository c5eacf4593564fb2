/*
 * Holds an invitation code and an invitation path as plain mutable fields with no checks; values
 * are whatever the caller or deserializer sets.
 */
package com.bradelin.college.ui.bean;

/**
 * 机构邀请信息
 */

public class InviteInfoModel {

    /**
     * invitationCode : abcdefg
     * invitationPath : http://invite.example?code=abcdefg
     */

    private String invitationCode;
    private String invitationPath;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInvitationPath() {
        return invitationPath;
    }

    public void setInvitationPath(String invitationPath) {
        this.invitationPath = invitationPath;
    }
}
