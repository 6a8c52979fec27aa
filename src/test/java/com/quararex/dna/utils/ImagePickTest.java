/*
 * Tests camera and gallery picking on the post screen and in the avatar chooser, with helpers that
 * other tests reuse. mountStorage marks external storage as mounted and registers MediaScanner
 * under MediaStore's authority. answer() takes the activity's next request for a result, writes a
 * JPEG where the camera was told to or at the picked file, and delivers RESULT_OK. openSend signs
 * in and opens DynamicSendActivity from the square tab. The tests check that the grid collects
 * both pictures, and that the chooser's photo goes through cropping to an avatar change.
 */
package com.quararex.dna.utils;

import static host.AppHost.await;
import static host.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.DynamicSendActivity;
import com.belvatro.wain.LEGA.profile.PersonalSettingActivity;
import com.belvatro.wain.LEGA.profile.ProfileDetailActivity;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Pictures taken with the camera or picked from the gallery, which answer through their activity results. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
    mountStorage();
  }

  /** A device with storage (and its media store) for the pictures. */
  public static void mountStorage() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Registered under MediaStore.AUTHORITY, so the media-store calls made while starting the
    // camera reach this provider.
    Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
  }

  /**
   * The system's media store, as far as starting the camera needs it: Android hands a file address given to the
   * camera to the media scanner (apps of target SDK below 30), which answers with the address to write to.
   */
  public static class MediaScanner extends ContentProvider {
    @Override public Bundle call(String method, String arg, Bundle extras) {
      Bundle out = new Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }

    @Override public boolean onCreate() {
      return true;
    }

    /**
     * The other operations return nothing: no cursor, no type, no inserted Uri, zero rows changed.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      return null;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  /** A picture file as a camera or the gallery leaves it. */
  static File picture(File file, int width, int height) throws IOException {
    // Creates the parent folders, such as DS/images, so the file can be written before they exist.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // A blank bitmap saved as JPEG at quality 90; width and height are what the tests later read
      // back.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  /** The main screen's square tab, signed in: its send button opens the post being written. */
  public static DynamicSendActivity openSend() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    main.findViewById(R.id.tab_square_rb).performClick();
    // Runs the tab switch's pending work before the send button is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.dyn_send_iv).performClick();
    return open(main, DynamicSendActivity.class);
  }

  /** The camera or the gallery answers the request the activity started with the picture file. */
  public static Intent answer(Activity activity, File taken, File picked) throws IOException {
    // Taking the next request consumes it, so successive calls answer requests in the order they
    // were started.
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    Intent data = null;
    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
      Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      picture(new File(output.getPath()), 90, 60);
    } else {
      assertEquals(Intent.ACTION_PICK, request.intent.getAction());
      data = new Intent().setData(Uri.fromFile(picture(picked, 60, 90)));
    }
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    return request.intent;
  }

  @Test
  public void thePostGetsAPhotoFromTheCameraAndOneFromTheGallery() throws Exception {
    DynamicSendActivity send = openSend();
    GridView grid = (GridView) send.findViewById(R.id.dynamic_pics_gv);
    // With no picture the grid is empty; the add button appears only once a picture is in.
    assertEquals(0, grid.getAdapter().getCount());

    send.findViewById(R.id.from_camera_iv).performClick();
    Intent camera = answer(send, null, null);
    Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The camera's photos go to DS/images on external storage.
    assertEquals(new File(Environment.getExternalStorageDirectory(), "DS/images"), new File(photo.getPath()).getParentFile());
    assertEquals(1 + 1, grid.getAdapter().getCount()); // the picture and the add button
    assertEquals(photo.getPath(), grid.getAdapter().getItem(0));

    send.findViewById(R.id.from_gallery_iv).performClick();
    File picked = new File(send.getCacheDir(), "gallery.jpg");
    answer(send, null, picked);
    // The gallery picture follows the camera's, with the add button still last.
    assertEquals(2 + 1, grid.getAdapter().getCount());
    assertEquals(picked.getPath(), grid.getAdapter().getItem(1));
  }

  @Test
  public void theChooserTakesAPhotoThatIsCroppedForTheAvatar() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    main.findViewById(R.id.rel_my_info).performClick();
    ProfileDetailActivity detail = open(main, ProfileDetailActivity.class);
    detail.findViewById(R.id.avatar_rl).performClick();
    PersonalSettingActivity edit = open(detail, PersonalSettingActivity.class);
    // Lets the chooser popup come up before it is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

    // the chooser's two rows; the first takes a photo
    View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ListView chooser = (ListView) popup.findViewById(R.id.base_lv);
    assertEquals(2, chooser.getAdapter().getCount());
    View first = chooser.getAdapter().getView(0, null, chooser);
    assertEquals("拍照", ((TextView) first.findViewById(R.id.item_btn)).getText().toString());
    assertEquals("从相册选择",
        ((TextView) chooser.getAdapter().getView(1, null, chooser).findViewById(R.id.item_btn)).getText().toString());
    // Row 0, "拍照", takes a photo.
    chooser.performItemClick(first, 0, 0);

    // the camera writes the photo where it was asked to, the cropper answers with the cropped picture
    Intent camera = answer(edit, null, null);
    // The avatar photo goes to the fixed path DS/temp.jpg.
    assertEquals(new File(Environment.getExternalStorageDirectory(), "DS/temp.jpg").getPath(),
        ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    // After the camera's result the activity asks for cropping, with the photo's Uri as the data.
    ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
    assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
    assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
    File cropped = picture(new File(edit.getCacheDir(), "cropped.jpg"), 60, 60);
    shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
    // The success toast shows once the cropped picture is handled.
    await(() -> "头像修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
  }
}
