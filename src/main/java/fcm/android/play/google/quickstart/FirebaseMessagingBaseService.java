package fcm.android.play.google.quickstart;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingBaseService extends FirebaseMessagingService
{
    private static final String TAG = "FirebaseMessagingBaseService";
    public static final String FIREBASE_TOKEN_REFRESH = FirebaseInstanceIDBaseService.FIREBASE_TOKEN_REFRESH;
    public static final String FIREBASE_TOKEN = FirebaseInstanceIDBaseService.FIREBASE_TOKEN;
    public static final String GET_NEW_TOKEN = "GET_NEW_TOKEN";
    public static final String NEW_TOKEN = "NEW_TOKEN";
    public static final String FIREBASEINFO = FirebaseInstanceIDBaseService.FIREBASEINFO;
    public static final String FIREBASE_TOKEN_REGID = FirebaseInstanceIDBaseService.FIREBASE_TOKEN_REGID;
    public static final String PUSH_NOTIFICATION = "PUSHNOTIFICATION";
    public static final String PUSH_REMOTEMESSAGE = "REMOTEMESSAGE";
    public static final String DELETED_MESSAGE = "DELETED_MESSAGE";
    public static final String MESSAGE_SEND = "MESSAGE_SEND";
    public static final String MESSAGE_INFO = "MESSAGE_INFO";
    public static final String MESSAGE_SEND_ERROR = "MESSAGE_SEND_ERROR";
    public static final String MESSAGE_ERROR_INFO = "MESSAGE_ERROR_INFO";
    public static final String MESSAGE_ERROR_EXCEPTION = "MESSAGE_ERROR_EXCEPTION";

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage)
    {
        if(remoteMessage == null)
            return;
        final Intent pushNotification = new Intent(PUSH_NOTIFICATION);
        pushNotification.setPackage(getPackageName());
        pushNotification.putExtra(PUSH_REMOTEMESSAGE, remoteMessage);
        sendBroadcast(pushNotification);
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token)
    {
        getSharedPreferences(FIREBASEINFO, MODE_MULTI_PROCESS).edit().putString(FIREBASE_TOKEN_REGID, token).commit();
        final Intent newToken = new Intent(GET_NEW_TOKEN);
        newToken.setPackage(getPackageName());
        newToken.putExtra(NEW_TOKEN, token);
        sendBroadcast(newToken);
        super.onNewToken(token);
    }

    @Override
    public void onDeletedMessages()
    {
        final Intent deleted = new Intent(DELETED_MESSAGE);
        deleted.setPackage(getPackageName());
        sendBroadcast(deleted);
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String message)
    {
        final Intent send = new Intent(MESSAGE_SEND);
        send.setPackage(getPackageName());
        send.putExtra(MESSAGE_INFO, message);
        sendBroadcast(send);
        super.onMessageSent(message);
    }

    @Override
    public void onSendError(String errormessage, Exception e)
    {
        final Intent send = new Intent(MESSAGE_SEND_ERROR);
        send.setPackage(getPackageName());
        send.putExtra(MESSAGE_ERROR_INFO, errormessage);
        // the receiver reads this extra as a String
        send.putExtra(MESSAGE_ERROR_EXCEPTION, e != null ? e.toString() : null);
        sendBroadcast(send);
        super.onSendError(errormessage, e);
    }
}
