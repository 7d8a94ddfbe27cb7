/*
 * Holds view ids as static final int fields in one final class, each tagged @IdRes so Android lint
 * flags a value passed where a view id is not expected. The values are set in three ways: some
 * read R.id, some are int literals written in hex or decimal, and some are blank finals filled in
 * by the static block at the end. A field set from a literal is a constant variable, so javac
 * copies its number into every class that reads it, and those classes see a new value only when
 * they are recompiled. A field set in the static block is not a constant variable, so it cannot
 * label a switch case, and reading it from another class first runs ViewIds's static
 * initialization. The class has no methods and no state other than these fields.
 */
package com.mitanor;

import androidx.annotation.IdRes;

/**
 * View id constants used by the app's layouts.
 */
public final class ViewIds {
  /**
   * Reads R.id.ALT rather than writing a number here, so ALT takes whatever value the generated
   * resource class holds for that name; the same applies to every field below that is set from
   * R.id.
   */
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

  /**
   * bt_Cancel and bt_cancel are separate fields because Java names are case-sensitive, and each
   * reads its own R.id entry, so changing one leaves the other alone.
   */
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

  /**
   * bt_Next, bt_next and bt_next_ are three separate fields; case and the trailing underscore both
   * count, and each reads a different R.id name.
   */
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

  /**
   * bt_Submit and bt_submit differ only in case, and each reads its own R.id entry.
   */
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

  /**
   * The trailing underscore makes this a separate field from bt_next, bound to a separate R.id
   * name.
   */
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

  /**
   * The hex literals start here. 0x7f0a01a4 is 2131362212, and bt_to_dt's static value 2131362198
   * is 0x7f0a0196; the thirteen R.id-based fields between them fill the numbers from 0x7f0a0197 to
   * 0x7f0a01a3. Every hex literal in the class begins 0x7f0a, so the sign bit is clear and each
   * value is a positive int.
   */
  @IdRes
  public static final int bt_vc_complaint_head_date5 = 0x7f0a01a4;

  @IdRes
  public static final int bt_vc_event_head = 0x7f0a01a5;

  @IdRes
  public static final int bt_vc_event_notice_date1 = 0x7f0a01a6;

  @IdRes
  public static final int bt_vc_event_notice_date2 = 0x7f0a01a7;

  @IdRes
  public static final int bt_vc_event_notice_date3 = 0x7f0a01a8;

  @IdRes
  public static final int bt_vc_event_notice_date4 = 0x7f0a01a9;

  @IdRes
  public static final int bt_vc_event_notice_date5 = 0x7f0a01aa;

  @IdRes
  public static final int bt_vc_list = 0x7f0a01ab;

  @IdRes
  public static final int bt_vc_sales_agri_head_roster_date1 = 0x7f0a01ac;

  @IdRes
  public static final int bt_vc_sales_agri_head_roster_date2 = 0x7f0a01ad;

  @IdRes
  public static final int bt_vc_sales_agri_head_roster_date3 = 0x7f0a01ae;

  @IdRes
  public static final int bt_vc_sales_agri_head_roster_date4 = 0x7f0a01af;

  @IdRes
  public static final int bt_vc_sales_agri_head_roster_date5 = 0x7f0a01b0;

  @IdRes
  public static final int bt_vc_sheriff_roster = 0x7f0a01b1;

  @IdRes
  public static final int bt_vc_training_head_date1 = 0x7f0a01b2;

  @IdRes
  public static final int bt_vc_training_head_date2 = 0x7f0a01b3;

  @IdRes
  public static final int bt_vc_training_head_date3 = 0x7f0a01b4;

  @IdRes
  public static final int bt_vc_training_head_date4 = 0x7f0a01b5;

  @IdRes
  public static final int bt_vc_training_head_date5 = 0x7f0a01b6;

  @IdRes
  public static final int bt_vc_verification_head_date1 = 0x7f0a01b7;

  @IdRes
  public static final int bt_vc_verification_head_date2 = 0x7f0a01b8;

  @IdRes
  public static final int bt_vc_verification_head_date3 = 0x7f0a01b9;

  @IdRes
  public static final int bt_vc_verification_head_date4 = 0x7f0a01ba;

  @IdRes
  public static final int bt_vc_verification_head_date5 = 0x7f0a01bb;

  @IdRes
  public static final int bt_video_affidavit_approval = 0x7f0a01bc;

  @IdRes
  public static final int bt_view_download = 0x7f0a01bd;

  @IdRes
  public static final int bt_view_download_multi1 = 0x7f0a01be;

  @IdRes
  public static final int bt_view_download_multi2 = 0x7f0a01bf;

  @IdRes
  public static final int bt_view_download_multi3 = 0x7f0a01c0;

  @IdRes
  public static final int bt_warehouse_pic_upload_entry_form = 0x7f0a01c1;

  @IdRes
  public static final int bt_work_allotment_dd_gdd = 0x7f0a01c2;

  @IdRes
  public static final int bt_work_allotment_rc_syn = 0x7f0a01c3;

  @IdRes
  public static final int bt_work_exp = 0x7f0a01c4;

  @IdRes
  public static final int bt_work_log_dd_gdd = 0x7f0a01c5;

  @IdRes
  public static final int bt_work_log_rc_syn = 0x7f0a01c6;

  @IdRes
  public static final int btaadharsubmit = 0x7f0a01c7;

  @IdRes
  public static final int btaadharsubmit_back = 0x7f0a01c8;

  @IdRes
  public static final int btaddresssubmit = 0x7f0a01c9;

  @IdRes
  public static final int btagesubmit = 0x7f0a01ca;

  @IdRes
  public static final int btapproval = 0x7f0a01cb;

  @IdRes
  public static final int btapprove = 0x7f0a01cc;

  @IdRes
  public static final int btback = 0x7f0a01cd;

  @IdRes
  public static final int btbanknewsubmit = 0x7f0a01ce;

  @IdRes
  public static final int btbanknewupdate = 0x7f0a01cf;

  @IdRes
  public static final int btcancel = 0x7f0a01d0;

  @IdRes
  public static final int btdob = 0x7f0a01d1;

  @IdRes
  public static final int btemailallowupdate = 0x7f0a01d2;

  @IdRes
  public static final int btemailsubmit = 0x7f0a01d3;

  @IdRes
  public static final int btfauditPrev = 0x7f0a01d4;

  @IdRes
  public static final int btfauditgo = 0x7f0a01d5;

  @IdRes
  public static final int btfauditnext = 0x7f0a01d6;

  @IdRes
  public static final int btfauditsubmit = 0x7f0a01d7;

  @IdRes
  public static final int btfinalCheckout = 0x7f0a01d8;

  @IdRes
  public static final int btfinalCheckout_gig = 0x7f0a01d9;

  @IdRes
  public static final int btfsubmit = 0x7f0a01da;

  @IdRes
  public static final int btgo = 0x7f0a01db;

  @IdRes
  public static final int btgoback = 0x7f0a01dc;

  @IdRes
  public static final int btgohome = 0x7f0a01dd;

  @IdRes
  public static final int btidsubmit = 0x7f0a01de;

  @IdRes
  public static final int btimgSignsubmit = 0x7f0a01df;

  @IdRes
  public static final int btimgsubmit = 0x7f0a01e0;

  @IdRes
  public static final int btloginOTP = 0x7f0a01e1;

  @IdRes
  public static final int btmobileallowupdate = 0x7f0a01e2;

  /**
   * Has no initializer here; the static block sets it to 2131362275, which is 0x7f0a01e3 and fills
   * the gap between btmobileallowupdate at 0x7f0a01e2 and btmobileupdate at 0x7f0a01e4.
   */
  @IdRes
  public static final int btmobileotpupdate;

  @IdRes
  public static final int btmobileupdate = 0x7f0a01e4;

  @IdRes
  public static final int btnRetry = 0x7f0a01e5;

  @IdRes
  public static final int btnSpeak = 0x7f0a01e6;

  @IdRes
  public static final int btn_Add_Attendee = 0x7f0a01e7;

  @IdRes
  public static final int btn_Add_Organiser = 0x7f0a01e8;

  @IdRes
  public static final int btn_Add_Record_Done = 0x7f0a01e9;

  @IdRes
  public static final int btn_AttendanceUpload = 0x7f0a01ea;

  @IdRes
  public static final int btn_ChooseDate = 0x7f0a01eb;

  @IdRes
  public static final int btn_Done = 0x7f0a01ec;

  @IdRes
  public static final int btn_ECredit = 0x7f0a01ed;

  /**
   * btn_Next is 0x7f0a01ee, while btn_next is set in the static block to 2131362353, which is
   * 0x7f0a0231. The two differ only in case, but they are separate ids.
   */
  @IdRes
  public static final int btn_Next = 0x7f0a01ee;

  @IdRes
  public static final int btn_Next4ComplaintActionProcess = 0x7f0a01ef;

  @IdRes
  public static final int btn_Next4ComplaintProcess = 0x7f0a01f0;

  @IdRes
  public static final int btn_Next4Complaint_reg_others = 0x7f0a01f1;

  @IdRes
  public static final int btn_NextRegDetail = 0x7f0a01f2;

  @IdRes
  public static final int btn_Organiser_Details = 0x7f0a01f3;

  @IdRes
  public static final int btn_Problem_Details = 0x7f0a01f4;

  @IdRes
  public static final int btn_Problem_Upload_Image1 = 0x7f0a01f5;

  @IdRes
  public static final int btn_Reset = 0x7f0a01f6;

  @IdRes
  public static final int btn_Select_Activity_Date = 0x7f0a01f7;

  @IdRes
  public static final int btn_Select_Valid_Date = 0x7f0a01f8;

  @IdRes
  public static final int btn_Sharing_Details = 0x7f0a01f9;

  @IdRes
  public static final int btn_Sharing_Upload_Image1 = 0x7f0a01fa;

  @IdRes
  public static final int btn_Sharing_Upload_Image2 = 0x7f0a01fb;

  @IdRes
  public static final int btn_Sharing_Upload_Image3 = 0x7f0a01fc;

  @IdRes
  public static final int btn_Sharing_Upload_Image4 = 0x7f0a01fd;

  /**
   * btn_Submit at 0x7f0a01fe is a different field and value from bt_Submit and bt_submit, which
   * read R.id.
   */
  @IdRes
  public static final int btn_Submit = 0x7f0a01fe;

  @IdRes
  public static final int btn_Submit_Achiever_Corner_Event = 0x7f0a01ff;

  @IdRes
  public static final int btn_Submit_Achiever_Corner_Problem = 0x7f0a0200;

  @IdRes
  public static final int btn_Submit_Achiever_Corner_Sharing = 0x7f0a0201;

  @IdRes
  public static final int btn_Submit_Kisan_Goshthi_Planner_Form = 0x7f0a0202;

  @IdRes
  public static final int btn_Submit_Monthly_Sale_Projection_Meeting = 0x7f0a0203;

  @IdRes
  public static final int btn_Submit_achivementday_entryform = 0x7f0a0204;

  @IdRes
  public static final int btn_Submit_action_complaint = 0x7f0a0205;

  @IdRes
  public static final int btn_Submit_assigned_complaint = 0x7f0a0206;

  @IdRes
  public static final int btn_Upload_Image1 = 0x7f0a0207;

  @IdRes
  public static final int btn_Upload_Image2 = 0x7f0a0208;

  @IdRes
  public static final int btn_Upload_Image3 = 0x7f0a0209;

  @IdRes
  public static final int btn_Upload_Image4 = 0x7f0a020a;

  @IdRes
  public static final int btn_Weekly_meeting_Submit = 0x7f0a020b;

  @IdRes
  public static final int btn_aadhar_card = 0x7f0a020c;

  @IdRes
  public static final int btn_add_attendee_done = 0x7f0a020d;

  @IdRes
  public static final int btn_app = 0x7f0a020e;

  /**
   * The static block gives this field 2131362319, which is 0x7f0a020f; that value sits between
   * btn_app at 0x7f0a020e and btn_attachment_Upload at 0x7f0a0210.
   */
  @IdRes
  public static final int btn_attachment;

  @IdRes
  public static final int btn_attachment_Upload = 0x7f0a0210;

  @IdRes
  public static final int btn_attendee_details = 0x7f0a0211;

  @IdRes
  public static final int btn_auditPendencyReport = 0x7f0a0212;

  @IdRes
  public static final int btn_back_aadhar_card = 0x7f0a0213;

  @IdRes
  public static final int btn_back_voter_card = 0x7f0a0214;

  @IdRes
  public static final int btn_bankAcc = 0x7f0a0215;

  @IdRes
  public static final int btn_bd_verification = 0x7f0a0216;

  @IdRes
  public static final int btn_bd_verification1 = 0x7f0a0217;

  @IdRes
  public static final int btn_billNext = 0x7f0a0218;

  @IdRes
  public static final int btn_close_register = 0x7f0a0219;

  @IdRes
  public static final int btn_date = 0x7f0a021a;

  @IdRes
  public static final int btn_dl = 0x7f0a021b;

  @IdRes
  public static final int btn_dolater = 0x7f0a021c;

  @IdRes
  public static final int btn_finalSubmit = 0x7f0a021d;

  @IdRes
  public static final int btn_galwayBt = 0x7f0a021e;

  @IdRes
  public static final int btn_galwayexam = 0x7f0a021f;

  @IdRes
  public static final int btn_galwayfoundation = 0x7f0a0220;

  @IdRes
  public static final int btn_galwaykart = 0x7f0a0221;

  @IdRes
  public static final int btn_generic_feedback = 0x7f0a0222;

  /**
   * Set in the static block to 2131362339, which is 0x7f0a0223, one above btn_generic_feedback at
   * 0x7f0a0222 and one below btn_get_otp_ecredit at 0x7f0a0224.
   */
  @IdRes
  public static final int btn_get_otp;

  @IdRes
  public static final int btn_get_otp_ecredit = 0x7f0a0224;

  @IdRes
  public static final int btn_mitanor = 0x7f0a0225;

  @IdRes
  public static final int btn_imgUpload = 0x7f0a0226;

  @IdRes
  public static final int btn_img_upload_1 = 0x7f0a0227;

  @IdRes
  public static final int btn_img_upload_2 = 0x7f0a0228;

  @IdRes
  public static final int btn_img_upload_3 = 0x7f0a0229;

  @IdRes
  public static final int btn_img_upload_4 = 0x7f0a022a;

  @IdRes
  public static final int btn_img_upload_5 = 0x7f0a022b;

  @IdRes
  public static final int btn_img_upload_roster_attendance = 0x7f0a022c;

  @IdRes
  public static final int btn_invalid = 0x7f0a022d;

  @IdRes
  public static final int btn_ir_feedback = 0x7f0a022e;

  @IdRes
  public static final int btn_kyc_form = 0x7f0a022f;

  @IdRes
  public static final int btn_last_updation_date = 0x7f0a0230;

  /**
   * The static block sets this to 2131362353, which is 0x7f0a0231, between btn_last_updation_date
   * at 0x7f0a0230 and btn_next4submit at 0x7f0a0232. It is a different value from btn_Next at
   * 0x7f0a01ee.
   */
  @IdRes
  public static final int btn_next;

  @IdRes
  public static final int btn_next4submit = 0x7f0a0232;

  /**
   * Filled in the static block with 2131362355, which is 0x7f0a0233, between btn_next4submit at
   * 0x7f0a0232 and btn_next_voucher at 0x7f0a0234.
   */
  @IdRes
  public static final int btn_next_po;

  @IdRes
  public static final int btn_next_voucher = 0x7f0a0234;

  @IdRes
  public static final int btn_next_weekly_meeting_closure = 0x7f0a0235;

  @IdRes
  public static final int btn_nxt_kyc = 0x7f0a0236;

  @IdRes
  public static final int btn_others = 0x7f0a0237;

  @IdRes
  public static final int btn_passport = 0x7f0a0238;

  @IdRes
  public static final int btn_passport_back = 0x7f0a0239;

  @IdRes
  public static final int btn_pay_now = 0x7f0a023a;

  @IdRes
  public static final int btn_pen_card = 0x7f0a023b;

  @IdRes
  public static final int btn_process_log = 0x7f0a023c;

  @IdRes
  public static final int btn_scheduleTraining = 0x7f0a023d;

  @IdRes
  public static final int btn_select_Expacted_Resolution_Time = 0x7f0a023e;

  @IdRes
  public static final int btn_select_Expacted_Resolution_date = 0x7f0a023f;

  @IdRes
  public static final int btn_select_billDate = 0x7f0a0240;

  @IdRes
  public static final int btn_select_date = 0x7f0a0241;

  @IdRes
  public static final int btn_share = 0x7f0a0242;

  @IdRes
  public static final int btn_sheriff_task_list_img_upload = 0x7f0a0243;

  @IdRes
  public static final int btn_shreiffAllocate = 0x7f0a0244;

  @IdRes
  public static final int btn_shreiffAllocateReport = 0x7f0a0245;

  @IdRes
  public static final int btn_skip_kyc = 0x7f0a0246;

  @IdRes
  public static final int btn_specific_feedback = 0x7f0a0247;

  @IdRes
  public static final int btn_submitComplaint = 0x7f0a0248;

  @IdRes
  public static final int btn_submitNotice = 0x7f0a0249;

  @IdRes
  public static final int btn_submit_cash = 0x7f0a024a;

  @IdRes
  public static final int btn_submit_cash_memo = 0x7f0a024b;

  @IdRes
  public static final int btn_submit_incentive_request = 0x7f0a024c;

  /**
   * The static block gives this field 2131362381, which is 0x7f0a024d; that value lies between
   * btn_submit_incentive_request at 0x7f0a024c and btn_swap_trainer at 0x7f0a024e.
   */
  @IdRes
  public static final int btn_submit_mb;

  @IdRes
  public static final int btn_swap_trainer = 0x7f0a024e;

  @IdRes
  public static final int btn_task_allocation_img_upload = 0x7f0a024f;

  @IdRes
  public static final int btn_trainerInterview = 0x7f0a0250;

  @IdRes
  public static final int btn_trainerapproval = 0x7f0a0251;

  @IdRes
  public static final int btn_transation_date = 0x7f0a0252;

  @IdRes
  public static final int btn_upload_Action_file = 0x7f0a0253;

  @IdRes
  public static final int btn_upload_file = 0x7f0a0254;

  @IdRes
  public static final int btn_valid_id = 0x7f0a0255;

  @IdRes
  public static final int btn_voter_card = 0x7f0a0256;

  @IdRes
  public static final int btnewsubmit = 0x7f0a0257;

  @IdRes
  public static final int btnext = 0x7f0a0258;

  @IdRes
  public static final int btpanimageupdate = 0x7f0a0259;

  @IdRes
  public static final int btpansubmit = 0x7f0a025a;

  @IdRes
  public static final int btpanupdate = 0x7f0a025b;

  @IdRes
  public static final int btprev = 0x7f0a025c;

  @IdRes
  public static final int btproductmain_dantauram = 0x7f0a025d;

  @IdRes
  public static final int btproductmain_galveda = 0x7f0a025e;

  @IdRes
  public static final int btproductmain_grihshoryam = 0x7f0a025f;

  @IdRes
  public static final int btproductmain_kalkim = 0x7f0a0260;

  @IdRes
  public static final int btproductmain_kitchen = 0x7f0a0261;

  @IdRes
  public static final int btproductmain_krisham = 0x7f0a0262;

  @IdRes
  public static final int btproductmain_nutriflow = 0x7f0a0263;

  @IdRes
  public static final int btproductmain_rupabham = 0x7f0a0264;

  @IdRes
  public static final int btproductmain_srigunam = 0x7f0a0265;

  @IdRes
  public static final int btregister = 0x7f0a0266;

  @IdRes
  public static final int btreject = 0x7f0a0267;

  @IdRes
  public static final int btsaveicon = 0x7f0a0268;

  /**
   * Set in the static block to 2131362409, which is 0x7f0a0269, just below btstep2 at 0x7f0a026a
   * and just above btsaveicon at 0x7f0a0268.
   */
  @IdRes
  public static final int btstep1;

  @IdRes
  public static final int btstep2 = 0x7f0a026a;

  @IdRes
  public static final int btstep3 = 0x7f0a026b;

  @IdRes
  public static final int btstep4 = 0x7f0a026c;

  @IdRes
  public static final int btstep5 = 0x7f0a026d;

  @IdRes
  public static final int btstep6 = 0x7f0a026e;

  @IdRes
  public static final int btsubmit = 0x7f0a026f;

  @IdRes
  public static final int btsubmitData = 0x7f0a0270;

  @IdRes
  public static final int btsyndworklogedate = 0x7f0a0271;

  @IdRes
  public static final int btsyndworklogsdate = 0x7f0a0272;

  @IdRes
  public static final int bttop = 0x7f0a0273;

  @IdRes
  public static final int btverify = 0x7f0a0274;

  @IdRes
  public static final int btworkallotnext2 = 0x7f0a0275;

  @IdRes
  public static final int btworkallotstep2 = 0x7f0a0276;

  @IdRes
  public static final int btworkallotsubmit = 0x7f0a0277;

  @IdRes
  public static final int btworkallotsubmit1 = 0x7f0a0278;

  @IdRes
  public static final int btworkallotsubmit2 = 0x7f0a0279;

  @IdRes
  public static final int btworkallotsubmit_multi3 = 0x7f0a027a;

  @IdRes
  public static final int btworkgoback = 0x7f0a027b;

  @IdRes
  public static final int btworklogstep2 = 0x7f0a027c;

  @IdRes
  public static final int butt = 0x7f0a027d;

  @IdRes
  public static final int button1 = 0x7f0a027e;

  @IdRes
  public static final int buttonPanel = 0x7f0a027f;

  @IdRes
  public static final int button_approve = 0x7f0a0280;

  @IdRes
  public static final int button_change_password = 0x7f0a0281;

  /**
   * The static block sets this to 2131362434, which is 0x7f0a0282, between button_change_password
   * at 0x7f0a0281 and button_get_otp_dialog at 0x7f0a0283.
   */
  @IdRes
  public static final int button_get_otp;

  @IdRes
  public static final int button_get_otp_dialog = 0x7f0a0283;

  @IdRes
  public static final int button_get_otp_sheriff = 0x7f0a0284;

  @IdRes
  public static final int button_otp_submit = 0x7f0a0285;

  @IdRes
  public static final int button_otp_submit_dialog = 0x7f0a0286;

  @IdRes
  public static final int button_reject = 0x7f0a0287;

  @IdRes
  public static final int button_sheriff_submit = 0x7f0a0288;

  @IdRes
  public static final int button_showpono = 0x7f0a0289;

  @IdRes
  public static final int button_skip = 0x7f0a028a;

  @IdRes
  public static final int calendarView1 = 0x7f0a028b;

  @IdRes
  public static final int calendar_grid = 0x7f0a028c;

  @IdRes
  public static final int calendar_view = 0x7f0a028d;

  @IdRes
  public static final int calljsonbutton = 0x7f0a028e;

  @IdRes
  public static final int cancel_btn = 0x7f0a028f;

  @IdRes
  public static final int cancel_button = 0x7f0a0290;

  @IdRes
  public static final int card_view = 0x7f0a0291;

  @IdRes
  public static final int carouselView = 0x7f0a0292;

  @IdRes
  public static final int cash_amount = 0x7f0a0293;

  @IdRes
  public static final int cash_amount_eCredit = 0x7f0a0294;

  @IdRes
  public static final int category = 0x7f0a0295;

  @IdRes
  public static final int cb_change_doc_type = 0x7f0a0296;

  @IdRes
  public static final int center = 0x7f0a0297;

  @IdRes
  public static final int center_horizontal = 0x7f0a0298;

  @IdRes
  public static final int center_vertical = 0x7f0a0299;

  @IdRes
  public static final int chains = 0x7f0a029a;

  @IdRes
  public static final int chatSendButton = 0x7f0a029b;

  @IdRes
  public static final int checkDeclaration = 0x7f0a029c;

  @IdRes
  public static final int check_dec_profile = 0x7f0a029d;

  @IdRes
  public static final int checkbox = 0x7f0a029e;

  @IdRes
  public static final int chekb1 = 0x7f0a029f;

  @IdRes
  public static final int chekb2 = 0x7f0a02a0;

  @IdRes
  public static final int chekb3 = 0x7f0a02a1;

  @IdRes
  public static final int chekb4 = 0x7f0a02a2;

  @IdRes
  public static final int chkCategory = 0x7f0a02a3;

  @IdRes
  public static final int chkIsAadhar = 0x7f0a02a4;

  @IdRes
  public static final int chkOrBill = 0x7f0a02a5;

  @IdRes
  public static final int chkProof = 0x7f0a02a6;

  @IdRes
  public static final int chkResellCond = 0x7f0a02a7;

  @IdRes
  public static final int chkTOC = 0x7f0a02a8;

  @IdRes
  public static final int chk_car = 0x7f0a02a9;

  @IdRes
  public static final int chk_others = 0x7f0a02aa;

  @IdRes
  public static final int chk_read_1 = 0x7f0a02ab;

  @IdRes
  public static final int chk_read_2 = 0x7f0a02ac;

  @IdRes
  public static final int chk_read_3 = 0x7f0a02ad;

  @IdRes
  public static final int chk_read_4 = 0x7f0a02ae;

  @IdRes
  public static final int chk_scooter = 0x7f0a02af;

  @IdRes
  public static final int chk_speak_1 = 0x7f0a02b0;

  @IdRes
  public static final int chk_speak_2 = 0x7f0a02b1;

  @IdRes
  public static final int chk_speak_3 = 0x7f0a02b2;

  @IdRes
  public static final int chk_speak_4 = 0x7f0a02b3;

  @IdRes
  public static final int chk_write_1 = 0x7f0a02b4;

  @IdRes
  public static final int chk_write_2 = 0x7f0a02b5;

  @IdRes
  public static final int chk_write_3 = 0x7f0a02b6;

  @IdRes
  public static final int chk_write_4 = 0x7f0a02b7;

  @IdRes
  public static final int chkaddressform = 0x7f0a02b8;

  @IdRes
  public static final int chkappform = 0x7f0a02b9;

  @IdRes
  public static final int chkdeclaration = 0x7f0a02ba;

  @IdRes
  public static final int chkidform = 0x7f0a02bb;

  @IdRes
  public static final int chronometer = 0x7f0a02bc;

  @IdRes
  public static final int city = 0x7f0a02bd;

  @IdRes
  public static final int city_boxes = 0x7f0a02be;

  @IdRes
  public static final int classcode = 0x7f0a02bf;

  @IdRes
  public static final int clip_horizontal = 0x7f0a02c0;

  @IdRes
  public static final int clip_vertical = 0x7f0a02c1;

  @IdRes
  public static final int closerv = 0x7f0a02c2;

  @IdRes
  public static final int club_qual_report = 0x7f0a02c3;

  @IdRes
  public static final int coappdob = 0x7f0a02c4;

  @IdRes
  public static final int coappgender = 0x7f0a02c5;

  @IdRes
  public static final int coappname = 0x7f0a02c6;

  @IdRes
  public static final int coappoccupt = 0x7f0a02c7;

  @IdRes
  public static final int code = 0x7f0a02c8;

  @IdRes
  public static final int collapseActionView = 0x7f0a02c9;

  @IdRes
  public static final int collapsing_toolbar = 0x7f0a02ca;

  @IdRes
  public static final int common_header = 0x7f0a02cb;

  @IdRes
  public static final int common_header_2 = 0x7f0a02cc;

  @IdRes
  public static final int common_view = 0x7f0a02cd;

  @IdRes
  public static final int conapplicant = 0x7f0a02ce;

  @IdRes
  public static final int confirm_btn = 0x7f0a02cf;

  @IdRes
  public static final int confirmemail = 0x7f0a02d0;

  /**
   * Gets 2131362513 from the static block; that is 0x7f0a02d1, between confirmemail at 0x7f0a02d0
   * and conrfirmmobileTLayout at 0x7f0a02d2.
   */
  @IdRes
  public static final int confirmmobile;

  @IdRes
  public static final int conrfirmmobileTLayout = 0x7f0a02d2;

  @IdRes
  public static final int constraintLayout = 0x7f0a02d3;

  @IdRes
  public static final int container = 0x7f0a02d4;

  @IdRes
  public static final int containerViewPager = 0x7f0a02d5;

  @IdRes
  public static final int content = 0x7f0a02d6;

  @IdRes
  public static final int contentPanel = 0x7f0a02d7;

  @IdRes
  public static final int continue_tv = 0x7f0a02d8;

  @IdRes
  public static final int convtext = 0x7f0a02d9;

  @IdRes
  public static final int coordinator = 0x7f0a02da;

  @IdRes
  public static final int count = 0x7f0a02db;

  @IdRes
  public static final int crdate_textview = 0x7f0a02dc;

  @IdRes
  public static final int created_dt_value = 0x7f0a02dd;

  @IdRes
  public static final int creditAmounttime = 0x7f0a02de;

  @IdRes
  public static final int creditReqNo = 0x7f0a02df;

  @IdRes
  public static final int credit_value = 0x7f0a02e0;

  @IdRes
  public static final int creditamt = 0x7f0a02e1;

  @IdRes
  public static final int creditzone = 0x7f0a02e2;

  @IdRes
  public static final int current_scene = 0x7f0a02e3;

  @IdRes
  public static final int custom = 0x7f0a02e4;

