package com.calnotor.auto.model;

import java.util.List;

/**
 * Holds a distance string and a list of DataDTO entries. Each DataDTO carries a dir and its own
 * list of WeeksDTO timings.
 */
public class TrafficLightModel {

    private String distance;
    private List<DataDTO> data;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns the raw List, so callers cast elements to DataDTO themselves.
     */
    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    public static class DataDTO {

        private int dir;
        private List<WeeksDTO> weeks;

        public int getDir() {
            return dir;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public List getWeeks() {
            return weeks;
        }

        public void setWeeks(List weeks) {
            this.weeks = weeks;
        }

        /**
         * One timing entry. time and tlColor are plain ints, and no unit or range is fixed here.
         */
        public static class WeeksDTO {
            private int time;
            private int tlColor;
            private boolean isValid;

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getTlColor() {
                return tlColor;
            }

            public void setTlColor(int tlColor) {
                this.tlColor = tlColor;
            }

            public boolean isIsValid() {
                return isValid;
            }

            public void setIsValid(boolean isValid) {
                this.isValid = isValid;
            }
        }
    }
}
