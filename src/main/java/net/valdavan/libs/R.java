package net.valdavan.libs;

public final class R {
    public static final class anim {
        public static final int in_from_down = 2130968576;
        public static final int in_from_left = 2130968577;
        public static final int in_from_right = 2130968578;
        public static final int in_hyperspace = 2130968579;
        public static final int in_zoom = 2130968580;
        public static final int out_hyperspace = 2130968581;
        public static final int out_to_down = 2130968582;
        public static final int out_to_left = 2130968583;
        public static final int out_to_right = 2130968584;
        public static final int out_zoom = 2130968585;
    }
    public static final class attr {
        public static final int alpha = 2130772039;
        public static final int cacheColorHint = 2130772072;
        public static final int choiceMode = 2130772075;
        public static final int drawSelectorOnTop = 2130772067;
        public static final int dividerHeight = 2130772077;
        public static final int fastScrollAlwaysVisible = 2130772076;
        public static final int fastScrollEnabled = 2130772073;
        public static final int horizontalSpacing = 2130771968;
        public static final int verticalSpacing = 2130771969;
        public static final int orientation = 2130771970;
        public static final int layout_horizontalSpacing = 2130771973;
        public static final int layout_newLine = 2130771972;
        public static final int layout_verticalSpacing = 2130771974;
        public static final int pointBarHeight = 2130771975;
        public static final int pointSize = 2130771976;
        public static final int pointStyle = 2130771979;
        public static final int listSelector = 2130772066;
        public static final int listViewStyle = 2130771984;
        public static final int absListViewStyle = 2130771983;
        public static final int innerFlag = 2130771982;
        public static final int visibility = 2130772002;
        public static final int cycleFlag = 2130771980;
        public static final int controlFlag = 2130771981;
        public static final int plaColumnNumber = 2130771985;
        public static final int plaLandscapeColumnNumber = 2130771986;
        public static final int plaColumnPaddingLeft = 2130771987;
        public static final int plaColumnPaddingRight = 2130771988;
        public static final int transformPivotX = 2130772042;
        public static final int transformPivotY = 2130772043;
        public static final int rotation = 2130772044;
        public static final int rotationX = 2130772045;
        public static final int rotationY = 2130772046;
        public static final int id = 2130771989;
        public static final int tag = 2130771990;
        public static final int padding = 2130771993;
        public static final int paddingEnd = 2130771999;
        public static final int paddingLeft = 2130771994;
        public static final int paddingRight = 2130771996;
        public static final int paddingStart = 2130771998;
        public static final int paddingTop = 2130771995;
        public static final int paddingBottom = 2130771997;
        public static final int scrollX = 2130771991;
        public static final int scrollY = 2130771992;
        public static final int alwaysDrawnWithCache = 2130772062;
        public static final int persistentDrawingCache = 2130772061;
        public static final int layoutAnimation = 2130772059;
        public static final int descendantFocusability = 2130772064;
        public static final int clipToPadding = 2130772058;
        public static final int animationCache = 2130772060;
        public static final int addStatesFromChildren = 2130772063;
        public static final int splitMotionEvents = 2130772065;
        public static final int fitsSystemWindows = 2130772003;
        public static final int requiresFadingEdge = 2130772018;
        public static final int fadingEdgeLength = 2130772019;
        public static final int clickable = 2130772025;
        public static final int longClickable = 2130772026;
        public static final int saveEnabled = 2130772027;
        public static final int filterTouchesWhenObscured = 2130772028;
        public static final int drawingCacheQuality = 2130772029;
        public static final int keepScreenOn = 2130772030;
        public static final int duplicateParentState = 2130772031;
        public static final int nextFocusLeft = 2130772020;
        public static final int nextFocusForward = 2130772024;
        public static final int nextFocusDown = 2130772023;
        public static final int nextFocusUp = 2130772022;
        public static final int nextFocusRight = 2130772021;
        public static final int fadeScrollbars = 2130772007;
        public static final int scrollbarDefaultDelayBeforeFade = 2130772009;
        public static final int fadingEdge = 2130772017;
        public static final int scrollbars = 2130772004;
        public static final int isScrollContainer = 2130772006;
        public static final int scrollbarFadeDuration = 2130772008;
        public static final int scrollbarStyle = 2130772005;
        public static final int minWidth = 2130772033;
        public static final int soundEffectsEnabled = 2130772034;
        public static final int minHeight = 2130772032;
        public static final int focusable = 2130772000;
        public static final int focusableInTouchMode = 2130772001;
        public static final int hapticFeedbackEnabled = 2130772035;
        public static final int contentDescription = 2130772036;
        public static final int onClick = 2130772037;
        public static final int overScrollMode = 2130772038;
        public static final int translationX = 2130772040;
        public static final int translationY = 2130772041;
        public static final int scaleX = 2130772047;
        public static final int scaleY = 2130772048;
        public static final int verticalScrollbarPosition = 2130772049;
        public static final int layerType = 2130772050;
        public static final int layoutDirection = 2130772051;
        public static final int textDirection = 2130772052;
        public static final int textAlignment = 2130772053;
        public static final int importantForAccessibility = 2130772054;
        public static final int accessibilityFocusable = 2130772055;
        public static final int animateLayoutChanges = 2130772056;
        public static final int clipChildren = 2130772057;
        public static final int stackFromBottom = 2130772068;
        public static final int scrollingCache = 2130772069;
        public static final int textFilterEnabled = 2130772070;
        public static final int transcriptMode = 2130772071;
        public static final int smoothScrollbar = 2130772074;
        public static final int debugDraw = 2130771971;
        public static final int headerDividersEnabled = 2130772078;
        public static final int footerDividersEnabled = 2130772079;
        public static final int overScrollHeader = 2130772080;
        public static final int overScrollFooter = 2130772081;
        public static final int scrollbarSize = 2130772010;
        public static final int scrollbarThumbHorizontal = 2130772011;
        public static final int scrollbarThumbVertical = 2130772012;
        public static final int scrollbarTrackHorizontal = 2130772013;
        public static final int scrollbarTrackVertical = 2130772014;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772015;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772016;
        public static final int showBar = 2130771977;
        public static final int time = 2130771978;
    }
    public static final class color {
        public static final int transparent_background = 2131230745;
        public static final int transparent_background_white = 2131230746;
        public static final int black = 2131230748;
        public static final int white = 2131230747;
        public static final int orange = 2131230749;
        public static final int hui = 2131230750;
        public static final int shenhui = 2131230751;
        public static final int huihei = 2131230752;
        public static final int baselistview_header_text = 2131230744;
        public static final int green = 2131230753;
        public static final int blue = 2131230754;

