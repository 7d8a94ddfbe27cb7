package com.mitanor;

import androidx.annotation.IdRes;

/**
 * View id constants used by the app's layouts.
 */
public final class ViewIds {
  @IdRes
  public static final int ALT = R.id.ALT;

  @IdRes
  public static final int CTRL = R.id.CTRL;

  @IdRes
  public static final int Cb_has_aadhar = R.id.Cb_has_aadhar;

  @IdRes
  public static final int Cb_orientation = R.id.Cb_orientation;

  @IdRes
  public static final int Cb_tnc = R.id.Cb_tnc;

  @IdRes
  public static final int Cb_tnc_1 = R.id.Cb_tnc_1;

  @IdRes
  public static final int Cb_tnc_2 = R.id.Cb_tnc_2;

  @IdRes
  public static final int CheckBox2_Notice = R.id.CheckBox2_Notice;

  @IdRes
  public static final int FUNCTION = R.id.FUNCTION;

  @IdRes
  public static final int FirstFragment = R.id.FirstFragment;

  @IdRes
  public static final int Label_1 = R.id.Label_1;

  @IdRes
  public static final int Label_2 = R.id.Label_2;

  @IdRes
  public static final int Label_3 = R.id.Label_3;

  @IdRes
  public static final int Label_4 = R.id.Label_4;

  @IdRes
  public static final int Label_5 = R.id.Label_5;

  @IdRes
  public static final int Label_6 = R.id.Label_6;

  @IdRes
  public static final int Label_7 = R.id.Label_7;

  @IdRes
  public static final int Label_8 = R.id.Label_8;

  @IdRes
  public static final int Label_9 = R.id.Label_9;

  @IdRes
  public static final int META = R.id.META;

  @IdRes
  public static final int OrganiserDetailsContainer = R.id.OrganiserDetailsContainer;

  @IdRes
  public static final int PANNo = R.id.PANNo;

  @IdRes
  public static final int SHIFT = R.id.SHIFT;

  @IdRes
  public static final int SYM = R.id.SYM;

  @IdRes
  public static final int SecondFragment = R.id.SecondFragment;

  @IdRes
  public static final int SplitLine_hor = R.id.SplitLine_hor;

  @IdRes
  public static final int SplitLine_hor1 = R.id.SplitLine_hor1;

  @IdRes
  public static final int SplitLine_hor2 = R.id.SplitLine_hor2;

  @IdRes
  public static final int SplitLine_hor3 = R.id.SplitLine_hor3;

  @IdRes
  public static final int SplitLine_hor4 = R.id.SplitLine_hor4;

  @IdRes
  public static final int SplitLine_hor5 = R.id.SplitLine_hor5;

  @IdRes
  public static final int SplitLine_hor6 = R.id.SplitLine_hor6;

  @IdRes
  public static final int SplitLine_hor7 = R.id.SplitLine_hor7;

  @IdRes
  public static final int aadhar_back_uplod_row = R.id.aadhar_back_uplod_row;

  @IdRes
  public static final int aadhar_uplod_row = R.id.aadhar_uplod_row;

  @IdRes
  public static final int about_product = R.id.about_product;

  @IdRes
  public static final int abt_glaze = R.id.abt_glaze;

  @IdRes
  public static final int acc_date_report = R.id.acc_date_report;

  @IdRes
  public static final int acc_mothly_date_report = R.id.acc_mothly_date_report;

  @IdRes
  public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

  @IdRes
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  @IdRes
  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  @IdRes
  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  @IdRes
  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  @IdRes
  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  @IdRes
  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  @IdRes
  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  @IdRes
  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  @IdRes
  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  @IdRes
  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  @IdRes
  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  @IdRes
  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  @IdRes
  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  @IdRes
  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  @IdRes
  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  @IdRes
  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  @IdRes
  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  @IdRes
  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  @IdRes
  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  @IdRes
  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  @IdRes
  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  @IdRes
  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  @IdRes
  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  @IdRes
  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  @IdRes
  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  @IdRes
  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  @IdRes
  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  @IdRes
  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  @IdRes
  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  @IdRes
  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  @IdRes
  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  @IdRes
  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  @IdRes
  public static final int action_FirstFragment_to_SecondFragment = R.id.action_FirstFragment_to_SecondFragment;

