/*
 * Holds one option row for the select-list adapters: title, summary and the side texts feed the
 * row views, selected marks the initial choice, and Serializable lets the row be serialized.
 */
package com.fenvetix.ui.common;

import java.io.Serializable;

public class CommmonSelectData implements Serializable{

    public String value = "";
    private String tag = "";
    public boolean selected = false;
    public String extra = "";
    private boolean enabled = false;
    private String hint = "";
    public String title = "";// TwoLineSingleLine Item 标题
    public String summary = "";// TwoLineSingleLine Item 摘要

    String leftText = "";
    String rightText = "";
    private String iconUrl = "";
    private String subtitle = "";
    private String remark = "";

}
