/*
 * Describes a detector model that adds HEAT_INDEX to the four basic readings, as a stateless
 * singleton read through the IGasDetector getters. The static initializer builds the GasType list
 * for each feature area once, and each getter returns that same object on every call.
 * Normal-setting and OTA answers come from the interface defaults, and the weather and barometric
 * lists are empty.
 */
package com.dorvemex.gasdetector.product;

import java.util.List;

import kotlin.collections.EmptyList;
import app.gas.GasType;
import feature.ConcentrationUnit;
import kotlin.collections.CollectionsKt;

public final class HeatIndexGasDetector implements IGasDetector {
   /**
    * The instance is built before the static block runs, which does not matter because the getters
    * read the static fields only when called.
    */
   public static final HeatIndexGasDetector INSTANCE = new HeatIndexGasDetector();
   public static final List deviceFeatures;
   public static final List homeButtonFeatures;
   public static final List detailsFeatures;
   public static final List deviceListPageFeatures;
   public static final List historyFeatures;
   public static final EmptyList weatherSettingFeatures;
   public static final EmptyList barometricFeatures;

   @Override
   public final int getCid() {
      return 134;
   }

   @Override
   public final int getDeviceIcon() {
      // This is the same value that UviGasDetector returns.
      return 2131231039;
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
      // HEAT_INDEX appears only in deviceFeatures and detailsFeatures, so those two lists hold
      // five entries while the home-button, device-list and history lists hold four. The
      // home-button and history lists also start with TEMPERATURE and HUMIDITY rather than CO.
      GasType[] gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY, GasType.HEAT_INDEX};
      deviceFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.TEMPERATURE, GasType.HUMIDITY, GasType.CO2, GasType.CO};
      homeButtonFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY, GasType.HEAT_INDEX};
      detailsFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY};
      deviceListPageFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.TEMPERATURE, GasType.HUMIDITY, GasType.CO, GasType.CO2};
      historyFeatures = CollectionsKt.listOf(gasTypes);
      weatherSettingFeatures = EmptyList.INSTANCE;
      // Both fields share the EmptyList singleton.
      barometricFeatures = weatherSettingFeatures;
   }
}
