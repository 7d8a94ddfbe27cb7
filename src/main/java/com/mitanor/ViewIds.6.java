package com.mitanor;

// View identifier constants.
public final class ViewIds {
  public static final int spinner_volunteer_service = 0x7f0a08aa;

  public static final int spinnerfranchise = 0x7f0a08ab;

  public static final int spinnermonth = 0x7f0a08ac;

  public static final int spinnerpro = 0x7f0a08ad;

  public static final int spinnerprolevel = 0x7f0a08ae;

  public static final int spinnersale = 0x7f0a08af;

  public static final int spinnersaleyear = 0x7f0a08b0;

  public static final int spinnerselmonth = 0x7f0a08b1;

  public static final int spkit = 0x7f0a08b2;

  public static final int splanguage = 0x7f0a08b3;

  public static final int split_action_bar = 0x7f0a08b4;

  public static final int spmobile = 0x7f0a08b5;

  public static final int spmonth = 0x7f0a08b6;

  public static final int spmyear = 0x7f0a08b7;

  public static final int spname = 0x7f0a08b8;

  public static final int sponsor = 0x7f0a08b9;

  public static final int sponsor_boxes = 0x7f0a08ba;

  public static final int sponsor_mobile = 0x7f0a08bb;

  public static final int sponsor_mobile_boxes = 0x7f0a08bc;

  public static final int sponsor_name = 0x7f0a08bd;

  public static final int spread = 0x7f0a08be;

  public static final int spread_inside = 0x7f0a08bf;

  public static final int spvc = 0x7f0a08c0;

  public static final int spworklogcat = 0x7f0a08c1;

  public static final int spworklogdept = 0x7f0a08c2;

  public static final int spworklogstatus = 0x7f0a08c3;

  public static final int spworklogtype = 0x7f0a08c4;

  public static final int spyear = 0x7f0a08c5;

  public static final int square = 0x7f0a08c6;

  public static final int sr_no_tv = 0x7f0a08c7;

  public static final int src_atop = 0x7f0a08c8;

  public static final int src_in = 0x7f0a08c9;

  public static final int src_over = 0x7f0a08ca;

  public static final int standard = 0x7f0a08cb;

  public static final int staricon = 0x7f0a08cc;

  public static final int start = 0x7f0a08cd;

  public static final int starttime = 0x7f0a08ce;

  public static final int state = 0x7f0a08cf;

  public static final int state_boxes = 0x7f0a08d0;

  public static final int status = 0x7f0a08d1;

  public static final int status_audit = 0x7f0a08d2;

  public static final int stretch = 0x7f0a08d3;

  public static final int sub_textview = 0x7f0a08d4;

  public static final int subject = 0x7f0a08d5;

  public static final int submenuarrow = 0x7f0a08d6;

  public static final int submit_area = 0x7f0a08d7;

  public static final int submit_kishan_gosti_button = 0x7f0a08d8;

  public static final int sview = 0x7f0a08d9;

  public static final int synRemark_1 = 0x7f0a08da;

  public static final int synRemark_2 = 0x7f0a08db;

  public static final int syndid = 0x7f0a08dc;

  public static final int syndname = 0x7f0a08dd;

  public static final int t_row_franch_lable = 0x7f0a08de;

  public static final int t_row_franch_spinner = 0x7f0a08df;

  public static final int tabMode = 0x7f0a08e0;

  public static final int tableLayout1 = 0x7f0a08e1;

  public static final int tableLayout2 = 0x7f0a08e2;

  public static final int tableLayout3 = 0x7f0a08e3;

  public static final int tableLayout4 = 0x7f0a08e4;

  public static final int tableLayout_form = 0x7f0a08e5;

  public static final int tableRow1 = 0x7f0a08e6;

  public static final int tableRow3 = 0x7f0a08e7;

  public static final int tableRowAadhar = 0x7f0a08e8;

  public static final int tableRowAadhar_back = 0x7f0a08e9;

  public static final int tableRowAddress = 0x7f0a08ea;

