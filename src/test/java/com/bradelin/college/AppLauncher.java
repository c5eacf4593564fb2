package com.bradelin.college;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bradelin.college.ui.activity.SplashActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app at its launcher activity against the backend replacement (stubs/backend) and
 * prints each screen. Reads the user's actions from standard input, one a line:
 * tap ID-OR-TEXT | type ID TEXT | back | grant | deny | wait SECONDS | screen, and the other apps' answers:
 * pick FILE (the picker's choice) | return [grant] (back from another app, after switching on in the settings
 * the permissions asked for) | wechat CODE | wechat cancel (WeChat's answer to a sign-in).
 * Exits at the end of its input. Not a test: Surefire's patterns do not match its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Device device = new Device();
        System.out.println("backend on http://127.0.0.1:" + Device.PORT);
        device.start(SplashActivity.class);
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+", 3);
            if (a[0].isEmpty() || a[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (a[0]) {
                    case "tap": device.press(line.trim().substring(4).trim()); break;
                    case "type": device.type(a[1], a.length > 2 ? a[2] : ""); break;
                    case "back": device.backKey(); break;
                    case "grant": device.permission(true); break;
                    case "deny": device.permission(false); break;
                    case "wait": device.waitSeconds(Double.parseDouble(a[1])); break;
                    case "pick": device.result(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(line.trim().substring(4).trim())))); break;
                    case "return":
                        if (a.length > 1 && a[1].equals("grant")) {
                            device.grantInSettings();
                        }
                        device.result(Activity.RESULT_CANCELED, null);
                        break;
                    case "wechat":
                        boolean cancel = a[1].equals("cancel");
                        device.answerFromWeChat(cancel ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK, cancel ? null : a[1]);
                        break;
                    case "screen": break;
                    default: System.out.println("unknown action: " + a[0]);
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(device.screen());
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
