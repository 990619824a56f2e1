/*
 * Empty base type with a no-argument constructor; RewardItemHolder extends it.
 */
package com.evtedex.core.ui.adapter;

public class BaseItemHolder {

    public BaseItemHolder() {

    }

}