  @IdRes
  public static final int action_SecondFragment_to_FirstFragment = R.id.action_SecondFragment_to_FirstFragment;

  @IdRes
  public static final int action_add_favourite = R.id.action_add_favourite;

  @IdRes
  public static final int action_back = R.id.action_back;

  @IdRes
  public static final int action_bar = R.id.action_bar;

  @IdRes
  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  @IdRes
  public static final int action_bar_container = R.id.action_bar_container;

  @IdRes
  public static final int action_bar_root = R.id.action_bar_root;

  @IdRes
  public static final int action_bar_spinner = R.id.action_bar_spinner;

  @IdRes
  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  @IdRes
  public static final int action_bar_title = R.id.action_bar_title;

  @IdRes
  public static final int action_by_type = R.id.action_by_type;

  @IdRes
  public static final int action_chatrefresh = R.id.action_chatrefresh;

  @IdRes
  public static final int action_container = R.id.action_container;

  @IdRes
  public static final int action_context_bar = R.id.action_context_bar;

  @IdRes
  public static final int action_divider = R.id.action_divider;

  @IdRes
  public static final int action_download = R.id.action_download;

  @IdRes
  public static final int action_glaze_app = R.id.action_glaze_app;

  @IdRes
  public static final int action_image = R.id.action_image;

  @IdRes
  public static final int action_lang = R.id.action_lang;

  @IdRes
  public static final int action_menu_divider = R.id.action_menu_divider;

  @IdRes
  public static final int action_menu_presenter = R.id.action_menu_presenter;

  @IdRes
  public static final int action_menuof = R.id.action_menuof;

  @IdRes
  public static final int action_mode_bar = R.id.action_mode_bar;

  @IdRes
  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  @IdRes
  public static final int action_mode_close_button = R.id.action_mode_close_button;

  @IdRes
  public static final int action_play_next = R.id.action_play_next;

  @IdRes
  public static final int action_search = R.id.action_search;

  @IdRes
  public static final int action_text = R.id.action_text;

  @IdRes
  public static final int actions = R.id.actions;

  @IdRes
  public static final int active_seller_report = R.id.active_seller_report;

  @IdRes
  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  @IdRes
  public static final int adate = R.id.adate;

  @IdRes
  public static final int add = R.id.add;

  @IdRes
  public static final int address = R.id.address;

  @IdRes
  public static final int address_boxes = R.id.address_boxes;

  @IdRes
  public static final int address_uplod_row = R.id.address_uplod_row;

  @IdRes
  public static final int adjust_height = R.id.adjust_height;

  @IdRes
  public static final int adjust_width = R.id.adjust_width;

  @IdRes
  public static final int admintv = R.id.admintv;

  @IdRes
  public static final int affidavit = R.id.affidavit;

  @IdRes
  public static final int age_uplod_row = R.id.age_uplod_row;

  @IdRes
  public static final int agreement_policy = R.id.agreement_policy;

  @IdRes
  public static final int alertTitle = R.id.alertTitle;

  @IdRes
  public static final int all = R.id.all;

  @IdRes
  public static final int always = R.id.always;

  @IdRes
  public static final int animate_progress_bar = R.id.animate_progress_bar;

  @IdRes
  public static final int anniversary_date = R.id.anniversary_date;

  @IdRes
  public static final int ans10_faq = R.id.ans10_faq;

  @IdRes
  public static final int ans11_faq = R.id.ans11_faq;

  @IdRes
  public static final int ans1_faq = R.id.ans1_faq;

  @IdRes
  public static final int ans2_faq = R.id.ans2_faq;

  @IdRes
  public static final int ans3_faq = R.id.ans3_faq;

  @IdRes
  public static final int ans4_faq = R.id.ans4_faq;

  @IdRes
  public static final int ans5_faq = R.id.ans5_faq;

  @IdRes
  public static final int ans6_faq = R.id.ans6_faq;

  @IdRes
  public static final int ans7_faq = R.id.ans7_faq;

  @IdRes
  public static final int ans8_faq = R.id.ans8_faq;

  @IdRes
  public static final int ans9_faq = R.id.ans9_faq;

  @IdRes
  public static final int app_bar = R.id.app_bar;

  @IdRes
  public static final int applicantDetailsContainer = R.id.applicantDetailsContainer;

  @IdRes
  public static final int applicantDetailsContainer1 = R.id.applicantDetailsContainer1;

