package com.mitanor;

/**
 * View resource ID constants.
 */
public final class ViewIds {
    public static final int bt_fm_dt;

    public static final int bt_mobile_update_report;

    public static final int bt_to_dt;

    public static final int btmobileotpupdate;

    public static final int btn_attachment;

    public static final int btn_get_otp;

    public static final int btn_next;

    public static final int btn_next_po;

    public static final int btn_submit_mb;

    public static final int btstep1;

    public static final int button_get_otp;

    public static final int confirmmobile;

    public static final int ed_id;

    public static final int ed_reason;

    public static final int ed_userId;

    public static final int ed_zone;

    public static final int edname;

    public static final int entered_otp;

    public static final int img_attachment;

    public static final int lay1;

    public static final int login_form;

    public static final int mobile;

    public static final int mobile_new;

    public static final int rdno;

    public static final int ref;

    public static final int rel_lay;

    public static final int rel_lv;

    public static final int rel_mid;

    public static final int relist_view_help;

    public static final int rlv_mbUpdate_report;

    public static final int selCatType;

    public static final int selFranchisee;

    public static final int selState;

    public static final int select_data_type;

    public static final int select_fran_Zone;

    public static final int select_status;

    public static final int tv_formLink;

    public static final int tv_rd_value;

    public static final int tv_sd_value;

    public static final int tv_title_video_help;

    public static final int tv_toggleButton_5 = 2131364886;

    public static final int tv_toggleButton_6 = 2131364887;

    public static final int tv_toggleButton_7 = 2131364888;

    public static final int tv_toggleButton_8 = 2131364889;

    public static final int tv_toggleButton_9 = 2131364890;

    public static final int tv_top_title = 2131364891;

    public static final int tv_total_acc_ip = 2131364892;

    public static final int tv_total_balance = 2131364893;

    public static final int tv_total_count = 2131364894;

    public static final int tv_total_new_incentive = 2131364895;

    public static final int tv_total_old_incentive = 2131364896;

    public static final int tv_total_time_in_glaze = 2131364897;

    public static final int tv_total_time_in_glaze_dialog = 2131364898;

    public static final int tv_toyear = 2131364899;

    public static final int tv_trainername = 2131364900;

    public static final int tv_trainingClass = 2131364901;

    public static final int tv_transation_date = 2131364902;

    public static final int tv_type = 2131364903;

    public static final int tv_type_lbl = 2131364904;

    public static final int tv_type_val = 2131364905;

    public static final int tv_update_id_title = 2131364906;

    public static final int tv_update_id_value = 2131364907;

    public static final int tv_uploaded_file_path = 2131364908;

    public static final int tv_user_id = 2131364909;

    public static final int tv_user_name = 2131364910;

    public static final int tv_user_type = 2131364911;

    public static final int tv_user_zone = 2131364912;

    public static final int tv_useridir = 2131364913;

    public static final int tv_valid_date = 2131364914;

    public static final int tv_value_introductory = 2131364915;

    public static final int tv_value_mob = 2131364916;

    public static final int tv_value_name = 2131364917;

    public static final int tv_vcID = 2131364918;

    public static final int tv_vcName = 2131364919;

    public static final int tv_vc_Name_ID_plog = 2131364920;

    public static final int tv_vc_email = 2131364921;

    public static final int tv_vc_level = 2131364922;

    public static final int tv_vc_mobile = 2131364923;

    public static final int tv_vc_name_alloted = 2131364924;

    public static final int tv_vc_name_id = 2131364925;

    public static final int tv_vc_name_n_id_ = 2131364926;

    public static final int tv_vc_remaks_plog = 2131364927;

    public static final int tv_vc_remarks = 2131364928;

    public static final int tv_vc_status_plog = 2131364929;

    public static final int tv_vc_team_name = 2131364930;

    public static final int tv_vc_team_type = 2131364931;

    public static final int tv_vc_type_ = 2131364932;

    public static final int tv_vc_type_alloted = 2131364933;

    public static final int tv_vc_venue = 2131364934;

    public static final int tv_view_documant = 2131364935;

    public static final int tv_view_title = 2131364936;

    public static final int tv_volunteer_service = 2131364937;

    public static final int tv_voter_card = 2131364938;

    public static final int tv_weightage = 2131364939;

    public static final int tv_welcome_title = 2131364940;

    public static final int tv_worktype = 2131364941;

    public static final int tv_zone = 2131364942;

    public static final int tv_zone_title = 2131364943;

    public static final int tv_zone_value = 2131364944;

    public static final int tv_zone_value_pl = 2131364945;

