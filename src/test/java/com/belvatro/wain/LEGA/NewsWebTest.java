/*
 * Tests the screens that show pages in a WebView: the gift and more tabs of the main screen, the
 * web page screen a news row opens, and the news text on the news detail screen. Robolectric's
 * ShadowWebView loads nothing by itself. Each test therefore reads the last URL or data handed to
 * the WebView, pushes history entries by hand, and calls the WebViewClient callbacks directly in
 * place of real page events. Back handling is checked through the shadow's goBack count, and links
 * and pictures through the intents the activities start.
 */
package com.belvatro.wain.LEGA;

import static com.belvatro.wain.LEGA.NewsTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dna.imageviewer.ZoomedImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class NewsWebTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    host.AppHost.stopBackend(backend);
  }

  /** The web view of the page of the main screen's tab (3: gift, 4: more) with the pager's page. */
  private static WebView webPage(MainActivity main, int tab, int pagerId, int page) {
    // tab is a page index of the main pager; that fragment's view holds a ViewPager with pagerId,
    // and each of its page fragments shows a WebView.
    Fragment fragment = (Fragment) main.newsPager.getAdapter().instantiateItem(main.newsPager, tab);
    ViewPager pager = (ViewPager) fragment.getView().findViewById(pagerId);
    // The page is selected first, so the inner pager has its fragment and view ready for
    // instantiateItem to return.
    pager.setCurrentItem(page);
    View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    return (WebView) view.findViewById(R.id.news_web_wv);
  }

  private static boolean back(MainActivity main) {
    // Sends only the back key-up, and returns what MainActivity.onKeyUp returns; the tests expect
    // false when back went to a web view.
    return main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void theGiftTabShowsItsPageWhoseLinksOpenInPlaceAndBackGoesBackInIt() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_gift_rb).performClick();
    WebView web = webPage(main, 3, R.id.gift_view_vp, 0);
    ShadowWebView page = shadowOf(web);
    // Showing the gift page loads the backend's gift box list.
    assertEquals(backend.url() + "/Act/GetGiftBoxList.aspx", page.getLastLoadedUrl());

    // the pages the web view shows go into its history (Robolectric's web view loads nothing itself)
    page.pushEntryToHistory(page.getLastLoadedUrl());
    // A true return means the client loaded the link itself in this WebView, which the next
    // assertion confirms through the last loaded URL.
    assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, backend.url() + "/gift/1.html"));
    assertEquals(backend.url() + "/gift/1.html", page.getLastLoadedUrl());
    // With two history entries the WebView can go back.
    page.pushEntryToHistory(page.getLastLoadedUrl());
    // Back goes to the previous page with one goBack, instead of arming the exit, so exitPending
    // stays false.
    assertFalse(back(main));
    assertEquals(1, page.getGoBackInvocations());
    assertFalse(MainActivity.exitPending);

    // a page that fails shows the retry text, which loads it again
    View error = ((View) web.getParent()).findViewById(R.id.news_web_error_tv);
    // -2 is WebViewClient.ERROR_HOST_LOOKUP, and the failing URL passed is the backend's base URL.
    page.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", backend.url());
    assertEquals(View.VISIBLE, error.getVisibility());
    // Clicking the error text reloads the page once and hides the text again.
    error.performClick();
    assertEquals(1, page.getReloadInvocations());
    assertEquals(View.GONE, error.getVisibility());
  }

  @Test
  public void theMoreTabShowsTheOfficialPagesAndBackGoesBackInThem() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_more_rb).performClick();
    // Page 0 of the more tab loads a fixed external page; it is read from the shadow, so no
    // network is used.
    assertEquals("http://m.weibo.cn/u/5158666279?", shadowOf(webPage(main, 4, R.id.news_view_vp, 0)).getLastLoadedUrl());
    WebView tieba = webPage(main, 4, R.id.news_view_vp, 1);
    assertTrue(shadowOf(tieba).getLastLoadedUrl().startsWith("http://tieba.baidu.com/f?kw="));
    shadowOf(tieba).pushEntryToHistory(shadowOf(tieba).getLastLoadedUrl());
    // The return value is not asserted here; what matters is the pushed history entry that gives
    // back a page to return to.
    shadowOf(tieba).getWebViewClient().shouldOverrideUrlLoading(tieba, "http://tieba.baidu.com/p/1");
    shadowOf(tieba).pushEntryToHistory("http://tieba.baidu.com/p/1");
    assertFalse(back(main));
    assertEquals(1, shadowOf(tieba).getGoBackInvocations());
  }

  @Test
  public void aNewsLinkOpensTheWebPageScreenThatFollowsItsPage() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewPager categories = NewsTabTest.newsTab(main);
    PullToRefreshListView latest = NewsTabTest.listOf(categories, 0);
    ListView list = latest.getRefreshableView();
    await(() -> list.getCount() > 10);
    host.AppHost.scrollToEnd(latest);
    int last = list.getHeaderViewsCount() + 10;
    // Waits for the eleventh news row, loaded by the scroll: with one header and one footer, last
    // is 11, and the wait ends at 13 entries.
    await(() -> list.getAdapter().getCount() > last + list.getFooterViewsCount());
    list.performItemClick(list.getAdapter().getView(last, null, list), last, list.getAdapter().getItemId(last));
    Intent open = shadowOf(main).getNextStartedActivity();
    // In the news list this row opens BaseWebViewActivity in the app, not a browser intent.
    assertEquals(BaseWebViewActivity.class.getName(), open.getComponent().getClassName());

    // Built from the started intent, so the action bar title and the URL come from the clicked
    // row.
    BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, open).setup().get();
    assertEquals("官网活动专题", web.actionBarTitle.getText().toString());
    WebView view = (WebView) web.findViewById(R.id.wv_content);
    ShadowWebView page = shadowOf(view);
    assertEquals(backend.url() + "/event.html", page.getLastLoadedUrl());
    // The page is loaded with extra HTTP headers, and the one named data carries a ClientVersion/
    // part.
    assertTrue(page.getLastAdditionalHttpHeaders().get("data").contains("ClientVersion/"));
    // The loading dialog stays up from the load until onPageFinished hides it.
    assertTrue(web.loadingDialog.isShowing());
    page.getWebViewClient().onPageFinished(view, page.getLastLoadedUrl());
    assertFalse(web.loadingDialog.isShowing());

    page.pushEntryToHistory(page.getLastLoadedUrl());
    page.getWebViewClient().shouldOverrideUrlLoading(view, backend.url() + "/event/2.html");
    assertEquals(backend.url() + "/event/2.html", page.getLastLoadedUrl());
    page.pushEntryToHistory(page.getLastLoadedUrl());
    // Unlike the main screen, this screen handles back on key-down, consumes it by returning true,
    // and goes back once.
    assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(1, page.getGoBackInvocations());
  }

  @Test
  public void theNewsTextShowsInItsPageWhoseLinksOpenTheBrowserAndPicturesTheViewer() throws Exception {
    NewsActivity3 detail = NewsDetailTest.openFirstNews(Robolectric.buildActivity(MainActivity.class).setup().get());
    WebView content = (WebView) detail.commentFragment.getView().findViewById(R.id.news_detail_content_wv);
    ShadowWebView page = shadowOf(content);
    // The news body is loaded through loadDataWithBaseURL, and its HTML holds the first news's
    // title as a paragraph.
    assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<p>新版本「永夜降临」今日上线</p>"));

    // Links inside the news text return true and start an ACTION_VIEW intent for the browser,
    // instead of loading in place.
    assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(content, backend.url() + "/more.html"));
    Intent browser = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(backend.url() + "/more.html", browser.getDataString());

    // the page's script calls mWebViewImageListener.onImageClick(src) for a picture
    Object images = page.getJavascriptInterface("mWebViewImageListener");
    // setAccessible lets invoke reach the method even when the interface object's class is not
    // public.
    Method onImageClick = images.getClass().getMethod("onImageClick", String.class);
    onImageClick.setAccessible(true);
    onImageClick.invoke(images, backend.url() + "/Community/Files/p1.jpg");
    Intent viewer = shadowOf(detail).getNextStartedActivity();
    assertEquals(ZoomedImageActivity.class.getName(), viewer.getComponent().getClassName());
    // The viewer gets the clicked picture's URL as the first entry of the img_urls string list
    // extra.
    assertEquals(backend.url() + "/Community/Files/p1.jpg", viewer.getStringArrayListExtra("img_urls").get(0));
  }
}