        public static final int color_text_1 = 2131230755;
        public static final int color_text_2 = 2131230756;
        public static final int color_text_3 = 2131230757;
        public static final int color_text_4 = 2131230758;
        public static final int color_text_5 = 2131230759;
        public static final int color_text_6 = 2131230760;
        public static final int color_text_7 = 2131230761;
        public static final int color_text_8 = 2131230762;
        public static final int color_text_9 = 2131230763;
        public static final int color_text_10 = 2131230764;
        public static final int color_text_11 = 2131230765;
        public static final int color_text_12 = 2131230766;
        public static final int color_text_13 = 2131230767;
        public static final int color_text_14 = 2131230768;
        public static final int color_text_15 = 2131230769;
        public static final int color_text_16 = 2131230770;
        public static final int color_text_17 = 2131230771;
        public static final int color_text_18 = 2131230772;
        public static final int color_text_19 = 2131230773;
        public static final int color_text_20 = 2131230774;
        public static final int color_text_21 = 2131230775;
        public static final int color_text_22 = 2131230776;
        public static final int color_text_23 = 2131230777;
        public static final int color_text_24 = 2131230778;
        public static final int color_text_25 = 2131230779;
        public static final int color_text_26 = 2131230780;
        public static final int color_text_27 = 2131230781;

        public static final int red = 2131230782;

        public static final int gray = 2131230783;
        public static final int dark_red = 2131230784;
        public static final int product_odd_row = 2131230785;
        public static final int product_even_row = 2131230786;
        public static final int light_gray = 2131230787;
        public static final int orange_line = 2131230788;
        public static final int font_red = 2131230789;
        public static final int font_gray = 2131230790;
        public static final int product_options_active = 2131230791;
        public static final int product_options_passive = 2131230792;
        public static final int limit_buy_border_bg = 2131230793;
        public static final int limit_buy_title_bg = 2131230794;
        public static final int limit_buy_title_border_bg = 2131230795;
        public static final int limit_buy_green = 2131230796;
        public static final int limit_buy_text_bg = 2131230797;
        public static final int lightblack = 2131230798;
        public static final int crimson = 2131230799;
        public static final int category_name_gray = 2131230800;
        public static final int category_list_bg = 2131230801;
        public static final int category_vertival_line = 2131230802;
        public static final int category_divider_color = 2131230803;

