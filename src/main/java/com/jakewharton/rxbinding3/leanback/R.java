package com.jakewharton.rxbinding3.leanback;

public final class R {
/**
 * Each field holds an Android resource ID for a dimen resource, not the dimension itself. Resolve
 * a field through Resources, for example getDimensionPixelSize(id) for whole pixels or
 * getDimension(id) for the unrounded float. Because these are static final int constants, javac
 * copies the literal into every class that references them. Changing a value here does not reach
 * callers that are already compiled until they are rebuilt too. Each ID must match the entry in
 * the packaged resource table. If it does not, a lookup returns a different resource or throws
 * Resources.NotFoundException.
 */
public static final class dimen {
  /**
   * An ID has the layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. For
   * 0x7f0702bb that gives package 0x7f, type 0x07 and entry 0x02bb. Every field in this class
   * shares 0x7f07, so the type byte identifies them all as the same resource type.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f0702bb;

  public static final int compat_button_inset_vertical_material = 0x7f0702bc;

  public static final int compat_button_padding_horizontal_material = 0x7f0702bd;

  public static final int compat_button_padding_vertical_material = 0x7f0702be;

  public static final int compat_control_corner_material = 0x7f0702bf;

  public static final int compat_notification_large_icon_max_height = 0x7f0702c0;

  public static final int compat_notification_large_icon_max_width = 0x7f0702c1;

  /**
   * The entry index jumps here from 0x02c1 to 0x047b. Entries in this class are not contiguous, so
   * no field can be derived by adding an offset to another one.
   */
  public static final int fastscroll_default_thickness = 0x7f07047b;

  public static final int fastscroll_margin = 0x7f07047c;

  public static final int fastscroll_minimum_range = 0x7f07047d;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070493;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070494;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f070495;

  /**
   * From here to lb_vertical_grid_padding_bottom the entries run without gaps from 0x0496 to
   * 0x0583, in the same order as the field names.
   */
  public static final int lb_action_1_line_height = 0x7f070496;

  public static final int lb_action_2_lines_height = 0x7f070497;

  public static final int lb_action_button_corner_radius = 0x7f070498;

  public static final int lb_action_icon_margin = 0x7f070499;

  public static final int lb_action_padding_horizontal = 0x7f07049a;

  public static final int lb_action_text_size = 0x7f07049b;

  public static final int lb_action_with_icon_padding_end = 0x7f07049c;

  public static final int lb_action_with_icon_padding_start = 0x7f07049d;

  public static final int lb_basic_card_content_text_size = 0x7f07049e;

  public static final int lb_basic_card_info_badge_margin = 0x7f07049f;

  public static final int lb_basic_card_info_badge_size = 0x7f0704a0;

  public static final int lb_basic_card_info_height = 0x7f0704a1;

  public static final int lb_basic_card_info_height_no_content = 0x7f0704a2;

  public static final int lb_basic_card_info_padding_bottom = 0x7f0704a3;

  public static final int lb_basic_card_info_padding_horizontal = 0x7f0704a4;

  public static final int lb_basic_card_info_padding_top = 0x7f0704a5;

  public static final int lb_basic_card_info_text_margin = 0x7f0704a6;

  public static final int lb_basic_card_main_height = 0x7f0704a7;

  public static final int lb_basic_card_main_width = 0x7f0704a8;

  public static final int lb_basic_card_title_text_size = 0x7f0704a9;

  public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 0x7f0704aa;

  public static final int lb_browse_expanded_selected_row_top_padding = 0x7f0704ab;

  public static final int lb_browse_header_description_text_size = 0x7f0704ac;

  public static final int lb_browse_header_fading_length = 0x7f0704ad;

  public static final int lb_browse_header_height = 0x7f0704ae;

  public static final int lb_browse_header_padding_end = 0x7f0704af;

  /**
   * The field is a dimen entry whatever its name says, so read it with the dimension accessors.
   * getDimensionPixelSize rounds the value to an int, which drops any fractional part.
   */
  public static final int lb_browse_header_select_duration = 0x7f0704b0;

