package com.mitanor;

/**
 * View ID constants.
 */
public final class ViewIds {
  public static final int bt_vc_complaint_head_date5 = 0x7f0a01a4;

  public static final int bt_vc_event_head = 0x7f0a01a5;

  public static final int bt_vc_event_notice_date1 = 0x7f0a01a6;

  public static final int bt_vc_event_notice_date2 = 0x7f0a01a7;

  public static final int bt_vc_event_notice_date3 = 0x7f0a01a8;

  public static final int bt_vc_event_notice_date4 = 0x7f0a01a9;

  public static final int bt_vc_event_notice_date5 = 0x7f0a01aa;

  public static final int bt_vc_list = 0x7f0a01ab;

  public static final int bt_vc_sales_agri_head_roster_date1 = 0x7f0a01ac;

  public static final int bt_vc_sales_agri_head_roster_date2 = 0x7f0a01ad;

  public static final int bt_vc_sales_agri_head_roster_date3 = 0x7f0a01ae;

  public static final int bt_vc_sales_agri_head_roster_date4 = 0x7f0a01af;

  public static final int bt_vc_sales_agri_head_roster_date5 = 0x7f0a01b0;

  public static final int bt_vc_sheriff_roster = 0x7f0a01b1;

  public static final int bt_vc_training_head_date1 = 0x7f0a01b2;

  public static final int bt_vc_training_head_date2 = 0x7f0a01b3;

  public static final int bt_vc_training_head_date3 = 0x7f0a01b4;

  public static final int bt_vc_training_head_date4 = 0x7f0a01b5;

  public static final int bt_vc_training_head_date5 = 0x7f0a01b6;

  public static final int bt_vc_verification_head_date1 = 0x7f0a01b7;

  public static final int bt_vc_verification_head_date2 = 0x7f0a01b8;

  public static final int bt_vc_verification_head_date3 = 0x7f0a01b9;

  public static final int bt_vc_verification_head_date4 = 0x7f0a01ba;

  public static final int bt_vc_verification_head_date5 = 0x7f0a01bb;

  public static final int bt_video_affidavit_approval = 0x7f0a01bc;

  public static final int bt_view_download = 0x7f0a01bd;

  public static final int bt_view_download_multi1 = 0x7f0a01be;

  public static final int bt_view_download_multi2 = 0x7f0a01bf;

  public static final int bt_view_download_multi3 = 0x7f0a01c0;

  public static final int bt_warehouse_pic_upload_entry_form = 0x7f0a01c1;

  public static final int bt_work_allotment_dd_gdd = 0x7f0a01c2;

  public static final int bt_work_allotment_rc_syn = 0x7f0a01c3;

  public static final int bt_work_exp = 0x7f0a01c4;

  public static final int bt_work_log_dd_gdd = 0x7f0a01c5;

  public static final int bt_work_log_rc_syn = 0x7f0a01c6;

  public static final int btaadharsubmit = 0x7f0a01c7;

  public static final int btaadharsubmit_back = 0x7f0a01c8;

  public static final int btaddresssubmit = 0x7f0a01c9;

  public static final int btagesubmit = 0x7f0a01ca;

  public static final int btapproval = 0x7f0a01cb;

  public static final int btapprove = 0x7f0a01cc;

  public static final int btback = 0x7f0a01cd;

  public static final int btbanknewsubmit = 0x7f0a01ce;

  public static final int btbanknewupdate = 0x7f0a01cf;

  public static final int btcancel = 0x7f0a01d0;

  public static final int btdob = 0x7f0a01d1;

  public static final int btemailallowupdate = 0x7f0a01d2;

  public static final int btemailsubmit = 0x7f0a01d3;

  public static final int btfauditPrev = 0x7f0a01d4;

  public static final int btfauditgo = 0x7f0a01d5;

  public static final int btfauditnext = 0x7f0a01d6;

  public static final int btfauditsubmit = 0x7f0a01d7;

