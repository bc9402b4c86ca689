package fcm.android.play.google.quickstart;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

@Deprecated
public class FirebaseInstanceIDBaseService extends FirebaseInstanceIdService
{
    private static final String TAG = "FirebaseInstanceIDBaseService";
    public static final String FIREBASE_TOKEN_REFRESH = "FIREBASE_REFRESH_TOKEN";
    public static final String FIREBASE_TOKEN = "REFRESH_TOKEN";
    public static final String FIREBASEINFO = "FIREBASE_INFO";
    public static final String FIREBASE_TOKEN_REGID = "regid";

    @Override
    public void onTokenRefresh()
    {
        super.onTokenRefresh();
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        //已註冊
        getSharedPreferences(FIREBASEINFO, MODE_MULTI_PROCESS).edit().putString(FIREBASE_TOKEN_REGID, refreshedToken).commit();
        final Intent tokenRefresh = new Intent(FIREBASE_TOKEN_REFRESH);
        tokenRefresh.setPackage(getPackageName());
        tokenRefresh.putExtra(FIREBASE_TOKEN, refreshedToken);
        sendBroadcast(tokenRefresh);
    }
}