  @IdRes
  public static final int appno = R.id.appno;

  @IdRes
  public static final int appnosh = R.id.appnosh;

  @IdRes
  public static final int approveAccept = R.id.approveAccept;

  @IdRes
  public static final int approveEditText = R.id.approveEditText;

  @IdRes
  public static final int approveReject = R.id.approveReject;

  @IdRes
  public static final int assigner = R.id.assigner;

  @IdRes
  public static final int astock = R.id.astock;

  @IdRes
  public static final int async = R.id.async;

  @IdRes
  public static final int att_name = R.id.att_name;

  @IdRes
  public static final int attachment = R.id.attachment;

  @IdRes
  public static final int attendeeDetailsContainer = R.id.attendeeDetailsContainer;

  @IdRes
  public static final int auto = R.id.auto;

  @IdRes
  public static final int avgtraining = R.id.avgtraining;

  @IdRes
  public static final int back_kishan_gosti_button = R.id.back_kishan_gosti_button;

  @IdRes
  public static final int backview_imageView1 = R.id.backview_imageView1;

  @IdRes
  public static final int barcode_square = R.id.barcode_square;

  @IdRes
  public static final int barrier = R.id.barrier;

  @IdRes
  public static final int be_distributor = R.id.be_distributor;

  @IdRes
  public static final int beginning = R.id.beginning;

  @IdRes
  public static final int bg_bottom_line = R.id.bg_bottom_line;

  @IdRes
  public static final int bg_cover = R.id.bg_cover;

  @IdRes
  public static final int bgroup = R.id.bgroup;

  @IdRes
  public static final int blocking = R.id.blocking;

  @IdRes
  public static final int bloodgroup = R.id.bloodgroup;

  @IdRes
  public static final int bottom = R.id.bottom;

  @IdRes
  public static final int bottom_tablelayout = R.id.bottom_tablelayout;

  @IdRes
  public static final int browser_actions_header_text = R.id.browser_actions_header_text;

  @IdRes
  public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;

  @IdRes
  public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;

  @IdRes
  public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;

  @IdRes
  public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;

  @IdRes
  public static final int btAchievementDayEntryForm = R.id.btAchievementDayEntryForm;

  @IdRes
  public static final int btAmendmentDate = R.id.btAmendmentDate;

  @IdRes
  public static final int btAppForm = R.id.btAppForm;

  @IdRes
  public static final int btApprove = R.id.btApprove;

  @IdRes
  public static final int btAttendanceUpload = R.id.btAttendanceUpload;

  @IdRes
  public static final int btCheckListAchievement = R.id.btCheckListAchievement;

  @IdRes
  public static final int btCloseDialog = R.id.btCloseDialog;

  @IdRes
  public static final int btCounterShop = R.id.btCounterShop;

  @IdRes
  public static final int btFinalSubmit = R.id.btFinalSubmit;

  @IdRes
  public static final int btFromDate = R.id.btFromDate;

  @IdRes
  public static final int btMonthlyMeetings = R.id.btMonthlyMeetings;

  @IdRes
  public static final int btMonthlySaleProjectionMeeting = R.id.btMonthlySaleProjectionMeeting;

  @IdRes
  public static final int btNext = R.id.btNext;

  @IdRes
  public static final int btNext_netTree = R.id.btNext_netTree;

  @IdRes
  public static final int btOnlineShop = R.id.btOnlineShop;

  @IdRes
  public static final int btRefundVerification = R.id.btRefundVerification;

  @IdRes
  public static final int btReject = R.id.btReject;

  @IdRes
  public static final int btScreenShot = R.id.btScreenShot;

  @IdRes
  public static final int btSignatureSubmit = R.id.btSignatureSubmit;

  @IdRes
  public static final int btSubmit = R.id.btSubmit;

  @IdRes
  public static final int btToDate = R.id.btToDate;

  @IdRes
  public static final int btUpdatedon = R.id.btUpdatedon;

  @IdRes
  public static final int btUpload = R.id.btUpload;

  @IdRes
  public static final int btUploadImage = R.id.btUploadImage;

  @IdRes
  public static final int btWeeklyMeetingClosure = R.id.btWeeklyMeetingClosure;

  @IdRes
  public static final int bt_1028 = R.id.bt_1028;

  @IdRes
  public static final int bt_1029 = R.id.bt_1029;

