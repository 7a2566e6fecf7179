package com.elritec.unavailable;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int custom_button=0x7f020000;
        public static final int custom_widget_button=0x7f020001;
        public static final int divider=0x7f020002;
        public static final int gradient=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int status_icon=0x7f020005;
        public static final int widget_background=0x7f020006;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int response_list=0x7f030001;
        public static final int response_log=0x7f030002;
        public static final int simple_expandable_list_item_1=0x7f030003;
        public static final int simple_expandable_list_item_2=0x7f030004;
        public static final int white_black_list_menu=0x7f030005;
        public static final int widget=0x7f030006;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
    public static final class array {
        public static final int select_dialog_items0=0x7f060000;
    }
    public static final class id {
        public static final int Corners=0x7f080026;
        public static final int adView=0x7f08000b;
        public static final int addButton=0x7f08000e;
        public static final int backButton=0x7f08000d;
        public static final int editText=0x7f08000c;
        public static final int listView=0x7f08000f;
        public static final int main_app_name=0x7f080000;
        public static final int main_current_response=0x7f080001;
        public static final int main_response_button=0x7f080002;
        public static final int main_wht_blk_button=0x7f080003;
        public static final int main_response_log_button=0x7f080004;
        public static final int main_silent=0x7f080007;
        public static final int main_rad_silent=0x7f080009;
        public static final int main_rad_vibrate=0x7f08000a;
        public static final int response_log_clear=0x7f080010;
        public static final int main_enable=0x7f080005;
        public static final int main_notifi=0x7f080006;
        public static final int silent_radio_group=0x7f080008;
        public static final int whtblk_radio_group=0x7f080013;
        public static final int whtblk_blk=0x7f080015;
        public static final int whtblk_wht=0x7f080014;
        public static final int wht_blk_list_enable=0x7f080012;
        public static final int wht_blk_in_use=0x7f080016;
        public static final int wht_blk_number_1=0x7f080017;
        public static final int wht_blk_number_2=0x7f080018;
        public static final int wht_blk_number_3=0x7f080019;
        public static final int wht_blk_number_4=0x7f08001a;
        public static final int wht_blk_number_5=0x7f08001b;
        public static final int wht_blk_number_6=0x7f08001c;
        public static final int wht_blk_number_7=0x7f08001d;
        public static final int wht_blk_number_8=0x7f08001e;
        public static final int wht_blk_number_9=0x7f08001f;
        public static final int wht_blk_number_10=0x7f080020;
        public static final int wht_blk_scroll_view=0x7f080011;
        public static final int response_button=0x7f080024;
        public static final int toggle_button=0x7f080025;
        public static final int open_button=0x7f080023;
        public static final int ring_close_button=0x7f080021;
        public static final int widget_label=0x7f080022;
    }
    public static final class color {
        public static final int button_end_down=0x7f070000;
        public static final int button_end_grey=0x7f070001;
        public static final int button_start_down=0x7f070002;
        public static final int button_start_grey=0x7f070003;
        public static final int icon_grey=0x7f070004;
        public static final int icon_red=0x7f070005;
        public static final int widget_border=0x7f070006;
    }
    public static final class string {
        public static final int adViewId=0x7f050001;
        public static final int add=0x7f050006;
        public static final int app_name=0x7f050000;
        public static final int back=0x7f050008;
        public static final int clear_log=0x7f050032;
        public static final int close=0x7f050005;
        public static final int default_response=0x7f050017;
        public static final int disable=0x7f050004;
        public static final int enable=0x7f050003;
        public static final int enabled_summary=0x7f05001f;
        public static final int help_menu=0x7f050014;
        public static final int help_message=0x7f050015;
        public static final int notifi=0x7f050016;
        public static final int ok=0x7f050002;
        public static final int log_no_response_black=0x7f05001b;
        public static final int log_no_response_white=0x7f05001a;
        public static final int response_title=0x7f05001c;
        public static final int response_button=0x7f05001d;
        public static final int response_log_button=0x7f05001e;
        public static final int resp_log_title=0x7f05002f;
        public static final int log_desc=0x7f050030;
        public static final int log_empty=0x7f050031;
        public static final int resp_list_title=0x7f050026;
        public static final int resp_list_custom=0x7f050027;
        public static final int set_silent=0x7f050024;
        public static final int set_vibrate=0x7f050025;
        public static final int whtblk_set_wht_radio=0x7f05002b;
        public static final int whtblk_set_blk_radio=0x7f05002c;
        public static final int save=0x7f050007;
        public static final int sent_response=0x7f05000e;
        public static final int sent_response_failed=0x7f05000f;
        public static final int silent_mode_summary=0x7f050023;
        public static final int silent_mode_title=0x7f050022;
        public static final int log_response_sent=0x7f050018;
        public static final int log_response_not_sent=0x7f050019;
        public static final int vibrate_off=0x7f050013;
        public static final int silent_on=0x7f050010;
        public static final int vibrate_on=0x7f050012;
        public static final int show_notification_summary=0x7f050021;
        public static final int silent_off=0x7f050011;
        public static final int white_black_list=0x7f050029;
        public static final int show_notification_title=0x7f050020;
        public static final int resp_list_instruc=0x7f050028;
        public static final int widget_response=0x7f05000c;
        public static final int whtblk_desc=0x7f05002a;
        public static final int widget_status_default=0x7f050009;
        public static final int widget_settings=0x7f05000b;
        public static final int widget_status_disabled=0x7f05000a;
        public static final int whtblk_black_in_use=0x7f05002e;
        public static final int whtblk_white_in_use=0x7f05002d;
        public static final int widget_response_leading=0x7f05000d;
    }
}
