/*
 * A mutable holder: FilterMgr reads networkType to get the adapter classes from AdRegistry, and
 * the Baidu adapters read key1 or key2 as the place id. Without an equals override, FilterMgr's
 * tried list tells rations apart by identity.
 */
package org.cocos2dx.lib.filter;

/** One entry of the ad config: a network, its places (key1 banner, key2 interstitial, key3) and weights. */
public class Ration
{
    private int    networkType;
    private String key1, key2, key3;
    private double bannerWeight, instlWeight;

    public int getNetworkType() { return networkType; }
    public void setNetworkType(int networkType) { this.networkType = networkType; }
    public String getKey1() { return key1; }
    public void setKey1(String key1) { this.key1 = key1; }
    public String getKey2() { return key2; }
    public void setKey2(String key2) { this.key2 = key2; }
    public void setKey3(String key3) { this.key3 = key3; }
    public double getBannerWeight() { return bannerWeight; }
    public void setBannerWeight(double bannerWeight) { this.bannerWeight = bannerWeight; }
    public double getInstlWeight() { return instlWeight; }
    public void setInstlWeight(double instlWeight) { this.instlWeight = instlWeight; }
}
