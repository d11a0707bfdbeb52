/*
 * One row of a list menu shown by DDAlert.showListMenu, holding only its display text.
 */
package com.alsavo.baseui.dialog;

/**
 * 列表菜单的一项
 */
public class DDAlertMenuItem {
    public String text;

    public DDAlertMenuItem(String text) {
        this.text = text;
    }
}
