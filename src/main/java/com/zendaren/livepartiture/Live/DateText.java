/*
 * Builds a readable timestamp from the device clock and keeps some of its parts in fields.
 * updateDateText reads the clock, pads each part to two digits, swaps the month number for a
 * Spanish or English name, and joins the parts into dateText. The getters only return what the
 * last call stored, so before any call they give empty text and 36.
 */
package com.zendaren.livepartiture.Live;

import java.util.Calendar;
import java.util.Locale;

public class DateText {

    String dateText = "";
    String hourText = "";
    String dayText = "";
    int second = 0;
    int spareInt = 0;
    double spareValue = 0;
    /**
     * This stays 36, which no calendar day can be, until updateDateText first runs.
     */
    public int dayOfMonth = 36;
    int minute = 0;


    public void updateDateText(){
        // Every part is read from this one snapshot, so all of them describe the same instant.
        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: January comes back as 0, becomes 1, and is
        // padded below to "01".
        int month = now.get(Calendar.MONTH) + 1;
        dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives the 24-hour value from 0 to 23, so afternoon hours are not repeated.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        second = now.get(Calendar.SECOND);

        String y = String.valueOf(year);
        String m = String.valueOf(month);
        dayText = String.valueOf(dayOfMonth);
        hourText = String.valueOf(hour);
        String mi = String.valueOf(minute);
        String s = String.valueOf(second);

        // A single digit gets a leading zero, so 7 becomes "07". The month-name checks below
        // compare against this two-character form.
        if(m.length() == 1){
            m = "0"+m;
        }
        if(dayText.length() == 1){
            dayText = "0"+dayText;
        }
        if(hourText.length() == 1){
            hourText = "0"+hourText;
        }
        if(mi.length() == 1){
            mi = "0"+mi;
        }
        if(s.length() == 1){
            s = "0"+s;
        }

        // Only the language code is compared, so every Spanish region gets Spanish month names and
        // any other language gets English ones.
        if (Locale.getDefault().getLanguage().equals("es")) {
            if(m.equals("01")){
                m = "Enero";
            }
            if(m.equals("02")){
                m = "Febrero";
            }
            if(m.equals("03")){
                m = "Marzo";
            }
            if(m.equals("04")){
                m = "Abril";
            }
            if(m.equals("05")){
                m = "Mayo";
            }
            if(m.equals("06")){
                m = "Junio";
            }
            if(m.equals("07")){
                m = "Julio";
            }
            if(m.equals("08")){
                m = "Agosto";
            }
            if(m.equals("09")){
                m = "Septiembre";
            }
            if(m.equals("10")){
                m = "Octubre";
            }
            if(m.equals("11")){
                m = "Noviembre";
            }
            if(m.equals("12")){
                m = "Diciembre";
            }
        } else {
            if (m.equals("01")) {
                m = "January";
            }
            if (m.equals("02")) {
                m = "February";
            }
            if (m.equals("03")) {
                m = "March";
            }
            if (m.equals("04")) {
                m = "April";
            }
            if (m.equals("05")) {
                m = "May";
            }
            if (m.equals("06")) {
                m = "June";
            }
            if (m.equals("07")) {
                m = "July";
            }
            if (m.equals("08")) {
                m = "August";
            }
            if (m.equals("09")) {
                m = "September";
            }
            if (m.equals("10")) {
                m = "October";
            }
            if (m.equals("11")) {
                m = "November";
            }
            if (m.equals("12")) {
                m = "December";
            }
        }


        // The order uses a separate check. Only English puts the month first, as "Month DD YYYY -
        // HH.MM.SS". Every other language, Spanish included, puts the day first, as "DD Month YYYY
        // - HH.MM.SS".
        if (Locale.getDefault().getLanguage().equals("en")) {
            dateText = m + " " + dayText + " " + y + " - " + hourText + "." + mi + "." + s;

        }else{
            dateText = dayText + " " + m + " " + y + " - " + hourText + "." + mi + "." + s;

        }
    }


    public int getDayOfMonth(){
        return dayOfMonth;
    }

    public String getDateText(){
        return dateText;
    }

}