  @IdRes
  public static final int customPanel = 0x7f0a02e5;

  @IdRes
  public static final int dark = 0x7f0a02e6;

  @IdRes
  public static final int dataBinding = 0x7f0a02e7;

  @IdRes
  public static final int data_layout = 0x7f0a02e8;

  @IdRes
  public static final int day_view_adapter_class = 0x7f0a02e9;

  @IdRes
  public static final int dd_downline_report = 0x7f0a02ea;

  @IdRes
  public static final int debit_value = 0x7f0a02eb;

  @IdRes
  public static final int decor_content_parent = 0x7f0a02ec;

  @IdRes
  public static final int deduction_amt = 0x7f0a02ed;

  @IdRes
  public static final int default_activity_button = 0x7f0a02ee;

  @IdRes
  public static final int dept_name = 0x7f0a02ef;

  @IdRes
  public static final int depth = 0x7f0a02f0;

  @IdRes
  public static final int description_textview = 0x7f0a02f1;

  @IdRes
  public static final int description_tv = 0x7f0a02f2;

  @IdRes
  public static final int description_value = 0x7f0a02f3;

  @IdRes
  public static final int design_bottom_sheet = 0x7f0a02f4;

  @IdRes
  public static final int design_menu_item_action_area = 0x7f0a02f5;

  @IdRes
  public static final int design_menu_item_action_area_stub = 0x7f0a02f6;

  @IdRes
  public static final int design_menu_item_text = 0x7f0a02f7;

  @IdRes
  public static final int design_navigation_view = 0x7f0a02f8;

  @IdRes
  public static final int dialog_button = 0x7f0a02f9;

  @IdRes
  public static final int dimensions = 0x7f0a02fa;

  @IdRes
  public static final int direct = 0x7f0a02fb;

  @IdRes
  public static final int disableHome = 0x7f0a02fc;

  @IdRes
  public static final int disp_entry_date_report_textview = 0x7f0a02fd;

  @IdRes
  public static final int disp_irid_report_textview = 0x7f0a02fe;

  @IdRes
  public static final int dist = 0x7f0a02ff;

  @IdRes
  public static final int district = 0x7f0a0300;

  @IdRes
  public static final int district_boxes = 0x7f0a0301;

  @IdRes
  public static final int district_gig = 0x7f0a0302;

  @IdRes
  public static final int district_gig_report = 0x7f0a0303;

  @IdRes
  public static final int dob = 0x7f0a0304;

  @IdRes
  public static final int dob_mg_anny = 0x7f0a0305;

  @IdRes
  public static final int dob_ref = 0x7f0a0306;

  @IdRes
  public static final int dojshow = 0x7f0a0307;

  @IdRes
  public static final int down = 0x7f0a0308;

  @IdRes
  public static final int downline = 0x7f0a0309;

  @IdRes
  public static final int download = 0x7f0a030a;

  @IdRes
  public static final int download_adhar = 0x7f0a030b;

  @IdRes
  public static final int download_adhar_back = 0x7f0a030c;

  @IdRes
  public static final int download_dl = 0x7f0a030d;

  @IdRes
  public static final int download_document_btn = 0x7f0a030e;

  @IdRes
  public static final int download_kyc = 0x7f0a030f;

  @IdRes
  public static final int download_others = 0x7f0a0310;

  @IdRes
  public static final int download_passport = 0x7f0a0311;

  @IdRes
  public static final int download_passport_back = 0x7f0a0312;

  @IdRes
  public static final int download_pen = 0x7f0a0313;

  @IdRes
  public static final int download_voter = 0x7f0a0314;

  @IdRes
  public static final int download_voter_back = 0x7f0a0315;

  @IdRes
  public static final int dp_textview = 0x7f0a0316;

  @IdRes
  public static final int drawer_layout = 0x7f0a0317;

  @IdRes
  public static final int eCredit_amount = 0x7f0a0318;

  @IdRes
  public static final int edDistId = 0x7f0a0319;

  @IdRes
  public static final int edEVoucher = 0x7f0a031a;

  @IdRes
  public static final int edInvno = 0x7f0a031b;

  @IdRes
  public static final int edOtherRegDoc = 0x7f0a031c;

  @IdRes
  public static final int edRegDoc = 0x7f0a031d;

  @IdRes
  public static final int edRemark = 0x7f0a031e;

  @IdRes
  public static final int edRemarks = 0x7f0a031f;

  @IdRes
  public static final int edScore = 0x7f0a0320;

  @IdRes
  public static final int edVenue = 0x7f0a0321;

  @IdRes
  public static final int ed_Street = 0x7f0a0322;

  @IdRes
  public static final int ed_aadhar = 0x7f0a0323;

  @IdRes
  public static final int ed_almirah_no = 0x7f0a0324;

  @IdRes
  public static final int ed_board = 0x7f0a0325;

  @IdRes
  public static final int ed_city = 0x7f0a0326;

  @IdRes
  public static final int ed_company = 0x7f0a0327;

  @IdRes
  public static final int ed_confirm_password = 0x7f0a0328;

  @IdRes
  public static final int ed_doc_no = 0x7f0a0329;

  @IdRes
  public static final int ed_ecredit_otp = 0x7f0a032a;

  @IdRes
  public static final int ed_email = 0x7f0a032b;

  @IdRes
  public static final int ed_enter_OTP_voucher = 0x7f0a032c;

  @IdRes
  public static final int ed_enter_id = 0x7f0a032d;

  @IdRes
  public static final int ed_file_no = 0x7f0a032e;

  @IdRes
  public static final int ed_house_no = 0x7f0a032f;

  /**
   * Set in the static block to 2131362608, which is 0x7f0a0330, between ed_house_no at 0x7f0a032f
   * and ed_input_id at 0x7f0a0331.
   */
  @IdRes
  public static final int ed_id;

  @IdRes
  public static final int ed_input_id = 0x7f0a0331;

  @IdRes
  public static final int ed_job_type = 0x7f0a0332;

  @IdRes
  public static final int ed_language_1 = 0x7f0a0333;

  @IdRes
  public static final int ed_language_2 = 0x7f0a0334;

  @IdRes
  public static final int ed_language_3 = 0x7f0a0335;

  @IdRes
  public static final int ed_language_4 = 0x7f0a0336;

  @IdRes
  public static final int ed_official_notice_no = 0x7f0a0337;

  @IdRes
  public static final int ed_page_no = 0x7f0a0338;

  @IdRes
  public static final int ed_pan = 0x7f0a0339;

  @IdRes
  public static final int ed_passing_year = 0x7f0a033a;

  @IdRes
  public static final int ed_percantage = 0x7f0a033b;

  @IdRes
  public static final int ed_phone = 0x7f0a033c;

  @IdRes
  public static final int ed_pincode = 0x7f0a033d;

  @IdRes
  public static final int ed_qualification = 0x7f0a033e;

  /**
   * The static block sets this to 2131362623, which is 0x7f0a033f, between ed_qualification at
   * 0x7f0a033e and ed_remarks at 0x7f0a0340.
   */
  @IdRes
  public static final int ed_reason;

  @IdRes
  public static final int ed_remarks = 0x7f0a0340;

  @IdRes
  public static final int ed_remove_remarks = 0x7f0a0341;

  @IdRes
  public static final int ed_skype_id = 0x7f0a0342;

  @IdRes
  public static final int ed_super = 0x7f0a0343;

  /**
   * Gets 2131362628 from the static block; that is 0x7f0a0344, between ed_super at 0x7f0a0343 and
   * ed_userId_title at 0x7f0a0345.
   */
  @IdRes
  public static final int ed_userId;

  @IdRes
  public static final int ed_userId_title = 0x7f0a0345;

  @IdRes
  public static final int ed_vc_Remark = 0x7f0a0346;

  @IdRes
  public static final int ed_village = 0x7f0a0347;

  @IdRes
  public static final int ed_voucher_amt = 0x7f0a0348;

  /**
   * Set in the static block to 2131362633, which is 0x7f0a0349, between ed_voucher_amt at
   * 0x7f0a0348 and edaccno at 0x7f0a034a.
   */
  @IdRes
  public static final int ed_zone;

  @IdRes
  public static final int edaccno = 0x7f0a034a;

  @IdRes
  public static final int edaddress = 0x7f0a034b;

  @IdRes
  public static final int edate = 0x7f0a034c;

  @IdRes
  public static final int edauditor = 0x7f0a034d;

  @IdRes
  public static final int edbankcity = 0x7f0a034e;

  @IdRes
  public static final int edboard = 0x7f0a034f;

  @IdRes
  public static final int edbranch = 0x7f0a0350;

  @IdRes
  public static final int edcity = 0x7f0a0351;

  @IdRes
  public static final int eddesc = 0x7f0a0352;

  @IdRes
  public static final int edemail = 0x7f0a0353;

  @IdRes
  public static final int edholdername = 0x7f0a0354;

  @IdRes
  public static final int edifsc = 0x7f0a0355;

  @IdRes
  public static final int edinvoice = 0x7f0a0356;

  @IdRes
  public static final int editTextContainer = 0x7f0a0357;

  @IdRes
  public static final int edit_ActionPoints = 0x7f0a0358;

  @IdRes
  public static final int edit_AlmiraNo = 0x7f0a0359;

  @IdRes
  public static final int edit_AttendeeId = 0x7f0a035a;

  @IdRes
  public static final int edit_Catagory = 0x7f0a035b;

  @IdRes
  public static final int edit_Complainerremarks = 0x7f0a035c;

  @IdRes
  public static final int edit_Conducted_Person_Id = 0x7f0a035d;

  /**
   * The values read R.id again from here through linkedin. The hex run before this field ends at
   * edit_Conducted_Person_Id's 0x7f0a035d.
   */
  @IdRes
  public static final int edit_Description = R.id.edit_Description;

  @IdRes
  public static final int edit_Expct_Participant = R.id.edit_Expct_Participant;

  @IdRes
  public static final int edit_ID_No = R.id.edit_ID_No;

  @IdRes
  public static final int edit_OTP_sheriff = R.id.edit_OTP_sheriff;

  @IdRes
  public static final int edit_Organiser_Id = R.id.edit_Organiser_Id;

  @IdRes
  public static final int edit_Particular_Upload = R.id.edit_Particular_Upload;

  @IdRes
  public static final int edit_Place = R.id.edit_Place;

  @IdRes
  public static final int edit_Problem_ID = R.id.edit_Problem_ID;

  @IdRes
  public static final int edit_Problem_Remarks = R.id.edit_Problem_Remarks;

  @IdRes
  public static final int edit_Remarks = R.id.edit_Remarks;

  @IdRes
  public static final int edit_Sharing_Description = R.id.edit_Sharing_Description;

  @IdRes
  public static final int edit_Sharing_ID = R.id.edit_Sharing_ID;

  @IdRes
  public static final int edit_Total_Present_Person = R.id.edit_Total_Present_Person;

  @IdRes
  public static final int edit_VCremarks = R.id.edit_VCremarks;

  @IdRes
  public static final int edit_Venue = R.id.edit_Venue;

  @IdRes
  public static final int edit_address1_profile = R.id.edit_address1_profile;

  @IdRes
  public static final int edit_address2_profile = R.id.edit_address2_profile;

  @IdRes
  public static final int edit_alter_mobile_gig = R.id.edit_alter_mobile_gig;

  @IdRes
  public static final int edit_alter_mobile_gig_report = R.id.edit_alter_mobile_gig_report;

  @IdRes
  public static final int edit_applicant_id = R.id.edit_applicant_id;

  @IdRes
  public static final int edit_applicant_remarks = R.id.edit_applicant_remarks;

  @IdRes
  public static final int edit_bill_No = R.id.edit_bill_No;

  @IdRes
  public static final int edit_blood_profile = R.id.edit_blood_profile;

  @IdRes
  public static final int edit_builty_no = R.id.edit_builty_no;

  @IdRes
  public static final int edit_cash_collection = R.id.edit_cash_collection;

  @IdRes
  public static final int edit_cash_deposited_to_account = R.id.edit_cash_deposited_to_account;

  @IdRes
  public static final int edit_cash_in_hand = R.id.edit_cash_in_hand;

  @IdRes
  public static final int edit_complaint_Action_remarks = R.id.edit_complaint_Action_remarks;

  @IdRes
  public static final int edit_complaint_remarks = R.id.edit_complaint_remarks;

  @IdRes
  public static final int edit_distributorLevel = R.id.edit_distributorLevel;

  @IdRes
  public static final int edit_distributorName = R.id.edit_distributorName;

  @IdRes
  public static final int edit_distributorZone = R.id.edit_distributorZone;

  @IdRes
  public static final int edit_distributorid = R.id.edit_distributorid;

  @IdRes
  public static final int edit_fName_profile = R.id.edit_fName_profile;

  @IdRes
  public static final int edit_family_mem_gig = R.id.edit_family_mem_gig;

  @IdRes
  public static final int edit_family_mem_gig_report = R.id.edit_family_mem_gig_report;

  @IdRes
  public static final int edit_fileNo = R.id.edit_fileNo;

  @IdRes
  public static final int edit_firstName_gig = R.id.edit_firstName_gig;

  @IdRes
  public static final int edit_firstName_gig_report = R.id.edit_firstName_gig_report;

  @IdRes
  public static final int edit_firstName_profile = R.id.edit_firstName_profile;

  @IdRes
  public static final int edit_given_remarks = R.id.edit_given_remarks;

  @IdRes
  public static final int edit_hwName_profile = R.id.edit_hwName_profile;

  @IdRes
  public static final int edit_id = R.id.edit_id;

  @IdRes
  public static final int edit_introductory_mob_no = R.id.edit_introductory_mob_no;

  @IdRes
  public static final int edit_introductory_mob_no_preview = R.id.edit_introductory_mob_no_preview;

  @IdRes
  public static final int edit_lastName_gig = R.id.edit_lastName_gig;

  @IdRes
  public static final int edit_lastName_gig_report = R.id.edit_lastName_gig_report;

  @IdRes
  public static final int edit_lastName_profile = R.id.edit_lastName_profile;

  @IdRes
  public static final int edit_mName_profile = R.id.edit_mName_profile;

  @IdRes
  public static final int edit_mobile = R.id.edit_mobile;

  @IdRes
  public static final int edit_mobile_gig = R.id.edit_mobile_gig;

  @IdRes
  public static final int edit_mobile_gig_report = R.id.edit_mobile_gig_report;

  @IdRes
  public static final int edit_name = R.id.edit_name;

  @IdRes
  public static final int edit_nomName_profile = R.id.edit_nomName_profile;

  @IdRes
  public static final int edit_nomRelation_profile = R.id.edit_nomRelation_profile;

  @IdRes
  public static final int edit_occupation_gig = R.id.edit_occupation_gig;

  @IdRes
  public static final int edit_occupation_gig_report = R.id.edit_occupation_gig_report;

  @IdRes
  public static final int edit_occupation_profile = R.id.edit_occupation_profile;

  @IdRes
  public static final int edit_others_ID_No = R.id.edit_others_ID_No;

  @IdRes
  public static final int edit_pageNo = R.id.edit_pageNo;

  @IdRes
  public static final int edit_password = R.id.edit_password;

  @IdRes
  public static final int edit_pin_gig = R.id.edit_pin_gig;

  @IdRes
  public static final int edit_pin_gig_report = R.id.edit_pin_gig_report;

  @IdRes
  public static final int edit_pin_profile = R.id.edit_pin_profile;

  @IdRes
  public static final int edit_place = R.id.edit_place;

  @IdRes
  public static final int edit_placeofMeeting = R.id.edit_placeofMeeting;

  @IdRes
  public static final int edit_profile_status_container = R.id.edit_profile_status_container;

  @IdRes
  public static final int edit_query = R.id.edit_query;

  @IdRes
  public static final int edit_ref_no = R.id.edit_ref_no;

  @IdRes
  public static final int edit_refund_amt = R.id.edit_refund_amt;

  @IdRes
  public static final int edit_remarks = R.id.edit_remarks;

  @IdRes
  public static final int edit_remarks_profile = R.id.edit_remarks_profile;

  @IdRes
  public static final int edit_remarks_sheriff_attendance = R.id.edit_remarks_sheriff_attendance;

  @IdRes
  public static final int edit_sheriff_task_list_description = R.id.edit_sheriff_task_list_description;

  @IdRes
  public static final int edit_task_description = R.id.edit_task_description;

  @IdRes
  public static final int edit_task_name = R.id.edit_task_name;

  @IdRes
  public static final int edit_total_transfer_amt_in_glaze = R.id.edit_total_transfer_amt_in_glaze;

  @IdRes
  public static final int edit_userid = R.id.edit_userid;

  @IdRes
  public static final int edit_username = R.id.edit_username;

  /**
   * The static block gives this field 2131362733, which is 0x7f0a03ad. Its neighbours read R.id,
   * so no literal nearby serves as a cross-check.
   */
  @IdRes
  public static final int edname;

  @IdRes
  public static final int edno = R.id.edno;

  @IdRes
  public static final int edoldpassword = R.id.edoldpassword;

  @IdRes
  public static final int edotp = R.id.edotp;

  @IdRes
  public static final int edotp_dialog = R.id.edotp_dialog;

  @IdRes
  public static final int edpassword = R.id.edpassword;

  @IdRes
  public static final int edreciptno = R.id.edreciptno;

  @IdRes
  public static final int edremark = R.id.edremark;

  @IdRes
  public static final int edsale = R.id.edsale;

  @IdRes
  public static final int edt_math_image = R.id.edt_math_image;

  @IdRes
  public static final int edt_text_image = R.id.edt_text_image;

  @IdRes
  public static final int edtin = R.id.edtin;

  @IdRes
  public static final int edtm = R.id.edtm;

  @IdRes
  public static final int edzone = R.id.edzone;

  @IdRes
  public static final int email = R.id.email;

  @IdRes
  public static final int emailName = R.id.emailName;

  @IdRes
  public static final int email_box = R.id.email_box;

  @IdRes
  public static final int email_login_form = R.id.email_login_form;

  @IdRes
  public static final int email_sign_in_button = R.id.email_sign_in_button;

  @IdRes
  public static final int end = R.id.end;

  @IdRes
  public static final int endtime = R.id.endtime;

  @IdRes
  public static final int engLang = R.id.engLang;

  @IdRes
  public static final int enterAlways = R.id.enterAlways;

  @IdRes
  public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;

  /**
   * Set in the static block to 2131362757, which is 0x7f0a03c5. That is 24 above edname's
   * 0x7f0a03ad, which matches the 23 R.id-based fields declared between the two.
   */
  @IdRes
  public static final int entered_otp;

  @IdRes
  public static final int entry_date_textview = R.id.entry_date_textview;

  @IdRes
  public static final int error_head = R.id.error_head;

  @IdRes
  public static final int error_message = R.id.error_message;

  @IdRes
  public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;

  @IdRes
  public static final int exp_List_View_menu = R.id.exp_List_View_menu;

  @IdRes
  public static final int expand_activities_button = R.id.expand_activities_button;

  @IdRes
  public static final int expandableListView = R.id.expandableListView;

  @IdRes
  public static final int expanded_menu = R.id.expanded_menu;

  @IdRes
  public static final int extSplitLine_hor = R.id.extSplitLine_hor;

  @IdRes
  public static final int extSplitLine_hor1 = R.id.extSplitLine_hor1;

  @IdRes
  public static final int extSplitLine_hor2 = R.id.extSplitLine_hor2;

  @IdRes
  public static final int extSplitLine_hor3 = R.id.extSplitLine_hor3;

  @IdRes
  public static final int extended_edit_text = R.id.extended_edit_text;

  @IdRes
  public static final int extroster_trainer_name = R.id.extroster_trainer_name;

  @IdRes
  public static final int exttvroster_classcode = R.id.exttvroster_classcode;

  @IdRes
  public static final int exttvroster_date = R.id.exttvroster_date;

  @IdRes
  public static final int exttvroster_training_program = R.id.exttvroster_training_program;

  @IdRes
  public static final int fab_chat_bot = R.id.fab_chat_bot;

  @IdRes
  public static final int fab_label = R.id.fab_label;

  @IdRes
  public static final int fade_in = R.id.fade_in;

  @IdRes
  public static final int fade_in_out = R.id.fade_in_out;

  @IdRes
  public static final int fade_out = R.id.fade_out;

  @IdRes
  public static final int fahtername = R.id.fahtername;

  @IdRes
  public static final int father = R.id.father;

  @IdRes
  public static final int fathername = R.id.fathername;

  @IdRes
  public static final int fathername_boxes = R.id.fathername_boxes;

  @IdRes
  public static final int fb = R.id.fb;

  @IdRes
  public static final int fdate = R.id.fdate;

  @IdRes
  public static final int fileButton1 = R.id.fileButton1;

  @IdRes
  public static final int fileButton2 = R.id.fileButton2;

  @IdRes
  public static final int fileButton3 = R.id.fileButton3;

  @IdRes
  public static final int fill = R.id.fill;

  @IdRes
  public static final int fill_horizontal = R.id.fill_horizontal;

  @IdRes
  public static final int fill_vertical = R.id.fill_vertical;

  @IdRes
  public static final int filled = R.id.filled;

  @IdRes
  public static final int filter_franchisee_edittext = R.id.filter_franchisee_edittext;

  @IdRes
  public static final int filter_franchisee_edittext1 = R.id.filter_franchisee_edittext1;

  @IdRes
  public static final int first_letter_textview = R.id.first_letter_textview;

  @IdRes
  public static final int fixed = R.id.fixed;

  @IdRes
  public static final int flashIcon = R.id.flashIcon;

  @IdRes
  public static final int flashIconButton = R.id.flashIconButton;

  @IdRes
  public static final int float_hchat_button = R.id.float_hchat_button;

  @IdRes
  public static final int floating_facebook = R.id.floating_facebook;

  /**
   * floating_linkdin and floating_linkedin are spelled differently, so they are two separate
   * fields bound to two separate R.id names.
   */
  @IdRes
  public static final int floating_linkdin = R.id.floating_linkdin;

  @IdRes
  public static final int floating_linkedin = R.id.floating_linkedin;

  @IdRes
  public static final int floating_twitter = R.id.floating_twitter;

  @IdRes
  public static final int floating_website = R.id.floating_website;

  @IdRes
  public static final int flow = R.id.flow;

  @IdRes
  public static final int fname = R.id.fname;

  @IdRes
  public static final int fname_boxes = R.id.fname_boxes;

  @IdRes
  public static final int forecastbySystem = R.id.forecastbySystem;

  @IdRes
  public static final int forever = R.id.forever;

  @IdRes
  public static final int fran_list_spin1 = R.id.fran_list_spin1;

  @IdRes
  public static final int franchname = R.id.franchname;

  @IdRes
  public static final int frname = R.id.frname;

  @IdRes
  public static final int frnchid = R.id.frnchid;

  @IdRes
  public static final int fromCamera = R.id.fromCamera;

  @IdRes
  public static final int fromGallery = R.id.fromGallery;

  @IdRes
  public static final int gender = R.id.gender;

  @IdRes
  public static final int ghost_view = R.id.ghost_view;

  @IdRes
  public static final int gobtstep1 = R.id.gobtstep1;

  @IdRes
  public static final int gobtstep2 = R.id.gobtstep2;

  @IdRes
  public static final int gobtstep20 = R.id.gobtstep20;

  @IdRes
  public static final int gobtstep22 = R.id.gobtstep22;

  @IdRes
  public static final int gobtstep3 = R.id.gobtstep3;

  @IdRes
  public static final int gobtstep4 = R.id.gobtstep4;

  @IdRes
  public static final int gobtstep5 = R.id.gobtstep5;

  @IdRes
  public static final int gone = R.id.gone;

  @IdRes
  public static final int graphicOverlay = R.id.graphicOverlay;

  @IdRes
  public static final int group_divider = R.id.group_divider;

  @IdRes
  public static final int group_layouttransition_backup = R.id.group_layouttransition_backup;

  @IdRes
  public static final int group_volume_report = R.id.group_volume_report;

  @IdRes
  public static final int groups = R.id.groups;

  @IdRes
  public static final int grp2 = R.id.grp2;

  @IdRes
  public static final int h_line1 = R.id.h_line1;

  @IdRes
  public static final int h_line2 = R.id.h_line2;

  @IdRes
  public static final int h_line3 = R.id.h_line3;

  @IdRes
  public static final int h_line_below = R.id.h_line_below;

  @IdRes
  public static final int h_view = R.id.h_view;

  @IdRes
  public static final int half_line1 = R.id.half_line1;

  @IdRes
  public static final int half_line2 = R.id.half_line2;

  @IdRes
  public static final int heading = R.id.heading;

  @IdRes
  public static final int heading_layout = R.id.heading_layout;

  @IdRes
  public static final int height = R.id.height;

  @IdRes
  public static final int help_module_guest = R.id.help_module_guest;

  @IdRes
  public static final int help_module_user = R.id.help_module_user;

  @IdRes
  public static final int highlight = R.id.highlight;

  @IdRes
  public static final int hindiLang = R.id.hindiLang;

  @IdRes
  public static final int hl_bottom = R.id.hl_bottom;

  @IdRes
  public static final int home = R.id.home;

  @IdRes
  public static final int homeAsUp = R.id.homeAsUp;

  @IdRes
  public static final int horizontal = R.id.horizontal;

  @IdRes
  public static final int horizontalscrollView1 = R.id.horizontalscrollView1;

  @IdRes
  public static final int hr_1 = R.id.hr_1;

  @IdRes
  public static final int hr_line1 = R.id.hr_line1;

  @IdRes
  public static final int hr_view = R.id.hr_view;

  @IdRes
  public static final int huswife = R.id.huswife;

  @IdRes
  public static final int hybrid = R.id.hybrid;

  @IdRes
  public static final int ibutton_alternate_address = R.id.ibutton_alternate_address;

  @IdRes
  public static final int ibutton_bt_academic = R.id.ibutton_bt_academic;

  @IdRes
  public static final int ibutton_bt_behaviour = R.id.ibutton_bt_behaviour;

  @IdRes
  public static final int ibutton_bt_computer = R.id.ibutton_bt_computer;

  @IdRes
  public static final int ibutton_bt_language = R.id.ibutton_bt_language;

  @IdRes
  public static final int ibutton_bt_other = R.id.ibutton_bt_other;

  @IdRes
  public static final int ibutton_bt_personnel = R.id.ibutton_bt_personnel;

  @IdRes
  public static final int ibutton_bt_work_exp = R.id.ibutton_bt_work_exp;

  @IdRes
  public static final int ibutton_close = R.id.ibutton_close;

  @IdRes
  public static final int ibutton_download = R.id.ibutton_download;

  @IdRes
  public static final int ibutton_personnel_identification = R.id.ibutton_personnel_identification;

  @IdRes
  public static final int ibutton_register_address = R.id.ibutton_register_address;

  @IdRes
  public static final int ibutton_role_served = R.id.ibutton_role_served;

  @IdRes
  public static final int ic_back = R.id.ic_back;

  @IdRes
  public static final int icon = R.id.icon;

  @IdRes
  public static final int icon_group = R.id.icon_group;

  @IdRes
  public static final int icon_only = R.id.icon_only;

  @IdRes
  public static final int id = R.id.id;

  @IdRes
  public static final int id_check_button = R.id.id_check_button;

  @IdRes
  public static final int id_uplod_row = R.id.id_uplod_row;

  @IdRes
  public static final int idproofno = R.id.idproofno;

  @IdRes
  public static final int idproofno_boxes = R.id.idproofno_boxes;

  @IdRes
  public static final int ifRoom = R.id.ifRoom;

  @IdRes
  public static final int image = R.id.image;

  @IdRes
  public static final int image65346345 = R.id.image65346345;

  @IdRes
  public static final int imageButton1 = R.id.imageButton1;

  @IdRes
  public static final int imageButton2 = R.id.imageButton2;

  @IdRes
  public static final int imageButton3 = R.id.imageButton3;

  @IdRes
  public static final int imageButton_single = R.id.imageButton_single;

  @IdRes
  public static final int imageForIcon = R.id.imageForIcon;

  @IdRes
  public static final int imageForIcon1 = R.id.imageForIcon1;

  @IdRes
  public static final int imageForIcon10 = R.id.imageForIcon10;

  @IdRes
  public static final int imageForIcon1028 = R.id.imageForIcon1028;

  @IdRes
  public static final int imageForIcon1029 = R.id.imageForIcon1029;

  @IdRes
  public static final int imageForIcon1029_1 = R.id.imageForIcon1029_1;

  @IdRes
  public static final int imageForIcon1029_2 = R.id.imageForIcon1029_2;

  @IdRes
  public static final int imageForIcon1030 = R.id.imageForIcon1030;

  @IdRes
  public static final int imageForIcon1031 = R.id.imageForIcon1031;

  @IdRes
  public static final int imageForIcon1032 = R.id.imageForIcon1032;

  @IdRes
  public static final int imageForIcon1032_1 = R.id.imageForIcon1032_1;

  @IdRes
  public static final int imageForIcon1032_2 = R.id.imageForIcon1032_2;

  @IdRes
  public static final int imageForIcon1034 = R.id.imageForIcon1034;

  @IdRes
  public static final int imageForIcon1035 = R.id.imageForIcon1035;

  @IdRes
  public static final int imageForIcon1036 = R.id.imageForIcon1036;

