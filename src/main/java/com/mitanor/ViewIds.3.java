package com.mitanor;

public final class ViewIds {
    public static final int edit_Description = R.id.edit_Description;

    public static final int edit_Expct_Participant = R.id.edit_Expct_Participant;

    public static final int edit_ID_No = R.id.edit_ID_No;

    public static final int edit_OTP_sheriff = R.id.edit_OTP_sheriff;

    public static final int edit_Organiser_Id = R.id.edit_Organiser_Id;

    public static final int edit_Particular_Upload = R.id.edit_Particular_Upload;

    public static final int edit_Place = R.id.edit_Place;

    public static final int edit_Problem_ID = R.id.edit_Problem_ID;

    public static final int edit_Problem_Remarks = R.id.edit_Problem_Remarks;

    public static final int edit_Remarks = R.id.edit_Remarks;

    public static final int edit_Sharing_Description = R.id.edit_Sharing_Description;

    public static final int edit_Sharing_ID = R.id.edit_Sharing_ID;

    public static final int edit_Total_Present_Person = R.id.edit_Total_Present_Person;

    public static final int edit_VCremarks = R.id.edit_VCremarks;

    public static final int edit_Venue = R.id.edit_Venue;

    public static final int edit_address1_profile = R.id.edit_address1_profile;

    public static final int edit_address2_profile = R.id.edit_address2_profile;

    public static final int edit_alter_mobile_gig = R.id.edit_alter_mobile_gig;

    public static final int edit_alter_mobile_gig_report = R.id.edit_alter_mobile_gig_report;

    public static final int edit_applicant_id = R.id.edit_applicant_id;

    public static final int edit_applicant_remarks = R.id.edit_applicant_remarks;

    public static final int edit_bill_No = R.id.edit_bill_No;

    public static final int edit_blood_profile = R.id.edit_blood_profile;

    public static final int edit_builty_no = R.id.edit_builty_no;

    public static final int edit_cash_collection = R.id.edit_cash_collection;

    public static final int edit_cash_deposited_to_account = R.id.edit_cash_deposited_to_account;

    public static final int edit_cash_in_hand = R.id.edit_cash_in_hand;

    public static final int edit_complaint_Action_remarks = R.id.edit_complaint_Action_remarks;

    public static final int edit_complaint_remarks = R.id.edit_complaint_remarks;

    public static final int edit_distributorLevel = R.id.edit_distributorLevel;

    public static final int edit_distributorName = R.id.edit_distributorName;

    public static final int edit_distributorZone = R.id.edit_distributorZone;

    public static final int edit_distributorid = R.id.edit_distributorid;

    public static final int edit_fName_profile = R.id.edit_fName_profile;

    public static final int edit_family_mem_gig = R.id.edit_family_mem_gig;

    public static final int edit_family_mem_gig_report = R.id.edit_family_mem_gig_report;

    public static final int edit_fileNo = R.id.edit_fileNo;

    public static final int edit_firstName_gig = R.id.edit_firstName_gig;

    public static final int edit_firstName_gig_report = R.id.edit_firstName_gig_report;

    public static final int edit_firstName_profile = R.id.edit_firstName_profile;

    public static final int edit_given_remarks = R.id.edit_given_remarks;

    public static final int edit_hwName_profile = R.id.edit_hwName_profile;

    public static final int edit_id = R.id.edit_id;

    public static final int edit_introductory_mob_no = R.id.edit_introductory_mob_no;

    public static final int edit_introductory_mob_no_preview = R.id.edit_introductory_mob_no_preview;

    public static final int edit_lastName_gig = R.id.edit_lastName_gig;

    public static final int edit_lastName_gig_report = R.id.edit_lastName_gig_report;

    public static final int edit_lastName_profile = R.id.edit_lastName_profile;

    public static final int edit_mName_profile = R.id.edit_mName_profile;

    public static final int edit_mobile = R.id.edit_mobile;

    public static final int edit_mobile_gig = R.id.edit_mobile_gig;

    public static final int edit_mobile_gig_report = R.id.edit_mobile_gig_report;

    public static final int edit_name = R.id.edit_name;

