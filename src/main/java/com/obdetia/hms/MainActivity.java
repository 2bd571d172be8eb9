/*
 * Displays messages from a bundled database one at a time, with back and next buttons that wrap
 * around and a share button that sends the shown text. onCreate copies the asset database over the
 * app's database file, then opens it through DbHelper and keeps one cursor in the field c, which
 * onClick moves and onDestroy closes. Pressing back closes the database and shows a dialog whose
 * buttons open a store page or simply finish. Ad calls are tied into the create, resume, pause and
 * back-press callbacks.
 */
package com.obdetia.hms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity implements OnClickListener {

	// implements OnClickListener is use for button on click
	private StartAppAd startAppAd = new StartAppAd(this);
	private DbHelper dbHelper;
	/**
	 * Shared by onClick and onDestroy; it is left null only when the query failed, and onCreate
	 * then finishes the activity.
	 */
	Cursor c = null;
	/**
	 * Must equal DbHelper.DATABASE_NAME so the copied file is the one DbHelper opens.
	 */
	String DB_NAME = "holimsg.db";
	TextView textView;
	Button backButton, nextButton, shareButton;
	Context myContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// To remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// StartApp Code
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		startAppAd.showAd();
		startAppAd.loadAd();
		StartAppAd.showSlider(this);

		// StartApp Code

		setContentView(R.layout.activity_linear);

		myContext = this;
		dbHelper = new DbHelper(myContext);
		initialize();
		// The copy must come before open so the helper finds the bundled tables; it runs on every
		// launch, replacing the existing file, and a failure is only printed.
		try {
			copyDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbHelper.open();
		c = dbHelper.getAllCursor();
		// The cursor is null when the data table is missing (as after a failed first copy): close.
		if (c == null) {
			dbHelper.close();
			finish();
			return;
		}
		// Assumes at least one row; the first message is shown on launch.
		c.moveToFirst();
		textView.setText((c.getString(c.getColumnIndex("msg"))));
	}

	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the db in the app's databases folder
		String outFileName = getDatabasePath(DB_NAME).getPath();

		// Open the db file as the output stream; the try closes both streams, also when it throws
		try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {
			// transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; 1024 is only the chunk size.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bback:
			// Wraps around: with 3 rows and the cursor on row 0, moveToPrevious leaves it before
			// the first row, getString throws, and the catch shows row 2.
			try {
				c.moveToPrevious();
				textView.setText((c.getString(c.getColumnIndex("msg"))));
			} catch (Exception e) {
				c.moveToLast();
				textView.setText((c.getString(c.getColumnIndex("msg"))));
			}
			break;

		case R.id.bshare:
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// Shares exactly the text currently shown, not a fresh read from the cursor.
			sendIntent.putExtra(Intent.EXTRA_TEXT, textView.getText());
			sendIntent.setType("text/plain");
			startActivity(sendIntent);
			break;

		case R.id.bnext:
			// At the last row moveToNext moves past the end, getString throws, and the catch
			// returns to row 0.
			try {
				c.moveToNext();
				textView.setText((c.getString(c.getColumnIndex("msg"))));
			} catch (Exception e) {
				c.moveToFirst();
				textView.setText((c.getString(c.getColumnIndex("msg"))));
			}
			break;

		}

	}

	public void initialize() {

		textView = findViewById(R.id.textView1);
		backButton = findViewById(R.id.bback);
		nextButton = findViewById(R.id.bnext);
		shareButton = findViewById(R.id.bshare);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * The superclass is not called, so back only closes the database and shows the dialog; the
	 * activity ends when a dialog button calls finish.
	 */
	public void onBackPressed() {
		dbHelper.close();
		startAppAd.onBackPressed();
		rateApp();
	}

	private void rateApp() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.rate_dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RateApp;
		TextView rateButton = dialog.getWindow().findViewById(
				R.id.rate_app);
		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent Rate = new Intent(Intent.ACTION_VIEW);
				Rate.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.obdetia.hms"));
				startActivity(Rate);
				overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
				finish();
			}
		});
		TextView moreButton = dialog.getWindow().findViewById(
				R.id.more);
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent droidking = new Intent(Intent.ACTION_VIEW);
				droidking
						.setData(Uri
								.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
				startActivity(droidking);
				overridePendingTransition(R.anim.flip_in, R.anim.flip_out);
				finish();
			}
		});

		Button Exit = dialog.getWindow().findViewById(
				R.id.exit_app);
		Exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		if (c != null) {
			c.close();
		}
	}

}