  @IdRes
  public static final int imageForIcon1037 = R.id.imageForIcon1037;

  @IdRes
  public static final int imageForIcon1038 = R.id.imageForIcon1038;

  @IdRes
  public static final int imageForIcon1039 = R.id.imageForIcon1039;

  @IdRes
  public static final int imageForIcon1040 = R.id.imageForIcon1040;

  @IdRes
  public static final int imageForIcon1041 = R.id.imageForIcon1041;

  @IdRes
  public static final int imageForIcon1042 = R.id.imageForIcon1042;

  @IdRes
  public static final int imageForIcon1043 = R.id.imageForIcon1043;

  @IdRes
  public static final int imageForIcon1044 = R.id.imageForIcon1044;

  @IdRes
  public static final int imageForIcon1045 = R.id.imageForIcon1045;

  @IdRes
  public static final int imageForIcon1046 = R.id.imageForIcon1046;

  @IdRes
  public static final int imageForIcon1047 = R.id.imageForIcon1047;

  @IdRes
  public static final int imageForIcon1048 = R.id.imageForIcon1048;

  @IdRes
  public static final int imageForIcon11 = R.id.imageForIcon11;

  @IdRes
  public static final int imageForIcon110 = R.id.imageForIcon110;

  @IdRes
  public static final int imageForIcon12 = R.id.imageForIcon12;

  @IdRes
  public static final int imageForIcon13 = R.id.imageForIcon13;

  @IdRes
  public static final int imageForIcon14 = R.id.imageForIcon14;

  @IdRes
  public static final int imageForIcon1452 = R.id.imageForIcon1452;

  @IdRes
  public static final int imageForIcon17 = R.id.imageForIcon17;

  @IdRes
  public static final int imageForIcon18 = R.id.imageForIcon18;

  @IdRes
  public static final int imageForIcon189 = R.id.imageForIcon189;

  @IdRes
  public static final int imageForIcon19 = R.id.imageForIcon19;

  @IdRes
  public static final int imageForIcon2 = R.id.imageForIcon2;

  @IdRes
  public static final int imageForIcon21 = R.id.imageForIcon21;

  @IdRes
  public static final int imageForIcon22 = R.id.imageForIcon22;

  @IdRes
  public static final int imageForIcon23 = R.id.imageForIcon23;

  @IdRes
  public static final int imageForIcon27 = R.id.imageForIcon27;

  @IdRes
  public static final int imageForIcon28 = R.id.imageForIcon28;

  @IdRes
  public static final int imageForIcon283 = R.id.imageForIcon283;

  @IdRes
  public static final int imageForIcon286 = R.id.imageForIcon286;

  @IdRes
  public static final int imageForIcon3 = R.id.imageForIcon3;

  @IdRes
  public static final int imageForIcon31 = R.id.imageForIcon31;

  @IdRes
  public static final int imageForIcon32 = R.id.imageForIcon32;

  @IdRes
  public static final int imageForIcon323 = R.id.imageForIcon323;

  @IdRes
  public static final int imageForIcon33 = R.id.imageForIcon33;

  @IdRes
  public static final int imageForIcon35 = R.id.imageForIcon35;

  @IdRes
  public static final int imageForIcon37 = R.id.imageForIcon37;

  @IdRes
  public static final int imageForIcon371 = R.id.imageForIcon371;

  @IdRes
  public static final int imageForIcon3710 = R.id.imageForIcon3710;

  @IdRes
  public static final int imageForIcon38 = R.id.imageForIcon38;

  @IdRes
  public static final int imageForIcon39 = R.id.imageForIcon39;

  @IdRes
  public static final int imageForIcon4 = R.id.imageForIcon4;

  @IdRes
  public static final int imageForIcon47 = R.id.imageForIcon47;

  @IdRes
  public static final int imageForIcon5 = R.id.imageForIcon5;

  @IdRes
  public static final int imageForIcon57 = R.id.imageForIcon57;

  @IdRes
  public static final int imageForIcon6 = R.id.imageForIcon6;

  @IdRes
  public static final int imageForIcon61 = R.id.imageForIcon61;

  @IdRes
  public static final int imageForIcon67 = R.id.imageForIcon67;

  @IdRes
  public static final int imageForIcon7 = R.id.imageForIcon7;

  @IdRes
  public static final int imageForIcon72 = R.id.imageForIcon72;

  @IdRes
  public static final int imageForIcon77 = R.id.imageForIcon77;

  @IdRes
  public static final int imageForIcon79 = R.id.imageForIcon79;

  @IdRes
  public static final int imageForIcon8 = R.id.imageForIcon8;

  @IdRes
  public static final int imageForIcon84 = R.id.imageForIcon84;

  @IdRes
  public static final int imageForIcon841 = R.id.imageForIcon841;

  @IdRes
  public static final int imageForIcon842 = R.id.imageForIcon842;

  @IdRes
  public static final int imageForIcon88 = R.id.imageForIcon88;

  @IdRes
  public static final int imageForIcon9 = R.id.imageForIcon9;

  @IdRes
  public static final int imageForIcon91 = R.id.imageForIcon91;

  @IdRes
  public static final int imageForIcon96 = R.id.imageForIcon96;

  @IdRes
  public static final int imageForIcon99 = R.id.imageForIcon99;

  @IdRes
  public static final int imageForIcon997 = R.id.imageForIcon997;

  @IdRes
  public static final int imageView = R.id.imageView;

  @IdRes
  public static final int imageView1 = R.id.imageView1;

  @IdRes
  public static final int imageView2 = R.id.imageView2;

  @IdRes
  public static final int imageView3 = R.id.imageView3;

  @IdRes
  public static final int imageView_app = R.id.imageView_app;

  @IdRes
  public static final int imageView_app_galway = R.id.imageView_app_galway;

  @IdRes
  public static final int imageView_app_galwayBt = R.id.imageView_app_galwayBt;

  @IdRes
  public static final int imageView_app_galwayexam = R.id.imageView_app_galwayexam;

  @IdRes
  public static final int imageView_app_galwayfoundation = R.id.imageView_app_galwayfoundation;

  @IdRes
  public static final int imageView_app_galwaykart = R.id.imageView_app_galwaykart;

  @IdRes
  public static final int imageView_new_look_profile = R.id.imageView_new_look_profile;

  @IdRes
  public static final int image_2 = R.id.image_2;

  @IdRes
  public static final int image_close_static = R.id.image_close_static;

  @IdRes
  public static final int imgBtCancel = R.id.imgBtCancel;

  @IdRes
  public static final int imgBtUpload = R.id.imgBtUpload;

  @IdRes
  public static final int imgBtUpload1 = R.id.imgBtUpload1;

  @IdRes
  public static final int imgBtUpload2 = R.id.imgBtUpload2;

  @IdRes
  public static final int imgBtUpload3 = R.id.imgBtUpload3;

  @IdRes
  public static final int imgBtUpload4 = R.id.imgBtUpload4;

  @IdRes
  public static final int imgBtUpload5 = R.id.imgBtUpload5;

  @IdRes
  public static final int imgCancelBt = R.id.imgCancelBt;

  @IdRes
  public static final int imgDocContainer = R.id.imgDocContainer;

  @IdRes
  public static final int imgIR = R.id.imgIR;

  @IdRes
  public static final int imgOffer = R.id.imgOffer;

  @IdRes
  public static final int imgQRCode = R.id.imgQRCode;

  @IdRes
  public static final int imgSignpic = R.id.imgSignpic;

  @IdRes
  public static final int img_Bt_Upload_10 = R.id.img_Bt_Upload_10;

  @IdRes
  public static final int img_Bt_Upload_Graduate = R.id.img_Bt_Upload_Graduate;

  @IdRes
  public static final int img_Bt_Upload_profile = R.id.img_Bt_Upload_profile;

  @IdRes
  public static final int img_aadhar_card = R.id.img_aadhar_card;

  @IdRes
  public static final int img_add = R.id.img_add;

  @IdRes
  public static final int img_attached_file_download_ = R.id.img_attached_file_download_;

  /**
   * Gets 2131362994 from the static block, which is 0x7f0a04b2. Both neighbours read R.id, so
   * nothing nearby cross-checks it.
   */
  @IdRes
  public static final int img_attachment;

  @IdRes
  public static final int img_back_aadhar_card = R.id.img_back_aadhar_card;

  @IdRes
  public static final int img_back_voter_card = R.id.img_back_voter_card;

  @IdRes
  public static final int img_banner = R.id.img_banner;

  @IdRes
  public static final int img_bt_signature = R.id.img_bt_signature;

  @IdRes
  public static final int img_bt_upload_video = R.id.img_bt_upload_video;

  @IdRes
  public static final int img_btn_close = R.id.img_btn_close;

  @IdRes
  public static final int img_cancel = R.id.img_cancel;

  @IdRes
  public static final int img_cancel_preview = R.id.img_cancel_preview;

  @IdRes
  public static final int img_check = R.id.img_check;

  @IdRes
  public static final int img_close = R.id.img_close;

  @IdRes
  public static final int img_company = R.id.img_company;

  @IdRes
  public static final int img_cross = R.id.img_cross;

  @IdRes
  public static final int img_dl = R.id.img_dl;

  @IdRes
  public static final int img_doc_view = R.id.img_doc_view;

  @IdRes
  public static final int img_download = R.id.img_download;

  @IdRes
  public static final int img_download_att_attachment = R.id.img_download_att_attachment;

  @IdRes
  public static final int img_file_download = R.id.img_file_download;

  @IdRes
  public static final int img_galwaykart = R.id.img_galwaykart;

  @IdRes
  public static final int img_gif = R.id.img_gif;

  @IdRes
  public static final int img_gk_logo = R.id.img_gk_logo;

  @IdRes
  public static final int img_kyc_form = R.id.img_kyc_form;

  @IdRes
  public static final int img_less = R.id.img_less;

  @IdRes
  public static final int img_loc_in_refresh = R.id.img_loc_in_refresh;

  @IdRes
  public static final int img_nearest_fran = R.id.img_nearest_fran;

  @IdRes
  public static final int img_next = R.id.img_next;

  @IdRes
  public static final int img_others = R.id.img_others;

  @IdRes
  public static final int img_passport = R.id.img_passport;

  @IdRes
  public static final int img_passport_back = R.id.img_passport_back;

  @IdRes
  public static final int img_pen_card = R.id.img_pen_card;

  @IdRes
  public static final int img_pop_up = R.id.img_pop_up;

  @IdRes
  public static final int img_profile_doc = R.id.img_profile_doc;

  @IdRes
  public static final int img_thumbnail_help = R.id.img_thumbnail_help;

  @IdRes
  public static final int img_view1 = R.id.img_view1;

  @IdRes
  public static final int img_view2 = R.id.img_view2;

  @IdRes
  public static final int img_view3 = R.id.img_view3;

  @IdRes
  public static final int img_view4 = R.id.img_view4;

  @IdRes
  public static final int img_view5 = R.id.img_view5;

  @IdRes
  public static final int img_view_orientation = R.id.img_view_orientation;

  @IdRes
  public static final int img_voter_card = R.id.img_voter_card;

  @IdRes
  public static final int imgaadhar = R.id.imgaadhar;

  @IdRes
  public static final int imgaadhar_back = R.id.imgaadhar_back;

  @IdRes
  public static final int imgaddress = R.id.imgaddress;

  @IdRes
  public static final int imgage = R.id.imgage;

  @IdRes
  public static final int imgbutAddressProof = R.id.imgbutAddressProof;

  @IdRes
  public static final int imgbutAgeVerify = R.id.imgbutAgeVerify;

  @IdRes
  public static final int imgbutIdProof = R.id.imgbutIdProof;

  @IdRes
  public static final int imgbutOthers = R.id.imgbutOthers;

  @IdRes
  public static final int imgbutbdverify = R.id.imgbutbdverify;

  @IdRes
  public static final int imgdocument = R.id.imgdocument;

  @IdRes
  public static final int imgid = R.id.imgid;

  @IdRes
  public static final int imgpic = R.id.imgpic;

  @IdRes
  public static final int indicator = R.id.indicator;

  @IdRes
  public static final int info = R.id.info;

  @IdRes
  public static final int inputQtyContainer = R.id.inputQtyContainer;

  @IdRes
  public static final int inputRatingContainer = R.id.inputRatingContainer;

  @IdRes
  public static final int input_lay = R.id.input_lay;

  @IdRes
  public static final int invamt = R.id.invamt;

  @IdRes
  public static final int invdate = R.id.invdate;

  @IdRes
  public static final int invisible = R.id.invisible;

  @IdRes
  public static final int invno = R.id.invno;

  @IdRes
  public static final int ip = R.id.ip;

  @IdRes
  public static final int ip_textview = R.id.ip_textview;

  @IdRes
  public static final int iprefund = R.id.iprefund;

  @IdRes
  public static final int ir_address_kishan_gosti = R.id.ir_address_kishan_gosti;

  @IdRes
  public static final int ir_id_kishan_gosti = R.id.ir_id_kishan_gosti;

  @IdRes
  public static final int ir_jameen_kishan_gosti = R.id.ir_jameen_kishan_gosti;

  @IdRes
  public static final int ir_mobile_kishan_gosti = R.id.ir_mobile_kishan_gosti;

  @IdRes
  public static final int ir_name_kishan_gosti = R.id.ir_name_kishan_gosti;

  @IdRes
  public static final int italic = R.id.italic;

  @IdRes
  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

  @IdRes
  public static final int itemcode = R.id.itemcode;

  @IdRes
  public static final int itemdp = R.id.itemdp;

  @IdRes
  public static final int itementer = R.id.itementer;

  @IdRes
  public static final int itemip = R.id.itemip;

  @IdRes
  public static final int itemname = R.id.itemname;

  @IdRes
  public static final int itemqty = R.id.itemqty;

  @IdRes
  public static final int itemsstock = R.id.itemsstock;

  @IdRes
  public static final int ivHelp = R.id.ivHelp;

  @IdRes
  public static final int ivSave = R.id.ivSave;

  @IdRes
  public static final int ivSubmit = R.id.ivSubmit;

  @IdRes
  public static final int iv_info = R.id.iv_info;

  @IdRes
  public static final int iv_info_dialog = R.id.iv_info_dialog;

  @IdRes
  public static final int iv_upload10 = R.id.iv_upload10;

  @IdRes
  public static final int iv_upload12 = R.id.iv_upload12;

  @IdRes
  public static final int joindate = R.id.joindate;

  @IdRes
  public static final int kyc_document_down_recycler_view = R.id.kyc_document_down_recycler_view;

  @IdRes
  public static final int lLayoutRequestError = R.id.lLayoutRequestError;

  @IdRes
  public static final int label = R.id.label;

  @IdRes
  public static final int labeled = R.id.labeled;

  @IdRes
  public static final int largeLabel = R.id.largeLabel;

  @IdRes
  public static final int largeimg_view = R.id.largeimg_view;

  @IdRes
  public static final int lastincentive = R.id.lastincentive;

  /**
   * Set in the static block to 2131363087, which is 0x7f0a050f. The 22 R.id-based fields after it
   * are followed by listCategory at 0x7f0a0526, which is 23 higher, so there is exactly one slot
   * for each of them.
   */
  @IdRes
  public static final int lay1;

  @IdRes
  public static final int lay_user_id = R.id.lay_user_id;

  @IdRes
  public static final int layout_captcha = R.id.layout_captcha;

  @IdRes
  public static final int layout_details = R.id.layout_details;

  /**
   * lbl_Status and lbl_status differ only in case, and each reads its own R.id entry.
   */
  @IdRes
  public static final int lbl_Status = R.id.lbl_Status;

  @IdRes
  public static final int lbl_date = R.id.lbl_date;

  @IdRes
  public static final int lbl_days = R.id.lbl_days;

  @IdRes
  public static final int lbl_description = R.id.lbl_description;

  @IdRes
  public static final int lbl_end_date = R.id.lbl_end_date;

  @IdRes
  public static final int lbl_id = R.id.lbl_id;

  @IdRes
  public static final int lbl_name = R.id.lbl_name;

  @IdRes
  public static final int lbl_start_date = R.id.lbl_start_date;

  @IdRes
  public static final int lbl_status = R.id.lbl_status;

  @IdRes
  public static final int lbl_task_name = R.id.lbl_task_name;

  @IdRes
  public static final int left = R.id.left;

  @IdRes
  public static final int legal = R.id.legal;

  @IdRes
  public static final int light = R.id.light;

  @IdRes
  public static final int lin_lay_top = R.id.lin_lay_top;

  @IdRes
  public static final int line1 = R.id.line1;

  @IdRes
  public static final int line3 = R.id.line3;

  @IdRes
  public static final int linearLayout = R.id.linearLayout;

  @IdRes
  public static final int linear_layout_driving_checkbox = R.id.linear_layout_driving_checkbox;

  @IdRes
  public static final int linkedin = R.id.linkedin;

  /**
   * Hex literals resume here at 0x7f0a0526 and rise by one per field in declaration order, for
   * example 0x7f0a0527 for listMode.
   */
  @IdRes
  public static final int listCategory = 0x7f0a0526;

  @IdRes
  public static final int listMode = 0x7f0a0527;

  @IdRes
  public static final int listViewItem = 0x7f0a0528;

  @IdRes
  public static final int listViewReport = 0x7f0a0529;

  @IdRes
  public static final int list_details = 0x7f0a052a;

  @IdRes
  public static final int list_item = 0x7f0a052b;

  @IdRes
  public static final int list_of_daily_sales = 0x7f0a052c;

  @IdRes
  public static final int list_report = 0x7f0a052d;

  @IdRes
  public static final int list_sheriff = 0x7f0a052e;

  @IdRes
  public static final int list_trainer = 0x7f0a052f;

  @IdRes
  public static final int list_trainer_roster_report = 0x7f0a0530;

  @IdRes
  public static final int list_training = 0x7f0a0531;

  @IdRes
  public static final int list_video_approval = 0x7f0a0532;

  @IdRes
  public static final int listfranch = 0x7f0a0533;

  @IdRes
  public static final int listfranchisee = 0x7f0a0534;

  @IdRes
  public static final int listincen = 0x7f0a0535;

  @IdRes
  public static final int listmsg = 0x7f0a0536;

  @IdRes
  public static final int listnotice = 0x7f0a0537;

  @IdRes
  public static final int listonfranchapprove = 0x7f0a0538;

  @IdRes
  public static final int listonletter = 0x7f0a0539;

  @IdRes
  public static final int listpro = 0x7f0a053a;

  @IdRes
  public static final int listproductspo = 0x7f0a053b;

  @IdRes
  public static final int listproductspocart = 0x7f0a053c;

  @IdRes
  public static final int listproductspooffer = 0x7f0a053d;

  @IdRes
  public static final int listprograms = 0x7f0a053e;

  @IdRes
  public static final int listquestions = 0x7f0a053f;

  @IdRes
  public static final int listregconf = 0x7f0a0540;

  @IdRes
  public static final int listself = 0x7f0a0541;

  @IdRes
  public static final int listshowreg = 0x7f0a0542;

  @IdRes
  public static final int listv = 0x7f0a0543;

  @IdRes
  public static final int listview_added_data = 0x7f0a0544;

  @IdRes
  public static final int listworklog = 0x7f0a0545;

  @IdRes
  public static final int listworklogconv = 0x7f0a0546;

  @IdRes
  public static final int listworkloglist = 0x7f0a0547;

  @IdRes
  public static final int live = 0x7f0a0548;

  @IdRes
  public static final int live_text = 0x7f0a0549;

  @IdRes
  public static final int llayout_login = 0x7f0a054a;

  @IdRes
  public static final int llayout_otp = 0x7f0a054b;

  @IdRes
  public static final int llayout_search = 0x7f0a054c;

  @IdRes
  public static final int lname = 0x7f0a054d;

  @IdRes
  public static final int lname_boxes = 0x7f0a054e;

  @IdRes
  public static final int local = 0x7f0a054f;

  @IdRes
  public static final int local_text = 0x7f0a0550;

  @IdRes
  public static final int login = 0x7f0a0551;

  /**
   * The static block sets this to 2131363154, which is 0x7f0a0552, between login at 0x7f0a0551 and
   * login_form1 at 0x7f0a0553.
   */
  @IdRes
  public static final int login_form;

  @IdRes
  public static final int login_form1 = 0x7f0a0553;

  @IdRes
  public static final int login_progress = 0x7f0a0554;

  @IdRes
  public static final int logout = 0x7f0a0555;

  @IdRes
  public static final int lst_close_class = 0x7f0a0556;

  @IdRes
  public static final int lstnews = 0x7f0a0557;

  @IdRes
  public static final int lv_Attendee_list = 0x7f0a0558;

  @IdRes
  public static final int lv_CategoryList = 0x7f0a0559;

  @IdRes
  public static final int lv_Record_List = 0x7f0a055a;

  @IdRes
  public static final int lv_cart_product = 0x7f0a055b;

  @IdRes
  public static final int lv_complaintProgressDetails = 0x7f0a055c;

  @IdRes
  public static final int lv_complaintactionDetail = 0x7f0a055d;

  @IdRes
  public static final int lv_complaintactiondata = 0x7f0a055e;

  @IdRes
  public static final int lv_complaintagainstdata = 0x7f0a055f;

  @IdRes
  public static final int lv_complaintassignDetail = 0x7f0a0560;

  @IdRes
  public static final int lv_complaintassigndata = 0x7f0a0561;

  @IdRes
  public static final int lv_cust_details = 0x7f0a0562;

  @IdRes
  public static final int lv_data = 0x7f0a0563;

  @IdRes
  public static final int lv_ecredit_details = 0x7f0a0564;

  @IdRes
  public static final int lv_edit_profile_req_details = 0x7f0a0565;

  @IdRes
  public static final int lv_edit_view_profile_report = 0x7f0a0566;

  @IdRes
  public static final int lv_eligibility_status = 0x7f0a0567;

  @IdRes
  public static final int lv_kra_list = 0x7f0a0568;

  @IdRes
  public static final int lv_kra_sheriff_list = 0x7f0a0569;

  @IdRes
  public static final int lv_kyc_process_log = 0x7f0a056a;

  @IdRes
  public static final int lv_new_new_incentive = 0x7f0a056b;

  @IdRes
  public static final int lv_new_notice_data = 0x7f0a056c;

  @IdRes
  public static final int lv_old_new_incentive = 0x7f0a056d;

  @IdRes
  public static final int lv_po_details = 0x7f0a056e;

  @IdRes
  public static final int lv_po_list = 0x7f0a056f;

  @IdRes
  public static final int lv_process_log = 0x7f0a0570;

  @IdRes
  public static final int lv_product_details = 0x7f0a0571;

  @IdRes
  public static final int lv_promotion_list = 0x7f0a0572;

  @IdRes
  public static final int lv_req_kyc_list = 0x7f0a0573;

  @IdRes
  public static final int lv_sheriff_detail_list = 0x7f0a0574;

  @IdRes
  public static final int lv_sheriff_details = 0x7f0a0575;

  /**
   * The trailing underscore makes this a separate field; it is 0x7f0a0576, while
   * lv_sheriff_details is 0x7f0a0575.
   */
  @IdRes
  public static final int lv_sheriff_details_ = 0x7f0a0576;

  @IdRes
  public static final int lv_sheriff_menu_list = 0x7f0a0577;

  @IdRes
  public static final int lv_sheriff_populated_list = 0x7f0a0578;

  @IdRes
  public static final int lv_sheriff_roster_attendance_detail_list = 0x7f0a0579;

  @IdRes
  public static final int lv_sheriff_roster_data_list = 0x7f0a057a;

  @IdRes
  public static final int lv_sheriff_selection_seldata_list = 0x7f0a057b;

  @IdRes
  public static final int lv_sheriff_status_report = 0x7f0a057c;

  @IdRes
  public static final int lv_sheriff_task_list = 0x7f0a057d;

  @IdRes
  public static final int lv_sheriff_task_report = 0x7f0a057e;

  @IdRes
  public static final int lv_task_allocation_list = 0x7f0a057f;

  @IdRes
  public static final int lv_task_log = 0x7f0a0580;

  @IdRes
  public static final int lv_vc_list = 0x7f0a0581;

  @IdRes
  public static final int lv_vc_sheriff_roster_attendance_list = 0x7f0a0582;

  @IdRes
  public static final int lv_vc_sheriff_roster_list = 0x7f0a0583;

  @IdRes
  public static final int lvpono_data = 0x7f0a0584;

  @IdRes
  public static final int m1name = 0x7f0a0585;

  @IdRes
  public static final int m2name = 0x7f0a0586;

  @IdRes
  public static final int m3name = 0x7f0a0587;

  @IdRes
  public static final int mailing_address = 0x7f0a0588;

  @IdRes
  public static final int mailing_address_form = 0x7f0a0589;

  @IdRes
  public static final int main_row_lay = 0x7f0a058a;

  @IdRes
  public static final int main_upline = 0x7f0a058b;

  @IdRes
  public static final int mark_read_button = 0x7f0a058c;

  @IdRes
  public static final int marquee = 0x7f0a058d;

  @IdRes
  public static final int masked = 0x7f0a058e;

  @IdRes
  public static final int master_qual_report = 0x7f0a058f;

  @IdRes
  public static final int menuHome = 0x7f0a0590;

  @IdRes
  public static final int menuLogout = 0x7f0a0591;

  @IdRes
  public static final int menushare = 0x7f0a0592;

  @IdRes
  public static final int message = 0x7f0a0593;

  @IdRes
  public static final int messageEdit = 0x7f0a0594;

  @IdRes
  public static final int middle = 0x7f0a0595;

  @IdRes
  public static final int mini = 0x7f0a0596;

  /**
   * Set in the static block to 2131363223, which is 0x7f0a0597, between mini at 0x7f0a0596 and
   * mobileTLayout at 0x7f0a0598.
   */
  @IdRes
  public static final int mobile;

  @IdRes
  public static final int mobileTLayout = 0x7f0a0598;

  @IdRes
  public static final int mobile_boxes = 0x7f0a0599;

  /**
   * Gets 2131363226 from the static block; that is 0x7f0a059a, between mobile_boxes at 0x7f0a0599
   * and mobile_no_ref at 0x7f0a059b.
   */
  @IdRes
  public static final int mobile_new;

  @IdRes
  public static final int mobile_no_ref = 0x7f0a059b;

  @IdRes
  public static final int mode_in = 0x7f0a059c;

  @IdRes
  public static final int mode_out = 0x7f0a059d;

  @IdRes
  public static final int montage = 0x7f0a059e;

  @IdRes
  public static final int month1 = 0x7f0a059f;

  @IdRes
  public static final int month2 = 0x7f0a05a0;

  @IdRes
  public static final int month3 = 0x7f0a05a1;

  @IdRes
  public static final int monthyear_sel = 0x7f0a05a2;

  @IdRes
  public static final int mother = 0x7f0a05a3;

  @IdRes
  public static final int motherfranch = 0x7f0a05a4;

  @IdRes
  public static final int motherfranchsh = 0x7f0a05a5;

  @IdRes
  public static final int mothername = 0x7f0a05a6;

  @IdRes
  public static final int msg_textview = 0x7f0a05a7;

  @IdRes
  public static final int mstatus = 0x7f0a05a8;

  @IdRes
  public static final int mtrl_child_content_container = 0x7f0a05a9;

  @IdRes
  public static final int mtrl_internal_children_alpha_tag = 0x7f0a05aa;

  @IdRes
  public static final int multiPage = 0x7f0a05ab;

  @IdRes
  public static final int multiply = 0x7f0a05ac;

  @IdRes
  public static final int name = 0x7f0a05ad;

  @IdRes
  public static final int nameuser = 0x7f0a05ae;

  @IdRes
  public static final int nav_controller_view_tag = 0x7f0a05af;

  @IdRes
  public static final int nav_graph = 0x7f0a05b0;

  @IdRes
  public static final int nav_view = 0x7f0a05b1;

  @IdRes
  public static final int navigation_header_container = 0x7f0a05b2;

  @IdRes
  public static final int ndate = 0x7f0a05b3;

  @IdRes
  public static final int net_amt_voucher = 0x7f0a05b4;

  @IdRes
  public static final int never = 0x7f0a05b5;

  @IdRes
  public static final int news_name = 0x7f0a05b6;

  @IdRes
  public static final int next_kishan_feedback_button = 0x7f0a05b7;

  @IdRes
  public static final int noadd = 0x7f0a05b8;

  @IdRes
  public static final int nodata_textview = 0x7f0a05b9;

  @IdRes
  public static final int nomineeaddress = 0x7f0a05ba;

  @IdRes
  public static final int nomineename = 0x7f0a05bb;

  @IdRes
  public static final int nomineerelation = 0x7f0a05bc;

  @IdRes
  public static final int noname = 0x7f0a05bd;

  @IdRes
  public static final int none = 0x7f0a05be;

  @IdRes
  public static final int norel = 0x7f0a05bf;

  @IdRes
  public static final int normal = 0x7f0a05c0;

  @IdRes
  public static final int noti_title = 0x7f0a05c1;

  @IdRes
  public static final int notice_body = 0x7f0a05c2;

  @IdRes
  public static final int notice_dt = 0x7f0a05c3;

  @IdRes
  public static final int notice_link = 0x7f0a05c4;

  @IdRes
  public static final int notice_listView1 = 0x7f0a05c5;