  @IdRes
  public static final int bt_1029_1 = R.id.bt_1029_1;

  @IdRes
  public static final int bt_1029_2 = R.id.bt_1029_2;

  @IdRes
  public static final int bt_1030 = R.id.bt_1030;

  @IdRes
  public static final int bt_1031 = R.id.bt_1031;

  @IdRes
  public static final int bt_1032 = R.id.bt_1032;

  @IdRes
  public static final int bt_1032_1 = R.id.bt_1032_1;

  @IdRes
  public static final int bt_1032_2 = R.id.bt_1032_2;

  @IdRes
  public static final int bt_1034 = R.id.bt_1034;

  @IdRes
  public static final int bt_1035 = R.id.bt_1035;

  @IdRes
  public static final int bt_1036 = R.id.bt_1036;

  @IdRes
  public static final int bt_1037 = R.id.bt_1037;

  @IdRes
  public static final int bt_1038 = R.id.bt_1038;

  @IdRes
  public static final int bt_1039 = R.id.bt_1039;

  @IdRes
  public static final int bt_1040 = R.id.bt_1040;

  @IdRes
  public static final int bt_1041 = R.id.bt_1041;

  @IdRes
  public static final int bt_1042 = R.id.bt_1042;

  @IdRes
  public static final int bt_1043 = R.id.bt_1043;

  @IdRes
  public static final int bt_1044 = R.id.bt_1044;

  @IdRes
  public static final int bt_1045 = R.id.bt_1045;

  @IdRes
  public static final int bt_1046 = R.id.bt_1046;

  @IdRes
  public static final int bt_1047 = R.id.bt_1047;

  @IdRes
  public static final int bt_1048 = R.id.bt_1048;

  @IdRes
  public static final int bt_AchieverCornerEvent = R.id.bt_AchieverCornerEvent;

  @IdRes
  public static final int bt_AchieverCornerProblem = R.id.bt_AchieverCornerProblem;

  @IdRes
  public static final int bt_AchieverCornerSharing = R.id.bt_AchieverCornerSharing;

  @IdRes
  public static final int bt_Cancel = R.id.bt_Cancel;

  @IdRes
  public static final int bt_Complaint_action = R.id.bt_Complaint_action;

  @IdRes
  public static final int bt_Complaint_assign = R.id.bt_Complaint_assign;

  @IdRes
  public static final int bt_Complaint_reg = R.id.bt_Complaint_reg;

  @IdRes
  public static final int bt_Hold_for_Interview = R.id.bt_Hold_for_Interview;

  @IdRes
  public static final int bt_Incentive_Activity = R.id.bt_Incentive_Activity;

  @IdRes
  public static final int bt_KisanGoshthiPlanner = R.id.bt_KisanGoshthiPlanner;

  @IdRes
  public static final int bt_KisanGoshthifeedback = R.id.bt_KisanGoshthifeedback;

  @IdRes
  public static final int bt_Next = R.id.bt_Next;

  @IdRes
  public static final int bt_Next_sheriff = R.id.bt_Next_sheriff;

  @IdRes
  public static final int bt_Prev = R.id.bt_Prev;

  @IdRes
  public static final int bt_Promotional_Incentive_Activity = R.id.bt_Promotional_Incentive_Activity;

  @IdRes
  public static final int bt_QR_code_for_attendance = R.id.bt_QR_code_for_attendance;

  @IdRes
  public static final int bt_Rejected = R.id.bt_Rejected;

  @IdRes
  public static final int bt_Save = R.id.bt_Save;

  @IdRes
  public static final int bt_Selected = R.id.bt_Selected;

  @IdRes
  public static final int bt_Sheriff_Allocation = R.id.bt_Sheriff_Allocation;

  @IdRes
  public static final int bt_Sheriff_Interview = R.id.bt_Sheriff_Interview;

  @IdRes
  public static final int bt_Sheriff_Selection = R.id.bt_Sheriff_Selection;

  @IdRes
  public static final int bt_Submit = R.id.bt_Submit;

  @IdRes
  public static final int bt_Submit_profile_approval = R.id.bt_Submit_profile_approval;

  @IdRes
  public static final int bt_aadhar = R.id.bt_aadhar;

  @IdRes
  public static final int bt_aadhar_back = R.id.bt_aadhar_back;

  @IdRes
  public static final int bt_about_sheriff = R.id.bt_about_sheriff;

