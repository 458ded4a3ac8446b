/*
 * Fills a profile-style screen with text from the shared FirstActivity.config map and wires its
 * tiles to outgoing intents: sharing plain text, opening configured URIs, starting DownActivity,
 * and showing a contact bottom sheet. Config values are read when the view is initialised or when
 * a tile is tapped, never cached in fields. The contact sheet's show listener expands it and ties
 * the width of a handle line to the drag offset. Its two buttons each dismiss the sheet before
 * launching a chat URI or copying a contact ID to the clipboard.
 */
package com.ralverel.yyg.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralverel.yyg.DownActivity;
import com.ralverel.yyg.FirstActivity;
import com.ralverel.yyg.R;
import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.DialogTextBinding;
import com.ralverel.yyg.databinding.FragmentFourBinding;
import utils.MapText;
import utils.ViewUtils;

import java.util.Objects;

public class FourFragment extends BaseFragment<FragmentFourBinding> {
    @Override
    public void onInitView(Bundle savedInstanceState, final FragmentFourBinding bind, FragmentActivity activity) {
        // Each call hands MapText.show one literal config key and its target view, so the keys
        // have to match the config entries character for character.
        MapText.show(FirstActivity.config, "界面四标题", bind.title);
        MapText.show(FirstActivity.config, "界面四副标题", bind.subtitle);
        MapText.show(FirstActivity.config, "界面四文字一", bind.name);
        MapText.show(FirstActivity.config, "界面四文字二", bind.content);
        MapText.show(FirstActivity.config, "界面四文字三", bind.size);
        MapText.show(FirstActivity.config, "界面四远程一", bind.fourText);
        MapText.show(FirstActivity.config, "界面四远程二", bind.fiveText);

        // cardOne gets 18 on the first two radius arguments and 0 on the last two; cardTwo gets 36
        // on all four.
        ViewUtils.setCornerRadii(context, bind.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, bind.cardTwo, 36, 36, 36, 36);

        // Every tile is bound by method reference; one and five both open the same share chooser
        // with the same config text.
        bind.six.setOnClickListener(this::openQqGroup);
        bind.one.setOnClickListener(this::shareContent);
        bind.two.setOnClickListener(this::openDownloadActivity);
        bind.three.setOnClickListener(this::openRemoteOneUrl);
        bind.four.setOnClickListener(this::openRemoteTwoUrl);
        bind.five.setOnClickListener(this::shareContentAgain);
        bind.iconCard.setOnClickListener(this::showContactDialog);
    }

    /**
     * A new binding and dialog are built on every tap, so nothing from an earlier opening carries
     * over.
     */
    private void showContactDialog(View view) {
        DialogTextBinding binding = DialogTextBinding.inflate(LayoutInflater.from(context));
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(binding.getRoot());
        // 出现时的动画
        dialog.setOnShowListener(d -> setupBottomSheet(dialog, binding, d));
        //展示
        dialog.show();
        //退出的动画
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

        //内容
        ViewUtils.setCornerRadii(context, binding.getRoot(), 36, 36, 0, 0);
        binding.title.setText("联系客服");
        // Both values come straight from config.get; string concatenation renders an absent key as
        // the text "null".
        binding.subTitle.setText("客服QQ：" + FirstActivity.config.get("客服QQ") + "\n\n客服微信：" + FirstActivity.config.get("客服微信"));
        binding.button1.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
        binding.button1.setText("联系QQ");
        // Only button1 gets an explicit text colour; button2 keeps whatever its layout sets.
        binding.button1.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorText)));
        binding.button1.setOnClickListener(v -> openQqChat(dialog, v));
        binding.button2.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
        binding.button2.setText("联系微信");
        binding.button2.setOnClickListener(v -> copyWechatAndHint(dialog, v));
    }

    /**
     * Finds the Material library's internal sheet container and opens it fully expanded instead of
     * at peek height; requireNonNull throws if the content is not attached under that id.
     */
    private void setupBottomSheet(BottomSheetDialog dialog, DialogTextBinding binding, DialogInterface d) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
                // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the
                // line is 0 dp wide when hidden, 40 dp when collapsed and 80 dp when fully
                // expanded.
                params.width = ViewUtils.dp2px(context, 40 * (slideOffset + 1));
                binding.line.setLayoutParams(params);
            }
        });
    }

    private void openQqChat(BottomSheetDialog dialog, View v) {
        // The sheet is dismissed first so it is not left open behind the launched activity.
        dialog.dismiss();
        // The uin query parameter is the config value, appended as-is with no encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + FirstActivity.config.get("客服QQ") + "&version=1"));//uin是发送过去的qq号码
        startActivity(intent);
    }

    private void copyWechatAndHint(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a missing value into the literal text "null", which would then be
        // copied; "clipboard" is only the clip's label.
        ClipData clip = ClipData.newPlainText("clipboard", String.valueOf(FirstActivity.config.get("客服微信")));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "已复制微信号，请前往微信添加客服", Toast.LENGTH_SHORT).show();
    }

    private void openQqGroup(View v) {
        try {
            // The config value is parsed as a URI unchanged; any exception, such as no app
            // handling it, is printed and the tap has no other effect.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get("群KEY"))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareContent(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, String.valueOf(FirstActivity.config.get("分享内容")));
        i.setType("text/plain");
        // createChooser shows the app picker on every tap, even if the user has a default share
        // target.
        startActivity(Intent.createChooser(i, "分享到"));
    }

    private void shareContentAgain(View v) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, String.valueOf(FirstActivity.config.get("分享内容")));
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, "分享到"));
    }

    private void openDownloadActivity(View v) {
        // Explicit intent, so it needs no config value and always targets DownActivity.
        startActivity(new Intent(context, DownActivity.class));
    }

    private void openRemoteOneUrl(View v) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // Same pattern as openQqGroup, keyed on the first remote URL entry.
            i.setData(Uri.parse(String.valueOf(FirstActivity.config.get("界面四远程一网址"))));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRemoteTwoUrl(View v) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // Same pattern, keyed on the second remote URL entry.
            i.setData(Uri.parse(String.valueOf(FirstActivity.config.get("界面四远程二网址"))));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setGradientDrawable(View viewById, String starColor, String endColor) {
        // Two-stop gradient from top-left to bottom-right; Color.parseColor accepts strings like
        // "#FF0000" and throws IllegalArgumentException for anything it cannot parse.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(starColor), Color.parseColor(endColor)});
        viewById.setBackground(gradientDrawable);
    }

    /**
     * Nothing is deferred here; all setup happens in onInitView.
     */
    @Override
    public void lazyLoad() {

    }
}
