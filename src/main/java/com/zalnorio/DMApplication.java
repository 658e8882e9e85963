/*
 * Application subclass that stores itself in a static field on creation and starts loading the
 * remote-config container from the bundled default resource. The loaded container reaches the rest
 * of the app through ContainerSingleton, which holds null until the callback runs.
 */
package com.zalnorio;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.zalnorio.utils.ContainerSingleton;
import com.zalnorio.utils.GTMUtils;

/**
 * The app's Application class: keeps the running instance and loads the remote-config container
 * when the app starts.
 */
public class DMApplication extends Application {

    private static DMApplication application;

    public static DMApplication getApplication() {
        return application;
    }

    /**
     * @return the screen's density in dpi, 160 being the baseline
     */
    public static int getScreenDensity() {
        // Reads through the static instance, so it works only after onCreate has run. For example,
        // an xhdpi screen gives 320.
        return application.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        TagManager.getInstance(this)
                .loadContainerDefaultOnly(GTMUtils.CONTAINER_ID, R.raw.gtm_default_container)
                .setResultCallback(new ResultCallback<ContainerHolder>() {
                    @Override
                    public void onResult(@NonNull ContainerHolder containerHolder) {
                        ContainerSingleton.setContainer(containerHolder.getContainer());
                    }
                });
    }
}