  @IdRes
  public static final int notice_title = 0x7f0a05c6;

  @IdRes
  public static final int notification_background = 0x7f0a05c7;

  @IdRes
  public static final int notification_main_column = 0x7f0a05c8;

  @IdRes
  public static final int notification_main_column_container = 0x7f0a05c9;

  @IdRes
  public static final int numberPicker1 = 0x7f0a05ca;

  @IdRes
  public static final int occupt = 0x7f0a05cb;

  @IdRes
  public static final int occuptation = 0x7f0a05cc;

  @IdRes
  public static final int occuptation_boxes = 0x7f0a05cd;

  @IdRes
  public static final int off = 0x7f0a05ce;

  @IdRes
  public static final int offer = 0x7f0a05cf;

  @IdRes
  public static final int offercontainer = 0x7f0a05d0;

  @IdRes
  public static final int offercontainer_gig = 0x7f0a05d1;

  @IdRes
  public static final int offercontainer_preview = 0x7f0a05d2;

  @IdRes
  public static final int offertvsummary = 0x7f0a05d3;

  @IdRes
  public static final int offertvsummary_gig = 0x7f0a05d4;

  @IdRes
  public static final int offertvsummary_preview = 0x7f0a05d5;

  @IdRes
  public static final int okbtt1 = 0x7f0a05d6;

  @IdRes
  public static final int okbutton = 0x7f0a05d7;

  @IdRes
  public static final int on = 0x7f0a05d8;

  @IdRes
  public static final int onAttachStateChangeListener = 0x7f0a05d9;

  @IdRes
  public static final int onDateChanged = 0x7f0a05da;

  @IdRes
  public static final int otp_history_recycler_view = 0x7f0a05db;

  @IdRes
  public static final int otp_ly = 0x7f0a05dc;

  @IdRes
  public static final int otp_no_time_tv = 0x7f0a05dd;

  @IdRes
  public static final int otp_no_tv = 0x7f0a05de;

  @IdRes
  public static final int otp_time_tv = 0x7f0a05df;

  @IdRes
  public static final int otp_type_tv = 0x7f0a05e0;

  @IdRes
  public static final int otpno = 0x7f0a05e1;

  @IdRes
  public static final int outline = 0x7f0a05e2;

  @IdRes
  public static final int overlay_layout_params_backup = 0x7f0a05e3;

  @IdRes
  public static final int overlay_view = 0x7f0a05e4;

  @IdRes
  public static final int packed = 0x7f0a05e5;

  @IdRes
  public static final int pager = 0x7f0a05e6;

  @IdRes
  public static final int panName = 0x7f0a05e7;

  @IdRes
  public static final int panimgdocument = 0x7f0a05e8;

  @IdRes
  public static final int parallax = 0x7f0a05e9;

  @IdRes
  public static final int parent = 0x7f0a05ea;

  @IdRes
  public static final int parentMatrix = 0x7f0a05eb;

  @IdRes
  public static final int parentPanel = 0x7f0a05ec;

  @IdRes
  public static final int parent_matrix = 0x7f0a05ed;

  @IdRes
  public static final int partmobile = 0x7f0a05ee;

  @IdRes
  public static final int partmobilesh = 0x7f0a05ef;

  @IdRes
  public static final int partname = 0x7f0a05f0;

  @IdRes
  public static final int partnamesh = 0x7f0a05f1;

  @IdRes
  public static final int password = 0x7f0a05f2;

  @IdRes
  public static final int pbchat = 0x7f0a05f3;

  @IdRes
  public static final int pdate = 0x7f0a05f4;

  @IdRes
  public static final int pdf_viewer_nav = 0x7f0a05f5;

  @IdRes
  public static final int percent = 0x7f0a05f6;

  @IdRes
  public static final int personel_details = 0x7f0a05f7;

  @IdRes
  public static final int photo_uplod_row = 0x7f0a05f8;

  @IdRes
  public static final int pickDate = 0x7f0a05f9;

  @IdRes
  public static final int pickDateto = 0x7f0a05fa;

  @IdRes
  public static final int picker_day = 0x7f0a05fb;

  @IdRes
  public static final int picker_month = 0x7f0a05fc;

  @IdRes
  public static final int picker_year = 0x7f0a05fd;

  @IdRes
  public static final int pin = 0x7f0a05fe;

  @IdRes
  public static final int pincode = 0x7f0a05ff;

  @IdRes
  public static final int pincode_boxes = 0x7f0a0600;

  @IdRes
  public static final int preview = 0x7f0a0601;

  @IdRes
  public static final int prfno = 0x7f0a0602;

  @IdRes
  public static final int privacy_policy = 0x7f0a0603;

  @IdRes
  public static final int pro_description_textview = 0x7f0a0604;

  @IdRes
  public static final int pro_usage_direction_textview = 0x7f0a0605;

  @IdRes
  public static final int procode_textview = 0x7f0a0606;

  @IdRes
  public static final int product_code_textview = 0x7f0a0607;

  @IdRes
  public static final int product_imageView = 0x7f0a0608;

  @IdRes
  public static final int product_name_textview = 0x7f0a0609;

  @IdRes
  public static final int products_listview = 0x7f0a060a;

  @IdRes
  public static final int profile_id = 0x7f0a060b;

  @IdRes
  public static final int progname = 0x7f0a060c;

  @IdRes
  public static final int progress = 0x7f0a060d;

  @IdRes
  public static final int progressBar = 0x7f0a060e;

  @IdRes
  public static final int progressBar1 = 0x7f0a060f;

  @IdRes
  public static final int progress_bar = 0x7f0a0610;

  @IdRes
  public static final int progress_circular = 0x7f0a0611;

  @IdRes
  public static final int progress_horizontal = 0x7f0a0612;

  @IdRes
  public static final int progressbar = 0x7f0a0613;

  @IdRes
  public static final int progvenue = 0x7f0a0614;

  @IdRes
  public static final int proname_textview = 0x7f0a0615;

  @IdRes
  public static final int proposedbySyn_1 = 0x7f0a0616;

  @IdRes
  public static final int proposedbySyn_2 = 0x7f0a0617;

  @IdRes
  public static final int proposedbyvc = 0x7f0a0618;

  @IdRes
  public static final int proposedbyvc_2 = 0x7f0a0619;

  @IdRes
  public static final int pv_orientation = 0x7f0a061a;

  @IdRes
  public static final int qname = 0x7f0a061b;

  @IdRes
  public static final int qname123 = 0x7f0a061c;

  @IdRes
  public static final int qual = 0x7f0a061d;

  @IdRes
  public static final int qualification = 0x7f0a061e;

  @IdRes
  public static final int ques10_faq = 0x7f0a061f;

  @IdRes
  public static final int ques11_faq = 0x7f0a0620;

  @IdRes
  public static final int ques1_faq = 0x7f0a0621;

  @IdRes
  public static final int ques1_textview = 0x7f0a0622;

  @IdRes
  public static final int ques2_faq = 0x7f0a0623;

  @IdRes
  public static final int ques2_textview = 0x7f0a0624;

  @IdRes
  public static final int ques3_faq = 0x7f0a0625;

  @IdRes
  public static final int ques3_textview = 0x7f0a0626;

  @IdRes
  public static final int ques4_faq = 0x7f0a0627;

  @IdRes
  public static final int ques4_textview = 0x7f0a0628;

  @IdRes
  public static final int ques5_faq = 0x7f0a0629;

  @IdRes
  public static final int ques5_textview = 0x7f0a062a;

  @IdRes
  public static final int ques6_faq = 0x7f0a062b;

  @IdRes
  public static final int ques7_faq = 0x7f0a062c;

  @IdRes
  public static final int ques8_faq = 0x7f0a062d;

  @IdRes
  public static final int ques9_faq = 0x7f0a062e;

  @IdRes
  public static final int r1 = 0x7f0a062f;

  @IdRes
  public static final int r10 = 0x7f0a0630;

  @IdRes
  public static final int r11 = 0x7f0a0631;

  @IdRes
  public static final int r12 = 0x7f0a0632;

  @IdRes
  public static final int r13 = 0x7f0a0633;

  @IdRes
  public static final int r14 = 0x7f0a0634;

  @IdRes
  public static final int r15 = 0x7f0a0635;

  @IdRes
  public static final int r2 = 0x7f0a0636;

  @IdRes
  public static final int r3 = 0x7f0a0637;

  @IdRes
  public static final int r4 = 0x7f0a0638;

  @IdRes
  public static final int r5 = 0x7f0a0639;

  @IdRes
  public static final int r6 = 0x7f0a063a;

  @IdRes
  public static final int r7 = 0x7f0a063b;

  @IdRes
  public static final int r8 = 0x7f0a063c;

  @IdRes
  public static final int r9 = 0x7f0a063d;

  @IdRes
  public static final int radio = 0x7f0a063e;

  @IdRes
  public static final int radio1 = 0x7f0a063f;

  @IdRes
  public static final int radio11 = 0x7f0a0640;

  @IdRes
  public static final int radio11No = 0x7f0a0641;

  @IdRes
  public static final int radio11Yes = 0x7f0a0642;

  @IdRes
  public static final int radio1No = 0x7f0a0643;

  @IdRes
  public static final int radio1Yes = 0x7f0a0644;

  @IdRes
  public static final int radio2 = 0x7f0a0645;

  @IdRes
  public static final int radio2No = 0x7f0a0646;

  @IdRes
  public static final int radio2Yes = 0x7f0a0647;

  @IdRes
  public static final int radio3 = 0x7f0a0648;

  @IdRes
  public static final int radio3No = 0x7f0a0649;

  @IdRes
  public static final int radio3Yes = 0x7f0a064a;

  @IdRes
  public static final int radio4 = 0x7f0a064b;

  @IdRes
  public static final int radio4No = 0x7f0a064c;

  @IdRes
  public static final int radio4Yes = 0x7f0a064d;

  @IdRes
  public static final int radio5 = 0x7f0a064e;

  @IdRes
  public static final int radio5No = 0x7f0a064f;

  @IdRes
  public static final int radio5Yes = 0x7f0a0650;

  @IdRes
  public static final int radio6 = 0x7f0a0651;

  @IdRes
  public static final int radio6No = 0x7f0a0652;

  @IdRes
  public static final int radio6Yes = 0x7f0a0653;

  @IdRes
  public static final int radio7 = 0x7f0a0654;

  @IdRes
  public static final int radio7No = 0x7f0a0655;

  @IdRes
  public static final int radio7Yes = 0x7f0a0656;

  @IdRes
  public static final int radio8 = 0x7f0a0657;

  @IdRes
  public static final int radio8No = 0x7f0a0658;

  @IdRes
  public static final int radio8Yes = 0x7f0a0659;

  @IdRes
  public static final int radioAnswer = 0x7f0a065a;

  @IdRes
  public static final int radioButton1 = 0x7f0a065b;

  @IdRes
  public static final int radioButton2 = 0x7f0a065c;

  @IdRes
  public static final int radio_aadhar = 0x7f0a065d;

  @IdRes
  public static final int radio_approved_status = 0x7f0a065e;

  @IdRes
  public static final int radio_directdownline = 0x7f0a065f;

  @IdRes
  public static final int radio_gp = 0x7f0a0660;

  @IdRes
  public static final int radio_gp_driving = 0x7f0a0661;

  @IdRes
  public static final int radio_gp_driving_no = 0x7f0a0662;

  @IdRes
  public static final int radio_gp_driving_yes = 0x7f0a0663;

  @IdRes
  public static final int radio_idaddress = 0x7f0a0664;

  @IdRes
  public static final int radio_multiple = 0x7f0a0665;

  @IdRes
  public static final int radio_new = 0x7f0a0666;

  @IdRes
  public static final int radio_old = 0x7f0a0667;

  @IdRes
  public static final int radio_pending_status = 0x7f0a0668;

  @IdRes
  public static final int radio_reject_status = 0x7f0a0669;

  @IdRes
  public static final int radio_single = 0x7f0a066a;

  @IdRes
  public static final int radiobutton1 = 0x7f0a066b;

  @IdRes
  public static final int radiobutton10 = 0x7f0a066c;

  @IdRes
  public static final int radiobutton11 = 0x7f0a066d;

  @IdRes
  public static final int radiobutton2 = 0x7f0a066e;

  @IdRes
  public static final int radiobutton3 = 0x7f0a066f;

  @IdRes
  public static final int radiobutton4 = 0x7f0a0670;

  @IdRes
  public static final int radiobutton5 = 0x7f0a0671;

  @IdRes
  public static final int radiobutton6 = 0x7f0a0672;

  @IdRes
  public static final int radiobutton7 = 0x7f0a0673;

  @IdRes
  public static final int radiobutton8 = 0x7f0a0674;

  @IdRes
  public static final int radiobutton9 = 0x7f0a0675;

  @IdRes
  public static final int radiogroup_ques1 = 0x7f0a0676;

  @IdRes
  public static final int radiogroup_ques2 = 0x7f0a0677;

  @IdRes
  public static final int radiogroup_ques3 = 0x7f0a0678;

  @IdRes
  public static final int radiogroup_ques4 = 0x7f0a0679;

  @IdRes
  public static final int rank_level = 0x7f0a067a;

  @IdRes
  public static final int ratingBar1 = 0x7f0a067b;

  @IdRes
  public static final int rcadminheading = 0x7f0a067c;

  /**
   * Set in the static block to 2131363453, which is 0x7f0a067d, between rcadminheading at
   * 0x7f0a067c and recycler_view at 0x7f0a067e.
   */
  @IdRes
  public static final int rdno;

  @IdRes
  public static final int recycler_view = 0x7f0a067e;

  /**
   * The static block sets this to 2131363455, which is 0x7f0a067f, between recycler_view at
   * 0x7f0a067e and ref_id at 0x7f0a0680.
   */
  @IdRes
  public static final int ref;

  @IdRes
  public static final int ref_id = 0x7f0a0680;

  @IdRes
  public static final int ref_id_boxes = 0x7f0a0681;

  @IdRes
  public static final int ref_lang = 0x7f0a0682;

  @IdRes
  public static final int ref_no_value = 0x7f0a0683;

  @IdRes
  public static final int refresh_bt1 = 0x7f0a0684;

  @IdRes
  public static final int refresh_button = 0x7f0a0685;

  @IdRes
  public static final int refresh_img = 0x7f0a0686;

  @IdRes
  public static final int regprompt = 0x7f0a0687;

  @IdRes
  public static final int rel1 = 0x7f0a0688;

  @IdRes
  public static final int rel2 = 0x7f0a0689;

  @IdRes
  public static final int rel_1 = 0x7f0a068a;

  @IdRes
  public static final int rel_above = 0x7f0a068b;

  @IdRes
  public static final int rel_bottom = 0x7f0a068c;

  @IdRes
  public static final int rel_container = 0x7f0a068d;

  @IdRes
  public static final int rel_cross_app_promo = 0x7f0a068e;

  @IdRes
  public static final int rel_desc = 0x7f0a068f;

  @IdRes
  public static final int rel_details = 0x7f0a0690;

  @IdRes
  public static final int rel_dist_details = 0x7f0a0691;

  @IdRes
  public static final int rel_distid = 0x7f0a0692;

  @IdRes
  public static final int rel_ecredit = 0x7f0a0693;

  @IdRes
  public static final int rel_franch = 0x7f0a0694;

  @IdRes
  public static final int rel_galway = 0x7f0a0695;

  @IdRes
  public static final int rel_galwaybt = 0x7f0a0696;

  @IdRes
  public static final int rel_galwayexam = 0x7f0a0697;

  @IdRes
  public static final int rel_galwayfoundation = 0x7f0a0698;

  @IdRes
  public static final int rel_galwaykart = 0x7f0a0699;

  @IdRes
  public static final int rel_head = 0x7f0a069a;

  /**
   * Gets 2131363483 from the static block; that is 0x7f0a069b, between rel_head at 0x7f0a069a and
   * rel_lay1 at 0x7f0a069c.
   */
  @IdRes
  public static final int rel_lay;

  @IdRes
  public static final int rel_lay1 = 0x7f0a069c;

  /**
   * Set in the static block to 2131363485, which is 0x7f0a069d, between rel_lay1 at 0x7f0a069c and
   * rel_main at 0x7f0a069e.
   */
  @IdRes
  public static final int rel_lv;

  @IdRes
  public static final int rel_main = 0x7f0a069e;

  /**
   * The static block sets this to 2131363487, which is 0x7f0a069f, between rel_main at 0x7f0a069e
   * and rel_multi at 0x7f0a06a0.
   */
  @IdRes
  public static final int rel_mid;

  @IdRes
  public static final int rel_multi = 0x7f0a06a0;

  @IdRes
  public static final int rel_parent = 0x7f0a06a1;

  @IdRes
  public static final int rel_single = 0x7f0a06a2;

  @IdRes
  public static final int rel_summary = 0x7f0a06a3;

  @IdRes
  public static final int rel_top = 0x7f0a06a4;

  @IdRes
  public static final int rel_top_help = 0x7f0a06a5;

  @IdRes
  public static final int rel_top_item = 0x7f0a06a6;

  @IdRes
  public static final int rel_valid_data = 0x7f0a06a7;

  @IdRes
  public static final int relativeLayout = 0x7f0a06a8;

  @IdRes
  public static final int relative_layout_remarks = 0x7f0a06a9;

  @IdRes
  public static final int relayout_data = 0x7f0a06aa;

  @IdRes
  public static final int relayout_static_value = 0x7f0a06ab;

  /**
   * Gets 2131363500 from the static block; that is 0x7f0a06ac, between relayout_static_value at
   * 0x7f0a06ab and remarkrenter at 0x7f0a06ad.
   */
  @IdRes
  public static final int relist_view_help;

  @IdRes
  public static final int remarkrenter = 0x7f0a06ad;

  @IdRes
  public static final int reqaddress = 0x7f0a06ae;

  @IdRes
  public static final int reqamount = 0x7f0a06af;

  @IdRes
  public static final int reqdate = 0x7f0a06b0;

  @IdRes
  public static final int reqid = 0x7f0a06b1;

  @IdRes
  public static final int reqlocation = 0x7f0a06b2;

  @IdRes
  public static final int reqlocationsh = 0x7f0a06b3;

  @IdRes
  public static final int reqmobile = 0x7f0a06b4;

  @IdRes
  public static final int reqmobilesh = 0x7f0a06b5;

  @IdRes
  public static final int reqname = 0x7f0a06b6;

  @IdRes
  public static final int reqnamesh = 0x7f0a06b7;

  @IdRes
  public static final int reqno = 0x7f0a06b8;

  @IdRes
  public static final int reqstatus = 0x7f0a06b9;

  @IdRes
  public static final int reqzone = 0x7f0a06ba;

  @IdRes
  public static final int return_amt = 0x7f0a06bb;

  @IdRes
  public static final int return_amt_credit = 0x7f0a06bc;

  @IdRes
  public static final int right = 0x7f0a06bd;

  @IdRes
  public static final int right_icon = 0x7f0a06be;

  @IdRes
  public static final int right_side = 0x7f0a06bf;

  @IdRes
  public static final int rl_biz_tool_list = 0x7f0a06c0;

  @IdRes
  public static final int rl_download_sec = 0x7f0a06c1;

  @IdRes
  public static final int rl_navigation_container = 0x7f0a06c2;

  @IdRes
  public static final int rlayout = 0x7f0a06c3;

  @IdRes
  public static final int rlayout_approve_reject = 0x7f0a06c4;

  @IdRes
  public static final int rlayout_new_notice = 0x7f0a06c5;

  @IdRes
  public static final int rlayout_total_ip = 0x7f0a06c6;

  @IdRes
  public static final int rlbottom = 0x7f0a06c7;

  @IdRes
  public static final int rldoc = 0x7f0a06c8;

  @IdRes
  public static final int rlpic = 0x7f0a06c9;

  @IdRes
  public static final int rltop = 0x7f0a06ca;

  @IdRes
  public static final int rltop1 = 0x7f0a06cb;

  @IdRes
  public static final int rltop2 = 0x7f0a06cc;

  @IdRes
  public static final int rltosp = 0x7f0a06cd;

  @IdRes
  public static final int rltosp2 = 0x7f0a06ce;

  /**
   * Set in the static block to 2131363535, which is 0x7f0a06cf, between rltosp2 at 0x7f0a06ce and
   * rlv_report_process_log at 0x7f0a06d0.
   */
  @IdRes
  public static final int rlv_mbUpdate_report;

  @IdRes
  public static final int rlv_report_process_log = 0x7f0a06d0;

  @IdRes
  public static final int rootLayout = 0x7f0a06d1;

  @IdRes
  public static final int roster_trainer_name = 0x7f0a06d2;

  @IdRes
  public static final int round = 0x7f0a06d3;

  @IdRes
  public static final int runningTransitions = 0x7f0a06d4;

  @IdRes
  public static final int ry_download_document = 0x7f0a06d5;

  @IdRes
  public static final int samemonthname = 0x7f0a06d6;

  @IdRes
  public static final int satellite = 0x7f0a06d7;

  @IdRes
  public static final int save_image_matrix = 0x7f0a06d8;

  @IdRes
  public static final int save_layout = 0x7f0a06d9;

  @IdRes
  public static final int save_non_transition_alpha = 0x7f0a06da;

  @IdRes
  public static final int save_scale_type = 0x7f0a06db;

  @IdRes
  public static final int sc_layout_view = 0x7f0a06dc;

  @IdRes
  public static final int scene_layoutid_cache = 0x7f0a06dd;

  @IdRes
  public static final int screen = 0x7f0a06de;

  @IdRes
  public static final int scroll = 0x7f0a06df;

  @IdRes
  public static final int scrollIndicatorDown = 0x7f0a06e0;

  @IdRes
  public static final int scrollIndicatorUp = 0x7f0a06e1;

  @IdRes
  public static final int scrollView = 0x7f0a06e2;

  @IdRes
  public static final int scrollView1 = 0x7f0a06e3;

  @IdRes
  public static final int scrollView_add_record = 0x7f0a06e4;

  @IdRes
  public static final int scroll_layout_view = 0x7f0a06e5;

  @IdRes
  public static final int scroll_top = 0x7f0a06e6;

  @IdRes
  public static final int scroll_view = 0x7f0a06e7;

  @IdRes
  public static final int scrollable = 0x7f0a06e8;

  @IdRes
  public static final int sdate = 0x7f0a06e9;

  @IdRes
  public static final int search_badge = 0x7f0a06ea;

  @IdRes
  public static final int search_bar = 0x7f0a06eb;

  @IdRes
  public static final int search_button = 0x7f0a06ec;

  @IdRes
  public static final int search_close_btn = 0x7f0a06ed;

  @IdRes
  public static final int search_edit_frame = 0x7f0a06ee;

  @IdRes
  public static final int search_go_btn = 0x7f0a06ef;

  @IdRes
  public static final int search_mag_icon = 0x7f0a06f0;

  @IdRes
  public static final int search_plate = 0x7f0a06f1;

  @IdRes
  public static final int search_product = 0x7f0a06f2;

  @IdRes
  public static final int search_src_text = 0x7f0a06f3;

  @IdRes
  public static final int search_view = 0x7f0a06f4;

  @IdRes
  public static final int search_voice_btn = 0x7f0a06f5;

  @IdRes
  public static final int search_voice_btn_menu = 0x7f0a06f6;

  @IdRes
  public static final int section_label = 0x7f0a06f7;

  /**
   * selCatType, selFranchisee and selState are all blank finals. The static block gives them
   * 2131363576 to 2131363578, which are 0x7f0a06f8 to 0x7f0a06fa, following section_label at
   * 0x7f0a06f7.
   */
  @IdRes
  public static final int selCatType;

  /**
   * Its static value 2131363577 is 0x7f0a06f9, one above selCatType.
   */
  @IdRes
  public static final int selFranchisee;

  /**
   * Its static value 2131363578 is 0x7f0a06fa, one below selatt at 0x7f0a06fb.
   */
  @IdRes
  public static final int selState;

  @IdRes
  public static final int selatt = 0x7f0a06fb;

  /**
   * Set in the static block to 2131363580, which is 0x7f0a06fc, between selatt at 0x7f0a06fb and
   * select_dialog_listview at 0x7f0a06fd.
   */
  @IdRes
  public static final int select_data_type;

  @IdRes
  public static final int select_dialog_listview = 0x7f0a06fd;

  @IdRes
  public static final int select_fZone = 0x7f0a06fe;

  /**
   * The static block sets this to 2131363583, which is 0x7f0a06ff, one above select_fZone at
   * 0x7f0a06fe.
   */
  @IdRes
  public static final int select_fran_Zone;

  /**
   * Gets 2131363584 from the static block; that is 0x7f0a0700, between select_fran_Zone at
   * 0x7f0a06ff and selected at 0x7f0a0701.
   */
  @IdRes
  public static final int select_status;

  @IdRes
  public static final int selected = 0x7f0a0701;

  @IdRes
  public static final int selfr = 0x7f0a0702;

  @IdRes
  public static final int selst = 0x7f0a0703;

  @IdRes
  public static final int seltype = 0x7f0a0704;

  @IdRes
  public static final int sequential = 0x7f0a0705;

  @IdRes
  public static final int share = 0x7f0a0706;

  @IdRes
  public static final int share_image = 0x7f0a0707;

  @IdRes
  public static final int sheriff_status = 0x7f0a0708;

  @IdRes
  public static final int shortcut = 0x7f0a0709;

  @IdRes
  public static final int showCustom = 0x7f0a070a;

  @IdRes
  public static final int showHome = 0x7f0a070b;

  @IdRes
  public static final int showTitle = 0x7f0a070c;

  @IdRes
  public static final int show_id_name = 0x7f0a070d;

  @IdRes
  public static final int showproname = 0x7f0a070e;

  @IdRes
  public static final int showtotalaudit = 0x7f0a070f;

  /**
   * The numbers are written in decimal from here, but they continue the same sequence: 2131363600
   * is 0x7f0a0710, one above showtotalaudit's 0x7f0a070f.
   */
  @IdRes
  public static final int showtotalmonth = 2131363600;

  @IdRes
  public static final int showtotalpending = 2131363601;

  @IdRes
  public static final int sign_uplod_row = 2131363602;

  @IdRes
  public static final int singlePage = 2131363603;

  @IdRes
  public static final int siq_action_button = 2131363604;

  @IdRes
  public static final int siq_action_layout = 2131363605;

  @IdRes
  public static final int siq_action_parent = 2131363606;

  @IdRes
  public static final int siq_article_base_frame = 2131363607;

  @IdRes
  public static final int siq_article_bottom_view = 2131363608;

  @IdRes
  public static final int siq_article_bottom_view_shadow = 2131363609;

  @IdRes
  public static final int siq_article_content_parent = 2131363610;

  @IdRes
  public static final int siq_article_icon = 2131363611;

  @IdRes
  public static final int siq_article_likes = 2131363612;

  @IdRes
  public static final int siq_article_name = 2131363613;

  @IdRes
  public static final int siq_article_separatorview = 2131363614;

  @IdRes
  public static final int siq_article_views = 2131363615;

  @IdRes
  public static final int siq_article_webview = 2131363616;

  @IdRes
  public static final int siq_articles_count = 2131363617;

  @IdRes
  public static final int siq_articles_emptystate = 2131363618;

  @IdRes
  public static final int siq_articles_framelayout = 2131363619;

  @IdRes
  public static final int siq_articles_likes_icon = 2131363620;

  @IdRes
  public static final int siq_articles_nav_icon = 2131363621;

  @IdRes
  public static final int siq_articles_progress = 2131363622;

  @IdRes
  public static final int siq_articles_toolbar = 2131363623;

  @IdRes
  public static final int siq_articles_view = 2131363624;

  @IdRes
  public static final int siq_att_action_icon = 2131363625;

  @IdRes
  public static final int siq_att_download_button = 2131363626;

  @IdRes
  public static final int siq_att_download_parent = 2131363627;

  @IdRes
  public static final int siq_att_file_ext = 2131363628;

  @IdRes
  public static final int siq_att_ic_parent = 2131363629;

  @IdRes
  public static final int siq_att_icon = 2131363630;

  @IdRes
  public static final int siq_att_name = 2131363631;

  @IdRes
  public static final int siq_att_progressbar = 2131363632;

  @IdRes
  public static final int siq_att_size = 2131363633;

  @IdRes
  public static final int siq_attachment_dialog_image = 2131363634;

  @IdRes
  public static final int siq_attachment_dialog_text = 2131363635;

  @IdRes
  public static final int siq_audio_action_icon = 2131363636;

  @IdRes
  public static final int siq_audio_cancel_icon = 2131363637;

  @IdRes
  public static final int siq_audio_downloading_parent = 2131363638;

  @IdRes
  public static final int siq_audio_duration = 2131363639;

  @IdRes
  public static final int siq_audio_duration_parent = 2131363640;

  @IdRes
  public static final int siq_audio_input = 2131363641;

  @IdRes
  public static final int siq_audio_progressbar = 2131363642;

  @IdRes
  public static final int siq_audio_seekbar = 2131363643;

  @IdRes
  public static final int siq_audio_seekbar_parent = 2131363644;

  @IdRes
  public static final int siq_audioparent = 2131363645;

  @IdRes
  public static final int siq_bg_card_view = 2131363646;

  @IdRes
  public static final int siq_bottom_layout = 2131363647;

  @IdRes
  public static final int siq_calender_from_date_parent = 2131363648;

