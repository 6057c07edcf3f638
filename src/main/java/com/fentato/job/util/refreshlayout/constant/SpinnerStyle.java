package com.fentato.job.util.refreshlayout.constant;

/**
 * How a header moves while pulled; this layout always translates it.
 */
public enum SpinnerStyle {
    Translate
}
