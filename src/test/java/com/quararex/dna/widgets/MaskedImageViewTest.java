/*
 * Checks that the NPC detail page draws its avatar cut to a round shape, using Robolectric's
 * native graphics so that drawing yields real pixels. The test gives the first seeded NPC a
 * picture URL on the backend. It then walks from the guide tab through the monster entry and NPC
 * button to the NPC grid and opens the first NPC. Once the picture is set, the avatar is drawn
 * into an ARGB bitmap and the alpha is sampled at the centre, two corners and the top edge's
 * middle.
 */
package com.quararex.dna.widgets;

import static host.AppHost.await;
import static host.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.fragment.NPCActivity;
import com.belvatro.wain.LEGA.fragment.NPCDetailActivity;
import com.belvatro.wain.LEGA.fragment.NPCMainActivity;
import com.belvatro.wain.LEGA.widgets.CircularImage;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The masked picture (MaskedImageView) of the NPC page: the guide tab's NPC list opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskedImageViewTest {
  /**
   * Fresh for each test from setUp; the test edits its "baikeNpcs" list before the app loads it.
   */
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  @Test
  public void theNpcPictureIsCutRound() throws Exception {
    // the first NPC has a picture: one of the stand-in's served pictures
    backend.list("baikeNpcs").get(0).getAsJsonObject().addProperty("ImageUrl", backend.url() + "/Community/Files/p1.jpg");
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_book_rb).performClick();
    // Lets the guide tab's fragment build its views, so the monster entry exists before it is
    // clicked.
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.monster).performClick();
    // AppHost.open asserts the class of the last started activity, then builds and shows it.
    NPCMainActivity npcMain = open(main, NPCMainActivity.class);
    npcMain.findViewById(R.id.npc_iv).performClick();
    NPCActivity npcs = open(npcMain, NPCActivity.class);
    GridView grid = ((PullToRefreshGridView) npcs.findViewById(R.id.global_grid)).getRefreshableView();
    // The grid has children only after the NPC list has loaded and been laid out.
    await(() -> grid.getChildCount() > 0);
    // Clicks child 0 as position 0 with id 0.
    grid.performItemClick(grid.getChildAt(0), 0, 0);
    NPCDetailActivity npc = open(npcs, NPCDetailActivity.class);

    CircularImage avatar = (CircularImage) npc.findViewById(R.id.avatar_ci);
    // Until the picture has loaded, the view may hold some other drawable or none.
    await(() -> avatar.getDrawable() instanceof BitmapDrawable);
    // The bitmap is the view's own size, so view coordinates map one to one onto pixels.
    Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
    avatar.draw(new Canvas(shown));
    // The centre is fully opaque (0xff).
    assertEquals(0xff, Color.alpha(shown.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)));
    assertEquals(0, Color.alpha(shown.getPixel(2, 2))); // the corners are cut away
    // The opposite corner, 2 pixels in from each edge just like the sample at (2, 2).
    assertEquals(0, Color.alpha(shown.getPixel(avatar.getWidth() - 3, avatar.getHeight() - 3)));
    assertEquals(0xff, Color.alpha(shown.getPixel(avatar.getWidth() / 2, 2))); // the edge's middle stays
  }
}
