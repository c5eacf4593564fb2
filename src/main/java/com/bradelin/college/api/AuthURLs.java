/*
 * Holds the account server's base URL and the path each AuthServerAPI method is bound to. The
 * WeChat token entry is an absolute URL, which Retrofit uses as-is instead of the base URL.
 */
package com.bradelin.college.api;

/**
 * Paths starting with '/' resolve against the host root. JUDING_WECHAT_USER lacks the slash, so it
 * resolves relative to the base URL's path, which gives the same address while that path is just
 * '/'.
 */
public class AuthURLs {
    private static final String BASE_URL_DEBUG = "http://203.0.113.26:8180";

    private static final String BASE_URL_FORMAL = "https://www.app-host.example:8180";

    /**
     * Read once at class load from the college.server system property, falling back to the formal
     * address. The same property overrides AliPayURLs.BASE_URL, so setting it points both clients
     * at one address despite their different default ports.
     */
    public static final String BASE_URL = System.getProperty("college.server", BASE_URL_FORMAL);

    //判断需不需要微信登录
    public static final String JUDING_WECHAT_USER = "api/login/checkExistByWx";
    //注册
    public static final String REGIST = "/api/v1/user/register";
    //登录
    public static final String LOGIN = "/api/v1/user/login";
    //验证码  找回密码
    public static final String FIND_PSW = "/api/v1/user/retrieve";


    //退出登录
    public static final String LOGIN_OUT = "/api/v1/user/logout";
    //注册获取verificationCode
    public static final String GET_SMS_CODE = "/api/v1/captchaImage";
    //微信拿token
    public static final String WECHAT_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    //获取微信登录二维码
    public static final String GET_WECHAT_CODE = "/api/v1/wx/qrcode";
    //微信登录
    public static final String WECHAT_LOGIN = "/api/v1/wx/login";
    //微信App登录
    public static final String WECHECT_LOGIN = "/api/v1/wx/app/login";
    //获取用户信息
    public static final String GET_USER_INFO = "/api/v1/user/getinfo";
    //设置用户信息
    public static final String SET_USER_INFO = "/api/v1/user/modify/info";
    //上传头像
    public static final String UPLOAD_AVATAR = "/api/v1/user/upload/avatar";
    //修改手机号
    public static final String EDIT_PHONE = "/api/v1/user/modify/phone";
    //修改密码
    public static final String EDIT_PSW = "/api/v1/user/modify/password";


    //获取邀请好友app码
    public static final String GET_INVITE_INFO = "/api/v1/invitation/info";
    //获取邀请好友注册记录
    public static final String GET_INVITE_RECORD_REGISTER = "/api/v1/invitation/record/list";
    //获取邀请好友付费记录
    public static final String GET_INVITE_RECORD_PAID = "/api/v1/invitation/record/paid/list";
}
