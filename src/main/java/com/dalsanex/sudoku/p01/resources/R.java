package com.dalsanex.sudoku.p01.resources;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int com_ycuwq_datepicker_dialog_in = 2130771980;
        public static final int com_ycuwq_datepicker_dialog_out = 2130771981;

        private anim() {
        }
    }

    public static final class attr {
        public static final int currentItemPosition = 2130837608;
        public static final int endYear = 2130837628;
        public static final int halfVisibleItemCount = 2130837644;
        public static final int indicatorText = 2130837657;
        public static final int indicatorTextColor = 2130837658;
        public static final int indicatorTextSize = 2130837659;
        public static final int itemHeightSpace = 2130837662;
        public static final int itemMaximumWidthText = 2130837663;
        public static final int itemTextColor = 2130837665;
        public static final int itemTextSize = 2130837666;
        public static final int itemWidthSpace = 2130837667;
        public static final int selectedTextColor = 2130837775;
        public static final int selectedTextSize = 2130837776;
        public static final int startYear = 2130837787;
        public static final int textGradual = 2130837812;
        public static final int wheelCurtain = 2130837844;
        public static final int wheelCurtainBorder = 2130837845;
        public static final int wheelCurtainBorderColor = 2130837846;
        public static final int wheelCurtainColor = 2130837847;
        public static final int wheelCyclic = 2130837848;
        public static final int zoomInSelectedItem = 2130837859;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2130968614;
        public static final int colorBlack = 2130968615;
        public static final int colorBlue = 2130968616;
        public static final int colorGray = 2130968617;
        public static final int colorGreen = 2130968618;
        public static final int colorOrange = 2130968619;
        public static final int colorPrimary = 2130968620;
        public static final int colorPrimaryDark = 2130968621;
        public static final int colorWhite = 2130968622;
        public static final int com_ycuwq_datepicker_divider = 2130968623;
        public static final int com_ycuwq_datepicker_selectedTextColor = 2130968624;

        private color() {
        }
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131034112;
        public static final int WheelItemHeightSpace = 2131034113;
        public static final int WheelItemSpace = 2131034114;
        public static final int WheelItemTextSize = 2131034115;
        public static final int WheelItemWidthSpace = 2131034116;
        public static final int WheelMargins = 2131034117;
        public static final int WheelSelectedItemTextSize = 2131034118;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int appicon = 2131099732;
        public static final int bg_splash = 2131099733;
        public static final int dialog_privacy_bg = 2131099753;
        public static final int enterbg = 2131099754;
        public static final int exitbg = 2131099755;
        public static final int ico_logo = 2131099758;
        public static final int ico_reward = 2131099759;
        public static final int loading = 2131099760;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_dialog_date_cancel = 2131165226;
        public static final int btn_dialog_date_decide = 2131165227;
        public static final int btn_enter = 2131165228;
        public static final int btn_exit = 2131165229;
        public static final int dayPicker_dialog = 2131165253;
        public static final int dayPicker_layout_date = 2131165254;
        public static final int layout_to_do = 2131165290;
        public static final int line = 2131165293;
        public static final int monthPicker_layout_date = 2131165305;
        public static final int tv_note = 2131165634;
        public static final int tv_privacy_tips = 2131165637;
        public static final int yearPicker_layout_date = 2131165649;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_date = 2131296284;
        public static final int layout_date = 2131296292;
        public static final int privacy_dialog = 2131296308;

        private layout() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131623936;
        public static final int provider_paths = 2131623937;
        public static final int wechat_share_provider_paths = 2131623938;
        public static final int wm_file_paths = 2131623939;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131427367;
        public static final int confirmed = 2131427386;
        public static final int facebook_app_id = 2131427387;
        public static final int facebook_login_protocol_scheme = 2131427388;
        public static final int fb_login_protocol_scheme = 2131427389;
        public static final int opt_terms = 2131427416;
        public static final int privacy_agree = 2131427417;
        public static final int privacy_exit = 2131427418;
        public static final int privacy_tips = 2131427419;
        public static final int privacy_tips_key1 = 2131427420;
        public static final int users_note = 2131427561;
        public static final int ycuwq_datepicker_cancel = 2131427562;
        public static final int ycuwq_datepicker_decide = 2131427563;

        private string() {
        }
    }

    public static final class style {
        public static final int DatePickerBottomDialog = 2131493025;
        public static final int DatePickerDialogAnim = 2131493026;
        public static final int PrivacyThemeDialog = 2131493038;
        public static final int SplashTheme = 2131493056;
        public static final int UnityThemeSelector = 2131493148;

        private style() {
        }
    }

    public static final class styleable {
        public static final int DatePicker_halfVisibleItemCount = 0;
        public static final int DatePicker_itemHeightSpace = 1;
        public static final int DatePicker_itemTextColor = 2;
        public static final int DatePicker_itemTextSize = 3;
        public static final int DatePicker_itemWidthSpace = 4;
        public static final int DatePicker_selectedTextColor = 5;
        public static final int DatePicker_selectedTextSize = 6;
        public static final int DatePicker_textGradual = 7;
        public static final int DatePicker_wheelCurtain = 8;
        public static final int DatePicker_wheelCurtainBorder = 9;
        public static final int DatePicker_wheelCurtainBorderColor = 10;
        public static final int DatePicker_wheelCurtainColor = 11;
        public static final int DatePicker_wheelCyclic = 12;
        public static final int DatePicker_zoomInSelectedItem = 13;
        public static final int HourAndMinutePicker_halfVisibleItemCount = 0;
        public static final int HourAndMinutePicker_itemHeightSpace = 1;
        public static final int HourAndMinutePicker_itemTextColor = 2;
        public static final int HourAndMinutePicker_itemTextSize = 3;
        public static final int HourAndMinutePicker_itemWidthSpace = 4;
        public static final int HourAndMinutePicker_selectedTextColor = 5;
        public static final int HourAndMinutePicker_selectedTextSize = 6;
        public static final int HourAndMinutePicker_textGradual = 7;
        public static final int HourAndMinutePicker_wheelCurtain = 8;
        public static final int HourAndMinutePicker_wheelCurtainBorder = 9;
        public static final int HourAndMinutePicker_wheelCurtainBorderColor = 10;
        public static final int HourAndMinutePicker_wheelCurtainColor = 11;
        public static final int HourAndMinutePicker_wheelCyclic = 12;
        public static final int HourAndMinutePicker_zoomInSelectedItem = 13;
        public static final int WheelPicker_currentItemPosition = 0;
        public static final int WheelPicker_halfVisibleItemCount = 1;
        public static final int WheelPicker_indicatorText = 2;
        public static final int WheelPicker_indicatorTextColor = 3;
        public static final int WheelPicker_indicatorTextSize = 4;
        public static final int WheelPicker_itemHeightSpace = 5;
        public static final int WheelPicker_itemMaximumWidthText = 6;
        public static final int WheelPicker_itemTextColor = 7;
        public static final int WheelPicker_itemTextSize = 8;
        public static final int WheelPicker_itemWidthSpace = 9;
        public static final int WheelPicker_selectedTextColor = 10;
        public static final int WheelPicker_selectedTextSize = 11;
        public static final int WheelPicker_textGradual = 12;
        public static final int WheelPicker_wheelCurtain = 13;
        public static final int WheelPicker_wheelCurtainBorder = 14;
        public static final int WheelPicker_wheelCurtainBorderColor = 15;
        public static final int WheelPicker_wheelCurtainColor = 16;
        public static final int WheelPicker_wheelCyclic = 17;
        public static final int WheelPicker_zoomInSelectedItem = 18;
        public static final int YearPicker_endYear = 0;
        public static final int YearPicker_startYear = 1;
        public static final int[] WheelPicker = {R.attr.currentItemPosition, R.attr.halfVisibleItemCount, R.attr.indicatorText, R.attr.indicatorTextColor, R.attr.indicatorTextSize, R.attr.itemHeightSpace, R.attr.itemMaximumWidthText, R.attr.itemTextColor, R.attr.itemTextSize, R.attr.itemWidthSpace, R.attr.selectedTextColor, R.attr.selectedTextSize, R.attr.textGradual, R.attr.wheelCurtain, R.attr.wheelCurtainBorder, R.attr.wheelCurtainBorderColor, R.attr.wheelCurtainColor, R.attr.wheelCyclic, R.attr.zoomInSelectedItem};
        public static final int[] DatePicker = {R.attr.halfVisibleItemCount, R.attr.itemHeightSpace, R.attr.itemTextColor, R.attr.itemTextSize, R.attr.itemWidthSpace, R.attr.selectedTextColor, R.attr.selectedTextSize, R.attr.textGradual, R.attr.wheelCurtain, R.attr.wheelCurtainBorder, R.attr.wheelCurtainBorderColor, R.attr.wheelCurtainColor, R.attr.wheelCyclic, R.attr.zoomInSelectedItem};
        public static final int[] HourAndMinutePicker = {R.attr.halfVisibleItemCount, R.attr.itemHeightSpace, R.attr.itemTextColor, R.attr.itemTextSize, R.attr.itemWidthSpace, R.attr.selectedTextColor, R.attr.selectedTextSize, R.attr.textGradual, R.attr.wheelCurtain, R.attr.wheelCurtainBorder, R.attr.wheelCurtainBorderColor, R.attr.wheelCurtainColor, R.attr.wheelCyclic, R.attr.zoomInSelectedItem};
        public static final int[] MonthPicker = new int[0];
        public static final int[] YearPicker = {R.attr.endYear, R.attr.startYear};

        private styleable() {
        }
    }
}
