package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in of Google Tag Manager: holds a loaded container.
 */
public class ContainerHolder implements Result {

    private final Container container;

    ContainerHolder(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public Status getStatus() {
        // Always code 0 here; Tag Manager reports a failed load in this status.
        return new Status(0);
    }
}