    public static final int edit_nomName_profile = R.id.edit_nomName_profile;

    public static final int edit_nomRelation_profile = R.id.edit_nomRelation_profile;

    public static final int edit_occupation_gig = R.id.edit_occupation_gig;

    public static final int edit_occupation_gig_report = R.id.edit_occupation_gig_report;

    public static final int edit_occupation_profile = R.id.edit_occupation_profile;

    public static final int edit_others_ID_No = R.id.edit_others_ID_No;

    public static final int edit_pageNo = R.id.edit_pageNo;

    public static final int edit_password = R.id.edit_password;

    public static final int edit_pin_gig = R.id.edit_pin_gig;

    public static final int edit_pin_gig_report = R.id.edit_pin_gig_report;

    public static final int edit_pin_profile = R.id.edit_pin_profile;

    public static final int edit_place = R.id.edit_place;

    public static final int edit_placeofMeeting = R.id.edit_placeofMeeting;

    public static final int edit_profile_status_container = R.id.edit_profile_status_container;

    public static final int edit_query = R.id.edit_query;

    public static final int edit_ref_no = R.id.edit_ref_no;

    public static final int edit_refund_amt = R.id.edit_refund_amt;

    public static final int edit_remarks = R.id.edit_remarks;

    public static final int edit_remarks_profile = R.id.edit_remarks_profile;

    public static final int edit_remarks_sheriff_attendance = R.id.edit_remarks_sheriff_attendance;

    public static final int edit_sheriff_task_list_description = R.id.edit_sheriff_task_list_description;

    public static final int edit_task_description = R.id.edit_task_description;

    public static final int edit_task_name = R.id.edit_task_name;

    public static final int edit_total_transfer_amt_in_glaze = R.id.edit_total_transfer_amt_in_glaze;

    public static final int edit_userid = R.id.edit_userid;

    public static final int edit_username = R.id.edit_username;

    public static final int edname;

    public static final int edno = R.id.edno;

    public static final int edoldpassword = R.id.edoldpassword;

    public static final int edotp = R.id.edotp;

    public static final int edotp_dialog = R.id.edotp_dialog;

    public static final int edpassword = R.id.edpassword;

    public static final int edreciptno = R.id.edreciptno;

    public static final int edremark = R.id.edremark;

    public static final int edsale = R.id.edsale;

    public static final int edt_math_image = R.id.edt_math_image;

    public static final int edt_text_image = R.id.edt_text_image;

    public static final int edtin = R.id.edtin;

    public static final int edtm = R.id.edtm;

    public static final int edzone = R.id.edzone;

    public static final int email = R.id.email;

    public static final int emailName = R.id.emailName;

    public static final int email_box = R.id.email_box;

    public static final int email_login_form = R.id.email_login_form;

    public static final int email_sign_in_button = R.id.email_sign_in_button;

    public static final int end = R.id.end;

    public static final int endtime = R.id.endtime;

    public static final int engLang = R.id.engLang;

    public static final int enterAlways = R.id.enterAlways;

    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

    public static final int entered_otp;

    public static final int entry_date_textview = R.id.entry_date_textview;

    public static final int error_head = R.id.error_head;

    public static final int error_message = R.id.error_message;

    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

    public static final int exp_List_View_menu = R.id.exp_List_View_menu;

    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expandableListView = R.id.expandableListView;

    public static final int expanded_menu = R.id.expanded_menu;

    public static final int extSplitLine_hor = R.id.extSplitLine_hor;

    public static final int extSplitLine_hor1 = R.id.extSplitLine_hor1;

    public static final int extSplitLine_hor2 = R.id.extSplitLine_hor2;

    public static final int extSplitLine_hor3 = R.id.extSplitLine_hor3;

    public static final int extended_edit_text = R.id.extended_edit_text;

    public static final int extroster_trainer_name = R.id.extroster_trainer_name;

    public static final int exttvroster_classcode = R.id.exttvroster_classcode;

    public static final int exttvroster_date = R.id.exttvroster_date;

    public static final int exttvroster_training_program = R.id.exttvroster_training_program;

