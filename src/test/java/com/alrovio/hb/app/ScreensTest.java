/*
 * Checks with Robolectric that the app's resources and theme load and that each activity in the
 * manifest can be created and resumed. everyActivityOfTheManifestStarts reads the activity list
 * from the package manager. For each class, intentOf looks for a static start method, calls it
 * with a throwaway host activity and arguments from sample, and captures the intent it sends.
 * Failures are collected rather than thrown, so one run reports every screen that cannot come up.
 * The test server is started first, so screens that request data while starting send those
 * requests to it.
 */
package com.alrovio.hb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.alibaba.fastjson.JSON;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources reach Robolectric, and every screen of the manifest starts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void appLayoutInflatesUnderTheManifestTheme() {
        // setup() drives the activity through create, start and resume under the theme the
        // manifest gives it, so the null check holds only when that theme provides no action bar.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(null, activity.getSupportActionBar());
        // Inflating with a null parent throws if a view class or resource the layout names cannot
        // be found, so reaching the next line already shows the layout resolves.
        View bar = LayoutInflater.from(activity).inflate(R.layout.simple_base_hz, null);
        assertTrue(bar.findViewById(R.id.simple_titlebar_text) instanceof TextView);
        assertEquals("HB Shop", activity.getString(R.string.app_name));
    }

    /**
     * Each activity is started with the intent its own static start(...) builds (or a plain one
     * where it has none), and comes up without missing a class, a layout, an id or a resource.
     */
    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        // Run before any activity is built, so data requests made during start-up go to the
        // in-process server through Const.url_jpf_1.
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // An activity-alias entry carries a targetActivity, and its name is not a class that
            // Class.forName could load, so it is skipped.
            if (info.targetActivity != null) continue;
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                // Any Throwable, including linkage errors such as NoClassDefFoundError, is
                // recorded with the activity's name and the loop moves on to the next activity.
                Robolectric.buildActivity(type, intentOf(type)).setup();
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // The list is the assertion message, so a failing run names every screen that failed, not
        // only the first.
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** The intent the activity's own start(...) sends, else a plain one. */
    private static Intent intentOf(Class<? extends Activity> type) throws Exception {
        // A resumed AppCompatActivity is passed as the first argument; its shadow records the
        // intent that start(...) launches through it.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (Method m : type.getDeclaredMethods()) {
            // Only static methods named start qualify; the first one that passes the checks below
            // is used, and getDeclaredMethods returns methods in no fixed order.
            if (!m.getName().equals("start") || !Modifier.isStatic(m.getModifiers())) continue;
            Class<?>[] params = m.getParameterTypes();
            // The first parameter must accept the host, so start(Context, ...) or start(Activity,
            // ...) qualifies while a start taking some other first type is passed over.
            if (params.length == 0 || !params[0].isInstance(host)) continue;
            Object[] args = new Object[params.length];
            args[0] = host;
            // Each remaining argument comes from sample; for example, start(Context, int, String)
            // is called as start(host, 1, "1").
            for (int i = 1; i < params.length; i++) args[i] = sample(params[i]);
            m.setAccessible(true);
            m.invoke(null, args);
            Intent sent = shadowOf(host).getNextStartedActivity();
            // If start launches through a context other than the host, such as the application,
            // the intent is queued on the application's shadow instead, so both places are
            // checked.
            if (sent == null) sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(type.getName() + ".start sent no intent", sent);
            return sent;
        }
        // Activities without a usable start get an explicit intent with no extras.
        return new Intent(host, type);
    }

    /** Beans as the server fills them, where a screen reads their parts. */
    private static final Map<String, String> BEANS = new HashMap<>();

    static {
        // Keyed by the parameter's simple class name and parsed by fastjson into that type, so a
        // screen reading nested parts gets objects, e.g. a GoodsDetail with one picture.
        BEANS.put("GoodsDetail", "{\"id\":1,\"name\":\"a\",\"pictures\":[{\"thumbnail\":\"\"}]}");
        BEANS.put("PlaceSureData", "{\"list\":[],\"moneyDetail\":{}}");
    }

    /**
     * Picks, in this order: a listed bean, a fixed small value for numbers, booleans and strings,
     * an empty collection, then a no-argument constructor.
     */
    private static Object sample(Class<?> t) {
        if (BEANS.containsKey(t.getSimpleName())) return JSON.parseObject(BEANS.get(t.getSimpleName()), t);
        if (t == int.class || t == Integer.class) return 1;
        if (t == long.class || t == Long.class) return 1L;
        if (t == double.class || t == Double.class) return 1.0;
        if (t == boolean.class || t == Boolean.class) return false;
        if (t == String.class) return "1";
        // An ArrayList is handed to any parameter declared as a List subtype or as Collection.
        if (List.class.isAssignableFrom(t) || t == java.util.Collection.class) return new ArrayList<>();
        if (Map.class.isAssignableFrom(t)) return new HashMap<>();
        try {
            // Interfaces, abstract classes, types without a no-argument constructor and
            // inaccessible constructors all throw here and yield null.
            return t.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