  @IdRes
  public static final int siq_calender_from_time_parent = 2131363649;

  @IdRes
  public static final int siq_calender_to_date_parent = 2131363650;

  @IdRes
  public static final int siq_calender_to_time_parent = 2131363651;

  @IdRes
  public static final int siq_calender_tz_parent = 2131363652;

  @IdRes
  public static final int siq_category_view = 2131363653;

  @IdRes
  public static final int siq_chat_layout = 2131363654;

  @IdRes
  public static final int siq_chatmessages_parentview = 2131363655;

  @IdRes
  public static final int siq_chatmessagesrecylerview = 2131363656;

  @IdRes
  public static final int siq_chatnow_layout = 2131363657;

  @IdRes
  public static final int siq_chatnow_text = 2131363658;

  @IdRes
  public static final int siq_continue_chat_button = 2131363659;

  @IdRes
  public static final int siq_continue_chat_button_text = 2131363660;

  @IdRes
  public static final int siq_continue_chat_text = 2131363661;

  @IdRes
  public static final int siq_continuechat_parent = 2131363662;

  @IdRes
  public static final int siq_conversation_badge = 2131363663;

  @IdRes
  public static final int siq_conversation_current_chat = 2131363664;

  @IdRes
  public static final int siq_conversation_emptystate = 2131363665;

  @IdRes
  public static final int siq_conversation_image_parent = 2131363666;

  @IdRes
  public static final int siq_conversation_imageview = 2131363667;

  @IdRes
  public static final int siq_conversation_status = 2131363668;

  @IdRes
  public static final int siq_conversation_subtext = 2131363669;

  @IdRes
  public static final int siq_conversation_time = 2131363670;

  @IdRes
  public static final int siq_conversation_time_parent = 2131363671;

  @IdRes
  public static final int siq_conversation_title = 2131363672;

  @IdRes
  public static final int siq_conversation_view = 2131363673;

  @IdRes
  public static final int siq_dept_icon = 2131363674;

  @IdRes
  public static final int siq_dept_name = 2131363675;

  @IdRes
  public static final int siq_dept_status = 2131363676;

  @IdRes
  public static final int siq_dialog_textview = 2131363677;

  @IdRes
  public static final int siq_dialog_toolbar = 2131363678;

  @IdRes
  public static final int siq_dialog_tz_nav = 2131363679;

  @IdRes
  public static final int siq_dislike_icon = 2131363680;

  @IdRes
  public static final int siq_dislike_icon_selected = 2131363681;

  @IdRes
  public static final int siq_dislike_layout = 2131363682;

  @IdRes
  public static final int siq_dislike_text = 2131363683;

  @IdRes
  public static final int siq_empty_state_button_icon = 2131363684;

  @IdRes
  public static final int siq_empty_state_icon = 2131363685;

  @IdRes
  public static final int siq_empty_state_startchat = 2131363686;

  @IdRes
  public static final int siq_empty_state_startchat_layout = 2131363687;

  @IdRes
  public static final int siq_empty_state_text = 2131363688;

  @IdRes
  public static final int siq_end_chat = 2131363689;

  @IdRes
  public static final int siq_fab = 2131363690;

  @IdRes
  public static final int siq_feedback_edittext = 2131363691;

  @IdRes
  public static final int siq_feedback_heading = 2131363692;

  @IdRes
  public static final int siq_feedback_layout = 2131363693;

  @IdRes
  public static final int siq_feedback_parent = 2131363694;

  @IdRes
  public static final int siq_feedback_submit = 2131363695;

  @IdRes
  public static final int siq_feedback_submit_text = 2131363696;

  @IdRes
  public static final int siq_fileparent = 2131363697;

  @IdRes
  public static final int siq_from_date = 2131363698;

  @IdRes
  public static final int siq_from_date_title = 2131363699;

  @IdRes
  public static final int siq_from_time = 2131363700;

  @IdRes
  public static final int siq_from_time_title = 2131363701;

  @IdRes
  public static final int siq_imagepager = 2131363702;

  @IdRes
  public static final int siq_imageparent = 2131363703;

  @IdRes
  public static final int siq_imagepreview = 2131363704;

  @IdRes
  public static final int siq_imagesender = 2131363705;

  @IdRes
  public static final int siq_imagesenttime = 2131363706;

  @IdRes
  public static final int siq_img_progressbar = 2131363707;

  @IdRes
  public static final int siq_img_size = 2131363708;

  @IdRes
  public static final int siq_imgactionimage = 2131363709;

  @IdRes
  public static final int siq_imgactionview = 2131363710;

  @IdRes
  public static final int siq_imgpreview_back = 2131363711;

  @IdRes
  public static final int siq_imgpreview_share = 2131363712;

  @IdRes
  public static final int siq_imgpreview_title = 2131363713;

  @IdRes
  public static final int siq_imgpreview_top = 2131363714;

  @IdRes
  public static final int siq_imgpreviewlayout = 2131363715;

  @IdRes
  public static final int siq_info_msg = 2131363716;

  @IdRes
  public static final int siq_infoview_parent = 2131363717;

  @IdRes
  public static final int siq_like_icon = 2131363718;

  @IdRes
  public static final int siq_like_icon_selected = 2131363719;

  @IdRes
  public static final int siq_like_layout = 2131363720;

  @IdRes
  public static final int siq_like_text = 2131363721;

  @IdRes
  public static final int siq_line_break = 2131363722;

  @IdRes
  public static final int siq_livechattoolbar = 2131363723;

  @IdRes
  public static final int siq_location_bottom_header = 2131363724;

  @IdRes
  public static final int siq_location_bottom_header_image = 2131363725;

  @IdRes
  public static final int siq_location_bottom_header_imagelayout = 2131363726;

  @IdRes
  public static final int siq_location_bottom_subtext = 2131363727;

  @IdRes
  public static final int siq_location_bottom_text = 2131363728;

  @IdRes
  public static final int siq_location_bottomsheet = 2131363729;

  @IdRes
  public static final int siq_location_image = 2131363730;

  @IdRes
  public static final int siq_location_sug_header = 2131363731;

  @IdRes
  public static final int siq_location_sug_header_text = 2131363732;

  @IdRes
  public static final int siq_location_sug_image = 2131363733;

  @IdRes
  public static final int siq_location_sug_image_layout = 2131363734;

  @IdRes
  public static final int siq_location_sug_place_address = 2131363735;

  @IdRes
  public static final int siq_location_sug_place_layout = 2131363736;

  @IdRes
  public static final int siq_location_sug_place_title = 2131363737;

  @IdRes
  public static final int siq_location_suggestions_list = 2131363738;

  @IdRes
  public static final int siq_location_text = 2131363739;

  @IdRes
  public static final int siq_log_button = 2131363740;

  @IdRes
  public static final int siq_log_button_text = 2131363741;

  @IdRes
  public static final int siq_log_info = 2131363742;

  @IdRes
  public static final int siq_main_msg_layout = 2131363743;

  @IdRes
  public static final int siq_map_container = 2131363744;

  @IdRes
  public static final int siq_map_radius_icon = 2131363745;

  @IdRes
  public static final int siq_map_radius_parent = 2131363746;

  @IdRes
  public static final int siq_map_radius_text = 2131363747;

  @IdRes
  public static final int siq_messages_progress = 2131363748;

  @IdRes
  public static final int siq_msg_att_img = 2131363749;

  @IdRes
  public static final int siq_msg_att_img_blur = 2131363750;

  @IdRes
  public static final int siq_msg_att_img_middleview = 2131363751;

  @IdRes
  public static final int siq_msg_att_view = 2131363752;

  @IdRes
  public static final int siq_msg_audio_view = 2131363753;

  @IdRes
  public static final int siq_msg_container = 2131363754;

  @IdRes
  public static final int siq_msg_feedback = 2131363755;

  @IdRes
  public static final int siq_msg_img_view = 2131363756;

  @IdRes
  public static final int siq_msg_input = 2131363757;

  @IdRes
  public static final int siq_msg_location = 2131363758;

  @IdRes
  public static final int siq_msg_location_bg = 2131363759;

  @IdRes
  public static final int siq_msg_log = 2131363760;

  @IdRes
  public static final int siq_msg_rating_icon = 2131363761;

  @IdRes
  public static final int siq_msg_rating_layout = 2131363762;

  @IdRes
  public static final int siq_msg_text = 2131363763;

  @IdRes
  public static final int siq_newmessage = 2131363764;

  @IdRes
  public static final int siq_newmessagetext = 2131363765;

  @IdRes
  public static final int siq_offline_message = 2131363766;

  @IdRes
  public static final int siq_parent_layout = 2131363767;

  @IdRes
  public static final int siq_rating_happy_icon = 2131363768;

  @IdRes
  public static final int siq_rating_happy_parent = 2131363769;

  @IdRes
  public static final int siq_rating_happy_text = 2131363770;

  @IdRes
  public static final int siq_rating_neutral_icon = 2131363771;

  @IdRes
  public static final int siq_rating_neutral_parent = 2131363772;

  @IdRes
  public static final int siq_rating_neutral_text = 2131363773;

  @IdRes
  public static final int siq_rating_parent = 2131363774;

  @IdRes
  public static final int siq_rating_sad_icon = 2131363775;

  @IdRes
  public static final int siq_rating_sad_parent = 2131363776;

  @IdRes
  public static final int siq_rating_sad_text = 2131363777;

  @IdRes
  public static final int siq_recently_viewed = 2131363778;

  @IdRes
  public static final int siq_record_audio_anim_view = 2131363779;

  @IdRes
  public static final int siq_record_button = 2131363780;

  @IdRes
  public static final int siq_record_button_layout = 2131363781;

  @IdRes
  public static final int siq_record_cancel_text = 2131363782;

  @IdRes
  public static final int siq_record_time_layout = 2131363783;

  @IdRes
  public static final int siq_recording_icon = 2131363784;

  @IdRes
  public static final int siq_recording_time = 2131363785;

  @IdRes
  public static final int siq_salesiq_tabview = 2131363786;

  @IdRes
  public static final int siq_screenshot_cancel = 2131363787;

  @IdRes
  public static final int siq_screenshot_cancel_icon = 2131363788;

  @IdRes
  public static final int siq_screenshot_parent = 2131363789;

  @IdRes
  public static final int siq_screenshot_take = 2131363790;

  @IdRes
  public static final int siq_screenshot_take_icon = 2131363791;

  @IdRes
  public static final int siq_search_article_title = 2131363792;

  @IdRes
  public static final int siq_search_empty_state = 2131363793;

  @IdRes
  public static final int siq_search_header = 2131363794;

  @IdRes
  public static final int siq_search_item_list = 2131363795;

  @IdRes
  public static final int siq_search_item_view = 2131363796;

  @IdRes
  public static final int siq_search_progress = 2131363797;

  @IdRes
  public static final int siq_search_title_layout = 2131363798;

  @IdRes
  public static final int siq_searchtoolbar = 2131363799;

  @IdRes
  public static final int siq_send_button = 2131363800;

  @IdRes
  public static final int siq_send_layout = 2131363801;

  @IdRes
  public static final int siq_sender_avatar = 2131363802;

  @IdRes
  public static final int siq_skip_parent = 2131363803;

  @IdRes
  public static final int siq_skip_text = 2131363804;

  @IdRes
  public static final int siq_skip_view = 2131363805;

  @IdRes
  public static final int siq_slidecancel_view = 2131363806;

  @IdRes
  public static final int siq_slider_seekbar = 2131363807;

  @IdRes
  public static final int siq_slider_seekbar_end = 2131363808;

  @IdRes
  public static final int siq_slider_seekbar_start = 2131363809;

  @IdRes
  public static final int siq_star_1 = 2131363810;

  @IdRes
  public static final int siq_star_10 = 2131363811;

  @IdRes
  public static final int siq_star_10_parent = 2131363812;

  @IdRes
  public static final int siq_star_1_parent = 2131363813;

  @IdRes
  public static final int siq_star_2 = 2131363814;

  @IdRes
  public static final int siq_star_2_parent = 2131363815;

  @IdRes
  public static final int siq_star_3 = 2131363816;

  @IdRes
  public static final int siq_star_3_parent = 2131363817;

  @IdRes
  public static final int siq_star_4 = 2131363818;

  @IdRes
  public static final int siq_star_4_parent = 2131363819;

  @IdRes
  public static final int siq_star_5 = 2131363820;

  @IdRes
  public static final int siq_star_5_parent = 2131363821;

  @IdRes
  public static final int siq_star_6 = 2131363822;

  @IdRes
  public static final int siq_star_6_parent = 2131363823;

  @IdRes
  public static final int siq_star_7 = 2131363824;

  @IdRes
  public static final int siq_star_7_parent = 2131363825;

  @IdRes
  public static final int siq_star_8 = 2131363826;

  @IdRes
  public static final int siq_star_8_parent = 2131363827;

  @IdRes
  public static final int siq_star_9 = 2131363828;

  @IdRes
  public static final int siq_star_9_parent = 2131363829;

  @IdRes
  public static final int siq_start_chat_fab = 2131363830;

  @IdRes
  public static final int siq_startchat_layout = 2131363831;

  @IdRes
  public static final int siq_submit = 2131363832;

  @IdRes
  public static final int siq_suggestion_parent = 2131363833;

  @IdRes
  public static final int siq_suggestion_text = 2131363834;

  @IdRes
  public static final int siq_suggestion_view = 2131363835;

  @IdRes
  public static final int siq_suggestions_list = 2131363836;

  @IdRes
  public static final int siq_tab_icon = 2131363837;

  @IdRes
  public static final int siq_tab_text = 2131363838;

  @IdRes
  public static final int siq_text_file_input = 2131363839;

  @IdRes
  public static final int siq_thanks_feedback = 2131363840;

  @IdRes
  public static final int siq_timer_layout = 2131363841;

  @IdRes
  public static final int siq_timerclocktext = 2131363842;

  @IdRes
  public static final int siq_timeslot_list = 2131363843;

  @IdRes
  public static final int siq_timeslot_parent = 2131363844;

  @IdRes
  public static final int siq_timeslot_slot_layout = 2131363845;

  @IdRes
  public static final int siq_timeslot_text = 2131363846;

  @IdRes
  public static final int siq_timeslot_title = 2131363847;

  @IdRes
  public static final int siq_timeslot_tz_parent = 2131363848;

  @IdRes
  public static final int siq_timeslot_view = 2131363849;

  @IdRes
  public static final int siq_timetextview = 2131363850;

  @IdRes
  public static final int siq_timezone_list = 2131363851;

  @IdRes
  public static final int siq_to_date = 2131363852;

  @IdRes
  public static final int siq_to_date_title = 2131363853;

  @IdRes
  public static final int siq_to_time = 2131363854;

  @IdRes
  public static final int siq_to_time_title = 2131363855;

  @IdRes
  public static final int siq_transfer_content = 2131363856;

  @IdRes
  public static final int siq_transfer_no = 2131363857;

  @IdRes
  public static final int siq_transfer_no_text = 2131363858;

  @IdRes
  public static final int siq_transfer_operator_layout = 2131363859;

  @IdRes
  public static final int siq_transfer_yes = 2131363860;

  @IdRes
  public static final int siq_transfer_yes_text = 2131363861;

  @IdRes
  public static final int siq_typing_circle1 = 2131363862;

  @IdRes
  public static final int siq_typing_circle2 = 2131363863;

  @IdRes
  public static final int siq_typing_circle3 = 2131363864;

  @IdRes
  public static final int siq_tz = 2131363865;

  @IdRes
  public static final int siq_tz_offset = 2131363866;

  @IdRes
  public static final int siq_tz_title = 2131363867;

  @IdRes
  public static final int siq_viewpager = 2131363868;

  @IdRes
  public static final int siq_widget_article_item_parent = 2131363869;

  @IdRes
  public static final int siq_widget_article_name = 2131363870;

  @IdRes
  public static final int siq_widget_articles_list = 2131363871;

  @IdRes
  public static final int siq_widget_articles_list_parent = 2131363872;

  @IdRes
  public static final int siq_widget_articles_parent = 2131363873;

  @IdRes
  public static final int siq_widget_articles_title = 2131363874;

  @IdRes
  public static final int siq_widget_bot_skip_layout = 2131363875;

  @IdRes
  public static final int siq_widget_button = 2131363876;

  @IdRes
  public static final int siq_widget_button_icon = 2131363877;

  @IdRes
  public static final int siq_widget_button_text = 2131363878;

  @IdRes
  public static final int siq_widget_description = 2131363879;

  @IdRes
  public static final int siq_widget_dislike_icon = 2131363880;

  @IdRes
  public static final int siq_widget_dislike_parent = 2131363881;

  @IdRes
  public static final int siq_widget_dislike_text = 2131363882;

  @IdRes
  public static final int siq_widget_happiness_parent = 2131363883;

  @IdRes
  public static final int siq_widget_image = 2131363884;

  @IdRes
  public static final int siq_widget_level1_icon = 2131363885;

  @IdRes
  public static final int siq_widget_level1_parent = 2131363886;

  @IdRes
  public static final int siq_widget_level1_text = 2131363887;

  @IdRes
  public static final int siq_widget_level2_icon = 2131363888;

  @IdRes
  public static final int siq_widget_level2_parent = 2131363889;

  @IdRes
  public static final int siq_widget_level2_text = 2131363890;

  @IdRes
  public static final int siq_widget_level3_icon = 2131363891;

  @IdRes
  public static final int siq_widget_level3_parent = 2131363892;

  @IdRes
  public static final int siq_widget_level3_text = 2131363893;

  @IdRes
  public static final int siq_widget_level4_icon = 2131363894;

  @IdRes
  public static final int siq_widget_level4_parent = 2131363895;

  @IdRes
  public static final int siq_widget_level4_text = 2131363896;

  @IdRes
  public static final int siq_widget_level5_icon = 2131363897;

  @IdRes
  public static final int siq_widget_level5_parent = 2131363898;

  @IdRes
  public static final int siq_widget_level5_text = 2131363899;

  @IdRes
  public static final int siq_widget_like_icon = 2131363900;

  @IdRes
  public static final int siq_widget_like_parent = 2131363901;

  @IdRes
  public static final int siq_widget_like_rating_parent = 2131363902;

  @IdRes
  public static final int siq_widget_like_text = 2131363903;

  @IdRes
  public static final int siq_widget_link_divider = 2131363904;

  @IdRes
  public static final int siq_widget_link_image = 2131363905;

  @IdRes
  public static final int siq_widget_link_parent = 2131363906;

  @IdRes
  public static final int siq_widget_link_text = 2131363907;

  @IdRes
  public static final int siq_widget_links_list = 2131363908;

  @IdRes
  public static final int siq_widget_options = 2131363909;

  @IdRes
  public static final int siq_widget_slider_indicator = 2131363910;

  @IdRes
  public static final int siq_widget_slider_indicator_text = 2131363911;

  @IdRes
  public static final int siq_widget_slider_parent = 2131363912;

  @IdRes
  public static final int siq_widget_star_parent = 2131363913;

  @IdRes
  public static final int siq_widget_text = 2131363914;

  @IdRes
  public static final int siq_widget_type_articles = 2131363915;

  @IdRes
  public static final int siq_widget_type_calendar = 2131363916;

  @IdRes
  public static final int siq_widget_type_image = 2131363917;

  @IdRes
  public static final int siq_widget_type_links = 2131363918;

  @IdRes
  public static final int siq_widget_type_location = 2131363919;

  @IdRes
  public static final int siq_widget_type_rating_happy = 2131363920;

  @IdRes
  public static final int siq_widget_type_rating_like = 2131363921;

  @IdRes
  public static final int siq_widget_type_rating_star = 2131363922;

  @IdRes
  public static final int siq_widget_type_selection = 2131363923;

  @IdRes
  public static final int siq_widget_type_slider = 2131363924;

  @IdRes
  public static final int siq_widget_type_timeslots = 2131363925;

  @IdRes
  public static final int skip_tv = 2131363926;

  @IdRes
  public static final int sku_textview = 2131363927;

  @IdRes
  public static final int slide_over = 2131363928;

  @IdRes
  public static final int smallLabel = 2131363929;

  @IdRes
  public static final int snackbar_action = 2131363930;

  @IdRes
  public static final int snackbar_text = 2131363931;

  @IdRes
  public static final int snap = 2131363932;

  @IdRes
  public static final int snapMargins = 2131363933;

  @IdRes
  public static final int social_floating_menu = 2131363934;

  @IdRes
  public static final int social_link_imagebutton = 2131363935;

  @IdRes
  public static final int soojhav_kishan_gosti = 2131363936;

  @IdRes
  public static final int spIRUpline = 2131363937;

  @IdRes
  public static final int spId = 2131363938;

  @IdRes
  public static final int spReason = 2131363939;

  @IdRes
  public static final int sp_doc_list = 2131363940;

  @IdRes
  public static final int sp_doc_list_kyc = 2131363941;

  @IdRes
  public static final int sp_lang = 2131363942;

  @IdRes
  public static final int sp_lang_list = 2131363943;

  @IdRes
  public static final int sp_sel_cat = 2131363944;

  @IdRes
  public static final int sp_sel_type = 2131363945;

  @IdRes
  public static final int sp_type = 2131363946;

  @IdRes
  public static final int spacer = 2131363947;

  @IdRes
  public static final int spbankname = 2131363948;

  @IdRes
  public static final int spfranch = 2131363949;

  @IdRes
  public static final int spid = 2131363950;

  @IdRes
  public static final int spidprooftype = 2131363951;

  @IdRes
  public static final int spidtype = 2131363952;

  @IdRes
  public static final int spin_Status = 2131363953;

  @IdRes
  public static final int spinner1 = 2131363954;

  @IdRes
  public static final int spinnerText = 2131363955;

  @IdRes
  public static final int spinner_Actionstatus = 2131363956;

  @IdRes
  public static final int spinner_Allocated_Sheriff = 2131363957;

  @IdRes
  public static final int spinner_Category = 2131363958;

  @IdRes
  public static final int spinner_Category_Name = 2131363959;

  @IdRes
  public static final int spinner_Complain_against = 2131363960;

  @IdRes
  public static final int spinner_Complain_related_to = 2131363961;

  @IdRes
  public static final int spinner_Credit_Type = 2131363962;

  @IdRes
  public static final int spinner_Date_Type = 2131363963;

  @IdRes
  public static final int spinner_FileName = 2131363964;

  @IdRes
  public static final int spinner_FilterBy = 2131363965;

  @IdRes
  public static final int spinner_MonthYear = 2131363966;

  @IdRes
  public static final int spinner_Select_Month = 2131363967;

  @IdRes
  public static final int spinner_Select_Problem_MonthYear = 2131363968;

  @IdRes
  public static final int spinner_Select_Problem_Type = 2131363969;

  @IdRes
  public static final int spinner_Select_Sharing_MonthYear = 2131363970;

  @IdRes
  public static final int spinner_Select_Sharing_Type = 2131363971;

  @IdRes
  public static final int spinner_Select_Type = 2131363972;

  /**
   * spinner_Status is 2131363973, while spinner_status is 2131364005; the two names differ only in
   * case but hold different values.
   */
  @IdRes
  public static final int spinner_Status = 2131363973;

  @IdRes
  public static final int spinner_blood_profile = 2131363974;

  @IdRes
  public static final int spinner_city_gig = 2131363975;

  @IdRes
  public static final int spinner_city_gig_report = 2131363976;

  @IdRes
  public static final int spinner_city_profile = 2131363977;

  @IdRes
  public static final int spinner_data = 2131363978;

  @IdRes
  public static final int spinner_department = 2131363979;

  @IdRes
  public static final int spinner_district_profile = 2131363980;

  @IdRes
  public static final int spinner_document_type = 2131363981;

  @IdRes
  public static final int spinner_financial_year = 2131363982;

  @IdRes
  public static final int spinner_franch = 2131363983;

  @IdRes
  public static final int spinner_gender_profile = 2131363984;

  @IdRes
  public static final int spinner_itemList = 2131363985;

  @IdRes
  public static final int spinner_language = 2131363986;

  @IdRes
  public static final int spinner_location_code = 2131363987;

  @IdRes
  public static final int spinner_location_head = 2131363988;

  @IdRes
  public static final int spinner_marital_profile = 2131363989;

  @IdRes
  public static final int spinner_month_year = 2131363990;

  @IdRes
  public static final int spinner_product = 2131363991;

  @IdRes
  public static final int spinner_product_group = 2131363992;

  @IdRes
  public static final int spinner_qualification_gig = 2131363993;

  @IdRes
  public static final int spinner_qualification_gig_report = 2131363994;

  @IdRes
  public static final int spinner_qualification_profile = 2131363995;

  @IdRes
  public static final int spinner_relationship_gig = 2131363996;

  @IdRes
  public static final int spinner_relationship_gig_report = 2131363997;

  @IdRes
  public static final int spinner_select_lang = 2131363998;

  @IdRes
  public static final int spinner_select_lang_kra_list = 2131363999;

  @IdRes
  public static final int spinner_selection_type = 2131364000;

  @IdRes
  public static final int spinner_state = 2131364001;

  @IdRes
  public static final int spinner_state_gig = 2131364002;

  @IdRes
  public static final int spinner_state_gig_report = 2131364003;

  @IdRes
  public static final int spinner_state_profile = 2131364004;

  @IdRes
  public static final int spinner_status = 2131364005;

  @IdRes
  public static final int spinner_task_status = 2131364006;

  @IdRes
  public static final int spinner_task_status_report = 2131364007;

  @IdRes
  public static final int spinner_to_month_year = 2131364008;

  @IdRes
  public static final int spinner_type_of_register = 2131364009;

  /**
   * Hex notation returns here. 0x7f0a08aa is 2131364010, one above spinner_type_of_register's
   * decimal 2131364009.
   */
  @IdRes
  public static final int spinner_volunteer_service = 0x7f0a08aa;

  @IdRes
  public static final int spinnerfranchise = 0x7f0a08ab;

  @IdRes
  public static final int spinnermonth = 0x7f0a08ac;

  @IdRes
  public static final int spinnerpro = 0x7f0a08ad;

  @IdRes
  public static final int spinnerprolevel = 0x7f0a08ae;

  @IdRes
  public static final int spinnersale = 0x7f0a08af;

  @IdRes
  public static final int spinnersaleyear = 0x7f0a08b0;

  @IdRes
  public static final int spinnerselmonth = 0x7f0a08b1;

  @IdRes
  public static final int spkit = 0x7f0a08b2;

  @IdRes
  public static final int splanguage = 0x7f0a08b3;

  @IdRes
  public static final int split_action_bar = 0x7f0a08b4;

  @IdRes
  public static final int spmobile = 0x7f0a08b5;

  @IdRes
  public static final int spmonth = 0x7f0a08b6;

  @IdRes
  public static final int spmyear = 0x7f0a08b7;

  @IdRes
  public static final int spname = 0x7f0a08b8;

  @IdRes
  public static final int sponsor = 0x7f0a08b9;

  @IdRes
  public static final int sponsor_boxes = 0x7f0a08ba;

  @IdRes
  public static final int sponsor_mobile = 0x7f0a08bb;

  @IdRes
  public static final int sponsor_mobile_boxes = 0x7f0a08bc;

  @IdRes
  public static final int sponsor_name = 0x7f0a08bd;

  @IdRes
  public static final int spread = 0x7f0a08be;

  @IdRes
  public static final int spread_inside = 0x7f0a08bf;

  @IdRes
  public static final int spvc = 0x7f0a08c0;

  @IdRes
  public static final int spworklogcat = 0x7f0a08c1;

  @IdRes
  public static final int spworklogdept = 0x7f0a08c2;

  @IdRes
  public static final int spworklogstatus = 0x7f0a08c3;

  @IdRes
  public static final int spworklogtype = 0x7f0a08c4;

  @IdRes
  public static final int spyear = 0x7f0a08c5;

  @IdRes
  public static final int square = 0x7f0a08c6;

  @IdRes
  public static final int sr_no_tv = 0x7f0a08c7;

  @IdRes
  public static final int src_atop = 0x7f0a08c8;

  @IdRes
  public static final int src_in = 0x7f0a08c9;

  @IdRes
  public static final int src_over = 0x7f0a08ca;

  @IdRes
  public static final int standard = 0x7f0a08cb;

  @IdRes
  public static final int staricon = 0x7f0a08cc;

  @IdRes
  public static final int start = 0x7f0a08cd;

  @IdRes
  public static final int starttime = 0x7f0a08ce;

  @IdRes
  public static final int state = 0x7f0a08cf;

  @IdRes
  public static final int state_boxes = 0x7f0a08d0;

  @IdRes
  public static final int status = 0x7f0a08d1;

  @IdRes
  public static final int status_audit = 0x7f0a08d2;

  @IdRes
  public static final int stretch = 0x7f0a08d3;

  @IdRes
  public static final int sub_textview = 0x7f0a08d4;

  @IdRes
  public static final int subject = 0x7f0a08d5;

  @IdRes
  public static final int submenuarrow = 0x7f0a08d6;

  @IdRes
  public static final int submit_area = 0x7f0a08d7;

  @IdRes
  public static final int submit_kishan_gosti_button = 0x7f0a08d8;

  @IdRes
  public static final int sview = 0x7f0a08d9;

  @IdRes
  public static final int synRemark_1 = 0x7f0a08da;