  public static final int lb_browse_header_select_scale = 0x7f0704b1;

  public static final int lb_browse_header_text_size = 0x7f0704b2;

  public static final int lb_browse_headers_vertical_spacing = 0x7f0704b3;

  public static final int lb_browse_headers_width = 0x7f0704b4;

  public static final int lb_browse_headers_z = 0x7f0704b5;

  public static final int lb_browse_item_horizontal_spacing = 0x7f0704b6;

  public static final int lb_browse_item_vertical_spacing = 0x7f0704b7;

  public static final int lb_browse_padding_bottom = 0x7f0704b8;

  public static final int lb_browse_padding_end = 0x7f0704b9;

  public static final int lb_browse_padding_start = 0x7f0704ba;

  public static final int lb_browse_padding_top = 0x7f0704bb;

  public static final int lb_browse_row_hovercard_description_font_size = 0x7f0704bc;

  public static final int lb_browse_row_hovercard_max_width = 0x7f0704bd;

  public static final int lb_browse_row_hovercard_title_font_size = 0x7f0704be;

  public static final int lb_browse_rows_fading_edge = 0x7f0704bf;

  public static final int lb_browse_rows_margin_start = 0x7f0704c0;

  public static final int lb_browse_rows_margin_top = 0x7f0704c1;

  public static final int lb_browse_section_header_text_size = 0x7f0704c2;

  public static final int lb_browse_selected_row_top_padding = 0x7f0704c3;

  public static final int lb_browse_title_height = 0x7f0704c4;

  public static final int lb_browse_title_icon_height = 0x7f0704c5;

  public static final int lb_browse_title_icon_max_width = 0x7f0704c6;

  public static final int lb_browse_title_text_size = 0x7f0704c7;

  public static final int lb_control_button_diameter = 0x7f0704c8;

  public static final int lb_control_button_height = 0x7f0704c9;

  public static final int lb_control_button_secondary_diameter = 0x7f0704ca;

  public static final int lb_control_button_secondary_height = 0x7f0704cb;

  public static final int lb_control_button_text_size = 0x7f0704cc;

  public static final int lb_control_icon_height = 0x7f0704cd;

  public static final int lb_control_icon_width = 0x7f0704ce;

  public static final int lb_details_cover_drawable_parallax_movement = 0x7f0704cf;

  public static final int lb_details_description_body_line_spacing = 0x7f0704d0;

  public static final int lb_details_description_body_text_size = 0x7f0704d1;

  public static final int lb_details_description_subtitle_text_size = 0x7f0704d2;

  public static final int lb_details_description_title_baseline = 0x7f0704d3;

  public static final int lb_details_description_title_line_spacing = 0x7f0704d4;

  public static final int lb_details_description_title_padding_adjust_bottom = 0x7f0704d5;

  public static final int lb_details_description_title_padding_adjust_top = 0x7f0704d6;

  public static final int lb_details_description_title_resized_text_size = 0x7f0704d7;

  public static final int lb_details_description_title_text_size = 0x7f0704d8;

  public static final int lb_details_description_under_subtitle_baseline_margin = 0x7f0704d9;

  public static final int lb_details_description_under_title_baseline_margin = 0x7f0704da;

  public static final int lb_details_overview_action_items_spacing = 0x7f0704db;

  public static final int lb_details_overview_action_select_duration = 0x7f0704dc;

  public static final int lb_details_overview_actions_fade_size = 0x7f0704dd;

  public static final int lb_details_overview_actions_height = 0x7f0704de;

  public static final int lb_details_overview_actions_padding_end = 0x7f0704df;

  public static final int lb_details_overview_actions_padding_start = 0x7f0704e0;

  public static final int lb_details_overview_description_margin_bottom = 0x7f0704e1;

  public static final int lb_details_overview_description_margin_end = 0x7f0704e2;

  public static final int lb_details_overview_description_margin_start = 0x7f0704e3;

  public static final int lb_details_overview_description_margin_top = 0x7f0704e4;

  public static final int lb_details_overview_height_large = 0x7f0704e5;

