package com.torrerix.wdtzs;

public final class R {

    public static final class anim {

        public static int wdtzs_fade_in = 2130772072;

        public static int wdtzs_fade_out = 2130772073;

        public static int wdtzs_slide_in_right = 2130772074;

        public static int wdtzs_slide_out_right = 2130772075;
    }

    public static final class color {

        public static int wdtzs_bg = 2131101076;

        public static int wdtzs_bottom_nav_color = 2131101077;

        public static int wdtzs_ginger = 2131101078;

        public static int wdtzs_herb = 2131101079;

        public static int wdtzs_herb_soft = 2131101080;

        public static int wdtzs_ink = 2131101081;

        public static int wdtzs_line = 2131101082;

        public static int wdtzs_muted = 2131101083;

        public static int wdtzs_paper = 2131101084;

        public static int wdtzs_primary = 2131101085;

        public static int wdtzs_primary_dark = 2131101086;

        public static int wdtzs_primary_soft = 2131101087;

        public static int wdtzs_soy = 2131101088;

        public static int wdtzs_white = 2131101089;
    }

    public static final class drawable {

        public static int wdtzs_ic_alert = 2131232246;

        public static int wdtzs_ic_arrow_back = 2131232247;

        public static int wdtzs_ic_assistant = 2131232248;

        public static int wdtzs_ic_brand = 2131232249;

        public static int wdtzs_ic_calc = 2131232250;

        public static int wdtzs_ic_cart = 2131232251;

        public static int wdtzs_ic_chevron_right = 2131232252;

        public static int wdtzs_ic_convert = 2131232253;

        public static int wdtzs_ic_feedback = 2131232254;

        public static int wdtzs_ic_filter = 2131232255;

        public static int wdtzs_ic_fix = 2131232256;

        public static int wdtzs_ic_home = 2131232257;

        public static int wdtzs_ic_mine = 2131232258;

        public static int wdtzs_ic_mix = 2131232259;

        public static int wdtzs_ic_more_settings = 2131232260;

        public static int wdtzs_ic_notebook = 2131232261;

        public static int wdtzs_ic_privacy = 2131232262;

        public static int wdtzs_ic_protocol = 2131232263;

        public static int wdtzs_ic_recipes = 2131232264;

        public static int wdtzs_ic_search = 2131232265;

        public static int wdtzs_ic_seasoning = 2131232266;

        public static int wdtzs_ic_stock = 2131232267;
    }

    public static final class id {

        public static int bnv_wdtzs_bottom_nav = 2131362275;

        public static int compose_wdtzs_subpage_topbar = 2131362668;

        public static int layout_wdtzs_fragment_content = 2131364513;

        public static int layout_wdtzs_fragment_root = 2131364514;

        public static int layout_wdtzs_host_content = 2131364515;

        public static int layout_wdtzs_subpage_content = 2131364516;

        public static int nav_wdtzs_home = 2131364771;

        public static int nav_wdtzs_mine = 2131364772;

        public static int nav_wdtzs_mix = 2131364773;

        public static int nav_wdtzs_recipes = 2131364774;

        public static int nav_wdtzs_seasoning = 2131364775;
    }

    public static final class layout {

        public static int wdtzs_fragment_entry = 2131559420;

        public static int wdtzs_fragment_host = 2131559421;

        public static int wdtzs_fragment_subpage_shell = 2131559422;
    }

    public static final class menu {

        public static int wdtzs_menu_bottom_nav = 2131689472;
    }

    public static final class string {

        public static int wdtzs_action_unavailable = 2132017882;

        public static int wdtzs_add_missing_shopping = 2132017883;

        public static int wdtzs_add_shopping = 2132017884;

        public static int wdtzs_add_to_mix = 2132017885;

        public static int wdtzs_app_name = 2132017886;

        public static int wdtzs_apply_filter = 2132017887;

        public static int wdtzs_back = 2132017888;

        public static int wdtzs_can_make = 2132017889;

        public static int wdtzs_catalog_check = 2132017890;

        public static int wdtzs_clear_filter = 2132017891;

        public static int wdtzs_common_sauces = 2132017892;

        public static int wdtzs_common_sauces_subtitle = 2132017893;

        public static int wdtzs_empty_failure_desc = 2132017894;

        public static int wdtzs_empty_failure_title = 2132017895;

        public static int wdtzs_empty_notebook_desc = 2132017896;

        public static int wdtzs_empty_notebook_title = 2132017897;

        public static int wdtzs_empty_recent_desc = 2132017898;

        public static int wdtzs_empty_recent_title = 2132017899;

        public static int wdtzs_empty_recipes_desc = 2132017900;

