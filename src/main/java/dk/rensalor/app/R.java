package dk.rensalor.app;

public final class R {
    public static final class attr {
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int behindOffset=0x7f010003;
        public static final int behindWidth=0x7f010004;
        public static final int behindScrollScale=0x7f010005;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
    }
    public static final class color {
        public static final int default_color=0x7f090001;
        public static final int pressed_color=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int slidingmenu_offset=0x7f050002;
        public static final int list_padding=0x7f050003;
        public static final int shadow_width=0x7f050004;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int arrow_green=0x7f020001;
        public static final int arrow_small=0x7f020002;
        public static final int arrow_smalldown=0x7f020003;
        public static final int arrow_white=0x7f020004;
        public static final int bg_key=0x7f020005;
        public static final int bg_new=0x7f020006;
        public static final int btn_blue=0x7f020007;
        public static final int btn_grey=0x7f020008;
        public static final int btn_pencil=0x7f020009;
        public static final int btn_topmenu=0x7f02000a;
        public static final int code128bar=0x7f02000b;
        public static final int edittext_background=0x7f02000c;
        public static final int head_divider=0x7f02000d;
        public static final int head_divider_small=0x7f02000e;
        public static final int head_divider_tablet=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ico_action_arrow=0x7f020011;
        public static final int ico_action_calendar=0x7f020012;
        public static final int ico_action_globe=0x7f020013;
        public static final int ico_action_share=0x7f020014;
        public static final int icon_arrangementer=0x7f020015;
        public static final int icon_nyheder=0x7f020016;
        public static final int icon_phone=0x7f020017;
        public static final int icon_search=0x7f020018;
        public static final int icon_search_black=0x7f020019;
        public static final int ida_app_farver_fonte=0x7f02001a;
        public static final int idaicon=0x7f02001b;
        public static final int law=0x7f02001c;
        public static final int line_dotted=0x7f02001d;
        public static final int logo_top=0x7f02001e;
        public static final int member_bg=0x7f02001f;
        public static final int membership_background=0x7f020020;
        public static final int overlay_bg=0x7f020021;
        public static final int rounded_bg=0x7f020022;
        public static final int rounded_button_bg=0x7f020023;
        public static final int rounded_button_blue_bg=0x7f020024;
        public static final int rounded_edit_bg=0x7f020025;
        public static final int scrollbar_vertical_thumb=0x7f020026;
        public static final int scrollbar_vertical_track=0x7f020027;
        public static final int shadow=0x7f020028;
        public static final int shadowright=0x7f020029;
        public static final int splash=0x7f02002a;
        public static final int switch_bg=0x7f02002b;
        public static final int switch_handle=0x7f02002c;
        public static final int symbol_exclam=0x7f02002d;
        public static final int white=0x7f02002e;
    }
    public static final class id {
        public static final int accnumber_text=0x7f04003b;
        public static final int action_settings=0x7f04005f;
        public static final int actionbar_title=0x7f040009;
        public static final int add_calendar_button=0x7f04002e;
        public static final int arr_button=0x7f040016;
        public static final int arr_button2=0x7f04001e;
        public static final int arr_button_text=0x7f040017;
        public static final int arr_button_text2=0x7f04001d;
        public static final int arr_button_text3=0x7f040035;
        public static final int attention=0x7f04001b;
        public static final int bg_iv=0x7f040039;
        public static final int button=0x7f040022;
        public static final int button1=0x7f040025;
        public static final int button2=0x7f040023;
        public static final int button_layout=0x7f040010;
        public static final int button_layout2=0x7f040011;
        public static final int button_layout3=0x7f040012;
        public static final int button_layout4=0x7f040015;
        public static final int button_layout5=0x7f04001a;
        public static final int button_layout6=0x7f04001c;
        public static final int call_icon=0x7f040021;
        public static final int contact_number=0x7f040020;
        public static final int container=0x7f04000c;
        public static final int content_frame=0x7f040026;
        public static final int divider=0x7f040007;
        public static final int divider_arr=0x7f040018;
        public static final int divider_loen=0x7f04001f;
        public static final int editText=0x7f040028;
        public static final int event_detail_content=0x7f04002c;
        public static final int event_detail_text=0x7f04002d;
        public static final int event_detail_text2=0x7f040030;
        public static final int event_layout=0x7f04002b;
        public static final int event_textview=0x7f040033;
        public static final int events_gridview=0x7f040032;
        public static final int filter_button=0x7f04005b;
        public static final int FlashBarLayout=0x7f040041;
        public static final int fullscreen=0x7f040003;
        public static final int gridview=0x7f040044;
        public static final int grid_item=0x7f040031;
        public static final int head=0x7f040006;
        public static final int head_right=0x7f04000b;
        public static final int horizontalView=0x7f040053;
        public static final int include_deadline=0x7f040059;
        public static final int infoab=0x7f04000a;
        public static final int key_edit=0x7f040058;
        public static final int key_word=0x7f040057;
        public static final int left=0x7f040001;
        public static final int list_row=0x7f04004a;
        public static final int loenberegner=0x7f040019;
        public static final int login_button=0x7f04000f;
        public static final int login_button2=0x7f040037;
        public static final int logoab=0x7f040008;
        public static final int margin=0x7f040004;
        public static final int member_bottom=0x7f04003c;
        public static final int member_headline=0x7f04003a;
        public static final int menu_frame=0x7f04003f;
        public static final int menu_frame_two=0x7f040040;
        public static final int news_button=0x7f040013;
        public static final int news_button_text=0x7f040014;
        public static final int news_image=0x7f040046;
        public static final int news_top=0x7f040043;
        public static final int newsitem_date=0x7f040049;
        public static final int newsitem_image=0x7f040047;
        public static final int newsitem_title=0x7f040048;
        public static final int none=0x7f040005;
        public static final int newsscroller=0x7f040045;
        public static final int overlay=0x7f040029;
        public static final int password_edit=0x7f040036;
        public static final int remove_filter_button=0x7f04005a;
        public static final int right=0x7f040002;
        public static final int retrieve_pass_button=0x7f040038;
        public static final int scroller=0x7f04002a;
        public static final int search_layout=0x7f040056;
        public static final int salary_calculate=0x7f04004d;
        public static final int salary_edit=0x7f040050;
        public static final int salary_layout=0x7f04003d;
        public static final int salary_res_table=0x7f040054;
        public static final int salary_res_table_row=0x7f040055;
        public static final int salary_res_text=0x7f040052;
        public static final int salary_table_layout=0x7f040051;
        public static final int salary_text=0x7f04004f;
        public static final int salary_webtable=0x7f04004e;
        public static final int row_icon=0x7f04004c;
        public static final int row_title=0x7f04004b;
        public static final int selected_view=0x7f040000;
        public static final int sliding_menu_blue=0x7f04005c;
        public static final int slidingmenumain=0x7f04005d;
        public static final int sliding_menu_main=0x7f04003e;
        public static final int splashLayout=0x7f04005e;
        public static final int submit_event_button=0x7f04002f;
        public static final int textView=0x7f040027;
        public static final int textView1=0x7f040024;
        public static final int user_edit=0x7f040034;
        public static final int webview=0x7f040042;
        public static final int welcome_headline=0x7f04000d;
        public static final int welcome_text=0x7f04000e;
    }
    public static final class integer {
        public static final int num_cols=0x7f060000;
    }
    public static final class layout {
        public static final int actionbar1=0x7f030000;
        public static final int activity_base=0x7f030001;
        public static final int activity_base_lua=0x7f030002;
        public static final int activity_dashbord=0x7f030003;
        public static final int activity_events=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_main_sliding=0x7f030006;
        public static final int activity_root=0x7f030007;
        public static final int activity_start=0x7f030008;
        public static final int content_frame=0x7f030009;
        public static final int demo=0x7f03000a;
        public static final int event_details=0x7f03000b;
        public static final int event_griditem=0x7f03000c;
        public static final int event_listitem=0x7f03000d;
        public static final int events=0x7f03000e;
        public static final int fragment_base=0x7f03000f;
        public static final int fragment_base_lua=0x7f030010;
        public static final int fragment_dashbord=0x7f030011;
        public static final int fragment_dummy=0x7f030012;
        public static final int fragment_events=0x7f030013;
        public static final int fragment_login=0x7f030014;
        public static final int fragment_main_sliding=0x7f030015;
        public static final int fragment_membership=0x7f030016;
        public static final int fragment_salary=0x7f030017;
        public static final int fragment_start=0x7f030018;
        public static final int list=0x7f030019;
        public static final int main=0x7f03001a;
        public static final int menu=0x7f03001b;
        public static final int menu_background=0x7f03001c;
        public static final int menu_frame=0x7f03001d;
        public static final int menu_frame_two=0x7f03001e;
        public static final int news_activity=0x7f03001f;
        public static final int news_details=0x7f030020;
        public static final int news_griditem=0x7f030021;
        public static final int row=0x7f030022;
        public static final int salary_button=0x7f030023;
        public static final int salary_listitem=0x7f030024;
        public static final int salary_res_table=0x7f030025;
        public static final int salary_res_table_row=0x7f030026;
        public static final int salary_spinner_item=0x7f030027;
        public static final int search_box=0x7f030028;
        public static final int sliding_menu_blue=0x7f030029;
        public static final int slidingmenumain=0x7f03002a;
        public static final int splash=0x7f03002b;
    }
    public static final class menu {
        public static final int base=0x7f0a0000;
        public static final int base_lua=0x7f0a0001;
        public static final int dashbord=0x7f0a0002;
        public static final int dummy=0x7f0a0003;
        public static final int events=0x7f0a0004;
        public static final int login=0x7f0a0005;
        public static final int main=0x7f0a0006;
        public static final int start=0x7f0a0007;
    }
    public static final class string {
        public static final int action_settings=0x7f070003;
        public static final int activity_title=0x7f070009;
        public static final int app_name=0x7f070000;
        public static final int github=0x7f070007;
        public static final int github_label=0x7f070008;
        public static final int hello_world=0x7f070002;
        public static final int title_activity_base=0x7f070005;
        public static final int title_activity_base_lua=0x7f070004;
        public static final int title_activity_dashbord=0x7f07000a;
        public static final int title_activity_dummy=0x7f070001;
        public static final int title_activity_events=0x7f07000e;
        public static final int title_activity_login=0x7f07000f;
        public static final int title_activity_start=0x7f070006;
        public static final int title_salary=0x7f070010;
        public static final int title_section1=0x7f07000b;
        public static final int title_section2=0x7f07000c;
        public static final int title_section3=0x7f07000d;
        public static final int welcome_text=0x7f070011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int IDAActionBarTheme=0x7f080002;
        public static final int IDAActionBar=0x7f080003;
        public static final int IDAActionBarTitleText=0x7f080004;
    }
    public static final class styleable {
        /** Attributes that can be used with a SlidingMenu.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingMenu_behindOffset dk.rensalor:behindOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindScrollScale dk.rensalor:behindScrollScale}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindWidth dk.rensalor:behindWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeDegree dk.rensalor:fadeDegree}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeEnabled dk.rensalor:fadeEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_mode dk.rensalor:mode}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorDrawable dk.rensalor:selectorDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorEnabled dk.rensalor:selectorEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowDrawable dk.rensalor:shadowDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowWidth dk.rensalor:shadowWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeAbove dk.rensalor:touchModeAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeBehind dk.rensalor:touchModeBehind}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewAbove dk.rensalor:viewAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewBehind dk.rensalor:viewBehind}</code></td><td></td></tr>
           </table>
           @see #SlidingMenu_behindOffset
           @see #SlidingMenu_behindScrollScale
           @see #SlidingMenu_behindWidth
           @see #SlidingMenu_fadeDegree
           @see #SlidingMenu_fadeEnabled
           @see #SlidingMenu_mode
           @see #SlidingMenu_selectorDrawable
           @see #SlidingMenu_selectorEnabled
           @see #SlidingMenu_shadowDrawable
           @see #SlidingMenu_shadowWidth
           @see #SlidingMenu_touchModeAbove
           @see #SlidingMenu_touchModeBehind
           @see #SlidingMenu_viewAbove
           @see #SlidingMenu_viewBehind
         */
        public static final int[] SlidingMenu = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:behindOffset
        */
        public static final int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:behindScrollScale
        */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:behindWidth
        */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:fadeDegree
        */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:fadeEnabled
        */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:mode
        */
        public static final int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:selectorDrawable
        */
        public static final int SlidingMenu_selectorDrawable = 13;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:selectorEnabled
        */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:shadowDrawable
        */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:shadowWidth
        */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:touchModeAbove
        */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:touchModeBehind
        */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:viewAbove
        */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset within the {@link android.R.styleable#SlidingMenu SlidingMenu}
          array to be used with the resource identifier of attribute.
          <p>
          The attribute is documented in {@link android.R.styleable#SlidingMenu}.
          @attr name dk.rensalor:viewBehind
        */
        public static final int SlidingMenu_viewBehind = 2;
    };
}
