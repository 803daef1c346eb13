package com.example.tv2026als;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Main screen with twelve channel buttons across three locations. It also shows account status
 * parsed from the page at R.string.str_UrlStatus, which is fetched on resume, on a 30 second timer
 * and from the refresh button.
 */
public class MainActivity extends Activity
{

    // تمثيل الواجهة الرسومية (Layout) في كود الجافا
    private TextView tvUsername; // حقل اسم المستخدم
    private TextView tvDomain_Als; // حقل الدومين
    private TextView tvBalance; // حقل الرصيد
    private TextView tvTimeLeft; // حقل الوقت المتبقي
    private TextView tvtitleTV1; // حقل اسم القناة
    private TextView tvtitleTV2; // حقل اسم القناة
    private TextView tvtitleTV3; // حقل اسم القناة
    private TextView tvtitleTV4; // حقل اسم القناة
    private ImageView btnRefresh; // زر التحديث اليدوي

    private Button btnChannel1s1; // زر الدخول إلى القناة 1 / Location 1
    private Button btnChannel2s1; // زر الدخول إلى القناة 2 / Location 1
    private Button btnChannel3s1; // زر الدخول إلى القناة 3 / Location 1
    private Button btnChannel4s1; // زر الدخول إلى القناة 4 / Location 1

    private Button btnChannel1s2; // زر الدخول إلى القناة 1 / Location 2
    private Button btnChannel2s2; // زر الدخول إلى القناة 2 / Location 2
    private Button btnChannel3s2; // زر الدخول إلى القناة 3 / Location 2
    private Button btnChannel4s2; // زر الدخول إلى القناة 4 / Location 2

    private Button btnChannel1s3; // زر الدخول إلى القناة 1 / Location 3
    private Button btnChannel2s3; // زر الدخول إلى القناة 2 / Location 3
    private Button btnChannel3s3; // زر الدخول إلى القناة 3 / Location 3
    private Button btnChannel4s3; // زر الدخول إلى القناة 4 / Location 3

    /**
     * A single client is shared by all status requests, so they reuse its connection pool and
     * dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient(); // أداة تنفيذ طلبات الإنترنت
    /**
     * Bound to the main looper so the periodic Runnable runs on the UI thread. fetchUserData
     * depends on that for its direct view updates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()); // معالج الرسائل داخل التطبيق
    /**
     * Milliseconds: 30000 ms is 30 seconds. It serves as both the first delay and the gap between
     * repeats.
     */
    private final int REFRESH_INTERVAL = 30000; // فترة التحديث التلقائي بالملي ثانية (30 ثانية)

    /**
     * Holds the host of the last pressed Location 1 or Location 2 button. Each click handler sets
     * it immediately before openChannel builds the address from it, so those two lines must stay
     * in that order.
     */
    String URL_ALS; // متغير لحفظ عنوان السيرفر المختار

    String URL_ALS_1 = "stream1.example"; // موقع رقم 1
    String URL_ALS_2 = "stream2.example"; // موقع رقم 2
    String URL_ALS_3 = "stream3.example"; // موقع رقم 3

    // ميثود تعمل مرة واحدة فور فتح البرنامج (الإعداد الأول)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_main); // ربط كود الجافا بالواجهة الرسومية

        // ربط الكود بالعناصر الموجودة في الشاشة باستخدام المعرفات (IDs)
        btnChannel1s1 = findViewById(R.id.btnChannel_1_S1); // ربط زر القناة 1 / Location 1
        btnChannel2s1 = findViewById(R.id.btnChannel_2_S1); // ربط زر القناة 2 / Location 1
        btnChannel3s1 = findViewById(R.id.btnChannel_3_S1); // ربط زر القناة 3 / Location 1
        btnChannel4s1 = findViewById(R.id.btnChannel_4_S1); // ربط زر القناة 4 / Location 1

        btnChannel1s2 = findViewById(R.id.btnChannel_1_S2); // ربط زر القناة 1 / Location 2
        btnChannel2s2 = findViewById(R.id.btnChannel_2_S2); // ربط زر القناة 2 / Location 2
        btnChannel3s2 = findViewById(R.id.btnChannel_3_S2); // ربط زر القناة 3 / Location 2
        btnChannel4s2 = findViewById(R.id.btnChannel_4_S2); // ربط زر القناة 4 / Location 2

