/*
 * Robolectric tests drive MainActivity through its lifecycle and check the shown message, stepping
 * through the messages, sharing, and the dialog that the back key raises. Each test builds a fresh
 * activity with launch(), then reads textView1 or sends a back press through the helpers. The
 * expected strings are the first, second, fourth and last messages, so the stepping assertions
 * assume exactly five messages in a fixed order.
 */
package com.obdetia.hms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final String FIRST = "Happy Holi! May your life be as bright as its colours.";
	static final String SECOND = "Wishing you a joyful Holi with family and friends.";
	static final String FOURTH = "Play safe, stay happy: Happy Holi!";
	static final String LAST = "May this festival of colours bring you love and laughter.";

	/**
	 * setup() runs the activity through create, start and resume, so views and listeners exist
	 * before any click.
	 */
	MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	String shown(MainActivity a) {
		return ((TextView) a.findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * Sends both the down and the up event, so the activity sees a whole press whichever event it
	 * reacts to; the result is the latest dialog shown, or null if none was.
	 */
	Dialog pressBack(MainActivity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void launchCopiesTheBundledDatabaseOverAnOldOneAndShowsItsFirstMessage() {
		// Builds an old database at the app's database path with a data table holding one 'old'
		// row; seeing FIRST afterwards proves the launch replaced it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath(DbHelper.DATABASE_NAME), null);
		old.execSQL("CREATE TABLE data (uid INTEGER PRIMARY KEY, msg TEXT)");
		old.execSQL("INSERT INTO data (msg) VALUES ('old')");
		old.close();
		assertEquals(FIRST, shown(launch()));
	}

	@Test
	public void launchFinishesWhenTheCopyFailsAndTheDatabaseHasNoDataTable() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// DB_NAME is changed before setup(), so onCreate already uses the missing name; the copy
		// fails, no data table exists, and the activity must finish.
		controller.get().DB_NAME = "missing.db";
		assertTrue(controller.setup().get().isFinishing());
	}

	@Test
	public void nextStepsForwardAndWrapsFromTheLastToTheFirst() {
		MainActivity a = launch();
		a.findViewById(R.id.bnext).performClick();
		assertEquals(SECOND, shown(a));
		// Three more clicks move from the second message to the fifth; one further click must wrap
		// to the first.
		for (int i = 0; i < 3; i++) {
			a.findViewById(R.id.bnext).performClick();
		}
		assertEquals(LAST, shown(a));
		a.findViewById(R.id.bnext).performClick();
		assertEquals(FIRST, shown(a));
	}

	@Test
	public void backWrapsFromTheFirstToTheLastAndStepsBack() {
		MainActivity a = launch();
		// From the first message, back wraps to the fifth, and a second back reaches the fourth.
		a.findViewById(R.id.bback).performClick();
		assertEquals(LAST, shown(a));
		a.findViewById(R.id.bback).performClick();
		assertEquals(FOURTH, shown(a));
	}

	@Test
	public void shareSendsTheShownMessageAsPlainText() {
		MainActivity a = launch();
		// Stepping once first proves that share sends the current message, not always the first.
		a.findViewById(R.id.bnext).performClick();
		a.findViewById(R.id.bshare).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals(SECOND, sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void backKeyClosesTheDatabaseAndShowsTheRateDialog() {
		MainActivity a = launch();
		Dialog dialog = pressBack(a);
		assertTrue(dialog.isShowing());
		assertEquals(R.style.RateApp, dialog.getWindow().getAttributes().windowAnimations);
		// Casting the activity's cursor to SQLiteCursor exposes its database, which must be closed
		// while the activity stays alive behind the dialog.
		assertFalse(((SQLiteCursor) a.c).getDatabase().isOpen());
		assertFalse(a.isFinishing());
	}

	/**
	 * Shared by the rate and more tests: the button must start a VIEW intent for the given
	 * address, queue the flip animations, dismiss the dialog and finish.
	 */
	void assertDialogButtonOpens(int button, String url) {
		MainActivity a = launch();
		Dialog dialog = pressBack(a);
		dialog.findViewById(button).performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
		assertEquals(R.anim.flip_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.flip_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
		assertFalse(dialog.isShowing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void rateOpensTheStorePageAndFinishes() {
		assertDialogButtonOpens(R.id.rate_app, "https://play.google.com/store/apps/details?id=com.obdetia.hms");
	}

	@Test
	public void moreOpensTheDeveloperPageAndFinishes() {
		assertDialogButtonOpens(R.id.more, "https://play.google.com/store/apps/developer?id=Example+Studio");
	}

	@Test
	public void exitDismissesTheDialogAndFinishes() {
		MainActivity a = launch();
		Dialog dialog = pressBack(a);
		dialog.findViewById(R.id.exit_app).performClick();
		assertFalse(dialog.isShowing());
		// Unlike rate and more, exit starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}
}