  public static final int tableRowAge = 0x7f0a08eb;

  public static final int tableRowId = 0x7f0a08ec;

  public static final int tableRowaddress = 0x7f0a08ed;

  public static final int tableRowadmin = 0x7f0a08ee;

  public static final int tableRowdob = 0x7f0a08ef;

  public static final int tableRowdoj = 0x7f0a08f0;

  public static final int tableRowenter = 0x7f0a08f1;

  public static final int tableRowfather = 0x7f0a08f2;

  public static final int tableRowhead = 0x7f0a08f3;

  public static final int tableRowhead1 = 0x7f0a08f4;

  public static final int tableRowhead2 = 0x7f0a08f5;

  public static final int tableRowhead3 = 0x7f0a08f6;

  public static final int tableRowheadSign = 0x7f0a08f7;

  public static final int tableRowimg = 0x7f0a08f8;

  public static final int tableRowmobile = 0x7f0a08f9;

  public static final int tableRowname = 0x7f0a08fa;

  public static final int tableRowspdetail = 0x7f0a08fb;

  public static final int table_lay = 0x7f0a08fc;

  public static final int table_layout = 0x7f0a08fd;

  public static final int table_layout_id = 0x7f0a08fe;

  public static final int table_layout_report = 0x7f0a08ff;

  public static final int table_layout_report1 = 0x7f0a0900;

  public static final int table_layout_top = 0x7f0a0901;

  public static final int table_row_rc_qty_1 = 0x7f0a0902;

  public static final int table_row_rc_qty_2 = 0x7f0a0903;

  public static final int table_row_vc_qty_1 = 0x7f0a0904;

  public static final int table_row_vc_qty_2 = 0x7f0a0905;

  public static final int tablelayout_edit_panel = 0x7f0a0906;

  public static final int tablepb = 0x7f0a0907;

  public static final int tablepercentage = 0x7f0a0908;

  public static final int tablerow_huswife = 0x7f0a0909;

  public static final int tabsPayment = 0x7f0a090a;

  public static final int tag_accessibility_actions = 0x7f0a090b;

  public static final int tag_accessibility_clickable_spans = 0x7f0a090c;

  public static final int tag_accessibility_heading = 0x7f0a090d;

  public static final int tag_accessibility_pane_title = 0x7f0a090e;

  public static final int tag_screen_reader_focusable = 0x7f0a090f;

  public static final int tag_transition_group = 0x7f0a0910;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0911;

  public static final int tag_unhandled_key_listeners = 0x7f0a0912;

  public static final int tb_list_view = 0x7f0a0913;

  public static final int tbl_below = 0x7f0a0914;

  public static final int tbl_bottom = 0x7f0a0915;

  public static final int tbl_doc_no = 0x7f0a0916;

  public static final int tbl_id_proof = 0x7f0a0917;

  public static final int tbl_lay1 = 0x7f0a0918;

  public static final int tbl_layout = 0x7f0a0919;

  public static final int tbl_ma = 0x7f0a091a;

  public static final int tbl_notice = 0x7f0a091b;

  public static final int tbl_row_old = 0x7f0a091c;

  public static final int tbl_rw1 = 0x7f0a091d;

  public static final int tbl_rw10 = 0x7f0a091e;

  public static final int tbl_rw11 = 0x7f0a091f;

  public static final int tbl_rw12 = 0x7f0a0920;

  public static final int tbl_rw13 = 0x7f0a0921;

  public static final int tbl_rw14 = 0x7f0a0922;

  public static final int tbl_rw15 = 0x7f0a0923;

  public static final int tbl_rw16 = 0x7f0a0924;

  public static final int tbl_rw17 = 0x7f0a0925;

  public static final int tbl_rw18 = 0x7f0a0926;

  public static final int tbl_rw19 = 0x7f0a0927;

  public static final int tbl_rw2 = 0x7f0a0928;

  public static final int tbl_rw20 = 0x7f0a0929;

  public static final int tbl_rw21 = 0x7f0a092a;