        btnChannel1s3 = findViewById(R.id.btnChannel_1_S3); // ربط زر القناة 1 / Location 3
        btnChannel2s3 = findViewById(R.id.btnChannel_2_S3); // ربط زر القناة 2 / Location 3
        btnChannel3s3 = findViewById(R.id.btnChannel_3_S3); // ربط زر القناة 3 / Location 3
        btnChannel4s3 = findViewById(R.id.btnChannel_4_S3); // ربط زر القناة 4 / Location 3

        tvUsername = findViewById(R.id.tv_username); // ربط حقل اسم المستخدم
        tvBalance = findViewById(R.id.tv_balance); // ربط حقل الرصيد
        tvTimeLeft = findViewById(R.id.tv_time_left); // ربط حقل الوقت المتبقي
        tvDomain_Als = findViewById(R.id.tv_domain_als); // ربط حقل الدومين
        btnRefresh = findViewById(R.id.btn_refresh); // ربط زر التحديث اليدوي

        tvtitleTV1 = findViewById(R.id.titleTV1); // ربط حقل اسم القناة 1
        tvtitleTV2 = findViewById(R.id.titleTV2); // ربط حقل اسم القناة 2
        tvtitleTV3 = findViewById(R.id.titleTV3); // ربط حقل اسم القناة 3
        tvtitleTV4 = findViewById(R.id.titleTV4); // ربط حقل اسم القناة 4

