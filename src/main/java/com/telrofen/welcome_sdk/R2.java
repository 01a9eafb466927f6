package com.telrofen.welcome_sdk;

/** ButterKnife's constant copy of the ids the result screens bind. */
public final class R2 {
    public static final class id {
        public static final int iv_id_photo = R.id.iv_id_photo;
        public static final int iv_overall_status = R.id.iv_overall_status;
        public static final int iv_selfie = R.id.iv_selfie;
        public static final int pv_user_already_in_database = R.id.pv_user_already_in_database;
        public static final int tv_label_matching_results = R.id.tv_label_matching_results;
        public static final int tv_overall_status = R.id.tv_overall_status;

        private id() {}
    }

    private R2() {}
}
