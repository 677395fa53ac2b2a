/*
 * Lists the two notification tabs, NEW and READ, each tied to the string resource for its label;
 * getEntries returns them in declaration order.
 */
package br.com.velrerix.presentation.notification.screen.ui;

import br.com.velrerix.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NotificationPages {
    NEW(R.string.notification_label_new),
    READ(R.string.notification_label_read);

    /**
     * Built once from values(), so index 0 is NEW and index 1 is READ.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int nameRes;

    NotificationPages(int nameRes) {
        this.nameRes = nameRes;
    }

    public final int getNameRes() {
        return this.nameRes;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
