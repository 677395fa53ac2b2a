/*
 * Callbacks a transaction list raises for one EventTransactionListModel row, with one method for
 * each action on that row.
 */
package br.com.velrerix.presentation.event.pages.transaction_list;

import br.com.velrerix.presentation.event.model.EventTransactionListModel;

public interface TransactionListListener {
    void onDetails(EventTransactionListModel model);

    void onRefund(EventTransactionListModel model);

    void onCancel(EventTransactionListModel model);

    void onRetry(EventTransactionListModel model);

    void onShare(EventTransactionListModel model);
}
