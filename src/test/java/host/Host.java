package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import cn.ze.player.player.PlayerMsgService;
import com.beldavik.all.home.act.HomeActivity;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.bean.ProgrameBean;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.beldavik.brasiltv.model.c.CategoryItem;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host under Robolectric: starts the backend stand-in and a launcher activity on a TV-sized
 * screen, then reads remote-control commands from standard input, one a line, and prints the
 * screen after each (see README, "The start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

    public static void main(String[] args) {
        if (args.length > 0) {
            // The test runs in Robolectric's sandbox, which loads this class again: pass the name on
            // through a system property.
            System.setProperty("host.launcher", args[0]);
        }
        Result result = new JUnitCore().run(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String launcher = System.getProperty("host.launcher", "WelcomeActivity");
        Class<?> cls;
        try {
            cls = Class.forName(launcher.contains(".") ? launcher : "com.beldavik.all.home.act." + launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("No activity " + launcher + " in the build.");
            return;
        }
        StubServer.start();
        bindServices();
        bindDownloadService();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Intent intent = cls == HomeActivity.class ? homeIntent() : null;
        stack.push(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup());
        loop(stack, new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /**
     * Runs the given commands (one a line) from the activity started by the controller, as the
     * start would, and returns what the loop printed. Tests drive any screen through it.
     */
    public static String drive(ActivityController<? extends Activity> first, String commands) throws Exception {
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(first);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        loop(stack, new BufferedReader(new java.io.StringReader(commands)), new PrintStream(bytes, true, "UTF-8"));
        return bytes.toString("UTF-8");
    }

    /**
     * HomeActivity as the sign-in gate hands it over: the live categories from the stand-in, and the
     * channel list built from them as WelcomeActivity.loadChannelList builds it.
     */
    public static Intent homeIntent() throws Exception {
        java.net.URLConnection connection = new java.net.URL("http://category.example:8099/category/BR_CH_S905X_BOX").openConnection();
        CategoryCh category;
        try (java.io.Reader in = new InputStreamReader(connection.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            category = new Gson().fromJson(in, CategoryCh.class);
        }
        ArrayList<Programe> programes = new ArrayList<>();
        for (CategoryItem item : category.getCategory()) {
            if (item.getName().equals("ChannelList")) {
                for (String sid : item.getSubcategory()) {
                    Programe programe = new Programe();
                    programe.setSid(sid);
                    programe.setIp("stream.example");
                    programes.add(programe);
                }
                break;
            }
        }
        ProgrameBean programeBean = new ProgrameBean();
        programeBean.setmPros(programes);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("extra_category_list", category);
        intent.putExtra("extra_programe_list", programeBean);
        return intent;
    }

    /** Makes the app's bound services answer bindService, as the system would. */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        bind(app, PlayerMsgService.class);
    }

    /**
     * Makes the file downloader's service answer too. The downloader keeps its state in statics
     * that outlive one test's application, so only the test that downloads (and the start) binds it.
     */
    public static void bindDownloadService() {
        bind(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
    }

    private static void bind(Application app, Class<? extends android.app.Service> service) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
            new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
    }

    /** Lets the main looper and background threads (network) run until the condition holds or 10 s pass. */
    public static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** As until, moving the main looper's clock on by step each round, for callbacks posted with a delay. */
    public static boolean until(Duration step, java.util.function.BooleanSupplier condition) throws InterruptedException {
        return until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            return condition.getAsBoolean();
        });
    }

    /**
     * The command loop, from the activities already started (the top one first) until the input
     * ends or no activity is left. Returns the stack as it stands then.
     */
    public static Deque<ActivityController<? extends Activity>> loop(Deque<ActivityController<? extends Activity>> stack,
                                                                    BufferedReader in, PrintStream out) throws Exception {
        // A remote control, not a touch screen: the app runs out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        settle(stack, 20);
        print(stack, out);
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            run(stack, line, out);
            settle(stack, 10);
            print(stack, out);
        }
        return stack;
    }

    /** Carries out one command line. */
    static void run(Deque<ActivityController<? extends Activity>> stack, String line, PrintStream out) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "wait":
                for (int i = 0; i < Double.parseDouble(arg) * 10; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    follow(stack);
                }
                return;
            case "type":
                View focus = top().findFocus();
                if (focus instanceof EditText) {
                    ((EditText) focus).append(arg);
                } else {
                    out.println("(no text field has the focus)");
                }
                return;
            case "shot":
                // The activity's window, with the dialogs and popups over it centred, as they show.
                View screen = stack.peek().get().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                    Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                screen.draw(canvas);
                WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
                for (String name : windows.getViewRootNames()) {
                    View window = windows.getRootView(name);
                    if (window != null && window.isShown() && !(owner(window) instanceof Activity)) {
                        canvas.save();
                        canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                        window.draw(canvas);
                        canvas.restore();
                    }
                }
                try (FileOutputStream file = new FileOutputStream(arg.isEmpty() ? "screen.png" : arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
                }
                return;
            case "start":
                String[] parts = arg.split("\\s+");
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(parts[0]));
                for (int i = 1; i < parts.length; i++) {
                    String[] kv = parts[i].split("=", 2);
                    intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                }
                stack.push(Robolectric.buildActivity(Class.forName(parts[0]).asSubclass(Activity.class), intent).setup());
                return;
            default:
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + words[0].toUpperCase());
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    out.println("(unknown command: " + words[0] + ")");
                    return;
                }
                View window = top();
                boolean handled = window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                // What the app leaves unhandled moves the focus, as the system's view root does.
                int direction = code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                    : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                    : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                    : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
                View focused = window.findFocus();
                if (!handled && direction != 0) {
                    if (focused == null) {
                        window.restoreDefaultFocus();
                    } else {
                        View next = focused.focusSearch(direction);
                        if (next != null) {
                            next.requestFocus(direction);
                        }
                    }
                }
        }
    }

    /** Lets the main looper and background work run for about rounds x 50 ms. */
    static void settle(Deque<ActivityController<? extends Activity>> stack, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            idle();
            follow(stack);
            Thread.sleep(50);
        }
        idle();
    }

    /**
     * Runs the main looper's due tasks, as idle() does. A task that posts itself again at once until
     * its scroller ends (a Gallery's fling) would run for ever, as the clock moves only when told:
     * past 100 tasks in a row, each further task moves the clock on 1 ms, as time passes on a device.
     */
    static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; !main.isIdle(); i++) {
            main.runOneTask();
            if (i >= 100) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
        main.idle();
    }

    /** Launches what the app started and drops what it finished, as the system would. */
    static void follow(Deque<ActivityController<? extends Activity>> stack) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("(the app started " + next + ", which the host cannot launch)");
            }
        }
        boolean popped = false;
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            popped = true;
        }
        if (popped && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
    }

    /**
     * The top window's root view: the newest dialog or popup that shows, as those stand over
     * their activity, else the newest activity window.
     */
    static View top() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        String[] names = wm.getViewRootNames();
        View activityWindow = null;
        for (int i = names.length - 1; i >= 0; i--) {
            View view = wm.getRootView(names[i]);
            if (view != null && view.isShown()) {
                if (!(owner(view) instanceof Activity)) {
                    return view;
                }
                if (activityWindow == null) {
                    activityWindow = view;
                }
            }
        }
        return activityWindow;
    }

    /** Prints the foreground activity, the windows over it, the focus and the visible views. */
    static void print(Deque<ActivityController<? extends Activity>> stack, PrintStream out) {
        if (stack.isEmpty()) {
            out.println("activity: (none: the app has finished)");
            return;
        }
        Activity activity = stack.peek().get();
        out.println("activity: " + activity.getClass().getSimpleName());
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root == null || !root.isShown() || owner(root) instanceof Activity) {
                continue;
            }
            out.println("window: " + windowOwner(root));
        }
        View root = top();
        View focus = root == null ? null : root.findFocus();
        out.println("focus: " + (focus == null ? "(none)" : describe(focus)));
        if (root != null) {
            dump(root, "  ", out);
        }
    }

    /** What a window belongs to (its activity or dialog), or null for a popup. */
    private static Object owner(View root) {
        try {
            java.lang.reflect.Field field = root.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            return ((android.view.Window) field.get(root)).getCallback();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static String windowOwner(View root) {
        Object owner = owner(root);
        return owner == null ? root.getClass().getSimpleName() : owner.getClass().getName();
    }

    private static void dump(View view, String indent, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = describe(view);
        boolean shown = view.getId() != View.NO_ID || view instanceof TextView;
        if (shown) {
            out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), shown ? indent + "  " : indent, out);
            }
        }
    }

    private static String describe(View view) {
        StringBuilder b = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                b.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                b.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            b.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isFocused()) {
            b.append(" [focused]");
        }
        if (view.isSelected()) {
            b.append(" [selected]");
        }
        return b.toString();
    }
}
