/*
 * Lets an item report whether a suspension header shows, and with which tag.
 */
package com.fentato.job.util.indexbar.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
