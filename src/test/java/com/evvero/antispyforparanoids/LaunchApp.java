/*
 * Starts the app as the launcher would, under Robolectric, and records what the first screen
 * shows. The test reads the launcher intent, loads the named activity class by reflection, binds
 * the service through TestApp and sets up the activity. It then renders the window into a 480x800
 * PNG and prints every visible text. main runs this test through JUnitCore and exits with 0 only
 * when it passed.
 */
package com.evvero.antispyforparanoids;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does Android's part under Robolectric (the launcher intent, the service and its
 * binder), starts the launcher activity, writes target/start-screen.png and prints the texts shown.
 * Run with: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher entry decides which activity starts. Its component's class name
		// is loaded below.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		TestApp.bindService();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(
				launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();
		TestApp.idle();

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Exact measure specs and a layout pass give the view tree its 480x800 size before
		// drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target directory does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + start.getSimpleName() + ", screen in target/start-screen.png");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// isShown is false for a view that is hidden itself or under a hidden parent, so only
		// visible text is printed.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Walks the whole tree depth-first, so texts print in child order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(LaunchApp.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