  public static final int lb_details_overview_height_small = 0x7f0704e6;

  public static final int lb_details_overview_image_margin_horizontal = 0x7f0704e7;

  public static final int lb_details_overview_image_margin_vertical = 0x7f0704e8;

  public static final int lb_details_overview_margin_bottom = 0x7f0704e9;

  public static final int lb_details_overview_margin_end = 0x7f0704ea;

  public static final int lb_details_overview_margin_start = 0x7f0704eb;

  public static final int lb_details_overview_z = 0x7f0704ec;

  public static final int lb_details_rows_align_top = 0x7f0704ed;

  public static final int lb_details_v2_actions_height = 0x7f0704ee;

  public static final int lb_details_v2_align_pos_for_actions = 0x7f0704ef;

  public static final int lb_details_v2_align_pos_for_description = 0x7f0704f0;

  public static final int lb_details_v2_blank_height = 0x7f0704f1;

  public static final int lb_details_v2_card_height = 0x7f0704f2;

  public static final int lb_details_v2_description_margin_end = 0x7f0704f3;

  public static final int lb_details_v2_description_margin_start = 0x7f0704f4;

  public static final int lb_details_v2_description_margin_top = 0x7f0704f5;

  public static final int lb_details_v2_left = 0x7f0704f6;

  public static final int lb_details_v2_logo_margin_start = 0x7f0704f7;

  public static final int lb_details_v2_logo_max_height = 0x7f0704f8;

  public static final int lb_details_v2_logo_max_width = 0x7f0704f9;

  public static final int lb_error_image_max_height = 0x7f0704fa;

  public static final int lb_error_message_max_width = 0x7f0704fb;

  public static final int lb_error_message_text_size = 0x7f0704fc;

  public static final int lb_error_under_image_baseline_margin = 0x7f0704fd;

  public static final int lb_error_under_message_baseline_margin = 0x7f0704fe;

  public static final int lb_guidedactions_elevation = 0x7f0704ff;

  public static final int lb_guidedactions_item_bottom_padding = 0x7f070500;

  public static final int lb_guidedactions_item_checkmark_diameter = 0x7f070501;

  public static final int lb_guidedactions_item_delimiter_padding = 0x7f070502;

  public static final int lb_guidedactions_item_description_font_size = 0x7f070503;

  /**
   * The alpha fields, like the weight fields further down, also use type 0x07. Reading them with
   * getDimensionPixelSize would round them to whole numbers, while getDimension keeps the float.
   */
  public static final int lb_guidedactions_item_disabled_chevron_alpha = 0x7f070504;

  public static final int lb_guidedactions_item_disabled_description_text_alpha = 0x7f070505;

  public static final int lb_guidedactions_item_disabled_text_alpha = 0x7f070506;

  public static final int lb_guidedactions_item_enabled_chevron_alpha = 0x7f070507;

  public static final int lb_guidedactions_item_end_padding = 0x7f070508;

  public static final int lb_guidedactions_item_icon_height = 0x7f070509;

  public static final int lb_guidedactions_item_icon_width = 0x7f07050a;

  public static final int lb_guidedactions_item_space_between_title_and_description = 0x7f07050b;

  public static final int lb_guidedactions_item_start_padding = 0x7f07050c;

  public static final int lb_guidedactions_item_text_width = 0x7f07050d;

  public static final int lb_guidedactions_item_text_width_no_icon = 0x7f07050e;

  public static final int lb_guidedactions_item_title_font_size = 0x7f07050f;

  public static final int lb_guidedactions_item_top_padding = 0x7f070510;

  public static final int lb_guidedactions_item_unselected_description_text_alpha = 0x7f070511;

  public static final int lb_guidedactions_item_unselected_text_alpha = 0x7f070512;

  public static final int lb_guidedactions_list_padding_end = 0x7f070513;

  public static final int lb_guidedactions_list_padding_start = 0x7f070514;

  public static final int lb_guidedactions_list_vertical_spacing = 0x7f070515;

  public static final int lb_guidedactions_section_shadow_width = 0x7f070516;

