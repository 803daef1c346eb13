/*
 * Robolectric tests for ServiceALS against LocalServer. They check that the service polls the
 * status page and posts an account summary as its foreground notification. Each N_ message gets
 * one notification only the first time it appears. They also check that polling repeats every 30
 * seconds and that starting the service twice still leaves a single timer. The timer must stop
 * when the service is destroyed, and nothing is fetched or posted while there is no active
 * network.
 */
package com.example.tv2026als;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceALSTest extends LocalServer {

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Each notification becomes "title | text", and the list is sorted so the comparisons ignore
     * posting order.
     */
    static List<String> texts() {
        return notifications().getAllNotifications().stream()
                .map(n -> n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT))
                .sorted().collect(Collectors.toList());
    }

    @Test
    public void summaryInForegroundAndEachNewMessageOnce() throws Exception {
        // The first poll sees m1 and m2, and the second poll adds m3.
        server.enqueue(page("username", "ali", "bytes", "2GiB", "time", "1h", "N_1", "m1", "N_2", "m2"));
        server.enqueue(page("username", "ali", "bytes", "2GiB", "time", "1h", "N_1", "m1", "N_2", "m2", "N_3", "m3"));
        ServiceALS service = Robolectric.buildService(ServiceALS.class).create().get();

        // Three notifications means the summary plus m1 and m2.
        until(() -> notifications().size() == 3, 15000);
        Notification summary = shadowOf(service).getLastForegroundNotification();
        assertEquals("معلومات الحساب : اسم المستخدم : ali", summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The test expects "2GiB" to show as 2 gigabytes and "1h" as 1 hours, with the two lines
        // joined by a newline and a space.
        assertEquals("الرصيد المتبقي : 2 جيجا بايت \n الوقت المتبقي : 1 ساعات ", summary.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // الاستطلاع التالي: m1 و m2 لا تُنشران ثانية، و m3 الجديدة تُنشر بعدهما
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> texts().contains("رسالة جديدة | m3"), 15000);
        // Exactly four entries are expected: one summary and m1 to m3 once each. A second posting
        // of m1 or m2 would add entries here.
        assertEquals(List.of("رسالة جديدة | m1", "رسالة جديدة | m2", "رسالة جديدة | m3",
                "معلومات الحساب : اسم المستخدم : ali | الرصيد المتبقي : 2 جيجا بايت \n الوقت المتبقي : 1 ساعات "), texts());
    }

    @Test
    public void startedTwiceKeepsOneRefreshLoopThatStopsWithTheService() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(page("username", ""));
        // Creating the service and then starting it twice gives three immediate fetches, hence the
        // count of 3.
        ServiceController<ServiceALS> controller = Robolectric.buildService(ServiceALS.class).create().startCommand(0, 1).startCommand(0, 2);
        until(() -> server.getRequestCount() == 3, 10000);

        // كل تشغيل يجلب فوراً، ويبقى مؤقت واحد يجلب مرة كل 30 ثانية
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        until(() -> server.getRequestCount() > 3, 10000);
        // The sleep gives any extra in-flight fetch time to arrive. Exactly 4 then proves that one
        // timer fired, not one per start.
        Thread.sleep(1000);
        assertEquals(4, server.getRequestCount());

        // ويتوقف مع الخدمة
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(1000);
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void offlineFetchesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so the service is expected to fetch and post
        // nothing, even after the timer period.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildService(ServiceALS.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(0, server.getRequestCount());
        assertEquals(0, notifications().size());
    }
}
