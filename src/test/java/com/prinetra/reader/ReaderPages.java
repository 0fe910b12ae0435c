/*
 * Shared steps for the reader tests. reset clears the static singletons so each test builds new
 * ones. open starts WL_Reader on a book and waits until it reports opened. await repeats step
 * until a condition holds or a real-time deadline passes. Each step advances the main looper and
 * then calls computeScroll by hand on the reader view. tap, next and back send touch events to
 * that view and then run twelve steps so the page turn can finish.
 */
package com.prinetra.reader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.bookshop.util.ReadPageManager;
import app.garlefen.AccountPages;
import app.reader.settings.ReaderSettings;
import reader.view.ReaderManager;

/**
 * The reader tests' steps: a fresh app state, the reader on a book, taps on its page, the clock run
 * with the page's scroller (Robolectric draws nothing, so the scroll is computed here).
 */
final class ReaderPages {

    /**
     * Clears the account state and the reader, page config and manager singletons so no setting or
     * page state carries over between tests.
     */
    static void reset() throws Exception {
        AccountPages.reset();
        ReaderSettings.instance = null;
        ReadPageManager.config = null;
        ReaderManager.instance = null;
    }

    static ActivityController<WL_Reader> open(String bid, String tid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class).putExtra("bid", bid);
        // Without a tid, the reader opens the book at its default position.
        if (tid != null) intent.putExtra("tid", tid);
        ActivityController<WL_Reader> reader = Robolectric.buildActivity(WL_Reader.class, intent).setup();
        await(() -> reader.get().opened);
        return reader;
    }

    /** Runs the clock until done, at most 15 seconds. */
    static void await(Callable<Boolean> done) throws Exception {
        // The deadline is 15 seconds of wall-clock time; at about 20 ms of sleep per step, that
        // allows roughly 750 steps before the AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not done in time");
            step();
        }
    }

    static void step() throws Exception {
        // The real sleep gives background threads time to progress; the looper idle then advances
        // 50 ms of virtual time for posted main-thread work.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (ReaderManager.instance != null && ReaderManager.instance.readerView != null) {
            // computeScroll is called by hand on every step, so a page turn's scroll advances even
            // though nothing draws.
            ReaderManager.instance.readerView.computeScroll();
        }
    }

    /** Taps the page at the given fractions of its width and height and lets the turn finish. */
    static void tap(float x, float y) throws Exception {
        // The touch coordinates are fractions of the view's size, e.g. 0.5 on a 720-pixel-wide
        // view gives x = 360.
        View page = ReaderManager.getInstance().getReaderView();
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() * x, page.getHeight() * y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() * y, 0));
        // Twelve steps move the looper 600 ms forward, which gives the turn time to finish.
        for (int i = 0; i < 12; i++) step();
    }

    static void next() throws Exception {
        // Next taps near the right edge and back near the left edge, both low on the page and away
        // from the centre menu area.
        tap(0.95f, 0.9f);
    }

    static void back() throws Exception {
        tap(0.05f, 0.9f);
    }

    static String tid() {
        return ReaderManager.getInstance().getCurrentTid();
    }

    static int offset() {
        return ReaderManager.getInstance().pageController.getPageOffset();
    }

    /** Whether the page shown holds the text (lines break anywhere, so white space is left out). */
    static boolean shows(String text) {
        // White space is stripped on both sides before comparing, so a line break in the middle of
        // the text still counts as a match.
        return String.join("", ReaderManager.getInstance().pageController.getCurrentView().strings).replaceAll("\\s", "")
                .contains(text.replaceAll("\\s", ""));
    }
}
