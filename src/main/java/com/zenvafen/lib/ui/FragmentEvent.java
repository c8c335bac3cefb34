package com.zenvafen.lib.ui;

/**
 * Lifecycle events a fragment sends to the streams bound to it.
 */
public enum FragmentEvent {
    /**
     * The fragment's view is being destroyed.
     */
    DESTROY_VIEW
}