  public static final int lb_guidedactions_sublist_bottom_margin = 0x7f070517;

  public static final int lb_guidedactions_sublist_padding_bottom = 0x7f070518;

  public static final int lb_guidedactions_sublist_padding_top = 0x7f070519;

  public static final int lb_guidedactions_vertical_padding = 0x7f07051a;

  /**
   * The weights still come back through getDimension as a float. Dividing one weight by another
   * only means something if both are read with the same accessor.
   */
  public static final int lb_guidedactions_width_weight = 0x7f07051b;

  public static final int lb_guidedactions_width_weight_two_panels = 0x7f07051c;

  public static final int lb_guidedbuttonactions_width_weight = 0x7f07051d;

  public static final int lb_guidedstep_height_weight = 0x7f07051e;

  public static final int lb_guidedstep_height_weight_translucent = 0x7f07051f;

  public static final int lb_guidedstep_keyline = 0x7f070520;

  public static final int lb_guidedstep_slide_ime_distance = 0x7f070521;

  public static final int lb_list_row_height = 0x7f070522;

  public static final int lb_material_shadow_details_z = 0x7f070523;

  public static final int lb_material_shadow_focused_z = 0x7f070524;

  public static final int lb_material_shadow_normal_z = 0x7f070525;

  public static final int lb_onboarding_content_margin_bottom = 0x7f070526;

  public static final int lb_onboarding_content_margin_top = 0x7f070527;

  public static final int lb_onboarding_content_width = 0x7f070528;

  public static final int lb_onboarding_header_height = 0x7f070529;

  public static final int lb_onboarding_header_margin_top = 0x7f07052a;

  public static final int lb_onboarding_navigation_height = 0x7f07052b;

  public static final int lb_onboarding_start_button_height = 0x7f07052c;

  public static final int lb_onboarding_start_button_margin_bottom = 0x7f07052d;

  public static final int lb_onboarding_start_button_translation_offset = 0x7f07052e;

  public static final int lb_page_indicator_arrow_gap = 0x7f07052f;

  public static final int lb_page_indicator_arrow_radius = 0x7f070530;

  public static final int lb_page_indicator_arrow_shadow_offset = 0x7f070531;

  public static final int lb_page_indicator_arrow_shadow_radius = 0x7f070532;

  public static final int lb_page_indicator_dot_gap = 0x7f070533;

  public static final int lb_page_indicator_dot_radius = 0x7f070534;

  public static final int lb_playback_controls_card_height = 0x7f070535;

  public static final int lb_playback_controls_child_margin_bigger = 0x7f070536;

  public static final int lb_playback_controls_child_margin_biggest = 0x7f070537;

  public static final int lb_playback_controls_child_margin_default = 0x7f070538;

  public static final int lb_playback_controls_margin_bottom = 0x7f070539;

  public static final int lb_playback_controls_margin_end = 0x7f07053a;

  public static final int lb_playback_controls_margin_start = 0x7f07053b;

  public static final int lb_playback_controls_padding_bottom = 0x7f07053c;

  public static final int lb_playback_controls_time_text_size = 0x7f07053d;

  public static final int lb_playback_controls_z = 0x7f07053e;

  public static final int lb_playback_current_time_margin_start = 0x7f07053f;

  public static final int lb_playback_description_margin_end = 0x7f070540;

  public static final int lb_playback_description_margin_start = 0x7f070541;

  public static final int lb_playback_description_margin_top = 0x7f070542;

  public static final int lb_playback_major_fade_translate_y = 0x7f070543;

  public static final int lb_playback_media_item_radio_icon_size = 0x7f070544;

  public static final int lb_playback_media_radio_width_with_padding = 0x7f070545;

  public static final int lb_playback_media_row_details_selector_width = 0x7f070546;

  public static final int lb_playback_media_row_horizontal_padding = 0x7f070547;

  public static final int lb_playback_media_row_radio_selector_width = 0x7f070548;

  public static final int lb_playback_media_row_selector_round_rect_radius = 0x7f070549;

  public static final int lb_playback_media_row_separator_height = 0x7f07054a;

