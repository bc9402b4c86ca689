/*
 * A concrete FirebaseBaseApplication whose hooks each write one info line under TAG, so tests can
 * read back through ShadowLog which hook ran and with what arguments.
 */
package fcm.android.play.google.quickstart;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.RemoteMessage;

public class ExampleApplication extends FirebaseBaseApplication
{
    /**
     * Package-visible so FirebaseBaseApplicationTest can filter the log by it; the tests compare
     * whole message strings, so any change to the wording below must be matched there.
     */
    static final String TAG = "ExampleApplication";

    @Override
    protected void handleNotification(final RemoteMessage message)
    {
        Log.i(TAG, "handleNotification " + message.getMessageId());
    }

    @Override
    protected void handleDataMessage(final RemoteMessage message)
    {
        // getData() prints as a map, so a message carrying key and value logs as {key=value}.
        Log.i(TAG, "handleDataMessage " + message.getMessageId() + " " + message.getData());
    }

    @Override
    protected void handleFCMTokenRefresh(final String token)
    {
        Log.i(TAG, "handleFCMTokenRefresh " + token);
    }

    @Override
    protected void handleMessageDeleted()
    {
        Log.i(TAG, "handleMessageDeleted");
    }

    @Override
    protected void handleMessageSend(final String info)
    {
        Log.i(TAG, "handleMessageSend " + info);
    }

    @Override
    protected void handleMessageSendError(final String error, final Exception e)
    {
        Log.i(TAG, "handleMessageSendError " + error + " " + e.getMessage());
    }

    @Override
    public void onSuccess(final Object result)
    {
        Log.i(TAG, "onSuccess " + result);
    }

    @Override
    public void onFailure(final Exception e)
    {
        Log.i(TAG, "onFailure " + e);
    }

    @Override
    public void onComplete(final Task task)
    {
        Log.i(TAG, "onComplete " + task);
    }
}
