/*
 * Holds a doctorName and four int counters with plain accessors.
 */
package com.obletia.digestiondoctor.bean;

public class BeanDoctorSum {
  String doctorName;
  /**
   * The counters start at 0 and doctorName starts at null, so a fresh instance reads as zero
   * counts for every counter.
   */
  int w_noPain = 0;
  int w_yesPain = 0;
  int c_noPain = 0;
  int c_yesPain = 0;

  public String getDoctorName() {
    return doctorName;
  }

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public int getW_noPain() {
    return w_noPain;
  }

  public void setW_noPain(int w_noPain) {
    this.w_noPain = w_noPain;
  }

  public int getW_yesPain() {
    return w_yesPain;
  }

  public void setW_yesPain(int w_yesPain) {
    this.w_yesPain = w_yesPain;
  }

  public int getC_noPain() {
    return c_noPain;
  }

  public void setC_noPain(int c_noPain) {
    this.c_noPain = c_noPain;
  }

  public int getC_yesPain() {
    return c_yesPain;
  }

  public void setC_yesPain(int c_yesPain) {
    this.c_yesPain = c_yesPain;
  }
}
