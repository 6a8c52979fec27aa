/*
 * Robolectric tests with native graphics, run against a local backend seeded from stubs/seed.json
 * that is started before each test and stopped after it. feedRow finds a feed row showing a given
 * view. openTwoPictures clicks into a two-picture post and waits for the viewer's first bitmap.
 * The tests cover paging, saving into DCIM/DS, a save that fails because DCIM is a file, and the
 * avatar zoom dialog's growth animation, save and touch handling. draw() renders a view so single
 * pixels can be checked.
 */
package com.quararex.dna.imageviewer;

import static host.AppHost.await;
import static host.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The pictures of the community feed open in the image viewer; a user's avatar opens in the zoom dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  /** The main screen's square tab: the feed's row (a fresh view of it) whose view with this id shows. */
  static View feedRow(MainActivity main, int viewId) throws Exception {
    main.findViewById(R.id.tab_square_rb).performClick();
    // A one-element array lets the lambda store the list it found, since a lambda can only capture
    // effectively final locals.
    ListView[] list = new ListView[1];
    // Waits until the feed has more than three rows.
    await(() -> (list[0] = ((PullToRefreshListView) main.findViewById(R.id.base_lv)).getRefreshableView())
        .getAdapter().getCount() > 3);
    // Each row is built anew with a null convertView. The loop returns the first row whose view
    // with viewId exists and is VISIBLE.
    for (int i = 0; ; i++) {
      View row = list[0].getAdapter().getView(i, null, list[0]);
      if (row != null && row.findViewById(viewId) != null && row.findViewById(viewId).getVisibility() == View.VISIBLE) {
        return row;
      }
    }
  }

  /** Clicks the first picture of the feed's post with two pictures: the viewer opens on it. */
  private ZoomedImageActivity openTwoPictures() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    GridView grid = (GridView) feedRow(main, R.id.dynamic_pics_gv).findViewById(R.id.dynamic_pics_gv);
    assertEquals(2, grid.getAdapter().getCount());
    // The click goes to pic_iv inside a freshly built first cell of the grid.
    grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_iv).performClick();
    ZoomedImageActivity viewer = open(main, ZoomedImageActivity.class);
    await(() -> viewer.fragments.get(0).bitmap != null);
    return viewer;
  }

  static Bitmap draw(View view) {
    // The bitmap takes the view's laid-out size, so the view must already have a non-zero width
    // and height.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  @Test
  public void feedPicturesPageAndTheShownOneIsSaved() throws Exception {
    ZoomedImageActivity viewer = openTwoPictures();
    // The page text is the 1-based page index over the page count.
    assertEquals("1/2", viewer.pageNumText.getText().toString());
    assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_save_btn).getVisibility());

    viewer.viewPager.setCurrentItem(1);
    assertEquals("2/2", viewer.pageNumText.getText().toString());
    await(() -> viewer.fragments.get(1).bitmap != null);
    assertEquals(80, viewer.fragments.get(1).bitmap.getHeight());

    viewer.findViewById(R.id.image_save_btn).performClick();
    String toast = ShadowToast.getTextOfLatestToast().toString();
    assertTrue(toast, toast.startsWith("图片已保存到："));
    // The toast is the prefix followed by the saved file's path, so removing the prefix leaves the
    // path.
    File saved = new File(toast.substring("图片已保存到：".length()));
    assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/DS"), saved.getParentFile());
    byte[] jpeg = Files.readAllBytes(saved.toPath());
    // A width of 60 matches the page being shown (the second picture, 80 high), so that is the one
    // saved.
    assertEquals(60, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

    // dragging the picture down leaves the viewer open
    long t = SystemClock.uptimeMillis();
    View image = viewer.fragments.get(1).imageView;
    // Down at (100,100) and up at (104,300): a drag 200 px down and 4 px sideways.
    image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 104, 300, 0));
    assertFalse(viewer.isFinishing());
  }

  @Test
  public void savingWithNoStorageSavesNothing() throws Exception {
    // the storage can't be written: where the pictures folder goes is not a folder
    File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
    // A plain file named DCIM makes it impossible to create the DCIM/DS folder.
    dcim.getParentFile().mkdirs();
    assertTrue(dcim.createNewFile());
    ZoomedImageActivity viewer = openTwoPictures();
    // Clears the toasts shown while opening, so a null at the check below means the save showed
    // none.
    ShadowToast.reset();

    viewer.findViewById(R.id.image_save_btn).performClick();
    assertNull(ShadowToast.getTextOfLatestToast());
    assertFalse(new File(dcim, "DS").exists());
  }

  @Test
  public void avatarZoomsFromItsPlaceAndClosesBack() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    feedRow(main, R.id.avatar).findViewById(R.id.avatar).performClick();
    PersonalDynamicActivity person = open(main, PersonalDynamicActivity.class);
    View avatar = person.findViewById(R.id.avatar);
    // The avatar's click listener is set only after the profile loads, so the click waits for it.
    await(() -> avatar.hasOnClickListeners());
    avatar.performClick();

    Intent zoom = shadowOf(person).getNextStartedActivity();
    assertEquals(ImageZoomDialog.class.getName(), zoom.getComponent().getClassName());
    int[] place = new int[2];
    avatar.getLocationOnScreen(place);
    // The intent carries the avatar's on-screen x and its width, the place the zoom starts from.
    assertEquals(place[0], zoom.getIntExtra("locationX", -1));
    assertEquals(avatar.getWidth(), zoom.getIntExtra("width", -1));
    ImageZoomDialog dialog = Robolectric.buildActivity(ImageZoomDialog.class, zoom).setup().windowFocusChanged(true).get();
    await(() -> dialog.bitmap != null);

    // the picture grows from the avatar's place to the middle of the screen, over a black that fades in
    View image = dialog.imageView;
    // The avatar's centre on screen, where the picture first appears.
    int x = place[0] + avatar.getWidth() / 2;
    int y = place[1] + avatar.getHeight() / 2;
    Bitmap first = draw(image);
    assertEquals(0xff, Color.alpha(first.getPixel(x, y)));
    // A pixel value of 0 is fully transparent: the black has not yet faded in at the centre.
    assertEquals(0, first.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    // Advancing the main looper's clock by 400 ms moves the animation forward.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    Bitmap last = draw(image);
    assertNotEquals(Color.BLACK, last.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    assertEquals(0xff, Color.alpha(last.getPixel(image.getWidth() / 2, image.getHeight() / 2)));
    // The corner (1,1) is now the opaque black background.
    assertEquals(Color.BLACK, last.getPixel(1, 1));
    // After another second the save button is visible.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(View.VISIBLE, dialog.btnSave.getVisibility());
    dialog.btnSave.performClick();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存到："));

    // a sideways drag moves the picture and leaves it open; a tap closes it
    long t = SystemClock.uptimeMillis();
    dialog.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    // Up at (300,104) after down at (100,100) is a 200 px sideways drag.
    dialog.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300, 104, 0));
    assertFalse(dialog.isFinishing());
    dialog.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    // Down and up at the same point form a tap, which finishes the dialog.
    dialog.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    assertTrue(dialog.isFinishing());
  }
}