                public static final int category_text_color = 2131230804;
 /**二維碼顏色配置表**/
        public static final int transparent = 2131230740;
        public static final int sbc_header_view = 2131230731;
        public static final int sbc_list_item = 2131230732;
        public static final int sbc_layout_view = 2131230733;
        public static final int possible_result_points = 2131230724;
        public static final int sbc_snippet_text = 2131230735;
        public static final int contents_text = 2131230720;
        public static final int encode_view = 2131230721;
        public static final int help_button_view = 2131230722;
        public static final int help_view = 2131230723;
        public static final int sbc_page_number_text = 2131230734;
        public static final int result_view = 2131230729;
        public static final int sbc_header_text = 2131230730;

        public static final int share_text = 2131230736;
        public static final int share_view = 2131230737;

        public static final int viewfinder_frame = 2131230741;
        public static final int viewfinder_laser = 2131230742;
        public static final int viewfinder_mask = 2131230743;

        public static final int status_view = 2131230738;
        public static final int status_text = 2131230739;
        public static final int result_minor_text = 2131230726;
        public static final int result_points = 2131230727;
        public static final int result_image_border = 2131230725;
        public static final int result_text = 2131230728;
    }
    public static final class dimen {
        public static final int map_popup_dis = 2131296259;
        public static final int dialog_button_text = 2131296256;
        public static final int dialog_type_text = 2131296257;
        public static final int dialog_list_item_text = 2131296258;
        public static final int key_height = 2131296260;
        public static final int layout_popup_padding = 2131296261;
        public static final int layout_popup_radius = 2131296262;
        public static final int layout_popup_strock = 2131296263;
    }
    public static final class drawable {
        public static final int arrow_00 = 2130837505;
        public static final int arrow_01 = 2130837506;
        public static final int loc = 2130837651;
        public static final int arrow = 2130837504;
        public static final int keyboard_backspace = 2130837643;
        public static final int dialog_btn_click_color = 2130837553;
        public static final int layout_popup = 2130837646;
        public static final int layout_bg = 2130837645;

        public static final int check_box_selceter = 2130837537;

        public static final int notification = 2130837674;

        public static final int icon = 2130837621;
        public static final int biankuang2 = 2130837520;
        public static final int wheel_val = 2130837733;
        public static final int wheel_bg = 2130837732;
        public static final int back = 2130837517;
        public static final int maptitle = 2130837658;
        public static final int ic_launcher = 2130837591;
        public static final int sym_keyboard_delete = 2130837697;
        public static final int sym_keyboard_done = 2130837698;
        public static final int sym_keyboard_shift = 2130837702;
        public static final int outline_list_collapse = 2130837683;
        public static final int ic_dialog_keyboard = 2130837590;

        public static final int sym_keyboard_space = 2130837703;
        public static final int normal_key_hl_bg = 2130837673;
        public static final int sym_keyboard_search = 2130837701;
        public static final int outline_list_expand = 2130837684;
        public static final int default_ptr_flip_bottom = 2130837552;
        public static final int titlebar_bg_color = 2130837714;
        public static final int btn_keyboard_key = 2130837533;
        public static final int normal_key_bg = 2130837672;
        public static final int sym_keyboard_right = 2130837700;
        public static final int titlebar_bg_color_black = 2130837715;

        public static final int titlebar_main_bg_color = 2130837717;

