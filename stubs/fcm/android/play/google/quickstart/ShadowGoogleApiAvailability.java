/*
 * Stand-in for Google Play services, the host app that a device has and this machine lacks.
 * Play services count as available when a package named com.google.android.gms is installed;
 * the real class also checks Google's signature, which no package here can carry.
 */
package fcm.android.play.google.quickstart;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability
{
    @Implementation
    protected int isGooglePlayServicesAvailable(final Context context)
    {
        // Only SUCCESS or SERVICE_MISSING here; the real method can also report disabled or
        // outdated Play services.
        try {
            context.getPackageManager().getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (final PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
