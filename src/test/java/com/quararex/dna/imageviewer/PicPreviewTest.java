/*
 * Tests PicPreviewActivity opened from the picture grid of DynamicSendActivity. It reuses
 * ImagePickTest to mount storage, open the post screen and answer the gallery and camera requests.
 * preview() clicks a grid cell, builds the activity that was started and waits for its first
 * page's bitmap. shownHeights lists the bitmap heights of the laid-out pages from left to right.
 * The test checks that both pictures show, and that after one is removed the preview holds only
 * the other.
 */
package com.quararex.dna.imageviewer;

import static host.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import backend.Backend;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.DynamicSendActivity;
import com.belvatro.wain.LEGA.dynamic.PicPreviewActivity;
import com.quararex.dna.utils.ImagePickTest;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The pictures chosen for a post, shown in the preview from the post being written. */
@RunWith(RobolectricTestRunner.class)
public class PicPreviewTest {
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
    // The storage and the media-store provider must be in place before any camera request.
    ImagePickTest.mountStorage();
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  /** Clicks the picture at this place of the post's grid: the preview opens on it. */
  private static ViewPager preview(DynamicSendActivity send, int position) throws Exception {
    GridView grid = (GridView) send.findViewById(R.id.dynamic_pics_gv);
    // The click passes the position as both the position and the id.
    grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    Intent intent = shadowOf(send).getNextStartedActivity();
    assertEquals(PicPreviewActivity.class.getName(), intent.getComponent().getClassName());
    PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup().get();
    ViewPager pager = (ViewPager) preview.findViewById(R.id.pic_preview_vp);
    // Waits until the pager has a page whose drawable is a BitmapDrawable, meaning its picture has
    // loaded.
    await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    return pager;
  }

  /** The heights of the pictures the pages show, in the order of the pages. */
  private static String shownHeights(ViewPager pager) {
    // Keying by left edge makes the values come out left to right whatever the order of the
    // children; two pages with the same left edge would keep only the last height.
    java.util.TreeMap<Integer, Integer> heights = new java.util.TreeMap<Integer, Integer>();
    for (int i = 0; i < pager.getChildCount(); i++) {
      ImageView page = (ImageView) pager.getChildAt(i);
      heights.put(page.getLeft(), ((BitmapDrawable) page.getDrawable()).getBitmap().getHeight());
    }
    return heights.values().toString();
  }

  @Test
  public void thePreviewShowsThePicturesLeftAfterOneIsRemoved() throws Exception {
    DynamicSendActivity send = ImagePickTest.openSend();
    send.findViewById(R.id.from_gallery_iv).performClick();
    // The gallery answer writes a 60x90 picture (height 90); the camera answer writes 90x60
    // (height 60), hence "[90, 60]".
    ImagePickTest.answer(send, null, new File(send.getCacheDir(), "a.jpg"));
    send.findViewById(R.id.from_camera_iv).performClick();
    ImagePickTest.answer(send, null, null);

    // Position 1 is the camera's picture, so the preview opens on page 1.
    ViewPager pager = preview(send, 1);
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    // The second page must also have loaded before its height is read.
    await(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
    assertEquals("[90, 60]", shownHeights(pager)); // the gallery's picture, the camera's

    // the first picture is removed from the post: the preview has the other one
    GridView grid = (GridView) send.findViewById(R.id.dynamic_pics_gv);
    // Deleting cell 0 removes the gallery's picture.
    grid.getAdapter().getView(0, null, grid).findViewById(R.id.del_pic_iv).performClick();
    // The one remaining picture plus the add button.
    assertEquals(1 + 1, grid.getAdapter().getCount());
    ViewPager left = preview(send, 0);
    assertEquals(1, left.getAdapter().getCount());
    assertEquals("[60]", shownHeights(left));
  }
}
