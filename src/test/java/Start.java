/*
 * Walks the app from its launcher entry the way a user would. Host.setUp prepares the environment,
 * and the package manager resolves the launcher activity. Each screen the current one starts is
 * then built in turn, for at most five hops. The test asserts nothing and fails only when a step
 * throws, for example when no launcher activity resolves.
 */
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import host.Host;

/**
 * The program's start under Robolectric: launches the manifest's launcher through the launcher
 * intent, lets the phone run, then prints the screen showing with its visible texts (and those of
 * a dialog over it) and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Host.setUp();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		// queryIntentActivities only returns a match, so setClassName gives the intent the
		// explicit component that launch reads back; found.get(0) throws if nothing matched.
		launcher.setClassName(app, found.get(0).activityInfo.name);
		Activity activity = launch(launcher);
		// Each pass runs the host for 2 s and then takes the next started intent. The loop stops
		// at the first pass that started nothing, and the cap of five keeps a screen that always
		// starts another from looping forever.
		for (int i = 0; i < 5; i++) {
			Host.run(2000);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next == null) {
				break;
			}
			activity = launch(next);
		}
		System.out.println("Showing: " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			printTexts(dialog.getWindow().getDecorView());
		}
		View root = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view, and createBitmap throws if either size is
		// zero. NATIVE graphics mode is what lets draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getPath());
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws Exception {
		// The class is loaded by name so any activity the app starts can be built; setup drives it
		// through create, start, resume and visible.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void printTexts(View view) {
		// A hidden view skips its whole subtree. Empty TextViews print nothing, and every other
		// text is indented by two spaces.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