  @IdRes
  public static final int bt_about_sheriff_eligibility = R.id.bt_about_sheriff_eligibility;

  @IdRes
  public static final int bt_about_sheriff_interview = R.id.bt_about_sheriff_interview;

  @IdRes
  public static final int bt_academic = R.id.bt_academic;

  @IdRes
  public static final int bt_add_record = R.id.bt_add_record;

  @IdRes
  public static final int bt_address = R.id.bt_address;

  @IdRes
  public static final int bt_age = R.id.bt_age;

  @IdRes
  public static final int bt_agri_product_register_form = R.id.bt_agri_product_register_form;

  @IdRes
  public static final int bt_alternate_address = R.id.bt_alternate_address;

  @IdRes
  public static final int bt_attendance_report_rc_syn = R.id.bt_attendance_report_rc_syn;

  @IdRes
  public static final int bt_attendance_upload = R.id.bt_attendance_upload;

  @IdRes
  public static final int bt_bank_update_Activity = R.id.bt_bank_update_Activity;

  @IdRes
  public static final int bt_bd_verification = R.id.bt_bd_verification;

  @IdRes
  public static final int bt_behaviour = R.id.bt_behaviour;

  @IdRes
  public static final int bt_builty_entry_form = R.id.bt_builty_entry_form;

  @IdRes
  public static final int bt_cFormReport = R.id.bt_cFormReport;

  @IdRes
  public static final int bt_cancel = R.id.bt_cancel;

  @IdRes
  public static final int bt_cash_record_form = R.id.bt_cash_record_form;

  @IdRes
  public static final int bt_computer = R.id.bt_computer;

  @IdRes
  public static final int bt_creditReport = R.id.bt_creditReport;

  @IdRes
  public static final int bt_credit_approval_rc_syn = R.id.bt_credit_approval_rc_syn;

  @IdRes
  public static final int bt_credit_approval_report_rc_syn = R.id.bt_credit_approval_report_rc_syn;

  @IdRes
  public static final int bt_credit_pendency_report_rc_syn = R.id.bt_credit_pendency_report_rc_syn;

  @IdRes
  public static final int bt_delete_Notice = R.id.bt_delete_Notice;

  @IdRes
  public static final int bt_delete_Notice_rc_syn = R.id.bt_delete_Notice_rc_syn;

  @IdRes
  public static final int bt_direct_billing = R.id.bt_direct_billing;

  @IdRes
  public static final int bt_district_icon = R.id.bt_district_icon;

  @IdRes
  public static final int bt_dob_gig = R.id.bt_dob_gig;

  @IdRes
  public static final int bt_dob_gig_report = R.id.bt_dob_gig_report;

  @IdRes
  public static final int bt_dob_profile = R.id.bt_dob_profile;

  @IdRes
  public static final int bt_e_credit_fm_dt = R.id.bt_e_credit_fm_dt;

  @IdRes
  public static final int bt_e_credit_search = R.id.bt_e_credit_search;

  @IdRes
  public static final int bt_e_credit_to_dt = R.id.bt_e_credit_to_dt;

  @IdRes
  public static final int bt_edit = R.id.bt_edit;

  @IdRes
  public static final int bt_editAddress1_icon = R.id.bt_editAddress1_icon;

  @IdRes
  public static final int bt_editAddress2_icon = R.id.bt_editAddress2_icon;

  @IdRes
  public static final int bt_editBlood_icon = R.id.bt_editBlood_icon;

  @IdRes
  public static final int bt_editCity_icon = R.id.bt_editCity_icon;

  @IdRes
  public static final int bt_editDob_icon = R.id.bt_editDob_icon;

  @IdRes
  public static final int bt_editFirstName_icon = R.id.bt_editFirstName_icon;

  @IdRes
  public static final int bt_editFname_icon = R.id.bt_editFname_icon;

  @IdRes
  public static final int bt_editGender_icon = R.id.bt_editGender_icon;

  @IdRes
  public static final int bt_editHWname_icon = R.id.bt_editHWname_icon;

  @IdRes
  public static final int bt_editLastName_icon = R.id.bt_editLastName_icon;

  @IdRes
  public static final int bt_editMaritalStatus_icon = R.id.bt_editMaritalStatus_icon;

  @IdRes
  public static final int bt_editMname_icon = R.id.bt_editMname_icon;

