package com.jalleren.intellimage;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int report_reasons = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static final int LoginBackgroundColor = 2131099648;
        public static final int accept_color = 2131099676;
        public static final int app_main_color = 2131099679;
        public static final int black = 2131099684;
        public static final int chip_background_color = 2131099699;
        public static final int chip_color1 = 2131099700;
        public static final int chip_color10 = 2131099701;
        public static final int chip_color2 = 2131099702;
        public static final int chip_color3 = 2131099703;
        public static final int chip_color4 = 2131099704;
        public static final int chip_color5 = 2131099705;
        public static final int chip_color6 = 2131099706;
        public static final int chip_color7 = 2131099707;
        public static final int chip_color8 = 2131099708;
        public static final int chip_color9 = 2131099709;
        public static final int chip_text_color = 2131099710;
        public static final int decline_color = 2131099722;
        public static final int fourth_main_color = 2131099779;
        public static final int hint_text_color = 2131099782;
        public static final int nab_bottom_colors = 2131100434;
        public static final int nav_icon_colors = 2131100435;
        public static final int purple_200 = 2131100447;
        public static final int purple_500 = 2131100448;
        public static final int purple_700 = 2131100449;
        public static final int second_main_color = 2131100452;
        public static final int splash_bg_color = 2131100457;
        public static final int teal_200 = 2131100464;
        public static final int teal_700 = 2131100465;
        public static final int textview_disable = 2131100466;
        public static final int thired_main_color = 2131100467;
        public static final int white = 2131100495;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ai_ai_model = 2131230840;
        public static final int button_selector = 2131230853;
        public static final int cancel_close_svgrepo_com = 2131230854;
        public static final int check_mark = 2131230856;
        public static final int chips_logo = 2131230857;
        public static final int dashboard_svgrepo_com = 2131230877;
        public static final int datasets = 2131230878;
        public static final int edit = 2131230884;
        public static final int exit = 2131230885;
        public static final int ic_active_buttom = 2131230967;
        public static final int ic_baseline_edit_24 = 2131230969;
        public static final int ic_baseline_report_24 = 2131230970;
        public static final int ic_baseline_report_gmailerrorred_24 = 2131230971;
        public static final int ic_deactive_button = 2131230980;
        public static final int ic_fab_menu_icon = 2131230981;
        public static final int ic_launcher_background = 2131230983;
        public static final int ic_launcher_foreground = 2131230984;
        public static final int ic_rectangle_5 = 2131230998;
        public static final int ic_tag_logo = 2131231000;
        public static final int imageview_border = 2131231001;
        public static final int industry_association_svgrepo_com = 2131231002;
        public static final int labelling = 2131231003;
        public static final int list_svgrepo_com = 2131231004;
        public static final int loadingpng = 2131231005;
        public static final int map_labelling = 2131231017;
        public static final int map_mark_svgrepo_com = 2131231018;
        public static final int plus = 2131231091;
        public static final int product_development = 2131231093;
        public static final int profile_circle_svgrepo_com = 2131231094;
        public static final int profile_top_button_background = 2131231095;
        public static final int rounded_button = 2131231097;
        public static final int tools_svgrepo_com = 2131231101;
        public static final int white_background = 2131231124;
        public static final int youtube_tv_svgrepo_com = 2131231125;

        private drawable() {
        }
    }

    public static final class font {
        public static final int sahel = 2131296257;
        public static final int sahel_black = 2131296258;
        public static final int sahel_bold = 2131296259;
        public static final int segoeui = 2131296260;
        public static final int seguibli = 2131296261;
        public static final int trebuchet_ms_italic = 2131296262;

        private font() {
        }
    }

    public static final class id {
        public static final int AddImageFAB = 2131361793;
        public static final int BoxTextView = 2131361796;
        public static final int ClassItemRecyclerView = 2131361798;
        public static final int FinishButton = 2131361800;
        public static final int FinishThis = 2131361801;
        public static final int LogOutButton = 2131361803;
        public static final int LoginButton = 2131361804;
        public static final int SplashLogoImageView = 2131361813;
        public static final int TV6 = 2131361816;
        public static final int TV7 = 2131361817;
        public static final int TitleTV = 2131361818;
        public static final int TitleTextView = 2131361819;
        public static final int acceptButton = 2131361821;
        public static final int action_eventParticipateFragment_to_eventStreamFragment = 2131361869;
        public static final int action_eventStreamFragment_to_eventParticipateFragment = 2131361870;
        public static final int action_exploreFragment_to_toolsFragment = 2131361871;
        public static final int action_mapFileFragment_to_mapViewFragment = 2131361873;
        public static final int action_mapViewFragment_to_mapFileFragment = 2131361874;
        public static final int action_profileFragment_to_exploreFragment = 2131361880;
        public static final int action_toolsFragment_to_profileFragment = 2131361882;
        public static final int appCompatImageView = 2131361898;
        public static final int appCompatImageView2 = 2131361899;
        public static final int balanceAmountTV = 2131361907;
        public static final int balanceTV = 2131361908;
        public static final int bottomNavigationView = 2131361916;
        public static final int btnDeletePolygon = 2131361921;
        public static final int btnFinishPolygon = 2131361922;
        public static final int button = 2131361928;
        public static final int cardNumberTV = 2131361934;
        public static final int cardTV = 2131361935;
        public static final int cardView = 2131361936;
        public static final int checkBox2 = 2131361946;
        public static final int classesIndexRecycler = 2131361951;
        public static final int constraintLayout = 2131361961;
        public static final int dataSetsLayout = 2131361978;
        public static final int declineButton = 2131361982;
        public static final int descriptionEditText = 2131361987;
        public static final int editProfile = 2131362015;
        public static final int editTextPhone = 2131362016;
        public static final int eventLinearLayout = 2131362026;
        public static final int eventListRecycler = 2131362027;
        public static final int eventParticipateFragment = 2131362028;
        public static final int eventParticipateRecycler = 2131362029;
        public static final int eventShowAll = 2131362030;
        public static final int eventStreamFragment = 2131362031;
        public static final int eventTitle = 2131362032;
        public static final int event_nav_graph = 2131362033;
        public static final int event_nav_host_fragment = 2131362034;
        public static final int exoPlayerView = 2131362036;
        public static final int exploreFragment = 2131362088;
        public static final int fileCOunt = 2131362090;
        public static final int fileCountTV = 2131362091;
        public static final int firstEventIV = 2131362096;
        public static final int firstPouyeshIV = 2131362097;
        public static final int firstPouyeshLayout = 2131362098;
        public static final int headerImageView = 2131362123;
        public static final int imageLabellingLayout = 2131362138;
        public static final int imageRelative = 2131362139;
        public static final int imageView = 2131362140;
        public static final int imageView2 = 2131362141;
        public static final int imageView3 = 2131362142;
        public static final int imageView4 = 2131362143;
        public static final int itemImageView = 2131362157;
        public static final int itemRecyclerView = 2131362158;
        public static final int itemText = 2131362159;
        public static final int labelCount = 2131362163;
        public static final int labelCountTV = 2131362164;
        public static final int labelTagsTextView = 2131362165;
        public static final int labelTitle = 2131362166;
        public static final int layout1_1 = 2131362169;
        public static final int layout1_2 = 2131362170;
        public static final int layout2_1 = 2131362171;
        public static final int layout2_2 = 2131362172;
        public static final int linearLayout = 2131362183;
        public static final int linearLayout2 = 2131362184;
        public static final int main_nav_graph = 2131362192;
        public static final int main_nav_host_fragment = 2131362193;
        public static final int mapFileFragment = 2131362194;
        public static final int mapLabellingLayout = 2131362195;
        public static final int mapView = 2131362196;
        public static final int mapViewDes = 2131362197;
        public static final int mapViewFragment = 2131362198;
        public static final int map_nav_graph = 2131362199;
        public static final int map_nav_host_fragment = 2131362200;
        public static final int menu_item_list = 2131362229;
        public static final int modelsLayout = 2131362234;
        public static final int myImageRect = 2131362266;
        public static final int myImageView = 2131362267;
        public static final int nav_explore = 2131362269;
        public static final int nav_map_files = 2131362271;
        public static final int nav_map_labelling = 2131362272;
        public static final int nav_participate = 2131362273;
        public static final int nav_profile = 2131362274;
        public static final int nav_stream = 2131362275;
        public static final int nav_tools = 2131362276;
        public static final int newOtpCode = 2131362287;
        public static final int pouyeshLinearLayout = 2131362332;
        public static final int pouyeshListRecycler = 2131362333;
        public static final int pouyeshRecycler = 2131362334;
        public static final int pouyeshShowAll = 2131362335;
        public static final int pouyeshTitle = 2131362336;
        public static final int profileFragment = 2131362338;
        public static final int recyclerView = 2131362344;
        public static final int rootLayout = 2131362351;
        public static final int secondEventIV = 2131362377;
        public static final int secondPouyeshIV = 2131362378;
        public static final int secondPouyeshLayout = 2131362379;
        public static final int tagsChipGroup = 2131362443;
        public static final int tagsScroll = 2131362444;
        public static final int textView = 2131362452;
        public static final int textView10 = 2131362453;
        public static final int textView11 = 2131362454;
        public static final int textView2 = 2131362455;
        public static final int textView3 = 2131362456;
        public static final int textView4 = 2131362457;
        public static final int textView5 = 2131362458;
        public static final int textView6 = 2131362459;
        public static final int textView7 = 2131362460;
        public static final int textViewLabel = 2131362461;
        public static final int textureView = 2131362474;
        public static final int toolsFragment = 2131362483;
        public static final int userName = 2131362503;
        public static final int userNameET = 2131362504;
        public static final int userPhoneNumber = 2131362505;
        public static final int userProfilePic = 2131362506;
        public static final int verifiedLabel = 2131362507;
        public static final int verifiedLabelTV = 2131362508;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_add_description = 2131558428;
        public static final int activity_class_items = 2131558429;
        public static final int activity_data_sets = 2131558430;
        public static final int activity_event = 2131558431;
        public static final int activity_event_list = 2131558432;
        public static final int activity_labeling = 2131558433;
        public static final int activity_login = 2131558434;
        public static final int activity_main = 2131558435;
        public static final int activity_map_labelling = 2131558436;
        public static final int activity_models = 2131558437;
        public static final int activity_my_files = 2131558438;
        public static final int activity_pouyesh = 2131558439;
        public static final int activity_pouyesh_list = 2131558440;
        public static final int activity_review = 2131558441;
        public static final int activity_splash = 2131558442;
        public static final int adapter_classes = 2131558443;
        public static final int adapter_file = 2131558444;
        public static final int adapter_pouyesh = 2131558445;
        public static final int dropdown_textview = 2131558464;
        public static final int edit_profile_dalog = 2131558465;
        public static final int fragment_event_participate = 2131558476;
        public static final int fragment_event_stream = 2131558477;
        public static final int fragment_explore = 2131558478;
        public static final int fragment_map_file = 2131558479;
        public static final int fragment_map_view = 2131558480;
        public static final int fragment_profile = 2131558481;
        public static final int fragment_tools = 2131558482;
        public static final int item_map_data = 2131558485;
        public static final int labeling_suggest_dialog = 2131558486;
        public static final int recycleview_item_review = 2131558553;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131689472;
        public static final int event_nav_menu = 2131689473;
        public static final int list_map_label = 2131689474;
        public static final int map_nav_menu = 2131689475;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_icon_itag = 2131755008;
        public static final int ic_launcher = 2131755009;
        public static final int ic_launcher_round = 2131755010;
        public static final int intellimage_icon = 2131755011;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int event_nav_graph = 2131820544;
        public static final int main_nav_graph = 2131820545;
        public static final int map_nav_graph = 2131820546;

        private navigation() {
        }
    }

    public static final class string {
        public static final int StateOneBoxTitleText = 2131951616;
        public static final int StateOneLoginTitleText = 2131951617;
        public static final int app_name = 2131951649;
        public static final int cancel_mean_persian = 2131951677;
        public static final int hello_blank_fragment = 2131951780;
        public static final int label_tag_dialog_title = 2131951786;
        public static final int ok_mean_persian = 2131951896;
        public static final int stateOneLoginButtonText = 2131951917;
        public static final int tagginh_send_button = 2131951920;
        public static final int upload_file_service = 2131951934;

        private string() {
        }
    }

    public static final class style {
        public static final int CustomChipStyle = 2132017442;
        public static final int Theme_Intellimage = 2132017741;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int file_paths = 2132148226;
        public static final int network_security_config = 2132148228;

        private xml() {
        }
    }
}