  public static final int tbl_rw22 = 0x7f0a092b;

  public static final int tbl_rw23 = 0x7f0a092c;

  public static final int tbl_rw24 = 0x7f0a092d;

  public static final int tbl_rw3 = 0x7f0a092e;

  public static final int tbl_rw4 = 0x7f0a092f;

  public static final int tbl_rw5 = 0x7f0a0930;

  public static final int tbl_rw6 = 0x7f0a0931;

  public static final int tbl_rw7 = 0x7f0a0932;

  public static final int tbl_rw8 = 0x7f0a0933;

  public static final int tbl_rw9 = 0x7f0a0934;

  public static final int tbl_spinner = 0x7f0a0935;

  public static final int tbl_top = 0x7f0a0936;

  public static final int tble_layout = 0x7f0a0937;

  public static final int terrain = 0x7f0a0938;

  public static final int text = 0x7f0a0939;

  public static final int text2 = 0x7f0a093a;

  public static final int textField_noname = 0x7f0a093b;

  public static final int textField_norel = 0x7f0a093c;

  public static final int textSpacerNoButtons = 0x7f0a093d;

  public static final int textSpacerNoTitle = 0x7f0a093e;

  public static final int textStart = 0x7f0a093f;

  public static final int textView = 0x7f0a0940;

  public static final int textView1 = 0x7f0a0941;

  public static final int textView10 = 0x7f0a0942;

  public static final int textView11 = 0x7f0a0943;

  public static final int textView12 = 0x7f0a0944;

  public static final int textView13 = 0x7f0a0945;

  public static final int textView14 = 0x7f0a0946;

  public static final int textView15 = 0x7f0a0947;

  public static final int textView16 = 0x7f0a0948;

  public static final int textView17 = 0x7f0a0949;

  public static final int textView18 = 0x7f0a094a;

  public static final int textView19 = 0x7f0a094b;

  public static final int textView2 = 0x7f0a094c;

  public static final int textView20 = 0x7f0a094d;

  public static final int textView21 = 0x7f0a094e;

  public static final int textView22 = 0x7f0a094f;

  public static final int textView23 = 0x7f0a0950;

  public static final int textView3 = 0x7f0a0951;

  public static final int textView32 = 0x7f0a0952;

  public static final int textView4 = 0x7f0a0953;

  public static final int textView5 = 0x7f0a0954;

  public static final int textView6 = 0x7f0a0955;

  public static final int textView62 = 0x7f0a0956;

  public static final int textView64 = 0x7f0a0957;

  public static final int textView66 = 0x7f0a0958;

  public static final int textView68 = 0x7f0a0959;

  public static final int textView6q = 0x7f0a095a;

  public static final int textView7 = 0x7f0a095b;

  public static final int textView8 = 0x7f0a095c;

  public static final int textView81 = 0x7f0a095d;

  public static final int textView9 = 0x7f0a095e;

  public static final int textViewQ2 = 0x7f0a095f;

  public static final int textViewQ3 = 0x7f0a0960;

  public static final int textView_acc_holder_name = 0x7f0a0961;

  public static final int textView_address = 0x7f0a0962;

  public static final int textView_amount = 0x7f0a0963;

  public static final int textView_id = 0x7f0a0964;

  public static final int textView_ip = 0x7f0a0965;

  public static final int textView_level = 0x7f0a0966;

  public static final int textView_name = 0x7f0a0967;

  public static final int textView_percentage = 0x7f0a0968;

  public static final int textView_rank = 0x7f0a0969;

  public static final int textView_uid = 0x7f0a096a;

  public static final int textWatcher = 0x7f0a096b;

  public static final int text_Name = 0x7f0a096c;

  public static final int text_api_ref_no = 0x7f0a096d;

  public static final int text_cd_qualify = 0x7f0a096e;

  public static final int text_cd_qualify_value = 0x7f0a096f;

  public static final int text_counted_ip = 0x7f0a0970;

  public static final int text_counted_ip_value = 0x7f0a0971;

  public static final int text_field_boxes = 0x7f0a0972;

