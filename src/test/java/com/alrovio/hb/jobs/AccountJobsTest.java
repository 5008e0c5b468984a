/*
 * Drives the account jobs end to end through the app's screens, against the in-process server
 * reset before each test. The jobs are log-in, WeChat log-in and binding, three-step registration,
 * password reset and change, phone rebinding, member switching, log-out and deletion. Helpers type
 * into fields, tick boxes and tap views, idling the main looper around each tap. started drains
 * launched intents from the application's shadow until one for the wanted class appears, and
 * follow opens that class with the intent the app itself sent. Results are checked both on screen
 * (toasts, texts, dialogs) and in the server's store: tokens, users, SMS codes.
 */
package com.alrovio.hb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.module.login.LoginActivity;
import com.alrovio.hb.module.register.Register1Activity;
import com.alrovio.hb.module.register.Register2Activity;
import com.alrovio.hb.module.register.Register3Activity;
import com.alrovio.hb.ui.activits.AccountDestructionActivity;
import com.alrovio.hb.ui.activits.BindPhoneActivity;
import com.alrovio.hb.ui.activits.ChangeAccountActivity;
import com.alrovio.hb.ui.activits.ForgetPsdActivity;
import com.alrovio.hb.ui.activits.LoginBindActivity;
import com.alrovio.hb.ui.activits.SettingActivity;
import com.alrovio.hb.ui.activits.UpdatePsdActivity;
import com.alrovio.hb.ui.activits.WXBindActivity;
import com.alrovio.hb.web.CommonWebActivity;
import com.alrovio.hb.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import hbserver.Server;
import hbserver.Store;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Resetting gives every test the server's seed data, which includes the users test, test2
        // and clinic that the tests log in as.
        server = TestServer.start();
        // ButterKnife's click debouncer is static; a test that ended between a click and the
        // looper turn that re-enables it would leave every later click dead.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is opened by reflection and set with a null
        // target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // ---- helpers ----

    private static void idle() {
        // Runs the tasks already due on the main looper, such as posted view updates and delivered
        // callbacks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void logIn(String username) {
        // Logs in without the login screen by asking the store for a token tied to the seeded
        // user, with 3600 as its lifetime argument.
        MyApp.getInstance().setToken(server.store().createToken(server.store().first("users", "username", username), 3600));
    }

    private JsonObject user(String username) {
        return server.store().first("users", "username", username);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity to resumed, and idle runs the work it posted; answers from
        // the server may still need TestServer.await.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity of the given type the app starts (waiting for the server's answer). */
    private static Intent started(Class<?> type) {
        // A one-element array lets the lambda hand back the match, since a local captured by a
        // lambda must be effectively final.
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            Intent next;
            // Each call removes the intent from the queue, so intents for other classes met on the
            // way are dropped, and a later started call for them would not find them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static <T extends Activity> T follow(Class<T> type) {
        // Opening with the app's own intent means the new screen receives exactly the extras the
        // app put in.
        return open(type, started(type));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // Idling before the click lets pending posts, such as a debouncer re-enabling clicks, run
        // first; idling after runs what the click posted.
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * setChecked notifies change listeners without going through a click, which is enough for the
     * screens' agreement checks.
     */
    private static void tick(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    private static void awaitToast(String text) {
        // Only the newest toast is compared, so a toast with the same text left over from an
        // earlier step would satisfy the wait at once.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The SMS code the server made for the phone (what the SMS would have brought). */
    private String smsCode(String phone) {
        // The row exists only once the app's send-code request has reached the server, so the wait
        // keeps the read after the tap.
        TestServer.await(() -> server.store().first("smsCodes", "phone", phone) != null);
        return Store.text(server.store().first("smsCodes", "phone", phone), "code");
    }

    /** What WeChat hands the app after an auth request: a SendAuth response with the code. */
    private static WXEntryActivity weChatReplies(String code, String state) {
        // errCode 0 is the SDK's success code; the code and state are what the app's entry screen
        // reads to pick log-in or binding.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields under the SDK's keys so the receiving activity can
        // rebuild the response from the intent.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // sent as the WeChat app sends it: from its package
        MMessageActV2.send(new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        }, args);
        // WeChat marks its messages with its token
        Intent i = started(WXEntryActivity.class);
        i.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Opening runs WXEntryActivity's start-up with the response, which sends the code to the
        // server.
        return open(WXEntryActivity.class, i);
    }

    private void typeLogIn(LoginActivity login, String username, String password) {
        type(login, R.id.et_account, username);
        type(login, R.id.et_psd, password);
        // The agreement box is ticked every time, since log-in is refused while it is unticked.
        tick(login, R.id.checkbox);
        tap(login, R.id.tv_btn_login);
    }

    // ---- log-in ----

    @Test
    public void j01LogInWithNameAndPassword() {
        LoginActivity login = open(LoginActivity.class);
        typeLogIn(login, "test", "wrong");
        // The server's message for a wrong password shows as a toast, and the screen stays open
        // for another try.
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // Only the password is retyped; the account name and the ticked box are still set from the
        // first attempt.
        type(login, R.id.et_psd, "123456");
        tap(login, R.id.tv_btn_login);
        TestServer.await(login::isFinishing);
        started(MainActivity.class);
        // The token the app now holds maps back to user test on the server.
        assertEquals("test", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndUntickedAgreementAndLinksTheAgreement() {
        LoginActivity login = open(LoginActivity.class);
        // The checks run in a fixed order (account, then password, then agreement), so each tap
        // below fills one more field to reach the next message.
        tap(login, R.id.tv_btn_login);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "test");
        tap(login, R.id.tv_btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_psd, "123456");
        tap(login, R.id.tv_btn_login);
        assertEquals("请认真阅读用户协议", ShadowToast.getTextOfLatestToast());
        // Idling first means any request the last tap had sent would have run, so an empty token
        // table shows no log-in reached the server.
        idle();
        assertTrue(server.store().rows("tokens").isEmpty());

        TextView info = login.findViewById(R.id.tv_info);
        // The agreement text carries exactly two clickable spans; the first opens
        // CommonWebActivity with the title asserted below.
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(info);
        assertEquals("用户使用协议", started(CommonWebActivity.class).getStringExtra("title"));
    }

    // ---- WeChat log-in ----

    @Test
    public void j02WeChatLogIn() {
        LoginActivity login = open(LoginActivity.class);
        tick(login, R.id.checkbox);
        // The WeChat button shows a hint dialog because no WeChat app is present, so the reply is
        // fed in directly afterwards.
        tap(login, R.id.ll_login_wx);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未安装微信，请先安装微信客户端", shadowOf(hint).getMessage().toString());

        // The server resolves this code to an identity already bound to test2, so the app logs
        // straight in as test2 and the entry screen finishes.
        WXEntryActivity entry = weChatReplies("WX-CODE-BOUND", "wechat_login");
        TestServer.await(() -> !MyApp.getInstance().getToken().isEmpty());
        started(MainActivity.class);
        assertEquals("test2", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));
        assertTrue(entry.isFinishing());

        // This code's identity, o-wx-new, has no account yet, so the app opens LoginBindActivity
        // instead of logging in.
        weChatReplies("WX-CODE-NEW", "wechat_login");
        String wxcode = openBindScreen();
        assertTrue(wxcode.contains("o-wx-new"));
    }

    /** The wxcode WXEntryActivity hands to the LoginBindActivity it opens. */
    private static String openBindScreen() {
        return started(LoginBindActivity.class).getStringExtra("wxcode");
    }

    // ---- binding a first WeChat log-in ----

    @Test
    public void j03BindFirstWeChatLogInToAnAccount() {
        weChatReplies("WX-CODE-NEW", "wechat_login");
        String wxcode = openBindScreen();
        // Opened with an intent carrying only the wxcode, which is the one extra the bind screen
        // needs here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class).putExtra("wxcode", wxcode);
        LoginBindActivity bind = open(LoginBindActivity.class, intent);
        type(bind, R.id.et_account, "test");
        type(bind, R.id.et_psd, "123456");
        // Logging in on the bind screen ties the pending identity to the account, so test gets
        // openid o-wx-new.
        tap(bind, R.id.tv_btn_login);
        TestServer.await(() -> !MyApp.getInstance().getToken().isEmpty());
        started(MainActivity.class);
        assertEquals("test", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));
        assertEquals("o-wx-new", Store.text(user("test"), "openid"));
    }

    // ---- registration ----

    @Test
    public void j04RegisterShopInThreeStepsThenLogIn() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_btn_register);
        // The register button leads to step one; follow waits for the app to launch it.
        Register1Activity r1 = follow(Register1Activity.class);
        type(r1, R.id.et_phone, "13900000009");
        tap(r1, R.id.tv_btn_code);
        // The success toast only shows after the server has answered, so the code row exists
        // before smsCode reads it.
        awaitToast("验证码发送成功,请注意查收");
        type(r1, R.id.et_code, smsCode("13900000009"));
        type(r1, R.id.et_psd, "abc123");
        tick(r1, R.id.checkbox);
        tap(r1, R.id.tv_btn_next);
        // Step one finishes only after the server accepts the code, password and phone.
        TestServer.await(r1::isFinishing);

        Register2Activity r2 = follow(Register2Activity.class);
        type(r2, R.id.tv_username, "newshop");
        type(r2, R.id.tv_name, "王五");
        type(r2, R.id.tv_unit, "新开大药房");
        tap(r2, R.id.tv_address);
        // The area picker is a DialogFragment found by its tag; its lists live in its view.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) r2).getSupportFragmentManager().findFragmentByTag("地址选择对话框");
        View root = dialog.getView();
        // Province, city and area must be picked in this order, because each list is filled by a
        // server answer after the previous pick, and pick waits for the row.
        pick(root, R.id.lv_province, "浙江省");
        pick(root, R.id.lv_ctiy, "杭州市");
        pick(root, R.id.lv_area, "西湖区");
        // The chosen names are joined with single spaces into the address field.
        assertEquals("浙江省 杭州市 西湖区", text(r2, R.id.tv_address));
        type(r2, R.id.tv_district, "古墩路 1 号");
        tap(r2, R.id.tv_btn_next);

        Register3Activity r3 = follow(Register3Activity.class);
        ViewGroup clinic = r3.findViewById(R.id.ll_content_zs);
        // Step three fills its licence rows from the server; three are expected, the first with
        // the asserted name.
        TestServer.await(() -> clinic.getChildCount() == 3);
        assertEquals("医疗机构执业许可证", ((TextView) clinic.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The new account already exists with the phone from step one and the district from step
        // two, and the app holds its token.
        JsonObject created = user("newshop");
        assertEquals("13900000009", Store.text(created, "mobile"));
        assertEquals("西湖区", Store.text(created, "district"));
        assertEquals("newshop", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));

        tap(r3, R.id.tv_btn_home);
        started(MainActivity.class);
        // Clearing the token logs the app out, so the new name and password are checked through a
        // fresh log-in.
        MyApp.getInstance().setToken(null);
        LoginActivity again = open(LoginActivity.class);
        typeLogIn(again, "newshop", "abc123");
        TestServer.await(again::isFinishing);
        assertEquals("newshop", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));
    }

    /** The area picker open while the screen is rebuilt (a rotation) closes instead of staying dead. */
    @Test
    public void areaPickerClosesWhenTheScreenIsRebuilt() {
        // Built without idle, so the picker is opened on a freshly started screen.
        ActivityController<Register2Activity> screen = Robolectric.buildActivity(Register2Activity.class).setup();
        tap(screen.get(), R.id.tv_address);
        // recreate destroys and rebuilds the activity as a configuration change does; the new
        // activity's fragment manager must not hold the picker.
        screen.recreate();
        idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("地址选择对话框"));
    }

    /** Taps the row of the picker list once the server's rows have arrived. */
    private static void pick(View root, int listId, String name) {
        // Each item must be an AddressChoiceDiaLog.IAddess; the rows are compared by getName.
        ListView list = root.findViewById(listId);
        TestServer.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (name.equals(((com.alrovio.hb.dialog.AddressChoiceDiaLog.IAddess) item).getName())) {
                    // getView builds a row to pass along, and the position doubles as the item id.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    return true;
                }
            }
            return false;
        });
        idle();
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Register1Activity r1 = open(Register1Activity.class);
        type(r1, R.id.et_phone, "13900000009");
        tap(r1, R.id.tv_btn_code);
        awaitToast("验证码发送成功,请注意查收");
        String code = smsCode("13900000009");
        // Picks a code sure to differ from the real one: "000000", or "111111" when the real code
        // is "000000".
        type(r1, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(r1, R.id.et_psd, "abc123");
        tick(r1, R.id.checkbox);
        tap(r1, R.id.tv_btn_next);
        awaitToast("验证码错误");
        assertFalse(r1.isFinishing());
    }

    // ---- forgotten password ----

    @Test
    public void j05ResetForgottenPasswordBySms() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_btn_forgetpsd);
        ForgetPsdActivity forget = follow(ForgetPsdActivity.class);
        // The phone belongs to the seeded user clinic, whose password is reset here.
        type(forget, R.id.et_phone, "13800000002");
        tap(forget, R.id.tv_btn_code);
        awaitToast("验证码发送成功,请注意查收");
        type(forget, R.id.et_code, smsCode("13800000002"));
        type(forget, R.id.et_psd, "newpass1");
        type(forget, R.id.et_psd_r, "newpass1");
        tap(forget, R.id.tv_btn_submit);
        awaitToast("密码重置成功");
        started(LoginActivity.class);

        LoginActivity old = open(LoginActivity.class);
        // The old password 654321 is refused after the reset, and the new one works.
        typeLogIn(old, "clinic", "654321");
        awaitToast("用户名或密码错误");
        type(old, R.id.et_psd, "newpass1");
        tap(old, R.id.tv_btn_login);
        TestServer.await(old::isFinishing);
        assertEquals("clinic", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));
    }

    // ---- password change ----

    @Test
    public void j06ChangePasswordWhileLoggedIn() {
        logIn("test");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.ll_psd);
        UpdatePsdActivity update = follow(UpdatePsdActivity.class);
        // The phone must be the logged-in user's number, since the change is confirmed by a code
        // sent there.
        type(update, R.id.et_phone, "13800000001");
        tap(update, R.id.tv_btn_code);
        awaitToast("验证码发送成功,请注意查收");
        type(update, R.id.et_code, smsCode("13800000001"));
        type(update, R.id.et_psd, "changed9");
        type(update, R.id.et_psd_r, "changed9");
        tap(update, R.id.tv_btn_submit);
        awaitToast("密码修改成功");
        assertTrue(update.isFinishing());
        // The user's row in the store now holds the typed password.
        assertEquals("changed9", Store.text(user("test"), "password"));
    }

    // ---- phone number binding ----

    @Test
    public void j07ChangeTheBoundPhone() {
        logIn("test");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.tv_phone);
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        // The screen shows the bound phone with its middle four digits masked: 13800000001 as
        // 1380****0001.
        TestServer.await(() -> text(bind, R.id.tv_phone_info).equals("已绑定的手机号:1380****0001"));
        // Step one confirms the old number with a code sent to it; only then does the second
        // section appear.
        tap(bind, R.id.tv_btn_code_1);
        type(bind, R.id.et_code_1, smsCode("13800000001"));
        tap(bind, R.id.tv_btn_1);
        TestServer.await(() -> bind.findViewById(R.id.ll_unit_2).getVisibility() == View.VISIBLE);
        type(bind, R.id.et_phone_2, "13900000008");
        tap(bind, R.id.tv_btn_code_2);
        // Step two confirms the new number with its own code before the binding is saved.
        type(bind, R.id.et_code_2, smsCode("13900000008"));
        tap(bind, R.id.tv_btn_2);
        awaitToast("绑定成功");
        started(MainActivity.class);
        assertEquals("13900000008", Store.text(user("test"), "mobile"));
    }

    // ---- WeChat binding ----

    @Test
    public void j08BindAndUnbindWeChatInSettings() {
        logIn("test");
        // type 0 and userName are passed as the extras this page reads to show the binding state
        // for test.
        WXBindActivity page = open(WXBindActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXBindActivity.class)
                .putExtra("type", 0).putExtra("userName", "test"));
        tap(page, R.id.tv_btn_bind);
        assertEquals("您未安装微信，请先安装微信客户端", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The state wechat_bind makes the entry screen bind the identity to the logged-in user
        // instead of logging in.
        weChatReplies("WX-CODE-NEW", "wechat_bind");
        TestServer.await(() -> text(page, R.id.tv_status).equals("微信: 已绑定"));
        assertEquals("o-wx-new", Store.text(user("test"), "openid"));

        // Tapping the button while bound asks for confirmation; the positive button unbinds, and
        // the openid is removed from the user's row.
        tap(page, R.id.tv_btn_bind);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> text(page, R.id.tv_status).equals("微信: 未绑定"));
        assertNull(Store.text(user("test"), "openid"));
    }

    // ---- member switch ----

    @Test
    public void j09SwitchBetweenMemberShopsOfOnePhone() {
        logIn("test");
        ChangeAccountActivity change = open(ChangeAccountActivity.class);
        ListView list = change.findViewById(R.id.list_account);
        // One other shop shares test's phone, so the list holds a single row, test2.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("test2", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_btn_change).performClick();
        awaitToast("切换成功");
        // MainActivity is started with extra current set to 3; the default -1 would show the extra
        // was absent.
        assertEquals(3, started(MainActivity.class).getIntExtra("current", -1));
        assertEquals("test2", Store.text(server.store().userOfToken(MyApp.getInstance().getToken()), "username"));
    }

    // ---- log-out ----

    @Test
    public void j10LogOut() {
        logIn("test");
        // Saved before logging out, since the app clears its own copy.
        String token = MyApp.getInstance().getToken();
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.tv_btn_logout);
        awaitToast("注销成功");
        started(LoginActivity.class);
        // The app keeps an empty token after log-out, and the server no longer resolves the old
        // one.
        assertEquals("", MyApp.getInstance().getToken());
        assertNull(server.store().userOfToken(token));
    }

    // ---- account deletion ----

    @Test
    public void j11DeleteTheAccount() {
        logIn("test");
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.ll_account_destruction);
        AccountDestructionActivity cancel = follow(AccountDestructionActivity.class);
        Button commit = cancel.findViewById(R.id.btn_commit);
        // the profile's answer (cancellation_type 0) turns the button white; a later one would undo the commit's label
        TestServer.await(() -> commit.getCurrentTextColor() == Color.WHITE);
        // Committing before ticking the confirm box only shows the agreement toast.
        tap(cancel, R.id.btn_commit);
        assertEquals("请认真阅读用户协议", ShadowToast.getTextOfLatestToast());
        tick(cancel, R.id.check_confirm);
        tap(cancel, R.id.btn_commit);
        // The label changes once the server has accepted the request, after which the button is
        // disabled and the store marks cancellation_type 1.
        TestServer.await(() -> text(cancel, R.id.btn_commit).equals("该账户注销中"));
        assertFalse(cancel.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("1", Store.text(user("test"), "cancellation_type"));
    }
}
