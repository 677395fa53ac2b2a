/*
 * Declares one click callback that receives the clicked item as an untyped Object.
 */
package br.com.velrerix.presentation.preach.pages.preach_home;

public interface PreachHomeCallbacks {
    void onItemClicked(Object item);
}
