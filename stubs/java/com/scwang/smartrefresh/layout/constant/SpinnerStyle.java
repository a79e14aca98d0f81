/*
 * Stand-in for SmartRefreshLayout's SpinnerStyle (com.scwang.smartrefresh), which no registry
 * here serves: how a footer moves. SmartRefreshLayout here always lays its footer over the bottom
 * of the content, so the style changes nothing.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