  public static final int lb_playback_minor_fade_translate_y = 0x7f07054b;

  public static final int lb_playback_now_playing_bar_height = 0x7f07054c;

  public static final int lb_playback_now_playing_bar_left_margin = 0x7f07054d;

  public static final int lb_playback_now_playing_bar_margin = 0x7f07054e;

  public static final int lb_playback_now_playing_bar_top_margin = 0x7f07054f;

  public static final int lb_playback_now_playing_bar_width = 0x7f070550;

  public static final int lb_playback_now_playing_view_size = 0x7f070551;

  public static final int lb_playback_other_rows_center_to_bottom = 0x7f070552;

  public static final int lb_playback_play_icon_size = 0x7f070553;

  public static final int lb_playback_time_padding_top = 0x7f070554;

  public static final int lb_playback_total_time_margin_end = 0x7f070555;

  public static final int lb_playback_transport_control_info_margin_bottom = 0x7f070556;

  public static final int lb_playback_transport_control_row_padding_bottom = 0x7f070557;

  public static final int lb_playback_transport_controlbar_margin_start = 0x7f070558;

  public static final int lb_playback_transport_hero_thumbs_height = 0x7f070559;

  public static final int lb_playback_transport_hero_thumbs_width = 0x7f07055a;

  public static final int lb_playback_transport_image_height = 0x7f07055b;

  public static final int lb_playback_transport_image_margin_end = 0x7f07055c;

  public static final int lb_playback_transport_progressbar_active_bar_height = 0x7f07055d;

  public static final int lb_playback_transport_progressbar_active_radius = 0x7f07055e;

  public static final int lb_playback_transport_progressbar_bar_height = 0x7f07055f;

  public static final int lb_playback_transport_progressbar_height = 0x7f070560;

  public static final int lb_playback_transport_thumbs_bottom_margin = 0x7f070561;

  public static final int lb_playback_transport_thumbs_height = 0x7f070562;

  public static final int lb_playback_transport_thumbs_margin = 0x7f070563;

  public static final int lb_playback_transport_thumbs_width = 0x7f070564;

  public static final int lb_playback_transport_time_margin = 0x7f070565;

  public static final int lb_playback_transport_time_margin_top = 0x7f070566;

  public static final int lb_rounded_rect_corner_radius = 0x7f070567;

  public static final int lb_search_bar_edit_text_margin_start = 0x7f070568;

  public static final int lb_search_bar_height = 0x7f070569;

  public static final int lb_search_bar_hint_margin_start = 0x7f07056a;

  public static final int lb_search_bar_icon_height = 0x7f07056b;

  public static final int lb_search_bar_icon_margin_start = 0x7f07056c;

  public static final int lb_search_bar_icon_width = 0x7f07056d;

  public static final int lb_search_bar_inner_margin_bottom = 0x7f07056e;

  public static final int lb_search_bar_inner_margin_top = 0x7f07056f;

  public static final int lb_search_bar_items_height = 0x7f070570;

  public static final int lb_search_bar_items_layout_margin_top = 0x7f070571;

  public static final int lb_search_bar_items_margin_start = 0x7f070572;

  public static final int lb_search_bar_items_width = 0x7f070573;

  public static final int lb_search_bar_padding_start = 0x7f070574;

  public static final int lb_search_bar_padding_top = 0x7f070575;

  public static final int lb_search_bar_speech_orb_margin_start = 0x7f070576;

  public static final int lb_search_bar_speech_orb_size = 0x7f070577;

  public static final int lb_search_bar_text_size = 0x7f070578;

  public static final int lb_search_bar_unfocused_text_size = 0x7f070579;

  public static final int lb_search_browse_row_padding_start = 0x7f07057a;

  public static final int lb_search_browse_rows_align_top = 0x7f07057b;

  public static final int lb_search_orb_focused_z = 0x7f07057c;

  public static final int lb_search_orb_margin_bottom = 0x7f07057d;

  public static final int lb_search_orb_margin_end = 0x7f07057e;