  @IdRes
  public static final int synRemark_2 = 0x7f0a08db;

  @IdRes
  public static final int syndid = 0x7f0a08dc;

  @IdRes
  public static final int syndname = 0x7f0a08dd;

  @IdRes
  public static final int t_row_franch_lable = 0x7f0a08de;

  @IdRes
  public static final int t_row_franch_spinner = 0x7f0a08df;

  @IdRes
  public static final int tabMode = 0x7f0a08e0;

  @IdRes
  public static final int tableLayout1 = 0x7f0a08e1;

  @IdRes
  public static final int tableLayout2 = 0x7f0a08e2;

  @IdRes
  public static final int tableLayout3 = 0x7f0a08e3;

  @IdRes
  public static final int tableLayout4 = 0x7f0a08e4;

  @IdRes
  public static final int tableLayout_form = 0x7f0a08e5;

  @IdRes
  public static final int tableRow1 = 0x7f0a08e6;

  @IdRes
  public static final int tableRow3 = 0x7f0a08e7;

  @IdRes
  public static final int tableRowAadhar = 0x7f0a08e8;

  @IdRes
  public static final int tableRowAadhar_back = 0x7f0a08e9;

  @IdRes
  public static final int tableRowAddress = 0x7f0a08ea;

  @IdRes
  public static final int tableRowAge = 0x7f0a08eb;

  @IdRes
  public static final int tableRowId = 0x7f0a08ec;

  @IdRes
  public static final int tableRowaddress = 0x7f0a08ed;

  @IdRes
  public static final int tableRowadmin = 0x7f0a08ee;

  @IdRes
  public static final int tableRowdob = 0x7f0a08ef;

  @IdRes
  public static final int tableRowdoj = 0x7f0a08f0;

  @IdRes
  public static final int tableRowenter = 0x7f0a08f1;

  @IdRes
  public static final int tableRowfather = 0x7f0a08f2;

  @IdRes
  public static final int tableRowhead = 0x7f0a08f3;

  @IdRes
  public static final int tableRowhead1 = 0x7f0a08f4;

  @IdRes
  public static final int tableRowhead2 = 0x7f0a08f5;

  @IdRes
  public static final int tableRowhead3 = 0x7f0a08f6;

  @IdRes
  public static final int tableRowheadSign = 0x7f0a08f7;

  @IdRes
  public static final int tableRowimg = 0x7f0a08f8;

  @IdRes
  public static final int tableRowmobile = 0x7f0a08f9;

  @IdRes
  public static final int tableRowname = 0x7f0a08fa;

  @IdRes
  public static final int tableRowspdetail = 0x7f0a08fb;

  @IdRes
  public static final int table_lay = 0x7f0a08fc;

  @IdRes
  public static final int table_layout = 0x7f0a08fd;

  @IdRes
  public static final int table_layout_id = 0x7f0a08fe;

  @IdRes
  public static final int table_layout_report = 0x7f0a08ff;

  @IdRes
  public static final int table_layout_report1 = 0x7f0a0900;

  @IdRes
  public static final int table_layout_top = 0x7f0a0901;

  @IdRes
  public static final int table_row_rc_qty_1 = 0x7f0a0902;

  @IdRes
  public static final int table_row_rc_qty_2 = 0x7f0a0903;

  @IdRes
  public static final int table_row_vc_qty_1 = 0x7f0a0904;

  @IdRes
  public static final int table_row_vc_qty_2 = 0x7f0a0905;

  @IdRes
  public static final int tablelayout_edit_panel = 0x7f0a0906;

  @IdRes
  public static final int tablepb = 0x7f0a0907;

  @IdRes
  public static final int tablepercentage = 0x7f0a0908;

  @IdRes
  public static final int tablerow_huswife = 0x7f0a0909;

  @IdRes
  public static final int tabsPayment = 0x7f0a090a;

  @IdRes
  public static final int tag_accessibility_actions = 0x7f0a090b;

  @IdRes
  public static final int tag_accessibility_clickable_spans = 0x7f0a090c;

  @IdRes
  public static final int tag_accessibility_heading = 0x7f0a090d;

  @IdRes
  public static final int tag_accessibility_pane_title = 0x7f0a090e;

  @IdRes
  public static final int tag_screen_reader_focusable = 0x7f0a090f;

  @IdRes
  public static final int tag_transition_group = 0x7f0a0910;

  @IdRes
  public static final int tag_unhandled_key_event_manager = 0x7f0a0911;

  @IdRes
  public static final int tag_unhandled_key_listeners = 0x7f0a0912;

  @IdRes
  public static final int tb_list_view = 0x7f0a0913;

  @IdRes
  public static final int tbl_below = 0x7f0a0914;

  @IdRes
  public static final int tbl_bottom = 0x7f0a0915;

  @IdRes
  public static final int tbl_doc_no = 0x7f0a0916;

  @IdRes
  public static final int tbl_id_proof = 0x7f0a0917;

  @IdRes
  public static final int tbl_lay1 = 0x7f0a0918;

  @IdRes
  public static final int tbl_layout = 0x7f0a0919;

  @IdRes
  public static final int tbl_ma = 0x7f0a091a;

  @IdRes
  public static final int tbl_notice = 0x7f0a091b;

  @IdRes
  public static final int tbl_row_old = 0x7f0a091c;

  @IdRes
  public static final int tbl_rw1 = 0x7f0a091d;

  @IdRes
  public static final int tbl_rw10 = 0x7f0a091e;

  @IdRes
  public static final int tbl_rw11 = 0x7f0a091f;

  @IdRes
  public static final int tbl_rw12 = 0x7f0a0920;

  @IdRes
  public static final int tbl_rw13 = 0x7f0a0921;

  @IdRes
  public static final int tbl_rw14 = 0x7f0a0922;

  @IdRes
  public static final int tbl_rw15 = 0x7f0a0923;

  @IdRes
  public static final int tbl_rw16 = 0x7f0a0924;

  @IdRes
  public static final int tbl_rw17 = 0x7f0a0925;

  @IdRes
  public static final int tbl_rw18 = 0x7f0a0926;

  @IdRes
  public static final int tbl_rw19 = 0x7f0a0927;

  @IdRes
  public static final int tbl_rw2 = 0x7f0a0928;

  @IdRes
  public static final int tbl_rw20 = 0x7f0a0929;

  @IdRes
  public static final int tbl_rw21 = 0x7f0a092a;

  @IdRes
  public static final int tbl_rw22 = 0x7f0a092b;

  @IdRes
  public static final int tbl_rw23 = 0x7f0a092c;

  @IdRes
  public static final int tbl_rw24 = 0x7f0a092d;

  @IdRes
  public static final int tbl_rw3 = 0x7f0a092e;

  @IdRes
  public static final int tbl_rw4 = 0x7f0a092f;

  @IdRes
  public static final int tbl_rw5 = 0x7f0a0930;

  @IdRes
  public static final int tbl_rw6 = 0x7f0a0931;

  @IdRes
  public static final int tbl_rw7 = 0x7f0a0932;

  @IdRes
  public static final int tbl_rw8 = 0x7f0a0933;

  @IdRes
  public static final int tbl_rw9 = 0x7f0a0934;

  @IdRes
  public static final int tbl_spinner = 0x7f0a0935;

  @IdRes
  public static final int tbl_top = 0x7f0a0936;

  @IdRes
  public static final int tble_layout = 0x7f0a0937;

  @IdRes
  public static final int terrain = 0x7f0a0938;

  @IdRes
  public static final int text = 0x7f0a0939;

  @IdRes
  public static final int text2 = 0x7f0a093a;

  @IdRes
  public static final int textField_noname = 0x7f0a093b;

  @IdRes
  public static final int textField_norel = 0x7f0a093c;

  @IdRes
  public static final int textSpacerNoButtons = 0x7f0a093d;

  @IdRes
  public static final int textSpacerNoTitle = 0x7f0a093e;

  @IdRes
  public static final int textStart = 0x7f0a093f;

  @IdRes
  public static final int textView = 0x7f0a0940;

  @IdRes
  public static final int textView1 = 0x7f0a0941;

  @IdRes
  public static final int textView10 = 0x7f0a0942;

  @IdRes
  public static final int textView11 = 0x7f0a0943;

  @IdRes
  public static final int textView12 = 0x7f0a0944;

  @IdRes
  public static final int textView13 = 0x7f0a0945;

  @IdRes
  public static final int textView14 = 0x7f0a0946;

  @IdRes
  public static final int textView15 = 0x7f0a0947;

  @IdRes
  public static final int textView16 = 0x7f0a0948;

  @IdRes
  public static final int textView17 = 0x7f0a0949;

  @IdRes
  public static final int textView18 = 0x7f0a094a;

  @IdRes
  public static final int textView19 = 0x7f0a094b;

  @IdRes
  public static final int textView2 = 0x7f0a094c;

  @IdRes
  public static final int textView20 = 0x7f0a094d;

  @IdRes
  public static final int textView21 = 0x7f0a094e;

  @IdRes
  public static final int textView22 = 0x7f0a094f;

  @IdRes
  public static final int textView23 = 0x7f0a0950;

  @IdRes
  public static final int textView3 = 0x7f0a0951;

  @IdRes
  public static final int textView32 = 0x7f0a0952;

  @IdRes
  public static final int textView4 = 0x7f0a0953;

  @IdRes
  public static final int textView5 = 0x7f0a0954;

  @IdRes
  public static final int textView6 = 0x7f0a0955;

  @IdRes
  public static final int textView62 = 0x7f0a0956;

  @IdRes
  public static final int textView64 = 0x7f0a0957;

  @IdRes
  public static final int textView66 = 0x7f0a0958;

  @IdRes
  public static final int textView68 = 0x7f0a0959;

  @IdRes
  public static final int textView6q = 0x7f0a095a;

  @IdRes
  public static final int textView7 = 0x7f0a095b;

  @IdRes
  public static final int textView8 = 0x7f0a095c;

  @IdRes
  public static final int textView81 = 0x7f0a095d;

  @IdRes
  public static final int textView9 = 0x7f0a095e;

  @IdRes
  public static final int textViewQ2 = 0x7f0a095f;

  @IdRes
  public static final int textViewQ3 = 0x7f0a0960;

  @IdRes
  public static final int textView_acc_holder_name = 0x7f0a0961;

  @IdRes
  public static final int textView_address = 0x7f0a0962;

  @IdRes
  public static final int textView_amount = 0x7f0a0963;

  @IdRes
  public static final int textView_id = 0x7f0a0964;

  @IdRes
  public static final int textView_ip = 0x7f0a0965;

  @IdRes
  public static final int textView_level = 0x7f0a0966;

  @IdRes
  public static final int textView_name = 0x7f0a0967;

  @IdRes
  public static final int textView_percentage = 0x7f0a0968;

  @IdRes
  public static final int textView_rank = 0x7f0a0969;

  @IdRes
  public static final int textView_uid = 0x7f0a096a;

  @IdRes
  public static final int textWatcher = 0x7f0a096b;

  @IdRes
  public static final int text_Name = 0x7f0a096c;

  @IdRes
  public static final int text_api_ref_no = 0x7f0a096d;

  @IdRes
  public static final int text_cd_qualify = 0x7f0a096e;

  @IdRes
  public static final int text_cd_qualify_value = 0x7f0a096f;

  @IdRes
  public static final int text_counted_ip = 0x7f0a0970;

  @IdRes
  public static final int text_counted_ip_value = 0x7f0a0971;

  @IdRes
  public static final int text_field_boxes = 0x7f0a0972;

  @IdRes
  public static final int text_field_boxes_bottom = 0x7f0a0973;

  @IdRes
  public static final int text_field_boxes_clear_button = 0x7f0a0974;

  @IdRes
  public static final int text_field_boxes_counter = 0x7f0a0975;

  @IdRes
  public static final int text_field_boxes_editTextLayout = 0x7f0a0976;

  @IdRes
  public static final int text_field_boxes_end_icon_button = 0x7f0a0977;

  @IdRes
  public static final int text_field_boxes_helper = 0x7f0a0978;

  @IdRes
  public static final int text_field_boxes_imageView = 0x7f0a0979;

  @IdRes
  public static final int text_field_boxes_input_layout = 0x7f0a097a;

  @IdRes
  public static final int text_field_boxes_label = 0x7f0a097b;

  @IdRes
  public static final int text_field_boxes_label_space = 0x7f0a097c;

  @IdRes
  public static final int text_field_boxes_label_space_below = 0x7f0a097d;

  @IdRes
  public static final int text_field_boxes_panel = 0x7f0a097e;

  @IdRes
  public static final int text_field_boxes_right_shell = 0x7f0a097f;

  @IdRes
  public static final int text_field_boxes_upper_panel = 0x7f0a0980;

  @IdRes
  public static final int text_id = 0x7f0a0981;

  @IdRes
  public static final int text_input_layout = 0x7f0a0982;

  @IdRes
  public static final int text_input_layout1 = 0x7f0a0983;

  @IdRes
  public static final int text_input_layout11 = 0x7f0a0984;

  @IdRes
  public static final int text_input_layout2 = 0x7f0a0985;

  @IdRes
  public static final int text_input_layout3 = 0x7f0a0986;

  @IdRes
  public static final int text_input_layout32 = 0x7f0a0987;

  @IdRes
  public static final int text_input_layout36 = 0x7f0a0988;

  @IdRes
  public static final int text_input_layout4 = 0x7f0a0989;

  @IdRes
  public static final int text_input_layout5 = 0x7f0a098a;

  @IdRes
  public static final int text_input_layout6 = 0x7f0a098b;

  @IdRes
  public static final int text_input_layout_ = 0x7f0a098c;

  @IdRes
  public static final int text_input_layout_Doc = 0x7f0a098d;

  @IdRes
  public static final int text_input_layout_Email = 0x7f0a098e;

  @IdRes
  public static final int text_input_layout_Fn = 0x7f0a098f;

  @IdRes
  public static final int text_input_layout_Ln = 0x7f0a0990;

  @IdRes
  public static final int text_input_layout_Occupation = 0x7f0a0991;

  @IdRes
  public static final int text_input_layout_Otp = 0x7f0a0992;

  @IdRes
  public static final int text_input_layout_con = 0x7f0a0993;

  @IdRes
  public static final int text_input_layout_distributorLevel = 0x7f0a0994;

  @IdRes
  public static final int text_input_layout_distributorName = 0x7f0a0995;

  @IdRes
  public static final int text_input_layout_distributorZone = 0x7f0a0996;

  @IdRes
  public static final int text_input_layout_distributorid = 0x7f0a0997;

  @IdRes
  public static final int text_input_layout_father = 0x7f0a0998;

  @IdRes
  public static final int text_input_layout_mob = 0x7f0a0999;

  @IdRes
  public static final int text_input_layout_mobile = 0x7f0a099a;

  @IdRes
  public static final int text_input_layout_name = 0x7f0a099b;

  @IdRes
  public static final int text_input_layout_nm = 0x7f0a099c;

  @IdRes
  public static final int text_input_layout_nr = 0x7f0a099d;

  @IdRes
  public static final int text_input_layout_occ = 0x7f0a099e;

  @IdRes
  public static final int text_input_layout_spId = 0x7f0a099f;

  @IdRes
  public static final int text_input_layout_spMob = 0x7f0a09a0;

  @IdRes
  public static final int text_input_password_toggle = 0x7f0a09a1;

  @IdRes
  public static final int text_input_remark = 0x7f0a09a2;

  @IdRes
  public static final int text_joindate = 0x7f0a09a3;

  @IdRes
  public static final int text_joindate_value = 0x7f0a09a4;

  @IdRes
  public static final int text_month = 0x7f0a09a5;

  @IdRes
  public static final int text_msg_tv = 0x7f0a09a6;

  @IdRes
  public static final int text_total_ip = 0x7f0a09a7;

  @IdRes
  public static final int text_total_ip_value = 0x7f0a09a8;

  @IdRes
  public static final int text_view_date = 0x7f0a09a9;

  @IdRes
  public static final int textaccstatus = 0x7f0a09aa;

  @IdRes
  public static final int textinput_counter = 0x7f0a09ab;

  @IdRes
  public static final int textinput_error = 0x7f0a09ac;

  @IdRes
  public static final int textinput_helper_text = 0x7f0a09ad;

  @IdRes
  public static final int thumbnail = 0x7f0a09ae;

  @IdRes
  public static final int thumbnail_download = 0x7f0a09af;

  @IdRes
  public static final int tick1 = 0x7f0a09b0;

  @IdRes
  public static final int tick2 = 0x7f0a09b1;

  @IdRes
  public static final int tick3 = 0x7f0a09b2;

  @IdRes
  public static final int til_huswife = 0x7f0a09b3;

  @IdRes
  public static final int time = 0x7f0a09b4;

  @IdRes
  public static final int title = 0x7f0a09b5;

  @IdRes
  public static final int titleDividerNoCustom = 0x7f0a09b6;

  @IdRes
  public static final int title_template = 0x7f0a09b7;

  @IdRes
  public static final int title_tv = 0x7f0a09b8;

  @IdRes
  public static final int tl_id = 0x7f0a09b9;

  @IdRes
  public static final int tlayout = 0x7f0a09ba;

  @IdRes
  public static final int tlayout_conemail = 0x7f0a09bb;

  @IdRes
  public static final int together = 0x7f0a09bc;

  @IdRes
  public static final int toggle = 0x7f0a09bd;

  @IdRes
  public static final int toggleButton_1 = 0x7f0a09be;

  @IdRes
  public static final int toggleButton_10 = 0x7f0a09bf;

  @IdRes
  public static final int toggleButton_11 = 0x7f0a09c0;

  @IdRes
  public static final int toggleButton_12 = 0x7f0a09c1;

  @IdRes
  public static final int toggleButton_13 = 0x7f0a09c2;

  @IdRes
  public static final int toggleButton_14 = 0x7f0a09c3;

  @IdRes
  public static final int toggleButton_15 = 0x7f0a09c4;

  @IdRes
  public static final int toggleButton_2 = 0x7f0a09c5;

  @IdRes
  public static final int toggleButton_3 = 0x7f0a09c6;

  @IdRes
  public static final int toggleButton_4 = 0x7f0a09c7;

  @IdRes
  public static final int toggleButton_5 = 0x7f0a09c8;

  @IdRes
  public static final int toggleButton_6 = 0x7f0a09c9;

  @IdRes
  public static final int toggleButton_7 = 0x7f0a09ca;

  @IdRes
  public static final int toggleButton_8 = 0x7f0a09cb;

  @IdRes
  public static final int toggleButton_9 = 0x7f0a09cc;

  @IdRes
  public static final int toggle_multi_single = 0x7f0a09cd;

  @IdRes
  public static final int toolbar = 0x7f0a09ce;

  @IdRes
  public static final int toolbar11 = 0x7f0a09cf;

  @IdRes
  public static final int toolbar_login = 0x7f0a09d0;

  @IdRes
  public static final int top = 0x7f0a09d1;

  @IdRes
  public static final int topLayout = 0x7f0a09d2;

  @IdRes
  public static final int topPanel = 0x7f0a09d3;

  @IdRes
  public static final int topText = 0x7f0a09d4;

  @IdRes
  public static final int top_tablelayout = 0x7f0a09d5;

  @IdRes
  public static final int total_cash_collected = 0x7f0a09d6;

  @IdRes
  public static final int total_cash_collected_credit = 0x7f0a09d7;

  @IdRes
  public static final int totalfr = 0x7f0a09d8;

  @IdRes
  public static final int totaltraining = 0x7f0a09d9;

  @IdRes
  public static final int totaltrconduct = 0x7f0a09da;

  @IdRes
  public static final int touch_outside = 0x7f0a09db;

  @IdRes
  public static final int trainning_class_dt1 = 0x7f0a09dc;

  @IdRes
  public static final int trainning_class_dt2 = 0x7f0a09dd;

  @IdRes
  public static final int trainning_class_dt3 = 0x7f0a09de;

  @IdRes
  public static final int trainning_class_dt4 = 0x7f0a09df;

  @IdRes
  public static final int trainning_class_dt5 = 0x7f0a09e0;

  @IdRes
  public static final int transitionAlpha = 0x7f0a09e1;

  @IdRes
  public static final int transitionName = 0x7f0a09e2;

  @IdRes
  public static final int transitionPosition = 0x7f0a09e3;

  @IdRes
  public static final int transitionTransform = 0x7f0a09e4;

  @IdRes
  public static final int transition_current_scene = 0x7f0a09e5;

  @IdRes
  public static final int transition_layout_save = 0x7f0a09e6;

  @IdRes
  public static final int transition_position = 0x7f0a09e7;

  @IdRes
  public static final int transition_scene_layoutid_cache = 0x7f0a09e8;

  @IdRes
  public static final int transition_transform = 0x7f0a09e9;

  @IdRes
  public static final int trow_bt_credit_approval_rc_syn = 0x7f0a09ea;

  @IdRes
  public static final int trow_bt_credit_approval_report_rc_syn = 0x7f0a09eb;

  @IdRes
  public static final int trow_bt_franch_opening_app_rc_syn = 0x7f0a09ec;

  @IdRes
  public static final int trow_bt_franch_opening_app_report_rc_syn = 0x7f0a09ed;

  @IdRes
  public static final int trproduct = 0x7f0a09ee;

  @IdRes
  public static final int trproductcart = 0x7f0a09ef;

  @IdRes
  public static final int trproductoffer = 0x7f0a09f0;

  @IdRes
  public static final int tvAadharStatus = 0x7f0a09f1;

  @IdRes
  public static final int tvAchieveMarks = 0x7f0a09f2;

  @IdRes
  public static final int tvApplyDate = 0x7f0a09f3;

  @IdRes
  public static final int tvCapture = 0x7f0a09f4;

  @IdRes
  public static final int tvCustomerName = 0x7f0a09f5;

  @IdRes
  public static final int tvError = 0x7f0a09f6;

  @IdRes
  public static final int tvFromDate = 0x7f0a09f7;

  @IdRes
  public static final int tvHeading = 0x7f0a09f8;

  @IdRes
  public static final int tvIDText = 0x7f0a09f9;

  @IdRes
  public static final int tvIDValue = 0x7f0a09fa;

  @IdRes
  public static final int tvJoinDateText = 0x7f0a09fb;

  @IdRes
  public static final int tvJoinDateValue = 0x7f0a09fc;

  @IdRes
  public static final int tvJoinZoneText = 0x7f0a09fd;

  @IdRes
  public static final int tvJoinZoneValue = 0x7f0a09fe;

  @IdRes
  public static final int tvLevel = 0x7f0a09ff;

  @IdRes
  public static final int tvMaxMark = 0x7f0a0a00;

  @IdRes
  public static final int tvMsg = 0x7f0a0a01;

  @IdRes
  public static final int tvName = 0x7f0a0a02;

  @IdRes
  public static final int tvNameText = 0x7f0a0a03;

  @IdRes
  public static final int tvNameValue = 0x7f0a0a04;

  @IdRes
  public static final int tvOldPwdText = 0x7f0a0a05;

  @IdRes
  public static final int tvPONO_Number = 0x7f0a0a06;

  @IdRes
  public static final int tvPassMarks = 0x7f0a0a07;

  @IdRes
  public static final int tvProgram = 0x7f0a0a08;

  @IdRes
  public static final int tvRemoveDate = 0x7f0a0a09;

  @IdRes
  public static final int tvRoll = 0x7f0a0a0a;

  @IdRes
  public static final int tvSelProgMsg = 0x7f0a0a0b;

  @IdRes
  public static final int tvSkip = 0x7f0a0a0c;

  @IdRes
  public static final int tvTAbsent = 0x7f0a0a0d;

  @IdRes
  public static final int tvToDate = 0x7f0a0a0e;

  @IdRes
  public static final int tvTrainLevel = 0x7f0a0a0f;

  @IdRes
  public static final int tvTrainer = 0x7f0a0a10;

  @IdRes
  public static final int tvTrainerName = 0x7f0a0a11;

  @IdRes
  public static final int tvUpdateon = 0x7f0a0a12;

  @IdRes
  public static final int tvVCDate = 0x7f0a0a13;

  @IdRes
  public static final int tvVenue = 0x7f0a0a14;

  @IdRes
  public static final int tv_Aadhar_card = 0x7f0a0a15;

  @IdRes
  public static final int tv_ActionAlmirahNo = 0x7f0a0a16;

  @IdRes
  public static final int tv_ActionfileNo = 0x7f0a0a17;

  @IdRes
  public static final int tv_ActionpageNo = 0x7f0a0a18;

  @IdRes
  public static final int tv_Activity_Date = 0x7f0a0a19;

  @IdRes
  public static final int tv_AgainstId = 0x7f0a0a1a;

  @IdRes
  public static final int tv_AgainstLevel = 0x7f0a0a1b;

  @IdRes
  public static final int tv_AgainstMb = 0x7f0a0a1c;

  @IdRes
  public static final int tv_AgainstName = 0x7f0a0a1d;

  @IdRes
  public static final int tv_AgainstRank = 0x7f0a0a1e;

  @IdRes
  public static final int tv_Againstid_no = 0x7f0a0a1f;

  @IdRes
  public static final int tv_Againstlevel = 0x7f0a0a20;

  @IdRes
  public static final int tv_Againstmb_no = 0x7f0a0a21;

  @IdRes
  public static final int tv_Againstname = 0x7f0a0a22;

  @IdRes
  public static final int tv_Againstrank = 0x7f0a0a23;

  @IdRes
  public static final int tv_Againstzone = 0x7f0a0a24;

  @IdRes
  public static final int tv_Alert_Msg = 0x7f0a0a25;

  @IdRes
  public static final int tv_Alertmsg = 0x7f0a0a26;

  @IdRes
  public static final int tv_AlmirahNo = 0x7f0a0a27;

  @IdRes
  public static final int tv_CatName = 0x7f0a0a28;

  @IdRes
  public static final int tv_DOB = 0x7f0a0a29;

  @IdRes
  public static final int tv_DOB_dialog = 0x7f0a0a2a;

  @IdRes
  public static final int tv_Dp = 0x7f0a0a2b;

  @IdRes
  public static final int tv_Expacted_Resolution_Time = 0x7f0a0a2c;

  @IdRes
  public static final int tv_Expacted_Resolution_date = 0x7f0a0a2d;

  @IdRes
  public static final int tv_Gender = 0x7f0a0a2e;

  @IdRes
  public static final int tv_KYC_form = 0x7f0a0a2f;

  @IdRes
  public static final int tv_ListHeader = 0x7f0a0a30;

  @IdRes
  public static final int tv_ListItem = 0x7f0a0a31;

  @IdRes
  public static final int tv_Meeting_Projection_Date = 0x7f0a0a32;

  @IdRes
  public static final int tv_Mobile_No = 0x7f0a0a33;

  @IdRes
  public static final int tv_Old_value_value = 0x7f0a0a34;

  @IdRes
  public static final int tv_Organiser_Name = 0x7f0a0a35;

  @IdRes
  public static final int tv_Organiser_name = 0x7f0a0a36;

  @IdRes
  public static final int tv_Planner_date = 0x7f0a0a37;

  @IdRes
  public static final int tv_Problem_Mobile_No = 0x7f0a0a38;

  @IdRes
  public static final int tv_Problem_Name = 0x7f0a0a39;

  @IdRes
  public static final int tv_Problem_Position = 0x7f0a0a3a;

  @IdRes
  public static final int tv_Problem_Rank = 0x7f0a0a3b;

  @IdRes
  public static final int tv_Problem_Upload_Imagepath1 = 0x7f0a0a3c;

  @IdRes
  public static final int tv_RD_ID = 0x7f0a0a3d;

  @IdRes
  public static final int tv_RD_Name = 0x7f0a0a3e;

  @IdRes
  public static final int tv_RD_rank = 0x7f0a0a3f;

  @IdRes
  public static final int tv_Rank = 0x7f0a0a40;

  @IdRes
  public static final int tv_Rank_dialog = 0x7f0a0a41;

  @IdRes
  public static final int tv_Remarks = 0x7f0a0a42;

  @IdRes
  public static final int tv_Sharing_Mobile_No = 0x7f0a0a43;

  @IdRes
  public static final int tv_Sharing_Name = 0x7f0a0a44;

  @IdRes
  public static final int tv_Sharing_Position = 0x7f0a0a45;

  @IdRes
  public static final int tv_Sharing_Rank = 0x7f0a0a46;

  @IdRes
  public static final int tv_Sharing_Upload_Imagepath1 = 0x7f0a0a47;

  @IdRes
  public static final int tv_Sharing_Upload_Imagepath2 = 0x7f0a0a48;

  @IdRes
  public static final int tv_Sharing_Upload_Imagepath3 = 0x7f0a0a49;

  @IdRes
  public static final int tv_Sharing_Upload_Imagepath4 = 0x7f0a0a4a;

  @IdRes
  public static final int tv_Upload_Imagepath1 = 0x7f0a0a4b;

  @IdRes
  public static final int tv_Upload_Imagepath2 = 0x7f0a0a4c;

  @IdRes
  public static final int tv_Upload_Imagepath3 = 0x7f0a0a4d;

  @IdRes
  public static final int tv_Upload_Imagepath4 = 0x7f0a0a4e;

  @IdRes
  public static final int tv_ac_ip = 0x7f0a0a4f;

  @IdRes
  public static final int tv_action = 0x7f0a0a50;

