package com.neusoft.archon.buddy.agent.update;

/**
 * 本地睡眠记录（sleep_data_table 的一行），字段名与 SleepDataTable.COLUMNS 相同，另加 devicetype
 */
public class SleepData {
    public String _id;
    public String user_id;
    public String deep_leep;
    public String light_sleep;
    public String middle_sleep;
    public String wake;
    public String body_movement;
    public String sleep_scores;
    public String breathing;
    public String heart_rate;
    public String test_time;
    public String add_time;
    public String update_time;
    public String delete_flag;
    public String start_time;
    public String end_time;
    public String curve;
    public String temperature;
    public String humidity;
    public String sleep_time;
    public String sleep_structure;
    public String device_verson;
    public String device_id;
    public String breathe_curve;
    public String heart_rate_curve;
    public String upload_flag;
    public String sleep_max_breathe;
    public String sleep_min_breathe;
    public String sleep_max_heart;
    public String sleep_min_heart;
    public String temperature_curve;
    public String humidity_curve;
    public String breathe_valid_count;
    public String heart_valid_count;
    public String max_bodymove_energy;
    public String movement_curve;
    public String devicetype;
}
