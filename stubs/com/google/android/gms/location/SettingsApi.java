package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Google Play services: checks the device's location settings.
 */
public class SettingsApi {

    /**
     * SUCCESS when location is on and the gps or the network provider is enabled,
     * RESOLUTION_REQUIRED when one of them could be switched on, SETTINGS_CHANGE_UNAVAILABLE when
     * the device has neither.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        LocationManager manager =
                (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>(manager.getAllProviders());
        providers.remove(LocationManager.PASSIVE_PROVIDER);

        int code = providers.isEmpty() ? LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE
                : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
        // The request is not consulted: any enabled non-passive provider gives SUCCESS, while Play
        // services checks what each added request needs.
        for (String provider : providers) {
            if (manager.isLocationEnabled() && manager.isProviderEnabled(provider)) {
                code = LocationSettingsStatusCodes.SUCCESS;
            }
        }
        return new PendingResult<>(new LocationSettingsResult(new Status(code)));
    }
}
