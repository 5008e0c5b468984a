/*
 * Drives the Mine tab and service screens end to end under Robolectric, with a user logged in
 * against the server that setUp starts. Each test starts a screen through its static start method,
 * turns the started intent into a live activity and acts on its views. It then checks what the
 * screen shows and the rows the server's store holds. The helpers hand control from screen to
 * screen (next, started, open), space taps past the app's double-tap guard, feed gallery picks and
 * signature strokes, and search every window for a text. After each step the main looper is idled,
 * and server replies are waited for with TestServer.await.
 */
package com.alrovio.hb.jobs;

import static com.alrovio.hb.Views.find;
import static com.alrovio.hb.Views.texts;
import static com.alrovio.hb.Views.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alrovio.hb.Gallery;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.NameVal;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.main.about.QualActivity;
import com.alrovio.hb.module.demand.AddDemandActivity;
import com.alrovio.hb.module.demand.DemandFinishActivity;
import com.alrovio.hb.module.demand.DemandListActivity;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.module.msg.MsgItemActivity;
import com.alrovio.hb.module.msg.detail.NoticeDetailActivity;
import com.alrovio.hb.module.qr.CaptureActivity;
import com.alrovio.hb.module.qualification.QualificationActivity;
import com.alrovio.hb.module.zqht.AdditionalActivity;
import com.alrovio.hb.module.zqht.PeriodAgreementActivity;
import com.alrovio.hb.ui.activits.DiaLogActivtiy;
import com.alrovio.hb.ui.activits.DxtsActivity;
import com.alrovio.hb.ui.activits.NewFeedbackActivity;
import com.alrovio.hb.ui.activits.SettingActivity;
import com.alrovio.hb.web.CommonWebActivity;
import com.alrovio.hb.web.PointsShopWebActivity;
import com.alrovio.hb.web.three.DzfpWebActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import hbserver.Server;
import hbserver.Store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine and service jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {
    /**
     * Reassigned in setUp before every test; its store holds the seed data the screens read, and
     * the tests read back from it what the screens sent.
     */
    private Server server;
    /** The screen the jobs are started from (the app starts them from Mine's views). */
    private Activity app;

    @Before
    public void setUp() {
        // The server must exist before logIn, which reads users from its store and creates the
        // token there.
        server = TestServer.start();
        app = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test begins logged in as the seeded user named test; a test that needs another
        // account calls logIn again, which just replaces the app's token.
        logIn("test");
    }

    /**
     * Finds the user row by username, creates a token for it with lifetime argument 3600 and sets
     * it on the app singleton, so requests the screens make after this carry it. It returns the
     * row so a test can pass it to server-side helpers.
     */
    private JsonObject logIn(String name) {
        JsonObject user = server.store().first("users", "username", name);
        MyApp.getInstance().setToken(server.store().createToken(user, 3600));
        return user;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume; idling afterwards runs
        // work posted during those steps before the caller inspects any view.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity the given one started last (as Android would). */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // following start; a null fails with the name of the screen that should have started
        // something.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Going through parceled means extras that would not survive a real start fail here too,
        // as they would on a device.
        return open(type, parceled(intent));
    }

    /** The intent as the started screen gets it: written out and read back, as Android does. */
    private static Intent parceled(Intent intent) {
        // An obtain/recycle pair in try/finally, so the parcel goes back to the pool even when
        // reading fails.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Writing leaves the position at the end; without the reset to 0, reading would not
            // see the written intent.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** A tap, a little after the last one (the app's listeners drop double taps). */
    private static void click(View view) {
        // Advancing the clock 1100 ms puts each tap more than a second after the previous one, so
        // listeners that ignore quick repeats accept it; the idle afterwards runs whatever the
        // click posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * setText also fires the field's text watchers; the cast fails if the id names a view that is
     * not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView, including EditText fields and buttons, and reads the current text as
     * a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast with the same text left from an earlier
        // step would satisfy this at once.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // The decor view is measured 720 px wide and up to 4000 px tall, then laid out, so views
        // that bind their content during layout, such as recycler lists, have their rows before
        // the texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        for (String t : texts(root)) {
            // A substring match: a text that is part of a longer line still counts as shown.
            if (t.contains(text)) return true;
        }
        return false;
    }

    /** A picture file, as the gallery or camera would hand it in. */
    private static File picture(Bitmap bitmap) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 argument has no effect; the tests later compare
        // uploaded bytes with this file's bytes exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), png.toByteArray());
        return file;
    }

    private static Bitmap plain() {
        // 40 by 40 solid blue; the content does not matter, because the tests only compare bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    /**
     * The device's gallery, before a screen opens it: reading the pictures allowed, the media
     * store there and PictureSelector's double-tap guard cleared.
     */
    private static void galleryReady() {
        // The permission is granted on the shadow application, so a permission check by the picker
        // passes without a runtime dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Gallery.install();
    }

    /**
     * The gallery the screen opened hands a picture in, as PictureSelector delivers it on this API
     * level (a MediaStore content URI as the path, the file as the real path), the way the screen
     * asked for it: to its result listener, or as the activity result.
     */
    private static void pick(Activity screen, File file) {
        // The screen must have just started PictureSelector's host activity; taking that intent
        // off the queue leaves the screen's next start for a later call to next.
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the gallery did not open", gallery);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(Gallery.media(file));
        // The selector's current config is the one the screen built when it opened the gallery, so
        // its flags and listener are that screen's.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // With isActivityResultBack, the list goes back through onActivityResult, packed by
        // putIntentResult; otherwise the screen's registered listener gets it directly.
        if (config.isActivityResultBack) {
            shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        } else {
            config.onResultCallListener.onResult(result);
        }
        // Runs whatever the screen posted on receiving the picture, such as starting an upload,
        // before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the activity last started through the application context (a static start(context)). */
    private <T extends Activity> T started(Class<T> type) {
        // A start(context) that uses the application context puts its intent on the application's
        // shadow rather than an activity's, so the intent is read from there; unlike next, it is
        // opened without parceling.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    // ---- web pages ----

    @Test
    public void webPagesLoadTheirAddressAndAnswerTheBridge() throws Exception {
        String help = "http://appweb.shop.example/#/help";
        // The title and the address go in as the start arguments, and the screen must show and
        // load exactly these.
        CommonWebActivity.start(app, "帮助中心", help);
        CommonWebActivity web = next(app, CommonWebActivity.class);
        assertEquals("帮助中心", text(web, R.id.tv_title_center));
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(help, shadowOf(view).getLastLoadedUrl());
        // the log-in token goes to the app's own page as a cookie, never to an outside site
        assertEquals("token=" + MyApp.getInstance().getToken(), CookieManager.getInstance().getCookie("appweb.shop.example"));
        // Started only to check the cookie store for a host other than the app's; the activity it
        // opens is not kept.
        CommonWebActivity.start(app, "", "http://news.example/a");
        next(app, CommonWebActivity.class);
        // A null here means no cookie at all was set for that host.
        assertNull(CookieManager.getInstance().getCookie("news.example"));
        // the page's bridge "japp": open a new address, then close
        Object japp = shadowOf(view).getJavascriptInterface("japp");
        japp.getClass().getMethod("openNewUrl", String.class).invoke(japp, "http://appweb.shop.example/#/news");
        // Runs anything the bridge call posted to the main thread before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://appweb.shop.example/#/news", opened.getStringExtra("url"));
        // a native route inside the page opens the app's own screen instead of loading
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://appweb.shop.example/nativeApp/cart"));
        assertEquals(com.alrovio.hb.ui.activits.CartActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        japp.getClass().getMethod("close").invoke(japp);
        // Awaited rather than asserted at once, since close may finish the screen on a later turn
        // of the main thread.
        TestServer.await(web::isFinishing);

        PointsShopWebActivity.start(app, "http://appweb.example/#/pointsMall");
        PointsShopWebActivity shop = next(app, PointsShopWebActivity.class);
        // The points shop is started with only an address, so its title comes from the screen
        // itself.
        assertEquals("积分商城", text(shop, R.id.tv_title_center));
        assertEquals("http://appweb.example/#/pointsMall",
                shadowOf(find(shop.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    // ---- purchase requests ----

    @Test
    public void postAPurchaseRequestAndSeeItInTheList() {
        DemandListActivity.start(app);
        DemandListActivity list = next(app, DemandListActivity.class);
        // The list starts empty, so the first row read from proposals later is the one this test
        // posts.
        TestServer.await(() -> shows(list, "暂无求购记录"));
        click(list.findViewById(R.id.tv_title_right));
        AddDemandActivity add = next(list, AddDemandActivity.class);
        // A blank form stops at the first check, the drug name, with a toast, and nothing is sent.
        click(add.findViewById(R.id.tv_btn_submit));
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "布洛芬缓释胶囊");
        type(add, R.id.et_company, "华康制药");
        type(add, R.id.et_model, "0.3g*20粒");
        // the expiry through the picker: its confirm button reports the picked day
        click(add.findViewById(R.id.tv_time));
        // The picker is the latest dialog shown; its confirm button is found by the platform OK
        // label rather than by an id.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(withText(picker.getWindow().getDecorView(), add.getString(android.R.string.ok)));
        assertFalse(text(add, R.id.tv_time).isEmpty());
        // a quantity past the whole-number range is refused with a hint, the screen stays
        type(add, R.id.et_num, "99999999999");
        type(add, R.id.et_price, "8.5");
        click(add.findViewById(R.id.tv_btn_submit));
        assertEquals("请输入求购数量", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_num, "50");
        type(add, R.id.et_mark, "急需");
        click(add.findViewById(R.id.tv_btn_submit));
        // On success the screen finishes and starts the finish screen; both are checked before the
        // store is read.
        TestServer.await(add::isFinishing);
        assertEquals(DemandFinishActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        JsonObject row = server.store().rows("proposals").get(0);
        assertEquals("布洛芬缓释胶囊", Store.text(row, "name"));
        assertEquals("50", Store.text(row, "quantity"));
        // The stored expiry must equal what the picker wrote into the field, whatever day it
        // defaulted to.
        assertEquals(text(add, R.id.tv_time), Store.text(row, "expirationTime"));
        // back on the list (request 22): the new request shows
        shadowOf(list).receiveResult(new Intent(list, AddDemandActivity.class), 23, null);
        // The idle sends the list's reload after the result; the await then waits for the reply to
        // show the new row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestServer.await(() -> shows(list, "布洛芬缓释胶囊"));
        assertTrue(shows(list, "急需"));
    }

    // ---- messages ----

    @Test
    public void readANoticeMarksItRead() throws Exception {
        // Has the message manager refresh its counts from the server, and waits for the notice
        // summary, so MsgActivity has the counts when it opens.
        com.alrovio.hb.manage.MsgManger.getInstance().updateMsgCount(true);
        TestServer.await(() -> com.alrovio.hb.manage.MsgManger.getInstance().getNoticeMsg() != null);
        MsgActivity.start(app);
        MsgActivity msg = next(app, MsgActivity.class);
        // Two unread notices before any is read.
        assertEquals("2", text(msg, R.id.tv_msg_num_1));
        click(msg.findViewById(R.id.cl_msg_1));
        MsgItemActivity item = next(msg, MsgItemActivity.class);
        TestServer.await(() -> shows(item, "春季备货通知"));
        assertTrue(shows(item, "系统维护公告"));
        // findViewById returns the first match in the tree, so this is the view button of the
        // list's first row.
        View row = item.findViewById(R.id.tv_btn_scan);
        click(row);
        NoticeDetailActivity detail = next(item, NoticeDetailActivity.class);
        // Only notice 1 becomes read; notice 2 stays at 0, so opening the detail marks just the
        // opened notice.
        TestServer.await(() -> "1".equals(Store.text(server.store().byId("systemMessages", 1), "read")));
        assertEquals("春季备货通知", text(detail, R.id.tv_title));
        assertEquals("0", Store.text(server.store().byId("systemMessages", 2), "read"));
        // The unread count on the first screen drops from 2 to 1 while that screen is still open.
        TestServer.await(() -> "1".equals(text(msg, R.id.tv_msg_num_1)));
    }

    // ---- feedback ----

    @Test
    public void sendFeedbackAndReadTheReply() {
        NewFeedbackActivity.start(app);
        NewFeedbackActivity feedback = next(app, NewFeedbackActivity.class);
        // The checks run in order: the type is checked first, then the phone number.
        click(feedback.findViewById(R.id.tv_btn_submit));
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(feedback.findViewById(R.id.ll_btn_type));
        // The type choices show in a popup window outside the activity's views, so the row is
        // searched across all windows, waiting until it appears.
        TestServer.await(() -> popupRow("功能异常") != null);
        click(popupRow("功能异常"));
        assertEquals("功能异常", text(feedback, R.id.tv_btn_text));
        click(feedback.findViewById(R.id.tv_btn_submit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_phone, "13800000001");
        type(feedback, R.id.et_content, "搜索结果翻页后闪退");
        click(feedback.findViewById(R.id.tv_btn_submit));
        TestServer.await(feedback::isFinishing);
        JsonObject row = server.store().rows("feedbacks").get(0);
        // The type is stored as its code, 4 for this choice, not as its label.
        assertEquals("4", Store.text(row, "type"));
        assertEquals("搜索结果翻页后闪退", Store.text(row, "content"));
        // the reply shows among the feedback messages, newest first, and is marked read when tapped
        // (the earlier reply of the seed stays unread)
        JsonObject reply = server.store().first("feedbackMessages", "title", "反馈已收到");
        JsonObject earlier = server.store().first("feedbackMessages", "title", "感谢您的反馈");
        // The argument 2 opens MsgItemActivity on the feedback replies instead of the notices.
        MsgItemActivity.start(app, 2);
        MsgItemActivity replies = next(app, MsgItemActivity.class);
        TestServer.await(() -> shows(replies, "反馈已收到"));
        assertTrue(shows(replies, "感谢您的反馈"));
        // The first row is the newest reply, so tapping its button marks only that reply read.
        click(replies.findViewById(R.id.tv_btn_scan));
        TestServer.await(() -> "1".equals(Store.text(reply, "read")));
        assertEquals("0", Store.text(earlier, "read"));
    }

    @Test
    public void aFeedbackPhotoIsUploadedFirst() throws Exception {
        galleryReady();
        NewFeedbackActivity.start(app);
        NewFeedbackActivity feedback = next(app, NewFeedbackActivity.class);
        // While nothing is picked, the first image tile is the add tile, and tapping it opens the
        // gallery.
        click(feedback.findViewById(R.id.grid_image_adapter_img));
        File photo = picture(plain());
        pick(feedback, photo);
        // selectList is the screen's own list of picked media, read directly.
        assertEquals(1, feedback.selectList.size());
        click(feedback.findViewById(R.id.ll_btn_type));
        click(popupRow("物流状况"));
        type(feedback, R.id.et_phone, "13800000001");
        type(feedback, R.id.et_content, "外箱破损");
        click(feedback.findViewById(R.id.tv_btn_submit));
        TestServer.await(feedback::isFinishing);
        JsonObject row = server.store().rows("feedbacks").get(0);
        assertEquals(1, row.getAsJsonArray("picture").size());
        // the photo went up first (as a feedback picture, type 2) and the feedback carries its address
        JsonObject upload = server.store().rows("uploads").get(0);
        assertEquals("2", Store.text(upload, "type"));
        // The stored data is base64 of the exact bytes of the picked file, so the picture was sent
        // unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), java.util.Base64.getDecoder().decode(Store.text(upload, "data")));
        // The feedback's one picture entry is the address the upload returned.
        assertEquals(Store.text(upload, "url"), row.getAsJsonArray("picture").get(0).getAsString());
    }

    // ---- qualifications ----

    @Test
    public void anEmptyRequiredLicenceIsRefused() {
        QualificationActivity.start(app);
        QualificationActivity q = next(app, QualificationActivity.class);
        // Waiting for the submit button to become visible makes sure the screen has loaded the
        // user's qualification state.
        TestServer.await(() -> q.findViewById(R.id.tv_btn_submit).getVisibility() == View.VISIBLE);
        click(q.findViewById(R.id.rb_type_1));
        click(q.findViewById(R.id.tv_btn_submit));
        assertEquals("请完善 “营业执照(必填)”信息", ShadowToast.getTextOfLatestToast());
        // User 1's authState is still 0, so the refused submit changed nothing on the server.
        assertEquals("0", Store.text(server.store().first("qualifications", "userId", "1"), "authState"));
    }

    @Test
    public void confirmTheSubmittedQualifications() {
        // The clinic account's qualifications are already submitted and waiting for the user's
        // confirmation.
        logIn("clinic");
        QualificationActivity.start(app);
        QualificationActivity q = next(app, QualificationActivity.class);
        TestServer.await(() -> "待确定".equals(text(q, R.id.tv_status)));
        click(q.findViewById(R.id.tv_btn_sure));
        click(popupRow("确认无误"));
        awaitToast("确定成功");
        // Confirming sets authState to 1, and the screen then starts itself again, which next
        // picks up from q.
        assertEquals("1", Store.text(server.store().first("qualifications", "userId", "2"), "authState"));
        // reopened awaiting review: nothing to edit
        QualificationActivity again = next(q, QualificationActivity.class);
        TestServer.await(() -> "待审核".equals(text(again, R.id.tv_status)));
        // isShown is false when the view or any parent is hidden, so the edit button cannot be
        // reached.
        assertFalse(again.findViewById(R.id.tv_btn_edit).isShown());
    }

    @Test
    public void submitLicencesWithTheirPictures() throws Exception {
        galleryReady();
        QualificationActivity.start(app);
        QualificationActivity q = next(app, QualificationActivity.class);
        TestServer.await(() -> q.findViewById(R.id.tv_btn_submit).getVisibility() == View.VISIBLE);
        click(q.findViewById(R.id.rb_type_1));
        for (int typeId : new int[]{1, 2}) {
            // the licence's add tile, a little after the last tap (the gallery drops double taps)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            // addImg is the handler of a licence's add tile, called directly with licence type ids
            // 1 and 2.
            q.addImg(typeId);
            pick(q, picture(plain()));
        }
        // Advancing three seconds runs delayed main-thread work left by the two picks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // submitting waits until both pictures are up (the screen says so; tapped again then)
        TestServer.await(() -> {
            click(q.findViewById(R.id.tv_btn_submit));
            return !"请待图片上传完成后再提交".equals(ShadowToast.getTextOfLatestToast());
        });
        awaitToast("提交成功");
        // After submitting, authState is 4, and userType 2 is what choosing rb_type_1 sends.
        assertEquals("4", Store.text(server.store().first("qualifications", "userId", "1"), "authState"));
        JsonObject row = server.store().first("qualifications", "userId", "1");
        assertEquals("2", Store.text(row, "userType"));
        assertEquals(2, row.getAsJsonArray("certificates").size());
        // each licence carries its picture as uploaded (type 4, qualifications)
        List<JsonObject> uploads = server.store().rows("uploads");
        // One upload per pick, in pick order, matching the order of the certificates.
        assertEquals(2, uploads.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("4", Store.text(uploads.get(i), "type"));
            JsonObject cert = row.getAsJsonArray("certificates").get(i).getAsJsonObject();
            assertEquals(Store.text(uploads.get(i), "url"), Store.text(cert, "picture"));
        }
    }

    @Test
    public void myLicencesShowTheirValidity() {
        JsonObject clinic = logIn("clinic");
        // the rows myHomePage hands over as AboutBean.myLicence
        List<NameVal> licences = com.alibaba.fastjson.JSON.parseArray(
                hbserver.MineApi.myLicence(server.store(), clinic).toString(), NameVal.class);
        QualActivity.start(app, licences);
        QualActivity qual = next(app, QualActivity.class);
        assertTrue(shows(qual, "有效期至 2030-12-31"));
        TextView expired = withText(qual.getWindow().getDecorView(), "已过期");
        // An expired licence's label is drawn in #e14541.
        assertEquals(Color.parseColor("#e14541"), expired.getCurrentTextColor());
        // The next button leads to the qualification screen where licences are edited.
        click(qual.findViewById(R.id.qual_next));
        next(qual, QualificationActivity.class);
    }

    // ---- the mine tab ----

    @Test
    public void mineShowsTheProfileAndDialsTheCustomerService() throws Exception {
        // The extra current set to 3 opens MainActivity on the tab that holds NewMyFragment, which
        // the loop then finds among the manager's fragments.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("current", 3));
        com.alrovio.hb.main.about.NewMyFragment mine = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.alrovio.hb.main.about.NewMyFragment) mine = (com.alrovio.hb.main.about.NewMyFragment) f;
        }
        assertNotNull(mine);
        View root = mine.getView();
        // tv_name starts empty and fills in when the profile reply arrives, so a non-empty name
        // means the load is done.
        TestServer.await(() -> !"".equals(((TextView) root.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("test", ((TextView) root.findViewById(R.id.tv_name)).getText().toString());
        // a tap on the entry's label lands on its row (the label itself takes no clicks)
        click((View) withText(root, "专属客服").getParent());
        Dialog cs = ShadowDialog.getLatestDialog();
        assertNotNull("the customer-service dialog did not open", cs);
        // The number shown and the one dialled both come from the first customerService row.
        String mobile = Store.text(server.store().rows("customerService").get(0), "mobile");
        assertEquals(mobile, ((TextView) cs.findViewById(R.id.cs_dialog_phone)).getText().toString());
        click(cs.findViewById(R.id.cs_dialog_call));
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, instead of placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mobile, dial.getData().toString());
    }

    // ---- settings ----

    @Test
    public void contactDetailsAreSavedOnLeavingAndTheCodeCopied() {
        SettingActivity.start(app);
        // Built with a controller instead of next, so the test can drive pause, stop, start and
        // resume itself; this intent is not parceled.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SettingActivity settings = c.get();
        // Waiting for the seeded email shows the contact details have loaded before they are
        // edited.
        TestServer.await(() -> "kangning@example.com".equals(text(settings, R.id.et_email)));
        assertEquals("HB100001", text(settings, R.id.tv_tjm));
        type(settings, R.id.et_email, "buyer@kangning.example");
        type(settings, R.id.et_qq, "123456789");
        // Leaving the screen, pause then stop, is what sends the edited email and QQ number to the
        // server.
        c.pause().stop();
        TestServer.await(() -> "123456789".equals(Store.text(server.store().first("contacts", "userId", "1"), "qq")));
        assertEquals("buyer@kangning.example", Store.text(server.store().first("contacts", "userId", "1"), "email"));
        // Brought back to the resumed state before the copy button is tapped.
        c.start().resume();
        click(settings.findViewById(R.id.tv_tjm_btn));
        ClipboardManager clip = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the recommendation code shown in tv_tjm on the clipboard as the
        // primary clip's first item.
        assertEquals("HB100001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // the delivery address (user/info/deliveryAddress is the cart area's)
        click(settings.findViewById(R.id.ll_address));
        com.alrovio.hb.ui.activits.AddressActivity address = next(settings, com.alrovio.hb.ui.activits.AddressActivity.class);
        // The address screen shows a name once its address reply has arrived.
        TestServer.await(() -> !text(address, R.id.tv_name).isEmpty());
    }

    @Test
    public void theRecommendationSwitchIsKept() {
        DxtsActivity.start(app);
        DxtsActivity dxts = next(app, DxtsActivity.class);
        SwitchCompat sw = dxts.findViewById(R.id.dxts_switch);
        // The switch starts checked; turning it off stores 1 under the key dxts (read with default
        // 0), and a fresh screen reads that back as unchecked.
        assertTrue(sw.isChecked());
        click(sw);
        assertEquals(1, (int) com.enjoy.xbase.tools.SPUtils.get(dxts, "dxts", 0));
        DxtsActivity again = open(DxtsActivity.class, new Intent(app, DxtsActivity.class));
        assertFalse(((SwitchCompat) again.findViewById(R.id.dxts_switch)).isChecked());
    }

    // ---- version ----

    @Test
    public void anOptionalUpdateIsDownloadedAndInstalled() {
        SettingActivity.start(app);
        SettingActivity settings = next(app, SettingActivity.class);
        // The settings screen checks the version when it opens and shows the new-version label
        // when the server has one.
        TestServer.await(() -> shows(settings, "发现新版本"));
        click(settings.findViewById(R.id.ll_version));
        DiaLogActivtiy dialog = next(settings, DiaLogActivtiy.class);
        assertEquals("1.1 版：新增电子协议与扫码找药。", text(dialog, R.id.update_content));
        assertEquals("取消", text(dialog, R.id.btn_exit));
        // The first tap downloads; once the button reads as install, the second tap starts a view
        // intent with the APK MIME type, which opens the installer.
        click(dialog.findViewById(R.id.btn_update));
        TestServer.await(() -> "立即安装".equals(text(dialog, R.id.btn_update)));
        click(dialog.findViewById(R.id.btn_update));
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdate() {
        // With minVersion raised to 2, the installed version falls below the minimum, so the
        // update becomes forced.
        server.store().get("appVersion").getAsJsonObject().addProperty("minVersion", 2);
        SettingActivity.start(app);
        SettingActivity settings = next(app, SettingActivity.class);
        TestServer.await(() -> shows(settings, "发现新版本"));
        click(settings.findViewById(R.id.ll_version));
        DiaLogActivtiy dialog = next(settings, DiaLogActivtiy.class);
        assertEquals("您的当前版本已过期，请您立即更新!", text(dialog, R.id.update_content));
        // In a forced update the exit button leaves the app: settings finishes and the home screen
        // is started.
        click(dialog.findViewById(R.id.btn_exit));
        assertTrue(settings.isFinishing());
        assertEquals(Intent.CATEGORY_HOME, shadowOf(dialog).getNextStartedActivity().getCategories().iterator().next());
    }

    // ---- the electronic contract ----

    @Test
    public void signTheContractWithItsAttachment() throws Exception {
        PeriodAgreementActivity.start(app);
        PeriodAgreementActivity contract = next(app, PeriodAgreementActivity.class);
        TestServer.await(() -> shows(contract, "请阅读协议"));
        // Without an attachment, submit is refused before any signature is checked.
        click(contract.findViewById(R.id.tv_btn_submit));
        assertEquals("请上传合同附件(担保人身份证)", ShadowToast.getTextOfLatestToast());
        click(contract.findViewById(R.id.ll_btn_additional));
        AdditionalActivity additional = next(contract, AdditionalActivity.class);
        // The gallery is readied after the attachment screen opens, just before its image tile is
        // tapped.
        galleryReady();
        click(additional.findViewById(R.id.tv_img));
        pick(additional, picture(plain()));
        // The pick uploads the picture at once; the idle runs the reply's callbacks before submit
        // is tapped.
        TestServer.await(() -> server.store().rows("contractFiles").size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(additional.findViewById(R.id.tv_btn_submit));
        // The attachment screen returns result code 10 with the uploaded address under img1; the
        // test hands that same result to the contract screen.
        assertEquals(10, shadowOf(additional).getResultCode());
        Intent result = shadowOf(additional).getResultIntent();
        assertTrue(result.getStringExtra("img1").contains("Contract/file/"));
        shadowOf(contract).receiveResult(new Intent(contract, AdditionalActivity.class), 10, result);
        assertEquals("已上传1项", text(contract, R.id.tv_additional));
        // The signature is drawn after the attachment is accepted, then submit sends both.
        sign(contract.findViewById(R.id.fl_sign_sponsor));
        click(contract.findViewById(R.id.tv_btn_submit));
        awaitToast("签署成功");
        JsonObject row = server.store().first("contracts", "userId", "1");
        assertEquals("1", Store.text(row, "contract_status"));
        assertEquals(result.getStringExtra("img1"), Store.text(row, "contract_sponsor_id_card_file"));
        TestServer.await(() -> "协议已签署".equals(text(contract, R.id.tv_status)));
        // the attachment and the signature are served back as uploaded (their thumbnails)
        List<JsonObject> files = server.store().rows("contractFiles");
        // contractFiles are in upload order: the attachment first, then the signature picture sent
        // when submitting.
        String[] urls = {Store.text(row, "contract_sponsor_id_card_file"), Store.text(row, "contract_sponsor_sign")};
        for (int i = 0; i < 2; i++) {
            // Each stored address is fetched over HTTP and must return the bytes that were
            // uploaded.
            try (java.io.InputStream in = new java.net.URL(urls[i]).openStream()) {
                assertArrayEquals(java.util.Base64.getDecoder().decode(Store.text(files.get(i), "data")), in.readAllBytes());
            }
        }
    }

    /** A stroke with the finger on the signature pad. */
    private static void sign(ViewGroup frame) {
        // The pad is the frame's first child. A down, one move and an up with rising event times
        // draw a single stroke from (10,10) to (60,40), which the pad takes as a signature.
        View pad = frame.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    // ---- the e-invoice page ----

    @Test
    public void theInvoicePageLoadsTheReceiptAddress() {
        String receipt = "http://fp.example/invoice?user=1";
        // The trailing true is one of the start arguments; the test checks only the title and the
        // loaded address.
        DzfpWebActivity.start(app, "电子发票", receipt, true);
        DzfpWebActivity web = next(app, DzfpWebActivity.class);
        assertEquals("电子发票", text(web, R.id.tv_title_center));
        assertEquals(receipt, shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    // ---- QR scan ----

    @Test
    public void aScannedBarCodeOpensItsGoods() throws Exception {
        // 6901234567892 is a valid EAN-13: digits in odd places sum to 6+0+2+4+6+8=26, even places
        // 9+1+3+5+7+9=34, times 3 gives 102, total 128, check digit 10-8=2.
        File code = picture(barCode("6901234567892"));
        // The path extra makes the capture screen decode this picture file, and it finishes after
        // opening the matching goods.
        CaptureActivity scan = open(CaptureActivity.class, new Intent(app, CaptureActivity.class).putExtra("path", code.getPath()));
        TestServer.await(scan::isFinishing);
        Intent goods = shadowOf(scan).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // Reads goodsId, falling back to id and then to -1, so either extra name passes as long as
        // it holds goods 1.
        assertEquals(1, goods.getIntExtra("goodsId", goods.getIntExtra("id", -1)));

        CaptureActivity unknown = open(CaptureActivity.class,
                new Intent(app, CaptureActivity.class).putExtra("path", picture(barCode("6901234567915")).getPath()));
        TestServer.await(() -> text(unknown, R.id.tv_result).startsWith("未找到条码 6901234567915"));
    }

    private static Bitmap barCode(String digits) throws Exception {
        // A 400 by 200 matrix copied onto a white bitmap with a 20 px margin on every side, 440 by
        // 240 in all, the quiet zone a decoder needs around the bars.
        BitMatrix m = new EAN13Writer().encode(digits, BarcodeFormat.EAN_13, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth() + 40, m.getHeight() + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                if (m.get(x, y)) bitmap.setPixel(x + 20, y + 20, Color.BLACK);
            }
        }
        return bitmap;
    }

    /** A text in any window on screen (dialogs, popups). */
    @SuppressWarnings("unchecked")
    private static View popupRow(String text) {
        try {
            // WindowManagerGlobal's mViews lists the root view of every window added, including
            // popups and dialogs outside the activity's decor view; the field is not public, so it
            // is read by reflection.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            // Copied into a new list first, so a window added or removed during the search does
            // not disturb the loop.
            for (View root : new ArrayList<>((List<View>) f.get(global))) {
                View v = withText(root, text);
                // The first window holding the text wins; a null return, when none does, lets
                // callers await the popup.
                if (v != null) return v;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of reading as text not found.
            throw new AssertionError(e);
        }
    }
}
