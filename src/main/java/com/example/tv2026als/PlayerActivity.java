/*
 * Shows one channel page. It reads the channel name and page address from the launching intent's
 * extras, shows the name, and loads the page in a WebView with JavaScript turned on. The progress
 * bar is hidden once the page reports that it has finished loading.
 */
package com.example.tv2026als;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

//صفحة البرمجة الخاصة بمشغل صفحات القنوات (Location 1 و Location 2)

public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // نداء الميثود الأصلية لمرحلة إعداد الشاشة عند فتح لأول مرة
        super.onCreate(savedInstanceState);

        // ربط كود الجافا بملف الواجهة الرسومية activity_player.xml
        setContentView(R.layout.activity_player);

        // The progress bar is a local that the anonymous WebViewClient below captures, so it must
        // stay effectively final.
        TextView txtChannelName = findViewById(R.id.txtChannelName); // اسم القناة
        ProgressBar progressBar = findViewById(R.id.progressBar); // مؤشر التحميل
        WebView webView = findViewById(R.id.webView); // صفحة القناة التي تشغل البث

        // المفاتيح نفسها التي يرسلها openChannel في MainActivity
        txtChannelName.setText(getIntent().getStringExtra("CHANNEL_NAME"));

        webView.getSettings().setJavaScriptEnabled(true); // الصفحة تشغل البث بالجافاسكربت
        // The client is set before loadUrl so that the first load already reaches onPageFinished.
        // Without any client, the page would never hide the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE); // إخفاء مؤشر التحميل بعد تحميل الصفحة
            }
        });
        webView.loadUrl(getIntent().getStringExtra("VIDEO_URL")); // تحميل صفحة القناة
    }
}