  public static final int btfinalCheckout = 0x7f0a01d8;

  public static final int btfinalCheckout_gig = 0x7f0a01d9;

  public static final int btfsubmit = 0x7f0a01da;

  public static final int btgo = 0x7f0a01db;

  public static final int btgoback = 0x7f0a01dc;

  public static final int btgohome = 0x7f0a01dd;

  public static final int btidsubmit = 0x7f0a01de;

  public static final int btimgSignsubmit = 0x7f0a01df;

  public static final int btimgsubmit = 0x7f0a01e0;

  public static final int btloginOTP = 0x7f0a01e1;

  public static final int btmobileallowupdate = 0x7f0a01e2;

  public static final int btmobileotpupdate;

  public static final int btmobileupdate = 0x7f0a01e4;

  public static final int btnRetry = 0x7f0a01e5;

  public static final int btnSpeak = 0x7f0a01e6;

  public static final int btn_Add_Attendee = 0x7f0a01e7;

  public static final int btn_Add_Organiser = 0x7f0a01e8;

  public static final int btn_Add_Record_Done = 0x7f0a01e9;

  public static final int btn_AttendanceUpload = 0x7f0a01ea;

  public static final int btn_ChooseDate = 0x7f0a01eb;

  public static final int btn_Done = 0x7f0a01ec;

  public static final int btn_ECredit = 0x7f0a01ed;

  public static final int btn_Next = 0x7f0a01ee;

  public static final int btn_Next4ComplaintActionProcess = 0x7f0a01ef;

  public static final int btn_Next4ComplaintProcess = 0x7f0a01f0;

  public static final int btn_Next4Complaint_reg_others = 0x7f0a01f1;

  public static final int btn_NextRegDetail = 0x7f0a01f2;

  public static final int btn_Organiser_Details = 0x7f0a01f3;

  public static final int btn_Problem_Details = 0x7f0a01f4;

  public static final int btn_Problem_Upload_Image1 = 0x7f0a01f5;

  public static final int btn_Reset = 0x7f0a01f6;

  public static final int btn_Select_Activity_Date = 0x7f0a01f7;

  public static final int btn_Select_Valid_Date = 0x7f0a01f8;

  public static final int btn_Sharing_Details = 0x7f0a01f9;

  public static final int btn_Sharing_Upload_Image1 = 0x7f0a01fa;

  public static final int btn_Sharing_Upload_Image2 = 0x7f0a01fb;

  public static final int btn_Sharing_Upload_Image3 = 0x7f0a01fc;

  public static final int btn_Sharing_Upload_Image4 = 0x7f0a01fd;

  public static final int btn_Submit = 0x7f0a01fe;

  public static final int btn_Submit_Achiever_Corner_Event = 0x7f0a01ff;

  public static final int btn_Submit_Achiever_Corner_Problem = 0x7f0a0200;

  public static final int btn_Submit_Achiever_Corner_Sharing = 0x7f0a0201;

  public static final int btn_Submit_Kisan_Goshthi_Planner_Form = 0x7f0a0202;

  public static final int btn_Submit_Monthly_Sale_Projection_Meeting = 0x7f0a0203;

  public static final int btn_Submit_achivementday_entryform = 0x7f0a0204;

  public static final int btn_Submit_action_complaint = 0x7f0a0205;

  public static final int btn_Submit_assigned_complaint = 0x7f0a0206;

  public static final int btn_Upload_Image1 = 0x7f0a0207;

  public static final int btn_Upload_Image2 = 0x7f0a0208;

  public static final int btn_Upload_Image3 = 0x7f0a0209;

  public static final int btn_Upload_Image4 = 0x7f0a020a;

  public static final int btn_Weekly_meeting_Submit = 0x7f0a020b;

  public static final int btn_aadhar_card = 0x7f0a020c;

  public static final int btn_add_attendee_done = 0x7f0a020d;

  public static final int btn_app = 0x7f0a020e;

  public static final int btn_attachment;

