package com.quatalor.browsersdk;

public final class R {
	public final static class drawable {
		public final static int com_quatalor_icon_keyboard_icon_selector;
		public final static int com_quatalor_icon_keyboard_sdk = 0x7f0200aa;
		public final static int com_quatalor_icon_keyboard_sdk_hit = 0x7f0200ab;
		public final static int com_quatalor_icon_toolbar__4g = 0x7f0200ac;
		public final static int com_quatalor_icon_toolbar__dpb = 0x7f0200ad;
		public final static int com_quatalor_icon_toolbar__fullscreen = 0x7f0200ae;
		public final static int com_quatalor_icon_toolbar__xbrowser = 0x7f0200af;
		public final static int com_quatalor_install_button_bg_rounded = 0x7f0200b0;
		public final static int com_quatalor_install_button_bg_rounded_selected = 0x7f0200b1;
		public final static int com_quatalor_install_button_bg_rounded_selector = 0x7f0200b2;
		public final static int com_quatalor_install_fillr_view_bg = 0x7f0200b3;
		public final static int com_quatalor_intro_white_box = 0x7f0200b4;
		public final static int com_quatalor_intro_white_box_selected = 0x7f0200b5;
		public final static int com_quatalor_intro_white_box_selector = 0x7f0200b6;
		public final static int com_quatalor_keyboard_arrow_down;
		public final static int com_quatalor_keypad_button = 0x7f0200b8;
		public final static int com_quatalor_keypad_button_pressed = 0x7f0200b9;
		public final static int com_quatalor_navbarlogowhite = 0x7f0200ba;
		public final static int com_quatalor_passcode_keypad_button = 0x7f0200bb;
		public final static int com_quatalor_toolbar_button_bg = 0x7f0200bc;
		public final static int com_quatalor_toolbar_button_bg_selected = 0x7f0200bd;
		public final static int com_quatalor_toolbar_button_bg_selector = 0x7f0200be;

		static {
			com_quatalor_icon_keyboard_icon_selector = 0x7f0200a9;
			com_quatalor_keyboard_arrow_down = 0x7f0200b7;
		}
	}

	public final static class style {
		public final static int com_quatalor_activity_theme = 0x7f0f0154; 
		public final static int f_image_logo = 0x7f0f015b;
		public final static int transparent_dialog;

		static {
			transparent_dialog = 0x7f0f0169;
		}
	}

	public final static class string{
		public final static int install_fillr_button_yes = 0x7f0e00e9;
		public final static int install_fillr_button_no = 0x7f0e00e8;
		public final static int app_name = 0x7f0e0036;
		public final static int install_fillr_content = 0x7f0e00eb;
		public final static int install_fillr_title = 0x7f0e00ec;
		
		public final static int install_fillr_title_bspec;
		public final static int install_fillr_button_yes_bspec;
		public final static int install_fillr_tool_bar_text;
		public final static int install_fillr_bar_bspec;
		
		static {
			install_fillr_title_bspec = 0x7f0e00ed;
			install_fillr_button_yes_bspec = 0x7f0e00ea;
			install_fillr_tool_bar_text = 0x7f0e00ee;
			install_fillr_bar_bspec = 0x7f0e00e7;
		}
		
	}

	public final static class id {
		public final static int dialog_title_text;
		public final static int dialog_content_text =  0x7f0b00f3;
		public final static int id_btn_yes;
		public final static int id_btn_no;
		public final static int fillr_browser_sdk_edittext_whats_this;
		public final static int line_seperator;
		static {
			dialog_title_text = 0x7f0b00f2;
			id_btn_yes = 0x7f0b00f4;
			id_btn_no = 0x7f0b00f5;
			fillr_browser_sdk_edittext_whats_this = 0x7f0b0004;
			line_seperator = 0x7f0b0007;
		}
	}

	public final static class layout {
		public final static int com_quatalor_autofill_toolbar = 0x7f03002d;
		public final static int com_quatalor_dialog_fragment_install_fillr;

		static {
			com_quatalor_dialog_fragment_install_fillr = 0x7f03002e;
		}
	}

	public final static class color{
		public final static int com_quatalor_toolbar_bg_color;
		public final static int com_quatalor_border_end_color = 0x7f09001f;
		
		public final static int com_quatalor_browsersdk_bg_color = 0x7f090020;
		public final static int com_quatalor_browsersdk_dark_teal = 0x7f090021;
		public final static int com_quatalor_browsersdk_dashboard_bg = 0x7f090022;
		public final static int com_quatalor_browsersdk_toolbar_line;
		public final static int com_quatalor_button_transparence = 0x7f090024;
		public final static int com_quatalor_header_grey_background = 0x7f090025;
		public final static int toolbar_text_color;	
		
		public final static int com_quatalor_toolbar_bg_selected_color = 0x7f090027;
		public final static int com_quatalor_toolbar_text_color_1 = 0x7f090028;
		public final static int com_quatalor_toolbar_text_color_2 = 0x7f090029;
		public final static int com_quatalor_transparent_button_white = 0x7f09002a;
			
		static {  
			com_quatalor_toolbar_bg_color = 0x7f090026;
			com_quatalor_browsersdk_toolbar_line = 0x7f090023;
			toolbar_text_color = 0x7f090088;
		}
	}
}