  @IdRes
  public static final int bt_editNomname_icon = R.id.bt_editNomname_icon;

  @IdRes
  public static final int bt_editNomrelation_icon = R.id.bt_editNomrelation_icon;

  @IdRes
  public static final int bt_editOccupation_icon = R.id.bt_editOccupation_icon;

  @IdRes
  public static final int bt_editPin_icon = R.id.bt_editPin_icon;

  @IdRes
  public static final int bt_editQualification_icon = R.id.bt_editQualification_icon;

  @IdRes
  public static final int bt_editState_icon = R.id.bt_editState_icon;

  @IdRes
  public static final int bt_edit_profile_approval = R.id.bt_edit_profile_approval;

  @IdRes
  public static final int bt_email_update_Activity = R.id.bt_email_update_Activity;

  @IdRes
  public static final int bt_field_officer = R.id.bt_field_officer;

  @IdRes
  public static final int bt_file_mgmt = R.id.bt_file_mgmt;

  // Assigned in the class's static initializer.
  @IdRes
  public static final int bt_fm_dt;

  @IdRes
  public static final int bt_franch_audit_rc_syn = R.id.bt_franch_audit_rc_syn;

  @IdRes
  public static final int bt_franch_audit_report_rc_syn = R.id.bt_franch_audit_report_rc_syn;

  @IdRes
  public static final int bt_franch_opening_app_rc_syn = R.id.bt_franch_opening_app_rc_syn;

  @IdRes
  public static final int bt_franch_opening_app_report_rc_syn = R.id.bt_franch_opening_app_report_rc_syn;

  @IdRes
  public static final int bt_from_dt_gig = R.id.bt_from_dt_gig;

  @IdRes
  public static final int bt_generate_po = R.id.bt_generate_po;

  @IdRes
  public static final int bt_getSpMob = R.id.bt_getSpMob;

  @IdRes
  public static final int bt_get_report = R.id.bt_get_report;

  @IdRes
  public static final int bt_given_status_done = R.id.bt_given_status_done;

  @IdRes
  public static final int bt_gonext = R.id.bt_gonext;

  @IdRes
  public static final int bt_goprev = R.id.bt_goprev;

  @IdRes
  public static final int bt_goto_FAQ = R.id.bt_goto_FAQ;

  @IdRes
  public static final int bt_goto_MLMTalk = R.id.bt_goto_MLMTalk;

  @IdRes
  public static final int bt_goto_New = R.id.bt_goto_New;

  @IdRes
  public static final int bt_goto_Newsletter = R.id.bt_goto_Newsletter;

  @IdRes
  public static final int bt_goto_complaint_griv = R.id.bt_goto_complaint_griv;

  @IdRes
  public static final int bt_goto_mlm = R.id.bt_goto_mlm;

  @IdRes
  public static final int bt_goto_sale = R.id.bt_goto_sale;

  @IdRes
  public static final int bt_group_billing = R.id.bt_group_billing;

  @IdRes
  public static final int bt_how_to_be_sheriff = R.id.bt_how_to_be_sheriff;

  @IdRes
  public static final int bt_id = R.id.bt_id;

  @IdRes
  public static final int bt_id_next = R.id.bt_id_next;

  @IdRes
  public static final int bt_invoice_report = R.id.bt_invoice_report;

  @IdRes
  public static final int bt_ir = R.id.bt_ir;

  @IdRes
  public static final int bt_ir_feedback = R.id.bt_ir_feedback;

  @IdRes
  public static final int bt_ir_sign = R.id.bt_ir_sign;

  @IdRes
  public static final int bt_kra_list = R.id.bt_kra_list;

  @IdRes
  public static final int bt_kyc_upload = R.id.bt_kyc_upload;

  @IdRes
  public static final int bt_language = R.id.bt_language;

  @IdRes
  public static final int bt_mobile_update_Activity = R.id.bt_mobile_update_Activity;

  // Assigned in the class's static initializer.
  @IdRes
  public static final int bt_mobile_update_report;

  @IdRes
  public static final int bt_new_Notice = R.id.bt_new_Notice;

  @IdRes
  public static final int bt_new_Notice_rc_syn = R.id.bt_new_Notice_rc_syn;

  @IdRes
  public static final int bt_next = R.id.bt_next;

  @IdRes
  public static final int bt_next_ = R.id.bt_next_;