    public static final int fab_chat_bot = R.id.fab_chat_bot;

    public static final int fab_label = R.id.fab_label;

    public static final int fade_in = R.id.fade_in;

    public static final int fade_in_out = R.id.fade_in_out;

    public static final int fade_out = R.id.fade_out;

    public static final int fahtername = R.id.fahtername;

    public static final int father = R.id.father;

    public static final int fathername = R.id.fathername;

    public static final int fathername_boxes = R.id.fathername_boxes;

    public static final int fb = R.id.fb;

    public static final int fdate = R.id.fdate;

    public static final int fileButton1 = R.id.fileButton1;

    public static final int fileButton2 = R.id.fileButton2;

    public static final int fileButton3 = R.id.fileButton3;

    public static final int fill = R.id.fill;

    public static final int fill_horizontal = R.id.fill_horizontal;

    public static final int fill_vertical = R.id.fill_vertical;

    public static final int filled = R.id.filled;

    public static final int filter_franchisee_edittext = R.id.filter_franchisee_edittext;

    public static final int filter_franchisee_edittext1 = R.id.filter_franchisee_edittext1;

    public static final int first_letter_textview = R.id.first_letter_textview;

    public static final int fixed = R.id.fixed;

    public static final int flashIcon = R.id.flashIcon;

    public static final int flashIconButton = R.id.flashIconButton;

    public static final int float_hchat_button = R.id.float_hchat_button;

    public static final int floating_facebook = R.id.floating_facebook;

    public static final int floating_linkdin = R.id.floating_linkdin;

    public static final int floating_linkedin = R.id.floating_linkedin;

    public static final int floating_twitter = R.id.floating_twitter;

    public static final int floating_website = R.id.floating_website;

    public static final int flow = R.id.flow;

    public static final int fname = R.id.fname;

    public static final int fname_boxes = R.id.fname_boxes;

    public static final int forecastbySystem = R.id.forecastbySystem;

    public static final int forever = R.id.forever;

    public static final int fran_list_spin1 = R.id.fran_list_spin1;

    public static final int franchname = R.id.franchname;

    public static final int frname = R.id.frname;

    public static final int frnchid = R.id.frnchid;

    public static final int fromCamera = R.id.fromCamera;

    public static final int fromGallery = R.id.fromGallery;

    public static final int gender = R.id.gender;

    public static final int ghost_view = R.id.ghost_view;

    public static final int gobtstep1 = R.id.gobtstep1;

    public static final int gobtstep2 = R.id.gobtstep2;

    public static final int gobtstep20 = R.id.gobtstep20;

    public static final int gobtstep22 = R.id.gobtstep22;

    public static final int gobtstep3 = R.id.gobtstep3;

    public static final int gobtstep4 = R.id.gobtstep4;

    public static final int gobtstep5 = R.id.gobtstep5;

    public static final int gone = R.id.gone;

    public static final int graphicOverlay = R.id.graphicOverlay;

    public static final int group_divider = R.id.group_divider;

    public static final int group_layouttransition_backup = R.id.group_layouttransition_backup;

    public static final int group_volume_report = R.id.group_volume_report;

    public static final int groups = R.id.groups;

    public static final int grp2 = R.id.grp2;

    public static final int h_line1 = R.id.h_line1;

    public static final int h_line2 = R.id.h_line2;

    public static final int h_line3 = R.id.h_line3;

    public static final int h_line_below = R.id.h_line_below;

    public static final int h_view = R.id.h_view;

    public static final int half_line1 = R.id.half_line1;

    public static final int half_line2 = R.id.half_line2;

    public static final int heading = R.id.heading;

    public static final int heading_layout = R.id.heading_layout;

    public static final int height = R.id.height;

    public static final int help_module_guest = R.id.help_module_guest;

    public static final int help_module_user = R.id.help_module_user;

    public static final int highlight = R.id.highlight;

    public static final int hindiLang = R.id.hindiLang;

    public static final int hl_bottom = R.id.hl_bottom;

    public static final int home = R.id.home;

    public static final int homeAsUp = R.id.homeAsUp;

    public static final int horizontal = R.id.horizontal;