  public static final int btn_attachment_Upload = 0x7f0a0210;

  public static final int btn_attendee_details = 0x7f0a0211;

  public static final int btn_auditPendencyReport = 0x7f0a0212;

  public static final int btn_back_aadhar_card = 0x7f0a0213;

  public static final int btn_back_voter_card = 0x7f0a0214;

  public static final int btn_bankAcc = 0x7f0a0215;

  public static final int btn_bd_verification = 0x7f0a0216;

  public static final int btn_bd_verification1 = 0x7f0a0217;

  public static final int btn_billNext = 0x7f0a0218;

  public static final int btn_close_register = 0x7f0a0219;

  public static final int btn_date = 0x7f0a021a;

  public static final int btn_dl = 0x7f0a021b;

  public static final int btn_dolater = 0x7f0a021c;

  public static final int btn_finalSubmit = 0x7f0a021d;

  public static final int btn_galwayBt = 0x7f0a021e;

  public static final int btn_galwayexam = 0x7f0a021f;

  public static final int btn_galwayfoundation = 0x7f0a0220;

  public static final int btn_galwaykart = 0x7f0a0221;

  public static final int btn_generic_feedback = 0x7f0a0222;

  public static final int btn_get_otp;

  public static final int btn_get_otp_ecredit = 0x7f0a0224;

  public static final int btn_mitanor = 0x7f0a0225;

  public static final int btn_imgUpload = 0x7f0a0226;

  public static final int btn_img_upload_1 = 0x7f0a0227;

  public static final int btn_img_upload_2 = 0x7f0a0228;

  public static final int btn_img_upload_3 = 0x7f0a0229;

  public static final int btn_img_upload_4 = 0x7f0a022a;

  public static final int btn_img_upload_5 = 0x7f0a022b;

  public static final int btn_img_upload_roster_attendance = 0x7f0a022c;

  public static final int btn_invalid = 0x7f0a022d;

  public static final int btn_ir_feedback = 0x7f0a022e;

  public static final int btn_kyc_form = 0x7f0a022f;

  public static final int btn_last_updation_date = 0x7f0a0230;

  public static final int btn_next;

  public static final int btn_next4submit = 0x7f0a0232;

  public static final int btn_next_po;

  public static final int btn_next_voucher = 0x7f0a0234;

  public static final int btn_next_weekly_meeting_closure = 0x7f0a0235;

  public static final int btn_nxt_kyc = 0x7f0a0236;

  public static final int btn_others = 0x7f0a0237;

  public static final int btn_passport = 0x7f0a0238;

  public static final int btn_passport_back = 0x7f0a0239;

  public static final int btn_pay_now = 0x7f0a023a;

  public static final int btn_pen_card = 0x7f0a023b;

  public static final int btn_process_log = 0x7f0a023c;

  public static final int btn_scheduleTraining = 0x7f0a023d;

  public static final int btn_select_Expacted_Resolution_Time = 0x7f0a023e;

  public static final int btn_select_Expacted_Resolution_date = 0x7f0a023f;

  public static final int btn_select_billDate = 0x7f0a0240;

  public static final int btn_select_date = 0x7f0a0241;

  public static final int btn_share = 0x7f0a0242;

  public static final int btn_sheriff_task_list_img_upload = 0x7f0a0243;

  public static final int btn_shreiffAllocate = 0x7f0a0244;

  public static final int btn_shreiffAllocateReport = 0x7f0a0245;

  public static final int btn_skip_kyc = 0x7f0a0246;

  public static final int btn_specific_feedback = 0x7f0a0247;

  public static final int btn_submitComplaint = 0x7f0a0248;

  public static final int btn_submitNotice = 0x7f0a0249;

  public static final int btn_submit_cash = 0x7f0a024a;

  public static final int btn_submit_cash_memo = 0x7f0a024b;

  public static final int btn_submit_incentive_request = 0x7f0a024c;

  public static final int btn_submit_mb;

