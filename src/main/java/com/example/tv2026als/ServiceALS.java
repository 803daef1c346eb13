/*
 * Keeps an account status notification current by fetching one status page when created, on each
 * start command and then every 30 seconds from a main-thread handler. Each fetch checks
 * connectivity, registers a notification channel and queues an asynchronous OkHttp request. The
 * callback parses hidden input values with Jsoup, turns balance and time units into Arabic words,
 * and posts the summary as the foreground notification with id 1. Up to three message fields are
 * then posted as separate high-importance notifications. The Com_ fields are shared between the
 * main thread, which clears them, and the OkHttp callback thread, which fills them.
 */
package com.example.tv2026als;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A started service with no binding: onBind returns null, so clients can only start and stop it.
 */
public class ServiceALS extends Service {

    /**
     * Set in onCreate before the first fetch, because the response callback uses it to post
     * message notifications.
     */
    private NotificationManagerCompat notificationManager;
    String reeeeev = ("");
    String Com_username = ("");
    String Com_timeLeft = ("");
    String Com_balance = ("");
    String Com_DomainALS = ("");
    /**
     * Holds the last posted text for each of the three message inputs, so an unchanged message is
     * skipped. Because these start empty, the first non-empty message is always posted.
     */
    String Com_N1 = ("");
    String Com_N2 = ("");
    String Com_N3 = ("");
    /**
     * Starts at 2, after id 1 that startForeground gives the summary, so messages stack beside it.
     */
    int messageNotificationId = 2;
    /**
     * One client serves every fetch, so its connections and thread pool are reused across the 30
     * second cycles.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so the refresh runnable runs on the main thread while the HTTP
     * callbacks run on OkHttp's own threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between refreshes, and also the delay before the first scheduled refresh.
     */
    private final int REFRESH_INTERVAL = 30000; // 30 ثانية

