/*
 * Describes a detector model with UVI and BAROMETRIC_PRESSURE readings and non-empty weather and
 * barometric setting lists, as a stateless singleton read through the IGasDetector getters. The
 * static initializer builds GasType lists for the reading areas and ConcentrationUnit lists for
 * the two setting areas. Each getter returns those same objects on every call. Normal-setting and
 * OTA answers are taken from the interface defaults.
 */
package com.dorvemex.gasdetector.product;

import java.util.List;

import app.gas.GasType;
import feature.ConcentrationUnit;
import kotlin.collections.CollectionsKt;

public final class UviBarometricGasDetector implements IGasDetector {
   /**
    * The instance is built before the static block runs, which does not matter because the getters
    * read the static fields only when called.
    */
   public static final UviBarometricGasDetector INSTANCE = new UviBarometricGasDetector();
   public static final List deviceFeatures;
   public static final List homeButtonFeatures;
   public static final List detailsFeatures;
   public static final List deviceListPageFeatures;
   public static final List historyFeatures;
   public static final List weatherSettingFeatures;
   public static final List barometricFeatures;

   @Override
   public final int getCid() {
      return 124;
   }

   @Override
   public final int getDeviceIcon() {
      return 2131231040;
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
      // deviceFeatures and detailsFeatures hold all seven readings. HEAT_INDEX is left out of the
      // home-button (6), device-list (6) and history (5) lists, and the history list also drops
      // UVI. Each reassignment of gasTypes creates a new array, so the earlier lists are
      // unaffected.
      GasType[] gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY, GasType.HEAT_INDEX, GasType.UVI, GasType.BAROMETRIC_PRESSURE};
      deviceFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.TEMPERATURE, GasType.HUMIDITY, GasType.BAROMETRIC_PRESSURE, GasType.CO2, GasType.UVI, GasType.CO};
      homeButtonFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.UVI, GasType.TEMPERATURE, GasType.HUMIDITY, GasType.BAROMETRIC_PRESSURE, GasType.HEAT_INDEX};
      detailsFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.CO, GasType.CO2, GasType.TEMPERATURE, GasType.HUMIDITY, GasType.UVI, GasType.BAROMETRIC_PRESSURE};
      deviceListPageFeatures = CollectionsKt.listOf(gasTypes);
      gasTypes = new GasType[]{GasType.TEMPERATURE, GasType.HUMIDITY, GasType.CO, GasType.CO2, GasType.BAROMETRIC_PRESSURE};
      historyFeatures = CollectionsKt.listOf(gasTypes);
      // These three weather settings reappear inside the nine-entry barometricFeatures, so every
      // weather entry is also a barometric entry. The two lists are still separate objects built
      // from separate arrays.
      ConcentrationUnit[] settings = new ConcentrationUnit[]{ConcentrationUnit.FISHING_WEATHER, ConcentrationUnit.ABNORMAL_WEATHER, ConcentrationUnit.ALTITUDE_SICKNESS_WARNING};
      weatherSettingFeatures = CollectionsKt.listOf(settings);
      settings = new ConcentrationUnit[]{ConcentrationUnit.Base, ConcentrationUnit.ALTITUDE, ConcentrationUnit.HOURLY_PRESSURE_TENDENCY, ConcentrationUnit.FISHING_WEATHER, ConcentrationUnit.ABNORMAL_WEATHER, ConcentrationUnit.ALTITUDE_SICKNESS_WARNING, ConcentrationUnit.Climb, ConcentrationUnit.BAROMETRIC_UNIT, ConcentrationUnit.ALTITUDE_UNIT};
      barometricFeatures = CollectionsKt.listOf(settings);
   }
}
