/*
 * Holds the details of one ad impression in a serializable object: network and ad-source
 * identifiers, eCPM and revenue, currency and country, placement and format, segment, scenario
 * reward and channel values. All twenty-one fields are private, start with a default, and are
 * reached only through matching getm/setm pairs. The full constructor overwrites every field at
 * once, while the no-argument one keeps the defaults. Nothing validates, converts or derives
 * values, so a getter returns exactly what was last stored.
 */
package com.ixvidex.hgbbb;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized earlier then fail to
 * deserialize with InvalidClassException.
 */
public class AdInfo  implements Serializable {
    /**
     * The two index-like int fields start at -1 rather than 0, so 0 is a real stored value and -1
     * is what an instance reports before anything is set.
     */
    private  int mNetworkFirmId = -1;
    private String mAdsourceId = "";
    private int mAdsourceIndex = -1;
    /**
     * mEcpm is a primitive double and can never be null. mPublisherRevenue below is a boxed Double
     * that a setter or the constructor can set to null, and unboxing that null in caller
     * arithmetic throws NullPointerException.
     */
    private double mEcpm = 0.0;
    private int mIsHBAdsource = 0;
    private String mShowId = "";
    private Double mPublisherRevenue = 0.0;
    private String mCurrency = "";
    private String mCountry = "";
    private String mTopOnPlacementId = "";
    private String mTopOnAdFormat = "";
    /**
     * The other String fields default to empty strings, but these two start with fixed text, and
     * mEcpmLevel starts at 1 rather than 0.
     */
    private String mEcpmPrecision = "publisher_defined";
    private String mAdNetworkType = "Network";
    private String mNetworkPlacementId = "";
    private int mEcpmLevel = 1;
    private int mSegmentId = 0;
    private String mScenarioId = "";
    private String mScenarioRewardName = "";
    private int mScenarioRewardNumber = 0;
    private String mSubChannel = "";
    private String mChannel = "";

    /**
     * Leaves every field at its declared default, for example mEcpm 0.0, mAdsourceIndex -1 and
     * mEcpmPrecision "publisher_defined".
     */
    public AdInfo() {
    }

    /**
     * Parameters follow field declaration order and are stored as passed. A null String replaces
     * the empty default, so the matching getter then returns null. Many neighbouring parameters
     * share a type, so swapping two of them, such as mCurrency and mCountry, still compiles.
     */
    public AdInfo(int mNetworkFirmId,
                  String mAdsourceId,
                  int mAdsourceIndex,
                  double mEcpm,
                  int mIsHBAdsource,
                  String mShowId,
                  Double mPublisherRevenue,
                  String mCurrency,
                  String mCountry,
                  String mTopOnPlacementId,
                  String mTopOnAdFormat,
                  String mEcpmPrecision,
                  String mAdNetworkType,
                  String mNetworkPlacementId,
                  int mEcpmLevel,
                  int mSegmentId,
                  String mScenarioId,
                  String mScenarioRewardName,
                  int mScenarioRewardNumber,
                  String mSubChannel,
                  String mChannel) {


        this.mNetworkFirmId = mNetworkFirmId;
        this.mAdsourceId = mAdsourceId;
        this.mAdsourceIndex = mAdsourceIndex;
        this.mEcpm = mEcpm;
        this.mIsHBAdsource = mIsHBAdsource;
        this.mShowId = mShowId;
        this.mPublisherRevenue = mPublisherRevenue;
        this.mCurrency = mCurrency;
        this.mCountry = mCountry;
        this.mTopOnPlacementId = mTopOnPlacementId;
        this.mTopOnAdFormat = mTopOnAdFormat;
        this.mEcpmPrecision = mEcpmPrecision;
        this.mAdNetworkType = mAdNetworkType;
        this.mNetworkPlacementId = mNetworkPlacementId;
        this.mEcpmLevel = mEcpmLevel;
        this.mSegmentId = mSegmentId;
        this.mScenarioId = mScenarioId;
        this.mScenarioRewardName = mScenarioRewardName;
        this.mScenarioRewardNumber = mScenarioRewardNumber;
        this.mSubChannel = mSubChannel;
        this.mChannel = mChannel;
    }

