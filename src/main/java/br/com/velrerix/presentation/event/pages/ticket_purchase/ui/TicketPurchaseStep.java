package br.com.velrerix.presentation.event.pages.ticket_purchase.ui;

import br.com.velrerix.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Steps of the ticket purchase flow. Declaration order is the order getEntries returns, since
 * ENTRIES is built from values().
 */
public enum TicketPurchaseStep {
    SELECT_TICKETS(R.string.event_ticket_purchase_step_1),
    BUYER(R.string.event_ticket_purchase_buyer_step),
    INFO(R.string.event_ticket_purchase_step_2),
    PAYMENT(R.string.event_ticket_purchase_step_3);

    private static final EnumEntries<TicketPurchaseStep> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int titleRes;

    /**
     * titleRes is a string resource id used as the step title.
     */
    TicketPurchaseStep(int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    @NotNull
    public static EnumEntries<TicketPurchaseStep> getEntries() {
        return ENTRIES;
    }
}
