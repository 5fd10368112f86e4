// Page runner (stand-in for the phone and the H5 page): starts the game server stand-in, launches the app from its manifest under
// Robolectric and plays a page file, printing what the app does after each line.
// mvn -B -q test -Dtest=GameHost -Dpage=stubs/pages/demo.page
package com.brinodex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private GameServer server;
    private Activity game;
    private String lastUrl;
    private int toasts;
    private boolean killed;

    @Test
    public void play() throws Exception {
        server = GameServer.start();
        String page = System.getProperty("page", "stubs/pages/demo.page");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        System.out.println("> launch " + launcher.activityInfo.name);
        open(main.setClassName(app, launcher.activityInfo.name));
        settle(1500);
        for (String line : Files.readAllLines(Paths.get(page), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+");
            switch (words[0]) {
                case "wait":
                    advance(Long.parseLong(words[1]));
                    break;
                case "tap":
                    tap(words[1]);
                    break;
                case "type":
                    type(words[1], words[2]);
                    break;
                case "sms": // the phone reads the code that the server sent to this number
                    type(words[1], server.smsCode(words[2]));
                    break;
                case "back":
                    // Back goes straight to the front activity's onBackPressed, even while a
                    // dialog is showing; on a phone, a showing dialog gets the back key first and
                    // closes if it is cancelable.
                    front().onBackPressed();
                    break;
                default:
                    call(words);
            }
            settle(1500);
        }
    }

    /** A call that the page makes on the object MainActivity registered as "androidApp". */
    private void call(String[] words) throws Exception {
        Object androidApp = shadowOf(webView()).getJavascriptInterface("androidApp");
        for (Method m : androidApp.getClass().getMethods()) {
            if (m.getName().equals(words[0]) && m.getParameterCount() == words.length - 1) {
                Class<?>[] types = m.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String w = words[i + 1];
                    args[i] = types[i] == int.class ? Integer.valueOf(w) : types[i] == float.class ? Float.valueOf(w) : w;
                }
                m.invoke(androidApp, args);
                return;
            }
        }
        System.out.println("  no such call on androidApp");
    }

    private void tap(String idName) {
        View view = find(idName);
        if (view != null) {
            // performClick calls the click listener directly, so a disabled view still answers a
            // tap here; on a phone, a disabled view ignores a finger's touch.
            view.performClick();
        }
    }

    private void type(String idName, String text) {
        View view = find(idName);
        if (view != null) {
            ((TextView) view).setText(text);
        }
    }

    /** The view with this id name in the front dialog, else in the front activity. */
    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = front().findViewById(id);
        }
        if (view == null) {
            System.out.println("  no view " + idName);
        }
        return view;
    }

    private Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    private WebView webView() {
        return game.findViewById(app.getResources().getIdentifier("webView", "id", app.getPackageName()));
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        if (cls.getName().equals("com.brinodex.dk_ty.MainActivity")) {
            game = controller.get();
        }
    }

    /** Advances the app's clock by ms, answering the server's replies as they come. */
    private void advance(long ms) throws Exception {
        // The clock only moves in whole 100 ms steps, so a wait that is not a multiple of 100 runs
        // long: wait 250 idles at done = 0, 100 and 200, 300 ms in all, where a phone's clock
        // would move exactly 250 ms.
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            report();
        }
    }

    /** Lets real time pass for the server stand-in while the main looper runs what is due. */
    private void settle(long realMs) throws Exception {
        for (long end = System.currentTimeMillis() + realMs; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            report();
            Thread.sleep(20);
        }
    }

    /** Prints what the app did since the last look: activities started and finished, toasts, WebView loads, a killed process. */
    private void report() throws Exception {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("  started " + started.getComponent().getClassName());
            open(started);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                System.out.println("  finished " + a.getClass().getName());
                stack.remove(i).pause().stop().destroy();
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
        if (game != null && !game.isDestroyed()) {
            String url = shadowOf(webView()).getLastLoadedUrl();
            if (url != null && !url.equals(lastUrl)) {
                lastUrl = url;
                System.out.println("  webview load " + url);
            }
        }
        if (!killed && ShadowProcess.wasKilled(android.os.Process.myPid())) {
            killed = true;
            System.out.println("  process killed");
        }
    }
}
