package com.elvaria.stubs.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaria.stubs.server.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import standin.ZdaAgentServer;

/**
 * The README's start command: serves stubs/data with the feed server, starts the app as Android
 * does (its Application, then the manifest's launcher activity), plays the host's parts (AppHost)
 * and follows the app until another activity is in front, then writes what the screen shows:
 * target/start/splash.png (the launcher's screen once it shows its image), screen.png (dialogs
 * included), activity.png (the activity's window alone) and texts.txt (the texts on screen, the
 * activity's and then each dialog's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    private static final long START_TIMEOUT_MS = 60000;
    private static final long SETTLE_MS = 5000;
    private static final long SPLASH_FADE_IN_MS = 500;

    @Test
    public void start() throws Exception {
        FeedServer server = new FeedServer(new File("stubs/data")).start(Integer.getInteger("gameday.port", 0));
        List<ZdaAgentServer> agentServers = new ArrayList<ZdaAgentServer>();
        File out = new File("target/start");
        out.mkdirs();
        try (PrintWriter log = new PrintWriter(new FileOutputStream(new File(out, "log.txt")), true)) {
            Application app = RuntimeEnvironment.getApplication();
            // The app's config host setting (GamedayApplication's "config_host" preference).
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_host", server.getHost()).commit();
            log.println("feed server on " + server.getHost() + " serving stubs/data");
            log.println("application " + app.getClass().getName());

            // The location agent's servers (AppHost plays Android's part for its service).
            ZdaAgentServer agentServer = new ZdaAgentServer(0, new FileInputStream("stubs/data/zda/agent-server.json"));
            agentServer.start();
            agentServers.add(agentServer);
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("zda_discovery_url", agentServer.discoveryUrl()).commit();
            log.println("agent server on " + agentServer.baseUrl() + " serving stubs/data/zda/agent-server.json");

            AppHost host = new AppHost(app);
            String launcher = host.launch().getClass().getName();
            log.println("launched " + launcher);
            boolean splashWritten = false;
            for (long t = 0; t < START_TIMEOUT_MS && host.isInFront(launcher); t += 1000) {
                host.run(1000);
                // The launcher's screen once it shows an image (the splash's logo), faded in.
                if (!splashWritten && host.isInFront(launcher) && showsImage(host.getActivity().getWindow().getDecorView())) {
                    host.run(SPLASH_FADE_IN_MS);
                    writeScreen(host.getActivity(), new ArrayList<Dialog>(), new File(out, "splash.png"));
                    splashWritten = true;
                    log.println("wrote splash.png");
                }
            }
            host.run(SETTLE_MS);
            Activity activity = host.getActivity();
            log.println("in front: " + activity.getClass().getName());

            // The dialogs showing over the activity, in the order they were opened.
            List<Dialog> dialogs = new ArrayList<Dialog>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !dialogs.contains(dialog)) {
                    dialogs.add(dialog);
                }
            }
            writeScreen(activity, dialogs, new File(out, "screen.png"));
            writeScreen(activity, new ArrayList<Dialog>(), new File(out, "activity.png"));
            List<String> texts = new ArrayList<String>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            for (Dialog dialog : dialogs) {
                texts.add("-- " + dialog.getClass().getName() + " --");
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
            try (PrintWriter writer = new PrintWriter(new File(out, "texts.txt"), "UTF-8")) {
                writer.println("-- " + activity.getClass().getName() + " --");
                for (String text : texts) {
                    writer.println(text);
                }
            }
            log.println("wrote screen.png, activity.png and texts.txt in " + out);
        } finally {
            server.stop();
            for (ZdaAgentServer agentServer : agentServers) {
                agentServer.stop();
            }
        }
    }

    /**
     * Draws the activity's window, then each dialog's window over it as the window manager places
     * it (its gravity, centred when it has none), dimming what lies behind when it asks for that.
     */
    private static void writeScreen(Activity activity, List<Dialog> dialogs, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs) {
            View view = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            Gravity.apply(params.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : params.gravity, view.getWidth(), view.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            view.draw(canvas);
            canvas.restore();
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static boolean showsImage(View view) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null && view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // A text counts when some of it lies inside its window (not on a pager's other pages).
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