    public static final int tvaccno = 2131364946;

    public static final int tvallotedby = 2131364947;

    public static final int tvallsynd = 2131364948;

    public static final int tvamount = 2131364949;

    public static final int tvapprovedate = 2131364950;

    public static final int tvapprovedby = 2131364951;

    public static final int tvastock = 2131364952;

    public static final int tvauditdata = 2131364953;

    public static final int tvauditdate = 2131364954;

    public static final int tvbalance = 2131364955;

    public static final int tvbankcity = 2131364956;

    public static final int tvbankmsg = 2131364957;

    public static final int tvbankname = 2131364958;

    public static final int tvbatchdetails = 2131364959;

    public static final int tvbranch = 2131364960;

    public static final int tvclasscode = 2131364961;

    public static final int tvclassname = 2131364962;

    public static final int tvcount = 2131364963;

    public static final int tvcountdata = 2131364964;

    public static final int tvdate = 2131364965;

    public static final int tvdocketno = 2131364966;

    public static final int tvdownload = 2131364967;

    public static final int tvenddate = 2131364968;

    public static final int tverror;

    public static final int tverrorpro = 2131364970;

    public static final int tvetime = 2131364971;

    public static final int tvfauditmsg = 2131364972;

    public static final int tvfilename = 2131364973;

    public static final int tvfilename2 = 2131364974;

    public static final int tvfilename3 = 2131364975;

    public static final int tvfranchise = 2131364976;

    public static final int tvfranchname = 2131364977;

    public static final int tvfrom = 2131364978;

    public static final int tvgmobile = 2131364979;

    public static final int tvgname = 2131364980;

    public static final int tvholdername = 2131364981;

    public static final int tvicode = 2131364982;

    public static final int tvid = 2131364983;

    public static final int tvid3 = 2131364984;

    public static final int tvid45 = 2131364985;

    public static final int tvid_2 = 2131364986;

    public static final int tvifsc = 2131364987;

    public static final int tviname = 2131364988;

    public static final int tvinvoiceamount = 2131364989;

    public static final int tvinvoicedate = 2131364990;

    public static final int tvinvoiceip = 2131364991;

    public static final int tvinvoiceno = 2131364992;

    public static final int tvinvoiceolddate = 2131364993;

    public static final int tvip = 2131364994;

    public static final int tvitem_code = 2131364995;

    public static final int tvitem_name = 2131364996;

    public static final int tvjoindate = 2131364997;

    public static final int tvkittype = 2131364998;

    public static final int tvkra = 2131364999;

    public static final int tvkra_name = 2131365000;

    public static final int tvlastbill = 2131365001;

    public static final int tvlastremark = 2131365002;

    public static final int tvlinkname = 2131365003;

    public static final int tvm1 = 2131365004;

    public static final int tvm2 = 2131365005;

    public static final int tvm3 = 2131365006;

    public static final int tvmainCat = 2131365007;

    public static final int tvmobile = 2131365008;

    public static final int tvmobileno = 2131365009;

    public static final int tvmonth = 2131365010;

    public static final int tvmonthname = 2131365011;

    public static final int tvmsg = 2131365012;

    public static final int tvmsgadmin = 2131365013;

    public static final int tvmsgdt = 2131365014;

    public static final int tvname = 2131365015;

    public static final int tvnextexpdate = 2131365016;

    public static final int tvondate = 2131365017;

    public static final int tvopt = 2131365018;

    public static final int tvotpno = 2131365019;

    public static final int tvotpno_dialog = 2131365020;

    public static final int tvpaidamt = 2131365021;

    public static final int tvpanmsg = 2131365022;

    public static final int tvparticular = 2131365023;

    public static final int tvpcode = 2131365024;

    public static final int tvpdp = 2131365025;

    public static final int tvperiod = 2131365026;

    public static final int tvpip = 2131365027;

    public static final int tvpmrp = 2131365028;

    public static final int tvpname = 2131365029;

    public static final int tvpono = 2131365030;

    public static final int tvprolevel = 2131365031;

    public static final int tvproposed = 2131365032;

    public static final int tvqrcode = 2131365033;

    public static final int tvquestion = 2131365034;

    public static final int tvrank = 2131365035;

    public static final int tvrate = 2131365036;

    public static final int tvrcqty_1 = 2131365037;

    public static final int tvrcqty_2 = 2131365038;

    public static final int tvreadedmsg = 2131365039;

    public static final int tvreason = 2131365040;

    public static final int tvreceivedate = 2131365041;

    public static final int tvreconsile = 2131365042;

