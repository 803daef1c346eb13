/*
 * Robolectric tests for the main screen and both player screens, run against LocalServer. They
 * check that the status page fills the account labels with formatted values and that empty fields
 * blank them. They check that a missing user or a failed request restores the original labels and
 * that a 30-second timer refetches until the screen is destroyed. They also check that channel
 * buttons launch the right player with the right extras, and that the back dialog starts
 * ServiceALS and finishes the screen.
 */
package com.example.tv2026als;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends LocalServer {

    /**
     * Shared status page. The tests expect "1.5GiB" to appear as 1.5 gigabytes and "2d5h30m" as
     * days, hours and minutes. Speed fills the domain label, and TV_1 to TV_4 fill the channel
     * titles.
     */
    static final MockResponse FULL_PAGE = page("username", "ali", "bytes", "1.5GiB", "time", "2d5h30m",
            "Speed", "als.example", "TV_1", "A", "TV_2", "B", "TV_3", "C", "TV_4", "D");

    /**
     * The cast throws if the id does not belong to a TextView.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statusPageFillsTheAccountFields() throws Exception {
        server.enqueue(FULL_PAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The test waits on the username because the fetch finishes on an OkHttp thread. The other
        // labels are asserted right after, so they must be filled in the same main-thread pass.
        until(() -> text(activity, R.id.tv_username).equals("اسم المستخدم : ali"), 10000);
        assertEquals("الرصيد المتبقي : 1.5 جيجا بايت ", text(activity, R.id.tv_balance));
        assertEquals("الوقت المتبقي : 2 ايام 5 ساعات 30 دقيقة ", text(activity, R.id.tv_time_left));
        assertEquals("الدومين : als.example", text(activity, R.id.tv_domain_als));
        assertEquals("A", text(activity, R.id.titleTV1));
        assertEquals("D", text(activity, R.id.titleTV4));
        // The request line holds an absolute URL because the request went through the proxy. This
        // proves the app asked for the plain-http status page.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET http://status.example/status.html HTTP/1.1", request.getRequestLine());

        // حقول فارغة تُترك فارغة
        server.enqueue(page("username", "ali", "bytes", "", "time", "", "Speed", ""));
        // This page has no TV_ fields, and the title is expected to become empty instead of
        // keeping "A".
        activity.findViewById(R.id.btn_refresh).performClick();
        until(() -> text(activity, R.id.tv_balance).isEmpty(), 10000);
        assertEquals("", text(activity, R.id.tv_time_left));
        assertEquals("", text(activity, R.id.tv_domain_als));
        assertEquals("", text(activity, R.id.titleTV1));
    }

    @Test
    public void missingUserOrFailedRequestRestoresTheLabels() throws Exception {
        // The username is empty, so the app shows a toast, and the balance stays as its bare label
        // instead of showing 1GiB.
        server.enqueue(page("username", "", "bytes", "1GiB"));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        until(() -> "المستخدم غير مسجل دخوله".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("الرصيد المتبقي : ", text(activity, R.id.tv_balance));

        // المؤقت يجلب الصفحة كل 30 ثانية
        server.enqueue(FULL_PAGE);
        // Advancing the clock 30 seconds fires the repeat timer once, which consumes the FULL_PAGE
        // queued above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> text(activity, R.id.tv_username).equals("اسم المستخدم : ali"), 10000);

        // فشل الاتصال يعيد النصوص الأصلية
        server.shutdown();
        activity.findViewById(R.id.btn_refresh).performClick();
        until(() -> text(activity, R.id.tv_username).equals("اسم المستخدم : "), 10000);
        assertEquals("الرصيد المتبقي : ", text(activity, R.id.tv_balance));
        assertEquals("الوقت المتبقي : ", text(activity, R.id.tv_time_left));
        assertEquals("الدومين : ", text(activity, R.id.tv_domain_als));
        // The title falls back to its layout text, which is the same name the channel buttons
        // send.
        assertEquals("القناة الرابعة", text(activity, R.id.titleTV4));
    }

    @Test
    public void locationOneAndTwoButtonsOpenTheChannelPage() {
        server.enqueue(FULL_PAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The flag is set to true first, so the assertFalse below proves that the click cleared
        // it.
        Class_MORADALS.Cheak_off = true;

        // The S2 button of channel 4 must open PlayerActivity with the stream2 page. S1 is pressed
        // next only to check that it sends the same channel name.
        activity.findViewById(R.id.btnChannel_4_S2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://stream2.example:7787/livealssss.html", intent.getStringExtra("VIDEO_URL"));
        assertEquals("القناة الرابعة", intent.getStringExtra("CHANNEL_NAME"));
        assertFalse(Class_MORADALS.Cheak_off);
        activity.findViewById(R.id.btnChannel_4_S1).performClick();
        assertEquals("القناة الرابعة", shadowOf(activity).getNextStartedActivity().getStringExtra("CHANNEL_NAME"));

        // Robolectric records startActivity without launching anything, so the captured intent is
        // fed to PlayerActivity by hand.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("القناة الرابعة", ((TextView) player.findViewById(R.id.txtChannelName)).getText().toString());
        WebView webView = player.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://stream2.example:7787/livealssss.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void locationThreeButtonsPlayTheHlsStream() throws Exception {
        server.enqueue(FULL_PAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The status request is drained so that the next takeRequest returns the player's stream
        // request.
        server.takeRequest(10, TimeUnit.SECONDS);

        activity.findViewById(R.id.btnChannel_2_S3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Player2Activity.class.getName(), intent.getComponent().getClassName());

        // A one-line playlist is enough for the player to issue its request.
        server.enqueue(new MockResponse().setBody("#EXTM3U\n"));
        ActivityController<Player2Activity> player = Robolectric.buildActivity(Player2Activity.class, intent).setup();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET http://stream1.example:7787/hls/livealss/index.m3u8 HTTP/1.1", request.getRequestLine());

        // إغلاق الصفحة بغير زر الرجوع يحرر المشغل أيضاً
        ExoPlayer exoPlayer = (ExoPlayer) ((PlayerView) player.get().findViewById(R.id.playerView)).getPlayer();
        // The screen goes through pause, stop and destroy without onBackPressed. This shows the
        // player is released by the lifecycle, not only by the back handler.
        player.pause().stop().destroy();
        assertTrue(exoPlayer.isReleased());
    }

    @Test
    public void backDialogStartsTheServiceAndCloses() throws Exception {
        server.enqueue(FULL_PAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        server.takeRequest(10, TimeUnit.SECONDS);

        // Back shows a dialog instead of finishing, so isFinishing stays false until a button is
        // pressed.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        // The negative button starts the service and finishes the screen. idle then runs the work
        // the click posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ServiceALS.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // بعد إغلاق الشاشة يتوقف مؤقت الثلاثين ثانية
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
