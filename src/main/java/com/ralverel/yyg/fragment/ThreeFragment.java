/*
 * Builds the third page: it fills the title and subtitle from FirstActivity.config, adds a share
 * button and one tab per entry in FirstActivity.find, and hosts an AgentWeb browser that opens the
 * first entry's link. Selecting a tab loads that entry's link into the same WebView. When a page
 * starts a download, a dialog offers to hand the URL to the system DownloadManager or copy it to
 * the clipboard.
 */
package com.ralverel.yyg.fragment;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.ralverel.yyg.FirstActivity;
import com.ralverel.yyg.R;
import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.FragmentThreeBinding;

import java.util.ArrayList;
import java.util.List;

import utils.MapText;
import utils.ViewUtils;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {

    /**
     * Browser that shows the pages from FirstActivity.find; it stays null when that list is empty,
     * because building it then fails.
     */
    public AgentWeb mAgentWeb;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Both clients are created in the constructor and passed to the AgentWeb builder in
     * onInitView.
     */
    private WebViewClient mWebViewClient;
    private WebChromeClient mWebChromeClient;

    public ThreeFragment() {
        mWebViewClient = new ThreeWebViewClient();
        mWebChromeClient = new ThreeWebChromeClient();
    }

    private void onShareClick(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // String.valueOf turns a missing config entry into the text null instead of failing.
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(FirstActivity.config.get("分享内容")));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent,"分享到"));
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
        MapText.show(FirstActivity.config, "界面三标题", binding.title);
        MapText.show(FirstActivity.config, "界面三副标题", binding.subtitle);
        ViewUtils.setCornerRadii(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, binding.cardTwo, 36, 36, 36, 36);
        binding.iconCard.setOnClickListener(this::onShareClick);
        //设置标题
        for (int i = 0; i < FirstActivity.find.size(); i++) {
            TabLayout.Tab tab = binding.tabs.newTab();
            tab.setText(String.valueOf(FirstActivity.find.get(i).get("标题")));
            // The second argument is true only while no tab has been added yet, so the first tab
            // starts selected.
            binding.tabs.addTab(tab, binding.tabs.getTabCount() == 0);
        }
        // The listener is added after all tabs, so selecting the first tab above does not call it
        // while mAgentWeb is still unset.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match indexes in FirstActivity.find because the tabs were added in
                // that order.
                mAgentWeb.getWebCreator().getWebView().loadUrl(String.valueOf(FirstActivity.find.get(tab.getPosition()).get("链接")));
            }
        });
        try {
            // The browser fills binding.scroll and opens the first entry's link; with an empty
            // list, find.get(0) throws and the catch below skips the rest of the browser setup.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(getResources().getColor(R.color.colorAccent))//设置进度条颜色
                    .setWebChromeClient(mWebChromeClient)
                    .setWebViewClient(mWebViewClient)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                    .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                    .createAgentWeb()//创建AgentWeb。
                    .ready()
                    .go(String.valueOf(FirstActivity.find.get(0).get("链接")));
            mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
            mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
                // The buttons get null listeners here, and their handlers are set once the dialog
                // shows, because getButton returns them only after show. A handler set this way
                // keeps the dialog open until it calls dismiss.
                AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                        .setPositiveButton("下载文件",null)
                        .setNegativeButton("复制链接",null)
                        .create();
                dialog.setTitle("下载");
                dialog.setMessage(url);
                dialog.setOnShowListener((di) -> {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                        try {
                            dialog.dismiss();
                            try {
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                request.allowScanningByMediaScanner();
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setAllowedOverMetered(true);
                                request.setVisibleInDownloadsUi(true);
                                request.setAllowedOverRoaming(true);
                                // The file name is guessed from the URL, the Content-Disposition
                                // header and the MIME type, and the file is saved in the public
                                // Downloads directory.
                                String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                dManager.enqueue(request);
                                // Shown only once the download manager took the request.
                                Toast.makeText(activity, "已添加至下载列表", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                // A failed request or enqueue is only printed, so the user sees no
                                // toast.
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                        dialog.dismiss();
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("clipboard", url);
                        clipboard.setPrimaryClip(clip);
                    });
                });
                // The title feature has to be requested before show adds the dialog's content.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Width is nine tenths of the screen, divided first: 1085 px gives 1085 / 10 =
                // 108, times 9 = 972.
                params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setWindowAnimations(R.style.CenterDialogAnimation);
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
