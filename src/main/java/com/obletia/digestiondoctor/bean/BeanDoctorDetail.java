/*
 * Pairs a list of WsReportForAppBean rows with a BigDecimal subtotal through plain accessors.
 * Neither field is initialised, so both are null until set.
 */
package com.obletia.digestiondoctor.bean;

import java.math.BigDecimal;
import java.util.List;

public class BeanDoctorDetail {
  List<WsReportForAppBean> detaillist;
  BigDecimal subtotal;

  public List<WsReportForAppBean> getDetaillist() {
    return detaillist;
  }

  public void setDetaillist(List<WsReportForAppBean> detaillist) {
    this.detaillist = detaillist;
  }

  public BigDecimal getSubtotal() {
    return subtotal;
  }

  public void setSubtotal(BigDecimal subtotal) {
    this.subtotal = subtotal;
  }
}