  @IdRes
  public static final int tv_action_by = 0x7f0a0a51;

  @IdRes
  public static final int tv_action_by_remarks = 0x7f0a0a52;

  @IdRes
  public static final int tv_action_dt_tm = 0x7f0a0a53;

  @IdRes
  public static final int tv_address_head = 0x7f0a0a54;

  @IdRes
  public static final int tv_alert = 0x7f0a0a55;

  @IdRes
  public static final int tv_alloted_list = 0x7f0a0a56;

  @IdRes
  public static final int tv_alloted_task_file_path = 0x7f0a0a57;

  @IdRes
  public static final int tv_amount = 0x7f0a0a58;

  @IdRes
  public static final int tv_appId = 0x7f0a0a59;

  @IdRes
  public static final int tv_app_date = 0x7f0a0a5a;

  @IdRes
  public static final int tv_app_desc = 0x7f0a0a5b;

  @IdRes
  public static final int tv_app_dt_tm = 0x7f0a0a5c;

  @IdRes
  public static final int tv_app_form = 0x7f0a0a5d;

  @IdRes
  public static final int tv_app_galway = 0x7f0a0a5e;

  @IdRes
  public static final int tv_app_galwayBt = 0x7f0a0a5f;

  @IdRes
  public static final int tv_app_galwayexam = 0x7f0a0a60;

  @IdRes
  public static final int tv_app_galwayfoundation = 0x7f0a0a61;

  @IdRes
  public static final int tv_app_galwaykart = 0x7f0a0a62;

  @IdRes
  public static final int tv_app_name = 0x7f0a0a63;

  @IdRes
  public static final int tv_app_promo_head = 0x7f0a0a64;

  /**
   * Decimal notation returns here. 2131364453 is 0x7f0a0a65, one above tv_app_promo_head's
   * 0x7f0a0a64.
   */
  @IdRes
  public static final int tv_application_link = 2131364453;

  @IdRes
  public static final int tv_attachment = 2131364454;

  @IdRes
  public static final int tv_attachment_title = 2131364455;

  @IdRes
  public static final int tv_attendanceAttachment = 2131364456;

  @IdRes
  public static final int tv_attendanceRemarks = 2131364457;

  @IdRes
  public static final int tv_attendee_Rank = 2131364458;

  @IdRes
  public static final int tv_attendee_name = 2131364459;

  @IdRes
  public static final int tv_available_stock = 2131364460;

  @IdRes
  public static final int tv_back_aadhar_card = 2131364461;

  @IdRes
  public static final int tv_billDate = 2131364462;

  @IdRes
  public static final int tv_billNo = 2131364463;

  @IdRes
  public static final int tv_bill_date = 2131364464;

  @IdRes
  public static final int tv_billed_amt = 2131364465;

  @IdRes
  public static final int tv_billed_qty = 2131364466;

  @IdRes
  public static final int tv_bloodGroup = 2131364467;

  @IdRes
  public static final int tv_board = 2131364468;

  @IdRes
  public static final int tv_branch_name = 2131364469;

  @IdRes
  public static final int tv_cJoiningDate = 2131364470;

  @IdRes
  public static final int tv_cMb_no = 2131364471;

  @IdRes
  public static final int tv_cName = 2131364472;

  @IdRes
  public static final int tv_cRank = 2131364473;

  @IdRes
  public static final int tv_cZone = 2131364474;

  @IdRes
  public static final int tv_cat_lbl = 2131364475;

  @IdRes
  public static final int tv_cat_val = 2131364476;

  @IdRes
  public static final int tv_cat_value = 2131364477;

  @IdRes
  public static final int tv_catagory_name = 2131364478;

  @IdRes
  public static final int tv_child_fpurchase = 2131364479;

  @IdRes
  public static final int tv_child_fpurchase_value = 2131364480;

  @IdRes
  public static final int tv_child_gpvolume = 2131364481;

  @IdRes
  public static final int tv_child_gpvolume_value = 2131364482;

  @IdRes
  public static final int tv_child_jDt = 2131364483;

  @IdRes
  public static final int tv_child_jDt_value = 2131364484;

  @IdRes
  public static final int tv_child_mStatus = 2131364485;

  @IdRes
  public static final int tv_child_mStatus_value = 2131364486;

  @IdRes
  public static final int tv_child_mplatoon = 2131364487;

  @IdRes
  public static final int tv_child_mplatoon_value = 2131364488;

  @IdRes
  public static final int tv_child_name = 2131364489;

  @IdRes
  public static final int tv_child_platoonIp = 2131364490;

  @IdRes
  public static final int tv_child_platoonIp_value = 2131364491;

  @IdRes
  public static final int tv_child_pv = 2131364492;

  @IdRes
  public static final int tv_child_pv_value = 2131364493;

  @IdRes
  public static final int tv_child_rank = 2131364494;

  @IdRes
  public static final int tv_child_rank_value = 2131364495;

  @IdRes
  public static final int tv_child_tt = 2131364496;

  @IdRes
  public static final int tv_child_tt_value = 2131364497;

  @IdRes
  public static final int tv_cid_no = 2131364498;

  @IdRes
  public static final int tv_city = 2131364499;

  @IdRes
  public static final int tv_city_dialog = 2131364500;

  @IdRes
  public static final int tv_close = 2131364501;

  @IdRes
  public static final int tv_club = 2131364502;

  @IdRes
  public static final int tv_club_id = 2131364503;

  @IdRes
  public static final int tv_club_name = 2131364504;

  @IdRes
  public static final int tv_col1 = 2131364505;

  @IdRes
  public static final int tv_col2 = 2131364506;

  @IdRes
  public static final int tv_col3 = 2131364507;

  @IdRes
  public static final int tv_col4 = 2131364508;

  @IdRes
  public static final int tv_col5 = 2131364509;

  @IdRes
  public static final int tv_col6 = 2131364510;

  @IdRes
  public static final int tv_col7 = 2131364511;

  @IdRes
  public static final int tv_col8 = 2131364512;

  @IdRes
  public static final int tv_company = 2131364513;

  @IdRes
  public static final int tv_companyname = 2131364514;

  @IdRes
  public static final int tv_complainerID = 2131364515;

  @IdRes
  public static final int tv_complainer_mobile = 2131364516;

  @IdRes
  public static final int tv_complainer_name = 2131364517;

  @IdRes
  public static final int tv_complaintAgainst = 2131364518;

  @IdRes
  public static final int tv_complaintFrom = 2131364519;

  @IdRes
  public static final int tv_complaint_date = 2131364520;

  @IdRes
  public static final int tv_complaint_no = 2131364521;

  @IdRes
  public static final int tv_complaint_status = 2131364522;

  @IdRes
  public static final int tv_complaintagainstName = 2131364523;

  @IdRes
  public static final int tv_complaintagainstName_title = 2131364524;

  @IdRes
  public static final int tv_component = 2131364525;

  @IdRes
  public static final int tv_count_of_applicant = 2131364526;

  @IdRes
  public static final int tv_counter_shop = 2131364527;

  @IdRes
  public static final int tv_created_dt_value = 2131364528;

  @IdRes
  public static final int tv_created_dt_value_pl = 2131364529;

  @IdRes
  public static final int tv_current_level = 2131364530;

  @IdRes
  public static final int tv_current_status = 2131364531;

  @IdRes
  public static final int tv_current_status_value = 2131364532;

  @IdRes
  public static final int tv_date_tm_ = 2131364533;

  @IdRes
  public static final int tv_day_pending = 2131364534;

  @IdRes
  public static final int tv_daysPending = 2131364535;

  @IdRes
  public static final int tv_dec = 2131364536;

  @IdRes
  public static final int tv_defaultcount = 2131364537;

  @IdRes
  public static final int tv_defaultcount_value = 2131364538;

  @IdRes
  public static final int tv_description_ = 2131364539;

  @IdRes
  public static final int tv_detail_title = 2131364540;

  @IdRes
  public static final int tv_details_nav = 2131364541;

  @IdRes
  public static final int tv_directdownline = 2131364542;

  @IdRes
  public static final int tv_disc = 2131364543;

  @IdRes
  public static final int tv_disc_pAge = 2131364544;

  @IdRes
  public static final int tv_disc_pAge_value = 2131364545;

  @IdRes
  public static final int tv_disc_value = 2131364546;

  @IdRes
  public static final int tv_district = 2131364547;

  @IdRes
  public static final int tv_ditributor_ID = 2131364548;

  @IdRes
  public static final int tv_ditributor_Name = 2131364549;

  @IdRes
  public static final int tv_ditributor_rank = 2131364550;

  @IdRes
  public static final int tv_dob = 2131364551;

  @IdRes
  public static final int tv_doc_proof = 2131364552;

  @IdRes
  public static final int tv_downline_id = 2131364553;

  @IdRes
  public static final int tv_downline_name = 2131364554;

  @IdRes
  public static final int tv_downline_pv = 2131364555;

  @IdRes
  public static final int tv_downline_rank = 2131364556;

  @IdRes
  public static final int tv_dp_value = 2131364557;

  @IdRes
  public static final int tv_driving = 2131364558;

  @IdRes
  public static final int tv_drivingL = 2131364559;

  @IdRes
  public static final int tv_driving_checkbox = 2131364560;

  @IdRes
  public static final int tv_eVoucher = 2131364561;

  @IdRes
  public static final int tv_e_credit_amt = 2131364562;

  @IdRes
  public static final int tv_edit_profile_name = 2131364563;

  @IdRes
  public static final int tv_edit_type_name = 2131364564;

  @IdRes
  public static final int tv_effective_date = 2131364565;

  @IdRes
  public static final int tv_eligibility_criteria = 2131364566;

  @IdRes
  public static final int tv_email_id = 2131364567;

  @IdRes
  public static final int tv_email_id_dialog = 2131364568;

  @IdRes
  public static final int tv_end_dt = 2131364569;

  @IdRes
  public static final int tv_error = 2131364570;

  @IdRes
  public static final int tv_error_dialog = 2131364571;

  @IdRes
  public static final int tv_fCity = 2131364572;

  @IdRes
  public static final int tv_fName = 2131364573;

  @IdRes
  public static final int tv_fState = 2131364574;

  @IdRes
  public static final int tv_field_name = 2131364575;

  @IdRes
  public static final int tv_field_name_value = 2131364576;

  @IdRes
  public static final int tv_fileNo = 2131364577;

  @IdRes
  public static final int tv_file_no = 2131364578;

  @IdRes
  public static final int tv_file_path_ = 2131364579;

  @IdRes
  public static final int tv_finencial_year = 2131364580;

  @IdRes
  public static final int tv_forget_pass = 2131364581;

  /**
   * The static block gives this field 2131364582, which lies between tv_forget_pass at 2131364581
   * and tv_formLink_instruction at 2131364583.
   */
  @IdRes
  public static final int tv_formLink;

  @IdRes
  public static final int tv_formLink_instruction = 2131364583;

  @IdRes
  public static final int tv_franch = 2131364584;

  @IdRes
  public static final int tv_franchise_code = 2131364585;

  @IdRes
  public static final int tv_franchise_code_dialog = 2131364586;

  @IdRes
  public static final int tv_franchisee_name = 2131364587;

  @IdRes
  public static final int tv_from = 2131364588;

  @IdRes
  public static final int tv_fromyear = 2131364589;

  @IdRes
  public static final int tv_front_voter_card = 2131364590;

  @IdRes
  public static final int tv_gen_by = 2131364591;

  @IdRes
  public static final int tv_gen_date = 2131364592;

  @IdRes
  public static final int tv_gender = 2131364593;

  @IdRes
  public static final int tv_head_total_incentive = 2131364594;

  @IdRes
  public static final int tv_head_total_incentive_value = 2131364595;

  @IdRes
  public static final int tv_heading = 2131364596;

  @IdRes
  public static final int tv_hw_name = 2131364597;

  @IdRes
  public static final int tv_id = 2131364598;

  @IdRes
  public static final int tv_id_dialog = 2131364599;

  @IdRes
  public static final int tv_id_no = 2131364600;

  @IdRes
  public static final int tv_intro_preview = 2131364601;

  @IdRes
  public static final int tv_introductory = 2131364602;

  @IdRes
  public static final int tv_introductory_preview = 2131364603;

  @IdRes
  public static final int tv_invoice_date = 2131364604;

  @IdRes
  public static final int tv_ip = 2131364605;

  @IdRes
  public static final int tv_ip_value = 2131364606;

  @IdRes
  public static final int tv_iplines = 2131364607;

  @IdRes
  public static final int tv_ir_remarks = 2131364608;

  @IdRes
  public static final int tv_jobtype = 2131364609;

  @IdRes
  public static final int tv_join = 2131364610;

  @IdRes
  public static final int tv_joining_date = 2131364611;

  @IdRes
  public static final int tv_joining_date_dialog = 2131364612;

  @IdRes
  public static final int tv_joining_dt = 2131364613;

  @IdRes
  public static final int tv_joining_net = 2131364614;

  @IdRes
  public static final int tv_kra = 2131364615;

  @IdRes
  public static final int tv_kraDate = 2131364616;

  @IdRes
  public static final int tv_kraResponse = 2131364617;

  @IdRes
  public static final int tv_kyc_status = 2131364618;

  @IdRes
  public static final int tv_kyc_user_type = 2131364619;

  @IdRes
  public static final int tv_label_intoductory = 2131364620;

  @IdRes
  public static final int tv_label_mob = 2131364621;

  @IdRes
  public static final int tv_label_name = 2131364622;

  @IdRes
  public static final int tv_lable = 2131364623;

  @IdRes
  public static final int tv_lang = 2131364624;

  @IdRes
  public static final int tv_lang_lbl = 2131364625;

  @IdRes
  public static final int tv_last_month = 2131364626;

  @IdRes
  public static final int tv_last_promotion_dt = 2131364627;

  @IdRes
  public static final int tv_last_updated_date = 2131364628;

  @IdRes
  public static final int tv_lastto_last_month = 2131364629;

  @IdRes
  public static final int tv_level = 2131364630;

  @IdRes
  public static final int tv_location = 2131364631;

  @IdRes
  public static final int tv_location_head_mobile_no = 2131364632;

  @IdRes
  public static final int tv_location_head_name = 2131364633;

  @IdRes
  public static final int tv_location_head_vc_type = 2131364634;

  @IdRes
  public static final int tv_marital_status = 2131364635;

  @IdRes
  public static final int tv_masterbonus = 2131364636;

  @IdRes
  public static final int tv_mb_no = 2131364637;

  @IdRes
  public static final int tv_mob = 2131364638;

  @IdRes
  public static final int tv_mobile_no = 2131364639;

  @IdRes
  public static final int tv_mobile_no_dialog = 2131364640;

  @IdRes
  public static final int tv_mobile_preview = 2131364641;

  @IdRes
  public static final int tv_module_heading = 2131364642;

  @IdRes
  public static final int tv_monthYear = 2131364643;

  @IdRes
  public static final int tv_month_year = 2131364644;

  @IdRes
  public static final int tv_monthyear = 2131364645;

  @IdRes
  public static final int tv_mrp = 2131364646;

  @IdRes
  public static final int tv_mrp_po = 2131364647;

  @IdRes
  public static final int tv_mrp_value = 2131364648;

  @IdRes
  public static final int tv_mrp_value_po = 2131364649;

  @IdRes
  public static final int tv_name = 2131364650;

  @IdRes
  public static final int tv_name_dialog = 2131364651;

  @IdRes
  public static final int tv_name_incentive = 2131364652;

  @IdRes
  public static final int tv_name_lbl = 2131364653;

  @IdRes
  public static final int tv_name_preview = 2131364654;

  @IdRes
  public static final int tv_name_title = 2131364655;

  @IdRes
  public static final int tv_name_val = 2131364656;

  @IdRes
  public static final int tv_name_value = 2131364657;

  @IdRes
  public static final int tv_name_value_pl = 2131364658;

  @IdRes
  public static final int tv_netAmt = 2131364659;

  @IdRes
  public static final int tv_netAmt_value = 2131364660;

  @IdRes
  public static final int tv_net_amt_value = 2131364661;

  @IdRes
  public static final int tv_net_amt_value_po = 2131364662;

  @IdRes
  public static final int tv_new_incentive = 2131364663;

  @IdRes
  public static final int tv_new_mob_title = 2131364664;

  @IdRes
  public static final int tv_new_mob_value = 2131364665;

  @IdRes
  public static final int tv_new_value = 2131364666;

  @IdRes
  public static final int tv_new_value_value = 2131364667;

  @IdRes
  public static final int tv_nickname = 2131364668;

  @IdRes
  public static final int tv_nid = 2131364669;

  @IdRes
  public static final int tv_nid_title = 2131364670;

  @IdRes
  public static final int tv_nid_value = 2131364671;

  @IdRes
  public static final int tv_nom_rel = 2131364672;

  @IdRes
  public static final int tv_nominee_name = 2131364673;

  @IdRes
  public static final int tv_note = 2131364674;

  @IdRes
  public static final int tv_notice = 2131364675;

  @IdRes
  public static final int tv_old_incentive = 2131364676;

  @IdRes
  public static final int tv_old_mob_title = 2131364677;

  @IdRes
  public static final int tv_old_mob_value = 2131364678;

  @IdRes
  public static final int tv_old_value = 2131364679;

  @IdRes
  public static final int tv_online_shop = 2131364680;

  @IdRes
  public static final int tv_open_combo = 2131364681;

  @IdRes
  public static final int tv_or = 2131364682;

  @IdRes
  public static final int tv_others = 2131364683;

  @IdRes
  public static final int tv_package_name = 2131364684;

  @IdRes
  public static final int tv_pageNo = 2131364685;

  @IdRes
  public static final int tv_page_no = 2131364686;

  @IdRes
  public static final int tv_particular = 2131364687;

  @IdRes
  public static final int tv_passing_year = 2131364688;

  @IdRes
  public static final int tv_passport = 2131364689;

  @IdRes
  public static final int tv_passport_back = 2131364690;

  @IdRes
  public static final int tv_pen_card = 2131364691;

  @IdRes
  public static final int tv_percantage = 2131364692;

  @IdRes
  public static final int tv_personnel_head = 2131364693;

  @IdRes
  public static final int tv_pgbv = 2131364694;

  @IdRes
  public static final int tv_phone_no = 2131364695;

  @IdRes
  public static final int tv_picUpload_heading = 2131364696;

  @IdRes
  public static final int tv_pic_taken_date = 2131364697;

  @IdRes
  public static final int tv_po_amt_value = 2131364698;

  @IdRes
  public static final int tv_po_dt = 2131364699;

  @IdRes
  public static final int tv_po_intoductory = 2131364700;

  @IdRes
  public static final int tv_po_introductory_value = 2131364701;

  @IdRes
  public static final int tv_po_mob_label = 2131364702;

  @IdRes
  public static final int tv_po_mob_value = 2131364703;

  @IdRes
  public static final int tv_po_name = 2131364704;

  @IdRes
  public static final int tv_po_qty_value = 2131364705;

  @IdRes
  public static final int tv_po_total_amt = 2131364706;

  @IdRes
  public static final int tv_po_total_qty = 2131364707;

  @IdRes
  public static final int tv_pop_id = 2131364708;

  @IdRes
  public static final int tv_pop_id_value = 2131364709;

  @IdRes
  public static final int tv_pop_mobile = 2131364710;

  @IdRes
  public static final int tv_pop_mobile_value = 2131364711;

  @IdRes
  public static final int tv_pop_name = 2131364712;

  @IdRes
  public static final int tv_pop_name_value = 2131364713;

  @IdRes
  public static final int tv_pop_rank = 2131364714;

  @IdRes
  public static final int tv_pop_rank_value = 2131364715;

  @IdRes
  public static final int tv_pop_rd_name = 2131364716;

  @IdRes
  public static final int tv_pop_rd_name_value = 2131364717;

  @IdRes
  public static final int tv_pop_rdid = 2131364718;

  @IdRes
  public static final int tv_pop_rdid_value = 2131364719;

  @IdRes
  public static final int tv_pop_sd_name = 2131364720;

  @IdRes
  public static final int tv_pop_sd_name_value = 2131364721;

  @IdRes
  public static final int tv_pop_sdid = 2131364722;

  @IdRes
  public static final int tv_pop_sdid_value = 2131364723;

  @IdRes
  public static final int tv_pop_up_title = 2131364724;

  @IdRes
  public static final int tv_processDate = 2131364725;

  @IdRes
  public static final int tv_process_dt_plog = 2131364726;

  @IdRes
  public static final int tv_process_log = 2131364727;

  @IdRes
  public static final int tv_process_remarks = 2131364728;

  @IdRes
  public static final int tv_productZone = 2131364729;

  @IdRes
  public static final int tv_product_cat_po = 2131364730;

  @IdRes
  public static final int tv_product_name = 2131364731;

  @IdRes
  public static final int tv_product_qty = 2131364732;

  @IdRes
  public static final int tv_product_qty_po = 2131364733;

  @IdRes
  public static final int tv_programname = 2131364734;

  @IdRes
  public static final int tv_progressDetails = 2131364735;

  @IdRes
  public static final int tv_progressDetailsAction = 2131364736;

  @IdRes
  public static final int tv_prompt = 2131364737;

  @IdRes
  public static final int tv_pv = 2131364738;

  @IdRes
  public static final int tv_q1 = 2131364739;

  @IdRes
  public static final int tv_q10 = 2131364740;

  @IdRes
  public static final int tv_q11 = 2131364741;

  @IdRes
  public static final int tv_q12 = 2131364742;

  @IdRes
  public static final int tv_q13 = 2131364743;

  @IdRes
  public static final int tv_q14 = 2131364744;

  @IdRes
  public static final int tv_q15 = 2131364745;

  @IdRes
  public static final int tv_q1data = 2131364746;

  @IdRes
  public static final int tv_q2 = 2131364747;

  @IdRes
  public static final int tv_q2data = 2131364748;

  @IdRes
  public static final int tv_q3 = 2131364749;

  @IdRes
  public static final int tv_q3data = 2131364750;

  @IdRes
  public static final int tv_q4 = 2131364751;

  @IdRes
  public static final int tv_q4data = 2131364752;

  @IdRes
  public static final int tv_q5 = 2131364753;

  @IdRes
  public static final int tv_q6 = 2131364754;

  @IdRes
  public static final int tv_q7 = 2131364755;

  @IdRes
  public static final int tv_q8 = 2131364756;

  @IdRes
  public static final int tv_q9 = 2131364757;

  @IdRes
  public static final int tv_qual = 2131364758;

  @IdRes
  public static final int tv_qual_status = 2131364759;

  @IdRes
  public static final int tv_qualification = 2131364760;

  @IdRes
  public static final int tv_qualifying_month = 2131364761;

  @IdRes
  public static final int tv_question = 2131364762;

  @IdRes
  public static final int tv_rank = 2131364763;

  @IdRes
  public static final int tv_rank_incentive = 2131364764;

  @IdRes
  public static final int tv_rating = 2131364765;

  /**
   * Set in the static block to 2131364766, between tv_rating at 2131364765 and tv_rd_value_fran at
   * 2131364767.
   */
  @IdRes
  public static final int tv_rd_value;

  @IdRes
  public static final int tv_rd_value_fran = 2131364767;

  @IdRes
  public static final int tv_recall_link = 2131364768;

  @IdRes
  public static final int tv_ref_id = 2131364769;

  @IdRes
  public static final int tv_ref_no = 2131364770;

  @IdRes
  public static final int tv_remarks = 2131364771;

  @IdRes
  public static final int tv_remarks_heading = 2131364772;

  @IdRes
  public static final int tv_removale_by = 2131364773;

  @IdRes
  public static final int tv_removale_by_label = 2131364774;

  @IdRes
  public static final int tv_removale_date_time = 2131364775;

  @IdRes
  public static final int tv_removale_date_time_label = 2131364776;

  @IdRes
  public static final int tv_remove_remarks = 2131364777;

  @IdRes
  public static final int tv_rep_status_value = 2131364778;

  @IdRes
  public static final int tv_report_status = 2131364779;

  @IdRes
  public static final int tv_req_date_time = 2131364780;

  @IdRes
  public static final int tv_req_dt_tm = 2131364781;

  @IdRes
  public static final int tv_req_id = 2131364782;

  @IdRes
  public static final int tv_rosterDate = 2131364783;

  @IdRes
  public static final int tv_rosterSubDate = 2131364784;

  @IdRes
  public static final int tv_rosterUpdateDate = 2131364785;

  @IdRes
  public static final int tv_roster_date = 2131364786;

  @IdRes
  public static final int tv_s = 2131364787;

  /**
   * Gets 2131364788 from the static block, between tv_s at 2131364787 and tv_sd_value_fran at
   * 2131364789.
   */
  @IdRes
  public static final int tv_sd_value;

  @IdRes
  public static final int tv_sd_value_fran = 2131364789;

  @IdRes
  public static final int tv_selFran = 2131364790;

  @IdRes
  public static final int tv_selState = 2131364791;

  @IdRes
  public static final int tv_sel_cat_value_po = 2131364792;

  @IdRes
  public static final int tv_sel_category = 2131364793;

  @IdRes
  public static final int tv_sel_data = 2131364794;

  @IdRes
  public static final int tv_sel_month = 2131364795;

  @IdRes
  public static final int tv_sel_product_name = 2131364796;

  @IdRes
  public static final int tv_sel_product_name_po = 2131364797;

  @IdRes
  public static final int tv_sel_qty_value = 2131364798;

  @IdRes
  public static final int tv_sel_qty_value_po = 2131364799;

  @IdRes
  public static final int tv_selected_date = 2131364800;

  @IdRes
  public static final int tv_selection_type = 2131364801;

  @IdRes
  public static final int tv_selpackage = 2131364802;

  @IdRes
  public static final int tv_serial_no = 2131364803;

  @IdRes
  public static final int tv_sheriffAttendance = 2131364804;

  @IdRes
  public static final int tv_sheriffId = 2131364805;

  @IdRes
  public static final int tv_sheriffMob = 2131364806;

  @IdRes
  public static final int tv_sheriffName = 2131364807;

  @IdRes
  public static final int tv_sheriffZone = 2131364808;

  @IdRes
  public static final int tv_sheriff_app_date = 2131364809;

  @IdRes
  public static final int tv_sheriff_day_pending = 2131364810;

  @IdRes
  public static final int tv_sheriff_id = 2131364811;

  @IdRes
  public static final int tv_sheriff_id_roster = 2131364812;

  @IdRes
  public static final int tv_sheriff_name = 2131364813;

  @IdRes
  public static final int tv_sheriff_name_roster = 2131364814;

  @IdRes
  public static final int tv_sheriff_name_task_report = 2131364815;

  @IdRes
  public static final int tv_sheriff_populated_list = 2131364816;

  @IdRes
  public static final int tv_sheriff_status = 2131364817;

  @IdRes
  public static final int tv_sheriff_status_roster = 2131364818;

  @IdRes
  public static final int tv_sheriff_task_list_file_path = 2131364819;

  @IdRes
  public static final int tv_sheriff_task_name = 2131364820;

  @IdRes
  public static final int tv_show_Action_attached_file_path = 2131364821;

  @IdRes
  public static final int tv_show_attached_file_path = 2131364822;

  @IdRes
  public static final int tv_show_file_path_10 = 2131364823;

  @IdRes
  public static final int tv_show_file_path_Graduate = 2131364824;

  @IdRes
  public static final int tv_show_file_path_profile = 2131364825;

  @IdRes
  public static final int tv_show_imagepath = 2131364826;

  @IdRes
  public static final int tv_show_path = 2131364827;

  @IdRes
  public static final int tv_show_path1 = 2131364828;

  @IdRes
  public static final int tv_show_path2 = 2131364829;

  @IdRes
  public static final int tv_show_path3 = 2131364830;

  @IdRes
  public static final int tv_show_path4 = 2131364831;

  @IdRes
  public static final int tv_show_path5 = 2131364832;

  @IdRes
  public static final int tv_sp_id = 2131364833;

  @IdRes
  public static final int tv_sp_name = 2131364834;

  @IdRes
  public static final int tv_spdetails = 2131364835;

  @IdRes
  public static final int tv_spn_id = 2131364836;

  @IdRes
  public static final int tv_spn_name = 2131364837;

  @IdRes
  public static final int tv_sponser_ID = 2131364838;

  @IdRes
  public static final int tv_sponser_Name = 2131364839;

  @IdRes
  public static final int tv_sponser_id = 2131364840;

  @IdRes
  public static final int tv_sponser_name = 2131364841;

  @IdRes
  public static final int tv_sponser_rank = 2131364842;

  @IdRes
  public static final int tv_sponsor_head = 2131364843;

  @IdRes
  public static final int tv_start_dt = 2131364844;

  @IdRes
  public static final int tv_state = 2131364845;

  @IdRes
  public static final int tv_state_dialog = 2131364846;

  @IdRes
  public static final int tv_status = 2131364847;

  @IdRes
  public static final int tv_statusValue = 2131364848;

  @IdRes
  public static final int tv_status_ = 2131364849;

  @IdRes
  public static final int tv_status_title = 2131364850;

  @IdRes
  public static final int tv_status_value_pl = 2131364851;

  @IdRes
  public static final int tv_stock_value = 2131364852;

  @IdRes
  public static final int tv_subject = 2131364853;

  @IdRes
  public static final int tv_submission_by = 2131364854;