  public static final int btn_swap_trainer = 0x7f0a024e;

  public static final int btn_task_allocation_img_upload = 0x7f0a024f;

  public static final int btn_trainerInterview = 0x7f0a0250;

  public static final int btn_trainerapproval = 0x7f0a0251;

  public static final int btn_transation_date = 0x7f0a0252;

  public static final int btn_upload_Action_file = 0x7f0a0253;

  public static final int btn_upload_file = 0x7f0a0254;

  public static final int btn_valid_id = 0x7f0a0255;

  public static final int btn_voter_card = 0x7f0a0256;

  public static final int btnewsubmit = 0x7f0a0257;

  public static final int btnext = 0x7f0a0258;

  public static final int btpanimageupdate = 0x7f0a0259;

  public static final int btpansubmit = 0x7f0a025a;

  public static final int btpanupdate = 0x7f0a025b;

  public static final int btprev = 0x7f0a025c;

  public static final int btproductmain_dantauram = 0x7f0a025d;

  public static final int btproductmain_galveda = 0x7f0a025e;

  public static final int btproductmain_grihshoryam = 0x7f0a025f;

  public static final int btproductmain_kalkim = 0x7f0a0260;

  public static final int btproductmain_kitchen = 0x7f0a0261;

  public static final int btproductmain_krisham = 0x7f0a0262;

  public static final int btproductmain_nutriflow = 0x7f0a0263;

  public static final int btproductmain_rupabham = 0x7f0a0264;

  public static final int btproductmain_srigunam = 0x7f0a0265;

  public static final int btregister = 0x7f0a0266;

  public static final int btreject = 0x7f0a0267;

  public static final int btsaveicon = 0x7f0a0268;

  public static final int btstep1;

  public static final int btstep2 = 0x7f0a026a;

  public static final int btstep3 = 0x7f0a026b;

  public static final int btstep4 = 0x7f0a026c;

  public static final int btstep5 = 0x7f0a026d;

  public static final int btstep6 = 0x7f0a026e;

  public static final int btsubmit = 0x7f0a026f;

  public static final int btsubmitData = 0x7f0a0270;

  public static final int btsyndworklogedate = 0x7f0a0271;

  public static final int btsyndworklogsdate = 0x7f0a0272;

  public static final int bttop = 0x7f0a0273;

  public static final int btverify = 0x7f0a0274;

  public static final int btworkallotnext2 = 0x7f0a0275;

  public static final int btworkallotstep2 = 0x7f0a0276;

  public static final int btworkallotsubmit = 0x7f0a0277;

  public static final int btworkallotsubmit1 = 0x7f0a0278;

  public static final int btworkallotsubmit2 = 0x7f0a0279;

  public static final int btworkallotsubmit_multi3 = 0x7f0a027a;

  public static final int btworkgoback = 0x7f0a027b;

  public static final int btworklogstep2 = 0x7f0a027c;

  public static final int butt = 0x7f0a027d;

  public static final int button1 = 0x7f0a027e;

  public static final int buttonPanel = 0x7f0a027f;

  public static final int button_approve = 0x7f0a0280;

  public static final int button_change_password = 0x7f0a0281;

  public static final int button_get_otp;

  public static final int button_get_otp_dialog = 0x7f0a0283;

  public static final int button_get_otp_sheriff = 0x7f0a0284;

  public static final int button_otp_submit = 0x7f0a0285;

  public static final int button_otp_submit_dialog = 0x7f0a0286;

  public static final int button_reject = 0x7f0a0287;

  public static final int button_sheriff_submit = 0x7f0a0288;

  public static final int button_showpono = 0x7f0a0289;

  public static final int button_skip = 0x7f0a028a;

  public static final int calendarView1 = 0x7f0a028b;

  public static final int calendar_grid = 0x7f0a028c;

  public static final int calendar_view = 0x7f0a028d;

  public static final int calljsonbutton = 0x7f0a028e;

