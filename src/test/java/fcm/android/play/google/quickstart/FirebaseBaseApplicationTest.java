/*
 * Robolectric tests that call the base services' callbacks directly and check what follows: lines
 * logged under ExampleApplication.TAG, the token saved in shared preferences, the services the
 * manifest declares and whether FirebaseApp starts. Robolectric gives each test a fresh
 * application and a cleared log, so each expected list holds only that test's lines. Handler
 * output is read through handled(), which first runs pending main-looper work, so hooks reached
 * through a posted task or a broadcast have fired before the check.
 */
package fcm.android.play.google.quickstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseBaseApplicationTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> handled()
    {
        // Without this idle, work queued on the main thread would not have run yet and the list
        // could come back empty.
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> messages = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleApplication.TAG))
            messages.add(item.msg);
        return messages;
    }

    private String regid()
    {
        // Gives null when no token has been saved yet.
        return app.getSharedPreferences(FirebaseMessagingBaseService.FIREBASEINFO, Context.MODE_PRIVATE)
                .getString(FirebaseMessagingBaseService.FIREBASE_TOKEN_REGID, null);
    }

    private String serviceFor(final String action)
    {
        // resolveService gives null when nothing in this package handles the action, so a missing
        // manifest entry fails here with a NullPointerException.
        return app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0).serviceInfo.name;
    }

    @Test
    public void hostFindsTheServices()
    {
        assertEquals(FirebaseMessagingBaseService.class.getName(), serviceFor("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(FirebaseInstanceIDBaseService.class.getName(), serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
    }

    @Test
    public void startsFirebaseOnlyWithPlayServices()
    {
        // At start-up the app ran onCreate without Play services installed, so no FirebaseApp
        // exists and the first line logged under FirebaseBaseApplication is an error.
        assertTrue(FirebaseApp.getApps(app).isEmpty());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("FirebaseBaseApplication").get(0).type);

        final PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installing a package named com.google.android.gms makes ShadowGoogleApiAvailability
        // report SUCCESS, so the second onCreate initializes Firebase.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        app.onCreate();
        assertEquals("1:1234567890:android:0123456789abcdef", FirebaseApp.getInstance().getOptions().getApplicationId());
    }

    @Test
    public void pushMessageReachesBothHandlers()
    {
        // The first receiver the app registered is not exported, so other apps cannot send
        // broadcasts to it.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags);
        final FirebaseMessagingBaseService service = Robolectric.setupService(FirebaseMessagingBaseService.class);
        // A null message is dropped before any broadcast is sent.
        service.onMessageReceived(null);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        service.onMessageReceived(new RemoteMessage.Builder("to").setMessageId("m1").addData("key", "value").build());
        // One message goes to both hooks, notification first, and its data map prints as
        // {key=value}.
        assertEquals(Arrays.asList("handleNotification m1", "handleDataMessage m1 {key=value}"), handled());
    }

    @Test
    public void newTokenIsStoredAndHandedOn()
    {
        Robolectric.setupService(FirebaseMessagingBaseService.class).onNewToken("t1");
        assertEquals("t1", regid());
        assertEquals(Arrays.asList("handleFCMTokenRefresh t1"), handled());
    }

    @Test
    public void refreshedTokenIsTheOneGetPushTokenReturns()
    {
        Robolectric.setupService(FirebaseInstanceIDBaseService.class).onTokenRefresh();
        final String token = FirebaseBaseApplication.getPushToken();
        // ShadowFirebaseInstanceId returns the same token on every call within a test, so the
        // refreshed token and getPushToken agree.
        assertEquals(token, regid());
        assertEquals(Arrays.asList("handleFCMTokenRefresh " + token), handled());
    }

    @Test
    public void deletedMessagesReachTheirHandler()
    {
        Robolectric.setupService(FirebaseMessagingBaseService.class).onDeletedMessages();
        assertEquals(Arrays.asList("handleMessageDeleted"), handled());
    }

    @Test
    public void sentMessageReachesItsHandler()
    {
        Robolectric.setupService(FirebaseMessagingBaseService.class).onMessageSent("m2");
        assertEquals(Arrays.asList("handleMessageSend m2"), handled());
    }

    @Test
    public void sendErrorReachesItsHandlerWithOrWithoutException()
    {
        final FirebaseMessagingBaseService service = Robolectric.setupService(FirebaseMessagingBaseService.class);
        service.onSendError("m3", new IOException("timeout"));
        // A send error with no exception still reaches the handler.
        service.onSendError("m4", null);
        assertEquals(Arrays.asList("handleMessageSendError m3 java.io.IOException: timeout", "handleMessageSendError m4 null"), handled());
    }
}