  @IdRes
  public static final int tv_submission_by_label = 2131364855;

  @IdRes
  public static final int tv_submission_date_time = 2131364856;

  @IdRes
  public static final int tv_submission_date_time_label = 2131364857;

  @IdRes
  public static final int tv_summary = 2131364858;

  @IdRes
  public static final int tv_superclub = 2131364859;

  @IdRes
  public static final int tv_superclub_id = 2131364860;

  @IdRes
  public static final int tv_task_alloted_by = 2131364861;

  @IdRes
  public static final int tv_task_alloted_date_time = 2131364862;

  @IdRes
  public static final int tv_task_end_date = 2131364863;

  @IdRes
  public static final int tv_task_name = 2131364864;

  @IdRes
  public static final int tv_task_start_date = 2131364865;

  @IdRes
  public static final int tv_till_date = 2131364866;

  @IdRes
  public static final int tv_title = 2131364867;

  @IdRes
  public static final int tv_title_dialog = 2131364868;

  @IdRes
  public static final int tv_title_ecredit = 2131364869;

  @IdRes
  public static final int tv_title_help = 2131364870;

  @IdRes
  public static final int tv_title_help_vid = 2131364871;

  @IdRes
  public static final int tv_title_report = 2131364872;

  @IdRes
  public static final int tv_title_tree = 2131364873;

  /**
   * The static block sets this to 2131364874, between tv_title_tree at 2131364873 and tv_to at
   * 2131364875.
   */
  @IdRes
  public static final int tv_title_video_help;

  @IdRes
  public static final int tv_to = 2131364875;

  @IdRes
  public static final int tv_toggleButton_1 = 2131364876;

  @IdRes
  public static final int tv_toggleButton_10 = 2131364877;

  @IdRes
  public static final int tv_toggleButton_11 = 2131364878;

  @IdRes
  public static final int tv_toggleButton_12 = 2131364879;

  @IdRes
  public static final int tv_toggleButton_13 = 2131364880;

  @IdRes
  public static final int tv_toggleButton_14 = 2131364881;

  @IdRes
  public static final int tv_toggleButton_15 = 2131364882;

  @IdRes
  public static final int tv_toggleButton_2 = 2131364883;

  @IdRes
  public static final int tv_toggleButton_3 = 2131364884;

  @IdRes
  public static final int tv_toggleButton_4 = 2131364885;

  @IdRes
  public static final int tv_toggleButton_5 = 2131364886;

  @IdRes
  public static final int tv_toggleButton_6 = 2131364887;

  @IdRes
  public static final int tv_toggleButton_7 = 2131364888;

  @IdRes
  public static final int tv_toggleButton_8 = 2131364889;

  @IdRes
  public static final int tv_toggleButton_9 = 2131364890;

  @IdRes
  public static final int tv_top_title = 2131364891;

  @IdRes
  public static final int tv_total_acc_ip = 2131364892;

  @IdRes
  public static final int tv_total_balance = 2131364893;

  @IdRes
  public static final int tv_total_count = 2131364894;

  @IdRes
  public static final int tv_total_new_incentive = 2131364895;

  @IdRes
  public static final int tv_total_old_incentive = 2131364896;

  @IdRes
  public static final int tv_total_time_in_glaze = 2131364897;

  @IdRes
  public static final int tv_total_time_in_glaze_dialog = 2131364898;

  @IdRes
  public static final int tv_toyear = 2131364899;

  @IdRes
  public static final int tv_trainername = 2131364900;

  @IdRes
  public static final int tv_trainingClass = 2131364901;

  @IdRes
  public static final int tv_transation_date = 2131364902;

  @IdRes
  public static final int tv_type = 2131364903;

  @IdRes
  public static final int tv_type_lbl = 2131364904;

  @IdRes
  public static final int tv_type_val = 2131364905;

  @IdRes
  public static final int tv_update_id_title = 2131364906;

  @IdRes
  public static final int tv_update_id_value = 2131364907;

  @IdRes
  public static final int tv_uploaded_file_path = 2131364908;

  @IdRes
  public static final int tv_user_id = 2131364909;

  @IdRes
  public static final int tv_user_name = 2131364910;

  @IdRes
  public static final int tv_user_type = 2131364911;

  @IdRes
  public static final int tv_user_zone = 2131364912;

  @IdRes
  public static final int tv_useridir = 2131364913;

  @IdRes
  public static final int tv_valid_date = 2131364914;

  @IdRes
  public static final int tv_value_introductory = 2131364915;

  @IdRes
  public static final int tv_value_mob = 2131364916;

  @IdRes
  public static final int tv_value_name = 2131364917;

  @IdRes
  public static final int tv_vcID = 2131364918;

  @IdRes
  public static final int tv_vcName = 2131364919;

  @IdRes
  public static final int tv_vc_Name_ID_plog = 2131364920;

  @IdRes
  public static final int tv_vc_email = 2131364921;

  @IdRes
  public static final int tv_vc_level = 2131364922;

  @IdRes
  public static final int tv_vc_mobile = 2131364923;

  @IdRes
  public static final int tv_vc_name_alloted = 2131364924;

  @IdRes
  public static final int tv_vc_name_id = 2131364925;

  @IdRes
  public static final int tv_vc_name_n_id_ = 2131364926;

  @IdRes
  public static final int tv_vc_remaks_plog = 2131364927;

  @IdRes
  public static final int tv_vc_remarks = 2131364928;

  @IdRes
  public static final int tv_vc_status_plog = 2131364929;

  @IdRes
  public static final int tv_vc_team_name = 2131364930;

  @IdRes
  public static final int tv_vc_team_type = 2131364931;

  @IdRes
  public static final int tv_vc_type_ = 2131364932;

  @IdRes
  public static final int tv_vc_type_alloted = 2131364933;

  @IdRes
  public static final int tv_vc_venue = 2131364934;

  @IdRes
  public static final int tv_view_documant = 2131364935;

  @IdRes
  public static final int tv_view_title = 2131364936;

  @IdRes
  public static final int tv_volunteer_service = 2131364937;

  @IdRes
  public static final int tv_voter_card = 2131364938;

  @IdRes
  public static final int tv_weightage = 2131364939;

  @IdRes
  public static final int tv_welcome_title = 2131364940;

  @IdRes
  public static final int tv_worktype = 2131364941;

  @IdRes
  public static final int tv_zone = 2131364942;

  @IdRes
  public static final int tv_zone_title = 2131364943;

  @IdRes
  public static final int tv_zone_value = 2131364944;

  @IdRes
  public static final int tv_zone_value_pl = 2131364945;

  @IdRes
  public static final int tvaccno = 2131364946;

  @IdRes
  public static final int tvallotedby = 2131364947;

  @IdRes
  public static final int tvallsynd = 2131364948;

  @IdRes
  public static final int tvamount = 2131364949;

  @IdRes
  public static final int tvapprovedate = 2131364950;

  @IdRes
  public static final int tvapprovedby = 2131364951;

  @IdRes
  public static final int tvastock = 2131364952;

  @IdRes
  public static final int tvauditdata = 2131364953;

  @IdRes
  public static final int tvauditdate = 2131364954;

  @IdRes
  public static final int tvbalance = 2131364955;

  @IdRes
  public static final int tvbankcity = 2131364956;

  @IdRes
  public static final int tvbankmsg = 2131364957;

  @IdRes
  public static final int tvbankname = 2131364958;

  @IdRes
  public static final int tvbatchdetails = 2131364959;

  @IdRes
  public static final int tvbranch = 2131364960;

  @IdRes
  public static final int tvclasscode = 2131364961;

  @IdRes
  public static final int tvclassname = 2131364962;

  @IdRes
  public static final int tvcount = 2131364963;

  @IdRes
  public static final int tvcountdata = 2131364964;

  @IdRes
  public static final int tvdate = 2131364965;

  @IdRes
  public static final int tvdocketno = 2131364966;

  @IdRes
  public static final int tvdownload = 2131364967;

  @IdRes
  public static final int tvenddate = 2131364968;

  /**
   * Set in the static block to 2131364969, between tvenddate at 2131364968 and tverrorpro at
   * 2131364970.
   */
  @IdRes
  public static final int tverror;

  @IdRes
  public static final int tverrorpro = 2131364970;

  @IdRes
  public static final int tvetime = 2131364971;

  @IdRes
  public static final int tvfauditmsg = 2131364972;

  @IdRes
  public static final int tvfilename = 2131364973;

  @IdRes
  public static final int tvfilename2 = 2131364974;

  @IdRes
  public static final int tvfilename3 = 2131364975;

  @IdRes
  public static final int tvfranchise = 2131364976;

  @IdRes
  public static final int tvfranchname = 2131364977;

  @IdRes
  public static final int tvfrom = 2131364978;

  @IdRes
  public static final int tvgmobile = 2131364979;

  @IdRes
  public static final int tvgname = 2131364980;

  @IdRes
  public static final int tvholdername = 2131364981;

  @IdRes
  public static final int tvicode = 2131364982;

  @IdRes
  public static final int tvid = 2131364983;

  @IdRes
  public static final int tvid3 = 2131364984;

  @IdRes
  public static final int tvid45 = 2131364985;

  @IdRes
  public static final int tvid_2 = 2131364986;

  @IdRes
  public static final int tvifsc = 2131364987;

  @IdRes
  public static final int tviname = 2131364988;

  @IdRes
  public static final int tvinvoiceamount = 2131364989;

  @IdRes
  public static final int tvinvoicedate = 2131364990;

  @IdRes
  public static final int tvinvoiceip = 2131364991;

  @IdRes
  public static final int tvinvoiceno = 2131364992;

  @IdRes
  public static final int tvinvoiceolddate = 2131364993;

  @IdRes
  public static final int tvip = 2131364994;

  @IdRes
  public static final int tvitem_code = 2131364995;

  @IdRes
  public static final int tvitem_name = 2131364996;

  @IdRes
  public static final int tvjoindate = 2131364997;

  @IdRes
  public static final int tvkittype = 2131364998;

  @IdRes
  public static final int tvkra = 2131364999;

  @IdRes
  public static final int tvkra_name = 2131365000;

  @IdRes
  public static final int tvlastbill = 2131365001;

  @IdRes
  public static final int tvlastremark = 2131365002;

  @IdRes
  public static final int tvlinkname = 2131365003;

  @IdRes
  public static final int tvm1 = 2131365004;

  @IdRes
  public static final int tvm2 = 2131365005;

  @IdRes
  public static final int tvm3 = 2131365006;

  @IdRes
  public static final int tvmainCat = 2131365007;

  @IdRes
  public static final int tvmobile = 2131365008;

  @IdRes
  public static final int tvmobileno = 2131365009;

  @IdRes
  public static final int tvmonth = 2131365010;

  @IdRes
  public static final int tvmonthname = 2131365011;

  @IdRes
  public static final int tvmsg = 2131365012;

  @IdRes
  public static final int tvmsgadmin = 2131365013;

  @IdRes
  public static final int tvmsgdt = 2131365014;

  @IdRes
  public static final int tvname = 2131365015;

  @IdRes
  public static final int tvnextexpdate = 2131365016;

  @IdRes
  public static final int tvondate = 2131365017;

  @IdRes
  public static final int tvopt = 2131365018;

  @IdRes
  public static final int tvotpno = 2131365019;

  @IdRes
  public static final int tvotpno_dialog = 2131365020;

  @IdRes
  public static final int tvpaidamt = 2131365021;

  @IdRes
  public static final int tvpanmsg = 2131365022;

  @IdRes
  public static final int tvparticular = 2131365023;

  @IdRes
  public static final int tvpcode = 2131365024;

  @IdRes
  public static final int tvpdp = 2131365025;

  @IdRes
  public static final int tvperiod = 2131365026;

  @IdRes
  public static final int tvpip = 2131365027;

  @IdRes
  public static final int tvpmrp = 2131365028;

  @IdRes
  public static final int tvpname = 2131365029;

  @IdRes
  public static final int tvpono = 2131365030;

  @IdRes
  public static final int tvprolevel = 2131365031;

  @IdRes
  public static final int tvproposed = 2131365032;

  @IdRes
  public static final int tvqrcode = 2131365033;

  @IdRes
  public static final int tvquestion = 2131365034;

  @IdRes
  public static final int tvrank = 2131365035;

  @IdRes
  public static final int tvrate = 2131365036;

  @IdRes
  public static final int tvrcqty_1 = 2131365037;

  @IdRes
  public static final int tvrcqty_2 = 2131365038;

  @IdRes
  public static final int tvreadedmsg = 2131365039;

  @IdRes
  public static final int tvreason = 2131365040;

  @IdRes
  public static final int tvreceivedate = 2131365041;

  @IdRes
  public static final int tvreconsile = 2131365042;

  @IdRes
  public static final int tvrefnois = 2131365043;

  @IdRes
  public static final int tvrejcode = 2131365044;

  @IdRes
  public static final int tvrejdate = 2131365045;

  @IdRes
  public static final int tvremarks = 2131365046;

  @IdRes
  public static final int tvreqAgainst = 2131365047;

  @IdRes
  public static final int tvreqdate = 2131365048;

  @IdRes
  public static final int tvreqno = 2131365049;

  @IdRes
  public static final int tvreversal = 2131365050;

  @IdRes
  public static final int tvroster_classcode = 2131365051;

  @IdRes
  public static final int tvroster_date = 2131365052;

  @IdRes
  public static final int tvroster_level = 2131365053;

  @IdRes
  public static final int tvroster_trainer = 2131365054;

  @IdRes
  public static final int tvroster_training_program = 2131365055;

  @IdRes
  public static final int tvsamemonth = 2131365056;

  @IdRes
  public static final int tvselmonth = 2131365057;

  @IdRes
  public static final int tvsendby = 2131365058;

  @IdRes
  public static final int tvsf_actiondate = 2131365059;

  @IdRes
  public static final int tvsf_entrydate = 2131365060;

  @IdRes
  public static final int tvsf_isinsequence = 2131365061;

  @IdRes
  public static final int tvsf_no_of_sf_send = 2131365062;

  @IdRes
  public static final int tvsfperiod = 2131365063;

  @IdRes
  public static final int tvshowpath = 2131365064;

  @IdRes
  public static final int tvshowpath1 = 2131365065;

  @IdRes
  public static final int tvshowpath2 = 2131365066;

  @IdRes
  public static final int tvshowpath3 = 2131365067;

  @IdRes
  public static final int tvshowpath4 = 2131365068;

  @IdRes
  public static final int tvshowpath5 = 2131365069;

  @IdRes
  public static final int tvshowpath_sales_tax = 2131365070;

  @IdRes
  public static final int tvshw = 2131365071;

  @IdRes
  public static final int tvslno = 2131365072;

  @IdRes
  public static final int tvspFranch = 2131365073;

  @IdRes
  public static final int tvspname = 2131365074;

  @IdRes
  public static final int tvstartdate = 2131365075;

  @IdRes
  public static final int tvstatus = 2131365076;

  @IdRes
  public static final int tvstatusdata = 2131365077;

  @IdRes
  public static final int tvstime = 2131365078;

  @IdRes
  public static final int tvsummary = 2131365079;

  @IdRes
  public static final int tvtime = 2131365080;

  @IdRes
  public static final int tvto = 2131365081;

  @IdRes
  public static final int tvtotalqty = 2131365082;

  @IdRes
  public static final int tvtrainername = 2131365083;

  @IdRes
  public static final int tvupdatedata = 2131365084;

  @IdRes
  public static final int tvupdatedate = 2131365085;

  @IdRes
  public static final int tvvcqty = 2131365086;

  @IdRes
  public static final int tvvcqty_2 = 2131365087;

  @IdRes
  public static final int tvvdate = 2131365088;

  @IdRes
  public static final int tvvgmobile = 2131365089;

  @IdRes
  public static final int tvvgname = 2131365090;

  @IdRes
  public static final int tvvspname = 2131365091;

  @IdRes
  public static final int tvwallot1error = 2131365092;

  @IdRes
  public static final int tvwallot2error = 2131365093;

  @IdRes
  public static final int tvwallot3error = 2131365094;

  @IdRes
  public static final int tvweight = 2131365095;

  @IdRes
  public static final int tvweightage = 2131365096;

  @IdRes
  public static final int tvwork_type = 2131365097;

  @IdRes
  public static final int tvworktype = 2131365098;

  @IdRes
  public static final int tvwstatus = 2131365099;

  @IdRes
  public static final int tvwtype = 2131365100;

  @IdRes
  public static final int tvy = 2131365101;

  @IdRes
  public static final int tvzone = 2131365102;

  @IdRes
  public static final int twitter = 2131365103;

  @IdRes
  public static final int txtMsg = 2131365104;

  @IdRes
  public static final int txtOtherReason = 2131365105;

  @IdRes
  public static final int txtPercentage = 2131365106;

  @IdRes
  public static final int txtRemarks = 2131365107;

  @IdRes
  public static final int txtSpeechInput = 2131365108;

  @IdRes
  public static final int txt_date = 2131365109;

  @IdRes
  public static final int txt_francisee_name = 2131365110;

  @IdRes
  public static final int txt_ir_id = 2131365111;

  @IdRes
  public static final int txt_ir_name = 2131365112;

  @IdRes
  public static final int txt_state = 2131365113;

  @IdRes
  public static final int txt_time = 2131365114;

  @IdRes
  public static final int txt_trainer_name = 2131365115;

  @IdRes
  public static final int txt_training_class = 2131365116;

  @IdRes
  public static final int txt_training_class_code = 2131365117;

  @IdRes
  public static final int txt_try_again = 2131365118;

  @IdRes
  public static final int txt_view = 2131365119;

  @IdRes
  public static final int txtacqty = 2131365120;

  @IdRes
  public static final int txtaddress = 2131365121;

  @IdRes
  public static final int txtadmin = 2131365122;

  @IdRes
  public static final int txtdmqty = 2131365123;

  @IdRes
  public static final int txtdob = 2131365124;

  @IdRes
  public static final int txtdoj = 2131365125;

  @IdRes
  public static final int txterror = 2131365126;

  @IdRes
  public static final int txterrorpo = 2131365127;

  @IdRes
  public static final int txterrror = 2131365128;

  @IdRes
  public static final int txterrrorcredit = 2131365129;

  @IdRes
  public static final int txterrrornotice = 2131365130;

  @IdRes
  public static final int txterrrorprogram = 2131365131;

  @IdRes
  public static final int txterrrorprovisional = 2131365132;

  @IdRes
  public static final int txterrrorregshow = 2131365133;

  @IdRes
  public static final int txterrrorself = 2131365134;

  @IdRes
  public static final int txterrrortrainreg = 2131365135;

  @IdRes
  public static final int txtexqty = 2131365136;

  @IdRes
  public static final int txtfather = 2131365137;

  @IdRes
  public static final int txthuswife = 2131365138;

  @IdRes
  public static final int txtinstruction = 2131365139;

  @IdRes
  public static final int txtlkqty = 2131365140;

  @IdRes
  public static final int txtmobile = 2131365141;

  @IdRes
  public static final int txtmsg = 2131365142;

  @IdRes
  public static final int txtname = 2131365143;

  @IdRes
  public static final int txtpincode = 2131365144;

  @IdRes
  public static final int txtproclasscode = 2131365145;

  @IdRes
  public static final int txtproclasscodetodisp = 2131365146;

  @IdRes
  public static final int txtprodate = 2131365147;

  @IdRes
  public static final int txtproname = 2131365148;

  @IdRes
  public static final int txtqee = 2131365149;

  @IdRes
  public static final int txtremarks = 2131365150;

  @IdRes
  public static final int txtsales = 2131365151;

  @IdRes
  public static final int txtshortqty = 2131365152;

  @IdRes
  public static final int txtshowcode = 2131365153;

  @IdRes
  public static final int txtshowcodedisp = 2131365154;

  @IdRes
  public static final int txtshowmsg = 2131365155;

  @IdRes
  public static final int txtspdetails = 2131365156;

  @IdRes
  public static final int txttrainer = 2131365157;

  @IdRes
  public static final int type = 2131365158;

  @IdRes
  public static final int under_line = 2131365159;

  @IdRes
  public static final int uniform = 2131365160;

  @IdRes
  public static final int unlabeled = 2131365161;

  @IdRes
  public static final int up = 2131365162;

  @IdRes
  public static final int upline = 2131365163;

  @IdRes
  public static final int upload = 2131365164;

  @IdRes
  public static final int uploadProgressBar = 2131365165;

  @IdRes
  public static final int upload_file = 2131365166;

  @IdRes
  public static final int upload_file2 = 2131365167;

  @IdRes
  public static final int usage_direction_textview = 2131365168;

  @IdRes
  public static final int useLogo = 2131365169;

  @IdRes
  public static final int username = 2131365170;

  @IdRes
  public static final int validate_msg = 2131365171;

  @IdRes
  public static final int vcRemark = 2131365172;

  @IdRes
  public static final int vcRemark_2 = 2131365173;

  @IdRes
  public static final int venue = 2131365174;

  @IdRes
  public static final int vertical = 2131365175;

  @IdRes
  public static final int view1 = 2131365176;

  @IdRes
  public static final int view_1 = 2131365177;

  @IdRes
  public static final int view_3 = 2131365178;

  @IdRes
  public static final int view_dialog = 2131365179;

  @IdRes
  public static final int view_heading = 2131365180;

  @IdRes
  public static final int view_horizonta2 = 2131365181;

  @IdRes
  public static final int view_horizontal = 2131365182;

  @IdRes
  public static final int view_horizontal0 = 2131365183;

  @IdRes
  public static final int view_horizontal1 = 2131365184;

  @IdRes
  public static final int view_horizontal12 = 2131365185;

  @IdRes
  public static final int view_horizontal19 = 2131365186;

  @IdRes
  public static final int view_horizontal2 = 2131365187;

  @IdRes
  public static final int view_horizontal3 = 2131365188;

  @IdRes
  public static final int view_horizontal9 = 2131365189;

  @IdRes
  public static final int view_horizontal_1 = 2131365190;

  @IdRes
  public static final int view_horizontal_123 = 2131365191;

  @IdRes
  public static final int view_horizontal_2 = 2131365192;

  @IdRes
  public static final int view_horizontal_3 = 2131365193;

  @IdRes
  public static final int view_horizontal_multi1 = 2131365194;

  @IdRes
  public static final int view_horizontal_multi2 = 2131365195;

  @IdRes
  public static final int view_horizontal_multi4 = 2131365196;

  @IdRes
  public static final int view_new = 2131365197;

  @IdRes
  public static final int view_new_new = 2131365198;

  @IdRes
  public static final int view_new_new_total = 2131365199;

  @IdRes
  public static final int view_offset_helper = 2131365200;

  @IdRes
  public static final int view_old = 2131365201;

  @IdRes
  public static final int view_show_monthyear = 2131365202;

  @IdRes
  public static final int viewpager = 2131365203;

  /**
   * Gets 2131365204 from the static block, between viewpager at 2131365203 and visible at
   * 2131365205.
   */
  @IdRes
  public static final int vimeoPlayer_video;

  @IdRes
  public static final int visible = 2131365205;

  @IdRes
  public static final int voterid = 2131365206;

  @IdRes
  public static final int voucher_no = 2131365207;

  @IdRes
  public static final int wearable_support_confirmation_overlay_image = 2131365208;

  @IdRes
  public static final int wearable_support_confirmation_overlay_message = 2131365209;

  @IdRes
  public static final int wearable_support_overlay_confirmation = 2131365210;

  @IdRes
  public static final int web_details_nav = 2131365211;

  @IdRes
  public static final int webview = 2131365212;

  @IdRes
  public static final int webview_personel_details = 2131365213;

  @IdRes
  public static final int weight_textview = 2131365214;

  @IdRes
  public static final int whatsapp = 2131365215;

  @IdRes
  public static final int wid = 2131365216;

  @IdRes
  public static final int wide = 2131365217;

  @IdRes
  public static final int width = 2131365218;

  @IdRes
  public static final int withText = 2131365219;

  @IdRes
  public static final int wrap = 2131365220;

  @IdRes
  public static final int wrap_content = 2131365221;

  @IdRes
  public static final int ws_action_drawer_expand_icon = 2131365222;

  @IdRes
  public static final int ws_action_drawer_guide_end = 2131365223;

  @IdRes
  public static final int ws_action_drawer_guide_start = 2131365224;

  @IdRes
  public static final int ws_action_drawer_item_icon = 2131365225;

  @IdRes
  public static final int ws_action_drawer_item_text = 2131365226;

  @IdRes
  public static final int ws_action_drawer_peek_action_icon = 2131365227;

  @IdRes
  public static final int ws_action_drawer_title = 2131365228;

  @IdRes
  public static final int ws_drawer_view_peek_container = 2131365229;

  @IdRes
  public static final int ws_drawer_view_peek_icon = 2131365230;

  @IdRes
  public static final int ws_nav_drawer_guide_bottom = 2131365231;

  @IdRes
  public static final int ws_nav_drawer_guide_end = 2131365232;

  @IdRes
  public static final int ws_nav_drawer_guide_middle_row_end = 2131365233;

  @IdRes
  public static final int ws_nav_drawer_guide_middle_row_start = 2131365234;

  @IdRes
  public static final int ws_nav_drawer_guide_start = 2131365235;

  @IdRes
  public static final int ws_nav_drawer_guide_top = 2131365236;

  @IdRes
  public static final int ws_nav_drawer_guide_top_bottom_row_end = 2131365237;

  @IdRes
  public static final int ws_nav_drawer_guide_top_bottom_row_start = 2131365238;

  @IdRes
  public static final int ws_nav_drawer_guide_top_row_end = 2131365239;

  @IdRes
  public static final int ws_nav_drawer_guide_top_row_start = 2131365240;

  @IdRes
  public static final int ws_nav_drawer_icon_0 = 2131365241;

  @IdRes
  public static final int ws_nav_drawer_icon_1 = 2131365242;

  @IdRes
  public static final int ws_nav_drawer_icon_2 = 2131365243;

  @IdRes
  public static final int ws_nav_drawer_icon_3 = 2131365244;

  @IdRes
  public static final int ws_nav_drawer_icon_4 = 2131365245;

  @IdRes
  public static final int ws_nav_drawer_icon_5 = 2131365246;

  @IdRes
  public static final int ws_nav_drawer_icon_6 = 2131365247;

  @IdRes
  public static final int ws_nav_drawer_text = 2131365248;

  @IdRes
  public static final int ws_nav_drawer_text_guide = 2131365249;

  @IdRes
  public static final int ws_navigation_drawer_item_icon = 2131365250;

  @IdRes
  public static final int ws_navigation_drawer_item_text = 2131365251;

  @IdRes
  public static final int ws_navigation_drawer_page_indicator = 2131365252;

  @IdRes
  public static final int ws_navigation_drawer_view_pager = 2131365253;

  @IdRes
  public static final int wv_about_sheriff_eligibility = 2131365254;

  @IdRes
  public static final int wv_about_sheriff_interview = 2131365255;

  @IdRes
  public static final int wv_business_tnc = 2131365256;

  @IdRes
  public static final int wv_complaint_management = 2131365257;

  @IdRes
  public static final int wv_notice = 2131365258;

  @IdRes
  public static final int wv_profile_doc = 2131365259;

  @IdRes
  public static final int wv_sheriff_description = 2131365260;

  @IdRes
  public static final int wv_sheriff_interview_html = 2131365261;

  @IdRes
  public static final int youtube = 2131365262;

  @IdRes
  public static final int zone = 2131365263;

  @IdRes
  public static final int zone_textview = 2131365264;

  @IdRes
  public static final int zoom = 2131365265;

  @IdRes
  public static final int zxing_back_button = 2131365266;

  @IdRes
  public static final int zxing_barcode_scanner = 2131365267;

  @IdRes
  public static final int zxing_barcode_surface = 2131365268;

  @IdRes
  public static final int zxing_camera_error = 2131365269;

  @IdRes
  public static final int zxing_decode = 2131365270;

  @IdRes
  public static final int zxing_decode_failed = 2131365271;

  @IdRes
  public static final int zxing_decode_succeeded = 2131365272;

  @IdRes
  public static final int zxing_possible_result_points = 2131365273;

  @IdRes
  public static final int zxing_prewiew_size_ready = 2131365274;

  @IdRes
  public static final int zxing_status_view = 2131365275;

  @IdRes
  public static final int zxing_viewfinder_view = 2131365276;

  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // Every blank final in the class must be assigned exactly once in this block; a missing or
    // repeated assignment fails compilation. No assignment reads another field, so the order of
    // the lines does not matter. 2131362088 is 0x7f0a0128. bt_mobile_update_report's 0x7f0a0147 is
    // 31 higher, which matches the 30 R.id-based fields declared between the two.
    bt_fm_dt = 2131362088;
    // 2131362119 is 0x7f0a0147; both neighbours of this field's declaration read R.id.
    bt_mobile_update_report = 2131362119;
    // 2131362198 is 0x7f0a0196; the thirteen R.id-based fields that follow lead up to
    // bt_vc_complaint_head_date5's literal 0x7f0a01a4.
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
    // 2131362733 is 0x7f0a03ad; entered_otp below is 24 higher.
    edname = 2131362733;
    entered_otp = 2131362757;
    img_attachment = 2131362994;
    // 2131363087 is 0x7f0a050f, 23 below listCategory's 0x7f0a0526.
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