  public static final int cancel_btn = 0x7f0a028f;

  public static final int cancel_button = 0x7f0a0290;

  public static final int card_view = 0x7f0a0291;

  public static final int carouselView = 0x7f0a0292;

  public static final int cash_amount = 0x7f0a0293;

  public static final int cash_amount_eCredit = 0x7f0a0294;

  public static final int category = 0x7f0a0295;

  public static final int cb_change_doc_type = 0x7f0a0296;

  public static final int center = 0x7f0a0297;

  public static final int center_horizontal = 0x7f0a0298;

  public static final int center_vertical = 0x7f0a0299;

  public static final int chains = 0x7f0a029a;

  public static final int chatSendButton = 0x7f0a029b;

  public static final int checkDeclaration = 0x7f0a029c;

  public static final int check_dec_profile = 0x7f0a029d;

  public static final int checkbox = 0x7f0a029e;

  public static final int chekb1 = 0x7f0a029f;

  public static final int chekb2 = 0x7f0a02a0;

  public static final int chekb3 = 0x7f0a02a1;

  public static final int chekb4 = 0x7f0a02a2;

  public static final int chkCategory = 0x7f0a02a3;

  public static final int chkIsAadhar = 0x7f0a02a4;

  public static final int chkOrBill = 0x7f0a02a5;

  public static final int chkProof = 0x7f0a02a6;

  public static final int chkResellCond = 0x7f0a02a7;

  public static final int chkTOC = 0x7f0a02a8;

  public static final int chk_car = 0x7f0a02a9;

  public static final int chk_others = 0x7f0a02aa;

  public static final int chk_read_1 = 0x7f0a02ab;

  public static final int chk_read_2 = 0x7f0a02ac;

  public static final int chk_read_3 = 0x7f0a02ad;

  public static final int chk_read_4 = 0x7f0a02ae;

  public static final int chk_scooter = 0x7f0a02af;

  public static final int chk_speak_1 = 0x7f0a02b0;

  public static final int chk_speak_2 = 0x7f0a02b1;

  public static final int chk_speak_3 = 0x7f0a02b2;

  public static final int chk_speak_4 = 0x7f0a02b3;

  public static final int chk_write_1 = 0x7f0a02b4;

  public static final int chk_write_2 = 0x7f0a02b5;

  public static final int chk_write_3 = 0x7f0a02b6;

  public static final int chk_write_4 = 0x7f0a02b7;

  public static final int chkaddressform = 0x7f0a02b8;

  public static final int chkappform = 0x7f0a02b9;

  public static final int chkdeclaration = 0x7f0a02ba;

  public static final int chkidform = 0x7f0a02bb;

  public static final int chronometer = 0x7f0a02bc;

  public static final int city = 0x7f0a02bd;

  public static final int city_boxes = 0x7f0a02be;

  public static final int classcode = 0x7f0a02bf;

  public static final int clip_horizontal = 0x7f0a02c0;

  public static final int clip_vertical = 0x7f0a02c1;

  public static final int closerv = 0x7f0a02c2;

  public static final int club_qual_report = 0x7f0a02c3;

  public static final int coappdob = 0x7f0a02c4;

  public static final int coappgender = 0x7f0a02c5;

  public static final int coappname = 0x7f0a02c6;

  public static final int coappoccupt = 0x7f0a02c7;

  public static final int code = 0x7f0a02c8;

  public static final int collapseActionView = 0x7f0a02c9;

  public static final int collapsing_toolbar = 0x7f0a02ca;

  public static final int common_header = 0x7f0a02cb;

  public static final int common_header_2 = 0x7f0a02cc;

  public static final int common_view = 0x7f0a02cd;

  public static final int conapplicant = 0x7f0a02ce;

  public static final int confirm_btn = 0x7f0a02cf;

  public static final int confirmemail = 0x7f0a02d0;

  public static final int confirmmobile;

  public static final int conrfirmmobileTLayout = 0x7f0a02d2;

