package com.baidu.devicesecurity.adapter;

/**
 * The SIM state of each card slot (TelephonyManager.SIM_STATE_* values), slot 0 first.
 */
public class SlotStates {
    public final int[] states;

    public SlotStates(int... states) {
        this.states = states;
    }
}
