/*
 * Holds app-wide mutable static flags and a shared list of selected patients. Any screen can read
 * or change them, and there is no synchronization.
 */
package com.obletia.digestiondoctor;

import com.obletia.digestiondoctor.bean.PatientBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static boolean isRefresh = false;
    public static boolean is_success = false;
    public static List<PatientBean> selectPatientList = new ArrayList<>();
}
