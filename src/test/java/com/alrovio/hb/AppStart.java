package com.alrovio.hb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: runs the app under Robolectric as Android does (the Application from the manifest,
 * then the launcher activity) against the in-process stand-in server, follows what each screen
 * starts (also screens started from elsewhere, such as the log-in the request hook opens, and a
 * singleTask screen brought back with onNewIntent), prints what each screen shows (activity, the
 * visible texts of its window and of any dialog or pop-up over it) and saves a PNG of it under
 * target/screens/ (a long scrolling page also as further PNGs, one per screen height). Then it
 * taps, one after another, what -Dtaps lists (comma-separated: a view id name such as
 * id/view_bottombar_cate or a visible text; the tap goes to the nearest clickable view, as a
 * finger's would), printing the screen after each tap. "id/name=text" types the text into that
 * field instead. Taps reach only the top screen and the dialogs / pop-ups over it; "text#N" or
 * "id/name#N" taps the N-th match; a row of a list is tapped through the list's item click;
 * "back" presses the back key; "scroll/id/list=N" scrolls a list until its N-th item is laid out;
 * "pick/a.png+b.png" hands these files (paths from the project) to the gallery or camera the app
 * opened, as Android 10+ does (a media-store content URI as the path, the file as the real path).
 * As on a device, the clock runs on (2 s a step), a screen started for a result hands it back when
 * it finishes, the newest toast is printed, and the user has allowed the app's permissions.
 *
 *   mvn test -Dtest=AppStart [-Dtaps="分类,购物车"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppStart {
    private static final int W = 720;
    private static final int H = 1280;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What each screen started for a result does when it finishes: hands the result back. */
    private final Map<Activity, Runnable> results = new HashMap<>();
    /** The gallery or camera the app opened (not a screen here), and the screen waiting on it. */
    private Intent picker;
    private Activity pickerBy;
    private Toast toast;
    private int shot;
    private Activity lastShown;

    @Test
    public void start() throws Exception {
        TestServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Gallery.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        follow();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) continue;
            tap(tap.trim());
            follow();
        }
    }

    private void tap(String tap) throws Exception {
        if (tap.startsWith("pick/")) {
            pick(tap.substring(5).split("\\+"));
            return;
        }
        if (stack.isEmpty()) return;
        Activity top = stack.get(stack.size() - 1).get();
        List<View> roots = over(top);
        roots.add(0, top.getWindow().getDecorView());
        if (tap.equals("back")) {
            System.out.println("== back");
            View window = roots.get(roots.size() - 1);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        boolean scroll = tap.startsWith("scroll/");
        String what = scroll ? tap.substring(7) : tap;
        String typed = null;
        if (what.startsWith("id/") && what.contains("=")) {
            typed = what.substring(what.indexOf('=') + 1);
            what = what.substring(0, what.indexOf('='));
        }
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(what);
        int[] n = {nth.matches() ? Integer.parseInt(nth.group(2)) : 1};
        if (nth.matches()) what = nth.group(1);
        View target = null;
        for (int i = roots.size() - 1; i >= 0 && target == null; i--) {
            target = find(roots.get(i), what, n);
        }
        if (target == null) {
            System.out.println("== tap " + tap + ": not on this screen");
            return;
        }
        if (scroll) {
            System.out.println("== scroll " + what + " to item " + typed);
            int item = Integer.parseInt(typed) - 1;
            if (target instanceof RecyclerView) ((RecyclerView) target).scrollToPosition(item);
            else if (target instanceof AdapterView) ((AdapterView<?>) target).setSelection(item);
            return;
        }
        if (typed != null && target instanceof EditText) {
            System.out.println("== type " + typed + " into " + what);
            target.requestFocus();
            ((EditText) target).setText(typed);
            return;
        }
        System.out.println("== tap " + tap);
        press(target);
    }

    /** Hands the files to the gallery or camera the app is waiting on, as Android 10+ does. */
    private void pick(String[] files) throws Exception {
        if (picker == null) {
            System.out.println("== pick: no gallery or camera is open");
            return;
        }
        System.out.println("== pick " + String.join(", ", files));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : files) {
            picked.add(Gallery.media(new File(name).getAbsoluteFile()));
        }
        Intent asked = picker;
        picker = null;
        Intent data = new Intent().setData(Uri.parse(picked.get(0).getPath()));
        Uri taken = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (taken != null) {
            // the camera writes the photo where the app asked and answers without data
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(taken)) {
                Files.copy(new File(files[0]).toPath(), out);
            }
            data = null;
        }
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        if (asked.getComponent() == null) {
            shadowOf(pickerBy).receiveResult(asked, Activity.RESULT_OK, data);
        } else if (config.isActivityResultBack) {
            shadowOf(pickerBy).receiveResult(asked, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        } else {
            config.onResultCallListener.onResult(picked);
        }
    }

    /** Lets the app run, then opens what it started, closes what finished and shows the top. */
    private void follow() throws Exception {
        settle();
        int shown = shot;
        boolean changed;
        do {
            changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Activity by = stack.isEmpty() ? lastShown : stack.get(stack.size() - 1).get();
                int code = shadowOf(by).getNextStartedActivityForResult().requestCode;
                if (next.getComponent() == null
                        || next.getComponent().getClassName().equals(PictureSelectorSupporterActivity.class.getName())) {
                    System.out.println("== opened outside the app: " + next + " (pick/<file> answers a gallery or camera)");
                    picker = next;
                    pickerBy = by;
                } else {
                    Activity started = open(next);
                    if (started != null && code >= 0) {
                        results.put(started, () -> {
                            if (!by.isFinishing()) shadowOf(by).receiveResult(next,
                                    shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
                        });
                    }
                    settle();
                }
                changed = true;
            }
            ActivityController<? extends Activity> was = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    if (c == was) c.pause();
                    Runnable result = results.remove(c.get());
                    if (result != null) result.run();
                    c.stop().destroy();
                    changed = true;
                }
            }
            if (was != null && !stack.contains(was) && !stack.isEmpty()) stack.get(stack.size() - 1).restart().start().resume();
            if (changed) settle();
        } while (changed);
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("== no screen left (the app closed)");
            return;
        }
        Activity top = stack.get(stack.size() - 1).get();
        if (shot == shown || top != lastShown) show(top);
    }

    /**
     * Starts the activity the intent names and returns it, or brings a singleTask/singleTop one
     * back (the screens above it finish) and returns null.
     */
    private Activity open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        name = info.targetActivity != null ? info.targetActivity : name;
        boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().getClass().getName().equals(name) || stack.get(i).get().isFinishing()) continue;
            if (!reuse && !(info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1)) break;
            for (int k = i + 1; k < stack.size(); k++) stack.get(k).get().finish();
            ActivityController<? extends Activity> c = stack.get(i);
            System.out.println("== back to " + name + " (onNewIntent)");
            c.newIntent(intent);
            c.get().setIntent(intent);
            return null;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        c.setup();
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) stack.get(stack.size() - 2).stop();
        settle();
        show(c.get());
        return c.get();
    }

    /** Lets the network answers and images arrive and the main looper run, the clock with it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The dialogs and pop-ups over the activity's window, bottom first. */
    private static List<View> over(Activity activity) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        List<View> out = new ArrayList<>();
        for (View v : shadow.getViews()) {
            if ((v.isShown() || v.getVisibility() == View.VISIBLE) && v != activity.getWindow().getDecorView()
                    && v.getContext() != null && owner(v) == activity) out.add(v);
        }
        return out;
    }

    private void show(Activity activity) throws Exception {
        lastShown = activity;
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() != W || root.getHeight() != H) {
            root.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, W, H);
        }
        List<View> over = over(activity);
        List<String> texts = Views.texts(root);
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + (++shot) + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("   texts: " + texts);
        for (View v : over) {
            System.out.println("   over it (" + v.getClass().getSimpleName() + "): " + Views.texts(v));
        }
        save(shot + "-" + name, root, over);
        ViewGroup scroller = scroller(root);
        if (scroller != null) {
            int page = scroller.getHeight();
            int content = scroller.getChildAt(0).getHeight();
            for (int k = 1; k < 10 && k * page < content; k++) {
                scroller.scrollTo(0, k * page);
                save(shot + "-" + name + "-" + (k + 1), root, new ArrayList<>());
            }
            scroller.scrollTo(0, 0);
        }
    }

    private static Activity owner(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static void save(String file, View root, List<View> over) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View v : over) {
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            canvas.save();
            // a full-screen window (a pop-up's) at the top left, a smaller one (a dialog) centred
            canvas.translate((W - v.getWidth()) / 2f, (H - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
        }
        // compress into memory: a FileOutputStream makes Robolectric reflect on FileDescriptor.fd
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File out = new File("target/screens/" + file + ".png");
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), png.toByteArray());
        System.out.println("   png: " + out);
    }

    /** The tallest vertical scroller whose content is longer than itself (a long page), or null. */
    private static ViewGroup scroller(View view) {
        if (!view.isShown()) return null;
        if ((view instanceof NestedScrollView || view instanceof ScrollView)
                && ((ViewGroup) view).getChildCount() > 0
                && ((ViewGroup) view).getChildAt(0).getHeight() > view.getHeight() && view.getHeight() > 0) {
            return (ViewGroup) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup found = scroller(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The n[0]-th view with the id or text, counting down n[0] on each match. */
    private static View find(View view, String what, int[] n) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if ((what.startsWith("id/") && view.getId() != View.NO_ID && view.getId() > 0
                && what.substring(3).equals(entryName(view))
                || view instanceof TextView && what.equals(String.valueOf(((TextView) view).getText()).trim()))
                && --n[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Taps the view's nearest clickable ancestor (a tab, a row, a banner page) or, first met, the
     * row of a list it lies in (through the list's item click), else the view itself.
     */
    private static void press(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int row = list.getPositionForView(v);
                list.performItemClick(v, row, list.getItemIdAtPosition(row));
                return;
            }
        }
        view.performClick();
    }
}