  public static final int constraintLayout = 0x7f0a02d3;

  public static final int container = 0x7f0a02d4;

  public static final int containerViewPager = 0x7f0a02d5;

  public static final int content = 0x7f0a02d6;

  public static final int contentPanel = 0x7f0a02d7;

  public static final int continue_tv = 0x7f0a02d8;

  public static final int convtext = 0x7f0a02d9;

  public static final int coordinator = 0x7f0a02da;

  public static final int count = 0x7f0a02db;

  public static final int crdate_textview = 0x7f0a02dc;

  public static final int created_dt_value = 0x7f0a02dd;

  public static final int creditAmounttime = 0x7f0a02de;

  public static final int creditReqNo = 0x7f0a02df;

  public static final int credit_value = 0x7f0a02e0;

  public static final int creditamt = 0x7f0a02e1;

  public static final int creditzone = 0x7f0a02e2;

  public static final int current_scene = 0x7f0a02e3;

  public static final int custom = 0x7f0a02e4;

  public static final int customPanel = 0x7f0a02e5;

  public static final int dark = 0x7f0a02e6;

  public static final int dataBinding = 0x7f0a02e7;

  public static final int data_layout = 0x7f0a02e8;

  public static final int day_view_adapter_class = 0x7f0a02e9;

  public static final int dd_downline_report = 0x7f0a02ea;

  public static final int debit_value = 0x7f0a02eb;

  public static final int decor_content_parent = 0x7f0a02ec;

  public static final int deduction_amt = 0x7f0a02ed;

  public static final int default_activity_button = 0x7f0a02ee;

  public static final int dept_name = 0x7f0a02ef;

  public static final int depth = 0x7f0a02f0;

  public static final int description_textview = 0x7f0a02f1;

  public static final int description_tv = 0x7f0a02f2;

  public static final int description_value = 0x7f0a02f3;

  public static final int design_bottom_sheet = 0x7f0a02f4;

  public static final int design_menu_item_action_area = 0x7f0a02f5;

  public static final int design_menu_item_action_area_stub = 0x7f0a02f6;

  public static final int design_menu_item_text = 0x7f0a02f7;

  public static final int design_navigation_view = 0x7f0a02f8;

  public static final int dialog_button = 0x7f0a02f9;

  public static final int dimensions = 0x7f0a02fa;

  public static final int direct = 0x7f0a02fb;

  public static final int disableHome = 0x7f0a02fc;

  public static final int disp_entry_date_report_textview = 0x7f0a02fd;

  public static final int disp_irid_report_textview = 0x7f0a02fe;

  public static final int dist = 0x7f0a02ff;

  public static final int district = 0x7f0a0300;

  public static final int district_boxes = 0x7f0a0301;

  public static final int district_gig = 0x7f0a0302;

  public static final int district_gig_report = 0x7f0a0303;

  public static final int dob = 0x7f0a0304;

  public static final int dob_mg_anny = 0x7f0a0305;

  public static final int dob_ref = 0x7f0a0306;

  public static final int dojshow = 0x7f0a0307;

  public static final int down = 0x7f0a0308;

  public static final int downline = 0x7f0a0309;

  public static final int download = 0x7f0a030a;

  public static final int download_adhar = 0x7f0a030b;

  public static final int download_adhar_back = 0x7f0a030c;

  public static final int download_dl = 0x7f0a030d;

  public static final int download_document_btn = 0x7f0a030e;

  public static final int download_kyc = 0x7f0a030f;

  public static final int download_others = 0x7f0a0310;

  public static final int download_passport = 0x7f0a0311;

  public static final int download_passport_back = 0x7f0a0312;

  public static final int download_pen = 0x7f0a0313;

  public static final int download_voter = 0x7f0a0314;

  public static final int download_voter_back = 0x7f0a0315;

  public static final int dp_textview = 0x7f0a0316;

  public static final int drawer_layout = 0x7f0a0317;

  public static final int eCredit_amount = 0x7f0a0318;

