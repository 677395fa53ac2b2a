/*
 * Declares three callbacks: pick a document, dismiss, and receive the payload of an uploaded
 * document.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.upload_documents;

public interface UploadDocumentsCallbacks {
    void onPickDocument();
    void onDismiss();
    void onDocumentUploaded(ProfileStepUploadDocumentsViewModel.DocumentPayload payload);
}
