package com.demo.respiratoryhealthstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a phone: launches the manifest's launcher activity and, as Android would,
 * starts each activity the app starts, and destroys each it finishes.
 */
public final class PhoneHost {
    /** A phone-sized screen (Robolectric's default one is smaller than any phone). */
    public static final String PHONE = "w360dp-h740dp-xhdpi";
    /** How long, in real time, a wait gives the app's own threads on a slow, loaded machine. */
    public static final Duration PATIENCE = Duration.ofMinutes(1);
    private final Application app = RuntimeEnvironment.getApplication();
    private static PhoneHost last;
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    public static PhoneHost launch() {
        PhoneHost host = new PhoneHost();
        last = host;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app.getPackageName());
        String launcher = host.app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        host.start(main.setClassName(host.app, launcher));
        host.settle();
        return host;
    }

    /** Closes the app the last launch opened (its screens stay registered otherwise): each screen finished. */
    public static void closeLast() {
        if (last != null) {
            for (ActivityController<? extends Activity> controller : last.open) {
                controller.get().finish();
            }
            last.settle();
            last = null;
        }
    }

    /** The activity in front, or null once the app has closed. */
    public Activity front() {
        return open.isEmpty() ? null : open.get(open.size() - 1).get();
    }

    /** The system makes the front screen anew (a turn of the phone): its state saved, then restored. */
    public void recreate() {
        ActivityController<? extends Activity> old = open.remove(open.size() - 1);
        Bundle state = new Bundle();
        old.pause().saveInstanceState(state).stop().destroy();
        open.add(Robolectric.buildActivity(old.get().getClass(), old.get().getIntent()).setup(state));
        settle();
    }

    /** The dialog showing over the front activity, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks a view as a finger would, then lets the app settle. */
    public void click(View view) {
        if (!visibleViews().contains(view)) {
            throw new AssertionError("not on screen: " + view);
        }
        view.performClick();
        settle();
    }

    /** Lets the app run by itself until 2 s of its time pass with no screen change. */
    public void settle() {
        settleUntil(null, Duration.ZERO);
    }

    /** Runs the app until done holds: 20 s of app time and, on a slow machine, until PATIENCE has passed. */
    public boolean settleUntil(BooleanSupplier done) {
        return settleUntil(done, PATIENCE);
    }

    /** Runs the app until what may not come holds: 20 s of app time at most, however slow the machine. */
    public boolean settleAtMostUntil(BooleanSupplier done) {
        return settleUntil(done, Duration.ZERO);
    }

    /** Runs the app 100 ms of its time a step until done holds (or 2 s pass with no screen change when done is null). */
    private boolean settleUntil(BooleanSupplier done, Duration patience) {
        long end = System.nanoTime() + patience.toNanos();
        for (int step = 0, quiet = 0; (step < 200 || System.nanoTime() < end) && (done != null || quiet < 20); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = follow() ? 0 : quiet + 1;
            if (done != null && done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20); // real time for the app's own threads
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done == null;
    }

    /** The views of the front screen (its dialog's last) that are on screen, in drawing order. */
    public List<View> visibleViews() {
        List<View> views = new ArrayList<>();
        if (front() != null) {
            collect(front().getWindow().getDecorView(), views);
        }
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), views);
        }
        return views;
    }

    /** The view on screen with this id. */
    public View view(int id) {
        for (View view : visibleViews()) {
            if (view.getId() == id) {
                return view;
            }
        }
        throw new AssertionError("not on screen: " + app.getResources().getResourceName(id));
    }

    /** The visible texts of the front screen, top to bottom. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View view : visibleViews()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static void collect(View view, List<View> views) {
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private boolean follow() {
        boolean moved = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; moved = true) {
            ComponentName target = next.resolveActivity(app.getPackageManager());
            if (target != null && target.getPackageName().equals(app.getPackageName())) {
                start(next.setComponent(target));
            } else {
                System.out.println("(the app opens another app: " + next + ")");
            }
        }
        Activity top = front();
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = open.get(i);
            if (controller.get().isFinishing()) {
                if (controller.get() == top) {
                    controller.pause().stop();
                }
                controller.destroy();
                open.remove(i);
                moved = true;
            }
        }
        if (front() != null && front() != top) {
            open.get(open.size() - 1).restart().resume();
        }
        return moved;
    }

    private void start(Intent intent) {
        ActivityController<? extends Activity> below = open.isEmpty() ? null : open.get(open.size() - 1);
        if (below != null) {
            below.pause();
        }
        try {
            open.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null) {
            below.stop();
        }
    }
}