  public static final int text_field_boxes_bottom = 0x7f0a0973;

  public static final int text_field_boxes_clear_button = 0x7f0a0974;

  public static final int text_field_boxes_counter = 0x7f0a0975;

  public static final int text_field_boxes_editTextLayout = 0x7f0a0976;

  public static final int text_field_boxes_end_icon_button = 0x7f0a0977;

  public static final int text_field_boxes_helper = 0x7f0a0978;

  public static final int text_field_boxes_imageView = 0x7f0a0979;

  public static final int text_field_boxes_input_layout = 0x7f0a097a;

  public static final int text_field_boxes_label = 0x7f0a097b;

  public static final int text_field_boxes_label_space = 0x7f0a097c;

  public static final int text_field_boxes_label_space_below = 0x7f0a097d;

  public static final int text_field_boxes_panel = 0x7f0a097e;

  public static final int text_field_boxes_right_shell = 0x7f0a097f;

  public static final int text_field_boxes_upper_panel = 0x7f0a0980;

  public static final int text_id = 0x7f0a0981;

  public static final int text_input_layout = 0x7f0a0982;

  public static final int text_input_layout1 = 0x7f0a0983;

  public static final int text_input_layout11 = 0x7f0a0984;

  public static final int text_input_layout2 = 0x7f0a0985;

  public static final int text_input_layout3 = 0x7f0a0986;

  public static final int text_input_layout32 = 0x7f0a0987;

  public static final int text_input_layout36 = 0x7f0a0988;

  public static final int text_input_layout4 = 0x7f0a0989;

  public static final int text_input_layout5 = 0x7f0a098a;

  public static final int text_input_layout6 = 0x7f0a098b;

  public static final int text_input_layout_ = 0x7f0a098c;

  public static final int text_input_layout_Doc = 0x7f0a098d;

  public static final int text_input_layout_Email = 0x7f0a098e;

  public static final int text_input_layout_Fn = 0x7f0a098f;

  public static final int text_input_layout_Ln = 0x7f0a0990;

  public static final int text_input_layout_Occupation = 0x7f0a0991;

  public static final int text_input_layout_Otp = 0x7f0a0992;

  public static final int text_input_layout_con = 0x7f0a0993;

  public static final int text_input_layout_distributorLevel = 0x7f0a0994;

  public static final int text_input_layout_distributorName = 0x7f0a0995;

  public static final int text_input_layout_distributorZone = 0x7f0a0996;

  public static final int text_input_layout_distributorid = 0x7f0a0997;

  public static final int text_input_layout_father = 0x7f0a0998;

  public static final int text_input_layout_mob = 0x7f0a0999;

  public static final int text_input_layout_mobile = 0x7f0a099a;

  public static final int text_input_layout_name = 0x7f0a099b;

  public static final int text_input_layout_nm = 0x7f0a099c;

  public static final int text_input_layout_nr = 0x7f0a099d;

  public static final int text_input_layout_occ = 0x7f0a099e;

  public static final int text_input_layout_spId = 0x7f0a099f;

  public static final int text_input_layout_spMob = 0x7f0a09a0;

  public static final int text_input_password_toggle = 0x7f0a09a1;

  public static final int text_input_remark = 0x7f0a09a2;

  public static final int text_joindate = 0x7f0a09a3;

  public static final int text_joindate_value = 0x7f0a09a4;

  public static final int text_month = 0x7f0a09a5;

  public static final int text_msg_tv = 0x7f0a09a6;

  public static final int text_total_ip = 0x7f0a09a7;

  public static final int text_total_ip_value = 0x7f0a09a8;

  public static final int text_view_date = 0x7f0a09a9;

  public static final int textaccstatus = 0x7f0a09aa;

  public static final int textinput_counter = 0x7f0a09ab;

  public static final int textinput_error = 0x7f0a09ac;

  public static final int textinput_helper_text = 0x7f0a09ad;

  public static final int thumbnail = 0x7f0a09ae;

  public static final int thumbnail_download = 0x7f0a09af;

