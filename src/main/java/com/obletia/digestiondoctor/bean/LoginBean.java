/*
 * Groups a doctor id and token with a verification state, yes-or-no style flags for reservation
 * price, communication price and schedule, the two prices themselves and a new-doctor marker.
 * Every field is a String, so callers compare text rather than booleans or numbers, and the class
 * does no checking or conversion of its own.
 */
package com.obletia.digestiondoctor.bean;

public class LoginBean {

    private String doctorId;
    private String doctorToken;
    private String verifyState;
    /**
     * Each has-flag is stored apart from the price it sits beside, and setting one never updates
     * the other.
     */
    private String hasReservationPrice;
    private String reservationPrice;
    private String hasCommuPrice;
    private String commuPrice;
    private String hasSchedule;
    private String newDoctor;

    public String getNewDoctor() {
        return newDoctor;
    }

    public void setNewDoctor(String newDoctor) {
        this.newDoctor = newDoctor;
    }

    /**
     * The only constructor takes newDoctor, so there is no no-argument constructor; every other
     * field starts null until its setter runs.
     */
    public LoginBean(String newDoctor) {
        this.newDoctor = newDoctor;
    }

    public String getHasSchedule() {
        return hasSchedule;
    }

    public void setHasSchedule(String hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorToken() {
        return doctorToken;
    }

    public void setDoctorToken(String doctorToken) {
        this.doctorToken = doctorToken;
    }

    public String getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public String getHasReservationPrice() {
        return hasReservationPrice;
    }

    public void setHasReservationPrice(String hasReservationPrice) {
        this.hasReservationPrice = hasReservationPrice;
    }

    public String getReservationPrice() {
        return reservationPrice;
    }

    public void setReservationPrice(String reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    public String getHasCommuPrice() {
        return hasCommuPrice;
    }

    public void setHasCommuPrice(String hasCommuPrice) {
        this.hasCommuPrice = hasCommuPrice;
    }

    public String getCommuPrice() {
        return commuPrice;
    }

    public void setCommuPrice(String commuPrice) {
        this.commuPrice = commuPrice;
    }

    /**
     * Prints all nine fields, each String wrapped in single quotes; a null field shows as 'null'
     * inside the quotes, the same as the text null would, so the output cannot tell the two apart.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "doctorId='" + doctorId + '\'' +
                ", doctorToken='" + doctorToken + '\'' +
                ", verifyState='" + verifyState + '\'' +
                ", hasReservationPrice='" + hasReservationPrice + '\'' +
                ", reservationPrice='" + reservationPrice + '\'' +
                ", hasCommuPrice='" + hasCommuPrice + '\'' +
                ", commuPrice='" + commuPrice + '\'' +
                ", hasSchedule='" + hasSchedule + '\'' +
                ", newDoctor='" + newDoctor + '\'' +
                '}';
    }
}