    public static final int horizontalscrollView1 = R.id.horizontalscrollView1;

    public static final int hr_1 = R.id.hr_1;

    public static final int hr_line1 = R.id.hr_line1;

    public static final int hr_view = R.id.hr_view;

    public static final int huswife = R.id.huswife;

    public static final int hybrid = R.id.hybrid;

    public static final int ibutton_alternate_address = R.id.ibutton_alternate_address;

    public static final int ibutton_bt_academic = R.id.ibutton_bt_academic;

    public static final int ibutton_bt_behaviour = R.id.ibutton_bt_behaviour;

    public static final int ibutton_bt_computer = R.id.ibutton_bt_computer;

    public static final int ibutton_bt_language = R.id.ibutton_bt_language;

    public static final int ibutton_bt_other = R.id.ibutton_bt_other;

    public static final int ibutton_bt_personnel = R.id.ibutton_bt_personnel;

    public static final int ibutton_bt_work_exp = R.id.ibutton_bt_work_exp;

    public static final int ibutton_close = R.id.ibutton_close;

    public static final int ibutton_download = R.id.ibutton_download;

    public static final int ibutton_personnel_identification = R.id.ibutton_personnel_identification;

    public static final int ibutton_register_address = R.id.ibutton_register_address;

    public static final int ibutton_role_served = R.id.ibutton_role_served;

    public static final int ic_back = R.id.ic_back;

    public static final int icon = R.id.icon;

    public static final int icon_group = R.id.icon_group;

    public static final int icon_only = R.id.icon_only;

    public static final int id = R.id.id;

    public static final int id_check_button = R.id.id_check_button;

    public static final int id_uplod_row = R.id.id_uplod_row;

    public static final int idproofno = R.id.idproofno;

    public static final int idproofno_boxes = R.id.idproofno_boxes;

    public static final int ifRoom = R.id.ifRoom;

    public static final int image = R.id.image;

    public static final int image65346345 = R.id.image65346345;

    public static final int imageButton1 = R.id.imageButton1;

    public static final int imageButton2 = R.id.imageButton2;

    public static final int imageButton3 = R.id.imageButton3;

    public static final int imageButton_single = R.id.imageButton_single;

    public static final int imageForIcon = R.id.imageForIcon;

    public static final int imageForIcon1 = R.id.imageForIcon1;

    public static final int imageForIcon10 = R.id.imageForIcon10;

    public static final int imageForIcon1028 = R.id.imageForIcon1028;

    public static final int imageForIcon1029 = R.id.imageForIcon1029;

    public static final int imageForIcon1029_1 = R.id.imageForIcon1029_1;

    public static final int imageForIcon1029_2 = R.id.imageForIcon1029_2;

    public static final int imageForIcon1030 = R.id.imageForIcon1030;

    public static final int imageForIcon1031 = R.id.imageForIcon1031;

    public static final int imageForIcon1032 = R.id.imageForIcon1032;

    public static final int imageForIcon1032_1 = R.id.imageForIcon1032_1;

    public static final int imageForIcon1032_2 = R.id.imageForIcon1032_2;

    public static final int imageForIcon1034 = R.id.imageForIcon1034;

    public static final int imageForIcon1035 = R.id.imageForIcon1035;

    public static final int imageForIcon1036 = R.id.imageForIcon1036;

    public static final int imageForIcon1037 = R.id.imageForIcon1037;

    public static final int imageForIcon1038 = R.id.imageForIcon1038;

    public static final int imageForIcon1039 = R.id.imageForIcon1039;

    public static final int imageForIcon1040 = R.id.imageForIcon1040;

    public static final int imageForIcon1041 = R.id.imageForIcon1041;

    public static final int imageForIcon1042 = R.id.imageForIcon1042;

    public static final int imageForIcon1043 = R.id.imageForIcon1043;

    public static final int imageForIcon1044 = R.id.imageForIcon1044;

    public static final int imageForIcon1045 = R.id.imageForIcon1045;

    public static final int imageForIcon1046 = R.id.imageForIcon1046;

    public static final int imageForIcon1047 = R.id.imageForIcon1047;

