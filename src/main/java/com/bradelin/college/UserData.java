/*
 * Keeps the signed-in user's token, phone and profile in a lazily created singleton, backed by
 * PrefUtils preferences so the values survive restarts. Getters return the value held in memory
 * when there is one and otherwise read preferences. setUserModel writes the whole profile as one
 * Base64 string and also as separate keys. logoutClearData drops only the token and the stored
 * profile, while ClearAllCachData also removes every separate key.
 */
package com.bradelin.college;

import android.text.TextUtils;

import com.bradelin.college.security.CryptionUtil;
import com.bradelin.college.ui.bean.UserDataModel;
import com.bradelin.college.utils.PrefUtils;

public class UserData {
    /**
     * volatile, so the double-checked creation in getInstance shows other threads a fully built
     * object.
     */
    private static volatile UserData userData;

    private String Token;
    private String phone;
    private UserDataModel userModel;

    private UserData() {

    }

    /**
     * The first check skips the lock once the instance exists. The second check, under the lock,
     * makes two threads that both passed the first check create only one instance.
     */
    public static UserData getInstance() {
        if (userData == null) {
            synchronized (UserData.class) {
                if (userData == null) {
                    userData = new UserData();
                }
            }
        }
        return userData;
    }

    public void setToken(String token) {
        this.Token = token;
        PrefUtils.setString("TOKEN", token);
    }

    /**
     * After a restart it falls back to preferences and returns an empty string when no token was
     * ever saved. The value read there is not cached in the field.
     */
    public String getToken() {
        if (Token != null) {
            return Token;
        }
        return PrefUtils.getString("TOKEN", "");
    }

    /**
     * 保存快捷登陆用户手机号
     */
    public void setPhone(String phone) {
        // Only preferences are written; getPhone reads them back from there.
        PrefUtils.setString("PHONE", phone);
    }

    public String getPhone() {
        if (this.phone != null) {
            return this.phone;
        }
        return PrefUtils.getString("PHONE", "");
    }

    public String getUserId() {
        return PrefUtils.getString("UID", "");
    }

    /**
     * On first use it decodes the Base64 string saved by setUserModel and caches the result. It
     * returns null if nothing is stored, or if the decoded object is null or not a UserDataModel.
     */
    public UserDataModel getUserModel() {
        if (userModel != null) {
            return userModel;
        }
        String loginMessage = PrefUtils.getString("LoginMessage", "");
        if (!TextUtils.isEmpty(loginMessage)) {
            Object obj = CryptionUtil.base64ToObject(loginMessage);
            UserDataModel userModels = null;
            if ((obj != null) && (obj instanceof UserDataModel)) {
                userModels = (UserDataModel) obj;
            }
            if (userModels != null) {
                userModel = userModels;
            }

        }
        return userModel;
    }

    /**
     * 保存用户信息
     */
    public void setUserModel(UserDataModel userModel) {
        // A null model is ignored, and the previous profile stays in place.
        if (userModel == null) return;
        // The whole object is stored encoded so getUserModel can rebuild it after a restart. The
        // fields below are also written one key each, for code that reads them by key.
        PrefUtils.setString("LoginMessage", CryptionUtil.objectToBase64(userModel));
        this.userModel = userModel;
        PrefUtils.setString("PHONE", userModel.getUserName());
        PrefUtils.setString("UID", userModel.getUserId());
        PrefUtils.setString("SEX", userModel.getSex());
        PrefUtils.setString("HEADING", userModel.getAvatar());
        PrefUtils.setString("NICKNAME", userModel.getNickName());
        PrefUtils.setString("EMAIL", userModel.getEmail());
        PrefUtils.setString("DELFLAG", userModel.getDelFlag());
        PrefUtils.setString("IS_CHECK_AGREEMENT", userModel.getIsCheckAgreement());
        PrefUtils.setString("SOURCE", userModel.getSource());
        PrefUtils.setString("STATUS", userModel.getStatus());
        PrefUtils.setString("USER_TYPE", userModel.getUserType());
        // The password is kept nowhere on the device; an older copy is removed.
        PrefUtils.removeValue("PASSWord");
    }

    /**
     * 退出登录，仅清空登陆信息
     */
    public void logoutClearData() {
        // PHONE, UID and the other separate keys stay, so getPhone and getUserId still return the
        // previous user's values.
        this.userModel = null;
        this.Token = null;
        PrefUtils.removeValue("TOKEN");
        PrefUtils.removeValue("LoginMessage");
    }

    /**
     * 退出登录，清空所有有关用户信息
     */
    public void ClearAllCachData() {
        // Clears memory, the token and the stored profile first, then each separate key written by
        // setUserModel, plus PASSWord.
        logoutClearData();
        PrefUtils.removeValue("TOKEN");
        PrefUtils.removeValue("PHONE");
        PrefUtils.removeValue("UID");
        PrefUtils.removeValue("SEX");
        PrefUtils.removeValue("HEADING");
        PrefUtils.removeValue("NICKNAME");
        PrefUtils.removeValue("EMAIL");
        PrefUtils.removeValue("DELFLAG");
        PrefUtils.removeValue("IS_CHECK_AGREEMENT");
        PrefUtils.removeValue("SOURCE");
        PrefUtils.removeValue("STATUS");
        PrefUtils.removeValue("USER_TYPE");
        PrefUtils.removeValue("PASSWord");
    }
}