  public static final int tick1 = 0x7f0a09b0;

  public static final int tick2 = 0x7f0a09b1;

  public static final int tick3 = 0x7f0a09b2;

  public static final int til_huswife = 0x7f0a09b3;

  public static final int time = 0x7f0a09b4;

  public static final int title = 0x7f0a09b5;

  public static final int titleDividerNoCustom = 0x7f0a09b6;

  public static final int title_template = 0x7f0a09b7;

  public static final int title_tv = 0x7f0a09b8;

  public static final int tl_id = 0x7f0a09b9;

  public static final int tlayout = 0x7f0a09ba;

  public static final int tlayout_conemail = 0x7f0a09bb;

  public static final int together = 0x7f0a09bc;

  public static final int toggle = 0x7f0a09bd;

  public static final int toggleButton_1 = 0x7f0a09be;

  public static final int toggleButton_10 = 0x7f0a09bf;

  public static final int toggleButton_11 = 0x7f0a09c0;

  public static final int toggleButton_12 = 0x7f0a09c1;

  public static final int toggleButton_13 = 0x7f0a09c2;

  public static final int toggleButton_14 = 0x7f0a09c3;

  public static final int toggleButton_15 = 0x7f0a09c4;

  public static final int toggleButton_2 = 0x7f0a09c5;

  public static final int toggleButton_3 = 0x7f0a09c6;

  public static final int toggleButton_4 = 0x7f0a09c7;

  public static final int toggleButton_5 = 0x7f0a09c8;

  public static final int toggleButton_6 = 0x7f0a09c9;

  public static final int toggleButton_7 = 0x7f0a09ca;

  public static final int toggleButton_8 = 0x7f0a09cb;

  public static final int toggleButton_9 = 0x7f0a09cc;

  public static final int toggle_multi_single = 0x7f0a09cd;

  public static final int toolbar = 0x7f0a09ce;

  public static final int toolbar11 = 0x7f0a09cf;

  public static final int toolbar_login = 0x7f0a09d0;

  public static final int top = 0x7f0a09d1;

  public static final int topLayout = 0x7f0a09d2;

  public static final int topPanel = 0x7f0a09d3;

  public static final int topText = 0x7f0a09d4;

  public static final int top_tablelayout = 0x7f0a09d5;

  public static final int total_cash_collected = 0x7f0a09d6;

  public static final int total_cash_collected_credit = 0x7f0a09d7;

  public static final int totalfr = 0x7f0a09d8;

  public static final int totaltraining = 0x7f0a09d9;

  public static final int totaltrconduct = 0x7f0a09da;

  public static final int touch_outside = 0x7f0a09db;

  public static final int trainning_class_dt1 = 0x7f0a09dc;

  public static final int trainning_class_dt2 = 0x7f0a09dd;

  public static final int trainning_class_dt3 = 0x7f0a09de;

  public static final int trainning_class_dt4 = 0x7f0a09df;

  public static final int trainning_class_dt5 = 0x7f0a09e0;

  public static final int transitionAlpha = 0x7f0a09e1;

  public static final int transitionName = 0x7f0a09e2;

  public static final int transitionPosition = 0x7f0a09e3;

  public static final int transitionTransform = 0x7f0a09e4;

  public static final int transition_current_scene = 0x7f0a09e5;

  public static final int transition_layout_save = 0x7f0a09e6;

  public static final int transition_position = 0x7f0a09e7;

  public static final int transition_scene_layoutid_cache = 0x7f0a09e8;

  public static final int transition_transform = 0x7f0a09e9;

  public static final int trow_bt_credit_approval_rc_syn = 0x7f0a09ea;

  public static final int trow_bt_credit_approval_report_rc_syn = 0x7f0a09eb;

  public static final int trow_bt_franch_opening_app_rc_syn = 0x7f0a09ec;

  public static final int trow_bt_franch_opening_app_report_rc_syn = 0x7f0a09ed;

  public static final int trproduct = 0x7f0a09ee;

