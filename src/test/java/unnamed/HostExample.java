/*
 * The start: does the Expo host's part under Robolectric and nothing more. It creates the real
 * modules over a ReactApplicationContext, reads the script named by -Dscript (one call a line:
 * Module.function followed by a JSON array of arguments; an object or array argument is passed as
 * its JSON text, as script code passes a JSON.stringify'd snapshot), calls each function through
 * the module definition and prints what it returns or what its promise settles with. Lines that
 * are blank or start with '#' are skipped. State persists across the lines of one run.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLinuxFiles.class)
public class HostExample {
    /** The modules the host registers. */
    static final String[] MODULES = {"unnamed.LocalDraftsModule", "expo.modules.ledraocr.LedraOcrModule"};

    final Map<String, ModuleDefinitionData> modules = new LinkedHashMap<>();
    ModuleContext context;

    @Test
    public void run() throws Exception {
        context = new ModuleContext(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        // The host has an activity in front (the document scanner launches from it).
        context.setActivity(Robolectric.buildActivity(LifecycleHost.class).setup().get());
        for (String name : MODULES) {
            Module module = (Module) Class.forName(name).getDeclaredConstructor().newInstance();
            module.setAppContext(context);
            ModuleDefinitionData definition = module.definition();
            modules.put(definition.getName(), definition);
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                System.out.println(call(line));
            }
        }
    }

    /** Calls one line's function and returns what it gave, as text. */
    String call(String line) throws Exception {
        line = line.replace("${cacheDir}", RuntimeEnvironment.getApplication().getCacheDir().getPath());
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        JSONArray json = new JSONArray(space < 0 ? "[]" : line.substring(space + 1));
        if (target.equals("Host.cacheImage")) {
            return "return " + cacheImage(json.getString(0));
        }
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            args.add(value == JSONObject.NULL ? null : value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value);
        }
        int dot = target.indexOf('.');
        ViewDefinition view = modules.get(target.substring(0, dot)).getViews().get(target.substring(dot + 1));
        if (view != null) {
            return attach(view, args);
        }
        ModuleFunction function = modules.get(target.substring(0, dot)).getFunctions().get(target.substring(dot + 1));
        HostPromise promise = new HostPromise();
        Object returned = function.call(args, promise);
        if (!function.getAsync()) {
            return "return " + text(returned);
        }
        runLooper(() -> promise.settled.getCount() == 0);
        return promise.result != null ? promise.result : "no answer";
    }

    /**
     * Attaches a view to the host's activity, the camera seeing the image file args[0], with the
     * props of the JSON object args[1]; prints its events until it captures or fails (12 events at
     * most), then detaches it.
     */
    String attach(ViewDefinition definition, List<Object> args) throws Exception {
        System.setProperty("camera.image", (String) args.get(0));
        LifecycleHost activity = (LifecycleHost) context.currentActivity();
        List<String> events = new ArrayList<>();
        context.setOnViewEvent((name, value) -> {
            if (definition.getEvents().contains(name)) {
                System.out.println("event " + name + " " + text(value));
                events.add(name);
            }
            return Unit.INSTANCE;
        });
        View view = definition.create(activity, context);
        JSONObject props = new JSONObject(args.size() > 1 ? (String) args.get(1) : "{}");
        for (String key : props.keySet()) {
            definition.getProps().get(key).invoke(view, props.get(key));
        }
        activity.setContentView(view);
        runLooper(() -> events.contains("onCapture") || events.contains("onError") || events.size() >= 12);
        ((ViewGroup) view.getParent()).removeView(view);
        return "detached after " + events.size() + " events";
    }

    /** Runs the main looper until done, moving its clock on only when no task is ready to run. */
    public static void runLooper(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            looper.idle();
            if (looper.getNextScheduledTaskTime().isZero()) {
                Thread.sleep(5);
            } else {
                looper.runToNextTask();
            }
        }
    }

    /**
     * The host's part of "Host.cacheImage [name]": as the camera or the image picker would, it
     * leaves a small image (PNG for a name ending in .png, else JPEG) in the app's cache dir and
     * returns its file URI. Script lines write that dir as ${cacheDir}.
     */
    static String cacheImage(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file).toString();
    }

    static String text(Object value) {
        return value instanceof Map || value instanceof List ? JSONObject.wrap(value).toString() : String.valueOf(value);
    }

    /** Prints what the call settles with. */
    static final class HostPromise implements Promise {
        final CountDownLatch settled = new CountDownLatch(1);
        volatile String result;

        @Override
        public void resolve(Object value) {
            result = "resolve " + text(value);
            settled.countDown();
        }

        @Override
        public void reject(String code, String message, Throwable cause) {
            result = "reject " + code + ": " + message;
            settled.countDown();
        }
    }
}