  public static final int edDistId = 0x7f0a0319;

  public static final int edEVoucher = 0x7f0a031a;

  public static final int edInvno = 0x7f0a031b;

  public static final int edOtherRegDoc = 0x7f0a031c;

  public static final int edRegDoc = 0x7f0a031d;

  public static final int edRemark = 0x7f0a031e;

  public static final int edRemarks = 0x7f0a031f;

  public static final int edScore = 0x7f0a0320;

  public static final int edVenue = 0x7f0a0321;

  public static final int ed_Street = 0x7f0a0322;

  public static final int ed_aadhar = 0x7f0a0323;

  public static final int ed_almirah_no = 0x7f0a0324;

  public static final int ed_board = 0x7f0a0325;

  public static final int ed_city = 0x7f0a0326;

  public static final int ed_company = 0x7f0a0327;

  public static final int ed_confirm_password = 0x7f0a0328;

  public static final int ed_doc_no = 0x7f0a0329;

  public static final int ed_ecredit_otp = 0x7f0a032a;

  public static final int ed_email = 0x7f0a032b;

  public static final int ed_enter_OTP_voucher = 0x7f0a032c;

  public static final int ed_enter_id = 0x7f0a032d;

  public static final int ed_file_no = 0x7f0a032e;

  public static final int ed_house_no = 0x7f0a032f;

  public static final int ed_id;

  public static final int ed_input_id = 0x7f0a0331;

  public static final int ed_job_type = 0x7f0a0332;

  public static final int ed_language_1 = 0x7f0a0333;

  public static final int ed_language_2 = 0x7f0a0334;

  public static final int ed_language_3 = 0x7f0a0335;

  public static final int ed_language_4 = 0x7f0a0336;

  public static final int ed_official_notice_no = 0x7f0a0337;

  public static final int ed_page_no = 0x7f0a0338;

  public static final int ed_pan = 0x7f0a0339;

  public static final int ed_passing_year = 0x7f0a033a;

  public static final int ed_percantage = 0x7f0a033b;

  public static final int ed_phone = 0x7f0a033c;

  public static final int ed_pincode = 0x7f0a033d;

  public static final int ed_qualification = 0x7f0a033e;

  public static final int ed_reason;

  public static final int ed_remarks = 0x7f0a0340;

  public static final int ed_remove_remarks = 0x7f0a0341;

  public static final int ed_skype_id = 0x7f0a0342;

  public static final int ed_super = 0x7f0a0343;

  public static final int ed_userId;

  public static final int ed_userId_title = 0x7f0a0345;

  public static final int ed_vc_Remark = 0x7f0a0346;

  public static final int ed_village = 0x7f0a0347;

  public static final int ed_voucher_amt = 0x7f0a0348;

  public static final int ed_zone;

  public static final int edaccno = 0x7f0a034a;

  public static final int edaddress = 0x7f0a034b;

  public static final int edate = 0x7f0a034c;

  public static final int edauditor = 0x7f0a034d;

  public static final int edbankcity = 0x7f0a034e;

  public static final int edboard = 0x7f0a034f;

  public static final int edbranch = 0x7f0a0350;

  public static final int edcity = 0x7f0a0351;

  public static final int eddesc = 0x7f0a0352;

  public static final int edemail = 0x7f0a0353;

  public static final int edholdername = 0x7f0a0354;

  public static final int edifsc = 0x7f0a0355;

  public static final int edinvoice = 0x7f0a0356;

  public static final int editTextContainer = 0x7f0a0357;

  public static final int edit_ActionPoints = 0x7f0a0358;

  public static final int edit_AlmiraNo = 0x7f0a0359;

  public static final int edit_AttendeeId = 0x7f0a035a;

  public static final int edit_Catagory = 0x7f0a035b;

  public static final int edit_Complainerremarks = 0x7f0a035c;

  public static final int edit_Conducted_Person_Id = 0x7f0a035d;
}
