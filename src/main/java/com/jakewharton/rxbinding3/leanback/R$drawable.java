package com.jakewharton.rxbinding3.leanback;

/**
 * Each field holds a drawable resource ID with type byte 0x08, for example 0x7f0800ee gives entry
 * 0x00ee. Resolve one through Resources or Context to get the Drawable. The literals are
 * compile-time constants, so changing one only takes effect in callers that are recompiled. A
 * value that does not match the packaged table leads to Resources.NotFoundException or the wrong
 * drawable.
 */
public final class R$drawable {
  /**
   * The lb_ entries run without gaps from 0x00ee to 0x011f.
   */
  public static final int lb_action_bg = 0x7f0800ee;

  public static final int lb_action_bg_focused = 0x7f0800ef;

  public static final int lb_background = 0x7f0800f0;

  public static final int lb_card_foreground = 0x7f0800f1;

  public static final int lb_card_shadow_focused = 0x7f0800f2;

  public static final int lb_card_shadow_normal = 0x7f0800f3;

  public static final int lb_control_button_primary = 0x7f0800f4;

  public static final int lb_control_button_secondary = 0x7f0800f5;

  public static final int lb_headers_right_fading = 0x7f0800f6;

  public static final int lb_ic_actions_right_arrow = 0x7f0800f7;

  public static final int lb_ic_cc = 0x7f0800f8;

  public static final int lb_ic_fast_forward = 0x7f0800f9;

  public static final int lb_ic_fast_rewind = 0x7f0800fa;

  public static final int lb_ic_guidedactions_item_chevron = 0x7f0800fb;

  public static final int lb_ic_hq = 0x7f0800fc;

  public static final int lb_ic_in_app_search = 0x7f0800fd;

  public static final int lb_ic_loop = 0x7f0800fe;

  public static final int lb_ic_loop_one = 0x7f0800ff;

  public static final int lb_ic_more = 0x7f080100;

  public static final int lb_ic_nav_arrow = 0x7f080101;

  public static final int lb_ic_pause = 0x7f080102;

  public static final int lb_ic_pip = 0x7f080103;

  public static final int lb_ic_play = 0x7f080104;

  public static final int lb_ic_play_fit = 0x7f080105;

  public static final int lb_ic_playback_loop = 0x7f080106;

  public static final int lb_ic_replay = 0x7f080107;

  public static final int lb_ic_sad_cloud = 0x7f080108;

  public static final int lb_ic_search_mic = 0x7f080109;

  public static final int lb_ic_search_mic_out = 0x7f08010a;

  public static final int lb_ic_shuffle = 0x7f08010b;

  public static final int lb_ic_skip_next = 0x7f08010c;

  public static final int lb_ic_skip_previous = 0x7f08010d;

  public static final int lb_ic_stop = 0x7f08010e;

  public static final int lb_ic_thumb_down = 0x7f08010f;

  public static final int lb_ic_thumb_down_outline = 0x7f080110;

  public static final int lb_ic_thumb_up = 0x7f080111;

  public static final int lb_ic_thumb_up_outline = 0x7f080112;

  public static final int lb_in_app_search_bg = 0x7f080113;

  public static final int lb_in_app_search_shadow_focused = 0x7f080114;

  public static final int lb_in_app_search_shadow_normal = 0x7f080115;

  public static final int lb_onboarding_start_button_background = 0x7f080116;

  public static final int lb_playback_now_playing_bar = 0x7f080117;

  public static final int lb_playback_progress_bar = 0x7f080118;

  public static final int lb_search_orb = 0x7f080119;

  public static final int lb_selectable_item_rounded_rect = 0x7f08011a;

  public static final int lb_speech_orb = 0x7f08011b;

  public static final int lb_text_dot_one = 0x7f08011c;

  public static final int lb_text_dot_one_small = 0x7f08011d;

  public static final int lb_text_dot_two = 0x7f08011e;

  public static final int lb_text_dot_two_small = 0x7f08011f;

  /**
   * The entry index jumps from 0x011f to 0x0140.
   */
  public static final int notification_action_background = 0x7f080140;

  public static final int notification_bg = 0x7f080141;

  public static final int notification_bg_low = 0x7f080142;

  public static final int notification_bg_low_normal = 0x7f080143;

  public static final int notification_bg_low_pressed = 0x7f080144;

  public static final int notification_bg_normal = 0x7f080145;

  public static final int notification_bg_normal_pressed = 0x7f080146;

  public static final int notification_icon_background = 0x7f080147;

  /**
   * Entry 0x0148 is skipped between notification_icon_background and this field.
   */
  public static final int notification_template_icon_bg = 0x7f080149;

  public static final int notification_template_icon_low_bg = 0x7f08014a;

  public static final int notification_tile_bg = 0x7f08014b;

  public static final int notify_panel_notification_icon_bg = 0x7f08014c;

  /**
   * The private constructor blocks instantiation, since only the static constants are used.
   */
  private R$drawable() {
  }
}