    public static final int imageForIcon1048 = R.id.imageForIcon1048;

    public static final int imageForIcon11 = R.id.imageForIcon11;

    public static final int imageForIcon110 = R.id.imageForIcon110;

    public static final int imageForIcon12 = R.id.imageForIcon12;

    public static final int imageForIcon13 = R.id.imageForIcon13;

    public static final int imageForIcon14 = R.id.imageForIcon14;

    public static final int imageForIcon1452 = R.id.imageForIcon1452;

    public static final int imageForIcon17 = R.id.imageForIcon17;

    public static final int imageForIcon18 = R.id.imageForIcon18;

    public static final int imageForIcon189 = R.id.imageForIcon189;

    public static final int imageForIcon19 = R.id.imageForIcon19;

    public static final int imageForIcon2 = R.id.imageForIcon2;

    public static final int imageForIcon21 = R.id.imageForIcon21;

    public static final int imageForIcon22 = R.id.imageForIcon22;

    public static final int imageForIcon23 = R.id.imageForIcon23;

    public static final int imageForIcon27 = R.id.imageForIcon27;

    public static final int imageForIcon28 = R.id.imageForIcon28;

    public static final int imageForIcon283 = R.id.imageForIcon283;

    public static final int imageForIcon286 = R.id.imageForIcon286;

    public static final int imageForIcon3 = R.id.imageForIcon3;

    public static final int imageForIcon31 = R.id.imageForIcon31;

    public static final int imageForIcon32 = R.id.imageForIcon32;

    public static final int imageForIcon323 = R.id.imageForIcon323;

    public static final int imageForIcon33 = R.id.imageForIcon33;

    public static final int imageForIcon35 = R.id.imageForIcon35;

    public static final int imageForIcon37 = R.id.imageForIcon37;

    public static final int imageForIcon371 = R.id.imageForIcon371;

    public static final int imageForIcon3710 = R.id.imageForIcon3710;

    public static final int imageForIcon38 = R.id.imageForIcon38;

    public static final int imageForIcon39 = R.id.imageForIcon39;

    public static final int imageForIcon4 = R.id.imageForIcon4;

    public static final int imageForIcon47 = R.id.imageForIcon47;

    public static final int imageForIcon5 = R.id.imageForIcon5;

    public static final int imageForIcon57 = R.id.imageForIcon57;

    public static final int imageForIcon6 = R.id.imageForIcon6;

    public static final int imageForIcon61 = R.id.imageForIcon61;

    public static final int imageForIcon67 = R.id.imageForIcon67;

    public static final int imageForIcon7 = R.id.imageForIcon7;

    public static final int imageForIcon72 = R.id.imageForIcon72;

    public static final int imageForIcon77 = R.id.imageForIcon77;

    public static final int imageForIcon79 = R.id.imageForIcon79;

    public static final int imageForIcon8 = R.id.imageForIcon8;

    public static final int imageForIcon84 = R.id.imageForIcon84;

    public static final int imageForIcon841 = R.id.imageForIcon841;

    public static final int imageForIcon842 = R.id.imageForIcon842;

    public static final int imageForIcon88 = R.id.imageForIcon88;

    public static final int imageForIcon9 = R.id.imageForIcon9;

    public static final int imageForIcon91 = R.id.imageForIcon91;

    public static final int imageForIcon96 = R.id.imageForIcon96;

    public static final int imageForIcon99 = R.id.imageForIcon99;

    public static final int imageForIcon997 = R.id.imageForIcon997;

    public static final int imageView = R.id.imageView;

    public static final int imageView1 = R.id.imageView1;

    public static final int imageView2 = R.id.imageView2;

    public static final int imageView3 = R.id.imageView3;

    public static final int imageView_app = R.id.imageView_app;

    public static final int imageView_app_galway = R.id.imageView_app_galway;

    public static final int imageView_app_galwayBt = R.id.imageView_app_galwayBt;

    public static final int imageView_app_galwayexam = R.id.imageView_app_galwayexam;

    public static final int imageView_app_galwayfoundation = R.id.imageView_app_galwayfoundation;

