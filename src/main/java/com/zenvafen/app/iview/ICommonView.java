/*
 * Callbacks a view implements to show or hide a progress dialog and show a message.
 */
package com.zenvafen.app.iview;

public interface ICommonView {

    void showProcessDialog();

    void dismissProcessDialog();

    void showToast(String msg);

}