        public static final int sym_keyboard_left = 2130837699;

    }
    public static final class id {
        public static final int text = 2131165455;
        public static final int left = 2131165214;
        public static final int right = 2131165215;
        public static final int invisible = 2131165200;
        public static final int gone = 2131165201;
        public static final int none = 2131165202;
        public static final int insideOverlay = 2131165203;
        public static final int insideInset = 2131165204;
        public static final int outsideInset = 2131165206;
        public static final int outsideOverlay = 2131165205;
        public static final int auto = 2131165207;
        public static final int low = 2131165208;
        public static final int high = 2131165209;
        public static final int ifContentScrolls = 2131165211;
        public static final int never = 2131165212;
        public static final int defaultPosition = 2131165213;
        public static final int hardware = 2131165217;
        public static final int software = 2131165216;
        public static final int ltr = 2131165218;
        public static final int rtl = 2131165219;
        public static final int inherit = 2131165220;
        public static final int locale = 2131165221;
        public static final int firstStrong = 2131165222;
        public static final int anyRtl = 2131165223;
        public static final int gravity = 2131165224;
        public static final int textStart = 2131165225;
        public static final int textEnd = 2131165226;
        public static final int center = 2131165227;
        public static final int viewStart = 2131165228;
        public static final int viewEnd = 2131165229;
        public static final int yes = 2131165230;
        public static final int no = 2131165231;
        public static final int animation = 2131165232;
        public static final int scrolling = 2131165233;
        public static final int beforeDescendants = 2131165235;
        public static final int afterDescendants = 2131165236;
        public static final int blocksDescendants = 2131165237;
        public static final int disabled = 2131165238;
        public static final int alwaysScroll = 2131165240;
        public static final int singleChoice = 2131165241;
        public static final int multipleChoice = 2131165242;

        public static final int all = 2131165234;

        public static final int normal = 2131165239;
        public static final int horizontal = 2131165184;
        public static final int always = 2131165210;
        public static final int visible = 2131165199;

        public static final int multipleChoiceModal = 2131165243;
        public static final int icon = 2131165898;
        public static final int photo_images_viewpager = 2131165553;
        public static final int ptr_id_header = 2131165900;
        public static final int ptr_id_image = 2131165901;
        public static final int ptr_id_spinner = 2131165902;
        public static final int ptr_id_textwrapper = 2131165903;
        public static final int ptr_id_text = 2131165904;
        public static final int ptr_id_last_updated = 2131165905;
        public static final int head_contentLayout = 2131165802;
        public static final int head_arrowImageView = 2131165803;
        public static final int head_progressBar = 2131165804;
        public static final int head_tipsTextView = 2131165805;

		public static final int image_view_img = 2131165292;

        public static final int head_lastUpdatedTextView = 2131165806;

        public static final int preview_view = 2131165912;
        public static final int viewfinder_view = 2131165913;
        public static final int title_bar_btn_back = 2131165914;
        public static final int title_bar_title = 2131165939;
        public static final int tv_popup_name = 2131165885;
        public static final int dialog_list_btn1 = 2131165756;
        public static final int dialog_list_btn2 = 2131165757;
        public static final int dialog_list_btn3 = 2131165758;
        public static final int dialog_list_flipper = 2131165759;
        public static final int dialog_list_flipper_1 = 2131165760;
        public static final int dialog_list_flipper_2 = 2131165761;
        public static final int dialog_list_flipper_3 = 2131165762;
        public static final int dialog_list_btn_cancel = 2131165763;
        public static final int dialog_list_btn_ok = 2131165764;
        public static final int dialog_list_item_tv = 2131165765;
        public static final int dialog_list_item_iv = 2131165766;
        public static final int vertical = 2131165185;
        public static final int image_ga = 2131165767;
        public static final int gallery_id = 2131165817;
        public static final int item_spinner_img = 2131165851;
        public static final int item_spinner_txt = 2131165852;
        public static final int mapview = 2131165414;
        public static final int linearLayout1 = 2131165322;
        public static final int imageSwitcher_id = 2131165818;
        public static final int image_vp = 2131165323;

        public static final int auto_focus = 2131165186;
        public static final int decode = 2131165187;
        public static final int decode_failed = 2131165188;
        public static final int decode_succeeded = 2131165189;
        public static final int launch_product_query = 2131165192;
        public static final int quit = 2131165193;
        public static final int restart_preview = 2131165194;
        public static final int return_scan_result = 2131165195;
        public static final int search_book_contents_failed = 2131165196;
        public static final int search_book_contents_succeeded = 2131165197;
        public static final int encode_failed = 2131165190;
        public static final int encode_succeeded = 2131165191;
        public static final int scrapped_view = 2131165198;
        public static final int list_footer_progressBar = 2131165855;
        public static final int list_footer_button = 2131165856;
        public static final int upload_progress = 2131165899;

    }
    public static final class layout {

        public static final int activity_photo_images = 2130903079;

        public static final int activity_image_view = 2130903058;
        public static final int gallery_view = 2130903131;
        public static final int images_gallery_view = 2130903143;
        public static final int images_switcher_view =2130903144;
        public static final int head = 2130903139;
        public static final int spinner_item = 2130903188;
        public static final int ptr_header = 2130903180;
        public static final int list_footer = 2130903159;
        public static final int progress_bar = 2130903179;
        public static final int outline = 2130903178;