  public static final int trproductcart = 0x7f0a09ef;

  public static final int trproductoffer = 0x7f0a09f0;

  public static final int tvAadharStatus = 0x7f0a09f1;

  public static final int tvAchieveMarks = 0x7f0a09f2;

  public static final int tvApplyDate = 0x7f0a09f3;

  public static final int tvCapture = 0x7f0a09f4;

  public static final int tvCustomerName = 0x7f0a09f5;

  public static final int tvError = 0x7f0a09f6;

  public static final int tvFromDate = 0x7f0a09f7;

  public static final int tvHeading = 0x7f0a09f8;

  public static final int tvIDText = 0x7f0a09f9;

  public static final int tvIDValue = 0x7f0a09fa;

  public static final int tvJoinDateText = 0x7f0a09fb;

  public static final int tvJoinDateValue = 0x7f0a09fc;

  public static final int tvJoinZoneText = 0x7f0a09fd;

  public static final int tvJoinZoneValue = 0x7f0a09fe;

  public static final int tvLevel = 0x7f0a09ff;

  public static final int tvMaxMark = 0x7f0a0a00;

  public static final int tvMsg = 0x7f0a0a01;

  public static final int tvName = 0x7f0a0a02;

  public static final int tvNameText = 0x7f0a0a03;

  public static final int tvNameValue = 0x7f0a0a04;

  public static final int tvOldPwdText = 0x7f0a0a05;

  public static final int tvPONO_Number = 0x7f0a0a06;

  public static final int tvPassMarks = 0x7f0a0a07;

  public static final int tvProgram = 0x7f0a0a08;

  public static final int tvRemoveDate = 0x7f0a0a09;

  public static final int tvRoll = 0x7f0a0a0a;

  public static final int tvSelProgMsg = 0x7f0a0a0b;

  public static final int tvSkip = 0x7f0a0a0c;

  public static final int tvTAbsent = 0x7f0a0a0d;

  public static final int tvToDate = 0x7f0a0a0e;

  public static final int tvTrainLevel = 0x7f0a0a0f;

  public static final int tvTrainer = 0x7f0a0a10;

  public static final int tvTrainerName = 0x7f0a0a11;

  public static final int tvUpdateon = 0x7f0a0a12;

  public static final int tvVCDate = 0x7f0a0a13;

  public static final int tvVenue = 0x7f0a0a14;

  public static final int tv_Aadhar_card = 0x7f0a0a15;

  public static final int tv_ActionAlmirahNo = 0x7f0a0a16;

  public static final int tv_ActionfileNo = 0x7f0a0a17;

  public static final int tv_ActionpageNo = 0x7f0a0a18;

  public static final int tv_Activity_Date = 0x7f0a0a19;

  public static final int tv_AgainstId = 0x7f0a0a1a;

  public static final int tv_AgainstLevel = 0x7f0a0a1b;

  public static final int tv_AgainstMb = 0x7f0a0a1c;

  public static final int tv_AgainstName = 0x7f0a0a1d;

  public static final int tv_AgainstRank = 0x7f0a0a1e;

  public static final int tv_Againstid_no = 0x7f0a0a1f;

  public static final int tv_Againstlevel = 0x7f0a0a20;

  public static final int tv_Againstmb_no = 0x7f0a0a21;

  public static final int tv_Againstname = 0x7f0a0a22;

  public static final int tv_Againstrank = 0x7f0a0a23;

  public static final int tv_Againstzone = 0x7f0a0a24;

  public static final int tv_Alert_Msg = 0x7f0a0a25;

  public static final int tv_Alertmsg = 0x7f0a0a26;

  public static final int tv_AlmirahNo = 0x7f0a0a27;

  public static final int tv_CatName = 0x7f0a0a28;

  public static final int tv_DOB = 0x7f0a0a29;

  public static final int tv_DOB_dialog = 0x7f0a0a2a;

  public static final int tv_Dp = 0x7f0a0a2b;

  public static final int tv_Expacted_Resolution_Time = 0x7f0a0a2c;

