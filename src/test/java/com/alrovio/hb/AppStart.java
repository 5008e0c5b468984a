package com.alrovio.hb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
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
 * field instead.
 *
 *   mvn test -Dtest=AppStart [-Dtaps="分类,购物车"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final int W = 720;
    private static final int H = 1280;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;
    private Activity lastShown;

    @Test
    public void start() throws Exception {
        TestServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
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

    private void tap(String tap) {
        String typed = null;
        String what = tap;
        if (tap.startsWith("id/") && tap.contains("=")) {
            what = tap.substring(0, tap.indexOf('='));
            typed = tap.substring(tap.indexOf('=') + 1);
        }
        View target = null;
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0 && target == null; i--) {
            target = find(roots.get(i), what);
        }
        if (target == null) {
            System.out.println("== tap " + tap + ": not on this screen");
            return;
        }
        if (typed != null && target instanceof EditText) {
            System.out.println("== type " + typed + " into " + what);
            target.requestFocus();
            ((EditText) target).setText(typed);
            return;
        }
        System.out.println("== tap " + tap);
        clickable(target).performClick();
    }

    /** Lets the app run, then opens what it started, closes what finished and shows the top. */
    private void follow() throws Exception {
        settle();
        int shown = shot;
        boolean changed;
        do {
            changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                settle();
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    boolean top = i == stack.size();
                    if (top) c.pause();
                    c.stop().destroy();
                    if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().start().resume();
                    changed = true;
                }
            }
            if (changed) settle();
        } while (changed);
        if (stack.isEmpty()) {
            System.out.println("== no screen left (the app closed)");
            return;
        }
        Activity top = stack.get(stack.size() - 1).get();
        if (shot == shown || top != lastShown) show(top);
    }

    /** Starts the activity the intent names, or brings a singleTask/singleTop one back. */
    private void open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        name = info.targetActivity != null ? info.targetActivity : name;
        boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().getClass().getName().equals(name)) continue;
            if (!reuse && !(info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && i == stack.size() - 1)) break;
            while (stack.size() > i + 1) stack.remove(stack.size() - 1).get().finish();
            ActivityController<? extends Activity> c = stack.get(i);
            System.out.println("== back to " + name + " (onNewIntent)");
            c.newIntent(intent);
            c.get().setIntent(intent);
            return;
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.add(c);
        c.setup();
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) stack.get(stack.size() - 2).stop();
        settle();
        show(c.get());
    }

    /** Lets the network answers and images arrive and the main looper run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and pop-ups over it. */
    private static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        List<View> out = new ArrayList<>();
        for (View v : shadow.getViews()) {
            if (v.isShown() || v.getVisibility() == View.VISIBLE) out.add(v);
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
        List<View> over = new ArrayList<>();
        for (View v : windows()) {
            if (v != root && v.getContext() != null && owner(v) == activity) over.add(v);
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + (++shot) + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("   texts: " + texts);
        for (View v : over) {
            List<String> t = new ArrayList<>();
            texts(v, t);
            System.out.println("   over it (" + v.getClass().getSimpleName() + "): " + t);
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

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (what.startsWith("id/") && view.getId() != View.NO_ID && view.getId() > 0
                && what.substring(3).equals(entryName(view))) {
            return view;
        }
        if (view instanceof TextView && what.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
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

    /** The view's nearest clickable ancestor (a tab, a row, a banner page), else the view itself. */
    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) return v;
        }
        return view;
    }
}
