/*
 * Robolectric tests of the main screen. Each test first runs Stub.launch, which starts the stub
 * server and waits for FirstActivity.config, and only then builds MainActivity. A test selects a
 * bottom tab with page(n), gets that tab's fragment from the pager adapter and checks its visible
 * texts. It then clicks views and checks the result through opened() for started activities,
 * clip() for the clipboard and shown() for dialogs. opened() turns any started intent into one
 * string, so explicit screens, URLs and shared text can sit in one expected array.
 */
package com.ralverel.yyg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralverel.yyg.adapter.ViewPager2Adapter;
import com.ralverel.yyg.fragment.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    private static final String PAGES = "https://static.example/pages/";

    @Before
    public void start() {
        // Stub.launch must come first: it clears FirstActivity.config and blocks until the stub
        // server's config has filled it again, so MainActivity is built with this launch's config.
        Stub.launch();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects tab n and returns its page once resumed. */
    private <T extends Fragment> T page(int n) {
        main.binding.tabs.getTabAt(n).select();
        // The test relies on createFragment(n) returning the fragment the pager actually shows. If
        // this instance never resumes, Stub.until fails after 15 s.
        T page = (T) ((ViewPager2Adapter) main.binding.viewpager.getAdapter()).createFragment(n);
        Stub.until(page::isResumed);
        return page;
    }

    /** Next started activity: class, data or shared text. */
    private String opened() {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Share intents arrive wrapped in a chooser, so the text is read from the inner intent's
        // EXTRA_TEXT; for example "分享这个应用".
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            return ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        }
        // An explicit intent gives its short class name, such as ".DownActivity"; any other intent
        // gives its data URL, such as PAGES + "group.html".
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString();
    }

    private String clip() {
        // Reads the first item of the primary clip, which is whatever the app copied last.
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The latest dialog, after its show listener. */
    private static Dialog shown() {
        // Draining the main looper first lets posted work, such as a dialog's show listener, run
        // before the dialog is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void shows(View root, String... texts) {
        for (String t : texts) {
            assertTrue(t, Stub.shows(root, t));
        }
    }

    @Test
    public void tabsSwitchTheThreePages() {
        shows(main.binding.tabs, "软件", "发现", "我的");
        // The cast checks the page type: page 2 must be a FourFragment, or a ClassCastException
        // fails the test.
        assertNotNull((FourFragment) page(2));
    }

    @Test
    public void twoShowsCategoriesAndOpensDownloads() {
        var b = ((TwoFragment) page(0)).binding;
        shows(b.getRoot(), "软件库", "精选应用", "应用", "游戏");
        // Passing null bounds works only for an absolute corner size, so this also checks that the
        // top-left corner is a fixed 18 with a tolerance of 0.5.
        assertEquals(18f, b.cardOne.getShapeAppearanceModel().getTopLeftCornerSize().getCornerSize(null), 0.5f);
        assertTrue(((ViewPager2Adapter) b.viewpager.getAdapter()).createFragment(1) instanceof AppListFragment);
        b.iconCard.performClick();
        assertEquals(".DownActivity", opened());
    }

    @Test
    public void threeLoadsTabsSharesAndDownloads() {
        ThreeFragment three = page(1);
        var b = three.binding;
        shows(b.getRoot(), "发现页", "发现更多", "发现一", "发现二");
        WebView web = three.mAgentWeb.getWebCreator().getWebView();
        assertEquals(PAGES + "find1.html", shadowOf(web).getLastLoadedUrl());
        b.tabs.getTabAt(1).select();
        assertEquals(PAGES + "find2.html", shadowOf(web).getLastLoadedUrl());
        b.iconCard.performClick();
        assertEquals("分享这个应用", opened());

        String url = "https://static.example/media/clip.mp4";
        // The same download is offered twice, answered once with each button. The asserts after
        // the loop only check that both outcomes happened: one download request for the URL and
        // the URL on the clipboard.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // The arguments are URL, user agent, content disposition (empty), MIME type and
            // length.
            shadowOf(web).getDownloadListener().onDownloadStart(url, "ua", "", "video/mp4", 1);
            ((AlertDialog) shown()).getButton(button).performClick();
        }
        DownloadManager.Request r = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(url, shadowOf(r).getUri().toString());
        // The destination file name is the last segment of the URL path, "clip.mp4".
        assertTrue(shadowOf(r).getDestination().toString().endsWith("/clip.mp4"));
        assertEquals(url, clip());
    }

    @Test
    public void fourShowsTextsLinksAndContactSheet() {
        var b = ((FourFragment) page(2)).binding;
        shows(b.getRoot(), "我的", "设置与帮助", "文字一", "文字二", "文字三", "远程一", "远程二");
        View[] views = {b.one, b.two, b.three, b.four, b.five, b.six};
        // The six rows pair index by index with these results: a share chooser, an explicit
        // DownActivity start, two remote pages, the share again and the group page.
        String[] expected = {"分享这个应用", ".DownActivity", PAGES + "remote1.html", PAGES + "remote2.html", "分享这个应用", PAGES + "group.html"};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(expected[i], opened());
        }

        b.iconCard.performClick();
        Dialog sheet = shown();
        // The sheet's subtitle holds both contact lines in one TextView, separated by a blank
        // line.
        shows(sheet.findViewById(R.id.sub_title), "客服QQ：10001\n\n客服微信：helper_wx");
        // The sheet is hidden through its BottomSheetBehavior. The test then waits until the app's
        // R.id.line view reports width 0 before it opens the sheet again.
        BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        Stub.until(() -> sheet.findViewById(R.id.line).getLayoutParams().width == 0);
        b.iconCard.performClick();
        shown().findViewById(R.id.button1).performClick();
        // The QQ button builds a chat URI whose uin is the same 10001 shown in the subtitle.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", opened());
        b.iconCard.performClick();
        shown().findViewById(R.id.button2).performClick();
        // The WeChat button copies the id shown after "客服微信：" and shows a toast.
        assertEquals("helper_wx", clip());
        assertEquals("已复制微信号，请前往微信添加客服", ShadowToast.getTextOfLatestToast());
    }
}