    public static final int imageView_app_galwaykart = R.id.imageView_app_galwaykart;

    public static final int imageView_new_look_profile = R.id.imageView_new_look_profile;

    public static final int image_2 = R.id.image_2;

    public static final int image_close_static = R.id.image_close_static;

    public static final int imgBtCancel = R.id.imgBtCancel;

    public static final int imgBtUpload = R.id.imgBtUpload;

    public static final int imgBtUpload1 = R.id.imgBtUpload1;

    public static final int imgBtUpload2 = R.id.imgBtUpload2;

    public static final int imgBtUpload3 = R.id.imgBtUpload3;

    public static final int imgBtUpload4 = R.id.imgBtUpload4;

    public static final int imgBtUpload5 = R.id.imgBtUpload5;

    public static final int imgCancelBt = R.id.imgCancelBt;

    public static final int imgDocContainer = R.id.imgDocContainer;

    public static final int imgIR = R.id.imgIR;

    public static final int imgOffer = R.id.imgOffer;

    public static final int imgQRCode = R.id.imgQRCode;

    public static final int imgSignpic = R.id.imgSignpic;

    public static final int img_Bt_Upload_10 = R.id.img_Bt_Upload_10;

    public static final int img_Bt_Upload_Graduate = R.id.img_Bt_Upload_Graduate;

    public static final int img_Bt_Upload_profile = R.id.img_Bt_Upload_profile;

    public static final int img_aadhar_card = R.id.img_aadhar_card;

    public static final int img_add = R.id.img_add;

    public static final int img_attached_file_download_ = R.id.img_attached_file_download_;

    public static final int img_attachment;

    public static final int img_back_aadhar_card = R.id.img_back_aadhar_card;

    public static final int img_back_voter_card = R.id.img_back_voter_card;

    public static final int img_banner = R.id.img_banner;

    public static final int img_bt_signature = R.id.img_bt_signature;

    public static final int img_bt_upload_video = R.id.img_bt_upload_video;

    public static final int img_btn_close = R.id.img_btn_close;

    public static final int img_cancel = R.id.img_cancel;

    public static final int img_cancel_preview = R.id.img_cancel_preview;

    public static final int img_check = R.id.img_check;

    public static final int img_close = R.id.img_close;

    public static final int img_company = R.id.img_company;

    public static final int img_cross = R.id.img_cross;

    public static final int img_dl = R.id.img_dl;

    public static final int img_doc_view = R.id.img_doc_view;

    public static final int img_download = R.id.img_download;

    public static final int img_download_att_attachment = R.id.img_download_att_attachment;

    public static final int img_file_download = R.id.img_file_download;

    public static final int img_galwaykart = R.id.img_galwaykart;

    public static final int img_gif = R.id.img_gif;

    public static final int img_gk_logo = R.id.img_gk_logo;

    public static final int img_kyc_form = R.id.img_kyc_form;

    public static final int img_less = R.id.img_less;

    public static final int img_loc_in_refresh = R.id.img_loc_in_refresh;

    public static final int img_nearest_fran = R.id.img_nearest_fran;

    public static final int img_next = R.id.img_next;

    public static final int img_others = R.id.img_others;

    public static final int img_passport = R.id.img_passport;

    public static final int img_passport_back = R.id.img_passport_back;

    public static final int img_pen_card = R.id.img_pen_card;

    public static final int img_pop_up = R.id.img_pop_up;

    public static final int img_profile_doc = R.id.img_profile_doc;

    public static final int img_thumbnail_help = R.id.img_thumbnail_help;

    public static final int img_view1 = R.id.img_view1;

    public static final int img_view2 = R.id.img_view2;

    public static final int img_view3 = R.id.img_view3;

    public static final int img_view4 = R.id.img_view4;

    public static final int img_view5 = R.id.img_view5;

    public static final int img_view_orientation = R.id.img_view_orientation;

    public static final int img_voter_card = R.id.img_voter_card;

    public static final int imgaadhar = R.id.imgaadhar;

    public static final int imgaadhar_back = R.id.imgaadhar_back;

    public static final int imgaddress = R.id.imgaddress;

    public static final int imgage = R.id.imgage;

