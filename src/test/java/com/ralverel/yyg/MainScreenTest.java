package com.ralverel.yyg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralverel.yyg.adapter.ViewPager2Adapter;
import com.ralverel.yyg.fragment.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final MainActivity main;

    public MainScreenTest() {
        Stub.launch();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects tab n of the main screen and returns its page once its view exists. */
    private <T extends Fragment> T page(int n, Class<T> type) {
        main.binding.tabs.getTabAt(n).select();
        Stub.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    /** The next activity started: its class, its data, or the text shared through a chooser. */
    private String opened() {
        Intent i = shadowOf(main).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            return "share " + ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        }
        return i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString();
    }

    private String clip() {
        return ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The latest dialog, once its show listener has run. */
    @SuppressWarnings("unchecked")
    private static <D extends Dialog> D shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (D) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsSwitchTheThreePages() {
        assertEquals("我的", main.binding.tabs.getTabAt(2).getText());
        assertTrue(page(2, FourFragment.class).isResumed());
        assertEquals(2, main.binding.viewpager.getCurrentItem());
        assertEquals("软件", main.binding.tabs.getTabAt(0).getText());
        assertEquals("发现", main.binding.tabs.getTabAt(1).getText());
    }

    @Test
    public void twoShowsCategoriesAndOpensDownloads() {
        TwoFragment two = page(0, TwoFragment.class);
        assertTrue(Stub.shows(two.binding.getRoot(), "软件库") && Stub.shows(two.binding.getRoot(), "精选应用"));
        assertEquals(18f, two.binding.cardOne.getShapeAppearanceModel().getTopLeftCornerSize().getCornerSize(null), 0.5f);
        assertEquals(36f, two.binding.cardTwo.getShapeAppearanceModel().getBottomRightCornerSize().getCornerSize(null), 0.5f);
        assertEquals("游戏", two.binding.tabs.getTabAt(1).getText());
        assertEquals(2, two.binding.tabs.getTabCount());
        assertTrue(((ViewPager2Adapter) two.binding.viewpager.getAdapter()).createFragment(1) instanceof AppListFragment);
        two.binding.iconCard.performClick();
        assertEquals(".DownActivity", opened());
    }

    @Test
    public void threeLoadsTabsSharesAndDownloads() {
        ThreeFragment three = page(1, ThreeFragment.class);
        assertTrue(Stub.shows(three.binding.getRoot(), "发现页") && Stub.shows(three.binding.getRoot(), "发现更多"));
        WebView web = three.mAgentWeb.getWebCreator().getWebView();
        assertEquals("https://static.example/pages/find1.html", shadowOf(web).getLastLoadedUrl());
        three.binding.tabs.getTabAt(1).select();
        assertEquals("https://static.example/pages/find2.html", shadowOf(web).getLastLoadedUrl());
        three.binding.iconCard.performClick();
        assertEquals("share 分享这个应用", opened());

        String url = "https://static.example/media/clip.mp4";
        shadowOf(web).getDownloadListener().onDownloadStart(url, "ua", "", "video/mp4", 1);
        ((AlertDialog) shown()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager.Request r = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        assertEquals(url, shadowOf(r).getUri().toString());
        assertTrue(shadowOf(r).getDestination().toString().endsWith("/clip.mp4"));
        shadowOf(web).getDownloadListener().onDownloadStart(url, "ua", "", "video/mp4", 1);
        ((AlertDialog) shown()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(url, clip());
    }

    @Test
    public void fourShowsTextsLinksAndContactSheet() {
        FourFragment four = page(2, FourFragment.class);
        for (String t : new String[]{"我的", "设置与帮助", "文字一", "文字二", "文字三", "远程一", "远程二"}) {
            assertTrue(t, Stub.shows(four.binding.getRoot(), t));
        }
        View[] views = {four.binding.one, four.binding.two, four.binding.three, four.binding.four, four.binding.five, four.binding.six};
        String[] expected = {"share 分享这个应用", ".DownActivity", "https://static.example/pages/remote1.html",
                "https://static.example/pages/remote2.html", "share 分享这个应用", "https://static.example/pages/group.html"};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            assertEquals(expected[i], opened());
        }

        four.binding.iconCard.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) shown();
        assertEquals("客服QQ：10001\n\n客服微信：helper_wx", ((TextView) sheet.findViewById(R.id.sub_title)).getText().toString());
        View line = sheet.findViewById(R.id.line);
        BottomSheetBehavior.from(sheet.findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        Stub.until(() -> line.getLayoutParams().width == 0);
        four.binding.iconCard.performClick();
        shown().findViewById(R.id.button1).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", opened());
        four.binding.iconCard.performClick();
        shown().findViewById(R.id.button2).performClick();
        assertEquals("helper_wx", clip());
        assertEquals("已复制微信号，请前往微信添加客服", ShadowToast.getTextOfLatestToast());
    }
}
