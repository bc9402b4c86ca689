/*
 * Stand-in for the FCM instance-ID server, which the real FirebaseInstanceId reaches through Play services.
 * The app instance gets a random token the first time it asks and the same token after.
 */
package fcm.android.play.google.quickstart;

import com.google.firebase.iid.FirebaseInstanceId;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.UUID;

@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId
{
    private static FirebaseInstanceId instance;
    private String token;

    @Implementation
    protected static FirebaseInstanceId getInstance()
    {
        // Works without a default FirebaseApp, unlike the real getInstance, which throws
        // IllegalStateException when none is initialized.
        if (instance == null)
            instance = Shadow.newInstanceOf(FirebaseInstanceId.class);
        return instance;
    }

    @Implementation
    protected String getToken()
    {
        if (token == null)
            token = UUID.randomUUID().toString();
        return token;
    }

    @Resetter
    public static void reset()
    {
        instance = null;
    }
}