    public static final int tvrefnois = 2131365043;

    public static final int tvrejcode = 2131365044;

    public static final int tvrejdate = 2131365045;

    public static final int tvremarks = 2131365046;

    public static final int tvreqAgainst = 2131365047;

    public static final int tvreqdate = 2131365048;

    public static final int tvreqno = 2131365049;

    public static final int tvreversal = 2131365050;

    public static final int tvroster_classcode = 2131365051;

    public static final int tvroster_date = 2131365052;

    public static final int tvroster_level = 2131365053;

    public static final int tvroster_trainer = 2131365054;

    public static final int tvroster_training_program = 2131365055;

    public static final int tvsamemonth = 2131365056;

    public static final int tvselmonth = 2131365057;

    public static final int tvsendby = 2131365058;

    public static final int tvsf_actiondate = 2131365059;

    public static final int tvsf_entrydate = 2131365060;

    public static final int tvsf_isinsequence = 2131365061;

    public static final int tvsf_no_of_sf_send = 2131365062;

    public static final int tvsfperiod = 2131365063;

    public static final int tvshowpath = 2131365064;

    public static final int tvshowpath1 = 2131365065;

    public static final int tvshowpath2 = 2131365066;

    public static final int tvshowpath3 = 2131365067;

    public static final int tvshowpath4 = 2131365068;

    public static final int tvshowpath5 = 2131365069;

    public static final int tvshowpath_sales_tax = 2131365070;

    public static final int tvshw = 2131365071;

    public static final int tvslno = 2131365072;

    public static final int tvspFranch = 2131365073;

    public static final int tvspname = 2131365074;

    public static final int tvstartdate = 2131365075;

    public static final int tvstatus = 2131365076;

    public static final int tvstatusdata = 2131365077;

    public static final int tvstime = 2131365078;

    public static final int tvsummary = 2131365079;

    public static final int tvtime = 2131365080;

    public static final int tvto = 2131365081;

    public static final int tvtotalqty = 2131365082;

    public static final int tvtrainername = 2131365083;

    public static final int tvupdatedata = 2131365084;

    public static final int tvupdatedate = 2131365085;

    public static final int tvvcqty = 2131365086;

    public static final int tvvcqty_2 = 2131365087;

    public static final int tvvdate = 2131365088;

    public static final int tvvgmobile = 2131365089;

    public static final int tvvgname = 2131365090;

    public static final int tvvspname = 2131365091;

    public static final int tvwallot1error = 2131365092;

    public static final int tvwallot2error = 2131365093;

    public static final int tvwallot3error = 2131365094;

    public static final int tvweight = 2131365095;

    public static final int tvweightage = 2131365096;

    public static final int tvwork_type = 2131365097;

    public static final int tvworktype = 2131365098;

    public static final int tvwstatus = 2131365099;

    public static final int tvwtype = 2131365100;

    public static final int tvy = 2131365101;

    public static final int tvzone = 2131365102;

    public static final int twitter = 2131365103;

    public static final int txtMsg = 2131365104;

    public static final int txtOtherReason = 2131365105;

    public static final int txtPercentage = 2131365106;

    public static final int txtRemarks = 2131365107;

    public static final int txtSpeechInput = 2131365108;

    public static final int txt_date = 2131365109;

    public static final int txt_francisee_name = 2131365110;

    public static final int txt_ir_id = 2131365111;

    public static final int txt_ir_name = 2131365112;

    public static final int txt_state = 2131365113;

    public static final int txt_time = 2131365114;

    public static final int txt_trainer_name = 2131365115;

    public static final int txt_training_class = 2131365116;

    public static final int txt_training_class_code = 2131365117;

    public static final int txt_try_again = 2131365118;

    public static final int txt_view = 2131365119;

    public static final int txtacqty = 2131365120;

    public static final int txtaddress = 2131365121;

    public static final int txtadmin = 2131365122;

    public static final int txtdmqty = 2131365123;

    public static final int txtdob = 2131365124;

    public static final int txtdoj = 2131365125;

    public static final int txterror = 2131365126;

    public static final int txterrorpo = 2131365127;

    public static final int txterrror = 2131365128;

    public static final int txterrrorcredit = 2131365129;

    public static final int txterrrornotice = 2131365130;

    public static final int txterrrorprogram = 2131365131;

    public static final int txterrrorprovisional = 2131365132;

    public static final int txterrrorregshow = 2131365133;

    public static final int txterrrorself = 2131365134;

    public static final int txterrrortrainreg = 2131365135;

