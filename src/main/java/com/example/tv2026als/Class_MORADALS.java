/*
 * Static fields shared between screens, holding values one screen sets and another reads.
 */
package com.example.tv2026als;

// قيم مشتركة بين صفحات التطبيق
public class Class_MORADALS {

    public static String STREAM_URL; // رابط البث الذي تضعه أزرار Location 3 ويقرؤه Player2Activity
    public static boolean Cheak_off; // تصفّره openChannel قبل كل فتح لـ PlayerActivity
}