        public static int wdtzs_empty_recipes_title = 2132017901;

        public static int wdtzs_empty_shopping_desc = 2132017902;

        public static int wdtzs_empty_shopping_title = 2132017903;

        public static int wdtzs_empty_stock_desc = 2132017904;

        public static int wdtzs_empty_stock_title = 2132017905;

        public static int wdtzs_expiry_reminder = 2132017906;

        public static int wdtzs_expiry_reminder_desc = 2132017907;

        public static int wdtzs_failure_records = 2132017908;

        public static int wdtzs_failure_subtitle = 2132017909;

        public static int wdtzs_feedback = 2132017910;

        public static int wdtzs_field_flavor = 2132017911;

        public static int wdtzs_field_people = 2132017912;

        public static int wdtzs_field_spice = 2132017913;

        public static int wdtzs_field_usage = 2132017914;

        public static int wdtzs_field_weight = 2132017915;

        public static int wdtzs_filter = 2132017916;

        public static int wdtzs_filter_stock = 2132017917;

        public static int wdtzs_generate = 2132017918;

        public static int wdtzs_home_hero_desc = 2132017919;

        public static int wdtzs_home_hero_eyebrow = 2132017920;

        public static int wdtzs_home_hero_title = 2132017921;

        public static int wdtzs_home_seasoning_generate = 2132017922;

        public static int wdtzs_home_start_mix = 2132017923;

        public static int wdtzs_ingredient_match = 2132017924;

        public static int wdtzs_ingredient_match_subtitle = 2132017925;

        public static int wdtzs_kitchen_convert = 2132017926;

        public static int wdtzs_loading = 2132017927;

        public static int wdtzs_low_salt_hint = 2132017928;

        public static int wdtzs_mark_purchased = 2132017929;

        public static int wdtzs_metric_expiring = 2132017930;

        public static int wdtzs_metric_missing = 2132017931;

        public static int wdtzs_metric_recipes = 2132017932;

        public static int wdtzs_mine_hero_title = 2132017933;

        public static int wdtzs_mine_notebook_desc = 2132017934;

        public static int wdtzs_mine_notebook_title = 2132017935;

        public static int wdtzs_missing_alert = 2132017936;

        public static int wdtzs_missing_guide_desc = 2132017937;

        public static int wdtzs_missing_guide_title = 2132017938;

        public static int wdtzs_missing_key = 2132017939;

        public static int wdtzs_missing_one = 2132017940;

        public static int wdtzs_missing_subtitle = 2132017941;

        public static int wdtzs_mix_hero_desc = 2132017942;

        public static int wdtzs_mix_hero_title = 2132017943;

        public static int wdtzs_mix_ratio_default_hint = 2132017944;

        public static int wdtzs_mix_ratio_default_title = 2132017945;

        public static int wdtzs_mix_step1_desc = 2132017946;

        public static int wdtzs_mix_step1_title = 2132017947;

        public static int wdtzs_mix_step2_desc = 2132017948;

        public static int wdtzs_mix_step2_title = 2132017949;

        public static int wdtzs_mix_step3_desc = 2132017950;

        public static int wdtzs_mix_step3_title = 2132017951;

        public static int wdtzs_mix_steps = 2132017952;

        public static int wdtzs_mix_steps_subtitle = 2132017953;

        public static int wdtzs_mix_tools = 2132017954;

        public static int wdtzs_mix_tools_subtitle = 2132017955;

        public static int wdtzs_my_notebook = 2132017956;

        public static int wdtzs_permission_denied = 2132017957;

        public static int wdtzs_pick_date = 2132017958;

        public static int wdtzs_pref_child = 2132017959;

        public static int wdtzs_pref_light = 2132017960;

        public static int wdtzs_pref_low_oil = 2132017961;

        public static int wdtzs_pref_low_salt = 2132017962;

        public static int wdtzs_pref_no_alcohol = 2132017963;

        public static int wdtzs_pref_no_cilantro = 2132017964;

        public static int wdtzs_pref_no_garlic = 2132017965;

        public static int wdtzs_pref_no_peanut = 2132017966;

        public static int wdtzs_pref_no_sesame = 2132017967;

        public static int wdtzs_pref_no_sesame_paste = 2132017968;

        public static int wdtzs_pref_no_spicy = 2132017969;

        public static int wdtzs_pref_no_sugar = 2132017970;

        public static int wdtzs_preference_shortcut = 2132017971;

        public static int wdtzs_preference_subtitle = 2132017972;

        public static int wdtzs_privacy_about = 2132017973;

        public static int wdtzs_privacy_policy = 2132017974;

        public static int wdtzs_privacy_settings = 2132017975;

        public static int wdtzs_quick_assistant_sub = 2132017976;