  public static final int lb_search_orb_margin_start = 0x7f07057f;

  public static final int lb_search_orb_margin_top = 0x7f070580;

  public static final int lb_search_orb_size = 0x7f070581;

  public static final int lb_search_orb_unfocused_z = 0x7f070582;

  public static final int lb_vertical_grid_padding_bottom = 0x7f070583;

  /**
   * The entry index jumps from 0x0583 to 0x0716, so this block does not follow on from the lb_
   * entries above.
   */
  public static final int notification_action_icon_size = 0x7f070716;

  public static final int notification_action_text_size = 0x7f070717;

  public static final int notification_big_circle_margin = 0x7f070718;

  public static final int notification_content_margin_start = 0x7f070719;

  public static final int notification_large_icon_height = 0x7f07071a;

  public static final int notification_large_icon_width = 0x7f07071b;

  public static final int notification_main_column_padding_top = 0x7f07071c;

  public static final int notification_media_narrow_margin = 0x7f07071d;

  public static final int notification_right_icon_size = 0x7f07071e;

  public static final int notification_right_side_padding_top = 0x7f07071f;

  public static final int notification_small_icon_background_padding = 0x7f070720;

  public static final int notification_small_icon_size_as_large = 0x7f070721;

  public static final int notification_subtext_size = 0x7f070722;

  public static final int notification_top_pad = 0x7f070723;

  public static final int notification_top_pad_large_text = 0x7f070724;

  /**
   * Entry 0x0725 is skipped, so picker_column_horizontal_padding is not
   * notification_top_pad_large_text plus one.
   */
  public static final int picker_column_horizontal_padding = 0x7f070726;

  public static final int picker_item_height = 0x7f070727;

  public static final int picker_item_spacing = 0x7f070728;

  public static final int picker_separator_horizontal_padding = 0x7f070729;

  /**
   * The entry index jumps from 0x0729 to 0x074a.
   */
  public static final int subtitle_corner_radius = 0x7f07074a;

  public static final int subtitle_outline_width = 0x7f07074b;

  public static final int subtitle_shadow_offset = 0x7f07074c;

  public static final int subtitle_shadow_radius = 0x7f07074d;

  /**
   * The private constructor blocks instantiation. The class only carries constants, which are
   * reached statically.
   */
  private dimen() {
  }
}

/**
 * Each field holds a drawable resource ID with type byte 0x08, for example 0x7f0800ee gives entry
 * 0x00ee. Resolve one through Resources or Context to get the Drawable. The literals are
 * compile-time constants, so changing one only takes effect in callers that are recompiled. A
 * value that does not match the packaged table leads to Resources.NotFoundException or the wrong
 * drawable.
 */
public static final class drawable {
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
  private drawable() {
  }
}

/**
 * Each field holds a fraction resource ID with type byte 0x0a, and the entries run without gaps
 * from 0x0000 to 0x0009. Resolve one with Resources.getFraction(id, base, pbase), which scales the
 * stored fraction by base, or by pbase for a parent-relative value. The literals are inlined into
 * callers at compile time.
 */
public static final class fraction {
  /**
   * The entry index starts at 0x0000 here, so the fraction IDs begin at 0x7f0a0000.
   */
  public static final int lb_browse_header_unselect_alpha = 0x7f0a0000;

  public static final int lb_browse_rows_scale = 0x7f0a0001;

  public static final int lb_focus_zoom_factor_large = 0x7f0a0002;

  public static final int lb_focus_zoom_factor_medium = 0x7f0a0003;

  public static final int lb_focus_zoom_factor_small = 0x7f0a0004;

  public static final int lb_focus_zoom_factor_xsmall = 0x7f0a0005;

  public static final int lb_search_bar_speech_orb_max_level_zoom = 0x7f0a0006;

  public static final int lb_search_orb_focused_zoom = 0x7f0a0007;

  public static final int lb_view_active_level = 0x7f0a0008;

  public static final int lb_view_dimmed_level = 0x7f0a0009;

  /**
   * The private constructor blocks instantiation.
   */
  private fraction() {
  }
}
}
