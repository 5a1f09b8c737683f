/*
 * Describes one detector model as a stateless singleton that callers read through the IGasDetector
 * getters. It has a fixed id, an icon value and an ordered list of GasType entries for each
 * feature area. The static initializer builds every list once, and each getter returns the same
 * object on every call. Normal-setting and OTA answers come from the interface defaults, and the
 * weather and barometric lists are empty.
 */
package com.dorvemex.gasdetector.product;

import java.util.List;

import kotlin.collections.EmptyList;
import app.gas.GasType;
import feature.ConcentrationUnit;
import kotlin.collections.CollectionsKt;

public final class BasicGasDetector implements IGasDetector {
   /**
    * The instance is created before the static block fills the lists; this does not matter because
    * the getters read the static fields only when called, after class initialization has finished.
    */
   public static final BasicGasDetector INSTANCE = new BasicGasDetector();
   public static final List deviceFeatures;
   public static final List homeButtonFeatures;
   public static final List detailsFeatures;
   public static final List deviceListPageFeatures;
   public static final List historyFeatures;
   public static final EmptyList weatherSettingFeatures;
   public static final EmptyList barometricFeatures;

   @Override
   public final int getCid() {
      return 127;
   }

   @Override
   public final int getDeviceIcon() {
      return 2131231038;
   }

   @Override
   public final List getDeviceFeature() {
      return deviceFeatures;
   }

   @Override
   public final List getHomeBtnFeature() {
      return homeButtonFeatures;
   }

   @Override
   public final List getDetailsFeature() {
      return detailsFeatures;
   }

   @Override
   public final List getDeviceListPageFeature() {
      return deviceListPageFeatures;
   }

   @Override
   public final List getHistoryFeature() {
      return historyFeatures;
   }

   @Override
   public final List getNormalSettingFeature() {
      return IGasDetector.DefaultImpls.getNormalSettingFeature(this);
   }

   @Override
   public final boolean getSupportOta() {
      return IGasDetector.DefaultImpls.getSupportOta(this);
   }

   @Override
   public final List getWeatherSettingFeature() {
      return weatherSettingFeatures;
   }

   @Override
   public final List getBarometricFeature() {
      return barometricFeatures;
   }

   static {
      // Every list holds the same four readings, and only the order changes: homeButtonFeatures
      // and historyFeatures start with TEMPERATURE and HUMIDITY, while the other three start with
      // CO. Each list wraps a newly allocated array, so reassigning gasTypes leaves the earlier
      // lists untouched.
      GasType[] gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY};
      deviceFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.TEMPERATURE, GasType.HUMIDITY, GasType.CO2, GasType.CO};
      homeButtonFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY};
      detailsFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY};
      deviceListPageFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.TEMPERATURE, GasType.HUMIDITY, GasType.CO, GasType.CO2};
      historyFeatures = CollectionsKt.listOf(gasTypes);
      weatherSettingFeatures = EmptyList.INSTANCE;
      // Both fields point at the one EmptyList singleton, so the weather and barometric getters
      // return the identical empty object.
      barometricFeatures = weatherSettingFeatures;
   }
}