    public int getmNetworkFirmId() {
        return mNetworkFirmId;
    }

    public void setmNetworkFirmId(int mNetworkFirmId) {
        this.mNetworkFirmId = mNetworkFirmId;
    }

    public String getmAdsourceId() {
        return mAdsourceId;
    }

    public void setmAdsourceId(String mAdsourceId) {
        this.mAdsourceId = mAdsourceId;
    }

    public int getmAdsourceIndex() {
        return mAdsourceIndex;
    }

    public void setmAdsourceIndex(int mAdsourceIndex) {
        this.mAdsourceIndex = mAdsourceIndex;
    }

    public double getmEcpm() {
        return mEcpm;
    }

    public void setmEcpm(double mEcpm) {
        this.mEcpm = mEcpm;
    }

    public int getmIsHBAdsource() {
        return mIsHBAdsource;
    }

    public void setmIsHBAdsource(int mIsHBAdsource) {
        this.mIsHBAdsource = mIsHBAdsource;
    }

    public String getmShowId() {
        return mShowId;
    }

    public void setmShowId(String mShowId) {
        this.mShowId = mShowId;
    }

    /**
     * Returns the boxed value, which is null only if null was stored.
     */
    public Double getmPublisherRevenue() {
        return mPublisherRevenue;
    }

    public void setmPublisherRevenue(Double mPublisherRevenue) {
        this.mPublisherRevenue = mPublisherRevenue;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmTopOnPlacementId() {
        return mTopOnPlacementId;
    }

    public void setmTopOnPlacementId(String mTopOnPlacementId) {
        this.mTopOnPlacementId = mTopOnPlacementId;
    }

    public String getmTopOnAdFormat() {
        return mTopOnAdFormat;
    }

    public void setmTopOnAdFormat(String mTopOnAdFormat) {
        this.mTopOnAdFormat = mTopOnAdFormat;
    }

    public String getmEcpmPrecision() {
        return mEcpmPrecision;
    }

    public void setmEcpmPrecision(String mEcpmPrecision) {
        this.mEcpmPrecision = mEcpmPrecision;
    }

    public String getmAdNetworkType() {
        return mAdNetworkType;
    }

    public void setmAdNetworkType(String mAdNetworkType) {
        this.mAdNetworkType = mAdNetworkType;
    }

    public String getmNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    public void setmNetworkPlacementId(String mNetworkPlacementId) {
        this.mNetworkPlacementId = mNetworkPlacementId;
    }

    /**
     * No range is enforced here; any int, including 0 or a negative number, is kept.
     */
    public int getmEcpmLevel() {
        return mEcpmLevel;
    }

    public void setmEcpmLevel(int mEcpmLevel) {
        this.mEcpmLevel = mEcpmLevel;
    }

    public int getmSegmentId() {
        return mSegmentId;
    }

    public void setmSegmentId(int mSegmentId) {
        this.mSegmentId = mSegmentId;
    }

    public String getmScenarioId() {
        return mScenarioId;
    }

    public void setmScenarioId(String mScenarioId) {
        this.mScenarioId = mScenarioId;
    }

    public String getmScenarioRewardName() {
        return mScenarioRewardName;
    }

    public void setmScenarioRewardName(String mScenarioRewardName) {
        this.mScenarioRewardName = mScenarioRewardName;
    }

    public int getmScenarioRewardNumber() {
        return mScenarioRewardNumber;
    }

    public void setmScenarioRewardNumber(int mScenarioRewardNumber) {
        this.mScenarioRewardNumber = mScenarioRewardNumber;
    }

    public String getmSubChannel() {
        return mSubChannel;
    }

    public void setmSubChannel(String mSubChannel) {
        this.mSubChannel = mSubChannel;
    }

    public String getmChannel() {
        return mChannel;
    }

    /**
     * Channel and sub-channel are stored independently, and setting one never changes the other.
     */
    public void setmChannel(String mChannel) {
        this.mChannel = mChannel;
    }
}