  @IdRes
  public static final int bt_next_preview = R.id.bt_next_preview;

  @IdRes
  public static final int bt_next_search = R.id.bt_next_search;

  @IdRes
  public static final int bt_next_sheriff = R.id.bt_next_sheriff;

  @IdRes
  public static final int bt_next_sheriff_allocation = R.id.bt_next_sheriff_allocation;

  @IdRes
  public static final int bt_next_sheriff_app_form = R.id.bt_next_sheriff_app_form;

  @IdRes
  public static final int bt_notice_html_page = R.id.bt_notice_html_page;

  @IdRes
  public static final int bt_notice_report = R.id.bt_notice_report;

  @IdRes
  public static final int bt_notice_report_rc_syn = R.id.bt_notice_report_rc_syn;

  @IdRes
  public static final int bt_notice_upload_date = R.id.bt_notice_upload_date;

  @IdRes
  public static final int bt_other = R.id.bt_other;

  @IdRes
  public static final int bt_pan_update_Activity = R.id.bt_pan_update_Activity;

  @IdRes
  public static final int bt_personnel = R.id.bt_personnel;

  @IdRes
  public static final int bt_personnel_identification = R.id.bt_personnel_identification;

  @IdRes
  public static final int bt_previous_nav = R.id.bt_previous_nav;

  @IdRes
  public static final int bt_previous_sheriff = R.id.bt_previous_sheriff;

  @IdRes
  public static final int bt_process_log_show = R.id.bt_process_log_show;

  @IdRes
  public static final int bt_process_log_show_dialog = R.id.bt_process_log_show_dialog;

  @IdRes
  public static final int bt_promotional_Activity = R.id.bt_promotional_Activity;

  @IdRes
  public static final int bt_recapture_img = R.id.bt_recapture_img;

  @IdRes
  public static final int bt_ref_id = R.id.bt_ref_id;

  @IdRes
  public static final int bt_refund_addressal_rc_syn = R.id.bt_refund_addressal_rc_syn;

  @IdRes
  public static final int bt_refund_verification = R.id.bt_refund_verification;

  @IdRes
  public static final int bt_reg2 = R.id.bt_reg2;

  @IdRes
  public static final int bt_reg3 = R.id.bt_reg3;

  @IdRes
  public static final int bt_reg4 = R.id.bt_reg4;

  @IdRes
  public static final int bt_reg45 = R.id.bt_reg45;

  @IdRes
  public static final int bt_register = R.id.bt_register;

  @IdRes
  public static final int bt_register_address = R.id.bt_register_address;

  @IdRes
  public static final int bt_rejection_report = R.id.bt_rejection_report;

  @IdRes
  public static final int bt_removal_date = R.id.bt_removal_date;

  @IdRes
  public static final int bt_role_served = R.id.bt_role_served;

  @IdRes
  public static final int bt_saleProjection = R.id.bt_saleProjection;

  @IdRes
  public static final int bt_sale_form_dispatch_report = R.id.bt_sale_form_dispatch_report;

  @IdRes
  public static final int bt_sale_projection_rc_syn = R.id.bt_sale_projection_rc_syn;

  @IdRes
  public static final int bt_sale_tax_amendment = R.id.bt_sale_tax_amendment;

  @IdRes
  public static final int bt_save_record = R.id.bt_save_record;

  @IdRes
  public static final int bt_search = R.id.bt_search;

  @IdRes
  public static final int bt_search_profile = R.id.bt_search_profile;

  @IdRes
  public static final int bt_search_tool = R.id.bt_search_tool;

  @IdRes
  public static final int bt_select_from_date = R.id.bt_select_from_date;

  @IdRes
  public static final int bt_select_to_date = R.id.bt_select_to_date;

  @IdRes
  public static final int bt_self_billing_report = R.id.bt_self_billing_report;

  @IdRes
  public static final int bt_self_training_report_rc_syn = R.id.bt_self_training_report_rc_syn;

  @IdRes
  public static final int bt_sheriff_application_form = R.id.bt_sheriff_application_form;

  @IdRes
  public static final int bt_sheriff_dashboard = R.id.bt_sheriff_dashboard;

  @IdRes
  public static final int bt_sheriff_roster_attendance = R.id.bt_sheriff_roster_attendance;

  @IdRes
  public static final int bt_sheriff_status_fm_dt = R.id.bt_sheriff_status_fm_dt;