    public static final int imgbutAddressProof = R.id.imgbutAddressProof;

    public static final int imgbutAgeVerify = R.id.imgbutAgeVerify;

    public static final int imgbutIdProof = R.id.imgbutIdProof;

    public static final int imgbutOthers = R.id.imgbutOthers;

    public static final int imgbutbdverify = R.id.imgbutbdverify;

    public static final int imgdocument = R.id.imgdocument;

    public static final int imgid = R.id.imgid;

    public static final int imgpic = R.id.imgpic;

    public static final int indicator = R.id.indicator;

    public static final int info = R.id.info;

    public static final int inputQtyContainer = R.id.inputQtyContainer;

    public static final int inputRatingContainer = R.id.inputRatingContainer;

    public static final int input_lay = R.id.input_lay;

    public static final int invamt = R.id.invamt;

    public static final int invdate = R.id.invdate;

    public static final int invisible = R.id.invisible;

    public static final int invno = R.id.invno;

    public static final int ip = R.id.ip;

    public static final int ip_textview = R.id.ip_textview;

    public static final int iprefund = R.id.iprefund;

    public static final int ir_address_kishan_gosti = R.id.ir_address_kishan_gosti;

    public static final int ir_id_kishan_gosti = R.id.ir_id_kishan_gosti;

    public static final int ir_jameen_kishan_gosti = R.id.ir_jameen_kishan_gosti;

    public static final int ir_mobile_kishan_gosti = R.id.ir_mobile_kishan_gosti;

    public static final int ir_name_kishan_gosti = R.id.ir_name_kishan_gosti;

    public static final int italic = R.id.italic;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int itemcode = R.id.itemcode;

    public static final int itemdp = R.id.itemdp;

    public static final int itementer = R.id.itementer;

    public static final int itemip = R.id.itemip;

    public static final int itemname = R.id.itemname;

    public static final int itemqty = R.id.itemqty;

    public static final int itemsstock = R.id.itemsstock;

    public static final int ivHelp = R.id.ivHelp;

    public static final int ivSave = R.id.ivSave;

    public static final int ivSubmit = R.id.ivSubmit;

    public static final int iv_info = R.id.iv_info;

    public static final int iv_info_dialog = R.id.iv_info_dialog;

    public static final int iv_upload10 = R.id.iv_upload10;

    public static final int iv_upload12 = R.id.iv_upload12;

    public static final int joindate = R.id.joindate;

    public static final int kyc_document_down_recycler_view = R.id.kyc_document_down_recycler_view;

    public static final int lLayoutRequestError = R.id.lLayoutRequestError;

    public static final int label = R.id.label;

    public static final int labeled = R.id.labeled;

    public static final int largeLabel = R.id.largeLabel;

    public static final int largeimg_view = R.id.largeimg_view;

    public static final int lastincentive = R.id.lastincentive;

    public static final int lay1;

    public static final int lay_user_id = R.id.lay_user_id;

    public static final int layout_captcha = R.id.layout_captcha;

    public static final int layout_details = R.id.layout_details;

    public static final int lbl_Status = R.id.lbl_Status;

    public static final int lbl_date = R.id.lbl_date;

    public static final int lbl_days = R.id.lbl_days;

    public static final int lbl_description = R.id.lbl_description;

    public static final int lbl_end_date = R.id.lbl_end_date;

    public static final int lbl_id = R.id.lbl_id;

    public static final int lbl_name = R.id.lbl_name;

    public static final int lbl_start_date = R.id.lbl_start_date;

    public static final int lbl_status = R.id.lbl_status;

    public static final int lbl_task_name = R.id.lbl_task_name;

    public static final int left = R.id.left;

    public static final int legal = R.id.legal;

    public static final int light = R.id.light;

    public static final int lin_lay_top = R.id.lin_lay_top;

    public static final int line1 = R.id.line1;

    public static final int line3 = R.id.line3;

    public static final int linearLayout = R.id.linearLayout;

    public static final int linear_layout_driving_checkbox = R.id.linear_layout_driving_checkbox;

    public static final int linkedin = R.id.linkedin;

}