    public ServiceALS() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = NotificationManagerCompat.from(this);
        // Fetches immediately, then starts the loop whose first run comes one interval later.
        // onStartCommand also fetches, so a fresh start sends two requests close together.
        fetchUserData();
        startAutoRefresh();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void fetchUserData() {
        // تنفيذ الطلب الأساسي لجلب البيانات

        try {
            // With no connection the cached texts are cleared and nothing is requested or posted,
            // so the notifications already shown stay as they were.
            if (!isNetworkAvailable()) {
                Com_username = ("");
                Com_timeLeft = ("");
                Com_balance = ("");
                Com_DomainALS = ("");

            } else {
                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Tapping the account notification opens MainActivity in a new task that replaces
                // any existing one.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                Intent notificationIntentPlayer = new Intent(this, PlayerActivity.class);
                notificationIntentPlayer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent.getActivity(this, 0,
                        notificationIntentPlayer, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // (notification ) Preparing for Android 8.0 (API level 26) and above.
                String NOTIFICATION_CHANNEL_ID = "MyNotificationNew";
                CharSequence NOTIFICATION_CHANNEL_NAME = "AppNotificationNew";
                int importance = NotificationManager.IMPORTANCE_LOW;

                // Creating a channel whose id is already registered does not change its
                // importance, so repeating this every cycle is harmless. Low importance lets the
                // summary update quietly.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);

                Request request = new Request.Builder()
                        .url(getString(R.string.str_UrlStatus))
                        .build();

                // enqueue returns at once and the result arrives later on an OkHttp worker thread,
                // so fetchUserData itself does not wait for the network.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only clears the cached account texts. The
                        // notifications already shown stay until a later successful response
                        // replaces them.
                        try {
                            Com_username = ("");
                            Com_timeLeft = ("");
                            Com_balance = ("");
                            Com_DomainALS = ("");
                        } catch (Exception ex1) {
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // Reads the whole body into memory. Only successful responses are
                            // parsed; others go straight to close.
                            String html = response.body().string();
                            try {
                                Document doc = Jsoup.parse(html);
                                // Cleared before parsing so that a field missing from this
                                // response does not carry the previous cycle's text into the
                                // notification.
                                Com_username = ("");
                                Com_timeLeft = ("");
                                Com_balance = ("");
                                Com_DomainALS = ("");
                                // Each lookup takes the value of the first input with that id and
                                // gives an empty string when the page has no such input. The
                                // emptiness checks below rely on that.
                                String username = doc.select("input[id=username]").val();
                                String bytes = doc.select("input[id=bytes]").val();
                                String time = doc.select("input[id=time]").val();
                                String domainALS = doc.select("input[id=Speed]").val();
                                String NN_1 = doc.select("input[id=N_1]").val();
                                String NN_2 = doc.select("input[id=N_2]").val();
                                String NN_3 = doc.select("input[id=N_3]").val();

                                // Without a username nothing more happens: no summary, no
                                // messages, and startForeground is not called for this response.
                                if (!username.isEmpty()) {

                                    Com_username =   ( getString(R.string.str_tvUsername) + username);
                                    if (bytes.isEmpty()){
                                        Com_balance = ("");
                                    }
                                    if (!bytes.isEmpty()) {
                                        Com_balance = bytes;
                                        // Unit suffixes become Arabic words. For example, "1.5GiB"
                                        // becomes "1.5 جيجا بايت " before the balance label is put
                                        // in front.
                                        Com_balance = Com_balance.replace("GiB", " جيجا بايت ");
                                        Com_balance = Com_balance.replace("MiB", " ميجا بايت ");
                                        Com_balance = Com_balance.replace("KiB", " كيلوا بايت ");
                                        Com_balance = (
                                                 getString(R.string.str_tvBalance) + Com_balance);
                                    }
                                    if (time.isEmpty()){
                                        Com_timeLeft = ("");
                                    }
                                    if (!time.isEmpty()) {
                                        Com_timeLeft = time;
                                        // Each letter is replaced wherever it occurs, so "2d5h30m"
                                        // becomes "2 ايام 5 ساعات 30 دقيقة ". The inserted Arabic
                                        // words contain none of the later letters, so later
                                        // replacements leave earlier results intact.
                                        Com_timeLeft = Com_timeLeft.replace("d", " ايام ");
                                        Com_timeLeft = Com_timeLeft.replace("h", " ساعات ");
                                        Com_timeLeft = Com_timeLeft.replace("m", " دقيقة ");
                                        Com_timeLeft = Com_timeLeft.replace("s", " ثانية ");
                                        Com_timeLeft = (
                                                getString(R.string.str_tvTimeLeft) + Com_timeLeft);
                                    }
                                    if (domainALS.isEmpty()){
                                        Com_DomainALS = ("");
                                    }
                                    if (!domainALS.isEmpty()) {
                                        Com_DomainALS = (getString(R.string.str_tvDomain_Als) + domainALS);
                                    }

                                    // Setup the account info notification builder
                                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ServiceALS.this, NOTIFICATION_CHANNEL_ID);


                                       notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_als);

                                    notificationBuilder.setContentTitle("معلومات الحساب : "+ Com_username  );
                                    // Balance and time are joined by a newline. When either is
                                    // empty, the text still holds the separator next to the other
                                    // part.
                                    notificationBuilder.setContentText(Com_balance + "\n " + Com_timeLeft);

                                    notificationBuilder.setContentIntent(pendingIntent);


                                    notificationBuilder.setAutoCancel(true);


                                    // Reusing id 1 replaces the previous summary each cycle
                                    // instead of adding a new one, and keeps the service in the
                                    // foreground.
                                    startForeground(1, notificationBuilder.build());

                                    // Each message field is announced once, only when its text changes
                                    if (!NN_1.isEmpty()){
                                        // Each non-empty message waits 3 seconds on the callback
                                        // thread before the comparison. With all three present,
                                        // the callback takes about 9 seconds even when nothing is
                                        // posted.
                                        Thread.sleep(3000);
                                        if (!Com_N1.equals(NN_1)){

                                            Com_N1 = NN_1;

                                            String Notification_1_ID = "My_Notification_ALS_1";
                                            CharSequence Notification_1_Name = "App_Notification_ALS_1";
                                            int importance_1 = NotificationManager.IMPORTANCE_HIGH;
                                            // Each message input has its own high-importance
                                            // channel, so the three can be silenced separately in
                                            // system settings.
                                            NotificationChannel Notification_1_Channel = new NotificationChannel(Notification_1_ID, Notification_1_Name, importance_1);
                                            getSystemService(NotificationManager.class).createNotificationChannel(Notification_1_Channel);
                                            Notification notification_1 = new NotificationCompat.Builder(ServiceALS.this, Notification_1_ID)
                                                    .setSmallIcon(R.mipmap.ic_launcher_als)
                                                    .setContentTitle(getString(R.string.str_TitleALS))
                                                    .setContentText(Com_N1)
                                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                    .build();
                                            // Each posted message takes the next id, so new
                                            // messages appear as separate notifications instead of
                                            // replacing older ones. For example, three new
                                            // messages in the first cycle use ids 2, 3 and 4, and
                                            // the next change uses 5.
                                            notificationManager.notify(messageNotificationId, notification_1);
                                            messageNotificationId = messageNotificationId+1;
                                        }}
                                    if (!NN_2.isEmpty()){
                                        Thread.sleep(3000);
                                        if (!Com_N2.equals(NN_2)){

                                            Com_N2 = NN_2;

                                            String Notification_2_ID = "My_Notification_ALS_2";
                                            CharSequence Notification_2_Name = "App_Notification_ALS_2";
                                            int importance_2 = NotificationManager.IMPORTANCE_HIGH;
                                            NotificationChannel Notification_2_Channel = new NotificationChannel(Notification_2_ID, Notification_2_Name, importance_2);
                                            getSystemService(NotificationManager.class).createNotificationChannel(Notification_2_Channel);
                                            Notification notification_2 = new NotificationCompat.Builder(ServiceALS.this, Notification_2_ID)
                                                    .setSmallIcon(R.mipmap.ic_launcher_als)
                                                    .setContentTitle(getString(R.string.str_TitleALS))
                                                    .setContentText(Com_N2)
                                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                    .build();
                                            notificationManager.notify(messageNotificationId, notification_2);
                                            messageNotificationId = messageNotificationId+1;

                                        }}
                                    if (!NN_3.isEmpty()){
                                        Thread.sleep(3000);
                                        if (!Com_N3.equals(NN_3)){

                                            Com_N3 = NN_3;

                                            String Notification_3_ID = "My_Notification_ALS_3";
                                            CharSequence Notification_3_Name = "App_Notification_ALS_3";
                                            int importance_3 = NotificationManager.IMPORTANCE_HIGH;
                                            NotificationChannel Notification_3_Channel = new NotificationChannel(Notification_3_ID, Notification_3_Name, importance_3);
                                            getSystemService(NotificationManager.class).createNotificationChannel(Notification_3_Channel);
                                            Notification notification_3 = new NotificationCompat.Builder(ServiceALS.this, Notification_3_ID)
                                                    .setSmallIcon(R.mipmap.ic_launcher_als)
                                                    .setContentTitle(getString(R.string.str_TitleALS))
                                                    .setContentText(Com_N3)
                                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                    .build();
                                            notificationManager.notify(messageNotificationId, notification_3);
                                            messageNotificationId = messageNotificationId+1;

                                        }}

                                }
                            } catch (Exception e) {
                            }
                        }
                        // إغلاق الرد، فرد غير ناجح لا يُقرأ جسمه ويبقى الاتصال محجوزاً
                        response.close();
                    }
                });

            }
        } catch (Exception e) {
        }
    }

    private void startAutoRefresh() {
        // Schedules a runnable that re-posts itself, giving a single chain of refreshes as long as
        // this is called only once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing here on the main thread happens before the new request, so a cycle that
                // gets no usable response leaves the texts empty.
                Com_username = ("");
                Com_timeLeft = ("");
                Com_balance = ("");
                Com_DomainALS = ("");
                fetchUserData();
                // The next run is scheduled after fetchUserData returns. Since the request is
                // asynchronous, that return is quick and runs stay about 30 seconds apart.
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        }, REFRESH_INTERVAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command fetches at once. The refresh loop is scheduled only once, by onCreate.
        fetchUserData();
        // Not sticky: if the system kills the service, it is not recreated until something starts
        // it again.
        return Service.START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        // إيقاف التحديث التلقائي مع الخدمة
        handler.removeCallbacksAndMessages(null);
        // Pending refresh runs are removed before teardown, but a request already queued with
        // OkHttp is not cancelled here.
        super.onDestroy();
    }
}
