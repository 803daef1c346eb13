package com.example.tv2026als;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

//صفحة البرمجة الخاصة بمشغل الفيديو

public class Player2Activity extends AppCompatActivity {

    private ExoPlayer player; // تمثيل المشغل البرمجي ExoPlayer
    private PlayerView playerView; // تمثيل الإطار (الشاشة) المرئي للفيديو والتحكم

    /**
     * Window flags and system-bar hiding are applied before setContentView.
     * Class_MORADALS.STREAM_URL is read only once, further down, so changing it after launch does
     * not affect this instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // نداء الميثود الأصلية لمرحلة إعداد الشاشة عند فتح لأول مرة
        super.onCreate(savedInstanceState);

        // منع إطفاء شاشة الهاتف أثناء مشاهدة الفيديو
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // جعل محتوى المشغل يمتد خلف أشرطة النظام
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // إظهار وإخفاء وتحكم في أزرار أعلى وأدنى الشاشة
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        // الأمر بإخفاء أزرار الهاتف العلوية والسفلية (تفعيل وضع الشاشة الكاملة)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        // تحديد أن ظهور الأزرار يكون عبر السحب العادي للهاتف
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // ربط كود الجافا بملف الواجهة الرسومية activity_player2.xml
        setContentView(R.layout.activity_player2);


        playerView = findViewById(R.id.playerView); // ربط الإطار المرئي بأداة التشغيل
        player = new ExoPlayer.Builder(this).build(); // تهيئة وبناء المشغل الأساسي

        player.addListener(new Player.Listener() {
            // Every playback error schedules prepare and play on the same media item 3000 ms
            // later. There is no retry limit, so a stream that keeps failing is retried every 3
            // seconds.
            @Override
            public void onPlayerError(PlaybackException error) {
                // انتظار 3 ثواني ثم إعادة المحاولة
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The check is needed because onBackPressed or onDestroy may release the player
                    // and set it to null before this delayed retry fires.
                    if (player != null) {
                        player.prepare();
                        player.play();
                    }
                }, 3000);
            }
        });

        playerView.setPlayer(player); // ربط المشغل بالواجهة لعرض أزرار التحكم والصورة

        MediaItem mediaItem = MediaItem.fromUri(Class_MORADALS.STREAM_URL); // إنشاء عنصر وسائط من الرابط المستلم
        player.setMediaItem(mediaItem); // وضع الوسائط في المشغل
        player.prepare(); // تحضير البيانات وبدء الاتصال بالرابط
        player.play(); // أمر المشغل ببدء العرض والتخزين المؤقت
    }

    @Override
    protected void onStop() {
        // نداء الميثود الأصلية عند توقف الصفحة
        super.onStop();


    }

    // تحرير المشغل عند إغلاق الصفحة بأي طريقة (تدوير، إنهاء، أو من النظام)
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }


    /**
     * The player is stopped, released and set to null before super. The later onResume, the
     * pending retries and onUserLeaveHint all see null and skip the player.
     */
    @Override
    public void onBackPressed() {
        // إيقاف المشغل وتحرير الموارد عند الرجوع

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // نداء الميثود الأصلية بعد ذلك
        super.onBackPressed();
    }

    /**
     * This also runs right after onCreate, so prepare and play are called a second time on the
     * first launch.
     */
    @Override
    protected void onResume() {
        // نداء الميثود الأصلية عند استقبال التركيز مرة أخرى
        super.onResume();

        // التاكد من ان هناك مشغل

        if (player != null) {

            // إعادة تحضير وتشغيل المشغل عند العودة
            player.prepare(); // إعادة الاتصال بالخادم
            player.play(); // أمر المشغل ببدء العرض
        }
    }



    @Override
    public void onUserLeaveHint()
    {
        // الانتقال إلى وضع صورة داخل صورة عند مغادرة المستخدم أثناء التشغيل

        // نداء الميثود الأصلية
        super.onUserLeaveHint();

        // Picture-in-picture is entered only while isPlaying is true. A paused or buffering player
        // simply leaves without it.
        if (player != null && player.isPlaying())
        {
            enterPictureInPictureMode(); // دخول وضع صورة داخل صورة
        }

    }

}
