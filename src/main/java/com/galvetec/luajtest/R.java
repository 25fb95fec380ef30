package com.galvetec.luajtest;

public final class R {
    public static final class attr {
        /**  Distance between the menu and the sliding content 
        		when the menu is closed. 
        		<p>Must be a dimension. 
    
        	 */
        public static final int behindOffset = 0x7f010003;
        /**  Width of the menu when open, only set as a dimension 
        	 */
        public static final int behindWidth = 0x7f010004;
        /**  Sets the scroll scale of the menu when the content is scrolled. 0 means the menu never moves, and 1 means it moves with the content. 
        	 */
        public static final int behindScrollScale = 0x7f010005;
        /**  Sets whether or not the content can be touched when the menu is open. 
        	 */
        public static final int touchModeAbove = 0x7f010006;
        /**  Sets whether or not the menu can be touched when it is closed. 
        	 */
        public static final int touchModeBehind = 0x7f010007;
        /** Drawable used for the shadow between the menu and the sliding content.
        	 */
        public static final int shadowDrawable = 0x7f010008;
        /** 
        	 * Width of shadow between the menu and the sliding content, set only as a dimension.
        	 */
        public static final int shadowWidth = 0x7f010009;
        /** 
        	 Sets whether or not the fading is enabled. 
        	 Value is boolean. 
        	 */
        public static final int fadeEnabled = 0x7f01000a;
        /** 
        	 Sets the degree of fading by the content. 0 is none, and 1 is fully faded. 
        	 Value is float. <br>
        	 */
        public static final int fadeDegree = 0x7f01000b;
        /**  Enables or Disables the drawing of the selector. 
        	 */
        public static final int selectorEnabled = 0x7f01000c;
        /**  Drawable used to indicate current view. 
        	 */
        public static final int selectorDrawable = 0x7f01000d;
        /** The position or mode of the menu.
        	 */
        public static final int mode = 0x7f010000;
        public static final int viewAbove = 0x7f010001;
        public static final int viewBehind = 0x7f010002;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int list_padding = 0x7f050003;
        public static final int shadow_width = 0x7f050004;
        public static final int slidingmenu_offset = 0x7f050002;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020010;
        public static final int rounded_bg = 0x7f020022;
        public static final int shadow = 0x7f020028;
        public static final int shadowright = 0x7f020029;
    }

    public static final class id {
        public static final int none = 0x7f040005;
        public static final int action_settings = 0x7f04005f;
        public static final int button = 0x7f040022;
        public static final int button1 = 0x7f040025;
        public static final int button2 = 0x7f040023;
        public static final int container = 0x7f04000c;
        public static final int content_frame = 0x7f040026;
        public static final int editText = 0x7f040028;
        public static final int margin = 0x7f040004;
        public static final int left = 0x7f040001;
        public static final int right = 0x7f040002;
        public static final int selected_view = 0x7f040000;
        public static final int fullscreen = 0x7f040003;
        public static final int menu_frame = 0x7f04003f;
        public static final int menu_frame_two = 0x7f040040;
        public static final int sliding_menu_blue = 0x7f04005c;
        public static final int sliding_menu_main = 0x7f04003e;
        public static final int slidingmenumain = 0x7f04005d;
        public static final int textView = 0x7f040027;
        public static final int textView1 = 0x7f040024;
    }

    public static final class integer {
        public static final int num_cols = 0x7f060000;
    }

    public static final class layout {
        public static final int activity_base = 0x7f030001;
        public static final int activity_base_lua = 0x7f030002;
        public static final int activity_main_sliding = 0x7f030006;
        public static final int activity_root = 0x7f030007;
        public static final int activity_start = 0x7f030008;
        public static final int content_frame = 0x7f030009;
        public static final int demo = 0x7f03000a;
        public static final int fragment_base = 0x7f03000f;
        public static final int fragment_base_lua = 0x7f030010;
        public static final int fragment_dummy = 0x7f030012;
        public static final int fragment_main_sliding = 0x7f030015;
        public static final int fragment_start = 0x7f030018;
        public static final int main = 0x7f03001a;
        public static final int menu = 0x7f03001b;
        public static final int menu_frame = 0x7f03001d;
        public static final int menu_frame_two = 0x7f03001e;
        public static final int sliding_menu_blue = 0x7f030029;
        public static final int slidingmenumain = 0x7f03002a;
    }

    public static final class menu {
        public static final int base = 0x7f0a0000;
        public static final int base_lua = 0x7f0a0001;
        public static final int dummy = 0x7f0a0003;
        public static final int main = 0x7f0a0006;
        public static final int start = 0x7f0a0007;
    }

    public static final class string {
        public static final int action_settings = 0x7f070003;
        public static final int activity_title = 0x7f070009;
        public static final int app_name = 0x7f070000;
        public static final int github = 0x7f070007;
        public static final int github_label = 0x7f070008;
        public static final int hello_world = 0x7f070002;
        public static final int title_activity_base = 0x7f070005;
        public static final int title_activity_base_lua = 0x7f070004;
        public static final int title_activity_dummy = 0x7f070001;
        public static final int title_activity_start = 0x7f070006;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }

    public static final class styleable {
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
    }
}