    public static final int txtexqty = 2131365136;

    public static final int txtfather = 2131365137;

    public static final int txthuswife = 2131365138;

    public static final int txtinstruction = 2131365139;

    public static final int txtlkqty = 2131365140;

    public static final int txtmobile = 2131365141;

    public static final int txtmsg = 2131365142;

    public static final int txtname = 2131365143;

    public static final int txtpincode = 2131365144;

    public static final int txtproclasscode = 2131365145;

    public static final int txtproclasscodetodisp = 2131365146;

    public static final int txtprodate = 2131365147;

    public static final int txtproname = 2131365148;

    public static final int txtqee = 2131365149;

    public static final int txtremarks = 2131365150;

    public static final int txtsales = 2131365151;

    public static final int txtshortqty = 2131365152;

    public static final int txtshowcode = 2131365153;

    public static final int txtshowcodedisp = 2131365154;

    public static final int txtshowmsg = 2131365155;

    public static final int txtspdetails = 2131365156;

    public static final int txttrainer = 2131365157;

    public static final int type = 2131365158;

    public static final int under_line = 2131365159;

    public static final int uniform = 2131365160;

    public static final int unlabeled = 2131365161;

    public static final int up = 2131365162;

    public static final int upline = 2131365163;

    public static final int upload = 2131365164;

    public static final int uploadProgressBar = 2131365165;

    public static final int upload_file = 2131365166;

    public static final int upload_file2 = 2131365167;

    public static final int usage_direction_textview = 2131365168;

    public static final int useLogo = 2131365169;

    public static final int username = 2131365170;

    public static final int validate_msg = 2131365171;

    public static final int vcRemark = 2131365172;

    public static final int vcRemark_2 = 2131365173;

    public static final int venue = 2131365174;

    public static final int vertical = 2131365175;

    public static final int view1 = 2131365176;

    public static final int view_1 = 2131365177;

    public static final int view_3 = 2131365178;

    public static final int view_dialog = 2131365179;

    public static final int view_heading = 2131365180;

    public static final int view_horizonta2 = 2131365181;

    public static final int view_horizontal = 2131365182;

    public static final int view_horizontal0 = 2131365183;

    public static final int view_horizontal1 = 2131365184;

    public static final int view_horizontal12 = 2131365185;

    public static final int view_horizontal19 = 2131365186;

    public static final int view_horizontal2 = 2131365187;

    public static final int view_horizontal3 = 2131365188;

    public static final int view_horizontal9 = 2131365189;

    public static final int view_horizontal_1 = 2131365190;

    public static final int view_horizontal_123 = 2131365191;

    public static final int view_horizontal_2 = 2131365192;

    public static final int view_horizontal_3 = 2131365193;

    public static final int view_horizontal_multi1 = 2131365194;

    public static final int view_horizontal_multi2 = 2131365195;

    public static final int view_horizontal_multi4 = 2131365196;

    public static final int view_new = 2131365197;

    public static final int view_new_new = 2131365198;

    public static final int view_new_new_total = 2131365199;

    public static final int view_offset_helper = 2131365200;

    public static final int view_old = 2131365201;

    public static final int view_show_monthyear = 2131365202;

    public static final int viewpager = 2131365203;

    public static final int vimeoPlayer_video;

    public static final int visible = 2131365205;

    public static final int voterid = 2131365206;

    public static final int voucher_no = 2131365207;

    public static final int wearable_support_confirmation_overlay_image = 2131365208;

    public static final int wearable_support_confirmation_overlay_message = 2131365209;

    public static final int wearable_support_overlay_confirmation = 2131365210;

    public static final int web_details_nav = 2131365211;

    public static final int webview = 2131365212;

    public static final int webview_personel_details = 2131365213;

    public static final int weight_textview = 2131365214;

    public static final int whatsapp = 2131365215;

    public static final int wid = 2131365216;

    public static final int wide = 2131365217;

    public static final int width = 2131365218;

    public static final int withText = 2131365219;

    public static final int wrap = 2131365220;

    public static final int wrap_content = 2131365221;

    public static final int ws_action_drawer_expand_icon = 2131365222;

    public static final int ws_action_drawer_guide_end = 2131365223;

    public static final int ws_action_drawer_guide_start = 2131365224;

    public static final int ws_action_drawer_item_icon = 2131365225;

    public static final int ws_action_drawer_item_text = 2131365226;

    public static final int ws_action_drawer_peek_action_icon = 2131365227;

    public static final int ws_action_drawer_title = 2131365228;

    public static final int ws_drawer_view_peek_container = 2131365229;

