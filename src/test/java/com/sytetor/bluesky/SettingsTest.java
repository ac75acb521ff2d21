/*
 * Drives SettingFree and SettingPro under Robolectric the way a user would. Helpers find a
 * preference's row in the activity's ListView, click it and run the main looper, then read what
 * the activity started, stored or showed. Private state of the analytics tracker, the ad view and
 * preferences is read by reflection through WallpaperTest.get, so the tests depend on those field
 * names. SettingFree shows an upgrade promo as it starts, and each test either uses that dialog or
 * dismisses it first.
 */
package com.sytetor.bluesky;

import static com.sytetor.bluesky.WallpaperTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.sytetor.bluesky.free.R;
import com.sytetor.bluesky.motion.IconPreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screens, through the real activities, preferences and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The pro app's market URI that every upgrade path in the free settings is expected to open.
	 */
	private static final String PRO_PAGE = "market://details?id=com.sytetor.bluesky.pro";

	/**
	 * Reads EasyTracker's count of activities started and not yet stopped. The tracker is one
	 * shared instance, so tests compare against the count they read before building an activity.
	 */
	private static int tracked() {
		return (Integer) get(EasyTracker.getInstance(RuntimeEnvironment.getApplication()), "activeActivities");
	}

	/**
	 * Scans the list adapter for the object that findPreference returns, comparing by identity, so
	 * the index counts category rows too, as performItemClick needs. Throws AssertionError when
	 * the key has no row, for example a key from the other app's screen.
	 */
	private static int position(PreferenceActivity activity, String key) {
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == activity.findPreference(key)) {
				return i;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/** Taps the preference's row in the screen's list, as the user does. */
	private static void click(PreferenceActivity activity, String key) {
		// A null view and id 0 are enough for the screen's item-click handler, which looks up the
		// preference by position. Idling the looper then runs any dialog or start that the click
		// posted.
		activity.getListView().performItemClick(null, position(activity, key), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Asks the adapter for a fresh row view, as the list would when scrolling, so the row's
	 * contents can be read without the list laying itself out.
	 */
	private static View row(PreferenceActivity activity, String key) {
		ListView list = activity.getListView();
		return list.getAdapter().getView(position(activity, key), null, list);
	}

	/**
	 * Pops the next intent the activity started and checks that it is a view intent.
	 * getNextStartedActivity returns null when nothing more was started, and getAction then throws
	 * here.
	 */
	private static String nextPage(PreferenceActivity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * The started intent is the chooser, and the send intent is carried under EXTRA_INTENT. Only
	 * its text is checked, and only to contain the package name.
	 */
	private static void assertShares(PreferenceActivity activity, String app) {
		click(activity, "share_app");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app));
	}

	/**
	 * Compares the resource id that Robolectric's drawable shadow records for the row's R.id.icon
	 * image.
	 */
	private static void assertIconRow(PreferenceActivity activity, String key, int drawable) {
		ImageView icon = (ImageView) row(activity, key).findViewById(R.id.icon);
		assertEquals(drawable, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/**
	 * AlertDialog dismisses through a message posted to the main looper, so the looper is idled
	 * before callers check isShowing.
	 */
	private static void clickButton(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Dismisses the promo SettingFree shows while starting, so a test begins from the settings
	 * list alone.
	 */
	private static SettingFree openFree() {
		SettingFree activity = Robolectric.buildActivity(SettingFree.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return activity;
	}

	@Test
	public void settingFreeShowsItsPreferencesAdAndAnalytics() {
		// The count is read before the activity is built, so the check holds whatever count
		// earlier activities left.
		int before = tracked();
		ActivityController<SettingFree> controller = Robolectric.buildActivity(SettingFree.class).setup();
		SettingFree activity = controller.get();
		assertEquals(before + 1, tracked());
		assertNotNull(activity.findPreference("planet_data_free"));

		// After one tap the stored value reads false even with true as the fallback, so the tap
		// wrote false into the file named bluesky_setting_free.
		click(activity, "moon_bool");
		assertFalse(activity.getSharedPreferences("bluesky_setting_free", Context.MODE_PRIVATE).getBoolean("moon_bool", true));

		AdView ad = (AdView) activity.findViewById(R.id.adView);
		// A non-null request shows that loadAd ran during setup.
		assertNotNull(get(ad, "request"));
		controller.pause();
		assertTrue((Boolean) get(ad, "paused"));
		controller.resume();
		assertFalse((Boolean) get(ad, "paused"));
		// The count drops back only on stop, so the activity starts and stops tracking within its
		// own start and stop.
		controller.pause().stop();
		assertEquals(before, tracked());
		controller.destroy();
		assertTrue((Boolean) get(ad, "destroyed"));
	}

	@Test
	public void upgradePromoClosesOrOpensTheProPage() {
		SettingFree activity = Robolectric.buildActivity(SettingFree.class).setup().get();
		AlertDialog promo = ShadowAlertDialog.getLatestAlertDialog();
		// The promo is the dialog SettingFree shows on start, identified here by its title.
		assertEquals(activity.getString(R.string.promo_title), shadowOf(promo).getTitle());
		// The positive button only closes the promo, and nothing is started.
		clickButton(promo, DialogInterface.BUTTON_POSITIVE);
		assertFalse(promo.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A second activity is built because the first one's promo is already closed. The negative
		// button of this one opens the pro page.
		activity = Robolectric.buildActivity(SettingFree.class).setup().get();
		promo = ShadowAlertDialog.getLatestAlertDialog();
		clickButton(promo, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(promo.isShowing());
		assertEquals(PRO_PAGE, nextPage(activity));

		// The ad's parent also holds, as its second child, a view whose click opens the same pro
		// page.
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.adView).getParent();
		content.getChildAt(1).performClick();
		assertEquals(PRO_PAGE, nextPage(activity));
	}

	@Test
	public void recommendedAppsOpenTheirMarketPages() {
		SettingFree free = openFree();
		// Each click starts one intent, and nextPage pops it, so every check sees only the intent
		// from the click just before it.
		click(free, "re_fruitpop");
		assertEquals("market://details?id=com.sytetor.fruitpop", nextPage(free));
		click(free, "re_bubblemania");
		assertEquals("market://details?id=com.sytetor.bubblemania", nextPage(free));

		SettingPro pro = Robolectric.buildActivity(SettingPro.class).setup().get();
		click(pro, "re_flower_pro");
		assertEquals("market://details?id=com.sytetor.flower.pro", nextPage(pro));
		click(pro, "re_waterfall_pro");
		assertEquals("market://details?id=com.sytetor.waterfall.pro", nextPage(pro));
		click(pro, "re_autumn_pro");
		assertEquals("market://details?id=com.sytetor.autumn.pro", nextPage(pro));
	}

	@Test
	public void shareSendsTheAppsMarketLink() {
		// The free screen must share a link naming the free package, and the pro screen one naming
		// the pro package.
		assertShares(openFree(), "com.sytetor.bluesky.free");
		assertShares(Robolectric.buildActivity(SettingPro.class).setup().get(), "com.sytetor.bluesky.pro");
	}

	@Test
	public void lockedImageListOffersNotNowAndUpgrade() {
		SettingFree activity = openFree();
		click(activity, "planet_data_free");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The locked free list still shows all four choices.
		assertEquals(4, dialog.getListView().getAdapter().getCount());
		// The positive button only closes the list, with nothing started; the negative button on a
		// second locked list opens the pro page.
		clickButton(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(activity, "background_free");
		clickButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(PRO_PAGE, nextPage(activity));
	}

	@Test
	public void settingProShowsItsPreferencesAndAnalytics() {
		int before = tracked();
		ActivityController<SettingPro> controller = Robolectric.buildActivity(SettingPro.class).setup();
		SettingPro activity = controller.get();
		assertEquals(before + 1, tracked());
		click(activity, "planet_bool");
		assertFalse(activity.getSharedPreferences("bluesky_setting_pro", Context.MODE_PRIVATE).getBoolean("planet_bool", true));
		// The pro screen writes only to bluesky_setting_pro. The free file stays empty, the same
		// split the pro wallpaper test relies on.
		assertTrue(activity.getSharedPreferences("bluesky_setting_free", Context.MODE_PRIVATE).getAll().isEmpty());
		controller.pause().stop();
		assertEquals(before, tracked());
	}

	@Test
	public void imageListShowsImagesChecksTheStoredValueAndStoresAPick() {
		SettingPro activity = Robolectric.buildActivity(SettingPro.class).setup().get();
		// A stored "3" must check the row at index 2. The rows stand for the values "1" to "4" in
		// order, as the checked row and the stored pick below show.
		activity.getSharedPreferences("bluesky_setting_pro", Context.MODE_PRIVATE).edit().putString("planet_data", "3").commit();
		click(activity, "planet_data");
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		int[] images = {R.drawable.planetdata_1, R.drawable.planetdata_2, R.drawable.planetdata_3, R.drawable.planetdata_4};
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			ImageView image = (ImageView) row.findViewById(R.id.imageview);
			CheckedTextView text = (CheckedTextView) row.findViewById(R.id.check);
			assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals("Planet " + (i + 1), text.getText().toString());
			assertEquals(i == 2, text.isChecked());
		}
		// Clicking index 3 stores "4", the value of the fourth row.
		list.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4", activity.getSharedPreferences("bluesky_setting_pro", Context.MODE_PRIVATE).getString("planet_data", null));

		click(activity, "background");
		// Opening the background list fills its imageIds array. A first entry of 0 would mean no
		// drawable resource was resolved, since Android never gives a resource the id 0.
		assertNotEquals(0, ((int[]) get(activity.findPreference("background"), "imageIds"))[0]);
	}

	@Test
	public void anUnknownStoredValueChecksNoRow() {
		SettingPro activity = Robolectric.buildActivity(SettingPro.class).setup().get();
		// "9" matches no row's value, so every row must stay unchecked, rather than failing or
		// checking a default.
		activity.getSharedPreferences("bluesky_setting_pro", Context.MODE_PRIVATE).edit().putString("planet_data", "9").commit();
		click(activity, "planet_data");
		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertFalse(((CheckedTextView) row.findViewById(R.id.check)).isChecked());
		}
	}

	@Test
	public void iconEntriesShowTheirIconFromSetIconOrTheXmlAttribute() {
		SettingFree free = openFree();
		assertIconRow(free, "re_fruitpop", R.drawable.re_fruitpop);
		assertIconRow(free, "re_bubblemania", R.drawable.re_bubblemania);
		SettingPro pro = Robolectric.buildActivity(SettingPro.class).setup().get();
		assertIconRow(pro, "re_flower_pro", R.drawable.re_flower_pro);
		assertIconRow(pro, "re_waterfall_pro", R.drawable.re_waterfall_pro);
		assertIconRow(pro, "re_autumn_pro", R.drawable.re_autumn_pro);

		// Built from an attribute set holding only the icon attribute, so the icon can come only
		// from XML and not from setIcon.
		Preference fromXml = new IconPreferenceScreen(pro, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.icon, "@drawable/re_autumn_pro").build());
		ImageView icon = (ImageView) fromXml.getView(null, pro.getListView()).findViewById(R.id.icon);
		assertEquals(R.drawable.re_autumn_pro, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void iconPreferenceWithoutAnIconStillBinds() {
		SettingPro activity = Robolectric.buildActivity(SettingPro.class).setup().get();
		// A null attribute set gives a preference with no icon. Binding must still succeed and
		// leave the image without a drawable.
		Preference preference = new IconPreferenceScreen(activity, null);
		View row = preference.getView(null, activity.getListView());
		assertNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
	}
}
