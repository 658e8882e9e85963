/*
 * Static holder shared across the app. DMApplication sets the container once loading finishes, and
 * getContainer returns null before then.
 */
package com.zalnorio.utils;

import com.google.android.gms.tagmanager.Container;

/**
 * Holds the remote-config container that the app loaded at its start.
 */
public class ContainerSingleton {

    private static Container container;

    private ContainerSingleton() {
    }

    public static Container getContainer() {
        return container;
    }

    public static void setContainer(Container loadedContainer) {
        container = loadedContainer;
    }
}
