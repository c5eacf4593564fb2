/*
 * Invitation screen. getInitData registers the WeChat API and fetches an InviteInfoModel; its
 * image is loaded into ivInviteBg and its code is kept in inviteCode. The buttons act on that
 * shared state. Copy puts inviteCode on the clipboard, and save captures ivInviteBg as a bitmap
 * and writes it to the album. The two share buttons capture the image the same way and send it to
 * WeChat as a chat or timeline image, building the message on a background thread.
 */
package com.bradelin.college.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.bradelin.college.R;
import com.bradelin.college.api.AuthRequestClient;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BaseActivity;
import com.bradelin.college.ui.bean.InviteInfoModel;
import com.bradelin.college.utils.CommonUtils;
import com.bradelin.college.utils.ImageSaveUtil;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class InviteActivity extends BaseActivity  {

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite;
    }
    @BindView(R.id.iv_invite_bg)
    ImageView ivInviteBg;
    /**
     * Set in getInitData and read by shareToWechat, so sharing depends on getInitData having run.
     */
    private IWXAPI api;
    /**
     * Holds the latest capture of ivInviteBg and is replaced on every save or share tap.
     */
    private Bitmap mBitmap;
    /**
     * Stays null until the invite request's onNext runs, so a copy before then passes null to the
     * clipboard.
     */
    private String inviteCode;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void getInitData() {
        // The same app id is used to create the API and to register it. sendReq in shareToWechat
        // relies on this registration.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // ProgressSubscriber is built with this activity and true; the onError override only calls
        // super.
        AuthRequestClient.getInstance()
                .getInviteInfo().subscribe(new ProgressSubscriber<InviteInfoModel>(this,true) {
            @Override
            public void onNext(InviteInfoModel inviteInfoModel) {
                Glide.with(InviteActivity.this).load(inviteInfoModel.getInvitationPath())
                .into(ivInviteBg);
                inviteCode=inviteInfoModel.getInvitationCode();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });

    }



    @OnClick({R.id.iv_back, R.id.tv_invite_save,R.id.tv_invite_wx,R.id.tv_invite_history,R.id.tv_invite_circle,R.id.tv_invite_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_copy:
                // The toast is shown right after the copy call, with no check of its outcome.
                copyContentToClipboard(inviteCode,this);
                ToastUtils.showToastShort("已复制到剪切板");
                break;
            case R.id.tv_invite_save:
                // Each save or share action runs only when isClickAllowed returns true.
                if (CommonUtils.isClickAllowed()) {
                    // view2Bitmap captures the poster as currently drawn, so a save before Glide
                    // finishes captures whatever the view shows at that moment.
                    mBitmap = CommonUtils.view2Bitmap(ivInviteBg);
                    ImageSaveUtil.saveAlbum(this, mBitmap, Bitmap.CompressFormat.JPEG,100,true);
                    ToastUtils.showToastShort("已保存至相册");

                }

                break;
            case R.id.tv_invite_wx:
                if (CommonUtils.isClickAllowed()) {
                    mBitmap = CommonUtils.view2Bitmap(ivInviteBg);
                    shareToWechat("wechat" ,mBitmap);
                }
                break;
            case R.id.tv_invite_circle:
                if (CommonUtils.isClickAllowed()) {
                    mBitmap = CommonUtils.view2Bitmap(ivInviteBg);
                    shareToWechat("circle",mBitmap);
                }
                break;
            case R.id.tv_invite_history:
                JugeAndOpenActivity(InviteHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returns with a toast when WeChat is not installed. Otherwise the image object, thumbnail and
     * request are built and sent on a new thread. A type of "circle" selects WXSceneTimeline, and
     * any other value, such as "wechat", selects WXSceneSession.
     */
    private void shareToWechat(String type,Bitmap bmp){
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastShort(R.string.you_has_not_install_wechat);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                WXImageObject imageObject = new WXImageObject(bmp);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                //设置缩略图
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
                // Passing true makes bmpToByteArray encode the 150×150 thumbnail as PNG and then
                // recycle it, since only its bytes are kept.
                msg.thumbData = InviteActivity.bmpToByteArray(thumbBmp, true);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");//transaction字段用于唯一标识一个请求
                if (StringUtils.equals("circle",type)){
                    req.scene=SendMessageToWX.Req.WXSceneTimeline;
                }else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                req.message = msg;
                //调用api接口发送数据到微信
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * Encodes bmp as PNG into memory; the quality of 100 has no effect, because PNG is lossless.
     * With needRecycle the bitmap is recycled after compress, so callers must not use it
     * afterwards. A failure while closing the stream is only printed, and the bytes are still
     * returned.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prefixes the current millisecond time with type, so "img" yields "img" followed by the
     * digits of currentTimeMillis. A null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 复制内容到剪切板
     */
    public void copyContentToClipboard(String copyStr, Context context) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", copyStr);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

}
