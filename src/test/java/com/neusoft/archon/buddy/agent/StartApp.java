package com.neusoft.archon.buddy.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.neusoft.archon.buddy.agent.services.ble.BluetoothLEService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.StandInServerRule;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; not in the default test run): runs the
 * app as Android would, with Robolectric as the host and the stand-in server (buddy.server). It
 * starts the manifest's launcher activity, lets the handlers run, creates the services the app
 * starts or binds, follows every activity the app starts (HomeActivity's TabHost: the current tab's
 * activity, as the real TabHost starts it), then prints the chain and the texts of the screens left
 * open, and writes their screenshots to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<ActivityController<? extends Activity>>();
    /** the tabs' activities, shown inside their TabHost */
    private final List<ActivityController<? extends Activity>> tabs = new ArrayList<ActivityController<? extends Activity>>();
    private final List<String> chain = new ArrayList<String>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
    private int serviceStarts;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + System.getProperty("buddy.server"));
        // the one service the app binds: bindService hands out its binder, startService reaches the same service
        ServiceController<BluetoothLEService> ble = Robolectric.buildService(BluetoothLEService.class).create();
        services.put(BluetoothLEService.class.getName(), ble);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLEService.class), ble.get().onBind(null));
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int step = 0; step < 10 && follow(); step++) {
        }
        System.out.println("activities: " + chain);
        System.out.println("services: " + services.keySet());
        int n = 0;
        for (ActivityController<? extends Activity> screen : open) {
            Activity activity = screen.get();
            View decor = activity.getWindow().getDecorView();
            File png = new File("target", "start-" + (++n) + "-" + activity.getClass().getSimpleName() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            List<String> texts = new ArrayList<String>();
            texts(decor, texts);
            System.out.println("screen " + n + " " + activity.getClass().getSimpleName() + " (" + png + "): " + texts);
        }
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        chain.add(type.getSimpleName());
        TabHost tabs = (TabHost) controller.get().findViewById(android.R.id.tabhost);
        if (tabs != null) {
            startCurrentTab(tabs);
        }
    }

    /** What TabHost does with intent tabs: the indicators go into the TabWidget, the current tab's activity into tabcontent. */
    private void startCurrentTab(TabHost tabs) throws Exception {
        ShadowTabHost shadow = shadowOf(tabs);
        for (TabHost.TabSpec spec : ReflectionHelpers.<List<TabHost.TabSpec>>getField(shadow, "tabSpecs")) {
            View indicator = Shadow.<ShadowTabHost.ShadowTabSpec>extract(spec).getIndicatorAsView();
            // the shadow put it into the TabHost itself, as a FrameLayout child: back with the app's LinearLayout params
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            tabs.getTabWidget().addView(indicator, new LinearLayout.LayoutParams(
                    ReflectionHelpers.<LinearLayout.LayoutParams>getField(tabs.getContext(), "tab_ll")));
        }
        ShadowTabHost.ShadowTabSpec current = Shadow.extract(shadow.getCurrentTabSpec());
        Intent intent = current.getContentAsIntent();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> tab = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
        this.tabs.add(tab);
        tabs.getTabContentView().addView(tab.get().getWindow().getDecorView());
        chain.add("tab " + tabs.getCurrentTabTag() + ": " + type.getSimpleName());
    }

    /** Lets the handlers run, creates the started services, closes finished activities, opens started ones. */
    private boolean follow() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
                String name = started.getComponent().getClassName();
                if (!services.containsKey(name)) { // created once, then each start reaches onStartCommand
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
                }
                services.get(name).withIntent(started).startCommand(0, ++serviceStarts);
            }
        }
        List<Intent> next = new ArrayList<Intent>();
        List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>(open);
        running.addAll(tabs);
        for (ActivityController<? extends Activity> screen : running) {
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                open.remove(screen);
                tabs.remove(screen);
            }
            for (Intent started = shadowOf(screen.get()).getNextStartedActivity(); started != null;
                    started = shadowOf(screen.get()).getNextStartedActivity()) {
                next.add(started);
            }
        }
        for (Intent intent : next) {
            launch(intent);
        }
        return !next.isEmpty();
    }

    /** The texts on screen, in drawing order. */
    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
