package com.zendaren.livepartiture.Live.run;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendaren.livepartiture.Live.PresentationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One run of the app as a user would use it: opens PresentationActivity, prints each screen it
 * reaches, taps the views named in the "run.taps" property and follows the activities they start.
 * Not named *Test, so Surefire leaves it to RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {
    /** The request code each started screen was opened with (-1: no result asked for). */
    static final Map<Activity, Integer> REQUEST_CODES = new HashMap<>();
    static int toastsSeen;
    /** The tone the microphone hears, changed by "tone:HZ" during a run. */
    static volatile double toneHz;
    /** Each recording's tone source: Robolectric asks for the source on every read, and the tone runs on across reads. */
    static final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> TONES = new ConcurrentHashMap<>();

    @Test
    public void run() throws Exception {
        String taps = System.getProperty("run.taps", "").trim();
        session(taps.isEmpty() ? new String[0] : taps.split("\\s+"), System.out);
    }

    /** Runs the session, printing to out. */
    public static void session(String[] taps, PrintStream out) throws Exception {
        toastsSeen = 0;
        REQUEST_CODES.clear();
        String sdPath = System.getProperty("sd_path");
        if (sdPath != null && new File(sdPath).isDirectory()) {
            knowWavs(new File(sdPath));
        }
        String tone = System.getProperty("tone");
        if (tone != null) {
            feedTone(Double.parseDouble(tone));
        }
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(PresentationActivity.class).setup());
        settle(stack, out, 1000);
        for (String tap : taps) {
            out.println("> " + tap);
            Activity activity = stack.peek().get();
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else if (tap.startsWith("wait:")) {
                settle(stack, out, Long.parseLong(tap.substring(5)));
                continue;
            } else if (tap.startsWith("tone:")) {
                // the microphone now hears this tone (0: silence)
                feedTone(Double.parseDouble(tap.substring(5)));
            } else if (tap.startsWith("type:")) {
                // the keyboard replaces the text of the focused field ("+" types a space)
                View focused = activity.getWindow().getDecorView().findFocus();
                if (focused instanceof TextView) {
                    ((TextView) focused).setText(tap.substring(5).replace('+', ' '));
                } else {
                    out.println("  no focused field to type in");
                }
            } else {
                // "down:ID" and "up:ID" press and release apart, so a view can be held
                String name = tap.replaceFirst("^(down|up):", "");
                View view = find(activity, name);
                if (view == null) {
                    out.println("  no view '" + name + "' on this screen");
                    continue;
                }
                if (name.equals(tap)) {
                    touch(view);
                } else {
                    touch(view, tap.startsWith("down:") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP);
                }
            }
            settle(stack, out, 1000);
        }
    }

    /** Lets ms pass, follows started and finished activities, then prints the screen. */
    static void settle(Deque<ActivityController<? extends Activity>> stack, PrintStream out, long ms) throws Exception {
        // real time and the main looper's clock move on together, for timers and audio threads
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Activity current = stack.peek().get();
        ShadowActivity.IntentForResult next;
        boolean opened = false;
        while ((next = shadowOf(current).getNextStartedActivityForResult()) != null) {
            String name = next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName();
            if (name == null || !name.startsWith("com.zendaren.")) {
                out.println("  asks the system: " + next.intent);
                String sdPath = System.getProperty("sd_path");
                if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(next.intent.getAction()) && sdPath != null) {
                    // the system folder picker answers with the folder given to the run
                    Uri picked = Uri.fromFile(new File(sdPath).getAbsoluteFile());
                    out.println("  picks the folder " + picked);
                    shadowOf(current).receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(picked));
                }
                continue;
            }
            if (opened) {
                print(current, out); // a screen passed on the way
            }
            opened = true;
            if (current.isFinishing()) {
                stack.pop().pause().stop().destroy();
            } else {
                stack.peek().pause();
            }
            stack.push(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next.intent).setup());
            current = stack.peek().get();
            REQUEST_CODES.put(current, next.requestCode);
            shadowOf(getMainLooper()).idle();
        }
        while (current.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.pop();
            ShadowActivity finished = shadowOf(done.get());
            done.pause().stop().destroy();
            // every screen below the top one is paused, not finished
            if (REQUEST_CODES.remove(done.get()) >= 0) {
                shadowOf(stack.peek().get()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            current = stack.peek().resume().get();
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        print(current, out);
    }

    static void print(Activity activity, PrintStream out) {
        out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        dump(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            out.println("  -- dialog");
            dump(dialog.getWindow().getDecorView(), out);
        }
    }

    /** One line per visible view that has an id name or text: id, class, text, a bar's progress/max, a textless button's [picture], "(tap)" if it reacts. */
    static void dump(View view, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        boolean tappable = view.isClickable() || shadowOf(view).getOnTouchListener() != null;
        // a button without text shows its picture, e.g. play1 or pausa1
        int picture = view instanceof Button && text.length() == 0 && view.getBackground() != null
                ? shadowOf(view.getBackground()).getCreatedFromResId() : -1;
        if ((id != null && !id.startsWith("android:")) || (text != null && text.length() > 0)) {
            out.println("  " + (id == null ? "" : id + " ") + view.getClass().getSimpleName()
                    + (text == null || text.length() == 0 ? "" : " \"" + text.toString().replace('\n', ' ') + "\"")
                    + (view instanceof ProgressBar ? " " + ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax() : "")
                    + (picture > 0 ? " [" + view.getResources().getResourceEntryName(picture) + "]" : "")
                    + (tappable ? " (tap)" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String idName(View view) {
        // ids set at run time have no resource name
        if (view.getId() == View.NO_ID || (view.getId() >>> 24 != 0x7f && view.getId() >>> 24 != 0x01)) return null;
        try {
            String name = view.getResources().getResourceEntryName(view.getId());
            return view.getResources().getResourcePackageName(view.getId()).equals("android") ? "android:" + name : name;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view with this id name (or, as "text:A+B", whose text starts with "A B") in the showing dialog, else on the screen. */
    static View find(Activity activity, String name) {
        Dialog dialog = dialogOf(activity);
        View[] roots = dialog != null
                ? new View[]{dialog.getWindow().getDecorView(), activity.getWindow().getDecorView()}
                : new View[]{activity.getWindow().getDecorView()};
        for (View root : roots) {
            if (name.startsWith("text:")) {
                View view = withText(root, name.substring(5).replace('+', ' '));
                if (view != null) return view;
                continue;
            }
            for (String pkg : new String[]{activity.getPackageName(), "android"}) {
                int id = activity.getResources().getIdentifier(name, "id", pkg);
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null && view.isShown()) return view;
            }
        }
        return null;
    }

    static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The latest dialog if it is showing over this activity, else null. */
    static Dialog dialogOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    /** A finger down and up in the middle of the view. */
    static void touch(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** A finger going down or up in the middle of the view. */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /** The media player can play the WAVs that earlier runs saved in dir's module folders, for as long as their headers say. */
    static void knowWavs(File dir) throws IOException {
        for (File folder : dir.listFiles(File::isDirectory)) {
            for (File wav : folder.listFiles((d, name) -> name.endsWith(".wav"))) {
                try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
                    in.seek(28); // the byte rate, little-endian
                    long ms = (wav.length() - 44) * 1000 / Integer.reverseBytes(in.readInt());
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(wav).toString()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
                }
            }
        }
    }

    /** The microphone hears a sine tone of hz, delivered at the recording's own pace. */
    static void feedTone(double hz) {
        toneHz = hz;
        ShadowAudioRecord.setSourceProvider(record -> TONES.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int rate = record.getSampleRate();
                for (int i = 0; i < size; i++, n++) {
                    data[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * toneHz * n / rate));
                }
                try {
                    Thread.sleep(size * 1000L / rate);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        }));
    }
}