        public static final int activity_map = 2130903061;
        public static final int dialog_list = 2130903124;
        public static final int dialog_list_item = 2130903125;
        public static final int images_view = 2130903145;
        public static final int item_spinner = 2130903157;
        public static final int scan = 2130903186;
        public static final int map_title = 2130903171;
        public static final int titlebar = 2130903201;


    }
    public static final class raw {
        public static final int beep = 2131099648;
    }
    public static final class string {

        public static final int map_title = 2131427334;
        public static final int image_view_title = 2131427335;
        public static final int photot_images_title = 2131427336;
        public static final int app_name = 2131427329;
        public static final int photo_not_found = 2131427328;
        public static final int ptr_pull_to_refresh = 2131427330;
        public static final int ptr_release_to_refresh = 2131427331;
        public static final int ptr_refreshing = 2131427332;
        public static final int ptr_last_updated = 2131427333;
    }
    public static final class style {
        public static final int Transparent_Fullscreen = 2131361800;
        public static final int Transparent = 2131361799;
        public static final int Transparent_Fullscreen_white = 2131361801;
        public static final int anim_translucent = 2131361802;
        public static final int ptr_headerContainer = 2131361792;
        public static final int ptr_header = 2131361793;
        public static final int ptr_arrow = 2131361794;
        public static final int ptr_spinner = 2131361795;
        public static final int ptr_textwrapper = 2131361796;
        public static final int ptr_text = 2131361797;
        public static final int ptr_last_updated = 2131361798;
    }
    public static final class xml {
        public static final int plugins = 2131034112;
        public static final int qwerty = 2131034113;
        public static final int symbols = 2131034114;
    }

    public static final class styleable {
        
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_horizontalSpacing = 0;
        public static final int FlowLayout_orientation = 2;
        public static final int FlowLayout_verticalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
        
        public static final int ImageViews_pointBarHeight = 0;
        public static final int ImageViews_pointSize = 1;
        public static final int ImageViews_pointStyle = 4;
        public static final int ImageViews_showBar = 2;
        public static final int ImageViews_time = 3;
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int BaseListView_innerFlag = 0;
        public static final int BaseVideoView_controlFlag = 1;
        public static final int BaseVideoView_cycleFlag = 0;
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int View_accessibilityFocusable = 66;
        public static final int View_alpha = 50;
        public static final int View_clickable = 36;
        public static final int View_contentDescription = 47;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_duplicateParentState = 42;
        public static final int View_fadeScrollbars = 18;
        public static final int View_fadingEdge = 28;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_id = 0;
        public static final int View_importantForAccessibility = 65;
        public static final int View_isScrollContainer = 17;
        public static final int View_keepScreenOn = 41;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_longClickable = 37;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        public static final int View_padding = 4;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingEnd = 10;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingStart = 9;
        public static final int View_paddingTop = 6;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_saveEnabled = 38;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarStyle = 16;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbars = 15;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_tag = 1;
        public static final int View_textAlignment = 64;
        public static final int View_textDirection = 63;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_verticalScrollbarPosition = 60;
        public static final int View_visibility = 13;
        
        public static final int[] FlowLayout = {
        	2130771968, 2130771969, 2130771970, 2130771971};
        public static final int[] FlowLayout_LayoutParams = {
        	2130771972, 2130771973, 2130771974};
        public static final int[] BaseVideoView ={
        	2130771980,2130771981
        };
        public static final int[] PinterestLikeAdapterView = {
        	2130771985, 2130771986, 2130771987, 2130771988};
        public static final int[] ImageViews = {
        	2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
        
        public static final int[] AbsListView = {
        	2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071,
        	2130772072, 2130772073, 2130772074, 2130772075, 2130772076 };
        public static final int[] BaseListView = {
        	2130771982};
        public static final int[] ViewGroup = {
        	2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061,
        	2130772062, 2130772063, 2130772064, 2130772065};
        public static final int[] ListView = {
        	2130772077, 2130772078, 2130772079, 2130772080, 2130772081};
        public static final int[] View = {
        	2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
        	2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
        	2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
        	2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
        	2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
        	2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
        	2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042,
        	2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050,
        	2130772051, 2130772052, 2130772053, 2130772054, 2130772055};
    }
}
