package com.elrilor;

public final class R {

    public static final class attr {
        public static final int animation_duration = 2130772171;
        public static final int bottom_layout = 2130772169;
        public static final int breakline = 2130772146;
        public static final int horizontal_spacing = 2130772143;
        public static final int layout_spacing = 2130772145;
        public static final int overlap_ratio = 2130772172;
        public static final int slideable_to_bottom = 2130772174;
        public static final int slideable_to_top = 2130772173;
        public static final int top_layout = 2130772170;
        public static final int vertical_spacing = 2130772144;
    }

    public static final class id {
        public static final int description = 2131427642;
        public static final int editText1 = 2131427556;
        public static final int editText2 = 2131427557;
        public static final int editText3 = 2131427558;
        public static final int editText4 = 2131427559;
        public static final int error = 2131427560;
        public static final int passcodeTitle = 2131427555;
    }

    public static final class layout {
        public static final int check_passcode_activity = 2130903083;
        public static final int passcode_setter_activity = 2130903148;
    }

    public static final class string {
        public static final int conflictPasscodes = 2131624059;
        public static final int confirm_passcode = 2131624057;
        public static final int enter_passcode = 2131624087;
        public static final int passcodeDescription = 2131624209;
        public static final int passcode_and_confimation_not_the_same = 2131624210;
        public static final int passcode_description = 2131624211;
        public static final int passcode_error = 2131624212;
        public static final int passcode_incorrect = 2131624224;
    }

    public static final class styleable {
        public static final int FlowLayout_LayoutParams_breakline = 1;
        public static final int FlowLayout_LayoutParams_layout_spacing = 0;
        public static final int FlowLayout_horizontal_spacing = 0;
        public static final int FlowLayout_vertical_spacing = 1;
        public static final int PanelsLayout_animation_duration = 2;
        public static final int PanelsLayout_bottom_layout = 0;
        public static final int PanelsLayout_overlap_ratio = 3;
        public static final int PanelsLayout_slideable_to_bottom = 5;
        public static final int PanelsLayout_slideable_to_top = 4;
        public static final int PanelsLayout_top_layout = 1;
        public static final int[] FlowLayout = {2130772143, 2130772144};
        public static final int[] FlowLayout_LayoutParams = {2130772145, 2130772146};
        public static final int[] PanelsLayout = {2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174};
    }
}
