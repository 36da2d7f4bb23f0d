// Stand-in for CityConfig of the city picker (com.lljjcoder citypicker), not served by Maven Central.
// The picker shows lists, which do not wrap around, so the *Cyclic settings have no effect; the only
// wheel type is province/city/district.
package com.lljjcoder.citywheel;

public class CityConfig {
    /**
     * The library's enum also has PRO and PRO_CITY, which show one or two wheels; neither exists
     * here.
     */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private final String title;
    private final int visibleItemsCount;
    private final String province;
    private final String city;
    private final String district;
    private final boolean showGAT;

    private CityConfig(Builder b) {
        title = b.title;
        visibleItemsCount = b.visibleItemsCount;
        province = b.province;
        city = b.city;
        district = b.district;
        showGAT = b.showGAT;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItemsCount() {
        return visibleItemsCount;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** Whether Hong Kong, Macao and Taiwan are offered. */
    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {
        private String title = "";
        private int visibleItemsCount = 5;
        private String province;
        private String city;
        private String district;
        private boolean showGAT;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder setShowGAT(boolean show) {
            showGAT = show;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