    public static final int ws_drawer_view_peek_icon = 2131365230;

    public static final int ws_nav_drawer_guide_bottom = 2131365231;

    public static final int ws_nav_drawer_guide_end = 2131365232;

    public static final int ws_nav_drawer_guide_middle_row_end = 2131365233;

    public static final int ws_nav_drawer_guide_middle_row_start = 2131365234;

    public static final int ws_nav_drawer_guide_start = 2131365235;

    public static final int ws_nav_drawer_guide_top = 2131365236;

    public static final int ws_nav_drawer_guide_top_bottom_row_end = 2131365237;

    public static final int ws_nav_drawer_guide_top_bottom_row_start = 2131365238;

    public static final int ws_nav_drawer_guide_top_row_end = 2131365239;

    public static final int ws_nav_drawer_guide_top_row_start = 2131365240;

    public static final int ws_nav_drawer_icon_0 = 2131365241;

    public static final int ws_nav_drawer_icon_1 = 2131365242;

    public static final int ws_nav_drawer_icon_2 = 2131365243;

    public static final int ws_nav_drawer_icon_3 = 2131365244;

    public static final int ws_nav_drawer_icon_4 = 2131365245;

    public static final int ws_nav_drawer_icon_5 = 2131365246;

    public static final int ws_nav_drawer_icon_6 = 2131365247;

    public static final int ws_nav_drawer_text = 2131365248;

    public static final int ws_nav_drawer_text_guide = 2131365249;

    public static final int ws_navigation_drawer_item_icon = 2131365250;

    public static final int ws_navigation_drawer_item_text = 2131365251;

    public static final int ws_navigation_drawer_page_indicator = 2131365252;

    public static final int ws_navigation_drawer_view_pager = 2131365253;

    public static final int wv_about_sheriff_eligibility = 2131365254;

    public static final int wv_about_sheriff_interview = 2131365255;

    public static final int wv_business_tnc = 2131365256;

    public static final int wv_complaint_management = 2131365257;

    public static final int wv_notice = 2131365258;

    public static final int wv_profile_doc = 2131365259;

    public static final int wv_sheriff_description = 2131365260;

    public static final int wv_sheriff_interview_html = 2131365261;

    public static final int youtube = 2131365262;

    public static final int zone = 2131365263;

    public static final int zone_textview = 2131365264;

    public static final int zoom = 2131365265;

    public static final int zxing_back_button = 2131365266;

    public static final int zxing_barcode_scanner = 2131365267;

    public static final int zxing_barcode_surface = 2131365268;

    public static final int zxing_camera_error = 2131365269;

    public static final int zxing_decode = 2131365270;

    public static final int zxing_decode_failed = 2131365271;

    public static final int zxing_decode_succeeded = 2131365272;

    public static final int zxing_possible_result_points = 2131365273;

    public static final int zxing_prewiew_size_ready = 2131365274;

    public static final int zxing_status_view = 2131365275;

    public static final int zxing_viewfinder_view = 2131365276;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        bt_fm_dt = 2131362088;
        bt_mobile_update_report = 2131362119;
        bt_to_dt = 2131362198;
        btmobileotpupdate = 2131362275;
        btn_attachment = 2131362319;
        btn_get_otp = 2131362339;
        btn_next = 2131362353;
        btn_next_po = 2131362355;
        btn_submit_mb = 2131362381;
        btstep1 = 2131362409;
        button_get_otp = 2131362434;
        confirmmobile = 2131362513;
        ed_id = 2131362608;
        ed_reason = 2131362623;
        ed_userId = 2131362628;
        ed_zone = 2131362633;
        edname = 2131362733;
        entered_otp = 2131362757;
        img_attachment = 2131362994;
        lay1 = 2131363087;
        login_form = 2131363154;
        mobile = 2131363223;
        mobile_new = 2131363226;
        rdno = 2131363453;
        ref = 2131363455;
        rel_lay = 2131363483;
        rel_lv = 2131363485;
        rel_mid = 2131363487;
        relist_view_help = 2131363500;
        rlv_mbUpdate_report = 2131363535;
        selCatType = 2131363576;
        selFranchisee = 2131363577;
        selState = 2131363578;
        select_data_type = 2131363580;
        select_fran_Zone = 2131363583;
        select_status = 2131363584;
        tv_formLink = 2131364582;
        tv_rd_value = 2131364766;
        tv_sd_value = 2131364788;
        tv_title_video_help = 2131364874;
        tverror = 2131364969;
        vimeoPlayer_video = 2131365204;
    }
}