  public static final int tv_Expacted_Resolution_date = 0x7f0a0a2d;

  public static final int tv_Gender = 0x7f0a0a2e;

  public static final int tv_KYC_form = 0x7f0a0a2f;

  public static final int tv_ListHeader = 0x7f0a0a30;

  public static final int tv_ListItem = 0x7f0a0a31;

  public static final int tv_Meeting_Projection_Date = 0x7f0a0a32;

  public static final int tv_Mobile_No = 0x7f0a0a33;

  public static final int tv_Old_value_value = 0x7f0a0a34;

  public static final int tv_Organiser_Name = 0x7f0a0a35;

  public static final int tv_Organiser_name = 0x7f0a0a36;

  public static final int tv_Planner_date = 0x7f0a0a37;

  public static final int tv_Problem_Mobile_No = 0x7f0a0a38;

  public static final int tv_Problem_Name = 0x7f0a0a39;

  public static final int tv_Problem_Position = 0x7f0a0a3a;

  public static final int tv_Problem_Rank = 0x7f0a0a3b;

  public static final int tv_Problem_Upload_Imagepath1 = 0x7f0a0a3c;

  public static final int tv_RD_ID = 0x7f0a0a3d;

  public static final int tv_RD_Name = 0x7f0a0a3e;

  public static final int tv_RD_rank = 0x7f0a0a3f;

  public static final int tv_Rank = 0x7f0a0a40;

  public static final int tv_Rank_dialog = 0x7f0a0a41;

  public static final int tv_Remarks = 0x7f0a0a42;

  public static final int tv_Sharing_Mobile_No = 0x7f0a0a43;

  public static final int tv_Sharing_Name = 0x7f0a0a44;

  public static final int tv_Sharing_Position = 0x7f0a0a45;

  public static final int tv_Sharing_Rank = 0x7f0a0a46;

  public static final int tv_Sharing_Upload_Imagepath1 = 0x7f0a0a47;

  public static final int tv_Sharing_Upload_Imagepath2 = 0x7f0a0a48;

  public static final int tv_Sharing_Upload_Imagepath3 = 0x7f0a0a49;

  public static final int tv_Sharing_Upload_Imagepath4 = 0x7f0a0a4a;

  public static final int tv_Upload_Imagepath1 = 0x7f0a0a4b;

  public static final int tv_Upload_Imagepath2 = 0x7f0a0a4c;

  public static final int tv_Upload_Imagepath3 = 0x7f0a0a4d;

  public static final int tv_Upload_Imagepath4 = 0x7f0a0a4e;

  public static final int tv_ac_ip = 0x7f0a0a4f;

  public static final int tv_action = 0x7f0a0a50;

  public static final int tv_action_by = 0x7f0a0a51;

  public static final int tv_action_by_remarks = 0x7f0a0a52;

  public static final int tv_action_dt_tm = 0x7f0a0a53;

  public static final int tv_address_head = 0x7f0a0a54;

  public static final int tv_alert = 0x7f0a0a55;

  public static final int tv_alloted_list = 0x7f0a0a56;

  public static final int tv_alloted_task_file_path = 0x7f0a0a57;

  public static final int tv_amount = 0x7f0a0a58;

  public static final int tv_appId = 0x7f0a0a59;

  public static final int tv_app_date = 0x7f0a0a5a;

  public static final int tv_app_desc = 0x7f0a0a5b;

  public static final int tv_app_dt_tm = 0x7f0a0a5c;

  public static final int tv_app_form = 0x7f0a0a5d;

  public static final int tv_app_galway = 0x7f0a0a5e;

  public static final int tv_app_galwayBt = 0x7f0a0a5f;

  public static final int tv_app_galwayexam = 0x7f0a0a60;

  public static final int tv_app_galwayfoundation = 0x7f0a0a61;

  public static final int tv_app_galwaykart = 0x7f0a0a62;

  public static final int tv_app_name = 0x7f0a0a63;

  public static final int tv_app_promo_head = 0x7f0a0a64;
}
