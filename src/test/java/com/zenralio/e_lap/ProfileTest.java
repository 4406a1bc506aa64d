/*
 * Drives the profile edit screen under Robolectric against the replacement server in the rule,
 * checking what the screen shows, what the server stores and what the app keeps in its saved user
 * info. Each test gets a logged-in session from HomeTest's helpers and opens the screen. It then
 * waits with Host.until for the asynchronous load before touching anything. Saving fields, picking
 * and cropping an avatar, and the two-dialog mobile change are each followed through to the
 * server's user record, found by the uid held in userinfo. Dialogs are looked up through
 * ShadowDialog's latest dialog, so the order of clicks decides which dialog a lookup returns.
 */
package com.zenralio.e_lap;

import static com.zenralio.e_lap.LoginTest.click;
import static com.zenralio.e_lap.LoginTest.type;
import static com.zenralio.e_lap.LoginTest.userinfo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.widget.LineEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The rule starts a fresh server before each test and stops it afterwards, so user records,
     * codes and avatars do not carry over from one test to the next.
     */
    @Rule
    public final TestServer server = new TestServer();



    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The profile of a logged-in user, once /user/my has filled it. */
    private ClapMyEditActivityParent open() {
        // The false flag is passed through as it stands; HomeTest.session decides what it selects.
        HomeTest.session(server, false);
        ClapMyEditActivityParent edit = Host.start(new Intent(RuntimeEnvironment.getApplication(), ClapMyEditActivityParent.class));
        // Polls until the mobile field shows the seeded user's number, the sign that the server's
        // reply has been applied to the screen.
        Host.until(() -> text(edit, R.id.tv_mobile).equals("13800000001"));
        return edit;
    }

    /**
     * LineEditText is a compound widget, so the text goes to the EditText it exposes as etText.
     */
    private static void typeIn(Dialog d, int id, String s) {
        ((LineEditText) d.findViewById(id)).etText.setText(s);
    }

    /** The code dialog that the password's acceptance opens. */
    private static Dialog codeDialog(Dialog pwd) {
        // Both conditions are needed. The password dialog also contains ll_code, only hidden, so a
        // check on ll_code alone would match it. A check on "latest differs" alone could catch
        // some other dialog.
        Host.until(() -> ShadowDialog.getLatestDialog() != pwd && ShadowDialog.getLatestDialog().findViewById(R.id.ll_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loadsFromDrawerAndSaves() {
        // Starting from the member home makes the screen open through its drawer entry rather than
        // a direct intent.
        ClapHamburgerActivity home = HomeTest.memberHome(server);
        // The uid saved at login is the key for every later server.user lookup in this test.
        String uid = userinfo().getString("uniqid", "");
        click(home, R.id.tv_my_edit);
        ClapMyEditActivityParent edit = Host.next(home);
        // Waiting for the seeded name proves the fields were filled before the test overwrites
        // them.
        Host.until(() -> text(edit, R.id.et_name).equals("张三"));
        assertEquals("13800000001", text(edit, R.id.tv_mobile));

        type(edit, R.id.et_name, "张小三");
        type(edit, R.id.et_company, "星光幼儿园");
        type(edit, R.id.et_introduction, "两个孩子的妈妈");
        // The right-hand title action saves asynchronously. The test therefore polls the stored
        // real_name and only then reads company and introduction directly.
        click(edit, R.id.tv_right);
        Host.until(() -> "张小三".equals(server.user(uid).getString("real_name")));
        assertEquals("星光幼儿园", server.user(uid).getString("company"));
        assertEquals("两个孩子的妈妈", server.user(uid).getString("introduction"));
        // Saving also sets update_home in the saved user info; the test waits for it because it
        // may land after the server record.
        Host.until(() -> userinfo().getBoolean("update_home", false));

        // A new instance has only the server to fill it from, so seeing the new company shows the
        // change persisted.
        ClapMyEditActivityParent again = Host.start(new Intent(edit, ClapMyEditActivityParent.class));
        Host.until(() -> text(again, R.id.et_company).equals("星光幼儿园"));
    }

    @Test
    public void newAvatarIsUploaded() throws Exception {
        ClapMyEditActivityParent edit = open();
        String uid = userinfo().getString("uniqid", "");
        // Camera and storage permissions are granted up front so the avatar tap does not stop at a
        // permission check.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit, R.id.iv_header);
        // tv_photo in the chooser dialog takes the gallery route, not the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // the gallery's and the crop screen's part: a picture file, then its cropped copy
        File picture = new File(edit.getCacheDir(), "picked.png");
        // A real 150x150 PNG is written because no gallery or crop app runs here. The later
        // existence check and byte comparison need an actual file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the request the screen started; ACTION_PICK confirms the gallery route.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning the file's Uri as the pick result makes the screen start a crop request for
        // that same Uri.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // The crop result names the cropped file through the croppedpath extra. Here it is the
        // same file, so the bytes the server stores should equal the picture's.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("croppedpath", picture.getPath()));

        String path = edit.getPhotoPath();
        assertTrue(new File(path).exists());
        // The upload is asynchronous; the saved avatars entry stays empty until its reply arrives.
        Host.until(() -> !userinfo().getString("avatars", "").isEmpty());
        // The URL kept on the device must be the icon the server recorded for this user.
        assertEquals(server.user(uid).getString("icon"), userinfo().getString("avatars", ""));
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), server.avatar(uid));
    }

    @Test
    public void changesMobileThroughBothDialogs() {
        ClapMyEditActivityParent edit = open();
        String uid = userinfo().getString("uniqid", "");
        click(edit, R.id.tv_mobile);
        Dialog pwd = ShadowDialog.getLatestDialog();
        // Both dialogs share one layout. The first hides the code row and asks only for the
        // password.
        assertEquals(View.GONE, pwd.findViewById(R.id.ll_code).getVisibility());
        // The phone row comes prefilled with the current number.
        assertEquals("13800000001", ((LineEditText) pwd.findViewById(R.id.let_phone)).etText.getText().toString());
        typeIn(pwd, R.id.let_pwd, "123456");
        // A non-empty password makes the dialog open the code dialog, which appears only after a
        // round trip, hence codeDialog's polling.
        pwd.findViewById(R.id.tv_yes).performClick();
        Dialog code = codeDialog(pwd);
        // The second dialog reverses the first: the password row is hidden, and the new number and
        // code are entered.
        assertEquals(View.GONE, code.findViewById(R.id.let_pwd).getVisibility());
        typeIn(code, R.id.let_phone, "13800000009");
        Button get = (Button) code.findViewById(R.id.btn_get_checkcode);
        get.performClick();
        get.performClick(); // a second tap before the countdown disables the button
        // The toast shows the code request succeeded before the countdown label is examined.
        Host.until(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.until(() -> "重新获取(59)".equals(get.getText().toString()));
        // Timing starts once the label reads 59. Reaching 57 takes two ticks, so at one second a
        // tick the wait exceeds 1500 ms; a doubled countdown would get there sooner.
        long start = System.currentTimeMillis();
        Host.until(() -> "重新获取(57)".equals(get.getText().toString()));
        assertTrue(System.currentTimeMillis() - start > 1500); // one countdown, a second a step
        ((EditText) code.findViewById(R.id.et_checkcode)).setText(server.codeFor("13800000009"));
        // Accepting with the code the server issued for the new number is checked four ways: the
        // screen's field, the toast, the closed dialog and the stored mobile.
        code.findViewById(R.id.tv_yes).performClick();
        Host.until(() -> text(edit, R.id.tv_mobile).equals("13800000009"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isShowing());
        assertEquals("13800000009", server.user(uid).getString("mobile"));
    }

    @Test
    public void refusesEmptyPasswordAndSameNumber() {
        ClapMyEditActivityParent edit = open();
        String uid = userinfo().getString("uniqid", "");
        click(edit, R.id.tv_mobile);
        Dialog pwd = ShadowDialog.getLatestDialog();
        // An empty password is refused on the click itself: the toast is there at once and the
        // dialog stays open.
        pwd.findViewById(R.id.tv_yes).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isShowing());

        typeIn(pwd, R.id.let_pwd, "123456");
        pwd.findViewById(R.id.tv_yes).performClick();
        Dialog code = codeDialog(pwd);
        // The new number equals the current one. The code is arbitrary because the same-number
        // check stops before any request.
        typeIn(code, R.id.let_phone, "13800000001");
        ((EditText) code.findViewById(R.id.et_checkcode)).setText("1234");
        code.findViewById(R.id.tv_yes).performClick();
        assertEquals("新号码不能与旧号码一样", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isShowing());
        long end = System.currentTimeMillis() + 300; // nothing was sent: no reply replaces the toast
        // Lets 300 ms pass so a server reply, had one been sent, could replace the toast. The
        // unchanged toast and stored mobile show nothing went out.
        Host.until(() -> System.currentTimeMillis() > end);
        assertEquals("新号码不能与旧号码一样", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", server.user(uid).getString("mobile"));
    }
}
