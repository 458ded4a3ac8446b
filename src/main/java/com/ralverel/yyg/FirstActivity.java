/*
 * Splash screen that fetches a remote JSON config and stores its sections in static fields that
 * other screens read, for example LanzouActivity reads lanzou. It then shows a configured image,
 * title and subtitle with a per-second countdown before opening MainActivity. The response is
 * unwrapped in stages, data then file then data, where the last level is JSON text holding the
 * config. A parse error, a missing level, or a failed request opens MainActivity at once. timer
 * drives the countdown, and both openMain and onDestroy cancel it.
 */
package com.ralverel.yyg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityFirstBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import http.HttpRequest;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import utils.ResultCallback;
import utils.ViewUtils;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * These are static so other activities can read them after this one finishes. Each is replaced
     * only when the fetch reaches its assignment, and until then it keeps its empty default.
     */
    public static HashMap<String, Object> config = new HashMap<>();
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> find = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static ArrayList<String> hotTools = new ArrayList<>();

    /**
     * Seconds left on the countdown. The configured value overwrites this before the timer starts.
     */
    public int duration = 5;
    public Timer timer = new Timer();

    /**
     * The Timer runs this on a background thread, so the count and button text are changed inside
     * runOnUiThread. With duration 5, the first tick after one second shows "4 s", and the fifth
     * tick reaches 0 and calls openMain.
     */
    private TimerTask timerTask = new TimerTask() {
        @SuppressLint({"SetTextI18n"})
        @Override
        public final void run() {
            runOnUiThread(() -> {
                duration--;
                binding.materialbutton1.setText(duration + " s");
                // The test is <= rather than ==, so a configured value of 0 still opens main on
                // the first tick, when the count falls to -1.
                if (duration <= 0) {
                    openMain();
                }
            });
        }
    };

    /**
     * Cancelling first stops further ticks. finish removes the splash, so Back does not return to
     * it.
     */
    private void openMain() {
        timer.cancel();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(binding.materialbutton1);
        bar.statusBarColor(android.R.color.transparent);
        bar.transparentNavigationBar();
        bar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 0x21));
        bar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 0x21));
        bar.init();
        ViewUtils.setCornerRadii(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, binding.cardTwo, 36, 36, 36, 36);
        HttpRequest request = new HttpRequest();
        request.url = "https://depot.example/api/user/owner/project/app/shared-depot/app/git/blob/master/app";
        request.build().enqueue(new ResultCallback(1) {
            @Override
            public final void onSuccess(Object result) {
                try {
                    // Gson gives nested objects back as its own map type, so each level is written
                    // back to JSON and read again as a HashMap.
                    HashMap<String, Object> map = new Gson().fromJson((String) result, new TypeToken<HashMap<String, Object>>() {}.getType());
                    HashMap<String, Object> map_d = new Gson().fromJson(new Gson().toJson(map.get("data")), new TypeToken<HashMap<String, Object>>() {}.getType());
                    HashMap<String, Object> map_o = new Gson().fromJson(new Gson().toJson(map_d.get("file")), new TypeToken<HashMap<String, Object>>() {}.getType());
                    // This level is JSON text rather than an object, so it is parsed from its
                    // string value instead of being re-serialized.
                    config = new Gson().fromJson(String.valueOf(map_o.get("data")), new TypeToken<HashMap<String, Object>>() {}.getType());
                    // A missing section gives null. toJson(null) is "null", and Gson reads that
                    // back as null, so the field becomes null without throwing.
                    inform = new Gson().fromJson(new Gson().toJson(config.get("官方通知")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    find = new Gson().fromJson(new Gson().toJson(config.get("发现")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    task = new Gson().fromJson(new Gson().toJson(config.get("任务步骤")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    banner = new Gson().fromJson(new Gson().toJson(config.get("首页轮播图")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    app_top = new Gson().fromJson(new Gson().toJson(config.get("软件列表置顶")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    lanzou = new Gson().fromJson(new Gson().toJson(config.get("软件分类")), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    // A splash the user already left keeps the config but shows and opens nothing.
                    if (isDestroyed()) {
                        return;
                    }
                    // Animates the layout changes made by the fills below over 400 ms.
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));
                    // The configured image cross-fades in over 300 ms and is requested at
                    // IMMEDIATE priority.
                    Glide.with(context)
                            .load(String.valueOf(config.get("启动页图片")))
                            .centerCrop()
                            .priority(Priority.IMMEDIATE)
                            .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                            .into(binding.image);
                    binding.image.setOnClickListener(view -> openMain());
                    binding.name.setText(String.valueOf(config.get("启动页标题")));
                    binding.date.setText(String.valueOf(config.get("启动页副标题")));
                    duration = Integer.parseInt(String.valueOf(config.get("启动页跳转时间")));
                    // The first tick comes one second after this call, and each later tick follows
                    // one second after the one before.
                    timer.schedule(timerTask, 1000, 1000);
                    binding.materialbutton1.setOnClickListener(view -> openMain());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    // Like openMain, this path and onFailure finish this activity.
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            }

            @Override
            public final void onFailure() {
                // A failed request after the user has left the splash does nothing.
                if (isDestroyed()) {
                    return;
                }
                startActivity(new Intent(context,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A user who leaves the splash stops the countdown, so it opens no main screen later.
        timer.cancel();
        super.onDestroy();
    }
}