  @IdRes
  public static final int bt_sheriff_status_search = R.id.bt_sheriff_status_search;

  @IdRes
  public static final int bt_sheriff_status_to_dt = R.id.bt_sheriff_status_to_dt;

  @IdRes
  public static final int bt_sheriff_task_allocation = R.id.bt_sheriff_task_allocation;

  @IdRes
  public static final int bt_sheriff_task_audit = R.id.bt_sheriff_task_audit;

  @IdRes
  public static final int bt_sheriff_task_from_date = R.id.bt_sheriff_task_from_date;

  @IdRes
  public static final int bt_sheriff_task_list = R.id.bt_sheriff_task_list;

  @IdRes
  public static final int bt_sheriff_task_list_submission = R.id.bt_sheriff_task_list_submission;

  @IdRes
  public static final int bt_sheriff_task_report = R.id.bt_sheriff_task_report;

  @IdRes
  public static final int bt_sheriff_task_search = R.id.bt_sheriff_task_search;

  @IdRes
  public static final int bt_sheriff_task_to_date = R.id.bt_sheriff_task_to_date;

  @IdRes
  public static final int bt_sheriff_term_conditions = R.id.bt_sheriff_term_conditions;

  @IdRes
  public static final int bt_show_add_record = R.id.bt_show_add_record;

  @IdRes
  public static final int bt_show_report = R.id.bt_show_report;

  @IdRes
  public static final int bt_show_rpt = R.id.bt_show_rpt;

  @IdRes
  public static final int bt_stockVerify = R.id.bt_stockVerify;

  @IdRes
  public static final int bt_stock_report = R.id.bt_stock_report;

  @IdRes
  public static final int bt_stock_verification_rc_syn = R.id.bt_stock_verification_rc_syn;

  @IdRes
  public static final int bt_submit = R.id.bt_submit;

  @IdRes
  public static final int bt_submit_edited_gig = R.id.bt_submit_edited_gig;

  @IdRes
  public static final int bt_submit_edited_profile = R.id.bt_submit_edited_profile;

  @IdRes
  public static final int bt_submit_populated_list = R.id.bt_submit_populated_list;

  @IdRes
  public static final int bt_submit_sheriff_roster_attendance = R.id.bt_submit_sheriff_roster_attendance;

  @IdRes
  public static final int bt_submit_vc_sheriff_roster = R.id.bt_submit_vc_sheriff_roster;

  @IdRes
  public static final int bt_task_allocation_submission = R.id.bt_task_allocation_submission;

  @IdRes
  public static final int bt_task_end_date = R.id.bt_task_end_date;

  @IdRes
  public static final int bt_task_log_show = R.id.bt_task_log_show;

  @IdRes
  public static final int bt_task_start_date = R.id.bt_task_start_date;

  // Assigned in the class's static initializer.
  @IdRes
  public static final int bt_to_dt;

  @IdRes
  public static final int bt_to_dt_gig = R.id.bt_to_dt_gig;

  @IdRes
  public static final int bt_training_cancellation = R.id.bt_training_cancellation;

  @IdRes
  public static final int bt_training_feedback = R.id.bt_training_feedback;

  @IdRes
  public static final int bt_training_registration = R.id.bt_training_registration;

  @IdRes
  public static final int bt_vc_admin_head_date1 = R.id.bt_vc_admin_head_date1;

  @IdRes
  public static final int bt_vc_admin_head_date2 = R.id.bt_vc_admin_head_date2;

  @IdRes
  public static final int bt_vc_admin_head_date3 = R.id.bt_vc_admin_head_date3;

  @IdRes
  public static final int bt_vc_admin_head_date4 = R.id.bt_vc_admin_head_date4;

  @IdRes
  public static final int bt_vc_admin_head_date5 = R.id.bt_vc_admin_head_date5;

  @IdRes
  public static final int bt_vc_complaint_head_date1 = R.id.bt_vc_complaint_head_date1;

  @IdRes
  public static final int bt_vc_complaint_head_date2 = R.id.bt_vc_complaint_head_date2;

  @IdRes
  public static final int bt_vc_complaint_head_date3 = R.id.bt_vc_complaint_head_date3;

  @IdRes
  public static final int bt_vc_complaint_head_date4 = R.id.bt_vc_complaint_head_date4;
}