        public static int wdtzs_quick_calc_sub = 2132017977;

        public static int wdtzs_quick_fix_sub = 2132017978;

        public static int wdtzs_quick_mix_sub = 2132017979;

        public static int wdtzs_quick_subtitle = 2132017980;

        public static int wdtzs_quick_title = 2132017981;

        public static int wdtzs_ratio_calc = 2132017982;

        public static int wdtzs_recent_entry_desc = 2132017983;

        public static int wdtzs_recent_entry_desc_with_data = 2132017984;

        public static int wdtzs_recent_entry_title = 2132017985;

        public static int wdtzs_recent_subtitle = 2132017986;

        public static int wdtzs_recent_title = 2132017987;

        public static int wdtzs_recipe_missing_title = 2132017988;

        public static int wdtzs_recipes_match = 2132017989;

        public static int wdtzs_recipes_match_subtitle = 2132017990;

        public static int wdtzs_sauce_assistant = 2132017991;

        public static int wdtzs_save_notebook = 2132017992;

        public static int wdtzs_save_record = 2132017993;

        public static int wdtzs_save_success = 2132017994;

        public static int wdtzs_save_to_notebook_success = 2132017995;

        public static int wdtzs_scale_recipe = 2132017996;

        public static int wdtzs_scene_card_desc = 2132017997;

        public static int wdtzs_scene_card_title = 2132017998;

        public static int wdtzs_search_hint = 2132017999;

        public static int wdtzs_seasoning_generate_section = 2132018000;

        public static int wdtzs_seasoning_generate_subtitle = 2132018001;

        public static int wdtzs_seasoning_hero_title = 2132018002;

        public static int wdtzs_seasoning_inventory_desc = 2132018003;

        public static int wdtzs_seasoning_inventory_title = 2132018004;

        public static int wdtzs_settings_section = 2132018005;

        public static int wdtzs_settings_subtitle = 2132018006;

        public static int wdtzs_shopping_add_btn = 2132018007;

        public static int wdtzs_shopping_add_hint = 2132018008;

        public static int wdtzs_shopping_expiry_section = 2132018009;

        public static int wdtzs_shopping_expiry_subtitle = 2132018010;

        public static int wdtzs_shopping_timeline = 2132018011;

        public static int wdtzs_stock_can_make = 2132018012;

        public static int wdtzs_stock_expiring = 2132018013;

        public static int wdtzs_stock_missing_one = 2132018014;

        public static int wdtzs_stock_status_empty = 2132018015;

        public static int wdtzs_stock_status_low = 2132018016;

        public static int wdtzs_stock_status_sufficient = 2132018017;

        public static int wdtzs_tab_home = 2132018018;

        public static int wdtzs_tab_mine = 2132018019;

        public static int wdtzs_tab_mix = 2132018020;

        public static int wdtzs_tab_recipes = 2132018021;

        public static int wdtzs_tab_seasoning = 2132018022;

        public static int wdtzs_taste_fix = 2132018023;

        public static int wdtzs_timeline_days = 2132018024;

        public static int wdtzs_timeline_expiry_title = 2132018025;

        public static int wdtzs_timeline_guide_desc = 2132018026;

        public static int wdtzs_timeline_guide_title = 2132018027;

        public static int wdtzs_timeline_shopping_title = 2132018028;

        public static int wdtzs_timeline_today = 2132018029;

        public static int wdtzs_title_detail = 2132018030;

        public static int wdtzs_title_existing_result = 2132018031;

        public static int wdtzs_title_failures = 2132018032;

        public static int wdtzs_title_filter = 2132018033;

        public static int wdtzs_title_ingredient_adapt = 2132018034;

        public static int wdtzs_title_library = 2132018035;

        public static int wdtzs_title_missing = 2132018036;

        public static int wdtzs_title_mix_result = 2132018037;

        public static int wdtzs_title_notebook = 2132018038;

        public static int wdtzs_title_preference = 2132018039;

        public static int wdtzs_title_recent = 2132018040;

        public static int wdtzs_title_scene = 2132018041;

        public static int wdtzs_title_seasoning_generate = 2132018042;

        public static int wdtzs_title_shopping = 2132018043;

        public static int wdtzs_title_stock = 2132018044;

        public static int wdtzs_title_today_recommend = 2132018045;

        public static int wdtzs_today_recommend = 2132018046;

        public static int wdtzs_today_recommend_subtitle = 2132018047;

        public static int wdtzs_universal_mix = 2132018048;

        public static int wdtzs_user_protocol = 2132018049;

        public static int wdtzs_view_all = 2132018050;

        public static int wdtzs_weight_invalid = 2132018051;
    }
}
