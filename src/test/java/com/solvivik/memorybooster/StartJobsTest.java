package com.solvivik.memorybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.solvivik.memorybooster.firebase.MyFirebaseMessagingService;
import com.solvivik.memorybooster.solvivik.HomeActivity;
import com.solvivik.memorybooster.solvivik.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Start, push redirect at start, push message. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensHomeWhenNoAppOpenAdIsAvailable() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("", home.getStringExtra("notificationType"));
        assertTrue(splash.get().isFinishing());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(homeActivity.findViewById(com.fancyclean.solvivik.memorybooster.R.id.txtBoost).isShown());
    }

    @Test
    public void pushRedirectOpensThatAppAndSkipsHome() {
        ComponentName launcher = new ComponentName("com.example.redirect", "com.example.redirect.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Intent push = new Intent(app, SplashActivity.class)
                .putExtra("notificationType", "101")
                .putExtra("redirect_app_package_name", "com.example.redirect");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushRedirectWithoutPackageStaysOnHome() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra("notificationType", "101")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("101", home.getStringExtra("notificationType"));
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushMessagePostsNotificationThatOpensHome() {
        Bundle data = new Bundle();
        data.putString("gcm.notification.title", "Phone is slow?");
        data.putString("gcm.notification.body", "Boost it now");

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // A data-only message posts nothing.
        service.onMessageReceived(new RemoteMessage(new Bundle()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Phone is slow?", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Boost it now", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }
}
