package host;

import java.lang.reflect.Field;

/**
 * The main screen keeps its pages as singletons (getInstance()), as an app with one main screen per process may.
 * Tests build a main screen each: after one, the next starts with new pages, as a new process would.
 */
public final class Screens {
  private static final String[] SINGLETONS = { "com.belvatro.wain.LEGA.fragment.SideMenuFragment",
      "com.belvatro.wain.LEGA.fragment.NewsCategoryFragment", "com.belvatro.wain.LEGA.fragment.NewsFragment2",
      "com.belvatro.wain.LEGA.fragment.GuideFragment", "com.belvatro.wain.LEGA.fragment.CalendarMainFragment",
      "com.belvatro.wain.LEGA.chat.ChatRoomFragment" };

  private Screens() {
  }

  public static void forgetSingletons() throws Exception {
    for (String name : SINGLETONS) {
      Field instance = Class.forName(name).getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    }
  }
}
