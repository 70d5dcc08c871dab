/*
 * Gives the integer identifiers of eleven animation resources as compile-time constants; the
 * values fill 2130968576 to 2130968586 with none repeated, though the fields are declared out of
 * numeric order.
 */
package com.baidu.vod;

public final class R$anim {

    public static final int in_from_right = 2130968579;
    public static final int out_to_left = 2130968582;
    public static final int in_from_bottom = 2130968578;
    public static final int out_to_bottom = 2130968581;
    public static final int push_left_in = 2130968583;
    public static final int push_left_out = 2130968584;
    public static final int rotate_up = 2130968586;
    public static final int rotate_down = 2130968585;
    public static final int bottom_bar_show = 2130968576;
    public static final int loading_dot_anim = 2130968580;
    public static final int clockwise_rotate_animation = 2130968577;

}
