/*
 * Exercises the register screen, which the login screen opens in two modes: registration with a
 * name field, and password reset with that field hidden. The code helper asks for a verification
 * code, waits for the button's countdown label and reads the code the replacement server recorded
 * for the number; tests then type it back. Registration is followed onto the next screen for the
 * avatar step. There a cancelled camera capture and a gallery pick are fed back as activity
 * results. Other tests cover the countdown's end, a refused code request, the local input checks
 * in order, and a reset followed by a login with the new password.
 */
package com.zenralio.e_lap;

import static com.zenralio.e_lap.LoginTest.click;
import static com.zenralio.e_lap.LoginTest.type;
import static com.zenralio.e_lap.LoginTest.userinfo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterActivity;
import com.zenralio.e_lap.clap.aview.register.ClapRegisterNextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register with the avatar step, and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A fresh server per test means a mobile used in one test is unknown in the next.
     */
    @Rule
    public final TestServer server = new TestServer();



    /** Opens register (or forgot password) from the login screen's link. */
    private static ClapRegisterActivity open(ClapLoginActivity login, boolean register) {
        // One activity serves both links; the visibility of et_name shows which mode it opened in.
        click(login, register ? R.id.tv_register : R.id.tv_forget);
        ClapRegisterActivity screen = Host.next(login);
        assertEquals(register ? View.VISIBLE : View.GONE, screen.findViewById(R.id.et_name).getVisibility());
        return screen;
    }

    /** Asks for a code and returns the one the server sent to the mobile. */
    private String code(ClapRegisterActivity screen, String mobile) {
        type(screen, R.id.et_phone, mobile);
        click(screen, R.id.btn_code);
        Button btn = (Button) screen.findViewById(R.id.btn_code);
        // The countdown label appears only after the code request is answered, and the button must
        // be disabled while it runs.
        Host.until(() -> btn.getText().toString().startsWith("重新获取("));
        assertFalse(btn.isEnabled());
        // The code comes from the server's record for the mobile, standing in for what an SMS
        // would deliver.
        return server.codeFor(mobile);
    }

    @Test
    public void registerThenUploadAvatar() throws Exception {
        ClapRegisterActivity reg = open(LoginTest.openLogin(), true);
        String code = code(reg, "13900000001");
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_password, "pass1234");
        type(reg, R.id.et_name, "李华");
        click(reg, R.id.btn_submit);
        // Finishing is the sign the server accepted the registration. The saved user info should
        // then describe a logged-in session for the new uid.
        Host.until(reg::isFinishing);
        String uid = server.uidOf("13900000001");
        assertEquals("李华", server.user(uid).getString("real_name"));
        assertEquals("1", userinfo().getString("is_login", ""));
        assertEquals(uid, userinfo().getString("uniqid", ""));
        assertEquals("13900000001", userinfo().getString("username", ""));

        // The avatar step is the screen registration starts as it closes.
        ClapRegisterNextActivity next = Host.next(reg);
        shadowOf(next.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(next, R.id.iv_avatar);
        // Host.camera returns the capture request; its EXTRA_OUTPUT Uri is where a camera app
        // would write the shot.
        ShadowActivity.IntentForResult capture = Host.camera(next);
        Uri shot = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Putting a real file at the output path before cancelling checks the screen does not take
        // a file just because it exists.
        try (FileOutputStream o = new FileOutputStream(shot.getPath())) { // an earlier capture's file
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(next).receiveResult(capture.intent, Activity.RESULT_CANCELED, new Intent());
        assertNull(next.getPhotoPath()); // a cancelled capture is not used
        click(next, R.id.iv_avatar);
        // The second tap picks the gallery from the chooser dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // the gallery's part: hand back a picture file
        ShadowActivity.IntentForResult pick = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(next.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(next).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Here the photo path is set straight from the pick result, with no crop request in
        // between.
        String path = next.getPhotoPath();
        assertTrue(new File(path).exists());

        // Submitting uploads the picture. After the screen finishes, the saved avatars URL must
        // match the server's icon, and the stored bytes must match the file.
        click(next, R.id.btn_submit);
        Host.until(next::isFinishing);
        assertEquals(server.user(uid).getString("icon"), userinfo().getString("avatars", ""));
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), server.avatar(uid));
    }

    @Test
    public void countdownEndsAfterSixtySeconds() {
        ClapRegisterActivity reg = open(LoginTest.openLogin(), true);
        code(reg, "13900000002");
        // Advancing the main looper's clock by 61 seconds runs every countdown tick without real
        // waiting. That is one second past the whole countdown, so the button should be enabled
        // with its plain label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Button btn = (Button) reg.findViewById(R.id.btn_code);
        assertTrue(btn.isEnabled());
        assertEquals("重新获取", btn.getText().toString());
    }

    @Test
    public void refusedCodeEnablesButtonAgain() {
        ClapRegisterActivity reg = open(LoginTest.openLogin(), true);
        // With no number typed, the button is disabled at the tap itself. The refusal toast
        // arrives later, and once it has, the button is enabled again with no countdown left
        // running.
        click(reg, R.id.btn_code);
        assertFalse(reg.findViewById(R.id.btn_code).isEnabled());
        Host.until(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reg.findViewById(R.id.btn_code).isEnabled());
    }

    @Test
    public void eachFailedCheckToastsWithoutLoadingDialog() {
        ClapRegisterActivity reg = open(LoginTest.openLogin(), true);
        type(reg, R.id.et_phone, "13900000003");
        // Each row holds code, password, name and the expected toast. Each departs from a passing
        // set in one field, so each toast names one check. The passwords have 5 and 11 characters
        // against a passing 8, and the leading space in that toast must match exactly. The last
        // row shows 1234 passes the code check without any code being requested.
        String[][] cases = {
                {"", "pass1234", "李华", "验证码不能为空"},
                {"123", "pass1234", "李华", "验证码错误"},
                {"1234", "pass1", "李华", " 密码必须由6-10位数字或字母组合而成"},
                {"1234", "pass1234567", "李华", " 密码必须由6-10位数字或字母组合而成"},
                {"1234", "pass1234", "", "请输入真实姓名"}};
        for (String[] c : cases) {
            type(reg, R.id.et_code, c[0]);
            type(reg, R.id.et_password, c[1]);
            type(reg, R.id.et_name, c[2]);
            click(reg, R.id.btn_submit);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // No dialog may be showing after a refusal, because the checks fail before any request
            // and its loading dialog.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d.isShowing());
            }
        }
        assertFalse(reg.isFinishing());
        // No account exists for the number, so no refused submission reached the server.
        assertNull(server.uidOf("13900000003"));
    }

    @Test
    public void forgotPasswordThenNewPasswordLogsIn() {
        // Seeds an existing account so the reset has a user to change.
        String uid = server.addUser("13900000004", "old1234", "赵强");
        ClapLoginActivity login = LoginTest.openLogin();
        ClapRegisterActivity forget = open(login, false);
        String code = code(forget, "13900000004");
        type(forget, R.id.et_code, code);
        type(forget, R.id.et_password, "new5678");
        click(forget, R.id.btn_submit);
        Host.until(forget::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        // The server's user record must now hold the new password.
        assertEquals("new5678", server.user(uid).getString("password"));

        // The login screen that opened the reset is still running, so the same instance is used to
        // sign in with the new password.
        LoginTest.login(login, "13900000004", "new5678");
        assertEquals(uid, userinfo().getString("uniqid", ""));
    }
}
