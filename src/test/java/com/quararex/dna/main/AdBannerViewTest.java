/*
 * Tests the abstract AdBannerView through an anonymous subclass set into a bare Activity, reading
 * ads from IntentKeys.homeAdImagesPath on a local backend and recording the links it opens. One
 * test checks that the two seeded ads load and that their pictures are kept under DS/images and
 * stored with the ads under "key_header_imgs". It then checks that the pages turn by themselves,
 * that a tap opens the shown ad's link, and that a new banner shows the kept pictures with the
 * backend stopped. The other test empties the backend's list and expects no adapter.
 */
package com.quararex.dna.main;

import static host.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import backend.Backend;

import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.R;
import com.quararex.dna.model.AdImgModel;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad banner (no screen of the app places one: it is abstract and has no subclass) in a screen, with the home
 * ad images' address that IntentKeys names.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {
  private Backend backend;
  private Activity activity;
  /**
   * Records each link passed to openAdUrl, in order, so the whole list can be compared at once.
   */
  private final List<String> opened = new ArrayList<String>();

  @Before
  public void setUp() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
    // Mounted storage lets the banner write pictures to external storage.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  private AdBannerView banner() {
    // Each abstract hook does only the least it must: size changes are ignored, two drawables
    // serve as the dot states, the home ads address is used, opened links are recorded and there
    // are no default images.
    AdBannerView banner = new AdBannerView(activity, 0) {
      @Override public void onAdSizeChanged(int w, int h) {
      }

      @Override public int getIndicatorOn() {
        return R.drawable.round_rect_top_bg_shape_selector;
      }

      @Override public int getIndicatorOff() {
        return R.drawable.round_rect_bottom_bg_shape_selector;
      }

      @Override public String getUrl() {
        return IntentKeys.homeAdImagesPath;
      }

      @Override public void openAdUrl(String adUrl) {
        opened.add(adUrl);
      }

      @Override public String[] getDefaultImageUrls() {
        return new String[0];
      }
    };
    // Setting the content replaces any banner an earlier call placed.
    activity.setContentView(banner);
    return banner;
  }

  @Test
  public void adsShowScrollByThemselvesAreKeptAndATapOpensTheLink() throws Exception {
    AdBannerView banner = banner();
    await(() -> banner.adImages != null && banner.adImages.get(1).localPic != null);
    assertEquals(2, banner.viewPager.getAdapter().getCount());
    assertEquals(2, banner.dotContainer.getChildCount());
    // each picture is kept on the device, and the ads with them
    File kept = new File(banner.adImages.get(1).localPic.substring("file://".length()));
    assertEquals(new File(Environment.getExternalStorageDirectory(), "DS/images/p2.jpg"), kept);
    assertEquals(60, BitmapFactory.decodeFile(kept.getPath()).getWidth());
    // The stored copy may lag behind the banner's own list, so it is awaited before being
    // asserted.
    await(() -> ("file://" + kept).equals(AdImgModel.getBaseAd(activity, "key_header_imgs").AdImgs.get(1).localPic));
    assertEquals("file://" + kept, AdImgModel.getBaseAd(activity, "key_header_imgs").AdImgs.get(1).localPic);

    // the pages turn by themselves every 3 s
    banner.startTimer();
    // Waits until the timer has moved the pager from page 0 to page 1.
    await(() -> banner.viewPager.getCurrentItem() == 1);
    banner.stopTimer();
    // The enabled dot at index 1 marks page 1 as current.
    assertTrue(banner.dotContainer.getChildAt(1).isEnabled());

    // a tap opens the link of the ad shown
    long t = SystemClock.uptimeMillis();
    banner.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
    // Down and up at the same point form a tap on page 1, so the second ad's link, /ad/2, opens.
    banner.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    assertEquals("[" + backend.url() + "/ad/2]", opened.toString());

    // the next banner shows the kept pictures before the server answers
    backend.stop();
    AdBannerView next = banner();
    assertEquals(2, next.viewPager.getAdapter().getCount());
    assertEquals("file://" + kept, next.adImages.get(1).localPic);
  }

  @Test
  public void noAdsShowNoPages() throws Exception {
    // Index 1 is removed before index 0 so the second removal is not shifted.
    backend.list("homeAdImages").remove(1);
    backend.list("homeAdImages").remove(0);
    AdBannerView banner = banner();
    // The stored record appears once the empty answer is handled.
    await(() -> AdImgModel.getBaseAd(activity, "key_header_imgs") != null);
    assertEquals(0, banner.adImages.size());
    assertNull(banner.viewPager.getAdapter());
  }
}