        // إعداد الحدث الذي يكتشف عند الضغط على الأزرار في الشاشة
        try
        {
            // عند الضغط على زر القناة 1 / Location 1
            btnChannel1s1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    URL_ALS = URL_ALS_1; // تحديد السيرفر (الموقع) المطلوب
                    openChannel("http://" + URL_ALS + ":7787/liveals.html", "القناة الأولى"); // الدخول إلى ميثود فتح القناة
                }
            });
            // عند الضغط على زر القناة 2 / Location 1
            btnChannel2s1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    URL_ALS = URL_ALS_1; // تحديد السيرفر (الموقع) المطلوب
                    openChannel("http://" + URL_ALS + ":7787/livealss.html", "القناة الثانية"); // الدخول إلى ميثود فتح القناة
                }
            });
            // عند الضغط على زر القناة 3 / Location 1
            btnChannel3s1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            URL_ALS = URL_ALS_1; // تحديد السيرفر (الموقع) المطلوب
                            openChannel("http://" + URL_ALS + ":7787/livealsss.html", "القناة الثالثة"); // الدخول إلى ميثود فتح القناة
                        }
                    });
                    // عند الضغط على زر القناة 4 / Location 1
                    btnChannel4s1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            URL_ALS = URL_ALS_1; // تحديد السيرفر (الموقع) المطلوب
                            openChannel("http://" + URL_ALS + ":7787/livealssss.html", "القناة الرابعة"); // الدخول إلى ميثود فتح القناة
                        }
                    });



            // عند الضغط على زر القناة 1 / Location 2
            btnChannel1s2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    URL_ALS = URL_ALS_2;// تحديد السيرفر (الموقع) المطلوب
                    openChannel("http://"+URL_ALS+":7787/liveals.html", "القناة الأولى"); // الدخول إلى ميثود فتح القناة
                }
            });
            // عند الضغط على زر القناة 2 / Location 2
            btnChannel2s2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    URL_ALS = URL_ALS_2;// تحديد السيرفر (الموقع) المطلوب
                    openChannel("http://"+URL_ALS+":7787/livealss.html", "القناة الثانية"); // الدخول إلى ميثود فتح القناة
                }
            });
            // عند الضغط على زر القناة 3 / Location 2
            btnChannel3s2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    URL_ALS = URL_ALS_2;// تحديد السيرفر (الموقع) المطلوب
                    openChannel("http://"+URL_ALS+":7787/livealsss.html", "القناة الثالثة"); // الدخول إلى ميثود فتح القناة
                }
            });
            // عند الضغط على زر القناة 4 / Location 2
            btnChannel4s2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    URL_ALS = URL_ALS_2;// تحديد السيرفر (الموقع) المطلوب
                    openChannel("http://"+URL_ALS+":7787/livealssss.html", "القناة الرابعة"); // الدخول إلى ميثود فتح القناة
                }
            });



            // عند الضغط على زر القناة 1 / Location 3
            btnChannel1s3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // رابط القناة الأولى

                    Class_MORADALS.STREAM_URL = "http://stream1.example:7787/hls/liveals/index.m3u8";//ALS STATION 1
                    // Location 3 buttons skip openChannel and start Player2Activity with no
                    // extras. The stream address goes through the static
                    // Class_MORADALS.STREAM_URL, which Player2Activity reads once in its onCreate,
                    // so it must be assigned before startActivity.
                    Intent intent = new Intent(MainActivity.this, Player2Activity.class); // تحديد الصفحة المطلوبة
                    startActivity(intent); // تشغيل الصفحة المطلوبة


                }
            });
            // عند الضغط على زر القناة 2 / Location 3
            btnChannel2s3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // رابط القناة الثانية

                    Class_MORADALS.STREAM_URL = "http://stream1.example:7787/hls/livealss/index.m3u8";//ALS STATION 2
                    Intent intent = new Intent(MainActivity.this, Player2Activity.class); // تحديد الصفحة المطلوبة
                    startActivity(intent); // تشغيل الصفحة المطلوبة


                }
            });
            // عند الضغط على زر القناة 3 / Location 3
            btnChannel3s3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // رابط القناة الثالثة

                    Class_MORADALS.STREAM_URL = "http://stream1.example:7787/hls/livealsss/index.m3u8";//ALS STATION 3

                    Intent intent = new Intent(MainActivity.this, Player2Activity.class); // تحديد الصفحة المطلوبة
                    startActivity(intent); // تشغيل الصفحة المطلوبة

                }
            });
            // عند الضغط على زر القناة 4 / Location 3
            btnChannel4s3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // رابط القناة الرابعة

                    Class_MORADALS.STREAM_URL = "http://stream1.example:7787/hls/livealssss/index.m3u8";//ALS STATION 4

                    Intent intent = new Intent(MainActivity.this, Player2Activity.class); // تحديد الصفحة المطلوبة
                    startActivity(intent); // تشغيل الصفحة المطلوبة

                }
            });
        } catch (Exception e) {
            // This catch covers only registering the listeners. Exceptions thrown inside onClick
            // happen later, at click time, and are not caught here.
            e.printStackTrace();
        }

        // ---------------------------------------------------------
        // إعداد زر التحديث اليدوي
        // ---------------------------------------------------------
        try {
            // عند الضغط على زر التحديث، تبدأ عملية سحب البيانات من الموقع يدوياً
            btnRefresh.setOnClickListener(v -> fetchUserData());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ---------------------------------------------------------
        // إعداد التحديث التلقائي كل 30 ثانية
        // ---------------------------------------------------------
        try {
            // تشغيل ميثود التحديث التلقائي
            startAutoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the default back action with a choice. Back alone never closes the screen; only a
     * dialog button calls finish().
     */
    @Override
    public void onBackPressed()
    {
        // إنشاء رسالة تنبيه
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("تنبية");
        builder.setMessage("يمكنك الخروج من التطبيق نهائيآ او الاشعارات فقط");
        // زر "تأكيد" (إيجابي)
        builder.setPositiveButton("خروج نهائي", new DialogInterface.OnClickListener() {
            // finish() is followed by System.exit(0), which ends the whole process. The
            // auto-refresh timer and anything else running in it stop as well.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // إغلاق الأكتفتي
                finish();

                // إنهاء البرنامج بالكامل
                System.exit(0);
            }
        });
        // زر "إلغاء" (سلبي)
        builder.setNegativeButton("الاشعارات في الخلفية", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {

                    // The service is started while the activity is still alive. Its exception is
                    // caught so that finish() below still runs if starting fails.
                    GoServALS(); // تشغيل الخدمة

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // إغلاق الأكتفتي
                finish();

            }
        })
                .show();
    }
    // --- ميثود خاصة لتشغيل الخدمة ---
    public void GoServALS() {// يمكنك استخدام هذه الميثود لتشغيل الخدمة من أي مكان داخل الأكتفتي

        Intent serviceIntent = new Intent(this, ServiceALS.class);

        // On API 26 and later this uses startForegroundService, and the started service must then
        // call startForeground shortly after or the system stops it. If the call throws, the same
        // intent is passed to stopService.
        try {

            // تشغيل الخدمة في المقدمة
            ContextCompat.startForegroundService(this, serviceIntent);

        } catch (Exception e) {

            // إذا حدث خطأ يتم إيقاف الخدمة
            stopService(serviceIntent);
        }

    }

    // ---------------------------------------------------------
    // ميثود جلب البيانات واستخراج المعلومات (تعمل عند التحديث التلقائي أو اليدوي)
    // ---------------------------------------------------------
    private void fetchUserData()
    {

        // Must run on the main thread, because the offline branch below sets view text directly
        // rather than through runOnUiThread. Both callers in this class, the Handler and onResume,
        // already run there.
        try {

            // إذا لم يكن هناك إنترنت
            if (!isNetworkAvailable()) {


                // إعادة تعيين النصوص الأصلية
                tvUsername.setText(getString(R.string.str_tvUsername)); // اسم المستخدم
                tvBalance.setText(getString(R.string.str_tvBalance)); // الرصيد
                tvTimeLeft.setText(getString(R.string.str_tvTimeLeft)); // الوقت
                tvDomain_Als.setText(getString(R.string.str_tvDomain_Als)); // الدومين

                tvtitleTV1.setText(getString(R.string.channel_1_desc)); // اسم القناة 1
                tvtitleTV2.setText(getString(R.string.channel_2_desc)); // اسم القناة 2
                tvtitleTV3.setText(getString(R.string.channel_3_desc)); // اسم القناة 3
                tvtitleTV4.setText(getString(R.string.channel_4_desc)); // اسم القناة 4

                // Returning here means no request is queued while offline. The fields keep the
                // default texts just restored.
                return;
            }


            // The callbacks below run on OkHttp's worker thread. Every view update inside them is
            // wrapped in runOnUiThread for that reason.
            Request request = new Request.Builder()
                    .url(getString(R.string.str_UrlStatus))
                    .build();

            // Every call queues a new request, and the timer, onResume and the refresh button can
            // overlap. Whichever response arrives last decides what the screen shows.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // عند فشل الاتصال بالسيرفر --------------------------------------------------------------

                    try {

                        // تحديث الواجهة يجب أن يتم على الخيط الرئيسي
                        runOnUiThread(() ->
                        {
                            // إعادة تعيين النصوص الأصلية
                            tvUsername.setText(getString(R.string.str_tvUsername)); // اسم المستخدم
                            tvBalance.setText(getString(R.string.str_tvBalance)); // الرصيد
                            tvTimeLeft.setText(getString(R.string.str_tvTimeLeft)); // الوقت
                            tvDomain_Als.setText(getString(R.string.str_tvDomain_Als)); // الدومين

                            tvtitleTV1.setText(getString(R.string.channel_1_desc)); // اسم القناة 1
                            tvtitleTV2.setText(getString(R.string.channel_2_desc)); // اسم القناة 2
                            tvtitleTV3.setText(getString(R.string.channel_3_desc)); // اسم القناة 3
                            tvtitleTV4.setText(getString(R.string.channel_4_desc)); // اسم القناة 4
                        });

                    } catch (Exception exx) {}
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    // عند استلام رد من السيرفر بنجاح -----------------------------------------------------------------------------

                    if (response.isSuccessful())
                    {
                        // string() reads the whole body and can be called only once. A non-2xx
                        // response skips this block entirely, so the screen keeps its previous
                        // values.
                        String html = response.body().string();

                        try
                        {

                            // تحليل محتوى أكواد الصفحة (HTML) لاستخراج البيانات المطلوبة
                            Document doc = Jsoup.parse(html);

                            // select(...).val() returns the value of the first matching input, or
                            // "" when none matches. A renamed or missing id therefore produces an
                            // empty string rather than an exception.
                            String username = doc.select("input[id=username]").val();      // استخراج قيمة اسم المستخدم
                            String balance = doc.select("input[id=bytes]").val();          // استخراج قيمة رصيد الإنترنت
                            String time = doc.select("input[id=time]").val();              // استخراج قيمة الوقت المتبقي
                            String domain_als = doc.select("input[id=Speed]").val();         // استخراج الدومين

                            String tv1 = doc.select("input[id=TV_1]").val();         // استخراج اسم القناة 1
                            String tv2 = doc.select("input[id=TV_2]").val();         // استخراج اسم القناة 2
                            String tv3 = doc.select("input[id=TV_3]").val();         // استخراج اسم القناة 3
                            String tv4 = doc.select("input[id=TV_4]").val();         // استخراج اسم القناة 4


                            // التحقق هل اسم المستخدم فارغ؟
                            if (username.isEmpty())
                            {

                                // إذا كان فارغاً، نقوم بتحديث الشاشة لإظهار رسالة تنبيه
                                runOnUiThread(() ->
                                {

                                    // إعادة تعيين النصوص الأصلية
                                    tvUsername.setText(getString(R.string.str_tvUsername)); // اسم المستخدم
                                    tvBalance.setText(getString(R.string.str_tvBalance)); // الرصيد
                                    tvTimeLeft.setText(getString(R.string.str_tvTimeLeft)); // الوقت
                                    tvDomain_Als.setText(getString(R.string.str_tvDomain_Als)); // الدومين

                                    tvtitleTV1.setText(getString(R.string.channel_1_desc)); // اسم القناة 1
                                    tvtitleTV2.setText(getString(R.string.channel_2_desc)); // اسم القناة 2
                                    tvtitleTV3.setText(getString(R.string.channel_3_desc)); // اسم القناة 3
                                    tvtitleTV4.setText(getString(R.string.channel_4_desc)); // اسم القناة 4

                                    Toast.makeText(MainActivity.this, "المستخدم غير مسجل دخوله", Toast.LENGTH_SHORT).show(); // إظهار رسالة تنبيه

                                });
                            }
                            else // المستخدم مسجل
                            {

                                // إذا كان الاسم موجوداً، نقوم بتحديث الشاشة بالمعلومات الجديدة
                                runOnUiThread(() ->
                                {
                                    String userTxt = getString(R.string.str_tvUsername) + username; // تنسيق النص للمستخدم
                                    tvUsername.setText(userTxt);               // عرض اسم المستخدم

                                    // Channel titles are shown as received, with no label prefix.
                                    // An empty value leaves the title blank instead of restoring
                                    // channel_N_desc.
                                    tvtitleTV1.setText(tv1);
                                    tvtitleTV2.setText(tv2);
                                    tvtitleTV3.setText(tv3);
                                    tvtitleTV4.setText(tv4);

                                    // التحقق هل الرصيد فارغ؟
                                    if (balance.isEmpty())
                                    {
                                        // An empty balance clears the field including its label.
                                        // This differs from the offline and failure paths, which
                                        // restore the label text from resources.
                                        tvBalance.setText("");                 // عرض نص فارغ
                                    }

                                    // التحقق هل الرصيد غير فارغ؟
                                    if (!balance.isEmpty())
                                    {
                                        // استبدال وحدة الجيجابايت الإنجليزية بالعربية
                                        String balanceUnits = balance.replace("GiB", " جيجا بايت ");
                                        // استبدال وحدة الميجابايت الإنجليزية بالعربية
                                        balanceUnits = balanceUnits.replace("MiB", " ميجا بايت ");
                                        // استبدال وحدة الكيلوبايت الإنجليزية بالعربية
                                        balanceUnits = balanceUnits.replace("KiB", " كيلوا بايت ");

                                        // The labels are swapped before the prefix is added. For
                                        // example, "1.5GiB" becomes "1.5 جيجا بايت " and is shown
                                        // after the str_tvBalance text.
                                        String balTxt = getString(R.string.str_tvBalance) + balanceUnits;
                                        tvBalance.setText(balTxt);              // عرض الرصيد مع الوحدة بالعربية
                                    }


                                    // التحقق هل الوقت المتبقي فارغ؟
                                    if (time.isEmpty())
                                    {
                                        tvTimeLeft.setText("");              // عرض نص فارغ إذا كان الوقت فارغ
                                    }
                                    // التحقق هل الوقت المتبقي غير فارغ؟
                                    if (!time.isEmpty())
                                    {

                                        // Each letter is replaced wherever it appears in the
                                        // value, not only as a unit. For example, "2d5h30m"
                                        // becomes "2 ايام 5 ساعات 30 دقيقة ". The inserted Arabic
                                        // text contains no Latin letters, so the later
                                        // replacements do not touch earlier results.
                                        String timeUnits = time.replace("d", " ايام ").replace("h", " ساعات ").replace("m", " دقيقة ").replace("s", " ثانية ");

                                        String timeTxt = getString(R.string.str_tvTimeLeft) + timeUnits; // تنسيق نص الوقت المتبقي

                                        tvTimeLeft.setText(timeTxt);           // عرض الوقت المتبقي
                                    }


                                    // التحقق هل الدومين فارغ؟
                                    if (domain_als.isEmpty())
                                    {
                                        tvDomain_Als.setText("");              // عرض نص فارغ إذا كان الدومين فارغ
                                    }
                                    // التحقق هل الدومين غير فارغ؟
                                    if (!domain_als.isEmpty())
                                    {
                                        // The domain value is taken from the input whose id is
                                        // Speed.
                                        String domainTxt = getString(R.string.str_tvDomain_Als) + domain_als; // تنسيق نص الدومين

                                        tvDomain_Als.setText(domainTxt);           // عرض اسم الدومين
                                    }

                                });

                            }



                        }
                        catch (Exception err) // إذا فشل تحليل المحتوى (مثلاً تغيرت مسميات الـ ID)
                        {
                        }

                    }

                    // إغلاق الرد، فرد غير ناجح لا يُقرأ جسمه ويبقى الاتصال محجوزاً
                    response.close();

                }
            });

        } catch (Exception ex) {
        }


    }


    // ---------------------------------------------------------
    // ميثود بدء التحديث التلقائي الدوري كل 30 ثانية
    // ---------------------------------------------------------
    private void startAutoRefresh() {

        // تعريف Runnable يحدد العمل المطلوب تنفيذه عند وقت التحديث الدوري
        Runnable r = new Runnable() {
            // Each run fetches once and then schedules the next run 30 seconds later. The first
            // run happens REFRESH_INTERVAL after onCreate, so the timer never fires immediately.
            @Override
            public void run() {

                // 1. استدعاء ميثود جلب البيانات
                fetchUserData();

                // 2. إعادة جدولة الـ Runnable لتنفيذ نفسها مرة أخرى بعد مرور فترة (REFRESH_INTERVAL)
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        };

        // 3. تشغيل الـ Runnable المحدد لأول مرة بعد مرور فترة (REFRESH_INTERVAL)
        handler.postDelayed(r, REFRESH_INTERVAL);
    }

    // ---------------------------------------------------------
    // ميثود للتحقق من جاهزية الإنترنت قبل إرسال الطلبات
    // ---------------------------------------------------------
    private boolean isNetworkAvailable()
    {

        // الوصول لمدير خدمات الاتصال في النظام
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // جلب معلومات الشبكة النشطة حالياً
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // إرجاع صحيح إذا كانت الشبكة موجودة ومتصلة
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Fetches at once on every return to the screen, including the first launch. The periodic
     * timer cannot cover this, because its first tick is 30 seconds away.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // تشغيل فحص الاشتراك بمجرد العودة للتطبيق
        fetchUserData();
    }

    // إيقاف التحديث التلقائي عند إغلاق الشاشة، فلا يبقى يطلب الصفحة ولا يمسك الأكتفتي في الذاكرة
    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    // --- دالة واحدة تفتح القناة المطلوبة بناءً على الرابط الذي تستقبله ---
    private void openChannel(String videoUrl, String channelName)
    {
        try
        {
            // Class_MORADALS.Cheak_off is set to false before every PlayerActivity launch made
            // from here.
            Class_MORADALS.Cheak_off = false;

            Intent intent = new Intent(MainActivity.this, PlayerActivity.class); // تحديد الصفحة المطلوبة

            // The keys "VIDEO_URL" and "CHANNEL_NAME" must match the keys the receiving activity
            // reads.
            intent.putExtra("VIDEO_URL", videoUrl); // إرسال الرابط المطلوب
            intent.putExtra("CHANNEL_NAME", channelName); // إرسال اسم القناة المطلوبة
            startActivity(intent); // تشغيل الصفحة المطلوبة

        }
        catch (Exception e)// منع الأخطاء
        {
            // Reached, for example, when PlayerActivity cannot be resolved and startActivity
            // throws.
            Toast.makeText(this, "Error opening channel", Toast.LENGTH_SHORT).show(); // إظهار رسالة خطأ
        }
    }

}
