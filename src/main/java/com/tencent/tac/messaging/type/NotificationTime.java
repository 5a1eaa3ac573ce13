package com.tencent.tac.messaging.type;

/**
 * Stores zero-padded strings. A part that was never set is "", so getDate and getTime return ""
 * when they were not given.
 */
public class NotificationTime {

    private String date;
    private String hour;
    private String minute;

    NotificationTime(String date, String hour, String minute) {
        this.date = date;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Get notification push date
     * @return notification push date, Example: 2018-01-12 will return 20180112.
     */
    public String getDate() {
        return date;
    }

    /**
     * Get notification push time
     * @return notification push time, Example: 2:05 will return 0205.
     */
    public String getTime() {
        // Joins the two padded parts. For 2:05 this is "02" + "05" = "0205", and "" when no time
        // was set.
        return hour + minute;
    }

    /**
     * Get notification push hour
     * @return notification push hour, Example: 2:05 will return 02.
     */
    public String getHour() {
        return hour;
    }

    /**
     * Get notification push minute
     * @return notification push minute, Example: 2:05 will return 05.
     */
    public String getMinute() {
        return minute;
    }

    @Override
    public String toString() {
        // Unset parts print as empty, so a value with neither date nor time prints " - :".
        return date + " - " + hour + ":" + minute;
    }

    /**
     * Each setter may be called again, and the last call wins. build checks each field on its own
     * range only, so the day is checked against 1 to 31 whatever the month.
     */
    public static class NotificationTimeBuilder {

        // 日期
        private int year, month, day;

        // 时间
        private int hour, minute;

        private boolean hasTime = false;
        private boolean hasDate = false;

        /**
         * Set notification push date
         * @param year notification push year
         * @param month notification push month
         * @param day notification push day
         * @return a NotificationTimeBuilder class object
         */
        public NotificationTimeBuilder setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;

            this.hasDate = true;
            return this;
        }

        /**
         * Set notification push time
         * @param hour notification push hour
         * @param minute notification push minute
         * @return a NotificationTimeBuilder class object
         */
        public NotificationTimeBuilder setHourAndMinute(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;

            this.hasTime = true;
            return this;
        }

        public NotificationTime build() {

            // 约束检测
            if ((this.hasDate) && (this.year < 0 || this.month < 1 || this.month > 12 || this.day < 1 || this.day > 31)) {
                throw new RuntimeException("error notification date");
            }

            if ((this.hasTime) && (this.hour < 0 || this.hour > 23 || this.minute < 0 || this.minute > 59)) {
                throw new RuntimeException ("error notification time");
            }

            String date = "";
            if (hasDate) {
                // Month and day are padded to two digits, but the year is not. For example, 2018,
                // 1, 12 gives "20180112".
                String monthStr = (month < 10) ? "0" + month : String.valueOf(month);
                String dayStr = (day < 10) ? "0" + day : String.valueOf(day);

                // 得到年月日
                date = String.valueOf(year) + monthStr + dayStr;
            }

            // 得到时分
            String hourStr = "";
            String minuteStr = "";

            // 设置 hour & minute
            if (hasTime) {
                // For example, 2 and 5 give "02" and "05".
                hourStr = (hour < 10) ? "0" + hour : String.valueOf(hour);
                minuteStr = (minute < 10) ? "0" + minute : String.valueOf(minute);
            }

            return new NotificationTime(date, hourStr, minuteStr);
        }
    }
}
